/*
 * A Swing window that moves every article from one product group (robna grupa) to another within
 * the company passed on the command line. main copies seven startup arguments into static fields,
 * reads settings through IniXml, opens the shared JDBC connection con and then builds and shows
 * the frame. The OK button runs ctrl_all to check that the new group exists in trobgrup and asks
 * for confirmation. It then runs Mjenjaj inside one manual transaction: update tartikli, reset the
 * flag in tcijene, write a log entry, and commit, or roll back if any step fails. Clear sets both
 * fields to 0, and Help opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp21p01_8 extends MyJFrame implements ActionListener
{

	/////////////////////////////////////////////////////////////////////////////
	// deklaracije
	/////////////////////////////////////////////////////////////////////////////

	private NumberFormat cijeli_brojevi; // cijeli broj
	/**
	 * Serves both as the base name of the help PDF and as the program name passed to Fun.progLog.
	 */
	public static String w_prghelp = "Mp21p01_8"; // Ime programa
	public static String helpDirectory = ""; // Default help direktorij
	public static String databaseDirectory = ""; // Baza
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = ""; // PDF direktorij
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by every query in the class; opened in main, switched to manual commit by the OK
	 * handler and closed when the window closes.
	 */
	public static Connection con; // baza

	/**
	 * The p_ fields keep their "0" or empty defaults unless main overwrites them from args.
	 * p_poduzece is parsed with Integer.parseInt for every query, so a non-numeric value throws
	 * NumberFormatException.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	protected JLabel poruka;

	public String werrmsg = "";

	/**
	 * w_sifart holds the old group code and w_sifart1 the new one; both are read back as text and
	 * parsed to int.
	 */
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_sifart1;

	/////////////////////////////////////////////////////////////////////////////
	// konstruktor
	/////////////////////////////////////////////////////////////////////////////

	public Mp21p01_8()
	{
		super.setTitle("Promijena robne grupe - OPREZNO !!!");
		setSize(500, 200);

		Fun.center(this);

		// numerirane varijable
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Grouping is off so that 1234 displays as "1234", not "1,234"; getText() goes straight
		// into Integer.parseInt, which would reject a separator.
		cijeli_brojevi.setGroupingUsed(false);
		w_sifart = new JFormattedTextField(cijeli_brojevi);
		w_sifart1 = new JFormattedTextField(cijeli_brojevi);

		// Each field gets a Trobgrup_Combo companion built from that field, 15 and the company id,
		// placed to the field's right in the grid.
		Trobgrup_Combo Csifart = new Trobgrup_Combo(w_sifart, 15, Integer.parseInt(p_poduzece));
		Trobgrup_Combo Csifart1 = new Trobgrup_Combo(w_sifart1, 15, Integer.parseInt(p_poduzece));

		JLabel w_sifartLabel = new JLabel("Robna grupa stara : ");
		JLabel w_sifart1Label = new JLabel("Robna grupa nova  : ");

		w_sifartLabel.setLabelFor(w_sifart);
		w_sifart1Label.setLabelFor(w_sifart1);
		w_sifart.setToolTipText("Unosi se stara robna grupa ");
		w_sifart1.setToolTipText("Unosi se nova robna grupa");
		w_sifartLabel.setDisplayedMnemonic('I');
		w_sifart.setColumns(5);
		w_sifart1.setColumns(5);

		// sve poruke
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.insets.left = 4;
		c.insets.top = 2;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		//////////////////////////////////////////
		// labele
		//////////////////////////////////////////

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartLabel, c);
		textControlsPane.add(w_sifartLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart1Label, c);
		textControlsPane.add(w_sifart1Label);

		//////////////////////////////////////////
		// textfieldovi
		//////////////////////////////////////////
		c.anchor = GridBagConstraints.WEST; // lijevo poravnana
		// sva polja se sire od labela nadesno
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart, c);
		textControlsPane.add(w_sifart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifart, c);
		textControlsPane.add(Csifart);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifart1, c);
		textControlsPane.add(w_sifart1);
		
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifart1, c);
		textControlsPane.add(Csifart1);

		//poruka ispod svega
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// A large gridy puts the message below the two input rows; GridBagLayout gives the empty
		// rows in between no height.
		c.gridy = 15;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// border kompozitni
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		//
		// postavljanje panela
		//
		JPanel leftPane = new JPanel();
		// Stacks the bordered input panel vertically above the button row added later.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS); // boxlayout
																		// - jedan
																		// pod
																		// drugim
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		// JButton
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() // OK
				{
					public void actionPerformed(ActionEvent e)
					{
						// The message is cleared first so that an earlier success or error text
						// does not linger.
						poruka.setText(" ");
						// The && short-circuits, so the confirmation dialog appears only after
						// ctrl_all has found the new group.
						if (ctrl_all() && Fun.DaNeDialog(null, "Želite li stvarno promjeniti robnu grupu ?"))
						{ // provjere
							poruka.setText(" ");
							try
							{
								// With auto-commit off, the tartikli update, the tcijene update
								// and the log insert are committed together or not at all.
								con.setAutoCommit(false);
								// Mjenjaj returns false after showing its own error dialog;
								// throwing here routes that case into the same rollback path as a
								// database exception.
								if (!Mjenjaj()) throw new Exception(" Greska kod dodavanja  !!");
								else
								{
									con.commit();
									poruka.setText("Podaci prešifrirani ! ");
								}
							}
							catch (Exception sqle)
							{
								try
								{
									// Rolls back everything Mjenjaj did before reporting the
									// message; any failure inside this cleanup is swallowed.
									con.rollback();
									con.setAutoCommit(true);
									Fun.MyDebug("rollback");
									Fun.ErrDialog(null, sqle.getLocalizedMessage());
								}
								catch (Exception e2)
								{
								}
							}
							try
							{
								// Auto-commit is restored on both the success path and the failure
								// path, so later statements on con commit individually again.
								con.setAutoCommit(true);
							}
							catch (Exception e1)
							{
							}
						}
					}
				});

		wcancel.addActionListener(new ActionListener() // Cancel
				{
					public void actionPerformed(ActionEvent e)
					{
						clear_data();
					}
				});

		whelp.addActionListener(new ActionListener() // Help
				{

					public void actionPerformed(ActionEvent event)
					{
						// The path is formed by plain concatenation. For example, helpDirectory
						// "/help" gives "/help/Mp21p01_8.pdf", passed to Fun.run as a one-element
						// array.
						String[] ppp =
						{ helpDirectory + "/" + w_prghelp + ".pdf" };

						try
						{
							Fun.run(ppp);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS); // boxlayout -
																	// jedan
																	// kraj
																	// drugog
		p.setLayout(leftBox1);

		// boxlayout komponenti App
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/////////////////////////////////////////////////////////////////////////////
	// actionPerformed
	/////////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent e)
	{
	}

	/////////////////////////////////////////////////////////////////////////////
	// clear_data
	/////////////////////////////////////////////////////////////////////////////
	private boolean clear_data()
	{

		// Resets both codes to 0. The boolean result is ignored by the Clear handler.
		w_sifart.setValue(new Integer(0));
		w_sifart1.setValue(new Integer(0));

		return true;
	}

	/////////////////////////////////////////////////////////////////////////////
	// m e t o d e
	/////////////////////////////////////////////////////////////////////////////

	/////////////////////////////////////////////////////////////////////////////
	// ctrl_all
	/////////////////////////////////////////////////////////////////////////////
	private boolean ctrl_all()
	{
		// Only the new group (w_sifart1) is looked up in trobgrup for the company; the old group
		// is not checked. An empty field makes parseInt throw, and the catch then returns false
		// without writing anything to poruka.
		try
		{

			String sql = "select t1.sifrogr " + " from trobgrup t1 " + "   where " + "         t1.sifrogr    = ? "
					+ " and " + "    t1.poduzece  = ?";

			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifart1.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();

			// No matching row: a red message is shown and focus returns to the new-group field so
			// the user can correct it.
			if (!rs.next()) // nema
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Šifra robne grupe ne postoji !! "));
				w_sifart1.requestFocus();
				stmt_read.close();
				rs.close();
				return (false);
			}

			rs.close();
			stmt_read.close();
			return (true);

		}
		catch (Exception sqle)
		{
			// Errors here are only printed to the console. If main failed to connect and con is
			// null, the exception lands here too and the check simply fails.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	// mjenjaj
	/////////////////////////////////////////////////////////////////////////////
	private boolean Mjenjaj()
	{
		// mjenjaj u t artikli
		try
		{

			// Moves every tartikli row of the company from the old group to the new one. For
			// example, old 12 and new 30 turns all sifrogr 12 rows into 30. Each of the three
			// steps returns false on its own exception, so later steps never run after a failure.
			PreparedStatement stmt = con.prepareStatement("update tartikli " + " set sifrogr  = ?  " + " where sifrogr  = ?"
					+ "  and " + " poduzece = ?");
			stmt.setInt(1, Integer.parseInt(w_sifart1.getText()));
			stmt.setInt(2, Integer.parseInt(w_sifart.getText().trim()));
			stmt.setInt(3, Integer.parseInt(p_poduzece));

			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getMessage());
			return (false);
		}

		// mjenjaj tcijene flag =0
		try
		{

			// Runs after the first update, so the subquery selects every article now in the new
			// group, including those that were already in group 30 before the move. Their tcijene
			// rows for the same company get flag 0.
			PreparedStatement stmt = con.prepareStatement("update tcijene " + " set flag = 0 " + " where sifart  in "
					+ "       ( select sifart from tartikli where " + " sifrogr = ?" + " and "
					+ " poduzece = ?" + " ) " + "  and poduzece = ?");
			stmt.setInt(1, Integer.parseInt(w_sifart1.getText().trim()));
			stmt.setInt(2, Integer.parseInt(p_poduzece));
			stmt.setInt(3, Integer.parseInt(p_poduzece));

			stmt.executeUpdate();
			stmt.close();

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getMessage());
			return (false);
		}

		// log
		try
		{

			// The log text joins the OS user name with the raw field texts, e.g. "... Promjenjena
			// robna grupa 12 u 30". A failure here also returns false, so the caller rolls back
			// both updates.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
					System.getProperty("user.name") + "  Promjenjena robna grupa " + w_sifart.getText() + " u " + w_sifart1.getText());

			return (true);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			Fun.ErrDialog(null, sqle.getMessage());
			return (false);
		}

	}

	/////////////////////////////////////////////////////////////////////////////
	// main
	/////////////////////////////////////////////////////////////////////////////
	public static void main(String args[])
	{

		// inicijalizacija
		p_poduzece = args[0];
		// Positional arguments 0 to 6 are required. With fewer than seven, an
		// ArrayIndexOutOfBoundsException stops main before any window appears.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// inicijalizacija iz inixml
		try
		{
			// A failed settings load is only printed. The reads below fall back to "N/A" for any
			// key that is not present.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		;

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");// Default
																	// help
																	// direktorij
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// baza
		try
		{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by its configured class name before connecting. A failure is
			// only printed and leaves con unset, so the window still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		JFrame frame = new Mp21p01_8();
		// Closes the shared connection when the user closes the window. Errors during close are
		// printed and otherwise ignored.
		frame.addWindowListener(new WindowAdapter() // Zatvara bazu kod CloseWindow
				{
					public void windowClosing(WindowEvent e)
					{
						try
						{
							con.close();
						}
						catch (Exception sqle)
						{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});

		frame.setVisible(true);
	}
} // zadnja zagrada u klasi
