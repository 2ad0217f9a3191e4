/*
 * Gson model of the ambulance list reply: a success flag and the AmbulanceDatum rows.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllAmbulanceData {
    /**
     * A Boolean object, so it is null when the reply has no "success" key.
     */
    private Boolean success;
    @Expose
    @SerializedName("ambulance_data")
    private ArrayList<AmbulanceDatum> ambulanceData = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public ArrayList<AmbulanceDatum> getAmbulanceData() {
        return ambulanceData;
    }
}
