package hr.obradex.mpvp.mp27p07;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;
import hr.obradex.util.Fun;
import hr.obradex.util.ProgressBean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * Builds PDF report tables with turnover totals: reads query rows, accumulates
 * totals and writes the summary rows into a table.
 */
public class Mp27p07_100_1 implements ProgressBean {

	String fontpath = "";
	Connection con;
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


	// Globalni kumulativ

	public double k2_rabvrije  = 0;
	public double k2_fakvrije  = 0;
	public double k2_marvrije  = 0;
	public double k2_mpvrijebez= 0;
	public double k2_porvrije  = 0;
	public double k2_mpvrije   = 0;
	public double k2_zavtro    = 0;
	public double k2_vpet      = 0;
	public double k2_vpetkol   = 0;


	// Kumulativ

	public double k_fakcije     = 0;
	public double k_rabat       = 0;
	public double k_rabvrije    = 0;
	public double k_marvrije    = 0;
	public double k_mpvrijebez  = 0;
	public double k_porvrije    = 0;
	public double k_mpvrije     = 0;
	public double k_vpet        = 0;
	public double k_vpetkol     = 0;
	public double k_zavtro      = 0;
	public double k_zavtro1     = 0;
	public double k_zavtro2     = 0;
	public double k_zavtro3     = 0;


	// Kumulativ

	public Double w_kolicina    = new Double(0.0);
	public Double w_fakcije     = new Double(0.0);
	public Double w_jrabat      = new Double(0.0);
	public Double w_marvrije    = new Double(0.0);
	public Double w_mpvrijebez  = new Double(0.0);
	public Double w_porvrije    = new Double(0.0);
	public Double w_mpvrije     = new Double(0.0);
	public Double w_vpet        = new Double(0.0);
	public Double w_vpetkol     = new Double(0.0);
	public Double w_zavtro      = new Double(0.0);
	public Double w_zavtro1     = new Double(0.0);
	public Double w_zavtro2     = new Double(0.0);
	public Double w_zavtro3     = new Double(0.0);


	ResultSet      rs_update;
	public double  d_mpcije     = 0;
	public double  d_mpvrije    = 0;
	double kalk_tros        = 0;
	double kalk_fakvrije    = 0;
	public String sifre_prometa_zapisnik = "";

	private void izracunaj_vrstu_prometa_za_donos( String[] args, int sifprom, Object[][] porezi, Object[][] porezi1, String nazprom){

		try {

			String ddd = args[11].trim();
			String dday    = ddd.substring(0, 2);
			String dmonth  = ddd.substring(3, 5);
			String dyear   = ddd.substring(6);

			// drugi datum se samo provjerava, upit koristi prvi
			String ddd_1 = args[12].trim();
			ddd_1.substring(0, 2);
			ddd_1.substring(3, 5);
			ddd_1.substring(6);


			// izraz za maržu ovisno o postavkama

			String s_marza =  "       sum(t1.jmpmarza  * t1.kolicina) as s_marza , ";

			if (w_rabat1_u_marzu == 1){
				s_marza =
					"  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
					"                              else (t1.jmpmarza  * t1.kolicina) end) as s_marza ,  ";
			}

			if (w_zapisnik_u_marzu == 1){
				s_marza =
					"  sum(case when (t1.formula=1) then (t1.jmpmarza  * t1.kolicina)+(t1.jrabat    * t1.kolicina) "+
					" else (case when (t1.formula=8) then ( t1.jmpvrije-t1.vporez ) else (t1.jmpmarza  * t1.kolicina) end)  end ) as s_marza , "+
					"  ";
			}

			String sql =	" select t1.poduzece                " +
			"       ,        t1.siftrg          " +
			"       ,        t1.godpri          " +
			"       ,        t1.datpri          " +
			"       ,        t1.bropri          " +
			"       ,        t2.brdost          " +
			"       ,        t2.datdost         " +
			"       ,        t2.sifpart         " +
			"       ,        t2.sifprom         " +
			"       ,        sum(t1.jfakvrije * t1.kolicina)  as s_fakvrije  " +
			"       ,        sum((t1.jfakvrije * t1.kolicina) - (t1.jrabat * t1.kolicina))  as s_nabvrije " +
			"       ,        sum(t1.jrabat    * t1.kolicina)  as s_rabat " +
			"       ,        sum(t1.jtros1    * t1.kolicina)  as s_tros1 " +
			"       ,        sum(t1.jtros2    * t1.kolicina)  as s_tros2 " +
			"       ,        sum(t1.jtros3    * t1.kolicina)  as s_tros3 , " +
			s_marza +
			"  sum(case when (t1.formula=8) then t1.jmpvrije else (t1.jmpvrije * t1.kolicina) end) as s_mpvrije ,  "+
			"  sum(case when (t1.formula=8) then t1.vporez   else (t1.vporez * t1.kolicina) end)   as s_porez   ,  "+
			"       sum(t1.vpet )                    as s_vpet      ,           " +
			"       sum(t1.kolicina )                as s_kolicina  ,           " +
			"       t2.datrac                                       ,           " +
			"       t2.brrac                                                    "
			+ "  from tprista_mp t1, " +
			"       tprigla_mp t2  " +
			" where t1.poduzece    = ? " +
			"   and t1.siftrg      = ? " +
			"   and t1.godpri      = ? " +
			"   and t1.poduzece    = t2.poduzece " +
			"   and t1.siftrg      = t2.siftrg " +
			"   and t1.godpri      = t2.godpri " +
			"   and t1.bropri      = t2.bropri " +
			"   and t1.formula     < 9 " +
			"   and t2.sifprom = " + sifprom  + sifre_vrste_prometa_in  +
			"   and t1.datpri  < ? " + " group by  " +
			" t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t2.brdost,t2.datdost,t2.sifpart,t2.sifprom,t2.datrac,t2.brrac  " +
			" order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();


			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			ResultSet rs = stmt.executeQuery();
			f_cijena = new DecimalFormat("###,##0.00");


			while (rs.next()){

				citaj_partnera( rs.getString(8));

				try
				{
					w_fakcije  = Fun.myGetDouble(rs,"s_fakvrije");
					k_fakcije  = Fun.myGetDouble(rs,"s_fakvrije");

					w_jrabat   = Fun.myGetDouble(rs,"s_rabat");
					k_rabat    = Fun.myGetDouble(rs,"s_rabat");
					k_rabvrije = k_rabat;

					k_zavtro1  = Fun.myGetDouble(rs,"s_tros1");
					k_zavtro2  = Fun.myGetDouble(rs,"s_tros2");
					k_zavtro3  = Fun.myGetDouble(rs,"s_tros3");

					w_zavtro1  = Fun.myGetDouble(rs,"s_tros1");
					w_zavtro2  = Fun.myGetDouble(rs,"s_tros2");
					w_zavtro3  = Fun.myGetDouble(rs,"s_tros3");


					k_zavtro   = k_zavtro1 + k_zavtro2 + k_zavtro3;
					w_zavtro   = new Double(k_zavtro);

					k_fakcije += w_zavtro;

					k_vpet     = Fun.myGetDouble(rs,"s_vpet");
					k_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");

					w_vpet     = Fun.myGetDouble(rs,"s_vpet");
					w_vpetkol  = Fun.myGetDouble(rs,"s_kolicina");

					k_marvrije = Fun.myGetDouble(rs,"s_marza");
					w_marvrije = Fun.myGetDouble(rs,"s_marza");

					k_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");
					w_mpvrije  = Fun.myGetDouble(rs,"s_mpvrije");

					k_porvrije = Fun.myGetDouble(rs,"s_porez");
					w_porvrije = Fun.myGetDouble(rs,"s_porez");

					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new  Double(k_mpvrijebez);

					// za zapisnik promjenio i uzel razliku

					String pom = Fun.myGetString(rs,"sifprom");

					if ( sifre_prometa_zapisnik.indexOf(pom) > -1){
						k_marvrije = k_mpvrijebez;
						w_marvrije = k_mpvrijebez;
					}


				}
				catch (Exception e){

				}

				// Kumulativ

				k2_rabvrije   += k_rabat;
				k2_fakvrije   += k_fakcije;
				k2_marvrije   += k_marvrije;
				k2_mpvrijebez += k_mpvrijebez;
				k2_porvrije   += k_porvrije;
				k2_mpvrije    += k_mpvrije;
				k2_zavtro     += k_zavtro;
				k2_vpet       += k_vpet;
				k2_vpetkol    += k_vpetkol;


				// Potraga za greškama...

				double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

				if ( Math.abs(pom_kontrola) > 1 ){

					w_greska_t += pom_kontrola;
					String w_greska = this.w_greska;

					this.w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/" + (pom_kontrola) + " / " + w_greska_t + "\n";
				}

			}

			// Sada još i porezi u donosu

			citaj_poreze( porezi, porezi1, args, sifprom);


			// upis retka od prošlog kumulativa

			BaseFont wtimes = BaseFont.createFont (fontpath,
					BaseFont.CP1250,
					BaseFont.EMBEDDED);

			Font cour8   = new Font(wtimes, 12,Font.NORMAL);

			Table datatable = getTableNaslov7(0);


			Cell cell = new Cell(new Phrase("d-"+nazprom.trim(),cour8));     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);    datatable.addCell(cell);
			cell = new Cell(new Phrase(       f_cijena.format(k2_fakvrije-k2_rabvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase("",cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije-k2_porvrije),cour8));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_mpvrije),cour8));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);


			if (!writer.fitsPage(datatable)) {

				document.newPage();

			}

			datatable.setOffset( -10);

			rs.close();
			stmt.close();

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}



	}

	private void izracunaj_vrstu_prometa_za_donos_VPIZ( String[] args, int sifprom, Object[][] porezi, Object[][] porezi1, String nazprom){


		// Verzija koja računa po stavkama, s maržom iz citaj_marzu

		try {

			BaseFont wtimes = BaseFont.createFont (fontpath,
					BaseFont.CP1250,
					BaseFont.EMBEDDED);

			Font cour8   = new Font(wtimes, 12,Font.NORMAL);

			String ddd     = args[11].trim();
			String dday    = ddd.substring(0, 2);
			String dmonth  = ddd.substring(3, 5);
			String dyear   = ddd.substring(6);

			// drugi datum se samo provjerava, upit koristi prvi
			String ddd_1 = args[12].trim();
			ddd_1.substring(0, 2);
			ddd_1.substring(3, 5);
			ddd_1.substring(6);


			String sql =	" select   " +
			"        t1.poduzece   " +
			"       ,t1.siftrg    " +
			"       ,t1.godpri    " +
			"       ,t1.datpri    " +
			"       ,t1.bropri    " +
			"       ,t1.brstapri    " +
			"       ,t1.sifart   " +
			"       ,t1.sifpart    " +
			"       ,t1.kolicina    " +
			"       ,t1.formula    " +
			"       ,t1.fakcije    " +
			"       ,t1.fakrab    " +
			"       ,t1.ozrab    " +
			"       ,t1.zavtro1   " +
			"       ,t1.oztros1    " +
			"       ,t1.zavtro2    " +
			"       ,t1.oztros2    " +
			"       ,t1.zavtro3    " +
			"       ,t1.oztros3    " +
			"       ,t1.mpmarza    " +
			"       ,t1.ozmpmar    " +
			"       ,t1.sifpor    " +
			"       ,t1.jporez    " +
			"       ,t1.vporez    " +
			"       ,t1.mpcije    " +
			"       ,t1.sifoper    " +
			"       ,t1.jfakvrije    " +
			"       ,t1.jnabvrije    " +
			"       ,t1.jrabat    " +
			"       ,t1.jtros1    " +
			"       ,t1.jtros2    " +
			"       ,t1.jtros3    " +
			"       ,t1.jmpmarza    " +
			"       ,t1.stopapor    " +
			"       ,t1.jmpvrije    " +
			"       ,t1.pet    " +
			"       ,t1.vpet    " +
			"       ,t1.zapisnik    " +
			"       ,t2.komentar      " +
			"from tprista_mp t1 " +
			" " +
			",tprigla_mp t2   " +
			" " +
			" " +
			"where t1.poduzece    = ? " +
			" and   t1.siftrg      = ? " +
			" and   t1.godpri      = ? " +
			" and   t1.poduzece    = t2.poduzece " +
			" and   t1.siftrg      = t2.siftrg " +
			" and   t1.godpri      = t2.godpri " +
			" and   t1.bropri      = t2.bropri " +
			" and   t1.formula     < 9 " +
			" and   t2.sifprom = " + sifprom  +
			" and   t1.datpri  < ? " +
			" order by  t1.poduzece,t1.siftrg,t1.godpri" + args[15].trim();


			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			stmt.setString(2, w_trgovina.trim());
			stmt.setString(3, w_godina);
			stmt.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			ResultSet rs = stmt.executeQuery();
			f_cijena = new DecimalFormat("###,##0.00");

			while (rs.next()){

				// Kontrola nad datumima naloga


				try {

					ddd     = rs.getString(7).trim();
					dday    = ddd.substring(8);
					dmonth  = ddd.substring(5, 7);
					dyear   = ddd.substring(0, 4);

				}
				catch ( Exception sqle)
				{
					dday    = "  ";
					dmonth  = "  ";
					dyear   = "    ";
				}

				ddd     = rs.getString(4).trim();
				dday    = ddd.substring(8);
				dmonth  = ddd.substring(5, 7);
				dyear   = ddd.substring(0, 4);


				// /Kontrola nad datumima naloga

				citaj_partnera( rs.getString(8));

				try
				{


					double w_kolicina = 0;
					w_kolicina    = rs.getDouble("kolicina");

					k_rabat    = rs.getDouble("jrabat") * w_kolicina;
					w_jrabat   = new Double(k_rabat);
					k_rabvrije = k_rabat;

					k_zavtro1  = rs.getDouble("jtros1") * w_kolicina;
					k_zavtro2  = rs.getDouble("jtros2") * w_kolicina;
					k_zavtro3  = rs.getDouble("jtros3") * w_kolicina;
					w_zavtro1  = new Double(k_zavtro1);
					w_zavtro2  = new Double(k_zavtro2);
					w_zavtro3  = new Double(k_zavtro3);


					k_vpet     = rs.getDouble("vpet");
					k_vpetkol  = rs.getDouble("kolicina");
					w_vpet     = new Double(k_vpet);
					w_vpetkol  = new Double(k_vpetkol);

					ddd     = rs.getString(4).trim();
					dday    = ddd.substring(8);
					dmonth  = ddd.substring(5, 7);
					dyear   = ddd.substring(0, 4);

					rs_update = rs;


					// Obrada marže
					double pom =  citaj_marzu(rs.getLong("sifart"),  dyear+"-"+dmonth+"-"+dday);

					k_marvrije = pom *  w_kolicina;
					w_marvrije = new  Double(pom );

					double d_var1 = Fun.round(rs.getDouble("jmpvrije"),2);
					double d_razlika = d_var1 - d_mpcije;

					k_zavtro     = kalk_tros * w_kolicina;
					w_zavtro     = new Double(k_zavtro);

					k_fakcije    = kalk_fakvrije * w_kolicina;
					w_fakcije    = new Double(k_fakcije);

					double razlika_za_sumu =  w_kolicina * d_razlika;

					if ( d_razlika < 0 ){
						d_razlika = d_razlika * -1;
					}

					d_mpvrije  = d_mpcije * w_kolicina;
					k_mpvrije  = rs.getDouble("jmpvrije")*w_kolicina;
					w_mpvrije  = new Double(k_mpvrije);

					k_porvrije = rs.getDouble("vporez")*w_kolicina;
					w_porvrije = new Double(k_porvrije);

					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;
					w_mpvrijebez = new  Double(k_mpvrijebez);
					k_marvrije = k_mpvrijebez - (k_fakcije+k_zavtro);
					w_marvrije = new  Double(pom );

				}
				catch (Exception e){

				}

				// Kumulativ

				k2_rabvrije   += k_rabat;
				k2_fakvrije   = k2_fakvrije + k_fakcije + k_zavtro;
				k2_marvrije   += k_marvrije;
				k2_mpvrijebez += k_mpvrijebez;
				k2_porvrije   += k_porvrije;
				k2_mpvrije    += k_mpvrije;
				k2_zavtro     += k_zavtro;
				k2_vpet       += k_vpet;
				k2_vpetkol    += k_vpetkol;


				// Potraga za greškama...

				double pom_kontrola = k_fakcije - k_rabat + k_zavtro + k_marvrije - k_mpvrijebez;

				if ( Math.abs(pom_kontrola) > 1 ){

					w_greska_t += pom_kontrola;
					String w_greska = this.w_greska;

					this.w_greska = w_greska + "-------------->" + rs.getString(5) + "/" + rs.getString(2) + "-------/" + (pom_kontrola) + " / " + w_greska_t + "\n";
				}

			}

			// Sada još i porezi u donosu

			citaj_poreze( porezi, porezi1, args, sifprom);


			// upis retka od prošlog kumulativa

			Table datatable = getTableNaslov7(0);


			Cell cell = new Cell(new Phrase("donos "+nazprom.trim(),cour8));     cell.setHorizontalAlignment(Cell.ALIGN_LEFT);    datatable.addCell(cell);
			cell = new Cell(new Phrase(       f_cijena.format(k2_fakvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new  Phrase(f_cijena.format(k2_fakvrije-k2_rabvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);       datatable.addCell(cell);
			cell = new Cell(new  Phrase(f_cijena.format(k2_marvrije),cour8));             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);       datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(0L),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_marvrije),cour8));  cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);
			cell = new Cell(new Phrase(f_cijena.format(k2_porvrije),cour8)); cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);   datatable.addCell(cell);


			if (!writer.fitsPage(datatable)) {
				document.newPage();
			}

			datatable.setOffset( -10);

			rs.close();
			stmt.close();
		}
		catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


	}
}
