package unnamed;

/**
 * A row of the ad SDK's debug list; DebugAdapter picks the row's layout by its class.
 */
public abstract class ListItem {
}
