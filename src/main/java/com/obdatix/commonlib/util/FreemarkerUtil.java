/*
 * Renders FreeMarker templates either into a servlet response or into static files on disk. Every
 * constructor builds the shared Configuration through getFreeMarkerCFG, which loads templates from
 * the servlet context under a template path. Constructors that take filePath also load and keep
 * one Template. printPage processes that kept template into the response. geneHtmlFile looks up
 * its own template by name, creates the target directories with creatDirs and writes the file.
 */
package com.obdatix.commonlib.util;

import com.obdatix.webbase.config.AppConfig;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

/**
 * 用来生成freemarker静态文件生成
 * 
 */
public class FreemarkerUtil {
	/**
	 * Built lazily, once, by getFreeMarkerCFG; every template lookup in both output methods goes
	 * through it.
	 */
	private Configuration freemarker_cfg = null;
	private Template template = null;

	/**
	 * Leaves both fields null: printPage needs a template this constructor never loads, while
	 * geneHtmlFile builds the configuration on first use with AppConfig.TemplatePath.
	 */
	public FreemarkerUtil() {

	}

	public FreemarkerUtil(ServletContext servletContext) {
		freemarker_cfg = getFreeMarkerCFG(servletContext);
	}

	public FreemarkerUtil(ServletContext servletContext, String filePath)
			throws Exception {
		freemarker_cfg = getFreeMarkerCFG(servletContext);
		// The configuration must be built first, because getTemplate reads freemarker_cfg.
		template = getTemplate(filePath);
	}

	public FreemarkerUtil(ServletContext servletContext, String filePath,
			String templatePath) throws Exception {
		// templatePath replaces AppConfig.TemplatePath as the folder, inside the servlet context,
		// that templates load from.
		freemarker_cfg = getFreeMarkerCFG(servletContext, templatePath);
		template = getTemplate(filePath);
	}

	public FreemarkerUtil(ServletConfig servletConfig) {
		freemarker_cfg = getFreeMarkerCFG(servletConfig);
	}

	public FreemarkerUtil(ServletConfig servletConfig, String filePath)
			throws Exception {
		freemarker_cfg = getFreeMarkerCFG(servletConfig);
		template = getTemplate(filePath);
	}

	public FreemarkerUtil(ServletConfig servletConfig, String filePath,
			String templatePath) throws Exception {
		freemarker_cfg = getFreeMarkerCFG(servletConfig, templatePath);
		template = getTemplate(filePath);
	}

	public Configuration getFreeMarkerCFG(ServletConfig servletConfig) {
		return this.getFreeMarkerCFG(servletConfig.getServletContext(),
				AppConfig.TemplatePath);
	}

	public Configuration getFreeMarkerCFG(ServletConfig servletConfig,
			 String templatePath) {
		return this.getFreeMarkerCFG(servletConfig.getServletContext(),
				templatePath);
	}

	public Configuration getFreeMarkerCFG(ServletContext servletContext) {
		return this.getFreeMarkerCFG(servletContext, AppConfig.TemplatePath);
	}

	/**
	 * Once a configuration exists it is returned as is, so a later call with another context or
	 * templatePath does not change where templates load from.
	 */
	public Configuration getFreeMarkerCFG(ServletContext servletContext,
			 String templatePath) {
		if (freemarker_cfg == null) {
			freemarker_cfg = new Configuration();
			// Maps the China locale to AppConfig.ENCODING as the charset for reading its
			// templates.
			freemarker_cfg.setEncoding(Locale.CHINA, AppConfig.ENCODING);
			freemarker_cfg.setServletContextForTemplateLoading(servletContext,
					templatePath);
		}
		return freemarker_cfg;
	}

	/**
	 * Once template is set, later calls return it even for a different filePath.
	 */
	public Template getTemplate(String filePath) throws Exception {
		if (template == null)
			try {
				template = freemarker_cfg.getTemplate(filePath);// 获取模板
			} catch (Exception e) {
				throw e;
			}
		return template;
	}

	/**
	 * Requires template to be set by a constructor that takes filePath. The writer is closed
	 * afterwards, so nothing more can be written to the response.
	 */
	@SuppressWarnings({ "rawtypes" })
	public void printPage(HttpServletResponse response, Map root)
			throws Exception {
		// Headers and content type are set before getWriter, as the writer's charset is taken from
		// the content type at that point.
		response.setHeader("Cache-Control", "no-cache");// 头指定缓存机制
		// 防止打印中文出现乱码
		response.setContentType(AppConfig.CONTENT_TYPE);
		PrintWriter out = null;
		try {
			out = response.getWriter();// 指定字符输出
			template.process(root, out);
		} catch (TemplateException e) {
			// Template errors are wrapped with their cause kept; other exceptions pass through
			// unchanged.
			throw new ServletException("处理Template模版中出现错误", e);
		} catch (Exception e) {
			throw e;
		} finally {
			// 关闭输出流
			if (out != null)
				out.close();
		}
	}

	/**
	 * 生成静态文件 templateFileName:模板名称 propMap：传递进模板的值的Map
	 * htmlFilePath：生成文件的目录（相对于生成根目录） htmlFileName：生成文件的文件名
	 */
	@SuppressWarnings({ "rawtypes" })
	public boolean geneHtmlFile(String templateFileName, Map propMap,
			String htmlFilePath, String htmlFileName,ServletContext servletContext ) {
		// With htmlFilePath "news" and htmlFileName "a.html", the file written is
		// e:/webtest/htmlfile/news/a.html.
		String sRootDir = "e:/webtest/htmlfile";
		try {
			// Uses this instance's configuration, built from servletContext only if none exists
			// yet, and leaves the cached template field untouched.
			Template t = this.getFreeMarkerCFG(servletContext).getTemplate(
					templateFileName);
			// 创建目录结构
			creatDirs(sRootDir, htmlFilePath);
			// freemark进行处理
			File afile = new File(sRootDir + "/" + htmlFilePath + "/"
					+ htmlFileName);
			// Written in the configured encoding, as the templates are read.
			Writer out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(afile), AppConfig.ENCODING));
			// The inner finally closes the writer even when processing fails, before the outer
			// catch turns the failure into false.
			try {
				t.process(propMap, out);
			} finally {
				out.close();
			}
			// The result of creatDirs is not checked; a missing directory shows up as an
			// IOException when the FileOutputStream opens, which gives false.
			return true;
		} catch (TemplateException e) {
			// Failures are only printed with a stack trace and never rethrown; the caller sees
			// nothing but false.
			System.out.println("Error while processing FreeMarker template "
					+ templateFileName);
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			System.out
					.println("Error while generate Static Html File " + htmlFileName);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 没有的目录建目录 aParentDir：父目录 aSubDir：子目录
	 * 
	 * @return 如果创建目录成功，则返回true，否则返回false
	 */
	public static boolean creatDirs(String aParentDir, String aSubDir) {
		// aSubDir is joined with a separator, so "e:/root" and "a/b" or "/a/b" both give
		// "e:/root/a/b".
		File aFile = new File(aParentDir);
		// A missing parent gives false and creates nothing, so the root must already exist.
		if (aFile.exists()) {
			File aSubFile = new File(aParentDir, aSubDir);
			if (!aSubFile.exists()) {
				// 创建子目录
				return aSubFile.mkdirs();
			}
		} else {
			return false;
		}
		// Reached when the subdirectory already existed.
		return true;
	}

}
