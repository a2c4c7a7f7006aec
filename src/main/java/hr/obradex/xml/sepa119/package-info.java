/**
 * Puts the package's JAXB-mapped types and their child elements in one XML namespace.
 */
@XmlSchema(namespace = "urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.09", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
