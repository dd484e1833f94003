// Stand-in for GeckoX's update package model (Pangle preload module): the channel, keys and
// package ids of one update.
package com.bykv.vk.openvk.preload.geckox.model;

public class UpdatePackage {

    private final String channel;
    private final String accessKey;
    private final String groupName;
    private final Package fullPackage;
    private final Package patch;

    public UpdatePackage(String channel, String accessKey, String groupName, long fullPackageId,
                         long patchId) {
        this.channel = channel;
        this.accessKey = accessKey;
        this.groupName = groupName;
        this.fullPackage = new Package(fullPackageId);
        this.patch = new Package(patchId);
    }

    public String getChannel() {
        return channel;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public Package getFullPackage() {
        return fullPackage;
    }

    public Package getPatch() {
        return patch;
    }

    public static class Package {

        private final long id;

        Package(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }
}
