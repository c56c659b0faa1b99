package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's client library (see openapi.WXAPIFactory): a link to a video.
 */
public class WXVideoObject
{
	public String videoUrl;
}
