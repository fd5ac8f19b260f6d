/*
 * A Gson-bound holder for a single enable flag, kept as a string.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public class ToggleConfig {
    @SerializedName("enable")
    public String enable;

    public ToggleConfig(String enable) {
        this.enable = enable;
    }
}
