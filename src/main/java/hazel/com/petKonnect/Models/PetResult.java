/*
 * Holds one decoded JSON response, filled by Gson from the keys named in @SerializedName, or by
 * field name where no key is given. A response fills only the fields whose keys it contains. The
 * other fields keep their initial value, which is an empty list for some collections and null for
 * others. Charge, wallet and referral values sit side by side with friend lists, search results,
 * spinner options, reminders, the pet record with its images, certificates and health records, and
 * the message, success and status values. Beyond the accessors there is no logic, except that some
 * list getters swap a null field for a fresh empty list.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("AlibabaAvoidManuallyCreateThread")
public class PetResult {
    public String getDay_charges_amount() {
        return day_charges_amount;
    }

    public void setDay_charges_amount(String day_charges_amount) {
        this.day_charges_amount = day_charges_amount;
    }

    public ArrayList<Certificate> getPet_certificate() {
        return pet_certificate;
    }

    public void setPet_certificate(ArrayList<Certificate> pet_certificate) {
        this.pet_certificate = pet_certificate;
    }

    public String getNight_charges_amount() {
        return night_charges_amount;
    }

    public void setNight_charges_amount(String night_charges_amount) {
        this.night_charges_amount = night_charges_amount;
    }

    public String getPetRegistationYearlyAmount() {
        return petRegistationYearlyAmount;
    }

    public void setPetRegistationYearlyAmount(String petRegistationYearlyAmount) {
        this.petRegistationYearlyAmount = petRegistationYearlyAmount;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    /**
     * The five charge, registration, referral and wallet values are kept as the raw JSON strings.
     * Nothing here parses them, so callers must convert them before doing arithmetic or
     * comparisons.
     */
    @SerializedName("day_charges_amount")
    @Expose
    private String day_charges_amount;
    @SerializedName("night_charges_amount")
    @Expose
    private String night_charges_amount;
    @SerializedName("petRegistationYearlyAmount")
    @Expose
    private String petRegistationYearlyAmount;
    @SerializedName("referral_code")
    @Expose
    private String referral_code;
    @SerializedName("wallet_amount")
    @Expose
    private String wallet_amount;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    private String age;
    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    private String profile;
    @SuppressWarnings("unchecked")
    public ArrayList<SearchPet> getFriends() {
        // A null field yields a new empty list that is not stored, so adding to the returned list
        // does not change the field, which stays null. The data comes from the JSON key
        // friend_request_sent.
        return friends==null?new ArrayList<>():friends;
    }

    public void setFriends(ArrayList<SearchPet> friends) {
        this.friends = friends;
    }
    /**
     * Uses the same null fallback as getFriends; the list comes from the key friend_request.
     */
    public ArrayList<SearchPet> getRequest() {
        return request==null?new ArrayList<>():request;
    }

    public void setRequest(ArrayList<SearchPet> request) {
        this.request = request;
    }

    /**
     * Returns the field unchanged, unlike the two getters above, so it is null when the response
     * has no friend_list key.
     */
    public ArrayList<SearchPet> getSentRequest() {
        return sentRequest;
    }

    public void setSentRequest(ArrayList<SearchPet> sentRequest) {
        this.sentRequest = sentRequest;
    }

    /**
     * Match these lists by JSON key rather than by field name: friends holds friend_request_sent,
     * request holds friend_request and sentRequest holds friend_list.
     */
    @Expose
    @SerializedName("friend_request_sent")
     private ArrayList<SearchPet> friends;

    @Expose
    @SerializedName("friend_request")
     private ArrayList<SearchPet> request;

    @Expose
    @SerializedName("friend_list")
     private ArrayList<SearchPet> sentRequest;

    /**
     * cities and localities start as empty lists, so a new instance or a response without these
     * keys returns empty rather than null. The setters can still store null.
     */
    @SerializedName("city")
     private ArrayList<CityAndLocality> cities=new ArrayList<>();

    @SerializedName("locality")
     private ArrayList<CityAndLocality> localities=new ArrayList<>();

    /**
     * Filled from the generic data key; getSearchPets substitutes an unstored empty list when it
     * is null.
     */
    @Expose
    @SerializedName("data")
     private ArrayList<SearchPet> searchPets;

    /**
     * Holds the UserData entries sent under near_user_locations, and is read and written through
     * getBlood and setBlood.
     */
    @Expose
    @SerializedName("near_user_locations")
     private ArrayList<UserData> blood=new ArrayList<>();

    @Expose
    @SerializedName("reminders")
     private ArrayList<String> reminders=new ArrayList<>();

    @Expose
    @SerializedName("user_pet")
     private ArrayList<PetInfoData> userPets=new ArrayList<>();

    @Expose
    @SerializedName("pet_image")
     private ArrayList<Image> allPetImages=new ArrayList<>();


    /**
     * Starts empty, but getPet_certificate returns the field with no null fallback, so a null
     * passed to the setter reaches callers.
     */
    @Expose
    @SerializedName("pet_certificate")
     private ArrayList<Certificate> pet_certificate=new ArrayList<>();

    @Expose
    @SerializedName("service_gallery")
     private ArrayList<PhotoData> allServiceImages = new ArrayList<>();

    @Expose
    @SerializedName("ambulance_info")
     private ArrayList<Ambulance> ambulances=new ArrayList<>();


    /**
     * Not initialised, so it is null until other_reminders arrives; getCompletedAndMissed hides
     * that null by returning a fresh empty list.
     */
    @Expose
    @SerializedName("other_reminders")
     private ArrayList<VaccinationData> completedAndMissed;

    public ArrayList<Image> getAllPetImages() {
        return allPetImages==null?new ArrayList<>():allPetImages;
    }

    public void setAllPetImages(ArrayList<Image> allPetImages) {
        this.allPetImages = allPetImages;
    }

    public ArrayList<VaccinationData> getVaccinationRimenders() {
        return vaccinationRimenders==null?new ArrayList<>():vaccinationRimenders;
    }

    public void setVaccinationRimenders(ArrayList<VaccinationData> vaccinationRimenders) {
        this.vaccinationRimenders = vaccinationRimenders;
    }

    public ArrayList<VaccinationData> getCompletedAndMissed() {
        return completedAndMissed==null?new ArrayList<>():completedAndMissed;
    }

    public void setCompletedAndMissed(ArrayList<VaccinationData> completedAndMissed) {
        this.completedAndMissed = completedAndMissed;
    }

    /**
     * Filled from upcoming_reminders and read through getVaccinationRimenders, which applies the
     * same null fallback.
     */
    @Expose
    @SerializedName("upcoming_reminders")
     private ArrayList<VaccinationData> vaccinationRimenders;

    @Expose
    @SerializedName("pet_id")
     private String petId;

    /**
     * This list, petInfoData and the four spinner lists below start null, and their getters return
     * them as stored, so callers must check for null before use.
     */
    @Expose
    @SerializedName("petEhr")
     private ArrayList<EHR> allEHRLists;

    @Expose
    @SerializedName("pet")
     private PetInfoData petInfoData;

    @Expose
    @SerializedName("EHR_category")
     private ArrayList<PetSpinnerData> categories;

    @Expose
    @SerializedName("pet_type")
     private ArrayList<PetSpinnerData> petTypes;

    @Expose
    @SerializedName("pet_breed")
     private ArrayList<PetSpinnerData> petBreeds;

    @Expose
    @SerializedName("blood_type")
     private ArrayList<PetSpinnerData> bloodTypes;

    /**
     * With no annotations, message, success and status map to JSON keys of the same names.
     */
    private String message;
    /**
     * A boxed Boolean, so it is null when the key is absent, and unboxing that null in a condition
     * throws NullPointerException.
     */
    private Boolean success;
    @Expose
    @SerializedName("user_data")
    private UserData userData;

    private String status;

    /**
     * Returned as stored: it starts empty, but after setAmbulances(null) this returns null.
     */
    public ArrayList<Ambulance> getAmbulances() {
        return ambulances;
    }

    public void setAmbulances(ArrayList<Ambulance> ambulances) {
        this.ambulances = ambulances;
    }

    public ArrayList<UserData> getBlood() {
        return blood;
    }

    public void setBlood(ArrayList<UserData> blood) {
        this.blood = blood;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public ArrayList<EHR> getAllEHRLists() {
        return allEHRLists;
    }
    public void setAllEHRLists(ArrayList<EHR> allEHRLists) {
        this.allEHRLists = allEHRLists;
    }
    public PetInfoData getPetInfoData() {
        return petInfoData;
    }
    public void setPetInfoData(PetInfoData petInfoData) {
        this.petInfoData = petInfoData;
    }
    public ArrayList<String> getReminders() {
        return reminders;
    }
    public void setReminders(ArrayList<String> reminders) {
        this.reminders = reminders;
    }
    public ArrayList<PetInfoData> getUserPets() {
        return userPets;
    }
    public void setUserPets(ArrayList<PetInfoData> userPets) {
        this.userPets = userPets;
    }
    public ArrayList<PetSpinnerData> getCategories() {
        return categories;
    }
    public void setCategories(ArrayList<PetSpinnerData> categories) {
        this.categories = categories;
    }
    public ArrayList<PetSpinnerData> getPetTypes() {
        return petTypes;
    }
    public void setPetTypes(ArrayList<PetSpinnerData> petTypes) {
        this.petTypes = petTypes;
    }
    public ArrayList<PetSpinnerData> getPetBreeds() {
        return petBreeds;
    }
    public void setPetBreeds(ArrayList<PetSpinnerData> petBreeds) {
        this.petBreeds = petBreeds;
    }
    public ArrayList<PetSpinnerData> getBloodTypes() {
        return bloodTypes;
    }
    public void setBloodTypes(ArrayList<PetSpinnerData> bloodTypes) {
        this.bloodTypes = bloodTypes;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public Boolean getSuccess() {
        return success;
    }
    public void setSuccess(Boolean success) {
        this.success = success;
    }
    public UserData getUserData() {
        return userData;
    }
    public void setUserData(UserData userData) {
        this.userData = userData;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Creates a new empty list on each call while the field is null; that list is never assigned
     * back.
     */
    public ArrayList<PhotoData> getAllServiceImages() {
        return allServiceImages==null?new ArrayList<PhotoData>():allServiceImages;
    }

    public void setAllServiceImages(ArrayList<PhotoData> allServiceImages) {
        this.allServiceImages = allServiceImages;
    }
    public ArrayList<SearchPet> getSearchPets() {
        return searchPets==null?new ArrayList<>():searchPets;
    }

    public void setSearchPets(ArrayList<SearchPet> searchPets) {
        this.searchPets = searchPets;
    }
    public ArrayList<CityAndLocality> getCities() {
        return cities;
    }

    public void setCities(ArrayList<CityAndLocality> cities) {
        this.cities = cities;
    }

    public ArrayList<CityAndLocality> getLocalities() {
        return localities;
    }

    public void setLocalities(ArrayList<CityAndLocality> localities) {
        this.localities = localities;
    }
}
