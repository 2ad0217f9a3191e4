/*
 * Holds one notification-list entry as a flat bag of values, with a setter for each field and a
 * getter for most. All fields start unset, String fields as null and int fields as 0, and nothing
 * is validated or converted on the way in or out. Because the int fields cannot be null, a test
 * for which values are set works only on the String fields. An int field reads 0 both when its
 * section was absent and when it was sent as 0.
 */
package hazel.com.petKonnect.Models;

/**
 * One entry of the notification list, filled by hand from its "data" sections. A field of a
 * section the entry does not have stays null, and the list row is chosen by which ones are set.
 */
public class FriendNotificationModel {
    /**
     * applicationId, applicationStatus and applicationText are three separate Strings, and setting
     * one leaves the others null.
     */
    private String applicationId;
    private String applicationStatus;
    private String applicationText;
    private String bloodline_text;
    private String category_id;
    private String certificate_name;
    private String comment_person;
    private String comment_pet_post;
    /**
     * frnd_status is a separate field from the general status field, and neither one changes the
     * other.
     */
    private String frnd_status;
    private String like_person;
    private String like_pet_post;
    /**
     * Pet ids come in mixed types: my_pet_id, myPetIdProfile and vacc_pet_id are Strings, while
     * pet_id, requested_pet_id and notifiable_id are int. Comparing one with another needs a
     * conversion such as Integer.parseInt, which throws on null or non-numeric text.
     */
    private String my_pet_id;
    private String myPetIdProfile;
    private int notifiable_id;
    private int pet_id;
    /**
     * pet_name, post_pet_name, requested_pet_name and vaccination_pet_name are four separate name
     * fields, and filling one leaves the others null.
     */
    private String pet_name;
    private String post_id;
    private String post_person;
    private String post_pet_name;
    private String profile;
    /**
     * Amounts such as referAmount, walletAmount and walletdeduct are text, so any arithmetic on
     * them must parse them first.
     */
    private String referAmount;
    private String referUserName;
    private int requested_pet_id;
    private String requested_pet_name;
    private String requested_user;
    private String status;
    private String sub_category_id;
    /**
     * The time is kept as the raw text handed in, and no date parsing happens here.
     */
    private String time;
    private String title;
    private String update_service_text;
    private String user_id;
    /**
     * vacc_pet_id and the three vaccination fields are independent Strings, each null until its
     * own setter runs.
     */
    private String vacc_pet_id;
    private String vaccination_description;
    private String vaccination_name;
    private String vaccination_pet_name;
    private String walletAmount;
    private String walletdeduct;
    /**
     * walletUserName and referUserName are separate from user_id and the other person fields, and
     * nothing links them.
     */
    private String walletUserName;

    /**
     * Returns null unless setApplicationId was called.
     */
    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getApplicationText() {
        return applicationText;
    }

    public void setApplicationText(String applicationText) {
        this.applicationText = applicationText;
    }

    public String getBloodline_text() {
        return bloodline_text;
    }

    public void setBloodline_text(String bloodline_text) {
        this.bloodline_text = bloodline_text;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCertificate_name() {
        return certificate_name;
    }

    public void setCertificate_name(String certificate_name) {
        this.certificate_name = certificate_name;
    }

    public String getComment_person() {
        return comment_person;
    }

    public void setComment_person(String comment_person) {
        this.comment_person = comment_person;
    }

    public String getComment_pet_post() {
        return comment_pet_post;
    }

    public void setComment_pet_post(String comment_pet_post) {
        this.comment_pet_post = comment_pet_post;
    }

    /**
     * Returns null until setFrnd_status runs, independent of getStatus.
     */
    public String getFrnd_status() {
        return frnd_status;
    }

    public void setFrnd_status(String frnd_status) {
        this.frnd_status = frnd_status;
    }

    public String getLike_person() {
        return like_person;
    }

    public void setLike_person(String like_person) {
        this.like_person = like_person;
    }

    public String getLike_pet_post() {
        return like_pet_post;
    }

    public void setLike_pet_post(String like_pet_post) {
        this.like_pet_post = like_pet_post;
    }

    public String getMy_pet_id() {
        return my_pet_id;
    }

    public void setMy_pet_id(String my_pet_id) {
        this.my_pet_id = my_pet_id;
    }

    public String getMyPetIdProfile() {
        return myPetIdProfile;
    }

    public void setMyPetIdProfile(String myPetIdProfile) {
        this.myPetIdProfile = myPetIdProfile;
    }

    public void setNotifiable_id(int notifiable_id) {
        this.notifiable_id = notifiable_id;
    }

    /**
     * Returns 0 when setPet_id was never called.
     */
    public int getPet_id() {
        return pet_id;
    }

    /**
     * Stores any int, including 0 or a negative value, with no check.
     */
    public void setPet_id(int pet_id) {
        this.pet_id = pet_id;
    }

    public String getPet_name() {
        return pet_name;
    }

    /**
     * Like every String setter here, this stores the value as given, with no trimming or null
     * check, so an empty string counts as set under a null test.
     */
    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_person() {
        return post_person;
    }

    public void setPost_person(String post_person) {
        this.post_person = post_person;
    }

    public String getPost_pet_name() {
        return post_pet_name;
    }

    public void setPost_pet_name(String post_pet_name) {
        this.post_pet_name = post_pet_name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getReferAmount() {
        return referAmount;
    }

    public void setReferAmount(String referAmount) {
        this.referAmount = referAmount;
    }

    public String getReferUserName() {
        return referUserName;
    }

    public void setReferUserName(String referUserName) {
        this.referUserName = referUserName;
    }

    /**
     * Returns 0 when no requested pet id was set.
     */
    public int getRequested_pet_id() {
        return requested_pet_id;
    }

    public void setRequested_pet_id(int requested_pet_id) {
        this.requested_pet_id = requested_pet_id;
    }

    public String getRequested_pet_name() {
        return requested_pet_name;
    }

    public void setRequested_pet_name(String requested_pet_name) {
        this.requested_pet_name = requested_pet_name;
    }

    public String getRequested_user() {
        return requested_user;
    }

    public void setRequested_user(String requested_user) {
        this.requested_user = requested_user;
    }

    /**
     * Returns null until setStatus runs, so when comparing it with a literal, call equals on the
     * literal to avoid a NullPointerException.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the title as stored, or null when none was set.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_service_text() {
        return update_service_text;
    }

    public void setUpdate_service_text(String update_service_text) {
        this.update_service_text = update_service_text;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Takes the id as text, unlike the int pet ids, so no number check happens.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVacc_pet_id() {
        return vacc_pet_id;
    }

    public void setVacc_pet_id(String vacc_pet_id) {
        this.vacc_pet_id = vacc_pet_id;
    }

    public String getVaccination_description() {
        return vaccination_description;
    }

    public void setVaccination_description(String vaccination_description) {
        this.vaccination_description = vaccination_description;
    }

    public String getVaccination_name() {
        return vaccination_name;
    }

    public void setVaccination_name(String vaccination_name) {
        this.vaccination_name = vaccination_name;
    }

    public String getVaccination_pet_name() {
        return vaccination_pet_name;
    }

    public void setVaccination_pet_name(String vaccination_pet_name) {
        this.vaccination_pet_name = vaccination_pet_name;
    }

    /**
     * Returns the amount text as stored, or null if it was never set.
     */
    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public void setWalletdeduct(String walletdeduct) {
        this.walletdeduct = walletdeduct;
    }

    public String getWalletUserName() {
        return walletUserName;
    }

    public void setWalletUserName(String walletUserName) {
        this.walletUserName = walletUserName;
    }
}
