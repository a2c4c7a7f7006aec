/*
 * Fiscalizes one retail sale: it reads the company's OIB and VAT status, the business premises
 * code, the single master cash register, and the sale header and lines, then builds the tax
 * breakdown and fee list. From these it builds a RacunZahtjev through FisRacun, computes the ZKI,
 * marshals the request to a file and to a DOM for signing, and stores the ZKI and request XML on
 * the tizdgla_mp row. It then calls the fiscalization web service and writes back either the JIR
 * and timing or the error text, raising retry_num each time. The helper methods return results
 * through static fields (company OIB and VAT flag, tax rows, exempt and non-taxable amounts,
 * document number), so each field must be read right after the helper that fills it. All work uses
 * the shared static connection, which is refreshed from IniXml before most queries.
 */
package hr.obradex.fi;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.FiskalizacijaPortType;
import hr.obradex.xml.racun.FiskalizacijaService;
import hr.obradex.xml.racun.GreskaType;
import hr.obradex.xml.racun.RacunOdgovor;
import hr.obradex.xml.racun.RacunZahtjev;

import java.io.FileOutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class FisTrg001 {
	


	private NumberFormat  cijeli_brojevi  ;
	public static String w_prghelp = "FisTrg001";
	public static String helpDirectory = "";
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf = "" ;
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Shared by every method. Most of them reassign it from IniXml.getConnection() first, but
	 * citaj_kasu and the config lookups use whatever it holds at that moment.
	 */
	public static Connection con ;
	public static String radno_mjesto ;
	public static String w_greska ;
	/**
	 * Filled by get_poduzece_oib and copied by do_fiskalizacija_prep right after that call
	 * returns.
	 */
	public static String w_poduzece_oib;
	public static boolean w_poduzece_pdv;
	/**
	 * Rebuilt by puni_poreze on every call: each element of w_porez is a Vector [rate, base, tax]
	 * of Doubles rounded to 2 decimals. w_opc_porez is only reset to an empty Vector there.
	 */
	public static Vector  w_porez  ;
	public static Vector  w_opc_porez  ;
	/**
	 * Set by puni_poreze from the tax groups whose code matches the configured exempt or
	 * non-taxable code; both are reset to 0.0 at the start of each puni_poreze call.
	 */
	public static double w_IznosOslobPdv ;
	public static double w_IznosNePodlOpor ;
	/**
	 * The sale's internal document number (brojizd). It is taken from the sale query and passed to
	 * the tax and fee helpers, whose queries filter on brojizd rather than on the invoice number.
	 */
	public static int  w_broj_izdatnice ;
	/**
	 * Copies of the store and invoice number, used in the WHERE clauses of every tizdgla_mp update
	 * in do_fiskalizacija_prep.
	 */
	public static int  pw_siftrg ;
	public static int  pw_brrac  ;

	/**
	 * Loads the XML settings, reads the directory options with "nema" as the fallback for missing
	 * keys, and opens the connection. A settings load failure is only printed, and the option
	 * reads still run.
	 */
	public static void main(String[] args) throws ParseException {
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
		acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
		con = IniXml.getConnection();
	}
    
	
	/**
	 * Returns false when the invoice number is 0, when the company, premises or register lookup
	 * fails, when the tax breakdown fails, or when any exception escapes the main try. A service
	 * reply without a JIR is stored as an error but still returns true.
	 */
	public static boolean do_fiskalizacija_prep(int w_poduzece  , 
			int w_godina,
			String w_oper,
			int w_siftrg,
			int w_brrac, 
			int w_z,
			boolean w_NakDost ) {
	
		Fun.MyDebug("POČEO FISKALIZACIJU 001");
		pw_siftrg = w_siftrg;
		pw_brrac  = w_brrac;


		con = IniXml.getConnection();
	
		// Invoice number 0 is refused before any lookup. The dialog gets the company, store, year
		// and operator as its arguments.
		if (w_brrac == 0) {
			String [] args_pom = { w_poduzece+""  ,
					"0" ,
					w_siftrg+"" ,
					w_siftrg+"" ,
					w_godina + "" ,
					"0" ,
					w_oper  };
			FunDialog.DaNe_Poruka_Dialog(null,     
					"RAČUN NE MOŽE BITI = 0 VJEROJATNO STE U KRIVOM PROGRAMU ",
					con,
					args_pom
					);
			return false  ;
		}
		
		IniXml.opcije.get("RadnoMjesto" , "2"); 
		String  p_datum   =  "" ; 
		String  p_vrijeme =  "" ; 
		String  p_poduzece_oib        =  "" ; 
		boolean  p_poduzece_pdv        =  true ;
		String  p_OznakaSlijednosti   =  "N" ; 
		String  p_broj_racuna         =  w_brrac+"" ; 
		String  p_ozn_pp              =  Fun.GetCheck(con , w_poduzece+"" , "FIS" , "FISPROSTOR" ); 
		String  p_napl_ur             =  Fun.GetCheck(con , w_poduzece+"" , "FIS" , "FISBROJBLAGAJNE " );  
	    Vector  p_porezi             = null ;
	    Vector  p_potrosnja_obr       = null;
	    Vector  p_ost_por_obr         = null;
	    double  p_IznosOslobPdv       = 0.0 ;
		double  p_IznosMarza          = 0.0 ;   
		double  p_IznosNePodlOpor     = 0.0 ;   
		Vector  p_lista_naknada       = null  ;
		double  p_IznosUkupno         = 0.0;
		String  p_NacinPlac           = ""; 
		String  p_izd_oib             = "";
		boolean  p_NakDost            =  w_NakDost ;
		String  p_ParagonBrRac        = "";
		String  p_SpecNamj            = "";
		
		// get_poduzece_oib returns false only on an exception. A missing partner row still returns
		// true, with placeholder text as the OIB and VAT set to false.
		if (!get_poduzece_oib  ( w_poduzece)) {
			return false ;
		}
		p_poduzece_oib = w_poduzece_oib ;
	    p_poduzece_pdv = w_poduzece_pdv ;
	    
	    // This value replaces the FISPROSTOR config value read above. Null means the store row is
	    // missing or the lookup failed.
	    p_ozn_pp  =  get_poslovni_prostor(  w_poduzece,   w_siftrg);
	    if (p_ozn_pp == null) {
	    	return false;
	    }

		// 0 means no register is marked master = 9, and -1 means several are. Both are rejected by
		// the check below, as is an exception before any row is read.
		int pom_napl_ur = citaj_kasu(  w_poduzece,   w_siftrg);
	    
	    
	    
	    
	    if (pom_napl_ur  <= 0) {
	    	return false;
	    }
	    p_napl_ur = pom_napl_ur + "";


	    
		Fun.MyDebug("POČEO FISKALIZACIJU 002");
		String result = "";
		try {
			con = IniXml.getConnection();

			// Joins the sale header (t1) with its movement type (t2), its lines (t3) and its
			// payment method (t4, matched on obracpp), ordered by line number. Header columns
			// repeat on every returned line.
			String sql = "select                       "+
			"        t1.datizd 		,              "+
			"        t1.sifpart       ,              "+
			"        t1.sifprom       ,              "+
			"        t1.siftrg        ,              "+
			"        t1.sifskla       ,              "+
			"        t1.obracpp       ,              "+
			"        t1.rabgla        ,              "+
			"        t1.komentar      ,              "+
			"        t1.nacotp        ,              "+
			"        t1.obracpp       ,              "+
			"        t1.bropri        ,              "+
			"        t1.rokdvo        ,              "+
			"        t1.oper          ,              "+
			"        t1.sat           ,              "+
			"        t1.paragon       ,              "+
			"        t1.retry_num     ,		         "+
 			"        t1.brojizd       ,		         "+
			"        t2.nazprom       ,              "+
			"        t3.brstaiz       ,              "+
			"        t3.sifart        ,              "+
			"        t3.kolizl        ,              "+
			"        t3.vpcije        ,              "+
			"        t3.rabsta        ,              "+
 			"        t3.vrabat        ,              "+
			"        t3.nazart        ,              "+
			"        t3.jm            ,              "+
			"        t4.nazplac       ,              "+
			"        t4.oznfis           		     "+
			"    from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 , tvrplac t4   "+
			"where                                    "+
			"   t1.poduzece = "+w_poduzece          +"   "+
			"and   t1.godizd   = " + w_godina       +"   "+
			"and   t1.sifskla  = " + w_siftrg       +"   "+
			"and   t1.brojfak  = " + w_brrac        +"   "+
			"and   t1.sifprom  = t2.sifprom      "+
			"and   t1.poduzece = t2.poduzece     "+
			"and   t3.poduzece = t1.poduzece     "+
			"and   t3.godizd   = t1.godizd    "+
			"and   t3.sifskla  = t1.sifskla      "+
			"and   t3.brojizd  = t1.brojizd      "+
			"and   t4.poduzece = t1.poduzece     "+
			"and   t4.sifplac  = t1.obracpp      "+
			" order by t3.brstaiz   ";
			System.out.println("citammmmmmm" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			int i =0;
			SimpleDateFormat parser = new    SimpleDateFormat( "yyyy-MM-dd"  );
			double total = 0.0;
			while (rs.next()) {
				if  (i ==0)  {
		    
					// These header values are identical on every joined row, so reading them
					// inside the loop gives the same result on each pass.
					p_NacinPlac  =  Fun.myGetString(rs,"oznfis")  ;
			 
					p_ParagonBrRac  = Fun.myGetString(rs,"paragon")    ;
					w_broj_izdatnice = Fun.myGetInt(rs,"brojizd")  ;	 

					// A document already tried before (retry_num > 0, raised by each send attempt
					// below) is forced to be sent as a subsequent delivery, even if the caller
					// passed false.
					if     (   Fun.myGetInt(rs,"retry_num") > 0   
						  && (! p_NakDost) 
						) { 
						p_NakDost = true ;
					}


					// Expects datizd as text in yyyy-MM-dd form: characters 0–3 are the year, 5–6
					// the month, and from 8 onward the day. These are reassembled as
					// day.month.year for the request and the ZKI.
					String pom_datum = rs.getString("datizd");
					String pom_dyear = pom_datum.substring(0, 4) ;
					String pom_dmonth = pom_datum.substring(5, 7) ;
					String pom_dday = pom_datum.substring(8)  ;
					p_datum  =  pom_dday  + "."   +  pom_dmonth  + "."  +  pom_dyear ;
					// sat is an HHmmss value stored without leading zeros. It is left-padded to
					// six digits, then split with colons, for example "93005" becomes "093005" and
					// then "09:30:05". An empty value reaches substring, throws, and makes the
					// method return false.
					String p_time = rs.getString("sat").trim()  ;
					if(p_time.length()==1)p_time = "00000" + p_time;
					if(p_time.length()==2)p_time = "0000" + p_time;
					if(p_time.length()==3)p_time = "000" + p_time;
					if(p_time.length()==4)p_time = "00" + p_time;
					if(p_time.length()==5)p_time = "0" + p_time;
					p_time = p_time.substring(0,2) + ":" + p_time.substring(2,4)  + ":" + p_time.substring(4) ;
					p_vrijeme = p_time ;
					p_izd_oib =  Fun_pos.citaj_oib_konobara( w_poduzece,  Fun.myGetString(rs,"oper")  );
				}    
				
		    
		    
				// Each line adds its quantity times price, rounded to 2 decimals, minus the line
				// discount. For example, quantity 2 at 10.50 with a discount of 1.00 adds 20.00.
				// The running total itself is not rounded.
				double kolicina = Fun.myGetDouble(rs,"kolizl");

				double mpcije  = Fun.myGetDouble(rs,"vpcije");
				double pom  = kolicina * mpcije ;
				double vpvrije = Fun.round( pom, 2);
				double rabat = Fun.myGetDouble(rs,"vrabat");

				total =  total + vpvrije - rabat ;
		    
		    
				}
			rs.close();
			stmt_read.close();
			
			p_IznosUkupno       =  total ; 
			// Must run before the copies below, because it fills w_porez, w_IznosOslobPdv and
			// w_IznosNePodlOpor. The document number is passed where the helper's parameter is
			// named w_brrac.
			if (!puni_poreze (w_poduzece, w_broj_izdatnice,  w_siftrg,   w_godina)) {
				return false;
			}
			
			// Packaging fees come from the same lines that the tax query reduces by qty*pet, so
			// they are reported separately rather than twice.
			p_lista_naknada      =  puni_naknade (w_poduzece, w_broj_izdatnice,  w_siftrg,   w_godina);
			p_IznosOslobPdv      =  w_IznosOslobPdv  ;
			p_IznosNePodlOpor    =  w_IznosNePodlOpor   ;
			p_porezi             =  w_porez          ;
		    p_potrosnja_obr      =  w_opc_porez     ; 

		    JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.racun");

			RacunZahtjev racun_zahtjev = FisRacun.kreiraj_RacunZahtjev(

					 p_datum 
					,p_vrijeme
					,p_poduzece_oib
					,p_poduzece_pdv
					,p_OznakaSlijednosti
					,p_broj_racuna
					,p_ozn_pp
					,p_napl_ur
					,p_porezi
					,p_potrosnja_obr
					,p_ost_por_obr
					,p_IznosOslobPdv
					,p_IznosMarza
					,p_IznosNePodlOpor
					,p_lista_naknada
					,p_IznosUkupno
					,p_NacinPlac
					,p_izd_oib
					,p_NakDost
					,p_ParagonBrRac
					,p_SpecNamj 
					);

				// The ZKI input is the concatenation of OIB, date, "T", time, invoice number,
				// premises, register and total, with no separators. A total of 125.5 becomes
				// "125.50" through setScale(2).
				String zki_parametar = p_poduzece_oib       ; 
				zki_parametar = zki_parametar + p_datum  
						+ "T" + p_vrijeme ; 
				zki_parametar = zki_parametar + p_broj_racuna.trim()     ; 
				zki_parametar = zki_parametar + p_ozn_pp.trim()        ; 
				zki_parametar = zki_parametar + p_napl_ur.trim()         ;
				zki_parametar = zki_parametar + new  BigDecimal(p_IznosUkupno).setScale(2, BigDecimal.ROUND_HALF_DOWN)  ;                 ; 
				
				String izracunati_zki = FisRacun.donesi_zki(zki_parametar  );
 
 
 
 
				Marshaller m = null;
				boolean simanesto = true;
				m = null;
				
				// The marshaller created here is also the one used for the DOM marshalling below.
				// That step needs this block to run, or m would be null there.
				if (simanesto  ) {
					m = jc.createMarshaller();
					m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
					m.marshal(racun_zahtjev, new FileOutputStream("c:\\racun\\RacunZahtjev_NOSIGN.xml"));
				}
				
				
				
				// DOCUMENT BUILDER
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Namespace awareness keeps the element namespaces in the DOM that is handed to
				// the signing step.
				dbf.setNamespaceAware(true);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document document_za_potpis= db.newDocument();
				m.marshal(racun_zahtjev, document_za_potpis);

				// racun_zahtjev is marshalled again after this call. That later XML is what gets
				// stored and what the service receives.
				FisRacun.potpisi_zahtijev(document_za_potpis,  racun_zahtjev);
			  
				//Marshaller  	  
				m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);

			    StringWriter st = new StringWriter();   
			    m.marshal(racun_zahtjev, st);
			    String string_xml = st.toString();
			    
			    	con = IniXml.getConnection();
				    
				    
				    // The ZKI and request XML are saved before the service call, so they remain on
				    // the row even when sending fails.
				    PreparedStatement stmt = con
				    .prepareStatement( "update  tizdgla_mp  set    "  + 
				    " zki     = ? ,                   "+ 
				    " zahtjev = ?                     " + 
				    " where   poduzece = " + w_poduzece  +"   "+
				    "and   godizd   = " + w_godina  +"   "+
				    "and   sifskla  = " + pw_siftrg +"   " +
				    "and   brojfak  = " + pw_brrac +""
							      );
				    stmt.setString(1, izracunati_zki  );
		    
				    stmt.setString(2, string_xml  );
    
    
				    Fun.MyDebug(stmt.toString());
				    stmt.executeUpdate();
				    stmt.close();
				    stmt = null;

			    
				    rs.close();
				    stmt_read.close();
				    
				    
					// d1 and d2 bracket the service call. Their difference in milliseconds is
					// stored as fistime on success.
					long d1= new Date().getTime();
				    FiskalizacijaService helloService = new FiskalizacijaService();
				    FiskalizacijaPortType hello = helloService.getFiskalizacijaPortType();
				    Fun.MyDebug("šaljemmm nešto");
				    RacunOdgovor odgovor = null;
				    try {
				    	odgovor =  hello.racuni(racun_zahtjev);
				    }
				    catch (Exception sqle) {
				    	stmt = con
					    .prepareStatement( "update  tizdgla_mp  set  " +
						    "retry_num = retry_num + 1 ,                   " +
						    " greska  =  ?  "                    + 
						    " where   poduzece = " + w_poduzece  +"   "+
						    "and   godizd   = " + w_godina  +"   "+
						    "and   sifskla  = " + pw_siftrg +"   " +
						    "and   brojfak  = " + pw_brrac +""
						    );
				    	stmt.setString(1, sqle.getMessage()  );
				    	stmt.executeUpdate();
						stmt.close();
						stmt = null;
				    }
					 
					long d2= new Date().getTime();

			    
			    Fun.MyDebug("---odgovor --------------------------------");
			    
			    
			    String jir = "";
			    jir = odgovor.getJir();
				m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);

			     st = new StringWriter();    
			    m.marshal(odgovor, st);
			    String string_xml1 = st.toString();
			    
			    
			    // A reply without a JIR carries errors. Only the first error's code and message
			    // are logged and stored, together with the full response XML.
			    if (jir == null ) {
			    	
					Fun.MyDebug("---ERROR--------------------------------");
					Fun.MyDebug("zaglavlje Id_poruke    ="  + odgovor.getZaglavlje().getIdPoruke());
					Fun.MyDebug("zaglavlje datumVrijeme ="  + odgovor.getZaglavlje().getDatumVrijeme());
					List<GreskaType> odg_greska = odgovor.getGreske().getGreska();
					
					Fun.MyDebug("Šifra  greske ="  + odg_greska.get(0).getSifraGreske().toString());
					Fun.MyDebug("Poruka greske ="  + odg_greska.get(0).getPorukaGreske().toString());
					Fun.MyDebug("---ERROR--------------------------------");
					con = IniXml.getConnection();
				    stmt = con
				    .prepareStatement( "update  tizdgla_mp  set  " +
						    "retry_num = retry_num + 1 ,                   " +
						    " greska  =  ? ,  " + 
						    " odgovor =  ?   " + 
						    " where   poduzece = " + w_poduzece  +"   "+
						    "and   godizd   = " + w_godina  +"   "+
						    "and   sifskla  = " + pw_siftrg +"   " +
						    "and   brojfak  = " + pw_brrac +""
						    );
				    // Stored as " code - message" with a leading space, in the greska column.
				    stmt.setString(1, " " +  odg_greska.get(0).getSifraGreske().toString() +" - "  +  odg_greska.get(0).getPorukaGreske().toString()  );
				    stmt.setString(2, string_xml1  );
				    Fun.MyDebug(stmt.toString());
				    stmt.executeUpdate();
					stmt.close();
					stmt = null;

			    	
			    }
			    else {
			    	// On success the JIR, elapsed time and response XML are stored. retry_num is
			    	// incremented here as well, so it counts every completed attempt.
			    	Fun.MyDebug("---OK--------------------------------");
					Fun.MyDebug("zaglavlje Id_poruke    ="  + odgovor.getZaglavlje().getIdPoruke());
					Fun.MyDebug("zaglavlje datumVrijeme ="  + odgovor.getZaglavlje().getDatumVrijeme());
					Fun.MyDebug("id="  +  odgovor.getId()    );
					Fun.MyDebug("jir="  + odgovor.getJir()   );
					con = IniXml.getConnection();
				    stmt = con
				    .prepareStatement( "update  tizdgla_mp  set  " +
						    "retry_num = retry_num + 1 ,                   " +
						    " jir      = ? ,  " + 
						    " fistime  = ? ,  " + 
						    " odgovor =  ?   " + 
						    " where   poduzece = " + w_poduzece  +"   "+
						    "and   godizd   = " + w_godina  +"   "+
						    "and   sifskla  = " + pw_siftrg +"   " +
						    "and   brojfak  = " + pw_brrac +""
						    );
				    stmt.setString(1,   odgovor.getJir() );
				    // The millisecond difference is cast to int for the column.
				    stmt.setInt   (2,   (int) (d2-d1) );
				    stmt.setString(3, string_xml1  );
				    stmt.executeUpdate();
					stmt.close();
					stmt = null;

				    
					Fun.MyDebug("---OK--------------------------------");
			    
			    }

				Fun.MyDebug("---odgovor --------------------------------");
			    
			    
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

		return true;
	}

	/**
	 * Reads the company's own partner row, where sifpart equals the company code. tipira 1 or 2
	 * marks the company as a VAT payer.
	 */
	private static boolean get_poduzece_oib(   int w_poduzece ) {
		
		String result = "" ;
		try {

			con = IniXml.getConnection();

			String sql =
			  "select        "
			+ "t1.oib    ,     "
			+ "t1.tipira       " 
			+ "from tpartner t1 "
			+ "where        t1.sifpart  = "+   w_poduzece +
									"  and t1.poduzece = " + w_poduzece
									;
			Fun.MyDebug("oib" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( rs.next()) {
				w_poduzece_oib = Fun.myGetString(rs,"oib").trim();
				w_poduzece_pdv = Fun.myGetInt(rs,"tipira") == 1   || Fun.myGetInt(rs,"tipira") == 2;
			}
			else
			{
				w_poduzece_oib = "Nema poduzeca";
				w_poduzece_pdv = false;
			}
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		
	}	
	
	
	
	/**
	 * Builds the tax breakdown for one sale document in a 30-slot table indexed by whole-number
	 * rate (0–29), then copies the slots with a non-zero total into w_porez as [rate, base, tax].
	 */
	public static boolean puni_poreze(int poduzece, int w_brrac, int w_siftrg, int w_godina ) {
		
		Vector a_porez = new Vector() ;
		Vector red = null ;
		
		// These are the configured tax codes for the municipal, exempt and non-taxable groups. If
		// any lookup or parse fails, opcinski_porez is set to 0 and codes not yet read stay 0, so
		// a code of 0 then matches rows with sifpor 0.
		int opcinski_porez = 0 ;
		int oslobodjeno_porez = 0 ;
		int nepodlijeze_porez = 0 ;
	    w_IznosOslobPdv    = 0.0 ;
	    w_IznosNePodlOpor  = 0.0 ;
	    
		try {
				opcinski_porez    = Integer.parseInt(Fun.GetCheck(con ,   poduzece+"" ,  "FIS" ,  "FISOPCPOR"    ).trim() );
				oslobodjeno_porez = Integer.parseInt(Fun.GetCheck(con ,   poduzece+"" ,  "FIS" ,  "FISOSLOBODJENO" ).trim() );
				nepodlijeze_porez = Integer.parseInt(Fun.GetCheck(con ,   poduzece+"" ,  "FIS" ,  "FISNEOPOREZIVO" ).trim() );
		     } catch (Exception sqle) {
		    	 opcinski_porez = 0;
		     }  
		int i =0  ; 
		try {
			// Slot layout is [Integer index, label, base, tax, total, rate]. The index equals the
			// rate, which lets the helper find a slot by rate.
			for (i =0 ; i < 30 ; i++) {
				red = new Vector() ;
				red.add(new Integer(i));
				red.add(" PDV "+ i +"%");
				red.add(new Double(0.0))  ; //osnovica
				red.add(new Double(0.0))  ; //porez
				red.add(new Double(0.0))  ; //ukupno
				red.add(new Double(0.0))  ; //stopa
				a_porez.add(red);
			}
			
			con = IniXml.getConnection();
			String sql = "";
    
		    // Groups the document's lines by tax code and rate. The amount is quantity times
		    // price, less the discount and less the packaging fee qty*pet, which puni_naknade
		    // reports separately.
		    sql= " select "
		     + "  t1.poduzece ,  "
		     + "  t1.sifpor as sifpor ,  "
		     + "  t1.stopapos as stopa1 , "
		     + "  sum( t1.kolizl*t1.vpcije-vrabat-(t1.kolizl*t1.pet)  ) as iznos , "
		     + "  sum(t1.vporez1) as iznpor "
		     + " from tizdsta_mp t1 "
		     + " where  t1.poduzece = "+ poduzece +  " and t1.brojizd= "+ w_brrac +
		     " and t1.godizd="+ w_godina +  " and t1.sifskla="+ w_siftrg +
		     " group by poduzece,sifpor, stopapos " 
		         ;
		    w_greska =" Greska kod citanja  " + sql;
			Fun.MyDebug("suma poreza=" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			while (rs.next()) {
				double sifpor = Fun.myGetDouble(rs,"sifpor");
				// The rate is truncated to an int to pick the slot, so 13.0 selects slot 13.
				int stopa1   = (int) Fun.myGetDouble(rs,"stopa1");
				double iznos = Fun.myGetDouble(rs,"iznos");
				
				double sumstop = stopa1;
				// The exempt and non-taxable groups go to their own amounts instead of the table.
				// Every other group is split into base and tax by the helper, passing the rate
				// both as the slot key and as the rate.
				if (sifpor == oslobodjeno_porez) {
					w_IznosOslobPdv = iznos;
				} 
				else if (sifpor  == nepodlijeze_porez)  {
					w_IznosNePodlOpor = iznos;
	
				}
				else
					puni_poreze(a_porez,stopa1,stopa1,iznos, sumstop);
			}    
			DecimalFormat df = new DecimalFormat("####0.00");
			w_porez       = new Vector();
			w_opc_porez   = new Vector();
			
			for (i =0 ; i < a_porez.size() ; i++) {
				Vector ppp = (Vector)  a_porez.get(i);
				int sifpor = ((Integer)  ppp.get(0)).intValue();
				String nazpor = (String)  ppp.get(1);
				nazpor = nazpor.trim() + "             ";
				nazpor = nazpor.substring(0,13);
				double osnovica = ((Double)  ppp.get(2)).doubleValue();
				double porez    = ((Double)  ppp.get(3)).doubleValue();
				double ukupno   = ((Double)  ppp.get(4)).doubleValue();
				double stopa   = ((Double)  ppp.get(5)).doubleValue();

				osnovica =  Fun.round(osnovica, 2);
				porez    =  Fun.round(porez, 2);
				ukupno   =  Fun.round(ukupno, 2);
				stopa    =  Fun.round(stopa, 2);
				
				red = null;
				// Slots that no group reached keep a total of 0 and are left out of w_porez.
				if  (ukupno != 0) {
					red= new Vector() ;                   
					red.add(new Double(stopa))                          ;       
					red.add(new Double(osnovica))                       ;       
					red.add(new Double(porez))                          ;       
					w_porez.add(red) ;
				}
				
			}
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
	}
	
	/**
	 * Splits one gross amount into base and tax and adds the results to the slot at index stopa. A
	 * rate outside 0–29 makes get throw; the exception is printed and the amount is dropped. The
	 * method returns true in every case.
	 */
	public static boolean puni_poreze(    Vector  v_porezi 
			                            , double  sifpor
			                            , int stopa
			                            , double iznos 
			                            , double sumstop 
			)   {
		 
				try {
				Vector ppp   = (Vector) v_porezi.get(stopa)  ;
				int temp_sifpor    = ((Integer) ppp.get(0)).intValue()  ;
				double osnovica    = ((Double) ppp.get(2)).doubleValue();
				double porez       = ((Double) ppp.get(3)).doubleValue();
				double ukupno      = ((Double) ppp.get(4)).doubleValue();
				
				
				// The caller passes the rate as sifpor, so this check holds whenever the slot
				// exists.
				if (temp_sifpor == sifpor) {
					// The share to strip from the gross amount comes from
					// Fun_pos.Preracunata_stopa. For example, if it returned 20 for stopa 25 with
					// iznos 125.00, then 25.00 is removed, the base is 100.00, the tax is 25.00
					// and the total is 125.00.
					double p_stopa_1    =   Fun_pos.Preracunata_stopa (sumstop);
					double p_sum_porez  =   iznos * p_stopa_1 / 100.00  ;
					double p_osnovica   =   iznos - p_sum_porez ;
					double p_porez      =   p_osnovica * stopa / 100.00 ;
				                       	
					osnovica = osnovica +   p_osnovica ;
					porez    = porez    +   p_porez ; 
					ukupno   = ukupno   +   p_osnovica  + p_porez; 
					
					ppp.setElementAt(new Double(osnovica),2) ;  
					ppp.setElementAt(new Double(porez),3)    ;  
					ppp.setElementAt(new Double(ukupno),4)   ;
					ppp.setElementAt(new Double(stopa),5)    ;
					
					v_porezi.setElementAt( ppp   , stopa )    ; 
				}
				
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
			}
		
		return true;	
	}
	 
	/**
	 * Returns a list holding one ["Ambalaza", sum of pet*quantity] entry for the document. An
	 * exception is swallowed and yields an empty list.
	 */
	public static Vector puni_naknade( int w_poduzece, int w_brrac, int w_siftrg, int w_godina ) {
		Vector result = new Vector() ;
		Vector red = null;
		try {
			con = IniXml.getConnection();

			String sql = " select   "
			+ "   sum(t1.pet*t1.kolizl) as pet "
			+ "from "
			+ " tizdsta_mp t1 " 
			+ "where  t1.poduzece = "+ w_poduzece +
			     " and t1.brojizd= "+ w_brrac +
			     " and t1.godizd=" + w_godina + " and t1.sifskla=" + w_siftrg;
			Fun.MyDebug("trgfis-naknade-" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			// An aggregate without GROUP BY returns one row even when no lines match. Its NULL sum
			// reads as 0.0 through getDouble, so the entry is still added.
			if (rs.next()) {
				red = new Vector();
				red.add("Ambalaza");
				red.add(new Double (rs.getDouble("pet"))  );
				result.add(red);
			}  
		} catch (Exception e) {
			
		} 
		return result;
	}
	
	
	
	private static String get_poslovni_prostor(   int w_poduzece ,  int w_trgovina) {
		
		String result = "" ;
		// When PROSTOR_ERROR is 0, the store code itself is the premises code. A value that is not
		// a number throws inside the try and gives null.
		try {
			if   (Integer.parseInt(Fun.GetCheck(con ,   w_poduzece+"" ,  "FIS" ,  "PROSTOR_ERROR"    ).trim() ) == 0)  return w_trgovina+"";

			con = IniXml.getConnection();

			String sql =
			  "select        "
			+ "t1.fiskal       " 
			+ "from ttrgovin t1 "
			+ "where        t1.siftrg   = "+   w_trgovina +
			"  and t1.poduzece = " + w_poduzece
			; 
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( rs.next()) {
				// A store whose fiskal flag is 99 gets "99" prefixed to its store code, so store
				// 12 becomes "9912". Every other store uses its plain code.
				if (Fun.myGetInt(rs,"fiskal") ==99 )   {
					result =   (Fun.myGetInt(rs,"fiskal") +"").trim()  + w_trgovina;
				}
				else {
					result   = w_trgovina+"" ;
				}
				
			}
			else
			{
				// A missing store or a query error returns null, which the caller rejects.
				Fun.MyDebug("Fatal ERROR nema trgovine="+ sql);
				return null;
			}
			rs.close();
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MyDebug("Fatal ERROR nema trgovine="   );
			return null;
		}

		
	}	
	
	
	// 0 when no register is marked master = 9, -1 when more than one is
	private static int citaj_kasu(    int poduzece 
		     ,int siftrg ) {                         
		                                           
		
		// The value stays 0 if the query throws before a row is read, and the caller rejects that.
		int result = 0 ;
		try {
			String sql = ""+
			" select sifkasa  " +                     
			" from tkase    " + 
			" where  poduzece     = "+ poduzece  +
			" and siftrg  =  " +  siftrg         +
			" and master  =  9"                +
			" order by 1" 
			;
			

			// Uses the current static connection without refreshing it, so it relies on the caller
			// having set con.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				result = Fun.myGetInt(rs, "sifkasa");
			}
			else {
				result = 0 ;
				Fun.MyDebug("----error---nema kase s oznakom master = 9") ;
			}
			// A second matching row overrides the first code with -1, whatever the first code was.
			if (rs.next()) {
				result = -1 ;
				Fun.MyDebug("----error--- više kasa ima oznaku master = 9") ;
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	    
	}
	
}
