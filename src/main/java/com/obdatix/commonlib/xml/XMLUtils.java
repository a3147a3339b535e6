/*
 * Serializes DOM trees to indented XML text and escapes strings for XML; the constructors pass
 * every argument straight to XMLBase. printDOMTree recurses through the tree: a document node
 * writes the declaration and any DOCTYPE, then prints its root one level deeper, and each element
 * prints its attributes and then its children one level deeper. getTabs turns the level into
 * indentation, and escapeMarkup escapes text and attribute values. normalizeXMLData is a separate
 * path that passes a string through charChange one char at a time. All helpers are static and keep
 * no state.
 */
package com.obdatix.commonlib.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtils extends XMLBase {

	/**
	 * @param url
	 * @throws IOException
	 */
	public XMLUtils(String url) throws IOException {
		super(url);
	}

	/**
	 * @param url
	 * @param rootTag
	 * @throws IOException
	 */
	public XMLUtils(String url, String rootTag) throws IOException {
		super(url, rootTag);
	}
	/**
	 * @param url
	 * @param create
	 * @throws IOException
	 */
	public XMLUtils(String url, boolean create) throws IOException {
		super(url, create);
	}

	/**
	 * @param url
	 * @param create
	 * @param rootTag
	 * @throws IOException
	 */
	public XMLUtils(String url, boolean create, String rootTag) throws IOException {
		super(url, create, rootTag);
	}

	/**
	 * @param xmlContents
	 * @param rootTag
	 * @throws IOException
	 */
	public XMLUtils(StringBuffer xmlContents, String rootTag) throws IOException {
		super(xmlContents, rootTag);
	}

	/**
	 * @param xmlContents
	 * @param rootTag
	 * @param encoding
	 * @throws IOException
	 */
	public XMLUtils(StringBuffer xmlContents, String rootTag, String encoding) throws IOException {
		super(xmlContents, rootTag, encoding);
	}

	/**
	 * @param f
	 * @param rootTag
	 * @throws IOException
	 */
	public XMLUtils(File f, String rootTag) throws IOException {
		super(f, rootTag);
	}

	/**
	 * @param f
	 * @param rootTag
	 * @param encoding
	 * @throws IOException
	 */
	public XMLUtils(File f, String rootTag, String encoding) throws IOException {
		super(f, rootTag, encoding);
	}

	/**
	 * @param in
	 * @param rootTag
	 * @throws IOException
	 */
	public XMLUtils(InputStream in, String rootTag) throws IOException {
		super(in, rootTag);
	}

	/**
	 * @param in
	 * @param rootTag
	 * @param encoding
	 * @throws IOException
	 */
	public XMLUtils(InputStream in, String rootTag, String encoding) throws IOException {
		super(in, rootTag, encoding);
	}

	/**
	 * Returns one tab fewer than the level, so levels 0 and 1 give no indentation and level 3
	 * gives two tabs; this is why a root printed at level 1 starts at the left margin.
	 */
	private static String getTabs(int count) {
		String tabs = "";
		for (int i = 0; i < count - 1; i++)
			tabs += "\t";

		return tabs;
	}

	/**
	 * 把指定的DOM树（包括节点自身）转换成格式良好的XML字串
	 * 
	 * @param node
	 *            Node
	 * @param encoding
	 *            String
	 * @return String
	 * @throws Exception
	 */
	public static String printDOMTree(Node node, String encoding) throws Exception {
		// Starts at level 0, so a document node prints its root at level 1 and the root's children
		// get one tab.
		return printDOMTree(node, encoding, 0);
	}

	public static String printDOMTree(Node node, String encoding, int level) throws Exception {
		// A null or blank encoding becomes GB2312; the value is only written into the XML
		// declaration and passed down to the recursive calls, so the text itself is not
		// re-encoded.
		if(encoding==null||encoding.trim().length()==0){
			encoding="GB2312";
		}
		StringBuffer sbXML = new StringBuffer("");
		NamedNodeMap attrs = null;
		Node aNode = null;

		int i = 0;

		int type = node.getNodeType();
		int childrenCount = 0;
		Node child = null;
		NodeList children;
		String nodeValue = "", tabs = getTabs(level);
		boolean isLeaf = false;

		children = node.getChildNodes();
		childrenCount = (children == null) ? 0 : children.getLength();

		// An element with at most two child nodes counts as a leaf and keeps its opening tag,
		// content and closing tag on one line; for example, an element a with one text child x at
		// level 2 prints a tab, then <a>x</a> and a newline.
		isLeaf = (children.getLength() <= 2);

		switch (type) {
		case Node.DOCUMENT_NODE:
			sbXML.append("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");

			Element root = ((Document) node).getDocumentElement();
			DocumentType docType = root.getOwnerDocument().getDoctype();

			if (docType != null) {
				sbXML.append("<!DOCTYPE ");

				String internalSubset = docType.getInternalSubset();

				if ((internalSubset != null) && (internalSubset.trim().length() > 0)) {
					internalSubset = "\n[\n" + internalSubset + "]";
				} else {
					internalSubset = "";
				}

				// With a public id the PUBLIC form carries both ids, otherwise the SYSTEM form
				// carries only the system id; a non-blank internal subset goes in brackets before
				// the closing >.
				if (docType.getPublicId() != null) {
					sbXML.append(docType.getName() + " PUBLIC \"" + docType.getPublicId() + "\" \"" + docType.getSystemId() + "\"" + internalSubset);
				} else {
					sbXML.append(docType.getName() + " SYSTEM \"" + docType.getSystemId() + "\"" + internalSubset);
				}

				sbXML.append(">\n");
			}
			sbXML.append(printDOMTree(root, encoding, level + 1));
			break;
		case Node.ELEMENT_NODE:
			sbXML.append(tabs);
			sbXML.append("<");
			sbXML.append(node.getNodeName());

			attrs = node.getAttributes();

			// Attribute values are escaped, but attribute names are written as they are.
			for (i = 0; i < attrs.getLength(); i++) {
				aNode = attrs.item(i);

				sbXML.append(" " + aNode.getNodeName() + "=\"" + escapeMarkup(aNode.getNodeValue()) + "\"");
			}
			sbXML.append(">");

			// Only non-leaf elements break the line after the opening tag; each child element ends
			// its own closing tag with a newline.
			if (!isLeaf) {
				sbXML.append("\n");
			}

			for (i = 0; i < childrenCount; i++) {
				child = children.item(i);

				sbXML.append(printDOMTree(child, encoding, level + 1));
			}
			break;
		case Node.TEXT_NODE:
			// Tabs and newlines are removed and the rest trimmed, so whitespace-only text between
			// elements prints as nothing.
			nodeValue = node.getNodeValue();
			if (nodeValue == null) {
				nodeValue = "";
			}
			if (nodeValue.length() > 0) {
				nodeValue = nodeValue.replaceAll("\t", "");
				nodeValue = nodeValue.replaceAll("\n", "");
			}
			sbXML.append(escapeMarkup(nodeValue.trim()));
			break;
		case Node.ENTITY_REFERENCE_NODE:
			sbXML.append("&");
			sbXML.append(node.getNodeName());
			sbXML.append(";");
			break;
		case Node.CDATA_SECTION_NODE:
			sbXML.append("<![CDATA[");
			// CDATA content is written without escaping, since the section may hold markup
			// characters.
			sbXML.append(node.getNodeValue());
			sbXML.append("]]>");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			sbXML.append(tabs);

			sbXML.append("<?");
			sbXML.append(node.getNodeName());

			String data = node.getNodeValue();

			// The data follows a single space, and unlike a comment no newline follows the closing
			// ?>.
			sbXML.append(" ");
			sbXML.append(data);
			sbXML.append("?>");
			break;
		case Node.COMMENT_NODE:
			sbXML.append(tabs);

			sbXML.append("<!--");
			sbXML.append(node.getNodeValue());
			sbXML.append("-->\n");
			break;
		}

		// The closing tag is added after the switch; a non-leaf indents it to line up with its
		// opening tag, while a leaf closes right after its content.
		if (type == Node.ELEMENT_NODE) {
			if (!isLeaf) {
				sbXML.append(tabs);
			}

			sbXML.append("</");
			sbXML.append(node.getNodeName());
			sbXML.append(">\n");
		}

		return sbXML.substring(0);
	}

	// Escapes the markup characters of text and attribute values; other characters stay as they are
	private static String escapeMarkup(String data) {
		// & is replaced first so the ampersands in the entities added by the later replacements
		// are not escaped again; apostrophes are left as they are.
		return data.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public static String normalizeXMLData(String data) {
		// GBK is the default, so non-ASCII characters go through the default-charset test in
		// charChange.
		return normalizeXMLData(data, "GBK");
	}

	public static String normalizeXMLData(String data, String encoding) {
		if (data == null)
			return null;
		String sRet = "";
		for (int i = 0; i < data.length(); i++) {
			// Each char is converted on its own and appended, so every input char adds either
			// itself or one entity or numeric reference.
			sRet = sRet + charChange(data.charAt(i), encoding);
		}
		return sRet;
	}

	/**
	 * The five markup characters become entity references, so '<' gives "&lt;". Other characters
	 * below 127 pass unchanged. For any other encoding, higher characters become numeric
	 * references: char 233 gives "&#233;".
	 */
	private static String charChange(char c, String encoding) {
		String sRet = "";
		if (c == '&') {
			sRet = sRet + "&amp;";
		} else if (c == '"') {
			sRet = sRet + "&quot;";
		} else if (c == '<') {
			sRet = sRet + "&lt;";
		} else if (c == '>') {
			sRet = sRet + "&gt;";
		} else if (c == '\'') {
			sRet = sRet + "&apos;";
		} else if (c < 127) {
			sRet = sRet + c;
		} else if (encoding.equalsIgnoreCase("GBK") || encoding.equalsIgnoreCase("GB2312")) {
			char[] cArr = new char[1];
			cArr[0] = c;
			String str = new String(cArr);
			if ((str.getBytes()[0] & 0x80) == 0x80) {
				sRet = sRet + c;
			} else {
				sRet = sRet + "&#";
				sRet = sRet + Integer.toString(c);
				sRet = sRet + ";";
			}
		} else {
			sRet = sRet + "&#";
			sRet = sRet + Integer.toString(c);
			sRet = sRet + ";";
		}
		return sRet;
	}

	public static void main(String[] args) {
	    try {
	    	// Shows normalizeXMLData with the GBK default; the printed result depends on the
	    	// default charset of the running JVM.
	    	String ddd=normalizeXMLData("你好吗！");
	    	System.err.println("ddd="+ddd);
	    } catch (Exception ex) {
	      ex.printStackTrace();
	    }
	  }
}
