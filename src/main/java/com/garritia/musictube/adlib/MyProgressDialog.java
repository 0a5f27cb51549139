package com.garritia.musictube.adlib;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {
    private static MyProgressDialog sInstance = new MyProgressDialog();
    private ProgressDialog mProgressDialog;

    public static MyProgressDialog getInstance() {
        return sInstance;
    }

    public void showProgress(Context context, String message) {
        cancelProgress();
        mProgressDialog = ProgressDialog.show(context, null, message, true, true);
    }

    public void cancelProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
