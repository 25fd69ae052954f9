/*
 * Adds ad display to the splash activity. On create it stores itself and hands itself to
 * HNCUnionSDK. Static methods then map each kind of ad to a slot name, a colour, a gravity and a
 * reward flag. Full-screen ads go straight to showAd. Banner and feeds go through setAdShow, which
 * moves the work onto the UI thread and can also hide a slot. The listener callbacks keep the
 * flags for full video and the four interstitials in step, and a reward reaches JS as
 * fetchRewardVideoAd "true".
 */
package game_ks;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.hn.union.ad.sdk.platform.IHNAdListener;
import com.hn.union.hnu.pub.HNCUnionSDK;

import demo.MainActivity;

import game_ks.utils.KsUtils;

/** The launcher: the splash of MainActivity, and the ads that JSBridge shows and hides. */
public class GameMainActivity extends MainActivity {
    // Each is true from its ad's show to its close.
    public static boolean interstitialVisibility1 = false;
    public static boolean interstitialVisibility2 = false;
    public static boolean interstitialVisibility3 = false;
    public static boolean interstitialVisibility4 = false;
    public static boolean fullVideoVisibility = false;
    /**
     * Set in onCreate and read by setAdShow, so banner and feed calls need the activity to have
     * been created first.
     */
    private static Activity mActivity = null;

    // One colour for each kind of ad.
    private static final int REWARD_VIDEO_COLOR = 0xFFC62828;
    private static final int FULL_VIDEO_COLOR = 0xFF6A1B9A;
    private static final int INTERSTITIAL_COLOR = 0xFF1565C0;
    private static final int BANNER_COLOR = 0xFF2E7D32;
    private static final int FEED_COLOR = 0xFFE65100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs after super.onCreate, so the splash is already showing when the SDK receives the
        // activity.
        HNCUnionSDK.init(this);
    }

    public static void showRewardVideoAd() {
        // This is the only call that passes true for the reward, and Gravity.FILL makes the ad
        // cover the screen.
        showAd("rewardVideo", REWARD_VIDEO_COLOR, Gravity.FILL, true);
    }

    public static void setBannerShow(boolean isShow) {
        setAdShow("banner", BANNER_COLOR, Gravity.BOTTOM, isShow);
    }

    public static void setFeedShow(boolean isShow) {
        setAdShow("feed1", FEED_COLOR, Gravity.CENTER, isShow);
    }

    public static void setFeedShow2(boolean isShow) {
        setAdShow("feed2", FEED_COLOR, Gravity.CENTER, isShow);
    }

    public static void setFeedShow3(boolean isShow) {
        setAdShow("feed3", FEED_COLOR, Gravity.CENTER, isShow);
    }

    public static void setFeedShow4(boolean isShow) {
        setAdShow("feed4", FEED_COLOR, Gravity.CENTER, isShow);
    }

    public static void setFeedShowIcon(boolean isShow) {
        setAdShow("feedIcon", FEED_COLOR, Gravity.TOP, isShow);
    }

    public static void showFullVideoAd() {
        showAd("fullVideo", FULL_VIDEO_COLOR, Gravity.FILL, false);
    }

    public static void showInterstitialAd() {
        showAd("interstitial1", INTERSTITIAL_COLOR, Gravity.FILL, false);
    }

    public static void showInterstitialAd2() {
        showAd("interstitial2", INTERSTITIAL_COLOR, Gravity.FILL, false);
    }

    public static void showInterstitialAd3() {
        showAd("interstitial3", INTERSTITIAL_COLOR, Gravity.FILL, false);
    }

    public static void showInterstitialAd4() {
        showAd("interstitial4", INTERSTITIAL_COLOR, Gravity.FILL, false);
    }

    // Banner and feeds: the JS thread may call, so the view work moves onto the UI thread.
    private static void setAdShow(final String slot, final int color, final int gravity, final boolean isShow) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A banner or feed shown this way never rewards. Passing false hides the slot by
                // name.
                if (isShow) {
                    showAd(slot, color, gravity, false);
                } else {
                    HNCUnionSDK.hideAd(slot);
                }
            }
        });
    }

    /**
     * The listener closes over slot, so each callback knows which flag to set. Show sets it true,
     * close sets it false, and a reward goes to JS.
     */
    private static void showAd(final String slot, int color, int gravity, boolean rewarded) {
        HNCUnionSDK.showAd(slot, color, gravity, rewarded, new IHNAdListener() {
            @Override
            public void onAdShow() {
                setVisibility(slot, true);
            }

            @Override
            public void onAdReward() {
                // Only rewardVideo is shown with a reward, which is why the callback name is
                // fixed.
                KsUtils.callBackToJSOne("fetchRewardVideoAd", "true");
            }

            @Override
            public void onAdClose() {
                setVisibility(slot, false);
            }
        });
    }

    private static void setVisibility(String slot, boolean visible) {
        // Banner, feed and rewardVideo slots match no branch and leave every flag unchanged.
        if (slot.equals("fullVideo")) {
            fullVideoVisibility = visible;
        } else if (slot.equals("interstitial1")) {
            interstitialVisibility1 = visible;
        } else if (slot.equals("interstitial2")) {
            interstitialVisibility2 = visible;
        } else if (slot.equals("interstitial3")) {
            interstitialVisibility3 = visible;
        } else if (slot.equals("interstitial4")) {
            interstitialVisibility4 = visible;
        }
    }
}
