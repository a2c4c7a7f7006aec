/*
 * Builds a PDF of one or more wholesale invoices or issue notes from a SQL database using iText,
 * and does all of its work from the constructor. The constructor reads twelve positional arguments
 * and the ini options, opens the connection, picks a temporary PDF path and loads the logo and
 * flag settings. Report0 then loops over the document number range and calls Report1 once per
 * number. Report1 runs the item query twice: one cursor drives the item rows and totals, and the
 * other feeds PageHead, which draws the header on the first page and again after every page break.
 * Most state lives in fields shared between these methods, so flags and lookups must be loaded
 * before the header and rows that read them.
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
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.FunVp;
import hr.obradex.util.IniXml;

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

public class Vp03p11_31 {

	// globalne varijable
	Document   document = null;
	/**
	 * Writer bound to document; page events, every fitsPage check and the direct-content drawing
	 * of logo, signature and stamp go through it.
	 */
	PdfWriter  writer;

	/**
	 * These settings start empty and are filled in the constructor from IniXml options, where a
	 * missing key yields the text N/A; citaj_logo may then replace the logo values from the tlogo
	 * table.
	 */
	public String	databaseDirectory		= "";
	public String	sNameOfPdf				= "";
	public String	acrobatpath				= "";
	public String	pdfDirectory			= "";
	public String	dbDriver				= "";
	public String	dbUrl					= "";
	public String	dbUser					= "";
	public String	dbPassword				= "";
	public String	logoFile				= "";
	public String	logoX					= "";
	public String	logoY					= "";
	public String	logoposX				= "";
	public String	logoposY				= "";
	public String	logoOfset				= "";
	/**
	 * Vertical adjustment added to the customer-address offset in PageHead; it is assigned only
	 * inside citaj_logo.
	 */
	public int      pomak_adr               = 0;
	public String	fontpath				= "";
	public String	potpisfontpath			= "";

	/**
	 * Transaction type and tax-calculation codes of the current header row, stored by PageHead and
	 * PageHead1 just before Koja_izdatnica passes them to the FunVp lookups.
	 */
	public int tizdgla_sifprom=0;
	public int tizdgla_obracpp=0;

	/**
	 * Display flags filled by row position in read_chk from the tchk rows of program Vp03p01_6;
	 * the values given here stay in force when fewer rows exist.
	 */
	int   tip_racuna_1    =0;
	int   tip_racuna_2    =0;
	int   tip_racuna_3    =0;
	int   tip_racuna_4    =0;
	int   tip_racuna_5    =0;
	int   Pdv_broj_na2    =0;
	int   dali_ziro       =1;   //prikazati ziro racun                    1
	int   dali_kolicina_0 =0; //dali se prikazuju stavke sa nula kol      0
	int   dali_komentar   =0; //dali se prikazuje komentar                0
	int   dali_rabat      =0; //dali se rabat prikazuje posebno           0
	int   dali_pm         =0; //dali se prikazuje i poslovna jedinica     0
	int   dali_sifartc    =0; //dali se prikazuje sifartc umjesto sifart  0
	int   dali_sifskla    =0; //dali se prikazuje sifskla - fusnota
	int   dali_komentar_sivi  =0; //dali se prikazuje komentar sivo
	int   dali_nacotp         =0;
	int   dali_skrati_izdat   =0;
	int   dali_oib_adresa     =0;
	/**
	 * Set in the constructor through Fun.GetChk, not by read_chk: w_dali_zag_nasve 0 gives pages
	 * after the first the short PageHead1 header, and the two graf flags turn on the operator
	 * signature and stamp images under the signature line.
	 */
	int   w_dali_zag_nasve    =1;
	int   dali_graf_oper      =0;
    int   dali_graf_pecat     =0;


	/**
	 * Parsed once in the constructor from logoOfset and applied as the starting offset of every
	 * table made by getTableNaslov.
	 */
	public  float F_logoOfset;
	/**
	 * Single connection opened in the constructor and used by every lookup except citaj_nazplac
	 * and citaj_oper, which each take a connection from IniXml.getConnection.
	 */
	public Connection  con;

	/**
	 * Prefix of the temporary PDF file name.
	 */
	public String naziv_cjenika= "Izd_Rac_";

	/**
	 * Selection parameters copied from the command-line arguments; all are kept as strings and
	 * trimmed when bound to queries, and Report0 rewrites w_brojizd for each number in the range.
	 */
	public String w_poduzece   = "0";
	public String w_nivo       = "0";
	public String w_skladiste  = "0";
	public String w_trgovina   = "0";
	public String w_godina     = "0";
	public String w_status     = "0";
	public String w_operater   = "";
	public String w_sifskla    = "";
	public String w_brojizd    = "";
	public String w_brojizddo  = "";
	public String w_tipizda    = "";
	public String w_rnpred     = "";
	public int    w_tipiz      = 0;

	/**
	 * Copy of the business-unit partner (sifpart) taken in PageHead before citaj_partnera runs
	 * again for the owner and overwrites the shared w_ partner fields.
	 */
	public String w1_nazpart1     = "";
	public String w1_nazpart2     = "";
	public String w1_ulpart       = "";
	public String w1_opcina       = "";
	public String w1_zirorac      = "";
	public String w1_iban         = "";
	public String w1_pdv          = "";
	public String w1_oib          = "";
	public int    w1_tipira       = 0;

	/**
	 * Partner fields written by each citaj_partnera call; what they hold depends on which call ran
	 * last, in PageHead the own company, then the business unit, then the customer.
	 */
	public String w_nazpart1   = "";
	public String w_nazpart2   = "";
	public String w_ulpart     = "";
	public String w_opcina     = "";
	public String w_zirorac    = "";
	public int    w_sifdrz     = 0;
	public String w_drzava     = "";
	public String w_iban       = "";
	public String w_pdv        = "";
	public String w_oib        = "";
	public int    w_tipira     = 0;
	public String w_nazmje     = "";
	public String w_naztrg     = "";
	public String w_nazskla    = "";
	public String w_nazobracpp = "";
	public String w_nazprom    = "";
	/**
	 * Set from tvrprom by citaj_vrprom; a non-zero value turns the final total line into an
	 * advance-paid line.
	 */
	public  int    w_avans      = 0;

	/**
	 * Boxed values of the current item, used only to format its cells.
	 */
	public Double w_kolicina   = new Double(0.0);
	public Double w_vpcije     = new Double(0.0);
	public Double w_vpvrije    = new Double(0.0);
	public Double w_rabvrije   = new Double(0.0);
	public Double w_porez      = new Double(0.0);
	public Double w_porvrije   = new Double(0.0);
	public Double w_zanaplatu  = new Double(0.0);
	public Double w_pet        = new Double(0.0);
	public Double w_zavtro1     = new Double(0.0);
	public Double w_zavtro2     = new Double(0.0);
	public Double w_zavtro3     = new Double(0.0);

	/**
	 * Values of the current item row; Report1 clears them after each row has been added to the
	 * totals.
	 */
	public  double k_kolicina  = 0;
	public  double k_vpcije    = 0;
	public  double k_vpvrije   = 0;
	public  double k_rabvrije  = 0;
	public  double k_porez     = 0;
	public  double k_porvrije  = 0;
	public  double k_zanaplatu = 0;
	public  double k_pet       = 0;

	/**
	 * Running totals of one document, reset by Report0 before each Report1 call; only items whose
	 * ambalaza is R, r or U add to them.
	 */
	public  double k1_kolicina  = 0;
	public  double k1_vpcije    = 0;
	public  double k1_vpvrije   = 0;
	public  double k1_rabvrije  = 0;
	public  double k1_porez     = 0;
	public  double k1_porvrije  = 0;
	public  double k1_porvrije0 = 0;
	public  double k1_porvrije10 = 0;
	public  double k1_porvrije22 = 0;
	public  double k1_porvrije23 = 0;
	public  double k1_zanaplatu = 0;
	public  double k1_osnovica0   = 0;
	public  double k1_osnovica10  = 0;
	public  double k1_osnovica22  = 0;
	public  double k1_osnovica23  = 0;
	public  double k1_pet       = 0;
	public  double k_zavtro       = 0;
	public  double k_zavtro1     = 0;
	public  double k_zavtro2     = 0;
	public  double k_zavtro3     = 0;

	public String w_glava    = "";//velika glava  - zaglavlje izdatnice
	public int    w_daliglava= 0; //ako se koristi veliko zaglavlje
	public String w_prije    = "";//txt prije zaglavlja
	public String w_poslije  = ""; //txt poslije stavki
	public String w_zag      = ""; //txt PDF footera - zaglavlja na svakoj strani izdn
	public int    w_daliprije= 0;  //daliprije
	public int    w_daliposlije=0; //daliposlije
	public int    w_dalizag=0;

	public String k_ozrab   = "";
	public String k_oztros1 = "";
	public String k_oztros2= "";
	public String k_oztros3= "";

	/**
	 * Extra bottom margin from the tcheck key POMAK; it is passed to every fitsPage check and
	 * added to the footer text heights, so a larger value breaks pages earlier and raises the
	 * footer.
	 */
	public int    pomak_strane=0;
	public int    pomak_jpg   =0;
	public int    pomak_desno =0;
	/**
	 * Overwritten by Koja_izdatnica each time a header is drawn.
	 */
	public String w_naziv_dokumenta="RAČUN";
	/**
	 * Payment reference rebuilt in PageHead as vlapart, a dash, then brojfak of the header row.
	 */
	public String w_pozivnabroj="partner-računN";


	public int wbrojac = 0;
	public int ppppp   =0;
	/**
	 * Counter field shared by Report0, getPorezi and the tax-summary loop in Report1; each of them
	 * sets it from zero before its loop, so those loops must not run inside one another.
	 */
	public int i = 0;
	public double pom_calc = 0;
	/**
	 * Set by read_chk; 1 swaps the sides of the date block and the customer address in PageHead.
	 */
	public int w_desni_prozor=0;

	/**
	 * Default signature line, replaced by citaj_potpis when tkomentar has a matching row.
	 */
	public  String tractxt_potpis = "               Fakturirala                                                                                                  Direktor ";
	public String w_ziro_gla   = "";
	public int    w_dali_iban  = 0;

	/**
	 * Relative widths of the twelve item columns, shared by getTable and getTableZaglavlje1 so
	 * headings line up with rows; they sum to 113 and iText scales them to the full table width.
	 */
	float[] hw = {4,6,30,10,5,8,8,8,10,8,8,8};


	/**
	 * args[0] to args[11] fill w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status,
	 * w_operater, w_sifskla, w_brojizd, w_tipizda, w_brojizddo and w_rnpred in that order; fewer
	 * than twelve arguments throw before anything else runs, and main prints the error.
	 */
	public Vp03p11_31(String[] args){

		// *********************************************************************
		// POCETNA INICIJALIZACIJA OBAVEZNIH PODATAKA IZ LISTE OPCIJA
		//*********************************************************************



		w_poduzece   =args[0];
		w_nivo       =args[1];
		w_skladiste  =args[2];
		w_trgovina   =args[3];
		w_godina     =args[4];
		w_status     =args[5];
		w_operater   =args[6];

		w_sifskla    =args[7];
		w_brojizd    =args[8];
		w_tipizda    =args[9];
		w_brojizddo  =args[10];
		w_rnpred     =args[11];

		// A failure to load the ini options is only printed, and execution continues with whatever
		// IniXml.opcije then returns.
		try{
            IniXml.IniXml();
        }catch(Exception ep){
            ep.printStackTrace();
        };

		databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory   	      = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      	  = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver              = IniXml.opcije.get("dbDriver","N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl","N/A");
		dbUser 				  = IniXml.opcije.get("dbUser","N/A");
		dbPassword 			  = IniXml.opcije.get("dbPassword","N/A");
		fontpath         	  = IniXml.opcije.get("fontpath","N/A");
		potpisfontpath        = IniXml.opcije.get("potpisfontpath","N/A");


        // *********************************************************************
		// KONEKCIJA NA BAZU
		//*********************************************************************
 		try {
 			// The driver class is loaded by name before DriverManager is asked for a connection;
 			// on failure con stays null and execution continues.
 			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

 		// Provisional name; it is replaced below by the canonical path of a uniquely named
 		// temporary file in pdfDirectory when createTempFile succeeds, so separate runs write
 		// separate files.
 		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

 		// privremena datoteka za pdf
 		File pdffile3 = new File(pdfDirectory);
 		File pdffile1 = new File(naziv_cjenika );

 		try {
 			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
 			sNameOfPdf = pdffile1.getCanonicalPath();
 		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// dizemo check iz tchk da vidimo da li ima posebna zaglavlja na 2 strani?
 		w_dali_zag_nasve    = Fun.GetChk(con,w_poduzece,"Vp03p01_6",19);
 		w_dali_iban         = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);
 		dali_graf_oper      = Fun.GetChk(con,w_poduzece,"Vp03p01_6.potpis",1); //potpisa iz ctrl tabele
        dali_graf_pecat     = Fun.GetChk(con,w_poduzece,"Vp03p01_6.potpis",2); //pecata iz ctrl tabele

 		// logo iz opcija, a zatim iz baze
		logoFile   = IniXml.opcije.get("logoFile","N/A");
		logoX      = IniXml.opcije.get("logoX","N/A");
		logoY      = IniXml.opcije.get("logoY","N/A");
		logoposX   = IniXml.opcije.get("logoposX","N/A");
		logoposY   = IniXml.opcije.get("logoposY","N/A");
		logoOfset  = IniXml.opcije.get("logoOfset","N/A");

 		// citaj_logo may replace the ini logo settings with tlogo values; logoOfset is parsed only
 		// after that, and if it is still not a number the constructor throws here and main reports
 		// the error before any PDF is opened.
 		citaj_logo();
 		F_logoOfset = Float.parseFloat(logoOfset);

		// *******************************************************************************
		// definicija postavki outputa
		// *******************************************************************************
	    try {
	    	// A4 page with 26-point left and right margins and 25-point top and bottom margins.
	    	document = new Document(PageSize.A4,26,26,25,25);
	    	writer=PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    	// When the first and last numbers are equal, MyPageEvents prints page N of total; a
	    	// range uses MyPageEvents1, which leaves the page number blank because the writer's
	    	// page count runs across every document in the file. Non-numeric numbers throw here
	    	// and skip the report.
	    	int a=Integer.parseInt(w_brojizd);
            int b=Integer.parseInt(w_brojizddo);
            if(a==b){
            MyPageEvents events = new MyPageEvents();
	    	writer.setPageEvent(events);
            }else{
            MyPageEvents1 events1 = new MyPageEvents1();
	    	writer.setPageEvent(events1);
            }
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Izdatnica/RaČun"));
			// Page events and metadata are set before open, because onOpenDocument creates the
			// template that each footer refers to.
			document.open();

		    // The connection is closed only after the document is closed, and the path of the
		    // finished file is then handed to Fun.run.
		    Report0(args);
			document.close();

			try {
				con.close();
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String [] ppp={sNameOfPdf};
			Fun.run(ppp);

	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }

	}

	// *******************************************************************************
	// *****************************  Pocetak ispisa *********************************
	// *******************************************************************************
	private void Report0(String[] args){
		// Writes each number from w_brojizd to w_brojizddo inclusive into the same PDF: for a
		// range 101 to 103, Report1 runs three times with w_brojizd and args[8] set to 101, 102
		// and 103.
		try{
			// popuni matricu poreza sa 0
		 	Object[][] porezi    = getPorezi();

            int i1= Integer.parseInt(w_brojizd);
            int i2= Integer.parseInt(w_brojizddo);
            int j=0;

            for(j=i1;j<i2+1;j++){
              w_brojizd=j+"";
              args[8]=j+"";
			  // nuliranje poreza
              for(i=0;i<porezi.length;i++){
              porezi[i][2] = new Double(0);
			  porezi[i][3] = new Double(0);
			  porezi[i][4] = new Double(0);
              }

			  System.out.println("Pripremam dokumnet br. "+w_brojizd);

  		 	  // nuliranje suma
			  k_kolicina    = 0;
			  k_vpcije      = 0;
			  k_vpvrije     = 0;
			  k_rabvrije    = 0;
			  k_porez       = 0;
			  k_porvrije    = 0;
			  k_zanaplatu   = 0;

  		 	  k1_kolicina   = 0;
			  k1_vpcije     = 0;
			  k1_vpvrije    = 0;
			  k1_rabvrije   = 0;
			  k1_porez      = 0;
			  k1_porvrije   = 0;
			  k1_porvrije0  = 0;
			  k1_porvrije10  = 0;
			  k1_porvrije22  = 0;
			  k1_porvrije23  = 0;
			  k1_zanaplatu = 0;
			  k1_pet       = 0;
			  k1_osnovica0    = 0;
			  k1_osnovica10   = 0;
			  k1_osnovica22   = 0;
			  k1_osnovica23   = 0;


   			  // Totals are reset in this loop, not in Report1, so Report1 must be reached through
   			  // this loop or the previous document's totals carry over.
   			  Report1(args);

  			  // Each following document starts on a fresh page.
  			  document.newPage();

            }  // sljedeci dokument


		}catch (Exception e) {
	    	e.printStackTrace();
	    }

    	return;
	}

	/**
	 * Writes one document: it loads layout settings, runs the item query, prints rows with page
	 * breaks, then the totals, the per-rate tax summary, amount due, payment method, closing text
	 * and signatures. An exception anywhere ends this document after the stack trace is printed,
	 * and Report0 moves on to the next number.
	 */
	private void Report1(String[] args){

		 try{

			// pomak iz tcheck
			try{
			   // GetCheck returns an empty string when the tcheck key is absent, so parseInt
			   // throws and the catch falls back to zero; the same pattern repeats for POMAK_JPG
			   // and POMAK_DESNO.
			   String data=GetCheck(w_poduzece,"Vp03p01_6","POMAK").trim();
			   pomak_strane =Integer.parseInt(data);
		    }catch (Exception sqle) {pomak_strane=0;}

		   //  treba vidjeti da li postoji POMAK_JPG
			try{
			   String data=GetCheck(w_poduzece,"Vp03p01_6","POMAK_JPG").trim();
			   pomak_jpg =Integer.parseInt(data);
		    }catch (Exception sqle) {pomak_jpg=0;}

		   //  treba vidjeti da li postoji POMAK desno
			try{
			   String data=GetCheck(w_poduzece,"Vp03p01_6","POMAK_DESNO").trim();
			   pomak_desno =Integer.parseInt(data);
		       pomak_desno=400;
			}catch (Exception sqle) {pomak_desno=0;}

           // read_chk runs before the query is built, because dali_kolicina_0, dali_rabat and
           // dali_sifartc choose the SQL and the code column below.
           read_chk();
           // citaj traccfg
           try{
				  // Only the first traccfg row is used; the three texts are assigned first, so a
				  // blank flag makes parseInt throw and leaves the later flags at their previous
				  // values.
				  ResultSet rs=FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
				  if (rs.next()){


					w_prije     = rs.getString("prije".trim());
		            w_poslije   = rs.getString("poslije".trim());
			        w_zag       = rs.getString("zag".trim());
			        w_daliprije = Integer.parseInt(rs.getString("daliprije").trim());
		            w_daliposlije =  Integer.parseInt(rs.getString("daliposlije").trim());
				    w_dalizag =       Integer.parseInt(rs.getString("dalizag").trim());

				  }
				  rs.close();
		   }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());};

		       // citaj tracgla - lijevo vece zaglavlje za izdatnice
			    try{
						// When daliglava is 1, PageHead prints the glava text in place of the logo
						// image.
						String sql="select  poduzece, daliglava, glava    "+
								   "   from  tracgla                   "+
								   "   where  poduzece = ? "+
								   "   and  oj       = ? ";

						    PreparedStatement stmt_read=con.prepareStatement(sql);
						    stmt_read.setString(1, w_poduzece.trim());
						    stmt_read.setString(2, w_skladiste.trim());
						    ResultSet rs=stmt_read.executeQuery();

							if (rs.next()){

							w_daliglava = Integer.parseInt(rs.getString("daliglava".trim()));
						    w_glava     = rs.getString("glava");

							}
							rs.close();
							stmt_read.close();
					 }catch (Exception sqle) {sqle.printStackTrace();
					 System.out.println(sqle.getMessage());};

			 // The font file is loaded with Cp1250 encoding and embedded, so the Central European
			 // letters in the texts print.
			 BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			 Font cour8   = new Font(wtimes, 8, Font.BOLD);
			 Font cour10  = new Font(wtimes, 10, Font.NORMAL);
			 Font cour10b = new Font(wtimes, 12, Font.BOLD);

			 // Fresh tax table for this document, indexed by integer VAT rate; column 2 collects
			 // the base and column 3 the tax.
			 Object[][] porezi = getPorezi();

             // Document type 5 is selected by invoice number brojfak and every other type by issue
             // number brojizd; in both cases the value bound is w_brojizd.
             String w_filter=" ";
			 if(w_tipizda.compareTo("5")==0){
             w_filter=" and   t1.brojfak    = ? ";
             }else{w_filter=" and   t1.brojizd     = ? ";}

             // Zero-quantity items are filtered out in SQL unless dali_kolicina_0 is 1.
             String w_nula=" and   t2.kolizl <> 0  ";
             if(dali_kolicina_0==1) {w_nula="";}  // prikazuju se i stavke s kolicinom 0

             // bez posebnog rabata: rabat je uracunat u cijenu
		     String  sql_bez_rabata =
		     "select t1.poduzece   ,"+
	        "      t1.brojizd    ,"+
	        "      t1.godizd     ,"+
	        "      t1.datizd 	   ,"+
	        "      t1.sifpart    ,"+
	        "      t1.vlapart    ,"+
	        "      t1.sifprom    ,"+
	        "      t1.datfak 	   ,"+
	        "      t1.brojfak    ,"+
	        "      t1.sifskla    ,"+
	        "      t1.statusdo   ,"+
	        "      t1.obracpp    ,"+
	        "      t1.tippart    ,"+
	        "      t1.siftipk    ,"+
	        "      t1.rabgla 	   ,"+
	        "      t1.tipizda    ,"+
	        "      t1.punidat    ,"+
	        "      t1.sysdat 	   ,"+
	        "      t1.datobr 	   ,"+
	        "      t1.kamion 	   ,"+
	        "      t1.autom 	   ,"+
	        "      t1.rokdvo 	   ,"+
	        "      t1.nacotp 	   ,"+
	        "      t1.izdat 	   ,"+
	        "      t1.komentar   ,"+
	        "      t1.sifval 	   ,"+
	        "      t1.siftrg 	   ,"+
	        "      t1.bropri 	   ,"+
	        "      t1.broobr 	   ,"+
	        "      t1.zirorac 	   ,"+
	        "      t1.sat_fak    ,"+
	        "      t1.vrplac     ,"+
	        "      t1.kor_ime    ,"+

	        "      t2.brstaiz    ,"+
	        "      t2.sifart 	   ,"+
	        "      t2.kolizl 	   ,"+
	        "      t2.vpmarz 	   ,"+
	        "      case when t2.kolizl = 0 then t2.vpcije else round(( (t2.vpcije * t2.kolizl ) - t2.vrabat) /  t2.kolizl,2) end as vpcije ,"+

	        "      t2.vtroizvo   ,"+
	        "      t2.vporez1    ,"+
	        "      t2.vporez2    ,"+
	        "      t2.vporez3    ,"+
	        "      t2.stopapos   ,"+
	        "      t2.stopafix   ,"+
	        "      t2.sifpor 	   ,"+
	        "      0 as vrabat    ,"+
	        "      0 as rabsta    ,"+
		    "      t2.nazart      ,"+
		    "      t2.voucher     ,"+

		    "      t2.jm 	       ,"+
	        "      t2.broobr 	   ,"+
		    "      t2.tip 	   ,"+
		    "      t3.ambalaza   ,"+
		    "      t3.sifartc   ,"+
	        "      t2.pet           "+

		    "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3      "+
		    "where t1.poduzece    = ? "+
		    "   and   t2.poduzece    = ? "+
		    "   and   t3.poduzece    = ? "+
		    "   and   t1.sifskla     = ? "+
		    "   and   t2.sifskla     = ? "+
		    w_nula+
		    "   and   t1.godizd      = ? "+
		    "   and   t2.godizd      = ? "+
		    "   and   t1.brojizd     = t2.brojizd "+
		    "   and   t2.sifart      = t3.sifart  "+
            w_filter+

		    " order by  poduzece,godizd,brojizd,brstaiz ";

             // This query returns the stored price and discount; the variant built above folds the
             // discount into the unit price and returns vrabat and rabsta as 0. Example: vpcije
             // 10.00, kolizl 3, vrabat 1.50 gives (30.00 - 1.50) / 3 = 9.50, while a zero quantity
             // keeps the list price so there is no division by zero.
             String sql =
                 "select t1.poduzece   ,"+
	        "      t1.brojizd    ,"+
	        "      t1.godizd     ,"+
	        "      t1.datizd 	   ,"+
	        "      t1.sifpart    ,"+
	        "      t1.vlapart    ,"+
	        "      t1.sifprom    ,"+
	        "      t1.datfak 	   ,"+
	        "      t1.brojfak    ,"+
	        "      t1.sifskla    ,"+
	        "      t1.statusdo   ,"+
	        "      t1.obracpp    ,"+
	        "      t1.tippart    ,"+
	        "      t1.siftipk    ,"+
	        "      t1.rabgla 	   ,"+
	        "      t1.tipizda    ,"+
	        "      t1.punidat    ,"+
	        "      t1.sysdat 	   ,"+
	        "      t1.datobr 	   ,"+
	        "      t1.kamion 	   ,"+
	        "      t1.autom 	   ,"+
	        "      t1.rokdvo 	   ,"+
	        "      t1.nacotp 	   ,"+
	        "      t1.izdat 	   ,"+
	        "      t1.komentar   ,"+
	        "      t1.sifval 	   ,"+
	        "      t1.siftrg 	   ,"+
	        "      t1.bropri 	   ,"+
	        "      t1.broobr 	   ,"+
	        "      t1.zirorac    ,"+
	        "      t1.sat_fak    ,"+
	        "      t1.vrplac     ,"+
	        "      t1.kor_ime    ,"+

	        "      t2.brstaiz    ,"+
	        "      t2.sifart 	   ,"+
	        "      t2.kolizl 	   ,"+
	        "      t2.vpmarz 	   ,"+
	        "      t2.vpcije 	   ,"+
	        "      t2.vtroizvo   ,"+
	        "      t2.vporez1    ,"+
	        "      t2.vporez2    ,"+
	        "      t2.vporez3    ,"+
	        "      t2.stopapos   ,"+
	        "      t2.stopafix   ,"+
	        "      t2.sifpor 	   ,"+
	        "      t2.vrabat 	   ,"+
	        "      t2.rabsta     ,"+
		    "      t2.nazart     ,"+
		    "      t2.voucher     ,"+

		    "      t2.jm 	   ,"+
	        "      t2.broobr 	   ,"+
		    "      t2.tip 	   ,"+
           	"      t3.ambalaza   ,"+
		    "      t3.sifartc    ,"+
	        "      t2.pet           "+

		    "from tizdgla_vp t1 , tizdsta_vp t2, tartikli t3        "+
		    "where t1.poduzece    = ? "+
		    "   and   t2.poduzece    = ? "+
		    "   and   t3.poduzece    = ? "+
		    "   and   t1.sifskla     = ? "+
		    "   and   t2.sifskla     = ? "+
		    w_nula+
		    "   and   t1.godizd      = ? "+
		    "   and   t2.godizd      = ? "+
		    "   and   t1.brojizd     = t2.brojizd "+
		    "   and   t2.sifart      = t3.sifart  "+
            w_filter+

		    " order by  poduzece,godizd,brojizd,brstaiz ";

            // Both variants have the same column list and the same eight placeholders, so
            // postavi_parametre binds either one.
            if(dali_rabat==0) {sql=sql_bez_rabata;}
		    Fun.MyDebug(sql);

		    // Both statements run the same query with the same parameters. rs drives the item
		    // rows, and rs1 is a separate cursor that PageHead reads header fields from. Each
		    // PageHead call moves rs1 forward one row, or keeps it on the last row once the rows
		    // run out.
		    PreparedStatement stmt = con.prepareStatement(sql);
		    PreparedStatement stmt1 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		    postavi_parametre(stmt);
		    postavi_parametre(stmt1);
		    ResultSet rs=stmt.executeQuery();
		    ResultSet rs1=stmt1.executeQuery();

		   //********************************
		    boolean izdatnica_ne_postoji=PageHead(args,rs1);
		   //********************************

		   if(izdatnica_ne_postoji) {return;}

		   // Quantities print with three decimals and money with two, grouped by thousands, using
		   // the default locale's separators.
		   DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
		   DecimalFormat f_porez    = new DecimalFormat("#0.00");
		   DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
		   DecimalFormat f_rabat    = new DecimalFormat("####0.00");
		   DecimalFormat f_rabatposto    = new DecimalFormat("##0.00");

	       Table datatable = getTable();
	       Cell cell       = new Cell(new Phrase(" ",cour10));

	       int w_broj_stavke=0;
	       // Each row builds a fresh twelve-cell table so it can be measured with fitsPage and
	       // added on its own, which lets a page break fall between any two rows.
	       while (rs.next()) {

               w_broj_stavke=w_broj_stavke+1;

		  	   datatable = getTable();
			   // The printed number counts printed items; it is not brstaiz.
			   try{cell  = new Cell(new Phrase(w_broj_stavke+"",cour8));
			   }catch (Exception sqle) {cell = new Cell(new Phrase(" ",cour8));}
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);

               try{
               // dali_sifartc 1 shows the article table's sifartc in place of the item's sifart; a
               // null value lands in the catch and prints the placeholder text.
               if(dali_sifartc==1){
			   cell = new Cell(new Phrase(rs.getString("sifartc").trim(),cour8));}
               else{
               cell = new Cell(new Phrase(rs.getString("sifart").trim(),cour8));}
               }catch (Exception sqle) {cell = new Cell(new Phrase("Nema artiklaaaa!!",cour8));}
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);

               try{
               String w_nazart=Fun.myGetString(rs,"nazart").trim();
        	   cell = new Cell(new Phrase(w_nazart,cour8));}
               catch (Exception sqle) {cell = new Cell(new Phrase("Nema nazart !!" ,cour8));}
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   datatable.addCell(cell);


			  try{
               String w_voucher=Fun.myGetString(rs,"voucher").trim();
        	   cell = new Cell(new Phrase(w_voucher,cour8));}
               catch (Exception sqle) {cell = new Cell(new Phrase("Nema nazart !!" ,cour8));}
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			   datatable.addCell(cell);

			   try{cell = new Cell(new Phrase(rs.getString("jm").trim(),cour8));}
               catch (Exception sqle) {cell = new Cell(new Phrase("Nema jm !!" ,cour8));}
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);

			   try{w_kolicina = new Double(rs.getDouble("kolizl"));
			       k_kolicina = rs.getDouble("kolizl");
			       cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));
			   }catch (Exception sqle) {w_kolicina = new Double(0);
			   cell = new Cell(new Phrase(" ",cour8));}
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);
               // stavka s kolicinom 0 se preskace
               if(dali_kolicina_0==0 && k_kolicina==0)  {
			   // With dali_kolicina_0 at 0, a zero-quantity row is dropped after its first six
			   // cells: the counter is undone so numbering stays continuous, and the partial table
			   // is discarded when getTable runs for the next row.
			   w_broj_stavke=w_broj_stavke-1;
			   continue;
               }

			   try{
			       w_vpcije = new Double(rs.getDouble("vpcije"));
			       k_vpcije = rs.getDouble("vpcije");
			       cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour8));
			   }catch (Exception sqle) {
			   cell = new Cell(new Phrase("??????",cour10));
			   }
		       cell.setHorizontalAlignment(2);
		       datatable.addCell(cell);


		       // Line amount is quantity times unit price, rounded to two decimals by Fun.round: 3
		       // x 9.50 = 28.50. With the discount-in-price variant this is already the net
		       // amount.
		       double pom=0;
               pom=k_kolicina*k_vpcije;

               k_vpvrije=Fun.round(pom,2);
	     	   w_vpvrije =new Double (Fun.round(pom,2));

	     	   try{
	     		   cell = new Cell(new Phrase(f_iznos.format(w_vpvrije),cour8));
			   }catch (Exception sqle) {w_kolicina = new Double(0);
			   cell = new Cell(new Phrase(" ",cour8));}
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   // The Rabat cell shows percentage and amount together, such as 5.00% followed by
			   // 1.50.
			   try{  Double w_rabposto = new Double(rs.getDouble("rabsta"));
			   	     w_rabvrije = new Double(rs.getDouble("vrabat"));
			   	     k_rabvrije = rs.getDouble("vrabat");

			   	     cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+
			   	                                f_rabat.format(w_rabvrije),cour8));
	    		    }catch (Exception sqle) {w_rabvrije = new Double(0);
	    		    k_rabvrije = 0;
			        cell = new Cell(new Phrase(" ",cour8));}
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   try{w_porez = new Double(rs.getDouble("stopapos"));
			   	   k_porez = rs.getDouble("stopapos");
			       cell = new Cell(new Phrase(f_porez.format(w_porez),cour8));
			   }catch (Exception sqle) {w_porez = new Double(0); k_porez = 0;
			   cell = new Cell(new Phrase(" ",cour8));}
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   try{w_porvrije = new Double(rs.getDouble("vporez1"));
			       k_porvrije = rs.getDouble("vporez1");
			       cell = new Cell(new Phrase(f_iznos.format(w_porvrije),cour8));
			   }catch (Exception sqle) {w_porvrije = new Double(0);
			   k_porvrije = 0;
			   cell = new Cell(new Phrase(" ",cour10));}
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   // Amount due per row is amount minus discount plus the stored VAT value vporez1:
			   // 28.50 - 0 + 7.13 = 35.63. The VAT comes from the database and is not recomputed
			   // from the rate.
			   k_zanaplatu =k_vpvrije - k_rabvrije + k_porvrije;
			   w_zanaplatu = new Double(k_zanaplatu);
			   cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour8));
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   // direktni ispis u tablicu
		       if (!writer.fitsPage(datatable, pomak_strane)){
				   // fitsPage reserves pomak_strane extra points; when the row does not fit, the
				   // new page gets its header from PageHead before the row is added.
				   document.newPage();
				   PageHead(args,rs1);
			   }
			   // A negative offset pulls each row up against the one before, so item rows print
			   // without gaps.
			   datatable.setOffset(-10f);
			   document.add(datatable);

               // akumuliranje
               if(   Fun.myGetString(rs, "ambalaza").trim().compareTo("R")==0
               ||    Fun.myGetString(rs, "ambalaza").trim().compareTo("r")==0
               ||    Fun.myGetString(rs, "ambalaza").trim().compareTo("U")==0 ){
     	        // Reached only for ambalaza R, r or U; other items are printed but left out of
     	        // UKUPNO, the tax summary and the amount due.
     	        k1_kolicina	= k1_kolicina	+ k_kolicina	;
			    k1_vpcije	= k1_vpcije	+ k_vpcije	;
			    k1_vpvrije	= k1_vpvrije	+ k_vpvrije	;
			    k1_rabvrije	= k1_rabvrije	+ k_rabvrije	;
			    k1_porez	= k1_porez	+ k_porez	;
			    k1_porvrije	= k1_porvrije	+ k_porvrije	;
			    k1_zanaplatu = k1_zanaplatu	+ k_zanaplatu	;
  			   	// Packaging fee accumulates as pet per unit times quantity: 0.50 x 24 = 12.00.
  			   	k1_pet       = k1_pet      +  rs.getDouble("pet") * k_kolicina;

 		        //Akumulacija PDV-a
                int index_porez =Fun.myGetInt(rs,"stopapos");
                Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);
                pom_calc       = (((Double)porezi[index_porez][2]).doubleValue())+(k_vpvrije-k_rabvrije) ;
		 	    porezi[index_porez][2] = new Double(pom_calc);
                pom_calc = (((Double)porezi[index_porez][3]).doubleValue())   + k_porvrije;
		        porezi[index_porez][3] = new Double(pom_calc);

                }

			   // Per-row values are cleared so that a failed read on the next row finds zero
			   // rather than this row's value.
			   k_kolicina  = 0;
			   k_vpcije    = 0;
			   k_vpvrije   = 0;
			   k_rabvrije  = 0;
			   k_porez     = 0;
			   k_porvrije  = 0;
			   k_zanaplatu = 0;

	       }

	       // ispis ukupno
	       Table crta = getTableCrta();
	       Cell cellz = new Cell(new Phrase("",cour8));
	    	       crta.addCell(cellz);
		   crta.setOffset(-15f);
		   document.add(crta);

	       // UKUPNO spans the first seven columns, so the five following cells sit under Iznos,
	       // Rabat, Stopa (left blank), PDV and Za napl.
	       datatable = getTable();
           cell      = new Cell(new Phrase("UKUPNO:",cour8));
		   cell.setHorizontalAlignment(2);
		   cell.setColspan(7);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_iznos.format(k1_vpvrije),cour8));
		   cell.setHorizontalAlignment(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_iznos.format(k1_rabvrije),cour8));
		   cell.setHorizontalAlignment(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(" ",cour8));
		   cell.setHorizontalAlignment(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_iznos.format(k1_porvrije),cour8));
		   cell.setHorizontalAlignment(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase(f_iznos.format(k1_zanaplatu),cour8));
		   cell.setHorizontalAlignment(2);
		   datatable.addCell(cell);

		   if (!writer.fitsPage(datatable, pomak_strane)){
			   document.newPage();
			   PageHead(args,rs1);
		   }
		   datatable.setOffset(-10f);
		   document.add(datatable);

           //******************************************************************
           //Sada treba ispisati total za svaki iznos PDV-a
           datatable = getTablePorezi();
           cell      = new Cell(new Phrase("PDV",cour8));
		   cell.setHorizontalAlignment(0);
		   cell.setBorder(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase("Osnovica",cour8));
		   cell.setHorizontalAlignment(2);
		   cell.setBorder(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase("Porez",cour8));
		   cell.setHorizontalAlignment(2);
		   cell.setBorder(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase("Ukupno",cour8));
		   cell.setHorizontalAlignment(2);
		   cell.setBorder(2);
		   datatable.addCell(cell);

		   cell = new Cell(new Phrase("",cour8));
		   cell.setHorizontalAlignment(2);
		   datatable.addCell(cell);

		   if (!writer.fitsPage(datatable, pomak_strane)){
			   document.newPage();
			   PageHead(args,rs1);
		   }
           document.add(datatable);

            //  Ispisati samo gdje pdv postoji sa ukupnim iznosom
         	int pom_ofset=-4;
            // Rates 0 to 29 are scanned in order, so the summary lists them ascending and skips a
            // rate with neither base nor tax; the first line sits 4 points up and later ones 10.
            // Example: base 100.00 and tax 25.00 at rate 25 prints 25%, 100.00, 25.00 and 125.00.
            for(i=0;i<30;i++){
               double por_osn = ((Double)porezi[i][2]).doubleValue();
            
		       double por_izn = ((Double)porezi[i][3]).doubleValue();

               // kada imamo i iznos ili osnovicu zapisati u red
               if(por_osn !=0 || por_izn!=0){
                  datatable = getTablePorezi();
                  cell = new Cell(new Phrase(i+"%",cour8));
				  cell.setHorizontalAlignment(0);
			   	  datatable.addCell(cell);

			   	  //Osnovica
			      cell = new Cell(new Phrase(f_iznos.format(por_osn),cour8));
		          cell.setHorizontalAlignment(2);
		          datatable.addCell(cell);

		          //Porez
			      cell = new Cell(new Phrase(f_iznos.format(por_izn),cour8));
		          cell.setHorizontalAlignment(2);
                  datatable.addCell(cell);

		          //Ukupno
				  cell = new Cell(new Phrase(f_iznos.format(por_osn+por_izn),cour8));
			      cell.setHorizontalAlignment(2);
			      datatable.addCell(cell);

			      cell = new Cell(new Phrase("",cour8));
			      cell.setHorizontalAlignment(2);
			      datatable.addCell(cell);

			      if (!writer.fitsPage(datatable, pomak_strane)){
				   document.newPage();
				   PageHead(args,rs1);
			      }
			      datatable.setOffset(pom_ofset);
			      document.add(datatable);
			      pom_ofset=-10;
               }
            }
  		  // Closing rule of the summary: border 1 is the top edge of a cell spanning the four data
  		  // columns.
  		  datatable = getTablePorezi();
          cell = new Cell(new Phrase("",cour8));
          cell.setHorizontalAlignment(0);
          cell.setBorder(1);
          cell.setColspan(4);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("",cour8));
          cell.setHorizontalAlignment(0);
          datatable.addCell(cell);
          if (!writer.fitsPage(datatable, pomak_strane)){
		   document.newPage();
		   PageHead(args,rs1);
		  }
		  document.add(datatable);

		  // The packaging-fee line appears only when at least one counted item carried a fee.
		  if(k1_pet!=0){
		  datatable = getTableZaglavlje1();
          cell      = new Cell(new Phrase("Naknada za ambalažu          "+f_iznos.format(k1_pet),cour10b));
		  cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	  	  cell.setColspan(12);
		  datatable.addCell(cell);

		  if (!writer.fitsPage(datatable, pomak_strane)){
		   document.newPage();
		   PageHead(args,rs1);
		  }
		  datatable.setOffset(-12f);
		  document.add(datatable);
          }

		  // ukupno za platiti
		  datatable = getTableZaglavlje1();
          datatable.setOffset(-10f);

		  // Amount due includes the packaging fee: 35.63 + 12.00 = 47.63. For a transaction type
		  // marked as advance the same amount is labelled as already paid.
		  if(w_avans==0){
          cell      = new Cell(new Phrase("Ukupno za platiti:     "+f_iznos.format(k1_zanaplatu+k1_pet),cour10b));
		  }else{
           cell      = new Cell(new Phrase("Avansno plaćeno:  "+f_iznos.format(k1_zanaplatu+k1_pet),cour10b));
		  };
	      cell.setColspan(12);
	      cell.setHorizontalAlignment(2);
		  datatable.addCell(cell);

		  if (!writer.fitsPage(datatable, pomak_strane)){
		   document.newPage();
		   PageHead(args,rs1);
		  }
		  document.add(datatable);

		  datatable = getTableZaglavlje1();
          datatable.setOffset(-10f);
		  // Fun.Slovima spells out the same total in words.
		  cell      = new Cell(new Phrase("Slovima : "+ Fun.Slovima(k1_zanaplatu+k1_pet),cour10));
	      cell.setColspan(12);
	      cell.setHorizontalAlignment(2);
		  datatable.addCell(cell);

		  if (!writer.fitsPage(datatable, pomak_strane)){
		   document.newPage();
		   PageHead(args,rs1);
		  }
		  document.add(datatable);

		  // nacin placanja
		  datatable = getTableZaglavlje1();
          datatable.setOffset(-10f);
		  // Payment method comes from vrplac on the header cursor's current row and is resolved by
		  // citaj_nazplac into the fiscal code in brackets followed by the name.
		  cell      = new Cell(new Phrase("Način plaćanja : " + citaj_nazplac(w_poduzece,(Fun.myGetInt(rs1,"vrplac")) ),cour10));
	      cell.setColspan(12);
	      cell.setHorizontalAlignment(2);
		  datatable.addCell(cell);

		  if (!writer.fitsPage(datatable, pomak_strane)){
		   document.newPage();
		   PageHead(args,rs1);
		  }
		  document.add(datatable);

          // w_poslije holds the traccfg closing text, possibly replaced by the FunVp lookups in
          // Koja_izdatnica; it is printed whenever it is non-empty, whatever w_daliposlije holds.
          if (w_poslije.compareTo("")!=0){
		      Table prije = getTableNaslov();
			  cell = new Cell(new Phrase(w_poslije,cour10));
			  prije.addCell(cell);

			  if (!writer.fitsPage(datatable, pomak_strane+25)){
			  document.newPage();
			  PageHead(args,rs1);
			  }
			  prije.setOffset(-5f);
			  document.add(prije);
	      }

          // Seven-column signature area, added 30 points below the preceding content by a positive
          // offset.
          datatable = getTable1_1();

            // citaj_potpis runs before the branch so that tractxt_potpis holds the configured
            // text.
            citaj_potpis();

			  // Type 4 gets Izdao in the first column and Preuzeo in the last with five blank
			  // cells between; every other type prints the single signature line and may add
			  // signature and stamp images.
			  if (w_tipizda.compareTo("4")==0){
			   cell = new Cell(new Phrase("Izdao",cour10b));
			   cell.setHorizontalAlignment(0);
			   datatable.addCell(cell);

               cell = new Cell(new Phrase(" ",cour8));
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

    		   cell = new Cell(new Phrase(" ",cour8));
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

               cell = new Cell(new Phrase(" ",cour8));
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   cell = new Cell(new Phrase(" ",cour8));
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   cell = new Cell(new Phrase(" ",cour8));
			   cell.setHorizontalAlignment(2);
			   datatable.addCell(cell);

			   cell = new Cell(new Phrase("Preuzeo",cour10b));
			   cell.setHorizontalAlignment(0);
			   datatable.addCell(cell);

			   if (!writer.fitsPage(datatable, pomak_strane)){
			   document.newPage();
			   PageHead(args,rs1);
			   }
			   datatable.setOffset(30);
			   document.add(datatable);

			  }else{
               cell = new Cell(new Phrase(tractxt_potpis ,cour10b));
			   cell.setHorizontalAlignment(0);
			   datatable.addCell(cell);cell.setColspan(6);

			   if (!writer.fitsPage(datatable, pomak_strane)){
			   document.newPage();
			   PageHead(args,rs1);
			   }
			   datatable.setOffset(30);
			   document.add(datatable);

                // potpis operatera i pecat
				 if(dali_graf_oper==1){
                        // The images are placed from the bottom of the signature table, so they
                        // follow wherever the signature line landed on the page.
                        potpis_oper(args,writer.getTableBottom(datatable));
                  }
				 if(dali_graf_pecat==1){
                        pecat(args,writer.getTableBottom(datatable));
                 }
				}

           rs.close();
           stmt.close();

		} catch (Exception e) {
	    	e.printStackTrace();
	    }

    	return;
	}

   // parametri upita stavki izdatnice
   private void postavi_parametre(PreparedStatement ps) throws Exception {
		// Binding order must match the placeholders: company three times for t1, t2 and t3,
		// warehouse twice, year twice, and the document number last for the w_filter clause, which
		// for type 5 compares it with brojfak.
		ps.setString(1, w_poduzece.trim());
		ps.setString(2, w_poduzece.trim());
		ps.setString(3, w_poduzece.trim());
		ps.setString(4, w_sifskla.trim());
		ps.setString(5, w_sifskla.trim());
		ps.setString(6, w_godina.trim());
		ps.setString(7, w_godina.trim());
		ps.setString(8, w_brojizd.trim());
   }

   // definicija   datatable4 - tableporez
   private Table getTablePorezi() throws BadElementException, DocumentException {
		// Five columns of which the first four take 44 of 100 units, keeping the summary in the
		// left part of the page; cells have no borders by default.
		Table datatable = new Table(5);
		datatable.setPadding(3);
		datatable.setSpacing(0);
		/*       PDV   osn   ipz   iznos */
		float[] headerwidths = {11,11,11,11,56};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable - za stavke
   private Table getTable() throws BadElementException, DocumentException {
		// Twelve columns sized by hw; automatic empty-cell filling pads a row that received fewer
		// than twelve cells, as the total line relies on after its colspan.
		Table datatable = new Table(12);
		// a 12 column table
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = hw;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable1_1
   private Table getTable1_1() throws BadElementException, DocumentException {
		// Seven columns with widths 46, five times 10, and 20, and padding 7 for extra row height
		// around the signature texts.
		Table datatable = new Table(7);
		// a 7 column table
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float[] headerwidths = {46,10,10,10,10,10,20};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }


   private Table getTableNaslov() throws BadElementException, DocumentException {
	   	// Single full-width column; every instance starts with F_logoOfset as its offset, which
	   	// callers often replace before adding it.
	   	Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable1 za 2 kolone
   private Table getTableNaslov7() throws BadElementException, DocumentException {
	   	// Two columns at 60 and 40 used for the customer address: the first cell is left blank and
	   	// the text goes into the 40 percent column.
	   	Table datatable = new Table(2);
		// a 2 column table
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {60,40};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable za 3 kolone
   private Table getTableNaslov2() throws BadElementException, DocumentException {
	   	// Three columns at 10, 5 and 20 for the R-1/R-2 or AA/BB mark, which goes into the first
	   	// cell while the rest fill in empty.
	   	Table datatable = new Table(3);
		// a 3 column table
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = {10,5,20};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth((float) 0.1);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable2
   private Table getTableCrta() throws BadElementException, DocumentException {
    	// One empty cell whose bottom border (value 2) draws a full-width horizontal rule; callers
    	// change only its offset.
    	Table datatable = new Table(1);
		// a 1 column table
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = {100};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(2);
		datatable.setDefaultCellBorder(2);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable3
   private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Same layout as getTable, used for the column headings and summary lines so they share
		// the hw widths with the item rows.
		Table datatable = new Table(12);
		// a 12 column table
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float[] headerwidths = hw;
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

   // definicija   datatable datumi
   private Table getTableDatumi() throws BadElementException, DocumentException {
    	// Label and value pair at half the page width with widths 20 and 35; PageHead sets its
    	// alignment to put the block left or right.
    	Table datatable = new Table(2);
		// a 2 column table
		datatable.setPadding(5);
		datatable.setSpacing(0);
		float[] headerwidths = {20,35};
		datatable.setWidths(headerwidths);
		datatable.setWidth(50);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
   }

	// *******************************************************************************
	// ****************************** Ispis GLAVE dokumenta **************************
	// *******************************************************************************
	// vraca true ako izdatnica ne postoji
   private boolean PageHead(String[] args, ResultSet rs1){
	 try {
		  // This advances the header cursor one row on every call, including the calls at page
		  // breaks, and stays on the last row once the rows run out. A later page's header is
		  // built from an item row of the same document, which carries the same t1 columns.
		  if (!rs1.next() && !rs1.previous()) {return true;}

	      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	      Font cour8         = new Font(wtimes, 8, Font.NORMAL);
	      Font cour10        = new Font(wtimes, 10, Font.NORMAL);
	      Font cour12        = new Font(wtimes, 12, Font.NORMAL);
	      Font cour12b       = new Font(wtimes, 12, Font.BOLD);
	      Font cour14b       = new Font(wtimes, 14, Font.BOLD);
	      Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);
	      Font cour_r1       = new Font(wtimes, 18, Font.BOLD);

	      // na ostalim stranama samo skraceno zaglavlje
	      if(w_dali_zag_nasve==0){
	    	  // With w_dali_zag_nasve 0, pages after the first get PageHead1's short title and
	    	  // column headings; the cursor has already moved above, so both forms consume one row
	    	  // per call.
	    	  int brojstrane=writer.getPageNumber();
	    	  if(brojstrane>1){
	    		  PageHead1(args,rs1);
	    		  return false;
	    	  }
	      }

	      PdfContentByte cb = writer.getDirectContent();
	      SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");

	      // definicija logo osobina
	      float a=100f;
	      // Default logo box 100 by 50 at 400, 790 applies when the configured values are not
	      // numbers.
	      float b=50f;
	      float x=400f;
	      float y=790f;
	      try{
	    	  a =Float.parseFloat(logoX);
	    	  b =Float.parseFloat(logoY);
	    	  x =Float.parseFloat(logoposX);
	    	  y =Float.parseFloat(logoposY);
	      }catch(Exception e)  {e.printStackTrace();}

	      // The logo goes onto direct content at absolute coordinates, so it does not move the
	      // text flow; the text-header alternative is added to the flow instead.
	      if(w_daliglava==0){
	    	  Image jpeg = Image.getInstance(logoFile);
	    	  jpeg.scaleToFit(a,b);
	    	  cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	      }else{
	    	  Table glava = getTableNaslov();
	    	  Cell cellz = new Cell(new Phrase(w_glava,cour14b));
	    	  glava.addCell(cellz);
	    	  glava.setOffset(-5f);
	    	  document.add(glava);
	      }

	      getTableNaslov();
	      Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

	      try{
	    	  // The first lookup is the issuing company itself, whose partner code is w_poduzece;
	    	  // its giro account is kept for the date block.
	    	  citaj_partnera(w_poduzece);
	    	  String w_ziro_racun_izdavatelja = w_zirorac;

	    	  Table tablenaslov2 = getTableNaslov2();
	    	  tablenaslov2.setOffset(25f);
	    	  cellnaslov = new Cell(new Phrase("",cour_naslov_b));
	    	  // Types other than 2 and 4 get R-1 or R-2 by tipira, types 2 and 4 get AA or BB;
	    	  // tipira here comes from the company record read just above, and any other value
	    	  // leaves the cell empty.
	    	  if(w_tipizda.compareTo("2")!=0 && w_tipizda.compareTo("4")!=0){
	    		  if(w_tipira==1){cellnaslov = new Cell(new Phrase("R-1",cour_r1));}
	    		  if(w_tipira==2){cellnaslov = new Cell(new Phrase("R-2",cour_r1));}
	    	  }else{
	    		  if(w_tipira==1){cellnaslov = new Cell(new Phrase(" AA ",cour_naslov_b));}
	    		  if(w_tipira==2){cellnaslov = new Cell(new Phrase(" BB ",cour_naslov_b));}
	    	  }
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	  tablenaslov2.addCell(cellnaslov);
	    	  tablenaslov2.setOffset(95f);
	    	  document.add(tablenaslov2);

	    	  w_pozivnabroj = rs1.getString("vlapart").trim()+"-"+rs1.getString("brojfak").trim();

	    	  // poslovna jedinica
	    	  citaj_partnera(rs1.getString("sifpart").trim());
	    	  // The business unit is copied into the w1_ fields right after its lookup, because
	    	  // the next citaj_partnera call overwrites the shared w_ fields with the owner.
	    	  w1_nazpart1 = w_nazpart1;
	    	  w1_nazpart2 = w_nazpart2;
	    	  w1_ulpart   = w_ulpart;
	    	  w1_opcina   = w_opcina;
	    	  w1_zirorac  = w_zirorac;
	    	  w1_pdv      = w_pdv;
	    	  w1_tipira   = w_tipira;

	    	  // vlasnik - kupac
	    	  citaj_partnera(rs1.getString("vlapart").trim());
	    	  // These lookups fill w_naztrg, w_nazprom and w_avans, w_nazskla and w_nazobracpp;
	    	  // w_avans drives the final total label and w_nazskla the page footer.
	    	  citaj_trgovinu();
	    	  citaj_vrprom(rs1.getString("sifprom").trim());
	    	  citaj_skladiste(rs1.getString("sifskla").trim());
	    	  citaj_obracpp(rs1.getString("obracpp").trim());

	    	  String s_oib = "OIB: "+w_oib.trim();

	    	  // datizd is read as text and sliced as yyyy-MM-dd by position: characters 0 to 3
	    	  // give the year, 5 and 6 the month, 8 onward the day.
	    	  String ddd    = rs1.getString("datizd");
	    	  String dday   = ddd.substring(8);
	    	  String dmonth = ddd.substring(5,7);
	    	  String dyear  = ddd.substring(0,4);
	    	  Date datizd   = rs1.getDate("datizd");

	    	  ddd    = rs1.getString("datizd");
	    	  dday   = ddd.substring(8);
	    	  dmonth = ddd.substring(5,7);
	    	  dyear  = ddd.substring(0,4);

	    	  // datum dospijeca = datizd + rokdvo
	    	  Calendar calendar = Calendar.getInstance();
	    	  // Due date is the issue date plus rokdvo days; Calendar months are zero-based, hence
	    	  // the minus one, and adding days rolls over month and year ends, so day 28 of a
	    	  // 31-day month plus 10 gives day 7 of the next month.
	    	  calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
	    	  calendar.add(Calendar.DATE,Integer.parseInt(rs1.getString("rokdvo")));
	    	  String datum_dvo = f_datum.format(calendar.getTime());

	    	  // The date block goes right (2) and the address left (0) by default; w_desni_prozor
	    	  // 1 swaps them.
	    	  int w_prozor=2;
	    	  if(w_desni_prozor==1){w_prozor=0;}

	    	  // Each later label and value pair is pulled up 13 points so the pairs stack as tight
	    	  // lines.
	    	  float ofset_desno=-13f;

	    	  Table table_datumi = getTableDatumi();
	    	  Cell cell = null;
	    	  cell = new Cell(new Phrase("Datum i vrijeme",cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);

	    	  // sat_fak u obliku hhmmss
	    	  String p_time="  :  :  ";
	    	  // sat_fak is hhmmss with leading zeros lost: 93005 is padded to 093005 and prints
	    	  // 09:30:05, and 3005 prints 00:30:05; a value of three characters or fewer throws in
	    	  // substring and leaves the blank placeholder.
	    	  try{
	    		  p_time=Fun.myGetString(rs1,"sat_fak").trim();
	    		  if(p_time.length()==4){p_time="00"+p_time;}
	    		  if(p_time.length()==5){p_time="0"+p_time;}
	    		  p_time=p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
	    	  }catch (Exception sqle) {p_time="  :  :  ";}

	    	  cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd.MM.yyyy")+" , "+p_time,cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  table_datumi.setAlignment(w_prozor);
	    	  document.add(table_datumi);

	    	  table_datumi = getTableDatumi();
	    	  table_datumi.setOffset(ofset_desno);
	    	  cell = null;
	    	  cell = new Cell(new Phrase("Mjesto",cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  // The place name is looked up by using the warehouse code as a partner code.
	    	  cell = new Cell(new Phrase(citaj_mjesto_skladista(w_sifskla),cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  table_datumi.setAlignment(w_prozor);
	    	  document.add(table_datumi);

	    	  table_datumi = getTableDatumi();
	    	  table_datumi.setOffset(ofset_desno);

	    	  int temp_tipizda=Integer.parseInt(w_tipizda);
	    	  // Due date, payment reference and account are shown unless dali_skrati_izdat is 1
	    	  // and the type is 2 or 4.
	    	  if(dali_skrati_izdat!=1 || temp_tipizda!=2 && temp_tipizda!=4){
	    		  cell = new Cell(new Phrase("Rok plaćanja",cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  cell = new Cell(new Phrase(datum_dvo,cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  table_datumi.setAlignment(w_prozor);
	    		  document.add(table_datumi);

	    		  table_datumi = getTableDatumi();
	    		  table_datumi.setOffset(ofset_desno);
	    		  cell = new Cell(new Phrase("Poziv na broj",cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  cell = new Cell(new Phrase(w_pozivnabroj,cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  table_datumi.setAlignment(w_prozor);
	    		  document.add(table_datumi);

	    		  // ziro racun s izdatnice ima prednost
	    		  w_ziro_gla=Fun.myGetString(rs1,"zirorac");
	    		  if(w_ziro_gla.trim().compareTo("")!=0){
	    			  w_ziro_racun_izdavatelja=w_ziro_gla;
	    		  }

	    		  // dali_ziro 0 hides the account line; w_dali_iban changes only the label, and
	    		  // the value printed is the same account text.
	    		  if(dali_ziro==1){
	    			  table_datumi = getTableDatumi();
	    			  table_datumi.setOffset(ofset_desno);
	    			  if(w_dali_iban==1){
	    				  cell = new Cell(new Phrase("IBAN",cour12));
	    			  }else{
	    				  cell = new Cell(new Phrase("Žiro račun",cour12));
	    			  }
	    			  cell.setHorizontalAlignment(0);
	    			  table_datumi.addCell(cell);
	    			  cell = new Cell(new Phrase(w_ziro_racun_izdavatelja.trim(),cour12));
	    			  cell.setHorizontalAlignment(0);
	    			  table_datumi.addCell(cell);
	    			  table_datumi.setAlignment(w_prozor);
	    			  document.add(table_datumi);
	    		  }
	    	  }

	    	  // With dali_oib_adresa 0 the buyer's OIB goes into the date block; otherwise a blank
	    	  // pair keeps the block's height and the OIB is printed with the address.
	    	  if(dali_oib_adresa==0){
	    		  table_datumi = getTableDatumi();
	    		  table_datumi.setOffset(ofset_desno);
	    		  cell = new Cell(new Phrase("OIB kupca",cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  cell = new Cell(new Phrase(w_oib,cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  table_datumi.setAlignment(w_prozor);
	    		  document.add(table_datumi);
	    	  }else{
	    		  table_datumi = getTableDatumi();
	    		  table_datumi.setOffset(ofset_desno);
	    		  cell = new Cell(new Phrase(" ",cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  cell = new Cell(new Phrase(" ",cour12));
	    		  cell.setHorizontalAlignment(0);
	    		  table_datumi.addCell(cell);
	    		  table_datumi.setAlignment(w_prozor);
	    		  document.add(table_datumi);
	    	  }

	    	  table_datumi = getTableDatumi();
	    	  table_datumi.setOffset(ofset_desno);
	    	  cell = null;
	    	  cell = new Cell(new Phrase("Datum isporuke",cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  cell = new Cell(new Phrase(Fun.FormatDate(datizd,"dd.MM.yyyy"),cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  table_datumi.setAlignment(w_prozor);
	    	  document.add(table_datumi);

	    	  table_datumi = getTableDatumi();
	    	  table_datumi.setOffset(ofset_desno);
	    	  cell = new Cell(new Phrase("Operater",cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  // The operator shown comes from the header row's kor_ime, not from the operator
	    	  // argument.
	    	  cell = new Cell(new Phrase(citaj_oper(w_poduzece,Fun.myGetString(rs1,"kor_ime")),cour12));
	    	  cell.setHorizontalAlignment(0);
	    	  table_datumi.addCell(cell);
	    	  table_datumi.setAlignment(w_prozor);
	    	  document.add(table_datumi);

	    	  // adresa kupca
	    	  w_prozor=0;
	    	  if(w_desni_prozor==1){w_prozor=2;}

	    	  Table tablenaslov7 = getTableNaslov7();
	    	  // The address is pulled up beside the date block, by 75 points for the invoice types
	    	  // and 30 for types 2 and 4, adjusted by pomak_adr.
	    	  if(w_tipizda.compareTo("2")!=0 && w_tipizda.compareTo("4")!=0){
	    		  tablenaslov7.setOffset(-75+pomak_adr);
	    	  }else{
	    		  tablenaslov7.setOffset(-30+pomak_adr);
	    	  }
	    	  cellnaslov = new Cell(new Phrase("",cour10));
	    	  tablenaslov7.addCell(cellnaslov);
	    	  cellnaslov = new Cell(new Phrase(w_nazpart1.trim(),cour12));
	    	  cellnaslov.setHorizontalAlignment(0);
	    	  tablenaslov7.addCell(cellnaslov);
	    	  tablenaslov7.setAlignment(w_prozor);
	    	  document.add(tablenaslov7);

	    	  if(w_nazpart2.trim().compareTo("")!=0){
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase(w_nazpart2.trim(),cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);
	    	  }

	    	  // Pdv_broj_na2 1 puts the OIB line right after the name lines and 0 puts it after
	    	  // the country line; without dali_oib_adresa the blank first cell is added again,
	    	  // giving an empty line.
	    	  if(Pdv_broj_na2==1){
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  if(dali_oib_adresa==1){
	    			  cellnaslov = new Cell(new Phrase(s_oib.trim(),cour12));
	    		  }
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);
	    	  }

	    	  if(w_ulpart.compareTo("")!=0){
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase(w_ulpart.trim(),cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);
	    	  }

	    	  if(w_opcina.compareTo("")!=0){
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase(w_opcina.trim()+" "+w_nazmje,cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);
	    	  }

	    	  // drzava se ispisuje samo za strane kupce
	    	  if(w_sifdrz!=191){
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase(w_drzava,cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);
	    	  }

	    	  if(Pdv_broj_na2==0){
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  if(dali_oib_adresa==1){
	    			  cellnaslov = new Cell(new Phrase(s_oib.trim(),cour12));
	    		  }
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);
	    	  }

	    	  // poslovna jedinica
	    	  if(rs1.getInt("sifpart")!=rs1.getInt("vlapart") && dali_pm==1){
	    		  // Shown only when the delivery partner differs from the owner and dali_pm is 1:
	    		  // an empty line, a label, then the business-unit names saved in the w1_ fields.
	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);

	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase("Poslovna jedinica :",cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);

	    		  tablenaslov7 = getTableNaslov7();
	    		  tablenaslov7.setOffset(-10f);
	    		  cellnaslov = new Cell(new Phrase("",cour12));
	    		  tablenaslov7.addCell(cellnaslov);
	    		  cellnaslov = new Cell(new Phrase(w1_nazpart1.trim(),cour12));
	    		  cellnaslov.setHorizontalAlignment(0);
	    		  tablenaslov7.addCell(cellnaslov);
	    		  tablenaslov7.setAlignment(w_prozor);
	    		  document.add(tablenaslov7);

	    		  if(w1_nazpart2.trim().compareTo("")!=0){
	    			  tablenaslov7 = getTableNaslov7();
	    			  tablenaslov7.setOffset(-10f);
	    			  cellnaslov = new Cell(new Phrase("",cour12));
	    			  tablenaslov7.addCell(cellnaslov);
	    			  cellnaslov = new Cell(new Phrase(w1_nazpart2.trim(),cour12));
	    			  cellnaslov.setHorizontalAlignment(0);
	    			  tablenaslov7.addCell(cellnaslov);
	    			  tablenaslov7.setAlignment(w_prozor);
	    			  document.add(tablenaslov7);
	    		  }
	    	  }

	    	  // naslov dokumenta
	    	  Table naslov = getTableNaslov();
	    	  naslov.setOffset(20f);
	    	  // The title number is brojfak for the invoice types and brojizd for types 2 and 4,
	    	  // followed by the warehouse code, a fixed 1 and the year taken from datizd.
	    	  String p_broj = "0";
	    	  p_broj = rs1.getString("brojfak").trim();
	    	  if(w_tipizda.compareTo("2")==0) {
	    		  p_broj = rs1.getString("brojizd").trim();}
	    	  if(w_tipizda.compareTo("4")==0) {
	    		  p_broj = rs1.getString("brojizd").trim();}

	    	  // Stored before Koja_izdatnica runs, because it passes them to the FunVp lookups for
	    	  // the title and closing text.
	    	  tizdgla_sifprom=rs1.getInt("sifprom");
	    	  tizdgla_obracpp=rs1.getInt("obracpp");
	    	  w_naziv_dokumenta=Koja_izdatnica(w_tipizda);

	    	  cellnaslov = new Cell(new Phrase(w_naziv_dokumenta+" : "+p_broj+"/"+w_sifskla+"/"+1+" - "+dyear,cour_naslov_b));
	    	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	  naslov.addCell(cellnaslov);
	    	  document.add(naslov);

	    	  String w_nacotp = rs1.getString("nacotp").trim();
	    	  // The shipping method line needs both dali_nacotp 1 and a non-blank nacotp.
	    	  if(dali_nacotp==1 && w_nacotp.compareTo("")!=0){
	    		  Table tablekomentar = getTableNaslov();
	    		  tablekomentar.setOffset(10f);
	    		  cellnaslov = new Cell(new Phrase("Način otpreme : "+w_nacotp,cour12));
	    		  cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	    		  tablekomentar.addCell(cellnaslov);
	    		  document.add(tablekomentar);
	    	  }

	    	  String w_komentar = rs1.getString("komentar").trim();
	    	  if(dali_komentar==1 && w_komentar.compareTo("")!=0){
	    		  Table tablekomentar = getTableNaslov();
	    		  tablekomentar.setOffset(10f);
	    		  cellnaslov = new Cell(new Phrase(w_komentar,cour12));
	    		  cellnaslov.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
	    		  tablekomentar.addCell(cellnaslov);
	    		  // Border 15 sets all four sides, so the comment prints in a framed light grey
	    		  // box.
	    		  if(dali_komentar_sivi==1){
	    			  cellnaslov.setBorderWidth((float) 0.1);
	    			  cellnaslov.setBorder(15);
	    			  cellnaslov.setBackgroundColor(Color.lightGray);
	    		  }
	    		  document.add(tablekomentar);
	    	  }

	      }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

	      // The traccfg text w_prije is printed on every full header, not only on the first page.
	      if(w_daliprije==1){
	    	  Table prije = getTableNaslov();
	    	  Cell cellz = new Cell(new Phrase(w_prije,cour12b));
	    	  prije.addCell(cellz);
	    	  prije.setOffset(-5f);
	    	  document.add(prije);
	      }

		  // ispisi horizontalnu crtu
		  Table crta = getTableCrta();
	      Cell cellz = new Cell(new Phrase("",cour8));
	    		   crta.addCell(cellz);
		   crta.setOffset(0f);
		   document.add(crta);

		   // ovdje ispisujemo zaglavlje tabele stavki!
		   Table zagtable1 = getTableZaglavlje1();
		   zagtable1.setOffset(-8f);
		   cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));       cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
   		   cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));     cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));  cellz.setHorizontalAlignment(0);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Voucher"), cour8));         cellz.setHorizontalAlignment(0);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("JM"   ), cour8));             cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));       cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));         cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));         cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);

		   document.add(zagtable1);
           // ispisi horizontalnu crtu
		   crta = getTableCrta();
	       cellz = new Cell(new Phrase("",cour8));
	    		   crta.addCell(cellz);
		   crta.setOffset(-15f);
		   document.add(crta);

	 } catch (Exception e) {e.printStackTrace();}
	 return false;
   }

   /**
    * Footer for a single-document PDF: optional three lines of traccfg text, an optional warehouse
    * name, a small fixed credit line and the page label, whose total is written into a shared
    * template when the document closes.
    */
   private class MyPageEvents extends PdfPageEventHelper {
            PdfContentByte cb;
	    	PdfTemplate template;
	    	BaseFont bf = null;

	        public void onOpenDocument(PdfWriter writer, Document document) {
	            try {
	                bf= BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	                cb = writer.getDirectContent();
	                // The 50 by 50 template is drawn on every page but filled only once at close,
	                // so every page shows the final page count.
	                template = cb.createTemplate(50, 50);
	            } catch (DocumentException de) { }
	              catch (IOException ioe) { }
	        }

	        /**
	         * Positions are absolute points from the bottom of the page, and sredina is the
	         * horizontal centre between the margins.
	         */
	        public void onEndPage(PdfWriter writer, Document document) {

	        	float sredina = (document.left() + document.right()) / 2;
	        	cb.beginText();

                // footer na svakoj strani - ukljucuje se s w_dalizag
	            if(w_dalizag==1){
				try{

				// JTextArea serves only to split w_zag into lines: each of the first three lines
				// is cut by its start and end offsets and stripped of trailing line breaks, a
				// missing line throws and stays empty, and lines after the third are ignored.
				JTextArea w_komentar = new JTextArea(2,50);

				w_komentar.setText(w_zag);

				String w_red01 = "";
				String w_red02 = "";
				String w_red03 = "";
				try{ w_red01 = w_komentar.getText().substring(
    			   w_komentar.getLineStartOffset(0),
    		   w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");}catch(Exception e)  {}
				try{ w_red02 = w_komentar.getText().substring(
    			   w_komentar.getLineStartOffset(1),
    		   w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");}catch(Exception e)  {}
				try{ w_red03 = w_komentar.getText().substring(
    			   w_komentar.getLineStartOffset(2),
    		   w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");}catch(Exception e)  {}

				// The footer text uses the embedded Cp1250 font: a rule at 64 points, then the
				// three lines at 54, 44 and 34.
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			    cb.setFontAndSize(wtimes, 8);
			    cb.showTextAligned(Element.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________",
			    						sredina, 64, 0);
				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01),   sredina, 54, 0);
			    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02),   sredina, 44, 0);
			    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03),   sredina, 34, 0);

				} catch (Exception sqle) {
		   		System.out.println(sqle.getMessage());
		   		cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
		   		}
			    }

	            //dali se naziv skladista stampa na svakoj stranici
			   if(dali_sifskla==1){
			    // The warehouse name is printed at 18 points plus pomak_strane when dali_sifskla
			    // is 1.
			    String text1 = w_nazskla;
			    cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(Element.ALIGN_CENTER, text1, sredina, 18 + pomak_strane, 0);
			   }

				String potpis = "Acme Information Systems";
			    cb.setFontAndSize(bf, 4);
			    cb.showTextAligned(Element.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);
			    // Slijedi ispis trenutnog broja stranice
			    int pageN = writer.getPageNumber();
				String text="";
				// The label is right-aligned to x 534 and the template is placed at that same
				// point, so the total appears right after the slash.
				text="Strana   " + pageN + "  /  ";
			    cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18 + pomak_strane, 0);
			    cb.endText();
				cb.addTemplate(template, 534, 18 + pomak_strane);
			}

			// Ispisuje ukupan broj stranica
		 	public void onCloseDocument(PdfWriter writer, Document document) {
	            // At close the writer's page number is one past the last page, hence the minus
	            // one: a three-page file shows 3.
	            template.beginText();
                template.setFontAndSize(bf, 8);
	            template.showText(String.valueOf(writer.getPageNumber()-1));
	            template.endText();
	        }

	    }

   /**
    * Same footer for a range of documents, except that the page number and total stay blank
    * because the writer's page numbers run across all documents in the file.
    */
   private class MyPageEvents1 extends PdfPageEventHelper {
            PdfContentByte cb;
	    	PdfTemplate template;
	    	BaseFont bf = null;

	        public void onOpenDocument(PdfWriter writer, Document document) {
	            try {
	                bf= BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
	                cb = writer.getDirectContent();
	                template = cb.createTemplate(50, 50);
	            } catch (DocumentException de) { }
	              catch (IOException ioe) { }
	        }

	        public void onEndPage(PdfWriter writer, Document document) {

	        	float sredina = (document.left() + document.right()) / 2;
	        	cb.beginText();

                // footer na svakoj strani - ukljucuje se s w_dalizag
	            if(w_dalizag==1){
				try{

				JTextArea w_komentar = new JTextArea(2,50);

				w_komentar.setText(w_zag);

				String w_red01 = "";
				String w_red02 = "";
				String w_red03 = "";
				try{ w_red01 = w_komentar.getText().substring(
    			   w_komentar.getLineStartOffset(0),
    		   w_komentar.getLineEndOffset(0)).replaceAll("[\\r\\n]+$", "");}catch(Exception e)  {}
				try{ w_red02 = w_komentar.getText().substring(
    			   w_komentar.getLineStartOffset(1),
    		   w_komentar.getLineEndOffset(1)).replaceAll("[\\r\\n]+$", "");}catch(Exception e)  {}
				try{ w_red03 = w_komentar.getText().substring(
    			   w_komentar.getLineStartOffset(2),
    		   w_komentar.getLineEndOffset(2)).replaceAll("[\\r\\n]+$", "");}catch(Exception e)  {}

				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

			    cb.setFontAndSize(wtimes, 8);
			    cb.showTextAligned(Element.ALIGN_CENTER, "_________________________________________________________________________________________________________________________________________",
			    						sredina, 64, 0);
				cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red01),   sredina, 54, 0);
			    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red02),   sredina, 44, 0);
			    cb.showTextAligned(Element.ALIGN_CENTER, Fun.Convert(w_red03),   sredina, 34, 0);

				} catch (Exception sqle) {
		   		System.out.println(sqle.getMessage());
		   		cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(Element.ALIGN_CENTER, " greskaaaa", sredina, 34, 0);
		   		}
			    }

	            //dali se naziv skladista stampa na svakoj stranici
			   if(dali_sifskla==1){
			    String text1 = w_nazskla;
			    cb.setFontAndSize(bf, 8);
			    cb.showTextAligned(Element.ALIGN_CENTER, text1, sredina, 18 + pomak_strane, 0);
			   }

				String potpis = "Acme Information Systems";
			    cb.setFontAndSize(bf, 4);
			    cb.showTextAligned(Element.ALIGN_CENTER, potpis, sredina, 14 + pomak_strane, 0);
			    // kod vise dokumenata broj stranice se ne ispisuje
			    cb.setFontAndSize(bf, 8);
			    // A single space is printed where MyPageEvents prints the page label, keeping the
			    // same text block structure.
			    cb.showTextAligned(Element.ALIGN_RIGHT, " ", 534, 18 + pomak_strane, 0);
			    cb.endText();
				cb.addTemplate(template, 534, 18 + pomak_strane);
			}

			// ukupan broj stranica se ne ispisuje
		 	public void onCloseDocument(PdfWriter writer, Document document) {
	            template.beginText();
                template.setFontAndSize(bf, 8);
	            template.showText("");
	            template.endText();
	        }

	    }


   /**
    * Short header for later pages when w_dali_zag_nasve is 0: the title with number, year and
    * current page number, then a rule, the column headings and another rule. Its number has no
    * warehouse part, unlike the full title in PageHead.
    */
   private void PageHead1(String[] args, ResultSet rs1){
	 try {

		 // definicija fonta
	      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	      Font cour8 = new Font(wtimes, 8, Font.NORMAL);
	      Font cour_naslov_b = new Font(wtimes, 22, Font.BOLD);

	      Table  tablenaslov = getTableNaslov();
		  Cell   cellnaslov = new Cell(new Phrase(" ",cour_naslov_b));

          String ddd =  rs1.getString("datizd");
          String dyear = ddd.substring(0, 4);

          String p_broj = "0";

          p_broj = rs1.getString("brojfak").trim();


			tizdgla_sifprom=rs1.getInt("sifprom");
			tizdgla_obracpp=rs1.getInt("obracpp");

          w_naziv_dokumenta=Koja_izdatnica(w_tipizda);

	      if(w_tipizda.compareTo("2")==0) {
				p_broj = rs1.getString("brojizd").trim();}

          if(w_tipizda.compareTo("4")==0) {
				p_broj = rs1.getString("brojizd").trim();}

		  // gotovo sa brojem


		  cellnaslov = new Cell(new Phrase(Fun.Convert(w_naziv_dokumenta+" : ")+p_broj+" / "+dyear+" ( strana "+writer.getPageNumber()+") ",cour_naslov_b));
		  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		  tablenaslov.addCell(cellnaslov);
		  tablenaslov.setOffset(-4);
		  document.add(tablenaslov);

		  // ispisi horizontalnu crtu
		  Table crta = getTableCrta();
	      Cell cellz = new Cell(new Phrase("",cour8));
	    		   crta.addCell(cellz);
		   crta.setOffset(0f);
		   document.add(crta);

		   // ovdje ispisujemo zaglavlje tabele stavki!
		   Table zagtable1 = getTableZaglavlje1();
		   zagtable1.setOffset(-8f);
		   cellz = new Cell(new Phrase(Fun.Convert("RB"), cour8));       cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
   		   cellz = new Cell(new Phrase(Fun.Convert("[ifra"), cour8));     cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"), cour8));  cellz.setHorizontalAlignment(0);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Voucher"), cour8));         cellz.setHorizontalAlignment(0);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("JM"   ), cour8));             cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour8));       cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Cijena"), cour8));         cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Iznos"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Stopa"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("P D V"), cour8));          cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);
		   cellz = new Cell(new Phrase(Fun.Convert("Za napl."), cour8));         cellz.setHorizontalAlignment(2);zagtable1.addCell(cellz);

		   document.add(zagtable1);
           // ispisi horizontalnu crtu
		   crta = getTableCrta();
	       cellz = new Cell(new Phrase("",cour8));
	    		   crta.addCell(cellz);
		   crta.setOffset(-15f);
		   document.add(crta);

	 } catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Loads one partner into the shared w_ fields, then its place name and country name. Names and
	 * street are cut to 65 characters and the place to 35; a shorter value makes substring throw
	 * and the catch keeps it whole. For a missing partner placeholder texts are set, and fields
	 * not assigned in that branch keep the previous call's values.
	 */
	private boolean citaj_partnera(String sifpart){
		  try{
			   // citaj partnera
			   String sql="select * from tpartner "+
			              " where sifpart = ? "+
			              "   and poduzece= ? ";

			   PreparedStatement stmt_read=con.prepareStatement(sql);
			   stmt_read.setString(1, sifpart.trim());
			   stmt_read.setString(2, w_poduzece.trim());
			   ResultSet rs=stmt_read.executeQuery();
			   if (rs.next()){
			   		try{
			   			w_nazpart1   =  rs.getString("nazpart1").substring(0, 65);
					}catch (Exception sqle) { w_nazpart1   =  rs.getString("nazpart1");}
					try{
					    w_nazpart2   =  rs.getString("nazpart2").substring(0, 65);
				    }catch (Exception sqle) { w_nazpart2   =  rs.getString("nazpart2");}
				    try{
					    w_ulpart     =  rs.getString("ulpart").substring(0, 65);
				    }catch (Exception sqle) { w_ulpart     =  rs.getString("ulpart");}
					w_opcina     =  rs.getString("sifmje");
					w_pdv        =  rs.getString("pdvbroj").trim();
	       			w_oib        =  rs.getString("oib").trim();
					w_tipira     =  Integer.parseInt(rs.getString("tipira"));
					w_zirorac    =  rs.getString("zirorac").trim();
				    w_sifdrz     =  Fun.myGetInt(rs,"sifdrz");
				   }else {
				   		w_nazpart1="Partner ne postoji !";
				   			w_nazpart2="Partner ne postoji !";
				   			w_ulpart="Partner ne postoji !";
							w_opcina="0";
						w_oib="";
					}
				   	rs.close();
			   		stmt_read.close();

				   	   // citaj mjesto
			   		  sql="select *          from tmjesto     where sifmje  = ? order by 1";
			   		  stmt_read=con.prepareStatement(sql);
			   		  // w_opcina is the partner's sifmje, or the text 0 when the partner was
			   		  // missing.
			   		  stmt_read.setString(1, w_opcina);
			   		  rs=stmt_read.executeQuery();
			   		  if(rs.next()){
							try{w_nazmje=rs.getString(2).substring(0, 35);
						   }catch (Exception sqle) { w_nazmje=rs.getString(2);}
			   			}else { w_nazmje="Mjesto ne postoji !";}
				   		rs.close();
			   		stmt_read.close();


			   		  //citaj naziv drzave
			   		  sql="select nazdrz          from tdrzava     where sifdrz  = ?";
			   		  stmt_read=con.prepareStatement(sql);
			   		  stmt_read.setInt(1, w_sifdrz);
			   		  rs=stmt_read.executeQuery();
			   		  if(rs.next()){
							w_drzava=Fun.myGetString(rs,"nazdrz");
			   			}
				   		rs.close();
			   		stmt_read.close();
		  }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		  return true;
	}

	/**
	 * Resolves the shop w_trgovina to the name of its linked partner, cut to 35 characters.
	 */
	private boolean citaj_trgovinu(){
		  try{
			   String sql="select t1.poduzece,             t1.siftrg  ,             t1.sifpart ,             t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?   and   t2.poduzece = ?   and   t1.siftrg   = ?   and   t1.sifpart = t2.sifpart order by 1,2 ";
			   PreparedStatement stmt_read=con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, w_poduzece.trim());
			   stmt_read.setString(3, w_trgovina.trim());
			   ResultSet rs=stmt_read.executeQuery();
			   if (rs.next()){
			   		try{
			   			w_naztrg   =  rs.getString(4).substring(0, 35);
					}catch (Exception sqle) { w_naztrg   =  rs.getString(4);}
			   }else {
			   	w_naztrg="Trgovina misteriozno nestala!";}
			   	rs.close();
			   	stmt_read.close();

		  }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		  return true;
	}
	/**
	 * Takes the transaction type name from column 3 and its avans flag, with a missing avans
	 * column giving 0; for a missing type w_avans keeps its previous value.
	 */
	private boolean citaj_vrprom(String sifprom){
		  try{
			   String sql="select * from tvrprom where      poduzece = ? "+
			                   "and  sifprom  = ?";

			   PreparedStatement stmt_read=con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, sifprom.trim());
			   ResultSet rs=stmt_read.executeQuery();
			   if (rs.next()){
			   		try{
					    w_nazprom  =  rs.getString(3).substring(0, 35);
				    }catch (Exception sqle) { w_nazprom  =  rs.getString(3);}
			   		try{
						w_avans    =  rs.getInt("avans");
				    }catch (Exception sqle) { w_avans=0;}
			   }else {
			   	w_nazprom="Vrsta prometa ne postoji!";}
			   	rs.close();
			   	stmt_read.close();

		  }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		  return true;
	}

	/**
	 * Picks the document title for a type code from built-in defaults, each replaceable by a
	 * non-empty tcheck TIPIZDA_n value with a space appended. Types 2 and 4 return at once; types
	 * 1, 3, 5 and unknown codes go through FunVp.citaj_nazrac with the transaction type, and
	 * w_poslije is refreshed from the transaction-type and tax-calculation texts. It also sets
	 * pomak_jpg along the way.
	 */
	private String  Koja_izdatnica(String w_tipizda){

		Fun.MyDebug("----tip izdatnice-------"+w_tipizda);
		String s_tipizda_1 = "Račun br. ";
		String s_tipizda_2 = "Izdatnica ";
		String s_tipizda_3 = "RAČUN - DOSTAVNICA br: ";
		String s_tipizda_4 = "Izdatnica iz Mp ";
		String s_tipizda_5 = "Račun br. ";

		try{
		   String data=GetCheck(w_poduzece,"Vp03p01_6","POMAK_JPG").trim();
		   pomak_jpg =Integer.parseInt(data);
		}catch (Exception sqle) {pomak_jpg=0;};
		// Types 2 and 4 take POMAK_JPG from the Vp03p11_31S key instead, with 0 when it is absent
		// or not a number.
		if(Integer.parseInt(w_tipizda.trim())==2 || Integer.parseInt(w_tipizda.trim())==4){
			try{
			   String data=GetCheck(w_poduzece,"Vp03p11_31S","POMAK_JPG").trim();
			   pomak_jpg =Integer.parseInt(data);
			} catch (Exception sqle) {pomak_jpg=0;};
		}

        String ppp="";
		// provjeriti da li se parametriziraju tipovi racuna u tcheck
		try{
		   ppp = GetCheck(w_poduzece,"Vp03p01_6","TIPIZDA_1").trim();
		   if(ppp.compareTo("") != 0){
		   	s_tipizda_1 = ppp+" ";
		   }
		} catch (Exception e){}

		try{
		   ppp = GetCheck(w_poduzece,"Vp03p01_6","TIPIZDA_2").trim();
		   if(ppp.compareTo("") != 0){
		   	s_tipizda_2 = ppp+" ";
		   }
		} catch (Exception e){}

		try{
		   ppp = GetCheck(w_poduzece,"Vp03p01_6","TIPIZDA_3").trim();
		   if(ppp.compareTo("") != 0){
		   	s_tipizda_3 = ppp+" ";
		   }
		} catch (Exception e){}

		try{
		   ppp = GetCheck(w_poduzece,"Vp03p01_6","TIPIZDA_4").trim();
		   if(ppp.compareTo("") != 0){
		   	s_tipizda_4 = ppp+" ";
		   }
		} catch (Exception e){}

		try{
		   ppp = GetCheck(w_poduzece,"Vp03p01_6","TIPIZDA_5").trim();
		   if(ppp.compareTo("") != 0){
		   	s_tipizda_5 = ppp+" ";
		   }
		} catch (Exception e){}

		// An unrecognised code yields a fallback text that contains the code.
		String result        = "Nepoznati tip izdatnice -"+w_tipizda.trim();
		if(w_tipizda.compareTo("1")==0){
			result = new String(s_tipizda_1);
		}
		if(w_tipizda.compareTo("2")==0){
			return new String( s_tipizda_2);
		}
		if(w_tipizda.compareTo("3")==0){
			result = new String(s_tipizda_3);
		}
		if(w_tipizda.compareTo("4")==0){
			return new String(s_tipizda_4);
		}
		if(w_tipizda.compareTo("5")==0){
			result = new String(s_tipizda_5);
		}

		result=FunVp.citaj_nazrac(con,Integer.parseInt(w_poduzece),tizdgla_sifprom,result,w_tipizda);
		w_poslije=FunVp.citaj_tvrprom_txt(con,Integer.parseInt(w_poduzece),tizdgla_sifprom,w_poslije);
		w_poslije=FunVp.citaj_obracpp_txt(con,Integer.parseInt(w_poduzece),tizdgla_obracpp,w_poslije);

		return result;

	}

	/**
	 * Sets w_nazskla, which the footer prints when dali_sifskla is 1; returns false with a
	 * placeholder when the warehouse is missing.
	 */
	private boolean citaj_skladiste(String w_sifskla){
			   try{
				   String sql="select sifskla, "+
				                  "        nazskla   "+
				                  " from tskladis  "+
				                  " where poduzece = ? "+

				   				  " and   sifskla   = ? "+
				   				  " order by 1,2";

				   PreparedStatement stmt_read=con.prepareStatement(sql);
				   stmt_read.setString(1, w_poduzece.trim());
				   stmt_read.setString(2, w_sifskla.trim());
				   ResultSet rs=stmt_read.executeQuery();
				   if (rs.next()){
				   		w_nazskla =  rs.getString("nazskla").trim();
						rs.close();
				   		stmt_read.close();
				   		return true;
					}else {
				    	w_nazskla=" Skaldiste nestalooooo ";
						return false;
					}
			   }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return true;}
	}

	/**
	 * Returns the place name of the partner whose code equals the given warehouse code, through a
	 * left join on tmjesto; the result stays empty when there is no such partner or the query
	 * fails.
	 */
	private String citaj_mjesto_skladista(String w_sifskla){
			   String result = "";
			   try{
				   String sql="select t1.sifmje,         "+
	                   "       t2.nazmje   "+
	                   "from tpartner t1     "+
	                   "left join tmjesto t2 on t1.sifmje = t2.sifmje  "+
	                   "where poduzece = ? "+

				   	   " and   sifpart   = ? "+
				   	   " order by 1,2";

				   PreparedStatement stmt_read=con.prepareStatement(sql);
				   stmt_read.setString(1, w_poduzece.trim());
				   stmt_read.setString(2, w_sifskla.trim());
				   ResultSet rs=stmt_read.executeQuery();
				   if (rs.next()){
				   		result = Fun.myGetString(rs,"nazmje");
 				   }
				  	rs.close();
				   	stmt_read.close();
			   }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
			   return result;
	}

	/**
	 * Sets w_nazobracpp to the name of the tax-calculation code, or to a placeholder when the code
	 * is missing.
	 */
	private boolean citaj_obracpp(String w_obracpp){
		  try{
			   String sql="select sifobrac,"+
			              "         nazobrac   "+

			              " from tobracpp  where poduzece = ? "+
			              "   and sifobrac = ? order by 1,2";

			   PreparedStatement stmt_read=con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, w_obracpp.trim());
			   ResultSet rs1=stmt_read.executeQuery();
			   if (rs1.next()){
				   	w_nazobracpp =  rs1.getString("nazobrac");
			   	}else {w_nazobracpp="Tip obracuna poreza misteriozno nestao !! ";}
			   	rs1.close();
			   	stmt_read.close();
			  }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		  return true;
	}

	// ************ Citaj podatke iz tcheck **********************
	private String GetCheck(String pod, String prog, String id){
		String val="";
		try{
		String sql=" select * from tcheck  "+
		           " where poduzece = ? "+
        		   "   and program  = ?"+"   and id  = ?";

		PreparedStatement stmt_read1=con.prepareStatement(sql);
		stmt_read1.setString(1, pod.trim());
		stmt_read1.setString(2, prog.trim());
		stmt_read1.setString(3, id.trim());
		ResultSet rs1=stmt_read1.executeQuery();
		if (rs1.next()){
			val=rs1.getString("sifra");
	    }
	    rs1.close();
		stmt_read1.close();
		}catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

		return val;
	}

    // citanje iz tchk
    private boolean read_chk (){
 		 // Flags are assigned by row position, not by key: rows for Vp03p01_6 are ordered by their
 		 // first three columns, the fifth column of row 1 sets tip_racuna_1, row 6 Pdv_broj_na2
 		 // and row 18 dali_oib_adresa. Inserting or deleting a row shifts every later flag,
 		 // missing rows leave defaults, and a non-numeric value stops reading at that flag.
 		 try{
			//tchk
	        String sql=" select * from tchk "+
 			           " where  poduzece     = ? "+
	                   " and program  = 'Vp03p01_6' "+
                       " order by 1,2,3 ";

		   PreparedStatement stmt_read=con.prepareStatement(sql);
		   stmt_read.setString(1, w_poduzece.trim());
		   ResultSet rs=stmt_read.executeQuery();
			if (rs.next()){tip_racuna_1 =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){tip_racuna_2 =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){tip_racuna_3 =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){tip_racuna_4 =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){tip_racuna_5 =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){Pdv_broj_na2    =   Integer.parseInt(rs.getString(5));}
	        if (rs.next()){dali_ziro       =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_kolicina_0 =   Integer.parseInt(rs.getString(5));}
		    if (rs.next()){dali_komentar   =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_rabat      =   Integer.parseInt(rs.getString(5));}
		    if (rs.next()){dali_pm         =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_sifartc    =   Integer.parseInt(rs.getString(5));}
        	if (rs.next()){w_desni_prozor  =   Integer.parseInt(rs.getString(5));}
        	if (rs.next()){dali_sifskla    =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_komentar_sivi   =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_nacotp          =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_skrati_izdat    =   Integer.parseInt(rs.getString(5));}
			if (rs.next()){dali_oib_adresa      =   Integer.parseInt(rs.getString(5));}

			rs.close();
			stmt_read.close();
    	 }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		return true;
    }


    /**
     * Replaces tractxt_potpis with the vrijednost of row 1 for program Vp03p01_32.potpis when it
     * exists; otherwise the default line stays.
     */
    private boolean citaj_potpis(){
		  try{
			   String sql= "select  poduzece,   program ,   redni   ,   opis    ,   brredova,   vrijednost" +
						   " from tkomentar " +
			               " where      poduzece = ? " +
			               " and program  = 'Vp03p01_32.potpis'" +
						   " and redni    =  1"
				;

			   Fun.MyDebug("-----"+sql);
			   PreparedStatement stmt_read=con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   ResultSet rs=stmt_read.executeQuery();
			   if (rs.next()){

					tractxt_potpis =  Fun.myGetString(rs,"vrijednost");
			   }
			   rs.close();
			   stmt_read.close();
		  }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		  return true;
	}


   /**
    * Replaces the ini logo settings with the tlogo row for company and warehouse, resolving the
    * file name under resources/; without a row the ini values stay, including N/A for absent keys.
    */
   private boolean citaj_logo(){
		  try{
			   String sql="select *    from tlogo  where poduzece = ? "+
			              " and   oj       = ? ";

			   PreparedStatement stmt_read=con.prepareStatement(sql);
			   stmt_read.setString(1, w_poduzece.trim());
			   stmt_read.setString(2, w_skladiste.trim());
			   ResultSet rs=stmt_read.executeQuery();
			   if (rs.next()){
					logoFile   = "resources/"+rs.getString("filelong").trim();
					logoX      = rs.getString("logoxl").trim();
					logoY      = rs.getString("logoyl").trim();
					logoposX   = rs.getString("logoposxl").trim();
					logoposY   = rs.getString("logoposyl").trim();
					logoOfset   = rs.getString("logoofsetl").trim();
					pomak_adr   = Fun.myGetInt(rs,"pomak_adr");
					pomak_adr   = -20;

				}
				rs.close();
			  	stmt_read.close();
		  }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		  return true;
	}

   // popuni tablicu poreza s nulama
 		 private Object[][] getPorezi() {
		     // Rows 0 to 29 hold the rate, a label such as PDV 25%, base, tax and a spare zero;
		     // row 30 stays null and the summary loop in Report1 never reads it.
		     final Object[][] results = new Object[31][5];
		     try{
		     i=0;
		     while (i<30) {
    	         results[i][0] = new Integer(i);
		     	 results[i][1] = " PDV "+i+"%";
				 results[i][2] = new Double(0);
				 results[i][3] = new Double(0);
				 results[i][4] = new Double(0);
				 i=i+1;
				}
		     return results;
		     }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
		     return results;
		 }

		 //Naziv placanja
		 public String citaj_nazplac(String poduzece,int sifplac ){
		 		 try{
 		 		 Connection con=IniXml.getConnection();
 		 		 String rezult ="";
		  		     String sql="select            nazplac, oznfis    from  tvrplac       where        poduzece  = ? "+
		  		  		  					      " and sifplac = ?";

 	   		 PreparedStatement stmt_read=con.prepareStatement(sql);
 	   		 stmt_read.setString(1, poduzece.trim());
 	   		 stmt_read.setInt(2, sifplac);
 	   		 ResultSet rs=stmt_read.executeQuery();
 	   		 if (rs.next()){
 	   		 	rezult ="("+ Fun.myGetString(rs,"oznfis").trim()+") "+Fun.myGetString(rs,"nazplac").trim();
	   		 }
	   		 rs.close();
 	   		 stmt_read.close();
 	   		 return rezult;
 	   		 }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return "";}
		 }

		 //Naziv operatera
		 public static String citaj_oper(String poduzece, String oper ){
		 		 try{
 		 		 Connection con=IniXml.getConnection();
 		 		 String rezult ="";
		  		 String sql="select            kor_ime ,ime , oib   from tauthor   where        poduzece  = ? "+
		  		  		  	" and  kor_ime = ?";

 	   		 PreparedStatement stmt_read=con.prepareStatement(sql);
 	   		 stmt_read.setString(1, poduzece.trim());
 	   		 stmt_read.setString(2, oper);
 	   		 ResultSet rs=stmt_read.executeQuery();
 	   		 if (rs.next()){
 	   		 	rezult=Fun.myGetString(rs,"ime").trim();
	   		 }
 	   		 rs.close();
	   		 stmt_read.close();
 	   		 return rezult;
 	   		 }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());return "";}
		 }

		 /**
		  * Draws the signature image of the operator passed as argument 6, taken from tauthor,
		  * beneath the page content so text stays on top; without a tauthor row nothing is drawn.
		  * Defaults are x 50, width 100 and height 50, each replaceable by tcheck POTPIS_X,
		  * POTPIS_Y, POTPIS_A and POTPIS_B. The final y is y plus the table bottom plus b minus
		  * 25: POTPIS_Y -200, bottom 300 and b 40 give 115.
		  */
		 private void potpis_oper(String[] args, float kraj_podataka) {
		 	try{
                PdfContentByte cb = writer.getDirectContentUnder();

                // definicija slike
         		String logoFile ="";
         		float x=50f;
         		float y=kraj_podataka;
         		float a=100f;
         		float b=50f;


         		 try{
        		 		 String sql="select            kor_ime ,ime , oib, filepotpis   from tauthor   where        poduzece  = ? "+
        		  		  " and  kor_ime = ?";

        		 		 PreparedStatement stmt_read=con.prepareStatement(sql);
        		 		 stmt_read.setString(1, w_poduzece.trim());
        		 		 stmt_read.setString(2, w_operater);
        		 		 ResultSet rs=stmt_read.executeQuery();
        		 		 if (rs.next()){
        		 		 logoFile    = "resources/"+Fun.myGetString(rs,"filepotpis").trim();
        		 		 }else{return;}
        		 		 rs.close();
        		 		 stmt_read.close();
        		 		 }catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

     		// dohvati parametre potpisa
 			try{
 			   String data=GetCheck(w_poduzece,"Vp03p01_6","POTPIS_X").trim();
 			   x =Float.parseFloat(data);
 		    }catch (Exception sqle) {pomak_strane=0;}

 		    try{
 			   String data=GetCheck(w_poduzece,"Vp03p01_6","POTPIS_Y").trim();
 			   y =Float.parseFloat(data);
 		    }catch (Exception sqle) {pomak_strane=0;}

 		   try{
 			   String data=GetCheck(w_poduzece,"Vp03p01_6","POTPIS_A").trim();
 			   a =Float.parseFloat(data);
 		    }catch (Exception sqle) {pomak_strane=0;}

 		   try{
 			   String data=GetCheck(w_poduzece,"Vp03p01_6","POTPIS_B").trim();
 			   b =Float.parseFloat(data);
 		    }catch (Exception sqle) {pomak_strane=0;}


         		Image jpeg = Image.getInstance(logoFile);
         		y=y+kraj_podataka+b-25;
         		jpeg.scaleToFit(a,b);
		        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		 	}catch (Exception e) {e.printStackTrace();}

			return;
		 }

		 /**
		  * Draws the stamp from the p-columns of the tlogo row beneath the content, with the same
		  * y formula as potpis_oper; no tlogo row means no stamp. It writes the class field
		  * logoOfset, while F_logoOfset keeps the value parsed in the constructor, and if one size
		  * fails to parse, that value and the ones after it keep their defaults.
		  */
		 private void pecat(String[] args, float kraj_podataka){
		 	try{
                PdfContentByte cb = writer.getDirectContentUnder();

                // definicija slike
         		String logoFile  = "";
         		String logoX     = "";
         		String logoY     = "";
         		String logoposX  = "";
		 		String logoposY  = "";

         		float x=50f;
         		float y=kraj_podataka;
         		float a=100f;
         		float b=50f;


         		 try{
         				String sql="select *    from tlogo  where poduzece = ? "+
			                       " and   oj       = ? ";

			            PreparedStatement stmt_read=con.prepareStatement(sql);
			            stmt_read.setString(1, w_poduzece.trim());
			            stmt_read.setString(2, w_skladiste.trim());
			            ResultSet rs=stmt_read.executeQuery();
			            if (rs.next()){
					          logoFile   = "resources/"+rs.getString("filepecat").trim();
					          logoX      = rs.getString("logoxp").trim();
					          logoY      = rs.getString("logoyp").trim();
					          logoposX   = rs.getString("logoposxp").trim();
					          logoposY   = rs.getString("logoposyp").trim();
					          logoOfset  = rs.getString("logoofsetp").trim();

          		 		 }else{
							rs.close();
				    		stmt_read.close();

							return;
					    }

          		 		 rs.close();
          		 		 stmt_read.close();
        		}catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

 		   // definicija osobina pecata
 		   try{
 		   	  a =Float.parseFloat(logoX);
 		      b =Float.parseFloat(logoY);
 			  x =Float.parseFloat(logoposX);
 		      y =Float.parseFloat(logoposY);
 		   }catch(Exception e)  {e.printStackTrace();}

         		Image jpeg = Image.getInstance(logoFile);
         		y=y+kraj_podataka+b-25;
         		jpeg.scaleToFit(a,b);
		        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
		 	}catch (Exception e) {e.printStackTrace();}

			return;
		 }


	/**
	 * All work happens inside the constructor; main only creates the object and reports exceptions
	 * thrown from it.
	 */
	public static void main(String[] args) {
		 try{

		 	Vp03p11_31 m = new Vp03p11_31(args);

			try{
		 	m.wait(100);
		 	}catch(Exception e) {};


		}catch( Exception e) {
		  e.printStackTrace();
		  System.out.println("Error in main");
		}
	}

}
