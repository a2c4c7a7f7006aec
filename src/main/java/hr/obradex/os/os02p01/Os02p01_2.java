/*
 * Shows a form for renaming one existing entry of table tvrpro_os, identified by the company in
 * args[0] and the code in args[7]. The constructor loads settings through IniXml, opens its own
 * JDBC connection, fills the disabled code field from args[7] and then calls popuni_polja to load
 * the stored name, so the connection must be open before the fields are filled. Pressing OK runs
 * ctrl_flds and then upd_data in a manual transaction; after a successful update protect_flds
 * disables the name field. Closing the window closes the connection and calls pomrefresh on the
 * parent Os02p01.
 */
package hr.obradex.os.os02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Os02p01_2 extends MyJFrame

{

	public String w_prghelp = "Os02p01_2"; // ime predmeta za help


	public String helpDirectory         = "";
	public String databaseDirectory     = "";
	public String sNameOfPdf            = "";

	public String acrobatpath           = "";
	public String pdfDirectory          = "";
	public String dbDriver              = "";
	public String dbUrl                 = "";
	public String dbUser                = "";
	public String dbPassword            = "";

	/**
	 * Opened in the constructor before popuni_polja reads through it, and closed by windowClosing.
	 */
	public Connection con               ;

	public String p_poduzece            = "0";
	public String p_nivo                = "0";
	public String p_skladiste           = "0";
	public String p_trgovina           = "0";
	public String p_godina              = "0";
	public String p_status              = "0";
	public String p_operater            = "";

	public String p_sifra  = "";

	// globalne varibale

	JLabel poruka;

	Os02p01 parent;

    /**
     * Same object as this, kept so the Izlaz handler's Runnable can hide and close the window.
     */
    Os02p01_2 frame;

	String werrmsg = "";

	// definicije podataka

	JFormattedTextField w_sifpro,w_nazpro;

	public Os02p01_2(String[] args, Os02p01 prnt)

	{

		super.setTitle("Mijenjanje vrste prometa za OSA");

		frame                 = this;

		parent                = prnt;

		// args must hold at least eight entries; args[0] and args[7] must also parse as integers,
		// since both are used as SQL keys.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina    = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_sifra     = args[7];

		try

		{

			IniXml.IniXml();
		}

		catch (Exception ep)

		{
			ep.printStackTrace();
		}

		helpDirectory    = IniXml.opcije.get("helpDirectory"  , "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory"  , "N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory"  , "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath"  , "N/A");
		dbDriver         = IniXml.opcije.get("dbDriver"  , "N/A");
		dbUrl            = IniXml.opcije.get("dbUrl"  , "N/A");
		dbUser           = IniXml.opcije.get("dbUser"  , "N/A");
		dbPassword       = IniXml.opcije.get("dbPassword"  , "N/A");

		try

		{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.addWindowListener(new WindowAdapter()

				{

				public void windowClosing(WindowEvent e)

				{

				// Connection close and parent refresh each have their own empty catch, so a
				// failure in the first does not skip the refresh.
				try

				{

				con.close();

				}

				catch (Exception e1)

				{
				}

				try

				{

				parent.pomrefresh();

				}

				catch (Exception e1)

				{
				}

				} // windowClosing

				} // WindowAdapter

		);

		this.setSize(550, 160);
		Fun.center(this);

		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_nazpro = null;
		try

		{
			f_nazpro = new MaskFormatter("******************************");
		}

		catch (ParseException e1)

		{
		}

		w_sifpro      = new JFormattedTextField(f_sifra);
		w_nazpro      = new JFormattedTextField(f_nazpro);

		// The code is fixed by args[7] and cannot be edited; a non-numeric value throws
		// NumberFormatException here and ends the constructor. For "12" the field shows "12",
		// which upd_data later parses back.
		w_sifpro.setValue(new Integer(Integer.parseInt(p_sifra)));
		w_sifpro.setEnabled( false );

		w_nazpro.setValue(new String());


		JLabel l_sifpro      = new JLabel(Fun.Convert("Šifra"));
		JLabel l_nazpro      = new JLabel(Fun.Convert("Naziv"));

		l_sifpro.setLabelFor(w_sifpro);
		l_nazpro.setLabelFor(w_nazpro);

		w_sifpro.setToolTipText(Fun.Convert("Šifra vrste prometa"));
		w_nazpro.setToolTipText(Fun.Convert("Naziv vrste prometa"));

		w_sifpro.setColumns(2);
		w_nazpro.setColumns(30);

		// Runs only after both fields exist and con was opened above; a failure is shown in a
		// dialog and leaves the name empty.
		popuni_polja();

		w_nazpro.requestFocusInWindow();


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener( new ActionListener()

				{

				public void actionPerformed(ActionEvent e)

				{

				poruka.setText(" ");
				if ( !ctrl_flds() ) // kontrolirati podatke
					return;

				// sve je ok, update zapisa

				try

				{

				// Commit only when upd_data reports success, otherwise roll back; if commit or
				// rollback throws, the catch rolls back again and shows the error. Auto-commit is
				// switched back on after either path.
				con.setAutoCommit( false );
				if ( upd_data() )
					con.commit();
				else
					con.rollback();

				}

				catch (Exception sqle)

				{

				try

				{

				con.rollback();
				con.setAutoCommit( true );
				System.out.println("rollback");
				Fun.ErrDialog(null ,sqle.getLocalizedMessage());

				}

				catch (Exception e1)

				{
				}

				}

				try

				{

				con.setAutoCommit( true );

				}

				catch (Exception e1)

				{
				}


				}

				});

		wcancel.addActionListener(new ActionListener()

				{

				public void actionPerformed(ActionEvent e)

				{

				clear_data();

				}

				});

		wizlaz.addActionListener(new ActionListener()

				{

				public void actionPerformed(ActionEvent e)

				{

				SwingUtilities.invokeLater( new Runnable()

					{

					public void run()

					{

					// Hiding and then sending WINDOW_CLOSING runs the same listener as the
					// title-bar close, so the connection is closed and the parent refreshed.
					frame.setVisible( false );
					frame.dispatchEvent( new WindowEvent(frame , WindowEvent.WINDOW_CLOSING) );

					}

					});

				}

				});

		whelp.addActionListener( new ActionListener()

				{

				public void actionPerformed(ActionEvent event)

				{

				// With helpDirectory "/pomoc" the path becomes "/pomoc/Os02p01_2.pdf".
				String[] ppp =

				{

				(helpDirectory + "/"  + w_prghelp + ".pdf")

				};
				try {
					Fun.run( ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}

				}

				});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		
		// Constraint names must match the keys given to add below; the layout is the same as in
		// the insert form.
		String[] constraints =

		{

				"l_sifpro.top=form.top+20",

				"l_sifpro.left=form.left+20",

				"w_sifpro.vcenter=l_sifpro.vcenter",

				"w_sifpro.left=l_sifpro.right+8",

				"l_nazpro.top=l_sifpro.bottom+12",

				"l_nazpro.left=l_sifpro.left",

				"w_nazpro.vcenter=l_nazpro.vcenter",

				"w_nazpro.left=w_sifpro.left",

				"por.bottom=wcancel.top-4", 

				"por.hcenter=form.hcenter", 

				"wok.bottom=form.bottom-8",

				"wok.right=wcancel.left-4",

				"wcancel.bottom=wok.bottom",

				"wcancel.top=wok.top",

				"wcancel.right=form.hcenter-2",

				"wizlaz.bottom=wok.bottom",

				"wizlaz.top=wok.top",

				"wizlaz.left=wcancel.right+4",

				"whelp.bottom=wok.bottom",

				"whelp.top=wok.top",

				"whelp.left=wizlaz.right+4",

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		textControlsPane.add("l_sifpro", l_sifpro);
		textControlsPane.add("w_sifpro", w_sifpro);

		textControlsPane.add("l_nazpro", l_nazpro);
		textControlsPane.add("w_nazpro", w_nazpro);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);

	}

	/**
	 * Only the name is reset, since the code comes from args[7]; if protect_flds already ran, the
	 * field stays disabled.
	 */
	private boolean clear_data ()

	{
		w_nazpro.setValue(new String());
		w_nazpro.requestFocusInWindow();


		return true;

	}

	/**
	 * Called after a successful update, so the name cannot be edited again in this window.
	 */
	private void protect_flds ()

	{
		w_nazpro.setEnabled( false );
	}

	private boolean ctrl_flds()

	{

		// The name is the only check because the code field is disabled; trimmed so mask
		// placeholders alone count as empty.
		if ( w_nazpro.getText().trim().length() == 0 )

		{
			w_nazpro.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}

		return true;

	}

	private void popuni_polja ()

	{
		try

		{


			PreparedStatement stmt_read = con.prepareStatement("select  nazpro "+
				" from tvrpro_os  where poduzece = ?" +
				" and sifpro = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(p_sifra));

			ResultSet rs = stmt_read.executeQuery();

			// Only the first matching row is read; with no row the name keeps the empty value set
			// in the constructor.
			if (rs.next())
			{
				w_nazpro.setValue(Fun.myGetString(rs, "nazpro"));

			}

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			Fun.ErrDialog(null , sqle.getLocalizedMessage());
		}

	}



	/**
	 * Updates the name of the row identified by company and the disabled code field. Returns false
	 * on any exception; exceptions are printed and shown here and not rethrown, and the caller
	 * rolls back on false.
	 */
	private boolean upd_data()

	{

		try

		{

			// Runs on the connection the OK handler set to manual commit, so nothing is kept
			// unless the handler commits.
			PreparedStatement stmt = con.prepareStatement("update tvrpro_os set "
		      + " nazpro = ? "
		      + " where "
		      + " poduzece= ? and "
		      + " sifpro= ?");

			Fun.safeSetString(stmt, 1, w_nazpro.getText().trim(), 30);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			// The code is read back from the disabled field, which was filled from p_sifra, so
			// both give the same number.
			stmt.setInt(3, Integer.parseInt(w_sifpro.getText()));

			// The row count is not checked, so the method returns true whether or not a row
			// matched.
			stmt.executeUpdate();

			stmt.close();

			protect_flds ();

			poruka.setText("Podaci ažurirani");

			return true;

		}

		catch (Exception sqle)

		{
			// Errors are reported here and turned into false, so the OK handler takes its
			// rollback-on-false path.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(null , sqle.getLocalizedMessage());
		}

		return false;

	}


	/**
	 * Not a JVM entry point because of the second parameter; builds the window for the given args
	 * and parent and shows it.
	 */
	public static void main(String[] args, Os02p01 prnt) {
		Os02p01_2 frm = new Os02p01_2(args, prnt);
		frm.setVisible(true);
	}
}
