/*
 * Every callback it sends is keyed by the JSBridge class, which is the class name that
 * GameTest.sentToJS looks for in the log.
 */
package game_ks.utils;

import demo.JSBridge;

import layaair.game.browser.ExportJavaFunction;

public class KsUtils {
    // Sends value to the game's JS, which listens under the same name.
    public static void callBackToJSOne(String name, String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, name, value);
    }
}
