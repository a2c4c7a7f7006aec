/*
 * Prints one decision page per worker of the inherited leave list. The heading hook is left empty,
 * PageHead stores the five decision texts, and radnik lays out each decision from the worker's day
 * counts. PageHead must run before radnik, because until then tekstovi holds only empty strings.
 * Od50p32_1 changes where the texts come from by overriding tekstovi(args).
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;

/**
 * Godišnji odmori s rješenjem: Od50p23 šalje iste podatke kao Od50p22, datum rješenja args[10] i
 * tekstove rješenja args[11]..args[15] (pravni dokument odluke, dva dokumenta obrazloženja,
 * najdulje trajanje GO i ime direktora). Za svakog radnika liste Od50p22_1 ispisuje se rješenje na
 * svojoj stranici s danima po osnovama.
 */
public class Od50p23_1 extends Od50p22_1 {

	/**
	 * Five empty strings, so radnik can trim every slot even before PageHead has set them.
	 */
	String[] tekstovi = { "", "", "", "", "" };

	public Od50p23_1() {
		naziv_liste = "Godisnji odmori s rjesenjem ";
	}

	/**
	 * Slots as radnik uses them: 0 is the opening text, 1 and 2 are the reasoning, 3 is the
	 * longest duration and 4 is the director's name.
	 */
	String[] tekstovi(String[] args) {
		return new String[] { args[11], args[12], args[13], args[14], args[15] };
	}

	void PageHead(String[] args) throws Exception {
		tekstovi = tekstovi(args);
	}

	/**
	 * Left empty so that no organisational-unit heading is printed between decision pages.
	 */
	void naslov_oj(String[] args, boolean nova_strana, String tekst) {
	}

	/**
	 * dani[0]..dani[4] are the days for each basis, and dani[5] is the total stated in the opening
	 * sentence.
	 */
	void radnik(String[] args, int sifrad, String ime, String nazram, int staz, int[] dani) throws Exception {
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10 = new Font(wtimes, 10, Font.NORMAL);
		Font cour10b = new Font(wtimes, 10, Font.BOLD);
		document.newPage();
		document.add(new Paragraph(tekstovi[0].trim(), cour10));
		document.add(new Paragraph(" ", cour10));
		Paragraph naslov = new Paragraph("R J E \u0160 E N J E", new Font(wtimes, 14, Font.BOLD));
		naslov.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(naslov);
		naslov = new Paragraph("o kori\u0161tenju godi\u0161njeg odmora za " + w_godina + ". godinu", cour10b);
		naslov.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(" ", cour10));
		document.add(new Paragraph("Radniku " + ime + " (" + sifrad + ")" + (nazram.length() > 0 ? ", radno mjesto " + nazram : "")
				+ ", utvr\u0111uje se pravo na godi\u0161nji odmor u trajanju od " + dani[5] + " radnih dana, i to:", cour10));
		String[] osnove = { "zakonski minimum", "slo\u017eenost poslova (stru\u010dna sprema)", "duljina radnog sta\u017ea od " + staz + " godina",
				"s osnova invaliditeta", "socijalne prilike (broj djece do 15 godina)" };
		// Prints the bases in the order 0, 2, 1, 4, 3: minimum, seniority, job complexity, social,
		// invalidity.
		int[] redoslijed = { 0, 2, 1, 4, 3 };
		for (int k : redoslijed)
			document.add(new Paragraph("          - " + osnove[k] + ": " + dani[k], cour10));
		document.add(new Paragraph(" ", cour10));
		// A blank slot 3 drops this sentence entirely.
		if (tekstovi[3].trim().length() > 0)
			document.add(new Paragraph("Godi\u0161nji odmor mo\u017ee trajati najdulje " + tekstovi[3].trim() + ".", cour10));
		document.add(new Paragraph(" ", cour10));
		naslov = new Paragraph("O b r a z l o \u017e e n j e", cour10b);
		naslov.setAlignment(Paragraph.ALIGN_CENTER);
		document.add(naslov);
		document.add(new Paragraph(tekstovi[1].trim(), cour10));
		document.add(new Paragraph(tekstovi[2].trim(), cour10));
		document.add(new Paragraph(" ", cour10));
		document.add(new Paragraph("Datum: " + args[10], cour10));
		// The newline puts the name on its own line under the right-aligned title.
		Paragraph potpis = new Paragraph("Direktor\n" + tekstovi[4].trim(), cour10);
		potpis.setAlignment(Paragraph.ALIGN_RIGHT);
		document.add(potpis);
	}
}
