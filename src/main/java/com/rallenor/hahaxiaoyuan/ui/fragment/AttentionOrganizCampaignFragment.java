/*
 * Loads the article list for the group and type given by the "group_id" and "comment_type"
 * arguments, and hands the parsed items to an OrganizCampaignAdapter. createContentView keeps one
 * inflated view across calls. startLoadView sets up the list and then requests data, and onResume
 * requests it again each time the fragment resumes. Each request goes through a newly created
 * GetArticleListDao with this fragment as callback.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.Model.GetArticleListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetGroupAddConfBean;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleListBean;
import com.rallenor.hahaxiaoyuan.json.response.GetArticleListBeanResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.JoinGroupRoomResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizCampaignAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AttentionOrganizCampaignFragment extends BaseFragment implements OnResponseCallback {

    RefreshRecyclerView rvAllMember;
    private OrganizCampaignAdapter adapter;

    public final int GETDATA = 1;

    public final int joinGroupRoomTag = 2;
    private String group_room_id;
    ArrayList<GetGroupAddConfBean> organizTypeList = new ArrayList<>();


    private JoinGroupRoomResponseJson joinGroupRoomResponseJson;
    private PopupWindow sharePopWindow;
    private int group_id;
    /**
     * Read from "comment_type". Bundle.getString returns null for a missing key, so the request
     * may then carry null as its second argument.
     */
    private String type;
    private String powerstring;
    private String power;
    private String sectorslist;
    View view;
    List<GetArticleListBean> infoList;
    GetArticleListDao getArticleListDao;
    GetArticleListBeanResponseJson response;

    @Override
    public View createContentView() {
        // Reuses the cached view. Android does not allow a view to be added while it still has a
        // parent, so the view is first detached from its old container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = layoutInflater.inflate(R.layout.activity_organiz_photo, null);
        }
        return view;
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
        // initView runs before getData, so the adapter exists before the GETDATA reply can reach
        // onRequestSuccess.
        initView(rootView);
        getIntentData();
        getData();
        setListener();
    }

    private void setListener() {
    }



    private void initView(View rootview) {
        rvAllMember = (RefreshRecyclerView) rootview.findViewById(R.id.recycler);
        rvAllMember.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrganizCampaignAdapter(getActivity());
        rvAllMember.setAdapter(adapter);
    }



    @Override
    public void refreshData(boolean isAutoRefresh) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getIntentData() {
        // Without arguments, group_id stays 0 and type stays null, and getData sends "0" and null.
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
            type = getArguments().getString("comment_type");
        }
    }

    public void getData() {
        // A new dao is built on every call, so each startLoadView and onResume issues its own
        // request.
        getArticleListDao = new GetArticleListDao(this);
        getArticleListDao.sendRequest(getContext(), GETDATA, group_id + "", type, "");
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case GETDATA:
                response = new GetArticleListBeanResponseJson();
                response.parse(result);
                if (response.code == 1) {
                    // Keeps the parsed list and passes it whole to notifySetDatas. A code other
                    // than 1 leaves the adapter unchanged.
                    infoList = response.infoList;
                    adapter.notifySetDatas(infoList);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Only hides the loading indicator. No error message is shown and the list keeps its
        // previous rows.
        dismissLoading();
    }

    @Override
    public void onResume() {
        // Requests again on every resume. getData runs before super.onResume, using whatever
        // group_id and type were last read.
        getData();
        super.onResume();
    }
}
