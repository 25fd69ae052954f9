/*
 * In this stub, HNCUnionSDK.showAd calls these in the order show, then reward, then close.
 */
package com.hn.union.ad.sdk.platform;

/** Stand-in for the ad platform SDK's ad listener: an ad shown, its reward earned, and closed. */
public interface IHNAdListener {
    void onAdShow();

    void onAdReward();

    void onAdClose();
}
