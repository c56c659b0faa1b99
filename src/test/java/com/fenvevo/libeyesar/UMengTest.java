/*
 * Sends one full session through the UMeng wrapper to the analytics library. It then checks, in
 * what the library logs under the MobclickAgent tag, that the app key and channel, both events,
 * the signed-in profile and a Weibo share all got through.
 */
package com.fenvevo.libeyesar;

import static org.junit.Assert.assertTrue;

import com.umeng.analytics.social.UMPlatformData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UMengTest
{
	@Before
	public void setUp()
	{
		TestHost.unity();
	}

	@Test
	public void callsReachTheAnalyticsLibrary() throws Exception
	{
		UMeng.instance.setDebugMode(true);
		UMeng.instance.register("test-app-key", "test-channel");
		UMeng.instance.onResume();
		UMeng.instance.onPageStart("menu");
		UMeng.instance.onEvent("start");
		UMeng.instance.onEvent("level", new HashMap<>(Map.of("number", "3")));
		UMeng.instance.onPageEnd("menu");
		UMeng.instance.onPause();
		// Signing in and off each close a session, and the library then logs the record it uploads.
		UMeng.instance.onProfileSignIn("qq", "player-7");
		UMeng.instance.onSocialEvent(UMPlatformData.UMedia.SINA_WEIBO, "player-7");
		UMeng.instance.onProfileSignOff();

		String log = "";
		// Polls that log every 100 ms for at most 20 seconds until the profile record appears; on
		// timeout the loop just ends, and the assertions below fail showing the whole log.
		for (long end = System.currentTimeMillis() + 20000; !log.contains("active_user") && System.currentTimeMillis() < end; Thread.sleep(100))
		{
			log = ShadowLog.getLogsForTag("MobclickAgent").toString();
		}
		assertTrue(log, log.contains("\"appkey\":\"test-app-key\",\"channel\":\"test-channel\""));
		// The first session's id is captured as group 1 and must key an ekv list in which start
		// comes before level with number 3; (?s) lets .* run across line breaks.
		assertTrue(log, log.matches("(?s).*\"sessions\":\\[\\{\"id\":\"(\\w+)\".*\"ekv\":\\[\\{\"\\1\":\\[\\{\"id\":\"start\".*\\{\"id\":\"level\",[^}]*\"number\":\"3\".*"));
		assertTrue(log, log.contains("\"active_user\":{\"provider\":\"qq\",\"puid\":\"player-7\"}"));
		// The share shows as a request under /share/api/ with the app key, with SINA_WEIBO named
		// as platform sina.
		assertTrue(log, log.contains("/share/api/test-app-key/?") && log.contains("platform=sina&usid=player-7"));
	}
}
