/*
 * When the dialog is cancelled, logs it and passes it on as a back press to the owning
 * PluginFake's activity.
 */
package com.baidu.wallet.core.plugins.ui;

import android.content.DialogInterface;

import com.baidu.wallet.core.util.LogUtil;

class BackPressCancelListener
  implements DialogInterface.OnCancelListener
{
  final PluginFake pluginFake;

  BackPressCancelListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    LogUtil.debug("xl", "PluginFake.onDialogCancle@dialog_s1");
    pluginFake.activity.onBackPressed();
  }
}
