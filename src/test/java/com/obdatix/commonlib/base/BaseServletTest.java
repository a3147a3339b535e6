/*
 * Integration tests that start Tomcat once through WebHarness and call ProbeServlet URLs over
 * HTTP, comparing the text the probe sends back. They cover typed and date parameters, per-request
 * isolation under concurrency, scoped attributes, forward, redirect and JSON output, and request
 * helpers. They also cover form tokens, multipart upload storage, and FreeMarker output to a page
 * and to files.
 */
package com.obdatix.commonlib.base;

import static com.obdatix.test.WebHarness.body;
import static com.obdatix.test.WebHarness.get;
import static com.obdatix.test.WebHarness.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdatix.commonlib.commons.Configuration;
import com.obdatix.commonlib.util.DateUtils;
import com.obdatix.test.WebHarness;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.FutureTask;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BaseServlet, UploadFileProcess, RequestUtil, RandUtil and FreemarkerUtil through ProbeServlet
 * in Tomcat.
 */
public class BaseServletTest {
	@BeforeClass
	public static void start() throws Exception {
		WebHarness.start();
	}

	@Test
	public void typedAndDateParameters() throws Exception {
		// The expected value is the probe's pipe-joined results. Unparsable input such as i=x
		// shows as null in its slot, a date-only d1 comes back at midnight, and d3 keeps its 400
		// milliseconds.
		assertEquals("12|[1, null, 3]|2.5|null|2024-05-06 00:00:00.000|2024-05-06 10:20:30.000|"
				+ "2024-05-06 10:20:30.400|null",
				get("/probe/params?l=12&i=1&i=x&i=3&d=2.5&bad=q&d1=2024-05-06&d2=2024-05-06+10:20:30"
						+ "&d3=2024-05-06+10:20:30.400"));
		// Day-first text that no expected pattern reads makes the probe reply with an ERR: prefix.
		assertTrue(get("/probe/params?d1=6.5.2024").startsWith("ERR:"));
	}

	@Test
	public void concurrentRequestsKeepTheirOwnRequestAndResponse() throws Exception {
		// The slow request waits 600 ms and starts 200 ms before the fast one, so both are in
		// flight at once. Each must still get back its own v value.
		FutureTask<String> slow = new FutureTask<String>(() -> get("/probe/echo?v=a&wait=600"));
		new Thread(slow).start();
		Thread.sleep(200);
		assertEquals("b", get("/probe/echo?v=b&wait=0"));
		assertEquals("a", slow.get());
	}

	@Test
	public void attributesInEachScope() throws Exception {
		assertEquals("123null3", get("/probe/scope"));
	}

	@Test
	public void forwardRedirectAndJson() throws Exception {
		assertTrue(get("/probe/forward").contains("target page"));
		HttpURLConnection con = open("/probe/redirect");
		assertEquals(302, con.getResponseCode());
		assertTrue(con.getHeaderField("Location").endsWith("/page.html"));
		con = open("/probe/json");
		assertEquals("{\"rows\":[{\"id\":7}]}", body(con));
		// The JSON body is sent with a text/plain content type.
		assertTrue(con.getContentType().startsWith("text/plain"));
	}

	@Test
	public void requestValues() throws Exception {
		HttpURLConnection con = open("/probe/request?q=+O'Neil+&n=null&ajax=%25E4%25BD%25A0&bad=x&l=9"
				+ "&ts=2024-05-06+10:20:30&day=2024-05-06");
		// Headers are set before body() sends the request. Because x-forwarded-for is unknown, the
		// expected client IP field is the Proxy-Client-IP value 10.0.0.2.
		con.setRequestProperty("x-forwarded-for", "unknown");
		con.setRequestProperty("Proxy-Client-IP", "10.0.0.2");
		assertEquals("O''Neil|dft|你|7|9|1.5|2024-05-06 10:20:30.0|2024-05-06|10.0.0.2||true", body(con));
		// Without proxy headers, field 8 of the reply is the loopback address the test connects
		// from.
		assertEquals("127.0.0.1", get("/probe/request").split("\\|")[8]);
		// The class.name parameter is sent alongside the bean fields, but only name and qty show
		// up in the reply.
		assertEquals("ab|3", get("/probe/bean?name=ab&qty=3&class.name=x"));
	}

	@Test
	public void formCheckStringAndToken() throws Exception {
		String[] res = get("/probe/token").split("\\|");
		assertEquals("true", res[0]);
		assertEquals("false", res[1]);
		// The third field is a 32-character uppercase hex string.
		assertTrue(res[2].matches("[0-9A-F]{32}"));
	}

	@Test
	public void uploadSavesImagesByDateAndRefusesOtherFiles() throws Exception {
		String path = upload("a.png", "png-bytes");
		// The returned path is relative to fileupload.directory: today's yyyy/MM/dd/ folder, then
		// a numeric name that keeps the .png extension.
		assertTrue(path, path.matches(DateUtils.getString(new Date(), "yyyy/MM/dd/") + "\\d+\\.png"));
		File saved = new File(Configuration.read("fileupload.directory") + path);
		assertEquals("png-bytes", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		saved.delete();
		// two files in one request: both kept, in the same date folder
		String one = "one" + System.nanoTime();
		path = upload("a.png", one, "b.png", "two");
		saved = new File(Configuration.read("fileupload.directory") + path);
		assertEquals("two", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		saved.delete();
		int firstKept = 0;
		// The first file has an unknown numeric name, so it is found by content in the date
		// folder. Exactly one match must exist, and the match is deleted.
		for (File f : saved.getParentFile().listFiles()) {
			if (f.isFile() && one.equals(new String(Files.readAllBytes(f.toPath()), "UTF-8")) && f.delete()) {
				firstKept++;
			}
		}
		assertEquals(1, firstKept);
		assertEquals("ERR:不允许上传的文件格式!", upload("a.txt", "text"));
		// With a null name, no file part is sent at all.
		assertEquals("ERR:没有获读取到文件!", upload(null, null));
	}

	@Test
	public void freemarkerPageAndFile() throws Exception {
		assertEquals("Hello 世界", get("/probe/ftl").trim());
		File root = new File("e:/webtest/htmlfile");
		delete(new File("e:"));
		// The gene call reports false while the output root folder is missing and true once it
		// exists.
		assertEquals("false", get("/probe/gene?dir=/a"));
		root.mkdirs();
		assertEquals("true", get("/probe/gene?dir=/a"));
		assertEquals("Hello file", new String(Files.readAllBytes(new File(root, "a/b.html").toPath())).trim());
		// A dir given with or without a leading slash is written under the same root.
		assertEquals("true", get("/probe/gene?dir=c"));
		assertTrue(new File(root, "c/b.html").exists());
	}

	/**
	 * Deletes depth-first, because File.delete fails on a directory that still has children.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	/** Pairs of file name and content; a null name sends no file. */
	private static String upload(String... nameContent) throws Exception {
		HttpURLConnection con = open("/probe/upload");
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		String part = "";
		// The loop stops at the first null name, so upload(null, null) sends only the closing
		// boundary.
		for (int i = 0; i < nameContent.length && nameContent[i] != null; i += 2) {
			part += "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + nameContent[i]
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n" + nameContent[i + 1] + "\r\n";
		}
		try (OutputStream out = con.getOutputStream()) {
			// The trailing --XyZ-- boundary ends the multipart body. body(con) then reads the
			// reply.
			out.write((part + "--XyZ--\r\n").getBytes("UTF-8"));
		}
		return body(con);
	}
}
