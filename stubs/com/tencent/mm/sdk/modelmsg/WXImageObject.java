package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's client library (see openapi.WXAPIFactory): an image, as its encoded bytes.
 */
public class WXImageObject
{
	public byte[] imageData;

	public WXImageObject(byte[] imageData)
	{
		this.imageData = imageData;
	}
}
