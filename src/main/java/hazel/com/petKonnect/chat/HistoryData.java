/*
 * Gson maps the JSON keys SenderName, senderId and text onto three private fields, which have no
 * accessors here.
 */
package hazel.com.petKonnect.chat;

import com.google.gson.annotations.SerializedName;

public abstract class HistoryData {
    @SerializedName("SenderName")
    private String SenderName;
    @SerializedName("senderId")
    private String senderId;
    @SerializedName("text")
    private String text;

}
