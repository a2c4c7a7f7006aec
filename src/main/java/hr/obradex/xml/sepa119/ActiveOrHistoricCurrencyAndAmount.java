/*
 * Binds an amount element whose text content is the BigDecimal and whose Ccy attribute carries the
 * currency code.
 */
package hr.obradex.xml.sepa119;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An amount as element text with its currency code in the Ccy attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveOrHistoricCurrencyAndAmount", propOrder = {
    "value"
})
public class ActiveOrHistoricCurrencyAndAmount {

    // @XmlValue makes the number the element text in plain form, and the scale set by the caller
    // decides the trailing zeros; for example, new BigDecimal("70.00") is written as 70.00.
    @XmlValue
    protected BigDecimal value;
    // A null ccy leaves the attribute out; nothing enforces required here.
    @XmlAttribute(name = "Ccy", required = true)
    protected String ccy;

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public void setCcy(String value) {
        this.ccy = value;
    }

}
