/*
 * Serves two JSON endpoints over the yxbase_table sequence table. next draws a number for the
 * request's name parameter through DBUtil.getTableSeq and replies {"seq": n}. list replies with
 * every row of that table, ordered by seq_code, under the key rows. Both write the body themselves
 * before returning FORWORD_DONENONE.
 */
package com.obdatix.example;

import com.obdatix.commonlib.base.AppCommand;
import com.obdatix.commonlib.base.service.CommonService;
import com.obdatix.commonlib.db.DBUtil;
import com.obdatix.commonlib.util.ResponseUtil;
import com.obdatix.webbase.util.RequestUtil;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sequence numbers of yxbase_table: f=next takes the next number for name, f=list lists the rows.
 */
public class SeqCommand extends AppCommand {
	public String next(HttpServletRequest request, HttpServletResponse response, String method)
			throws Exception {
		// A missing name parameter falls back to "demo".
		long seq = DBUtil.getTableSeq(RequestUtil.getString(request, "name", "demo"));
		ResponseUtil.sendJsonObj(response, Collections.singletonMap("seq", seq));
		return FORWORD_DONENONE;
	}

	public String list(HttpServletRequest request, HttpServletResponse response, String method)
			throws Exception {
		ResponseUtil.sendJsonList(response, new CommonService().getItemMapList(DBUtil.getAppConnection(),
				"select * from yxbase_table order by seq_code"), "rows");
		return FORWORD_DONENONE;
	}
}
