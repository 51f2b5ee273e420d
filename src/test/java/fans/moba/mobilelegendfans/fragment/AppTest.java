/*
 * Robolectric tests that drive the app through MainActivity against two local HTTP servers started
 * before each test. One serves the WordPress API at ApiUtils.BASE_URL, the other YouTube at the
 * rooturl string. Each test launches the activity and pumps the main looper with waitUntil until
 * the lists fill and the toolbar progress bar is gone. It then selects spinner entries, scrolls or
 * taps rows, and checks counts, texts and started intents. Some tests set fragment fields such as
 * page, totalPages or playlistId directly to reach a case.
 */
package fans.moba.mobilelegendfans.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.Service.ApiUtils;
import fans.moba.mobilelegendfans.aktiviti.MainActivity;
import fans.moba.mobilelegendfans.aktiviti.PlayerActivity;
import fans.moba.mobilelegendfans.aktiviti.full_img;
import fans.moba.mobilelegendfans.aktiviti.isi_berita;
import fans.moba.mobilelegendfans.cadapter.PageAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.StubServers;

/**
 * Each job as a user runs it from MainActivity, against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    HttpServer wordPress, youTube;
    MainActivity main;

    /**
     * Runs the main looper (Retrofit's callbacks, Picasso, layout) until done holds, or for 5 s.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass idles the looper 10 ms and also sleeps 10 ms of real time, so HTTP threads can
        // answer. A supplier that is always false, as in waitUntil(() -> false), simply runs all
        // 500 passes.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static void tap(ViewGroup list, int row) {
        View child = list.getChildAt(row);
        // getX and getY are relative to the list, so this is the row's centre in the coordinates
        // the list receives.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, far below the long-press timeout, so the
        // gesture counts as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Before
    public void startServers() throws Exception {
        wordPress = StubServers.startWordPress(ApiUtils.BASE_URL);
        // The YouTube root comes from the app's own rooturl string, so the app's requests reach
        // this server.
        youTube = StubServers.startYouTube(RuntimeEnvironment.getApplication().getString(R.string.rooturl));
    }

    @After
    public void stopServers() {
        wordPress.stop(0);
        youTube.stop(0);
    }

    private RecyclerView launch(int list) throws InterruptedException {
        // setup runs create, start, resume and visible, so every page is created and starts
        // loading.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView recyclerView = main.findViewById(list);
        // If the rows never appear, this returns after 5 s and the test's own checks fail.
        waitUntil(() -> recyclerView.getChildCount() > 0 && progress() == View.GONE);
        return recyclerView;
    }

    private int progress() {
        return main.findViewById(R.id.pro_toolbar).getVisibility();
    }

    private Object page(int position) {
        // Tests treat the fragments' order in the manager as page positions 0 to 2.
        return main.getSupportFragmentManager().getFragments().get(position);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    private <T extends Activity> T open(RecyclerView list, int row, Class<T> type) throws InterruptedException {
        tap(list, row);
        // getNextStartedActivity takes the intent off the queue. If the tap started nothing it is
        // null, and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The captured intent is reused so the detail screen gets the same extras the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void assertShown(ImageView image) throws InterruptedException {
        waitUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void spinnerShowsThePageAndPagesKeepTheirLists() throws Exception {
        RecyclerView news = launch(R.id.rv_news);
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int position : new int[]{2, 1, 0}) {
            ((Spinner) main.findViewById(R.id.spinner)).setSelection(position);
            // Each drawn frame moves the ViewPager's smooth scroll on.
            waitUntil(() -> {
                // Returning false runs the full 5 s, which is long enough for the pager to settle.
                pager.computeScroll();
                return false;
            });
            assertSame(page(position), ((PageAdapter) pager.getAdapter()).getCurrentFragment());
        }
        // After all three pages and back, news still holds its first ten items, so no page was
        // rebuilt.
        assertEquals(10, count(news));
    }

    @Test
    public void spinnerRowShowsImageAndTitle() throws Exception {
        launch(R.id.rv_news);
        Spinner spinner = main.findViewById(R.id.spinner);
        View row = spinner.getAdapter().getDropDownView(1, null, spinner);
        // Drop-down position 1 is Wallpaper. The closed spinner shows the selection, position 0,
        // Berita.
        assertEquals("Wallpaper", text(row.findViewById(R.id.tvCategory)));
        assertNotNull(((ImageView) row.findViewById(R.id.imKat)).getDrawable());
        assertEquals("Berita", text(spinner.getSelectedView().findViewById(R.id.tvCategory)));
    }

    @Test
    public void eachPageLoadsAnAd() throws Exception {
        launch(R.id.rv_news);
        // Counts log lines tagged Ads that start with loadAd. One is expected for each of the
        // three pages created at launch.
        assertEquals(3, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("loadAd")).count());
    }

    @Test
    public void newsLoadsTheNextPageUntilTheLast() throws Exception {
        RecyclerView news = launch(R.id.rv_news);
        assertEquals("Patch baru", text(news.getChildAt(0).findViewById(R.id.tvJudul)));
        // Row 9 is near the end, so the next page is requested. The wait expects it to add one
        // item, for 11.
        news.scrollToPosition(9);
        waitUntil(() -> count(news) == 11 && progress() == View.GONE);
        // Reaching the new end must not start another request: page stays 2 and the count stays
        // 11.
        news.scrollToPosition(10);
        waitUntil(() -> false);
        assertEquals(2, ((frg_news) page(0)).page);
        assertEquals(11, count(news));
    }

    @Test
    public void newsAddsNothingOnAnHttpError() throws Exception {
        RecyclerView news = launch(R.id.rv_news);
        frg_news fragment = (frg_news) page(0);
        // Setting the fields this way makes the next scroll request a later page. The list must
        // still hold ten rows afterwards, with the progress bar hidden.
        fragment.page = 2;
        fragment.totalPages = 5;
        news.scrollToPosition(9);
        waitUntil(() -> false);
        assertEquals(10, count(news));
        assertEquals(View.GONE, progress());
    }

    @Test
    public void newsRowOpensTheArticle() throws Exception {
        // Row 1 is the second post. Its date is shown raw, and its HTML content renders as the
        // plain text Isi 2.
        isi_berita article = open(launch(R.id.rv_news), 1, isi_berita.class);
        assertEquals("Turnamen baru", text(article.findViewById(R.id.tvJudul)));
        assertEquals("2018-05-29T08:00:00", text(article.findViewById(R.id.tvTanggal)));
        assertEquals("Isi 2", text(article.findViewById(R.id.tvIsi)));
        assertShown(article.findViewById(R.id.imBerita));
    }

    @Test
    public void rebuiltPagesLoadOnlyAnEmptyListAndTellEachInsert() throws Exception {
        // With WordPress down at launch, news and wallpapers start empty. The server is restarted
        // before the pages are rebuilt.
        wordPress.stop(0);
        launch(R.id.rv_youtube);
        wordPress = StubServers.startWordPress(ApiUtils.BASE_URL);
        List<String> inserted = new ArrayList<>();
        List<Fragment> pages = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        int[] lists = {R.id.rv_news, R.id.rv_wp, R.id.rv_youtube}, counts = {10, 2, 10};
        // Six rounds detach and reattach each page twice, which rebuilds its view. The observer is
        // registered on the adapter found after each attach.
        for (int i = 0; i < 6; i++) {
            main.getSupportFragmentManager().beginTransaction().detach(pages.get(i % 3)).commitNow();
            main.getSupportFragmentManager().beginTransaction().attach(pages.get(i % 3)).commitNow();
            ((RecyclerView) main.findViewById(lists[i % 3])).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    inserted.add(start + "+" + count);
                }
            });
            waitUntil(() -> progress() == View.GONE);
        }
        waitUntil(() -> false);
        // Only the first rebuild of the two empty lists inserts, 10 news items and 2 wallpapers at
        // position 0. Later rebuilds, and the video page that already had items, insert nothing,
        // yet each list keeps its items.
        assertEquals("[0+10, 0+2]", inserted.toString());
        for (int i = 0; i < 3; i++) {
            assertEquals(counts[i], count(main.findViewById(lists[i])));
        }
    }

    @Test
    public void wallpapersShowCategoryThreeInTwoColumns() throws Exception {
        RecyclerView wallpapers = launch(R.id.rv_wp);
        assertEquals(2, count(wallpapers));
        // The wallpaper grid has two columns.
        assertEquals(2, ((GridLayoutManager) wallpapers.getLayoutManager()).getSpanCount());
    }

    @Test
    public void wallpaperOpensLarge() throws Exception {
        full_img wallpaper = open(launch(R.id.rv_wp), 1, full_img.class);
        assertEquals("Wallpaper 2", text(wallpaper.findViewById(R.id.tvJudul)));
        assertShown(wallpaper.findViewById(R.id.imFull));
    }

    @Test
    public void videosLoadTheSecondPageAndNoMore() throws Exception {
        RecyclerView videos = launch(R.id.rv_youtube);
        View row = videos.getChildAt(0);
        assertEquals("Panduan 1", text(row.findViewById(R.id.tvJudul)));
        assertEquals("MLF Channel · 2018-03-01", text(row.findViewById(R.id.tvChannel)));
        // The server's duration and view count must format as 4:07 and 1137 views.
        assertEquals("4:07 · 1137 views", text(row.findViewById(R.id.tvDurasi)));
        videos.scrollToPosition(9);
        waitUntil(() -> frg_youtube.nextPageToken == null);
        // Page 2 is fetched; the list grows on the main thread.
        Thread.sleep(1000);
        // Still ten: Thread.sleep does not run the looper, so the appended item stays queued on
        // the main thread until waitUntil runs it.
        assertEquals(10, count(videos));
        waitUntil(() -> count(videos) == 11);
        // At the new end no third request follows, so the count stays 11.
        videos.scrollToPosition(10);
        waitUntil(() -> false);
        assertEquals(11, count(videos));
    }

    @Test
    public void videoRowPlaysThatVideo() throws Exception {
        PlayerActivity player = open(launch(R.id.rv_youtube), 1, PlayerActivity.class);
        // Row 1 is the second video, so its id must appear in the embed URL the player loads.
        assertTrue(shadowOf((WebView) shadowOf(player).getContentView()).getLastLoadedUrl().contains("/embed/video02"));
    }

    @Test
    public void failedPlaylistRequestsAddNothing() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions that escape any thread, such as a network callback, are collected instead of
        // ending the run. The test requires none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // With YouTube down at launch, the video list must stay empty.
        youTube.stop(0);
        RecyclerView videos = launch(R.id.rv_youtube);
        waitUntil(() -> false);
        assertEquals(0, count(videos));

        youTube = StubServers.startYouTube(RuntimeEnvironment.getApplication().getString(R.string.rooturl));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first page is asked for already; the next one is of a playlist that the server lacks.
        ((frg_youtube) page(2)).playlistId = "PLunknown";
        RecyclerView again = main.findViewById(R.id.rv_youtube);
        waitUntil(() -> count(again) > 0);
        again.scrollToPosition(9);
        waitUntil(() -> false);
        assertEquals(10, count(again));
        // The failed playlist request must not have thrown on any thread.
        assertEquals("[]", crashes.toString());
    }
}
