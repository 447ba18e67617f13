/*
 * Asks GetSmsAllowCountryListDao for the countries when the screen is created. A successful reply
 * refills two parallel lists: countries holds each JSON object and names holds its display text. A
 * click uses the clicked row's position to pick the JSON object that is returned.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetSmsAllowCountryListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the countries the server sends SMS codes to; the one picked goes back to the caller as
 * "countryName", "countryNumber" (dialling code) and "countryid".
 */
public class CountryActivity extends BaseActivity implements OnResponseCallback {
    private ListView countryList;
    /**
     * Kept parallel with names, so index i in both is the same country; the click handler relies
     * on that.
     */
    private final List<JSONObject> countries = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        setTitle("选择国家和地区");
        countryList = (ListView) findViewById(R.id.country_list);
        // The adapter wraps names directly, so changes to names show up only after
        // notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        countryList.setAdapter(adapter);
        countryList.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject country = countries.get(position);
            Intent intent = new Intent();
            // optString returns "" for a missing key, so none of the three extras is ever null.
            intent.putExtra("countryName", country.optString("country_name"));
            intent.putExtra("countryNumber", country.optString("country_code"));
            intent.putExtra("countryid", country.optString("id"));
            setResult(RESULT_OK, intent);
            finish();
        });
        // The request tag is 1, but the callbacks ignore it.
        new GetSmsAllowCountryListDao(this).sendRequest(this, 1);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Expects {"data":{"list":[...]}}. A missing data or list simply leaves the list empty,
        // while a reply that is not JSON throws JSONException.
        JSONObject data = new JSONObject(result).optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        // Both lists are cleared before refilling, so a repeated reply replaces the rows instead
        // of appending to them.
        countries.clear();
        names.clear();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject country = list.getJSONObject(i);
            countries.add(country);
            // Row text is the name, two spaces and "+" with the code, so name "X" and code "44"
            // show as "X  +44".
            names.add(country.optString("country_name") + "  +" + country.optString("country_code"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed load only shows the error; the list keeps whatever it had before.
        ToastUtils.getInstance().show(error);
    }
}
