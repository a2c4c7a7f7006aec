/*
 * Merges the OPZ XML forms listed in the parent's plistModel into one output form. start
 * unmarshals the first file as the base form, then each further file, and PuniHash turns every
 * invoice, plus one entry for a form's own totals, into a Stavka passed to SafePut for the
 * inherited racuni map. Every later file must carry the same NaDan and NisuNaplaceniDo dates as
 * the first. KreirajXML is then called with the base form, and only when it returns true is the
 * form marshalled to p[7] and passed to StampajOPZ. setParent must be called before start, and
 * progress and errors go to listener as PropertyChangeEvents.
 */
package hr.obradex.mpvp.vp07p15;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.xml.opzstat1.ObjectFactory;
import hr.obradex.xml.opzstat1.ObrazacOPZ;
import hr.obradex.xml.opzstat1.SKupac;
import hr.obradex.xml.opzstat1.SRacun;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationException;

public class Vp07p15_3 extends Vp07p15_1 implements ProgressBean {
	/**
	 * Frame holding the file list; start reads plistModel through it, so it must be set before
	 * start runs.
	 */
	Vp07p15_2 parent;

	public void setParent(Vp07p15_2 f1) {
		parent = f1;
	}

	/**
	 * Raw p[9]; b_genpdf becomes true only when it equals exactly "1", and then StampajOPZ is also
	 * called for each input form as it is read.
	 */
	String w_genpdf = "";
	boolean b_genpdf = false;

	public Vp07p15_3(String args[]) throws BMException {
		super(args);
	}

	@Override
	public void start(final String[] p) {
		Assert.isNotEDT();
		long recnum = 0;
		cancelled = false; // we are not canceled when we just start!
		status = 0;
		try {
			initTail();
			racuni = new HashMap<String, Vp07p15_1.Stavka>();
			// p[7] is the output path, and p[8] is parsed by Fun.Str2Int into i_izvor.
			w_outfile = p[7];
			w_izvor = p[8];
			w_genpdf = p[9];
			i_izvor = Fun.Str2Int(w_izvor);
			b_genpdf = (w_genpdf.compareTo("1") == 0);

			con = IniXml.getConnection();

			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.opzstat1");
			ObjectFactory objFactory = new ObjectFactory();

			// The records event gives the listener the total file count before any value events
			// arrive.
			recnum = parent.plistModel.getSize();
			if (listener != null && recnum > 0) {
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			}
			// The first listed file becomes the base form that is finally written out; its dates
			// are the reference for every later file.
			String file0 = parent.plistModel.get(0).toString().trim();
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file0), "UTF8"));
			Unmarshaller u = jc.createUnmarshaller();
			ObrazacOPZ opz = (ObrazacOPZ) u.unmarshal(in);
			in.close();

			PuniHash(racuni, opz);
			if (b_genpdf) {
				StampajOPZ(opz);
			}
			// Once the base form's invoices are in racuni, its customer list is replaced by a
			// fresh SKupci from the ObjectFactory, so the customers it read in are no longer in
			// the form.
			opz.getTijelo().setKupci(objFactory.createSKupci());

			// recnum counts files read, and each value event moves from recnum-1 to recnum; with
			// three files the events go 0→1, 1→2, 2→3.
			recnum = 1;
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum - 1), new Long(recnum)));
			}

			for (int i = 1; i < parent.plistModel.getSize(); i++) {
				recnum++;
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum - 1),
							new Long(recnum)));
				}
				file0 = parent.plistModel.get(i).toString().trim();

				in = new BufferedReader(new InputStreamReader(new FileInputStream(file0), "UTF8"));
				ObrazacOPZ opx = (ObrazacOPZ) u.unmarshal(in);
				in.close();
				// A file whose dates differ from the base form stops the whole run; the
				// BMException reaches the generic catch and is reported as greska.
				if (opx.getZaglavlje().getNaDan().compareTo(opz.getZaglavlje().getNaDan()) != 0
						|| opx.getZaglavlje().getNisuNaplaceniDo().compareTo(opz.getZaglavlje().getNisuNaplaceniDo()) != 0) {
					throw new BMException("Datum(i) OPZ-a iz " + file0 + " ne odgovaraju datumima iz prvog XML-a!");
				}
				PuniHash(racuni, opx);
				if (b_genpdf) {
					StampajOPZ(opx);
				}
			}
			boolean imanesto = false;
			imanesto = KreirajXML(opz, objFactory);

			if (imanesto) {
				Marshaller m = jc.createMarshaller();
				// The output is written unformatted, with no added indentation or line breaks.
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);

				FileOutputStream oso = new FileOutputStream(w_outfile);
				m.marshal(opz, oso);
				oso.close();

				StampajOPZ(opz);
			} else {
				throw new BMException("Nema podataka za dane uvjete!");
			}
		} catch (ValidationException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", "[" + GetCause(e.getLinkedException(), "serializeBody") + "]" + "\n" + e.getLinkedException().getMessage()));
			}
		} catch (UnmarshalException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getLinkedException().getMessage()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
		}
	}

	/**
	 * Turns each invoice of each customer into a Stavka keyed for map. The key is K2, then K3
	 * prefixed with 30 spaces and cut to 30 by RFormat.StrRight, then the R4 date as yyyyMMdd,
	 * then veza formatted as 00000000. For example, veza 345 gives 00000345.
	 */
	void PuniHash(HashMap map, ObrazacOPZ opz) throws BMException {
		try {
			int i, j;
			int nkupci, nracuni;
			List kupci, racuni;

			try {
				nkupci = opz.getTijelo().getKupci().getKupacs().size();
				kupci = opz.getTijelo().getKupci().getKupacs();
			} catch (Exception e) { // Dogodit ce se ako nema kupaca!
				nkupci = 0;
				kupci = null;
			}
			for (i = 0, nracuni = 0; i < nkupci; i++) {
				SKupac skupac = (SKupac) kupci.get(i);
				racuni = skupac.getRacuni().getRacuns();
				nracuni = racuni.size();
				for (j = 0; j < nracuni; j++) {
					SRacun sracun = (SRacun) racuni.get(j);

					Stavka rac = new Stavka();
					rac.sifpart = 0;
					rac.nazpart = skupac.getK4();
					rac.datdvo = sracun.getR4().getTime();
					rac.datfak = sracun.getR3().getTime();
					rac.brrac = sracun.getR2();
					rac.b_opz = false;
					rac.iznos = sracun.getR8().doubleValue();
					rac.pdv = sracun.getR7().doubleValue();
					rac.placeno = sracun.getR9().doubleValue();

					// veza comes from the invoice number: take the text after the first '-', then
					// the part before the first '/'. For example, 12-345/1 becomes 345/1, then
					// 345, which Fun.Str2Int parses. A '-' or '/' at position 0 is not cut.
					String sveza = rac.brrac;
					int sidx = sveza.indexOf("-");
					if (sidx > 0) {
						sveza = sveza.substring(sidx + 1);
					}
					sidx = sveza.indexOf("/");
					if (sidx > 0) {
						sveza = sveza.substring(0, sidx);
					}
					rac.veza = Fun.Str2Int(sveza);

					// napravi kljuc
					String skey = skupac.getK2() + RFormat.StrRight("                              " + skupac.getK3(), 30)
							+ Fun.FormatDate(rac.datdvo, "yyyyMMdd") + RFormat.FormatInteger(new Integer(rac.veza), "00000000");
					// Collisions between equal keys are left to SafePut.
					SafePut(map, skey, rac);

				}
			}
			// ako postoji OPZ
			if (opz.getTijelo().getOPZUkupanIznosRacunaSPdv().doubleValue() >= .01 || opz.getTijelo().getOPZUkupanIznosPdv().doubleValue() >= .01) {
				// This extra entry is added only when the form's own total with VAT or its VAT
				// total reaches 0.01. Its key starts with "0" and the taxpayer's OIB instead of
				// the customer fields.
				Stavka rac = new Stavka();
				rac.sifpart = 0;
				rac.nazpart = opz.getZaglavlje().getPorezniObveznik().getNaziv();
				rac.datdvo = opz.getZaglavlje().getNisuNaplaceniDo().getTime();
				rac.datfak = opz.getZaglavlje().getNisuNaplaceniDo().getTime();
				rac.brrac = "";
				rac.b_opz = true;
				rac.iznos = opz.getTijelo().getOPZUkupanIznosRacunaSPdv().doubleValue();
				rac.pdv = opz.getTijelo().getOPZUkupanIznosPdv().doubleValue();
				rac.placeno = 0; // za OPZ se za sada ne znaje!!!
				// The OIB is parsed as a long and reduced modulo 437315193, so the remainder
				// always fits in an int.
				rac.veza = (int) (Fun.Str2Long(opz.getZaglavlje().getPorezniObveznik().getOIB()) % 437315193);

				// napravi kljuc
				String skey = "0" + RFormat.StrRight("                              " + opz.getZaglavlje().getPorezniObveznik().getOIB(),
						30) + Fun.FormatDate(rac.datdvo, "yyyyMMdd")
						+ RFormat.FormatInteger(new Integer(rac.veza), "00000000");
				SafePut(map, skey, rac);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while reading the form, such as a missing R-field, is rethrown as a
			// BMException carrying GetCause's text.
			throw new BMException(GetCause(e, "PuniHash"));
		}

	}

}
