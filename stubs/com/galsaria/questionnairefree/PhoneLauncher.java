// Stand-in for a phone, to try the phone's menu here: the same game in a desktop window, the mouse
// acting as the finger, with a stand-in for the phone's ad service handed in as the platform would.
package com.galsaria.questionnairefree;

import com.galsaria.controller.GameInput;

public class PhoneLauncher {
	public static void main(String[] args) {
		GameInput.isTouchscreen=true;
		GameInput.isKeyboard=false;
		myCanvas.myAds=new StubAds();
		DesktopLauncher.main(args);
	}

	// Stand-in ad service: an ad is on offer at each opening of the menu; showing it completes at
	// once and marks it watched.
	static class StubAds implements Ads {
		private boolean watched;

		public boolean hasAwardedAd() {
			watched=false;
			return true;
		}

		public boolean watchedAwardedAd() {
			return watched;
		}

		public void showAwardedAd() {
			watched=true;
		}
	}
}
