package unnamed;

/**
 * Debug list row showing a section heading.
 */
public final class TitleItem2 extends DebugItem {
    public String text;

    public TitleItem2(String text) {
        this.text = text;
    }
}
