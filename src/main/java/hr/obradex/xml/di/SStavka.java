/*
 * One line item of the declaration, bound by JAXB to the sStavka XML type; each field maps to one
 * child element, and the getters and setters only store and return references without checks or
 * copies. Instances are collected in the list held by SStavke, which STijelo places next to the
 * four totals.
 */
package hr.obradex.xml.di;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Field access means JAXB reads and writes the fields directly, so logic added to a getter or
 * setter is bypassed when marshalling. propOrder fixes the element order in the output and must
 * list every bound field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sStavka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0", propOrder = {
	"redniBroj", "nazivStvariIliPrava", "ispravaBroj", "ispravaNadnevak", "nabavnaVrijednost", "knjigVrijednost",
	"vijekTrajanja", "stopaOtpisa", "svotaOtpisa", "knjigVrijedNaKrajuGodine", "sifraAopOznakeDugIm",
	"datumOtudenjaDugIm"
})
public class SStavka {

	// The schema type is nonNegativeInteger, yet setRedniBroj accepts any BigInteger, so a
	// negative number is caught only by schema validation, if that runs.
	@XmlElement(name = "RedniBroj", required = true)
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger redniBroj;
	@XmlElement(name = "NazivStvariIliPrava", required = true)
	protected String nazivStvariIliPrava;
	@XmlElement(name = "IspravaBroj", required = true)
	protected String ispravaBroj;
	// Written as a String in XML and converted to and from Calendar by Adapter2; the schema type
	// is date.
	@XmlElement(name = "IspravaNadnevak", required = true, type = String.class)
	@XmlJavaTypeAdapter(Adapter2.class)
	@XmlSchemaType(name = "date")
	protected Calendar ispravaNadnevak;
	// Amounts are BigDecimal so each value keeps its exact scale; 1250.50 stays 1250.50 rather
	// than becoming a binary approximation.
	@XmlElement(name = "NabavnaVrijednost", required = true)
	protected BigDecimal nabavnaVrijednost;
	@XmlElement(name = "KnjigVrijednost", required = true)
	protected BigDecimal knjigVrijednost;
	@XmlElement(name = "VijekTrajanja", required = true)
	protected String vijekTrajanja;
	@XmlElement(name = "StopaOtpisa", required = true)
	protected BigDecimal stopaOtpisa;
	@XmlElement(name = "SvotaOtpisa", required = true)
	protected BigDecimal svotaOtpisa;
	@XmlElement(name = "KnjigVrijedNaKrajuGodine", required = true)
	protected BigDecimal knjigVrijedNaKrajuGodine;
	@XmlElement(name = "SifraAopOznakeDugIm", required = true)
	protected String sifraAopOznakeDugIm;
	// Unlike IspravaNadnevak, this element is a plain String with schema type anySimpleType, so
	// its text passes through with no adapter or conversion.
	@XmlElement(name = "DatumOtudenjaDugIm", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String datumOtudenjaDugIm;

	public BigInteger getRedniBroj() {
		return redniBroj;
	}

	public void setRedniBroj(BigInteger value) {
		this.redniBroj = value;
	}

	public String getNazivStvariIliPrava() {
		return nazivStvariIliPrava;
	}

	public void setNazivStvariIliPrava(String value) {
		this.nazivStvariIliPrava = value;
	}

	public String getIspravaBroj() {
		return ispravaBroj;
	}

	public void setIspravaBroj(String value) {
		this.ispravaBroj = value;
	}

	public Calendar getIspravaNadnevak() {
		return ispravaNadnevak;
	}

	public void setIspravaNadnevak(Calendar value) {
		this.ispravaNadnevak = value;
	}

	public BigDecimal getNabavnaVrijednost() {
		return nabavnaVrijednost;
	}

	public void setNabavnaVrijednost(BigDecimal value) {
		this.nabavnaVrijednost = value;
	}

	public BigDecimal getKnjigVrijednost() {
		return knjigVrijednost;
	}

	public void setKnjigVrijednost(BigDecimal value) {
		this.knjigVrijednost = value;
	}

	public String getVijekTrajanja() {
		return vijekTrajanja;
	}

	public void setVijekTrajanja(String value) {
		this.vijekTrajanja = value;
	}

	public BigDecimal getStopaOtpisa() {
		return stopaOtpisa;
	}

	public void setStopaOtpisa(BigDecimal value) {
		this.stopaOtpisa = value;
	}

	public BigDecimal getSvotaOtpisa() {
		return svotaOtpisa;
	}

	public void setSvotaOtpisa(BigDecimal value) {
		this.svotaOtpisa = value;
	}

	public BigDecimal getKnjigVrijedNaKrajuGodine() {
		return knjigVrijedNaKrajuGodine;
	}

	public void setKnjigVrijedNaKrajuGodine(BigDecimal value) {
		this.knjigVrijedNaKrajuGodine = value;
	}

	public String getSifraAopOznakeDugIm() {
		return sifraAopOznakeDugIm;
	}

	public void setSifraAopOznakeDugIm(String value) {
		this.sifraAopOznakeDugIm = value;
	}

	public String getDatumOtudenjaDugIm() {
		return datumOtudenjaDugIm;
	}

	public void setDatumOtudenjaDugIm(String value) {
		this.datumOtudenjaDugIm = value;
	}

}
