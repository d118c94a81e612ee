/*
 * Runs a payment through PayTask on a new thread and reports its outcome on the UI thread. pay
 * hands the order string to payV2, keeps only the resultStatus entry, and posts it to onResult.
 * onResult turns 9000, 8000 and 6001 into onSuccess, onWait and onCancel, and any other code into
 * a failure toast. setListener must be called before a result arrives, since onResult calls
 * mListener directly.
 */
package com.Tornefen.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.Tornefen.R;
import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 */
public class Alipay {

	private Activity mActivity;
	private OnAlipayListener mListener;

	public Alipay(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public interface OnAlipayListener {
		void onSuccess();

		void onCancel();

		void onWait();
	}

	public void setListener(OnAlipayListener listener) {
		mListener = listener;
	}

	public void pay(final String payInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A missing resultStatus gives null, which matches no code and so ends in the
				// failure toast.
				final String status = new PayTask(mActivity).payV2(payInfo, true).get("resultStatus");
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onResult(status);
					}
				});
			}
		}).start();
	}

	private void onResult(String status) {
		if ("9000".equals(status)) {
			mListener.onSuccess();
		} else if ("8000".equals(status)) {
			// 支付结果确认中
			mListener.onWait();
		} else if ("6001".equals(status)) {
			// 用户取消
			mListener.onCancel();
		} else {
			Toast.makeText(mActivity, R.string.pay_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
