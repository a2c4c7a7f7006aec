/*
 * Cancels the most recent closed processing run of one company, asking the user to confirm first.
 * main builds the frame, whose constructor reads its settings through IniXml and opens a JDBC
 * connection with auto-commit off. GetObrada then finds the highest brobrad whose statobr is 1 and
 * stores it in w_brobrad. PonistiObradu reads that stored number to adjust a counter and delete
 * the run's rows in one transaction, so GetObrada must run first. kontrola_RS decides whether the
 * counter is stepped back.
 */
package hr.obradex.ug.ug90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ug90p03 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Ug9003";				// program u kojem se poziva help
	public String helpDirectory = "";				// help directory
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";               // pdf
	public String acrobatpath = "";               
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_liste = "Poni\u0161tenje obrade nakon zaklju\u010dka";
	public JFrame Ug9003;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	/**
	 * Run number to cancel: set only by GetObrada and read by PonistiObradu, and it stays 0 until
	 * GetObrada finds a closed run.
	 */
	private int w_brobrad;

	/**
	 * Expects at least seven arguments, taken in order as company, level, warehouse, store, year,
	 * status and operator; fewer throw ArrayIndexOutOfBoundsException.
	 */
	public Ug90p03(String[] args){

		// Glavni prozor
		super.setTitle("Poni\u0161tenje obrade nakon zaklju\u010dka");		
		Ug9003 = this;
		// Parametri 
		p_poduzece = args[0];
		p_nivo=args[1];
		p_skladiste  = args[2];
		p_trgovina  = args[3];
		p_godina  = args[4];
		p_status  = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}

		// Any setting missing from the configuration falls back to the text "N/A".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try {
			String databaseDriverName = dbDriver; 
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With auto-commit off, the updates and deletes in PonistiObradu take effect only at
			// its commit, or are undone by its rollback.
			con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the shared connection before disposing the frame; an error
		// while closing is only printed.
		addWindowListener (new WindowAdapter () {
			public void windowClosing (WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				Ug9003.dispose();
			}
		});

		// Pozicioniraj glavni prozor
		setLocation(270,210);
		setSize(600,250);
		JPanel contentPane=new JPanel();
		BoxLayout box=new BoxLayout(contentPane,BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);
	}

	/**
	 * Registered as a listener type but does nothing, since the frame adds no controls.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Returns the confirmation text naming the run. For example, if closed runs 5 and 7 exist for
	 * the company, w_brobrad becomes 7 and the text names run 7. If there is no closed run, it
	 * throws a BMException whose message says the cancellation must be done elsewhere.
	 */
	private String GetObrada()throws BMException{
		String sta = "";
		try {
			String sql = " select max(brobrad)    "
					+ " from  tparmobr_ug   where poduzece = ?   and statobr=1"; 
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery(); 
			// A max() query returns one row even when nothing matches, and the value is then null.
			if (rs.next() && rs.getObject(1) != null) {
				this.w_brobrad = Fun.myGetInt(rs,1);	            
				sta =  "\u017delite li stvarno poni\u0161titi\nobradu broj " + w_brobrad;
				sta = Fun.Convert(sta);
			} else {
				throw new BMException(Fun.Convert("Obrada nije zaklju\u010dena\n poni\u0161tavanje "
						+ " treba napraviti kroz drugu to\u010dku !"));
			}
			rs.close();	
			stmt_read.close();	
			return sta;			
		} catch ( BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	} 

	private void  PonistiObradu() throws BMException{
		try {
			PreparedStatement stmt = null;
			String sql ="";

			// Stays 0 when tbroj has no row for this company, year and sifdok.
			int w_broj = 0;
			sql = "select broj           from tbroj          where poduzece  = ?   and godina =  ?   and sifdok    =  776 ";
			PreparedStatement stmtr = con.prepareStatement(sql); 
			stmtr.setString(1, p_poduzece);
			stmtr.setString(2, p_godina);
			ResultSet rs = stmtr.executeQuery(); 
			if (rs.next()) {
				w_broj = Fun.myGetInt(rs,"broj");	            
			} 
			rs.close();	
			stmtr.close();

			// brojac se vraca samo ako prethodni broj nije iskoristen u tregos_ug
			if (kontrola_RS(w_broj)) {
				sql = "update tbroj         set broj = broj - 1    where poduzece  = ?  and godina =  ?  and sifdok    =  776 ";
				stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setString(2, p_godina); stmt.executeUpdate(); stmt.close();
			}

			// Each delete below is limited to the company and w_brobrad, except the tvirman_ug
			// one.
			sql = "delete from tradsat_ug  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			sql = "delete from tobrplac_ug  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			sql = "delete from tobrnak_ug  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			sql = "delete from tneto_ug  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			// Removes every tvirman_ug row of the company, whatever the run.
			sql = "delete from tvirman_ug  where poduzece = ?";
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.executeUpdate(); stmt.close();

			sql = "delete from tregos_ug  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			sql = "delete from trapl_ug  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			sql = "delete from tidde  where poduzece = ? and   brobrad   = ?"; 
			stmt = con.prepareStatement(sql); stmt.setString(1, p_poduzece); stmt.setInt(2, w_brobrad); stmt.executeUpdate(); stmt.close();

			// The counter change and all deletes become visible together here; auto-commit is
			// switched back on afterward.
			con.commit(); con.setAutoCommit(true);
			return;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Undoes any statements that ran before the failure; a failing rollback is ignored so
			// that the original message still reaches the caller.
			try {con.rollback();} catch (Exception e) {}
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Returns true only when tregos_ug has no row for the company with idob equal to w_broj minus
	 * 1. A query error also yields false, so the counter is then left unchanged.
	 */
	private boolean kontrola_RS(int w_broj) {
		boolean rezultat =false;
		try {
			String sql = " select poduzece   from  tregos_ug   where poduzece = ?   and idob = ?   limit 1 "; 
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, w_broj - 1);
			ResultSet rs = stmt_read.executeQuery(); 
			if (rs.next()) {
	            rezultat = false;	            
			} else {
				rezultat = true;
			}
			rs.close();	
			stmt_read.close();	
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}

	/**
	 * Runs GetObrada, asks yes or no, and cancels the run only on a yes.
	 */
	public static void main(String[] args){
		Ug90p03 tf=new Ug90p03(args);
		try {
			tf.setVisible(true);
			String upit = tf.GetObrada();
			if (Fun.DaNeDialog(tf,upit)) {
				// Status-bar calls are wrapped so that a missing or failing main menu does not
				// stop the cancellation.
				try{GlavniMenu.statusBar.progOn();} catch (Exception e) {}
				tf.PonistiObradu();
				try{GlavniMenu.statusBar.progOff();} catch (Exception e) {}
				Fun.MsgDialog(tf,Fun.Convert("Obrada uspje{no poni{tena."));
			}
		} catch (BMException ep) {
			// Both lookup and cancellation failures arrive as BMException and are shown in an
			// error dialog.
			Fun.ErrDialog(tf,ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf,e.getMessage());
		}
	}

}
