/*
 * Base activity that pairs a presenter with a handler bound to the activity. dataLoaded and
 * dataLoadFaild post a message code to that handler. The handler calls performDataLoaded or
 * performDataloadFaild on its looper's thread and passes every other message to onHandleMessage.
 * Neither may be called before onCreate, because the handler is created there.
 */
package com.garritia.musictube.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

public abstract class AbsActivity<T extends AbsPresenter> extends Activity{
	protected T mPresenter;
	protected MainHandler mMainHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainHandler = new MainHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the presenter's host reference when the activity goes away.
		if (mPresenter != null) {
			mPresenter.destroy();
		}
	}
	
	
	public void dataLoaded() {
		mMainHandler.sendEmptyMessage(1048577);
	}
	public void dataLoadFaild() {
		mMainHandler.sendEmptyMessage(1048578);
	}
	
	public abstract void onHandleMessage(Message msg, AbsActivity host);

	protected abstract void performDataLoaded();
	
	protected abstract void performDataloadFaild();
	
	
	/**
	 * Static and holding the activity only weakly, so pending messages do not keep a destroyed
	 * activity alive.
	 */
	public static class MainHandler extends AbsMainHandler<AbsActivity>{

		public MainHandler(AbsActivity host) {
			super(host);
		}

		@Override
		public void onHandleMessage(Message msg, AbsActivity host) {
			switch (msg.what) {
			case 1048577:
				host.performDataLoaded();
				break;
			case 1048578:
				host.performDataloadFaild();
				break;
			default:
				host.onHandleMessage(msg, host);
				break;
			}
		}
	
	}

}
