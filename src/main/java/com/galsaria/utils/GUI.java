package com.galsaria.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class GUI {
	// the one font, flipped for y pointing down
	public static BitmapFont font;
	private static final GlyphLayout layout=new GlyphLayout();

	// the text is drawn where the caller puts it
	public static final void renderText(String s, int f, int x, int y, int w, int colour) {
		font.draw(Render.batch, s, x, y);
	}

	public static final int calculateWidth(String s, int f) {
		layout.setText(font, s);
		return (int)layout.width;
	}
}
