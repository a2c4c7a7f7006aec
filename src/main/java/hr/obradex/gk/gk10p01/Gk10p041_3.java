/*
 * Deletes one monthly plan row from tplangk without showing a form; constructing the frame does
 * the whole job. Like the editing window, the constructor reads args and IniXml settings and opens
 * a JDBC connection. It then runs del_data and writes a Fun.progLog entry in one transaction,
 * rolling back and showing an error dialog on failure. Finally it sends itself WINDOW_CLOSING, so
 * the listener closes the connection and asks the parent Gk10p041 to refresh.
 */
package hr.obradex.gk.gk10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class Gk10p041_3 extends MyJFrame {

	String w_prghelp = "Gk10p041_1";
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
	String p_konto = "";
	String p_oznaka = "";
	int    p_siforgj = 0;
	int    p_mjesec = 0;
	/**
	 * 1 when args[8] is exactly "D", 2 for any other value; it must match the oznaka code used
	 * when the row was written.
	 */
	int    i_oznaka = 0;

	JLabel    poruka;
	Gk10p041 parent;
	Gk10p041_3 frame;

	String werrmsg = "";

	/**
	 * Needs at least eleven args with integer month and unit; a parse failure leaves the
	 * constructor before any delete is attempted.
	 */
	public Gk10p041_3(String[] args,Gk10p041 prnt) {
		super.setTitle("Brisanje plana po mjesecima");

		frame = this;

		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_konto = args[7];
		p_oznaka = args[8];
		if (p_oznaka.compareTo("D") == 0) {
		    i_oznaka = 1;
		} else {
		    i_oznaka = 2;
		}
		p_mjesec = Integer.parseInt(args[9]);
		p_siforgj = Integer.parseInt(args[10]);
		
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

		try {
		// Autocommit is not switched back on, because the connection is closed by the window
		// listener right after this block.
		con.setAutoCommit(false);
		del_data();
		
		// Unlike the editing window, this log entry records the raw side letter from args rather
		// than a combo index.
		Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,
				p_status,p_operater,w_prghelp,System.getProperty("user.name")+" je brisao/brisala plan (rj/konto/oznaka/mjesec) ("
				                  +p_siforgj+"/"+p_konto+"/"+p_oznaka+
				                  "/"+p_mjesec+")");
		
		con.commit();
		
		} catch (Exception sqle) {
		try {
			con.rollback();
			System.out.println("rollback");
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null, sqle.getLocalizedMessage());
		} catch (Exception e1) {
		}
		}
		
		setVisible(false);
		// Sending the event runs windowClosing, which closes the connection and refreshes the
		// parent; hiding alone would do neither.
		this.dispatchEvent(new WindowEvent(frame,
		WindowEvent.WINDOW_CLOSING));
		
		Fun.center(this);

	    // Kraj konstruktora
	}

	/**
	 * Uses the same key and eight-character account padding as the editing window, e.g. "1200"
	 * becomes "12000000". A key with no matching row deletes nothing and raises no error, so the
	 * log entry is still written and committed.
	 */
	private void del_data() throws SQLException {

		String lkonto = "";
		
		// Format zapisa konta u tabeli
        lkonto = (p_konto+"00000000").substring(0,8);

		PreparedStatement stmt = con.prepareStatement("delete from tplangk where poduzece =  ?"
				                  + "  and siforgj  =  ?"
				                  + "  and godina   =  ?"
				                  + "  and mjesec   =  ?"
				                  + "  and konto    = ?"
				                  + "  and oznaka   =  ?"
		                                );
		stmt.setInt(1,Fun.Str2Int(p_poduzece));
		stmt.setInt(2,p_siforgj);
		stmt.setInt(3,Fun.Str2Int(p_godina));
		stmt.setInt(4,p_mjesec);
		stmt.setString(5,lkonto);
		stmt.setInt(6,i_oznaka);
		stmt.executeUpdate();
		
		stmt.close();


	}

	/** Main method */
	public static void main(String args[],Gk10p041 prnt) {
		// The frame is never shown; by the time construction returns, the delete is done and the
		// close has been dispatched.
		try {

			// Kreiranje prozora koji odmah brise slog
			Gk10p041_3 frm = new Gk10p041_3(args,prnt);
			frm.setVisible(false);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}

	JFormattedTextField w_konto;
	JFormattedTextField w_iznos;
	Tkontpl_Combo        Ckontpl;
	JComboBox             oznakaCombo;
	JLabel                l_konto;
	JLabel                l_oznaka;
	JLabel                l_iznos;

}
