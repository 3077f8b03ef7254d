/*
 * Click handler that runs ToastUtil cleanup for the host activity, then finishes the owning
 * PluginFake's activity.
 */
package com.baidu.wallet.core.plugins.ui;

import android.view.View;

import com.baidu.wallet.core.util.ToastUtil;

class ExitClickListener
  implements View.OnClickListener
{
  final PluginFake pluginFake;

  ExitClickListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onClick(View view)
  {
    ToastUtil.cleanUp(pluginFake.activity.getHostActivity());
    pluginFake.activity.finish();
  }
}
