package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A dog licence certificate of a pet. Serializable, as it travels inside PetInfoData.
 */
public class Certificate implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("license_name")
    private String licenseName;
    @Expose
    @SerializedName("certificate_year")
    private String certificateYear;
    @Expose
    @SerializedName("document_url")
    private String documentUrl;
    /**
     * 1 when PetKonnect uploaded the certificate, which the user may then not edit.
     */
    @Expose
    @SerializedName("uploaded_by")
    private int uploaded_by;

    public int getId() {
        return id;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public String getCertificateYear() {
        return certificateYear;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public int getUploaded_by() {
        return uploaded_by;
    }
}
