package com.sina.weibo.sdk.api;

/**
 * Stand-in for Weibo's client library (see share.WeiboShareSDK): the text of a post.
 */
public class TextObject
{
	public String text;
}
