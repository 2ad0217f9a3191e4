package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to tourstatus. tour_status is "1" once the vaccination quiz of the pet is done.
 */
public class TourStatus {
    private boolean success;
    @Expose
    @SerializedName("tour_status")
    private String tour_status;

    public boolean isSuccess() {
        return success;
    }

    public String getTour_status() {
        return tour_status;
    }
}
