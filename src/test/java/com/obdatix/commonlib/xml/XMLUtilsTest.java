/*
 * Checks path lookups below a named root, the NumberXML counter file, and the escaping done by
 * printDOMTree and normalizeXMLData. Each test works on its own temporary file or in-memory text.
 */
package com.obdatix.commonlib.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * XMLUtils (over XMLBase) and NumberXML (over XMLOper).
 */
public class XMLUtilsTest {
	@Test
	public void valuesAreReadByPathBelowTheRoot() throws Exception {
		XMLUtils xml = new XMLUtils(new StringBuffer("<r><a><b> 中文 </b><c>yes</c></a></r>"), "r", "GBK");
		// Text is trimmed, and a missing path gives the default.
		assertEquals("中文", xml.get("a/b", "d"));
		assertEquals("d", xml.get("a/x", "d"));
		// yes does not read as true; the default applies only when the path is missing.
		assertFalse(xml.getBoolean("a/c", true));
		assertTrue(xml.getBoolean("a/x", true));
		File missing = new File(Files.createTempDirectory("xml").toFile(), "none.xml");
		// A missing file still builds an object whose lookups return the default.
		assertEquals("d", new XMLUtils(missing.getPath(), true, "Root").get("a", "d"));
	}

	@Test
	public void numberFileIsCreatedReadAndCountedUp() throws Exception {
		File f = new File(Files.createTempDirectory("num").toFile(), "number.xml");
		NumberXML number = new NumberXML();
		number.createXML(f);
		// createXML starts the counter at 1, and each setCurrentNumber raises it by one.
		assertEquals("1", number.getCurrentNumber(f));
		number.setCurrentNumber(f);
		assertEquals("2", number.getCurrentNumber(f));
		// The printed form is the declaration, a tab before the child element, and a newline after
		// each element.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<NumberList>\t<CurrentNumber>2</CurrentNumber>\n"
				+ "</NumberList>\n", XMLUtils.printDOMTree(new XMLOper().buildDocument(f), "UTF-8"));
		// markup characters in text and attributes are printed escaped
		String xml = "<r a=\"x&quot;&amp;&lt;\">1 &lt; 2 &amp;</r>";
		Files.write(f.toPath(), xml.getBytes("UTF-8"));
		assertEquals(xml + "\n", XMLUtils.printDOMTree(new XMLOper().buildDocument(f).getDocumentElement(), "UTF-8"));
	}

	@Test
	public void normalizeXMLDataEscapes() {
		assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&apos;", XMLUtils.normalizeXMLData("<a href=\"x\">&'"));
		// With an encoding given, é comes out as its numeric reference, 233 being its code point.
		assertEquals("&#233;", XMLUtils.normalizeXMLData("\u00e9", "UTF-8"));
		assertEquals(null, XMLUtils.normalizeXMLData(null));
	}
}
