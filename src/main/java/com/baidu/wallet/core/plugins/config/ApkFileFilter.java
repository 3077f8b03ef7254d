/*
 * Accepts only file names ending in ".apk" so PluginManager can list plugin archives in its plugin
 * folder.
 */
package com.baidu.wallet.core.plugins.config;

import java.io.File;
import java.io.FilenameFilter;

class ApkFileFilter implements FilenameFilter
{
  final PluginManager pluginManager;

  ApkFileFilter(PluginManager pluginManager)
  {
    this.pluginManager = pluginManager;
  }

  @Override
  public boolean accept(File dir, String fileName)
  {
    // The match is case-sensitive, so "a.APK" is rejected.
    return fileName.endsWith(".apk");
  }
}
