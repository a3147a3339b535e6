/*
 * Wraps QueryOper, QueryHelper and DBUtil calls into one-call table operations: inserts, updates
 * and deletes from beans or maps, single-row and list reads, paged, top-N and counted queries.
 * Every public method takes over the Connection it is given and closes it in a finally block, so
 * each call needs a fresh connection that the caller must not use afterwards. The insert, update
 * and delete methods turn off auto-commit, commit on success, and on SQLException roll back and
 * return -1. The read and count methods print and swallow any Exception and return null. Paged
 * queries store the total row count and current page on the inherited pc before fetching the page,
 * and when printSqlFlag is set every read or count prints its SQL with numbered arguments to
 * standard output.
 */
package com.obdatix.commonlib.base.dao;

import com.obdatix.commonlib.base.BaseDAO;
import com.obdatix.commonlib.db.DBUtil;
import com.obdatix.commonlib.db.QueryHelper;
import com.obdatix.commonlib.db.QueryOper;
import com.obdatix.commonlib.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.DbUtils;

public class CommonDAOImpl extends BaseDAO {
	/**
	 * When true, read and count methods print their SQL and arguments before running; insert,
	 * update and delete methods never print. Off by default.
	 */
	private boolean printSqlFlag = false;

	public void setPrintSqlFlag(boolean printSqlFlag) {
		this.printSqlFlag = printSqlFlag;
	}

	/**
	 * Inserts obj's fields as a row of tableName in its own transaction. The result is whatever
	 * QueryOper.insertBean returns, or -1 after a rollback on SQLException; other exception types
	 * propagate once finally has closed the connection.
	 */
	public long itemAdd(Connection connection, String tableName, Object obj)
			throws Exception {
		long result = -1L;
		try {
			// Turning off auto-commit makes the insert and commit one transaction that
			// connRollback can undo.
			connection.setAutoCommit(false);
			result = QueryOper.insertBean(connection, tableName, obj);

			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			// Runs on every path, so the connection is always closed when this method returns or
			// throws.
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * Same transaction pattern as itemAdd, but the column values come from the map handed to
	 * QueryOper.insertMap.
	 */
	public long itemMapAdd(Connection connection, String tableName, Map map)
			throws Exception {
		long result = -1L;
		try {
			connection.setAutoCommit(false);
			result = QueryOper.insertMap(connection, tableName, map);
			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * Fixes the where clause to " where seq=?" and passes keyField through unchanged to the
	 * five-argument overload.
	 */
	public long itemEdit(Connection connection, String tableName,
			String keyField, Object obj) throws Exception {
		return itemEdit(connection, tableName, " where seq=?", keyField, obj);
	}

	/**
	 * sWhere goes to QueryOper.updateBean unchanged, so it must carry its own "where" keyword.
	 */
	public long itemEdit(Connection connection, String tableName,
			String sWhere, String keyField, Object obj) throws Exception {
		long result = -1L;
		try {
			connection.setAutoCommit(false);
			result = QueryOper.updateBean(connection, tableName, sWhere, obj,
					keyField);
			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * The SET values come from obj and the placeholders in sWhere are filled from keyObj, instead
	 * of using a key field name.
	 */
	public long itemEdit(Connection connection, String tableName,
			String sWhere, Object[] keyObj, Object obj) throws Exception {
		long result = -1L;
		try {
			// field values first, then the key values bound by the where clause
			Object[] params = QueryHelper.getFieldsVal(obj);
			// Example: obj yielding 3 field values and keyObj of length 1 give a 4-slot array with
			// the key at index 3. A null keyObj throws NullPointerException here, which is not
			// caught and propagates after the connection is closed.
			Object[] tmpObj = new Object[params.length + keyObj.length];
			System.arraycopy(params, 0, tmpObj, 0, params.length);
			for (int i = 0; i < keyObj.length; i++)
				tmpObj[params.length + i] = keyObj[i];
			params = tmpObj;
			connection.setAutoCommit(false);
			result = QueryHelper.update(connection, QueryHelper.getUpdateSQL(
					tableName, obj, sWhere), params);
			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * Delegates with keyField null; sWhere and the map are passed as given.
	 */
	public long itemMapEdit(Connection connection, String tableName,
			String sWhere, Map map) throws Exception {
		return itemMapEdit(connection, tableName, sWhere, null, map);
	}

	public long itemMapEdit(Connection connection, String tableName,
			String sWhere, String keyField, Map map) throws Exception {
		long result = -1L;
		try {
			connection.setAutoCommit(false);
			result = QueryOper.updateMap(connection, tableName, sWhere,
					keyField, map);

			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * Deletes the row whose seq column equals seq parsed as a Long.
	 */
	public long itemDel(Connection connection, String tableName, String seq)
			throws Exception {
		long result = -1L;
		try {
			connection.setAutoCommit(false);
			// new Long(seq) throws NumberFormatException for a null or non-numeric seq; that is
			// not an SQLException, so it escapes the catch and reaches the caller, though finally
			// still closes the connection.
			result = QueryOper.delete(connection, tableName, " where seq=?",
					new Long(seq));

			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * swhere must include the "where" keyword, and params fill its placeholders in order.
	 */
	public long itemDel(Connection connection, String tableName,
			String swhere, Object... params) throws Exception {
		long result = -1L;
		try {
			connection.setAutoCommit(false);
			result = QueryOper.delete(connection, tableName, swhere, params);

			connection.commit();
		} catch (SQLException se) {
			DBUtil.connRollback(connection);
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return result;
	}

	/**
	 * Reads one row by seq into an instance of c. Unlike itemDel, seq is bound as a String. Any
	 * Exception is printed and null returned, so a null result is also what callers see on
	 * failure.
	 */
	public <T> T itemRead(Connection connection, String tableName, String seq,
			Class<T> c) throws Exception {
		T obj = null;
		try {
			if (this.printSqlFlag) {
				System.out.println("select * from " + tableName
						+ " where seq=? ; args1:" + seq);
			}
			obj = QueryOper
					.read(connection, c,
							"select * from " + tableName + " where seq=?",
							new Object[] { seq });
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return obj;
	}

	/**
	 * swhere follows a single space and must contain "where" itself. This overload closes with
	 * DbUtils.closeQuietly rather than DBUtil.closeDB.
	 */
	public <T> T itemRead(Connection connection, String tableName,
			String swhere, Class<T> c, Object... keyObj) throws Exception {
		T obj = null;
		try {
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append("select * from " + tableName + " " + swhere);
				// Example: swhere " where id=? and type=?" with keys 7 and "A" prints the SQL
				// followed by " ; args1 : 7 ; args2 : A".
				for (int i = 0; i < keyObj.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + keyObj[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			obj = QueryOper.read(connection, c, "select * from " + tableName
					+ " " + swhere, keyObj);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DbUtils.closeQuietly(connection);
		}
		return obj;
	}

	/**
	 * Both table-based overloads build the full SELECT and funnel into the SQL overload below,
	 * which does the logging, query and close.
	 */
	public Map itemMapRead(Connection connection, String tableName, String seq)
			throws Exception {
		return itemMapRead(connection, "select * from " + tableName
				+ " where seq=?", new Object[] { seq });
	}

	public Map itemMapRead(Connection connection, String tableName,
			String swhere, Object... keyObj) throws Exception {
		return itemMapRead(connection, "select * from " + tableName + " "
				+ swhere, keyObj);
	}

	/**
	 * Runs any SQL expected to give one row and returns it as a map from QueryHelper.queryOneMap,
	 * or null after printing the trace if anything throws.
	 */
	public Map itemMapRead(Connection connection, String sql, Object... keyObj)
			throws Exception {
		Map m = null;
		try {
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql);
				for (int i = 0; i < keyObj.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + keyObj[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			m = QueryHelper.queryOneMap(connection, sql, keyObj);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return m;
	}

	public <T> List<T> getItemList(Connection connection, String tableName,
			String sWhere, Class<T> c, Object... object) throws Exception {
		List<T> l = null;
		try {
			// Unlike itemRead, the condition is passed without "where". The keyword is added only
			// for a non-null, non-empty sWhere, so "a=?" becomes "select * from t  where a=?",
			// while null or "" selects the whole table.
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sWhere = " where " + sWhere;
			} else {
				sWhere = "";
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append("select * from " + tableName + " " + sWhere);
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			l = QueryOper.query(connection, c, "select * from " + tableName
					+ " " + sWhere, object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DbUtils.closeQuietly(connection);
		}
		return l;
	}

	/**
	 * sWhere gets its "where" added here, but orderBy is appended verbatim and must carry "order
	 * by" itself; null adds nothing.
	 */
	public List getItemMapList(Connection connection, String tableName,
			String sWhere, String orderBy, Object... object) throws Exception {
		if ((sWhere != null) && (!"".equals(sWhere))) {
			sWhere = " where " + sWhere;
		} else {
			sWhere = "";
		}
		return getItemMapList(connection, "select * from " + tableName + " "
				+ sWhere + " " + (orderBy == null ? "" : orderBy), object);
	}

	/**
	 * Executes arbitrary SQL and returns its rows as maps; null means an exception was caught and
	 * printed.
	 */
	public List getItemMapList(Connection connection, String sql, Object... object)
			throws Exception {
		List l = null;
		try {
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql);
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			l = QueryHelper.queryMap(connection, sql, object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Starts from "select * from tableName" and defers to the StringBuffer overload.
	 */
	public List getSliceMapList(Connection connection, String tableName,
			String sWhere, String orderBy, String rownum, String gopage,
			Object... object) throws Exception {
		return getSliceMapList(connection,
				new StringBuffer("select * from " + tableName), sWhere,
				orderBy, rownum, gopage, object);
	}

	/**
	 * Returns one page of a query. The caller's sql buffer is changed in place by appending "
	 * where " + sWhere and the orderBy text, so passing the same buffer to a later call repeats
	 * those clauses.
	 */
	public List getSliceMapList(Connection connection, StringBuffer sql,
			String sWhere, String orderBy, String rownum, String gopage,
			Object... object) throws Exception {
		List l = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if ((orderBy != null) && (!"".equals(orderBy))) {
				sql.append(" " + orderBy);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			// The count is taken over the full filtered SQL before paging and cast from long to
			// int. Together with the current page it is stored on the inherited pc, which every
			// call on this DAO shares, so pc reflects the most recent paged query.
			this.pc.setTotalRowsAmount((int) DBUtil.getRowNum(connection,
					rownum, sql.toString(), object));
			// gopage is parsed with 1 passed as the default. The page size is read from pc and is
			// not set anywhere in this class.
			this.pc.setCurrentPage(StringUtil.getInt(gopage, 1));
			// query_sliceMySQLMap takes the page number and works out the first row itself.
			l = QueryHelper.query_sliceMySQLMap(connection, sql.toString(),
					this.pc.getCurrentPage(), this.pc.getPageSize(), object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Same flow as getSliceMapList, but rows are mapped onto instances of c by
	 * QueryHelper.query_sliceMySQL.
	 */
	public List getSliceList(Connection connection, StringBuffer sql,
			String sWhere, String orderBy, Class c, String rownum,
			String gopage, Object... object) throws Exception {
		List l = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if ((orderBy != null) && (!"".equals(orderBy))) {
				sql.append(" " + orderBy);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			this.pc.setTotalRowsAmount((int) DBUtil.getRowNum(connection,
					rownum, sql.toString(), object));
			this.pc.setCurrentPage(StringUtil.getInt(gopage, 1));
			// Takes the page number, as getSliceMapList does.
			l = QueryHelper.query_sliceMySQL(connection, c, sql.toString(),
					this.pc.getCurrentPage(), this.pc.getPageSize(), object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Returns at most the first topNum rows by asking for page 1 with a page size of topNum. No
	 * row count is taken, and pc is not touched. sql is changed in place, as in the slice methods.
	 */
	public List<Map> getTopMapList(Connection connection, StringBuffer sql,
			String sWhere, String orderBy, int topNum, Object... object)
			throws Exception {
		List l = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if ((orderBy != null) && (!"".equals(orderBy))) {
				sql.append(" " + orderBy);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}

			l = QueryHelper.query_sliceOracleMap(connection, sql.toString(), 1,
					topNum, object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Bean version of getTopMapList, mapping each row onto c.
	 */
	public List getTopList(Connection connection, StringBuffer sql,
			String sWhere, String orderBy, int topNum, Class c, Object... object)
			throws Exception {
		List l = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if ((orderBy != null) && (!"".equals(orderBy))) {
				sql.append(" " + orderBy);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			l = QueryHelper.query_sliceOracle(connection, c, sql.toString(), 1,
					topNum, object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Builds the filtered, ordered SQL on the caller's buffer and returns every row as a map,
	 * without paging.
	 */
	public List getAllMapList(Connection connection, StringBuffer sql,
			String sWhere, String orderBy, Object... object) throws Exception {
		List l = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if ((orderBy != null) && (!"".equals(orderBy))) {
				sql.append(" " + orderBy);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			l = QueryHelper.queryMap(connection, sql.toString(), object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Same as getAllMapList but maps each row onto c via QueryHelper.query.
	 */
	public List getAllList(Connection connection, StringBuffer sql,
			String sWhere, String orderBy, Class c, Object... object)
			throws Exception {
		List l = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if ((orderBy != null) && (!"".equals(orderBy))) {
				sql.append(" " + orderBy);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			l = QueryHelper.query(connection, c, sql.toString(), object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return l;
	}

	/**
	 * Counts the rows of arbitrary SQL through QueryHelper.queryRowNum and returns null if an
	 * exception was caught.
	 */
	public Long getRowNum(Connection connection, String sql, Object... object)
			throws Exception {
		Long rowNumTmp = null;
		try {
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql);
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			rowNumTmp = QueryHelper.queryRowNum(connection, sql, object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DbUtils.closeQuietly(connection);
		}
		return rowNumTmp;
	}

	/**
	 * Builds "select * from tableName" plus an optional where clause, adding the keyword here, and
	 * counts its rows; no ordering is applied.
	 */
	public Long getRowNum(Connection connection, String tableName,
			String sWhere, Object... object) throws Exception {
		Long rowNumTmp = null;
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("select * from " + tableName + " ");
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			rowNumTmp = QueryHelper.queryRowNum(connection, sql.toString(),
					object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DbUtils.closeQuietly(connection);
		}
		return rowNumTmp;
	}

	/**
	 * Appends the where clause to the caller's buffer in place before counting, so the buffer
	 * keeps it after the call. Unlike the two other overloads, this one closes with
	 * DBUtil.closeDB.
	 */
	public Long getRowNum(Connection connection, StringBuffer sql,
			String sWhere, Object... object) throws Exception {
		Long rowNumTmp = null;
		try {
			if ((sWhere != null) && (!"".equals(sWhere))) {
				sql.append(" where ");
				sql.append(sWhere);
			}
			if (this.printSqlFlag) {
				StringBuffer sqlBuf = new StringBuffer();
				sqlBuf.append(sql.toString());
				for (int i = 0; i < object.length; i++) {
					sqlBuf.append(" ; args" + (i + 1) + " : " + object[i]);
				}
				System.out.println(sqlBuf.toString());
			}
			rowNumTmp = QueryHelper.queryRowNum(connection, sql.toString(),
					object);
		} catch (Exception se) {
			se.printStackTrace();
		} finally {
			DBUtil.closeDB(connection);
		}
		return rowNumTmp;
	}
}
