/*
 * Shows the members of the organization held in SettingManager's stored record. After binding the
 * recycler, startLoadView checks that record: with no record or a group_id of 0, it hides the list
 * and shows a "no members" placeholder; otherwise it shows loading and requests the member list.
 * Event 1015 triggers another request for the stored group_id, and onDestroy removes that
 * listener. A success with code 1 and a non-empty list clears the placeholder and shows the rows,
 * while any other code shows the response message as the error.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizMemberDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizMemberResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.MemberParentAdapter;

import org.json.JSONException;

public class MemberFragment extends BaseFragment implements OnResponseCallback {
    public final int getTag = 1;
    protected ViewStub framlibViewStub;
    protected RecyclerView recycler;
    private MemberParentAdapter adapter;
    private GetOrganizMemberDao memberDao;

    public MemberFragment() {
        // The DAO is created in the constructor, so it already exists when startLoadView sends the
        // first request.
        memberDao = new GetOrganizMemberDao(this);
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_member, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        initView(this.rootView);
        registers();
    }

    private void registers() {
        // The null check comes before group_id is read, and a group_id of 0 is treated the same as
        // no organization.
        if (SettingManager.getInstance().getDBOrganiz() == null || SettingManager.getInstance().getDBOrganiz().group_id == 0) {
            recycler.setVisibility(View.GONE);
            showError(framlibViewStub, "暂无成员", R.drawable.icon_no_data_msg);
        } else {
            showLoading();
            memberDao.sendMemberList(getTag, SettingManager.getInstance().getDBOrganiz().group_id);
        }
        // Registered in both branches, so event 1015 can still trigger a load after an initial
        // empty state.
        QXApp.getAppSelf().getEventController().addUIEventListener(1015, this);
    }

    private void initView(View rootView) {
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        adapter = new MemberParentAdapter(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        GetOrganizMemberResponseJson responseJson = new GetOrganizMemberResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            // A code-1 response with a null or empty list only clears the loading indicator; the
            // list and placeholder keep their previous state.
            if (responseJson.memberArray != null && responseJson.memberArray.size() > 0) {
                hiddenError();
                recycler.setVisibility(View.VISIBLE);
                adapter.notifySetDatas(responseJson.memberArray);
            }
        } else
            showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        // The error text goes into the view-stub placeholder, and the recycler's visibility is
        // left as it was.
        showError(framlibViewStub, error, R.drawable.icon_no_data_msg);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1015:
                // Re-requests without showLoading, so the rows are refreshed in place when the
                // response arrives.
                memberDao.sendMemberList(getTag, SettingManager.getInstance().getDBOrganiz().group_id);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1015, this);
    }
}
