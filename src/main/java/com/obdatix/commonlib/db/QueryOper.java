package com.obdatix.commonlib.db;

import com.obdatix.commonlib.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 说明:数据库查询操作
 *
 */
public class QueryOper {

    /**
     * 查询一个实体元素出来
     *
     * @param conn    数据库连接
     * @param beanClass 将查询结果转化成的实体对象
     * @param sql       查询SQL语句
     * @param params    SQL语句中的参数
     * @return 指定的实体对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T read(Connection conn, Class<T> beanClass,
                             String sql, Object... params) {
        return QueryHelper.read(conn, beanClass, sql, params);
    }

    /**
     * 查询列表
     *
     * @param conn
     * @param beanClass
     * @param sql
     * @param params
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> query(Connection conn, Class<T> beanClass,
                                    String sql, Object... params) {
        return QueryHelper.query(conn, beanClass, sql, params);
    }

    /**
     * 查询list的数据，适合oracle
     *
     * @param conn
     * @param beanClass
     * @param sql
     * @param startRow
     * @param endRow
     * @param params
     * @return
     */
    public static <T> List<T> query_slice(Connection conn, Class<T> beanClass,
                                          String sql, int startRow, int endRow, Object... params) {
        return QueryHelper.query_slice(conn, beanClass, sql, startRow, endRow, params);
    }

    /**
     * 更新一个实体对象,数据库表字段名字段需要和实体对象中定义的变量名称完全一样
     *
     * @param conn
     * @param tableName
     * @param sWhere
     * @param obj
     * @return
     * @throws java.sql.SQLException
     */
    public static int updateBean(Connection conn, String tableName,
                                 String sWhere, Object obj) throws SQLException {
        return QueryHelper.update(conn, QueryHelper.getUpdateSQL(tableName, obj,
                sWhere), QueryHelper.getFieldsVal(obj));
    }

    /**
     * 根据指定的属性集,更新一个实体对象,数据库表字段名字段需要和实体对象中定义的变量名称完全一样
     *
     * @param conn
     * @param tableName
     * @param sWhere
     * @param obj
     * @param props
     * @return
     * @throws java.sql.SQLException
     */
    public static int updateBean(Connection conn, String tableName,
                                 String sWhere, Object obj, String[] props) throws SQLException {
        return QueryHelper.update(conn, QueryHelper.getUpdateSQL(tableName, obj,
                sWhere, props), QueryHelper.getFieldsVal(obj, props));
    }

    /**
     * 更新一个实体对象,数据库表字段名字段需要和实体对象中定义的变量名称完全一样，最后一个参数做为where的参数
     *
     * @param conn
     * @param tableName
     * @param sWhere
     * @param obj
     * @param keyField  最后一个参数做为where的参数
     * @return
     * @throws java.sql.SQLException
     */
    public static int updateBean(Connection conn, String tableName,
                                 String sWhere, Object obj, String keyField) throws SQLException {
        Object[] params = QueryHelper.getFieldsVal(obj);
        Object[] tmpObj = new Object[params.length + 1];
        System.arraycopy(params, 0, tmpObj, 0, params.length);
        tmpObj[params.length] = keyField;
        params = tmpObj;
        return QueryHelper.update(conn, QueryHelper.getUpdateSQL(tableName, obj,
                sWhere), params);
    }

    /**
     * 更新一个实体对象,数据库表字段名字段需要和实体对象中定义的变量名称完全一样，最后一个参数做为where的参数
     *
     * @param conn
     * @param tableName
     * @param sWhere
     * @param obj
     * @param keyField  最后一个参数做为where的参数
     * @return
     * @throws java.sql.SQLException
     */
    public static int updateBean(Connection conn, String tableName,
                                 String sWhere, Object obj, String[] props, String keyField)
            throws SQLException {
        Object[] params = QueryHelper.getFieldsVal(obj, props);
        Object[] tmpObj = new Object[params.length + 1];
        System.arraycopy(params, 0, tmpObj, 0, params.length);
        tmpObj[params.length] = keyField;
        params = tmpObj;
        return QueryHelper.update(conn, QueryHelper.getUpdateSQL(tableName, obj,
                sWhere, props), params);
    }

    /**
     * 更新Map对象
     *
     * @param conn      数据库连接
     * @param tableName 表名
     * @param sWhere    WHERE子句
     * @param map
     * @return
     * @throws java.sql.SQLException
     */
    @SuppressWarnings({"unused", "rawtypes"})
    public static int updateMap(Connection conn, String tableName,
                                String sWhere, Map map) throws SQLException {
        return updateMap(conn, tableName, sWhere, null, map);
    }

    /**
     * 更新Map对象
     *
     * @param conn      数据库连接
     * @param tableName 表名
     * @param sWhere    WHERE子句
     * @return
     * @throws java.sql.SQLException
     */
    @SuppressWarnings({"unused", "rawtypes"})
    public static int updateMap(Connection conn, String tableName,
                                String sWhere, String keyField, Map map) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ");
        sql.append(" " + tableName + "  ");
        sql.append(" SET ");
        List list = new ArrayList();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            sql.append(" " + pairs.getKey() + "=?,");
            list.add(pairs.getValue());
        }

        sql.deleteCharAt(sql.length() - 1);
        if (sWhere != null && !"".equals(sWhere)) {
            sql.append(" ");
            sql.append(sWhere);
            if (!StringUtil.isNull(keyField)) {
                list.add(keyField);
            }
        } else {
            sql.append(" where 1=2");
        }
        return QueryHelper.update(conn, sql.toString(), list.toArray());
    }

    /**
     * 插入一个实体对象
     *
     * @param conn
     * @param tableName
     * @param obj
     * @return
     * @throws java.sql.SQLException
     */
    public static int insertBean(Connection conn, String tableName, Object obj)
            throws SQLException {
        return QueryHelper.update(conn, QueryHelper.getInsertSQL(tableName, obj),
                QueryHelper.getFieldsVal(obj));
    }

    /**
     * 插入一个实体对象
     *
     * @param conn
     * @param tableName
     * @param obj
     * @param props
     * @return
     * @throws java.sql.SQLException
     */
    public static int insertBean(Connection conn, String tableName,
                                 Object obj, String[] props) throws SQLException {
        return QueryHelper.update(conn, QueryHelper.getInsertSQL(tableName, obj,
                props), QueryHelper.getFieldsVal(obj, props));
    }

    /**
     * 插入Map对象
     *
     * @param conn      数据库连接
     * @param tableName 表名
     * @param map       map 对象
     * @return
     * @throws java.sql.SQLException
     */
    @SuppressWarnings({"rawtypes", "unused"})
    public static int insertMap(Connection conn, String tableName, Map map)
            throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        sql.append(" " + tableName + " ");
        sql.append(" (");
        List list = new ArrayList();
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            sql.append(" " + pairs.getKey() + ",");
            list.add(pairs.getValue());
        }
        sql.deleteCharAt(sql.length() - 1);
        sql.append(") ");
        sql.append(" VALUES(");
        for (int i = 0; i < list.size(); i++) {
            sql.append("?,");
        }
        sql.deleteCharAt(sql.length() - 1);
        sql.append(") ");
        return QueryHelper.update(conn, sql.toString(), list.toArray());
    }

    /**
     * 删除数据,根据WHERE子句进行删除
     *
     * @param conn
     * @param tableName
     * @param sWhere
     * @param params
     * @return
     * @throws java.sql.SQLException
     */
    public static int delete(Connection conn, String tableName, String sWhere,
                             Object... params) throws SQLException {
        return QueryHelper.update(conn, "DELETE FROM " + tableName + " "
                + sWhere, params);
    }
}
