package com.galsaria.questionnairefree;

// the phone platform's ad service, handed in as myCanvas.myAds
public interface Ads {
	boolean hasAwardedAd();

	boolean watchedAwardedAd();

	void showAwardedAd();
}
