/**
 * Gives this package's JAXB elements a default namespace and qualified element names.
 */
@XmlSchema(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.eracunB2B;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
