/*
 * Parses the comment_list reply into the comments of one post and that post's own data. Gson fills
 * both lists through the no-arg constructor, so either one stays an empty list when its key is
 * missing. Each comment row carries its text, the writer's user id and name, and a pet name and
 * picture.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to comment_list: the comments of a post and the post itself.
 */
public class CommentList {
    @Expose
    @SerializedName("data")
    private List<Data> data = new ArrayList<>();
    /**
     * The post arrives as a list, and an empty list means no post data came back, so check its
     * size before reading the first entry.
     */
    @Expose
    @SerializedName("post_data")
    private List<PostData> post_data = new ArrayList<>();

    public List<Data> getData() {
        return data;
    }

    public List<PostData> getPost_data() {
        return post_data;
    }

    public static class Data {
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("comment")
        private String comment;
        /**
         * The int id of the comment's writer, which is 0 when the key is absent.
         */
        @Expose
        @SerializedName("comment_user_id")
        private int commentUserId;
        @Expose
        @SerializedName("pet_name")
        private String petName;
        @Expose
        @SerializedName("user_name")
        private String userName;
        @Expose
        @SerializedName("pet_image")
        private String petImage;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        public int getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public int getCommentUserId() {
            return commentUserId;
        }

        public String getPetName() {
            return petName;
        }

        public String getUserName() {
            return userName;
        }

        public String getPetImage() {
            return petImage;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }
    }

    /**
     * The post, as in the feed, plus the avatar of the viewing pet. It is written back as JSON and
     * read again as a PetFeed.Data.
     */
    public static class PostData extends PetFeed.Data {
        /**
         * The only field added to the inherited post fields.
         */
        @Expose
        @SerializedName("my_pet_image")
        private String myPetImage;

        public String getMyPetImage() {
            return myPetImage;
        }
    }
}
