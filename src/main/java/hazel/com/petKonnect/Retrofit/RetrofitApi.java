/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method maps one server
 * endpoint, and Retrofit supplies the implementation, whose methods return an unsent Call. Most
 * endpoints are POSTs with form fields or multipart parts, and a few are GETs with query
 * parameters. Every method except the business-name check carries the same two fixed headers,
 * named email and password. Replies arrive as raw ResponseBody, Gson JsonObject, or model types
 * such as Result, so the Retrofit instance must have a converter for those types. Nothing is
 * stored here: every request passes its user, pet or service ids as arguments.
 */
package hazel.com.petKonnect.Retrofit;

import com.google.gson.JsonObject;

import hazel.com.petKonnect.Models.AddServiceProfile;
import hazel.com.petKonnect.Models.Addteam;
import hazel.com.petKonnect.Models.AllAmbulanceData;
import hazel.com.petKonnect.Models.AllSpinnerData;
import hazel.com.petKonnect.Models.Result;
import hazel.com.petKonnect.Models.ServicePet;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so each one resolves against the base URL of the Retrofit instance
 * that builds this interface. A Call from any method can run only once, through execute() or
 * enqueue(), and must be cloned to send it again.
 */
public interface RetrofitApi {

    /**
     * Retrofit leaves out a form field whose argument is null, so a caller can omit email by
     * passing null. Each header string is split at its first colon into a header name and a value.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("login_user")
    @FormUrlEncoded
    Call<Result> login(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("token") String token,
            @Field("device_type") String device_type,
            @Field("last_seen") String last_seen,
            @Field("email") String email
    );

    /**
     * Like login, but the account is identified by social_id instead of mobile and password;
     * token, device_type, last_seen and email are sent the same way.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("social_login")
    @FormUrlEncoded
    Call<Result> socialLogin(
            @Field("social_id") String social_id,
            @Field("token") String token,
            @Field("device_type") String device_type,
            @Field("last_seen") String last_seen,
            @Field("email") String email
    );

    /**
     * Sends only the mobile number and maps the reply to Result; savePassword takes the same
     * mobile field plus new_pass.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("forget_password")
    @FormUrlEncoded
    Call<Result> checkForgetPassword(
            @Field("mobile") String mobile
    );

    /**
     * Posts mobile together with new_pass and no id or old password, unlike setNewPassword, which
     * sends id, password and new_password.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("savePassword")
    @FormUrlEncoded
    Call<Result> savePassword(
            @Field("mobile") String mobile,
            @Field("new_pass") String new_pass
    );


    /**
     * Sends only user_id and maps the reply to Result.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("email_verify")
    @FormUrlEncoded
    Call<Result> emailSendVerificationLink(
            @Field("user_id") String user_id
    );

    /**
     * Takes the same three String fields as setNewPhoneNumber, in the order id, password, mobile.
     * Because all three are Strings, the compiler cannot catch swapped arguments at a call site.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("verify_mobile")
    @FormUrlEncoded
    Call<Result> verifyPasswordAndPhone(
            @Field("id") String id,
            @Field("password") String password,
            @Field("mobile") String mobile
    );

    /**
     * Has the same field set and order as verifyPasswordAndPhone but posts to change_mobile.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("change_mobile")
    @FormUrlEncoded
    Call<Result> setNewPhoneNumber(
            @Field("id") String id,
            @Field("password") String password,
            @Field("mobile") String mobile
    );

    /**
     * Sends the current password and new_password for the account id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("change_password")
    @FormUrlEncoded
    Call<Result> setNewPassword(
            @Field("id") String id,
            @Field("password") String password,
            @Field("new_password") String new_password
    );

    /**
     * Only name and email can be changed through this form; the profile picture goes through
     * uploadUserProfile as multipart.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("edit_profile")
    @FormUrlEncoded
    Call<Result> setUpdateProfile(
            @Field("id") String id,
            @Field("name") String name,
            @Field("email") String email
    );

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("doctor_list")
    Call<ResponseBody> getDoctorList();

    /**
     * Sends the image as a plain form string, not as a file; addImage is the multipart route that
     * carries a file part.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("image_upload")
    @FormUrlEncoded
    Call<ResponseBody> getImageUrl(
            @Field("image") String image
    );

    /**
     * Requests one user profile by id and maps the reply to Result.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("user_profile")
    @FormUrlEncoded
    Call<Result> viewUserProfile(
            @Field("id") String id
    );


    /**
     * Both ids are Strings in the same form, so swapping the arguments changes which value is sent
     * as requested_pet_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("invite_pet")
    @FormUrlEncoded
    Call<Result> sendRequest(
            @Field("pet_id") String pet_id,
            @Field("requested_pet_id") String requested_pet_id
    );

    /**
     * Retrofit's default string conversion turns the boolean status into the text true or false.
     * The Java parameter current_pet_id is sent as the field pet_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("accept_pet")
    @FormUrlEncoded
    Call<Result> acceptOrDeclineRequest(
            @Field("pet_id") String current_pet_id,
            @Field("friend_pet_id") String friend_pet_id,
            @Field("status") boolean status

    );

    /**
     * getAllFriends, getFriends and getsendFriend all post the same two fields to request_list;
     * they differ only in whether the reply is converted to Result or returned raw. page is a
     * String, so the page value is whatever text the caller sends.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("request_list")
    @FormUrlEncoded
    Call<Result> getAllFriends(
            @Field("pet_id") String pet_id,
            @Field("page") String page

    );

    /**
     * Sends the same request as getAllFriends but returns the undecoded ResponseBody, which the
     * caller must read and close.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("request_list")
    @FormUrlEncoded
    Call<ResponseBody> getFriends(
            @Field("pet_id") String pet_id,
            @Field("page") String page

    );

    /**
     * A third binding of request_list with identical fields; the caller must consume and close the
     * returned ResponseBody.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("request_list")
    @FormUrlEncoded
    Call<ResponseBody> getsendFriend(
            @Field("pet_id") String pet_id,
            @Field("page") String page

    );

    /**
     * Several Java names differ from the wire names: pet_name is sent as name and id as user_id.
     * page is the only field that searchPet2 lacks.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("search_pet")
    @FormUrlEncoded
    Call<Result> searchPet(
            @Field("pet_id") String pet_id,
            @Field("name") String pet_name,
            @Field("user_id") String id,
            @Field("page") String page,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude


    );

    /**
     * Sends the same search_pet request without the page field. In either method, a null argument
     * also drops that field from the form.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("search_pet")
    @FormUrlEncoded
    Call<Result> searchPet2(
            @Field("pet_id") String pet_id,
            @Field("name") String pet_name,
            @Field("user_id") String id,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude


    );

    /**
     * is_delete is sent as free text, and the Java parameter friend_pet_id is sent as
     * remove_pet_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("pet_unfriend")
    @FormUrlEncoded
    Call<Result> unfriendPet2(
            @Field("pet_id") String current_pet_id,
            @Field("remove_pet_id") String friend_pet_id,
            @Field("is_delete") String is_delete

    );

    /**
     * Fetches one pet by id into Result; single_pet_test posts pet_id with my_pet_id instead and
     * returns raw JSON.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("single_pet")
    @FormUrlEncoded
    Call<Result> getPetData(
            @Field("id") String id

    );

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("addPetProfileData")
    @Multipart
    Call<Result> add(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("pet_type") RequestBody pet_type,
            @Part("pet_breed") RequestBody pet_breed,
            @Part("gender") RequestBody gender,
            @Part("birth_date") RequestBody birth_date,
            @Part("weight") RequestBody weight,
            @Part("blood_group") RequestBody blood_group,
            @Part("address") RequestBody address,
            @Part("registration_number") RequestBody registration_number,
            @Part("image_path") RequestBody image_path,
            @Part MultipartBody.Part imagePath
    );

    /**
     * Takes the same parts as add plus id. Because id sits between name and pet_type, every later
     * positional argument is shifted by one compared with add.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("editPetProfileData")
    @Multipart
    Call<Result> updatePet(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("id") RequestBody id,
            @Part("pet_type") RequestBody pet_type,
            @Part("pet_breed") RequestBody pet_breed,
            @Part("gender") RequestBody gender,
            @Part("birth_date") RequestBody birth_date,
            @Part("weight") RequestBody weight,
            @Part("blood_group") RequestBody blood_group,
            @Part("address") RequestBody address,
            @Part("registration_number") RequestBody registration_number,
            @Part("image_path") RequestBody image_path,
            @Part MultipartBody.Part imagePath
    );

    /**
     * Sends only the user id to log_out.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("log_out")
    @FormUrlEncoded
    Call<Result> logout(
            @Field("id") String id
    );

    /**
     * Posts only email and mobile to register_user; registerUser sends the full set of account
     * fields to verify_otp.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("register_user")
    @FormUrlEncoded
    Call<Result> registerVerify(
            @Field("email") String email,
            @Field("mobile") String mobile
    );

    /**
     * Posts to verify_otp, not register_user, with ten String fields: name, email, mobile,
     * password, social_id, social_flag, token, device_type, referral_code and last_seen. With this
     * many same-typed arguments in a row, argument order is the main risk when a call site
     * changes.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("verify_otp")
    @FormUrlEncoded
    Call<Result> registerUser(
            @Field("name") String name,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("social_id") String social_id,
            @Field("social_flag") String social_flag,
            @Field("token") String token,
            @Field("device_type") String device_type,
            @Field("referral_code") String referral_code,
            @Field("last_seen") String last_seen
    );

    /**
     * Three file slots follow one pattern: a named RequestBody (avatar, adhar_card_image,
     * document_back_side) directly followed by an unnamed MultipartBody.Part. Each unnamed Part
     * carries its own form name, so the name the caller gave the Part decides which file is sent
     * under which name, not its position. The reply is converted to AddServiceProfile, and
     * latitude and longitude are sent here but not by editProfileData.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("postService")
    @Multipart
    Call<AddServiceProfile> addProfileData(
            @Part("business_name") RequestBody business_name,
            @Part("user_id") RequestBody user_id,
            @Part("service_type") RequestBody service_type,
            @Part("locations") RequestBody locations,
            @Part("description") RequestBody description,
            @Part("document_type") RequestBody document_type,
            @Part("document_number") RequestBody document_number,
            @Part("avatar") RequestBody avatar,
            @Part MultipartBody.Part ipath,
            @Part("adhar_card_image") RequestBody adhar_card_image,
            @Part MultipartBody.Part ipath1,
            @Part("document_back_side") RequestBody document_back_side,
            @Part MultipartBody.Part ipath3,
            @Part("contact") RequestBody contact,
            @Part("home_service") RequestBody home_service,
            @Part("all_over_mumbai") RequestBody all_over_mumbai,
            @Part("city_id") RequestBody city_id,
            @Part("father_name") RequestBody father_name,
            @Part("dob") RequestBody dob,
            @Part("address_as_per_doc") RequestBody address_as_per_doc,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("state") RequestBody state

    );

    /**
     * Edits the service named by service_id, using the same document and file slots as
     * addProfileData. The file arguments are addharFront, ipath1 and ipath2, and there are no
     * latitude or longitude parts.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("editService")
    @Multipart
    Call<AddServiceProfile> editProfileData(
            @Part("business_name") RequestBody business_name,
            @Part("user_id") RequestBody user_id,
            @Part("service_id") RequestBody service_id,
            @Part("service_type") RequestBody service_type,
            @Part("locations") RequestBody locations,
            @Part("description") RequestBody description,
            @Part("document_type") RequestBody document_type,
            @Part("document_number") RequestBody document_number,
            @Part("avatar") RequestBody avatar,
            @Part MultipartBody.Part addharFront,
            @Part("adhar_card_image") RequestBody adhar_card_image,
            @Part MultipartBody.Part ipath1,
            @Part("document_back_side") RequestBody document_back_side,
            @Part MultipartBody.Part ipath2,
            @Part("contact") RequestBody contact,
            @Part("home_service") RequestBody home_service,
            @Part("all_over_mumbai") RequestBody all_over_mumbai,
            @Part("city_id") RequestBody cityId,
            @Part("father_name") RequestBody fatherName,
            @Part("dob") RequestBody dob,
            @Part("address_as_per_doc") RequestBody addressAsPerDoc,
            @Part("state") RequestBody state
    );


    /**
     * Takes 66 parameters, all RequestBody except seven unnamed MultipartBody.Part file slots,
     * ipath1 to ipath7. Each file slot comes right after its named text part, for example
     * owners_photo_file then ipath1. With so many same-typed positional arguments, the compiler
     * cannot flag a swapped pair, so callers must follow this exact order.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("addPetRegister")
    @Multipart
    Call<ResponseBody> addPetRegister(
            @Part("user_id") RequestBody user_id,
            @Part("licence") RequestBody licence,
            @Part("year") RequestBody year,
            @Part("category") RequestBody category,
            @Part("ward") RequestBody ward,
            @Part("afirst") RequestBody afirst,
            @Part("amiddle") RequestBody amiddle,
            @Part("alast") RequestBody alast,
            @Part("ofirst") RequestBody ofirst,
            @Part("omiddle") RequestBody omiddle,
            @Part("olast") RequestBody olast,
            @Part("house_no") RequestBody house_no,
            @Part("house_name") RequestBody house_name,
            @Part("street_one") RequestBody street_one,
            @Part("street_two") RequestBody street_two,
            @Part("area_one") RequestBody area_one,
            @Part("area_two") RequestBody area_two,
            @Part("city_id") RequestBody city_id,
            @Part("city") RequestBody city,
            @Part("pincode") RequestBody pincode,
            @Part("telofc") RequestBody telofc,
            @Part("telres") RequestBody telres,
            @Part("mobile") RequestBody mobile,
            @Part("email") RequestBody email,
            @Part("firm_name") RequestBody firm_name,
            @Part("dog_name") RequestBody dog_name,
            @Part("dog_breed") RequestBody dog_breed,
            @Part("dog_sex") RequestBody dog_sex,
            @Part("dog_color") RequestBody dog_color,
            @Part("dog_age") RequestBody dog_age,
            @Part("dog_id") RequestBody dog_id,
            @Part("dog_date") RequestBody dog_date,
            @Part("vetdoc") RequestBody vetdoc,
            @Part("arv_date") RequestBody arv_date,
            @Part("dog_trans") RequestBody dog_trans,
            @Part("dog_bgt") RequestBody dog_bgt,
            @Part("dog_adpt") RequestBody dog_adpt,
            @Part("dog_out") RequestBody dog_out,
            @Part("dog_own") RequestBody dog_own,
            @Part("country") RequestBody country,
            @Part("state") RequestBody state,
            @Part("pan_card_number") RequestBody pan_card_number,
            @Part("voter_card_number") RequestBody voter_card_number,
            @Part("aadhar_number") RequestBody aadhar_number,
            @Part("other_breed") RequestBody other_breed,
            @Part("vetdoc_msvc_vci_reg_number") RequestBody vetdoc_msvc_vci_reg_number,
            @Part("dog_age_month") RequestBody dog_age_month,
            @Part("owners_photo_file") RequestBody owners_photo_file,
            @Part MultipartBody.Part ipath1,
            @Part("pets_photo_file") RequestBody pets_photo_file,
            @Part MultipartBody.Part ipath2,
            @Part("rabies_vaccination_certificate_file") RequestBody rabies_vaccination_certificate_file,
            @Part MultipartBody.Part ipath3,
            @Part("leptospirosis_vaccination_certificate_file") RequestBody leptospirosis_vaccination_certificate_file,
            @Part MultipartBody.Part ipath4,
            @Part("address_proof") RequestBody address_proof,
            @Part MultipartBody.Part ipath5,
            @Part("address_proof_second") RequestBody address_proof_second,
            @Part MultipartBody.Part ipath6,
            @Part("license_image") RequestBody license_image,
            @Part MultipartBody.Part ipath7,
            @Part("leptospirosis_vaccination_date") RequestBody leptospirosis_vaccination_date,
            @Part("is_new_register") RequestBody is_new_register,
            @Part("gst_number") RequestBody gst_number,
            @Part("driving_license") RequestBody driving_license,
            @Part("pet_id") RequestBody pet_id
    );

    /**
     * Every field here, amount included, is text, so number formatting is fixed by the caller; the
     * reply comes back raw.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("wallet_transfer")
    @FormUrlEncoded
    Call<ResponseBody> walletTranfer(
            @Field("user_id") String user_id,
            @Field("phone") String phone,
            @Field("country_code") String country_code,
            @Field("amount") String amount

    );

    /**
     * Sends is_recently as text with user_id and returns the history as a raw ResponseBody.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("wallet_history")
    @FormUrlEncoded
    Call<ResponseBody> walletHistory(
            @Field("user_id") String user_id,
            @Field("is_recently") String is_recently
    );

    /**
     * Identifies the certificate only by user_certificate_id; editLicense sends the same id
     * together with a replacement file part.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete_user_pet_certificate")
    @FormUrlEncoded
    Call<ResponseBody> deleteLicence(
            @Field("user_certificate_id") String user_certificate_id
    );

    /**
     * Differs from addPetRegister in several ways: no city_id, no owners_photo_file or
     * pets_photo_file slots (ipath1, ipath2), no gst_number, and pet_register_id replaces pet_id.
     * The five remaining file slots keep the names ipath3 to ipath7, for 60 parameters in all.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("EditPetRegister")
    @Multipart
    Call<ResponseBody> editPetRegister(
            @Part("user_id") RequestBody user_id,
            @Part("licence") RequestBody licence,
            @Part("year") RequestBody year,
            @Part("category") RequestBody category,
            @Part("ward") RequestBody ward,
            @Part("afirst") RequestBody afirst,
            @Part("amiddle") RequestBody amiddle,
            @Part("alast") RequestBody alast,
            @Part("ofirst") RequestBody ofirst,
            @Part("omiddle") RequestBody omiddle,
            @Part("olast") RequestBody olast,
            @Part("house_no") RequestBody house_no,
            @Part("house_name") RequestBody house_name,
            @Part("street_one") RequestBody street_one,
            @Part("street_two") RequestBody street_two,
            @Part("area_one") RequestBody area_one,
            @Part("area_two") RequestBody area_two,
            @Part("city") RequestBody city,
            @Part("pincode") RequestBody pincode,
            @Part("telofc") RequestBody telofc,
            @Part("telres") RequestBody telres,
            @Part("mobile") RequestBody mobile,
            @Part("email") RequestBody email,
            @Part("firm_name") RequestBody firm_name,
            @Part("dog_name") RequestBody dog_name,
            @Part("dog_breed") RequestBody dog_breed,
            @Part("dog_sex") RequestBody dog_sex,
            @Part("dog_color") RequestBody dog_color,
            @Part("dog_age") RequestBody dog_age,
            @Part("dog_id") RequestBody dog_id,
            @Part("dog_date") RequestBody dog_date,
            @Part("vetdoc") RequestBody vetdoc,
            @Part("arv_date") RequestBody arv_date,
            @Part("dog_trans") RequestBody dog_trans,
            @Part("dog_bgt") RequestBody dog_bgt,
            @Part("dog_adpt") RequestBody dog_adpt,
            @Part("dog_out") RequestBody dog_out,
            @Part("dog_own") RequestBody dog_own,
            @Part("country") RequestBody country,
            @Part("state") RequestBody state,
            @Part("pan_card_number") RequestBody pan_card_number,
            @Part("voter_card_number") RequestBody voter_card_number,
            @Part("aadhar_number") RequestBody aadhar_number,
            @Part("other_breed") RequestBody other_breed,
            @Part("vetdoc_msvc_vci_reg_number") RequestBody vetdoc_msvc_vci_reg_number,
            @Part("dog_age_month") RequestBody dog_age_month,
            @Part("rabies_vaccination_certificate_file") RequestBody rabies_vaccination_certificate_file,
            @Part MultipartBody.Part ipath3,
            @Part("leptospirosis_vaccination_certificate_file") RequestBody leptospirosis_vaccination_certificate_file,
            @Part MultipartBody.Part ipath4,
            @Part("address_proof") RequestBody address_proof,
            @Part MultipartBody.Part ipath5,
            @Part("address_proof_second") RequestBody address_proof_second,
            @Part MultipartBody.Part ipath6,
            @Part("license_image") RequestBody license_image,
            @Part MultipartBody.Part ipath7,
            @Part("leptospirosis_vaccination_date") RequestBody leptospirosis_vaccination_date,
            @Part("is_new_register") RequestBody is_new_register,
            @Part("driving_license") RequestBody driving_license,
            @Part("pet_register_id") RequestBody pet_register_id
    );

    /**
     * Needs both user_id and pet_register_id, the same key that editPetRegister sends.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("get_bmc_registration")
    @FormUrlEncoded
    Call<ResponseBody> getBmcHistory(
            @Field("user_id") String user_id,
            @Field("pet_register_id") String pet_register_id
    );

    /**
     * All five fields, including amount and payment_capture, are Strings. The reply is raw, so the
     * caller must parse whatever it contains.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("razor_order")
    @FormUrlEncoded
    Call<ResponseBody> razorOrder(
            @Field("user_id") String user_id,
            @Field("amount") String amount,
            @Field("currency") String currency,
            @Field("receipt") String receipt,
            @Field("payment_capture") String payment_capture

    );

    /**
     * Passes authentication and transaction_key through as text alongside user_id and amount.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_wallet")
    @FormUrlEncoded
    Call<ResponseBody> addWallet(
            @Field("user_id") String user_id,
            @Field("authentication") String authentication,
            @Field("transaction_key") String transaction_key,
            @Field("amount") String amount
    );

    /**
     * Takes a List of MultipartBody.Part, so any number of images can go in one request. Each
     * element must carry its own form name and filename, and an empty list sends only the id part.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_pet_image")
    @Multipart
    Call<Result> uploadImage(
            @Part("id") RequestBody id,
            @Part List<MultipartBody.Part> postImages
    );

    /**
     * Deletes by a single generic id field, the same field name that getPetData and
     * viewUserProfile use, so the value alone decides which record is meant.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete_pet_image")
    @FormUrlEncoded
    Call<Result> deleteImage(
            @Field("id") String id
    );

    /**
     * Sends user_id to get_number and returns the reply unconverted.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("get_number")
    @FormUrlEncoded
    Call<ResponseBody> callDoctor(
            @Field("user_id") String user_id

    );

    /**
     * Looks up one doctor by doctor_id and returns the raw body.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("doctor_details")
    @FormUrlEncoded
    Call<ResponseBody> getDoctorDetails(
            @Field("doctor_id") String doctor_id

    );

    /**
     * Sends call_review_status as free text together with a call_history_id and user_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("call_review")
    @FormUrlEncoded
    Call<ResponseBody> reviewCall(
            @Field("user_id") String user_id,
            @Field("call_history_id") String call_history_id,
            @Field("call_review_status") String call_review_status

    );

    /**
     * rate is a String, so any range check on it must happen before the call; feedback sends rate
     * together with feedback text to a different path.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("doctor_rating")
    @FormUrlEncoded
    Call<ResponseBody> doctorRating(
            @Field("user_id") String user_id,
            @Field("doctor_id") String doctor_id,
            @Field("rate") String rate

    );

    /**
     * This path uses hyphens, unlike most endpoints here; the pair user_id and doctor_id is the
     * whole request.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete-feedback-doctor")
    @FormUrlEncoded
    Call<ResponseBody> deleteDrFeedback(
            @Field("user_id") String user_id,
            @Field("doctor_id") String doctor_id

    );

    /**
     * Sends the same user and doctor pair as deleteDrFeedback, plus rate and the feedback text.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("feedback-rate")
    @FormUrlEncoded
    Call<ResponseBody> feedback(
            @Field("user_id") String user_id,
            @Field("doctor_id") String doctor_id,
            @Field("rate") String rate,
            @Field("feedback") String feedback

    );

    /**
     * Sends only user_id and returns the raw reply.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("deleteAccountApi")
    @FormUrlEncoded
    Call<ResponseBody> deleteAccount(
            @Field("user_id") String user_id

    );

    /**
     * Posts to get_doctor_chat_list even though the method is named for call history; user_id is
     * its only field.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("get_doctor_chat_list")
    @FormUrlEncoded
    Call<ResponseBody> getCallHistory(
            @Field("user_id") String user_id

    );

    /**
     * Posts user_id and returns the notification data as a raw body.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("notification")
    @FormUrlEncoded
    Call<ResponseBody> notification(
            @Field("user_id") String user_id

    );

    /**
     * A POST with no body whose reply is converted to AllSpinnerData.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("get_all_data")
    Call<AllSpinnerData> getAllSpinnerData();

    /**
     * The multipart counterpart of getImageUrl: post_image is a text part and imagePath the file
     * part. Either argument can be null, and it is then omitted.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("image_upload_ios")
    @Multipart
    Call<ResponseBody> addImage(
            @Part("post_image") RequestBody postImage,
            @Part MultipartBody.Part imagePath
    );

    /**
     * A POST to city with no body, mapped to Result; getCity hits the same path with a state field
     * and returns raw JSON.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("city")
    Call<Result> getAllCity();

    /**
     * The wire name cereficate_year is sent exactly as written. document_url and imagePath pair a
     * text value and a file in the usual way, with null parts omitted.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_user_pet_certificate")
    @Multipart
    Call<ResponseBody> addLicense(
            @Part("user_id") RequestBody user_id,
            @Part("pet_id") RequestBody pet_id,
            @Part("cereficate_year") RequestBody cereficate_year,
            @Part("license_name") RequestBody license_name,
            @Part("document_url") RequestBody document_url,
            @Part MultipartBody.Part imagePath
    );

    /**
     * Takes the same parts as addLicense, led by user_certificate_id, which selects the
     * certificate being changed.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("edit_user_pet_certificate")
    @Multipart
    Call<ResponseBody> editLicense(
            @Part("user_certificate_id") RequestBody user_certificate_id,
            @Part("user_id") RequestBody user_id,
            @Part("pet_id") RequestBody pet_id,
            @Part("cereficate_year") RequestBody cereficate_year,
            @Part("license_name") RequestBody license_name,
            @Part("document_url") RequestBody document_url,
            @Part MultipartBody.Part imagePath
    );

    /**
     * imagePath follows the post_image text part, and location is the last part. addPostTest sends
     * these same parts to add_post_test with latitude and longitude added.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_post")
    @Multipart
    Call<ResponseBody> addPost(
            @Part("user_id") RequestBody user_id,
            @Part("pet_id") RequestBody pet_id,
            @Part("post_content") RequestBody post_content,
            @Part("privacy") RequestBody privacy,
            @Part("post_image") RequestBody postImage,
            @Part MultipartBody.Part imagePath,
            @Part("location") RequestBody location
    );

    /**
     * Sends nine parts; apart from the path, the trailing latitude and longitude are the only
     * difference from addPost.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_post_test")
    @Multipart
    Call<ResponseBody> addPostTest(
            @Part("user_id") RequestBody user_id,
            @Part("pet_id") RequestBody pet_id,
            @Part("post_content") RequestBody post_content,
            @Part("privacy") RequestBody privacy,
            @Part("post_image") RequestBody postImage,
            @Part MultipartBody.Part imagePath,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude

    );

    /**
     * Sends pet_id and my_pet_id to single_pet_test and returns the raw reply, unlike getPetData,
     * which sends one id and returns Result.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("single_pet_test")
    @FormUrlEncoded
    Call<ResponseBody> single_pet_test(
            @Field("pet_id") String pet_id,
            @Field("my_pet_id") String my_pet_id

    );

    /**
     * A POST with no body whose reply is raw; getCity takes a state value as its only field.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("state")
    Call<ResponseBody> getState();

    /**
     * Retrofit ignores annotation order, so this is a form POST to city with one state field; it
     * returns raw JSON, unlike getAllCity.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("city")
    Call<ResponseBody> getCity(

            @Field("state") String state
    );


    /**
     * is_like is text, so the like value is whatever string the caller sends, together with
     * user_id, post_id and pet_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_like")
    @FormUrlEncoded
    Call<ResponseBody> doLike(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("pet_id") String pet_id,
            @Field("is_like") String is_like

    );

    /**
     * message carries the report text, sent with the same user, post and pet ids as addComment.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("report_post")
    @FormUrlEncoded
    Call<ResponseBody> setreportPost(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("message") String message,
            @Field("pet_id") String pet_id

    );

    /**
     * Sends the comment text with user_id, post_id and pet_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("add_comment")
    @FormUrlEncoded
    Call<ResponseBody> addComment(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("comment") String comment,
            @Field("pet_id") String pet_id

    );

    /**
     * Sends the same user, post and pet ids as addComment, without any comment text.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("comment_list")
    @FormUrlEncoded
    Call<ResponseBody> getComment(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("pet_id") String pet_id

    );

    /**
     * Sends only post_id; no user or pet id goes with the delete.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete_post")
    @FormUrlEncoded
    Call<ResponseBody> deletePost(
            @Field("post_id") String post_id

    );

    /**
     * deleteChat and revertChat send identical fields and differ only in path.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete_chat_api")
    @FormUrlEncoded
    Call<ResponseBody> deleteChat(
            @Field("pet_id") String pet_id,
            @Field("friend_pet_id") String friend_pet_id

    );

    /**
     * Mirrors deleteChat but posts to revert_chat_api.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("revert_chat_api")
    @FormUrlEncoded
    Call<ResponseBody> revertChat(
            @Field("pet_id") String pet_id,
            @Field("friend_pet_id") String friend_pet_id

    );

    /**
     * Adds comment_id to the user, post and pet ids to pick out one comment.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete_comment")
    @FormUrlEncoded
    Call<ResponseBody> deleteComment(
            @Field("user_id") String user_id,
            @Field("post_id") String post_id,
            @Field("comment_id") String comment_id,
            @Field("pet_id") String pet_id

    );

    /**
     * Sends user_id with pet_id and returns the raw reply.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("delete_pet")
    @FormUrlEncoded
    Call<ResponseBody> deletePet(
            @Field("user_id") String user_id,
            @Field("pet_id") String pet_id

    );

    /**
     * Sends four text fields; page and is_my are passed through exactly as the caller gives them.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("list_post")
    @FormUrlEncoded
    Call<ResponseBody> getListOfPost(
            @Field("user_id") String user_id,
            @Field("is_my") String is_my,
            @Field("page") String page,
            @Field("pet_id") String pet_id

    );


    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @GET("tourstatus")
    Call<JsonObject> getTourStatus(
            @Query("user_id") String user_id,
            @Query("pet_id") String pet_id
    );

/**
 * Posts user_id and pet_id to reminder and returns a JsonObject; getReminders posts to the same
 * path with location and device fields and converts the reply to Result.
 */
@Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
@POST("reminder")
@FormUrlEncoded
Call<JsonObject> getReminder(
        @Field("user_id") String user_id,
        @Field("pet_id") String pet_id
);

    /**
     * Sends no pet_id; latitude, longitude, device_type and device_token go with user_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("reminder")
    @FormUrlEncoded
    Call<Result> getReminders(
            @Field("user_id") String user_id,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude,
            @Field("device_type") String device_type,
            @Field("device_token") String device_token
    );


    /**
     * A GET with user_id and pet_id as query parameters, returning a JsonObject.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @GET("petreminder")
    Call<JsonObject> getPetReminder(
            @Query("user_id") String user_id,
            @Query("pet_id") String pet_id
    );

    /**
     * A GET whose only query parameter is user_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @GET("cleardata")
    Call<JsonObject> clearPetReminder(
            @Query("user_id") String user_id
    );

    /**
     * Declares Content-Type explicitly as application/x-www-form-urlencoded, the same type form
     * encoding already produces; the other two headers match the rest of the interface.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded", "email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("updatefcmtoken")
    Call<JsonObject> updateFcmToken(
            @Field("user_id") String user_id,
            @Field("device_type") String device_type,
            @Field("device_token") String device_token
    );



    /**
     * answer_id and answer are sent together with pet_id and user_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("updateanswer")
    @FormUrlEncoded
    Call<JsonObject> updateAnswer(
            @Field("pet_id") String pet_id,
            @Field("user_id") String user_id,
            @Field("answer_id") String answer_id,
            @Field("answer") String answer
    );

    /**
     * Cat and dog quizzes share the savequiz path. This variant sends four answers, q1 to q4, and
     * both variants also send pet_type.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("savequiz")
    Call<Result> saveCatQuiz(
            @Field("pet_id") String pet_id,
            @Field("pet_type") String pet_type,
            @Field("user_id") String user_id,
            @Field("q1") String q1,
            @Field("q2") String q2,
            @Field("q3") String q3,
            @Field("q4") String q4
    );

    /**
     * Sends seven answers, q1 to q7, to the same path as saveCatQuiz.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("savequiz")
    Call<Result> saveDogQuiz(
            @Field("pet_id") String pet_id,
            @Field("pet_type") String pet_type,
            @Field("user_id") String user_id,
            @Field("q1") String q1,
            @Field("q2") String q2,
            @Field("q3") String q3,
            @Field("q4") String q4,
            @Field("q5") String q5,
            @Field("q6") String q6,
            @Field("q7") String q7
    );

    /**
     * The only method without the email and password headers. Its path begins with api/v1 and has
     * no leading slash, so it still resolves under the base URL.
     */
    @GET("api/v1/verify-business-name")
    Call<JsonObject> getBusinessName(@Query("name") String name);

    /**
     * A GET with a user_id query parameter, supplied by the Java parameter userId.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @GET("send_due_notification")
    Call<JsonObject> getDueNotifications(
            @Query("user_id") String userId
    );

    /**
     * A form POST with a single id field; the reply is converted to ServicePet.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("getAllServices")
    Call<ServicePet> getServices(
            @Field("id") String id
    );

    /**
     * Sends user_id with latitude and longitude as text, so number formatting is up to the caller.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("addLocation")
    Call<Result> updateLocation(
            @Field("user_id") String user_id,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude


    );
    /**
     * Uploads a list of image parts with a service_id text part; the Java parameter named id
     * supplies service_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @Multipart
    @POST("addGallery")
    Call<Result> uploadServiceImage(
            @Part("service_id") RequestBody id,
            @Part List<MultipartBody.Part> postImages
    );

    /**
     * A multipart request with a user_id text part and one file part, which must carry its own
     * form name.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @Multipart
    @POST("changePic")
    Call<Result> uploadUserProfile(
            @Part("user_id") RequestBody user_id,
            @Part MultipartBody.Part imagePath
    );

    /**
     * A form POST whose only field is city, mapped to Result.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("locality")
    Call<Result> getAllLocality(
            @Field("city") String city
    );

    /**
     * Sends type and city_id and converts the reply to AllAmbulanceData.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("allAmbulance")
    Call<AllAmbulanceData> getAllAmbulanceList(
            @Field("type") String type,
            @Field("city_id") String city_id
    );
    /**
     * Sends user_id, pet_type, latitude and longitude to blood_call and maps the reply to Result.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("blood_call")
    Call<Result> getBlood(
            @Field("user_id") String user_id,
            @Field("pet_type") String pet_type,
            @Field("latitude") String latitude,
            @Field("longitude") String longitude
    );
    /**
     * Sends blood_group and need_blood as text fields, keyed by pet_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("blood_requirement")
    Call<Result> sendBloodForm(
            @Field("pet_id") String pet_id,
            @Field("blood_group") String blood_group,
            @Field("need_blood") String need_blood
    );

    //Vaccination

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("vaccination_reminders")
    Call<Result> getVaccination(
            @Field("pet_id") String pet_id,
            @Field("pet_type") String pet_type
    );

    /**
     * Sends ten parts. The Java parameter dosument_url goes out as the document part, followed by
     * docimg, the unnamed file part, so a call may send a document string, a file, or both.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @Multipart
    @POST("change_VaccStatus")
    Call<Result> changeVaccinationStatus(
            @Part("pet_id") RequestBody pet_id,
            @Part("status") RequestBody status,
            @Part("vaccination_date") RequestBody vaccination_date,
            @Part("pet_type") RequestBody pet_type,
            @Part("vac_id") RequestBody vac_id,
            @Part("record_name") RequestBody record_name,
            @Part("category") RequestBody category,
            @Part("description") RequestBody description,
            @Part("document") RequestBody dosument_url,
            @Part MultipartBody.Part docimg
    );

    //EHR apis

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @Multipart
    @POST("add_Ehr_doc")
    Call<Result> addEhr(
            @Part("pet_id") RequestBody pet_id,
            @Part("record_name") RequestBody record_name,
            @Part("category") RequestBody category,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> image1,
            @Part("document_date") RequestBody document_date
    );

    /**
     * Removes a record by its id alone.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("delete_Ehr_doc")
    Call<Result> deleteEHR(
            @Field("id") String id
    );

    /**
     * Sends the same parts as the add_Ehr_doc call plus id and file_flag; an empty image1 list
     * adds no file parts.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @Multipart
    @POST("edit_Ehr_doc")
    Call<Result> updateEhr(
            @Part("id") RequestBody id,
            @Part("pet_id") RequestBody pet_id,
            @Part("file_flag") RequestBody file_flag,
            @Part("record_name") RequestBody record_name,
            @Part("category") RequestBody category,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> image1,
            @Part("document_date") RequestBody document_date
    );

    //Claim&Aprove

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @Multipart
    @POST("claimService")
    Call<ResponseBody> addClaimProfileData(
            @Part("user_id") RequestBody user_id,
            @Part("business_name") RequestBody business_name,
            @Part("service_type") RequestBody service_type,
            @Part("reg_ser_id") RequestBody reg_ser_id,
            @Part("locations") RequestBody locations,
            @Part("description") RequestBody description,
            @Part("document_type") RequestBody document_type,
            @Part("document_number") RequestBody document_number,
            @Part("avatar") RequestBody avatar,
            @Part MultipartBody.Part ipath,
            @Part("doc_front") RequestBody doc_front,
            @Part MultipartBody.Part ipath1,
            @Part("doc_back") RequestBody doc_back,
            @Part MultipartBody.Part ipath2,
            @Part("claimed_contact") RequestBody claimed_contact,
            @Part("contact") RequestBody contact,
            @Part("home_service") RequestBody home_service,
            @Part("all_over_mumbai") RequestBody all_over_mumbai,
            @Part("city_id") RequestBody cityId,
            @Part("father_name") RequestBody fatherName,
            @Part("dob") RequestBody dob,
            @Part("address_as_per_doc") RequestBody addressAsPerDoc,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @Part("state") RequestBody state
    );

    //COMMUNITY Messages

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("message_friend_list")
    Call<Result> messageFriendList(
            @Field("pet_id") String pet_id
    );
    /**
     * Sends channel_id for a pet and friend pair. This path spells channel in full, while
     * genrateDoctorChannle sends chanel_id.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @FormUrlEncoded
    @POST("update_channel_friend_list")
    Call<ResponseBody> genrateChannle(
            @Field("pet_id") String pet_id,
            @Field("friend_pet_id") String friend_pet_id,
            @Field("channel_id") String channel_id
    );

    /**
     * The wire names chat_id and chanel_id are sent exactly as written.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("update_doctor_chat_chanel")
    @FormUrlEncoded
    Call<ResponseBody> genrateDoctorChannle(
            @Field("chat_id") String chat_id,
            @Field("chanel_id") String chanel_id
    );


    /**
     * The reply is converted to Addteam; the image_path text part and the unnamed file part come
     * last.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("addTeam")
    @Multipart
    Call<Addteam> addTeam(
            @Part("service_id") RequestBody service_id,
            @Part("name") RequestBody name,
            @Part("description") RequestBody description,
            @Part("image_path") RequestBody image_path,
            @Part MultipartBody.Part multipart

    );

    /**
     * Takes the same parts as addTeam, preceded by team_id, which names the team to edit.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("editTeam")
    @Multipart
    Call<Addteam> EditTeam(
            @Part("team_id") RequestBody team_id,
            @Part("service_id") RequestBody service_id,
            @Part("name") RequestBody name,
            @Part("description") RequestBody description,
            @Part("image_path") RequestBody image_path,
            @Part MultipartBody.Part multipart

    );


    /**
     * Posts type with area to call_ambulance and returns raw JSON, whereas getAllAmbulanceList
     * posts type with city_id to allAmbulance and converts the reply to AllAmbulanceData.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("call_ambulance")
    @FormUrlEncoded
    Call<ResponseBody> getAllAmbulances(
            @Field("type") String type,
            @Field("area") String area


    );

    /**
     * Sends service_id with user_id and returns the raw reply.
     */
    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("sendContactNow")
    @FormUrlEncoded
    Call<ResponseBody> sendContactNow(
            @Field("service_id") String service_id,
            @Field("user_id") String user_id
    );



    //articles section

    @Headers({"email:api@example.com", "password:YOUR_API_PASSWORD"})
    @POST("articlesCategory")
    Call<ResponseBody> articlesCategory();

}
