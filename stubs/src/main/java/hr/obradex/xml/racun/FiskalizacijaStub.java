package hr.obradex.xml.racun;

/*
 * STAND-IN (tests and local try-out only) for the Tax Administration's fiscalization service (CIS)
 * {http://www.apis-it.hr/fin/2012/services/FiskalizacijaService}FiskalizacijaService, port
 * FiskalizacijaPortType, which fi/FisTrg001 (racuni) and mpvp/mp50p02/Mp50p02* (poslovniProstor)
 * call; its address is the FIS/FISSERVICE setting (a WSDL location: the stand-in serves
 * <address>?wsdl). Published over plain http with javax.xml.ws.Endpoint from the project's own
 * FiskalizacijaPortType. It lives in the bindings' package only because those classes have no
 * setters or getters for what a server reads and answers; it reads and fills their fields.
 *
 * racuni: a request with every required field gets RacunOdgovor{Id, Zaglavlje{IdPoruke of the
 * request, DatumVrijeme}, Jir = a fresh UUID}; one lacking a field gets Greske{s001, the field}
 * and no Jir. poslovniProstor: Zaglavlje and no Greske when complete, Greske otherwise. echo
 * returns its argument. The signature is not checked. What it accepted is kept in memory.
 *
 * Try-out: java -cp <classes>:<deps> hr.obradex.xml.racun.FiskalizacijaStub
 *          [http://127.0.0.1:8085/FiskalizacijaService]
 */

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(serviceName = "FiskalizacijaService", portName = "FiskalizacijaPortType",
		targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
		endpointInterface = "hr.obradex.xml.racun.FiskalizacijaPortType")
public class FiskalizacijaStub implements FiskalizacijaPortType {

	/** Accepted receipts: JIR to the request's ZKI. */
	public final Map<String, String> racuni = new LinkedHashMap<String, String>();
	/** Registered business premises: OIB/premises code to working hours. */
	public final Map<String, String> prostori = new LinkedHashMap<String, String>();

	public static Endpoint publish(String address, FiskalizacijaStub stub) {
		return Endpoint.publish(address, stub);
	}

	public static void main(String[] args) {
		String address = args.length > 0 ? args[0] : "http://127.0.0.1:8085/FiskalizacijaService";
		publish(address, new FiskalizacijaStub());
		System.out.println("Fiscalization stand-in at " + address + " (FIS/FISSERVICE = " + address + "?wsdl)");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	private static ZaglavljeOdgovorType zaglavlje(ZaglavljeType z) {
		ZaglavljeOdgovorType o = new ZaglavljeOdgovorType();
		o.idPoruke = z == null ? null : z.idPoruke;
		o.datumVrijeme = new SimpleDateFormat("dd.MM.yyyy'T'HH:mm:ss").format(new Date());
		return o;
	}

	private static GreskeType greske(List<String> missing) {
		GreskeType g = new GreskeType();
		g.greska = new ArrayList<GreskaType>();
		for (String m : missing) {
			GreskaType e = new GreskaType();
			e.sifraGreske = "s001";
			e.porukaGreske = "Poruka nije u skladu s XML shemom: nedostaje ili je neispravan element " + m;
			g.greska.add(e);
		}
		return g;
	}

	private static void header(ZaglavljeType z, List<String> missing) {
		if (z == null || empty(z.idPoruke)) missing.add("Zaglavlje/IdPoruke");
		if (z == null || z.datumVrijeme == null || !z.datumVrijeme.matches("\\d{2}\\.\\d{2}\\.\\d{4}T\\d{2}:\\d{2}:\\d{2}")) {
			missing.add("Zaglavlje/DatumVrijeme");
		}
	}

	public synchronized RacunOdgovor racuni(RacunZahtjev request) {
		List<String> missing = new ArrayList<String>();
		header(request.zaglavlje, missing);
		RacunType r = request.racun;
		if (r == null) {
			missing.add("Racun");
		} else {
			if (r.oib == null || !r.oib.matches("\\d{11}")) missing.add("Racun/Oib");
			if (r.datVrijeme == null || !r.datVrijeme.matches("\\d{2}\\.\\d{2}\\.\\d{4}T\\d{2}:\\d{2}:\\d{2}")) missing.add("Racun/DatVrijeme");
			if (r.oznSlijed == null) missing.add("Racun/OznSlijed");
			if (r.brRac == null || empty(r.brRac.brOznRac)) missing.add("Racun/BrRac/BrOznRac");
			if (r.brRac == null || empty(r.brRac.oznPosPr)) missing.add("Racun/BrRac/OznPosPr");
			if (r.brRac == null || empty(r.brRac.oznNapUr)) missing.add("Racun/BrRac/OznNapUr");
			if (r.iznosUkupno == null || !r.iznosUkupno.matches("-?\\d+\\.\\d{2}")) missing.add("Racun/IznosUkupno");
			if (r.nacinPlac == null) missing.add("Racun/NacinPlac");
			if (r.oibOper == null || !r.oibOper.matches("\\d{11}")) missing.add("Racun/OibOper");
			if (r.zastKod == null || !r.zastKod.matches("[0-9a-f]{32}")) missing.add("Racun/ZastKod");
		}
		RacunOdgovor o = new RacunOdgovor();
		o.id = request.id;
		o.zaglavlje = zaglavlje(request.zaglavlje);
		if (missing.isEmpty()) {
			o.jir = UUID.randomUUID().toString();
			racuni.put(o.jir, r.zastKod);
		} else {
			o.greske = greske(missing);
		}
		return o;
	}

	public synchronized PoslovniProstorOdgovor poslovniProstor(PoslovniProstorZahtjev request) {
		List<String> missing = new ArrayList<String>();
		header(request.zaglavlje, missing);
		PoslovniProstorType p = request.poslovniProstor;
		if (p == null) {
			missing.add("PoslovniProstor");
		} else {
			if (p.oib == null || !p.oib.matches("\\d{11}")) missing.add("PoslovniProstor/Oib");
			if (empty(p.oznPoslProstora)) missing.add("PoslovniProstor/OznPoslProstora");
			if (p.adresniPodatak == null) missing.add("PoslovniProstor/AdresniPodatak");
			if (empty(p.radnoVrijeme)) missing.add("PoslovniProstor/RadnoVrijeme");
			if (p.datumPocetkaPrimjene == null || !p.datumPocetkaPrimjene.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
				missing.add("PoslovniProstor/DatumPocetkaPrimjene");
			}
		}
		PoslovniProstorOdgovor o = new PoslovniProstorOdgovor();
		o.id = request.id;
		o.zaglavlje = zaglavlje(request.zaglavlje);
		if (missing.isEmpty()) {
			prostori.put(p.oib + "/" + p.oznPoslProstora, p.radnoVrijeme);
		} else {
			o.greske = greske(missing);
		}
		return o;
	}

	public String echo(String request) {
		return request;
	}
}
