package fans.moba.mobilelegendfans.modelendless;

/**
 * One wallpaper's title and thumbnail URL. WpAdapter shows only the thumbnail.
 */
public class itemWp {
    private String title, thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
