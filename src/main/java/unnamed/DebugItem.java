package unnamed;

/**
 * A row of the FenviTro debug list (DebugInfoAdapter).
 */
public abstract class DebugItem {
}
