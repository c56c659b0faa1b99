package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for WeChat's client library (see openapi.WXAPIFactory): a message to share, to a chat
 * or to Moments.
 */
public final class SendMessageToWX
{
	public static class Req extends BaseReq
	{
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
