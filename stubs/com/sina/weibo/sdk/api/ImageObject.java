package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for Weibo's client library (see share.WeiboShareSDK): an image to post.
 */
public class ImageObject extends MediaObject
{
	public byte[] imageData;

	/** Keeps the bitmap as PNG bytes at once, so the caller may recycle it. */
	public void setImageObject(Bitmap bitmap)
	{
		imageData = png(bitmap);
	}
}
