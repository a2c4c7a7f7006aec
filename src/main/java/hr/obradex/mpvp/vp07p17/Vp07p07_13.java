/*
 * Builds a one-article PDF card of advance-payment documents for one warehouse over a date range,
 * optionally limited to one partner, and hands the finished file to `Fun.run`. `main` reads
 * positional arguments and configuration, creates a uniquely named PDF in the configured
 * directory, opens the iText document with a footer page event, opens the JDBC connection and
 * calls `Report0`. `Report0` queries the document rows, prints the page header through `PageHead`,
 * and adds one table per row with debit, credit and running balance, followed by a totals row. The
 * static `document` and `writer`, the connection `con` and the running-sum fields are shared
 * state. `PageHead` and `Report0` therefore need the document open and `con` set before they run.
 */
package hr.obradex.mpvp.vp07p17;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All report state lives in public instance fields and `main` is an instance method, so a caller
 * must create an object and call `main` on it. `document` and `writer` are static, so every
 * instance shares them.
 */
public class Vp07p07_13 {
	/**
	 * Stays null until `main` builds it; `Report0` and `PageHead` add content to it.
	 */
	static Document document = null;
	/**
	 * Used by `Report0` for `fitsPage` checks that decide when to start a new page and reprint the
	 * header.
	 */
	static PdfWriter writer;
	//
	// PARAMETRI IZ XML DATOTEKE
	public String databaseDirectory = "";
	/**
	 * First built from the directory, the prefix and argument 7, then replaced by the canonical
	 * path of the temporary file when that file is created.
	 */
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
	public String logoOfset = "";
	/**
	 * Font file loaded with Cp1250 encoding and embedded each time `Report0` or `PageHead` builds
	 * its fonts.
	 */
	public String fontpath = "";        //   fontova za konverziju
	public String potpisfontpath = "";
	
	/**
	 * Parsed from `logoOfset` in `main` and used as the space before each title table made by
	 * `getTableNaslov`.
	 */
	public float F_logoOfset;
	//
	public Connection con;
	//
	// PARAMETRI IZ ULAZNE LISTE
    // naziv cjenika (prvih par slova!!!)    
    public String naziv_cjenika = "Kartica_AVANSA";
	// 
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_bropri_param = "";
    //

	
	public String w_nazpart1    = ""; //partner 
	public String w_nazpart2    = ""; //partner 
	public String w_ulpart      = ""; //partner
	public String w_opcina      = ""; //partner  
	public String w_nazmje      = ""; //partner  
	public String w_naztrg      = ""; //trgovina 
	public String w_nazart      = ""; //artikal 
	public String w_nazpart     = ""; //partner  
	public String w_nazprom     = "";
	public String w_od          = ""; //od  
	public String w_do          = ""; //do  
	public String w_godzal       = "";
	//
	public int w_sifart = 0;  // R01 PARAMETAR U ULAZNOJ LISTI (Sifra artikla)
	public int w_sifskla = 0; // R01 PARAMETAR U ULAZNOJ LISTI (Sifra skladista)
	public int w_sifpart = 0; 
	

	/**
	 * Opening balances added once to the running sums before the row loop; in the code shown they
	 * keep their value 0.
	 */
	public double donos_kol_izl = 0; // --> donos kolicine
	public double donos_vri_izl = 0; // --> donos iznos (vri)jednosti
	
	public double donos_kol_ula = 0; // --> donos kolicine ULAZ !!!
	public double donos_vri_ula = 0; // --> donos iznos (vri)jednosti  ULAZ !!!
	
	/**
	 * Per-row values, reset at the start of every iteration of the `Report0` loop.
	 */
	public double w_kol_izl = 0;  // R11 IZLAZ - mora novo inicijalizirati
	public double w_vri_izl = 0;  // R11 IZLAZ - mora novo inicijalizirati
	
	public double w_kol_ula = 0;  // R11 ULAZ  - mora novo inicijalizirati
	public double w_vri_ula = 0;  // R11 ULAZ - mora novo inicijalizirati
	
	public double w_cijena = 0;
	
    /**
     * Running totals across all rows. Because they are fields and not locals, each row's balance
     * cell shows the total accumulated so far.
     */
    public double sum_kol_izl = 0; // --> ukupno kol. izl.
    public double sum_vri_izl = 0; // --> ukupno vri. izl
    
    public double sum_kol_ula = 0; // --> ukupno kol. ula.
    public double sum_vri_ula = 0; // --> ukupno vri. ula
    
    /**
     * Inventory opening values, added to the debit side of the running sums before the rows are
     * processed.
     */
    public double tzalihe_kolinv = 0; // --> kolicina iz inventure po artiklu
    public double tzalihe_vriinv = 0; // --> vrijednost iz inventure po artiklu
    
    public String tzalihe_datinv = ""; // --> datum inventure po artiklu
    
    public int wbrojac = 0; 
    public int ppppp = 0;
    public int i = 0;
    //
    public double pom_calc = 0;
    //
	public File pdffile3;
	public File pdffile1;

    /**
     * Set in `Report0` from `w_sifpart`; `filter2` is appended to the document query.
     */
    public String filter1 = "";
    public String filter2 = "";
    /**
     * When 0, the query keeps only documents whose `godizd` equals `w_godina`. Any other value
     * drops that condition and its bind parameter.
     */
    public int    w_vise_godina = 0;
    //
	public void main(String args[]) { 
		//
		// +++++ 1 ++++++++++++++++++++++++++++++ 
		// U L A Z N I   P A R A M E T R I
		w_poduzece = args[0];  // PODUZECE 		
		w_nivo = args[1]; // NIVO  *******************
		w_skladiste = args[2];  // SIFARA SKLADISTA
		w_trgovina = args[3];  // SIFRA TRGOVINE
		w_godina = args[4];  // GODINA
		w_status = args[5];  // status
		w_operater = args[6]; // operater
		w_sifart = Integer.parseInt(args[7]); // SIFARA ARTIKLA	
		w_sifskla = Integer.parseInt(args[8]); // SIFARA SKLADISTA	
		w_od = args[9]; //   od 	
		w_do = args[10]; //  do		
		
		w_sifpart = Integer.parseInt(args[12]); // sifra partnera 	
		w_vise_godina = Integer.parseInt(args[13]); // VISE GODINA
		try {
			// A load failure is only printed; the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		} 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Font i potpis iz varijabli INI datoteke
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");             
		
		// This fallback name is used only if creating the temporary file below fails.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";

		// These locals hide the fields of the same names, so the `pdffile1` and `pdffile3` fields
		// are never set here.
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);

		try {
		     // `createTempFile` adds random characters between the prefix and `.pdf`, so each run
		     // writes a new file instead of overwriting the last one.
		     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
             sNameOfPdf = pdffile1.getCanonicalPath();
		} catch(Exception sqle){
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		}
		
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		// Runs outside any try block: a non-numeric value throws `NumberFormatException` and ends
		// `main` before the PDF is created.
		F_logoOfset = Float.parseFloat(logoOfset);
  
		// 
		// +++++ 2 ++++++++++++++++++++++++++++++ 
		// INICIJALIZACIJA PDF - a U L A Z
		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

			writer = PdfWriter.getInstance(document, new FileOutputStream(
					sNameOfPdf));

			// The page event is registered before `document.open()`, so `onOpenDocument` runs and
			// creates the footer font and template before any page ends.
			MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);

			//-------------------------------------------
			document.addAuthor("Sample Softworks");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun
					.Convert("Kartica avansa VP - Vp07p07_13"));
			// Metadata is added before `open`, and content can only be added after `open`.
			document.open();
			//
			// OTVARANJE SPAJANJA NA BAZU  
			try {
				String databaseDriverName = dbDriver;
			    // Loads the JDBC driver class named in the configuration. On failure the error is
			    // printed and the report still runs, with a null `con`.
			    Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch(Exception sqle){
			   sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			}

			// ********************************************************************
			// POZIV FUNKCIJE ZA IZRADU TABLE
			// ********************************************************************
			Report0(args, sNameOfPdf);	
			//

			// CLOSE
			document.close();	
			//
			// CLOSE
			try {
                 // The connection is closed only after `Report0` has returned and
                 // `document.close()` has run; `close()` fires `onCloseDocument`, which writes the
                 // total page count into the footer template.
                 con.close();
            } catch(Exception sqle){
   	           sqle.printStackTrace();
   			   System.out.println(sqle.getMessage());
   			}
			// `Fun.run` receives the PDF path as the only element of a new array.
			String ppp[] = new String[1];
		    ppp[0] = sNameOfPdf;			
			Fun.run(ppp);
		} catch (Exception e) {

			// Any exception from PDF setup or report generation is only printed, and `main`
			// returns normally.
			e.printStackTrace();

		}
	}

	// PRINT RPT ROUTINE
	//
	// +++++ 4 ++++++++++++++++++++++++++++++ 
	// R E P O R T
	private void Report0(String[] args, String sNameOfPdf) {
		
		// Runs one query for the document rows and prints the header through `PageHead`. It then
		// adds each row as its own 7-column table and finishes with a rule, a totals row and
		// another rule. Any exception stops the report at that point and is only printed.
		String sql;
		try {
			//
			// +++++ 4 ++++++++++++++++++++++++++++++ 
			// P A R A M E T R I 
			w_poduzece = args[0];  // PODUZECE		
			w_nivo = args[1]; // NIVO  *******************
			w_skladiste = args[2];  // SIFARA SKLADISTA
			w_trgovina = args[3];  // SIFRA TRGOVINE
			w_godina = args[4];  // GODINA
			w_status = args[5];  // status
			w_operater = args[6]; // operater
			//
			// +++++ 4 ++++++++++++++++++++++++++++++ 
			// DEFINIRANJE FONTOVA ZA UNICODE 	

			//-----konverzija nacine---   
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8 = new Font(wtimes,8,Font.NORMAL);
			Font cour4u = new Font(wtimes,4,Font.BOLD);
  		    //------------------------
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);
			
			//-------------------------------
			
			sNameOfPdf = sNameOfPdf.substring(sNameOfPdf.length()-15);
			
			// `w_od` and `w_do` must follow the pattern dd.mm.yyyy. Characters 0-1 give the day,
			// 3-4 the month and 6 onward the year, and they are reassembled as yyyy-mm-dd for
			// `Date.valueOf`. A shorter or differently shaped string throws, and the catch at the
			// end leaves the report empty.
			String ddd = w_od;
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			String ddd_1 = w_do;
			String dday_1 = ddd_1.substring(0, 2);
			String dmonth_1 = ddd_1.substring(3, 5);
			String dyear_1 = ddd_1.substring(6);			 
			
			//
            if(w_sifpart > 0){
               filter1 = " and t2.sifpart = " + w_sifpart;
               filter2 = " and sifpart = " + w_sifpart;
            } else {
               filter1 = "";
               filter2 = "";
            }
            
			// VP_CIJENA jos nema podesavanja                                   // koja cijena ... vpcije ili vpcije - popust
			int w_dali_nabcije = 0;
			String koja_nabcije_tizdsta = "vpcije";
			try {
			     w_dali_nabcije = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"ALL","VP_NABCIJE."+w_skladiste).trim());
			} catch (Exception ep){
			   	 w_dali_nabcije = 0;
			}
			if(w_dali_nabcije == 0){
				koja_nabcije_tizdsta = " (vpcije-(vpcije*rabsta/100)) ";	
			}

			// Column positions matter, because the loop reads by index: 1 is the document number,
			// 2 the date, 4 the unit amount `vpcije + vporez1` and 9 the movement type. `oznaka`
			// is the constant 'I' and `sort` is the constant 3.
			sql = " select brojizd, datizl, kolizl as kolicina,  ( vpcije+vporez1  ) as iznos "+
			      " , 'I' as oznaka " +
			      " , 3 as sort " +
			      ", sifpart,1 as formula , sifprom " ;
			sql = sql + "  from tizdsta_vp ";
			sql = sql + "  where poduzece    =  ? and ";
			// Both dates are embedded as yyyy-mm-dd literals, and `between` includes both ends of
			// the range.
			sql = sql + "        datizl between '"+ Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
			sql = sql + "                   and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' and " ;  
			sql = sql + "       sifart      =  " + w_sifart + " and ";
			sql = sql + "       sifskla     =  " + w_sifskla; 
			// samo vrste prometa s azur_zal = 0
			sql = sql + "   and sifprom in (select sifprom from tvrprom where poduzece = ? and azur_zal = 0)";
			sql = sql + ((w_vise_godina == 0) ? " and        godizd      =  ?"  : "") ;  // godina izdavanja
			sql = sql + filter2;

			 // Wrapping the query as t9 lets it sort by position: date (column 2), then `sort`,
			 // then document number (column 1).
			 sql = " select * from ( " + sql + ") t9 order by 2,sort,1";
			
			Fun.MyDebug(sql);
			
			// Placeholder order must match the SQL text. Placeholder 1 is the company for
			// `tizdsta_vp` and 2 the company in the subquery. Placeholder 3 is the year and exists
			// only when `w_vise_godina` is 0.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_poduzece);
			if (w_vise_godina == 0) {
				stmt.setString(3, w_godina);
			}
			ResultSet rs = stmt.executeQuery();

	        // The header is printed once here and again after each page break inside the loop.
	        PageHead();
	        
	        // Argument 11 equal to 1 adds two small blank lines under the header. A non-numeric
	        // value throws and stops the report.
	        if(Integer.parseInt(args[11].trim()) == 1){        
               document.add(newLine);
		       document.add(newLine);
	        }
	        //
	        // DEFINIRANJE FORMATA ZA BROJEVE U KOLICINI I U IZNOSIMA
	        //           
	       DecimalFormat f_kol  = new DecimalFormat("###,##0.00");
	       DecimalFormat f_kol3 = new DecimalFormat("##,##0.000");
	       // Formats amounts with two decimals and grouping, e.g. 1234567.5 becomes 1,234,567.50
	       // with a comma-grouping default locale.
	       DecimalFormat f_iznos  = new DecimalFormat("###,###,##0.00");
		   //
		   sum_kol_izl = sum_kol_izl + donos_kol_izl;
		   sum_vri_izl = sum_vri_izl + donos_vri_izl;
		   
		   sum_kol_ula = sum_kol_ula + donos_kol_ula + tzalihe_kolinv;	   
		   sum_vri_ula = sum_vri_ula + donos_vri_ula + tzalihe_vriinv;	   
		   
		   while (rs.next()) {
	            
			  // Clears the previous row's values, so a row adds only its own amounts to the sums.
			  w_kol_izl = 0;		
			  w_vri_izl = 0;	
			  //
			  w_kol_ula = 0;		
			  w_vri_ula = 0;	
			  
			  String w_oznaka = Fun.myGetString(rs, "oznaka");
			  
			  w_kol_ula = 0;
			  w_vri_ula = 0;
			  
			  // Row amount = quantity × column 4. A negative amount goes to the credit column
			  // (`w_vri_izl`); zero or positive goes to debit (`w_vri_ula`). For example, quantity
			  // 2 at 50 puts 100 in debit, and quantity -2 puts -100 in credit.
			  w_kol_izl = Fun.myGetDouble(rs, "kolicina");	  
			  // negativan iznos ide u potrazuje, ostalo u duguje
			  double pom_izn = w_kol_izl * Fun.myGetDouble(rs,4);
			  if(pom_izn < 0){
			  w_vri_izl = w_kol_izl * Fun.myGetDouble(rs,4);
			  w_vri_ula = 0;
			  } else {
			  w_vri_izl = 0;
			  w_vri_ula = w_kol_izl * Fun.myGetDouble(rs, 4);
			  }


			  sum_kol_izl	+= w_kol_izl;
			  sum_vri_izl	+= w_vri_izl;
			  sum_kol_ula	+= w_kol_ula;
			  sum_vri_ula	+= w_vri_ula;
			 
			  
	    /*****************************************************************************/	  
				//%=================================================================
				//# PODATCI TBL 3
			    Table datatable = getTable();
			    datatable.setOffset(-17f);// lijeva praznina
		        //    
			    Cell cell = new Cell(new Phrase(w_oznaka,cour8));//oznaka
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			    datatable.addCell(cell);	
			    // The document cell shows the number and the movement type's `dalicije` value,
			    // e.g. "125/1". `ctrl_sifprom` gives 3 when the type lookup finds no row or fails.
			    int w_brodok  = Fun.myGetInt(rs, 1);
                Fun.myGetInt(rs, 6);
                Fun.myGetDouble(rs, 4);            
                int    dalicije = ctrl_sifprom(Fun.myGetInt(rs, 9));
                Fun.GetChk(con,w_poduzece,"Vp07p07_13_LOT",1);
			    //	    
			    cell = new Cell(new Phrase(w_brodok+"/"+dalicije,cour8));
			    cell.setColspan(2);
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
  			    datatable.addCell(cell);		
			    //
				// DATUM dan.mj.god.
				String ddd1  = rs.getString(2);
				String dday1   = ddd1.substring(8);
			    String dmonth1 = ddd1.substring(5, 7);
			    String dyear1  = ddd1.substring(0, 4);
				cell = new Cell(new Phrase(dday1 + "." + dmonth1 + "."+dyear1+".", cour8));	
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				datatable.addCell(cell);	
				//
				// VRI ULA
				cell = new Cell(new Phrase(f_iznos.format(w_vri_ula), cour8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);		
				//
				// VRI IZL
				cell = new Cell(new Phrase(f_iznos.format(w_vri_izl), cour8));	
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);		
				//
				// SALDO
					cell = new Cell(new Phrase(f_iznos.format(sum_vri_ula+sum_vri_izl), cour8));							        
				
				// The balance is debit total plus credit total, and credit amounts are negative.
				// For example, after rows of +100 and -40 it shows 60.00.
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
	
					
				//REKAPITULACIJA TABLICE  *****
	            //   
				if (!writer.fitsPage(datatable)){
			       document.newPage();
				   PageHead();				   
		         }
				 datatable.setOffset(-17f);// lijeva praznina
		 	     document.add(datatable);		
			 /*****************************************************************************/	
          }
		
			
           
			// A one-cell table with a bottom border draws the horizontal rule under the rows.
			Table crta = getTableCrta();
            Cell cellz = new Cell(new Phrase("",cour8));
		 	crta.addCell(cellz);
		 	crta.setOffset(-20f);// lijeva praznina
		 	document.add(crta);	

		    // The totals row fills the 7 columns: "UKUPNO" spans 4, then debit, credit and the net
		    // balance.
		    Table zagtable1 = getTable();
		    //    
		    cellz = new Cell(new Phrase("UKUPNO",cour8));
		    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		    cellz.setColspan(4);
			zagtable1.addCell(cellz);	
			//
		    cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);	
			//
			cellz = new Cell(new Phrase(f_iznos.format(sum_vri_izl), cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);	
		    //
		    cellz = new Cell(new Phrase(f_iznos.format(sum_vri_ula+sum_vri_izl), cour8));											
		    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);						
			
			//REKAPITULACIJA TABLICE  ***** 
            //
			if (!writer.fitsPage(zagtable1)){
			   document.newPage();
			   PageHead();				   
	         } 
			 zagtable1.setOffset(-17f);// lijeva praznina 
	 	     document.add(zagtable1);	
	 	     //
		    
	 	     document.add(crta);	 

			// The result set and statement are closed only when no exception occurred earlier.
			rs.close();
			stmt.close();
			
	    } catch (Exception e) {
		   e.printStackTrace();
		}
		
	}

		
	//****************************************************************************************************
	//---------------------------------------------------------------------------------------
	private Table getTable() throws BadElementException,DocumentException{
		    // Shared layout for header and data rows: 7 columns with relative widths 6, 6, 10 and
		    // four columns of 11, at 110 percent of the text width. Every row built on it must add
		    // cells spanning exactly 7 columns. Auto-fill pads a row that ends short.
		    Table datatable = new Table(7);
		    datatable.setPadding(7);
		    datatable.setSpacing(0);
		    float[] headerwidths = {6f,6f,10f,11f,11f,11f,11f};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(110);       // percentage
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0); 
		    datatable.setDefaultCellBorder(0); 
		    datatable.setDefaultRowspan(1);
		    return datatable;
		}
	//---------------------------------------------------------------------------------------
	private Table getTableNaslov() throws BadElementException,DocumentException{
		    // A single full-width column whose space before the table comes from `F_logoOfset`.
		    // `PageHead` overrides that offset for the date-range line.
		    Table datatable = new Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    datatable.setOffset(F_logoOfset);
		    // 
		    float[] headerwidths = {100};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);  // percentage
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0); 
		    datatable.setDefaultCellBorder(0); 
		    datatable.setDefaultRowspan(1);
		    return datatable;
		}
	
	 //
	//---------------------------------------------------------------------------------------
	private Table getTableNaslov6() throws BadElementException,DocumentException{
		    // One header row in six columns: a label, a code and a name for the customer, then the
		    // same three for the warehouse, with relative widths 10, 10, 30, 13, 7 and 30.
		    Table datatable = new Table(6);
		    datatable.setPadding(7);
		    datatable.setSpacing(0);
		    float[] headerwidths = {10f,10f,30f,13f,7f,30f};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);  // percentage
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0); 
		    datatable.setDefaultCellBorder(0); 
		    datatable.setDefaultRowspan(1);
		    return datatable;
		}
	
	/**
	 * Border value 2 is iText's bottom edge, so one empty cell renders as a horizontal line across
	 * 110 percent of the text width.
	 */
	private Table getTableCrta() throws BadElementException,DocumentException{
	    Table table = new Table(1);
	    table.setPadding(1);
	    table.setSpacing(0);
	    float[] headerwidths = {100};
	    table.setWidths(headerwidths);
	    table.setWidth(110);       // percentage
	    table.setAutoFillEmptyCells(true);
	    table.setBorder(2);
	    table.setDefaultCellBorder(2); 
	    table.setBorderWidth(0);
	    table.setDefaultRowspan(1);
	    return table;
	}
	

/**
 * Adds the title, the date range, the customer and warehouse line and two column-header rows. The
 * partner, warehouse and article names are queried again on every call, so each page re-reads
 * them. Any exception is printed and the rest of that header is skipped.
 */
private void PageHead(){
		
		try {	
			
			//------------------------
			//konverzija nacine
			BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
			Font cour8 = new Font(wtimes,8,Font.NORMAL);
			Font cour4u = new Font(wtimes,4,Font.BOLD);
			Font cour10 = new Font(wtimes,10,Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);
			//
			//------------------------
			Paragraph newLine = new Paragraph("\n",cour4u);
			newLine = new Paragraph("\n",cour4u);
			
			//NASLOVNI TEKST
			
		    Table tablenaslov = getTableNaslov();
	        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("KARTICA AVANSA" ), cour_naslov_b));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);					   
		    document.add(tablenaslov);

		    //
		    tablenaslov = getTableNaslov();
	        cellnaslov = new Cell(new Phrase(Fun.Convert(("Od "+ w_od + " do " + w_do)), cour10));
		    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    tablenaslov.addCell(cellnaslov);					   
		    tablenaslov.setOffset(-10f);
		    document.add(tablenaslov);
			
			//
			// podaci o skladistu, artiklu i partneru
			//
		    citaj_trgovinu(w_skladiste);
			citaj_artikal(w_sifart);
			citaj_sifpart();
			//

			tablenaslov = getTableNaslov6();
					//  
			cellnaslov = new Cell(new Phrase(Fun
			.Convert( "Kupac : "), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
			tablenaslov.addCell(cellnaslov);
			cellnaslov = new Cell(new Phrase(w_sifpart+"", cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
			tablenaslov.addCell(cellnaslov);
			//
			cellnaslov = new Cell(new Phrase(w_nazpart.trim(),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        tablenaslov.addCell(cellnaslov);
		     //
			 cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: "), cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
				tablenaslov.addCell(cellnaslov);
				cellnaslov = new Cell(new Phrase(w_skladiste, cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_RIGHT);
				tablenaslov.addCell(cellnaslov);

			 
			cellnaslov = new Cell(new Phrase(w_naztrg.trim(),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	        tablenaslov.addCell(cellnaslov);
	       //  
		    document.add(tablenaslov);
		    document.add(newLine);
	        document.add(newLine);

		    //
			 Table crta = getTableCrta();
		     Cell cellz = new Cell(new Phrase("",cour8));
			 crta.addCell(cellz);
			 crta.setOffset(-20f);
			 document.add(crta);
			 
			 //
			    Table zagtable1 = getTable();
		        cellz = new Cell(new Phrase(" ",cour8));
		        cellz = new Cell(new Phrase(Fun.Convert("Vr."),cour8));
		        cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		        zagtable1.addCell(cellz);
			    cellz = new Cell(new Phrase(Fun.Convert("------- D O K U M E N T -------"),cour8));
			    cellz.setColspan(3);
			    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			    zagtable1.addCell(cellz);	
				cellz = new Cell(new Phrase(Fun.Convert("---------- V R I J E D N O S T ----------"),cour8));
				cellz.setColspan(3);
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				//
				zagtable1.setOffset(-15f);
				document.add(zagtable1);	
				//
				Table zagtable2 = getTable();
				
				    cellz = new Cell(new Phrase(Fun.Convert("pr."),cour8));
				    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable2.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert(""),cour8));
				    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable2.addCell(cellz);
					
				    cellz = new Cell(new Phrase(Fun.Convert("Broj"),cour8));
				    cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					zagtable2.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Datum"),cour8));
					cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
					zagtable2.addCell(cellz);
					//
					cellz = new Cell(new Phrase(Fun.Convert("Duguje"),cour8));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Potražuje"),cour8));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz);
					cellz = new Cell(new Phrase(Fun.Convert("Saldo"),cour8));
					cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					zagtable2.addCell(cellz);
					zagtable2.setOffset(-15f);
					document.add(zagtable2);			
					
					crta = getTableCrta();
                    cellz = new Cell(new Phrase("",cour8));
				 	crta.addCell(cellz);
				 	crta.setOffset(-20f);
				 	document.add(crta);	

		} catch (Exception e){
			e.printStackTrace();
		}
		

	}
	//
//	***************************************************************************************************************
	//---------------------------------------------------------------------------------------
	//MYPAGEEVENTS
	//---------------------------------------------------------------------------------------
	private class MyPageEvents extends PdfPageEventHelper {
		/**
		 * `cb`, `template` and `bf` are created in `onOpenDocument` and used by the other two
		 * handlers. `template` is a 50×50 box that receives the total page count only when the
		 * document closes.
		 */
		PdfContentByte cb;
        PdfTemplate template;
	    BaseFont bf = null;
    
	    public void onOpenDocument(PdfWriter writer, Document document) {
		 try {
            // Uses non-embedded Helvetica. Exceptions are ignored, which leaves the fields null,
            // so a later `onEndPage` call would throw.
            bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
         } catch (DocumentException e) {
         } catch (IOException e) {
         }
	    }
	
	    /**
	     * Writes a small 4-point text centred at (24, 14) and "Strana N  /  " right-aligned to x =
	     * 534, y = 18. It then places the shared template at (534, 18), so the total page count
	     * shows on every page once it is written at close.
	     */
	    public void onEndPage(PdfWriter writer, Document document) {
		    cb.beginText();
		    String potpis = "Sample Softworks";
		    cb.setFontAndSize(bf, 4);
		    cb.showTextAligned(PdfContentByte.ALIGN_CENTER , potpis, 24, 14, 0);
		    
		    int pageN = writer.getPageNumber();
		    String text = "Strana   " + pageN + "  /  ";
		    
		    cb.setFontAndSize(bf, 8);
		    cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
		    cb.endText();
		    // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
		    cb.addTemplate(template, 534, 18);
	    }
	
	    /**
	     * When this handler runs, the writer's page number is already one past the last page,
	     * hence the -1. For example, a 3-page file reports 4 and the template shows 3.
	     */
	    public void onCloseDocument(PdfWriter writer, Document document) {
		    template.beginText();
		    template.setFontAndSize(bf, 8);
		    template.showText(String.valueOf(writer.getPageNumber() - 1));
		    template.endText();
	    }
	}
	//EVENTS
    //---------------------------------------------------------------------------------------
	private void citaj_trgovinu(String w_skladiste){
 		try {
 		      String sql;
 		      sql = "select nazskla "; 
              sql = sql + "   from tskladis "; 
              sql = sql + "       where poduzece = ?"; 
              sql = sql + "   and sifskla  = ?";	
 		      PreparedStatement stmt_read = con.prepareStatement(sql);
 		      stmt_read.setString(1, w_poduzece);
 		      stmt_read.setString(2, w_skladiste);
              ResultSet rs = stmt_read.executeQuery();
			    if (rs.next()) {
			    	w_naztrg = Fun.myGetString(rs, "nazskla");
			    	
			    } else {
			    	w_naztrg="Trgovina misteriozno nestala!";
			    	
			    }
			rs.close();	
			stmt_read.close();

		    } catch(Exception sqle){
		  	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			}
	}
	
	//------------------------------------------------------------------------------------
	private void citaj_artikal(int w_sifart){
		try {
			String sql;   
			sql = "select nazart ";   
	        sql = sql + "  from tartikli ";   
			sql = sql + "  where poduzece  = ?";   
	        sql = sql + "   and sifart    = ?";	    
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifart);
			ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_nazart = Fun.myGetString(rs, "nazart").trim();
				} else {
					w_nazart = "Artikal ne postoji !";
				
				}
				
			rs.close();	
			stmt_read.close();
	
		    } catch(Exception sqle){
		  	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			}
	}
	
	//------------------------------------------------------------------------------------
	private int ctrl_sifprom(int sifprom){
           int result = 0;
		   try {
			String sql;
			sql = "select  poduzece";
			sql = sql + " ,  sifprom  ";
			sql = sql + ",  nazprom  ";
			sql = sql + ",  oznaka   ";
		    sql = sql + ",  dalicije ";	
			//
			sql = sql + ",  zalumin  ";
			sql = sql + ",  vpcije   ";
			sql = sql + ",  avans    ";
			//
			sql = sql + ",  indik_sk  ";
			sql = sql + "  from tvrprom";	
			sql = sql + " where       poduzece = ?";
			sql = sql + " and  sifprom  = ?";
		    	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, sifprom);
			ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
                    result = Fun.myGetInt(rs, "dalicije");
                    rs.close();
                    stmt_read.close();
                    return result;
				} else {
				   Fun.MyDebug("eror kod vrste prometa !!!" + sql);	
	               rs.close();
	               stmt_read.close();
	               return 3;
				}
	
		    } catch(Exception sqle){
		  	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return 3;
			}
	}
	//------------------------------------------------------------------------------------
	private boolean citaj_sifpart() {
		try {
			String sql;
			sql =" select nazpart1 "; 
            sql = sql + " from tpartner "; 
            sql = sql + " where sifpart  = ?";
			sql = sql + "   and poduzece = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, w_sifpart);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
				
				if (rs.next()) {
			    w_nazpart = rs.getString("nazpart1");
				} 
				else
				{
				w_nazpart = "Partner ne postoji ! ";	
					
				}
					
			rs.close();	
			stmt_read.close();
		
			return true;
		
		    } catch(Exception sqle){
		  	  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			  return false;
			}
		
	}		
	
	/**
	 * Reads the document comment for one receipt, identified by company, number, year and
	 * warehouse. If the uppercased text contains "LOT", every "LOT" is removed, the result is
	 * trimmed and all dots are dropped. For example, "lot 12.34" becomes "1234". Without "LOT",
	 * when no row matches, or on an exception, it returns an empty string.
	 */
	private String citaj_lot(int bropri, int godpri, int sifskla){
		String result = "";
		try {
	      String sql;
            sql = "select komentar ";    
   		    sql = sql + "    from tprigla_vp "; 
   		    sql = sql + " where poduzece = ?";
   		    sql = sql + "   and bropri   = ?";
   		    sql = sql + "   and godpri   = ?";
   		    sql = sql + "   and sifskla  = ?";
   			PreparedStatement stmt_read = con.prepareStatement(sql);
   			stmt_read.setString(1, w_poduzece);
   			stmt_read.setInt(2, bropri);
   			stmt_read.setInt(3, godpri);
   			stmt_read.setInt(4, sifskla);
			ResultSet rs = stmt_read.executeQuery();
		  	if (rs.next()) {
		  	   result = Fun.myGetString(rs, "komentar");    
		  	   rs.close();
		       stmt_read.close();
		       result = result.toUpperCase();
		       // iz komentara izdvaja oznaku LOT-a
		       if((result.indexOf("LOT")) > -1 ){
		          result = result.replace("LOT","").trim();			          
		          result = result.replace(".","");			          
		          
  		       } else {
  		    	  result = "";
  		       }
            }
            } catch(Exception sqle){
  	           sqle.printStackTrace();
    		   System.out.println(sqle.getMessage());

            }
            return result;

	}
	

	//
}
