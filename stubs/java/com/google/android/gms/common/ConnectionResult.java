/*
 * Stand-in for the Google Play services class of the same name, which no reachable registry
 * serves. It holds only the members that PedidoIndex uses: there are no Play services here, so a
 * result never carries a resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

	public static final int SUCCESS = 0;

	public boolean hasResolution() {
		return false;
	}

	/**
	 * The body is empty here. The Play services class starts the resolution's pending intent for
	 * the request code.
	 */
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
	}
}
