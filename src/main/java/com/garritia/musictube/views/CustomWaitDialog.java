package com.garritia.musictube.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CustomWaitDialog extends Dialog {

    public CustomWaitDialog(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
    }
}
