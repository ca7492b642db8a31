/*
 * Runs the Google Play purchase path against a local OrderServer and a PlayBillingService bound
 * where the billing service is looked up, and checks the pay result scripts the game receives.
 * setUp grants phone-state permission and starts the server on its fixed port before each test,
 * and tearDown stops it after; the test that stops the server early starts it again before
 * tearDown uses the field. Tests that call bindPlayBilling have billing, and the one that does not
 * shows the no-billing codes. Results that arrive later are awaited with AppHarness.idleUntil on a
 * started activity or a script count before asserting.
 */
package com.talsaren.slots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.PlayBillingService;
import com.cybelix.bn.frame.pay.PayFrameManager;
import com.cybelix.bn.manager.BN;
import com.cybelix.bn.utils.HttpUtil;
import com.elreria.extensionlib.JavaExport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Tests match pay scripts by this prefix with the code filled in.
     */
    private static final String PAY_RESULT = "if(bn && bn.sdk){ bn.sdk.onThirdPayResult(\"%s\", \"702\", ";

    private OrderServer server;
    private PlayBillingService billing;

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = OrderServer.start(OrderServer.PORT);
    }

    /** The host's part: Play is installed and answers the billing service's bind. */
    private void bindPlayBilling() {
        Application application = RuntimeEnvironment.getApplication();
        billing = new PlayBillingService(application);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Ties the billing BIND intent for the com.android.vending package to the local service,
        // so a bind for it reaches this PlayBillingService.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "PlayBillingService"), billing);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void payOpensPlaysScreenForTheServersOrderAndReportsTheCancel() {
        bindPlayBilling();
        Activity activity = AppHarness.start().get();
        // The pay provider id stays empty until the Google Play services package is installed.
        assertEquals("", JavaExport.getPayProviderIds());
        AppHarness.installPackage("com.google.android.gms");
        assertEquals("702", JavaExport.getPayProviderIds());

        JavaExport.doPay("u1", "Gold", "gold100", "0.99", "USD", "googleplay", "p1", "t");
        ShadowActivity shadow = shadowOf(activity);
        AppHarness.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent screen = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(PlayBillingService.ACTION_PURCHASE, screen.getAction());
        assertEquals("gold100", screen.getStringExtra("sku"));
        // The developerPayload has the form the purchase helper below also builds:
        // 10001-googleplay, then the sku, then -1.
        assertEquals("10001-googleplay-gold100-1", screen.getStringExtra("developerPayload"));

        // Cancelling the purchase screen makes the first script a pay result with code 301.
        shadow.receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertTrue(AppHarness.scripts().toString(), AppHarness.scripts().get(0).startsWith(String.format(PAY_RESULT, "301")));
    }

    @Test
    public void payErrorPathsReachTheGame() throws Exception {
        bindPlayBilling();
        Activity activity = AppHarness.start().get();
        AppHarness.installPackage("com.google.android.gms");
        ShadowActivity shadow = shadowOf(activity);

        Map<String, String> noPrice = new HashMap<String, String>();
        noPrice.put("ProductName", "Gold");
        // A pay map without a price and a pay to an unknown provider name each log result code 54.
        BN.pay("googleplay", noPrice);
        JavaExport.doPay("u1", "Gold", "gold100", "0.99", "USD", "nosuchpay", "p1", "t");
        assertEquals(Arrays.asList("54", "54"), AppHarness.logs("resultCode"));

        JavaExport.doPay("u1", "Gold", "gold100", "0.99", "USD", "googleplay", "p1", "t");
        AppHarness.idleUntil(() -> shadow.peekNextStartedActivityForResult() != null);
        // A second doPay while the first purchase screen is still waiting for its answer is
        // reported with 317.
        JavaExport.doPay("u1", "Gold", "gem5", "1.99", "USD", "googleplay", "p2", "t");
        AppHarness.idleUntil(() -> AppHarness.scripts().size() == 1);
        assertTrue(AppHarness.scripts().get(0).startsWith(String.format(PAY_RESULT, "317")));

        // Play's screen answers a purchase; its signature can't verify against the shipped key.
        Intent screen = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase("gold100", "tok-1"))
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        // The failed check is reported with 313.
        assertTrue(AppHarness.scripts().get(1).startsWith(String.format(PAY_RESULT, "313")));

        // A purchase Play still holds is finished by the same check.
        billing.addPurchase(purchase("gem5", "tok-2"), "c2lnbmF0dXJl");
        // handleUnfinishedPayment picks up the purchase added to the billing service and reports
        // 313 for it, the same as the fresh purchase above.
        PayFrameManager.getInstance().handleUnfinishedPayment();
        assertTrue(AppHarness.scripts().get(2).startsWith(String.format(PAY_RESULT, "313")));

        // Buying what is owned: already owned, and the owned one is finished.
        JavaExport.doPay("u1", "Gem", "gem5", "1.99", "USD", "googleplay", "p2", "t");
        // Two more scripts are awaited: index 3 for the buy with code 312, index 4 for the owned
        // purchase with 313.
        AppHarness.idleUntil(() -> AppHarness.scripts().size() == 5);
        assertTrue(AppHarness.scripts().get(3).startsWith(String.format(PAY_RESULT, "312")));
        assertTrue(AppHarness.scripts().get(4).startsWith(String.format(PAY_RESULT, "313")));
    }

    @Test
    public void withoutPlayBillingNothingIsBought() throws Exception {
        server.stop();
        AppHarness.start();
        AppHarness.installPackage("com.google.android.gms");
        // With no billing service bound, installing the Google Play services package reports 310
        // at once.
        assertTrue(AppHarness.scripts().get(0).startsWith(String.format(PAY_RESULT, "310")));

        // The order server is down: its caller reads the failure as no order.
        JavaExport.doPay("u1", "Gold", "gold100", "0.99", "USD", "googleplay", "p1", "t");
        AppHarness.idleUntil(() -> AppHarness.scripts().size() == 2);
        // The failed request is reported with 311.
        assertTrue(AppHarness.scripts().get(1).startsWith(String.format(PAY_RESULT, "311")));

        server = OrderServer.start(OrderServer.PORT);
        // With the server running again but still no billing bound, the same pay reports 315.
        JavaExport.doPay("u1", "Gold", "gold100", "0.99", "USD", "googleplay", "p1", "t");
        AppHarness.idleUntil(() -> AppHarness.scripts().size() == 3);
        assertTrue(AppHarness.scripts().get(2).startsWith(String.format(PAY_RESULT, "315")));
    }

    @Test
    public void aRequestSendsItsOwnParametersWhenAnotherWasBuiltAfterIt() {
        Activity activity = AppHarness.start().get();
        Map<String, String> form = new HashMap<String, String>();
        form.put("orderId", "10001-googleplay-gold100-1");
        form.put("purchaseData", purchase("gold100", "tok-1"));
        form.put("signature", "c2lnbmF0dXJl");
        List<String> answers = new ArrayList<String>();
        // notify is built with a form, then a second HttpUtil with a JSON body is built before
        // notify posts; the answer with code 200 shows notify still sent its own form.
        HttpUtil notify = HttpUtil.getHttpUtil("http://localhost:18765/api/pay/notify/googleplay", form, activity, answers::add);
        HttpUtil.getHttpUtil("http://localhost:18765/api/pay/v2/10001/create/googleplay", "{\"goodsId\":\"gold100\"}", activity, answers::add);
        notify.httpPost();
        AppHarness.idleUntil(() -> !answers.isEmpty());
        assertEquals("{\"code\":200}", answers.get(0));
    }

    /**
     * Builds Play purchase JSON with the given product and token and a developerPayload of the
     * same form the purchase screen carries in the first test.
     */
    private static String purchase(String productId, String token) {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
                + "\",\"developerPayload\":\"10001-googleplay-" + productId + "-1\"}";
    }
}
