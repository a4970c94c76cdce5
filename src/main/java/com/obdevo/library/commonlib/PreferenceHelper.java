/*
 * Wraps one SharedPreferences file held in a static field, so newInstance must run before any read
 * or write or they throw NullPointerException. Each write opens an editor, stores one value and
 * commits it. Each read returns the stored value or a default.
 */
package com.obdevo.library.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，在 Application 中用 newInstance 初始化一次
 */
public class PreferenceHelper {
    private static SharedPreferences preferences;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param name    配置文件名
     */
    public static void newInstance(Context context, String name) {
        // The application context keeps the static field from holding an activity; calling again
        // points every later call at the new file name.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void write(String key, String value) {
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which is ignored here.
        preferences.edit().putString(key, value).commit();
    }

    public static void write(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public static void write(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void write(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 默认值 false
     */
    public static boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    /**
     * Reading a key stored with a different type throws ClassCastException, for example
     * readBoolean on a key written with write(key, 5).
     */
    public static boolean readBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 默认值 0
     */
    public static int readInt(String key) {
        return readInt(key, 0);
    }

    public static int readInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * 默认值 0
     */
    public static long readLong(String key) {
        // Unlike the other readers, there is no overload that takes a default.
        return preferences.getLong(key, 0);
    }

    /**
     * 默认值 null
     */
    public static String readString(String key) {
        return readString(key, null);
    }

    public static String readString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
