/*
 * Exports a semicolon-separated summary for one company and a brobrad range. It writes one row per
 * employee, grouped under organisational unit headings, and ends with a totals row. main loads
 * settings through IniXml, opens the JDBC connection held in con, and calls Report0. Report0 runs
 * the grouped employee query, then for each employee runs three sum queries for contributions,
 * taxes and allowances. Podaci_oj fills w_nazoj from w_sifoj for the headings. ispisi_red_ukupno
 * writes the s_ totals to the same outstream, so it must run after the row loop and before the
 * stream is closed.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Od20p44_1
{
	// XML
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
		
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String logoFile = "";
	String logoX = "";
	String logoY = "";
	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";
	String fontpath = "";		
	/**
	 * Opened by main before Report0 runs and closed after it returns; Report0 and Podaci_oj
	 * prepare every statement on this connection.
	 */
	public Connection con;
	
	// VARIJABLE
	public String naziv_liste = "Rek. po radnicima, satima i naknadama export";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0"; 
	public String w_sort = "0";
	private String wbrobradod = "0";
	private String wbrobraddo = "0";
	String w_outFile = "";
	/**
	 * Running totals for the final row, each increased once per employee row in Report0. They
	 * start at zero only when the object is created, so a second run on the same instance adds
	 * onto the first run's totals.
	 */
	private double s_brutizn_redovni = 0;
	private double s_brutizn_prekovremeni = 0;
	private double s_brutizn_varijabila = 0;
	private double s_dezurstvo = 0;
	private double s_brutizn_razlika = 0;
	private double s_naknada_putni_trosak = 0;
	private double s_naknada_dnevnice = 0;
	private double s_naknada_loko = 0;
	private double s_naknada_cestarina = 0;
	private double s_naknada_smjestaj = 0;
	private double s_naknada_hzzo = 0;
	private double s_naknada_nagrada = 0;
	private double s_naknada_razlike = 0;
	private double s_brbod = 0;
	private double s_iznosdopn = 0;
	private double s_ukupno_bruto = 0;
	private double s_ukupno_placa = 0;
	/**
	 * Sums the computed per-row w_neto, not the raw netizn column, so the net cell of the totals
	 * row equals the sum of the net cells above it.
	 */
	private double s_netizn = 0;		
			
	/**
	 * Shared with Podaci_oj: Report0 sets w_sifoj from the vlasnik column before calling it, and
	 * Podaci_oj writes the unit name into w_nazoj. If no torgjed row matches, w_nazoj keeps the
	 * previous unit's name, or stays empty for the first unit.
	 */
	int w_sifrad = 0;
	String w_nazoj = "";
	int w_sifoj = 0;
	/**
	 * Opened in Report0 before any line is written and closed there after ispisi_red_ukupno, which
	 * writes its totals through it.
	 */
	private DataOutputStream outstream;
	/**
	 * Platform line separator, so line endings follow the system the export runs on rather than
	 * being fixed to CR LF.
	 */
	private String CRLF = System.getProperty("line.separator");
						

	/*---------------------------------------------------------------------------
	 * Glavna izvršna metoda.
	 *---------------------------------------------------------------------------*/
	public void main(String[] args) throws BMException
	{
		// Only the first seven arguments are read here. Report0 reads indexes 0 to 10, so args
		// needs at least eleven entries. A shorter array fails inside Report0, and the exception
		// is passed on to the caller.
		w_poduzece = args[0];
		w_nivo     = args[1]; 
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try 
		{
			// A failure here is only printed, and execution still reaches the option lookups
			// below, each of which passes "N/A" as its fallback.
			IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}

		databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath   = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		dbUser         = IniXml.opcije.get("dbUser", "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
		
		try
		{
			String databaseDriverName = dbDriver;
			// Loads and instantiates the configured driver class so that DriverManager can serve a
			// connection for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
			Report0(args);	
			
			con.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
			// Any failure in driver loading, connecting or building the report is printed and
			// rethrown wrapped in a BMException, so the caller sees one exception type.
			throw new BMException(sqle);
		}
	}
  
	
	
	/*----------------------------------------------------------------------------
	 * Glavna metoda izvodjenja 
	 *----------------------------------------------------------------------------*/
	private void Report0(String[] args) throws BMException
	{
		try 
		{
			w_poduzece  = args[0];
			w_nivo      = args[1]; 
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_sort      = args[7];
			wbrobradod  = args[8];
			wbrobraddo  = args[9];
			w_outFile   = args[10];
			
			// sort
			String w_order_by = "";
			
			// Only the exact string "1" sorts by employee code within a unit; every other value
			// sorts by surname. Both orders put vlasnik first, which keeps each unit's rows
			// together for the heading check in the loop.
			if(w_sort.compareTo("1") == 0)
			{
				w_order_by = " order by t5.vlasnik, t2.sifrad "; //sifra d
			}
			else
			{
				w_order_by = " order by t5.vlasnik, t1.prezime "; //prez i ime
			}

			// priprema sql izraza
			String strsql = 
				   "select t2.sifrad "
				+ "        ,t1.prezime "
				+ "        ,t1.ime "
				+ "        ,t1.filepotpis "
				+ "        ,t3.brbod "
				+ "        ,t3.nazram "
				+ "        ,t5.vlasnik "
				+ "        ,sum(t2.netizn) as netizn "
				+ "        ,sum(case when t4.ipred in (1100,1200,1300,1700) then t2.brutizn else 0 end) as brutizn_redovni "
				+ "        ,sum(case when t4.ipred in (1400,1500,1600) then t2.brutizn else 0 end) as brutizn_prekovremeni "
				+ "        ,sum(case when (t4.ipred = 3000 and t4.sifvrsat not in (60,63)) then t2.brutizn else 0 end) as brutizn_varijabila "
				+ "        ,sum(case when t4.sifvrsat in (60,63) then t2.brutizn else 0 end) as dezurstvo "
				+ "        ,sum(case when t4.ipred not in (1100,1200,1300,1400,1500,1600,1700,3000) then t2.brutizn else 0 end) as brutizn_razlika "
 				+ "        ,sum(case when t4.sifvrsat in (6,8,11,13,14,15,16,53,408) then t2.brsat else 0 end) as sati_bolovanja "
				+ "        ,sum(case when t4.sifvrsat in (3,4,5,7,10,46,56,58,65,71,403,404,405,417) then t2.brsat else 0 end) as sati_prekovremeni "
				+ "  from tradniko t1 left join tradsat t2 on "
				+ "                                                               t1.poduzece  = t2.poduzece and "
				+ "                                      t1.sifrad   = t2.sifrad  "
				+ "                      left join tradmje     t3 on "
				+ "                                                               t1.poduzece  = t3.poduzece and "
				+ "                                      t1.sifram    = t3.sifram "
				+ "               left join tvrsat      t4 on "
				+ "                                                               t1.poduzece  = t4.poduzece and "
				+ "                                      t2.sifvrsat  = t4.sifvrsat "
				+ "               left join torgjed     t5 on "
				+ "                                     t1.poduzece  = t5.poduzece and "
				+ "                                     t1.mjezad    = t5.siforgj "
				+ " where t1.poduzece  = ? "
				+ "     and t2.brobrad  between ? "
				+ "     and ? "
				+ "     and t5.nivoorg = 50 "
				+ " group by t5.vlasnik,t2.sifrad,t1.prezime,t1.ime,t3.brbod, t1.filepotpis, t3.nazram "
				+ " " + w_order_by ;
			

			// definiranje statementa
			PreparedStatement  stmt  = null;
			// Returns one row per employee and unit. The where clause tests t2 and t5 columns, so
			// employees with no tradsat row in the range, or with no unit at nivoorg 50, are
			// dropped even though those tables are left-joined. A tradsat row without a matching
			// tvrsat row has null ipred and sifvrsat, so it adds zero to every bruto and hours
			// column but still counts toward netizn.
			PreparedStatement  stmt1 = con.prepareStatement(strsql);
			PreparedStatement  stmt3 = null;
			
			// cursor iz strsql
			stmt1.setString(1, w_poduzece);
			// The same company and the same lower and upper brobrad values are bound to every
			// query in this method, so all figures in one output row cover one range.
			stmt1.setString(2, wbrobradod);
			stmt1.setString(3, wbrobraddo);
			ResultSet rs  = stmt1.executeQuery();
			ResultSet rs1 = null;
			ResultSet rs2 = null;
			ResultSet rs3 = null;		
						
			//* varijable portreba za ispis */		
			String w_prezime = "";
			String w_ime = "";
			String w_nazram = "";
			String w_haylevel = "";
			double w_brutizn_redovni = 0;
			double w_brutizn_prekovremeni = 0;
			double w_brutizn_varijabila = 0;
			double w_dezurstvo = 0;
			double w_brutizn_razlika = 0;
			double w_naknada_putni_trosak = 0;
			double w_naknada_dnevnice = 0;
			double w_naknada_loko = 0;
			double w_naknada_cestarina = 0;
			double w_naknada_smjestaj = 0;
			double w_naknada_hzzo = 0;
			double w_naknada_nagrada = 0;
			double w_naknada_razlike = 0;
			double w_brbod = 0;
			double w_iznosdopn  = 0;
			double w_porez = 0;
			double w_sporeizno = 0;
			double w_prirez = 0;
			double w_netizn = 0;
			double w_neto1 = 0;
			int w_oj = 0;
			int w_sati_bolovanja = 0;
			int w_sati_prekovremeni = 0;
		
			// Gives digit grouping and exactly three decimals using the default locale's symbols;
			// for example, 1234.5 becomes 1,234.500 under an English locale. Hours use the same
			// pattern, so 8 becomes 8.000.
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.000");
			
			// definiraj i otvori file za export
			outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			String rec;			
			// Two header lines, Croatian then English, each with 25 quoted captions in the same
			// order as the cells of every employee row. The English line leaves the two difference
			// columns blank.
			rec = "\"\";\"Sifra radnika\";\"Prezime i ime\";\"Radno mjesto\";"
				+ "\"Hay level\";\"Bruto placa iz ugovora o radu\";\"Redovni rad\";"
				+ "\"Prekovremeni rad\";\"Varijabila\";\"Dezurstvo\";\"RAZLIKA BRUTO\";"
				+ "\"Ukupna bruto placa\";\"Doprinosi na placu\";\"Putni trosak\";"
				+ "\"Dnevnice\";\"Loko voznja\";\"Cestarina na sl.putu\";\"Smjestaj na sl.putu\";"
				+ "\"Bolovanje na teret HZZ\";\"Nagrada za ostvarene rezultate rada\";"
				+ "\"RAZLIKA NAKNADE\";\"Ukupna placa\";\"Neto placa\";\"Sati bolovanja\";"
				+ "\"Sati prekovremeni\"" 
				+ CRLF;
			  
			// String.getBytes replaces characters that Windows-1250 cannot encode with the
			// charset's replacement byte instead of failing.
			outstream.write(rec.getBytes("Windows-1250"));
			
			
			// engleski naslov
			String rec1;			
			rec1 = "\"\";\"Employee ID\";\"Employee name\";\"Job title\";"
				+ "\"Hay level\";\"Gross salary (from contract)\";\"Regular work\";"
				+ "\"Overtime work\";\"Variable Pay\";\"On-call Pay\";\"\";"
				+ "\"Total gross salary\";\"Contributions on salary\";\"Travel expenses\";"
				+ "\"Daily wages on a business travel\";\"Loco ride\";\"Pay tolls on a business travel\";"
				+ "\"Accommodation on a business travel\";\"Sick leave (HZZO)\";"
				+ "\"Rating-based awards\";\"\";\"Total salary (with reimbursement)\";\"Net salary\";"
				+ "\"Sick leave hours\";\"Overtime hours\"" 
				+ CRLF;
			  
			outstream.write(rec1.getBytes("Windows-1250"));

			
			// ispis
			while(rs.next())
			{
				// w_sifoj, set just below from vlasnik, must be current before Podaci_oj runs,
				// because that method looks up the unit name by it.
				w_sifrad = Fun.myGetInt(rs,"sifrad");
				w_prezime = Fun.myGetString(rs,"prezime");
				w_ime = Fun.myGetString(rs,"ime");
				w_nazram = Fun.myGetString(rs,"nazram");
				w_sifoj = Fun.myGetInt(rs, "vlasnik");
				w_haylevel = Fun.myGetString(rs,"filepotpis");
				w_brbod = Fun.myGetDouble(rs, "brbod");
				w_brutizn_redovni = Fun.myGetDouble(rs, "brutizn_redovni");
				w_brutizn_prekovremeni = Fun.myGetDouble(rs, "brutizn_prekovremeni");
				w_brutizn_varijabila = Fun.myGetDouble(rs, "brutizn_varijabila");
				w_dezurstvo = Fun.myGetDouble(rs, "dezurstvo");
				w_brutizn_razlika = Fun.myGetDouble(rs, "brutizn_razlika");
				w_netizn = Fun.myGetDouble(rs, "netizn");
				w_sati_bolovanja  = Fun.myGetInt(rs, "sati_bolovanja");
				w_sati_prekovremeni  = Fun.myGetInt(rs, "sati_prekovremeni");
								
								
				// odjel
				Podaci_oj();
				// setup za subtotale
				s_brutizn_redovni += w_brutizn_redovni;
				s_brutizn_prekovremeni += w_brutizn_prekovremeni;
				s_brutizn_varijabila += w_brutizn_varijabila;
				s_dezurstvo += w_dezurstvo;
				s_brutizn_razlika += w_brutizn_razlika;
				// brbod is summed as well, so the totals row shows the combined contract amount of
				// all exported employees.
				s_brbod += w_brbod;

				// doprinos
				strsql = 
					   "select  sum (iznosdop) as siznosdop "
					+  " from tobrplac"
					+ " where poduzece =  ? "
					+ "      and izna = 2 "
					+  " and brobrad between ? and ? "
					+ " and sifrad = ? ";
				// A sum without group by always returns exactly one row, so the loop below runs
				// once and overwrites w_iznosdopn for this employee. Only tobrplac rows with izna
				// = 2 are counted.
				stmt = con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, wbrobradod);
				stmt.setString(3, wbrobraddo);
				stmt.setInt(4, w_sifrad);
				rs2 = stmt.executeQuery();
				while(rs2.next())
				{
					w_iznosdopn = Fun.myGetDouble(rs2, "siznosdop");		
				}
				rs2.close();
				stmt.close();
				s_iznosdopn += w_iznosdopn;
				
				// porez  & ostalo 
				strsql = 
					   "select  sum(poreizno) as poreizno, "
					+  " sum(pririzno) as pririzno, "
					+  " sum(sporeizno) as sporeizno "
					+  " from tneto "
					+ " where poduzece =  ? "
					+  " and brobrad between ? and ? "
					+ " and sifrad = ? ";
				// Same single-row aggregate pattern, here giving the three tax sums from tneto for
				// this employee and range.
				stmt = con.prepareStatement(strsql);
				stmt.setString(1, w_poduzece);
				stmt.setString(2, wbrobradod);
				stmt.setString(3, wbrobraddo);
				stmt.setInt(4, w_sifrad);
				rs1 = stmt.executeQuery();
				while(rs1.next())
				{
					w_porez = Fun.myGetDouble(rs1, "poreizno");
					w_prirez = Fun.myGetDouble(rs1, "pririzno");
					w_sporeizno = Fun.myGetDouble(rs1, "sporeizno");
				}
				rs1.close();
				stmt.close();

				
				// After-tax net; for example, netizn 1000, poreizno 100, pririzno 10 and sporeizno
				// 0 give 890.
				w_neto1 = w_netizn - w_porez - w_prirez - w_sporeizno;

				// naknade
				String strsql3 = 
					   "select  sum(case when t2.sifprine = 19 then t1.nakizn else 0 end) as naknada_putni, "
					+  " sum(case when t2.sifprine = 17 then t1.nakizn else 0 end) as naknada_dnevnice, "
					+  " sum(case when t2.sifprine = 18 then t1.nakizn else 0 end) as naknada_loko, "
					+  " sum(case when t2.sifnak = 13 then t1.nakizn else 0 end) as naknada_cestarina, "
					+  " sum(case when t2.sifnak = 12 then t1.nakizn else 0 end) as naknada_smjestaj, "
					+  " sum(case when t2.sifprine = 12 then t1.nakizn else 0 end) as naknada_hzzo, "
					+  " sum(case when t2.sifprine = 63 then t1.nakizn else 0 end) as naknada_nagrada, "
					+  " sum(case when t2.sifprine not in (12,17,18,19,63) and t2.sifnak not in (12,13) then t1.nakizn else 0 end) as naknada_razlike "
					+  " from tobrnak t1 left join tnaknad t2 on "
					+  "   t1.poduzece  = t2.poduzece and "
					+  "   t1.sifnak    = t2.sifnak "
					+ " where t1.poduzece  = ? "
					+ " and t1.brobrad  between ? and ? "
					+ " and t1.sifrad = ? ";
				// Each column is an independent conditional sum, so a row whose sifprine and
				// sifnak both match listed codes is added to every matching column. A tobrnak row
				// with no tnaknad match has null codes and adds zero to all columns, including
				// naknada_razlike.
				stmt3 = con.prepareStatement(strsql3);
				stmt3.setString(1, w_poduzece);
				stmt3.setString(2, wbrobradod);
				stmt3.setString(3, wbrobraddo);
				stmt3.setInt(4, w_sifrad);
				rs3 = stmt3.executeQuery();
				while(rs3.next())
				{
					w_naknada_putni_trosak = Fun.myGetDouble(rs3, "naknada_putni");
					w_naknada_dnevnice = Fun.myGetDouble(rs3, "naknada_dnevnice");
					w_naknada_loko = Fun.myGetDouble(rs3, "naknada_loko");
					w_naknada_cestarina = Fun.myGetDouble(rs3, "naknada_cestarina");
					w_naknada_smjestaj = Fun.myGetDouble(rs3, "naknada_smjestaj");
					w_naknada_hzzo = Fun.myGetDouble(rs3, "naknada_hzzo");
					w_naknada_nagrada = Fun.myGetDouble(rs3, "naknada_nagrada");
					w_naknada_razlike = Fun.myGetDouble(rs3, "naknada_razlike");
				}
				rs3.close();
				stmt3.close();
				
				s_naknada_putni_trosak += w_naknada_putni_trosak;
				s_naknada_dnevnice += w_naknada_dnevnice;
				s_naknada_loko += w_naknada_loko;
				s_naknada_cestarina += w_naknada_cestarina;
				s_naknada_smjestaj += w_naknada_smjestaj;
				s_naknada_hzzo += w_naknada_hzzo;
				s_naknada_nagrada += w_naknada_nagrada;
				s_naknada_razlike += w_naknada_razlike;

								
				// agregirana polja
				double w_ukupno_bruto = w_brutizn_razlika + w_brutizn_varijabila + w_dezurstvo 
										+ w_brutizn_prekovremeni + w_brutizn_redovni;
				
				// Total cost: the gross total plus contributions plus all eight allowance sums.
				double w_ukupno_placa = w_ukupno_bruto + w_iznosdopn + w_naknada_putni_trosak 
										+ w_naknada_dnevnice + w_naknada_loko + w_naknada_cestarina 
										+ w_naknada_smjestaj + w_naknada_hzzo + w_naknada_nagrada 
										+ w_naknada_razlike;
				
				// w_ukupno_placa minus w_ukupno_bruto minus w_iznosdopn equals the eight allowance
				// sums, so this adds the allowances to the after-tax net. For example, 890 plus
				// allowances of 50 and 30 gives 970.
				double w_neto = w_neto1 + w_ukupno_placa - w_ukupno_bruto - w_iznosdopn;
				
				s_ukupno_bruto += w_ukupno_bruto;
				s_ukupno_placa += w_ukupno_placa;
				s_netizn +=  w_neto;
				
				// naslov oj
				if(w_oj != w_sifoj)
				{
					// prelazak u novi odjel
					rec = CRLF;
					// Inside the heading branch, which runs whenever vlasnik differs from the
					// previous row. w_oj starts at 0, so the first row gets a heading unless its
					// vlasnik is 0. The heading is an empty line followed by the unit name on its
					// own line.
					rec +=w_nazoj; 
					rec += CRLF;
					outstream.write(rec.getBytes("Windows-1250"));
				}
			
			    // red radnika			
				rec = "";
				// Text cells are written as ="..." so a spreadsheet evaluates them to text instead
				// of parsing them as numbers; numeric cells go through fiznos unquoted.
				rec += "=\"\"";
				rec += ";";
				rec += "=\""+w_sifrad+"\"";
				rec += ";";		
				rec += "=\""+w_prezime+" "+w_ime+"\"";
				rec += ";";
				rec += "=\""+w_nazram+"\"";
				rec += ";";
				rec += "=\""+w_haylevel+"\"";
				rec += ";";
				rec += fiznos.format(w_brbod);
				rec += ";";
				rec += fiznos.format(w_brutizn_redovni);
				rec += ";";
				rec += fiznos.format(w_brutizn_prekovremeni);
				rec += ";";
				rec += fiznos.format(w_brutizn_varijabila);
				rec += ";";
				rec += fiznos.format(w_dezurstvo);
				rec += ";";
				rec += fiznos.format(w_brutizn_razlika);
				rec += ";";
				rec += fiznos.format(w_ukupno_bruto);
				rec += ";";
				rec += fiznos.format(w_iznosdopn);
				rec += ";";
				rec += fiznos.format(w_naknada_putni_trosak);
				rec += ";";
				rec += fiznos.format(w_naknada_dnevnice);
				rec += ";";
				rec += fiznos.format(w_naknada_loko);
				rec += ";";
				rec += fiznos.format(w_naknada_cestarina);
				rec += ";";
				rec += fiznos.format(w_naknada_smjestaj);
				rec += ";";
				rec += fiznos.format(w_naknada_hzzo);
				rec += ";";
				rec += fiznos.format(w_naknada_nagrada);
				rec += ";";
				rec += fiznos.format(w_naknada_razlike);
				rec += ";";				
				rec += fiznos.format(w_ukupno_placa);
				rec += ";";
				rec += fiznos.format(w_neto);
				rec += ";";
				rec += fiznos.format(w_sati_bolovanja);
				rec += ";";
				rec += fiznos.format(w_sati_prekovremeni);
				// Each employee row ends with a trailing semicolon, one separator more than the
				// header lines carry.
				rec += ";"; 
				rec += CRLF;
				 
				outstream.write(rec.getBytes("Windows-1250"));				
				
				w_ukupno_bruto = 0;
				w_ukupno_placa = 0;
				
				// Remembers this row's unit so the next iteration writes a heading only when
				// vlasnik changes.
				w_oj = w_sifoj; 			
			}//while
				
			// zatvori
			rs.close();
			// The per-employee result sets and statements were already closed inside the loop, and
			// JDBC treats closing a closed object as a no-op. The null checks cover an empty main
			// result, where the loop never ran.
			if (rs1 != null) rs1.close();
			if (rs2 != null) rs2.close();
			if (rs3 != null) rs3.close();
			if (stmt != null) stmt.close();
			stmt1.close();
			if (stmt3 != null) stmt3.close();
			
			// ukupno
			ispisi_red_ukupno();
			
			//zatvori file za export
			outstream.close();
				        
		} catch (FileNotFoundException fnf)
		  {
			// FileOutputStream throws FileNotFoundException when the target cannot be created or
			// opened for writing. This case is reported with a fixed message instead of the
			// underlying exception.
			throw new BMException("Zatvori datoteku prije spremanja.");
		  } catch(Exception e)
		    {
			    // Any other failure is printed and passed on to main.
			    e.printStackTrace();
			    throw new BMException(e);
		    }
	}//report0
	
	
	/**
	 * Looks up nazorgj for w_poduzece and w_sifoj and stores it in w_nazoj; only the first
	 * matching row is used. Errors are only printed and leave w_nazoj unchanged, so the heading
	 * would repeat the previous unit's name.
	 */
	private void Podaci_oj()
	{
		// podaci torgjed
		try
		{
			String sql =  
					" select "
					+ " nazorgj "
					+ " from torgjed "
					+ " where poduzece  = ? "
					+" and siforgj = ? ";
		
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece);
			stmt.setInt(2, w_sifoj);
			ResultSet  rs = stmt.executeQuery();
		
			if (rs.next())
			{
				w_nazoj = Fun.myGetString(rs,"nazorgj");
			}
		
			rs.close();
			stmt.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println (sqle.getMessage());
		} 
	}
	
	
	// RED UKUPNO
	private void ispisi_red_ukupno()
	{
		// Writes the totals row from the s_ fields. Errors are only printed, so Report0 still goes
		// on to close the stream.
		try
		{
			DecimalFormat fiznos = new DecimalFormat("###,###,##0.000");
			String rec;			
			rec = "";
			rec += CRLF;
			outstream.write(rec.getBytes("Windows-1250"));			
			// rec still holds the separator written just above and the row is appended to it, so
			// the second write also begins with one. As a result, the totals row follows the last
			// employee row after two empty lines.
			rec += "=\"\"";
			rec += ";";
			rec += "=\"UKUPNO\"";
			rec += ";";
			// These three blank text cells fill the name, job title and Hay level columns.
			rec += "=\" \"";
			rec += ";";
			rec += "=\" \"";
			rec += ";";
			rec += "=\" \"";
			rec += ";";
			rec += fiznos.format(s_brbod);
			rec += ";";
			rec += fiznos.format(s_brutizn_redovni);
			rec += ";";
			rec += fiznos.format(s_brutizn_prekovremeni);
			rec += ";";
			rec += fiznos.format(s_brutizn_varijabila);
			rec += ";";
			rec += fiznos.format(s_dezurstvo);
			rec += ";";
			rec += fiznos.format(s_brutizn_razlika);
			rec += ";";
			rec += fiznos.format(s_ukupno_bruto);
			rec += ";";
			rec += fiznos.format(s_iznosdopn);
			rec += ";";
			rec += fiznos.format(s_naknada_putni_trosak);
			rec += ";";
			rec += fiznos.format(s_naknada_dnevnice);
			rec += ";";
			rec += fiznos.format(s_naknada_loko);
			rec += ";";
			rec += fiznos.format(s_naknada_cestarina);
			rec += ";";
			rec += fiznos.format(s_naknada_smjestaj);
			rec += ";";
			rec += fiznos.format(s_naknada_hzzo);
			rec += ";";
			rec += fiznos.format(s_naknada_nagrada);
			rec += ";";
			rec += fiznos.format(s_naknada_razlike);
			rec += ";";				
			rec += fiznos.format(s_ukupno_placa);
			rec += ";";
			rec += fiznos.format(s_netizn);
			rec += ";";
			// The two hours columns are not totalled; blank text cells keep the row aligned with
			// the 25 header columns.
			rec += "=\" \"";
			rec += ";";
			rec += "=\" \"";
			rec += ";";
			rec += CRLF;
				
			outstream.write(rec.getBytes("Windows-1250"));				
			} catch (Exception e)
			  {
				e.printStackTrace();				
			  }
	}
	
}
