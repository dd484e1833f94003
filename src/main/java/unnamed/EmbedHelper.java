/*
 * Reports the version of the bundled Embed SDK from its SDK_VERSION constant.
 */
package unnamed;

import we.studio.embed.EmbedSDK;

public final class EmbedHelper {
    public static String getSdkVersion() {
        return EmbedSDK.SDK_VERSION;
    }
}
