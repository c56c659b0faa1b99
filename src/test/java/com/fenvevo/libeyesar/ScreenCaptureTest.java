/*
 * Checks, under Robolectric, that ScreenCapture.writeImage and copyVideo put their bytes into the
 * Pictures and Movies folders of external storage, send one media-scanner broadcast for the new
 * file, and report through a SaveCallback. A failed call must report false with a message and
 * broadcast nothing. Every callback appends its success flag and then its message to the shared
 * results list, so each call adds two entries in call order.
 */
package com.fenvevo.libeyesar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest
{
	/**
	 * Two entries per call: the success flag at an even index, then the message right after it.
	 */
	private final List<Object> results = new ArrayList<>();
	private final SaveCallback callback = (success, errorMessage) -> {
		results.add(success);
		results.add(errorMessage);
	};

	@Before
	public void setUp()
	{
		// Puts Unity's activity into UnityPlayer.currentActivity; TestHost builds it on the first
		// test only and reuses it afterwards.
		TestHost.unity();
	}

	@Test
	public void writeImageSavesUnderPicturesAndScansIt() throws Exception
	{
		byte[] image = TestHost.png(40, 30);

		ScreenCapture.writeImage(image, "shot.png", callback);

		File file = new File(Environment.getExternalStorageDirectory(), "Pictures/shot.png");
		assertArrayEquals(image, Files.readAllBytes(file.toPath()));
		assertScanned(file);
		// Success is reported as true with an empty message, not a null one.
		assertEquals(List.of(true, ""), results);
	}

	@Test
	public void copyVideoCopiesUnderMoviesAndScansIt() throws Exception
	{
		File source = File.createTempFile("clip", ".mp4");
		byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
		Files.write(source.toPath(), video);

		ScreenCapture.copyVideo(source.getPath(), "clip.mp4", callback);

		File file = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
		assertArrayEquals(video, Files.readAllBytes(file.toPath()));
		assertScanned(file);
		assertEquals(List.of(true, ""), results);
	}

	@Test
	public void failuresCallBackWithMessage()
	{
		ScreenCapture.copyVideo("/no/such/clip.mp4", "clip.mp4", callback);
		// A name whose folders do not exist is expected to fail, rather than have the folders
		// created.
		ScreenCapture.writeImage(new byte[] {1}, "no/such/folder/shot.png", callback);

		// Each call must call back exactly once before it returns, since the list is read right
		// away.
		assertEquals(4, results.size());
		assertEquals(false, results.get(0));
		assertNotNull(results.get(1));
		assertEquals(false, results.get(2));
		assertNotNull(results.get(3));
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
	}

	private static void assertScanned(File file)
	{
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
		assertEquals(Uri.fromFile(file), broadcasts.get(0).getData());
	}
}
