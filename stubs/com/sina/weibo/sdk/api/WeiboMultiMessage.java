package com.sina.weibo.sdk.api;

/**
 * Stand-in for Weibo's client library (see share.WeiboShareSDK): one post, with any of a text, an
 * image and a video.
 */
public class WeiboMultiMessage
{
	public TextObject textObject;
	public ImageObject imageObject;
	public MediaObject mediaObject;
}
