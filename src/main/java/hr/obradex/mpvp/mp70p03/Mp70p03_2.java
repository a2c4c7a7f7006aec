/*
 * Builds a PDF that ranks partners (sifpart) per shop. For a company, shop range, article range
 * and date range it sums purchase value, margin and tax per partner from tprista_mp rows joined to
 * tprigla_mp, and lists each shop's partners by purchase value, highest first. main reads the
 * arguments and XML settings, opens the PDF writer with footer page events, then calls Report0.
 * Report0 runs the query and walks the result set shop by shop, printing only ranks w_brojst to
 * w_brojstdo, a subtotal per shop and a grand total. PageHead repeats the title block, the shop
 * heading (named by citaj_trgovinu through the shared w_siftrg) and the column header. The
 * document, writer and connection are shared through fields, so Report0 needs main to have opened
 * the document first.
 */
package hr.obradex.mpvp.mp70p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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

public class Mp70p03_2 {

	
 /**
  * Static, so Report0, PageHead and the page events all write into the one document that main
  * creates and opens.
  */
 static Document document = null;
 /**
  * Set in main before document.open; Report0 asks it through fitsPage whether each partner row
  * still fits on the page.
  */
 static PdfWriter writer ;
 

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
 public String logoOfset = "";
 public String fontpath = ""; 
 public String potpisfontpath = "";
 /**
  * Parsed from the logoOfset setting in main and used by getTableNaslov as the default space
  * before title tables.
  */
 public float F_logoOfset;

 /**
  * Opened in Report0 from the dbDriver, dbUrl, dbUser and dbPassword settings, also used by
  * citaj_trgovinu, and closed by main after the document is closed.
  */
 public Connection con; 

 /**
  * Used as the prefix of the temporary PDF file name created in main.
  */
 public String naziv_cjenika =  "Rek_prometa_z05_"; 

 public String w_poduzece = "0";
 public String w_nivo = "0";
 public String w_skladiste = "0";
 public String w_trgovina = "0";
 public String w_godina = "0";
 public String w_status = "0";
 public String w_operater = "0";
 public String w_pluod = "0";  
 public String w_pludo = "0";
 public int w_porezod = 0;
 public int w_porezdo = 0;
 public int w_rogrod = 0;
 public int w_rogrdo = 0;
 public String w_orderby = "";
 public String w_plu = "";
 public int w_sifrogr = 0; 
 public int w_sifpor = 0; 
 public String w_ddd ="";
 public String w_dday ="";
 public String w_dmonth="";
 public String w_dyear="";
 public int w_trgod = 0;
 public int w_trgdo = 0;      
 /**
  * w_brojst is the first rank printed per shop (args[17]) and w_brojstdo the last (args[18]); for
  * example 3 and 5 print each shop's third to fifth partner by purchase value.
  */
 public int w_brojst = 0;
 public int w_brojstdo = 0;      
 public String  w_nazmje = "";
 public String  w_naztrg = "";
 public String  w_nazart = "";
 public String w_naziv_kase = ""; 

 public String w_barcode = ""; 
 public String w_plu_old = ""; 
 public double w_pstp = 0.00;

    public  int wbrojac = 0;
	public int ppppp = 0;
	/**
	 * Rank counter within the current shop; skipped and printed rows both raise it, so after each
	 * i++ it equals the rank of the row just printed.
	 */
	public int i = 0;
	public double pom_calc = 0.00000;
	/**
	 * Shop whose rows are being printed, with 0 meaning no shop has started yet; PageHead and
	 * citaj_trgovinu read it for the shop heading.
	 */
	int w_siftrg = 0;

	/**
	 * Expects at least 19 arguments, since indexes up to 18 are read here and in Report0; fewer
	 * raise ArrayIndexOutOfBoundsException before any file is written.
	 */
	public void main(String[] args) {

		w_poduzece = args[0]; // w_poduzece
		w_nivo = args[1]; // w_nivo 
		w_skladiste = args[2]; // w_skladiste
		w_trgovina = args[3]; // w_trgovina
		w_godina = args[4]; // w_godina 
		w_status = args[5]; // w_status   
		w_operater = args[6]; // w_operater
		w_pluod = args[7]; // pluod
		w_pludo = args[8]; // pludo

		// Parsed with Integer.parseInt, so a non-numeric argument ends main with
		// NumberFormatException before the document exists.
		w_porezod = Integer.parseInt(args[9]); // w_porezod
		w_porezdo = Integer.parseInt(args[10]); // w_porezdo
        
		w_rogrod = Integer.parseInt(args[11]); // w_rogrod
		w_rogrdo = Integer.parseInt(args[12]); // w_rogrdo

		// args[13] to args[16] (dates and shop range) are read only in Report0 and PageHead.
		w_brojst = Integer.parseInt(args[17]); // broj start
		w_brojstdo = Integer.parseInt(args[18]); // broj stop

            // A failure loading the settings is only printed and the run continues with whatever
            // the lookups below return.
            try {
                IniXml.IniXml();
            } catch (Exception ep) {
                ep.printStackTrace();
            }                

        databaseDirectory= 	IniXml.opcije.get("databaseDirectory" , "N/A" );
        pdfDirectory     = 	IniXml.opcije.get("pdfDirectory"     , "N/A" );
        acrobatpath      = 	IniXml.opcije.get("acrobatpath"      , "N/A" );
        dbDriver         = 	IniXml.opcije.get("dbDriver"         , "N/A" );
        dbUrl            = 	IniXml.opcije.get("dbUrl"            , "N/A" );
        dbUser           = 	IniXml.opcije.get("dbUser"           , "N/A" );
        dbPassword       = 	IniXml.opcije.get("dbPassword"       , "N/A" );
        fontpath         = 	IniXml.opcije.get("fontpath"         , "N/A" );
        potpisfontpath   = 	IniXml.opcije.get("potpisfontpath"   , "N/A" );

        // This name, built from args[7], is kept only if the temporary file below cannot be
        // created.
        sNameOfPdf =  pdfDirectory + naziv_cjenika  + "-" + args[7].trim() + ".pdf";  
        File pdffile3 = new File(pdfDirectory); 
        File pdffile1 = new File(naziv_cjenika);  
        try {
           // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory,
           // so repeated runs do not overwrite each other; the canonical path is what the writer
           // opens and Fun.run receives.
           pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
           sNameOfPdf = pdffile1.getCanonicalPath(); 
        } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        } 
        logoFile = IniXml.opcije.get("logoFile" , "N/A" );
        logoX = IniXml.opcije.get("logoX" , "N/A" );
        logoY = IniXml.opcije.get("logoY" , "N/A" );
        logoposX= IniXml.opcije.get("logoposX" , "N/A" );
        logoposY = IniXml.opcije.get("logoposY" , "N/A" );
        logoOfset= IniXml.opcije.get("logoOfset" , "N/A" );
        // logoOfset must hold a number, otherwise parseFloat throws here, before the document is
        // created.
        F_logoOfset = (Float.parseFloat(logoOfset));


		try {
			
			document = new Document(PageSize.A4, 26, 26, 25, 25); 
			// lijeva, desna, gore, dole
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page events must be registered before document.open so that onOpenDocument runs
			// and creates the footer font and template.
			MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);
		    
		    // document header attributes 
			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			
			document.addSubject(Fun.Convert("Rekapit.dnevnih prometa "));
			 
			// open document 
			document.open();
			
			// Report0 rethrows any failure as RuntimeException; the catch below then prints it and
			// closes the connection, so document.close and Fun.run are not reached.
			Report0(args);

			// close document 
			document.close();
			
			// close database connection
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Passes the finished PDF path to Fun.run as its only argument.
			String[] ppp = {sNameOfPdf};
			 Fun.run(ppp);
		
		} catch (Exception e) {
			e.printStackTrace();
			try { if (con != null) con.close(); } catch (Exception ce) { ce.printStackTrace(); }
		}
	}


	/**
	 * Reads the filter arguments again, connects to the database, runs the grouped query and
	 * writes one table per partner row, a subtotal whenever siftrg changes and a grand total on a
	 * fresh page.
	 */
	private void Report0( String [] args) {

		   try {
			   	
				// Cleared only when the rows run out in the rank skip that follows a shop
				// subtotal; the new shop then has no printed rows and its empty subtotal is left
				// out after the loop.
				boolean boProlaz = true;
				
				w_poduzece = args[0];     // w_poduzece
				w_nivo = args[1];     // w_nivo 
				w_skladiste = args[2];     // w_skladiste
				w_trgovina = args[3]; // w_trgovina
				w_godina = args[4]; // w_godina 
				w_status = args[5]; // w_status   
				w_operater = args[6]; // w_operater
				w_pluod = args[7]; // pluod
				w_pludo = args[8]; // pludo 

				w_porezod = Integer.parseInt(args[9]); // w_porezod
				w_porezdo = Integer.parseInt(args[10]); // w_porezdo 
				w_rogrod = Integer.parseInt(args[11]); // w_rogrod
				w_rogrdo = Integer.parseInt(args[12]); // w_rogrdo 


				// Characters 0-1 are taken as the day, 3-4 as the month and 6 onward as the year,
				// whatever sits at 2 and 5; Date.valueOf below throws IllegalArgumentException
				// unless these parts form a valid year-month-day.
				String ddd   = args[13].trim();
				String dday  = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);

				String ddd_1   = args[14].trim();
				String dday_1  = ddd_1.substring(0,2);
				String dmonth_1 = ddd_1.substring(3,5);
				String dyear_1 = ddd_1.substring(6);

				// Shop range; both bounds are appended as numbers into the SQL text rather than
				// bound as parameters.
				w_trgod = Integer.parseInt(args[15]);
				w_trgdo = Integer.parseInt(args[16]);


		    	try {
		    		
			         // A driver or connection failure is only printed; con stays unset and the
			         // first prepareStatement raises the error into the outer catch.
			         String databaseDriverName = dbDriver;
			         Class.forName(databaseDriverName).newInstance();
			         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    	}catch( Exception sqle ) { 
		    		 sqle.printStackTrace(); 
				     System.out.println(sqle.getMessage());
		        }

	 	    	// Cp1250 with embedding, so Central European letters in names print with the
	 	    	// configured font.
	 	    	BaseFont wtimes  = BaseFont.createFont( fontpath ,"Cp1250", true);
		    	Font times  = new Font(wtimes, 8, Font.NORMAL);
		    	Font sfont  = new Font(wtimes, 4, Font.BOLD);
		    	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    	Font font   = new Font(wtimes, 12, Font.BOLD);
		    	
		    	// radim rekapitulaciju - top listu dobavljaca
		    	
		    	 String sql = new StringBuilder("select  t1.siftrg ").
		    				append(",   t1.sifpart").
		    				append(",  t2.nazpart1").
		    				append(",  sum(kolicina) as kolicina ").
		    				append(",  sum(kolicina * jnabvrije) as iznos ").        
		    				append(", sum(jrabat * kolicina) as rabat ").
		    				append(",  sum(case when (t1.formula=1)").
		    				append("            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )").
		    				append("            else ((t1.kolicina * t1.jmpmarza )) end)  as marza ").
		    				append(",    sum(case when (t1.formula=8) then t1.vporez").        
		    				append("            else (t1.vporez * t1.kolicina) end)  as porez").
		                    append("   from tprigla_mp t3, tprista_mp t1").
		                    append("         left join tpartner t2").
		                    append("   on").
		                    append("                    t2.poduzece = t1.poduzece and").
		                    append("                  t2.sifpart   = t1.sifpart").
		                    append("        where t1.poduzece = ?").
		                    append(" and  t1.siftrg   between  "). append(w_trgod).append(" and "). append(w_trgdo). 
		    				append(" and  t1.sifart   between  ? and ?").
		    				append(" and  t1.datpri  between '"). 
		    				append(Date.valueOf(dyear+"-"+dmonth+"-"+dday)).append("'").     
		                    append(" and '").
		    				append(Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)).append("'").
		                    append(" and t1.poduzece = t3.poduzece ").
		                    append(" and t1.siftrg   = t3.siftrg ").
		                    append(" and t1.godpri   = t3.godpri ").
		                    append(" and t1.bropri   = t3.bropri ").
		                    append(" group by t1.siftrg , t1.sifpart , t2.nazpart1").
		                    append(" order by t1.siftrg asc , iznos desc ").toString();

		    			// The query groups by shop and partner. iznos is kolicina times jnabvrije.
		    			// marza adds kolicina*jrabat only when formula is 1; for example kolicina
		    			// 2, jmpmarza 3, jrabat 1 gives 2*3 + 2*1 = 8. porez takes vporez as a
		    			// total when formula is 8 and multiplies it by kolicina otherwise. The
		    			// left join keeps rows without a matching partner, with a null name. The
		    			// datpri range includes both dates. Ordering by siftrg and then iznos
		    			// descending makes the row order inside a shop the rank that w_brojst and
		    			// w_brojstdo count.
		    			Fun.MyDebug(sql);
			        
			            PreparedStatement stmt = con.prepareStatement(sql);
			            stmt.setString(1, w_poduzece.trim());
			            stmt.setString(2, w_pluod);
			            stmt.setString(3, w_pludo);
			            ResultSet rs = stmt.executeQuery();
		    			
			            DecimalFormat f_cijena  = new  DecimalFormat("###,##0.00");
			            // Three decimals with thousands grouping, so 1234.5 prints as 1,234.500 in
			            // an English locale; grouping and decimal signs follow the default locale.
			            DecimalFormat f_cijena3 = new  DecimalFormat("######,##0.000");
			            
			            // Space before the next table: 5 before the first row of the report, then
			            // 0 so rows stack tightly; it is never set back, so subtotals after any
			            // printed row also get 0.
			            float w_ofset = 5.0f; 
			            // Per-shop sums, printed and reset at each shop change.
			            double  w_suma = 0.00;
			            double  w_suma_m = 0.00;
			            double  w_suma_p = 0.00;
			            
			            // Report-wide sums over every printed row; never reset, so the grand total
			            // covers only the ranks shown, not every row of the query.
			            double w1_suma = 0.00;
			            double w1_suma_m = 0.00;
			            double w1_suma_p = 0.00;
			            
			            w_siftrg = 0;
			            
			        // True when the cursor already sits on the next shop's first row after a rank
			        // cutoff, so the loop condition skips rs.next() and that row is still
			        // processed.
			        boolean boZadrzi = false;
			        redovi:
			        while (boZadrzi || rs.next()) {
			        	boZadrzi = false;

			    		// First row of the report: the shop is taken from it and its heading
			    		// printed after the rank skip; later shops start in the shop-change branch
			    		// below.
			    		if (w_siftrg == 0){
				    		    	 w_siftrg = Fun.myGetInt(rs,"siftrg");  
				    		        	 i = 0;
				    			         i = 0;
				    			         // Skips w_brojst - 1 rows so the listing for this shop
				    			         // starts at rank w_brojst; with w_brojst 3 rows ranked 1
				    			         // and 2 are dropped. If rs.next() finds no more rows,
				    			         // the outer loop is left so the totals are still printed.
				    			         while (i < w_brojst - 1) {
				    				     if (!rs.next()) break redovi;
				    				     if (w_siftrg != Fun.myGetInt(rs,"siftrg")) { w_siftrg = Fun.myGetInt(rs,"siftrg"); i = -1; }
				    				     i++;
				    			         }
				    		             // A shop with fewer rows than w_brojst is passed over in
				    		             // the skip, so the cursor stays within the shop whose
				    		             // heading is printed here.
				    		             if (w_siftrg == Fun.myGetInt(rs,"siftrg"))
				    		            	 PageHead(args);
			    		}
			    				        
			    		// The shop changed: close the previous shop with its subtotal, reset the
			    		// per-shop sums, skip to rank w_brojst of the new shop and start it on a
			    		// new page with its heading.
			    		if (w_siftrg != Fun.myGetInt(rs,"siftrg")){

			    			
			    			Table  datatable = getTable();
				    		datatable.setOffset(w_ofset);
				    		datatable.setBorderWidth(0.1f);
				    		// Border 1 is the top edge in iText, so a subtotal row gets a thin
				    		// line above it.
				    		datatable.setBorder(1);

				    		Cell cell = null;
			    			
			    			cell = new Cell(new Phrase("", cour10));
				    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    		datatable.addCell(cell);
			                		          
				    		cell = new Cell(new Phrase("U K U P N O ", cour10));
				    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    		datatable.addCell(cell);
				    		
				    		cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
				    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		datatable.addCell(cell);
				    		
				    		cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
				    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		datatable.addCell(cell);
				    		
				    		// Margin as a percent of purchase value: marza 250 on iznos 1000 gives
				    		// 25, printed as 25.000; with a zero iznos the double division yields
				    		// NaN or Infinity instead of throwing.
				    		double posto = (w_suma_m/w_suma)*100;
				    		posto = (Fun.round(posto, 2));
				    		cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
				    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		datatable.addCell(cell);
				    		
				    		cell = new Cell(new Phrase(f_cijena3.format(w_suma_p), cour10));
				    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				    		datatable.addCell(cell);
				    		
			    			document.add(datatable); 

				    		w_suma = 0.00;
				    		w_suma_m = 0.00;
				    		w_suma_p = 0.00;
				    		
			    			w_siftrg = Fun.myGetInt(rs,"siftrg");    
		    			
				    		// Same rank skip as for the first shop; if the rows end here, boProlaz
				    		// is cleared so no empty subtotal is added after the loop.
				    		i = 0;
				    		i = 0;
				    		while (i < w_brojst - 1) {
				    		if (!rs.next()) { boProlaz = false; break redovi; }
				    		if (w_siftrg != Fun.myGetInt(rs,"siftrg")) { w_siftrg = Fun.myGetInt(rs,"siftrg"); i = -1; }
				    		i++;
				    		}
				    		if (w_siftrg == Fun.myGetInt(rs,"siftrg"))
				    				document.newPage();

				            PageHead(args);
			    														
			    		}
						
			    		// Each partner row is its own 6-column table, so fitsPage can decide row
			    		// by row whether a page break and a fresh heading are needed.
			    		Table  datatable = getTable();
			    		datatable.setOffset(w_ofset);

			    		Cell cell = null;

			    		Fun.MyDebug(Fun.myGetString(rs,"nazpart1"));
			             
			    		cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour10));
			    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    		datatable.addCell(cell);
			                		          
			    		cell = new Cell(new Phrase(Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim(), cour10));
			    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    		datatable.addCell(cell);

			    		cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"iznos")), cour10));
			    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		datatable.addCell(cell);
			    		
			    		cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"marza")), cour10));
			    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		datatable.addCell(cell);
			    	
			    		// Row percent as for subtotals; the catch sets 0 if computing it throws.
			    		double posto = 0.00;
			    		try{
				    		posto = ((Fun.myGetDouble(rs,"marza"))/(Fun.myGetDouble(rs,"iznos")))*100;
				    		posto = (Fun.round(posto, 2));
			    		}catch(Exception sqle){posto = 0.00;}
			    		
			    		cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
			    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		datatable.addCell(cell);
			    		
			    		cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"porez")), cour10));
			    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    		datatable.addCell(cell);

			            // Both the shop sums and the report sums take only printed rows, that is
			            // ranks w_brojst to w_brojstdo.
			            w_suma += Fun.myGetDouble(rs,"iznos");
		    			w_suma_m += Fun.myGetDouble(rs,"marza");
		    			w_suma_p += Fun.myGetDouble(rs,"porez");

		    			w1_suma += Fun.myGetDouble(rs,"iznos");
		    			w1_suma_m += Fun.myGetDouble(rs,"marza");
		    			w1_suma_p += Fun.myGetDouble(rs,"porez");
		    			    			
			    		// When the row does not fit, the new page gets the heading first, and
			    		// offset 5 keeps the row clear of the column header.
			    		if(!(writer.fitsPage(datatable))) { 
							document.newPage(); 
			                PageHead(args);
				    		datatable.setOffset(5);
						}
						
						document.add(datatable); 
			
				    	w_ofset = 0.00f; 
										
			    		i++;
			    		
			    		// Last wanted rank reached, for example after printing the fifth row when
			    		// w_brojstdo is 5; the rest of this shop's rows are passed over.
			    		if (w_brojstdo == i){
			    			// Moves the cursor to the first row of the next shop; the outer while
			    			// then keeps that row instead of calling rs.next() again.
			    			while (w_siftrg == Fun.myGetInt(rs,"siftrg"))
			    					if (!rs.next()) break redovi;
			    			boZadrzi = true;
			    			}

			        }
			    			
			        // Subtotal for the last shop, which has no following siftrg change to trigger
			        // it; left out when the rows ran out in the skip just after a subtotal.
			        Table datatable = getTable();

		    		// w_ofset is still 5 here only if no row was printed at all.
		    		datatable.setOffset(w_ofset);
		    		datatable.setBorderWidth(0.1f);
		    		datatable.setBorder(1);
		    		
		    		Cell cell = null;
	    			
	    			cell = new Cell(new Phrase("", cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		datatable.addCell(cell);
	                		          
		    		cell = new Cell(new Phrase("U K U P N O ", cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		datatable.addCell(cell);
		    		
		    		cell = new Cell(new Phrase(f_cijena3.format(w_suma), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);
		    		
		    		cell = new Cell(new Phrase(f_cijena3.format(w_suma_m), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);
		    		
		    		double posto = (w_suma_m/w_suma)*100;
		    		posto = (Fun.round(posto, 2));
		    		cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);
		    		
		    		cell = new Cell(new Phrase(f_cijena3.format(w_suma_p), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);

					// With an empty result set boProlaz stays true, so a subtotal of zeros is
					// added.
					if (boProlaz)
						document.add(datatable);

		            // novi page
					document.newPage();
		            // The grand total gets its own page, headed with the last shop's name, because
		            // PageHead reads w_siftrg; with an empty result set w_siftrg is still 0 here.
		            PageHead(args);
		    		datatable.setOffset(5);
		            
		            //SVEUKUPNO
                    datatable = getTable();
		    		datatable.setOffset(w_ofset);
		    		datatable.setBorderWidth(0.1f);
		    		datatable.setBorder(1);
		    		
		    		cell = new Cell(new Phrase("", cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		datatable.addCell(cell);
	                		          
		    		cell = new Cell(new Phrase("S V E U K U P N O ", cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		datatable.addCell(cell);
		    		
		    		cell = new Cell(new Phrase(f_cijena3.format(w1_suma), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);
		    		
		    		cell = new Cell(new Phrase(f_cijena3.format(w1_suma_m), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);
		    		
		    		// Grand-total margin percent, computed from the report-wide sums the same way
		    		// as for a shop.
		    		posto = (w1_suma_m/w1_suma)*100;
		    		posto = (Fun.round(posto, 2));
		    		cell = new Cell(new Phrase(f_cijena3.format(posto), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);
		    		
		    		cell = new Cell(new Phrase(f_cijena3.format(w1_suma_p), cour10));
		    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    		datatable.addCell(cell);

					document.add(datatable);
					
			        rs.close();
			        stmt.close();
			        
		    } catch( Exception e ) { 
		    	e.printStackTrace(); 
		    	// Wrapped in RuntimeException so main's catch stops the run and closes the
		    	// connection.
		    	throw new RuntimeException(e);
		    }
		                 
    }

	
	/**
	 * A single full-width column with a bottom line (border 2 is the bottom edge in iText) and
	 * padding 1, used as a horizontal rule.
	 */
	private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		 float headerwidths[] = {100 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100); // percentage
		 datatable.setAutoFillEmptyCells(true);
		 datatable.setBorder(2);
		 datatable.setDefaultCellBorder(2);
		 datatable.setBorderWidth(0f);
		 datatable.setDefaultRowspan(1);
		 return datatable;
	}

	/**
	 * Layout for partner rows and subtotals: six columns at 10/30/15/15/15/15 percent, the same
	 * widths as getTableZaglavlje1 so values sit under their headings; cells have no borders and
	 * spacing is 6.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		 // 6 columns 
		 float headerwidths[] = {10, 30, 15, 15, 15,15 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100); // percentage
		 datatable.setAutoFillEmptyCells(true);
		 
		 datatable.setBorderWidth(0f);
		 datatable.setDefaultCellBorder(0);
		 datatable.setDefaultRowspan(1);
		 return datatable;
	}


	/**
	 * One full-width borderless column for title lines; its offset comes from F_logoOfset, though
	 * each caller in PageHead then sets -10 so the lines stand close together.
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
	 	datatable.setOffset(F_logoOfset);
		 float headerwidths[] = {100 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100); // percentage
		 datatable.setAutoFillEmptyCells(true);
		 datatable.setBorderWidth(0f);
		 datatable.setDefaultCellBorder(0);
		 datatable.setDefaultRowspan(1);
		 return datatable;
	}

	/**
	 * Column header table with the same six widths as getTable, framed by top and bottom lines of
	 * width 0.1 (border 3 is top plus bottom in iText).
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(6);
		datatable.setPadding(0);
		datatable.setSpacing(6);
		 // 6 columns 
		 float headerwidths[] = {10, 30, 15, 15, 15,15 }; // percentage
		 datatable.setWidths(headerwidths);
		 datatable.setWidth(100); // percentage
		 datatable.setAutoFillEmptyCells(true);
		 
		 datatable.setBorderWidth(0.1f);
		 datatable.setBorder(3);
		 datatable.setDefaultCellBorder(3);
		 datatable.setDefaultRowspan(1);
		 return datatable;
	}

	
	/**
	 * Writes the heading block at the current position: the title, filter lines built from args[7]
	 * to args[14], the shop line and the column header. w_siftrg must already hold the shop being
	 * headed, since its name comes from citaj_trgovinu. Errors are printed and the report goes on
	 * without the rest of the heading.
	 */
	private void PageHead(String[] args) {

		    try {
		        // The font is loaded anew on every call, from the same fontpath that Report0 uses.
		        BaseFont wtimes  = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

		    	Font sfont  = new Font(wtimes, 4, Font.BOLD);
		    	Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		    	Font cour10b = new Font(wtimes, 10, Font.BOLD);
		    	
		    	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			 	
			 	 // naslov grupe
			 		Table tablenaslov = getTableNaslov();
		    		Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Top lista dobavljača po trgovinama"), cour_naslov_b));
		    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		tablenaslov.addCell(cellnaslov);
			 		tablenaslov.setOffset(-10);
		    		document.add(tablenaslov);


			 	 // podnaslov 1.
			 		tablenaslov = getTableNaslov();
		    		cellnaslov = new Cell(new Phrase(Fun.Convert("Marža s uključenim rabatom "), cour10));
		    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		tablenaslov.addCell(cellnaslov);
			 		tablenaslov.setOffset(-10);
		    		document.add(tablenaslov);


			 	 // podnaslov 2.
			 		tablenaslov = getTableNaslov();
		    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+ args[8].trim()), cour10));
		    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		tablenaslov.addCell(cellnaslov);
			 		tablenaslov.setOffset(-10);
		    		document.add(tablenaslov);

		    	// podnaslov 3.
			 		tablenaslov = getTableNaslov();
		    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od poreza "+ args[9].trim()+" do  "+ args[10].trim()), cour10));
		    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		tablenaslov.addCell(cellnaslov);
			 		tablenaslov.setOffset(-10);
		    		document.add(tablenaslov);

		    	// podnaslov 4.
			 		tablenaslov = getTableNaslov();
		    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe "+ args[11].trim() +" do  "+args[12].trim()), cour10));
		    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		tablenaslov.addCell(cellnaslov);
			 		tablenaslov.setOffset(-10);
		    		document.add(tablenaslov);

		    	//podnaslov 5.
				    String ddd   = args[13].trim();
				    String dday  = ddd.substring(0,2);
				    String dmonth = ddd.substring(3,5);
				    String dyear  = ddd.substring(6);

				    String ddd_1   = args[14].trim();
				    String dday_1  = ddd_1.substring(0,2);
				    String dmonth_1 = ddd_1.substring(3,5);
				    String dyear_1  = ddd_1.substring(6);

	 				tablenaslov = getTableNaslov();
		    		cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"." ), cour10));
		    		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		    		tablenaslov.addCell(cellnaslov);
			 		tablenaslov.setOffset(-10);
		    		document.add(tablenaslov);

			 		//citaj info za TRGOVINU
		    		citaj_trgovinu();

	                tablenaslov = getTableNaslov();
		            
		            cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA  "+ w_siftrg+" - "+ w_naztrg  ), cour_naslov_b));
		            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
		            tablenaslov.addCell(cellnaslov);
		            tablenaslov.setOffset(-10);
		            document.add(tablenaslov);
		                

		                //zaglavlje
		                Table zagtable1 = getTableZaglavlje1();

		            
		                Cell cellz = new Cell(new Phrase(" ", cour10b));

		                cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"), cour10b));
		                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
		                zagtable1.addCell(cellz);
		                
		                cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
		                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		                zagtable1.addCell(cellz);

		                cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n( - PDV)"), cour10b));
		                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                zagtable1.addCell(cellz);
		                
		                cellz = new Cell(new Phrase(Fun.Convert("Marža\n(+ rabat )"), cour10b));
		                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                zagtable1.addCell(cellz);
		                
		                cellz = new Cell(new Phrase(Fun.Convert("Marža\n %"), cour10b));
		                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                zagtable1.addCell(cellz);

		                cellz = new Cell(new Phrase(Fun.Convert("PDV"), cour10b));
		                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		                zagtable1.addCell(cellz);

		                zagtable1.setOffset(0);
		                document.add(zagtable1);
		                
		    } catch (Exception e) {
		    	e.printStackTrace();
		    }
    
	}

	/**
	 * Footer writer: each page gets a small fixed line at the bottom left and "Strana N / " at the
	 * bottom right, followed by a shared template. The template receives the total page count only
	 * when the document closes, so every page shows the same total.
	 */
	private class MyPageEvents extends PdfPageEventHelper {
	    PdfContentByte cb;
	    PdfTemplate template;
	    BaseFont bf = null;
	    
	    public void onOpenDocument(PdfWriter writer, Document document) {
	        try { 
	            // Helvetica with CP1252 is a built-in font, so nothing is embedded; exceptions
	            // here are swallowed, leaving bf, cb and template null.
	            bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
	            cb = writer.getDirectContent();
	            template = cb.createTemplate(50, 50);
	        }
	        catch (DocumentException de) {
	        }
	        catch (IOException ioe) {
	        }
	    }
	    
	    
	    
	    
   	    public void onEndPage(PdfWriter writer, Document document) { 
	   	   
   		     cb.beginText();
   			 String potpis = "Acme Soft Solutions";
 	         cb.setFontAndSize(bf, 4);
	         // Coordinates are points from the lower left corner, so x 24, y 14 lies below the
	         // 25-point bottom margin.
	         cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);
	         int pageN = writer.getPageNumber();
	         String text = "Strana   " + pageN + "  /  ";
	         cb.setFontAndSize(bf, 8);
	         cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
	         cb.endText();
	         // The template is drawn where the right-aligned text ends, so the count written at
	         // close appears just after the slash.
	         cb.addTemplate(template, 534, 18);
   	   }
   	   
	    public void onCloseDocument(PdfWriter writer, Document document) {
	        template.beginText();
	        template.setFontAndSize(bf, 8);
	        // At close the writer has already moved past the last page, so one is subtracted:
	        // after a 4-page report getPageNumber returns 5 and 4 is written.
	        template.showText(String.valueOf(writer.getPageNumber() - 1));
	        template.endText();
	    }
	}
	

	/**
	 * Looks up the name of shop w_siftrg for company w_poduzece and stores it in w_naztrg for
	 * PageHead; the return value is always true.
	 */
	private boolean citaj_trgovinu() { 

		try { 
			 // The shop row is linked to a partner through sifpart, and that partner's nazpart1
			 // becomes the shop name.
			 String sql = new StringBuilder("select t1.poduzece,")
	         .append("        t1.siftrg  ,")
	         .append("        t1.sifpart ,")
	         .append("        t2.nazpart1")
	         .append("    from ttrgovin t1 ,tpartner t2")
	         .append(" where t1.poduzece = ?")
	         .append(" and   t1.siftrg   = ").append(w_siftrg)
	         .append(" and   t1.poduzece = t2.poduzece")
	         .append(" and   t1.sifpart = t2.sifpart ")
	         .append(" order by 1,2").toString();

	          PreparedStatement stmt_read = con.prepareStatement(sql);
	          stmt_read.setString(1, w_poduzece.trim());
	          ResultSet rs = stmt_read.executeQuery();
	            if(rs.next()){
	         	   try{
		         	   // Names are cut to 35 characters; a shorter name makes substring throw and
		         	   // the catch keeps it whole, so a 50-character name keeps its first 35 and a
		         	   // 20-character name stays unchanged.
		         	   w_naztrg = 	rs.getString(4).substring(0, 35);
	         	   }catch(Exception sqle){
	         		   w_naztrg = 	rs.getString(4);
	         	   }
	            }else{
	            	// With no matching shop row, a fixed placeholder text is printed as the name.
	            	w_naztrg = "Trgovina misteriozno nestala!";
	            }
	            rs.close();
	            stmt_read.close();
	    } catch( Exception sqle ) { 
	    	// On a query error w_naztrg keeps the name set for the previous shop.
	    	sqle.printStackTrace(); 
	        System.out.println(sqle.getMessage());
	    }

      return true;
	}

	
}
