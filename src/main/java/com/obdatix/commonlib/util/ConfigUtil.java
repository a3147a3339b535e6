package com.obdatix.commonlib.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Title:ConfigUtil</p>
 * <p>Description: 配置信息设定类</p>
 */
public class ConfigUtil
{
    /** 存储XML文件最后修改时间 */
    private static volatile long fileLastModified = -1;
    
    /** 服务配置XML文件根节点 */
    private static volatile Element rootElement = null;
    
    /** 同步标志 */
    private static String SynLOCK = "";

    /**
     * 取DB具体类型 (Oracle)
     * @return String DB类型
     */
    public static String getDBType()
    {
        return "Oracle";
    }

    /**
     * 取指定DB名 (jdbc/dream)
     * @return String DB名
     */
    public static String getDataSourceName()
    {
        return "jdbc/dream";
    }

    /**
     * 取得共通配置的根节点
     * 当文件修后，会重新读入
     * @return Element AppConfig.xml文件的根节点
     */
    public static Element getAppConfigRoot()throws Exception
    {
        // Reads AppConfig.xml from the working directory.
        String userDir = System.getProperty("user.dir");
        String fileSeparator = System.getProperty("file.separator");
        String fileName = userDir + fileSeparator + "AppConfig.xml";
        File f = new File(fileName);  
        // Parses on first use and again whenever the file's modification time moves past the
        // stored one. A missing file reports 0. Until the new root is parsed, other threads keep
        // reading the old one.
        if (rootElement == null || fileLastModified < f.lastModified())
        {
            // 同期
            synchronized (SynLOCK)
            {
            	// Another thread may have parsed the file while this one waited.
            	if (rootElement != null && fileLastModified >= f.lastModified())
            	{
            		return rootElement;
            	}
            	// If parsing fails, rootElement is set to null and the error is thrown, so the next
            	// call tries again.
            	fileLastModified = f.lastModified();
            	DocumentBuilderFactory xmlDbf = null;
            	DocumentBuilder xmlbd = null;
            	Document doc = null;
            	try
                {
                	xmlDbf = DocumentBuilderFactory.newInstance();
                	// 不解析外部实体
                	xmlDbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                	xmlDbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                	xmlbd = xmlDbf.newDocumentBuilder();
                	doc = xmlbd.parse(f);
                    rootElement = doc.getDocumentElement();                    
                } catch (Exception ex)
                {
                	rootElement = null;
                	throw ex;
                }
                finally
                {
                	xmlDbf = null;
                	xmlbd = null;
                	doc = null;
                	f = null;
                }
            }
        }
        
        return rootElement;
    }
}
