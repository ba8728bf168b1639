/*
 * Stand-in for the maker's unserved mobyrecyclerview library: an adapter over a list of items,
 * with header rows and a "load more" footer. The footer shows while the list has items and
 * loading is not paused; each time it is bound it asks its OnMoreListener for the next page
 * once, until the page arrives (add/addAll) or pauseMore is called. clear() and a non-empty
 * addAll take the pause back.
 */
package ir.may3am.mobyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    private static final int TYPE_MORE = Integer.MIN_VALUE + 1;

    protected final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final Context mContext;
    private int moreLayout;
    private OnMoreListener moreListener;
    private boolean paused, loading;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The row type of the item at a data position (headers not counted). */
    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setMore(int layoutId, OnMoreListener listener) {
        moreLayout = layoutId;
        moreListener = listener;
        notifyDataSetChanged();
    }

    public void pauseMore() {
        paused = true;
        loading = false;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        paused = false;
        notifyDataSetChanged();
    }

    public void add(T object) {
        mObjects.add(object);
        loading = false;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null && !collection.isEmpty()) {
            mObjects.addAll(collection);
            paused = false;
        }
        loading = false;
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        paused = false;
        loading = false;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    private boolean showsMore() {
        return moreListener != null && !paused && !mObjects.isEmpty();
    }

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return System.identityHashCode(headers.get(position));
        }
        position -= headers.size();
        return position < mObjects.size() ? getViewType(position) : TYPE_MORE;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fullRow = null;
        if (viewType == TYPE_MORE) {
            fullRow = LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false);
            fullRow.setOnClickListener(v -> moreListener.onMoreClick());
        }
        for (ItemView header : headers) {
            if (System.identityHashCode(header) == viewType) {
                fullRow = header.onCreateView(parent);
            }
        }
        if (fullRow == null) {
            return OnCreateViewHolder(parent, viewType);
        }
        if (fullRow.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) fullRow.getLayoutParams()).setFullSpan(true);
        } else if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            fullRow.setLayoutParams(params);
        }
        return new BaseViewHolder(fullRow);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
        } else if (position - headers.size() < mObjects.size()) {
            OnBindViewHolder(holder, position - headers.size());
        } else if (!loading) {
            loading = true;
            holder.itemView.post(() -> {
                if (loading && moreListener != null) {
                    moreListener.onMoreShow();
                }
            });
        }
    }
}
