package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment order made by razor_order; amount is in paise.
 */
public class RazorIdModel {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("amount")
    private int amount;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
