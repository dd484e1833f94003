/*
 * Receives the MetaSec set-up result and writes it, with the app id, to the debug log under the
 * EmbedHelper tag.
 */
package unnamed;

import we.studio.embed.metasec.MetaSecHelper;

/** Logs the result of the MetaSec set-up. */
public final class MetaSecInitCallback implements MetaSecHelper.InitCallback {
    @Override
    public void onInitResult(boolean success, String appId) {
        FenviTroLog.debug("EmbedHelper", "MetaSec init " + (success ? "success" : "failed") + ", appId: " + appId);
    }
}
