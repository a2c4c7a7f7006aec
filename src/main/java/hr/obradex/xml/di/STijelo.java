/*
 * Body of the declaration: the Stavke wrapper with its SStavka items, followed by four BigDecimal
 * totals. Nothing here computes the totals or checks them against the items, so callers must fill
 * them in to match.
 */
package hr.obradex.xml.di;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacDI/v2-0", propOrder = {"stavke",
	"ukNabavnaVrijednost", "ukKnjigVrijednost", "ukSvotaOtpisa", "ukKnjigVrijedNaKrajuGodine"})
public class STijelo {

	// getStavke returns null until setStavke is called, unlike SStavke.getStavkas, which creates
	// its list on demand.
	@XmlElement(name = "Stavke", required = true)
	protected SStavke stavke;
	// The totals are plain fields that follow Stavke in propOrder; for two items of 100.00 and
	// 50.00, the caller sets UkNabavnaVrijednost to 150.00 itself.
	@XmlElement(name = "UkNabavnaVrijednost", required = true)
	protected BigDecimal ukNabavnaVrijednost;
	@XmlElement(name = "UkKnjigVrijednost", required = true)
	protected BigDecimal ukKnjigVrijednost;
	@XmlElement(name = "UkSvotaOtpisa", required = true)
	protected BigDecimal ukSvotaOtpisa;
	@XmlElement(name = "UkKnjigVrijedNaKrajuGodine", required = true)
	protected BigDecimal ukKnjigVrijedNaKrajuGodine;

	public SStavke getStavke() {
		return stavke;
	}

	public void setStavke(SStavke value) {
		this.stavke = value;
	}

	public BigDecimal getUkNabavnaVrijednost() {
		return ukNabavnaVrijednost;
	}

	public void setUkNabavnaVrijednost(BigDecimal value) {
		this.ukNabavnaVrijednost = value;
	}

	public BigDecimal getUkKnjigVrijednost() {
		return ukKnjigVrijednost;
	}

	public void setUkKnjigVrijednost(BigDecimal value) {
		this.ukKnjigVrijednost = value;
	}

	public BigDecimal getUkSvotaOtpisa() {
		return ukSvotaOtpisa;
	}

	public void setUkSvotaOtpisa(BigDecimal value) {
		this.ukSvotaOtpisa = value;
	}

	public BigDecimal getUkKnjigVrijedNaKrajuGodine() {
		return ukKnjigVrijedNaKrajuGodine;
	}

	public void setUkKnjigVrijedNaKrajuGodine(BigDecimal value) {
		this.ukKnjigVrijedNaKrajuGodine = value;
	}

}
