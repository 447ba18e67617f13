/*
 * Collects the content's list array into infoList, one GetArticleListBean per element, in array
 * order.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 功能描述:上课发通知推送列表
 */
public class GetArticleListBeanResponseJson extends BaseResponseJson {

    public List<GetArticleListBean> infoList = new ArrayList<>();
    @Override
    protected void parseCustom(String jsonStr) {
        if(contentJson != null){
            JSONArray dataJA = contentJson.optJSONArray("list");
            if(null != dataJA){
                for(int i =0;i<dataJA.length();i++){
                    GetArticleListBean info = new GetArticleListBean();
                    // Null elements still produce a bean, with all fields null, because parse
                    // ignores a null argument.
                    info.parse(dataJA.optJSONObject(i));
                    infoList.add(info);
                }
            }
        }
    }
}
