package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A vaccination of a pet, or a header row of the list. status is "0" due, "1" given, "2" missed,
 * "3" not required.
 */
public class VaccinationData {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("vaccinationdays")
    private String vaccinationdays;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The row kind, set only by the app (0 for a vaccination from the server).
     */
    private transient int type;

    public VaccinationData(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getVaccinationdays() {
        return vaccinationdays;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
