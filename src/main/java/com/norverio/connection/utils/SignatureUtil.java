package com.norverio.connection.utils;

import com.norverio.connection.common.base.AuthManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: the signed parameters, sorted by name, joined as k=v&k=v and hashed with MD5.
 */
public class SignatureUtil {

    public static Map<String, String> getParamMap(String timeStamp) {
        Map<String, String> map = new TreeMap<>();
        map.put("appProjectName", AuthManager.getInstance().getUser().getAppProjectName());
        map.put("clientDate", CommonUtils.getNowDateShort());
        map.put("timeStamp", timeStamp);
        return map;
    }

    /**
     * Upper-case hex MD5 of the map's entries in key order.
     */
    public static String signature(Map<String, String> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The names of the signed parameters, comma separated, so the server can check the signature.
     */
    public static String signatureParam(Map<String, String> map) {
        return String.join(",", new TreeMap<>(map).keySet());
    }
}
