/*
 * Checks that the game's tracking calls, through JavaExport and BN.trackEvent, each become one
 * Google Analytics hit with the expected fields.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;

import com.cybelix.bn.manager.BN;
import com.elreria.extensionlib.JavaExport;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsBecomeGoogleAnalyticsHitsOfTheirKind() {
        AppHarness.start();
        JavaExport.trackNormalEvent("spin", "win", "gold", "50");
        JavaExport.trackScreenEvent("lobby");
        JavaExport.trackErrorEvent("spin", "reel", "true");
        JavaExport.callAdjustTrack("{not json");
        JavaExport.callAdjustTrack("{\"sdk\":\"701\",\"func\":\"level\",\"action\":\"up\",\"params\":[{\"key\":\"stage\",\"value\":\"3\"}]}");
        Map<String, String> info = new HashMap<String, String>();
        info.put("coins", "x");
        BN.trackEvent("bonus", "daily", info);
        // The text that is not JSON adds no hit, so six calls give five. After the screen hit,
        // each later hit carries &cd=lobby, and "true" becomes &exf=1. The Adjust call's stage=3
        // param becomes &el=stage and &ev=3, and the non-numeric "x" leaves &ev out.
        assertEquals(Arrays.asList(
                "hit {&ea=win, &ec=spin, &el=gold, &ev=50, &t=event, &tid=UA-00000000-1}",
                "hit {&cd=lobby, &t=screenview, &tid=UA-00000000-1}",
                "hit {&cd=lobby, &exd=spin:reel, &exf=1, &t=exception, &tid=UA-00000000-1}",
                "hit {&cd=lobby, &ea=up, &ec=level, &el=stage, &ev=3, &t=event, &tid=UA-00000000-1}",
                "hit {&cd=lobby, &ea=daily, &ec=bonus, &el=coins, &t=event, &tid=UA-00000000-1}"),
                AppHarness.logs(Tracker.TAG));
    }
}
