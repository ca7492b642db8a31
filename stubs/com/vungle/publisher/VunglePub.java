// Stand-in for Vungle's SDK (com.vungle.publisher); Vungle's ad service is not rebuilt here. After
// init with a non-empty app id an ad becomes playable, a moment later on the main looper as when
// it has loaded, and the listeners then hear onAdPlayableChanged. playAd "plays" it the same way: the
// listeners hear onAdStart, onVideoView and onAdEnd(true, false), or onAdUnavailable when no ad
// is playable.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

    private static final String TAG = "VungleStandIn";
    private static final int AD_DURATION_MILLIS = 15000;
    private static VunglePub sInstance = null;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> mListeners = new ArrayList<EventListener>();
    private boolean mAdPlayable = false;

    public static VunglePub getInstance() {
        if (sInstance == null) {
            sInstance = new VunglePub();
        }
        return sInstance;
    }

    public void init(Context context, final String appId) {
        Log.i(TAG, "init " + appId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdPlayable = appId != null && !appId.isEmpty();
                for (EventListener listener : listeners()) {
                    listener.onAdPlayableChanged(mAdPlayable);
                }
            }
        });
    }

    public void setEventListeners(EventListener... listeners) {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
    }

    public void clearEventListeners() {
        mListeners.clear();
    }

    public boolean isAdPlayable() {
        return mAdPlayable;
    }

    public void playAd() {
        final boolean playable = mAdPlayable;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners()) {
                    if (playable) {
                        listener.onAdStart();
                        listener.onVideoView(true, AD_DURATION_MILLIS, AD_DURATION_MILLIS);
                        listener.onAdEnd(true, false);
                    } else {
                        listener.onAdUnavailable("no ad is playable");
                    }
                }
            }
        });
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    private List<EventListener> listeners() {
        return new ArrayList<EventListener>(mListeners);
    }
}
