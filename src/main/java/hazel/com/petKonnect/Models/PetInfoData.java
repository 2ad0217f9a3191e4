/*
 * Gson fills this class through the no-arg constructor; the other two constructors build partial
 * pets by hand. Every String field except id and pending_friend_request starts as "", and each
 * list starts empty. Field initializers run in every constructor, so these defaults hold however
 * the object was made. equals and hashCode read only id, so two pets with the same id but
 * different names are interchangeable in lists, sets and maps.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A pet with its profile, pictures, health records and licences. Serializable, as it travels in
 * Intents and Bundles; it is also cached as JSON. Equal by id, so a list can be searched with
 * indexOf(new PetInfoData(id)).
 */
public class PetInfoData implements Serializable {
    /**
     * id has no default and no setter. It is null when the JSON lacks it or when the no-arg
     * constructor is used alone, and it is fixed once the object is built.
     */
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The "" defaults make absent keys read as empty text. pending_friend_request stays null when
     * absent, which hides the pending count.
     */
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("profile")
    private String profile = "";
    @Expose
    @SerializedName("pet_type")
    private String petType = "";
    @Expose
    @SerializedName("pet_type_id")
    private String petTypeId = "";
    @Expose
    @SerializedName("breed")
    private String breed = "";
    @Expose
    @SerializedName("breed_id")
    private String breedId = "";
    @Expose
    @SerializedName("breed_name")
    private String breedName = "";
    @Expose
    @SerializedName("gender")
    private String gender = "";
    @Expose
    @SerializedName("birth_date")
    private String dob = "";
    @Expose
    @SerializedName("age")
    private String age = "";
    @Expose
    @SerializedName("weight")
    private String weight = "";
    @Expose
    @SerializedName("blood_group")
    private String bloodGroup = "";
    @Expose
    @SerializedName("blood_id")
    private String bloodId = "";
    @Expose
    @SerializedName("register_number")
    private String registerNumber = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    /**
     * friends reads 0 when the key is absent, the same as an explicit zero.
     */
    @Expose
    @SerializedName("friends")
    private int friends;
    @Expose
    @SerializedName("pending_friend_request")
    private String pending_friend_request;
    /**
     * The list getters return the live lists, so callers that add or remove items change this pet;
     * setImages and setEhr replace a list whole.
     */
    @Expose
    @SerializedName("images")
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * The pictures shown on the profile card; images holds them all.
     */
    @Expose
    @SerializedName("top_images")
    private ArrayList<Image> topImages = new ArrayList<>();
    @Expose
    @SerializedName("ehr")
    private ArrayList<EHR> ehr = new ArrayList<>();
    @Expose
    @SerializedName("pet_certificate")
    private ArrayList<Certificate> pet_certificate = new ArrayList<>();

    /**
     * Gson uses this constructor, so the defaults above survive keys missing from the JSON.
     */
    public PetInfoData() {
    }

    /**
     * Builds a key-only pet whose other fields hold the defaults, which equals ignores anyway.
     */
    public PetInfoData(String id) {
        this.id = id;
    }

    /**
     * Sets six fields by hand. Breed, weight, email and the other fields keep their "" defaults,
     * friends is 0, and every list is empty.
     */
    public PetInfoData(String id, String name, String profile, String petType, String petTypeId, String age) {
        this.id = id;
        this.name = name;
        this.profile = profile;
        this.petType = petType;
        this.petTypeId = petTypeId;
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getPetType() {
        return petType;
    }

    public void setPetType(String petType) {
        this.petType = petType;
    }

    public String getPetTypeId() {
        return petTypeId;
    }

    public void setPetTypeId(String petTypeId) {
        this.petTypeId = petTypeId;
    }

    public String getBreed() {
        return breed;
    }

    public String getBreedId() {
        return breedId;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

    public String getBreedName() {
        return breedName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The gender with a capital first letter, for example "Male" for "male".
     */
    public String getProperGender() {
        // Needs gender to be non-null, which the "" default ensures unless setGender(null) is
        // called; "" comes back unchanged. toUpperCase() follows the default locale, so under a
        // Turkish locale "india" would start with a dotted capital I.
        return gender.isEmpty() ? gender : gender.substring(0, 1).toUpperCase() + gender.substring(1);
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getBloodId() {
        return bloodId;
    }

    public void setBloodId(String bloodId) {
        this.bloodId = bloodId;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getEmail() {
        return email;
    }

    public int getFriends() {
        return friends;
    }

    public void setFriends(int friends) {
        this.friends = friends;
    }

    public String getPending_friend_request() {
        return pending_friend_request;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public ArrayList<Image> getTopImages() {
        return topImages;
    }

    public ArrayList<EHR> getEhr() {
        return ehr;
    }

    public void setEhr(ArrayList<EHR> ehr) {
        this.ehr = ehr;
    }

    public ArrayList<Certificate> getPet_certificate() {
        return pet_certificate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means a subclass instance never equals a
        // PetInfoData, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        // Objects.equals treats two null ids as equal, so pets built without an id all match each
        // other.
        return Objects.equals(id, ((PetInfoData) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to agree with equals. Since id has no setter, the hash stays fixed while
        // the pet sits in a HashSet or serves as a HashMap key.
        return Objects.hash(id);
    }
}
