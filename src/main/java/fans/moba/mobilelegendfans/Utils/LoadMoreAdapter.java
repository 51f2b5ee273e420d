/*
 * Base for the paged adapters. It inflates one layout per item of a shared list and watches its
 * RecyclerView's scrolling to ask for more. After onLoadMore fires, the owner appends to the list,
 * notifies, and calls setLoaded to arm it again.
 */
package fans.moba.mobilelegendfans.Utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shared by ArticleAdapter and WpAdapter: a row of one layout for each item, and onLoadMore called
 * once when the last visible row nears the end, and not again until setLoaded().
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int layout;
    /**
     * Package-private so subclasses read it in onBindViewHolder. It is the caller's list itself,
     * so the owner's appends show here after a notify call.
     */
    List<T> items;

    LoadMoreAdapter(RecyclerView recyclerView, int layout, List<T> items) {
        this.layout = layout;
        this.items = items;
        // Read once here, so a LinearLayoutManager (GridLayoutManager is one) must already be set
        // on the RecyclerView before the adapter is built. Otherwise the cast or a later scroll
        // fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With 10 items and row 5 the last visible, 10 <= 5 + 5 fires. isLoading is set
                // even without a listener, and it stays set until setLoaded.
                if (!isLoading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + visibleThreshold) {
                    isLoading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty subclass. attachToRoot is false because
        // RecyclerView adds the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
