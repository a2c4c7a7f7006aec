/*
 * Cancels the newest open run of one company before it is closed. After the user confirms, it sets
 * that run's statobr to 1 and deletes its rows from tradsat_ug, tobrplac_ug, tobrnak_ug, tneto_ug,
 * tregos_ug and tjoppd_pm_ug, plus every tvirman_ug row of the company. The constructor reads
 * seven arguments, loads settings through IniXml and opens a JDBC connection with auto-commit off.
 * GetObrada stores the run number in the shared field w_brobrad, and PonistiObradu uses it inside
 * one transaction. GetObrada must run first, because w_brobrad is 0 until it is set.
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

/**
 * 
 * Ponistavanje otvorene obrade prije zakljucka
 * 
 */

public class Ug90p02 extends MyJFrame implements ActionListener
{

	// obrada
	public String w_prghelp = "Ug90p02";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared by all queries. Left null if setup fails; the first query then throws, and GetObrada
	 * turns that into a BMException.
	 */
	public Connection con;

	public String naziv_liste = "Poni\u0161tenje obrade prije zaklju\u010dka";
	public JFrame Ug90p02;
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
	 * Set by GetObrada and read by each brobrad filter in PonistiObradu.
	 */
	private int w_brobrad;

	/*****************************************************************************/
	public Ug90p02(String[] args)
	/*****************************************************************************/
	{
		super.setTitle(naziv_liste);
		Ug90p02 = this;
		//
		// Procitaj argumente komandne linije
		//

		p_poduzece = args[0];
		// Positions are fixed, and fewer than seven arguments throws
		// ArrayIndexOutOfBoundsException in the constructor; only p_poduzece and p_godina reach
		// the SQL.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try
		{
			// A settings failure is only printed, and the reads below still run.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		// podaci za bazu i ini parametre
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); // direktorij podataka
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		//
		// Otvori vezu s bazom podataka
		//
		try
		{
			String databaseDriverName = dbDriver;

			// ucitaj jdbc driver
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			// Auto-commit off groups the statobr update and all deletes into one transaction,
			// ended by the commit or rollback in PonistiObradu.
			con.setAutoCommit(false);

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//
		// Zatvaranje prozora
		//
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// The frame is disposed even when closing the connection throws.
					con.close();
				}
				catch(Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				Ug90p02.dispose();
			}
		});

		//
		// Definiraj izgled prozora
		//
		setLocation(270, 210);
		setSize(600, 250);

		JPanel contentPane = new JPanel();
		// The pane holds no components; the frame acts only as the parent of the dialogs from
		// main.
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);

	}	// konstruktor

	/*****************************************************************************/
	public void actionPerformed(ActionEvent e)
	/*****************************************************************************/
	{
	}

	/*****************************************************************************/
	private String GetObrada() throws BMException
	/*****************************************************************************/
	{
		// Example: open runs 7 and 9 give w_brobrad 9 and a question about run 9.
		String sta = "";
		try
		{
			// nadji najvecu otvorenu obradu
			String sql = " select max(brobrad)    from  tparmobr_ug "
					+ "  where poduzece = ?"
					+ "   and statobr=0";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// max() with no matching rows still yields one NULL row, so the null test marks "no
			// open run" and throws a BMException for main to display.
			if (rs.next() && rs.getObject(1) != null)
			{
				w_brobrad = Fun.myGetInt(rs, 1);
				sta = Fun.Convert("\u017delite li stvarno poni\u0161titi\nobradu broj " + w_brobrad);
			}
			else
			{
				throw new BMException(Fun.Convert("Obrada je zaklju\u010dena\n poni\u0161tavanje "
						+ " treba napraviti kroz drugu to\u010dku !"));
			}
			rs.close();
			stmt_read.close();
			return sta;
		}
		catch(BMException e)
		{
			throw new BMException(e.getMessage());
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any SQL failure is printed and wrapped as a BMException for main's error dialog.
			throw new BMException(sqle.getMessage());
		}
	}	// end of GetObrada

	/*****************************************************************************/
	private void PonistiObradu() throws BMException
	/*****************************************************************************/
	{
		try
		{
			PreparedStatement stmt = null;

			// Remains 0 when tbroj has no row for this company, year and sifdok 776, so
			// kontrola_RS then checks idob -1.
			int w_broj = 0;
			// definiraj broj
			String sql = "select broj           from tbroj          "
					+ " where poduzece  = ?"
					+ "   and godina =  ?"
					+ "   and sifdok    =  776 ";

			PreparedStatement stmtr = con.prepareStatement(sql);
			stmtr.setString(1, p_poduzece);
			stmtr.setString(2, p_godina);
			ResultSet rs = stmtr.executeQuery();

			if (rs.next()) w_broj = Fun.myGetInt(rs, "broj");
			rs.close();
			stmtr.close();

			// vrati brojac dokumenta 776 ako prethodni broj nije iskoristen
			if (kontrola_RS(w_broj))
			{
				sql = "update tbroj         set broj = broj - 1    where poduzece  = "
						+ "?" + "  and godina =  " + "?" + "  and sifdok    =  776 ";
				stmt = con.prepareStatement(sql);
				stmt.setString(1, p_poduzece);
				stmt.setString(2, p_godina);
				stmt.executeUpdate();
				stmt.close();
			}

			// postavi status obrade na 1
			sql = "update tparmobr_ug         set statobr = 1   where poduzece  = "
					+ "?" + "  and brobrad    =  " + "?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// obrisi tradsat_ug za obradu
			sql = "delete from tradsat_ug  where poduzece = ?"
					+ " and   brobrad   = ?";
			// Every tradsat_ug row of the run is removed, whatever its sifvrsat.
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// obrisi tobrplac_ug za obradu
			sql = "delete from tobrplac_ug  where poduzece = ?"
					+ " and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// obrisi tobrnak_ug za obradu
			sql = "delete from tobrnak_ug  where poduzece = ?"
					+ " and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// obrisi tneto_ug za obradu
			sql = "delete from tneto_ug  where poduzece = ?"
					+ " and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// obrisi sve virmane poduzeca
			sql = "delete from tvirman_ug  where poduzece = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.executeUpdate();
			stmt.close();

			// obrisi regos
			sql = "delete from tregos_ug  where poduzece = ?"
					+ " and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// obrisi joppd
			sql = "delete from tjoppd_pm_ug  where poduzece = ?"
					+ " and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			// The commit applies the status change and all deletes together; afterwards
			// auto-commit is switched back on.
			con.commit();
			con.setAutoCommit(true);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try
			{
				// Undoes any statements already run in this call. A rollback failure is swallowed
				// so the first error is the one reported.
				con.rollback();
			}
			catch(Exception e)
			{
			}
			throw new BMException(sqle.getMessage());
		}

	}	// ponisti obradu

	/*****************************************************************************/
	private boolean kontrola_RS(int w_broj)
	/*****************************************************************************/
	{
		// Returns true only when the query succeeds and finds no tregos_ug row of the company with
		// idob w_broj - 1. A SQL error yields false and leaves tbroj unchanged.
		boolean rezultat = false;
		try
		{
			// true ako nema regos zapisa s prethodnim brojem
			String sql = " select poduzece   from  tregos_ug "
					+ "  where poduzece = ?"
					+ "   and idob = ?"
					+ "   limit 1 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setInt(2, w_broj - 1);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next())
			{
				rezultat = false;
			}
			else
			{
				rezultat = true;
			}
			rs.close();
			stmt_read.close();

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return rezultat;

	}

	/*****************************************************************************/
	public static void main(String[] args)
	/*****************************************************************************/
	{
		Ug90p02 tf = new Ug90p02(args);

		try
		{
			tf.setVisible(true);

			// Finding no open run ends here with an error dialog, without asking for confirmation.
			String upit = tf.GetObrada();

			// Nothing is changed unless the user answers yes; a no leaves the window open.
			if (Fun.DaNeDialog(tf, upit))
			{
				try
				{
					// Status-bar exceptions are ignored, so the cancellation runs either way.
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

		}
		catch(BMException ep)
		{
			Fun.ErrDialog(tf, ep.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}

	}

}
