/*
 * Holds application settings as public static fields that callers read directly, filled from the
 * XML file named by FILE_NAME. initConfigStatic loads that file from the class path, and
 * initConfig loads it from a WEB-INF folder on disk. Both share the IS_READED flag and the lock on
 * FILE_NAME, so whichever finishes first sets the fields and later calls of either do nothing.
 * getXmlConfigVal reads a single key from the class-path file on each call.
 */
package com.obdatix.webbase.config;

import com.obdatix.commonlib.util.ClassUtil;
import com.obdatix.commonlib.xml.XMLUtils;

/**
 * <p>title:系統信息</p>
 * <p>descriptrion:从配置文件中获得系统信息</p>
 */
public class AppConfig {
    // 应用程序的名称
    public static String ApplicationName = "";
    // 应用程序的中文描述
    public static String ApplicationDesc = "";
    // 应用程序的版本
    public static String Version = "";
    // 作者
    public static String Author = "";
    // 项目入口地址
    public static String EntryUrl = "";
    // WEB应用路径
    public static String WEB_ROOT = "";
    // 数据库类型
    public static String DB_TYPE = "";
    // 包的根路径
    public static String PACKAGE_ROOT = "";
    // 数据源名称
    public static String DATA_SOURCE = "";
    // 是否实例化类修改（添加，删除，更新）数据库时进行消息通知
    public static boolean IS_MINSTONE = false;
    // 如果该应用程序自定义了helper类，则自动装载类的路径和类名
    public static String APP_HELPER = "";
    // http头信息choarset设置
    public static String CONTENT_TYPE = "text/html; charset=utf-8";
    // 文件编码
    public static String ENCODING = "UTF-8";
    // 时区
    public static String TIME_ZONE = "GMT+8";
    // 表的前缀
    public static String TABLE_TAG = "yxbase_";
    // 登录地址
    public static String LOGIN_URL = "default";
    // 服务器类型
    public static String WEB_SERVER = "tomcat";
    
    /**
     * SERVICE and FUNC are set from AppConfig/SERVICE and AppConfig/FUNC only by initConfigStatic;
     * initConfig leaves both unchanged.
     */
    public static String SERVICE = "";
    public static String FUNC = "";

    /**
     * A successful load replaces this with "" when AppConfig/Freemarker/TemplatePath is absent, so
     * this initial value lasts only until a load succeeds.
     */
    public static String TemplatePath = "/WEB-INF/ftl/";
    
    // 是否已经读取配置文件
    public static boolean IS_READED = false;
    // 缺省读取的xml配置文件名称
    public static String FILE_NAME = "obdatix.xml";

    /**
     * 读取配置文件
     */
    public static void initConfigDefault() throws Exception {
    	initConfigStatic();
    }
    
    
    /**
     * 初始化配置文件读取
     */
    public static void initConfigStatic() throws Exception {
        synchronized (FILE_NAME)  {
            // The flag is set only after every key is read, so an exception leaves it false and a
            // later call retries; fields assigned before the failure keep their new values.
            if (!IS_READED) {
                XMLUtils xmlUtils = null;
                try {
                	// The resource is looked up as "/" + FILE_NAME through the default class
                	// loader, with "Obdatix" as the second argument to XMLUtils.
                	xmlUtils = new XMLUtils(ClassUtil.getDefaultClassLoader().getResourceAsStream("/" +  FILE_NAME),"Obdatix");
                    // Each key overwrites its field, so a missing key yields the default given in
                    // the call, not the field's initial value; for example, an absent TIME_ZONE
                    // leaves "" in place of "GMT+8".
                    DB_TYPE = xmlUtils.get("AppConfig/DB_TYPE","Mysql");
                    PACKAGE_ROOT = xmlUtils.get("AppConfig/PACKAGE_ROOT","");
                    DATA_SOURCE = xmlUtils.get("AppConfig/DATA_SOURCE","");
                    IS_MINSTONE = xmlUtils.getBoolean("AppConfig/IS_MINSTONE",false);
                    APP_HELPER = xmlUtils.get("AppConfig/APP_HELPER","");
                    CONTENT_TYPE = xmlUtils.get("AppConfig/CONTENT_TYPE","text/html; charset=utf-8");
                    ENCODING = xmlUtils.get("AppConfig/ENCODING","UTF-8");
                    TIME_ZONE = xmlUtils.get("AppConfig/TIME_ZONE","");
                    TABLE_TAG = xmlUtils.get("AppConfig/TABLE_TAG","yxbase_");
                    LOGIN_URL = xmlUtils.get("AppConfig/LOGIN_URL","default");
                    WEB_SERVER = xmlUtils.get("AppConfig/WEB_SERVER","tomcat");
                    SERVICE = xmlUtils.get("AppConfig/SERVICE","");
                    FUNC = xmlUtils.get("AppConfig/FUNC","");
                    ApplicationName = xmlUtils.get("ApplicationName","");
                    ApplicationDesc = xmlUtils.get("ApplicationDesc","");
                    Version = xmlUtils.get("Version","");
                    Author = xmlUtils.get("Author","");
                    EntryUrl = xmlUtils.get("EntryUrl","");
                    TemplatePath = xmlUtils.get("AppConfig/Freemarker/TemplatePath","");
                    IS_READED = true;
                } catch (Exception e) {
                    System.err.println("初始化配置文件失败!"+ '\n');
                    // The error is rethrown after logging, so the caller decides whether to go on.
                    throw e;
                }
            }
        }
    }

    /**
     * 获取xml中配置的项
     */
    public static String getXmlConfigVal(String key) throws Exception{
    	return getXmlConfigVal(key,"");
    }
    
    /**
     * 获取xml中配置的项
     */
    public static String getXmlConfigVal(String key,String deft) throws Exception{
    	String res = null;
    	XMLUtils xmlUtils = null;
    	try{
    		// Parses the class-path file again on each call and ignores IS_READED and the loaded
    		// fields.
    		xmlUtils = new XMLUtils(ClassUtil.getDefaultClassLoader().getResourceAsStream("/" +  FILE_NAME),"Obdatix");
    		res = xmlUtils.get(key,deft);
    	}catch(Exception e){
    		System.err.println("取配置信息失败!"+ '\n');
    		throw e;
    	}
    	return res;
    }
    
    public static void initConfig() throws Exception {
    	initConfig(null);
    }

    public static void initConfig(String webRoot) throws Exception {
        synchronized (FILE_NAME) {
            if (!IS_READED) {
                String xmlfile = "";
                XMLUtils xmlUtils = null;
                try {
                    // A non-empty webRoot reads webRoot + "/WEB-INF/" + FILE_NAME from disk, so
                    // "/srv/app" gives "/srv/app/WEB-INF/obdatix.xml"; otherwise WEB_ROOT takes
                    // its place.
                    if(webRoot!=null && !"".equals(webRoot)){
                    	xmlfile = (webRoot + "/WEB-INF/" + FILE_NAME);
                    	xmlUtils = new XMLUtils(xmlfile, "Obdatix");
                    }else{
                    	// With a null or empty webRoot and WEB_ROOT still "", this gives the path
                    	// /WEB-INF/obdatix.xml.
                    	xmlfile = (WEB_ROOT + "/WEB-INF/" + FILE_NAME);
                    	xmlUtils = new XMLUtils(xmlfile,"obdatix");
                    }
                    // Only some keys are read here: ENCODING, TIME_ZONE, WEB_SERVER, SERVICE and
                    // FUNC keep their current values, and a missing CONTENT_TYPE falls back to
                    // charset GBK rather than utf-8.
                    DB_TYPE = xmlUtils.get("AppConfig/DB_TYPE","Mysql");
                    PACKAGE_ROOT = xmlUtils.get("AppConfig/PACKAGE_ROOT","");
                    DATA_SOURCE = xmlUtils.get("AppConfig/DATA_SOURCE","");
                    IS_MINSTONE = xmlUtils.getBoolean("AppConfig/IS_MINSTONE",false);
                    APP_HELPER = xmlUtils.get("AppConfig/APP_HELPER","");
                    CONTENT_TYPE = xmlUtils.get("AppConfig/CONTENT_TYPE","text/html; charset=GBK");
                    TABLE_TAG = xmlUtils.get("AppConfig/TABLE_TAG","yxbase_");
                    LOGIN_URL = xmlUtils.get("AppConfig/LOGIN_URL","default");
                    ApplicationName = xmlUtils.get("ApplicationName","");
                    ApplicationDesc = xmlUtils.get("ApplicationDesc","");
                    Version = xmlUtils.get("Version","");
                    Author = xmlUtils.get("Author","");
                    EntryUrl = xmlUtils.get("EntryUrl","");
                    TemplatePath = xmlUtils.get("AppConfig/Freemarker/TemplatePath","");
                    IS_READED = true;
                } catch (Exception e) {
                    System.err.println("初始化配置文件失败!"+ '\n');
                    throw e;
                }
            }
        }
    }
}
