/**
 * Gives this package's JAXB mappings one default namespace and writes local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.eracunB2Bws;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
