/*
 * Drives the Facebook login, logout, share and invite paths through JavaExport and checks what
 * reaches the game, either as script strings recorded by AppHarness or as intents the activity
 * starts. Logins are answered by answerLogin, which delivers a result to the started login
 * activity, so each login must be answered before the next one starts. Share and invite are run
 * with and without the com.facebook.katana package installed to show which path each takes. One
 * test rebuilds the activity after a full lifecycle to check that a second start does not
 * duplicate login results.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cybelix.bn.base.BNResultCode;
import com.cybelix.bn.bridge.BNBridgeManager;
import com.elreria.extensionlib.JavaExport;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * The first %s is the result code and the second is the token or message; 700 is the provider
     * id.
     */
    private static final String LOGIN_RESULT = "if(bn && bn.sdk){ bn.sdk.onThirdLoginResult(\"%s\", \"700\", \"%s\");}";

    @Test
    public void loginResultsAndLogoutReachTheGame() {
        ShadowActivity activity = shadowOf(AppHarness.start().get());
        // Four logins in a row: a token, a cancel, a different-user error and another error. A
        // token gives 16, a cancel gives 12 with a fixed message, and both errors give 15, the
        // different-user one as clearFacebookLoginCache and the other with its message passed
        // through as is.
        answerLogin(activity, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "tok-1"));
        answerLogin(activity, Activity.RESULT_CANCELED, null);
        answerLogin(activity, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "User logged in as different Facebook user."));
        answerLogin(activity, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ERROR, "network down"));
        JavaExport.thirdLogout();
        assertEquals(Arrays.asList(
                String.format(LOGIN_RESULT, "16", "tok-1"),
                String.format(LOGIN_RESULT, "12", "facebook login cancel"),
                String.format(LOGIN_RESULT, "15", "clearFacebookLoginCache"),
                String.format(LOGIN_RESULT, "15", "network down"),
                "if(bn && bn.sdk){ bn.sdk.onThirdLogoutResult(\"21\", \"700\", \"\");}"),
                AppHarness.scripts().subList(1, 6));
    }

    @Test
    public void reopenedGameKeepsOneSetOfProvidersAndLogsIn() {
        AppHarness.installPackage("com.google.android.gms");
        // The first activity runs through to destroy before a second is set up; the one login
        // result counted below shows providers from the first start do not answer a second time.
        AppHarness.start().pause().stop().destroy();
        ShadowActivity activity = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
        // 702 appears because the Google Play services package was installed before the first
        // start.
        assertEquals("702", JavaExport.getPayProviderIds());
        answerLogin(activity, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "tok-2"));
        assertEquals(1, Collections.frequency(AppHarness.scripts(), String.format(LOGIN_RESULT, "16", "tok-2")));
    }

    @Test
    public void aLoginTheServerDoesNotAnswerWithJsonStillReachesTheListener() {
        AppHarness.start();
        // A provider hands its user to the order bridge; no login server runs here.
        BNBridgeManager.getInstance().handleResult(BNResultCode.LOGIN_THIRD_INFO_PARSE_LOCAL, "700", "u1|Ann|a.png|f|ann");
        AppHarness.idleUntil(() -> AppHarness.logs("resultCode").contains("83"));
    }

    @Test
    public void shareShowsTheLinkOrThePhotos() {
        ShadowActivity activity = shadowOf(AppHarness.start().get());
        JavaExport.facebookShareLink("Win", "Big win", "https://example.com/win");
        Intent link = activity.getNextStartedActivity();
        // The link share intent carries the URL, title and description as contentUrl, contentTitle
        // and contentDescription extras.
        assertEquals(ShareDialog.ACTION_SHARE, link.getAction());
        assertEquals("https://example.com/win", link.getStringExtra("contentUrl"));
        assertEquals("Win", link.getStringExtra("contentTitle"));
        assertEquals("Big win", link.getStringExtra("contentDescription"));

        JavaExport.facebookShareImg("a.png,b.png");
        // Without the Facebook app, the image share falls back to a link share whose URL is this
        // package's store page; with the app installed, a photo share carries one photo per
        // comma-separated name, two here.
        assertEquals("https://play.google.com/store/apps/details?id=com.talsaren.slots&hl=en",
                activity.getNextStartedActivity().getStringExtra("contentUrl"));

        AppHarness.installPackage("com.facebook.katana");
        JavaExport.facebookShareImg("a.png,b.png");
        assertEquals(2, activity.getNextStartedActivity().getIntExtra("photoCount", 0));
    }

    @Test
    public void inviteShowsOnlyWhenItCan() {
        ShadowActivity activity = shadowOf(AppHarness.start().get());
        // Before com.facebook.katana is installed, isCanInvite is false and facebookInvite starts
        // nothing; afterwards the app invite intent carries the app link and preview image as
        // extras.
        assertFalse(JavaExport.isCanInvite());
        JavaExport.facebookInvite("https://app.link/slots", "https://example.com/preview.png");
        assertNull(activity.getNextStartedActivity());

        AppHarness.installPackage("com.facebook.katana");
        assertTrue(JavaExport.isCanInvite());
        JavaExport.facebookInvite("https://app.link/slots", "https://example.com/preview.png");
        Intent invite = activity.getNextStartedActivity();
        assertEquals(AppInviteDialog.ACTION_APP_INVITE, invite.getAction());
        assertEquals("https://app.link/slots", invite.getStringExtra("applinkUrl"));
        assertEquals("https://example.com/preview.png", invite.getStringExtra("previewImageUrl"));
    }

    /** The game starts the login; Facebook's login screen answers as given. */
    private static void answerLogin(ShadowActivity activity, int resultCode, Intent answer) {
        JavaExport.thirdLogin();
        // A login that started nothing leaves a null here and the test fails at once; the action
        // check confirms it is the login screen before the answer is delivered to it.
        Intent login = activity.getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        activity.receiveResult(login, resultCode, answer);
    }
}
