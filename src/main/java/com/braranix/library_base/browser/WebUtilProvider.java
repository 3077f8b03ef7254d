/*
 * Builds one instance per class name by reflection with its no-argument constructor, caches it in
 * a static map, and hands the fixed WebUtil class back cast to WebRouter.
 */
package com.braranix.library_base.browser;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : WebUtil Provider
 */
public class WebUtilProvider {
  private static final String WEB_UTIL_CLASS_NAME = "com.braranix.ssis.WebUtil";
  private static final Map<String, Object> instanceCache = new HashMap<>();

  private static Object getInstance(String className) {
    // If loading or creating the class throws, nothing is cached, so null is returned and the next
    // call tries again.
    if (!instanceCache.containsKey(className)) {
      try {
        Class<?> clazz = Class.forName(className);
        instanceCache.put(className, clazz.newInstance());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return instanceCache.get(className);
  }

  public static WebRouter getWebRouter() {
    return (WebRouter) getInstance(WEB_UTIL_CLASS_NAME);
  }

}
