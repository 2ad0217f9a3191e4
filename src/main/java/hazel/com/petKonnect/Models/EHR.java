package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A health record of a pet. Serializable, as it travels inside PetInfoData. A new record has
 * empty file lists.
 */
public class EHR implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("record_name")
    private String recordName;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("document_date")
    private String documentDate;
    /**
     * URLs of the record's pictures.
     */
    @Expose
    @SerializedName("images")
    private ArrayList<String> images = new ArrayList<>();
    /**
     * URLs of the record's other documents (PDFs).
     */
    @Expose
    @SerializedName("other_files")
    private ArrayList<String> otherFiles = new ArrayList<>();
    /**
     * True shows the download icon of the record.
     */
    @Expose
    @SerializedName("flag")
    private boolean flag;

    public String getId() {
        return id;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getOtherFiles() {
        return otherFiles;
    }

    public boolean isFlag() {
        return flag;
    }
}
