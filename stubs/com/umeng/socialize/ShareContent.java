/* Stand-in for Umeng's share SDK, which no registry serves: what one platform shares. */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
	public String mTitle;
	public String mText;
	public String mTargetUrl;
	public UMImage mMedia;
}
