/*
 * Produces one stable UUID per app install: the constructor reads a saved id from
 * SharedPreferences, or else derives one from ANDROID_ID or picks a random UUID and saves it;
 * getDeviceUuid returns the result.
 */
package com.belrivel.jianyan2c.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备唯一标识：由 ANDROID_ID 生成（不可用时用随机 UUID），第一次生成后存入 SharedPreferences，以后不变
 */
public class UuidFactory {

	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";
	// 部分设备共有的错误 ANDROID_ID
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	private final UUID uuid;

	public UuidFactory(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id != null) {
			// A saved value wins, so the id stays fixed even if ANDROID_ID changes later.
			uuid = UUID.fromString(id);
		} else {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (androidId != null && !androidId.isEmpty() && !BAD_ANDROID_ID.equals(androidId)) {
				try {
					// nameUUIDFromBytes builds an MD5-based type 3 UUID, so the same ANDROID_ID
					// always maps to the same UUID.
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				} catch (UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}
			} else {
				// Used when ANDROID_ID is null, empty or the known bad value; this id stays stable
				// only through the saved copy.
				uuid = UUID.randomUUID();
			}
			// commit writes synchronously, so the id is on disk before the constructor returns.
			prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
