/*
 * Drives JSBridge's ad entry points the way the game's JS would, and checks the placeholder views
 * and visibility flags they leave. pass() advances the main looper across each delay, and a tap on
 * a placeholder stands for an ad watched to the end. The @Before resets the static flags and two
 * event values because statics outlive each test's activity.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import game_ks.GameMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends GameTest {
    @Before
    public void noAdShows() {
        GameMainActivity.interstitialVisibility1 = false;
        GameMainActivity.interstitialVisibility2 = false;
        GameMainActivity.interstitialVisibility3 = false;
        GameMainActivity.interstitialVisibility4 = false;
        GameMainActivity.fullVideoVisibility = false;
        JSBridge.eventValue12 = 0.3;
        JSBridge.eventValue13 = 0.3;
    }

    @Test
    public void rewardVideoWaitsEventValue16AndTellsJSWhenEarned() {
        // With eventValue16 at 1.5 the ad must wait 1500 ms: at 1499 ms no slot shows, and one
        // more ms brings it.
        JSBridge.eventValue16 = 1.5;
        JSBridge.fetchRewardVideoAd();
        pass(1499);
        assertNull(slot("rewardVideo"));
        pass(1);
        // The tap rewards and then closes, so the slot is gone and JS has received "true".
        slot("rewardVideo").performClick();
        assertNull(slot("rewardVideo"));
        assertTrue(sentToJS("fetchRewardVideoAd", "true"));
    }

    @Test
    public void bannerShowsAndHidesAndEmptyConfigChangesNothing() {
        JSBridge.fetchBannerAd("{\"isShow\":true}");
        // pass(0) runs what setAdShow posted to the UI thread without moving time forward.
        pass(0);
        assertNotNull(slot("banner"));
        // A config with no isShow key leaves the banner as it was.
        JSBridge.fetchBannerAd("{}");
        pass(0);
        assertNotNull(slot("banner"));
        JSBridge.fetchBannerAd("{\"isShow\":false}");
        pass(0);
        assertNull(slot("banner"));
    }

    @Test
    public void feedIndexesPickTheirSlotsAndOthersAreIgnored() {
        // Index 0 selects feed1 and index 4 selects feedIcon.
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":0}");
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":4}");
        assertNotNull(slot("feed1"));
        assertNotNull(slot("feedIcon"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        int shown = content.getChildCount();
        // Index 7 maps to no slot, so the content view must keep the same number of children.
        JSBridge.fetchFeedAd("{\"isShow\":true,\"index\":7}");
        assertEquals(shown, content.getChildCount());
        JSBridge.fetchFeedAd("{\"isShow\":false,\"index\":4}");
        assertNull(slot("feedIcon"));
        assertNotNull(slot("feed1"));
    }

    @Test
    public void fullVideoIsVisibleFromShowToClose() {
        JSBridge.fetchFullVideoAd();
        pass(499);
        assertFalse(GameMainActivity.fullVideoVisibility);
        pass(1);
        assertTrue(GameMainActivity.fullVideoVisibility);
        slot("fullVideo").performClick();
        assertFalse(GameMainActivity.fullVideoVisibility);
    }

    @Test
    public void interstitialWaitsItsDelayAndNoneShowsOverAnother() {
        // Index 0 is interstitial1, and it appears at exactly 800 ms.
        JSBridge.fetchInterstitialAd("{\"index\":0}");
        pass(799);
        assertNull(slot("interstitial1"));
        pass(1);
        assertTrue(GameMainActivity.interstitialVisibility1);
        // While interstitial1 is visible, a request for index 1 shows nothing even after 2000 ms.
        JSBridge.fetchInterstitialAd("{\"index\":1}");
        pass(2000);
        assertNull(slot("interstitial2"));
        slot("interstitial1").performClick();
        assertFalse(GameMainActivity.interstitialVisibility1);
        // Once the close has cleared the flag, the same request shows interstitial2 after 800 ms.
        JSBridge.fetchInterstitialAd("{\"index\":1}");
        pass(800);
        assertTrue(GameMainActivity.interstitialVisibility2);
    }

    @Test
    public void interstitial4ShowsAfter500msUnlessSlot4Shows() {
        // Index 3 checks its own flag: with interstitialVisibility4 set, nothing appears.
        GameMainActivity.interstitialVisibility4 = true;
        JSBridge.fetchInterstitialAd("{\"index\":3}");
        pass(2000);
        assertNull(slot("interstitial4"));
        GameMainActivity.interstitialVisibility4 = false;
        JSBridge.fetchInterstitialAd("{\"index\":3}");
        pass(500);
        assertNotNull(slot("interstitial4"));
    }

    @Test
    public void openPrivacyShowsTheAgreementDialog() {
        JSBridge.openPrivacy();
        pass(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
