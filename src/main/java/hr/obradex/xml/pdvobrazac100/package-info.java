/**
 * Sets the default namespace for elements mapped in this package and makes their names
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
