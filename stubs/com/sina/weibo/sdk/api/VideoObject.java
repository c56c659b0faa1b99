package com.sina.weibo.sdk.api;

/**
 * Stand-in for Weibo's client library (see share.WeiboShareSDK): a video to post, by its URL.
 */
public class VideoObject extends MediaObject
{
	public String dataUrl;
	public String actionUrl;
	public String title;
	public String description;
	public String defaultText;
	public int duration;
}
