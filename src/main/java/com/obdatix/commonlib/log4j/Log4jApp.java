/*
 * Sets up log4j from a log4j.properties file in the working directory, writing a default file
 * first when none exists, and then logs messages at INFO level. Each constructor calls initProp
 * and then log4jRun, so a generated file is on disk before it is loaded. initProp never touches an
 * existing file, so the path and logger arguments only take effect the first time the file is
 * written.
 */
package com.obdatix.commonlib.log4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Log4jApp
{
    /**
     * 初始化log4j， 使用默认的日志输出路径和内容格式
     */
    public Log4jApp()
    {
        initProp(null, null);
        log4jRun();
    }

    /**
     * 初始化log4j， 配置日志的输出路径和内容格式
     * 
     * @param logOutPath 日志输出路径
     * @param node 配置logger节点
     */
    public Log4jApp(String logOutPath, String[][] node)
    {
        initProp(logOutPath, node);
        log4jRun();

    }

    /**
     * 启动log4j
     */
    public void log4jRun()
    {
        Properties props = new Properties();
        // If the file is missing or unreadable, the empty catch leaves props empty, and that empty
        // set is still passed to configure.
        try (FileInputStream in = new FileInputStream(
                System.getProperty("user.dir") + "/" + "log4j.properties"))
        {
            props.load(in);
        }
        catch (IOException e)
        {
        }
        PropertyConfigurator.configure(props); // 读取配置文件
    }

    /**
     * 日志输出
     */
    public void outMsg(String s)
    {
        // Messages go to the logger "com". It uses the root logger's level and appenders unless a
        // node row named it.
        Logger log = Logger.getLogger("com");
        log.info(s);
    }

    /**
     * 日志输出
     */
    public void outMsg(String s, String logStr)
    {
        Logger log = Logger.getLogger(logStr);
        log.info(s);
    }

    /**
     * 配置log4j
     */
    public void initProp(String logOutPath, String[][] node)
    {
        try
        {
            File f = new File(System.getProperty("user.dir") + "/"
                    + "log4j.properties");
            if (!f.exists())
            {
                Properties props = new Properties();

                props.setProperty("log4j.rootLogger", "INFO, stdout, fileLog");
                // Each row is {logger name, level}. For example, {"com.x", "DEBUG"} yields
                // log4j.logger.com.x=DEBUG, stdout, fileLog. A row with fewer than two entries
                // throws ArrayIndexOutOfBoundsException, which is not caught.
                if (node != null && node.length > 0)
                {
                    for (int i = 0; i < node.length; i++)
                    {
                        props.setProperty("log4j.logger." + node[i][0],
                                node[i][1] + ", stdout, fileLog");
                    }
                }
                props.setProperty("log4j.appender.stdout",
                        "org.apache.log4j.ConsoleAppender");
                props.setProperty("log4j.appender.stdout.layout",
                        "org.apache.log4j.PatternLayout");
                props.setProperty("log4j.appender.stdout.layout.ConversionPattern",
                        "%d  [%p] - %m%n");
                // 定义文件日志附加器
                props.setProperty("log4j.appender.fileLog",
                        "org.apache.log4j.RollingFileAppender");
                // A null or empty path sends the file log to log.log in the working directory.
                if (logOutPath != null && logOutPath.length() > 0)
                {
                    props.setProperty("log4j.appender.fileLog.File",
                            logOutPath);
                }
                else
                {
                    props.setProperty("log4j.appender.fileLog.File",
                            System.getProperty("user.dir") + "/log.log");
                }
                // The file rolls over at 512KB, and at most 10 numbered backups are kept.
                props.setProperty("log4j.appender.fileLog.MaxFileSize",
                        "512KB");
                props.setProperty("log4j.appender.fileLog.MaxBackupIndex", "10");
                props.setProperty("log4j.appender.fileLog.layout",
                        "org.apache.log4j.PatternLayout");
                props.setProperty("log4j.appender.fileLog.layout.ConversionPattern",
                        "%d  [%p] - %m%n");

                try (FileOutputStream out = new FileOutputStream(f))
                {
                    props.store(out, "Log4j配置文件");
                }
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

}
