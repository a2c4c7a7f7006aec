package hr.obradex.od.od12p28;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import hr.obradex.util.Fun;
import hr.obradex.util.ObjectComparator;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Builds PDF report tables: it renders summed intervals, tax bracket lines
 * and the page header block.
 */
public class Od12p28_1 implements ProgressBean {
	Document document = null;
	String resourcePath = "";
	Connection con;
	String w_bziro = "";
	String w_bnaziv = "";
	Table table = null;
	int brstr = 0;
	int godobr = 0;
	int mjeobr = 0;
	String nazpart1 = "";
	String nazpart2 = "";
	String ulpart = "";
	int sifmje = 0;
	String nazmje = "";
	String oib = "";
	String ime = "";
	String prezime = "";
	String ulica = "";
	String mjestan = "";
	String roib = "";
	Date datpr = null;
	Date datkraj = null;
	String brstedk = "";
	String zirot = "";
	String nazram = "";
	double brbod = 0.0;
	String bankar = "";

	public class Stavka{
		int    opred;
		String nazpred;
		double brojsati;
		double brojsatisum;
		double iznos;
	}
	
	/**
	 * Orders Stavka items by ascending opred, with null ordered before any item.
	 */
	static class StavkaComparator implements ObjectComparator 
	{ 
		public StavkaComparator(  ) {} 
		public int compare(Object o1, Object o2) 
		{    
			if( o1==o2 ) return  0; 
			if( o1==null ) return -1; 
			if( o2==null ) return  1; 
			// Equal opred values compare as 0, so items with the same opred keep no defined order
			// relative to each other after sorting.
			if( ((Stavka)o1).opred == ((Stavka)o2).opred ) return -0;
			return ( ((Stavka)o1).opred <  ((Stavka)o2).opred ? -1 : 1);
		}   
	} 	
	private void StampajRed(HashMap rad, int ibeg, int iend, String naziv)
	{
		try 
		{
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Cell cell=null;
			
			Stavka sint;

			// Prints a single summary row for the opred range, and only when the sum has nonzero
			// hours or a nonzero amount.
			sint = SumirajInterval(rad, ibeg, iend);
			if (sint.brojsati != 0 || sint.iznos != 0) {
				cell=new Cell(new Phrase("", arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				// The blank first cell spans the two leading columns, so each row fills the four
				// remaining columns of a five-column table.
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				table.addCell(cell);

				cell=new Cell(new Phrase(naziv, arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajSat(sint.brojsati), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajIznos(sint.iznos), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
			}
		}
		catch (Exception e)
		{
			// Errors are only printed, so a failed font load or cell add leaves the table partly
			// filled while the report goes on.
			e.printStackTrace();
		}
	}

	/**
	 * Prints one row per item whose opred lies in the inclusive range ibeg to iend, sorted by
	 * opred. The sum is used only to skip the whole block when it is empty.
	 */
	private void StampajInterval(HashMap rad, int ibeg, int iend, String naslov)
	{
		try 
		{
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Cell cell=null;
			
			Stavka sint=null;
			Vector vcols =new Vector();
			String sKey="";
			Object oS=null;
			Stavka st;
			int i;

			st = new Stavka();
			sint = SumirajInterval(rad, ibeg, iend);
			// sint is computed here only to test for an empty range; it is overwritten by each
			// item in the loop below.
			if (sint.brojsati == 0 && sint.iznos == 0) return;

			st.opred   = 0;
			st.nazpred = "";
			st.brojsati= 0;
			st.brojsatisum = 0;
			st.iznos   = 0;

			Set keyset = rad.keySet();
			Iterator oKi=keyset.iterator();
			Object key=null;
			// A next() call that throws ends the loop in the same way as an exhausted iterator.
			try{key=oKi.next();}catch(Exception e){key=null;}
			while (key != null)
			{	sKey =key.toString().trim();
				oS=rad.get(sKey);
				if (oS!=null) {
					if ( ((Stavka)oS).opred >= ibeg && ((Stavka)oS).opred <= iend) vcols.add((Stavka)oS);
				}
		 		try{key=oKi.next();}catch(Exception e){key=null;}
			}
			// With no matching items the upper bound is -1, so the sort receives an empty range.
			Fun.sort(vcols,new StavkaComparator(), 0, vcols.size()-1);
		
			for (i=0; i<vcols.size(); i++)
			{
				sint=(Stavka)vcols.get(i);
				cell=new Cell(new Phrase("", arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(2);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
				table.addCell(cell);

				cell=new Cell(new Phrase(sint.nazpred, arial8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setLeading(10);
				cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajSat(sint.brojsati), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);

				cell=new Cell(new Phrase(FormatirajIznos(sint.iznos), arial8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				cell.setLeading(10);
				table.addCell(cell);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Splits the given tax across the brackets in tpnetp and prints one row per bracket that
	 * receives a share. For example, a tax of 500 with fixed caps of 300 and then 0 prints 300 and
	 * then the remaining 200.
	 */
	private void StampajIntervalPorezi(double porez)
	{
		try 
		{
			BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Cell cell=null;
			double odcif=0, docif=0, pfix=0, ppos=0, wporst=0;
			double wpor = porez;
			
			String sql="select "+
					"       odcifre, "+
					"       docifre, "+
					"       fixpnetp, "+
					"      pospnetp "+
					"  from tpnetp "+
					" order by sifpnetp";

			// The statement and result set are not closed here.
			Statement stmt_read = con.createStatement();		
			ResultSet rs = stmt_read.executeQuery(sql);
			while (rs.next())
			{
				odcif = Fun.myGetDouble(rs,"odcifre");
				docif = Fun.myGetDouble(rs,"docifre");
				pfix = Fun.myGetDouble(rs,"fixpnetp");
				ppos = Fun.myGetDouble(rs,"pospnetp");

				// the part of the tax falling into this bracket (capped by the fixed amount, if any)
				if (wpor >= pfix && pfix > 0) wporst = pfix;
				else wporst = wpor;
				// The remaining tax carries over to the following brackets, so rows are read in
				// sifpnetp order and that order decides which bracket absorbs the amount first.
				wpor-=wporst;
				// A bracket whose share is zero or negative prints no row; once wpor reaches zero,
				// every later bracket is skipped.
				if (wporst > 0)
				{
					cell=new Cell(new Phrase("", arial8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setColspan(2);
					cell.setLeading(10);
					cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
					table.addCell(cell);
	
					// The percentage goes through FormatirajSat, so it uses the same number format
					// as the hours column.
					cell=new Cell(new Phrase("    Od "+RFormat.RFormat(odcif,0,10)+" do "+RFormat.RFormat(docif,0,10)+" kn - "+FormatirajSat(ppos)+" %", arial8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					cell.setLeading(10);
					cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
					table.addCell(cell);
	
					cell=new Cell(new Phrase("", arial8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10);
					table.addCell(cell);
	
					cell=new Cell(new Phrase(FormatirajIznos(wporst), arial8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					cell.setLeading(10);
					table.addCell(cell);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 4 kolone
	private Table getTable2H() throws DocumentException, BadElementException
	{
		// The widths give each side a label column of 15 and a value column of 35.
		Table datatable = new Table(4);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		float[] headerwidths = { 15, 35, 15, 35 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		// Auto-fill pads any row left short with empty cells.
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	// 5 kolona
	private Table getTable2() throws DocumentException, BadElementException
	{
		Table datatable = new Table(5);
		datatable.setOffset(-2);
		datatable.setPadding(1);
		datatable.setSpacing(1);
		// The widths 10 and 10 cover the blank two-column lead cell, 66 holds the label, and 8 and
		// 16 hold the hours and the amount.
		float[] headerwidths = { 10, 10, 66, 8, 16 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorderWidth(0.1f);
		datatable.setDefaultCellBorder(Rectangle.BOX);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Each call counts one more page in brstr and replaces the table field with a new four-column
	 * header table, which is then added to the document.
	 */
	private void PageHead2()
	{
		Cell cell = null;
		Date datp, datk, obradat;
		String srod = "01", srdo = "";

		try
		{
			brstr++;
			
			BaseFont warial  = BaseFont.createFont(resourcePath+"fonts/arial.ttf",BaseFont.CP1250,true);
			BaseFont warialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf",BaseFont.CP1250,true);
			BaseFont warialbi= BaseFont.createFont(resourcePath+"fonts/arialbi.ttf",BaseFont.CP1250,true);

			Font arial8    = new Font(warial, 6, Font.NORMAL);
			Font arial8b   = new Font(warialb,6, Font.BOLD);
			Font arial8bi  = new Font(warialbi, 6, Font.BOLDITALIC);
			Font arial10b   = new Font(warialb,8, Font.BOLD);
			
			table=getTable2H();

			cell=new Cell(new Phrase("I. PODACI O POSLODAVCU", arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase("II. PODACI O RADNIKU/ICI", arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(2);
			cell.setGrayFill(0.8f);
			table.addCell(cell);

			cell=new Cell(new Phrase("1. Naziv / ime i prezime", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+nazpart1.trim()+" "+nazpart2.trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("1. Ime i prezime", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+ime.trim()+" "+prezime.trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("2. Adresa", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+ulpart + ", "+sifmje+" "+nazmje, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("2. Adresa", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+ulica+" "+mjestan, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("3. OIB ", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			// Left-pads the OIB with zeros to exactly 11 characters; a longer value keeps only its
			// rightmost 11 characters.
			cell=new Cell(new Phrase(": "+RFormat.StrRight("00000000000"+oib,11), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("3. OIB", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+RFormat.StrRight("00000000000"+roib,11), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("4. Žiro račun", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+w_bziro.trim()+" kod "+ w_bnaziv.trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			cell=new Cell(new Phrase("4. Račun i naziv banke", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			String lbrstedk = zirot;
			// Falls back to brstedk only when zirot is exactly empty; a value of blanks is printed
			// as it is.
			if (lbrstedk.compareTo("")==0) lbrstedk = brstedk;
			cell=new Cell(new Phrase(": "+lbrstedk+" kod "+ bankar, arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			// The empty two-column cell keeps the employee's item 5 in the right half, beside a
			// blank area on the employer side.
			cell=new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(2);
			table.addCell(cell);

			cell=new Cell(new Phrase("5. Naziv i koeficijent RM", arial8));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT);
			table.addCell(cell);
			cell=new Cell(new Phrase(": "+nazram+", "+RFormat.RFormat(brbod,0,10).trim(), arial8b));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
			table.addCell(cell);

			srod =  "01";
			srdo =  "";

			datp = datpr;
			datk = datkraj;
			// Builds the first day of the processing month from mjeobr and godobr, zero-padded to
			// "01/03/2024" so the dd/MM/yyyy pattern matches.
			obradat = Fun.Str2Date("01/"+RFormat.StrRight("00"+mjeobr,2)+"/"+RFormat.StrRight("0000"+godobr,4),"dd/MM/yyyy");
			// srod stays "01" unless the start date lies in the processing month, e.g. a start
			// date of 15/03/2024 with mjeobr 3 and godobr 2024 gives "15".
			if (datp != null) if (Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datp,"MMyyyy")) == 0) srod = Fun.FormatDate(datp,"dd");
			// srdo is the end date's day only when it falls in the processing month; otherwise
			// (null or another month) it is the month's last day, e.g. processing month 02/2024
			// gives 01/03/2024 minus one day, so "29".
			if (datk != null && Fun.FormatDate(obradat,"MMyyyy").compareTo(Fun.FormatDate(datk,"MMyyyy"))== 0) srdo = Fun.FormatDate(datk,"dd");
				else
				{
					// last day of the processing month
					GregorianCalendar dod = new GregorianCalendar();
					// This branch also runs when datk is null, so srdo is never left empty.
					dod.setTime(obradat);
					dod.add(Calendar.MONTH,1);
					dod.add(Calendar.DATE,-1);
					// This overwrites obradat itself; it is not read again after this point in the
					// method.
					obradat.setTime(dod.getTimeInMillis());
					srdo = Fun.FormatDate(obradat, "dd");
				}

			// The header cells span all four columns and have no border, so they read as titles
			// below the two data columns.
			cell=new Cell(new Phrase("III. OBRAČUN PLAĆE I NAKNADE PLAĆE ZA GODINU "+godobr+", MJESEC "+mjeobr, arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(14);
			table.addCell(cell);

			cell=new Cell(new Phrase("DANI U MJESECU OD "+srod+" DO "+srdo, arial10b));
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);
			cell.setColspan(4);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setLeading(8);
			table.addCell(cell);
			
			document.add(table);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
