/*
 * Loads the two interface sounds once in init and plays them on demand; init must run before
 * either play method.
 */
package com.galsaria.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class Audio {
	private static Sound select, choose;

	public static final void init() {
		select=Gdx.audio.newSound(Gdx.files.internal("select.wav"));
		choose=Gdx.audio.newSound(Gdx.files.internal("choose.wav"));
	}

	public static final void playUISelect() {
		select.play();
	}

	public static final void playUIChoose() {
		choose.play();
	}
}
