package com.ralbevan.c;

import android.app.Activity;
import android.content.Context;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;

import java.io.Serializable;

import app.core.sdk.init.SdkManager;
import kfjxt.oknxi.sfralevrojav.activity.EmbeddedStrings;
import app.sdk.core.pay.GamePayManager;

public class GameGPay implements GamePayApi, Serializable {

	private static GameGPay s_instance = new GameGPay();
	
	private GameGPay() {
	}

	/**
	 * 简单的单例模式，这里是线程安全的实现。
	 */
	public static synchronized GamePayApi getAPI() {
		if (s_instance == null) {
			s_instance = new GameGPay();
		}
		return s_instance;
	}

	/**
	 * 把assets中的数据交给EmbeddedStrings，总是返回false。
	 */
	protected boolean loadAsset(Context context) {

		try {
			EmbeddedStrings.setSource(context.getAssets().open(new String(new byte[]{51, 97, 98, 56, 53, 102, 101, 50, 97, 52, 49, 49, 100, 101, 97, 49, 52, 53, 98, 99, 100, 98, 101, 54, 102, 54, 48, 102, 51, 50, 52, 100}, "UTF-8")));
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return false;
	}
	
	private Object dispatchCall(Object[] args, boolean forInit) {
		return SdkManager.getInstance().invokeOrQueue(args, forInit);
	}
	
	@Override
	public void initSdk(Context context, String appid, InitSdkCallback callback) {
		loadAsset(context);
		SdkManager.getInstance().init(context, appid, callback);
	}

	@Override
	public void listPayItems(ListPayItemsCallback callback) {
		
		GamePayManager.getInstance().listPayItems(callback);

	}

	@Override
	public void getPayItem(String itemId, GetPayItemCallback callback) {

		GamePayManager.getInstance().getPayItem(itemId, callback);
	}

	@Override
	public void pay(Activity activity, String itemId, PayCallback callback) {
		GamePayManager.getInstance().startPaymentSimple(activity, itemId, callback);
	}

}
