/*
 * JAXB binding for an amount held as element text with a required Ccy attribute, laid out like
 * ActiveCurrencyAndAmount.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;


/**
 * <p>Java class for ActiveOrHistoricCurrencyAnd13DecimalAmount complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveOrHistoricCurrencyAnd13DecimalAmount", propOrder = {
    "value"
})
public class ActiveOrHistoricCurrencyAnd13DecimalAmount {

    // Nothing here rounds or checks the number of decimals; BigDecimal holds the scale of the
    // parsed text and marshals it unchanged.
    @XmlValue
    protected BigDecimal value;
    @XmlAttribute(name = "Ccy", required = true)
    protected String ccy;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getCcy() {
        return ccy;
    }

    public void setCcy(String value) {
        this.ccy = value;
    }

}
