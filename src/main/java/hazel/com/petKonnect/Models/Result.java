/*
 * Models a parsed API reply in which Gson fills whichever fields match the response keys and
 * leaves the rest at their starting values. Each endpoint fills only its own group of fields, such
 * as wallet and referral data, city and locality lists, friend lists, reminders, pet records,
 * spinner options, image galleries, ambulance info or the logged-in user's data. Callers read the
 * fields through getters after parsing. Some list getters return an empty list when the field is
 * null, and the others return the field as it is, so which list can be null depends on its getter.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Result {
    private String age;
    @Expose
    @SerializedName("referral_code")
    private String referral_code;
    @Expose
    @SerializedName("wallet_amount")
    private String wallet_amount;
    @Expose
    @SerializedName("petRegistationYearlyAmount")
    private String petRegistationYearlyAmount;

    @Expose
    @SerializedName("night_charges_amount")
    private String night_charges_amount;

    @Expose
    @SerializedName("day_charges_amount")
    private String day_charges_amount;

    /**
     * Cities and localities start as empty lists, so a response without the "city" or "locality"
     * key still yields an empty list rather than null, unless a setter later stores null.
     */
    @SerializedName("city")
   private ArrayList<CityAndLocality> cities=new ArrayList<>();

    @SerializedName("locality")
    private ArrayList<CityAndLocality> localities=new ArrayList<>();
    /**
     * The field named blood is filled from the "near_user_locations" key, and each entry is a
     * UserData.
     */
    @Expose
    @SerializedName("near_user_locations")
    private ArrayList<UserData>blood=new ArrayList<>();
    /**
     * The friends and request fields have no initializer, so they stay null when their key is
     * absent; their getters guard against that.
     */
    @Expose
    @SerializedName("friend_list")
    private ArrayList<SearchPet> friends;
    @Expose
    @SerializedName("friend_request")
    private ArrayList<SearchPet> request;
    @Expose
    @SerializedName("reminders")
    private ArrayList<String>reminders=new ArrayList<>();
    @Expose
    @SerializedName("user_pet")
    private ArrayList<PetInfoData>userPets=new ArrayList<>();
    /**
     * None of the four PetSpinnerData lists has an initializer, and their getters return the field
     * directly, so callers must expect null when the key is missing.
     */
    @Expose
    @SerializedName("EHR_category")
    private ArrayList<PetSpinnerData>categories;
    @Expose
    @SerializedName("pet_type")
    private ArrayList<PetSpinnerData>petTypes;
    @Expose
    @SerializedName("blood_type")
    private ArrayList<PetSpinnerData>bloodTypes;
    @Expose
    @SerializedName("pet_breed")
    private ArrayList<PetSpinnerData>petBreeds;
    @Expose
    @SerializedName("pet_image")
    private ArrayList<Image>allPetImages=new ArrayList<>();

    @Expose
    @SerializedName("pet_certificate")
    private ArrayList<Certificate>pet_certificate=new ArrayList<>();

    @Expose
    @SerializedName("service_gallery")
    private ArrayList<PhotoData>allServiceImages=new ArrayList<>();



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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    private String profile;

    /**
     * A null field yields a new empty list that is not stored back, so items added to that
     * returned list are lost; use setFriends to attach a list to this object.
     */
    public ArrayList<SearchPet> getFriends() {
        if(friends==null)
            return new ArrayList<>();
        return friends;
    }

    public void setFriends(ArrayList<SearchPet> friends) {
        this.friends = friends;
    }

    /**
     * This uses the same null guard as getFriends, and the empty list it returns on null is
     * likewise not kept.
     */
    public ArrayList<SearchPet> getRequest() {
        if(request==null)
            return new ArrayList<>();
        return request;
    }

    public void setRequest(ArrayList<SearchPet> request) {
        this.request = request;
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

    /**
     * The generic "data" key is read into searchPets; its getter swaps null for a throwaway empty
     * list.
     */
    @Expose
    @SerializedName("data")
    private ArrayList<SearchPet>searchPets;
    public ArrayList<SearchPet> getSearchPets() {
        if(searchPets==null)
            return new ArrayList<>();
        return searchPets;
    }

    public void setSearchPets(ArrayList<SearchPet> searchPets) {
        this.searchPets = searchPets;
    }



    /**
     * The field starts as an empty list, but setAllPetImages can store null, which is why the
     * getter still checks for it.
     */
    public ArrayList<Image> getAllPetImages() {
        if(allPetImages==null)
            return new ArrayList<>();
        return allPetImages;
    }

    public void setAllPetImages(ArrayList<Image> allPetImages) {
        this.allPetImages = allPetImages;
    }

    /**
     * "upcoming_reminders" and "other_reminders" both hold VaccinationData items, but they go into
     * separate fields, and each getter returns an empty list instead of null.
     */
    @Expose
    @SerializedName("upcoming_reminders")
    private ArrayList<VaccinationData> vaccinationRimenders;

    public ArrayList<VaccinationData> getVaccinationRimenders() {
        if(vaccinationRimenders==null)
            return new ArrayList<>();
        return vaccinationRimenders;
    }

    public void setVaccinationRimenders(ArrayList<VaccinationData> vaccinationRimenders) {
        this.vaccinationRimenders = vaccinationRimenders;
    }

    @Expose
    @SerializedName("other_reminders")
    private ArrayList<VaccinationData>completedAndMissed;

    public ArrayList<VaccinationData> getCompletedAndMissed() {
        if(completedAndMissed==null)
            return new ArrayList<>();
        return completedAndMissed;
    }

    public void setCompletedAndMissed(ArrayList<VaccinationData> completedAndMissed) {
        this.completedAndMissed = completedAndMissed;
    }

    public ArrayList<UserData> getBlood() {
        return blood;
    }

    public void setBlood(ArrayList<UserData> blood) {
        this.blood = blood;
    }
    @Expose
    @SerializedName("ambulance_info")
    private ArrayList<Ambulance>ambulances=new ArrayList<>();

    public ArrayList<Ambulance> getAmbulances() {
        return ambulances;
    }

    public void setAmbulances(ArrayList<Ambulance> ambulances) {
        this.ambulances = ambulances;
    }
    @Expose
    @SerializedName("pet_id")
    private String petId;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
    @Expose
    @SerializedName("petEhr")
    private ArrayList<EHR>allEHRLists;

    /**
     * This returns the field as stored, so it is null when the reply had no "petEhr" key.
     */
    public ArrayList<EHR> getAllEHRLists() {
        return allEHRLists;
    }

    public void setAllEHRLists(ArrayList<EHR> allEHRLists) {
        this.allEHRLists = allEHRLists;
    }
    @Expose
    @SerializedName("pet")
    private PetInfoData petInfoData;

    /**
     * The "pet" key holds a single PetInfoData object rather than a list, and it is null when
     * absent.
     */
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

    /**
     * success is a boxed Boolean and is null when the key is missing, so unboxing it directly in a
     * condition would throw a NullPointerException.
     */
    private String message;
    private Boolean success;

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

    /**
     * The "user_data" key holds one UserData, which is separate from the list of UserData entries
     * read from "near_user_locations".
     */
    @Expose
    @SerializedName("user_data")
    private UserData userData;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Like the pet image getter, this swaps a null gallery for a new empty list that is not
     * stored.
     */
    public ArrayList<PhotoData> getAllServiceImages() {
        if(allServiceImages==null)
            return new ArrayList<>();
        return allServiceImages;
    }

    public void setAllServiceImages(ArrayList<PhotoData> allServiceImages) {
        this.allServiceImages = allServiceImages;
    }
}
