/*
 * Runs SQL through one shared DbUtils QueryRunner and turns the results into beans, scalar values,
 * lists or maps, and builds INSERT, UPDATE, SELECT, DELETE and COUNT statements from a bean's
 * fields or a table name. read and query choose a scalar or column handler when the target class
 * is listed in PrimitiveClasses or is a Java primitive, and a bean handler otherwise. The MySQL
 * and Oracle slice methods rewrite the SQL and append their two paging values after the caller's
 * parameters, then delegate to query or queryMap. For inserts and updates, getInsertSQL or
 * getUpdateSQL and getFieldsVal must be called with the same object and props, because both take
 * their order from getFields, so the placeholders and values line up. Failures are handled
 * unevenly: some methods wrap SQLException in RuntimeException, some print it and return null or
 * -1, and update and batch rethrow it.
 */
package com.obdatix.commonlib.db;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.MapHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

/**
 * 描述  数据库查询帮助类
 *
 */
public class QueryHelper {
    /**
     * Passing true tells the runner not to rely on the driver's parameter metadata, so a null
     * parameter is bound without asking the driver for its SQL type; the instance is shared by
     * every static method.
     */
    private static final QueryRunner _g_runner = new QueryRunner(true);// 支持参数元素为null的处理

    /**
     * 将查询结果转化成列表,BigInteger类型的值转换为Long
     *
     */
    private static final ColumnListHandler _g_columnListHandler = new ColumnListHandler() {
        @Override
        protected Object handleRow(ResultSet rs) throws SQLException {
            // The inherited handler reads column 1 of the current row, so only the first selected
            // column ends up in the list.
            Object obj = super.handleRow(rs);
            // BigInteger.longValue keeps only the low 64 bits, so a value beyond the long range
            // comes back changed rather than raising an error.
            if (obj instanceof BigInteger)
                return ((BigInteger) obj).longValue();
            return obj;
        }
    };
    /**
     * 将查询结果转换成单个值,BigInteger类型的值转换为Long
     *
     */
    private static final ScalarHandler _g_scaleHandler = new ScalarHandler() {
        @Override
        public Object handle(ResultSet rs) throws SQLException {
            // Yields the first column of the first row, or null when the result has no rows;
            // callers such as stat rely on that null.
            Object obj = super.handle(rs);
            if (obj instanceof BigInteger)
                return ((BigInteger) obj).longValue();
            return obj;
        }
    };

    /**
     * ResultSet 原始类型
     *
     */
    private static final List<Class<?>> PrimitiveClasses = new ArrayList<Class<?>>() {
        {
            // Boxed types outside this list, such as Boolean or Double, are not treated as
            // scalars, so read and query would map them as beans.
            add(Long.class);
            add(Integer.class);
            add(String.class);
            add(Date.class);
            add(java.sql.Date.class);
            add(Timestamp.class);
        }
    };

    /**
     * 判断指定的类型是否为ResultSet的原始类型
     *
     * @param cls
     * @return
     */
    private static final boolean _IsPrimitive(Class<?> cls) {
        // For example, int.class or Long.class returns true and selects the scalar or column
        // handler, while a bean class returns false and selects BeanHandler or BeanListHandler.
        return cls.isPrimitive() || PrimitiveClasses.contains(cls);
    }

    /**
     * 执行查询操作
     *
     * @param conn      数据库连接
     * @param beanClass 数据库查询结果对象
     * @param sql       查询语句
     * @param params    参数
     * @param <T>       查询结果实体
     * @return 返回T 表示查询结果
     */
    public static <T> T read(Connection conn, Class<T> beanClass, String sql,
                             Object... params) {
        try {
            // Returns null when there is no row, whichever handler is used; because of erasure, a
            // column type that differs from T, such as Integer for Long, only fails with
            // ClassCastException where the caller uses the value.
            return (T) _g_runner.query(conn, sql, _IsPrimitive(beanClass) ? _g_scaleHandler : new BeanHandler<T>(beanClass), params);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 执行列表查询
     *
     * @param conn      数据库连接
     * @param beanClass 数据库查询结果对象
     * @param sql       查询语句
     * @param params    参数
     * @param <T>       查询结果实体
     * @return 返回T 类型表示的集合
     */
    public static <T> List<T> query(Connection conn, Class<T> beanClass,
                                    String sql, Object... params) {
        try {
            // For a scalar class, every row contributes its first column; for a bean class,
            // columns are mapped onto the bean's properties by name.
            return (List<T>) _g_runner.query(conn, sql, _IsPrimitive(beanClass) ? _g_columnListHandler : new BeanListHandler<T>(beanClass), params);
        } catch (SQLException e) {
            // Unlike read, a failure here does not propagate: callers, including every slice
            // method that delegates here, receive null instead of a list.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 执行列表查询
     *
     * @param conn   数据库连接
     * @param sql    查询SQL语句
     * @param params 参数
     * @return 以Map为对应项的集合
     */
    public static List queryMap(Connection conn, String sql,
                                Object... params) {
        try {
            // Each row becomes a map from column name to value; on SQLException the result is
            // null, as in query.
            ResultSetHandler rsh = new MapListHandler();
            return (List) _g_runner.query(conn, sql, rsh, params);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询单个元素
     *
     * @param conn   数据库连接
     * @param sql    查询SQL语句
     * @param params 参数
     * @return 以Map形式返回的单个结果
     */
    public static Map queryOneMap(Connection conn, String sql,
                                  Object... params) {
        try {
            ResultSetHandler rsh = new MapHandler();
            // MapHandler converts only the first row and yields null when there are no rows.
            return (Map) _g_runner.query(conn, sql, rsh, params);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mysql数据库分页查询,参数为原始分页查询数据
     *
     * @param conn      数据库连接
     * @param beanClass 数据库查询结果对象
     * @param sql       分页查询SQL语句,不带LIMIT
     * @param page      页码
     * @param count     每页数量
     * @param params    参数
     * @param <T>       查询结果实体
     * @return 返回T 类型表示的集合
     */
    public static <T> List<T> query_sliceMySQL(Connection conn,
                                               Class<T> beanClass, String sql, int page, int count,
                                               Object... params) {
        // page and count may be zero but not negative: page 0 is read as page 1, and count 0 means
        // no row limit.
        if (page >= 0 && count >= 0) {
            // The offset is computed before count is replaced, so with count 0 it is 0 for any
            // page; for example, page 3 and count 10 give from = 20, i.e. LIMIT 20,10 returns rows
            // 21 to 30.
            int from = (page > 0 ? page - 1 : 0) * count;
            count = (count > 0 ? count : Integer.MAX_VALUE);
            // The copy keeps the caller's array untouched and adds two slots, because the offset
            // and the row count must bind after the caller's own placeholders.
            Object[] tmpObj = new Object[params.length + 2];
            System.arraycopy(params, 0, tmpObj, 0, params.length);
            tmpObj[params.length] = new Integer(from);
            tmpObj[params.length + 1] = new Integer(count);
            params = tmpObj;
            // The caller's SQL must not already end in a LIMIT clause, since one is appended here.
            return query(conn, beanClass, sql + " LIMIT ?,?", params);
        } else
            throw new IllegalArgumentException(
                    "Illegal parameter of 'page' or 'count', Must be positive.");
    }

    /**
     * MySQL 数据库分页查询,参数为原始分页查询数据
     *
     * @param conn   数据库连接
     * @param sql    分页查询SQL语句
     * @param page   页码
     * @param count  每页数量
     * @param params 参数
     * @return 查询结果集合
     */
    public static List query_sliceMySQLMap(Connection conn, String sql, int page, int count,
                                           Object... params) {
        // Applies the same paging rules and offset arithmetic as query_sliceMySQL, but returns one
        // map per row through queryMap.
        if (page >= 0 && count >= 0) {
            int from = (page > 0 ? page - 1 : 0) * count;
            count = (count > 0 ? count : Integer.MAX_VALUE);
            Object[] tmpObj = new Object[params.length + 2];
            System.arraycopy(params, 0, tmpObj, 0, params.length);
            tmpObj[params.length] = new Integer(from);
            tmpObj[params.length + 1] = new Integer(count);
            params = tmpObj;
            return queryMap(conn, sql + " LIMIT ?,?", params);
        } else
            throw new IllegalArgumentException(
                    "Illegal parameter of 'page' or 'count', Must be positive.");
    }

    /**
     * Oracle数据分页查询,参数为原始查询
     *
     * @param conn      数据库连接
     * @param beanClass 数据库查询结果类型
     * @param sql       分页查询SQL语句
     * @param startRow  开始行号
     * @param endRow    截止行号
     * @param params    参数
     * @param <T>       查询结果实体
     * @return 返回T类型表示的集合
     */
    public static <T> List<T> query_sliceOracle(Connection conn,
                                                Class<T> beanClass, String sql, int startRow, int endRow,
                                                Object... params) {
        if (startRow >= 0 && endRow >= 0) {
            // ROWNUM is numbered inside the inner query, so the outer filter on the alias RN can
            // cut off the start; the caller's SQL is wrapped and needs no paging clause of its
            // own.
            sql = "SELECT * FROM (SELECT ROWNUM RN, res.* FROM (" + sql
                    + ") res WHERE ROWNUM <=?) WHERE RN >=?";
            // Row numbers start at 1, so 0 is treated as 1; an endRow of 0 means no upper bound.
            startRow = (startRow > 0 ? startRow : 1);
            endRow = (endRow > 0 ? endRow : Integer.MAX_VALUE);
            Object[] tmpObj = new Object[params.length + 2];
            System.arraycopy(params, 0, tmpObj, 0, params.length);
            // endRow binds first because ROWNUM <=? appears before RN >=? in the wrapped SQL; for
            // example, startRow 11 and endRow 20 return rows 11 to 20 inclusive, each with an
            // extra RN column.
            tmpObj[params.length] = new Integer(endRow);
            tmpObj[params.length + 1] = new Integer(startRow);
            params = tmpObj;
            return query(conn, beanClass, sql, params);
        } else
            throw new IllegalArgumentException(
                    "Illegal parameter of 'startRow' or 'endRow', Must be positive.");
    }

    /**
     * Oracle数据库分页查询,参数为原始查询,序号从1开始
     *
     * @param conn    数据库连接
     * @param sql     分页查询SQL语句
     * @param startRow 起始序号
     * @param endRow   结束序号
     * @param params   参数
     * @return 查询结果集合
     */
    public static List query_sliceOracleMap(Connection conn, String sql, int startRow, int endRow, Object params) {
        // Wraps the single value in a one-element array; a null argument therefore binds as one
        // null parameter rather than as no parameters.
        return query_sliceOracleMap(conn, sql, startRow, endRow, new Object[]{params});
    }

    /**
     * Oracle数据库分页查询,参数为原始查询,序号从1开始
     *
     * @param conn    数据库连接
     * @param sql     分页查询SQL语句
     * @param startRow 起始序号
     * @param endRow   结束序号
     * @param params   参数
     * @return 查询结果集合
     */
    public static List query_sliceOracleMap(Connection conn, String sql, int startRow, int endRow, Object[] params) {
        // Same bounds, wrapping and parameter order as query_sliceOracle, returning maps through
        // queryMap.
        if (startRow >= 0 && endRow >= 0) {
            sql = "SELECT * FROM (SELECT ROWNUM RN, res.* FROM (" + sql
                    + ") res WHERE ROWNUM <=?) WHERE RN >=?";
            startRow = (startRow > 0 ? startRow : 1);
            endRow = (endRow > 0 ? endRow : Integer.MAX_VALUE);
            Object[] tmpObj = new Object[params.length + 2];
            System.arraycopy(params, 0, tmpObj, 0, params.length);
            tmpObj[params.length] = new Integer(endRow);
            tmpObj[params.length + 1] = new Integer(startRow);
            params = tmpObj;
            return queryMap(conn, sql, params);
        } else
            throw new IllegalArgumentException(
                    "Illegal parameter of 'startRow' or 'endRow', Must be positive.");
    }

    /**
     * 数据库分页
     *
     * @param conn      数据库连接
     * @param beanClass 数据库查询结果类型
     * @param sql       分页查询SQL语句
     * @param startRow  开始行号
     * @param endRow    截止行号
     * @param params    参数
     * @param <T>       查询结果实体
     * @return 返回T类型表示的集合
     */
    public static <T> List<T> query_slice(Connection conn, Class<T> beanClass,
                                          String sql, int startRow, int endRow, Object... params) {
        // Always uses the Oracle ROWNUM form, so SQL sent here must be valid for that dialect.
        return query_sliceOracle(conn, beanClass, sql, startRow, endRow, params);
    }

    /**
     * 数据统计
     *
     * @param conn   数据库连接
     * @param sql    统计SQL语句
     * @param params 参数
     * @return 以long 类型表示的统计结果
     */
    public static long stat(Connection conn, String sql, Object... params) {
        try {
            // The scalar handler has already turned a BigInteger into a Long, so the Number cast
            // covers that case as well.
            Number num = (Number) _g_runner.query(conn, sql, _g_scaleHandler, params);
            // -1 stands for both an empty result and, in the catch below, a failed query, so
            // callers cannot tell these apart by the value alone.
            return num != null ? num.longValue() : -1;
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 数据更新
     *
     * @param conn   数据库连接
     * @param sql    更新SQL语句
     * @param params 参数
     * @return 以int类型表示的SQL更新结果
     * @throws SQLException 异常
     */
    public static int update(Connection conn, String sql, Object... params)
            throws SQLException {
        try {
            // Returns the number of affected rows; the SQLException is rethrown unchanged to the
            // caller.
            return _g_runner.update(conn, sql, params);
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * 数据批量更新
     *
     * @param conn   数据库连接
     * @param sql    批量更新SQL语句
     * @param params 参数
     * @return 以int[]类型表示的批量SQL更新结果
     * @throws SQLException 异常
     */
    public static int[] batch(Connection conn, String sql, Object[][] params)
            throws SQLException {
        try {
            // Runs the statement once per row of params, and each element of the result is that
            // row's update count.
            return _g_runner.batch(conn, sql, params);
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * 取得查询结果的总行数
     *
     * @param conn   数据库连接
     * @param sql    SQL语句
     * @param params 参数
     * @return Long类型 指定SQL语句对应的行数
     */
    public static Long queryRowNum(Connection conn, String sql,
                                   Object... params) {
        try {
            // A fresh unconverted ColumnListHandler is used here, so the count arrives in the
            // driver's own numeric type and getLong normalises it by parsing its text.
            ResultSetHandler rsh = new ColumnListHandler();
            // The caller's SQL is wrapped as a subquery by getColSQL, so the count reflects
            // everything that SQL returns, including any paging clause it contains.
            Object obj = _g_runner.query(conn, getColSQL(sql), rsh,
                    params);
            if (obj != null) {
                List list = (List) obj;
                if (list.size() > 0)
                    return getLong(list.get(0));
            }
            // Reached when the count query yields no rows, and also when getLong cannot parse the
            // value, which it turns into 0 as well.
            return new Long(0L);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 将对象中所有declared 非静态属性的值取出并返回
     *
     * @param bean
     * @return
     */
    public static Object[] getFieldsVal(Object bean) {
        // Only fields declared on the object's own class are used; inherited fields are left out,
        // and each remaining field name must match a readable bean property.
        Field[] fields = getFields(bean);
        String[] s = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            s[i] = fields[i].getName();
        }
        return getFieldsVal(bean, s);
    }

    /**
     * 根据指定的属性描述取出实例对象中对应属性的值
     *
     * @param bean
     * @param properties
     * @return
     */
    public static Object[] getFieldsVal(Object bean,
                                        PropertyDescriptor[] properties) {
        // The values come back in the order of the descriptors, which is the placeholder order the
        // SQL builders use.
        Object[] params = new Object[properties.length];
        for (int i = 0; i < properties.length; i++) {
            PropertyDescriptor property = properties[i];
            Object value = null;
            Method method = property.getReadMethod();
            // A property with only a setter has no read method; its value cannot be taken, so the
            // whole call fails rather than binding a wrong value.
            if (method == null) {
                throw new RuntimeException("No read method for bean property "
                        + bean.getClass() + " " + property.getName());

            }
            try {
                // Each reflection failure is rethrown as a RuntimeException that names the getter.
                value = method.invoke(bean, new Object[0]);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Couldn't invoke method: " + method,
                        e);
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(
                        "Couldn't invoke method with 0 arguments: " + method, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Couldn't invoke method: " + method,
                        e);
            }
            params[i] = value;
        }
        return params;
    }

    /**
     * 根据指定的属性名称数组取出实例对象中各属性对应的值
     *
     * @param bean
     * @param propertyNames
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static Object[] getFieldsVal(Object bean, String[] propertyNames) {
        // 取得对应的对象属性描述
        PropertyDescriptor[] descriptors;
        try {
            // The descriptors include properties inherited from superclasses and the class
            // property derived from getClass.
            descriptors = Introspector.getBeanInfo(bean.getClass())
                    .getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new RuntimeException("Couldn't introspect bean "
                    + bean.getClass().toString(), e);
        }
        PropertyDescriptor[] sorted = new PropertyDescriptor[propertyNames.length];
        for (int i = 0; i < propertyNames.length; i++) {
            String propertyName = propertyNames[i];
            if (propertyName == null) {
                throw new NullPointerException(
                        "propertyName can't be null: " + i);
            }

            // A linear search per name, so the cost grows with the number of names times the
            // number of properties; the first match by exact, case-sensitive name wins.
            boolean found = false;
            for (int j = 0; j < descriptors.length; j++) {
                PropertyDescriptor descriptor = descriptors[j];
                if (propertyName.equals(descriptor.getName())) {
                    sorted[i] = descriptor;
                    found = true;
                    break;
                }
            }
            // A field with no matching getter, or a misspelt name, stops the whole lookup with
            // this exception.
            if (!found) {
                throw new RuntimeException(
                        "Couldn't find bean property: " + bean.getClass() + " "
                                + propertyName);

            }
        }
        return getFieldsVal(bean, sorted);
    }

    /**
     * 取出对象声明的所有非静态字段
     *
     * @param obj
     * @return
     */
    public static Field[] getFields(Object obj) {
        // Passing null selects the branch that returns every non-static declared field.
        return getFields(obj, null);
    }

    /**
     * 取出对象指定属性名称对应的字段
     *
     * @param obj
     * @param props
     * @return
     */
    public static Field[] getFields(Object obj, String[] props) {
        Field[] fields = null;
        // getDeclaredFields excludes inherited fields, so a subclass bean contributes only its own
        // fields.
        Field[] tmp = obj.getClass().getDeclaredFields();
        if (props != null) {
            fields = new Field[props.length];
            for (int j = 0; j < props.length; j++) {
                for (int i = 0; i < tmp.length; i++) {
                    // The result follows the order of props, not of declaration; a name with no
                    // declared field leaves that slot null, and static fields are not filtered out
                    // on this branch.
                    if (tmp[i].getName().equals(props[j])) {
                        fields[j] = tmp[i];
                    }
                }
            }
            return fields;
        } else {
            // 静态字段(如serialVersionUID)不是表字段
            List<Field> list = new ArrayList<Field>();
            for (int i = 0; i < tmp.length; i++) {
                // Drops static fields such as serialVersionUID so that they produce no column and
                // no value.
                if (!Modifier.isStatic(tmp[i].getModifiers())) {
                    list.add(tmp[i]);
                }
            }
            fields = list.toArray(new Field[list.size()]);
        }
        return fields;
    }

    /**
     * 取得对象插入表的SQL
     *
     * @param obj
     * @return
     */
    public static String getInsertSQL(String tableName, Object obj) {
        return getInsertSQL(tableName, obj, null);
    }

    /**
     * 取得带有属性名称的插入SQL
     *
     * @param tableName
     * @param obj
     * @param props
     * @return
     */
    public static String getInsertSQL(String tableName, Object obj,
                                      String[] props) {
        // Column names are taken as the Java field names, so each table column must be spelled
        // exactly like its field.
        Field[] fields = getFields(obj, props);
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ");
        sql.append(" " + tableName + " ");
        sql.append(" (");
        // For fields a and b on table t this builds INSERT INTO  t   ( a , b ) VALUES(?,?), with
        // one placeholder per column.
        for (int i = 0; i < fields.length; i++) {
            sql.append(" " + fields[i].getName() + " ");
            if (i < fields.length - 1) {
                sql.append(",");
            }
        }
        sql.append(") ");
        sql.append(" VALUES(");
        for (int i = 0; i < fields.length; i++) {
            sql.append("?");
            if (i < fields.length - 1) {
                sql.append(",");
            }
        }
        sql.append(") ");
        return sql.toString();
    }

    /**
     * 取得更新SQL
     *
     * @param tableName
     * @param obj
     * @param sWhere
     * @return
     */
    public static String getUpdateSQL(String tableName, Object obj,
                                      String sWhere) {
        // Passing null for props makes the SET list cover every non-static declared field.
        return getUpdateSQL(tableName, obj, sWhere, null);
    }

    /**
     * 取得带属性名称的更新SQL
     *
     * @param tableName
     * @param obj
     * @param sWhere
     * @param props
     * @return
     */
    public static String getUpdateSQL(String tableName, Object obj,
                                      String sWhere, String[] props) {
        // The SET placeholders come first, so any ? in sWhere binds after all field values, which
        // is how QueryOper.updateBean appends keyField as the last parameter.
        Field[] fields = getFields(obj, props);
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE ");
        sql.append(" " + tableName + "  ");
        sql.append(" SET ");
        for (int i = 0; i < fields.length; i++) {
            sql.append(" " + fields[i].getName() + " ");
            sql.append("=?");
            if (i < fields.length - 1) {
                sql.append(",");
            }
        }
        // sWhere is appended as given and must include the WHERE keyword itself; for example,
        // fields id and name with "WHERE id=?" yield UPDATE t SET id =?, name =? WHERE id=?.
        if (sWhere != null && !"".equals(sWhere)) {
            sql.append(" ");
            sql.append(sWhere);
        } else {
            // Without a condition the statement matches no rows, so an empty sWhere updates
            // nothing instead of every row.
            sql.append(" where 1=2");
        }
        return sql.toString();
    }

    /**
     * 取得查询SQL语句
     *
     * @param tableName
     * @param sWhere
     * @return
     */
    public static String getSelectSQL(String tableName, String sWhere) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ");
        sql.append(" " + tableName + "  ");
        // Unlike the update and delete builders, an empty condition here selects the whole table.
        if (sWhere != null && !"".equals(sWhere)) {
            sql.append(" ");
            sql.append(sWhere);
        }

        return sql.toString();
    }

    /**
     * 取得删除SQL
     *
     * @param tableName
     * @param sWhere
     * @return
     */
    public static String getDeleteSQL(String tableName, String sWhere) {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM ");
        sql.append(" " + tableName + "  ");
        if (sWhere != null && !"".equals(sWhere)) {
            sql.append(" ");
            sql.append(sWhere);
        } else {
            // As in getUpdateSQL, a missing condition makes the delete match no rows.
            sql.append(" where 1=2");
        }
        return sql.toString();
    }

    /**
     * 取得统计查询结果行数的SQL语句
     *
     * @param sql
     * @return
     */
    public static String getColSQL(String sql) {
        // The subquery gets the alias res because some databases require an alias for a derived
        // table in FROM.
        return "SELECT COUNT(*) FROM (" + sql + ") res";
    }

    /**
     * 取得整数
     *
     * @param obj
     * @return
     */
    public static Long getLong(Object obj) {
        // Works through the value's text, so a BigDecimal 5 parses as 5, while text such as 5.0
        // fails the pattern and yields 0; digit strings beyond the long range pass the pattern but
        // make Long.valueOf throw NumberFormatException.
        if (obj != null && isIntLong(obj + ""))
            return Long.valueOf(obj + "");
        return new Long(0L);
    }

    /**
     * 判断字符是否是整数
     *
     * @param str
     * @return
     */
    public static boolean isIntLong(String str) {
        // The pattern is compiled on every call and accepts an optional sign followed by any
        // number of digits.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 转化为字符串
     *
     * @param obj
     * @return
     */
    public static String[] objToStr(Object[] obj) {
        String[] arr = new String[obj.length];
        for (int i = 0; i < obj.length; i++) {
            // A null element becomes the four-character string "null", not a null entry.
            arr[i] = String.valueOf(obj[i]);
        }
        return arr;
    }
}
