/*
 * Logs a dialog cancel and hands it to the owning PluginFake's handleCancel instead of triggering
 * a back press.
 */
package com.baidu.wallet.core.plugins.ui;

import android.content.DialogInterface;

import com.baidu.wallet.core.util.LogUtil;

class HideCancelListener
  implements DialogInterface.OnCancelListener
{
  final PluginFake pluginFake;

  HideCancelListener(PluginFake pluginFake)
  {
    this.pluginFake = pluginFake;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    LogUtil.debug("xl", "PluginFake.onDialogCancle@dialog_s2");
    pluginFake.handleCancel();
  }
}
