/*
 * Shows a two-column grid of WordPress post images, fetched page by page through Retrofit, with a
 * banner ad. onCreate sets page to 1, and onCreateView builds WpAdapter over itemgambar and finds
 * the activity toolbar. onActivityCreated loads the first page, and the adapter's load-more
 * callback fetches the next page while page is below totalPages. Each response keeps only a title
 * and a featured image URL per post. Tapping a cell opens full_img with that image.
 */
package fans.moba.mobilelegendfans.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import fans.moba.mobilelegendfans.R;
import fans.moba.mobilelegendfans.Service.ApiUtils;
import fans.moba.mobilelegendfans.Service.WPInterface;
import fans.moba.mobilelegendfans.Utils.ClickListener;
import fans.moba.mobilelegendfans.Utils.EndlessRecyclerViewScrollListener;
import fans.moba.mobilelegendfans.Utils.RecyclerTouchListener;
import fans.moba.mobilelegendfans.Utils.WpAdapter;
import fans.moba.mobilelegendfans.aktiviti.full_img;
import fans.moba.mobilelegendfans.modelendless.itemWp;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import pojopost.POST;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frg_wp extends Fragment {
    RecyclerView recyclerView;
    WpAdapter adapter;
    WPInterface wpInterface;
    /**
     * The last page requested; onCreate raises it from 0 to 1 before the first load.
     */
    int page = 0;
    /**
     * From the X-WP-TotalPages header of the latest successful response. It is 0 until one
     * arrives, which keeps load-more idle until then.
     */
    int totalPages;
    Toolbar toolbar;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 6;
    /**
     * Count of models added so far, so each batch starts at itemCount minus its size.
     */
    int itemCount = 0;

    /**
     * The list that WpAdapter displays; loadPost appends to it.
     */
    private List<itemWp> itemgambar = new ArrayList<>();


    private List<POST> listwp = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    private AdView mAdView;

    /**
     * Fetches one page with "3" as the second argument, where the news list passes "2". It shows
     * the toolbar progress view until an outcome hides it, and needs toolbar, so it runs only
     * after onCreateView.
     */
    private void loadPost(final String pageNumber) {
        toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.VISIBLE);
        Integer.parseInt(pageNumber);
        Log.d("SPLASH", "load cat");
        this.wpInterface = ApiUtils.getWPInterface();
        this.wpInterface.getListpost(pageNumber, "3", null, null).enqueue(new Callback<List<POST>>() {

            @Override
            public void onResponse(Call<List<POST>> call, Response<List<POST>> response) {
                if (response.isSuccessful()) {
                    toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.GONE);

                    Log.d("KET", "LOAD SUKSES");
                    try {
                        // A missing X-WP-TotalPages header makes get return null; the exception is
                        // caught below before any item is added.
                        Log.d("RESPOSNE", response.headers().get("X-WP-TotalPages").toString());
                        listwp = response.body();
                        totalPages = Integer.valueOf(response.headers().get("X-WP-TotalPages").toString());
                        for (int i = 0; i < listwp.size(); i++) {

                            itemWp model = new itemWp();
                            // Only the title and the featured image URL are kept from each post.
                            model.setTitle(listwp.get(i).getTitle().getRendered());
                            Log.d("JUDUL", response.body().get(i).getTitle().getRendered());
                            model.setThumbnailUrl(listwp.get(i).getBetterFeaturedImage().getSourceUrl());
                            itemgambar.add(model);
                            itemCount++;
                        }
                        // With 12 cells present, 6 new posts make itemCount 18, so positions 12 to
                        // 17 are announced.
                        adapter.notifyItemRangeInserted(itemCount - listwp.size(), listwp.size());
                        // Called only after the full batch was added.
                        adapter.setLoaded();
                    }catch (Exception e) {
                        toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.GONE);
                        Log.d("onResponse", "" + e.getMessage());
                        e.printStackTrace();
                    }
                }else {
                    // A status outside the successful range only hides the progress view and logs
                    // the code and message.
                    toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.GONE);
                    int statusCode  = response.code();
                    Log.d("status CODE", String.valueOf(statusCode)+ response.message());
                }
            }

            @Override
            public void onFailure(Call<List<POST>> call, Throwable t) {
                // A network or conversion failure only hides the progress view.
                toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.GONE);

            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page loads here once onCreate has set page to 1. A rebuilt view on an instance
        // keeps its list once a page has loaded.
        if (itemgambar.isEmpty()) {
            loadPost(String.valueOf(page));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getContext(), getString(R.string.idexperimen));
        // Runs once per instance, so each instance the pager's getItem creates starts from page 1.
        page = page + 1;
        Log.d("ONCREATE WP", String.valueOf(page));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_wp, container, false);
        recyclerView = view.findViewById(R.id.rv_wp);
        // Two cells per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new WpAdapter(getContext(), itemgambar, recyclerView);
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new WpAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.d("ON LOAD MORE", String.valueOf(totalPages)+ " _____" + String.valueOf(page));
                    // With totalPages 4 and page 2, page becomes 3 and that page is requested; at
                    // page 4 nothing happens.
                    if(totalPages >page) {
                        Log.d("HARUSNYA JALAN",String.valueOf(totalPages)+ " _____" + String.valueOf(page));
                        page = page +1;
                        loadPost(String.valueOf(page));
                    }

            }
        });
        // The toolbar belongs to the activity; loadPost shows and hides its pro_toolbar child.
        toolbar = getActivity().findViewById(R.id.my_toolbar);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), full_img.class);
                // position indexes itemgambar, the same list the grid shows.
                intent.putExtra("vurlimg", itemgambar.get(position).getThumbnailUrl().toString());
                intent.putExtra("vjudul", itemgambar.get(position).getTitle());

                startActivity(intent);
            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        MobileAds.initialize(getContext(), getString(R.string.idexperimen));
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new banner request is made each time the view is created.
        mAdView.loadAd(adRequest);
        return view;
    }
}
