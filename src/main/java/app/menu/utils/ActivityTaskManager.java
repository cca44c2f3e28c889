/*
 * Keeps a name-to-activity registry so code can check whether a screen is still open and close it
 * by name. Entries hold weak references, so the registry never keeps a finished activity alive. A
 * dead or finishing entry is pruned the next time its name is queried. All access goes through
 * synchronized methods on the single, lazily created instance.
 */
package app.menu.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 按名称（类的简单名）记录打开的 Activity
 */
public class ActivityTaskManager {

    private static ActivityTaskManager instance;

    /**
     * Needs no concurrent map of its own, because every read and write happens inside a
     * synchronized method of this instance.
     */
    private final Map<String, WeakReference<Activity>> activityMap = new HashMap<String, WeakReference<Activity>>();

    private ActivityTaskManager() {
    }

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    /**
     * 记录 Activity，同名的旧记录被替换
     */
    public synchronized void putActivity(String name, Activity activity) {
        activityMap.put(name, new WeakReference<Activity>(activity));
    }

    /**
     * 是否有该名称且未结束的 Activity
     */
    public synchronized boolean containsName(String name) {
        WeakReference<Activity> ref = activityMap.get(name);
        if (ref == null) {
            return false;
        }
        Activity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            // Prunes the stale entry so the map does not keep growing with collected references.
            activityMap.remove(name);
            return false;
        }
        return true;
    }

    /**
     * 移除记录并结束该 Activity
     */
    public synchronized void removeActivity(String name) {
        // Removing first means the name is gone even when the activity was already collected or is
        // finishing, in which case finish is not called.
        WeakReference<Activity> ref = activityMap.remove(name);
        Activity activity = ref == null ? null : ref.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
