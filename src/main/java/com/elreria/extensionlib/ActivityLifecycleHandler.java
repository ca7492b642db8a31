package com.elreria.extensionlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Tells its listeners when the app's activities come to the foreground, all go to the background,
 * and are all destroyed. A second init keeps the counts but drops the listeners added before it,
 * so it does not double the events.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();

        void onDestroyed();
    }

    private static ActivityLifecycleHandler sInstance = null;

    private final Application mApplication;
    private final ArrayList<Listener> mListeners = new ArrayList<Listener>();
    private int mStarted = 0;
    // The activity that first calls init is already created.
    private int mCreated = 1;

    private ActivityLifecycleHandler(Application application) {
        mApplication = application;
    }

    public static void init(Activity activity) {
        if (sInstance == null || sInstance.mApplication != activity.getApplication()) {
            sInstance = new ActivityLifecycleHandler(activity.getApplication());
            sInstance.mApplication.registerActivityLifecycleCallbacks(sInstance);
        } else {
            sInstance.mListeners.clear();
        }
    }

    public static ActivityLifecycleHandler get() {
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCreated++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) {
            for (Listener listener : mListeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mStarted > 0 && --mStarted == 0) {
            for (Listener listener : mListeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCreated > 0 && --mCreated == 0) {
            for (Listener listener : mListeners) {
                listener.onDestroyed();
            }
        }
    }
}
