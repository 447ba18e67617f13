/*
 * Parses one page of a paged works library. The library_list object inside the response content
 * supplies the current page, the total page count and a rows array. Each object in rows becomes a
 * ContestsWorksLibrary entry via parase.
 */
package com.rallenor.hahaxiaoyuan.json.response;

import com.rallenor.hahaxiaoyuan.entity.ContestsWorksLibrary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  作品库
 */
public class ContestsWorksLibraryResponseJson extends BaseResponseJson {
    public int page;
    public int totalpage;
    public List<ContestsWorksLibrary> libraryList = new ArrayList<>();

    @Override
    protected void parseCustom(String jsonStr) {

        if (contentJson != null) {

            JSONObject library_list = contentJson.optJSONObject("library_list");
            if (library_list != null) {

                // Both counters default to 0 when missing, so an absent page number reads the same
                // as page 0.
                page = library_list.optInt("page", 0);
                totalpage = library_list.optInt("totalpage", 0);

                JSONArray jsonArray = library_list.optJSONArray("rows");
                if (jsonArray != null) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject =jsonArray.optJSONObject(i);
                        // A null or non-object row returns from the method, keeping only the rows
                        // before it; page and totalpage are already set by then.
                        if(jsonObject == null){
                            return;
                        }
                        ContestsWorksLibrary contestsWorksLibrary = new ContestsWorksLibrary();
                        contestsWorksLibrary.parase(jsonObject);
                        libraryList.add(contestsWorksLibrary);

                    }
                }
            }
        }
    }


}
