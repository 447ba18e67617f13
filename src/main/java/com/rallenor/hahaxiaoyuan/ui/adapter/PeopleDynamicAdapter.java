/*
 * Binds one feed entry per row: its time, and its text with mentions written as [@name/code]
 * turned into plain names that can be tapped. bindItemViewHolder finds each mention with a regex,
 * cuts out the name and code, and replaces the bracketed token in the shown text with the name. It
 * keeps names and codes in two parallel lists that belong to this row only. The click listener set
 * at the end looks up the tapped name in those lists and opens either the user's own page or a
 * friend page for that code.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.GetGroupGoingBean;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainMineActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.PeopleDynamicKeyCLickUtil;
import com.rallenor.hahaxiaoyuan.view.ExpandTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeopleDynamicAdapter extends RecyclerBaseAdapter<GetGroupGoingBean> {

    /**
     * Hold the name and code of the mention being parsed; each mention overwrites them, on every
     * row.
     */
    private String strname;
    private String strCode;

    /**
     * Collect the codes and names of every mention from every bound row, in bind order, and are
     * not cleared here; the click lookup uses the per-row lists built in bindItemViewHolder
     * instead.
     */
    ArrayList<String> strCodeList = new ArrayList<>();
    ArrayList<String> strnameList = new ArrayList<>();

    /**
     * Starts as the row's raw text; each mention token in it is then replaced by its name.
     */
    private String lastTxt;
    private PeopleDynamicKeyCLickUtil keyCLickUtil;


    public PeopleDynamicAdapter(Context context) {
        super(context);
    }



    @Override
    protected void bindItemViewHolder(final BaseViewHolder holder, final int position) {
        // With no data there is nothing to bind.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        // A new helper is made on every bind, and the listener set at the end of this method goes
        // on this instance.
        keyCLickUtil = new PeopleDynamicKeyCLickUtil();
        GetGroupGoingBean getGoingBean = mDatas.get(position);
        holder.setText(R.id.tv_currlculum_time, getGoingBean.going_time);
        ExpandTextView tv_text_forward = (ExpandTextView) holder.findViewById(R.id.dyn_text_forward);

        // matches mentions of the form [@name/code]
        String regex="\\[@[-_a-zA-Z0-9\\u4E00-\\u9FA5]{0,}/[0-9]{0,}\\]";
        Pattern pat=Pattern.compile(regex);
        Matcher mat=pat.matcher(getGoingBean.text);
        String matchStr="";
        // Each match is appended with a trailing comma, e.g. "[@Tom/12],[@Ann/7],"; the regex
        // admits no comma, so splitting on ',' later gives back exactly the matches.
        while(mat.find())
        {
            matchStr = matchStr+mat.group(0)+",";
        }
        // Text with no mention sets the plain text and returns here, before any listener is set.
        if(TextUtil.isEmpty(matchStr)) {
            tv_text_forward.setText(getGoingBean.text);
            return;
        }
        // Drops the trailing comma; matchStr is non-empty here, so the end index is never
        // negative.
        String reanlullys=matchStr.substring(0,matchStr.length()-1);

        lastTxt = getGoingBean.text;

        String[] split1 = reanlullys.split(",");
        final ArrayList<String> rowCodeList = new ArrayList<>();
        final ArrayList<String> rowNameList = new ArrayList<>();



        for (int n = 0; n < split1.length; n++) {

            if(getGoingBean.text.contains(split1[n])){
                int name1 = split1[n].indexOf("[");
                int name2 = split1[n].indexOf("/");
                // Example "[@Tom/12]": '[' is at 0 and '/' at 5, so the name is "@Tom" with its @
                // kept; the code runs from 6 up to ']' at 8 and gives "12". The regex also allows
                // an empty name or code, which gives "".
                strname = split1[n].substring(name1 + 1, name2);

                int code1 = split1[n].indexOf("/");
                int code2 = split1[n].indexOf("]");
                strCode = split1[n].substring(code1 + 1, code2);

                // replace swaps every occurrence at once, so a token that appears twice is
                // replaced on its first pass, while its second match still adds the name and code
                // to the lists again.
                lastTxt = lastTxt.replace(split1[n], strname);//替换字符串重点
                strCodeList.add(strCode);
                strnameList.add(strname);
                rowCodeList.add(strCode);
                rowNameList.add(strname);
            }

        }
        // The text passed on has every mention already shortened to its name, e.g. "@Tom".
        SpannableString weiBoContent = PeopleDynamicKeyCLickUtil.getWeiBoContent(mContext, lastTxt, tv_text_forward);

        tv_text_forward.setText(weiBoContent);

        keyCLickUtil.setSetTextclickListener(new PeopleDynamicKeyCLickUtil.SetTextclickListener() {

            @Override
            public void setTextclick(String string) {
                // A name and a code are paired by their shared index in this row's lists.
                for (int i = 0; i < rowNameList.size(); i++) {

                    // Names are compared after trimming and the first hit wins through the break,
                    // so two mentions with the same name but different codes always resolve to the
                    // earlier code.
                    if (rowNameList.get(i).trim().equals(string.toString().trim())) {

                        String anauseCode = rowCodeList.get(i);

                        // A code equal to the logged-in user's code opens that user's own page
                        // with their user id; any other code opens the friend page keyed by the
                        // code.
                        if (anauseCode.equals(UserInfoManager.getInstance().getUserInfo().user_code)) {
                            mContext.startActivity(new Intent(mContext, MainMineActivity.class)
                                    .putExtra("dyn_auther_id", UserInfoManager.getInstance().getUserInfo().user_id));
                        } else {

                            mContext.startActivity(new Intent(mContext, FriendInfoActivity.class)
                                    .putExtra("fuser_code", anauseCode)
                            );
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected int createContentView(int viewType) {
        return R.layout.item_people_dynamic;
    }
}
