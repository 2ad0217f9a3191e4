/*
 * Maps one feed response through Gson. The outer PetFeed carries a success flag and a list of
 * posts; each post is a Data with its own list of LikedUser entries. Only Data and LikedUser
 * implement Serializable, so a single post can be passed on alone while the page wrapper cannot.
 * Both nested classes are static, so Gson can build them without an outer instance.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the social feed (list_post).
 */
public class PetFeed {
    private Boolean success;
    /**
     * The implicit no-arg constructor that Gson runs assigns this empty list, so getData() gives
     * an empty list, not null, when the key is missing.
     */
    @Expose
    @SerializedName("data")
    private List<Data> data = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One post. Serializable, because it travels as the "postdata" extra; it is also cached as
     * JSON and read back with Gson.
     */
    public static class Data implements Serializable {
        /**
         * The int fields read 0 when their key is absent, so an id or petId of 0 cannot be told
         * from a missing value.
         */
        @Expose
        @SerializedName("id")
        private int id;
        @Expose
        @SerializedName("user_id")
        private int userId;
        @Expose
        @SerializedName("pet_id")
        private int petId;
        @Expose
        @SerializedName("pet_name")
        private String petName;
        @Expose
        @SerializedName("pet_image")
        private String petImage;
        @Expose
        @SerializedName("post_content")
        private String postContent;
        /**
         * "" for a post without a picture.
         */
        @Expose
        @SerializedName("post_image")
        private String postImage;
        @Expose
        @SerializedName("location")
        private String location;
        /**
         * updatedAt is kept as the server's text; no parsing or time-zone handling happens here.
         */
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * likeCount, commentCount, isLike and likedUser are the only post fields with setters, so
         * they are the only ones that can change after parsing; the rest stay as received.
         */
        @Expose
        @SerializedName("like_count")
        private int likeCount;
        @Expose
        @SerializedName("comment_count")
        private int commentCount;
        /**
         * 1 when the viewing pet likes the post, else 0.
         */
        @Expose
        @SerializedName("is_like")
        private int isLike;
        /**
         * "1" when the post's pet belongs to the viewer.
         */
        @Expose
        @SerializedName("own_pet")
        private String ownPet;
        @Expose
        @SerializedName("liked_user")
        private List<LikedUser> likedUser = new ArrayList<>();

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public int getPetId() {
            return petId;
        }

        public String getPetName() {
            return petName;
        }

        public String getPetImage() {
            return petImage;
        }

        public String getPostContent() {
            return postContent;
        }

        public String getPostImage() {
            return postImage;
        }

        public String getLocation() {
            return location;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        /**
         * ownPet is text while isLike is an int, so test it with "1".equals(getOwnPet()) rather
         * than as a number.
         */
        public String getOwnPet() {
            return ownPet;
        }

        /**
         * Returns the live list, so adding or removing a LikedUser through it changes the post
         * itself.
         */
        public List<LikedUser> getLikedUser() {
            return likedUser;
        }

        public void setLikedUser(List<LikedUser> likedUser) {
            this.likedUser = likedUser;
        }
    }

    /**
     * A pet that likes a post.
     */
    public static class LikedUser implements Serializable {
        /**
         * LikedUser's int ids read 0 when absent, like those of Data.
         */
        @Expose
        @SerializedName("pet_id")
        private int petId;
        @Expose
        @SerializedName("pet_name")
        private String petName;
        @Expose
        @SerializedName("user_id")
        private int userId;
        @Expose
        @SerializedName("user_name")
        private String userName;

        public int getPetId() {
            return petId;
        }

        public void setPetId(int petId) {
            this.petId = petId;
        }

        public String getPetName() {
            return petName;
        }

        public void setPetName(String petName) {
            this.petName = petName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
