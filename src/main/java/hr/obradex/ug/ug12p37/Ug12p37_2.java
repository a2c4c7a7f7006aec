/*
 * Builds a JOPPD report from database rows and writes it out as XML. The constructor reads
 * settings and opens a JDBC connection. Inside one transaction, KreirajJOPPD sums source rows from
 * tjoppd_pm_ug into numbered detail rows in tjoppd_sta_ug and adds a header row in tjoppd_gla_ug.
 * For types 3, 7 and 10, StornirajJOPPD first copies the type two lower into the type one lower
 * with amounts zeroed. KreirajXML reads the stored rows into a JAXB ObrazacJOPPD tree, filling
 * side B per line and side A from totals. XML2DB stores that tree in the header row and JOPPD2File
 * copies it to a file. The j_ and A fields are scratch state shared by these methods.
 */
package hr.obradex.ug.ug12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;
import hr.obradex.util.UUID;
import hr.obradex.xml.obrazacjoppd1c.Metapodaci;
import hr.obradex.xml.obrazacjoppd1c.ObjectFactory;
import hr.obradex.xml.obrazacjoppd1c.ObrazacJOPPD;
import hr.obradex.xml.obrazacjoppd1c.SAdresa;
import hr.obradex.xml.obrazacjoppd1c.SAdresantTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SAutorTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SDatumTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SDoprinosi;
import hr.obradex.xml.obrazacjoppd1c.SFormatTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SGeneracijskaSolidarnost;
import hr.obradex.xml.obrazacjoppd1c.SIdentifikatorTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SIzvjesceSastavio;
import hr.obradex.xml.obrazacjoppd1c.SJezikTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SKapitaliziranaStednja;
import hr.obradex.xml.obrazacjoppd1c.SNaknadaZaposljavanjeInvalida;
import hr.obradex.xml.obrazacjoppd1c.SNaslovTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SObveznikPlacanja;
import hr.obradex.xml.obrazacjoppd1c.SPodnositeljIzvjesca;
import hr.obradex.xml.obrazacjoppd1c.SPredujamPoreza;
import hr.obradex.xml.obrazacjoppd1c.SPrimatelji;
import hr.obradex.xml.obrazacjoppd1c.SStranaA;
import hr.obradex.xml.obrazacjoppd1c.SStranaB;
import hr.obradex.xml.obrazacjoppd1c.STipTemeljni;
import hr.obradex.xml.obrazacjoppd1c.SUskladjenost;
import hr.obradex.xml.obrazacjoppd1c.SZaposljavanje;
import hr.obradex.xml.obrazacjoppd1c.SZdravstvenoOsiguranje;
import hr.obradex.xml.obrazacjoppd1c.TFormat;
import hr.obradex.xml.obrazacjoppd1c.TJezik;
import hr.obradex.xml.obrazacjoppd1c.TTip;

import java.io.FileOutputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/**
 * Keeps every argument, setting and per-line value in package-private fields, so all the work
 * happens inside the constructor and the methods it calls in a fixed order.
 */
public class Ug12p37_2 {
	
	/**
	 * Program key passed to Fun.GetChk to read the setting stored in w_mozeminus.
	 */
	String w_prghelp="Ug12p37_1";
	//------------------------------------------------------------
	String databaseDirectory="";
	String sNameOfPdf  = "";
	String acrobatpath  = "";
	String pdfDirectory  = "";
	String dbDriver  = "";
	String dbUrl  = "";
	String dbUser  = "";
	String dbPassword  = "";
	String logoFile  = "";
	String logoX  = "";
	String logoY   = "";
	String logoposX   = "";
	String logoposY   = "";
	String logoposXr  = "";
	String logoposYr  = "";
	String logoOfset  = "";
	String fontpath  = "";
	String dateFormat   = "";
	/**
	 * The one connection opened in the constructor. The instance methods use this field directly,
	 * and the constructor passes the same connection to XML2DB, JOPPD2File and KreirajXML.
	 */
	Connection con;

	//------------------------------------------------------------
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "0";
	
	//parametri
	String w_outfile  = "";
	String w_brobrad  = "";
	String w_brjoppd  = "";
	String w_datumjoppd   = "";
	String w_oznakajoppd   = "";
	String w_vrizvn   = "";
	String w_sifpodizv   = "";
	String w_sifpartp   = "";
	String w_nazivp   = "";
	String w_mjestop   = "";
	String w_ulicap   = "";
	String w_kbrp   = "";
	String w_emailp   = "";
	String w_sifparto   = "";
	String w_nazivo   = "";
	String w_mjestoo   = "";
	String w_ulicao   = "";
	String w_kbro   = "";
	String w_emailo   = "";
	String w_sasime= "";
	String w_sasprezime= "";
	/**
	 * Optional fixed-position reference to an earlier report, parsed into the n_ fields; an empty
	 * string means no reference.
	 */
	String w_nastavak= "";
	/**
	 * Side A values from arguments 29 to 31; KreirajJOPPD replaces them with "0" for every type
	 * except 4.
	 */
	String w_a_9= "";
	String w_a_10_1= "";
	String w_a_10_2= "";
	/**
	 * Values cut from w_nastavak. n_poduzece stays 0 when the reference is empty or cannot be
	 * parsed, and KreirajJOPPD reads a zero n_poduzece as "no reference".
	 */
	int n_poduzece=0;
	int n_brobrad = 0;
	int n_brjoppd =0;
	int n_oznakajoppd =0;
	int n_vrizvn =0;
	/**
	 * Integer forms of the arguments. i_vrizvn picks the path through the constructor, and
	 * i_sifpodizv is later overwritten from the header row inside KreirajXML.
	 */
	int i_brobrad = 0;
	int i_brjoppd = 0;
	int i_oznakajoppd = 0;
	int i_vrizvn = 0;
	int i_sifpodizv = 0;
	int i_sifpartp = 0;
	int i_sifparto = 0;
	/**
	 * Report date parsed with dateFormat and written to the header's datumjoppd column.
	 */
	Date d_datumjoppd = null;
	/**
	 * Per-line scratch values. KreirajJOPPD hides sifrad, j_6_1, j_6_2, j_15_1 and j_16_1 behind
	 * locals but still writes the amount fields here. KreirajXML overwrites these fields for each
	 * detail row it reads.
	 */
	int sifrad=0;
	int opcinas=0;
	int opcinar=0;
	String nazopcs="";
	String nazopcr="";
	int j_6_1=0;
	int j_6_2=0;
	int j_2=0;
	int j_7_1=0;
	int j_7_2=0;
	int j_8=0;
	int j_9=0;
	double j_10=0.0;
	double j_10_0=0.0;
	Date j_10_1=null;
	Date j_10_2=null;
	double j_11=0.0;
	double j_12=0.0;
	double j_12_1=0.0;
	double j_12_2=0.0;
	double j_12_3=0.0;
	double j_12_4=0.0;
	double j_12_5=0.0;
	double j_12_6=0.0;
	double j_12_7=0.0;
	double j_12_8=0.0;
	double j_12_9=0.0;
	double j_13_1=0.0;
	double j_13_2=0.0;
	double j_13_3=0.0;
	double j_13_4=0.0;
	double j_13_5=0.0;
	double j_14_1=0.0;
	double j_14_2=0.0;
	int j_15_1=0;
	double j_15_2=0.0;
	int j_16_1=0;
	double j_16_2=0.0;
	double j_17=0.0;	
	//----------------------------------------------------------
	double  A5_1=0.0;
	double  A5_11=0.0;
	double  A5_12=0.0;
	double  A5_2=0.0;
	double  A5_3=0.0;
	double  A5_4=0.0;
	double  A5_5=0.0;
	double  A5_6=0.0;
	double  A61_1=0.0;
	double  A61_2=0.0;
	double  A61_3=0.0;
	double  A61_4=0.0;
	double  A61_5=0.0;
	double  A61_6=0.0;
	double  A61_7=0.0;
	double  A62_1=0.0;
	double  A62_2=0.0;
	double  A62_3=0.0;
	double  A62_4=0.0;
	double  A62_5=0.0;
	double  A62_6=0.0;
	double  A63_1=0.0;
	double  A63_2=0.0;
	double  A63_3=0.0;
	double  A63_4=0.0;
	double  A63_5=0.0;
	double  A63_6=0.0;
	double  A63_7=0.0;
	double  A63_8=0.0;
	double  A63_9=0.0;
	double  A63_10=0.0;
	double  A63_11=0.0;
	double  A63_12=0.0;
	double  A64_1=0.0;
	double  A64_2=0.0;
	double  A64_3=0.0;
	double  A64_4=0.0;
	double  A7=0.0;
	double  A8=0.0;
	double A9=0.0;
	double A10_1=0.0;
	double A10_2=0.0;

	//----------------------------------------------------------
	String w_vloib="";
	long w_sifpart=0;
	int w_vobu=0;
	int w_sifmba=0;
	String w_obrtnica="";
	String w_matbroj="";
	String w_porured="";
	String w_porispostava="";
	String w_nazpart1="";
	String w_nazpart2="";
	String w_ulpart="";
	int w_sifmje=0;
	String w_mjepart="";
	String w_pdvbroj="";
	int w_vrstobr=0;

	/**
	 * Result of Fun.GetChk. When it is 0, negative amounts are clamped to zero in KreirajJOPPD and
	 * several derived amounts are clamped in KreirajXML.
	 */
	int w_mozeminus = 0 ;


	/**
	 * Needs at least 32 arguments. With fewer, the array access throws, and the outer catch turns
	 * that into a BMException; con is still null at that point, and the failed close is swallowed.
	 */
	public Ug12p37_2 (String[] args) throws BMException {
		try {
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_outfile = args[7];
			w_brobrad= args[8];
			w_brjoppd= args[9];
			w_datumjoppd = args[10];
			w_oznakajoppd = args[11];
			w_vrizvn = args[12];
			w_sifpodizv = args[13];
			w_sifpartp = args[14];
			w_nazivp = args[15];
			w_mjestop = args[16];
			w_ulicap= args[17];
			w_kbrp = args[18];
			w_emailp = args[19];
			w_sifparto = args[20];
			w_nazivo = args[21];
			w_mjestoo = args[22];
			w_ulicao = args[23];
			w_kbro = args[24];
			w_emailo = args[25];
			w_sasime= args[26];
			w_sasprezime= args[27];
			w_nastavak= args[28];
			w_a_9= args[29];
			w_a_10_1= args[30];
			w_a_10_2= args[31];
 			
			// These integers feed the SQL keys and the type dispatch below; i_vrizvn alone decides
			// whether a reversal runs first.
			i_brobrad = Fun.Str2Int(w_brobrad);
			i_brjoppd = Fun.Str2Int(w_brjoppd);
			i_oznakajoppd = Fun.Str2Int(w_oznakajoppd);
			i_vrizvn = Fun.Str2Int(w_vrizvn);
			i_sifpodizv = Fun.Str2Int(w_sifpodizv);
			i_sifpartp = Fun.Str2Int(w_sifpartp);
			i_sifparto = Fun.Str2Int(w_sifparto);
			
	
	    
	// Fixed positions: characters 0-3 company, 32-37 processing number, 40-45 report number, 48-52
	// report mark, 55 type. A string shorter than 56 characters throws
	// StringIndexOutOfBoundsException, which is caught here. The catch resets n_poduzece to 0, so
	// the run continues as if no reference were given; n_oznakajoppd keeps its parsed value but is
	// checked only while n_poduzece is nonzero.
	if(w_nastavak.compareTo("")!=0){
	    	try{
	    		n_poduzece=Fun.Str2Int(w_nastavak.substring(0,4));
	    		n_brobrad = Fun.Str2Int(w_nastavak.substring(32,38));
	    		n_brjoppd = Fun.Str2Int(w_nastavak.substring(40,46));
	    		n_oznakajoppd = Fun.Str2Int(w_nastavak.substring(48,53));
		    	n_vrizvn = Fun.Str2Int(w_nastavak.substring(55,56));
	    	}catch(Exception ep){
	    	  	ep.printStackTrace();
				System.out.println(ep.getMessage());	
	    		n_poduzece=0;
	    		n_brobrad = 0;
	    		n_brjoppd = 0;
	    		n_vrizvn = 0;
	    	}
	    }
	    
			//procitaj iz ini
	    try {
				// A failure to load the settings is only printed; the lookups below still run.
				IniXml.IniXml();
		    } catch (Exception ep) {
		          ep.printStackTrace();
		     }
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
			acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
			dbDriver = IniXml.opcije.get("dbDriver", "undef");
			dbUrl = IniXml.opcije.get("dbUrl", "undef");
			dbUser = IniXml.opcije.get("dbUser", "undef");
			dbPassword = IniXml.opcije.get("dbPassword", "undef");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			
			// Parsed with the configured pattern, dd/MM/yyyy unless the settings give another.
			d_datumjoppd=Fun.Str2Date(w_datumjoppd,dateFormat);

			// The driver class is loaded by name before connecting. Any failure is rethrown as a
			// BMException that carries only the message.
			try{
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
		
			// imanesto records whether KreirajXML found data. jo is reused for the reversal build
			// and for the main build, and each KreirajXML call sets new metadata, side A and side
			// B objects on it.
			boolean imanesto = false;
			JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.obrazacjoppd1c" );
			ObjectFactory objFactory = new ObjectFactory();
			ObrazacJOPPD jo = objFactory.createObrazacJOPPD();

			
			try {
				// This lookup runs before autocommit is switched off, so it is outside the
				// transaction. From here until commit, all inserts and the reversal's XML update
				// form one unit that the catch below rolls back.
				w_mozeminus = Fun.GetChk(con,w_poduzece,w_prghelp,1,0);
				con.setAutoCommit(false);
				
				
				
				// Types 3, 7 and 10 first produce the type one lower as a reversal of the type two
				// lower. For example, type 7 copies type 5 into a new type 6 with zeroed amounts,
				// then builds, stores and writes its XML before type 7 itself is built. The
				// reversal's file stays on disk even if a later step rolls back.
				if (i_vrizvn==3 || i_vrizvn==7 || i_vrizvn==10) {
					StornirajJOPPD(i_vrizvn);
					// ponovo pokreni gradbu XML-a i upis u tablicu
					imanesto=KreirajXML(con, jo, objFactory, w_poduzece, w_brobrad, w_brjoppd, String.valueOf(i_vrizvn-1));
					if (!imanesto){
						// Raised when the copy produced no header or no detail rows, for instance
						// when no report of the type two lower exists; the message names that
						// source type.
						throw new BMException("Neuspješno storniranje vrste " + String.valueOf(i_vrizvn-2));	
					}
					XML2DB(con, jo, jc, w_poduzece, w_brobrad, w_brjoppd, String.valueOf(i_vrizvn-1) );
					JOPPD2File(con, w_poduzece, w_brobrad, w_brjoppd, w_outfile, String.valueOf(i_vrizvn-1));

				}

				// KreirajJOPPD must run first, because KreirajXML reads back only the detail and
				// header rows that KreirajJOPPD inserts in this transaction.
				KreirajJOPPD();
				imanesto=KreirajXML(con, jo, objFactory, w_poduzece, w_brobrad, w_brjoppd, w_vrizvn);
				// The commit covers both the reversal rows and the new rows. Autocommit is then
				// restored, so the later XML update commits on its own.
				con.commit();
				con.setAutoCommit(true);
				
			}catch(Exception sqle){
				try{
					con.rollback();
				}catch(Exception ep){}
				try{
					con.setAutoCommit(true);
				}catch(Exception e){}
				try{
					System.out.println("rollback");
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}catch(Exception e){}
				throw new BMException(sqle.getMessage());
			}
			
			if (!imanesto) {
				throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));	
			}
	
			// Stores the marshalled tree in the header row, then reads that column back to write
			// the file, so the file holds exactly what the database holds.
			XML2DB(con, jo, jc, w_poduzece, w_brobrad, w_brjoppd, w_vrizvn );
			JOPPD2File(con, w_poduzece, w_brobrad, w_brjoppd, w_outfile, w_vrizvn);
	
			
			
			try{
				con.close();
			}catch(Exception sqle ){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} 
		catch (ValidationException e){
			try{
				con.close();
			}catch(Exception ep){}
			e.printStackTrace();
			throw new BMException("["+GetCause(e.getLinkedException(), "serializeBody")+"]\n"+e.getLinkedException().getMessage());

		}catch(Exception e){
			try{
				con.close();
			}catch(Exception ep){}
			e.printStackTrace();

			throw new BMException(e.getMessage());

		}
	}
	
	/**
	 * Walks the frames from the top and stops at the first method whose name equals what,
	 * returning that frame's file name; with no match it returns an empty string.
	 */
	private String GetCause( Throwable ex, String what ){
		String res = "";
        StackTraceElement [] stk = ex.getStackTrace();
        
        for(int i = 0 ;i<stk.length;i++){
        	if ( stk[i].getMethodName().compareTo(what) == 0){
        		res = stk[i].getFileName();
        		break;
        	}
        }
		return res;
	}

	
	/**
	 * Marshals jo without indentation into a string and writes it to joppdxml of the header row
	 * keyed by company, processing number, report number and type. The string is passed to
	 * Fun.safeSetString with a limit argument of 10000000. If no header row matches, executeUpdate
	 * changes no row and no error is raised.
	 */
	public void XML2DB(Connection con,ObrazacJOPPD jo,JAXBContext jc,String poduzece,String brobrad,
			String brjoppd,String vrizvn) throws Exception{

		PreparedStatement stmtu = null;
		Marshaller m = jc.createMarshaller();
		m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );	
		StringWriter st = new StringWriter();
        m.marshal( jo, st );
        String string_xml = st.toString();
        	  stmtu = con.prepareStatement("" +
	  		" update tjoppd_gla_ug " + 
	  		"   set joppdxml = ? " + 
	  		" where poduzece  = ? " + 
	  		"   and brobrad   = ? " + 
	  		"   and brojoppd  = ? " + 
	  		"   and vrizvn    = ? " );
        Fun.safeSetString(stmtu, 1, string_xml,10000000);
        stmtu.setInt(2, Fun.Str2Int(poduzece));
        stmtu.setInt(3, Fun.Str2Int(brobrad));
        stmtu.setInt(4, Fun.Str2Int(brjoppd));
        stmtu.setInt(5, Fun.Str2Int(vrizvn));
        stmtu.executeUpdate();
        stmtu.close();
	}
	
	/**
	 * Reads joppdxml back as bytes and writes them unchanged to a file. A missing header row
	 * throws a BMException that names processing number, report number and type.
	 */
	public static void JOPPD2File(Connection con,String poduzece,String brobrad,String brjoppd,
								  String outfile,String vrizvn) throws Exception{

		String sql = "select joppdxml " + 
		"   from tjoppd_gla_ug " + 
		"  where poduzece  = ? " + 
		"   and brobrad   = ? " + 
		"   and brojoppd  = ? " + 
		"   and vrizvn    = ? " ;
	  	PreparedStatement stmt_read = con.prepareStatement(sql);
	  	stmt_read.setInt(1, Fun.Str2Int(poduzece));
	  	stmt_read.setInt(2, Fun.Str2Int(brobrad));
	  	stmt_read.setInt(3, Fun.Str2Int(brjoppd));
	  	stmt_read.setInt(4, Fun.Str2Int(vrizvn));
	  	ResultSet rs = stmt_read.executeQuery();
        if (rs.next()) {
        	byte w_xml[] = rs.getBytes("joppdxml");
        	// The file name is outfile with the character just before the first ".xml" replaced by
        	// the type. For example, "joppd1.xml" with vrizvn "2" becomes "joppd2.xml". outfile
        	// must contain ".xml" after at least one character, otherwise substring throws.
        	int eidx = outfile.indexOf(".xml");
        	FileOutputStream fx = new FileOutputStream(outfile.substring( 0, eidx-1)+vrizvn+".xml");
        	fx.write(w_xml);
        	fx.close();
        	
           	rs.close();
        	stmt_read.close();
        } else {
           	throw new BMException("JOPPD za obradu "+ brobrad+"/"+brjoppd+"/"+vrizvn+" ne postoji!");
        }	  	
	}
	

	
	
	/**
	 * Sums the current type's source rows into detail rows and inserts the matching header row.
	 * Both inserts use the current arguments; the w_nastavak reference only supplies the starting
	 * line number.
	 */
	private void KreirajJOPPD() throws Exception {
		// These locals hide the fields of the same names, so they do not leak into KreirajXML; the
		// amount values below are still written to the fields.
		int j_6_1=0;
		int j_6_2=0;
		
		int j_15_1=0;
		int j_16_1=0;
		int sifrad = 0;
		String strsql = "";
		// Groups by worker, both municipality codes, j_6_1, j_6_2, j_8, j_9, both period dates,
		// j_15_1 and j_16_1. Each amount is summed with nulls counted as 0, and the largest j_7_1
		// and j_7_2 are taken. Both dates are grouping keys, so min and max return the group's own
		// dates. The rows get consecutive line numbers in worker and code order.
		strsql ="select " +
		"   t1.sifrad ," +
		"   t2.opcinas," +
		"   t2.opcinar," +
		"   t1.j_6_1  ," +
		"   t1.j_6_2  ," +
		"   max(coalesce(t1.j_7_1,0)) as j_7_1  ," +
		"   max(coalesce(t1.j_7_2,0)) as j_7_2  ," +
		"   t1.j_8    ," +
		"   t1.j_9    ," +
		"   sum(coalesce(t1.j_10,0)) as j_10  ," +
		"   sum(coalesce(t1.j_10_0,0)) as j_10_0  ," +
		"   min(t1.j_10_1) as j_10_1 ," +
		"   max(t1.j_10_2) as j_10_2 ," +
		"   sum(coalesce(t1.j_11"+"  ,0)) as j_11   ," +
		"   sum(coalesce(t1.j_12"+"  ,0)) as j_12   ," +
		"   sum(coalesce(t1.j_12_1,0)) as j_12_1 ," +
		"   sum(coalesce(t1.j_12_2,0)) as j_12_2 ," +
		"   sum(coalesce(t1.j_12_3,0)) as j_12_3 ," +
		"   sum(coalesce(t1.j_12_4,0)) as j_12_4 ," +
		"   sum(coalesce(t1.j_12_5,0)) as j_12_5 ," +
		"   sum(coalesce(t1.j_12_6,0)) as j_12_6 ," +
		"   sum(coalesce(t1.j_12_7,0)) as j_12_7 ," +
		"   sum(coalesce(t1.j_12_8,0)) as j_12_8 ," +
		"   sum(coalesce(t1.j_12_9,0)) as j_12_9 ," +
		"   sum(coalesce(t1.j_13_1,0)) as j_13_1 ," +
		"   sum(coalesce(t1.j_13_4,0)) as j_13_4 ," +
		"   sum(coalesce(t1.j_14_1,0)) as j_14_1 ," +
		"   sum(coalesce(t1.j_14_2,0)) as j_14_2 ," +
		"   t1.j_15_1 ," +
		"   sum(coalesce(t1.j_15_2,0)) as j_15_2 ," +
		"   t1.j_16_1 ," +
		"   sum(coalesce(t1.j_17"+"  ,0)) as j_17   " + 
		" from tjoppd_pm_ug t1 " +
		" left join tradniko_ug t2 on " +
		"        t2.poduzece = t1.poduzece " +
		" and         t2.sifrad   = t1.sifrad " + 
		" where  " + 
		"	     t1.poduzece= ? " +
		"   and t1.brobrad = ? " +
		"   and t1.brojoppd = ? " +
		"   and t1.vrizv    = ? " + 
		" group by " +
		"          t1.sifrad ," +
		"          t2.opcinas," +
		"          t2.opcinar," +
		"          t1.j_6_1  ," +
		"          t1.j_6_2  ," +
		"          t1.j_8    ," +
		"          t1.j_9    ," +
		"          t1.j_10_1, " +
		"          t1.j_10_2, " +
		"          t1.j_15_1 ," +
		"          t1.j_16_1  " +
		" order by " +
		"          t1.sifrad ," +
		"          t1.j_6_1  ," +
		"          t1.j_6_2   ";
		
		try {
			PreparedStatement stmt_read = con.prepareStatement(strsql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, i_brobrad);
			stmt_read.setInt(3, i_brjoppd);
			stmt_read.setInt(4, i_vrizvn);
			ResultSet rs = stmt_read.executeQuery();
			PreparedStatement stmtu = null;
			// Prepared once and run once per aggregated row; j_2 is always bound to 0.
			stmtu = con.prepareStatement("" +
			"	insert into tjoppd_sta_ug (   " +
			"	poduzece  ,   " +
			"	brobrad  ,   " +
			"	brojoppd  ,   " +
			"	sifrad  ,   " +
			"	j_6_1  ,   " +
			"	j_6_2  ,   " +
			"	j_2  ,   " +
			"	j_7_1  ,   " +
			"	j_7_2  ,   " +
			"	j_8  ,   " +
			"	j_9  ,   " +
			"	j_10  ,   " +
			"	j_10_0  ,   " +
			"	j_10_1  ,   " +
			"	j_10_2  ,   " +
			"	j_11    ,   " +
			"	j_12    ,   " +
			"	j_12_1  ,   " +
			"	j_12_2  ,   " +
			"	j_12_3  ,   " +
			"	j_12_4  ,   " +
			"	j_12_5  ,   " +
			"	j_12_6  ,   " +
			"	j_12_7  ,   " +
			"	j_12_8  ,   " +
			"	j_12_9  ,   " +
			"	j_13_1  ,   " +
			"	j_13_4  ,   " +
			"	j_14_1  ,   " +
			"	j_14_2  ,   " +
			"	j_15_1  ,   " +
			"	j_15_2  ,   " +
			"	j_16_1  ,   " +
			"	j_17    ,   " +
			"	rbstavke," + // red stavke bitna za storniranje
			"	opcinas ,   " +
			"	opcinar ,   " +
			"	vrizvn  " +
			" ) " +
			"	VALUES (   " +
			"	?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " + 
			"	?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
			"	?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
			"	?, ?, ?, ?, ?, ?, ?, ? " +
			" )" );
				
			int rbst = 0;
			if (i_vrizvn==3 || i_vrizvn==7 || i_vrizvn==10) {
				
					if (n_poduzece != 0 && n_oznakajoppd != i_oznakajoppd) {
							// ako je zadan nastavak, oznaka izvornog JOPPD-a mora odgovarati tekucoj
							throw new BMException("Broj izvornog JOPPD-a ne odgovara tekućem " + n_oznakajoppd + " <> " + i_oznakajoppd
									+ " !");
					}
					
					// The earlier report is the one named in w_nastavak when given; otherwise it
					// is the current report's type two lower, the same source StornirajJOPPD
					// copied from.
					strsql = "select" + 
									"    max(coalesce(rbstavke,0)) " + 
									" from tjoppd_sta_ug " + 
									" where" +
									"        poduzece= ? " +
									"   and brobrad = ? " +
									"   and brojoppd= ? " +
									"   and vrizvn  = ? ";
		
					PreparedStatement stmtm = con.prepareStatement(strsql);
					stmtm.setInt(1, n_poduzece == 0 ? Fun.Str2Int(w_poduzece) : n_poduzece);
					stmtm.setInt(2, n_poduzece == 0 ? Fun.Str2Int(w_brobrad) : n_brobrad);
					stmtm.setInt(3, n_poduzece == 0 ? Fun.Str2Int(w_brjoppd) : n_brjoppd);
					stmtm.setInt(4, n_poduzece == 0 ? (i_vrizvn - 2) : n_vrizvn);
					ResultSet rsm = stmtm.executeQuery();
		
					if (rsm.next()) {
						rbst = Fun.myGetInt(rsm, 1);
					}
					rsm.close();
					stmtm.close();
				}
		    
		    // rbstpoc marks where numbering started, so the check after the loop can tell whether
		    // any row was inserted.
		    int rbstpoc = rbst;
		    while (rs.next()) {
		    	rbst++;
		    	sifrad = Fun.myGetInt(rs,"sifrad");
		    	j_6_1 = Fun.myGetInt(rs,"j_6_1");
		    	j_6_2 = Fun.myGetInt(rs,"j_6_2");
		    	j_15_1 = Fun.myGetInt(rs,"j_15_1");
		    	j_16_1 = Fun.myGetInt(rs,"j_16_1");
		    	
		    	j_10 = Fun.myGetDouble(rs,"j_10");
		    	j_10_0 = Fun.myGetDouble(rs,"j_10_0");
		    	j_11 = Fun.myGetDouble(rs,"j_11");
		    	j_12 = Fun.myGetDouble(rs,"j_12");
		    	j_12_1 = Fun.myGetDouble(rs,"j_12_1");
		    	j_12_2 = Fun.myGetDouble(rs,"j_12_2");
		    	j_12_3 = Fun.myGetDouble(rs,"j_12_3");
		    	j_12_4 = Fun.myGetDouble(rs,"j_12_4");
		    	j_12_5 = Fun.myGetDouble(rs,"j_12_5");
		    	j_12_6 = Fun.myGetDouble(rs,"j_12_6");
		    	j_12_7 = Fun.myGetDouble(rs,"j_12_7");
		    	j_12_8 = Fun.myGetDouble(rs,"j_12_8");
		    	j_12_9 = Fun.myGetDouble(rs,"j_12_9");
		    	j_13_1 = Fun.myGetDouble(rs,"j_13_1");
		    	j_13_4 = Fun.myGetDouble(rs,"j_13_4");
		    	j_14_1 = Fun.myGetDouble(rs,"j_14_1");
		    	j_14_2 = Fun.myGetDouble(rs,"j_14_2");
		    	j_15_2 = Fun.myGetDouble(rs,"j_15_2");
		    	j_17 = Fun.myGetDouble(rs,"j_17");
		 	   	
		    	// negativni iznosi se postavljaju na 0 ako nisu dozvoljeni
		    	if (w_mozeminus==0) {
		    		if (j_10 < 0) {
		    			j_10 = 0;
		    		}
		    		if (j_10_0 < 0) {
		    			j_10_0 = 0;
		    		}
		    		if (j_11 < 0) {
		    			j_11 = 0;
		    		}
		    		if (j_12 < 0) {
		    			j_12 = 0;
		    		}
		    		if (j_12_1 < 0) {
		    			j_12_1 = 0;
		    		}
		    		if (j_12_2 < 0) {
		    			j_12_2 = 0;
		    		}
		    		if (j_12_3 < 0) {
		    			j_12_3 = 0;
		    		}
		    		if (j_12_4 < 0) {
		    			j_12_4 = 0;
		    		}
		    		if (j_12_5 < 0) {
		    			j_12_5 = 0;
		    		}
		    		if (j_12_6 < 0) {
		    			j_12_6 = 0;
		    		}
		    		if (j_12_7 < 0) {
		    			j_12_7 = 0;
		    		}
		    		if (j_12_8 < 0) {
		    			j_12_8 = 0;
		    		}
		    		if (j_12_9 < 0) {
		    			j_12_9 = 0;
		    		}
		    		if (j_13_1 < 0) {
		    			j_13_1 = 0;
		    		}
			    	if (j_6_2 != 406) {
			    		if (j_13_4 < 0) {
			    			j_13_4 = 0;
			    		}
			    		if (j_14_1 < 0) {
			    			j_14_1 = 0;
			    		}
			    		if (j_14_2 < 0) {
			    			j_14_2 = 0;
			    		}
			    	}
		    		if (j_15_2 < 0) {
		    			j_15_2 = 0;
		    		}
		    		if (j_17 < 0) {
		    			j_17 = 0;
		    		}
		    	}
		    	
		    	
		    	stmtu.setInt(1, Fun.Str2Int(w_poduzece) );
		    	stmtu.setInt(2, i_brobrad);
		    	stmtu.setInt(3, i_brjoppd );
		    	stmtu.setInt(4, sifrad );
		    	stmtu.setInt(5, j_6_1 );
		    	stmtu.setInt(6, j_6_2 );
		    	stmtu.setInt(7, 0);
		    	// j_7_1, j_7_2, j_8, j_9 and the two dates come straight from the aggregated row,
		    	// without clamping.
		    	stmtu.setInt(8, Fun.myGetInt(rs,"j_7_1") );
		    	stmtu.setInt(9, Fun.myGetInt(rs,"j_7_2") );
		    	stmtu.setInt(10, Fun.myGetInt(rs,"j_8") );
		    	stmtu.setInt(11, Fun.myGetInt(rs,"j_9") );
		    	stmtu.setDouble(12, j_10 );
		    	stmtu.setDouble(13, j_10_0 );
		    	stmtu.setDate(14, new java.sql.Date(Fun.myGetDate( rs, "j_10_1").getTime()));
		    	stmtu.setDate(15, new java.sql.Date(Fun.myGetDate( rs, "j_10_2").getTime()));
		    	stmtu.setDouble(16, j_11 );
		    	stmtu.setDouble(17, j_12 );
		    	stmtu.setDouble(18, j_12_1 );
		    	stmtu.setDouble(19, j_12_2 );
		    	stmtu.setDouble(20, j_12_3 );
		    	stmtu.setDouble(21, j_12_4 );
		    	stmtu.setDouble(22, j_12_5 );
		    	stmtu.setDouble(23, j_12_6 );
		    	stmtu.setDouble(24, j_12_7 );
		    	stmtu.setDouble(25, j_12_8 );
		    	stmtu.setDouble(26, j_12_9 );
		    	stmtu.setDouble(27, j_13_1 );
		    	stmtu.setDouble(28, j_13_4 );
		    	stmtu.setDouble(29, j_14_1 );
		    	stmtu.setDouble(30, j_14_2 );
		    	stmtu.setInt(31, j_15_1 );
		    	stmtu.setDouble(32, j_15_2 );
		    	stmtu.setInt(33, j_16_1 );
		    	stmtu.setDouble(34, j_17 );
		    	// rbstavke is the side B line number and the key KreirajXML sorts by.
		    	stmtu.setInt(35, rbst );
		    	stmtu.setInt(36, Fun.myGetInt(rs,"opcinas") );
		    	stmtu.setInt(37, Fun.myGetInt(rs,"opcinar") );
		    	stmtu.setInt(38, i_vrizvn );
				stmtu.executeUpdate();				
			}  
		
			// Type 4 may have no detail rows. Any other type with nothing inserted aborts here,
			// and the constructor then rolls back the whole run.
			if (rbst <= rbstpoc && i_vrizvn != 4){
				throw new BMException("Nema podataka za dane uvjete!");				
			}
			
			// Only type 4 keeps the side A values from arguments 29 to 31; every other type stores
			// 0 for all three.
			if( i_vrizvn !=4){
			    w_a_9= "0";
			    w_a_10_1= "0";
			    w_a_10_2= "0";
			}

	    	double d_a_9 = MyDouble.parseDouble(w_a_9); 
	    	int i_a_10_1 = Fun.Str2Int(w_a_10_1); 
	    	double d_a_10_2 = MyDouble.parseDouble(w_a_10_2);

	    	
			// HEADER TABLE
			PreparedStatement stmti = null;
			
			// joppdxml is left empty here. XML2DB fills it after KreirajXML has built the tree.
			stmti = con.prepareStatement("" +
			"insert into tjoppd_gla_ug (   " +
			"poduzece   ,   " +
			"brobrad    ,   " +
			"brojoppd   ,   " +
			"datumjoppd ,   " +
			"oznakajoppd,   " +
			"vrizvn     ,   " +
			"sifpodizv  ,   " +
			"sifpartp   ,   " +
			"nazivp     ,   " +
			"mjestop    ,   " +
			"ulicap     ,   " +
			"kbrp       ,   " +
			"emailp     ,   " +
			"sifparto   ,   " +
			"nazivo     ,   " +
			"mjestoo    ,   " +
			"ulicao     ,   " +
			"kbro       ,   " +
			"emailo     ,   " +
			"sasime     ,   " +
			"sasprezime ,   " +
			"joppdxml   ,   " +
			"a_9        ,   " +
			"a_10_1     ,   " +
			"a_10_2     " + 
			" ) " +
			"	VALUES (   " + 
			"	?, ?, ?, ?, ?,  " +  
			"	?, ?, ?, ?, ?,  " +  
			"	?, ?, ?, ?, ?,  " +  
			"	?, ?, ?, ?, ?,  " +
			"	?, ?, ?, ?, ?)" 
			);

	    	
		    stmti.setInt(1,Fun.Str2Int(w_poduzece) );
		    stmti.setInt(2,i_brobrad );
		    stmti.setInt(3,i_brjoppd );
		    stmti.setDate(4, new java.sql.Date (d_datumjoppd.getTime()));
		    stmti.setInt(5, i_oznakajoppd );
		    stmti.setInt(6, i_vrizvn );
		    stmti.setInt(7, i_sifpodizv );
		    stmti.setInt(8, i_sifpartp );
		    Fun.safeSetString(stmti,9, w_nazivp,256);
		    Fun.safeSetString(stmti,10, w_mjestop,128) ;
		    Fun.safeSetString(stmti,11, w_ulicap,128) ;
		    Fun.safeSetString(stmti,12, w_kbrp,10) ;
		    Fun.safeSetString(stmti,13, w_emailp,256) ;
		    stmti.setInt(14, i_sifparto );
		    Fun.safeSetString(stmti,15, w_nazivo,256) ;
		    Fun.safeSetString(stmti,16, w_mjestoo,128) ;
		    Fun.safeSetString(stmti,17, w_ulicao,128) ;
		    Fun.safeSetString(stmti,18, w_kbro,10) ;
		    Fun.safeSetString(stmti,19, w_emailo,256) ;
		    Fun.safeSetString(stmti,20, w_sasime,64) ;
		    Fun.safeSetString(stmti,21, w_sasprezime,64) ;
		    Fun.safeSetString(stmti,22, "",1000) ; //xml se upisuje naknadno
		    stmti.setDouble(23, d_a_9) ;
		    stmti.setInt(24, i_a_10_1) ;
		    stmti.setDouble(25, d_a_10_2) ;
		    stmti.executeUpdate();
		    
			stmti.close();
			stmtu.close();
		} catch(Exception sqle ){
			throw new BMException(sqle.getMessage());
		}
	}
	
	/**
	 * Creates the reversal of type vrizv-1 from the report of type vrizv-2 with the same company,
	 * processing and report numbers. It copies every detail row with its rbstavke and the header
	 * row with an empty XML column. It then zeroes all amounts and the j_15_1 and j_16_1 codes on
	 * the type vrizv-1 rows, so the reversal lists the same lines and codes with zero amounts. If
	 * the source has no rows, nothing is inserted, and the constructor's KreirajXML call for the
	 * reversal returns false.
	 */
	private void StornirajJOPPD(int vrizv) throws Exception{
		
		try {
		// CONTROL TABLE
		PreparedStatement stmtu = null;
		stmtu = con.prepareStatement("" +
			"insert into tjoppd_sta_ug (   " +
			"	poduzece  ,   " +
			"	brobrad  ,   " +
			"	brojoppd  ,   " +
			"	sifrad  ,   " +
			"	j_6_1  ,   " +
			"	j_6_2  ,   " +
			"	j_2  ,   " +
			"	j_7_1  ,   " +
			"	j_7_2  ,   " +
			"	j_8  ,   " +
			"	j_9  ,   " +
			"	j_10  ,   " +
			"	j_10_0  ,   " +
			"	j_10_1  ,   " +
			"	j_10_2  ,   " +
			"	j_11    ,   " +
			"	j_12    ,   " +
			"	j_12_1  ,   " +
			"	j_12_2  ,   " +
			"	j_12_3  ,   " +
			"	j_12_4  ,   " +
			"	j_12_5  ,   " +
			"	j_12_6  ,   " +
			"	j_12_7  ,   " +
			"	j_12_8  ,   " +
			"	j_12_9  ,   " +
			"	j_13_1  ,   " +
			"	j_13_4  ,   " +
			"	j_14_1  ,   " +
			"	j_14_2  ,   " +
			"	j_15_1  ,   " +
			"	j_15_2  ,   " +
			"	j_16_1  ,   " +
			"	j_17    ,   " +
			"	rbstavke," + // red stavke bitna za storniranje
			"	opcinas ,   " +
			"	opcinar ,   " +
			"	vrizvn  " +
			" ) " +
			" select   " +
			"	poduzece  ,   " +
			"	brobrad  ,   " +
			"	brojoppd  ,   " +
			"	sifrad  ,   " +
			"	j_6_1  ,   " +
			"	j_6_2  ,   " +
			"	j_2  ,   " +
			"	j_7_1  ,   " +
			"	j_7_2  ,   " +
			"	j_8  ,   " +
			"	j_9  ,   " +
			"	j_10  ,   " +
			"	j_10_0  ,   " +
			"	j_10_1  ,   " +
			"	j_10_2  ,   " +
			"	j_11    ,   " +
			"	j_12    ,   " +
			"	j_12_1  ,   " +
			"	j_12_2  ,   " +
			"	j_12_3  ,   " +
			"	j_12_4  ,   " +
			"	j_12_5  ,   " +
			"	j_12_6  ,   " +
			"	j_12_7  ,   " +
			"	j_12_8  ,   " +
			"	j_12_9  ,   " +
			"	j_13_1  ,   " +
			"	j_13_4  ,   " +
			"	j_14_1  ,   " +
			"	j_14_2  ,   " +
			"	j_15_1  ,   " +
			"	j_15_2  ,   " +
			"	j_16_1  ,   " +
			"	j_17    ,   " +
			"	rbstavke," + // red stavke bitna za storniranje
			"	opcinas ,   " +
			"	opcinar ,   " +
			"	"+(vrizv-1)+"  " +
			" from tjoppd_sta_ug" +
			"  where " + 
			" 	     poduzece= ? " + 
			"   and brobrad = ? " + 
			"   and brojoppd= ? " + 
			"   and vrizvn  = ? "
		);
		// The target type vrizv-1 is written into the select list as a constant, while the source
		// type vrizv-2 is the bound parameter; for vrizv 3, type 1 rows are copied as type 2.
		stmtu.setInt(1, Fun.Str2Int(w_poduzece));
		stmtu.setInt(2, Fun.Str2Int(w_brobrad));
		stmtu.setInt(3, Fun.Str2Int(w_brjoppd));
		stmtu.setInt(4, vrizv-2);
		stmtu.executeUpdate();

		// HEADER TABLE
		PreparedStatement stmti = null;
		
		stmti = con.prepareStatement("" +
		"insert into tjoppd_gla_ug (   " +
		"poduzece   ,   " +
		"brobrad    ,   " +
		"brojoppd   ,   " +
		"datumjoppd ,   " +
		"oznakajoppd,   " +
		"vrizvn     ,   " +
		"sifpodizv  ,   " +
		"sifpartp   ,   " +
		"nazivp     ,   " +
		"mjestop    ,   " +
		"ulicap     ,   " +
		"kbrp       ,   " +
		"emailp     ,   " +
		"sifparto   ,   " +
		"nazivo     ,   " +
		"mjestoo    ,   " +
		"ulicao     ,   " +
		"kbro       ,   " +
		"emailo     ,   " +
		"sasime     ,   " +
		"sasprezime ,   " +
		"joppdxml   ,   " +
		"a_9        ,   " +
		"a_10_1     ,   " +
		"a_10_2     " + 
		" ) " +
		" select " + 
		"    poduzece   ,   " +
		"    brobrad    ,   " +
		"    brojoppd   ,   " +
		"    datumjoppd ,   " +
		"    oznakajoppd,   " +
		"    "+(vrizv-1)+" , " +
		"    sifpodizv  , " +
		"    sifpartp   , " +
		"    nazivp     , " +
		"    mjestop    , " +
		"    ulicap     , " +
		"    kbrp       , " +
		"    emailp     , " +
		"    sifparto   , " +
		"    nazivo     , " +
		"    mjestoo    , " +
		"    ulicao     , " +
		"    kbro       , " +
		"    emailo     , " +
		"    sasime     , " +
		"    sasprezime , " +
		"    ''         , " + // prazan xml
		"    a_9        , " +
		"    a_10_1     , " +
		"    a_10_2   " + 
		"  from tjoppd_gla_ug " + 
		"  where "+
		" 	     poduzece= ? " + 
		"   and brobrad = ? " + 
		"   and brojoppd= ? " + 
		"   and vrizvn  = ? "

	);
	
	// The header copy keeps every column of the source header except the type and the XML, which
	// starts empty.
	stmti.setInt(1, Fun.Str2Int(w_poduzece));
	stmti.setInt(2, Fun.Str2Int(w_brobrad));
	stmti.setInt(3, Fun.Str2Int(w_brjoppd));
	stmti.setInt(4, vrizv-2);
	stmti.executeUpdate();
	stmti.close();
		stmtu.close();
			
		stmtu = con.prepareStatement("" +
			"update tjoppd_sta_ug set " +
			"  j_10   = 0 , " + 
			"  j_10_0 = 0 , " + 
			"  j_11   = 0 , " + 
			"  j_12   = 0 , " + 
			"  j_12_1 = 0 , " + 
			"  j_12_2 = 0 , " + 
			"  j_12_3 = 0 , " + 
			"  j_12_4 = 0 , " + 
			"  j_12_5 = 0 , " + 
			"  j_12_6 = 0 , " + 
			"  j_12_7 = 0 , " + 
			"  j_12_8 = 0 , " + 
			"  j_12_9 = 0 , " + 
			"  j_13_1 = 0 , " + 
			"  j_13_4 = 0 , " + 
			"  j_14_1 = 0 , " + 
			"  j_14_2 = 0 , " + 
			"  j_15_1 = 0 , " + 
			"  j_15_2 = 0 , " + 
			"  j_16_1 = 0 , " + 
			"  j_17   = 0 " + 
			"  where  "+
			" 	     poduzece= ? " + 
			"   and brobrad = ? " + 
			"   and brojoppd= ? " + 
			"   and vrizvn  = ? "
);		
		// The zeroing matches every type vrizv-1 row of this report, not only the rows just
		// copied.
		stmtu.setInt(1, Fun.Str2Int(w_poduzece));
		stmtu.setInt(2, Fun.Str2Int(w_brobrad));
		stmtu.setInt(3, Fun.Str2Int(w_brjoppd));
		stmtu.setInt(4, vrizv-1);
		stmtu.executeUpdate();
		stmtu.close();

		} catch(Exception sqle ){
			throw new BMException(sqle.getMessage());
		}
	        }

	/**
	 * Fills jo from the stored rows of one report type. It returns false when no header row
	 * exists, or when no detail rows exist for any type other than "4". Detail rows are read in
	 * rbstavke order, each becomes one side B line, and the side A totals are summed along the
	 * way. The header row supplies side A's identity, addresses and the a_9 and a_10 values. An
	 * invalid OIB for a worker, the submitter or the payer throws BMException.
	 */
	private boolean KreirajXML(Connection con,ObrazacJOPPD jo,ObjectFactory objFactory,String poduzece,String brobrad,
			String brjoppd,String vrizvn) throws Exception{

		String strsql = "";
		// Worker OIB and names come from tradniko_ug. The municipality keys are turned into
		// topcine.sifrs through left joins, so a key with no match comes back null.
		strsql ="select " +
		"    t1.sifrad ," +
		"    t2.oib    ," +
		"    t2.prezime," +
		"    t2.ime    ," +
		"    t3.sifrs as opcinas," +
		"    t4.sifrs as opcinar," +
		"    t1.j_6_1  ," +
		"    t1.j_6_2  ," +
		"    t1.j_7_1  ," +
		"    t1.j_7_2  ," +
		"    t1.j_8    ," +
		"    t1.j_9    ," +
		"    t1.j_10   ," +
		"    t1.j_10_0 ," +
		"    t1.j_10_1 ," +
		"    t1.j_10_2 ," +
		"    t1.j_11   ," +
		"    t1.j_12   ," +
		"    t1.j_12_1 ," +
		"    t1.j_12_2 ," +
		"    t1.j_12_3 ," +
		"    t1.j_12_4 ," +
		"    t1.j_12_5 ," +
		"    t1.j_12_6 ," +
		"    t1.j_12_7 ," +
		"    t1.j_12_8 ," +
		"    t1.j_12_9 ," +
		"    t1.j_13_1 ," +
		"    t1.j_13_4 ," +
		"    t1.j_14_1 ," +
		"    t1.j_14_2 ," +
		"    t1.j_15_1 ," +
		"    t1.j_15_2 ," +
		"    t1.j_16_1 ," +
		"    t1.j_17   ," + 
		"     t1.rbstavke " + 
		" from tjoppd_sta_ug t1 " +
		" left join tradniko_ug t2 on " +
		"        t2.poduzece = t1.poduzece " +
		" and         t2.sifrad   = t1.sifrad " +
		"	      left join topcine t3 on " +
		"         t3.sifopc = t1.opcinas " +
		"	      left join topcine t4 on " +
		"         t4.sifopc = t1.opcinar " +
		" where  " + 
		" 	     t1.poduzece= ? " + 
		"   and t1.brobrad = ? " + 
		"   and t1.brojoppd= ? " + 
		"   and t1.vrizvn  = ? " +
		" order by " +
		"          t1.rbstavke";
	  	// Scrollable, so the first row can be probed and the cursor rewound with beforeFirst
	  	// before the main loop.
	  	PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	  	stmt.setInt(1, Fun.Str2Int(poduzece));
	  	stmt.setInt(2, Fun.Str2Int(brobrad));
	  	stmt.setInt(3, Fun.Str2Int(brjoppd));
	  	stmt.setInt(4, Fun.Str2Int(vrizvn));
	  	ResultSet rs = stmt.executeQuery();
	  	// For type 4 an empty result is allowed, and the report is built with no side B lines and
	  	// zero totals.
	  	if (!rs.next()) {
	  		// Izuzetak za vrsta 4 - nastavlja se i bez stavaka
	  		if (vrizvn.compareTo("4")!=0) {
	  			return false;
	  		}
	  	}
		rs.beforeFirst();
		
	  	String sqlg = "";
	  	sqlg = "" +
	  	"   select " + 	
	  	"    t1.datumjoppd ," +
	  	"    t1.oznakajoppd," + 
	  	"    t1.vrizvn     ," +
	  	"    t1.sifpodizv  ," + 
	  	"    t1.sifpartp   ," + 
	  	"    t1.nazivp     ," + 
	  	"    t1.mjestop    ," + 
	  	"    t1.ulicap     ," + 
	  	"    t1.kbrp       ," + 
	  	"    t1.emailp     ," + 
	  	"    t1.sifparto   ," + 
	  	"    t1.nazivo     ," + 
	  	"    t1.mjestoo    ," + 
	  	"    t1.ulicao     ," + 
	  	"    t1.kbro       ," + 
	  	"    t1.emailo     ," + 
	  	"    t1.sasime     ," + 
	  	"    t1.sasprezime ," + 
	  	"    t1.a_9        ," +
	  	"    t1.a_10_1     , "  +
	  	"    t1.a_10_2     ,"  +
		"    t2.oib as oibp," +
		"    t3.oib as oibo" + 
	  	" from tjoppd_gla_ug t1 " +
	  	" left join tpartner t2 on " + 
	  	"         t2.poduzece=t1.poduzece " +
	  	" and         t2.sifpart =t1.sifpartp " +
	  	" left join tpartner t3 on " + 
	  	"         t3.poduzece=t1.poduzece " +
	  	" and         t3.sifpart =t1.sifparto " +
	  	" where  " + 
	  	" 	     t1.poduzece= ? " + 
	  	"   and t1.brobrad = ? " + 
	  	"   and t1.brojoppd= ? " + 
	  	"   and t1.vrizvn  = ? ";
	  	PreparedStatement stmtg = con.prepareStatement(sqlg);
	  	stmtg.setInt(1, Fun.Str2Int(poduzece));
	  	stmtg.setInt(2, Fun.Str2Int(brobrad));
	  	stmtg.setInt(3, Fun.Str2Int(brjoppd));
	  	stmtg.setInt(4, Fun.Str2Int(vrizvn));
	  	ResultSet rsg = stmtg.executeQuery();
	  	// A header row is required for every type, because side A is built from it.
	  	if (!rsg.next()) {
  			return false;
	  	}
	  	// Totals are reset on every call, because in a reversal run the same instance builds two
	  	// reports.
	  	A5_1= 0.0;
	  	A5_11 = 0.0;
	  	A5_12 = 0.0;
	  	A5_2 = 0.0;
	  	A5_3 = 0.0;
	  	A5_4 = 0.0;
	  	A5_5 = 0.0;
	  	A5_6 = 0.0;
	  	A61_1 = 0.0;
	  	A61_2 = 0.0;
	  	A61_3 = 0.0;
	  	A61_4 = 0.0;
	  	A61_5 = 0.0;
	  	A61_6 = 0.0;
	  	A61_7 = 0.0;
	  	A62_1 = 0.0;
	  	A62_2 = 0.0;
	  	A62_3 = 0.0;
	  	A62_4 = 0.0;
	  	A62_5 = 0.0;
	  	A62_6 = 0.0;
	  	A63_1 = 0.0;
	  	A63_2 = 0.0;
	  	A63_3 = 0.0;
	  	A63_4 = 0.0;
	  	A63_5 = 0.0;
	  	A63_6 = 0.0;
	  	A63_7 = 0.0;
	  	A63_8 = 0.0;
	  	A63_9 = 0.0;
	  	A63_10 = 0.0;
	  	A63_11 = 0.0;
	  	A63_12 = 0.0;
      		A64_1 = 0.0;
	  	A64_2 = 0.0;
	  	A64_3 = 0.0;
	  	A64_4 = 0.0;
	  	A7 = 0.0;
	  	A8 = 0.0;
	  	A9 = Fun.myGetDouble(rsg,"a_9");
	  	A10_1 = Fun.myGetInt(rsg,"a_10_1");
	  	A10_2 = Fun.myGetDouble(rsg,"a_10_2");
         	
         	// Trimmed once and used for both the metadata author and the side A compiler block.
         	String sasime = Fun.myGetString(rsg,"sasime").trim();
         	String sasprezime = Fun.myGetString(rsg,"sasprezime").trim();

         	// Apart from author, date and identifier, the metadata values are fixed constants.
         	jo.setVerzijaSheme("1.1");
         	
         	// metapodaci
         	Metapodaci meta = objFactory.createMetapodaci();
         	SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
         	adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
         	meta.setAdresant(adresant);
         	
         	SAutorTemeljni author = objFactory.createSAutorTemeljni();
         	author.setValue( sasime + " " + sasprezime);
         	author.setDc("http://purl.org/dc/elements/1.1/creator");
         	meta.setAutor(author);
         	
         	SDatumTemeljni sdatum =objFactory.createSDatumTemeljni();
         	Calendar spec = Calendar.getInstance();
         	// The metadata date is the current time at build, not the report date.
         	sdatum.setValue(spec);
         	sdatum.setDc("http://purl.org/dc/elements/1.1/date");
         	meta.setDatum(sdatum);
        	
         	SFormatTemeljni format =objFactory.createSFormatTemeljni();
         	format.setValue(TFormat.fromValue("text/xml"));
         	format.setDc("http://purl.org/dc/elements/1.1/format");
         	meta.setFormat(format);
        	
         	// A new identifier per build, so the reversal and the main report carry different
         	// identifiers.
         	UUID uuid = new UUID();
         	SIdentifikatorTemeljni ident =objFactory.createSIdentifikatorTemeljni();
         	ident.setValue(uuid.toString());
         	ident.setDc("http://purl.org/dc/elements/1.1/identifier");
         	meta.setIdentifikator(ident);
         	
         	SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
         	jezik.setValue(TJezik.fromValue("hr-HR"));
         	jezik.setDc("http://purl.org/dc/elements/1.1/language");
         	meta.setJezik(jezik);
         	
         	SNaslovTemeljni naslov =objFactory.createSNaslovTemeljni();
         	naslov.setValue("Izvješće o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja");
         	naslov.setDc("http://purl.org/dc/elements/1.1/title");
         	meta.setNaslov(naslov);
        	
         	STipTemeljni tip = objFactory.createSTipTemeljni();
         	tip.setValue(TTip.fromValue("Elektronički obrazac"));
         	tip.setDc("http://purl.org/dc/elements/1.1/type");
         	meta.setTip(tip);
         	
         	SUskladjenost uskladjen = objFactory.createSUskladjenost();
         	uskladjen.setValue("ObrazacJOPPD-v1-1");
         	uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
         	meta.setUskladjenost(uskladjen);         	
         	jo.setMetapodaci(meta);
         	
         	//----------------------------------------------------------------------------------------
         	// 	sve podatke slozi slozi u strukture
         	SStranaB stranab = objFactory.createSStranaB();
         	         
         	// primatelji
         	List prima=stranab.getPrimateljis();
         	
         	// All lines go into a single SPrimatelji block, which is added to side B after the
         	// loop.
         	SPrimatelji telj = objFactory.createSPrimatelji();

         	// popunjavanje red po red stranice B
         	List rad = telj.getPS();
          	
		 	// brstav counts lines. brrad counts changes of worker OIB between consecutive lines,
		 	// which equals the number of persons when each person's lines sit next to each other
		 	// in rbstavke order.
		 	int brrad=0;
		 	String oibrad="";
		 	int brstav=0;
		 	        	
		    while (rs.next()) {
		    	brstav++;
		    	SPrimatelji.P red = objFactory.createSPrimateljiP();
		    	sifrad = Fun.myGetInt(rs,"sifrad");
		    	int opcinas = Fun.myGetInt(rs,"opcinas");
		    	int opcinar = Fun.myGetInt(rs,"opcinar");
		    	j_6_1 = Fun.myGetInt(rs,"j_6_1");
		    	j_6_2 = Fun.myGetInt(rs,"j_6_2");
		    	j_7_2 = Fun.myGetInt(rs,"j_7_2");
		    	j_9 = Fun.myGetInt(rs,"j_9");
		    	j_10 = Fun.myGetDouble(rs,"j_10");
		    	j_10_0 = Fun.myGetDouble(rs,"j_10_0");
		    	j_11 = Fun.myGetDouble(rs,"j_11");
		    	j_12 = Fun.myGetDouble(rs,"j_12");
		    	j_12_1 = Fun.myGetDouble(rs,"j_12_1");
		    	j_12_2 = Fun.myGetDouble(rs,"j_12_2");
		    	j_12_3 = Fun.myGetDouble(rs,"j_12_3");
		    	j_12_4 = Fun.myGetDouble(rs,"j_12_4");
		    	j_12_5 = Fun.myGetDouble(rs,"j_12_5");
		    	j_12_6 = Fun.myGetDouble(rs,"j_12_6");
		    	j_12_7 = Fun.myGetDouble(rs,"j_12_7");
		    	j_12_8 = Fun.myGetDouble(rs,"j_12_8");
		    	j_12_9 = Fun.myGetDouble(rs,"j_12_9");
		    	j_13_1 = Fun.myGetDouble(rs,"j_13_1");
		    	j_13_4 = Fun.myGetDouble(rs,"j_13_4");
		    	j_14_1 = Fun.myGetDouble(rs,"j_14_1");
		    	j_14_2 = Fun.myGetDouble(rs,"j_14_2");
		    	j_15_2 = Fun.myGetDouble(rs,"j_15_2");
		    	j_17 = Fun.myGetDouble(rs,"j_17");
		 	   	
		    	// For j_6_1 4002 with j_6_2 4001 or 4002, the stored j_13_1 is replaced by j_11
		    	// minus j_12.
		    	if (j_6_1 == 4002 && (j_6_2== 4001 || j_6_2==4002)) {
		    		j_13_1 = j_11 - j_12; 	  
		    	}

		    	// Derived chain: j_13_2 = j_12_1 + j_12_2, j_13_3 = j_11 - j_13_2 - j_13_1, j_13_5
		    	// = j_13_3 - j_13_4. Each is clamped at 0 when negatives are not allowed, except
		    	// that j_13_5 is not clamped for j_6_2 406. Example: j_11 1000, j_12_1 150, j_12_2
		    	// 50, j_13_1 0 and j_13_4 100 give j_13_2 200, j_13_3 800 and j_13_5 700.
		    	j_13_2 = j_12_1 + j_12_2;
		    	if (w_mozeminus == 0 && j_13_2 < 0 ) {
		    		j_13_2 =0 ;
		    	}
		    	j_13_3=j_11 - j_13_2 - j_13_1;
		    	if (w_mozeminus==0 && j_13_3 < 0) { 
					j_13_3 = 0;
				}
			
		    	j_13_5=j_13_3 - j_13_4;
		    	
		    	if (w_mozeminus==0 && j_6_2 != 406 && j_13_5 < 0) {
					j_13_5 = 0;
				}
		    	
		    	// With a nonzero j_13_1, j_16_2 starts from j_11 - j_13_2 and leaves j_13_1 out;
		    	// otherwise it starts from j_13_3. Continuing the example with j_14_1 80, j_14_2 0
		    	// and j_15_2 20: 800 - 80 - 0 + 20 = 740.
		    	if (j_13_1 != 0 ) {
		    		j_16_2 = j_11 - j_13_2 - j_14_1 - j_14_2 + j_15_2;
		    	}else {
		    		j_16_2 = j_13_3 - j_14_1 - j_14_2 + j_15_2;		    		
		    	}
				if (w_mozeminus==0 && j_16_2<0) {
					j_16_2 = 0;
				}
		    	
		    	// Read again from the header on every line. It stays set after the loop, where it
		    	// decides whether the payer block is written.
		    	i_sifpodizv=Fun.Str2Int(Fun.myGetString(rsg,"sifpodizv").trim());
		    	// The code-specific overrides from here run in order after the base computation,
		    	// so a later rule wins over an earlier one.
		    	if (i_sifpodizv == 2 && j_6_2 == 103 && (j_6_1 == 31 || j_6_1 == 32 || j_6_1==33)) {
		    		j_13_2 = 0;
		    		j_13_3 = 0;
		    	}
		    	
		    	if (j_6_2 == 41) { 
		    		j_13_2 = 0;
		    	}
		    	if ((j_6_1 >= 5701 && j_6_1 <= 5703) || (j_6_2 >= 5701 && j_6_2 <= 5703)) {
		    		j_13_2 = 0;
		    	}
		    	
		    	if (j_6_1 == 5201 && j_6_2 == 0) {
		    		j_9 = 0;
		    	}
		    	
		    	// For j_6_2 51, j_13_2 is restored to j_12_1 + j_12_2 even if the clamp or the
		    	// 5701 to 5703 rule cleared it. All j_12 amounts and j_17 are then zeroed, so such
		    	// lines add nothing to the contribution totals below.
		    	if (j_6_2 == 51) {
		    		j_13_2 = j_12_1 + j_12_2; 		
		    		j_12_9 = 0;
		    		j_12_8 = 0;
		    		j_12_7 = 0;
		    		j_12_6 = 0;
		    		j_12_5 = 0;
		    		j_12_4 = 0;
		    		j_12_3 = 0;
		    		j_12_2 = 0;
		    		j_12_1 = 0;
		    		j_12 = 0;
		    		j_17 = 0;
		    	}
		    	
		    	// For j_6_2 406, j_16_2 always comes from j_13_3. This overrides the j_13_1 branch
		    	// and the clamp above, so the value can be negative.
		    	if(j_6_2 == 406) {
		    		j_16_2 = j_13_3 - j_14_1 - j_14_2 + j_15_2; 
		    	}
		    	
		    	// Clears the workplace municipality and j_9 for this line only; both are read
		    	// again on the next line.
		    	if(j_6_2 == 5002){
		    		opcinar = 0;
		    		j_9 = 0;
		    	}

		    	if(j_6_2 == 45){
		    		j_13_2 = 0;
		    	}

		    	// && binds tighter than ||, so the condition is three exact code pairs. These zero
		    	// nearly all amounts but keep j_10, j_10_0, j_12 and j_12_1 to j_12_4.
		    	if(j_6_1 == 5701 && j_6_2 == 5701 || j_6_1==5702 && j_6_2 == 5703 || j_6_1 == 5702 && j_6_2 == 5701){
		    		j_11 = 0;
		    		j_12_9 = 0;
		    		j_12_8 = 0;
		    		j_12_7 = 0;
		    		j_12_6 = 0;
		    		j_12_5 = 0;
		    		j_13_5 = 0;
		    		j_13_4 = 0;
		    		j_13_3 = 0;
		    		j_13_2 = 0;
		    		j_13_1 = 0;
		    		j_14_2 = 0;
		    		j_14_1 = 0;
		    		j_15_1 = 0;
		    		j_15_2 = 0;
		    		j_16_1 = 0;
		    		j_16_2 = 0;
		    		j_17 = 0;
		    	}
		    	
		    	//--------------------------------------------------------
		    	// podaci po stavkama
		    	red.setP1(Fun.myGetInt(rs,"rbstavke") );
		    	// P2 falls back to 99999 when the residence municipality code is 0, which includes
		    	// rows whose municipality lookup found nothing. P3 carries the workplace
		    	// municipality code, which is 0 for j_6_2 5002 because of the earlier clearing.
		    	red.setP2(RFormat.FormatInteger((opcinas == 0 ? 99999 : opcinas),"00000"));

		    	// With five-digit padding both municipality codes always have five characters; for
		    	// example 123 becomes "00123".
		    	red.setP3(RFormat.FormatInteger(opcinar,"00000"));
		    	String radoib = Fun.myGetString(rs,"oib").trim();
		    	if (radoib.compareTo(oibrad) != 0) {
		    		brrad++;
		    		oibrad = radoib;
		    	}

				// An invalid worker OIB aborts the whole build, with the worker code in the
				// message; both constructor calls sit inside the transaction, so the run is rolled
				// back.
				if(!Fun.KontrolaOIB(radoib)){
					throw new BMException("Neispravan OIB za radnika "+sifrad+" (OIB="+radoib+") !!!");				
				}
		    	red.setP4(radoib);
		    	// First name, then surname, each trimmed and joined by one space.
		    	red.setP5(Fun.myGetString(rs,"ime").trim()+" "+Fun.myGetString(rs,"prezime").trim());
		    	red.setP61(RFormat.FormatInteger(j_6_1,"0000"));
		    	red.setP62(RFormat.FormatInteger(j_6_2,"0000"));
		    	// j_7_1 and j_8 are read only here, right before output, so no rule above changes
		    	// them.
		    	j_7_1 = Fun.myGetInt(rs,"j_7_1");
		    	red.setP71(RFormat.FormatInteger(j_7_1,"0"));
		    	red.setP72(RFormat.FormatInteger(j_7_2,"0"));
		    	j_8 = Fun.myGetInt(rs,"j_8");
		    	red.setP8(RFormat.FormatInteger(j_8,"0"));
		    	// j_9 keeps the value set above, so the earlier clearing for 5201/0 and 5002
		    	// reaches the XML.
		    	red.setP9(RFormat.FormatInteger(j_9, "0"));
		    	// The int cast truncates toward zero; for example, 2.9 is written as 2.
		    	red.setP10((int)j_10);	
		    	red.setP100((int)j_10_0);
				// Both period dates come from the detail row and are wrapped as GregorianCalendar
				// values for the JAXB setters.
				j_10_1 = Fun.myGetDate(rs, "j_10_1");
		    	GregorianCalendar gc = new GregorianCalendar();
				gc.setTime( j_10_1);			
				red.setP101(gc);
		    	GregorianCalendar gc2 = new GregorianCalendar();			
				j_10_2 = Fun.myGetDate(rs, "j_10_2");
		    	gc2.setTime(j_10_2);
				red.setP102(gc2);
		    	// Every amount is rounded half up to two decimals from its double value. new
		    	// BigDecimal(double) keeps the exact binary value, so 0.125 rounds to 0.13, while
		    	// 1.005, stored just below, rounds to 1.00.
		    	red.setP11( new BigDecimal(j_11).setScale(2,BigDecimal.ROUND_HALF_UP)); 
		    	red.setP12( new BigDecimal(j_12).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP121(new BigDecimal(j_12_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP122(new BigDecimal(j_12_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP123(new BigDecimal(j_12_3).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP124(new BigDecimal(j_12_4).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP125(new BigDecimal(j_12_5).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP126(new BigDecimal(j_12_6).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP127(new BigDecimal(j_12_7).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP128(new BigDecimal(j_12_8).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP129(new BigDecimal(j_12_9).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP131(new BigDecimal(j_13_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP132(new BigDecimal(j_13_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP133(new BigDecimal(j_13_3).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP134(new BigDecimal(j_13_4).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP135(new BigDecimal(j_13_5).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP141(new BigDecimal(j_14_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP142(new BigDecimal(j_14_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	// Re-read from the row, so the codes written here are the stored ones. A code
		    	// other than 0 is formatted with the "00" pattern.
		    	j_15_1 = Fun.myGetInt(rs, "j_15_1");
		    	
		    	// oznaka 0 pise se bez vodece nule
		    	String pq = RFormat.FormatInteger(j_15_1,"00");
		    	if (j_15_1 == 0) {
		    		pq ="0";
		    	}
		    	red.setP151(pq);

		    	red.setP152(new BigDecimal(j_15_2).setScale(2,BigDecimal.ROUND_HALF_UP) );	
		    	j_16_1 = Fun.myGetInt(rs, "j_16_1");
		    	red.setP161(RFormat.FormatInteger(j_16_1,"0"));
		    	red.setP162(new BigDecimal(j_16_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		    	red.setP17( new BigDecimal(j_17).setScale(2,BigDecimal.ROUND_HALF_UP));	    	
		    	rad.add(red);
		    	
		    	//----------------------------------------------------------------------------------------
		    	// zbrojevi za stranicu A
		    	if ((j_6_1 >= 1 && j_6_1 <= 39) || j_6_1==201 || j_6_1==5103) {
		    		A5_11=A5_11+j_14_1+j_14_2;
		    		A5_1=A5_1+j_14_1+j_14_2;
		    	}
		    	if ((j_6_1 >= 101 && j_6_1 <= 119) || j_6_1==121) {
		    		A5_12=A5_12+j_14_1+j_14_2;
		    		A5_1=A5_1+j_14_1+j_14_2;
		    	}
		    	if ((j_6_1 >= 1001 && j_6_1 <= 1009)) {
		    		A5_2=A5_2+j_14_1+j_14_2;
		    	}
		    	if ((j_6_1 >= 2001 && j_6_1 <= 2009)) {
		    		A5_3=A5_3+j_14_1+j_14_2;
		    	}

		    	if ((j_6_1 >= 3001 && j_6_1 <= 3009)) {
		    		A5_4=A5_4+j_14_1+j_14_2;
		    	}
				if ((j_6_1>= 4001 && j_6_1 <= 4009) || j_6_1==5501) {
		    		A5_5=A5_5+j_14_1+j_14_2;
		    	}
		    	// A61 totals take j_12_1 and A62 totals take j_12_2 by group. A61_6 and A62_5 take
		    	// j_12_6 and j_12_7 from every line, whatever its code.
		    	if ((j_6_1 >= 1 && j_6_1  <= 3)||(j_6_1 >= 5 && j_6_1<= 10) || (j_6_1>=21 && j_6_1<=29) || (j_6_1 >= 5701 && j_6_1 <= 5799) ){
		    		A61_1 = A61_1+j_12_1;
		    	}
		    	if ( j_6_1 == 201 || j_6_1 == 4002 ){
		    		A61_2 = A61_2+j_12_1;
		    	}
		    	if (j_6_1 >= 31 && j_6_1 <= 39){
		    		A61_3 = A61_3+j_12_1;
		    	}
		    	if ((j_6_1 >= 5401 && j_6_1 <= 5403) || j_6_1 == 5608) {
		    		A61_4 = A61_4+j_12_1;
		    	}
		    	if (j_6_1 == 5302||j_6_1 == 5501||j_6_1==5604||j_6_1==5606||j_6_1==5607){
		    		A61_5 = A61_5+j_12_1;
		    	}

		    	A61_6=A61_6+j_12_6;
		    	
		    	if ((j_6_1 >= 1 && j_6_1 <= 3)||(j_6_1 >= 5 && j_6_1<= 10) || (j_6_1>=21 && j_6_1<=29) || (j_6_1 >= 5701 && j_6_1 <= 5799)) {
		    		A62_1 = A62_1+j_12_2;
		    	}
		    	if(j_6_1 == 201 || j_6_1 == 4002) {
		    		A62_2 = A62_2+j_12_2;
		    	}
		    	if(j_6_1 >= 31 && j_6_1 <= 39) {
		    		A62_3 = A62_3+j_12_2;
		    	}
		    	if((j_6_1 >= 5101 && j_6_1 <= 5103) ||(j_6_1 >= 5201 && j_6_1 <= 5299) || j_6_1 ==5301 || (j_6_1>=5401 && j_6_1<=5403)||j_6_1==5608){
		    		A62_4 = A62_4+j_12_2;
		    	}

		    	A62_5 = A62_5+j_12_7;
		    	// One code can fall into several groups. For example, j_6_1 5401 adds j_12_1 to
		    	// A61_4, j_12_2 to A62_4, j_12_3 to A63_8 and j_12_4 to A63_9.
		    	if( j_6_1 == 1 || j_6_1 == 5 ||j_6_1 == 8 ||j_6_1 == 9 ||(j_6_1>=21 && j_6_1<=29) || (j_6_1 >= 5701 && j_6_1 <= 5799) ){
		    		A63_1=A63_1+j_12_3;
		    		A63_2=A63_2+j_12_4;
		    	}
		    	if(j_6_1 >= 31 && j_6_1 <= 39){
		    		A63_3=A63_3+j_12_3;
		    		A63_4=A63_4+j_12_4;
		    	}
		    	if(j_6_1 == 201 || j_6_1 ==4002){
		    		A63_5=A63_5+j_12_3;
		    	}
		    	if((j_6_1 >= 1 && j_6_1 <= 39) || (j_6_1 >= 5001 && j_6_1 <= 5009)||  j_6_1==5402){
		    		A63_6=A63_6+j_12_8;
		    	}
		    	if( j_6_1 >= 101 && j_6_1 <= 119){
		    		A63_7=A63_7+j_12_3;
		    	}
		    	if( j_6_1 == 5401 || j_6_1 ==5403 || j_6_1 == 5601 || j_6_1 == 5602 || j_6_1 == 5603 || j_6_1 == 5605 || j_6_1==5608){
		    		A63_8=A63_8+j_12_3;
		    	}
		    	if( j_6_1 == 5401 || j_6_1 == 5403 || j_6_1==5608){
		    		A63_9=A63_9+j_12_4;
		    	}
		    	if(j_6_1==5302||j_6_1==5501||j_6_1==5604||j_6_1==5606||j_6_1==5607){
		    		A63_10=A63_10+j_12_4;
		    	}
		    	
		    	// A64_1, A64_2 and A7 take j_12_5, j_12_9 and j_15_2 from every line.
		    	A64_1=A64_1+j_12_5;
		    	A64_2=A64_2+j_12_9;
		    	A7=A7+j_15_2;

		    	// Only lines with j_6_2 5721 add their j_12_2 to A8.
		    	if(j_6_2 == 5721) {
		    		A8=A8+j_12_2;	
		    	}
		    }  
		// zavrsio skidanje po stavkama
		prima.add(telj);
		// Side B is set only after every line has been added, and only if no OIB check threw.
		jo.setStranaB(stranab);

		//--------------------------------------------------------------------------------------------
		// stranicaA
		SStranaA stranaa = objFactory.createSStranaA();

		int sifpartp=Fun.myGetInt( rsg, "sifpartp");
		int sifparto=Fun.myGetInt( rsg, "sifparto");
		GregorianCalendar di = new GregorianCalendar();
		di.setTime(Fun.myGetDate( rsg, "datumjoppd"));
		stranaa.setDatumIzvjesca(di);
		int oznakaizv = Fun.myGetInt( rsg, "oznakajoppd");
		// The report mark is padded to five digits and the type is written as a BigInteger taken
		// from the header row.
		stranaa.setOznakaIzvjesca(RFormat.FormatInteger( oznakaizv ,"00000"));
		stranaa.setVrstaIzvjesca(new BigInteger(Fun.myGetInt(rsg, "vrizvn")+""));

		
		SPodnositeljIzvjesca pod = objFactory.createSPodnositeljIzvjesca();
		pod.setNaziv(Fun.myGetString(rsg, "nazivp").trim());
		SAdresa adrp = objFactory.createSAdresa();
		adrp.setMjesto(Fun.myGetString(rsg, "mjestop").trim());
		adrp.setUlica(Fun.myGetString(rsg, "ulicap").trim());
		adrp.setBroj(Fun.myGetString(rsg, "kbrp").trim());
		pod.setAdresa(adrp);
		pod.setEmail(Fun.myGetString(rsg, "emailp").trim());
		
		// The submitter OIB is looked up in tpartner through sifpartp and must pass
		// Fun.KontrolaOIB.
		String oibp = Fun.myGetString(rsg, "oibp" ).trim();
		if ( !Fun.KontrolaOIB(oibp) ){
			throw new BMException("Neispravan OIB za podnositelja "+sifpartp+" (OIB="+oibp+") !!!");
		}
		pod.setOIB(oibp);
		pod.setOznaka(Fun.myGetString(rsg, "sifpodizv").trim());
		stranaa.setPodnositeljIzvjesca(pod);

		SObveznikPlacanja obv = objFactory.createSObveznikPlacanja();
		obv.setNaziv(Fun.myGetString(rsg, "nazivo").trim());
		SAdresa adro = objFactory.createSAdresa();
		adro.setMjesto(Fun.myGetString(rsg, "mjestoo").trim());
		adro.setUlica(Fun.myGetString(rsg, "ulicao").trim());
		adro.setBroj(Fun.myGetString(rsg, "kbro").trim());
		obv.setAdresa(adro);
		obv.setEmail(Fun.myGetString(rsg, "emailo").trim());
		
		// The payer OIB is validated even when the payer block is left out below.
		String oibo = Fun.myGetString(rsg, "oibo").trim();
		if ( !Fun.KontrolaOIB(oibo) ){
			throw new BMException("Neispravan OIB za obveznika "+sifparto+" (OIB="+oibo+") !!!");
		}
		obv.setOIB(oibo);
		// The payer block is attached only for submitter codes 6 and above. The code comes from
		// the header inside the loop, or from argument 13 when there were no lines.
		if (i_sifpodizv >= 6) {
			stranaa.setObveznikPlacanja(obv);
		}
		
		// Person count and line count come from the loop counters; both are 0 for a type 4 report
		// without lines.
		stranaa.setBrojOsoba( new Integer (brrad+"") );
		stranaa.setBrojRedaka(new Long (brstav+"") );
		
		SPredujamPoreza predp = objFactory.createSPredujamPoreza();
		predp.setP1( new BigDecimal(A5_1).setScale(2,BigDecimal.ROUND_HALF_UP) );
		predp.setP11(new BigDecimal(A5_11).setScale(2,BigDecimal.ROUND_HALF_UP));
		predp.setP12(new BigDecimal(A5_12).setScale(2,BigDecimal.ROUND_HALF_UP));
		predp.setP2( new BigDecimal(A5_2).setScale(2,BigDecimal.ROUND_HALF_UP) );
		predp.setP3( new BigDecimal(A5_3).setScale(2,BigDecimal.ROUND_HALF_UP) );
		predp.setP4( new BigDecimal(A5_4).setScale(2,BigDecimal.ROUND_HALF_UP) );
		predp.setP5( new BigDecimal(A5_5).setScale(2,BigDecimal.ROUND_HALF_UP) );
		predp.setP6( new BigDecimal(A5_6).setScale(2,BigDecimal.ROUND_HALF_UP) );
		stranaa.setPredujamPoreza(predp);
				
		SDoprinosi dopr = objFactory.createSDoprinosi();
		SGeneracijskaSolidarnost migen = objFactory.createSGeneracijskaSolidarnost();
		migen.setP1( new BigDecimal(A61_1).setScale(2,BigDecimal.ROUND_HALF_UP) );
		migen.setP2( new BigDecimal(A61_2).setScale(2,BigDecimal.ROUND_HALF_UP) );
		migen.setP3( new BigDecimal(A61_3).setScale(2,BigDecimal.ROUND_HALF_UP) );
		migen.setP4( new BigDecimal(A61_4).setScale(2,BigDecimal.ROUND_HALF_UP) );
		migen.setP5( new BigDecimal(A61_5).setScale(2,BigDecimal.ROUND_HALF_UP) );
		migen.setP6( new BigDecimal(A61_6).setScale(2,BigDecimal.ROUND_HALF_UP) );
		migen.setP7( new BigDecimal(A61_7).setScale(2,BigDecimal.ROUND_HALF_UP) );
		dopr.setGeneracijskaSolidarnost(migen);
		
		SKapitaliziranaStednja mikap = objFactory.createSKapitaliziranaStednja();
		mikap.setP1(new BigDecimal(A62_1).setScale(2,BigDecimal.ROUND_HALF_UP) );
		mikap.setP2( new BigDecimal (A62_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		mikap.setP3( new BigDecimal(A62_3).setScale(2,BigDecimal.ROUND_HALF_UP) );
		mikap.setP4( new BigDecimal(A62_4).setScale(2,BigDecimal.ROUND_HALF_UP) );
		mikap.setP5( new BigDecimal(A62_5).setScale(2,BigDecimal.ROUND_HALF_UP) );
		mikap.setP6( new BigDecimal(A62_6).setScale(2,BigDecimal.ROUND_HALF_UP) );
		dopr.setKapitaliziranaStednja(mikap);
		
		SZdravstvenoOsiguranje zdrav = objFactory.createSZdravstvenoOsiguranje();
		zdrav.setP1( new BigDecimal(A63_1).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP2( new BigDecimal(A63_2).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP3( new BigDecimal(A63_3).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP4( new BigDecimal(A63_4).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP5( new BigDecimal(A63_5).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP6( new BigDecimal(A63_6).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP7( new BigDecimal(A63_7).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP8( new BigDecimal( A63_8).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP9( new BigDecimal( A63_9).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP10( new BigDecimal( A63_10).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP11( new BigDecimal( A63_11).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zdrav.setP12( new BigDecimal( A63_12).setScale(2,BigDecimal.ROUND_HALF_UP) );
		dopr.setZdravstvenoOsiguranje(zdrav);
		
		SZaposljavanje zapo = objFactory.createSZaposljavanje();
		zapo.setP1( new BigDecimal( A64_1).setScale(2,BigDecimal.ROUND_HALF_UP) );
		zapo.setP2( new BigDecimal( A64_2).setScale(2,BigDecimal.ROUND_HALF_UP) );
		// A64_3 and A64_4, and the two disability values below, are set only when nonzero;
		// otherwise those elements are left unset.
		if (A64_3 != 0) {
			zapo.setP3( new BigDecimal( A64_3).setScale(2,BigDecimal.ROUND_HALF_UP) );
		}
		if (A64_4 != 0) {
			zapo.setP4( new BigDecimal( A64_4).setScale(2,BigDecimal.ROUND_HALF_UP) );
		}
		dopr.setZaposljavanje(zapo);		
		stranaa.setDoprinosi(dopr);
        // A7 and A8 come from the line totals, A9 from the header row.
        stranaa.setIsplaceniNeoporeziviPrimici(new BigDecimal(A7).setScale(2,BigDecimal.ROUND_HALF_UP) );
        stranaa.setKamataMO2(new BigDecimal(A8).setScale(2,BigDecimal.ROUND_HALF_UP) );
        stranaa.setUkupniNeoporeziviPrimici(new BigDecimal(A9).setScale(2,BigDecimal.ROUND_HALF_UP) );
		SNaknadaZaposljavanjeInvalida invalid = objFactory.createSNaknadaZaposljavanjeInvalida();
		// A10_1 is held as a double but written as an integer through the int cast.
		if (A10_1 != 0){ invalid.setP1( new Integer ( (int) A10_1 +"" ) );	}
		if (A10_2 != 0){ invalid.setP2( new BigDecimal(A10_2).setScale(2,BigDecimal.ROUND_HALF_UP) ); }
		stranaa.setNaknadaZaposljavanjeInvalida(invalid);
		SIzvjesceSastavio sas = objFactory.createSIzvjesceSastavio();
		sas.setIme(sasime);
		sas.setPrezime(sasprezime);
		stranaa.setIzvjesceSastavio(sas);

		jo.setStranaA(stranaa);
		
    rsg.close();
    stmtg.close();
        rs.close();
        stmt.close();

        // true tells the constructor that jo now holds a complete report for XML2DB to marshal.
        return true;
    }
}
