package com.obdatix.webbase.util;

/**
 * <p>title:路径信息</p>
 */
public class PathInfo { 
    /**
     * 用户所在包所在的根目录
     */
    public static final String PACKAGE_ROOT = "com.obdatix.webbase.";
}
