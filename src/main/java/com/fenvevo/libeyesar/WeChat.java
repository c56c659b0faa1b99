/*
 * Wraps the WeChat SDK as one process-wide instance that shares images or video links to a chat
 * session or the timeline. The SDK handle is created once, when the class loads, from the Unity
 * player's current activity, so that activity must exist before first use. register should be
 * called with the app id before sharing. Responses arrive through WXEntryActivity, which hands
 * intents to handleIntent, and the SDK then calls onReq or onResp here.
 */
package com.fenvevo.libeyesar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public final class WeChat implements IWXAPIEventHandler
{
	private static final int THUMB_SIZE = 150;

	public static final WeChat instance;

	private IWXAPI api;

	static
	{
		instance = new WeChat();
	}

	private WeChat()
	{
		api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, null);
	}

	public boolean installed()
	{
		return api.isWXAppInstalled();
	}
	
	public boolean register(String id)
	{
		return api.registerApp(id);
	}

	public boolean share(byte[] image, boolean toTimeline)
	{
		WXImageObject imgObj = new WXImageObject(image);
		WXMediaMessage msg = new WXMediaMessage(imgObj);
		
		Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);
		// Scales to exactly 150 by 150 whatever the aspect ratio, so a 300x600 image is squashed
		// into a square thumbnail.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		msg.setThumbImage(thumbBmp);
		bmp.recycle();
		thumbBmp.recycle();
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		// A true toTimeline selects the timeline scene, and false sends to a single chat session.
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		
		return api.sendReq(req);
	}

    public boolean share(String url, String title, String desc, byte[] thumb, boolean toTimeline)
    {
		WXVideoObject videoObj = new WXVideoObject();
		videoObj.videoUrl = url;
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = videoObj;
		msg.title = title;
		msg.description = desc;
		
		Bitmap bmp = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		msg.setThumbImage(thumbBmp);
		bmp.recycle();
		thumbBmp.recycle();

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("url");
		req.message = msg;
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		return api.sendReq(req);
    } 

	private String buildTransaction(final String type)
	{
	   // Appends the current millisecond time to the type, so "img" at time 1700 gives "img1700",
	   // and a null type yields the time alone.
	   return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
			
    public void handleIntent(Intent intent)
    {
    	api.handleIntent(intent, this);
    }
	
	@Override
	public void onReq(BaseReq baseReq)
	{
	}

	@Override
	public void onResp(BaseResp baseResp)
	{
		// Only ERR_OK is logged as success, and every other code is logged as an error together
		// with its message.
		switch (baseResp.errCode)
		{
		case BaseResp.ErrCode.ERR_OK:
			Log.d("wx", "Shared");
			break;
		default:
			Log.e("wx", baseResp.errCode + ": " + baseResp.errStr);
			break;
		}
	}
}
