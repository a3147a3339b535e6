/*
 * Writes complete small responses: an HTML message page, a page whose script closes the window, or
 * a raw JSON string. All three go through write, which sets the content type and then writes and
 * flushes the text through the response writer.
 */
package com.obdatix.webbase.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * <p>title:系统信息输出</p>
 * <p>descriptrion:向客户端输出提示信息、关闭窗口脚本和JSON信息</p>
 */
public class SysInfo {
    /**
     * 以HTML页面输出提示信息
     *
     * @param response 响应对象
     * @param msg 提示信息, 为null时输出空信息页面
     */
    public static void info(HttpServletResponse response, String msg) {
        // The message is HTML-escaped, so text such as <b> is shown literally instead of being
        // rendered.
        write(response, "text/html; charset=UTF-8", "<html><head><meta charset=\"UTF-8\"/><title>系统信息</title></head><body><p>"
                + escapeHtml(msg) + "</p></body></html>");
    }

    /**
     * 输出关闭当前窗口的脚本
     *
     * @param response 响应对象
     */
    public static void closeWindow(HttpServletResponse response) {
        write(response, "text/html; charset=UTF-8",
                "<html><body><script type=\"text/javascript\">window.opener=null;window.close();</script></body></html>");
    }

    /**
     * 输出JSON信息
     *
     * @param response 响应对象
     * @param json JSON字符串
     */
    public static void responseJsonMsg(HttpServletResponse response, String json) {
        write(response, "application/json; charset=UTF-8", json);
    }

    private static void write(HttpServletResponse response, String contentType, String text) {
        try {
            // The content type is set before getWriter is called, because the writer's charset is
            // fixed when it is obtained.
            response.setContentType(contentType);
            PrintWriter out = response.getWriter();
            out.write(text);
            out.flush();
        } catch (IOException ioe) {
            // A failed write is only printed, and the caller gets no signal.
            ioe.printStackTrace();
        }
    }

    private static String escapeHtml(String s) {
        if (s == null) {
            return "";
        }
        // The ampersand is replaced first so the entities added next are not escaped again. Single
        // quotes are left as they are.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
