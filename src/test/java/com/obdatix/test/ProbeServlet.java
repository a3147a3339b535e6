/*
 * Test servlet built on UploadFileProcess that picks one probe by the request's path info and
 * writes the outcome as text, JSON, a forward, a redirect or a FreeMarker page. Parameter,
 * attribute and scope helpers are called on this servlet itself, while RequestUtil, RandUtil and
 * FreemarkerUtil get the raw request or the servlet config. Any exception is caught and sent as a
 * text body, so the caller sees failures in the response and not as an error status.
 */
package com.obdatix.test;

import com.obdatix.commonlib.base.Scope;
import com.obdatix.commonlib.upload.UploadFileProcess;
import com.obdatix.commonlib.util.DateUtils;
import com.obdatix.commonlib.util.FreemarkerUtil;
import com.obdatix.commonlib.util.RandUtil;
import com.obdatix.webbase.util.RequestUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * A library user's servlet: each path below /probe/ runs one part of BaseServlet, UploadFileProcess,
 * RequestUtil, RandUtil or FreemarkerUtil and writes what it gave.
 */
public class ProbeServlet extends UploadFileProcess {
	public void doHandle() {
		HttpServletRequest req = getRequest();
		String op = req.getPathInfo();
		try {
			if ("/upload".equals(op)) {
				renderText(fileProcess(true));
			} else if ("/echo".equals(op)) {
				// Holds the request open for wait milliseconds before echoing v; a missing or
				// non-numeric wait throws and ends in the ERR: reply.
				Thread.sleep(Long.parseLong(req.getParameter("wait")));
				renderText(getParameter("v"));
			} else if ("/params".equals(op)) {
				// Fields are joined by |. The dates go through fmt, the unset none is printed as
				// returned, and bad shows how unparseable text comes out of getIntegerParameter.
				renderText(getLongParameter("l") + "|" + Arrays.toString(getIntegerParameterValues("i"))
						+ "|" + getDoubleParameter("d") + "|" + getIntegerParameter("bad") + "|"
						+ fmt(getDateParameter("d1")) + "|" + fmt(getDateParameter("d2")) + "|"
						+ fmt(getDateParameter("d3")) + "|" + getDateParameter("none"));
			} else if ("/scope".equals(op)) {
				setAttribute("r", "1", Scope.REQUEST);
				setAttribute("s", "2", Scope.SESSION);
				setAttribute("a", "3", Scope.APPLICATIONCONTEXT);
				// The session and context values are read through the plain servlet API to show
				// that setAttribute put them in the right scope.
				String seen = getAttribute("r") + "" + getSession().getAttribute("s")
						+ getServletContext().getAttribute("a");
				removeAttribute("s", Scope.SESSION);
				// Read after removal, the session value shows whether removeAttribute took effect,
				// next to the untouched application value.
				renderText(seen + getAttribute("s", Scope.SESSION) + getAttribute("a", Scope.APPLICATIONCONTEXT));
			} else if ("/forward".equals(op)) {
				requestForward("/page.html");
			} else if ("/redirect".equals(op)) {
				sendRedirect(getContextPath() + "/page.html");
			} else if ("/json".equals(op)) {
				renderJson("rows", Collections.singletonMap("id", 7));
			} else if ("/request".equals(op)) {
				renderText(RequestUtil.getString(req, "q") + "|" + RequestUtil.getString(req, "n", "dft") + "|"
						+ RequestUtil.getAjaxString(req, "ajax") + "|" + RequestUtil.getInt(req, "bad", 7) + "|"
						+ RequestUtil.getLong(req, "l") + "|" + RequestUtil.getDouble(req, "d", 1.5) + "|"
						+ RequestUtil.getTimestamp(req, "ts") + "|" + RequestUtil.getDate(req, "day") + "|"
						+ RequestUtil.getClientIpAddr(req) + "|" + RequestUtil.getUserCode(req) + "|"
						+ (System.currentTimeMillis() - RequestUtil.getTimestamp(req, "none").getTime() < 60000));
			} else if ("/bean".equals(op)) {
				// Fills an Item from the request parameters; only name and qty are echoed.
				Item item = RequestUtil.beanMap(req, Item.class);
				renderText(item.getName() + "|" + item.getQty());
			} else if ("/token".equals(op)) {
				// A token just issued must check true and a made-up one false; the generated token
				// is appended.
				String valid = RandUtil.getFromValid(req, "form");
				renderText(RandUtil.checkFromValid(req, "form", valid) + "|"
						+ RandUtil.checkFromValid(req, "form", "x") + "|" + RandUtil.generateToken(req));
			} else if ("/ftl".equals(op)) {
				Map<String, String> root = Collections.singletonMap("name", "世界");
				// Renders the template straight into the response with a non-ASCII model value.
				new FreemarkerUtil(getServletConfig(), "hello.ftl").printPage(getResponse(), root);
			} else if ("/gene".equals(op)) {
				// Writes the rendered template to b.html under the dir parameter and echoes what
				// geneHtmlFile returned.
				renderText("" + new FreemarkerUtil(getServletContext()).geneHtmlFile("hello.ftl",
						Collections.singletonMap("name", "file"), req.getParameter("dir"), "b.html", getServletContext()));
			}
		} catch (Exception e) {
			renderText("ERR:" + e.getMessage());
		}
	}

	/**
	 * Full pattern with milliseconds, so parsed dates can be compared exactly.
	 */
	private static String fmt(Date d) {
		return DateUtils.getString(d, DateUtils.yyyy_MM_dd_HH_mm_ss_SSS);
	}
}
