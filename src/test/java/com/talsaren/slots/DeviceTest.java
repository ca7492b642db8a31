/*
 * Checks the device and app readings that GameEquipment, JavaExport and SystemUtil give, plus
 * vibration and the store-page launch, by changing Robolectric shadow state for telephony,
 * connectivity, the vibrator and installed packages. Each reading is taken right after a shadow
 * change, so the order of set and assert inside a test matters. The IMEI and network-type readings
 * change between calls as the shadows change, which shows the exports read system state anew on
 * each call.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.cybelix.bn.utils.SystemUtil;
import com.elreria.extensionlib.GameEquipment;
import com.elreria.extensionlib.JavaExport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void deviceAndAppInfo() {
        Activity activity = AppHarness.start().get();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setNetworkCountryIso("de");
        // Without READ_PHONE_STATE the IMEI comes back as an empty string; after the grant the
        // device id set on the shadow is returned.
        assertEquals("", GameEquipment.getIMEI());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", GameEquipment.getIMEI());
        assertEquals(Build.MODEL, GameEquipment.getModel());
        assertEquals(Build.VERSION.RELEASE, GameEquipment.getOSVer());
        assertEquals("local-instabug-token", GameEquipment.getMeta("instabug_token"));
        // An unknown meta key gives an empty string, not null.
        assertEquals("", GameEquipment.getMeta("no_such_key"));
        assertEquals("1.0", GameEquipment.getGameVer());
        assertEquals("com.talsaren.slots", GameEquipment.getPackageName());
        // The user country matches the network country ISO set on the telephony shadow above.
        assertEquals("de", JavaExport.getUserCountry());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Net type codes as asserted: wifi gives 1, a mobile network gives 3 when its extra info
        // is CMNET and 2 for another value such as internet, and no active network gives -1.
        assertEquals(1, GameEquipment.getNetType());
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("CMNET");
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        assertEquals(3, GameEquipment.getNetType());
        // The extra info is changed on the network already set as active, and the next reading
        // differs, so the type is worked out from the current info at each call.
        shadowOf(mobile).setExtraInfo("internet");
        assertEquals(2, GameEquipment.getNetType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, GameEquipment.getNetType());

        // The SDK's reading on a device without a mobile radio.
        ConnectivityManager appConnectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info and a connected wifi entry on the application context's
        // manager, getBNConnectState reports BNwifi.
        shadowOf(appConnectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(appConnectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(SystemUtil.BNConnectState.BNwifi, SystemUtil.getBNConnectState(activity));
    }

    @Test
    public void vibrationRunsHalfASecondAndStops() {
        Activity activity = AppHarness.start().get();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate starts a 500 ms vibration on the Vibrator service, and cancelVibrate stops that
        // same vibration.
        JavaExport.vibrate();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        JavaExport.cancelVibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void storePageOpensInTheStoreAppElseOnTheWeb() {
        ShadowActivity activity = shadowOf(AppHarness.start().get());
        String web = "https://play.google.com/store/apps/details?id=";
        // An empty package name starts nothing. With a package name but no store app installed,
        // the web prefix plus the package is opened; once com.android.vending is installed, the
        // market details URI is used instead.
        JavaExport.launchAppDetail("", "com.android.vending", web);
        assertNull(activity.getNextStartedActivity());
        JavaExport.launchAppDetail("com.talsaren.slots", "com.android.vending", web);
        assertEquals(web + "com.talsaren.slots", activity.getNextStartedActivity().getDataString());
        AppHarness.installPackage("com.android.vending");
        JavaExport.launchAppDetail("com.talsaren.slots", "com.android.vending", web);
        assertEquals("market://details?id=com.talsaren.slots", activity.getNextStartedActivity().getDataString());
    }
}
