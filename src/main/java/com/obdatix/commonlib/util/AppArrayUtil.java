package com.obdatix.commonlib.util;

import java.util.List;

/**
 * <p>
 * Title:AppArrayUtil
 * </p>
 * <p>
 * Description: 数组操作工具类
 * </p>
 * 
 */
public class AppArrayUtil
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
        // The first dimension is col. For example (2,3,"x") gives 2 arrays of 3 each, the reverse
        // of ArrayUtil.getStringArray.
        String[][] list = new String[col][row];
        for (int i = 0; i < col; i++)
        {
            for (int j = 0; j < row; j++)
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
        // Null or zero-length input gets a new filled array; any other array is returned as is.
        if (checkArray(list))
        {
            return list;
        }
        else
        {
            return getStringArray(col, row, val);
        }
    }

    /**
     * 获取截取的数组
     * 
     * @param obj
     *            待拆分数组
     * @param list
     *            返回集合
     * @param arrLength
     *            拆分长度
     */
    public static void getArrSubToList(Object[][] obj, List list, int arrLength)
            throws Exception
    {
        int n = 0;
        // Rounds the chunk count up. For example 10 rows split by 3 give 4 chunks of 3, 3, 3 and
        // 1. An arrLength of 0 throws ArithmeticException.
        if (obj.length % arrLength == 0)
            n = obj.length / arrLength;
        else
            n = (obj.length / arrLength) + 1;
        for (int i = 0; i < n; i++)
            list.add(getSubArray(obj, i * arrLength, arrLength));
    }

    /**
     * 获取截取的数组
     * 
     * @param params
     *            待拆分的数组
     * @param startIndex
     *            开始下标
     * @param arrLength 
     *            拆分长度
     * @return 截取后的数组，开始下标越界时返回null
     * @throws Exception
     */
    public static Object[][] getSubArray(Object[][] params, int startIndex,
            int arrLength) throws Exception
    {
    	// Shortens the last chunk. For example length 10, start 9, length 3 copies 1 row.
    	if(params.length < startIndex + arrLength) {
    		arrLength = params.length - startIndex;
    	}
        // A start equal to the length yields an empty array.
        if (params.length < startIndex)
        {
            return null;
        }
        Object[][] obj = new Object[arrLength][];
        // Copies row references only; the returned chunks share rows with params.
        System.arraycopy(params, startIndex, obj, 0, arrLength);

        return obj;
    }
}
