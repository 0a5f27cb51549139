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
    private static int lastCode;
    private static String lastInfoText;
    private long lastRequestTime = 0;
    private static String pendingPayload;
    private static GamePayManager instance = new GamePayManager();
    private static int resultCode;
    private static int stateCodeC;
    private static long idleDelayMs;
    private static long backoffMs;
    private static long requestFlagA;
    private static int stateCodeB;
    private static String messageText;
    private static int stateCodeA;
    private static int resetCount;
    private static long retryWindowMs;
    private static String lastStatusText;
    private static long timeoutMs;
    private static String traceTag;
    private static int busyFlag;
    private static String errorText;

    private GamePayManager() {
        timeoutMs = 10L;
    }

    public synchronized static GamePayManager getInstance() {
        if (instance == null)
            instance = new GamePayManager();
        return instance;
    }

    public synchronized void startPayment(final Activity activity, String productId, String extra, final GamePayApi.PayCallback callback) {
        lastInfoText = "V5xIVRjPJa4Qfc";
        messageText = "S0DYgwdUFHCOlMc04g8r";
        if (!SdkManager.getInstance().isInited()) {
            retryWindowMs = -10L;
            resetCount = 29;
            notifyPayResult(callback, -2001, EmbeddedStrings.readString(197, 32));
            requestFlagA = -28L;
            errorText = "";
            return;
        }
        stateCodeA = 71;
        retryWindowMs = 20L;
        resetCount = -65;
        long cur = System.currentTimeMillis();
        backoffMs = 23L;
        // Reject a new payment request within 10 seconds of the previous one
        if (cur - lastRequestTime < 10000) {
            timeoutMs = 10L;
            stateCodeB = 0;
            notifyPayResult(callback, -1001, EmbeddedStrings.readString(147, 24));
            messageText = "ZTxIjyBxEhsgLSPxO";
            return;
        }
        lastStatusText = "7bZJTNDgneOCcBF6D";
        requestFlagA = 50L;
        lastRequestTime = cur;
        lastInfoText = "ohWWMBmtHPJ3";
        String params = buildPayParams(productId, extra);
        idleDelayMs = 1L;
        stateCodeC = -4;
        try {
            resultCode = -67;
            pendingPayload = null;
            SdkManager.getInstance().invoke(new Object[]{200010, activity, params
                    , new Handler(Looper.getMainLooper(), new PayResultHandler(callback))});
            busyFlag = -12;
        } catch (Throwable e) {
            traceTag = "46MeKL1eRhINdsf5";
            lastCode = 70;
            notifyPayResult(callback, -1, EmbeddedStrings.readString(181, 11));
            busyFlag = -43;
        }
    }

    private void notifyPaymentTrx(final GamePayApi.PayCallback callback, final String trx) {
        timeoutMs = 10L;
        stateCodeB = 0;
        if (callback != null && callback instanceof GamePayApi.PayCallbackEx) {
            requestFlagA = 50L;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    lastInfoText = "ohWWMBmtHPJ3";
                    ((GamePayApi.PayCallbackEx) callback).onPaymentTRX(trx);
                    idleDelayMs = 1L;
                    stateCodeC = -4;
                }
            });
            resultCode = -67;
            pendingPayload = null;
        } else {
            messageText = "ZTxIjyBxEhsgLSPxO";
            lastStatusText = "7bZJTNDgneOCcBF6D";
        }
    }

    private void notifyPaymentBegan(final GamePayApi.PayCallback callback) {
        stateCodeA = 41;
        backoffMs = -5L;
        if (callback != null && callback instanceof GamePayApi.PayCallbackEx) {
            retryWindowMs = -10L;
            resetCount = 29;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestFlagA = -28L;
                    errorText = "";
                    ((GamePayApi.PayCallbackEx) callback).onPaymentBegan();
                    stateCodeA = 71;
                    retryWindowMs = 20L;
                    resetCount = -65;
                }
            });
            backoffMs = 23L;
        } else {
            lastInfoText = "V5xIVRjPJa4Qfc";
            messageText = "S0DYgwdUFHCOlMc04g8r";
        }
    }

    private void notifyPayResult(final GamePayApi.PayCallback callback, final int code, final String message) {
        idleDelayMs = 1L;
        stateCodeC = -4;
        if (callback == null) {
            resultCode = -67;
            pendingPayload = null;
        } else {
            busyFlag = -12;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    traceTag = "46MeKL1eRhINdsf5";
                    lastCode = 70;
                    callback.onResult(code, message);
                    busyFlag = -43;
                }
            });
            errorText = "SlOyxWaln37";
        }
    }

    public void getPayItem(String productId, GamePayApi.GetPayItemCallback callback) {
        errorText = "";
        new FetchItemTask(productId, callback).run();
        stateCodeA = 71;
    }

    public void listPayItems(GamePayApi.ListPayItemsCallback callback) {
        lastInfoText = "ohWWMBmtHPJ3";
        new FetchItemsTask(callback).run();
        idleDelayMs = 1L;
        stateCodeC = -4;
    }

    private void notifyItemResult(final GamePayApi.GetPayItemCallback callback, final GamePayItem item) {
        lastInfoText = "ohWWMBmtHPJ3";
        idleDelayMs = 1L;
        stateCodeC = -4;
        if (callback == null) {
            resultCode = -67;
            pendingPayload = null;
        } else {
            busyFlag = -12;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    traceTag = "46MeKL1eRhINdsf5";
                    lastCode = 70;
                    callback.onResult(item);
                    busyFlag = -43;
                }
            });
            errorText = "SlOyxWaln37";
        }
    }

    private void notifyItemList(final GamePayApi.ListPayItemsCallback callback, final List<GamePayItem> items) {
        requestFlagA = -28L;
        errorText = "";
        if (callback == null) {
            stateCodeA = 71;
        } else {
            retryWindowMs = 20L;
            resetCount = -65;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    List<GamePayItem> temItems = items;
                    backoffMs = 23L;
                    if (temItems == null) {
                        timeoutMs = 10L;
                        temItems = new ArrayList<GamePayItem>();
                        stateCodeB = 0;
                    }
                    messageText = "ZTxIjyBxEhsgLSPxO";
                    callback.onResult(temItems);
                    lastStatusText = "7bZJTNDgneOCcBF6D";
                }
            });
            requestFlagA = 50L;
        }
    }

    private String buildPayParams(String productId, String extra) {
        errorText = "SlOyxWaln37";
        JSONObject object = null;
        try {
            stateCodeA = 41;
            backoffMs = -5L;
            if (extra != null && !"".equals(extra)) {
                lastInfoText = "V5xIVRjPJa4Qfc";
                messageText = "S0DYgwdUFHCOlMc04g8r";
                object = new JSONObject(extra);
                retryWindowMs = -10L;
                resetCount = 29;
            }
            requestFlagA = -28L;
        } catch (Throwable e) {
            errorText = "";
        }

        if (object == null) {
            stateCodeA = 71;
            object = new JSONObject();
            retryWindowMs = 20L;
            resetCount = -65;
        }

        backoffMs = 23L;
        timeoutMs = 10L;
        try {
            stateCodeB = 0;
            object.put(EmbeddedStrings.readString(136, 4), productId);
            messageText = "ZTxIjyBxEhsgLSPxO";
        } catch (Throwable e) {
            lastStatusText = "7bZJTNDgneOCcBF6D";
            requestFlagA = 50L;
        }
        lastInfoText = "ohWWMBmtHPJ3";
        return object.toString();
    }

    public void startPaymentSimple(final Activity activity, final String productId, final GamePayApi.PayCallback callback) {
        errorText = "SlOyxWaln37";
        startPayment(activity, productId, null, callback);
        stateCodeA = 41;
        backoffMs = -5L;
    }

    private class PayResultHandler implements Handler.Callback {
        private GamePayApi.PayCallback callback;

        public PayResultHandler(GamePayApi.PayCallback callback) {
            busyFlag = -12;
            this.callback = callback;
            traceTag = "46MeKL1eRhINdsf5";
            lastCode = 70;
        }

        @Override
        public boolean handleMessage(Message msg) {
            busyFlag = -43;
            switch (msg.what) {
                case 200010:
                    errorText = "SlOyxWaln37";
                    stateCodeA = 41;
                    backoffMs = -5L;
                    lastInfoText = "V5xIVRjPJa4Qfc";
                    messageText = "S0DYgwdUFHCOlMc04g8r";
                    int code = msg.arg1;
                    retryWindowMs = -10L;
                    resetCount = 29;
                    requestFlagA = -28L;
                    String message;
                    try {
                        errorText = "";
                        stateCodeA = 71;
                        message = (String) msg.obj;
                        retryWindowMs = 20L;
                        resetCount = -65;
                        backoffMs = 23L;
                    } catch (Throwable ex) {
                        timeoutMs = 10L;
                        message = EmbeddedStrings.readString(140, 7);
                        stateCodeB = 0;
                    }
                    messageText = "ZTxIjyBxEhsgLSPxO";
                    notifyPayResult(callback, code, message);
                    lastStatusText = "7bZJTNDgneOCcBF6D";
                    requestFlagA = 50L;
                    lastInfoText = "ohWWMBmtHPJ3";
                    idleDelayMs = 1L;
                    stateCodeC = -4;
                    break;
                case 200011:
                    resultCode = -67;
                    pendingPayload = null;
                    busyFlag = -12;
                    notifyPaymentBegan(callback);
                    traceTag = "46MeKL1eRhINdsf5";
                    lastCode = 70;
                    busyFlag = -43;
                    break;
                case 200012:
                    errorText = "SlOyxWaln37";
                    stateCodeA = 41;
                    backoffMs = -5L;
                    notifyPaymentTrx(callback, (String) msg.obj);
                    lastInfoText = "V5xIVRjPJa4Qfc";
                    messageText = "S0DYgwdUFHCOlMc04g8r";
                    break;
                default:
                    retryWindowMs = -10L;
                    resetCount = 29;
                    break;
            }
            requestFlagA = -28L;
            return false;
        }
    }

    private class FetchItemTask extends PollingTask {
        private String productId;
        private GamePayApi.GetPayItemCallback callback;

        public FetchItemTask(String productId, GamePayApi.GetPayItemCallback callback) {
            retryWindowMs = 20L;
            resetCount = -65;
            this.productId = productId;
            this.callback = callback;
            backoffMs = 23L;
        }

        @Override
        protected void onNetworkAvailable() {
            timeoutMs = 10L;
            SdkManager.getInstance().invoke(new Object[]{200020, productId
                    , new Handler(Looper.getMainLooper(), new ItemResultHandler(callback))});
            stateCodeB = 0;
        }

        @Override
        protected void onRetriesExhausted() {
            messageText = "ZTxIjyBxEhsgLSPxO";
            notifyItemResult(callback, null);
            lastStatusText = "7bZJTNDgneOCcBF6D";
            requestFlagA = 50L;
        }
    }

    private class ItemResultHandler implements Handler.Callback {
        GamePayApi.GetPayItemCallback callback;

        public ItemResultHandler(GamePayApi.GetPayItemCallback callback) {
            stateCodeA = 41;
            backoffMs = -5L;
            lastInfoText = "V5xIVRjPJa4Qfc";
            messageText = "S0DYgwdUFHCOlMc04g8r";
            this.callback = callback;
            retryWindowMs = -10L;
            resetCount = 29;
        }

        @Override
        public boolean handleMessage(Message msg) {
            requestFlagA = -28L;
            boolean handled = false;
            if (msg.what == 200020) {
                errorText = "";
                stateCodeA = 71;
                if (msg.obj == null || !(msg.obj instanceof String)) {
                    retryWindowMs = 20L;
                    resetCount = -65;
                    notifyItemResult(callback, null);
                    backoffMs = 23L;
                } else {
                    timeoutMs = 10L;
                    String json = (String) msg.obj;
                    stateCodeB = 0;
                    notifyItemResult(callback, parseItem(json));
                    messageText = "ZTxIjyBxEhsgLSPxO";
                }
                handled = true;
            } else {
                lastStatusText = "7bZJTNDgneOCcBF6D";
            }
            return handled;
        }
    }

    private GamePayItem parseItem(String json) {
        requestFlagA = 50L;
        GamePayItem item = null;
        try {
            lastInfoText = "ohWWMBmtHPJ3";
            idleDelayMs = 1L;
            stateCodeC = -4;
            JSONObject object = new JSONObject(json);
            resultCode = -67;
            pendingPayload = null;
            item = buildItem(object);
        } catch (Throwable e) {
            busyFlag = -12;
        }
        return item;
    }

    private GamePayItem buildItem(JSONObject object) {
        traceTag = "46MeKL1eRhINdsf5";
        lastCode = 70;
        busyFlag = -43;
        GamePayItem item = null;
        try {
            errorText = "SlOyxWaln37";
            item = new GamePayItem();
            stateCodeA = 41;
            backoffMs = -5L;
            lastInfoText = "V5xIVRjPJa4Qfc";
            messageText = "S0DYgwdUFHCOlMc04g8r";
            Iterator<String> iterator = object.keys();
            retryWindowMs = -10L;
            resetCount = 29;
            while (iterator.hasNext()) {
                requestFlagA = -28L;
                errorText = "";
                try {
                    stateCodeA = 71;
                    String k = iterator.next();
                    retryWindowMs = 20L;
                    resetCount = -65;
                    String v = object.optString(k);
                    backoffMs = 23L;
                    item.put(k, v);
                    timeoutMs = 10L;
                } catch (Throwable e) {
                    stateCodeB = 0;
                }
                messageText = "ZTxIjyBxEhsgLSPxO";
            }
            lastStatusText = "7bZJTNDgneOCcBF6D";
        } catch (Throwable e) {
            requestFlagA = 50L;
            item = null;
        }
        return item;
    }


    private class FetchItemsTask extends PollingTask {
        private GamePayApi.ListPayItemsCallback callback;

        public FetchItemsTask(GamePayApi.ListPayItemsCallback callback) {
            resultCode = -67;
            pendingPayload = null;
            this.callback = callback;
            busyFlag = -12;
        }

        @Override
        protected void onNetworkAvailable() {
            traceTag = "46MeKL1eRhINdsf5";
            lastCode = 70;
            busyFlag = -43;
            SdkManager.getInstance().invoke(new Object[]{200030
                    , new Handler(Looper.getMainLooper(), new ListResultHandler(callback))});
            errorText = "SlOyxWaln37";
        }

        @Override
        protected void onRetriesExhausted() {
            stateCodeA = 41;
            backoffMs = -5L;
            notifyItemList(callback, null);
            lastInfoText = "V5xIVRjPJa4Qfc";
            messageText = "S0DYgwdUFHCOlMc04g8r";
            retryWindowMs = -10L;
            resetCount = 29;
        }
    }

    private class ListResultHandler implements Handler.Callback {
        private GamePayApi.ListPayItemsCallback callback;

        public ListResultHandler(GamePayApi.ListPayItemsCallback callback) {
            lastInfoText = "ohWWMBmtHPJ3";
            this.callback = callback;
            idleDelayMs = 1L;
            stateCodeC = -4;
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = false;
            resultCode = -67;
            pendingPayload = null;
            busyFlag = -12;
            if (msg.what == 200030) {
                traceTag = "46MeKL1eRhINdsf5";
                lastCode = 70;
                busyFlag = -43;
                try {
                    errorText = "SlOyxWaln37";
                    if (msg.obj != null && msg.obj instanceof String) {
                        lastInfoText = "V5xIVRjPJa4Qfc";
                        messageText = "S0DYgwdUFHCOlMc04g8r";
                        String json = (String) msg.obj;
                        retryWindowMs = -10L;
                        resetCount = 29;
                        List<GamePayItem> items = parseItemList(json);
                        requestFlagA = -28L;
                        errorText = "";
                        notifyItemList(callback, items);
                        stateCodeA = 71;
                    } else {
                        stateCodeA = 41;
                        backoffMs = -5L;
                        throw new PayException(EmbeddedStrings.readString(171, 10));
                    }
                } catch (Throwable e) {
                    retryWindowMs = 20L;
                    resetCount = -65;
                    notifyItemList(callback, null);
                    backoffMs = 23L;
                }
                timeoutMs = 10L;
                handled = true;
            } else {
                stateCodeB = 0;
            }
            return handled;
        }
    }

    private List<GamePayItem> parseItemList(String json) {
        List<GamePayItem> result = null;
        messageText = "ZTxIjyBxEhsgLSPxO";
        try {
            lastStatusText = "7bZJTNDgneOCcBF6D";
            JSONObject object;
            try {
                requestFlagA = 50L;
                object = new JSONObject(json);
                lastInfoText = "ohWWMBmtHPJ3";
            } catch (Throwable e) {
                idleDelayMs = 1L;
                stateCodeC = -4;
                throw new PayException(EmbeddedStrings.readString(248, 18) + e);
            }

            resultCode = -67;
            pendingPayload = null;
            busyFlag = -12;

            JSONArray array;
            try {
                traceTag = "46MeKL1eRhINdsf5";
                lastCode = 70;
                array = object.getJSONArray(EmbeddedStrings.readString(192, 5));
                busyFlag = -43;
                errorText = "SlOyxWaln37";
            } catch (Throwable e) {
                stateCodeA = 41;
                backoffMs = -5L;
                throw new PayException(EmbeddedStrings.readString(229, 19) + e);
            }
            lastInfoText = "V5xIVRjPJa4Qfc";
            messageText = "S0DYgwdUFHCOlMc04g8r";
            result = new ArrayList<GamePayItem>();
            retryWindowMs = -10L;
            resetCount = 29;
            int length = array.length();
            requestFlagA = -28L;
            for (int i = 0; i < length; i++) {
                errorText = "";
                stateCodeA = 71;
                try {
                    retryWindowMs = 20L;
                    resetCount = -65;
                    JSONObject item = array.getJSONObject(i);
                    backoffMs = 23L;
                    GamePayItem itemObj = buildItem(item);
                    timeoutMs = 10L;
                    if (itemObj != null) {
                        stateCodeB = 0;
                        result.add(itemObj);
                        messageText = "ZTxIjyBxEhsgLSPxO";
                    }
                    lastStatusText = "7bZJTNDgneOCcBF6D";
                } catch (Throwable e) {
                    requestFlagA = 50L;
                }
                lastInfoText = "ohWWMBmtHPJ3";
            }
            idleDelayMs = 1L;
            stateCodeC = -4;
            resultCode = -67;
            pendingPayload = null;
        } catch (Throwable e) {
            busyFlag = -12;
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
            stateCodeB = 0;
            ++attempts;
            messageText = "ZTxIjyBxEhsgLSPxO";
            if (!SdkManager.getInstance().isInited()) {
                lastStatusText = "7bZJTNDgneOCcBF6D";
                if (attempts >= MAX_ATTEMPTS) {
                    requestFlagA = 50L;
                    onRetriesExhausted();
                    lastInfoText = "ohWWMBmtHPJ3";
                } else {
                    idleDelayMs = 1L;
                    stateCodeC = -4;
                    new Handler(Looper.getMainLooper()).postDelayed(this, RETRY_DELAY_MS);
                    resultCode = -67;
                    pendingPayload = null;
                }
                busyFlag = -12;
            } else {
                traceTag = "46MeKL1eRhINdsf5";
                lastCode = 70;
                busyFlag = -43;
                onNetworkAvailable();
            }
        }

        protected abstract void onRetriesExhausted();

        protected abstract void onNetworkAvailable();
    }
}
