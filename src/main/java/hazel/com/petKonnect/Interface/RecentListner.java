package hazel.com.petKonnect.Interface;

import hazel.com.petKonnect.Models.SearchPet;

/**
 * Steps of reading the recent chats: onStar(pos) reads one friend's history, oonStop hands the
 * friend back once read, and onResponce ends the pass.
 */
public interface RecentListner {
    void onResponce();

    void onStar(int pos);

    void oonStop(SearchPet searchPet);
}
