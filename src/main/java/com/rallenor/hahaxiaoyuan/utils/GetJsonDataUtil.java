/*
 * Reads a text file from the app's assets as UTF-8, line by line, and returns it as one string.
 */
package com.rallenor.hahaxiaoyuan.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file from the app's assets (e.g. area.json) into a string; "" when it cannot be read.
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped, which leaves JSON intact but runs the lines of other
                // text together.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On an IO error, the text read so far (possibly an empty string) is returned.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
