package com.galsaria.questionnairefree;

public class World {
	public static boolean inInterface, inBackpack, inInterfaceLeftButton, inInterfaceInventoryButton;
	// the play field in game pixels: the header, seven rows and the Select button fit on a 320 x 240 screen
	public static final Sprite floorSprite=new Sprite();
	public static int offsetX=104, buttonYOffset=200, rightButtonXoffset;

	public static class Sprite {
		public int x=104, w=112;
	}

	public static final void resetInterfaceButtons() {
		inInterfaceLeftButton=false;
		inInterfaceInventoryButton=false;
	}
}
