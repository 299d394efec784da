/*
 * Stand-in for Fabric, which starts the kits it is given; here it only records them.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

	private Fabric() {
	}

	public static Fabric with(final Context context, final Kit... kits) {
		for (Kit kit : kits) {
			Log.i("Fabric", "with " + kit.getClass().getSimpleName());
		}
		return new Fabric();
	}
}
