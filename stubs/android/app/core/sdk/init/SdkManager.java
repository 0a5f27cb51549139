/*
 * Stand-in for the billing core behind the embedded pay SDK (not to be had here): billing is not rebuilt.
 * It answers the requests GamePayManager sends, and every payment ends unpaid. Its item catalogue is empty;
 * only a test's own call fills it (putItemForTest) or sets it back to not initialized (resetForTest).
 */
package app.core.sdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    private static final int REQUEST_PAY = 200010;
    private static final int PAY_BEGAN = 200011;
    private static final int PAY_TRX = 200012;
    private static final int REQUEST_ITEM = 200020;
    private static final int REQUEST_ITEMS = 200030;

    private static SdkManager sInstance = new SdkManager();

    private boolean mInited = false;
    private int mTransactionCount = 0;
    private final Map<String, JSONObject> mItems = new LinkedHashMap<>();

    public static SdkManager getInstance() {
        return sInstance;
    }

    public void init(Context context, String appid, final InitSdkCallback callback) {
        mInited = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(GamePayApi.SUCCESS, "init ok");
                }
            });
        }
    }

    public boolean isInited() {
        return mInited;
    }

    public Object invokeOrQueue(Object[] args, boolean forInit) {
        invoke(args);
        return null;
    }

    /** args: the request code first, the Handler that takes the answers last. */
    public void invoke(Object[] args) {
        Handler handler = (Handler) args[args.length - 1];
        switch ((Integer) args[0]) {
            case REQUEST_ITEMS:
                JSONObject answer = new JSONObject();
                try {
                    answer.put("items", new JSONArray(mItems.values()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                handler.obtainMessage(REQUEST_ITEMS, answer.toString()).sendToTarget();
                break;
            case REQUEST_ITEM:
                JSONObject item = mItems.get((String) args[1]);
                handler.obtainMessage(REQUEST_ITEM, item == null ? null : item.toString()).sendToTarget();
                break;
            case REQUEST_PAY:
                pay((String) args[2], handler);
                break;
            default:
                break;
        }
    }

    private void pay(String params, Handler handler) {
        String productId = "";
        try {
            productId = new JSONObject(params).optString("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.obtainMessage(PAY_BEGAN).sendToTarget();
        handler.obtainMessage(PAY_TRX, "TRX" + System.currentTimeMillis() + "-" + (++mTransactionCount)).sendToTarget();
        if (mItems.containsKey(productId)) {
            handler.obtainMessage(REQUEST_PAY, GamePayApi.ERROR_PAY_PAY_FAIL, 0,
                    "not paid: no billing service").sendToTarget();
        } else {
            handler.obtainMessage(REQUEST_PAY, GamePayApi.ERROR_PAY_NO_AVAILABLE_ITEMS, 0,
                    "no such item: " + productId).sendToTarget();
        }
    }

    public void putItemForTest(String id, String price) throws JSONException {
        mItems.put(id, new JSONObject().put("id", id).put("price", price));
    }

    public void resetForTest() {
        mInited = false;
        mItems.clear();
    }
}
