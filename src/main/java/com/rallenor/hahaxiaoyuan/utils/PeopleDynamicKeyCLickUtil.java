/*
 * Turns text into a SpannableString in which each run of an @ followed by CJK ideographs or word
 * characters is clickable. A click passes the matched text, @ included, to the one listener kept
 * in a static field. getWeiBoContent builds the spans, and setSetTextclickListener, although it is
 * an instance method, replaces that shared listener for every caller.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.rallenor.hahaxiaoyuan.view.ExpandTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeopleDynamicKeyCLickUtil {
    private static SetTextclickListener setTextclickListener;

    public void setSetTextclickListener(SetTextclickListener setTextclickListener) {
        this.setTextclickListener = setTextclickListener;
    }

    public static interface SetTextclickListener{
        void setTextclick(String userid);
    }

    private static final String AT = "@[\u4e00-\u9fa5\\w]+";

    public static SpannableString getWeiBoContent(final Context context, String content , ExpandTextView textView) {
        SpannableString spannableString = new SpannableString(content);

        Pattern at = Pattern.compile(AT);
        Matcher mAt = at.matcher(spannableString);

        // A first find followed by reset puts the matcher back at the start, so the loop below
        // still visits the first mention.
        if (mAt.find()) {
            mAt.reset();
        }


        while (mAt.find()) {
            final String atstr = mAt.group(0);

            if (atstr != null) {
                int start = mAt.start(0);
                int end = start + atstr.length();


                MyClickableSpan click = new MyClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if (setTextclickListener!=null){
                            setTextclickListener.setTextclick(atstr);
                        }

                    }
                };
                spannableString.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }




        return spannableString;
    }




}
