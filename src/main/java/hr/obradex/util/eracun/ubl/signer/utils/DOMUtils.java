package hr.obradex.util.eracun.ubl.signer.utils;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers for the UBL signer.
 */
public final class DOMUtils {

	/**
	 * Static helpers only; no instances.
	 */
	private DOMUtils() {
	}

	/**
	 * Returns a namespace-aware copy of the document without the whitespace-only text nodes
	 * (indentation between elements), so the signed form does not depend on formatting.
	 */
	public static Document removeWhiteSpacesFromXML(final Document pDoc)
			throws TransformerException, ParserConfigurationException {
		final DocumentBuilderFactory tDbf = DocumentBuilderFactory.newInstance();
		tDbf.setNamespaceAware(true);
		final Document tCopy = tDbf.newDocumentBuilder().newDocument();
		final Transformer tTrans = TransformerFactory.newInstance().newTransformer();
		// The identity transform copies into a new document, and the caller's document is not
		// changed.
		tTrans.transform(new DOMSource(pDoc), new DOMResult(tCopy));
		removeWhiteSpaceNodes(tCopy);
		return tCopy;
	}

	private static void removeWhiteSpaceNodes(final Node pNode) {
		final NodeList tChildren = pNode.getChildNodes();
		// The child list is live: removing a node shifts later indexes, so the loop runs
		// backwards.
		for (int i = tChildren.getLength() - 1; i >= 0; i--) {
			final Node tChild = tChildren.item(i);
			// Only text nodes that are all whitespace go. Text with content keeps its surrounding
			// spaces.
			if (tChild.getNodeType() == Node.TEXT_NODE && tChild.getNodeValue().trim().length() == 0) {
				pNode.removeChild(tChild);
			} else if (tChild.getNodeType() == Node.ELEMENT_NODE) {
				removeWhiteSpaceNodes(tChild);
			}
		}
	}

	/**
	 * Serialises a node (a whole document included) to text, UTF-8 declared.
	 */
	public static String convertNodeToString(final Node pNode) throws TransformerException {
		final Transformer tTrans = TransformerFactory.newInstance().newTransformer();
		final StringWriter tWriter = new StringWriter();
		tTrans.transform(new DOMSource(pNode), new StreamResult(tWriter));
		return tWriter.toString();
	}
}
