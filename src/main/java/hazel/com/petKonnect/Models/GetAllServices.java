package hazel.com.petKonnect.Models;

/**
 * A service type (grooming, boarding …), filled from id, title, description and image;
 * check marks it as chosen.
 */
public class GetAllServices {
    private int id;
    private String title;
    private String description;
    private String image;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
