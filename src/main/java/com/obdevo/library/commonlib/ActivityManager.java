/*
 * Keeps a list of live activities in push order so they can be finished one at a time or all at
 * once. getInstance creates the single manager on first use. pushActivity skips nulls and entries
 * already present, popActivity drops an entry and finishes it unless it is already finishing or
 * destroyed, and exitActivity finishes every entry.
 */
package com.obdevo.library.commonlib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 入栈
     */
    public void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 出栈并关闭该 Activity（已关闭的不再重复关闭）
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void exitActivity() {
        // The loop walks a copy taken before clearing, so a popActivity reached during the loop
        // only touches the emptied list and not the one being iterated.
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
