/*
 * Builds paging controls for a list view from a PageController's counters, in three forms: a text
 * pager with a page-number box, a compact form driven by a jQuery pager plugin, or a JSON object
 * for client-side rendering. All three read the same controller, and both HTML forms post a form
 * named pageForm to actionTarget with rownum, currentpage, gopage and each extra property as
 * hidden fields. Call setActionTarget before rendering, or the form's action attribute is empty.
 */
package com.obdatix.commonlib.base;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public class SplitPage {
	
	/**
	 * Source of every page number and count; the no-argument constructor creates its own
	 * controller.
	 */
	private PageController pc = null;
	private String actionTarget = "";

	public SplitPage(){
		pc = new PageController();
	}
	public SplitPage(PageController pc){
		this.pc = pc;
	}

	/**
	 * First and last links are always active, while previous and next are greyed out when the
	 * controller reports no such page. The embedded goPage script writes a given number into
	 * #gopage, then checks it with the page's isSet, isNull and isInt helpers before submitting.
	 */
	public String getSplitHtml(){
		StringBuffer htmlStr = new StringBuffer();
		htmlStr.append("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" align=\"center\">");
		htmlStr.append("<tr>");
		htmlStr.append("<td align=\"center\">");
		htmlStr.append("<form action=\""+getActionTarget()+"\" method=\"post\" name=\"pageForm\" id=\"pageForm\">");
		htmlStr.append("第 "+pc.getCurrentPage()+" 页&nbsp;&nbsp;共"+pc.getTotalPages()+"页"+pc.getTotalRowsAmount()+"条信息");
		htmlStr.append("&nbsp;&nbsp;&nbsp;&nbsp; <span onclick=\"javascript:goPage('1');\" style=\"cursor:pointer\">首页</span>");
		if(pc.isHasPrevious()){
			htmlStr.append("  |  <span onclick=\"javascript:goPage('"+pc.getPreviousPage()+"');\" style=\"cursor:pointer\">上一页</span>");
		}else{
			htmlStr.append("  |  <span style=\"color: #999999\">上一页</span>");
		}
		if(pc.isHasNext()){
			htmlStr.append("  |  <span onclick=\"javascript:goPage('"+pc.getNextPage()+"');\" style=\"cursor:pointer\">下一页</span>");
		}else{
			htmlStr.append("  |  <span style=\"color: #999999\">下一页</span>");
		}
		htmlStr.append("  |  <span onclick=\"javascript:goPage('"+ pc.getTotalPages() +"');\" style=\"cursor:pointer\">尾页</span>");
		htmlStr.append("&nbsp;&nbsp; 请输入页码:  <input onkeydown=\"javascript:if(event.keyCode == 13){goPage(this.value);}\" type=\"text\" size=\"3\" name=\"gopage\" id=\"gopage\" value=\"\" class=\"standardInput\" style=\"width:50px;\" />");
		// Passing null leaves #gopage as the user typed it, so the typed value is what gets
		// checked.
		htmlStr.append("&nbsp;<input type=\"button\" value=\"提 交\" class=\"standardBtn\" onclick=\"javascript:goPage(null);\" />");
		htmlStr.append("<input type=\"hidden\" name=\"rownum\" value=\""+pc.getTotalRowsAmount()+"\" />");
		htmlStr.append("<input type=\"hidden\" name=\"currentpage\" value=\""+pc.getCurrentPage()+"\" />");
		// Each row is a name and value pair that is carried through as a hidden field, so filter
		// parameters survive the page change.
		String[][] list = pc.getProperty();
		if(list != null && list.length > 0){
			for (int i = 0; i < list.length; i++) {			
				htmlStr.append("<input type=\"hidden\" name=\""+escapeHtml(list[i][0])+"\" value=\""+escapeHtml(list[i][1])+"\" />");
			}
		}
		htmlStr.append("</form>");
		htmlStr.append("</td>");
		htmlStr.append("</tr>");
		htmlStr.append("</table>");
		htmlStr.append("<script type=\"text/javascript\">");
		htmlStr.append("function goPage(pageNum){");
		htmlStr.append("	if(isSet(pageNum)){");
		htmlStr.append("		$('#gopage').val(pageNum)");
		htmlStr.append("	}");
		htmlStr.append("		if(isNull($('#gopage').val())){");
		htmlStr.append("			alert('没有输入页码');");
		htmlStr.append("			return;");
		htmlStr.append("		}else{");
		htmlStr.append("    		if(!isInt($('#gopage').val())){");
		htmlStr.append("    			alert('页码格式错误，请检查是否为整数');");
		htmlStr.append("    			return;");
		htmlStr.append("    		}else{");
		htmlStr.append("    			var gopage = parseInt($('#gopage').val());");
		// The upper bound is fixed when the HTML is rendered: with 5 total pages, entering 7 shows
		// an alert and nothing is posted, while entering 3 posts gopage=3.
		htmlStr.append("    			if(gopage < 1 || gopage > "+pc.getTotalPages()+"){");
		htmlStr.append("    				alert('对不起，你输入的页码超出范围，请确认后再提交');");
		htmlStr.append("    				return;");
		htmlStr.append("				}else{");
		htmlStr.append("    				document.pageForm.submit();");
		htmlStr.append("    			}");
		htmlStr.append("    		}");
		htmlStr.append("		}");
		htmlStr.append("	");
		htmlStr.append("}");
		htmlStr.append("</script>");
		return htmlStr.toString();
	}
	
	/**
	 * The gopage field starts at the current page, so a submit without a click reloads the same
	 * page. The page must contain an element with id pager for the plugin to attach to; PageClick
	 * stores the clicked number and posts the form.
	 */
	public String getPagerSplitHtml(){
		StringBuffer htmlStr = new StringBuffer();
		htmlStr.append("&nbsp;共"+pc.getTotalPages()+"页"+pc.getTotalRowsAmount()+"条信息");
		htmlStr.append("<form action=\""+getActionTarget()+"\" method=\"post\" name=\"pageForm\"  id=\"pageForm\">");
		htmlStr.append("<input type=\"hidden\" name=\"rownum\" value=\""+pc.getTotalRowsAmount()+"\" />");
		htmlStr.append("<input type=\"hidden\" name=\"currentpage\" value=\""+pc.getCurrentPage()+"\" />");
		htmlStr.append("<input type=\"hidden\" name=\"gopage\"  id=\"gopage\" value=\""+pc.getCurrentPage()+"\" />");
		String[][] list = pc.getProperty();
		if(list != null && list.length > 0){
			for (int i = 0; i < list.length; i++) {			
				htmlStr.append("<input type=\"hidden\" name=\""+escapeHtml(list[i][0])+"\" value=\""+escapeHtml(list[i][1])+"\" />");
			}
		}
		htmlStr.append("</form>");
		htmlStr.append("<script type=\"text/javascript\">");
		htmlStr.append("$(document).ready(function() {");
		htmlStr.append("$(\"#pager\").pager({ pagenumber: "+pc.getCurrentPage()+", pagecount: "+pc.getTotalPages()+", buttonClickCallback: PageClick });");
		htmlStr.append("});");
		htmlStr.append("function PageClick(num){");
		htmlStr.append("	if(num != null){");
		htmlStr.append("		$(\"#gopage\").val(num);");
		htmlStr.append("		$(\"#pageForm\").submit();");
		htmlStr.append("	}");
		htmlStr.append("}");
		htmlStr.append("</script>");
		
		return htmlStr.toString();
	}
	
	/**
	 * Most values are sent as strings, but start_row keeps the controller's own value and type.
	 * Property values are not HTML-escaped here.
	 */
	public JSONObject getPagerSplitJSON(){
		Map m = new HashMap();
		String[][] prop = pc.getProperty();
		// Testing for null in the loop condition turns a null property array into an empty object.
		// Duplicate names keep the last value, because a later put replaces the earlier one.
		for (int i = 0; prop != null && i < prop.length; i++) {
			m.put(prop[i][0], prop[i][1]);
		}
		JSONObject json = new JSONObject();
		json.put("property", JSONObject.fromObject(m));
		json.put("total_pages", pc.getTotalPages()+"");
		json.put("total_rows", pc.getTotalRowsAmount()+"");
		json.put("action_target", getActionTarget());
		json.put("current_page", pc.getCurrentPage()+"");
		json.put("previousPage", pc.getPreviousPage()+"");
		json.put("nextPage", pc.getNextPage()+"");
		json.put("hasPrevious", pc.isHasPrevious()+"");
		json.put("hasNext", pc.isHasNext()+"");
		json.put("start_row", pc.getPageStartRow());
		return json;
	}
	public String getActionTarget() {
		return actionTarget;
	}
	public void setActionTarget(String actionTarget) {
		this.actionTarget = actionTarget;
	}

	// Escapes text for use inside an HTML attribute value; null stays "null" as before
	private static String escapeHtml(String s){
		if(s == null){
			return "null";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Covers both quote styles so the result can sit in any attribute, for example a"b<c
			// becomes a&quot;b&lt;c.
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
