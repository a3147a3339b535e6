package com.obdatix.commonlib.util;

/**
 * <p>
 * Title:ArrayUtil
 * </p>
 * <p>
 * Description: 数组操作工具类
 * </p>
 * 
 */
public class ArrayUtil
{

    /**
     * 判断数组是否为空
     * 
     * @param list
     *            集合
     * @return false: 为空 true:不为空
     * @throws Exception
     */
    public static boolean checkArray(String[][] list) throws Exception
    {
        // A non-empty array of empty rows still counts as not empty.
        if (list == null || list.length <= 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * 创建固定宽度初始化值的数组
     * 
     * @param col
     *            列
     * @param row
     *            行
     * @param val
     *            值
     * @return 返回初始化后集合
     * @throws Exception
     */
    public static String[][] getStringArray(int col, int row, String val)
            throws Exception
    {
        // The first dimension is row. For example (3,2,"x") gives 2 rows of 3, the reverse of
        // AppArrayUtil.getStringArray.
        String[][] list = new String[row][col];
        for (int i = 0; i < row; i++)
        {
            for (int j = 0; j < col; j++)
            {
                list[i][j] = val;
            }
        }
        return list;
    }

    /**
     * 判断数组是否为空
     * 
     * @param list
     *            数组
     * @param col
     *            列
     * @param row
     *            行
     * @param val
     *            值
     * @return 数组, 为空：会新建数组，不为空直接返回
     * @throws Exception
     */
    public static String[][] getStringArray(String[][] list, int col, int row,
            String val) throws Exception
    {
        // Null or zero-length input gets a new array; anything else is returned unchanged.
        if (checkArray(list))
        {
            return list;
        }
        else
        {
            return getStringArray(col, row, val);
        }
    }
}
