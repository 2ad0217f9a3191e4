/*
 * Gson model of one friend suggestion: Gson fills each field from the JSON key named in its
 * @SerializedName, and the getters hand the values back unchanged, all as strings, distance
 * included.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pet suggested as a friend. status holds the same codes as SearchPet's.
 */
public class SuggestFriendModel {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("pet_id")
    private String pet_id;
    @Expose
    @SerializedName("pet_name")
    private String pet_name;
    @Expose
    @SerializedName("user_name")
    private String user_name;
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("distance")
    private String distance;
    @Expose
    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public String getPet_id() {
        return pet_id;
    }

    public String getPet_name() {
        return pet_name;
    }

    public String getUser_name() {
        return user_name;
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

    /**
     * The only setter, so status is the one value that can change on an object after parsing;
     * every other field keeps what the reply held.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
