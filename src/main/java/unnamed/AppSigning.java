/*
 * Computes colon-separated hex fingerprints of the running app's package signatures for a chosen
 * hash type and keeps each list in a static map keyed by that type. getSha1 asks
 * getSignatureHashes for SHA1 hashes, which reads the signatures through getPackageSignatures and
 * hashes each one with digestSignature. Failures are logged and become an "error!" entry, an empty
 * list or null rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tornerel.ads.core.api.utils.LogUtil;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public final class AppSigning {

    private final static String TAG = "AppSigning";

    /**
     * Keyed only by hash type, so the first list computed for a type, even an empty one after a
     * failure, is returned on every later call.
     */
    private static HashMap<String, ArrayList<String>> signatureCache = new HashMap<>();

    public static String getSha1(Context context) {
        ArrayList<String> hashes = getSignatureHashes(context, "SHA1");

        // Null comes from a null context or package name; an empty list comes from a failed
        // signature lookup.
        if (hashes == null || hashes.size() == 0) {
            return "";
        } else {
            return hashes.get(0);
        }
    }

    /**
     * Calculates the hash of the application signature
     */
    private static String digestSignature(Signature sig, String type) {

        final byte[] caSignature = sig.toByteArray();
        // Stays as the result when the algorithm is unavailable or hashing throws.
        String digestString = "error!";
        try {
            final MessageDigest digester = MessageDigest.getInstance(type);
            if (digester != null) {

                byte[] digestCa = digester.digest(caSignature);
                StringBuilder hexString = new StringBuilder();
                for (byte aDigestCa : digestCa) {
                    // Adding 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                    // byte: 0x0A gives 266, "10a", then "0A"; -1 masks to 255, giving 511, "1ff",
                    // then "FF".
                    hexString.append(Integer.toHexString(0x0100 + (aDigestCa & 0x00FF)).substring(1, 3).toUpperCase());
                    hexString.append(":");
                }

                // Drops the trailing colon, so the two bytes 0x0A and 0xFF end as "0A:FF".
                digestString = hexString.substring(0, hexString.length() - 1);
            }
        } catch (Exception e) {
            LogUtil.e(TAG , e.toString());
        }
        return digestString;
    }


    /**
     * Gets the signatures for the given package from the PackageManager.
     *
     * @param ctx the app context.
     * @return the signatures for the package, or null on error.
     */
    private static Signature[] getPackageSignatures(Context ctx, String packageName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            LogUtil.e(TAG , e.toString());
        }
        return null;
    }

    /**
     * Generates MD5, SHA1 or SHA256 hashes for all the signatures in the current app's package,
     * cached per hash type.
     *
     * @return The list of hashes, one for each signature.
     */
    private static ArrayList<String> getSignatureHashes(Context ctx, String sigType) {


        if(ctx == null){
            return null;
        }
        String packageName = ctx.getPackageName();

        if(packageName == null) {
            return null;
        }

        if(signatureCache.get(sigType) != null) {
            return signatureCache.get(sigType);
        }
        ArrayList<String> signatureList = new ArrayList<>();

        try {
            Signature[] signatures = getPackageSignatures(ctx, packageName);

            // A null signature array throws here; the catch below then leaves the list empty, and
            // that empty list is cached.
            for (Signature sig : signatures) {
                String signatureString = "error!";
                // A type other than the three listed adds "error!" for each signature.
                if("MD5".equals(sigType)) {
                    signatureString = digestSignature(sig,"MD5");
                } else if ("SHA1".equals(sigType)) {
                    signatureString = digestSignature(sig,"SHA1");
                } else  if("SHA256".equals(sigType)) {
                    signatureString = digestSignature(sig,"SHA256");
                }
                signatureList.add(signatureString);
            }
        } catch (Exception e) {
            LogUtil.e(TAG , e.toString());
        }
        signatureCache.put(sigType,signatureList);

        return signatureList;
    }

}
