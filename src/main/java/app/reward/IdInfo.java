/*
 * Gson model that maps the JSON "id" field onto userId.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

public class IdInfo {
    @SerializedName("id")
    public String userId;
}
