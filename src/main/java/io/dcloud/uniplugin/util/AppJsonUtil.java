/*
 * Builds the runtime List<clazz> type Gson needs; with a plain List.class, the elements would come
 * back as untyped maps instead of clazz objects.
 */
package io.dcloud.uniplugin.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AppJsonUtil {
    /**
     * Parses a JSON array into a list of clazz.
     */
    public static <T> List<T> parseStringToList(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
