/*
 * Wraps a Context and an Intent in a Runnable so the activity launch can be run later by whatever
 * executes it.
 */
package com.mivorio.dev677622.app742687;

import android.content.Context;
import android.content.Intent;

public final class IntentRunnable implements Runnable {
	private final Intent intent;
	private final Context context;

	public IntentRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	@Override
	public void run() {
		context.startActivity(intent);
	}
}
