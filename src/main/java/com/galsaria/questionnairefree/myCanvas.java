/*
 * Starts the game and runs each frame. create loads graphics, sound, input listeners and the saved
 * profile in turn. render polls input, then, while World.inBackpack is set, draws the backpack
 * menu in two passes.
 */
package com.galsaria.questionnairefree;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ScreenUtils;
import com.galsaria.controller.GameInput;
import com.galsaria.questionnairefree.ui.uibackpack;
import com.galsaria.utils.Audio;
import com.galsaria.utils.GUI;
import com.galsaria.utils.Render;

public class myCanvas extends ApplicationAdapter {
	// the game's size in pixels, scaled to the window
	public static final int W=320, H=240;
	// null where the platform has no ads
	public static Ads myAds;
	public static PlayerProfile activePlayer;
	public static Player myPlayer;
	private static Texture gfx_items, gfx_font;

	public void create() {
		Render.batch=new SpriteBatch();
		GUI.font=new BitmapFont(true);
		gfx_font=GUI.font.getRegion().getTexture();
		gfx_items=new Texture("gfx_items.png");
		Audio.init();
		GameInput.init();
		// Loading before uibackpack.init means the saved backpacks are already in PlayerProfile's
		// arrays when the menu sets itself up.
		PlayerProfile.load();
		activePlayer=new PlayerProfile();
		myPlayer=new Player();
		uibackpack.init();
	}

	public void render() {
		ScreenUtils.clear(0, 0, 0, 1);
		GameInput.poll(W, H);
		if (World.inBackpack) {
			Render.begin(W, H);
			uibackpack.render(gfx_items, World.offsetX, 8);
			// This second pass uses window pixels, so the font's text is drawn at full resolution
			// rather than in scaled game pixels.
			Render.begin(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			uibackpack.renderHighres(gfx_font);
			Render.batch.end();
		}
	}
}
