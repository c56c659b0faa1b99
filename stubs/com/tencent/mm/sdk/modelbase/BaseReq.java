package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for WeChat's client library (see openapi.WXAPIFactory): a request sent to WeChat.
 */
public abstract class BaseReq
{
	public String transaction;
}
