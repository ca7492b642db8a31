/*
 * Runs a JavaScript string on the Cocos2d-x GL thread, wrapped in a JS try/catch that reports
 * failures through cc.warn; scriptStr is a format argument, so any % signs in it pass through
 * unchanged.
 */
package com.elreria.extensionlib;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameHelper {
    public static void callOnGLThread(final String scriptStr) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String _safeStr = String.format("try { %s } catch (error){cc.warn(error.message);}",scriptStr);
                    Cocos2dxJavascriptJavaBridge.evalString(_safeStr);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
