/*
 * Reads the first signing certificate of an installed package through PackageManager, hashes it
 * with the named digest, and formats the digest as a colon-separated hex fingerprint.
 */
package demo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppInfoUtils {
    /**
     * Created when the class loads. The class keeps no state, so this one instance serves every
     * caller.
     */
    private static final AppInfoUtils mInstance = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return mInstance;
    }

    // The digest named by type ("SHA1") of the first signature, as upper-case hex pairs joined by ":".
    public String getSingInfo(Context context, String packageName, String type) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // type goes to MessageDigest unchanged, so any name the platform knows works ("SHA1",
            // "MD5", "SHA-256"). An unknown name falls into the catch, and the method returns
            // null.
            byte[] digest = MessageDigest.getInstance(type).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // %02X keeps leading zeros, so 0x0A gives "0A". A negative byte such as -1 is
                // formatted as unsigned and gives "FF".
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
