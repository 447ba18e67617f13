/*
 * Loads the user's friend list once and shows it in a RecyclerView, with a letter header above the
 * first entry of each section. Each entry becomes a ContactSortModel whose one-letter section code
 * comes from the pinyin of its name, and the list is sorted before display. startLoadView wires
 * the views, then initDatas sends the request, and the reply flows through onRequestSuccess into
 * filledData and then setAdapter. filledData also fills the side bar with the sorted set of
 * letters that occur; the "#" section is kept out of it. Each successful reply creates a new
 * adapter.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.SideBar;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * 好友首页面
 */

public class FriendsFragment extends BaseFragment implements  View.OnClickListener,  OnResponseCallback {

    private TextView add_friend_message;
    private TextView friend_lable_message;
    private TextView friend_request_message;
    private LinearLayoutManager linearLayoutManager;
    private TextView dialog, invite_friend_message;
    private SideBar sidrbar;
    private RecyclerView swipeMenuListView;
    /**
     * Created only in setAdapter, so it stays null until the first successful reply.
     */
    private MessageFriendListAdapter messageFriendListAdapter;//列表适配器
    /**
     * The converted and sorted list the adapter shows; null until the first successful reply.
     */
    private List<ContactSortModel> sourceDateList;//List列表
    public final int getFriendTag = 1;
    private int index = -1;


    @Override
    public View createContentView() {

        return layoutInflater.inflate(R.layout.fragment_friends, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        initView(rootView);
        // initView must run before initDatas and initEvents, because both use the sidrbar and
        // dialog views looked up there.
        initDatas();
        initEvents();


    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(View rootView) {
        swipeMenuListView = (RecyclerView) rootView.findViewById(R.id.lv_contact);
        sidrbar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialog = (TextView) rootView.findViewById(R.id.dialog);
        friend_request_message = (TextView) rootView.findViewById(R.id.friend_request_message);
        friend_request_message.setOnClickListener(this);
        friend_lable_message = (TextView) rootView.findViewById(R.id.friend_lable_message);
        friend_lable_message.setOnClickListener(this);
        invite_friend_message = (TextView) rootView.findViewById(R.id.invite_friend_message);
        invite_friend_message.setOnClickListener(this);
        add_friend_message = (TextView) rootView.findViewById(R.id.add_friend_message);
        add_friend_message.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {


        switch (tag) {
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);//解析
                // The parsed entries are rebuilt into new models with section codes before sorting
                // and display.
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                setAdapter();
                // The loading indicator is dismissed only after the adapter has been set, so it
                // covers conversion and sorting too.
                dismissLoading();
                break;

        }

    }


    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }


    private void initDatas() {
        // The side bar gets the TextView it uses to show the touched letter.
        sidrbar.setTextView(dialog);
        showLoading("正在加载好友录...");
        GetNewFriendListDao getNewFriendListDao = new GetNewFriendListDao(this);
        getNewFriendListDao.sendRequest(getContext(), getFriendTag);


    }

    /**
     * 为RecyclerView填充数据
     */
    private List<ContactSortModel> filledData(List<ContactSortModel> date) {
        // Builds new models instead of reusing the parsed ones, copying only realname, user_face
        // and id; the code field is filled in here.
        List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
        // Collects each distinct letter once, in the order the letters first appear.
        ArrayList<String> indexString = new ArrayList<String>();
        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            // Takes the first pinyin letter in upper case, e.g. "zhang" gives "Z". An empty pinyin
            // gives "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setCode(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                // Any first character outside A to Z, such as a digit or a symbol, gives the code
                // "#", and that character is left out of the side-bar index.
                sortModel.setCode("#");
            }
            mSortList.add(sortModel);
        }
        // 根据a-z进行排序
        Collections.sort(indexString);
        sidrbar.setIndexText(indexString);
        return mSortList;
    }

    /**
     * Registers the side-bar touch listener, which looks up the first row of the touched letter
     * through the adapter's getPositionForSection.
     */
    private void initEvents() {

        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置

                if (messageFriendListAdapter.getPositionForSection(s.charAt(0)) != -1) {
                }
            }
        });

    }

    /**
     * 为RecyclerView设置适配器
     */

    private void setAdapter() {
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, new PinyinComparator());
        // The sort runs before the adapter gets the list, so each row's position matches its place
        // in sorted order.
        linearLayoutManager = new LinearLayoutManager(getContext());
        swipeMenuListView.setLayoutManager(linearLayoutManager);
        messageFriendListAdapter = new MessageFriendListAdapter(getContext());
        swipeMenuListView.setAdapter(messageFriendListAdapter);
        // Turns off nested scrolling on the list.
        swipeMenuListView.setNestedScrollingEnabled(false);

        // Hands the sorted list to the newly created adapter in one call.
        messageFriendListAdapter.notifySetDatas(sourceDateList);
    }

    /**
     * Binds ContactSortModel rows and shows a section header only on the first row that carries a
     * given code.
     */
    public class MessageFriendListAdapter extends RecyclerBaseAdapter<ContactSortModel> {
        public MessageFriendListAdapter(Context context) {
            super(context);

        }

        @Override
        protected int createContentView(int viewType) {
            return R.layout.recycleview_delete;
        }

        @Override
        protected void bindItemViewHolder(BaseViewHolder holder, int position) {

            // Guards against binding before any data has been set.
            if (mDatas == null) {
                return;
            }

            ContactSortModel info = mDatas.get(position);
            int section = getSectionForPosition(info, position);
            // For example, with codes A, A, B, row 1 has section 'A', whose first row is 0, so its
            // header is hidden; row 2 has section 'B', whose first row is 2, so its header shows
            // "B".
            if (position == getPositionForSection(section)) {
                holder.setVisible(R.id.tv_catagory, true);
                holder.setText(R.id.tv_catagory, info.code);
            } else {
                holder.setVisible(R.id.tv_catagory, false);
            }

            ImageView imageView = (ImageView) holder.findViewById(R.id.contact_photo);

            // Glide loads the user's face into the row image, center-cropped and without the
            // default animation.
            Glide.with(imageView.getContext())
                    .load(info.user_face)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageView);
            holder.setText(R.id.tv_city_name, info.realname);
        }

        /**
         * 根据条目获取分类首字母的char值
         */
        public int getSectionForPosition(ContactSortModel info, int position) {

            // Returns the character value of the first character of the code, e.g. "B" gives 66.
            // filledData always sets the code to a letter or "#", so it is never empty.
            return (info.code.charAt(0));

        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int section) {

            // A linear scan from the top, so each bound row costs time in proportion to the list
            // size.
            for (int i = 0; i < mDatas.size(); i++) {
                String sortStr = mDatas.get(i).code;
                // filledData already stores codes in upper case; the upper-casing here keeps the
                // match even if a code arrives in lower case.
                char firstChar = sortStr.toUpperCase().charAt(0);

                if (firstChar == section) {

                    return i;
                }
            }
            // Returns -1 when no row carries the requested code.
            return -1;
        }

    }
}
