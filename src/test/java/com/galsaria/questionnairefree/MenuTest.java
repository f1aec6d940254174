/*
 * Runs the game headless with mocked GL, graphics and input. Each test saves backpacks, starts the
 * game, and feeds keys, taps or pad buttons one frame per render. It then checks whether the menu
 * closed, which items a row drew, what the player got and what stays saved. Shared static state is
 * reset in fresh and start.
 */
package com.galsaria.questionnairefree;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.invocation.Invocation;
import org.mockito.stubbing.Answer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.IntArray;
import com.galsaria.controller.GameInput;
import com.galsaria.questionnairefree.ui.uibackpack;
import com.galsaria.utils.GUI;
import com.galsaria.utils.Render;

// The game as the desktop start joins it, headless: one window pixel is one game pixel.
public class MenuTest {
	static Input in;

	@BeforeClass
	public static void gdx() {
		// The headless application sets the Gdx globals, Gdx.graphics among them, so the mocks
		// below must be installed after it.
		new HeadlessApplication(new ApplicationAdapter() {});
		GL20 gl=mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into slot 0 of the buffer passed as the third argument, which the compile and
		// link status checks for SpriteBatch's shader read as success.
		Answer<Void> ok=i -> {
			((IntBuffer)i.getArgument(2)).put(0, 1);
			return null;
		};
		doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl=Gdx.gl20=gl;
		Gdx.graphics=mock(Graphics.class);
		// Window and game share one size, so poll's x*W/width leaves tap coordinates as given.
		when(Gdx.graphics.getWidth()).thenReturn(myCanvas.W);
		when(Gdx.graphics.getHeight()).thenReturn(myCanvas.H);
		Controllers.preferredManager="com.badlogic.gdx.controllers.desktop.JamepadControllerManager";
	}

	@Before
	public void fresh() {
		// GameInput's device flags are static and one test turns on touch, so each test starts
		// again on the keyboard.
		Gdx.input=in=mock(Input.class);
		myCanvas.myAds=null;
		GameInput.isTouchscreen=GameInput.isMouse=GameInput.isGamepad=false;
		GameInput.isKeyboard=true;
	}

	// saves backpacks of these difficulties, then starts the game; draws are recorded
	static myCanvas start(int... difficulty) {
		Preferences p=Gdx.app.getPreferences("questionnairefree");
		p.clear();
		for (int i=0;i<difficulty.length;i++) {
			// Backpack i gets hash 100+i, the values assertSaved checks; the clear above first
			// drops whatever an earlier test saved.
			p.putInteger("backpack"+i, 100+i);
			p.putInteger("difficulty"+i, difficulty[i]);
		}
		p.flush();
		myCanvas c=new myCanvas();
		World.inBackpack=false;
		c.create();
		// Swapped in after create has built the real batch, so every later draw is recorded; the
		// spied font records the text it draws.
		Render.batch=mock(SpriteBatch.class);
		GUI.font=spy(GUI.font);
		return c;
	}

	static void key(myCanvas c, int... keys) {
		for (int k : keys) {
			// Only this key and ANY_KEY report just pressed, so poll sets that move or X and keeps
			// the keyboard as the device in use.
			when(in.isKeyJustPressed(anyInt())).thenAnswer(i -> i.getArgument(0).equals(k) || i.getArgument(0).equals(Keys.ANY_KEY));
			c.render();
		}
		reset(in);
	}

	// a click or a tap that comes and goes within a frame, then a frame with nothing
	static void tap(myCanvas c, int x, int y) {
		when(in.getX()).thenReturn(x);
		when(in.getY()).thenReturn(y);
		// Touch and mouse are both stubbed, so either device works. isTouched stays false, so on a
		// touchscreen touchReleased comes out true this frame, and on a desktop the click
		// registers.
		when(in.justTouched()).thenReturn(true);
		when(in.isButtonJustPressed(Buttons.LEFT)).thenReturn(true);
		c.render();
		reset(in);
		clearInvocations(Render.batch);
		c.render();
	}

	// the items drawn in the last frame in this row, known by their place in the sheet
	static IntArray shown(int row) {
		IntArray a=new IntArray();
		for (Invocation i : mockingDetails(Render.batch).getInvocations()) {
			Object[] g=i.getArguments();
			// Keeps the eleven-argument draws that drawBitmap makes at x 128 or more whose bottom
			// edge, y+height, matches the row: 100 for row 2. It then finds the item whose first
			// two itemLooks columns match the source corner.
			if (g.length==11 && (float)g[1]>=128 && (float)g[2]+(float)g[4]==40+row*22+16) {
				for (int n=0;n<Globals.itemLooks.length;n++) {
					if (Globals.itemLooks[n][0]==(int)g[5] && Globals.itemLooks[n][1]==(int)g[6]) a.add(n);
				}
			}
		}
		return a;
	}

	static void assertSaved(int... hash) {
		for (int i=0;i<PlayerProfile.rewardedBackPackHash.length;i++) {
			// Reads the stored preferences, not the arrays, so it checks what was flushed; every
			// slot past the given hashes must hold 0.
			assertEquals(i<hash.length ? hash[i] : 0, Gdx.app.getPreferences("questionnairefree").getInteger("backpack"+i));
		}
	}

	@Test
	public void opensOnlyWithABackpackOrAnAd() {
		start();
		assertFalse(World.inBackpack);
		start(1);
		assertTrue(World.inBackpack);
		// an ad service with no ad on offer: no row, and Ok gives nothing
		myCanvas.myAds=mock(Ads.class);
		myCanvas c=start();
		assertTrue(World.inBackpack);
		key(c, Keys.X);
		assertFalse(World.inBackpack);
		assertEquals(0, myCanvas.myPlayer.items.size);
	}

	@Test
	public void keyboardMovesWithinTheRowsAndTakesTheRowShown() {
		myCanvas c=start(0, 1, 2);
		key(c, Keys.UP, Keys.X);
		assertFalse(World.inBackpack);
		assertEquals(0, myCanvas.myPlayer.items.size);
		assertSaved(100, 101, 102);

		c=start(0, 1, 2);
		// Four downs stop on row 3, which holds the last backpack, hash 102; taking it leaves 100
		// and 101 saved.
		key(c, Keys.DOWN, Keys.DOWN, Keys.DOWN, Keys.DOWN);
		verify(GUI.font, atLeastOnce()).draw(any(), eq("~4 to select"), anyFloat(), anyFloat());
		clearInvocations(Render.batch);
		c.render();
		IntArray shown=shown(3);
		key(c, Keys.X);
		assertEquals(shown, myCanvas.myPlayer.items);
		assertEquals(70, shown.get(0));
		assertEquals(14, shown.get(1));
		assertSaved(100, 101);

		c=start(0, 1, 2);
		key(c, Keys.UP, Keys.UP, Keys.UP, Keys.DOWN, Keys.X);
		assertEquals(4, myCanvas.myPlayer.items.get(0));
		assertSaved(101, 102);
	}

	@Test
	public void mouseClicksARowThenSelect() {
		myCanvas c=start(0, 1, 2);
		// y=94 is 10 pixels into row 2, which starts at 84. The tap at (190, 210) then presses
		// Select, taking backpack 1.
		tap(c, 160, 40+2*22+10);
		IntArray shown=shown(2);
		assertEquals(5, shown.get(0));
		tap(c, 190, 210);
		assertFalse(World.inBackpack);
		assertEquals(shown, myCanvas.myPlayer.items);
		assertSaved(100, 102);
	}

	@Test
	public void gamepadMovesTakesAndShowsItsHint() {
		myCanvas c=start(0, 1, 2);
		Controller pad=mock(Controller.class);
		// Here buttonA is 10 and d-pad down is 21. The listeners are called directly, and the next
		// render turns the press into one move, so the hint ends in A.
		when(pad.getMapping()).thenReturn(new ControllerMapping(0, 1, 2, 3, 10, 11, 12, 13, 0, 0, 0, 0, 0, 0, 0, 0, 20, 21, 22, 23) {});
		for (ControllerListener l : Controllers.getListeners()) l.buttonDown(pad, 21);
		clearInvocations(Render.batch);
		c.render();
		verify(GUI.font).draw(any(), eq("~2A to select"), anyFloat(), anyFloat());
		IntArray shown=shown(2);
		for (ControllerListener l : Controllers.getListeners()) l.buttonDown(pad, 10);
		c.render();
		assertFalse(World.inBackpack);
		assertEquals(shown, myCanvas.myPlayer.items);
		assertSaved(100, 102);
	}

	@Test
	public void rewardPackShowsTheAdThenGivesItsItems() {
		Ads ads=mock(Ads.class);
		when(ads.hasAwardedAd()).thenReturn(true);
		myCanvas.myAds=ads;
		// the mouse's Select shows it too
		myCanvas c=start(0);
		// With one backpack the offer is on row 2. Select shows the ad, and the menu stays open
		// while watchedAwardedAd answers false.
		tap(c, 160, 40+2*22+10);
		tap(c, 190, 210);
		verify(ads).showAwardedAd();
		assertTrue(World.inBackpack);
		GameInput.isTouchscreen=true;
		c=start(0, 1, 2, 0, 1, 2);
		tap(c, 160, 40+6*22+10);
		tap(c, 190, 210);
		verify(ads, times(2)).showAwardedAd();
		assertTrue(World.inBackpack);
		when(ads.watchedAwardedAd()).thenReturn(true);
		// Once the ad is watched, a frame draws 3 to 5 items in row 6; Select gives exactly those
		// and keeps all six backpacks.
		c.render();
		IntArray shown=shown(6);
		assertTrue(shown.size>=3 && shown.size<=5);
		tap(c, 190, 210);
		assertFalse(World.inBackpack);
		assertEquals(shown, myCanvas.myPlayer.items);
		assertSaved(100, 101, 102, 103, 104, 105);
	}

	@Test
	public void sameSeedSameSequenceAndNoPickOfWeightZero() {
		// The same seed must replay the same values; 1999 seeds then check that each pick has
		// column 5 of itemLooks above zero.
		uibackpack.setHashSeed(1234);
		int a=uibackpack.getRandom(1000), b=uibackpack.getRandom(1000);
		uibackpack.setHashSeed(1234);
		assertEquals(a, uibackpack.getRandom(1000));
		assertEquals(b, uibackpack.getRandom(1000));
		for (int s=1;s<2000;s++) {
			uibackpack.setHashSeed(s*7919);
			assertTrue(Globals.itemLooks[uibackpack.getRandomItem()][5]>0);
		}
	}
}
