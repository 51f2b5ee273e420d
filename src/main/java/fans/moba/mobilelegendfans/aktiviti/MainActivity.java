/*
 * Builds the main screen: a ViewPager fed by PageAdapter, and a spinner whose three rows name the
 * pages. Picking spinner row n moves the pager to page n, so this list's order must match
 * PageAdapter's page order.
 */
package fans.moba.mobilelegendfans.aktiviti;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.cadapter.PageAdapter;
import fans.moba.mobilelegendfans.cadapter.RowItem;
import fans.moba.mobilelegendfans.cadapter.SpinnerAdapter;

import java.util.ArrayList;

/**
 * The start: a toolbar with a spinner of the three pages over a ViewPager that shows them.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager viewPager;
    PageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewpager);
        // The pages are support fragments held by this activity's fragment manager.
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        // All pages keep their views, and where each list was scrolled to.
        viewPager.setOffscreenPageLimit(pageAdapter.getCount() - 1);
        viewPager.setAdapter(pageAdapter);

        ArrayList<RowItem> list = new ArrayList<>();
        // List positions 0, 1 and 2 become spinner positions, which are passed unchanged to
        // setCurrentItem.
        list.add(new RowItem(R.drawable.ic_berita, getString(R.string.berita)));
        list.add(new RowItem(R.drawable.ic_wallpaper, getString(R.string.wallpaper)));
        list.add(new RowItem(R.drawable.ic_video, getString(R.string.video)));
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new SpinnerAdapter(this, R.layout.spinner_row, R.id.tvCategory, list));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The Spinner also reports its initial selection, 0, which leaves the pager on its
                // first page.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
