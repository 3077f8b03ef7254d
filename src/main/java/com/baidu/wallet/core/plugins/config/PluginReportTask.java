/*
 * Request bean that sends CPU info and the versions of local plugin archives to the plugin-list
 * URL. PluginManager sets the plugins JSON and a PluginCallback before calling execute.
 * PluginCallback then expects the result to be a PluginBundle.
 */
package com.baidu.wallet.core.plugins.config;

import android.content.Context;

import com.baidu.wallet.core.HostConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.util.CpuInfoUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginReportTask extends BaseBean
{
  /**
   * JSON array text from buildLocalPluginsJson; it is read only when the request params are built.
   */
  private String pluginsJson = "";

  public PluginReportTask(Context context)
  {
    super(context);
  }

  @Override
  public int getBeanId()
  {
    return 0;
  }

  public void setPluginsJson(String pluginsJson)
  {
    this.pluginsJson = pluginsJson;
  }

  @Override
  public List generateRequestParams()
  {
    ArrayList params = new ArrayList();
    // Sends an empty cpuinfo value when no CpuInfoUtil instance is available.
    String cpuInfo = CpuInfoUtil.getInstance() != null ? CpuInfoUtil.getInstance().getCpuInfo() : "";
    params.add(new BasicNameValuePair("cpuinfo", cpuInfo));
    try
    {
      JSONArray array = new JSONArray(this.pluginsJson);
      // Adds one parameter per array element under a plugin_info[...] name. If parsing fails, the
      // error is logged and only cpuinfo is sent.
      for (int index = 0; index < array.length(); index++)
      {
        JSONObject item = array.q(index);
        params.add(new BasicNameValuePair("plugin_info[" + item.u("name") + "]", item.u("version")));
      }
    }
    catch (JSONException exception)
    {
      ThrowableExtension.printStackTrace(exception);
    }
    return params;
  }

  @Override
  public int getHttpMethod()
  {
    return 0;
  }

  @Override
  public String getUrl()
  {
    // Looked up from HostConfig for this bean's context on each call.
    return HostConfig.getInstance(this.context).getPluginListUrl();
  }

  @Override
  public void execute()
  {
    super.execBean(PluginBundle.class);
  }
}
