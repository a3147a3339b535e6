/*
 * Collects positional SQL parameters, each with a type code from the TYPE_ constants, in the order
 * they are added. Each add method stores its value and type under the current index as a decimal
 * string key and then advances num, so entries run from 0 to size() - 1. Readers take them back by
 * index through getObject, getValue, getBinary and getType, and clear resets the store.
 */
package com.obdatix.commonlib.db;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * 说明 : SQL辅助对象
 *
 */
public class SQLPara {
	/**
	 * 数据库字段类型-VARCHAR 此类别对应 java类应为String
	 */
	public final static int TYPE_VARCHAR = 0;
	/**
	 * 数据库字段类型 INTEGER 此类别对应 java类应为Integer
	 */
	public final static int TYPE_INTEGER = 1;
	/**
	 * 数据库字段类型-DATETIME 此类别对应java类应为Date
	 */
	public final static int TYPE_DATETIME = 2;
	/**
	 * 数据库字段类型 ,二进制数据 对应java 类应为InputStream
	 */
	public final static int TYPE_BINARY = 3;
	
	/**
	 * 根据类型设置参数对象
	*/
	public final static int TYPE_OBJECT = 4;

	/**
	 * 根据类型设置Long型数据
	*/
	public final static int TYPE_LONG = 5;

	/**
	 * 根据类型设置Double型数据
	*/
	public final static int TYPE_DOUBLE = 6;

	/**
	 * 参数对照表
	 */
	private Hashtable values = new Hashtable();

	/**
	 * 类型对照表
	 */
	private Hashtable types = new Hashtable();

	/**
	 * SQL参数个数 SQL中?的个数
	 */
	private int num = 0;

	/**
	 * 增加对象参数 默认为对象参数
	 */
	public void addObject(Object value) {
		// Hashtable rejects null values, so passing null throws NullPointerException and neither
		// map nor num changes.
		values.put(String.valueOf(num), value);
		types.put(String.valueOf(num), String.valueOf(TYPE_OBJECT) );
		num++;
	}

	/**
	 * 增加指定类型的对象参数
	 */
	public void addObject(Object value, int type) {
		values.put(String.valueOf(num), value);
		types.put(String.valueOf(num), String.valueOf(type) );
		num++;
	}

	/**
	 * The type is stored as the text of the int code and parsed back by getType.
	 */
	public void add(String value) {
		values.put(String.valueOf(num), value);
		types.put(String.valueOf(num), String.valueOf(TYPE_VARCHAR));
		num++;
	}
	
	public void add(SQLPara para){
		// The size is fixed before the loop, so adding an instance to itself duplicates its
		// entries once rather than looping forever.
		int iSize = para.size();
		for (int i=0; i<iSize; i++){
			Object obj = para.getObject(i);
			int iType = para.getType(i);
			addObject(obj, iType);
		}
	}

	public void add(String value, int type) {
		values.put(String.valueOf(num), value);
		types.put(String.valueOf(num), String.valueOf(type));
		num++;
	}

	public void addBinary(InputStream stream) {
		values.put(String.valueOf(num), stream);
		types.put(String.valueOf(num), String.valueOf(TYPE_BINARY));
		num++;
	}

	public int size() {
		return num;
	}

	public InputStream getBinary(int i) {
		return (InputStream) values.get(String.valueOf(i));
	}

	/**
	 * Casts to String, so reading an index that holds a stream or another object throws
	 * ClassCastException.
	 */
	public String getValue(int i) {
		return (String) values.get(String.valueOf(i));
	}

	public Object getObject(int i) {
		return values.get(String.valueOf(i));
	}

	/**
	 * An index with no entry gives a null string, which Integer.parseInt rejects with
	 * NumberFormatException.
	 */
	public int getType(int i) {
		return Integer.parseInt((String) types.get(String.valueOf(i)));
	}

	public void clear() {
		values.clear();
		types.clear();
		num = 0;
	}
 protected void finalize() throws Throwable {
		clear();
	}
	public String toString() {
		StringBuffer sb = new StringBuffer("");
		sb.append("SQLPara={\n");
		// Lists the entries in index order, one per line, showing each value and its stored type
		// code.
		for (int i = 0; i < num; i++) {
			sb.append("Param[" + i + "] Value=" + values.get(String.valueOf(i))
					+ "\t");
			sb.append("Type=" + types.get(String.valueOf(i)) + "\n");
		}
		sb.append("}\n");
		return sb.toString();
	}
}
