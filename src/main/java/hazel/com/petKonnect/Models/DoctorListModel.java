/*
 * Parses the doctor_list reply into a list of Data rows, one per doctor. Each row has an int id,
 * profile text, a rating held as text and a picture. The list starts empty and stays empty when
 * the data key is missing.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to doctor_list.
 */
public class DoctorListModel {
    @Expose
    @SerializedName("data")
    private List<Data> data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * Reads 0 when the key is absent, and nothing here tells that apart from a real id.
         */
        @Expose
        @SerializedName("id")
        private int id;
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
        /**
         * A number as text, for example "4.5".
         */
        @Expose
        @SerializedName("doctor_rate")
        private String doctor_rate;
        @Expose
        @SerializedName("profile_pic")
        private String profilePic;

        public int getId() {
            return id;
        }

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

        /**
         * Returns the raw text, so parse it before using it as a number, and guard against null
         * and empty values first.
         */
        public String getDoctor_rate() {
            return doctor_rate;
        }

        public String getProfilePic() {
            return profilePic;
        }
    }
}
