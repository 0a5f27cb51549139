package com.garritia.musictube;

import android.app.Application;

import com.ralbevan.c.GameGPay;
import com.tendcloud.tenddata.TCAgent;

public class VisionApplication extends Application {
    private boolean mPayed = false;

    public VisionApplication(){
        mContext = this;
    }
    public static VisionApplication getInstance(){
        return mContext;
    }

    private static VisionApplication mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        GameGPay.getAPI().initSdk(this, "YOUR_PAY_APP_ID", null);
        initTD();
    }

    private void initTD(){
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
    }
    public void setPayed(){
        mPayed = true;
    }
    public boolean payed(){
        return mPayed;
    }
}
