/*
 * Computes a DiffUtil diff between an old and a new list on a background thread and hands the
 * result back through a Handler. Callers chain setOldDatas, setNewDatas and
 * setOnDataChangeListener, then call start. run calls calculateDiff with this object as the
 * callback, which asks the listener to compare items. The finished DiffResult is posted back,
 * where handleMessage passes it with the new list to onUpdate.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter.holder;

import android.os.Handler;
import android.os.Message;
import android.support.v7.util.DiffUtil;

import java.util.List;

public class DiffCallBack<T> extends DiffUtil.Callback implements Runnable {

    private List<T> mOldDatas, mNewDatas;
    private OnDataChangeListener<T> listener;

    private static final int H_CODE_UPDATE = 100;

    // delivers the diff result computed on the worker thread back to the main thread
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the thread whose Looper the Handler bound to when this object was created,
            // so the object must be built on a thread with a Looper, normally the main thread.
            if (msg.what == H_CODE_UPDATE && msg.obj != null && msg.obj instanceof DiffUtil.DiffResult) {
                DiffUtil.DiffResult result = (DiffUtil.DiffResult) msg.obj;
                if (listener != null) {
                    listener.onUpdate(result, mNewDatas);
                }
            }
        }
    };


    public DiffCallBack setOnDataChangeListener(OnDataChangeListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public DiffCallBack setOldDatas(List<T> datas) {
        this.mOldDatas = datas;
        return this;
    }

    public DiffCallBack setNewDatas(List<T> datas) {
        this.mNewDatas = datas;
        return this;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Without a listener every pair counts as different, so the diff removes and reinserts all
        // items.
        boolean flag = false;
        if (listener != null) {
            T old = mOldDatas.get(oldItemPosition);
            T np = mNewDatas.get(newItemPosition);
            flag = listener.areItemsTheSame(old, np);
        }
        return flag;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean flag = false;
        if (listener != null) {
            T old = mOldDatas.get(oldItemPosition);
            T np = mNewDatas.get(newItemPosition);
            flag = listener.areContentsTheSame(old, np);
        }
        return flag;
    }


    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        // Both lists are read on the worker thread during this call, so they must not be modified
        // until onUpdate arrives.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(this);
        Message msg = handler.obtainMessage(H_CODE_UPDATE);
        msg.obj = result;
        msg.sendToTarget();
    }

    public interface OnDataChangeListener<T> {
        boolean areItemsTheSame(T oldData, T newData);

        boolean areContentsTheSame(T oldData, T newData);

        void onUpdate(DiffUtil.DiffResult diffResult, List<T> newDatas);
    }


}
