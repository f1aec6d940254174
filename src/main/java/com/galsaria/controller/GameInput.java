package com.galsaria.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerAdapter;
import com.badlogic.gdx.controllers.ControllerMapping;
import com.badlogic.gdx.controllers.Controllers;

public class GameInput {
	// the device in use is the one last used; a phone's start sets isTouchscreen
	public static boolean isTouchscreen, isMouse, isKeyboard=true, isGamepad;
	// positions in game pixels
	public static int touchX, touchY, cursorX, cursorY;
	public static boolean touchReleased, mbLeft, mbLeftLocked;
	public static int gpButtonA;
	private static boolean touched, down, up, buttonX, gpDown, gpUp, gpX, padDown, padUp, padA;
	private static float stickY;
	private static Controller pad;

	public static final void init() {
		Controllers.addListener(new ControllerAdapter() {
			public boolean buttonDown(Controller c, int b) {
				ControllerMapping m=c.getMapping();
				padDown|=b==m.buttonDpadDown;
				padUp|=b==m.buttonDpadUp;
				padA|=b==m.buttonA;
				usePad(c);
				return false;
			}

			public boolean axisMoved(Controller c, int a, float v) {
				// a push of the left stick counts once, when it passes half way
				if (a==c.getMapping().axisLeftY) {
					if (Math.abs(v)>0.5f && Math.abs(stickY)<=0.5f) {
						padDown|=v>0;
						padUp|=v<0;
						usePad(c);
					}
					stickY=v;
				}
				return false;
			}
		});
	}

	private static final void usePad(Controller c) {
		pad=c;
		gpButtonA=c.getMapping().buttonA;
		isGamepad=true;
		isKeyboard=isMouse=false;
	}

	// once a frame; w, h: the game's size in pixels
	public static final void poll(int w, int h) {
		int x=Gdx.input.getX()*w/Gdx.graphics.getWidth(), y=Gdx.input.getY()*h/Gdx.graphics.getHeight();
		gpDown=padDown;
		gpUp=padUp;
		gpX=padA;
		padDown=padUp=padA=false;
		if (isTouchscreen) {
			touchX=x;
			touchY=y;
			// a finger lifted this frame, or a tap that came and went within it
			touchReleased=(touched || Gdx.input.justTouched()) && !Gdx.input.isTouched();
			touched=Gdx.input.isTouched();
			return;
		}
		down=Gdx.input.isKeyJustPressed(Keys.DOWN);
		up=Gdx.input.isKeyJustPressed(Keys.UP);
		buttonX=Gdx.input.isKeyJustPressed(Keys.X);
		boolean click=Gdx.input.isButtonJustPressed(Buttons.LEFT);
		if (Gdx.input.isKeyJustPressed(Keys.ANY_KEY)) {
			isKeyboard=true;
			isMouse=isGamepad=false;
		} else if (click) {
			isMouse=true;
			isKeyboard=isGamepad=false;
		}
		cursorX=x;
		cursorY=y;
		mbLeft=click || Gdx.input.isButtonPressed(Buttons.LEFT);
		if (!Gdx.input.isButtonPressed(Buttons.LEFT)) mbLeftLocked=false;
	}

	public static final boolean anyDownPressed(boolean keys, boolean pads) {
		return (keys && down) || (pads && gpDown);
	}

	public static final boolean anyUpPressed(boolean keys, boolean pads) {
		return (keys && up) || (pads && gpUp);
	}

	public static final boolean anyButtonX(boolean keys, boolean pads) {
		return (keys && buttonX) || (pads && gpX);
	}

	// the prefix, then the label of that button on the pad in use
	public static final String getVisualMapping(int player, int button, String prefix) {
		ControllerMapping m=pad.getMapping();
		return prefix+(button==m.buttonA ? "A" : button==m.buttonB ? "B" : button==m.buttonX ? "X" : button==m.buttonY ? "Y" : "#"+button);
	}
}
