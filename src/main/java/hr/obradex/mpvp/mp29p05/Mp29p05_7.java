/*
 * Builds a PDF report for one store from table trgok, for a range of redbr numbers and a
 * booking-date window. For each datknjiz it prints the summed zobrac of zo=2 rows ("Promet"), the
 * summed mpvrije of zo=1 rows ("Primke"), their difference and a running total of that difference,
 * and ends with a totals row. main reads positional arguments and IniXml settings, creates a temp
 * PDF in the configured directory, opens an A4 document with a page-event handler and calls
 * Report0. Report0 opens the JDBC connection, runs the query and writes one small table per date.
 * PageHead writes the title and column headers on the first page and again whenever a row would
 * not fit. Instance fields carry the arguments, connection, store name and sums between these
 * methods.
 */
package hr.obradex.mpvp.mp29p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp25p05.Mp25p05_1;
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

public class Mp29p05_7 {
	/**
	 * Static, so PageHead reaches the same document and writer that main creates. Every call of
	 * main replaces both.
	 */
	static Document	document =	null;
	static PdfWriter	writer;

	//####  parametri
	public	String databaseDirectory	= "";
	/**
	 * Starts as pdfDirectory + naziv_cjenika + ".pdf" in main and is then replaced by the temp
	 * file's canonical path if that file can be created.
	 */
	public	String sNameOfPdf	= "";
	public	String acrobatpath	= "";
	public	String pdfDirectory	= "";
	public	String dbDriver	= "";
	public	String dbUrl	= "";
	public	String dbUser	= "";
	public	String dbPassword	= "";
	public	String logoFile	= "";
	public	String logoX	= "";
	public	String logoY	= "";
	public	String logoposX	= "";
	public	String logoposY	= "";
	public	String logoOfset	= "";
	public	String fontpath	= "";
	public String	potpisfontpath	= "";
	/**
	 * Parsed from the logoOfset setting in main and applied by getTableNaslov as the starting
	 * offset of every title table.
	 */
	public 	float F_logoOfset;

	/**
	 * Opened in Report0, used there and by citaj_trgovinu, and closed by main after the document
	 * is closed.
	 */
	public Connection con;

	public String naziv_cjenika="Knjiga_popisa_";
	public String w_naztrg="";

	public  String w_poduzece   = "0";
	public  String w_nivo       = "0";
	public  String w_skladiste  = "0";
	public  String w_trgovina   = "0";
	public  String w_godina     = "0";
	public  String w_status     = "0";
	public  String w_operater	= "";
	public  String w_bropri_param	= "";

	public  Double  w_kolicina  = new Double (0);
	public  Double  w_mpcije    = new Double (0);
	public  Double  w_mpvrije   = new Double (0);

	/**
	 * The k_ fields hold the current date's values and the k2_ fields hold sums over all dates
	 * written so far. Report0 does not reset them, so they start at zero only when the instance is
	 * created.
	 */
	public  double  k_kolicina=0;
	public  double  k_mpcije=0;
	public  double  k_mpvrije=0;
	public  double  k_zvrije=0;
	public  double  k2_mpvrije=0;
	public  double  k2_zvrije=0;
	public  double  k_saldo=0;
	public  double  k2_saldo=0;


	public  int     wbrojac=0;
	public  int     ppppp=0;
	public  int     i=0;
	public 	double  pom_calc=0;

	public  boolean w_prvi_prolaz=true;

	String  ddd="";
	String  dday="";
	String  dmonth="";
	String  dyear="";

	/**
	 * Day, month and year of the end date, split the same way as the start date above.
	 */
	String  ddd_1="";
	String  dday_1="";
	String  dmonth_1="";
	String  dyear_1="";

	/**
	 * Appended to the main query. It adds two date placeholders, so the window includes both end
	 * dates.
	 */
	String  w_where_datum="";
	String  w_sort="";
	
	/**
	 * Taken from args[14]. The value 1 turns on the per-date re-read through Mp25p05_1; a missing
	 * or non-numeric argument gives 0.
	 */
	int b_ispravak=0;

	/**
	 * Instance method, not static. Report0 reads up to args[12]: args[7] and args[8] bound the
	 * redbr range, args[9] and args[10] are the start and end dates, and args[12] equal to "1"
	 * selects datknjiz sorting. A missing index among the first eight throws straight out of this
	 * method.
	 */
	public  void main( String[] args)
		{
		this.w_poduzece	= args[0];
		this.w_nivo		= args[1];
		this.w_skladiste= args[2];
		this.w_trgovina	= args[3];
		this.w_godina	= args[4];
		this.w_status	= args[5];
		this.w_operater	= args[6];
		this.w_bropri_param	= args[7];

		//### ime PDF dokumenta
		try
			{
			// A load failure is only printed, and the settings below are read regardless.
			IniXml.IniXml();
			}
		catch (Exception ep)
			{
			ep.printStackTrace();
			}

		this.databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath	= IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver		= IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl			= IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser			= IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword		= IniXml.opcije.get("dbPassword", "N/A");
		this.fontpath		= IniXml.opcije.get("fontpath", "N/A");
		this.potpisfontpath	= IniXml.opcije.get("potpisfontpath", "N/A");
		this.sNameOfPdf		= this.pdfDirectory + naziv_cjenika + ".pdf";
		File pdffile3  = new File	(this.pdfDirectory);
		File pdffile1  = new File	(naziv_cjenika);
		
			try
			{
			// createTempFile inserts a generated part between the prefix and ".pdf", so each run
			// writes a new file rather than overwriting. If it fails, the concatenated path above
			// is kept, and that path only lands inside pdfDirectory if the setting ends with a
			// separator.
			pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf=pdffile1.getCanonicalPath();
			}
			catch (Exception   sqle)
				{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
		
		this.logoFile		= IniXml.opcije.get("logoFile", "N/A");
		this.logoX			= IniXml.opcije.get("logoX", "N/A");
		this.logoY			= IniXml.opcije.get("logoY", "N/A");
		this.logoposX		= IniXml.opcije.get("logoposX", "N/A");
		this.logoposY		= IniXml.opcije.get("logoposY", "N/A");
		this.logoOfset		= IniXml.opcije.get("logoOfset", "N/A");
		// This parse sits outside any try, so a non-numeric logoOfset setting ends main before the
		// PDF is created.
		this.F_logoOfset	= Float.parseFloat(this.logoOfset);

 		try	{
			//A4
  			document = new Document(PageSize.A4, 26, 26, 25, 25);
			// The margins above are 26 points left and right and 25 points top and bottom.
			writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// Registered before open so that onOpenDocument runs and prepares the font and
			// page-count template used by every footer.
			MyPageEvents events = new MyPageEvents();
      		writer.setPageEvent(events);

			document.addAuthor("Primjer Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Knjiga popisa"));

			// All content is written between open and close. Closing fires onCloseDocument, which
			// fills in the total page count on every footer.
			document.open();
			Report0(args);	//upis osnovnih podataka
			document.close();

				try
				{
				// If Report0 failed to connect, con is null here and the resulting exception is
				// caught and printed.
				this.con.close();
				}
				catch (Exception   sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}


			String	ppp[]	= new String[1];
			ppp[0]	= this.sNameOfPdf;
			// Called only after close, so the file passed on is complete.
			Fun.run(ppp);
    		}
		catch (Exception	 e){
			e.printStackTrace();
			}
    	}


	private void Report0(String[] args)
		{
		try
			{
			// The arguments are copied again here, so this method does not depend on main having
			// set them.
			this.w_poduzece	= args[0];
			this.w_nivo		= args[1];
			this.w_skladiste= args[2];
			this.w_trgovina	= args[3];
			this.w_godina	= args[4];
			this.w_status	= args[5];
			this.w_operater	= args[6];
			this.w_bropri_param	= args[7];

			this.w_prvi_prolaz	= true;

			try
				{
				String  databaseDriverName  = this.dbDriver;
				// The driver class named in settings is loaded reflectively before connecting. On
				// failure con stays null, and the first prepareStatement throws into the outer
				// catch.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(this.dbUrl  ,this.dbUser ,this.dbPassword);
				}
			catch (Exception   sqle)
				{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			try
			{
				// args[14] is optional: a short array or a non-numeric value lands in the catch
				// and disables the re-read.
				this.b_ispravak=Integer.parseInt(args[14].trim());
			}
			catch (Exception   sqle)
			{
				this.b_ispravak=0;
			}

			// The font comes from fontpath with Cp1250 encoding and is embedded (third argument
			// true). Each Font below shares it.
			BaseFont wtimes  = BaseFont.createFont(this.fontpath,"Cp1250",true);
			Font  cour8    = new Font( wtimes, 8  , Font.NORMAL);
			Font  cour10   = new Font( wtimes, 10 , Font.NORMAL);

			// Both dates must be laid out like dd.mm.yyyy: day from characters 0–1, month from
			// 3–4, year from 6 on. They are rebuilt as yyyy-mm-dd, which Date.valueOf requires;
			// any other layout throws into the outer catch.
			ddd=args[9].trim();   		//dan mjesec godina
			dday=ddd.substring(0,2);
			dmonth=ddd.substring(3,5);
			dyear=ddd.substring(6);

			ddd_1=args[10].trim();   	   //dan mjesec godina
			dday_1=ddd_1.substring(0,2);
			dmonth_1=ddd_1.substring(3,5);
			dyear_1=ddd_1.substring(6);

			Date datumOd = Date.valueOf(dyear+"-"+dmonth+"-"+dday);
			Date datumDo = Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1);
			w_where_datum="   and   t1.datknjiz  between ? and ? ";

			w_sort=",t1.redbr";

			if	 (args[12].trim().compareTo("1")==0 ) // datum
				{
				w_sort = ",t1.datknjiz";
				}
			else
				{
				w_sort = ",t1.redbr";
				}

 			// Each date appears once because of the group by. The sums use case expressions, so
 			// zo=2 rows add only to promet and zo=1 rows add only to ulaz.
 			String  sql_TK = "select" +
  							"                      t1.datknjiz  " + "," +
  							"       sum(case when (t1.zo=2) then t1.zobrac  else 0 end) as promet " +   "   ," +
  							"       sum(case when (t1.zo=1) then t1.mpvrije else 0 end) as ulaz " +
  							"        from trgok t1 " +
  							"      where" +
  							"   t1.poduzece = ?" +
  							"   and" +
  							"   t1.godina   = ?" +
  							"   and" +
  							"   t1.siftrg   = ?" +
  							"   and" +
  		        			"   t1.redbr between ? and ?" +
  		        			w_where_datum +
					  		"group by " +
							"datknjiz" +
					  		" order by datknjiz asc";

			Fun.MyDebug(sql_TK);

 			PreparedStatement  stmt_TK    = this.con.prepareStatement(sql_TK);
			// The bind order must follow the placeholders: company, year, store, redbr low and
			// high (args[7], args[8]), then the two dates.
			stmt_TK.setString(1, this.w_poduzece.trim());
			stmt_TK.setString(2, this.w_godina.trim());
			stmt_TK.setString(3, this.w_trgovina.trim());
			stmt_TK.setString(4, args[7].trim());
			stmt_TK.setString(5, args[8].trim());
			stmt_TK.setDate(6, datumOd);
			stmt_TK.setDate(7, datumDo);
			ResultSet  rs_TK  	 = stmt_TK.executeQuery();

			//zaglavlje 1
			PageHead(args);	//upis zaglavlja za 1. stranu
			// Two decimals with grouping, using the default locale's symbols; 1234567.5 becomes
			// 1,234,567.50 in an English locale.
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			// A negative offset pulls each table 10 points up toward the previous content, keeping
			// rows tight.
			int w_ofset=-10;    	//offset
			// The first page header is written just before this loop, so it appears even when the
			// query returns no dates.
			while(rs_TK.next())		//knjizenja
				{
				// Each date gets its own one-row table, so the fit check below can move a single
				// row to a new page.
				Table datatable = getTable();
				Cell cell=new Cell(new Phrase("", cour10));
				//#1
				ddd=rs_TK.getString("datknjiz").trim();  dday=ddd.substring(8);   dmonth=ddd.substring(5,7); dyear=ddd.substring(0,4);
				// datknjiz is read as yyyy-mm-dd text and reordered to dd.mm.yyyy. with a trailing
				// dot. dday, dmonth and dyear are reused by the re-read query for this date.
				cell=new Cell(new Phrase( dday  + "." + dmonth  + "." + dyear   + "." ,cour10	));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
				datatable.addCell(cell);
				//#2
      		try
				{
				// If reading fails, both printed values become 0, while k_saldo and the sums keep
				// whatever state they had reached when the exception was thrown.
				this.k_mpvrije = Fun.myGetDouble(rs_TK, "ulaz"		);
				this.k2_mpvrije+=k_mpvrije;
				this.k_zvrije	= Fun.myGetDouble(rs_TK, "promet"	);
				this.k2_zvrije+=k_zvrije;
				// Saldo is promet minus ulaz. For example, promet 1500.00 and ulaz 1200.00 give
				// 300.00; if the next date's saldo is -100.00, the cumulative column there shows
				// 200.00.
				this.k_saldo=(k_zvrije-k_mpvrije);
				this.k2_saldo+=k_saldo;
				}
			catch (Exception   sqle)
				{
				this.k_mpvrije=0;
				this.k_zvrije=0;
				}

			cell=new Cell(new Phrase( f_iznos.format(k_zvrije)  ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#3
			cell=new Cell(new Phrase( f_iznos.format(k_mpvrije)  ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#4
			cell=new Cell(new Phrase( f_iznos.format(k_saldo)  ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#5
			cell=new Cell(new Phrase( f_iznos.format(k2_saldo)  ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);
			
			if (this.b_ispravak==1)
			{
				// 45 entries. Indexes 0–6 receive the first seven arguments, 30 and 31 are set
				// only when a kasaz row is found, and the rest stay empty.
				String[] par = {"", "", "", "", "", "", "",	"", "", "",
								"", "", "", "", "", "", "", "",	"", "", "",
								"", "", "", "", "", "", "", "",	"", "", "",
								"", "", "", "", "", "", "", "",	"", "", "", "", ""	};

				par[0]=args[0];
				par[1]=args[1];
				par[2]=args[2];
				par[3]=args[3];
				par[4]=args[4];
				par[5]=args[5];
				par[6]=args[6];
				
				//### ispravak VP 
				String  sql1= "select" +
  							"                      t1.kasaz  " +
  							"  from trgok t1 " +
  							"      where" +
  							"   t1.poduzece = ?" +
  							"   and" +
  							"   t1.godina   = ?" +
  							"   and" +
  							"   t1.siftrg   = ?" +
  							"   and" +
  		        			"   t1.datknjiz  =  ?"+
							" order by 1 desc ";
				// The query selects kasaz for the store on this exact date, ordered descending, so
				// rs1.next() lands on the largest value.
				Fun.MyDebug(sql1);
	
	 			PreparedStatement  stmt1   = this.con.prepareStatement(sql1);
				stmt1.setString(1, this.w_poduzece.trim());
				stmt1.setString(2, this.w_godina.trim());
				stmt1.setString(3, this.w_trgovina.trim());
				stmt1.setDate(4, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
				ResultSet  rs1 	   = stmt1.executeQuery();
				if (rs1.next())
				{
					// Index 31 gets the raw datknjiz text, not the reformatted date shown in the
					// cell.
					par[30]=""+Fun.myGetInt(rs1,1);
					par[31]=ddd;
					// Mp25p05_1 is built and wcitaj_ponovo_z clicked only when a kasaz row exists
					// for the date.
					Mp25p05_1 glavni = new Mp25p05_1(par);
					glavni.wcitaj_ponovo_z.doClick();
				}
				stmt1.close();
				rs1.close();

			}
			//### kraj ispravak VP
  			
				if (!writer.fitsPage(datatable))
					{
					// When the row no longer fits in the remaining space, a new page is started
					// and the header is repeated before the row is added.
					document.newPage();
					PageHead(args);	//upis zaglavlja za novu stranu
					}

			datatable.setOffset(w_ofset);
			document.add(datatable);
			w_ofset=-10;     //offset 2
      		}
			rs_TK.close();
			stmt_TK.close();

			// A line drawn under the last date row separates it from the totals.
			Table crta=getTableCrta();
			Cell cellz=new Cell(new Phrase("", cour8));
			crta.addCell(cellz);
			crta.setOffset(w_ofset);
			document.add(crta);

			Cell cell=new Cell(new Phrase("", cour10));
			Table datatable = getTable();
			cell=new Cell(new Phrase("", cour10));
			//#1
			cell=new Cell(new Phrase("UKUPNO: ",cour10	));
			// The totals row shows k2_saldo in both the saldo and cumulative columns, because the
			// running total after the last date equals the sum of all daily salda.
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#2
			cell=new Cell(new Phrase( f_iznos.format(k2_zvrije)    ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#3
			cell=new Cell(new Phrase( f_iznos.format(k2_mpvrije)    ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#4
			cell=new Cell(new Phrase( f_iznos.format(k2_saldo)    ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);

			//#5
			cell=new Cell(new Phrase( f_iznos.format(k2_saldo)    ,cour10	));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			datatable.addCell(cell);


			// Same fit check as for date rows, so the totals row never splits from its header onto
			// a page without one.
			if (!writer.fitsPage(datatable))
				{
				document.newPage();
				PageHead(args);	//upis zaglavlja za novu stranu
				}

			datatable.setOffset(w_ofset);


			document.add(datatable);

			}
		catch  (Exception e){
			// Any failure stops the remaining rows and is only printed. main still closes the
			// document with whatever was written.
			e.printStackTrace();
			}
		}

	/**
	 * Five equal 20% columns, padding 7, no borders. Used for date rows and the totals row, so it
	 * must keep the same widths as the header table.
	 */
	private  Table getTable()
		throws BadElementException,DocumentException
		{
  		// Table, Cell
		Table datatable = new Table(5);
  		datatable.setPadding(7);
  		datatable.setSpacing(0);

        float[] headerwidths = {20,20,20,20,20};  // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
		}

	/**
	 * One full-width column whose offset starts at the logo offset setting. PageHead overrides it
	 * with -10 for the second and third title lines.
	 */
	private  Table getTableNaslov()
		throws BadElementException,DocumentException
		{
  		// Table, Cell
		Table datatable = new Table(1);
  		datatable.setPadding(1);
  		datatable.setSpacing(0);
  		datatable.setOffset(this.F_logoOfset);
        float[] headerwidths = {100};  // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
		}

	/**
	 * One empty cell with only a bottom border, drawn as a full-width horizontal rule. The outer
	 * border width is 0, so only the cell's bottom line shows.
	 */
	private  Table getTableCrta()
		throws BadElementException,DocumentException
		{
  		// Table, Cell
		Table datatable = new Table(1);
  		datatable.setPadding(1);
  		datatable.setSpacing(0);
        float[] headerwidths = {100};  // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
       	datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);
        return datatable;
		}


	/**
	 * Same layout as getTable, which keeps the column captions aligned with the numbers beneath
	 * them.
	 */
	private Table getTableZaglavlje1() throws BadElementException, DocumentException
		{
  		// Table, Cell
		Table datatable = new Table(5);
  		datatable.setPadding(7);
  		datatable.setSpacing(0);
        float[] headerwidths1 ={20,20,20,20,20};  //sva zaglavlja
        datatable.setWidths(headerwidths1);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
		}

	private Table getTableZaglavlje2() throws BadElementException, DocumentException
		{
  		// Table, Cell
		Table datatable = new Table(3);
  		datatable.setPadding(7);
  		datatable.setSpacing(0);
        float[] headerwidths5 ={70,15,15};  //sva zaglavlja
        datatable.setWidths(headerwidths5);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
       	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
        return datatable;
		}

	/**
	 * Writes the title, the redbr range from args[7] and args[8], the store line, a rule, the five
	 * column captions and a closing rule. Fonts are recreated and the store is re-read from the
	 * database on every call, that is, on every page.
	 */
	private void PageHead(String[] args) {

		try {
			//### zaglavlje u trecem redu
			DecimalFormat f_iznos = new DecimalFormat("#####,##0.00");

			//### postavke PDF-a    //#### ZAGLAVLJE
			BaseFont wtimes	= BaseFont.createFont(this.fontpath,"Cp1250",true);
			Font cour8		= new Font(wtimes, 8,  Font.NORMAL);
			Font  cour2		= new Font(wtimes, 4,  Font.BOLD);
			Font cour10		= new Font(wtimes, 10,  Font.NORMAL);
			Font  cour12b	= new Font(wtimes, 12, Font.BOLD  );

			Table  tablenaslov;
			Cell cellnaslov;
			tablenaslov=getTableNaslov();
			// Fun.Convert wraps each fixed caption before it is placed in a Phrase.
			cellnaslov=new Cell(new Phrase(Fun.Convert(
					"KNJIGA POPISA USPOREDBA PO DANIMA ZA RAZDUŽENJE VP"), cour12b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER	);
			tablenaslov.addCell(cellnaslov);
			this.document.add(tablenaslov);


			tablenaslov=getTableNaslov();
			// The same redbr range that bounds the main query, shown as given.
			cellnaslov=new Cell(new Phrase(Fun.Convert("Od broja " + args[7].trim() + " do  " + args[8].trim()), cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER	);
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			this.document.add(tablenaslov);

		    // Must run before the store line is built, because it fills w_naztrg.
		    this.citaj_trgovinu();
			tablenaslov=getTableNaslov();
			cellnaslov=new Cell(new Phrase(Fun.Convert("TRGOVINA: " + args[3].trim() + "  " + this.w_naztrg),cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);

			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);

			this.document.add(tablenaslov);
		    Table crta=this.getTableCrta();

			Cell cellz=new	Cell(new Phrase("",cour10));
			crta.addCell(cellz);
			crta.setOffset(-10);
			this.document.add(crta);
			
		    //### TABLICA 1
			Table zagtable1 = getTableZaglavlje1();
		    //#1
			cellz=new	Cell(new Phrase(Fun.Convert( "Datum"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			zagtable1.addCell(cellz);

			//#2
			cellz=new	Cell(new Phrase(Fun.Convert( "Promet"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			zagtable1.addCell(cellz);

			//#3
			cellz=new	Cell(new Phrase(Fun.Convert( "Primke"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			zagtable1.addCell(cellz);

			//#4
			cellz=new	Cell(new Phrase(Fun.Convert( "Saldo"), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			zagtable1.addCell(cellz);
			
			//#5
			cellz=new	Cell(new Phrase(Fun.Convert( "Kumulativno "), cour10));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT	);
			zagtable1.addCell(cellz);
			
			zagtable1.setOffset(-10);
			this.document.add(zagtable1);

			//CRTA (bez nje se nezna di prestaju zaglavlja)
			crta=this.getTableCrta();

			cellz=new	Cell(new Phrase("",cour8));
			crta.addCell(cellz);
			crta.setOffset(-10);
			this.document.add(crta);
			
			this.w_prvi_prolaz	= false;

			}
		catch  (Exception e){e.printStackTrace();}
		}
	 //####  HEADER, FOOTER, PAGE NUM
	private class MyPageEvents extends PdfPageEventHelper
     {
      /**
       * The page-event handler stamps each page's footer with a small label and "Strana N / ". A
       * shared template placed after the slash receives the total page count only when the
       * document closes. cb, template and bf are set in onOpenDocument.
       */
      PdfContentByte cb;
      PdfTemplate template;
      BaseFont bf = null;

      public void onOpenDocument(PdfWriter writer, Document document)   {
        try  {
          // Built-in Helvetica, not embedded. Errors are swallowed here, which would leave these
          // fields null for onEndPage.
          bf = BaseFont.createFont("Helvetica", "Cp1252", false);
          cb = writer.getDirectContent();
          template = cb.createTemplate(50, 50);
 		} catch (DocumentException de){
        } catch	(IOException ioe)	{
        }
      }


      public void onEndPage(PdfWriter writer,	Document document)	{


      	// The 4-point label is centred at x 24, y 14. The page text ends right-aligned at x 534, y
      	// 18, where the template is placed, so the total sits just after the slash.
      	cb.beginText();
      	String potpis = "Primjer Soft Information Systems";
		cb.setFontAndSize(bf, 4);
		cb.showTextAligned(PdfContentByte.ALIGN_CENTER,  potpis  ,  24,  14, 0);


		int	pageN =	writer.getPageNumber();
        String text =	"Strana   " +	pageN	+	"  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534,	18, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18);


      }
      public	void onCloseDocument(PdfWriter writer, Document document)    {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // Minus one because the writer's page number has already advanced past the last page when
        // the document closes. With three pages it reports 4, and the template shows 3.
        template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();

      }
    }

	/**
	 * Joins ttrgovin to tpartner on sifpart for this company and store, and keeps the partner name
	 * in w_naztrg. It always returns true; errors are only printed, leaving w_naztrg as it was.
	 */
	private boolean citaj_trgovinu()
		{
		try	//### formiranje WHERE DIJELA
			{
			// The company code is bound twice, once per table, so both sides of the join belong to
			// the same company.
			String sql="select" +
						" t1.poduzece," +
						"        t1.siftrg  ," +
						"        t1.sifpart ," +
						"        t2.nazpart1" +
						"    from ttrgovin t1 " +
						",tpartner t2" +
						" where t1.poduzece = ?" +
						" and  "+ " t2.poduzece = ?" +
						" and  "+ " t1.siftrg   = ?" +
						" and  "+ " t1.sifpart = t2.sifpart "+
						" order by 1,2";
			PreparedStatement  stmt_read	= this.con.prepareStatement(sql);
			stmt_read.setString(1, this.w_poduzece.trim());
			stmt_read.setString(2, this.w_poduzece.trim());
			stmt_read.setString(3, this.w_trgovina.trim());
			ResultSet  rs =	stmt_read.executeQuery();

			if (rs.next())
				{
				try
					{
					// Names longer than 35 characters are cut to 35. For shorter names substring
					// throws and the catch keeps the full name.
					this.w_naztrg=rs.getString(4).substring(0,35);
					}
				catch (Exception   sqle)
					{
					this.w_naztrg=rs.getString(4);
					}
				}
			else
				{
				// When no row matches, this fixed text is shown in the header instead of a name.
				this.w_naztrg="Trgovina misteriozno nestala!";
				}

			rs.close();
			stmt_read.close();
			}
		catch (Exception   sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}
		return (true);
		}

}
