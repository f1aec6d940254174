/*
 * Starts the game on the desktop in a window three times the game's size, 960 x 720 for 320 x 240.
 */
package com.galsaria.questionnairefree;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration c=new Lwjgl3ApplicationConfiguration();
		c.setWindowedMode(myCanvas.W*3, myCanvas.H*3);
		new Lwjgl3Application(new myCanvas(), c);
	}
}
