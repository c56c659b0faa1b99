package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Stand-in for Weibo's client library (see WeiboShareSDK): the link to the Weibo app.
 */
public interface IWeiboShareAPI
{
	boolean isWeiboAppInstalled();

	boolean registerApp();

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
