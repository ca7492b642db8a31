/*
 * Receives result callbacks and relays them to the script layer. Each callback is moved onto the
 * GL thread of the activity set with setAppActivity, and its code is matched against three
 * inclusive ranges of BNResultCode values. The matching bn.sdk login, logout or pay handler is
 * then called with the code, provider id and message as quoted strings. Codes outside the ranges
 * are only logged, and callbacks that arrive before setAppActivity are dropped.
 */
package com.elreria.extensionlib;

import android.util.Log;

import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeListener implements IBNListener {
	
	private Cocos2dxActivity mAppActivity = null;

    public void setAppActivity(Cocos2dxActivity app) {
        mAppActivity = app;
    }

    // 转义字符串，使其可安全放入JS双引号字符串字面量中
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added for quotes and newlines are
        // not doubled: input a"b\c becomes a\"b\\c.
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }
     
    @Override
    public void onCallback(final BNResultCode resultCode, final String providerId, final String msg) {
        if(mAppActivity != null) {
            mAppActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	Log.d("NativeListener", "onCallback, resultCode = " + resultCode.getIntValue());
                	// The ranges depend on the int values of these constants. A null providerId or
                	// msg passes through escapeJs as null, and String.format writes it as the text
                	// null inside the quotes.
                	if(resultCode.getIntValue() >= BNResultCode.LOGIN_THIRD_INFO_PARSE_SERVER.getIntValue()
                			&& resultCode.getIntValue() <= BNResultCode.LOGIN_THIRD_INFO_PARSE_LOCAL.getIntValue()) {
                		Cocos2dxJavascriptJavaBridge.evalString(String.format("if(bn && bn.sdk){ bn.sdk.onThirdLoginResult(\"%s\", \"%s\", \"%s\");}", String.valueOf(resultCode.getIntValue()), escapeJs(providerId), escapeJs(msg)));
                	}
                	else if(resultCode.getIntValue() >= BNResultCode.LOGOUT_SUCCESS.getIntValue()
                			&& resultCode.getIntValue() <= BNResultCode.LOGOUT_ERROR.getIntValue()) {
                		Cocos2dxJavascriptJavaBridge.evalString(String.format("if(bn && bn.sdk){ bn.sdk.onThirdLogoutResult(\"%s\", \"%s\", \"%s\");}", String.valueOf(resultCode.getIntValue()), escapeJs(providerId), escapeJs(msg)));
                	}
                	else if(resultCode.getIntValue() >= BNResultCode.GOOGLE_RESULT_OK.getIntValue()
                				&& resultCode.getIntValue() <= BNResultCode.NO_CONFIG.getIntValue()) {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("if(bn && bn.sdk){ bn.sdk.onThirdPayResult(\"%s\", \"%s\", \"%s\");}", String.valueOf(resultCode.getIntValue()), escapeJs(providerId), escapeJs(msg)));
                    }
                    else {
                        Log.i("resultCode", String.valueOf(resultCode.getIntValue()));
                        Log.i("providerId", String.valueOf(providerId));
                        Log.i("msg", String.valueOf(msg));
                    }
                }
            });
        }
    }
}
