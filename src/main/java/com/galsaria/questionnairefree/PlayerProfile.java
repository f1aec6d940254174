/*
 * Keeps up to eight saved backpacks as parallel arrays of hash and difficulty, mirrored in the
 * "questionnairefree" preferences. load must run before the other methods, since it opens the
 * preferences and fills both arrays.
 */
package com.galsaria.questionnairefree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PlayerProfile {
	// the saved backpacks, front first; hash 0 is an empty slot
	public static int[] rewardedBackPackHash=new int[8], rewardedBackPackDifficulty=new int[8];
	private static Preferences prefs;

	public static final void load() {
		prefs=Gdx.app.getPreferences("questionnairefree");
		for (int i=0;i<rewardedBackPackHash.length;i++) {
			rewardedBackPackHash[i]=prefs.getInteger("backpack"+i);
			rewardedBackPackDifficulty[i]=prefs.getInteger("difficulty"+i);
		}
	}

	public static final boolean hasBackpack() {
		// removeBackPack keeps slots packed from the front, so a positive hash in slot 0 means at
		// least one backpack is saved.
		return rewardedBackPackHash[0]>0;
	}

	// the later backpacks move up, and the profile is saved
	public static final void removeBackPack(int n) {
		// Rewrites every slot from n to the end. Example: n=1 on hashes 100, 101, 102, 0 gives
		// 100, 102, 0, 0, and slot 7 takes 0.
		for (int i=n;i<rewardedBackPackHash.length;i++) {
			boolean last=i==rewardedBackPackHash.length-1;
			rewardedBackPackHash[i]=last ? 0 : rewardedBackPackHash[i+1];
			rewardedBackPackDifficulty[i]=last ? 0 : rewardedBackPackDifficulty[i+1];
			prefs.putInteger("backpack"+i, rewardedBackPackHash[i]);
			prefs.putInteger("difficulty"+i, rewardedBackPackDifficulty[i]);
		}
		prefs.flush();
	}
}
