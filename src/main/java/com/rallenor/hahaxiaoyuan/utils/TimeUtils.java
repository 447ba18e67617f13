/*
 * Converts between date strings, epoch timestamps and short Chinese relative or countdown labels.
 * The parsing methods turn a formatted date into whole seconds as a string. The formatting methods
 * accept a timestamp string in seconds or milliseconds, and the countdown methods split a number
 * of seconds into days, hours, minutes and seconds. Each call builds its own SimpleDateFormat in
 * the device's default time zone, so no formatter is shared between threads.
 */
package com.rallenor.hahaxiaoyuan.utils;

import com.galsatra.framelib.utlis.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /********
     * 将时间转换为时间戳
     * @param s
     * @return
     */
    public static String getTime(String s){
        String time = null;
        // The pattern expects Chinese date markers, for example "2020年01月05日 08:30", and parsing
        // uses the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            // Dividing the milliseconds by 1000 gives whole epoch seconds; on a parse failure the
            // exception is printed and null is returned instead.
            time = String.valueOf(ts/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }




    /********
     * 将时间转换为时间戳
     * @param s
     * @return
     */
    public static String getTimetolong(String s){
        String time = null;
        // Same as getTime() but for a plain date such as "2020-01-05", which is read as midnight
        // local time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(s);
            long ts = date.getTime();
            time = String.valueOf(ts/1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getStrTime(String timeStamp){
        // Empty input yields "-" rather than a date.
        if(TextUtil.isEmpty(timeStamp)) return "-";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A 10-character string is taken as seconds and scaled to milliseconds, so "1600000000"
        // becomes 1600000000000. Any other length is used as milliseconds directly, and non-digit
        // text throws NumberFormatException to the caller.
        if(timeStamp.length()==10){
            Long timeLong = Long.valueOf(timeStamp);
            timeLong = timeLong *1000;
            String d = sdf.format(new Date(timeLong));
            return d;
        }
        String d = sdf.format(new Date(Long.valueOf(timeStamp)));
        return d;
    }

    public static String getYearMouthDay(String timeStamp){
        if(TextUtil.isEmpty(timeStamp)) return "-";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Same seconds-or-milliseconds rule as getStrTime(), formatting only the date part.
        if(timeStamp.length()==10){
            Long timeLong = Long.valueOf(timeStamp);
            timeLong = timeLong *1000;
            String d = sdf.format(new Date(timeLong));
            return d;
        }
        String d = sdf.format(new Date(Long.valueOf(timeStamp)));
        return d;
    }




    public static String getLongStrTime(String timeStamp){
        if(TextUtil.isEmpty(timeStamp)) return "-";
        // Drops the year and keeps the month, day, hour and minute.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        if(timeStamp.length()==10){
            Long timeLong = Long.valueOf(timeStamp);
            timeLong = timeLong *1000;
            String d = sdf.format(new Date(timeLong));
            return d;
        }
        String d = sdf.format(new Date(Long.valueOf(timeStamp)));
        return d;
    }


    public static String getLogTime(String timeStamp){
        if(TextUtil.isEmpty(timeStamp)) return "-";
        // The pattern and the length rule match getStrTime() exactly.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if(timeStamp.length()==10){
            Long timeLong = Long.valueOf(timeStamp);
            timeLong = timeLong *1000;
            String d = sdf.format(new Date(timeLong));
            return d;
        }
        String d = sdf.format(new Date(Long.valueOf(timeStamp)));
        return d;
    }

    public static String getTimeToString(Long timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Takes milliseconds directly, with no 10-digit seconds check.
        return sdf.format(new Date(timeStamp));
    }


    public static String getTimeAgo(long timeStamp) {
        long timeAgo;
        try{
            //毫秒转秒
            if(timeStamp == 0){
                return "";
            }else{
                // timeStamp is in seconds, so the current time is cut to seconds before
                // subtracting.
                timeAgo = (new Date().getTime() / 1000) - timeStamp ;
                if (timeAgo==0){
                    return "刚刚";
                }
                // A month counts as 30 days. For example, 90061 seconds ago gives m=0, d=1, h=1,
                // f=1, s=1, and the chain below returns "1天前" because only the largest nonzero
                // unit is shown.
                long m = timeAgo/30/24/3600;//月
                long d = timeAgo/24/3600;//天
                long h = (timeAgo-d*24*3600)/3600;//小时
                long f = (timeAgo - d*24*3600 -h*3600)/60;//分钟
                long s = timeAgo - d*24*3600 -h*3600 -f*60;//秒

                return (m>0) ?  (m+"月前") :
                        (d>0) ?  (d+"天前") :
                                (h>0) ? (h+"小时前") :
                                        (f>0) ? (f+"分钟前") : (s + "秒前");

            }
        }catch(Exception ex){

            ex.printStackTrace();
            return "";
        }

    }



    public static String getTimeFinish(long timeStamp) {
        long timeAgo;
        try{
            if(timeStamp == 0){
                return "";
            }else{
                // A positive value means the end time is still ahead; zero or less falls through
                // to "已结束".
                timeAgo = timeStamp - (new Date().getTime() / 1000) ;
                StringBuffer temp = new StringBuffer();
                if (timeAgo > 0){
                    long d = (timeAgo/24/3600);//天
                    long h = ((timeAgo-d*24*3600)/3600);//小时
                    long f = ((timeAgo - d*24*3600 -h*3600)/60);//分钟
                    long s = (timeAgo - d*24*3600 -h*3600 -f*60);//秒
                    // Only nonzero units are appended, so 3661 seconds gives "1时1分1秒" and 3600
                    // seconds gives "1时".
                    if (d > 0) {
                        temp.append(d + "天");
                    }
                    if (h > 0) {
                        temp.append(h + "时");
                    }
                    if (f > 0) {
                        temp.append(f + "分");
                    }
                    if (s > 0) {
                        temp.append(s + "秒");
                    }
                } else {
                    temp.append("已结束");
                }
                return temp.toString();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            return "";
        }

    }



   public static String getTimeFinish2(long timeStamp) {
        long timeAgo;
        try{
            if(timeStamp == 0){
                // Here zero means the countdown is over, whereas getTimeFinish() returns an empty
                // string for zero.
                return "已结束";
            }else{
                // The argument is already a remaining duration in seconds, not an end time, so no
                // current time is subtracted; for example, 90000 gives "1天1时".
                timeAgo = timeStamp;
                StringBuffer temp = new StringBuffer();
                if (timeAgo > 0){
                    long d = (timeAgo/24/3600);//天
                    long h = ((timeAgo-d*24*3600)/3600);//小时
                    long f = ((timeAgo - d*24*3600 -h*3600)/60);//分钟
                    long s = (timeAgo - d*24*3600 -h*3600 -f*60);//秒
                    if (d > 0) {
                        temp.append(d + "天");
                    }
                    if (h > 0) {
                        temp.append(h + "时");
                    }
                    if (f > 0) {
                        temp.append(f + "分");
                    }
                    if (s > 0) {
                        temp.append(s + "秒");
                    }
                } else {
                    temp.append("已结束");
                }
                return temp.toString();
            }
        }catch(Exception ex){
            ex.printStackTrace();
            return "";
        }

    }


}
