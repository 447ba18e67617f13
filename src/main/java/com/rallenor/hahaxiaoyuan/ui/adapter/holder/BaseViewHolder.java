/*
 * Wraps one row view and caches each child found by id, so setters after the first lookup skip the
 * view-tree search. Setters return the holder for chaining, and image setters choose Fresco or
 * Glide from the view's class.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Row holder that finds its child views by id once and sets them by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by findViewById, with one entry per id asked for.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context mContext;
    private int viewType;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        // A null entry, whether never looked up or stored as null by an earlier miss, triggers a
        // fresh search of itemView.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type must match the real view, or a
        // ClassCastException surfaces where the result is used.
        return (T) view;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Layout position, which can differ from the adapter position while updates are pending; the
     * tap handlers in RecyclerBaseAdapter use getAdapterPosition.
     */
    public int getPostion() {
        return getLayoutPosition();
    }

    /**
     * The view with this id must be a TextView or a subclass, or the cast throws.
     */
    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        ((TextView) findViewById(id)).setTextColor(color);
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true shows the view, false hides it but keeps its space (INVISIBLE).
     */
    public BaseViewHolder setINVisible(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A SimpleDraweeView loads through Fresco, any other ImageView through Glide; an empty url
     * clears the image.
     */
    public BaseViewHolder setImageUrl(int id, String url) {
        View view = findViewById(id);
        // The Fresco check comes first because SimpleDraweeView is itself an ImageView; in the
        // other order Fresco views would go to Glide.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        } else if (view instanceof ImageView) {
            if (TextUtils.isEmpty(url)) {
                ((ImageView) view).setImageDrawable(null);
            } else {
                // Glide ties the load to mContext's lifecycle and replaces any earlier request on
                // the same view.
                Glide.with(mContext).load(url).into((ImageView) view);
            }
        }
        return this;
    }

    public BaseViewHolder setImageUrl(int id, Uri uri) {
        // A null Uri becomes a null string, which TextUtils.isEmpty treats as empty, so the image
        // is cleared.
        return setImageUrl(id, uri == null ? null : uri.toString());
    }

    /**
     * Has the same effect as setImageView: both set a drawable resource.
     */
    public BaseViewHolder setImageRescouse(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageView(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int id, int resId) {
        findViewById(id).setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, int color) {
        findViewById(id).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setEnabled(int id, boolean enabled) {
        findViewById(id).setEnabled(enabled);
        return this;
    }

    public BaseViewHolder setChecked(int id, boolean checked) {
        ((CompoundButton) findViewById(id)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
        return this;
    }
}
