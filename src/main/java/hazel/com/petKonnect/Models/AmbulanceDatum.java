/*
 * Gson model of one row of the ambulance list reply. The snake_case JSON keys are mapped to
 * camelCase fields by @SerializedName, and there are getters only, so values come from Gson alone.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ambulance or rescue service. Absent values stay null, which the list rows hide; an instance
 * made with the no-argument constructor is the empty header row.
 */
public class AmbulanceDatum {
    @Expose
    @SerializedName("service_provider_name")
    private String serviceProviderName;
    @Expose
    @SerializedName("ambulance_driver_name")
    private String ambulanceDriverName;
    @Expose
    @SerializedName("ambulance_name")
    private String ambulanceName;
    /**
     * The vehicle number, kept apart from the two phone numbers below.
     */
    @Expose
    @SerializedName("ambulance_number")
    private String ambulanceNumber;
    /**
     * Two phone numbers for the same service; each may be missing on its own.
     */
    @Expose
    @SerializedName("ambulance_contact1")
    private String ambulanceContact1;
    @Expose
    @SerializedName("ambulance_contact2")
    private String ambulanceContact2;
    /**
     * Free text, shown as sent.
     */
    @Expose
    @SerializedName("description")
    private String description;

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public String getAmbulanceDriverName() {
        return ambulanceDriverName;
    }

    public String getAmbulanceName() {
        return ambulanceName;
    }

    public String getAmbulanceNumber() {
        return ambulanceNumber;
    }

    public String getAmbulanceContact1() {
        return ambulanceContact1;
    }

    public String getAmbulanceContact2() {
        return ambulanceContact2;
    }

    public String getDescription() {
        return description;
    }
}
