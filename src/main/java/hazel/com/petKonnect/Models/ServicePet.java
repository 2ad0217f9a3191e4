package hazel.com.petKonnect.Models;

/**
 * Reply type of RetrofitApi.getServices, which no screen calls; none of its fields are read.
 */
public class ServicePet {
}
