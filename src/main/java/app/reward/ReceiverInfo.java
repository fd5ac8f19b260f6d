/*
 * Gson model of a prize recipient's contact details; the JSON key "receive" maps to receiverName,
 * and every other field keeps its key's name.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

public class ReceiverInfo {

    @SerializedName("receive")
    public String receiverName;
    @SerializedName("phone")
    public String phone;
    @SerializedName("qq")
    public String qq;
    @SerializedName("awards")
    public String awards;
    @SerializedName("address")
    public String address;
}
