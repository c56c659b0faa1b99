/*
 * Wraps the Weibo share SDK as a single instance that posts an image, or a video link with a
 * thumbnail and text, to Weibo. The SDK handle is created lazily by register with the app key, and
 * installed and both share methods dereference it, so register must run first. Requests are sent
 * from the Unity player's current activity.
 */
package com.fenvevo.libeyesar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.unity3d.player.UnityPlayer;

public final class Weibo
{
	private static final int THUMB_SIZE = 150;

	public static final Weibo instance;

	private IWeiboShareAPI api;

	static
	{
		instance = new Weibo();
	}
	
	private Weibo()
	{
		
	}
	
	public boolean register(String key)
	{		
		// The handle is created only on the first call, so later keys are ignored and only
		// registerApp is repeated.
		if (api == null)
		{
			api = WeiboShareSDK.createWeiboAPI(UnityPlayer.currentActivity, key);
		}
		
		return api.registerApp();
	}
	
	public boolean installed()
	{
		return api.isWeiboAppInstalled();
	}
	
	public boolean share(byte[] img)
	{
		Bitmap bmp = BitmapFactory.decodeByteArray(img, 0, img.length);
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		
		ImageObject imgObj = new ImageObject();
		imgObj.setImageObject(bmp);
		imgObj.setThumbImage(thumbBmp);
		
		// Both bitmaps are recycled after being set on the image object and before the request is
		// sent.
		bmp.recycle();
		thumbBmp.recycle();
		
		imgObj.identify = Utility.generateGUID();
		
		WeiboMultiMessage multiMsg = new WeiboMultiMessage();
		multiMsg.imageObject = imgObj;
		
		SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.multiMessage = multiMsg;
		
		return api.sendRequest(UnityPlayer.currentActivity, req);
	}
	
    public boolean share(String url, String title, String desc, byte[] thumb)
    { 
    	VideoObject video = new VideoObject();
    	Bitmap bmp = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
    	// The thumbnail is scaled to 150 by 150, and unlike in the image share, neither bitmap is
    	// recycled here.
    	Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
    	video.setThumbImage(thumbBmp);
    	video.dataUrl = url;
    	video.defaultText = title;
    	video.title = title;
    	video.description = desc;
    	video.actionUrl = url;
    	// Duration is fixed at 10 whatever the video's length, and the same url fills both the
    	// data and action urls.
    	video.duration = 10;
    	video.identify = Utility.generateGUID();
    	
        WeiboMultiMessage multiMsg = new WeiboMultiMessage();   
        multiMsg.mediaObject = video;     
        
        // 文本数据对象
        TextObject textObject = new TextObject();
        textObject.text = desc;
        // 设置多媒体数据对象
        multiMsg.textObject = textObject;
        
        SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.multiMessage = multiMsg;
        
        return api.sendRequest(UnityPlayer.currentActivity, req);
    }
}
