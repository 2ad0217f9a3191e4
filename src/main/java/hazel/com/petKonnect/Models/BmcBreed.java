package hazel.com.petKonnect.Models;

/**
 * A breed name of the municipal licence form, filled from the "breed" key of get_breed.
 */
public class BmcBreed {
    private String breed;

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }
}
