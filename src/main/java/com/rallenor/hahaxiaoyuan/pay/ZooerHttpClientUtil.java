/*
 * Sends a form-encoded POST for the payment order requests and returns the raw response body, or
 * null on any failure. The one static method builds a UTF-8 form body from the map and writes it
 * on a new HttpURLConnection. It then reads the whole reply into memory, and the finally block
 * disconnects the connection on every path.
 */
package com.rallenor.hahaxiaoyuan.pay;

import com.galsatra.framelib.utlis.ZLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 支付下单的 http 请求
 */
public class ZooerHttpClientUtil {

    /**
     * 以表单 post 参数, 返回响应内容; 失败返回 null
     */
    public static byte[] httpPost(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            // Entries are joined as key=value with '&' in the map's iteration order, and a null
            // value is sent as empty. For example, {a=1, b=null} gives "a=1&b=", with the order
            // set by the map.
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Connecting and reading each wait at most 15000 ms; a timeout ends in the catch and
            // yields null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses (400 and up), so those replies also
            // end in the catch and return null instead of an error body.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) buf.write(b, 0, n);
            in.close();
            return buf.toByteArray();
        } catch (Exception e) {
            ZLog.d("PAY httpPost " + url + " failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
