package hazel.com.petKonnect.Interface;

/**
 * Implemented by fragments that handle the Back key themselves.
 */
public interface IOnBackPressed {
    void onBackPressed();
}
