/*
 * Mutable holder for one news post, every field a plain string set one by one. ArticleAdapter
 * reads only the title, the date text and the thumbnail URL.
 */
package fans.moba.mobilelegendfans.modelendless;

public class itemBerita {
    /**
     * The date is kept as text and never parsed, so it is shown in whatever form the setter
     * received.
     */
    private String idpost, title, urlberita, content, tanggal, thumbnailUrl;

    public String getIdpost() {
        return idpost;
    }

    public void setIdpost(String idpost) {
        this.idpost = idpost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrlberita() {
        return urlberita;
    }

    public void setUrlberita(String urlberita) {
        this.urlberita = urlberita;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
