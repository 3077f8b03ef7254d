/*
 * Reads the address to show from the launching intent's PARAM_URL extra into the inherited url
 * field; without that extra, url is null.
 */
package com.braranix.ssis.activity;

import com.braranix.library_base.browser.WebActivity;

/**
 * Shows the page at the extra "param_url" under a title bar with a back button; the title is the
 * page's own.
 */
public class WebviewActivity extends WebActivity {

    public static final String PARAM_URL = "param_url";

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra(PARAM_URL);
    }
}
