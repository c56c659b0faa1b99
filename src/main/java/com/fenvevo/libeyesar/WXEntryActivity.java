/*
 * Receives intents delivered to this activity and forwards each one to the shared WeChat instance,
 * which passes it to the SDK for response dispatch.
 */
package com.fenvevo.libeyesar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class WXEntryActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Log.d("wx", "activity created");
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		Log.d("wx", "intent received");
		
		setIntent(intent);
		WeChat.instance.handleIntent(intent);
	}
}
