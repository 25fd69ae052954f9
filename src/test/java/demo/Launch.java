/*
 * Sends the log to stdout, gives the package a signing certificate so signature lookups have one
 * to hash, builds the activity from the manifest's launcher intent, and then matches each JS call
 * by name and argument count.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the manifest's launcher activity, then this does the engine's part.
 * Each [method, args...] of -Djs calls JSBridge's static method of that name; one second of the
 * game's time then passes on the main looper, and a returned value is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity. If there is none the intent is null and the
        // print below throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // An installed APK is signed: the host gives the package a stand-in certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("stand-in certificate".getBytes(StandardCharsets.UTF_8))};
        System.out.println("starting " + launcher.getComponent().getClassName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // The default "[]" runs no calls. Example:
        // -Djs='[["loading",42.7],["setTips",["a","b"]]]'.
        JSONArray calls = new JSONArray(System.getProperty("js", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONArray call = calls.getJSONArray(i);
            // The argument count is the array length minus one, since the first element is the
            // method name.
            Method method = find(call.getString(0), call.length() - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int j = 0; j < types.length; j++) {
                // Only double, boolean and JSONArray parameters are converted. Every other
                // parameter receives the string, so it must be declared String.
                args[j] = types[j] == double.class ? call.getDouble(j + 1)
                        : types[j] == boolean.class ? call.getBoolean(j + 1)
                        : types[j] == JSONArray.class ? call.getJSONArray(j + 1)
                        : call.getString(j + 1);
            }
            System.out.println("JS calls " + call);
            Object result = method.invoke(null, args);
            // One second on the main looper lets delayed ads and posted UI work run before the
            // next call.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (method.getReturnType() != void.class) {
                System.out.println(method.getName() + " returned " + result);
            }
        }
    }

    private static Method find(String name, int argCount) {
        // getMethods lists public methods, inherited ones too, in no fixed order, so when two
        // overloads have the same count either may be picked.
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("JSBridge has no " + name + " with " + argCount + " arguments");
    }
}
