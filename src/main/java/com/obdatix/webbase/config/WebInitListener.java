/*
 * Loads the application settings from the class path when the servlet context starts. A failure is
 * printed with the context name and not rethrown, so the web application still starts and
 * AppConfig keeps its field defaults.
 */
package com.obdatix.webbase.config;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * <p>title:程序执行监听</p>
 * <p>descriptrion:主要用于启动初始化数据</p>
 */

public class WebInitListener implements ServletContextListener {
    public WebInitListener() {
    }
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        servletContextEvent.getServletContext().getServletContextName();
    }
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        String appName =servletContextEvent.getServletContext().getServletContextName();
        try {
            AppConfig.initConfigDefault();
        }catch (Exception ex) {
            ex.printStackTrace();
            System.out.println(appName+"启动初始化数据失败！");
        }
    }
}
