/**
 * Gives every JAXB-mapped element in this package the schema namespace and namespace-qualified
 * local elements by default.
 */
@XmlSchema(namespace = "http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.eracunB2Gws;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
