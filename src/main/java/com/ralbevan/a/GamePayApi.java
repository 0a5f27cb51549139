package com.ralbevan.a;

import android.app.Activity;
import android.content.Context;

import java.util.List;

@Api
public interface GamePayApi {
	
	int SUCCESS = 0;
	int ERROR = -1;
	int ERROR_INIT_BASE = -1000;
	int ERROR_INIT_BUSY = ERROR_INIT_BASE - 1;
	int ERROR_INIT_LOAD = ERROR_INIT_BASE - 2;
	int ERROR_PAY_BASE =-2000;
	int ERROR_PAY_INIT_NOT_READY = ERROR_PAY_BASE-1;
	int ERROR_PAY_NO_AVAILABLE_ITEMS = ERROR_PAY_BASE-2;
	int ERROR_PAY_UPDATE_FAIL_NO_DATA = ERROR_PAY_BASE-3;
	int ERROR_PAY_SMS = ERROR_PAY_BASE-4;
	int ERROR_PAY_NO_CREDIT = ERROR_PAY_BASE-5;
	int ERROR_PAY_PAY_INFO = ERROR_PAY_BASE-6;
	int ERROR_PAY_PAY_FAIL = ERROR_PAY_BASE-7;
	int ERROR_PAY_TIMEOUT = ERROR_PAY_BASE-8;
	int ERROR_PAY_WRONG_ENTRANCE = ERROR_PAY_BASE-9;

	/**
	 * 初始化SDK。
	 * 
	 * @param context
	 *     上下文对象。
	 * @param appid
	 *     游戏标识。
	 * @param callback
	 *     初始化回调通知对象。
	 */
	void initSdk(Context context, String appid, InitSdkCallback callback);

	/**
	 * 请求可用于充值的道具列表。
	 * 
	 * @param callback
	 *     请求计费道具信息的回调对象。
	 */
	void listPayItems(ListPayItemsCallback callback);

	/**
	 * 请求获取指定id的道具信息。
	 * 
	 * @param itemId
	 *     道具id
	 * @param callback
	 *     返回道具信息的回调对象。
	 */
	void getPayItem(String itemId, GetPayItemCallback callback);

	/**
	 * 启动充值界面，并执行充值。
	 * 
	 * @param activity
	 *     启动计费界面的宿主。
	 * @param itemId
	 *     道具id
	 * @param callback
	 *     充值回调；PayCallbackEx另外提供onPaymentBegan()和onPaymentTRX(String TRX)。
	 */
	void pay(Activity activity, String itemId, PayCallback callback);

	/**
	 * 充值回调接口。
	 *
	 */
	@Api
	interface PayCallback {
		
		/**
		 * 充值回调接口。
		 * 
		 * @param code
		 *    错误码，如果code == 0，表示充值成功。
		 * @param msg
		 *    辅助信息。
		 */
		 void onResult(int code, String msg);
		 
	};
	
	/**
	 * 扩展版的充值回调接口。
	 * 
	 *
	 */
	@Api
	interface PayCallbackEx extends PayCallback {
		
		/**
		 * 尝试启动充值界面时，会回调此API。
		 */
		void onPaymentBegan();
		
		/**
		 * 拿到一个交易号Transaction时，会回调此API。
		 */
		void onPaymentTRX(String TRX);
		
	};
	
	/**
	 * 获取道具信息的API。
	 * 
	 *
	 */
	@Api
	interface GetPayItemCallback {

		/**
		 * 获取道具信息的API。
		 * 
		 * @param result
		 *     找到的道具对象。
		 */
		void onResult(GamePayItem result);

	}

	/**
	 * 获取所有道具信息的API。
	 * 
	 *
	 */
	@Api
	interface ListPayItemsCallback {

		/**
		 * 获取所有道具信息的回调。
		 * 
		 * @param result
		 *     找到的道具列表。
		 */
		 void onResult(List<GamePayItem> result);

	}

}
