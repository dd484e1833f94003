/*
 * A debug list row pairing a title with an info text.
 */
package unnamed;

public class GlobalItem extends ListItem {
    public String title;
    public String info;

    public GlobalItem(String title, String info) {
        this.title = title;
        this.info = info;
    }
}
