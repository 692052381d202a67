/* Stand-in for the old AdMob SDK: a banner view that shows nothing and calls out nowhere. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(final Activity activity, final AdSize adSize, final String adUnitId) {
		super(activity);
	}

	public void loadAd(final AdRequest request) {
	}

	public void destroy() {
	}
}
