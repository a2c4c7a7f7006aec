/*
 * Builds a PDF stock card for one article over a date range and lists every receipt, issue and
 * transfer row with a running quantity balance. main reads the command-line arguments and
 * settings, creates a uniquely named PDF file, opens the JDBC connection and calls Report0, then
 * closes the document and connection and passes the file path to Fun.run. Report0 runs one UNION
 * query, prints the header through PageHead, optionally prints opening balances through Donos, and
 * then adds one table per result row, followed by totals. Every method shares the static document
 * and writer and the instance fields. Because of this, document.open and the connection must be in
 * place before Report0, PageHead or any citaj_ lookup runs. MyPageEvents prints a "page N / total"
 * footer whose total is filled in only when the document closes.
 */
package hr.obradex.mpvp.vp70p08;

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

public class Vp70p08_14 {
		
	    /**
	     * Both are static and shared by every page-building method. main assigns them before
	     * Report0 runs, and PageHead, Donos and the row loop all add to this one document.
	     */
	    static Document document = null; 
	    static PdfWriter writer;
		
		/**
		 * Filled from IniXml.opcije in main. Any key missing from the settings gives the literal
		 * "N/A".
		 */
		public  String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "", 
        dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", logoFile = "", logoX = "", logoY =
        "", logoposX = "", logoposY = "",
        logoOfset = "",fontpath = "" ,potpisfontpath = "";
        /**
         * Parsed from the logoOfset setting in main and used as the vertical offset of the title
         * tables in getTableNaslov.
         */
        public float F_logoOfset;
		public Connection con;  
		/**
		 * Used as the prefix of the generated PDF file name.
		 */
		public String naziv_cjenika = "Robna_Kartica_VP_K_";
		
		/**
		 * Command-line values kept as strings. w_poduzece and w_godina are bound as query
		 * parameters in every lookup.
		 */
		public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0";
        public String w_godina = "0", w_status = "0", w_operater = "";
		public String w_bropri_param = "", w_nazpart1 = "", w_nazpart2 = "",  
           w_ulpart = "", w_opcina = "", w_nazmje = "", w_naztrg = "";
		
		public String w_nazart = "", w_nazprom = "", w_od = "", w_do = "", w_godzal = "";
		public int w_sifart = 0, w_sifskla = 0, w_sifpart = 0;
		
		/**
		 * donos_* hold the quantities booked before the start date, filled by Donos. w_kol_ula and
		 * w_kol_izl hold the current row's quantity, split into incoming or outgoing.
		 */
		public double donos_kol_izl = 0, donos_vri_izl = 0, donos_kol_ula = 0, donos_vri_ula = 0, 
	      w_kol_izl = 0, w_vri_izl = 0, w_kol_ula = 0, w_vri_ula = 0, w_cijena = 0;
	   
	    /**
	     * Running totals. The Stanje column is always sum_kol_ula minus sum_kol_izl after the
	     * current row has been added.
	     */
	    public double sum_kol_izl = 0, sum_vri_izl = 0, sum_kol_ula = 0, sum_vri_ula = 0;

	    /**
	     * tzalihe_kolinv is the inventory quantity read by citaj_zalihe. It stays 0 unless Donos
	     * runs, and Report0 adds it to the incoming total.
	     */
	    public double tzalihe_kolinv = 0, tzalihe_vriinv = 0;
	    public String tzalihe_datinv = "";
	    public int wbrojac = 0, ppppp = 0, i = 0;

		public double pom_calc = 0;
		public File pdffile3,pdffile1;
		/**
		 * Extra partner conditions appended to the receipt and issue branches of the main query.
		 * They are empty when no partner is selected.
		 */
		public String filter1 = "", filter2 = "";
		/**
		 * 0 restricts the main query to year w_godina. Any other value drops the year conditions,
		 * so all years are searched.
		 */
		public int w_vise_godina = 0;
		
		/**
		 * Expected argument layout: 0 to 6 are company, level, warehouse, shop, year, status and
		 * operator; 7 is the article code; 8 is the warehouse code; 9 and 10 are the start and end
		 * dates as dd.mm.yyyy; 11 is the opening-balance flag read in Report0; 12 is the partner
		 * code; 13 is the multi-year flag. Fewer than 14 arguments throws before any file is
		 * created.
		 */
		public void main(String[] args)
		{
			w_poduzece = args[0];
			w_nivo     = args[1];
			w_skladiste= args[2];
			w_trgovina = args[3];
			w_godina   = args[4];
			w_status   = args[5];
			w_operater = args[6];
			// These numeric arguments are parsed with Integer.parseInt, so a non-numeric value
			// throws NumberFormatException out of main.
			w_sifart = Integer.parseInt(args[7]);
			w_sifskla  = Integer.parseInt(args[8]);
			w_od   = args[9];
			w_do   = args[10];  
			w_sifpart  = Integer.parseInt(args[12]); 
            w_vise_godina  = Integer.parseInt(args[13]); 
			
			// A settings load failure is only printed. Execution continues, and the lookups below
			// may then return "N/A".
			try {
				IniXml.IniXml();
			}
			catch (Exception ep){
				ep.printStackTrace();
			}
			
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			fontpath = IniXml.opcije.get("fontpath", "N/A");
			potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
			// Fallback file name. For example, pdfDirectory "out/" and article "1234" give
			// "out/Robna_Kartica_VP_K_-1234.pdf". It is replaced below when the temp file is
			// created.
			sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
         
            File pdffile3 = new File(pdfDirectory);		
            File pdffile1 = new File(naziv_cjenika);
            try {
    			// createTempFile adds a unique part between the prefix and ".pdf" inside
    			// pdfDirectory, so repeated runs get distinct files. If this fails, the fixed name
    			// above is used.
    			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
    			sNameOfPdf = pdffile1.getCanonicalPath();
            }
    		catch (Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());
            }

			
			logoFile = IniXml.opcije.get("logoFile", "N/A");
			logoX = IniXml.opcije.get("logoX", "N/A");
			logoY = IniXml.opcije.get("logoY", "N/A");
			logoposX = IniXml.opcije.get("logoposX", "N/A");
			logoposY = IniXml.opcije.get("logoposY", "N/A");
			logoOfset = IniXml.opcije.get("logoOfset", "N/A");
			// This parse sits outside any try, so a non-numeric logoOfset setting, including
			// "N/A", ends main with NumberFormatException.
			F_logoOfset = Float.parseFloat(logoOfset);
		  
			try { 
				// A4 page with 26-point left and right margins and 25-point top and bottom
				// margins.
				document = new Document(PageSize.A4, 26, 26, 25, 25);
	            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
				// The page event is registered before document.open, so onOpenDocument runs and
				// creates the footer template that onEndPage relies on.
				MyPageEvents events = new MyPageEvents(); 
				writer.setPageEvent(events); 

	            document.addAuthor("Acme Soft d.o.o.");
	            document.addCreator("Mp/Vp.java ver. 1.04");
	            document.addSubject(Fun.Convert("Robna kartica VP kratka"));
	            // Metadata is set before open, because iText writes document info when the
	            // document is opened.
	            document.open();
	            // A driver or connection failure is only logged. con then stays null, and each
	            // later use of it throws inside its own catch block.
	            try {
	    			String databaseDriverName = dbDriver;
	    			Class.forName(databaseDriverName).newInstance(); 
	    			con = DriverManager.getConnection( dbUrl,dbUser,dbPassword );
	            } 
	            catch( Exception sqle ) {
	               	sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	            }

	            // Report0 writes all content. document.close then ends the last page and triggers
	            // onCloseDocument, which writes the total page count.
	            Report0(args, sNameOfPdf);//svi reporti
				document.close();
		        try {
			        con.close();
		        }
	    		catch( Exception sqle ) { 
	              	sqle.printStackTrace();
					System.out.println(sqle.getMessage());
	            }
	            // Fun.run receives the final PDF path as a one-element array.
	            final String[] ppp = {sNameOfPdf};
	            Fun.run(ppp);
	        }
			catch (Exception e) {
				e.printStackTrace();
			}
		}  

		/**
		 * Produces the report body: parses the date range, builds and runs the UNION query, prints
		 * the header and optional opening balance, then one row per movement with running balance,
		 * then totals. Any exception is printed and stops the remaining output, but main still
		 * closes the document.
		 */
		private void Report0(String[] args, String sNameOfPdf) { 
	    	try {
	   			w_poduzece 	= args[0];
	   			w_nivo     	= args[1];
	   			w_skladiste	= args[2];
	   			w_trgovina	= args[3];
	   			w_godina    = args[4];
			    w_status   	= args[5];
			    w_operater 	= args[6];
	                
	            // Font loaded from fontpath with Cp1250 encoding; the true flag embeds it in the
	            // PDF.
	            BaseFont wtimes=BaseFont.createFont (fontpath,"Cp1250",true);
				Font cour8=new Font(wtimes,8,Font.NORMAL);
				Font cour4u=new Font(wtimes,4,Font.BOLD);
				
				Paragraph newLine = new Paragraph("\n",cour4u);
	
	  	        newLine = new Paragraph("\n", cour4u);
		
				// Keeps only the last 15 characters of the path before it is passed to Donos. A
				// shorter path throws here and is caught below.
				sNameOfPdf= sNameOfPdf.substring(sNameOfPdf.length()-15);
				// Dates are cut by position: characters 0–1 are the day, 3–4 the month, and 6
				// onward the year. They are later rebuilt as year-month-day for Date.valueOf,
				// which throws IllegalArgumentException if the pieces do not form that pattern.
				String ddd   = w_od;
				String dday  =  ddd.substring(0,2);
				String dmonth=  ddd.substring(3,5);
				String dyear =  ddd.substring(6); 
				ddd   = w_do;
				String dday_1  =  ddd.substring(0,2);
				String dmonth_1=  ddd.substring(3,5);
				String dyear_1 =  ddd.substring(6); 
                
				// A positive partner code narrows only the receipt and issue branches; transfer
				// rows are never filtered by partner. For example, 57 gives " and t2.sifpart = 57"
				// and " and sifpart = 57".
				if (w_sifpart > 0) {
					filter1 = " and t2.sifpart = "+w_sifpart;
					filter2 = " and sifpart = "+w_sifpart;
				} else {
					filter1 = "";
					filter2 = "";
				}
				// primke, izdatnice te izlazi i ulazi po prelaznicama u zadanom razdoblju
				String sql = "select t1.bropri, t1.datpri, t1.kolicina, (case when (t1.formula=8) then t1.jmpvrije "+
		                        " else  t1.mpcije end) as mpcije ,'P' as oznaka, t2.sifpart , t1.formula , t1.sifskla "+
				            "   from tprista_vp t1, tprigla_vp t2 "+
				            " where t1.poduzece    =  ? and " +
				            "        t1.datpri between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
				            "                   and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + 
				                                          "-" + dday_1) + "' and " +
				            "       t1.sifart      =  " + w_sifart + " and " +
				            "       t1.poduzece =  t2.poduzece          and " +
				            "       t1.sifskla  =  t2.sifskla           and " +
				            "       t1.godpri   =  t2.godpri            and " +
				            ((w_vise_godina == 0) ?"       t2.godpri   =  ? and ":"")+
				            "       t1.bropri   =  t2.bropri                "+filter1+" union all "+ 
				            "select brojizd, datizl, kolizl, vpcije, 'I' as oznaka, sifpart, 1, sifskla" +
				            "  from tizdsta_vp  " +
				            " where poduzece    =  ? and " +
				            "        datizl between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
				            "                   and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + 
				                                         "-" + dday_1) + "' and " +
				            "       sifart      =  " + w_sifart+
                            ((w_vise_godina == 0) ?" and        godizd      =  ?":"")+
                            filter2+
				            " union all "+ 
				            " select  t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-I' as oznaka , 0 as sifpart,1 as formula , t1.sifsklaiz as sifskla  "+
				            "  from tprelsta_vp t1, tprelgla_vp t2  "+
				            " where t1.poduzece    =  ? and "+
				            "       t2.poduzece    =  t1.poduzece        and "+
				            ((w_vise_godina == 0) ?"       t1.godprel     =  ? and ":"")+					 
				            "       t2.godprel     =  t1.godprel         and "+
				            "       t1.brojprel    =  t2.brojprel        and "+
				            "       t2.datprel between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
				            "                    and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + 
				            "-" + dday_1) + "' and " +
				            "       t1.sifart      =  " + w_sifart + " and "+
				            "       t2.sifsklaiz   =  t1.sifsklaiz          "+
				            " union all "+ 
				            " select  t1.brojprel, t2.datprel, t1.kolula, t1.vpcije, 'P-U' as oznaka , 0 as sifpart ,1 as formula ,t2.sifsklau as sifskla   "+
				            "  from tprelsta_vp t1, tprelgla_vp t2  "+
				            " where t1.poduzece    =  ? and "+
				            "       t2.poduzece    =  t1.poduzece        and "+
				            ((w_vise_godina == 0) ?"       t1.godprel     =  ? and ":"")+					 
				            "       t2.godprel     =  t1.godprel         and "+
				            "       t1.brojprel    =  t2.brojprel        and "+
				            "       t2.datprel between '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' " +
				            "                    and '" + Date.valueOf(dyear_1 + "-" + dmonth_1 + 
				    		"-" + dday_1) + "' and " +
				            "       t1.sifart      =  " + w_sifart + " and "+
				            "       t1.sifsklaiz   =  t2.sifsklaiz          "+
				            " order by 2, 1 ";
				// The query has four branches joined by union all, each returning number, date,
				// quantity, price, marker, partner, formula and warehouse. The branches are
				// receipts (P), where formula 8 takes jmpvrije instead of mpcije as the price,
				// issues (I), and transfers listed twice: P-I with the source warehouse and P-U
				// with the target warehouse, both with partner 0. Results are ordered by date,
				// then document number.
				Fun.MyDebug(sql);
				  
				PreparedStatement stmt = con.prepareStatement(sql);
				// Each branch has a company placeholder followed by an optional year placeholder,
				// in that order, so the loop binds them alternately. With w_vise_godina 0 it binds
				// 8 parameters (company, year, ×4); otherwise it binds 4 company values.
				int p = 1;
				for (int k = 0; k < 4; k++) {
					stmt.setString(p++, w_poduzece);
					if (w_vise_godina == 0) {
						stmt.setString(p++, w_godina);
					}
				}
	            ResultSet rs = stmt.executeQuery();
				// The header is printed once here and again each time a row or the totals force a
				// new page.
				PageHead();
                // When argument 11 is 1, Donos prints and fills the opening quantities. Otherwise
                // donos and inventory stay 0, and the balance starts from 0.
                if (Integer.parseInt(args[11].trim()) == 1) {
                	Donos(args, sNameOfPdf);
					document.add(newLine);
					document.add(newLine);
                }
				DecimalFormat f_kolicina =  new DecimalFormat("##,##0.000");	
				
				// Seeds the running totals. For example, inventory 10, earlier receipts 5 and
				// earlier issues 3 give sum_kol_ula 15 and sum_kol_izl 3, a starting balance of
				// 12.
				this.sum_kol_izl += this.donos_kol_izl;
				this.sum_kol_ula +=  this.donos_kol_ula;   this.sum_kol_ula += this.tzalihe_kolinv; 
	            
				while (rs.next()) {
	                
					// Both quantities are cleared per row, so only the side matching the marker is
					// non-zero.
					this.w_kol_izl = 0.0;  this.w_kol_ula = 0.0;
				    String w_oznaka = Fun.myGetString(rs, "oznaka");
				    if ((w_oznaka.compareTo(("P")) == 0) || (w_oznaka.compareTo(("P-U")) == 0)) {
			   	      this.w_kol_ula = Fun.myGetDouble(rs, "kolicina");
				      this.w_vri_izl = 0.0; 
				    }  
				    else
				    {
					   this.w_kol_ula = 0.0;
					   this.w_kol_izl = Fun.myGetDouble(rs, "kolicina");
				    }
			
		   	        // Totals are updated before printing, so Stanje includes this row. A starting
		   	        // balance of 12 followed by a P row of 4 shows 16.
		   	        this.sum_kol_izl += this.w_kol_izl;  this.sum_kol_ula += this.w_kol_ula;
		     		// Each row is its own 7-column table, so fitsPage can test it before it is
		     		// added.
		     		Table datatable = getTable();
					datatable.setOffset(-17);
					Cell cell = new Cell(new Phrase( w_oznaka, cour8));
					cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        datatable.addCell(cell);
				    // Columns 1 and 6 are the document number and partner. This local w_sifpart
				    // shadows the field used for the query filter.
				    int w_brodok = Fun.myGetInt(rs, 1);
			        int w_sifpart = Fun.myGetInt(rs, 6);
				    cell = new Cell(new Phrase( w_brodok + " / " + Fun.myGetLong(rs,  "sifskla"), cour8));
				    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			        datatable.addCell(cell);
	    		  
				    // Transfer rows carry partner 0, so the code comes from the transfer header
				    // instead: sifsklaiz for P and P-U (UI 1), sifsklau otherwise. A receipt or
				    // issue stored with partner 0 takes the same path. The resulting code is then
				    // looked up in tpartner like any partner code.
				    if (w_sifpart == 0) {
				       if ((w_oznaka.compareTo(("P")) == 0) || (w_oznaka.compareTo(("P-U")) == 0)) {
				   	  	  w_sifpart = citaj_sifru_partnera_it_prelaznice(w_brodok, 1);
				   	   } else {
				   		  w_sifpart = citaj_sifru_partnera_it_prelaznice(w_brodok, 2);
				   	   }
				    }
				    String nazpart1 = citaj_naziv_partnera(w_sifpart);
	
				    cell = new Cell(new Phrase( w_sifpart + " " + nazpart1, cour8));
				    cell.setHorizontalAlignment(0);
			        datatable.addCell(cell);
	            
				    // Expects the JDBC string form year-month-day and rearranges it into
				    // day.month.year. for display.
				    String ddd1   =  rs.getString(2);
				    String dday1  =  ddd1.substring(8);
				    String dmonth1=  ddd1.substring(5,7);
				    String dyear1 =  ddd1.substring(0,4);
			
	    			cell = new Cell(new Phrase( dday1 + "." + dmonth1 + "." + dyear1 + ".", cour8));
	    			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	                datatable.addCell(cell);
		
				    cell = new Cell(new Phrase(f_kolicina.format(this.w_kol_ula), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            datatable.addCell(cell);

				    cell = new Cell(new Phrase(f_kolicina.format(this.w_kol_izl), cour8));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                datatable.addCell(cell);
	           
				    cell = new Cell(new Phrase(f_kolicina.format(this.sum_kol_ula - this.sum_kol_izl), cour8));
				    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    datatable.addCell(cell);	
	                
				    // If the row would not fit, a new page is started and the header repeated
				    // before the row is added.
				    if (!writer.fitsPage(datatable)) {
				    	document.newPage();
				    	PageHead();
				    }
				    // A negative offset pulls the row up against the previous table to keep the
				    // list compact.
				    datatable.setOffset(-17);
				    document.add(datatable);
	            }
		  
				// A ruled line, then the totals row: the UKUPNO label spans the four document
				// columns, followed by total in, total out and the final balance.
				Table crta =  getTableCrta();
				 Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-20);
				document.add(crta);

		
				Table zagtable1 = getTable();
				cellz = new Cell(new Phrase("UKUPNO", cour8));
				cellz.setHorizontalAlignment(0);
				cellz.setColspan(4);
		        zagtable1.addCell(cellz);
			
			    cellz = new Cell(new Phrase(f_kolicina.format(this.sum_kol_ula), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            zagtable1.addCell(cellz);
			
			    cellz = new Cell(new Phrase(f_kolicina.format(this.sum_kol_izl), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            zagtable1.addCell(cellz);
	        
			    cellz = new Cell(new Phrase(f_kolicina.format(this.sum_kol_ula - this.sum_kol_izl), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
	        
			    // Same page-break rule as the rows: the totals never start on a page without a
			    // header.
			    if (!writer.fitsPage(zagtable1)) {
			    	document.newPage();
			    	PageHead();
			    	}
			    zagtable1.setOffset(-17);
				document.add(zagtable1);
				document.add(crta);

				// Reached only when no exception occurred; after an error the result set and
				// statement are left to the connection close in main.
				rs.close();
				stmt.close();
		    }  
		    catch(Exception e) {
			    e.printStackTrace();
		    }
			
		
		}
		/**
		 * Shared 7-column layout for header rows, data rows and totals, so their columns line up.
		 * Relative widths 9,9,25,10,10,10,10 are scaled to 110 percent of the available width.
		 */
		private Table getTable() throws BadElementException, DocumentException  	{
	    	Table datatable = new Table(7);
	        datatable.setPadding(7);
	        datatable.setSpacing(0);
	        float headerwidths[] = { 9,9, 25, 10,10,10,10 };
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(110);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);
	    	return datatable;
	    }
		/**
		 * Single-column title table whose vertical offset comes from the logoOfset setting.
		 */
		private Table getTableNaslov() throws BadElementException, DocumentException  	{
	    	Table datatable = new Table(1);
	        datatable.setPadding(1);
	        datatable.setSpacing(0);
	        datatable.setOffset(F_logoOfset);
	        float headerwidths[] = {100};
	        
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(100);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(0);
			datatable.setDefaultRowspan(1);
	    	return datatable;
	    }
	/**
	 * Six-column table for the article and warehouse line: label, code and name, twice, with
	 * widths 10,10,30 and 13,7,30.
	 */
	private Table getTableNaslov6() throws BadElementException, DocumentException  	{
		Table datatable = new Table(6);
		datatable.setPadding(7);
		datatable.setSpacing(0);
		float headerwidths[] = { 10,10,30, 13,7,30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(0);
		datatable.setDefaultRowspan(1);
		return datatable;
	}
	/**
	 * Single empty cell whose border value 2 is the bottom edge in iText, so adding it draws a
	 * horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException  	{
	    	Table datatable = new Table(1);
	        datatable.setPadding(1);
	        datatable.setSpacing(0);
	        float headerwidths[] = { 100};
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(110);
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorder(2);
			datatable.setDefaultCellBorder(2);
	        datatable.setBorderWidth(0);
			datatable.setDefaultRowspan(1);
	    	return datatable;
	    }
	/**
	 * Prints the page header: title, date range, article and warehouse line, then two caption rows
	 * between rules. It runs the warehouse and article lookups again on every call, so it needs an
	 * open connection. Errors are only printed.
	 */
	private void PageHead()  	{
	    	try {
				BaseFont wtimes=BaseFont.createFont (fontpath,"Cp1250",true);
				Font cour8=new Font(wtimes,8,Font.NORMAL);
				Font cour4u=new Font(wtimes,4,Font.BOLD);
				Font cour10=new Font(wtimes,10,Font.NORMAL);
				Font cour_naslov_b=new Font(wtimes,20,Font.BOLD);
				
				Paragraph newLine = new Paragraph("\n",cour4u);
	
		        newLine = new Paragraph("\n", cour4u);
				Table tablenaslov;
				Cell cellnaslov;
	
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase((Fun.Convert("ROBNA KARTICA - KROZ SVA SKLADIŠTA")),cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				document.add(tablenaslov);
				
				tablenaslov = getTableNaslov();
				cellnaslov = new Cell(new Phrase((Fun.Convert(
						("Od "+w_od+" do "+w_do))),cour10));
				cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				tablenaslov.addCell(cellnaslov);
				tablenaslov.setOffset(-10);
				document.add(tablenaslov);
				
				citaj_trgovinu(w_skladiste);

				// Sets w_nazart, which is printed in the article cell below.
				citaj_artikal(w_sifart);

				tablenaslov = getTableNaslov6();

				cellnaslov = new Cell(new Phrase((Fun.Convert("Artikal : ")),cour10));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov.addCell(cellnaslov); 

				cellnaslov = new Cell(new Phrase((""+w_sifart),cour10));
				cellnaslov.setHorizontalAlignment(2);
				tablenaslov.addCell(cellnaslov); 
			  
				cellnaslov = new Cell(new Phrase((w_nazart),cour10));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov.addCell(cellnaslov); 

				cellnaslov = new Cell(new Phrase((Fun.Convert("Skladište: ")),cour10));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov.addCell(cellnaslov); 
			  
				cellnaslov = new Cell(new Phrase((" "),cour10));
				cellnaslov.setHorizontalAlignment(2);
				tablenaslov.addCell(cellnaslov); 
			  
				// The warehouse column always shows the fixed text for all warehouses, whatever
				// w_skladiste holds.
				cellnaslov = new Cell(new Phrase((("Sva skladi\u0161ta").trim()),cour10));
				cellnaslov.setHorizontalAlignment(0);
				tablenaslov.addCell(cellnaslov); 

				document.add(tablenaslov);
				document.add(newLine);
				document.add(newLine);
			  
				Table crta =  getTableCrta();
				 Cell cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-20);
				document.add(crta);
			
				
				// Two caption rows: the first groups columns as 1 + 3 + 3 = 7, and the second
				// names each of the seven columns.
				Table zagtable1 = getTable();
				cellz = new Cell(new Phrase(" ", cour8));
			
				cellz = new Cell(new Phrase(Fun.Convert("Vrsta"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	            zagtable1.addCell(cellz);
	
				cellz = new Cell(new Phrase(Fun.Convert("---------- D O K U M E N T ----------"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(3);
	            zagtable1.addCell(cellz);
	
				cellz = new Cell(new Phrase(Fun.Convert("-------------- K O L I Č I N A --------------"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				cellz.setColspan(3);
	            zagtable1.addCell(cellz);
	            zagtable1.setOffset(-15);
				document.add(zagtable1);
	
				Table zagtable2 = getTable();
				cellz = new Cell(new Phrase(Fun.Convert("prometa"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	            zagtable2.addCell(cellz);
	
				cellz = new Cell(new Phrase(Fun.Convert("Broj"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    		zagtable2.addCell(cellz);
	
				cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	            zagtable2.addCell(cellz);
	
				cellz = new Cell(new Phrase(Fun.Convert("Datum"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	            zagtable2.addCell(cellz);
	     
				cellz = new Cell(new Phrase(Fun.Convert("Ulaz"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	            zagtable2.addCell(cellz);
	 
				cellz = new Cell(new Phrase(Fun.Convert("Izlaz"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	            zagtable2.addCell(cellz);
	
				cellz = new Cell(new Phrase(Fun.Convert("Stanje"), cour8));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
	    		zagtable2.addCell(cellz);
	  		  
	            zagtable2.setOffset(-15);
				document.add(zagtable2);
				
				crta =  getTableCrta();
				cellz = new Cell(new Phrase("", cour8));
				crta.addCell(cellz);
				crta.setOffset(-20);
				document.add(crta);
		  }  
		  catch(Exception e) {
			  e.printStackTrace();
		  }
			
		
	} 

	/**
	 * Footer writer: prints a small label and "Strana N /" on each page, with the total page count
	 * drawn later into a shared template.
	 */
	private class MyPageEvents extends PdfPageEventHelper { 
		
		PdfContentByte cb; 
		PdfTemplate template;
		BaseFont bf = null;

		/**
		 * Creates the non-embedded Helvetica font and a 50×50 template once per document. Failures
		 * are ignored, which leaves cb and template null for the later callbacks.
		 */
		public void onOpenDocument(PdfWriter writer, Document document) { 
				try {
					bf = BaseFont.createFont("Helvetica","Cp1252", false);
			        cb = writer.getDirectContent(); 
			        template = cb.createTemplate(50, 50); 
				} catch (DocumentException e) {
				} catch (IOException e) {
				}
		} 
		 
		/**
		 * Text is right-aligned so it ends at x 534. The template is placed at that same point, so
		 * the total appears right after the slash.
		 */
		public void onEndPage(PdfWriter writer, Document document) { 
	        cb.beginText(); 
	        String potpis = "Acme Soft Solutions";
	        cb.setFontAndSize(bf, 4); 
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis,
	        		24, 14, 0);
	        int pageN = writer.getPageNumber(); 
	        String text = "Strana   " + pageN + "  /  "; 
	        cb.setFontAndSize(bf, 8); 
			cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,
					18, 0);
		    cb.endText(); 
		    cb.addTemplate(template, 534, 18); 
		} 
		
		/**
		 * By close time the writer's page number is one past the last page, hence the minus 1. For
		 * example, 3 pages report 4 and the template shows "3".
		 */
		public void onCloseDocument(PdfWriter writer, Document document) { 
	        template.beginText(); 
	        template.setFontAndSize(bf, 8); 
	        template.showText(String.valueOf(writer.getPageNumber() - 1)); 
	        template.endText(); 
		} 
	}  

	/**
	 * Looks up the warehouse name for the current company into w_naztrg, with a fixed message when
	 * no row matches. Errors are only printed.
	 */
	private void citaj_trgovinu(String w_skladiste) {

	   	try  {
		
			String sql = "select nazskla "+
			             "   from tskladis        "+
			             " where poduzece = ?" +
			             "   and sifskla  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_skladiste);
		   	ResultSet rs = stmt_read.executeQuery();
		   	if (rs.next()) {                            
				w_naztrg = Fun.myGetString(rs, "nazskla");
				}
		   	else {
			w_naztrg = "Trgovina misteriozno nestala!";
		   	}
            rs.close();
			stmt_read.close();
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}


	/**
	 * Reads transfer number w_brodok in year w_godina and returns sifsklaiz when UI is 1, or
	 * sifsklau otherwise. It returns 0 when no header matches or the query fails. The year used is
	 * always w_godina, even when w_vise_godina lets the main query span years.
	 */
	private int citaj_sifru_partnera_it_prelaznice(int w_brodok, int UI) {
		int wsifpart = 0;      
	   	try  {
		
			String sql = "select sifsklaiz, sifsklau "+
			             "   from tprelgla_vp    "+
			             " where poduzece = ?" +
			             "   and godprel  = ?" +
			             "   and brojprel = ?";

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece);
		    stmt_read.setString(2, w_godina);
		    stmt_read.setInt(3, w_brodok);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {                            
		     	if (UI == 1) { 
			        wsifpart= Fun.myGetInt(rs, "sifsklaiz");
		     	}
			    else { 
			        wsifpart = Fun.myGetInt(rs, "sifsklau");
			    }
			}      
		    rs.close();
		    stmt_read.close();
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return wsifpart;
	}

		/**
		 * Returns the trimmed partner name, or "" when no row matches or the query fails. On a
		 * miss it also overwrites w_naztrg with a message.
		 */
		private String citaj_naziv_partnera(int w_sifpart) {
	   	String wnazpart1 = "";
	   	try  {
		
			String sql = "select nazpart1 "+
			             "   from tpartner    "+
			             " where poduzece = ?" +
			             "   and sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifpart);
		   	ResultSet rs = stmt_read.executeQuery();
		   	if (rs.next()) {                            
				wnazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				}
		   	else {
			w_naztrg = "Nema naziva partnera !!!";
		   	}
			rs.close();
			stmt_read.close();
		}
		catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return wnazpart1;
		}
		/**
		 * Computes and prints opening quantities for warehouse w_sifskla: receipts and issues
		 * dated before the start date in the start date's year, plus the inventory quantity.
		 * Report0 then adds these to its running totals.
		 */
		private void Donos(String[] args, String sNameOfPdf)  	{
	    	try {
				DecimalFormat f_kolicina =  new DecimalFormat("####,##0.000");	
				BaseFont wtimes=BaseFont.createFont (fontpath,"Cp1250",true);
				Font cour8=new Font(wtimes,8,Font.NORMAL);
	
				// Cleared first, so a failing query leaves the opening values at 0 rather than
				// values from an earlier call.
				this.donos_kol_izl = 0; this.donos_kol_ula = 0; 
			
		    	// Must run before the inventory row below, since it sets tzalihe_kolinv.
		    	citaj_zalihe(args);
				sNameOfPdf= sNameOfPdf.substring(sNameOfPdf.length()-15);
			
				// The year part of the start date, taken by the same character positions as in
				// Report0.
				w_godzal = w_od.substring(6);
			  
				String ddd =  w_od;
			  	String dday =   ddd.substring(0,2);
			  	String dmonth=   ddd.substring(3,5);
			  	String dyear =   ddd.substring(6);
	            
			  	String sql =" select sum(kolicina) as kolicina, "+ 
					  "                   sum(kolicina * mpcije) as vrijednost "+
					  "    from tprista_vp   "  +
					  "   where poduzece    = ? and " +
					  "        datpri < '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and " +
					  "        sifskla     =  " + w_sifskla + " and " +
				      "        sifart     =  " + w_sifart + " and " +
					  "        godpri     =  ?";
			  	// The year parameter is the start date's year, not w_godina, so only bookings from
			  	// that year before the start date are summed.
			  	PreparedStatement stmt = con.prepareStatement(sql);
			  	stmt.setString(1, w_poduzece.trim());
			  	stmt.setString(2, dyear);
	            ResultSet rs = stmt.executeQuery();
		    	  
			  	if (rs.next()) {
			        this.donos_kol_ula =  Fun.myGetDouble(rs, "kolicina");
			  	} else {
			  		this.donos_kol_ula = 0;
		  		}
	            
			   	sql =" select sum(kolizl) as kolicina, "+ 
			   	        "                   sum(kolizl * vpcije) as vrijednost "+
			   	        "    from tizdsta_vp  " +
		                "  " +
		                "   where poduzece    = ? and " +
		                "        datizl < '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' and " +
		                "        sifskla     =  " + w_sifskla + " and " +
			   	        "        sifart      =  " + w_sifart + " and " +
		                "        godizd     =  ?";
		    	
			   	PreparedStatement stmt2 = con.prepareStatement(sql);
			   	stmt2.setString(1, w_poduzece.trim());
			   	stmt2.setString(2, dyear);
			   	rs = stmt2.executeQuery();
		    	
			   	if (rs.next()) {
		     		this.donos_kol_izl =  Fun.myGetDouble(rs, "kolicina");
			   	} else {
			   		this.donos_kol_izl = 0;
		  		}

			   	Cell cellz = new Cell(new Phrase("", cour8));

		        Table zagtable1 = getTable();
				// The inventory label spans six columns and its quantity lands in the seventh,
				// under Stanje.
				cellz = new Cell(new Phrase((Fun.Convert("Inventurno stanje " + tzalihe_datinv)),cour8));
				cellz.setHorizontalAlignment(0);
				cellz.setColspan(6);
		        zagtable1.addCell(cellz);
			
			    cellz = new Cell(new Phrase(f_kolicina.format(this.tzalihe_kolinv), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            zagtable1.addCell(cellz);
			   	zagtable1.setOffset(-10);
				document.add(zagtable1);

		        zagtable1 = getTable();
				// The label spans the four document columns, followed by earlier receipts, earlier
				// issues and their difference.
				cellz = new Cell(new Phrase((Fun.Convert("Stanje do "+w_od)),cour8));
				cellz.setHorizontalAlignment(0);
				cellz.setColspan(4);
		        zagtable1.addCell(cellz);
			
			    cellz = new Cell(new Phrase(f_kolicina.format(this.donos_kol_ula), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            zagtable1.addCell(cellz);
			
			    cellz = new Cell(new Phrase(f_kolicina.format(this.donos_kol_izl), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	            zagtable1.addCell(cellz);
	        
			    cellz = new Cell(new Phrase(f_kolicina.format(this.donos_kol_ula - this.donos_kol_izl), cour8));
			    cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    zagtable1.addCell(cellz);
	        
			    zagtable1.setOffset(-15);
				document.add(zagtable1);
		    }  
		    catch(Exception e) {
			    e.printStackTrace();
		    }
		}
		/**
		 * Reads the inventory quantity for warehouse w_sifskla, year w_godina and article args[7]
		 * into tzalihe_kolinv, or 0 when no row matches. On a query error the previous value is
		 * kept.
		 */
		private void citaj_zalihe(String[] args) {
		   	try {
			
				String sql = "select kolinv "+
				             "   from tzalihe_mp  "+ 
				             " where poduzece  = ?" +
				             "   and siftrg    = " + w_sifskla +
				             "   and godzal    = ?" +
				             "   and sifart    = ?";
			
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_godina);
				stmt_read.setString(3, args[7].trim());
			   	ResultSet rs = stmt_read.executeQuery();
			   	if (rs.next()) {
					this.tzalihe_kolinv = Fun.myGetDouble(rs, "kolinv");
				}
			   	else {
					this.tzalihe_kolinv = 0;
			   	}
	          rs.close();
			   	stmt_read.close();
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		
			}
		/**
		 * Sets w_nazart to the trimmed article name, or to a fixed message when the article has no
		 * row for this company. Errors are only printed.
		 */
		private void citaj_artikal(int w_sifart) {

		   	try  {
			
				String sql = "select nazart "+
				             "   from tartikli  "+ 
				             " where poduzece  = ?" +
				             "   and sifart    = " + w_sifart;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
			   	ResultSet rs = stmt_read.executeQuery();
			   	if (rs.next()) {
					this.w_nazart = Fun.myGetString(rs, "nazart").trim();
				}
			   	else {
					this.w_nazart = "Artikal ne postoji !";
			   	}

			   	rs.close();
				stmt_read.close();
			}
			catch( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
	}
