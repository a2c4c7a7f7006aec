/*
 * Imports bank statement files into the tfinau and tautoizvod tables for one company and year. It
 * is driven through the ProgressBean calls and reports progress and listed rows to a single
 * PropertyChangeListener. The constructor reads settings and opens the JDBC connection; start then
 * runs either a fixed-width 1000-character record import or a CAMT.053 XML import. Both imports
 * first refuse a file whose SHA-1 is already stored, then write each entry to both tables in one
 * transaction, commit and delete the file; an exception rolls back every row of that file. For
 * each entry the reference is parsed into partner and link, then the partner's unit and account
 * are looked up; the fields w_sifpart, w_veza, w_sifdrz, konto_ura and sifizvor_ura carry values
 * between these helper calls, so their order matters.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.xml.camt053.AccountStatement9;
import hr.obradex.xml.camt053.BankToCustomerStatementV08;
import hr.obradex.xml.camt053.Document;
import hr.obradex.xml.camt053.EntryDetails9;
import hr.obradex.xml.camt053.EntryTransaction10;
import hr.obradex.xml.camt053.ReportEntry10;
import hr.obradex.xml.camt053.StructuredRemittanceInformation16;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

public class Li06p01_1 implements ProgressBean {
   private PropertyChangeListener listener;
   /**
    * Set by cancel and cleared by start; the fixed-width import checks it before each line, the
    * XML import only after all entries are inserted.
    */
   private boolean cancelled;
   /**
    * Reset to 0 by start and returned by getStatus; the imports report progress through listener
    * events instead.
    */
   private double status;

   /**
    * Program key passed to Fun.GetCheck when the NOGOODPART setting is read.
    */
   String w_prghelp = "Li06p01_1";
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

   Connection con;

   String p_poduzece = "0";
   String p_nivo = "0";
   String p_skladiste = "0";
   String p_trgovina = "0";
   String p_godina = "0";
   String p_status = "0";
   String p_operater = "";
   JLabel poruka;

   String w_stand = "";
   String w_file = "";
   int i_stand = 0;
   /**
    * Partner codes below this value are not accepted as the first reference part in Snjof; it
    * stays 0 when NOGOODPART is empty, so only the tpartner existence check applies.
    */
   long w_nogoodsifpart = 0;
   /**
    * Set by Snjof from the payment reference, or by the IBAN fallback in the XML import, and read
    * by ProvjeriSK for the same entry.
    */
   long w_sifpart = 0;
   /**
    * Country code of the partner last found by CheckPart; it is 0 after a miss or when the code is
    * 191, and it serves as the currency code when none was resolved.
    */
   int w_sifdrz = 0;
   long w_veza = 0;
   /**
    * Summed from lines whose type does not start with 10 in the fixed-width import and from credit
    * entries in the XML import, then sent with the 'inserted' event.
    */
   double w_iznosp = 0; // iznos placen preko 'partnera'

   public static int FINA_RECLEN = 250; // maskimalna duljina reda
   /**
    * Every fixed-width line must be exactly this long; the same value sizes the record-count
    * estimate.
    */
   public static int NOVI_RECLEN = 1000; // maskimalna duljina reda
   /**
    * When the Li03p01 check is on, Snjof sets this from the part after the second dash of the
    * reference; ProvjeriSK uses it only when it is positive and that check is on.
    */
   public long konto_ura = 999999;
   /**
    * Bound only as parameter 23 of the tfinau insert; an entry may override it from its text, and
    * it is put back to 99999 after each entry.
    */
   public long sifizvor_ura = 99999;
   /**
    * Created by each import before ctrl_prenos, which resets and uses it.
    */
   MessageDigest md = null;
   /**
    * "SHA1:" plus the uppercase hex digest, set by ctrl_prenos and stored in fime so a later
    * import of the same content is refused.
    */
   String filesha1 = "";
   /**
    * When 1, ProvjeriSK writes oj 0 instead of the unit found in tkupci, unless the konto_ura case
    * applies.
    */
   public int w_dali_oj = 0;
   public String d_zirorac = "";
   /**
    * Copy of the partner code from the last Snjof call; the XML import tests it to decide whether
    * to search partners by IBAN.
    */
   public long d_sifpart = 0;

   final static Logger logger = Logger.getLogger("hr.obradex.li.li06p01_1");

   /**
    * Takes company, level, warehouse, shop, year, status and operator from args positions 0 to 6,
    * so fewer than seven elements throw. A failed IniXml load is only logged and the settings fall
    * back to their defaults, while a failed driver load or connection becomes a BMException, so a
    * built object holds an open connection.
    */
   public Li06p01_1(String[] args) throws BMException {
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

      try {
         IniXml.IniXml();
      } catch (Exception ep) {
         logger.throwing("Li06p01", "IniXml()", ep);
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

      try {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance(); 
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
         logger.throwing("Li06p01", "getConnection()", sqle);
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
      }
      // Needs the connection opened just above; the Li06p01 check value becomes w_dali_oj.
      w_dali_oj = Fun.GetChk(con, p_poduzece, "Li06p01", 1); // Ne koristi oj u tautoizvod i tfinau(ako je checked!)
   }

   @Override
   public void addPropertyChangeListener(PropertyChangeListener list) {
      Assert.isNotEDT();
      this.listener = list;
   }

   /*
    * Obavi posao.
    *
    * @see hr.obradex.util.ProgressBean#start()
    */
   @Override
   public void start(String[] args) {
      // args[0] selects the import: 2 is fixed-width, 3 is fixed-width followed by deleting
      // post-office rows, 4 is CAMT.053 XML; any other value imports nothing. args[1] is the file
      // path.
      Assert.isNotEDT();
      cancelled = false;
      status = 0.0;
      w_stand = args[0];
      i_stand = Fun.Str2Int(w_stand);
      w_file = args[1];
      try {
         switch (i_stand) {
         case 2:
            PrihvatiNovi(w_file);
            break;
         case 3:
            PrihvatiNovi(w_file);
            brisi_postanske_urede();
            break;
         case 4:
            PrihvatiSEPA(w_file);
            break;
         default:
            break;
         }
         // The connection is closed here, after the chosen import returns, so this object cannot
         // run a second import.
         try {
            con.close();
         } catch (SQLException E) {
         }
      } catch (BMException e) {
         // A failure is sent twice, first as a 'list' line and then as a 'greska' event with the
         // same message.
         if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "list", "", e.getMessage()));
         }
         if (listener != null) {
            listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
         }
      }
   }

   @Override
   public void cancel() {
      Assert.isNotEDT();
      cancelled = true;
   }

   @Override
   public double getStatus() {
      Assert.isNotEDT();
      return status;
   }

	/**
    * prihvati nove
	 */
	private void PrihvatiNovi(String inf) throws BMException
	{
      // Each line is one 1000-character record whose type is in columns 997 to 999: type 900 and
      // 903 lines are kept as headers for later lines, 907 is skipped, and 909 or 999 stops
      // reading. Every other line is one entry inserted into both tables with the same values.
      int recnum = 0;
		String w_polje = "", area = "";
		String w_slog_0 = "";
		String w_slog_3 = "";
		String partziro = "";
		String pom = "", w_tip = "";
		PreparedStatement stmt;                 // dodavanje izvoda
		PreparedStatement stma;                 // dodavanje autoizvoda

		String slog = "";
		String username = "";
		try {
			md = MessageDigest.getInstance("SHA1");
			username = System.getProperty("user.name").trim();
	      // sysdat and daliprt are filled in SQL, so the placeholders are 1 to 14, then 15 banka,
	      // 16 nazivb, 17 fime, 18 konto, 19 usernm, 20 opis, 21 dev, 22 iznosd; only tfinau has
	      // 23 sifizvor.
	      String strsql = "insert into tfinau (  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd  ,  sifizvor   )  " + 
	                      "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?,?)";
	      String strsql_autoizvod = "insert into tautoizvod (  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd    )  " +
	    		 "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?)";

			// nogoodpart
			String nogood = Fun.GetCheck(con, p_poduzece, w_prghelp, "NOGOODPART");
			// An empty NOGOODPART leaves w_nogoodsifpart unchanged; a non-numeric value throws and
			// aborts the import.
			if (nogood.compareTo("") != 0) {
				w_nogoodsifpart = Integer.parseInt(nogood);
			}

			// From here, all entries of the file are committed together at the end or rolled back
			// together by the catch.
			con.setAutoCommit(false);
			stmt = con.prepareStatement(strsql);
			stma = con.prepareStatement(strsql_autoizvod);

			// da li je prenos iz ove datoteke vec prihvacan??
			if (ctrl_prenos(inf)) {
				// The duplicate check needs md created above; it also sets filesha1, which every
				// row stores as fime.
				throw new BMException("[" + inf + "]" + Fun.Convert("\nPodaci iz ove datoteke su ve} prihva}eni!"));
			}

			File fif = new File(inf);
			// Assumes 1000 characters plus a two-byte line end per line: three such lines are 3006
			// bytes, and (3006 + 1) / 1002 = 3. A file shorter than 1001 bytes gives 0 and is
			// refused below.
			recnum = (int)((fif.length() + 1) / (NOVI_RECLEN + 2));
			BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf)));

            // inform listenera koji slusa eventove
            if (listener != null) {
               listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));
            }

			if (recnum == 0) {
				throw new BMException(Fun.Convert("Nema podataka u datoteci izvoda"));
			}

			int inserted = 0;
			int linenum = 0;

			while (!cancelled && slog != null)
			{
				slog = rdr.readLine();
				if (slog == null) {
					break;
				}
				linenum++;

				//inform ProgressMonitora
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "value", Long.valueOf(linenum - 1), Long.valueOf(linenum)));
				}

				// Any line of another length, such as a blank line before the 909 or 999 record,
				// aborts and rolls back the whole file.
				if (slog.length() != NOVI_RECLEN) {
					throw new BMException(Fun.Convert("Gre{ka u liniji " + linenum + "\ndu`ina <> " + NOVI_RECLEN + "\n" + slog));
				}

				w_tip = slog.substring(997, 1000);

				// The 900 and 903 lines must come before the entries, because each entry reads its
				// statement number, account, date and bank from the saved headers.
				if (w_tip.compareTo("900") == 0) { w_slog_0 = slog; continue; }
				if (w_tip.compareTo("903") == 0) { w_slog_3 = slog; continue; }

				if (w_tip.compareTo("907") == 0 // znacena izvoda
				) {
					continue;
				}

				if (w_tip.compareTo("909") == 0 // kraj prijenosne datoteke
				|| w_tip.compareTo("999") == 0 // kraj prijenosne datoteke
				) break;

				// Amounts are in hundredths with the sign in the column before them:
				// "000000000012345" preceded by "-" becomes -123.45. iznos uses columns 226 to
				// 241, iznosd columns 210 to 225.
				double iznos = MyDouble.parseDouble(slog.substring(227, 242).trim()) / 100;
				if (slog.substring(226, 227).compareTo("-") == 0) {
					iznos = -iznos;
				}

            double iznosd = MyDouble.parseDouble(slog.substring(211, 226).trim()) / 100;
				if (slog.substring(210, 211).compareTo("-") == 0) {
					iznosd = -iznosd;
				}

				// Lines of type starting with 10 take the reference from columns 246 to 267; the
				// others take it from 272 to 293 and add their amount to w_iznosp.
				if (slog.substring(0, 2).compareTo("10") == 0) {
				   pom = slog.substring(246, 268); // v/p partner
				} else {
				   pom = slog.substring(272, 294); // partzir
                       w_iznosp += iznos;
				}

				// upis u dbase
				w_polje = "poduzece:"; stmt.setInt( 1, Integer.parseInt(p_poduzece)); stma.setInt( 1, Integer.parseInt(p_poduzece));
				w_polje = "godina:"; stmt.setInt( 2, Integer.parseInt(p_godina)); stma.setInt( 2, Integer.parseInt(p_godina));
				// Snjof binds parameters 11 and 4 and sets the partner fields that ProvjeriSK
				// reads, so these two calls must stay in this order.
				w_polje = "sifpart/veza:"; Snjof(p_poduzece, pom, stmt, stma);
				w_polje = "oj:"; ProvjeriSK(p_poduzece, p_godina, w_sifpart, w_veza, stmt, stma);
				// Statement number, owner account, date and bank come from the saved 903 header,
				// so all entries of one statement share them.
				w_polje = "broizv:"; int broizv = Fun.Str2Int(w_slog_3.substring(166, 169).trim()); stmt.setInt( 5, broizv); stma.setInt( 5, broizv); // broizv
				stmt.setInt( 6, 0); stma.setInt( 6, 0); // brprenos
				Fun.safeSetString(stmt,  7, slog.substring(480, 515).trim(), 32); Fun.safeSetString(stma,  7, slog.substring(480, 515).trim(), 32); // brsloga
				Fun.safeSetString(stmt,  8, w_slog_3.substring(22, 39).trim(), 18); Fun.safeSetString(stma,  8, w_slog_3.substring(22, 39).trim(), 18); // zirop
				w_polje = "datizv:"; stmt.setDate( 9, new java.sql.Date(Fun.Str2Date(w_slog_3.substring(172,180), "yyyyMMdd").getTime())); stma.setDate( 9, new java.sql.Date(Fun.Str2Date(w_slog_3.substring(172,180), "yyyyMMdd").getTime())); // datizv
				w_polje = "oznakadp:";
				stmt.setInt(10, Fun.Str2Int(slog.substring(0, 2).trim())); stma.setInt(10, Fun.Str2Int(slog.substring(0, 2).trim())); // oznakadp

			// The name is encoded as ISO-8859-2 and passed through ToCZS, which leaves only bytes
			// 32 to 127; new String then decodes them with the platform default charset.
			Fun.safeSetString(stmt, 12, new String( ToCZS(slog.substring(36, 106).trim().getBytes("ISO-8859-2")) ), 35); Fun.safeSetString(stma, 12, new String( ToCZS(slog.substring(36, 106).trim().getBytes("ISO-8859-2")) ), 35); // nazivp
				// Column 2 starts the partner account; when it holds a letter, four characters are
				// skipped, so "20HR12" followed by digits keeps only the digits.
				if (Character.isLetter(slog.charAt(2)) ) {
		        partziro = slog.substring( 6, 36).trim();
	         } else {
	        partziro = slog.substring( 2, 36).trim();
			      }
				Fun.safeSetString(stmt, 13, partziro, 18);	Fun.safeSetString(stma, 13, partziro, 18); // partziro
				w_polje = "iznos:"; stmt.setDouble(14, iznos); stma.setDouble(14, iznos); // iznos
				w_polje = "banka:"; stmt.setLong(15, Long.parseLong(w_slog_3.substring(0, 7).trim())); stma.setLong(15, Long.parseLong(w_slog_3.substring(0, 7).trim())); // banka
				w_polje = "all:"; Fun.safeSetString(stmt, 16, w_slog_0.substring(7,57).trim(), 35); Fun.safeSetString(stma, 16, w_slog_0.substring(7,57).trim(), 35); // all

			Fun.safeSetString(stmt, 17, filesha1, 255); Fun.safeSetString(stma, 17, filesha1, 255); // fime

			Fun.safeSetString(stmt, 19, username, 20); Fun.safeSetString(stma, 19, username, 20); // usernm

			// With the Li03p01 check on, columns 299 to 303 are read as sifizvor_ura and the
			// description starts at 305; a non-numeric value keeps 99999. Otherwise the
			// description starts at 298.
			if(Fun.GetChk(con, p_poduzece, "Li03p01", 1) == 1) {
				try {sifizvor_ura = Integer.parseInt(slog.substring(299, 304));}catch(Exception ex13) {}
				Fun.safeSetString(stmt, 20, slog.substring(305, 438).trim(), 250); Fun.safeSetString(stma, 20, slog.substring(305, 438).trim(), 250); // opis
			} else {
				Fun.safeSetString(stmt, 20, slog.substring(298, 438).trim(), 250); Fun.safeSetString(stma, 20, slog.substring(298, 438).trim(), 250); // opis
			}
			w_polje = "dev:";
				int i_sifval = 0;
				pom = slog.substring(192, 195).trim(); // Za tprep
				// A record currency of EUR, or an empty one on an EUR statement, clears iznosd and
				// keeps code 0. Otherwise the record currency is looked up, or the statement
				// currency from the 903 header when the record's is empty. Code 0 then falls back
				// to w_sifdrz.
				if (pom.toUpperCase().compareTo("EUR") == 0 // EUR
				|| (pom.compareTo("") == 0 // valuta nije u slogu
				&& (pom.compareTo("") != 0
				|| w_slog_3.substring(39, 42).toUpperCase().compareTo("EUR") == 0)) // valuta izvoda je EUR
				) {
				   iznosd = 0;
				} else {
				   i_sifval = CitajDevizu((pom + w_slog_3.substring(39, 42)).toString().substring(0, 3));
				}

				if (i_sifval == 0) {
				   i_sifval = w_sifdrz;
				}
				stmt.setInt(21, i_sifval); stma.setInt(21, i_sifval); // dev
				w_polje = "iznosd:"; stmt.setDouble(22, iznosd); stma.setDouble(22, iznosd); // iznosd

				// Only the tfinau statement has a 23rd parameter.
				stmt.setLong(23, sifizvor_ura);
	   		stmt.executeUpdate();
				stma.executeUpdate();
				inserted++;

				// pom holds the record currency at this point, so the list line shows currency,
				// name and amount.
				area = pom + "  ";
				area += slog.substring(36, 71) + "  ";
				area += RFormat.RFormat(iznos, 0, 18);
				area += "\n";

				// poruka neki string koji se padne u list sadrzi
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}
				// Reset so a source code read from one entry's description does not carry over to
				// the next.
				sifizvor_ura = 99999;
			} // while ((!cancelled) && (slog != null)) {

			// A cancel ends the loop, and this exception rolls back every row already inserted.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			// poruka neki string koji se padne u list sadrzi
			if (listener != null) {
				// The 'inserted' event carries the row count and w_iznosp in one vector as both
				// old and new value.
				Vector dva = new Vector();
				dva.add(new Long(inserted));
				dva.add(new Double(w_iznosp));
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
			}
		//inform ProgressMonitora
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "value", Long
			    .valueOf((long) recnum -1), Long.valueOf((long) recnum)));
		}

		// The file is closed and deleted only after the commit; a failed delete is ignored.
		con.commit();
		con.setAutoCommit(true);
		try { rdr.close(); fif.delete(); } catch(Exception ex) {}
	} catch (Exception e) {
	   // Rollback errors are swallowed so the original failure reaches start, prefixed with
	   // w_polje.
	   try { con.rollback(); con.setAutoCommit(true); } catch (Exception rbe) {}
	   logger.throwing("Li06p01", "Prihvati "+w_polje
                   + "\nslog: ["+slog+"]"
                   + "\nv/p: ["+pom+"]\n"
       , e);
	   throw new BMException(w_polje + " " + e.getMessage());
	}
	}

	/**
	 * Splits a reference into partner and link and binds them as parameters 11 and 4: for
	 * "123-456" with partner 123 in tpartner and not below NOGOODPART, w_sifpart is 123 and w_veza
	 * is 456. Both stay 0 when no rule matches.
	 */
	private void Snjof(String poduzece, String pom, PreparedStatement stmt, PreparedStatement stma)
      throws SQLException
   {
      // parsiraj sifpart/veza
      w_sifpart = 0;
      w_veza = 0;
      // levi and desni both mark the dash that ends the partner part; desni moves right when the
      // partner is taken from the second part.
      int levi = pom.indexOf("-"); // da li ima crtice?
      int desni = levi;

      // Ako imamo URA ispuni i konto:
      // br.partnera-VEZA-...-konto
      if(Fun.GetChk(con, p_poduzece, "Li03p01", 1) == 1) 
      {
         int treci = 0;
         // treci is the second dash; -1 when there is none, and konto_ura then stays 0.
         konto_ura = 0;
         treci = pom.indexOf("-", pom.indexOf("-")+1);
         if (treci > 0) konto_ura = Fun.Str2Long(pom.substring( treci+1).trim());
      }

      if (levi >= 0) { // ima crtice
         w_sifpart = Fun.Str2Long("0" + pom.substring(0, levi).trim());
         // A first part that is below NOGOODPART or missing from tpartner is dropped and the
         // second part is tried: for "5-123-456" with 123 in tpartner, desni becomes 5 and the
         // link is read from "456".
         if (w_sifpart < w_nogoodsifpart || !CheckPart(poduzece, w_sifpart)) { // nogoodpart
            String ds = pom.substring(levi + 1);
            desni = ds.indexOf("-"); // da li ima desne crtice?
            if (desni > 0) {
               w_sifpart =
                     Fun.Str2Long("0" + ds.substring(0, desni).trim());
               if (CheckPart(poduzece, w_sifpart)) {
                  desni += levi + 1; // ima desne crtice
               } else {
                  w_sifpart = 0;
               }
            } else {
               w_sifpart = 0;
            }
         }
         // The link runs from after the partner's dash to the next dash or to the end, so
         // "123-456-7" gives 456; a link above 999999 is logged and set to 0.
         if (w_sifpart != 0) {
            if (pom.substring(desni + 1).indexOf("-") >= 0) { // da li ima jos crtice?
               w_veza = Fun.Str2Long("0" + pom.substring(desni + 1, desni + 1 + pom.substring(desni + 1).indexOf("-")).trim());
            } else {
               w_veza = Fun.Str2Long("0" + pom.substring(desni + 1).trim()); // vezu daj od crtice na dalje
            }
            if (w_veza > 999999) {
               logger.severe("veza > 999999! [" + pom + "/" + w_veza + "]");
               w_veza = 0;
            }
         } else {
                   logger.severe("partner ne postoji! [" + pom + "]");
         }
      } else if (pom.length() > 9) {  // nema crtice, ali je duzine > 9
         String bez2 = pom.substring(2);
         w_sifpart = Fun.Str2Long("0" + bez2.substring(0, 6).trim()); // sifpart
         if (!CheckPart(poduzece, w_sifpart)) {
               logger.severe("partner ne postoji! [" + pom + "/" + w_sifpart + "]");
            w_sifpart = 0;
         }
         w_veza = Fun.Str2Long("0" + bez2.substring(6).trim()); // veza
         if (w_veza > 999999) {
            logger.severe("veza > 999999! [" + pom + "/" + w_veza + "]");
            w_veza = 0;
         }
      } else {
         logger.severe("unknown format! [" + pom + "]");
      }
      // A short reference without a dash leaves both values at 0, so the rows are written with
      // partner and link 0.
      d_sifpart = w_sifpart;
      stmt.setLong(11, w_sifpart); stma.setLong(11, w_sifpart);
      stmt.setLong( 4, w_veza); stma.setLong( 4, w_veza);
   }

   // provjerava postojanost partnera
   private boolean CheckPart(String poduzece, long sifpart)
   {
      // Returns true when tpartner has the code for this company, and sets w_sifdrz as a side
      // effect; a query error is printed and treated as not found. The reset makes w_sifdrz 0
      // after a miss.
      w_sifdrz = 0;
      String sql = "";
      try {
         sql = "select sifpart, sifdrz from tpartner where      sifpart  = " + sifpart
                               + " and poduzece = " + poduzece;
         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery(sql);
         if (rs.next()) {
            w_sifdrz = Fun.myGetInt(rs,"sifdrz");
            if (w_sifdrz == 191) {
               w_sifdrz = 0; // nije strani
            }
            stmt_read.close();
            return true;
         }
         stmt_read.close();
       } catch (Exception sqle) {
         logger.throwing("Li06p01", "CheckPart", sqle);
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       return false;
   }

	/**
	 * Returns sifval for a currency short code in this company's tvalute, or 0 when it is missing
	 * or the query fails; callers treat 0 as "use w_sifdrz".
	 */
	public int CitajDevizu(String kratval)
	{
		String sql = "";
		int sifval = 0;
		try {
			sql = "select sifval from tvalute where       poduzece = " + p_poduzece
			+ " and  kratval  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, kratval);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
			sifval = Fun.myGetInt(rs,"sifval");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return sifval;
	}

	/**
	 * brisi_postanske_urede
	 */
    private void brisi_postanske_urede()
    {
    	// Runs after the import has committed and turned autocommit back on, so the delete commits
    	// on its own. It removes every tfinau row of the company whose name starts with that text,
    	// not only the new rows, and does not touch tautoizvod.
    	String sql = "";
    	try {
    		sql = "delete from tfinau " +
	    		" where poduzece = " + p_poduzece +
    			"   and nazivp like 'POSTANSKI URED PU%'";

    		Statement stmt_read = con.createStatement();
    		stmt_read.executeUpdate(sql);
   			stmt_read.close();
   		} catch (Exception sqle) {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());
   		}
    }


   private boolean ctrl_prenos(String fin)
   {
      // Hashes the file line by line without line ends, so the same lines with LF or CRLF ends
      // give the same digest. Returns true only when a tfinau row of this company already has that
      // fime; a read or query error returns false and the import goes on.
      try {
         BufferedReader in = new BufferedReader(new FileReader(fin));
         String buf = "";
         md.reset();
         buf = in.readLine();
         while(buf != null) {
            md.update(buf.getBytes());
            buf = in.readLine();
         }
         in.close();

         StringBuffer strBuffer = new StringBuffer();
         byte[] hash = md.digest();

         for (int i = 0 ; i < hash.length ; i++) {
            // Each byte becomes two uppercase hex digits taken from the end of the padded text: 10
            // gives "A", then "00A", then "0A"; -1 gives "FFFFFFFF", ending in "FF".
            strBuffer.append(RFormat.StrRight(("00" + Integer.toHexString((int) hash[i]).toUpperCase()),2));
         }
         filesha1 = "SHA1:" + strBuffer.toString().trim();
			String sql =
						"select veza from tfinau " +
				  			"where  trim(' ' from fime) = '"+ filesha1 + "'" +
				  			" and poduzece = " + p_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				stmt_read.close();
				Fun.MyDebug(filesha1);
				return true;
			}
			stmt_read.close();
		} catch (Exception sqle) {
		   logger.throwing("Li06p01", "ctrl_prenos", sqle);
	      	   sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		   	return false;
		}
		return false;
	}

	/**
	 * Looks up the open tkupci item (oznaka 1, os 0) for this partner and link, leaving oj and
	 * konto at 0 when there is none, then binds oj as parameter 3 and konto as 18. With Li03p01 on
	 * and konto_ura positive, the row gets oj 0 and konto_ura; otherwise w_dali_oj 1 gives oj 0
	 * with the tkupci konto, and else both come from tkupci. Any error is rethrown, so the import
	 * rolls back.
	 */
	private void ProvjeriSK(String poduzece, String godina, long sifpart, long veza,
		PreparedStatement stmt, PreparedStatement stma)
	throws Exception
	{
		int  oj = 0;
		long konto = 0;

		try {
                        String sqlrs = "select    oj,       konto  " +
						   " from tkupci " +
                        " where        poduzece = " + poduzece +
                        "   and godina   = " + godina +
                        "   and sifpart  = " + sifpart +
                        "   and veza     = " + veza +
                        "   and oznaka   = 1  " +
                        "   and os       = 0  ";
         Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sqlrs);
			if (rs.next())
			{
				oj = Fun.myGetInt(rs,"oj");
				konto = Fun.myGetLong(rs,"konto");
            } // provjera
			rs.close();
		stmt_read.close();
		if (konto_ura > 0 && Fun.GetChk(con, p_poduzece, "Li03p01", 1) == 1) {
			stmt.setInt(3, 0); stma.setInt(3, 0);
			stmt.setLong(18, konto_ura); stma.setLong(18, konto_ura);
		} else if (w_dali_oj == 1) {
			stmt.setInt(3,    0); stma.setInt(3,    0); // oj
			stmt.setLong(18, konto); stma.setLong(18, konto);   // konto
		} else {
    		stmt.setInt(3,    oj); stma.setInt(3,    oj); // oj
			stmt.setLong(18, konto); stma.setLong(18, konto);   // konto
		}
        } catch (Exception e) {
           e.printStackTrace();
           throw new Exception(e);
        }
	}

    // ISO-8859-2 hrvatska slova u ASCII, ostalo izvan 32..127 postaje '?'
    private byte[] ToCZS(byte[] red) {
    	// Each input byte maps to one output byte. Java bytes are signed, so values from 128 up
    	// arrive negative and are caught by the test below 32 rather than the one above 127.
    	byte[] res = new byte[red.length];
        for (int i=0; i<red.length; i++) {
        	switch (red[i]) {
        		case (byte) -58: // Ć
        			res[i] = (byte)'C';
        			break;
        		case (byte) -24: // č
        			res[i] = (byte)'c';
        			break;
        		case (byte) -56: // Č
        			res[i] = (byte)'C';
        			break;
        		case (byte) -26: // ć
        			res[i] = (byte)'c';
        			break;
        		case (byte) -16: // đ
        			res[i] = (byte)'d';
        			break;
        		case (byte)-48: // Đ
        			res[i] = (byte)'D';
        			break;
        		case (byte)-71: // š
        			res[i] = (byte)'s';
        			break;
        		case (byte)-87: // Š
        			res[i] = (byte)'S';
        			break;
        		case (byte)-66: // ž
        			res[i] = (byte)'z';
        			break;
        		case (byte)-82: // Ž
        			res[i] = (byte)'Z';
        			break;
        		default: 
        			if(red[i] > 127 || red[i] < 32) {
        				res[i] = (byte)'?';
        			} else {
        				res[i] = red[i];
        			}
        	}
        }
        return res;
      }

	/**
	 * SEPA - prihvati nove 
	 * 
	 * CAMT.053 -> tfinau i tautoizvod, broizv == LglSeqNb
	 */
	private void PrihvatiSEPA(String inf) throws BMException
	{
		// Reads one CAMT.053 document; each entry of each statement becomes one row in each table,
		// and broizv is the statement's legal sequence number.
		int recnum = 0;
		String w_tip = "", partner = "";
		String w_polje = "", area = "", slog = "", pom = "", ibanb = "";
		double iznos = 0, iznosd = 0;
		PreparedStatement stmt;                 // dodavanje izvoda
		PreparedStatement stma;                 // dodavanje autoizvoda

		String username = "";
		try 
		{

			md = MessageDigest.getInstance("SHA1");
			username = System.getProperty("user.name").trim();
		      String strsql = "insert into tfinau (  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd  ,  sifizvor   )  " + 
		                      "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?,?)";
		      String strsql_autoizvod = "insert into tautoizvod (  poduzece,  godina  ,  oj      ,  veza    ,  broizv  ,  brprenos,  brsloga ,  zirop   ,  datizv  ,  oznakadp,  sifpart ,  nazivp  ,  partziro,  iznos   ,  sysdat  ,  banka   ,  nazivb  ,  fime    ,  daliprt ,  konto   ,  usernm  ,  opis    ,  dev     ,  iznosd     )  " +
		    		 "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_DATE,?,?,?,0,?,?,?,?,?)";

			// nogoodpart
			String nogood = Fun.GetCheck(con, p_poduzece, w_prghelp, "NOGOODPART");
			if (nogood.compareTo("") != 0) {
				w_nogoodsifpart = Integer.parseInt(nogood);
			}

			con.setAutoCommit(false);
			stmt = con.prepareStatement(strsql);
			stma = con.prepareStatement(strsql_autoizvod);

			// da li je prenos iz ove datoteke vec prihvacan??
			if (ctrl_prenos(inf)) {
				throw new BMException("[" + inf + "]" + Fun.Convert("\nPodaci iz ove datoteke su ve} prihva}eni!"));
			}

		// The JAXB context covers the generated camt053 classes and the schema is loaded from the
		// classpath; the event handler returns true, so validation problems are printed and
		// unmarshalling goes on.
		JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.camt053");
			File fif = new File(inf);
		BufferedReader rdr = new BufferedReader(new InputStreamReader(new FileInputStream(inf), "UTF8"));

		  SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		  InputStream urlxsd = this.getClass().getResourceAsStream("/hr/obradex/xml/camt053/camt.053.001.08.xsd");

		  Schema schema = schemaFactory.newSchema(new StreamSource(urlxsd));
		  Unmarshaller u = jc.createUnmarshaller();
		u.setSchema(schema);
		u.setEventHandler(new MyValidationEventHandler());
		w_polje = "Učitavanje... ";
			// bez DTD-a i vanjskih entiteta
			XMLInputFactory xif = XMLInputFactory.newInstance();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// The document is read through this stream reader, so the factory settings above apply
			// to it.
			XMLStreamReader xsr = xif.createXMLStreamReader(rdr);
			Document c53 = (Document) u.unmarshal( xsr );
		BankToCustomerStatementV08 btc = c53.getBkToCstmrStmt();
		List       stmts = btc.getStmts();
		AccountStatement9 acstmt;
		List       acntrys;
                int inserted = 0;
		// inform listenera koji slusa eventove
			recnum = 0;
			int linenum = 0;
		// recnum is the number of entries over all statements; zero entries give no 'records'
		// event and no error, and the commit then writes no rows.
		for (int i = 0; i < stmts.size(); i++)
		{
			acstmt = (AccountStatement9) stmts.get(i);
			recnum += acstmt.getNtries().size();
		}
		if (listener != null && recnum > 0) {
			listener.propertyChange(new PropertyChangeEvent(this, "records", Long.valueOf(0), Long.valueOf(recnum)));
		}

		for (int i = 0; i < stmts.size(); i++)
		{
			acstmt = (AccountStatement9) stmts.get(i);
			acntrys= acstmt.getNtries();
			for (int j = 0; j < acntrys.size(); j++)
			{
				linenum++;
				if (listener != null) {
				   listener.propertyChange(new PropertyChangeEvent(this, "value", Long.valueOf(linenum - 1), Long.valueOf(linenum)));
                                }
				// upis u dbase
				w_polje = "poduzece:"; stmt.setInt( 1, Integer.parseInt(p_poduzece)); stma.setInt( 1, Integer.parseInt(p_poduzece));
				w_polje = "godina:"; stmt.setInt( 2, Integer.parseInt(p_godina)); stma.setInt( 2, Integer.parseInt(p_godina));
				// DBIT gives 10 and any other indicator 20; the same value is stored as oznakadp.
				w_polje = "Tip:"; w_tip = ((ReportEntry10) acntrys.get(j)).getCdtDbtInd().value();
				int i_tip;
				if (w_tip.compareTo("DBIT") == 0)
				   i_tip = 10;
				else
				   i_tip = 20;

				w_polje = "Poziv na broj:";
				// Only the first entry detail and its first transaction are read; a missing
				// element throws inside the try and the reference becomes empty.
				try { 
					if (i_tip == 10) // Dbit
						pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRefs().getEndToEndId();
					else // Kredit
						pom = ((StructuredRemittanceInformation16) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getStrds().get(0)).getCdtrRefInf().getRef();

				} catch (Exception exc) 
				{
					pom = "";
				}

				if (pom == null)
					pom = "";
				// 1) sifpart/veza:
				w_polje = "sifpart/veza:";
				// An "HR" reference loses its first four characters, so "HR01123-456" becomes
				// "123-456" before Snjof parses it.
				if (pom.startsWith("HR"))
					pom = pom.substring(4);
				Snjof(p_poduzece, pom, stmt, stma);
				// When no partner came from the reference, the counterparty IBAN, without its
				// country prefix, is matched by substring against partner IBANs. A missing IBAN
				// becomes "HR99", which reduces to an empty string, and then no partner is
				// looked up. w_veza keeps the value from Snjof.
				if (d_sifpart == 0)
				{
					  try
					  {
						   if(i_tip == 10)   // Cdtr
					           pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getCdtrAcct().getId().getIBAN();
						   else              // Dbtr
							   pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getDbtrAcct().getId().getIBAN(); 

					   		} catch (Exception exc) 
					   		{
					   			pom = "";
					   		}

					   if (pom == null || pom.length() == 0)
					   	pom = "HR99";
					
					   try {
					     // makni HR i kontrolni broj
						 if (pom.startsWith("HR"))
							 pom = pom.substring( 4);
					   } catch (Exception ex) {};

                int result = pom.trim().length() == 0 ? 0 : citaj_partnera( pom.trim() );
                w_sifpart = result;
					stmt.setLong(11, w_sifpart); stma.setLong(11, w_sifpart);
				} // - 1)

				// 2) oj:
				w_polje = "oj:"; ProvjeriSK(p_poduzece, p_godina, w_sifpart, w_veza, stmt, stma);
				// - 2)

				// 3) broizv:
				w_polje = "Broj izvoda:";
				int broizv = 0;
				// A missing LglSeqNb gives broizv 0.
				try { broizv = acstmt.getLglSeqNb().intValue(); } catch (Exception exc) {};
				stmt.setInt( 5, broizv); stma.setInt( 5, broizv); // broizv
				// - 3)

				stmt.setInt( 6, 0); stma.setInt( 6, 0); // brprenos

				// 4) brsloga:
				w_polje = "brsloga:";
				try {  pom = ((ReportEntry10) acntrys.get(j)).getAcctSvcrRef(); } catch (Exception exc) { pom = ""; }
				if (pom == null) pom = "";
				Fun.safeSetString(stmt,  7, pom, 32); Fun.safeSetString(stma,  7, pom, 32);
				// - 4)

				// 5) zirop
				w_polje = "Iban vlasnika:";
				// When ibanb is still empty after this read, the import stops and every row
				// already inserted is rolled back.
				try {ibanb = acstmt.getAcct().getId().getIBAN();} catch (Exception exc) { }
				if (ibanb == null || ibanb.length() == 0)
					throw new Exception("IBAN vlasnika ne postoji");
				if (ibanb.startsWith("HR"))
					ibanb = ibanb.substring(4);
				Fun.safeSetString(stmt,  8, ibanb, 18); Fun.safeSetString(stma,  8, ibanb, 18); // zirop
				// - 5)

				// 6) datizv:
				w_polje = "Datum izvoda:";
				// The start of the statement period is used as datizv for all its entries.
				stmt.setDate( 9, new java.sql.Date(acstmt.getFrToDt().getFrDtTm().getTimeInMillis()));
				stma.setDate( 9, new java.sql.Date(acstmt.getFrToDt().getFrDtTm().getTimeInMillis())); // datizv
				// - 6)

				// 7) oznakadp:
				w_polje = "oznakadp:";
				stmt.setInt(10, i_tip); stma.setInt(10, i_tip); // oznakadp
				// - 7)

				// 8) NazivPartnera:
				try { if (i_tip == 10) // Cdtr
								  pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getCdtr().getPty().getNm();
									  else // Dbtr
								  pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getDbtr().getPty().getNm();

				} catch (Exception exc) { pom = ""; }
				if (pom == null) pom = "";
				partner = pom;
				Fun.safeSetString(stmt, 12, pom, 35); Fun.safeSetString(stma, 12, pom, 35); // nazivp
				// - 8) NazivPartnera:

				// 9) Iban: partziro
				w_polje = "Iban:";
				try { if (i_tip == 10) // Cdtr
								  pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getCdtrAcct().getId().getIBAN();
									  else // Dbtr
								  pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRltdPties().getDbtrAcct().getId().getIBAN();

				} catch (Exception exc) { pom = ""; }
				// A missing counterparty IBAN becomes "HR99", which the strip below reduces to an
				// empty partziro.
				if (pom == null || pom.length() == 0)
					pom = "HR99";
				try {
				  // makni HR i kontrolni broj
					if (pom.startsWith("HR"))
						pom = pom.substring( 4);
				} catch (Exception ex) {};
				Fun.safeSetString(stmt, 13, pom, 18); Fun.safeSetString(stma, 13, pom, 18); // partziro
				// - 9) Iban: partziro

				// 10) Banka:
				w_polje = "Banka:";
				// After the strip, a domestic IBAN starts with seven bank digits, so "HR12" +
				// "1234567" + "8901234567" gives bank 1234567; when character 2 is a letter,
				// characters 4 to 10 are used. A bank part that is not numeric throws and aborts
				// the import.
				if (Character.isLetter(ibanb.charAt(2)) ) // Strana banka
				   pom = ibanb.substring( 4, 11).trim();
			   else  // Domaca banka
			        pom = ibanb.substring( 0, 7).trim();  // / HRvvvvvvvccccccccccc (cccccccc broj konta)
				stmt.setLong( 15, Long.parseLong(pom)); stma.setLong( 15, Long.parseLong(pom)); // banka
				// - 10) Banka:

				// 11) All:
				w_polje = "All:";
				// This import has no bank name, so nazivb is always empty.
				Fun.safeSetString(stmt, 16, "", 35); Fun.safeSetString(stma, 16, "", 35); // all
				// - 11) All:

				Fun.safeSetString(stmt, 17, filesha1, 255); Fun.safeSetString(stma, 17, filesha1, 255); // fime
				Fun.safeSetString(stmt, 19, username, 20); Fun.safeSetString(stma, 19, username, 20); // usernm

				w_polje = "Opis:";
				// With Li03p01 on, the additional remittance lines are joined without spaces, and
				// a leading '!' carries a five-digit source code: "!12345 Racun" sets sifizvor_ura
				// to 12345 and leaves "Racun". A missing element keeps the text built so far.
				if(Fun.GetChk(con, p_poduzece, "Li03p01", 1) == 1) {

					pom = "";
					String sifizv = "";
				   try
					{
		        	   List oplist = ((StructuredRemittanceInformation16) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getStrds().get(0)).getAddtlRmtInves();
		        	   for (int iop = 0; iop < oplist.size(); iop++)
		        	   {
		        		   pom += oplist.get(iop).toString().trim();
		        	   }
				     if (pom.charAt(0) == '!')
				     {
				    	 sifizv = pom.substring(1, 6);
				    	 sifizvor_ura = Long.parseLong(sifizv);
				         pom = pom.substring(7);
				     }
				    } catch (Exception exc) {}
				} else {
					// Otherwise the description is the reference (EndToEndId for type 10, creditor
					// reference for 20), then the remittance lines separated by spaces, trimmed at
					// the end.
					pom = "";
					try
					{
						if (i_tip == 10) // Cdtr
							pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRefs().getEndToEndId();
			    		else // Dbtr
							pom = ((StructuredRemittanceInformation16) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getStrds().get(0)).getCdtrRefInf().getRef();
				    } catch (Exception exc) {}
					if (pom == null) pom = "";
					pom = pom + " ";
					try
					{
						List oplist = ((StructuredRemittanceInformation16) ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getRmtInf().getStrds().get(0)).getAddtlRmtInves();
						   for (int iop = 0; iop < oplist.size(); iop++)
						   {
								if (iop > 0)
									pom = pom + " "; // razmak izmedju Additional Remittance Informationa
								pom += oplist.get(iop).toString().trim();
					   }
				    } catch (Exception exc) {}
				}
				pom = pom.trim();
				Fun.safeSetString(stmt, 20, pom, 250); Fun.safeSetString(stma, 20, pom, 250); // opis
				
				// As in PrihvatiNovi, sifizvor_ura is reset after each entry, so a code
				// parsed here does not carry over to later entries that have none.
				stmt.setLong(23, sifizvor_ura);
				sifizvor_ura = 99999;

				// 12) Iznos:
				w_polje = "Iznos:";
				// The entry amount is stored as given; direction is kept only in oznakadp, and
				// only credit amounts are added to w_iznosp.
				iznos = ((ReportEntry10) acntrys.get(j)).getAmt().getValue().doubleValue();

				int i_sifval;
				try
						{
					// Transaction amount and currency come from AmtDtls; EUR, or any missing part,
					// gives iznosd 0 and code 0, which then falls back to w_sifdrz as set by
					// CheckPart during Snjof.
					iznosd = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getAmtDtls().getTxAmt().getAmt().getValue().doubleValue();
                        pom = ((EntryTransaction10) ((EntryDetails9) ((ReportEntry10) acntrys.get(j)).getNtryDtls().get(0)).getTxDtls().get(0)).getAmtDtls().getTxAmt().getAmt().getCcy();
				   i_sifval = CitajDevizu(pom);
					if (pom.compareTo("EUR") == 0)
					{
						i_sifval = 0;
						iznosd = 0;
					}
						} catch (Exception exc) {iznosd = 0; i_sifval = 0;}
				// - 12) Iznos:

				if (i_tip == 20) w_iznosp += iznos;
				stmt.setDouble(14, iznos); stma.setDouble(14, iznos);

				if (i_sifval == 0)
				   i_sifval = w_sifdrz;
				stmt.setInt(21, i_sifval); stma.setInt(21, i_sifval); // dev

				// 13) Iznosd:
				w_polje = "Iznosd:";
				stmt.setDouble(22, iznosd); stma.setDouble(22, iznosd); // iznosd
				// - 13) Iznosd:

				stmt.executeUpdate();
				stma.executeUpdate();
				inserted++;

				// The list line shows the partner name and the amount.
				area = "";
				area += RFormat.RFormat( partner, 1, 20) + "  ";

				area += RFormat.RFormat(iznos, 0, 18);
				area += "\n";

				// poruka neki string koji se padne u list sadrzi
				if (listener != null)
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			} // for (int j = 0; j < acntrys.size(); j++)
		} // for (int i = 0; i < stmts.size(); i++)


			// In this import, cancel is only checked here, after all entries were inserted, so it
			// rolls back the whole file.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

			// poruka neki string koji se padne u list sadrzi
			if (listener != null) {
                Vector dva = new Vector();
                dva.add(new Long(inserted));
                dva.add(new Double(w_iznosp));
                listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
			}
		//inform ProgressMonitora
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "value", Long
			    .valueOf((long) recnum -1), Long.valueOf((long) recnum)));
		}

		con.commit();
		con.setAutoCommit(true);
		try { rdr.close(); fif.delete(); } catch(Exception ex) {}
		} catch (Exception e)
		{
			try { con.rollback(); con.setAutoCommit(true); } catch (Exception rbe) {}
			logger.throwing("Li06p01", "PrihvatiSEPA "+w_polje
				+ "\nslog: ["+slog+"]"
				+ "\nv/p: ["+pom+"]\n"
			, e);
			System.out.println(e.getMessage());
			e.printStackTrace();
			// For a JAXB unmarshal failure, the message of the linked exception is reported
			// instead of the wrapper's.
			if (e instanceof UnmarshalException && ((UnmarshalException) e).getLinkedException() != null) {
				throw new BMException(w_polje + " " + ((UnmarshalException) e).getLinkedException().getMessage());
			}
			throw new BMException(w_polje + " " + e.getMessage());
		}
	} 

	/**
	 * Prints each validation event with its location to standard output and returns true, which
	 * tells JAXB to keep unmarshalling.
	 */
	public class MyValidationEventHandler implements ValidationEventHandler {

        @Override
        public boolean handleEvent(ValidationEvent event) {
            System.out.println("\nEVENT");
            System.out.println("SEVERITY:  " + event.getSeverity());
            System.out.println("MESSAGE:  " + event.getMessage());
            System.out.println("LINKED EXCEPTION:  "
                + event.getLinkedException());
            System.out.println("LOCATOR");
            System.out.println("    LINE NUMBER:  "
                + event.getLocator().getLineNumber());
            System.out.println("    COLUMN NUMBER:  "
                + event.getLocator().getColumnNumber());
            System.out.println("    OFFSET:  " + event.getLocator().getOffset());
            System.out.println("    OBJECT:  " + event.getLocator().getObject());
            System.out.println("    NODE:  " + event.getLocator().getNode());
            System.out.println("    URL:  " + event.getLocator().getURL());
            return true;
        }
    }

   /**
    * Finds a partner whose trimmed IBAN contains the given text anywhere, through LIKE '%text%';
    * with several matches the first row the database returns wins. Returns 0 when none matches or
    * the query fails, and does not touch w_sifdrz.
    */
   private int citaj_partnera(String ziro)
    {
      String sql = "";
      int result = 0;
      try {
    	 if (ziro.trim() == "HR0000000000000000000")
    	 {
    		 Fun.MyDebug("aaaaaaaaaaa");
    	 }
         sql = " select   sifpart     "
         + "from tpartner  where trim(iban) like ? "
         + "  and   poduzece = " + p_poduzece;

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, "%" + ziro + "%");
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next()) {
          result = Fun.myGetInt(rs,"sifpart");
         }
         rs.close();
         stmt_read.close();
       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
       return result;
    }
}
