/*
 * Holds, as read by Gson, one other pet's relation to one of the user's pets, with a getter for
 * each field and setters only for status, channel_id and lasttime. Every field is a String. The
 * class keeps Object's equals, so two instances with the same ids are still unequal, and list
 * lookups match only the same object.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Another pet as seen from one of the user's pets: a friend, a friend request or a chat. status
 * is "0" none, "1" request sent, "2" request received, "3" friends, "4" rejected. Serializable,
 * as it travels in Intents and Bundles.
 */
public class SearchPet implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("pet_id")
    private String petId;
    @Expose
    @SerializedName("my_pet_id")
    private String myPetId;
    @Expose
    @SerializedName("pet_name")
    private String petName;
    @Expose
    @SerializedName("user_name")
    private String userName;
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("distance")
    private String distance;
    /**
     * status is text, so test it with equals against "3" or the other codes. An absent key leaves
     * it null, which matches none of them.
     */
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * channel_id is null until it is set, either by Gson from its key or by setChannel_id.
     */
    @Expose
    @SerializedName("channel_id")
    private String channel_id;
    @Expose
    @SerializedName("device_id")
    private String device_id;
    @Expose
    @SerializedName("is_delete")
    private String is_delete;
    @Expose
    @SerializedName("pet_is_delete")
    private String pet_is_delete;
    /**
     * lasttime is stored as text and can be replaced through setLasttime; no parsing happens here.
     */
    @Expose
    @SerializedName("lasttime")
    private String lasttime;

    public String getId() {
        return id;
    }

    public String getPetId() {
        return petId;
    }

    public String getMyPetId() {
        return myPetId;
    }

    public String getPetName() {
        return petName;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfile() {
        return profile;
    }

    public String getDistance() {
        return distance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getPet_is_delete() {
        return pet_is_delete;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
