/*
 * One city with its state, creation value, status and id, filled by Gson from the city reply's
 * keys or built by hand through the constructor.
 */
package hazel.com.petKonnect.Activities.pet_care;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A city of the city reply, also built by hand for the fixed first row.
 */
public class SingleCity {
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("city_name")
    private String cityName;
    @Expose
    @SerializedName("state_name")
    private String stateName;
    @Expose
    @SerializedName("city_id")
    private int cityId;

    /**
     * Lets a row be made without a reply, such as a fixed first entry; Gson fills the fields from
     * the reply without calling this constructor.
     */
    public SingleCity(String created, int status, String cityName, String stateName, int cityId) {
        this.created = created;
        this.status = status;
        this.cityName = cityName;
        this.stateName = stateName;
        this.cityId = cityId;
    }

    public String getCreated() {
        return created;
    }

    public int getStatus() {
        return status;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStateName() {
        return stateName;
    }

    public int getCityId() {
        return cityId;
    }
}
