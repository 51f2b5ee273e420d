/*
 * One spinner row: a drawable resource id and the title shown beside it, both fixed at
 * construction.
 */
package fans.moba.mobilelegendfans.cadapter;

public class RowItem {
    private int imageId;
    private String title;

    public RowItem(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getTitle() {
        return title;
    }
}
