package hazel.com.petKonnect.chatService;

/**
 * A chat screen told by its host activity that the network is back.
 */
public interface ConnectivityListener {
    void onConnected();
}
