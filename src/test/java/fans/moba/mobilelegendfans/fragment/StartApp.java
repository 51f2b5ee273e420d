/*
 * Selects each of the three pages through the spinner and prints its visible texts, images and web
 * URLs. It then taps the first row and prints the screen that the tap opens. It reuses AppTest's
 * looper pumping and tap, so timing matches the tests.
 */
package fans.moba.mobilelegendfans.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.Service.ApiUtils;
import fans.moba.mobilelegendfans.aktiviti.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServers;

/**
 * The README's start, not a test: prints each page and the screen that its first row opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServers.startWordPress(ApiUtils.BASE_URL);
        StubServers.startYouTube(RuntimeEnvironment.getApplication().getString(R.string.rooturl));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] lists = {R.id.rv_news, R.id.rv_wp, R.id.rv_youtube};
        for (int page = 0; page < 3; page++) {
            ((Spinner) main.findViewById(R.id.spinner)).setSelection(page);
            // Calling computeScroll on every pass, for the full wait, drives the pager onto the
            // selected page before printing.
            AppTest.waitUntil(() -> {
                main.findViewById(R.id.viewpager).computeScroll();
                return false;
            });
            show(main, "page" + page);
            AppTest.tap(main.findViewById(lists[page]), 0);
            Intent opened = shadowOf(main).getNextStartedActivity();
            // The class is taken from the intent, so whatever screen the row opens is built, along
            // with its extras.
            Activity detail = Robolectric.buildActivity((Class<Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
            // Gives Picasso and the new screen time to finish loading before printing.
            AppTest.waitUntil(() -> false);
            show(detail, "page" + page + "-tap");
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Text views print only while shown, which skips hidden views such as a gone progress bar.
        // Images print once Picasso has set a drawable.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText().toString().trim());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  [image]");
        } else if (view instanceof WebView) {
            System.out.println("  [" + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof ViewGroup) {
            // Children are visited in order, so the output follows the view tree depth first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of the ViewPager's pages, only the one scrolled into view is shown.
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    print(child);
                }
            }
        }
    }
}
