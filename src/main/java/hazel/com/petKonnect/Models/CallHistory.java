/*
 * Parses a user's list of vet calls into a success flag and Data rows, each with the chat channel
 * id. Each row links the caller and the doctor both by id and by a nested Person holding a name
 * and an avatar. Data and Person are Serializable, so a whole row can be passed between screens.
 * chanelId is the only value with a setter, which lets a screen record a new channel on the same
 * row.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The vet calls of a user, each with the chat channel opened for it.
 */
public class CallHistory {
    private Boolean success;
    @Expose
    @SerializedName("data")
    private List<Data> data = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Serializable, because a call is handed to the doctor chat screen in a Bundle.
     */
    public static class Data implements Serializable {
        @Expose
        @SerializedName("id")
        private int id;
        /**
         * These ids default to 0 when their key is missing.
         */
        @Expose
        @SerializedName("user_id")
        private int userId;
        @Expose
        @SerializedName("doctor_user_id")
        private int doctorUserId;
        /**
         * "" until a channel is opened for the call.
         */
        @Expose
        @SerializedName("chanel_id")
        private String chanelId;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * Person must be Serializable too: serializing a Data writes these nested objects, and a
         * non-serializable one would throw NotSerializableException.
         */
        @Expose
        @SerializedName("user_data")
        private Person userData;
        @Expose
        @SerializedName("doctor_data")
        private Person doctorData;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getDoctorUserId() {
            return doctorUserId;
        }

        public String getChanelId() {
            return chanelId;
        }

        public void setChanelId(String chanelId) {
            this.chanelId = chanelId;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public Person getUserData() {
            return userData;
        }

        public Person getDoctorData() {
            return doctorData;
        }
    }

    /**
     * The caller or the doctor of a call.
     */
    public static class Person implements Serializable {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("avatar")
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
