/* Stand-in for Google Analytics v3: records nothing and calls out nowhere. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(final Context context) {
		return INSTANCE;
	}

	public void activityStart(final Activity activity) {
	}

	public void activityStop(final Activity activity) {
	}
}
