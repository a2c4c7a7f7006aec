package hr.obradex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.UIManager;

/**
 * Settings of the program and the shared database connection. The settings are read from
 * Blue.properties in the working directory, the file the code stores opcije back into.
 */
public class IniXml {

	public static BProperties opcije = new BProperties();

	private static final String FILE_NAME = "Blue.properties";

	private static long loadedModified = -1;
	private static long loadedLength = -1;

	private static Connection con = null;

	/**
	 * Loads the settings into opcije. The file is read again only when it changed since the last
	 * load, so screens may call this as often as they like. A failure is printed and the options
	 * read so far stay in place.
	 */
	public static synchronized void IniXml() {
		File f = new File(FILE_NAME);
		// A missing file keeps the options and the stamp already loaded.
		if (!f.isFile()) {
			System.err.println("IniXml: settings file " + f.getAbsolutePath() + " not found");
			return;
		}
		// A change is noticed only through a different time stamp or length.
		if (f.lastModified() == loadedModified && f.length() == loadedLength) {
			return;
		}
		// Reading into a new object first keeps opcije unchanged when the read fails.
		BProperties nove = new BProperties();
		try (InputStream in = new FileInputStream(f)) {
			nove.load(in);
		} catch (Exception e) {
			System.err.println("IniXml: error reading " + f.getAbsolutePath() + ": " + e.getMessage());
			return;
		}
		// keys dropped from the file go, the others are replaced in place
		opcije.keySet().retainAll(nove.keySet());
		opcije.putAll(nove);
		// The stamp is stored only after a successful read, so a failed read is tried again on the
		// next call.
		loadedModified = f.lastModified();
		loadedLength = f.length();
	}

	/**
	 * Returns the one connection shared by all screens and helpers, so that a transaction can span
	 * helpers that each ask for the connection. A connection closed by a screen is opened again.
	 * On failure the error is printed and null is returned.
	 */
	public static synchronized Connection getConnection() {
		try {
			if (con != null && !con.isClosed()) {
				return con;
			}
		} catch (Exception e) {
			// a connection that cannot tell its state is opened again
		}
		// Cleared first, so a failed open returns null rather than the old closed connection.
		con = null;
		IniXml();
		try {
			// If dbDriver is missing, the "N/A" default cannot be loaded and null is returned.
			Class.forName(opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(opcije.get("dbUrl", "N/A"),
					opcije.get("dbUser", "N/A"), opcije.get("dbPassword", "N/A"));
		} catch (Exception e) {
			System.err.println("IniXml.getConnection: " + e);
			con = null;
		}
		return con;
	}

	/** Applies the look and feel of the program (the cross-platform one). */
	public static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
