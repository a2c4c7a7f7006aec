/*
 * Exports one book's rows to a semicolon-separated text file and reports progress through listener
 * events. start resets the cancel flag and the counter, then runs prenos on the calling thread,
 * which every public method asserts is not the event thread. cancel only sets a flag, which the
 * row loop checks before each row. prenos loads the ini options and opens its own JDBC connection.
 * It counts the rows, announces the count, streams one line per row, then sends an "inserted"
 * event and writes a log entry through Fun.progLog.
 */
package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Export knjige IRA: the output invoices of the IR book (tira) of the unit and year with the
 * numbers args[8]..args[9], one semicolon line each (number, year, partner, OIB, name, dates,
 * total and the bases and taxes by rate, decimal comma), into the file of args[10]. Runs off the
 * event thread and reports its progress to the listener as Li02p04_2b does for the UR book.
 */
public class Vp07p11_2b implements ProgressBean {

	String w_prghelp = "Vp07p11_2b";
	PropertyChangeListener listener;
	/**
	 * Volatile so that a cancel arriving from another thread is seen by the loop in prenos, which
	 * reads it before fetching each row.
	 */
	volatile boolean cancelled = false;
	/**
	 * Holds a row count, not a fraction: getStatus returns the number of lines written so far,
	 * between 0 and the total sent in the "records" event.
	 */
	double status = 0;

	/**
	 * The arguments are ignored here; the parameters reach the export only through start.
	 */
	public Vp07p11_2b(String[] args) {
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0.0;
		prenos(params);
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
	 * A null date becomes an empty field, so the line keeps its column count; other dates are
	 * written day-month-year with dashes.
	 */
	private static String datum(java.sql.Date d) {
		return d == null ? "" : Fun.FormatDate(d, "dd-MM-yyyy");
	}

	/** Writes the file; false when the database can not be reached. */
	private boolean prenos(String[] args) {
		// Lines end with the platform separator, so the file gets CRLF endings only on Windows.
		String CRLF = System.getProperty("line.separator");
		try {
			// A failure to load the options is only printed and the run goes on to the driver
			// lookup.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		Connection con;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Without a connection nothing is written and the listener gets no event at all.
			return false;
		}
		try {
			String sql = "select t1.redbri, t1.godina, t1.sifpart, t2.oib, t2.nazpart1, t1.datfak, t1.datdvo, t1.iznos,"
					+ " t1.t5osnov, t1.t5porez, t1.t10osnov, t1.t10porez, t1.t13osnov, t1.t13porez,"
					+ " t1.t23osnov, t1.t23porez, t1.t25osnov, t1.t25porez, t1.nulaosn, t1.neoporez"
					+ " from tira t1 left join tpartner t2 on t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.oj = ? and t1.redbri between ? and ?"
					+ " order by t1.redbri";
			PreparedStatement stmt_read = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			// Binds the company from args[0], the year from args[4], the unit (oj) from args[3]
			// and the inclusive redbri range; a non-numeric value throws NumberFormatException,
			// which the outer catch reports as "greska".
			stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
			stmt_read.setInt(2, Integer.parseInt(args[4].trim()));
			stmt_read.setInt(3, Integer.parseInt(args[3].trim()));
			stmt_read.setInt(4, Integer.parseInt(args[8].trim()));
			stmt_read.setInt(5, Integer.parseInt(args[9].trim()));
			ResultSet rs = stmt_read.executeQuery();
			// The scroll-insensitive cursor allows a jump to the last row to read the count, and
			// beforeFirst rewinds it for the loop; for an empty result getRow returns 0, so
			// "records" announces 0.
			rs.last();
			long recnum = rs.getRow();
			rs.beforeFirst();
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0L), new Long(recnum)));
			// An existing file at that path is truncated and overwritten.
			DataOutputStream outstream = new DataOutputStream(new FileOutputStream(args[10].trim()));
			long current = 0;
			while (!cancelled && rs.next()) {
				String rec = Fun.myGetInt(rs, "redbri") + ";" + Fun.myGetInt(rs, "godina") + ";" + Fun.myGetInt(rs, "sifpart") + ";"
						+ Fun.myGetString(rs, "oib").trim() + ";" + Fun.myGetString(rs, "nazpart1").trim() + ";"
						+ datum(Fun.myGetDate(rs, "datfak")) + ";" + datum(Fun.myGetDate(rs, "datdvo")) + ";";
				// Each amount goes through Double.toString with the dot replaced by a comma, so
				// 1234.5 becomes "1234,5" and 10000000.0 becomes "1,0E7".
				for (String stupac : new String[] { "iznos", "t5osnov", "t5porez", "t10osnov", "t10porez", "t13osnov", "t13porez",
						"t23osnov", "t23porez", "t25osnov", "t25porez", "nulaosn", "neoporez" })
					rec += String.valueOf(Fun.myGetDouble(rs, stupac)).replace('.', ',') + ";";
				// getBytes uses the platform default charset, so names and OIB are written in that
				// encoding.
				outstream.write((rec + CRLF).getBytes());
				current++;
				status = current;
				// Each row sends a "value" event from current-1 to current; the third row, for
				// example, sends 2 to 3.
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
			}
			outstream.close();
			rs.close();
			stmt_read.close();
			// A cancel stops the loop after the current row and keeps the partial file. The
			// listener then gets "inserted" 0, and the thrown BMException is caught below and
			// reported as "greska", so no log entry is written.
			if (cancelled) {
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0L), new Long(0L)));
				throw new BMException("Operacija poništena");
			}
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0L), new Long(current)));
			// The log entry is written only after a run that finished without a cancel.
			Fun.progLog(con, args[0], args[1], args[2], args[3], args[4], args[5], args[6], w_prghelp,
					System.getProperty("user.name") + "  Export IRA završen - OK END OF PROGRAM ");
			con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", new Long(0L), String.valueOf(sqle.getMessage())));
		}
		return true;
	}
}
