/**
 * Binds this package's JAXB types to this namespace, with namespace-qualified elements.
 */
@XmlSchema(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.eracunB2G;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
