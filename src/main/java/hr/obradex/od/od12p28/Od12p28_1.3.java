package hr.obradex.od.od12p28;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Builds the payslip (OP) page as a PDF table from a result row, and looks up
 * the name of an organisational unit.
 */
public class Od12p28_1 implements ProgressBean {
	Document document = null;
	String resourcePath = "";
	
	Connection con;
	
	String w_bziro = "";
	String w_bnaziv = "";
	String w_datisp = "";
	String w_napomena = "";
	String w_datum = "0";
	
	String dateFormat = "dd/MM/yyyy";
	
	Table table = null;
	
	int godobr = 0;
	int mjeobr = 0;
	String brstedk = "";
	
	/**
	 * Renders one payslip from the current row of rs, adds the table to the document and starts a
	 * new page. Any exception is printed and swallowed, so a failure can leave a partial or
	 * missing page without the caller knowing. The rows must fill exactly four columns each, or
	 * later cells shift into the wrong places.
	 */
	private void PisiOP(ResultSet rs) {
		try {
			
			// The fonts are loaded from resourcePath on every call with the Cp1250 encoding, which
			// the Croatian letters in the labels need. A missing font file ends the page through
			// the catch below.
			BaseFont warial = BaseFont.createFont(resourcePath + "fonts/arial.ttf","Cp1250",true);
			BaseFont warialb = BaseFont.createFont(resourcePath + "fonts/arialbd.ttf","Cp1250",true);
			BaseFont warialbi = BaseFont.createFont(resourcePath + "fonts/arialbi.ttf","Cp1250",true);
			
			Font arial8 = new Font(warial, 8, Font.NORMAL);
			Font arial8b = new Font(warialb, 8, Font.BOLD);
			Font arial8bi = new Font(warialbi, 8, Font.BOLDITALIC);
			Font arial10b = new Font(warialb, 10, Font.BOLD);
			
			// This local table hides the field of the same name, so the field is never filled
			// here.
			Table table = getTable();
			
			Cell cell = null;
			
			// The title and the form tag each span all four columns with no border, so together
			// they make two full rows.
			cell = new Cell(new Phrase("OBRAČUNSKA ISPRAVA ZA ISPLATU PLAĆE - NAKNADE PLAĆE",
					arial10b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			cell.setBorderWidth(0);
			cell.setBorder(0);
			cell.setLeading(8);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("(Obrazac OP)", arial8bi));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setColspan(4);
			cell.setBorderWidth(0);
			cell.setLeading(8);
			cell.setBorder(0);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("I.PODACI O POSLODAVCU", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("II.PODACI O RADNIKU", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.TOP);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("1. Naziv / ime i prezime  "
					+ Fun.myGetString(rs, "nazpart1").trim() + " "
					+ Fun.myGetString(rs, "nazpart2").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("1. Ime i prezime  "
					+ Fun.myGetString(rs, "ime").trim() + " "
					+ Fun.myGetString(rs, "prezime").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2. Adresa  "
					+ Fun.myGetString(rs, "ulpart").trim() + ", "
					+ Fun.myGetInt(rs, "sifmje") + " "
					+ Fun.myGetString(rs, "nazmje").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2. Adresa  "
					+ Fun.myGetString(rs, "ulica").trim() + " "
					+ Fun.myGetString(rs, "mjestan").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			// Left-pads the OIB with zeros to 11 characters by taking the right 11 of the prefixed
			// string. For example, "123" becomes "00000000123". A value longer than 11 is cut to
			// its last 11.
			cell = new Cell(new Phrase("3. Osobni identifikacijski broj  "
					+ RFormat.StrRight("00000000000" + Fun.myGetString(rs, "oib").trim(),
							11), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3. OIB  "
					+ RFormat.StrRight("00000000000" + Fun.myGetString(rs, "roib").trim(),
							11), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT);
			table.addCell(cell);
			
			// The employer account comes from fields set outside this method, not from the row.
			cell = new Cell(new Phrase("4. Žiro račun  " + w_bziro.trim() + " kod "
					+ w_bnaziv.trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
			table.addCell(cell);
			
			// Uses "zirot" as the employee account and falls back to "brstedk" only when it is
			// empty after trimming. This local variable hides the field of the same name.
			String brstedk = Fun.myGetString(rs, "zirot").trim();
			if (brstedk.compareTo("") == 0) {
				brstedk = Fun.myGetString(rs, "brstedk").trim();
			}
			cell = new Cell(new Phrase("4. Račun  " + brstedk + " kod "
					+ Fun.myGetString(rs, "bankar").trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setBorder(Cell.LEFT | Cell.RIGHT | Cell.BOTTOM);
			table.addCell(cell);
			
			// These locals hide the fields of the same name. The period is read from the row on
			// every call.
			int godobr = Fun.myGetInt(rs, "godobr");
			int mjeobr = Fun.myGetInt(rs, "mjeobr");
			String srod = "01";
			String srdo = "";
			Date datp = Fun.myGetDate(rs, "datpr");
			Date datk = Fun.myGetDate(rs, "datkraj");
			// Builds the first day of the processing month. For example, godobr 2013 and mjeobr 3
			// give "01/03/2013". The zero padding keeps the string in the dd/MM/yyyy pattern.
			Date obradat = Fun.Str2Date("01/" + RFormat.StrRight("00" + mjeobr, 2)
					+ "/" + RFormat.StrRight("0000" + godobr, 4), "dd/MM/yyyy");
			
			// The start day is the entry date only when it falls in the processing month.
			// Otherwise the period starts on day 01. A null datpr keeps 01.
			if (datp != null
					&& Fun.FormatDate(obradat, "MMyyyy").compareTo(
							Fun.FormatDate(datp, "MMyyyy")) == 0) {
				srod = Fun.FormatDate(datp, "dd");
			}
			
			// The end day is the end date only when it falls in the processing month. Otherwise,
			// including a null datkraj, it is the month's last day.
			if (datk != null
					&& Fun.FormatDate(obradat, "MMyyyy").compareTo(
							Fun.FormatDate(datk, "MMyyyy")) == 0) {
				srdo = Fun.FormatDate(datk, "dd");
			} else {
				// last day of the processing month
				GregorianCalendar dod = new GregorianCalendar();
				dod.setTime(obradat);
				// Moving a month forward and then one day back gives the last day of the month.
				// For example, 01/02/2012 becomes 01/03/2012 and then 29/02/2012, so leap years
				// are handled.
				dod.add(Calendar.MONTH, +1);
				dod.add(Calendar.DATE, -1);
				
				// This changes obradat itself. It is not used after this point, so the earlier
				// comparisons are not affected.
				obradat.setTime(dod.getTimeInMillis());
				srdo = Fun.FormatDate(obradat, "dd");
			}
			
			// The period line spans all four columns. The remaining rows use two columns for the
			// label, then one for hours or date and one for the amount.
			cell = new Cell(new Phrase("III. RAZDOBLJE NA KOJE SE PLAĆA ODNOSI: "
					+ "GODINA " + godobr + ", " + "MJESEC " + mjeobr + " "
					+ "DANI U MJESECU OD " + srod + " DO " + srdo, arial8b));
			
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(4);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("IV. PODACI O RADNOM VREMENU I PLAĆI",
					arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			// The header label spans two columns so that "SATI / DATUM" and "IZNOS" line up over
			// the value columns.
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("SATI / DATUM", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("IZNOS", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// Shaded rows are the section totals, printed in bold. Unshaded rows are their
			// breakdowns.
			cell = new Cell(new Phrase(
					"1. PLANIRANI REDOVITI FOND SATI (za razdoblje uplate)",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			// Section 1 shows planned hours only, so its amount cell is left empty.
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s1000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"1.1. sati rada danju po rasporedu radnog vremena", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s1100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("1.2. sati rada noću po rasporedu radnog vremena", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s1200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2. OSTVARENI SATI PO VREMENU", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajSat(Fun.myGetDouble(rs, "s2000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.1. sati rada danju", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.1.1. sati redovitog rada po rasporedu radnog vremena",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2110")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2110")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.1.2. sati prekovremenog rada", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2120")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2120")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.1.3. sati rada u dane blagdana ili neradnih dana",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2130")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2130")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.2. sati rada noću", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.2.1. sati redovitog rada po rasporedu radnog vremena",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2210")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2210")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.2.2. sati prekovremenog rada", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2220")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2220")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"2.2.3. sati rada u dane blagdana ili neradnih dana",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2230")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2230")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("2.3. sati pripravnosti (ukupno)", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s2300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i2300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"3. SATI ZA KOJE SE OSTVARUJE PRAVO NA NAKNADU", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3.1. sati godišnjeg odmora", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"3.2. sati privremene spriječenosti za rad zbog bolesti",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3.3. sati blagdana i neradnih dana",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3300")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("3.4. sati plaćenog dopusta", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs, "s3400")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i3400")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"3.5. sati u kojima je radnik odbio raditi zbog neprovedenih mjera zaštite",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3500")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajIznos(Fun.myGetDouble(rs, "i3500")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"3.6. sati prekida rada do kojega je došlo krivnjom poslodavca ili uslijed drugih okolnosti za koje radnik nije odgovoran",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3600")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajIznos(Fun.myGetDouble(rs, "i3600")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"3.7. sati u kojima radnik ne radi zbog drugih opravdanih razloga određenih zakonom, drugim propisom ili kolektivnim ugovorom",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s3700")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajIznos(Fun.myGetDouble(rs, "i3700")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"4. SATI U KOJIMA RADNIK NIJE RADIO IZ RAZLOGA ZA KOJE JE SAM ODGOVORAN",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s4000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i4000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("5. UKUPNO SATI (2+3+4)", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s5000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i5000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"6. OSTALI PROPISANI, UTVRĐENI ILI UGOVORENI DODACI I PRIMICI",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajSat(Fun.myGetDouble(rs,
					"s6000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i6000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// i7000 is kept because the net and payout lines below are computed from it rather
			// than read from the row.
			double ukupno = Fun.myGetDouble(rs, "i7000");
			cell = new Cell(new Phrase(
					"7. UKUPNI IZNOS PRIMITAKA PO OSNOVAMA IZ TOČKE 2.-6.",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					FormatirajSat(Fun.myGetDouble(rs, "s7000")), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(ukupno), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// Contributions and tax show no hours, so the hours cell is empty and only the total
			// amount is printed.
			double doprinosi = Fun.myGetDouble(rs, "i8000");
			cell = new Cell(
					new Phrase(
							"8. VRSTE I IZNOSI DOPRINOSA ZA OBVEZNA OSIGURANJA KOJI SE OBUSTAVLJAJU IZ PLAĆE",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(doprinosi), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"8.1. za mirovinsko osiguranje na temelju generacijske solidarnosti (I. STUP)",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			

			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i8100")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(
					new Phrase(
							"8.2. za mirovinsko osiguranje na temelju individualne kapitalizirane štednje (II. STUP)",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(Fun.myGetDouble(rs,
					"i8200")), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			double porezi = Fun.myGetDouble(rs, "i9000");
			cell = new Cell(
					new Phrase(
							"9. IZNOS PREDUJMA POREZA I PRIREZA POREZU NA DOHODAK I KRIZNI POREZ",
							arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(porezi), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("10. UTVRĐENI IZNOS PLAĆE - NAKNADE",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The net amount is derived here, not read from the row. For example, 10000 minus 2000
			// in contributions minus 800 in tax gives 7200.
			cell = new Cell(new Phrase(
					FormatirajIznos(ukupno - doprinosi - porezi), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// Deductions are subtracted only for the payout line below, not for line 10.
			double obustave = Fun.myGetDouble(rs, "i11000");
			cell = new Cell(new Phrase("11. OSNOVA I IZNOS OBUSTAVE", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(FormatirajIznos(obustave), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("12. UTVRĐENI IZNOS ZA ISPLATU", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			cell.setGrayFill(0.75f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The payout is the net amount less deductions. Continuing the example, 7200 minus 500
			// gives 6700. A negative result is printed as it is.
			cell = new Cell(new Phrase(FormatirajIznos(ukupno - doprinosi
					- porezi - obustave), arial8b));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("13. DATUM ISPLATE", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);

			// The payout date is printed only when w_datum is exactly "1". Any other value,
			// including the default "0", leaves the cell blank, but it still fills the column so
			// the row stays aligned.
			if (w_datum.compareTo("1") == 0) {
				
				cell = new Cell(new Phrase(Fun.FormatDate(Fun.myGetDate(rs,
						"datobr"), dateFormat), arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
				
			} else {
				
				cell = new Cell(new Phrase("", arial8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setLeading(10f);
				table.addCell(cell);
			}
			
			// Empty amount cell that closes row 13.
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(
					"14. DATUM DOSPIJEĆA PLAĆE ILI NAKNADE PLAĆE "
							+ "KOJA NIJE ISPLAĆENA ILI NIJE ISPLAĆENA U CIJELOSTI",
					arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(2);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The due date is free text taken from a field, not from the row.
			cell = new Cell(new Phrase(w_datisp.trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			cell = new Cell(new Phrase("", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
			cell.setLeading(10f);
			table.addCell(cell);
			
			// The notes label takes one column and the text takes the other three. The missing
			// inner borders make the two cells read as one box.
			cell = new Cell(new Phrase("NAPOMENE:", arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setLeading(10f);
			cell.setBorder(Cell.LEFT | Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);
			
			cell = new Cell(new Phrase(w_napomena.trim(), arial8));
			cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
			cell.setColspan(3);
			cell.setLeading(10f);
			cell.setBorder(Cell.RIGHT | Cell.BOTTOM | Cell.TOP);
			table.addCell(cell);
			
			// The document must already be open. newPage makes each row start on its own page.
			document.add(table);
			document.newPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the name of the level-10 unit with number oj in company poduzece, or an empty string
	 * when no row matches. Both arguments must parse as whole numbers after trimming, or a
	 * NumberFormatException becomes a BMException. Any SQL failure is printed and then rethrown
	 * the same way.
	 */
	public String GetNazivOJ(String poduzece, String oj) throws BMException {
		String naziv = "";
		try {
			// The level is fixed at 10, so names of units on other levels are never returned.
			String sql = "select nazorgj   " + "from torgjed  where        poduzece = ?"
					+ "   and nivoorg  = 10" + "   and siforgj  = ?";
			
			// The statement is closed only on success. When an exception is thrown, it and the
			// result set are left open.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// a missing value matches no row
			if (poduzece == null) {
				stmt_read.setNull(1, Types.BIGINT);
			} else {
				stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			}
			if (oj == null) {
				stmt_read.setNull(2, Types.BIGINT);
			} else {
				stmt_read.setLong(2, Long.parseLong(oj.trim()));
			}
			
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used, and the name is trimmed.
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazorgj").trim();
			} else {
				naziv = "";
			}
			rs.close();
			stmt_read.close();
			return naziv;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}
	
}
