/*
 * Keeps a static registry of plugins, each keyed by the simple name of its class, and sends calls
 * between the JavaScript side of a Cocos2d-x game and those plugins. initCore must run first: it
 * stores the Activity, registers the built-in InstabugPlugin, and hooks app foreground, background
 * and destroy events so they reach every registered plugin. initAllPlugins then creates and
 * configures plugins from a JSON list, and excutePluginAction sends named actions to them. Results
 * go back to JavaScript on the GL thread, as evaluated script strings whose arguments are escaped
 * by escapeJs.
 */
package com.elreria.extensionlib.plugins;

import android.app.Activity;
import android.util.Log;

import com.elreria.extensionlib.ActivityLifecycleHandler;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCore {
    private final static String TAG = "PluginCore";
    /**
     * Shared by every static method. A key must match a class name in this package, because
     * initAllPlugins builds the class from it by reflection.
     */
    private static HashMap<String, PluginBase> pluginMap = new HashMap<String, PluginBase>();
    /**
     * initAllPlugins and excutePluginActionInUITheard use this Activity, so calling them before
     * initCore fails.
     */
    private static Activity mContext = null;

    //初始化插件核心
    public static void initCore(final Activity context) {
        mContext = context;
        //初始化生命周期
        ActivityLifecycleHandler.init(context);
        // The map is read at event time, so plugins added later by initAllPlugins also get
        // lifecycle events.
        ActivityLifecycleHandler.get().addListener(new ActivityLifecycleHandler.Listener() {
            @Override
            public void onBecameForeground() {
                for (Map.Entry<String, PluginBase> entry : pluginMap.entrySet()) {
                    entry.getValue().onResume();
                }
            }

            @Override
            public void onBecameBackground() {
                for (Map.Entry<String, PluginBase> entry : pluginMap.entrySet()) {
                    entry.getValue().onPause();
                }
            }

            @Override
            public void onDestroyed() {
                for (Map.Entry<String, PluginBase> entry : pluginMap.entrySet()) {
                    entry.getValue().onDestroyed();
                }
            }
        });
        //手动初始化第一个插件
        pluginMap.clear();
        pluginMap.put("InstabugPlugin", new InstabugPlugin(mContext));
    }

    //查找插件
    private static PluginBase getPluginByName(String pluginName) {
        return pluginMap.get(pluginName);
    }

    //初始化所有插件
    public static void initAllPlugins(final String params) {
        // Plugin setup runs on the UI thread, even when the caller is on another thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " initAllPlugins ");
                try {
                    // The expected shape is an array of objects, such as
                    // [{"pluginName":"VunglePlugin","params":{...}}]. Each object needs both keys.
                    JSONArray jsonArray = new JSONArray(params);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject oj = jsonArray.getJSONObject(i);
                        String pluginName = oj.getString("pluginName");
                        PluginBase plugin = pluginMap.get(pluginName);
                        // A plugin that is already registered is reused and gets initPlugin again
                        // with the new params. Otherwise the class must sit in this package and
                        // have a no-argument constructor.
                        if (plugin==null) {    //初始化插件
                            Class<?> pluginClass = Class.forName("com.elreria.extensionlib.plugins." + pluginName);
                            plugin = (PluginBase) pluginClass.newInstance();
                            pluginMap.put(pluginName, plugin);
                        }
                        plugin.initPlugin(mContext, oj.getJSONObject("params"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //执行插件action
    public static void excutePluginAction(String pluginName, String action, String params, int callback) {
        Log.d(TAG, " excutePluginAction: " + pluginName + "  action:" + action);
        PluginBase plugin = getPluginByName(pluginName);
        if (plugin != null) {
            try {
                plugin.excutePluginAction(action, params, callback);
            } catch (Exception e) {
                Log.e(TAG, "excutePluginAction Error ：" + pluginName + " ：" + params);
                $callBackToJSOnce(callback, "error, "+pluginName + " excutePluginAction");
            }
        } else {
            Log.e(TAG, " Not found ：" + pluginName);
            $callBackToJSOnce(callback, "error, "+pluginName+"Not found!");
        }
    }

    //在UI主线程中执行
    public static void excutePluginActionInUITheard(final String pluginName, final String action, final String params, final int callback) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginCore.excutePluginAction(pluginName, action, params, callback);
            }
        });
    }



    //触发js事件
    public static void $callEventToJS(final String pluginName, final String event, final String params) {
        // An empty plugin name sends nothing to JavaScript.
        if (pluginName.isEmpty()) return;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Each argument is escaped and then wrapped in single quotes. For the event
                // onAdEnd with params true|false, this produces
                // javaCallbackHandler('<name>','onAdEnd','true|false').
                String _safeStr = String.format("try { require('PluginCore').javaCallbackHandler('%s','%s','%s'); }catch (error){cc.warn(error.message);}", escapeJs(pluginName), escapeJs(event), escapeJs(params));
                Cocos2dxJavascriptJavaBridge.evalString(_safeStr);
            }
        });
    }

    //触发js回调
    public static void $callBackToJSOnce(final int callbackId, final String params) {
        // A callback id of 0 means the caller wants no reply.
        if (callbackId==0) return;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The id sits inside quotes, so 42 reaches JavaScript as the string '42'.
                String _safeStr = String.format("try { require('PluginCore').javaCallbackHandlerOnce('%d','%s'); }catch (error){cc.warn(error.message);}", callbackId, escapeJs(params));
                Cocos2dxJavascriptJavaBridge.evalString(_safeStr);
            }
        });
    }

    //转义为单引号js字符串内容；null保持原样
    private static String escapeJs(String value) {
        // For a null input, String.format prints null, so JavaScript receives the text 'null'.
        if (value == null) return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line inside a JavaScript string literal, so they are
                // written as escapes.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
