/*
 * Keeps a running counter in an XML file whose NumberList root holds one CurrentNumber element,
 * using one XMLOper that is either created here or supplied by the caller. createXML starts the
 * count at 1, getCurrentNumber reads it as text, and setCurrentNumber adds one and saves.
 */
package com.obdatix.commonlib.xml;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class NumberXML {
	XMLOper xmloper=null;
	public NumberXML(){
		xmloper	=new XMLOper();
	}

	public NumberXML(XMLOper xmloper){
		this.xmloper=xmloper;
	}

	/**
	 * 在指定的文件中写入初始编号为1的编号XML。
	 * @param xml
	 */
	public void createXML(File xml){
		if(xml!=null){
			try{
				Document doc	=xmloper.buildDocument();
				Element root	=xmloper.buildRoot(doc,"NumberList");
				xmloper.addElement(root,"CurrentNumber","1");
				xmloper.saveXML(xml,doc);
			}catch(Exception e){
				System.out.println(e.toString());
				throw e;
			}
		}else{
			System.out.println("错误， 没有接收到文件路径");
		}
	}

	public String getCurrentNumber(File xml){
		Document doc		=xmloper.buildDocument(xml);
		// Only the first CurrentNumber element counts; if there is none, the method returns null.
		Node num	=doc.getElementsByTagName("CurrentNumber").item(0);
		if(num!=null){
		return	num.getFirstChild().getNodeValue();
		}else{
			return null;
		}
	}

	public void setCurrentNumber(File xml){
		String currentNum="999";
		Document doc		=xmloper.buildDocument(xml);
		Node num	=doc.getElementsByTagName("CurrentNumber").item(0);

		if(num!=null){
			currentNum=num.getFirstChild().getNodeValue();
			// The text must parse as an int: "7" is saved as "8", while non-numeric text throws
			// NumberFormatException before anything is saved.
			currentNum=(Integer.parseInt(currentNum)+1)+"";
			num.getFirstChild().setNodeValue(currentNum);
			xmloper.saveXML(xml,doc);
		}
	}
}
