package unnamed;

/**
 * An adapter that loads and shows a network's rewarded videos.
 */
public abstract class RewardedVideoAdapter {
    public abstract String getSceneId();

    public abstract String getLineItemRequestId();

    public abstract String getAdUnitRequestId();

    public abstract String getMediationVersion();

    public abstract String getNetworkSdkVersion();
}
