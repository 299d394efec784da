/*
 * Stand-in for the Lobi SDK's ranking API: a score is accepted (0) only from a signed-in user.
 */
package com.kayac.lobi.sdk.ranking;

import android.util.Log;

import com.kayac.lobi.sdk.LobiCore;
import com.kayac.lobi.sdk.LobiCoreAPI;

import org.json.JSONObject;

public final class LobiRankingAPI {

	private LobiRankingAPI() {
	}

	public static void sendRanking(final String rankingId, final long score, final LobiCoreAPI.APICallback callback) {
		Log.d("LobiRankingAPI", "sendRanking " + rankingId + " " + score);
		callback.onResult(LobiCore.isSignedIn() ? 0 : 1, new JSONObject());
	}
}
