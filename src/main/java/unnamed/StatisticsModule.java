/*
 * Connects the statistics listeners from ListenerFactory to an EventDispatcher2, so pipeline
 * callbacks fill ChannelStat records and the log events trigger reports.
 */
package unnamed;

public class StatisticsModule {
    // Attaches a statistics listener to each pipeline step class.
    public static void registerListeners(EventDispatcher2 dispatcher, DownloadConfig config) {
        // Each log event gets its own instance, and both capture the same config.
        dispatcher.addListener(LogEvent.class, ListenerFactory.createLogListener(config));
        dispatcher.addListener(LogFailEvent.class, ListenerFactory.createLogListener(config));

        // Event classes map to factories only through this table; for example, DownloadEvent gets
        // the patch download listener while FullPackageEvent gets the full download listener, so
        // changing a stage's statistics means editing these lines.
        dispatcher.addListener(DownloadEvent.class, ListenerFactory.createPatchDownloadListener(config.getContext()));
        dispatcher.addListener(DownloadStartEvent.class, ListenerFactory.createVerifyListener());
        dispatcher.addListener(DownloadSuccessEvent.class, ListenerFactory.createUnzipListener());
        dispatcher.addListener(DownloadFailEvent.class, ListenerFactory.createApplyListener());
        dispatcher.addListener(VerifyEvent.class, ListenerFactory.createPatchApplyListener());
        dispatcher.addListener(FullPackageEvent.class, ListenerFactory.createDownloadListener(config.getContext()));
        dispatcher.addListener(UnzipEvent.class, ListenerFactory.createMediaListener());
        dispatcher.addListener(ApplyEvent.class, ListenerFactory.createMetaListener());

        dispatcher.addListener(PatchDownloadEvent.class, ListenerFactory.createPatchDownloadListener(config.getContext()));
        dispatcher.addListener(PatchStartEvent.class, ListenerFactory.createVerifyListener());
        dispatcher.addListener(PatchSuccessEvent.class, ListenerFactory.createUnzipListener());
        dispatcher.addListener(PatchFailEvent.class, ListenerFactory.createApplyListener());
        dispatcher.addListener(CleanupEvent.class, ListenerFactory.createCleanupListener());
        dispatcher.addListener(FullPackageDownloadEvent.class, ListenerFactory.createDownloadListener(config.getContext()));
        dispatcher.addListener(FullPackageFailEvent.class, ListenerFactory.createMediaListener());

        // RecoveryEvent writes the same meta fields as ApplyEvent's meta listener, so the later
        // callback decides them.
        dispatcher.addListener(RecoveryEvent.class, ListenerFactory.createRecoveryListener());
    }
}
