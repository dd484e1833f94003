package unnamed;

/**
 * Debug list row: a title, its value, and the text of an optional action button (null for none).
 */
public final class InfoItem extends DebugItem {
    public String title;
    public String info;
    public String action;

    /**
     * All fields are public and mutable, so a row can change after creation.
     */
    public InfoItem(String title, String info, String action) {
        this.title = title;
        this.info = info;
        this.action = action;
    }
}
