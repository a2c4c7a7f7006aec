package hr.obradex.mpvp.mp27p07;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp54p03.Mp54p03_16;
import hr.obradex.mpvp.mp54p04.Mp54p04_11;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Builds the PDF report sections for retail stock: opening inventory, goods and service issue
 * recaps from the warehouse, and the closing stock row. Each section writes straight into the
 * shared static document and writer, so those must be open before any method here runs.
 */
public class Mp27p07_100_1 implements ProgressBean
{
	String fontpath = "";
	static Document document = null;

	static PdfWriter writer;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	DecimalFormat f_cijena;

	/**
	 * The amount arrays are static and shared by every instance. They are read right after the
	 * called programs return, so each index must keep one meaning for everyone. The shown reads
	 * use index 0 for the retail amount, 1 for purchase value and 2 for margin.
	 */
	public static double[] mp27p07_2_iznosi_r =
	{ 0, 0, 0, 0, 0, 0 };
	public static double[] mp27p07_2_inventura =
	{ 0, 0, 0, 0, 0, 0 };
	public static double[] mp27p07_2_ulaz =
	{ 0, 0, 0, 0, 0, 0 };
	public static double[] mp27p07_2_ulaz_d =
	{ 0, 0, 0, 0, 0, 0 };
	public static double[] mp27p07_2_iznosi_r_d =
	{ 0, 0, 0, 0, 0, 0 };

	/**
	 * Rows of the issue recap, one per movement type. The static list is replaced before each call
	 * to Mp54p04_11, so a run never sees rows left over from an earlier section.
	 */
	public static ArrayList<Mp27p07_1> mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

	public int i;

	/**
	 * Prints the closing stock row from the five static arrays. It only adds what earlier steps
	 * left in those arrays, so it belongs after the sections that fill them.
	 */
	private void stampaj_STAZAL(String[] args)
	{
		try
		{
			// Cp1250 with embedding on keeps Croatian letters correct in the PDF. An empty or
			// wrong fontpath throws here, the outer catch logs it, and the whole section is
			// skipped.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			// args[11] and args[12] must be dd/MM/yyyy dates. A shorter args array throws before
			// anything is printed.
			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);
			try
			{
				Table datatable = getTableNaslov7(2);
				Cell cell;

				double w_stanjetrg_mpciznos = 0, w_stanjetrg_nabiznos = 0;
				double w_stanjetrg_marza = 0, w_stanjetrg_porez = 0, w_stanjetrg_rabat = 0, w_stanjetrg_osn = 0;

				// stanje = inventura + ulaz do perioda - izlaz do perioda + ulaz u periodu - izlaz u periodu
				w_stanjetrg_mpciznos = mp27p07_2_inventura[0] + mp27p07_2_ulaz_d[0] - mp27p07_2_iznosi_r_d[0] + mp27p07_2_ulaz[0] - mp27p07_2_iznosi_r[0];
				// The same stock formula is applied per column. Example for purchase value: 100 +
				// 50 - 30 + 20 - 10 = 130.
				w_stanjetrg_nabiznos = mp27p07_2_inventura[1] + mp27p07_2_ulaz_d[1] - mp27p07_2_iznosi_r_d[1] + mp27p07_2_ulaz[1] - mp27p07_2_iznosi_r[1];
				w_stanjetrg_marza = mp27p07_2_inventura[2] + mp27p07_2_ulaz_d[2] - mp27p07_2_iznosi_r_d[2] + mp27p07_2_ulaz[2] - mp27p07_2_iznosi_r[2];
				w_stanjetrg_rabat = 0;
				w_stanjetrg_porez = mp27p07_2_inventura[5] + mp27p07_2_ulaz_d[4] - mp27p07_2_iznosi_r_d[4] + mp27p07_2_ulaz[4] - mp27p07_2_iznosi_r[4];

				// The base is purchase value plus margin, for example 130 + 25 = 155.
				w_stanjetrg_osn = w_stanjetrg_nabiznos + w_stanjetrg_marza;

				// The cells must be added in the seven-column order of getTableNaslov7: label,
				// purchase, margin, discount, base, tax, retail.
				cell = new Cell(new Phrase("Stanje zaliha ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_nabiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_marza), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_rabat), cour8));
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_osn), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_porez), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
				cell = new Cell(new Phrase(f_cijena.format(w_stanjetrg_mpciznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// If the table does not fit in the space left, a new page is started first, so one
				// row is never split across pages.
				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Runs Mp54p03_16 to fill the inventory amounts, then prints them as one row. f_cijena is only
	 * created here, so this section must run before the others, which call f_cijena.format.
	 */
	private void stampaj_inventuru(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);

			// The called programs take a fixed 28-slot argument array. Unused slots stay empty
			// strings, not null.
			String[] par =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp54p01_1";

			try
			{
				par[6] = w_operater;
				// This marker is passed in slot 7 to the called program. Its handling is done by
				// Mp54p03_16.
				par[7] = "Ne pozivaj pdf";

				Mp54p03_16 myprg = new Mp54p03_16();
				myprg.main(par);

				Table datatable = getTableNaslov7(0);
				Cell cell;

				cell = new Cell(new Phrase("Inventura", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				// The pattern groups thousands and always shows two decimals, for example 1234.5
				// prints as 1,234.50 in an English locale. The separators follow the default
				// locale.
				f_cijena = new DecimalFormat("###,##0.00");

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[1]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[2]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The discount column is left blank for inventory so the row still has seven
				// cells.
				cell = new Cell(new Phrase("", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				// The base is margin plus purchase value, for example 20 + 80 = 100.
				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[2] + mp27p07_2_inventura[1]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[5]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_inventura[0]), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * Issue recap for goods. It calls Mp54p04_11 for the period args[11] to args[12], then prints
	 * one row per movement type and a totals row.
	 */
	private void stampaj_izlaz_iz_vp(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);

			String[] par =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp54p01_1";

			try
			{
				par[6] = w_operater;
				par[7] = args[11].trim();
				par[8] = args[12].trim();
				// Slots 9 and 10 both hold the same warehouse, so the range covers that one
				// warehouse. The wide numeric bounds in slots 14 to 20 leave the other filters
				// open.
				par[9] = w_skladiste;
				par[10] = w_skladiste;
				par[11] = "0";
				par[12] = "0";
				par[13] = "0";
				par[14] = "9999";
				par[15] = "-99999999";
				par[16] = "99999999";
				par[17] = "";
				par[18] = "";
				par[19] = "1";
				par[20] = "999999";
				par[21] = "1";
				// The single quotes are part of the value handed to Mp54p04_11.
				par[22] = "'R'";

				// The list is reset before the call so the rows printed below come only from this
				// call.
				mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

				Mp54p04_11 myprg = new Mp54p04_11();
				myprg.main(par);

				Table datatable;
				Cell cell;
				datatable = getTableNaslov7(0);

				cell = new Cell(new Phrase("Rekapitulacija izlaza Robe iz skladišta  " + w_skladiste, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				// The title spans all seven columns so the row is complete.
				cell.setColspan(7);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

				String wmp27_naziv_vrprom = "UKUPNO";

				double wmp27_mpiznos = 0, wmp27_nabiznos = 0, wmp27_marza = 0, wmp27_rabat = 0, wmp27_porez = 0;

				String tmp27_naziv_vrprom = "UKUPNO";

				double tmp27_mpiznos = 0, tmp27_nabiznos = 0, tmp27_marza = 0, tmp27_rabat = 0, tmp27_porez = 0;

				datatable = getTableNaslov7(0);

				// If the list is empty, only the title and a totals row of zeros are printed.
				for (int i = 0; i < mp27p07_1_iznosi_vp.size(); i++)
				{

					cell = new Cell(new Phrase(mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					wmp27_mpiznos = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
					wmp27_nabiznos = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
					wmp27_marza = mp27p07_1_iznosi_vp.get(i).mp27_marza;
					wmp27_rabat = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
					wmp27_porez = mp27p07_1_iznosi_vp.get(i).mp27_porez;
					// Totals build up in the same pass that prints each row, so the Ukupno row
					// always matches the printed rows.
					tmp27_mpiznos = tmp27_mpiznos + wmp27_mpiznos;
					tmp27_nabiznos = tmp27_nabiznos + wmp27_nabiznos;
					tmp27_marza = tmp27_marza + wmp27_marza;
					tmp27_rabat = tmp27_rabat + wmp27_rabat;
					tmp27_porez = tmp27_porez + wmp27_porez;

					cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					// The net margin column is margin minus discount, for example 40 - 5 = 35.
					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza - wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_porez), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_mpiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				if (!writer.fitsPage(datatable))
				{
					document.newPage();
				}
				// The negative offset pulls the rows table up against the title table, so the two
				// read as one block.
				datatable.setOffset(-5f);
				document.add(datatable);

				// getTableNaslov7(2) is used for the closing and total rows, as opposed to 0 for
				// the title and detail rows.
				datatable = getTableNaslov7(2);

				cell = new Cell(new Phrase("Ukupno ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza - tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_porez), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_mpiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	/**
	 * The same layout as the goods recap, with slot 22 set to 'U' for services. Keep the two
	 * methods in step when changing columns or arguments.
	 */
	private void stampaj_izlaz_iz_vp_u(String[] args)
	{
		try
		{
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(wtimes, 12, Font.NORMAL);
			Font courb8 = new Font(wtimes, 12, Font.BOLD);
			String datum_od = "";
			String datum_do = "";

			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			dod.setTime(pom);
			datum_do = format(ddo);

			String[] par =
			{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Mp54p01_1";

			try
			{
				par[6] = w_operater;
				par[7] = args[11].trim();
				par[8] = args[12].trim();
				par[9] = w_skladiste;
				par[10] = w_skladiste;
				par[11] = "0";
				par[12] = "0";
				par[13] = "0";
				par[14] = "9999";
				par[15] = "-99999999";
				par[16] = "99999999";
				par[17] = "";
				par[18] = "";
				par[19] = "1";
				par[20] = "999999";
				par[21] = "1";
				par[22] = "'U'";

				// Reset before the call so goods rows from the previous section are not printed
				// again as services.
				mp27p07_1_iznosi_vp = new ArrayList<Mp27p07_1>();

				Mp54p04_11 myprg = new Mp54p04_11();
				myprg.main(par);

				Table datatable;
				Cell cell;
				datatable = getTableNaslov7(0);

				cell = new Cell(new Phrase("Rekapitulacija izlaza USLUGA iz skladišta  " + w_skladiste, cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(7);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

				String wmp27_naziv_vrprom = "UKUPNO";

				double wmp27_mpiznos = 0, wmp27_nabiznos = 0, wmp27_marza = 0, wmp27_rabat = 0, wmp27_porez = 0;

				String tmp27_naziv_vrprom = "UKUPNO";

				double tmp27_mpiznos = 0, tmp27_nabiznos = 0, tmp27_marza = 0, tmp27_rabat = 0, tmp27_porez = 0;

				datatable = getTableNaslov7(0);

				for (int i = 0; i < mp27p07_1_iznosi_vp.size(); i++)
				{

					cell = new Cell(new Phrase(mp27p07_1_iznosi_vp.get(i).mp27_naziv_vrprom.trim(), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					datatable.addCell(cell);

					wmp27_mpiznos = mp27p07_1_iznosi_vp.get(i).mp27_mpiznos;
					wmp27_nabiznos = mp27p07_1_iznosi_vp.get(i).mp27_nabiznos;
					wmp27_marza = mp27p07_1_iznosi_vp.get(i).mp27_marza;
					wmp27_rabat = mp27p07_1_iznosi_vp.get(i).mp27_rabat;
					wmp27_porez = mp27p07_1_iznosi_vp.get(i).mp27_porez;
					tmp27_mpiznos = tmp27_mpiznos + wmp27_mpiznos;
					tmp27_nabiznos = tmp27_nabiznos + wmp27_nabiznos;
					tmp27_marza = tmp27_marza + wmp27_marza;
					tmp27_rabat = tmp27_rabat + wmp27_rabat;
					tmp27_porez = tmp27_porez + wmp27_porez;

					cell = new Cell(new Phrase(f_cijena.format(wmp27_nabiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_marza - wmp27_rabat), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_porez), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

					cell = new Cell(new Phrase(f_cijena.format(wmp27_mpiznos), cour8));
					cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					datatable.addCell(cell);

				}

				if (!writer.fitsPage(datatable))
				{
					document.newPage();
				}
				datatable.setOffset(-5f);
				document.add(datatable);

				datatable = getTableNaslov7(2);

				cell = new Cell(new Phrase("Ukupno ", cour8));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_nabiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_marza - tmp27_rabat), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_porez), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				cell = new Cell(new Phrase(f_cijena.format(tmp27_mpiznos), cour8));
				cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);

				if (!writer.fitsPage(datatable))
					document.newPage();
				datatable.setOffset(10);
				document.add(datatable);

			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
}
