/*
 * Builds an A5 PDF of prescription pages for one retail issue document, one page per item line,
 * from a JDBC database set up through IniXml. A constructor copies ten positional arguments into
 * the w_ fields, loads configuration and logo settings, and opens the connection. It then calls
 * Report0, closes the document and the connection, and passes the PDF path to Fun.run. Report0
 * loads page settings and runs the item query twice: it uses one cursor only to count rows and
 * hands the other to PageHead. PageHead advances that cursor by one row per call and draws the
 * item's page from recipe, owner and animal data, which helper lookups store in shared w_ fields.
 * With the first constructor, MyPageEvents adds a footer and a running page total.
 */
package hr.obradex.mpvp.mp41p02f;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

public class Mp41p02f_41 {
	/**
	 * Set either by the first constructor, which creates an A5 document and its writer, or taken
	 * from the caller by the second; PageHead, potpis_oper and the page events draw through this
	 * pair.
	 */
	Document document = null;
	PdfWriter writer;
	/**
	 * Configuration values, each read from IniXml.opcije with "N/A" passed as the default
	 * argument.
	 */
	public String databaseDirectory 	= ""; 
	public String sNameOfPdf	= ""; 
	public String acrobatpath	= ""; 
	public String pdfDirectory 	= ""; 
	public String dbDriver 		= ""; 
	public String dbUrl	 		= ""; 
	public String dbUser	 	= ""; 
	public String dbPassword 	= ""; 
	/**
	 * Logo settings start from configuration and are then overridden by citaj_logo when tlogo has
	 * a row for w_poduzece and w_trgovina; PageHead parses them as floats.
	 */
	public String logoFile 	 	= ""; 
	public String logoX 	 	= ""; 
	public String logoY 	 	= ""; 
	public String logoposX 	 	= ""; 
	public String logoposY 	 	= ""; 
	public String logoOfset 	= ""; 
	public String fontpath 	= ""; 
	public String potpisfontpath 	= ""; 
	/**
	 * Parsed from logoOfset in each constructor; getTableNaslov uses it as the space above every
	 * title table unless a caller sets its own offset.
	 */
	public float  F_logoOfset;
	/**
	 * Opened in the constructor and shared by every instance query method; closed after Report0
	 * returns.
	 */
	public Connection con; 
	/**
	 * Prefix for the PDF file created in pdfDirectory.
	 */
	public String naziv_cjenika  = "Rac_MP_";
	/**
	 * Filled from the positional arguments and bound, trimmed or as is, into the SQL parameters.
	 */
	public String w_poduzece	 = "0";
	public String w_nivo 		 = "0";
	public String w_skladiste 	 = "0";
	public String w_trgovina 	 = "0";
	public String w_godina 	 	 = "0";
	public String w_status 	 	 = "0";
	public String w_operater 	 = "";
	public String w_sifskla 	 = "";
	public String w_brojizd 	 = "";
	public String w_tipizda 	 = "";
	public int    w_tipiz        = 0;
	/**
	 * Overwritten by each citaj_partnera call; when the partner is missing only the two names,
	 * street, place code and country are reset, so OIB, phone, VAT number, account and tipira keep
	 * the previous partner's values.
	 */
	public String w_nazpart1 	 = "";
	public String w_nazpart2 	 = "";
	public String w_ulpart 	 	 = "";
	public String w_opcina 	 	 = "";
	public String w_zirorac 	 = "";
	public String w_telefon 	 = ""; 
	public String w_pdv 	 	 = ""; 
	public String w_oib 	 	 = ""; 
	public int w_tipira 	  	 = 0 ; 
	public int w_drzava 		 = 0 ; 
	/**
	 * Place name set by citaj_partnera from tmjesto, cut to at most 35 characters.
	 */
	public String w_nazmje 	     = "";
	public String w_naztrg 	 	 = "";
	public String w_nazskla 	 = "";
	public String w_nazobracpp 	 = "";
	public String w_nazprom 	 = "";
	public Double w_kolicina 	 = new Double(0) ; 
	public Double w_vpcije 	 	 = new Double(0) ; 
	public Double w_vpvrije 	 = new Double(0) ; 
	public Double w_rabvrije 	 = new Double(0) ; 
	public Double w_porez 	 	 = new Double(0) ; 
	public Double w_porvrije 	 = new Double(0) ; 
	public Double w_zanaplatu 	 = new Double(0) ; 
	public Double w_zavtro1 	 = new Double(0) ; 
	public Double w_zavtro2 	 = new Double(0) ; 
	public Double w_zavtro3 	 = new Double(0) ; 
	public double k_kolicina 	  = 0.00 ; 
	public double k_vpcije 	  	 = 0.00 ; 
	public double k_vpvrije 	 = 0.00 ; 
	public double k_rabvrije 	 = 0.00 ; 
	public double k_porez 	  	 = 0.00 ; 
	public double k_porvrije 	 = 0.00 ; 
	public double k_zanaplatu 	 = 0.00 ; 
	public double k_osnovica 	 = 0.00 ;
	public double k1_kolicina 	  = 0.00 ; 
	public double k1_vpcije 	  	 = 0.00 ; 
	public double k1_vpvrije 	 = 0.00 ; 
	public double k1_rabvrije 	 = 0.00 ; 
	public double k1_porez 	  	 = 0.00 ; 
	public double k1_osnovica 	 = 0.00 ;
	public double k1_porvrije 	 = 0.00 ; 
	public double k1_zanaplatu 	 = 0.00 ; 
	public double k1_osnovica0 	 = 0.00 ;
	public double k1_osnovica10 	 = 0.00 ;
	public double k1_osnovica22 	 = 0.00 ;
	public double k1_osnovica23 	 = 0.00 ;
	public double k1_pet 	 = 0.00 ;
	public double k_zavtro 		  = 0.00 ; 
	public double k_zavtro1 	  = 0.00 ; 
	public double k_zavtro2 	  = 0.00 ; 
	public double k_zavtro3 	  = 0.00 ;
	/**
	 * Loaded by Report0 from tracgla: when w_daliglava is 0 PageHead draws the logo image,
	 * otherwise it prints w_glava as a text header.
	 */
	public String w_glava  		 = "";
	public int    w_daliglava   	 =  0;
	/**
	 * Loaded by Report0 from traccfg; w_dalizag equal to 1 makes onEndPage print w_zag in the
	 * footer.
	 */
	public String w_prije     	 = ""; 
	public String w_poslije 	 = "";
	public String w_zag 		 = ""; 
	public int    w_daliprije    =  0;
	public int    w_daliposlije  =  0;
	public int    w_dalizag   	 =  0;
	public String k_ozrab 		 = ""; 
	public String k_oztros1 	 = "";
	public String k_oztros2 	 = ""; 
	public String k_oztros3 	 = ""; 
	/**
	 * Vertical shift for the footer lines, read from tcheck in Report0; 0 when the value is
	 * missing or not a number.
	 */
	public int pomak_strane 	 = 0;
	public String w_nazplac 	 = "";
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj = "partner-račN";
	public int wbrojac    	     = 0;
	public int ppppp    	 	 = 0;
	public int i    	 		 = 0;
	public double pom_calc 	 	 = 0;
	/**
	 * Default text, replaced by citaj_potpis when tkomentar holds a matching row.
	 */
	public String tractxt_potpis = "        Fakturirao                                                                                                  Direktor ";
	public String tractxt_kupac  ="";
	public int w_desni_prozor=0;
	public int pomak_desno=0;
	public int pomak_adr=0;
	public int pomak_jpg=0;
	int dali_kolicina_0=0;
	int w_dali_obracun_pdv=0;
	String tvrplac_oznfis="";
	/**
	 * Divisor applied to every font size so the layout fits A5: a 12-point size becomes 12 / 1.6 =
	 * 7.5 points.
	 */
	public float w_srink=1.6f;
    public String ddd_datizd="";
	
/**
 * Standalone path: creates its own document and PDF file, registers MyPageEvents, renders the
 * report and hands the file path to Fun.run. args must hold at least ten entries; index 7 is the
 * warehouse code, which also goes into the first file name.
 */
public Mp41p02f_41(String[] args) {
    
	w_poduzece = args[0]; // poduzece
	w_nivo 	   = args[1]; // nivo
	w_skladiste= args[2]; // skladiste
	w_trgovina = args[3]; // trgovina
	w_godina   = args[4]; // godina
	w_status   = args[5]; // status
	w_operater = args[6]; // operater
	w_sifskla  = args[7]; // skladiste (sifra)
	w_brojizd  = args[8]; // broj izdatnice
	w_tipizda  = args[9]; // tip izdatnice
	
	try
	{
	   	// A failure here is only printed and construction goes on to read the options.
	   	IniXml.IniXml();
	   }
	   catch(Exception ep)
	   {
	      ep.printStackTrace();
	   }  
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
	   pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); 
	   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); 
	   dbDriver          = IniXml.opcije.get("dbDriver", "N/A"); 
	   dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); 
	   dbUser            = IniXml.opcije.get("dbUser", "N/A"); 
	   dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 
       fontpath          = IniXml.opcije.get("fontpath", "N/A"); 
       potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A"); 
	   
	   try
		{
		   // Loads the JDBC driver by class name and opens the shared connection; on failure con
		   // stays null and each later query fails inside its own catch block.
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}  catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());		 
		   }
		   // This first name is replaced below by a unique temporary file in pdfDirectory; it
		   // stays only if createTempFile fails.
		   sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_cjenika).append("-").append(args[7].trim()).append(".pdf").toString();
		   File pfile5 = new File(pdfDirectory);
		   File pdffile1=new File(naziv_cjenika);
		   try {
			   // createTempFile puts a generated number between the prefix and ".pdf", so repeated
			   // runs do not overwrite an earlier report; the canonical path is the one later
			   // passed to Fun.run.
			   pdffile1=File.createTempFile(naziv_cjenika, ".pdf", pfile5);
			   sNameOfPdf = pdffile1.getCanonicalPath();
		   } catch (Exception sqle) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());		 
		   }
		//-------------logo
		logoFile  = IniXml.opcije.get("logoFile", "N/A"); 
		logoX     = IniXml.opcije.get("logoX", "N/A"); 
		logoY     = IniXml.opcije.get("logoY", "N/A"); 
		logoposX  = IniXml.opcije.get("logoposX", "N/A"); 
		logoposY  = IniXml.opcije.get("logoposY", "N/A"); 
		logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
		// Must run after both the configuration reads and the connection step, because it
		// overrides those values from tlogo through con.
		citaj_logo();
		// Parsed outside any try block: a logoOfset that is not a number, including the "N/A"
		// default, throws out of the constructor before any PDF is written.
		F_logoOfset= Float.parseFloat(logoOfset);
	try {
		// A5 page with 13-point margins on every side.
		document = new Document(PageSize.A5, 13, 13, 13, 13);
		try {
			 // GetCheck returns an empty string when tcheck has no row, so parseInt throws and the
			 // shift falls back to 0.
			 pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_1","POMAK_JPG").trim());
		   } catch(Exception e) {
			   pomak_jpg = 0;
		   }		
		
		   // The writer and the page event must exist before open, so that onOpenDocument runs and
		   // prepares the footer font and template.
		   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		   MyPageEvents events = new MyPageEvents();
		   writer.setPageEvent(events);
	    	document.addAuthor("Acme d.o.o.");
	    	document.addCreator("Mp/Vp.java ver. 1.04");
	    	document.addSubject(Fun.Convert("RaČun"));
	    	document.open();
		   	Report0(args);
		   	
			// Closing finishes the PDF and fires onCloseDocument, which writes the page total; it
			// has to come before Fun.run so the file is complete.
			document.close();
			try
			{
			    con.close();
			}  catch (Exception sqle)
		    {
		   	   sqle.printStackTrace();
		   	   System.out.println(sqle.getMessage());		 
		    }
			// Fun.run receives the PDF path as its single argument.
			String[] ppp;
			ppp = new String[1];
			ppp[0] = sNameOfPdf ;
			Fun.run(ppp);
	}catch (Exception e)
	{
	  	e.printStackTrace();
	}
		
}	

/**
 * Path for a caller that owns the writer and document: no file is created and no MyPageEvents are
 * registered here. The document must already be open, since this code only adds to it, and it is
 * closed here when rendering ends, which also finishes the caller's writer.
 */
public Mp41p02f_41(String[] args,PdfWriter p_writer,Document p_document,String sNameOfPdf) {
    
	w_poduzece = args[0]; // poduzece
	w_nivo 	   = args[1]; // nivo
	w_skladiste= args[2]; // skladiste
	w_trgovina = args[3]; // trgovina
	w_godina   = args[4]; // godina
	w_status   = args[5]; // status
	w_operater = args[6]; // operater
	w_sifskla  = args[7]; // skladiste (sifra)
	w_brojizd  = args[8]; // broj izdatnice
	w_tipizda  = args[9]; // tip izdatnice
	
	try
	{
	   	IniXml.IniXml();
	   }
	   catch(Exception ep)
	   {
	      ep.printStackTrace();
	   }  
	   databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
	   pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A"); 
	   acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A"); 
	   dbDriver          = IniXml.opcije.get("dbDriver", "N/A"); 
	   dbUrl             = IniXml.opcije.get("dbUrl", "N/A"); 
	   dbUser            = IniXml.opcije.get("dbUser", "N/A"); 
	   dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 
	   fontpath          = IniXml.opcije.get("fontpath", "N/A");
	   potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
	
	   try
		{
		   String databaseDriverName = dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}  catch (Exception sqle) {
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());		 
		   }
		   //-------------logo
		   logoFile  = IniXml.opcije.get("logoFile", "N/A"); 
			logoX     = IniXml.opcije.get("logoX", "N/A"); 
			logoY     = IniXml.opcije.get("logoY", "N/A"); 
			logoposX  = IniXml.opcije.get("logoposX", "N/A"); 
			logoposY  = IniXml.opcije.get("logoposY", "N/A"); 
			logoOfset = IniXml.opcije.get("logoOfset", "N/A"); 
			citaj_logo();
		F_logoOfset= Float.parseFloat(logoOfset);
	try {
		   document = p_document;
		   writer = p_writer;
		
		try {
			 pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01_1","POMAK_JPG").trim());
		   } catch(Exception e) {
			   pomak_jpg = 0;
		   }		
			// Report0 draws into the caller's document; closing it right after means the caller
			// cannot add more pages.
			Report0(args);
			document.close();
			try
			{
			    con.close();
			}  catch (Exception sqle)
		    {
		   	   sqle.printStackTrace();
		   	   System.out.println(sqle.getMessage());		 
		    }
			String[] ppp;
			ppp = new String[1];
			// Refers to the parameter, which hides the field of the same name, so Fun.run gets the
			// caller's path.
			ppp[0] = sNameOfPdf ;
			Fun.run(ppp);
	}catch (Exception e)
	{
	  	e.printStackTrace();
	}
		
}	

	/**
	 * Loads page-level settings, then runs the item query for issue w_brojizd twice. rs only
	 * drives the loop, while rs1 goes to PageHead, which advances it by one row per call, so each
	 * loop turn draws the next item's page. Every failure is printed and ends the report early.
	 */
	private void Report0(String[] args)
	{
	try {
		  
		try {
			 // Footer shift from tcheck; an empty or non-numeric value leaves 0.
			 pomak_strane = Integer.parseInt(GetCheck(w_poduzece,"Mp41p01","POMAK").trim());
		   } catch(Exception e) {
			   pomak_strane = 0;
		   }
		
		try {
			dali_kolicina_0 =Fun.GetChk(con,w_poduzece,"Mp41p01", 16);	
		   } catch(Exception e) {
			   dali_kolicina_0 = 0;
		   }
		   
		   try {
			   // Only the first traccfg row for the company and shop is used; the dali columns are
			   // parsed from strings, so a non-numeric daliprije jumps to the catch with
			   // daliposlije and dalizag left at their earlier values.
			   ResultSet   rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_trgovina)); 
		       if (rs.next())
		       {
		    	   w_prije     	 = rs.getString("prije".trim());
		    	   w_poslije 	 = rs.getString("poslije".trim());
		    	   w_zag 		 = rs.getString("zag".trim());  
		    	   w_daliprije     	 = Integer.parseInt(rs.getString("daliprije".trim()));
		    	   w_daliposlije     = Integer.parseInt(rs.getString("daliposlije".trim()));
		    	   w_dalizag 		 = Integer.parseInt(rs.getString("dalizag".trim()));
		       }
		       rs.close();
	       } catch(Exception sqle) 
	         {
	    	   sqle.printStackTrace();
	    	   System.out.println(sqle.getMessage());		 
	         }
	       
	        try {
					// Header choice for this company and unit; without a row w_daliglava stays 0
					// and PageHead uses the logo image.
					String sql = "select * " +  
							 "   from tracgla " +
							 "  where poduzece = ?" +
							 "   and   oj       = ?"; 
				       PreparedStatement stmt_read = con.prepareStatement(sql);
				       setParams(stmt_read, w_poduzece.trim(), w_trgovina.trim());
				       ResultSet rs = stmt_read.executeQuery();
				       if (rs.next())
				       {
				    	   w_daliglava     	 = Integer.parseInt(rs.getString("daliglava".trim()));
				    	   w_glava     	 = rs.getString("glava");
				       }
				       rs.close();
				       stmt_read.close();
		       } catch(Exception sqle) 
		         {
		    	   sqle.printStackTrace();
		    	   System.out.println(sqle.getMessage());		 
		         }
                
           // The font file at fontpath is embedded with the Central European Cp1250 encoding;
           // every size is divided by w_srink.
           BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			 Font      cour8b    = new Font(wtimes,  8f/w_srink,Font.BOLD);
		     Font      cour10    = new Font(wtimes, 10f/w_srink,Font.NORMAL);
		     Font      cour12b   = new Font(wtimes, 12f/w_srink,Font.BOLD);
		     Font      cour12b1  = new Font(wtimes, 12f/w_srink,Font.BOLD);
		     Font      cour12b2  = new Font(wtimes, 12f/w_srink,Font.BOLD);
			 
		     String w_filter="";
		        w_filter=" and   t1.brojizd    = ?";
		        
		 // Lines with zero issued quantity are excluded; this clause has no placeholder, so it
		 // does not shift the parameter positions.
		 String w_nula=" and   t2.kolizl <> 0  ";
		 // Joins issue header, issue lines, article names and payment method. Only lines with
		 // broobr above 0 are taken, ordered by broobr, which PageHead uses as the recipe number.
		 String sql = "select t1.poduzece   ,        t1.brojizd    ,        t1.godizd     ,        t1.datizd " +
		                 "   ,        t1.sifpart    ,        t1.vlapart    ,        t1.sifprom  " +  
		                 "  ,        t1.datfak " +
		                 "   ,        t1.brojfak    ,        t1.sifskla    ,        t1.statusdo  " +
		                 "   ,        t1.obracpp    ,        t1.tippart    ,        t1.siftipk    " +
		                 "  ,        t1.rabgla " +
		                 "   ,        t1.tipizda    ,        t1.punidat    ,        t1.sysdat  " +
		                 "  ,        t1.datobr " +
		                 "   ,        t1.kamion " +
		                 "   ,        t1.autom " +  
		                 "   ,        t1.rokdvo " +  
		                 "   ,        t1.nacotp " +
		                 "   ,        t1.izdat " +   
		                 "   ,        t1.komentar   ,        t1.sifval " +
	                 "   ,        t1.siftrg " +
		                 "   ,        t1.bropri " +
		                 "   ,        t1.oper ,        t1.sat  ,        t1.zki  ,        t1.jir " +
		                 "  ,        t1.retry_num ,        t1.greska ,        t1.paragon ,        t1.zahtjev ,        t1.odgovor ,        t1.fistime " +
		                 "  ,        t2.brstaiz  " +  
		                 "  ,        t2.sifart " +
		                 "   ,        t2.kolizl " +
		                 "   ,        t2.vpmarz " +  
		                 "   ,        t2.vpcije " +
		                 "   ,        t2.vtroizvo   ,        t2.vporez1    ,        t2.vporez2    ,        t2.vporez3  " +   
		                 "  ,        t2.stopapos   ,        t2.stopafix   ,        t2.sifpor " +   
		                 "  ,        t2.vrabat " +
		                 "   ,        t2.rabsta     ,        t3.nazart     ,        t2.jm " +
		                 "   ,        t2.broobr " +
		                 "   ,        t2.tip " +  
		                 "   ,        t2.pet " + 
		                 "    , t3.ambalaza "+
		                 "  ,        t4.oznfis " +   
		                 "   ,        t4.nazplac " + 		
		                 "   from tizdgla_mp t1 " + 
		                 " , tizdsta_mp t2, tartikli t3, tvrplac t4 " + 
		                 "  where t1.poduzece    = ?" +
		                 "   and   t2.poduzece    = ?" +
		                 "   and   t3.poduzece    = ?" +
		                 "   and   t4.poduzece    = ?" +
		                 "   and   t1.sifskla     = ?" +
		                 "   and   t2.sifskla     = ?" +
		                 w_nula + 
		                 "   and   t1.godizd      = ?" +
		                 "   and   t2.godizd      = ?" +
		                 "   and   t1.brojizd     = t2.brojizd " +
		                 "   and   t2.sifart      = t3.sifart  " +
		                 "   and   t1.obracpp     = t4.sifplac  " +
                         "   and   t2.broobr > 0     "+
		                 w_filter +
		                 " order by  t2.broobr asc ";
		                
		       Fun.MyDebug("recepti="+sql);
		       PreparedStatement stmt = con.prepareStatement(sql); 
	           PreparedStatement stmt1 = con.prepareStatement(sql);
		       // Nine values in placeholder order: the company for t1 to t4, the warehouse for t1
		       // and t2, the year for t1 and t2, then the issue number from w_filter.
		       String[] params = {w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(), w_poduzece.trim(),
		                          w_sifskla.trim(), w_sifskla.trim(), w_godina, w_godina, w_brojizd.trim()};
		       setParams(stmt, params);
		       setParams(stmt1, params);
		       // Both statements run the same query with the same parameters, so rs and rs1 are
		       // two independent cursors over the same rows.
		       ResultSet rs = stmt.executeQuery();
		       ResultSet rs1 = stmt1.executeQuery();
		       
		       DecimalFormat ddf3 = new DecimalFormat("##,##0.000");
		      	DecimalFormat ddf   = new DecimalFormat("#0.00");
			    DecimalFormat ddf2   = new DecimalFormat("######,##0.00");
			      DecimalFormat ddf_4   = new DecimalFormat("####0.00");
			      DecimalFormat ddf00   = new DecimalFormat("##0.00");
		      
		    	  Table datatable =  getTable();
			  Cell cell;
            
			  cell = new Cell(new Phrase(" ", cour10));
		  	  
		   // Page index for PageHead's signature placement: calls receive 0, 1, 1, 1 and so on,
		   // because the value drops back to 1 each time it reaches 2.
		   int w_broj_stavke=0;  
		   boolean prvi_prolaz=true;
		   // one recipe page per row of the main query
		   while (rs.next())
		   {
			   Fun.MyDebug("STRANA="+w_broj_stavke);
			   PageHead(args,rs1,w_broj_stavke);
			   w_broj_stavke=w_broj_stavke+1;
			   if (w_broj_stavke==2)
				   w_broj_stavke=1;
			   
		   }
		   
		   // The connection itself is closed by the calling constructor after this method returns.
		   rs.close();
		   stmt.close();
		  
       }
  catch (Exception e){e.printStackTrace();} 
	}

	/**
	 * Twelve-column layout whose relative widths sum to 127, so the 25 column takes about 20
	 * percent of the full-width table; padding 7 and no borders.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable;
		datatable = new Table(12);
		float headerwidths[]; // percentage	  
	    datatable.setPadding(7);
	    datatable.setSpacing(0);
	  	headerwidths = new float[] {10, 10,25,8,5,5,12,14,10,8,10,10};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Twelve columns weighted 7 to 20 out of a total of 152; padding 7 and no borders.
	 */
	private Table getTable_1() throws BadElementException, DocumentException {
		Table datatable;
		datatable = new Table(12);
	    float headerwidths[]; // percentage	  
	    datatable.setPadding(7);
	    datatable.setSpacing(0);
	  	headerwidths = new float[] {7,7,10,10,14,14,14,20,14,14,14,14};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Five columns weighing 22, 11, 11, 11 and 40 out of 95, so the last one takes about 42
	 * percent; padding 3.
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		Table datatable;
		
		datatable = new Table(5);
		    
	    float headerwidths[]; // percentage	  
	    datatable.setPadding(3);
	    datatable.setSpacing(0);
	    	headerwidths = new float[] {22, 11, 11,11,40};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Seven columns where the first takes 46 of 116 parts, about 40 percent; padding 7.
	 */
	private Table getTable1_1() throws BadElementException, DocumentException {
		Table datatable;
		
		datatable = new Table(7);
		    
	    float headerwidths[]; // percentage	 
	    
	    datatable.setPadding(7);
	    datatable.setSpacing(0);
	 
	  	headerwidths = new float[] {46, 10, 10,10,10,10,20};
	 
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Single full-width column for headers and titles; its offset comes from F_logoOfset, and
	 * PageHead replaces it per table with setOffset where it needs other spacing.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable;
			datatable = new Table(1);

		 float headerwidths[]; // percentage	  
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	  
	    headerwidths = new float[] {100};
	  
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Five equal columns of 20 percent each; padding 5.
	 */
	private Table getTableNaslov5() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(5);

		 float headerwidths[]; // percentage	  
	    datatable.setPadding(5);
	    datatable.setSpacing(0);
	  
	    headerwidths = new float[] {20,20,20,20,20};
	  
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Table and cells carry only a bottom border; PageHead adds it with a single empty cell as a
	 * separator line.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(1);

		 float headerwidths[]; // percentage	  
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	  
	    headerwidths = new float[] {100};
	  
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorder(Rectangle.BOTTOM);
	    datatable.setDefaultCellBorder(Rectangle.BOTTOM);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Same twelve column weights, padding and borders as getTable.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(12);
		  
	    float headerwidths[]; // percentage	  
	    
	    datatable.setPadding(7);
	    datatable.setSpacing(0);
	   
	     	headerwidths = new float[] {10, 10,25,8,5,5,12,14,10,8,10,10};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Same twelve column weights as getTable_1.
	 */
	private Table getTableZaglavlje1_1() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(12);
		  
	    float headerwidths[]; // percentage	  
	    
	    datatable.setPadding(7);
	    datatable.setSpacing(0);
	   
	     	headerwidths = new float[] {7,7,10,10,14,14,14,20,14,14,14,14};
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Label and value rows: the first column takes 25 and the second 75 percent of the width; most
	 * rows in PageHead are built on this.
	 */
	private Table getTable2() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(2);

		 float headerwidths[]; // percentage	  
	    datatable.setPadding(5);
	    datatable.setSpacing(0);
	  
	    headerwidths = new float[] {25,75};
	  
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    
	    return datatable;
	}

	/**
	 * Two columns whose first width grows with pomak_desno: with pomak_desno 0 the split is 5 to
	 * 55, so the first column gets 1/12 of a table spanning 60 percent of the page width. The
	 * second setBorderWidth call replaces the first, leaving width 0.
	 */
	private Table getTableNaslov7() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(2);

		 float headerwidths[]; // percentage	  
	    datatable.setPadding(2);
	    datatable.setSpacing(0);
	  
	    headerwidths = new float[] {pomak_desno+5f,55f};
	    
	    datatable.setWidths(headerwidths);
	  
	    datatable.setWidth(60f);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(.1f);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Three columns weighing 10, 5 and 20, that is 2/7, 1/7 and 4/7 of the width; the later
	 * setBorderWidth(0) replaces the 0.1 value.
	 */
	private Table getTableNaslov2() throws BadElementException, DocumentException {
		Table datatable;
		
			datatable = new Table(3);

		 float headerwidths[]; // percentage	  
	    datatable.setPadding(2);
	    datatable.setSpacing(0);
	  
	    headerwidths = new float[] {10,5,20};
	  
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(.1f);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(0);
	    datatable.setDefaultRowspan(1);
	   
	    return datatable;
	}

	/**
	 * Draws one page: breaks to a new page and adds the logo or text header. It then reads the
	 * next row of rs1 and its recipe from trecept and writes place and date, recipe number, drug,
	 * packaging, instructions, animal details, owner and two signature blocks. Each unit of
	 * p_strana lowers both signature images by 14 points, because the 7-point reduction is doubled
	 * in potpis_oper. Errors are printed and leave the page partly drawn.
	 */
	private void PageHead(String[] args,ResultSet rs1,int p_strana)
	{
	try {
		    // Fonts are rebuilt on every call; sizes are divided by w_srink, so the 20-point title
		    // becomes 12.5 points.
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font      cour8     = new Font(wtimes,  8f/w_srink,Font.NORMAL);
			  Font      cour10     = new Font(wtimes,  10f/w_srink,Font.NORMAL);
			  Font      cour12    = new Font(wtimes, 12f/w_srink,Font.NORMAL);
			  Font      cour12b    = new Font(wtimes, 12f/w_srink,Font.BOLD);
			  Font      cour14b    = new Font(wtimes, 14f/w_srink,Font.BOLD);
			  Font      cour_naslov_b   = new Font(wtimes, 20f/w_srink,Font.BOLD);
			  
			  
			  // iText skips the break while the current page has no content yet, so the first call
			  // does not leave a blank page in a fresh document.
			  document.newPage();
			  // The under-content layer keeps the logo beneath the tables drawn later.
			  PdfContentByte cb = writer.getDirectContentUnder();
			  // Defaults when a logo setting is not numeric: a fit box of 100 by 50 points at
			  // (400, 790). Parsing stops at the first bad value, so a valid logoX with a bad
			  // logoY keeps b = 50, x = 400 and y = 790.
			  float a = 100;
			  float b = 50;  
			  float x = 400;
			  float y = 790;
			  try
			  {
				  a = Float.parseFloat(logoX);
				  b = Float.parseFloat(logoY);
				  x = Float.parseFloat(logoposX);
				  y = Float.parseFloat(logoposY);
			  }
			  catch (Exception e)
			  {
				  e.printStackTrace();
			  }
			  if (w_daliglava==0)
			  {
			  // The image is scaled to fit inside a by b while keeping its proportions, then
			  // placed with its lower-left corner at (x, y).
			  Image jpeg = Image.getInstance(logoFile);
			  jpeg.scaleToFit(a, b);
	          cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,  y);	
			  }
			  else
			  {
				  Table glava = getTableNaslov();
					  
					  Cell cellz = new Cell(new Phrase(w_glava, cour14b));
					  glava.addCell(cellz);
					  // Replaces the F_logoOfset set by getTableNaslov: -5 / 1.6 = -3.125 pulls
					  // the text header up.
					  glava.setOffset(-5f/w_srink);
					  document.add(glava);
			  } 
			  Table tablenaslov = getTableNaslov();
		       Cell cellnaslov;  
		       Cell cell;
			  
		     cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		  try {
						    
		    // This is the only place rs1 moves, so each PageHead call consumes exactly one item
		    // row once it gets this far.
		    if (rs1.next())
		    {
     	// Looks up the recipe whose number equals this item's broobr for the company and year;
     	// only the first row is used.
     	String sql3 = "select godina ,  broj_rec  ,  datum_rec  ,  redbr_ev  ,  zivotinja  ,  id  ,  vlasnik  ,  rec_izdao  ,  status  ,  recept_broj ,  godizd  ,  brojizd  ,  brstaiz ,   sifart   ,  uputa     "+
    		   "       from trecept where      poduzece  = ?" +
    		   "   and   godina  = ?" +
			      "   and  broj_rec = ?" ; 
        Fun.MyDebug("recept="+sql3);  
	       PreparedStatement stmt_read3 = con.prepareStatement(sql3);
	       stmt_read3.setString(1, w_poduzece);
	       stmt_read3.setString(2, w_godina);
	       stmt_read3.setInt(3, Fun.myGetInt(rs1,"broobr"));
	       ResultSet rs3 = stmt_read3.executeQuery();
	       if (rs3.next())
	       {
	       // Fills the owner's w_ fields and w_nazmje, so the place shown beside the date is the
	       // owner's place name.
	       citaj_partnera(String.valueOf(Fun.myGetInt(rs3,"vlasnik")));
		         
     // A leading space, the trimmed place name, a comma, then the recipe date formatted
     // dd.MM.yyyy.
     String mjesto=" "+w_nazmje.trim()+", "+ Fun.FormatDate(Fun.myGetDate(rs3, "datum_rec"), "dd.MM.yyyy");

				     cellnaslov = new Cell(new Phrase(mjesto, cour12));
				     cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				     tablenaslov.addCell(cellnaslov);
					 document.add(tablenaslov);
					 //recept
					 tablenaslov = getTableNaslov();
					     cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
					     // The title shows broobr, a slash and w_godina, e.g. broobr 17 prints as
					     // 17/ followed by the year argument; the -20 offset pulls it up toward
					     // the place line.
					     cellnaslov = new Cell(new Phrase(Fun.Convert("Recept broj :")+Fun.myGetInt(rs1,"broobr")+"/"+w_godina, cour_naslov_b));
					     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
					     tablenaslov.addCell(cellnaslov);
					     tablenaslov.setOffset(-20f);
					     document.add(tablenaslov);
					     
					     //lijek
					     tablenaslov = getTable2();
					 	    cell = new Cell(new Phrase("Lijek :", cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					        tablenaslov.addCell(cell);

					        cell = new Cell(new Phrase(Fun.myGetString(rs1,"nazart").trim(), cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

					        tablenaslov.addCell(cell);
					        document.add(tablenaslov);
					        
					        //Pakovanje
					        String sqld = "select  pakovanje ," +
					    		"  uputa_1 ,  uputa_2 ,  uputa_3 ," +
					    		"  uputa_4 ,  uputa_5 ,  uputa_6 " +
					    		"   from tartikli_dodaci where " +
					    		"     poduzece  = ?" +
					    		" and  sifart = ?";
					        Fun.MyDebug("---dodaci---->"+sqld);
					        
					   	       // Packaging extras for the item's article from tartikli_dodaci;
					   	       // only the first row is read.
					   	       PreparedStatement stmt_readd = con.prepareStatement(sqld);
					   	       stmt_readd.setString(1, w_poduzece);
					   	       stmt_readd.setInt(2, Fun.myGetInt(rs1,"sifart"));
					   	       ResultSet rsd = stmt_readd.executeQuery();
					   	    rsd.next();

						     tablenaslov = getTable2();
						 	    cell = new Cell(new Phrase("Pakovanje :", cour12));
						        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						        tablenaslov.addCell(cell);

						        // The issued quantity kolizl is printed as a Roman numeral after
						        // the packaging, e.g. 3 gives III; a quantity below 1 or above
						        // 3999 prints IntegerToRomanNumeral's out-of-range message
						        // instead. Any exception while building the text leaves the cell
						        // blank.
						        try {
						         cell = new Cell(new Phrase(
						      		   Fun.myGetString(rsd, "pakovanje").trim()
							 		          + " "+ IntegerToRomanNumeral(Fun.myGetInt(rs1,"kolizl"))
							 		       , cour12));
						        } catch (Exception e)
						        {
						        	  cell = new Cell(new Phrase(" ", cour12));
						        }
							        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

							        tablenaslov.addCell(cell);
							        document.add(tablenaslov);

							        tablenaslov = getTable2();
								 	    cell = new Cell(new Phrase("Uputstva za korištenje :", cour12));
								        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								        tablenaslov.addCell(cell);
                                 
								        // Instructions come from the recipe row rs3, not from the
								        // article extras; any exception leaves the cell blank.
								        try {
								         cell = new Cell(new Phrase(Fun.myGetString(rs3, "uputa").trim()
									 		      , cour12));
								        } catch (Exception e)
								        {
								        	  cell = new Cell(new Phrase(" ", cour12));
								        }
									        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

									        tablenaslov.addCell(cell);										        
									        document.add(tablenaslov);
					   	 
					   	    // Separator rule, with a -10 offset to sit close under the
					   	    // instructions.
					   	    tablenaslov = getTableCrta();
				     	    Cell cellz = new Cell(new Phrase("",cour8));
		           	       tablenaslov.addCell(cellz);        
		                   tablenaslov.setOffset(-10);    
		                   document.add(tablenaslov);
					   	    
					   	 // The free-text animal field is copied into a JTextArea that Puni_polja
					   	 // consumes: each call cuts the text up to the next label, so the five
					   	 // calls must keep this label order.
					   	 String komentar = Fun.myGetString(rs3, "zivotinja").trim();
                         JTextArea w_komentar = new JTextArea();
                         w_komentar.setText(komentar);
						 String w_vrsta_zivotinje ="";
						 String w_pasmina ="";
						 String w_spol ="";
						 String w_dob ="";
						 String w_identifikacijski_broj ="";
						 
						 // the animal text holds "label: value" pairs in this order
						 w_vrsta_zivotinje				=Puni_polja(w_komentar,"Vrsta životinje","Pasmina");
						 w_pasmina   					=Puni_polja(w_komentar,"Pasmina","Spol");
						 w_spol   						=Puni_polja(w_komentar,"Spol","Dob");
						 w_dob		   					=Puni_polja(w_komentar,"Dob","Indentifikacijski broj");
						 // The last call passes an empty end label, which makes Puni_polja return
						 // the whole remaining text.
						 w_identifikacijski_broj		=Puni_polja(w_komentar,"Indentifikacijski broj","");
						 
						 tablenaslov = getTable2();
			 	    cell = new Cell(new Phrase("Vrsta životinje", cour12));
			        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			        tablenaslov.addCell(cell);

			        cell = new Cell(new Phrase(w_vrsta_zivotinje, cour12));
				        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

				        tablenaslov.addCell(cell);	
				        // The first detail row gets 10 points of space above it; the following
				        // rows use -10 to pack tightly under each other.
				        tablenaslov.setOffset(10f);
			        document.add(tablenaslov);
			        //---------------------------
			        tablenaslov = getTable2();
		 	    cell = new Cell(new Phrase("Pasmina", cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov.addCell(cell);

                    cell = new Cell(new Phrase(w_pasmina, cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

                    tablenaslov.addCell(cell);	
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);
			        
                 //---------------------------
                    tablenaslov = getTable2();
		 	    cell = new Cell(new Phrase("Spol", cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov.addCell(cell);

                    cell = new Cell(new Phrase(w_spol, cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

                    tablenaslov.addCell(cell);	
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);
                 //---------------------------
                    tablenaslov = getTable2();
		 	    cell = new Cell(new Phrase("Dob", cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov.addCell(cell);

                    cell = new Cell(new Phrase(w_dob, cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

                    tablenaslov.addCell(cell);	
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);
			        
                 //---------------------------
                    tablenaslov = getTable2();
		 	    cell = new Cell(new Phrase("Indentifikacijski broj", cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                    tablenaslov.addCell(cell);

                    cell = new Cell(new Phrase(w_identifikacijski_broj, cour12));
                    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

                    tablenaslov.addCell(cell);	
                    tablenaslov.setOffset(-10f);
                    document.add(tablenaslov);
			        
                 //---------------------------			    
citaj_partnera(String.valueOf(Fun.myGetInt(rs3,"vlasnik")));
					     tablenaslov = getTable2();
					 	    cell = new Cell(new Phrase("Podaci o vlasniku:", cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					        tablenaslov.addCell(cell);

					        	// Owner block as one multi-line cell: name, second name only when
					        	// non-blank, street, then place code and place name, OIB and
					        	// phone.
					        	String vlasnik=w_nazpart1.trim()+"\n";
					        	if (w_nazpart2.trim().compareTo("") != 0) 
					        		vlasnik+=w_nazpart2.trim()+"\n";

					     	// Street and place lines are skipped only when the untrimmed value is
					     	// exactly empty, while the second name is trimmed before its check.
					     	if (w_ulpart.compareTo("") != 0) 
					     		vlasnik+=w_ulpart.trim()+"\n";
					     	if (w_opcina.compareTo("") != 0) 
					     		vlasnik+=w_opcina.trim()+" "+w_nazmje.toString()+"\n";

					     	vlasnik+="OIB : "+w_oib.toString()+"\n";
					     	vlasnik+="TEL : "+w_telefon.toString()+"\n";
					     	
					        cell = new Cell(new Phrase(vlasnik, cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

					        tablenaslov.addCell(cell);
					        tablenaslov.setOffset(-10f);
					        document.add(tablenaslov);

							 //---------------------------
						    tablenaslov = getTable2();
						     cell = new Cell(new Phrase("", cour12));
				        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				        tablenaslov.addCell(cell);

				        cell = new Cell(new Phrase("_______________________________________________________", cour12));
					 	  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
					 	   tablenaslov.addCell(cell);                 
					 	   // The signature line sits 30 points lower; if it would not fit with 100
					 	   // points to spare, a new page is started and the offset becomes 60.
					 	   tablenaslov.setOffset(30);
					             if (!writer.fitsPage(tablenaslov, 100))
							        {
							 		   document.newPage();
			    		        	   tablenaslov.setOffset(60);
					 	        }
				 	      document.add(tablenaslov);
					 	        
					 	          tablenaslov = getTable2();    
					 	    cell = new Cell(new Phrase(" ", cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					        tablenaslov.addCell(cell);

					        cell = new Cell(new Phrase("(faksimil i potpis doktora veterinarske medicine)", cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				          	tablenaslov.addCell(cell);        
				          	tablenaslov.setOffset(-10);   
   						    document.add(tablenaslov);					 	        
		     						
			           Fun.MyDebug("--diktor---->"+writer.getTableBottom(tablenaslov));	         
			           // Vet signature for the recipe's issuer: with a table bottom of 300 and
			           // p_strana 0 this passes 160, and potpis_oper draws at y = 2 × 160 + 100 =
			           // 420, x = 200.
			           potpis_oper(args, Fun.myGetString(rs3, "rec_izdao").trim(),writer.getTableBottom(tablenaslov)-140.0f-(p_strana*7),200f);
			           
					 	          tablenaslov = getTable2();      
					 	  cell = new Cell(new Phrase("Datum izdavanja lijeka: ", cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					        tablenaslov.addCell(cell);

					        cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datizd"), "dd.MM.yyyy") 
						 		          , cour12));
					        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

					        tablenaslov.addCell(cell);

					        // Offset 20 separates the dispensing block from the vet signature area
					        // above.
					        tablenaslov.setOffset(20f);
					        document.add(tablenaslov);

						     tablenaslov = getTable2();
						 	    cell = new Cell(new Phrase("Redni broj evidencije : ", cour12));
						        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						        tablenaslov.addCell(cell);

						        cell = new Cell(new Phrase(Fun.myGetString(rs3, "redbr_ev").trim()
							 		      , cour12));
						        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

						        tablenaslov.addCell(cell);	
						        tablenaslov.setOffset(-10f);
	
						        document.add(tablenaslov);
						     
						       tablenaslov = getTable2();   
						 	    cell = new Cell(new Phrase("Potpis i pečat izdavatelja: ", cour12));
						        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						        tablenaslov.addCell(cell);

						        cell = new Cell(new Phrase("", cour12));
						        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

						        tablenaslov.addCell(cell);
						        tablenaslov.setOffset(15);
						       document.add(tablenaslov);
						     
			           Fun.MyDebug("--oper---->"+writer.getTableBottom(tablenaslov));	      
			           // Operator signature for the person who entered the issue: with a table
			           // bottom of 200 and p_strana 1, kraj is 200 - 90 - 7 = 103, and the image
			           // lands at y = 2 × 103 + 100 = 306, x = 100.
			           potpis_oper(args, Fun.myGetString(rs1,"oper").trim(),writer.getTableBottom(tablenaslov)-90.0f-(p_strana*7),100f);
	       }
	       else
	       {
			     // The item has a recipe number with no trecept row: the page shows only this
			     // notice with the number.
			     cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			     cellnaslov = new Cell(new Phrase(Fun.Convert("NEMA RECEPTA  BROJ :")+Fun.myGetInt(rs1,"broobr"), cour_naslov_b));
				     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			     tablenaslov.addCell(cellnaslov);						    
			     document.add(tablenaslov);
	       }
		     }
		     else
		     {
			     // Reached when rs1 has no further row; the notice quotes args[7], the warehouse
			     // code argument.
			     cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			     cellnaslov = new Cell(new Phrase(Fun.Convert("Račun broj :")+args[7]+"misteriozno je nestao ???", cour_naslov_b));
				     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			     tablenaslov.addCell(cellnaslov);						    
			     document.add(tablenaslov);
		     }
		 
			   	}
			  catch (Exception sqle)
			    {
			   	   sqle.printStackTrace();
			   	   System.out.println(sqle.getMessage());		 
			    }
	  }catch (Exception e)
	{
	  	e.printStackTrace();
	}
	}

	/**
	 * Footer handler registered by the first constructor: onOpenDocument prepares the font, the
	 * canvas and a 50 by 50 template. Each onEndPage writes the footer and places the template.
	 * onCloseDocument fills the template with the page total, so that total appears on every page.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;
		
		public void onOpenDocument(PdfWriter writer, Document document) {
	 		// If font or template creation fails, the exception is ignored and bf, cb and template
	 		// stay null.
	 		try{
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			}
			catch(DocumentException de) {}
			catch(IOException ioe) {}
		}
		public void onEndPage(PdfWriter writer, Document document) {
			cb.beginText();
			if (w_dalizag==1)
			{
			// Size 8 / 1.6 = 5 points, centred on x = 24 at height 34.
			cb.setFontAndSize(bf, 8/w_srink);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_zag,24,34,  0);
			}
			String potpis="Acme Software";
			
			// Credit line at 4 / 1.6 = 2.5 points; pomak_strane shifts it together with the page
			// number line.
			cb.setFontAndSize(bf, 4/w_srink);
			cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,24, 14+pomak_strane,  0);
			// The page number and a slash are right-aligned so they end at x = 534, and the
			// template is placed at that point, so the total appears right after the slash once it
			// is filled.
			int pageN = writer.getPageNumber(); 
			String text = "Strana   " + pageN + "  /  ";
			
			cb.setFontAndSize(bf, 8/w_srink);
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534, 18+pomak_strane,  0);
			cb.endText();
			// total page count is filled in on close
			cb.addTemplate(template, 534, 18+pomak_strane);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			 template.beginText();
			 
			 template.setFontAndSize(bf, 8/w_srink);
			 // At close the writer's page number is one past the last page, so subtracting 1 gives
			 // the total: a three-page report prints 3.
			 template.showText(String.valueOf(writer.getPageNumber()-1));
			 template.endText();
		}
	}
	
	/**
	 * Looks up the partner by code and company, then the place name for the partner's sifmje.
	 * Results go into w_ fields; the return value is always true. Names, street and place are cut
	 * to 35 characters: substring throws for shorter values and the catch keeps them whole, so a
	 * 50-character name keeps its first 35 and a 20-character name stays as it is.
	 */
	private boolean citaj_partnera(String sifpart)
	{
	try {
	        String sql = "select  poduzece "+ 
	        " ,  sifpart   ,  nazpart1  ,  nazpart2  ,  ulpart    ,  sifmje " +   
	        "  ,  zirorac   ,  kontakt   ,  telefon   ,  fax       ,  napomena  " +  
	        " ,  email     ,  url       ,  pdvbroj   ,  tipira    ,  vlapart" +    
	        "  ,  tippart   ,  sifdrz    ,  oib       ,  iban      ,  bic " +          
	        "      from tpartner " +
	        " where sifpart = ?   and poduzece= ?"; 
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       setParams(stmt_read, sifpart.toString(), w_poduzece);
	       ResultSet rs = stmt_read.executeQuery();
	       if (rs.next())
	        {
		       try {
		       w_nazpart1 = rs.getString("nazpart1").substring(0, 35);
		       } catch (Exception e) 
		         {
		    	   w_nazpart1 = rs.getString("nazpart1");
		         }
		          try {
			        w_nazpart2 = rs.getString("nazpart2").substring(0, 35);
			        } catch (Exception e) 
			         {
			    	   w_nazpart2 = rs.getString("nazpart2");
			         }
		        try {
			        w_ulpart 	 = rs.getString("ulpart").substring(0, 35);
		          } 
		          catch (Exception e) 
			        {
			    	   w_ulpart 	 = rs.getString("ulpart");
			        }
		         w_opcina 	 = rs.getString("sifmje");
		         // pdvbroj, oib and zirorac are trimmed directly; a null in any of them jumps to
		         // the outer catch, skipping the later fields and the place lookup.
		         w_pdv		 = rs.getString("pdvbroj").trim();
		         w_oib		 = rs.getString("oib").trim();
		         // tipira arrives as text and is parsed; a non-numeric value also ends the method
		         // through the catch.
		         w_tipira 	 = Integer.parseInt(rs.getString("tipira")) ; 
		         w_zirorac 	 = rs.getString("zirorac").trim();
		         w_drzava = Fun.myGetInt(rs,"sifdrz");
		         w_telefon	 = Fun.myGetString(rs,"telefon").trim();
	        }
	        else
	        {
		        // Missing partner: placeholders for the printed fields and place code 0, which the
		        // place query below then looks up.
		        w_nazpart1 	 = "Partner ne postoji !";
		        w_nazpart2 	 = "Partner ne postoji !";
		        w_ulpart 	 = "Partner ne postoji !";
		        w_opcina 	 = "0" ;
		        w_drzava     =  0 ;
		        
	        }
	       rs.close();
	       stmt_read.close();
	       
	       
	        sql = "select  sifmje ,  nazmje " +   
	       "    from tmjesto " +
	       " where sifmje  = ?" +
	       " order by 1" ;
	        // Uses w_opcina from the branch above; without a match the place name becomes a
	        // not-found message.
	        stmt_read = con.prepareStatement(sql);
	        setParams(stmt_read, w_opcina.toString());
	        rs = stmt_read.executeQuery();
	       if (rs.next())
	        {
		        try {
				      w_nazmje= rs.getString("nazmje").substring(0, 35);
				      } catch (Exception e) 
				        {
				    	  w_nazmje= rs.getString("nazmje");
				        }
	         
	        }
	        else
	        {
	        	 w_nazmje = "Mjesto ne postoji !";
	        }
	       rs.close();
	       stmt_read.close();
		 
		 
	} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		 
		}
		 return true;
	}

	 /**
	  * Returns the sifra column of the first tcheck row for the trimmed company, program and id,
	  * or an empty string when there is no row or the query fails; callers parse the result and
	  * fall back to 0 on the resulting exception.
	  */
	 private String GetCheck(String pod,String prog,String id)
     {
  
	     String val="";
	  
	     try {
	           String sql = " select * from tcheck " +
	                        "  where poduzece = ?" +
	                        "   and program  = ?" +
	                      "   and id  = ?" ;
	           PreparedStatement stmt_read1 = con.prepareStatement(sql);
	           setParams(stmt_read1, pod.trim(), prog.trim(), id.trim());
	           ResultSet rs1 = stmt_read1.executeQuery();
	           if (rs1.next())
	           {
	        	   val      = rs1.getString("sifra");
	           }
	           rs1.close();
	           stmt_read1.close();
	     }
	     catch (Exception sqle)
	     {
	    	 sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());		 
	     }
	     return val;
	 }

	 /**
	  * Binds the values as strings to placeholders 1 to n in the given order, so the argument
	  * order must match the order of the ? marks in the SQL.
	  */
	 private void setParams(PreparedStatement ps, String... values) throws SQLException
	 {
		 for (int k = 0; k < values.length; k++)
			 ps.setString(k + 1, values[k]);
	 }
	 
	
	 /**
	  * Overrides the logo settings with the A5 columns of the first tlogo row for w_poduzece and
	  * w_trgovina, prefixing the file name with "resources/"; without a row or on error the
	  * configuration values stay. Always returns true.
	  */
	 private boolean citaj_logo()
		{
		try {
			 String sql = "select *    from tlogo " +
		                  "  where poduzece = ?" +
		                  "   and   oj       = ?"; 
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 setParams(stmt_read, w_poduzece.trim(), w_trgovina.trim());
		       ResultSet rs = stmt_read.executeQuery();
		       if (rs.next())
		       {
		    	   logoFile = "resources/"+rs.getString("filelong").trim();
		    	   logoX = rs.getString("logox_a5").trim();
		    	   logoY = rs.getString("logoy_a5").trim();
		    	   logoposX = rs.getString("logoposx_a5").trim();
		    	   logoposY = rs.getString("logoposy_a5").trim();
		    	   logoOfset = rs.getString("logoofset_a5").trim();
		       }
		       rs.close();
		       stmt_read.close();
		       
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());		 
		}
		 return true;
		}

		 /**
		  * Replaces tractxt_potpis with vrijednost from comment row 1 of program Mp41p01.potpis
		  * for the company; without a row the default text stays. Always returns true.
		  */
		 private boolean citaj_potpis()
			{
			try {
				 String sql = "select  poduzece,   program ,   redni   ,   opis    ," + 
				 "  brredova,   vrijednost    from tkomentar " +
			                  "  where         poduzece = ?" +
			                  "   and program  = 'Mp41p01.potpis'" +
				          "   and redni    =  1";   
				 Fun.MyDebug("-----"+sql);
				 PreparedStatement stmt_read = con.prepareStatement(sql);
				 setParams(stmt_read, w_poduzece);
			       ResultSet rs = stmt_read.executeQuery();
			       if (rs.next())
			       {
			    	   tractxt_potpis = Fun.myGetString(rs, "vrijednost");  
			       }
			       rs.close();
			       stmt_read.close();
	           
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());		 
			}
			 return true;
			}

		//          lista poreza         
		private Object[][] getPorezi()
		{
		    Object[][] results=null;
		    // Table of tax rates 0 to 29 percent: each row holds the rate, a label such as " PDV
		    // 25%" and three zero Doubles. The array has 31 rows, so row 30 keeps null entries;
		    // the loop counter is the field i, shared with the rest of the object.
		    results = new Object[31][5];
		    try {
		      i=0;
		      while (i < 30  ) {
		        results[i][0] = new Integer(i);
		        results[i][1] = " PDV "+i+"%"    ;
		        results[i][2] = new Double(0)    ;
		        results[i][3] = new Double(0)    ;
		        results[i][4] = new Double(0)   ;
		        i++;
		      }
		      return results;
		     } catch (Exception sqle) {
		     sqle.printStackTrace();
		     System.out.println(sqle.getMessage());		 	   		
		     }
		     return results;
		}
		 
		
		 /**
		  * Finds a warehouse's place name by using its code as a partner code in tpartner and
		  * left-joining tmjesto; returns an empty string when the partner row is missing or the
		  * query fails.
		  */
		 private String citaj_mjesto_skladista(String w_sifskla)
			{
		String result="";		  
			try {
				 
				 String sql = "select t1.sifmje," + 
				        "        t2.nazmje  " +   
				       "  from tpartner t1 " +
				       "    left join tmjesto t2 on t1.sifmje = t2.sifmje " +
			           " where poduzece = ?" +
			           " and   sifpart   = ?" +
				       " order by 1,2";
				 PreparedStatement stmt_read = con.prepareStatement(sql);
				 setParams(stmt_read, w_poduzece.trim(), w_sifskla.trim());
			       ResultSet rs = stmt_read.executeQuery();
			       if (rs.next())
			       {
			    	  result = Fun.myGetString(rs, "nazmje"); 
			       }
			       rs.close();
			       stmt_read.close();
			       
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());		 
			}
			 return result;
			}
		
		 /**
		  * Static lookup of the ime column for an operator in tauthor, through a connection from
		  * IniXml.getConnection instead of the instance one; returns an empty string when no row
		  * matches or on error.
		  */
		 public static  String citaj_oper(String poduzece,String oper)
			{
			try {
				 Connection con =  IniXml.getConnection();
				 String rezult    = ""; 
				 
				 String sql = "select            kor_ime ,ime , oib   from tauthor   " +
	                  " where        poduzece  = ?" +
             		  " and  kor_ime = ?";
				 PreparedStatement stmt_read = con.prepareStatement(sql);
				 stmt_read.setString(1, poduzece);
				 stmt_read.setString(2, oper);
			       ResultSet rs = stmt_read.executeQuery();
			       if (rs.next())
			       {
			    	  rezult = Fun.myGetString(rs, "ime").trim();
			       }
			       rs.close();
			       stmt_read.close();
			       
			       return rezult;
			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			return "";
			}
		 
		 /**
		  * Returns the value between label lab1 and label lab2 and leaves the text area holding
		  * the text from lab2 onward, so successive calls walk through the text. The value starts
		  * after the first colon following lab1; one character after the colon and the two before
		  * lab2 are dropped. For "Vrsta životinje: pas, Pasmina: x" with lab2 Pasmina the result
		  * is "pas" and the area keeps "Pasmina: x".
		  */
		 public String Puni_polja(JTextArea w_koment,
			 					 String lab1,
			 					 String lab2)
			  {
			     String s_komentar="";
			     int pozicija=0; 
			     int pozicija1=0; 
			     int pozicija2=0; 
			     String w_right="";
			     String w_right1="";
			     String w_right2="";
			     String w_polje1="";

			     try
			     {
			     s_komentar	=w_koment.getText();    
			      // If lab1 is absent indexOf gives -1, so the search starts at index 0 and takes
			      // the first colon of the whole text.
			      pozicija 	=s_komentar.indexOf(lab1.trim());
			      // Skipping just one character past the label start is enough, because the value
			      // is located by the colon search that follows.
			      w_right=s_komentar.substring(pozicija+1,s_komentar.length());
			      pozicija1 =w_right.indexOf(":");
			      w_right1=w_right.substring(pozicija1+1);
			      w_koment.setText(w_right1);
			      pozicija2 	=w_right1.indexOf(lab2.trim());
			      // An empty lab2 is found at index 0, so the final field returns the whole
			      // trimmed remainder and clears the area.
			      if (pozicija2==0)
			      {
			      w_polje1="";
			      w_right2=w_right1.trim();	
			      
			      if (w_right2.trim().compareTo("") != 0)
			      w_polje1=w_right2;
			        w_koment.setText("");
			      
			      return w_polje1;
			      }
			      w_polje1="";     
			      // If lab2 is missing or starts at position 1 or 2, this substring throws; the
			      // catch then returns the empty w_polje1, and the area keeps the text after the
			      // colon.
			      w_right2=w_right1.substring(1,pozicija2-2);
			      if (w_right2.trim().compareTo("") != 0)
			        w_polje1=w_right2;
			      
			      
			      w_right1=w_right1.substring(pozicija2);
			      if (w_right1.trim().compareTo("") != 0)
			        w_koment.setText(w_right1);
			     }catch(Exception e)
			     {
			     	;
			     }
			     ;
			     return w_polje1;
			     
			}

		 /**
		  * Greedy conversion: each loop subtracts its value while it fits, largest first, with the
		  * subtractive pairs CM, CD, XC, XL, IX and IV between the plain symbols. 1994 gives M,
		  * then CM (94 left), XC (4 left) and IV, i.e. MCMXCIV. Values outside 1 to 3999 return a
		  * message string instead of a numeral.
		  */
		 public static String IntegerToRomanNumeral(int input) 
		 {
		      if (input < 1 || input > 3999)
		        return "Invalid Roman Number Value";
		     String s = "";
		    while (input >= 1000) {
		        s += "M";
		        input -= 1000;
		      }
		      while (input >= 900) {
		        s += "CM";
		        input -= 900;
		      }   
		      while (input >= 500) {
		        s += "D";
		        input -= 500;
		      }   
		      while (input >= 400) {
		        s += "CD";
		        input -= 400;
		      }
		      while (input >= 100) {
		        s += "C";
		        input -= 100;	
		      }
		      while (input >= 90) {
		        s += "XC";
		        input -= 90;
		      }
		      while (input >= 50) {
		    	  s += "L";
		        input -= 50;
		      }
		      while (input >= 40) {
		        s += "XL";
		        input -= 40;
		      }
		      while (input >= 10) {
		        s += "X";
		        input -= 10;
		      }
		      while (input >= 9) {
		        s += "IX";
		        input -= 9;
		      }
		      while (input >= 5) {
		        s += "V";
		        input -= 5;
		      }
		      while (input >= 4) {
		        s += "IV";
		        input -= 4;
		      }
		      while (input >= 1) {
		        s += "I";
		        input -= 1;
		      }
		      
		      return s;
		    }

		 /**
		  * Draws the signature image of operator s_operater onto the under-content layer, taking
		  * the filepotpis file from tauthor under "resources/". The image is scaled to fit 200 by
		  * 100 points with its lower-left corner at (p_x, 2 × kraj_podataka + 100). When tauthor
		  * has no row nothing is drawn; other failures are printed and skipped.
		  */
		 private void potpis_oper(String[] args,String s_operater,float kraj_podataka,float p_x)
	{
	  try {
		  PdfContentByte cb = writer.getDirectContentUnder();
		 String logoFile = "";
		 float x = p_x;
		  float y = kraj_podataka;
		  float a = 200;  
		  float b = 100;
		  try
		  {
		     String sql  = "select            kor_ime ,ime , oib, filepotpis   from tauthor   " +
		                              " where        poduzece  = ?" +
		          		  " and  kor_ime = ?";
						       PreparedStatement stmt_read = con.prepareStatement(sql);
						       stmt_read.setString(1, w_poduzece);
						       stmt_read.setString(2, s_operater);
						       ResultSet rs = stmt_read.executeQuery();
						       if (rs.next())
						       {
								  logoFile = Fun.myGetString(rs, "filepotpis").trim();
		    	                 logoFile = "resources/"+logoFile;
						       }
						       else
						    	   return;
						       rs.close();
						       stmt_read.close();
					} catch (Exception sqle)
					{
						   sqle.printStackTrace();
						   System.out.println(sqle.getMessage());		 
					}
			   Image jpeg = Image.getInstance(logoFile);
			   // kraj_podataka is added twice plus the box height b, so 160 becomes 420.
			   y=kraj_podataka+kraj_podataka+b;
			   jpeg.scaleToFit(a, b);
	           cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,  y);	
	} catch (Exception e)
	{
	  	e.printStackTrace();
	}
	}
	 
	public static void main1(String[] args){
	}

	/**
	 * Entry for a caller that already owns an open document and writer; all rendering happens
	 * inside the constructor, so the document is closed by the time it returns.
	 */
	public static void main(String[] args,PdfWriter writer,Document document,String sNameOfPdf){
		try {
			Mp41p02f_41 m = new Mp41p02f_41(args,writer,document,sNameOfPdf);
			try{m.wait(100);}catch(Exception e){}
		} 
		catch (Exception e) 
		{
         e.printStackTrace();
		 System.out.println("Error in main");		 
		}
	   	}
	
}
