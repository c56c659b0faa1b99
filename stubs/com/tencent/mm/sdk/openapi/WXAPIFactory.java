package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;

/**
 * Stand-in for WeChat's client library, which no registry serves under these names. It talks to
 * the phone's WeChat app, package com.tencent.mm, through the Context given to createWXAPI:
 * - registerApp sends the broadcast com.tencent.mm.action.REGISTER_APP to that package, with the
 *   extra "appId";
 * - sendReq starts an activity in that package, action android.intent.action.SEND, with the extras
 *   "appId", "transaction", "scene" (int), "title", "description", "thumbData" (PNG bytes) and
 *   either "imageData" (the image's bytes) or "videoUrl";
 * - handleIntent reads WeChat's reply from the extras "errCode" (int), "errStr" and "transaction".
 */
public final class WXAPIFactory
{
	private static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId)
	{
		return new Api(context);
	}

	private static final class Api implements IWXAPI
	{
		private final Context context;
		private String appId;

		Api(Context context)
		{
			this.context = context;
		}

		@Override
		public boolean isWXAppInstalled()
		{
			try
			{
				context.getPackageManager().getPackageInfo(WECHAT, 0);
				return true;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				return false;
			}
		}

		@Override
		public boolean registerApp(String appId)
		{
			if (!isWXAppInstalled())
			{
				return false;
			}
			this.appId = appId;
			context.sendBroadcast(new Intent(WECHAT + ".action.REGISTER_APP").setPackage(WECHAT).putExtra("appId", appId));
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req)
		{
			if (!isWXAppInstalled() || appId == null)
			{
				return false;
			}
			// Only SendMessageToWX.Req is handled in this stub, and any other request throws
			// ClassCastException, while the real library also sends other request types.
			SendMessageToWX.Req send = (SendMessageToWX.Req) req;
			WXMediaMessage message = send.message;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT)
					.putExtra("appId", appId)
					.putExtra("transaction", send.transaction)
					.putExtra("scene", send.scene)
					.putExtra("title", message.title)
					.putExtra("description", message.description)
					.putExtra("thumbData", message.thumbData);
			if (message.mediaObject instanceof WXImageObject)
			{
				intent.putExtra("imageData", ((WXImageObject) message.mediaObject).imageData);
			}
			if (message.mediaObject instanceof WXVideoObject)
			{
				intent.putExtra("videoUrl", ((WXVideoObject) message.mediaObject).videoUrl);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler)
		{
			// In this stub only an intent carrying errCode counts, and only onResp is ever called;
			// the real library also passes requests that come from WeChat to onReq.
			if (!intent.hasExtra("errCode"))
			{
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
			resp.errStr = intent.getStringExtra("errStr");
			resp.transaction = intent.getStringExtra("transaction");
			handler.onResp(resp);
			return true;
		}
	}
}
