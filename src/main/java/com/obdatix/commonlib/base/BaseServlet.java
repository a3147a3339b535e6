/*
 * Base servlet that sends GET and POST through one service method. That method stores the current
 * request and response in per-thread holders, calls the subclass's doHandle, and clears the
 * holders afterwards. Every helper reads those holders: the parameter converters, the attribute
 * access by Scope, forward and redirect, and the text, HTML, XML and JSON writers. So these
 * helpers are only usable on a thread that is inside service. Outside it, getRequest and
 * getResponse return null.
 */
package com.obdatix.commonlib.base;

import com.obdatix.commonlib.util.DateUtils;
import com.obdatix.commonlib.util.StringUtils;

import java.io.IOException;
import java.util.Date;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public abstract class BaseServlet extends HttpServlet {

	// One servlet instance serves all requests, so each thread keeps its own request and response.
	protected final ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();
	
	protected final ThreadLocal<HttpServletResponse> response = new ThreadLocal<HttpServletResponse>();
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		// Both verbs go to the same handling, so subclasses do not branch on the HTTP method.
		service(req, resp);
	}
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		service(req, resp);
	}
	
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		
		// Set before doHandle because every helper below reads the request and response through
		// these per-thread fields.
		this.request.set(req);
		this.response.set(resp);
		try {
			doHandle();
		} finally {
			// Removing the values in finally stops a pooled container thread from carrying this
			// request into the next one, even when doHandle throws.
			this.request.remove();
			this.response.remove();
		}
	}
	
	public abstract void doHandle();
	
	public String getParameter(String paramName) {
		return getRequest().getParameter(paramName);
	}
	
	public String[] getParameterValues(String paramName) {
		return getRequest().getParameterValues(paramName);
	}
	
	public Long getLongParameter(String paramName) {
		String paramValue = getParameter(paramName);
		// The conversion, including what happens on a missing or malformed value, is left to
		// StringUtils.
		return StringUtils.toLong(paramValue);
	}
	
	public Long[] getLongParameterValues(String paramName) {
		String[] paramValues = getParameterValues(paramName);
		return StringUtils.toLong(paramValues);
	}
	
	public Integer getIntegerParameter(String paramName) {
		String paramValue = getParameter(paramName);
		return StringUtils.toInteger(paramValue);
	}
	
	public Integer[] getIntegerParameterValues(String paramName) {
		String[] paramValues = getParameterValues(paramName);
		return StringUtils.toInteger(paramValues);
	}
	
	public Date getDateParameter(String paramName) {
		String paramValue = getParameter(paramName);
		Date date = null;
		try {
			// Tries the DateUtils.yyyy_MM_dd pattern, then yyyy_MM_dd_HH_mm_ss, then StringUtils'
			// default parse; only an exception from the last attempt reaches the caller.
			date = StringUtils.toDate(paramValue, DateUtils.yyyy_MM_dd);
		} catch (Exception e1) {
			try {
				date = StringUtils.toDate(paramValue, DateUtils.yyyy_MM_dd_HH_mm_ss);
			} catch (Exception e2) {
				date = StringUtils.toDate(paramValue);
			}
		}
		return date;
	}
	
	public Double getDoubleParameter(String paramName) {
		String paramValue = getParameter(paramName);
		return StringUtils.toDouble(paramValue);
	}
	
	
    public HttpServletRequest getRequest() {
		return request.get();
	}

	public HttpServletResponse getResponse() {
		return response.get();
	}

	protected HttpSession getSession() {
		// getSession with no argument creates a session if the client has none.
		return getRequest().getSession();
	}

    public void setAttribute(String name, Object value) {
    	getRequest().setAttribute(name, value);
	}
    
    public Object getAttribute(String name) {
    	 return getRequest().getAttribute(name);
	}
    
    public void setAttribute(String name, Object value, Scope scope) {
    	switch (scope) {
    	  case REQUEST:
    		  setAttribute(name, value);
    		  break;
    	  case SESSION:
    		  // Session and application scopes both go through getSession, so using either one
    		  // creates a session as a side effect.
    		  getRequest().getSession().setAttribute(name, value);
    		  break;
    	  default:
    		  // The default branch handles APPLICATIONCONTEXT and stores the value in the servlet
    		  // context, which all sessions share.
    		  getRequest().getSession().getServletContext().setAttribute(name, value);
		}
	}
    
    public void removeAttribute(String name, Scope scope) {
    	switch (scope) {
    	  case REQUEST:
    		  getRequest().removeAttribute(name);
    		  break;
    	  case SESSION:
    		  getRequest().getSession().removeAttribute(name);
    		  break;
    	  default:
    		  getRequest().getSession().getServletContext().removeAttribute(name);
		}
	}
    
    public Object getAttribute(String name, Scope scope) {
    	switch (scope) {
    	  case REQUEST:
    		  return getAttribute(name);
    	  case SESSION:
    		  return getRequest().getSession().getAttribute(name);
    	  default:
    		  return getRequest().getSession().getServletContext().getAttribute(name);
		}
	}
    
    public String getContextPath() {
    	return getRequest().getContextPath();
    }
	
	public void requestForward(String url) {     
	  RequestDispatcher rd = getRequest().getRequestDispatcher(url);
	  
	  try {
		  // Checked servlet and IO exceptions are wrapped in RuntimeException, because doHandle
		  // declares none.
		  rd.forward(getRequest(), getResponse());
	  } catch (Exception e) {
		  throw new RuntimeException(e);
	  }
	}

	public void sendRedirect(String url) {     
	  try {
		  getResponse().sendRedirect(url);
	  } catch (IOException e) {
		  throw new RuntimeException(e);
	  }
	}
	
	public void renderJson(String key, Object obj) {
	  // fromObject wraps a single bean in a one-element array, so the output always has the form
	  // {"key":[...]}.
	  JSONArray arr = JSONArray.fromObject(obj);
	  
	  JSONObject json = new JSONObject();
	  json.put(key, arr);
	  
	  this.renderText(json.toString());
	}
	
	public void renderText(String text) {
	  // The content type is set before getWriter so that the UTF-8 charset applies to the writer.
	  getResponse().setContentType("text/plain;charset=UTF-8");
	  try {
		getResponse().getWriter().write(text);
		// flushBuffer commits the response, so a forward or redirect after any render call fails.
		getResponse().flushBuffer();
	  } catch (Exception e) {
		throw new RuntimeException(e);
	  }
	}
	
	public void renderHTML(String html) {
	  getResponse().setContentType("text/html;charset=UTF-8");
	  
	  try {
		getResponse().getWriter().write(html);
		getResponse().flushBuffer();
	  } catch (Exception e) {
		throw new RuntimeException(e);
	  }
	}

	public void renderXML(String xml) {
		  getResponse().setContentType("text/xml;charset=UTF-8");
		  
		  try {
			getResponse().getWriter().write(xml);
			getResponse().flushBuffer();
		  } catch (Exception e) {
			throw new RuntimeException(e);
		  }
	}
}
