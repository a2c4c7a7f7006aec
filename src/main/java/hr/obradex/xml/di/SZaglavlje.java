/*
 * Binds the sZaglavlje type: the Razdoblje, Obveznik and ObracunSastavio child objects and the
 * Ispostava string, written in propOrder order. The accessors store and return references without
 * checks.
 */
package hr.obradex.xml.di;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0", propOrder = {"razdoblje",
	"obveznik", "obracunSastavio", "ispostava"})
public class SZaglavlje {

	@XmlElement(name = "Razdoblje", required = true)
	protected SRazdoblje razdoblje;
	@XmlElement(name = "Obveznik", required = true)
	protected SPoslovniSubjekt obveznik;
	// The only element here without required = true, so it may be left null.
	@XmlElement(name = "ObracunSastavio")
	protected SObracunSastavio obracunSastavio;
	// When reading, CollapsedStringAdapter trims the text and collapses runs of whitespace, so an
	// input of "  12  34 " arrives as "12 34". Values set from Java are written as given.
	@XmlElement(name = "Ispostava", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String ispostava;

	public SRazdoblje getRazdoblje() {
		return razdoblje;
	}

	public void setRazdoblje(SRazdoblje value) {
		this.razdoblje = value;
	}

	public SPoslovniSubjekt getObveznik() {
		return obveznik;
	}

	public void setObveznik(SPoslovniSubjekt value) {
		this.obveznik = value;
	}

	public SObracunSastavio getObracunSastavio() {
		return obracunSastavio;
	}

	public void setObracunSastavio(SObracunSastavio value) {
		this.obracunSastavio = value;
	}

	public String getIspostava() {
		return ispostava;
	}

	public void setIspostava(String value) {
		this.ispostava = value;
	}

}
