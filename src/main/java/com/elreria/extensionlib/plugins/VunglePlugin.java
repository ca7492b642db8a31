package com.elreria.extensionlib.plugins;

import android.content.Context;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

public class VunglePlugin extends PluginBase {
    private VunglePub vunglePub = null;

    @Override
    public void initPlugin(Context context, JSONObject params) {
        super.initPlugin(context, params);
        // Skips setup when already initialised. A missing "vungleId" is only logged, and vunglePub
        // stays null, so every later action answers with an error.
        if (vunglePub == null) {
            try {
                String vungleId = params.getString("vungleId");
                vunglePub = VunglePub.getInstance();
                vunglePub.init(context, vungleId);
                vunglePub.setEventListeners(new EventListener() {
                    @Override
                    public void onAdEnd(boolean completedView, boolean isCTAClicked) {
                        // Reports as "completed|clicked", e.g. a finished view without a click
                        // gives "true|false".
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
                    public void onVideoView(boolean b, int i, int i2) {
                        $callEventToJS("onVideoView", b ? "true" : "false");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void excutePluginAction(String type, String params, int callback) {
        // Only "playAd" plays an ad. Any other type still answers "success" while an ad is
        // playable.
        if (vunglePub != null && vunglePub.isAdPlayable()) {
            if (type.equals("playAd")) {
                vunglePub.playAd();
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
        // After this, the next initPlugin builds a fresh SDK setup.
        if (vunglePub != null) {
            vunglePub.clearEventListeners();
            vunglePub = null;
        }
    }

    @Override
    public void onResume() {
        if (vunglePub != null) {
            // The SDK's onResume and onPause each run on a new thread, so their order against each
            // other is not fixed.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    vunglePub.onResume();
                }
            });
            thread.start();
        }
    }

    @Override
    public void onPause() {
        if (vunglePub != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    vunglePub.onPause();
                }
            });
           thread.start();
        }
    }
}
