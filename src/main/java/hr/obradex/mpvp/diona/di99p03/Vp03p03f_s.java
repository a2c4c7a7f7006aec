/*
 * Builds a PDF of amounts still to be paid on reverses from the rows of a Swing JTable, looking up
 * each row's detail line in the database before printing it. The constructor reads settings
 * through IniXml, opens a JDBC connection, creates a temporary PDF in the configured directory and
 * calls Report0, which zeroes the totals and hands off to Report1. Report1 walks the table rows
 * and prints one line per item, with a unit price chosen by the KOJA_CJENA_REV setting; it adds a
 * subtotal whenever the reverse number in column 1 changes and a grand total at the end. PageHead
 * draws the header on every new page, and the inner MyPageEvents class writes the footer and the
 * "Strana N / total" text, whose total is filled in when the document closes. The connection,
 * document, writer, flags and running totals all live in instance fields, so the helpers that read
 * settings must run before PageHead and the row loop use those fields.
 */
package hr.obradex.mpvp.diona.di99p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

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

import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 *  Program za ispis VP reversa za plaćanje u PDF-u
 */                
  

public class Vp03p03f_s {

	
	/**
	 * Created in the constructor and filled by PageHead and Report1; all content is added through
	 * this shared instance.
	 */
	Document document = null;
	/**
	 * Bound to the document; Report1 uses it for fitsPage checks before adding a table, and
	 * PageHead uses its direct content to draw the logo.
	 */
	PdfWriter writer;
	/**
	 * Settings read from IniXml with "N/A" as the fallback when a key is absent.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver          = "";
	public String dbUrl             = "";
	public String dbUser            = "";
	public String dbPassword        = "";
	/**
	 * Set first from IniXml; citaj_logo then replaces it, with a "resources/" prefix, whenever a
	 * tlogo row exists for the company and warehouse.
	 */
	public String logoFile          = "";
	public String logoX             = "";
	public String logoY             = "";
	public String logoposX          = "";
	public String logoposY          = "";
	/**
	 * Parsed into F_logoOfset after citaj_logo has run; if neither source gives a number,
	 * parseFloat throws out of the constructor before any PDF is written.
	 */
	public String logoOfset         = "";
	public String fontpath          = "";
	public String potpisfontpath    = "";
	// INFORMACIJE RACUNU !!!!!
	int     tip_racuna_1           = 0 ;
	int     tip_racuna_2           = 0 ;
	int     tip_racuna_3           = 0 ;
	int     tip_racuna_4           = 0 ;
	int     tip_racuna_5           = 0 ;
	/**
	 * Set to 1 to print the VAT/OIB line right after the partner names, or 0 to print it after the
	 * place line; PageHead checks both values.
	 */
	int     Pdv_broj_na2           = 0 ;
	/**
	 * Stays 1 unless read_chk finds a seventh tchk row.
	 */
	int     dali_ziro              = 1 ;   // default !!
	int     dali_kolicina_0        = 0 ;
	int     dali_komentar          = 0 ;
	int     dali_rabat             = 0 ;
	int     dali_pm                = 0 ;
	/**
	 * Set to 1 to print the article's sifartc from tartikli in the code column instead of the raw
	 * code taken from the table.
	 */
	int     dali_sifartc           = 0 ; 
	/**
	 * Set to 1 to make the page footer show the warehouse name in w_nazskla.
	 */
	int     dali_sifskla           = 0 ; // da li u dnu ima skladiste !!!!
	int     dali_komentar_sivi     = 0 ;    
	int     dali_nacotp            = 0 ;
	int     dali_skrati_izdat      = 0 ;
	/**
	 * Set to 1 to print the combined "PDV Br. ... / OIB: ..." line; otherwise only "PB: " and the
	 * VAT number are printed.
	 */
	int     dali_oib_adresa        = 0 ;
	/**
	 * Read from Fun.GetChk slot 20 in Report1 and forced to 1 when the print type from args[11] is
	 * 4.
	 */
	int     dali_nar_cijena        = 0 ;  //default je da NE treba u narudzbi ispisivati cijenu
	int     dali_nar_bb            = 0 ;  //default je da NE treba u narudzbi ispisivati veleprodajnu cijenu
	
	/**
	 * Set by citaj_ugovor_stampa from the s_narudzba column of the contract row.
	 */
	int     tugovor_s_narudzba     = 0 ;
	
	/**
	 * Offset for the title tables, parsed from logoOfset; PageHead adds pomak_jpg to it.
	 */
	public  float F_logoOfset ;
	public Connection con ;

	/**
	 * Used as the prefix for the temporary PDF file name.
	 */
	public String naziv_cjenika = "Izd_Rac_";
	/**
	 * Filled from args[0] to args[10] by the constructor; the SQL binds below use the trimmed
	 * values.
	 */
	public String w_poduzece=  "0";
	public String w_nivo    =  "0";
	public String w_skladiste= "0" ;
	public String w_trgovina = "0" ;
	public String w_godina   = "0" ;
	public String w_status   = "0" ;
	public String w_operater = "" ;
	public String w_sifskla  = "" ;
	public String w_brojizd  = "" ;
	public String w_brojizddo= "" ;
	public String w_tipizda  = "" ;
	/**
	 * Print type from args[11]; a value that does not parse falls back to 0.
	 */
	public int w_tip_stampe     = 0 ;  
	public int w_tipiz          = 0 ;  
	// primatelj
	public String w1_nazpart1   = "";
	public String w1_nazpart2   = "";
	public String w1_ulpart     = "" ;
	public String w1_opcina     = "" ;
	public String w1_zirorac    = "";
	public String w1_pdv        = "";
	public String w1_oib        = "";
	public int w1_tipira   = 0;
	// partner 
	public String w_nazpart1   = "";
	public String w_nazpart2   = "";
	public String w_ulpart     = "" ;
	public String w_opcina     = "" ;
	public String w_zirorac    = "";
	public String w_pdv        = "";
	public String w_oib        = "";
	public int w_tipira   = 0;
	/**
	 * Place name taken from tmjesto for the place code in w_opcina.
	 */
	public String w_nazmje     = "" ;
	public String w_naztrg     = "" ;
	public String w_nazskla    = "" ;    
	public String w_nazobracpp = "" ;
	public String w_nazprom    = "" ;
	public int       w_avans  = 0 ;
	
	

	
	/**
	 * Boxed values for the current line; the k_ primitives alongside them carry the same numbers
	 * into the arithmetic.
	 */
	public Double     w_kolicina       = new Double(0); 
	public Double     w_vpcije         = new Double(0);
	public Double     w_vpvrije        = new Double(0);
	public Double     w_rabvrije       = new Double(0);
	public Double     w_porez          = new Double(0);
	public Double     w_porvrije       = new Double(0);
	public Double     w_zanaplatu      = new Double(0);
	public Double     w_pet            = new Double(0);
	public Double     w_zavtro1        = new Double(0);
	public Double     w_zavtro2        = new Double(0);
	public Double     w_zavtro3        = new Double(0);

	/**
	 * Values for the current line only; Report1 resets them after adding each printed line into
	 * the k1_ and k2_ sums.
	 */
	public double     k_kolicina       = 0d ;
	public double     k_vpcije         = 0d ;
	public double     k_vpvrije        = 0d ;
	public double     k_rabvrije       = 0d ;
	public double     k_porez          = 0d ;
	public double     k_porvrije       = 0d ;
	public double     k_zanaplatu      = 0d ;
	public double     k_pet            = 0d ;
	
	/**
	 * Subtotal for the current reverse; Report1 resets it whenever the reverse number changes, and
	 * only k1_zanaplatu is printed.
	 */
	public double     k1_kolicina       = 0d ;
	public double     k1_vpcije         = 0d ;
	public double     k1_vpvrije        = 0d ;
	public double     k1_rabvrije       = 0d ;
	public double     k1_porez          = 0d ;
	public double     k1_porvrije       = 0d ;
	public double     k1_porvrije0      = 0d ;
	public double     k1_porvrije10     = 0d ;
	public double     k1_porvrije22     = 0d ;	
	public double     k1_porvrije23     = 0d ;	
	public double     k1_zanaplatu      = 0d ;
	public double     k1_osnovica0      = 0d ;
	public double     k1_osnovica10     = 0d ;
	public double     k1_osnovica22     = 0d ;	
	public double     k1_osnovica23     = 0d ;	
	public double     k1_pet            = 0d ;
	
	/**
	 * Grand total over every printed line; only Report0 resets it, and only k2_zanaplatu is
	 * printed.
	 */
	public double     k2_kolicina       = 0d ;
	public double     k2_vpcije         = 0d ;
	public double     k2_vpvrije        = 0d ;
	public double     k2_rabvrije       = 0d ;
	public double     k2_porez          = 0d ;
	public double     k2_porvrije       = 0d ;
	public double     k2_porvrije0      = 0d ;
	public double     k2_porvrije10     = 0d ;
	public double     k2_porvrije22     = 0d ;	
	public double     k2_porvrije23     = 0d ;	
	public double     k2_zanaplatu      = 0d ;
	public double     k2_osnovica0      = 0d ;
	public double     k2_osnovica10     = 0d ;
	public double     k2_osnovica22     = 0d ;	
	public double     k2_osnovica23     = 0d ;	
	public double     k2_pet            = 0d ;
	
	/**
	 * Unit price shown in the price column, computed per line from the KOJA_CJENA_REV mode; it is
	 * not reset between lines.
	 */
	public double     k_mpc            = 0d ;
	
	public double     k_zavtro         = 0 ;
	public double     k_zavtro1        = 0 ;
	public double     k_zavtro2        = 0 ;
	public double     k_zavtro3        = 0 ;
	
	/**
	 * Header text and its switch from tracgla; a nonzero w_daliglava makes PageHead print w_glava
	 * instead of the logo image.
	 */
	public  String w_glava      = "";
	public  int    w_daliglava  = 0 ;
	/**
	 * Texts and their flags from the first traccfg row; w_zag with w_dalizag = 1 becomes the
	 * footer written by onEndPage.
	 */
	public  String w_prije      = "";
	public  String w_poslije      = "";
	public  String w_zag      = "";
	public  int    w_daliprije  = 0 ;
	public  int    w_daliposlije  = 0 ;
	public  int    w_dalizag  = 0 ;
	
	//za karticu
	public String  k_ozrab       = "" ;
	public String  k_oztros1     = "" ;
	public String  k_oztros2     = "" ;
	public String  k_oztros3     = "" ;
	
	/**
	 * Read from tcheck (program Vp03p01, id POMAK); it is passed to fitsPage and also raises the
	 * footer lines by the same number of points.
	 */
	public int   pomak_strane = 0 ;
	/**
	 * Extra vertical offset added to F_logoOfset for the spacer table at the top of each page.
	 */
	public int   pomak_jpg = 0 ;
	public String w_naziv_dokumenta = "RAČUN";
	public String w_pozivnabroj     = "partner-račN";
	/**
	 * Number of tporez rows from the last getPorezi call; it sizes that method's fallback array
	 * before the count is read again.
	 */
	public int wbrojac=  0;
	public int ppppp=  0;
	/**
	 * Row index as a field; Report0 and the row loop in Report1 both use it, while getPorezi
	 * declares its own local i.
	 */
	public int i =  0;
	public double pom_calc = 0d ;
	
	/**
	 * Set to 1 to align the recipient address block to the right (alignment 2); any other value
	 * aligns it left (0).
	 */
	public int w_desni_prozor = 0 ;
	/**
	 * Default signature line, replaced by the tkomentar value when citaj_potpis finds one.
	 */
	public String tractxt_potpis  = "        Robu naručio                                                                                                            " ;
	public String w_ziro_gla      = "";
	
	// global var  
	public int tvrprom_vpcije   = 0;
	/**
	 * Article name set by read_art_4I and printed in the name column; it holds "????" when the
	 * article is missing.
	 */
	public String w_nazart      = "";
	
	/**
	 * Static, so it is shared by all instances; 0 prints the article code again in the fifth
	 * column, and any other value leaves that column blank.
	 */
	public static int w_kljuc001_char_sifra = 0 ;  
	/**
	 * From args[12]; a nonzero value suppresses the item lines, so only the reverse subtotals and
	 * the grand total are printed.
	 */
	public int samo_totali = 0;
	/**
	 * From args[13]; 1 restricts printing to rows whose column 0 checkbox is true.
	 */
	public int w_sano_oznaceni=  0;
	/**
	 * Kreira PDF s reversima iz redaka zadane tablice i otvara ga.
	 */
	public Vp03p03f_s(String[] args,JTable jt) {		
		
	// The constructor reads args positions 0 to 13, so an array with fewer than 14 elements throws
	// ArrayIndexOutOfBoundsException here.
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	w_sifskla = args[7];
	w_brojizd = args[8];
	w_tipizda = args[9];
	w_brojizddo = args[10];
	
	// Parsed from the trimmed string; a non-numeric value throws NumberFormatException out of the
	// constructor.
	samo_totali = Integer.parseInt(args[12].trim());
	w_sano_oznaceni = Integer.parseInt(args[13].trim());
		
	try {
		// Loads IniXml.opcije; a failure is only printed, and each lookup below then falls back to
		// "N/A".
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	
	}
	databaseDirectory = IniXml.opcije.get( "databaseDirectory","N/A");    
	pdfDirectory      = IniXml.opcije.get( "pdfDirectory"     ,"N/A");    
	acrobatpath       = IniXml.opcije.get( "acrobatpath"      ,"N/A");    
	dbDriver          = IniXml.opcije.get( "dbDriver"         ,"N/A");    
	dbUrl             = IniXml.opcije.get( "dbUrl"            ,"N/A");    
	dbUser            = IniXml.opcije.get( "dbUser"           ,"N/A");    
	dbPassword        = IniXml.opcije.get( "dbPassword"       ,"N/A");    
	fontpath          = IniXml.opcije.get( "fontpath"         ,"N/A");    
	potpisfontpath    = IniXml.opcije.get( "potpisfontpath"   ,"N/A");    

	try{
		String databaseDriverName = dbDriver;
		// If loading the driver or connecting fails, con stays null; the database helpers catch
		// the resulting exceptions and print them instead of stopping.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	
  	// First name built from args[7]; it is kept only if creating the temporary file below fails.
  	sNameOfPdf   = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
  	File pdffile3 = new File(pdfDirectory);
  	File pdffile1 = new File(naziv_cjenika);
	try {
		// createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
		// repeated runs do not overwrite an earlier file.
		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		 sNameOfPdf   = pdffile1.getCanonicalPath();
	} catch(Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	
	// Logo settings from the configuration file; citaj_logo then overrides all six when a tlogo
	// row exists for this company and warehouse.
	logoFile = IniXml.opcije.get( "logoFile" ,"N/A"); 
	logoX    = IniXml.opcije.get( "logoX"    ,"N/A"); 
	logoY    = IniXml.opcije.get( "logoY"    ,"N/A"); 
	logoposX = IniXml.opcije.get( "logoposX" ,"N/A"); 
	logoposY = IniXml.opcije.get( "logoposY" ,"N/A"); 
	logoOfset= IniXml.opcije.get( "logoOfset","N/A"); 
	
	citaj_logo();
	
	// Must run after citaj_logo so that a database offset takes precedence over the configuration
	// value.
	F_logoOfset = Float.parseFloat(logoOfset); 
	//DEFAULT CHAR ROBE
	try {  
		// Any failure, including a missing or non-numeric setting, leaves the flag at 0.
		w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,  w_poduzece, "Kljuc_001","CHAR_SIFRA").trim());
	} catch (Exception ep) {
		w_kljuc001_char_sifra   = 0 ;
	}
	
	// KOJA CJENA !!!!
	try {  
		// Any other value prints the table's plain price, a zero line total and a blank price
		// heading, because no formula branch matches.
		tvrprom_vpcije = Integer.parseInt(Fun.GetCheck(con,  w_poduzece, "Vp03p03f_s","KOJA_CJENA_REV").trim());
	} catch (Exception ep) {
		tvrprom_vpcije  = 0 ;		
	}
	
	
	
	try {
		   // A4 page with 26-point left and right margins and 25-point top and bottom margins.
		   document = new Document(PageSize.A4,26,26,25,25);
		   writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ));
		    // Event na kraju stranice 
		    MyPageEvents events = new MyPageEvents();
		    writer.setPageEvent(events); 
		    document.addAuthor("Example Soft d.o.o.");
		    document.addCreator("Mp/Vp.java ver. 1.04  Vp03p01f_s ");
		    document.addSubject(Fun.Convert("Reversi ostaje za platiti - Vp03p03f_s"));
		    // Opening the document fires MyPageEvents.onOpenDocument.
		    document.open();		    
			Report0(args,jt);    
		    // Closing fires onCloseDocument, which writes the final page count into the footer
		    // template, and then finishes the file.
		    document.close();
		    try {
		    	// The connection is closed only after all content, including the database lookups
		    	// in Report1, has been written.
		    	con.close ();
		    } catch (Exception sqle) {
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    }
		   
		   String  [] ppp=  {
			   				sNameOfPdf
				   		     };
			// Passes the path of the finished PDF to Fun.run.
			Fun.run(ppp);

		    
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	// inicijalizacija ukupnih iznosa i ispis
	private void Report0(String args[],JTable jt) {		  
		// Zeroes every running total before Report1 starts adding to them.
		try {
			int j ;
			// Reads the tax table and zeroes its three amount columns for each tax.
			Object w_porez_001[][] = getPorezi();
			j = 0 ;
			// Sets w_brojizd and args[8] to "0", which changes the caller's array element.
			w_brojizd = ""+j;
			args[8] = ""+j;
			for(i=0;i<w_porez_001.length;i++) {
				w_porez_001[i][2]= new Double(0);
				w_porez_001[i][3]= new Double(0);
				w_porez_001[i][4]= new Double(0);
			}	
			// inicijalizacija var. za ukupno
			k_kolicina = 0d; k_vpcije = 0d; k_vpvrije = 0d; k_rabvrije= 0d; k_porez= 0d ;
			k_porvrije = 0d; k_zanaplatu = 0d; k_mpc = 0d;
			k1_kolicina = 0d; k1_vpcije = 0d; k1_vpvrije = 0d; k1_rabvrije= 0d; 
			k1_porez= 0d ; k1_porvrije = 0d ;k1_porvrije0 = 0d;k1_porvrije10 = 0d;k1_porvrije22 = 0d ;k1_porvrije23 = 0d ;
			k1_zanaplatu = 0d;k1_pet = 0d ;
			k1_osnovica0 = 0d;k1_osnovica10 = 0d;k1_osnovica22 = 0d ;k1_osnovica23=0d;
			k2_kolicina = 0d; k2_vpcije = 0d; k2_vpvrije = 0d; k2_rabvrije= 0d; k2_porez= 0d ;
			k2_porvrije = 0d; k2_porvrije0=0d;k2_porvrije10=0d ;k2_porvrije22=0d;k2_porvrije23=0d ;
			k2_zanaplatu = 0d;k2_pet = 0d ;
			k2_osnovica0=0d;	k2_osnovica10=0d;	k2_osnovica22=0d;	k2_osnovica23=0d;
			// Report1 assumes the k1_ and k2_ sums start at zero, because it only adds to them.
			Report1(args,jt);				
		} catch (Exception e) {
            e.printStackTrace();		
		}
	}	
	
	private void Report1(String args[],JTable jt) {	
		try {
			try{
				// GetCheck returns "" when no row exists, so parseInt throws and the shift falls
				// back to 0.
				pomak_strane = Integer.parseInt(GetCheck(w_poduzece,  "Vp03p01","POMAK").trim());
		    } catch(Exception sqle) {
		    	pomak_strane = 0 ;
		    }
			  
			try{
				pomak_jpg = Integer.parseInt(GetCheck(w_poduzece,  "Vp03p01_31N","POMAK_JPG").trim());
		    } catch(Exception sqle) {
		    	pomak_jpg = 0 ;
		    } 
	
			// da li je ukljucena cijena u narudzbeima !!!
			  try{
				  // Fun.GetChk reads slot 20 of the Vp03p01_6 settings; slot 21 below gives
				  // dali_nar_bb.
				  dali_nar_cijena = Fun.GetChk(con,  w_poduzece ,"Vp03p01_6" , 20);
			    
			   } catch(Exception sqle) {
				   dali_nar_cijena = 0 ;
			   }
			   // da li je ukljucena bezAVP cijena  
			   try{
				     dali_nar_bb = Fun.GetChk(con,  w_poduzece ,"Vp03p01_6" , 21);
				       
			   } catch(Exception sqle) {
				   dali_nar_bb = 0 ;
			   }
	
			   try{
				// A missing or non-numeric args[11] leaves the print type at 0.
				w_tip_stampe = Integer.parseInt(args[11]);
		    } catch(Exception sqle) {
		    	w_tip_stampe = 0 ;
		    }
		    if (w_tip_stampe == 4)  dali_nar_cijena = 1 ;
		    // Must run before PageHead, which reads Pdv_broj_na2, dali_oib_adresa and
		    // w_desni_prozor from these flags.
		    read_chk() ;
	
		    try{
		    	// Only the first traccfg row is used; a non-numeric flag stops the block after the
		    	// fields already assigned.
		    	ResultSet rs =  FunRacun.citaj_traccfg(  con, Integer.parseInt(w_poduzece),  Integer.parseInt(w_skladiste));
		   	    if (rs.next()) {
		   	    	w_prije     = rs.getString("prije".trim());
		   	    	w_poslije = rs.getString("poslije".trim());
		   	    	w_zag     = rs.getString("zag".trim());
		   	    	w_daliprije     =  Integer.parseInt( rs.getString("daliprije".trim()));
		   	    	w_daliposlije   =  Integer.parseInt( rs.getString("daliposlije".trim()));
		   	    	w_dalizag       =  Integer.parseInt( rs.getString("dalizag".trim()));
		   	    }	
		   	    rs.close();
		        } catch(Exception sqle){
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		    }	
		    
		    // GLAVA !!!!!!
		    try{
		    	// Header text for the company and warehouse; when no row exists, w_daliglava stays
		    	// 0 and the logo is drawn instead.
		    	String  sql = "select *    "+
		    	" from tracgla  " +
		    	" where poduzece = ? " +
		    	" and   oj       = ? " ;
		    	PreparedStatement stmt_read = con.prepareStatement(sql);
		    	stmt_read.setString(1, w_poduzece.trim());
		    	stmt_read.setString(2, w_skladiste.trim());
		    	ResultSet rs = stmt_read.executeQuery();
		   	    
		   	    
		   	    if (rs.next()) {
		   	    	w_daliglava  =  Integer.parseInt( rs.getString("daliglava".trim()));
		   	    	w_glava     = (rs.getString("glava"));
		   	    	
		   	    }	
		   	    
		   	    rs.close();
		  		stmt_read.close() ;
		        } catch(Exception sqle) {
		        	sqle.printStackTrace();
		        	System.out.println(sqle.getMessage());
		    }	
			
		   
		    
		    
	
			
			// Cp1250 font embedded from fontpath; in this method cour12 is 10 points and cour10b
			// is 12 points bold.
			BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);    
			Font cour8 = new Font   (wtimes, 8,Font.BOLD);
			Font cour10 = new Font  (wtimes, 10,Font.NORMAL); 
			Font cour12 = new Font  (wtimes, 10,Font.NORMAL); 
			Font cour10b = new Font (wtimes, 12,Font.BOLD);
			getPorezi();
			
				String w_filter = " ";  
			// Draws the header of the first page before any row is printed.
			PageHead(args);
			   // Decimal format
		       DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
		       // Three decimals; the line totals and subtotals below are also formatted with it,
		       // so an amount of 37.5 prints as 37.500.
		       DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
		        
		      
			Table datatable = getTable();
			Cell cell=new Cell(new Phrase(" ",cour10));
			int w_broj_stavke =  0;
			
			
			// Fixed at the start; every row is visited once, and i advances even for rows that are
			// skipped.
			int w_do = jt.getRowCount();
			int j_rev = 0 ;
			
			i  = 0;
				boolean prvi_prolaz = true;	
				while (i<w_do) { 
				// Column 0 is cast to Boolean; a null or non-Boolean value throws and ends the
				// whole report in the outer catch.
				boolean w_selected = (Boolean) jt.getValueAt(i,0);
				// preskacu se neoznaceni redovi ako se ispisuju samo oznaceni
				if (w_sano_oznaceni != 1 || w_selected) { 
					// Takes the first printed row's reverse number, so no subtotal is written
					// before the first line.
					if (prvi_prolaz) {
						prvi_prolaz = false ;
						j_rev = Integer.parseInt(jt.getValueAt(i,1).toString().trim());		
					}
					
					// promjena reversa - ispis ukupno za prethodni
					if (!(j_rev == Integer.parseInt(jt.getValueAt(i,1).toString().trim()))) { 
						// Subtotal row in the 8-column layout: five blank columns, the label
						// across columns 6 and 7, and the amount in column 8.
						datatable = getTableZaglavlje1();	
						cell=new Cell(new Phrase(" ",cour12));cell.setColspan(5);cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
						datatable.addCell(cell);   
						cell=new Cell(new Phrase("UKUPNO REV. "+j_rev+" :",cour12));cell.setColspan(2);cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
						datatable.addCell(cell);                                                                                                  
						cell=new Cell(new Phrase(f_kolicina.format(k1_zanaplatu),cour12));cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
						datatable.addCell(cell);
						
						// Starts a new page with a fresh header when the row would not fit above
						// the pomak_strane margin.
						if (!writer.fitsPage(datatable,pomak_strane)) { 
						  document.newPage();
						  PageHead(args);
						}
						// The subtotal text is already in the cells, so the sum can be reset
						// before the table is added.
						k1_kolicina = 0 ; k1_vpcije = 0 ; k1_vpvrije = 0 ; k1_rabvrije = 0 ;;
						k1_porez = 0 ;; k1_porvrije = 0 ; k1_zanaplatu = 0 ; 
						// A negative offset pulls the table 10 points closer to the element above
						// it.
						datatable.setOffset(-10);
						document.add(datatable);	
						
					
						
						// The new reverse becomes current, and this row starts its subtotal.
						j_rev = Integer.parseInt(jt.getValueAt(i,1).toString().trim());	
					}	
					
					
					// Counts the rows that reach the detail lookup.
					w_broj_stavke++;
					datatable = getTableZaglavlje1();						
					// Finds the detail line by company, warehouse w_skladiste, year, reverse
					// number (column 1) and item number (column 2); the table supplies the rest of
					// the printed values.
					String  sql = "select *             "
						+ " from tizdsta_vp   "
						+ " where poduzece  = ? "
						+ "   and sifskla   = ? "
						+ "   and godizd    = ? "
						+ "   and brojizd    = ? "
						+ "   and brstaiz  = ? ";
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, w_poduzece.trim());
					stmt_read.setString(2, w_skladiste.trim());
					stmt_read.setString(3, w_godina.trim());
					stmt_read.setString(4, jt.getValueAt(i,1).toString().trim());
					stmt_read.setString(5, jt.getValueAt(i,2).toString().trim());
					ResultSet rs = stmt_read.executeQuery();
					// With no matching detail row, the table row prints nothing and adds nothing
					// to any total.
					if (!(rs.next())) {
						rs.close();
						stmt_read.close();      	    	
					} else {
						
						try{
							// Column 1 holds the reverse number and column 2 the item number.
							cell=new Cell(new Phrase(jt.getValueAt(i,1).toString().trim(),cour12));
						}catch(Exception sql1) {
							cell=new Cell(new Phrase(" ",cour12));
						}                    	                 	
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
						datatable.addCell(cell);
		
						try{
							cell=new Cell(new Phrase(jt.getValueAt(i,2).toString().trim(),cour12));
						}catch(Exception sql1) {
							cell = new Cell(new Phrase(" ",cour12));
						}                    	                 	
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
						datatable.addCell(cell);
		
						// SIFART
			try{
						// Called first so that w_nazart is set for the name cell even when
						// dali_sifartc is 0; with dali_sifartc = 1 the same lookup runs again for
						// the code.
						read_art_4I(jt.getValueAt(i,3).toString().trim());
						if (dali_sifartc == 1 ) {
							cell = new Cell(new Phrase(read_art_4I(jt.getValueAt(i,3).toString().trim()),cour12));
							cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						} else {      	    	        	    			
							cell= new Cell(new Phrase(jt.getValueAt(i,3).toString().trim(),cour12));
							cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);                    	                 	
						}                    	                 
					} catch(Exception sql1) {
						// A null code cell or a failed lookup prints a placeholder in the code
						// column.
						cell=new Cell(new Phrase("Nema artiklaaaa!!",cour12));
					}                    	                 	
							datatable.addCell(cell);
		        	   	
					try{
						// Shows the name from the last read_art_4I call, or "????" when the
						// article was not found.
						cell = new Cell(new Phrase(w_nazart,cour12));
					}catch(Exception sql1) {
						cell = new Cell(new Phrase("Nema jm !!",cour12));
					}                    	                 	
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);         
						datatable.addCell(cell);
		
					try{
						// Fifth column: the raw code again when w_kljuc001_char_sifra is 0, and
						// blank otherwise.
						if (w_kljuc001_char_sifra == 0) { 
							cell = new Cell(new Phrase(jt.getValueAt(i,3).toString().trim(),cour12));                     
						} else {                     	
							cell = new Cell(new Phrase(" ",cour12));
						}
					}catch(Exception sql1) {
						cell = new Cell(new Phrase("Nema jm !!",cour12));
					}                    	                 	
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
						datatable.addCell(cell);
					// kolicina
					try{	    	    
						// Quantity from column 5; on a parse failure the cell is blank and
						// k_kolicina keeps the 0 set after the previous line.
						w_kolicina = MyDouble.parseDouble(jt.getValueAt(i,5).toString().trim());                    	                    
						k_kolicina = w_kolicina ;
						cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour12));
					} catch(Exception sql1) {        	    	
						w_kolicina = new Double(0);
						cell = new Cell(new Phrase(" ",cour12));
					}                    	                 	
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
					datatable.addCell(cell);
							
					try{	  	    	    	
						 // Unit price from column 6; it seeds k_mpc, which the mode branches below
						 // adjust.
						 w_vpcije = MyDouble.parseDouble(jt.getValueAt(i,6).toString().trim());                    	                    
						 k_vpcije = w_vpcije ;
						 k_mpc = k_vpcije ;
						 
					} catch(Exception sql1) {
					}	    	    	    
					double pom = 0 ;
					// Net value is quantity times price, rounded by Fun.round to two places; for
					// example 3 × 12.50 = 37.50.
					pom = (k_kolicina * k_vpcije) ;
					k_vpvrije = Fun.round(pom,2)  ; 
					w_vpvrije  =  new Double (Fun.round(pom,2)); 	
					try{	    	    	
						// Discount amount from the detail row; on an exception it falls back to 0.
						w_rabvrije = new Double (rs.getDouble("vrabat"));
						k_rabvrije = w_rabvrije ;
					} catch(Exception sql1) {
						w_rabvrije = new Double(0);
						k_rabvrije = 0 ;
					}
					try{	    	    	
						// Tax rate in percent from the detail row; JDBC getDouble returns 0 for
						// SQL NULL.
						w_porez  = (Double) rs.getDouble("stopapos");    
						k_porez = w_porez ;
					} catch(Exception sql1) {
						w_porez  = new Double(0);
						k_porez = 0 ;
					}
					try{
						w_porvrije  = (Double) rs.getDouble("vporez1");
						k_porvrije = w_porvrije ;
					} catch(Exception sql1) {
							w_porvrije  = new Double(0);
							k_porvrije = 0 ;
						}
					///////////////////////////////////////////
					// ZA REVERS OSTAJE ZA PLATITI 
					///////////////////////////////////////////
					f_iznos = new DecimalFormat("######,##0.00");
					///////////////////////////////////////////////                     
					// cijena prema postavci KOJA_CJENA_REV
					if ( tvrprom_vpcije == 0 )  {  
						// Mode 0 adds tax to the unit price: price 10.00 at rate 25 gives 10.00 +
						// 2.50 = 12.50, and a quantity of 3 gives 37.50.
						k_mpc =  k_mpc + (Fun.round((k_vpcije*k_porez)/100d,2));
						k_mpc = Fun.round(k_mpc,2);  
						k_zanaplatu = Fun.round(k_kolicina * k_mpc,2); 
					}	
					// Mode 1 uses the table price unchanged.
					if ( tvrprom_vpcije == 1 ) {  
						k_mpc = k_vpcije ;
						k_mpc = Fun.round(k_mpc,2);  
						k_zanaplatu = Fun.round(k_kolicina * k_mpc,2); 				 
					}	
					if (tvrprom_vpcije == 2)  {  		   
						// Mode 2 subtracts the rabsta percentage: 10.00 with rabsta 10 gives 10.00
						// − 1.00 = 9.00.
						k_mpc = k_vpcije - Fun.round((k_vpcije*(rs.getDouble("rabsta")))/100d,2);
						k_mpc = Fun.round(k_mpc,2);  
						k_zanaplatu = Fun.round(k_kolicina * k_mpc,2); 
					}	
					if ( tvrprom_vpcije == 3 )  
					{  
						// Mode 3 applies the discount first and tax second: 10.00 with rabsta 10
						// gives 9.00, plus 25% tax of 2.25 gives 11.25, and a quantity of 2 gives
						// 22.50.
						k_mpc = k_vpcije - Fun.round((k_vpcije*(rs.getDouble("rabsta")))/100d,2);
						k_mpc = k_mpc  + (Fun.round((k_mpc*k_porez)/100d,2));
						k_mpc = Fun.round(k_mpc,2);  
						k_zanaplatu = Fun.round(k_kolicina * k_mpc,2);
					}
					cell=new Cell(new Phrase(f_iznos.format(k_mpc)  ,cour12));       	   	
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					w_zanaplatu = new Double(k_zanaplatu);
			
					// The line total uses the three-decimal format.
					cell=new Cell(new Phrase(f_kolicina.format(k_zanaplatu),cour12));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
					datatable.addCell(cell);
						
					// The item line is added only when samo_totali is 0; the totals below are
					// still accumulated in either case.
					if (samo_totali == 0) {
						  if (!writer.fitsPage(datatable,pomak_strane)) { 
						     document.newPage();
						     PageHead(args); 
					      }
						datatable.setOffset(-10);		                 		
						document.add(datatable);
					}
					datatable.setOffset(-10);		                 		
			
					///////////////////////////////
					/////////////////////////////////////////
					// racunajmo ukupne veleprodaje
					rs.close();
					// Closes the detail statement before the next row prepares a new one.
					stmt_read.close();
					// Adds the current line into the reverse subtotal (k1_) and the grand total
					// (k2_) before the k_ values are reset.
					k1_kolicina = k1_kolicina + k_kolicina ;
					k1_vpcije   = k1_vpcije + k_vpcije ;
					k1_vpvrije  = k1_vpvrije + k_vpvrije ;
					k1_rabvrije = k1_rabvrije + k_rabvrije ;
					k1_porez    = k1_porez + k_porez ;
					k1_porvrije = k1_porvrije + k_porvrije ;
					k1_zanaplatu =  k1_zanaplatu + k_zanaplatu ;
					//
					k2_kolicina = k2_kolicina + k_kolicina ;
					k2_vpcije   = k2_vpcije + k_vpcije ;
					k2_vpvrije  = k2_vpvrije + k_vpvrije ;
					k2_rabvrije = k2_rabvrije + k_rabvrije ;
					k2_porez    = k2_porez + k_porez ;
					k2_porvrije = k2_porvrije + k_porvrije ;
					k2_zanaplatu =  k2_zanaplatu + k_zanaplatu ;
				  	k_kolicina = 0d; k_vpcije = 0d; k_vpvrije = 0d; k_rabvrije= 0d; k_porez= 0d ;
				  	k_porvrije = 0d; k_zanaplatu = 0d; 
			  		} // if (rs.next() == false) { 
					}		
					// Increments the index for every row, including unselected rows and rows
					// without a detail line.
					i++;		
				}

			// ukupno za zadnji revers
			datatable = getTableZaglavlje1();										
			// Subtotal for the last reverse; if no row was printed, this shows "UKUPNO REV. 0 :"
			// with 0.000, because j_rev and k1_zanaplatu are still 0.
			cell=new Cell(new Phrase(" ",cour12));cell.setColspan(5);cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
			datatable.addCell(cell);
			cell=new Cell(new Phrase("UKUPNO REV. "+j_rev+" :",cour12));cell.setColspan(2);cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
			datatable.addCell(cell);                                                                                                  
			cell=new Cell(new Phrase(f_kolicina.format(k1_zanaplatu),cour12));cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
			datatable.addCell(cell);
			if (!writer.fitsPage(datatable,pomak_strane)) { 
				document.newPage();
				PageHead(args); 
			}
			datatable.setOffset(-10);			
			document.add(datatable);
  		/////////////////////////////////////////////
  		// ukupni totali !!!!
  		/////////////////////////////////////////////	   	
   		datatable = getTableCrta();
   		// One empty cell with a bottom border draws a horizontal rule above the grand total.
   		Cell cellz = new Cell(new Phrase("",cour8));
   		datatable.addCell(cellz);   
   		datatable.setOffset(-15);	                 	                
   		document.add(datatable);
   		////////////////////////////////////////////////////
   		datatable = getTableZaglavlje1();
   		
   		cell=new Cell(new Phrase(" ",cour12));cell.setColspan(5);cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
   		datatable.addCell(cell);
   		// Grand total from k2_zanaplatu, the sum of every printed line total.
   		cell=new Cell(new Phrase("UKUPNO :",cour12));cell.setColspan(2);cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
   		datatable.addCell(cell);                  
     	cell=new Cell(new Phrase(f_kolicina.format(k2_zanaplatu),cour12));cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);         
   		datatable.addCell(cell);
   		if (!writer.fitsPage(datatable,pomak_strane)) { 
   			document.newPage();
   			PageHead(args); ;
   		}
   		datatable.setOffset(-10);		
		document.add(datatable);

		/////////////////////////////////////////////
  		// potpis
  		///////////////////////////////////////
   		
   		datatable = getTable1_1();		   		
        
        // Replaces the default signature text when tkomentar has a row for this company.
        citaj_potpis();
        cell=new Cell(new Phrase(tractxt_potpis,cour10b));
		cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    datatable.addCell(cell);
	    cell.setColspan(6);
	    if (!writer.fitsPage(datatable,pomak_strane)) { 
			document.newPage();
			PageHead(args); ;
		}
		// A positive offset leaves 30 points of space above the signature row.
		datatable.setOffset(30);
	    document.add(datatable);
	    
  
       }catch(Exception  e) {
	   e.printStackTrace();
	}
 	
 } 
	//***************************************************************************************************************


    	private Table getTable() throws BadElementException, DocumentException {
            // Eleven columns whose relative widths sum to 124, spread over 100% of the page width,
            // with no borders.
            Table datatable = new Table(11);
            datatable.setPadding(2);
            datatable.setSpacing(0);
            float[] headerwidths = {7,15,25,7,10,10,10,10,10,10,10};    
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); 
            datatable.setAutoFillEmptyCells(true); 
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Cell.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
        }

    	private Table getTable1_1() throws BadElementException, DocumentException {
            // Seven columns with padding 7; Report1 uses it for the signature row.
            Table datatable = new Table(7);
            datatable.setPadding(7);
            datatable.setSpacing(0);
            float[] headerwidths = {46,10,10,10,10,10,20};    
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); 
            datatable.setAutoFillEmptyCells(true); 
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Cell.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
        }
    
    private Table getTableNaslov() throws BadElementException, DocumentException {
    	// Single full-width column whose default offset is F_logoOfset; callers replace the offset
    	// with setOffset.
    	Table datatable = new Table(1);
    	datatable.setPadding(1);
    	datatable.setSpacing(0);
    	datatable.setOffset(F_logoOfset);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    
    private Table getTableNaslov7() throws BadElementException, DocumentException {
        // Two columns at 5:45 over half the page width; the empty first cell indents each address
        // line, and callers align the block left or right.
        Table datatable = new Table(2);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {5,45};
        datatable.setWidths(headerwidths);
        datatable.setWidth(50); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth((float) 0.1);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }   
    
    private Table getTableNaslov2() throws BadElementException, DocumentException {
        // Three columns at 10:5:20; PageHead fills it with empty cells and uses it as a vertical
        // spacer under the logo.
        Table datatable = new Table(3);
        datatable.setPadding(2);
        datatable.setSpacing(0);
        float[] headerwidths = {10,5,20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth((float) 0.1);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }  
    
    private Table getTableCrta() throws BadElementException, DocumentException {
        // Full-width table whose cells have only a bottom border; with one empty cell it draws a
        // horizontal rule.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorder(Cell.BOTTOM);
        datatable.setDefaultCellBorder(Cell.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
    } 

    
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        // Eight columns shared by the column headings and every data and total row, so they line
        // up: reverse, item, code, name, fifth column, quantity, price, total; the name column
        // gets 38/126, about 30% of the width.
        Table datatable = new Table(8);
        datatable.setPadding(2);
        datatable.setSpacing(3);
        float[] headerwidths = {12,10,20,38,10,12,12,12}; 
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }  
    
    private Table getTableDatumi() throws BadElementException, DocumentException {
        // Two columns at 15:25 over 40% of the page width.
        Table datatable = new Table(2);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float[] headerwidths = {15,25};
        datatable.setWidths(headerwidths);
        datatable.setWidth(40);
        datatable.setAutoFillEmptyCells(true); 
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);                                                                                                                                        
        datatable.setDefaultRowspan(1);
        return datatable;
    } 

    // zaglavlje stranice: logo ili glava, partner, naslov i zaglavlje stavki
    private void PageHead(String args[]) {
    	try {
    		// Fonts are created again on each call; here cour12 is 12 points, unlike the 10-point
    		// font of the same name in Report1.
    		BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);    
    		Font cour8 = new Font   (wtimes, 8,Font.NORMAL);
    		Font cour10 = new Font  (wtimes, 10,Font.NORMAL); 
    		Font cour12 = new Font  (wtimes, 12,Font.NORMAL); 
    		Font cour14b = new Font (wtimes, 14,Font.BOLD);
    		Font cour_naslov_b = new Font (wtimes, 22,Font.BOLD);
    		PdfContentByte cb = writer.getDirectContent();
    		new SimpleDateFormat("dd.MM.yyyy");
    		// Defaults used when the logo settings do not parse; values parsed before the first
    		// failure are kept.
    		float a = 100;
    		float b = 50;
    		float x = 400;
    		float y = 790;
    		try {
    			a = Float.parseFloat(logoX);
    			b = Float.parseFloat(logoY);
    			x = Float.parseFloat(logoposX);
    			y = Float.parseFloat(logoposY);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		// When w_daliglava is 0, the logo is drawn at an absolute position through direct
    		// content and does not move the text flow; otherwise the header text is added as a
    		// table.
    		if (w_daliglava == 0) {
    			// A missing logo file throws here, and the outer catch then skips the rest of the
    			// header, including the column headings.
    			Image jpeg = Image.getInstance(logoFile);
    			jpeg.scaleToFit(a, b);
    			// The transform matrix scales the image to its fitted size and puts its lower-left
    			// corner at (x, y).
    			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
    		} else {
    			Table glava = getTableNaslov();
    			Cell cellz = new Cell(new Phrase(w_glava, cour14b));
    			glava.addCell(cellz);
    			glava.setOffset(-5);
    			document.add(glava);
    		}
    		getTableNaslov();
    		Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
    		try {
    			// Reads the partner record whose code equals the company code; the spacer table
    			// that follows has no text.
    			citaj_partnera(w_poduzece);
    			Table tablenaslov2 = getTableNaslov2();
    			tablenaslov2.setOffset(25);
    			cellnaslov = new Cell(new Phrase("", cour_naslov_b));
    			cellnaslov.setColspan(2);
    			tablenaslov2.addCell(cellnaslov);
    			cellnaslov = new Cell(new Phrase("", cour_naslov_b));
    			cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    			tablenaslov2.addCell(cellnaslov);
    			// Replaces the offset of 25 set above, so the spacer sits F_logoOfset + pomak_jpg
    			// points below the previous element.
    			tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
    			document.add(tablenaslov2);
    			// primatelj
    			citaj_partnera(args[7]);
    			w1_nazpart1 = w_nazpart1;
    			w1_nazpart2 = w_nazpart2;
    			w1_ulpart = w_ulpart;
    			w1_opcina = w_opcina;
    			w1_zirorac = w_zirorac;
    			w1_pdv = w_pdv;
    			w1_tipira = w_tipira;
    			// citaj_skladiste also sets w_nazskla, which onEndPage prints when dali_sifskla is
    			// 1.
    			citaj_trgovinu();
    			citaj_skladiste(w_skladiste);
    			// Built from the recipient's VAT number and OIB.
    			String s_oib = "PDV Br." + w_pdv.trim() + " / OIB: " + w_oib.trim();
    			int w_prozor = 2;
    			if (w_desni_prozor == 1) {
    				w_prozor = 0;
    			}
    			getTableDatumi();
    			Cell cell = null;
    			// Only this second assignment takes effect: 2 (right) when w_desni_prozor is 1,
    			// and 0 (left) otherwise.
    			w_prozor = 0;
    			if (w_desni_prozor == 1) {
    				w_prozor = 2;
    			}
    			Table tablenaslov7 = getTableNaslov7();
    			// The −75 offset pulls the first address line up by 75 points toward the header
    			// area.
    			tablenaslov7.setOffset(-75);
    			cellnaslov = new Cell(new Phrase("", cour10));
    			tablenaslov7.addCell(cellnaslov);
    			cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
    			cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    			tablenaslov7.addCell(cellnaslov);
    			tablenaslov7.setAlignment(w_prozor);
    			document.add(tablenaslov7);
    			// The second name line is printed only when it is not blank after trimming.
    			if (w_nazpart2.trim().compareTo("") != 0) {
    				tablenaslov7 = getTableNaslov7();
    				tablenaslov7.setOffset(-10);
    				cellnaslov = new Cell(new Phrase("", cour12));
    				tablenaslov7.addCell(cellnaslov);
    				cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
    				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				tablenaslov7.addCell(cellnaslov);
    				tablenaslov7.setAlignment(w_prozor);
    				document.add(tablenaslov7);
    			}
    			// With Pdv_broj_na2 = 1 the tax line follows the names; the matching branch for 0
    			// sits after the place line, and any other value prints no tax line.
    			if (Pdv_broj_na2 == 1) {
    				tablenaslov7 = getTableNaslov7();
    				tablenaslov7.setOffset(-10);
    				cellnaslov = new Cell(new Phrase("", cour12));
    				tablenaslov7.addCell(cellnaslov);
    				if (dali_oib_adresa == 1) {
    					cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
    				} else {
    					cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
    				}
    				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				tablenaslov7.addCell(cellnaslov);
    				tablenaslov7.setAlignment(w_prozor);
    				document.add(tablenaslov7);
    			}
    			// The street line is skipped only when the street is exactly empty; it is not
    			// trimmed before the check.
    			if (w_ulpart.compareTo("") != 0) {
    				tablenaslov7 = getTableNaslov7();
    				tablenaslov7.setOffset(-10);
    				cellnaslov = new Cell(new Phrase("", cour12));
    				tablenaslov7.addCell(cellnaslov);
    				cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
    				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				tablenaslov7.addCell(cellnaslov);
    				tablenaslov7.setAlignment(w_prozor);
    				document.add(tablenaslov7);
    			}
    			if (w_opcina.compareTo("") != 0) {
    				tablenaslov7 = getTableNaslov7();
    				tablenaslov7.setOffset(-10);
    				cellnaslov = new Cell(new Phrase("", cour12));
    				tablenaslov7.addCell(cellnaslov);
    				// Place code followed by the place name from tmjesto.
    				cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
    				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				tablenaslov7.addCell(cellnaslov);
    				tablenaslov7.setAlignment(w_prozor);
    				document.add(tablenaslov7);
    			}
    			if (Pdv_broj_na2 == 0) {
    				tablenaslov7 = getTableNaslov7();
    				tablenaslov7.setOffset(-10);
    				cellnaslov = new Cell(new Phrase("", cour12));
    				tablenaslov7.addCell(cellnaslov);
    				if (dali_oib_adresa == 1) {
    					cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
    				} else {
    					cellnaslov = new Cell(new Phrase("PB: " + w_pdv.trim(), cour12));
    				}
    				cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    				tablenaslov7.addCell(cellnaslov);
    				tablenaslov7.setAlignment(w_prozor);
    				document.add(tablenaslov7);
    			}
    			Table naslov = getTableNaslov();
    			naslov.setOffset(-10);
    			cellnaslov = new Cell(new Phrase(" Reversi ostaje za platiti ", cour_naslov_b));
    			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    			naslov.addCell(cellnaslov);
    			document.add(naslov);
    		} catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
    		}
    		// Rule between the title block and the column headings.
    		Table crta = getTableCrta();
    		Cell cellz = new Cell(new Phrase("", cour8));
    		crta.addCell(cellz);
    		crta.setOffset(0);
    		document.add(crta);
    		// zaglavlje stavki
    		Table zagtable1 = getTableZaglavlje1();
    		zagtable1.setOffset(-8);
    		// Headings in the same 8-column layout as the data rows, passed through Fun.Convert.
    		cellz = new Cell(new Phrase(Fun.Convert("Revers"), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("St."), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert(" "), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("Kol. "), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert(" "), cour12));
    		// The price heading follows the price mode; a mode outside 0 to 3 leaves it blank.
    		if (tvrprom_vpcije == 0) {
    			cellz = new Cell(new Phrase(Fun.Convert("MPC"), cour12));
    		}
    		if (tvrprom_vpcije == 1) {
    			cellz = new Cell(new Phrase(Fun.Convert("VPC"), cour12));
    		}
    		if (tvrprom_vpcije == 2) {
    			cellz = new Cell(new Phrase(Fun.Convert("VPC-RAB"), cour12));
    		}
    		if (tvrprom_vpcije == 3) {
    			cellz = new Cell(new Phrase(Fun.Convert("MPC-RAB"), cour12));
    		}
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		cellz = new Cell(new Phrase(Fun.Convert("Ukupno"), cour12));
    		cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    		zagtable1.addCell(cellz);
    		document.add(zagtable1);
    		crta = getTableCrta();
    		cellz = new Cell(new Phrase("", cour8));
    		crta.addCell(cellz);
    		// Second rule, pulled up 15 points, closing the heading row.
    		crta.setOffset(-15);
    		document.add(crta);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
      
    /**
     * Page event handler that writes the footer on each page and, when the document closes, the
     * total page count into a shared template.
     */
    private class MyPageEvents extends PdfPageEventHelper {         
        PdfContentByte cb;
        // we will put the final number of pages in a template
        PdfTemplate template;        
        // this is the BaseFont we are going to use for the header / footer
        BaseFont bf = null;
        /**
         * Uses built-in Helvetica with WINANSI encoding, not embedded; if font or template
         * creation fails, the exception is ignored and the fields stay null.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
          try {
            bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
          } catch (DocumentException de) {
          } catch (IOException ioe) {
          }
        }
 
        public void onEndPage(PdfWriter writer, Document document) {
        	// Horizontal centre between the margins: on A4 (595 points wide) with 26-point
        	// margins, (26 + 569) / 2 = 297.5.
        	float sredina = (document.left() + document.right()) / 2;
        	cb.beginText();
               	          	                     
        	// tekst podnozja (do tri reda)
        	if ( w_dalizag  == 1 )  {
        		// Prints up to three lines of the w_zag footer text; a line that does not exist
        		// leaves its string empty.
        		try{
        			
        			// The text area only splits the text at line breaks; without line wrap, its
        			// row and column counts do not affect the split.
        			JTextArea w_komentar = new JTextArea(2,50);
        			w_komentar.setText(w_zag);   	         	
        			String w_red01 = "";
        			String w_red02 = "";
        			String w_red03 = "";
        			try{
        				// getLineEndOffset includes the line terminator, so any trailing CR or LF
        				// characters are stripped from each line.
        				w_red01 = w_komentar.getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
        			} catch(Exception ignorMiException){           		
        			}
        			try{
        				w_red02 = w_komentar.getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
        			} catch(Exception ignorMiException){           		
        			}
        			try{
        				w_red03 = w_komentar.getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
        			} catch(Exception ignorMiException){           		
        			}
        			
        			
            	    
                	BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);    
                    
    	            cb.setFontAndSize(wtimes, 8);
               		// Rule at y 64, then the text lines at 54, 44 and 34, 10 points apart in an
               		// 8-point font.
               		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________", sredina , 64, 0);  
               		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red01, sredina , 54, 0);
               		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red02, sredina , 44, 0);
               		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, w_red03, sredina , 34, 0);
               	} catch(Exception sqle) {
               		System.out.println(sqle.getMessage());
               		// If the footer font or text fails, a short message is printed in Helvetica at
               		// the third line's height.
               		cb.setFontAndSize(bf, 8);
               		cb.showTextAligned(PdfContentByte.ALIGN_CENTER, " greskaaaa",  sredina , 34, 0);
               	}   
               	
               	
               
               } //	if ( w_dalizag  == 1 ) 
                	
            	// Warehouse name printed at y 18 + pomak_strane.
            	if (dali_sifskla  == 1 ) {
            		 String text1 = w_nazskla;
            		 cb.setFontAndSize(bf, 8);
            		 cb.showTextAligned(PdfContentByte.ALIGN_CENTER, text1, sredina , 18+pomak_strane, 0);   
            	
            	} // if (dali_sifskla  == 1 ) {
            	// Fixed credit line in 4-point type, 4 points below the page number line.
            	String potpis = "Example Soft Information Systems";
            	cb.setFontAndSize(bf, 4);
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,sredina , 14+pomak_strane, 0);
            	
            	
            	// The text ends at x 534, and the template is placed at x 534, so the total page
            	// count appears right after "/ ".
            	int pageN = writer.getPageNumber();
            	String text = new StringBuilder("Strana   ").append(pageN).append("  /  ").toString();              	        
            	cb.setFontAndSize(bf, 8);         	
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,534  , 18+pomak_strane, 0);
                cb.endText();
                cb.addTemplate(template, 534, 18+pomak_strane);
        }        
        public void onCloseDocument(PdfWriter writer, Document document) {
          // At close, the writer's page number is one past the last page, so subtracting one gives
          // the count, for example 3 for a three-page file.
          template.beginText();
          template.setFontAndSize(bf, 8);
          template.showText(String.valueOf(writer.getPageNumber() - 1));
          template.endText();
        }
      }
    /**
     * Reads a partner by code and company into the shared w_ fields, then looks up the place name;
     * it always returns true.
     */
    private boolean citaj_partnera(String sifpart) {
    	try{
    	      String  sql = "select * from tpartner  where sifpart = ? "+
    	                  "   and poduzece= ? ";
    	      PreparedStatement stmt_read = con.prepareStatement(sql);
    	      stmt_read.setString(1, sifpart.trim());
    	      stmt_read.setString(2, w_poduzece.trim());
    		  ResultSet rs = stmt_read.executeQuery();
    	      if (rs.next()) {
    	         try{ 
    	    	     // substring throws for names shorter than 35 characters (or null), and the
    	    	     // catch then stores the full value, so names are cut only when longer than
    	    	     // 35.
    	    	     w_nazpart1 = rs.getString("nazpart1").substring(0,35);
    	    	 } catch (Exception sqle) {
  	    	   		w_nazpart1 = rs.getString("nazpart1");
  	    	 	 }	 
    	    	 try{ 
    	    		w_nazpart2 = rs.getString("nazpart2").substring(0,35);
    	    	 } catch (Exception sqle) {
  	    	   		w_nazpart2 = rs.getString("nazpart2");
  	    	 	 }	 
  	    	 	 try{ 
  	    	 		w_ulpart = rs.getString("ulpart").substring(0,35);
  	    	 	 } catch (Exception sqle) {
    	    	   	 w_ulpart = rs.getString("ulpart");
    	    	 }
  	    	     // A null pdvbroj, oib or zirorac, or a non-numeric tipira, throws here, which
  	    	     // skips the place lookup and leaves w_nazmje from the previous call.
  	    	     w_opcina = rs.getString("sifmje");  w_pdv = rs.getString("pdvbroj").trim();  w_oib = rs.getString("oib").trim();
  	    	     w_tipira = Integer.parseInt(rs.getString("tipira")); w_zirorac = rs.getString("zirorac").trim();
        	} else {  
        		// A missing partner gets placeholder text and place code "0"; w_pdv, w_zirorac and
        		// w_tipira keep their earlier values.
        		w_nazpart1 = "Partner ne postoji !";  w_nazpart2 = "Partner ne postoji !"; 
        		w_ulpart = "Partner ne postoji !"; w_opcina = "0";w_oib ="";
        	}
        	rs.close();
        	stmt_read.close(); 
        	// The place name is read from tmjesto's second column by position.
        	sql = "select *          from tmjesto     where sifmje  = ? " +
		    	  " order by 1" ;
		    
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina.trim());
			rs = stmt_read.executeQuery();
			if (rs.next()) {
		    	 try {
		    	 	w_nazmje = rs.getString(2).substring(0,35);
		    	 } catch (Exception sqle) {
     		   		w_nazmje = rs.getString(2);
    	    	 }
    	   	} else {  
    	   		w_nazmje = "Mjesto ne postoji !" ;
    	   	}
    	   	rs.close();
    	   	stmt_read.close() ;
    	} catch(Exception sqle) {
    		sqle.printStackTrace();                
        	System.out.println(sqle.getMessage());
    	}
    	return true ;
    }    
    /**
     * Finds the store's partner name by joining ttrgovin and tpartner on sifpart, using the store
     * code in w_trgovina.
     */
    private boolean citaj_trgovinu() {
    	try{
		  String  sql = "select t1.poduzece, "+ 
		    	    "            t1.siftrg  , "+
		    	    "            t1.sifpart , "+
		    	    "            t2.nazpart1    "+
		    	    " from ttrgovin t1 ,tpartner t2"+
		    	    " where t1.poduzece = ? "+
		    	    " and   t2.poduzece = ? "+
		    	    " and   t1.siftrg   = ? "+
		    	    " and   t1.sifpart = t2.sifpart "+                   		  
		    	    " order by 1,2" ;
		    	     
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setString(3, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
		   	 	try {
		   	 		// Cut to 35 characters only when longer, by the same exception fallback used
		   	 		// in citaj_partnera.
		   	 		w_naztrg = rs.getString(4).substring(0,35);
		   	 	} catch (Exception sqle) {
     		   		w_naztrg = rs.getString(4);
    	    	 }
			}else {  
				w_naztrg = "Trgovina misteriozno nestala!";
			}
			rs.close();
			stmt_read.close() ;
		} catch(Exception sqle) {
			sqle.printStackTrace();                
			System.out.println(sqle.getMessage());
		}
		return true ;
	}  
    
    	
    /**
     * Reads the transaction type's name (column 3) and avans flag; both reads share one try, so
     * any exception there sets w_avans to 0.
     */
    private boolean citaj_vrprom(String sifprom) {
    	try{
    		String  sql = "select * from tvrprom where "+ 
    	    	          "     poduzece = ? "  +
    	                  "and  sifprom  = ? ";
    	  	PreparedStatement stmt_read = con.prepareStatement(sql);
    	  	stmt_read.setString(1, w_poduzece.trim());
    	  	stmt_read.setString(2, sifprom.trim());
    	  	ResultSet rs = stmt_read.executeQuery();
    	  	if (rs.next()) {
    	  	  try{
    	  		w_nazprom = rs.getString(3).substring(0,35);
    	  		w_avans = rs.getInt("avans");
         	  } catch (Exception sqle) {
	  		  	w_nazprom = rs.getString(3);
	  		  	w_avans = 0 ;
	    	  }
    	  	} else { w_nazprom = "Vrsta prometa ne postoji!";}
        	rs.close();
        	stmt_read.close() ;
    	} catch(Exception sqle) {
        	sqle.printStackTrace();                
        	System.out.println(sqle.getMessage());
    	}
    	return true ;
	}              		
                
    
    /**
     * Builds a table of taxes, one row per tporez entry in sifpor order: code as Integer, name cut
     * to 30 characters, and three Double zeros.
     */
    private Object[][] getPorezi() {
        // Sized from the previous count, so if a query fails the method returns an array of that
        // earlier size.
        Object results[][] = new Object[wbrojac][5]; 
        try{
	    	   	            
		   String sql = "select sifpor,       "+
		    	        "       nazpor   "+
		    	        " from tporez             "+
		    	        " where poduzece = ? "+
		    	        " order by sifpor  " ;
		   String sql_count  = "select count(*) from tporez where poduzece = ? ";
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		    	   
           ResultSet rs = stmt_read.executeQuery();
           PreparedStatement stmt_count = con.prepareStatement(sql_count);
           stmt_count.setString(1, w_poduzece.trim());
		    	   
           ResultSet rs1 = stmt_count.executeQuery();
           
		    rs1.next();
		    // The count query sizes the array; if the main query returns fewer rows, the remaining
		    // entries stay null.
		    wbrojac = rs1.getInt(1);
		    rs1.close();
		    stmt_count.close(); 
			    
		    results = new Object[wbrojac][5]; 
		    int i =  0;
		    double a = 0;
		    for (i=0; i<wbrojac; i++) {   
		    	if (rs.next() == false) break;	
				// Assumes sifpor is numeric; a non-numeric code throws, and the catch returns the
				// array filled so far.
				results[i][0]=  new Integer(  Integer.parseInt(rs.getString(1))) ;  
				try { 
					results[i][1]=  rs.getString(2).substring(0, 30);
				} catch (Exception sqle) {
		  	   		results[i][1]=  rs.getString(2);
		  	 	}  
				results[i][2] = new Double(a);
				results[i][3] = new Double(a);
				results[i][4] = new Double(a);
		    }
		    	   
		    rs.close();
			stmt_read.close();
			    
		return results;
		   
	    } catch(Exception sqle) {
	    	sqle.printStackTrace();                
	    	System.out.println(sqle.getMessage());
		}
		return results;
    }
    
    /**
     * Returns the NAZIVDOC setting; the default "Narudžba" is used only when an exception occurs,
     * and a missing row gives "".
     */
    private String  Koja_izdatnica(String w_tipizda) {
    	String s_tipizda_1 = "Narudžba";
    	try{
		  s_tipizda_1 = GetCheck(w_poduzece,  "Vp03p01_31N","NAZIVDOC").trim();
	    } catch(Exception sqle) {
	    
	    	s_tipizda_1 = "Narudžba";
	    }
    	return new String (s_tipizda_1);
    }
    
    /**
     * Sets w_nazskla for the warehouse and returns true when found; a missing warehouse gives a
     * placeholder and false.
     */
    private boolean citaj_skladiste(String w_sifskla) {
        try{        
             String sql  =  "select sifskla,         "+ 
                            "       nazskla   "+                            
	    		            " from tskladis  "+
      						" where poduzece = ? "+
      						" and   sifskla   = ? "+
      						" order by 1,2" ;
      		PreparedStatement stmt_read = con.prepareStatement(sql);
      		stmt_read.setString(1, w_poduzece.trim());
      		stmt_read.setString(2, w_sifskla.trim());
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {
				    w_nazskla = rs.getString("nazskla").trim() ;
				    rs.close();
				    stmt_read.close() ;
				    return true;
            }else{  
            	w_nazskla = " Skaldiste nestalooooo ";
            	return false;
            }           				                                                                                          
	    } catch (Exception sqle) {
	       sqle.printStackTrace();                
	       System.out.println(sqle.getMessage());
	    }
	    return true;
    }
    /**
     * Sets w_nazobracpp from tobracpp, or a placeholder text when the code is not found.
     */
    private boolean citaj_obracpp(String w_obracpp) {
     	try{
     		String sql  = "select sifobrac,         "+ 
     		"       nazobrac   "+
     		" from tobracpp  "+
     		" where poduzece = ? "+
     		"   and sifobrac = ? "+
     		" order by 1,2"  ;
     		PreparedStatement stmt_read = con.prepareStatement(sql);
     		stmt_read.setString(1, w_poduzece.trim());
     		stmt_read.setString(2, w_obracpp.trim());
     		ResultSet rs1 = stmt_read.executeQuery();
     		if (rs1.next()) {
     			w_nazobracpp = rs1.getString("nazobrac");
     		} else {  
     			w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
     		}
     		rs1.close() ;
     		stmt_read.close() ;
     	} catch (Exception sqle) {
	        sqle.printStackTrace();                
	        System.out.println(sqle.getMessage());
	    }
	    return true;
   }
   /**
    * Returns the sifra of the tcheck row for company, program and id, or "" when there is no row
    * or the query fails; a NULL column gives null.
    */
   private String GetCheck(String pod, String prog, String id) {
        String val = "";
        try{
               String  sql  = " select * from tcheck  "+
                              " where poduzece = ? " +
                              "   and program  = ? "+
                              "   and id  = ? ";
               PreparedStatement stmt_read1 = con.prepareStatement(sql);
               stmt_read1.setString(1, pod.trim());
               stmt_read1.setString(2, prog.trim());
               stmt_read1.setString(3, id.trim());
               ResultSet rs1 = stmt_read1.executeQuery();
               if (rs1.next()) {
                   val = rs1.getString("sifra");
               }
               rs1.close();
               stmt_read1.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();                
            System.out.println(sqle.getMessage());
        }
        return val;
   }       
  /**
   * Maps column 5 of successive tchk rows for Vp03p01_6 (sorted by the first three columns) to the
   * flags in a fixed order: rows 1–5 set tip_racuna_1..5, row 6 Pdv_broj_na2, row 7 dali_ziro, and
   * so on up to row 18, dali_oib_adresa.
   */
  private  boolean read_chk() {	
   	try{
		  String  sql  = "select * from tchk where  poduzece     = ? " +
		                          " and program  = 'Vp03p01_6' "+
		                          " order by 1,2,3 " ;		  
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setString(1, w_poduzece.trim());
	      ResultSet rs1 = stmt_read.executeQuery();
	      if (rs1.next()) {
	    	 // A non-numeric value throws, and every later flag keeps its default.
	    	 tip_racuna_1 =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	 tip_racuna_2 =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	 tip_racuna_3 =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	 tip_racuna_4 =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	 tip_racuna_5 =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
		  if (rs1.next()) {
		      Pdv_broj_na2 =  Integer.parseInt(rs1.getString(5));
		  }	                	                    	    
		  if (rs1.next()) {
		      dali_ziro =  Integer.parseInt(rs1.getString(5));
		  }		                	                    	    
		  if (rs1.next()) {
			  dali_kolicina_0 =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	  dali_komentar =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	  dali_rabat =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
	      if (rs1.next()) {
	    	  dali_pm =  Integer.parseInt(rs1.getString(5));
	      }	                	                    	    
		  if (rs1.next()) {
		      dali_sifartc =  Integer.parseInt(rs1.getString(5));
		  }	                	                    	    
		  if (rs1.next()) {
		      w_desni_prozor =  Integer.parseInt(rs1.getString(5));
		  }	                	                    	    
		  if (rs1.next()) {
			  dali_sifskla =  Integer.parseInt(rs1.getString(5));
		  }
		  if (rs1.next()) {
			  dali_komentar_sivi =  Integer.parseInt(rs1.getString(5));
		  }	                	                    	    
		  if (rs1.next()) {
			  dali_nacotp =  Integer.parseInt(rs1.getString(5));
		  }
		  if (rs1.next()) {
	    	 dali_skrati_izdat =  Integer.parseInt(rs1.getString(5));
		  }
		  if (rs1.next()) {
	     	 dali_oib_adresa =  Integer.parseInt(rs1.getString(5));
		  }
		      
	       rs1.close();
	       stmt_read.close();
	        
        } catch (Exception sqle) {
            sqle.printStackTrace();                
            System.out.println(sqle.getMessage());
        }
        return true;
   }
   
   /**
    * Replaces tractxt_potpis with the vrijednost of tkomentar entry 1 for program
    * Vp03p01_32S.potpis, when that row exists.
    */
   private boolean citaj_potpis() {
     	try{
	 		 String  sql  = " select  poduzece,  "+   
     		                " program ,  "+ 
     		                " redni   ,  "+
     		                " opis    ,  "+
     		                " brredova,  "+
     		                " vrijednost   "+
     		                " from tkomentar "+
     		                " where      poduzece = ? " +
     		                " and program  = '" + "Vp03p01_32S" + "." +"potpis"+"'"+
     		                " and redni    =  1";
     		 // Passes the SQL text to Fun.MyDebug before running it.
     		 Fun.MyDebug("-----" +sql);
     		    
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 stmt_read.setString(1, w_poduzece.trim());
             ResultSet rs = stmt_read.executeQuery();
		         if (rs.next()) {
			     tractxt_potpis =   Fun.myGetString(rs,"vrijednost");  
			
			 }
			 rs.close();
			 stmt_read.close(); 
			
     	} catch(Exception sqle) {
     		sqle.printStackTrace();                
            System.out.println(sqle.getMessage());
        }
        return true;
   }
   
   
   /**
    * Overrides the six logo settings from the tlogo row for the company and warehouse; it must run
    * before the offset is parsed and before the first PageHead.
    */
   private boolean citaj_logo() {
	    try { 
             String sql = "select *    "+
	    	              " from tlogo  " +
	    	              " where poduzece = ? "+
	    	              " and   oj       = ? " ;
            	                           
	    	PreparedStatement stmt_read = con.prepareStatement(sql);
	    	stmt_read.setString(1, w_poduzece.trim());
	    	stmt_read.setString(2, w_skladiste.trim());
	    	ResultSet rs = stmt_read.executeQuery();
	    	if (rs.next() == true) {
	                   	
	    		   // The stored file name is resolved under the relative "resources/" directory.
	    		   logoFile = "resources/"+rs.getString("filelong").trim();
	    		   logoX    = rs.getString("logoxl").trim();
	    		   logoY    = rs.getString("logoyl").trim();
		           logoposX = rs.getString("logoposxl").trim();
			       logoposY = rs.getString("logoposyl").trim();
			       logoOfset= rs.getString("logoofsetl").trim(); 
	    	} 
	    	rs.close();
	        stmt_read.close() ;
	    } catch(Exception sqle) {
	       sqle.printStackTrace();
	    	   System.out.println(sqle.getMessage());
	    }
	    return true;
	}
	
   /**
    * Reads the contract for a partner and warehouse w_sifskla, taking the first row when the third
    * column (datvaz) is sorted descending; it returns false on error.
    */
   private boolean citaj_ugovor_stampa(int vlapart) {
	   String  sql = ""  ;
		try{
	    	      
	          sql = "select     poduzece , "+
	          " sifpart  , "+
	          " datvaz   , "+
	          " rabat    , "+
	          " dvo      ,"+
	          " dalikomentar ,"+
	          " komentar     , "+
	          " s_izdatnica , "+
	    	  " s_racun     , "+
	    	  " s_narudzba  , "+
	    	  " s_ponuda    , "+
	    	  " s_radnal        "+
	    	  " from tugovori  where poduzece = ? "+
	    	  "   and sifpart  = ? "+
	    	  "   and sifskla  = ? "+
	    	  " order by 1,2,3 desc";
	    	  PreparedStatement stmt_read = con.prepareStatement(sql);
	    	  stmt_read.setString(1, w_poduzece.trim());
	    	  stmt_read.setInt(2, vlapart);
	    	  stmt_read.setString(3, w_sifskla.trim());
	    	  ResultSet rs = stmt_read.executeQuery();
	    	  if (rs.next() == true) {
		    	  tugovor_s_narudzba= Fun.myGetInt(rs,"s_narudzba");
		      }
		      rs.close( );
		      stmt_read.close() ;
		     return true;
	    } catch(Exception sqle) {
	    	sqle.printStackTrace();                
	    	System.out.println(sqle.getMessage());
	    	return false;
      }
	}
	/**
	 * Returns the article's sifartc and sets w_nazart; a missing article gives " " and "????",
	 * while an error gives " " and leaves w_nazart unchanged.
	 */
	private String read_art_4I(String s) {
		String result = " ";
		String sql = "";
		try{
	         sql = " select sifartc, nazart from tartikli where "+
	         "           sifart = ? "+
	         "           and poduzece = ? " ;
			Fun.MyDebug("charart="+ sql);
	          PreparedStatement stmt_read = con.prepareStatement(sql);
	          stmt_read.setString(1, s.trim());
	          stmt_read.setString(2, w_poduzece.trim());
	          ResultSet rs = stmt_read.executeQuery();
		      if (rs.next() == false) { 
		    	  result = " " ;
		    	  w_nazart = "????";
		    	  stmt_read.close();
		    	  
		      } else { 		    	  
		    	  result = rs.getString("sifartc").trim() ;
		    	  w_nazart = rs.getString("nazart").trim() ;
		      }		
		      stmt_read.close(); 
		       	      
		} catch(Exception sqle) {
					
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				result = " " ; 
		}
		return  result;	
   }
	


	
	/**
	 * Ulazna točka: kreira izvještaj za zadane parametre i tablicu.
	 */
 
public static void main(String args[], JTable jt) {
		
    // The constructor builds and writes the whole report before it returns.
    try {        
        Vp03p03f_s m = new Vp03p03f_s(args,  jt);
        try {        
		// wait is called without holding m's monitor, which throws IllegalMonitorStateException;
		// the empty catch swallows it, so main returns at once.
		m.wait(100);
	} catch(Exception e) {
	}
    } catch (Exception e) {
        e.printStackTrace();
        System.out.println("Error in main");

}
}
}

/* Class Vp03p03f_s */
