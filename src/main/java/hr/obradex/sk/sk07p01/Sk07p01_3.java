/*
 * Shows one interest-rate row of table tstope, picked by company, rate code and validity date, and
 * deletes it when OK is pressed. main copies the login context from args 0–6 into the static
 * fields and loads the ini settings. It then opens the shared static connection con and only after
 * that builds the frame, because the constructor reads con and dateFormat and also needs args 7
 * (rate code) and 8 (date). The constructor reads the row into read-only fields and wires the
 * buttons. OK runs three validators, then ins_tstope inside a transaction, then commits or rolls
 * back and refreshes Sk07p01. Every message goes through the single poruka label.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Buttons use their own anonymous listeners, so the frame's own actionPerformed is not what drives
 * the form.
 */
public class Sk07p01_3 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;
	//
	// Program sk07p01_3 - Brisanje kamatnih stopa
	//
	public static String w_prghelp = "Sk07p01_3"; // help
	/**
	 * main fills these from the ini settings before the frame is built; the constructor and button
	 * handlers only read them.
	 */
	public static String helpDirectory = ""; /* directory gdje su help filedi */
	public static String databaseDirectory = ""; /* directory gdje su database fileovi */
	public static String sNameOfPdf = ""; /* ime filea */
	public static String acrobatpath = ""; /* kojim acrobatom gledam */
	public static String pdfDirectory = ""; /* directory gdje su pdf fileovi */
	public static String dbDriver = ""; /* koji driver pokrecem */
	public static String dbUrl = ""; /* koji URL pokrecem */
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	/**
	 * Read by w_datkam's formatter while the constructor runs, so main must set it before new
	 * Sk07p01_3; the ini lookup falls back to dd/MM/yyyy.
	 */
	public static String dateFormat = ""; /* format za ispis datuma */
	/**
	 * Set from args in main and passed with each delete to Fun.progLog; w_poduzece also keys the
	 * SELECT and DELETE.
	 */
	public static String w_poduzece = "0"; /* sifra poduzeca */
	public static String w_nivo = "0"; /* nivo, from login */
	public static String w_skladiste = "0"; /* skladiste, from login */
	public static String w_trgovina = "0"; /* trgovina, from login */
	public static String w_godina = "0"; /* godina kojom se radi, from login */
	public static String w_status = "0"; /* statusni bitovi */
	public static String w_operater = ""; /* operater, from login */
	/**
	 * The constructor replaces this label with a new one that copies its text, so a message set
	 * before that point survives.
	 */
	protected JLabel poruka = new JLabel(" ");
	/**
	 * Holds the last SQL error text from ins_tstope; the OK handler throws it so the rollback path
	 * can report it.
	 */
	public String werrmsg = "";
	public JFormattedTextField w_sifkam;
	public JFormattedTextField w_nazkam;
	public JFormattedTextField w_datkam;
	public JFormattedTextField w_stopa;
	public JFormattedTextField w_tipkam;
	public JFormattedTextField w_godstopa;
	public Tvrkam_Combo Cvrkam;

	// Ovo je konstruktor ove JFrame forme
	public Sk07p01_3(String args[])
	{
		// u title stavi naziv ove forme
		super.setTitle("Brisanje kamatnih stope");

		// args[0] is trimmed here, so the constructor keys its SELECT on the trimmed company code.
		w_poduzece = args[0].trim(); // Sifra poduzeca
		// convert cijeli brojevi to default settings !!!
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		DecimalFormat stopa = new DecimalFormat("###0.00");
		DecimalFormat tipkam = new DecimalFormat("0");
		DecimalFormat sifkam = new DecimalFormat("0");
		//
		//Create the text fields and set them up.
		w_sifkam = new JFormattedTextField(sifkam);
		w_nazkam = new JFormattedTextField();
		// The pattern comes from the static dateFormat, which is why main must set it first.
		w_datkam = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_stopa = new JFormattedTextField(stopa);
		w_tipkam = new JFormattedTextField(tipkam);
		w_godstopa = new JFormattedTextField(stopa);
		// Placeholders; the database read below overwrites them when the row is found.
		w_sifkam.setValue(new Integer(0));
		w_nazkam.setValue(new String(" "));
		w_datkam.setValue(new Date());
		w_stopa.setValue(new Double(0.0));
		w_tipkam.setValue(new Integer(1));
		w_godstopa.setValue(new Double(0.0));
		//
		//Combo sa siframa kamata
		Cvrkam = new Tvrkam_Combo(w_sifkam, 15, w_poduzece);
		//
		//Create labels for the text fields.
		JLabel l_sifkam = new JLabel(Fun.Convert("[ifra kamata  "));
		JLabel l_nazkam = new JLabel(Fun.Convert("Naziv kamata  "));
		JLabel l_datkam = new JLabel(Fun.Convert("Datum va\u017eenja "));
		JLabel l_stopa = new JLabel(Fun.Convert("Stopa "));
		JLabel l_tipkam = new JLabel(Fun.Convert("Vrsta kamata "));
		JLabel l_godstopa = new JLabel(Fun.Convert("Godi\u0161nja stopa "));
		//
		//Associate the labels with the text fields.
		l_sifkam.setLabelFor(w_sifkam);
		l_nazkam.setLabelFor(w_nazkam);
		l_datkam.setLabelFor(w_datkam);
		l_stopa.setLabelFor(w_stopa);
		l_tipkam.setLabelFor(w_tipkam);
		l_godstopa.setLabelFor(w_godstopa);
		//
		//Add tool tip text to the text fields.
		w_sifkam.setToolTipText(Fun.
				Convert("[ifra kamata"));
		w_nazkam.setToolTipText(Fun.
				Convert("Naziv kamata"));
		w_datkam.setToolTipText(Fun.
				Convert("Datum va\u017eenja"));
		w_stopa.setToolTipText(Fun.
				Convert("Kamatna stopa"));
		w_tipkam.setToolTipText(Fun.
				Convert("Tip kamata 1-godi\u0161nja 2-Mjese\u010dna"));
		w_godstopa.setToolTipText(Fun.
				Convert("Godi\u0161nja kamatna stopa"));
		//
		//read tstope   na temlju argumenata koje sam dobio
		//   setiraj sve argumente koje sam dobio
		w_sifkam.setValue(new Integer(Integer.parseInt(args[7])));
		// novi datum 
		try
		{
			// args[8] is cut by position: characters 0–1 are the day, 3–4 the month and 6 onward
			// the year, so DD.MM.YYYY becomes YYYY-MM-DD. Any one-character separator works. A
			// shorter string throws, the outer catch prints it, and the fields keep their
			// defaults.
			String ddd1 = args[8];
			String dday1 = ddd1.substring(0, 2);
			String dmonth1 = ddd1.substring(3, 5);
			String dyear1 = ddd1.substring(6);
			String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			// sql upit za tipkam
			String sql = "select * from tstope "
					+ "where         poduzece = ?     "
					+ " and sifkam = ? and "
					+ "         datkam  = ?";
			// The rate code is bound from the field's text, which the "0" pattern renders without
			// grouping or decimals.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifkam.getText());
			stmt_read.setString(3, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used; a missing row takes the else branch.
			if (rs.next())
			{
				try
				{
					// The stored date is text in yyyy-MM-dd form; once parsed it is shown through
					// the field's own dateFormat.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
					w_datkam.setValue(datpom.parse(rs.getString("datkam")));
				} catch (Exception sqlf)
				{
					w_datkam = new JFormattedTextField(new SimpleDateFormat(
							"dd.MM.yyyy"));
				}
				w_stopa.setValue(new Double(rs.getDouble("stopa")));
				w_tipkam.setValue(new Integer(rs.getInt("tipkam")));
				w_godstopa.setValue(new Double(rs.getDouble("godstop")));
			} else
			{
				// No row found: the red message stays on the status label, which is rebuilt below
				// with the same text.
				poruka.setForeground(Color.red);
				poruka.setText("Podaci misteriozno nestali ");
				w_stopa.setEditable(false);
				w_tipkam.setEditable(false);
				w_godstopa.setEditable(false);
			}
			stmt_read.close();
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Whether or not the row was found, every field is locked, so the form only displays the
		// row it is about to delete.
		w_godstopa.setEditable(false);
		w_sifkam.setEditable(false);
		w_datkam.setEditable(false);
		w_stopa.setEditable(false);
		w_tipkam.setEditable(false);
		// Disables the combo's first child so the rate code cannot be changed.
		Cvrkam.getComponent(0).setEnabled(false); // combo
		//
		// sirina polja
		w_sifkam.setColumns(5);
		w_nazkam.setColumns(25);
		w_datkam.setColumns(6);
		w_stopa.setColumns(5);
		w_tipkam.setColumns(1);
		w_godstopa.setColumns(5);
		w_nazkam.setEditable(false);

		w_stopa.requestFocus();
		//
		//
		// Prevent control loss 
		w_tipkam.addFocusListener(new FocusAdapter()
		{
			// Leaving the type field recomputes the annual rate from the current rate, type and
			// date.
			public void focusLost(FocusEvent e)
			{
				ctrl_godstopa();
			}
		});
		w_sifkam.addFocusListener(new FocusAdapter()
		{
			// The code field never keeps focus; it hands focus on to the rate field.
			public void focusGained(FocusEvent e)
			{
				w_stopa.requestFocus();
			}
		});
		//
		//
		// Create the status label.
		poruka = new JLabel(poruka.getText()); // Initially blank unless the row was not found
		// The colour is set to red again because this is a new label, and the earlier
		// setForeground applied to the old one.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		//setBorder for the status label. 
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//Create panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		//
		//Put the text fields and labels into the text-fields panel.
		c.anchor = java.awt.GridBagConstraints.EAST;
		c.insets.left = 20;
		c.fill = java.awt.GridBagConstraints.NONE; //default
		c.weightx = 0.0; //default
		c.weighty = 0.0;
		//
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifkam, c);
		textControlsPane.add(l_sifkam);
		//
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifkam, c);
		textControlsPane.add(w_sifkam);
		//
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cvrkam, c);
		textControlsPane.add(Cvrkam);
		//
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datkam, c);
		textControlsPane.add(l_datkam);
		//		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datkam, c);
		textControlsPane.add(w_datkam);
		//
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stopa, c);
		textControlsPane.add(l_stopa);
		//
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stopa, c);
		textControlsPane.add(w_stopa);
		//
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipkam, c);
		textControlsPane.add(l_tipkam);
		//
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipkam, c);
		textControlsPane.add(w_tipkam);
		//
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_godstopa, c);
		textControlsPane.add(l_godstopa);
		//
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godstopa, c);
		textControlsPane.add(w_godstopa);
		//
		//
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		// The status label sits on row 6 and spans the rest of the row; row 5 is left empty as a
		// gap.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 6;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		//
		// Create a titled border for the text field area. 
		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		//
		// Put the text-fields panel into a panel that uses a vertical BoxLayout.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		//
		// Create buttons 
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		//
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		//
		//		 Event listeners
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// error kontrole before executing
				poruka.setText(" ");
				// && stops at the first failing check, so the annual rate is recomputed only if
				// type and code pass. Each failing validator except ctrl_godstopa writes its own
				// message.
				if (ctrl_tipkam() && ctrl_sifkam() && ctrl_godstopa())
				{
					boolean deleted = false;
					try
					{
						// Autocommit is turned off so the delete in ins_tstope, and any work
						// Fun.progLog does through con, commit or roll back together.
						con.setAutoCommit(false);
						if (!ins_tstope())
							throw new Exception(werrmsg);
						con.commit();
						deleted = true;
					} catch (Exception sqle)
					{
						try
						{
							// Rolls back, then shows the message in a dialog; an error during
							// rollback is swallowed.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
						} catch (Exception e1)
						{
						}
					}
					try
					{
						// Runs on both paths and restores autocommit for any later use of the
						// shared connection.
						con.setAutoCommit(true);
					} catch (Exception e1)
					{
					}
					// Only after a commit: the parent list is refreshed and OK is disabled so the
					// same row cannot be deleted twice.
					if (deleted)
					{
						//     refresh screen
						Sk07p01.Sk07p01_refresh();
						// disable OK button
						wok.setEnabled(false);
					}
				}
			}
		});
		//
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_data();
			}
		});
		//
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The help file is helpDirectory plus "/" plus w_prghelp plus ".pdf", handed to
				// Fun.run as a one-element array.
				String ppp[] = { (helpDirectory + "/" + w_prghelp + ".pdf") };
				try
				{
					Fun.run(ppp);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		//
		//		        Add the buttons to this panel.
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		//
		//Put everything together, using a vertical BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	} // end konstruktora

	/**
	 * Present to satisfy ActionListener; nothing is registered to this frame as a listener.
	 */
	public void actionPerformed(ActionEvent e)
	{
	} // end ActionPerformed

	/**
	 * Both the Clear button and ins_tstope call this; it changes no field and always returns true.
	 */
	private boolean clear_data()
	{
		return true;
	} // end clear data

	/**
	 * Accepts exactly one character whose value is 1 or 2. For example, "12" fails the length test
	 * before any parse, and "3" fails the range test.
	 */
	private boolean ctrl_tipkam()
	{
		if (w_tipkam.getText().trim().length() == 0)
		{
			w_tipkam.requestFocus();
			poruka.setText(Fun
					.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u010dna"));
			return false;
		} else if (w_tipkam.getText().trim().length() > 1)
		{
			w_tipkam.requestFocus();
			poruka.setText(Fun
					.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u010dna"));
			return false;
		}
		int i1 = Integer.parseInt(w_tipkam.getText());
		if (i1 >= 1 && i1 <= 2)
		{
			return true;
		} else
		{
			w_tipkam.requestFocus();
			poruka.setText(Fun
					.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u010dna"));
			return false;
		}
	} // end ctrl_tipkam

	/**
	 * The code must be non-empty and one character long. The final non-negative check parses
	 * w_tipkam, which ctrl_tipkam has already limited to 1 or 2, so it passes whenever that check
	 * did. Any exception returns false with no message.
	 */
	private boolean ctrl_sifkam()
	{
		try
		{
			if (w_sifkam.getText().trim().length() == 0)
			{
				w_sifkam.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
				return false;
			} else if (w_sifkam.getText().trim().length() > 1)
			{
				w_sifkam.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
				return false;
			}
			int i1 = Integer.parseInt(w_tipkam.getText());
			if (i1 >= 0)
			{
				return true;
			} else
			{
				w_tipkam.requestFocus();
				poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
				return false;
			}
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	} // end ctrl_sifkam 

	/**
	 * Type 1 copies the entered rate as the annual rate. Any other type treats the rate as monthly
	 * and compounds it over the year. It returns false without a message if parsing fails.
	 */
	private boolean ctrl_godstopa()
	{
		try
		{
			int i1 = Integer.parseInt(w_tipkam.getText());
			if (i1 == 1)
			{
				w_godstopa.setValue(new Double(MyDouble.parseDouble(w_stopa.getText())));
				return true;
			} else
			{
				// The date text is cut at fixed offsets, so dateFormat must place day, month and
				// year at positions 0, 3 and 6 for this to parse.
				String ddd = w_datkam.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(dyear),
						Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
				// Number of days in the month of the validity date, for example 30 for a June
				// date.
				int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				// Month index 1 is February; a 29-day February marks a leap year, so the year
				// length becomes 366 instead of 365.
				calendar.set(Integer.parseInt(dyear), 1, 1);
				int pomdat = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
				double w_godday = 365D;
				if (pomdat == 29)
					w_godday = 366D;
				double pom_stopa = MyDouble.parseDouble(w_stopa.getText());
				// Compounds over year/month days periods. For example, 1 percent in a 30-day month
				// of a 365-day year gives 100·(1.01^(365/30) − 1) ≈ 12.87.
				double pom_godstop = 100D * (Math.pow(1 + pom_stopa / 100, w_godday
						/ w_monthday) - 1);
				w_godstopa.setValue(new Double(pom_godstop));
				return true;
			}

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	} // end ctrl_godstopa 

	/**
	 * Deletes the row that matches the company, code and displayed date, then logs the statement.
	 * It returns true on success; on an exception it stores the message in werrmsg and returns
	 * false, which makes the caller roll back.
	 */
	private boolean ins_tstope()
	{
		try
		{
			// Same positional cut as the constructor, turning the displayed date back into the
			// yyyy-MM-dd text the table stores.
			String ddd1 = w_datkam.getText();
			String dday1 = ddd1.substring(0, 2);
			String dmonth1 = ddd1.substring(3, 5);
			String dyear1 = ddd1.substring(6);
			String novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

			//          za sada to samo uradi - obrisi 
			String pstm = "delete from tstope "
					+ "     where                          poduzece = "
					+ "? " + "     and sifkam = ?"
					+ " and " + "         datkam  = ?";
			PreparedStatement stmt = con.prepareStatement(pstm);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_sifkam.getText());
			stmt.setString(3, novi_datum1);
			// The affected-row count is not checked, so deleting zero rows still reports success.
			stmt.executeUpdate();
			// The log entry carries the login context, the program name, the operating-system user
			// name and the statement's text.
			Fun.progLog(con, w_poduzece, w_nivo, w_skladiste,
					w_trgovina, w_godina, w_status, w_operater, w_prghelp,
					System.getProperty("user.name") + "  Bri\u0161em  " + stmt.toString());
			// Green marks success; the validators and the not-found path use red.
			poruka.setForeground(Color.green.darker()); // zelenisto
			poruka.setText("Podaci brisani");
			clear_data();
			return true;

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			werrmsg = sqle.getMessage();
		}
		// Returns false after printing the error. The caller then rolls back instead of
		// committing.
		return false;
	} // end ins_tstope

	/***********************************************************************************
	 *                            M   A   I  N                            *
	 ***********************************************************************************/
	public static void main(String args[])
	{
		// Indices 0–6 hold the login context; the constructor also reads args 7 and 8, so at least
		// nine arguments are needed.
		w_poduzece = args[0]; //Poduzece
		w_nivo = args[1]; //Klasa korisnika
		w_skladiste = args[2]; //Skladiste
		w_trgovina = args[3]; // Trgovina
		w_godina = args[4]; //Godina sa kojom se radi npr. 2011 
		w_status = args[5]; // statusni bitivi  
		w_operater = args[6]; // sifra operatera koji je logiran
		//
		//  Uzmi direktorije za helpove, databasove, konekcije itd
		try
		{
			// A failure to load the ini file is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep)
		{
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		//
		//  Create a connection to database
		try
		{
			String databaseDriverName = dbDriver;
			// The driver class named in the ini settings is loaded by name. If connecting fails,
			// con stays null and the constructor's read ends in its catch block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//Create and set up the window.
		JFrame frame = new Sk07p01_3(args);
		frame.addWindowListener(new WindowAdapter()
		{
			// Closing the window closes the shared connection; any error is printed.
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				} catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		//	 Display the window.
		frame.pack();
		Fun.center(frame);
		frame.setVisible(true);
	}

}
