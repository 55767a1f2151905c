/*
 * Application subclass that, at process start, enables crash reporting, publishes the application
 * context through static getters and installs the migrating Realm configuration as the default.
 * Analytics is only created on the first getAnalytics call.
 */
package com.dallatro.app;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util2.AppRealmMigration;
import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends Application {
	/**
	 * Counts incrementLaunchCount calls for this process only. Nothing here stores it, so it is 0
	 * again after every restart.
	 */
	public static int launchCount = 0;
    /**
     * Null until onCreate runs, so getAppContext and getContext return null if called before then.
     */
    private static Context appContext;

	private FirebaseAnalytics analytics;

	public static int getLaunchCount() {
		return launchCount;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static Context getContext() {
		return getAppContext();
	}

	public static void incrementLaunchCount() {
		launchCount++;
	}


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public synchronized FirebaseAnalytics getAnalytics() {
		if (analytics == null) {
			analytics = FirebaseAnalytics.getInstance(this);
		}

		return analytics;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		App.appContext = getApplicationContext();

		// The planner's store; schema version 3 is the one AppRealmMigration brings 1 and 2 up to.
		Realm.init(this);
		Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
				.schemaVersion(3)
				.migration(new AppRealmMigration())
				.build());
	}
}
