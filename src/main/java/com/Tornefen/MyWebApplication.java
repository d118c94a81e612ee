/*
 * Sets up third-party services when the app process starts. Share-platform keys are registered in
 * an instance initializer, which runs before onCreate. onCreate then records the singleton, starts
 * JPush, saves its registration ID, pre-initializes the X5 web core, and starts a service that
 * initializes the X5 environment with a callback.
 */
package com.Tornefen;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.Tornefen.util.DataStorage;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;

public class MyWebApplication extends Application{
	public static boolean isInit = true;
	{			
		//微信 appid appsecret
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		//新浪微博 appkey appsecret
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
		//QQ和Qzone appid appkey
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	private static MyWebApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so getInstance returns this object during the steps below.
		instance = this;

		JPushInterface.setDebugMode(true);
		// JPush is initialized before its registration ID is read and stored.
		JPushInterface.init(this);
		//保存registerId
		DataStorage.setData(MyWebApplication.this,"regId", JPushInterface.getRegistrationID(MyWebApplication.this));
		preinitX5WebCore();
		startService(new Intent(this, AdvanceLoadX5Service.class));
	}

	public static MyWebApplication getInstance() {
		return instance;
	}

	private void preinitX5WebCore() {
		if (!QbSdk.isTbsCoreInited()) {
			QbSdk.preInit(getApplicationContext(),null);
		}
	}
	public static class AdvanceLoadX5Service extends Service {

		@Nullable
		@Override
		public IBinder onBind(Intent intent) {
			// Returning null means this service can be started but not bound.
			return null;
		}

		/**
		 * Both callbacks set the outer class's static isInit flag.
		 */
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean success) {
				// x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
				Toast.makeText(getApplicationContext(), "成功了", Toast.LENGTH_LONG).show();
				isInit = true;
			}
			@Override
			public void onCoreInitFinished() {
				Toast.makeText(getApplicationContext(), "成功了", Toast.LENGTH_LONG).show();
				isInit = true;
			}
		};
		@Override
		public void onCreate() {
			super.onCreate();
			initX5();
		}
		private void initX5() {
			// 初始化X5内核环境
			QbSdk.initX5Environment(getApplicationContext(), cb);
		}
	}
}
