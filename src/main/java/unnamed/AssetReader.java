package unnamed;

import android.content.Context;

import com.tornerel.ads.core.api.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public class AssetReader {
    
    public static String readAssetToString(Context context, String assetPath) {
        BufferedInputStream in = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            in = new BufferedInputStream(context.getAssets().open(assetPath));
            byte[] data = new byte[4096];
            while (true) {
                int len = in.read(data);
                if (len <= 0) {
                    break;
                }
                bos.write(data, 0, len);
            }
        } catch (Exception | Error e) {
            LogUtil.e("", StringDecoder.decode("") + e.getMessage());
        } finally {
            closeQuietly(in);
        }
        return bos.toString();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception | Error e) {
        }
    }
}
