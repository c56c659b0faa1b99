/*
 * Saves game media into the device's shared external storage: writeImage writes a byte array into
 * the Pictures folder and copyVideo copies an existing file into Movies via file channels. Each
 * then asks the media scanner, through Unity's current activity, to index the new file and reports
 * the result to the SaveCallback synchronously.
 */
package com.fenvevo.libeyesar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ScreenCapture {
	public static final void writeImage(byte[] imageData, String fileName, SaveCallback callback) {
		File imageRoot = Environment.getExternalStorageDirectory();
		String imageRootPath = imageRoot.getAbsolutePath();
		
		File sdCard = new File(imageRootPath);
		File destination = new File(sdCard, Environment.DIRECTORY_PICTURES);
		// If this folder cannot be made, opening the file below fails with FileNotFoundException,
		// which is reported through the callback.
		destination.mkdirs();
		
		File file = new File(destination, fileName);
		try {
			// An existing file of the same name is overwritten, and the stream closes before the
			// scan broadcast is sent.
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(imageData);
			}
			
			Context ctx = UnityPlayer.currentActivity;
			
			Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
			
			// Success carries an empty message; runtime exceptions, such as from the broadcast,
			// are not caught and reach the caller instead.
			callback.onComplete(true, "");
		} catch (FileNotFoundException e) {
			callback.onComplete(false, e.getMessage());
		} catch (IOException e) {
			callback.onComplete(false, e.getMessage());
		}
	}
	
	public static final void copyVideo(String pathSrc, String fileName, SaveCallback callback) {
		File videoRoot = Environment.getExternalStorageDirectory();
		String videoRootPath = videoRoot.getAbsolutePath();
		
		File sdCard = new File(videoRootPath);
		File destination = new File(sdCard, Environment.DIRECTORY_MOVIES);
		destination.mkdirs();
		
		try {
			File fileDest = new File(destination, fileName);
			try (FileInputStream inStream = new FileInputStream(new File(pathSrc));
					FileOutputStream outStream = new FileOutputStream(fileDest)) {
				FileChannel inChannel = inStream.getChannel();
				FileChannel outChannel = outStream.getChannel();
				
				// Requests inChannel.size() bytes written from position 0, so a 5,000-byte source
				// fills destination bytes 0 to 4,999.
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			}
			
			Context ctx = UnityPlayer.currentActivity;
			
			Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(fileDest);
            mediaScanIntent.setData(contentUri);
            ctx.sendBroadcast(mediaScanIntent);
			
			callback.onComplete(true, "");
		} catch (FileNotFoundException e) {
			callback.onComplete(false, e.getMessage());
		} catch (IOException e) {
			callback.onComplete(false, e.getMessage());
		}
	}
}
