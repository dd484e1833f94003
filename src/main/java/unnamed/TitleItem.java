/*
 * A debug list row holding only a section title.
 */
package unnamed;

public class TitleItem extends ListItem {

    public String title;

    public TitleItem(String title) {
        this.title = title;
    }
}
