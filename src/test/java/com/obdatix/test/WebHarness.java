/*
 * Starts one embedded Tomcat per JVM and gives tests plain HTTP access to it. start builds the
 * context and servlet mappings and must run before open, get or body, which read the port from the
 * started connector. Responses are read as UTF-8 text whatever their status.
 */
package com.obdatix.test;

import com.obdatix.webbase.action.AppMain;
import com.obdatix.webbase.config.WebInitListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.servlets.DefaultServlet;
import org.apache.catalina.startup.Tomcat;

/**
 * Embedded Tomcat 9 on 127.0.0.1 serving src/test/webapp with AppMain at /app and ProbeServlet
 * at /probe/*.
 */
public class WebHarness {
	private static Tomcat tomcat;

	public static synchronized void start() throws Exception {
		if (tomcat != null) {
			return;
		}
		tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
		// Port 0 takes any free port; open reads the real one back from the connector.
		tomcat.setPort(0);
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// The basedir property, or else the parent of the working directory, locates the test web
		// root.
		File docBase = new File(System.getProperty("basedir", ".."), "src/test/webapp");
		Context ctx = tomcat.addContext("", docBase.getAbsolutePath());
		ctx.addApplicationListener(WebInitListener.class.getName());
		Tomcat.addServlet(ctx, "app", new AppMain());
		ctx.addServletMappingDecoded("/app", "app");
		Tomcat.addServlet(ctx, "probe", new ProbeServlet());
		// Prefix mapping, so ProbeServlet sees the rest of the path as its path info.
		ctx.addServletMappingDecoded("/probe/*", "probe");
		Tomcat.addServlet(ctx, "default", new DefaultServlet());
		// Everything else, such as page.html, goes to the default servlet as a static file.
		ctx.addServletMappingDecoded("/", "default");
		tomcat.start();
	}

	public static HttpURLConnection open(String path) throws Exception {
		URL url = new URL("http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + path);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		// Redirects are not followed, so a test can read the redirect status and Location itself.
		con.setInstanceFollowRedirects(false);
		return con;
	}

	public static String body(HttpURLConnection con) throws Exception {
		// Statuses of 400 and up have their body on the error stream, which may be null.
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read returns -1 or until no stream is present.
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static String get(String path) throws Exception {
		return body(open(path));
	}
}
