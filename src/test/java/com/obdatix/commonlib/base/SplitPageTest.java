/*
 * Checks PageController's row and page arithmetic, the JSON and HTML produced by SplitPage, and
 * how SearchUtil turns non-empty map values into where conditions, bound parameters and pager
 * properties.
 */
package com.obdatix.commonlib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdatix.commonlib.util.SearchUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * PageController arithmetic, SplitPage output and SearchUtil conditions.
 */
public class SplitPageTest {
	@Test
	public void pageRowsAndFlags() {
		PageController pc = new PageController();
		// 35 rows at 15 rows per page give 3 pages, and page 2 covers rows 16 to 30.
		pc.setTotalRowsAmount(35);
		assertEquals(3, pc.getTotalPages());
		pc.setCurrentPage(2);
		assertEquals(16, pc.getPageStartRowInt());
		assertEquals(30, pc.getPageEndRowInt());
		assertTrue(pc.isHasNext() && pc.isHasPrevious());
		pc.setCurrentPage(3);
		assertEquals("31", pc.getPageStartRow());
		// The last page ends at the total, 35, not at 45.
		assertEquals("35", pc.getPageEndRow());
		assertFalse(pc.isHasNext());
		// the total is set only once
		pc.setTotalRowsAmount(100);
		assertEquals(35, pc.getTotalRowsAmount());

		PageController empty = new PageController(10);
		empty.setTotalRowsAmount(0);
		// With zero rows the end row is 0 and neither navigation flag is set.
		assertEquals(0, empty.getPageEndRowInt());
		assertFalse(empty.isHasNext() || empty.isHasPrevious());
	}

	@Test
	public void pagerJsonWithAndWithoutProperties() {
		PageController pc = new PageController();
		pc.setTotalRowsAmount(35);
		pc.setCurrentPage(2);
		SplitPage sp = new SplitPage(pc);
		sp.setActionTarget("list.do");
		JSONObject json = sp.getPagerSplitJSON();
		// Before addProperty, the property object exists but is empty.
		assertTrue(json.getJSONObject("property").isEmpty());
		assertEquals("3", json.getString("total_pages"));
		assertEquals("2", json.getString("current_page"));
		assertEquals("16", json.getString("start_row"));
		assertEquals("list.do", json.getString("action_target"));
		pc.addProperty("name", "a\"b");
		assertEquals("a\"b", sp.getPagerSplitJSON().getJSONObject("property").getString("name"));
		// The HTML output escapes the quote as &quot;, while the JSON above keeps it unescaped.
		assertTrue(sp.getSplitHtml().contains("name=\"name\" value=\"a&quot;b\""));
		assertTrue(sp.getPagerSplitHtml().contains("pagenumber: 2, pagecount: 3"));
	}

	@Test
	public void searchConditionsFromNonEmptyValues() {
		Map map = new HashMap();
		map.put("name", " ab ");
		map.put("type", "");
		map.put("code", new String[] {"x"});
		StringBuffer where = new StringBuffer();
		List params = new ArrayList();
		PageController pc = new PageController();
		SearchUtil su = new SearchUtil(where, params, map, pc);
		su.addParamLike("name");
		su.addParam("type");
		su.addParam("code", "c_code");
		su.addParam("missing");
		// Blank "type" and absent "missing" add nothing. The name is trimmed and wrapped in % for
		// like, and code maps to column c_code. The two conditions are joined with and.
		assertEquals(" name  like ?   and  c_code  = ?  ", where.toString());
		assertEquals(2, params.size());
		assertEquals("%ab%", params.get(0));
		assertEquals("x", params.get(1));
		// Each added condition is also stored in the PageController's property pairs, as a name
		// and its trimmed value. This is the same property list the pager HTML emits as inputs.
		assertEquals("ab", pc.getProperty()[0][1]);
		assertEquals("code", pc.getProperty()[1][0]);
	}
}
