/*
 * Creates and hands out the RouteNavigator implementation without a compile-time reference to it.
 * It loads a fixed class name by reflection, creates one instance through the no-argument
 * constructor and caches it in a static map keyed by class name.
 */
package com.braranix.navigation;

import com.braranix.route.navigation.RouteNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台页面跳转接口加载器，创建并获取相应的平台页面跳转实例
 */

public class PlatformRouteLoader {

    private static final String routeClassName = "com.braranix.ssis.PlatformRoute";

    private static final Map<String, Object> instances = new HashMap<>();

    private static Object loadInstance(final String className) {
        if (instances.containsKey(className)) {
            return instances.get(className);
        } else {
            try {
                final Class<?> clazz = Class.forName(className);
                final Object instance = clazz.newInstance();
                instances.put(className, instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If loading or construction throws, the stack trace is printed and nothing is cached,
            // so this returns null and the next call tries again.
            return instances.get(className);
        }
    }

    /**
     * 获取各平台的页面导航器接口实例
     */
    public static RouteNavigator getRoute() {
        return ((RouteNavigator) loadInstance(routeClassName));
    }

}
