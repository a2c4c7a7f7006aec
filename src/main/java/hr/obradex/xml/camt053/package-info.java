/**
 * Places this package's classes in one ISO 20022 namespace, with every element name qualified.
 */
@XmlSchema(namespace = "urn:iso:std:iso:20022:tech:xsd:camt.053.001.08", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
