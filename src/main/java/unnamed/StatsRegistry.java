/*
 * Keeps one statistics container per task id, each mapping channel names to mutable ChannelStat
 * records.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StatsRegistry {
    private static final Map<Long, StatsRegistry> instances = new HashMap<>();
    private final Map<String, ChannelStat> channelStats = new HashMap<>();

    /**
     * Get-or-create runs under the lock on the shared map, so concurrent callers with the same id
     * get the same instance.
     */
    static StatsRegistry getInstance(long id) {
        synchronized (instances) {
            StatsRegistry statsRegistry = instances.get(id);
            if (statsRegistry == null) {
                statsRegistry = new StatsRegistry();
                instances.put(id, statsRegistry);
            }
            return statsRegistry;
        }
    }

    /**
     * Same pattern per channel; a null name is a valid HashMap key with its own entry.
     */
    ChannelStat getChannelStat(String channelName) {
        synchronized (channelStats) {
            ChannelStat channelStat = channelStats.get(channelName);
            if (channelStat == null) {
                channelStat = new ChannelStat();
                channelStats.put(channelName, channelStat);
            }
            return channelStat;
        }
    }

    List<ChannelStat> getChannelStats() {
        synchronized (channelStats) {
            // Returns a copy of the values so callers can iterate without the lock, though the
            // ChannelStat objects themselves stay shared.
            return new ArrayList<>(channelStats.values());
        }
    }
}
