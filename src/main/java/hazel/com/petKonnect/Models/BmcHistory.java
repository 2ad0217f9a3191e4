/*
 * Parses the reply that lists the user's municipal dog licence applications into a success flag
 * and a list of Data rows, one per application. Gson fills the fields by their @SerializedName
 * keys through the no-arg constructor, so data starts as an empty list and stays empty when the
 * reply has no data key. Data holds every value of an application form: applicant, address,
 * identity numbers, dog details, vaccination dates, uploaded documents and the processing state.
 * It has getters only, so rows are read-only after parsing. Numeric keys are parsed as int and
 * default to 0 when missing; everything else is text.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's municipal (BMC) dog licence applications.
 */
public class BmcHistory {
    private Boolean success;
    @Expose
    @SerializedName("data")
    private List<Data> data = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Returns the live list, not a copy, so a change made by one caller is seen by every other
     * holder of this object.
     */
    public List<Data> getData() {
        return data;
    }

    /**
     * One application. The dog flags (dog_transferred … owners_dog) hold "YES" or "".
     * is_new_register is 1 for a new licence and 0 for a renewal; verify_status runs from 0
     * (received) to 5 (cancelled).
     */
    public static class Data {
        /**
         * An absent key leaves this at 0, and nothing here tells that apart from a real id.
         */
        @Expose
        @SerializedName("id")
        private int id;
        /**
         * The licence number and year are kept as text exactly as sent, and no format is checked.
         */
        @Expose
        @SerializedName("licence_no")
        private String licenceNo;
        @Expose
        @SerializedName("year")
        private String year;
        @Expose
        @SerializedName("application_category")
        private String applicationCategory;
        @Expose
        @SerializedName("ward_name")
        private String wardName;
        @Expose
        @SerializedName("applicant_first_name")
        private String applicantFirstName;
        @Expose
        @SerializedName("owner_first_name")
        private String ownerFirstName;
        /**
         * The address arrives split over a house name, two street lines and two area lines, each a
         * separate key that may be absent; joining them for display is up to the reader.
         */
        @Expose
        @SerializedName("house_name")
        private String houseName;
        @Expose
        @SerializedName("street_one")
        private String streetOne;
        @Expose
        @SerializedName("street_two")
        private String streetTwo;
        @Expose
        @SerializedName("area_one")
        private String areaOne;
        @Expose
        @SerializedName("area_two")
        private String areaTwo;
        /**
         * Parsed as int. Gson accepts a JSON number or a quoted number such as "400001", but an
         * empty or non-numeric string makes it throw, and the whole reply then fails to parse; a
         * missing key gives 0.
         */
        @Expose
        @SerializedName("pincode")
        private int pincode;
        /**
         * Phone numbers are strings, so leading zeros and symbols such as + survive.
         */
        @Expose
        @SerializedName("tel_office")
        private String telOffice;
        @Expose
        @SerializedName("tel_residence")
        private String telResidence;
        @Expose
        @SerializedName("mobile")
        private String mobile;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("firm_name")
        private String firmName;
        @Expose
        @SerializedName("gst_number")
        private String gstNumber;
        /**
         * Identity document numbers are plain text, and any of them is null when its key is
         * absent.
         */
        @Expose
        @SerializedName("aadhar_number")
        private String aadharNumber;
        @Expose
        @SerializedName("voter_card_number")
        private String voterCardNumber;
        @Expose
        @SerializedName("pan_card_number")
        private String panCardNumber;
        @Expose
        @SerializedName("driving_license")
        private String drivingLicense;
        @Expose
        @SerializedName("dog_name")
        private String dogName;
        @Expose
        @SerializedName("breed")
        private String breed;
        @Expose
        @SerializedName("sex")
        private String sex;
        @Expose
        @SerializedName("color")
        private String color;
        @Expose
        @SerializedName("age")
        private String age;
        @Expose
        @SerializedName("id_mark")
        private String idMark;
        /**
         * The dog's birth date and the vaccination dates are strings in whatever format the server
         * sends, so parse them before comparing.
         */
        @Expose
        @SerializedName("dog_dob")
        private String dogDob;
        @Expose
        @SerializedName("doctor_name")
        private String doctorName;
        @Expose
        @SerializedName("vetdoc_msvc_vci_reg_number")
        private String vetdocMsvcVciRegNumber;
        @Expose
        @SerializedName("arv_date")
        private String arvDate;
        @Expose
        @SerializedName("leptospirosis_vaccination_date")
        private String leptospirosisVaccinationDate;
        @Expose
        @SerializedName("dog_transferred")
        private String dogTransferred;
        @Expose
        @SerializedName("dog_bought")
        private String dogBought;
        @Expose
        @SerializedName("dog_adopted")
        private String dogAdopted;
        @Expose
        @SerializedName("outside_mumbai")
        private String outsideMumbai;
        @Expose
        @SerializedName("owners_dog")
        private String ownersDog;
        /**
         * The uploaded files of the application are each a string naming the stored document, and
         * each is null when its key is absent.
         */
        @Expose
        @SerializedName("license_image")
        private String licenseImage;
        @Expose
        @SerializedName("address_proof")
        private String addressProof;
        @Expose
        @SerializedName("address_proof_second")
        private String address_proof_second;
        @Expose
        @SerializedName("rabies_vaccination_certificate_file")
        private String rabiesVaccinationCertificateFile;
        @Expose
        @SerializedName("leptospirosis_vaccination_certificate_file")
        private String leptospirosisVaccinationCertificateFile;
        /**
         * Held as int, so an absent key reads as 0, the same value as a renewal.
         */
        @Expose
        @SerializedName("is_new_register")
        private int isNewRegister;
        /**
         * The fee is text: parse it before any arithmetic, and expect the parse to fail on an
         * empty string.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        /**
         * An absent key reads as 0, the same value as the first status.
         */
        @Expose
        @SerializedName("verify_status")
        private int verifyStatus;
        /**
         * Nothing here ties this text to a status, so it may be set or null whatever verifyStatus
         * holds.
         */
        @Expose
        @SerializedName("unverify_reason")
        private String unverifyReason;
        /**
         * These are links to the acknowledgment and to the licence certificate, and either one is
         * null when its key is absent, so check it before opening.
         */
        @Expose
        @SerializedName("acknowledgment_document_url")
        private String acknowledgmentDocumentUrl;
        @Expose
        @SerializedName("licence_certificate_document_url")
        private String licenceCertificateDocumentUrl;
        /**
         * The creation time is kept as the server's unparsed text.
         */
        @Expose
        @SerializedName("created")
        private String created;

        public int getId() {
            return id;
        }

        public String getLicenceNo() {
            return licenceNo;
        }

        public String getYear() {
            return year;
        }

        public String getApplicationCategory() {
            return applicationCategory;
        }

        public String getWardName() {
            return wardName;
        }

        public String getApplicantFirstName() {
            return applicantFirstName;
        }

        public String getOwnerFirstName() {
            return ownerFirstName;
        }

        public String getHouseName() {
            return houseName;
        }

        public String getStreetOne() {
            return streetOne;
        }

        public String getStreetTwo() {
            return streetTwo;
        }

        public String getAreaOne() {
            return areaOne;
        }

        public String getAreaTwo() {
            return areaTwo;
        }

        /**
         * Returns 0 when the pincode key was missing.
         */
        public int getPincode() {
            return pincode;
        }

        public String getTelOffice() {
            return telOffice;
        }

        public String getTelResidence() {
            return telResidence;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getFirmName() {
            return firmName;
        }

        public String getGstNumber() {
            return gstNumber;
        }

        public String getAadharNumber() {
            return aadharNumber;
        }

        public String getVoterCardNumber() {
            return voterCardNumber;
        }

        public String getPanCardNumber() {
            return panCardNumber;
        }

        public String getDrivingLicense() {
            return drivingLicense;
        }

        public String getDogName() {
            return dogName;
        }

        public String getBreed() {
            return breed;
        }

        public String getSex() {
            return sex;
        }

        public String getColor() {
            return color;
        }

        public String getAge() {
            return age;
        }

        public String getIdMark() {
            return idMark;
        }

        public String getDogDob() {
            return dogDob;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getVetdocMsvcVciRegNumber() {
            return vetdocMsvcVciRegNumber;
        }

        public String getArvDate() {
            return arvDate;
        }

        public String getLeptospirosisVaccinationDate() {
            return leptospirosisVaccinationDate;
        }

        public String getDogTransferred() {
            return dogTransferred;
        }

        public String getDogBought() {
            return dogBought;
        }

        public String getDogAdopted() {
            return dogAdopted;
        }

        public String getOutsideMumbai() {
            return outsideMumbai;
        }

        public String getOwnersDog() {
            return ownersDog;
        }

        public String getLicenseImage() {
            return licenseImage;
        }

        public String getAddressProof() {
            return addressProof;
        }

        public String getAddress_proof_second() {
            return address_proof_second;
        }

        public String getRabiesVaccinationCertificateFile() {
            return rabiesVaccinationCertificateFile;
        }

        public String getLeptospirosisVaccinationCertificateFile() {
            return leptospirosisVaccinationCertificateFile;
        }

        /**
         * Returns 0 both for a renewal and for a reply that lacked the key.
         */
        public int getIsNewRegister() {
            return isNewRegister;
        }

        public String getAmount() {
            return amount;
        }

        public int getVerifyStatus() {
            return verifyStatus;
        }

        public String getUnverifyReason() {
            return unverifyReason;
        }

        public String getAcknowledgmentDocumentUrl() {
            return acknowledgmentDocumentUrl;
        }

        public String getLicenceCertificateDocumentUrl() {
            return licenceCertificateDocumentUrl;
        }

        public String getCreated() {
            return created;
        }
    }
}
