package hazel.com.petKonnect.chatService;

import androidx.fragment.app.Fragment;

import com.pubnub.api.PubNub;

/**
 * What a chat fragment needs from its host activity.
 */
public interface ParentActivityImpl {
    PubNub getPubNub();

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void enableBackButton(boolean enable);

    void addFragment(Fragment fragment);
}
