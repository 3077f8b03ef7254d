/*
 * Asks the input method manager of the owning activity to show the soft keyboard for the captured
 * view, with no flags.
 */
package com.baidu.wallet.core.plugins.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable
  implements Runnable
{
  final PluginFake pluginFake;
  final View view;

  ShowKeyboardRunnable(PluginFake pluginFake, View view)
  {
    this.pluginFake = pluginFake;
    this.view = view;
  }

  @Override
  public void run()
  {
    ((InputMethodManager)pluginFake.activity.getSystemService("input_method")).showSoftInput(view, 0);
  }
}
