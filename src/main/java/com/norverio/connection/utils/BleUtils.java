package com.norverio.connection.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norverio.connection.R;
import com.norverio.connection.common.bean.SafeTypeBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Modbus RTU frames in hex, and the safety types that ship with the app.
 */
public class BleUtils {

    /**
     * The bytes of a hex frame with its Modbus CRC16 appended, low byte first.
     */
    public static byte[] sendData(String hex) {
        int length = hex.length() / 2;
        byte[] frame = new byte[length + 2];
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            crc ^= frame[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        frame[length] = (byte) crc;
        frame[length + 1] = (byte) (crc >>> 8);
        return frame;
    }

    /**
     * True for a Modbus exception reply, whose function byte has the high bit set.
     */
    public static boolean isErrorCode(String reply) {
        return reply.length() >= 4 && (Integer.parseInt(reply.substring(2, 4), 16) & 0x80) != 0;
    }

    /**
     * A hex value in decimal, as a string: "4A" gives "74".
     */
    public static String unit16TO10_int(String hex) {
        return String.valueOf(Integer.parseInt(hex, 16));
    }

    /**
     * Every single-phase safety type in res/raw/safe_type_single.json; callers pass null as option.
     */
    public static List<SafeTypeBean> getSingleSafeTypeList(Context context, Object option) {
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.safe_type_single), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<SafeTypeBean>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
