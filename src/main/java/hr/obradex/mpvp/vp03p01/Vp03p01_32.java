/*
 * Renders one or more issue/invoice documents from a JDBC database into a single A4 PDF with the
 * com.lowagie iText library, then passes the file path to Fun.run. The constructor does all the
 * work: it loads settings through IniXml, opens the connection, picks a temp PDF name, loads logo
 * and control settings, opens the Document and calls Report0. Report0 runs Report1 once per
 * document number in an inclusive range. Report1 reads a header row and line rows, prints the page
 * head through PageHead (or the reduced PageHead2), and writes rows through the pisi_red_*
 * helpers. Those helpers add into instance fields (k1_*, kk_*, porezi), which Report1 then prints
 * as totals, a VAT breakdown, the amount in words and a signature. Nearly all state is shared
 * through fields, so call order matters: read_chk must run before the line query is built, and
 * PageHead must run before the grand total, which parses the ddd_datpri that PageHead sets.
 */
package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.vp04p03.Vp04p03_komentarVg;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Izdatnica
 * 
 */

public class Vp03p01_32	{
	
	/**
	 * iText document that every rendering method adds to; it is created and opened in the
	 * constructor and must be open before Report0 runs, because adding content to an unopened
	 * Document fails.
	 */
	Document document = null;

	/**
	 * Writer bound to the document and the output file; rendering methods use it for fitsPage
	 * checks before adding a table, and PageHead uses it for absolute drawing of the logo.
	 */
	PdfWriter writer;
	//  se definira u INI.xml
	public String databaseDirectory="";
	/**
	 * Output path; first built from pdfDirectory, the prefix and args[7], then replaced by the
	 * canonical path of a uniquely named temp file when that file can be created.
	 */
	public  	String  sNameOfPdf="";			
	public  	String	acrobatpath = ""; 
	public  	String	pdfDirectory = ""; 
	/**
	 * The four connection settings come from IniXml with "N/A" as the fallback and are passed
	 * unchanged to Class.forName and DriverManager.getConnection.
	 */
	public  	String	dbDriver = ""; 	
	public  	String	dbUrl = ""; 	
	public  	String	dbUser = ""; 
	public  	String	dbPassword = ""; 
	/**
	 * Logo settings hold INI values first and are overwritten by citaj_logo from the tlogo row
	 * when one exists; PageHead parses the four size/position strings as floats, and the
	 * constructor parses logoOfset into F_logoOfset.
	 */
	public		String	logoFile =	"";
	public		String	logoX =	"";
	public		String	logoY =	"";
	public		String	logoposX =	"";
	public		String	logoposY =	"";
	public		String	logoOfset =	"";
	/**
	 * Font file passed to BaseFont.createFont with Cp1250 encoding and embedding on, in every
	 * method that draws text except the page-event footer.
	 */
	public		String	fontpath="";
	public		String	potpisfontpath="";
	/**
	 * Flags set by read_chk purely by row position in tchk: the nth row's fifth column goes to the
	 * nth field in this declaration order, from tip_racuna_1 through w_desni_prozor.
	 */
	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	int Pdv_broj_na2 = 0;
	/**
	 * Defaults to 1, so the IBAN line is printed in the page head unless the seventh tchk row sets
	 * it otherwise.
	 */
	int dali_ziro    = 1;
	/**
	 * When 1, the line query keeps rows whose kolizl is 0; otherwise Report1 adds a kolizl <> 0
	 * condition.
	 */
	int dali_kolicina_0    = 0;
	int dali_komentar    = 0;
	int dali_rabat    = 0;
	/**
	 * When 1 and the header's sifpart differs from vlapart, PageHead prints the business-unit
	 * block built from the w1_* fields.
	 */
	int dali_pm    = 0;
	int dali_csifart = 0;
	/**
	 * Parsed once in the constructor from logoOfset; getTableNaslov uses it as its default offset,
	 * and PageHead2 places its first rule at this value plus 60.
	 */
	public float F_logoOfset;
	/**
	 * Single connection opened by the constructor and used by every query method; it is closed
	 * only after document.close(), so all rendering must finish first.
	 */
	public Connection con;
	/**
	 * Prefix for the temp PDF name; File.createTempFile needs a prefix of at least three
	 * characters, which this value meets.
	 */
	public   	String	naziv_cjenika       = "Izd_Rac_"; 
	//  parametri 
	public String  w_poduzece           = "0";
	public String  w_nivo               = "0";
	public String  w_skladiste          = "0";
	public String  w_trgovina           = "0";
	public String  w_godina             = "0";
	public String  w_status             = "0";
	
	public String  w_operater	     ="";
	public String  w_sifskla		 ="";
	/**
	 * Start of the document-number range; Report0 overwrites it with each number in turn, so after
	 * the constructor it holds the last number printed.
	 */
	public String  w_brojizd		 ="";
	public String  w_brojizddo		 ="";
	/**
	 * Chooses the line filter in Report1 ("5" filters on brojfak instead of brojizd), the document
	 * title in PageHead and whether the R-1/R-2 mark is blanked ("2" or "4").
	 */
	public String  w_tipizda		 ="";
	public int 		w_tipiz = 0;
	// podaci o poslovnoj jedinici partnera (sifpart)
	public String w1_nazpart1        = "";
	public String w1_nazpart2        = "";
	public String w1_ulpart          = "";
	public String w1_opcina          = "";
	public String w1_zirorac         = "";
	public String w1_pdv             = "";
	public int    w1_tipira          = 0;
	
	/**
	 * Filled by citaj_partnera; the most recent call wins, so in PageHead these hold the issuer
	 * first, then sifpart, and finally vlapart.
	 */
	public String w_nazpart1         = "";
	public String w_nazpart2         = "";
	public String w_ulpart           = "";
	public String w_opcina           = "";
	public String w_zirorac          = "";
	public String w_pdv              = "";
	public int    w_tipira           = 0;
	public String w_nazmje           = "";
	public String w_naztrg           = "";
	public String w_nazskla           = "";
	public String w_nazobracpp       = "";
	public String w_nazprom          = "";
    /**
     * Set by citaj_vrprom from the header's sifprom; non-zero switches the grand-total label in
     * Report1 from "Ukupno za platiti" to "Avansno plaćeno".
     */
    public int    w_avans            = 0;
//	varijable za iznose i kolicine,
	public Double  w_kolicina              = new Double(0.0);
	public Double  w_vpcije                = new Double(0.0);
	public Double  w_vpvrije               = new Double(0.0);
	public Double  w_rabvrije              = new Double(0.0);
	public Double  w_porez                 = new Double(0.0);
	public Double  w_porvrije              = new Double(0.0);
	public Double  w_zanaplatu             = new Double(0.0);
	public Double  w_pet                   = new Double(0.0);
	public Double  w_zavtro1                = new Double(0.0);
	public Double  w_zavtro2                = new Double(0.0);
	public Double  w_zavtro3                = new Double(0.0);
	/**
	 * Values of the line currently being processed; pisi_red_sifrogr0 zeroes them at its end so a
	 * later line cannot inherit a value from a column that failed to read.
	 */
	public double  k_kolicina			    = 0;
	public double  k_vpcije				    = 0;
	public double  k_vpvrije			    = 0;
	public double  k_rabvrije			    = 0;
	public double  k_porez				    = 0;
	public double  k_porvrije			    = 0;
	public double  k_zanaplatu			    = 0;
	public double  k_pet			        = 0;
	
	/**
	 * Subtotal of the open article group, added in Report1's grouped branch and printed and zeroed
	 * by pisi_red_sifrogr3; kk_porez holds the rate of the last line added, not a sum.
	 */
	public double  kk_vpvrije			    = 0;
	public double  kk_porez				    = 0;
	public double  kk_porvrije			    = 0;
	public double  kk_zanaplatu			    = 0;
	
	/**
	 * Totals of the current document, reset by Report0 before each Report1; only lines whose
	 * ambalaza is R, r or U are added, so the printed total can differ from the sum of printed
	 * rows.
	 */
	public double  k1_kolicina			    = 0;
	public double  k1_vpcije				= 0;
	public double  k1_vpvrije			    = 0;
	public double  k1_rabvrije			    = 0;
	public double  k1_porez				    = 0;
	public double  k1_porvrije			    = 0;
	public double  k1_porvrije0			    = 0;
	public double  k1_porvrije10		    = 0;
	public double  k1_porvrije22		    = 0;
	public double  k1_zanaplatu			    = 0;
	public double  k1_osnovica0				= 0;
	public double  k1_osnovica10		    = 0;
	public double  k1_osnovica22		    = 0;
	/**
	 * Sum of pet multiplied by quantity over the counted lines; when non-zero it is printed as a
	 * separate charge and added into the grand total and the amount in words.
	 */
	public double  k1_pet			        = 0;
	
	
	public double  k_zavtro				    = 0;
	public double  k_zavtro1			    = 0;
	public double  k_zavtro2			    = 0;
	public double  k_zavtro3			    = 0;

	//  podaci o filanju papira
	   public String w_glava            = "";
	   public int    w_daliglava        = 0 ;
       public String w_prije            = "";
       public String w_poslije          = "";
	   public String w_zag              = "";
	   public int    w_daliprije        = 0;
	   public int    w_daliposlije      = 0;
	   public int    w_dalizag          = 0;
	// -------------------------------------------
	public String  k_ozrab			    = "";
	public String  k_oztros1		    = "";
	public String  k_oztros2		    = "";
	public String  k_oztros3		    = "";
	
	/**
	 * Read from tcheck (POMAK) in Report1; it is used as the margin in every fitsPage check and
	 * also raises the footer text in MyPageEvents by the same number of points.
	 */
	public int pomak_strane = 0;

	public String w_naziv_dokumenta = "RAČUN";
	
	/**
	 * Read from tchk; when 1 it swaps the sides of the date block (from right to left) and the
	 * partner block (from left to right) in PageHead.
	 */
	public int w_desni_prozor = 0;
    public String  w_pozivnabroj = "partner-račN";
	
	
	
	/**
	 * Shared loop counter: getPorezi leaves it at 30, and Report0 and Report1 each reset it to 0
	 * in their loops, so no loop relies on the value another left behind.
	 */
	public int wbrojac = 0;
	public int ppppp = 0;
	
	public int i = 0; 
	public double pom_calc = 0; 
	
	/**
	 * Text printed at the end of each document; citaj_potpis replaces it with the tkomentar value
	 * when that row exists, otherwise the previous value stays.
	 */
	public String tractxt_potpis = "Podpis";
	

	/**
	 * Running row number printed in the first column; it is incremented for each line or group row
	 * and is not reset between documents, so numbering continues across a range.
	 */
	public int w_broj_stavke = 0;
	
	/**
	 * Article-group code of the rows being processed; 0 means lines are printed one by one, any
	 * other value means lines are summed into one group row.
	 */
	public int w_sifrogr3 = 0;
	/**
	 * Number of the document whose heading row was last printed; 0 means none yet. A change in
	 * brojizd while reading rows triggers a new heading row.
	 */
	public int w1_brojizd = 0;
	public String w_nazrogr3 = "";
	
	public int w_ofset = -10;
	
	
	/**
	 * Tax table indexed by the integer VAT rate: column 0 the rate, 1 a label, 2 the base, 3 the
	 * tax and 4 a further zeroed Double. getPorezi fills rows 0 to 29, and Report1 prints only
	 * those rows.
	 */
	Object[][] porezi;
	
	public String w_ziro_gla = "";
		
	/**
	 * Set from Fun.GetCheck (KONTROLA); when 1, PageHead prints only the reduced head (PageHead2)
	 * unless the header row's zki is "1".
	 */
	public int w_dali_kontrola = 0;

	/**
	 * datizd string of the header row last read by PageHead; Report1 cuts it by position (year
	 * 0-4, month 5-7, day from 8), so it must be at least ten characters in year-month-day order.
	 */
	public String ddd_datpri ="";	
			

	/**
	 * Expects at least eleven arguments: company, level, warehouse, shop, year, status, operator,
	 * warehouse code, first number, document type, last number. A shorter array throws before any
	 * setting is read.
	 */
	public Vp03p01_32 (String[] args)	{
		w_poduzece	= args[0];
		w_nivo		= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina	= args[4];
		w_status	= args[5];
        w_operater	= args[6];	
        w_sifskla	= args[7];		
        w_brojizd	= args[8];
        w_tipizda	= args[9];
        w_brojizddo	= args[10];
	//*****************************************************************************
	//  definira izlazne parametre
		//*****************************************************************************
		try	{

			// Loads the settings into IniXml.opcije; a failure is only printed, after which every
			// get below returns its "N/A" fallback.
			IniXml.IniXml();
		}
		catch (Exception ep) { 
			ep.printStackTrace() ;
				}
		databaseDirectory	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath			= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl				= IniXml.opcije.get("dbUrl","N/A");
		dbUser				= IniXml.opcije.get("dbUser","N/A");
		dbPassword			= IniXml.opcije.get("dbPassword","N/A");
		fontpath			= IniXml.opcije.get("fontpath","N/A");
		potpisfontpath		= IniXml.opcije.get("potpisfontpath","N/A");

		//*****************************************************************************
		//  dohvat podataka iz BAZE
		//*****************************************************************************
		try	{
	
			// Load driver and create connection
			String databaseDriverName   = dbDriver;			  // npr. COM.ibm.db2.jdbc.net.DB2Driver
				
			// Loads the JDBC driver by class name before asking DriverManager for a connection;
			// any failure leaves con null and later queries fail inside their own catch blocks.
			Class.forName(databaseDriverName).newInstance();   
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		  }  
		catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
				}
		   
		// definira nove parametre
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		  try {
			  // Creates an empty, uniquely named file (prefix + random part + ".pdf") in
			  // pdfDirectory, so repeated runs do not overwrite each other; if this fails, the
			  // earlier name built from args[7] is kept.
			  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			  sNameOfPdf = pdffile1.getCanonicalPath();
		  } catch (Exception e) {
			  e.printStackTrace();
			  System.out.println(e.getMessage());
		  }
		
		
		//  dodana podrska za logo
		logoFile		= IniXml.opcije.get("logoFile","N/A");
		logoX			= IniXml.opcije.get("logoX","N/A");
		logoY			= IniXml.opcije.get("logoY","N/A");
		logoposX		= IniXml.opcije.get("logoposX","N/A");
		logoposY		= IniXml.opcije.get("logoposY","N/A");
		logoOfset		= IniXml.opcije.get("logoOfset","N/A");
		
		citaj_logo(); 
		
		
		
 		//*****************************************************************************
 		try {
 			// Any failure, including a missing value or a non-number, leaves w_dali_kontrola at 0,
 			// so the full page head is printed.
 			w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));
 		} catch (Exception e) { };
   		//*****************************************************************************

		
	 	
        F_logoOfset = Float.parseFloat(logoOfset);
		//*****************************************************************************
		try	{				// then you can make the document
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document( PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			// With a == b (a single document) the footer events are registered; for a range, pages
			// get no footer lines, page numbers or page total.
			int a = Integer.parseInt(w_brojizd);
			int b = Integer.parseInt(w_brojizddo);
			// it works in MyPageEvents class
			if (a == b) {
				MyPageEvents	events01 = new MyPageEvents ();
							      	writer.setPageEvent(events01);
			
			}
	
		  			// Metadata must be set before document.open(), because iText writes the info
		  			// entries when the document opens.
		  			document.addAuthor("Acme Soft");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01_32"));
			document.open();
			
			
			//******************************************
			// glavna metoda za stvaranje strane !!
			//******************************************
			Report0(args);
			//----------------------------------------------
			document.close();
			//*****************************************************************************
			//  zatvori konekciju sa bazom
			try	{

				   // Closed only after document.close(), because Report0 and everything it calls
				   // query through this connection.
				   con.close();
				  }  
				catch (Exception e) {
						e.printStackTrace();
						System.out.println(e.getMessage());
						}

			// otvaranje kreiranog PDF-a
			String ppp[]=new String[1];
			// The file is handed to Fun.run only when creation and rendering reached this point;
			// an exception thrown earlier in this try skips it.
			ppp[0] = 	sNameOfPdf;
			Fun.run(ppp);

		 }
		 catch (Exception e)
		 {
		  // Catches failures from writer setup, the range parsing and Report0; the stack trace is
		  // printed and no file is handed to Fun.run.
		  e.printStackTrace();
		 }	

			}   // Vp03p01_32 main

  		//*****************************************************************************
		private void Report0 (String[] args)				{
			//*****************************************************************************
			try	{			

			    // Fresh tax table whose rows the loop below zeroes before each document; Report1
			    // still builds its own table into the field porezi.
			    Object[][] porezi = getPorezi ();
			       
			    // The range is inclusive: with 100 and 102, the loop runs for 100, 101 and 102,
			    // and each document ends with newPage so the next starts on a fresh page. If the
			    // first number is greater than the second, nothing is printed.
			    int i1 = Integer.parseInt(w_brojizd);
			    int i2 = Integer.parseInt(w_brojizddo);

			    int j = 0;
			    for ( j = i1 ; j < i2+1; j++) {
			    	// Both copies are updated because Report1 binds w_brojizd into the line query
			    	// and PageHead prints args[8] as the document number in the title.
			    	w_brojizd = j + "";
			    	args[8] = j + "";
					for ( i = 0 ; i < porezi.length; i++) {
						porezi[i][2] =  new Double(0.0);	
						porezi[i][3] =  new Double(0.0);	
						porezi[i][4] =  new Double(0.0);	
					}	
					// Per-line and per-document totals are zeroed before each document so totals
					// from the previous number do not carry over; the kk_* group subtotals are
					// zeroed by pisi_red_sifrogr3 instead.
					k_kolicina      	    = 0;
					k_vpcije		 	    = 0;
					k_vpvrije		 	    = 0;
					k_rabvrije		 	    = 0;
					k_porez 		 	    = 0;
					k_porvrije		 	    = 0;
					k_zanaplatu		 	    = 0;

					k1_kolicina      	    = 0;
					k1_vpcije		 	    = 0;
					k1_vpvrije		 	    = 0;
					k1_rabvrije		 	    = 0;
					k1_porez 		 	    = 0;
					k1_porvrije		 	    = 0;
					k1_porvrije0		 	    = 0;
					k1_porvrije10		 	   = 0;
					k1_porvrije22		 	   = 0;
					
					k1_zanaplatu		 	   = 0;
					k1_pet			 	   = 0;
					k1_osnovica0			   = 0;
					k1_osnovica10		  = 0;
					k1_osnovica22		  = 0;
					// iText adds no blank page when newPage is called on a page that is still
					// empty, so only a document that produced content forces the break.
					Report1 (args);
					document.newPage();

			    }
		 }   // try
		 catch (Exception e)
		 {
		  e.printStackTrace();
		 }
		
			
		}	  // Report 0  
	 	//*****************************************************************************
			
		//*****************************************************************************
		private void Report1 (String[] args)				{
		//*****************************************************************************
		try	{
			 
				/*
			 * postavlja pomak strane
			 */	
				try	{
				   // The page margin comes from the company's tcheck row (Vp03p01/POMAK); a
				   // missing or non-numeric value gives 0.
				   pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Vp03p01","POMAK").trim());
				   }
				  catch (Exception sqle){
					   pomak_strane = 0;
					}

				// Must run before w_nula below, because it sets dali_kolicina_0, and before
				// PageHead, which reads dali_ziro, Pdv_broj_na2, dali_komentar, dali_pm and
				// w_desni_prozor.
				read_chk();
			/*
			 * FILANJE 
			 */	
				try	{
					ResultSet rs2 = null;
					
					  // Only the first row is used; a non-numeric flag column throws, the
					  // exception is printed, and the flags not yet read keep their earlier
					  // values.
					  rs2 = FunRacun.citaj_traccfg(con, Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
					  if (rs2.next()) {
						  w_prije		= rs2.getString("prije".trim());   
						  w_poslije		= rs2.getString("poslije".trim());  
						  w_zag    		= rs2.getString("zag".trim());
						   
						  w_daliprije	= Integer.parseInt(rs2.getString("daliprije".trim()));   
						  w_daliposlije	= Integer.parseInt(rs2.getString("daliposlije".trim()));  
						  w_dalizag    	= Integer.parseInt(rs2.getString("dalizag".trim()));
						  	
					   }
					  rs2.close();
					   }
					  catch (Exception sqle){
					  sqle.printStackTrace();
					  System.out.println(sqle.getMessage());
				        }
				
				//*****************************************************************************
				//  dohvat podataka o glavi kompanije
				//*****************************************************************************
				try	{
					// Reads the issuer heading text for company and warehouse; without a row,
					// w_daliglava and w_glava keep their previous values, so PageHead falls back
					// to the logo when none was ever set.
					String sql = "select *  " +
					                   "  from tracgla "+
								" where poduzece = ? " +
								" and   oj       = ? " ;  
				    PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1, w_poduzece.trim());
				    stmt_read.setString(2, w_skladiste.trim());
				    ResultSet rs = stmt_read.executeQuery();
				
					if (rs.next())    
					{  
						w_daliglava  = Integer.parseInt(rs.getString("daliglava".trim()));   
						w_glava   	= rs.getString("glava");
					}
					rs.close();
					stmt_read.close();
				
				     }   
				    catch (Exception sqle)
			   		   {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				    	}
				//*****************************************************************************
				/*
			 * deklarira tip fonta
			 */	
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
				Font 	 cour8     = new Font(wtimes, 8,  Font.BOLD);
				Font 	 cour10     = new Font(wtimes, 10,  Font.NORMAL);
				Font 	 cour10b    = new Font(wtimes, 12,   Font.BOLD);
				
				
				// Fresh tax table for this document; both line paths add bases and tax into rows
				// picked by the line's rate.
				porezi = getPorezi ();
				
				
				// filter po broju fakture ili broju izdatnice
				String w_filter = " ";
				// For type "5" the same bound value w_brojizd is matched against brojfak, so every
				// issue document carrying that invoice number is read; their rows differ in
				// brojizd, which drives the heading logic in the loop.
				if (w_tipizda.compareTo("5") == 0) {
					w_filter = " and   t1.brojfak    = ? "  ;
				} else {
					w_filter = " and   t1.brojizd     = ? "  ;
				}
				

				
				// Lines with zero quantity are left out unless dali_kolicina_0 is 1, in which case
				// the condition is dropped entirely.
				String w_nula = " and   t2.kolizl <> 0  "; 
				if (dali_kolicina_0 == 1) {
				w_nula = "";}
				
				
				// Joins header (t1), lines (t2) and articles (t3), with a left join to the group
				// names (t4) so lines whose article has no group row still appear. Sorting by
				// brojizd, then sifrogr3 descending, keeps each document's rows together and puts
				// rows of one group next to each other.
				String sql =
					 "select t1.poduzece   ,"+
					 "       t1.brojizd    ,"+
					 "       t1.godizd     ,"+
					 "       t1.datizd 	   ,"+
					 "       t1.sifpart    ,"+
					 "       t1.vlapart    ,"+
					 "       t1.sifprom    ,"+
					 "       t1.datfak 	   ,"+
					 "       t1.brojfak    ,"+
					 "       t1.sifskla    ,"+
					 "       t1.statusdo   ,"+
					 "       t1.obracpp    ,"+
					 "       t1.tippart    ,"+
					 "       t1.siftipk    ,"+
					 "       t1.rabgla 	   ,"+
					 "       t1.tipizda    ,"+
					 "       t1.punidat    ,"+
					 "       t1.sysdat 	   ,"+
					 "       t1.datobr 	   ,"+
					 "       t1.kamion 	   ,"+
					 "       t1.autom 	   ,"+
					 "       t1.rokdvo 	   ,"+
					 "       t1.nacotp 	   ,"+
					 "       t1.izdat 	   ,"+
					 "       t1.komentar   ,"+
					 "       t1.sifval 	   ,"+
					 "       t1.siftrg 	   ,"+
					 "       t1.bropri 	   ,"+
					 "       t1.broobr 	   ,"+
					 "       t1.zki 	   ,"+
					 "       t2.brstaiz    ,"+
					 "       t2.sifart 	   ,"+
					 "       t2.kolizl 	   ,"+
					 "       t2.vpmarz 	   ,"+
					 "       t2.vpcije 	   ,"+
					 "       t2.vtroizvo   ,"+
					 "       t2.vporez1    ,"+
					 "       t2.vporez2    ,"+
					 "       t2.vporez3    ,"+
					 "       t2.stopapos   ,"+
					 "       t2.stopafix   ,"+
					 "       t2.sifpor 	   ,"+
					 "       t2.vrabat 	   ,"+
					 "       t2.rabsta     ,"+
					 "       t2.nazart     ,"+
					 "       t2.jm 	       ,"+
					 "       t2.broobr 	   ,"+
					 "       t2.tip 	   ,"+
					 
					 "       t3.ambalaza   ,"+
					 "       t2.pet        ,"+
					 "       t3.sifrogr3   ,"+
					 "       t4.nazrogr       "+

					 " from tizdgla_vp t1 ,"+
					      " tizdsta_vp t2"+
					      ", tartikli t3 "+
					      " left join trobgrup t4 "+
					      " on      t4.poduzece    = t3.poduzece "+
					      "   and  t3.sifrogr3    = t4.sifrogr "+
					 " where t1.poduzece    = ? " +
					 " and   t2.poduzece    = ? " +
					 " and   t3.poduzece    = ? " +
					 " and   t1.sifskla     = ? "  +
					 " and   t2.sifskla     = ? " + w_nula +
					 " and   t1.godizd      = ? " +
					 " and   t2.godizd      = ? " +
					 " and   t1.brojizd     = t2.brojizd "+
					 " and   t2.sifart      = t3.sifart  " +
					 w_filter + 
					 " order by  poduzece,godizd,brojizd,sifrogr3 desc ";
				
				
				Fun.MyDebug (sql);			   
				
				// Two statements run the same query: rs is read forward for the lines, while rs1
				// is scroll-insensitive because PageHead moves it with next() and falls back with
				// previous(), which a forward-only result set would reject.
				PreparedStatement stmt  = con.prepareStatement(sql);
				PreparedStatement stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				// Order follows the placeholders: three company keys, two warehouse codes, two
				// years, then the value for the brojizd or brojfak filter.
				String[] params = { w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
						w_sifskla.trim(), w_sifskla.trim(), w_godina.trim(), w_godina.trim(),
						w_brojizd.trim() };
				for (int p = 0; p < params.length; p++) {
					stmt.setString(p + 1, params[p]);
					stmt1.setString(p + 1, params[p]);
				}
				ResultSet rs    = null;
				ResultSet rs1   = null;
				
				rs  = stmt.executeQuery();
				rs1 = stmt1.executeQuery();
				/* kreira prvu stranu */	
				PageHead (args,rs1);
				
				
				// Amount format with grouping and exactly two decimals, used for every money
				// column in the totals.
				DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
				Table   datatable = getTable();
				Cell c=new Cell(new Phrase(" ", cour10));
				Cell cell=c; 
				
				// Row loop as a small state machine: print a document heading when brojizd
				// changes, close the open group row when the group code changes, then print the
				// line (group 0) or add it into the group subtotal (any other group).
				while (rs.next()) {  
					
					// First row: print the document heading and take this row's group code as the
					// current group, so the group check below does not emit an empty group row.
					if (w1_brojizd == 0) {
						w1_brojizd   = Fun.myGetInt (rs,"brojizd");
						pisi_red_izdatnica (args, rs, rs1);
						
						try	{
							w_sifrogr3  = Fun.myGetInt (rs,"sifrogr3");
					
						 }
						 catch (Exception sqle)
						   {
							 w_sifrogr3 = 0;
						   }
						
					}
					
					// A later document number in the same result (possible with the brojfak
					// filter) first closes the open group of the previous document, then prints
					// the new heading and starts from this row's group.
					if (w1_brojizd != Fun.myGetInt (rs,"brojizd")) {
					
					     
						if (w_sifrogr3 != 0) {
							pisi_red_sifrogr3 (args, rs, rs1);
						}
					
						w1_brojizd   = Fun.myGetInt (rs,"brojizd");
						pisi_red_izdatnica (args, rs, rs1);
				     
						
						try	{
							w_sifrogr3  = Fun.myGetInt (rs,"sifrogr3");
					
						 }
						 catch (Exception sqle)
						   {
							 w_sifrogr3 = 0;
							}
					}			
					datatable = getTable();	
					//	***************************************************************/
					//  Ak se promijenila sifra robne grupe 
					//***********************************************************/
					

				  if (w_sifrogr3 !=  Fun.myGetInt (rs,"sifrogr3")) {
					  pisi_red_sifrogr3 (args, rs, rs1);
				  }
			
				   //***************************************************************/
				  //**
				  //**  Ak nije rječ o grupiranim stavkama 
				  //**
				  //***********************************************************/
				  if (w_sifrogr3 == 0) { 
					  
				  	//*********************************************
				    pisi_red_sifrogr0 (args, rs, rs1);
				  } else     {
					  //*********************************************
					//**** ...............................
					//**** OVDJE JE VELIKO GRUPIRANJE 
					//**** ...............................
					  try {  // kolicina
							// Grouped line: values are computed exactly as for a printed line, but
							// only added into the kk_* subtotal and, when counted, into the
							// totals; no row is printed for it here.
							w_kolicina  = new Double(rs.getDouble("kolizl"));
							k_kolicina  = rs.getDouble("kolizl");
								
							} catch (Exception sqle){
								w_kolicina  = new Double(0);
								k_kolicina  = 0;
							}
					        try {  // vpcije
								w_vpcije  = new Double(rs.getDouble("vpcije"));
								k_vpcije  = rs.getDouble("vpcije");
									
								} catch (Exception sqle){
									w_vpcije  = new Double(0);
									k_vpcije  = 0;
								}
        
							double pom = 0;
							pom = k_kolicina * k_vpcije;
							// Value is rounded to two decimals before use: quantity 3 at price
							// 2.50 gives 7.50, and with vporez1 1.88 the amount due computed below
							// is 9.38.
							k_vpvrije = Fun.round(pom,2);
							w_vpvrije  = new Double(Fun.round(pom,2));
							w_rabvrije = new Double(0);
							k_rabvrije = 0;
							
							
							try {  // porez
								w_porez  = new Double(rs.getDouble("stopapos"));
								k_porez  = rs.getDouble("stopapos");
								
								} catch (Exception sqle){
									w_porez  = new Double(0);
									k_porez  = 0;
									}
					        
					        try {  // porvrije
								w_porvrije  = new Double(rs.getDouble("vporez1"));
								k_porvrije  = rs.getDouble("vporez1");
									
								} catch (Exception sqle){
								w_porvrije  = new Double(0);
								k_porvrije  = 0;
							}
							// Amount due is value minus rebate plus tax; the rebate is set to 0 on
							// both line paths, so in practice it is value plus tax.
							k_zanaplatu  = ( k_vpvrije - k_rabvrije ) + k_porvrije;
							w_zanaplatu  = new Double (k_zanaplatu);
							

						        //  u ukupne iznose ulaze samo stavke s oznakom R, r ili U
							  	if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 ||
							         Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 || 
							  	    Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {

							  k1_kolicina    += k_kolicina;
							  k1_vpcije      += k_vpcije;
							  k1_vpvrije     += k_vpvrije;
							  k1_rabvrije    += k_rabvrije;
							  k1_porez       += k_porez;
							  k1_porvrije    += k_porvrije;
							  k1_zanaplatu   += k_zanaplatu;
							  // The packaging charge is the per-unit pet times the quantity: pet
							  // 0.50 on 4 units adds 2.00 to k1_pet.
							  k1_pet         += (rs.getDouble("pet") * k_kolicina);
							  
							  // The rate read as an integer selects the porezi row; a line with
							  // stopapos 13 adds its base into porezi[13][2] and its tax into
							  // porezi[13][3].
							  int index_porez =  Fun.myGetInt (rs,"stopapos");
							  
							  Fun.MyDebug(index_porez  + "-" + porezi[index_porez][2]);					  						  
							  //  osnovice za poreže
							  pom_calc = ((Double) porezi[index_porez][2] )   +  ( k_vpvrije - k_rabvrije); 
							  porezi[index_porez][2] = new Double(pom_calc);
							  
							  pom_calc = ((Double) porezi[index_porez][3] )   + (k_porvrije); 
							  porezi[index_porez][3] = new Double(pom_calc);
							  
							  }
							  
						// Subtotals are added for every grouped line, whether or not its ambalaza
						// counts toward the document totals; kk_porez is overwritten, so the group
						// row shows the last line's rate.
						w_nazrogr3 = Fun.myGetString (rs,"nazrogr");
						kk_vpvrije  += k_vpvrije;
						kk_porez     = k_porez;
						kk_porvrije += k_porvrije;
						kk_zanaplatu += k_zanaplatu;
						
				  } 
			
				}  // WHILE RS ! next ----------------------- KRAJ PETLJE !!
				
				// After the last row the still-open group has not been printed, so its subtotal
				// row is written here.
				if (w_sifrogr3 != 0) {
					pisi_red_sifrogr3 (args, rs, rs1);
				}
				
			
				
			//*****************************************
			//  UKUPNI ZBROJEVI 
	        //*****************************************			
				
				Table crta = getTableCrta();
				// A one-cell table whose bottom border draws the rule above the totals; the -15
				// offset pulls it close to the last row.
				Cell cellz =  new Cell(new Phrase( "", cour8));
				crta.addCell(cellz);
				crta.setOffset(-15);
				document.add(crta);
				     
				    /*
				     * Osnovna tablica 	
				     */	
					 datatable = getTable1();
					 cell = new  Cell (new Phrase( "UKUPNO:", cour8));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 cell.setColspan(3);
					 datatable.addCell(cell);
					 
					 
					 cell =new  Cell (new Phrase( f_iznos.format(k1_vpvrije),cour8 ));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 datatable.addCell(cell);
					 
					 cell = new  Cell (new Phrase( " ", cour8));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 datatable.addCell(cell);
					 
					 cell =new  Cell (new Phrase( f_iznos.format(k1_porvrije), cour8));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 datatable.addCell(cell);
					 
					 cell =new  Cell (new Phrase( f_iznos.format(k1_zanaplatu), cour8));
					 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 datatable.addCell(cell);
					 // Every block is checked with fitsPage using pomak_strane as margin; when it
					 // does not fit, a new page is started and PageHead repeats the head, which
					 // also moves rs1 one row.
					 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);} 
						datatable.setOffset(-10);
						document.add(datatable);
						
						
						/*
					     * Priprema porezni obrazac	
					     */	
						 datatable = getTablePorezi();
						 cell =    new  Cell (new Phrase( "PDV", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						 cell.setBorder(2);
						 datatable.addCell(cell);
	 
						 cell =    new  Cell (new Phrase( "Osnovica", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 cell.setBorder(2);
						 datatable.addCell(cell);
						 
						 
						 cell =    new  Cell (new Phrase( "Porez", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 cell.setBorder(2);
						 datatable.addCell(cell);
						 
						 cell =    new  Cell (new Phrase( "Ukupno", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 cell.setBorder(2);
						 datatable.addCell(cell);
						 
						 
						 // The fifth, 56% wide column stays empty so the four breakdown columns
						 // occupy the left side of the page.
						 cell =    new  Cell (new Phrase( "", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 datatable.addCell(cell);
						 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}    
						 document.add(datatable);
					     //*************************************
					     //********rasčlamba poreza
					     //*************************************	

							
							int pom_ofset = -4;
							
							// Walks rates 0 to 29 and prints only rates that got a base or tax,
							// with the index as the rate label: base 100.00 and tax 25.00 at index
							// 25 print "25%", 100.00, 25.00 and 125.00, formatted by f_iznos in
							// the default locale.
							for ( i = 0 ; i < 30; i++) {
						
								double por_osn = ((Double) porezi[i][2]).doubleValue();
								double por_izn = ((Double) porezi[i][3]).doubleValue();
								
								
								if ( por_osn != 0 || por_izn != 0) {
									 datatable = getTablePorezi();
									 cell =    new  Cell (new Phrase( "" + i + "%", cour8) );
									 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
									 datatable.addCell(cell);
									 
									 cell =       new  Cell (new Phrase( f_iznos.format(por_osn), cour8));
									 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									 datatable.addCell(cell);
									 
									 cell =       new  Cell (new Phrase( f_iznos.format(por_izn), cour8));
									 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									 datatable.addCell(cell);
									 
									 cell =        new  Cell (new Phrase( f_iznos.format(por_osn +por_izn), cour8));
									 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									 datatable.addCell(cell);
									 
									 
									 cell =       new  Cell (new Phrase( "", cour8));
									 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									 datatable.addCell(cell);
									 

									 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage();PageHead (args,rs1);}  
									 datatable.setOffset(pom_ofset);
									 document.add(datatable);
									 pom_ofset = -10;
								}		 
							 
							}	
					     //**************************
	
	   		     //  zavrsna crta tablice poreza
						 datatable = getTablePorezi();
						 cell =      new  Cell (new Phrase( "", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
						 // Border value 1 is Rectangle.TOP; one four-column empty cell closes the
						 // breakdown with a line above it.
						 cell.setBorder(1);
						 cell.setColspan(4);
						 datatable.addCell(cell);
						 cell =       new  Cell (new Phrase( "", cour8));
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 datatable.addCell(cell);
				   		 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}
						 document.add(datatable);
						 
						
						 
					//     ispis naknade za ambalazu 
					//     -------------------------
					//     ako je ucitana vrijednost  

						 if (k1_pet != 0) {  
							 
							 datatable = getTable();
							 cell = new  Cell (new Phrase(  "Naknada za ambalažu          " + f_iznos.format(k1_pet), cour10b ));
							 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							 cell.setColspan(11);
							 datatable.addCell(cell);
							 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}    
							datatable.setOffset(-12);
 							 document.add(datatable);
			
							 
						 }
						 	
						
						 datatable = getTable();
						 datatable.setOffset(-10);
						 // ddd_datpri is set by PageHead from the header row; its year-month-day
						 // pieces are rearranged into day-month-year for Fun.myTo_Date. A shorter
						 // string throws here and the catch of Report1 ends the document without
						 // the totals that follow.
						 String ddd = ddd_datpri;
						 String dday   = ddd.substring(8);
						 String dmonth = ddd.substring(5,7);
						 String dyear  = ddd.substring(0,4);
						 String d_dat = dday+"-"+dmonth+"-"+dyear;
							
						 
						 DecimalFormat f_new = new DecimalFormat("##0.00000");
						 // Iznosi receives the grand total including the packaging charge and the
						 // document date; its naziv_valute_original and slovima fields supply the
						 // currency name and the amount in words printed below.
						 Iznosi x_euro = new Iznosi (k1_zanaplatu + k1_pet ,Fun.myTo_Date(d_dat));
						
						 // citaj_vrprom sets w_avans from the transaction type read in PageHead;
						 // only the label changes, and the amount is the same in both branches.
						 if (w_avans == 0 ) 
						 { 
							 cell = new  Cell (new Phrase("Ukupno za platiti:     " + f_iznos.format(k1_zanaplatu + k1_pet) + x_euro.naziv_valute_original, cour10b));
						    }
						 else
						 { 
						     cell = new  Cell (new Phrase("Avansno plaćeno:  " + f_iznos.format(k1_zanaplatu + k1_pet) + x_euro.naziv_valute_original, cour10b));
					       }		 
						 
						 cell.setColspan(10);
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 datatable.addCell(cell);
						 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}    
						 document.add(datatable);
						 
						 
						 datatable = getTable();
						 datatable.setOffset(0);
						 
						 cell =       new  Cell (new Phrase( "Slovima : " + x_euro.slovima, cour10));
						 
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 cell.setColspan(10);
						 datatable.addCell(cell);
						 //***********
						 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}  
						 document.add(datatable);	 
						//**********
						 
						 if (w_daliposlije == 1) {
								Table prije =getTableNaslov();
								cellz = new  Cell (new Phrase( w_poslije, cour10));
								prije.addCell(cellz);
								prije.setOffset(-5);
								document.add(prije);
					}
						 
						 
				//*****************************************************************************
					/*****************************************************
					 *  paragraf
					 ****************************************************/   
						
											datatable = getTableNaslov();
											
											// Re-reads the signature text so a change in tkomentar
											// shows up on each document; the positive offset of 30
											// leaves space above the signature.
											citaj_potpis();

											cell = new  Cell (new Phrase(tractxt_potpis,cour10b));
											cell.setHorizontalAlignment(Element.ALIGN_LEFT);
											datatable.addCell(cell);
											
											//  ide nova str
											 if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}  
											datatable.setOffset(30);
									   		document.add(datatable);
				
				rs.close();
				stmt.close();
			 }   // Report1   try
			catch (Exception e)	{
				 e.printStackTrace();
				 }
		}
		/**
		 * Prints one ungrouped line as a ten-cell row matching getTable: number, empty code, name,
		 * unit, quantity, price, value, rate, tax and amount due. It then adds the line into the
		 * totals when its ambalaza counts, zeroes the k_* fields and records the row's group code.
		 * Always returns true; errors are printed.
		 */
		private boolean pisi_red_sifrogr0 (String[] args, ResultSet rs, ResultSet rs1)  {
			
			try	{
				
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

				
					Font 	 cour8    = new Font(wtimes, 8,  Font.BOLD);
					Font 	 cour10   = new Font(wtimes, 10,  Font.NORMAL);
					DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
					DecimalFormat f_porez    = new DecimalFormat("#0.00");
					DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
					
					
					Table   datatable = getTable();
					Cell c=new Cell(new Phrase(" ", cour10));
					Cell cell=c;  
					
					// Incremented before the row is built, so the first line of a run prints 1.
					w_broj_stavke = w_broj_stavke + 1;
					
					datatable = getTable();	
					try	{
					  	
					     cell =       new  Cell (new Phrase(  "" +w_broj_stavke, cour8));
						 }
						 catch (Exception sqle)
						   {
							cell =       new  Cell (new Phrase(  " ", cour8));
					
						   }
						 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 datatable.addCell(cell);
							
							//  sifra
						 	try	{
							 	// The code column is always empty here; the catch branch cannot be
							 	// reached by this constructor call.
							 	cell =       new  Cell (new Phrase(""  , cour8));
							     }
							 catch (Exception sqle)
							   {
								cell =       new  Cell (new Phrase( "Nema artiklaaaa!!", cour8));
	
							   }
					   	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							//  naziv
							try	{
								// Report1 calls this method only while w_sifrogr3 is 0, so the
								// article name is used; the group name branch applies only to
								// other callers.
								if (w_sifrogr3 == 0 ) {
								cell =       new  Cell (new Phrase(rs.getString("nazart").trim() , cour8));
								 } else { 
								    cell =       new  Cell (new Phrase(rs.getString("nazrogr").trim(), cour8));
								 }
								 }
							catch (Exception sqle)
							   {
								cell =       new  Cell (new Phrase( "Nema jm !!",cour8));
							   }
							cell.setHorizontalAlignment(Element.ALIGN_LEFT);
							datatable.addCell(cell);
							
							//  jm
							try	{
								cell =       new  Cell (new Phrase(rs.getString("jm").trim(), cour8));
								 }
							catch (Exception sqle)
							   {
								cell =       new  Cell (new Phrase("Nema jm !!", cour8));
							   }
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							//  kolicina
							try {
								w_kolicina  = new Double(rs.getDouble("kolizl"));
								k_kolicina  = rs.getDouble("kolizl");
							      
								 cell =       new  Cell (new Phrase( f_kolicina.format(w_kolicina), cour8));
					
								}catch (Exception sqle){
									w_kolicina  = new Double(0);
									cell =       new  Cell (new Phrase( " " , cour8));
								}
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							//  vpcije
							try	{
								w_vpcije  = new Double(rs.getDouble("vpcije"));
								k_vpcije  = rs.getDouble("vpcije");
								
								 cell =       new  Cell (new Phrase( f_iznos.format(w_vpcije), cour8));
								 }
							catch (Exception sqle)
							   {
								cell =       new  Cell (new Phrase( "??????", cour10));
							   }
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							//  vpvrije
							
							double pom = 0;
							// Value is quantity times price rounded to two decimals: 2 units at
							// 12.345 give 24.69.
							pom = k_kolicina * k_vpcije;
							k_vpvrije = Fun.round(pom,2);
							w_vpvrije  = new Double(Fun.round(pom,2));
							
				    	   
							try	{
								 cell =       new  Cell (new Phrase( f_iznos.format(w_vpvrije), cour8));
							}catch (Exception sqle){
								w_kolicina  = new Double(0);
								cell =       new  Cell (new Phrase( " " , cour8));
							}

							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							//  rabat
							w_rabvrije = new Double(0);
							k_rabvrije = 0;
							
							//  stopapos
							try {
								w_porez  = new Double(rs.getDouble("stopapos"));
								k_porez  = rs.getDouble("stopapos");
								 cell =       new  Cell (new Phrase( f_porez.format(w_porez), cour8));
					
								}catch (Exception sqle){
									w_porez  = new Double(0);
									k_porez  = 0;
									 cell =       new  Cell (new Phrase( " " , cour8));

								}
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							// vporez1
							try {
								w_porvrije  = new Double(rs.getDouble("vporez1"));
								k_porvrije  = rs.getDouble("vporez1");
								 cell =       new  Cell (new Phrase( f_iznos.format(w_porvrije), cour8));
					
								}catch (Exception sqle){
									w_porvrije  = new Double(0);
									k_porvrije  = 0;
								
						    		cell =       new  Cell (new Phrase( " " , cour10));

								}
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);
							
							// za naplatu  
							k_zanaplatu  = ( k_vpvrije - k_rabvrije ) + k_porvrije;
							w_zanaplatu  = new Double (k_zanaplatu);
				    		cell =       new  Cell (new Phrase( f_iznos.format(k_zanaplatu), cour8));
							cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
							datatable.addCell(cell);

					// The row is checked against the remaining space before adding; on overflow
					// the head is repeated on a new page and the row goes below it.
					if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);} 	
					
					datatable.setOffset(-10);
					document.add(datatable);
					
					  
					 //*************************************************
					 //**   priprema tablicu proračuna
					 //*************************************************			      
					if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 ||
							Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0 ||
							Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0) {
						k1_kolicina    += k_kolicina  ;
						k1_vpcije      += k_vpcije	  ;
						k1_vpvrije     += k_vpvrije   ;
						k1_rabvrije    += k_rabvrije  ;
						k1_porez       += k_porez     ;
						k1_porvrije    += k_porvrije  ;
						k1_zanaplatu   += k_zanaplatu ;
						k1_pet  	   += rs.getDouble("pet")*  k_kolicina ;
						
						int index_porez =  Fun.myGetInt (rs,"stopapos");

						  Fun.MyDebug(index_porez  + "-" + porezi[index_porez][2]);					  						  
						  //  osnovice za poreže
						  pom_calc = ((Double) porezi[index_porez][2] )   +  ( k_vpvrije - k_rabvrije); 
						  porezi[index_porez][2] = new Double(pom_calc);
						  
						  pom_calc = ((Double) porezi[index_porez][3] )   + (k_porvrije); 
						  porezi[index_porez][3] = new Double(pom_calc);
						
					}
					
				// Zeroed so a line whose column fails to read does not show or sum the previous
				// line's value.
				k_kolicina          = 0;
				k_vpcije		    = 0;
				k_vpvrije		    = 0;
				k_rabvrije		    = 0;
				k_porez 		    = 0;
				k_porvrije		    = 0;
				k_zanaplatu		    = 0;

				// When this row belongs to another group, the group code is updated, so following
				// rows of that group are summed in Report1's grouped branch instead of printed.
				if (w_sifrogr3 !=  Fun.myGetInt (rs,"sifrogr3")){
				   // nalet na novu grupu
					
					try	{
						w_sifrogr3  = Fun.myGetInt (rs,"sifrogr3");
						
					
					 }
					 catch (Exception sqle){
						 w_sifrogr3 = 0;
						}
					}

		 }
			catch (Exception sqle)	{ 
				sqle.printStackTrace() ;

		
				 System.out.println(sqle.getMessage());
				 }
			
			return true; 
		}
		
				
/**
 * Prints the heading row of one document inside the line list: a blank two-column cell, then the
 * title taken from tcheck (Vp04p03/NASLOV) or the fallback "Radni nalog br.", the kamion value and
 * datizd as dd.MM.yyyy. Errors are printed and the method returns true.
 */
private boolean pisi_red_izdatnica (String[] args, ResultSet rs, ResultSet rs1)  {
	
	try	{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font 	 cour8    = new Font(wtimes, 8,  Font.BOLD);
			Font 	 cour10   = new Font(wtimes, 10,  Font.NORMAL);
			Font 	 cour10b    = new Font(wtimes, 12,   Font.BOLD);
		  
			Table   datatable = getTable();
			Cell c=new Cell(new Phrase(" ", cour10));
			Cell cell=c;
//			Ispis naziva izdatnice 
			datatable = getTable();
			cell = new Cell(new Phrase(" ",cour8));
			cell.setColspan(2);
			datatable.addCell(cell);
			
			// Refreshes tractxt_potpis from tkomentar each time a document heading is printed.
			citaj_potpis();
			
			
			try	{
				   w_naziv_dokumenta = GetCheck(w_poduzece,"Vp04p03","NASLOV").trim();
				   
				   
				   // A blank configured title is treated like a missing one and replaced by the
				   // fallback text.
				   if (w_naziv_dokumenta.trim().compareTo("") == 0 )  {
					   w_naziv_dokumenta = "Radni nalog br.";  
				  }
				    }
				  catch (Exception sqle){
					 
					   w_naziv_dokumenta = "Radni nalog br.";  
					}				  						   
			   
			 Date datizd     = rs.getDate("datizd");
			 cell = new  Cell (new Phrase( w_naziv_dokumenta+" " + Fun.myGetString (rs,"kamion").trim() +" od " + Fun.FormatDate(datizd, "dd.MM.yyyy" ) ,cour10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(8);
			datatable.addCell(cell);
			if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);}  
			datatable.setOffset(-10);    
			document.add(datatable);
   
   }
   	catch (Exception sqle)
	   {
		 sqle.printStackTrace() ;

		 System.out.println(sqle.getMessage());
	   }
   return true;
}
/**
 * Prints the subtotal row of the open article group: the running number, the group name from
 * w_nazrogr3, a fixed quantity of 1, and the kk_* value, rate, tax and amount due. It then zeroes
 * the subtotals and takes the current row's group code, falling back to 0 when it cannot be read,
 * such as after the row loop has ended.
 */
private boolean pisi_red_sifrogr3 (String[] args, ResultSet rs, ResultSet rs1)  {
	
	try	{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font 	 cour8    = new Font(wtimes, 8,  Font.BOLD);
			Font 	 cour10   = new Font(wtimes, 10,  Font.NORMAL);
			
			
			DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
			DecimalFormat f_porez    = new DecimalFormat("#0.00");
			DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
			
			
			Table   datatable = getTable();
			Cell c=new Cell(new Phrase(" ", cour10));
			Cell cell=c;  
			
			
			w_broj_stavke = w_broj_stavke + 1;
			
			datatable = getTable();	
			try	{
			  	
			     cell =       new  Cell (new Phrase(  "" +w_broj_stavke, cour8));
			 }
			 catch (Exception sqle)
			   {
				cell =       new  Cell (new Phrase(  " ", cour8));
		
			   }
			 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 datatable.addCell(cell);
			 
			 
				//  sifra
			 	try	{
				 	cell =       new  Cell (new Phrase(""  , cour8));
				     }
				 catch (Exception sqle)
				   {
					cell =       new  Cell (new Phrase( "Nema artiklaaaa!!", cour8));

				   }
		   	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
			
			//  naziv
			try	{
				cell =       new  Cell (new Phrase(w_nazrogr3.trim() , cour8));
				 
				 }
			catch (Exception sqle)
			   {
				cell =       new  Cell (new Phrase( "Nema robne grupeee !!",cour8));
			   }
				
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			//  jm
			try	{
				cell =       new  Cell (new Phrase(" ", cour8));
				 }
			catch (Exception sqle)
			   {
				cell =       new  Cell (new Phrase("Nema jm !!", cour8));
			   }
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//  kolicina
			try	{

					// The group is shown as one unit, formatted as 1.000 with three decimals like
					// the quantities of ordinary lines.
					cell =       new  Cell (new Phrase( f_kolicina.format(1), cour8));
		
				}
			catch (Exception sqle)
						   {
				cell =       new  Cell (new Phrase( " ", cour8));
			   }
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//  vpcije
			try	{
				cell =       new  Cell (new Phrase( " ", cour8));						    		
				 }
			catch (Exception sqle)
			   {
				cell =       new  Cell (new Phrase( "??????", cour10));
			   }
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			//  vpvrije
			try	{
				   cell =       new  Cell (new Phrase( f_iznos.format(kk_vpvrije), cour8));
			}catch (Exception sqle){
				cell =       new  Cell (new Phrase( " " , cour8));
			}

			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
				
			//  stopapos
			try	{
				    cell =       new  Cell (new Phrase( f_porez.format(kk_porez), cour8));
		
				}	  		
				catch (Exception sqle)
						   {
					cell =       new  Cell (new Phrase( " ", cour8));
				   }
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			
			// vporez1
			try	{
					cell =       new  Cell (new Phrase( f_iznos.format(kk_porvrije), cour8));
		    }catch (Exception sqle)	{					
		    cell =       new  Cell (new Phrase( " ", cour10));
					
				}
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// za naplatu  

	    		cell =       new  Cell (new Phrase( f_iznos.format(kk_zanaplatu), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				if (writer.fitsPage(datatable, pomak_strane) == false ) {document.newPage(); PageHead (args,rs1);} 	
					
				// Uses the shared w_ofset (-10) so group rows sit as close to the previous row as
				// ordinary lines do.
				datatable.setOffset(w_ofset);
				document.add(datatable);

				kk_vpvrije      =    0;
				kk_porez		=    0;
				kk_porvrije	    =    0;
				kk_zanaplatu    =    0;

				try	{
					w_sifrogr3  = Fun.myGetInt (rs,"sifrogr3");
				
				 }
				 catch (Exception sqle){
					 w_sifrogr3 = 0;
					}
				

   }
   	catch (Exception sqle)
	   {
		 sqle.printStackTrace() ;

		 System.out.println(sqle.getMessage());
	   }
   return true;
}
/**
 * Reads the signature text for the company from tkomentar (program 'Vp03p01_32.potpis', redni 1);
 * when no row exists the previous text stays. Always returns true.
 */
private boolean citaj_potpis () {
	
	/*
	 * citanje teksta potpisa
	 */		
	try	{
String sql =
			 "select  poduzece,"+
				 "   program ,"+
				 "   redni   ,"+
				 "   opis    ,"+
				 "   brredova,"+
				 "   vrijednost" +
				 "    from tkomentar" +
				" where      poduzece = ? " +
				" and program  = 'Vp03p01_32.potpis'" +
				" and redni    =  1"; 
		Fun.MyDebug ("-----" + sql);
		
				    PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1, w_poduzece.trim());
				   
				    ResultSet rs = stmt_read.executeQuery();
				
					if (rs.next())    {
						tractxt_potpis = Fun.myGetString(rs,"vrijednost");
					}
					rs.close();
					stmt_read.close();
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace() ;
		System.out.println(sqle.getMessage());
	}
					
				return true;
}	  
/**
 * Five-column layout for the VAT breakdown: rate, base, tax and total in 11% columns, plus a 56%
 * empty filler column.
 */
private Table getTablePorezi () throws BadElementException, DocumentException	{
	
	
		Table datatable = new Table (5) ;
		datatable.setPadding(3);
		datatable.setSpacing(0);
		float[] headerwidths =	{11,11,11,11,56};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100); // percentage
		datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Cell.NO_BORDER);
	    datatable.setDefaultRowspan(1);
  
		return datatable; 
												}	
/**
 * Ten-column layout shared by the line rows, group rows, document headings and the column header;
 * the relative widths give the name column most space, and autofill pads rows that supply fewer
 * cells.
 */
private Table getTable () throws BadElementException, DocumentException	{
	
	
	Table datatable = new Table (10) ;
	datatable.setPadding(2);
	datatable.setSpacing(0);
	float[] headerwidths =	{7,1,31,7,10,10,10,10,10,10};
	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);

	return datatable; 
										}	

/**
 * Seven-column layout for the totals row; its first three columns are joined by the "UKUPNO:"
 * cell.
 */
private Table getTable1 () throws BadElementException, DocumentException	{
	
	Table datatable = new Table (7) ;
	datatable.setPadding(2);
	datatable.setSpacing(0);
	float[] headerwidths =      {46,10,10,10,10,10,10};
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage
	datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Cell.NO_BORDER);
    datatable.setDefaultRowspan(1);

	return datatable; 
										}	
		/**
		 * Full-width single-column table with F_logoOfset as default offset; most callers override
		 * the offset right after creating it.
		 */
		private Table getTableNaslov () throws BadElementException, DocumentException	{
	
	
					Table datatable = new Table (1) ;
					datatable.setPadding(1);
			      		datatable.setSpacing(0);
	        	datatable.setOffset(F_logoOfset); 
					float[] headerwidths =	{100};
					datatable.setWidths(headerwidths);
					datatable.setWidth(100); // percentage
					datatable.setAutoFillEmptyCells(true);
				      datatable.setBorderWidth(0);
					datatable.setDefaultCellBorder(Cell.NO_BORDER);
				      datatable.setDefaultRowspan(1);
			
					return datatable; 
																}		
			/**
			 * Half-width two-column table (5:45) used for each partner address line; the second
			 * setBorderWidth call overrides the first, leaving no border.
			 */
			private Table getTableNaslov7 () throws BadElementException, DocumentException	{
	
	
			Table datatable = new Table (2) ;
				datatable.setPadding(2);
				datatable.setSpacing(0);
				float[] headerwidths =	{5,45};
				datatable.setWidths(headerwidths);
				datatable.setWidth(50); // percentage
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0.1f);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Cell.NO_BORDER);
		 		datatable.setDefaultRowspan(1);

			return datatable; 
				}	  
			private Table getTableNaslov2 () throws BadElementException, DocumentException	{
	
	
				Table datatable = new Table (3) ;
				datatable.setPadding(2);
				datatable.setSpacing(0);
				float[] headerwidths =	{10,5,20};
				datatable.setWidths(headerwidths);
				datatable.setWidth(100); // percentage
				datatable.setAutoFillEmptyCells(true);
				datatable.setBorderWidth(0.1f);
				datatable.setBorderWidth(0);
				datatable.setDefaultCellBorder(Cell.NO_BORDER);
				datatable.setDefaultRowspan(1);

			return datatable; 
				}	  	
		/**
		 * One-column table with only a bottom border; with an empty cell it draws a horizontal
		 * rule across the page.
		 */
		private Table getTableCrta () throws BadElementException, DocumentException	{
	
	
					Table datatable = new Table (1) ;
					datatable.setPadding(1);
					datatable.setSpacing(0);
					float[] headerwidths =	{100};
					datatable.setWidths(headerwidths);
					datatable.setWidth(100); // percentage
					datatable.setAutoFillEmptyCells(true);
	 				datatable.setBorder(Rectangle.BOTTOM);
					datatable.setDefaultCellBorder(Rectangle.BOTTOM);  
				    datatable.setBorderWidth(0);
					datatable.setDefaultRowspan(1);
					return datatable; 
														}		
		/**
		 * Narrow two-column table (40% width) for the label/value pairs of the date block; callers
		 * set its alignment to place it left or right.
		 */
		private Table getTableDatumi () throws BadElementException, DocumentException	{
	
		Table datatable = new Table (2) ;
			datatable.setPadding(5);
			datatable.setSpacing(0);
			float[] headerwidths =	{15,25};
			datatable.setWidths(headerwidths);
			datatable.setWidth(40); // percentage
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Cell.NO_BORDER);
		    datatable.setDefaultRowspan(1);

		return datatable; 
	  }			
				/**
				 * Prints the document head from the header row at rs1: logo or heading text,
				 * R-1/R-2 mark, date block, partner block, title, optional comment, the w_prije
				 * text, and the column header between two rules. It loads partner, shop,
				 * transaction type, warehouse and tax-type names into fields, and sets ddd_datpri
				 * and w_pozivnabroj, which Report1 uses later.
				 */
				private void 
	 PageHead (String[] args, ResultSet rs1)  {
		
		 try	{
			 
			 		/*
			 		 *  Definira sel fonta
			 		*/
			 		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
						Font 	 cour8    = new Font(wtimes, 8,  Font.NORMAL);
						Font 	 cour10   = new Font(wtimes, 10,  Font.NORMAL);
						Font 	 cour12   = new Font(wtimes, 12,  Font.NORMAL);
						Font 	 cour12b  = new Font(wtimes, 12,  Font.BOLD);
						Font 	 cour14b  = new Font(wtimes, 14,   Font.BOLD);
						Font 	 cour_naslov_b   = new Font(wtimes, 22,   Font.BOLD);
				 		/*
				 		 *---------------------------
				 		*/
				   				PdfContentByte cb = writer.getDirectContent(); 
				   				SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
				   		/*
								 * ISPISIVANJE LOGA
								 */
				   				float a = 100;
				   				float b = 50;
				   				float x = 400;
				   				float y = 790;

									try {
									   	a = Float.parseFloat(logoX);
										b = Float.parseFloat(logoY);		
										x = Float.parseFloat(logoposX);
										y = Float.parseFloat(logoposY);
									}
									catch (Exception e) 
									{
											e.printStackTrace() ; 
									}
											
								/*
								 * ISPISIVANJE LOGA ILI GLAVE IZDAVATELJA
								 */
						if (w_daliglava == 0 ) {		
					 		// The image is scaled to fit inside a by b while keeping its
					 		// proportions, then drawn at absolute page coordinates x, y measured
					 		// from the bottom-left corner.
					 		Image jpeg = Image.getInstance( logoFile);
						   	jpeg.scaleToFit(a, b);
					   		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);  // logo na pozicij x y
							} 
					   		else
							{
							Table glava = getTableNaslov();
							Cell cellz = new  Cell (new Phrase( w_glava, cour14b));
							glava.addCell(cellz);
							glava.setOffset(-5);
							document.add(glava);
					} 
							/*
								 * ISPISIVANJE NASLOVA-TABLICE
								 */
							Table	tablenaslov = getTableNaslov();
				   			Cell cellnaslov=  new  Cell (new Phrase(" ", cour_naslov_b));
				   			
				   			try	{
							
									// Each call to PageHead moves rs1 forward by one row and takes
									// the header from that row, or from the last row once none
									// remain. Only an empty result prints the "misteriozno je
									// nestala" title instead of the header.
									if (rs1.next() || rs1.previous()){
										 
										// Stored before the control check so Report1 can still
										// parse the document date when the reduced head is printed
										// instead.
										ddd_datpri = rs1.getString("datizd");
										// With control on, a header row whose zki is not "1" (or
										// cannot be read) gets only the reduced head from
										// PageHead2; the return skips the w_prije text and column
										// header below, which PageHead2 prints itself.
										if(w_dali_kontrola==1)
										{
									    try {
										if (Fun.myGetString(rs1,"zki").trim().compareTo("1") == 0)
										{ } else {
											PageHead2 (args,rs1);
												return;
											}
										} catch (Exception sqle)
										  {
											PageHead2 (args,rs1);
											return ;
											}			  
										}
									   	// Reads the company's own partner row to obtain its IBAN;
									   	// w_zirorac is copied immediately because the next
									   	// citaj_partnera call overwrites it.
									   	citaj_partnera(w_poduzece);
									   	String w_ziro_racun_izdavatelja = w_zirorac;
										   
										Table	tablenaslov2 = getTableNaslov2();
										tablenaslov2.setOffset(25); 

										
										cellnaslov=  new  Cell (new Phrase("",cour_naslov_b));
										cellnaslov.setColspan(2);
										tablenaslov2.addCell(cellnaslov);

										cellnaslov=  new  Cell (new Phrase( "", cour_naslov_b));

										// Document types "2" and "4" get a blank mark; the others
										// get R-1 or R-2 from w_tipira, which at this point comes
										// from the company row read just above.
										if (w_tipizda.compareTo("2") == 0 || w_tipizda.compareTo("4") == 0 )
										{
											if (w_tipira == 1)	cellnaslov = new  Cell (new Phrase("  " ,cour_naslov_b));
											if (w_tipira == 2)	cellnaslov = new  Cell (new Phrase("  ",cour_naslov_b));
											
										} else {
											if (w_tipira == 1)	cellnaslov = new  Cell (new Phrase("R-1" ,cour_naslov_b));
											if (w_tipira == 2)	cellnaslov = new  Cell (new Phrase("R-2",cour_naslov_b));
										}
										cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
										tablenaslov2.addCell(cellnaslov);
								   		tablenaslov2.setOffset(F_logoOfset);
								   		document.add(tablenaslov2);
								   		
								   		// Reference number formed as vlapart, a dash and brojfak.
								   		w_pozivnabroj = rs1.getString("vlapart").trim() + "-" + rs1.getString("brojfak").trim();
					/*
					  ********************************************
					  ** podaci o partneru               
					  ********************************************
					   */
								   		citaj_partnera(rs1.getString("sifpart").trim());
								   		w1_nazpart1  =  w_nazpart1;
								   		w1_nazpart2  =  w_nazpart2; 
								   		w1_ulpart    =  w_ulpart; 
								   		w1_opcina    =  w_opcina; 
								   		w1_zirorac   =  w_zirorac;
								   		w1_pdv       =  w_pdv;
								   		w1_tipira    =  w_tipira;						   
								   			   		
								   		citaj_partnera(rs1.getString("vlapart").trim());
								   		citaj_trgovinu();
								   		citaj_vrprom(rs1.getString("sifprom").trim());
								   		citaj_skladiste (rs1.getString("sifskla").trim());
								   		citaj_obracpp (rs1.getString("obracpp").trim());
								   		
								   		/*
								   		 * Datumi
								   		 */ 
								   		String ddd = rs1.getString("datizd");
										String dday   = ddd.substring(8);
										String dmonth = ddd.substring(5,7);
										String dyear  = ddd.substring(0,4);
										
										Date datizd     = rs1.getDate("datizd");
										
										 ddd = rs1.getString("datizd");
										 dday   = ddd.substring(8);
										 dmonth = ddd.substring(5,7);
										 dyear  = ddd.substring(0,4);
										 
										// Due date is datizd plus rokdvo days, with Calendar
										// rolling over month and year: rokdvo 15 on the 20th of a
										// 30-day month gives the 5th of the following month.
										Calendar calendar = Calendar.getInstance();
									     calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
									     calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
											
										String datum_dvo	= f_datum.format(calendar.getTime());

									     // Table alignment uses iText's constants: 2 is
									     // Element.ALIGN_RIGHT and 0 is ALIGN_LEFT, so the date
									     // block is on the right unless w_desni_prozor is 1.
									     int w_prozor =  2;
									     if (w_desni_prozor == 1) {w_prozor =  0;} 
									     
										/*
										 * Tablica datuma 
										 */  
									     Table table_datumi = getTableDatumi();
									     Cell cell = null;
									     cell = new  Cell (new Phrase("Datum", cour12));
									     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);		
								      
										 cell = new  Cell (new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy" ), cour12));
										 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);
										 table_datumi.setAlignment(w_prozor);
										 
										document.add(table_datumi);
										
										 //*********
										 table_datumi = getTableDatumi();
										 table_datumi.setOffset(-10);
									     cell = new  Cell (new Phrase("Rok plaćanja", cour12));
									     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);		
								      
										 cell = new  Cell (new Phrase(datum_dvo, cour12));
										 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);
										 table_datumi.setAlignment(w_prozor);
										 
										document.add(table_datumi);
										 

										 //**************
										 table_datumi = getTableDatumi();
										 table_datumi.setOffset(-10);
									     cell = new  Cell (new Phrase("Poziv na broj", cour12));
									     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);		
								      
										 
										 cell = new  Cell (new Phrase(w_pozivnabroj, cour12));
										 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);
										 table_datumi.setAlignment(w_prozor);
										 
										document.add(table_datumi);
										 
										//*************
										 
										
										/*
										 * Tablica IBAN-a  
										 * ispis ziro računa
										 */
										w_ziro_gla = Fun.myGetString(rs1,"zirorac");
										
										try {
											   if (w_ziro_gla.trim().compareTo("") == 0)  {	} else {
												   w_ziro_racun_izdavatelja = w_ziro_gla;
											  }
											    } catch (Exception e) {
												}	  
										
									     if (dali_ziro == 1) {
									     table_datumi = getTableDatumi();
									     table_datumi.setOffset(-10);
									     cell = new  Cell (new Phrase("IBAN", cour12));
									     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);		
								      
										 cell = new  Cell (new Phrase(w_ziro_racun_izdavatelja, cour12));
										 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
										 table_datumi.addCell(cell);
										 table_datumi.setAlignment(w_prozor);
										 
										document.add(table_datumi);
						  
									     }
										
										/*
										 * Tablica partnera naziv 1 
										 */
										w_prozor =  0;
									     // The partner block takes the side opposite the date
									     // block.
									     if (w_desni_prozor == 1) {w_prozor =  2;} 
										Table tablenaslov7 = getTableNaslov7();
										// The -75 offset lifts the partner block back up so it
										// sits beside the date block rather than below it.
										tablenaslov7.setOffset(-75); 
										cellnaslov=  new  Cell (new Phrase("", cour10));
										tablenaslov7.addCell(cellnaslov);
										
										cellnaslov=  new  Cell (new Phrase(w_nazpart1.trim(), cour12));
										cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
										tablenaslov7.addCell(cellnaslov);
								   		tablenaslov7.setAlignment(w_prozor);
								   		document.add(tablenaslov7);
								   		
										if (w_nazpart2.trim().compareTo("") != 0 ) {
										tablenaslov7 = getTableNaslov7();
										tablenaslov7.setOffset(-10); 
										cellnaslov=  new  Cell (new Phrase("", cour12));
										tablenaslov7.addCell(cellnaslov);
																														
										cellnaslov=  new  Cell (new Phrase( w_nazpart2.trim(), cour12));
										cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
										tablenaslov7.addCell(cellnaslov);
								   		tablenaslov7.setAlignment(w_prozor);
								   		document.add(tablenaslov7);
										}
										/*
								   		 *  PDV broj 
								   		 */
										
										if (Pdv_broj_na2 == 1) {
											tablenaslov7 = getTableNaslov7();
											tablenaslov7.setOffset(-10); 
											cellnaslov=  new  Cell (new Phrase("", cour12));
											tablenaslov7.addCell(cellnaslov);
																															
											cellnaslov=  new  Cell (new Phrase("PB: " + w_pdv.trim(), cour12));
											cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
											tablenaslov7.addCell(cellnaslov);
									   		tablenaslov7.setAlignment(w_prozor);
									   		document.add(tablenaslov7);
											}
								   		
								   		// Street and place lines are skipped when blank; the place
								   		// line joins the place code with the place name found by
								   		// citaj_partnera.
								   		if (w_ulpart.compareTo("") !=  0) {
								    	tablenaslov7 = getTableNaslov7();
									  		tablenaslov7.setOffset(-10);
									  		cellnaslov=  new  Cell (new Phrase("", cour12));
											tablenaslov7.addCell(cellnaslov);
																															
											cellnaslov=  new  Cell (new Phrase( w_ulpart.trim(), cour12));
											cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							   				tablenaslov7.addCell(cellnaslov);
							   				tablenaslov7.setAlignment(w_prozor);
				   							document.add(tablenaslov7);	
							   				}
										
										if (w_opcina.compareTo("") != 0 ) {
										tablenaslov7 = getTableNaslov7();
								   		tablenaslov7.setOffset(-10);
								   		cellnaslov=  new  Cell (new Phrase("", cour12));
										tablenaslov7.addCell(cellnaslov);
																														
										cellnaslov=  new  Cell (new Phrase( w_opcina.trim() + " " + w_nazmje , cour12));
										cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
										tablenaslov7.addCell(cellnaslov);
								   		tablenaslov7.setAlignment(w_prozor);
								   		document.add(tablenaslov7);	
								   		}
										
										if (Pdv_broj_na2 == 0) {
									    	tablenaslov7 = getTableNaslov7();
									  		tablenaslov7.setOffset(-10);
									   		cellnaslov=  new  Cell (new Phrase("", cour12));
											tablenaslov7.addCell(cellnaslov);
																															
											cellnaslov=  new  Cell (new Phrase( "PB: " + w_pdv.trim(), cour12));
											cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
							   				tablenaslov7.addCell(cellnaslov);
							   				tablenaslov7.setAlignment(w_prozor);
				   							document.add(tablenaslov7);	
								   		}
										
										//  ispis poslovne jedinice
										if (  rs1.getInt("sifpart") != rs1.getInt("vlapart") && dali_pm == 1 ){
											tablenaslov7 = getTableNaslov7();
										    tablenaslov7.setOffset(-10);
										    cellnaslov=  new  Cell (new Phrase("", cour12));
										    tablenaslov7.addCell(cellnaslov);								
										    cellnaslov=  new  Cell (new Phrase( "", cour12));
										    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
										    tablenaslov7.addCell(cellnaslov);
								   		    tablenaslov7.setAlignment(w_prozor);
								   		    document.add(tablenaslov7);
											
										     tablenaslov7 = getTableNaslov7();
										     tablenaslov7.setOffset(-10); 
										     cellnaslov=  new  Cell (new Phrase("", cour12));
										     tablenaslov7.addCell(cellnaslov);
																														
										     cellnaslov=  new  Cell (new Phrase( "Poslovna jedinica :", cour12));
										     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
										     tablenaslov7.addCell(cellnaslov);
								   		     tablenaslov7.setAlignment(w_prozor);
								   		     document.add(tablenaslov7);	
								   		     
								   		     tablenaslov7 = getTableNaslov7();
											    tablenaslov7.setOffset(-10);
											    cellnaslov=  new  Cell (new Phrase("", cour12));
											    tablenaslov7.addCell(cellnaslov);		
											    cellnaslov=  new  Cell (new Phrase( w1_nazpart1.trim(), cour12));
											    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
											    tablenaslov7.addCell(cellnaslov);
									   		    tablenaslov7.setAlignment(w_prozor);
									   		    document.add(tablenaslov7);
								   		     
									   		 if (w1_nazpart2.trim().compareTo("") != 0 ) {
												tablenaslov7 = getTableNaslov7();
												tablenaslov7.setOffset(-10); 
												cellnaslov=  new  Cell (new Phrase("", cour12));
												tablenaslov7.addCell(cellnaslov);
																																
												cellnaslov=  new  Cell (new Phrase( w1_nazpart2.trim(), cour12));
												cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
												tablenaslov7.addCell(cellnaslov);
										   		tablenaslov7.setAlignment(w_prozor);
										   		document.add(tablenaslov7);}
							   				}  
								   		
								   		Table naslov = getTableNaslov();
										naslov.setOffset(20); 
										// The printed number is args[8], which Report0 sets to the
										// current number of the range.
										String wbrodok   = args[8].trim();
										w_naziv_dokumenta = Koja_izdatnica(w_tipizda) ;
										
										if (w_tipizda.compareTo("5") == 0) {
											w_naziv_dokumenta = "Zbirni Račun br. ";
										}
										
										// Title is the type label, the number, a slash and the
										// year cut from datizd.
										cellnaslov=  new  Cell (new Phrase( w_naziv_dokumenta+ wbrodok + " / " + dyear, cour_naslov_b));
										
										cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
										naslov.addCell(cellnaslov);
										document.add(naslov);
										
									      //****************************************
								   		 // komentar
								   		  String w_komentar = rs1.getString("komentar").trim();
								   	          
								   	// The comment is printed only when enabled in tchk and
								   	// non-blank; FormatirajKomentar3 formats its text, which is
								   	// shown justified in a bordered grey box.
								   	if (dali_komentar == 1 && w_komentar.compareTo("") != 0) {	   
								   		Table tablekomentar = getTableNaslov();
								   		tablekomentar.setOffset(10); 
										cellnaslov=  new  Cell (new Phrase(Vp04p03_komentarVg.FormatirajKomentar3 (w_komentar) , cour12));
								   		cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED );
								   		tablekomentar.addCell(cellnaslov);
								   		
								   			cellnaslov.setBorderWidth(0.1f);
								   			cellnaslov.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
								   			cellnaslov.setBackgroundColor(Color.lightGray);
								   	        document.add(tablekomentar); 
									}
					 
					//*****************************************************************************
								 } else {

										cellnaslov=  new  Cell (new Phrase(" ", cour_naslov_b));

										// Reached only when the result has no rows at all; the
										// title then reports the document as missing, using
										// args[7].
										cellnaslov=  new  Cell (new Phrase("" + Fun.Convert("Izdatnica broj :") + args[7] + "misteriozno je nestala ???"   , cour_naslov_b));
										cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
										tablenaslov.addCell(cellnaslov);
										document.add(tablenaslov) ;
									
								    }
										} 
										catch (Exception sqle)	{					
											sqle.printStackTrace() ;
										System.out.println(sqle.getMessage());}
				
				//----------------------------
				/*
				 * ISPIS FILA  w_prije; 
				 */
						if (w_daliprije == 1) {
							Table prije =getTableNaslov();
							Cell cellz = new  Cell (new Phrase( w_prije, cour12b));
							prije.addCell(cellz);
							prije.setOffset(-5);
							document.add(prije);
				}
					/*
					 * ISPIS Linije
					 */	
					Table crta = getTableCrta();
					Cell cellz =  new Cell(new Phrase( "", cour8));
					crta.addCell(cellz);
					crta.setOffset(0);
					document.add(crta);
                //**************************+	      
				/*
				 * ISPIS ZAGLAVLJA 
				 */	
				   Table zagtable1 = getTable();
			    		zagtable1.setOffset(-8);
							 	    	     
						cellz = new   Cell (new Phrase(Fun.Convert("RB"),   cour8));
				 	      	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 		zagtable1.addCell(cellz);
				 	      	
				 	      	cellz = new  Cell (new Phrase(Fun.Convert(" "), cour8));
				 	       	     	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				 		 
				 		zagtable1.addCell(cellz);
				 		
				 		 	cellz = new  Cell (new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
					 	     	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					 		    zagtable1.addCell(cellz);
			 				    
			 				    cellz = new  Cell (new Phrase(Fun.Convert("JM"),   cour8));
			 				   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 		zagtable1.addCell(cellz);
				 		    
				 		    	cellz = new  Cell (new Phrase(Fun.Convert("Količina"), cour8));
				 				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					 		    zagtable1.addCell(cellz);
			 						 		    

			 				   cellz = new  Cell (new Phrase(Fun.Convert("Cijena"),   cour8));
			 				   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 				   zagtable1.addCell(cellz);

			 				   cellz = new  Cell (new Phrase(Fun.Convert("Iznos"), cour8));
				 			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 				   zagtable1.addCell(cellz);
			 				  
			 				   cellz = new  Cell (new Phrase(Fun.Convert("Stopa"),   cour8));
			 				   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 				zagtable1.addCell(cellz);
	
			 				   cellz = new  Cell (new Phrase(Fun.Convert("P D V"), cour8));
				 			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 				   zagtable1.addCell(cellz);	 		    

			 				   cellz = new  Cell (new Phrase(Fun.Convert("Za napl."), cour8));
				 			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			 				   zagtable1.addCell(cellz);
				 
				 		     document.add(zagtable1);
			    /*
				 * Linija
				 */ 	   
			crta = getTableCrta();
				cellz =  new Cell(new Phrase( "", cour8));
				crta.addCell(cellz);
				//  odmak pomak
						crta.setOffset(-15);
				 	      	  
			    document.add(crta);
					
			 }   // PageHead   try
			catch (Exception e)	{
				 e.printStackTrace();
				 
				 }
		}
 
	/**
	 * Reduced page head: a rule placed F_logoOfset plus 60 points from the previous content, the
	 * ten-column caption row and a closing rule, without logo, partner, dates or title. Errors are
	 * printed.
	 */
	private void
	 PageHead2 (String[] args, ResultSet rs1)  {
		
		 try	{
			 
			 		/*
			 		 *  Definira sel fonta
			 		*/
			 		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
						Font 	 cour8    = new Font(wtimes, 8,  Font.NORMAL);
			
						Font 	 cour_naslov_b   = new Font(wtimes, 22,   Font.BOLD);
				 		/*
				 		 *---------------------------
				 		*/
						
						Table	tablenaslov = getTableNaslov();
				   			Cell cellnaslov=  new  Cell (new Phrase(" ", cour_naslov_b));
						
							Table crta = getTableCrta();
							Cell cellz =  new Cell(new Phrase( "", cour8));
							crta.addCell(cellz);
							crta.setOffset(F_logoOfset + 60);
							document.add(crta);
		                //**************************+	      
						/*
						 * ISPIS ZAGLAVLJA 
						 */	
						   Table zagtable1 = getTable();
					    		zagtable1.setOffset(-8);
									 	    	     
								cellz = new   Cell (new Phrase(Fun.Convert("RB"),   cour8));
						 	      	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 		zagtable1.addCell(cellz);
						 	      	
						 	      	cellz = new  Cell (new Phrase(Fun.Convert(" "), cour8));
						 	      	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
						 		 
						 		zagtable1.addCell(cellz);
						 		
						 		 	cellz = new  Cell (new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));
						 		   
					 	     	  	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					 		    	zagtable1.addCell(cellz);
			 				    
			 				    cellz = new  Cell (new Phrase(Fun.Convert("JM"),   cour8));
						 	    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
							 	zagtable1.addCell(cellz);
				 		    
				 		    	cellz = new  Cell (new Phrase(Fun.Convert("Količina"), cour8));
					 		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
							    zagtable1.addCell(cellz);
			 						 		    

			 				   cellz = new  Cell (new Phrase(Fun.Convert("Cijena"),   cour8));
			 				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
			 				   zagtable1.addCell(cellz);

			 				   cellz = new  Cell (new Phrase(Fun.Convert("Iznos"), cour8));
			 					 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
					 			  zagtable1.addCell(cellz);
			 				  
			 				   cellz = new  Cell (new Phrase(Fun.Convert("Stopa"),   cour8));
			 				 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
			 				   zagtable1.addCell(cellz);
	
			 				   cellz = new  Cell (new Phrase(Fun.Convert("P D V"), cour8));
			 				  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
				 			   zagtable1.addCell(cellz);	 		    

			 				   cellz = new  Cell (new Phrase(Fun.Convert("Za napl."), cour8));
			 				  cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);	 		   
				 			   zagtable1.addCell(cellz);
				 
				 		     document.add(zagtable1);
			    /*
				 * Linija
				 */ 	   
			crta = getTableCrta();
				cellz =  new Cell(new Phrase( "", cour8));
				crta.addCell(cellz);
				//  odmak pomak
						crta.setOffset(-15);
				 	      	  
			    document.add(crta);
				
			 }   // PageHead2   try
			catch (Exception e)	{
				 e.printStackTrace();
				 
				 }
		}
 
	/**
	 * Footer events, registered only for a single document: up to three w_zag lines, a fixed text
	 * and "Strana n / " with the page total. The total is drawn into a shared template that is
	 * filled when the document closes, after the count is known.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    /** Stores the template with the total number of pages. */
		PdfTemplate template;
		PdfContentByte cb;
		BaseFont bf = null;
	    
    	/**
    	 * Creates the standard Helvetica font without embedding and the 50-by-50 template, before
    	 * any page ends; errors are swallowed, which would leave cb and template null for later
    	 * events.
    	 */
    	public void onOpenDocument( PdfWriter  writer, Document	document) {
	        try {
	            bf = BaseFont.createFont("Helvetica", "Cp1252", false);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch(DocumentException de) {	}
	        catch(IOException ioe) {		}
	    			        }

	/**
	 * Runs after each page: writes the footer text in one text block, then places the total-pages
	 * template right after "Strana n / ".
	 */
	public void onEndPage(PdfWriter writer, Document	document) {

	        cb.beginText();
			if (w_dalizag == 1 ) {
	        try{
	        	
	        	// JTextArea is used only to split w_zag into lines; each line is read between its
	        	// start and end offsets, and a missing line throws and stays empty, so a one-line
	        	// text fills only the top row.
	        	JTextArea 	w_komentar	        	   = new JTextArea(2,50);
	        	
			         w_komentar.setText(w_zag );
					  String w_red01 = "";
					  String w_red02 = "";
					  String w_red03 = "";
					  	try {
					  	     w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0));
					  	} catch (Exception e) {
				  	    	};
					  	try {
					  		w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1));
					  	}catch (Exception e) {
				  		};
					  	try {
					  	     w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2));
					  		}catch (Exception e) {
				  		};
				   		cb.setFontAndSize(bf, 8);
		        	    // Lines are centred between the page margins at 54, 44 and 34 points from
		        	    // the bottom edge.
		        	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, (document.left() + document.right()) / 2, 54, 0);
		        	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, (document.left() + document.right()) / 2, 44, 0);
		        	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, (document.left() + document.right()) / 2, 34, 0);
	        }

	        
	        catch (Exception sqle){
		        System.out.println(sqle.getMessage());
		        cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(PdfContentByte.ALIGN_CENTER,   " greskaaaa", 24, 34, 0);
			}

			}

	   		String potpis = "Acme Soft";
	   	

		cb.setFontAndSize(bf, 4);
	    // The fixed text and the page number are lifted by pomak_strane, so they move with the
	    // same margin used in the fitsPage checks.
	    cb.showTextAligned(PdfContentByte.ALIGN_CENTER,   potpis, 24, 14 + pomak_strane, 0);
			 
	        int pageN = writer.getPageNumber();
	        String text = "Strana   " + pageN + "  /  ";
	   		cb.setFontAndSize(bf, 8);
	        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
	        cb.endText();
	        cb.addTemplate(template, 534, 18  + pomak_strane);
	         
	    }
	    
	    public void onCloseDocument(PdfWriter writer, Document	document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer's page number is one past the last page: with 3 pages it returns
	        // 4, so 3 is written into the template that every footer shows.
	        template.showText( String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}

/**
 * Loads a partner by code for the current company into the w_* fields, cutting the two names and
 * the street to 35 characters. A shorter value makes substring throw and is kept whole; a
 * 20-character name stays intact and a 50-character name becomes its first 35. It then looks up
 * the place name. Always returns true.
 */
private boolean citaj_partnera(String sifpart){
	try	{
		String sql = "select * from tpartner " +
				" where sifpart = ? " +
				"   and poduzece= ? ";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, sifpart.trim());
		stmt_read.setString(2, w_poduzece.trim());
	    ResultSet rs = stmt_read.executeQuery();

	    if (rs.next())	{
	    		try	{
	    			w_nazpart1  = rs.getString("nazpart1").substring(0, 35);
				   }
				  catch (Exception sqle){
					   w_nazpart1  = rs.getString("nazpart1");
					   }
					try	{
						w_nazpart2  = 	rs.getString("nazpart2").substring(0, 35);
						
						   }
						  catch (Exception sqle){
							   w_nazpart2  = rs.getString("nazpart2");
						}
				    try	{
				    	w_ulpart    = 	rs.getString("ulpart").substring(0, 35);
										   }
										  catch (Exception sqle){
											   w_ulpart    = rs.getString("ulpart");
											}
	    			
    		//******************************************************
    		w_opcina	  =	rs.getString("sifmje");
    		w_pdv            = rs.getString("pdvbroj").trim(); 
    		w_tipira         =  Integer.parseInt(rs.getString("tipira"));	
    		w_zirorac        = rs.getString("iban").trim();
	    }  else {
	    	// For a missing partner the names get a placeholder and the place code is "0"; w_pdv
	    	// and w_tipira keep the values from the previous call.
	    	w_nazpart1   = "Partner ne postoji !"; 
	    	w_nazpart2   = "Partner ne postoji !"; 
	    	w_ulpart     = "Partner ne postoji !"; 
	    	w_opcina     = "0";
	    	w_zirorac    = ""; 
	    }
	    
	    rs.close();		    
		stmt_read.close();		

		/*
		 * citaj mjesto 
		 */		
		sql =   "select *          " +  
				"  from tmjesto     " + 
				" where sifmje  = ? " +
				" order by 1"; 
		stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_opcina.trim());
	    rs = stmt_read.executeQuery();
	    if (rs.next())	{
	    		try	{
	    		w_nazmje  = rs.getString(2).substring(0, 35);
				   }
				  catch (Exception sqle){
					   w_nazmje  = rs.getString(2);
					   }
	   } else {  w_nazmje  = "Mjesto ne postoji !"; }
	    rs.close();		    
		stmt_read.close();				
	    
	    }   
	    catch (Exception sqle)
	    {
			sqle.printStackTrace() ;

			 System.out.println(sqle.getMessage());
	    }
		return true;
}	
/**
 * Sets w_naztrg to the name of the partner attached to shop w_trgovina, from the fourth selected
 * column and cut to 35 characters, or to a placeholder when no row matches.
 */
private boolean citaj_trgovinu(){

	try	{
		String sql = "select t1.poduzece, " +
		            "            t1.siftrg  ,  "+
		            " 			t1.sifpart ,  "+
		            " 			t2.nazpart1    "+
		            "from ttrgovin t1 ,"+
		            " tpartner t2 " +
				"where t1.poduzece = ? " +
				" and   t2.poduzece = ? " +
				" and   t1.siftrg   = ? " +
				" and   t1.sifpart = t2.sifpart " +
				" order by 1,2";  
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_poduzece.trim());
		stmt_read.setString(3, w_trgovina.trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next())	{
	    		
	    		try	{
	    			w_naztrg  = rs.getString(4).substring(0, 35);
				   }
				  catch (Exception sqle){
					   w_naztrg  = rs.getString(4);
					   }
	    }  else {w_naztrg = "Trgovina misteriozno nestala!"; }
	    rs.close();		    
		stmt_read.close();		
	    }
	    catch (Exception sqle)
	    {
			sqle.printStackTrace() ;

			 System.out.println(sqle.getMessage());
	    }
		return true;
  }	




/**
 * Reads the transaction type: the avans flag (0 when unreadable) and the name from the third
 * column, truncated to 35 characters; a missing row sets only the name placeholder and leaves
 * w_avans as it was.
 */
private boolean citaj_vrprom(String sifprom){

	try	{
		String sql = "select * from tvrprom " +
				"where      poduzece = ? " +
				"and  sifprom  = ? ";
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, sifprom.trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next())	{
	    		
	    		try	{
	    			w_avans    = rs.getInt("avans");
				   }
				  catch (Exception sqle){
					   w_avans    = 0;	
					   }
	    		w_nazprom  = Fun.truncate(rs.getString(3), 35);
	    }  else {w_nazprom = "Vrsta prometa ne postoji!"; }
	    rs.close();		    
		stmt_read.close();		
	    }
	    catch (Exception sqle)
	    {
			sqle.printStackTrace() ;

			 System.out.println(sqle.getMessage());
	    }
		return true;
}
/**
 * Maps document types "1" to "4" to their titles; "5" is handled by PageHead, and any other code
 * gets a label that includes the code itself.
 */
private String Koja_izdatnica(String w_tipizda)  {
	
	if (w_tipizda.compareTo("1") == 0 ) return new String("Račun br. ");
	if (w_tipizda.compareTo("2") == 0 ) return new String("Izdatnica ");
	if (w_tipizda.compareTo("3") == 0 ) return new String("RAČUN - DOSTAVNICA br: ");
	if (w_tipizda.compareTo("4") == 0 ) return new String("Izdatnica iz Mp ");
	

	return new String("Nepoznati tip izdatnice -"+ w_tipizda.trim()) ;
}
/**
 * Sets w_nazskla for a warehouse code; returns false only when no row matches, and true both on
 * success and after a printed error.
 */
private boolean citaj_skladiste(String w_sifskla){
	try	{
		String sql = "select sifskla, " +
		"        nazskla   "+
		"from tskladis "+ 
				"where poduzece = ? " +
				" and   sifskla   = ? " +
				" order by 1,2";  
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_sifskla.trim());
	    ResultSet rs = stmt_read.executeQuery();
		if (rs.next())	{
			w_nazskla  = rs.getString("nazskla").trim();
			rs.close();		    
			stmt_read.close();		
			return true;
			} 
		else{
			w_nazskla = " Skaldiste nestalooooo " ;
	    	return false;	
			}
	    }
	  	catch (Exception sqle){
		sqle.printStackTrace() ;

		System.out.println(sqle.getMessage());
		return true;
		}
	}	
/**
 * Sets w_nazobracpp to the tax-calculation name for the given code, or a placeholder when there is
 * no row; always returns true.
 */
private boolean citaj_obracpp(String w_obracpp){

	try	{
		String sql = "select sifobrac,         " +
					 "nazobrac   " +
					 "from tobracpp  "+
					 
					 "where poduzece = ? " +
					 "   and sifobrac = ? " +
					 " order by 1,2";  
		
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_obracpp.trim());
	    ResultSet rs1 = stmt_read.executeQuery();
	    if (rs1.next())	{
	    		w_nazobracpp  = rs1.getString("nazobrac");
	    	}  else {
	    		w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! "; }
	    rs1.close();		    
		stmt_read.close();		
	    }
	    catch (Exception sqle)
	    {
			sqle.printStackTrace() ;

			 System.out.println(sqle.getMessage());
	    }
		return true;
  }	
  
/**
 * Returns the sifra of the first tcheck row for company, program and id, or "" when no row exists
 * or the query fails, so callers must handle the empty string.
 */
private String GetCheck(String pod, String prog, String id ){
	
	String val = "";

	try	{

		String sql = "";
		           sql = " select * from tcheck " +
				" where  poduzece = ? " +
				"   and program  = ? " +
				"   and id  = ? " ;

		PreparedStatement stmt_read1 = con.prepareStatement(sql);
		stmt_read1.setString(1, pod.trim());
		stmt_read1.setString(2, prog.trim());
		stmt_read1.setString(3, id.trim());
		ResultSet rs1 = stmt_read1.executeQuery();

		if (rs1.next())    
				{
				val = rs1.getString("sifra");
		}

	rs1.close();		    
	stmt_read1.close();		

} catch (Exception sqle)
	{
			sqle.printStackTrace() ;
	    System.out.println(sqle.getMessage());
	}
	return val;
}

	
/**
 * Reads the company's tchk rows for program 'Vp03p01_6' sorted by the first three columns; the
 * meaning of each row comes only from its position. With fewer rows, the remaining flags keep
 * their values, and a non-numeric fifth column stops reading at that row.
 */
private boolean read_chk() {

/*
 * Citaj CHECK 	
 */	
	try	{
String sql =    "select * from tchk " +
			" where  poduzece     = ? " +
			" and program  = 'Vp03p01_6' " +
			" order by 1,2,3 ";
	
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setString(1, w_poduzece.trim());
    ResultSet rs = stmt_read.executeQuery();

    
    if (rs.next()){
    	tip_racuna_1 = Integer.parseInt(rs.getString(5));
    }          
    if (rs.next()){  
    	tip_racuna_2 = Integer.parseInt(rs.getString(5));
    } 
    if (rs.next()){
    	tip_racuna_3 = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	tip_racuna_4 = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	tip_racuna_5 = Integer.parseInt(rs.getString(5));
    } 
    if (rs.next()){
    	Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	dali_ziro = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	dali_kolicina_0 = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	dali_komentar   = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	dali_rabat      = Integer.parseInt(rs.getString(5));
    }  
    if (rs.next()){
    	dali_pm         = Integer.parseInt(rs.getString(5));
    } 
    if (rs.next()){
    	dali_csifart         = Integer.parseInt(rs.getString(5));
    }
    
    if (rs.next()){
    	w_desni_prozor         = Integer.parseInt(rs.getString(5));
    }

    rs.close();		    
			stmt_read.close();	
			
			} catch (Exception sqle){
				sqle.printStackTrace() ;

				 System.out.println(sqle.getMessage());
				}
					return true;
				}	
		
/**
 * Overrides the INI logo settings with the company/warehouse tlogo row, prefixing the file name
 * with "resources/"; without a row, the INI values stay. Always returns true.
 */
private boolean citaj_logo()
{
	
	try	{

		String sql = "select *    from tlogo  where poduzece = ? " +
						" and   oj       = ? " ;
		    	
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, w_poduzece.trim());
		stmt_read.setString(2, w_skladiste.trim());
		ResultSet rs = stmt_read.executeQuery();
		
		
			if (rs.next())
			{
				logoFile				= "resources/"	+rs.getString("filelong").trim();
				
				logoX					= rs.getString("logoxl").trim();
				logoY					= rs.getString("logoyl").trim();
				logoposX				= rs.getString("logoposxl").trim();
				logoposY				= rs.getString("logoposyl").trim();
				logoOfset				= rs.getString("logoofsetl").trim();
					}
			 rs.close();		    
			stmt_read.close();		
			}
	   	 
		catch (Exception sqle)
		{
			sqle.printStackTrace() ;
			System.out.println(sqle.getMessage());
		}
	
		return true;
		}	
		
/**
 * Builds the 31-row tax table and fills rows 0 to 29 with the rate, a label and three zero
 * amounts; it uses the shared field i as its counter, leaving it at 30.
 */
private Object[][]  getPorezi() 	{
	
	Object[][]  results = new Object[31][5];
	
	    try {
	    	i = 0;
	    	while (i < 30)
	    	{
	    		results[i][0] = new Integer(i);
	    		results[i][1] = " PDV " +  i + "%";
	    		results[i][2] = new  Double(0);
	    		results[i][3] = new  Double(0);
	    		results[i][4] = new  Double(0);
	    			
	    		i = i + 1;}
	                  return results;
	    } catch (Exception sqle)
	    {
			sqle.printStackTrace() ;
	   	
		System.out.println(sqle.getMessage());
		}
		return results;
	}	
	
	
	//**********************************************************+
	public static void main(String[] args) {
		// All work, including rendering and opening the PDF, happens in the constructor; the wait
		// call and any exception are caught and printed.
		try {
			Vp03p01_32 m = new Vp03p01_32 (args);
	           try {
	                 m.wait(100);
	             } catch (Exception e) { }		
			
	    }  catch (Exception e)  {
		      e.printStackTrace();
		      System.out.println("Error in main");
		      }
		
	}
	}
