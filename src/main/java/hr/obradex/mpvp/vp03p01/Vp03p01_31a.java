/*
 * Builds PDF issue notes and invoices with the com.lowagie PDF library from the tizdgla_vp header
 * table and the tizdsta_vp item table, while a subclass supplies the item row, the column header
 * and several table layouts. main reads the command-line context and the ini options, opens the
 * JDBC connection and a temporary PDF, then prints either a range of document numbers (Report0) or
 * every number whose broobr lies in a range (Report0_broobr). Each number goes through Report1,
 * which writes the first-page header, the item rows, the totals, the VAT breakdown and the
 * signatures. Nearly all state lives in mutable fields that every method shares, so call order
 * matters: PageHead fills the partner, date and title fields that the totals, the footer and
 * Koja_izdatnica read later, and Report1 resets the accumulators and the VAT table for each
 * document. After the document is closed, the PDF path is handed to Fun.run.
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
import hr.obradex.sk.sk06p01.Sk06p34_2;
import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JFormattedTextField;
import javax.swing.JTextArea;

public abstract class Vp03p01_31a
{
	
    Document document = null;				// klasa za manipulaciju Pdf
	/**
	 * Created in main for the same Document before it is opened. The page-event handlers, every
	 * fitsPage check and the signature and stamp images all draw through it, so it must exist
	 * before Report0 or Report0_broobr runs.
	 */
	PdfWriter writer;
	
	// parametri programa
    public String databaseDirectory  = "";	// trazi se u inicijalizacijskom fajlu
    /**
     * First set to pdfDirectory + prefix + "-" + warehouse code, but main replaces it with the
     * canonical path of a temporary file. The first form stays only if creating that temporary
     * file fails.
     */
    public String sNameOfPdf         = "";  // Ref varijable
    public String acrobatpath        = "";	// trazi se u inicijalizacijskom fajlu
    public String pdfDirectory       = "";	// trazi se u inicijalizacijskom fajlu
    public String dbDriver           = "";	// trazi se u inicijalizacijskom fajlu
    public String dbUrl              = "";	// trazi se u inicijalizacijskom fajlu
    public String dbUser             = "";	// trazi se u inicijalizacijskom fajlu
    public String dbPassword         = "";	// trazi se u inicijalizacijskom fajlu
    public String logoFile           = "";	// trazi se u tabeli logo
    public String logoX              = "";	// trazi se u tabeli logo
    public String logoY              = "";	// trazi se u tabeli logo
    public String logoposX           = "";	// trazi se u tabeli logo
    public String logoposY           = "";	// trazi se u tabeli logo
    public String logoOfset          = "";	// trazi se u tabeli logo
	/**
	 * Vertical shift for the customer address window, read from the tlogo row in citaj_logo. It is
	 * added to the window's offset and subtracted from the title's offset, so the title does not
	 * move with the window. Example: pomak_adr 10 turns the window offset -75 into -65 and gives
	 * the title an offset of -10.
	 */
	public int    pomak_adr          = 0;     // pomak adrese i podataka kupca
    public String fontpath           = "";	// trazi se u inicijalizacijskom fajlu
    public String potpisfontpath     = "";	// trazi se u inicijalizacijskom fajlu
    /**
     * Transaction-type and tax-calculation codes of the current header row. PageHead sets them
     * from rs1 before it calls Koja_izdatnica, which passes them to FunVp.
     */
    public int    tizdgla_sifprom    = 0;
    public int    tizdgla_obracpp    = 0;
    
    
 
    /**
     * Display flags loaded by read_chk from consecutive tchk rows; the comments beside them give
     * their meaning. Each flag keeps the default shown here when tchk has fewer rows, so dali_ziro
     * starts at 1 and all the others start at 0.
     */
    int		tip_racuna_1		=	0;
    int		tip_racuna_2		=	0;
    int		tip_racuna_3		=	0;
    int		tip_racuna_4		=	0;
    int		tip_racuna_5		=	0;

    int		Pdv_broj_na2		=	0;
    int		dali_ziro			=	1;
    int		dali_kolicina_0		=	0;		// prikazi i stavke s kolicinom 0
    int		dali_komentar		=	0;		// prikazi komentar
    int		dali_rabat	    	=	0;		// prikazi iznos rabata / posto
    int		dali_pm		    	=	0;		// prikazi poslovnu jedinicu
    int		dali_sifartc		=	0;		// prikazi sifru artikla dobavljaca
    int		dali_sifskla		=	0;		// prikazi skladiste u podnozju
    int 	dali_komentar_sivi	=	0;		// komentar u sivom okviru
    int		dali_nacotp	      	=	0;		// nacin otpreme
    int		dali_skrati_izdat	=	0;		// da li da skrati izdatnice na stampi (kod tipa 2 i 4)
    int		dali_oib_adresa		=	0;		// prikazi oib na desnom prozoru

    /**
     * When w_dali_barcod is 1, Pisi_red_abstract adds a barcode line under each item. Both values
     * come from Fun.GetChk in main.
     */
    int		w_dali_zag_nasve	=	1;
    int		w_dali_barcod		=	0;
 	
    /**
     * When set to 1, these make Report1 draw the operator's signature image and the stamp image
     * under the signature table. main reads both through Fun.GetChk.
     */
    int 	dali_graf_oper		=	0;
    int 	dali_graf_pecat		=	0;

    /**
     * Parsed once in main from logoOfset, after citaj_logo. getTableNaslov uses it as the default
     * offset of every one-column table, and PageHead and PageHead2 add it to the offset of their
     * first table.
     */
    public float F_logoOfset;
    
	public  Connection con;   	        	// connect na bazu

	/**
	 * Prefix of the temporary PDF file name that main creates in pdfDirectory.
	 */
	public String naziv_cjenika      = "Izd_Rac_"; 
	
	public String w_poduzece         = "0";
	public String w_nivo             = "0";
	public String w_skladiste        = "0";
	public String w_trgovina         = "0";
	public String w_godina           = "0";
	public String w_status           = "0";
	public String w_operater         = "";
	
	public String w_sifskla          = "";
	public String w_brojizd          = ""; 
	public String w_brojizddo        = ""; 
	public String w_tipizda          = ""; 
	public int w_tipiz          = 0; 
	
	/**
	 * Copy of the partner read for the item's sifpart. It is kept here because the later
	 * citaj_partnera call for vlapart overwrites the w_ fields. PageHead prints it as the
	 * business-unit block.
	 */
	public String w1_nazpart1        = ""; 
	public String w1_nazpart2        = ""; 
	public String w1_ulpart          = "";
	public String w1_opcina          = "";
	public String w1_zirorac         = "";
	public String w1_iban			 = ""; 
	public String w1_pdv             = ""; 
	public String w1_oib             = ""; 
	public int w1_tipira             = 0; 

	public String w_nazpart1         = ""; 
	public String w_nazpart2         = ""; 
	public String w_ulpart           = "";
	public String w_opcina           = "";
	public String w_zirorac          = "";
	public String w_iban			 = ""; 
	public String w_pdv              = ""; 
	public String w_oib              = ""; 
	public int w_tipira              = 0; 
	
	public String w_fito_broj        = ""; 
	public String w_nazmje           = ""; 
	public String w_naztrg           = "";
	public String w_nazskla          = ""; 
	public String w_nazobracpp       = "";
	public String w_nazprom          = "";
	/**
	 * Filled by citaj_vrprom. When w_avans is 1, Report1 prints the amount due under the
	 * advance-payment label instead of the amount-to-pay label.
	 */
	public int  tvrprom_vpcije       = 0;
	public int  w_avans          	 = 0;

	/**
	 * Boxed copies of the current row's figures, which Pisi_red_abstract formats into cells. The
	 * k_ fields below hold the same values as primitives for the arithmetic.
	 */
	public Double w_kolicina         = new Double(0);
	public Double w_vpcije           = new Double(0);
	public Double w_vpvrije          = new Double(0);     
	public Double w_rabvrije         = new Double(0);
	public Double w_porez            = new Double(0);
	public Double w_porvrije         = new Double(0);     
	public Double w_zanaplatu        = new Double(0);
	public Double w_pet        		 = new Double(0);
	public Double w_zavtro1          = new Double(0); 
	public Double w_zavtro2          = new Double(0);
	public Double w_zavtro3          = new Double(0);     
 
	/**
	 * Figures of the current item row only. Pisi_red_abstract sets them while it writes the row
	 * and zeroes them at the end, so each row starts from zero.
	 */
	public double k_kolicina         = 0; 
	public double k_vpcije           = 0;
	public double k_vpvrije          = 0;     
	public double k_rabvrije         = 0;
	public double k_porez            = 0;
	public double k_porvrije         = 0;     
	public double k_zanaplatu        = 0;
	public double k_pet        		 = 0;

	/**
	 * Document totals, summed over counted rows only (ambalaza R, r or U). Report0 and
	 * Report0_broobr zero them before each document. The totals row reads k1_vpvrije, k1_rabvrije,
	 * k1_porvrije and k1_zanaplatu, and the packaging-fee line reads k1_pet.
	 */
	public double k1_kolicina         = 0; 
	public double k1_vpcije           = 0;
	public double k1_vpvrije          = 0;     
	public double k1_rabvrije         = 0;
	public double k1_porez            = 0;
	public double k1_porvrije         = 0;     
	public double k1_porvrije0        = 0;
	public double k1_porvrije10       = 0;
	public double k1_porvrije22       = 0;
	public double k1_porvrije23       = 0;
	public double k1_zanaplatu        = 0;
	public double k1_osnovica0        = 0;
	public double k1_osnovica10       = 0;
	public double k1_osnovica22       = 0;
	public double k1_osnovica23       = 0;
	public double k1_pet        	  = 0;
	
	public double k_zavtro           = 0;
	public double k_zavtro1          = 0; 
	public double k_zavtro2          = 0;
	public double k_zavtro3          = 0;     
	
	/**
	 * Texts printed before and after the items, plus the footer text and the heading text, taken
	 * from traccfg and tracgla. Report1 reads them again for every document. Each text is drawn
	 * only when its dali flag is 1.
	 */
	public String w_glava    	    = "";
	public int    w_daliglava	    = 0 ;
	public String w_prije    	    = "";
	public String w_poslije  	    = "";
	public String w_zag  	        = "";
	public int    w_daliprije	    = 0;
	public int    w_daliposlije	    = 0;
	public int    w_dalizag	        = 0;

	public String k_ozrab    	    = "";
	public String k_oztros1    	    = "";
	public String k_oztros2    	    = "";
	public String k_oztros3    	    = "";

	/**
	 * Offsets that Report1 reads from tcheck for every document, with 0 as the fallback.
	 * pomak_strane is the margin passed to every fitsPage check and is added to the footer's y
	 * positions. pomak_jpg pushes the R-1/R-2 line and PageHead2's rule further down. pomak_desno
	 * widens the left spacer of the address window.
	 */
	public int 	 pomak_strane         = 0; 
	public int 	 pomak_jpg            = 0;
	public int 	 pomak_desno          = 0;
	
	/**
	 * Document title chosen by Koja_izdatnica on the first page. PageHead1 reuses it on
	 * continuation pages.
	 */
	public  String w_naziv_dokumenta		 = "RAČUN";
	/**
	 * Payment reference built in PageHead as vlapart-brojfak. For example, owner 1200 and invoice
	 * 15 give 1200-15.
	 */
	public  String  w_pozivnabroj    = "partner-račN"; 
	/**
	 * i is a field, not a local. Report0, Report0_broobr, Report1 and getPorezi all loop with it,
	 * so none of them may be called from inside another one's loop over i.
	 */
	public int wbrojac         = 0;
	public int ppppp         = 0;
	public int i         = 0;
	
	public double  pom_calc                             = 0;
	/**
	 * When 1, the two header blocks swap sides: the date block goes left and the address window
	 * goes right. The alignment values used are 0 for left and 2 for right, as in the library's
	 * Element constants.
	 */
	public int     w_desni_prozor   = 0;
	/**
	 * Default signature line. citaj_potpis replaces it when tkomentar has a matching row.
	 */
	public String   tractxt_potpis             = "        Fakturirao                                                                                                  Direktor ";
	
	public String   w_ziro_gla             		= "";

	public int   w_dali_iban             		= 0;
	public int   w_dali_opomene             	= 0;
	/**
	 * Report1 resets this to 0 whenever it reads a traccfg row. Koja_izdatnica appends its texts
	 * to w_poslije only while the value is 0, then increments it.
	 */
	public int   Koja_izdatnica_prolaz          = 0;
	
	public String  iosi_sifpart                 = "";  // sifra partnera za IOSI priloge u procedi proceduri mail buttona	
	public String  iosi_datum                   = "";  // datum fakture za IOSI priloge
	public int  w_dali_iosi                     = 0;
	public int  w_dali_zag_na_iosi              = 0;
	
	public String w_fito_tippart                 = ""; 

	public int w_dali_kontrola                   = 0;

	/**
	 * Inclusive broobr range taken from args[11] and args[12]. When both are 0, main prints by
	 * document number instead.
	 */
	public int w_broobrod                        = 0; 
	public int w_broobrdo                        = 0;
	
	/**
	 * Stays "0" unless exactly one document number is printed; in that case Report0 sets it to the
	 * partner of the last item row. main then passes it, together with the PDF path, to Fun.run.
	 */
	public String mail_sifpart                   = "0";

	public int autom_mail                        = 0;

	/**
	 * One row per VAT rate, indexed by the whole-number rate: [0] is the rate, [1] the label, [2]
	 * the taxable base, [3] the tax, and [4] is zeroed together with the others. Report1 assigns a
	 * fresh table before each document's items, Pisi_red_abstract adds every counted row into the
	 * row of its stopapos, and the breakdown prints from it.
	 */
	Object[][] porezi;
	
	/**
	 * Running item number printed in the second column. Report1 zeroes it for each document, and
	 * Pisi_red_abstract takes it back when it drops a zero-quantity row.
	 */
	int     w_broj_stavke                       = 0;
	
	/**
	 * main maps 11 to koji_colspan 0 and 12 to koji_colspan 1. Any other value leaves koji_colspan
	 * unchanged.
	 */
	int     broj_elemanata                      = 11;
	int     koji_colspan                      = 0;
	
	/**
	 * True only while Report1 asks for a document's first-page header. Every later PageHead call
	 * for that document takes the continuation branch. broj_strane counts the header calls per
	 * document, and PageHead1 prints it.
	 */
	boolean prvi_prolaz                         =true;
	int     broj_strane                         =0;
	/**
	 * datizd text of the current document, set in PageHead. Report1 reads it by fixed positions
	 * (year at 0-4, month at 5-7, day from 8) to get the date for the amount conversion.
	 */
	public String ddd_datpri = "";
	/**
	 * Runs on an instance, so it needs an object of a concrete subclass. args[0] to args[10] must
	 * be present. args[11] and args[12] (the broobr range) and args[20] (the automatic-mail
	 * marker) are optional and fall back to 0 when they are missing or not numeric.
	 */
	public void main(String[] args) 
    {
		w_poduzece      = args[0];
		w_nivo          = args[1];
		w_skladiste     = args[2];
		w_trgovina      = args[3];
		w_godina        = args[4];
		w_status        = args[5];
		w_operater      = args[6];
		
		w_sifskla       = args[7];
		w_brojizd       = args[8]; 
		w_tipizda       = args[9]; 
		w_brojizddo     = args[10];

		// If either broobr bound is missing or not numeric, both bounds become 0, which selects
		// printing by document number.
		try
        {
		w_broobrod       = (Integer.parseInt(args[11])); 
		w_broobrdo       = (Integer.parseInt(args[12]));
        }
        catch (Exception ep)
        {
          w_broobrod       = (Integer.parseInt("0")); 
          w_broobrdo       = (Integer.parseInt("0")); 
        	
        }

		// Only the exact text AUTOM-MAIL, after trimming, sets autom_mail. With fewer than 21
		// arguments, the index error lands in the catch and the flag stays 0.
		try
        {  
           if (   args[20].trim().compareTo("AUTOM-MAIL") == 0 )
           {
              autom_mail  = 1;
           }
        }
        catch (Exception ep)
        {
           autom_mail  = 0;
        	
        }  
        
		
		
	   if (broj_elemanata == 11 )  koji_colspan = 0;
	   if (broj_elemanata == 12 )  koji_colspan = 1;

		// Loads the ini options read below. A load failure is only printed, and the reads that
		// follow pass N/A as their default value.
		try 
        {
        IniXml.IniXml();	
		}
        catch(Exception ep)
        {
			ep.printStackTrace();
		}

		// citaj parametre
		
		databaseDirectory           =  IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory                =  IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath                 =  IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver                    =  IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl                       =  IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser                      =  IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword                  =  IniXml.opcije.get("dbPassword"       ,"N/A");
		fontpath                    =  IniXml.opcije.get("fontpath"         ,"N/A");	
		potpisfontpath              =  IniXml.opcije.get("potpisfontpath"   ,"N/A");	
			  
		// Loads the JDBC driver class named in the ini and opens the connection con that almost
		// every method shares. A failure is printed and execution continues without a connection.
		try 
		{
			
			
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
			
		}
		catch(Exception sqle)
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 	}

	    // ime pdf-a i pozivanje 
	    sNameOfPdf  = pdfDirectory+naziv_cjenika+"-"+(args[7].trim())+".pdf";
	    
	 	java.io.File   pdffile3;
	 	pdffile3 =  new java.io.File(pdfDirectory);

	    java.io.File   pdffile1;
		pdffile1 =  new java.io.File(naziv_cjenika);
		
		// createTempFile adds a unique part to the prefix, so runs that share pdfDirectory do not
		// overwrite each other's PDFs. The canonical path then replaces the name built above.
		try 
        {

          pdffile1  = java.io.File.createTempFile(naziv_cjenika,".pdf",pdffile3);
	      sNameOfPdf     = pdffile1.getCanonicalPath();

		}
		catch(Exception sqle)
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 	}

		// Company-level switches read through Fun.GetChk. The program keys and numeric positions
		// are passed as they stand.
		w_dali_zag_nasve                = Fun.GetChk (con,w_poduzece,"Vp03p01_6",19);
		w_dali_barcod                   = Fun.GetChk (con,w_poduzece,"Vp03p01_6",22);
		w_dali_iban                     = Fun.GetChk (con,w_poduzece,"Mp08p01_1",4);
		
		w_dali_iosi                     = Fun.GetChk (con,w_poduzece,"Vp03p01_6",23);
		w_dali_zag_na_iosi              = Fun.GetChk (con,w_poduzece,"Vp03p01_6",24);
		
		// The KONTROLA value must parse as an integer. Any failure leaves w_dali_kontrola at 0,
		// which keeps the full first-page header.
		try
		{
			w_dali_kontrola			= Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));
		}   
		catch (Exception  e )
		{
			
		}

		dali_graf_oper             = Fun.GetChk (con,w_poduzece,"Vp03p01_6.potpis"     ,1);
		dali_graf_pecat            = Fun.GetChk (con,w_poduzece,"Vp03p01_6.potpis"     ,2);
	   
        // Partner type whose partners get a fito card line in PageHead. The value is trimmed here,
        // and any failure falls back to an empty value.
        try
		{
			w_fito_tippart  = GetCheck( w_poduzece  , "Vp03p01_6"  ,  "FITO_TIPPART" ).trim();
		}
		catch(Exception sqle)
		{
			w_fito_tippart   = "";
	 	}
		
		// citaj logo

		
		logoFile           =  IniXml.opcije.get("logoFile"           , "N/A");
		logoX              =  IniXml.opcije.get("logoX"              , "N/A");
		logoY              =  IniXml.opcije.get("logoY"              , "N/A");
		logoposX           =  IniXml.opcije.get("logoposX"           , "N/A");
		logoposY           =  IniXml.opcije.get("logoposY"           , "N/A");
		logoOfset          =  IniXml.opcije.get("logoOfset"			 , "N/A");
		
		// Must run after the ini logo values are read and before F_logoOfset is parsed. A tlogo
		// row for this company and warehouse overrides the ini values and also sets pomak_adr.
		citaj_logo();

		// logoOfset must hold a number at this point. A parse failure is not caught here and ends
		// main.
		F_logoOfset        =  Float.parseFloat(logoOfset);
		
		try 
        {
		    // A4 page with 26-point left and right margins and 25-point top and bottom margins.
		    document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			
			int brojIzdOd =  Integer.parseInt(w_brojizd); 
			int brojIzdDo =  Integer.parseInt(w_brojizddo);
			// A single document number gets MyPageEvents, whose footer shows "page N / total". A
			// range gets MyPageEvents1, whose footer shows no page count. The choice looks at the
			// number range even when the run prints by broobr.
			if (brojIzdOd == brojIzdDo) {
				MyPageEvents events = new MyPageEvents();
				writer.setPageEvent(events);				
			} else {
				MyPageEvents1 events = new MyPageEvents1();
				writer.setPageEvent(events);
		
			}

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/RaČun - Vp03p01_31a"));
			// The page event is registered before open, so onOpenDocument runs and prepares the
			// footer font and template before the first page ends.
			document.open();
			
			// ovdje se crta
			
			mail_sifpart="0";
			
	        // When both broobr bounds are 0, the run prints by document number. Otherwise the
	        // broobr range decides which numbers are printed.
	        if (w_broobrod == 0 && w_broobrdo == 0)
	           Report0(args);
	        else
		       Report0_broobr(args);

			// Closing the document fires onCloseDocument, which writes the final page count into
			// the footer template. The close therefore has to happen before the file is handed on.
			document.close(); 

			try 
			{
				con.close();
			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		 	}	


			// Argument array for Fun.run. Index 0 holds the PDF path. Indexes 10 and 11 hold the
			// partner code and the automatic-mail marker, and they are filled only when a single
			// document was printed.
			String[] ppp = {"","","","","","","","","","","","","","","","","",""}; 
			if (mail_sifpart.compareTo("0") != 0)
			{
				ppp[10]          = mail_sifpart;
				if (autom_mail   ==1)
				   ppp[11]       = "AUTOM-MAIL";
				else
   				   ppp[11]       = "";
			}
			ppp[0]           = sNameOfPdf;
			Fun.run(ppp);			
			
			
			
		} catch(Exception e) {
			e.printStackTrace();
		} 

    }
	
	/**
	 * Subclass hook that draws the column header row. PageHead, PageHead1 and PageHead2 each call
	 * it between two horizontal rules.
	 */
	public abstract void PageHead_zag();
		
	/**
	 * Subclass layout for the full-width text lines of the totals block. Report1 gives each cell
	 * it puts in these tables a colspan of 11.
	 */
	public abstract com.lowagie.text.Table getTableZaglavlje1()  throws BadElementException, DocumentException;

	/**
	 * Subclass layout for one item row. Pisi_red_abstract also uses it for the barcode line, whose
	 * two cells span 2 and 9 columns.
	 */
	public abstract com.lowagie.text.Table getTable()            throws BadElementException, DocumentException;
	
	/**
	 * Subclass hook, called once for each row of rs. rs1 is the scrollable header cursor; the hook
	 * passes it on to PageHead when a row does not fit on the page. Pisi_red_abstract is a ready
	 * implementation that also keeps the totals and the VAT table.
	 */
	public abstract void Pisi_red(String[] args,ResultSet rs, ResultSet rs1 );
	
	/**
	 * Subclass layout for the UKUPNO totals row that Report1 fills.
	 */
	public abstract com.lowagie.text.Table getTable1()           throws BadElementException, DocumentException;

	
	/**
	 * Prints every document number from w_brojizd to w_brojizddo inclusive into the open document,
	 * with one Report1 call and a new page for each. Both bounds must parse as integers; a lower
	 * bound greater than the upper bound prints nothing.
	 */
	private void Report0(String[] args)
    {

		try {
			
			Object[][] porezi = getPorezi();

			int brojIzdOd =  Integer.parseInt(w_brojizd); 
			int brojIzdDo =  Integer.parseInt(w_brojizddo); 
			int j=0;

			for (j=brojIzdOd; j<brojIzdDo+1; j++) 
			{
				// The current number is carried in two places: postavi_parametre_stavki binds
				// w_brojizd, while PageHead and its helpers receive args.
				w_brojizd                   = (j) + "";
				args[8]                     =  (j) + "";
				
				for (i=0; i<porezi.length; i++) {
				     porezi[i][2] = new Double(0d);
				     porezi[i][3] = new Double(0d);
				     porezi[i][4] = new Double(0d);
				}
				// The row and document accumulators start at zero for each document; without this
				// reset, the totals would carry over from the previous number.
				k_kolicina       = 0; 
				k_vpcije         = 0;
				k_vpvrije        = 0;     
				k_rabvrije       = 0;
				k_porez          = 0;
				k_porvrije       = 0;     
				k_zanaplatu      = 0;			
				
				k1_kolicina       = 0; 
				k1_vpcije         = 0;
				k1_vpvrije        = 0;     
				k1_rabvrije       = 0;
				k1_porez          = 0;
				k1_porvrije       = 0;     
				k1_porvrije0      = 0;
				k1_porvrije10     = 0;
				k1_porvrije22     = 0;
				k1_porvrije23     = 0;
				k1_zanaplatu      = 0;
				k1_pet        	  = 0;
				k1_osnovica0      = 0;
				k1_osnovica10     = 0;
				k1_osnovica22     = 0;
				k1_osnovica23     = 0;
			
				Report1(args);
				
				// Each document starts on a fresh page.
				document.newPage();
				
				
				// Only a run with a single document number records a partner for mailing; in a
				// range, mail_sifpart stays "0".
				if (brojIzdOd == brojIzdDo ) mail_sifpart  = iosi_sifpart;

				// When w_dali_iosi is 1, Sk06p34_2 is created with the GetParams array and with
				// this run's document and writer.
				if (w_dali_iosi   == 1 )
				{
	     			Sk06p34_2 myprg  = new Sk06p34_2(this.GetParams(),document,writer);
	     			try 
	     			{
	     				myprg.wait(100);  
	     			}
	     			catch (Exception ep)
	     			{
	     				
	     			}
				} 
				
				
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 

    }
	
	/**
	 * Prints by broobr range. The query below lists the document numbers, and each number then
	 * goes through the same reset, Report1 and new page as in Report0. mail_sifpart is not set on
	 * this path.
	 */
	private void Report0_broobr(String[] args)
    {

		
		try {
			
			Object[][] porezi = getPorezi();

			String sql = "";

			// This selects every distinct invoice number (type 5) or issue number (other types)
			// whose broobr falls in the range, in ascending order. Each one becomes a separate
			// document in the same PDF.
			sql  = " select " +  
			       "        distinct(t1." + (w_tipizda.compareTo("5") == 0 ? "brojfak" : "brojizd") + ") as broj " +
			       " from tizdgla_vp t1 " +
			       " where " +
			       "   t1.poduzece = ?   and " +
			       "   t1.godizd   = ?   and " +
			       "   t1.sifskla  = ?   and " +
			       "   t1.broobr between ? and ?" +
			       " order by broj asc " ;
			
			Fun.MyDebug(sql);
            // The parameters follow the placeholders in order: company, year, warehouse, then the
            // lower and the upper broobr bound.
            java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt_read.setInt(3, Integer.parseInt(w_sifskla.trim()));
            stmt_read.setInt(4, w_broobrod);
            stmt_read.setInt(5, w_broobrdo);
			ResultSet rs = stmt_read.executeQuery();
			
			while (rs.next())
			{
				
				for (i=0; i<porezi.length; i++) {
				     porezi[i][2] = new Double(0d);
				     porezi[i][3] = new Double(0d);
				     porezi[i][4] = new Double(0d);
				}
				k_kolicina       = 0; 
				k_vpcije         = 0;
				k_vpvrije        = 0;     
				k_rabvrije       = 0;
				k_porez          = 0;
				k_porvrije       = 0;     
				k_zanaplatu      = 0;			
				
				k1_kolicina       = 0; 
				k1_vpcije         = 0;
				k1_vpvrije        = 0;     
				k1_rabvrije       = 0;
				k1_porez          = 0;
				k1_porvrije       = 0;     
				k1_porvrije0      = 0;
				k1_porvrije10     = 0;
				k1_porvrije22     = 0;
				k1_porvrije23     = 0;
				k1_zanaplatu      = 0;
				k1_pet        	  = 0;
				k1_osnovica0      = 0;
				k1_osnovica10     = 0;
				k1_osnovica22     = 0;
				k1_osnovica23     = 0;


				
				// broj is brojfak for type 5 and brojizd for every other type, which matches the
				// filter column that Report1 later binds w_brojizd to.
				args[8]                     =  Fun.myGetInt(rs, "broj")  + "";
				w_brojizd                   =  Fun.myGetInt(rs, "broj")  + "";
			
				Report1(args);
				
				document.newPage();
				
				if (w_dali_iosi   == 1 )
				{
	     			Sk06p34_2 myprg  = new Sk06p34_2(this.GetParams(),document,writer);
	     			try 
	     			{
	     				myprg.wait(100);  
	     			}
	     			catch (Exception ep)
	     			{
	     				
	     			}
				} 
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 

    }
	
	/**
	 * Prints one document, identified by w_brojizd and w_tipizda, at the current position. It
	 * refreshes the settings, queries the items, draws the first-page header and writes the rows
	 * through Pisi_red. It then adds the totals, VAT breakdown, packaging fee, amount due, amount
	 * in words, payment method, closing text and signatures. Each block is checked with fitsPage,
	 * and a block that does not fit goes on a new page after a continuation header. Any exception
	 * ends the document at that point with a stack trace.
	 */
	private void Report1(String[] args)
    {

		try 
		{
			// The page offsets are read again for every document. A missing or non-numeric tcheck
			// value falls back to 0.
			try
			{
				pomak_strane       = (Integer.parseInt(  GetCheck( w_poduzece  , "Vp03p01"  , "POMAK").trim()));
			}
			catch(Exception sqle)
			{
				pomak_strane       = 0;
		 	}

			try
			{
				pomak_jpg       = (Integer.parseInt(  GetCheck( w_poduzece  , "Vp03p01"  , "POMAK_JPG").trim()));
			}
			catch(Exception sqle)
			{
				pomak_jpg       = 0;
		 	}

			try
			{
				pomak_desno       = (Integer.parseInt(  GetCheck( w_poduzece  , "Vp03p01"  , "POMAK_DESNO").trim()));
			}
			catch(Exception sqle)
			{
				pomak_desno       = 0;
		 	}

	        // Refreshes the display flags before they shape the query and the header.
	        read_chk();

	        // traccfg supplies the texts before and after the items and the footer text. Resetting
	        // Koja_izdatnica_prolaz here lets Koja_izdatnica extend this freshly read w_poslije
	        // once.
	        try 
			{
			   ResultSet rs = FunRacun.citaj_traccfg( con, Integer.parseInt( w_poduzece), Integer.parseInt( w_skladiste));
	           if (rs.next())
	           {
			     w_prije             = rs.getString( "prije".trim() ); 
			     w_poslije           = rs.getString( "poslije".trim() );
			     Koja_izdatnica_prolaz = 0;
			     w_zag               = rs.getString( "zag".trim()	);
			     w_daliprije         = Integer.parseInt(rs.getString( "daliprije" ).trim());
			     w_daliposlije       = Integer.parseInt(rs.getString( "daliposlije" ).trim());
			     w_dalizag           = Integer.parseInt(rs.getString( "dalizag" ).trim());
	           }
	           rs.close();

			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		 	}	
	        
         	// tracgla decides whether the first page shows the logo image (daliglava 0) or the
         	// text heading glava for this company and warehouse.
         	try 
			{
				String sql = "";
				sql  =	" select *    " +
				        " from tracgla  " +
				        " where poduzece = ?"	+
				        " and   oj       = ?";
				
	            java.sql.PreparedStatement stmt_read;
				stmt_read     = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
				ResultSet rs   = stmt_read.executeQuery();
	           if (rs.next())
	           {
	              w_daliglava      = Integer.parseInt( rs.getString( "daliglava".trim() ));
		          w_glava          = rs.getString(   "glava" );
	           }
	           rs.close();
	           stmt_read.close();

			}
			catch(Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		 	}	

			// The ini font is embedded with the Cp1250 encoding, so Central European letters print
			// correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 8, Font.BOLD);
			Font cour7 = new Font(wtimes, 7, Font.BOLD);
			Font cour6 = new Font(wtimes, 6, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 12, Font.BOLD);


			// Creates a fresh VAT table for this document. Pisi_red_abstract adds into it, and the
			// breakdown below reads from it.
			porezi = getPorezi();
            
            String w_filter="";
            w_filter  = " ";
            
            // Type 5 documents are selected by invoice number and every other type by issue
            // number. Both variants bind w_brojizd as the eighth parameter.
            if (w_tipizda.compareTo("5") == 0)
               w_filter  = " and   t1.brojfak    = ? ";
            else 
               w_filter  = " and   t1.brojizd     = ? ";

            // Zero-quantity items are left out in SQL unless dali_kolicina_0 is 1. The clause has
            // no placeholder, so dropping it does not shift any parameter index.
            String w_nula="";
            w_nula  = " and   t2.kolizl <> 0  ";
            
            if (dali_kolicina_0==1)    w_nula="";

            // Used when dali_rabat is 0: the discount is folded into the unit price, and vrabat
            // and rabsta come back as 0, so the rows show net prices. Example: vpcije 10.00,
            // kolizl 3 and vrabat 6.00 give (30.00 - 6.00) / 3 = 8.00. A zero quantity keeps
            // vpcije as it is, so the division never runs with a zero divisor.
            String sql_bez_rabata  =
	           "select "+
	           "t1.poduzece   ,"+
	           "t1.brojizd    ,"+
	           "t1.godizd     ,"+
	           "t1.datizd 	   ,"+
	           "t1.sifpart    ,"+
	           "t1.vlapart    ,"+
	           "t1.sifprom    ,"+
	           "t1.datfak 	   ,"+
	           "t1.brojfak    ,"+
	           "t1.sifskla    ,"+
	           "t1.statusdo   ,"+
	           "t1.obracpp    ,"+
	           "t1.tippart    ,"+
	           "t1.siftipk    ,"+
	           "t1.rabgla 	   ,"+
	           "t1.tipizda    ,"+
	           "t1.punidat    ,"+
	           "t1.sysdat 	   ,"+
	           "t1.datobr 	   ,"+
	           "t1.kamion 	   ,"+
	           "t1.autom 	   ,"+
	           "t1.rokdvo 	   ,"+
	           "t1.nacotp 	   ,"+
	           "t1.izdat 	   ,"+
	           "t1.komentar   ,"+
	           "t1.sifval 	   ,"+
	           "t1.siftrg 	   ,"+
	           "t1.bropri 	   ,"+
	           "t1.broobr 	   ,"+
	           "t1.zirorac 	   ,"+
	           "t1.sat_fak    ,"+
	           "t1.vrplac     ,"+
	           "t1.kor_ime    ,"+
	           "t1.zki        ,"+
	          
	           "t2.brstaiz    ,"+
	           "t2.sifart 	   ,"+
	           "t2.kolizl 	   ,"+
	           "t2.vpmarz 	   ,"+
	           "case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije ,"+
	           "t2.vtroizvo   ,"+
	           "t2.vporez1    ,"+
	           "t2.vporez2    ,"+
	           "t2.vporez3    ,"+
	           "t2.stopapos   ,"+
	           "t2.stopafix   ,"+
	           "t2.sifpor 	   ,"+
	           "0 as vrabat 	   ,"+
	           "0 as rabsta     ,"+
	           "t2.nazart     ,"+
	           "t2.jm 	       ,"+
	           "t2.broobr 	   ,"+
	           "t2.tip 	   ,"+
	           "t2.voucher    ,"+
	           
	           "t3.ambalaza   ,"+
	           "t3.sifartc   ,"+
	           "t2.pet           "+
	           
	           "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "+
	           " where t1.poduzece    = ? "   +
	           " and   t2.poduzece    = ? "   +
	           " and   t3.poduzece    = ? "   +
	  	       " and   t1.sifskla     = ? "    +
	  	       " and   t2.sifskla     = ? "    +
               w_nula                                             +
	  	       " and   t1.godizd      = ? "            +
	  	       " and   t2.godizd      = ? "            +
	  	       " and   t1.brojizd     = t2.brojizd "              +
	  	       " and   t2.sifart      = t3.sifart  "              +
	  	       w_filter                                           +
	  	       " order by  poduzece,godizd,brojizd,brstaiz ";

		    
           // Full variant that keeps the stored unit price and the discount of each item. It
           // selects the same columns in the same order, so Pisi_red can read either result set.
           String sql  =		 
           "select "+
           "t1.poduzece   ,"+
           "t1.brojizd    ,"+
           "t1.godizd     ,"+
           "t1.datizd 	   ,"+
           "t1.sifpart    ,"+
           "t1.vlapart    ,"+
           "t1.sifprom    ,"+
           "t1.datfak 	   ,"+
           "t1.brojfak    ,"+
           "t1.sifskla    ,"+
           "t1.statusdo   ,"+
           "t1.obracpp    ,"+
           "t1.tippart    ,"+
           "t1.siftipk    ,"+
           "t1.rabgla 	   ,"+
           "t1.tipizda    ,"+
           "t1.punidat    ,"+
           "t1.sysdat 	   ,"+
           "t1.datobr 	   ,"+
           "t1.kamion 	   ,"+
           "t1.autom 	   ,"+
           "t1.rokdvo 	   ,"+
           "t1.nacotp 	   ,"+
           "t1.izdat 	   ,"+
           "t1.komentar   ,"+
           "t1.sifval 	   ,"+
           "t1.siftrg 	   ,"+
           "t1.bropri 	   ,"+
           "t1.broobr 	   ,"+
           "t1.zirorac    ,"+
           "t1.sat_fak    ,"+
           "t1.vrplac     ,"+
           "t1.kor_ime    ,"+
           "t1.zki        ,"+
           
           "t2.brstaiz    ,"+
           "t2.sifart 	   ,"+
           "t2.kolizl 	   ,"+
           "t2.vpmarz 	   ,"+
           "t2.vpcije 	   ,"+
           "t2.vtroizvo   ,"+
           "t2.vporez1    ,"+
           "t2.vporez2    ,"+
           "t2.vporez3    ,"+
           "t2.stopapos   ,"+
           "t2.stopafix   ,"+
           "t2.sifpor 	   ,"+
           "t2.vrabat 	   ,"+
           "t2.rabsta     ,"+
           "t2.nazart     ,"+
           "t2.jm 	      ,"+
           "t2.broobr 	   ,"+
           "t2.tip 	   ,"+
           "t2.voucher     ,"+
           "t3.ambalaza   ,"+
	       "t3.sifartc    ,"+
	       "t2.pet           "+
           
           "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3 "+ 
           " where t1.poduzece    = ? "   +
           " and   t2.poduzece    = ? "   + 
	       " and   t3.poduzece    = ? "   + 
  	       " and   t1.sifskla     = ? "    +
  	       " and   t2.sifskla     = ? "    +
  	       w_nula                                             +
  	       " and   t1.godizd      = ? "            +
  	       " and   t2.godizd      = ? "            +
  	       " and   t1.brojizd     = t2.brojizd "              +
  	       " and   t2.sifart      = t3.sifart  "              +
  	       w_filter                                           +
  	       " order by  poduzece,godizd,brojizd,brstaiz ";

          if (dali_rabat==0)  sql = sql_bez_rabata;
           
          Fun.MyDebug(sql);

          java.sql.PreparedStatement stmt;
		  java.sql.PreparedStatement stmt1;
		  stmt      = con.prepareStatement(sql);
		  // A second, scrollable cursor runs over the same rows for the header code. PageHead
		  // steps it with next and previous to read header columns, which a forward-only cursor
		  // cannot do.
		  stmt1     = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		  postavi_parametre_stavki(stmt);
		  postavi_parametre_stavki(stmt1);
		  ResultSet rs   = stmt.executeQuery();
		  ResultSet rs1   = stmt1.executeQuery();

		  // prvi_prolaz is true only during this call, so PageHead draws the full first-page
		  // header. Every later call for this document takes the continuation branch.
		  prvi_prolaz = true;
		  broj_strane = 0;
		  PageHead(args,rs1);
		  prvi_prolaz = false;

		  DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
		  DecimalFormat f_porez     = new DecimalFormat("#0.00");
		  DecimalFormat f_iznos     = new DecimalFormat("######,##0.00");
		  DecimalFormat f_rabat     = new DecimalFormat("####0.00");
		  DecimalFormat f_rabatposto= new DecimalFormat("##0.00");
		  
		  Table datatable = getTable();
		  Cell cell       =
		  new Cell(new Phrase(" ", cour10));
		  w_broj_stavke=0;
		  // Each item row goes to the subclass's Pisi_red, which writes the row and keeps the
		  // totals.
		  while (rs.next()) {
		

			Pisi_red(args, rs,rs1);

			       
  			  
           }
		  
			// A one-cell table whose cells have only a bottom border works as the rule under the
			// item rows.
			Table crta = getTableCrta();     
			Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
    		document.add(crta);
           
           
		  // Totals row: "UKUPNO" spans three columns, followed by value, discount, an empty
		  // tax-rate cell, tax and amount due. All of these are document totals over counted rows
		  // only.
		  datatable = getTable1();
		
//		ukupno po stavkama

		  cell       = new Cell(new Phrase("UKUPNO:", cour8));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  cell.setColspan(3);
		  datatable.addCell(cell);

		  cell       = new Cell(new Phrase(f_iznos.format(k1_vpvrije),cour8));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);

		  cell       = new Cell(new Phrase(f_iznos.format(k1_rabvrije),cour8));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);

		  cell       = new Cell(new Phrase(" ", cour8));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);
		  
		  cell       = new Cell(new Phrase(f_iznos.format(k1_porvrije), cour8));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);

		  cell       = new Cell(new Phrase(f_iznos.format(k1_zanaplatu),cour8));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  datatable.addCell(cell);

		  // fitsPage is tested with pomak_strane as the extra margin. A block that does not fit
		  // moves to a new page, which first gets the continuation header. The blocks below follow
		  // the same pattern.
		  if (!writer.fitsPage( datatable, pomak_strane))
           {
           	document.newPage();
		   PageHead(args, rs1);
           }
		  datatable.setOffset(-10);
 		  document.add(datatable);

//		porezi
		  
		  datatable = getTablePorezi();
		  
			// VAT breakdown: a header row underlined by border 2 (bottom), then one row per rate
			// with a non-zero base or tax, then a closing row. The wide fifth column stays empty,
			// so the breakdown sits on the left.
			cell = new Cell(new Phrase("PDV", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Osnovica", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			datatable.addCell(cell);

			cell = new Cell(new Phrase("Porez", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			datatable.addCell(cell);  
			
			cell = new Cell(new Phrase("Ukupno", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cell.setBorder(2);
			datatable.addCell(cell);  

			cell = new Cell(new Phrase("", cour8));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

	        if (!writer.fitsPage( datatable, pomak_strane))
			{
	           document.newPage();
			   PageHead(args, rs1);
	        }
	        document.add(datatable);
			
            // The first rate row sits 4 points closer to the header row; every following rate row
            // uses -10.
            int pom_ofset       = -4;
			// Rates are the row indexes 0 to 29. For example, a counted row with stopapos 25 was
			// added to porezi[25] and prints as 25% with its base, tax and their sum. Rates whose
			// base and tax are both 0 are skipped.
			for (i=0; i<30; i++) 
            {
				double por_osn = (Double) porezi[i][2];
			    double por_izn = (Double) porezi[i][3];
				if (por_osn !=0 || por_izn !=0)
				{
				  datatable = getTablePorezi();
				  cell      = new Cell(new Phrase(i + "%", cour8 ));
				  cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				  datatable.addCell(cell);
                          
				  cell = new Cell(new Phrase(f_iznos.format(por_osn), cour8 ));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				  datatable.addCell(cell);
				  
				  cell = new Cell(new Phrase(f_iznos.format(por_izn), cour8 ));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				  datatable.addCell(cell);
				  
				  cell = new Cell(new Phrase(f_iznos.format(por_osn+por_izn), cour8 ));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				  datatable.addCell(cell);
				  
				  cell = new Cell(new Phrase("", cour8 ));
				  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				  datatable.addCell(cell);

				  if (!writer.fitsPage( datatable, pomak_strane))
		           {
		              document.newPage();
					  PageHead(args, rs1);
		           } 
				  datatable.setOffset(pom_ofset);
                  document.add(datatable);
				  pom_ofset=-10;
				}
			}
			
			datatable = getTablePorezi();
		
			cell = new Cell(new Phrase("", cour8 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			// Border 1 is the top edge in the library's Rectangle constants, so this empty row
			// closes the breakdown with a line over its first four columns.
			cell.setBorder(1);
			cell.setColspan(4);
			datatable.addCell(cell);
                        
			cell = new Cell(new Phrase("", cour8 ));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

	        if (!writer.fitsPage( datatable, pomak_strane))
			{
   		       document.newPage();
			   PageHead(args, rs1);
	        } 
	        document.add(datatable);
	        
	        // The packaging-fee line appears only when counted items carry a pet amount. k1_pet is
	        // the sum of pet times quantity.
	        if (k1_pet!=0)
	        {
	        
	        	datatable       = getTableZaglavlje1();
	  	        cell            = new Cell(new Phrase("Naknada za ambalažu          " + f_iznos.format(k1_pet), cour10b));
	  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	        cell.setColspan(11);
	   		    datatable.addCell(cell);
	
		        if (!writer.fitsPage( datatable, pomak_strane))
				{
	   		       document.newPage();
				   PageHead(args, rs1);
		        }
		     	datatable.setOffset(-12);
		        document.add(datatable);

	        }
	        
		    datatable       = getTableZaglavlje1();
		      		    		    	
		    datatable.setOffset(-10);

            // ddd_datpri must hold datizd as year-month-day text from PageHead. It is rearranged
            // to day-month-year for Fun.myTo_Date.
            String ddd=ddd_datpri; 
            String dday   = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear  = ddd.substring(0, 4);
		    String d_dat = dday + "-" + dmonth  + "-" + dyear;

		    DecimalFormat f_cij                         = new DecimalFormat("##0.00000");
			Iznosi x_euro;
			// Iznosi is built from the amount due plus the packaging fee and from the issue date.
			// Its naziv_valute_original follows the printed amount, and its slovima fills the
			// words line below.
			x_euro = new Iznosi(k1_zanaplatu + k1_pet ,Fun.myTo_Date(d_dat));

			// An advance-payment transaction type (w_avans 1 from citaj_vrprom) changes only the
			// label; the printed amount stays the same.
			if (w_avans ==0   )
			   cell          = new Cell(new Phrase("Ukupno za platiti:     "        + f_iznos.format(k1_zanaplatu+ k1_pet ) + x_euro.naziv_valute_original,cour10b));
	        else
			   cell          = new Cell(new Phrase("Avansno plaćeno:  "             + f_iznos.format(k1_zanaplatu+ k1_pet ) + x_euro.naziv_valute_original,cour10b));
				  
  	        cell.setColspan(11);
  	        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   		    datatable.addCell(cell);  		    		    	
  	        
 
  	        if (!writer.fitsPage( datatable, pomak_strane))
			{
   		       document.newPage();
			   PageHead(args, rs1);
		    }

	        document.add(datatable);

	        datatable       = getTableZaglavlje1();

	        datatable.setOffset(-10);
   		    cell            = new Cell(new Phrase("Slovima : "+ x_euro.slovima , cour10));

	  	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	    cell.setColspan(11);
	   		datatable.addCell(cell);
	
	        if (!writer.fitsPage( datatable, pomak_strane))
			{
   		       document.newPage();
			   PageHead(args, rs1);
		    }
       
	        document.add(datatable);
	          
		    datatable= getTableZaglavlje1();
	  	  	
	 	    datatable.setOffset(-10);
		    // vrplac of the current header row selects the payment method, which citaj_nazplac
		    // returns as "(oznfis) nazplac".
		    cell = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece,Fun.myGetInt( rs1, "vrplac")) , cour10 ));

	  	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	    cell.setColspan(11);    
	 	    datatable.addCell(cell);  		    	
	
	        if (!writer.fitsPage( datatable, pomak_strane))
			{
	           document.newPage();
			   PageHead(args, rs1);
	        }

	        document.add(datatable);
	        
            // The closing text includes whatever Koja_izdatnica appended for the transaction type
            // and the tax calculation.
            if (w_daliposlije == 1) {
                    
		    Table  prije = getTableNaslov();
		    cell          = new Cell(new Phrase(w_poslije, cour10));
		    prije.addCell(cell);

	        if (!writer.fitsPage( datatable, pomak_strane+25))
			{
	           document.newPage();
			   PageHead(args, rs1);
	        }  
         	prije.setOffset(-5);
	  	    document.add(prije);
           }
        
            
	        // Signature area. Type 4 gets the fixed labels "Izdao" and "Preuzeo" at the two ends
	        // of seven columns. Every other type prints tractxt_potpis and may add the operator's
	        // signature image and the stamp image.
	        datatable = getTable1_1();
	        citaj_potpis();

	        if (w_tipizda.compareTo("4") == 0)
	        {
	        	cell       = new Cell(new Phrase("Izdao", cour10b));
	        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	datatable.addCell(cell);

	        	cell       = new Cell(new Phrase(" ", cour8));
	        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	datatable.addCell(cell);

	        	cell       = new Cell(new Phrase(" ", cour8));
	        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	datatable.addCell(cell);

	        	cell       = new Cell(new Phrase(" ", cour8));
	        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	datatable.addCell(cell);

	        	cell       = new Cell(new Phrase(" ", cour8));
	        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	            
	        	cell       = new Cell(new Phrase(" ", cour8));
	        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	datatable.addCell(cell);

	        	cell       = new Cell(new Phrase("Preuzeo", cour10b));
	        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	datatable.addCell(cell);

		        if (!writer.fitsPage( datatable, pomak_strane))
				{
		           document.newPage();
				   PageHead(args, rs1);
		        }  
	         	// A positive offset leaves 30 points of space above the signature row.
	         	datatable.setOffset(30);
		  	    document.add(datatable);
	        	
	        }
	        else
	        {
	        	cell       = new Cell(new Phrase(tractxt_potpis, cour10b));
	        	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	datatable.addCell(cell);
	        	cell.setColspan(6); 

		        if (!writer.fitsPage( datatable, pomak_strane))
				{
		           document.newPage();
				   PageHead(args, rs1);
		        }  
		        
	         	datatable.setOffset(30);
   			    document.add(datatable);
   			    
   			    // getTableBottom gives the y position under the table just added, and both image
   			    // methods use it as their base height.
   			    if (dali_graf_oper ==1)potpis_oper(args,writer.getTableBottom(datatable));
   			    
   			    if (dali_graf_pecat==1)pecat(args,writer.getTableBottom(datatable));
	        }
	        
         	rs.close();
         	stmt.close();
         	
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
    }

	/**
	 * Binds the eight placeholders of either item query in order: company for t1, t2 and t3;
	 * warehouse for t1 and t2; year for t1 and t2; then w_brojizd for the brojfak or brojizd
	 * filter. All four fields must hold integers.
	 */
	private void postavi_parametre_stavki(java.sql.PreparedStatement stmt) throws java.sql.SQLException
	{
		int poduzece = Integer.parseInt(w_poduzece.trim());
		int sifskla  = Integer.parseInt(w_sifskla.trim());
		int godina   = Integer.parseInt(w_godina.trim());
		stmt.setInt(1, poduzece);
		stmt.setInt(2, poduzece);
		stmt.setInt(3, poduzece);
		stmt.setInt(4, sifskla);
		stmt.setInt(5, sifskla);
		stmt.setInt(6, godina);
		stmt.setInt(7, godina);
		stmt.setInt(8, Integer.parseInt(w_brojizd.trim()));
	}

	/**
	 * Ready implementation of Pisi_red. It writes one item row from rs, may add a barcode line,
	 * and adds the row to the document totals and the VAT table. rs1 is read without being moved,
	 * except by PageHead when the row needs a new page. Any exception is printed and skips the
	 * rest of the row.
	 */
	public void Pisi_red_abstract(String[] args,ResultSet rs, ResultSet rs1 )
    {
	try 
	{
	  DecimalFormat f_kolicina  = new DecimalFormat("##,##0.000");
	  DecimalFormat f_porez     = new DecimalFormat("#0.00");
	  DecimalFormat f_iznos     = new DecimalFormat("######,##0.00");
	  DecimalFormat f_rabat     = new DecimalFormat("####0.00");
	  DecimalFormat f_rabatposto= new DecimalFormat("##0.00");

	  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	  Font cour8 = new Font(wtimes, 8, Font.BOLD);
	  Font cour7 = new Font(wtimes, 7, Font.BOLD);
	  Font cour6 = new Font(wtimes, 6, Font.BOLD);
	  Font cour10 = new Font(wtimes, 10, Font.NORMAL);
	  Font cour10b = new Font(wtimes, 12, Font.BOLD);
	  Table datatable = getTable();
	  com.lowagie.text.Cell cell;
	  cell= new Cell(new Phrase(" ", cour10));

		// Keeps the partner of the last written row and the invoice date from rs1 for the IOSI
		// step and for mailing.
		iosi_sifpart   = Fun.myGetString(rs, "sifpart");
		iosi_datum     = Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd/MM/yyyy");
		
		w_broj_stavke++;
			
		datatable = getTable();
		
		// Rows with a positive pet amount are marked N in the first column.
		double pom_pet         = rs.getDouble("pet");
		
		if (pom_pet            > 0)
			cell = new Cell(new Phrase("N", cour8));
		else
			cell = new Cell(new Phrase(" ", cour8));
		
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		try 
		{
			cell = new Cell(new Phrase((w_broj_stavke)+"", cour8));
		}catch (Exception sqle) 
		{
			cell = new Cell(new Phrase(" ", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		

		try 
		{
		    // When dali_sifartc is 1, the row shows the supplier article code from tartikli
		    // instead of the company's own code.
		    if (dali_sifartc==1)
			   cell = new Cell(new Phrase(rs.getString("sifartc").trim(), cour8));
		    else
			   cell = new Cell(new Phrase(rs.getString("sifart").trim(), cour8));
		}catch (Exception sqle) 
		{
			cell = new Cell(new Phrase("Nema artiklaaaa!!", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);
		
		
		try 
		{
			cell = new Cell(new Phrase(rs.getString("nazart").trim(), cour8));
		}catch (Exception sqle) 
		{
			cell = new Cell(new Phrase("Nema jm !!", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		datatable.addCell(cell);

		
		try 
		{
			cell = new Cell(new Phrase(rs.getString("jm").trim(), cour8));
		}catch (Exception sqle) 
		{
			cell = new Cell(new Phrase("Nema jm !!", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		datatable.addCell(cell);
		

		try 
		{
			w_kolicina = new Double(rs.getDouble("kolizl"));
            k_kolicina = rs.getDouble("kolizl");
			cell = new Cell(new Phrase(f_kolicina.format(w_kolicina), cour8));
		}catch (Exception sqle) 
		{
			w_kolicina = new Double(0);
			cell = new Cell(new Phrase(" ", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		
		datatable.addCell(cell);

        // When dali_kolicina_0 is 0, a zero-quantity row is dropped here: the cells built so far
        // never reach the document, and the item number is taken back. A quantity that cannot be
        // read leaves k_kolicina at 0 and is dropped the same way.
        if (dali_kolicina_0==0 && k_kolicina==0)
        {
		   w_broj_stavke--;
           return;
		}
        
		
		double pom;
		try 
		{
			w_vpcije = new Double(rs.getDouble("vpcije")); 
			k_vpcije = rs.getDouble("vpcije");
			cell = new Cell(new Phrase(f_iznos.format(w_vpcije), cour8));
		}catch (Exception sqle) 
		{
			cell = new Cell(new Phrase("??????", cour10));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell); 
	 

		// Row value is quantity times unit price, rounded to 2 decimals; for example, 3 × 8.00 =
		// 24.00. When dali_rabat is 0, the price is already net of discount.
		pom=k_kolicina*k_vpcije;
	
		k_vpvrije = Fun.round(pom,2);
		
		w_vpvrije = new Double(Fun.round(pom,2));
		try 
		{
			cell = new Cell(new Phrase(f_iznos.format(w_vpvrije), cour8));
		}catch (Exception sqle) 
		{
			w_kolicina = new Double(0);
			cell = new Cell(new Phrase(" ", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);    
		
		try 
		{
			Double w_rabposto = new Double(rs.getDouble("rabsta"));
			w_rabvrije = new Double(rs.getDouble("vrabat"));
			k_rabvrije = rs.getDouble("vrabat");
			
		    // A discount of 10% or more uses the smaller 7-point font, because the percent then
		    // has two integer digits and shares the cell with the amount, as in "12.50% 3.75".
		    if (w_rabposto>9.999)
			   cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% " + f_rabat.format(w_rabvrije), cour7));
		    else
                cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% " + f_rabat.format(w_rabvrije), cour8));

		}catch (Exception sqle) 
		{
			w_rabvrije = new Double(0);
			k_rabvrije = 0;
			cell = new Cell(new Phrase(" ", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);      // rabat vrije  
		
		try 
		{
			w_porez = new Double(rs.getDouble("stopapos"));
			k_porez = rs.getDouble("stopapos");
			cell = new Cell(new Phrase(f_porez.format(w_porez), cour8));
		}catch (Exception sqle) 
		{
			w_porez = new Double(0);
			k_porez = 0;
			cell = new Cell(new Phrase(" ", cour8));
		}
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell); 
		
		try 
		{
			w_porvrije = new Double(rs.getDouble("vporez1"));
			k_porvrije = rs.getDouble("vporez1");
			cell = new Cell(new Phrase(f_iznos.format(w_porvrije), cour8));
		}catch (Exception sqle) 
		{
			w_porvrije = new Double(0);
			k_porvrije = 0;
			cell = new Cell(new Phrase(" ", cour10));
		} 
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		datatable.addCell(cell);

		// Amount due per row is value minus discount plus tax; for example, 30.00 - 6.00 + 6.00 =
		// 30.00.
		k_zanaplatu=k_vpvrije-k_rabvrije+k_porvrije;
		w_zanaplatu = new Double(k_zanaplatu);
		cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour8));
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);      // vpvrije - rabvrije + porvrije 
		
	    // The fit check runs before the row is added, so on overflow the continuation header comes
	    // before this row on the new page.
	    if (!writer.fitsPage( datatable, pomak_strane))
		 {
		    document.newPage();
		    PageHead(args, rs1);
         } 
		datatable.setOffset(-10);
		document.add(datatable);
         

		if (w_dali_barcod==1)
		{
			
		   datatable  = getTable();
		   cell       = new Cell(new Phrase(" ", cour8));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		   cell.setColspan(2); 
		   datatable.addCell(cell);
		   
		   String bar = GetBarcode(rs.getInt("sifart")).trim();
		  
	       cell       = new Cell(new Phrase( bar,cour8));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		   cell.setColspan(9); 
		   datatable.addCell(cell);

		   // The barcode line is added only when the code is longer than six characters, so an
		   // article with no barcode adds nothing.
		   if (bar.trim().length() > 6)
		   {
		     datatable.setOffset(-10);
	      	 document.add(datatable);
		   }
		}
		
	 	// Only items whose article ambalaza is R, r or U count toward the totals and the VAT
	 	// table; other rows are printed but not summed. Example: a counted 25% row with value
	 	// 30.00, discount 6.00 and tax 6.00 adds base 24.00 and tax 6.00 to porezi[25].
	 	if (Fun.myGetString(rs, "ambalaza").trim().compareTo("R") == 0 || Fun.myGetString(rs, "ambalaza").trim().compareTo("r") == 0  || Fun.myGetString(rs, "ambalaza").trim().compareTo("U") == 0 )
        {
		   k1_kolicina=k1_kolicina+k_kolicina;
		   k1_vpcije=k1_vpcije+k_vpcije;
		   k1_vpvrije=k1_vpvrije+k_vpvrije;
		   k1_rabvrije=k1_rabvrije+k_rabvrije;
		   k1_porez=k1_porez+k_porez;
		   k1_porvrije=k1_porvrije+k_porvrije;
		   k1_zanaplatu=k1_zanaplatu+k_zanaplatu;
		   k1_pet=k1_pet+(rs.getDouble("pet")*k_kolicina);
		   
		   // stopapos is read as a whole number and used directly as the row index into porezi, so
		   // the rate has to be an integer from 0 to 29.
		   int index_porez=Fun.myGetInt(rs, "stopapos");
		   Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);
		   pom_calc = (Double) porezi[index_porez][2] + (k_vpvrije - k_rabvrije);
		   porezi[index_porez][2] = new Double(pom_calc);
		   pom_calc = (Double) porezi[index_porez][3] + k_porvrije;
		   porezi[index_porez][3] = new Double(pom_calc);

		}
        k_kolicina       = 0; 
        k_vpcije         = 0;
        k_vpvrije        = 0;     
        k_rabvrije       = 0;
        k_porez          = 0;
        k_porvrije       = 0;     
        k_zanaplatu      = 0;
    } catch (Exception e) {
		e.printStackTrace();
	} 
	
    }
	
	/**
	 * Borderless five-column table for the VAT breakdown. Four columns take 11% each, and the last
	 * 56% stays empty.
	 */
	private Table getTablePorezi()
			throws BadElementException, DocumentException {
		
		Table datatable = new Table(5);
		datatable.setPadding(3);
		datatable.setSpacing(0);

		float[]headerwidths = {  11, 11, 11, 11, 56 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Borderless seven-column table for the signature row: a 46% first column for the left label
	 * and a 20% last column for the right one.
	 */
	private Table getTable1_1()
			throws BadElementException, DocumentException {
		
		Table datatable = new Table(7);
		datatable.setPadding(7);
		datatable.setSpacing(0);

		float[]headerwidths = {  46, 10, 10, 10, 10, 10, 20 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
	    return datatable;
	}


	/**
	 * One-column, full-width table used for headings and texts. Its default offset is F_logoOfset,
	 * which most callers override.
	 */
	private Table getTableNaslov()
			throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[]headerwidths = {100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);

		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
	    return datatable;
	}

	
	/**
	 * Two-column table at half the page width for one line of the address window. An empty spacer
	 * of width pomak_desno + 5 sits next to 55 for the text, so a larger pomak_desno moves the
	 * text to the right.
	 */
	private Table getTableNaslov7()
			throws BadElementException, DocumentException {
		
		Table datatable = new Table(2);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		
		float[]headerwidths = { pomak_desno + 05,55 };
		datatable.setWidths(headerwidths);

		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);

		datatable.setBorderWidth(.1f);
		datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
	    return datatable;
	}

	/**
	 * Three-column table for the R-1/R-2 mark line. PageHead fills its first two columns with one
	 * empty cell and puts the mark in the right column.
	 */
	private Table getTableNaslov2()
	throws BadElementException, DocumentException {
		
	Table datatable = new Table(3);
	datatable.setPadding(2);
	datatable.setSpacing(0);
	
	float[]headerwidths = { 10,05,20 };
	datatable.setWidths(headerwidths);

	datatable.setWidth(100);
	datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(.1f);
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
    return datatable;
	}

	/**
	 * One-column table whose cells get only a bottom border; a single empty cell makes it a
	 * horizontal rule.
	 */
	private Table getTableCrta()
	throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[]headerwidths = {100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);

		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
	    return datatable;
	}

		
	
	/**
	 * Two-column, half-width table for one label/value line of the date block. PageHead aligns
	 * each such line left or right with w_prozor.
	 */
	private Table getTableDatumi()
	throws BadElementException, DocumentException {
	
	Table datatable = new Table(2);
	datatable.setPadding(5);
	datatable.setSpacing(0);
	
	float[]headerwidths = {20 , 35};
	datatable.setWidths(headerwidths);
	datatable.setWidth(50);
	datatable.setAutoFillEmptyCells(true);

	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
     return datatable;
	}

/**
 * Draws the page header for the current document. On the first page it draws the logo or heading,
 * the R-1/R-2 mark, the date block, the address window, the title, the optional dispatch and
 * comment texts, the before-text and fito line, and then the column header between rules. While
 * doing so it reads partner, shop, transaction, warehouse and tax data into fields that later code
 * prints. Continuation pages go to PageHead1, and with control on, a document whose zki is not 1
 * gets only PageHead2.
 */
public void  PageHead(String[] args, ResultSet rs1)
    {
   try 
   {
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    Font cour12 = new Font(wtimes, 12, Font.NORMAL);
    Font cour12b = new Font(wtimes, 12, Font.BOLD);
    Font cour14b = new Font(wtimes, 14, Font.BOLD);

    Font cour_naslov_b = new Font(wtimes , 22, Font.BOLD);
	

	// Counts header calls for this document. Report1 resets it to 0, and PageHead1 prints it as
	// the page number.
	broj_strane++;
	writer.getPageNumber();

		// A continuation page advances rs1 by one row before reading it. This works because all
		// rows carry the same header columns. Once no row remains, rs1 steps back to the last
		// row.
		if (!prvi_prolaz)
		  {
		    if (!rs1.next()) rs1.previous();
		    PageHead1(args, rs1);
		    return;
		  }
		
		
		PdfContentByte cb 		  = writer.getDirectContent();
        SimpleDateFormat f_datum  = new SimpleDateFormat("dd.MM.yyyy");
    	// Fallback logo size and position, in points. The parses below stop at the first
    	// non-numeric value, which leaves that value and all values after it at these defaults.
    	float					   logoWidth =100;
    	float					   logoHeight=50;
    	float					   logoXpos  =400;
    	float					   logoYpos  =790;
    	try 
        {
		logoWidth =Float.parseFloat(logoX);
		logoHeight=Float.parseFloat(logoY);
		logoXpos  =Float.parseFloat(logoposX);
		logoYpos  =Float.parseFloat(logoposY);
        }
		catch (Exception e) 
		{
			e.printStackTrace();
		}  

       // When daliglava is 0, the logo image is placed at an absolute position on the direct
       // content, outside the text flow. Otherwise the glava text is added as a bold heading.
       if (w_daliglava == 0) 
       {
       		Image jpeg 	= Image.getInstance(logoFile); 
			jpeg.scaleToFit(logoWidth, logoHeight);
        	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),logoXpos, logoYpos);
    	}
       else
       {
    	    Table    glava= getTableNaslov();
    	    com.lowagie.text.Cell   cellz = new Cell(new Phrase(w_glava, cour14b));
    	    glava.addCell(cellz);
			glava.setOffset(-5);
	  	    document.add(glava);
	
	   }

      Table tablenaslov = getTableNaslov();
 	  com.lowagie.text.Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
      try 
	  {
		// On the first call rs1 sits before its first row, so next moves onto that row; previous
		// only matters when next runs off the end. With no item rows, both calls fail and the
		// missing-document message is printed instead.
		if (rs1.next() || rs1.previous()) 
		{
			// With control on, a document whose zki is anything but 1, or whose zki cannot be
			// read, gets only the reduced header, and the rest of this method is skipped.
			if (w_dali_kontrola == 1)
			{
			try
			{
				
			if (Fun.myGetString(rs1,"zki").trim().compareTo("1") !=0)
			{
				PageHead2(args,rs1);
				return;
			}
				 
			}
			catch (Exception e)
			{
				PageHead2(args,rs1);
				return;
			}
			}
			// The company code is looked up as a partner to get the issuer's account. The calls
			// below overwrite the same w_ fields.
			citaj_partnera(w_poduzece);
			
			String w_ziro_racun_izdavatelja=w_zirorac;
			
		    Table tablenaslov2 = getTableNaslov2();
	        tablenaslov2.setOffset(25);
	  	    cellnaslov = new Cell(new Phrase("", cour_naslov_b));
	        cellnaslov.setColspan(2);
	        tablenaslov2.addCell(cellnaslov);

	 		// The R-1 or R-2 mark follows the tipira of the company partner read above. Types 2
	 		// and 4 show blanks in its place, and any other tipira leaves the cell empty.
	 		cellnaslov = new Cell(new Phrase("", cour_naslov_b));
// za tip izdatnice 2 i 4 ne stavljaj oznaku R-1 / R-2
	        if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0 )
	        {
				 if(w_tipira == 1)
				 {
						 cellnaslov = new Cell(new Phrase("R-1", cour_naslov_b));
				 }
				 if(w_tipira == 2)
				 {
						 cellnaslov = new Cell(new Phrase("R-2", cour_naslov_b));
				 }
	        }
	        else
	        {
				 if(w_tipira == 1)
				 {
						 cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
				 }
				 if(w_tipira == 2)
				 {
						 cellnaslov = new Cell(new Phrase("  ", cour_naslov_b));
				 }
	        	
	        }
	        cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        tablenaslov2.addCell(cellnaslov);

	        // The mark line is pushed down by the logo offset plus pomak_jpg.
	        tablenaslov2.setOffset(F_logoOfset + pomak_jpg);
	  	    document.add(tablenaslov2);
	 	    
		    w_pozivnabroj  = rs1.getString("vlapart").trim() +"-" +   rs1.getString("brojfak").trim();
		    
		    //drugi prozor
	 	    citaj_partnera(rs1.getString("sifpart").trim());
			// The item partner was read first and is copied into w1_ as the business unit. vlapart
			// is read last, so the w_ fields, and the address and OIB printed from them, belong to
			// vlapart.
			w1_nazpart1=w_nazpart1; 
			w1_nazpart2=w_nazpart2; 
			w1_ulpart=w_ulpart; 
			w1_opcina=w_opcina; 
			w1_zirorac=w_zirorac;
			w1_pdv=w_pdv;
			w1_tipira=w_tipira;
	 	    citaj_partnera(rs1.getString("vlapart").trim());
	 	    citaj_trgovinu();
     		citaj_vrprom(rs1.getString("sifprom").trim());
   		    citaj_skladiste(rs1.getString("sifskla").trim());
	 	    citaj_obracpp(rs1.getString("obracpp").trim());
	 	    String s_oib="OIB: " + w_oib.trim();
	 	    
            String ddd = rs1.getString("datizd");
            String dday   = ddd.substring(8);
            String dmonth = ddd.substring(5, 7);
            String dyear  = ddd.substring(0, 4);
            java.util.Date datizd= rs1.getDate("datizd");

            // Types 2 and 4 use the issue date, all other types the invoice date; the same choice
            // applies to the due date and to the printed date.
            if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0 )
            {	
               ddd  = rs1.getString("datfak"); 
        	}
			else
			{
			   ddd  = rs1.getString("datizd");
		    }

            dday   = ddd.substring(8);
            dmonth = ddd.substring(5, 7);
            dyear  = ddd.substring(0, 4);
            // The due date is the chosen date plus rokdvo days, and Calendar carries the result
            // over month and year ends; for example, the 20th plus 15 days lands on the 4th or 5th
            // of the next month. The month is reduced by one because Calendar counts months from
            // 0.
            Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear), 
					Integer.parseInt(dmonth)-1, 
					Integer.parseInt(dday));
			calendar.add(Calendar.DATE, 
					    Integer.parseInt( rs1.getString("rokdvo")));
		    String datum_dvo=f_datum.format(calendar.getTime());
		    // w_prozor 2 right-aligns the date block; w_desni_prozor 1 moves the block to the
		    // left.
		    int w_prozor=2;
		    
		    if (w_desni_prozor==1) w_prozor=0;
		    
		    // Each following date line is pulled up 13 points, so the lines of the block sit close
		    // together.
		    float           ofset_desno = -13;
	 	    Table			table_datumi=getTableDatumi();
	        Cell			cell=null;
	        cell = new Cell(new Phrase("Datum i vrijeme", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

            ddd_datpri = Fun.myGetString(rs1, "datizd");

		    // sat_fak holds the time as digits without separators. Four- or five-digit values are
		    // left-padded to six digits, so 93015 becomes 093015 and prints as 09:30:15. Any
		    // failure prints blank separators instead.
		    String p_time        ="  :  :  ";
		    try
		    {
		    	p_time        = Fun.myGetString(rs1, "sat_fak").trim();
		     	if (p_time.length() ==4 )p_time="00" + p_time;
		     	if (p_time.length() ==5 )p_time="0"  + p_time;
		        p_time = p_time.substring(0,2)+ ":" + p_time.substring(2,4)+ ":" + p_time.substring(4);
		    } 
		    catch (Exception sqle)
		    {
		       p_time        ="  :  :  ";
		 	}
		    
		    if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0 )
            {	
		       cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datfak"), "dd.MM.yyyy")+" , "+p_time, cour12));
			}
			else
			{
		       cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1, "datizd"), "dd.MM.yyyy")+" , "+p_time, cour12));
		    }

		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    table_datumi.setAlignment(w_prozor);
		    document.add(table_datumi);

		    table_datumi=getTableDatumi();
		    table_datumi.setOffset(ofset_desno);
		    cell=null;
	        cell = new Cell(new Phrase("Mjesto", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

	        // The place printed here comes from citaj_mjesto_skladista, looked up by the warehouse
	        // code.
	        cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    table_datumi.setAlignment(w_prozor);
		    document.add(table_datumi);

		    table_datumi=getTableDatumi();
		    table_datumi.setOffset(ofset_desno);

		    // When dali_skrati_izdat is 1, types 2 and 4 are shortened: the due date, the payment
		    // reference and the account lines are left out.
		    int temp_tipizda =  Integer.parseInt(w_tipizda); 
		    if (dali_skrati_izdat==1 && (temp_tipizda == 2 || temp_tipizda == 4) )
		    {
		    }
		    else
		    {
		    cell = new Cell(new Phrase("Rok plaćanja", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);
		    
		    cell = new Cell(new Phrase(datum_dvo, cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    table_datumi.setAlignment(w_prozor);
		    document.add(table_datumi);

		    table_datumi=getTableDatumi();
		    table_datumi.setOffset(ofset_desno);
		    cell = new Cell(new Phrase("Poziv na broj", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    cell = new Cell(new Phrase(w_pozivnabroj, cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    table_datumi.setAlignment(w_prozor);
		    document.add(table_datumi);
		    
            // The document's own account, when it is not blank, replaces the issuer account read
            // from the company partner.
            w_ziro_gla  = Fun.myGetString(rs1, "zirorac");
		    if (w_ziro_gla.trim().compareTo("") != 0 )w_ziro_racun_izdavatelja		 = w_ziro_gla;
		    

		    if (dali_ziro==1)
		    {
			  table_datumi = getTableDatumi();
   			  table_datumi.setOffset(ofset_desno);
             
		    // The label reads IBAN or Žiro račun depending on w_dali_iban; the value printed is
		    // the same account string in both cases.
		    if (w_dali_iban == 1 )
			{
			  cell = new Cell(new Phrase("IBAN", cour12));
			}
		    else
		    {
		      cell = new Cell(new Phrase("Žiro račun", cour12));
		    }
		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      table_datumi.addCell(cell);
		      
		      cell = new Cell(new Phrase(w_ziro_racun_izdavatelja.trim(), cour12));
		      
   		      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		      table_datumi.addCell(cell);
   		    
		      table_datumi.setAlignment(w_prozor);
		      document.add(table_datumi);
		    }
		    }

		    // When dali_oib_adresa is 0, the buyer's OIB appears here. When it is 1, the OIB moves
		    // into the address window, and an empty line of the same size takes its place here so
		    // the lines below keep their positions.
		    if (dali_oib_adresa==0)
		    {
			   table_datumi = getTableDatumi();
   			   table_datumi.setOffset(ofset_desno);
		       cell = new Cell(new Phrase("OIB kupca", cour12));
		       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		       table_datumi.addCell(cell);
		       cell = new Cell(new Phrase(w_oib, cour12));
		       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		       table_datumi.addCell(cell);
		       table_datumi.setAlignment(w_prozor);
		       document.add(table_datumi);
		    }
		    else
		    {
			   table_datumi = getTableDatumi();
			   table_datumi.setOffset(ofset_desno);
		       cell = new Cell(new Phrase(" ", cour12));
		       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		       table_datumi.addCell(cell);
		       cell = new Cell(new Phrase(" ", cour12));
		       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		       table_datumi.addCell(cell);
		       table_datumi.setAlignment(w_prozor);
		       document.add(table_datumi);
		    }

		    table_datumi = getTableDatumi();
		    table_datumi.setOffset(ofset_desno);
	        cell = null;
	        cell = new Cell(new Phrase("Datum isporuke", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    // The delivery date comes from datizd for every document type.
		    cell = new Cell(new Phrase(Fun.FormatDate(datizd, "dd.MM.yyyy"), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  		    table_datumi.addCell(cell);

		    table_datumi.setAlignment(w_prozor);
		    document.add(table_datumi);

		    
		    table_datumi = getTableDatumi();
		    table_datumi.setOffset(ofset_desno);
            cell = new Cell(new Phrase("Operater", cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);
                            
		    // citaj_oper turns the header row's kor_ime into the operator's name.
		    cell = new Cell(new Phrase(citaj_oper(w_poduzece ,Fun.myGetString( rs1, "kor_ime")), cour12));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    table_datumi.addCell(cell);

		    table_datumi.setAlignment(w_prozor);
		    document.add(table_datumi);
		    
		    // The address window takes the side opposite the date block.
		    w_prozor=0;
		    if (w_desni_prozor==1) w_prozor=2; 

			{
			   Table tablenaslov7 = getTableNaslov7();

		       // The window is pulled up beside the date block, by 75 points for invoice types and
		       // by 30 points for types 2 and 4, then adjusted by pomak_adr.
		       if (w_tipizda.compareTo("2") != 0 && w_tipizda.compareTo("4") != 0 )
               {	
		          tablenaslov7.setOffset(-75  + pomak_adr) ;
				}
				else
				{
		           tablenaslov7.setOffset(-30  + pomak_adr);
		       }

 			   cellnaslov = new Cell(new Phrase("", cour10));
			   tablenaslov7.addCell(cellnaslov);
			   
			   cellnaslov = new Cell(new Phrase(w_nazpart1.trim(), cour12));
			   cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			   tablenaslov7.addCell(cellnaslov);

			   tablenaslov7.setAlignment(w_prozor);
			   document.add(tablenaslov7);

	    	   // The second name line, the street line and the place line are printed only when
	    	   // they are not blank. The place line shows sifmje followed by the place name.
	    	   if (w_nazpart2.trim().compareTo("") != 0) 
			   {
			      tablenaslov7 = getTableNaslov7();
			      tablenaslov7.setOffset(-10);

				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);
				  
				  cellnaslov = new Cell(new Phrase(w_nazpart2.trim(), cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);
				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
			   }

			   // Pdv_broj_na2 decides where the OIB line goes: 1 puts it right after the names, 0
			   // puts it after the place line. In both cases the OIB text is used only when
			   // dali_oib_adresa is 1.
			   if (Pdv_broj_na2==1)
			   {
				  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);

				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);

				  {
				      if (dali_oib_adresa==1)
			          cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
				  }
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
			   }

		       if(w_ulpart.compareTo("") != 0 )
			   {
			  	  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);

 				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);

				  cellnaslov = new Cell(new Phrase(w_ulpart.trim(), cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
		       }   
		  
		       if(w_opcina.compareTo("") != 0 )
		       {
				  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);

				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);
					  
				  cellnaslov = new Cell(new Phrase(w_opcina.trim() + " " + w_nazmje, cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
			   }
		  
			   if (Pdv_broj_na2==0)
			   {
				  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);

				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);
					  
				  {
				    if (dali_oib_adresa==1)
			        cellnaslov = new Cell(new Phrase(s_oib.trim(), cour12));
				  }
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
			   }

			   // When the item partner differs from vlapart and dali_pm is 1, the business unit
			   // follows: a blank line, a label line, and the w1_ names.
			   if (rs1.getInt("sifpart")   != rs1.getInt("vlapart") && dali_pm==1)
			   {
			  	  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);

				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);
					  
				  cellnaslov = new Cell(new Phrase("", cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
				  
				  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);

				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);
					  
				  cellnaslov = new Cell(new Phrase("Poslovna jedinica :", cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);
					  
				  tablenaslov7 = getTableNaslov7();
				  tablenaslov7.setOffset(-10);
				  
				  cellnaslov = new Cell(new Phrase("", cour12));
				  tablenaslov7.addCell(cellnaslov);
					  
				  cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(), cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				  tablenaslov7.addCell(cellnaslov);

				  tablenaslov7.setAlignment(w_prozor);
				  document.add(tablenaslov7);

            	  if (w1_nazpart2.trim().compareTo("") != 0) 
		    	  {
					 tablenaslov7 = getTableNaslov7();
					 tablenaslov7.setOffset(-10);

					 cellnaslov = new Cell(new Phrase("", cour12));
					 tablenaslov7.addCell(cellnaslov);
  						  
					 cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(), cour12));
					 cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					 tablenaslov7.addCell(cellnaslov);
					 tablenaslov7.setAlignment(w_prozor);
					 document.add(tablenaslov7);
				  }

			   } 
		       Table  naslov = getTableNaslov();
		       naslov.setOffset(20);

       		    
		       // The title number is brojfak, except for types 2 and 4, which show brojizd.
		       // Example: number 15 in warehouse 3 prints as the name, then ": 15/3/1 - ", then
		       // the four-digit year of datizd.
		       String p_broj="0";
		       p_broj = rs1.getString("brojfak").trim();

		       if (w_tipizda.compareTo("2") == 0)
		       {
		          p_broj=rs1.getString("brojizd").trim();
			   }

		       if (w_tipizda.compareTo("4") == 0)
		       {
		          p_broj=rs1.getString("brojizd").trim();
			   }

		       // These codes have to be set before Koja_izdatnica runs, because it reads them for
		       // the document name and for the appended texts.
		       tizdgla_sifprom    = rs1.getInt("sifprom");
		       tizdgla_obracpp    = rs1.getInt("obracpp");
		       w_naziv_dokumenta  = Koja_izdatnica(w_tipizda);

		       cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + p_broj + "/" + w_sifskla + "/" + "1" + " - " +dyear, cour_naslov_b));

			   cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			   naslov.addCell(cellnaslov);

			   // The title offset cancels pomak_adr, so shifting the address window does not move
			   // the title.
			   naslov.setOffset(pomak_adr*-1);
 			   document.add(naslov);
			   
			   String w_nacotp = rs1.getString("nacotp").trim();
			   // The dispatch method and the comment print only when their flag is 1 and their
			   // text is not blank. dali_komentar_sivi puts the comment in a box with a light grey
			   // background.
			   if( dali_nacotp ==1 && w_nacotp.compareTo("") != 0)
			   {
				  Table    tablekomentar = getTableNaslov();
				  tablekomentar.setOffset(10);

				  cellnaslov = new Cell(new Phrase("Način otpreme : " + w_nacotp, cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED );
				  tablekomentar.addCell(cellnaslov);
				  document.add(tablekomentar);

			   }
			   
			   String   w_komentar = rs1.getString("komentar").trim();

			   if( dali_komentar ==1 && w_komentar.compareTo("") != 0)
			   {

				  Table    tablekomentar = getTableNaslov();
				  tablekomentar.setOffset(10);

				  cellnaslov = new Cell(new Phrase(Vp04p03_komentarVg.FormatirajKomentar3(w_komentar), cour12));
				  cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED );
				  tablekomentar.addCell(cellnaslov);

				  if (dali_komentar_sivi==1)
				  {
					  cellnaslov.setBorderWidth(.1f);
					  cellnaslov.setBorder(  Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
					  cellnaslov.setBackgroundColor(Color.lightGray);
				  }

				  document.add(tablekomentar);

			   }

			}
		 }
		else 
		{
			// Reached when the item query returned no rows, for example for an unknown number or
			// for one whose items were all filtered out as zero quantity.
			cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			cellnaslov = new Cell(new Phrase(Fun.Convert("Izdatnica broj :") +args[7] +"misteriozno je nestala ???", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			 
			document.add(tablenaslov);
		}
	  }	catch (Exception sqle) 
	  {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	  }

		// The before-text from traccfg prints first, then the fito card line. When the partner
		// type does not match, w_fito_broj is a single space, and the length check skips it.
		if  (w_daliprije == 1)
		{
		    Table    prije = getTableNaslov();
   		    com.lowagie.text.Cell   cellz = new Cell(new Phrase(w_prije, cour12b));
		    prije.addCell(cellz);
			prije.setOffset(-5);
	  	    document.add(prije);
		}

		if  (w_fito_broj.trim().length() > 1 )
		{
		    Table    prije = getTableNaslov();
		    com.lowagie.text.Cell   cellz = new Cell(new Phrase(w_fito_broj, cour12b));
		    prije.addCell(cellz);
			prije.setOffset(-5);
	  	    document.add(prije);
		}

		Table crta = getTableCrta();     
		com.lowagie.text.Cell cellz = new Cell(new Phrase("", cour8));
		crta.addCell(cellz);
		crta.setOffset(0);
		// If even this rule does not fit, the header starts over on a new page as a continuation
		// header, and this call ends.
		if (! writer.fitsPage( crta, pomak_strane))
		 {
	        prvi_prolaz=false;
		    document.newPage();
		    PageHead(args,rs1);
            return;
		 } 
 		document.add(crta);

		
		// The column header is drawn between two rules, and the second rule is pulled up 15
		// points.
		PageHead_zag();

		crta = getTableCrta();     
		cellz = new Cell(new Phrase("", cour8));
		crta.addCell(cellz);
		crta.setOffset(-15);
    	document.add(crta);
    	
     } catch (Exception e) {
			e.printStackTrace();
	}

    }

	/**
	 * Footer for a single-document PDF: the optional three-line footer text, the warehouse name, a
	 * small fixed text, and "Strana N / total". The total comes from one shared template that is
	 * filled when the document closes.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
		  PdfContentByte cb;
          PdfTemplate template;
          BaseFont bf = null;

		/**
		 * Prepares a non-embedded Helvetica font and a 50 × 50 template that the footer of every
		 * page shares. Exceptions are swallowed here, which leaves bf or template unset.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		      cb = writer.getDirectContent();
		      template = cb.createTemplate(50, 50);
		    } catch (DocumentException de) {
		    } catch (IOException ioe) {
		    }
		  }
		
		  public void onEndPage(PdfWriter writer, Document document) {
		      cb.beginText();
              String    text="";
              String text1="";
              String potpis="";

              // When w_dalizag is 1, up to three lines of w_zag are printed, centred between the
              // margins at y 54, 44 and 34, under a rule at y 64.
              if (w_dalizag == 1)
              {
       	        try 
 			    {
            	  JTextArea w_komentar=new JTextArea(2,50);
            	  w_komentar.setText (w_zag);
                  String w_red01="";
                  String w_red02="";
                  String w_red03="";
            	  
            	  try 
        		  {
            	  // JTextArea is used only to split w_zag into lines. The trailing break, CRLF or
            	  // bare LF, is stripped. Lines that do not exist throw and stay empty, so at
            	  // most three lines are printed.
            	  w_red01=w_komentar .getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
        		  }catch (Exception e){}
            	  try 
        		  {
            	  w_red02=w_komentar .getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
        		  }catch (Exception e){}
            	  try 
        		  {
            	  w_red03=w_komentar .getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
        		  }catch (Exception e){}
            	  
                  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                  cb.setFontAndSize(wtimes, 8f);
                  cb.showTextAligned(Element.ALIGN_CENTER,  "_________________________________________________________________________________________________________________________________________" , (document.left() + document.right()) / 2, 64, 0);
				  cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01)                 , (document.left() + document.right()) / 2, 54, 0);
				  cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02)                 , (document.left() + document.right()) / 2, 44, 0);
				  cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03)                 , (document.left() + document.right()) / 2, 34, 0);
				  
 			    } 
 		  	    catch (Exception sqle) 
 		  	    {
 			       System.out.println(sqle.getMessage());
       	       	   cb.setFontAndSize(bf, 8);
                   cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa" , 24, 34, 0);
  			    }
              }
              
              // When dali_sifskla is 1, the warehouse name prints at the left, raised along with
              // the footer by pomak_strane.
              if (dali_sifskla==1)
              {
            	  text1=w_nazskla;
	              cb.setFontAndSize(bf, 8);
                  cb.showTextAligned(Element.ALIGN_CENTER, text1 , 24, 18+pomak_strane, 0);
              }

         	  potpis="Acme Soft";
	          cb.setFontAndSize(bf, 4);
	          cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14+pomak_strane, 0);
          
		      // The current page number is written now. The total is a template placed right after
		      // it and filled only when the document closes.
		      int pageN = writer.getPageNumber();
		      text = "";
		      text      = "Strana   " + pageN + "  /  ";      
		      cb.setFontAndSize(bf, 8);
		      cb.showTextAligned(Element.ALIGN_RIGHT, text  ,534, 18+pomak_strane, 0);
		      cb.endText();
		      cb.addTemplate(template, 534, 18+pomak_strane);
		  }
		
		  /**
		   * At close, the writer's page number is already one past the last page, so subtracting
		   * one gives the page count that the template then shows on every page.
		   */
		  public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    template.showText(String.valueOf(writer.getPageNumber()-1));
		    template.endText();
		  }
      }
	
	/**
	 * Footer variant for a run over several document numbers. It prints the same texts as
	 * MyPageEvents but no page number, and its template receives only an empty string.
	 */
	private class MyPageEvents1 extends PdfPageEventHelper {
		  PdfContentByte cb;
          PdfTemplate template;
          BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document) {
		    try {
		      bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		      cb = writer.getDirectContent();
		      template = cb.createTemplate(50, 50);
		    } catch (DocumentException de) {
		    } catch (IOException ioe) {
		    }
		  }
		
		  public void onEndPage(PdfWriter writer, Document document) {
		      cb.beginText();
              String text1="";
              String potpis="";

              if (w_dalizag == 1)
              {
       	        try 
 			    {
            	  JTextArea w_komentar=new JTextArea(2,50);
            	  w_komentar.setText (w_zag);
                  String w_red01="";
                  String w_red02="";
                  String w_red03="";
            	  
            	  try 
        		  {
            	  // Splits w_zag into lines the same way as the single-document footer.
            	  w_red01=w_komentar .getText().substring(w_komentar.getLineStartOffset(0),w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");
        		  }catch (Exception e){}
            	  try 
        		  {
            	  w_red02=w_komentar .getText().substring(w_komentar.getLineStartOffset(1),w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");
        		  }catch (Exception e){}
            	  try 
        		  {
            	  w_red03=w_komentar .getText().substring(w_komentar.getLineStartOffset(2),w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");
        		  }catch (Exception e){}
            	  
                  BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                  cb.setFontAndSize(wtimes, 8f);
                  cb.showTextAligned(Element.ALIGN_CENTER,  "_________________________________________________________________________________________________________________________________________" , (document.left() + document.right()) / 2, 64, 0);
				  cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01)                 , (document.left() + document.right()) / 2, 54, 0);
				  cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02)                 , (document.left() + document.right()) / 2, 44, 0);
				  cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03)                 , (document.left() + document.right()) / 2, 34, 0);
				  
 			    } 
 		  	    catch (Exception sqle) 
 		  	    {
 			       System.out.println(sqle.getMessage());
       	       	   cb.setFontAndSize(bf, 8);
                   cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa" , 24, 34, 0);
  			    }
              }
              if (dali_sifskla==1)
              {
            	  text1=w_nazskla;
	              cb.setFontAndSize(bf, 8);
                  cb.showTextAligned(Element.ALIGN_CENTER, text1 , 24, 18+pomak_strane, 0);
              }

         	  potpis="Acme Soft";
	          cb.setFontAndSize(bf, 4);
	          cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14+pomak_strane, 0);
          
		      cb.setFontAndSize(bf, 8);
		      // A blank is printed where the single-document footer shows the page number.
		      cb.showTextAligned(Element.ALIGN_RIGHT, " " + "" ,534, 18+pomak_strane, 0);
		      cb.endText();
		      cb.addTemplate(template, 534, 18+pomak_strane);
		  }
		
		  public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    template.showText("");
		    template.endText();
		  }
      }
	
	
	/**
	 * Continuation header: the title of the current rs1 row followed by the page counter, as in "(
	 * strana 2) ", then the rules and the column header. It reuses w_naziv_dokumenta from the
	 * first page and does not move the cursor itself.
	 */
	private void PageHead1(String[] args, ResultSet rs1)
	  {
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes , 22, Font.BOLD);
		Table tablenaslov = getTableNaslov();
		com.lowagie.text.Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
        String ddd = rs1.getString("datizd");
        // The year comes from the first four characters of datizd.
        String dyear  = ddd.substring(0, 4);
       String p_broj="0";
		       p_broj = rs1.getString("brojfak").trim();

		       tizdgla_sifprom    = rs1.getInt("sifprom");
		       tizdgla_obracpp    = rs1.getInt("sifprom");

		       if (w_tipizda.compareTo("2") == 0)
		       {
		          p_broj=rs1.getString("brojizd").trim();
			   }

		       if (w_tipizda.compareTo("4") == 0)
		       {
		          p_broj=rs1.getString("brojizd").trim();
			   }
		       

		       cellnaslov = new Cell(new Phrase(w_naziv_dokumenta + " : " + p_broj + "/" + w_sifskla + "/" + "1" + " - " +dyear + " ( strana " + broj_strane + ") ", cour_naslov_b));
		       

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(- 4);
		  	document.add(tablenaslov);
		  	
			Table crta = getTableCrta();     
			com.lowagie.text.Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(0);
	    	document.add(crta);
		
			PageHead_zag();

			crta = getTableCrta();     
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
	    	document.add(crta);
	    	
		 } catch (Exception e) {
				e.printStackTrace();
		}
	
	  }


	/**
	 * Reduced first-page header, used when control is on and zki is not 1. It draws no title,
	 * dates or address: only the rule, pushed down by the logo offset plus pomak_jpg plus 60
	 * points, followed by the column header.
	 */
	private void PageHead2(String[] args, ResultSet rs1)
	  {
		try {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	    Font cour8 = new Font(wtimes, 8, Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes , 22, Font.BOLD);
		Table tablenaslov = getTableNaslov();
		com.lowagie.text.Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
			  	
			Table crta = getTableCrta();     
			com.lowagie.text.Cell cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(F_logoOfset+pomak_jpg+60);
	    	document.add(crta);
		
			PageHead_zag();

			crta = getTableCrta();     
			cellz = new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(-15);
	    	document.add(crta);
	    	
		 } catch (Exception e) {
				e.printStackTrace();
		}    
	  }

	/**
	 * Loads one partner of this company into the w_ fields, and that partner's place name into
	 * w_nazmje; it returns true on every path. Names and street are cut to 65 characters:
	 * substring throws for shorter values, and the catch keeps them whole. A missing partner gets
	 * notice texts for the names, place code 0 and an empty OIB.
	 */
	private boolean citaj_partnera(String sifpart)
	{
        try 
        {
            String sql ="select * from tpartner " +
            " where sifpart = ?" +
            "   and poduzece= ?";
            java.sql.PreparedStatement stmt_read;
	        stmt_read           = null;
	  		stmt_read           = con.prepareStatement(sql);
	  		stmt_read.setInt(1, Integer.parseInt(sifpart.trim()));
	  		stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	  		ResultSet rs   = stmt_read.executeQuery();
    
  		    if (rs.next()) 
  		    {

  		        try 
  		        {
  		        w_nazpart1   = rs.getString("nazpart1").substring(0,65);
  		        }catch (Exception sqle) 
  		        { 
  		        w_nazpart1   = rs.getString("nazpart1");
                }    

  		        try 
  		        {
  		        w_nazpart2   = rs.getString("nazpart2").substring(0,65);
  		        }catch (Exception sqle) 
  		        { 
  		        w_nazpart2   = rs.getString("nazpart2");
                } 

  		        try {
                w_ulpart     = rs.getString("ulpart").substring(0,65);
  		        }catch (Exception sqle) 
  		        { 
  		        w_ulpart     = rs.getString("ulpart");
                } 
                
  		        w_opcina     = rs.getString("sifmje");
   		        w_pdv        = rs.getString("pdvbroj").trim();
   		        w_oib        = rs.getString("oib").trim();
   		        w_tipira     = Integer.parseInt(rs.getString("tipira"));
   		        w_zirorac    = rs.getString("zirorac").trim();
   		        
   		        // w_fito_broj gets the partner's napomena as the fito card number only when the
   		        // partner's tippart equals w_fito_tippart; otherwise it is a single space.
   		        if (w_fito_tippart.trim().compareTo(Fun.myGetString(rs,"tippart").trim()) ==0) w_fito_broj  = "Broj fito iskaznice: " + Fun.myGetString(rs,"napomena").trim();
   		        else w_fito_broj = " ";
  		    }
  		    else 
  		    {
                w_nazpart1   = "Partner ne postoji !";
                w_nazpart2   = "Partner ne postoji !";
                w_ulpart     = "Partner ne postoji !";
                w_opcina     = "0";
                w_oib        = "";                
                w_fito_broj  = " ";
            } 
    		rs.close();
    		stmt_read.close();
    		 		   
  		    // The place name is column 2 of tmjesto, cut to 35 characters the same way.
  		    sql         = 
			"select *          from tmjesto     where sifmje  = ?" +
            " order by 1";
            
            stmt_read    = null;
	  		stmt_read    = con.prepareStatement(sql);
	  		stmt_read.setInt(1, Integer.parseInt(w_opcina.trim()));
	  		rs           = stmt_read.executeQuery();
	  		if (rs.next()) 
	  		{
    			try 
  		    	{
  				  w_nazmje     =  rs.getString(2).substring(0,35);
  			    } catch (Exception sqle) 
  			    { 
                  w_nazmje     =  rs.getString(2);
                }
				
  		    } 
  		    else 
  		    {
  		          w_nazmje     = "Mjesto ne postoji !";
            }
    		rs.close();
    		stmt_read.close();
		}catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }
	return true;
	}

	/**
	 * Looks up shop w_trgovina and puts the name of its partner into w_naztrg, cut to 35
	 * characters. A missing shop gives a notice text.
	 */
	private boolean citaj_trgovinu()
	{

		try
        {
		String sql =
        "select t1.poduzece," +
        "            t1.siftrg  ," +
        "            t1.sifpart ," +
        "            t2.nazpart1 " +
		"   from ttrgovin t1 ,tpartner t2 "+
        "where t1.poduzece = ?"    +
		"   and   t2.poduzece = ?"    +
		"   and   t1.siftrg   = ?"    +
		"   and   t1.sifpart = t2.sifpart " +
		" order by 1,2";
		    java.sql.PreparedStatement stmt_read;
			stmt_read      = null;
	  		stmt_read      = con.prepareStatement(sql);
	  		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	  		stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
	  		stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
	  		ResultSet rs   = stmt_read.executeQuery();
    

		if(rs.next()) 
		{
			try 
			{
			w_naztrg         = rs.getString(4).substring(0,35);
		    }catch (Exception sqle) 
			{ 
            w_naztrg         = rs.getString(4);
            }
		} 
		else 
		{
			w_naztrg = "Trgovina misteriozno nestala!";
		}
		rs.close();
		stmt_read.close();
        }catch (Exception sqle) 
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        	}

		return true;
	}

	
	/**
	 * Reads the transaction-type name (column 3, cut to 35 characters), the vpcije setting and the
	 * avans flag. A missing type only sets a notice name and leaves the other fields as they were.
	 */
	private boolean citaj_vrprom(String sifprom)
	{

		try
        {
	      String sql = "select * from tvrprom "+
		      "  where      poduzece = ?"
	      + " and  sifprom  = ?";
	      
		  java.sql.PreparedStatement stmt_read;
	      stmt_read     = null;
		  stmt_read     = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(sifprom.trim()));
		  ResultSet rs   = stmt_read.executeQuery();
    

	      if(rs.next()) 
	      {
		    try 
		    {
		    	w_nazprom              = rs.getString(3).substring(0,35);	
		    }catch (Exception sqle) 
		    { 
		     	w_nazprom              = rs.getString(3);
		    	w_avans            = 0 ;
		    }
		    tvrprom_vpcije    = Fun.myGetInt(rs, "vpcije"); //pogledati sto se gleda u ovom polju
			  w_avans            = rs.getInt("avans");
	       } 
	       else 
	       {
	           w_nazprom          = "Vrsta prometa ne postoji!";
	           }
	           rs.close();
	           stmt_read.close();
        }catch(Exception sqle)
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        	}

		return true;
	}

	/**
	 * Returns the document name for a type code. Types 1 to 5 have defaults, each of which the
	 * tcheck entry TIPIZDA_n can replace (with a space appended); any other code gives an
	 * unknown-type text. Types 2 and 4 return right away, while the others can be renamed through
	 * FunVp.citaj_nazrac and, once per document, extend w_poslije. The method also reads pomak_jpg
	 * again, using the Vp03p01_31S entry for types 2 and 4.
	 */
	private String Koja_izdatnica(String w_tipizda)
	{
		 Fun.MyDebug("----tip izdatnice-------" + w_tipizda);
		 String     s_tipizda_1  = "Račun br. ";
		 String     s_tipizda_2  = "Izdatnica ";
		 String     s_tipizda_3  = "RAČUN - DOSTAVNICA br: ";
		 String     s_tipizda_4  = "Izdatnica iz Mp ";
		 String     s_tipizda_5  = "Račun br. ";
		 
		 // The pomak_jpg set here applies to offsets used after this call. Report1 sets the
		 // general value again at the start of the next document.
		 try
			{
			pomak_jpg       = (Integer.parseInt(  GetCheck( w_poduzece  , "Vp03p01"  , "POMAK_JPG").trim()));
			}
			catch(Exception sqle)
			{
			pomak_jpg       = 0;
		 	}

		 if (Integer.parseInt( w_tipizda.trim()) == 2 || Integer.parseInt( w_tipizda.trim()) == 4)
		 {
				try
				{
				pomak_jpg       = (Integer.parseInt(  GetCheck( w_poduzece  , "Vp03p01_31S"  , "POMAK_JPG").trim()));
				}
				catch(Exception sqle)
				{
				pomak_jpg       = 0;
			 	}			 
		 }
        
	 	String ppp="";
	 	
	 	try {
	 		  ppp  = GetCheck( w_poduzece  , "Vp03p01"  ,  "TIPIZDA_1").trim();
	          if (ppp.compareTo("") !=0) s_tipizda_1    =  ppp + " ";
	 	}catch (Exception e)
	 	{
	 	}
	 	try {
	 		  ppp  = GetCheck( w_poduzece  , "Vp03p01"  ,  "TIPIZDA_2").trim();
	          if (ppp.compareTo("") !=0) s_tipizda_2    =  ppp + " ";
	 	}catch (Exception e)
	 	{
	 	}
	 	try {
	 		  ppp  = GetCheck( w_poduzece  , "Vp03p01"  ,  "TIPIZDA_3").trim();
	          if (ppp.compareTo("") !=0) s_tipizda_3    =  ppp + " ";
	 	}catch (Exception e)
	 	{
	 	}
	 	try {
	 		  ppp  = GetCheck( w_poduzece  , "Vp03p01"  ,  "TIPIZDA_4").trim();
	          if (ppp.compareTo("") !=0) s_tipizda_4    =  ppp + " ";
	 	}catch (Exception e)
	 	{
	 	}
	 	try {
	 		  ppp  = GetCheck( w_poduzece  , "Vp03p01"  ,  "TIPIZDA_5").trim();
	          if (ppp.compareTo("") !=0) s_tipizda_5    =  ppp + " ";
	 	}catch (Exception e)
	 	{
	 	}
	 	String result        = "Nepoznati tip izdatnice -" + (w_tipizda.trim()); 

	 	if (w_tipizda.compareTo("1") == 0)          
		{
			result       = new String(s_tipizda_1) ;
		}
	 	if (w_tipizda.compareTo("2") == 0)          
		{
			return new String(s_tipizda_2);
		}
	 	if (w_tipizda.compareTo("3") == 0)          
		{
			result       = new String(s_tipizda_3);
		}
	 	if (w_tipizda.compareTo("4") == 0)          
		{
			return new String(s_tipizda_4);
		}
	 	if (w_tipizda.compareTo("5") == 0)          
		{
			result       = new String(s_tipizda_5);
		}

		String result1       = "";
		// p_broj_fakture is fixed at 1, so citaj_nazrac is always asked with type "1". A non-empty
		// answer replaces the name.
		int p_broj_fakture   = 1;
			
		if (p_broj_fakture==0)
	          result1= FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece), tizdgla_sifprom, result , w_tipizda );
	    else
    	      result1= FunVp.citaj_nazrac(con, Integer.parseInt(w_poduzece), tizdgla_sifprom, result ,"1" );
	 
			if ( result1.compareTo("") != 0 ) result= result1;
		
			// Text for the transaction type and tax calculation is appended to w_poslije only on
			// the first call after w_poslije is read for a document. This keeps repeated documents
			// in a range from stacking the same text.
			if (Koja_izdatnica_prolaz > 0)
				return result;
			
			w_poslije  = FunVp.citaj_tvrprom_txt(con, Integer.parseInt(w_poduzece), tizdgla_sifprom,w_poslije);
			w_poslije  = FunVp.citaj_obracpp_txt(con, Integer.parseInt(w_poduzece), tizdgla_obracpp,w_poslije);
			Koja_izdatnica_prolaz++;
			
			return result;
	}


	/**
	 * Sets w_nazskla, which the footer prints when dali_sifskla is 1. Returns false only when the
	 * warehouse has no row.
	 */
	private boolean citaj_skladiste(String w_sifskla)
	{
		try
        {
	      String sql = "select sifskla," +
		  "        nazskla   from tskladis "+
	      " where poduzece = ?" +
	      "   and   sifskla   = ?" +
		  " order by 1,2";
		  
	      java.sql.PreparedStatement stmt_read;
	      stmt_read       = null;
		  stmt_read       = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));
		  ResultSet rs   = stmt_read.executeQuery();
		  
		  if(rs.next()) 
		  {
		 	w_nazskla    = rs.getString("nazskla").trim();	
		    rs.close();
		    stmt_read.close();
		    return true;
		  } 
		  else 
		  {
			w_nazskla    = " Skaldiste nestalooooo ";
			return false;
		  }
        }catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        	}
	     return true;
	    }

	/**
	 * Uses the warehouse code as a partner code of this company and returns that partner's place
	 * name through a left join. No row or no place gives an empty string, and errors are printed.
	 */
	private String citaj_mjesto_skladista(String w_sifskla)
	{
   	  String result= "";	   
   	  try
      {
	   String sql = "select t1.sifmje," +
		            "         t2.nazmje   from tpartner t1 " +  
		            "    left join tmjesto t2 on t1.sifmje = t2.sifmje " +
		            " where poduzece = ?" +
		            "   and   sifpart   = ?" +
		            " order by 1,2";
		  
	      java.sql.PreparedStatement stmt_read;
	      stmt_read     = null;
		  stmt_read     = con.prepareStatement(sql);
		  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		  stmt_read.setInt(2, Integer.parseInt(w_sifskla.trim()));
		  ResultSet rs  = stmt_read.executeQuery();
		  
		  if(rs.next()) 
			  result = Fun.myGetString(rs, "nazmje");	
		  rs.close();
		  stmt_read.close();
      }
      catch (Exception sqle) 
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
	  return result;
	 }
	
	/**
	 * Reads the tax-calculation name into w_nazobracpp, with a notice text when the code is
	 * unknown.
	 */
	private boolean citaj_obracpp(String w_obracpp)
	{

		try
        {
	      String sql = "select sifobrac," +
		               "        nazobrac   from tobracpp "+
	                   " where poduzece = ?" +
	                   "   and sifobrac = ?" +
		               " order by 1,2";
	      java.sql.PreparedStatement stmt_read;
	      stmt_read       = null;
	      stmt_read       = con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, Integer.parseInt(w_obracpp.trim()));
	      ResultSet rs1   = stmt_read.executeQuery();

		  if(rs1.next()) 
		  {
			 w_nazobracpp = rs1.getString("nazobrac");
	      }
          else 
          {
			 w_nazobracpp = "Tip obracuna poreza misteriozno nestao !! ";
		  }
		    rs1.close();
	        stmt_read.close();
        }catch (Exception sqle) 
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        	}

		return true;
	}

	
	/**
	 * Returns sifra from the tcheck row for this company, program and id. It returns an empty
	 * string when there is no such row or the query fails, and it also prints the value. Callers
	 * trim and parse the result, so an empty value ends in their fallback.
	 */
	private String GetCheck(String pod, String prog, String id)
	{
        String  val = "";

        try 
		{
           	String sql = " select * from tcheck " +  
              		 " where poduzece = ?" + 
              		 "   and program  = ?"+
              		 "   and id  = ?";
            java.sql.PreparedStatement stmt_read1;
			stmt_read1        = null;
            stmt_read1        = con.prepareStatement(sql);
            stmt_read1.setInt(1, Integer.parseInt(pod.trim()));
            stmt_read1.setString(2, prog.trim());
            stmt_read1.setString(3, id.trim());
			ResultSet rs1     = stmt_read1.executeQuery();
    
			if (rs1.next()) 
			{
			    val = rs1.getString("sifra");
			}
			rs1.close();
			stmt_read1.close();

        }catch (Exception sqle) 
        {
		   sqle.printStackTrace();						
		   System.out.println(sqle.getMessage());
        }
		System.out.println("GetCheck = " + val);
		return val;
	}

	/**
	 * Sets eighteen display flags from the fifth column of the tchk rows for program Vp03p01_6,
	 * sorted by their first three columns. Position decides meaning: the first row sets
	 * tip_racuna_1, the sixth Pdv_broj_na2, the eighth dali_kolicina_0, and so on. A shorter list
	 * leaves the remaining flags unchanged, and a non-numeric value stops the reading at that row.
	 */
	private boolean read_chk()
	{
		try
        {
	       String sql =    
		      "select * from tchk  " +
		         "where  poduzece     = ?" +
		         " and program  = 'Vp03p01_6' " +  
		         " order by 1,2,3 ";
           java.sql.PreparedStatement stmt_read;
	       stmt_read      = null;
		   stmt_read      = con.prepareStatement(sql);
		   stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		   ResultSet rs   = stmt_read.executeQuery();
			
		    if(rs.next()) 
		    {
			    tip_racuna_1 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    tip_racuna_2 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    tip_racuna_3 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    tip_racuna_4 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    tip_racuna_5 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    Pdv_broj_na2 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    dali_ziro = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			   dali_kolicina_0 = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			   dali_komentar = Integer.parseInt(rs.getString(5));
		    }

		    if(rs.next()) 
		    {
			   dali_rabat = Integer.parseInt(rs.getString(5));
		    }
		    
		    if(rs.next()) 
		    {
			    dali_pm = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    dali_sifartc = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    w_desni_prozor = Integer.parseInt(rs.getString(5));
		    }	   
		    if(rs.next()) 
		    {
			    dali_sifskla = Integer.parseInt(rs.getString(5));
		    }	   
		    if(rs.next()) 
		    {
			    dali_komentar_sivi = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    dali_nacotp = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    dali_skrati_izdat = Integer.parseInt(rs.getString(5));
		    }
		    if(rs.next()) 
		    {
			    dali_oib_adresa = Integer.parseInt(rs.getString(5));
		    }
		    rs.close();
		    stmt_read.close();
        }catch (Exception sqle) 
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }
        return true;
	}
	
	/**
	 * Replaces tractxt_potpis with vrijednost from the tkomentar row for program Vp03p01_32.potpis
	 * with redni 1. Without such a row, the current text stays.
	 */
	private boolean citaj_potpis()
	{
        try 
        {
          String sql ="select  poduzece,"  + 
       	              "   program ,"        + 
          	          "   redni   ,"        + 
       	              "   opis    ,"        +
       	              "   brredova,"        +
       	              "   vrijednost "       +
       	              " from tkomentar where "    + 
          "      poduzece = ?" +
          " and program  = 'Vp03p01_32.potpis'" +
          " and redni    =  1 ";

	    Fun.MyDebug("-----"+sql);
	    
		java.sql.PreparedStatement stmt_read;
		stmt_read      = null;
		stmt_read      = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		ResultSet rs   = stmt_read.executeQuery();
        	
        if (rs.next())
  		{
        	tractxt_potpis             = Fun.myGetString(rs, "vrijednost");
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
	 * Overrides the ini logo file, size, position and offset with the l columns of the tlogo row
	 * for this company and warehouse, and sets pomak_adr. File names are taken relative to
	 * resources/.
	 */
	private boolean citaj_logo()
	{
		try
	     {
	      String sql =
		      "select *    from tlogo  "       +
		         "where poduzece = ?" +
		         " and   oj       = ?";
       	  java.sql.PreparedStatement stmt_read;
	      stmt_read     = null;
   	      stmt_read     = con.prepareStatement(sql);
   	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
   	      stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
					
		  ResultSet rs   = stmt_read.executeQuery();
					
		  if(rs.next()) 
		  {
			 logoFile = "resources/" + rs.getString("filelong").trim();
			 logoX    = rs.getString("logoxl").trim();
			 logoY    = rs.getString("logoyl").trim();
			 logoposX = rs.getString("logoposxl").trim();
			 logoposY = rs.getString("logoposyl").trim();	
			 logoOfset= rs.getString("logoofsetl").trim();	
			 pomak_adr= Fun.myGetInt( rs, "pomak_adr");
		  }
		  rs.close();
		  stmt_read.close();
	     }
		 catch (Exception sqle) 
		 {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());

	     }
	     return true;
	}
	
	/**
	 * Builds a fresh VAT table with rows for rates 0 to 29, each labelled " PDV n%" and holding
	 * zero base, tax and extra value. It steps the shared field i and leaves it at 30.
	 */
	private Object[][] getPorezi()
	{
		Object[][] results = new Object[31][5];
		try 
        {
			i=0;
			
			while (i<30)
  	        {
  	        	results[i][0]             = new Integer(i);
  	        	results[i][1]             = new String(" PDV " + i + "%");
  	        	results[i][2]             = new Double(0);
  	        	results[i][3]             = new Double(0);
  	        	results[i][4]             = new Double(0);
                i++;
            }
			
		} catch(Exception sqle)
        {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	 	}

		return results;
	}
	
	/**
	 * Returns a payment method as "(oznfis) nazplac", or an empty string when no row is found or
	 * on an error. It uses its own connection from IniXml.getConnection, not con.
	 */
	public String  citaj_nazplac(String poduzece, int sifplac)
	{
		try 
        {
	       Connection con     = IniXml.getConnection();	
	       String    rezult   = "";
	       String sql  =
	    	      "select            "    + 
			          "nazplac, oznfis "    + 
	    	      "   from  tvrplac       " + 
			          "where        poduzece  = ?" + 
			          " and sifplac = ?";
	
	  	   java.sql.PreparedStatement stmt_read;
	       stmt_read     = null;
	       stmt_read     = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
	       stmt_read.setInt(2, sifplac);
	  			
		   ResultSet rs   = stmt_read.executeQuery();
	  			
		   if(rs.next()) 
		   {
	  		 rezult = "(" + Fun.myGetString(rs, "oznfis" ).trim() + ") " + Fun.myGetString(rs, "nazplac" ).trim() ;
		   }
		   rs.close();
		   stmt_read.close();
		
		   return rezult;
	    }catch (Exception sqle) 
	    {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return "";
		}
	}

	/**
	 * Static lookup of the ime of user kor_ime in tauthor. Returns an empty string when there is
	 * no row or on an error, and uses IniXml.getConnection instead of con.
	 */
	public static String  citaj_oper(String poduzece, String oper)
	{
		try 
        {
	       Connection con     = IniXml.getConnection();	
	       String    rezult   = "";
	       String sql  =
	    	      "select            "   + 
			          "kor_ime ,ime , oib " + 
	    	      "   from tauthor     " + 
			          "where        poduzece  = ?" + 
			          " and  kor_ime = ?";
	
	  	   java.sql.PreparedStatement stmt_read;
	       stmt_read     = null;
	       stmt_read     = con.prepareStatement(sql);
	       stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
	       stmt_read.setString(2, oper);
	  			
		   ResultSet rs   = stmt_read.executeQuery();
	  			
		   if(rs.next()) 
		   {
	  		 rezult = Fun.myGetString(rs, "ime" ).trim() ;
		   }
		   rs.close();
		   stmt_read.close();
		
		   return rezult;
	    }catch (Exception sqle) 
	    {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		  return "";
		}
	}

	
	/**
	 * Draws the operator's signature image under the page content, positioned relative to the
	 * bottom of the signature table. If tauthor has no row for w_operater, nothing is drawn.
	 */
	private void potpis_oper(String[] args,float   kraj_podataka)
	{

		try 
		{
			PdfContentByte cb 		    = writer.getDirectContentUnder();
			
			String					   logoFile      ="";
			float					   logoXpos  =50;
			float					   logoYpos  =kraj_podataka ;
			float					   logoWidth =100;
			float					   logoHeight=50;
			try 
			{
		       String sql =
			      "select            "   + 
					  "kor_ime ,ime , oib, filepotpis " + 
			      "   from tauthor     " + 
					  "where        poduzece  = ?" + 
					  " and  kor_ime = ?";
		
		  	   java.sql.PreparedStatement stmt_read;
		       stmt_read     = null;
		       stmt_read     = con.prepareStatement(sql);
		       stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		       stmt_read.setString(2, w_operater);
		  			
			   ResultSet rs   = stmt_read.executeQuery();
		  			
			   if(rs.next()) 
			   {
		  		 logoFile = "resources/" + Fun.myGetString(rs, "filepotpis" ).trim() ;
			   }
			   else
				   return;
			   
			   rs.close();
			   stmt_read.close();
		    }catch (Exception sqle) 
		    {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	        }
			 // Position and size come from the tcheck entries POTPIS_X, POTPIS_Y, POTPIS_A and
			 // POTPIS_B. A value that cannot be read keeps its start value: 50, the table bottom,
			 // 100 or 50.
			 try
				{
					logoXpos = Float.parseFloat(GetCheck( w_poduzece  , "Vp03p01_6"  , "POTPIS_X").trim());
				}
				catch(Exception sqle)
				{
					pomak_strane       = 0;
			 	}

				 try
					{
						logoYpos = Float.parseFloat(GetCheck( w_poduzece  , "Vp03p01_6"  , "POTPIS_Y").trim());
					}
					catch(Exception sqle)
					{
						pomak_strane       = 0;
				 	}

				 try
					{
					 logoWidth =  Float.parseFloat(GetCheck( w_poduzece  , "Vp03p01_6"  , "POTPIS_A").trim());
					}
					catch(Exception sqle)
					{
						pomak_strane       = 0;
				 	}

				 try
					{
					 logoHeight = Float.parseFloat(GetCheck( w_poduzece  , "Vp03p01_6"  , "POTPIS_B").trim());
					}
					catch(Exception sqle)
					{
						pomak_strane       = 0;
				 	}
			 	
	   		Image     jpeg;
	   		jpeg = Image.getInstance(logoFile); 
			// Final y is POTPIS_Y plus the table bottom plus the height minus 25; for example, 10
			// + 200 + 50 - 25 = 235. scaleToFit keeps the image's aspect ratio within the given
			// width and height.
			logoYpos=logoYpos+kraj_podataka+logoHeight-25;
					
			jpeg.scaleToFit(logoWidth, logoHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),logoXpos, logoYpos);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	
	/**
	 * Draws the stamp image from the p columns of the tlogo row, under the page content. If there
	 * is no tlogo row, no stamp is drawn. The logoOfset written here is the field, so it replaces
	 * the value citaj_logo read, while F_logoOfset keeps its earlier parse.
	 */
	private void pecat(String[] args,float kraj_podataka)
	{

		try 
		{
			PdfContentByte cb 		  = writer.getDirectContentUnder();
			String					   logoFile      ="";
			String					   logoX="";
			String					   logoY="";
			String					   logoposX="";
			String					   logoposY="";
			float					   logoXpos  =50;
			float					   logoYpos  =kraj_podataka ;
			float					   logoWidth =100;
			float					   logoHeight=50;
			try 
			{
			   String sql =
				      "select *    from tlogo  "       +
				         "where poduzece = ?" +
				         " and   oj       = ?";
		
			  java.sql.PreparedStatement stmt_read;
	          stmt_read     = null;
   		      stmt_read     = con.prepareStatement(sql);
   		      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
   		      stmt_read.setInt(2, Integer.parseInt(w_skladiste.trim()));
						
			  ResultSet rs   = stmt_read.executeQuery();
						
			  if(rs.next()) 
			  {
				 logoFile = "resources/" + rs.getString("filepecat").trim();
				 logoX    = rs.getString("logoxp").trim();
				 logoY    = rs.getString("logoyp").trim();
				 logoposX = rs.getString("logoposxp").trim();
				 logoposY = rs.getString("logoposyp").trim();	
				 logoOfset= rs.getString("logoofsetp").trim();	
			  }
			   else
			   {
				   rs.close();
				   stmt_read.close();
				   return;
			   }
			   
			   rs.close();
			   stmt_read.close();
		    }catch (Exception sqle) 
		    {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
	        }
			try 
			{
			logoWidth =Float.parseFloat(logoX);
			logoHeight=Float.parseFloat(logoY);
			logoXpos  =Float.parseFloat(logoposX);
			logoYpos  =Float.parseFloat(logoposY);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			
	   		Image     jpeg;
	   		jpeg = Image.getInstance(logoFile); 
			// Uses the same y rule as the signature: configured y plus table bottom plus height
			// minus 25.
			logoYpos=logoYpos+kraj_podataka+logoHeight-25;
					
			jpeg.scaleToFit(logoWidth, logoHeight);
			cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),logoXpos, logoYpos);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Returns the barcode of the newest tbarcod row (highest oid) for the article, or an empty
	 * string.
	 */
	private String GetBarcode(int w_sifart)
	{
        String  barcode = "";

        try 
		{
		   String sql = "select barcode from tbarcod " +  
           		        " where      poduzece  = ?" +
                        " and sifart    = ?" + 
                        " order by oid desc ";

          java.sql.PreparedStatement stmt_read;
          stmt_read=null;
	      stmt_read=con.prepareStatement(sql);
	      stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	      stmt_read.setInt(2, w_sifart);
	      ResultSet rs=stmt_read.executeQuery();
    
		  if(rs.next()) 
		  {
		     barcode = Fun.myGetString(rs, "barcode");
		  } else {
                barcode = "";
          }

		  rs.close();
		  stmt_read.close();

		} catch (Exception sqle) 
        {
		  sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
        return barcode;
	}

	/**
	 * Builds the 24-entry argument array for Sk06p34_2: session values in 0 to 6, today's date as
	 * dd/MM/yyyy in 7 and 8, the partner of the last item in 12 and 13, fixed values in 14 to 20,
	 * and the IOSI header switch in 21.
	 */
	public String[] GetParams() throws Exception 
	{
		String[] par = {"0","0","0","0","0","0","0","","","","","","","","","","","","","","","","",""}; 

		par[0]             = w_poduzece;
       	par[1]             = w_nivo;
		par[2]             = w_skladiste;
		par[3]             = w_trgovina;
		par[4]             = w_godina;
		par[5]             = w_status;
		par[6]             = w_operater;

		String dateFormat = "dd/MM/yyyy";
   	    // The formatted text field is used only to turn the current date into text with the
   	    // dd/MM/yyyy pattern.
   	    JFormattedTextField w_sysdat   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_sysdat.setValue(new java.util.Date());
		par[7]             = w_sysdat.getText();
		par[8]             = w_sysdat.getText();
		par[9]             = "";
		par[10]            = "";

		String  kontos     = "";
		par[11]            = kontos;
		par[12]            = iosi_sifpart;
		par[13]            = iosi_sifpart;

		String  pars       = "";
 	    par[14]   	       = pars;
         par[15]   	       = "0";
         par[16]   	       = "0.01";
         par[17]   	       = "999999999.99";

		 par[18]           = "";
		 par[19]           = "10";
		 par[20]           = "0";
		 
		 par[21]           = w_dali_zag_na_iosi + "";// doda naslove na IOSI
		
		 return par;
		
	}

}
