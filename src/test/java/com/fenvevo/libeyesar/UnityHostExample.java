/*
 * Plays Unity's and the phone's part by hand: a plain activity with WeChat and Weibo installed. It
 * then calls each plug-in job once (saving media, the UMeng calls, and WeChat and Weibo
 * registration and sharing) and prints results, scan broadcasts and started intents instead of
 * asserting. The image and video paths come from the image and video system properties. Unlike the
 * tests, it sets UnityPlayer.currentActivity itself, to a plain Activity that does not swallow
 * started intents, so print can read them from Robolectric's record.
 */
package com.fenvevo.libeyesar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.umeng.analytics.social.UMPlatformData;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the host's part, as Unity would, and calls every job of the plug-in once, printing what came
 * back: mvn test -Dtest=UnityHostExample -Dimage=shot.png -Dvideo=clip.mp4
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run() throws Exception
	{
		// Robolectric's log output, the analytics library's included, goes to the console.
		ShadowLog.stream = System.out;
		// Unity's part: the game's activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		// The phone's part: WeChat and Weibo are installed.
		for (String app : new String[] {"com.tencent.mm", "com.sina.weibo"})
		{
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			// The shadow package manager now answers getPackageInfo for this name, which is the
			// stubs' installed check.
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		// Without -Dimage, getProperty gives null and Paths.get throws NullPointerException before
		// any job runs.
		byte[] image = Files.readAllBytes(Paths.get(System.getProperty("image")));

		ScreenCapture.writeImage(image, "capture.png", (success, error) -> System.out.println("writeImage: " + success + " " + error));
		ScreenCapture.copyVideo(System.getProperty("video"), "capture.mp4", (success, error) -> System.out.println("copyVideo: " + success + " " + error));
		for (Intent scan : shadowOf(activity.getApplication()).getBroadcastIntents())
		{
			// Each scan's data is a file URI of a saved file, so its path gives the size;
			// Files.size throws if that file is missing.
			System.out.println("media scan: " + scan.getData() + ", " + Files.size(Paths.get(scan.getData().getPath())) + " bytes");
		}
		System.out.println("external storage: " + Environment.getExternalStorageDirectory());

		UMeng.instance.setDebugMode(true);
		UMeng.instance.register("example-app-key", "example-channel");
		UMeng.instance.setSessionContinueMillis(30000);
		UMeng.instance.openActivityDurationTrack(false);
		UMeng.instance.enableEncrypt(false);
		UMeng.instance.onResume();
		UMeng.instance.onPageStart("menu");
		UMeng.instance.onEvent("start");
		HashMap<String, String> property = new HashMap<>();
		property.put("level", "1");
		UMeng.instance.onEvent("level", property);
		UMeng.instance.onPageEnd("menu");
		// Both sign-in forms are called: the user id alone, then a provider with the user id.
		UMeng.instance.onProfileSignIn("player");
		UMeng.instance.onProfileSignIn("wechat", "player");
		UMeng.instance.onSocialEvent(UMPlatformData.UMedia.WEIXIN_FRIENDS, "player");
		UMeng.instance.onProfileSignOff();
		UMeng.instance.onPause();
		UMeng.instance.onKillProcess();
		// Runs whatever the calls above queued on the main looper before the sharing part goes on.
		shadowOf(Looper.getMainLooper()).idle();

		// The WeChat stub refuses sendReq until registerApp has kept an id, so register must come
		// before the shares.
		System.out.println("WeChat register: " + WeChat.instance.register("example-wechat-id") + ", installed: " + WeChat.instance.installed());
		// false gives scene 0 and true gives scene 1, as WeChatTest checks.
		System.out.println("WeChat image: " + WeChat.instance.share(image, false));
		// Each share starts one intent, so print follows each; with none queued it prints null and
		// then throws NullPointerException on getExtras.
		print(activity);
		System.out.println("WeChat video: " + WeChat.instance.share("https://example.com/v", "Title", "Description", image, true));
		print(activity);
		// A fake reply from WeChat: errCode -2 with a message, which the WeChat stub's
		// handleIntent turns into a BaseResp.
		Intent reply = new Intent().putExtra("errCode", -2).putExtra("errStr", "user cancelled");
		// newIntent hands the reply to the already created entry activity through onNewIntent.
		Robolectric.buildActivity(WXEntryActivity.class).setup().newIntent(reply);

		System.out.println("Weibo register: " + Weibo.instance.register("example-weibo-key") + ", installed: " + Weibo.instance.installed());
		System.out.println("Weibo image: " + Weibo.instance.share(image));
		print(activity);
		System.out.println("Weibo video: " + Weibo.instance.share("https://example.com/v", "Title", "Description", image));
		print(activity);
	}

	private static void print(Activity activity)
	{
		// Takes the oldest intent this activity started that has not been taken yet, or null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		System.out.println("  started " + intent);
		Bundle extras = intent.getExtras();
		for (String key : extras.keySet())
		{
			Object value = extras.get(key);
			// Byte arrays print as their length only.
			System.out.println("    " + key + " = " + (value instanceof byte[] ? ((byte[]) value).length + " bytes" : value));
		}
	}
}
