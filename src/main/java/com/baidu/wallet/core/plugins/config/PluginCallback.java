/*
 * Wraps the caller's callback for the plugin-list request. On a valid PluginBundle it merges the
 * list into PluginManager, marks the manager initialized, reloads the saved config and then
 * forwards success. Any other result reaches the caller as a failure with code 0 and an empty
 * message, and the wrapped callback may be null.
 */
package com.baidu.wallet.core.plugins.config;

import android.content.Context;

import com.baidu.wallet.core.beans.BeanResponseCallback;

class PluginCallback
  implements BeanResponseCallback
{
  final PluginManager pluginManager;
  final BeanResponseCallback callback;
  final Context context;

  PluginCallback(PluginManager pluginManager, BeanResponseCallback callback, Context context)
  {
    this.pluginManager = pluginManager;
    this.callback = callback;
    this.context = context;
  }

  @Override
  public void onFailure(int beanId, int errorCode, String message)
  {
    if (this.callback != null)
      this.callback.onFailure(beanId, errorCode, message);
    // The flag is cleared only after the caller has been told about the failure.
    this.pluginManager.initialized = false;
  }

  @Override
  public void onSuccess(int beanId, Object result, String message)
  {
    if (!(result instanceof PluginBundle))
    {
      if (this.callback != null)
        this.callback.onFailure(beanId, 0, "");
    }
    else
    {
      PluginBundle bundle = (PluginBundle)result;
      // An invalid bundle leaves the initialized flag as it was.
      if ((bundle != null) && (bundle.isValid()))
      {
        this.pluginManager.applyPluginList(bundle, this.context);
        this.pluginManager.initialized = true;
        // This runs after applyPluginList has saved the merged map, so the reload reads back what
        // was just written.
        this.pluginManager.loadConfig(this.context);
        if (this.callback != null)
          this.callback.onSuccess(beanId, result, message);
      }
      else if (this.callback != null)
      {
        this.callback.onFailure(beanId, 0, "");
      }
    }
  }
}
