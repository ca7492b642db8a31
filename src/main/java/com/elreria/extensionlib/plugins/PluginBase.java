package com.elreria.extensionlib.plugins;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of every plugin. PluginCore makes a plugin by name with its public no-argument
 * constructor and keeps it under its simple class name, the name its events carry to JS.
 */
public abstract class PluginBase {

    public void initPlugin(Context context, JSONObject params) {
    }

    public abstract void excutePluginAction(String type, String params, int callback);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyed() {
    }

    //触发js事件
    protected void $callEventToJS(String event, String params) {
        PluginCore.$callEventToJS(getClass().getSimpleName(), event, params);
    }

    //触发js回调
    protected void $callBackToJSOnce(int callback, String params) {
        PluginCore.$callBackToJSOnce(callback, params);
    }
}
