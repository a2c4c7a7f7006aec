/**
 * Puts this package's elements, local ones included, in one message namespace unless an element
 * names its own.
 */
@XmlSchema(namespace = "http://fina.hr/eracun/erp/OutgoingInvoicesData/v3.2", elementFormDefault = XmlNsForm.QUALIFIED)
package hr.obradex.xml.eracun.hr.fina.eracun.erp.outgoinginvoicesdata.v3;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
