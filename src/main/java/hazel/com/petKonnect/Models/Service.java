package hazel.com.petKonnect.Models;

/**
 * A service offered in the provider form's check list; checked marks it as picked.
 */
public class Service {
    private String title;
    public boolean checked;

    public String getTitle() {
        return title;
    }
}
