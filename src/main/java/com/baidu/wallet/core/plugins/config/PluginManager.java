/*
 * Process-wide singleton that keeps a map from plugin key to PluginInfo and persists it as a JSON
 * array in shared preferences. requestPluginList lists the .apk files in the files-dir plugins
 * folder with their archive versions and sends them through PluginReportTask. PluginCallback then
 * calls applyPluginList, which merges and saves, and loadConfig, which reloads the saved entries
 * into the map. updatePluginStatus records download ids and update flags and saves at once.
 * Per-version ignore flags are stored under the key plus the current version.
 */
package com.baidu.wallet.core.plugins.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.baidu.wallet.core.NoProguard;
import com.baidu.wallet.core.beans.BeanResponseCallback;
import com.baidu.wallet.core.plugins.pluginmanager.PluginEntry;
import com.baidu.wallet.core.plugins.pluginmanager.PluginRegistry;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginActivity;
import com.baidu.wallet.core.util.JsonUtil;
import com.baidu.wallet.core.util.SharedPreferencesUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginManager
  implements NoProguard
{
  public static final int STATE_NONE = 0;
  public static final int STATE_ENABLED = 1;
  public static final int STATE_FORCED = 2;
  public static final String pluginsDir = "plugins";
  public static final String TAG = PluginManager.class.getSimpleName();
  /**
   * Created lazily by getInstance; the private constructor means all of this state lives in the
   * one object.
   */
  public static PluginManager instance;
  private WalletPluginActivity activity;
  /**
   * Cached plugin directory path ending in "/", filled on the first getPluginDir call.
   */
  private String pluginDir = "";
  /**
   * Maps a PluginInfo key to its record, fed by server lists, the saved preference and status
   * updates.
   */
  private HashMap pluginMap = null;
  /**
   * Set by PluginCallback: true after a valid list was applied, false after a request failure.
   */
  boolean initialized = false;

  private PluginManager()
  {
    this.pluginMap = new HashMap();
    this.initialized = false;
  }

  public static synchronized PluginManager getInstance()
  {
    if (instance == null)
      instance = new PluginManager();
    return instance;
  }

  public static String getArchiveVersion(Context context, String archivePath)
  {
    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(archivePath, 1);
    // Falls back to "0" when the archive can't be read; a readable archive without a version name
    // gives null.
    String version = "0";
    if (packageInfo != null)
      version = packageInfo.versionName;
    return version;
  }

  void applyPluginList(PluginBundle bundle, Context context)
  {
    // bundle.data must be non-null, which PluginCallback ensures by calling this only after
    // isValid.
    PluginInfo[] plugins = bundle.data.plugins;
    if ((plugins != null) && (plugins.length > 0))
    {
      int count = plugins.length;
      for (int index = 0; index < count; index++)
      {
        PluginInfo received = plugins[index];
        PluginInfo existing = (PluginInfo)this.pluginMap.get(received.key);
        // New keys keep the received object. Known keys take only url and version, keeping their
        // local downloadId, update flag and other fields.
        if (existing == null)
        {
          this.pluginMap.put(received.key, received);
        }
        else
        {
          existing.url = received.url;
          existing.version = received.version;
        }
        // The flag comes from the server entry even for known keys: "0" clears need-update, while
        // "1" or "2" sets it.
        setPluginEnabled(received.key, !"0".equalsIgnoreCase(received.update));
      }
    }
    // Saved even when the list is empty; saveConfig skips an empty map on its own.
    saveConfig(context);
  }

  private void setPluginEnabled(String key, boolean needUpdate)
  {
    // Keys with no PluginRegistry entry are ignored.
    PluginEntry entry = (PluginEntry)PluginRegistry.getInstance().getPlugins().get(key);
    if (entry != null)
      entry.setNeedUpdate(needUpdate);
  }

  public boolean isInitialized()
  {
    return this.initialized;
  }

  final void loadConfig(Context context)
  {
    // Reads the array written by saveConfig; a missing or empty preference leaves the map
    // unchanged.
    String config = (String)SharedPreferencesUtil.getParam(context, "com.baidu.wallet.preferences_name", "plugin_config", "");
    if (!TextUtils.isEmpty(config))
    {
      try
      {
        PluginInfo[] plugins = (PluginInfo[])JsonUtil.fromJson(config, PluginInfo[].class);
        if ((plugins != null) && (plugins.length > 0))
        {
          int count = plugins.length;
          for (int index = 0; index < count; index++)
          {
            PluginInfo plugin = plugins[index];
            // Saved records replace map entries with the same key. After applyPluginList, the map
            // therefore holds freshly parsed objects rather than the ones just merged.
            this.pluginMap.put(plugin.key, plugin);
          }
        }
      }
      catch (JSONException exception)
      {
        // A parse error is logged and no saved entry is loaded.
        ThrowableExtension.printStackTrace(exception);
      }
    }
  }

  private void saveConfig(Context context)
  {
    // An empty map writes nothing, so an older stored config stays in place.
    if ((this.pluginMap != null) && (this.pluginMap.size() > 0))
    {
      JSONArray array = new JSONArray();
      Iterator iterator = this.pluginMap.keySet().iterator();
      try
      {
        while (iterator.hasNext())
        {
          String key = (String)iterator.next();
          PluginInfo plugin = (PluginInfo)this.pluginMap.get(key);
          JSONObject item = new JSONObject();
          item.put("name", plugin.name);
          // The map key is written rather than plugin.key, so loadConfig puts each record back
          // under the same key.
          item.put("key", key);
          item.put("version", plugin.version);
          item.put("url", plugin.url);
          item.put("info", plugin.info);
          item.put("update", plugin.update);
          item.put("size", plugin.size);
          item.put("pluginDownloadId", plugin.downloadId);
          item.put("icon_url", plugin.iconUrl);
          array.put(item);
        }
        // Written only after every entry is built; a JSONException skips the write entirely.
        SharedPreferencesUtil.setParam(context, "com.baidu.wallet.preferences_name", "plugin_config", array.toString());
      }
      catch (JSONException exception)
      {
        ThrowableExtension.printStackTrace(exception);
      }
    }
  }

  private String buildLocalPluginsJson(Context context)
  {
    // Calling getPluginDir here also fills this.pluginDir, which the loop below reads directly.
    File dir = new File(getPluginDir(context));
    if ((dir.isDirectory()) && (dir.exists()))
    {
      File[] files = dir.listFiles(new ApkFileFilter(this));
      try
      {
        if (files.length > 0)
        {
          JSONArray array = new JSONArray();
          int count = files.length;
          for (int index = 0; index < count; index++)
          {
            File file = files[index];
            JSONObject item = new JSONObject();
            // The cached path already ends in "/", so this gives <filesDir>/plugins/a.apk for a
            // file named a.apk.
            String version = getArchiveVersion(context, this.pluginDir + file.getName());
            item.put("name", file.getName());
            item.put("version", version);
            array.put(item);
          }
          return array.toString();
        }
      }
      catch (JSONException exception)
      {
        ThrowableExtension.printStackTrace(exception);
      }
    }
    // Empty when the folder is missing, holds no .apk files, or JSON building fails.
    return "";
  }

  public String getPluginDir(Context context)
  {
    // Only the first Context's files dir is used; the folder itself is not created here.
    if (TextUtils.isEmpty(this.pluginDir))
      this.pluginDir = (context.getFilesDir() + "/" + "plugins" + "/");
    return this.pluginDir;
  }

  public WalletPluginActivity getActivity()
  {
    return this.activity;
  }

  public void requestPluginList(Context context, BeanResponseCallback callback)
  {
    PluginReportTask task = new PluginReportTask(context);
    task.setPluginsJson(buildLocalPluginsJson(context));
    // The wrapper updates this manager before the caller's own callback runs.
    task.setResponseCallback(new PluginCallback(this, callback, context));
    task.execute();
  }

  // the preference key is the plugin key followed by its known version
  public void setIgnoreVersion(Context context, String key, boolean ignore)
  {
    // Example: key "p" at version "2.0" is stored as "p2.0", so once the version changes the flag
    // reads back as false.
    SharedPreferencesUtil.setParam(context, "Wallet_plugin_version_is_ignore",
        new StringBuilder().append(key).append(this.pluginMap.get(key) == null ? "" : ((PluginInfo)this.pluginMap.get(key)).version).toString(), ignore);
  }

  public void setActivity(WalletPluginActivity activity)
  {
    this.activity = activity;
  }

  public void updatePluginStatus(String key, long downloadId, Context context, String update)
  {
    // An unknown key gets a new record with version "0"; an empty update value is stored as "0".
    PluginInfo existing = (PluginInfo)this.pluginMap.get(key);
    if (existing == null)
    {
      PluginInfo created = new PluginInfo();
      created.key = key;
      created.version = "0";
      created.downloadId = downloadId;
      created.update = TextUtils.isEmpty(update) ? "0" : update;
      this.pluginMap.put(key, created);
    }
    else
    {
      existing.key = key;
      existing.downloadId = downloadId;
      existing.update = TextUtils.isEmpty(update) ? "0" : update;
    }
    // Saved to the preference at once, like every map change made here.
    saveConfig(context);
  }

  public boolean needsForceUpdate(String key)
  {
    boolean forced = false;
    PluginInfo plugin = (PluginInfo)getPluginMap().get(key);
    // Only "2", in any letter case, counts as forced; unknown keys give false.
    if (plugin != null)
      forced = "2".equalsIgnoreCase(plugin.update);
    return forced;
  }

  public boolean isSameString(String first, String second)
  {
    // A null first string never matches, and a null second string also gives false.
    if (first == null)
      return false;
    return first.equalsIgnoreCase(second);
  }

  public int compareNames(String first, String second)
  {
    // If either string is null the result is -1, even when both are null.
    if ((first != null) && (second != null))
      return first.compareToIgnoreCase(second);
    return -1;
  }

  public HashMap getPluginMap()
  {
    // Returns the live map, so changes made by callers are written on the next save.
    return this.pluginMap;
  }

  public boolean isVersionIgnored(Context context, String key)
  {
    // The flag defaults to false for keys and versions that were never marked.
    return ((Boolean)SharedPreferencesUtil.getParam(context, "Wallet_plugin_version_is_ignore",
        new StringBuilder().append(key).append(this.pluginMap.get(key) == null ? "" : ((PluginInfo)this.pluginMap.get(key)).version).toString(), Boolean.valueOf(false))).booleanValue();
  }
}
