package com.rallenor.hahaxiaoyuan.utils;

public class NumberToChinese {

    /**
     * Digits only, at most 12 of them, because the unit index n-2-i must stay within str2 (0..10).
     * Example: "15" gives 十五.
     */
    public static  String toChinese(String Num){
        //汉字数字
        String[] str1={"零","一","二","三","四","五","六","七","八","九"};
        //汉字数字单位
        String[] str2={"十","百","千","万","十","百","千","亿","十","百","千"};
        //结果
        String result ="";


        int n = Num.length();//数字的位数

        for(int i=0;i<n;i++){
            int num = Num.charAt(i)-'0';//判断是哪个数字

            if(i!=n-1&&num!=0){//不是数字的最后一位时,且不是0时
                if(str1[num].equals("一")&&i==0&&str2[n-2-i].equals("十")){
                    // A leading 一 in front of 十 is dropped, so the tens digit of "15" writes only 十.
                    result = result+str2[n-2-i];

                }else{
                    result = result+str1[num]+str2[n-2-i];
                }

            }else{//是数字的最后一位或为0时

                if(num!=0||(i!=n-1&&Num.charAt(i+1)!='0')){//末位的0及后接0的0不输出
                    result = result+str1[num];
                }
            }
        }


        return result;
    }
}
