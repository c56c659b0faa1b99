package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.MediaObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for Weibo's client library, which no registry serves under these names. It talks to the
 * phone's Weibo app, package com.sina.weibo, with the Context and app key given to createWeiboAPI:
 * - registerApp sends the broadcast com.sina.weibo.action.REGISTER_APP to that package, with the
 *   extra "appKey";
 * - sendRequest starts, from the given activity, an activity in that package, action
 *   android.intent.action.SEND, with the extras "appKey", "transaction", "text", and for the image
 *   or video "identify" and "thumbData" (PNG bytes); an image adds "imageData" (PNG bytes), a video
 *   "videoUrl", "actionUrl", "title", "description", "defaultText" and "duration" (int).
 */
public final class WeiboShareSDK
{
	private static final String WEIBO = "com.sina.weibo";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey)
	{
		return new Api(context, appKey);
	}

	private static final class Api implements IWeiboShareAPI
	{
		private final Context context;
		private final String appKey;
		private boolean registered;

		Api(Context context, String appKey)
		{
			this.context = context;
			this.appKey = appKey;
		}

		@Override
		public boolean isWeiboAppInstalled()
		{
			try
			{
				context.getPackageManager().getPackageInfo(WEIBO, 0);
				return true;
			}
			catch (PackageManager.NameNotFoundException e)
			{
				return false;
			}
		}

		@Override
		public boolean registerApp()
		{
			if (!isWeiboAppInstalled())
			{
				return false;
			}
			registered = true;
			context.sendBroadcast(new Intent(WEIBO + ".action.REGISTER_APP").setPackage(WEIBO).putExtra("appKey", appKey));
			return true;
		}

		@Override
		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request)
		{
			if (!isWeiboAppInstalled() || !registered)
			{
				return false;
			}
			WeiboMultiMessage message = request.multiMessage;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO)
					.putExtra("appKey", appKey)
					.putExtra("transaction", request.transaction);
			if (message.textObject != null)
			{
				intent.putExtra("text", message.textObject.text);
			}
			if (message.imageObject != null)
			{
				putMedia(intent, message.imageObject).putExtra("imageData", message.imageObject.imageData);
			}
			if (message.mediaObject instanceof VideoObject)
			{
				VideoObject video = (VideoObject) message.mediaObject;
				putMedia(intent, video)
						.putExtra("videoUrl", video.dataUrl)
						.putExtra("actionUrl", video.actionUrl)
						.putExtra("title", video.title)
						.putExtra("description", video.description)
						.putExtra("defaultText", video.defaultText)
						.putExtra("duration", video.duration);
			}
			activity.startActivity(intent);
			return true;
		}

		private static Intent putMedia(Intent intent, MediaObject media)
		{
			return intent.putExtra("identify", media.identify).putExtra("thumbData", media.thumbData);
		}
	}
}
