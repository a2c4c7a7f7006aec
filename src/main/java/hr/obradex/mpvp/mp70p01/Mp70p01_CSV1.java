/*
 * Exports a semicolon-separated CSV of sales figures per store and product group, with all the
 * work done in the constructor. The constructor parses the argument array, reads connection
 * settings through IniXml, opens a JDBC connection and writes a header. For each row of the passed
 * store table it looks up the store name with citaj_trgovinu, writes that store's group rows
 * through StampajRobneGrupe, then writes a store summary row and a blank line. The connection, the
 * output stream and w_naztrg are shared instance state between these methods. On any failure the
 * partial file is closed and deleted.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p01_CSV1 {

	static Document document = null;
	static PdfWriter writer;

	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "", logoX = "", logoY = "";
	public String logoposX = "", logoposY = "";
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;
	public String naziv_cjenika = "Stat+robgr_";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public int w_siftrgod = 0; /* sifra trgovine od */
	public int w_siftrgdo = 0; /* sifra trgovine do */

	public int w_sifpart = 0;

	public String ddd = "";
	public String dday = "";
	public String dmonth = "";
	public String dyear = "";
	public String w_nazmje = "", w_nazpart = "";

	public String w_naziv_kase = "";
	public int w_sifart = 0;
	public int w_siftrg = 0, w_siftrgs = 0;
	public String w_nazart = "", w_naztrg = "";
	public double w_kolicina = 0, w_vrijednost = 0;
	public double w_vrabat = 0, w_procije = 0;
	public String w_datumod = "";
	public String w_datumdo = "";
	public int w_trgod = 0; /* sifra trgovine od */
	public int w_trgdo = 0; /* sifra trgovine do */
	public int w_sifartod = 0; /* sifra artikla od */
	public int w_sifartdo = 0; /* sifra artikla do */
	public int w_robod = 0;
	public int w_robdo = 0;

	int w_ofset = 5;

	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;

	public int w_artod = 0; /* sifra artikla od */
	public int w_artdo = 0; /* sifra artikla do */

	public int w_porezod = 0; /* sifra poreza od */
	public int w_porezdo = 0; /* sifra poreza do */
	public int w_rogrod = 0; /* sifra robne grupe od */
	public int w_rogrdo = 0; /* sifra robne grupe do */

	String ddd_1 = "";
	String dday_1 = "";
	String dmonth_1 = "";
	String dyear_1 = "";

	/**
	 * Platform line separator that ends every CSV record.
	 */
	String CRLF = System.getProperty("line.separator");
	
	/**
	 * Set only when a non-empty output path was passed.
	 */
	boolean  boutfile = false;
	String w_outFile = "";
	/**
	 * Shared with StampajRobneGrupe, which writes group rows into the same file, so it must be
	 * open before that method runs.
	 */
	DataOutputStream outstream;
	
	/**
	 * Expects at least 18 arguments: 0-6 company, level, warehouse, store, year, status, operator;
	 * 7-12 article, tax and product group ranges; 13-14 start and end dates; 15-16 store range; 17
	 * output path. Each t_trgovine row needs parseable values in columns 1, 3, 4, 8, 13 and 17.
	 */
	public Mp70p01_CSV1(String args[], Object [][] t_trgovine, com.lowagie.text.Document p_document, PdfWriter p_writer) 
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_artod = Integer.parseInt(args[7]);
		w_artdo = Integer.parseInt(args[8]);
		w_porezod = Integer.parseInt(args[9]);
		w_porezdo = Integer.parseInt(args[10]);
		w_rogrod = Integer.parseInt(args[11]);
		w_rogrdo = Integer.parseInt(args[12]);
		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);
		
		// Dates are split by position as dd.mm.yyyy: characters 0-1 give the day, 3-4 the month,
		// and 6 onward the year, so the separator character is never checked.
		ddd = args[13].trim();
		dday = ddd.substring(0, 2);
		dmonth = ddd.substring(3, 5);
		dyear = ddd.substring(6);
		
		ddd_1 = args[14].trim();
		dday_1 = ddd_1.substring(0, 2);
		dmonth_1 = ddd_1.substring(3, 5);
		dyear_1 = ddd_1.substring(6);
		
		w_outFile = args[17].trim();
		Fun.MyDebug("exportiram-"+w_outFile);
		
		// An empty path ends construction before any configuration is read or connection opened,
		// so no file is produced.
		if (w_outFile.compareTo("") == 0)
			return;
		
		if (w_outFile.compareTo("") != 0)
			boutfile = true;
		
		// A configuration load failure is only printed; the lookups below still run, and a missing
		// key yields "N/A".
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked for a connection;
			// on failure a dialog is shown and construction returns before any file exists.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.MsgDialog(null, "Greska kod spajanja na bazu: " + sqle.getMessage());
			return;
		}

		int i=0;
		String rec="";

		try {

			// otvori datoteku i upisi header
			if (boutfile)
			    outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			if (boutfile) 
			{
				// Ten columns, in the same order as the fields of both store rows and group rows.
				rec = "Trgovina;Robna grupa;Naziv trgovine;Nabavna vrijednost (- PDV) ;Marža %;Marža (+ rabat);Marža osn.;PDV;PET ;6. Promet (+ PDV);"+CRLF;
				outstream.write(rec.getBytes());
			}

			Object[][] sort_tab = t_trgovine;
			double w_suma = 0, w_suma_m = 0;
			double s_ukupan_z_promet=0, s_ukupan_z_marza=0, s_pet=0, s_porez=0, s_ukupan_nabvrije=0;
			for (i=0;i<t_trgovine.length;i++)
			{
				int w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
				double w_ukupan_z_promet = 0,  w_ukupan_z_marza = 0,  w_ukupan_nabvrije = 0,  w_posto_marza = 0, w_pet = 0,  w_porez = 0;
				w_ukupan_z_promet = Double.parseDouble(sort_tab[i][3].toString());
				w_ukupan_z_marza = Double.parseDouble(sort_tab[i][4].toString());
				w_posto_marza    = Double.parseDouble(sort_tab[i][8].toString());
				w_pet            = Double.parseDouble(sort_tab[i][17].toString());
				w_porez          = Double.parseDouble(sort_tab[i][13].toString());
				// Purchase value is turnover minus PET, tax and margin. Example: turnover 125, PET
				// 0, tax 25, margin 20 gives base 100, purchase value 80 and margin on base 20.00.
				w_ukupan_nabvrije = w_ukupan_z_promet - w_pet - w_porez - w_ukupan_z_marza;
				double w_osnovica = w_ukupan_z_promet - w_pet - w_porez;
				double w_osn_marza=0;
				try {
					// Double division does not throw, so a zero base reaches Fun.round as infinity
					// or NaN; the catch keeps 0 only if Fun.round itself throws.
					w_osn_marza  = Fun.round(((w_ukupan_z_marza/w_osnovica)*100),2);
				} catch (Exception e){}
				
				// dohvati naziv trg.
				citaj_trgovinu(w_siftrg);
					
				// ispisi robne grupe trgovine
				if (!StampajRobneGrupe(w_siftrg, args))
					throw new Exception("Greska kod robnih grupa trgovine " + w_siftrg);
				w_suma += w_ukupan_z_promet;
				w_suma_m += w_ukupan_z_marza;
				s_ukupan_z_promet += w_ukupan_z_promet;
				s_ukupan_z_marza += w_ukupan_z_marza;
				s_pet += w_pet;
				s_porez += w_porez;
				s_ukupan_nabvrije += w_ukupan_nabvrije;

				// prebaci u zapis za izvoz
				rec = "";
				rec += w_siftrg + ";";
				rec += " "+ ";";
				rec += w_naztrg.trim()+ ";";
				rec += FormatDouble(w_ukupan_nabvrije)+ ";";
				rec += FormatDouble(w_posto_marza)+ ";";
				rec += FormatDouble(w_ukupan_z_marza)+ ";";
				rec += FormatDouble(w_osn_marza)+ ";";
				rec += FormatDouble(w_porez)+ ";";
				rec += FormatDouble(w_pet)+ ";";
				rec += FormatDouble(w_ukupan_z_promet)+ ";";
				rec += CRLF;
				outstream.write(rec.getBytes());
				// Blank line separating one store block from the next.
				rec = CRLF;
				outstream.write(rec.getBytes());
			}
			
			if (boutfile) 
				outstream.close();
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			Fun.MsgDialog(null, "Podaci exportirani !");
			return;
		} catch (Exception e) {
			e.printStackTrace();
			if (outstream != null) {
				try {
					outstream.close();
				} catch (Exception ec) {
					ec.printStackTrace();
				}
				new File(w_outFile).delete();
			}
			try { con.close(); } catch (Exception ec) { ec.printStackTrace(); }
			Fun.MsgDialog(null, "Greska kod exporta: " + e.getMessage());
		}

	}

	/**
	 * Formats through RFormat.RFormat(val, 0, 18), trims the padding and removes every '.'
	 * character so none appears in the CSV field.
	 */
	String FormatDouble(double val)
	{
		String siz="";
		siz = RFormat.RFormat(val,0,18).trim();
		siz = siz.replaceAll("\\.",""); // makni tocke
		return siz;
	}
	
	
	/**
	 * Reads the store's partner name by joining ttrgovin and tpartner on company and partner code,
	 * storing it in w_naztrg. A missing row stores a placeholder text instead; query errors are
	 * printed and leave w_naztrg unchanged, and the result is true in every case.
	 */
	private boolean citaj_trgovinu(int w_siftrg) {

		try {

			String sql = "select t1.poduzece, "
					+ "       t1.siftrg  , "
					+ "       t1.sifpart , "
					+ "       t2.nazpart1    " + "from ttrgovin t1 ,tpartner t2 " + "where t1.poduzece = ?"
					+ " and   t2.poduzece = ?" + " and   t1.siftrg   = "
					+ w_siftrg + " and   t1.sifpart = t2.sifpart " + " order by 1,2";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				try {
					// substring throws for names shorter than 35 characters, and the fallback then
					// stores the whole name.
					w_naztrg = ((String) rs.getString(4)).substring(0, 35);
				} catch (Exception sqle) {
					w_naztrg = ((String) rs.getString(4));
				}
			}
			else
				w_naztrg = "Trgovina misteriozno nestala!";

			rs.close();
			stmt_read.close();


		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Writes one row per product group for a single store. The result is true on success and
	 * false if the query or a write fails.
	 */
	private boolean StampajRobneGrupe(int trgovina, String[] args) {

		try {
			// The inner query sums tpluret per store and article over the date range, multiplying
			// pdv and marza by kolicina while vrijednost and pet are summed as stored. The outer
			// query joins articles and product groups, filters by tax code, group range and
			// ambalaza not 'N', and regroups by store and group in ascending order.
			String sql = "select      t2.siftrg,  "
					+ "      t3.sifrogr, "
					+ "      t4.nazrogr,  "
					+ "      sum(t2.vrijednost) as vrijednost,  "
					+ "     sum(t2.pet) as pet ,  "
					+ "    sum(t2.pdv) as pdv ,  "
					+ "    sum(t2.marza) as marza "
					+ "from (   select      t1.poduzece,  "
					+ "     t1.siftrg, "
					+ "     t1.sifart, "
					+ "     sum(t1.vrijednost) as vrijednost, "
					+ "     sum(t1.pet) as pet , "
					+ "     sum(t1.pdv*t1.kolicina) as pdv , "
					+ "     sum(t1.marza*t1.kolicina) as marza  " 
					+ "  from tpluret t1  " 
					+ "  where        t1.poduzece = ?" + "  and "
					+ " t1.siftrg = " + trgovina	+ "  and "  
					+ " t1.sifart  between "+ w_artod + " and " + w_artdo + "  and "
					+ " t1.datz  between '" + Date.valueOf( dyear + "-" + dmonth + "-" + dday  ) + "'" + "  and '"
					+ Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1  ) + "' "
					+ "  group by 1,2,3 "
					+ ") t2 left join tartikli t3 on " + "        t3.poduzece = t2.poduzece and "
					+ "        t3.sifart = t2.sifart " + "   left join trobgrup t4 on "
					+ "        t3.poduzece = t4.poduzece and " + "        t3.sifrogr = t4.sifrogr "
					+ "where " + "      t3.sifpor  between " + w_porezod + " and " + w_porezdo + " "
					+ " and t3.sifrogr between " + w_rogrod + " and " + w_rogrdo + " "
					+ " and t3.ambalaza != 'N' " 
					+ " group by t2.siftrg, t3.sifrogr , t4.nazrogr "
					+ " order by t2.siftrg asc, t3.sifrogr asc   ";

			Fun.MyDebug("_311=" + sql);

			// Only the company is bound as a parameter; store code, ranges and dates are
			// concatenated into the SQL text. Date.valueOf throws for malformed parts, which lands
			// in the catch and returns false.
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();

			DecimalFormat dfr = new DecimalFormat("###,###,##0.00");
			DecimalFormat dfr2 = new DecimalFormat("##0.00");
			
			while (rs.next()) {
				double w_sumaz = Fun.myGetDouble(rs, "vrijednost");
				double por = Fun.myGetDouble(rs, "pdv");
				double marza = Fun.myGetDouble(rs, "marza");
				double pet = Fun.myGetDouble(rs, "pet");
				double posto_marza = 0;
				try {
					// Margin percent is taken over purchase value, unlike the margin on base
					// below. Example: value 125, tax 25, PET 0, margin 20 gives 20 / 80 * 100 =
					// 25.00. The catch runs only if Fun.round throws, since double division does
					// not.
					posto_marza = Fun.round(((marza / (w_sumaz - por - pet - marza)) * 100), 2);
				} catch (Exception ep) {
					Fun.MyDebug(" exeption marza=0-trgovina="+trgovina);
					marza = 0;
				}
				
				// Same derivation as the store summary row in the constructor, so group rows and
				// store rows use identical formulas.
				double w_ukupan_nabvrije = w_sumaz - pet - por - marza;
				double w_osnovica = w_sumaz - pet - por;
				double w_osn_marza=0;
				try {
					w_osn_marza  = Fun.round(((marza/w_osnovica)*100),2);
				} catch (Exception e){}
				double w_ukupan_z_promet = w_sumaz;
				double w_ukupan_z_marza = marza;
				double w_posto_marza = posto_marza;
				double w_pet = pet;
				double w_porez = por;
				
				// prebaci u zapis za izvoz
				String rec = "";
				// Group row layout: store code, product group code and name, then the same eight
				// figures as the header.
				rec += trgovina + ";";
				rec += Fun.myGetInt(rs, "sifrogr") + ";";
				rec += Fun.myGetString(rs, "nazrogr").trim()+ ";";
				rec += FormatDouble(w_ukupan_nabvrije)+ ";";
				rec += FormatDouble(w_posto_marza)+ ";";
				rec += FormatDouble(w_ukupan_z_marza)+ ";";
				rec += FormatDouble(w_osn_marza)+ ";";
				rec += FormatDouble(w_porez)+ ";";
				rec += FormatDouble(w_pet)+ ";";
				rec += FormatDouble(w_ukupan_z_promet)+ ";";
				rec += CRLF;
				outstream.write(rec.getBytes());
			}


			// Reached only after all rows were written; the result set and statement are not
			// closed here.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;
	}
}
