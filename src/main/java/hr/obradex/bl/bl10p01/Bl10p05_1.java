/*
 * Builds a landscape A4 PDF cash-register report for one register and period, and records that
 * report in the database. main checks the two period dates, loads configuration, picks a unique
 * PDF file and opens the document. It then calls Report0, which opens the shared connection,
 * prints each entry and stamps it with a new report number, stores the period totals and prints
 * the rate and balance summaries. When a configuration check is positive, Zbroj_po_vrsti_dokumenta
 * adds a recap per document type to the same document on the same connection. args must hold at
 * least ten values, because Report0 and the recap read args[9].
 */
package hr.obradex.bl.bl10p01;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class Bl10p05_1
{
   /**
    * Created in main and shared by Report0, PageHead and the recap, which all add to this one
    * document between document.open() and document.close().
    */
   Document	document	= null;
   PdfWriter	writer;
	/**
	 * Filled from IniXml.opcije in main, with "N/A" when a key is absent, so the numeric ones
	 * (logo sizes, positions, offset) must be configured for their parses to succeed.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	public String logoposXr = "";
	public String logoposYr = "";
	public String logoOfset = "";
	private String fontpath = "";
	
	String stdateFormat = "dd.MM.yyyy";
	/**
	 * main parses args[7] and args[8] with this default before the configured dateFormat replaces
	 * it, so command-line dates are always read with slashes as day/month/year.
	 */
	String dateFormat = "dd/MM/yyyy";
	/**
	 * Parsed from logoOfset in main; getTableNaslov adds 25 to it as the top offset of every title
	 * table.
	 */
	public float F_logoOfset = 0.0f;

   /**
    * Opened in Report0 with auto-commit off, then used by GetNazivBL, Fun.GetChk and the recap;
    * main closes it only after the document is closed.
    */
   public Connection			con;
   public  String naziv_liste = "Blagajnicki_izvjestaj";
	/**
	 * Selection values copied from args; w_trgovina is the value bound to the oj column in every
	 * query.
	 */
	public  String w_poduzece = "0";
	public  String w_nivo = "0";
	public  String w_skladiste = "0";
	public  String w_trgovina = "0";
	public  String w_godina = "0";
	public  String w_status = "0";
	public  String w_operater = "0";
	
	  /**
	   * wblagaod comes from args[9] and selects the register (brblag); wdatumod and wdatumdo are
	   * bound unchanged as the period bounds.
	   */
	  String wblagaod = "";
	  String wdatumod = "";
	  String wdatumdo = "";
	  
	  Date wd_datumod;
	  Date wd_datumdo;
	
	  /**
	   * Created in Report0 and again in the recap; it only issues ROLLBACK WORK after an
	   * SQLException.
	   */
	  Statement stmt = null;

	  /**
	   * stope maps a formatted tax rate to its OsnPdv totals; vstope is the ordered Vector from
	   * Fun.SortHashMap, each element a HashMap with KEY and VALUE entries.
	   */
	  HashMap stope;
	  Vector  vstope;
	  
	 /**
	  * Running totals of base (osnovica) and tax (pdv) for one tax-rate bucket.
	  */
	 public class OsnPdv {
		 double osnovica = 0;
		 double pdv = 0;
	  }
	  
   /**
    * Instance method, so the class must be constructed first; args[0..8] give company, level,
    * warehouse, store, year, status, operator and the period start and end.
    */
   public void main ( String[] args) throws BMException {
      
      w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		wdatumod = args[7];
		wdatumdo = args[8];
		
	   SimpleDateFormat df = new SimpleDateFormat(dateFormat);
	   try
	   {
		   wd_datumod = df.parse ( wdatumod );
	   }
	   catch( Exception ep){
	      throw new BMException (Fun.Convert("Unesi početni datum"));
	   }

	   try 
	   {
		  wd_datumdo = df.parse ( wdatumdo );
	   }
	   catch( Exception ep){
	     throw new BMException (Fun.Convert("Unesi krajnji datum"));
	   }
	   // Equal start and end are accepted; only a start after the end is rejected.
	   if (wd_datumod.after(wd_datumdo))
	     throw new BMException (Fun.Convert("Početni datum mora biti manji od zavr{nog"));

			
	   // A configuration load failure is only printed and the run continues with whatever the gets
	   // below return.
	   try        {
			IniXml.IniXml();
		}      catch ( Exception ep)      {
			ep.printStackTrace ();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
	File pdffile3=null;
	File pdffile1=null;

		// Fallback name, kept only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	  pdffile3=new File(pdfDirectory);
	  pdffile1=new File(naziv_liste);

      try {

	          // createTempFile inserts a unique part between the prefix and .pdf and creates the
	          // empty file, so repeated runs in one directory never overwrite each other;
	          // PdfWriter then writes into it.
	          pdffile1=File.createTempFile(naziv_liste,".pdf",pdffile3);

		sNameOfPdf =  pdffile1.getCanonicalPath();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// Not inside a try block: a missing or non-numeric logoOfset throws NumberFormatException
		// before the document exists.
		F_logoOfset = Float.parseFloat(logoOfset);



      try
      {


        // A4 rotirani
        document = new Document(PageSize.A4.rotate(),26,26,25,25);//hocemo postaviti margine

      	writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

         Fun.MyPageEventsA4rotate event= new Fun.MyPageEventsA4rotate();
			writer.setPageEvent(event);

         document.addAuthor("Primjer Softver d.o.o.");
         document.addCreator("Bl.java ver. 1.00");
         document.addSubject("Listanje blag. izv.");

         // otvori document
         document.open();

         // Report0 opens con, so it must run before Fun.GetChk and the recap, which both read
         // through it.
         Report0(args);

			// A positive value of check 3 for Bl04p01 in this company adds the per-document-type
			// recap after the main report.
			int zbroj_po_vr_dok = Fun.GetChk(con, w_poduzece,"Bl04p01", 3);
			
			if (zbroj_po_vr_dok > 0)
			   Zbroj_po_vrsti_dokumenta(args);

         // zatvori document
         document.close();

      // Closed only after the document is finished, because the recap still reads from it.
      try {
         con.close();
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
		// Fun.run receives the finished PDF path as its only argument.
		String[] ppp = new String[1];
		ppp[0] = sNameOfPdf;
		Fun.run(ppp);

       } catch(Exception e) {
      // Any failure while building, including the RuntimeException thrown by Report0, reaches the
      // caller as a BMException with its text.
      e.printStackTrace();
      throw new BMException(e.toString());
         }


   }

	/**
	 * Writes the main report body and its bookkeeping: it takes the next report number for the
	 * register, stamps every listed tblaga entry with it and inserts a tblizv row with the totals
	 * and closing balance. All of this stays in one transaction, which the finally block commits
	 * by turning auto-commit back on.
	 */
	private void Report0(String[] args)
	{
		String strsql = "";
		try
		{

			  // The ten arguments are copied again; args[9], the register, is read only here and
			  // in the recap.
			  w_poduzece = args[0];
			  w_nivo = args[1];
			  w_skladiste = args[2];
			  w_trgovina = args[3];
			  w_godina = args[4];
			  w_status = args[5];
			  w_operater = args[6];
			  wdatumod = args[7];
			  wdatumdo = args[8];
			  wblagaod = args[9];
			  
			  
			  try {
					String databaseDriverName = dbDriver;
					// The driver class named in configuration is loaded by reflection before
					// DriverManager connects.
					Class.forName(databaseDriverName).newInstance();
					con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
					// transakcija -> auto-dubina je false
					con.setAutoCommit ( false );
					
				 } catch (Exception sqle) {
					 sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
				 }
			// The font is embedded from the configured path with the Cp1250 Central European code
			// page, so accented letters in the captions print.
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8 = new Font(wtimes,8,Font.NORMAL);
			Font cour8b = new Font(wtimes,8,Font.BOLD);
			Font cour_naslov_b = new Font(wtimes,12,Font.BOLD);
//  iText slike
			PdfContentByte cb = writer.getDirectContent();

			
			Image jpeg;
	      // Defaults fit the logo into 100 x 50 points at (400, 790); the configured values are
	      // parsed in order, so a parse failure keeps the default for that value and for every
	      // later one.
	      float   logoMaxWidth = 100;
	      float   logoMaxHeight = 50;
	      float   logoPosX = 400;
	      float   logoPosY = 790;
	      try {
		  	  logoMaxWidth = Float.parseFloat(logoX);
		  	  logoMaxHeight = Float.parseFloat(logoY);
		      logoPosX = Float.parseFloat(logoposXr);
		      logoPosY = Float.parseFloat(logoposYr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			stmt = con.createStatement();
			ResultSet rs = null;

	      int w_tipbroja = 0;
	      int w_brojpl = 0;
	      String w_datumpl = "";
	      String w_preime = "";
	      String w_svrha = "";
	      double w_iznos = 0;
	      int w_sifpart = 0;
	      int w_veza = 0;
	      double w_iznos2 = 0;
	      double w_iznos3 = 0;
	      
	      double s_iznos2 = 0;
	      double s_iznos3 = 0;
	      double s_uplata = 0;
	      double s_isplata = 0;
	      double s_saldo = 0;
	      int redni_broj = 0;
	      
	      double w_stopa = 0;

	      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


			Cell cell = null;
			Table datatable = null;
			
			int broj_obrade = 0;
			double w_saldobi = 0;
			
			// Report header insert; parameters 1-4 identify the register and stay fixed, while
			// 5-11 are set after the entry loop.
			PreparedStatement stmtins = con.prepareStatement  (
			 " insert into tblizv (poduzece, oj, godina, brblag, brojbi, datumbi, ulazbi, izlazbi, saldobi, datumod, datumdo) values ( " +
			  "?, ?, ?, ?," +" ?,?,?,?,?,?,?)");
			stmtins.setString(1, w_poduzece);
			stmtins.setString(2, w_trgovina);
			stmtins.setString(3, w_godina);
			stmtins.setString(4, wblagaod);
			  
			// Stamps one tblaga entry with the report number; parameters 2-5 are fixed here, and
			// 1, 6 and 7 are set for each row.
			PreparedStatement stmtupd = con.prepareStatement  (
			 " update tblaga set brojbi = ?  where poduzece  = ? and " +
	 		                                   "       godina    = ? and " +
			                                   "       oj        = ? and " +
			                                   "       brblag    = ? and " +
			                                   "       tipbroja  =  ? " + " and " +
			                                   "       brojpl    = ? ");
			stmtupd.setString(2, w_poduzece);
			stmtupd.setString(3, w_godina);
			stmtupd.setString(4, w_trgovina);
			stmtupd.setString(5, wblagaod);
			   
			  
			  
		 // Newest earlier report comes first, so only the first row is read.
		 strsql =  " select  " +
		           "   brojbi   , " +
		           "        saldobi " +
		           "        from tblizv " +
		           "    where poduzece  = ? and " +
		           "       godina    = ? and " +
			       "       oj        = ? and " +
			       "       brblag    = ? order by brojbi desc " ;
		 
		  PreparedStatement stmtizv = con.prepareStatement(strsql);
		  stmtizv.setString(1, w_poduzece);
		  stmtizv.setString(2, w_godina);
		  stmtizv.setString(3, w_trgovina);
		  stmtizv.setString(4, wblagaod);
		  rs = stmtizv.executeQuery();
		  // Numbers continue per company, year, oj and register: a last brojbi of 7 gives report
		  // 8, and no earlier report gives 1.
		  if ( rs.next() )
		  {
  			broj_obrade = Fun.myGetInt(rs, "brojbi") + 1;
		  }
		  else
		     broj_obrade = 1;
		  
		  // Read from the same newest row, the closing balance of the previous report becomes this
		  // period's opening balance.
		  w_saldobi = Fun.myGetDouble(rs, "saldobi");
		  
				
	 			// The logo is drawn once, at an absolute position on the direct content layer, so
	 			// it takes no space in the text flow.
	 			jpeg = Image.getInstance(logoFile);
				jpeg.scaleToFit(logoMaxWidth,logoMaxHeight); 
				cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

	 	// Three one-column titles follow: report number, period, and register number with its
	 	// name; the second and third replace the offset from getTableNaslov with -8 so they sit
	 	// close under the one above.
	 	Table tablenaslov = getTableNaslov();
        Cell cellnaslov = new Cell(new Phrase("Blagajnički izvještaj broj : " + broj_obrade,cour_naslov_b));
		cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		document.add(tablenaslov);

	 	tablenaslov = getTableNaslov();
        // Slashes in the raw date arguments are shown as dots.
        cellnaslov = new Cell(new Phrase("Od " + args[7].replace('/','.') + " do " + args[8].replace('/','.'),cour_naslov_b));
		cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8f);
		document.add(tablenaslov);
		
	 	tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase("Za blagajnu " + args[9] + "  " + GetNazivBL(w_poduzece, w_trgovina, wblagaod),cour_naslov_b));
		cellnaslov.setHorizontalAlignment (Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		tablenaslov.setOffset(-8f);
		document.add(tablenaslov);

		
		 // datumpl_jap gives the date as yyyy-MM-dd so sorting by this string is chronological,
		 // while datumpl in dd.MM.yyyy is only for display; within a day, entries sort by type and
		 // then by number.
		 strsql =  " select " +
						     "t1.tipbroja ," +
						     "      t1.brojpl   ," +
						     "       to_char(t1.datumpl,'dd.MM.yyyy') as datumpl," +
						     "      to_char(t1.datumpl,'yyyy-MM-dd') as datumpl_jap," +
						     "      t1.preime     ," +
						     "       t1.svrha  ," +
						     "         t1.stopa   ," +
						     "         t1.iznos2  ," +
						     "         t1.iznos3 ," +
						     "        t1.iznospl ," +
						     "       t1.sifpart ," +
						     "        t1.veza   from tblaga t1 " +
						     " where t1.poduzece  = ? and " +
			                 "       t1.oj        = ? and " +
			                 "       t1.godina    = ? and " +
			                 "       t1.datumpl   between " + "to_date(?,'dd-MM-yyyy')" + "  and " +
			                 "                            " + "to_date(?,'dd-MM-yyyy')" + "  and " +
			                 "       t1.brblag  = ? " +
				           " order by  datumpl_jap,t1.tipbroja,t1.brojpl   ";
		  PreparedStatement stmtbl = con.prepareStatement(strsql);
		  stmtbl.setString(1, w_poduzece);
		  stmtbl.setString(2, w_trgovina);
		  stmtbl.setString(3, w_godina);
		  // The raw date arguments are bound as text and converted by to_date with the dd-MM-yyyy
		  // mask.
		  stmtbl.setString(4, wdatumod);
		  stmtbl.setString(5, wdatumdo);
		  stmtbl.setString(6, wblagaod);
		  rs = stmtbl.executeQuery();

			 // Column captions for the first page; later pages get them again each time a row or
			 // table does not fit.
			 PageHead();

			 // zbirno po stopi: osnovica i porez
			 stope = new HashMap();
  
      		while ( rs.next() )
				{
					w_tipbroja = Fun.myGetInt(rs, "tipbroja");
					w_brojpl = Fun.myGetInt(rs, "brojpl");
					w_datumpl = Fun.myGetString(rs, "datumpl");
					w_preime = Fun.myGetString(rs, "preime");
					w_svrha = Fun.myGetString(rs, "svrha");
					w_iznos2 = Fun.myGetDouble(rs, "iznos2");
					w_iznos3 = Fun.myGetDouble(rs, "iznos3");
					w_iznos = Fun.myGetDouble(rs, "iznospl");
					w_sifpart = Fun.myGetInt(rs, "sifpart");
					w_veza = Fun.myGetInt(rs, "veza");
					w_stopa = Fun.myGetDouble(rs,"stopa");
					
					// Entries without a stored rate derive it as tax over base, rounded to one
					// decimal: base 80.00 and tax 20.00 give 25.0; a zero base leaves the rate at
					// 0.
					if (w_stopa == 0 && w_iznos2 != 0)
					   w_stopa = Fun.round(100*w_iznos3/w_iznos2,1);
					   
					// Entries with both amounts zero add nothing to the rate totals; the rest are
					// grouped by formatted rate, so rates that format the same share one OsnPdv.
					if (w_iznos2 != 0 || w_iznos3 != 0)
					{
					   String sstopa = Fun.FormatDouble(w_stopa,"00.00");
					   OsnPdv tup = (OsnPdv)stope.get(sstopa);
					   if (tup == null){
						   tup = new OsnPdv();
						   stope.put(sstopa, tup);
					   }
					   tup.osnovica += w_iznos2;
					   tup.pdv += w_iznos3;
					}
					
					
					// tipbroja 1 is counted as a receipt (Primitak); any other value counts as a
					// payment (Izdatak).
					if ( w_tipbroja == 1 )
					{
					  s_iznos2 += w_iznos2;
					  s_iznos3 += w_iznos3;
					  s_uplata += w_iznos;
					}
					else
					  s_isplata += w_iznos; 
				redni_broj++;
				// Each entry is its own one-row, 12-column table, so the fit check below can break
				// the page between entries and repeat the captions.
				datatable = getTable();
				datatable.setOffset(-5f);
		        cell = new Cell(new Phrase(redni_broj + "",cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(w_brojpl + "",cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(w_preime.trim(),cour8));
				cell.setHorizontalAlignment (Element.ALIGN_LEFT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(w_svrha.trim(),cour8));
				cell.setHorizontalAlignment (Element.ALIGN_LEFT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(w_datumpl,cour8));
				cell.setHorizontalAlignment (Element.ALIGN_CENTER);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(w_sifpart + "",cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(w_veza + "",cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(fiznos.format(w_stopa),cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(fiznos.format(w_iznos2),cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
		        cell = new Cell(new Phrase(fiznos.format(w_iznos3),cour8));
				cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// The amount goes in column 11 for receipts or column 12 for payments, with the
				// other left blank so the row keeps 12 cells.
				if ( w_tipbroja == 1 )
				{
			      cell = new Cell(new Phrase(fiznos.format(w_iznos),cour8));
				  cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				  datatable.addCell(cell);
		          cell = new Cell(new Phrase("",cour8));
				  cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				  datatable.addCell(cell);
				} else {
		          cell = new Cell(new Phrase("",cour8));
				  cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
				  datatable.addCell(cell);
			      cell = new Cell(new Phrase(fiznos.format(w_iznos),cour8));
				  cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
		    	  datatable.addCell(cell);
				}
				// If the row would not fit, a new page is started and the captions are printed
				// before the row is added.
				if (!writer.fitsPage(datatable))
				{
				  document.newPage();
				  PageHead();
				}
				document.add(datatable);
				

			      // Marks the entry, found by type and number within the fixed company, year, oj
			      // and register, as part of this report.
			      stmtupd.setInt(1, broj_obrade);
				  stmtupd.setInt(6, w_tipbroja);
				  stmtupd.setInt(7, w_brojpl);
				  stmtupd.executeUpdate();
 	
				}
	
	// Closing balance is opening + receipts - payments; e.g. opening 1000.00, receipts 500.00 and
	// payments 200.00 give 1300.00.
	s_saldo = s_uplata  - s_isplata + w_saldobi;
	    
			      stmtins.setInt(5, broj_obrade);
			      // datumbi holds the run date from Fun.mySysDate, while datumod and datumdo hold
			      // the requested period.
			      stmtins.setDate(6,Fun.mySysDate());
			      stmtins.setDouble(7,s_uplata);
			      stmtins.setDouble(8,s_isplata);
			      stmtins.setDouble(9,s_saldo);
			      stmtins.setDate(10,Fun.myTo_Date(wdatumod));
			      stmtins.setDate(11,Fun.myTo_Date(wdatumdo));
			      // The header row is inserted after all entries are stamped, in the same
			      // transaction.
			      stmtins.executeUpdate();
			
			datatable = getTable();
			datatable.setOffset(5f);
			datatable.setDefaultCellBorder(1);
            
            // Ordered rate list: the first rate goes on the Ukupno line and each further rate on a
            // line of its own.
            vstope = Fun.SortHashMap(stope);
            
            String sstopa = "";
            // These two totals are reused from here on to hold the base and tax of the rate being
            // printed.
            s_iznos2 = 0;
            s_iznos3 = 0;
           
            // With no taxed entries the Ukupno line shows a bare % with zero base and tax.
            if (vstope.size() > 0){
               sstopa = ((HashMap)vstope.elementAt(0)).get("KEY").toString();
               s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).osnovica;
               s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).pdv;
            }
            
			
			// The Ukupno row spans 7 + 1 + 1 + 1 + 1 + 1 = 12 columns: label, first rate, its base
			// and tax, then total receipts and total payments.
			cell = new Cell(new Phrase("Ukupno :",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(sstopa + " %",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_uplata),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_isplata),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			datatable.addCell(cell);
            
            datatable.setDefaultCellBorder(0);
            
            // Further rates start at index 1; each row is blank(7) + rate + base + tax + blank(2)
            // = 12 columns, lining up with the Ukupno row.
            for (int i = 1; i < vstope.size(); i++){
            	   sstopa = ((HashMap)vstope.elementAt(i)).get("KEY").toString();
               s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).osnovica;
               s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).pdv;
            
        			cell = new Cell(new Phrase("",cour8b));
        			cell.setHorizontalAlignment (Element.ALIGN_LEFT);
        			cell.setColspan(7);
        			datatable.addCell(cell);
        			cell = new Cell(new Phrase(sstopa + " %",cour8b));
        			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
        			datatable.addCell(cell);
        			cell = new Cell(new Phrase(fiznos.format(s_iznos2),cour8b));
        			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
        			datatable.addCell(cell);
        			cell = new Cell(new Phrase(fiznos.format(s_iznos3),cour8b));
        			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
        			datatable.addCell(cell);
        			cell = new Cell(new Phrase("",cour8b));
        			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
        			cell.setColspan(2);
        			datatable.addCell(cell);
        			
        			
            }
            
			if (!writer.fitsPage(datatable))
			{
			  document.newPage();
			  PageHead();
			}
			document.add(datatable);

   	       // Balance lines: each is a 10-column label, the amount in the Primitak column and an
   	       // empty Izdatak cell.
   	       datatable = getTableR();
   	       datatable.setOffset(0f);
			cell = new Cell(new Phrase("Saldo  za prethodni period : ",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(10);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(w_saldobi),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase("Ukupni primitak :",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(10);
			datatable.addCell(cell);
			// Total receipts include the opening balance: 1000.00 opening and 500.00 receipts show
			// 1500.00.
			cell = new Cell(new Phrase(fiznos.format(w_saldobi + s_uplata),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			
			cell = new Cell(new Phrase("Saldo za period  od :" + args[7].replace('/','.') + " do " + args[8].replace('/','.'),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_CENTER);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setColspan(10);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(s_saldo),cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour8b));
			cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
			cell.setBorder(Rectangle.BOTTOM);
			datatable.addCell(cell);

			
			// Signature names come from configuration checks for this program; an empty value
			// means no name for that place.
			String t_blag = Fun.GetCheck(con,w_poduzece,"Bl10p05","BLAGAJNIK", "").trim();
			String t_kont = Fun.GetCheck(con,w_poduzece,"Bl10p05","KONTROLIRAO", "").trim();
			

		 // The signature block is added only when at least one name is set: three full-width
		 // spacer rows, then blank(2) + cashier(1) + blank(5) + controller(3) + blank(1) = 12
		 // columns.
		 if ( t_blag.compareTo("") != 0 || t_kont.compareTo("") != 0) {
  					cell = new Cell(new Phrase(" ",cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_LEFT);
					cell.setColspan(12);
					datatable.addCell(cell);
					// The same blank cell is added three times to make three spacer rows.
					datatable.addCell(cell);
					datatable.addCell(cell);
			
  					cell = new Cell(new Phrase("",cour8b));
					cell.setColspan(2);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(t_blag.compareTo("") != 0 ? t_blag:"",cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_CENTER);
					// A top border over a non-empty name draws the line to sign on.
					if ( t_blag.compareTo("") != 0) cell.setBorder(Rectangle.TOP);
					datatable.addCell(cell);


 					cell = new Cell(new Phrase("",cour8b));
					cell.setColspan(5);
					datatable.addCell(cell);
					cell = new Cell(new Phrase(t_kont.compareTo("") != 0 ? t_kont:"",cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_CENTER);
					if ( t_kont.compareTo("") != 0) cell.setBorder(Rectangle.TOP);
					cell.setColspan(3);
					datatable.addCell(cell);
					
			        cell = new Cell(new Phrase("",cour8b));
					datatable.addCell(cell);

		 }																  
			
			if (!writer.fitsPage(datatable))
			{
			  document.newPage();
			  PageHead();
			}
			document.add(datatable);

				// Reached only on success; the transaction is committed in finally.
				rs.close();
				stmt.close();
		  } catch (java.sql.SQLException ex) {
		      // SQL errors are logged and rolled back with ROLLBACK WORK but not rethrown, so main
		      // still closes the document and calls Fun.run.
		      System.out.println(ex.getErrorCode());
		      System.out.println(ex.getMessage());
		      System.out.println(ex.getSQLState());
		      ex.printStackTrace ();
		      // rollback transakcije
		      try {
		      stmt.executeUpdate("ROLLBACK WORK");
		      } catch (SQLException e) { }
		 }
		 catch (Exception e) {
			 // Any other error rolls back through the connection, closes document and connection,
			 // and is rethrown so main reports it as a BMException.
			 e.printStackTrace ();
		      // rollback transakcije
		      try {
		      con.rollback();
		      } catch (SQLException e1) { }
		      try { document.close(); } catch (Exception e1) { }
		      try { con.close(); } catch (Exception e1) { }
		      throw new RuntimeException(e);
       } finally {
          try {
		      // Under JDBC rules, turning auto-commit on during a transaction commits it, so on
		      // success this is where the stamps and the tblizv row are saved.
		      con.setAutoCommit(true);
		      }
		      catch(SQLException e1) {
		      }
       }
	}

/**
 * 12-column layout shared by captions, entry rows, totals and the recap; the relative widths add
 * up to 100, so each width is that column's percent of the full page width, and cells have no
 * border unless one is set.
 */
private Table getTable()
    throws BadElementException, DocumentException
{
int cols = 12;
    Table datatable = new Table(cols);
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);
    float headerwidths[] = {
        3.0f, 5.0f, 20.0f, 22.0f, 6.0f, 5.0f, 5.0f, 4.0f, 6.0f, 8.0f, 8.0f, 8.0f
    };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
}
/**
 * Same 12-column layout as getTable with tighter cell spacing, used for the balance and signature
 * lines.
 */
private Table getTableR()
    throws BadElementException, DocumentException
{
int cols = 12;
    Table datatable = new Table(cols);
    datatable.setPadding(0.0f);
    datatable.setSpacing(1.0f);
    float headerwidths[] = {
        3.0f, 5.0f, 20.0f, 22.0f, 6.0f, 5.0f, 5.0f, 4.0f, 6.0f, 8.0f, 8.0f, 8.0f
    };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * One full-width title row whose top offset is F_logoOfset + 25; for example, an offset of 30
 * gives 55 points.
 */
private Table getTableNaslov()
    throws BadElementException, DocumentException
{
int cols = 1;
    Table datatable = new Table(cols);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    datatable.setOffset(F_logoOfset + 25f);
    float headerwidths[] = {
        100.0f
    };
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.0f);
    datatable.setDefaultCellBorder(0);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * Prints 12 captions matching the getTable columns; border 3 combines Rectangle.TOP (1) and BOTTOM
 * (2), so each caption has a line above and below. Errors are only printed, leaving that page
 * without captions.
 */
private void PageHead()  {
		try
		 {
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8b = new Font(wtimes,8,Font.NORMAL);
		 
		
  		Table zagtable1 = getTable();
  		 zagtable1.setOffset(14f);
		  zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
     	   
 		  
  		Cell  cellz = null;
  		cellz = new Cell(new Phrase ( "RB",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Broj\ndok.",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);
		
  		cellz = new Cell(new Phrase ( "Ime i prezime",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);
		
  		cellz = new Cell(new Phrase ( "Svrha",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Datum ",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Šifra\npartnera",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Veza",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_CENTER);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Stopa",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Osnovica",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Porez",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Primitak",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

  		cellz = new Cell(new Phrase ( "Izdatak",cour8b));
  		cellz.setHorizontalAlignment (Element.ALIGN_RIGHT);
  		cellz.setBorder(3);
		zagtable1.addCell(cellz);

		document.add(zagtable1);
    			  
		       } catch (Exception e) {
		    	   e.printStackTrace ();
			}
}
 
/**
 * Looks up the register name in tvrbla by company, oj and register number; returns an empty string
 * when no row matches and turns any failure into a BMException.
 */
String GetNazivBL (String poduzece,String oj, String wblagaod) throws BMException
{
 PreparedStatement stmt_read = null;
 ResultSet rs = null;
 String sql;
 String naziv = "";

 try {
 
     sql =  " select nazivbl  from tvrbla   " +
            "   where   poduzece = ? " +
            "  and oj  = ? " +
            "  and brblag = ?";
            
     stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, poduzece);
     stmt_read.setString(2, oj);
     stmt_read.setString(3, wblagaod);
     rs = stmt_read.executeQuery();
  	 if ( rs.next() )
  	 {
  	    	naziv = Fun.myGetString(rs, "nazivbl").trim();
  	 }     			
  	 else
       naziv = "";
  	 
  	 
  	 rs.close();
  	 stmt_read.close();
           	 
  	}
  	catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new BMException(sqle.getMessage());
   }
  	  
  	 
  	 return naziv;
}
 /**
  * Adds a recap of the period's entries summed per document type and direction, using the
  * connection and document that Report0 left open.
  */
 private void Zbroj_po_vrsti_dokumenta(String[] args)
 {

	String strsql = "";
	try
	{

		  w_poduzece = args[0];
		  w_nivo = args[1];
		  w_skladiste = args[2];
		  w_trgovina = args[3];
		  w_godina = args[4];
		  w_status = args[5];
		  w_operater = args[6];
		  wdatumod = args[7];
		  wdatumdo = args[8];
		  wblagaod = args[9];
		  
		  
	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
	Font cour8b = new Font(wtimes,8,Font.BOLD);
	
	stmt = con.createStatement();
	ResultSet rs = null;

      int w_tipbroja_z = 0;
      int w_vrdok_z = 0;
      double w_iznos_z = 0;
      double uplata_z = 0;
      double isplata_z = 0;
      String w_opisdok = "";
	      
  
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");


	Cell cell = null;
	Table datatable = null;		
	 // Grouped by tipbroja as well as vrdok, so a document type with both receipts and payments
	 // gives two rows; the left join keeps types that have no tvrdok description.
	 strsql =  " select " +
					     "t1.tipbroja ," +
					     "      t1.vrdok       ," +
					     "      sum(t1.iznospl) AS iznospl," +
					     "       t2.opisdok   " +
					     " from tblaga t1 left join tvrdok t2 on " +
					     "                   t2.poduzece = t1.poduzece and " +
					     "               t2.vrdok   = t1.vrdok" +     
					     " where t1.poduzece  = ? and " +
		                 "       t1.oj        = ? and " +
		                 "       t1.godina    = ? and " +
		                 "       t1.datumpl   between " + "to_date(?,'dd-MM-yyyy')" + "  and " +
		                 "                            " + "to_date(?,'dd-MM-yyyy')" + "  and " +
		                 "       t1.brblag  = ? " +
		                 " group by t1.vrdok, t2.opisdok, t1.tipbroja  " +
		                 " order by t1.vrdok ";
          PreparedStatement stmtzb = con.prepareStatement(strsql);
          stmtzb.setString(1, w_poduzece);
          stmtzb.setString(2, w_trgovina);
          stmtzb.setString(3, w_godina);
          stmtzb.setString(4, wdatumod);
          stmtzb.setString(5, wdatumdo);
          stmtzb.setString(6, wblagaod);
          rs = stmtzb.executeQuery();

	  datatable = getTable();
		datatable.setOffset(5f);
		
        cell = new Cell(new Phrase("REKAPITULACIJA PO VRSTI DOKUMENTA",cour8b));
		cell.setHorizontalAlignment (Element.ALIGN_CENTER);
		cell.setColspan(12);
		datatable.addCell(cell);
		
      		while ( rs.next() )
				{
					w_tipbroja_z = Fun.myGetInt(rs, "tipbroja");
					w_vrdok_z = Fun.myGetInt(rs, "vrdok");
					w_iznos_z = Fun.myGetDouble(rs, "iznospl");
					w_opisdok = Fun.myGetString(rs, "opisdok");
					
					
					// Only one amount is set per row and the other stays 0, because both are reset
					// at the end of each pass; e.g. a receipt group of 300.00 prints 300.00 and
					// 0.00.
					if ( w_tipbroja_z == 1 )
					{
						uplata_z = w_iznos_z;
					} else {
						isplata_z = w_iznos_z;
					}

  					// Row layout is type(1) + description(9) + receipts + payments = 12 columns.
  					cell = new Cell(new Phrase(w_vrdok_z + "",cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_LEFT);
					datatable.addCell(cell);
				
  					cell = new Cell(new Phrase(w_opisdok,cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_LEFT);
					cell.setColspan(9);
					datatable.addCell(cell);
     
  					cell = new Cell(new Phrase(fiznos.format(uplata_z),cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					
					cell = new Cell(new Phrase(fiznos.format(isplata_z),cour8b));
					cell.setHorizontalAlignment (Element.ALIGN_RIGHT);
					datatable.addCell(cell);                       


				datatable.setDefaultCellBorder(0);
              uplata_z = 0;
		      isplata_z =0 ;
				}
  					
			// The whole recap table is added after the loop, starting a new page first if it does
			// not fit.
			if (!writer.fitsPage(datatable))
			{
			  document.newPage();
			  PageHead();
			}
			document.add(datatable);
			rs.close();
			stmt.close();
	  
	    
	  } catch (java.sql.SQLException ex) {
	      // Errors here are logged and not rethrown, so the main report is still closed and passed
	      // on when the recap fails; SQL errors also issue ROLLBACK WORK.
	      System.out.println(ex.getErrorCode());
	      System.out.println(ex.getMessage());
	      System.out.println(ex.getSQLState());
	      ex.printStackTrace ();
	      // rollback transakcije
	      try {
	      stmt.executeUpdate("ROLLBACK WORK");
	      } catch (SQLException e) { }
	 }
	 catch (Exception e) {
		 e.printStackTrace ();
    } finally {
       try {
	      con.setAutoCommit(true);
	      }
	      catch(SQLException e1) {
	      }
    }
 }
 
}
