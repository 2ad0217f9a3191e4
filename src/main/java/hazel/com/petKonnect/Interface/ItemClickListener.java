package hazel.com.petKonnect.Interface;

import hazel.com.petKonnect.Models.Reminder;

/**
 * Reports a date picked for a vaccination row; startDate is "yyyy-MM-dd".
 */
public interface ItemClickListener {
    void onItemClick(Reminder.VaccinationReminder userPet, String pet_id, String user_id, String answer_id, String startDate);
}
