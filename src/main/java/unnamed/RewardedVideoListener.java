package unnamed;

/**
 * Rewarded video events: video play and reward.
 */
public interface RewardedVideoListener extends VideoPlayListener, RewardListener {
}
