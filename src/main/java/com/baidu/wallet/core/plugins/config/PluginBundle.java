/*
 * Holds the plugin-list response: the server's plugin array and message. It also decides whether
 * that list is complete enough for PluginManager to apply.
 */
package com.baidu.wallet.core.plugins.config;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.WalletInfo;

public class PluginBundle
  implements WalletInfo
{
  public PluginBundle.PluginList data;

  @Override
  public boolean isValid()
  {
    boolean valid = false;
    // A missing data object or plugins array makes the bundle invalid. An empty array still counts
    // as valid.
    if ((this.data != null) && (this.data.plugins != null))
    {
      if (this.data.plugins.length > 0)
      {
        // every entry needs a name, a url and a version
        for (PluginInfo plugin : this.data.plugins)
        {
          // One incomplete entry rejects the whole bundle, not just that entry.
          if ((plugin == null) || (TextUtils.isEmpty(plugin.name)) || (TextUtils.isEmpty(plugin.url)) || (TextUtils.isEmpty(plugin.version)))
            return valid;
        }
      }
      valid = true;
    }
    return valid;
  }

  @Override
  public void prepare(Context context)
  {
  }

  public static class PluginList
    implements NoProguard
  {
    public PluginInfo[] plugins;
    public String message;
  }
}
