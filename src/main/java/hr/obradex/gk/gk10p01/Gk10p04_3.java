/*
 * Deletes every tplangk row for one company, year, padded account and side, without showing a
 * form. The constructor reads the nine positional arguments and the INI options, then opens its
 * own connection. It runs del_data in a transaction and then sends itself WINDOW_CLOSING, so the
 * listener closes the connection and refreshes the parent Gk10p04. All of the work is done by the
 * time the constructor returns.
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

// brisanje plana
public class Gk10p04_3 extends MyJFrame{

	public String w_prghelp = "Gk10p04_3"; // za generiranje uputstva za pozive
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	public String p_poduzece = "0"; // ulazni parametar
	public String p_nivo = "0"; // ulazni parametar
	public String p_skladiste = "0"; // ulazni parametar
	public String p_trgovina = "0"; // ulazni parametar
	public String p_godina = "0"; // ulazni parametar
	public String p_status = "0"; // ulazni parametar
	public String p_operater = "";
	public String p_konto = "";
	public String p_oznaka = "";
	/**
	 * Holds 1 when the passed side is exactly "D" and 2 otherwise, and is used as oznaka in the
	 * delete.
	 */
	public int i_oznaka = 0;
	// komponente
	JLabel poruka;
	Gk10p04 parent;
	Gk10p04_3 frame;
	public String werrmsg = "";
	// razno
	JFormattedTextField w_konto;
	JFormattedTextField w_iznos;
	Tkontpl_Combo Ckontpl;
	JComboBox oznakaCombo;

	JLabel l_konto;
	JLabel l_oznaka;
	JLabel l_iznos;

	public Gk10p04_3(String[] args, Gk10p04 prnt) {

		// titlebar
		super.setTitle("Brisanje plana");
		frame = this;
		parent = prnt;
		// setting ULAZNIH PARAMETARA
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_konto = args[7];
		p_oznaka = args[8];
		if	(p_oznaka.compareTo("D") == 0)	i_oznaka = 1; else i_oznaka = 2; 
		// Reading INI parametara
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
		// Database
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closes the connection, ignoring errors, then queues a refresh of the parent list so that
		// it shows the removal.
		addWindowListener(new WindowAdapter() {
						    public void windowClosing(WindowEvent e) {
								try {
									con.close();
								} catch (Exception e2) {}
								 SwingUtilities.invokeLater(new Runnable() {
								 	public void run() {
								 		try {  parent.pomrefresh();  }  
								 		catch (Exception e) { }
								 	}	});		
		}});

		
		// dimenzije
		setSize(600, 240);
		Fun.center(this);
		// OPERACIJE
		try {
			con.setAutoCommit(false);
			del_data();
			con.commit();
		}
		catch (Exception sqle) {
			try {
				con.rollback();
				System.out.println("rollback");
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e1){}
		}
		
		// The dispatched closing event runs the window listener, so the connection is closed
		// before the constructor returns.
		setVisible(false);
		dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));

		Fun.center(this);
	} /////////////  kraj konstruktora
	
	// ******************************************************************
	//                          delete
	// ******************************************************************
	private void del_data() throws SQLException  {
		String lkonto = "";
		// Pads to eight characters, as in the other plan screens, for example "1200" becomes
		// "12000000", so the delete matches the stored key.
		lkonto = (p_konto + "00000000").substring(0, 8); 
		PreparedStatement stmt = con.prepareStatement("delete from tplangk where "
				+ "     poduzece = ?"
				+ " and godina   = ?"
				+ " and konto    = ?"
				+ " and oznaka   = ?"
		);                                 
		stmt.setInt(1, Fun.Str2Int(p_poduzece));
		stmt.setInt(2, Fun.Str2Int(p_godina));
		stmt.setString(3, lkonto);
		stmt.setInt(4, i_oznaka);
		stmt.executeUpdate();            
		stmt.close();
	}

	/**
	 * The frame is kept hidden because the constructor has already done the delete and closed the
	 * window.
	 */
	public static void main(String[] args, Gk10p04 prnt) {
		try {
		  Gk10p04_3 frm = new Gk10p04_3(args, prnt);
		  frm.setVisible(false);
		} catch(Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getLocalizedMessage());
		}
	}	
}
