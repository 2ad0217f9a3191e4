package hazel.com.petKonnect.Models;

import java.io.Serializable;

/**
 * A review of a service provider, filled from viewFeedback. Serializable, because it is handed to
 * the edit screen as an extra.
 */
public class FeedbackData implements Serializable {
    private String stars, title, description, avatar, user_name, review_id, date;

    /**
     * The rating sent as text, for example "4.0", as a number for a RatingBar.
     */
    public float getStars() {
        return Float.parseFloat(stars);
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getReview_id() {
        return review_id;
    }

    public void setReview_id(String review_id) {
        this.review_id = review_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
