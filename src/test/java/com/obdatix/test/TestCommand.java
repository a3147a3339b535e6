/*
 * Request handlers with the signature AppCommand.execute calls, each returning where AppMain goes
 * next: a page path, the close-window or done-none marker, or null. Two handlers write a JSON
 * reply through ResponseUtil themselves and then return the done-none marker, so nothing else is
 * added to the body.
 */
package com.obdatix.test;

import com.obdatix.commonlib.base.AppCommand;
import com.obdatix.commonlib.util.ResponseUtil;
import com.obdatix.webbase.config.AppConfig;
import com.obdatix.webbase.util.RequestUtil;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handlers dispatched by AppCommand.execute in the dispatch tests.
 */
public class TestCommand extends AppCommand {
	public String hello(HttpServletRequest request, HttpServletResponse response, String method) {
		return "/page.html";
	}

	public String close(HttpServletRequest request, HttpServletResponse response, String method) {
		return FORWORD_CLOSEWINDOW;
	}

	public String none(HttpServletRequest request, HttpServletResponse response, String method) {
		return FORWORD_DONENONE;
	}

	public String lost(HttpServletRequest request, HttpServletResponse response, String method) {
		return null;
	}

	public String config(HttpServletRequest request, HttpServletResponse response, String method)
			throws Exception {
		// Wraps the configured template path under the key config, giving a body of the form
		// {"config":{"path":...}}.
		ResponseUtil.sendJsonObj(response, Collections.singletonMap("path",
				AppConfig.getXmlConfigVal("AppConfig/Freemarker/TemplatePath")), "config");
		return FORWORD_DONENONE;
	}

	public String result(HttpServletRequest request, HttpServletResponse response, String method)
			throws Exception {
		// res=1 gives {"ok":true} and res=0 an empty body, as AppMainTest expects.
		ResponseUtil.returnResult(response, RequestUtil.getLong(request, "res"));
		return FORWORD_DONENONE;
	}
}
