package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to state. The list of states comes under "city", as its getter is named.
 */
public class StateModel {
    private Boolean success;
    @Expose
    @SerializedName("city")
    private List<State> city = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public List<State> getCity() {
        return city;
    }

    public static class State {
        @Expose
        @SerializedName("state_name")
        private String stateName;

        public String getStateName() {
            return stateName;
        }
    }
}
