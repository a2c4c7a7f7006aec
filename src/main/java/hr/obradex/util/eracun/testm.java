/*
 * Prints one e-invoice (an ERacun) field by field to standard output, copies every field of one
 * ERacun into another, and runs a status query from main. ispisi reads only the ERacun getters and
 * wraps the tax sections in try blocks, so a missing tax summary does not stop the printout. Moj2T
 * pairs each getter on the source with the matching setter on the destination, header fields first
 * and then items by index. main loads IniXml settings, turns on SOAP message dumping, builds an
 * ERacun, asks for a status list and logs the response fields that the ERacun holds afterwards.
 */
package hr.obradex.util.eracun;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.eracunB2G.DocumentStatusType;

import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

public class testm
{
	public void ispisi(ERacun e)
	{
		// Source code 1 prints FINA and 2 prints Moj-Eracun; any other value prints "Nepoznat"
		// joined to the number, so 3 gives "Nepoznat3".
		System.out.println("Izvor racuna : "+(e.getIzvor()==1 ? "FINA" : (e.getIzvor()==2 ? "Moj-Eracun" : "Nepoznat"+e.getIzvor())));
		System.out.println("Vrsta racuna (moj-eracun): "+e.getVrstaRacuna());
		System.out.println("Profil racuna (Fina): "+e.getProfil());
		System.out.println("Tip racuna : "+e.getTipRacuna());
		System.out.println("");
		System.out.println("Izdavatelj racuna : "+e.getIzdavateljRacuna());
		System.out.println("Mjesto izdavanja racuna : "+e.getRacunMjesto());
		byte[] logo=e.getIzdavateljLogo();
		// The logo is read as a byte array and only its length is printed; an empty array prints
		// no line at all.
		if (logo.length>0) System.out.println("Ima logo size = "+logo.length+" bytes");
		System.out.println("Oznaka računovodstvene isprave : "+e.getIzdavateljOznakaRx());
		System.out.println("");
		System.out.println("Prodavac : "+e.getProdavacNaziv());
		System.out.println("Adresa: "+e.getProdavacAdresa()+" "+e.getProdavacKbr());
		System.out.println("Mjesto: "+e.getProdavacPosta()+" "+e.getProdavacMjesto());
		System.out.println("OIB   : "+e.getProdavacOIB());
		System.out.println("Drzava: "+e.getProdavacDrzava());
		System.out.println("");
		System.out.println("Kupac : "+e.getKupacNaziv());
		System.out.println("Adresa: "+e.getKupacAdresa()+" "+e.getKupacKbr());
		System.out.println("Mjesto: "+e.getKupacPosta()+" "+e.getKupacMjesto());
		System.out.println("OIB   : "+e.getKupacOIB());
		System.out.println("Drzava: "+e.getKupacDrzava());
		System.out.println("");
		System.out.println("Broj racuna: "+e.getBrojRacuna());
		System.out.println("");
		// Date and time come from two getters; the time part is formatted with the HH:mm:ss
		// pattern.
		System.out.println("Datum racuna: "+Fun.FormatDate(e.getDatumRacuna())+" "+Fun.FormatDate(e.getVrijemeRacuna(), "HH:mm:ss"));
		System.out.println("Datum DVO: "+Fun.FormatDate(e.getDatumDVO()));
		System.out.println("Datum isporuke: "+Fun.FormatDate(e.getDatumIsporuke()));
		System.out.println("Broj narudžbe : "+e.getBrojNarudzbe());
		System.out.println("Komentar: "+e.getKomentar());
		System.out.println("Kratica valute: "+e.getValuta());
		System.out.println("");
		System.out.println("--- Podaci o placanju ---");
		System.out.println("IBAN: "+e.getPlacanjeIBAN());
		System.out.println("Model: "+e.getPlacanjeModel());
		System.out.println("Poziv: "+e.getPlacanjePNB());
		System.out.println("Opis: "+e.getPlacanjeOpis());
		System.out.println("Vrsta placanja: "+e.getPlacanjeVrsta());
		System.out.println("");
		IERacun.Porez p=null;
		try
		{
			System.out.println("--- Rekapitulacija poreza ---");
			p=e.getRekapitulacijaPDV();
			System.out.println("Ukupno: "+p.ukpdv);
			// Each tax entry of the summary is printed as a block of nine fields followed by a
			// blank line.
			for (int i=0;i<p.stavke.size();i++)
			{
				IERacun.StavkaPoreza sp=p.stavke.get(i);
				System.out.println("Osnovica: "+sp.osnovica);
				System.out.println("PDV: "+sp.pdv);
				System.out.println("Stopa: "+sp.stopa);
				System.out.println("Redbr: "+sp.redbr);
				System.out.println("Naziv: "+sp.naziv);
				System.out.println("Oznaka: "+sp.oznaka);
				System.out.println("Razlog: "+sp.razlog);
				System.out.println("Shema: "+sp.shema);
				System.out.println("Tip: "+sp.tip);
				System.out.println("");
			}
		}
		catch (Exception ex)
		{
			System.out.println(" e.getRekapitulacijaPDV() - nije napunjena - exeption");
		}
		System.out.println("");
		System.out.println("--- Totali ---");
			// The totals are read outside any try block, so an exception from these getters leaves
			// ispisi.
			System.out.println("Iznos bez poreza i popusta: "+e.getTotalNeto());
			System.out.println("Iznos bez poreza: "+e.getTotalBezPDV());
			System.out.println("Iznos sa porezom: "+e.getTotalSaPDV());
			System.out.println("Iznos popusta: "+e.getTotalPopust());
			System.out.println("Iznos za platiti: "+e.getTotalZaPlatiti());
		System.out.println("");
		// The attachment name is read at index 1.
		System.out.println("Attachment : "+e.getAttachmentFilename(1));
		System.out.println("");
		System.out.println("Broj stavaka racuna: "+e.getBrojStavaka());
		System.out.println("");
		// Items are addressed by zero-based index, and getBrojStavaka is called again on each
		// pass.
		for (int i=0;i<e.getBrojStavaka(); i++)
		{
			System.out.println("          Rb: "+e.getStavkaRb(i));
			System.out.println("          Šifra: "+e.getStavkaSifra(i));
			System.out.println("          Barcod: "+e.getStavkaBarcod(i));
			System.out.println("          Naziv: "+e.getStavkaNaziv(i));
			System.out.println("          Opis: "+e.getStavkaOpis(i));
			System.out.println("          JM: "+e.getStavkaJM(i));
			System.out.println("          Količina: "+e.getStavkaKolicina(i));
			System.out.println("          Popust: "+e.getStavkaPopust(i));
			System.out.println("              Osnovica: "+e.getStavkaPopustOsnovica(i));
			System.out.println("              Faktor: "+e.getStavkaPopustFaktor(i));
			System.out.println("              Opis: "+e.getStavkaPopustOpis(i));
			System.out.println("              Oznaka: "+e.getStavkaPopustOznaka(i));
			System.out.println("          Neto: "+e.getStavkaIznosNeto(i));
			System.out.println("          Jedinična cijena: "+e.getStavkaJedinicnaCijena(i));
			System.out.println("          Jedinična količina: "+e.getStavkaJedinicnaKolicina(i));
			System.out.println("          Jedinična količina JM: "+e.getStavkaJedinicnaKolicinaJM(i));
			// The item's tax is read in its own try, so a failure on one item prints its index and
			// message and the loop moves on to the next item.
			try
			{
				IERacun.Porez ps=e.getStavkaPDV(i);
				System.out.println("          PDV za stavku: "+ps.ukpdv);
				for (int j=0;j<ps.stavke.size();j++)
				{
					IERacun.StavkaPoreza sp=ps.stavke.get(j);
					System.out.println("              Osnovica: "+sp.osnovica);
					System.out.println("              PDV: "+sp.pdv);
					System.out.println("              Stopa: "+sp.stopa);
					System.out.println("              Redbr: "+sp.redbr);
					System.out.println("              Naziv: "+sp.naziv);
					System.out.println("              Oznaka: "+sp.oznaka);
					System.out.println("              Razlog: "+sp.razlog);
					System.out.println("              Shema: "+sp.shema);
					System.out.println("              Tip: "+sp.tip);
					System.out.println("");
				}				
			}
			catch (Exception ex)
			{
				System.out.println("              Greška pri čitanju poreza za stavku br "+i);
				System.out.println("              "+ex.getMessage());
			}
			System.out.println("");
		}

		try
		{
			// Prints Fun.encrypt of a fixed literal as hex; any exception only has its stack trace
			// printed.
			System.out.println("Lozinka za demo: "+Fun.toHexString(Fun.encrypt("DEMO_PASSWORD")));
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * es is the source and ed the destination; the destination ends up holding the source's values
	 * for each field copied here.
	 */
	public void Moj2T(ERacun es, ERacun ed) throws DatatypeConfigurationException
	{
		ed.setVrstaRacuna(es.getVrstaRacuna());
		ed.setProfil(es.getProfil());
		ed.setVerzijaUBLa(es.getVerzijaUBLa());
		ed.setKastomizacija(es.getKastomizacija());

		ed.setTipRacuna(es.getTipRacuna());
		ed.setValuta(es.getValuta());

		ed.setIzdavateljRacuna(es.getIzdavateljRacuna());
		ed.setIzdavateljLogo(es.getIzdavateljLogo());
		ed.setIzdavateljOznakaRx(es.getIzdavateljOznakaRx());
		
		ed.setBrojNarudzbe(es.getBrojNarudzbe());
		ed.setKopijaRacuna(es.getKopijaRacuna());
		
		ed.setProdavacNaziv(es.getProdavacNaziv());
		ed.setProdavacAdresa(es.getProdavacAdresa());
		ed.setProdavacKbr(es.getProdavacKbr());
		ed.setProdavacPosta(es.getProdavacPosta());
		ed.setProdavacMjesto(es.getProdavacMjesto());
		ed.setProdavacOIB(es.getProdavacOIB());
		ed.setProdavacDrzava(es.getProdavacDrzava());
		
		ed.setKupacNaziv(es.getKupacNaziv());
		ed.setKupacAdresa(es.getKupacAdresa());
		ed.setKupacKbr(es.getKupacKbr());
		ed.setKupacPosta(es.getKupacPosta());
		ed.setKupacMjesto(es.getKupacMjesto());
		ed.setKupacOIB(es.getKupacOIB());
		ed.setKupacDrzava(es.getKupacDrzava());
		ed.setKupacEmail(es.getKupacEmail());
		
		ed.setBrojRacuna(es.getBrojRacuna());
		ed.setRacunMjesto(es.getRacunMjesto());

		// The date setters share one try block, so an exception from one skips the date setters
		// after it while the rest of the copy still runs.
		try
		{
			ed.setDatumNarudzbe(es.getDatumNarudzbe());
			ed.setDatumRacuna(es.getDatumRacuna());
			ed.setVrijemeRacuna(es.getVrijemeRacuna());
			ed.setDatumDVO(es.getDatumDVO());
			ed.setDatumIsporuke(es.getDatumIsporuke());
		}
		catch (DatatypeConfigurationException e)
		{	
			e.printStackTrace();
		}
		
		ed.setKomentar(es.getKomentar());
		
		ed.setPlacanjeIBAN(es.getPlacanjeIBAN());
		ed.setPlacanjeModel(es.getPlacanjeModel());
		ed.setPlacanjePNB(es.getPlacanjePNB());
		ed.setPlacanjeOpis(es.getPlacanjeOpis());
		ed.setPlacanjeVrsta(es.getPlacanjeVrsta());

		// The summary returned by the source getter is passed straight to the destination setter.
		ed.setRekapitulacijaPDV(es.getRekapitulacijaPDV());

		ed.setTotalNeto(es.getTotalNeto());
		ed.setTotalBezPDV(es.getTotalBezPDV());
		ed.setTotalSaPDV(es.getTotalSaPDV());
		ed.setTotalPopust(es.getTotalPopust());
		ed.setTotalZaPlatiti(es.getTotalZaPlatiti());
		
		// Only the attachment at index 0 is copied; a BMException is printed and the item copy
		// still follows.
		try
		{
			ed.setAttachmentFilename(0,es.getAttachmentFilename(0));
			ed.setAttachmentData(0, es.getAttachmentData(0));
		}
		catch (BMException e)
		{	
			e.printStackTrace();
		}

		// Each item is written to the destination at the same index it has in the source. One try
		// covers all setters of an item, so a failure skips the remaining fields of that item only
		// and prints the same message whichever setter threw.
		for (int i=0;i<es.getBrojStavaka(); i++)
		{
			try
			{
				ed.setStavkaRb(i, es.getStavkaRb(i));
				ed.setStavkaSifra(i, es.getStavkaSifra(i));
				ed.setStavkaBarcod(i, es.getStavkaBarcod(i));
				ed.setStavkaNaziv(i, es.getStavkaNaziv(i));
				ed.setStavkaOpis(i, es.getStavkaOpis(i));
				ed.setStavkaJM(i, es.getStavkaJM(i));
				ed.setStavkaKolicina(i, es.getStavkaKolicina(i));
				ed.setStavkaPopust(i, es.getStavkaPopust(i));
				ed.setStavkaPopustOsnovica(i, es.getStavkaPopustOsnovica(i));
				ed.setStavkaPopustFaktor(i, es.getStavkaPopustFaktor(i));
				ed.setStavkaPopustOpis(i, es.getStavkaPopustOpis(i));
				ed.setStavkaPopustOznaka(i, es.getStavkaPopustOznaka(i));
				ed.setStavkaIznosNeto(i, es.getStavkaIznosNeto(i));
				ed.setStavkaJedinicnaCijena(i, es.getStavkaJedinicnaCijena(i));
				ed.setStavkaJedinicnaKolicina(i, es.getStavkaJedinicnaKolicina(i));
				ed.setStavkaJedinicnaKolicinaJM(i, es.getStavkaJedinicnaKolicinaJM(i));
				ed.setStavkaPDV(i,es.getStavkaPDV(i));
			}
			catch (Exception ex)
			{
				System.out.println("              Greška pri čitanju poreza za stavku br "+i);
				System.out.println("              "+ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	
	public static void main(String[] args)
	{
		try
		{
			// Settings are loaded before anything else in main, ahead of building the ERacun.
			IniXml.IniXml();
			// ispis SOAP poruka na konzolu
			System.setProperty("com.sun.xml.ws.transport.http.client.HttpTransportPipe.dump","true");
			// Each dump flag is set under both the com.sun.xml.ws and the com.sun.xml.internal.ws
			// names, so dumping is switched on whichever JAX-WS runtime is on the classpath.
			System.setProperty("com.sun.xml.internal.ws.transport.http.client.HttpTransportPipe.dump","true");
			System.setProperty("com.sun.xml.ws.transport.http.HttpAdapter.dump","true");
			System.setProperty("com.sun.xml.internal.ws.transport.http.HttpAdapter.dump","true");
			// The dump threshold is raised to 999999 so that long messages are dumped in full
			// rather than cut short.
			System.setProperty("com.sun.xml.ws.transport.http.HttpAdapter.dumpTreshold","999999");
			System.setProperty("com.sun.xml.internal.ws.transport.http.HttpAdapter.dumpTreshold","999999");

			// The property is set before any ERacun is created.
			System.setProperty("blueiis.poduzece","10");
			
			new testm();

// Elapsed nanoseconds are divided by 1000000 in long arithmetic, so 2,500,000 ns is logged as 2
// ms.
long debstart=System.nanoTime();
	ERacun er = new ERacun(2);
	long debtime=System.nanoTime()-debstart;
	Fun.MyDebug("PROF: create ERacun "+debtime/1000000+" ms");

Fun.MyDebug("Pokupljam status racuna ...");
			List<DocumentStatusType> statmoj=null;
debstart=System.nanoTime();
			// After this call the response getters on er (id, timestamp, error code and text) are
			// read, so they must come after StatusRacuna.
			statmoj=er.StatusRacuna("30-2-1","2024");
debtime=System.nanoTime()-debstart;
Fun.MyDebug("PROF: pokupi status ERacun "+debtime/1000000+" ms");

			// A non-empty list logs the response id and timestamp with the status code; an empty
			// list logs only the error code and text.
			if (statmoj.size()>0)
			{
				Fun.MyDebug("Primio nesto.");
				Fun.MyDebug("InvoiceID : "+er.getOdgovorId());
				Fun.MyDebug("InvoiceTimestamp : "+er.getOdgovorTimestamp());
				Fun.MyDebug("Status kod   : "+er.getKodGreske());
				Fun.MyDebug("Status tekst : "+er.getGreska());
			}
			else
			{
				Fun.MyDebug("NIJE prosao StatusRacuna().");
				Fun.MyDebug("Error code : "+er.getKodGreske());
				Fun.MyDebug("Error text : "+er.getGreska());
			}

// The first list entry is read in both cases; on an empty list get(0) throws
// IndexOutOfBoundsException and the catch below handles it.
Fun.MyDebug("DocumentStatus : "+statmoj.get(0).getStatusCode()+" , "+statmoj.get(0).getStatusText());
		}
		catch (Exception e)
		{
			// Any exception raised anywhere in main ends up here, where its message and stack
			// trace are printed.
			System.out.println("Greska u main: "+e.getMessage());
			e.printStackTrace();
		}
	}
}
