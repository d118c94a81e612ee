/*
 * Builds a WeChat pay request from order fields the caller supplies and sends it through an API
 * instance created for WxPayKey.APP_ID. Callers construct it with an Activity, then call
 * genPayReq, which fills the shared req field and sends it at once.
 */
package com.Tornefen.wxpay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class Wxpay {

	private Activity mActivity;
	PayReq req;
	final IWXAPI msgApi;

	StringBuffer sb;

	public Wxpay(Activity mActivity) {
		this.mActivity = mActivity;
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		msgApi = WXAPIFactory.createWXAPI(mActivity, WxPayKey.APP_ID, false);

	}

	/**
	 * Each call replaces req, so only the latest request is sent.
	 */
	public void genPayReq(String partner_id,String prepay_id,String nonce_str,String time_stamp,String sign) {

		req = new PayReq();

		req.appId =WxPayKey.APP_ID;//APPid
		req.partnerId =partner_id;//微信支付分配的商户号
		req.prepayId =prepay_id;//预支付交易会话ID
		req.packageValue ="Sign=WXPay";//扩展字段，暂填写固定值Sign=WXPay
		req.nonceStr =nonce_str;//随机字符串
		req.timeStamp =time_stamp;//时间戳
		req.sign =sign;//签名
		sendPayReq();
	}

	private void sendPayReq() {

		// The app id is registered before every send, including the first.
		msgApi.registerApp(WxPayKey.APP_ID);
		msgApi.sendReq(req);
	}

}
