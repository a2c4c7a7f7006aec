/*
 * Builds a PDF listing of pay totals and headcounts for staff who worked through a whole given
 * year, reading them over JDBC and laying them out with iText tables. The constructor loads
 * settings from IniXml, takes the company, report year and payroll-run range from its arguments,
 * opens the database connection and the PDF, runs Report0, and then hands the finished file to
 * Fun.run. Report0 stores the year's first and last day in shared fields that every query reads.
 * It then prints the header, a full-time block and a part-time block, each grouped by gender and
 * by qualification, and ends with a table of women per qualification. Each printed row is its own
 * small table added straight to the open document, so the order of calls is the order of the
 * output.
 */
package hr.obradex.od.od52p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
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
import java.util.Calendar;
import java.util.Date;

public class Od52p01_1  {
	/**
	 * Created in the constructor; PageHead and every Ispisi method add to it, so they work only
	 * between document.open() and document.close().
	 */
	Document document=null; 	
	PdfWriter writer;
	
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
	
	float F_logoOfset=0;
	
//	SQL i druge promjenljive
	Connection con;
	
	/**
	 * Serves as the prefix of the temp-file name and as the fallback file name when temp-file
	 * creation fails.
	 */
	String naziv_liste="Pomoćno listanje za RAD-1G";
	
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="0";
	String w_pkgodina="0";
	
	/**
	 * Payroll-run bounds from args[8] and args[9]. They are bound as strings into "brobrad between
	 * ? and ?" in the bruto and neto queries; the count queries do not use them.
	 */
	String w_odbrobrad="";            
	String w_dobrobrad="";        
	String w_satnica="";            
	/**
	 * Set by Report0 as yyyy-MM-dd and spliced into every query as literals. A worker qualifies
	 * only if datpr is on or before Jan 1 and datkraj is null or on or after Dec 31. For 2023, a
	 * worker who left on 2023-12-30 is excluded, while one with datkraj null or 2023-12-31 is
	 * included.
	 */
	String w_pocetakgod="";
	String w_krajgod="";
	String w_spol="";
	int w_strucsp=0;
	
    int i_pkgodina=0;
    int i_odbrobrad=0;
    int i_dobrobrad=0;
    int i_satnica=0;
    
    String stdateFormat="dd.MM.yyyy";
	String dateFormat="dd/MM/yyyy";
    long w_sifpart=0; 
    long w_matbroj=0;
    long oib=0;
	String w_nazpart1="";
	String w_nazpart2="";
	String w_ulpart="";
    int w_sifmje=0;
	String w_mjepart="";
	String w_pdvbroj="";
	
	int w_mjeobr=0;
	int w_mjeobrp=0;
	int w_godobr=0;
	Date w_datobr=null;
	int w_vrstobr=0;
	int o_sifvrsat=0;
	
	int sifvrsat=0;
	
	String nazsat="";
	
	int mjeobr=0;
	String regdopr="";
	int brradnika=0;
	int fondsat=0;
	
	double brsat=0;
	
	double bruto=0;
	double doprinosiz=0;
	double doprinosna=0;
	double porez=0;
	double neto=0;
	double naknada=0;
	double bolovanje=0;
	double bruto1=0;  

	int o_sifdop=0;
	int sifdop=0;
	String nazdop="";
	
	double iznosdop=0;
	
	int i_godina;
	
	/**
	 * Text of the currency note under the title, chosen in the constructor from the year in
	 * args[4].
	 */
	String valuta;
	
/**
 * Runs the whole job. The listing is finished by the time this returns.
 */
public Od52p01_1(String[] args) throws BMException
{		

	try{
		// A failure here is only printed; the get calls below then return their defaults, "N/A"
		// for the connection settings.
		IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
	
// Ucitaj kriticne parametre
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
	dbPassword=IniXml.opcije.get("dbPassword", "N/A");
	dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	resourcePath=IniXml.opcije.get("resourcePath", "resources/");
	fontpath=IniXml.opcije.get("fontpath", "");
	fontpathb=IniXml.opcije.get("fontpathb", "");	
	
	// Kept only if createTempFile below fails; otherwise it is replaced with the temp file's
	// canonical path.
	sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

	// args must hold at least ten entries. With fewer, ArrayIndexOutOfBoundsException escapes the
	// constructor before any database or PDF work starts.
	w_poduzece=args[0];
	w_nivo=args[1];
	w_skladiste=args[2];
	w_trgovina=args[3];
	w_godina=args[4];
	w_status=args[5];
	w_operater=args[6];
	w_pkgodina=args[7];
	w_odbrobrad=args[8];
	w_dobrobrad=args[9];

	File pdffile3 = new File(pdfDirectory);   
	File pdffile1 = new File(naziv_liste); 

	try {
		// createTempFile puts a generated part between the prefix and ".pdf", so repeated runs
		// write separate files in pdfDirectory instead of overwriting one.
		pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
		sNameOfPdf=pdffile1.getCanonicalPath();
	} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}

	try {
		String databaseDriverName = dbDriver;	
		Class.forName(databaseDriverName).newInstance();
		// On failure the error is only printed and con stays null.
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}

	// args[4] must be numeric, or NumberFormatException leaves the constructor. "2023" selects the
	// euro wording and "2022" the kuna wording.
	i_godina=Integer.parseInt(w_godina);
	if (i_godina>=2023) {
		valuta="eurima bez centi";		
	}
	else {
		valuta="kunama bez lipa";
  	}
	
	fontpath=IniXml.opcije.get("fontpath", "N/A");
	
	try
    {

      // A4 page with 26pt left and right margins and 25pt top and bottom margins.
      document = new Document(PageSize.A4, 26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      document.addAuthor("Blue Merlin d.o.o.");
      document.addCreator("OD java ver. 1.00");
      document.addSubject("Listanje za RAD-1G");
      // Must run before Report0 adds content. Closing the document before Fun.run means the file
      // is complete when it is handed on.
      document.open();

  	  Report0();

      document.close();
      
// Zatvori SQL vezu
		try {
			con.close();
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
		// Fun.run receives only the path of the finished PDF.
		String[] ppp={sNameOfPdf};
		Fun.run(ppp);
		}
	catch (BMException ep) {
		throw new BMException(ep.getMessage());
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

// Izvjestaj za cijelu godinu: zaglavlje, podaci po radnom vremenu i broj zena po strucnoj spremi
private void Report0() throws BMException, IOException, BadElementException, DocumentException 	 {

	try {

			Calendar cal = Calendar.getInstance();
			// Calendar months are zero-based (0 is January, 11 is December), so for 2023 the
			// bounds become 2023-01-01 and 2023-12-31. Both must be set before any query runs,
			// because the queries splice them in.
			cal.set(Integer.valueOf(w_pkgodina.trim()), 0, 1);
				
			Date w_poc = cal.getTime();
			w_pocetakgod=Fun.FormatDate(w_poc, "yyyy-MM-dd");
		      	
			cal.set(Integer.valueOf(w_pkgodina), 11, 31);
			Date w_kraj = cal.getTime();
			w_krajgod=Fun.FormatDate(w_kraj, "yyyy-MM-dd");		      	
		      	PageHead();
		      	// Pass 0 becomes radvrem 0, which the queries map to radvrem = 1 (full time). Pass
		      	// 1 maps to radvrem codes 2 and 3.
		      	for (int i=0;i<2;i++) {
		      		if(i==0) {
		      			IspisiOpis("ZA PUNO RADNO VRIJEME");
		      		}
		      		else {
		      			IspisiOpis("ZA KRAĆE OD PUNOG RADNOG VREMENA");
		      		}
		      		
		      		NadjiPodatke1(i);		      		      		
		      	}
		      	
		 		// Runs once after both blocks and applies no working-time filter, so its counts
		 		// cover both groups together.
		 		NadjiPodatke2();
			return;
	} catch (Exception e){
		e.printStackTrace();
	}

}

	/**
	 * Prints one working-time block with two sub-tables, per gender and per qualification, each
	 * ending in a total row. The grouping queries return the distinct values among qualifying
	 * staff, and each value then costs three further queries: bruto, neto and count.
	 */
	private void NadjiPodatke1(int radvrem)  
	{						
		try {
			String strsql;
			ResultSet rs;
			  
			String when_radvr="";
			String i_spol="";
			String i_strucsp="";
			
			double w_bruto=0;
			double w_neto=0;
			int w_ukupno=0;
			double s_bruto=0;
			double s_neto=0;
			int s_ukupno=0;
			
			// The same radvrem mapping is repeated in each aggregate method, so every figure in a
			// row uses the same group.
			if(radvrem==0) {
				when_radvr=" and t1.radvrem = 1 ";
			}
			else {
				when_radvr=" and t1.radvrem in (2,3) ";
			}
			
			IspisiOpis("Prema spolu");

			// nullif and upper merge spellings such as 'm' and 'M' into 'M', and fold both null
			// and '' into a single null group.
			strsql="select upper(nullif(t1.spol,'')) as spol "+
		" 		from tradniko t1 "+
		"		where t1.poduzece = ?"+
		"			and t1.datpr <= '"+w_pocetakgod+"'"+
		"			and (t1.datkraj is null or t1.datkraj >= '"+w_krajgod+"') "+
	    	" 			"+when_radvr+
		"		group by upper(nullif(t1.spol,'')) order by upper(nullif(t1.spol,'')) ";
		     
			PreparedStatement stmt_read=con.prepareStatement(strsql);
			stmt_read.setString(1, w_poduzece);
			rs=stmt_read.executeQuery();
	     
			while (rs.next()) {				
				w_spol = Fun.myGetString(rs,"spol");			

				// A null or empty gender is shown as "(neodređeno)". The raw value is still passed
				// on, and an empty value matches only staff whose gender is null or empty.
				if (w_spol!=null && !w_spol.equals("")) {
					i_spol=w_spol;
				}
				else {
					i_spol="(neodređeno)";
				}
				
				w_bruto=BrutoPremaSpolu(w_spol,radvrem);
				w_neto=NetoPremaSpolu(w_spol,radvrem);
				w_ukupno=UkupnoPremaSpolu(w_spol,radvrem);
	
				IspisiRed(i_spol, w_bruto, w_neto,w_ukupno);
				// The total row is the sum of the printed row values, not a separate query.
				s_bruto=s_bruto+w_bruto;
				s_neto=s_neto+w_neto;
				s_ukupno=s_ukupno+w_ukupno;

				w_bruto=0;
				w_neto=0;
				w_ukupno=0;
				i_spol="";
			}
	
			IspisiUkupnoRed(s_bruto, s_neto,s_ukupno);
		     
			rs.close();
	     
			stmt_read.close();

// Prema struc. spr.
		       
			IspisiOpis("Prema stručnoj spremi");	
			
			// Reset so the qualification total does not carry over the gender total.
			s_bruto=0;
			s_neto=0;
			s_ukupno=0;
	
			// The left join keeps workers whose code has no tstrusp row; their naziv is null. Rows
			// are ordered by code, descending.
			String strsql2="	select t1.strucsp, t2.naziv "+
		" 		from tradniko t1 "+
		"	left join tstrusp t2 on t1.poduzece=t2.poduzece and t1.strucsp=t2.strucsp "+
		"		where t1.poduzece = ?"+
		"			and t1.datpr <= '"+w_pocetakgod+"'"+
		"			and (t1.datkraj is null or t1.datkraj >= '"+w_krajgod+"') "+
	    	" 			"+when_radvr+
		"		group by t1.strucsp, t2.naziv order by t1.strucsp desc ";
		     
			PreparedStatement stmt_read2=con.prepareStatement(strsql2);
			stmt_read2.setString(1, w_poduzece);
			ResultSet rs2=stmt_read2.executeQuery();
					
			while (rs2.next()) {				
				w_strucsp = Fun.myGetInt(rs2,"strucsp");			
				i_strucsp = Fun.myGetString(rs2,"naziv");
				
				// Code 0 is shown as (neodređeno) instead of its looked-up name.
				if (w_strucsp==0) {
					i_strucsp="(neodređeno)";
				}
				
				w_bruto=BrutoPremaSspremi(w_strucsp,radvrem);
				w_neto=NetoPremaSspremi(w_strucsp,radvrem);
				w_ukupno=UkupnoPremaSspremi(w_strucsp,radvrem);

				IspisiRed(i_strucsp, w_bruto, w_neto,w_ukupno);
				s_bruto=s_bruto+w_bruto;
				s_neto=s_neto+w_neto;
				s_ukupno=s_ukupno+w_ukupno;

				w_bruto=0;
				w_neto=0;
				w_ukupno=0;
				i_strucsp="";
			}
	
			IspisiUkupnoRed(s_bruto, s_neto,s_ukupno);
		     
			rs2.close();
	     
			stmt_read2.close();
			return ;
		} catch (SQLException e) {		
		e.printStackTrace();
		} catch (BMException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints the closing table: a title row across three columns, a header row, then one row per
	 * qualification with the headcount and the number of women. A worker counts as a woman when
	 * upper(spol) contains 'Ž'. There is no total row.
	 */
	private void NadjiPodatke2() throws BadElementException, DocumentException, IOException 	 {
		
	     	String strsql="";
	     	try {
	     		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.BOLD);

     		  	BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

		   	String i_strucsp="";

		      	int w_ukupno=0;
		      	int w_zena=0;

		      	// "ukupno" counts every worker, also one whose gender is null.
		      	strsql=" select  t2.naziv, "+
	      		"  count(*) as ukupno, "+	      		
	      		"  sum(coalesce(case when upper(spol) like '%Ž%' then 1 else 0 end,0)) as zena "+
	      		"		from tradniko t1 "+
	      		"	left join tstrusp t2 on t1.poduzece=t2.poduzece and t1.strucsp=t2.strucsp "+
	      		"		where t1.poduzece = ?"+
	      		"			and t1.datpr <= '"+w_pocetakgod+"'"+
	      		"			and (t1.datkraj is null or t1.datkraj >= '"+w_krajgod+"') "+	      		
	      		" 			"+
	      		"		group by t1.strucsp, t2.naziv order by t1.strucsp desc ";
		      			        		
	      		// Uses the same whole-year date filter as the other queries, but no payroll-run
	      		// range and no radvrem condition.
	      		PreparedStatement stmt_read=con.prepareStatement(strsql);
	      		stmt_read.setString(1, w_poduzece);
	      		ResultSet rs=stmt_read.executeQuery();
			
	      	Table table = getTable2();
	      	Cell cell = null;
	      	
	      	cell = new Cell(new Phrase("BROJ ŽENA PREMA STRUČNOJ SPREMI", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(3);
			table.addCell(cell);
			
			document.add(table);
					      				        		
	      	table = getTable2();
	      	
	      	cell = new Cell(new Phrase("Stručna sprema", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
	
			cell = new Cell(new Phrase("Ukupno", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("Žena", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell);
			
			document.add(table);
			
			while (rs.next()) {				
				// Unlike the per-qualification block, code 0 is not relabelled here; the row shows
				// naziv as returned.
				i_strucsp = Fun.myGetString(rs,"naziv");	
				w_ukupno = Fun.myGetInt(rs,"ukupno");
				w_zena = Fun.myGetInt(rs,"zena");
			
				table = getTable2();
				
				cell = new Cell(new Phrase(i_strucsp, times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
				
				cell = new Cell(new Phrase(""+w_ukupno,times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
							
				cell = new Cell(new Phrase(""+w_zena,times10));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				table.addCell(cell);
			
				document.add(table);
			}
		
	      		rs.close();
	     		stmt_read.close();
	      		return ;
	  	} catch (SQLException e) 
	    		{
	      				e.printStackTrace();
	    		}
	}		
			/**
			 * Prints the title with the year and payroll-run range, the currency note, and the
			 * four column headers that line up with the IspisiRed and IspisiUkupnoRed rows. The
			 * first header is empty because that column holds the gender or qualification label.
			 */
			private void PageHead() throws BMException	 {
			try{
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			// Loaded from the same bold font file; the italic look comes only from the BOLDITALIC
			// style on times8bi.
			BaseFont wtimesbi = BaseFont.createFont(fontpathb, "Cp1250", true);

			Font times12b = new Font(wtimesb, 12, Font.BOLD);
			Font times8bi = new Font(wtimesbi, 8, Font.BOLDITALIC);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);
				
				Table table = getTable();
				Cell cell = null;
				
				cell = new Cell(new Phrase("LISTANJE PODATAKA ZA RADNIKE KOJI SU RADILI CIJELU "+w_pkgodina+" GODINU \n"+
						"OD OBRADE: "+w_odbrobrad+" DO OBRADE: "+w_dobrobrad, times12b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				cell.setColspan(4);
				table.addCell(cell);
				
				document.add(table);

				table = getTable();
				
				cell = new Cell(new Phrase("( Iznosi su iskazani u "+valuta+" )", times8bi));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(4);
				table.addCell(cell);
				
				document.add(table);

				
				table = getTable();
				
		        cell = new Cell(new Phrase("", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
	
				cell = new Cell(new Phrase("Iznos bruto plaće zaposlenih", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);
				
				cell = new Cell(new Phrase("Iznos isplaćene neto plaće zaposlenih", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);

				cell = new Cell(new Phrase("Broj zaposlenih", times10b));
				cell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(cell);

				document.add(table);

			}catch(Exception e){e.printStackTrace();}
			
		}

		
		/**
		 * Prints a full-width bold label spanning all four columns, used for block titles and
		 * sub-block titles.
		 */
		public void IspisiOpis(String opis){
			try{
			
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table table = getTable();
			Cell cell = null;
			  
		        cell = new Cell(new Phrase(opis, times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			
			document.add(table);

			}catch(Exception e){e.printStackTrace();}
		
		}
		
		/**
		 * Prints one data row: a label, then bruto, neto and headcount, right-aligned.
		 */
		public void IspisiRed(String param, double bruto, double neto, int ukupno){
			try{
			// The pattern has no fraction digits, so values are rounded HALF_EVEN to whole units.
			// For example, 1234567.5 becomes 1,234,568, with the grouping separator taken from the
			// default locale. This matches the "bez centi/lipa" note.
			DecimalFormat fiznos0 = new DecimalFormat("###,###,###,##0");
			
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times10 = new Font(wtimes, 10, Font.BOLD);
			
			Table table = getTable();
			Cell cell = null;
			  
		        cell = new Cell(new Phrase(param, times10));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(""+(fiznos0.format(bruto)),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(""+(fiznos0.format(neto)),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(""+(fiznos0.format(ukupno)),times10));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			document.add(table);

			}catch(Exception e){e.printStackTrace();}
		
		}
		
		/**
		 * Same layout as IspisiRed, in bold, with the fixed label "Ukupno:".
		 */
		public void IspisiUkupnoRed(double bruto, double neto,int ukupno){
			try{
			DecimalFormat fiznos0 = new DecimalFormat("###,###,###,##0");
				
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			Font times10b = new Font(wtimesb, 10, Font.BOLD);

			Table table = getTable();
			Cell cell = null;
			  
		        cell = new Cell(new Phrase("Ukupno:", times10b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(""+(fiznos0.format(bruto)),times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);

			cell = new Cell(new Phrase(""+(fiznos0.format(neto)),times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(""+(fiznos0.format(ukupno)),times10b));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			table.addCell(cell);
			
			document.add(table);

			}catch(Exception e){e.printStackTrace();}
		
		}
	
		/**
		 * Sums tradsat.brutizn for whole-year staff of the working-time group and gender, over the
		 * payroll-run range. The t2.brobrad condition drops workers who have no tradsat rows.
		 * Returns 0 when no row comes back or when any exception is caught and printed.
		 */
		private double BrutoPremaSpolu(String spol, int radvrem) throws BMException {

			String strsql;
			ResultSet rs;
	
			double w_brutospol =0;
			
			String when_radvr="";
			
			if(radvrem==0) {
				when_radvr=" and t1.radvrem = 1 ";
			}
			else {
				when_radvr=" and t1.radvrem in (2,3) ";
			}
			
			try {
				strsql="select sum (t2.brutizn) as bruto "+
		" 		from tradniko t1 "+
		" 		left join tradsat t2 on t1.poduzece = t2.poduzece "+
		" 			and t1.sifrad = t2.sifrad "+
		" 		where t1.poduzece = ?"+
		" 			and t2.brobrad between ? and ?"+
		" 			and t1.datpr <= '"+w_pocetakgod+"'"+
		"       	and (t1.datkraj is null or t1.datkraj >= '"+w_krajgod+"' ) "+
				when_radvr+
		"       	and coalesce(upper(t1.spol),'') like ?";
		
				PreparedStatement stmt_read = con.prepareStatement(strsql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_odbrobrad);
				stmt_read.setString(3, w_dobrobrad);
				// A non-empty gender becomes a substring pattern: 'Ž' becomes '%Ž%' and matches
				// 'Ž' anywhere in upper(spol). An empty or null gender becomes '', which matches
				// only spol values that coalesce to ''.
				stmt_read.setString(4, (spol==null || spol.trim().equals("")) ? "" : "%"+spol.trim()+"%");
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_brutospol = Fun.myGetDouble(rs,"bruto");
				}
			rs.close();
			stmt_read.close();
		
			} catch (Exception e){
				e.printStackTrace();
			}
		return w_brutospol;
	}
	
	/**
	 * Net pay is sum(placa) minus sum(poreizno) minus sum(pririzno) over tneto rows in the
	 * payroll-run range. For example, 10000 - 1500 - 800 = 7700. In SQL, a null from any of the
	 * three sums makes the whole result null.
	 */
	private double NetoPremaSpolu(String spol, int radvrem) throws BMException {
			String strsql1;
			ResultSet rs1;
	
			double w_netspol =0;
			
			String when_radvr="";
			
			if(radvrem==0) {
				// Here tradniko is aliased t2, so the staff filters use t2, unlike the bruto
				// query.
				when_radvr=" and t2.radvrem = 1 ";
			}
			else {
				when_radvr=" and t2.radvrem in (2,3) ";
			}
			
			try {
				strsql1="select    "+
		"	(sum(t1.placa) - sum(t1.poreizno) - sum(t1.pririzno)) as rez    "+ 
		"	from tneto t1 left join tradniko t2 on "+ 
		"			t1.poduzece=t2.poduzece "+
		"			and t1.sifrad=t2.sifrad    "+
		"	where t1.poduzece = ?      "+
		"	and t1.brobrad between ? and ? "+
		"	and t2.datpr <= '"+w_pocetakgod+"'"+
		" and (t2.datkraj is null or t2.datkraj >= '"+w_krajgod+"' ) "+
		when_radvr+
		"      	and coalesce(upper(t2.spol),'') like ?";
							     		
			     	PreparedStatement stmt_read1 = con.prepareStatement(strsql1);
			     	stmt_read1.setString(1, w_poduzece);
			     	stmt_read1.setString(2, w_odbrobrad);
			     	stmt_read1.setString(3, w_dobrobrad);
			     	stmt_read1.setString(4, (spol==null || spol.trim().equals("")) ? "" : "%"+spol.trim()+"%");
			     	
				rs1=stmt_read1.executeQuery();
				if (rs1.next()) {
					w_netspol = Fun.myGetDouble(rs1,"rez");
				}
				rs1.close();  
				stmt_read1.close();
			}catch(Exception e){
				e.printStackTrace();
			}

	return w_netspol;
	}
	
	/**
	 * Counts whole-year staff of the group and gender with no payroll-run filter, so the count
	 * includes workers with no pay in that range.
	 */
	private int UkupnoPremaSpolu(String spol, int radvrem) throws BMException {
			String strsql1;
			ResultSet rs1;
	
			int w_ukupno =0;
			
			String when_radvr="";
			
			if(radvrem==0) {
				// The column names are unqualified because only tradniko is queried.
				when_radvr=" and radvrem = 1 ";
			}
			else {
				when_radvr=" and radvrem in (2,3) ";
			}
			
			try {
				strsql1="select count(*) as ukupno "+
		" 		from tradniko "+
		"     where poduzece = ?"+
		" 			and datpr <= '"+w_pocetakgod+"'"+
		" 			and (datkraj is null or datkraj >= '"+w_krajgod+"') "+
		when_radvr+
		"      	and coalesce(upper(spol),'') like ?";
		
			     	PreparedStatement stmt_read1 = con.prepareStatement(strsql1);
			     	stmt_read1.setString(1, w_poduzece);
			     	stmt_read1.setString(2, (spol==null || spol.trim().equals("")) ? "" : "%"+spol.trim()+"%");
			     	
				rs1=stmt_read1.executeQuery();
				if (rs1.next()) {
					w_ukupno = Fun.myGetInt(rs1,"ukupno");
				}
				rs1.close();  
				stmt_read1.close();
			}catch(Exception e){
				e.printStackTrace();
			}

	return w_ukupno;
	}
	
	/**
	 * Same as BrutoPremaSpolu, except that it filters on an exact qualification code instead of a
	 * gender pattern.
	 */
	private double BrutoPremaSspremi(int sprema, int radvrem) throws BMException {

			String strsql;
			ResultSet rs;
	
			double w_brutospol =0;
			
			String when_radvr="";
			
			if(radvrem==0) {
				when_radvr=" and t1.radvrem = 1 ";
			}
			else {
				when_radvr=" and t1.radvrem in (2,3) ";
			}
			
				try {
				strsql="select sum (t2.brutizn) as bruto "+
		" 		from tradniko t1 "+
		" 		left join tradsat t2 on t1.poduzece = t2.poduzece "+
		" 			and t1.sifrad = t2.sifrad "+
		" 		where t1.poduzece = ?"+
		" 			and t2.brobrad between ? and ?"+
		" 			and t1.datpr <= '"+w_pocetakgod+"'"+
		"       	and (t1.datkraj is null or t1.datkraj >= '"+w_krajgod+"' ) "+
		when_radvr+
		"       	and t1.strucsp = "+sprema;
		
				PreparedStatement stmt_read = con.prepareStatement(strsql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_odbrobrad);
				stmt_read.setString(3, w_dobrobrad);
				rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_brutospol = Fun.myGetDouble(rs,"bruto");
				}
			rs.close();
			stmt_read.close();
		
			} catch (Exception e){
				e.printStackTrace();
			}
		return w_brutospol;
	}
	
	/**
	 * Same net-pay formula as NetoPremaSpolu, restricted to one qualification code, with tradniko
	 * aliased t2.
	 */
	private double NetoPremaSspremi(int sprema, int radvrem) throws BMException {
			String strsql1;
			ResultSet rs1;
	
			double w_netspol =0;
			
			String when_radvr="";
			
			if(radvrem==0) {
				when_radvr=" and t2.radvrem = 1 ";
			}
			else {
				when_radvr=" and t2.radvrem in (2,3) ";
			}
			
			try {
				strsql1="select    "+
		"	(sum(t1.placa) - sum(t1.poreizno) - sum(t1.pririzno)) as rez    "+ 
		"	from tneto t1 left join tradniko t2 on "+ 
		"			t1.poduzece=t2.poduzece "+
		"			and t1.sifrad=t2.sifrad    "+
		"	where t1.poduzece = ?      "+
		"	and t1.brobrad between ? and ? "+
		"	and t2.datpr <= '"+w_pocetakgod+"'"+
		" and (t2.datkraj is null or t2.datkraj >= '"+w_krajgod+"' ) "+
		when_radvr+
		"       and t2.strucsp = "+sprema;
			     		     	
			     	PreparedStatement stmt_read1 = con.prepareStatement(strsql1);
			     	stmt_read1.setString(1, w_poduzece);
			     	stmt_read1.setString(2, w_odbrobrad);
			     	stmt_read1.setString(3, w_dobrobrad);
			     	
				rs1=stmt_read1.executeQuery();
				if (rs1.next()) {
					w_netspol = Fun.myGetDouble(rs1,"rez");
				}
				rs1.close();  
				stmt_read1.close();
			}catch(Exception e){
				e.printStackTrace();
			}

	return w_netspol;
	}
	
	/**
	 * Headcount per qualification code, with no payroll-run filter, matching the count column of
	 * the gender sub-table.
	 */
	private int UkupnoPremaSspremi(int sprema, int radvrem) throws BMException {
			String strsql1;
			ResultSet rs1;
	
			int w_ukupno =0;
			
			String when_radvr="";
			
			if(radvrem==0) {
				when_radvr=" and radvrem = 1 ";
			}
			else {
				when_radvr=" and radvrem in (2,3) ";
			}
			
			try {
				strsql1="select count(*) as ukupno "+
		" 		from tradniko "+
		"     where poduzece = ?"+
		" 			and datpr <= '"+w_pocetakgod+"'"+
		" 			and (datkraj is null or datkraj >= '"+w_krajgod+"') "+
		when_radvr+
		"       	and strucsp = "+sprema;
		
			     	PreparedStatement stmt_read1 = con.prepareStatement(strsql1);
			     	stmt_read1.setString(1, w_poduzece);
			     	
				rs1=stmt_read1.executeQuery();
				if (rs1.next()) {
					w_ukupno = Fun.myGetInt(rs1,"ukupno");
				}
				rs1.close();  
				stmt_read1.close();
			}catch(Exception e){
				e.printStackTrace();
			}

	return w_ukupno;
	}

    /**
     * Each call returns a fresh four-column table with the same 30:20:20:20 widths at 80% of the
     * page width. This keeps the stacked one-row tables aligned as columns. Auto-filled empty
     * cells keep the grid complete when a row adds fewer cells.
     */
    private Table getTable() throws BadElementException, DocumentException {
	        Table datatable = new Table(4);
	        
	        // A negative offset pulls each table up against the previous element, so the stacked
	        // tables read as one grid.
	        datatable.setOffset(-2.0f);
	        datatable.setPadding(1.0f);
	        datatable.setSpacing(1.0f);
	        float[] headerwidths = {30,20,20,20};
	        datatable.setWidths(headerwidths);
	        datatable.setWidth(80); 
	        datatable.setAutoFillEmptyCells(true);
	        datatable.setBorderWidth(1);
	        datatable.setDefaultRowspan(1);
	        return datatable;
    }
	
    /**
     * The three-column counterpart for the women-per-qualification table: widths 30:20:20 at 60%
     * of the page width.
     */
    private Table getTable2() throws BadElementException, DocumentException {
        Table datatable = new Table(3);
        
        datatable.setOffset(-2.0f);
        datatable.setPadding(1.0f);
        datatable.setSpacing(1.0f);
        float[] headerwidths = {30,20,20};
        datatable.setWidths(headerwidths);
        datatable.setWidth(60); 
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(1);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    		
		/**
		 * All the work happens in the constructor. A BMException from it is printed and also shown
		 * through Fun.ErrDialog with no parent window.
		 */
		public static void main(String[] args){
			try {
		          Od52p01_1 m=new Od52p01_1(args);
		          try{m.wait(1);}catch(Exception e){}
		          }
		              catch (BMException e) {e.printStackTrace();
		                             Fun.ErrDialog(null,e.getLocalizedMessage());
		                            }
		   }
}
