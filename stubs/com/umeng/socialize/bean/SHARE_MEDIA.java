/* Stand-in for Umeng's share SDK, which no registry serves: each platform with its app's package. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA("新浪微博", "com.sina.weibo"),
	QQ("QQ", "com.tencent.mobileqq"),
	QZONE("QQ空间", "com.tencent.mobileqq"),
	WEIXIN("微信", "com.tencent.mm"),
	WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm");

	public final String label;
	public final String packageName;

	SHARE_MEDIA(String label, String packageName) {
		this.label = label;
		this.packageName = packageName;
	}
}
