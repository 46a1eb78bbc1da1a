// Stand-in for the Facebook Audience Network SDK (not served here): no ad server can be reached,
// so every load answers "no fill" on the main looper and the app's own fallbacks run.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
