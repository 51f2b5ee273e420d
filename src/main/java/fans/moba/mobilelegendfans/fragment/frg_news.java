/*
 * Shows a vertical list of WordPress posts that grows page by page, fetched through Retrofit, with
 * a banner ad below it. onCreate sets page to 1, onCreateView builds the adapter over
 * dataListBerita and looks up the activity toolbar, and onActivityCreated then starts the first
 * loadPost. Each later page is requested from the adapter's load-more callback while page is below
 * totalPages. Every successful response appends itemBerita models and tells the adapter which
 * range was inserted. Tapping a row opens isi_berita with that post's fields.
 */
package fans.moba.mobilelegendfans.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import fans.moba.mobilelegendfans.Utils.ArticleAdapter;
import fans.moba.mobilelegendfans.Utils.ClickListener;
import fans.moba.mobilelegendfans.Utils.EndlessRecyclerViewScrollListener;
import fans.moba.mobilelegendfans.Utils.RecyclerTouchListener;
import fans.moba.mobilelegendfans.aktiviti.isi_berita;
import fans.moba.mobilelegendfans.modelendless.itemBerita;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import pojopost.POST;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class frg_news extends Fragment {
    RecyclerView recyclerView;

    WPInterface wpInterface;
    /**
     * The same list is handed to ArticleAdapter, so rows appear once loadPost appends models here
     * and announces the insert.
     */
    private List<itemBerita> dataListBerita = new ArrayList<>();
    /**
     * Number of the last page requested; 0 until onCreate raises it to 1.
     */
    int page = 0;
    /**
     * Copied from the X-WP-TotalPages header of the latest successful response. It stays 0 before
     * then, so the load-more callback requests nothing until the first page has arrived.
     */
    int totalPages;
    private List<POST> listpost = new ArrayList<>();
    ArticleAdapter adapter;
    Toolbar toolbar;
    private EndlessRecyclerViewScrollListener scrollListener;
    private AdView mAdView;
    /**
     * Running count of models added, used to find the index where a new batch starts.
     */
    int itemCount = 0;


    /**
     * Requests one page of posts, showing the toolbar progress view while the call runs and hiding
     * it on every outcome. It reads toolbar, so it must only run after onCreateView has set it.
     */
    private void loadPost(final String pageNumber) {
        toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.VISIBLE);
        Integer.parseInt(pageNumber);
        Log.d("SPLASH", "load cat");
        this.wpInterface = ApiUtils.getWPInterface();
        // Retrofit runs the call asynchronously and on Android delivers both callbacks on the main
        // thread, which is why they touch views and the adapter directly.
        this.wpInterface.getListpost(pageNumber, "2", null, null).enqueue(new Callback<List<POST>>() {

            @Override
            public void onResponse(Call<List<POST>> call, Response<List<POST>> response) {
                if (response.isSuccessful()) {
                    toolbar.findViewById(R.id.pro_toolbar).setVisibility(View.GONE);

                    Log.d("KET", "LOAD SUKSES");
                    try {
                        // A missing X-WP-TotalPages header makes get return null, and the
                        // resulting exception goes to the catch below before any post is added.
                        Log.d("RESPOSNE", response.headers().get("X-WP-TotalPages").toString());
                        listpost = response.body();
                        totalPages = Integer.valueOf(response.headers().get("X-WP-TotalPages").toString());
                        for (int i = 0; i < listpost.size(); i++) {

                            itemBerita model = new itemBerita();
                            model.setIdpost(listpost.get(i).getId().toString());
                            model.setTitle(listpost.get(i).getTitle().getRendered());
                            Log.d("JUDUL", response.body().get(i).getTitle().getRendered());
                            model.setUrlberita(listpost.get(i).getLink());
                            model.setContent(listpost.get(i).getContent().getRendered());
                            model.setTanggal(listpost.get(i).getDate());
                            model.setThumbnailUrl(listpost.get(i).getBetterFeaturedImage().getSourceUrl());
                            dataListBerita.add(model);
                            itemCount++;
                        }
                        // The start index is the count before this batch. With 10 rows already and
                        // 10 new posts, itemCount becomes 20 and rows 10 to 19 are announced.
                        adapter.notifyItemRangeInserted(itemCount - listpost.size(), listpost.size());
                        // Reached only when the whole batch was added. An error status, an
                        // exception or a failed call skips it.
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
        // page is 1 after onCreate, so the first page loads here. A view rebuilt on the same
        // instance keeps the list once a page has loaded.
        if (dataListBerita.isEmpty()) {
            loadPost(String.valueOf(page));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getContext(), getString(R.string.idexperimen));
        // Runs once per fragment instance, so each instance that getItem creates starts at page 1.
        page = page + 1;
        Log.d("ONCREATE NEWS HALAMAN", String.valueOf(page));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        recyclerView = view.findViewById(R.id.rv_news);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is handed dataListBerita, which loadPost later appends to.
        adapter = new ArticleAdapter(recyclerView, dataListBerita, getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new ArticleAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPages 5 and page 5, nothing is fetched; with page 2, page becomes 3
                // and that page is requested.
                if(totalPages >page) {
                    page = page +1;
                    loadPost(String.valueOf(page));
                }

            }
        });

        // Looked up on the hosting activity rather than in this fragment's view; loadPost toggles
        // its pro_toolbar child.
        toolbar = getActivity().findViewById(R.id.my_toolbar);

        // position indexes dataListBerita, the list the adapter shows.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Intent intent = new Intent(getActivity(), isi_berita.class);
                // Each extra is read from the tapped model under the key that isi_berita receives.
                intent.putExtra("vidpost", dataListBerita.get(position).getIdpost());
                intent.putExtra("vjudul", dataListBerita.get(position).getTitle().toString());
                intent.putExtra("vtanggal", dataListBerita.get(position).getTanggal().toString());
                intent.putExtra("visi", dataListBerita.get(position).getContent().toString());
                intent.putExtra("vurlimg", dataListBerita.get(position).getThumbnailUrl().toString());
                intent.putExtra("vurlberita", dataListBerita.get(position).getUrlberita().toString());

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
