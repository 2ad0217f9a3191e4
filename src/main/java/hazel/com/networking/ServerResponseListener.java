/*
 * Callbacks for a server error with its message and code, and for a thrown failure.
 */
package hazel.com.networking;

public interface ServerResponseListener {
    public void serverError(String errorMsg, int errorCode, int method);

    public void onFailure(Throwable t, int method);
}
