/*
 * Static JDBC helpers that get connections from a JNDI DataSource, hand out per-key sequence
 * numbers from a sequence table, count and page query results, bind typed parameters and close
 * resources. getAppConnection picks the raw JNDI name or the java:/comp/env/ prefixed one from
 * AppConfig.WEB_SERVER, and getTableSeq and the connection-less getRowNum each open and close
 * their own connection through it. Paging pairs getSplitSql with setSliptPst, which binds the end
 * row before the start row to match the placeholder order in the wrapped SQL.
 */
package com.obdatix.commonlib.db;

import com.obdatix.commonlib.util.StringUtil;
import com.obdatix.webbase.action.AppException;
import com.obdatix.webbase.config.AppConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbutils.DbUtils;

public class DBUtil {
	/**
	 * Looks the name up exactly as given in a new InitialContext; a null or blank name returns
	 * null without any lookup, and lookup failures are rethrown unchanged.
	 */
	public static DataSource getDataSource(String dataSourceName)
			throws Exception {
		DataSource ds = null;
		Context ctx = null;
		if (dataSourceName != null && !dataSourceName.trim().equals("")) {
			try {
				ctx = new InitialContext();
				ds = (DataSource) ctx.lookup(dataSourceName);
				if (ds != null) {
					return ds;
				} else
					return null;
			} catch (Exception e) {
				throw e;
			}
		} else
			return null;
	}
	
	/**
	 * Same as getDataSource but prefixes the name, so "jdbc/app" is looked up as
	 * "java:/comp/env/jdbc/app".
	 */
	public static DataSource getTomcatDataSource(String dataSourceName)
			throws Exception {

		DataSource ds = null;
		Context ctx = null;
		if (dataSourceName != null && !dataSourceName.trim().equals("")) {
			try {
				ctx = new InitialContext();
				ds = (DataSource) ctx.lookup("java:/comp/env/" + dataSourceName);
				if (ds != null) {
					return ds;
				} else
					return null;
			} catch (Exception e) {
				throw e;
			}
		} else
			return null;
	}

	public static Connection getAppConnection() throws Exception {
		Connection connection = null;
		try {
			DataSource ds = null;
			// Only a case-insensitive "tomcat" selects the prefixed lookup; any other value uses
			// the raw name.
			if("tomcat".equalsIgnoreCase(AppConfig.WEB_SERVER)){
				ds = getTomcatDataSource(AppConfig.DATA_SOURCE);
			}else{
				ds = getDataSource(AppConfig.DATA_SOURCE);
			}
			// A blank DATA_SOURCE makes ds null, so this throws NullPointerException, which leaves
			// through the throws Exception clause rather than the catch.
			connection = ds.getConnection();
		} catch (SQLException sqle) {
			throw sqle;
		}
		return connection;
	}

	/**
	 * Lowercases the whole result, so tag "YX_" with "User" gives "yx_user"; the two-argument
	 * overload below concatenates without lowercasing.
	 */
	public static String getTableName(String tableName) {
		return (AppConfig.TABLE_TAG + tableName).toLowerCase();
	}
	
	public static String getTableName(String tagName,String tableName) {
		return tagName+tableName;
	}

	public static synchronized long getTableSeq(String tableName)
			throws Exception {
		return getTableSeq(tableName, "");
	}

	/**
	 * The key is lowercased first, so "Order" and "order" share one counter row; synchronized
	 * serializes calls only within this JVM.
	 */
	public static synchronized long getTableSeq(String tableName, String descStr)
			throws Exception {
		Connection conn = null;
		PreparedStatement pstm = null;
		PreparedStatement insertPstm = null;
		ResultSet rs = null;
		long lSeq = 1L;
		try {
			tableName = tableName.toLowerCase();
			conn = DBUtil.getAppConnection();
			conn.setAutoCommit(false);

			// Increment the existing sequence row; create it starting at 1 if absent
			String sqlClause = "update " + DBUtil.getTableName("yxbase_","table")
					+ " set seq_valu=seq_valu+1 where seq_code=?";
			pstm = conn.prepareStatement(sqlClause);
			pstm.setString(1, tableName);
			int iUpdateRow = pstm.executeUpdate();
			// No updated row means the key is new: a row is inserted with value 1 and 1 is
			// returned, and descStr is stored only at this point.
			if (iUpdateRow <= 0) {
				sqlClause = "insert into " + DBUtil.getTableName("yxbase_","table")
						+ "(seq_code,seq_desc,seq_valu) values(?,?,?)";
				insertPstm = conn.prepareStatement(sqlClause);
				insertPstm.setString(1, tableName);
				insertPstm.setString(2, descStr);
				insertPstm.setLong(3, lSeq);
				insertPstm.executeUpdate();
			} else {
				// Reads back inside the same uncommitted transaction, so a stored 41 is
				// incremented and 42 is returned.
				sqlClause = "select seq_valu from "
						+ DBUtil.getTableName("yxbase_","table")
						+ " where seq_code=?";
				// The update statement is closed before the variable is reused, because finally
				// only sees the last statement held in pstm.
				DbUtils.closeQuietly(pstm);
				pstm = conn.prepareStatement(sqlClause);
				pstm.setString(1, tableName);
				rs = pstm.executeQuery();
				rs.next();
				lSeq = rs.getLong("seq_valu");
			}
			conn.commit();
		} catch (Exception e) {
			// Any failure undoes the increment or insert; the AppException carries only the key,
			// not the original cause.
			DBUtil.connRollback(conn);
			throw new AppException("更新流水号错误, 表 : " + tableName + "!\n");
		} finally {
			DbUtils.closeQuietly(rs);
			DbUtils.closeQuietly(pstm);
			DbUtils.closeQuietly(insertPstm);
			DbUtils.closeQuietly(conn);
		}
		return lSeq;
	}

	public static int getRowNum(String sql) {
		return getRowNum("",sql,new SQLPara());
	}
	
	public static int getRowNum(String sRownum, String sql) {
		return getRowNum(sRownum,sql,new SQLPara());
	}

	/**
	 * A non-empty sRownum is parsed and returned without querying. A query error is thrown as a
	 * RuntimeException.
	 */
	public static int getRowNum(String sRownum, String sql,SQLPara para) {
		int rowNum = 0;
		// A null sRownum also takes this branch, and Integer.parseInt then throws
		// NumberFormatException.
		if (!"".equals(sRownum))
			rowNum = Integer.parseInt(sRownum);
		else {
			ResultSet rs = null;
			Connection conn = null;
			// The query becomes a derived table aliased res, so it must be valid as a subquery;
			// its placeholders are bound in order from para.
			String countSql = "SELECT COUNT(*) as the_count FROM (" + sql
					+ ") res";
			PreparedStatement pst = null;
			try {
				conn = getAppConnection();
				pst = conn.prepareStatement(countSql);
				setPreparedStatement(pst,para);
				rs = pst.executeQuery();
				if (rs.next())
					rowNum = rs.getInt("the_count");
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				DbUtils.closeQuietly(conn, pst, rs);
			}
		}
		return rowNum;
	}
	
	/**
	 * Counts on the caller's connection, so rows it has not committed yet are counted, and leaves
	 * it open.
	 */
	public static long getRowNum(Connection conn,String sRownum, String sql,Object... para) {
		long rowNum = 0;
		if (!"".equals(sRownum))
			rowNum = Integer.parseInt(sRownum);
		else {
			rowNum = QueryHelper.queryRowNum(conn, sql, para);
		}
		return rowNum;
	}

	/**
	 * Oracle ROWNUM paging with inclusive bounds counted from 1: binding end 20 and start 11
	 * returns rows 11 through 20.
	 */
	public static String getSplitSql(String sql) {
		sql = "SELECT * FROM (SELECT ROWNUM RN, res.* FROM (" + sql
				+ ") res WHERE ROWNUM <=?) WHERE RN >=?";
		return sql;
	}

	/**
	 * pstNum is the number of placeholders already bound, so with pstNum 3 the end goes to index 4
	 * and the start to 5; blank values default to end "10" and start "1", the first ten rows.
	 */
	public static void setSliptPst(PreparedStatement pst, int pstNum,
			String startStr, String endStr) throws SQLException {
		if (endStr != null && endStr.trim().length() > 0) {
			pstNum++;
			pst.setInt(pstNum, Integer.parseInt(endStr));
		} else {
			pstNum++;
			pst.setString(pstNum, "10");
		}

		if (startStr != null && startStr.trim().length() > 0) {
			pstNum++;
			pst.setInt(pstNum, Integer.parseInt(startStr));
		} else {
			pstNum++;
			pst.setString(pstNum, "1");
		}
	}

	// Type codes: 0 string, 1 int, 2 timestamp (millis), 4 object, 5 long, 6 double
	public static void setPreparedStatement(PreparedStatement pst,
			SQLPara aSQLPara) throws SQLException {
		// Value i binds to placeholder i+1; numeric and timestamp values are parsed from their
		// string form, so non-numeric text throws NumberFormatException, and an unlisted type code
		// leaves its placeholder unbound.
		for (int i = 0; i < aSQLPara.size(); i++) {
			if (aSQLPara.getType(i) == SQLPara.TYPE_VARCHAR)
				pst.setString(i + 1, aSQLPara.getValue(i));
			else if (aSQLPara.getType(i) == SQLPara.TYPE_INTEGER)
				pst.setInt(i + 1, Integer.parseInt(aSQLPara.getValue(i)));
			else if (aSQLPara.getType(i) == SQLPara.TYPE_DATETIME)
				pst.setTimestamp(i + 1,
						new Timestamp(Long.parseLong(aSQLPara.getValue(i))));
			else if (aSQLPara.getType(i) == SQLPara.TYPE_OBJECT) {
				pst.setObject(i + 1, aSQLPara.getObject(i));
			} else if (aSQLPara.getType(i) == SQLPara.TYPE_LONG) {
				pst.setLong(i + 1, Long.parseLong(aSQLPara.getValue(i)));
			} else if (aSQLPara.getType(i) == SQLPara.TYPE_DOUBLE) {
				pst.setDouble(i + 1, Double.parseDouble(aSQLPara.getValue(i)));
			}
		}
	}
	
	/**
	 * Appends one "?," and one param per comma-separated item, then drops the trailing comma:
	 * "a,b,c" yields "?,?,?" and three params; with no items the deletion removes sWhere's
	 * previous last character.
	 */
	public static void setInList(String inListStr,List params,StringBuffer sWhere){
		String[] in_datas = StringUtil.split(inListStr, ',');
		for (int i = 0; i < in_datas.length; i++) {
			sWhere.append("?,");
			params.add(in_datas[i]);
		}
		sWhere.deleteCharAt(sWhere.length() - 1);	
	}

	public static void closeDB(Connection conn) {
		try {
			// Auto-commit is restored before closing; a failure here is swallowed so the close
			// below is still attempted.
			if(conn!=null) conn.setAutoCommit(true);
		} catch (Exception e) {}
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void connRollback(Connection conn) {
		try {
			if (conn != null) {
				conn.rollback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeDB(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void closeDB(Statement pst) {
		try {
			if (pst != null) {
				pst.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes in reverse order of opening, and the nested finally blocks run each later close even
	 * if an earlier one throws.
	 */
	public static void closeDB(Connection conn, Statement stmt, ResultSet rs) {
		try {
			closeDB(rs);
		} finally {
			try {
				closeDB(stmt);
			} finally {
				closeDB(conn);
			}
		}
	}
}
