package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for WeChat's client library (see openapi.WXAPIFactory): WeChat's reply to a request.
 */
public class BaseResp
{
	public interface ErrCode
	{
		/**
		 * This stub names only ERR_OK; the real ErrCode also names failures such as
		 * ERR_USER_CANCEL, which is -2.
		 */
		int ERR_OK = 0;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
