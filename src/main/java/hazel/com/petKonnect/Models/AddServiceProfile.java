/*
 * Gson model of the reply to adding or editing a service: a message plus a nested object holding
 * the saved service id.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to postService and editService. register_services carries the id of the saved service.
 */
public class AddServiceProfile {
    private String message;
    @Expose
    @SerializedName("register_services")
    private RegisterServices registerServices;

    public String getMessage() {
        return message;
    }

    public RegisterServices getRegisterServices() {
        return registerServices;
    }

    /**
     * serviceId stays 0 when the key is missing from the reply.
     */
    public static class RegisterServices {
        @Expose
        @SerializedName("service_id")
        private int serviceId;

        public int getServiceId() {
            return serviceId;
        }
    }
}
