/*
 * Builds one JOPPD report as XML for a given company and report number, using database rows, and
 * writes it to a file. The constructor does all the work: it reads its arguments and the
 * configuration, opens a JDBC connection, and calls KreirajXML to fill a JAXB object tree.
 * KreirajXML fills side B from the item rows first, then side A from the header row and from
 * totals summed over those items. XML2File then marshals the tree to UTF-8 and writes it. The
 * instance fields carry state between steps: j_* hold the current item row, A* hold running
 * totals, and w_vrizvn is set by KreirajXML and then read by XML2File to build the file name, so
 * that call order is required.
 */
package hr.obradex.od.od12p37;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

public class Od12p37_13 {

	/**
	 * Program key passed to Fun.GetChk when the constructor reads the w_mozeminus setting.
	 */
	String		w_prghelp			= "Od12p37_1";
	
	String      databaseDirectory   = ""; 
    String      sNameOfPdf          = "";
	String      acrobatpath         = "";
	String      pdfDirectory        = "";
	String      dbDriver            = "";
	String      dbUrl               = "";
	String      dbUser              = "";
	String      dbPassword          = "";
	String      logoFile            = "";
	String      logoX               = "";
	String      logoY               = "";
	String      logoposX            = "";
	String      logoposY            = "";
	String      logoposXr            = "";
	String      logoposYr            = "";
	String      logoOfset           = "";
	String      fontpath            = "";
	String		dateFormat			= "";


	/**
	 * Opened by the constructor. It is passed explicitly to KreirajXML and XML2File, and closed on
	 * every exit path of the constructor.
	 */
	Connection	con;
	
	/**
	 * Raw command-line values, filled from args[0] to args[7]. Only w_poduzece and w_outfile are
	 * used further in this file.
	 */
	String		w_poduzece			= "0";
	String		w_nivo				= "0";
	String		w_skladiste			= "0";
	String		w_trgovina			= "0";
	String		w_godina			= "0";
	String		w_status			= "0";
	String		w_operater			= "0";
	String		w_outfile			= "";

	String		w_redbr				= "";
	String		w_brobrad			= "";
	String		w_brjoppd			= "";
	String		w_datumjoppd		= "";
	String		w_oznakajoppd		= "";
	String		w_vrizvn			= "";
	String		w_sifpartp			= "";
	String		w_nazivp			= "";
	String		w_mjestop			= "";
	String		w_ulicap			= "";
	String		w_kbrp				= "";
	String		w_emailp			= "";
	String		w_sifparto			= "";
	String		w_nazivo			= "";
	String		w_mjestoo			= "";
	String		w_ulicao			= "";
	String		w_kbro				= "";
	String		w_emailo			= "";
	String		w_sasime			= "";
	String		w_sasprezime		= "";
	String		w_nastavak			= "";

	int			n_poduzece			= 0;
	int			n_brobrad			= 0;
	int			n_brjoppd			= 0;
	int			n_oznakajoppd		= 0;
	int			n_vrizvn			= 0;

	int			i_redbr				= 0;
	int			i_brobrad			= 0;
	int			i_brjoppd			= 0;
	int			i_oznakajoppd		= 0;
	int			i_vrizvn			= 0;
	int			i_sifpodizv			= 0;
	int			i_sifpartp			= 0;
	int			i_sifparto			= 0;

	Date		d_datumjoppd		= null;

	int			w_sifpodizv			= 0;
	int			sifrad				= 0;
	int			opcinas				= 0;
	int			opcinar				= 0;
	String		nazopcs				= "";
	String		nazopcr				= "";

	/**
	 * Values of the item row currently being processed in KreirajXML. They are overwritten for
	 * each row, so they are only meaningful inside the loop.
	 */
	int			j_6_1	            = 0;
	int			j_6_2				= 0;
	int			j_2					= 0;	
	int			j_7_1	            = 0;
	int			j_7_2				= 0;
	int			j_8		            = 0;
	int			j_9		            = 0;
	double		j_10				= 0;
	double		j_10_0	            = 0;
	Date		j_10_1				= null;
	Date		j_10_2				= null;
	double		j_11	            = 0;
	double		j_12				= 0;
	double		j_12_1	            = 0;
	double		j_12_2	            = 0;
	double		j_12_3	            = 0;
	double		j_12_4	            = 0;
	double		j_12_5	            = 0;
	double		j_12_6	            = 0;
	double		j_12_7	            = 0;
	double		j_12_8	            = 0;
	double		j_12_9	            = 0;
	double		j_13_1	            = 0;
	double		j_13_2	            = 0;
	double		j_13_3	            = 0;
	double		j_13_4	            = 0;
	double		j_13_5	            = 0;
	double		j_14_1	            = 0;
	double		j_14_2	            = 0;
	int			j_15_1	            = 0;
	double		j_15_2	            = 0;
	int			j_16_1	            = 0;
	double		j_16_2	            = 0;
	double		j_17				= 0;

	/**
	 * Report-wide totals summed over all item rows and written to side A. KreirajXML zeroes most
	 * of them at its start, while A9, A10_1 and A10_2 are copied straight from the header row.
	 */
	double		A5_1				= 0;
	double		A5_11				= 0;
	double		A5_12				= 0;
	double		A5_2				= 0;
	double		A5_3				= 0;
	double		A5_4				= 0;
	double		A5_5				= 0;
	double		A5_6				= 0;
	double		A61_1				= 0;
	double		A61_2				= 0;
	double		A61_3				= 0;
	double		A61_4				= 0;
	double		A61_5				= 0;
	double		A61_6				= 0;
	double		A61_7				= 0;
	double		A62_1				= 0;
	double		A62_2				= 0;
	double		A62_3				= 0;
	double		A62_4				= 0;
	double		A62_5				= 0;
	double		A62_6				= 0;
	double		A63_1				= 0;
	double		A63_2				= 0;
	double		A63_3				= 0;
	double		A63_4				= 0;
	double		A63_5				= 0;
	double		A63_6				= 0;
	double		A63_7				= 0;
	double		A63_8				= 0;
	double		A63_9				= 0;
	double		A63_10				= 0;
	double		A63_11				= 0;
	double		A63_12				= 0;
	double		A64_1				= 0;
	double		A64_2				= 0;
	double		A64_3				= 0;
	double		A64_4				= 0;
	double		A7					= 0;
	double		A8					= 0;
	double		A9					= 0;
	double		A10_1				= 0;
	double		A10_2				= 0;

	String      w_vloib		= "";	
	long        w_sifpart	= 0;	
	int			w_vobu		= 0;	
	int			w_sifmba	= 0;
	String      w_obrtnica	= "";
	String      w_matbroj	= "";
	String      w_porured	= "";
	String      w_porispostava = "";
	String      w_nazpart1	= "";
	String      w_nazpart2	= "";
	String      w_ulpart		= "";	
	int			w_sifmje		= 0;	
	String      w_mjepart		= "";	
	String      w_pdvbroj		= "";	
	int			w_vrstobr		= 0;
	int			w_mozeminus	= 0;
	
	/**
	 * Expects at least nine arguments, with args[8] being the report number. With fewer arguments,
	 * the ArrayIndexOutOfBoundsException is caught by the outer handler. Its attempt to close the
	 * still-null connection is swallowed, and the error comes out as a BMException. All failures
	 * reach the caller as BMException, after the connection has been rolled back and/or closed.
	 */
	public Od12p37_13(String[] args) throws BMException {
		try {
			w_poduzece		= args[0];
			w_nivo			= args[1];
			w_skladiste		= args[2];
			w_trgovina		= args[3];
			w_godina		= args[4];
			w_status		= args[5];
			w_operater		= args[6];
			w_outfile		= args[7];

			w_redbr			= args[8];
			i_redbr			= Fun.Str2Int(w_redbr);

			// citaj konfiguracijski file
			try {
				// A failed configuration read is only logged. The work continues with whatever
				// values the option lookups then return.
				IniXml.IniXml();
			} catch(Exception ep) {
				ep.printStackTrace();
			}
	
			// podesenja
			databaseDirectory	= IniXml.opcije.get("databaseDirectory","undef");
			pdfDirectory		= IniXml.opcije.get("pdfDirectory","undef");
			acrobatpath			= IniXml.opcije.get("acrobatpath","undef");
			dbDriver			= IniXml.opcije.get("dbDriver","undef");
			dbUrl				= IniXml.opcije.get("dbUrl","undef");
			dbUser				= IniXml.opcije.get("dbUser","undef");
			dbPassword			= IniXml.opcije.get("dbPassword","undef");
			dateFormat			= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			// konekcija
			try {
				// A missing driver class or a failed connection (for example, with the undef
				// defaults) is rethrown as BMException. The outer catch then wraps it again with
				// the same message.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser , dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}
	
			boolean imanesto = false;
	        //get a JAXBContext for our JAXB namespace
	        JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.obrazacjoppd1c" );

	        //creat default instance of ObjectFactory class
	        ObjectFactory objFactory = new ObjectFactory();

	        //call the createObrazacJOPPD() method
	        ObrazacJOPPD jo = objFactory.createObrazacJOPPD();
	    
			try {
				w_mozeminus = Fun.GetChk(con, w_poduzece, w_prghelp, 1, 0);
				
				// Auto-commit is turned off so that the work between here and commit() runs as one
				// transaction. On any failure, the catch below rolls it back and restores
				// auto-commit.
				con.setAutoCommit(false);

				// A false result means either no item rows or no header row exist for this company
				// and report number. Both cases are reported as a missing report.
				imanesto = KreirajXML(con,jo,objFactory,w_poduzece,w_redbr);
				
				if(!imanesto) {
					throw new BMException("JOPPD " + w_redbr + " ne postoji?");
				}
				
				// Must run after KreirajXML, because it relies on w_vrizvn, which KreirajXML sets
				// from the header row.
				XML2File(con,jo,jc,w_poduzece,w_redbr,w_outfile,w_vrizvn);

				con.commit();               
		    	con.setAutoCommit(true);

			} catch(ValidationException e){
				try { con.close(); } catch(Exception e1) {}
				e.printStackTrace();
			    // For JAXB validation failures, the message names the source file of the stack
			    // frame whose method is serializeBody, taken from the linked exception, followed
			    // by that exception's own message.
			    throw new BMException("[" + GetCause(e.getLinkedException(),"serializeBody") + "]\n" + e.getLinkedException().getMessage());

			} catch (Exception sqle) {
				try { con.rollback(); } catch(Exception e) {}
				try { con.setAutoCommit(true); } catch(Exception e) {}
				try {
					System.out.println("rollback");
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} catch (Exception e4) { }
				throw new BMException(sqle.getMessage());
			}
			
			try { con.close(); } catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch(ValidationException e){
			try { con.close(); } catch(Exception e1) {}
			e.printStackTrace();
		    throw new BMException("[" + GetCause(e.getLinkedException(),"serializeBody") + "]\n" + e.getLinkedException().getMessage());
			
		} catch (Exception e) {
			try { con.close(); } catch(Exception e1) {}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Walks the stack trace from the top and returns the file name of the first frame whose method
	 * name matches the given name exactly. It returns an empty string when no frame matches, and
	 * getFileName may itself return null when the frame has no file information.
	 */
	private String GetCause(Throwable ex,String what) {
		String res = "";
		
		StackTraceElement[] stk = ex.getStackTrace();
		for(int i=0;i<stk.length;i++) {
			if(stk[i].getMethodName().compareTo(what)==0) {
				res = stk[i].getFileName();
				break;
			}
		}
		return res;
	}

	/**
	 * Marshals the whole report into memory as one unformatted XML string, encodes it as UTF-8 and
	 * writes the bytes. The output path is derived from outfile rather than used as given.
	 */
	public void XML2File(Connection con, ObrazacJOPPD jo,JAXBContext jc,String poduzece,String redbr,String outfile,String vrizvn) throws Exception {
        //set Marshaller properties
        Marshaller m = jc.createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);

        //marshal the java object to XML
        StringWriter st = new StringWriter();
        m.marshal( jo, st );

        // snimi u xml file
        String string_xml = st.toString();
        // The bytes are written directly, so the file encoding is UTF-8 regardless of the platform
        // default.
        byte[] w_xml = string_xml.getBytes("UTF8");

        // zadnji znak prije ".xml" zamjenjuje se vrstom izvjesca
        int eidx = outfile.indexOf(".xml");
        // The character just before the first ".xml" is replaced by the report type. For outfile
        // "joppd1.xml" and vrizvn "2": eidx is 6, the substring(0,5) is "joppd", and the result is
        // "joppd2.xml". outfile must contain ".xml" at index 1 or later, otherwise substring
        // throws.
        FileOutputStream fx = new FileOutputStream(outfile.substring(0,eidx-1)+vrizvn+".xml");
        fx.write(w_xml);
        fx.close();
	}
	
	/**
	 * Fills jo in two passes: side B from the item rows, then side A from the header row plus the
	 * totals summed while building side B. It returns false, without touching jo, when either
	 * query finds nothing. It throws BMException as soon as any worker, submitter or payer OIB
	 * fails Fun.KontrolaOIB.
	 */
	private boolean KreirajXML(Connection con, ObrazacJOPPD jo,ObjectFactory objFactory,String poduzece,String redbr) throws Exception
    {
        // stavke JOPPD-a
        String strsql = "";

        // Item rows of the report. The left joins keep a row even when no matching worker or
        // municipality exists. Ordering by rbstavke makes the order of P elements follow the
        // stored item order.
        strsql = 
			"select "+
			"   t1.sifrad ,"+
			"   t2.oib    ,"+
			"   t2.prezime,"+
			"   t2.ime    ,"+
			"   t3.sifrs as opcinas,"+
			"   t4.sifrs as opcinar,"+
			"   t1.j_6_1  ,"+
			"   t1.j_6_2  ,"+
			"   t1.j_7_1  ,"+
			"   t1.j_7_2  ,"+
			"   t1.j_8    ,"+
			"   t1.j_9    ,"+
			"   t1.j_10   ,"+
			"   t1.j_10_0 ,"+
			"   t1.j_10_1 ,"+
			"   t1.j_10_2 ,"+
			"   t1.j_11   ,"+
			"   t1.j_12   ,"+
			"   t1.j_12_1 ,"+
			"   t1.j_12_2 ,"+
			"   t1.j_12_3 ,"+
			"   t1.j_12_4 ,"+
			"   t1.j_12_5 ,"+
			"   t1.j_12_6 ,"+
			"   t1.j_12_7 ,"+
			"   t1.j_12_8 ,"+
			"   t1.j_12_9 ,"+
			"   t1.j_13_1 ,"+
			"   t1.j_13_2 ,"+
			"   t1.j_13_3 ,"+
			"   t1.j_13_4 ,"+
			"   t1.j_13_5 ,"+
			"   t1.j_14_1 ,"+
			"   t1.j_14_2 ,"+
			"   t1.j_15_1 ,"+
			"   t1.j_15_2 ,"+
			"   t1.j_16_1 ,"+
			"   t1.j_16_2 ,"+
			"   t1.j_17   ,"+
			" "+
			"   t1.rbstavke"+
			" "+
			"from tjoppdru_sta t1 "+
			"left join tradniko t2 on "+
			"       t2.poduzece = t1.poduzece and "+
			"        t2.sifrad   = t1.sifrad "+
			" "+
			"      left join topcine t3 on "+
			"        t3.sifopc = t1.opcinas "+
			" "+
			"      left join topcine t4 on "+
			"        t4.sifopc = t1.opcinar "+
			" "+
			" where  "+
			" "+
			"    t1.poduzece= ? "+
			"   and t1.redbr   = ? "+
			" "+
			"order by "+
			" "+
			"         t1.rbstavke";

        // A scrollable result set is required, because the first row is read just to test for
        // emptiness and the cursor is then moved back with beforeFirst.
        PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt.setInt(1, Integer.parseInt(poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(redbr.trim()));
        ResultSet rs = stmt.executeQuery();

        boolean imase = rs.next();
        if(!imase) {
        	return false;
        }
        
        // Without rewinding, the while loop below would start at the second row and drop the first
        // item.
        rs.beforeFirst();
        
        String sqlg = "";
        // Header of the report, with the submitter OIB and payer OIB looked up through the two
        // partner joins. Only the first returned row is used.
        sqlg = 
			"select "+
			" "+
			"   t1.datumjoppd ,"+
			"   t1.oznakajoppd,"+
			"   t1.vrizvn     ,"+
			"   t1.sifpodizv  ,"+
			"   t1.sifpartp   ,"+
			"   t1.nazivp     ,"+
			"   t1.mjestop    ,"+
			"   t1.ulicap     ,"+
			"   t1.kbrp       ,"+
			"   t1.emailp     ,"+
			"   t1.sifparto   ,"+
			"   t1.nazivo     ,"+
			"   t1.mjestoo    ,"+
			"   t1.ulicao     ,"+
			"   t1.kbro       ,"+
			"   t1.emailo     ,"+
			"   t1.sasime     ,"+
			"   t1.sasprezime ,"+
			"   t1.a_9        ,"+
			"   t1.a_10_1     ,"+
			"   t1.a_10_2     ,"+
			"   t2.oib as oibp,"+
			"   t3.oib as oibo"+
			" "+
			"from tjoppdru_gla t1 "+
			" "+
			"left join tpartner t2 on "+
			"        t2.poduzece=t1.poduzece and "+
			"        t2.sifpart =t1.sifpartp "+
			" "+
			"      left join tpartner t3 on "+
			"        t3.poduzece=t1.poduzece and "+
			"        t3.sifpart =t1.sifparto "+
			" "+
			" where "+ 
			" "+
			"    t1.poduzece= ? "+
			"   and t1.redbr   = ? ";

        PreparedStatement stmtg = con.prepareStatement(sqlg);
        stmtg.setInt(1, Integer.parseInt(poduzece.trim()));
        stmtg.setInt(2, Integer.parseInt(redbr.trim()));
        ResultSet rsg = stmtg.executeQuery();

        boolean ig = rsg.next();
        if(!ig) {
        	return false;
        }
        
		// These totals are instance fields, so they are reset here to keep a second call from
		// adding onto the previous report's sums.
		A5_1				= 0;
		A5_11				= 0;
		A5_12				= 0;
		A5_2				= 0;
		A5_3				= 0;
		A5_4				= 0;
		A5_5				= 0;
		A5_6				= 0;
		A61_1				= 0;
		A61_2				= 0;
		A61_3				= 0;
		A61_4				= 0;
		A61_5				= 0;
		A61_6				= 0;
		A61_7				= 0;
		A62_1				= 0;
		A62_2				= 0;
		A62_3				= 0;
		A62_4				= 0;
		A62_5				= 0;
		A62_6				= 0;
		A63_1				= 0;
		A63_2				= 0;
		A63_3				= 0;
		A63_4				= 0;
		A63_5				= 0;
		A63_6				= 0;
		A63_7				= 0;
		A63_8				= 0;
		A63_9				= 0;
		A63_10				= 0;
		A63_11				= 0;
		A63_12				= 0;
		A64_1				= 0;
		A64_2				= 0;
		A64_3				= 0;
		A64_4				= 0;
		A7					= 0;
		A8					= 0;

		A9 = Fun.myGetDouble(rsg,"a_9");
		A10_1 = Fun.myGetInt(rsg,"a_10_1");
		A10_2 = Fun.myGetDouble(rsg,"a_10_2");
		
		w_sifpodizv = Fun.myGetInt(rsg,"sifpodizv");

		String sasime = Fun.myGetString(rsg,"sasime").trim();
		String sasprezime = Fun.myGetString(rsg,"sasprezime").trim();
		
		// The schema version here and the conformity string set below are fixed literals, so they
		// must be kept in step with the generated schema package.
		jo.setVerzijaSheme("1.1");

        // metapodaci
        Metapodaci meta = objFactory.createMetapodaci();

        // adresant
        SAdresantTemeljni adresant = objFactory.createSAdresantTemeljni();
        adresant.setValue("Ministarstvo Financija, Porezna uprava, Zagreb");
        meta.setAdresant(adresant);

        // autor
        SAutorTemeljni author = objFactory.createSAutorTemeljni();
        author.setValue(sasime+" "+sasprezime);
        author.setDc("http://purl.org/dc/elements/1.1/creator");
        meta.setAutor(author);
        
        // datum
        SDatumTemeljni sdatum = objFactory.createSDatumTemeljni();
        // The metadata date is the moment of generation, not the report date (which comes from
        // datumjoppd on side A).
        sdatum.setValue( Calendar.getInstance() );
        sdatum.setDc("http://purl.org/dc/elements/1.1/date");
        meta.setDatum(sdatum);

        // format
        SFormatTemeljni format = objFactory.createSFormatTemeljni();
        // Generated JAXB enum lookups such as this one throw IllegalArgumentException for any
        // string the schema does not list.
        format.setValue(TFormat.fromValue("text/xml"));
        format.setDc("http://purl.org/dc/elements/1.1/format");
        meta.setFormat(format);
        
        // identifikator
        UUID uuid = new UUID();
        SIdentifikatorTemeljni ident = objFactory.createSIdentifikatorTemeljni();
        // A fresh identifier is created on every run, so two runs for the same report produce
        // files that differ in this field.
        ident.setValue(uuid.toString());
        ident.setDc("http://purl.org/dc/elements/1.1/identifier");
        meta.setIdentifikator(ident);
        
        // jezik
        SJezikTemeljni jezik = objFactory.createSJezikTemeljni();
        jezik.setValue( TJezik.fromValue("hr-HR") );
        jezik.setDc("http://purl.org/dc/elements/1.1/language");
        meta.setJezik(jezik);
        
        // naslov
        SNaslovTemeljni naslov = objFactory.createSNaslovTemeljni();
        naslov.setValue("Izvješće o primicima, porezu na dohodak i prirezu te doprinosima za obvezna osiguranja");
        naslov.setDc("http://purl.org/dc/elements/1.1/title");
        meta.setNaslov(naslov);
        
        // tip
        STipTemeljni tip = objFactory.createSTipTemeljni();
        tip.setValue( TTip.fromValue("Elektronički obrazac") );
        tip.setDc("http://purl.org/dc/elements/1.1/type");
        meta.setTip(tip);

        // uskladjenost
        SUskladjenost uskladjen = objFactory.createSUskladjenost();
        uskladjen.setValue("ObrazacJOPPD-v1-1");
        uskladjen.setDc("http://purl.org/dc/terms/conformsTo");
        meta.setUskladjenost(uskladjen);

        jo.setMetapodaci(meta);

        SStranaB stranab = objFactory.createSStranaB();

        List prima = stranab.getPrimateljis();

        SPrimatelji telj = objFactory.createSPrimatelji();

        List rad = telj.getPS();

        int brrad = 0;
        String oibrad = "";
        // Maps each OIB already seen to a marker, so that brrad counts distinct persons while
        // brstav counts rows. For three rows where two share an OIB, brrad ends at 2 and brstav at
        // 3.
        HashMap oibs = new HashMap();
        
        int brstav = 0;

        while(rs.next()) {
        	brstav++;
        	SPrimatelji.P red = objFactory.createSPrimateljiP();
        	
			sifrad				= Fun.myGetInt(rs,"sifrad");
			j_6_1	            = Fun.myGetInt(rs,"j_6_1");
			j_6_2				= Fun.myGetInt(rs,"j_6_2");
			j_7_2				= Fun.myGetInt(rs,"j_7_2");
			j_9		            = Fun.myGetInt(rs,"j_9");
			j_10				= Fun.myGetDouble(rs,"j_10");
			j_10_0	            = Fun.myGetDouble(rs,"j_10_0");
			j_11	            = Fun.myGetDouble(rs,"j_11");
			j_12				= Fun.myGetDouble(rs,"j_12");
			j_12_1	            = Fun.myGetDouble(rs,"j_12_1");
			j_12_2	            = Fun.myGetDouble(rs,"j_12_2");
			j_12_3	            = Fun.myGetDouble(rs,"j_12_3");
			j_12_4	            = Fun.myGetDouble(rs,"j_12_4");
			j_12_5	            = Fun.myGetDouble(rs,"j_12_5");
			j_12_6	            = Fun.myGetDouble(rs,"j_12_6");
			j_12_7	            = Fun.myGetDouble(rs,"j_12_7");
			j_12_8	            = Fun.myGetDouble(rs,"j_12_8");
			j_12_9	            = Fun.myGetDouble(rs,"j_12_9");
			j_13_1	            = Fun.myGetDouble(rs,"j_13_1");
			j_13_2	            = Fun.myGetDouble(rs,"j_13_2");
			j_13_3	            = Fun.myGetDouble(rs,"j_13_3");
			j_13_4	            = Fun.myGetDouble(rs,"j_13_4");
			j_13_5	            = Fun.myGetDouble(rs,"j_13_5");
			j_14_1	            = Fun.myGetDouble(rs,"j_14_1");
			j_14_2	            = Fun.myGetDouble(rs,"j_14_2");
			j_15_1	            = Fun.myGetInt(rs,"j_15_1");
			j_15_2	            = Fun.myGetDouble(rs,"j_15_2");
			j_16_1	            = Fun.myGetInt(rs,"j_16_1");
			j_16_2	            = Fun.myGetDouble(rs,"j_16_2");
			j_17				= Fun.myGetDouble(rs,"j_17");

			// Re-read from the header on every iteration, but with the same value each time. It is
			// used after the loop to decide whether the payer block is attached.
			i_sifpodizv			= Fun.Str2Int(Fun.myGetString(rsg,"sifpodizv").trim());

			// 1
			red.setP1(Fun.myGetInt(rs,"rbstavke"));
			
			// 2
			int opcinas = Fun.myGetInt(rs,"opcinas");
			// A zero opcinas is sent as 99999 before formatting with pattern 00000. opcinar gets
			// no such substitution.
			red.setP2(RFormat.FormatInteger(opcinas==0 ? 99999 : opcinas , "00000"));

			// 3
			int opcinar = Fun.myGetInt(rs,"opcinar");
			red.setP3(RFormat.FormatInteger(opcinar , "00000"));

			// 4			
			String radoib = Fun.myGetString(rs,"oib").trim();
			// The distinct-person count is updated before the OIB check, but an invalid OIB aborts
			// the whole report anyway.
			oibrad = (String)oibs.get(radoib); 
			if(oibrad==null) {
				brrad++;  
				oibs.put(radoib,"1");
			}
			if(!Fun.KontrolaOIB(radoib)) {
				throw new BMException("Neispravan OIB za radnika " + sifrad +" (OIB="+radoib+") !!!");
			}
			
			red.setP4(radoib);
			
			// 5
			red.setP5(Fun.myGetString(rs, "ime").trim()+" "+Fun.myGetString(rs,"prezime").trim());
			
			// 6.1
			red.setP61(RFormat.FormatInteger(j_6_1,"0000"));
			
			// 6.2
			red.setP62(RFormat.FormatInteger(j_6_2,"0000"));
			
			// 7.1
			j_7_1	            = Fun.myGetInt(rs,"j_7_1");
			red.setP71(RFormat.FormatInteger(j_7_1,"0"));
			
			// 7.2
			red.setP72(RFormat.FormatInteger(j_7_2,"0"));
		
			// 8
			j_8		            = Fun.myGetInt(rs,"j_8");
			red.setP8(RFormat.FormatInteger(j_8,"0"));

			// 9
			red.setP9(RFormat.FormatInteger(j_9,"0"));

			// 10
			red.setP10((int)j_10);

			// 10_0
			red.setP100((int)j_10_0);

			// 10_1
			j_10_1			= Fun.myGetDate(rs,"j_10_1");
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(j_10_1);
			red.setP101(gc);
			
			// 10_2
			GregorianCalendar gc2			= new GregorianCalendar();
			j_10_2			= Fun.myGetDate(rs,"j_10_2");
			gc2.setTime(j_10_2);
			red.setP102(gc2);
			
			// 11
			red.setP11(new BigDecimal(j_11).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12
			red.setP12(new BigDecimal(j_12).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_1
			red.setP121(new BigDecimal(j_12_1).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_2
			red.setP122(new BigDecimal(j_12_2).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_3
			red.setP123(new BigDecimal(j_12_3).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_4
			red.setP124(new BigDecimal(j_12_4).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_5
			red.setP125(new BigDecimal(j_12_5).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_6
			red.setP126(new BigDecimal(j_12_6).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_7
			red.setP127(new BigDecimal(j_12_7).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_8
			red.setP128(new BigDecimal(j_12_8).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 12_9
			red.setP129(new BigDecimal(j_12_9).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 13_1
			red.setP131(new BigDecimal(j_13_1).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 13_2
			red.setP132(new BigDecimal(j_13_2).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 13_3
			red.setP133(new BigDecimal(j_13_3).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 13_4
			red.setP134(new BigDecimal(j_13_4).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 13_5
			red.setP135(new BigDecimal(j_13_5).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 14_1
			red.setP141(new BigDecimal(j_14_1).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 14_2
			red.setP142(new BigDecimal(j_14_2).setScale(2,BigDecimal.ROUND_HALF_UP));
	
			// 15_1
			j_15_1	            = Fun.myGetInt(rs,"j_15_1");
			String pq = RFormat.FormatInteger(j_15_1,"00");
			// A zero is sent as the single character "0" instead of the output of the two-digit
			// pattern.
			if(j_15_1==0) {
				pq = "0";
			}
			
			red.setP151(pq);
			
			// 15_2
			red.setP152(new BigDecimal(j_15_2).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 16_1
			j_16_1	            = Fun.myGetInt(rs,"j_16_1");
			red.setP161(RFormat.FormatInteger(j_16_1,"0"));
			
			// 16_2
			red.setP162(new BigDecimal(j_16_2).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// 17
			red.setP17(new BigDecimal(j_17).setScale(2,BigDecimal.ROUND_HALF_UP));
			
			// The row object is added to the list before the totals below are computed from the
			// same field values, so the row and the totals always come from one reading.
			rad.add(red);

			// predujam poreza (A5) iz 14.1 + 14.2
			if((j_6_1>=   1 && j_6_1<=  39) || j_6_1==  201 || j_6_1== 5103 ) {
				A5_11 += j_14_1+j_14_2;
				A5_1  += j_14_1+j_14_2;
			}

			if((j_6_1>= 101 && j_6_1<= 119) || j_6_1== 121 ) {
				A5_12 += j_14_1+j_14_2;
				A5_1  += j_14_1+j_14_2;
			}
			
			if((j_6_1>=1001 && j_6_1<=1009)) {
				A5_2 += j_14_1+j_14_2;
			}
			
			if((j_6_1>=2001 && j_6_1<=2009)) {
				A5_3 += j_14_1+j_14_2;
			}

			if(j_6_1>=3001 && j_6_1<=3009) {
				A5_4 += j_14_1+j_14_2;
			}

			if(j_6_1>= 4001 && j_6_1<= 4009 || j_6_1== 5501 ) {
				A5_5 += j_14_1+j_14_2;
			}
			
			// generacijska solidarnost (A6.1) iz 12.1
			if((j_6_1>= 1 && j_6_1<=   3 || 
				j_6_1>= 5 && j_6_1<=  10 || 
				j_6_1>= 21 && j_6_1<= 29 || 
				j_6_1>=5701 && j_6_1<=5799) && !( w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807 ) ) {
				
				A61_1  += j_12_1;
			}

			if(j_6_1== 201 || j_6_1== 4002) {
				A61_2  += j_12_1;
			}
			
			if(j_6_1>= 31 && j_6_1<=  39) {
				A61_3  += j_12_1;
			}

			if( (j_6_1>=5401 && j_6_1<=5403) || j_6_1==5608) {
				A61_4  += j_12_1;
			}
			
			if(j_6_1==5302 || j_6_1==5501 || j_6_1==5604 || j_6_1==5606 || j_6_1==5607 ) {
				A61_5  += j_12_1;
			}
			
			// Unlike the other A6.1 fields, A61_6 takes j_12_6 from every row whatever the j_6_1
			// value.
			A61_6  += j_12_6;		// 12.6 se uzima uvijek

			// kapitalizirana stednja (A6.2) iz 12.2
			if((j_6_1>= 1 && j_6_1<=   3 || 
				j_6_1>= 5 && j_6_1<=  10 || 
				j_6_1>= 21 && j_6_1<= 29 || 
				j_6_1>=5701 && j_6_1<=5799) && !( w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807 ) && j_6_2 != 5721) {
				// Compared with the A61_1 rule, rows with j_6_2 = 5721 are left out here. Their
				// j_12_2 is summed into A8 further down instead.
				A62_1  += j_12_2;
			}

			if(j_6_1== 201 || j_6_1== 4002) {
				A62_2  += j_12_2;
			}
			
			if(j_6_1>= 31 && j_6_1<=  39) {
				A62_3  += j_12_2;
			}
				
			if((j_6_1>=5101 && j_6_1<=5103) || (j_6_1>=5201 && j_6_1<=5299) || j_6_1== 5301 || (j_6_1>=5401 && j_6_1<=5403) || j_6_1== 5608 ) {
				A62_4  += j_12_2;
			}

			A62_5  += j_12_7;

			// zdravstveno osiguranje (A6.3) iz 12.3, 12.4 i 12.8
			if((j_6_1==   1 || j_6_1 == 5 || j_6_1 == 8 || j_6_1==9 || 
				j_6_1>= 21 && j_6_1<= 29 || 
				j_6_1>=5701 && j_6_1<=5799) && !( w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807 )) {

				A63_1  += j_12_3;
				A63_2  += j_12_4;
			}

			if(j_6_1>= 31 && j_6_1<=  39) {
				A63_3  += j_12_3;
				A63_4  += j_12_4;
			}
			
			if(j_6_1== 201 || j_6_1== 4002) {
				A63_5  += j_12_3;
			}
			
			if(j_6_1>=  1 && j_6_1<=  39 || 
					j_6_1>=5001 && j_6_1<=5009 || j_6_1==5402) {
				A63_6  += j_12_8;
			}

			if(j_6_1>= 101 && j_6_1<=  119) {
				A63_7  += j_12_3;
			}
			
			if( j_6_1==5401 || j_6_1==5403 || j_6_1==5601 || j_6_1==5602 || j_6_1==5603 || j_6_1==5605 || j_6_1==5608) {
				A63_8  += j_12_3;
			}

			if(j_6_1==5401 || j_6_1==5403 || j_6_1==5608) {
				A63_9  += j_12_4;
			}
			
			if(j_6_1==5302 || j_6_1==5501 || j_6_1==5604 || j_6_1==5606 || j_6_1==5607) {
				A63_10  += j_12_4;
			}

			// zaposljavanje (A6.4) iz 12.5
			if((j_6_1 == 32 || j_6_1 == 33) && (
			   j_6_2==   101 || j_6_2 == 102 || j_6_2 == 103)) {
				// Each row's j_12_5 lands in exactly one of A64_3, A64_1, or A64_4 (the latter for
				// the rows matched by the empty branch, which are summed at the end of the loop).
				A64_3  += j_12_5;
			} else if( w_sifpodizv == 2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807) { 
				// zbraja se u A64_4 ispod
			} else {
				A64_1  += j_12_5;
			}

			A7 += j_15_2;
			

			if(j_6_2==5721) {
				A8 += j_12_2;
			}
			
			// Rows matching this sifpodizv 2 and j_6_1/j_6_2 combination also put their j_12_1 to
			// j_12_5 amounts into the separate A61_7, A62_6, A63_11, A63_12 and A64_4 fields.
			if(w_sifpodizv==2 && j_6_1>=41 && j_6_1<=46 && j_6_2>=5801 && j_6_2<=5807) {
				A61_7 += j_12_1;
				A62_6 += j_12_2;
				A63_11 += j_12_3;
				A63_12 += j_12_4;
				A64_4 += j_12_5;
			}
			
        }

        prima.add(telj);
		
        jo.setStranaB(stranab);

        // Side A is built only after the loop, because its counts and sums come from the side-B
        // rows.
        SStranaA stranaa = objFactory.createSStranaA();
        
		i_vrizvn    = Fun.myGetInt(rsg,"vrizvn");
		// Stored in the field so that XML2File can use it for the output file name. The string
		// always comes from an int, so the BigInteger below can parse it.
		w_vrizvn	= ""+i_vrizvn;

		int sifpartp = Fun.myGetInt(rsg,"sifpartp");
		int sifparto = Fun.myGetInt(rsg,"sifparto");

		// 1
		GregorianCalendar di = new GregorianCalendar();
		di.setTime(Fun.myGetDate(rsg,"datumjoppd"));
		stranaa.setDatumIzvjesca(di);
		
		// 2
		int oznakaizv = Fun.myGetInt(rsg,"oznakajoppd");
        stranaa.setOznakaIzvjesca(RFormat.FormatInteger(oznakaizv , "00000"));

		// 3
        stranaa.setVrstaIzvjesca(new BigInteger(w_vrizvn));

		// 4
        SPodnositeljIzvjesca pod = objFactory.createSPodnositeljIzvjesca();		
        pod.setNaziv(Fun.myGetString(rsg,"nazivp").trim());
        SAdresa adrp = objFactory.createSAdresa();
		adrp.setMjesto(Fun.myGetString(rsg,"mjestop").trim());
		adrp.setUlica(Fun.myGetString(rsg,"ulicap").trim());
		adrp.setBroj(Fun.myGetString(rsg,"kbrp").trim());
		pod.setAdresa(adrp);
		pod.setEmail(Fun.myGetString(rsg,"emailp").trim());
		
		String oibp = Fun.myGetString(rsg,"oibp").trim();
		
		if(!Fun.KontrolaOIB(oibp)) {
			throw new BMException("Neispravan OIB za podnositelja " + sifpartp +" (OIB="+oibp+") !!!");
		}
		pod.setOIB(oibp);
		// The submitter label is the raw sifpodizv text from the header, trimmed.
		pod.setOznaka(Fun.myGetString(rsg,"sifpodizv").trim());
		stranaa.setPodnositeljIzvjesca(pod);
		
		// 5
        SObveznikPlacanja obv = objFactory.createSObveznikPlacanja();		
        obv.setNaziv(Fun.myGetString(rsg,"nazivo").trim());
        SAdresa adro = objFactory.createSAdresa();
		adro.setMjesto(Fun.myGetString(rsg,"mjestoo").trim());
		adro.setUlica(Fun.myGetString(rsg,"ulicao").trim());
		adro.setBroj(Fun.myGetString(rsg,"kbro").trim());
		obv.setAdresa(adro);
		obv.setEmail(Fun.myGetString(rsg,"emailo").trim());
		
		String oibo = Fun.myGetString(rsg,"oibo").trim();
		
		if(!Fun.KontrolaOIB(oibo)) {
			throw new BMException("Neispravan OIB za obveznika " + sifparto +" (OIB="+oibo+") !!!");
		}
		obv.setOIB(oibo);

		// The payer block and its OIB check are always done, so an invalid payer OIB aborts the
		// report even when sifpodizv is below 6 and the block is not written.
		if(i_sifpodizv>=6) {
			stranaa.setObveznikPlacanja(obv);
		}

		// 6
		stranaa.setBrojOsoba(new Integer(brrad+""));
			
		// 7
		stranaa.setBrojRedaka(new Long(brstav+""));

		// 8.1
        SPredujamPoreza predp = objFactory.createSPredujamPoreza();		
        predp.setP1(new BigDecimal(A5_1).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 8.2
        predp.setP11(new BigDecimal(A5_11).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 8.3
		predp.setP12(new BigDecimal(A5_12).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 8.4
		predp.setP2(new BigDecimal(A5_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 8.5
		predp.setP3(new BigDecimal(A5_3).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 8.6
		predp.setP4(new BigDecimal(A5_4).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 8.7
		predp.setP5(new BigDecimal(A5_5).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 8.8
		predp.setP6(new BigDecimal(A5_6).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		stranaa.setPredujamPoreza(predp);

		// 9
		SDoprinosi dopr = objFactory.createSDoprinosi();
		SGeneracijskaSolidarnost migen = objFactory.createSGeneracijskaSolidarnost();
		
		// 9.1.1
		migen.setP1(new BigDecimal(A61_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.1.2
		migen.setP2(new BigDecimal(A61_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.1.3
		migen.setP3(new BigDecimal(A61_3).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.1.4
		migen.setP4(new BigDecimal(A61_4).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.1.5
		migen.setP5(new BigDecimal(A61_5).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.1.6
		migen.setP6(new BigDecimal(A61_6).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.1.7
		migen.setP7(new BigDecimal(A61_7).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		dopr.setGeneracijskaSolidarnost(migen);
		
		// 9.2
		SKapitaliziranaStednja mikap = objFactory.createSKapitaliziranaStednja();
		
		// 9.2.1
		mikap.setP1(new BigDecimal(A62_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.2.2
		mikap.setP2(new BigDecimal(A62_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.2.3
		mikap.setP3(new BigDecimal(A62_3).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.2.4
		mikap.setP4(new BigDecimal(A62_4).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.2.5
		mikap.setP5(new BigDecimal(A62_5).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 9.2.6
		mikap.setP6(new BigDecimal(A62_6).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		dopr.setKapitaliziranaStednja(mikap);
		
		// 9.3
		SZdravstvenoOsiguranje zdrav = objFactory.createSZdravstvenoOsiguranje();

		zdrav.setP1(new BigDecimal(A63_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP2(new BigDecimal(A63_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP3(new BigDecimal(A63_3).setScale(2,BigDecimal.ROUND_HALF_UP));

		zdrav.setP4(new BigDecimal(A63_4).setScale(2,BigDecimal.ROUND_HALF_UP));

		zdrav.setP5(new BigDecimal(A63_5).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP6(new BigDecimal(A63_6).setScale(2,BigDecimal.ROUND_HALF_UP));

		zdrav.setP7(new BigDecimal(A63_7).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP8(new BigDecimal(A63_8).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP9(new BigDecimal(A63_9).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP10(new BigDecimal(A63_10).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		zdrav.setP11(new BigDecimal(A63_11).setScale(2,BigDecimal.ROUND_HALF_UP));

		zdrav.setP12(new BigDecimal(A63_12).setScale(2,BigDecimal.ROUND_HALF_UP));

		dopr.setZdravstvenoOsiguranje(zdrav);
		
		// 9.4
		SZaposljavanje zapo = objFactory.createSZaposljavanje();
		
		// 9.4.1
		zapo.setP1(new BigDecimal(A64_1).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.4.2
		zapo.setP2(new BigDecimal(A64_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 9.4.3
		if(A64_3!=0) {
			zapo.setP3(new BigDecimal(A64_3).setScale(2,BigDecimal.ROUND_HALF_UP));
		}
		
		// 9.4.4
		if(A64_4!=0) {
			zapo.setP4(new BigDecimal(A64_4).setScale(2,BigDecimal.ROUND_HALF_UP));
		}
		
		dopr.setZaposljavanje(zapo);

		stranaa.setDoprinosi(dopr);
		
		// 10
		stranaa.setIsplaceniNeoporeziviPrimici(new BigDecimal(A7).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 11
		stranaa.setKamataMO2(new BigDecimal(A8).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		// 12
		stranaa.setUkupniNeoporeziviPrimici(new BigDecimal(A9).setScale(2,BigDecimal.ROUND_HALF_UP));

		// 13
		SNaknadaZaposljavanjeInvalida invalid = objFactory.createSNaknadaZaposljavanjeInvalida();
		
		// 13.1
		if(A10_1!=0) {
			invalid.setP1(new Integer(((int) A10_1)+""));
		}
		
		// 13.2
		if(A10_2!=0) {
			invalid.setP2(new BigDecimal(A10_2).setScale(2,BigDecimal.ROUND_HALF_UP));
		}
		
		stranaa.setNaknadaZaposljavanjeInvalida(invalid);
		
		// 14
		SIzvjesceSastavio sas = objFactory.createSIzvjesceSastavio();

		// 14.1
		sas.setIme(sasime);
		
		// 14.2
		sas.setPrezime(sasprezime);

		stranaa.setIzvjesceSastavio(sas);
		
		jo.setStranaA(stranaa);

		// The statements are closed only on this success path.
		rsg.close();
		stmtg.close();
		
		rs.close();
		stmt.close();

		return true;
	}
}
