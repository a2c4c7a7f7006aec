/*
 * Builds a PDF of supplier account cards: the entries of each account and partner for a date
 * range, with partner and account totals and balances. The constructor reads settings through
 * IniXml and seventeen positional arguments, then checks them. It then opens the JDBC connection,
 * creates a temporary PDF file, reads the logo settings, opens the document and calls Report0.
 * Report0 walks the rows, which are sorted by account and then partner. It prints page and partner
 * headers lazily through the hdpage and hdpart flags, and prints totals through UkupnoPartner and
 * UkupnoKonto whenever a group changes. Every print method shares document, writer and con, so the
 * connection must exist before citaj_logo and the document must be open before Report0 runs.
 */
package hr.obradex.sd.sd06p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Konto kartice dobavljaca - ispis u PDF.
 */

public class Sd06p02_1 
{
   /**
    * Created in the constructor and shared by every print method; each one adds its own small
    * tables to it.
    */
   Document document = null;
   /**
    * Bound to document before it is opened; its fitsPage checks decide where page breaks go, and
    * PageHead uses its direct content to draw the logo.
    */
   PdfWriter writer;

   String    databaseDirectory = "";
		   
   /**
    * Starts as pdfDirectory + naziv_liste + ".pdf" with no separator added, so pdfDirectory has to
    * end with one; the constructor normally replaces it with the canonical path of a temporary
    * file.
    */
   String     sNameOfPdf         = "";					// Naziv PDF datoteke sa kojom te radi
   String     acrobatpath        = "";					// putem koji pozivas adobe acrobat ako zelis da ti cita pdf
   String     pdfDirectory       = "";					// putanja - subdirektorij gdje ces dobiti pdf
   String     dbDriver           = "";
   String     dbUrl              = "";
   String     dbUser             = "";
   String     dbPassword         = "";
   
   String     logoFile = "";
   String     logoX    = "";
   String     logoY    = "";
   String     logoposX = "";
   String     logoposY = "";
   String     logoposXr = "";
   String     logoposYr = "";
   String     logoOfset = "";
   String     fontpath   = "";
   String     fontpathb   = "";
   /**
    * Parsed from logoOfset after citaj_logo has had its chance to override it, with 0 when the
    * text is not a number (for example the INI default "N/A"); PageHead uses it as the offset of
    * the title table.
    */
   float      F_logoOfset  = (float) 0.0;
   
   Connection con;                               // JDBC konekcija

   /**
    * Prefix of the temporary PDF file name.
    */
   String naziv_liste = "Kontokartica_";

   /**
    * Raw command-line arguments kept as text; the ones that end up in SQL are checked by
    * provjeriArg before any query runs.
    */
   String w_poduzece = "0";
   String w_nivo = "0";
   String w_skladiste = "0";
   String w_trgovina = "0";
   String w_godina = "0";
   String w_status = "0";
   String w_operater = "0";
   String w_datumod = "";
   String w_datumdo = "";
   String w_sort= "";
   String w_konta= "";
   String w_partneri= "";
   String w_filter= "";
   String w_novastr= "";

   String w_odkonta = "";
   String w_dokonta = "";
   String w_odpartnera = "";
   String w_dopartnera = "";
   
   /**
    * Parsed from w_datumod and w_datumdo with dateFormat; they are bound as query parameters and
    * printed in the page title.
    */
   Date wd_datumod ;
   Date wd_datumdo ;

   /**
    * True once the page header has been printed for the current page; setting it to false makes
    * the next detail row print PageHead first.
    */
   boolean hdpage = false;
   /**
    * True once the partner header has been printed for the current partner group; it is cleared at
    * every group change.
    */
   boolean hdpart = false;
   
   /**
    * stdateFormat formats dates in the output, while dateFormat parses the date arguments and can
    * be overridden by the INI key dateFormat.
    */
   String stdateFormat = "dd.MM.yyyy";
   String dateFormat = "dd/MM/yyyy";
   

//	 Konstruktor

   public Sd06p02_1(String[] args) throws BMException
   {
	  /*
		   Citaj INI i postavi sve potrebne varijable.
	   */
		try
		{
			// A failure to load the settings is only printed; every get below then falls back to
			// its default, for example "N/A" for dbUrl.
			IniXml.IniXml ();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		this.databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser               = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat			 	  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		// This name is only kept if createTempFile below fails.
		this.sNameOfPdf = this.pdfDirectory + this.naziv_liste +".pdf";
		
		/*======s argumenti =======*/
		this.w_poduzece         = args[ 0];
		// Arguments are positional, indexes 0 to 16, so fewer than seventeen raise
		// ArrayIndexOutOfBoundsException, which is not a BMException and ends up in main's catch.
		this.w_nivo             = args[ 1];
		this.w_skladiste            = args[ 2];
		this.w_trgovina            = args[ 3];
		this.w_godina              = args[ 4];
		this.w_status            = args[ 5];
		this.w_operater            = args[ 6];
      
		this.w_datumod              = args[ 7];
		this.w_datumdo              = args[ 8];
		this.w_sort              = args[ 9];
		this.w_konta              = args[ 10];
		this.w_partneri              = args[ 11];
		this.w_novastr              = args[ 12];
		
		this.w_odkonta              = args[ 13];
		this.w_dokonta              = args[ 14];
		this.w_odpartnera              = args[ 15];
		this.w_dopartnera              = args[ 16];

		// Only the values pasted into SQL text are checked. Ids must be integers ("-12" passes,
		// "12a" fails). Lists allow digits, commas, spaces and dashes and may be empty. Range
		// bounds may be empty. The sort text needs at least one word character, dot, comma or
		// space, so an empty w_sort is rejected.
		provjeriArg(this.w_poduzece, "-?\\d+");
		provjeriArg(this.w_godina, "-?\\d+");
		provjeriArg(this.w_trgovina, "-?\\d+");
		provjeriArg(this.w_konta, "[\\d,\\s-]*");
		provjeriArg(this.w_partneri, "[\\d,\\s-]*");
		provjeriArg(this.w_odkonta, "-?\\d*");
		provjeriArg(this.w_dokonta, "-?\\d*");
		provjeriArg(this.w_odpartnera, "-?\\d*");
		provjeriArg(this.w_dopartnera, "-?\\d*");
		provjeriArg(this.w_sort, "[\\w.,\\s]+");
	  
		// SimpleDateFormat is lenient by default, so with "dd/MM/yyyy" the text "31/02/2024" is
		// accepted and rolls over into March instead of failing.
		SimpleDateFormat df = new SimpleDateFormat(this.dateFormat);
		try
		{
			this.wd_datumod = df.parse(this.w_datumod );
		}
		catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi po~etni datum"));
		}

		try
		{
			this.wd_datumdo = df.parse(this.w_datumdo );
		}
		catch (Exception ep)
		{
			throw new BMException(Fun.Convert("Unesi krajnji datum"));
		}

		// after() is strict, so equal start and end dates are allowed and give a one-day report.
		if (this.wd_datumod.after(this.wd_datumdo))
		{
			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		}

		File pdffile3;
		File pdffile1 ;
		
		pdffile3  = new File(this.pdfDirectory  );
		pdffile1  = new File(this.naziv_liste );
		
		try
		{
			// createTempFile puts a generated part between the prefix and ".pdf" inside
			// pdfDirectory, so two runs never write the same file.
			pdffile1 = File.createTempFile(this.naziv_liste , ".pdf", pdffile3);
			this.sNameOfPdf = pdffile1.getCanonicalPath();
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		/*
		====== Sprovedi connection na bazu ===============
		*/
		try 
		{
			String databaseDriverName = this.dbDriver;
			// A driver or connection failure is rethrown as BMException, which ends the
			// constructor before any PDF file is opened.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(dbUrl, this.dbUser, this.dbPassword);
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

		/*================ Logo korisnika - iz postavki korisnika */
		
		this.logoFile = IniXml.opcije.get("logoFile", "N/A");
		// These INI values are only defaults; citaj_logo overwrites the size, position, file and
		// offset when tlogo has a row for this company and unit.
		this.logoX    = IniXml.opcije.get("logoX", "N/A");
		this.logoY    = IniXml.opcije.get("logoY", "N/A");
      
		this.logoposX = IniXml.opcije.get("logoposX", "N/A");
		this.logoposY = IniXml.opcije.get("logoposY", "N/A");

		this.logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		this.logoposYr = IniXml.opcije.get("logoposYr", "N/A");
      
		this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		this.fontpath = IniXml.opcije.get("fontpath", "N/A");
		this.fontpathb = IniXml.opcije.get("fontpathb", "N/A");
      
		/*
		 * ===== Otvori file, kreiraj dokument, ispisi izvjestaj i
		 * otvori dobiveni pdf.
		 */
      try 
      {
    	 // Must run after the connection is open and before the first PageHead, which reads the
    	 // logo fields.
    	 this.citaj_logo();
    	 try {
    	   F_logoOfset = Float.parseFloat(this.logoOfset);
    	 } catch (NumberFormatException e3) {
    	   F_logoOfset = 0f;
    	 }
    	 
	     // A4 page with 26-point left and right margins and 25-point top and bottom margins.
	     document = new Document(PageSize.A4, 26, 26, 25, 25);
	
	     // The writer and page events are attached before open(), so they also apply to the first
	     // page.
	     writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));
	     Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	     writer.setPageEvent(events);
	     document.addAuthor("Primjer Software");
	     document.addCreator("Sd.java ver. 1.00");
	     document.addSubject("Listanje konto kartica");
	     document.open();
	     // If Report0 throws, the close calls and Fun.run below are skipped and the exception
	     // reaches the BMException catch at the end of the constructor.
	     this.Report0();
	     document.close();
	     try
	     {
	    	 this.con.close();
	     } 
	     catch (Exception sqle) 
	     {
	    	 sqle.printStackTrace();
	    	 System.out.println(sqle.getMessage());
	     }

	     String [] ppp = { this.sNameOfPdf };
	     // Reached only after document.close(), so the file passed on is complete.
	     Fun.run(ppp);
	
      }
      catch (BMException ep)
      {
          // A BMException is passed on with its message only; any other exception is printed and
          // the constructor returns normally.
          throw new BMException( ep.getMessage());
      }
      catch (Exception e) 
      {
	     e.printStackTrace();
      } 
   }
   
   private void Report0() throws BMException
   {
	   // ========== deklaracija varijabli
	   long veza = 0;
       int si = 0;
	   long temelj = 0;
       Date datumk = null;
       Date datumd = null;
       String opis = "";
       int oznaka = 0;
       double iznos = 0;
       int dev = 0;
       double iznosd = 0;
       int os = 0;
   	   long sifpart = 0;
   	   String nazpart1 = "";
   	   String nazpart2 = "";
   	   String ulpart = "";
   	   String nazmje = "";
   	   long konto = 0;
   	   String nazivk = "";

   	   // Key of the group being printed; 0 means no group has started yet, which is why 0 is
   	   // tested before printing totals.
   	   long o_sifpart = 0;
   	   long o_konto = 0;
   	   
   	   // wp_ holds partner totals, wk_ account totals and wu_ totals over the whole run; the d
   	   // suffix marks sums of the foreign amount iznosd.
   	   double wp_dug = 0;
   	   double wp_pot = 0;
   	   double wk_dug = 0;
   	   double wk_pot = 0;
   	   double wu_dug = 0;
   	   double wu_pot = 0;
   	   double wp_dugd = 0;
   	   double wp_potd = 0;
   	   double wk_dugd = 0;
   	   double wk_potd = 0;
   	   double wu_dugd = 0;
   	   double wu_potd = 0;
   	   
	try {

	      // The regular font comes from fontpath with Cp1250 encoding and the embed flag set.
	      BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

	      Font times8 = new Font(wtimes,8,  Font.NORMAL);

	      // Two decimals with grouping, using the default locale's symbols; in an English locale
	      // 1234.5 prints as 1,234.50.
	      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); // Formatiranje iznosa
	      String strsql = "";
	      // The left joins keep entries that have no partner, account or place row, whose names
	      // then come back null. Company, year and unit are pasted in as text, while the two dates
	      // are bound as parameters 1 and 2.
	      strsql =     
	       "select t1.*,"+
	       "        t2.nazpart1,"+
	       "        t2.nazpart2,"+
	       "        t2.ulpart,"+
	       "        t2.kontakt,"+
	       "        t3.nazivk,"+
	       "        t4.nazmje"+
	       "      from tdobav t1"+
	       "        left join tpartner t2 on "+
	       "             t2.poduzece  = t1.poduzece and"+
	       "             t2.sifpart   = t1.sifpart "+
	       "             left join tkonto t3 on  "+
	       "               t3.poduzece  = t1.poduzece and"+
	       "             t3.konto     = t1.konto "+
	       "	       left join tmjesto t4 on  "+
	       "                t4.sifmje  = t2.sifmje "+
	       "   where t1.poduzece = "+this.w_poduzece+
	       "   and t1.godina   = "+this.w_godina+
	       "   and t1.oj       = "+this.w_trgovina+
	       "   and t1.datumk between ? and ? ";
      
      // An explicit account list overrides the range. Each range bound is added on its own, so
      // odkonta "2200" with an empty dokonta gives only konto >= 2200. Partners follow the same
      // rule below.
      if(this.w_konta.compareTo("") != 0 )
      {
    	  strsql += " and t1.konto in ("+this.w_konta+")";
      }
      else
      {
          if(this.w_odkonta.compareTo("" ) != 0)
          {
              strsql += " and t1.konto >= "+w_odkonta;
          }

          if(this.w_dokonta.compareTo("" ) != 0)
          {
              strsql += " and t1.konto <= "+w_dokonta;
          }
      }
      
      if(this.w_partneri.compareTo("") != 0 )
      {
    	  strsql += " and t1.sifpart in ("+this.w_partneri+")";
      }
      else
      {
          if(this.w_odpartnera.compareTo("" ) != 0)
          {
              strsql += " and t1.sifpart >= "+w_odpartnera;
          }

          if(this.w_dopartnera.compareTo("" ) != 0)
          {
              strsql += " and t1.sifpart <= "+w_dopartnera;
          }
      }
      
      // The group-break logic in the loop relies on rows arriving ordered by konto and then
      // sifpart; w_sort only orders entries within one partner.
      strsql += " order by t1.konto, t1.sifpart, "+this.w_sort;

	      // A scroll-insensitive result set is needed so beforeFirst can rewind after the
	      // emptiness probe below.
	      PreparedStatement   stmt   = con.prepareStatement(strsql,  ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY   );
	      stmt.setDate(1, new java.sql.Date(wd_datumod.getTime()));
	      stmt.setDate(2, new java.sql.Date(wd_datumdo.getTime()));
	      ResultSet rs = stmt.executeQuery();

	      // Probes for a first row so that an empty result is reported as a BMException instead of
	      // an empty PDF.
	      if ( rs.next() == false )
	      {
	    	 throw   new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));

	      } 
	      else
	      {
	    	  rs.beforeFirst() ;
	      }

	      Cell cell = null;
	      Table datatable =  null;
	      
	      while (rs.next()) 
	      {
		      konto = Fun.myGetLong( rs, "konto" );
		      sifpart = Fun.myGetLong( rs, "sifpart" );

		      // A group ends when the account or the partner changes. For rows keyed (2200,5),
		      // (2200,5), (2200,7), (2210,7), the third row closes partner 5 only, and the fourth
		      // closes partner 7 and account 2200.
		      if(konto != o_konto || sifpart != o_sifpart )
		      {
		    	  
			      if(o_sifpart != 0 )
			      {
		  	          // With a null table, UkupnoPartner builds and places its own table. nazivk
		  	          // still holds the previous group's account name, because it is only reread
		  	          // below.
		  	          UkupnoPartner( null, wp_dug,  wp_pot, wp_dugd, wp_potd, o_konto, nazivk );
				      
		  	          wp_potd = 0;
	  	              wp_dugd = 0;
	  	              wp_pot = 0;
	  	              wp_dug = 0;
	  	              
			      }
			      
			      // On an account change, UkupnoKonto(null, ...) also starts a new page, and
			      // clearing hdpage makes the next row print the header for the new account. A
			      // partner change within the same account, or the very first row, lands in the
			      // else branch, which breaks the page only when w_novastr is "1".
			      if(o_konto != konto && o_konto != 0)
			      {
		  	          UkupnoKonto( null, wk_dug,  wk_pot, wk_dugd, wk_potd, o_konto, nazivk );

				      wk_potd = 0;
	  	              wk_dugd = 0;
	  	              wk_pot = 0;
	  	              wk_dug = 0;
	  	              this.hdpage = false;
	  	              
			      }
			      else
			      {
			    	  if(w_novastr.compareTo("1") == 0  )
			    	  {
			    		  document.newPage();
			    		  this.hdpage = false;
			    	  }
			      }

			      
			      // Partner and account names are read once per group, and clearing hdpart makes
			      // the next row print PartHead.
			      nazpart1 = Fun.myGetString( rs, "nazpart1" );
			      nazpart2 = Fun.myGetString( rs, "nazpart2" );
			      ulpart = Fun.myGetString( rs, "ulpart" );
			      nazmje = Fun.myGetString( rs, "nazmje" );
			      nazivk = Fun.myGetString( rs, "nazivk" );
			      this.hdpart = false;
			      o_sifpart = sifpart;
			      o_konto = konto;
		      }
		      
		      /*	Stupci: Veza, SI, Temelj, datum knjizenja, datum dospijeca,
		       	opis, duguje/potrazuje, Dev, duguje/potrazuje devizno, Os
		      */

		      veza = Fun.myGetLong( rs, "veza" );
		      si = Fun.myGetInt( rs, "si" );
		      temelj = Fun.myGetLong( rs, "temelj" );
		      datumk = Fun.myGetDate( rs, "datumk" );
		      datumd = Fun.myGetDate( rs, "datumd" );
		      opis = Fun.myGetString( rs, "opis" );
		      oznaka = Fun.myGetInt( rs, "oznaka" );
		      iznos = Fun.myGetDouble( rs, "iznos" );
		      dev = Fun.myGetInt( rs, "dev" );
		      iznosd = Fun.myGetDouble( rs, "iznosd" );
		      os = Fun.myGetInt( rs, "os" );

		      if(! this.hdpage )
		      {
		    	 // o_konto already equals konto here, because it was updated when the group
		    	 // changed.
		    	 this.PageHead( o_konto, nazivk ); // stampaj zaglavlje stranice =============
		      }
		      
		      if(! this.hdpart )
		      {
			      this.PartHead( o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, nazmje ); // stampaj header za novi partner =============
		      }

		    	 // Every detail row is its own 12-column table, so page fitting is decided one row
		    	 // at a time.
		    	 datatable =  this.getTable();
		    	 

		      
		      cell = new Cell( new Phrase( veza+"", times8 ) );
		         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		         datatable.addCell( cell );
		         
		      cell = new Cell( new Phrase( si+"", times8 ) );
		         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		         datatable.addCell( cell );
		         
		      cell = new Cell( new Phrase( temelj+"", times8 ) );
		         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		         datatable.addCell( cell );
		         
		      cell = new Cell( new Phrase( Fun.FormatDate(datumk, stdateFormat), times8 ) );
		         cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
		         datatable.addCell( cell );

		      cell = new Cell( new Phrase( Fun.FormatDate(datumd, stdateFormat), times8 ) );
		         cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
		         datatable.addCell( cell );

		      cell = new Cell( new Phrase( opis.trim(), times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		      datatable.addCell( cell );

		    // An oznaka of 1 puts the amount in the Duguje column and adds it to the debit totals;
		    // any other value counts as Potražuje. For example, oznaka 2 with iznos 100 fills the
		    // second column and adds 100 to wp_pot, wk_pot and wu_pot.
		    if(oznaka == 1)
		    {
			      cell = new Cell( new Phrase( fiznos.format( iznos ), times8 ) );
			      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			      datatable.addCell( cell );
		
			      cell = new Cell( new Phrase( "", times8 ) );
			      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			      datatable.addCell( cell );
      
		    	wp_dug += iznos;
		    	wk_dug += iznos;
		    	wu_dug += iznos;
		    }
		    else
		    {
			      cell = new Cell( new Phrase( "", times8 ) );
			      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			      datatable.addCell( cell );
			      
			      cell = new Cell( new Phrase( fiznos.format( iznos ), times8 ) );
			      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
			      datatable.addCell( cell );

			      wp_pot += iznos;
			      wk_pot += iznos;
			      wu_pot += iznos;
			      
		    }

		      cell = new Cell( new Phrase( dev+"", times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		      datatable.addCell( cell );
		      
			    // The foreign amount iznosd is split by the same oznaka, so its two columns always
			    // mirror the domestic ones.
			    if(oznaka == 1)
			    {
				      cell = new Cell( new Phrase( fiznos.format( iznosd ), times8 ) );
				      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				      datatable.addCell( cell );
			
				      cell = new Cell( new Phrase( "", times8 ) );
				      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				      datatable.addCell( cell );
		      
			    	wp_dugd += iznosd;
			    	wk_dugd += iznosd;
			    	wu_dugd += iznosd;
			    }
			    else
			    {
				      cell = new Cell( new Phrase( "", times8 ) );
				      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				      datatable.addCell( cell );
				      
				      cell = new Cell( new Phrase( fiznos.format( iznosd ), times8 ) );
				      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
				      datatable.addCell( cell );

				      wp_potd += iznosd;
				      wk_potd += iznosd;
				      wu_potd += iznosd;
			      
			    }

		      cell = new Cell( new Phrase( os+"", times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		      datatable.addCell( cell );
		      
		      // If the row would not fit while keeping 26 units free, a new page is started and
		      // the page header is repeated; the partner header is not.
		      if( !writer.fitsPage(datatable,26) )
		      {
				  document.newPage();
				  this.PageHead( o_konto, nazivk ); 
		      }

			  document.add(datatable);
	         	 
		      
		   }
	      
	      		// ukupno za zadnjeg partnera i konto

	      if(! this.hdpage )
	      {
	    	 // Both flags are normally already true here, because the loop printed the headers
	    	 // with the last row.
	    	 this.PageHead( o_konto, nazivk ); // stampaj zaglavlje stranice =============
	      }
	      
	      if(! this.hdpart )
	      {
		      this.PartHead( o_konto, nazivk, o_sifpart, nazpart1, nazpart2, ulpart, nazmje ); // stampaj header za novi partner =============
	      }
	      
	      datatable =  this.getTable();
	      // The final partner and account totals share one table, so they are fitted and added
	      // together. With a non-null table, UkupnoKonto does not start a new page.
	      UkupnoPartner( datatable, wp_dug,  wp_pot, wp_dugd, wp_potd, o_konto, nazivk );
	      UkupnoKonto( datatable, wk_dug,  wk_pot, wk_dugd, wk_potd, o_konto, nazivk );

	      
	      // The closing totals only need a margin of 5 units, compared with 26 for detail rows.
	      if( !writer.fitsPage(datatable,5) )
	      {
			  document.newPage();
			  this.PageHead( o_konto, nazivk ); 
	      }

		  document.add(datatable);

	      rs.close();
	      stmt.close();
	      
	    } 
	   catch (BMException ep) 
	   {
	       // Any other exception becomes a BMException carrying its message, which can be null.
	       throw new BMException( ep.getMessage());
	   }
	   catch (Exception e) 
	   {
	         e.printStackTrace();
	         throw new BMException( e.getMessage());
	   }  
	
   }

   /**
    * Appends two rows to a 12-column table. The totals row uses spans 5+2+1+1+1+1+1 and the
    * balance row uses spans 5+2+3+2, both adding up to 12. The balance is pot - dug, so debits of
    * 300 and credits of 1000 print 700.00. Exceptions are printed and swallowed, so a failing
    * total does not stop the report.
    */
   private void UkupnoPartner(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk ) 
   {
	   try 
	   {
	      BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
	      Font times8 = new Font(wtimesb,8,  Font.BOLD);
	      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); // Formatiranje iznosa
	      Table ltable;

	      if(tab == null)
	      {
	    	  ltable =   this.getTable();
	      }
	      else
	      {
	    	  ltable =   tab;
	      }
	      
	      
	      Cell cell = null;
	      
	      cell = new Cell( new Phrase( "Ukupno partner", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(5);
	      ltable.addCell( cell );
	      
	      cell = new Cell( new Phrase( fiznos.format( dug ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(2);
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( pot ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( "", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );
	      
	      cell = new Cell( new Phrase( fiznos.format( dugd ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( potd ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( "", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

          cell = new Cell(new Phrase("SALDO-PARTNER", times8));
          cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
          cell.setColspan(5);
          cell.setLeading(10);
          ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( pot - dug  ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(2);
	      cell.setLeading(10);
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( potd - dugd  ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(3);
	      cell.setLeading(10);
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( "", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(2);
	      cell.setLeading(10);
	      ltable.addCell( cell );
   
	      // The method places the table itself only when it created it; when a table is passed in,
	      // the caller adds it.
	      if(tab == null)
	      {
	    	  
			      
			      if( !writer.fitsPage(ltable,5) )
			      {
					  document.newPage();
					  this.PageHead( konto, nazivk ); 
			      }

				  document.add(ltable);
	      }
	      
	   } 
	   catch (Exception e) 
	   {
	   	   e.printStackTrace();
	   }  
	
   }
   
   /**
    * Same layout as UkupnoPartner, but with account labels. When it creates its own table, it also
    * ends the page after placing it, so the next account starts on a fresh page.
    */
   private void UkupnoKonto(Table tab, double dug, double pot, double dugd, double potd, long konto, String nazivk  ) 
   {
	   try 
	   {
	      BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);
	      Font times8 = new Font(wtimesb,8,  Font.BOLD);
	      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); // Formatiranje iznosa
	      Table ltable ;


	      if(tab == null)
	      {
	    	  ltable =   this.getTable();
	      }
	      else
	      {
	    	  ltable =   tab;
	      }
	      
	      Cell cell = null;
	      
	      cell = new Cell( new Phrase( "Ukupno konto", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(5);
	      ltable.addCell( cell );
	      
	      cell = new Cell( new Phrase( fiznos.format( dug ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(2);
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( pot ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( "", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );
	      
	      cell = new Cell( new Phrase( fiznos.format( dugd ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( potd ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( "", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      ltable.addCell( cell );

          cell = new Cell(new Phrase("SALDO-KONTO", times8));
          cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
          cell.setColspan(5);
          cell.setLeading(10);
          ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( pot - dug  ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(2);
	      cell.setLeading(10);
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( fiznos.format( potd - dugd  ), times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(3);
	      cell.setLeading(10);
	      ltable.addCell( cell );

	      cell = new Cell( new Phrase( "", times8 ) );
	      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
	      cell.setColspan(2);
	      cell.setLeading(10);
	      ltable.addCell( cell );
   
   
	      if(tab == null)
	      {
			      if( !writer.fitsPage(ltable,5) )
			      {
					  document.newPage();
					  this.PageHead( konto, nazivk ); 
			      }

				  document.add(ltable);
				  
				  // Together with hdpage being set to false in Report0, this makes each account
				  // begin on a new page with its own header.
				  document.newPage();
	      }
	      
	   } 
	   catch (Exception e) 
	   {
	   	   e.printStackTrace();
	   }  
	
   }
   
   /**
    * Every table in the report is built here, so columns line up across the many separate tables.
    * The widths 7+3+4+8+8+20.5+12+12+3+10+10+2.5 add up to 100, making them percentages of a table
    * that fills the full width. The -6 offset pulls each table up against the one before it, and
    * auto-filling pads short rows with empty cells.
    */
   private Table getTable() throws BadElementException, DocumentException
   {
	      Table datatable = new Table( 12 );
	      datatable.setOffset( -(float)6 );
	      datatable.setPadding( 0 );
	      datatable.setSpacing( 1 );
	      float[] headerwidths =  { 7,3,4,8,8,20.5f,12,12,3,10,10,2.5f} ; 
	      datatable.setWidths( headerwidths );
	      datatable.setWidth( 100 );
	      datatable.setAutoFillEmptyCells( true );
	      datatable.setBorderWidth( ( float ) 0 );
	      datatable.setDefaultCellBorder( 0 );
	      datatable.setDefaultRowspan( 1 );
	      return datatable;
	   
   }
   
   /**
    * Prints a blank spacer row and then one bottom-bordered row. That row holds the partner id, an
    * empty cell, the two name parts joined, the street and the place, with spans 1+1+4+3+3 = 12.
    * hdpart is set to true even when printing fails, so the header is not retried for this group.
    */
   private void PartHead(long konto, String nazivk, long sifpart, String nazpart1, String nazpart2, String ulpart, String nazmje) 
   {
	      try 
	      {
		      BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);

		      Font times8 = new Font(wtimes,8,  Font.NORMAL);

		      Table ltable =   this.getTable();

		      Cell cell = null;

		      cell = new Cell( new Phrase( "", times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		      cell.setColspan(12);
		      cell.setLeading(8);
		      ltable.addCell( cell );
		      
		      cell = new Cell( new Phrase( sifpart+"", times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		      cell.setBorder(Rectangle.BOTTOM);
		      
		      ltable.addCell( cell );
		      
		      cell = new Cell( new Phrase( "", times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
		      cell.setBorder(Rectangle.BOTTOM);
		      ltable.addCell( cell );
		      
		      // Null names from the left joins would fail on trim; the exception is caught below
		      // and the row is skipped.
		      cell = new Cell( new Phrase( nazpart1.trim()+" "+nazpart2.trim(), times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		      cell.setColspan(4);
		      cell.setBorder(Rectangle.BOTTOM);
		      ltable.addCell( cell );

		      cell = new Cell( new Phrase( ulpart.trim(), times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		      cell.setColspan(3);
		      cell.setBorder(Rectangle.BOTTOM);
		      ltable.addCell( cell );

		      cell = new Cell( new Phrase( nazmje.trim(), times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		      cell.setColspan(3);
		      cell.setBorder(Rectangle.BOTTOM);
		      ltable.addCell( cell );
		      
		      // A 36-unit margin keeps a partner header from being left at the bottom of a page
		      // with no room for its rows.
		      if( !writer.fitsPage(ltable,36) )
		      {
				  document.newPage();
			      this.PageHead(konto, nazivk); 
		      }

			  document.add(ltable);
		
		    } 
		   catch (Exception e) 
		   {
			   e.printStackTrace();
		   }   
		   
		   this.hdpart = true;
	   
		   
   }

   /**
    * Prints the unit name, draws the logo at a fixed position, then adds the title, period and
    * account lines and two column-header rows. The first header row uses spans 2+1+1+1+1+2+1+2+1 =
    * 12 and the second uses twelve single cells. hdpage is set to true even if something here
    * fails, so the header is not retried until the flag is cleared again.
    */
   private void PageHead(long konto, String nazivk) 
   {
	      try 
	      {
		      BaseFont wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
		      BaseFont wtimesb = BaseFont.createFont(this.fontpathb, "Cp1250", true);

		      Font times8 = new Font(wtimes,8,  Font.NORMAL);
		      Font times8b = new Font(wtimesb,8,  Font.BOLD);
		      Font times10 = new Font(wtimes,10,  Font.NORMAL);
		      Font times12b = new Font(wtimesb,12,  Font.BOLD);
		
		      
		      Table tablenaslov =  this.getTable();

		      Cell cell = null;

		      // GetNazivOJ runs a query each time a page header is printed.
		      cell = new Cell( new Phrase( this.GetNazivOJ(this.w_poduzece, w_trgovina), times8 ) );
		      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
		      cell.setColspan(12);
		      tablenaslov.addCell( cell );
		      
			  document.add(tablenaslov);
		      
		      PdfContentByte cb = writer.getDirectContent();

		      // Default logo box 100×50 drawn at (400,790). The values are parsed one by one, so
		      // if logoY is not a number, a keeps its parsed value and b, x and y stay at their
		      // defaults.
		      float a = (float)100;
		      float b = (float)50;
		      float x = (float)400;
		      float y = (float)790;
		      
		      try
		      {
		    	  a = Float.parseFloat(this.logoX);
		    	  b = Float.parseFloat(this.logoY);
		    	  x = Float.parseFloat(this.logoposX);
		    	  y = Float.parseFloat(this.logoposY);
		    	  
		      }
		      catch (Exception e) {
				e.printStackTrace();
			}
		      
		      
		      // If the image cannot be loaded, the exception jumps to the catch at the end, and
		      // the title and column headers of this page are not printed.
		      Image jpeg = Image.getInstance( this.logoFile );

		      // scaleToFit keeps the aspect ratio inside the a×b box, and the matrix passed to
		      // addImage places the image's lower-left corner at (x,y).
		      jpeg.scaleToFit(a, b);

		      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		      tablenaslov =  this.getTable();
		      tablenaslov.setOffset(F_logoOfset);

		      Cell cellnaslov = new Cell( new Phrase( "K O N T O    K A R T I C E    D O B A V LJ A \u010C A", times12b ) );
		      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		      cellnaslov.setColspan(12);
		      cellnaslov.setLeading(12);
		      tablenaslov.addCell( cellnaslov );

		      cellnaslov = new Cell( new Phrase( "ZA PERIOD OD "+ Fun.FormatDate(wd_datumod, stdateFormat) + " DO  " + Fun.FormatDate(wd_datumdo, stdateFormat),  times10 ) );
		      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		      cellnaslov.setColspan(12);
		      cellnaslov.setLeading(12);
		      tablenaslov.addCell( cellnaslov );
		      
		      cellnaslov = new Cell( new Phrase( "ZA KONTO : "+konto +" "+ nazivk.trim(),  times10 ) );
		      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
		      cellnaslov.setColspan(12);
		      cellnaslov.setLeading(12);
		      tablenaslov.addCell( cellnaslov );

			  document.add(tablenaslov);
		      
				  // The two header rows are separate tables with offsets of -2 and -8, so they sit
				  // tightly under the title.
				  Table zagtable1 = this.getTable();
			      zagtable1.setOffset(-2);
				  Cell cellz = null;

					      cellz = new Cell( new Phrase( "", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.TOP);
					      cellz.setColspan(2);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Broj", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Datum", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Datum", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );

					      cellz = new Cell( new Phrase( "D  O  M  A  \u0106  I", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      cellz.setColspan(2);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );

					      cellz = new Cell( new Phrase( "D  E  V  I  Z  N  I", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.TOP);
					      cellz.setColspan(2);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.TOP);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );

			      document.add(zagtable1);

			      zagtable1 = this.getTable();
			      zagtable1.setOffset(-8);

					      cellz = new Cell( new Phrase( "Veza", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "SI", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Temelj.", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( Fun.Convert("Knji\u017Eenja"), times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );

					      cellz = new Cell( new Phrase( Fun.Convert("Dospije\u0107a"), times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Opis", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_LEFT );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );

					      cellz = new Cell( new Phrase( "Duguje", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( Fun.Convert("Potra\u017Euje"), times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );

					      cellz = new Cell( new Phrase( Fun.Convert("Dev"), times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Duguje", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( Fun.Convert("Potra\u017Euje"), times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
					      cellz.setBorder(Rectangle.BOTTOM);
					      zagtable1.addCell( cellz );
					      
					      cellz = new Cell( new Phrase( "Os", times8b ) );
					      cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
					      cellz.setBorder(Rectangle.BOTTOM);
					      cellnaslov.setLeading(8);
					      zagtable1.addCell( cellz );

			      document.add(zagtable1);
			       
		      
		      
		      
		    } 
		   catch (Exception e) 
		   {
			   e.printStackTrace();
		   }   
		   
		   this.hdpage = true;
		   
   }
   
   /**
    * Reads the first tlogo row for this company and unit and overwrites the logo fields; when
    * there is no row, the INI values stay. A row whose size and position are all "0" raises a
    * BMException. Any other failure, such as a null column reaching trim, is printed and ignored.
    * The method always returns true when it returns normally.
    */
   private boolean citaj_logo() throws BMException	{
	  /*
	 	===============================================
		Cita postavke loga za poduzece i organizacijsku
		jedinicu iz tablice tlogo.
		===============================================
	   */
	  try 
	  {

	      String sql =  "select *    from tlogo  where poduzece = "+w_poduzece.trim() +
	                    " and   oj       = "+w_trgovina.trim();

	      Statement stmt_read=con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	      if (rs.next()) {
	         // The stored short name is resolved under the relative folder "resources/", which
	         // depends on the working directory.
	         this.logoFile = "resources/"+rs.getString("fileshort").trim();
	         this.logoX    = rs.getString("logoxs").trim();
	         this.logoY    = rs.getString("logoys").trim();
	         this.logoposX = rs.getString("logoposxs").trim();
	         this.logoposY = rs.getString("logoposys").trim();
	         this.logoOfset = rs.getString("logoofsets").trim();
	
	         if( this.logoX.compareTo("0") == 0 && this.logoY.compareTo("0") == 0 && this.logoposX.compareTo("0") == 0 && this.logoposY.compareTo("0") == 0 )
	         {
	            throw   new BMException("Treba unijeti poziciju za mali logo");
	         }
	      }
	      
	      rs.close();
	      stmt_read.close();      
	   }
	   catch (BMException e) {
	       throw new BMException("Treba unijeti poziciju za mali logo");
	   }
	   catch (Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	   }
	   
	   return true;
   }
   
   
   /**
    * String.matches must cover the whole trimmed text, and a null value is rejected as well. The
    * untrimmed value is what callers later use.
    */
   private static void provjeriArg(String vrijednost, String uzorak) throws BMException
   {
      if (vrijednost == null || !vrijednost.trim().matches(uzorak))
      {
         throw new BMException("Neispravan parametar: " + vrijednost);
      }
   }

   /**
    * Looks up the unit name at nivoorg 10 and returns it trimmed, or "" when no row matches. SQL
    * errors become a BMException, which PageHead catches in its general handler.
    */
   public String GetNazivOJ( String poduzece, String oj) throws BMException
   {
      String naziv = "";

      try
      {
	      String sql = "select nazorgj   from torgjed "+
	      				" where        poduzece = "+poduzece +
	      				"   and nivoorg  = 10" +
	                      "   and siforgj  = "+oj ;

	
	      Statement stmt_read=con.createStatement();
	      ResultSet rs = stmt_read.executeQuery(sql);
	
	      if (rs.next())
	      {
	    	  naziv = Fun.myGetString( rs, "nazorgj" ).trim();
	      }
	      else
	      {
	    	  naziv = "";
	      }      
	      
	      rs.close();
	      stmt_read.close();
	
	      return naziv;      
      }
      catch (Exception sqle)
      {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      throw new BMException(sqle.getMessage());
      }

   }


   public static void main(String[] args)
   {
      try
      {
		  // Constructing the object runs the whole report, and an error message reaching this
		  // catch is shown through Fun.ErrDialog.
		  Sd06p02_1 m = new Sd06p02_1( args );
		  try
		  {
		    	  m.wait(100);
		  }
		  catch (Exception e)
		  {
		  }
      }
      catch (Exception e) {
         e.printStackTrace();
         Fun.ErrDialog( null, e.getLocalizedMessage() );
      }
   }

}
