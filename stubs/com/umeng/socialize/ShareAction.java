/*
 * Stand-in for Umeng's share SDK, which no registry serves: open() lists the platforms on a board;
 * the one chosen gets its content sent to its app, or the listener hears that the app is missing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

	private Activity activity;
	private SHARE_MEDIA[] displayList;
	private ShareContent[] contentList;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction setContentList(ShareContent... list) {
		contentList = list;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void open() {
		String[] labels = new String[displayList.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = displayList[i].label;
		}
		new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(displayList[which], contentList[which]);
			}
		}).show();
	}

	private void share(SHARE_MEDIA platform, ShareContent content) {
		try {
			activity.getPackageManager().getPackageInfo(platform.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(platform, e);
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.packageName)
				.putExtra(Intent.EXTRA_SUBJECT, content.mTitle)
				.putExtra(Intent.EXTRA_TEXT, content.mText + " " + content.mTargetUrl));
		// onResult fires once the intent starts, unlike Umeng, which waits for the platform to
		// report the share done.
		listener.onResult(platform);
	}
}
