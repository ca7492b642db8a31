/*
 * Sets up the SDK in two stages, once per process through initInApplication and once per activity
 * through initInActivity. It then forwards each lifecycle call to BN and, for creation,
 * destruction and results, to GameEnvironment as well.
 */
package com.talsaren.slots;

import android.content.Intent;
import android.os.Bundle;

import com.cybelix.bn.manager.BN;
import com.elreria.extensionlib.GameEnvironment;
import com.elreria.extensionlib.NativeListener;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity the game runs in: sets up the BN SDK and the extension library, and hands the
 * activity's lifecycle and results on to them.
 */
public class AppActivity extends Cocos2dxActivity {

    /** Made once per process, with the SDK's application set-up; each new activity takes it over. */
    private static NativeListener sListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity reuses the listener and skips the process-wide set-up, so only the
        // activity-level calls below repeat.
        if (sListener == null) {
            sListener = new NativeListener();
            BN.initInApplication(getApplication(), sListener);
        }
        // Points the shared listener at this activity, so SDK callbacks reach the newest one.
        sListener.setAppActivity(this);
        BN.initInActivity(this);
        GameEnvironment.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BN.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BN.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BN.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BN.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK and the extension library release their parts before the activity's own teardown
        // runs.
        BN.onDestory(this);
        GameEnvironment.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BN.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both receivers see every result, whatever its request code.
        BN.onActivityResult(this, requestCode, resultCode, data);
        GameEnvironment.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameEnvironment.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
