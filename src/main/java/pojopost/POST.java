/*
 * Gson fills these fields from the JSON keys of the same name. The featured image is the
 * exception; it maps through SerializedName. title and content arrive as objects whose rendered
 * field holds the HTML, and a key missing from the JSON leaves its field null.
 */
package pojopost;

import com.google.gson.annotations.SerializedName;

/**
 * A post of the WordPress REST API (wp/v2/posts), with the fields the fragments read.
 */
public class POST {
    private Integer id;
    private String date;
    private String link;
    private Rendered title;
    private Rendered content;
    @SerializedName("better_featured_image")
    private BetterFeaturedImage betterFeaturedImage;

    public Integer getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    /**
     * Static nested classes let Gson build them without an enclosing POST.
     */
    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public static class BetterFeaturedImage {
        @SerializedName("source_url")
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }
}
