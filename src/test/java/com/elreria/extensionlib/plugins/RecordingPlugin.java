/*
 * Test plugin that logs each lifecycle call into the static calls list and answers each action
 * with an event and a callback, both carrying the params.
 */
package com.elreria.extensionlib.plugins;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A plugin the game could name: it records what PluginCore hands it and echoes its actions. */
public class RecordingPlugin extends PluginBase {

    /**
     * Static, so it keeps calls across instances until a test clears it.
     */
    public static final List<String> calls = new ArrayList<String>();

    @Override
    public void initPlugin(Context context, JSONObject params) {
        calls.add("init " + params);
    }

    @Override
    public void excutePluginAction(String type, String params, int callback) {
        // The action type becomes the event name.
        $callEventToJS(type, params);
        $callBackToJSOnce(callback, params);
    }

    @Override
    public void onResume() {
        calls.add("resume");
    }

    @Override
    public void onPause() {
        calls.add("pause");
    }

    @Override
    public void onDestroyed() {
        calls.add("destroyed");
    }
}
