/*
 * Builds Unity's activity once and keeps it in the static UnityPlayer.currentActivity, where every
 * test and the plug-in find it. Around it sit helpers that fake an installed app, make PNG images,
 * take the intents the plug-in started, and check the thumbnails it sends.
 */
package com.fenvevo.libeyesar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Unity's and the phone's parts for the tests. Unity keeps one activity for the game's life, and
 * WeChat and Weibo hold the first one they see, so it is made once and kept across tests.
 */
final class TestHost
{
	/**
	 * Unity's activity; it keeps the intents that the plug-in starts from it, since Robolectric
	 * keeps its own record only for the test that made the activity.
	 */
	static final class UnityActivity extends Activity
	{
		/**
		 * Filled in start order; the override never calls super, so nothing is launched and
		 * Robolectric's own record gets none of these intents.
		 */
		final List<Intent> started = new ArrayList<>();

		@Override
		public void startActivity(Intent intent)
		{
			started.add(intent);
		}
	}

	static UnityActivity unity()
	{
		// Only the first call builds the activity and later calls return the stored one, which
		// must be a UnityActivity or the cast below throws ClassCastException.
		if (UnityPlayer.currentActivity == null)
		{
			UnityPlayer.currentActivity = Robolectric.buildActivity(UnityActivity.class).setup().get();
		}
		return (UnityActivity) UnityPlayer.currentActivity;
	}

	static void install(String app)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = app;
		// The shadow package manager now answers getPackageInfo for this name, which is the
		// installed check both stubs use.
		shadowOf(unity().getPackageManager()).installPackage(info);
	}

	/** The oldest intent that the plug-in started and no test has taken, or null. */
	static Intent started()
	{
		List<Intent> started = unity().started;
		// Removing the head lets a test read several shares in the order they were started.
		return started.isEmpty() ? null : started.remove(0);
	}

	static byte[] png(int width, int height)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless and ignores the quality of 100, so decoding these bytes gives back the
		// same width and height.
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static Bitmap decode(byte[] data)
	{
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** The plug-in sends a 150x150 thumbnail. */
	static void assertThumbnail(Intent intent)
	{
		// A missing extra gives null, and decode then throws NullPointerException on data.length,
		// so the extra's presence is checked too.
		Bitmap thumb = decode(intent.getByteArrayExtra("thumbData"));
		assertEquals(150, thumb.getWidth());
		assertEquals(150, thumb.getHeight());
	}
}
