package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for WeChat's client library (see openapi.WXAPIFactory): what is shared, a WXImageObject
 * or a WXVideoObject, with its title, description and thumbnail.
 */
public class WXMediaMessage
{
	public Object mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage()
	{
	}

	public WXMediaMessage(Object mediaObject)
	{
		this.mediaObject = mediaObject;
	}

	/** Keeps the bitmap as PNG bytes at once, so the caller may recycle it. */
	public void setThumbImage(Bitmap bitmap)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		thumbData = out.toByteArray();
	}
}
