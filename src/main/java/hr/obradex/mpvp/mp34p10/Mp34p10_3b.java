/*
 * Checks the fiscal receipt requests stored in each cash register database of one store against
 * their own totals, and writes the findings to a PDF. main calls main_1, which runs prenos_svi: it
 * lists the store's registers from tkase and calls prenossakase for each one. prenossakase looks
 * up that register's connection data and passes it to prepis. prepis parses each stored request
 * through citaj_zahtjev and citaj_xml, which fill the shared w_pdv_* totals through sumiraj, then
 * flags receipts whose sums don't match. Flagged receipts go into rezultat and into tpluret_nofis,
 * which prenossakase commits.
 */
package hr.obradex.mpvp.mp34p10;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.xml.racun.NaknadaType;
import hr.obradex.xml.racun.PorezType;
import hr.obradex.xml.racun.RacunZahtjev;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class Mp34p10_3b
{
	private double status;

	String w_prghelp = "Mp34p00_3b";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	/**
	 * The field con is set only by the Mp34p10_3b method; prenos_svi, prenossakase and prepis each
	 * work with their own local or parameter connection of the same name.
	 */
	Connection con, dbfcon;
	/**
	 * Each run overwrites these from args. prenos_svi and prenossakase declare local p_poduzece
	 * and p_trgovina that shadow these two fields, so only the other five fields are updated
	 * there.
	 */
	public String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater="";
	String infilename = null;
	JLabel poruka;
	public String tartikli_ambalaza = "";
	public int tartikli_sifrogr = 0;
	public int tartikli_sifpor = 0;
	public double tartikli_kolicina = 0;
	public double tartikli_pet = 0;
	public int insert_zapisnik = 0;
	public double tzalihe_kolzal=0;
	public double tzalihe_vrizal=0;
	public double tzalihe_kolizl=0;
	public double tzalihe_vriizl=0;
	/**
	 * Per-receipt accumulators. citaj_xml zeroes them and fills them through sumiraj, and prepis
	 * reads them right after each call. Each rate bucket holds base plus tax for that rate.
	 */
	public double  w_pdv_25 = 0;
	public double  w_pdv_13 = 0;
	public double  w_pdv_10 = 0;
	public double  w_pdv_5 = 0;
	public double  w_pdv_0 = 0;
	public double  w_ambalaza = 0;
	public double  w_ukupno = 0;
	
	public int w_dali_cijene_dob = 0;

	/**
	 * Sent to both the central and the register sessions as statement_timeout. It is replaced from
	 * configuration only inside the Mp34p10_3b method.
	 */
	public int w_timeout = 100000;
	
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp34p10_3b");
	/**
	 * Report text that grows across all registers of a run and is turned into the PDF by main_1 at
	 * the end.
	 */
	public String rezultat = "";

	/**
	 * Copies the seven arguments, loads options, opens the central connection into the field con,
	 * and reads the timeout from the PRIHVAT/PR_TIMEOUT check value. It has a void return type, so
	 * it runs only when called by name; new Mp34p10_3b() does not invoke it. Any failure getting
	 * or parsing the timeout, including a null con after a failed connect, falls back to 100000.
	 */
	public void Mp34p10_3b(String[] args)
	{

//		Poduzece           ==> args[0]
//		Nivo unosa         ==> args[1]
//		Sifra skladista    ==> args[2]
//		Sifra trgovine     ==> args[3]
//		Godina             ==> args[4]
//		Status             ==> args[5]
//		Sifra operatera    ==> args[6]

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("Mp34p00_2b", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// trim() lets padded stored text such as " 30000" parse; non-numeric text takes the catch.
		try{w_timeout = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"PRIHVAT","PR_TIMEOUT").trim());}
		catch (Exception sqle){w_timeout = 100000;}
		
	}

	// *************************************************************************************************************************************************
	// ***  MAIN                                                                                                                                      **
	// *************************************************************************************************************************************************
	public void main_1(String[] args) throws ParseException
	{
		// The PDF is built from whatever rezultat holds once every register has been processed.
		// The boolean from prenos_svi is not checked, so a failed connect still produces a PDF.
		prenos_svi(args);
		FunPDF.string_to_pdf(rezultat);              //Stvaranje PDF

	}

	/**
	 * Exceptions from the run are printed, not propagated. These include an
	 * ArrayIndexOutOfBoundsException when fewer than eight arguments are given, because index 7 is
	 * written later.
	 */
	public static void main(String[] params)
	{
		try
		{
			Mp34p10_3b m = new Mp34p10_3b();
			m.main_1(params);
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
	}

	// *************************************************************************************************************************************************
	// ***  Prenos svih kasa                                                                                                                          **
	// *************************************************************************************************************************************************
	private boolean prenos_svi(String[] args)

	{
		// Inicijalizacija parametara programa
		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String naziv_cjenika = "Rekapitulacija primki";
		Connection con;
		ResultSet rs = null;
		Statement stmt_read = null;
		String p_poduzece = "0";
		String p_trgovina = "0";
		int current = 0;
		
		// Needs at least eight arguments: indices 0 to 6 are read here, and index 7 is written for
		// each register below.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		long recnum = 0;

		// Open database connection

		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// A failed connect is the only path that returns false from this method.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try
		{
			// The value is concatenated into the SQL text; this is safe only because w_timeout is
			// an int.
			PreparedStatement stmt1 = con.prepareStatement("set statement_timeout= "+w_timeout);
			stmt1.executeUpdate();
			stmt1.close();

			String sql = "select   t1.poduzece"
					+ "   ,        t1.siftrg     " + "   ,        t1.sifkasa    "
					+ "   ,        t1.naziv_kase " + "   ,        t1.path       "
					+ "   ,        t1.username   " + "   ,        t1.pass       "
					+ "   ,        t1.master     " + "   ,        t1.path_local "
					+ "   from "
					+ "                  tkase     t1 "
					+ "  where "
					+ "      t1.poduzece = ? "
					+ "  and "
					+ "         t1.siftrg = ? "
					+ " order by poduzece,siftrg,sifkasa";
			Fun.MyDebug(sql);
			
			// Citaj sve kase trgovine iz tabele TKASE
			con.setAutoCommit(false);
			PreparedStatement stmt_kase = con.prepareStatement(sql);
			// Both keys are parsed as int. A non-numeric company or store throws here; the catch
			// below rolls back and the method still returns true.
			stmt_kase.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_kase.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read = stmt_kase;
			rs = stmt_kase.executeQuery();
			int i = 0;
			// Za sve kase

			while (rs.next())
			{
				System.out.println(rs.getString("siftrg") + " - " + "pristupam kasi " + rs.getString("sifkasa") + " - ");
				// args is shared with prenossakase and prepis. args[3] receives the row's store
				// and args[7] the register code, so each call sees the current register. After the
				// loop the array holds the last register's values.
				args[3] = Fun.myGetString(rs,"siftrg");
				args[7] = Fun.myGetString(rs,"sifkasa");
				prenossakase(args);
				i++;
			}

			// Close the result set and statement
			rs.close();
			stmt_read.close();
			// Only the select runs on this connection. The tpluret_nofis rows are written through
			// the separate connection that prenossakase opens and commits.
			con.commit();
			con.setAutoCommit(true);
		}
		catch (Exception sqle)
		{
			try
			{
				sqle.printStackTrace();
				con.rollback();
				con.setAutoCommit(true);
			}
			catch (Exception e)
			{
			}
			sqle.printStackTrace();
		}
		return true;
	}

	private boolean prenossakase(String[] args)

	{
		// Inicijalizacija parametara programa
		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		String naziv_cjenika = "Rekapitulacija primki";
		Connection con;
		ResultSet rs = null;
		Statement stmt_read = null;
		String p_poduzece = "0";
		String p_trgovina = "0";
		int current = 0; // Vrijednost koju vraca prepis
		
		// The same shadowing applies as in prenos_svi: p_poduzece and p_trgovina here are locals,
		// not the fields.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		long recnum = 0;

		// Open database connection

		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Each register gets a fresh central connection, and the finally block always closes
			// it. prepis writes its tpluret_nofis inserts through this connection.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try
		{
			PreparedStatement stmt1 = con.prepareStatement("set statement_timeout= "+w_timeout);
			stmt1.executeUpdate();
			stmt1.close();

			String sql = "select t1.poduzece   " +
					     "   ,        t1.siftrg     " +
					     "   ,        t1.sifkasa    " +
					     "   ,        t1.naziv_kase " +
					     "   ,        t1.path       " +
					     "   ,        t1.username   " +
					     "   ,        t1.pass       " +
					     "      from tkase     t1    " +
					     "     where t1.poduzece =   ? " +
					     "   and t1.siftrg   = ? " +
					     "   and t1.sifkasa  = ? " +
					     " order by 1,2,3" ;
			
			// Citaj podatke zadane kase iz tabele TKASE
			con.setAutoCommit(false);
			PreparedStatement stmt_kasa = con.prepareStatement(sql);
			stmt_kasa.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_kasa.setInt(2, Integer.parseInt(p_trgovina.trim()));
			// args[7] is the register code set by prenos_svi. If it is missing or non-numeric, the
			// outer catch rolls back and returns false.
			stmt_kasa.setInt(3, Integer.parseInt(args[7].trim()));
			stmt_read = stmt_kasa;
			rs = stmt_kasa.executeQuery();
			// Only the first matching row is used. If the register is not found, nothing is
			// checked and the method returns true.
			if (rs.next())
			{
				System.out.println("pristupam trg/kasa " + p_trgovina + "/" + rs.getString("sifkasa") + " - " + rs.getString("path"));
				try
				{
					// A BMException from prepis returns false straight away. The commit below is
					// skipped, and the finally block only closes the connection.
					current = prepis(	args,
										Fun.myGetString(rs,"path"),
										con, current, recnum, 
										Fun.myGetString(rs,"username"),
										Fun.myGetString(rs,"pass"),
										rs.getInt("sifkasa"));
				}
				catch (Exception sqle)
				{
					return false;
				}
			}

			// Close the result set and statement
			rs.close();
			stmt_read.close();
			// This commit makes the inserts that prepis made for this register permanent.
			con.commit();
			con.setAutoCommit(true);
		}
		catch (Exception sqle)
		{
			try
			{
				sqle.printStackTrace();
				con.rollback();
				con.setAutoCommit(true);
			}
			catch (Exception e)
			{
			}
			sqle.printStackTrace();
			return false;
		}
		finally
		{
			try { con.close(); } catch (Exception ex) { }
		}
		return true;
	}

	// *************************************************************************************************************************************************
	// ***  PREPIS                                                                                                                                    **
	// *************************************************************************************************************************************************

	@SuppressWarnings("unused")
	private int prepis(String[] args
						, String w_path
						, Connection con, int current, long recnum
						, String w_username
						, String w_pass
						, int sifkasa)  throws BMException

	{
		String p_poduzece = args[0];
		String p_trgovina = args[3];
		String p_godina = args[4];
		
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		Statement stmt_read = null;
		Statement stmt_read_plu = null;
		String pdfDirectory = "";
		String naziv_cjenika = "AAA";
		
		// Inicijalizacija parametara programa
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		// The register's tkase path is used as the JDBC URL, together with its own user name and
		// password. The driver class still comes from the options. These values overwrite the
		// shared dbUrl, dbUser and dbPassword fields.
		dbUrl = w_path.trim();
		dbUser = w_username.trim();
		dbPassword = w_pass.trim();

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


		GregorianCalendar gc = new GregorianCalendar();
		// Start time in milliseconds, used for the Trajanje duration printed after the scan.
		long poc = gc.getTimeInMillis();

		// Open database connection to the cash register
		Connection con1;

		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con1 = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			PreparedStatement stmt2 = con1.prepareStatement("set statement_timeout= "+w_timeout);
			stmt2.executeUpdate();
			stmt2.close();

		}
		catch (Exception sqle)
		{
			// This runs before the header is appended below, and only when opening
			// fails.
			rezultat = rezultat + "Greska kod otvaranja kase " + p_trgovina + "//" + w_path.trim() + "\n";
			Fun.MyDebug("Greska kod otvaranja kase " + w_path.trim());
			System.out.println(sqle.getMessage());
			return 0;
		}

		try
		{

			// Select racuna iz k_tz2
			String sql_plu = " select "
					  	   +   "  poduzece "
					       + " ,  siftrg  "
					       + " ,  godina  "
					       + " ,  sifkasa "
					       + " ,  brrac   "
					       + " ,  redbr   "
					       + " ,  funkcija "
					       + " ,  plu      "
					       + " ,  sifart   "
					       + " ,  kolicina "
					       + " ,  cijena1  "
					       + " ,  cijena2  "
					       + " ,  popust   "
					       + " ,  vrijednost "
					       + " ,  datz "
					       + " ,  z "
					       + " ,  oper "
					       + " ,  sifplac"
					       + " ,  sysdat"
					       + " ,  status"
					       + " ,  trgok "
					       + " ,  sifpart "
			   		       + " ,  pet"
					       + " ,  vrijeme "
					       + " ,  zki "
					       + " ,  jir "
					       + " ,  retry_num"
					       + " ,  greska "
					       + " ,  paragon "
					       + " ,  zahtjev "
					       + " ,  odgovor "
					       + " ,  fistime "
					       + "   from k_tz2 "
					       + " where poduzece = ? "
					       + " and funkcija = 28 "
					       + " and siftrg = ? "

// *********************************************************************************************************
// UVJET KOJI OGRANICAVA DATUM ZA KOJE SE GLEDAJU RA\u010cUNI
// 
					   + " and datz >= '2015-09-24' ";

					       Fun.MyDebug(sql_plu);

					
					
			// Selects rows with funkcija 28 from the fixed date cutoff onward. The filter is by
			// company and store only, not by register or year, so each register database returns
			// every matching row it holds for the store.
			PreparedStatement stmt_plu = con1.prepareStatement(sql_plu);
			stmt_plu.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_plu.setInt(2, Integer.parseInt(p_trgovina.trim()));
			stmt_read_plu = stmt_plu;
			rs2 = stmt_plu.executeQuery();

			String zahtijev;

			// This appends, so earlier text in rezultat, including output from
			// previously processed registers, is kept.
			rezultat = rezultat + "Kontrola ra\u010duna datz >= '2015-09-24' \n";
			// Za svaki racun kase
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");
			while (rs2.next())
			{
				zahtijev = Fun.myGetString(rs2, "zahtjev");
				// citaj_zahtjev resets and refills the total fields from this row's request XML,
				// so those fields must be read before the next row is processed.
				citaj_zahtjev(zahtijev);
				
				int status = 0; // 0== inicijalno stanje 
				String res = "";
				// A non-zero 10% bucket flags the receipt with status 2 even when the totals
				// agree. A mismatch below overrides it with 5.
				if (w_pdv_10 != 0){status = 2;}
				// Both sides are rounded to two decimals before the exact comparison. Example: a
				// 25% entry with base 80.00 and tax 20.00 plus a 0.50 fee gives a = 100.50. A
				// total of 100.50 passes, while 100.00 gives status 5. An empty or unparsable
				// request leaves every value at 0, so a = b and nothing is reported.
				double a = Fun.round(w_pdv_25 + w_pdv_13 + w_pdv_10 + w_pdv_5 + w_pdv_0 + w_ambalaza,2);
				double b = Fun.round(w_ukupno,2);
				if (a != b){
					res = res + " - razlika porezi <> ukupno ";
					res = res + f_iznos.format(w_pdv_25 + w_pdv_13 + w_pdv_10 + w_pdv_5 + w_pdv_0 + w_ambalaza) + " <> ";
					res = res + f_iznos.format(w_ukupno) ;
					status = 5;
				}
				// Only flagged receipts are reported. A status-2 receipt without a mismatch prints
				// its number followed by an empty reason.
				if (status != 0) {
					rezultat = rezultat +  Fun.myGetInt(rs2,"brrac") + " - "
		 					   + res
		 	  				   + "  \n ";
					
					// AKO RACUN NE SADRZI SVOJ PAR U TABELI NOFIS
					// UBACI SLOG U TABELU
					try{
						// In tpluret_nofis the company is offset by 9000; for example, company 20
						// is looked up as 9020. The lookup runs on the central connection con, not
						// on the register's con1.
						String sql = " select * from tpluret_nofis where "  
								   + "       poduzece  = "  + ( 9000 + Integer.parseInt(p_poduzece))
								   + "  and  siftrg   = "  + Integer.parseInt(p_trgovina.trim())
								   + "  and godina    = "  + Fun.myGetInt(rs2, "godina")  
								   + "  and sifkasa   = "  + Fun.myGetInt(rs2, "sifkasa")  
								   + "  and z         = "  + Fun.myGetInt(rs2, "z") 
								   + "  and brrac     = "  + Fun.myGetInt(rs2, "brrac") ; 
						
						Statement stmt_read_ctrl = con.createStatement();
						ResultSet rs_ctrl = stmt_read_ctrl.executeQuery(sql);
						
						// An existing row throws into the empty catch below. A receipt already
						// recorded under these keys is therefore skipped without a message, and
						// later runs do not duplicate it.
						if (rs_ctrl.next())
						{
							rs_ctrl.close();stmt_read_ctrl.close();
							// NASAO RAC SA OVIM PODACIMA NE ADDAJ
							throw new Exception("Slog ve\u0107 postoji");
						}
						else
						{
							rs_ctrl.close();stmt_read_ctrl.close();
							// NIJE NASAO RAC DODAJ U TABELU
							// insert
							PreparedStatement stmt = con.prepareStatement(" insert into tpluret_nofis ("
									+ "  poduzece  "
									+ ",  siftrg    "
									+ ",  godina    "
									+ ",  datz      " 
									+ ",  z         "
									+ ",  oper      " 
									+ ",  sifkasa   "
									+ ",  brrac     " 
									+ ",  sysdat    "
									+ ",  status    " 
									+ ",  satrac     "
							 + ") values  ( ?,?,?,?,?,   ?,?,?,?,?,   ? )");
								
								stmt.setInt(1, (9000+ Integer.parseInt(p_poduzece)));
								stmt.setInt(2, Integer.parseInt(p_trgovina));
								stmt.setInt(3, Integer.parseInt(p_godina));
								try
								{
									// Date.valueOf accepts only yyyy-[m]m-[d]d text. A null or
									// differently shaped datz stores null instead of aborting the
									// insert; sysdat below is handled the same way.
									stmt.setDate(4, Date.valueOf(rs2.getString("datz"))); }
								catch (Exception sqle)
								{
									stmt.setDate(4, null);
								}
								stmt.setInt(5, Fun.myGetInt(rs2, "z"));
								stmt.setInt(6, 0);
								stmt.setInt(7, Fun.myGetInt(rs2, "sifkasa"));
								stmt.setInt(8, Fun.myGetInt(rs2, "brrac"));
								try
								{
									stmt.setDate(9, Date.valueOf(rs2.getString("sysdat"))); }
								catch (Exception sqle)
								{
									stmt.setDate(9, null);
								}
								// Stores the status decided above, which is always 2 or 5 here
								// because only flagged receipts reach this point.
								stmt.setInt(10, status);
								try{
									// vrijeme is stored as an int. Text that is not a plain
									// integer, for example a value with colons, stores 0 instead.
									stmt.setInt(11, Integer.parseInt(Fun.myGetString(rs2,"vrijeme").trim()));}
								catch (Exception sqle)
								{stmt.setInt(11,0);}
								stmt.executeUpdate();
								stmt.close();

						}
					}
					catch (Exception e)
					{
					}
					
			
				}
			}

			// Close the result set and statement
			rs2.close();
			stmt_read_plu.close();

			gc = new GregorianCalendar();
			long kraj = gc.getTimeInMillis();
			System.out.println("Trajanje = " + (kraj - poc));
			// con1 is closed both here and in the catch below, so a register connection is
			// released on success and on failure.
			try { con1.close(); } catch (Exception e) { }
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any SQL or read error during the scan is rethrown as BMException, after con1 is
			// closed.
			try { con1.close(); } catch (Exception e) { }
			throw new BMException("Greska kod prihvata podataka " + sqle.getMessage());
		}

		// Returns the current argument unchanged on success, or 0 from the earlier branch when the
		// register could not be opened.
		return current;

	}

	/**
	 * Reads status from tchk for a program name, compared after trimming, and a sequence number.
	 * It adds the company condition only when pod is non-empty. Returns deflt when no row matches
	 * or when anything fails, including a non-numeric pod.
	 */
	public static int GetChk_kasa(Connection con, String pod,String prog, int redni, int deflt)
	{
		int val = deflt;
		try
		{
			String sql = " select status from tchk "
					    + " where    trim(program)  = ?"

					    + "   and redni  = ?";
			if (pod.compareTo("")!=0)
			{
				sql = sql + " and poduzece = ?";
			}
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, prog.trim());
			stmt_read.setInt(2, redni);
			if (pod.compareTo("")!=0)
			{
				stmt_read.setInt(3, Integer.parseInt(pod.trim()));
			}
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				val = Fun.myGetInt(rs, "status");
			}

			// Close the result set and statement
			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		return val;

	}


	/**
	 * Returns stopa1 from k_tporstop for the company and tax code. The result is the rate when a
	 * row exists, -1 when none exists and -10 on any error, so callers can tell the three cases
	 * apart. With several matching rows, the first one the database returns is used.
	 */
	@SuppressWarnings("unused")
	public double citaj_poreze(Connection con, int sifpor, String p_poduzece)
	{
		double result = 0;
		try
		{
			String sql = " select stopa1 "
						+ " from k_tporstop"
					    + " where    "
					    + "   poduzece  = ?"
					    + "   and sifpor  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, sifpor);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				result = Fun.myGetDouble(rs, "stopa1");
				rs.close();
				stmt_read.close();
				return result;
			}
			//Nema zadanu sifru u tabeli Tporstop
			result = -1;
			rs.close();
			stmt_read.close();
			return result;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return -10;
	}
	/**
	 * Inserts one fixed 0% tax definition into k_tporez, k_tporgru and k_tporstop, with every
	 * value written as a literal in the SQL text. Returns true once all three succeed. On the
	 * first failure the remaining inserts are skipped and false is returned; nothing is rolled
	 * back here, so whether the earlier inserts persist depends on the connection's commit mode.
	 */
	public boolean insert_porez4(Connection con, int sifpor, String p_poduzece)
	{
		PreparedStatement stmt;
		try
		{
			// insert u tporez
			stmt = con.prepareStatement(" insert into k_tporez ("
					+ "  poduzece  "
					+ ",  sifpor    "
					+ ",  tarifa    "
					+ ",  nazpor    "
			+ ") values  ( 20,4,'Pdv 0%','pdv0%'    )");
			stmt.executeUpdate();
			stmt.close();
			// insert u tporgru
			stmt = con.prepareStatement(" insert into k_tporgru ("
					+ "  poduzece  "
					+ ",  sifpor    "
					+ ",  nazpor    "
					+ ",  porez1 "
					+ ",  porez2 "
					+ ",  porez3 "
					+ ",  porez4    "
			+ ") values  ( 20,4,'Pdv 0%',0,0,0,0    )");
			stmt.executeUpdate();
			stmt.close();
			
			// insert u tporstop
			stmt = con.prepareStatement(" insert into k_tporstop ("
					+ "  poduzece  "
					+ ",  sifpor    "
					+ ",  datum_vazenja "
					+ ",  datum_vazenja_kraj "
					+ ",  status  "
					+ ",  stopa1  "
					+ ",  oznaka1  "
					+ ",  stopa2  "
					+ ",  oznaka2  "
					+ ",  stopa3  "
					+ ",  oznaka3  "
					+ ",  stopa4  "
					+ ",  oznaka4    "
			+ ") values  ( 20,4,'2013-01-01',null,0 ,0,'P' ,0,'P' ,0,'P' ,0,'P'     )");
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
			return false;
	}

	/**
	 * For callers, the useful result is citaj_xml's side effect on the total fields; the formatted
	 * XML only ends up in a local text area. Always returns true, even for empty or malformed XML.
	 */
	public boolean citaj_zahtjev(String zahtjev)
	{
		javax.swing.JTextArea w_info = new JTextArea(10, 100);

		try
		{
			String zahtjev_string = citaj_xml(zahtjev);
			w_info.setText(zahtjev_string);

			
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	public String citaj_xml(String data)
	{
		String result = "";

		// Totals are cleared first, so an empty or unparsable request leaves them at 0 instead of
		// carrying over the previous receipt's values.
		w_pdv_25 = 0;
        w_pdv_13 = 0;
        w_pdv_10 = 0;
        w_pdv_5  = 0;
        w_pdv_0  = 0;
        w_ambalaza  = 0;
        w_ukupno = 0;

		if (data.length() == 0)
		{
			return result;
		}

		try
		{
			// getBytes() uses the platform default charset, so non-ASCII text is read correctly
			// only if the XML's declared encoding matches that charset.
			ByteArrayInputStream input = new ByteArrayInputStream(data.getBytes());

			// unmarshal, bez DTD-a i vanjskih entiteta

			JAXBContext jcu = JAXBContext.newInstance("hr.obradex.xml.racun");
			Unmarshaller u = jcu.createUnmarshaller();
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader xsr = xif.createXMLStreamReader(input);
			RacunZahtjev o = (RacunZahtjev)u.unmarshal( xsr );     // zahtjev iz xml-a u object

			Marshaller m=null;
			// The request is marshalled back as indented XML, and that text is the return value.
			m = jcu.createMarshaller();
		    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

			StringWriter st = new StringWriter();
			m.marshal(o, st);

			double stopa    = 0.0;
			double osnovica = 0.0;
			double iznos    = 0.0;

		      // Reads up to five tax entries, each in its own try. A missing index, null element
		      // or non-numeric text skips only that entry, and entries after the fifth are
		      // ignored. Double.parseDouble needs a dot as the decimal separator, so text such as
		      // "12,50" is skipped.
		      try{
					stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(0).getStopa());
					osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(0).getOsnovica());
					iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(0).getIznos());
					sumiraj(stopa,osnovica,iznos);
		      }
		      catch (Exception e){};

		      try{
					stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(1).getStopa());
					osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(1).getOsnovica());
					iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(1).getIznos());
					sumiraj(stopa,osnovica,iznos);
		      }
		      catch (Exception e){};

		      try{
					stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(2).getStopa());
					osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(2).getOsnovica());
					iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(2).getIznos());
					sumiraj(stopa,osnovica,iznos);
		      }
		      catch (Exception e){};

		      try{
					stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(3).getStopa());
					osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(3).getOsnovica());
					iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(3).getIznos());
					sumiraj(stopa,osnovica,iznos);
		      }
		      catch (Exception e){};

		      try{
					stopa    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(4).getStopa());
					osnovica = Double.parseDouble(o.getRacun().getPdv().getPorez().get(4).getOsnovica());
					iznos    = Double.parseDouble(o.getRacun().getPdv().getPorez().get(4).getIznos());
					sumiraj(stopa,osnovica,iznos);
		      }
		      catch (Exception e){};

		      // If the request has no fee entry, w_ambalaza stays 0 and the total is still read.
		      try{
		      w_ambalaza = Double.parseDouble(o.getRacun().getNaknade().getNaknada().get(0).getIznosN());
		      }
		      catch (Exception e){};
			  // Unlike the reads above, a missing or non-numeric total throws to the outer catch.
			  // w_ukupno then stays 0 while the tax buckets keep their sums, so prepis reports a
			  // mismatch.
			  w_ukupno   = Double.parseDouble(o.getRacun().getIznosUkupno());

		      String string_xml = st.toString();
		      result = string_xml;
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * Adds base plus tax, the gross amount, to the bucket whose rate equals stopa exactly.
	 * Example: stopa 25.0, parsed from "25.00", with base 80.00 and tax 20.00 adds 100.00 to
	 * w_pdv_25. Any other rate, such as 12.5, matches no bucket and is dropped, which makes prepis
	 * flag the receipt unless that amount is 0. Always returns true.
	 */
	public boolean sumiraj(double stopa,double osnovica,double iznos)
	{
		try
		{
			if (stopa == 25) {w_pdv_25 = w_pdv_25 + osnovica + iznos;}
			if (stopa == 13) {w_pdv_13 = w_pdv_13 + osnovica + iznos;}
			if (stopa == 10) {w_pdv_10 = w_pdv_10 + osnovica + iznos;}
			if (stopa == 5) {w_pdv_5 = w_pdv_5 + osnovica + iznos;}
			if (stopa == 0) {w_pdv_0 = w_pdv_0 + osnovica + iznos;}
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}	

}
