/*
 * Holds one blog article as Gson reads it from the keys id, title, author, date and thumb_image.
 * Every value, including id and date, is kept as a String, and with getters only the fields are
 * read-only once parsed.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article in the blog list.
 */
public class BlogData {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("author")
    private String author;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("thumb_image")
    private String thumb_image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDate() {
        return date;
    }

    public String getThumb_image() {
        return thumb_image;
    }
}
