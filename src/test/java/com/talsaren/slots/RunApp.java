package com.talsaren.slots;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start command: launches AppActivity in its host, Robolectric, through its whole
 * lifecycle, printing the app's log as it goes (the providers created, the scripts evaluated).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
