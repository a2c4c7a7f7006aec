/*
 * Converts a camt.053 bank-to-customer statement XML file into a fixed-width text file of
 * 1000-character records, and reports progress to a single PropertyChangeListener. start() takes
 * the input and output paths from args[7] and args[8], unmarshals and schema-validates the XML
 * through JAXB, then walks every statement and every entry in it. It writes one 900 header before
 * the first entry, a 903 header at each statement's first entry, one 905 record per entry and a
 * 907 record after each statement, then ends with 909 and 999 trailers. Counters and running
 * debit/credit totals live in instance fields that start() resets at the beginning of each run.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.xml.camt053.AccountStatement9;
import hr.obradex.xml.camt053.BankToCustomerStatementV08;
import hr.obradex.xml.camt053.Document;
import hr.obradex.xml.camt053.EntryDetails9;
import hr.obradex.xml.camt053.EntryTransaction10;
import hr.obradex.xml.camt053.ReportEntry10;
import hr.obradex.xml.camt053.StructuredRemittanceInformation16;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

public class Sepa2Iz_B implements ProgressBean {
	/**
	 * Line terminator appended to every record after its 1000 data characters.
	 */
	private static final String R_CRLF = "\r\n";
	/**
	 * Its value matches the data width that each record string reaches before CRLF.
	 */
	public static int NOVI_RECLEN = 1000;

	Sepa2Iz parent;
	PropertyChangeListener listener;
	/**
	 * Set by cancel(); start() clears it on entry and checks it only after all records are
	 * written, turning a cancelled run into a reported error.
	 */
	boolean cancelled;
	double status;
	String w_infile, w_outfile;

	/**
	 * brojacgr counts statements and goes into the 903 header as a four-digit sequence; brojacst
	 * counts entries over the whole run, grbrojacst entries within the current statement.
	 */
	int brojacgr = 0, brojacst = 0, grbrojacst = 0;
	/**
	 * Running sums of entry amounts: the p pair collects credit entries and the d pair debit
	 * entries. The gr pair is reset per statement and the other pair per run; the run totals go
	 * out in the "inserted" event.
	 */
	double w_iznosp = 0.0, w_iznosd = 0.0, w_griznosp = 0.0, w_griznosd = 0.0;

	public Sepa2Iz_B(String[] args) throws BMException {

	}

	/**
	 * Returns the file name of the first stack frame of ex whose method name equals what, or an
	 * empty string when no frame matches; start() uses it to tag a JAXB error with the source file
	 * that raised it.
	 */
	String GetCause(Throwable ex, String what) {

		String res = "";

		StackTraceElement[] stk = ex.getStackTrace();

		for (int i = 0; i < stk.length; i++) {

			if (stk[i].getMethodName().compareTo(what) == 0) {
				res = stk[i].getFileName();
				break;
			}
		}

		return res;
	}

	/**
	 * Keeps only one listener, so a later call replaces the earlier one; every event from start()
	 * and from the validation handler goes to it.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	/**
	 * Only raises the flag; the running start() acts on it after the output is complete.
	 */
	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	public void setParent(Sepa2Iz pa) {
		parent = pa;
	}

	@SuppressWarnings("rawtypes")
	public void start(String args[]) {
		Assert.isNotEDT();

		// Total entry count over all statements, used as the "records" maximum and in the final
		// "value" event.
		int recnum = 0;
		String w_polje = "", area = "", partner = "", ibanb = "", pom = "", w_tip = "", slog = "", username = "";
		double iznos = 0.0, iznosd = 0.0;
		boolean storno = false;

		cancelled = false;
		status = 0.0;

		// Run totals are reset here, so repeated start() calls on one instance don't carry sums
		// over.
		brojacgr = 0;
		brojacst = 0;
		w_iznosp = 0.0;
		w_iznosd = 0.0;

		// Each w_slog string holds one record; an empty w_slog_900 or w_slog_903 signals that that
		// header still has to be written.
		String w_slog_900 = "", w_slog_903 = "", w_slog_905 = "", w_slog_907 = "", w_slog_909 = "", w_slog_999 = "";

		// The Tipsl values are the three-character record types written at the end of each record.
		String iz900Dvbdipos = "", iz900Nazban = "", iz900Datum = "", iz900Tipsl = "900";
		String iz903VBDI = "", iz903Racun = "", iz903Vlrn = "", iz903Nazkli = "", iz903Sjedkli = "",
				iz903Rbizv = "", iz903Datum = "", iz903Tipsl = "903";
		String iz905Oztra = "", iz905Rnprpl = "", iz905Nazprpl = "", iz905Adrprpl = "", iz905Datval = "",
				iz905Datizvr = "", iz905Vlpl = "", iz905Pnbpl = "", iz905Pnbpr = "", iz905Sifnam = "", iz905Opispl = "",
				iz905Idtrban = "", iz905Tipsl = "905";

		BufferedReader rdr = null;
		DataOutputStream outStream = null;

		try {
			// A shorter args array throws here and ends in the generic catch, which reports it as
			// a "greska" event.
			w_infile = args[7];
			w_outfile = args[8];

			// The JAXB context is built from the generated camt053 package, whose Document class
			// is the root type cast below.
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.camt053");

			// Input is decoded as UTF-8, while output is raw bytes with each record encoded
			// separately as Windows-1250.
			rdr = new BufferedReader(new InputStreamReader(new FileInputStream(w_infile), "UTF8"));
			outStream = new DataOutputStream(new FileOutputStream(w_outfile));

			SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
			// The camt.053.001.08 schema is loaded from the classpath so the unmarshaller
			// validates against it and passes problems to MyValidationEventHandler.
			InputStream url = this.getClass().getResourceAsStream("/hr/obradex/xml/camt053/camt.053.001.08.xsd");
			Schema schema = schemaFactory.newSchema(new StreamSource(url));
			Unmarshaller u = jc.createUnmarshaller();
			u.setSchema(schema);
			u.setEventHandler(new MyValidationEventHandler());
			w_polje = "Učitavanje... ";

			// no DTDs or external entities in the input statement
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			// Parsing goes through this configured StAX reader rather than straight from rdr, so
			// the two settings above apply.
			Document c53 = (Document) u.unmarshal(xif.createXMLStreamReader(rdr));

			BankToCustomerStatementV08 btc = c53.getBkToCstmrStmt();
			// The list is raw, so each element is cast to AccountStatement9.
			List stmts = btc.getStmts();

			int inserted = 0, linenum = 0;

			// This first pass only counts entries so the listener learns the total before any
			// record is written; a file with no entries sends no "records" event.
			for (int i = 0; i < stmts.size(); i++) {
				AccountStatement9 acstmt = (AccountStatement9) stmts.get(i);
				recnum += acstmt.getNtries().size();
			}

			if (listener != null)
				if (recnum > 0)
					listener.propertyChange(
							new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));

			// Cleared once per run, so the 900 header is written only at the first entry of the
			// whole file and takes its values from the statement that holds that entry.
			w_slog_900 = "";

			for (int i = 0; i < stmts.size(); i++) {
				AccountStatement9 acstmt = (AccountStatement9) stmts.get(i);
				List acntrys = acstmt.getNtries();

				// Cleared per statement, so each statement with at least one entry gets its own
				// 903 header before its first 905 record.
				w_slog_903 = "";
				brojacgr++;
				grbrojacst = 0;
				w_griznosp = 0.0;
				w_griznosd = 0.0;

				for (int j = 0; j < acntrys.size(); j++) {

					// linenum is 1-based, and each entry fires "value" from linenum-1 to linenum;
					// the third entry, for example, sends 2 to 3.
					linenum++;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(linenum - 1),
								new Long(linenum)));

					brojacst++;
					grbrojacst++;

					w_polje = "Iban vlasnika:";

					// Any exception along the chain, such as a missing Acct giving a null, becomes
					// an empty IBAN, which the next check rejects with an exception that stops the
					// whole run.
					try {
						iz903Racun = acstmt.getAcct().getId().getIBAN();
					} catch (Exception E) {
						iz903Racun = "";
					}

					if (iz903Racun == null || iz903Racun.length() == 0)
						throw new Exception("IBAN vlasnika ne postoji");
					else if (!IBAN.isValid(iz903Racun))
						throw new Exception("IBAN vlasnika nije ispravan");

					if (w_slog_900.length() == 0) {
						// Characters 4 to 10 of the IBAN, the seven after country code and check
						// digits, key the 900 header and the name lookup; GetNazban throws
						// BMException for a key outside its table, which aborts the run.
						iz900Dvbdipos = iz903Racun.substring(4, 11);
						iz900Nazban = GetNazban(iz903Racun).trim();

						w_polje = "Datum izvoda:";
						iz900Datum = Fun.FormatDate(acstmt.getCreDtTm().getTime(), "yyyyMMdd");

						// The width arguments and literals add up to 7+50+11+4+8+917+3 = 1000
						// characters before CRLF.
						w_slog_900 = iz900Dvbdipos + RFormat.RFormat(iz900Nazban, 1, 50) + RFormat.Repeat(" ", 11)
								+ "1000" + iz900Datum + RFormat.Repeat(" ", 917) + iz900Tipsl + R_CRLF;

						outStream.write(w_slog_900.getBytes("Windows-1250"));
					}

					if (w_slog_903.length() == 0) {
						iz903VBDI = iz903Racun.substring(4, 11);

						w_polje = "Valuta tr.rac. :";
						// A missing account currency falls back to "HRK"; a missing owner name or
						// address falls back to an empty string.
						try {
							iz903Vlrn = acstmt.getAcct().getCcy();
						} catch (Exception E) {
							iz903Vlrn = "HRK";
						}

						w_polje = "Naziv klijenta :";
						try {
							iz903Nazkli = acstmt.getAcct().getOwnr().getNm();
						} catch (Exception E) {
							iz903Nazkli = "";
						}

						w_polje = "Sjedište klijenta :";
						try {
							// Address lines are joined with ", ", so ["Street 1","City"] becomes
							// "Street 1, City".
							List adrl = acstmt.getAcct().getOwnr().getPstlAdr().getAdrLines();
							iz903Sjedkli = "";
							for (int aa = 0; aa < adrl.size(); aa++) {
								if (iz903Sjedkli.length() != 0)
									iz903Sjedkli += ", ";
								iz903Sjedkli += adrl.get(aa).toString();
							}
						} catch (Exception E) {
							iz903Sjedkli = "";
						}

						w_polje = "Broj izvoda:";
						int broizv = 0;
						try {
							// A missing legal sequence number gives 999; the "000" pattern writes
							// three digits, so 7 becomes "007".
							broizv = acstmt.getLglSeqNb().intValue();
						} catch (Exception E) {
							broizv = 999;
						}

						iz903Rbizv = RFormat.FormatInteger(new Integer(broizv), "000");

						w_polje = "Datum izvoda:";

						iz903Datum = Fun.FormatDate(acstmt.getCreDtTm().getTime(), "yyyyMMdd");

						// Widths sum to 7+11+21+3+70+35+19+3+3+8+4+4+809+3 = 1000; brojacgr is the
						// statement's 1-based position in the file, written as four digits.
						w_slog_903 = RFormat.RFormat(iz903VBDI, 1, 7) + RFormat.Repeat(" ", 11)
								+ RFormat.RFormat(iz903Racun, 1, 21) + RFormat.RFormat(iz903Vlrn, 1, 3)
								+ RFormat.RFormat(iz903Nazkli, 1, 70) + RFormat.RFormat(iz903Sjedkli, 1, 35)
								+ RFormat.Repeat(" ", 19) + iz903Rbizv + "000" + iz903Datum
								+ RFormat.FormatInteger(new Integer(brojacgr), "0000") + "1000"
								+ RFormat.Repeat(" ", 809) + iz903Tipsl + R_CRLF;

						outStream.write(w_slog_903.getBytes("Windows-1250"));
					}

					w_polje = "Tip:";

					// Only "DBIT" gives type 10; any other indicator, credit included, gives type
					// 20.
					pom = ((ReportEntry10) acntrys.get(j)).getCdtDbtInd().value();
					int i_tip;
					if (pom.compareTo("DBIT") == 0) {
						i_tip = 10;
						iz905Oztra = "10";
					} else {
						i_tip = 20;
						iz905Oztra = "20";
					}

					w_polje = "Iban:";

					// The counterparty comes from the first transaction of the first entry-details
					// block: the creditor account for a debit and the debtor account for a credit.
					// An empty IBAN, or one that IBAN.isValid rejects, ends the run with an error.
					try {
						if (i_tip == 10)
							pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getCdtrAcct().getId().getIBAN();
						else
							pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getDbtrAcct().getId().getIBAN();
					} catch (Exception E) {
						pom = "";
					}

					if (pom == null || pom.length() == 0)
						throw new Exception("IBAN kupca/dobavljača ne postoji");
					iz905Rnprpl = pom;
					if (!IBAN.isValid(iz905Rnprpl))
						throw new Exception("IBAN kupca/dobavljača\nnije ispravan (" + iz905Rnprpl + ")");

					// Name and address follow the same creditor/debtor choice, but missing values
					// become empty strings rather than errors.
					w_polje = "Naziv pr./pl.:";
					try {
						if (i_tip == 10)
							pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getCdtr().getPty().getNm();
						else
							pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getDbtr().getPty().getNm();
					} catch (Exception E) {
						pom = "";
					}
					iz905Nazprpl = pom;

					w_polje = "Adresa pr./pl.:";
					try {
						List adrp;
						if (i_tip == 10)
							adrp = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getCdtr().getPty().getPstlAdr().getAdrLines();
						else
							adrp = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getDbtr().getPty().getPstlAdr().getAdrLines();
						pom = "";
						for (int aa = 0; aa < adrp.size(); aa++) {
							if (pom.length() != 0)
								pom += ", ";
							pom += adrp.get(aa).toString();
						}
					} catch (Exception E) {
						pom = "";
					}
					iz905Adrprpl = pom;

					w_polje = "Iznos:";
					// iznos is the booked entry amount and is required, so a missing amount throws
					// and ends the run; iznosd is the transaction amount from the details,
					// defaulting to 0.0 with a blank three-character currency.
					iznos = ((ReportEntry10) acntrys.get(j)).getAmt().getValue().doubleValue();
					try {
						iznosd = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls()
								.get(0)).getTxDtls().get(0)).getAmtDtls().getTxAmt().getAmt().getValue().doubleValue();
						iz905Vlpl = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j))
								.getNtryDtls().get(0)).getTxDtls().get(0)).getAmtDtls().getTxAmt().getAmt().getCcy();
					} catch (Exception E) {
						iznosd = 0.0;
						iz905Vlpl = "   ";
					}

					// Only the entry amount feeds the debit or credit totals; iznosd goes into the
					// record but into no sum.
					if (i_tip == 10) {
						w_iznosd += iznos;
						w_griznosd += iznos;
					} else {
						w_iznosp += iznos;
						w_griznosp += iznos;
					}

					w_polje = "Poziv na broj:";
					// The end-to-end id and the structured creditor reference fall back to "HR99"
					// and "HR00" when absent, and the purpose code falls back to "OTHR".
					try {
						iz905Pnbpl = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j))
								.getNtryDtls().get(0)).getTxDtls().get(0)).getRefs().getEndToEndId();
					} catch (Exception E) {
						iz905Pnbpl = "HR99";
					}

					try {
						iz905Pnbpr = ((StructuredRemittanceInformation16) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys
								.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getStrds().get(0))
										.getCdtrRefInf().getRef();
					} catch (Exception E) {
						iz905Pnbpr = "HR00";
					}

					w_polje = "Šifra namjene:";
					try {
						iz905Sifnam = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j))
								.getNtryDtls().get(0)).getTxDtls().get(0)).getPurp().getCd().trim();
					} catch (Exception E) {
						iz905Sifnam = "OTHR";
					}

					// The description is the structured additional lines joined by single spaces,
					// then a space and the first unstructured line, with newlines turned into
					// spaces and the ends trimmed; ["A","B"] and "C" give "A B C", and with
					// nothing present it is empty.
					w_polje = "Opis:";
					iz905Opispl = "";
					try {
						List oplist = ((StructuredRemittanceInformation16) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys
								.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getStrds().get(0))
										.getAddtlRmtInves();
						for (int iop = 0; iop < oplist.size(); iop++) {
							if (iop > 0)
								iz905Opispl += " ";
							iz905Opispl += oplist.get(iop).toString().trim();
						}
					} catch (Exception E) {
					}
					iz905Opispl += " ";
					try {
						iz905Opispl += ((String) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j))
								.getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getUstrds().get(0)).toString()
										.trim();
					} catch (Exception E) {
					}
					iz905Opispl = iz905Opispl.replaceAll("\n", " ").trim();

					w_polje = "Identifikator tr.:";
					try {
						iz905Idtrban = ((ReportEntry10) acntrys.get(j)).getNtryRef();
					} catch (Exception E) {
						iz905Idtrban = "";
					}

					w_polje = "Storno :";
					// A missing reversal flag counts as not reversed; a reversed entry gets "-"
					// before both amounts instead of "+".
					try {
						storno = ((ReportEntry10) acntrys.get(j)).isRvslInd();
					} catch (Exception E) {
						storno = false;
					}

					w_polje = "Datum valute:";

					// Value date and booking date are required, so a missing one throws and aborts
					// the run.
					iz905Datval = Fun.FormatDate(((ReportEntry10) acntrys.get(j)).getValDt().getDt().getTime(),
							"yyyyMMdd");

					w_polje = "Datum izvršenja:";

					iz905Datizvr = Fun.FormatDate(((ReportEntry10) acntrys.get(j)).getBookgDt().getDt().getTime(),
							"yyyyMMdd");

					// Amounts are written as hundredths in 15 digits, so 5.00 becomes 500 and then
					// "000000000000500". Field widths sum to
					// 2+34+70+35+35+8+8+3+15+1+15+1+15+26+26+4+140+42+35+482+3 = 1000.
					w_slog_905 = iz905Oztra + RFormat.RFormat(iz905Rnprpl, 1, 34)
							+ RFormat.RFormat(iz905Nazprpl, 1, 70) + RFormat.RFormat(iz905Adrprpl, 1, 35)
							+ RFormat.Repeat(" ", 35) + iz905Datval + iz905Datizvr + iz905Vlpl + "000000000000000"
							+ (storno ? "-" : "+") + RFormat.RFormat(
									Fun.FormatDouble(new Double(iznosd * 100).doubleValue(), "000000000000000"), 0,
									15)
							+ (storno ? "-" : "+") + RFormat.RFormat(
									Fun.FormatDouble(new Double(iznos * 100).doubleValue(), "000000000000000"), 0,
									15)
							+ RFormat.RFormat(iz905Pnbpl, 1, 26) + RFormat.RFormat(iz905Pnbpr, 1, 26)
							+ RFormat.RFormat(iz905Sifnam, 1, 4) + RFormat.RFormat(iz905Opispl, 1, 140)
							+ RFormat.Repeat(" ", 42) + RFormat.RFormat(iz905Idtrban, 1, 35)
							+ RFormat.Repeat(" ", 482) + iz905Tipsl + R_CRLF;

					outStream.write(w_slog_905.getBytes("Windows-1250"));

					// inserted counts the written 905 records and goes out in the "inserted"
					// event.
					inserted++;
					// Each entry also sends a "list" event holding the counterparty name at width
					// 50, two spaces and the entry amount, ending in a newline.
					area = "";
					area += RFormat.RFormat(iz905Nazprpl, 1, 50) + "  ";
					area += RFormat.RFormat(iznos, 0, 18);
					area += "\n";

					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}

				// The 907 record closes the statement with the 903 values last set; widths sum to
				// 21+3+70+3+3+8+889+3 = 1000.
				w_slog_907 = RFormat.RFormat(iz903Racun, 1, 21) + RFormat.RFormat(iz903Vlrn, 1, 3)
						+ RFormat.RFormat(iz903Nazkli, 1, 70) + iz903Rbizv + "   " + iz903Datum + RFormat.Repeat(" ", 889)
						+ "907" + R_CRLF;

				outStream.write(w_slog_907.getBytes("Windows-1250"));
			}

			// The 909 record carries the current date, not a statement date; 8+989+3 = 1000.
			w_slog_909 = Fun.FormatDate(new Date(), "yyyyMMdd") + RFormat.Repeat(" ", 989) + "909" + R_CRLF;
			outStream.write(w_slog_909.getBytes("Windows-1250"));

			// The 999 record is blank apart from its type.
			w_slog_999 = RFormat.Repeat(" ", 997) + "999" + R_CRLF;
			outStream.write(w_slog_999.getBytes("Windows-1250"));

			// Cancellation is checked only here, after every record is written; the generic catch
			// reports it as a "greska" event, and the summary events are skipped.
			if (cancelled) {
				throw new BMException("Operacija poništena");
			}

			// Old and new values are the same Vector, holding entry count, debit total and credit
			// total in that order.
			if (listener != null) {
				Vector dva = new Vector();
				dva.add(new Long(inserted));
				dva.add(new Double(w_iznosd));
				dva.add(new Double(w_iznosp));
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
			}

			// The final "value" event moves progress to recnum.
			if (listener != null)
				listener.propertyChange(
						new PropertyChangeEvent(this, "value", new Long(recnum - 1), new Long(recnum)));

			try {
				rdr.close();
			} catch (Exception E) {
			}
			try {
				outStream.close();
			} catch (Exception E) {
			}

		} catch (UnmarshalException e) {

			// Parse and schema errors arrive here as UnmarshalException; the reported text is the
			// linked exception's message, prefixed by the bracketed file name from GetCause.
			e.printStackTrace();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "["
						+ GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage()));
		} catch (Exception E) {
			// Any other failure, including this method's own IBAN exceptions and cancellation, is
			// reported by its message as a "greska" event.
			E.printStackTrace();
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", E.getMessage()));
		}

	}

	/**
	 * Looks up a fixed code string for characters 4 to 10 of the IBAN by exact comparison. An IBAN
	 * shorter than 11 characters throws StringIndexOutOfBoundsException, and an unlisted key
	 * throws BMException carrying the IBAN.
	 */
	String GetBIC(String iban) throws BMException {

		String vbdi = iban.substring(4, 11);

		if (vbdi.compareTo("4133006") == 0)
			return "SKOVHR22";
		else if (vbdi.compareTo("4109006") == 0)
			return "DALMHR22";
		else if (vbdi.compareTo("2488001") == 0)
			return "BFKKHR22";
		else if (vbdi.compareTo("2485003") == 0)
			return "CROAHR2X";
		else if (vbdi.compareTo("2402006") == 0)
			return "ESBCHR22";
		else if (vbdi.compareTo("2493003") == 0)
			return "HKBOHR2X";
		else if (vbdi.compareTo("1001005") == 0)
			return "NBHRHR2D";
		else if (vbdi.compareTo("2390001") == 0)
			return "HPBZHR2X";
		else if (vbdi.compareTo("2500009") == 0)
			return "HAABHR22";
		else if (vbdi.compareTo("2492008") == 0)
			return "IMXXHR22";
		else if (vbdi.compareTo("2380006") == 0)
			return "ISKBHR2X";
		else if (vbdi.compareTo("2411006") == 0)
			return "JADRHR2X";
		else if (vbdi.compareTo("2400008") == 0)
			return "KALCHR2X";
		else if (vbdi.compareTo("4124003") == 0)
			return "KENBHR22";
		else if (vbdi.compareTo("2481000") == 0)
			return "KREZHR2X";
		else if (vbdi.compareTo("2407000") == 0)
			return "OTPVHR2X";
		else if (vbdi.compareTo("2408002") == 0)
			return "PAZGHR2X";
		else if (vbdi.compareTo("2386002") == 0)
			return "PDKCHR2X";
		else if (vbdi.compareTo("4132003") == 0)
			return "SPRMHR22";
		else if (vbdi.compareTo("2340009") == 0)
			return "PBZGHR2X";
		else if (vbdi.compareTo("2484008") == 0)
			return "RZBHHR2X";
		else if (vbdi.compareTo("2403009") == 0)
			return "SMBRHR22";
		else if (vbdi.compareTo("2503007") == 0)
			return "VBCRHR22";
		else if (vbdi.compareTo("2412009") == 0)
			return "SBSLHR2X";
		else if (vbdi.compareTo("2330003") == 0)
			return "SOGEHR22";
		else if (vbdi.compareTo("2483005") == 0)
			return "STEDHR22";
		else if (vbdi.compareTo("6717002") == 0)
			return "ASBZHR22";
		else if (vbdi.compareTo("2489004") == 0)
			return "VBVZHR22";
		else if (vbdi.compareTo("2381009") == 0)
			return "CCBZHR2X";
		else if (vbdi.compareTo("2360000") == 0)
			return "ZABAHR2X";
		else
			throw new BMException("Nepoznata banka ?! IBAN = " + iban + "\n");
	}

	/**
	 * Uses the same key and the same 30 keys as GetBIC, but returns a display name, which start()
	 * trims and writes into the 900 header; an unlisted key throws BMException.
	 */
	String GetNazban(String iban) throws BMException {

		String vbdi = iban.substring(4, 11);

		if (vbdi.compareTo("4133006") == 0)
			return "BANKA KOVANICA d.d. Varaždin";
		else if (vbdi.compareTo("4109006") == 0)
			return "BANKA SPLITSKO-DALMATINSKA d.d. Split";
		else if (vbdi.compareTo("2488001") == 0)
			return "BKS BANK d.d. Rijeka";
		else if (vbdi.compareTo("2485003") == 0)
			return "CROATIA BANKA d.d. Zagreb";
		else if (vbdi.compareTo("2402006") == 0)
			return "ERSTE & STEIERMARKISCHE BANK d.d. Rijeka";
		else if (vbdi.compareTo("2493003") == 0)
			return "HRVATSKA BANKA ZA OBNOVU I RAZVITAK Zagreb";
		else if (vbdi.compareTo("1001005") == 0)
			return "HRVATSKA NARODNA BANKA";
		else if (vbdi.compareTo("2390001") == 0)
			return "HRVATSKA POŠTANSKA BANKA d.d. Zagreb";
		else if (vbdi.compareTo("2500009") == 0)
			return "HYPO ALPE-ADRIA-BANK d.d. Zagreb";
		else if (vbdi.compareTo("2492008") == 0)
			return "IMEX BANKA d.d. Split";
		else if (vbdi.compareTo("2380006") == 0)
			return "ISTARSKA KREDITNA BANKA UMAG d.d. Umag";
		else if (vbdi.compareTo("2411006") == 0)
			return "JADRANSKA BANKA d.d. Šibenik";
		else if (vbdi.compareTo("2400008") == 0)
			return "KARLOVAČKA BANKA d.d. Karlovac";
		else if (vbdi.compareTo("4124003") == 0)
			return "KENTBANK d.d. Zagreb";
		else if (vbdi.compareTo("2481000") == 0)
			return "KREDITNA BANKA ZAGREB d.d. Zagreb";
		else if (vbdi.compareTo("2407000") == 0)
			return "OTP BANKA HRVATSKA d.d. Zadar";
		else if (vbdi.compareTo("2408002") == 0)
			return "PARTNER BANKA d.d. Zagreb";
		else if (vbdi.compareTo("2386002") == 0)
			return "PODRAVSKA BANKA d.d. Koprivnica";
		else if (vbdi.compareTo("4132003") == 0)
			return "PRIMORSKA BANKA d.d. Rijeka";
		else if (vbdi.compareTo("2340009") == 0)
			return "PRIVREDNA BANKA ZAGREB d.d. Zagreb";
		else if (vbdi.compareTo("2484008") == 0)
			return "RAIFFEISENBANK AUSTRIA d.d. Zagreb";
		else if (vbdi.compareTo("2403009") == 0)
			return "SAMOBORSKA BANKA d.d. Samobor";
		else if (vbdi.compareTo("2503007") == 0)
			return "SBERBANK d.d. Zagreb";
		else if (vbdi.compareTo("2412009") == 0)
			return "SLATINSKA BANKA d.d. Slatina";
		else if (vbdi.compareTo("2330003") == 0)
			return "SOCIETE GENERALE-SPLITSKA BANKA d.d. Split";
		else if (vbdi.compareTo("2483005") == 0)
			return "ŠTEDBANKA d.d. Zagreb";
		else if (vbdi.compareTo("6717002") == 0)
			return "TESLA ŠTEDNA BANKA d.d. Zagreb";
		else if (vbdi.compareTo("2489004") == 0)
			return "VABA d.d. BANKA  Varaždin";
		else if (vbdi.compareTo("2381009") == 0)
			return "VENETO BANKA d.d.. Zagreb";

		else if (vbdi.compareTo("2360000") == 0)
			return "ZAGREBAČKA BANKA d.d. Zagreb";
		else
			throw new BMException("Nepoznata banka ?! IBAN = " + iban + "\n");
	}

	/**
	 * Receives each schema validation event during unmarshalling, prints a multi-line report to
	 * standard output and sends the same text to the listener as a "list" event.
	 */
	public class MyValidationEventHandler implements ValidationEventHandler {

		public boolean handleEvent(ValidationEvent event) {
			String emsg =
			"\nEVENT" + "\n" + "SEVERITY:  " + event.getSeverity() + "\n"
			+ "MESSAGE:  " + event.getMessage() + "\n" + "LINKED EXCEPTION:  " + event.getLinkedException()
			+ "\n" + "LOCATOR" + "\n" + "    LINE NUMBER:  " + event.getLocator().getLineNumber() + "\n"
			+ "    COLUMN NUMBER:  " + event.getLocator().getColumnNumber() + "\n" + "    OFFSET:  " + event.getLocator().getOffset()
			+ "\n" + "    OBJECT:  " + event.getLocator().getObject() + "\n" + "    NODE:  " + event.getLocator().getNode() + "\n"
			+ "    URL:  " + event.getLocator().getURL() + "\n";

			System.out.println(emsg);
			// The event source here is this handler instance, not the outer converter.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", emsg));
			// Returning true tells JAXB to go on after the event, so non-fatal validation problems
			// are reported but do not by themselves stop unmarshalling.
			return true;
		}
	}
}
