/*
 * Performs a price transfer to a scale and reports progress to a single PropertyChangeListener.
 * start resets the cancel flag and runs prenossakase synchronously. That method opens its own
 * database connection, looks up the scale's output path and six-character header in tvage, copies
 * any existing file to one with an _old suffix, deletes the original and calls prepis. prepis
 * writes one fixed-layout text line per tvage_plu row, using joined article and price data, and
 * emits records, value and inserted events. Failures are reported as greska events, and cancel
 * only sets a flag that the write loop checks between rows.
 */
package hr.obradex.mpvp.mp44p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JLabel;

public class Mp44p01_4b implements ProgressBean {

	/**
	 * The only listener; addPropertyChangeListener overwrites it.
	 */
	private PropertyChangeListener listener;
	/**
	 * Written by cancel and read by the loop in prepis; start resets it.
	 */
	private boolean cancelled;
	private double status;

	String w_prghelp = "Mp44p01_4b";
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
	Connection dbfcon;
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_vaga = "";
	String infilename = null;

	JLabel poruka;
	/**
	 * Scale name prefix set in prenossakase and written into every line by prepis; it keeps its
	 * previous value if the lookup finds no row.
	 */
	String w_heder = "";

	PreparedStatement stmti = null;
	PreparedStatement stmt = null;

	final static Logger logger = Logger.getLogger("hr.obradex.mpvp.Mp43p02_4c");

	// Constructor
	public Mp44p01_4b(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_vaga = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Mp43p02_4c", "IniXml()", ep);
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

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Stores into the field con, while prenossakase opens a separate connection in a local
			// of the same name; errors here are only printed.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// addPropertyChangeListener, start, cancel and getStatus all assert they run off the event
		// thread, because calls arrive through the Spin proxy.
		Assert.isNotEDT();
		this.listener = listener;
	}

	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		// start returns only after prenossakase has finished, and its boolean result is dropped.
		prenossakase(params);

	}

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	/**
	 * The locals p_poduzece, p_trgovina, pdfDirectory, dbDriver, dbUrl, dbUser, dbPassword and con
	 * shadow the fields of the same names, while the other p_ fields are overwritten from args.
	 */
	private boolean prenossakase(String[] args) {
		String pdfDirectory = "";
		String dbDriver = "";
		String dbUrl = "";
		String dbUser = "";
		String dbPassword = "";
		Statement stmt_read = null;
		String w_path = "";
		String p_poduzece = "0";
		String p_trgovina = "0";

		int current = 0;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_vaga = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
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
		Connection con;

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// This return sends no listener event, so the frame sees start return with failed
			// still false.
			return false;
		}
		long recnum = 0;
		// duzina_taska returns a fixed 500, which becomes the progress maximum in prepis and the
		// count in the final inserted event.
		recnum = duzina_taska();

		if (recnum == 0) {
			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}
			return true;
		}

		/**
		 *  Dohvati PATH vage
		 */
		try {

			String sql = "select t1.poduzece" // 1
					+ "   ,        t1.siftrg     " // 2
					+ ",        t1.sifvaga    " // 3
					+ ",        t1.naziv_vage " // 4
					+ ",        t1.path          " // 5
					+ "from tvage t1  " //
					+ "where t1.poduzece = ? " //
					+ "  and  t1.siftrg   = ? " //
					+ "  and  t1.sifvaga  = ?";
			Fun.MyDebug(sql);
			PreparedStatement ps_read = con.prepareStatement(sql);
			ps_read.setString(1, args[0].trim());
			ps_read.setString(2, p_trgovina);
			ps_read.setString(3, p_vaga);
			stmt_read = ps_read;

			java.sql.ResultSet rs = ps_read.executeQuery();
			if (rs.next()) {
				// path is the file that prepis writes to.
				w_path = Fun.myGetString(rs, "path").trim();
				// The scale name is padded with spaces, so substring(0, 6) always finds six
				// characters.
				w_heder = (Fun.myGetString(rs, "naziv_vage").trim() + "      ").substring(0, 6);

				// copy throws IOException when the file is missing; that exception lands in the
				// catch below and reports greska, yet prepis still runs afterwards. delete runs
				// only after a successful copy.
				copy(w_path, w_path.concat("_old"));
				delete(w_path);
			} else {
				// Without a row, w_path stays empty and prepis is still called with it.
				listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String("nema podataka o vagi")));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String("nema podataka o vagi")));
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {

			// prepis returns the number of lines written, or throws BMException on any failure,
			// including a cancel.
			current = prepis(args, w_path, con, //
					current, // numerator
					recnum
			);

			// Reached only if prepis returned normally; the throw below is caught by this method's
			// own catch and sent as greska with its message.
			if (cancelled) {
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(0)));
				throw new BMException("Operacija poništena");
			}

			if (listener != null) {
				// This second inserted event carries recnum, the fixed 500, instead of the count
				// prepis returned; as the last inserted event, it sets the frame's final message.
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(recnum)));
			}
			con.close();

		} catch (Exception sqle) {
			// Failures inside prepis arrive here carrying its generic BMException message.
			sqle.printStackTrace();

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0), new String(sqle.getMessage())));
			}
		}

		return true;
	}

	/**
	 * Zapisuje PLU slogove vage s cijenama u datoteku w_path.
	 * 
	 * @param args
	 * @param w_path
	 * @param con
	 * @param current
	 * @param recnum
	 * @return broj zapisanih slogova
	 * @throws BMException
	 */
	private int prepis(String[] args, String w_path, Connection con, //
			int current, long recnum) throws BMException {

		// args[7] is the scale id; it is bound in the query and parsed as an int for each row, so
		// a non-numeric value ends the transfer with the generic error.
		String p_poduzece = args[0];
		String p_trgovina = args[3];
		// Lines end with the platform's line separator, so the output differs between systems.
		String CRLF = System.getProperty("line.separator");

		boolean boutfile = false;
		String w_outFile = w_path;
		ResultSet rs1 = null;
		java.sql.Statement stmt_read = null;
		String pdfDirectory = "";

		if (listener != null) {
			// The records event sets the frame's progress maximum and its working flag before any
			// line is written.
			listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		}
		try {
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outFile));

			// Left joins keep PLU rows whose article or price is missing, and a missing cijena1
			// reads as 0 through getDouble. Rows are limited to the given company, store and scale
			// with sifart above 0, in PLU order.
			String sql = "select    t1.plu     , " // 1
					+ "  t1.opis    , " // 2
					+ "  t1.sifart  , " // 3
					+ "  t2.nazart  , " // 4
					+ "  t3.cijena1 , " // 5
					+ "  0 as barcode " // 6
					+ "  from tvage_plu t1   " //
					+ "    left join tartikli t2 on t1.poduzece   = t2.poduzece  and " //
					+ "                                 t1.sifart     = t2.sifart        " //
					+ "        left join tcijene t3  on t1.poduzece   = t3.poduzece  and " //
					+ "                                 t1.siftrg     = t3.siftrg    and " //
					+ "                                 t1.sifart     = t3.sifart       " //
					+ "  where t1.poduzece    = ? " //
					+ " and   t1.siftrg      = ? " //
					+ " and   t1.sifvaga     = ? " //
					+ " and   t1.sifart      > 0 " //
					+ " order by  t1.plu";

			Fun.MyDebug("====" + sql);
			PreparedStatement ps_read = con.prepareStatement(sql);
			ps_read.setString(1, p_poduzece.trim());
			ps_read.setString(2, p_trgovina.trim());
			ps_read.setString(3, args[7]);
			stmt_read = ps_read;
			rs1 = ps_read.executeQuery();
			// cancelled is checked before each row, so a cancel stops the loop after the current
			// line.
			while ((!cancelled) && (rs1.next())) {
				String plu = Fun.myGetString(rs1, "plu");
				String naz = Fun.myGetString(rs1, "nazart").trim();
				String sif_art = Fun.myGetString(rs1, "sifart").trim();
				double cijena = Fun.myGetDouble(rs1, "cijena1");
				DecimalFormat format;
				String rec = "";
				format = new DecimalFormat("00");
				int vaga = Integer.parseInt(args[7]);
				// A line is a fixed prefix, the six-character header, the article code as 6 and
				// then 13 digits, a 100-character description, an 8-digit price and a fixed tail.
				rec = "0002070000" + w_heder;
				DecimalFormat f_1 = new DecimalFormat("000000");
				DecimalFormat f_2 = new DecimalFormat("0000000000000");
				// Example: sifart 123 gives 000123 followed by 0000000000123.
				rec = rec + f_1.format(Fun.myGetInt(rs1, "sifart")) + f_2.format(Fun.myGetInt(rs1, "sifart"));
				// A NULL opis makes getString return null and trim throw, which ends the transfer
				// with the generic error.
				String pom1 = rs1.getString("opis").trim();
				// The description is encoded as ISO-8859-2 bytes and passed through Fun.ToCZS,
				// then made back into a String with the platform default charset.
				byte[] pom2 = pom1.getBytes("ISO-8859-2");
				String pom = new String(Fun.ToCZS(pom2));
				// naziv dopunjen razmacima na 100 znakova
				rec = rec + (new String(pom + "                                                  " + "                                                  ")).substring(0, 100);
				DecimalFormat fimporto = new DecimalFormat("000000.0000");
				String p_cijena = fimporto.format(rs1.getDouble("cijena1"));
				// Example: 12.5 formats as 000012.5000; skipping the separator at index 6 and
				// keeping two decimals gives 00001250. The cut holds for non-negative prices below
				// 1,000,000.
				p_cijena = p_cijena.substring(0, 6) + p_cijena.substring(7, 9);
				rec = rec + p_cijena + "0000000000000000000000000000000000000000000000000000000001000000000000000";
				rec = rec + CRLF;
				// getBytes uses the platform default charset.
				outstream.write(rec.getBytes());

				current++;
				if (listener != null) {
					// One value event per written line moves the frame's progress bar.
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
				}

			}
			rs1.close();
			stmt_read.close();
			outstream.close();

			if (cancelled) {
				// This throw is inside the try, so the catch below replaces it with the generic
				// transfer error, which is the message the frame shows after a cancel.
				throw new BMException("Operacija poništena");
			}

			if (listener != null) {
				// The frame turns this count into its message through Padez, but prenossakase
				// sends another inserted event after this one.
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(current)));
			}
			return current;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException("Greska kod prenosa !! ponovi");
		}

	}

// kraj metode

//=============================================================================================================================================
	private int duzina_taska() {
		// fiksni broj slogova za prikaz napretka
		int counter = 500;
		return counter;
	}

	/*------------------------------------------------------------------------
	UTILITY PROGRAMI
	---------------------------------------------------------------------------*/

	public static void copy(String fromFileName, String toFileName) throws IOException {
		File fromFile = new File(fromFileName);
		File toFile = new File(toFileName);

		if (!fromFile.exists())
			throw new IOException("FileCopy: no such source file: " + fromFileName);
		if (!fromFile.isFile())
			throw new IOException("FileCopy: can't copy directory: " + fromFileName);
		if (!fromFile.canRead())
			throw new IOException("FileCopy: source file is unreadable: " + fromFileName);

		// A directory destination means copying into it under the source file's name.
		if (toFile.isDirectory())
			toFile = new File(toFile, fromFile.getName());

		// Parent checks apply only to a new destination, and an existing file is overwritten. A
		// bare file name has no parent and is checked against user.dir.
		if (!toFile.exists()) {
			String parent = toFile.getParent();
			if (parent == null)
				parent = System.getProperty("user.dir");
			File dir = new File(parent);
			if (!dir.exists())
				throw new IOException("FileCopy: destination directory doesn't exist: " + parent);
			if (dir.isFile())
				throw new IOException("FileCopy: destination is not a directory: " + parent);
			if (!dir.canWrite())
				throw new IOException("FileCopy: destination directory is unwriteable: " + parent);
		}

		FileInputStream from = null;
		FileOutputStream to = null;
		try {
			from = new FileInputStream(fromFile);
			to = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];
			int bytesRead;

			// Copies in 4096-byte chunks until read returns -1.
			while ((bytesRead = from.read(buffer)) != -1)
				to.write(buffer, 0, bytesRead); // write
		} finally {
			// Close failures are ignored, so one stream's error neither stops the other from
			// closing nor replaces an exception from the copy.
			if (from != null)
				try {
					from.close();
				} catch (IOException e) {
					;
				}
			if (to != null)
				try {
					to.close();
				} catch (IOException e) {
					;
				}
		}
	}

	/**
	 * Delete the named file or empty directory.
	 */
	public static boolean delete(String fileName) {
		// A missing or write-protected target, or a non-empty directory, throws
		// IllegalArgumentException; only a failed File.delete returns false.
		File f = new File(fileName);

		// Make sure the file or directory exists and isn't write protected
		if (!f.exists())
			throw new IllegalArgumentException("Delete: no such file or directory: " + fileName);

		if (!f.canWrite())
			throw new IllegalArgumentException("Delete: write protected: " + fileName);

		// If it is a directory, make sure it is empty
		if (f.isDirectory()) {
			String[] files = f.list();
			if (files.length > 0)
				throw new IllegalArgumentException("Delete: directory not empty: " + fileName);
		}

		// Attempt to delete it
		boolean success = f.delete();
		if (!success) {
			Fun.MyDebug("Delete: deletion failed of " + fileName);
			return false;
		}
		return true;
	}

//------------------------------------------------------------------------------------------------------------------
	public String fill_vodece_0(String pom1, int duzina) {

		// The padding count uses the length before trimming: " 7" with duzina 4 trims to "7" and
		// loops for j = 2 and 3, giving "007".
		int pp = pom1.length();
		int j = 0;
		pom1 = pom1.trim();
		for (j = pp; j < duzina; j++) {
			pom1 = "0" + pom1;
		}
		return pom1;
	}

//------------------------------------------------------------------------------------------------------------------
	public String fill_space(String pom1, int duzina) {

		// The body is the same as fill_vodece_0, so it also prepends zeros counted from the
		// untrimmed length: "ab" with duzina 5 gives "000ab".
		int pp = pom1.length();
		int j = 0;
		pom1 = pom1.trim();
		for (j = pp; j < duzina; j++) {
			pom1 = "0" + pom1;
		}
		return pom1;
	}

}// end of CLASS Mp44p01_4b
