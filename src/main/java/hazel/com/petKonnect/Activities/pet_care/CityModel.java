package hazel.com.petKonnect.Activities.pet_care;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to city with a state: the cities, each as a SingleCity.
 */
public class CityModel {
    private Boolean success;
    @Expose
    @SerializedName("city")
    private List<SingleCity> city = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public List<SingleCity> getCity() {
        return city;
    }
}
