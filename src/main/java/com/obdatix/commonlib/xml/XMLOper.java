/*
 * Thin helpers over JAXP for building, parsing, extending and writing DOM documents. Each method
 * rethrows any parser or transformer error as a RuntimeException, naming the file where one is
 * involved.
 */
package com.obdatix.commonlib.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML文档操作: 新建、读取、添加节点和保存(UTF-8)
 */
public class XMLOper {

	public Document buildDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Document buildDocument(File xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		} catch (Exception e) {
			throw new RuntimeException("读取XML文件失败: " + xml, e);
		}
	}

	public Element buildRoot(Document doc, String rootName) {
		Element root = doc.createElement(rootName);
		// A Document holds at most one element child, so a second buildRoot on the same document
		// makes appendChild throw a DOMException.
		doc.appendChild(root);
		return root;
	}

	public Element addElement(Element parent, String name, String text) {
		// The new element and its text node are created by the parent's owner document. A node
		// made by another document could not be appended to this parent.
		Element el = parent.getOwnerDocument().createElement(name);
		el.appendChild(parent.getOwnerDocument().createTextNode(text));
		parent.appendChild(el);
		return el;
	}

	public void saveXML(File xml, Document doc) {
		try {
			// The default transformer copies the tree as it is, with no indentation. Only the
			// output encoding is set.
			Transformer tf = TransformerFactory.newInstance().newTransformer();
			tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			tf.transform(new DOMSource(doc), new StreamResult(xml));
		} catch (Exception e) {
			throw new RuntimeException("保存XML文件失败: " + xml, e);
		}
	}
}
