/*
 * Stand-in for the Lobi SDK's ranking screen.
 */
package com.kayac.lobi.sdk.ranking;

import android.util.Log;

public final class LobiRanking {

	private LobiRanking() {
	}

	public static void presentRanking() {
		Log.d("LobiRanking", "presentRanking");
	}
}
