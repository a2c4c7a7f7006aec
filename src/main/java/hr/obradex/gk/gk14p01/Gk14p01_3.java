/*
 * Deletes one indicator in a transaction together with a program-log entry, all from the
 * constructor. The constructor reads settings and arguments, connects and asks for confirmation;
 * on yes it deletes and logs before a single commit. It then hides itself and dispatches
 * WINDOW_CLOSING to its own listener. That listener closes the connection and schedules
 * parent.pomrefresh on the event thread, so the parent refreshes whether or not anything was
 * deleted.
 */
package hr.obradex.gk.gk14p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Deletes one cost-type indicator (tindik_gk, sifra_vt args[7]) once the user confirms; the frame is
 * never shown and closes itself at once.
 */
public class Gk14p01_3 extends MyJFrame {

	String w_prghelp = "Gk14p01_3";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	Connection con;
	String dateFormat = "dd/MM/yyyy";

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int    p_sifra_vt = 0;

	JLabel    poruka;
	Gk14p01 parent;
	Gk14p01_3 frame;

	String werrmsg = "";

	public Gk14p01_3(String[] args,Gk14p01 prnt) {
		super.setTitle(Fun.Convert("Brisanje indikatora vrste tro\u0161ka GK"));

		frame = this;

		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// Integer.parseInt throws on a non-numeric args[7], before any connection is made; the
		// exception leaves the constructor, and main shows it in a dialog.
		p_sifra_vt = Integer.parseInt(args[7].trim());
		
		// Objekt koji ce obaviti citanje ini datoteke
		try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }

		// helpDirectory
		helpDirectory = (String) IniXml.opcije.get("helpDirectory", "N/A");

		// databaseDirectory
		databaseDirectory = (String) IniXml.opcije.get("databaseDirectory",
				"N/A");

		// pdfDirectory
		pdfDirectory = (String) IniXml.opcije.get("pdfDirectory", "N/A");

		// acrobatpath
		acrobatpath = (String) IniXml.opcije.get("acrobatpath", "N/A");

		// dbDriver
		dbDriver = (String) IniXml.opcije.get("dbDriver", "N/A");

		// dbUrl
		dbUrl = (String) IniXml.opcije.get("dbUrl", "N/A");

		// dbUser
		dbUser = (String) IniXml.opcije.get("dbUser", "N/A");

		// dbPassword
		dbPassword = (String) IniXml.opcije.get("dbPassword", "N/A");

		// Format ispisa datuma
		dateFormat = (String) IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


		// Povezivanje sa bazom
		try {
			String databaseDriverName = dbDriver;
			
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// This runs for the WINDOW_CLOSING dispatched below; the refresh is queued with
		// invokeLater so it runs after the current event handling, and its failures are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch (Exception e2){}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try { parent.pomrefresh(); } catch (Exception e){}
					}
				});
			}
		});

		// Postavljanje velicine prozora
		setSize( 600, 240 );

		// Iscentriraj prozor
		Fun.center(this);

		if (Fun.DaNeDialog(prnt, Fun.Convert("@elite li stvarno obrisati indikator " + p_sifra_vt + "?")))
		try {
		// Auto-commit is off so that the delete and the log row below commit or roll back
		// together.
		con.setAutoCommit(false);
		del_data();
		
		Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,
				p_status,p_operater,w_prghelp,System.getProperty("user.name")+" je brisao/brisala indikator vrste troska ("
				                  +p_sifra_vt+")");
		
		con.commit();
		
		} catch (Exception sqle) {
		try {
			// Any failure in the delete, the log or the commit rolls both back and shows the
			// message; errors from the rollback itself are ignored.
			con.rollback();
			System.out.println("rollback");
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		} catch (Exception e1) {
		}
		}
		
		setVisible(false);
		// Dispatching WINDOW_CLOSING directly runs the listener above at once, without the user
		// closing anything.
		this.dispatchEvent(new WindowEvent(frame,
		WindowEvent.WINDOW_CLOSING));
		
		Fun.center(this);

	    // Kraj konstruktora
	}

	private void del_data() throws SQLException {

		// This deletes every row with this company and code; no matching row is not an error.
		PreparedStatement stmt = con.prepareStatement("delete from tindik_gk where poduzece =  ?"
				                  + "  and sifra_vt =  ?");
		stmt.setInt(1,Fun.Str2Int(p_poduzece));
		stmt.setInt(2,p_sifra_vt);
		stmt.executeUpdate();
		stmt.close();
	}

	/** Main method */
	public static void main(String args[],Gk14p01 prnt) {
		try {

			// Kreiranje prozora koji odmah brise slog
			Gk14p01_3 frm = new Gk14p01_3(args,prnt);
			// By this point the constructor has already hidden the frame and run its closing
			// listener.
			frm.setVisible(false);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

}
