/*
 * Launches AppActivity under Robolectric and checks what the start sets up: the window flag, the
 * provider wrapper for each configured id, the app id and package name, and the billing report. It
 * also checks that permission and activity results, GL-thread scripts and the Instabug plugin
 * reach their targets.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.cybelix.bn.bridge.BNBridgeData;
import com.cybelix.bn.manager.BN;
import com.elreria.extensionlib.GameEquipment;
import com.elreria.extensionlib.GameHelper;
import com.elreria.extensionlib.plugins.PluginCore;
import com.instabug.library.Instabug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchSetsUpTheGameAndEveryConfiguredProvider() {
        ActivityController<AppActivity> controller = AppHarness.start();
        Activity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Ids and expected class names pair up by index, e.g. "702" with GooglePlayWrapper.
        String[] expected = {"BNBridgeManager", "FacebookWrapper", "GoogleAnalysticsWrapper", "GooglePlayWrapper", "VungleWrapper"};
        String[] ids = {"1", "700", "701", "702", "703"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], BN.getThirdPartyInstance(ids[i]).getClass().getSimpleName());
        }
        assertEquals("10001", BNBridgeData.getAppId());
        assertEquals("com.talsaren.slots", GameEquipment.getPackageName());
        // Without Play's billing service the start reports it to the game.
        assertEquals(Arrays.asList("if(bn && bn.sdk){ bn.sdk.onThirdPayResult(\"310\", \"702\", \"in-app billing service is unavailable\");}"),
                AppHarness.scripts());
        // Runs the rest of the lifecycle so the onPause, onStop and onDestroy forwarding executes
        // without throwing.
        controller.pause().stop().destroy();
    }

    @Test
    public void permissionAnswersReachThePermissionRequester() {
        AppActivity activity = AppHarness.start().get();
        // One granted and one denied permission give one log line each, in order.
        activity.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.VIBRATE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Activity.RESULT_OK is -1, the value the expected log shows.
        activity.onActivityResult(4, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("requestCode = 3, android.permission.READ_PHONE_STATE granted",
                "requestCode = 3, android.permission.VIBRATE denied",
                "onActivityResult requestCode = 4, resultCode = -1"), AppHarness.logs("PermissionRequester"));
    }

    @Test
    public void scriptRunsOnTheGlThreadInsideTryCatch() {
        AppHarness.start();
        GameHelper.callOnGLThread("cc.log('100%')");
        // Index 0 is the billing report made at start, so the test's own script is at index 1.
        assertEquals(Arrays.asList("try { cc.log('100%') } catch (error){cc.warn(error.message);}"),
                AppHarness.scripts().subList(1, 2));
    }

    @Test
    public void instabugStartsAtLaunchAndShowsItsReport() {
        AppHarness.start();
        // The token comes from the manifest meta-data that InstabugPlugin's constructor reads.
        assertTrue(AppHarness.logs(Instabug.TAG).contains("started with token local-instabug-token"));
        PluginCore.excutePluginAction("InstabugPlugin", "show", "", 7);
        // An unsupported action still answers its callback, with the error text.
        PluginCore.excutePluginAction("InstabugPlugin", "hide", "", 8);
        // "show" starts Instabug's report activity.
        assertEquals(Instabug.ACTION_REPORT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // Callback ids 7 and 8 come back as the first argument of javaCallbackHandlerOnce.
        assertEquals(Arrays.asList(
                "try { require('PluginCore').javaCallbackHandlerOnce('7','success'); }catch (error){cc.warn(error.message);}",
                "try { require('PluginCore').javaCallbackHandlerOnce('8','Error,不支持的Instabug操作 hide'); }catch (error){cc.warn(error.message);}"),
                AppHarness.scripts().subList(1, 3));
    }
}
