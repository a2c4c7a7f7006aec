/*
 * Builds a PDF listing of one general-ledger posting document from the journal table, then hands
 * the file to Fun.run. The constructor drives the whole run. It takes ten positional arguments,
 * reads settings through IniXml, parses the posting date and creates a uniquely named PDF. It then
 * calls Report0, which opens the connection field con, reads the tchk flag through read_chk,
 * queries the journal rows and writes them under headings from PageHead. Afterwards con is reused
 * for a Fun.GetChk check and closed. Every table comes from getTable, so headings, rows and totals
 * share one set of nine column widths.
 */
package hr.obradex.gk.gk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.dok.do02p01.Do02p01_likvidiraj;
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

public class Gk06p01_1 {

	/**
	 * Created in the constructor and used by Report0 and PageHead, so both must exist and the
	 * document must be open before Report0 runs.
	 */
	Document document=null;
	PdfWriter writer;
	
	public static int PAGE_LEN=60;
	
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
	/**
	 * Set by read_chk from the fifth column of the first matching tchk row; while it stays 0,
	 * Report0 cuts each account to six characters.
	 */
	public int w_konto8=0;
	
	float F_logoOfset = 0;
	
	/**
	 * Opened inside Report0, reused by GetNazivOJ, read_chk and Fun.GetChk, and closed by the
	 * constructor.
	 */
	Connection con;


	/**
	 * Prefix for the temp PDF name; createTempFile needs a prefix of at least three characters.
	 */
	String naziv_liste = "Temelj_dnev_";

	/**
	 * Filled from the constructor arguments; the strings are bound as parameters of the report
	 * queries or copied into the par array.
	 */
	String w_poduzece="0",
	w_nivo="0",
	w_skladiste="0",
	w_trgovina="0",
	w_godina="0",
	w_status="0",
	w_operater="0",
	w_simbol="0",
	w_temelj="0",
	w_datumk="",
	w_filter="";

	Date 	wd_datumk;

	String 	stdateFormat="dd.MM.yyyy";
	String 	dateFormat="dd/MM/yyyy";
    /**
     * Overwritten for every journal row in Report0, so after the loop it holds the last row's
     * posting date in dateFormat; the constructor then slices it into par[10].
     */
    String datum_knjizenja="";
	
    /**
     * args must hold at least ten elements, in the order assigned below, or an
     * ArrayIndexOutOfBoundsException is thrown before any setting is read.
     */
    public Gk06p01_1 (String[] args) throws BMException
    {
		w_poduzece	=args[0];
		w_nivo		=args[1];
		w_skladiste	=args[2];
		w_trgovina	=args[3];
		w_godina	=args[4];
		w_status	=args[5];
		w_operater	=args[6];
		w_simbol	=args[7];
		w_temelj	=args[8];
		w_datumk	=args[9];

		// A failure here is only printed; the lookups below then fall back to their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}		
		
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get( "dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// Provisional name only: it is replaced by the temp file path below and stays in use only
		// if that file cannot be created.
		sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

		// w_datumk must match dateFormat; if it cannot be parsed, the run stops with a BMException
		// before any file is created.
		SimpleDateFormat df=new SimpleDateFormat(dateFormat);
		try {
			wd_datumk=df.parse(w_datumk);
		} catch (Exception ep) {
			throw new BMException(Fun.Convert("Datum knji`enja je obavezan"));
		}
		
		
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			// createTempFile inserts generated characters between the prefix and ".pdf", so
			// repeated runs write separate files in pdfDirectory instead of overwriting one.
			pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		logoFile=IniXml.opcije.get("logoFile","N/A");
		logoX=IniXml.opcije.get("logoX","N/A");
		logoY=IniXml.opcije.get("logoY","N/A");
		logoposX=IniXml.opcije.get("logoposX","N/A");
		logoposY=IniXml.opcije.get("logoposY","N/A");
		logoposXr=IniXml.opcije.get("logoposXr","N/A");
		logoposYr=IniXml.opcije.get("logoposYr","N/A");
		logoOfset=IniXml.opcije.get("logoOfset","N/A");
		fontpath=IniXml.opcije.get("fontpath","N/A");
		fontpathb=IniXml.opcije.get("fontpathb","N/A");

		// This parse sits outside every try block, so a missing logoOfset setting (default "N/A")
		// throws NumberFormatException out of the constructor.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			// A4 page with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26f,26f,25f,25f);
			writer= PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
			
			// The page event handler is registered before open so that it applies from the first
			// page.
			Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
			writer.setPageEvent(events);

			document.addAuthor ("Blue Merlin d.o.o.");
    		document.addCreator("Gk.java ver. 1.00");
    		document.addSubject("Listanje temeljnica iz dnevnika");
    		
	        // The document must be open before Report0 adds tables, and it must be closed before
	        // the file is passed on, so the PDF is complete on disk.
	        document.open();
            
	        Report0();
    
	        document.close();
	        
	        // Runs after Report0, which is where con is opened. A result of 1 sends the PDF
	        // through Do02p01_likvidiraj and runs the file it returns; any other result runs the
	        // PDF itself.
	        if(Fun.GetChk(con,w_poduzece,"ALL",8)==1)
	    	{
                // Nineteen slots, with unused ones left blank; the slots filled here are 0 to 8
                // and 10.
                String[] par = {"","","","","","","","","","","","","","","","","","",""};
                par[0]=w_poduzece;
                par[1]=w_nivo;
                par[2]=w_skladiste;
                par[3]=w_trgovina;
                par[4]=w_godina;
                par[5]=w_status;
                par[6]="Do02p01";
                String[] ppp = new String[] {sNameOfPdf};
                par[6]=w_operater;
                par[7]="c:\\ljogo.jpg";
                par[8]=sNameOfPdf;

                try {
                    // Assumes day at positions 0-1, month at 3-4 and year from 6 on, as in the
                    // default dd/MM/yyyy. Each field is rejoined with dots into day.month.year; if
                    // the string is too short, substring throws and par[10] is left empty.
                    String ddd = datum_knjizenja;
                    String dday = ddd.substring(0,2);
                    String dmonth = ddd.substring(3,5);
                    String dyear = ddd.substring(6);
                    par[10]=dday+"."+dmonth+"."+dyear;
                }
                catch (Exception sqlf) {
                    par[10]="";
                    System.out.println(sqlf);
                }

                Do02p01_likvidiraj ppp1=new Do02p01_likvidiraj();
                String result_file = ppp1.Likvidiraj_doc(par);
                String[] ppp_1 = new String[] {result_file};
                Fun.run(ppp_1);
	        }
	        else
	        {
             	String[] ppp = new String[] {sNameOfPdf};
             	Fun.run(ppp);
	        }
	        
			// Normal-path close; the catch below closes con when a BMException ends the run.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

        } 
        catch(BMException ep)
        {
    		// BMException messages are passed up to the caller. Any other exception is only
    		// printed, so the constructor then returns normally.
    		if (con != null) try { con.close(); } catch (Exception e1) { e1.printStackTrace(); }
    		throw(new BMException(ep.getMessage()));
        }        	
        
        catch(Exception e)
        {
        	e.printStackTrace();
        }        
		
    }

    /**
     * Writes the report body: connects, loads the account-length flag, queries the journal rows,
     * prints one table per row with debit and credit totals, and finishes with a totals and
     * balance block. Every failure reaches the caller as a BMException.
     */
    private void Report0() throws BMException
    {
		int bst=0;
    	String konto="";
    	int rj=0;
    	int sifra_vt=0;
    	int oznaka=0;
    	double iznos=0;
    	String opis="";
    	String w_nazkon= "";
    	int    sifizvor = 0;

    	// Running totals of the debit and credit amounts, used in the closing block.
    	double wd_dug=0;
    	double wd_pot=0;
    	
    	try
    	{    		               
			// Lists one posting document from tdnev, matched on company, year, unit (bound from
			// w_trgovina), symbol, document number (w_temelj) and posting date, in redni order.
			// The account name comes from the tkontpl row with oznaka 2 for the same company, year
			// and account.
			String strsql = 
							" select  "+
							" t1.redni  "+
							" , "+ 
							" t1.konto  "+
							" , "+
							" t2.nazkon "+

							" , "+
							" t1.rj "+
							" , t1.dknjiz "+
							" , "+
							" t1.oznaka "+
							" , "+
							" t1.iznos  "+
							" , "+
							" t1.opis   "+
							" , "+
							" t1.sifra_vt "+
							" , "+
							" t1.sifizvor  "+
							" from tdnev t1 "+
							" left join tkontpl t2 on "+
							"                          "+
							" t2.poduzece = t1.poduzece and "+
							"                   t2.godina   = t1.godina   " +
							" and                   t2.konto  = t1.konto      " +
							" and                   t2.oznaka = 2                  "+

							" where t1.poduzece = ?" +
							"   and t1.godina   = ?" +
							"   and t1.oj       = ?" +
							"   and t1.simbol   = ?" +
							"   and t1.nalog    = ?" +
							"   and t1.dknjiz   = ?" +
			
							" order by t1.redni";

			
    		// The third argument embeds the font in the PDF; Cp1250 encoding is used for the
    		// Central European characters in the data.
    		BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true); 	    		
	 		Font times8 = new Font (wtimes, 8f, Font.NORMAL);
	 		Font times10= new Font (wtimes,10f, Font.NORMAL);
	 		
    		// Groups thousands and always prints two decimals; with an English locale, 1234567.5
    		// prints as 1,234,567.50. The separators follow the default locale.
    		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
			
			try {
				
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();	
				con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			// Must run after the connection opens and before the row loop, because the loop reads
			// w_konto8.
			read_chk();

			// Runs the query on the connection opened just above. If that connection failed, a
			// BMException has already been thrown.
			PreparedStatement stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1,w_poduzece);
			stmt.setString(2,w_godina);
			stmt.setString(3,w_trgovina);
			stmt.setString(4,w_simbol);
			stmt.setString(5,w_temelj);
			stmt.setDate(6,new java.sql.Date(wd_datumk.getTime()));
			ResultSet rs = stmt.executeQuery();
			// An empty result stops the report before any heading is written. The
			// scroll-insensitive statement type lets beforeFirst rewind, so the probed row is
			// still printed by the loop.
			if (!rs.next()) { 
				throw new BMException(Fun.Convert("Temeljnica ne postoji."));
			}
			rs.beforeFirst();

			Cell cell=null;
			Table datatable=null;
		

	        PageHead(w_temelj,w_simbol,wd_datumk);

			while(rs.next())
			{

				bst  = Fun.myGetInt(rs,"redni");
				konto= Fun.myGetString(rs,"konto");
				// w_konto8 is 0 unless read_chk found a tchk row for program 'Gk01p01', so by
				// default accounts print cut to six characters. A konto shorter than six
				// characters makes substring throw. That exception is re-thrown as a BMException,
				// and the report stops at that row.
				if (w_konto8==0)
					konto=konto.substring(0,6);
				rj   = Fun.myGetInt(rs,"rj");
				sifra_vt   = Fun.myGetInt(rs,"sifra_vt");
				oznaka   = Fun.myGetInt(rs,"oznaka");
				iznos= Fun.myGetDouble(rs,"iznos");
				opis	= Fun.myGetString(rs,"opis");
				w_nazkon= Fun.myGetString(rs,"nazkon");
                sifizvor  = Fun.myGetInt(rs,"sifizvor");
                datum_knjizenja = Fun.FormatDate(Fun.myGetDate(rs,"dknjiz"),dateFormat);
	
				// Each row gets its own one-row table so that fitsPage can test it before it is
				// placed.
				datatable=this.getTable();
				
				cell = new Cell(new Phrase(""+bst,times8)); 
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(""+konto,times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(w_nazkon.trim(),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(rj +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				// oznaka 1 = debit, otherwise credit
				if (oznaka==1) 
				{
					cell = new Cell(new Phrase(fiznos.format(iznos),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					cell = new Cell(new Phrase("",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					wd_dug+=iznos;
				} 
				else 
				{
					
					cell = new Cell(new Phrase("",times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(fiznos.format(iznos),times8));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					wd_pot+=iznos;
				}

				cell = new Cell(new Phrase(opis.trim(),times8));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(sifizvor +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(sifra_vt +"",times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell);
				
				// If the row does not fit with a 5-point margin, a new page is started and the
				// heading block repeated, so every page opens with column titles.
				if (!writer.fitsPage(datatable, 5))
				{
					document.newPage();
			        PageHead(w_temelj,w_simbol,wd_datumk);
				}
				
				document.add(datatable);
				
			}

			// Summary block: a totals row and a balance row, each filling all nine columns.
			datatable=this.getTable();
			datatable.setOffset(-4f);
			cell = new Cell(new Phrase("Ukupno temeljnica :",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			// Spanning the first four columns places the two totals under the Duguje and credit
			// columns of the heading.
			cell.setColspan(4);
			cell.setLeading(12f);
			datatable.addCell(cell);

			cell = new Cell(new Phrase(fiznos.format(wd_dug),times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12f);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(fiznos.format(wd_pot),times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(12f);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(3);
			cell.setLeading(12f);
			datatable.addCell(cell);
			
	        double saldok=0;					
			saldok=wd_dug-wd_pot;
			// Removes floating-point residue; for example 1000.00 debit minus 999.995 credit gives
			// 0.005, which is below 0.01, so it prints as 0.00 rather than a stray 0.01 or -0.00.
			if (Math.abs(saldok)<0.01) saldok=0;
		
			cell = new Cell(new Phrase("SALDO TEMELJNICE :" ,times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setLeading(10f);
			datatable.addCell(cell);

			// Spanning both amount columns puts the balance under the debit and credit totals.
			cell = new Cell(new Phrase(fiznos.format(saldok),times10));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(2);
			cell.setLeading(10f);
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase("",times10));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			datatable.addCell(cell);
			
			
			// The larger 26-point margin keeps the two-row summary on one page, starting a fresh
			// headed page when there is not enough room.
			if (!writer.fitsPage(datatable, 26))
			{
				document.newPage();
		        PageHead(w_temelj,w_simbol,wd_datumk);
			}
			document.add(datatable);
	
			rs.close();
			stmt.close();
        }
        catch(BMException ep)
        {
    		// A BMException keeps its message; any other exception is printed and wrapped using
    		// its toString text.
    		throw(new BMException(ep.getMessage()));
        }        	

        catch(Exception e)
        {
        	e.printStackTrace();
        	throw(new BMException(e.toString()));
        }        
    }

    /**
     * Builds an empty nine-column borderless table at full text width. Header, row and summary
     * tables all come from here so their columns line up.
     */
    private Table getTable() throws BadElementException, DocumentException {
    	Table datatable;
    	datatable=new Table(9);
        datatable.setOffset(-6f);
		datatable.setPadding(0f);
		datatable.setSpacing(2f);
		// Relative widths summing to 103, so the account-name column takes 25/103, about 24
		// percent, of the width.
		float[] headerwidths = { 6,8,25,4,14,14,23,6,3 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Rows with fewer than nine cells are padded with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Table.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

    
         
    /**
     * Writes the heading block as four tables: unit name with the print date, a blank spacer, the
     * title with document number, symbol and posting date, and the column captions. Exceptions are
     * only printed, so a failed heading does not stop the report.
     */
    private void PageHead(String temelj,String si,Date datumk) 
    {
    	try
        {
    		// Fonts are rebuilt on every call, once per page.
    		BaseFont wtimes=BaseFont.createFont(fontpath,"Cp1250",true); 	    		
    		BaseFont wtimesb=BaseFont.createFont(fontpathb,"Cp1250",true); 	    		
	 		Font times8 = new Font (wtimes, 8f, Font.NORMAL);
	 		Font times8b = new Font (wtimesb, 8f, Font.BOLD);
	 		Font times10b= new Font (wtimesb,10f, Font.BOLD);
	 		
    		Table tablenaslov=this.getTable();
			Cell cell = null;  
			
			// Needs con to be open, which holds because Report0 calls PageHead only after
			// connecting.
			cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(7);
			tablenaslov.addCell(cell);
				
			// The print date is the current date, not the posting date.
			cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat),times8));
			cell.setColspan(2);
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			tablenaslov.addCell(cell);
			
			document.add(tablenaslov);
			
			tablenaslov=this.getTable();

			cell = new Cell(new Phrase("",times10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(9);
			tablenaslov.addCell(cell);
				
			document.add(tablenaslov);

			tablenaslov=this.getTable();
			Cell cellnaslov = new Cell(new Phrase("TEMELJNICA GLAVNE KNJIGE  :   "+ temelj +" / "+ si +"  NA DAN  :  "+Fun.FormatDate(datumk,dateFormat), times10b));
			
			cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			cellnaslov.setColspan(9);
			cellnaslov.setLeading(10f);
			
			document.add(tablenaslov);
			
			// The caption order must match the order of the cells added per row in Report0.
			Table zagtable1 =this.getTable(); 
			zagtable1.setOffset(-8f);
			Cell cellz = null;
			
			cellz = new Cell(new Phrase("Stavke",times8b));
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Konto",times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv konta"),times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("Rj",times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Duguje",times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
											
			cellz = new Cell(new Phrase("  Opis",times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase("Izvor",times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase("VT",times8b));			
			cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cellz.setBorder(Cell.BOTTOM);
			zagtable1.addCell(cellz);
			
			document.add(zagtable1);
			
        }
        catch (Exception e) 
		{
        	e.printStackTrace();
		}
        
    }		

	/**
	 * Looks up the unit name at organisation level 10. It returns the trimmed name, or an empty
	 * string if no row matches; query errors become a BMException.
	 */
	public String GetNazivOJ(String poduzece,String oj)  throws BMException
	{
		String naziv="";
		try
		{
			String sql = "select nazorgj "+
						 "  from torgjed "+
						 " where        poduzece = ?"+
						 "   and nivoorg  = 10"+
						 "   and siforgj  = ?";	

		    // create a Statement from the connection object
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1,poduzece);
			stmt_read.setString(2,oj);
			// execute the SQL statement
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) 
			{
				naziv	= Fun.myGetString(rs,"nazorgj").trim();
			}
			else
			{
				naziv="";
			}
				
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw(new BMException(sqle.getMessage()));
		}

		return naziv;
	}
	
	
	
	
    
    /**
     * Reads the fifth column of the first tchk row for this company and program 'Gk01p01', using
     * the order by 1,2,3, as an integer into w_konto8. Any failure is only printed, leaving
     * w_konto8 unchanged, and the result is always true.
     */
    private boolean read_chk() { 

    	try {

        	 String sql = "select * from tchk "
                 + "where  poduzece     = ?" +
                " and program  = 'Gk01p01' "+
                " order by 1,2,3 ";

        	 // create a Statement from the connection object
        	 PreparedStatement stmt_read = con.prepareStatement(sql);
        	 stmt_read.setString(1,w_poduzece);
        	 // execute the SQL statement
        	 ResultSet rs = stmt_read.executeQuery();

        	 if (rs.next()) {
        		 w_konto8=Integer.parseInt(rs.getString(5));
        	 } 
        	 
        	 rs.close();
        	 stmt_read.close();

         } catch (Exception sqle){
        	 sqle.printStackTrace();
        	 System.out.println(sqle.getMessage());
         }
    	 
    	 return true;
    }


	/**
	 * Entry point: arguments go straight to the constructor. A BMException is printed and its
	 * message shown through Fun.ErrDialog.
	 */
	public static void main(String[] args) 
	{
		try 
		{
			Gk06p01_1 m = new Gk06p01_1(args);
			try {
				m.wait();
			} 
			catch (Exception e) 
			{}
		} 
		catch(BMException e)
		{
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}  	
	
}
