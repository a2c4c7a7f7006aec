package hr.obradex.util;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The update descriptor downloaded from the update server: keys u_datum, u_verzija, u_critical
 * and u_komentar1..3, read from UpdateXml.xml, UpdateXmlNew.xml or (for the cash registers)
 * KUpdateXml.xml in the working directory.
 */
public class UpdateXml {

	/**
	 * Shared by all three loaders, and each load replaces whatever the previous one read.
	 */
	public static BProperties opcije = new BProperties();

	public static void UpdateXml() throws Exception {
		read("UpdateXml.xml", opcije);
	}

	public static void UpdateXmlNew() throws Exception {
		read("UpdateXmlNew.xml", opcije);
	}

	public static void KUpdateXml() throws Exception {
		read("KUpdateXml.xml", opcije);
	}

	/**
	 * Replaces the content of into with the entries of the XML file fileName, written as
	 * &lt;entry key="..." value="..." /&gt; or &lt;entry key="..."&gt;value&lt;/entry&gt;. On a failure
	 * into stays empty and the exception is thrown.
	 */
	static void read(String fileName, BProperties into) throws Exception {
		into.clear();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		// The external DTD is not loaded, so a DOCTYPE naming an unreachable DTD does not stop
		// parsing.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		NodeList entries = db.parse(new File(fileName)).getElementsByTagName("entry");
		for (int i = 0; i < entries.getLength(); i++) {
			Element e = (Element) entries.item(i);
			// Entries without a key are skipped. A value attribute takes precedence over the
			// element's text.
			if (e.hasAttribute("key")) {
				into.setProperty(e.getAttribute("key"),
						e.hasAttribute("value") ? e.getAttribute("value") : e.getTextContent());
			}
		}
	}
}
