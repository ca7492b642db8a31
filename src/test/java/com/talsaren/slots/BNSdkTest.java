/*
 * Checks that provider lookups, feature queries and the calls routed to providers answer as the
 * bundled configuration says, under Robolectric with the game activity started by AppHarness.
 * Answers that depend on an installed package are asserted before and after
 * AppHarness.installPackage, so each pair shows the switch. Two tests first call
 * AppHarness.resetSdk, then pass or write their own configuration and read back what the managers
 * made of it. The last test needs no Android state and checks how the sign base string is built
 * from a map.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.base.IBNListener;
import com.cybelix.bn.bridge.BNBridgeData;
import com.cybelix.bn.config.ConfigManager;
import com.cybelix.bn.config.ConfigParser;
import com.cybelix.bn.frame.bn.IBNFrame;
import com.cybelix.bn.frame.user.IUserFrame;
import com.cybelix.bn.manager.BN;
import com.cybelix.bn.manager.BNManager;
import com.cybelix.bn.thirdparty.BNThirdPartyManager;
import com.cybelix.bn.thirdparty.facebook.FacebookWrapper;
import com.cybelix.bn.utils.MapUtil;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class BNSdkTest {

    @Test
    public void providerQueriesAnswerFromTheConfigAndUserCallsReachFacebook() {
        AppActivity activity = AppHarness.start().get();
        // The same id 700 gives a different name for the English and the Chinese enum, while 702
        // is read with the default language.
        assertEquals("facebook", BN.getProviderNames("700", IBNFrame.LanguageTypeEnum.kLanguageTypeEnglish));
        assertEquals("脸书", BN.getProviderNames("700", IBNFrame.LanguageTypeEnum.kLanguageTypeChinese));
        assertEquals("googleplay", BN.getProviderNames("702", IBNFrame.LanguageTypeEnum.kLanguageTypeDefault));
        assertTrue(BN.getThirdPartyInstance("700") instanceof FacebookWrapper);
        assertEquals("700", BN.getLoginProviderId());
        // Pay providers depend on what is installed: before the Google Play services package is
        // present the map is empty, and after installing it the map holds googleplay with id 702.
        assertEquals(Collections.emptyMap(), BN.getPayProviderNamesAndIds());
        AppHarness.installPackage("com.google.android.gms");
        assertEquals(Collections.singletonMap("googleplay", "702"), BN.getPayProviderNamesAndIds());
        assertArrayEquals(new String[]{"700"}, BN.getShareProviderIds());
        assertArrayEquals(new String[]{"701"}, BN.getStatisticsProviderIds());
        // login counts as supported, trackEvent and pay count as only-supported functions, and
        // enterRoom fails both queries.
        assertTrue(BN.isSupportedFunc("login"));
        assertTrue(BN.isOnlySupportedFunc("trackEvent"));
        assertTrue(BN.isOnlySupportedFunc("pay"));
        assertFalse(BN.isSupportedFunc("enterRoom"));
        assertFalse(BN.isOnlySupportedFunc("enterRoom"));

        // These calls return nothing; the test only needs each of them to complete without
        // throwing with the configured providers.
        BN.switchAccount("t");
        BN.submitRoleInfo(new HashMap<String, String>());
        BN.showSuspendBall(IUserFrame.SuspendBallPlaceEnum.kSuspendBallTopLeft);
        BN.popExitDialog();
        BN.pause();
        // Sharing a link through 700 starts one share activity, and the image share to 701 starts
        // none, which the null from the second getNextStartedActivity shows.
        BN.shareLink("700", "Win", "Big win", "https://example.com/win");
        BN.shareImg("701", new String[]{"a.png"});
        assertEquals(ShareDialog.ACTION_SHARE, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        BN.invite("700", "https://app.link/slots", "https://example.com/p.png");
        // isCanInvite for 700 turns true only once the com.facebook.katana package is installed.
        assertFalse(BN.isCanInvite("700"));
        AppHarness.installPackage("com.facebook.katana");
        assertTrue(BN.isCanInvite("700"));
    }

    @Test
    public void framesWithoutAProviderLogAndReturn() {
        // With the default config, the update, speech, sub-user, channel and crash-report calls
        // find no provider; the test passes only if they log and return instead of throwing.
        AppHarness.start();
        BN.updateApp();
        BN.enterChatRoom(1);
        BN.startTalk(1, "nick");
        BN.loginSubUser("user");
        BN.logoutSubUser("1");
        BN.setAppChannel("8", "play");
        BN.reportThrowable("8", new RuntimeException("boom"));
        // No speech provider id is configured, so both speech calls log with provider id -1.
        assertEquals(0, BNManager.getInstance().getSpeechProviderId().length);
        assertEquals(Arrays.asList("please check your providerId, -1do not supported enterChatRoom !!!",
                "please check your providerId, -1do not supported startTalk !!!"), AppHarness.logs("SpeechFrameManager"));
        // setAppChannel and reportThrowable with id 8 each leave the same line under the
        // PayFrameManager tag, two lines in all.
        assertEquals(Collections.nCopies(2, "check your providerId, the mCrashReportIds do not contains 8 !"),
                AppHarness.logs("PayFrameManager"));
    }

    @Test
    public void callersAppIdAndKeyOverrideTheConfigs() {
        AppHarness.resetSdk();
        BN.initInApplication(RuntimeEnvironment.getApplication(), "myId", "myKey", new IBNListener() {
            @Override
            public void onCallback(BNResultCode result, String cpProviderId, String msg) {
            }
        });
        // The pay server URL carries myId in its path and the app key reads back as myKey, so the
        // values passed to initInApplication win over the configured ones.
        assertEquals("http://localhost:18765/api/pay/v2/myId/create/googleplay", BNBridgeData.getBNPayServer("googleplay"));
        assertEquals("myKey", BNBridgeData.getAppKey());
    }

    @Test
    public void configKeepsItsOrderAndSkipsAProviderWithoutClassName() throws Exception {
        AppHarness.resetSdk();
        Application application = RuntimeEnvironment.getApplication();
        File config = new File(application.getCacheDir(), "BNProvider.json");
        FileWriter writer = new FileWriter(config);
        // The keys 703, 9, 1 are deliberately not in numeric order, and entry 9 has Params but no
        // ClassName.
        writer.write("{\"703\":{\"ClassName\":\"com.cybelix.bn.thirdparty.vungle.VungleWrapper\",\"Params\":{\"vungle_id\":\"v\"}},"
                + "\"9\":{\"Params\":{}},\"1\":{\"ClassName\":\"com.cybelix.bn.bridge.BNBridgeManager\"}}");
        writer.close();
        new ConfigParser(application).refreshConfig(config.getPath());
        // getAllProviderIds keeps the key order of the file rather than sorting the ids.
        assertEquals(Arrays.asList("703", "9", "1"), ConfigManager.getInstance().getAllProviderIds());
        BNThirdPartyManager.getInstance().init();
        // With no ClassName, init makes no instance for 9, while 1 is built from its class name;
        // only 703 ends up as an ad provider.
        assertNull(BNThirdPartyManager.getInstance().getBNThirdParty("9"));
        assertNotNull(BNThirdPartyManager.getInstance().getBNThirdParty("1"));
        assertEquals(Arrays.asList("703"), BNThirdPartyManager.getInstance().getAdProviderIds());
    }

    @Test
    public void signBaseIsSortedByKey() {
        // The map iterates keys in reverse order, so an ascending result shows
        // putPairsSequenceAndTogether sorts the keys itself: appId, goodsId, price, each joined as
        // key=value with an ampersand between pairs.
        Map<String, String> pairs = new TreeMap<String, String>(Collections.reverseOrder());
        pairs.put("appId", "10001");
        pairs.put("price", "0.99");
        pairs.put("goodsId", "gold100");
        assertEquals("appId=10001&goodsId=gold100&price=0.99", MapUtil.putPairsSequenceAndTogether(pairs));
    }
}
