/*
 * Tests DBUtil sequence numbers, row counting, Oracle-style paging SQL, IN-list building and
 * QueryHelper's SQL builders against MariaDB. setUp clears the test sequence codes and rebuilds
 * t_item with 12 rows, seq 1 to 12 and qty 0 to 11.
 */
package com.obdatix.commonlib.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdatix.test.Item;
import com.obdatix.test.TestDb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * DBUtil, QueryHelper and SQLPara on MariaDB.
 */
public class DBUtilTest {
	@Before
	public void setUp() throws Exception {
		TestDb.bind();
		TestDb.exec("DELETE FROM yxbase_table WHERE seq_code IN ('test_a', 'test_b')",
				"DROP TABLE IF EXISTS t_item", "CREATE TABLE t_item (seq BIGINT PRIMARY KEY, name VARCHAR(20), qty INT)");
		Object[][] rows = new Object[12][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new Object[] {i + 1, "n" + (i + 1), i};
		}
		try (Connection conn = TestDb.conn()) {
			QueryHelper.batch(conn, "insert into t_item (seq, name, qty) values (?, ?, ?)", rows);
		}
	}

	@Test
	public void sequenceNumbersCountUpPerCode() throws Exception {
		// Test_A and test_a share one counter, which starts at 1. test_b counts on its own.
		assertEquals(1, DBUtil.getTableSeq("Test_A"));
		assertEquals(2, DBUtil.getTableSeq("test_a", "desc"));
		assertEquals(1, DBUtil.getTableSeq("test_b"));
	}

	@Test
	public void rowCountsBindSqlParaOrTakeTheGivenCount() throws Exception {
		SQLPara para = new SQLPara();
		para.add("2", SQLPara.TYPE_INTEGER);
		para.add("n1%");
		para.addObject(Long.valueOf(100), SQLPara.TYPE_OBJECT);
		// The parameters bind in the order they were added. qty >= 2 leaves seq 3 to 12, name like
		// n1% leaves n10 to n12, and seq < 100 keeps those three, so the count is 3.
		assertEquals(3, DBUtil.getRowNum("", "select * from t_item where qty >= ? and name like ? and seq < ?", para));
		// A non-empty count string is returned as the result, and the text "not sql" is never run.
		assertEquals(7, DBUtil.getRowNum("7", "not sql"));
		try (Connection conn = TestDb.conn()) {
			conn.setAutoCommit(false);
			// The uncommitted row is counted because the count runs on the same connection, and
			// the rollback afterwards removes it.
			QueryHelper.update(conn, "insert into t_item (seq, name, qty) values (13, 'new', 0)");
			// counted inside the caller's transaction, which stays open
			assertEquals(13, DBUtil.getRowNum(conn, "", "select * from t_item where qty >= ?", 0));
			conn.rollback();
		}
	}

	@Test
	public void oracleSplitSqlBindsEndRowThenStartRow() throws Exception {
		try (Connection conn = TestDb.oracleConn();
				PreparedStatement pst = conn.prepareStatement(
						DBUtil.getSplitSql("select * from t_item where qty >= ? order by seq"))) {
			pst.setInt(1, 0);
			// The query's own placeholder is already bound, so setSliptPst is given 1 and fills
			// the two paging placeholders after it. Rows 2 to 4 give seq 2, 3 and 4.
			DBUtil.setSliptPst(pst, 1, "2", "4");
			assertEquals(Arrays.asList(2L, 3L, 4L), seqs(pst.executeQuery()));
			DBUtil.setSliptPst(pst, 1, "", " ");
			// Blank start and end bounds return 10 of the 12 rows.
			assertEquals(10, seqs(pst.executeQuery()).size());
			// start row 0 means the first row
			assertEquals(Long.valueOf(1), QueryHelper.query_sliceOracle(conn, Item.class,
					"select * from t_item order by seq", 0, 3).get(0).getSeq());
			assertEquals(3, QueryHelper.query_sliceOracleMap(conn, "select * from t_item order by seq", 0, 3,
					new Object[0]).size());
		}
	}

	@Test
	public void inListAndSqlBuilders() {
		List params = new ArrayList();
		StringBuffer where = new StringBuffer("name in (");
		DBUtil.setInList("a,b,c", params, where);
		// One ? is appended per comma-separated value, and the closing parenthesis is left to the
		// caller.
		assertEquals("name in (?,?,?", where.toString());
		assertEquals(Arrays.asList("a", "b", "c"), params);

		Item item = new Item(1, "a", 2);
		assertEquals("INSERT INTO  t  ( seq , name , qty )  VALUES(?,?,?) ", QueryHelper.getInsertSQL("t", item));
		assertEquals("UPDATE  t   SET  seq =?, name =?, qty =? where seq=?",
				QueryHelper.getUpdateSQL("t", item, "where seq=?"));
		// A null or empty where clause becomes where 1=2, which matches no row.
		assertTrue(QueryHelper.getUpdateSQL("t", item, null).endsWith(" where 1=2"));
		assertEquals("DELETE FROM  t   where 1=2", QueryHelper.getDeleteSQL("t", ""));
	}

	/**
	 * Collects every seq value, then closes the result set.
	 */
	private static List<Long> seqs(ResultSet rs) throws Exception {
		List<Long> res = new ArrayList<Long>();
		while (rs.next()) {
			res.add(rs.getLong("seq"));
		}
		rs.close();
		return res;
	}
}
