/*
 * One plugin's record, as received from the server and as saved by PluginManager. String fields
 * default to "" or "0", and downloadId defaults to -1.
 */
package com.baidu.wallet.core.plugins.config;

import com.baidu.wallet.core.NoProguard;

public class PluginInfo
  implements NoProguard
{
  public String name = "";
  public long downloadId = -1L;
  public String version = "";
  public String url = "";
  public String info = "";
  /**
   * "0" means no update is needed and "2" means a forced update; any other value marks the plugin
   * as needing an update.
   */
  public String update = "0";
  public String key = "";
  public String size = "0";
  public String iconUrl = "";
}
