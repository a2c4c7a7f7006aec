/**
 * With QUALIFIED form every local element in this package is written in the tempuri.org namespace,
 * matching the element refs of the schema types.
 */
@XmlSchema(namespace = "http://tempuri.org/", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.ribaPL;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
