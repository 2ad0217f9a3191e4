package hazel.com.petKonnect.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pubnub.api.callbacks.SubscribeCallback;

import hazel.com.petKonnect.chatService.ParentActivityImpl;

/**
 * Base of the PubNub chat fragments. The host activity supplies the PubNub client. The view is
 * inflated and bound once, when the listener from provideListener is also added (the subclasses
 * remove it in onDestroy); later onCreateView calls hand the same view back, with
 * setViewBehaviour(true).
 */
public abstract class ParentFragment extends Fragment {
    protected ParentActivityImpl hostActivity;
    private View rootView;

    public abstract int provideLayoutResourceId();

    public abstract String setScreenTitle();

    public abstract void onReady();

    public abstract SubscribeCallback provideListener();

    public abstract void setViewBehaviour(boolean reused);

    /**
     * Subclasses read their arguments here, before the view exists.
     */
    public void extractArguments() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (ParentActivityImpl) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean reused = rootView != null;
        if (!reused) {
            rootView = inflater.inflate(provideLayoutResourceId(), container, false);
            ButterKnife.bind(this, rootView);
            onReady();
            hostActivity.getPubNub().addListener(provideListener());
        }
        hostActivity.setTitle(setScreenTitle());
        setViewBehaviour(reused);
        return rootView;
    }

    /**
     * Runs on the main thread while the fragment has an activity; PubNub calls back on its own
     * threads.
     */
    public void runOnUiThread(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }
}
