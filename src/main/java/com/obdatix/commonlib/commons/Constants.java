/*
 * Holds shared constants for the library. Most string fields are dotted configuration keys such as
 * "pagination.page.size", while a few hold values those settings may take ("allow", "forbid",
 * "interface", "xml"), default file locations, or the ajax exception prefix. FILEUPLOAD_MODE_ALLOW
 * and FTP_MODE_ALLOW hold the same "allow" text, so a comparison against either gives the same
 * result. UPLOAD_FILE_MAXSIZE is a plain number, 100 * 1024 = 102400.
 */
package com.obdatix.commonlib.commons;

/**
 * 常量
 */
public class Constants
{
	/**
	 * 上传文件大小,100K
	 */
	public final static int UPLOAD_FILE_MAXSIZE = 100 * 1024;

	/**
	 * fileupload默认配置文件说明
	 */
	public static final String FILEUPLOAD_CONFIG_DEFAULT_LOCATION = "/fileupload.xml";

	/**
	 * ftp默认配置文件说明
	 */
	public static final String FTP_CONFIG_DEFAULT_LOCATION = "/ftpconfig.xml";

	/**
	 * 上传文件安全策略
	 */
	public static final String FILEUPLOAD_MODE = "fileupload.mode";
	/**
	 * ftp存取安全策略
	 */
	public static final String FTP_MODE = "ftp.mode";
	/**
	 * 安全策略，白名单
	 */
	public static final String FILEUPLOAD_MODE_ALLOW = "allow";
	/**
	 * 安全策略，白名单
	 */
	public static final String FTP_MODE_ALLOW = "allow";

	/**
	 * 安全策略，黑名单
	 */
	public static final String FILEUPLOAD_MODE_FORBID = "forbid";

	/**
	 * Name passed to PropertyUtils.read by Configuration.read as the fallback source, consulted
	 * only after the custom source throws MissingResourceException.
	 */
	public static final String PROPERTY_DEFAULT_OBDATIX = "com/itfast/obdatix";
	/**
	 * Name of the source Configuration.read tries first for every key; a value found here is
	 * returned without reading the default source.
	 */
	public static final String PROPERTY_CUSTOM_OBDATIX = "prop";

	/**
	 * 代表每页显示的记录数量的添加到request属性中的参数名称的配置名称
	 */
	public static final String KEY_PAGE_SIZE_PARAM_NAME = "request.parameter.pageSize.name";

	/**
	 * 代表当前页的添加到request属性中的参数名称的配置名称
	 */
	public static final String KEY_CURRENT_PAGE_PARAM_NAME = "request.parameter.currentPage.name";

	/**
	 * 本次分页的起始记录值
	 */
	public static final String KEY_START_PARAM_NAME = "request.parameter.start.name";
	/**
	 * 分页默认每页显示的记录数量
	 */
	public static final String DEFAULT_PAGE_SIZE = "pagination.page.size";
	/**
	 * 分页索引页码的数量
	 */
	public static final String PAGINATION_INDEX_COUNT = "pagination.index.count";
	/**
	 * 服务器处理request和response字符集
	 */
	public static final String WEB_SERVER_CHARSET = "web.server.charset";
	/**
	 * 客户端提交或接收到的字符集
	 */
	public final static String WEB_CLIENT_CHARSET = "web.client.charset";
	/**
	 * http请求方式，用于在进行字符集处理时确认。值为：get或forward,
	 * 如果为get方式，则进行字符集转换;如果是其它方式，不进行处理
	 */
	public static final String CHARSET_HTTP_METHOD = "charset.http.method";
	/**
	 * 当是ajax请求时，如果发生ajax异常，要不要返回堆栈信息
	 */
	public final static String RESPONSE_EXCEPTION_WITHOUT_STACKTRACE = "response.exception.without.stackTrace";

	/**
	 * ajax响应异常的前缀
	 */
	public static final String RESPONSE_EXCEPTION_PREFIX = "exception";
	/**
	 * 上传文件缓存路径
	 */
	public static final String UPLOADFILE_TEMP_PATH = "uploadfile.temp.path";
	/**
	 * 上传文件策略
	 */
	public static final String FILEUPLOAD_NAME_STRATEGY = "fileupload.name.strategy";

	/**
	 * ftp方式，可配置为接口读取，和默认的xml读取
	 */
	public final static String FTP_PROVIDER = "ftp.provider";
	/**
	 * ftpProvider的读取接口，要指定实际接口类名
	 */
	public final static String FTP_PROVIDER_INTERFACE = "interface";
	/**
	 * ftpProvider默认读取方式，xml文档读取
	 */
	public final static String FTP_PROVIDER_XML = "xml";
	/**
	 * ftpProvider为接口时的实际接口类名
	 */
	public final static String FTP_PROVIDER_INTERFACE_IMPL = "ftp.provider.interface.impl";

	/**
	 * 数据源Bean的名字集合，多个名字用","号分隔,第一个数据源为dao配置的方式和属性所引用的数据源， 如果后续还有其它的数据源，配置为扩展的数据源，在具体的service调用中，
	 * 再通过具体的dataSourceID指定使用到哪个数据源
	 */
	public static final String DATASOURCE_BEANNAMES = "dataSource.beanNames";
	/**
	 * 文件上传根目录
	 */
	public static final String FILEUPLOAD_DIRECTORY = "fileupload.directory";
}
