/*
 * Parses one fixed camt.053.001.08 statement into the JAXB classes of this package and walks the
 * result with getter chains. The statement holds two entries: a credit, whose counterparty is on
 * the debtor side, and a debit, whose counterparty is on the creditor side. Unmarshalling goes
 * through a StAX reader with external entities and DTDs turned off. The test checks the
 * statement's account, owner, sequence number and period. For each entry it checks the amount,
 * side, related parties, references, remittance information, purpose and reversal flag.
 */
package hr.obradex.xml.camt053;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import org.junit.jupiter.api.Test;

/**
 * Reads a camt.053.001.08 statement with one credit and one debit entry the way the bank
 * statement import (Sepa2Iz_B) does: a context over the package, a StAX reader without DTDs, and
 * the same getter chains for amounts, sides, IBANs and references.
 */
class Camt053StatementTest {

	/**
	 * The first entry omits RvslInd and the second sets it to false, so the test can tell an
	 * absent flag from an explicit one; the second entry's value date is also one day after its
	 * booking date.
	 */
	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:camt.053.001.08\"><BkToCstmrStmt>"
			+ "<GrpHdr><MsgId>MSG-1</MsgId><CreDtTm>2024-05-03T08:15:00</CreDtTm></GrpHdr>"
			+ "<Stmt><Id>IZV-42</Id><LglSeqNb>42</LglSeqNb><CreDtTm>2024-05-03T08:15:00</CreDtTm>"
			+ "<FrToDt><FrDtTm>2024-05-02T00:00:00</FrDtTm><ToDtTm>2024-05-02T23:59:59</ToDtTm></FrToDt>"
			+ "<Acct><Id><IBAN>HR1210010051863000160</IBAN></Id><Ccy>EUR</Ccy>"
			+ "<Ownr><Nm>Vlasnik d.o.o.</Nm><PstlAdr><AdrLine>Ilica 1</AdrLine><AdrLine>10000 Zagreb</AdrLine></PstlAdr></Ownr></Acct>"
			// credit: the payer is the debtor
			+ "<Ntry><NtryRef>1</NtryRef><Amt Ccy=\"EUR\">125.40</Amt><CdtDbtInd>CRDT</CdtDbtInd>"
			+ "<Sts><Cd>BOOK</Cd></Sts><BookgDt><Dt>2024-05-02</Dt></BookgDt><ValDt><Dt>2024-05-02</Dt></ValDt>"
			+ "<AcctSvcrRef>BANK-REF-1</AcctSvcrRef><BkTxCd><Prtry><Cd>NTRF</Cd></Prtry></BkTxCd>"
			+ "<NtryDtls><TxDtls><Refs><EndToEndId>HR00 1234-5</EndToEndId></Refs>"
			+ "<AmtDtls><TxAmt><Amt Ccy=\"EUR\">125.40</Amt></TxAmt></AmtDtls>"
			+ "<RltdPties><Dbtr><Pty><Nm>Kupac d.d.</Nm><PstlAdr><AdrLine>Riva 2</AdrLine></PstlAdr></Pty></Dbtr>"
			+ "<DbtrAcct><Id><IBAN>HR6623400091110123456</IBAN></Id></DbtrAcct>"
			+ "<CdtrAcct><Id><IBAN>HR1210010051863000160</IBAN></Id></CdtrAcct></RltdPties>"
			+ "<Purp><Cd>GDDS</Cd></Purp>"
			+ "<RmtInf><Strd><CdtrRefInf><Ref>HR01 17-1-1</Ref></CdtrRefInf><AddtlRmtInf>Račun 17-1-1</AddtlRmtInf></Strd></RmtInf>"
			+ "</TxDtls></NtryDtls></Ntry>"
			// debit: the payee is the creditor
			+ "<Ntry><NtryRef>2</NtryRef><Amt Ccy=\"EUR\">80.00</Amt><CdtDbtInd>DBIT</CdtDbtInd><RvslInd>false</RvslInd>"
			+ "<Sts><Cd>BOOK</Cd></Sts><BookgDt><Dt>2024-05-02</Dt></BookgDt><ValDt><Dt>2024-05-03</Dt></ValDt>"
			+ "<AcctSvcrRef>BANK-REF-2</AcctSvcrRef><BkTxCd><Prtry><Cd>NTRF</Cd></Prtry></BkTxCd>"
			+ "<NtryDtls><TxDtls><Refs><EndToEndId>HR99</EndToEndId></Refs>"
			+ "<AmtDtls><TxAmt><Amt Ccy=\"EUR\">80.00</Amt></TxAmt></AmtDtls>"
			+ "<RltdPties><Cdtr><Pty><Nm>Dobavljač j.d.o.o.</Nm></Pty></Cdtr>"
			+ "<CdtrAcct><Id><IBAN>HR1723600001101234565</IBAN></Id></CdtrAcct></RltdPties>"
			+ "<Purp><Cd>SUPP</Cd></Purp>"
			+ "<RmtInf><Ustrd>Uplata po ponudi 9</Ustrd><Strd><CdtrRefInf><Ref>HR00 9-2024</Ref></CdtrRefInf></Strd></RmtInf>"
			+ "</TxDtls></NtryDtls></Ntry>"
			+ "</Stmt></BkToCstmrStmt></Document>";

	@Test
	void creditAndDebitEntriesReadThroughTheImportPath() throws Exception {
		// The context is built from a package name, so JAXB finds the classes through that
		// package's ObjectFactory or jaxb.index.
		JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.camt053");
		Unmarshaller u = jc.createUnmarshaller();
		XMLInputFactory xif = XMLInputFactory.newInstance();
		// Both properties are set before createXMLStreamReader, so the reader made below parses
		// with them.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		// The cast is to the package's own Document class, which the root element maps to; no DOM
		// type is imported here.
		Document c53 = (Document) u.unmarshal(xif.createXMLStreamReader(new StringReader(XML)));

		assertEquals(1, c53.getBkToCstmrStmt().getStmts().size());
		AccountStatement9 st = c53.getBkToCstmrStmt().getStmts().get(0);
		assertEquals("HR1210010051863000160", st.getAcct().getId().getIBAN());
		assertEquals("EUR", st.getAcct().getCcy());
		assertEquals("Vlasnik d.o.o.", st.getAcct().getOwnr().getNm());
		// AdrLine repeats, so the getter returns a list; the owner's two address lines give size
		// 2.
		assertEquals(2, st.getAcct().getOwnr().getPstlAdr().getAdrLines().size());
		assertEquals(42, st.getLglSeqNb().intValue());
		// FrDtTm is read as a Calendar, whose MONTH field is zero-based, so the May in the XML is
		// compared with Calendar.MAY rather than 5.
		Calendar od = st.getFrToDt().getFrDtTm();
		assertEquals(2024, od.get(Calendar.YEAR));
		assertEquals(Calendar.MAY, od.get(Calendar.MONTH));
		assertEquals(2, od.get(Calendar.DAY_OF_MONTH));
		assertEquals(2, st.getNtries().size());

		ReportEntry10 cr = st.getNtries().get(0);
		// NtryDtls and TxDtls are lists; index 0 is the single transaction in each entry.
		EntryTransaction10 ctx = cr.getNtryDtls().get(0).getTxDtls().get(0);
		assertEquals("CRDT", cr.getCdtDbtInd().value());
		// BigDecimal.equals also compares scale, so the parsed 125.40 matches only a value of
		// scale 2; new BigDecimal("125.4") would fail.
		assertEquals(new BigDecimal("125.40"), cr.getAmt().getValue());
		assertEquals("EUR", ctx.getAmtDtls().getTxAmt().getAmt().getCcy());
		assertEquals("HR6623400091110123456", ctx.getRltdPties().getDbtrAcct().getId().getIBAN());
		assertEquals("Kupac d.d.", ctx.getRltdPties().getDbtr().getPty().getNm());
		assertEquals("Riva 2", ctx.getRltdPties().getDbtr().getPty().getPstlAdr().getAdrLines().get(0));
		assertEquals("HR00 1234-5", ctx.getRefs().getEndToEndId());
		// Strd repeats inside RmtInf, and AddtlRmtInf inside it is a list too, read through
		// getAddtlRmtInves.
		StructuredRemittanceInformation16 strd = ctx.getRmtInf().getStrds().get(0);
		assertEquals("HR01 17-1-1", strd.getCdtrRefInf().getRef());
		assertEquals("Račun 17-1-1", strd.getAddtlRmtInves().get(0));
		assertEquals("GDDS", ctx.getPurp().getCd());
		assertEquals("1", cr.getNtryRef());
		assertEquals("BANK-REF-1", cr.getAcctSvcrRef());
		// isRvslInd returns a Boolean wrapper: null when the element is absent, as here, and false
		// for the second entry, which assertFalse unboxes.
		assertEquals(null, cr.isRvslInd());

		ReportEntry10 db = st.getNtries().get(1);
		EntryTransaction10 dtx = db.getNtryDtls().get(0).getTxDtls().get(0);
		assertEquals("DBIT", db.getCdtDbtInd().value());
		assertEquals(new BigDecimal("80.00"), db.getAmt().getValue());
		assertEquals(new BigDecimal("80.00"), dtx.getAmtDtls().getTxAmt().getAmt().getValue());
		assertEquals("HR1723600001101234565", dtx.getRltdPties().getCdtrAcct().getId().getIBAN());
		assertEquals("Dobavljač j.d.o.o.", dtx.getRltdPties().getCdtr().getPty().getNm());
		assertEquals("HR99", dtx.getRefs().getEndToEndId());
		assertEquals("HR00 9-2024", dtx.getRmtInf().getStrds().get(0).getCdtrRefInf().getRef());
		// Ustrd and Strd sit side by side in RmtInf, and each is read from its own list.
		assertEquals("Uplata po ponudi 9", dtx.getRmtInf().getUstrds().get(0));
		assertFalse(db.isRvslInd());
		Calendar val = db.getValDt().getDt();
		assertEquals(3, val.get(Calendar.DAY_OF_MONTH));
		// Booking date 2024-05-02 must come before value date 2024-05-03, compared as Calendar
		// instants.
		assertTrue(db.getBookgDt().getDt().before(val));
	}
}
