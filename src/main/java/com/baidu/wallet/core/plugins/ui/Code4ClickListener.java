/*
 * Click handler that only closes the dialog with id 4 on the owning PluginFake's activity through
 * ToastUtil.
 */
package com.baidu.wallet.core.plugins.ui;

import android.view.View;

import com.baidu.wallet.core.util.ToastUtil;

class Code4ClickListener
  implements View.OnClickListener
{
  final PluginFake pluginFake;

  Code4ClickListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onClick(View view)
  {
    ToastUtil.dismissDialog(pluginFake.activity, 4);
  }
}
