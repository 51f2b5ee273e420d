/*
 * Lists the videos of one YouTube playlist, loaded ten at a time through the YouTube Data API
 * client on an AsyncTask, with a banner ad. onCreate reads the API key, playlist id and root URL
 * from string resources. When videoItems is empty, onCreateView starts the first page with a null
 * token, and a scroll listener starts later pages from the static nextPageToken. Each task fetches
 * a playlist page off the main thread and makes one more request per video for its duration and
 * view count. It then adds what it found to videoItems on the main thread. Tapping a row opens
 * PlayerActivity with the video id.
 */
package fans.moba.mobilelegendfans.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.Utils.ClickListener;
import fans.moba.mobilelegendfans.Utils.EndlessRecyclerViewScrollListener;
import fans.moba.mobilelegendfans.Utils.RecyclerTouchListener;
import fans.moba.mobilelegendfans.Utils.YoutubeEndlessAdapter;
import fans.moba.mobilelegendfans.aktiviti.PlayerActivity;
import fans.moba.mobilelegendfans.modelendless.VideoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class frg_youtube extends Fragment {
    /**
     * Built in onCreate, then replaced by each MyTask with a client that uses rootUrl.
     */
    private YouTube youtube;
    private YouTube.Search.List query;
    RecyclerView recyclerView;
    YoutubeEndlessAdapter adapter;
    PlaylistItemListResponse playlistResponse;
    /**
     * Static, so every frg_youtube instance shares it. Each playlist response sets it, and it
     * becomes null once the playlist has no further page.
     */
    public static String nextPageToken = "";
    private AdView mAdView;

    /**
     * Read by the adapter, and appended to on the main thread in onPostExecute, with the videos
     * that fetchItems found.
     */
    List<VideoItem> videoItems = new ArrayList<>();
    Handler handler;
    /**
     * Read from string resources in onCreate; fetchItems uses all three.
     */
    String apiKey, playlistId, rootUrl;
    private EndlessRecyclerViewScrollListener scrollListener;
    private List<VideoItem> searchResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiKey = getContext().getString(R.string.APIKEY);
        playlistId = getContext().getString(R.string.playlist);
        rootUrl = getContext().getString(R.string.rooturl);
        // Built only when absent; fetchItems later overwrites it.
        if (youtube == null) {
            // The request initializer does nothing, so requests carry only what each call sets,
            // such as the key.
            youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
                @Override
                public void initialize(HttpRequest request) throws IOException {
                }
            }).setApplicationName("MLF").build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // menyimpan thread aplikasi
        handler = new Handler();
        final View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        recyclerView = view.findViewById(R.id.rv_youtube);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new YoutubeEndlessAdapter(getContext(), videoItems);
        recyclerView.setAdapter(adapter);
        // The page and count passed to onLoadMore are not used; the page to fetch comes from
        // nextPageToken alone.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Each scroll-triggered load asks for the page after the last one fetched, using
                // the shared token. It is null after the last page: nothing more is loaded.
                if (nextPageToken == null) {
                    return;
                }
                MyTaskParams p = new MyTaskParams(playlistId, nextPageToken);
                new MyTask().execute(p);


            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // position indexes videoItems, the list the adapter shows.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), PlayerActivity.class);
                // Only the video id is passed to the player.
                intent.putExtra("VIDEO_ID", videoItems.get(position).getId());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // A null token asks for the first page of the playlist. A view rebuilt on the same
        // instance keeps the videos already loaded.
        if (videoItems.isEmpty()) {
            MyTaskParams firstPage = new MyTaskParams(playlistId, null);
            new MyTask().execute(firstPage);
        }
        MobileAds.initialize(getContext(), getString(R.string.idexperimen));
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return view;

    }


    /**
     * Runs fetchItems on a background thread in doInBackground, then moves the collected videos
     * into videoItems in onPostExecute on the main thread. Each page gets a new instance, since an
     * AsyncTask can be executed only once.
     */
    private class MyTask extends AsyncTask<MyTaskParams, Void, PlaylistItemListResponse> {
        /**
         * Filled on the background thread and read only in onPostExecute, so videoItems itself is
         * changed only on the main thread.
         */
        List<VideoItem> found = new ArrayList<>();


        /**
         * Only params[0] is read.
         */
        protected PlaylistItemListResponse fetchItems(final MyTaskParams... params) {
            String playlistId = params[0].playlistId;
            String pageToken = params[0].pageToken;

            // Rebuilt on every run with the rootUrl from resources, so requests go to that base
            // URL instead of the client's default.
            youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
                @Override
                public void initialize(HttpRequest request) throws IOException {

                }
            }).setApplicationName("MLFS").setRootUrl(rootUrl).build();
            try {
                // setFields limits the reply to the next page token and, for each item, its id and
                // the listed snippet parts. A null page token yields the first page, with at most
                // 10 items per page.
                playlistResponse = youtube.playlistItems().
                        list("snippet").
                        setPlaylistId(playlistId).
                        setFields("nextPageToken,items(id,snippet(resourceId/videoId),snippet(channelTitle),snippet(publishedAt),snippet(title),snippet(thumbnails/high/url))").
                        setMaxResults(10L).
                        setKey(apiKey).
                        setPageToken(pageToken).
                        execute();
            } catch (IOException e) {
                Log.d("YC", "Could not initialize: " + e);
                // The null reaches onPostExecute, which still calls showResults. found is empty at
                // that point, so nothing is added.
                return null;
            }
            try {
                List<PlaylistItem> items = playlistResponse.getItems();
                // Set before the items are processed, so a later scroll asks for the following
                // page even if a per-video request below fails.
                nextPageToken = playlistResponse.getNextPageToken();
                // Each item costs one more request, so a page of 10 items makes up to 11 calls.
                for (PlaylistItem p : items) {
                    VideoItem item = new VideoItem();

                    item.setTitle(p.getSnippet().getTitle());
                    Log.d("PlayList", p.getSnippet().getTitle());
                    item.setThumbnailURL(p.getSnippet().getThumbnails().getHigh().getUrl());
                    item.setId(p.getSnippet().getResourceId().getVideoId());
                    item.setChannelTittle(p.getSnippet().getChannelTitle());
                    item.setPublishedAt(p.getSnippet().getPublishedAt());

                    // Fetch duration and view count of this video by its id.
                    YouTube.Videos.List listVideosRequest = youtube.videos().list("id,contentDetails,snippet,statistics").setId(p.getSnippet().getResourceId().getVideoId());
                    listVideosRequest.setKey(apiKey);
                    listVideosRequest.setMaxResults(1L);
                    listVideosRequest.setFields("items(id,contentDetails,snippet,statistics)");
                    // A blocking call, made on the background thread.
                    VideoListResponse listResponse = listVideosRequest.execute();
                    // A deleted or private video has no details, and is left out.
                    if (listResponse.getItems().isEmpty()) {
                        continue;
                    }
                    Video video = listResponse.getItems().get(0);
                    // The duration and view count are stored as the API returns them.
                    item.setDuration(video.getContentDetails().getDuration());
                    item.setView(video.getStatistics().getViewCount());

                    // Only videos whose details came back reach found.
                    found.add(item);
                }

                return playlistResponse;
            } catch (IOException e) {
                // An IOException from a per-video request stops the loop. Videos already in found
                // are still added by showResults.
                Log.d("YC", "Could not search: " + e);
                return null;
            }


        }

        /**
         * response is not read. The videos found are added and the adapter is refreshed, even when
         * fetchItems returned null.
         */
        protected void showResults(PlaylistItemListResponse response) {
            videoItems.addAll(found);
            adapter.notifyDataChanged();
        }

        @Override
        protected PlaylistItemListResponse doInBackground(MyTaskParams... params) {
            return fetchItems(params);
        }

        @Override
        protected void onPostExecute(PlaylistItemListResponse result) {
            showResults(result);
        }

    }

    /**
     * Static, so it holds no reference to the fragment. A null pageToken asks for the first page.
     */
    private static class MyTaskParams {
        String playlistId;
        String pageToken;

        MyTaskParams(String playlistId, String pageToken) {
            this.playlistId = playlistId;
            this.pageToken = pageToken;
        }
    }
}
