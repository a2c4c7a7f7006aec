package hr.obradex.stubs;

/*
 * STAND-IN (tests and local try-out only) for the fishery sale-list SOAP service (ribaPL)
 * {http://tempuri.org/}ProdajniListService, port ProdajniListServiceSoap, which the VP receipt
 * (mpvp/vp02p01/Vp02p01_1, button "Pošalji prodajni list") and riba/util/TestPL call through
 * xml/ribaPL/ProdajniListService; its WSDL location is the company's RIBA/PL_URL setting (the
 * stand-in serves <address>?wsdl). Published over plain http with javax.xml.ws.Endpoint from the
 * project's own ProdajniListServiceSoap.
 *
 * DodajNoviProdajniList: with a known user and password and a complete list (buyer, purchase date,
 * CFR, at least one item with a species and a quantity) it keeps the list and answers
 * Rezultat{UspjesanUpis true}; a list with the same CFR and declaration/report number as one already
 * kept, an unknown user or a wrong password, or a missing field is answered with UspjesanUpis false
 * and Pogreska saying why. DohvatiIskrcajnaMjesta / DohvatiMjestaKupnje answer the landing places /
 * purchase places of the lists kept so far (<Mjesta><Mjesto>name</Mjesto>...</Mjesta>).
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.stubs.ProdajniListStub
 *          [http://127.0.0.1:8088/ProdajniList [user password]]
 *          then RIBA/PL_URL = <address>?wsdl
 */

import hr.obradex.xml.ribaPL.DohvatiIskrcajnaMjestaResponse;
import hr.obradex.xml.ribaPL.DohvatiMjestaKupnjeResponse;
import hr.obradex.xml.ribaPL.ProdajniList;
import hr.obradex.xml.ribaPL.ProdajniListServiceSoap;
import hr.obradex.xml.ribaPL.ProdajniListStavka;
import hr.obradex.xml.ribaPL.Rezultat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.Endpoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@WebService(serviceName = "ProdajniListService", portName = "ProdajniListServiceSoap", targetNamespace = "http://tempuri.org/",
		endpointInterface = "hr.obradex.xml.ribaPL.ProdajniListServiceSoap")
public class ProdajniListStub implements ProdajniListServiceSoap {

	/** user -> password */
	private final Map<String, String> accounts = new HashMap<String, String>();
	/** The lists accepted, in order. */
	public final List<ProdajniList> lists = new ArrayList<ProdajniList>();

	public synchronized ProdajniListStub account(String user, String password) {
		accounts.put(user, password);
		return this;
	}

	public Endpoint publish(String address) {
		return Endpoint.publish(address, this);
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://127.0.0.1:8088/ProdajniList";
		ProdajniListStub s = new ProdajniListStub();
		if (args.length > 2) s.account(args[1], args[2]);
		s.publish(address);
		System.out.println("ribaPL stand-in at " + address + " (RIBA/PL_URL = " + address + "?wsdl)");
	}

	public synchronized Rezultat dodajNoviProdajniList(String korisnickoIme, String lozinka, ProdajniList details) {
		Rezultat r = new Rezultat();
		String greska = provjera(korisnickoIme, lozinka, details);
		if (greska == null) {
			lists.add(details);
			r.setUspjesanUpis(true);
		} else {
			r.setUspjesanUpis(false);
			r.setPogreska(greska);
		}
		return r;
	}

	private String provjera(String korisnickoIme, String lozinka, ProdajniList p) {
		if (korisnickoIme == null || !accounts.containsKey(korisnickoIme) || !accounts.get(korisnickoIme).equals(lozinka)) {
			return "Neispravno korisničko ime ili lozinka";
		}
		if (p == null) return "Nedostaje prodajni list";
		if (p.getKupacId() <= 0) return "Nedostaje KupacId";
		if (p.getDatumKupnje() == null) return "Nedostaje DatumKupnje";
		if (p.getCFR() == null || p.getCFR().trim().length() == 0) return "Nedostaje CFR";
		if (p.getStavke() == null || p.getStavke().getProdajniListStavka().isEmpty()) return "Prodajni list nema stavki";
		int n = 0;
		for (ProdajniListStavka s : p.getStavke().getProdajniListStavka()) {
			n++;
			if (s.getVrstamorgID() <= 0) return "Stavka " + n + ": nedostaje VrstamorgID";
			if (s.getKolicinaKg() == null || s.getKolicinaKg().signum() <= 0) return "Stavka " + n + ": KolicinaKg mora biti veća od 0";
		}
		for (ProdajniList k : lists) {
			if (k.getCFR().equals(p.getCFR()) && k.getBrojIskrcajneDeklaracije() == p.getBrojIskrcajneDeklaracije()
					&& k.getBrojIzvjesca() == p.getBrojIzvjesca()) {
				return "Prodajni list za " + p.getCFR() + " (deklaracija " + p.getBrojIskrcajneDeklaracije() + ", izvješće "
						+ p.getBrojIzvjesca() + ") je već upisan";
			}
		}
		return null;
	}

	public synchronized DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult dohvatiIskrcajnaMjesta() {
		Set<String> m = new LinkedHashSet<String>();
		for (ProdajniList p : lists) if (p.getMjestoIskrcaja() != null) m.add(p.getMjestoIskrcaja());
		DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult r = new DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult();
		r.setAny(mjesta(m));
		return r;
	}

	public synchronized DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult dohvatiMjestaKupnje() {
		Set<String> m = new LinkedHashSet<String>();
		for (ProdajniList p : lists) if (p.getMjestoKupnje() != null) m.add(p.getMjestoKupnje());
		DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult r = new DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult();
		r.setAny(mjesta(m));
		return r;
	}

	private static Element mjesta(Set<String> m) {
		try {
			Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = d.createElement("Mjesta");
			for (String naziv : m) {
				Element x = d.createElement("Mjesto");
				x.setTextContent(naziv);
				root.appendChild(x);
			}
			return root;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
