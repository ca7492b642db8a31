// Stand-in for the Cocos2d-x engine's helper (org.cocos2dx.lib): runs a task on the running
// activity's GL thread, here the main looper.
package org.cocos2dx.lib;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
