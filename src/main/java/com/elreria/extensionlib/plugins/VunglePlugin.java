/*
 * Wraps the Vungle video-ad SDK as a plugin. initPlugin sets up the SDK once and turns its ad
 * events into JavaScript events. excutePluginAction plays an ad only when the SDK reports one
 * ready. App resume and pause calls are queued to one background thread, which keeps them in
 * order.
 */
package com.elreria.extensionlib.plugins;

import android.content.Context;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VunglePlugin extends PluginBase {
    private VunglePub vunglePub = null;
    // The SDK's onResume and onPause run on this one thread, in the order they were called.
    private static final ExecutorService sLifecycleThread = Executors.newSingleThreadExecutor();

    @Override
    public void initPlugin(Context context, JSONObject params) {
        super.initPlugin(context, params);
        // Only the first successful call sets up the SDK. Later calls ignore their params.
        if (vunglePub == null) {
            try {
                // If vungleId is missing, the exception is caught and vunglePub stays null, so
                // every later action reports the not-playable error.
                String vungleId = params.getString("vungleId");
                vunglePub = VunglePub.getInstance();
                vunglePub.init(context, vungleId);
                vunglePub.setEventListeners(new EventListener() {
                    @Override
                    public void onAdEnd(boolean completedView, boolean isCTAClicked) {
                        // For example, a watched ad that was not clicked sends "true|false".
                        String ret = (completedView?"true":"false")+"|"+(isCTAClicked?"true":"false");
                        $callEventToJS("onAdEnd", ret);
                    }

                    @Override
                    public void onAdUnavailable(String eventId) {
                        $callEventToJS("onAdUnavailable", eventId);
                    }

                    @Override
                    public void onAdPlayableChanged(boolean isAdPlayable) {
                        $callEventToJS("onAdPlayableChanged", isAdPlayable ? "true" : "false");
                    }

                    @Override
                    public void onAdStart() {
                    }

                    @Override
                    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                        $callEventToJS("onVideoView", isCompletedView ? "true" : "false");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void excutePluginAction(String type, String params, int callback) {
        if (vunglePub != null && vunglePub.isAdPlayable()) {
            // When an ad is playable, an action type other than playAd plays nothing but still
            // answers "success".
            if (type.equals("playAd")) {
                vunglePub.playAd();
                // The JavaScript onAdStart event is sent from here, because the SDK's onAdStart
                // callback is empty.
                $callEventToJS("onAdStart","");
            }
            $callBackToJSOnce(callback, "success");
        }else {
            $callBackToJSOnce(callback, "Error,不可播放vungle视频");
        }
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        if (vunglePub != null) {
            vunglePub.clearEventListeners();
            // With the field null, later resume and pause calls skip the SDK, and actions answer
            // with the error.
            vunglePub = null;
        }
    }

    @Override
    public void onResume() {
        if (vunglePub != null) {
            // Kept here, as onDestroyed may clear the field before the thread runs.
            final VunglePub pub = vunglePub;
            sLifecycleThread.execute(new Runnable() {
                @Override
                public void run() {
                    pub.onResume();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Pause is queued behind any earlier resume on the same thread, so the SDK sees the calls
        // in the order they happened.
        if (vunglePub != null) {
            final VunglePub pub = vunglePub;
            sLifecycleThread.execute(new Runnable() {
                @Override
                public void run() {
                    pub.onPause();
                }
            });
        }
    }
}
