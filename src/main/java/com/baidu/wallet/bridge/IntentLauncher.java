package com.baidu.wallet.bridge;

import android.content.Context;
import android.content.Intent;

/**
 * 对外接口代理
 */
public interface IntentLauncher {

    /**
     * 启动组件接口
     * @param activity
     * @param intent
     */
	void launchIntent(Context activity, Intent intent);

}
