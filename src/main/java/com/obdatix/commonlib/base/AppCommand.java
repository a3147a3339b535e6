/*
 * Dispatches a web request to a handler method of a subclass, chosen by name at run time. init
 * reads the service and function ids from request parameters and must run before execute, because
 * execute needs the function id. execute finds a public handler whose name matches the function
 * id, ignoring case, and calls it by reflection on this object. The handler gets the request, the
 * response and the request method, and its string result is returned as the target.
 */
package com.obdatix.commonlib.base;

import com.obdatix.webbase.action.AppException;
import com.obdatix.webbase.config.AppConfig;
import com.obdatix.webbase.util.RequestUtil;

import java.lang.reflect.Method;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppCommand
{
	// 默认分发的参数名, 默认用于分发的服务ID
	public static final String PARAM_NAME_SUBFID = "service";

	// 默认分发的参数名, 默认用于分发的操作ID
	public static final String PARAM_NAME_OPERATOR = "func";

	// 默认返回参数, 指示关闭当前窗口
	public static final String FORWORD_CLOSEWINDOW = "CloseWindow";

	// 默认返回参数, 指示空转向, 不做任何操作
	public static final String FORWORD_DONENONE = "None";

	// 默认返回参数, 指示空转向, 用户为登录直接返回
	public static final String FORWORD_RIGHTFORBID = "RightForbid";

	// 系统默认错误字样
	public static final String ERROR_FLAG = "-------SystemErr--------";

	// 服务号
	protected String serviceId;

	// 功能操作号
	protected String func;

	// Servlet Config
	protected ServletConfig config;

	// 初始化一系列属性
	public boolean init(HttpServletRequest request, HttpServletResponse response)
		throws Exception
	{
		
		// Tries AppConfig.SERVICE, then "s", then "service", and an empty result moves on to the
		// next name; with only s=user sent, serviceId becomes user.
		serviceId = RequestUtil.getString(request, AppConfig.SERVICE);
   	    if("".equals(serviceId))
   	    {  
   	      serviceId = RequestUtil.getString(request, "s");
   	      if("".equals(serviceId))
   	      {
   	        serviceId = RequestUtil.getString(request, PARAM_NAME_SUBFID);
   	      }
   	    }

   	    // Same three-step fallback for the function id: AppConfig.FUNC, then "f", then "func".
   	    func = RequestUtil.getString(request, AppConfig.FUNC);
   	    if("".equals(func))
   	    {
   	      func = RequestUtil.getString(request, "f");
   	      if("".equals(func))
   	      {
   		    func = RequestUtil.getString(request, PARAM_NAME_OPERATOR);
   	      }
   	    }
		return true;
	}

	// 分发逻辑, 其中分别取得服务号和功能操作号用于分发逻辑代码
	public String execute(HttpServletRequest request,
			HttpServletResponse response, ServletConfig config,String requestMethod)
			throws Exception
	{
		this.config = config;
		String target = FORWORD_DONENONE;

		if (func == null || func.equals(""))
		{
			throw new AppException("函数名不能为空!");
		}

		try
		{
			Class thisClass = getClass();
			Method[] methodArray = thisClass.getMethods();
			// 传入参数数组
			Object[] paramArray =
			{ request, response, requestMethod};

			if (methodArray != null && methodArray.length > 0)
			{
				Method thisMethod = null;
				for (int i = 0; i < methodArray.length; i++)
				{
					// getMethods lists public methods, inherited ones included, in no fixed order,
					// so if two handlers differ only in letter case, which one runs is not
					// determined; func=save matches a method named Save.
					if (methodArray[i].getName().equalsIgnoreCase(func)
							&& isHandlerMethod(methodArray[i]))
					{
						thisMethod = methodArray[i];
						break;
					}
				}

				if (thisMethod == null)
				{
					throw new AppException("函数" + func + "不存在!");
				}
				// 反调用子函数
				target = (String) thisMethod.invoke(this, paramArray);
			}

		} catch (Exception e)
		{
			throw e;
		}
		return target;
	}

	// 只分发到参数为 (HttpServletRequest, HttpServletResponse, String) 的处理函数
	private static boolean isHandlerMethod(Method method)
	{
		// Leaving out methods declared on Object or AppCommand keeps base-class methods from being
		// reached through the func parameter.
		if (method.getDeclaringClass() == Object.class
				|| method.getDeclaringClass() == AppCommand.class)
		{
			return false;
		}
		Class[] types = method.getParameterTypes();
		// isAssignableFrom also accepts a declared parameter type that is a supertype, so a
		// handler taking ServletRequest or Object in that slot qualifies too.
		return types.length == 3
				&& types[0].isAssignableFrom(HttpServletRequest.class)
				&& types[1].isAssignableFrom(HttpServletResponse.class)
				&& types[2].isAssignableFrom(String.class);
	}
}
