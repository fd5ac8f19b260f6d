/*
 * Signs request parameters. The map is copied, a seconds timestamp is added as ts, and the MD5 of
 * the sorted key=value pairs, with the app secret included under as, becomes sign.
 * buildSignedParams then removes as and adds the app key as ak. Both values are read from string
 * resources at class load, so the App instance must already exist.
 */
package app.util;

import com.synevik.caishen.App;
import com.synevik.caishen.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RequestSigner {
  public static final String appKey;
  public static final String appSecret;

  static {
    appKey = App.getInstance().getString(R.string.hy_appkey);
    appSecret = App.getInstance().getString(R.string.hy_app_secret);
  }

  public HashMap<String, String> params;

  public RequestSigner(Map<String, String> params) {
    this.params = new HashMap<>(params);
  }

  public String md5(String str) throws NoSuchAlgorithmException {
    byte[] secretBytes = null;
    secretBytes = str.getBytes();
    MessageDigest md = MessageDigest.getInstance("MD5");
    md.update(secretBytes);
    byte[] thedigest = md.digest();
    StringBuilder hexString = new StringBuilder();
    for (byte aThedigest : thedigest) {
      // Masking to 0..255 and applying %02x give two lowercase hex digits per byte, 32 in all.
      hexString.append(String.format("%02x", aThedigest & 0xff));
    }
    return hexString.toString();
  }

  public HashMap buildSignedParams() {
    params.remove("ts");
    params.put("ts", Long.toString(new Date().getTime() / 1000));
    params.put("sign", computeSign(params));
    params.remove("as");
    params.put("ak", appKey);
    return params;
  }

  public String computeSign(Map<String, String> params) {
    // Mutates the passed map. The old sign is dropped so it cannot sign itself.
    params.remove("sign");
    params.put("as", appSecret);
    ArrayList<String> keys = new ArrayList<>();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      // Null values are skipped. Keys sort in String order, so a=1, b=2 and ts=9 join as a=1&as=,
      // then the secret, then &b=2&ts=9.
      if (entry.getValue() != null) {
        keys.add(entry.getKey());
      }
    }
    Collections.sort(keys);
    StringBuilder tempStr = new StringBuilder();
    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      tempStr.append(key).append("=").append(params.get(key)).append("&");
    }
    if (tempStr.toString().endsWith("&")) {
      tempStr = new StringBuilder(tempStr.substring(0, tempStr.lastIndexOf("&")));
    }
    String sign = "";
    try {
      sign = md5(tempStr.toString());
    } catch (Exception e) {
      // On failure the sign stays an empty string.
      e.printStackTrace();
    }
    return sign;
  }
}
