/*
 * Adds a success callback, with the response text and an int method code.
 */
package hazel.com.networking;

public interface ApiResponseListener extends ServerResponseListener {
    public void onSuccess(String response, int method);
}
