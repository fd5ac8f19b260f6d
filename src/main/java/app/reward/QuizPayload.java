/*
 * Gson model binding the JSON "list" and "anwsers" arrays to idioms and answers.
 */
package app.reward;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public  class QuizPayload {
    @SerializedName("list")
    public List<String> idioms;

    @SerializedName("anwsers")
    public List<String> answers;
}
