/*
 * Holds one service provider as a plain bean. Every field is private with a matching getter and
 * setter, and no method does more than read or write one field. Fields left unset keep Java
 * defaults: null for the strings and 0 for is_verify_status.
 */
package hazel.com.petKonnect.Models;

/**
 * A service provider found by filterServices, filled by hand from its keys.
 */
public class GetAllRegisteredServicesData {
    /**
     * The ids are kept as text, unlike GetAllCity's int city_id, so they compare with equals
     * rather than ==.
     */
    private String reg_ser_id;
    private String user_id;
    private String business_name;
    private String service_type;
    private String service_type_name;
    private String about;
    private String address;
    private String working_days;
    /**
     * working_days and locations are single strings, not lists; any splitting is left to the
     * reader.
     */
    private String locations;
    private String avatar;
    /**
     * star holds the rating as text; nothing here parses it or bounds its range.
     */
    private String star;
    private String contact;
    /**
     * This is the one numeric field. An entry whose setter is never called reads 0 here, the same
     * as an explicit status 0, so the two cases cannot be told apart from this object.
     */
    private int is_verify_status;
    /**
     * latitude, longitude and user_distance are all text, with no unit or format fixed by this
     * class. Parse them before any arithmetic, and expect null when they are unset.
     */
    private String latitude;
    private String longitude;
    private String user_distance;

    public String getReg_ser_id() {
        return reg_ser_id;
    }

    public void setReg_ser_id(String reg_ser_id) {
        this.reg_ser_id = reg_ser_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getService_type_name() {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name) {
        this.service_type_name = service_type_name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorking_days() {
        return working_days;
    }

    public void setWorking_days(String working_days) {
        this.working_days = working_days;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getIs_verify_status() {
        return is_verify_status;
    }

    public void setIs_verify_status(int is_verify_status) {
        this.is_verify_status = is_verify_status;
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

    public String getUser_distance() {
        return user_distance;
    }

    public void setUser_distance(String user_distance) {
        this.user_distance = user_distance;
    }
}
