/*
 * Shows a lecture room's home page: a header filled from one server request, and three tabs of
 * fragments tied to the room id. onCreate binds the views, builds the pager and tabs, reads roomId
 * from the intent, then starts the home request. Both that request and the follow toggle report
 * back through onRequestSuccess, which uses the tag to pick the response type. roomId, desc and
 * isFollow are shared state: the first two feed the fragments the adapter creates, and isFollow
 * decides which value the follow button sends and which label it shows.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TabLayoutIndicatorUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.AddFollowRoomDao;
import com.rallenor.hahaxiaoyuan.Model.GetLectureRoomHomeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.RoomInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetLectureRoomHomeResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.fragment.HomeLectureDescFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.HomeLectureFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.HomeLectureSeriesFragment;

/**
 * 讲吧主页
 */
public class LectureRoomHomePageActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

	/**
	 * Tab labels; the array's length is the page count, and each index 0 to 2 needs a matching
	 * case in LecturePagerAdapter.getItem or that position yields a null fragment.
	 */
	private String[] title = { "讲座", "系列讲座", "介绍" };
	private LecturePagerAdapter pagerAdapter;

	protected TextView tvTitleContent;
	protected ImageView imgTitleBack, imgTitleShare;
	protected ImageView imgTitleSetting, imgVip;
	protected TextView tvLectureRoomName, tvAttention, tvAddAttention;
	protected SimpleDraweeView imgLecture, imgBackground;
	protected TabLayout tabLayout;
	protected ZNViewPager viewpage;

	/**
	 * The DAOs take this activity as their OnResponseCallback, so their results arrive in
	 * onRequestSuccess or onRequestFailed.
	 */
	private GetLectureRoomHomeDao getLectureRoomHomeDao = new GetLectureRoomHomeDao(this);
	private AddFollowRoomDao addFollowRoomDao = new AddFollowRoomDao(this);
	private String shareThum, shareTitle, shareUrl, desc;
	private int roomId;
	/**
	 * Tags matched in onRequestSuccess to tell the home response from the follow response; final
	 * fields with constant initializers, so they can serve as case labels.
	 */
	public final int getTag = 1, followTag = 2;
	/**
	 * Set from is_follow in setData and flipped only after a successful follow request, so it
	 * follows the server's answer rather than the click.
	 */
	private boolean isFollow = false;//默认没关注

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_lecture_series_details_own);
		showTitle(false);
		// initView must run first: initViewPager and initTabLayout use viewpage and tabLayout,
		// which stay null until findViewById assigns them.
		initView();
		initViewPager();
		initTabLayout();
		getIntentData();
		// The loading dialog is dismissed in onRequestSuccess or onRequestFailed, whichever the
		// DAO reports.
		showDialogLoading();
		getLectureRoomHomeDao.sendLectureRoomHome(1, 1, 1, roomId);
	}

	private void getIntentData() {
		// With no "roomId" extra, getIntExtra returns 0, and that 0 is what the request and the
		// fragments receive.
		if (getIntent() != null)
			roomId = getIntent().getIntExtra("roomId", 0);
	}

	private void initViewPager() {
		pagerAdapter = new LecturePagerAdapter(getSupportFragmentManager());
		viewpage.setAdapter(pagerAdapter);
		// Links tabs to pages, so tab text comes from getPageTitle and selecting a tab or swiping
		// a page moves the other.
		tabLayout.setupWithViewPager(viewpage);

	}

	private void initTabLayout() {
		tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
		tabLayout.setTabTextColors(getResources().getColor(R.color.colorTextContentDark), getResources().getColor(R.color.colorAccent));
		// TabLayout takes this indicator height in pixels.
		tabLayout.setSelectedTabIndicatorHeight(6);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setPadding(0, 0, 0, 0);

		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				if (tab != null) {
					int pos = tab.getPosition();
					if (pos < pagerAdapter.getCount() && pagerAdapter.getItem(pos) != null) {
						((BaseFragment) pagerAdapter.getItem(pos)).onPageTurnBackground();
					}
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		TabLayoutIndicatorUtils.setIndicator(tabLayout, 30, 30);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_organiz_name) {
			finish();
		} else if (view.getId() == R.id.iv_header) {
			// Sharing needs both a title and a URL from the home response; until that response
			// succeeds both are null and this toast shows.
			if (TextUtil.isEmpty(shareTitle) || TextUtil.isEmpty(shareUrl)) {
				ToastUtils.getInstance().show("分享信息有误");
				return;
			}
		} else if (view.getId() == R.id.fragment_mine_photo) {
			startActivity(LectureRoomSettingActivity.class);
		} else if (view.getId() == R.id.left_admin_recycle) {
			showDialogLoading();
			// Sends -1 when already following and 1 otherwise; isFollow changes only in
			// onRequestSuccess, so a failed request leaves the button as it was.
			if (isFollow) {
				addFollowRoomDao.sendAddFollow(followTag, -1, roomId);
			} else {
				addFollowRoomDao.sendAddFollow(followTag, 1, roomId);
			}
		}
	}

	private void initView() {
		imgTitleBack = (ImageView) findViewById(R.id.tv_organiz_name);
		imgTitleBack.setOnClickListener(this);
		tvTitleContent = (TextView) findViewById(R.id.iv_tuceng111);
		imgTitleShare = (ImageView) findViewById(R.id.iv_header);
		imgTitleShare.setOnClickListener(this);
		imgTitleSetting = (ImageView) findViewById(R.id.fragment_mine_photo);
		imgTitleSetting.setOnClickListener(this);
		imgLecture = (SimpleDraweeView) findViewById(R.id.mine_fragment_user_name);
		viewpage = (ZNViewPager) findViewById(R.id.artical_webview);
		tabLayout = (TabLayout) findViewById(R.id.liner_webview);
		tvLectureRoomName = (TextView) findViewById(R.id.left_manger_add);
		tvAttention = (TextView) findViewById(R.id.left_join_add);
		imgVip = (ImageView) findViewById(R.id.tv_idcode);
		tvAddAttention = (TextView) findViewById(R.id.left_admin_recycle);
		tvAddAttention.setOnClickListener(this);
		imgBackground = (SimpleDraweeView) findViewById(R.id.comment_liner);
		findViewById(R.id.scrollView).setVisibility(View.GONE);//the series page's part of the layout
	}

	@Override
	public void onRequestSuccess(String result, int tag) {
		dismissDialogLoading();
		switch (tag) {
			case getTag:
				GetLectureRoomHomeResponseJson getLectureRoomHomeResponseJson = new GetLectureRoomHomeResponseJson();
				getLectureRoomHomeResponseJson.parse(result);
				// A code of 1 means success; any other code shows the server's msg. The share
				// fields are kept even when roomInfo is null, but the header is filled only when
				// roomInfo is present.
				if (getLectureRoomHomeResponseJson.code == 1) {
					shareThum = getLectureRoomHomeResponseJson.shareThum;
					shareTitle = getLectureRoomHomeResponseJson.shareTitle;
					shareUrl = getLectureRoomHomeResponseJson.shareUrl;
					if (getLectureRoomHomeResponseJson.roomInfo != null) {
						setData(getLectureRoomHomeResponseJson.roomInfo);
					}
				} else {
					ToastUtils.getInstance().show(getLectureRoomHomeResponseJson.msg);
				}
				break;
			case followTag:
				ShareResponseJson shareResponseJson = new ShareResponseJson();
				shareResponseJson.parse(result);
				if (shareResponseJson.code == 1) {
					// Example: isFollow is true, onClick sent -1, success flips it to false and
					// the label reverts to "+关注".
					isFollow = !isFollow;
					if (isFollow) {
						tvAddAttention.setText("+已关注");
					} else {
						tvAddAttention.setText("+关注");
					}
				} else {
					ToastUtils.getInstance().show(shareResponseJson.msg);
				}
				break;
		}
	}

	private void setData(RoomInfo info) {
		// count_follow is joined before the label, so 12 gives "12关注".
		tvAttention.setText(info.count_follow + "关注");
		tvLectureRoomName.setText(info.title);
		tvTitleContent.setText(info.title);
		imgLecture.setImageURI(Uri.parse(info.icon));
		imgBackground.setImageURI(Uri.parse(info.picture_ground));
		desc = info.desc;
		// Only is_qua equal to 1 shows the badge; any other value hides it.
		if (info.is_qua == 1) {
			imgVip.setVisibility(View.VISIBLE);
		} else {
			imgVip.setVisibility(View.GONE);
		}
		// For the owner (is_my 1) the settings icon replaces the follow button; for anyone else
		// the button stays visible, and its label and isFollow come from is_follow.
		if (info.is_my == 1) {
			imgTitleSetting.setVisibility(View.VISIBLE);
			tvAddAttention.setVisibility(View.GONE);
		} else {
			imgTitleSetting.setVisibility(View.GONE);
			if (info.is_follow == 1) {
				isFollow = true;
				tvAddAttention.setText("+ 已关注");
				tvAddAttention.setVisibility(View.VISIBLE);
			} else {
				isFollow = false;
				tvAddAttention.setVisibility(View.VISIBLE);
				tvAddAttention.setText("+ 关注");
			}
		}
	}

	@Override
	public void onRequestFailed(String error, int tag) {
		dismissDialogLoading();
		ToastUtils.getInstance().show(error);
	}

	/**
	 * Builds the three pages on demand. FragmentPagerAdapter keeps each created fragment in the
	 * FragmentManager and calls getItem for a position only when none exists yet, so roomId and
	 * desc are read at that moment.
	 */
	public class LecturePagerAdapter extends FragmentPagerAdapter {
		public LecturePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment ft = null;
			Bundle bundleOne = new Bundle();
			switch (position) {
				case 0:
					ft = new HomeLectureFragment();
					bundleOne.putInt("roomId", roomId);
					ft.setArguments(bundleOne);
					break;
				case 1:
					ft = new HomeLectureSeriesFragment();
					bundleOne.putInt("roomId", roomId);
					ft.setArguments(bundleOne);
					break;
				case 2:
					ft = new HomeLectureDescFragment();
					// desc is null until setData runs, so the description page gets whatever desc
					// holds when this position is first created.
					bundleOne.putString("desc", desc);
					ft.setArguments(bundleOne);
					break;
			}
			return ft;
		}

		@Override
		public int getCount() {
			return title.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return title[position];
		}
	}
}
