/*
 * One PmtInf group of the pain.001 Document. The caller sets the debtor side and the execution
 * date through setters, then adds transactions to the live list returned by getCdtTrfTxInves.
 * Elements are written in propOrder, where the list field cdtTrfTxInves is named even though its
 * element name is CdtTrfTxInf. NbOfTxs and CtrlSum are stored as given and not derived from the
 * list, so the caller has to keep them consistent with it.
 */
package hr.obradex.xml.sepa119;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One payment group (PmtInf): debtor, account, agent, execution date and its transactions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentInstruction30", propOrder = {"pmtInfId", "pmtMtd", "btchBookg", "nbOfTxs", "ctrlSum", "pmtTpInf", "reqdExctnDt", "dbtr", "dbtrAcct", "dbtrAgt", "ultmtDbtr", "cdtTrfTxInves"})
public class PaymentInstruction30 {

    @XmlElement(name = "PmtInfId", required = true)
    protected String pmtInfId;
    // Required enum from PaymentMethod3Code.
    @XmlElement(name = "PmtMtd", required = true)
    protected PaymentMethod3Code pmtMtd;
    // A Boolean object, so null omits BtchBookg, while true or false write it.
    @XmlElement(name = "BtchBookg")
    protected Boolean btchBookg;
    // The group's transaction count as text; for example, two entries in the list are set as "2".
    @XmlElement(name = "NbOfTxs")
    protected String nbOfTxs;
    // Optional sum of the group's amounts; nothing here adds up the list.
    @XmlElement(name = "CtrlSum")
    protected BigDecimal ctrlSum;
    @XmlElement(name = "PmtTpInf")
    protected PaymentTypeInformation26PmtInf pmtTpInf;
    // The date comes as a DateAndDateTime2Choice rather than a plain date.
    @XmlElement(name = "ReqdExctnDt", required = true)
    protected DateAndDateTime2Choice reqdExctnDt;
    // Dbtr uses PartyIdentification1351, while UltmtDbtr uses PartyIdentification1352.
    @XmlElement(name = "Dbtr", required = true)
    protected PartyIdentification1351 dbtr;
    @XmlElement(name = "DbtrAcct", required = true)
    protected CashAccount38Dbtr dbtrAcct;
    @XmlElement(name = "DbtrAgt", required = true)
    protected BranchAndFinancialInstitutionIdentification6DbtrAgt dbtrAgt;
    @XmlElement(name = "UltmtDbtr")
    protected PartyIdentification1352 ultmtDbtr;
    // One CdtTrfTxInf element is written per list entry, in list order.
    @XmlElement(name = "CdtTrfTxInf", required = true)
    protected List<CreditTransferTransaction34> cdtTrfTxInves;

    public void setPmtInfId(String value) {
        this.pmtInfId = value;
    }

    public void setPmtMtd(PaymentMethod3Code value) {
        this.pmtMtd = value;
    }

    public void setBtchBookg(Boolean value) {
        this.btchBookg = value;
    }

    public void setNbOfTxs(String value) {
        this.nbOfTxs = value;
    }

    public void setCtrlSum(BigDecimal value) {
        this.ctrlSum = value;
    }

    public void setPmtTpInf(PaymentTypeInformation26PmtInf value) {
        this.pmtTpInf = value;
    }

    public void setReqdExctnDt(DateAndDateTime2Choice value) {
        this.reqdExctnDt = value;
    }

    public void setDbtr(PartyIdentification1351 value) {
        this.dbtr = value;
    }

    public void setDbtrAcct(CashAccount38Dbtr value) {
        this.dbtrAcct = value;
    }

    public void setDbtrAgt(BranchAndFinancialInstitutionIdentification6DbtrAgt value) {
        this.dbtrAgt = value;
    }

    public void setUltmtDbtr(PartyIdentification1352 value) {
        this.ultmtDbtr = value;
    }

    // There is no setter for the list. It is created here on first use, and the field itself is
    // returned, so additions made through it appear in the marshalled output.
    public List<CreditTransferTransaction34> getCdtTrfTxInves() {
        // Null until the first call or unmarshalling; an empty list writes no CdtTrfTxInf element.
        if (cdtTrfTxInves == null) {
            cdtTrfTxInves = new ArrayList<CreditTransferTransaction34>();
        }
        return cdtTrfTxInves;
    }
}
