/*
 * The context is stored in onCreate, so getAppContext returns null to any code that runs before
 * the application is created.
 */
package com.mivorio.dev677622.app742687;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own.
 */
public class MivorioApplication extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
