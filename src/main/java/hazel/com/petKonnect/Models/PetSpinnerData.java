package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * An option of the pet forms: a pet type, breed, blood type or record category. Breeds and blood
 * types name the pet type they belong to.
 */
public class PetSpinnerData {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("pet_type_id")
    private String petTypeId;

    public PetSpinnerData(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getName() {
        return name;
    }

    public String getPetTypeId() {
        return petTypeId;
    }

    /**
     * Only this object's id picks the key: a non-empty id compares ids, an empty one compares the
     * texts, so new PetSpinnerData("", typedText) finds the option of that text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PetSpinnerData that = (PetSpinnerData) o;
        if (id != null && !id.isEmpty())
            return id.equals(that.id);
        return Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        if (id != null && !id.isEmpty())
            return Objects.hash(id);
        return Objects.hash(text);
    }

    /**
     * The closed spinner and the auto-complete fields show this text.
     */
    @Override
    public String toString() {
        return text;
    }
}
