/*
 * Holds a reminders response: a success flag and message, a list of reminder strings, vaccination
 * entries, an int notification value, and the same wallet, referral and charge fields that
 * PetResult carries. Every field is public and also has a plain getter and setter, so values can
 * be changed either way, and nothing is checked or derived. VaccinationReminder describes one
 * entry with four status flags, quiz text and ids, and pet and user ids.
 */
package hazel.com.petKonnect.Models;

import java.util.List;

public class Reminder {

    /**
     * A primitive boolean, unlike PetResult's Boolean, so it reads false rather than null when
     * never set.
     */
    public boolean success;
    public String message;
    /**
     * Both lists have no initial value and their getters return them directly, so they are null
     * until assigned.
     */
    public List<String> reminders;
    public List<VaccinationReminder> vaccination_reminder;
    /**
     * Defaults to 0 when never set; nothing here gives other values a meaning.
     */
    public int notification;
    /**
     * These five strings use the same names as the JSON keys PetResult maps for wallet, referral,
     * day and night charges and yearly registration. Like those, they hold raw text with no
     * parsing.
     */
    public String wallet_amount;
    public String referral_code;
    public String day_charges_amount;
    public String night_charges_amount;
    public String petRegistationYearlyAmount;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getReminders() {
        return reminders;
    }

    public void setReminders(List<String> reminders) {
        this.reminders = reminders;
    }

    public List<VaccinationReminder> getVaccination_reminder() {
        return vaccination_reminder;
    }

    public void setVaccination_reminder(List<VaccinationReminder> vaccination_reminder) {
        this.vaccination_reminder = vaccination_reminder;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public String getWallet_amount() {
        return wallet_amount;
    }

    public void setWallet_amount(String wallet_amount) {
        this.wallet_amount = wallet_amount;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getDay_charges_amount() {
        return day_charges_amount;
    }

    public void setDay_charges_amount(String day_charges_amount) {
        this.day_charges_amount = day_charges_amount;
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

    /**
     * Static nested, so entries can be created without a Reminder instance.
     */
    public static class VaccinationReminder {
        /**
         * The four flags are independent and all false by default. Nothing here keeps them
         * mutually exclusive, so an entry can report no state or several at once.
         */
        public boolean due;
        public boolean done;
        public boolean overdue;
        public boolean never;
        /**
         * All nine strings share one declaration and start null; next_vaccination is kept as text
         * with no date parsing.
         */
        public String question,question_title,tour_quiz_answer,  title, essential_text, next_vaccination,user_id,pet_id,pet_type;
        /**
         * Both ints read 0 when unset, which cannot be told apart from a real value of 0.
         */
        public int tour_quiz_id,answer_id;

        /**
         * The accessors that follow neither validate nor convert, so each setter stores exactly
         * what it is given, null included.
         */
        public String getPet_type() {
            return pet_type;
        }

        public void setPet_type(String pet_type) {
            this.pet_type = pet_type;
        }

        public boolean isDue() {
            return due;
        }

        public void setDue(boolean due) {
            this.due = due;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isNever() {
            return never;
        }

        public void setNever(boolean never) {
            this.never = never;
        }

        public String getEssential_text() {
            return essential_text;
        }

        public void setEssential_text(String essential_text) {
            this.essential_text = essential_text;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public boolean isOverdue() {
            return overdue;
        }

        public void setOverdue(boolean overdue) {
            this.overdue = overdue;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public void setQuestion_title(String question_title) {
            this.question_title = question_title;
        }

        public String getTour_quiz_answer() {
            return tour_quiz_answer;
        }

        public void setTour_quiz_answer(String tour_quiz_answer) {
            this.tour_quiz_answer = tour_quiz_answer;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public int getTour_quiz_id() {
            return tour_quiz_id;
        }

        public void setTour_quiz_id(int tour_quiz_id) {
            this.tour_quiz_id = tour_quiz_id;
        }

        public String getNext_vaccination() {
            return next_vaccination;
        }

        public void setNext_vaccination(String next_vaccination) {
            this.next_vaccination = next_vaccination;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * pet_id is a string here, matching the string petId in PetResult.
         */
        public String getPet_id() {
            return pet_id;
        }

        public void setPet_id(String pet_id) {
            this.pet_id = pet_id;
        }
    }
}
