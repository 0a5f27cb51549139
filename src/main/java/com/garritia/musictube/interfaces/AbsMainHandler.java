/*
 * Handler base that keeps only a weak reference to its host and forwards each message to
 * onHandleMessage. Once the host has been collected, messages are dropped.
 */
package com.garritia.musictube.interfaces;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class AbsMainHandler<T> extends Handler{

	private WeakReference<T> mHost = null;

	public AbsMainHandler(T host) {
		mHost = new WeakReference<T>(host);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (mHost != null) {
			T host = mHost.get();
			if (host != null) {
				onHandleMessage(msg, host);
			}
		}
	}
	public abstract void onHandleMessage(Message msg, T host);
}
