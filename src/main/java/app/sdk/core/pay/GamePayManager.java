/*
 * Routes in-game purchases and product queries to SdkManager.invoke, passing each request a
 * main-looper Handler whose callback turns the reply Message into a GamePayApi callback. Payments
 * need the SDK to be initialized already and are throttled by the shared lastRequestTime. Item
 * queries instead poll through PollingTask until the SDK is initialized or the retries run out.
 * Item JSON is flattened into GamePayItem string maps by buildItem, which serves both the
 * single-item reply and each list entry. Every caller callback is posted to the main looper, so
 * results arrive on the UI thread whatever thread started the request.
 */
package app.sdk.core.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.GamePayItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.sdk.init.SdkManager;
import kfjxt.oknxi.sfralevrojav.activity.EmbeddedStrings;

import org.json.JSONArray;
import org.json.JSONObject;

public class GamePayManager {
    /**
     * Time of the last accepted payment request in milliseconds, read and written only inside the
     * synchronized startPayment; starting at 0 lets the first request pass.
     */
    private long lastRequestTime = 0;
    private static GamePayManager instance = new GamePayManager();

    private GamePayManager() {
    }

    public synchronized static GamePayManager getInstance() {
        if (instance == null)
            instance = new GamePayManager();
        return instance;
    }

    /**
     * Order matters here. The init check comes first, so a call made before initialization is
     * refused without touching lastRequestTime. Example: requests at 0 s, 4 s and 12 s: the second
     * is refused because 4000 < 10000, and the third passes because 12000 >= 10000, measured from
     * the first.
     */
    public synchronized void startPayment(final Activity activity, String productId, String extra, final GamePayApi.PayCallback callback) {
        if (!SdkManager.getInstance().isInited()) {
            notifyPayResult(callback, -2001, EmbeddedStrings.readString(197, 32));
            return;
        }
        long cur = System.currentTimeMillis();
        // Reject a new payment request within 10 seconds of the previous one
        if (cur - lastRequestTime < 10000) {
            notifyPayResult(callback, -1001, EmbeddedStrings.readString(147, 24));
            return;
        }
        // Stamped before invoke, so a request whose invoke throws still blocks the next one for 10
        // seconds.
        lastRequestTime = cur;
        String params = buildPayParams(productId, extra);
        try {
            // The reply comes back as Messages on the main looper to PayResultHandler, which can
            // deliver a begin notice, a transaction id and the final result to this one callback.
            SdkManager.getInstance().invoke(new Object[]{200010, activity, params
                    , new Handler(Looper.getMainLooper(), new PayResultHandler(callback))});
        } catch (Throwable e) {
            // Any failure inside invoke is reported as code -1 instead of propagating to the
            // caller.
            notifyPayResult(callback, -1, EmbeddedStrings.readString(181, 11));
        }
    }

    /**
     * Transaction and begin notices reach only callbacks that also implement PayCallbackEx; plain
     * PayCallback users get only onResult.
     */
    private void notifyPaymentTrx(final GamePayApi.PayCallback callback, final String trx) {
        if (callback != null && callback instanceof GamePayApi.PayCallbackEx) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((GamePayApi.PayCallbackEx) callback).onPaymentTRX(trx);
                }
            });
        }
    }

    private void notifyPaymentBegan(final GamePayApi.PayCallback callback) {
        if (callback != null && callback instanceof GamePayApi.PayCallbackEx) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((GamePayApi.PayCallbackEx) callback).onPaymentBegan();
                }
            });
        }
    }

    /**
     * The result is posted even when the caller is already on the main thread, so onResult never
     * runs inside startPayment itself.
     */
    private void notifyPayResult(final GamePayApi.PayCallback callback, final int code, final String message) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(code, message);
                }
            });
        }
    }

    public void getPayItem(String productId, GamePayApi.GetPayItemCallback callback) {
        // The first check runs synchronously on the caller's thread; only the retries are posted
        // to the main looper.
        new FetchItemTask(productId, callback).run();
    }

    public void listPayItems(GamePayApi.ListPayItemsCallback callback) {
        new FetchItemsTask(callback).run();
    }

    private void notifyItemResult(final GamePayApi.GetPayItemCallback callback, final GamePayItem item) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(item);
                }
            });
        }
    }

    private void notifyItemList(final GamePayApi.ListPayItemsCallback callback, final List<GamePayItem> items) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A null list, from exhausted retries or failed parsing, is replaced with an
                    // empty list, so the callback never receives null.
                    List<GamePayItem> temItems = items;
                    if (temItems == null) {
                        temItems = new ArrayList<GamePayItem>();
                    }
                    callback.onResult(temItems);
                }
            });
        }
    }

    /**
     * Example: extra {"level":5} yields {"level":5} plus productId under the key read from
     * EmbeddedStrings. An extra that is null, empty or not a JSON object is dropped, and only the
     * product key is sent. A same-named key already in extra is overwritten.
     */
    private String buildPayParams(String productId, String extra) {
        JSONObject object = null;
        try {
            if (extra != null && !"".equals(extra)) {
                object = new JSONObject(extra);
            }
        } catch (Throwable e) {
        }

        if (object == null) {
            object = new JSONObject();
        }

        try {
            object.put(EmbeddedStrings.readString(136, 4), productId);
        } catch (Throwable e) {
        }
        return object.toString();
    }

    public void startPaymentSimple(final Activity activity, final String productId, final GamePayApi.PayCallback callback) {
        startPayment(activity, productId, null, callback);
    }

    private class PayResultHandler implements Handler.Callback {
        private GamePayApi.PayCallback callback;

        public PayResultHandler(GamePayApi.PayCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 carries the result code and obj the message text. A non-String obj makes
                // the cast throw, and the fallback string is used instead. A null obj passes
                // through as a null message.
                case 200010:
                    int code = msg.arg1;
                    String message;
                    try {
                        message = (String) msg.obj;
                    } catch (Throwable ex) {
                        message = EmbeddedStrings.readString(140, 7);
                    }
                    notifyPayResult(callback, code, message);
                    break;
                case 200011:
                    notifyPaymentBegan(callback);
                    break;
                case 200012:
                    notifyPaymentTrx(callback, (String) msg.obj);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    }

    /**
     * Requests one product once the SDK is initialized. When it gives up it reports null, which is
     * also what the caller gets for a malformed reply.
     */
    private class FetchItemTask extends PollingTask {
        private String productId;
        private GamePayApi.GetPayItemCallback callback;

        public FetchItemTask(String productId, GamePayApi.GetPayItemCallback callback) {
            this.productId = productId;
            this.callback = callback;
        }

        @Override
        protected void onNetworkAvailable() {
            SdkManager.getInstance().invoke(new Object[]{200020, productId
                    , new Handler(Looper.getMainLooper(), new ItemResultHandler(callback))});
        }

        @Override
        protected void onRetriesExhausted() {
            notifyItemResult(callback, null);
        }
    }

    private class ItemResultHandler implements Handler.Callback {
        GamePayApi.GetPayItemCallback callback;

        public ItemResultHandler(GamePayApi.GetPayItemCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = false;
            if (msg.what == 200020) {
                // A missing or non-String payload reports a null item instead of throwing, and the
                // message counts as handled either way.
                if (msg.obj == null || !(msg.obj instanceof String)) {
                    notifyItemResult(callback, null);
                } else {
                    String json = (String) msg.obj;
                    notifyItemResult(callback, parseItem(json));
                }
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Returns null when json is not a JSON object.
     */
    private GamePayItem parseItem(String json) {
        GamePayItem item = null;
        try {
            JSONObject object = new JSONObject(json);
            item = buildItem(object);
        } catch (Throwable e) {
        }
        return item;
    }

    /**
     * Every value is stored as a string through optString, so numbers and nested objects arrive in
     * their JSON text form. A key that fails is skipped rather than discarding the whole item.
     */
    private GamePayItem buildItem(JSONObject object) {
        GamePayItem item = null;
        try {
            item = new GamePayItem();
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                try {
                    String k = iterator.next();
                    String v = object.optString(k);
                    item.put(k, v);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            item = null;
        }
        return item;
    }


    /**
     * Lists all products once the SDK is initialized. On giving up it reports an empty list
     * through notifyItemList.
     */
    private class FetchItemsTask extends PollingTask {
        private GamePayApi.ListPayItemsCallback callback;

        public FetchItemsTask(GamePayApi.ListPayItemsCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onNetworkAvailable() {
            SdkManager.getInstance().invoke(new Object[]{200030
                    , new Handler(Looper.getMainLooper(), new ListResultHandler(callback))});
        }

        @Override
        protected void onRetriesExhausted() {
            notifyItemList(callback, null);
        }
    }

    private class ListResultHandler implements Handler.Callback {
        private GamePayApi.ListPayItemsCallback callback;

        public ListResultHandler(GamePayApi.ListPayItemsCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = false;
            if (msg.what == 200030) {
                try {
                    if (msg.obj != null && msg.obj instanceof String) {
                        String json = (String) msg.obj;
                        List<GamePayItem> items = parseItemList(json);
                        notifyItemList(callback, items);
                    } else {
                        // Throwing here funnels a bad payload into the same catch as a parse
                        // failure, so both report an empty list.
                        throw new PayException(EmbeddedStrings.readString(171, 10));
                    }
                } catch (Throwable e) {
                    notifyItemList(callback, null);
                }
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Returns null when the text is not a JSON object or lacks the array under the key read from
     * EmbeddedStrings. Array entries that are not objects are skipped, so a reply with three
     * entries, one of them a number, gives a two-item list.
     */
    private List<GamePayItem> parseItemList(String json) {
        List<GamePayItem> result = null;
        try {
            JSONObject object;
            try {
                object = new JSONObject(json);
            } catch (Throwable e) {
                throw new PayException(EmbeddedStrings.readString(248, 18) + e);
            }

            JSONArray array;
            try {
                array = object.getJSONArray(EmbeddedStrings.readString(192, 5));
            } catch (Throwable e) {
                throw new PayException(EmbeddedStrings.readString(229, 19) + e);
            }
            result = new ArrayList<GamePayItem>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject item = array.getJSONObject(i);
                    GamePayItem itemObj = buildItem(item);
                    if (itemObj != null) {
                        result.add(itemObj);
                    }
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
            result = null;
        }
        return result;
    }

    // Waits for the SDK to be initialized, checking every 2 seconds for up to 30 attempts
    private abstract class PollingTask implements Runnable {
        private static final long RETRY_DELAY_MS = 2000;
        private static final int MAX_ATTEMPTS = 30;
        private int attempts = 0;

        @Override
        public final void run() {
            // attempts counts the run in progress, so the check at attempt 30 is the last one. The
            // 29 retries, spaced 2 s apart, give up about 58 s after the first run.
            ++attempts;
            if (!SdkManager.getInstance().isInited()) {
                if (attempts >= MAX_ATTEMPTS) {
                    onRetriesExhausted();
                } else {
                    // The same instance is reposted, so attempts keeps counting across retries.
                    new Handler(Looper.getMainLooper()).postDelayed(this, RETRY_DELAY_MS);
                }
            } else {
                // Runs as soon as SdkManager reports initialized, on whichever thread made this
                // attempt.
                onNetworkAvailable();
            }
        }

        protected abstract void onRetriesExhausted();

        protected abstract void onNetworkAvailable();
    }
}
