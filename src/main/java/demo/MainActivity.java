/*
 * On create it registers itself with JSBridge and shows a SplashDialog, which it keeps in a static
 * field so code elsewhere can update or dismiss it.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }
}
