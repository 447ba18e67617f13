/*
 * Lists the courses of a lecture series with a thumbnail, an audition marker, a title and the
 * number of sessions. The item_other_lecture layout is used for every row. setBuy stores isBuy and
 * lecture_id, and the click listener reads them when tapped to choose between playing a course and
 * opening the payment screen.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CourseInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.PayLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PlayVideoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

public class OtherLectureSeriesAdapter extends RecyclerBaseAdapter<CourseInfo> {

    private int lecture_id;

    private int isBuy;

    /**
     * The listener reads these fields when tapped, not when bound, so calling setBuy after rows
     * are shown still changes where later taps go. Until setBuy is called, isBuy is 0.
     */
    public void setBuy(int is_buy, int lecture_id) {
        this.isBuy = is_buy;
        this.lecture_id = lecture_id;
    }


    public OtherLectureSeriesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {

        if (mDatas == null)
            return;

        final CourseInfo info = mDatas.get(position);

        if (info != null) {


            // An empty thum falls back to the bundled default_image through a res URI.
            if (!TextUtil.isEmpty(info.thum)) {
                holder.setImageUrl(R.id.img_lecture, info.thum);
            } else {
                holder.setImageUrl(R.id.img_lecture, new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_image)).build());
            }

            // Only is_audition == 1 shows item_listenter.
            if (info.is_audition == 1) {
                holder.setVisible(R.id.item_listenter, true);
            } else {
                holder.setVisible(R.id.item_listenter, false);
            }

            // count_course is shown with the "次" suffix, so 10 becomes "10次".
            holder.setText(R.id.item_title, info.title)
                    .setText(R.id.item_count, info.count_course + "次");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With isBuy == 2, only audition courses play directly, and the rest open
                    // PayLectureActivity with the series' lecture_id and type 1. Any other isBuy,
                    // including the default 0, plays every course, passing its id as "course_id".
                    if (isBuy == 2) {
                        if (info.is_audition == 1) {
                            Intent intent = new Intent(mContext, PlayVideoActivity.class);
                            intent.putExtra("course_id", info.id);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, PayLectureActivity.class);
                            intent.putExtra("lecture_id", lecture_id);
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, PlayVideoActivity.class);
                        intent.putExtra("course_id", info.id);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    protected int createContentView(int viewType) {


        return R.layout.item_other_lecture;
    }
}
