package com.garritia.musictube;

import android.app.Activity;
import android.os.Looper;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.GamePayItem;
import com.ralbevan.c.GameGPay;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.sdk.init.SdkManager;
import app.sdk.core.pay.GamePayManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaySdkTest extends AppHarness {
    private final GamePayApi api = GameGPay.getAPI();

    /** What a host's PayCallbackEx was told. */
    private static class Payment implements GamePayApi.PayCallbackEx {
        boolean began;
        String trx;
        Integer code;
        String message;

        @Override
        public void onPaymentBegan() {
            began = true;
        }

        @Override
        public void onPaymentTRX(String trx) {
            this.trx = trx;
        }

        @Override
        public void onResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two items are in the catalogue before each test.
     */
    @Before
    public void fillTheBillingCatalogue() throws JSONException {
        SdkManager.getInstance().putItemForTest("gold_100", "0.99");
        SdkManager.getInstance().putItemForTest("gold_500", "3.99");
    }

    @Test
    public void aHostListsGetsAndPaysForItemsAndAPaymentEndsUnpaid() {
        final List<GamePayItem> listed = new ArrayList<>();
        // Answers are delivered on the main looper, so each call is followed by idle.
        api.listPayItems(result -> listed.addAll(result));
        idle();
        assertEquals(2, listed.size());
        assertEquals("gold_100", listed.get(0).getId());
        assertEquals("0.99", listed.get(0).getPrice());
        // A catalogue item passes verify; an empty GamePayItem does not.
        assertTrue(listed.get(1).verify());
        assertFalse(new GamePayItem().verify());

        final GamePayItem[] item = new GamePayItem[1];
        api.getPayItem("gold_500", result -> item[0] = result);
        idle();
        assertEquals("3.99", item[0].getPrice());

        // Only constructed, not taken through its lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Payment first = new Payment();
        api.pay(activity, "gold_500", first);
        idle();
        assertTrue(first.began);
        assertNotNull(first.trx);
        // The first pay begins, gets a transaction id and ends with ERROR_PAY_PAY_FAIL.
        assertEquals(GamePayApi.ERROR_PAY_PAY_FAIL, (int) first.code);

        Payment second = new Payment();
        // A second pay straight after is refused with -1001 before it begins, whatever the item.
        api.pay(activity, "gold_100", second);
        idle();
        assertFalse(second.began);
        assertEquals(-1001, (int) second.code);
        assertEquals("Pay request too frequent", second.message);
    }

    @Test
    public void beforeInitAPaymentIsRefusedAndTheListComesEmptyAfterItsRetries() {
        // Seeded non-null, so the null after idling shows the callback ran and gave null for an
        // unknown id.
        final GamePayItem[] unknown = {new GamePayItem()};
        api.getPayItem("diamond_1", result -> unknown[0] = result);
        idle();
        assertNull(unknown[0]);

        // After the reset, pay is refused with -2001.
        SdkManager.getInstance().resetForTest();
        Payment payment = new Payment();
        api.pay(Robolectric.buildActivity(Activity.class).get(), "gold_100", payment);
        idle();
        assertEquals(-2001, (int) payment.code);
        assertEquals("Pay SDK has not been initialized", payment.message);

        final List<List<GamePayItem>> answers = new ArrayList<>();
        api.listPayItems(result -> answers.add(result));
        // Before init, the list answers only after its retries: nothing by 57 s, then one empty
        // list by 59 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).isEmpty());
    }

    @Test
    public void anItemListWithBadJsonOrWithoutItsKeyGivesNoItems() throws Exception {
        // Private, so it is called by reflection. Bad JSON or a missing "items" key gives null,
        // not an empty list, and an entry that is not an object, like 5, is skipped.
        Method parse = GamePayManager.class.getDeclaredMethod("parseItemList", String.class);
        parse.setAccessible(true);
        GamePayManager manager = GamePayManager.getInstance();
        assertNull(parse.invoke(manager, "not json"));
        assertNull(parse.invoke(manager, "{\"products\": []}"));
        List<?> items = (List<?>) parse.invoke(manager, "{\"items\": [{\"id\": \"gold_100\"}, 5]}");
        assertEquals(1, items.size());
    }
}
