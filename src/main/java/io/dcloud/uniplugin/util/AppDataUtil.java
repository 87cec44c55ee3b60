/*
 * Lets plug-in code read the token with a static call instead of going through the Kotlin object's
 * INSTANCE.
 */
package io.dcloud.uniplugin.util;

/**
 * The plug-in's view of the app's cached data.
 */
public class AppDataUtil {
    public static String getToken() {
        return com.mivevio.live.ext.AppDataUtil.INSTANCE.getToken();
    }
}
