/*
 * Click handler that closes the dialog with id 11, then opens the system Settings screen for a
 * result with request code 0.
 */
package com.baidu.wallet.core.plugins.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.wallet.core.util.LogUtil;
import com.baidu.wallet.core.util.ToastUtil;

class SettingsClickListener
  implements View.OnClickListener
{
  final PluginFake pluginFake;

  SettingsClickListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onClick(View view)
  {
    ToastUtil.dismissDialog(pluginFake.activity, 11);
    try
    {
      pluginFake.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
      return;
    }
    catch (Exception exception)
    {
      // If starting Settings throws, the error is only logged; the dialog stays closed.
      LogUtil.error(PluginFake.TAG, "onPrepareDialog. DIALOG_NO_NETWORK. onClick", exception);
    }
  }
}
