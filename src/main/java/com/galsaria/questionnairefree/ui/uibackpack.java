package com.galsaria.questionnairefree.ui;

import com.badlogic.gdx.graphics.Texture;
import com.galsaria.controller.GameInput;
import com.galsaria.questionnairefree.Globals;
import com.galsaria.questionnairefree.PlayerProfile;
import com.galsaria.questionnairefree.World;
import com.galsaria.questionnairefree.myCanvas;
import com.galsaria.utils.Audio;
import com.galsaria.utils.GUI;
import com.galsaria.utils.Render;

public class uibackpack {
	private static int myRandom, randomSeed;
	private static int menuSelected;
	private static int uiX, uiY;
	private static int[] selectedItems;
	private static int maxBackpacks;
	private static int renderW, renderH;
	private static int rewardedAdID;
	private static int rewardedAdIDHash;
	private static int rewardedAdContentCount;
	
	public uibackpack() {
	}

	public static final void init() {
		// The menu only opens if there is a backpack or an ad to offer.
		if (!PlayerProfile.hasBackpack() && myCanvas.myAds==null) {
			return;
		}
		
		World.inInterface=true;
		World.inBackpack=true;

		// reset button touch
		World.inInterfaceLeftButton=false;
		World.inInterfaceInventoryButton=false;

		// reset rewarded option
		rewardedAdID=-1;
			
		// count how many places we can render
		maxBackpacks=0;
		for (int i=0;i<PlayerProfile.rewardedBackPackHash.length;i++) {
			if (PlayerProfile.rewardedBackPackHash[i]>0) {
				maxBackpacks++;
			}
		}
		// limit to 5 hard limit
		if (maxBackpacks>5) {
			maxBackpacks=5;
		}
		// row 0 is "NO BACKPACK", so the saved backpacks take rows 1 to maxBackpacks
		if (maxBackpacks>0) {
			maxBackpacks++;
		}
		
		// also offer a rewarded backpack at the end
		if (myCanvas.myAds!=null) {
			if (myCanvas.myAds.hasAwardedAd()) {
				// With no stored backpacks, row 0 still needs to stay "NO BACKPACK", so the reward
				// slot becomes row 1.
				if (maxBackpacks==0) {
					maxBackpacks++;
				}
				// rewardedAdID is a row index, not a profile index.
				rewardedAdID=maxBackpacks;
				rewardedAdIDHash=Globals.getRandomForcedUnseeded(2048);
				// Reward packs hold 3 to 5 items.
				rewardedAdContentCount=Globals.getRandomForcedUnseeded(3)+3;
				maxBackpacks++;
			}
		}
		
		menuSelected=1;
		
		renderW=-1;
		renderH=-1;
		
		// 16 slots hold any row's item list, up to 6 items at difficulty 2.
		selectedItems=new int[16];
	}

	public static final void render(Texture gfx_items, int x, int y) {
		World.inInterface=true;
		renderW=Render.width;
		renderH=Render.height;
		
		uiX=x+World.floorSprite.x;
		uiY=y;

		//main box
		int xx=x+(World.floorSprite.w>>1)-56;
		int yy=uiY;
		Render.dest.set(xx, yy, xx+112, yy+24);
		Render.src.set(0, 174, 112, 198);
		Render.drawBitmap(gfx_items, false);
		GUI.renderText("GEAR UP!", 0, xx+56-(GUI.calculateWidth("GEAR UP!", 0)>>1), yy+5, 94, 0);
		
		// render possible locations
		yy+=32;
		int row=0;
		
		// reset backpack slots to see: a selected row with no contents, or no row at all, gives nothing
		for (int i=0;i<selectedItems.length;i++) {
			selectedItems[i]=-1;
		}
		
		// row stays in scope because after the loop it holds the number of rows drawn,
		// which caps menuSelected when moving down.
		for (row=0;row<maxBackpacks;row++) {
			if (row!=0) {
				// stop at the first empty backpack slot
				if (myCanvas.activePlayer.rewardedBackPackHash[row-1]<=0) {
					if (row!=rewardedAdID) {
						break;
					}
				}
			}
			
			// render cell slot
			Render.dest.set(xx, yy, xx+112, yy+10);
			Render.src.set(0, 174, 112, 184);
			Render.drawBitmap(gfx_items, false);

			Render.dest.set(xx, yy+10, xx+112, yy+20);
			Render.src.set(0, 188, 112, 198);
			Render.drawBitmap(gfx_items, false);

			int contentCount=0;
			if (row==0) {
				GUI.renderText("NO BACKPACK", 0, xx+56-(GUI.calculateWidth("NO BACKPACK", 0)>>1), yy+5, 94, 0);
			} else if (row==rewardedAdID) {
				// if this is the extra slot for awarded ad
				Render.dest.set(xx+2, yy+2, xx+2+17, yy+2+16);
				Render.src.set(750, 0, 750+17, 16);
				Render.drawBitmap(gfx_items, false);
				if (myCanvas.myAds!=null && myCanvas.myAds.watchedAwardedAd()) {
					setHashSeed(rewardedAdIDHash);
					contentCount=rewardedAdContentCount;
				} else {
					GUI.renderText("Reward pack", 0, xx+56-(GUI.calculateWidth("Reward pack", 0)>>1), yy+5, 94, 0);
				}
			} else {
				// render backpack
				Render.dest.set(xx+2, yy+2, xx+2+Globals.itemLooks[59][2], yy+2+Globals.itemLooks[59][3]);
				Render.src.set(514+(myCanvas.activePlayer.rewardedBackPackDifficulty[row-1]*16), 39, 514+(myCanvas.activePlayer.rewardedBackPackDifficulty[row-1]*16)+Globals.itemLooks[59][2], 39+Globals.itemLooks[59][3]);
				Render.drawBitmap(gfx_items, false);
				
				// get amount of items this backpack has
				setHashSeed(myCanvas.activePlayer.rewardedBackPackHash[row-1]);
				contentCount=(myCanvas.activePlayer.rewardedBackPackDifficulty[row-1]+1)+getRandom(4);
			}

			// get max slots
			if (contentCount>0) {
				int[] mySeeds=new int[contentCount];
				for (int i=0;i<mySeeds.length;i++) {
					mySeeds[i]=-1;
				}
				
				int cellOffset=0;
				// peek inside slot to see what we can find
				for (int i=0;i<contentCount;i++) {
					int mySeed=-1;
					int maxTries=128;
					
					boolean hasDuped=true;
					// A duplicate is rolled again up to 128 times.
					while (hasDuped && maxTries>0) {
						// randomize what we should add
						if (i==0) {
							// first item depends on the backpack difficulty
							switch (myCanvas.activePlayer.rewardedBackPackDifficulty[row-1]) {
								case 0:
									mySeed=4;
								break;
								case 1:
									mySeed=5;
								break;
								case 2:
									mySeed=70;
								break;
							}
						} else if (i==1) {
							// fixed second item on the hardest difficulty
							if (myCanvas.activePlayer.rewardedBackPackDifficulty[row-1]==2) {
								mySeed=14;
							} else {
								mySeed=getRandomItem();
							}
						} else {
							mySeed=getRandomItem();
						}
						// check if we already have this one
						hasDuped=false;
						for (int n=0;n<mySeeds.length;n++) {
							if (mySeeds[n]==mySeed) {
								hasDuped=true;
							}
						}
						maxTries--;
					}
					// If the tries run out on a repeat, one more pick is taken even if it repeats.
					if (maxTries==0 && hasDuped) {
						mySeed=getRandomItem();
					}
					mySeeds[i]=mySeed;
					
					// if we are aiming at it, set back pack item for selection
					if (menuSelected==row) {
						selectedItems[i]=mySeeds[i];
					}
					
					Render.dest.set(xx+24+cellOffset, yy+16-Globals.itemLooks[mySeed][3], xx+24+cellOffset+Globals.itemLooks[mySeed][2], yy+16);
					Render.src.set(Globals.itemLooks[mySeed][0], Globals.itemLooks[mySeed][1], Globals.itemLooks[mySeed][0]+Globals.itemLooks[mySeed][2], Globals.itemLooks[mySeed][1]+Globals.itemLooks[mySeed][3]);
					Render.drawBitmap(gfx_items, false);
					
					// Items sit side by side with a 2-pixel gap.
					cellOffset+=Globals.itemLooks[mySeed][2]+2;
				}
			}
			// end render possible contents

			// test buttons
			if (GameInput.isTouchscreen) {
				if (GameInput.touchY>=yy && GameInput.touchY<=yy+20) {
					if (GameInput.touchX>=xx && GameInput.touchX<=xx+112) {
						if (GameInput.touchReleased) {
							// The touch is consumed so later handlers in the same frame don't act
							// on it again.
							GameInput.touchReleased=false;
							menuSelected=row;
							Audio.playUISelect();
						}
					}
				}
			} else if (GameInput.isMouse) {
				if (!GameInput.mbLeftLocked && GameInput.cursorY>=yy && GameInput.cursorY<=yy+20) {
					if (GameInput.cursorX>=xx && GameInput.cursorX<=xx+112 && GameInput.mbLeft) {
						// The mouse button is locked so a held click only selects once.
						GameInput.mbLeftLocked=true;
						menuSelected=row;
						Audio.playUISelect();
					}
				}
			}
						
			if (menuSelected!=row) {
				// unselected slot gets duller
				Render.setAlpha(180);
				Render.dest.set(xx, yy, xx+112, yy+10);
				Render.src.set(0, 198, 112, 208);
				Render.drawBitmap(gfx_items, false);

				Render.dest.set(xx, yy+10, xx+112, yy+20);
				Render.src.set(0, 211, 112, 221);
				Render.drawBitmap(gfx_items, false);
				
				Render.setAlpha(255);
			}

			// Each row is 20 pixels tall plus a 2-pixel gap.
			yy+=22;

		} 
		
		// can it go down?
		if (GameInput.anyDownPressed(true, true)) {
			menuSelected++;
			if (menuSelected>row-1) {
				menuSelected=row-1;
			} else {
				Audio.playUISelect();
			}
		}
		// can it go up?
		if (GameInput.anyUpPressed(true, true)) {
			menuSelected--;
			if (menuSelected<0) {
				menuSelected=0;
			} else {
				Audio.playUISelect();
			}
		}
		
		if (GameInput.isMouse || GameInput.isTouchscreen) {
			// interface button click
			int bY=World.buttonYOffset;
			int bX=World.offsetX+(World.floorSprite.w>>1)+8;
			bX+=(World.rightButtonXoffset>>4);
			
			// render button label
			if (maxBackpacks==0) {
				GUI.renderText("Ok", 0, bX+24-(GUI.calculateWidth("Ok", 0)>>1), bY+8, 48, 0);
			} else {
				GUI.renderText("Select", 0, bX+24-(GUI.calculateWidth("Select", 0)>>1), bY+8, 48, 0);
			}
			// button pressed
			if (GameInput.isTouchscreen && GameInput.touchReleased) {
				if (GameInput.touchX>=bX && GameInput.touchX<=bX+48) {
					if (GameInput.touchY>=bY && GameInput.touchY<=bY+24) {
						GameInput.touchReleased=false;
						// On an unwatched reward row, the button plays the ad and leaves the menu
						// open.
						if (menuSelected==rewardedAdID && !myCanvas.myAds.watchedAwardedAd()) {
							myCanvas.myAds.showAwardedAd();
						} else {
							World.inBackpack=false;
							World.inInterface=false;
						}
					}
				}
			} else if (GameInput.isMouse && !GameInput.mbLeftLocked && GameInput.mbLeft) {
				if (GameInput.cursorX>=bX && GameInput.cursorX<=bX+48) {
					if (GameInput.cursorY>=bY && GameInput.cursorY<=bY+24) {
						GameInput.mbLeftLocked=true;
						if (menuSelected==rewardedAdID && !myCanvas.myAds.watchedAwardedAd()) {
							myCanvas.myAds.showAwardedAd();
						} else {
							World.inBackpack=false;
							World.inInterface=false;
						}
					}
				}
			}
		} else if (GameInput.isKeyboard || GameInput.isGamepad) {
			if (GameInput.anyButtonX(true, true)) {
				if (menuSelected==rewardedAdID && !myCanvas.myAds.watchedAwardedAd()) {
					myCanvas.myAds.showAwardedAd();
				} else {
					World.inBackpack=false;
					World.inInterface=false;
				}
			}
		}

		// are we closing the backpack menu?
		if (!World.inBackpack) {
			// give player items, if any?
			if (menuSelected>0) {
				for (int i=0;i<selectedItems.length;i++) {
					if (selectedItems[i]>=0) {
						myCanvas.myPlayer.giveItem(selectedItems[i], 1, false, false);
					}
				}
				// remove this backpack from list; the reward pack is not one of them
				if (menuSelected!=rewardedAdID) {
					PlayerProfile.removeBackPack(menuSelected-1);
				}
			}

			// play button press
			Audio.playUIChoose();

			// reset selected button colors and set button click/pressed
			World.resetInterfaceButtons();
		}
	}
	
	
	public static final void renderHighres(Texture gfx_font) {
		// init sets these to -1 and only render fills them, so this draws nothing before the first
		// render and never divides by zero.
		if (renderW<0 || renderH<0) return;
		
		int xx= uiX;
		int yy= uiY + 12;
		// render virtual res to real res
		xx=(Render.width*xx)/renderW;
		yy=(Render.height*yy)/renderH;
		
		yy=Render.height-24;
		xx=World.offsetX+24;

		int w=(Render.width*(World.floorSprite.w))/renderW;
		
		xx=(Render.width*xx)/renderW;

		// render select hint
		String s="to start";
		if (maxBackpacks>0) {
			s="to select";
		}
		if (GameInput.isKeyboard) {
			GUI.renderText("~4 "+s, 0, xx, yy, w, 0);
		} else if (GameInput.isGamepad) {
			String gpRemap=GameInput.getVisualMapping(0, GameInput.gpButtonA, "~2")+" "+s;
			GUI.renderText(gpRemap, 0, xx, yy, w, 0);
		}
	}
	
	/**
	 * The same seed always yields the same sequence.
	 */
	public static final void setHashSeed(int seed) {
		randomSeed=seed;
		myRandom=randomSeed;
	}
	
	/**
	 * The value is taken before the state advances. maxValue must be non-zero, since zero throws
	 * ArithmeticException.
	 */
	public static final int getRandom(int maxValue) {
		int value=myRandom%maxValue;
		int bitB = ((myRandom<<11)^myRandom)+1;
		myRandom=myRandom^(myRandom>>19)^bitB^(bitB>>8);
		return value;
	}
	
	/**
	 * The pick is weighted by column 5 of itemLooks, and entries with weight zero or less are
	 * never chosen.
	 */
	public static final int getRandomItem() {
		int maxSum=0;
		for (int i=0;i<Globals.itemLooks.length;i++) {
			if (Globals.itemLooks[i][5]>0) {
				maxSum+=Globals.itemLooks[i][5];
			}
		}

		int randomRef=getRandom(maxSum);
		int randomSum=0;
		for (int i=0;i<Globals.itemLooks.length;i++) {
			if (Globals.itemLooks[i][5]>0) {
				randomSum+=Globals.itemLooks[i][5];
				if (randomRef<randomSum) {
					return i;
				}
			}
		}
		return -1;
	}
}
