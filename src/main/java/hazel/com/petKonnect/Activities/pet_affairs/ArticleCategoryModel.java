/*
 * Gson target for the article categories reply: a success flag and a list of categories, each with
 * an id, a name and an image URL.
 */
package hazel.com.petKonnect.Activities.pet_affairs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to articlesCategory.
 */
public class ArticleCategoryModel {
    private Boolean success;
    @Expose
    @SerializedName("category")
    private List<Category> category = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public List<Category> getCategory() {
        return category;
    }

    public static class Category {
        @Expose
        @SerializedName("id")
        private Integer id;
        @Expose
        @SerializedName("category")
        private String category;
        @Expose
        @SerializedName("image")
        private String image;

        public Integer getId() {
            return id;
        }

        public String getCategory() {
            return category;
        }

        public String getImage() {
            return image;
        }
    }
}
