/*
 * Builds a VAT return form as a JAXB object tree of type ObrazacPDV for one company and one
 * period, then writes it to a file as XML. The constructor reads positional arguments, loads
 * settings through IniXml, opens one JDBC connection and calls KreirajXML. KreirajXML reads the
 * tpdv_2014 row, then calls CitajPoduzece, citaj_partnera and citaj_tpdvgla in that order to fill
 * shared w_ fields, and assembles header, metadata and body through the ObjectFactory. The tree is
 * marshalled to w_outfile only when that row exists; otherwise a BMException reports that no data
 * matched. The connection in con is closed on the normal path and in both catch blocks.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.pdvobrazac100.Metapodaci;
import hr.obradex.xml.pdvobrazac100.ObjectFactory;
import hr.obradex.xml.pdvobrazac100.ObrazacPDV;
import hr.obradex.xml.pdvobrazac100.SAdresa;
import hr.obradex.xml.pdvobrazac100.SAdresantTemeljni;
import hr.obradex.xml.pdvobrazac100.SAutorTemeljni;
import hr.obradex.xml.pdvobrazac100.SDatumTemeljni;
import hr.obradex.xml.pdvobrazac100.SFormatTemeljni;
import hr.obradex.xml.pdvobrazac100.SIdentifikatorTemeljni;
import hr.obradex.xml.pdvobrazac100.SIsporuka;
import hr.obradex.xml.pdvobrazac100.SJezikTemeljni;
import hr.obradex.xml.pdvobrazac100.SNaslovTemeljni;
import hr.obradex.xml.pdvobrazac100.SObracunSastavio;
import hr.obradex.xml.pdvobrazac100.SPoslovniSubjektProsireno;
import hr.obradex.xml.pdvobrazac100.SRazdoblje;
import hr.obradex.xml.pdvobrazac100.STijelo;
import hr.obradex.xml.pdvobrazac100.STipTemeljni;
import hr.obradex.xml.pdvobrazac100.SUskladjenost;
import hr.obradex.xml.pdvobrazac100.SZaglavlje;
import hr.obradex.xml.pdvobrazac100.TFormat;
import hr.obradex.xml.pdvobrazac100.TJezik;
import hr.obradex.xml.pdvobrazac100.TTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * All work happens in the constructor, so creating an instance runs the whole export, and one
 * instance serves one run. The fields carry state from the constructor and the reader methods into
 * the XML build.
 */
public class Pd73p01_1{
	
	/**
	 * The directory, driver, URL, credential and date-format values are set from IniXml options in
	 * the constructor. "N/A" is the fallback for missing keys, except dateFormat, which falls back
	 * to dd/MM/yyyy.
	 */
	String databaseDirectory		= "";
	String sNameOfPdf	= "";
	String acrobatpath	= "";
	String pdfDirectory	= "";
	String dbDriver		= "";
	String dbUrl		= "";
	String dbUser		= "";
	String dbPassword	= "";
	String dateFormat	= "";
	String logoFile		= "";
	String logoX		= "";
	String logoY		= "";
	String logoposX		= "";
	String logoposY		= "";
	String logoposXr	= "";
	String logoposYr	= "";
	String logoOfset	= "";
	String fontpath		= "";
	
	/**
	 * The single connection is opened in the constructor and shared by every query method, so it
	 * must be open before KreirajXML runs.
	 */
	Connection con;
	
	/**
	 * Run parameters copied from the constructor's args. w_poduzece keys every query, and
	 * w_oddatuma and w_dodatuma hold the period bounds as text in dateFormat.
	 */
	String w_poduzece		= "0";
	String w_nivo			= "0";
	String w_skladiste		= "0";
	String w_trgovina		= "0";
	String w_godina		    = "0";
	String w_status 		= "0";
	String w_operater	    = "0";
	String w_outfile        = "";
	String w_oddatuma       = "";
	String w_dodatuma       = "";
	String w_napomena		= "";
	String w_ime			= "";
	String w_prezime		= "";
	String w_telefon1		= "";
	String w_telefon2		= "";
	String w_email			= "";
	
	
	/**
	 * Parsed period bounds. KreirajXML binds them as SQL dates in the query and copies them into
	 * Calendars for the header period.
	 */
	Date d_oddatuma         = null;
	Date d_dodatuma         = null;
	
	/**
	 * CitajPoduzece fills w_vloib, w_sifpart, w_porured and w_porispostava, and citaj_tpdvgla may
	 * replace the last two. w_porispostava stays empty until CitajPoduzece runs.
	 */
	int    opcina      = 0;
	String nazopc      = "";
	String w_vloib     = "";
	long   w_sifpart   = 0;
	int    w_vobu      = 0;
	int    w_sifmba    = 0;
	String w_obrtnica  = "";
	String w_matbroj   = "";
	String w_porured   = "";
	String w_porispostava   = "";
	
	/**
	 * citaj_partnera fills the partner and place fields, and citaj_tpdvgla fills w_porupr and
	 * w_nackla. When a partner or place row is missing, citaj_partnera stores placeholder text,
	 * which then appears in the XML header.
	 */
	String w_nazpart1  = "";
	String w_nazpart2  = "";
	String w_ulpart    = "";
	int    w_sifmje    = 0;
	String w_mjepart   = "";
	String w_pdvbroj   = "";
	String w_porupr    = "";
	String w_nackla    = "";
	

	
	/**
	 * Runs the export end to end: reads args, loads settings, connects, builds and writes the XML,
	 * then closes the connection. Indexes up to 16 of args are read, so a shorter array throws
	 * ArrayIndexOutOfBoundsException, which the generic catch turns into a BMException. Every
	 * other failure, including a period with no tpdv_2014 row, also surfaces as a BMException.
	 */
	public Pd73p01_1( String[] args) throws BMException{	
		
		try {
			w_poduzece   = args[0];
			w_nivo       = args[1];
			w_skladiste  = args[2];
			w_trgovina   = args[3];
			w_godina     = args[4];
			w_status     = args[5];
			w_operater   = args[6];
			w_outfile    = args[7];
			w_oddatuma   = args[8];
			w_dodatuma   = args[9];
			w_napomena   = args[10];
			w_ime		 = args[12];
			w_prezime	 = args[13];
			// Spaces are stripped from both phone numbers, so "01 234 5678" becomes "012345678".
			w_telefon1	 = args[14].replaceAll(" ", "");
			w_telefon2	 = args[15].replaceAll(" ", "");
			w_email		 = args[16];
			
			
			// A failure to load the settings is only printed, and the lookups below then read
			// whatever IniXml.opcije holds, with missing keys taking their defaults.
			try { IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace();};
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			
			// Both bounds must parse with dateFormat, because KreirajXML calls getTime on them.
			// Under the default pattern they are expected as day/month/year text.
			d_oddatuma = Fun.Str2Date(w_oddatuma,dateFormat);
			d_dodatuma = Fun.Str2Date(w_dodatuma,dateFormat);
			
			try
			{
				// Loading the driver class by name makes it available before DriverManager is
				// asked for a connection. A failure here is printed and rethrown as a BMException
				// with the same message.
				Class.forName(dbDriver).newInstance();
				con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
			
			
			// The context is built from the generated package, so it knows every class the
			// ObjectFactory in that package can create.
			final JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.pdvobrazac100");
			final ObjectFactory objFactory = new ObjectFactory();
			boolean imanesto = false;
			// Kreiranje obrasca
			final ObrazacPDV pdv = objFactory.createObrazacPDV();
			
			
			// KreirajXML fills pdv in place. It returns false only when no tpdv_2014 row matches
			// the company and both period bounds; its other failures are thrown.
			imanesto = KreirajXML(pdv, objFactory);
			
			if (imanesto){
				final Marshaller m = jc.createMarshaller();
				// Formatted output is off, so the XML is written without added line breaks or
				// indentation.
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
				// The output file is created only here, after the tree is complete, so a false
				// result or any failure before this point leaves no file behind.
				FileOutputStream outf = new FileOutputStream(w_outfile);				
				m.marshal(pdv, outf);
				outf.close();
			}
			
			if (!imanesto)
				throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			
			// close con
			try
			{
				// Normal-path close. A failure here is only printed, because the XML has already
				// been written.
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
			
		}catch(ValidationException e)
		{
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
			}
			e.printStackTrace();
			// The message puts, in brackets, the source file name of the first frame in the linked
			// exception's stack whose method is serializeBody. The linked exception's own message
			// follows on the next line.
			throw new BMException("["+GetCause(e.getLinkedException(),"serializeBody")+"]"+"\n"+e.getLinkedException().getMessage());
		}		
		
		catch (Exception e)
		{
			// con is still null when the failure came before the connection opened, for example
			// with a short args array. The close then throws, and the empty catch swallows it so
			// the original message is still rethrown.
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}	
		
	}

	
	/**
	 * Walks the stack of ex from the top and returns the file name of the first frame whose method
	 * name equals what exactly. With no such frame it returns an empty string, and
	 * StackTraceElement.getFileName gives null when the file is unknown. ex must be non-null,
	 * since getStackTrace is called on it.
	 */
	private String GetCause(Throwable ex, String what) {
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();
		for (int i = 0; i<stk.length;i++){
			if (stk[i].getMethodName().compareTo(what)==0){
				res=stk[i].getFileName(); 
				break;
			}
		}
		return res;
	}

	/**
	 * Builds the whole form in pdv and returns true, or returns false when tpdv_2014 has no row
	 * for the company and the exact period bounds. The caller must have opened con and parsed both
	 * dates. The three reader methods run before any form object is built so the header can use
	 * their fields. An invalid OIB aborts with a BMException before pdv is changed.
	 */
	private boolean KreirajXML(final ObrazacPDV pdv, final ObjectFactory objFactory) throws Exception{
		// citaj baze
		// master : tpdv_2014
		
		//select master
				String strsql ="";
				strsql  = "select * from tpdv_2014 ";
				strsql += "  where poduzece  = ? ";
		        // datumod and datumdo must equal the given bounds exactly, so a stored row
		        // covering a different range is not matched.
		        strsql += "   and datumod   = ? ";
		        strsql += "   and datumdo   = ? ";
		        
				// A scroll-insensitive cursor is requested because the row is first probed with
				// next and then rewound with beforeFirst, which a forward-only result set does not
				// allow.
				PreparedStatement stmt = con.prepareStatement(strsql,
		                ResultSet.TYPE_SCROLL_INSENSITIVE,
		                ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1,w_poduzece);
				stmt.setDate(2,new java.sql.Date(d_oddatuma.getTime()));
				stmt.setDate(3,new java.sql.Date(d_dodatuma.getTime()));
        
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {			
			 
		} 
		else 
		{			
		  // Returning here leaves pdv empty, and the constructor then writes no file.
		  return false;
		}
		            // Rewinding lets the later rs.next land on the same first row whose values are
		            // read. Any further matching rows are ignored.
		            rs.beforeFirst();
		           
		            // The order matters. CitajPoduzece sets w_sifpart, used as the partner key on
		            // the next line, and w_porispostava, which citaj_tpdvgla tests before
		            // replacing it.
		            CitajPoduzece();
		            // The company's partner code is passed as the partner key.
		            citaj_partnera(String.valueOf(w_sifpart));
		            citaj_tpdvgla();	
		            
		            Calendar c_oddatuma = Calendar.getInstance();
		            Calendar c_dodatuma = Calendar.getInstance();
		            
		      
		            
		            c_oddatuma.setTime(d_oddatuma);
		            c_dodatuma.setTime(d_dodatuma);
		            
		            // The OIB is the zero-padded value from CitajPoduzece. A value rejected by
		            // Fun.KontrolaOIB stops the export, with the partner name in the message.
		            if(!Fun.KontrolaOIB(w_vloib)) throw new BMException("Neispravan OIB ("+w_vloib+") za poslodavca "+w_nazpart1+" !!!");
		            
		      //****** zaglavlje ******          
              final SZaglavlje zag = objFactory.createSZaglavlje();
              final SRazdoblje razdoblje = objFactory.createSRazdoblje(); 
              // The header period is the same pair of bounds used in the query.
              razdoblje.setDatumOd(c_oddatuma);
              razdoblje.setDatumDo(c_dodatuma);

              zag.setRazdoblje(razdoblje);       
              final SPoslovniSubjektProsireno podnositelj = objFactory.createSPoslovniSubjektProsireno();
              // Name, street and place come from the partner row found by citaj_partnera, so a
              // missing partner puts the placeholder texts into the filer block.
              podnositelj.setNaziv(w_nazpart1);
              podnositelj.setOIB(w_vloib);
              final SAdresa adresa = objFactory.createSAdresa();
              adresa.setMjesto(w_mjepart);
              adresa.setUlica(w_ulpart);         
              // The house number is a fixed "0", not a value read from the database.
              adresa.setBroj("0");          
              podnositelj.setAdresa(adresa);
              zag.setObveznik(podnositelj);       
              final SObracunSastavio sastavio = objFactory.createSObracunSastavio();
              sastavio.setPrezime(w_prezime);
              sastavio.setIme(w_ime);             
              zag.setObracunSastavio(sastavio);                
              // The branch office code, as text, comes from CitajPoduzece, or from citaj_tpdvgla
              // when the company's own code was 0.
              zag.setIspostava(w_porispostava);
              zag.setNapomena(w_napomena);			
			 
			 // metapodaci
				pdv.setVerzijaSheme("10.0");
				
				// Each metadata element pairs a value with a Dublin Core term URI in its dc
				// attribute. The schema version set just above and the conformsTo value name the
				// same form version.
				final Metapodaci meta = objFactory.createMetapodaci();	
				final SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
				adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
				meta.setAdresant(adresant);
				final SAutorTemeljni author = objFactory.createSAutorTemeljni();			
				author.setValue(w_ime+" "+w_prezime);
				author.setDc("http://purl.org/dc/elements/1.1/creator");
				meta.setAutor(author);
				final SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
				// Stamped with the current time when the tree is built, not with the period dates.
				sdatum.setValue(Calendar.getInstance());
				sdatum.setDc("http://purl.org/dc/elements/1.1/date");
				meta.setDatum(sdatum);
				SFormatTemeljni format= objFactory.createSFormatTemeljni();
				// fromValue must match the exact text of a generated enum constant, so changing
				// this string, or the language and type strings below, can make the build fail at
				// run time.
				format.setValue(TFormat.fromValue("text/xml"));
				format.setDc("http://purl.org/dc/elements/1.1/format");
				meta.setFormat(format);
				// A new identifier is generated for each run, so two exports of the same period
				// differ in this element.
				final UUID uuid = new UUID();
				SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
				ident.setValue(uuid.toString());
				ident.setDc("http://purl.org/dc/elements/1.1/identifier");
				meta.setIdentifikator(ident);
				SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
				jezik.setValue(TJezik.fromValue("hr-HR"));
				jezik.setDc("http://purl.org/dc/elements/1.1/language");
				meta.setJezik(jezik);			
				SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
				naslov.setValue("Prijava poreza na dodanu vrijednost");
				naslov.setDc("http://purl.org/dc/elements/1.1/title");
				meta.setNaslov(naslov);		
				STipTemeljni tip = objFactory.createSTipTemeljni();
				tip.setValue(TTip.fromValue("Elektronički obrazac"));
				tip.setDc("http://purl.org/dc/elements/1.1/type");
				meta.setTip(tip);		
				SUskladjenost uskladjen = objFactory.createSUskladjenost();
				uskladjen.setValue("ObrazacPDV-v10-0");
				uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
				meta.setUskladjenost(uskladjen);		
				pdv.setMetapodaci(meta);			
				
				pdv.setZaglavlje(zag);		
				
				
		  		// Stavke 
		  		double p_00_00_l = 0.00	;
		  		// Local amounts named after tpdv_2014 columns. The two middle digits give the
		  		// section and item. In sections 2 and 3, the l column feeds setVrijednost and the
		  		// r column feeds setPorez.
		  		double p_01_00_l = 0.00	;
		  		double p_01_01_l = 0.00	;
		  		double p_01_02_l = 0.00	;
		  		double p_01_03_l = 0.00	;
		  		double p_01_04_l = 0.00	;
		  		double p_01_05_l = 0.00	;
		  		double p_01_06_l = 0.00	;
		  		double p_01_07_l = 0.00	;
		  		double p_01_08_l = 0.00	;
		  		double p_01_09_l = 0.00	;
		  		double p_01_10_l = 0.00	;
		  		double p_01_11_l = 0.00	;
		  		
		  		double p_02_00_l = 0.00	;
		  		double p_02_01_l = 0.00	;
		  		double p_02_02_l = 0.00	;
		  		double p_02_03_l = 0.00	;
		  		double p_02_04_l = 0.00	;
		  		double p_02_05_l = 0.00	;
		  		double p_02_06_l = 0.00	;
		  		double p_02_07_l = 0.00	;
		  		double p_02_08_l = 0.00	;
		  		double p_02_09_l = 0.00	;
		  		double p_02_10_l = 0.00	;
		  		double p_02_11_l = 0.00	;
		  		double p_02_12_l = 0.00	;
		  		double p_02_13_l = 0.00	;
		  		double p_02_14_l = 0.00	;
		  		double p_02_15_l = 0.00	;
		  		double p_02_00_r = 0.00	;
		  		double p_02_01_r = 0.00	;
		  		double p_02_02_r = 0.00	;
		  		double p_02_03_r = 0.00	;
		  		double p_02_04_r = 0.00	;
		  		double p_02_05_r = 0.00	;
		  		double p_02_06_r = 0.00	;
		  		double p_02_07_r = 0.00	;
		  		double p_02_08_r = 0.00	;
		  		double p_02_09_r = 0.00	;
		  		double p_02_10_r = 0.00	;
		  		double p_02_11_r = 0.00	;
		  		double p_02_12_r = 0.00	;
		  		double p_02_13_r = 0.00	;
		  		double p_02_14_r = 0.00	;
		  		double p_02_15_r = 0.00	;
		  		
		  		double p_03_00_l = 0.00	;
		  		double p_03_01_l = 0.00	;
		  		double p_03_02_l = 0.00	;
		  		double p_03_03_l = 0.00	;
		  		double p_03_04_l = 0.00	;
		  		double p_03_05_l = 0.00	;
		  		double p_03_06_l = 0.00	;
		  		double p_03_07_l = 0.00	;
		  		double p_03_08_l = 0.00	;
		  		double p_03_09_l = 0.00	;
		  		double p_03_10_l = 0.00	;
		  		double p_03_11_l = 0.00	;
		  		double p_03_12_l = 0.00	;
		  		double p_03_13_l = 0.00	;
		  		double p_03_14_l = 0.00	;
		  		double p_03_15_l = 0.00	;
		  		double p_03_00_r = 0.00	;
		  		double p_03_01_r = 0.00	;
		  		double p_03_02_r = 0.00	;
		  		double p_03_03_r = 0.00	;
		  		double p_03_04_r = 0.00	;
		  		double p_03_05_r = 0.00	;
		  		double p_03_06_r = 0.00	;
		  		double p_03_07_r = 0.00	;
		  		double p_03_08_r = 0.00	;
		  		double p_03_09_r = 0.00	;
		  		double p_03_10_r = 0.00	;
		  		double p_03_11_r = 0.00	;
		  		double p_03_12_r = 0.00	;
		  		double p_03_13_r = 0.00	;
		  		double p_03_14_r = 0.00	;
		  		double p_03_15_r = 0.00	;

		  		double p_04_00_l = 0.00	;
		  		double p_04_00_r = 0.00	;
		  		
		  		double p_05_00_l = 0.00	;
		  		double p_05_00_r = 0.00	;
	
		  		
		  		double p_06_00_l = 0.00	;
		  		double p_06_00_r = 0.00	;
		  		
		  		double p_06_01_l = 0.00	;
		  		double p_06_01_r = 0.00	;
		  		
		  		double p_06_01_01_l = 0.00	;
		  		double p_06_01_01_r = 0.00	;
		  		
		  		double p_06_01_02_l = 0.00	;
		  		double p_06_01_02_r = 0.00	;
		  		
		  		double p_06_01_03_l = 0.00	;
		  		double p_06_01_03_r = 0.00	;
		  		
		  		double p_06_01_04_l = 0.00	;
		  		double p_06_01_04_r = 0.00	;
		  		
		  		double p_06_01_05_l = 0.00	;
		  		double p_06_01_05_r = 0.00	;
		  		
		  		double p_06_02_l = 0.00	;
		  		double p_06_02_r = 0.00	;
		  		
		  		double p_06_03_l = 0.00	;
		  		double p_06_03_r = 0.00	;
		  		
		  		double p_06_04_l = 0.00	;
		  		double p_06_04_r = 0.00	;
		  		
		  		double p_06_05_l = 0.00	;
		  		double p_06_05_r = 0.00	;
		  		
		  		double p_06_06_l = 0.00	;
		  		double p_06_06_r = 0.00;	  		
		  		
		  		// status is read from the same row as the amounts.
		  		int   status = 0;
		  		// After the rewind this always lands on the first matching row, since the probe
		  		// above proved at least one exists.
		  		if (rs.next()){			 		
		  			
		  			// Columns are read by name, so renaming a tpdv_2014 column means changing its
		  			// string here.
		  			p_00_00_l    = Fun.myGetDouble(rs, "p_00_00_l");
                    p_01_00_l    = Fun.myGetDouble(rs, "p_01_00_l");
                    p_01_01_l    = Fun.myGetDouble(rs, "p_01_01_l");
                    p_01_02_l    = Fun.myGetDouble(rs, "p_01_02_l");
                    p_01_03_l    = Fun.myGetDouble(rs, "p_01_03_l");
                    p_01_04_l    = Fun.myGetDouble(rs, "p_01_04_l");
                    p_01_05_l    = Fun.myGetDouble(rs, "p_01_05_l");
                    p_01_06_l    = Fun.myGetDouble(rs, "p_01_06_l");
                    p_01_07_l    = Fun.myGetDouble(rs, "p_01_07_l");
                    p_01_08_l    = Fun.myGetDouble(rs, "p_01_08_l");
                    p_01_09_l    = Fun.myGetDouble(rs, "p_01_09_l");
                    p_01_10_l    = Fun.myGetDouble(rs, "p_01_10_l");
                    p_01_11_l    = Fun.myGetDouble(rs, "p_01_11_l");
                    
                    p_02_00_l    = Fun.myGetDouble(rs, "p_02_00_l");
                    p_02_01_l    = Fun.myGetDouble(rs, "p_02_01_l");
                    p_02_02_l    = Fun.myGetDouble(rs, "p_02_02_l");
                    p_02_03_l    = Fun.myGetDouble(rs, "p_02_03_l");
                    p_02_04_l    = Fun.myGetDouble(rs, "p_02_04_l");
                    p_02_05_l    = Fun.myGetDouble(rs, "p_02_05_l");
                    p_02_06_l    = Fun.myGetDouble(rs, "p_02_06_l");
                    p_02_07_l    = Fun.myGetDouble(rs, "p_02_07_l");
                    p_02_08_l    = Fun.myGetDouble(rs, "p_02_08_l");
                    p_02_09_l    = Fun.myGetDouble(rs, "p_02_09_l");
                    p_02_10_l    = Fun.myGetDouble(rs, "p_02_10_l");
                    p_02_11_l    = Fun.myGetDouble(rs, "p_02_11_l");
                    p_02_12_l    = Fun.myGetDouble(rs, "p_02_12_l");
                    p_02_13_l    = Fun.myGetDouble(rs, "p_02_13_l");
                    p_02_14_l    = Fun.myGetDouble(rs, "p_02_14_l");
                    p_02_15_l    = Fun.myGetDouble(rs, "p_02_15_l");
                    p_02_00_r    = Fun.myGetDouble(rs, "p_02_00_r");
                    p_02_01_r    = Fun.myGetDouble(rs, "p_02_01_r");
                    p_02_02_r    = Fun.myGetDouble(rs, "p_02_02_r");
                    p_02_03_r    = Fun.myGetDouble(rs, "p_02_03_r");
                    p_02_04_r    = Fun.myGetDouble(rs, "p_02_04_r");
                    p_02_05_r    = Fun.myGetDouble(rs, "p_02_05_r");
                    p_02_06_r    = Fun.myGetDouble(rs, "p_02_06_r");
                    p_02_07_r    = Fun.myGetDouble(rs, "p_02_07_r");
                    p_02_08_r    = Fun.myGetDouble(rs, "p_02_08_r");
                    p_02_09_r    = Fun.myGetDouble(rs, "p_02_09_r");
                    p_02_10_r    = Fun.myGetDouble(rs, "p_02_10_r");
                    p_02_11_r    = Fun.myGetDouble(rs, "p_02_11_r");
                    p_02_12_r    = Fun.myGetDouble(rs, "p_02_12_r");
                    p_02_13_r    = Fun.myGetDouble(rs, "p_02_13_r");
                    p_02_14_r    = Fun.myGetDouble(rs, "p_02_14_r");
                    p_02_15_r    = Fun.myGetDouble(rs, "p_02_15_r");
                    
                    p_03_00_l    = Fun.myGetDouble(rs, "p_03_00_l");
                    p_03_01_l    = Fun.myGetDouble(rs, "p_03_01_l");
                    p_03_02_l    = Fun.myGetDouble(rs, "p_03_02_l");
                    p_03_03_l    = Fun.myGetDouble(rs, "p_03_03_l");
                    p_03_04_l    = Fun.myGetDouble(rs, "p_03_04_l");
                    p_03_05_l    = Fun.myGetDouble(rs, "p_03_05_l");
                    p_03_06_l    = Fun.myGetDouble(rs, "p_03_06_l");
                    p_03_07_l    = Fun.myGetDouble(rs, "p_03_07_l");
                    p_03_08_l    = Fun.myGetDouble(rs, "p_03_08_l");
                    p_03_09_l    = Fun.myGetDouble(rs, "p_03_09_l");
                    p_03_10_l    = Fun.myGetDouble(rs, "p_03_10_l");
                    p_03_11_l    = Fun.myGetDouble(rs, "p_03_11_l");
                    p_03_12_l    = Fun.myGetDouble(rs, "p_03_12_l");
                    p_03_13_l    = Fun.myGetDouble(rs, "p_03_13_l");
                    p_03_14_l    = Fun.myGetDouble(rs, "p_03_14_l");
                    p_03_15_l    = Fun.myGetDouble(rs, "p_03_15_l");
                    p_03_00_r    = Fun.myGetDouble(rs, "p_03_00_r");
                    p_03_01_r    = Fun.myGetDouble(rs, "p_03_01_r");
                    p_03_02_r    = Fun.myGetDouble(rs, "p_03_02_r");
                    p_03_03_r    = Fun.myGetDouble(rs, "p_03_03_r");
                    p_03_04_r    = Fun.myGetDouble(rs, "p_03_04_r");
                    p_03_05_r    = Fun.myGetDouble(rs, "p_03_05_r");
                    p_03_06_r    = Fun.myGetDouble(rs, "p_03_06_r");
                    p_03_07_r    = Fun.myGetDouble(rs, "p_03_07_r");
                    p_03_08_r    = Fun.myGetDouble(rs, "p_03_08_r");
                    p_03_09_r    = Fun.myGetDouble(rs, "p_03_09_r");
                    p_03_10_r    = Fun.myGetDouble(rs, "p_03_10_r");
                    p_03_11_r    = Fun.myGetDouble(rs, "p_03_11_r");
                    p_03_12_r    = Fun.myGetDouble(rs, "p_03_12_r");
                    p_03_13_r    = Fun.myGetDouble(rs, "p_03_13_r");
                    p_03_14_r    = Fun.myGetDouble(rs, "p_03_14_r");
                    p_03_15_r    = Fun.myGetDouble(rs, "p_03_15_r");
                    
                    p_04_00_l    = Fun.myGetDouble(rs, "p_04_00_l");
                    p_04_00_r    = Fun.myGetDouble(rs, "p_04_00_r");
                    
                    p_05_00_l    = Fun.myGetDouble(rs, "p_05_00_l");
                    p_05_00_r    = Fun.myGetDouble(rs, "p_05_00_r");
                    
                    p_06_00_l    = Fun.myGetDouble(rs, "p_06_00_l");
                    p_06_00_r    = Fun.myGetDouble(rs, "p_06_00_r");
                    
                    p_06_01_l    = Fun.myGetDouble(rs, "p_06_01_l");
                    p_06_01_r    = Fun.myGetDouble(rs, "p_06_01_r");
                    
                    p_06_01_01_l    = Fun.myGetDouble(rs, "p_06_01_01_l");
                    p_06_01_01_r    = Fun.myGetDouble(rs, "p_06_01_01_r");
                    
                    p_06_01_02_l    = Fun.myGetDouble(rs, "p_06_01_02_l");
                    p_06_01_02_r    = Fun.myGetDouble(rs, "p_06_01_02_r");
                    
                    p_06_01_03_l    = Fun.myGetDouble(rs, "p_06_01_03_l");
                    p_06_01_03_r    = Fun.myGetDouble(rs, "p_06_01_03_r");
                    
                    p_06_01_04_l    = Fun.myGetDouble(rs, "p_06_01_04_l");
                    p_06_01_04_r    = Fun.myGetDouble(rs, "p_06_01_04_r");
                    
                    p_06_01_05_l    = Fun.myGetDouble(rs, "p_06_01_05_l");
                    p_06_01_05_r    = Fun.myGetDouble(rs, "p_06_01_05_r");
                    
                    p_06_02_l    = Fun.myGetDouble(rs, "p_06_02_l");
                    p_06_02_r    = Fun.myGetDouble(rs, "p_06_02_r");
                    
                    p_06_03_l    = Fun.myGetDouble(rs, "p_06_03_l");
                    p_06_03_r    = Fun.myGetDouble(rs, "p_06_03_r");
                    
                    p_06_04_l    = Fun.myGetDouble(rs, "p_06_04_l");
                    p_06_04_r    = Fun.myGetDouble(rs, "p_06_04_r");
                    
                    p_06_05_l    = Fun.myGetDouble(rs, "p_06_05_l");
                    p_06_05_r    = Fun.myGetDouble(rs, "p_06_05_r");
                    
                    p_06_06_l    = Fun.myGetDouble(rs, "p_06_06_l");
                    p_06_06_r    = Fun.myGetDouble(rs, "p_06_06_r");
                    
                    status       = Fun.myGetInt(rs, "status");
		  		}
		  		
		  		final STijelo tijelo = objFactory.createSTijelo();
		  		// Each amount becomes a BigDecimal holding the exact binary value of the double,
		  		// which is then rounded half up to two decimals. So 1234.5 gives 1234.50 and 0.125
		  		// gives 0.13, while 2.675 gives 2.67 because that double lies just below 2.675.
		  		tijelo.setPodatak000(new BigDecimal(p_00_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak100(new BigDecimal(p_01_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak101(new BigDecimal(p_01_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak102(new BigDecimal(p_01_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak103(new BigDecimal(p_01_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak104(new BigDecimal(p_01_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak105(new BigDecimal(p_01_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak106(new BigDecimal(p_01_06_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak107(new BigDecimal(p_01_07_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak108(new BigDecimal(p_01_08_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak109(new BigDecimal(p_01_09_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak110(new BigDecimal(p_01_10_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak111(new BigDecimal(p_01_11_l).setScale(2, BigDecimal.ROUND_HALF_UP));		  		
		  		
		  	
		  		// Items 200 to 215 each carry a base amount and a tax amount, one SIsporuka per
		  		// item, taken from the matching p_02 l and r columns.
		  		final SIsporuka isp200 = objFactory.createSIsporuka(); 
				final SIsporuka isp201 = objFactory.createSIsporuka(); 
				final SIsporuka isp202 = objFactory.createSIsporuka(); 
				final SIsporuka isp203 = objFactory.createSIsporuka(); 
				final SIsporuka isp204 = objFactory.createSIsporuka(); 
				final SIsporuka isp205 = objFactory.createSIsporuka(); 
				final SIsporuka isp206 = objFactory.createSIsporuka(); 
				final SIsporuka isp207 = objFactory.createSIsporuka(); 
				final SIsporuka isp208 = objFactory.createSIsporuka(); 
				final SIsporuka isp209 = objFactory.createSIsporuka(); 
				final SIsporuka isp210 = objFactory.createSIsporuka(); 
				final SIsporuka isp211 = objFactory.createSIsporuka(); 
				final SIsporuka isp212 = objFactory.createSIsporuka(); 
				final SIsporuka isp213 = objFactory.createSIsporuka(); 
				final SIsporuka isp214 = objFactory.createSIsporuka(); 
				final SIsporuka isp215 = objFactory.createSIsporuka(); 
							
				isp200.setVrijednost(new BigDecimal(p_02_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp201.setVrijednost(new BigDecimal(p_02_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp202.setVrijednost(new BigDecimal(p_02_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp203.setVrijednost(new BigDecimal(p_02_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp204.setVrijednost(new BigDecimal(p_02_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp205.setVrijednost(new BigDecimal(p_02_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp206.setVrijednost(new BigDecimal(p_02_06_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp207.setVrijednost(new BigDecimal(p_02_07_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp208.setVrijednost(new BigDecimal(p_02_08_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp209.setVrijednost(new BigDecimal(p_02_09_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp210.setVrijednost(new BigDecimal(p_02_10_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp211.setVrijednost(new BigDecimal(p_02_11_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp212.setVrijednost(new BigDecimal(p_02_12_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp213.setVrijednost(new BigDecimal(p_02_13_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp214.setVrijednost(new BigDecimal(p_02_14_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp215.setVrijednost(new BigDecimal(p_02_15_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				
				isp200.setPorez(new BigDecimal(p_02_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp201.setPorez(new BigDecimal(p_02_01_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp202.setPorez(new BigDecimal(p_02_02_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp203.setPorez(new BigDecimal(p_02_03_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp204.setPorez(new BigDecimal(p_02_04_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp205.setPorez(new BigDecimal(p_02_05_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp206.setPorez(new BigDecimal(p_02_06_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp207.setPorez(new BigDecimal(p_02_07_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp208.setPorez(new BigDecimal(p_02_08_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp209.setPorez(new BigDecimal(p_02_09_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp210.setPorez(new BigDecimal(p_02_10_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp211.setPorez(new BigDecimal(p_02_11_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp212.setPorez(new BigDecimal(p_02_12_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp213.setPorez(new BigDecimal(p_02_13_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp214.setPorez(new BigDecimal(p_02_14_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp215.setPorez(new BigDecimal(p_02_15_r).setScale(2, BigDecimal.ROUND_HALF_UP));

				
				// Item numbers map one to one, so isp2NN goes to Podatak2NN.
				tijelo.setPodatak200(isp200);
				tijelo.setPodatak201(isp201);
				tijelo.setPodatak202(isp202);
				tijelo.setPodatak203(isp203);
				tijelo.setPodatak204(isp204);
				tijelo.setPodatak205(isp205);
				tijelo.setPodatak206(isp206);
				tijelo.setPodatak207(isp207);
				tijelo.setPodatak208(isp208);
				tijelo.setPodatak209(isp209);
				tijelo.setPodatak210(isp210);
				tijelo.setPodatak211(isp211);
				tijelo.setPodatak212(isp212);
				tijelo.setPodatak213(isp213);
				tijelo.setPodatak214(isp214);
				tijelo.setPodatak215(isp215);
				
				// Section 3 has fifteen paired items, 300 to 314, built the same way from the p_03
				// columns.
				final SIsporuka isp300 = objFactory.createSIsporuka(); 
				final SIsporuka isp301 = objFactory.createSIsporuka(); 
				final SIsporuka isp302 = objFactory.createSIsporuka(); 
				final SIsporuka isp303 = objFactory.createSIsporuka(); 
				final SIsporuka isp304 = objFactory.createSIsporuka(); 
				final SIsporuka isp305 = objFactory.createSIsporuka(); 
				final SIsporuka isp306 = objFactory.createSIsporuka(); 
				final SIsporuka isp307 = objFactory.createSIsporuka(); 
				final SIsporuka isp308 = objFactory.createSIsporuka(); 
				final SIsporuka isp309 = objFactory.createSIsporuka(); 
				final SIsporuka isp310 = objFactory.createSIsporuka(); 
				final SIsporuka isp311 = objFactory.createSIsporuka(); 
				final SIsporuka isp312 = objFactory.createSIsporuka(); 
				final SIsporuka isp313 = objFactory.createSIsporuka(); 
				final SIsporuka isp314 = objFactory.createSIsporuka(); 
							
				isp300.setVrijednost(new BigDecimal(p_03_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp301.setVrijednost(new BigDecimal(p_03_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp302.setVrijednost(new BigDecimal(p_03_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp303.setVrijednost(new BigDecimal(p_03_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp304.setVrijednost(new BigDecimal(p_03_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp305.setVrijednost(new BigDecimal(p_03_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp306.setVrijednost(new BigDecimal(p_03_06_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp307.setVrijednost(new BigDecimal(p_03_07_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp308.setVrijednost(new BigDecimal(p_03_08_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp309.setVrijednost(new BigDecimal(p_03_09_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp310.setVrijednost(new BigDecimal(p_03_10_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp311.setVrijednost(new BigDecimal(p_03_11_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp312.setVrijednost(new BigDecimal(p_03_12_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp313.setVrijednost(new BigDecimal(p_03_13_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp314.setVrijednost(new BigDecimal(p_03_14_l).setScale(2, BigDecimal.ROUND_HALF_UP));
				
				isp300.setPorez(new BigDecimal(p_03_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp301.setPorez(new BigDecimal(p_03_01_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp302.setPorez(new BigDecimal(p_03_02_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp303.setPorez(new BigDecimal(p_03_03_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp304.setPorez(new BigDecimal(p_03_04_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp305.setPorez(new BigDecimal(p_03_05_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp306.setPorez(new BigDecimal(p_03_06_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp307.setPorez(new BigDecimal(p_03_07_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp308.setPorez(new BigDecimal(p_03_08_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp309.setPorez(new BigDecimal(p_03_09_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp310.setPorez(new BigDecimal(p_03_10_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp311.setPorez(new BigDecimal(p_03_11_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp312.setPorez(new BigDecimal(p_03_12_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp313.setPorez(new BigDecimal(p_03_13_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				isp314.setPorez(new BigDecimal(p_03_14_r).setScale(2, BigDecimal.ROUND_HALF_UP));
			
				tijelo.setPodatak300(isp300);
				tijelo.setPodatak301(isp301);
				tijelo.setPodatak302(isp302);
				tijelo.setPodatak303(isp303);
				tijelo.setPodatak304(isp304);
				tijelo.setPodatak305(isp305);
				tijelo.setPodatak306(isp306);
				tijelo.setPodatak307(isp307);
				tijelo.setPodatak308(isp308);
				tijelo.setPodatak309(isp309);
				tijelo.setPodatak310(isp310);
				tijelo.setPodatak311(isp311);
				tijelo.setPodatak312(isp312);
				tijelo.setPodatak313(isp313);
				tijelo.setPodatak314(isp314);
				// Item 315 is a single amount rather than an SIsporuka, and it takes only the tax
				// column p_03_15_r.
				tijelo.setPodatak315(new BigDecimal(p_03_15_r).setScale(2, BigDecimal.ROUND_HALF_UP));
				
				// Items 400 and 500 take one column each: the r column for 400 and the l column
				// for 500.
				tijelo.setPodatak400(new BigDecimal(p_04_00_r).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		
		  		tijelo.setPodatak500(new BigDecimal(p_05_00_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		
		  		// The 6xx items take the l column of the matching p_06 group. p_06_01_l feeds 610,
		  		// p_06_01_01_l through p_06_01_05_l feed 611 to 615, and p_06_02_l through
		  		// p_06_05_l feed 620 to 650.
		  		tijelo.setPodatak610(new BigDecimal(p_06_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak611(new BigDecimal(p_06_01_01_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak612(new BigDecimal(p_06_01_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak613(new BigDecimal(p_06_01_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak614(new BigDecimal(p_06_01_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak615(new BigDecimal(p_06_01_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak620(new BigDecimal(p_06_02_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak630(new BigDecimal(p_06_03_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak640(new BigDecimal(p_06_04_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		tijelo.setPodatak650(new BigDecimal(p_06_05_l).setScale(2, BigDecimal.ROUND_HALF_UP));
		  		// Item 660 is a flag. p_06_06_r is truncated to int and tested against zero, so
		  		// 1.0 and -2.0 give true, while 0.0 and 0.4 give false.
		  		tijelo.setPodatak660((int)p_06_06_r != 0 ? true : false);
		  		

				
				pdv.setTijelo(tijelo);
				

			  
		// The statement and its result set are released once the tree is complete.
		rs.close();
		stmt.close();
		return true;
	}


	/**
	 * Reads the company row from tpoduzec_od and sets w_vloib, w_sifpart, w_porured and
	 * w_porispostava. A missing row or a read error ends in a BMException, which stops KreirajXML
	 * before the partner lookup.
	 */
	private void CitajPoduzece() throws BMException {
		try {

			String sql = "";
			sql += "select matbroj ,";
			sql += "        sifpart ,";
			sql += "         porured ,";
			sql += "         porispostava";
			sql += "   from tpoduzec_od";
			sql += "  where        poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				;
			} else {
				throw new BMException("Ne postoji poduzeće!");
			}

			w_vloib  = Fun.myGetString(rs, "matbroj");
			w_sifpart= Fun.myGetLong(rs, "sifpart");
		    
		    // The trimmed value gets thirteen leading zeros before RFormat.StrRight is applied
		    // with length 11. The result is the OIB that KreirajXML checks and writes.
		    w_vloib = "0000000000000" + w_vloib.trim();
			w_vloib = RFormat.StrRight(w_vloib, 11);
		    w_porured 		 = Fun.myGetString(rs, "porured").trim();
		    // Stored as text so citaj_tpdvgla can test it with Fun.Str2Int. A company value of 0
		    // becomes "0", which makes citaj_tpdvgla take the branch code from tpdvgla.
		    w_porispostava   = Fun.myGetInt(rs,"porispostava")+"";
			

			rs.close();
			stmt_read.close();


		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}
		
	
		
		
	

	/**
	 * Looks up the partner with key args in the current company, then its place in tmjesto. It
	 * fills w_nazpart1, w_nazpart2, w_ulpart, w_sifmje, w_pdvbroj and w_mjepart. A missing partner
	 * or place stores placeholder text instead of failing. Exceptions are printed and swallowed,
	 * so the method always returns true, and fields not yet reached keep their earlier values.
	 */
	private boolean citaj_partnera(String args) {

		try {
			// citaj partnera
			String sql = "";
			sql = " select * from tpartner  where";
			sql += " sifpart  = ?";
			sql += "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The key is trimmed and bound as text, so a long partner code such as 1234 from
			// String.valueOf is sent as "1234".
			stmt_read.setString(1, args.trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {	
				
				    w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
                    w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                    w_ulpart = Fun.myGetString(rs, "ulpart").trim();
                    w_sifmje = Fun.myGetInt(rs, "sifmje");
                    w_pdvbroj = rs.getString("oib").trim();			
                   				
				
			} else {			  	    
                w_nazpart1 = "Partner ne postoji !";
                w_nazpart2 = "Partner ne postoji !";
                w_ulpart = "Partner ne postoji !";
                // With no partner, w_sifmje is 0, and that is the key the place query below uses.
                w_sifmje = 0;
                w_pdvbroj = "Nema broja";
			}

			rs.close();
			stmt_read.close();

			sql = "";
			sql = "select *          from tmjesto";
			sql += "     where sifmje  = ?";
			sql += " order by 1";

			stmt_read = con.prepareStatement(sql);
			// The place lookup runs even when the partner was missing, with w_sifmje 0 in that
			// case.
			stmt_read.setInt(1, w_sifmje);
			rs = stmt_read.executeQuery();

			if (rs.next()) {			
				
				// naziv mjesta skracen na 35 znakova, kraci naziv ostaje cijeli
				try{
					// substring(0, 35) throws StringIndexOutOfBoundsException for a name under 35
					// characters, and that exception path is what keeps the name whole. A
					// 40-character name is cut to 35, while a 6-character name lands in the catch
					// and is kept as read.
					w_mjepart = rs.getString(2).substring(0, 35);
				}catch(Exception sqle){
					w_mjepart = rs.getString(2);
				}
			} else {
				w_mjepart = "Mjesto ne postoji !";
			}

			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}
	
	
	/**
	 * Reads the company's tpdvgla row for w_porupr and w_nackla, and supplies w_porured and
	 * w_porispostava when the company's own branch code is 0. It must run after CitajPoduzece,
	 * whose w_porispostava it tests. With no row nothing changes. Exceptions are printed and
	 * swallowed, and both exits return true.
	 */
	private boolean citaj_tpdvgla() {

		try {

			String sql = "";
			PreparedStatement stmt_read;
			ResultSet rs;

			// citaj
			sql = "select * from tpdvgla where poduzece = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();

			if (rs.next()) {	             
			
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();	
				
				// ispostava iz tpdvgla samo ako poduzece nema svoju
				if(Fun.Str2Int(w_porispostava)==0){
					// The two values are replaced together, so both come from tpdvgla in this
					// case. For example, a company code of "0" with a tpdvgla code of 5 yields
					// "5".
					w_porured = Fun.myGetString(rs, "porured").trim();
					w_porispostava = Fun.myGetInt(rs,"porispostava")+"";
				}				
				
												
			}

			rs.close();
			stmt_read.close();

			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;

	}
	   
}
