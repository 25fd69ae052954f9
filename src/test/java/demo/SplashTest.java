/*
 * Checks the splash through JSBridge's calls. Startup must register the activity and show the
 * dialog, and loading, tips, colours, text visibility and hiding must change the dialog's views. A
 * pass() follows each call so that work posted to the main looper has run before the assertion.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;

public class SplashTest extends GameTest {
    @Test
    public void startShowsSplashAndSetsMainActivity() {
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(splash.isShowing());
    }

    @Test
    public void loadingShowsTruncatedPercent() {
        // 42.7 shows as "42%": the fraction is dropped, not rounded.
        JSBridge.loading(42.7);
        pass(0);
        assertEquals("42%", splash.mPercentView.getText().toString());
    }

    @Test
    public void tipsShowOneAtATimeInTurn() throws Exception {
        // The tips must show "a" at once, "b" after 3000 ms, and "a" again after 6000 ms.
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        pass(0);
        assertEquals("a", splash.mTipsView.getText().toString());
        pass(SplashDialog.TIP_INTERVAL);
        assertEquals("b", splash.mTipsView.getText().toString());
        pass(SplashDialog.TIP_INTERVAL);
        assertEquals("a", splash.mTipsView.getText().toString());
    }

    @Test
    public void colorsChangeTextsAndBackground() {
        // #ff0000 is Color.RED and #000000 is Color.BLACK, so both texts and the background are
        // compared with those constants.
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#000000");
        pass(0);
        assertEquals(Color.RED, splash.mTipsView.getCurrentTextColor());
        assertEquals(Color.RED, splash.mPercentView.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
    }

    @Test
    public void showTextInfoHidesAndShowsBothTexts() {
        JSBridge.showTextInfo(false);
        pass(0);
        assertEquals(View.INVISIBLE, splash.mTipsView.getVisibility());
        assertEquals(View.INVISIBLE, splash.mPercentView.getVisibility());
        JSBridge.showTextInfo(true);
        pass(0);
        assertEquals(View.VISIBLE, splash.mTipsView.getVisibility());
        assertEquals(View.VISIBLE, splash.mPercentView.getVisibility());
    }

    @Test
    public void hideSplashDismissesItAndStopsTheTips() throws Exception {
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        JSBridge.hideSplash();
        // After a full interval the text is still "a", which shows that the rotation stopped with
        // the dismissal.
        pass(SplashDialog.TIP_INTERVAL);
        assertFalse(splash.isShowing());
        assertEquals("a", splash.mTipsView.getText().toString());
    }
}
