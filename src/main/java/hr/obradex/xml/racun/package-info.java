/**
 * Fiscalization (CIS) types; every element is qualified with the f73 types namespace.
 */
@XmlSchema(namespace = "http://www.apis-it.hr/fin/2012/types/f73", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
