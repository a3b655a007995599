/*
 * Stand-in for the Google Play services class of the same name, which no reachable registry
 * serves. Only the member that PedidoIndex calls; with nothing to be missing, it answers SUCCESS.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {}

	/**
	 * The Play services method checks the device's installed Play services instead.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
