/*
 * Asks the push endpoint for a notification, identifying the app by its package name, and passes
 * the parsed NotificationModel to the given NotificationReciver to display.
 */
package com.garritia.musictube.presenters;

import android.content.Context;

import com.garritia.musictube.models.NotificationModel;
import com.garritia.musictube.recivers.NotificationReciver;
import com.garritia.musictube.utils.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPersenter {

    private Context mContext;

    private final String mBaseUrl = "http://api.tunebox.example/video_app/v3/push";

    public NotificationPersenter(Context context) {
        mContext = context;
    }

    public void startNotify(final NotificationReciver nr) {
        // The package name is sent as the p3 query parameter without further encoding.
        String url_p = String.format("%s?p3=%s", mBaseUrl,
                mContext.getPackageName());
        Request request = new Request.Builder()
                .url(url_p)
                .build();
        Call call = Utils.sOkHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseString = response.body().string();
                try {
                    JSONObject notify = new JSONObject(responseString);
                    NotificationModel model = new NotificationModel(notify);
                    // Runs on the OkHttp callback thread; a reply that is not a JSON object only
                    // prints a stack trace.
                    nr.showNotification(mContext, model);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
