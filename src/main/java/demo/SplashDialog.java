/*
 * Builds a full-screen dialog that the user cannot cancel, holding two centred texts: a tip that
 * changes and a load percentage. Its setters change the colours, the visibility and the text. The
 * tips change through a Runnable that posts itself again on JSBridge.m_Handler. setTips restarts
 * that chain and dismissSplash stops it, so a plain dismiss() would leave the chain posting.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The full-screen splash shown while the game loads: a background, a tip and the percent loaded. */
public class SplashDialog extends Dialog {
    static final long TIP_INTERVAL = 3000;//each tip shows for 3 s
    final LinearLayout mLayout;
    final TextView mTipsView;
    final TextView mPercentView;
    private String[] mTips = new String[0];
    private int mTipIndex = 0;

    // Shows the next tip, then comes back on the main looper until the splash is dismissed.
    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // With an empty array the chain ends here, and nothing is shown or posted again.
            if (mTips.length > 0) {
                mTipsView.setText(mTips[mTipIndex]);
                // The index advances before the next post. With three tips it runs 0, 1, 2, 0.
                mTipIndex = (mTipIndex + 1) % mTips.length;
                JSBridge.m_Handler.postDelayed(this, TIP_INTERVAL);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setCancelable(false);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        mTipsView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipsView);
        mLayout.addView(mPercentView);
        setContentView(mLayout);
    }

    public void dismissSplash() {
        // The pending tip is removed first, so no tip runs on a dialog that has been dismissed.
        JSBridge.m_Handler.removeCallbacks(mNextTip);
        dismiss();
    }

    public void setFontColor(int color) {
        mTipsView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Cancels the old chain before starting the new one. Without this, each call would add
        // another chain and the tips would change faster.
        JSBridge.m_Handler.removeCallbacks(mNextTip);
        mTips = tips;
        mTipIndex = 0;
        mNextTip.run();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        mTipsView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
