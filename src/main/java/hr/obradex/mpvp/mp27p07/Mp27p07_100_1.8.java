package hr.obradex.mpvp.mp27p07;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Mp27p07_100_1 implements ProgressBean {

	String fontpath = "";
	Connection con;
	String p_godina = "0";
	
	static Document document = null;
	static PdfWriter writer;


	public String w_greska = "";
	public double w_greska_t = 0;

	public int w_rabat1_u_marzu = 0;
	public int w_zapisnik_u_marzu = 0;
	public String w_poduzece = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";

	String sifre_vrste_prometa_in = "";
	DecimalFormat f_cijena;

	public double k2_rabvrije = 0;
	public double k2_fakvrije = 0;
	public double k2_marvrije = 0;
	public double k2_mpvrijebez = 0;
	public double k2_porvrije = 0;
	public double k2_mpvrije = 0;
	public double k2_zavtro = 0;
	public double k2_vpet = 0;
	public double k2_vpetkol = 0;

	public double k_fakcije = 0;
	public double k_rabat = 0;
	public double k_rabvrije = 0;
	public double k_marvrije = 0;
	public double k_mpvrijebez = 0;
	public double k_porvrije = 0;
	public double k_mpvrije = 0;
	public double k_vpet = 0;
	public double k_vpetkol = 0;
	public double k_zavtro = 0;
	public double k_zavtro1 = 0;
	public double k_zavtro2 = 0;
	public double k_zavtro3 = 0;

	public Double w_fakcije = new Double(0);
	public Double w_jrabat = new Double(0);
	public Double w_marvrije = new Double(0);
	public Double w_mpvrijebez = new Double(0);
	public Double w_porvrije = new Double(0);
	public Double w_mpvrije = new Double(0);
	public Double w_vpet = new Double(0);
	public Double w_vpetkol = new Double(0);
	public Double w_zavtro = new Double(0);
	public Double w_zavtro1 = new Double(0);
	public Double w_zavtro2 = new Double(0);
	public Double w_zavtro3 = new Double(0);
	
	public double stanjetrg_mpciznos = 0;
	public double stanjetrg_nabiznos = 0;
	public double stanjetrg_marza = 0;
	public double stanjetrg_rabat = 0;
	public double stanjetrg_ostvareno = 0;
	public double stanjetrg_porez = 0;

	
	public static double[] mp27p07_2_inventura = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 };
	public static double[] mp27p07_2_ulaz_d = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 }; 
	public static double[] mp27p07_2_iznosi_r_d = { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 }; 

	Date odset = new Date();
	Date doset = new Date();
	GregorianCalendar donos_od = new GregorianCalendar();
	GregorianCalendar donos_do = new GregorianCalendar();

	public String sifre_prometa_zapisnik = "";
	


	private void stampaj_donos(String datum)
	{
		try {
			String ddd = datum.trim();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			BaseFont f_courier = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(f_courier, 12f, Font.NORMAL);

			Table datatable = getTableNaslov7(0);
			Cell cell;

			cell = new Cell(new Phrase("Ulaz do " + dday + "." + dmonth + "." + dyear, cour8)); // TEKST
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[1]), cour8)); // MPCIZNOS
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[2]), cour8)); // NABIZNOS
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8)); // IZNOS RABATA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			double osn = mp27p07_2_ulaz_d[1] + mp27p07_2_ulaz_d[2];
			cell = new Cell(new Phrase(f_cijena.format(osn), cour8)); // OSNOVICA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[4]), cour8)); // V.PDV DUG
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(mp27p07_2_ulaz_d[0]), cour8)); // MARZA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(-10);
			document.add(datatable);

			datatable = getTableNaslov7(0);
			cell = new Cell(new Phrase("Stanje na dan  " + dday + "." + dmonth + "." + dyear, cour8)); // TEKST
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[1] + mp27p07_2_inventura[1] - mp27p07_2_iznosi_r_d[1]), cour8)); // MPCIZNOS
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);											
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[2] + mp27p07_2_inventura[2] - mp27p07_2_iznosi_r_d[2]), cour8)); // NABIZNOS    
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase("", cour8)); // IZNOS RABATA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			osn = mp27p07_2_ulaz_d[1] + mp27p07_2_inventura[1] - mp27p07_2_iznosi_r_d[1]
					+ mp27p07_2_ulaz_d[2] + mp27p07_2_inventura[2] - mp27p07_2_iznosi_r_d[2];
			cell = new Cell(new Phrase(f_cijena.format(osn), cour8)); // OSNOVICA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[4] + mp27p07_2_inventura[5] - mp27p07_2_iznosi_r_d[4]), cour8)); // V.PDV DUG
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(
					new Phrase(f_cijena.format(mp27p07_2_ulaz_d[0] + mp27p07_2_inventura[0] - mp27p07_2_iznosi_r_d[0]), cour8)); // MARZA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(-10);
			document.add(datatable);

			datatable = getTableNaslov7(0);
			cell = new Cell(new Phrase("   ", cour8)); // TEKST
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setColspan(7);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(-10);
			document.add(datatable);

			// generalna inicijalizacija
			k2_rabvrije     = 0;
			k2_fakvrije     = 0;
			k2_marvrije     = 0;
			k2_mpvrijebez   = 0;
			k2_porvrije     = 0;
			k2_mpvrije      = 0;
			k2_zavtro       = 0;
			k2_vpet         = 0;
			k2_vpetkol      = 0;

		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private void stampaj_vrstu_prometa_ukupno_za_donos(String[] args, int sifprom, Object[][] porezi, Object[][] porezi1, String nazprom)
	{
		try {
			BaseFont f_courier = BaseFont.createFont(fontpath, "Cp1250", true);
			Font cour8 = new Font(f_courier, 12f, Font.NORMAL);

			String datum_od = "";
			String datum_do = "";

			// odredi interval datuma za donos
			Date pom = Fun.Str2Date(args[11].trim(), "dd/MM/yyyy");
			GregorianCalendar dod = new GregorianCalendar();
			dod.setTime(pom);
			datum_od = format(dod);

			pom = Fun.Str2Date(args[12].trim(), "dd/MM/yyyy");
			GregorianCalendar ddo = new GregorianCalendar();
			ddo.setTime(pom);
			datum_do = format(ddo);

			donos_od = new GregorianCalendar();
			donos_od.set(Calendar.DATE, 1);
			donos_od.set(Calendar.MONTH, 0);
			donos_od.set(Calendar.YEAR, Integer.parseInt(p_godina));
			odset = new Date();
			odset.setTime(donos_od.getTimeInMillis());

			donos_do = new GregorianCalendar();
			donos_do.setTime(Fun.myAddDays(Fun.Str2Date(args[11].trim(), "dd/MM/yyyy"), -1));
			doset = new Date();
			doset.setTime(donos_do.getTimeInMillis());

			String s_marza = "       sum(t1.jmpmarza  * t1.kolicina) as s_marza, ";
			if (this.w_rabat1_u_marzu == 1) {
				s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)                              else (t1.jmpmarza  * t1.kolicina) end) as s_marza,  ";
			}
			if (this.w_zapisnik_u_marzu == 1) {
				s_marza = "  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina)  else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  end ) as s_marza,  ";
			}

			String sql = "select t1.poduzece                     ,        t1.siftrg                       "
					+ ",        t1.godpri                       ,        t1.datpri                       "
					+ ",        t1.bropri                       ,        t2.brdost                       "
					+ ",        t2.datdost                      ,        t2.sifpart                      "
					+ ",        t2.sifprom                      ,        sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  "
					+ ",        sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije "
					+ ",        sum(t1.jrabat    * t1.kolicina)  as s_rabat "
					+ ",        sum(t1.jtros1    * t1.kolicina)  as s_tros1 "
					+ ",        sum(t1.jtros2    * t1.kolicina)  as s_tros2 "
					+ ",        sum(t1.jtros3    * t1.kolicina)  as s_tros3 "
					+ ", "
					+  s_marza
					+ "  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,  "
					+ "  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   ,  "
					+ "       sum(t1.vpet )                    as s_vpet      , "
					+ "       sum(t1.kolicina )                as s_kolicina  , "
					+ "       t2.datrac                                       , "
					+ "       t2.brrac                                          "

					+ "  from tprista_mp t1, " +
					"       tprigla_mp t2  " +
					" where t1.poduzece    = " + w_poduzece.trim() +
					"   and t1.siftrg      = " + w_trgovina.trim() +
					"   and t1.godpri      = " + w_godina +
					"   and t1.poduzece    = t2.poduzece " +
					"   and t1.siftrg      = t2.siftrg " +
					"   and t1.godpri      = t2.godpri " +
					"   and t1.bropri      = t2.bropri " +
					"   and t1.formula     < 9 " +
					sifre_vrste_prometa_in +
					"   and t1.datpri  between '" + format(donos_od) + "' and '" + format(donos_do) + "'"
					+ " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  " +
					" order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next()) {
				try {
					w_fakcije = Fun.myGetDouble(rs, "s_fakvrije");
					k_fakcije = Fun.myGetDouble(rs, "s_fakvrije");
					w_jrabat = Fun.myGetDouble(rs, "s_rabat");
					k_rabat = Fun.myGetDouble(rs, "s_rabat");
					k_rabvrije = k_rabat;

					k_zavtro1 = Fun.myGetDouble(rs, "s_tros1");
					k_zavtro2 = Fun.myGetDouble(rs, "s_tros2");
					k_zavtro3 = Fun.myGetDouble(rs, "s_tros3");

					w_zavtro1 = Fun.myGetDouble(rs, "s_tros1");
					w_zavtro2 = Fun.myGetDouble(rs, "s_tros2");
					w_zavtro3 = Fun.myGetDouble(rs, "s_tros3");

					k_zavtro = k_zavtro1 + k_zavtro2 + k_zavtro3;
					w_zavtro = new Double(k_zavtro);

					k_vpet = Fun.myGetDouble(rs, "s_vpet");
					k_vpetkol = Fun.myGetDouble(rs, "s_kolicina");
					w_vpet = Fun.myGetDouble(rs, "s_vpet");
					w_vpetkol = Fun.myGetDouble(rs, "s_kolicina");
					
					k_marvrije = Fun.myGetDouble(rs, "s_marza");
					w_marvrije = Fun.myGetDouble(rs, "s_marza");

					k_mpvrije = Fun.myGetDouble(rs, "s_mpvrije");
					w_mpvrije = Fun.myGetDouble(rs, "s_mpvrije");

					k_porvrije = Fun.myGetDouble(rs, "s_porez");
					w_porvrije = Fun.myGetDouble(rs, "s_porez");
					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new Double(k_mpvrijebez);

					String pom1 = Fun.myGetString(rs, "sifprom");
					if (this.sifre_prometa_zapisnik.indexOf(pom1) > -1) {
						k_marvrije = k_mpvrijebez;
						w_marvrije = k_mpvrijebez;
					}

				}
				catch (Exception e) {
				}

				k2_rabvrije = k2_rabvrije + k_rabat;
				k2_fakvrije = k2_fakvrije + k_fakcije;
				k2_marvrije = k2_marvrije + k_marvrije;
				k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
				k2_porvrije = k2_porvrije + k_porvrije;
				k2_mpvrije = k2_mpvrije + k_mpvrije;
				k2_zavtro = k2_zavtro + k_zavtro;
				k2_vpet = k2_vpet + k_vpet;
				k2_vpetkol = k2_vpetkol + k_vpetkol;
				
				double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;
				if (Math.abs(pom_kontrola) > 1) {
					w_greska_t = w_greska_t + pom_kontrola;
					w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/"
							+ pom_kontrola + " / " + w_greska_t + "\n";
				}

			}
			
			citaj_poreze(porezi, porezi1, args, sifprom);
			
			Table datatable = getTableNaslov7(2);
			Cell cell;
			cell = new Cell(new Phrase("donos - Ukupan ulaz", cour8)); // TEKST donosa
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);
			
			this.stanjetrg_mpciznos    += k2_fakvrije;
			this.stanjetrg_nabiznos    += k2_fakvrije - k2_rabvrije;
			this.stanjetrg_marza       += k2_marvrije;
			this.stanjetrg_rabat       += 0;
			this.stanjetrg_ostvareno   += k2_marvrije;
			this.stanjetrg_porez       += k2_porvrije;
			
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije), cour8)); // MPCIZNOS          
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_fakvrije - k2_rabvrije), cour8)); // NABIZNOS  
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8)); // MARZA
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);   
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(0L), cour8)); // POPUST
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije), cour8)); // OSTVARENO
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije), cour8)); // PDV
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}
			datatable.setOffset(10);
			rs.close();
			stmt.close();
		} 
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	
}
