/*
 * Holds the repeated Stavka elements of the sStavke type as a list of SStavka, created lazily so
 * that callers add items through the returned list.
 */
package hr.obradex.xml.di;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sStavke", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0", propOrder = {
	"stavkas"
})
public class SStavke {

	@XmlElement(name = "Stavka")
	protected List<SStavka> stavkas;

	// Returns the live list and never null; there is no setter.
	public List<SStavka> getStavkas() {
		if (stavkas == null) {
			stavkas = new ArrayList<SStavka>();
		}
		return this.stavkas;
	}

}
