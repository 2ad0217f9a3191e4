package hazel.com.petKonnect.Models;

/**
 * Reply to get_all_data: the spinner lists of Result (pet_type, pet_breed, blood_type,
 * EHR_category) under another name.
 */
public class AllSpinnerData extends Result {
}
