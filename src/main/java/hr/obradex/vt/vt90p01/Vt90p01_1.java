/*
 * Imports a VET-34 CSV file of animal registrations into the tregziv table for one company,
 * sending progress and problems as events to one PropertyChangeListener. The constructor reads
 * settings through IniXml and opens a connection. start takes the same positional arguments plus
 * format, file path, test switch and debug switch, opens a fresh connection and runs
 * PrihvatiPodatke, closing the connection afterwards. After the header, each CSV line is hashed
 * with SHA1 so that lines imported earlier are skipped. It is then parsed into the r_ fields,
 * validated, checked against stored records with the same name, birth date, sex and owner, and
 * otherwise inserted, all inside one transaction. The static helpers rebuild such a line from a
 * map of column values and hash it.
 */
package hr.obradex.vt.vt90p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Vt90p01_1 implements ProgressBean {

	/**
	 * The single receiver of every event. A later addPropertyChangeListener call replaces it, and
	 * while it is null the events are simply not sent.
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel while an import runs. The import loop tests it before reading each line.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Vt90p01_1";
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
	 * Fixed pattern used to parse and print every date in the CSV and in the reports. The
	 * dateFormat setting read in the constructor is not used for this.
	 */
	static String stdateFormat = "dd.MM.yyyy";
    /**
     * Opened by the constructor and opened again by each start call, which closes it when that
     * import ends.
     */
    Connection con;
    /**
     * The p_ fields hold arguments 0 to 6. Of them, only p_poduzece is used by the import, as the
     * company key in every query and insert.
     */
    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
	// za prijem podataka
	JLabel poruka;
	String w_nazpart = "";
	/**
	 * s_format, s_file, i_test and i_debug are filled from arguments 7 to 10 in PrihvatiPodatke.
	 * s_file must be set before duzina_taska runs.
	 */
	String s_format = "";
	String s_file = "";
	int i_test = 0;
	int i_debug = 0;
	String i_error = "";
	String error_insert = "";
	Date w_datum;
	String sep = "----------------------------------------------------------------------\n";
	public int insert_bropri = 0;
	/**
	 * The r_ fields hold one parsed CSV line in column order. They are reset at the start of each
	 * line, so a value from the previous line never carries over into a line that lacks it.
	 */
	public String r_ime_zivotinje = "";
	public Date r_datum_stenjenja = null;
	public String r_spol = "";
	public String r_vlasnik = "";
	public String r_vrsta_zivotinje = "";
	public String r_pasmina = "";
	public Date r_datum_knjizice = null;
	public Date r_datum_cijepljenja = null;
	public int r_flag_opasna = 0;
	public int r_flag_moguce_opasna = 0;
	public int r_flag_kastrat = 0;
	public String r_ulica = "";
	public String r_kbr = "";
	public String r_naselje = "";
	public String r_ep_jedinica = "";
	public Date r_datum_imunosti = null;
	public Date r_datum_cipa = null;
	public String r_ep_podrucje = "";

	static final Logger logger = Logger.getLogger("hr.obradex.vt.vt90p01");

    /**
     * Needs at least seven arguments. A failure to read IniXml is only logged and printed, and
     * construction goes on. A failure to load the driver or connect is rethrown as BMException.
     */
    public Vt90p01_1(String[] args) throws BMException {
  		 	p_poduzece = args[0];
  		 	p_nivo = args[1];
  		 	p_skladiste = args[2];
  		 	p_trgovina = args[3];
  		 	p_godina = args[4];
  		 	p_status = args[5];
  		 	p_operater = args[6];

			try{IniXml.IniXml();}
			catch(Exception ep){
				logger.throwing("Vt90p01_1", "IniXml()", ep);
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
			tprepPath = IniXml.opcije.get("tprepPath", null);
	 		// spoji se na bazu podataka
			try {
		        String databaseDriverName = dbDriver;
	  			// Loading the driver class lets DriverManager find a driver for dbUrl in
	  			// getConnection.
	  			Class.forName(databaseDriverName).newInstance();
	  			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				logger.throwing("Vt90p01", "getConnection()", sqle);
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
        	}
    }



	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();

		this.listener = listener;
	}
	/**
	 * args needs at least eleven elements: 0 to 6 as in the constructor, then format, file path,
	 * test switch and debug switch. Any BMException is not thrown to the caller. This covers a
	 * failed connection, a wrong format, or an import that was rolled back. The caller receives it
	 * as a "greska" event whose new value is the message.
	 */
	public void start(String args[])  {
		Assert.isNotEDT();
		    p_poduzece = args[0];
		    p_nivo = args[1];
		    p_skladiste = args[2];
		    p_trgovina = args[3];
		    p_godina = args[4];
		    p_status = args[5];
		    p_operater = args[6];

			cancelled = false;
			status = 0;

		    try {


		 		// spoji se na bazu podataka
				try {
			        String databaseDriverName = dbDriver;
		  			Class.forName(databaseDriverName).newInstance();
		  			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					logger.throwing("Di01p01", "getConnection()", sqle);
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					throw new BMException(sqle.getMessage());
	        	}
		        // The finally closes the connection whether the import succeeds or throws. A
		        // failure to close is ignored, so it cannot replace the import's own error.
		        try {
		        // prihvat podataka u ulaznu tabelu
		        PrihvatiPodatke(args);
		        } finally {
		        // gasa konekciju
		        try {
		  	        con.close();
		        } catch (SQLException ex) {
		        }
		        }
			} catch (BMException be) {
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", be.getMessage()));
				}
	        }
	}

	/**
	 * Only raises the flag. The running import stops before its next line, rolls back what it
	 * inserted, and reports "cancelled" and then "greska".
	 */
	public void cancel() {
		Assert.isNotEDT();

		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();

		return status;
	}

	/**
	 * Reads s_file line by line into tregziv under p_poduzece, reporting each step to the
	 * listener, and throws BMException on any failure after rolling back.
	 */
	private void PrihvatiPodatke(String args[]) throws BMException {
		long recnum = 0;
		String w_polje = "";
		String area = "";
		int greska = 0;
		    s_format = args[7];
		    s_file = args[8];
		    i_test = Fun.Str2Int(args[9]);
		    i_debug = Fun.Str2Int(args[10]);
		    // Only "VET-34" is accepted. The check runs before auto-commit is turned off, so there
		    // is nothing to roll back.
		    if(s_format.compareTo("VET-34") != 0){
				throw new BMException("Trenutno je implementiran samo format VET-34");
		    }
		try {
			// With auto-commit off, every insert of this run belongs to one transaction. It is
			// committed at the end or rolled back in the catch below.
			con.setAutoCommit(false);

		    // READ SIZE
		    recnum = 0;
		    // The count includes the header. For example, a header plus 3 data lines gives 4. Zero
		    // means the file is empty or could not be opened, because duzina_taska returns its
		    // partial count on error.
		    recnum = duzina_taska(args);
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		    if(recnum == 0){
				throw new BMException(Fun.Convert("Nema podataka u csv-u, mo\u0139\u013eda je ime predugo, na\u0139\u02c7a slova ili razmaci !!!"));
            }
            area = "=================================================================== \n";
            area += "\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
            area = "UKUPNO SLOGOVA ZA OBRADITI : "+ recnum;
            area += "\n";
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
		    long inserted = 0;
		    int redni = 0;
		    // Vamo inseeeratovati
		    BufferedReader in =  new BufferedReader(new FileReader(s_file));
		    String slog = "";
		    long pocetak = 0;
		    long kraj = 0;
		    GregorianCalendar gc = new GregorianCalendar();
            pocetak = gc.getTimeInMillis();
		    // Odliči zaglavlje
		    in.readLine();
		    // Pripremi SHA1 sum buffer
		    MessageDigest md = MessageDigest.getInstance("SHA1");
		    String sha1sum = "";
		    // The company key goes into the SQL text as an integer from Fun.Str2Int. Values that
		    // change per line are bound as parameters.
		    String sql = "select  sha1sum " + "  from  tregziv " + "       where  poduzece = " + Fun.Str2Int(p_poduzece) + "   and  sha1sum  = ? ";
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    ResultSet rs = null;
			// A stored row for this company with the same name, birth date, sex and owner counts
			// as a duplicate of the CSV line.
			String sqlk = "select  * " + "  from  tregziv " + "       where  poduzece = " + Fun.Str2Int(p_poduzece)
			+ "   and  ime_zivotinje = ? " + "   and  datum_stenjenja = ? " + "   and  spol = ? "
			+ "   and  vlasnik = ? ";
		    PreparedStatement stmt_readk = con.prepareStatement(sqlk);
		    ResultSet rsk = null;
		    // Inserting table TREGZIV
		    String sqli = "INSERT INTO tregziv(" + "     poduzece, ime_zivotinje, datum_stenjenja, "
			+ "     spol, vlasnik, vrsta_zivotinje, " + "               pasmina, datum_knjizice, datum_cijepljenja, "
			+ "     flag_opasna, flag_moguce_opasna, flag_kastrat, " + "     ulica, kbr, naselje, "
			+ "     ep_jedinica, datum_imunosti, datum_cipa, "
			+ "     ep_podrucje, oib, markica, sha1sum, flag_az) "
			+ "VALUES (?, ?, ?, ?, ?, ?, " + "        ?, ?, ?, ?, ?, ?, " + "        ?, ?, ?, ?, ?, ?, "
			+ "        ?, ?, ?, ?, ?)";
		    PreparedStatement stmti = con.prepareStatement(sqli);
		    // The flag is tested before each read, so a cancel takes effect between lines and
		    // never in the middle of one.
		    while( (!cancelled && (slog = in.readLine()) != null) ){
				redni = redni + 1;
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(redni), new Long(redni-1)));
		       // Kalculate sha1sum
		       sha1sum = calcSha1(md, slog);
		       // ima li ga u tabeli, preskoči
		       stmt_read.setString(1, sha1sum);
		       // The hash is taken over the raw line text. If it is already stored for this
		       // company, the line is skipped without any report. Because this connection sees its
		       // own uncommitted inserts, a line repeated later in the same file is also skipped.
		       rs = stmt_read.executeQuery();
		       if(rs.next()){
			     continue;
		       }
	           // Tokens map to columns by position. The loop runs once per token, and the switch
	           // ignores tokens beyond 18. Missing tokens leave the reset defaults; for example, a
	           // 4-token line fills only name, birth date, sex and owner.
	           String tk[] = StringUtilities.splitWords(slog);
	           int w_do = tk.length + 1;
	           int i=1;
	           String w_temp = "";
	           i_error = "";
               // Resetira varijable
	           r_ime_zivotinje = "";
		       r_datum_stenjenja = null;
		       r_spol = "";
		       r_vlasnik = "";
		       r_vrsta_zivotinje = "";
		       r_pasmina = "";
		       r_datum_knjizice = null;
		       r_datum_cijepljenja = null;
		       r_flag_opasna = 0;
		       r_flag_moguce_opasna = 0;
		       r_flag_kastrat = 0;
		       r_ulica = "";
		       r_kbr = "";
		       r_naselje = "";
		       r_ep_jedinica = "";
		       r_datum_imunosti = null;
		       r_datum_cipa = null;
		       r_ep_podrucje = "";

	           for(i=1; i<w_do; i++){
				 try{
				     w_temp = tk[i-1];
				 } catch (Exception ex){
					 w_temp = "";
				 }
				 try{
			         switch(i){
					   case 1: r_ime_zivotinje = w_temp; break;
					   // Dates must match dd.MM.yyyy, whatever dateFormat says.
					   case 2: r_datum_stenjenja = Fun.Str2Date(w_temp, stdateFormat); break;
					   case 3: r_spol = w_temp; break;
					   case 4: r_vlasnik = w_temp; break;
					   case 5: r_vrsta_zivotinje = w_temp; break;
					   case 6: r_pasmina = w_temp; break;
					   case 7: r_datum_knjizice = Fun.Str2Date(w_temp, stdateFormat); break;
					   case 8: r_datum_cijepljenja = Fun.Str2Date(w_temp, stdateFormat); break;
					   // Case-insensitive "DA" gives 1. Any other text, including an empty token,
					   // gives 0.
					   case 9: r_flag_opasna = (w_temp.toUpperCase().compareTo("DA")==0 ? 1 : 0); break;
					   case 10: r_flag_moguce_opasna = (w_temp.toUpperCase().compareTo("DA")==0 ? 1 : 0); break;
					   case 11: r_flag_kastrat = (w_temp.toUpperCase().compareTo("DA")==0 ? 1 : 0); break;
					   case 12: r_ulica = w_temp; break;
					   case 13: r_kbr = w_temp; break;
					   case 14: r_naselje = w_temp; break;
					   case 15: r_ep_jedinica = w_temp; break;
					   case 16: r_datum_imunosti = Fun.Str2Date(w_temp, stdateFormat); break;
					   case 17: r_datum_cipa = Fun.Str2Date(w_temp, stdateFormat); break;
					   case 18: r_ep_podrucje = w_temp; break;
		             }
				 } catch (Exception ex){
					// A bad field is reported with its number and the raw line, but the other
					// fields are still read. The bad field keeps its reset value, so a bad birth
					// date also fails the required check below.
					area = "POLJE " + i + " : " + ex.getMessage() + "\n";
					area += "KRIVO UNESENI PODACI ZA SLOG: " + slog + "\n";
		            if (listener != null)
		                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				 }
	           }
	           // Name, birth date, sex and owner are required. All missing ones are listed in one
	           // report, and the line is skipped without an insert.
	           area = "";
               if(r_ime_zivotinje.compareTo("") == 0)
            	   area += "IME \u017eivotinje je prazno\n";
               if(r_datum_stenjenja == null)
            	   area += "DATUM štenjenja nije u formatu " + stdateFormat + "\n";
                if(r_spol.compareTo("") == 0)
            	   area += "SPOL \u017eivotinje nije 'M' ili 'Z'\n";
                if(r_vlasnik.compareTo("") == 0)
            	   area += "VLASNIK \u017eivotinje nije unesen\n";
                if(area.compareTo("") != 0){
				   area += "KRIVO UNESENI PODACI ZA SLOG: " + slog + "\n";
		           if (listener != null)
		                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				   continue;
		        }
				   // Validacija podataka, provjerava da na se duplikat
                Fun.safeSetString(stmt_readk,1, r_ime_zivotinje, 64);
                // r_datum_stenjenja cannot be null here, because lines without it were skipped
                // above.
                stmt_readk.setDate(2, new java.sql.Date(r_datum_stenjenja.getTime()));
                Fun.safeSetString(stmt_readk,3, r_spol, 1);
                Fun.safeSetString(stmt_readk,4, r_vlasnik, 250);
                rsk = stmt_readk.executeQuery();
                if(rsk.next()){
                	// On a match, the stored value is shown on the left and the CSV value on the
                	// right, and nothing is inserted. Since this line's hash is not stored, the
                	// comparison repeats on every later run.
                	area = "LOKALNO <=RAZLIKE=> REGISTAR\n";
                	area += Fun.myGetString(rsk, "ime_zivotinje")+"  :  "+r_ime_zivotinje+"\n";
                	area += Fun.FormatDate(Fun.myGetDate(rsk, "datum_stenjenja"), stdateFormat)+"  :  "+Fun.FormatDate(r_datum_stenjenja, stdateFormat)+"\n";
                	area += Fun.myGetString(rsk, "spol")+"  :  "+r_spol+"\n";
                	area += Fun.myGetString(rsk, "vlasnik")+"  :  "+r_vlasnik+"\n";
                	area += Fun.myGetString(rsk, "vrsta_zivotinje")+"  :  "+r_vrsta_zivotinje+"\n";
                	area += Fun.myGetString(rsk, "pasmina")+"  :  "+r_pasmina+"\n";
                	area += Fun.FormatDate(Fun.myGetDate(rsk, "datum_knjizice"), stdateFormat)+"  :  "+Fun.FormatDate(r_datum_knjizice, stdateFormat)+"\n";
                	area += Fun.FormatDate(Fun.myGetDate(rsk, "datum_cijepljenja"), stdateFormat)+"  :  "+Fun.FormatDate(r_datum_cijepljenja, stdateFormat)+"\n";
                	area += Fun.myGetInt(rsk, "flag_opasna")+"  :  "+r_flag_opasna+"\n";
                	area += Fun.myGetInt(rsk, "flag_moguce_opasna")+"  :  "+r_flag_moguce_opasna+"\n";
                	area += Fun.myGetInt(rsk, "flag_kastrat")+"  :  "+r_flag_kastrat+"\n";
                	area += Fun.myGetString(rsk, "ulica")+"  :  "+r_ulica+"\n";
                	area += Fun.myGetString(rsk, "kbr")+"  :  "+r_kbr+"\n";
                	area += Fun.myGetString(rsk, "naselje")+"  :  "+r_naselje+"\n";
                	area += Fun.myGetString(rsk, "ep_jedinica")+"  :  "+r_ep_jedinica+"\n";
                	area += Fun.FormatDate(Fun.myGetDate(rsk, "datum_imunosti"), stdateFormat)+"  :  "+Fun.FormatDate(r_datum_imunosti, stdateFormat)+"\n";
                	area += Fun.FormatDate(Fun.myGetDate(rsk, "datum_cipa"), stdateFormat)+"  :  "+Fun.FormatDate(r_datum_cipa, stdateFormat)+"\n";
                	area += Fun.myGetString(rsk, "ep_podrucje")+"  :  "+r_ep_podrucje+"\n";
		           if (listener != null)
		                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
                }else{
				   // Parameter order follows the INSERT column list. Parameter 1 is the company
				   // and 2 to 19 are the CSV columns. oib and markica are bound as empty strings,
				   // 22 is the line hash, and flag_az is 0. Optional dates that are missing or
				   // unparsable become SQL NULL.
				   stmti.setInt(1, Fun.Str2Int(p_poduzece));
				    Fun.safeSetString(stmti,2, r_ime_zivotinje, 64);
					stmti.setDate(3, new java.sql.Date(r_datum_stenjenja.getTime()));
				    Fun.safeSetString(stmti,4, r_spol, 1);
				    Fun.safeSetString(stmti,5, r_vlasnik, 250);
				    Fun.safeSetString(stmti,6, r_vrsta_zivotinje, 64);
				    Fun.safeSetString(stmti,7, r_pasmina, 250);
				    if(r_datum_knjizice == null)
						stmti.setNull(8, java.sql.Types.DATE);
				     else
					   stmti.setDate(8, new java.sql.Date(r_datum_knjizice.getTime()));
				    if(r_datum_cijepljenja == null)
						stmti.setNull(9, java.sql.Types.DATE);
				     else
					   stmti.setDate(9, new java.sql.Date(r_datum_cijepljenja.getTime()));
					stmti.setInt(10, r_flag_opasna);
					stmti.setInt(11, r_flag_moguce_opasna);
					stmti.setInt(12, r_flag_kastrat);
				    Fun.safeSetString(stmti,13, r_ulica, 250);
				    Fun.safeSetString(stmti,14, r_kbr, 10);
				    Fun.safeSetString(stmti,15, r_naselje, 250);
				    Fun.safeSetString(stmti,16, r_ep_jedinica, 250);
				    if(r_datum_imunosti == null)
						stmti.setNull(17, java.sql.Types.DATE);
				     else
					   stmti.setDate(17, new java.sql.Date(r_datum_imunosti.getTime()));
				    if(r_datum_cipa == null)
						stmti.setNull(18, java.sql.Types.DATE);
				     else
					   stmti.setDate(18, new java.sql.Date(r_datum_cipa.getTime()));
				    Fun.safeSetString(stmti,19, r_ep_podrucje, 250);
				    Fun.safeSetString(stmti,20, "", 30);
				    Fun.safeSetString(stmti,21, "", 250);
				    // The stored hash of the raw line is what lets the check at the top of the
				    // loop skip this line on later runs.
				    Fun.safeSetString(stmti,22, sha1sum, 250);
					stmti.setInt(23, 0);
					redni = redni + 1;
					if (listener != null)
						listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(redni), new Long(redni-1)));
					// With debug set to 1, each accepted line's key fields are listed.
					if(i_debug == 1){
	                   area = r_ime_zivotinje + ", " + Fun.FormatDate(r_datum_stenjenja, stdateFormat) + ", " + r_spol + ", " + r_vlasnik +"\n";
			           if (listener != null)
			                listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}
					// The row is written only when i_test is 0. Any other value runs parsing,
					// validation and duplicate checks without inserting, and inserted stays 0.
					if(i_test == 0){
                       stmti.executeUpdate();
		               inserted = inserted + 1;
		            }
               }
		    }
		    in.close();
			// The throw here is caught below, inside this method. So a cancel rolls back every
			// insert of the run, and start turns the message into a "greska" event.
			if (cancelled) {
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "cancelled", new Long(0), new Long(inserted-1)));
				throw new BMException("Operacija poništena");
			}

			// "kraj" carries the number of rows actually executed, not the number of lines
			// accepted.
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this, "kraj", new Long(0), new Long(inserted)));
			// Under JDBC, switching auto-commit back on while a transaction is open commits it, so
			// this line makes the inserts permanent.
			con.setAutoCommit(true);
		} catch (Exception e) {
			// Every failure, cancel included, rolls back and restores auto-commit. Errors while
			// doing so are ignored, so the original cause is the one rethrown.
			try {
				con.rollback();
				con.setAutoCommit(true);
     		} catch (Exception e2) {
     		}
			logger.throwing("Vt90p01", "Prihvati " + w_polje + "\n" + "recno: [" + recnum  + "]\n", e);
		    throw new BMException(w_polje + " " + e.getMessage());
		}
	}


	/**
	 * Null gives dflt, and a Date is printed as dd.MM.yyyy. An Integer above 0 gives "Da", while 0
	 * or below gives "Ne". Anything else gives its toString, wrapped in double quotes when it
	 * contains a comma. For example, "Ulica 5, Split" becomes "\"Ulica 5, Split\"" and Integer 1
	 * becomes "Da". Errors are printed and return dflt.
	 */
	public static String FormatirajPolje(Object ob, String dflt) {
		String res = dflt;
		try{
			if(ob == null)
				return(dflt);
			if(ob instanceof Date){
				res = Fun.FormatDate((Date)ob, stdateFormat);
		    }else
			  if(ob instanceof Integer){
				 if(((Integer)ob).intValue() > 0)
					res = "Da";
				 else
					res = "Ne";
		      }else{
				res = ob.toString();
					if(res.indexOf(",") >= 0){
						res = "\"" + res + "\"";
					}
		      }
		} catch (Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return(res);
	}

	/**
	 * Joins 18 map entries with commas in the CSV column order, then hashes the result with
	 * calcSha1. A missing entry becomes "-", except that vlasnik becomes a space and the three
	 * flags become "Ne". The "Da" it writes for a flag is read back as 1 by the import's
	 * case-insensitive check. It returns "" if hashing fails.
	 */
	public static String izracunajHash(HashMap rec) {
			String res = "";
			String slog = "";
			try{
		           MessageDigest md = MessageDigest.getInstance("SHA1");
			   Object val = null;
			   try{
			     val = rec.get("ime_zivotinje");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
	 			try{
			     val = rec.get("datum_stenjenja");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("spol");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("vlasnik");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, " ");
			   slog += ",";
			   try{
			     val = rec.get("vrsta_zivotinje");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("pasmina");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("datum_knjizice");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("datum_cijepljenja");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("flag_opasna");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "Ne");
			   slog += ",";
			   try{
			     val = rec.get("flag_moguce_opasna");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "Ne");
			   slog += ",";
			   try{
			     val = rec.get("flag_kastrat");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "Ne");
			   slog += ",";
			   try{
			     val = rec.get("ulica");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("kbr");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("naselje");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("ep_jedinica");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("datum_imunosti");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("datum_cipa");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val, "-");
			   slog += ",";
			   try{
			     val = rec.get("ep_podrucje");
			   }catch(Exception te){
			     val = null;
			   }
			   slog += FormatirajPolje(val,"-");
			   	res = calcSha1(md, slog);
			  }catch (Exception ex){
				System.out.println(ex.getMessage());
				ex.printStackTrace();
		      }
		return(res);
	}

    /**
     * Resets md first, so earlier updates never mix into this hash. Integer.toHexString gives
     * eight digits for a negative byte, e.g. -102 gives ffffff9a, and one digit for a small byte,
     * e.g. 5 gives 5. The "00" prefix with RFormat.StrRight at width 2 is relied on to make a
     * two-character code of each. On any error it prints the trace and returns "".
     */
    public static String calcSha1(MessageDigest md, String slog){
		String res = "";
		try{
	                md.reset();
	                md.update(slog.getBytes());
	                StringBuffer strBuffer = new StringBuffer();
	                byte hash[] = md.digest();
			for(int i=0; i<hash.length; i++)
			     strBuffer.append(RFormat.StrRight("00"+Integer.toHexString(hash[i]).toUpperCase(), 2));
			res = strBuffer.toString().trim();
		}catch (Exception ex){
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return(res);
	}

	/**
	 * Counts every line of s_file, header included. args is not read. On a read error it prints
	 * the trace and returns the lines counted so far, or 0 if the file cannot be opened.
	 */
	public int duzina_taska(String[] args){
		 int recnum = 0;
		 try{
				 BufferedReader in = new BufferedReader(new FileReader(s_file));
				 String slog = "";
				 // Brojanje redaka u csv datoteci
				 while ((slog = in.readLine()) != null)
					 recnum = recnum + 1;
				 in.close();
				 return(recnum);
		 } catch (Exception ex) {
		 	ex.printStackTrace();
			return(recnum);
		 }
	}

}
