/*
 * Holds one user's account, contact and location details and can be written with Java
 * serialization. It also serves as a map clustering item through ClusterItem. The position comes
 * either from a LatLng given directly or from latitude and longitude strings read from JSON.
 * Flag-like values such as social_flag, email_status and is_service are kept as strings and turned
 * into booleans only in their getters.
 */
package hazel.com.petKonnect.Models;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

public class UserData  implements Serializable, ClusterItem {
    private String id = "";
    /**
     * Email, password, profile, latitude and longitude start as empty strings. Name and mobile
     * stay null unless a constructor or setter supplies them.
     */
    private String name, email = "", password = "", mobile, profile = "", latitude = "", longitude = "";
    /**
     * location is set only by the LatLng constructor or setLocation; getPosition prefers it, while
     * getLocation ignores it.
     */
    private LatLng location;
    public UserData(LatLng location) {
        this.location=location;
    }

    public UserData(String mobile) {
        this.mobile = mobile;
    }
    @SerializedName("referral_code")
    private String referral_code = "";

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }
    public UserData() {
    }
    public UserData(String name, String mobile, String email, String socialId, String socialFlag) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.socialId = socialId;
        this.socialFlag = socialFlag;
    }

    public UserData(String name, String mobile, String email, String password, String socialId, String socialFlag) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.password = password;
        this.socialId = socialId;
        this.socialFlag = socialFlag;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * The result is built only from the latitude and longitude strings, and null is returned when
     * latitude is empty. For example, "12.5" and "77.1" give LatLng(12.5, 77.1). A non-empty
     * latitude with an unparsable longitude throws NumberFormatException.
     */
    public LatLng getLocation() {
        if(latitude.equals(""))
            return null;
        return new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
    }

    public void setLocation(LatLng location) {
        this.location = location;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    @SerializedName("social_id")
    private String socialId = "";

    /**
     * This returns true when the raw flag equals "0", which is its default, so a fresh object
     * reports true; getSocialFlagData returns the raw string.
     */
    public Boolean getSocialFlag() {
        return socialFlag.equals("0");
    }


    public void setSocialFlag(String socialFlag) {
        this.socialFlag = socialFlag;
    }
    public String getSocialFlagData(){
        return  socialFlag;
    }
    @SerializedName("social_flag")
    private String socialFlag = "0";

    /**
     * A stored location wins; otherwise both strings are parsed, so an object with neither a
     * location nor numeric coordinates throws on parsing.
     */
    @Override
    public LatLng getPosition() {
       if(location!=null)
           return location;
       else
           return new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
    }
    @SerializedName("email_status")
    private String isVerified;
    /**
     * isVerified has no default, so it must be set or come from "email_status" before this call;
     * only "1" counts as verified.
     */
    public boolean getIsVerified(){
        return  isVerified.equals("1");
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    /**
     * The clustering library reads the title and snippet as the name and mobile, and either can be
     * null for objects built without them.
     */
    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
       return mobile;
    }

    @SerializedName("is_service")
    private String is_service="0";

    public String getIs_service() {
        return is_service;
    }

    public void setIs_service(String is_service) {
        this.is_service = is_service;
    }
    @SerializedName("service_id")
    private String service_id="";

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
