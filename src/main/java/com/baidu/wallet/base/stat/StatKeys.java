/*
 * Holds the key string that StatUtils passes last in every call.
 */
package com.baidu.wallet.base.stat;

public class StatKeys {

	public final static String KEY = "STAT_APP_KEY_PLACEHOLDER";
}
