/*
 * Builds a pain.001.001.09 credit transfer Document through the ObjectFactory, marshals it and
 * checks the output against the element order of the schema. The group header starts with zero
 * transactions and a zero control sum. It is brought up to date after the payment group is added,
 * so its totals are the sums over the groups. payment() fills one CdtTrfTxInf. The test adds two
 * payments to one PmtInf and checks their count, their order and the full text of the second.
 */
package hr.obradex.xml.sepa119;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * A credit transfer file with one payment group of two payments, built the way Zn2Sepa_B builds it.
 */
class Sepa119Test
{
    /**
     * Only the end-to-end id, amount, creditor name, IBAN and reference vary between payments. The
     * rest is fixed: EUR, SLEV, a two-line HR address, purpose SUPP and a reference of type SCOR.
     * The amount string goes straight into BigDecimal, so its scale is the one written: "25.50"
     * has scale 2 and comes out as 25.50.
     */
    static CreditTransferTransaction34 payment(ObjectFactory f, String e2e, String amount, String name, String iban, String ref)
    {
        CreditTransferTransaction34 ctti = f.createCreditTransferTransaction34();
        PaymentIdentification6 pi = f.createPaymentIdentification6();
        pi.setEndToEndId(e2e);
        ctti.setPmtId(pi);
        // Amt is a choice and only InstdAmt is set; the currency goes out as that element's Ccy
        // attribute, not as a child element.
        AmountType4Choice amnt = f.createAmountType4Choice();
        ActiveOrHistoricCurrencyAndAmount ccamt = f.createActiveOrHistoricCurrencyAndAmount();
        ccamt.setCcy("EUR");
        ccamt.setValue(new BigDecimal(amount));
        amnt.setInstdAmt(ccamt);
        ctti.setAmt(amnt);
        ctti.setChrgBr(ChargeBearerType1Code.SLEV);
        PartyIdentification1351 cdtr = f.createPartyIdentification1351();
        cdtr.setNm(name);
        PostalAddress24 pa = f.createPostalAddress24();
        pa.setCtry("HR");
        // Address lines are added to the list the getter returns and are written in the order
        // added, as repeated AdrLine elements.
        pa.getAdrLines().add("Ilica 1");
        pa.getAdrLines().add("10000 Zagreb");
        cdtr.setPstlAdr(pa);
        ctti.setCdtr(cdtr);
        CashAccount38Cdtr acc = f.createCashAccount38Cdtr();
        AccountIdentification4Choice2 ai = f.createAccountIdentification4Choice2();
        ai.setIBAN(iban);
        acc.setId(ai);
        ctti.setCdtrAcct(acc);
        Purpose2Choice purp = f.createPurpose2Choice();
        purp.setCd("SUPP");
        ctti.setPurp(purp);
        RemittanceInformation16 ri = f.createRemittanceInformation16();
        StructuredRemittanceInformation16 sri = f.createStructuredRemittanceInformation16();
        CreditorReferenceInformation2 cri = f.createCreditorReferenceInformation2();
        CreditorReferenceType2 crt2 = f.createCreditorReferenceType2();
        // The reference code sits three levels down, under CdtrRefInf, Tp and CdOrPrtry; the
        // expected XML shows that path.
        CreditorReferenceType1Choice crt1 = f.createCreditorReferenceType1Choice();
        crt1.setCd(DocumentType3Code.SCOR);
        crt2.setCdOrPrtry(crt1);
        cri.setTp(crt2);
        cri.setRef(ref);
        sri.setCdtrRefInf(cri);
        sri.setAddtlRmtInf("Racun " + e2e);
        ri.setStrd(sri);
        ctti.setRmtInf(ri);
        return ctti;
    }

    @Test
    void writesTheGroupHeaderAndTwoPaymentsInSchemaOrder() throws Exception
    {
        ObjectFactory f = new ObjectFactory();
        Document pain = f.createDocument();
        CustomerCreditTransferInitiationV09 ci = f.createCustomerCreditTransferInitiationV09();
        GroupHeader85 gh = f.createGroupHeader85();
        // Months count from zero, so month 11 is written as 12.
        gh.setCreDtTm(new GregorianCalendar(2026, 11, 12, 13, 10, 5));
        PartyIdentification1352 initg = f.createPartyIdentification1352();
        initg.setNm("Firma d.o.o.");
        gh.setInitgPty(initg);
        gh.setMsgId("IDPORUKE1");
        // NbOfTxs is a string in this binding, so the running count is kept as text and parsed
        // whenever something is added to it.
        gh.setNbOfTxs("0");
        // setScale(2) makes the empty sum 0.00. Adding keeps the larger scale, so 0.00 + 125.50
        // gives 125.50.
        gh.setCtrlSum(new BigDecimal(0).setScale(2));
        ci.setGrpHdr(gh);

        PaymentInstruction30 pinf = f.createPaymentInstruction30();
        pinf.setPmtInfId("GRUPA1");
        // fromValue maps the XML text TRF to its enum constant.
        pinf.setPmtMtd(PaymentMethod3Code.fromValue("TRF"));
        pinf.setBtchBookg(false);
        PaymentTypeInformation26PmtInf pty = f.createPaymentTypeInformation26PmtInf();
        pty.setInstrPrty(Priority2Code.NORM);
        pinf.setPmtTpInf(pty);
        DateAndDateTime2Choice dtc = f.createDateAndDateTime2Choice();
        dtc.setDt(new GregorianCalendar(2026, 11, 14));
        pinf.setReqdExctnDt(dtc);
        PartyIdentification1351 dbtr = f.createPartyIdentification1351();
        dbtr.setNm("Firma d.o.o.");
        pinf.setDbtr(dbtr);
        // The debtor account uses CashAccount38Dbtr with AccountIdentification4Choice, while
        // payment() uses CashAccount38Cdtr with AccountIdentification4Choice2. They are distinct
        // types, so neither side can take the other's objects.
        CashAccount38Dbtr dbtac = f.createCashAccount38Dbtr();
        AccountIdentification4Choice acid = f.createAccountIdentification4Choice();
        acid.setIBAN("HR1210010051863000160");
        dbtac.setId(acid);
        pinf.setDbtrAcct(dbtac);
        BranchAndFinancialInstitutionIdentification6DbtrAgt agt = f.createBranchAndFinancialInstitutionIdentification6DbtrAgt();
        FinancialInstitutionIdentification18DbtrAgt fii = f.createFinancialInstitutionIdentification18DbtrAgt();
        fii.setBICFI("ZABAHR2X");
        agt.setFinInstnId(fii);
        pinf.setDbtrAgt(agt);
        // The payments are written in the order they are added here, which the last assertion
        // checks.
        pinf.getCdtTrfTxInves().add(payment(f, "E2E-1", "100.00", "Dobavljac A", "HR1723600001101234565", "HR01 123-456"));
        pinf.getCdtTrfTxInves().add(payment(f, "E2E-2", "25.50", "Dobavljac B", "HR6523400091110123456", "HR00 789"));
        // The group's totals are set by hand and nothing derives them from the list; they have to
        // match it: 100.00 + 25.50 = 125.50, and 2 payments.
        pinf.setCtrlSum(new BigDecimal("125.50"));
        pinf.setNbOfTxs("2");
        ci.getPmtInves().add(pinf);
        // Parses the header count, adds the group's 2 and stores it back as text: "0" becomes "2".
        ci.getGrpHdr().setNbOfTxs("" + (Integer.parseInt(ci.getGrpHdr().getNbOfTxs()) + 2));
        ci.getGrpHdr().setCtrlSum(ci.getGrpHdr().getCtrlSum().add(new BigDecimal("125.50")));
        pain.setCstmrCdtTrfInitn(ci);

        StringWriter st = new StringWriter();
        JAXBContext.newInstance("hr.obradex.xml.sepa119").createMarshaller().marshal(pain, st);
        String raw = st.toString();
        String xml = raw.replaceAll("<(/?)\\w+:", "<$1");

        assertTrue(raw.contains("=\"urn:iso:std:iso:20022:tech:xsd:scthr:pain.001.001.09\""));
        assertTrue(xml.contains("<Document"));
        // CreDtTm is matched only up to the seconds, since what follows can be a zone offset that
        // depends on the default time zone; the next check resumes at the closing tag.
        assertTrue(xml.contains("<GrpHdr><MsgId>IDPORUKE1</MsgId><CreDtTm>2026-12-12T13:10:05"));
        assertTrue(xml.contains("</CreDtTm><NbOfTxs>2</NbOfTxs><CtrlSum>125.50</CtrlSum><InitgPty><Nm>Firma d.o.o.</Nm></InitgPty></GrpHdr>"));
        // NbOfTxs and CtrlSum were set last but must come right after BtchBookg. The fragment runs
        // up to the first CdtTrfTxInf, so everything ahead of the payments is pinned.
        assertTrue(xml.contains("<PmtInf><PmtInfId>GRUPA1</PmtInfId><PmtMtd>TRF</PmtMtd><BtchBookg>false</BtchBookg><NbOfTxs>2</NbOfTxs>"
                + "<CtrlSum>125.50</CtrlSum><PmtTpInf><InstrPrty>NORM</InstrPrty></PmtTpInf><ReqdExctnDt><Dt>2026-12-14</Dt></ReqdExctnDt>"
                + "<Dbtr><Nm>Firma d.o.o.</Nm></Dbtr><DbtrAcct><Id><IBAN>HR1210010051863000160</IBAN></Id></DbtrAcct>"
                + "<DbtrAgt><FinInstnId><BICFI>ZABAHR2X</BICFI></FinInstnId></DbtrAgt><CdtTrfTxInf>"));
        // Splitting on the opening tag gives one more piece than there are tags: two payments give
        // three pieces, hence the minus one.
        assertEquals(2, xml.split("<CdtTrfTxInf>").length - 1);
        assertTrue(xml.contains("<CdtTrfTxInf><PmtId><EndToEndId>E2E-2</EndToEndId></PmtId><Amt><InstdAmt Ccy=\"EUR\">25.50</InstdAmt></Amt>"
                + "<ChrgBr>SLEV</ChrgBr><Cdtr><Nm>Dobavljac B</Nm><PstlAdr><Ctry>HR</Ctry><AdrLine>Ilica 1</AdrLine><AdrLine>10000 Zagreb</AdrLine></PstlAdr></Cdtr>"
                + "<CdtrAcct><Id><IBAN>HR6523400091110123456</IBAN></Id></CdtrAcct><Purp><Cd>SUPP</Cd></Purp>"
                + "<RmtInf><Strd><CdtrRefInf><Tp><CdOrPrtry><Cd>SCOR</Cd></CdOrPrtry></Tp><Ref>HR00 789</Ref></CdtrRefInf>"
                + "<AddtlRmtInf>Racun E2E-2</AddtlRmtInf></Strd></RmtInf></CdtTrfTxInf>"));
        // E2E-1 must come before E2E-2, the order of the add calls.
        assertTrue(xml.indexOf("<EndToEndId>E2E-1</EndToEndId>") < xml.indexOf("<EndToEndId>E2E-2</EndToEndId>"));
    }
}
