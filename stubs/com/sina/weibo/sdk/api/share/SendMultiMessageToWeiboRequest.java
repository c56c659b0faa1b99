package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for Weibo's client library (see WeiboShareSDK): a request to post a message.
 */
public class SendMultiMessageToWeiboRequest
{
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
