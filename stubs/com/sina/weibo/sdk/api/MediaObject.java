package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for Weibo's client library (see share.WeiboShareSDK): what an image and a video share,
 * an id and a thumbnail.
 */
public abstract class MediaObject
{
	public String identify;
	public byte[] thumbData;

	/** Keeps the bitmap as PNG bytes at once, so the caller may recycle it. */
	public void setThumbImage(Bitmap bitmap)
	{
		thumbData = png(bitmap);
	}

	static byte[] png(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
