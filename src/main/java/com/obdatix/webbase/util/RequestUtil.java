package com.obdatix.webbase.util;

import com.obdatix.commonlib.util.DateUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;

/**
 * <p>title:页面请求工具</p>
 * <p>descriptrion:页面请求工具类,用于获取页面请求中有关的值</p>
 */

public class RequestUtil {
    /**
     * 得到应用程序的路径
     *
     * request 请求对像
     * @return String
     */
    public static String getContextPath(HttpServletRequest request) {
        return request.getContextPath();
    }

    /**
     * 得到当前用户的账号
     *
     * @return String
     */
    public static String getUserCode(HttpServletRequest request) throws Exception {
            // A null and an empty user name both give "".
            if (request.getRemoteUser() != null && !"".equals(request.getRemoteUser())) {
                return request.getRemoteUser();
            } else {
                return "";
            }
    }

    /**
     * 将页面上提交的内容，自动组装到指定类的实例中
     *
     * @param request   请求对象
     * @param beanClass 目标类类名
     * @return T 目标类实例
     */
    public static <T> T beanMap(HttpServletRequest request,
                                      Class<T> beanClass) throws Exception {
        //声明目标类变量
        T bean = beanClass.newInstance();
        //将目标类变量属性映射到请求中
        Map<String, Object> params = new HashMap<String, Object>();
        // Parameter values are String arrays, and BeanUtils.populate converts them to the property
        // types.
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) request.getParameterMap()).entrySet()) {
            String name = String.valueOf(entry.getKey());
            // Names that reach the bean's class property are dropped, so populate never sets
            // values through getClass().
            if (!isClassProperty(name)) {
                params.put(name, entry.getValue());
            }
        }
        BeanUtils.populate(bean, params);
        return bean;
    }

    /**
     * True when any dotted segment, with an index or key suffix removed, equals class in any case.
     * "a.Class", "b[0].class" and "class(x)" match, "className" does not.
     */
    private static boolean isClassProperty(String name) {
        for (String part : name.split("\\.")) {
            int idx = part.indexOf('[');
            if (idx >= 0) {
                part = part.substring(0, idx);
            }
            idx = part.indexOf('(');
            if (idx >= 0) {
                part = part.substring(0, idx);
            }
            if ("class".equalsIgnoreCase(part.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从Parameter 中获得字符串,如果没有返回空字符。
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return String 如果不存在返回空
     */
    public static String getString(HttpServletRequest request, String paramName) {
        return getString(request, paramName, "");
    }

    /**
     * 从Parameter 中获得字符串,如果没有返回指定字符。
     *
     * @param request       请求对象
     * @param paramName     参数名
     * @param defaultString 如果为空返回的默认的字符。
     * @return String 如果不存在返回指定默认字符。
     */
    public static String getString(HttpServletRequest request, String paramName, String defaultString) {
        String temp = request.getParameter(paramName);
        if (temp == null) {
            temp = "";
        }
        else {
            temp = temp.trim();
        }
        // The literal text "null", after trimming, counts as missing.
        if (temp.equals("") || temp.equals("null")) {
            temp = defaultString;
        } else {
            // Single quotes are doubled only for values that are not the default, so O'Neil comes
            // back as O''Neil while defaultString is returned as given.
            temp = temp.replaceAll("'", "''");
        }
        return temp;
    }

    /**
     * 从Parameter 中获得字符串,如果没有返回空字符。
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return String 如果不存在返回空
     */
    public static String getAjaxString(HttpServletRequest request, String paramName) throws Exception {
        return getAjaxString(request, paramName, "");
    }

    /**
     * 从Parameter 中获得字符串,如果没有返回指定字符。
     *
     * @param request       请求对象
     * @param paramName     参数名
     * @param defaultString 如果为空返回的默认的字符。
     * @return String 如果不存在返回指定默认字符。
     */
    public static String getAjaxString(HttpServletRequest request,
            String paramName,
            String defaultString) throws Exception {
        String param = request.getParameter(paramName);
        // This decodes a second time after the container has. A plus sign becomes a space, and a
        // stray % throws IllegalArgumentException to the caller.
        String temp = param == null ? null : URLDecoder.decode(param,"UTF-8");
        if (temp == null) {
            temp = "";
        }
        else {
            temp = temp.trim();
        }
        if (temp.equals("") || temp.equals("null")) {
            temp = defaultString;
        } else {
            temp = temp.replaceAll("'", "''");
        }
        return temp;
    }

    /**
     * 从Attribute中获得字符串,如果没有返回空字符。
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return String 如果不存在返回空
     */
    public static String getAttributeString(HttpServletRequest request, String paramName) {
        return getAttributeString(request, paramName, "");
    }

    /**
     * 从Attribute中获得字符串,如果没有返回指定字符。
     *
     * @param request       请求对象
     * @param paramName     参数名
     * @param defaultString 如果为空返回的默认的字符。
     * @return String 如果不存在返回指定默认字符。
     */
    public static String getAttributeString(HttpServletRequest request, String paramName, String defaultString) {
        // An attribute that is not a String throws ClassCastException.
        String temp = (String) request.getAttribute(paramName);
        if (temp == null) {
            temp = "";
        }
        else {
            temp = temp.trim();
        }
        if (temp.equals("") || temp.equals("null")) {
            temp = defaultString;
        } else {
            temp = temp.replaceAll("'", "''");
        }
        return temp;
    }

    /**
     * 从Parameter 中获得整型,如果没有或者不符合转换规则返回0
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getInt 如果不存在返回0
     */
    public static int getInt(HttpServletRequest request, String paramName) {
        return getInt(request, paramName, 0);
    }

    /**
     * 从Parameter 中获得整型,如果没有或者不符合转换规则返回指定的默认整型
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @param deft 默认值
     * @return int 如果不存在返回指定默认整型
     */
    public static int getInt(HttpServletRequest request, String paramName, int deft) {
        int iRet = deft;
        try {
            String temp = getString(request, paramName);
            if (!temp.equals("")) {
                // Text that is not a number or is out of range, such as 3000000000, logs a stack
                // trace and yields deft.
                iRet = Integer.parseInt(temp);
            }
        } catch (NumberFormatException fe) {
            fe.printStackTrace();
        }
        return iRet;
    }

    /**
     * 从Attribute中获得整型,如果没有或者不符合转换规则返回0
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getAttributeInt 如果不存在返回0
     */
    public static int getAttributeInt(HttpServletRequest request, String paramName) {
        return getAttributeInt(request, paramName, 0);
    }

    /**
     * 从Attribute中获得整型，如果没有或者不符合转换规则返回指定指定默认整型
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getAttributeInt 如果不存在返回指定默认整型
     */
    public static int getAttributeInt(HttpServletRequest request, String paramName, int deft) {
        int iRet = deft;
        try {
            String temp = getAttributeString(request, paramName);
            if (!temp.equals("")) {
                iRet = Integer.parseInt(temp);
            }
        } catch (NumberFormatException fe) {
            fe.printStackTrace();
        }
        return iRet;
    }

    /**
     * 从Parameter 中获得长整型,如果没有或者不符合转换规则返回0
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getLong 如果不存在返回0
     */
    public static long getLong(HttpServletRequest request, String paramName) {
        return getLong(request, paramName, 0);
    }

    /**
     * 从Parameter 中获得长整型,如果没有或者不符合转换规则返回指定的默认长整型
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @param deft 默认值
     * @return long 如果不存在返回指定默认长整型
     */
    public static long getLong(HttpServletRequest request, String paramName, long deft) {
        long iRet = deft;
        try {
            String temp = getString(request, paramName);
            if (!temp.equals("")) {
                iRet = Long.parseLong(temp);
            }
        } catch (NumberFormatException fe) {
            fe.printStackTrace();
        }
        return iRet;
    }

    /**
     * 从Parameter 中获得浮点型,如果没有或者不符合转换规则返回0
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getDouble 如果不存在返回0
     */
    public static double getDouble(HttpServletRequest request, String paramName) {
        return getDouble(request, paramName, 0);
    }

    /**
     * 从Parameter 中获得浮点型,如果没有或者不符合转换规则返回指定的默认浮点型
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @param deft 默认值
     * @return getDouble 如果不存在返回指定默认浮点型
     */
    public static double getDouble(HttpServletRequest request, String paramName, double deft) {
        double iRet = deft;
        try {
            String temp = getString(request, paramName);
            if (!temp.equals("")) {
                // NaN and Infinity parse without error and are returned as they are.
                iRet = Double.parseDouble(temp);
            }
        } catch (NumberFormatException fe) {
            fe.printStackTrace();
        }
        return iRet;
    }

    /**
     * 从Parameter 中获得Timestamp类型,如果为空或者错误Timestamp类型则返回当前系统时间
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getTimestamp 如果不存在返回当前系统时间
     */
    public static Timestamp getTimestamp(HttpServletRequest request, String paramName) {
        // The current time is taken on every call, even when the parameter is present.
        return getTimestamp(request, paramName, DateUtils.getCurrentDT());
    }

    /**
     * 从Parameter 中获得Timestamp类型,如果为空或者错误Timestamp类型则返回参数指定的Timestamp
     *
     * @param request  请求对象
     * @param paramName 参数名
     * @param deft 默认值
     * @return getTimestamp 如果不存在返回参数指定的Timestamp
     */
    public static Timestamp getTimestamp(HttpServletRequest request, String paramName, Timestamp deft) {
        Timestamp temp = deft;
        try {
            String sTemp = getString(request, paramName);
            if (!sTemp.equals("")) {
                // Needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...]. A date without a time fails and
                // yields deft.
                temp = Timestamp.valueOf(sTemp);
            }
        } catch (IllegalArgumentException ie) {
            ie.printStackTrace();
        }
        return temp;
    }

    /**
     * 从Parameter 中获得Date(yyyy-MM-dd)类型,如果为空则返回null
     *
     * @param request   请求对象
     * @param paramName 参数名
     * @return getDate 如果不存在返回null
     */
    public static java.sql.Date getDate(HttpServletRequest request, String paramName) {
        String date = getString(request, paramName);
        if (date.equals(""))
            return null;
        // Text in another form throws IllegalArgumentException to the caller instead of giving
        // null. The format and reparse below return the same day.
        java.sql.Date d = Date.valueOf(date);
        SimpleDateFormat formattxt = new SimpleDateFormat(DateUtils.yyyy_MM_dd);
        return Date.valueOf(formattxt.format(d));
    }

    public static String getClientIpAddr(HttpServletRequest request) {
        // This header may hold a comma-separated list of addresses, which is returned whole. The
        // value unknown, in any case, counts as absent.
        String ip = request.getHeader("x-forwarded-for");
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
            ip = request.getRemoteAddr();
        }
        return ip ;
    }
}
