/*
 * Checks how JSBridge applies the cloud config that the SDK answers from a temporary file named by
 * hn.customData. It also checks the signature, vibration and AD_7 percentage helpers. @Before sets
 * known values, so each assertion shows whether an entry changed a field.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Vibrator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CloudConfigTest extends GameTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void defaults() {
        JSBridge.eventSwitch16 = true;
        JSBridge.eventValue16 = 0.3;
        JSBridge.eventValue12 = 0.3;
        JSBridge.eventSwitch7 = true;
        JSBridge.eventValue7 = 10;
        JSBridge.eventVideoValue = 5;
    }

    /**
     * Wraps the entries as {"customEvents":[...]}, points hn.customData at a fresh file, makes the
     * request, and runs the looper once so the posted answer is handled. It returns the text so a
     * test can compare it with what JS received.
     */
    private String customData(String events) throws Exception {
        String text = "{\"customEvents\":[" + events + "]}";
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty("hn.customData", file.getPath());
        JSBridge.requestCustomData();
        pass(0);
        return text;
    }

    @Test
    public void requestCustomDataAppliesEntriesAndSendsTheRawText() throws Exception {
        // Traces of the entries: AD_16 sets its switch off and its value to 1.5. AD_12 with an
        // empty value gives 0. AD_7 with an empty value turns its switch off but keeps 10. AD_15
        // sets eventVideoValue to 8.
        String text = customData("{\"eventId\":\"AD_16\",\"eventSwitch\":false,\"eventValue\":\"1.5\"},"
                + "{\"eventId\":\"AD_12\",\"eventSwitch\":true,\"eventValue\":\"\"},"
                + "{\"eventId\":\"AD_7\",\"eventSwitch\":false,\"eventValue\":\"\"},"
                + "{\"eventId\":\"AD_15\",\"eventSwitch\":true,\"eventValue\":\"8\"}");
        assertTrue(sentToJS("requestCustomData", text));
        assertFalse(JSBridge.eventSwitch16);
        assertEquals(1.5, JSBridge.eventValue16, 0);
        assertEquals(0, JSBridge.eventValue12, 0);
        assertFalse(JSBridge.eventSwitch7);
        assertEquals(10, JSBridge.eventValue7);
        assertEquals(8, JSBridge.eventVideoValue);
    }

    @Test
    public void entryWithoutEventSwitchOrNumberStopsTheLoop() throws Exception {
        // The second entry has no eventSwitch, so processing stops there: AD_12 becomes 1, while
        // eventVideoValue and eventValue16 keep 5 and 0.3.
        customData("{\"eventId\":\"AD_12\",\"eventSwitch\":true,\"eventValue\":\"1\"},"
                + "{\"eventId\":\"AD_15\",\"eventValue\":\"8\"},"
                + "{\"eventId\":\"AD_16\",\"eventSwitch\":true,\"eventValue\":\"2\"}");
        assertEquals(1, JSBridge.eventValue12, 0);
        assertEquals(5, JSBridge.eventVideoValue);
        assertEquals(0.3, JSBridge.eventValue16, 0);
        // "ten" is not a number, so AD_7 likewise stops the loop before AD_16.
        customData("{\"eventId\":\"AD_12\",\"eventSwitch\":true,\"eventValue\":\"2\"},"
                + "{\"eventId\":\"AD_7\",\"eventSwitch\":true,\"eventValue\":\"ten\"},"
                + "{\"eventId\":\"AD_16\",\"eventSwitch\":true,\"eventValue\":\"2\"}");
        assertEquals(2, JSBridge.eventValue12, 0);
        assertEquals(0.3, JSBridge.eventValue16, 0);
    }

    @Test
    public void withoutTheSettingTheFailureIsLoggedAndNothingChanges() {
        // With the property cleared, onFail fires, and the test expects its message logged under
        // tag "TAG" with the values unchanged.
        System.clearProperty("hn.customData");
        JSBridge.requestCustomData();
        pass(0);
        assertTrue(logged("TAG", "获取自定义开关信息失败，no hn.customData setting"));
        assertEquals(0.3, JSBridge.eventValue16, 0);
    }

    @Test
    public void getForSendsTheSha1OfTheSigningCertificate() {
        // The certificate is the three bytes of "abc", so the expected string is their SHA-1 in
        // colon-separated upper-case hex.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature("abc".getBytes(StandardCharsets.UTF_8))};
        JSBridge.getFor("x");
        pass(0);
        assertTrue(sentToJS("getFor", "A9:99:3E:36:47:06:81:6A:BA:3E:25:71:78:50:C2:6C:9C:D0:D8:9D"));
    }

    @Test
    public void getVibrateVibrates50ms() {
        JSBridge.getVibrate();
        // Reads the duration that the shadow Vibrator recorded.
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void autoInsert3ShowFollowsTheAd7SwitchAndPercentage() {
        // With the switch off, even 100 gives false. Switched on, 100 gives true and -1 gives
        // false.
        JSBridge.eventSwitch7 = false;
        JSBridge.eventValue7 = 100;
        assertFalse(JSBridge.autoInsert3Show());
        JSBridge.eventSwitch7 = true;
        assertTrue(JSBridge.autoInsert3Show());
        JSBridge.eventValue7 = -1;
        assertFalse(JSBridge.autoInsert3Show());
    }
}
