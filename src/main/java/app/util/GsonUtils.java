/*
 * JSON helpers around Gson that convert strings to objects and back. They return null for null
 * input and for any exception instead of throwing. Each call builds a new Gson. The variants
 * differ only in configuration: plain Gson keeps its defaults, the builder variants exclude just
 * static fields, and toJsonAlt writes only fields marked with Expose. Parse failures log the full
 * input under the GsonUtil tag.
 */
package app.util;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import com.google.gson.GsonBuilder;

public class GsonUtils {
    /**
     * 解析json
     *
     * @param jsonStr String
     * @param clazz   class of T
     * @param <T>     class
     * @return T
     */

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        if (jsonStr == null) {
            return null;
        }
        T target = null;
        try {
            Gson gson = new Gson();
            // The result is also null when the JSON text is the literal null.
            target = gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GsonUtil", "Parse object from json string failed->" + jsonStr);
        }
        return target;
    }


    /**
     * Taking a reflect Type lets generic targets, such as a list built from a TypeToken, be
     * parsed. T comes from the call site, so a mismatched target only fails where the result is
     * used.
     */
    public static <T> T fromJsonType(String jsonStr, Type type) {
        if (jsonStr == null) {
            return null;
        }
        T target = null;
        try {
            GsonBuilder eBuilder = new GsonBuilder();
            // Naming the modifiers replaces Gson's default exclusion of static and transient
            // fields, so transient fields are read and written here, unlike in fromJson and
            // toJsonPlain.
            eBuilder.excludeFieldsWithModifiers(Modifier.STATIC);
            Gson gson = eBuilder.create();

            target = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GsonUtil", "Parse object from json string failed->" + jsonStr);
        }
        return target;
    }


    /**
     * Same configuration as fromJsonType, but the Class argument types the result directly.
     */
    public static <T> T fromJsonClass(String jsonStr, Class<T> type) {
        if (jsonStr == null) {
            return null;
        }
        T target = null;
        try {
            GsonBuilder eBuilder = new GsonBuilder();
            eBuilder.excludeFieldsWithModifiers(Modifier.STATIC);
            Gson gson = eBuilder.create();
            target = gson.fromJson(jsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GsonUtil", "Parse object from json string failed->" + jsonStr);
        }
        return target;
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        String json = null;
        try {
            GsonBuilder eBuilder = new GsonBuilder();
            eBuilder.excludeFieldsWithModifiers(Modifier.STATIC);
            Gson gson = eBuilder.create();

            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Uses Gson defaults, so both static and transient fields are skipped.
     */
    public static String toJsonPlain(Object obj) {
        if (obj == null) {
            return null;
        }
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Configures the builder with excludeFieldsWithoutExposeAnnotation() instead of excludeFieldsWithModifiers(STATIC), so its output can differ from toJson.
     */
    public static String toJsonAlt(Object obj) {
        if (obj == null) {
            return null;
        }
        String json = null;
        try {
            GsonBuilder eBuilder = new GsonBuilder();
            eBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = eBuilder.create();

            json = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
}
