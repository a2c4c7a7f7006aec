/*
 * Builds a landscape A3 PDF card for one investment. The constructor reads configuration and eight
 * command-line arguments, opens a uniquely named PDF in the configured directory and runs Report0.
 * Report0 queries the database and writes three sections of invoice rows (contracted works, other
 * works, direct cost), then an investment total and, when the investment status is 1, a list of
 * fixed assets. Each invoice row is split by funding source through SumirajUFA, which adds the
 * invoice's per-source amounts into five parallel Object[][] arrays; each subtotal method prints
 * one of those arrays and then zeroes it, so supplier, contract, section and investment each keep
 * their own running figures. Column counts for the wide tables come from wbrojac_izvora, which is
 * set when the funding sources are read, so CitajIzvoreFinanciranja must run before any header or
 * grid table is built.
 */
package hr.obradex.iu.iu05p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * All report state lives in instance fields shared by the methods, and the whole report is
 * produced by a single constructor call.
 */
public class Iu05p01_2 {
	/**
	 * Target document and writer for the report; besides writing, the writer answers the fitsPage
	 * checks made before each table is added.
	 */
	Document  document = null;
	PdfWriter writer;
	
	Document  realdoc = null;
	PdfWriter realwriter;
	
	Document  dmydoc = null;
	PdfWriter dmywriter;
	
	/**
	 * Paths and settings filled from IniXml.opcije in the constructor; several of them default to
	 * "N/A" when the key is absent.
	 */
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	
	String logoFile="";
	String logoX="";
	String logoY="";
	String logoposX="";
	String logoposY="";
	String logoposXr="";
	String logoposYr="";
	String logoOfset="";
	String fontpath="";
	String fontpathb="";
	String resourcePath="";
	float  F_logoOfset = 0;
	
	Connection  con;
	/**
	 * Prefix of the output file name; createTempFile inserts a unique part between this prefix and
	 * ".pdf".
	 */
	String naziv_liste = "Kartica_Investicije_";

	/**
	 * Report parameters taken from args[0] to args[7] in the constructor; w_godina is the report
	 * year that SumirajUFA compares invoice years against, and w_sifrai is the investment key
	 * bound into every query.
	 */
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater = "0";
	int 	w_sifrai = 0;
	
	String stdateFormat = "dd.MM.yyyy";
	String dateFormat = "dd/MM/yyyy";

	/**
	 * RGB components, each 0 to 255, for cell fills: oker for header cells, oker2 for source cells
	 * on detail rows, plava for supplier subtotals, zuta1 for contract headings, zuta2 for
	 * contract subtotals, zuta3 for section totals, crvena for the investment total and siva for
	 * section title bars.
	 */
	public int w_R_oker  = 246;
	public int w_G_oker  = 245;
	public int w_B_oker  = 227;
	public int w_R_oker2 = 247;
	public int w_G_oker2 = 240;
	public int w_B_oker2 = 240;
	public int w_R_plava = 86;
	public int w_G_plava = 187;
	public int w_B_plava = 245;
	public int w_R_zuta1 = 252;
	public int w_G_zuta1 = 254;
	public int w_B_zuta1 = 108;
	public int w_R_zuta2 = 248;
	public int w_G_zuta2 = 210;
	public int w_B_zuta2 = 30;
	public int w_R_zuta3 = 183;
	public int w_G_zuta3 = 248;
	public int w_B_zuta3 = 197;
	public int w_R_siva  = 173;
	public int w_G_siva  = 173;
	public int w_B_siva  = 173;
	public int w_R_crvena = 252;
	public int w_G_crvena = 170;
	public int w_B_crvena = 141;
	public int w_R_zelena = 134;
	public int w_G_zelena = 254;
	public int w_B_zelena = 122;
	public int w_R_boja  = 252;
	public int w_G_boja  = 170;
	public int w_B_boja  = 141;
	

	/**
	 * Investment name and general-ledger account shown in the title block; CitajInvesticiju sets
	 * them and makes them empty when no investment row matches.
	 */
	String i_tinvest_nazivi="";
	String i_tinvest_konto="";

	/**
	 * Number of funding sources, set by CitajIzvoreFinanciranja; every grid table has 6 + 2 × this
	 * many columns, and every loop over sources runs up to it.
	 */
	public int wbrojac_izvora = 0;
	/**
	 * Parallel per-source accumulators whose rows hold {source code, name, carry-over sum,
	 * current-year sum}. financiranje holds only the current invoice. The _part, _ug, _radovi and
	 * _inv arrays collect the same amounts for the supplier, contract, section and investment
	 * subtotal rows, and each is zeroed after its row is printed.
	 */
	Object financiranje[][];
	Object financiranje_part[][];
	Object financiranje_ug[][];
	Object financiranje_radovi[][];
	Object financiranje_inv[][];
		
	/**
	 * Fonts built in Report0 from fontpath with the Cp1250 encoding, so that Central European
	 * letters such as Š and č render; times_izv is used for non-zero source amounts.
	 */
	BaseFont wtimes ;
	Font times8 ; 
	Font times7 ;
	Font times_izv ;
	Font times8b;
	Font times12b;
	
	/**
	 * Two-decimal amount format with digit grouping; a value of 1234.5 prints with a grouping
	 * separator and the decimals .50, and the separators follow the default locale.
	 */
	DecimalFormat fiznos;

	// SUME

	// PARTNER
	int w_sifpart = 0;
	/**
	 * Current supplier and contract of the grouping loop; when the next row differs from these,
	 * the matching subtotal row is printed.
	 */
	String w_ugovor = "";
	String w_nazpart=  "";
	/**
	 * s_ fields sum invoice amounts (iznos_ufa) and s1_ fields sum the contracted amount column
	 * iznos, per supplier, contract, section and investment; each subtotal row prints both side by
	 * side.
	 */
	double s_sifpart = 0;	
	double s_ugovor = 0;
	double s_ugovoreni_radovi = 0;
	double s_ostali_radovi = 0;
	double s_investicija = 0;	
	
	double s1_sifpart = 0;	
	double s1_ugovor = 0;
	double s1_ugovoreni_radovi = 0;
	double s1_ostali_radovi = 0;
	double s1_investicija = 0;
	
	/**
	 * Investment status read from i_tinvest; a value of 1 adds the fixed-asset section at the end
	 * of the report.
	 */
	int w_statusinv=0;
	
	/**
	 * Builds and writes the whole report. args needs at least eight entries and args[7] must parse
	 * as an int; otherwise the exception leaves the constructor before any PDF is opened.
	 */
	public Iu05p01_2(String[] args) throws BMException 
	{
		try {
			// A failed IniXml initialisation is only printed; the connection and option reads
			// below still run.
			IniXml.IniXml();
		}
		
		catch (Exception ep) {
			ep.printStackTrace(); 
		}
		
		
		con = IniXml.getConnection();
		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		 resourcePath  = IniXml.opcije.get("resourcePath", "resources/");
		 fontpath  = IniXml.opcije.get("fontpath", "");
		 fontpathb  = IniXml.opcije.get("fontpathb", "");

		// Fallback file name, kept if createTempFile below fails; otherwise the canonical path of
		// the new file replaces it.
		sNameOfPdf    = pdfDirectory+naziv_liste+".pdf";
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];
		
		w_sifrai   = Integer.parseInt(args[7].trim());
		

		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		
		try{
			// createTempFile adds a unique part between prefix and suffix inside pdfDirectory, so
			// repeated runs write separate files rather than reusing one name.
			pdffile1   = File.createTempFile(naziv_liste,".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		try {
			// A3 turned to landscape leaves room for the 6 + 2n column grid; the left and right
			// margins are 26 points and the top and bottom margins 25.
			document = new Document(PageSize.A3.rotate(),26 ,26,25,25);
		    writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		    // The page-event handler is registered before document.open so that its onOpenDocument
		    // hook runs.
		    PageEA4rotate events = new PageEA4rotate();
			writer.setPageEvent(events);
			
			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("IU investicije. 1.00");
			document.addSubject(Fun.Convert("Kartica investicije"));
			// Content may only be added between open and close; close finishes the file, after
			// which its path is handed to Fun.run.
			document.open();
			Report0();
			document.close();
			
			  String ppp[] = {sNameOfPdf };
			Fun.run(ppp);
		} 
		catch (BMException ep) {
			// A BMException is rethrown as a new one with the same message; any other exception is
			// printed and the constructor returns normally.
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
/**
 * Writes the report body in this order: title block, contracted works, other works, direct cost,
 * investment total, and fixed assets when the status is 1. Any exception stops the remaining
 * sections and is only printed, so the constructor still closes the document with whatever was
 * added before the failure.
 */
private void Report0()throws BMException 
{
		try{
			
			// Fonts are created before any table so every cell below can use them; an unreadable
			// fontpath throws here and skips the entire report body.
			wtimes   = BaseFont.createFont(fontpath,  "Cp1250", BaseFont.EMBEDDED);
			times8   = new Font(wtimes,   8, Font.NORMAL);
			times7   = new Font(wtimes,   7, Font.NORMAL);
			times_izv   = new Font(wtimes,   7, Font.NORMAL);
			times8b  = new Font(wtimes,   8, Font.BOLD);
			times12b  = new Font(wtimes,   12, Font.BOLD);
			
			fiznos   = new DecimalFormat("###,###,##0.00");
			con      = IniXml.getConnection();
			

			// Each call reruns the funding-source query and returns a separate array, so the five
			// accumulators share codes and names but never share sums; the first call also sets
			// wbrojac_izvora, which the header and the tables below depend on.
			financiranje = this.CitajIzvoreFinanciranja();
			financiranje_part = this.CitajIzvoreFinanciranja();
			financiranje_ug   = this.CitajIzvoreFinanciranja();
			financiranje_radovi = this.CitajIzvoreFinanciranja();
			financiranje_inv    = this.CitajIzvoreFinanciranja();
			
			
			// Citaj podatke o Investiciji
			CitajInvesticiju();
		    
			// Title block: a two-column table holding the report title with the investment key and
			// name, then the account label with the account.
			Table tableinv = getTable2();
			Cell cell = null;
			cell  = new Cell(new Phrase("KARTICA INVESTICIJE",times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// Border 15 is TOP+BOTTOM+LEFT+RIGHT (1+2+4+8), a full frame around the cell.
			cell.setBorder(15);
			tableinv.addCell(cell);
			
			cell  = new Cell(new Phrase( w_sifrai+" - "+i_tinvest_nazivi  ,times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(15);
			tableinv.addCell(cell);
			
			cell  = new Cell(new Phrase( "Konto GK ",times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(15);
			tableinv.addCell(cell);
			
			cell  = new Cell(new Phrase( i_tinvest_konto,times12b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setBorder(15);
			tableinv.addCell(cell);

		    tableinv.setAlignment(Table.ALIGN_LEFT);
			document.add(tableinv);
			
		      // Grey section title bar across the full width; the offset set to 0 overrides the
		      // table's default -2.
		      tableinv = getTable1();
		      cell  = new Cell(new Phrase("UGOVORENI RADOVI",times12b));
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		      tableinv.setDefaultCellBorder(15);
		      cell.setBackgroundColor(new Color(w_R_siva,w_G_siva,w_B_siva));
			  tableinv.addCell(cell);
			  tableinv.setOffset(0f);

			  document.add(tableinv);

			  
			  // Column header printed once at the start; after this, headers appear again only
			  // after page breaks.
			  this.PageHead();
			
			// Joins contract lines (t1) with their contract (t3), the supplier (t2) and the
			// investment-flagged invoices (t5) of the same contract, supplier and investment.
			// Invoices with contract code AN99 are left out here and listed under other works
			// instead. iznos_ufa adds the eight osnov/neoporez columns. Ordering by contract,
			// supplier and invoice date is what allows the loop to detect a group change by
			// comparing each row with the previous one.
			String sql =
				"select "+
				" t1.poduzece"+
				" ,t1.oj     "+
				" ,t1.sifrai "+
				" ,t1.sifpart "+
				
				" ,t1.sifugo "+
				" ,t1.komentar "+
				" ,t1.iznos "+
				" ,t1.redbr "+
				" ,t1.radopis "+
				
				" ,t2.nazpart1 "+
				" , "+
				" t3.vrugo  "+
				" , t3.datugo  "+
				" , t3.datudo  "+
				" , t3.datzav  "+
				" , t3.datoteka  "+
				" , t3.iznosuk  "+

				" , t5.godina  "+
				" , t5.redbru  "+
				" , t5.datfak   "+
				" , t5.opis     "+
				" ,(t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) as iznos_ufa "+
				"  "+
				"from i_tugovoriu t3,  i_tstaugo t1  "+
				"left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart=t2.sifpart "+
				"left join tufa t5 on t1.poduzece = t5.poduzece and  "+
				" t5.sifugo = t1.sifugo and t5.sifrai = t1.sifrai and investicija=1 "+
				" and  t5.sifpart = t1.sifpart "+
				
				" where  "+
				"      t1.poduzece = ? "+				
				" and   t1.sifrai = ? "+
				" and t5.sifugo  <> 'AN99' "+
				
				" and t3.poduzece = t1.poduzece "+
				" and t3.oj       = t1.oj "+
				" and t3.sifugo   = t1.sifugo "+
				" and t3.sifrai   = t1.sifrai "+


				" order by sifrai , sifugo , sifpart , t5.datfak ";

			Fun.MyDebug("ugovoreni radovi-"+sql);
			
			PreparedStatement  stmt   =  con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifrai);
			ResultSet rs = stmt.executeQuery();
			
			// prvi_prolaz marks the first row. prvi_prolaz_partner makes the first row of each
			// supplier show the supplier name and the contracted amount, while later rows leave
			// those two cells blank. w_ofset is the vertical offset given to each detail table.
			boolean prvi_prolaz = true;
			boolean prvi_prolaz_partner=true;
			float w_ofset=0;
			while( rs.next() )
			{
				
			// First row: seeds the current contract and supplier, prints the first contract
			// heading and starts the contracted-amount sums.
			if((prvi_prolaz)) 
			{
				// prvi uslov
				prvi_prolaz = false;

				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_ugovor  = Fun.myGetString(rs, "sifugo").trim();
				s_sifpart = 0;	
				s_ugovor = 0;
				s1_sifpart = 0;	
				s1_ugovor = 0;
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				

				this.dodajRedUgovor("Ugovor : "+w_ugovor+" - "+Fun.myGetString(rs, "opis").trim());
				
				// sume
				s1_sifpart    += Fun.myGetDouble(rs, "iznos");	
				s1_ugovor     += Fun.myGetDouble(rs, "iznos");	
				s1_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos");	
				s1_investicija       += Fun.myGetDouble(rs, "iznos");	
			}

			// drugi uslov sume
			if((w_ugovor.compareTo(Fun.myGetString(rs, "sifugo").trim()) != 0))
			{
				dodajSumuPartner();
				
				prvi_prolaz_partner=true;
				
				s_sifpart = 0;
				s1_sifpart = 0;	
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
				
				// sumiraj na protek partnera
				s1_sifpart += Fun.myGetDouble(rs, "iznos");	
				
				// dodajSumuUgovor prints s1_ugovor and s_ugovor, and only after that are they
				// zeroed.
				dodajSumuUgovor();
				s_ugovor = 0;
				s1_ugovor = 0;	
				
				// append ugovor
				w_ugovor = Fun.myGetString(rs, "sifugo").trim();

				dodajRedUgovor("Ugovor : "+w_ugovor+" - "+Fun.myGetString(rs, "opis").trim());
				
				// sume
				s1_ugovor     += Fun.myGetDouble(rs, "iznos");	
				s1_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos");	
				s1_investicija       += Fun.myGetDouble(rs, "iznos");	
				
			}
			
			// treci uslov sume
			if((w_sifpart != Fun.myGetInt(rs, "sifpart")))
			{
				dodajSumuPartner();
				
				s_sifpart = 0;
				s1_sifpart = 0;	
				w_sifpart = Fun.myGetInt(rs, "sifpart");
				w_nazpart = Fun.myGetString(rs, "nazpart1").trim();

				// sume
				s1_sifpart    += Fun.myGetDouble(rs, "iznos");	
				s1_ugovor     += Fun.myGetDouble(rs, "iznos");	
				s1_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos");	
				s1_investicija       += Fun.myGetDouble(rs, "iznos");
				
				prvi_prolaz_partner=true;
			}
					
					// Each detail row is its own borderless table with 6 + 2n columns: supplier,
					// contracted amount, invoice number, date, description, invoice amount, then a
					// carry-over cell and a current-year cell for each funding source.
					Table tablenaslov = this.getTable7_noborder();
					cell  = null;
				
					if((prvi_prolaz_partner)){
					 cell  = new Cell(new Phrase(Fun.myGetString(rs, "sifpart")+"-"+w_nazpart,times7));
					  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					 // 4+8 draws only the left and right borders, so the supplier column reads as
					 // one block down the group.
					 cell.setBorder(4+8);
					tablenaslov.addCell(cell);
					
					 cell  = new Cell(new Phrase(fiznos.format( Fun.myGetDouble(rs, "iznos")),times8));
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  cell.setColspan(1);
					 cell.setBorder(4+8);
					tablenaslov.addCell(cell);
					 prvi_prolaz_partner=false;
					}else{

					 cell  = new Cell(new Phrase(" ",times7));
					 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					 cell.setBorder(4+8);
					tablenaslov.addCell(cell);
					
					 cell  = new Cell(new Phrase(" ",times8));
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  cell.setColspan(1);
					 cell.setBorder(4+8);
					tablenaslov.addCell(cell);
					}

					
					
					 // 1+2+12 equals 15, a full frame around each invoice cell.
					 cell  = new Cell(new Phrase(""+Fun.myGetInt(rs, "redbru"),times8));
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					 cell.setBorder(1+2+12);
					tablenaslov.addCell(cell);

					
					// Fills financiranje with this invoice's per-source amounts and adds them to
					// the four higher-level accumulators; it must run before the source cells
					// below are added.
					this.SumirajUFA(Fun.myGetInt(rs, "redbru"),Fun.myGetInt(rs, "godina"));
					
					// datum iz baze (yyyy-MM-dd) u oblik dd.MM.yyyy.
					String ddd = Fun.myGetString(rs, "datfak");
					// Expects datfak as yyyy-MM-dd text of at least ten characters; a shorter
					// value makes substring throw, and the catch at the end of Report0 then ends
					// the report body.
					String dday=ddd.substring(8);
					String dmonth=ddd.substring(5,7);
					String dyear=ddd.substring(0,4);
					
					cell  = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  cell.setBorder(1+2+12);
					tablenaslov.addCell(cell);

					 cell  = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(),times8));
					  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					 cell.setBorder(1+2+12);
					tablenaslov.addCell(cell);

					
					 // iznos_ufa is the invoice's own amount; the same value is added to the s_
					 // sums after the row is written.
					 cell  = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznos_ufa")),times8));
					  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					  cell.setColspan(1);
				      cell.setBorder(1+2+12);
					tablenaslov.addCell(cell);
					
					double pom_calc = 0;
					int red=0;
					Color boja_i = new Color(w_R_oker2,w_G_oker2,w_B_oker2);
					int i = 0;
					
					// One carry-over cell and one current-year cell per source, taken from the
					// per-invoice financiranje array.
					for(i = 0; i<wbrojac_izvora ; i++ ) {

						this.dodajIzvor(i, tablenaslov,financiranje,boja_i);			   			
					}
					
					// When the row does not fit in the space left on the page with a 24-point
					// reserve, a new page starts and the column header is repeated before the row
					// is added.
					tablenaslov.setOffset(w_ofset);
					if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead(); 
						}
						
					document.add(tablenaslov);
					 tablenaslov=null;
					}

					// Invoice amounts go into the s_ sum of every level. The contracted-amount s1_
					// sums grow only when a group starts, so a contract line's amount counts once
					// per group rather than once per invoice.
					s_sifpart += Fun.myGetDouble(rs, "iznos_ufa");
					s_ugovor  += Fun.myGetDouble(rs, "iznos_ufa");
					s_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos_ufa");
					s_investicija       += Fun.myGetDouble(rs, "iznos_ufa");
			
			}
			
			
			// Closes the last supplier, contract and section after the loop; these rows are
			// printed even when the query returned no rows, and then show zero sums.
			dodajSumuPartner();
			dodajSumuUgovor();
			dodajSumuUgovoreniRadovi("UGOVORENI RADOVI");
			
			rs.close();
			stmt.close();
			
			
			// ostali radovi
			
		      tableinv = getTable1();
		      cell  = new Cell(new Phrase("OSTALI RADOVI",times12b));
		      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		      tableinv.setDefaultCellBorder(15);
		      cell.setBackgroundColor(new Color(w_R_siva,w_G_siva,w_B_siva));
			  tableinv.addCell(cell);
			  tableinv.setOffset(0);

			  document.add(tableinv);


			  
			  // Other works: invoices of this investment booked under contract code AN99, one row
			  // per invoice, with the supplier taken from the invoice. The condition on t5.sifrai
			  // drops investments that matched no invoice in the left join.
			  sql =
					"select "+

				" t1.poduzece"+
				" ,t1.oj     "+
				" ,t1.sifrai "+
				" ,t1.nazivi "+
				" ,t1.sifpla "+
				" , t1.status "+
				" , t1.datpiv "+
				" , t1.datziv "+
				" , t1.iznosk "+
				" , t1.iznosd "+
				" , t1.vlainv "+
				" , t1.sifval "+
				" , t1.konto  "+

				
				" ,t2.nazpart1 "+
				" , t5.sifpart "+
				" , t5.godina  "+
				" , t5.redbru  "+
				" , t5.datfak  "+
				" , t5.opis  "+
				" ,(t5.osnov+t5.osnov0+t5.neoporez+t5.osnov25+t5.osnov23+t5.osnov5+t5.osnov10+t5.osnov13) as iznos_ufa "+
				
				"from  i_tinvest t1  "+
				
				"left join tufa t5 on t1.poduzece = t5.poduzece and  "+
				" t5.sifugo = 'AN99' and t5.sifrai = t1.sifrai and investicija=1 "+
				"left join tpartner t2 on t2.poduzece = t5.poduzece and t2.sifpart=t5.sifpart "+
				
				
				" where "+
				" "+

				"          t1.poduzece = ? "+			
				
				" and   t5.sifrai = ? "+
				" order by t1.sifrai, t5.sifpart ,t5.datfak ";

				
				Fun.MyDebug("ostali radovi-"+sql);
				stmt   = con.prepareStatement(sql);
				stmt.setString(1, w_poduzece);
				stmt.setInt(2, w_sifrai);
				rs = stmt.executeQuery();
				
				 // Resets the per-section state but not financiranje_inv, s_investicija or
				 // s1_investicija, so the investment total at the end covers all three sections.
				 prvi_prolaz = true;
				 w_ofset = 0;
				 nulirajSume(financiranje);
				 nulirajSume(financiranje_part);
				 nulirajSume(financiranje_ug);
				 nulirajSume(financiranje_radovi);
				 
				 s_ugovoreni_radovi = 0;	
				 s_sifpart = 0;
				 s_ugovor = 0;
				 s1_ugovoreni_radovi = 0;	
				 s1_sifpart = 0;	
				 s1_ugovor = 0;
				 
				
				while( rs.next() )
				{
					
					// Seeds the supplier from the first row; this section keeps no contract
					// grouping and no supplier subtotals.
					if((prvi_prolaz)) 
					{
						// prvi uslov
						prvi_prolaz = false;

						w_sifpart = Fun.myGetInt(rs, "sifpart");
						s_sifpart = 0;
						s1_sifpart = 0;	
						w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
						
						// sume
						s1_sifpart    += Fun.myGetDouble(rs, "iznos");	
						s1_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos");	
						s1_investicija       += Fun.myGetDouble(rs, "iznos");	
						prvi_prolaz_partner=true;
					}
					
					
					// A supplier change here only makes the next row show the supplier name again;
					// no subtotal row is printed.
					if((w_sifpart != Fun.myGetInt(rs, "sifpart")))
					{
						prvi_prolaz_partner=true;

						w_sifpart = Fun.myGetInt(rs, "sifpart");
						w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
					}
							
							Table tablenaslov = this.getTable7_noborder();
							cell  = null;
						
							if((prvi_prolaz_partner)){
							 // The supplier cell spans the first two columns because this section
							 // has no contracted-amount column; 4+1+8 adds a top border that marks
							 // the start of a supplier group.
							 cell  = new Cell(new Phrase(Fun.myGetString(rs, "sifpart")+"-"+w_nazpart,times7));
							  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							 
							 cell.setColspan(2);
							 cell.setBorder(4+1+8);
							tablenaslov.addCell(cell);
							  prvi_prolaz_partner=false;
							}else{

							 cell  = new Cell(new Phrase(" ",times7));
							 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							 
							 cell.setColspan(2);
							 cell.setBorder(4+8);
							tablenaslov.addCell(cell);
							
							}

							 cell  = new Cell(new Phrase(""+Fun.myGetInt(rs, "redbru"),times8));
							  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							 cell.setBorder(1+2+12);
							tablenaslov.addCell(cell);

							
							this.SumirajUFA(Fun.myGetInt(rs, "redbru"),Fun.myGetInt(rs, "godina"));
							
							String ddd = Fun.myGetString(rs, "datfak");
							String dday=ddd.substring(8);
							String dmonth=ddd.substring(5,7);
							String dyear=ddd.substring(0,4);
							
							cell  = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",times8));
							cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							 cell.setBorder(1+2+12);
							tablenaslov.addCell(cell);
							
							
							 cell  = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(),times8));
							  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
							 cell.setBorder(1+2+12);
							tablenaslov.addCell(cell);
							
							 cell  = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznos_ufa")),times8));
							  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
						      cell.setBorder(1+2+12);
							  cell.setColspan(1);
							tablenaslov.addCell(cell);
							

							double pom_calc = 0;
							int red=0;
							Color boja_i = new Color(w_R_oker2,w_G_oker2,w_B_oker2);
							int i = 0;
								
							for(i = 0; i<wbrojac_izvora ; i++ ) {

								dodajIzvor(i, tablenaslov,financiranje,boja_i);            			   			
							}
							
							
							tablenaslov.setOffset(w_ofset);
							if((tablenaslov != null)) 
							{
								if (!writer.fitsPage(tablenaslov, 24f)) { 
									document.newPage();
									this.PageHead(); 
								}
								document.add(tablenaslov);
								 tablenaslov=null;
							}

	

							s_sifpart += Fun.myGetDouble(rs, "iznos_ufa");
							s_ugovor  += Fun.myGetDouble(rs, "iznos_ufa");
							s_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos_ufa");
							s_investicija       += Fun.myGetDouble(rs, "iznos_ufa");
					
					}
				

				// Section total for other works, printed from the s_ and s1_ugovoreni_radovi sums
				// and from financiranje_radovi.
				dodajSumuUgovoreniRadovi("OSTALI RADOVI");
				
				
				
				// direktan trosak

			      tableinv = getTable1();
			      cell  = new Cell(new Phrase("DIREKTAN TROŠAK",times12b));
			      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			      tableinv.setDefaultCellBorder(15);
			      cell.setBackgroundColor(new Color(w_R_siva,w_G_siva,w_B_siva));
				  tableinv.addCell(cell);
				  tableinv.setOffset(0);

				  document.add(tableinv);
					
					
					// Direct cost: rows from i_tufainv for this investment, whose own iznos column
					// serves as the row amount instead of a sum of tufa columns.
					sql =
						"select "+

					" t1.poduzece"+
					" ,t1.oj     "+
					" ,t1.sifrai "+
					" ,t1.nazivi "+
					" ,t1.sifpla "+
					" , t1.status "+
					" , t1.datpiv "+
					" , t1.datziv "+
					" , t1.iznosk "+
					" , t1.iznosd "+
					" , t1.vlainv "+
					" , t1.sifval "+
					" , t1.konto  "+

					
					" ,t2.nazpart1 "+
					" , t5.sifpart "+
					" , t5.godina  "+
					" , t5.redbru  "+
					" , t5.datfak  "+
					" , t5.opis  "+
					" ,t5.iznos as iznos_ufa "+
					
					"from  i_tinvest t1  "+
					
					"left join i_tufainv t5 on t1.poduzece = t5.poduzece and  "+
					" t5.sifrai = t1.sifrai and investicija=1 "+ 
					"left join tpartner t2 on t2.poduzece = t5.poduzece and t2.sifpart=t5.sifpart "+
					
					
					" where "+

					"          t1.poduzece = ? "+			
					
					" and   t5.sifrai = ? "+
					" order by t1.sifrai, t5.sifpart ,t5.datfak ";

					
					Fun.MyDebug(sql);
					stmt   = con.prepareStatement(sql);
					stmt.setString(1, w_poduzece);
					stmt.setInt(2, w_sifrai);
					rs = stmt.executeQuery();
					
					 // Same reset as for other works; the investment-level sums keep growing
					 // across sections.
					 prvi_prolaz = true;
					 w_ofset = 0;
					 nulirajSume(financiranje);
					 nulirajSume(financiranje_part);
					 nulirajSume(financiranje_ug);
					 nulirajSume(financiranje_radovi);
					 
					 s_ugovoreni_radovi = 0;	
					 s_sifpart = 0;
					 s_ugovor = 0;
					 s1_ugovoreni_radovi = 0;	
					 s1_sifpart = 0;	
					 s1_ugovor = 0;
					 
					 
					// Same row pattern as other works: the first row seeds the supplier, and later
					// rows only compare suppliers.
					while( rs.next() )
					{
						
						if((prvi_prolaz)) 
						{
							// prvi uslov
							prvi_prolaz = false;

							w_sifpart = Fun.myGetInt(rs, "sifpart");
							s_sifpart = 0;
							s1_sifpart = 0;	
							w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
							
							// sume
							s1_sifpart    += Fun.myGetDouble(rs, "iznos");	
							s1_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos");	
							s1_investicija       += Fun.myGetDouble(rs, "iznos");	
							prvi_prolaz_partner=true;
						}
						
						
						if((w_sifpart != Fun.myGetInt(rs, "sifpart")))
						{
							prvi_prolaz_partner=true;

							w_sifpart = Fun.myGetInt(rs, "sifpart");
							w_nazpart = Fun.myGetString(rs, "nazpart1").trim();
						}
								
								Table tablenaslov = this.getTable7_noborder();
								cell  = null;
							
								if((prvi_prolaz_partner)){
								 cell  = new Cell(new Phrase(Fun.myGetString(rs, "sifpart")+"-"+w_nazpart,times7));
								  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								 cell.setColspan(2);
								 cell.setBorder(4+1+8);
								tablenaslov.addCell(cell);
								  prvi_prolaz_partner=false;
								}else{

								 cell  = new Cell(new Phrase(" ",times7));
								 cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								 cell.setColspan(2);
								 cell.setBorder(4+8);
								tablenaslov.addCell(cell);
								
								}

								 cell  = new Cell(new Phrase(""+Fun.myGetInt(rs, "redbru"),times8));
								  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								 cell.setBorder(1+2+12);
								tablenaslov.addCell(cell);

								
								this.SumirajUFA(Fun.myGetInt(rs, "redbru"),Fun.myGetInt(rs, "godina"));
								
								String ddd = Fun.myGetString(rs, "datfak");
								String dday=ddd.substring(8);
								String dmonth=ddd.substring(5,7);
								String dyear=ddd.substring(0,4);
								
								cell  = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",times8));
								cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
								 cell.setBorder(1+2+12);
								tablenaslov.addCell(cell);
								
								
								 cell  = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim(),times8));
								  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
								 cell.setBorder(1+2+12);
								tablenaslov.addCell(cell);
								
								 cell  = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznos_ufa")),times8));
								  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
							      cell.setBorder(1+2+12);
								  cell.setColspan(1);
								tablenaslov.addCell(cell);
								

								double pom_calc = 0;
								int red=0;
								Color boja_i = new Color(w_R_oker2,w_G_oker2,w_B_oker2);
								int i = 0;
									
								for(i = 0; i<wbrojac_izvora ; i++ ) {

									dodajIzvor(i, tablenaslov,financiranje,boja_i);            			   			
								}
								
								
								tablenaslov.setOffset(w_ofset);
								if((tablenaslov != null)) 
								{
									if (!writer.fitsPage(tablenaslov, 24f)) { 
										document.newPage();
										this.PageHead(); 
									}
									document.add(tablenaslov);
									 tablenaslov=null;
								}

		

								s_sifpart += Fun.myGetDouble(rs, "iznos_ufa");
								s_ugovor  += Fun.myGetDouble(rs, "iznos_ufa");
								s_ugovoreni_radovi  += Fun.myGetDouble(rs, "iznos_ufa");
								s_investicija       += Fun.myGetDouble(rs, "iznos_ufa");
						
						}
					

					// Section total for direct cost; the investment total follows after a blank
					// spacer.
					dodajSumuUgovoreniRadovi("DIREKTNI TROŠAK");
					
				
					
				      // A one-column table holding a blank cell adds vertical space before the
				      // investment total.
				      tableinv = getTable1();
				      cell  = new Cell(new Phrase(" ",times12b));
				      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					  tableinv.addCell(cell);
					  tableinv.setOffset(0);

					  document.add(tableinv);
					
					// investicija
					dodajSumuInvesticija("INVESTICIJA");

					// status = 1
					if (w_statusinv == 1)
					{
				      // For status 1 only: adds a spacer, a titled block, the asset header and one
				      // row per fixed asset linked to the investment.
				      tableinv = getTable1();
				      cell  = new Cell(new Phrase(" ",times12b));
				      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					  tableinv.addCell(cell);
					  tableinv.setOffset(0);

					  document.add(tableinv);
					  
					 //  OSNOVNA SREDSTVA
					  tableinv = getTable4();
					      cell  = new Cell(new Phrase(" OSNOVNA SREDSTVA",times12b));
					      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					      tableinv.setDefaultCellBorder(15);
					      cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
						  tableinv.addCell(cell);

					      cell  = new Cell(new Phrase(" ",times12b));
					      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					      cell.setBorder(0);
						  tableinv.addCell(cell);
						  tableinv.setOffset(0);

						  document.add(tableinv);

						  
					// PageHead2 prints the header for the asset list; prikazi_osa prints it again
					// after any page break of its own.
					PageHead2();
					this.prikazi_osa();

					}
		    
		}
		
		

	  catch(Exception e){
		  
		  // Any failure is printed and Report0 returns; the constructor then closes the document
		  // with the content added so far.
		  e.printStackTrace(); 
	  }
}

  /**
   * Thirteen-column full-width table. Widths are relative weights totalling 100, so the first
   * column's weight of 5 gives it 5% of the width.
   */
  private Table getTable()throws BadElementException, DocumentException {
		
		Table datatable = new Table(13);
		datatable.setOffset(-2);
		
		datatable.setPadding(1);
		datatable.setSpacing(2);
	  float[] headerwidths = {5,10,16,7,3,3,3,3,10,10,10,10,10};
	  
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
  }
  /**
   * Single full-width column for section titles and blank spacers; the -2 offset pulls it 2 points
   * toward the previous element unless a caller resets it.
   */
  private Table getTable1()throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);
		datatable.setOffset(-2);

		datatable.setPadding(1);
		datatable.setSpacing(2);
	  float[] headerwidths = {100};
	  
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
}

  /**
   * Two columns weighted 20:50 within 60% of the page width; the label column gets 60% × 20/70,
   * roughly 17% of the page.
   */
  private Table getTable2()throws BadElementException, DocumentException {
		
		Table datatable = new Table(2);
		datatable.setOffset(-2);
		
		datatable.setPadding(1);
		datatable.setSpacing(2);
	  float[] headerwidths = {20,50};
	  
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(60);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
	}

  /**
   * Four columns weighted 6:28:6:60 for asset rows. The data fills the first three, which total
   * 40%, and the fourth stays empty.
   */
  private Table getTable3()throws BadElementException, DocumentException {
		
		Table datatable = new Table(4);
		datatable.setOffset(-4f);

		datatable.setPadding(0);
		datatable.setSpacing(1);
		  float[] headerwidths = {6,28,6,60};
	  
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  
	  return datatable;
	}

  /**
   * Two columns weighted 40:60; a title in the first and a borderless blank in the second give a
   * heading exactly as wide as the first three asset columns.
   */
  private Table getTable4()throws BadElementException, DocumentException {
		
		Table datatable = new Table(2);
		datatable.setOffset(-2);
		
		datatable.setPadding(1);
		datatable.setSpacing(2);
		  float[] headerwidths = {40,60};
	  
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
	}
  
  /**
   * Bordered grid for header and subtotal rows: six fixed columns plus two per funding source.
   * With 3 sources there are 12 columns whose weights total 57 + 6 × 7 = 99, so each source cell
   * gets about 7% of the width.
   */
  private Table getTable7()throws BadElementException, DocumentException {
		
		Table datatable = new Table(6+(wbrojac_izvora*2));
		datatable.setOffset(-2);
		
		datatable.setPadding(1);
		datatable.setSpacing(2);
	    float[] headerwidths = new float[6+(wbrojac_izvora*2)];
	    headerwidths[0]=12;
	    headerwidths[1]=10;
	    headerwidths[2]=7;
	    headerwidths[3]=8;
	    headerwidths[4]=10;
	    headerwidths[5]=10;
	    for (int i=0;i<wbrojac_izvora*2;i++)
	    {
			    headerwidths[i+6]=7;
	    }
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0.1f);
	  // 0+1+2+4+8 = 15, a full border on every cell by default.
	  datatable.setDefaultCellBorder(0+1+2+4+8);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
  }
  
  /**
   * Same column layout as getTable7 but with no default borders, for detail rows whose cells set
   * their own borders; the two widths arrays must stay equal so that columns line up across the
   * separate tables.
   */
  private Table getTable7_noborder()throws BadElementException, DocumentException {
		
		Table datatable = new Table(6+(wbrojac_izvora*2));
		datatable.setOffset(-2);

		datatable.setPadding(1);
		datatable.setSpacing(2);
	    float[] headerwidths = new float[6+(wbrojac_izvora*2)];
	    headerwidths[0]=12;
	    headerwidths[1]=10;
	    headerwidths[2]=7;
	    headerwidths[3]=8;
	    headerwidths[4]=10;
	    headerwidths[5]=10;
	    for (int i=0;i<wbrojac_izvora*2;i++)
	    {
			    headerwidths[i+6]=7;
	    }
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0f);
	  datatable.setDefaultCellBorder(0);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
}
  

  /**
   * Draws the three-row column header. Row one has supplier and contracted amount spanning three
   * rows, a four-column realisation group and a group spanning the 2n source columns. Row two has
   * invoice number, date, description and amount spanning two rows, plus each source name over two
   * columns. Row three has a carry-over cell and a report-year cell per source, so every row fills
   * 6 + 2n columns, the same as getTable7.
   */
  private void PageHead()
  {
 try
  {
      // The header font is created anew on every call, including each call made at a page break.
      BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font arial8 = new Font(wtimesb,   8, Font.NORMAL);
      

	  Table tablenaslov = null;

	  Cell cell=null;

      tablenaslov = getTable7();

		cell  = new Cell(new Phrase("Šifra i naziv dobavljača",arial8));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(3);
		  cell.setColspan(1);
	 	 tablenaslov.addCell(cell);
		
		 cell  = new Cell(new Phrase("Ugovoreno po\n dobavljaču",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(3);
		  cell.setColspan(1);
		tablenaslov.addCell(cell);

		
		 cell  = new Cell(new Phrase("O S T V A R E NJ A",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(1);
		  cell.setColspan(4);
		tablenaslov.addCell(cell);
		

		 cell  = new Cell(new Phrase("Raspored sredstava po izvorima financiranja",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(1);
		  // Spans both cells of every source, so the header width follows the source count.
		  cell.setColspan(wbrojac_izvora*2);
		tablenaslov.addCell(cell);

		
		 cell  = new Cell(new Phrase("Broj\nUF-a",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(2);
		  cell.setColspan(1);
		tablenaslov.addCell(cell);

		
		 cell  = new Cell(new Phrase("Datum",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(2);
		  cell.setColspan(1);
		tablenaslov.addCell(cell);
		
		
		 cell  = new Cell(new Phrase("Opis",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(2);
		  cell.setColspan(1);
		tablenaslov.addCell(cell);

				
		 cell  = new Cell(new Phrase("Iznos",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setRowspan(2);
		  cell.setColspan(1);
		tablenaslov.addCell(cell);

		int b=0;
		for( b=0 ; b<wbrojac_izvora ; b++  ){
                   
			// Names come from financiranje, so CitajIzvoreFinanciranja must already have filled
			// it; names longer than 30 characters were cut there.
			cell  = new Cell(new Phrase((String)financiranje[b][1],arial8));
			  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
			  cell.setRowspan(1);
			  cell.setColspan(2);
			tablenaslov.addCell(cell);
		}

		    b=0;
			for( b=0 ; b<wbrojac_izvora ; b++  ){

				cell  = new Cell(new Phrase("Donos",arial8));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				  cell.setRowspan(1);
				  cell.setColspan(1);
				tablenaslov.addCell(cell);


				
				 // The current-year cell is labelled with the report year parameter; SumirajUFA
				 // puts amounts of exactly that year in this column and amounts of earlier years
				 // under Donos.
				 cell  = new Cell(new Phrase(""+w_godina, arial8));
				  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
				  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
				  cell.setRowspan(1);
				  cell.setColspan(1);
				tablenaslov.addCell(cell);
			}
  			tablenaslov.setOffset((float)0);
			document.add(tablenaslov);
   
  }catch (Exception e)
  {
	  e.printStackTrace();
  }
  }
  
  
  /**
   * Three-cell header for the asset list in a getTable3 grid; auto-fill completes the fourth
   * column with an empty cell.
   */
  private void PageHead2()
  {
 try
  {
      BaseFont wtimesb = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
      Font arial8 = new Font(wtimesb,   8, Font.NORMAL);

	  Table tablenaslov = null;

	  Cell cell=null;

      tablenaslov = getTable3();

		cell  = new Cell(new Phrase("Šifra OSA",arial8));
		cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setBorder(15);
	 	 tablenaslov.addCell(cell);
		
		 cell  = new Cell(new Phrase("Naziv OSA",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setBorder(15);
		tablenaslov.addCell(cell);

		
		 cell  = new Cell(new Phrase("Iznos",arial8));
		  cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		  cell.setBackgroundColor(new Color(w_R_oker,w_G_oker,w_B_oker));
		  cell.setBorder(15);
		tablenaslov.addCell(cell);

		document.add(tablenaslov);
		
 }catch (Exception e)
  {
	  e.printStackTrace();
  }
  }
  
  
	/**
	 * Reads the name, account and status of the investment. When no row matches, the name and
	 * account become empty and w_statusinv keeps its earlier value. On a database error it prints
	 * the error and returns false, leaving the fields unchanged.
	 */
	private boolean CitajInvesticiju() {
		
		
		try {
			String sql = 
				"select "+
				" poduzece"+
				" ,oj     "+
				" ,sifrai "+
				" ,nazivi "+
				" ,sifpla "+
				
				" , status "+
				" , datpiv "+
				" , datziv "+
				" , iznosk "+
				" , iznosd "+
				" , vlainv "+
				" , sifval "+
				" , konto  "+
				" from i_tinvest"+
				" where "+
				
				" poduzece = ? "+
				" and sifrai = ?";
						
			PreparedStatement stmt_read   =  con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, w_sifrai);
			ResultSet rs = stmt_read.executeQuery();
			
			if(rs.next())			
			{
				
				i_tinvest_nazivi = Fun.myGetString(rs, "nazivi").trim();
				i_tinvest_konto   = Fun.myGetString(rs, "konto").trim();
				w_statusinv=Fun.myGetInt(rs, "status");
			}
			else
			{	i_tinvest_nazivi = "";
				i_tinvest_konto   = "";
			}
					
			rs.close();
			stmt_read.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			return false;
		}
	}
	
	
//  FINANCIRANJE	
	
	private Object[][] CitajIzvoreFinanciranja()
	{
	  // The starting array uses the current wbrojac_izvora, which is 0 on the first call, and is
	  // returned unchanged if the query fails.
	  Object [][] results = new Object[wbrojac_izvora][5];
	  
	  try {
			con    = IniXml.getConnection();
			
			// Collects every funding source that has amounts marked oznaka 1 for this investment,
			// from both tufa invoices and i_tufainv rows, grouped by source and ordered by source
			// code; this order fixes the source column order in every table.
			String sql = "SELECT nazfin, sifizv, sum(iznos) from"+
			" (select nazfin, T2.sifizv,T2.iznos from i_tufaizvor t2,tufa t3, i_tizfin t1 where      "+
			" t2.poduzece=t3.poduzece and "+
			" t2.godina=t3.godina and "+
			" t2.redbru=t3.redbru and"+
			" t3. sifrai= ? "+
			"and t2.poduzece = ? "+
			"and t2.oznaka = 1 "+
			"and t1.poduzece = t2.poduzece "+
			"and t1.sifizf = t2.sifizv "+
			"UNION "+
			"select "+
			"nazfin, T2.sifizv,T2.iznos "+
			"from i_tufaizvor t2, i_tufainv t4, i_tizfin t1 "+
			"where t2.poduzece=t4.poduzece "+
			"and t2.godina=t4.godina "+
			"and t2.redbru=t4.redbru "+
			"and t4. sifrai= ? "+
			"and t2.poduzece = ? "+
			"and t2.oznaka = 1 "+
			"and t1.poduzece = t2.poduzece "+
			"and t1.sifizf = t2.sifizv) g " +
			"group by nazfin, sifizv "+
			"order by sifizv ";    
			  // A scroll-insensitive result set lets last() and getRow() count the rows before
			  // reading; beforeFirst() then rewinds for the loop.
			  PreparedStatement stmt_read   =  con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			  stmt_read.setInt(1, w_sifrai);
			  stmt_read.setString(2, w_poduzece);
			  stmt_read.setInt(3, w_sifrai);
			  stmt_read.setString(4, w_poduzece);
			  ResultSet rs = stmt_read.executeQuery();

			  // broj izvora = broj redova rezultata
			  rs.last();
			  // Side effect: the row count becomes the shared column count used by every grid
			  // table and every loop over sources.
			  wbrojac_izvora = rs.getRow(); rs.beforeFirst();

			  results = new Object[wbrojac_izvora][5];
			  int i = 0;
			  
			  double a = 0;
			  
			  for(i = 0; i<wbrojac_izvora && (rs.next()) ; i++ ) {
				
			  results[i][0] = Fun.myGetInt(rs, "sifizv");
			  // substring(0,30) throws for names shorter than 30 characters, and the catch then
			  // keeps the whole trimmed name; longer names are cut to their first 30 characters.
			  try{
				  results[i][1] = Fun.myGetString(rs, "nazfin").substring(0,30);
			  }catch(Exception sqle){
			   results[i][1] = Fun.myGetString(rs, "nazfin").trim();
			  }

			  // The carry-over and current-year sums start at zero for each source.
			  results[i][2] = new Double(0);
			  results[i][3] = new Double(0);
			  }
			  
			   rs.close();
			   stmt_read.close();
			    return results;
		  }			
			  catch(Exception sqle){
				  sqle.printStackTrace();
				  System.out.println(sqle.getMessage());
			  }
		
			  return results;
	}

//SumirajUFA 
	             
	private boolean SumirajUFA(int p_redbru,int p_godina)
	   {
	try {
				nulirajSume(financiranje);					
				
				String sql =
				" select "+
			    " sifizv"+
				" , sum(iznos) as iznos"+ 
				" from i_tufaizvor"+
				" where "+
				" poduzece = ? "+
				" and redbru = ? "+
				" and godina = ? "+
				" and oznaka =  1 "+
				" group by sifizv ";                         

          
			  PreparedStatement stmt_read	=  con.prepareStatement(sql);
			  stmt_read.setString(1, w_poduzece);
			  stmt_read.setInt(2, p_redbru);
			  stmt_read.setInt(3, p_godina);
			  ResultSet rs			= stmt_read.executeQuery();
			  int wbrojac 			= wbrojac_izvora;
			  
			  
			  int i = 0;
			  while( rs.next() )
			  {
				  int ppppp = Fun.myGetInt(rs, "sifizv");
			  			for(i = 0; i<wbrojac ; i++ ) {
			  				
			  				// Unboxes the stored Integer and compares it by value with the
			  				// invoice's source code.
			  				if((Integer)financiranje[i][0]==ppppp)
			  				{
			  					// prethodne godine idu u donos, tekuca godina u svoj stupac
			  					if(p_godina<Integer.parseInt(w_godina.trim())){
			  						// w_godina is parsed on every match; a non-numeric value
			  						// throws and the method returns false.
			  						double pom_calc = (Double)financiranje[i][2];
			  						financiranje[i][2] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						pom_calc = (Double)financiranje_part[i][2];
			  						financiranje_part[i][2] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  						
			  						pom_calc = (Double)financiranje_ug[i][2];
			  						financiranje_ug[i][2] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						pom_calc = (Double)financiranje_radovi[i][2];
			  						financiranje_radovi[i][2] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						pom_calc = (Double)financiranje_inv[i][2];
			  						financiranje_inv[i][2] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  						
			  					}
			  					if(p_godina==Integer.parseInt(w_godina.trim())){
			  						double pom_calc = (Double)financiranje[i][3];
			  						financiranje[i][3] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						
			  						pom_calc = (Double)financiranje_part[i][3];
			  						financiranje_part[i][3] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						
			  						pom_calc = (Double)financiranje_ug[i][3];
			  						financiranje_ug[i][3] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						
			  						pom_calc = (Double)financiranje_radovi[i][3];
			  						financiranje_radovi[i][3] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  					
			  						
			  						pom_calc = (Double)financiranje_inv[i][3];
			  						financiranje_inv[i][3] = new Double(pom_calc+Fun.myGetDouble(rs, "iznos"));
			  						
			  					}
			  				}
			  			}

			  }
				  rs.close();
				  stmt_read.close();
				  return true;
			     }
				  catch (Exception e) {
					e.printStackTrace();
					System.out.println(e.getMessage());
					 return false;
					
				}
		}

//NULIRAJ SUME 
	  
   private boolean nulirajSume(Object[][] results)
   {
	   try{
				   int i = 0;
				   
				   for(i = 0; i<wbrojac_izvora ; i++ ) {
					   results[i][2] = new Double(0);
					   results[i][3] = new Double(0);
				   }
	   }
	   catch(Exception sqle){
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
	   }	
	return true;
	   
   }
	   
   
   /**
    * Adds the carry-over and current-year cells of source red from izvtab to the given table,
    * filled with boja. A zero amount shows as an empty cell, so values 0 and 1234.5 give a blank
    * cell and then a formatted 1234.50. Returns false if red is out of range or the stored values
    * are not Doubles.
    */
   private boolean dodajIzvor(int red,Table tablenaslov, Object[][] izvtab, Color boja )
   {
	   
	   try{
		   Cell cell=null;
		   double pom_calc = (Double)izvtab[red][2];
		   cell = new Cell(new Phrase("",times8));
		   if(pom_calc != 0){  
           cell  = new Cell(new Phrase(fiznos.format(pom_calc),times_izv));
		   }
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			  cell.setBackgroundColor(boja);
			  cell.setRowspan(1);
			  cell.setColspan(1);
			  cell.setBorder(1+2+4+8);
			tablenaslov.addCell(cell);
			
		   pom_calc = (Double)izvtab[red][3];
		   	cell = new Cell(new Phrase("",times8));
		   	if(pom_calc != 0){
            cell  = new Cell(new Phrase(fiznos.format(pom_calc),times_izv));
		   	}
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorder(1+2+4+8);
			  cell.setBackgroundColor(boja);
			  cell.setRowspan(1);
			  cell.setColspan(1);
			tablenaslov.addCell(cell);
 	    
	return true;
		   
	   }
	   catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		return false;
		   
	   }
		   
   }
   
   
   /**
    * Prints the contract subtotal row: a label, the contracted sum s1_ugovor, the contract code
    * across three columns, the invoiced sum s_ugovor, then the per-source sums from
    * financiranje_ug, which is zeroed afterwards. The caller resets s_ugovor and s1_ugovor.
    */
   private boolean dodajSumuUgovor()
   {
	   Cell cell=null;
	   Table tablenaslov = null;

	   try{
				
				tablenaslov = getTable7();
				cell  = null;
				Color boja = new Color(w_R_zuta2,w_G_zuta2,w_B_zuta2);
				////////////////////////// U K U P N O ///////////////////////////////////////////  
				cell  = new Cell(new Phrase("Ukupno za ugovor",times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setBackgroundColor(boja);
				cell.setColspan(1);
				tablenaslov.addCell(cell);
				
				cell  = new Cell(new Phrase(fiznos.format(s1_ugovor),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);
				
				cell  = new Cell(new Phrase(w_ugovor,times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(3);
				tablenaslov.addCell(cell);
				   
				cell  = new Cell(new Phrase(fiznos.format(s_ugovor),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);
				
				int i = 0;
				

				for(i = 0; i<wbrojac_izvora ; i++ ) {

					dodajIzvor(i, tablenaslov,financiranje_ug,boja);            			   			
				}
				
	            tablenaslov.setOffset((float)0);
	            if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead(); 
						}
						document.add(tablenaslov);
						 tablenaslov=null;
					}
				    nulirajSume(financiranje_ug);
		return true;		   
	   }
	   
	   catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		return false;	   
	   }
	   
   }
   
   // sumiraj partnera
   private boolean dodajSumuPartner()
   {
	   Cell cell=null;
	   Table tablenaslov = null;

	   try{
					////////////////////////// U K U P N O ///////////////////////////////////////////  
				Color boja = new Color(w_R_plava,w_G_plava,w_B_plava);
				
				tablenaslov = getTable7();
				cell  = null;
				
				 cell  = new Cell(new Phrase("Ukupno za dob. ",times8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(1);
				tablenaslov.addCell(cell);
				
				 cell  = new Cell(new Phrase(fiznos.format(s1_sifpart),times8b));
				  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);
				
				 cell  = new Cell(new Phrase( ""+w_sifpart+"-"+w_nazpart,times8));
				  cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(3);
				tablenaslov.addCell(cell);
				   
				 cell  = new Cell(new Phrase(fiznos.format(s_sifpart),times8b));
				 cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);

				int i = 0;

				for(i = 0; i<wbrojac_izvora ; i++ ) {

					dodajIzvor(i, tablenaslov,financiranje_part,boja);            			   			
				}
			   
	            tablenaslov.setOffset((float)0);
	            if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead(); 
						}
						document.add(tablenaslov);
						 tablenaslov=null;
					}
					nulirajSume(financiranje_part);
		return true;		   
	   }
	   
	   catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		return false;	   
	   }
	   
   }
   /**
    * Prints a section total under the given title from financiranje_radovi, then zeroes that
    * array; the s_ and s1_ugovoreni_radovi sums are reset by Report0 before the next section, not
    * here.
    */
   private boolean dodajSumuUgovoreniRadovi(String naslov)
   {
	   Cell cell=null;
	   Table tablenaslov = null;

	   try{
				////////////////////////// U K U P N O ///////////////////////////////////////////  
				Color boja = new Color(w_R_zuta3,w_G_zuta3,w_B_zuta3);
				
				tablenaslov = getTable7();
				cell  = null;
				cell  = new Cell(new Phrase("UKUPNO "+naslov,times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(1);
				tablenaslov.addCell(cell);

				cell  = new Cell(new Phrase(fiznos.format(s1_ugovoreni_radovi),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);

				cell  = new Cell(new Phrase(" "+naslov,times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(3);
				tablenaslov.addCell(cell);
				   
				cell  = new Cell(new Phrase(fiznos.format(s_ugovoreni_radovi),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);

				
				int i = 0;

				for(i = 0; i<wbrojac_izvora ; i++ ) {

					dodajIzvor(i, tablenaslov,financiranje_radovi,boja);            			   			
				}
			   
	            tablenaslov.setOffset((float)0);
	            if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead(); 
						}
						document.add(tablenaslov);
						 tablenaslov=null;
					}
				    nulirajSume(financiranje_radovi);
					
		return true;		   
	   }
	   
	   catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		return false;	   
	   }
	   
   }
   
   /**
    * Lists the fixed assets linked to the investment, ordered by asset code. Each asset is its own
    * table, so fitsPage can break between assets and repeat PageHead2. Returns false after
    * printing any error.
    */
   private boolean prikazi_osa()
   {
	   
	   
			try {
					String sql = 
						"select "+
						" t1.poduzece"+
						" ,t1.oj     "+
						" ,t1.sifrai "+
						" ,t1.sifosa "+
						
						" , t2.godina "+
						" , t2.nazosa "+
						" , t2.iznosna  "+
						
						" from i_tinv_osa t1,  tosa t2 "+
						" where "+
						
						"      t1.poduzece = ? "+				
						" and   t1.sifrai = ? "+
						
						" and t2.poduzece = t1.poduzece "+
						" and t2.sifosa   = t1.sifosa "+
						" order by sifosa ";
								
				Fun.MyDebug("osa-"+sql);
				
				PreparedStatement  stmt   =  con.prepareStatement(sql);
				stmt.setString(1, w_poduzece);
				stmt.setInt(2, w_sifrai);
				ResultSet rs = stmt.executeQuery();
				
					   
				while( rs.next() )
				{
					   Cell cell=null;
					   Table tablenaslov = null;

					tablenaslov = getTable3();
					
					cell = new Cell(new Phrase(Fun.myGetInt(rs, "sifosa")+" ",times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(15);
					tablenaslov.addCell(cell);

					cell = new Cell(new Phrase(" "+Fun.myGetString(rs, "nazosa").trim(),times8b));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					cell.setBorder(15);
					tablenaslov.addCell(cell);
			
                                         
					cell = new Cell(new Phrase(fiznos.format(Fun.myGetDouble(rs, "iznosna")),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					cell.setBorder(15);
					tablenaslov.addCell(cell);
					
					
				    // An empty borderless fourth cell completes the row.
				    cell = new Cell("");
					cell.setBorder(0);
					tablenaslov.addCell(cell);

					if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead2(); 
						}
						document.add(tablenaslov);
					}

					}	
					return true;
				     }
					  catch (Exception e) {
						e.printStackTrace();
						System.out.println(e.getMessage());
				 return false;
				
			}
	   }
	
   // 3 INVESTICIJA
   
   private boolean dodajSumuInvesticija(String naslov)
   {
	   Cell cell=null;
	   Table tablenaslov = null;

	   try{
				
				
				////////////////////////// U K U P N O ///////////////////////////////////////////  
				Color boja = new Color(w_R_crvena,w_G_crvena,w_B_crvena);
				
				tablenaslov = getTable7();
				cell  = null;
				cell  = new Cell(new Phrase("UKUPNO "+naslov,times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(1);
				tablenaslov.addCell(cell);

				cell  = new Cell(new Phrase(fiznos.format(s1_investicija),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);

				
				cell  = new Cell(new Phrase("UKUPNO "+naslov,times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				  cell.setBackgroundColor(boja);
				  cell.setColspan(3);
				tablenaslov.addCell(cell);
				   
				cell  = new Cell(new Phrase(fiznos.format(s_investicija),times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				  cell.setBackgroundColor(boja);
				tablenaslov.addCell(cell);

				
				
				int i = 0;
				
				for(i = 0; i<wbrojac_izvora ; i++ ) {

					dodajIzvor(i, tablenaslov,financiranje_inv,boja);            			   			
				}
			   
	            tablenaslov.setOffset((float)0);
	            if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead(); 
						}
						document.add(tablenaslov);
						 tablenaslov=null;
					}
				 nulirajSume(financiranje_inv);

		return true;		   
	   }
	   
	   catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		return false;	   
	   }
	   
   }
   

   /**
    * Contract heading: one cell in the zuta1 colour spanning all 6 + 2n columns, added with the
    * same page-break check as the other rows.
    */
   private boolean dodajRedUgovor(String txt)
   {
	   Cell cell=null;
	   Table tablenaslov = null;

	   try{
				
				tablenaslov = getTable7();
				cell  = null;
				
				cell  = new Cell(new Phrase(txt,times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				
				cell.setColspan(tablenaslov.columns());
				cell.setBackgroundColor(new Color(w_R_zuta1,w_G_zuta1,w_B_zuta1));
				tablenaslov.addCell(cell);

				
	            tablenaslov.setOffset((float)0);
	            if((tablenaslov != null)) 
					{
						if (!writer.fitsPage(tablenaslov, 24f)) { 
							document.newPage();
							this.PageHead(); 
						}
						document.add(tablenaslov);
						 tablenaslov=null;
					}
		return true;		   
	   }
	   
	   catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		return false;	   
	   }
	   
   }
   
   
   
   /**
    * Page-event handler registered before the document opens. onOpenDocument prepares a Helvetica
    * font, the writer's direct content and a 50×50 template, and ignores font errors; the
    * end-of-page and close hooks add nothing to the pages.
    */
   public class PageEA4rotate extends PdfPageEventHelper {
		
		PdfContentByte cb;
		PdfTemplate template;
		
		BaseFont bf = null;
		
		
		
		/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				
				bf=BaseFont.createFont("Helvetica",BaseFont.WINANSI,false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);

			}
			
			catch(DocumentException de) { }
			catch(IOException ioe) {}
		}
		
		/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onEndPage(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		public void onEndPage(PdfWriter writer, Document document) {

			
		}
		
		public void onCloseDocument(PdfWriter writer, Document document) {
			
		}
	}

/**
 * Runs the report with the command-line arguments; a BMException from the constructor is printed
 * and its message shown through Fun.ErrDialog.
 */
public static void main(String[] args)
{
	try 
	{
		Iu05p01_2 m = new Iu05p01_2(args);
		try {
			m.wait(1);
		}
		catch (Exception e) {}
	} 
	catch (BMException e) {
		e.printStackTrace();
		Fun.ErrDialog(null, e.getLocalizedMessage());
	}
}


/**
 * Returns the trimmed name of organisational unit oj at level 10 for the given company, or an
 * empty string when none matches; any exception is printed and rethrown as a BMException with the
 * same message.
 */
public String GetNazivOJ(String poduzece, String oj) throws BMException
{
 String naziv="";
 try{
  String sql = ""+
  "select nazorgj "+
  "  from torgjed "+
  " where "+
  "       poduzece = ? "+
  "   and nivoorg  = 10 "+
  "   and siforgj  = ? ";
  PreparedStatement  stmt_read =  con.prepareStatement(sql);
  stmt_read.setString(1, poduzece);
  stmt_read.setString(2, oj);
  ResultSet rs = stmt_read.executeQuery();
  if(rs.next()){ 
   naziv = Fun.myGetString(rs, "nazorgj").trim();
  }else{
   naziv = "";
  }
  rs.close();
  stmt_read.close();
  return naziv;
 }catch(Exception sqle){
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  throw new BMException(sqle.getMessage());
 }
}
}
