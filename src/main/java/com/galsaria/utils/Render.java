package com.galsaria.utils;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Render {
	// size of the pass being drawn
	public static int width, height;
	public static final Rect dest=new Rect(), src=new Rect();
	public static SpriteBatch batch;
	private static final OrthographicCamera cam=new OrthographicCamera();

	// starts a pass of w x h pixels over the whole window, y pointing down
	public static final void begin(int w, int h) {
		if (batch.isDrawing()) batch.end();
		width=w;
		height=h;
		cam.setToOrtho(true, w, h);
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
	}

	public static final void drawBitmap(Texture t, boolean flipX) {
		batch.draw(t, dest.x1, dest.y1, dest.x2-dest.x1, dest.y2-dest.y1, src.x1, src.y1, src.x2-src.x1, src.y2-src.y1, flipX, true);
	}

	// 0 to 255, for what is drawn after it
	public static final void setAlpha(int a) {
		batch.setColor(1, 1, 1, a/255f);
	}

	public static class Rect {
		public int x1, y1, x2, y2;

		public final void set(int a, int b, int c, int d) {
			x1=a; y1=b; x2=c; y2=d;
		}
	}
}
