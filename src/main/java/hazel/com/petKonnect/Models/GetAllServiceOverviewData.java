/*
 * Holds one overview row as a bean of sixteen text fields, each with a getter and setter and no
 * logic. No field the row owns names its kind; the kind follows only from which fields were
 * filled. Code that reads rows must therefore know the kind already or test which group is
 * non-null.
 */
package hazel.com.petKonnect.Models;

/**
 * One row of a service provider's overview. The same class holds the about block, a
 * gallery image, a team member or a review; only the fields of its kind are set.
 */
public class GetAllServiceOverviewData {
    /**
     * Fields outside the row's kind stay null, since none has a default, so check a getter's
     * result for null before calling methods on it.
     */
    private String about_aboutdata;
    private String about_address;
    /**
     * Opening times are two free strings. No check makes from earlier than to, and no format is
     * fixed.
     */
    private String about_timing_from;
    private String about_timing_to;
    private String working_days;
    /**
     * The gallery id is text like every other field here, so compare it with equals.
     */
    private String service_gallary_id;
    private String service_gallary_name;
    /**
     * team_avatar and review_avatar are plain strings; this class neither loads them as images nor
     * checks their form.
     */
    private String team_name;
    private String team_desc;
    private String team_avatar;
    private String review_name;
    /**
     * review_stars is text, so the caller must parse a numeric rating, and a missing one is null,
     * not 0.
     */
    private String review_stars;
    private String review_title;
    private String review_desc;
    private String review_avatar;
    /**
     * review_date is stored as received, so sorting reviews by it compares strings, not dates,
     * unless it is parsed first.
     */
    private String review_date;

    public String getAbout_aboutdata() {
        return about_aboutdata;
    }

    public void setAbout_aboutdata(String about_aboutdata) {
        this.about_aboutdata = about_aboutdata;
    }

    public String getAbout_address() {
        return about_address;
    }

    public void setAbout_address(String about_address) {
        this.about_address = about_address;
    }

    public String getAbout_timing_from() {
        return about_timing_from;
    }

    public void setAbout_timing_from(String about_timing_from) {
        this.about_timing_from = about_timing_from;
    }

    public String getAbout_timing_to() {
        return about_timing_to;
    }

    public void setAbout_timing_to(String about_timing_to) {
        this.about_timing_to = about_timing_to;
    }

    public String getWorking_days() {
        return working_days;
    }

    public void setWorking_days(String working_days) {
        this.working_days = working_days;
    }

    public String getService_gallary_id() {
        return service_gallary_id;
    }

    public void setService_gallary_id(String service_gallary_id) {
        this.service_gallary_id = service_gallary_id;
    }

    public String getService_gallary_name() {
        return service_gallary_name;
    }

    public void setService_gallary_name(String service_gallary_name) {
        this.service_gallary_name = service_gallary_name;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_desc() {
        return team_desc;
    }

    public void setTeam_desc(String team_desc) {
        this.team_desc = team_desc;
    }

    public String getTeam_avatar() {
        return team_avatar;
    }

    public void setTeam_avatar(String team_avatar) {
        this.team_avatar = team_avatar;
    }

    public String getReview_name() {
        return review_name;
    }

    public void setReview_name(String review_name) {
        this.review_name = review_name;
    }

    public String getReview_stars() {
        return review_stars;
    }

    public void setReview_stars(String review_stars) {
        this.review_stars = review_stars;
    }

    public String getReview_title() {
        return review_title;
    }

    public void setReview_title(String review_title) {
        this.review_title = review_title;
    }

    public String getReview_desc() {
        return review_desc;
    }

    public void setReview_desc(String review_desc) {
        this.review_desc = review_desc;
    }

    public String getReview_avatar() {
        return review_avatar;
    }

    public void setReview_avatar(String review_avatar) {
        this.review_avatar = review_avatar;
    }

    public String getReview_date() {
        return review_date;
    }

    public void setReview_date(String review_date) {
        this.review_date = review_date;
    }
}
