/*
 * Shows a small form for adding one entry, a numeric code of up to two digits and a name of up to
 * 30 characters, to table tvrpro_os under the company number passed in args[0]. The constructor
 * loads settings through IniXml, opens its own JDBC connection from them and lays out the controls
 * with XmFormLayout. Pressing OK runs ctrl_flds and then ins_data inside a manual transaction that
 * is committed only when ins_data returns true. Closing the window, directly or through Izlaz,
 * closes the connection and then calls pomrefresh on the parent Os02p01.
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

public class Os02p01_1 extends MyJFrame

{

	public String w_prghelp = "Os02p01_1"; // ime predmeta za help

	public String helpDirectory         = "";
	public String databaseDirectory     = "";
	public String sNameOfPdf            = "";

	public String acrobatpath           = "";
	public String pdfDirectory          = "";
	/**
	 * Connection settings read from IniXml in the constructor, each falling back to "N/A" when the
	 * key is absent.
	 */
	public String dbDriver              = "";
	public String dbUrl                 = "";
	public String dbUser                = "";
	public String dbPassword            = "";

	/**
	 * Opened once in the constructor and closed by windowClosing; it stays null if loading the
	 * driver or connecting fails.
	 */
	public Connection con               ;

	/**
	 * Context values copied from args; of these only p_poduzece reaches the SQL, through
	 * Integer.parseInt, so it must hold an integer.
	 */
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
	 * Same object as this, kept so the anonymous Runnable in the Izlaz handler can hide and close
	 * the window.
	 */
	Os02p01_1 frame;

	String werrmsg = "";

	// definicije podataka

	JFormattedTextField w_sifpro, w_nazpro;

	public Os02p01_1(String[] args, Os02p01 prnt)

	{

		super.setTitle("Unos vrste prometa za OSA");

		frame = this;

		parent = prnt;

		// args must hold at least eight entries in this order; fewer ends the constructor with
		// ArrayIndexOutOfBoundsException before any control exists.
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
			// Loads the JDBC driver class named in the settings before DriverManager is asked for
			// a connection; a failure here or in getConnection is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The connection is closed first and the parent refreshed second; each step has its own
		// empty catch so a failure in one does not skip the other.
		this.addWindowListener(new WindowAdapter()

		{

			public void windowClosing(WindowEvent e)

			{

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

		// Integer pattern without grouping, so the value 0 set below shows as "0" and 42 as "42".
		DecimalFormat f_sifra = new DecimalFormat("##0");
		MaskFormatter f_nazpro = null;
		try

		{
			// Thirty '*' positions accept any character, matching the 30 passed to safeSetString;
			// unfilled positions hold the mask placeholder, which is why name text is trimmed
			// before use. If the mask fails to parse, the field gets a null formatter.
			f_nazpro = new MaskFormatter("******************************");
		}

		catch (ParseException e1)

		{
		}

		w_sifpro = new JFormattedTextField(f_sifra);
		w_nazpro = new JFormattedTextField(f_nazpro);

		w_sifpro.setValue(new Integer(0));
		w_nazpro.setValue(new String());

		JLabel l_sifpro = new JLabel(Fun.Convert("Šifra "));
		JLabel l_nazpro = new JLabel(Fun.Convert("Naziv "));

		l_sifpro.setLabelFor(w_sifpro);
		l_nazpro.setLabelFor(w_nazpro);

		w_sifpro.setToolTipText(Fun.Convert("Šifra prometa"));
		w_nazpro.setToolTipText(Fun.Convert("Naziv prometa"));

		w_sifpro.setColumns(2);
		w_nazpro.setColumns(30);

		w_sifpro.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Dark green marks normal messages; ins_data switches to red for a duplicate code and back
		// to green at the start of the next insert.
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

		wok.addActionListener(new ActionListener()

			{

				public void actionPerformed(ActionEvent e)

				{

					poruka.setText(" ");
					if (!ctrl_flds()) // kontrolirati podatke
						return;

					// sve je ok, unos zapisa

					try

					{

						// Commit only when ins_data reports success, otherwise roll back; if
						// commit or rollback throws, the catch rolls back again and shows the
						// error. Auto-commit is switched back on after either path.
						con.setAutoCommit(false);
						if ( ins_data() )
							con.commit();
						else
							con.rollback();
					}

					catch (Exception sqle)

					{

						try

						{

							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						}

						catch (Exception e1)

						{
						}

					}

					try

					{

						con.setAutoCommit(true);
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

					// Hides the window and then sends WINDOW_CLOSING so the listener above closes
					// the connection and refreshes the parent, as when closing from the title bar.
					SwingUtilities.invokeLater(new Runnable()

						{

							public void run()

							{

								frame.setVisible(false);
								frame.dispatchEvent(new WindowEvent(frame,
								    WindowEvent.WINDOW_CLOSING));
							}

						});

				}

			});

		whelp.addActionListener(new ActionListener()

			{

				public void actionPerformed(ActionEvent event)

				{

					// With helpDirectory "/pomoc" the path becomes "/pomoc/Os02p01_1.pdf"; Fun.run
					// receives it as a one-element array.
					String[] ppp =

					{ (helpDirectory + "/" + w_prghelp + ".pdf") };
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each rule ties an edge or centre of a named component to another component or to the
		// form; the names must match the keys given to add below. Clear ends 2 pixels left of the
		// form centre, OK sits left of it, the other two buttons follow to the right, and the
		// message bar sits 4 pixels above the row.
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

		    "whelp.left=wizlaz.right+4", };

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
	 * Restores the constructor's start values and moves focus to the code field; poruka is left
	 * untouched, so ins_data can post its success text after calling this.
	 */
	private boolean clear_data()

	{

		w_sifpro.setValue(new Integer(0));
		w_nazpro.setValue(new String());

		w_sifpro.requestFocusInWindow();

		return true;

	}

	/**
	 * Checks run in order and stop at the first failure, which focuses the field and writes to
	 * poruka. Traced: "" is rejected as missing, "123" as too long, "0" as missing, "1" as
	 * forbidden, and "12" goes on to the name check. Length is checked before parsing, so any
	 * parsed value has at most two characters.
	 */
	private boolean ctrl_flds()

	{

		if (w_sifpro.getText().trim().length() == 0)

		{
			w_sifpro.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		if (w_sifpro.getText().trim().length() > 2)

		{
			w_sifpro.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;
		}

		if (Integer.parseInt(w_sifpro.getText().trim()) == 0)

		{
			w_sifpro.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		if (Integer.parseInt(w_sifpro.getText().trim()) == 1)

		{
			w_sifpro.requestFocus();
			poruka.setText("Šifra 1 je zabranjena ! ");
			return false;
		}

		// Trimmed so a field holding only mask placeholders counts as empty.
		if (w_nazpro.getText().trim().length() == 0)

		{
			w_nazpro.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}

		return true;

	}

	/**
	 * Inserts a new row for the current company unless the same (poduzece, sifpro) pair already
	 * exists. Returns false on a duplicate or on any exception; exceptions are printed and shown
	 * here and not rethrown, and the caller rolls back on false.
	 */
	private boolean ins_data()

	{

		try

		{

			PreparedStatement stmt = con.prepareStatement("insert into tvrpro_os "
			    + "( nazpro ," + " poduzece," + " sifpro) values (?,?,?)");

			// Looks up the same company and code before inserting; both statements run on the
			// connection the caller set to manual commit, so the check and the insert share one
			// transaction.
			PreparedStatement stmt_read = con.prepareStatement("select * from tvrpro_os where "
				    + "     poduzece = ?"
 					+ " and sifpro   = ?");
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifpro.getText()));

			ResultSet rs = stmt_read.executeQuery();

			poruka.setForeground(Color.green.darker());
			// A duplicate code only shows a red message; nothing is written and the caller rolls
			// back.
			if (rs.next())

			{

				stmt.close();
				stmt_read.close();

				Fun.ErrSound();
				poruka.setForeground(Color.red);
				poruka.setText("Šifra već postoji!");
				return false;
			}

			// sve je uredu dodati slog

			Fun.safeSetString(stmt, 1, w_nazpro.getText().trim(), 30);
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(w_sifpro.getText()));

			stmt.executeUpdate();

			stmt.close();
			stmt_read.close();

			// The form is cleared first and the success text posted after, since clear_data does
			// not touch poruka.
			clear_data();
			poruka.setText("Podaci dodani");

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
		Os02p01_1 frm = new Os02p01_1(args, prnt);
		frm.setVisible(true);
	}

}
