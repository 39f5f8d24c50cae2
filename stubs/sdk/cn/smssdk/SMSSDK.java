// Stand-in for cn.smssdk (SMS verification, a sign-in service): sends no SMS and reports no event.
package cn.smssdk;

import android.content.Context;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;

	public static void initSDK(Context context, String appkey, String appSecret) {
	}

	/**
	 * Empty here, so no code is sent and no handler gets afterEvent, unlike the real SDK.
	 */
	public static void getVerificationCode(String country, String phone) {
	}

	public static void submitUserInfo(String uid, String nickname, String avatar,
			String country, String phone) {
	}

	public static void registerEventHandler(EventHandler handler) {
	}
}
