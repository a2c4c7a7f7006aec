/**
 * Makes the metadata namespace the default for this package's types, with qualified local
 * elements.
 */
@XmlSchema(namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
