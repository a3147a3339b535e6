/*
 * Builds a SQL where clause and its bound values from a map of request values. It appends to a
 * StringBuffer and a List that the caller owns and later executes. Each add method funnels into
 * addParamDetail, which adds a condition only when the map holds a non-empty value for paramsName.
 * When a PageController is given, addParamDetail also records that value on it.
 */
package com.obdatix.commonlib.util;

import com.obdatix.commonlib.base.PageController;

import java.util.List;
import java.util.Map;

public class SearchUtil {

	private PageController pc = null;
	private StringBuffer sWhere = null;
	private List params = null;
	private Map map = null;

	/**
	 * Leaves every field null, yet addParamDetail needs sWhere, params and map, so another
	 * constructor must be used before adding conditions.
	 */
	public SearchUtil() {
	}

	public SearchUtil(StringBuffer sWhere, List params, Map map) {
		this.sWhere = sWhere;
		this.params = params;
		this.map = map;
	}

	public SearchUtil(StringBuffer sWhere, List params, Map map, PageController pc) {
		this.sWhere = sWhere;
		this.params = params;
		this.map = map;
		this.pc = pc;
	}

	/**
	 * 添加查询项的详细处理过程
	 * 
	 * @param paramsName
	 *            传过来的参数名称
	 * @param colName
	 *            表中对应的列名称
	 * @param whereSymbol
	 *            条件符号
	 * @param paraName
	 *            参数设置的名称
	 * @param whereContent
	 *            真正的参数内容
	 */
	public void addParamDetail(String paramsName, String colName,
			String whereSymbol, String paraName, String whereContent) {
		// StringUtil.getMapString decides presence; a value of "" skips the condition, its
		// parameter and the PageController entry.
		if (!"".equals(StringUtil.getMapString(map, paramsName))) {
			if (sWhere.length() > 0) {
				sWhere.append(" and ");
			}
			// colName and whereSymbol enter the SQL text as given, so whereSymbol must carry its
			// own placeholder; only whereContent is bound, added in the same order as its
			// placeholder.
			sWhere.append(" "+colName+" " + whereSymbol + " ");
			params.add(whereContent);
			if (pc != null){
				// Records the raw map value, not whereContent, so a like search stores "abc"
				// rather than "%abc%".
				pc.addProperty(paraName, StringUtil.getMapString(map, paramsName));
			}
		}
	}

	public void addParamDetail(String paramsName, String colName,
			String whereSymbol, String paraName) {
		this.addParamDetail(paramsName, colName, whereSymbol, paraName,
				StringUtil.getMapString(map, paramsName));
	}

	public void addParamDetail(String paramsName, String colName,
			String whereSymbol) {
		// Here whereSymbol comes from the caller, so it must include the "?" that the bound value
		// fills.
		this.addParamDetail(paramsName, colName, whereSymbol, paramsName,
				StringUtil.getMapString(map, paramsName));
	}

	/**
	 * 默认参数的设置名称参数名一样，等号
	 * 
	 * @param paramsName
	 */
	public void addParam(String paramsName) {
		this.addParamDetail(paramsName, paramsName, " = ? ", paramsName,
				StringUtil.getMapString(map, paramsName));
	}

	/**
	 * 列名称和参数名不一样，等号
	 * 
	 * @param paramsName
	 * @param colName
	 */
	public void addParam(String paramsName, String colName) {
		this.addParamDetail(paramsName, colName, " = ? ", paramsName,
				StringUtil.getMapString(map, paramsName));
	}

	public void addParam(String paramsName, String colName, String paraName) {
		this.addParamDetail(paramsName, colName, " = ? ", paraName,
				StringUtil.getMapString(map, paramsName));
	}

	public void addParamLike(String paramsName) {
		// With name "abc", the text " name  like ?  " is appended and "%abc%" is bound.
		this.addParamDetail(paramsName, paramsName, " like ? ", paramsName,
				"%" + StringUtil.getMapString(map, paramsName) + "%");
	}

	public void addParamLike(String paramsName, String colName) {
		this.addParamDetail(paramsName, colName, " like ? ", paramsName, "%"
				+ StringUtil.getMapString(map, paramsName) + "%");
	}

	public void addParamLike(String paramsName, String colName, String paraName) {
		this.addParamDetail(paramsName, colName, " like ? ", paraName, "%"
				+ StringUtil.getMapString(map, paramsName) + "%");
	}

	/**
	 * whereContent is bound verbatim, so the caller supplies any wildcards; whether the condition
	 * is added still depends on the map value of paramsName.
	 */
	public void addParamLike(String paramsName, String colName,
			String paraName, String whereContent) {
		this.addParamDetail(paramsName, colName, " like ? ", paraName,
				whereContent);
	}
}
