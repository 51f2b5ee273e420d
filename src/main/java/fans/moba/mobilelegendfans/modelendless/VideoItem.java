/*
 * Mutable holder for one video, filled through setters and read by YoutubeEndlessAdapter to build
 * a row.
 */
package fans.moba.mobilelegendfans.modelendless;

import com.google.api.client.util.DateTime;

import java.math.BigInteger;

public class VideoItem {
    /**
     * duration holds an ISO-8601 text that the adapter parses with Duration.parse, so it must be
     * set before the row is bound.
     */
    private String id, title, thumbnailURL, channelTittle, duration;
    /**
     * The Google API client's DateTime. The adapter keeps the first ten characters of its text as
     * the date.
     */
    private DateTime publishedAt;
    /**
     * A BigInteger, printed through %s in the row's duration line.
     */
    private BigInteger view;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getChannelTittle() {
        return channelTittle;
    }

    public void setChannelTittle(String channelTittle) {
        this.channelTittle = channelTittle;
    }

    public DateTime getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(DateTime publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public BigInteger getView() {
        return view;
    }

    public void setView(BigInteger view) {
        this.view = view;
    }
}
