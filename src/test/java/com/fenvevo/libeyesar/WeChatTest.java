/*
 * Checks the WeChat wrapper against the WeChat stub, with TestHost as Unity and the phone.
 * Register broadcasts the app id to WeChat's package, and each share starts one intent with the
 * id, a transaction, the scene, the content and a 150 by 150 thumbnail. WeChat's replies come back
 * through WXEntryActivity's log. With WeChat absent, every call returns false and sends nothing.
 * Each test that needs WeChat installs it itself, and the last test expects it absent.
 */
package com.fenvevo.libeyesar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest
{
	private static final String WECHAT = "com.tencent.mm";

	@Before
	public void setUp()
	{
		TestHost.unity();
	}

	@Test
	public void registerTellsWeChatTheId()
	{
		TestHost.install(WECHAT);

		assertTrue(WeChat.instance.installed());
		assertTrue(WeChat.instance.register("wx-id"));

		// Exactly one broadcast, to WeChat's package, with the id under appId, as the stub's
		// registerApp sends it.
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals(WECHAT, broadcasts.get(0).getPackage());
		assertEquals("wx-id", broadcasts.get(0).getStringExtra("appId"));
	}

	@Test
	public void shareImageSendsImageAndThumbnailToTheChosenScene()
	{
		TestHost.install(WECHAT);
		WeChat.instance.register("wx-id");
		// 300 by 200, so a 150 by 150 thumbnail shows it was scaled, not copied.
		byte[] image = TestHost.png(300, 200);

		assertTrue(WeChat.instance.share(image, false));
		assertTrue(WeChat.instance.share(image, true));

		// Intents come out in start order, so this one is the share made with false.
		Intent chat = TestHost.started();
		assertEquals(WECHAT, chat.getPackage());
		assertEquals("wx-id", chat.getStringExtra("appId"));
		// Only the img prefix of the transaction is fixed; the rest may vary.
		assertTrue(chat.getStringExtra("transaction").startsWith("img"));
		// The image itself goes through unchanged, byte for byte.
		assertArrayEquals(image, chat.getByteArrayExtra("imageData"));
		TestHost.assertThumbnail(chat);
		// false gives scene 0 and true gives scene 1, which are SendMessageToWX.Req's
		// WXSceneSession and WXSceneTimeline.
		assertEquals(0, chat.getIntExtra("scene", -1));
		assertEquals(1, TestHost.started().getIntExtra("scene", -1));
	}

	@Test
	public void shareVideoLinkSendsUrlTitleDescriptionAndThumbnail()
	{
		TestHost.install(WECHAT);
		WeChat.instance.register("wx-id");

		assertTrue(WeChat.instance.share("https://example.com/v", "Title", "Desc", TestHost.png(300, 200), true));

		Intent intent = TestHost.started();
		// A link share's transaction starts with url instead.
		assertTrue(intent.getStringExtra("transaction").startsWith("url"));
		assertEquals("https://example.com/v", intent.getStringExtra("videoUrl"));
		assertEquals("Title", intent.getStringExtra("title"));
		assertEquals("Desc", intent.getStringExtra("description"));
		assertEquals(1, intent.getIntExtra("scene", -1));
		TestHost.assertThumbnail(intent);
	}

	@Test
	public void replyReachesOnRespThroughWXEntryActivity()
	{
		// Builds the entry activity, then hands it two replies through onNewIntent: a success,
		// then code -2 with a message.
		Robolectric.buildActivity(WXEntryActivity.class).setup()
				.newIntent(new Intent().putExtra("errCode", 0))
				.newIntent(new Intent().putExtra("errCode", -2).putExtra("errStr", "cancelled"));

		// Each log under tag wx becomes E for errors or D for anything else, followed by its
		// message, so the whole order can be compared at once.
		List<String> logged = ShadowLog.getLogsForTag("wx").stream()
				.map(log -> (log.type == Log.ERROR ? "E " : "D ") + log.msg)
				.collect(Collectors.toList());
		// Creation logs one line. Each reply then logs its receipt, followed by Shared for code 0,
		// or by the code and message as an error otherwise.
		assertEquals(List.of("D activity created", "D intent received", "D Shared", "D intent received", "E -2: cancelled"), logged);
	}

	@Test
	public void nothingGoesOutWhenWeChatIsNotInstalled()
	{
		// Nothing is installed in this test, so WeChat is absent.
		assertFalse(WeChat.instance.installed());
		assertFalse(WeChat.instance.register("wx-id"));
		assertFalse(WeChat.instance.share(TestHost.png(10, 10), false));
		assertFalse(WeChat.instance.share("https://example.com/v", "Title", "Desc", TestHost.png(10, 10), true));
		assertNull(TestHost.started());
		// No broadcast either, so register sent nothing.
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}
}
