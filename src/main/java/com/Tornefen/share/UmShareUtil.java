/*
 * Builds and shows a share board for five targets. Each add method fills one target's content with
 * the caller's text and the shared app image. initializeData pairs those contents with the target
 * list into a ShareAction, and openUmDialog posts its opening to a handler. The listener shows a
 * toast for each outcome and removes any pending open. Callers must run all five add methods, then
 * initializeData, then openUmDialog; a skipped add leaves that target's content null or stale.
 */
package com.Tornefen.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Toast;

import com.Tornefen.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class UmShareUtil {

	private ShareContent qqShare;
	private ShareContent qqZoneShar;
	private ShareContent sinaShare;
	private ShareContent wxShare;
	private ShareContent wxcShare;
	private ShareAction mShareAction;
	private Context mContext;
	private Activity mActivity;
	/**
	 * Decoded once in the constructor and reused as the media for every target.
	 */
	UMImage image;

	public UmShareUtil(Context mContext, Activity mActivity) {
		this.mContext = mContext;
		this.mActivity = mActivity;
		image = new UMImage(mActivity, BitmapFactory.decodeResource(
				mActivity.getResources(), R.drawable.iv_app));
	}

	/**
	 * 添加qq分享
	 */
	public void addQqData(String title, String content, String shareUrl) {
		qqShare = new ShareContent();
		qqShare.mTitle = title;
		qqShare.mText = content;
		qqShare.mTargetUrl = shareUrl;
		qqShare.mMedia = image;
	}

	/**
	 * 添加qq空间
	 */
	public void addQqZoneData(String title, String content, String shareUrl) {
		qqZoneShar = new ShareContent();
		qqZoneShar.mTitle = title;
		qqZoneShar.mText = content;
		qqZoneShar.mTargetUrl = shareUrl;
		qqZoneShar.mMedia = image;
	}

	/**
	 * 添加新浪分享
	 */
	public void addsSinaData(String title, String content, String shareUrl) {
		sinaShare = new ShareContent();
		sinaShare.mTitle = title;
		sinaShare.mText = content;
		sinaShare.mTargetUrl = shareUrl;
		sinaShare.mMedia = image;
	}

	/**
	 * 添加微信分享
	 */
	public void addWxZoneData(String title, String content, String shareUrl) {
		wxShare = new ShareContent();
		wxShare.mTitle = title;
		wxShare.mText = content;
		wxShare.mTargetUrl = shareUrl;
		wxShare.mMedia = image;
	}

	/**
	 * 添加微信朋友圈分享
	 */
	public void addWxcZoneData(String title, String content, String shareUrl) {
		wxcShare = new ShareContent();
		wxcShare.mTitle = title;
		wxcShare.mText = content;
		wxcShare.mTargetUrl = shareUrl;
		wxcShare.mMedia = image;
	}

	public void initializeData() {
		// The display list and content list are matched by position (SINA with sinaShare, QQ with
		// qqShare, and so on), so reordering one requires reordering the other.
		mShareAction = new ShareAction(mActivity)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE)
				.setContentList(sinaShare, qqShare, qqZoneShar, wxShare,
						wxcShare).setCallback(umShareListener);
	}

	public void openUmDialog() {
		// Posted rather than opened directly, so the board opens when the handler's looper runs
		// it. The listener's removeCallbacks drops it if it has not yet run.
		handler.post(showShareBoard);
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this object.
	 */
	Handler handler = new Handler();
	Runnable showShareBoard = new Runnable() {
		@Override
		public void run() {
			// 显示ShareBoard
			mShareAction.open();
		}
	};

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			handler.removeCallbacks(showShareBoard);
			Log.d("plat", "platform" + platform);
			// Compares the enum name so that a favorite action gets its own message; every other
			// platform gets the share-success text.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(mActivity, platform + " 收藏成功啦",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mActivity, platform + " 分享成功啦",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			handler.removeCallbacks(showShareBoard);
			Toast.makeText(mActivity, platform + " 分享失败啦",
					Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			handler.removeCallbacks(showShareBoard);
			Toast.makeText(mActivity, platform + " 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};
}
