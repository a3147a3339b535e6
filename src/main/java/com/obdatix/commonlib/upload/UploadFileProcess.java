/*
 * Handles a multipart upload request for servlets extending this class. It parses the request with
 * Commons FileUpload, accepts only jpg, png, jpeg and bmp files, and saves each one under a
 * timestamp name in the configured upload directory, optionally inside a yyyy/MM/dd/ subfolder.
 * Parts are handled in request order, and each file is written before the next is checked. A
 * rejected later part therefore leaves earlier files saved. The return value is the relative path
 * of the last file, or "" if every part was a form field.
 */
package com.obdatix.commonlib.upload;

import com.obdatix.commonlib.base.BaseServlet;
import com.obdatix.commonlib.commons.Configuration;
import com.obdatix.commonlib.commons.Constants;
import com.obdatix.commonlib.util.DateUtils;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * 文件上传基类
 */
public abstract class UploadFileProcess extends BaseServlet
{
	// 上一个文件名用过的时间戳, 同一毫秒内的文件依次加一, 不会重名
	private static final AtomicLong LAST_STAMP = new AtomicLong();

	/**
	 * 文件上传
	 * @param byDate 是否按年、月、日进行分目录存放
	 * @return 最后一个文件在配置上传目录的相对路径
	 * @throws RuntimeException 文件获读取取失败时抛出运行时异常
	 */
	 @SuppressWarnings("unchecked")
	public String fileProcess(boolean byDate) throws Exception {
		  String pathname = "";
		  // 1024 * 1024 * 500 = 524,288,000 bytes, which still fits in int arithmetic.
		  final long MAX_SIZE = 1024 * 1024 * 500;  //整个请求的大小上限为500M
		  String[] allowedExt = new String[] {"jpg", "png", "jpeg", "bmp" };
		  String fileuploadDir = Configuration.read(Constants.FILEUPLOAD_DIRECTORY);  //获得上传文件的路径
		  getResponse().setContentType("text/html");
		  getResponse().setCharacterEncoding("UTF-8");
		  
		  DiskFileItemFactory dfif = new DiskFileItemFactory();
		  // Parts up to 4096 bytes stay in memory, and larger ones are spooled to temporary files
		  // in the upload directory.
		  dfif.setSizeThreshold(4096);
		  dfif.setRepository(new File(fileuploadDir));
		  
		  //创建一个上传工具
		  ServletFileUpload sfu = new ServletFileUpload(dfif);
		  sfu.setSizeMax(MAX_SIZE);  //整个请求文件大小限制
		  
		  // A request over MAX_SIZE makes parseRequest throw, and that exception leaves
		  // fileProcess unchanged.
		  List<FileItem> fileList = sfu.parseRequest(getRequest());
		  if (fileList == null || fileList.size() == 0) {
		   throw new RuntimeException("没有获读取到文件!");
		  }
		  
		  Iterator<FileItem> fileItr = fileList.iterator();
		  while (fileItr.hasNext()) {
			  FileItem fileItem = fileItr.next();  //从集合中获取FileItem，不一定是文件，也有可能i是普通字段
			  if (fileItem == null || fileItem.isFormField()) {
				  continue;
			  }
			  String path = fileItem.getName();  //获得文件名
			  long size = fileItem.getSize();  //获取文件长度
			  //判断路径 size是否为空
			  if ("".equals(path) || size == 0) {
			   throw new RuntimeException("文件的路径或大小为0!");
			  }
			  // 获文件去掉路径的文件名
			  // Drops a Windows client path, for example "C:\img\a.JPG" becomes "a.JPG". A name
			  // with no dot yields the whole name as extension.
			  String t_name = path.substring(path.lastIndexOf("\\") + 1);
			  // 获取文件的扩展名去掉'.'
			  String t_ext = t_name.substring(t_name.lastIndexOf(".") + 1);
			  //允许上传  的文件格式
			  int allowFlag = 0;
			  int allowedExtCount = allowedExt.length;  
			  // The loop leaves allowFlag at the matching index, or at the array length when
			  // nothing matches. For example, "a.JPG" matches at 0 and is saved as "<stamp>.JPG",
			  // because the original case is kept.
			  for (; allowFlag < allowedExtCount; allowFlag++) {
				  if (allowedExt[allowFlag].equals(t_ext.toLowerCase())) {
					  break;
				  }
			  } 
			  if (allowFlag == allowedExtCount) {
				  throw new RuntimeException("不允许上传的文件格式!");
			  }
			  // 使用时间戳重命名上传的文件
			  long now = LAST_STAMP.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
			  // The stamp never goes backwards, even if the system clock does, because it always
			  // moves to at least last + 1.
			  String prefix = String.valueOf(now);  //生成唯一的将要上传的文件名,这里是用时间戳来命名的
			  String u_name = prefix + "." + t_ext;
			  String dateDir = DateUtils.getString(new Date(), "yyyy/MM/dd/");
			  // The paths are joined by plain concatenation, so the configured directory has to
			  // end with a separator. dateDir already ends with "/".
			  String realPath = fileuploadDir + u_name;
			  pathname = u_name;
			  if (byDate) {
				 realPath = fileuploadDir + dateDir + u_name;
				 pathname = dateDir + u_name;
			  }
			  //验证配置的文件夹是否存在，不存在则生成
			  File dirFile = new File(byDate ? fileuploadDir + dateDir : fileuploadDir);
			  if (!dirFile.exists()) {
				  dirFile.mkdirs();
			  }  
			  File file = new File(realPath);
			  fileItem.write(file);
		  } 
		  return pathname;
	}
}
