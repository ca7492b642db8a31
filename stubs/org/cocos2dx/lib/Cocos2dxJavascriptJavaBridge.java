// Stand-in for the Cocos2d-x JS bridge (org.cocos2dx.lib). There is no JS engine here: each script
// the game's JavaScript would have received is logged under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
