package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Decoder {

    public static String decodeBase64Utf8(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        String ret = StringDecoder.decode("");
        try {
            ret = new String(bytes, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
