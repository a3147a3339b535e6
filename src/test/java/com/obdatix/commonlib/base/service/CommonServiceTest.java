/*
 * Runs CommonService and the common DAO chosen by DB_TYPE against MariaDB. setUp drops and
 * recreates t_item before each test, so every test starts from an empty table. The tests cover
 * bean and map CRUD, row counts, paged slices through a fresh PageController, and top-N lists
 * through the Oracle DAO on TestDb.oracleConn().
 */
package com.obdatix.commonlib.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdatix.commonlib.base.PageController;
import com.obdatix.commonlib.base.dao.CommonDAOImpl;
import com.obdatix.commonlib.base.dao.MysqlCommonDAOImpl;
import com.obdatix.commonlib.base.dao.ObjectDAOFactory;
import com.obdatix.commonlib.base.dao.OracleCommonDAOImpl;
import com.obdatix.commonlib.db.QueryHelper;
import com.obdatix.test.Item;
import com.obdatix.test.TestDb;
import com.obdatix.webbase.config.AppConfig;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Generic CRUD on MariaDB through CommonService and the DB_TYPE DAO.
 */
public class CommonServiceTest {
	@Before
	public void setUp() throws Exception {
		TestDb.bind();
		TestDb.exec("DROP TABLE IF EXISTS t_item",
				"CREATE TABLE t_item (seq BIGINT PRIMARY KEY, name VARCHAR(20), qty INT)");
	}

	@Test
	public void beanIsAddedReadEditedListedCountedAndDeleted() throws Exception {
		CommonService svc = new CommonService();
		assertEquals(1, svc.itemAdd(TestDb.conn(), "t_item", new Item(1, "a", 2)));
		// The key "1" given as text matches the seq value used at insert.
		Item item = svc.itemRead(TestDb.conn(), "t_item", "1", Item.class);
		assertEquals("a", item.getName());
		item.setName("b");
		assertEquals(1, svc.itemEdit(TestDb.conn(), "t_item", "1", item));
		assertEquals("b", svc.getAllItemList(TestDb.conn(), "t_item", Item.class).get(0).getName());
		// The trailing arguments bind the ? placeholders of the where clause.
		assertEquals(1, svc.getItemList(TestDb.conn(), "t_item", "qty = ?", Item.class, 2).size());
		assertEquals(Long.valueOf(1), svc.getRowNum(TestDb.conn(), "t_item", "name = ?", "b"));
		assertEquals(1, svc.itemDel(TestDb.conn(), "t_item", "1"));
		// getRowNum also accepts a complete select and counts the rows it returns.
		assertEquals(Long.valueOf(0), svc.getRowNum(TestDb.conn(), "select * from t_item"));
		// a failed insert rolls back and gives -1
		assertEquals(-1, svc.itemMapAdd(TestDb.conn(), "t_item", map("nope", 1)));
	}

	@Test
	public void mapRowIsAddedReadEditedListedAndDeleted() throws Exception {
		CommonService svc = new CommonService();
		Map row = map("seq", 2);
		row.put("name", "m");
		row.put("qty", 5);
		assertEquals(1, svc.itemMapAdd(TestDb.conn(), "t_item", row));
		assertEquals("m", svc.itemMapRead(TestDb.conn(), "t_item", "2").get("name"));
		// Map edits take an explicit where clause whose ? is bound to the key argument "2".
		assertEquals(1, svc.itemMapEdit(TestDb.conn(), "t_item", "where seq=?", "2", map("name", "n")));
		// without a where clause nothing is updated
		assertEquals(0, svc.itemMapEdit(TestDb.conn(), "t_item", "", map("name", "x")));
		List rows = svc.getItemMapList(TestDb.conn(), "select * from t_item where qty=?", 5);
		assertEquals("n", ((Map) rows.get(0)).get("name"));
		assertEquals(1, svc.itemDel(TestDb.conn(), "t_item", "where seq=?", 2));
		// A row that is not found reads as null instead of throwing.
		assertNull(svc.itemMapRead(TestDb.conn(), "t_item", "2"));
	}

	@Test
	public void slicesReadTheSecondPage() throws Exception {
		fill(35);
		CommonDAOImpl dao = ObjectDAOFactory.getDAO("com.obdatix.commonlib.", "base", "Common");
		assertTrue(dao instanceof MysqlCommonDAOImpl);
		dao.setPageController(new PageController());
		// fill(35) gives qty 0 to 34, so qty >= 0 keeps every row. Page "2" at 15 rows per page
		// then returns seq 16 to 30.
		List<Item> items = dao.getSliceList(TestDb.conn(), new StringBuffer("select * from t_item"), "qty >= ?",
				"order by seq", Item.class, "", "2", 0);
		assertEquals(15, items.size());
		assertEquals(Long.valueOf(16), items.get(0).getSeq());
		assertEquals(Long.valueOf(30), items.get(14).getSeq());
		// The DAO writes the total and the current page back into the controller it was given.
		PageController pc = dao.getPageController();
		assertEquals(35, pc.getTotalRowsAmount());
		assertEquals(2, pc.getCurrentPage());

		// A new DAO and controller are used because a PageController keeps the first total it is
		// given.
		dao = ObjectDAOFactory.getDAO("com.obdatix.commonlib.", "base", "Common");
		dao.setPageController(new PageController());
		// A null where clause reads the whole table.
		List rows = dao.getSliceMapList(TestDb.conn(), "t_item", null, "order by seq", "", "2");
		assertEquals(15, rows.size());
		assertEquals(16L, ((Map) rows.get(0)).get("seq"));
		assertEquals(30L, ((Map) rows.get(14)).get("seq"));
	}

	@Test
	public void topListsWithOracleDao() throws Exception {
		fill(5);
		// DB_TYPE Oracle makes getDAO return the Oracle class. The static value stays set for
		// later tests.
		AppConfig.DB_TYPE = "Oracle";
		CommonDAOImpl dao = ObjectDAOFactory.getDAO("com.obdatix.commonlib.", "base", "Common");
		assertTrue(dao instanceof OracleCommonDAOImpl);
		List<Item> items = dao.getTopList(TestDb.oracleConn(), new StringBuffer("select * from t_item"), null,
				"order by seq", 3, Item.class);
		assertEquals(3, items.size());
		assertEquals(Long.valueOf(3), items.get(2).getSeq());
		List<Map> rows = dao.getTopMapList(TestDb.oracleConn(), new StringBuffer("select * from t_item"),
				"qty > ?", "order by seq", 2, 1);
		assertEquals(2, rows.size());
		assertEquals(4L, rows.get(1).get("seq"));
	}

	/**
	 * Row i, counting from 0, gets seq i+1, name "n"+(i+1) and qty i. batch returns one update
	 * count per row.
	 */
	static void fill(int n) throws Exception {
		Object[][] params = new Object[n][];
		for (int i = 0; i < n; i++) {
			params[i] = new Object[] {i + 1, "n" + (i + 1), i};
		}
		try (Connection conn = TestDb.conn()) {
			assertEquals(n, QueryHelper.batch(conn, "insert into t_item (seq, name, qty) values (?, ?, ?)", params).length);
		}
	}

	private static Map map(String key, Object val) {
		Map m = new HashMap();
		m.put(key, val);
		return m;
	}
}
