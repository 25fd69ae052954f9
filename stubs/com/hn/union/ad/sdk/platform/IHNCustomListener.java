/*
 * HNCUnionSDK.requestCustomData calls exactly one of these, on the main looper.
 */
package com.hn.union.ad.sdk.platform;

/** Stand-in for the ad platform SDK's listener: the answer to a cloud-config request. */
public interface IHNCustomListener {
    void onSuccess(String s);

    void onFail(String s);
}
