/*
 * Resets the latest open processing run (obrada) for one company, with its working-hours data,
 * after the user confirms. main builds the frame, whose constructor reads seven command-line
 * arguments and database settings and opens a non-autocommit connection kept in con. GetObrada
 * then finds the run number, stores it in w_brobrad and builds the confirmation text. After a yes
 * answer, PonistiObradu deletes that run's rows from several tables in one transaction. It also
 * rolls back a document counter when kontrola_RS allows it.
 */
package hr.obradex.od.od10p08;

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

public class Od10p90 extends MyJFrame  implements ActionListener  {
	public String w_prghelp = "Od10p90";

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
	public String naziv_liste = "Poni\u0161tenje obrade i radnih sati" ;

	/**
	 * Holds this frame so the anonymous window listener can dispose it.
	 */
	public JFrame Od10p90;
	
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
	 * Set only by GetObrada and read by PonistiObradu, so GetObrada must run first; otherwise the
	 * deletes target run number 0.
	 */
	private int w_brobrad;

	/**
	 * args[0] to args[6] fill p_poduzece through p_operater in declaration order; fewer than seven
	 * entries throws ArrayIndexOutOfBoundsException before any window appears.
	 */
	public Od10p90(String[] args)
	{
		super.setTitle(naziv_liste);

		Od10p90 = this;
		
		p_poduzece = args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater = args[6];

		// A failed IniXml load is only printed; the settings below then fall back to "N/A".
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

		// A failed connection is only printed and leaves con null, so the first query in GetObrada
		// fails and is turned into a BMException.
		try
		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With autocommit off, every delete and update in PonistiObradu stays pending until
			// its single commit or rollback.
			con.setAutoCommit(false);
		}
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {

					con.close();

				} catch (Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				Od10p90.dispose();
			}
		});

		setLocation(270, 210);
		setSize(600,250);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.X_AXIS );

		contentPane.setLayout(box);
		setContentPane(contentPane);

	} // Od10p90 (konstruktor)
	
	//
	// Action listener
	//
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Picks the highest brobrad with statobr 0 for p_poduzece. If there is none, it throws a
	 * BMException whose message main shows in an error dialog.
	 */
	private String GetObrada() throws BMException {
		String sta = "";
		
		try {
			
			
			String sql = " select max(brobrad)" +
			"    from  tparmobr" +
			"   where poduzece = ?" +
			"   and statobr=0" ;
		
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// max() with no matching rows still returns one row with a NULL value, so the value
			// itself is checked. A NULL value leads to the else branch.
			if( rs.next() && rs.getObject(1) != null )  {
				w_brobrad = Fun.myGetInt(rs, 1);
				sta = Fun.Convert("\u017delite li stvarno poni\u0161titi\nobradu i radne sate za obradu broj " + w_brobrad);
			} else {
				throw new BMException( Fun.Convert ("Obrada je zaklju\u101dena\n poni\u0161tavanje  treba napraviti kroz drugu to\u101dku !" ) );
			}
			
			rs.close();
	
			stmt_read.close();
			return sta;
		} catch (BMException e) {
			// Rethrown separately so this message is not caught by the generic handler below,
			// which would print a stack trace for it.
			throw new BMException (e.getMessage());
		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException (sqle.getMessage());
		} 
	}
	
	/**
	 * Runs all steps on con as one transaction. Any exception rolls everything back and is
	 * rethrown as BMException, so a partial reset is never committed.
	 */
	private void PonistiObradu() throws BMException {
		
		try {
			
			PreparedStatement stmt = null;

			int w_broj  = 0;
			
			String sql = "select broj" +
			"           from tbroj" +
			"          where poduzece  = ?" +
			"   and godina =  ?" +
			"   and sifdok    =  750 " ;
			PreparedStatement stmtr = con.prepareStatement(sql);
			stmtr.setString(1, p_poduzece);
			stmtr.setString(2, p_godina);
			ResultSet rs = stmtr.executeQuery();
			
			// If no counter row exists for sifdok 750, w_broj stays 0 and kontrola_RS looks for
			// idob -1.
			if (rs.next())  w_broj = Fun.myGetInt(rs, "broj");
			
			rs.close();
			stmtr.close();
			
			//
			// brisanje tablice tregos
			//
			
			sql = "delete from tregos" +
			"  where poduzece = ?" +
			" and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();
			
			//
			// smanjivanje brojila za obraduarbod
			//

			
			if (kontrola_RS(w_broj)) {
				sql = "update tbroj" +
				"         set broj = broj - 1" +
				"    where poduzece  = ?" +
				"  and godina =  ?" +
				"  and sifdok    =  750 " ;
				stmt = con.prepareStatement(sql);
				stmt.setString(1, p_poduzece);
				stmt.setString(2, p_godina);
				stmt.executeUpdate();
				stmt.close();
			}
			
			//
			// brisanje tablice tobrplac
			//
			
			sql = "delete from tobrplac" +
			"  where poduzece = ?" +
			" and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();
			
			//
			// brisanje tablice tneto
			//

			sql = "delete from tneto" +
			"  where poduzece = ?" +
			" and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();
			
			//
			// brisanje tablice tradsat
			//

			sql = "delete from tradsat" +
			"  where poduzece = ?" +
			" and   brobrad  = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();
			
			//
			//  tobusta
			//
			
			sql = "delete from tobusta" +
			"  where poduzece = ?" +
			" and   brobrad   = ?" +
			" and sifpart in (select sifpart from tclan where poduzece = ?)";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.setString(3, p_poduzece);
			stmt.executeUpdate();
			stmt.close();
			
			
			// Must follow the delete above: the rows still left for this run, those of partners
			// not in tclan, are kept and unlinked by setting brobrad to 0.
			sql = "update tobusta" +
			"         set brobrad     = 0" +
			"    where poduzece  = ?" +
			"  and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();
			
			//
			// end work
			//
			con.commit();
			// Restores autocommit only on success; after a rollback the connection stays in
			// manual-commit mode.
			con.setAutoCommit(true);
			
		} catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();
			} catch (Exception e1) {
			}
			throw new BMException (sqle.getMessage());
		} 
	}
	
	/**
	 * Returns true when tregos has no row for p_poduzece with idob equal to w_broj - 1. On any SQL
	 * error it returns false, so the counter is left unchanged.
	 */
	private boolean  kontrola_RS(int w_broj)   {
		boolean rezultat = false;
		try  {
			
			String sql = " select poduzece " +
			"  from  tregos" +
			"   where poduzece = ?" +
			"   and idob = ?" +
			"   limit 1 ";		
			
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
		return  rezultat;
	}
	
	/**
	 * Flow: show the frame, get the confirmation text, ask yes/no, reset, then report. A
	 * BMException from either step ends in an error dialog, and a "no" answer ends with nothing
	 * changed.
	 */
	static public void main(String[] args) {

		
		
		Od10p90 tf = new Od10p90(args);
		try {
			tf.setVisible(true);	
			
			String upit = tf.GetObrada();
			if (Fun.DaNeDialog(tf, upit) ) {
				try
				{
					// Status-bar exceptions are swallowed, so a failing status bar does not stop
					// the reset.
					GlavniMenu.statusBar.progOn();
				}
				catch(Exception e)
				{
				}
				tf.PonistiObradu();
				try
				{
					GlavniMenu.statusBar.progOff();
				}
				catch(Exception e)
				{
				}					
				
				Fun.MsgDialog(tf, Fun.Convert("Obrada uspje{no poni{tena."));
			}

		} catch(BMException ep) {
			
			// Shows the message of a BMException from GetObrada or PonistiObradu, including the
			// case with no open run.
			Fun.ErrDialog(tf, ep.getMessage());
		} catch(Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}
		
	}




}
