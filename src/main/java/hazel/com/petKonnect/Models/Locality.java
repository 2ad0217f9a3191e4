package hazel.com.petKonnect.Models;

/**
 * A locality of a city, filled from loc_id, city_id and locality.
 */
public class Locality {
    private Integer loc_id;
    private String city_id;
    private String locality;

    public Integer getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(int loc_id) {
        this.loc_id = loc_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }
}
