package com.obdatix.webbase.action;

import com.obdatix.commonlib.base.AppCommand;
import com.obdatix.commonlib.base.BaseHelper;
import com.obdatix.commonlib.base.ObjectFactory;
import com.obdatix.webbase.config.AppConfig;
import com.obdatix.webbase.util.RequestUtil;
import com.obdatix.webbase.util.SysInfo;

import java.io.IOException;
import java.sql.SQLException;
import java.util.TimeZone;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 负责所有Action的调度，自构造调度系统
 */

public class AppMain extends HttpServlet {

  public AppMain() {
  }

  /**
   * Initialization of the servlet. <br>
   *
   * @throws ServletException if an error occure
   */
  public void init() throws ServletException {

  }

  /**
   * Destruction of the servlet. <br>
   */
  public void destroy() {
  }

  /**
   * The doGet method of the servlet. <br>
   *
   *
   * @param request the request send by the client to the server
   * @param response the response send by the server to the client
   * @throws ServletException if an error occurred
   * @throws IOException if an error occurred
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
    execute(request, response, "GET");

  }

  /**
   * The doPost method of the servlet. <br>
   *
   *
   * @param request the request send by the client to the server
   * @param response the response send by the server to the client
   * @throws ServletException if an error occurred
   * @throws IOException if an error occurred
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws
      ServletException, IOException {
    execute(request, response, "POST");
  }

  /**
   * 命令的请求返回处理
   * @param request
   * @param response
   * @param requestMethod
   */
  public void execute(HttpServletRequest request, HttpServletResponse response,
                      String requestMethod) {
    String page = null;
    AppCommand cmd = null;
    try {
      // Runs on every request, before any AppConfig field is read below.
      AppConfig.initConfigDefault();

      // TimeZone.setDefault changes the time zone for the whole JVM, not just this request. An
      // empty TIME_ZONE leaves it unchanged.
      if (!"".equals(AppConfig.TIME_ZONE)) {
        TimeZone time = TimeZone.getTimeZone(AppConfig.TIME_ZONE);
        TimeZone.setDefault(time);
      }

      response.setContentType(AppConfig.CONTENT_TYPE);
      BaseHelper bhelper = (BaseHelper) ObjectFactory.getClass(AppConfig.APP_HELPER);
      String serviceId = RequestUtil.getString(request, AppConfig.SERVICE);
      // The service id is taken from the AppConfig.SERVICE parameter. When that is empty it falls
      // back to "s", then to "service".
      if ("".equals(serviceId)) {
        serviceId = RequestUtil.getString(request, "s");
        if ("".equals(serviceId)) {
          serviceId = RequestUtil.getString(request, AppCommand.PARAM_NAME_SUBFID);
        }
      }

      cmd = bhelper.getHelper(serviceId);

      // A false result from init ends the request with nothing further written here.
      if (!cmd.init(request, response)) {
        return;
      }
      page = cmd.execute(request, response, this.getServletConfig(), requestMethod);

      // "CloseWindow" must match case exactly; "None" matches in any case and ends the request
      // silently. Any other value is forwarded as a path, and null reports that no page was found.
      if (page != null) {
        if (page.equals(AppCommand.FORWORD_CLOSEWINDOW)) {
          SysInfo.closeWindow(response);
          return;
        }
        else if (page.equalsIgnoreCase(AppCommand.FORWORD_DONENONE)) {
          return;
        }
        else {
          forward(request, response, page);
        }
      }
      else {
        SysInfo.info(response, "没有找到要跳转的页面!");
      }

    }
    catch (SQLException sqle) {
      sqle.printStackTrace();
      SysInfo.info(response, sqle.getMessage());
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      SysInfo.info(response, ioe.getMessage());
    }
    catch (AppException appe) {
      appe.printStackTrace();
      SysInfo.info(response, appe.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      SysInfo.info(response, e.getMessage());
    }
  }

  /**
   * Forward failures are reported to the client through SysInfo.info instead of being thrown.
   */
  public void forward(HttpServletRequest request, HttpServletResponse response, String url) {
    try{
      RequestDispatcher rd = request.getRequestDispatcher(url);
      rd.forward(request, response);
    }
    catch (IOException ioe){
      ioe.printStackTrace();
      SysInfo.info(response,"页面跳转IO异常:"+ioe.getMessage());
    }
    catch(ServletException se){
      se.printStackTrace();
      SysInfo.info(response,"页面跳转出错了:"+se.getMessage());
    }
  }

}
