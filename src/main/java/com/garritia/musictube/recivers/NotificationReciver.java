/*
 * Turns a broadcast into an optional system notification. onReceive checks the hour of day and a
 * stored on/off setting, then hands this receiver to a NotificationPersenter through startNotify.
 * showNotification queues a NotificationModel on MainHandler, which calls performshowNotification
 * with the context saved by the latest onReceive. That method builds the notification and picks a
 * tap target from the model's action. It posts the notification only once Glide has either
 * delivered the picture or failed to. onReceive must run before showNotification, because it
 * creates the handler and stores the context that both later steps use.
 */
package com.garritia.musictube.recivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garritia.musictube.R;
import com.garritia.musictube.interfaces.AbsMainHandler;
import com.garritia.musictube.manager.SharePreferenceManager;
import com.garritia.musictube.models.NotificationModel;
import com.garritia.musictube.presenters.NotificationPersenter;
import com.garritia.musictube.ui.CategoryVideoListActivity;
import com.garritia.musictube.ui.VideoDetailActivity;
import com.garritia.musictube.utils.LogUtil;

import java.util.Calendar;

public class NotificationReciver extends BroadcastReceiver {
    /**
     * Message code 1<<16|1, that is 65537; the handler acts only on this value and drops any
     * other.
     */
    private final int MESSAGE_SHOW_NOTIFICATION = 1 << 16 | 1;
    /**
     * Every notification is posted under this one id, so a new one replaces the one still showing
     * instead of stacking beside it.
     */
    private final int NOTIFICATION_ID = 2568;
    /**
     * Both fields are set anew by each onReceive; before the first one, mMainHandler is null, so
     * showNotification can only be called after onReceive has run.
     */
    private MainHandler mMainHandler = null;
    private Context mContext = null;

    public class MainHandler extends AbsMainHandler<NotificationReciver> {

        public MainHandler(NotificationReciver host) {
            super(host);
        }

        @Override
        public void onHandleMessage(Message msg, NotificationReciver notificationReciver) {
            switch (msg.what) {
                case MESSAGE_SHOW_NOTIFICATION:
                    // Uses the stored mContext rather than the host parameter; msg.obj must hold a
                    // NotificationModel or the cast throws.
                    performshowNotification(mContext, (NotificationModel) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public void performshowNotification(Context context, final NotificationModel nm) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.icon);
        builder.setContentTitle(nm.title);
        builder.setContentText(nm.desc);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        /*All setup with basic properties*/
        if (nm.action == NotificationModel.ACTION_VOIDEO_DETAIL) {
            // open a single video
            Intent intent = VideoDetailActivity.getIntent(context, nm.videoModel);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later notification opening the same
            // activity overwrites the extras of the existing PendingIntent, so the tap always
            // carries the newest model.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        } else if (nm.action == NotificationModel.ACTION_VOIDEO_ALBUM) {
            // open the video list of a category
            Intent intent = CategoryVideoListActivity.getIntent(context, nm.title, nm.identity);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);
        } else if (nm.action == NotificationModel.ACTION_UPDATE) {
        }
        // The notify call sits inside the Glide callbacks, so nothing appears until the load ends;
        // builder and manager are final so both callbacks can reach them.
        Glide.with(context).load(nm.picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The expanded view shows the bitmap with the same title and text as the collapsed
                // one.
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(resource);
                s.setBigContentTitle(nm.title);
                s.setSummaryText(nm.desc);
                builder.setStyle(s);
                manager.notify(NOTIFICATION_ID, builder.build());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On a failed load the plain notification is still posted, just without the
                // picture.
                manager.notify(NOTIFICATION_ID, builder.build());
            }
        });
    }

    public void showNotification(Context context, final NotificationModel nm) {
        Message msg = new Message();
        msg.what = MESSAGE_SHOW_NOTIFICATION;
        msg.obj = nm;
        // The context argument is not used; the handler later reads the one saved in onReceive.
        mMainHandler.sendMessage(msg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh handler and context are stored on every broadcast, replacing those from an
        // earlier one.
        mMainHandler = new MainHandler(this);
        mContext = context;
        LogUtil.d("gggl", "NotificationReciver onReceive!");
        final NotificationPersenter mNotificationPresenter = new NotificationPersenter(context);
        //Caution: 每次都要check通知开关是否打开来决定是否触发通知
        //get boolean from share preference here to see whether user
        //has turn off the notification function
        Calendar calendar = Calendar.getInstance();
        long time = System.currentTimeMillis();
        calendar.setTimeInMillis(time);
        int curhour = calendar.get(Calendar.HOUR_OF_DAY);
        // Only these eight hours pass: at 12:45 HOUR_OF_DAY is 12 and the setting is checked, at
        // 14:10 it is 14 and the broadcast ends here with no notification.
        if (curhour == 8 || curhour == 9 || curhour == 12 || curhour == 13 || curhour == 15 || curhour == 16 || curhour == 20 || curhour == 21) {
            // The user's switch is read on every broadcast, falling back to the key's own default
            // when nothing is stored; only true leads to startNotify.
            boolean flag = SharePreferenceManager.getBoolean(context, SharePreferenceManager.SettingXml.XML_SETTING, SharePreferenceManager.SettingXml.KEY_NOTIFICATION.key, SharePreferenceManager.SettingXml.KEY_NOTIFICATION.defaultValue);
            if (flag) {
                mNotificationPresenter.startNotify(this);
                LogUtil.d("lzz-notification", "in flag = " + flag);
            } else {
                LogUtil.d("lzz-notification", "in flag = " + flag);
            }
        }
    }
}
