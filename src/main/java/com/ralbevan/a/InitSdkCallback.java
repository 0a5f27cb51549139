package com.ralbevan.a;

/**
 * 初始化SDK的回调接口。
 *
 */
@Api
public interface InitSdkCallback {
	
	/**
	 * 初始化结果回调。
	 * 
	 * @param code
	 *    错误码，如果code == 0，表示初始化执行成功。
	 * @param msg
	 *    辅助信息。
	 */
	void onResult(int code, String msg);
	
}
