/*
 * Click handler that closes the dialog with id 4 on the owning activity and then resets through
 * PaySdk, in that order.
 */
package com.baidu.wallet.core.plugins.ui;

import android.view.View;

import com.baidu.paysdk.PaySdk;
import com.baidu.wallet.core.util.ToastUtil;

class Code4ResetClickListener
  implements View.OnClickListener
{
  final PluginFake pluginFake;

  Code4ResetClickListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onClick(View view)
  {
    ToastUtil.dismissDialog(pluginFake.activity, 4);
    PaySdk.reset();
  }
}
