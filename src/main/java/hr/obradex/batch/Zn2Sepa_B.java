/*
 * Converts one or more fixed-width payment-order files, listed in the parent's plistModel, into a
 * single pain.001.001.09 credit-transfer XML document and writes it to a file. start reads its
 * parameters and builds the group header. It then calls PuniGrupu once per input file; each call
 * parses 1000-character records, appends one payment instruction with its transactions, and adds
 * its count and sum to the header. The finished tree is marshalled with validation against the
 * bundled XSD. Progress, per-line warnings, totals and errors reach the single registered listener
 * as "records", "value", "list", "inserted" and "greska" events, and setParent must be called
 * before start.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IBAN;
import hr.obradex.util.KontrolaPNB;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.xml.sepa119.AccountIdentification4Choice;
import hr.obradex.xml.sepa119.AccountIdentification4Choice2;
import hr.obradex.xml.sepa119.ActiveOrHistoricCurrencyAndAmount;
import hr.obradex.xml.sepa119.AmountType4Choice;
import hr.obradex.xml.sepa119.BranchAndFinancialInstitutionIdentification6DbtrAgt;
import hr.obradex.xml.sepa119.CashAccount38Cdtr;
import hr.obradex.xml.sepa119.CashAccount38Dbtr;
import hr.obradex.xml.sepa119.CategoryPurpose1Choice;
import hr.obradex.xml.sepa119.ChargeBearerType1Code;
import hr.obradex.xml.sepa119.CreditTransferTransaction34;
import hr.obradex.xml.sepa119.CreditorReferenceInformation2;
import hr.obradex.xml.sepa119.CreditorReferenceType1Choice;
import hr.obradex.xml.sepa119.CreditorReferenceType2;
import hr.obradex.xml.sepa119.CustomerCreditTransferInitiationV09;
import hr.obradex.xml.sepa119.DateAndDateTime2Choice;
import hr.obradex.xml.sepa119.Document;
import hr.obradex.xml.sepa119.DocumentType3Code;
import hr.obradex.xml.sepa119.FinancialInstitutionIdentification18DbtrAgt;
import hr.obradex.xml.sepa119.GroupHeader85;
import hr.obradex.xml.sepa119.ObjectFactory;
import hr.obradex.xml.sepa119.PartyIdentification1351;
import hr.obradex.xml.sepa119.PartyIdentification1352;
import hr.obradex.xml.sepa119.PaymentIdentification6;
import hr.obradex.xml.sepa119.PaymentInstruction30;
import hr.obradex.xml.sepa119.PaymentMethod3Code;
import hr.obradex.xml.sepa119.PaymentTypeInformation26PmtInf;
import hr.obradex.xml.sepa119.PostalAddress24;
import hr.obradex.xml.sepa119.Priority2Code;
import hr.obradex.xml.sepa119.Purpose2Choice;
import hr.obradex.xml.sepa119.RemittanceInformation16;
import hr.obradex.xml.sepa119.StructuredRemittanceInformation16;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

public class Zn2Sepa_B implements ProgressBean
{
	/**
	 * Exact length every input record must have; the record type is read from the last three
	 * characters (997..1000), so each line has to reach that far.
	 */
	public static int NOVI_RECLEN = 1000;

	/**
	 * Supplies the list of input files; start dereferences it, so it must be set first.
	 */
	Zn2Sepa parent;
	/**
	 * Only one listener is kept; a later addPropertyChangeListener call replaces the earlier one.
	 */
	PropertyChangeListener listener;
	/**
	 * Set by cancel and polled before each record in PuniGrupu; start clears it at the beginning
	 * of every run.
	 */
	boolean cancelled;
	double status;
	/**
	 * Filled from params 7, 8 and 9 in start: output XML path, party name used for initiator and
	 * debtor, and the OIB that header records are compared with.
	 */
	String w_outfile, w_nazivp, w_oibp;
	/**
	 * True only when params[10] is exactly "1"; it enables the salary filter for 309 records in
	 * PuniGrupu.
	 */
	boolean b_filterkn;
	/**
	 * Counts PuniGrupu calls over the object's lifetime to build ids "GRUPA1", "GRUPA2" and so on;
	 * start does not reset it, so a second run continues the numbering.
	 */
	int brojacgr = 0;

	public Zn2Sepa_B(String[] args) throws BMException
	{
	}

	/**
	 * Scans the stack frames from the innermost outward and returns the source file name of the
	 * first frame whose method name equals what, or "" when none matches.
	 */
	String GetCause(Throwable ex, String what)
	{
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();
		for (int i = 0; i < stk.length; i++)
		{
			if (stk[i].getMethodName().compareTo(what) == 0)
			{
				res = stk[i].getFileName();
				break;
			}
		}
		return res;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void cancel()
	{
		Assert.isNotEDT();
		this.cancelled = true;
	}

	@Override
	public double getStatus()
	{
		Assert.isNotEDT();
		return this.status;
	}

	public void setParent(Zn2Sepa pa)
	{
		parent = pa;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void start(String[] params)
	{
		Assert.isNotEDT();
		BufferedReader in;
		long recnum = 0;
		cancelled = false;
		status = 0.0;

		try
		{
			// The params array must have at least 11 entries; a shorter one throws here and is
			// reported through the generic catch as "greska".
			w_outfile = params[7];
			w_nazivp = params[8];
			w_oibp = params[9];
			b_filterkn = (params[10].compareTo("1") == 0);
			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.sepa119");

			ObjectFactory objFactory = new ObjectFactory();
			Document pain = objFactory.createDocument();
			CustomerCreditTransferInitiationV09 ci = objFactory.createCustomerCreditTransferInitiationV09();
			GroupHeader85 gh = objFactory.createGroupHeader85();
			GregorianCalendar datump = new GregorianCalendar();
			gh.setCreDtTm(datump);
			// Count and control sum start at zero and are raised by each PuniGrupu call.
			gh.setCtrlSum((new BigDecimal(0)).setScale(2, BigDecimal.ROUND_HALF_UP));
			PartyIdentification1352 ptid = objFactory.createPartyIdentification1352();
			ptid.setNm(w_nazivp);
			gh.setInitgPty(ptid);

			// The message id is the file's base name; for example, "out" + separator +
			// "isplata.xml" gives "isplata". With no separator, or no ".xml" after the last one,
			// the whole path is used.
			int fnb = w_outfile.lastIndexOf(File.separator);
			int fne = w_outfile.toLowerCase().lastIndexOf(".xml");
			String idporuke = w_outfile;
			if (fnb >= 0)
			{
				if (fne > fnb)
				{
					idporuke = w_outfile.substring(fnb + 1, fne);
				}
			}
			gh.setMsgId(idporuke);
			gh.setNbOfTxs("0");
			ci.setGrpHdr(gh);
			// Generated JAXB list getter; PuniGrupu appends payment instructions to this list
			// directly.
			List pinfs = ci.getPmtInves();

			// Announces the total number of files before any is read, so the listener can size its
			// progress range.
			recnum = parent.plistModel.getSize();
			if (listener != null && recnum > 0)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}

			// recnum now counts files; each "value" event moves from recnum-1 to recnum just
			// before that file is parsed.
			recnum = 0;
			for(int i=0; i< parent.plistModel.getSize(); i++)
			{
				recnum++;
				if (listener != null)
				{
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum - 1), new Long(recnum)));
				}

				String file0  = parent.plistModel.get(i).toString().trim();
				in = new BufferedReader(new InputStreamReader(new FileInputStream(file0), "Windows-1250"));
				// Each file becomes one payment instruction; an exception from PuniGrupu ends the
				// whole run before any XML is written.
				PuniGrupu(objFactory, pinfs, ci, in);
				in.close();
			}

			pain.setCstmrCdtTrfInitn(ci);
			if (listener != null)
			{
				// The same vector is passed as old and new value: total transaction count and
				// control sum.
				Vector dva = new Vector();
				dva.add(new Long(ci.getGrpHdr().getNbOfTxs()));
				dva.add(new Double(ci.getGrpHdr().getCtrlSum().doubleValue()));
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
			}
			SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The schema comes from the classpath; once set on the marshaller, marshal validates
			// the tree and throws MarshalException on any violation.
			InputStream url = getClass().getResourceAsStream("/hr/obradex/xml/sepa119/pain.001.001.09.xsd");
			Schema schema = schemaFactory.newSchema(new StreamSource(url));
			
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setSchema(schema);
			// The output stream is opened before marshalling and closed in the finally block even
			// when validation fails.
			FileOutputStream fos = new FileOutputStream(w_outfile);
			try
			{
				m.marshal(pain, fos);
			}
			finally
			{
				fos.close();
			}
		}
		catch (MarshalException e)
		{
			e.printStackTrace();
			// For validation errors the report shows, in brackets, the file name of the
			// serializeBody frame of the linked exception, followed by that exception's message.
			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n"
						+ e.getLinkedException().getMessage()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (listener != null)
			{
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
		return;
	}

	/**
	 * Parses one file into one PaymentInstruction30 and adds its totals to the group header. The
	 * code in the last three characters selects the record kind: 300 header, 301 debtor data, 309
	 * one credit transfer, 399 end of group. Any other code aborts. Reading also stops at end of
	 * file or on cancel. A 309 needs an earlier 301, because cttis is only set there. Every
	 * failure is rethrown as a BMException that carries only the original message.
	 */
	void PuniGrupu(ObjectFactory objFactory, List pinfs, CustomerCreditTransferInitiationV09 ci, BufferedReader in) throws BMException
	{
		PaymentInstruction30 pinf = null;
		List cttis = null;

		int g_brstav = 0;
		double g_ukupno = 0;

		String w_slog_0 = "";
		String w_slog_1 = "";
		String slog ="";
		String w_tip ="";
		String err ="";

		String s0_vrstnal = "";
		String s0_izdok = "";
		String s0_nacizvr = "";
		String s0_oibpos = "";

		String s1_ibanplat = "";
		String s1_valpl = "";
		String s1_datizvr = "";

		String pom = "";

		try
		{
			// Incremented before use, so the first instruction in a run is GRUPA1.
			brojacgr++;
			pinf = objFactory.createPaymentInstruction30();
			pinf.setPmtInfId("GRUPA" + brojacgr);
			pinf.setPmtMtd(PaymentMethod3Code.fromValue("TRF"));
			int linenum = 0;
			while (!cancelled && slog != null)
			{
				slog = in.readLine();
				if (slog == null)
				{
					break;
				}
				linenum++;
				// Applies to every line, including the 399 trailer.
				if(slog.length() != NOVI_RECLEN)
				{
					throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\n" + "du`ina <> " + NOVI_RECLEN + "\n" + slog));
				}
				w_tip = slog.substring(997, 1000);
				if (w_tip.compareTo("300") == 0)
				{
					w_slog_0 = slog;
					s0_vrstnal = slog.substring(8, 9);
					s0_izdok = slog.substring(9, 12);
					s0_nacizvr = slog.substring(12, 13);
					s0_oibpos = slog.substring(13, 24).trim();
					// A blank OIB field is accepted; a non-blank one must equal w_oibp exactly.
					if (s0_oibpos.compareTo(w_oibp) != 0 && s0_oibpos.length() != 0)
					{
						throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\n" + "OIB poslodavca (" + s0_oibpos + ") ne odgovara\n" + "unesenom OIB-u ("
								+ w_oibp + ")\n"));
					}

					// Batch booking and the SALA category purpose are set only when order kind is
					// "4" and execution mode is "1"; for example, "4" with "2" gives BtchBookg
					// false and no category purpose.
					pinf.setBtchBookg(s0_vrstnal.compareTo("4") == 0 && s0_nacizvr.compareTo("1") == 0);
					PaymentTypeInformation26PmtInf pty = objFactory.createPaymentTypeInformation26PmtInf();
					pty.setInstrPrty(Priority2Code.NORM);
					if (s0_vrstnal.compareTo("4") == 0 && s0_nacizvr.compareTo("1") == 0)
					{
						CategoryPurpose1Choice cpc = objFactory.createCategoryPurpose1Choice();
						cpc.setCd("SALA");
						pty.setCtgyPurp(cpc);
					}
					pinf.setPmtTpInf(pty);
				}
				else if (w_tip.compareTo("301") == 0)
				{
					// w_slog_1 is local, so the limit is one 301 record per file.
					if (w_slog_1.length() != 0)
					{
						throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\n" + "dozvoljen je samo jedan slog tipa 301\n"));
					}
					w_slog_1 = slog;
					// Debtor IBAN is the first 21 characters trimmed, currency is 21..24 (HRK when
					// blank), and the execution date is 73..81 in yyyyMMdd form.
					s1_ibanplat = slog.substring(0, 21).trim();
					s1_valpl = slog.substring(21, 24).trim();
					s1_datizvr = slog.substring(73, 81);

					if (!IBAN.isValid(s1_ibanplat))
					{
						throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\n" + "IBAN platitelja nije ispravan (" + s1_ibanplat + ")\n"));
					}
					if (s1_valpl.length() == 0)
					{
						s1_valpl = "HRK";
					}
					Date wdatumv = Fun.Str2Date(s1_datizvr, "yyyyMMdd");
					if (wdatumv == null)
					{
						throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\n" + "datum izvr{enja naloga (" + s1_datizvr + ")\n"
								+ "nije u formatu yyyyMMdd\n"));
					}
					DateAndDateTime2Choice dtc = objFactory.createDateAndDateTime2Choice();
					GregorianCalendar dv = new GregorianCalendar();
					dv.setTime(wdatumv);
					dtc.setDt(dv);
					pinf.setReqdExctnDt(dtc);
					PartyIdentification1351 pinm = objFactory.createPartyIdentification1351();
					pinm.setNm(w_nazivp);
					pinf.setDbtr(pinm);
					CashAccount38Dbtr dbtac = objFactory.createCashAccount38Dbtr();
					AccountIdentification4Choice acid = objFactory.createAccountIdentification4Choice();
					acid.setIBAN(s1_ibanplat);
					dbtac.setId(acid);
					pinf.setDbtrAcct(dbtac);
					BranchAndFinancialInstitutionIdentification6DbtrAgt pbic = objFactory.createBranchAndFinancialInstitutionIdentification6DbtrAgt();
					FinancialInstitutionIdentification18DbtrAgt fii = objFactory.createFinancialInstitutionIdentification18DbtrAgt();
					// The debtor agent's BIC is derived from the debtor IBAN; an IBAN not covered
					// by GetBIC aborts the file.
					fii.setBICFI(GetBIC(s1_ibanplat));
					pbic.setFinInstnId(fii);
					pinf.setDbtrAgt(pbic);
					// Live list of the instruction's transactions; each 309 record appends to it.
					cttis = pinf.getCdtTrfTxInves();
				}
				else if (w_tip.compareTo("399") == 0)
				{
					// A 399 record ends the group; any lines after it in the file are not read.
					break;
				}
				else if (w_tip.compareTo("309") == 0)
				{
					// Debtor reference at 177..203; a failed check only sends a "list" warning,
					// and the value is still used as EndToEndId.
					pom = slog.substring(177, 203).trim(); // PNB platitelja
					// 26
					err = KontrolaPNB.kontrolaPNBT(pom);
					if (err.length() > 0)
					{
						if (listener != null)
						{
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", "" + brojacgr + ":L" + linenum + ": PNB platitelja " + pom + ": " + err
									+ "\n"));
						}
					}
					// Runs only when the filter is on and the 300 header is not "4"/"1". A record
					// is dropped when its debtor reference starts with "HR67" plus the OIB and its
					// description begins with "PLA" or "NETO" in any case. The drop is reported,
					// and the record is not counted in the totals.
					if (b_filterkn && (s0_vrstnal.compareTo("4") != 0 || s0_nacizvr.compareTo("1") != 0))
					{
						// Filter koji ispituje da li je isplata neta i
						// kumulativna,
						// odnosno vr[tanal!=4 ili nac.izvr.!=1 za sve nase
						// obracune place
						String op = slog.substring(207, 347).trim();
						if (pom.startsWith("HR67" + w_oibp) && (op.toUpperCase().startsWith("PLA") || op.toUpperCase().startsWith("NETO")))
						{
							if (listener != null)
							{
								listener.propertyChange(new PropertyChangeEvent(this, "list", "", "" + brojacgr + ":L" + linenum
										+ ": filtrirao kumulativnu neto plaću " + RFormat.RFormat(MyDouble.parseDouble(slog.substring(347, 362).trim()) / 100.0, 0, 16) + " - "
										+ slog.substring(34, 104).trim() + "\n"));
							}
							continue;
						}
					}
					CreditTransferTransaction34 ctti = objFactory.createCreditTransferTransaction34();
					PaymentIdentification6 pi1 = objFactory.createPaymentIdentification6();
					pi1.setEndToEndId(pom);
					ctti.setPmtId(pi1);
					AmountType4Choice amnt = objFactory.createAmountType4Choice();
					ActiveOrHistoricCurrencyAndAmount ccamt = objFactory.createActiveOrHistoricCurrencyAndAmount();
					ccamt.setCcy(s1_valpl);
					// The amount is stored in hundredths, so "000000000012345" parses to 12345 and
					// becomes 123.45, rounded half-up to two places.
					pom = slog.substring(347, 362).trim(); // 15
					double iznos = MyDouble.parseDouble(pom) / 100.0;
					ccamt.setValue((new BigDecimal(iznos)).setScale(2, BigDecimal.ROUND_HALF_UP));
					amnt.setInstdAmt(ccamt);
					ctti.setAmt(amnt);
					ctti.setChrgBr(ChargeBearerType1Code.SLEV);
					// Creditor name is 34..104; the address lines are 104..139 and 139..174, with
					// blank lines left out, and the country is always HR.
					pom = slog.substring(34, 104).trim(); // 70
					PartyIdentification1351 pi322 = objFactory.createPartyIdentification1351();
					pi322.setNm(pom);
					PostalAddress24 pa6 = objFactory.createPostalAddress24();
					pa6.setCtry("HR");
					pom = slog.substring(104, 139).trim(); // 35
					if (pom.length() != 0)
					{
						pa6.getAdrLines().add(pom);
					}
					pom = slog.substring(139, 174).trim(); // 35
					if (pom.length() != 0)
					{
						pa6.getAdrLines().add(pom);
					}
					// At least one address line is required; otherwise the line is reported and
					// the file aborts.
					if (pa6.getAdrLines().size() == 0)
					{
						pom = "" + brojacgr + ":L" + linenum + ": Prazna poštanska adresa\n";
						if (listener != null)
						{
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", pom));
						}
						throw new BMException("Prazna poštanska adresa\n u liniji br. " + linenum);
					}

					pi322.setPstlAdr(pa6);
					ctti.setCdtr(pi322);
					CashAccount38Cdtr ca162 = objFactory.createCashAccount38Cdtr();
					AccountIdentification4Choice2 ai4c2 = objFactory.createAccountIdentification4Choice2();
					// The creditor IBAN uses the full 34-character field, unlike the 21 characters
					// read for the debtor.
					String iban = slog.substring(0, 34).trim(); // 34

					if (!IBAN.isValid(iban))
					{
						pom = "" + brojacgr + ":L" + linenum + ": Neispravan IBAN " + iban + "\n";
						if (listener != null)
						{
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", pom));
						}
						throw new BMException("Neispravan IBAN " + iban + "\n u liniji br. " + linenum);
					}

					ai4c2.setIBAN(iban);
					ca162.setId(ai4c2);
					ctti.setCdtrAcct(ca162);
					Purpose2Choice p2c = objFactory.createPurpose2Choice();
					// Purpose code from 203..207, defaulting to OTHR when blank.
					pom = slog.substring(203, 207).trim(); // 4
					if (pom.length() == 0)
					{
						pom = "OTHR";
					}
					p2c.setCd(pom);
					ctti.setPurp(p2c);
					RemittanceInformation16 ri5 = objFactory.createRemittanceInformation16();
					StructuredRemittanceInformation16 sri7 = objFactory.createStructuredRemittanceInformation16();
					CreditorReferenceInformation2 cri2 = objFactory.createCreditorReferenceInformation2();
					CreditorReferenceType2 crt2 = objFactory.createCreditorReferenceType2();
					CreditorReferenceType1Choice crt1c = objFactory.createCreditorReferenceType1Choice();
					// Remittance is structured with type SCOR; the creditor reference at 362..388
					// is checked like the debtor one, with a warning only.
					crt1c.setCd(DocumentType3Code.SCOR);
					crt2.setCdOrPrtry(crt1c);
					cri2.setTp(crt2);
					pom = slog.substring(362, 388).trim(); // 26
					err = KontrolaPNB.kontrolaPNBT(pom);
					if (err.length() > 0)
					{
						if (listener != null)
						{
							listener.propertyChange(new PropertyChangeEvent(this, "list", "", "" + brojacgr + ":L" + linenum + ": PNB primatelja " + pom + ": " + err
									+ "\n"));
						}
					}
					cri2.setRef(pom);
					sri7.setCdtrRefInf(cri2);
					pom = slog.substring(207, 347).trim(); // 140
					sri7.setAddtlRmtInf(pom);
					ri5.setStrd(sri7);
					ctti.setRmtInf(ri5);
					cttis.add(ctti);

					// Group totals are summed as double and rounded to two places when stored.
					g_ukupno += iznos;
					g_brstav++;
				}
				else
				{
					throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\n tip sloga <> 309 (" + w_tip + ")\n"));
				}
			}
			// On cancel the instruction is not added and the header is left unchanged.
			if(cancelled)
			{
				throw new BMException("Operacija poništena");
			}
			pinf.setCtrlSum((new BigDecimal(g_ukupno)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pinf.setNbOfTxs("" + g_brstav);
			pinfs.add(pinf);

			// update grph
			int hdst = Fun.Str2Int(ci.getGrpHdr().getNbOfTxs());
			hdst = hdst + g_brstav;
			ci.getGrpHdr().setNbOfTxs("" + hdst);
			double hduk = ci.getGrpHdr().getCtrlSum().doubleValue();
			hduk = hduk + g_ukupno;
			ci.getGrpHdr().setCtrlSum((new BigDecimal(hduk)).setScale(2, BigDecimal.ROUND_HALF_UP));
		}
		catch (Exception e)
		{
			throw new BMException(e.getMessage());
		}
	}

	String GetBIC(String iban) throws BMException
	{
		// Takes the seven characters after the first four of the IBAN and maps each listed value
		// to a fixed BIC; any other value throws a BMException naming the IBAN, and a string
		// shorter than 11 characters throws StringIndexOutOfBoundsException.
		String vbdi = iban.substring(4, 11);
		if (vbdi.compareTo("4133006") == 0)
		{
			return "SKOVHR22";
		}
		else if (vbdi.compareTo("4109006") == 0)
		{
			return "DALMHR22";
		}
		else if (vbdi.compareTo("2488001") == 0)
		{
			return "BFKKHR22";
		}
		else if (vbdi.compareTo("2485003") == 0)
		{
			return "CROAHR2X";
		}
		else if (vbdi.compareTo("2402006") == 0)
		{
			return "ESBCHR22";
		}
		else if (vbdi.compareTo("2493003") == 0)
		{
			return "HKBOHR2X";
		}
		else if (vbdi.compareTo("1001005") == 0)
		{
			return "NBHRHR2D";
		}
		else if (vbdi.compareTo("2390001") == 0)
		{
			return "HPBZHR2X";
		}
		else if (vbdi.compareTo("2500009") == 0)
		{
			return "HAABHR22";
		}
		else if (vbdi.compareTo("2492008") == 0)
		{
			return "IMXXHR22";
		}
		else if (vbdi.compareTo("2380006") == 0)
		{
			return "ISKBHR2X";
		}
		else if (vbdi.compareTo("2411006") == 0)
		{
			return "JADRHR2X";
		}
		else if (vbdi.compareTo("2400008") == 0)
		{
			return "KALCHR2X";
		}
		else if (vbdi.compareTo("4124003") == 0)
		{
			return "KENBHR22";
		}
		else if (vbdi.compareTo("2481000") == 0)
		{
			return "KREZHR2X";
		}
		else if (vbdi.compareTo("2407000") == 0)
		{
			return "OTPVHR2X";
		}
		else if (vbdi.compareTo("2408002") == 0)
		{
			return "PAZGHR2X";
		}
		else if (vbdi.compareTo("2386002") == 0)
		{
			return "PDKCHR2X";
		}
		else if (vbdi.compareTo("4132003") == 0)
		{
			return "SPRMHR22";
		}
		else if (vbdi.compareTo("2340009") == 0)
		{
			return "PBZGHR2X";
		}
		else if (vbdi.compareTo("2484008") == 0)
		{
			return "RZBHHR2X";
		}
		else if (vbdi.compareTo("2403009") == 0)
		{
			return "SMBRHR22";
		}
		else if (vbdi.compareTo("2503007") == 0)
		{
			return "VBCRHR22";
		}
		else if (vbdi.compareTo("2412009") == 0)
		{
			return "SBSLHR2X";
		}
		else if (vbdi.compareTo("2330003") == 0)
		{
			return "SOGEHR22";
		}
		else if (vbdi.compareTo("2483005") == 0)
		{
			return "STEDHR22";
		}
		else if (vbdi.compareTo("6717002") == 0)
		{
			return "ASBZHR22";
		}
		else if (vbdi.compareTo("2489004") == 0)
		{
			return "VBVZHR22";
		}
		else if (vbdi.compareTo("2381009") == 0)
		{
			return "CCBZHR2X";
		}
		else if (vbdi.compareTo("2360000") == 0)
		{
			return "ZABAHR2X";
		}
		else
			throw new BMException("Nepoznata banka ?! IBAN = " + iban + "\n");
	}
}
