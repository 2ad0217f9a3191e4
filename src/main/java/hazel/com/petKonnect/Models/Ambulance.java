/*
 * Gson model of one ambulance: name, provider, driver, two contact numbers, a description and an
 * image, each kept as the string the server sends. There are getters only, so instances are filled
 * by Gson alone.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An ambulance as listed under "ambulance_info" of Result.
 */
public class Ambulance {
    /**
     * The Java names equal the JSON keys, so changing an annotation or a key breaks the mapping.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("serviceprovidername")
    private String serviceprovidername;
    @Expose
    @SerializedName("ambulancedrivername")
    private String ambulancedrivername;
    /**
     * Two contact numbers; either may be null when the reply leaves it out.
     */
    @Expose
    @SerializedName("contact1")
    private String contact1;
    @Expose
    @SerializedName("contact2")
    private String contact2;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The image value is stored unchanged; what it refers to is up to the code that uses it.
     */
    @Expose
    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getServiceprovidername() {
        return serviceprovidername;
    }

    public String getAmbulancedrivername() {
        return ambulancedrivername;
    }

    public String getContact1() {
        return contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
