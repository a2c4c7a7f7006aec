package hr.obradex.od.od12p28;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.util.Date;
import java.util.HashMap;

public class Od12p28_1 implements ProgressBean {
Document document = null;
String resourcePath = "";
String w_datisp = "";
String w_napomena = "";
String w_datum = "0";
String dateFormat = "dd/MM/yyyy";
Table table = null;
double prirez = 0;
Date datobr = null;
	public class Stavka {
		int opred;
		String nazpred;
		double brojsati;
		double brojsatisum;
		double iznos;
	}
/**
 * This method writes the work-time and pay section of one employee's payslip. It then adds the
 * signature line and starts a new page, so each employee begins on a fresh page. The radnik map is
 * passed unchanged to the summing and row-printing helpers.
 */
private void PisiOP2(HashMap radnik) {
	try {
		// The fonts are loaded from resourcePath with the CP1250 encoding so that Croatian letters
		// such as Č, Ć and Ž render correctly. The fonts are embedded in the PDF.
		BaseFont warial = BaseFont.createFont(resourcePath+"fonts/arial.ttf", BaseFont.CP1250,
			BaseFont.EMBEDDED);
		BaseFont warialb = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf", BaseFont.CP1250,
				BaseFont.EMBEDDED);
		// Bold italic
		BaseFont warialbi = BaseFont.createFont(resourcePath+"fonts/arialbi.ttf", BaseFont.CP1250,
				BaseFont.EMBEDDED);
		Font arial8 = new Font(warial, 8, Font.NORMAL);
		Font arial8b = new Font(warialb, 8, Font.BOLD);
		new Font(warialbi, 8, Font.BOLDITALIC);
		Font arial10b = new Font(warialb, 10, Font.BOLD);
		Cell cell = null;
		// ispis zaglavlja
    PageHead2();
    // Every row in this table must fill exactly five columns. A header uses colspan 3 followed by
    // two single cells, a subheader uses 1 + 2 + 1 + 1, and the date rows use 4 + 1. If a cell is
    // added or removed without adjusting a colspan, every later cell shifts into the wrong column.
    table = getTable2();
	cell = new Cell(new Phrase("IV. PODACI O RADNOM VREMENU I PLAĆI",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setColspan(3);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);
    cell = new Cell(new Phrase("SATI",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
    cell = new Cell(new Phrase("IZNOS",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
	Stavka sint = null;
	// This range covers every pay code from 1110 to 1999. The subgroups below it (1110 to 1199,
	// 1210 to 1299, and the single rows) are all contained in it, so the section header appears
	// whenever any of them has data.
	sint = SumirajInterval(radnik,1110,1999);
	// Each section is printed only when its code range has a non-zero hour count or a non-zero
	// amount. Empty sections are left off the form, which is what the closing legal note at line
	// 655 refers to.
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("1. PLAĆA",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		// sint is reused here for the regular-work subgroup. From this point the totals row of the
		// subgroup prints sint.brojsatisum and sint.iznos, so no other SumirajInterval call may be
		// placed between this line and line 122.
		sint = SumirajInterval(radnik,1110,1199);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("REDOVNI RAD",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			// The row ranges 1110 to 1199 are listed in ascending code order. StampajInterval
			// covers the codes between the fixed rows (1150 to 1189), so the ranges do not overlap
			// and no code is printed twice.
			StampajRed(radnik,1110,1119,"Redovni rad");
			StampajRed(radnik,1120,1129,"Rad nedjeljom");
			StampajRed(radnik,1130,1139,"Rad na dane državnog praznika");
			StampajRed(radnik,1140,1149,"Rad noću");
			StampajInterval(radnik,1150,1189,"REDOVNI RAD");
			StampajRed(radnik,1190,1199,"Redovni rad ostalo");
			cell = new Cell(new Phrase("REDOVNI RAD UKUPNO",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);
		    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		}
		sint = SumirajInterval(radnik,1210,1299);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("PREKOVREMENI RAD",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,1210,1219,"Prekovremeni rad");
			StampajRed(radnik,1220,1229,"Prekovremeni rad nedjeljom");
			StampajRed(radnik,1230,1239,"Prekovremeni rad na dane državnog praznika");
			StampajRed(radnik,1240,1249,"Prekovremeni rad noću");
			StampajInterval(radnik,1250,1289,"PREKOVREMENI RAD");
			StampajRed(radnik,1290,1299,"Prekovremeni rad ostalo");
			cell = new Cell(new Phrase("PREKOVREMENI RAD UKUPNO",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(3);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);
		    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		}
		StampajRed(radnik,1310,1319,"Dodatak na radni staž");
		StampajRed(radnik,1410,1419,"Dodatak za troškove prehrane");
		StampajInterval(radnik,1510,1989,"PREKOVREMENI RAD");
		StampajRed(radnik,1990,1999,"Ostalo");
		// This combined total covers only regular and overtime work (1110 to 1299). It does not
		// include the seniority, meal and other rows printed just above it, even though they sit
		// in the same section.
		sint = SumirajInterval(radnik,1110,1299);
		cell = new Cell(new Phrase("UKUPNO REDOVNI I PREKOVREMENI RAD",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	}
	// The compensation section uses codes 2110 to 2999. The employer-paid sick leave subgroup
	// (2210 to 2249) and the remaining subgroup (2310 to 2999) are summed separately, so each
	// header appears only when its own codes are used.
	sint = SumirajInterval(radnik,2110,2999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("2. NAKNADA PLAĆE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajRed(radnik,2110,2119,"Godišnji odmor");
		StampajRed(radnik,2120,2129,"Državni praznik");
		sint = SumirajInterval(radnik,2210,2249);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Bolovanje na teret poduzeća",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,2210,2219,"Bolovanje na teret poduzeća 70%");
			StampajRed(radnik,2220,2229,"Bolovanje na teret poduzeća 80%");
			StampajRed(radnik,2230,2239,"Bolovanje na teret poduzeća 90%");
			StampajRed(radnik,2240,2249,"Bolovanje na teret poduzeća 100%");
		}
		// Rows 2410 to 2999 are printed only inside this subgroup's branch, so they appear only if
		// this wider range has data. The range 2310 to 2999 includes them, so any data in them
		// also makes the subgroup header appear.
		sint = SumirajInterval(radnik,2310,2999);
		if(sint.brojsati != 0|| sint.iznos != 0) {
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Bolovanje na teret HZZO-a",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8b));
		    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
		    cell.setLeading(10);
		    cell.setGrayFill(0.94f);
		    table.addCell(cell);    
			StampajRed(radnik,2310,2319,"Bolovanje na teret HZZO-a 70%");
			StampajRed(radnik,2320,2329,"Bolovanje na teret HZZO-a 80%");
			StampajRed(radnik,2330,2339,"Bolovanje na teret HZZO-a 90%");
			StampajRed(radnik,2340,2349,"Bolovanje na teret HZZO-a 100%");
			StampajRed(radnik,2410,2419,"Plaćeni dopust");
			StampajRed(radnik,2510,2519,"Radnik/ca odbio raditi zbog neprovedenih mjera zaštite zdravlja i sigurnosti na radu");
			StampajRed(radnik,2520,2529,"Sati prekida rada do kojeg je došlo krivnjom poslodavca/ke ili uslijed drugih okolnosti za koje radnik/ica nije odgovoran/na");
			StampajRed(radnik,2530,2539,"Sati u kojima radnik/ica ne radi zbog drugih opravdanih razloga određenih zakonom, drugim propisom ili kolektivnim ugovorom");
			StampajRed(radnik,2540,2549,"Sati u kojima radnik/ica nije radio iz razloga za koje je sam odgovoran");
			StampajInterval(radnik,2610,2989,"Bolovanje na teret HZZO-a");
			StampajRed(radnik,2990,2999,"Ostalo");
		}
		// The section total is taken again over the whole 2110 to 2999 range, because sint was
		// overwritten by the subgroup sums.
		sint = SumirajInterval(radnik,2110,2999);
		cell = new Cell(new Phrase("UKUPNO NAKNADE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	}
	sint = SumirajInterval(radnik,3110,3999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("3. SATI PRIPRAVNOSTI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajRed(radnik,3110,3119,"Sati pripravnosti");
		cell = new Cell(new Phrase("UKUPNO SATI PRIPRAVNOSTI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// The other-additions section starts at 4110 and runs to 9999. The grand total at line 375
	// uses 1110 to 9999, so it includes sections 1 to 4 but not the cost reimbursements starting
	// at 50000.
	sint = SumirajInterval(radnik,4110,9999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("4. OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajInterval(radnik,4110,9989,"4. OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI");
		StampajRed(radnik,9990,9999,"Ostalo");
		cell = new Cell(new Phrase("UKUPNO OSTALI PROPISANI, UGOVORENI DODACI I PRIMICI",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// This row is always printed, even when every earlier section is empty. In that case it shows
	// zero hours and a zero amount.
	sint = SumirajInterval(radnik,1110,9999);
	cell = new Cell(new Phrase("UKUPNA PLAĆA PRIJE TROŠKOVA",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
	sint = SumirajInterval(radnik,50000,59999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("5. NAKNADE TROŠKOVA",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajInterval(radnik,50000,59999,"5. NAKNADE TROŠKOVA");
		cell = new Cell(new Phrase("UKUPNO NAKNADE TROŠKOVA",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    table.addCell(cell);
	    cell = new Cell(new Phrase(FormatirajSat(sint.brojsatisum),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// The total including costs prints no hours. Its hours cell stays empty, while the amount
	// covers codes 1110 to 59999.
	sint = SumirajInterval(radnik,1110,59999);
	cell = new Cell(new Phrase("UKUPNA PLAĆA, NAKNADA PLAĆE I TROŠKOVI",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("JAVNA DAVANJA I OBUSTAVE IZ PLA\u0107E",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setColspan(3);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
    cell = new Cell(new Phrase("",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
    cell = new Cell(new Phrase("",arial8b));
    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
    cell.setLeading(10);
    cell.setGrayFill(0.8f);
    table.addCell(cell);    
	// The contributions section shows only the amount rows from StampajInterval. Unlike the other
	// sections, it has no totals row of its own.
	sint = SumirajInterval(radnik,60000,69999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("6. DOPRINOSI ZA OBAVEZNA OSIGURANJA IZ PLAĆE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("Doprinosi za MIO",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(2);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.94f);
	    table.addCell(cell);    
		StampajInterval(radnik,60000,69999,"6. DOPRINOSI ZA OBAVEZNA OSIGURANJA IZ PLAĆE");
	}
	sint = SumirajInterval(radnik,70000,74999);
	if(sint.brojsati!=0||sint.iznos!=0) {
		cell = new Cell(new Phrase("7. POREZ NA DOHODAK",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajRed(radnik,71000,71999,"Osobni odbitak");
		StampajRed(radnik,72000,72999,"Porezna osnovica");
		sint = SumirajInterval(radnik,73000,73999);
		// The tax and surtax rows are tested on the amount alone, so hours recorded under these
		// codes never make them appear.
		if(sint.iznos!=0) {
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    cell = new Cell(new Phrase("Porez na dohodak:",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
			// The tax amount is passed as a value, not as a code range. The tax label row above
			// therefore leaves both of its value cells empty.
			StampajIntervalPorezi(sint.iznos);
		}
		sint = SumirajInterval(radnik,74000,74999);
		if(sint.iznos!=0) {
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setColspan(2);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
		    table.addCell(cell);
		    // The surtax rate is added to the label only when prirez is non-zero. For example, 18
		    // is shown as the label followed by the formatted 18 and " %".
		    cell = new Cell(new Phrase("Prirez porezu na dohodak"+(prirez!=0?" "+FormatirajIznos(prirez)+" %":""),arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		    cell.setLeading(10);
		    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase("",arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
		    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
		    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		    cell.setLeading(10);
		    table.addCell(cell);    
		}
		// The combined tax and surtax row is printed whenever section 7 is shown, even if one of
		// its two parts is zero.
		sint = SumirajInterval(radnik,73000,74999);
		cell = new Cell(new Phrase("",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setColspan(2);
	    cell.setLeading(10);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("Porez na dohodak i prirez",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
	    cell.setLeading(10);
	    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase(FormatirajIznos(sint.iznos),arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);    
	}
	// These three sums are taken again here, not reused from the section blocks. The blocks only
	// assign sint inside their if branches, so sint cannot be relied on at this point.
	Stavka placnak = SumirajInterval(radnik,1110,59999);
	Stavka mio = SumirajInterval(radnik,60000,69999);
	Stavka porprir = SumirajInterval(radnik,73000,74999);
	cell = new Cell(new Phrase("NETO PLAĆA SA NAKNADAMA I TROŠKOVIMA",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    // Net pay is the gross total over codes 1110 to 59999, minus contributions (60000 to 69999),
    // minus income tax and surtax (73000 to 74999). For example, 10000.00 - 2000.00 - 1200.00
    // gives 6800.00. Codes 70000 to 72999 (deduction and tax base) are left out, so they never
    // reduce the net amount.
    cell = new Cell(new Phrase(FormatirajIznos(placnak.iznos-mio.iznos-porprir.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
	sint = SumirajInterval(radnik,80000,89999);
	// The net deductions section is tested on the amount only. When it is absent, sint holds a
	// zero amount, so the payout at line 626 equals the net amount.
	if(sint.iznos!=0) {
		cell = new Cell(new Phrase("8. OBUSTAVE IZ NETO PLAĆE",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setColspan(3);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
	    cell = new Cell(new Phrase("",arial8b));
	    cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
	    cell.setLeading(10);
	    cell.setGrayFill(0.8f);
	    table.addCell(cell);    
		StampajInterval(radnik,80000,89999,"8. OBUSTAVE IZ NETO PLAĆE");
	}
	cell = new Cell(new Phrase("IZNOS ZA ISPLATU",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(3);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("",arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);    
    // The payout amount is the net figure minus the deductions summed over 80000 to 89999. sint
    // still holds that sum because nothing reassigns it after line 597. Any new SumirajInterval
    // call placed between those two lines would change this amount. Continuing the example,
    // 6800.00 - 300.00 gives 6500.00.
    cell = new Cell(new Phrase(FormatirajIznos(placnak.iznos-mio.iznos-porprir.iznos-sint.iznos),arial10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("DATUM OČEKIVANE ISPLATE PLAĆE",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(4);
    cell.setLeading(10);
    table.addCell(cell);
    // The expected payment date is printed only when w_datum is exactly "1". Any other value,
    // including the default "0", leaves the cell empty. The date uses dateFormat, which is
    // dd/MM/yyyy by default.
    if(w_datum.compareTo("1")==0) {
	    cell = new Cell(new Phrase(Fun.FormatDate(datobr,dateFormat),arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);
    } else {
	    cell = new Cell(new Phrase("",arial8));
	    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
	    cell.setLeading(10);
	    table.addCell(cell);
    }
    cell = new Cell(new Phrase("DATUM DOSPIJEĆA PLAĆE ILI NAKNADE PLAĆE KOJA NIJE ISPLAĆENA ILI NIJE ISPLAĆENA U CIJELOSTI",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(4);
    cell.setLeading(10);
    table.addCell(cell);
    // w_datisp and w_napomena are trimmed before printing, so these fields must not be null when
    // this method runs.
    cell = new Cell(new Phrase(w_datisp.trim(),arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("Prema Čl. 3. st. 2 Pravilnika o sadržaju obračuna plaće, naknade plaće ili otpremnine (Nar.nov.br. 37/11.) ostali podaci nisu navedeni jer u mjesecu za koji se plaća odnosno naknada plaće isplaćuje radniku/ici, nisu ostvareni.",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(5);
    cell.setLeading(10);
    table.addCell(cell);
    cell = new Cell(new Phrase("Napomena:",arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setLeading(10);
    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.LEFT);
    table.addCell(cell);
    cell = new Cell(new Phrase(w_napomena.trim(),arial8));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    cell.setColspan(4);
    cell.setLeading(10);
    cell.setBorder(Cell.TOP+Cell.BOTTOM+Cell.RIGHT);
    table.addCell(cell);
    // The table reaches the document only here, after every row has been built. An exception
    // thrown earlier means no part of this table is added.
    document.add(table);
    // The same paragraph object is added twice to leave two blank lines before the signature line.
    Paragraph newLine = new Paragraph("\n",arial10b);
    document.add(newLine);
    document.add(newLine);
    // potpis radnika
    Paragraph potpis = new Paragraph("Preuze/o/la: __________________________",arial8);
    document.add(potpis);
    // nova stranica
	document.newPage();
    } catch (Exception e) {
		e.printStackTrace();
	}
}
}
