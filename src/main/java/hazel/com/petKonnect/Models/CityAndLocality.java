package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A city or locality option of a spinner. Equal by name, so a list can be searched with
 * indexOf(new CityAndLocality("", name)), as the ambulance search looks up a typed or picked name.
 */
public class CityAndLocality {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("text")
    private String text;

    public CityAndLocality(String id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(text, ((CityAndLocality) o).text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text);
    }

    /**
     * The closed spinner shows this text.
     */
    @Override
    public String toString() {
        return text;
    }
}
