/*
 * Holds a fixed integer id and a display name for one city, set only through the constructor and
 * read through getters.
 */
package hazel.com.petKonnect.Models;

/**
 * A city of the service-provider forms.
 */
public class CityData {
    private int id;
    private String cityName;

    public CityData(int id, String cityName) {
        this.id = id;
        this.cityName = cityName;
    }

    public int getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
