/*
 * Runs one manual round trip against the sales-list SOAP service. It loads settings and a database
 * connection through IniXml, then turns on HTTP message dumping. It builds a sample list with one
 * item through ProdajniListUtils and writes the wrapped request to an XML file. Next it calls the
 * add operation and the landing-places query, and writes each non-null response to its own file.
 * ProdajniListUtils.kreiraj_ProdajniList has to be called before objFactory is used to create the
 * request wrapper.
 */
package hr.obradex.riba.util;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.ribaPL.DodajNoviProdajniList;
import hr.obradex.xml.ribaPL.DohvatiIskrcajnaMjestaResponse;
import hr.obradex.xml.ribaPL.ProdajniList;
import hr.obradex.xml.ribaPL.ProdajniListService;
import hr.obradex.xml.ribaPL.ProdajniListServiceSoap;
import hr.obradex.xml.ribaPL.Rezultat;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.datatype.DatatypeConfigurationException;

public class TestPL {

	private NumberFormat cijeli_brojevi;	
    public static String w_prghelp = "TestPL";
    public static String helpDirectory="";
    public static String databaseDirectory="";
    public static String sNameOfPdf = "";
    public static String acrobatpath="";
    public static String pdfDirectory="";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    public static String dateFormat="dd/MM/yyyy";    
    public static Connection con;
    public static String radno_mjesto;
    public static String w_greska;
    public static String w_poduzece_oib;
    public static boolean w_poduzece_pdv;
    public static Vector w_porez;
    public static Vector w_opc_porez;
    public static double w_IznosOslobPdv;
    public static double w_IznosNePodlOpor;
    public static int w_broj_izdatnice;
    public static int pw_siftrg;
    public static int pw_brrac;

	public static void main(String[] args) throws ParseException, JAXBException, DatatypeConfigurationException, FileNotFoundException {
 
		try {
			// A setup failure is only printed, so main still goes on to the option reads and the
			// connection request.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");				
		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath = IniXml.opcije.get("acrobatpath","nema");
		
		con = IniXml.getConnection();
		
		// Both the standalone and the JDK-internal JAX-WS property names are set, so SOAP requests
		// and responses are printed whichever runtime handles the call.
		System.setProperty("com.sun.xml.ws.transport.http.client.HttpTransportPipe.dump","true");
		System.setProperty("com.sun.xml.internal.ws.transport.http.client.HttpTransportPipe.dump","true");
		System.setProperty("com.sun.xml.ws.transport.http.HttpAdapter.dump","true");
        System.setProperty("com.sun.xml.internal.ws.transport.http.HttpAdapter.dump","true");

        String jaxbContexPackage = "hr.obradex.xml.ribaPL";

        // The context is built from the whole generated package, so it can marshal the request
        // wrapper and both response types.
        JAXBContext jc = JAXBContext.newInstance(jaxbContexPackage);

		// This call also creates ProdajniListUtils.objFactory, which the request wrapper below
		// depends on.
		ProdajniList plist = ProdajniListUtils.kreiraj_ProdajniList(84, new Date(),new Date(),
			"Poreč" , 367 , "Poreč" , 367, "CFR", 33,19, 123123, 18, 1414, "Transporter2", "Zapadna Istra");
		
		// The quantity 10.00 and price 20.00 are stored as 10.00 and 20.00 after two-decimal
		// scaling.
		ProdajniListUtils.dodajstavku_PL(plist, 541, 0, 10.00,20.00,"3",
				"1", "FR", "A",1);
		
		DodajNoviProdajniList dpl = 
		ProdajniListUtils.objFactory.createDodajNoviProdajniList();
		dpl.setKorisnickoIme("KORISNICKO_IME");
		dpl.setLozinka("LOZINKA");
		dpl.setDetails(plist);
		
		Marshaller m = jc.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);                        
		
		// The file goes to a fixed Windows path; if that directory is missing,
		// FileNotFoundException leaves main, as its throws clause declares.
		m.marshal(dpl, new FileOutputStream("c:\\racun\\DodajProdajniList.xml")); 
		
		ProdajniListService helloService = new ProdajniListService(); 
		ProdajniListServiceSoap hello = helloService.getProdajniListServiceSoap();
		Fun.MyDebug("šaljemmm nešto");
		
		// odgovor stays null when the call throws, which sends control to the "odgovor je null"
		// branch below.
		Rezultat odgovor = null;
		try{
		odgovor =  hello.dodajNoviProdajniList("KORISNICKO_IME", "LOZINKA",
				plist);
		} catch  (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult odgim = null;
		// This query runs even if the add call failed, because each call has its own try block.
		try{
		odgim =  hello.dohvatiIskrcajnaMjesta();
		} catch  (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		Fun.MyDebug( "---odgovor --------------------------------");
		if (odgovor!=null){
		    
		    // A new marshaller with the same formatted-output setting is created for each output
		    // file.
		    m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);                        		
			m.marshal(odgovor, new FileOutputStream("c:\\racun\\ProdajniListOdgovor.xml"));
		    		
			Fun.MyDebug("flag ="+odgovor.isUspjesanUpis());
			Fun.MyDebug("getPogreska    ="+odgovor.getPogreska());
		} else {
			Fun.MyDebug(" odgovor je null !!!");
		} 
		
		if (odgim !=null){
			// The untyped content of the result is logged through its toString before the result
			// is marshalled.
			Fun.MyDebug("iskrcajna mjesta ="+odgim.getAny().toString() );
			
			m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);                        		
			m.marshal(odgim, new FileOutputStream("c:\\racun\\IskrcajnaMjestaOdgovor.xml"));

		} else {
			Fun.MyDebug(" odgovor im je null !!!");
		}
		Fun.MyDebug( "---odgovor --------------------------------");
	}

}
