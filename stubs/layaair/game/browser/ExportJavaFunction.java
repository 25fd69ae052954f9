/*
 * Logs each callback as one line, which the tests then match.
 */
package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's Java side, which is not rebuilt here. The engine hands a
 * callback to the game's JavaScript; this stand-in writes it to the log instead.
 */
public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String name, Object value) {
        Log.i("ExportJavaFunction", "CallBackToJS " + cls.getName() + " " + name + ": " + value);
    }
}
