/*
 * A section heading entry; DebugInfoAdapter shows its text in a title row.
 */
package unnamed;

public final class DebugTitleItem extends DebugItem {
    public String text;

    public DebugTitleItem(String text) {
        this.text = text;
    }
}
