package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) of the ad SDK's requests and configs. The AES key and IV are the MD5
 * of the key and IV strings given, so any string serves.
 */
public class CryptoUtils {

    public static byte[] encrypt(byte[] data, String key, String iv) {
        return cipher(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public static byte[] decrypt(byte[] data, String key, String iv) {
        return cipher(Cipher.DECRYPT_MODE, data, key, iv);
    }

    /**
     * Decrypts the Base64 text of a config, encrypted with the key as both key and IV; null when
     * it does not decrypt.
     */
    public static String decrypt(String encoded, String key) {
        // Base64.decode throws on malformed input; only the cipher step turns a failure into null.
        byte[] data = decrypt(Base64.decode(encoded, Base64.NO_WRAP), key, key);
        return data != null ? new String(data, StandardCharsets.UTF_8) : null;
    }

    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static byte[] cipher(int mode, byte[] data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // MD5 gives 16 bytes, so the key is AES-128 and the IV has the 16 bytes CBC needs.
            cipher.init(mode, new SecretKeySpec(md5(key), "AES"), new IvParameterSpec(md5(iv)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
