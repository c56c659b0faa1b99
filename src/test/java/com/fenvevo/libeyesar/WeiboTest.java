/*
 * Checks the Weibo wrapper against the Weibo stub, with TestHost as Unity and the phone. Register
 * broadcasts the app key to Weibo's package. An image share starts one intent with the key, an id,
 * the full image and a 150 by 150 thumbnail, and a video share spreads its URL, title and
 * description over the stub's extras. Without Weibo, every call returns false and sends nothing.
 */
package com.fenvevo.libeyesar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest
{
	private static final String WEIBO = "com.sina.weibo";

	@Before
	public void setUp()
	{
		TestHost.unity();
	}

	@Test
	public void registerTellsWeiboTheKey()
	{
		TestHost.install(WEIBO);

		assertTrue(Weibo.instance.register("wb-key"));
		assertTrue(Weibo.instance.installed());

		// One broadcast, to Weibo's package, with the key under appKey.
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals(WEIBO, broadcasts.get(0).getPackage());
		assertEquals("wb-key", broadcasts.get(0).getStringExtra("appKey"));
	}

	@Test
	public void shareImageSendsImageAndThumbnail()
	{
		TestHost.install(WEIBO);
		Weibo.instance.register("wb-key");

		assertTrue(Weibo.instance.share(TestHost.png(300, 200)));

		Intent intent = TestHost.started();
		assertEquals(WEIBO, intent.getPackage());
		assertEquals("wb-key", intent.getStringExtra("appKey"));
		// The id only has to be present; its value is not fixed.
		assertNotNull(intent.getStringExtra("identify"));
		// Checked by decoded size, not by bytes: still 300 by 200, so the image, unlike its
		// thumbnail, was not scaled.
		Bitmap image = TestHost.decode(intent.getByteArrayExtra("imageData"));
		assertEquals(300, image.getWidth());
		assertEquals(200, image.getHeight());
		TestHost.assertThumbnail(intent);
	}

	@Test
	public void shareVideoSendsUrlTitleDescriptionTextAndThumbnail()
	{
		TestHost.install(WEIBO);
		Weibo.instance.register("wb-key");

		assertTrue(Weibo.instance.share("https://example.com/v", "Title", "Desc", TestHost.png(300, 200)));

		Intent intent = TestHost.started();
		// Each value lands twice: the URL as videoUrl and actionUrl, the title as title and
		// defaultText, and the description as description and, through the message's TextObject,
		// as text.
		assertEquals("https://example.com/v", intent.getStringExtra("videoUrl"));
		assertEquals("https://example.com/v", intent.getStringExtra("actionUrl"));
		assertEquals("Title", intent.getStringExtra("title"));
		assertEquals("Title", intent.getStringExtra("defaultText"));
		assertEquals("Desc", intent.getStringExtra("description"));
		assertEquals("Desc", intent.getStringExtra("text"));
		TestHost.assertThumbnail(intent);
	}

	@Test
	public void nothingGoesOutWhenWeiboIsNotInstalled()
	{
		// Nothing is installed here, so register already fails, and both shares must fail too.
		assertFalse(Weibo.instance.register("wb-key"));
		assertFalse(Weibo.instance.installed());
		assertFalse(Weibo.instance.share(TestHost.png(10, 10)));
		assertFalse(Weibo.instance.share("https://example.com/v", "Title", "Desc", TestHost.png(10, 10)));
		assertNull(TestHost.started());
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}
}
