/*
 * Stores and reads boolean flags through PreferencesUtil under one fixed preference name, so every
 * key written by saveBoolean can be read back by loadBoolean.
 */
package com.baidu.paysdk.state;

import android.content.Context;

import com.baidu.wallet.core.utils.PreferencesUtil;

public final class PayPreferences {
	public static void saveBoolean(Context context, String key, boolean value) {
		PreferencesUtil.put(context, "_pay.preferences", key, value);
	}

	public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
		return (Boolean) PreferencesUtil.get(context, "_pay.preferences", key, defaultValue);
	}
}
