package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {
    private static final String TAG = StringDecoder.decode("");
    
    public static String digestString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return digestBytes(str.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String digestBytes(byte[] data, String algorithm) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
            digest.reset();
            digest.update(data);
        } catch (Exception e) {
            return null;
        }

        byte[] bytes = digest.digest();
        StringBuilder md5 = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            md5.append(Integer.toHexString((bytes[i] & 0xFF) >> 4))
                    .append(Integer.toHexString(bytes[i] & 0x0F));
        }
        return md5.toString();
    }
}
