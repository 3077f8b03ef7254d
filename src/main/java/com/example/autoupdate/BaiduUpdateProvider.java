/*
 * Extends the support-library FileProvider without changes, so it can be declared as its own
 * provider.
 */
package com.example.autoupdate;

import android.support.v4.content.FileProvider;

public class BaiduUpdateProvider extends FileProvider {
}
