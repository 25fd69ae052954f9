/*
 * Base class for the Robolectric tests. @Before starts GameMainActivity and keeps its splash. The
 * helpers advance the paused main looper, find an ad placeholder by its tag, and search the
 * captured log, where ExportJavaFunction writes what would go to JS.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import game_ks.GameMainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the launcher activity as Robolectric's host does; the tests call JSBridge as the game's JS would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    GameMainActivity activity;
    SplashDialog splash;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(GameMainActivity.class);
        splash = MainActivity.mSplashDialog;
    }

    /**
     * idleFor runs every task due within millis, so pass(0) runs only what is due now.
     */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View slot(String name) {
        // Placeholders carry their slot name as their tag, so null means the slot is not shown.
        return activity.getWindow().getDecorView().findViewWithTag(name);
    }

    static boolean sentToJS(String name, String value) {
        // Must match the exact line ExportJavaFunction logs, down to the ": " before the value.
        return logged("ExportJavaFunction", "CallBackToJS demo.JSBridge " + name + ": " + value);
    }

    static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
