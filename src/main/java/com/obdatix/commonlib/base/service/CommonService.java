/*
 * Passes database work to commonDAO, a field inherited from BaseService: each method hands over
 * the caller's Connection and arguments and returns the DAO's result unchanged. Because the
 * Connection comes from the caller, committing and closing it stay with the caller. getAllItemList
 * is the one place that builds SQL text here, and the shorter overloads of itemMapEdit and
 * getAllItemList fill in defaults before delegating.
 */
package com.obdatix.commonlib.base.service;

import com.obdatix.commonlib.base.BaseService;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class CommonService extends BaseService
{
	/**
	 * commonDAO is not assigned in this class; every method relies on the value BaseService gives
	 * it.
	 */
	public CommonService() throws Exception
	{
		super();
	}

	/**
	 * The flag is set on commonDAO, not kept by this service.
	 */
	public void setPrintSqlFlag(boolean printSqlFlag)
	{
		commonDAO.setPrintSqlFlag(printSqlFlag);
	}

	public long itemAdd(Connection connection, String tableName, Object obj)
			throws Exception
	{
		return commonDAO.itemAdd(connection, tableName, obj);
	}

	public long itemMapAdd(Connection connection, String tableName, Map map)
			throws Exception
	{
		return commonDAO.itemMapAdd(connection, tableName, map);
	}

	public long itemEdit(Connection connection, String tableName, String keyField, Object obj) throws Exception
	{
		return commonDAO.itemEdit(connection, tableName, keyField, obj);
	}

	public long itemEdit(Connection connection, String tableName, String sWhere,
			String keyField, Object obj) throws Exception
	{
		return commonDAO.itemEdit(connection, tableName, sWhere, keyField, obj);
	}

	public long itemEdit(Connection connection, String tableName, String sWhere,
			Object[] keyObj, Object obj) throws Exception
	{
		return commonDAO.itemEdit(connection, tableName, sWhere, keyObj, obj);
	}

	/**
	 * Passes null as keyField to the five-argument DAO form.
	 */
	public long itemMapEdit(Connection connection, String tableName, String sWhere,
			Map map) throws Exception
	{
		return commonDAO.itemMapEdit(connection, tableName, sWhere, null,map);
	}

	public long itemMapEdit(Connection connection, String tableName, String sWhere,String keyField,
			Map map) throws Exception
	{
		return commonDAO.itemMapEdit(connection, tableName, sWhere, keyField,map);
	}

	public long itemDel(Connection connection, String tableName, String seq)
			throws Exception
	{
		return commonDAO.itemDel(connection, tableName, seq);
	}

	/**
	 * A call with exactly three arguments and a String third one binds to the seq overload above,
	 * since Java tries fixed-arity methods before varargs ones.
	 */
	public long itemDel(Connection connection, String tableName, String swhere,
			Object... params) throws Exception
	{
		return commonDAO.itemDel(connection, tableName, swhere, params);
	}

	public <T> T itemRead(Connection connection, String tableName, String seq,
			Class<T> c) throws Exception
	{
		return commonDAO.itemRead(connection, tableName, seq, c);
	}

	public <T> T itemRead(Connection connection, String tableName,
			String swhere, Class<T> c, Object... params) throws Exception
	{
		return commonDAO.itemRead(connection, tableName, swhere, c, params);
	}

	public Map itemMapRead(Connection connection, String sql, Object... params)
			throws Exception
	{
		return commonDAO.itemMapRead(connection, sql, params);
	}

	/**
	 * A call such as itemMapRead(conn, "a", "b") reaches this fixed-arity overload, not the sql
	 * form with one parameter, because fixed-arity methods are chosen first.
	 */
	public Map itemMapRead(Connection connection, String tableName, String seq)
			throws Exception
	{
		return commonDAO.itemMapRead(connection, tableName, seq);
	}

	public Map itemMapRead(Connection connection, String tableName,
			String swhere, Object... params) throws Exception
	{
		return commonDAO.itemMapRead(connection, tableName, swhere, params);
	}

	public <T> List<T> getItemList(Connection connection, String tableName,
			String sWhere, Class<T> c, Object... params) throws Exception
	{
		return commonDAO.getItemList(connection, tableName, sWhere, c, params);
	}

	/**
	 * The final null is taken as the params array itself, so getAllList gets params null rather
	 * than an empty array, with sWhere null and orderBy "".
	 */
	public <T> List<T> getAllItemList(Connection connection, String tableName,
			Class<T> c) throws Exception
	{
		return getAllItemList(connection, tableName, null, "", c, null);
	}
	public <T> List<T> getAllItemList(Connection connection, String tableName,String orderBy,
			Class<T> c) throws Exception
	{
		return getAllItemList(connection, tableName, null, orderBy, c, null);
	}

	public <T> List<T> getAllItemList(Connection connection, String tableName,
			String sWhere, String orderBy, Class<T> c, Object... params)
			throws Exception
	{

		// Only "select * from " plus tableName is built here, so tableName "t_user" gives "select
		// * from t_user"; sWhere, orderBy and params go to getAllList with it.
		StringBuffer sql = new StringBuffer();
		sql.append("select * from " + tableName);
		return commonDAO.getAllList(connection, sql, sWhere, orderBy, c,
				params);

	}

	public List getItemMapList(Connection connection, String sql,
			Object... params) throws Exception
	{
		return commonDAO.getItemMapList(connection, sql, params);
	}

	public Long getRowNum(Connection connection, String sql, Object... params)
			throws Exception
	{
		return commonDAO.getRowNum(connection, sql, params);
	}

	/**
	 * With a String third argument, as in getRowNum(conn, "a", "b"), Java picks this overload over
	 * the sql one, because its String parameter is more specific than Object.
	 */
	public Long getRowNum(Connection connection, String tableName, String sWhere,
			Object... params) throws Exception
	{
		return commonDAO.getRowNum(connection, tableName,sWhere, params);
	}
}
