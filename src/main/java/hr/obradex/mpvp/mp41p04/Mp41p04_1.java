/*
 * Worker that fiscalizes stored invoices with no JIR, in repeated passes. start runs passes until
 * one fiscalizes nothing or a pass throws BMException. Each pass counts the pending invoices,
 * queries them, and hands each one to FisTrg001. It reports to one PropertyChangeListener through
 * "records", "value", "list" and "greska" events. The filters come from the constructor arguments,
 * and the cancelled flag set by cancel is checked between invoices.
 */
package hr.obradex.mpvp.mp41p04;

import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Methods assert they run off the event thread, so the caller must invoke them through a Spin
 * proxy or a background thread.
 */
public class Mp41p04_1 implements ProgressBean {
	private PropertyChangeListener listener;
	/**
	 * Reset by start and read only after each invoice, so a cancel takes effect once the invoice
	 * in progress finishes.
	 */
	private boolean cancelled;
	private double status;
	String w_prghelp = "Mp41p04_1", helpDirectory = "", databaseDirectory = "", sNameOfPdf = ""
    // variable for acrobat executable program with fullpath
			, acrobatpath = "", pdfDirectory = "";
	String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "", tprepPath = "";
	Connection con;
	String p_poduzece = "0"; //parametar 
	String p_nivo = "0"; //parametar
	String p_skladiste = "0"; //parametar
	String p_trgovina = "0"; //parametar
	String p_godina = "0"; //parametar
	String p_status = "0"; //parametar
	String p_operater = ""; //parametar
	String p_z = "0"; //parametar
	JLabel poruka;
	HashMap sume;
	// declare log
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");

	/**
	 * A failure to load the driver or connect is rethrown as BMException with the driver's
	 * message.
	 */
	public Mp41p04_1(final String[] args) throws BMException {
		//uzmem parametre
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_z = args[7];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "devuser");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "devuser");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "devuser");
		acrobatpath = IniXml.opcije.get("acrobatpath", "devuser");
		dbDriver = IniXml.opcije.get("dbDriver", "devuser");
		dbUrl = IniXml.opcije.get("dbUrl", "devuser");
		dbUser = IniXml.opcije.get("dbUser", "devuser");
		dbPassword = IniXml.opcije.get("dbPassword", "devuser");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Unlike the other settings, this one is read with null as the second argument.
		tprepPath = IniXml.opcije.get("tprepPath", null);

		// connect to the database
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			logger.throwing("Gk13p01", "getConnection()", sqle);
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}

	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		// Only one listener is kept, and a later call replaces the earlier one.
		this.listener = listener;
	}

	/**
	 * Example: with 5 pending invoices, pass 1 fiscalizes 3 and returns 3, and pass 2 then finds
	 * 2. If pass 2 fiscalizes neither, it returns 0 and the loop ends without any event. If both
	 * succeed, pass 3 counts 0 and throws, which is reported as "greska".
	 */
	@Override
	public void start(String[] params) {
		Assert.isNotEDT();
		cancelled = false;
		status = 0;
		// Only this element of params is used; the other filters stay as the constructor set them.
		p_z = params[7];
		try {
			try {
				int w_prolaz = 1;
				String area = "------------------------- PROLAZ - " + w_prolaz;
				area = area + "\n";
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
				}

				// ponavlja prolaze dok god je nesto fiskalizirano
				while ((Fisklaliziraj001(params)) > 0) {
					w_prolaz++;
					area = "------------------------- PROLAZ - " + w_prolaz;
					area = area + "\n";
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
					}

					Fun.MyDebug("prolaz=" + w_prolaz);
				}

			} catch (BMException e) {
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
				}

			}
		} catch (Exception e) {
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
	 * One pass. It throws BMException when no records are left or when cancelled, and otherwise
	 * returns the number of invoices fiscalized successfully in this pass.
	 */
	private int Fisklaliziraj001(String[] args) throws BMException, Exception {
		long recnum = 0;
		long inserted = 0;
		String w_polje = "";
		String area = "";
		String username = "";
		// count number of records
		recnum = Zbroji_slogove();
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
		}

		if (recnum == 0) {
			throw new BMException(Fun.Convert("Nema podataka za zadane uvjete"));
		}

		inserted = 0;
		int redni = 1;
		int uspjesno = 0;

		area = "Za fiskalizaciju ostalo " + recnum + " ra\u010duna. ";
		area = area + "\n";
		if (listener != null) {
			listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
		}

		// This query must use the same filter as Zbroji_slogove, or the progress maximum and the
		// zero check would not match the rows processed.
		con = IniXml.getConnection();
		// Selects the company's invoices for the shop and year whose trimmed jir is empty, leaving
		// out payment methods that the company marks 'T' in oznfis.
		String sql = "select " + "   t2.brojizd, t2.brojfak " + "  from tizdgla_mp t2 " + "  where "
				+ "         t2.poduzece  = ? and " + "    t2.sifskla   = ? and "
				+ "    t2.godizd    = ? and " + "    trim(t2.jir)   = '' " + " and "
				+ "    t2.obracpp not in ( select sifplac from tvrplac t6 where trim(oznfis)='T' and poduzece =  ?) "
				+ " order by brojizd asc ";

		System.out.println(sql);
		PreparedStatement stmt = con.prepareStatement(sql);
		stmt.setInt(1, Integer.parseInt(p_poduzece));
		// The shop code is bound to the sifskla column.
		stmt.setInt(2, Integer.parseInt(p_trgovina));
		stmt.setInt(3, Integer.parseInt(p_godina));
		stmt.setInt(4, Integer.parseInt(p_poduzece));
		ResultSet rs = stmt.executeQuery();
		while (rs.next()) {
			//preuzmem podatke iz zaglavlja z-rezultate

			Boolean fiskalizirano = FisTrg001.do_fiskalizacija_prep(Integer.parseInt(p_poduzece), Integer
					.parseInt(p_godina), p_operater, Integer.parseInt(p_trgovina), Fun.myGetInt(rs, "brojfak"), 0, true);

			// Counted whether or not fiscalization succeeded. A failed invoice keeps a blank jir
			// and is retried in the next pass, if there is one.
			redni++;
			inserted++;
			if (Boolean.TRUE.equals(fiskalizirano)) {
				uspjesno++;
			}
			Fun.MyDebug("inserted=" + inserted);

			area = "Fiskaliziran ra\u010dun br. " + Fun.myGetInt(rs, "brojfak") + " - " + ((fiskalizirano == true) ? "OK" : "Gre\u0161ka");
			area = area + "\n";
			if (listener != null) {
				// The value equals the number of invoices tried so far in this pass, matching the
				// maximum set by "records".
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(inserted - 1), new Long(inserted)));
			}

			if (listener != null) {
				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
			}

			// Checked after the invoice's events are sent, so the cancelled invoice still shows in
			// the log.
			if (cancelled) {
				throw new BMException("Operacija poni\u0161tena");
			}

		}
		// Failed invoices are not counted, so a pass in which every invoice fails returns 0 and
		// stops the loop in start.
		return uspjesno;

	}

	/**
	 * Counts the invoices that still need fiscalization with the same filter as the pass query.
	 */
	private int Zbroji_slogove() {
		int res = 0;
		try {
			con = IniXml.getConnection();
			String sql = "select " + "   count(*) as ukupno " + "  from tizdgla_mp t2 " + "  where "
					+ "         t2.poduzece  = ? and " + "    t2.sifskla   = ? and "
					+ "    t2.godizd    = ? and " + "    trim(t2.jir)   = '' " + " and "
					+ "    t2.obracpp not in ( select sifplac from tvrplac t6 where trim(oznfis)='T' and poduzece =  "
					+ "?) ";

			System.out.println(sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_trgovina));
			stmt.setInt(3, Integer.parseInt(p_godina));
			stmt.setInt(4, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			if (rs.next()) {
				res = Fun.myGetInt(rs, "ukupno");
			}

			Fun.MyDebug("Ukupno za fiskalizaciju-" + res);
			return res;
		} catch (Exception sqle) {
			logger.throwing("Mp41p04", "Zbroji_slogove", sqle);
			sqle.printStackTrace();

			System.out.println(sqle.getMessage());
			// Any database error is logged and counted as zero pending invoices.
			return 0;
		}
	}
}
