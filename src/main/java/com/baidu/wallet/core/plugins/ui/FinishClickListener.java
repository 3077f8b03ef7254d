/*
 * Click handler that finishes the owning PluginFake's activity after ToastUtil cleanup for its
 * host activity.
 */
package com.baidu.wallet.core.plugins.ui;

import android.view.View;

import com.baidu.paysdk.state.PayStateManager;
import com.baidu.wallet.core.beans.WalletConfig;
import com.baidu.wallet.core.util.ToastUtil;

class FinishClickListener implements View.OnClickListener
{
  final PluginFake pluginFake;

  FinishClickListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onClick(View view)
  {
    // Prepay is marked on PayStateManager only while WalletConfig reports it not done.
    if (!WalletConfig.prepayDone)
      PayStateManager.getInstance().setHasPrepay(true);
    ToastUtil.cleanUp(pluginFake.activity.getHostActivity());
    pluginFake.activity.finish();
  }
}
