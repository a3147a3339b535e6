/*
 * Sends requests through the embedded Tomcat to AppMain and checks the page or JSON each
 * TestCommand handler leads to. The server starts once for the class and is shared with any other
 * test class in the JVM.
 */
package com.obdatix.webbase.action;

import static com.obdatix.test.WebHarness.get;
import static com.obdatix.test.WebHarness.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdatix.test.WebHarness;

import java.net.HttpURLConnection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * AppMain in Tomcat: the helper named by APP_HELPER in WEB-INF/classes/obdatix.xml, which sets
 * SERVICE to svc and FUNC to act, dispatches to TestCommand.
 */
public class AppMainTest {
	@BeforeClass
	public static void start() throws Exception {
		WebHarness.start();
	}

	@Test
	public void handlerIsFoundUnderConfiguredShortAndLongNamesAndForwards() throws Exception {
		// The configured svc/act, the short s/f and the long service/func names all reach hello,
		// and HELLO shows the function name matches regardless of case.
		assertTrue(get("/app?svc=demo&act=hello").contains("target page"));
		assertTrue(get("/app?s=demo&f=HELLO").contains("target page"));
		assertTrue(get("/app?service=demo&func=hello").contains("target page"));
	}

	@Test
	public void pageResultsCloseWindowNoneAndNull() throws Exception {
		// close gives a page that closes the window, none an empty body, and null a page with the
		// not-found message.
		assertTrue(get("/app?s=demo&f=close").contains("window.close()"));
		assertEquals("", get("/app?s=demo&f=none"));
		assertTrue(get("/app?s=demo&f=lost").contains("没有找到要跳转的页面!"));
	}

	@Test
	public void errorsReachTheClient() throws Exception {
		// Without f the reply carries the empty-function-name message.
		assertTrue(get("/app?s=demo").contains("函数名不能为空!"));
		// no handler of that name: the error message still gives a page
		HttpURLConnection con = open("/app?s=demo&f=missing");
		// An unknown handler still answers 200 with an HTML page.
		assertEquals(200, con.getResponseCode());
		assertTrue(WebHarness.body(con).contains("<html>"));
	}

	@Test
	public void responseUtilRepliesJson() throws Exception {
		HttpURLConnection con = open("/app?s=demo&f=config");
		// The JSON content type and body come from ResponseUtil inside the handler, and res=0
		// writes nothing.
		assertTrue(con.getContentType().startsWith("application/json"));
		assertEquals("{\"config\":{\"path\":\"/WEB-INF/ftl/\"}}", WebHarness.body(con));
		assertEquals("{\"ok\":true}", get("/app?s=demo&f=result&res=1"));
		assertEquals("", get("/app?s=demo&f=result&res=0"));
	}
}
