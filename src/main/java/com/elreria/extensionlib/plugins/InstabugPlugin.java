package com.elreria.extensionlib.plugins;

import android.app.Activity;

import com.elreria.extensionlib.GameEquipment;
import com.instabug.library.Instabug;

/**
 * Starts Instabug with the app's token from the manifest meta-data "instabug_token"; its action
 * "show" opens Instabug's report.
 */
public class InstabugPlugin extends PluginBase {

    public InstabugPlugin(Activity activity) {
        new Instabug.Builder(activity.getApplication(), GameEquipment.getMeta("instabug_token")).build();
    }

    @Override
    public void excutePluginAction(String type, String params, int callback) {
        if (type.equals("show")) {
            Instabug.show();
            $callBackToJSOnce(callback, "success");
        } else {
            $callBackToJSOnce(callback, "Error,不支持的Instabug操作 " + type);
        }
    }
}
