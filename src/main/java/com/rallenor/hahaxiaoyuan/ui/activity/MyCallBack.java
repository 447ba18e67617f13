/*
 * Drives drag-to-reorder for a grid of image paths through ItemTouchHelper. It holds two
 * caller-supplied lists, images and originImages, swaps them in step on every move, and copies
 * originImages into the adapter's mDatas before notifying the move. Long-press drag is off, so a
 * drag starts only when the owning code calls startDrag on the ItemTouchHelper. An optional
 * DragListener hears when a drag starts and gets each reordered list. On release it hears a reset
 * of its delete and drag states, followed by clearView.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import java.util.Collections;
import java.util.List;

/**
 *@des   继承这个类 来完成 ItemTouch的滑动拖拽事件
 */

public class MyCallBack extends ItemTouchHelper.Callback{
    private PostArticleImgAdapter adapter;
    private int dragFlags;
    private int swipeFlags;
    private List<String> images;
    private List<String> originImages;
    private boolean up;

    /**
     * Both lists must be non-null, since their sizes are read here, and of equal length, since
     * onMove swaps the same indices in each. They are held by reference, so the caller sees every
     * reordering.
     */
    public MyCallBack(PostArticleImgAdapter adapter, List<String> data,List<String> originData) {
        Log.d("12空间看看是","dd试试");
        this.adapter = adapter;
        this.images = data;
        this.originImages = originData;
        Log.d("12er空间看看是","dd试试"+data.size());
        Log.d("12df空间看看是","dd试试"+originImages.size());

    }

    /**
     * 设置滑动的标识
     *
     * @param recyclerView 使用recyclerView的布局控件
     * @param viewHolder   当前的锚点图像
     * @return 当前滑动的标识flag
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //如果是单一布局的话，不用不用判断类型
        //这里我们只做九宫格布局的拖拽
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            //表示可以同时向上下左右拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe is never enabled, so onSwiped is left empty. For any other layout manager the
            // flag fields keep their earlier values, which start at 0.
            swipeFlags = 0;
        }
        Log.d("2空间看看是","dd试试");
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 正在拖拽的调用方法
     * @param recyclerView 使用recyclerView的布局控件
     * @param viewHolder 当前的锚点图像
     * @param target 拖拽的目前数据
     * @return
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        int fromPosition = viewHolder.getAdapterPosition();
        //拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();
        //拖拽后，改变数据源

            if (toPosition != images.size() - 1 && images.size() - 1 != fromPosition) {
                // Moves the item one step at a time so the items in between shift rather than
                // trade places: a move from 1 to 3 swaps (1,2) then (2,3). The enclosing check
                // keeps the last position out of every move, as source or as target.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(images, i, i + 1);
                        Collections.swap(originImages,i,i+1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(images, i, i - 1);
                        Collections.swap(originImages, i, i - 1);
                    }
                }

                // mDatas is refilled from originImages, not images, so the adapter shows the
                // reordered originImages.
                adapter.mDatas.clear();
                adapter.mDatas.addAll(originImages);

                //刷新数据
                adapter.notifyItemMoved(fromPosition, toPosition);
                Log.d("3空间看看是","dd试试");
                Log.d("bbb空间看看是",fromPosition+"----ff---"+toPosition);
                if (dragListener != null) dragListener.setData(originImages);
            }
        // Returns true even when the last-position check blocked the move.
        return true;
    }
    /**
     * 是否开启长按手动拖动
     * @return false
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;//true的话会有系统的“上下拖动”效果
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {}
    /**
     * 当手指松开的时候会调用该方法
     * @param recyclerView 使用recyclerView的布局控件
     * @param viewHolder 当前的锚点图像
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A full rebind after the drop refreshes every cell once the dragged item has settled.
        adapter.notifyDataSetChanged();
        initData();
        if (dragListener != null) dragListener.clearView();
        Log.d("4空间看看是","dd试试");
    }

    /**
     * 初始化当前状态标识 （删除和拖拽）
     */
    private void initData() {
        if (dragListener != null) {
            dragListener.deleteState(false);
            dragListener.dragState(false);
        }
        Log.d("5空间看看是","dd试试");
        // up is set to true in getAnimationDuration and cleared here on release.
        up = false;
    }

    /**
     * 重写拖拽可用
     * @param viewHolder 当前的锚点图像
     * @param actionState 当前拖拽的执行动作
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported here; the end of a drag is handled in clearView.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            //长按拖动或者删除的时候，需要把全局禁止滚动打开
            if (dragListener != null) dragListener.dragState(true);
            Log.d("33空间看看是","tuo东");
        }
        Log.d("6空间看看是","dd试试");
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 手指松开后的动画时间，这里需要根据条件做不同的执行
     * @param recyclerView 使用recyclerView的布局控件
     * @param animationType 动画类型
     * @param animateDx x轴滑动的距离
     * @param animateDy y轴滑动的距离
     * @return 动画时间
     */
    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        up = true;
        Log.d("7空间看看是","dd试试");
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    /**
     * 提供接口回调
     */
    interface DragListener {

        void deleteState(boolean delete);
        void dragState(boolean start);
        void setData(List<String> images);
        void clearView();
    }
    private DragListener dragListener;

    /**
     * Optional: every call site checks for null, so dragging still reorders the lists without a
     * listener.
     */
    void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }
}
