/*
 * Parses the doctor_details reply into one Data object holding a doctor's profile text, rating,
 * two pictures and a list of Feedback reviews. data has no initializer, so it is null when the
 * reply lacks the key, and callers must check it before reading. feedback, by contrast, starts as
 * an empty list. Every profile value is text, including experience and the rating, so the reader
 * must parse any number.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to doctor_details.
 */
public class DoctorDetailsModel {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("qualification")
        private String qualification;
        @Expose
        @SerializedName("specialization")
        private String specialization;
        @Expose
        @SerializedName("experience")
        private String experience;
        @Expose
        @SerializedName("description")
        private String description;
        /**
         * A number as text, for example "4.5".
         */
        @Expose
        @SerializedName("doctor_rate")
        private String doctorRate;
        @Expose
        @SerializedName("profile_pic")
        private String profilePic;
        /**
         * The second picture reference, alongside the profile picture above; either one may be
         * null.
         */
        @Expose
        @SerializedName("office_pic")
        private String office_pic;
        /**
         * Starts as an empty list, so it stays empty rather than null when the key is missing.
         */
        @Expose
        @SerializedName("feedback")
        private List<Feedback> feedback = new ArrayList<>();

        public String getName() {
            return name;
        }

        public String getQualification() {
            return qualification;
        }

        public String getSpecialization() {
            return specialization;
        }

        public String getExperience() {
            return experience;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the text unparsed; Float.parseFloat throws on null or an empty string, so guard
         * it before feeding a rating view.
         */
        public String getDoctorRate() {
            return doctorRate;
        }

        public String getProfilePic() {
            return profilePic;
        }

        public String getOffice_pic() {
            return office_pic;
        }

        public List<Feedback> getFeedback() {
            return feedback;
        }
    }

    /**
     * A user's review of the doctor.
     */
    public static class Feedback {
        /**
         * Held as int, so a missing user id reads as 0.
         */
        @Expose
        @SerializedName("user_id")
        private int userId;
        @Expose
        @SerializedName("user_name")
        private String userName;
        @Expose
        @SerializedName("user_profile_image")
        private String userProfileImage;
        @Expose
        @SerializedName("user_feedback")
        private String userFeedback;
        /**
         * The review time is kept as the text that was sent.
         */
        @Expose
        @SerializedName("feedback_at")
        private String feedbackAt;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserProfileImage() {
            return userProfileImage;
        }

        public String getUserFeedback() {
            return userFeedback;
        }

        public String getFeedbackAt() {
            return feedbackAt;
        }
    }
}
