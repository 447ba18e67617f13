/*
 * Wraps whatever adapter is set in WrapAdapter, which adds an optional header row at position 0
 * and a loading footer after the last inner row, shifting every position by the header count in
 * both directions. A scroll listener calls the load-more listener once the last adapter position
 * is visible and sets loadingMore, which blocks further requests until notifyMoreFinish clears it.
 * For GridLayoutManager, a wrapping SpanSizeLookup gives header and footer the full row. For
 * StaggeredGridLayoutManager, their layout params are made full span.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

/**
 * 支持加载更多的 RecyclerView: 可加一个头部视图, 末尾显示 "加载中" 底部;
 * 滑到最后一项时 (或排版后最后一项已在屏内) 回调 OnRecyclerLoadMoreListener, 调用方取完数据后用 notifyMoreFinish 告知是否还有更多
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * Any position whose view type equals one of these is treated as header or footer, so the
     * inner adapter must not return these values as its own types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private OnRecyclerLoadMoreListener onRecyclerLoadMoreListener;
    private WrapAdapter wrapAdapter;
    private View headerView;
    /** 是否显示底部 "加载中" */
    private boolean footerEnable = true;
    /** 是否还有更多 */
    private boolean loadMoreEnable = true;
    /**
     * True from the moment a load-more request is posted until notifyMoreFinish; while it is set,
     * no further request is made.
     */
    private boolean loadingMore;

    public RefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy 0: a layout that changed the shown rows, so a list too short to scroll asks once its footer shows
                if (onRecyclerLoadMoreListener == null || !loadMoreEnable || loadingMore || dy < 0
                        || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) {
                    return;
                }
                // Positions here are wrapper positions: with a header, 10 inner rows and a footer,
                // count is 12, and a load starts once position 11 is visible. Upward scrolls (dy <
                // 0) never start one.
                int last = findLastVisibleItemPosition();
                int count = getLayoutManager() == null ? 0 : getLayoutManager().getItemCount();
                if (count > 0 && last >= count - 1) {
                    loadingMore = true;
                    // Posted so the listener runs after this scroll callback rather than inside
                    // the layout pass, which lets it change the adapter.
                    post(() -> onRecyclerLoadMoreListener.onLoadMore());
                }
            }
        });
    }

    /**
     * GridLayoutManager is a LinearLayoutManager, so the first branch covers it; for staggered
     * grids the largest last position across all spans counts. Any other manager returns -1, so
     * loads never trigger.
     */
    private int findLastVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    public void setOnRecyclerLoadMoreListener(OnRecyclerLoadMoreListener listener) {
        this.onRecyclerLoadMoreListener = listener;
    }

    /**
     * 头部视图, 需在 setAdapter 之前或之后调用均可
     */
    public void setHeaderView(View headerView) {
        // The wrapper must be notified because a header adds or removes position 0 and shifts
        // every inner row.
        this.headerView = headerView;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否显示底部 "加载中"
     */
    public void isFooterEnable(boolean enable) {
        // Controls only whether the footer is shown; loads still trigger while it is hidden.
        this.footerEnable = enable;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否还能加载更多
     */
    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 一次加载结束; hasMore 为 false 时不再触发加载更多, 底部隐藏
     */
    public void notifyMoreFinish(boolean hasMore) {
        loadingMore = false;
        // With hasMore false the footer leaves and the scroll listener stops asking;
        // setLoadMoreEnable(true) turns loading back on.
        setLoadMoreEnable(hasMore);
    }

    /**
     * Refreshes through the wrapper so header and footer positions are recomputed.
     */
    public void notifyDataSetChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A null adapter drops the wrapper, so scroll checks and span lookups see no adapter.
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        // Each new adapter gets a new wrapper, which registers an observer on it to pass its
        // changes on with shifted positions.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only a GridLayoutManager passed through this method is wrapped; its lookup at this
        // moment is kept and asked about inner rows.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take all spans, while inner rows are shifted back: with a
                    // header and span count 3, position 0 spans 3 and position 4 asks the original
                    // lookup about inner row 3.
                    if (wrapAdapter != null && wrapAdapter.isExtra(position)) {
                        return grid.getSpanCount();
                    }
                    return lookup.getSpanSize(position - headerCount());
                }
            });
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    /** 底部 "加载中" 只跟在已有的行后面 */
    private boolean showFooter() {
        // The footer needs at least one inner row, so an empty list never shows the loading text.
        return footerEnable && loadMoreEnable && onRecyclerLoadMoreListener != null
                && wrapAdapter != null && wrapAdapter.inner.getItemCount() > 0;
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions become wrapper positions by adding the header count.
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // An inserted count equal to the new total means the list was empty before,
                    // e.g. 0 to 20 rows with itemCount 20; a range insert would not report the
                    // footer row that showFooter now adds.
                    if (inner.getItemCount() == itemCount) { // the first rows bring the footer
                        notifyDataSetChanged();
                        return;
                    }
                    notifyItemRangeInserted(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // A range removal would leave the footer row's removal unreported, so a full
                    // refresh is used instead.
                    if (inner.getItemCount() == 0) { // the last rows take the footer
                        notifyDataSetChanged();
                        return;
                    }
                    notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are not translated; a full refresh redraws every row.
                    notifyDataSetChanged();
                }
            });
        }

        boolean isExtra(int position) {
            int viewType = getItemViewType(position);
            return viewType == TYPE_HEADER || viewType == TYPE_FOOTER;
        }

        @Override
        public int getItemCount() {
            // E.g. a header, 10 inner rows and a shown footer give 12.
            return headerCount() + inner.getItemCount() + (showFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (headerView != null && position == 0) {
                return TYPE_HEADER;
            }
            int innerPosition = position - headerCount();
            // Every position after the inner rows is the footer, which getItemCount lets exist
            // only while showFooter is true.
            if (innerPosition >= inner.getItemCount()) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(innerPosition);
        }

        @Override
        public long getItemId(int position) {
            int innerPosition = position - headerCount();
            if (isExtra(position)) {
                return NO_ID;
            }
            return inner.getItemId(innerPosition);
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                ViewGroup.LayoutParams lp = headerView.getLayoutParams();
                // A view can have only one parent, so the header is detached from any earlier one
                // before being handed to a new holder.
                if (headerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                // The header keeps its own height but is forced to full width.
                headerView.setLayoutParams(generateFullWidth(lp, true));
                return new ViewHolder(headerView) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                TextView footer = new TextView(parent.getContext());
                footer.setText("加载中...");
                footer.setGravity(Gravity.CENTER);
                // 12 dp in pixels: at density 2 this is 24 px above and below.
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                footer.setPadding(0, padding, 0, padding);
                footer.setLayoutParams(generateFullWidth(null, false));
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private ViewGroup.LayoutParams generateFullWidth(ViewGroup.LayoutParams lp, boolean keepHeight) {
            int height = keepHeight && lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // In a staggered grid the row must span every column; other managers get plain
            // RecyclerView params.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams sp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                sp.setFullSpan(true);
                return sp;
            }
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer carry no data, so binding skips them; inner rows are bound at
            // their inner position.
            if (isExtra(position)) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (isExtra(position)) {
                return;
            }
            inner.onBindViewHolder(holder, position - headerCount(), payloads);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            int viewType = holder.getItemViewType();
            // Only inner holders go back to the inner adapter, which never created the header or
            // footer holders.
            if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
