/*
 * Produces a device id that stays the same across calls and app restarts. The id is cached in a
 * field, then looked up in its own preferences file, and only when both are empty is it derived: a
 * name-based UUID from ANDROID_ID, otherwise from the IMEI, otherwise a random UUID.
 */
package com.pelnemex.taojinyin.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 产生原理：
 * 1. 使用ANDROID_ID或IMEI生成唯一id
 * 2. 使用随机数来生成
 */
public class DeviceId {

    private Context context;

    public DeviceId(Context context) {
        this.context = context;
    }

    protected String deviceId;

    public String getDeviceId() {
        // The field caches the id for the life of this object, so preferences are read at most
        // once.
        if (deviceId == null) {
            final SharedPreferences prefs = context.getSharedPreferences("gank_device_id.xml", Context.MODE_PRIVATE);
            final String savedId = prefs.getString("gank_device_id", null);
            if (savedId != null) {
                deviceId = savedId;
            } else {
                final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                try {
                    // A non-empty ANDROID_ID maps to the same UUID every time, because
                    // nameUUIDFromBytes hashes the bytes.
                    if (androidId != null && !"".equals(androidId)) {
                        deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    } else {
                        final String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        // With no IMEI either, a random UUID is used; only the stored copy keeps
                        // it stable.
                        this.deviceId = (imei != null ? UUID.nameUUIDFromBytes(imei.getBytes("utf8")).toString() : UUID.randomUUID().toString());
                    }
                } catch (UnsupportedEncodingException e) {
                    // Thrown only if the runtime lacks UTF-8, turned unchecked so callers need not
                    // catch it.
                    throw new RuntimeException(e);
                }
                // Storing the new id is what lets later instances take the saved-id branch.
                prefs.edit().putString("gank_device_id", deviceId).commit();
            }
        }
        return deviceId;
    }
}
