/*
 * Forwards statistics events to methods of class g, with StatKeys.KEY as the final argument of
 * each call. init registers once, guarded by sInitialized, and passes the app version from
 * getVersionName. The event methods skip a null context and, in the longer overloads, an empty
 * event id, and they catch and drop any Exception so a failure there never reaches the caller. Two
 * helpers build timestamped parameter strings and describe the active network.
 */
package com.baidu.wallet.base.stat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.a.g;
import com.baidu.wallet.core.beans.WalletConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class StatUtils {

	/**
	 * Set before the g calls in init, so a second init does nothing even if the first one threw
	 * partway.
	 */
	private static boolean sInitialized = false;

	private StatUtils() {
		// prevent instance
	}

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		Date currentTime = new Date();
		// Produces 14 digits in local time: a four-digit year, then month, day, hour (00-23),
		// minute and second, two digits each.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(currentTime);
	}

	/**
	 * join String paramters with '_' and append the current time, such as joinParams("a","b","c"): a_b_c_yyyyMMddHHmmss
	 */
	public static final String joinParams(String... params) {

		// A null array yields "" with no timestamp; an empty array yields just the timestamp.
		if (null == params) {
			return "";
		}

		StringBuilder result = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			// Null or empty entries still add their separator, so joinParams("a", null, "c") gives
			// "a__c_" followed by the timestamp.
			if (!TextUtils.isEmpty(params[i])) {
				result.append(params[i]);
			} else {
				result.append("");
			}
			result.append("_");
		}

		result.append(getCurrentTime());

		return result.toString();
	}

	public static void init(Context context) {
		try {
			if (context != null && !sInitialized) {
				sInitialized = true;
				g.a(context, "SearchBox_6.1", true, StatKeys.KEY);
				// The version name falls back to WalletConfig.VERSION_NAME when the package lookup
				// fails or is empty.
				g.a(getVersionName(context), StatKeys.KEY);
			}
		} catch (Exception e) {
		}
	}

	public static void onEvent(Context context, String eventId) {
		try {
			if (context != null) {
				g.a(context, StatKeys.KEY);
			}
		} catch (Exception e) {
		}
	}

	public static void onEvent(Context context, String eventId, int value) {
		// Delegates with an empty label; the int overload below then widens the value to long.
		onEvent(context, eventId, "", value);
	}

	public static void onEvent(Context context, String eventId, long value) {
		onEvent(context, eventId, "", value);
	}

	public static void onEvent(Context context, String eventId, String label) {
		try {
			if (context != null) {
				g.a(context, eventId, StatKeys.KEY);
			}
		} catch (Exception e) {
		}

	}

	public static void onEvent(Context context, String eventId, String label,
			int value) {
		// Unlike the shorter overloads, these also skip an empty event id and replace a null label
		// with "" before calling g.
		if (context == null || TextUtils.isEmpty(eventId)) {
			return;
		}

		label = label == null ? "" : label;
		long _value = value;
		try {
			g.a(context, eventId, label, _value, StatKeys.KEY);
		} catch (Exception e) {
		}
	}

	public static void onEvent(Context context, String eventId, String label,
			long value) {
		if (context == null || TextUtils.isEmpty(eventId)) {
			return;
		}

		label = label == null ? "" : label;

		try {
			g.a(context, eventId, label, value, StatKeys.KEY);
		} catch (Exception e) {
		}
	}

	public static void onFragmentStart(Fragment fragment, String eventId) {
		try {
			if (fragment != null) {
				g.a(fragment, StatKeys.KEY);
			}
		} catch (Exception e) {
		}

	}

	@SuppressLint("DefaultLocale")
	public static String getNetworkType(Context context) {
		// context must be non-null: this method has no try block, so a null context throws.
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != connMgr) {
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (null != info) {
				// Wi-Fi returns "wifi"; any other type returns its extra info lower-cased in the
				// default locale, and "" when that is null or no network is active.
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return "wifi";
				} else {
					if (info.getTypeName() != null
							&& info.getExtraInfo() != null) {
						return info.getExtraInfo().toLowerCase();
					}
				}
			}
		}

		return "";
	}

	public static void onEventEnd(Context context, String eventId) {
		try {
			if (context != null) {
				g.b(context, StatKeys.KEY);
			}
		} catch (Exception e) {
		}
	}

	public static void onEventEnd(Context context, String eventId, String label) {
		try {
			if (context != null) {
				g.b(context, eventId, StatKeys.KEY);
			}
		} catch (Exception e) {
		}

	}

	public static void onFragmentEnd(Fragment fragment, String eventId) {
		try {
			if (fragment != null) {
				g.b(fragment, StatKeys.KEY);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the installed package's versionName, or WalletConfig.VERSION_NAME when it is empty
	 * or the lookup throws.
	 */
	private static String getVersionName(Context context) {
		try {
			String pkName = context.getPackageName();
			String versionName = context.getPackageManager().getPackageInfo(
					pkName, 0).versionName;
			if (TextUtils.isEmpty(versionName)) {
				versionName = WalletConfig.VERSION_NAME;
			}
			return versionName;
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return WalletConfig.VERSION_NAME;
	}
	
	/**
	 * The recordEvent, recordEventEnd and recordEventValue families each reject a null context or
	 * empty id and pass a null label as "", calling g.a, g.b and g.c respectively.
	 */
	public static void recordEvent(Context context, String evenId) {
		recordEvent(context, evenId, "");
	}
	
	public static void recordEvent(Context context, String evenId, String label) {
		if (context == null || TextUtils.isEmpty(evenId)) {
			return;
		}
		try {
			g.a(context, evenId, label == null ? "" : label, StatKeys.KEY);
		} catch (Exception e) {
		}
	}
	
	public static void recordEventEnd(Context context, String evenId) {
		recordEventEnd(context, evenId, "");
	}
	
	public static void recordEventEnd(Context context, String evenId, String label) {
		if (context == null || TextUtils.isEmpty(evenId)) {
			return;
		}
		try {
			g.b(context, evenId, label == null ? "" : label, StatKeys.KEY);
		} catch (Exception e) {
		}
	}

	public static void recordEventValue(Context context, String evenId) {
		recordEventValue(context, evenId, "");
	}

	public static void recordEventValue(Context context, String evenId, String label) {
		if (context == null || TextUtils.isEmpty(evenId)) {
			return;
		}
		try {
			g.c(context, evenId, label == null ? "" : label, StatKeys.KEY);
		} catch (Exception e) {
		}
	}
	
}
