/*
 * Gson model of the wallet history: the current balance and a list of entries, each with its type,
 * amount, other party and time.
 */
package hazel.com.petKonnect.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet history. Amounts arrive as strings, as in Result.
 */
public class AllTransaction {
    /**
     * The balance arrives as a string and has to be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("current_amount")
    private String currentAmount;
    /**
     * Starts empty, so a reply without "data" still gives a list to iterate.
     */
    @Expose
    @SerializedName("data")
    private List<Data> data = new ArrayList<>();

    public String getCurrentAmount() {
        return currentAmount;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        /**
         * 0 added by the user, 1 received, 2 sent, 3 call, 4 referral, 5 dog licence.
         */
        @Expose
        @SerializedName("transaction_type")
        private int transactionType;
        /**
         * Also a string; parse it before adding or comparing amounts.
         */
        @Expose
        @SerializedName("amount")
        private String amount;
        /**
         * The name and mobile of the other party on an entry where money came in.
         */
        @Expose
        @SerializedName("receive_from")
        private String receiveFrom;
        @Expose
        @SerializedName("receive_from_user_mobile")
        private String receiveFromUserMobile;
        /**
         * The other party on an entry where money went out.
         */
        @Expose
        @SerializedName("transfer_to")
        private String transferTo;
        /**
         * Kept exactly as the server sends it; any formatting is left to the screen that shows it.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;

        public int getTransactionType() {
            return transactionType;
        }

        public String getAmount() {
            return amount;
        }

        public String getReceiveFrom() {
            return receiveFrom;
        }

        public String getReceiveFromUserMobile() {
            return receiveFromUserMobile;
        }

        public String getTransferTo() {
            return transferTo;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
