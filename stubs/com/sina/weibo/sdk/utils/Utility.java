package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in for Weibo's client library (see api.share.WeiboShareSDK).
 */
public final class Utility
{
	/** A fresh unique id at each call. */
	public static String generateGUID()
	{
		return UUID.randomUUID().toString();
	}
}
