/*
 * Holds the items the player has received, adding one entry per unit of count and logging the item
 * once per call.
 */
package com.galsaria.questionnairefree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntArray;

public class Player {
	public final IntArray items=new IntArray();

	public final void giveItem(int item, int count, boolean a, boolean b) {
		for (int i=0;i<count;i++) {
			items.add(item);
		}
		Gdx.app.log("Player", "received item "+item);
	}
}
