/*
 * Stand-in for the WeChat SDK's factory, which no registry serves: sendReq hands a registered app's
 * request to the WeChat app when it is installed; it never reports a payment made.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/**
	 * checkSignature is ignored here, unlike the WeChat SDK, which then checks the WeChat app's
	 * signing certificate.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			@Override
			public boolean registerApp(String appId) {
				registeredAppId = appId;
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				if (registeredAppId == null || !registeredAppId.equals(req.appId)) {
					return false;
				}
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
				context.startActivity(new Intent("com.tencent.mm.pay").setPackage("com.tencent.mm")
						.putExtra("appId", req.appId).putExtra("partnerId", req.partnerId)
						.putExtra("prepayId", req.prepayId).putExtra("packageValue", req.packageValue)
						.putExtra("nonceStr", req.nonceStr).putExtra("timeStamp", req.timeStamp)
						.putExtra("sign", req.sign));
				return true;
			}
		};
	}
}
