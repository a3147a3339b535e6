/*
 * Loads an XML document into one DOM held by the instance, from a file path, a File, an
 * InputStream or a string buffer. It then answers slash-separated path lookups below the root
 * element. Every constructor except the path one with create set goes through the private parse,
 * which closes the stream it is given. That path constructor, when the file is absent, starts an
 * empty document through XMLOper instead.
 */
package com.obdatix.commonlib.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML文档读取基类: 把文件、流或XML文本解析成DOM文档, 按根节点下的路径读取值
 */
public class XMLBase {

	/**
	 * Set once by a constructor; get and getBoolean read it.
	 */
	private Document doc = null;

	public XMLBase(String url) throws IOException {
		this(url, false, null);
	}

	public XMLBase(String url, String rootTag) throws IOException {
		this(url, false, rootTag);
	}

	public XMLBase(String url, boolean create) throws IOException {
		this(url, create, null);
	}

	/**
	 * @param create 为true时文件不存在不报错, 以rootTag为根节点新建空文档
	 */
	public XMLBase(String url, boolean create, String rootTag) throws IOException {
		File f = new File(url);
		// An existing file is always parsed, even when create is true, so an existing document is
		// never replaced by an empty one.
		if (f.exists()) {
			doc = parse(new FileInputStream(f), null);
		} else if (create) {
			XMLOper oper = new XMLOper();
			doc = oper.buildDocument();
			// Without rootTag the new document has no root element. get then starts from a null
			// element and returns deft for any path.
			if (rootTag != null) {
				oper.buildRoot(doc, rootTag);
			}
		} else {
			throw new IOException("XML文件不存在: " + url);
		}
	}

	public XMLBase(StringBuffer xmlContents, String rootTag) throws IOException {
		this(xmlContents, rootTag, "UTF-8");
	}

	public XMLBase(StringBuffer xmlContents, String rootTag, String encoding) throws IOException {
		// The text is encoded and declared to the parser with the same encoding, so non-ASCII
		// characters come back unchanged. An unknown encoding name throws
		// UnsupportedEncodingException, which is an IOException.
		doc = parse(new ByteArrayInputStream(xmlContents.toString().getBytes(encoding)), encoding);
	}

	public XMLBase(File f, String rootTag) throws IOException {
		this(f, rootTag, null);
	}

	public XMLBase(File f, String rootTag, String encoding) throws IOException {
		if (!f.exists()) {
			throw new IOException("XML文件不存在: " + f.getPath());
		}
		doc = parse(new FileInputStream(f), encoding);
	}

	public XMLBase(InputStream in, String rootTag) throws IOException {
		this(in, rootTag, null);
	}

	public XMLBase(InputStream in, String rootTag, String encoding) throws IOException {
		doc = parse(in, encoding);
	}

	/**
	 * 取根节点下指定路径(如 AppConfig/DB_TYPE)元素的文本, 元素不存在时返回deft
	 */
	public String get(String path, String deft) {
		Element el = doc.getDocumentElement();
		// Each step takes the first direct child element with that name. For example,
		// "AppConfig/DB_TYPE" goes from the root to its first AppConfig child, then to that
		// child's first DB_TYPE child. Once a step misses, el stays null through the remaining
		// steps.
		for (String name : path.split("/")) {
			Element next = null;
			for (Node n = el == null ? null : el.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
					next = (Element) n;
					break;
				}
			}
			el = next;
		}
		// getTextContent joins the text of all descendants, so a non-leaf element returns its
		// children's text run together.
		return el == null ? deft : el.getTextContent().trim();
	}

	/**
	 * 文本为true(不区分大小写)时返回true, 元素不存在时返回deft
	 */
	public boolean getBoolean(String path, boolean deft) {
		String val = get(path, null);
		// Any present text other than true in any case, for example "yes" or "", gives false
		// rather than deft.
		return val == null ? deft : "true".equalsIgnoreCase(val);
	}

	private static Document parse(InputStream in, String encoding) throws IOException {
		if (in == null) {
			throw new IOException("XML输入流为空, 找不到配置文件!");
		}
		try {
			InputSource source = new InputSource(in);
			if (encoding != null) {
				source.setEncoding(encoding);
			}
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
		} catch (ParserConfigurationException e) {
			// Configuration errors are wrapped so that every constructor declares only
			// IOException.
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException("XML解析失败: " + e.getMessage(), e);
		} finally {
			// Closing in finally releases the stream on parse errors too, so a caller's stream
			// cannot be read again afterwards.
			in.close();
		}
	}
}
