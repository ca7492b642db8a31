/*
 * Checks that plugins named in a JSON list are created by name, answer actions through PluginCore
 * and are told of activity lifecycle changes, and that ads play and report their events both
 * through a plugin and through the configured ad provider. Results are read as script strings
 * recorded by AppHarness, built from the ONCE template for a call's own answer and the EVENT
 * template for events a plugin raises. RecordingPlugin.calls records the lifecycle calls the
 * plugin receives, in order.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;

import com.cybelix.bn.frame.ads.IAdsFrame;
import com.cybelix.bn.manager.BN;
import com.elreria.extensionlib.GameEnvironment;
import com.elreria.extensionlib.plugins.PluginCore;
import com.elreria.extensionlib.plugins.RecordingPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    /**
     * ONCE carries the call id and its answer; EVENT carries the plugin name, event name and
     * value.
     */
    private static final String ONCE = "try { require('PluginCore').javaCallbackHandlerOnce('%d','%s'); }catch (error){cc.warn(error.message);}";
    private static final String EVENT = "try { require('PluginCore').javaCallbackHandler('%s','%s','%s'); }catch (error){cc.warn(error.message);}";

    @Test
    public void pluginsAreMadeByNameAnsweredAndToldOfTheLifecycle() {
        ActivityController<AppActivity> controller = AppHarness.start();
        // A second set-up of the game environment must not double the lifecycle events.
        GameEnvironment.getInstance().init(controller.get());
        PluginCore.initAllPlugins("[{\"pluginName\":\"RecordingPlugin\",\"params\":{\"k\":\"v\"}},"
                + "{\"pluginName\":\"NoSuchPlugin\",\"params\":{}}]");
        // The echo action first raises an event from the plugin, then answers call id 5 with the
        // same text.
        PluginCore.excutePluginAction("RecordingPlugin", "echo", "hi", 5);
        // NoSuchPlugin was listed but not found at init, so the action for id 6 is answered with a
        // not-found error.
        PluginCore.excutePluginActionInUITheard("NoSuchPlugin", "play", "", 6);
        PluginCore.excutePluginAction("NoSuchPlugin", "play", "", 0);
        assertEquals(Arrays.asList(String.format(EVENT, "RecordingPlugin", "echo", "hi"), String.format(ONCE, 5, "hi"),
                String.format(ONCE, 6, "error, NoSuchPluginNot found!")), AppHarness.scripts().subList(1, 4));

        // pause-stop, restart-resume and pause-stop-destroy give pause, resume, pause and
        // destroyed once each after the init with its params, although GameEnvironment was set up
        // twice.
        controller.pause().stop();
        controller.restart().resume();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("init {\"k\":\"v\"}", "pause", "resume", "pause", "destroyed"), RecordingPlugin.calls);
    }

    @Test
    public void vunglePluginPlaysAnAdAndReportsItsEvents() {
        AppHarness.start();
        PluginCore.initAllPlugins("[{\"pluginName\":\"VunglePlugin\",\"params\":{\"vungleId\":\"v-1\"}}]");
        // Idling first lets the ad get ready before playAd; the events then arrive in order:
        // playable, start, the success answer for id 9, video view and end.
        AppHarness.idle();
        PluginCore.excutePluginAction("VunglePlugin", "playAd", "", 9);
        assertEquals(Arrays.asList(
                String.format(EVENT, "VunglePlugin", "onAdPlayableChanged", "true"),
                String.format(EVENT, "VunglePlugin", "onAdStart", ""),
                String.format(ONCE, 9, "success"),
                String.format(EVENT, "VunglePlugin", "onVideoView", "true"),
                String.format(EVENT, "VunglePlugin", "onAdEnd", "true|false")), AppHarness.scripts().subList(1, 6));
    }

    @Test
    public void vunglePluginWithoutAnIdAnswersAnError() {
        AppHarness.start();
        // Without vungleId in params, playAd answers call id 3 with an error string.
        PluginCore.initAllPlugins("[{\"pluginName\":\"VunglePlugin\",\"params\":{}}]");
        PluginCore.excutePluginAction("VunglePlugin", "playAd", "", 3);
        assertEquals(Arrays.asList(String.format(ONCE, 3, "Error,不可播放vungle视频")), AppHarness.scripts().subList(1, 2));
    }

    @Test
    public void bnPlaysTheConfiguredAdAndReportsStartAndEnd() {
        AppHarness.start();
        final List<String> events = new ArrayList<String>();
        // The listener for provider 703 records start, end with its two flags, and unavailable.
        BN.setAdEventListener("703", new IAdsFrame.EventListener() {
            @Override
            public void onAdStart() {
                events.add("start");
            }

            @Override
            public void onAdEnd(boolean success, boolean userCancelled) {
                events.add("end " + success + " " + userCancelled);
            }

            @Override
            public void onAdUnavailable(String reason) {
                events.add("unavailable");
            }
        });
        BN.playAd("703");
        AppHarness.idle();
        BN.clearAdListeners("703");
        BN.playAd("703");
        AppHarness.idle();
        // The first play gives start and an end with success true and no user cancel; after
        // clearAdListeners the second play adds one more start.
        assertEquals(Arrays.asList("start", "end true false", "start"), events);
    }
}
