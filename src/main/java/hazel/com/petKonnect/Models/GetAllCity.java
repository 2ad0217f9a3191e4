/*
 * Holds one city as a plain bean with no logic: each of its four fields has a getter and a setter,
 * and nothing is checked on the way in.
 */
package hazel.com.petKonnect.Models;

/**
 * A city of the licence and search filters, filled from city_id, city_name, latitude and
 * longitude.
 */
public class GetAllCity {
    private int city_id;
    private String city_name;
    /**
     * Coordinates stay as text, so a caller that needs numbers must parse them itself.
     */
    private String latitude;
    private String longitude;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
