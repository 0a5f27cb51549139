/*
 * Shows two toggle switches, each tied to one boolean in the XML_SETTING preferences:
 * KEY_ONLY_FLOW and KEY_NOTIFICATION. Each toggle starts from the stored value, falling back to
 * that key's default, and every later change is written straight back through
 * SharePreferenceManager. So no save step is needed when leaving. The AbsActivity hooks for
 * messages, data loading and clicks do nothing here.
 */
package com.garritia.musictube.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garritia.musictube.R;
import com.garritia.musictube.interfaces.AbsActivity;
import com.garritia.musictube.manager.SharePreferenceManager;
import com.garritia.musictube.presenters.SettingPresenter;
import com.garritia.musictube.utils.LogUtil;
import com.garritia.musictube.views.SettingToggleButton;

public class SettingActivity extends AbsActivity<SettingPresenter> implements View.OnClickListener {

    private Toolbar mToobar;
    private SettingToggleButton mUseFlowAlertCb, mUseFlowAlertCb_Notification;
    /**
     * Hold the values read at creation; they only set the toggles' starting state and are not
     * updated when a toggle changes.
     */
    private boolean mOnlyFlow,mOnlyFlow_Notification;

    public static void intentTo(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mUseFlowAlertCb = (SettingToggleButton) findViewById(R.id.use_flow_alert_cb);
        mOnlyFlow = SharePreferenceManager.getBoolean(
                getApplication(), SharePreferenceManager.SettingXml.XML_SETTING, SharePreferenceManager.SettingXml.KEY_ONLY_FLOW.key, SharePreferenceManager.SettingXml.KEY_ONLY_FLOW.defaultValue);
        // The checked state is set before this toggle's change listener is attached, so restoring
        // the stored value does not write it back.
        mUseFlowAlertCb.setChecked(mOnlyFlow);
        mUseFlowAlertCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Writes on every change, keeping the preference equal to the switch.
        mUseFlowAlertCb.setOnCheckedChangeListener(new SettingToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SettingToggleButton buttonView, boolean isChecked) {
                SharePreferenceManager.setBoolean(getApplication(),
                        SharePreferenceManager.SettingXml.XML_SETTING, SharePreferenceManager.SettingXml.KEY_ONLY_FLOW.key, isChecked);
            }
        });

        mUseFlowAlertCb_Notification = (SettingToggleButton) findViewById(R.id.use_flow_alert_cb_notification);
        mOnlyFlow_Notification = SharePreferenceManager.getBoolean(
                getApplication(), SharePreferenceManager.SettingXml.XML_SETTING, SharePreferenceManager.SettingXml.KEY_NOTIFICATION.key, SharePreferenceManager.SettingXml.KEY_NOTIFICATION.defaultValue);
        mUseFlowAlertCb_Notification.setChecked(mOnlyFlow_Notification);
        mUseFlowAlertCb_Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Same pattern for the notification key, and the new value is also logged.
        mUseFlowAlertCb_Notification.setOnCheckedChangeListener(new SettingToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SettingToggleButton buttonView, boolean isChecked) {
                SharePreferenceManager.setBoolean(getApplication(),
                        SharePreferenceManager.SettingXml.XML_SETTING, SharePreferenceManager.SettingXml.KEY_NOTIFICATION.key, isChecked);
                LogUtil.d("dev-setting", "boolean flag = "+isChecked);
            }
        });


        mToobar = (Toolbar) findViewById(R.id.toolbar);
        mToobar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
        // Back navigation just finishes; each toggle has already written its value, so nothing is
        // left to save.
        mToobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToobar.setTitle(R.string.setting);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * No messages are posted from this activity, so this handler has nothing to do.
     */
    @Override
    public void onHandleMessage(Message msg, AbsActivity host) {

    }

    @Override
    protected void performDataLoaded() {

    }

    @Override
    protected void performDataloadFaild() {

    }

    @Override
    public void onClick(View view) {
        // No view ids are matched; every click falls to default and does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }
}
