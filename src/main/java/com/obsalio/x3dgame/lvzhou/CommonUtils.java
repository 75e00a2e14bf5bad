/*
 * Static helpers for a game client: finding the n-th regex match in text, building query URLs and
 * sorted signing strings from maps, flattening a JSON object into a map, hex MD5 digests, and
 * blocking HTTP GET and POST calls. The HTTP methods open one connection per call and disconnect
 * it in finally. None of them switch threads, so on Android they must be called off the main
 * thread.
 */
package com.obsalio.x3dgame.lvzhou;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
	/*
	* 获取字符串里子字符串出现index时的下标
	* */
	public static int getIndex(String original,int index,String syc){
	    // syc is compiled as a regular expression, so characters such as "." or "|" act as regex
	    // operators, not literals.
	    Pattern pattern = Pattern.compile(syc);
	    Matcher matcher = pattern.matcher(original);
	    int i = 0;
	    while(matcher.find()){
	        i++;
	        if(i==index){
	            break;
	        }
        }
	    // index counts from 1: for "a,b,c" with index 2 and ",", the loop stops on the second
	    // match and returns 3. If there are fewer than index matches, the last find fails and
	    // start throws IllegalStateException.
	    return matcher.start();
    }

    /*
     * 根据URL和map集合生成请求URL
     */
    public static String getUrl(String path, Map<String, String> params) {
        List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(
                params.entrySet());
        StringBuilder urlBuilder = new StringBuilder();
        StringBuilder paramsBuilder = new StringBuilder();
        for (int i = 0; i < entryList.size(); i++) {
            if (entryList.get(i).getKey() == null
                    && entryList.get(i).getKey() == "")
                continue;
            String entryKey = entryList.get(i).getKey();
            String entryValue = entryList.get(i).getValue();

            // Entries whose value is null or empty are left out of the query.
            if (TextUtils.isEmpty(entryValue)) {
                continue;
            }
            try {
                // Only the value is URL-encoded, so a value "a b" becomes "a+b" while the key is
                // appended as given.
                paramsBuilder.append("&" + entryKey + "="
                        + URLEncoder.encode(entryValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // substring(1) drops the leading "&". The path is prepended unchanged, so {id: "7"} with
        // path "/api?" gives "/api?id=7". If every value was empty, the builder is empty and
        // substring throws StringIndexOutOfBoundsException.
        urlBuilder.append(path).append(paramsBuilder.substring(1));
        return urlBuilder.toString();
    }

    /**
     * Only top-level keys are copied, and nested objects and arrays stay as JSONObject or
     * JSONArray values. Returns null when str is not a valid JSON object.
     */
    public static Map<String, Object> jsonToMap(String str) {
        try {
            JSONObject root = new JSONObject(str);
            Iterator<String> it = root.keys();
            Map<String, Object> map = new HashMap<String, Object>();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, root.get(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /****
     * md5
     *
     * @param str
     *            需要加密的字符串
     * @return 加密后的字符串
     */
    public static String MD5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");// 选择加密种类MD5
            byte[] byteArray = str.getBytes();
            byte[] md5Bytes = md5.digest(byteArray); // 加密过程
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0, len = md5Bytes.length; i < len; i++) {
                // Masking with 0xff turns the signed byte into 0..255. A byte 0x0a gives 10, which
                // is below 16, so a 0 is added first and the pair reads "0a", keeping the result
                // at 32 hex characters.
                int val = md5Bytes[i] & 0xff;
                if (val < 16) {
                    hexValue.append(0);
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String post(String path, String params) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url
                    .openConnection();
            // The body is written exactly as given, with no content type set, so params must
            // already be in the form the server expects.
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            PrintWriter writer = new PrintWriter(connection.getOutputStream());
            writer.write(params);
            writer.flush();

            // getInputStream throws for an HTTP error status, so such responses go to the catch
            // and the method returns null.
            BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = in.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
                outputStream.flush();
            }
            outputStream.close();
            return outputStream.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the socket with its streams, whether the call succeeded or failed.
            if (connection != null) connection.disconnect();
        }
        return null;
    }

    /**
     * 发送get请求
     *
     * @param url
     *            请求连接
     */

    public static String SendGetRequest(String url) {
        HttpURLConnection connection = null;
        try {
            URL realUrl = new URL(url);
            connection = (HttpURLConnection) realUrl
                    .openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setRequestMethod("GET");
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStreamReader isr = new InputStreamReader(
                        connection.getInputStream());
                BufferedReader buffer = new BufferedReader(isr);
                StringBuffer sb = new StringBuffer();
                String line = null;
                // readLine strips line breaks, so a multi-line body comes back joined into one
                // line.
                while ((line = buffer.readLine()) != null) {
                    sb.append(line);
                }
                String backStr = sb.toString();
                isr.close();
                return backStr;
            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Releases the connection after a read, a status other than 200 or a failure.
            if (connection != null) connection.disconnect();
        }
    }

    public static String md5(String string) {
        // Unlike MD5, an empty string returns "" here rather than the digest of empty input.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the string that gets signed: pairs sorted by key and joined as key=value with "&",
     * with values left unencoded. Example: {b: "2", a: "1", callbackUrl: "x"} gives "a=1&b=2".
     */
    public static String getSign(Map<String, String> map) {
        try {
            List<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(
                    map.entrySet());
            // 按照参数名的字母升序排序
            Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1,
                                   Map.Entry<String, String> o2) {
                    // String.compareTo orders by UTF-16 code, so uppercase keys sort before
                    // lowercase ones. A null key throws here, and the method then returns null.
                    return (o1.getKey().compareTo(o2.getKey()));
                }
            });
            // 构造URL 键值对的格式
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : entryList) {
                if (item.getKey() == null && item.getKey() == "")
                    continue;
                String key = item.getKey();
                String val = item.getValue();
                // callbackUrl is always left out of the signed string, whatever its value.
                if ("callbackUrl".equals(key)) {

                } else {
                    if (TextUtils.isEmpty(val)) {
                        continue;
                    }
                    buf.append("&" + key + "=" + val);
                }
            }
            // Drops the leading "&". When no pair was appended, substring throws and the empty
            // catch turns that into a null return.
            return buf.toString().substring(1);

        } catch (Exception e) {
        }
        return null;
    }
}
