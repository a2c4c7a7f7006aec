/*
 * Shows one tsimbol row, chosen by company, simbol and kupdob, in a read-only Swing form, and on
 * OK deletes that row together with its matching tbroj numbering row. main copies seven positional
 * arguments into the static p_ fields, loads settings through IniXml, and opens the shared static
 * JDBC connection before building the frame. The constructor takes simbol and kupdob from args[7]
 * and args[8], fills the fields from tsimbol and tbroj, and then locks every field it shows. The
 * OK handler validates the fields and runs ins_data inside one transaction on con, then calls
 * Sk03p01.pomrefresh. Closing the window closes con.
 */
package hr.obradex.sk.sk03p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 *  Brisanje podataka iz tablice tsimbol
 */

public class Sk03p01_3 extends MyJFrame implements ActionListener
	{

	private NumberFormat cijeli_brojevi;
	//Help datoteka i direktoriji
	public static String w_prghelp = "Sk03p01_3";
	/**
	 * Path settings filled by main from IniXml, each defaulting to "N/A" when the key is absent;
	 * only helpDirectory is read again, to build the help PDF path.
	 */
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";

	//Parametri za spajanje na bazu
	public static String dbDriver = "";
	/**
	 * JDBC settings read from IniXml in main and passed to DriverManager.getConnection.
	 */
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";

	//Konekcija na bazu;
	public static Connection con;

	//Parametri programa
	public static String p_poduzece = "0";
	/**
	 * Filled from args[0] to args[6] in main; of these, p_poduzece and p_godina are bound as SQL
	 * keys, and p_poduzece is also parsed into w_poduzece.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	//Poruka na ekran
	JLabel poruka;
	public String werrmsg = "";

	//tsimbol tablica
	public JFormattedTextField w_poduzece, w_simbol;
	/**
	 * w_nazivsi, w_dalibroj and w_kupdob hold tsimbol columns; w_broj shows broj from the tbroj
	 * row whose oj equals the simbol.
	 */
	public JFormattedTextField w_nazivsi, w_dalibroj, w_kupdob, w_broj;

	/**
	 * Requires main to have set con and the p_ fields first, and args must hold at least nine
	 * entries; args[7] must parse as an int, or Integer.parseInt throws and the frame is not
	 * built.
	 */
	public Sk03p01_3(String args[]) throws ParseException
		{

		super.setTitle("Brisanje simbola");
		setSize(550, 230);

		//Formatiranje cijelog broja
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);

		//Formati polja
		MaskFormatter mf_naziv30 = new MaskFormatter("******************************");
		// A one-character "*" mask accepts any single character, so the letter check for kupdob is
		// left to ctrl_kupdob.
		MaskFormatter mf_naziv1 = new MaskFormatter("*");
		DecimalFormat broj = new DecimalFormat("#####0");
		DecimalFormat poduzece = new DecimalFormat("###0");
		DecimalFormat simbol = new DecimalFormat("#0");
		DecimalFormat dalibroj = new DecimalFormat("0");

		w_poduzece = new JFormattedTextField(poduzece);
		w_simbol = new JFormattedTextField(simbol);
		w_nazivsi = new JFormattedTextField(mf_naziv30);
		w_dalibroj = new JFormattedTextField(dalibroj);
		w_kupdob = new JFormattedTextField(mf_naziv1);
		w_broj = new JFormattedTextField(broj);

		// Placeholder values; poduzece, simbol and kupdob are overwritten from the parameters just
		// below, and the others from the database.
		w_poduzece.setValue(new Integer(0));
		w_simbol.setValue(new Integer(0));
		w_nazivsi.setValue(new String(""));
		w_dalibroj.setValue(new Integer(0));
		w_kupdob.setValue(new String(""));
		w_broj.setValue(new Integer(1));

		//Creating labels
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e"));
		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_nazivsi = new JLabel(Fun.Convert("Naziv simbola"));
		JLabel l_dalibroj = new JLabel(Fun.Convert("Da li automatski brojevi temeljnica"));
		JLabel l_kupdob = new JLabel(Fun.Convert("Kupci / Dobavlja\u010di"));
		
		JLabel l_broj = new JLabel(Fun.Convert("Po\u010detni broj temeljnica"));

		l_poduzece.setLabelFor(w_poduzece);
		l_simbol.setLabelFor(w_simbol);
		l_nazivsi.setLabelFor(w_nazivsi);
		l_dalibroj.setLabelFor(w_dalibroj);
		l_kupdob.setLabelFor(w_kupdob);

		l_broj.setLabelFor(w_broj);

		// Postavi tool tipove
		w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_simbol.setToolTipText(Fun.Convert("Simbol"));
		w_nazivsi.setToolTipText(Fun.Convert("Naziv Simbola"));
		w_dalibroj.setToolTipText(Fun.Convert("Da li automatski brojevi temeljnica 1-da 2-ne"));
		w_kupdob.setToolTipText(Fun.Convert("Vrsta simbola K-kupci, D-dobavlja\u010di, G - glavna knjiga "));
		w_broj.setToolTipText(Fun.Convert("Od kojeg \u010de broja po\u010deti automatski brojevi temeljnica "));

		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_simbol.setValue(new Integer(Integer.parseInt(args[7])));
		w_kupdob.setValue(new String(args[8]));

		//Punjenje podataka iz tabele
		try
			{
			// The key values are bound as strings taken from the field text, so simbol 5 from
			// args[7] is sent as "5".
			String string1 = "select * from tsimbol where " + "      poduzece = ? and  simbol   = ? and  kupdob   = ?";
			PreparedStatement stmt_read = con.prepareStatement(string1);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_simbol.getText());
			stmt_read.setString(3, w_kupdob.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read; its stored kupdob replaces the argument's text,
			// so the later tbroj key uses the database value.
			if (rs.next())
				{
				w_nazivsi.setValue(new String(rs.getString("nazivsi")));
				w_dalibroj.setValue(new Integer(rs.getInt("dalibroj")));
				w_kupdob.setValue(new String(rs.getString("kupdob")));

				w_nazivsi.requestFocus();
				}
			else
				{
				poruka.setForeground(Color.red);
				poruka.setText("Podaci misteriozno nestali ");
				w_simbol.setEditable(false);
				w_nazivsi.setEditable(false);
				w_dalibroj.setEditable(false);
				w_kupdob.setEditable(false);
				}
			stmt_read.close();
			}
		catch (Exception sqle)
			{
			// A failed query is only printed; the form still opens with the placeholder values.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		//Brojevi temeljnica
		String pom_kupdob = "0";
		// Maps the kind letter to the tbroj sifdok key, compared case-insensitively after trim:
		// "k" gives "660", "D" gives "661", and "G", an empty value or any other text gives "662".
		if (w_kupdob.getText().trim().compareToIgnoreCase("K") == 0)
			pom_kupdob = "660";
		else
			if (w_kupdob.getText().trim().compareToIgnoreCase("D") == 0)
				pom_kupdob = "661";
			else
				pom_kupdob = "662";

		try
			{
			// The numbering row is keyed by company, year, the mapped sifdok and oj, with oj bound
			// to the simbol text.
			String string1 = "select * from tbroj where " + "      poduzece = ?" +
					" and  godina   = ? and  sifdok   = ? and  oj       = ?";

			PreparedStatement stmt_read = con.prepareStatement(string1);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, pom_kupdob);
			stmt_read.setString(4, w_simbol.getText());
			ResultSet rs = stmt_read.executeQuery();

			// Shows the stored counter when the row exists; otherwise shows 1, the same starting
			// value used on the form.
			if (rs.next())
				{
				w_broj.setValue(new Integer(rs.getInt("broj")));
				w_broj.setEditable(true);
				}
			else
				{
				w_broj.setValue(new Integer(1));
				}
			stmt_read.close();
			}
		catch (Exception sqle)
			{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		// Runs after both lookups, so every field shown ends up read-only, including w_broj made
		// editable above; the form only confirms a delete.
		w_simbol.setEditable(false);
		w_nazivsi.setEditable(false);
		w_dalibroj.setEditable(false);
		w_kupdob.setEditable(false);
		w_broj.setEditable(false);

		//Postavi broj kolona text polja
		w_poduzece.setColumns(2);
		w_simbol.setColumns(2);
		w_nazivsi.setColumns(20);
		w_dalibroj.setColumns(1);
		w_kupdob.setColumns(1);

		w_broj.setColumns(5);

		w_nazivsi.requestFocus();

		// The message label is created here, after the lookups; from here on the handlers and
		// checks write their feedback into it.
		poruka = new JLabel(" ");
		//Postavi centriranje
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		//OK
		wok.addActionListener(new ActionListener()
			{
				// Clears the old message, then runs the checks; only if all pass does it open a
				// transaction on the shared connection.
				public void actionPerformed(ActionEvent e)
					{
					poruka.setText(" ");
					// The && stops at the first failing check, which leaves its own message and
					// focus; ctrl_simbol always passes.
					if (ctrl_simbol() && ctrl_dalibroj() && ctrl_kupdob())
						{
						try
							{
							/*
							 * Begin transaction
							 */
							con.setAutoCommit(false);

							// ins_data catches its own exceptions and returns false, so a failed
							// delete is rolled back here instead of committed.
							boolean ok = ins_data();

							/*
							 * End transaction !!!
							 */
							if (ok)
								con.commit();
							else
								con.rollback();

							}
						catch (Exception sqle)
							{
							// An exception thrown outside ins_data, for example by commit, rolls
							// back and restores autocommit before the dialog; any error during
							// this cleanup is ignored.
							try
								{
								con.rollback();
								con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
								}
							catch (Exception e2)
								{
								}
							;

							}

						// Autocommit is restored on every path, so later statements on the shared
						// con commit one by one again.
						try
							{
							con.setAutoCommit(true);
							}
						catch (Exception e1)
							{
							}

						//pozovi refresh programa 
						Sk03p01.pomrefresh();
						// OK is disabled after any attempt that passed validation, whether it
						// committed or rolled back, so this window cannot send a second delete.
						wok.setEnabled(false);
						}
					}
			});

		// Dodaj akcijske slusace na dugmad (Clear)
		wcancel.addActionListener(new ActionListener()
			{
				// Resets the fields but leaves OK in whatever state it has; a disabled OK stays
				// disabled.
				public void actionPerformed(ActionEvent e)
					{
					clear_data();
					}
			});

		// Dodaj akcijske slusace na dugmad (Help)
		whelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
					{
			        // With helpDirectory "/h" the path is "/h/Sk03p01_3.pdf"; when the setting is
			        // missing it starts with "N/A".
			        String[] ppp = { helpDirectory + "/"+w_prghelp+".pdf" };                                  
			        try                                                       
			          {                                                       
			           Fun.run(ppp);                                          
			          } catch(Exception e) {e.printStackTrace();}             

					}

			});
		

		//Layout
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// Each constraint refers to components by the names given in the add calls below, so
		// renaming a component means changing both places; every label's right edge is tied to
		// l_dalibroj's, which lines the input fields up in one column.
		String[] constraints =
			{
				"l_simbol.top=form.top+10",
				"l_simbol.left=form.left+20",
				"l_simbol.right=l_dalibroj.right", 
				
				"w_simbol.top=l_simbol.top", 
				"w_simbol.left=l_simbol.right+20", 

				"l_nazivsi.top=l_simbol.bottom+10", 
				"l_nazivsi.left=form.left+20",
				"l_nazivsi.right=l_dalibroj.right", 
				"w_nazivsi.top=l_nazivsi.top",
				
				"w_nazivsi.left=l_nazivsi.right+20", 
				
				"l_dalibroj.top=l_nazivsi.bottom+10", 
				"l_dalibroj.left=form.left+20", 
				"w_dalibroj.top=l_dalibroj.top", 
				"w_dalibroj.left=l_dalibroj.right+20", 


				"l_kupdob.top=l_dalibroj.bottom+10", 
				"l_kupdob.left=form.left+20",
				"l_kupdob.right=l_dalibroj.right", 
				"w_kupdob.top=l_kupdob.top",
				
				"w_kupdob.left=l_kupdob.right+20", 

				"l_broj.top=l_kupdob.bottom+10", 
				"l_broj.left=form.left+20",
				"l_broj.right=l_dalibroj.right", 
				
				"w_broj.top=l_broj.top",
				
				"w_broj.left=l_broj.right+20", 
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", 

				"wok.bottom=form.bottom-8", 
				"wok.right=form.hcenter-20", 

				"wcancel.bottom=wok.bottom", 
				"wcancel.top=wok.top", 
				"wcancel.left=wok.right+4", 
				
				"whelp.bottom=wcancel.bottom", 
				"whelp.top=wcancel.top", 
				"whelp.left=wcancel.right+4", 

				};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));

		// The keys must match the names in the constraints; w_poduzece is never added, so the
		// company appears only through p_poduzece.
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("l_nazivsi", l_nazivsi);
		textControlsPane.add("w_nazivsi", w_nazivsi);
		textControlsPane.add("l_dalibroj", l_dalibroj);
		textControlsPane.add("w_dalibroj", w_dalibroj);
		textControlsPane.add("l_kupdob", l_kupdob);
		textControlsPane.add("w_kupdob", w_kupdob);

		textControlsPane.add("l_broj", l_broj);
		textControlsPane.add("w_broj", w_broj);

		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		//Make this the content pane.
		setContentPane(textControlsPane);

		}

	/**
	 * The buttons use their own anonymous listeners, so this class-level listener does nothing.
	 */
	public void actionPerformed(ActionEvent e)
		{
		}

	//
	//	Fje za ciscenje i check data input pola
	//
	private boolean clear_data()
		{
		// Resets values only; w_simbol and w_broj are set read-only again and no other field's
		// editability changes. It always returns true.
		w_poduzece.setValue(new Integer(0));
		w_simbol.setValue(new Integer(0));
		w_nazivsi.setValue(new String(""));
		w_dalibroj.setValue(new Integer(0));
		w_kupdob.setValue(new String(""));

		w_broj.setValue(new Integer(1));
		w_broj.setEditable(false);

		w_simbol.setEditable(false);
		w_nazivsi.requestFocus();

		return true;
		}

	/**
	 * Accepts any simbol; it exists so the OK handler can chain all checks the same way.
	 */
	private boolean ctrl_simbol()
		{
		return true;
		}

	/**
	 * The text must be exactly one character that parses to 1 or 2: "" and "12" fail on length,
	 * "3" fails on range, and each failure moves focus here and sets the message.
	 */
	private boolean ctrl_dalibroj()
		{
		if (w_dalibroj.getText().trim().length() == 0)
			{
			w_dalibroj.requestFocus();
			poruka.setText(Fun.Convert("Da li automatski brojevi temeljnica moze biti 1-da ili 2-ne !"));
			return false;
			}

		else if (w_dalibroj.getText().trim().length() > 1)
			{
			w_dalibroj.requestFocus();
			poruka.setText(Fun.Convert("Oznaka da li automatski brojevi temeljnica smije imati najvi{e 1 znamenku !"));
			return false;
			}
		else
			{
			int pom = Integer.parseInt(w_dalibroj.getText());
			if (pom < 1 || pom > 2)
				{
				w_dalibroj.requestFocus();
				poruka.setText(Fun
						.Convert("Oznaka Da li automatski brojevi temeljnica moze biti 1-da ili 2-ne  !"));
				return false;
				}
			}

		return true;
		}

	/**
	 * Accepts exactly one character, K, D or G in either case, after trimming; "x" and "KD" are
	 * rejected with their own messages.
	 */
	private boolean ctrl_kupdob()
		{
		if (w_kupdob.getText().trim().length() == 0)
			{
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Unos je obavezan K-kupci ili D-dobavlja\u010di, G-glavna knjiga !"));
			return false;
			}

		else if (w_kupdob.getText().trim().length() > 1)
			{
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Kupci/Dobavlja\u010di mogu imati najvi{e 1 mjesto !"));
			return false;
			}
		else if (w_kupdob.getText().trim().compareToIgnoreCase("K") != 0 &&
				w_kupdob.getText().trim().compareToIgnoreCase("G") != 0 &&
				w_kupdob.getText().trim().compareToIgnoreCase("D") != 0)
			{
			w_kupdob.requestFocus();
			poruka.setText(Fun.Convert("Mo\u017ee samo K-kupci ili D-dobavlja\u010di, G-glavna knjiga !"));
			return false;
			}
		return true;
		}

	//
	//	Funkcija za brisanje podataka
	//
	private boolean ins_data()
		{
		// Prepares the delete, checks that the row still exists, and only then runs the delete,
		// followed by the tbroj delete. It runs inside the caller's transaction, so returning
		// false makes the OK handler roll back both deletes.
		try
			{
			//Delete iz tabele tsimbol
			PreparedStatement stmt = con
					.prepareStatement("delete from tsimbol where " + "              poduzece = ?" +
							" and  simbol = ? and  kupdob  = ?");
			stmt.setString(1, p_poduzece);
			stmt.setString(2, w_simbol.getText());
			stmt.setString(3, w_kupdob.getText());

			// Provjera da slog jos postoji
			String string1 = "select * from tsimbol where " + "      poduzece = ?" +
					" and simbol   = ? and kupdob  = ?";
			PreparedStatement stmt_read = con.prepareStatement(string1);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_simbol.getText());
			stmt_read.setString(3, w_kupdob.getText());
			ResultSet rs = stmt_read.executeQuery();
			// The row is still present, so the delete goes ahead.
			if (rs.next())
				{
				}
			else
				{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Simbol misteriozno nestao !! "));
				stmt_read.close();
				return false;
				}

			// delete sloga
			stmt.executeUpdate();
			// This success message is overwritten below once the tbroj delete finishes.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani !");
			stmt_read.close();

			//Brojevi temeljnica
			String pom_kupdob = "0";
			// Must stay in step with the constructor's mapping, so the tbroj row deleted is the
			// same one whose counter was displayed.
			if (w_kupdob.getText().trim().compareToIgnoreCase("K") == 0)
				pom_kupdob = "660";
			else
				if (w_kupdob.getText().trim().compareToIgnoreCase("D") == 0)
					pom_kupdob = "661";
				else
					pom_kupdob = "662";
					
			//Delete iz tabele tbroj
			PreparedStatement stmt1 = con
					.prepareStatement("delete from tbroj where      poduzece = ?" +
							" and  godina   = ? and  sifdok   = ? and  oj       = ?");
			// Same key order as the constructor's read: company, year, mapped sifdok, and oj bound
			// to the simbol text.
			stmt1.setString(1, p_poduzece);
			stmt1.setString(2, p_godina);
			stmt1.setString(3, pom_kupdob);
			stmt1.setString(4, w_simbol.getText());
			// delete sloga
			stmt1.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci brisani");
			stmt1.close();
			
			// Returns true even when no tbroj row matched, since a zero-row delete raises no
			// exception.
			return true;
			}
		catch (Exception sqle)
			{
			// The error text goes to the message label, and false tells the OK handler to roll
			// back instead of committing.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getLocalizedMessage());
			return false;
			}
		}

	//
	//	Main
	//
	public static void main(String[] args) throws ParseException
		{
		// Positional arguments: 0 company, 1 nivo, 2 skladiste, 3 trgovina, 4 year, 5 status, 6
		// operater; the constructor reads 7 and 8.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failed load is only printed; each get below then falls back to "N/A".
		try { IniXml.IniXml(); } 
		  catch(Exception ep) {ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		//			Konekcija na BazePodataka
		try
			{
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before asking DriverManager for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
		catch (Exception sqle)
			{
			// A failed connection is only printed; the constructor still runs and uses con.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

		// The full argument array is passed on so the constructor can read simbol and kupdob from
		// positions 7 and 8.
		JFrame frame = new Sk03p01_3(args);

		frame.addWindowListener(new WindowAdapter()
			{
				// Closes the shared connection when the window closes; a failure here is printed
				// and otherwise ignored.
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

		Fun.center(frame);
		frame.setVisible(true);

		}
	}
