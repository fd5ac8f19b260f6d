/*
 * Loads the guess-idiom quiz data from the raw resource guessidioms, parses it with GsonUtils into
 * a QuizPayload, and keeps it on the shared INSTANCE so later calls reuse the parsed result. Each
 * picker calls getIdioms first and then works on its idioms and answers lists. getRandomAnswerKey
 * draws a correct key, getRandomTwoIdioms draws two idioms that contain a key, and
 * getRandomEightAnswerKeys surrounds a key with seven distinct wrong answers. The pickers return
 * null when the data or the input is missing or too short.
 */
package app.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.synevik.caishen.R;

import app.util.GsonUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GuessIdiomHelper {

    public static final GuessIdiomHelper INSTANCE = new GuessIdiomHelper();
    /**
     * Stays null until a parse succeeds; an empty read returns null without caching, so the next
     * call reads the resource again.
     */
    public QuizPayload idioms;

    public static GuessIdiomHelper getInstance() {
        return INSTANCE;
    }

    //读取raw资源文件内容为字符串
    public static String readRawResource(int resID, Context context) {
        InputStream inputStream = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = context.getResources().openRawResource(resID);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // readLine drops line terminators and the lines are joined with nothing between them,
            // so lines a and b become ab. On an exception, the text read so far is returned, which
            // may be empty.
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }


    public final QuizPayload getIdioms(Context context) {

        if (idioms == null) {
            String jsonString = readRawResource(R.raw.guessidioms, context);
            if (TextUtils.isEmpty(jsonString)) {
                Log.d("=janedoe=", "(GuessIdiomHelper.getJsonObject): error= TextUtils.isEmpty(jsonString)");
                return null;
            }
            idioms = GsonUtils.fromJson(jsonString, QuizPayload.class);
        }
        return idioms;

    }

    /***
     * 根据关键字，随机返回2个包含它的成语
     *
     * @return 2个成语
     */

    public List<String> getRandomTwoIdioms(Context context, String anwserKey) {
        //获取对象
        QuizPayload jsonObject = getIdioms(context);

        // Requires a non-empty key and at least two idioms in total; the count of matching idioms
        // is checked again below.
        if (TextUtils.isEmpty(anwserKey) || jsonObject == null || jsonObject.idioms == null || jsonObject.idioms.size() < 2) {
            Log.d("=janedoe=", "(GuessIdiomHelper.getRandom2Idioms): error= TextUtils.isEmpty(anwserKey)");
            return null;
        }

        //获取含有关键词的成语
        List<String> finalList = new ArrayList<String>();
        for (String idiom : jsonObject.idioms) {
            if (idiom.contains(anwserKey)) {
                finalList.add(idiom);
            }
        }


        //开始获取2个随机的不同的成语
        if (finalList.size() < 2) {
            Log.d("=janedoe=", "(GuessIdiomHelper.getRandom2Idioms): error= idioms.size() < 2");
            return null;
        }
        int index = RandomUtils.randomInt(0, finalList.size() - 1);
        List<String> result = new ArrayList<>();
        // The second pick is the next match, wrapping to the start: with 3 matches and index 2,
        // index2 is 0. Since there are at least 2 matches, the two positions always differ.
        int index2 = (index + 1) % finalList.size();
        result.add(finalList.get(index));
        result.add(finalList.get(index2));
        Log.d("=janedoe=", "(GuessIdiomHelper.getRandom2Idioms): result=" + result);
        return result;
    }


    /***
     * 随机返回 8个答案
     *
     * @return         1个正确答案7个错误答案
     */

    public List<String> getRandomEightAnswerKeys(String correctAnwserKey, Context context) {

        QuizPayload jsonObject = getIdioms(context);

        if (jsonObject == null || jsonObject.answers == null || jsonObject.answers.size() < 8) {
            Log.d("=janedoe=", "(GuessIdiomHelper.getRandom8AnwserKeys): error= jsonObject == null");
            return null;
        }

        if (TextUtils.isEmpty(correctAnwserKey)) {
            Log.d("=janedoe=", "(GuessIdiomHelper.getRandom8AnwserKeys): error= TextUtils.isEmpty(correctAnwserKey)");
            return null;
        }

        List<String> anwsers = new ArrayList<>();


        // Draws until seven different wrong answers are collected, skipping the correct key and
        // repeats, so the loop ends only when answers holds at least seven distinct values other
        // than the correct key.
        do {
            String wrongAnwser = RandomUtils.randomElement(jsonObject.answers);
            if (wrongAnwser.equals(correctAnwserKey) || anwsers.contains(wrongAnwser)) {
                continue;
            }
            anwsers.add(wrongAnwser);
        } while (anwsers.size() < 7);

        // The correct key is inserted at the index from RandomUtils.randomInt(0, 7), shifting
        // later wrong answers right, so the result has eight entries with the correct one at a
        // varying position.
        anwsers.add(RandomUtils.randomInt(0, 7), correctAnwserKey);

        Log.d("=janedoe=", "(GuessIdiomHelper.getRandom8AnwserKeys): anwsers= " + anwsers);
        return anwsers;
    }

    /***
     * 一条语句，随机返回一个正确答案
     *
     * @return 正确答案
     */

    public String getRandomAnswerKey(Context context) {
        QuizPayload jsonObject = getIdioms(context);

        if (jsonObject == null) {
            Log.d("=janedoe=", "(GuessIdiomHelper.getRandomAnwserKey): error= jsonObject == null");
            return null;
        }

        String correctAnwserKey = RandomUtils.randomElement(jsonObject.answers);
        Log.d("=janedoe=", "(GuessIdiomHelper.getRandomAnwserKey): correct key= " + correctAnwserKey);
        return correctAnwserKey;
    }


}
