/*
 * Shows an ad offer wall. onCreate shows a progress dialog, builds a request URL from device and
 * app values, and starts ContentTask to fetch and parse the JSON off the main thread.
 * ContentTask.onPostExecute then posts a message to ADHandler: what 0 with the parsed ADList, or
 * what 1 when parsing produced nothing. The handler closes the dialog, and for what 0 it calls
 * initView, which gives the list to SimpleFragmentPagerAdapter and binds the tabs to the pager.
 */
package com.garritia.musictube.adlib;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.garritia.musictube.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMarketActivity extends FragmentActivity {

    private static final String TAG = "dev";

    private SimpleFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ADHandler mADHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Created before the task starts, because onPostExecute sends its result to this handler
        // and needs it to be non-null by then.
        mADHandler = new ADHandler(ADMarketActivity.this);
        MyProgressDialog.getInstance().showProgress(ADMarketActivity.this, "loading...");
        String url = "https://ad.adserver.example/offwall?";
        // The query values are the secure Android ID, the stored ad ID (empty until ADUtil.setAdID
        // has run) and the package name, plus two fixed values.
        final HashMap<String,String> params = new HashMap<String,String>();
        params.put("b2",Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
        params.put("sdkversion","10000");
        params.put("pid","100201");
        params.put("gaid",ADUtil.getAdID(ADMarketActivity.this));
        params.put("p3",getPackageName());

        StringBuilder data = new StringBuilder();
        int counter = 0;
        LogUtil.d("dev", "gail = " + ADUtil.getAdID(ADMarketActivity.this));

        // Puts "&" only before the second and later pairs. HashMap gives no fixed key order, so
        // the URL may end "pid=100201&p3=..." or the other way round.
        for (String key : params.keySet()) {
            if (counter > 0) {
                data.append("&");
            }
            try {
                // Values are URL-encoded as UTF-8, while keys are appended as they stand.
                data.append(String.format("%s=%s",
                        key,
                        URLEncoder.encode(params.get(key), "utf-8")));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            counter++;
        }

        url += data.toString();
        LogUtil.d(TAG, "url = " + url);

        try {
            ContentTask task = new ContentTask(ADMarketActivity.this, 0);
            task.execute(new String[] { url });
        } catch (Exception e) {
            LogUtil.d("dev-json", "load data exception = " + e.getMessage());
        }
    }

    /**
     * Runs on the main thread from ADHandler, and obj is a non-null ADList because only what 0
     * calls this. setupWithViewPager takes the tab titles from the adapter's getPageTitle.
     */
    private void initView(Object obj){
        pagerAdapter = new SimpleFragmentPagerAdapter(
                getSupportFragmentManager(), ADMarketActivity.this,(ADList)obj);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout)findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Static, with a weak reference, so a pending message does not keep the activity reachable. If
     * the activity is gone, the message is dropped without touching the dialog.
     */
    private static class ADHandler extends Handler{
        private final WeakReference<ADMarketActivity> mTarget;

        public ADHandler(ADMarketActivity activity){
            mTarget = new WeakReference<ADMarketActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    if (mTarget.get() != null) {
                        MyProgressDialog.getInstance().cancelProgress();
                        mTarget.get().initView(msg.obj);
                    }
                    break;
                case 1:
                    if (mTarget.get() != null) {
                        MyProgressDialog.getInstance().cancelProgress();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * An inner class, so it reads the activity's mADHandler field when it posts its result.
     */
    private class ContentTask extends AsyncTask<String, Integer, ADList> {

        private int mType = 1;
        private Context mContext;

        public ContentTask(Context c, int type) {
            mContext = c;
            mType = type;
        }

        protected void onPreExecute() {

        }

        /**
         * Runs on a worker thread; IO and JSON failures come back as a null result.
         */
        protected ADList doInBackground(String... url) {
            ADList mADList = null;
            try {
                mADList = parseNewsJSON(url[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return mADList;
        }

        protected void onPostExecute(ADList aNewsList) {
            Message msg = new Message();
            // 0 shows the loaded list, 1 only closes the progress dialog
            msg.what = aNewsList != null ? 0 : 1;
            msg.obj = aNewsList;
            mADHandler.sendMessage(msg);
        }

        public ADList parseNewsJSON(String url) throws IOException {

            String json = "";
            ADList mADList = null;

            // With no connection, json stays the empty string. new JSONObject rejects it, so the
            // result is null and the handler gets what 1.
            if (Helper.checkConnection(mContext)) {
                try {
                    json = Helper.getStringFromUrl(url);
                    LogUtil.d("dev-test", "json:"+json);
                } catch (IOException e) {

                    LogUtil.e("IOException is : ", e.toString());
                    e.printStackTrace();
                    return null;
                }
            }

            LogUtil.d("MainActiivty", "json:"+json);

            if (json != null) {
                try {
                    JSONObject newsObject = new JSONObject(json);

                    mADList = new ADList(newsObject);

                } catch (JSONException e) {
                    LogUtil.d("Json exception = " + e.getMessage());
                    e.printStackTrace();
                }
            }

            return mADList;
        }
    }

    /**
     * Reads the stream into memory in 1024-byte chunks and decodes it with the platform default
     * charset. Returns null on any read failure and closes the stream in every case.
     */
    public String streamToString(InputStream is) {
        String str = null;

        try {
            ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;

            while ((len = is.read(buffer)) != -1) {
                byteArrayOut.write(buffer, 0, len);
            }
            byteArrayOut.close();
            byte[] byteArray = byteArrayOut.toByteArray();
            str = new String(byteArray);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            str = null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }

        return str;
    }
}
