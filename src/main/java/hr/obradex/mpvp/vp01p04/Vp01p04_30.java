/*
 * Shows a Swing form that collects ranges for the foreign-currency invoice journal and passes them
 * to Vp01p04_31 when Print is pressed. main creates one instance that acts only as a launcher. Its
 * main_1 reloads the configuration, reopens its own database connection, reads the warehouse
 * option from table tchk, and then constructs a second instance, which is the frame the user sees.
 * Every instance loads the configuration and opens a connection in its constructor, so two
 * connections are open while the form is shown. Both are closed when the visible window closes.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class is declared an ActionListener, but each button gets its own anonymous listener in the
 * constructor.
 */
public class Vp01p04_30 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens, resolved as helpDirectory + "/" + this
	 * name + ".pdf".
	 */
	public String w_prghelp = "Vp01p04_30";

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
	public String naziv_liste = "";
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	/**
	 * The session values p_poduzece through p_operater are copied from args positions 0 to 6, in
	 * field order. They are forwarded unchanged as positions 0 to 6 of the print parameters, with
	 * the operator in position 6.
	 */
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	/**
	 * Red status line under the fields; the print handler resets it after each run that returns
	 * normally.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_sifpart;

	public JFormattedTextField w_sifsklaod;

	public JFormattedTextField w_sifsklado;

	public JFormattedTextField w_datumod;

	public JFormattedTextField w_datumdo;

	public JFormattedTextField w_sifpromod;

	public JFormattedTextField w_sifpromdo;

	public TvrpromVpi_Combo Csifpromod;

	public TvrpromVpi_Combo Csifpromdo;
	
	public JFormattedTextField w_racod;
	public JFormattedTextField w_racdo;

	public Tpartner_Combo Csifpart;

	public static JComponent p_artikal;

	public int w_dali_skladiste = 0; // check koja je to opcija za skladistenje

	/**
	 * Checkbox labelled for the partner's owner; its state travels as "1" or "0" in print
	 * parameter 15.
	 */
	public JCheckBox b_donos;

	public static void main(String[] args) {
		
		Vp01p04_30 m = new Vp01p04_30(args);

		m.main_1(args);
	}

	/**
	 * Positions 0 to 6 of args are read without checks, so args needs at least seven elements.
	 * Position 8 is optional, because any failure to read or parse it, including a short array,
	 * leaves the warehouse option at 0.
	 */
	public Vp01p04_30(String[] args) {
		super.setTitle("Dnevnik deviznih faktura");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A failed configuration load is only printed, and construction goes on with the
			// lookups below.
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;

			// Loads and instantiates the configured driver class before asking DriverManager for
			// the connection. On any failure the error is printed, con keeps its earlier value and
			// the form is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		try {
			// The value 1 makes the layout show the warehouse range row; any other number hides
			// it.
			w_dali_skladiste = Integer.parseInt(args[8]);

		} catch (Exception sqle) {
			w_dali_skladiste = 0;
		}

		// None of these patterns has a grouping separator, so a code like 123456 is shown and sent
		// as "123456", with no thousands mark.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_sifpart.setValue(new Integer(0));
		// Both warehouse bounds default to the session warehouse, so the range covers only that
		// warehouse unless edited. The values are passed to printing even when the row is not laid
		// out.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// The transaction-type range defaults to 0 through 9999, which covers every code up to
		// four digits unless narrowed.
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumdo.setValue(new Date());

		// Builds the start date as the first of January of the end date's year, keeping the time
		// of day. For example, an end date on day 15 of month 6 gives day 1 of month 1 in the same
		// year.
		GregorianCalendar dod = new GregorianCalendar();

		dod.setTime((Date) w_datumdo.getValue());

		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Each combo gets the field it pairs with and the company code; args[0] and p_poduzece
		// hold the same value at this point.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15, args[0]);

		b_donos = new JCheckBox();

		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);

		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		b_donos.setSelected(false);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladi\u0161ta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladi\u0161ta"));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));

		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		w_sifpart.setToolTipText(Fun.Convert("\u0160ifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladi\u0161ta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladi\u0161ta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun
				.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun
				.Convert("[ifra prometa do koje se listaju podaci"));

		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		
		// The invoice number range defaults to 0 through 999999 and uses the same pattern as the
		// partner code.
		w_racod = new JFormattedTextField(f_sifpart);
		w_racod.setValue(new Integer( 0));
		w_racod.setColumns(4);
		JLabel l_racod = new JLabel(Fun.Convert("Od ra\u010duna"));

		w_racdo = new JFormattedTextField(f_sifpart);
		w_racdo.setValue(new Integer( 999999));
		w_racdo.setColumns(4);
		JLabel l_racdo = new JLabel(Fun.Convert("Do "));

		// The run of spaces gives the message label its starting preferred width before any text
		// is set.
		poruka = new JLabel(
				"                                       ");

		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell, so each block sets gridx, gridy and the
		// spans again. The insets, anchor and fill set here carry over until the message row
		// changes the anchor.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// The warehouse row is added only when the option equals 1. Row numbers skip values, but
		// GridBagLayout gives empty rows no height, so the gaps only fix the vertical order.
		if (w_dali_skladiste == 1) {
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel, c);
			textControlsPane.add(w_sifsklaodLabel);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod, c);
			textControlsPane.add(w_sifsklaod);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel, c);
			textControlsPane.add(w_sifskladoLabel);

			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado, c);
			textControlsPane.add(w_sifsklado);
		}

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);


		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);

		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);
		
		
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racod, c);
		textControlsPane.add(l_racod);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racod, c);
		textControlsPane.add(w_racod);
		
		
		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racdo, c);
		textControlsPane.add(l_racdo);

		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racdo, c);
		textControlsPane.add(w_racdo);

		// REMAINDER lets the message span to the end of its row, and CENTER centres it, unlike the
		// west-anchored fields above.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));

		// Gives Alt+H to help and Alt+P to print.
		whelp.setMnemonic('H');
		wstampa1.setMnemonic('P');

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Twenty-six slots, all starting empty; positions 18 to 25 are never filled and
				// reach the printing program as empty strings.
				String p_par[] = new String[] { "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "" };

				p_par[0] = p_poduzece;
				p_par[1] = p_nivo;
				p_par[2] = p_skladiste;
				p_par[3] = p_trgovina;
				p_par[4] = p_godina;
				p_par[5] = p_status;
				p_par[6] = "Vp01p04_1";

				try {

					p_par[6] = p_operater;
					// Fields are passed as their displayed text, not as parsed values. Dates
					// therefore arrive in the configured dateFormat pattern, and numbers in their
					// DecimalFormat pattern.
					p_par[7] = w_datumod.getText();
					p_par[8] = w_datumdo.getText();

					p_par[9] = w_sifsklaod.getText();
					p_par[10] = w_sifsklado.getText();

					// The single partner code fills both 11 and 12, giving a range with equal
					// bounds; the default is 0.
					p_par[11] = w_sifpart.getText();
					p_par[12] = w_sifpart.getText();

					p_par[13] = w_sifpromod.getText();
					p_par[14] = w_sifpromdo.getText();
					// The checkbox is flattened to a string flag because every parameter slot is a
					// String.
					if (b_donos.isSelected()) {
						p_par[15] = "1";
					} else {
						p_par[15] = "0";
					}
					p_par[16] = w_racod.getText();
					p_par[17] = w_racdo.getText();

					// Calls the printing class's main directly with the parameter array. The
					// message is cleared only when that call returns without throwing; otherwise
					// the exception is printed and the form stays as it was.
					Vp01p04_31 myprg = new Vp01p04_31();
					myprg.main(p_par);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}

		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help path is wrapped in a one-element array for Fun.run; a failure to launch
				// is only printed.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp
						+ ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only the print and help buttons are placed in the button row, laid out left to right.
		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		this.setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener; nothing is routed here.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Needs an instance made by the constructor, and args with at least nine elements, because
	 * position 8 is written back before the second frame is built.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();
			// Closes the connection the constructor opened before replacing it, so the launcher
			// holds only the new one.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Must run after the connection is opened, since it queries through con. It sets the
		// option that the new frame reads back from args[8].
		read_chk();

		// pass the warehouse option on to the new frame
		args[8] = "" + w_dali_skladiste;

		// The new instance parses args again, including the updated position 8. It lays out the
		// warehouse row to match and opens its own connection.
		frame = new Vp01p04_30( args);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closes the visible frame's connection first and the launcher's second; an
				// exception from the first close is printed, and the second close is then not
				// reached.
				try {
					((Vp01p04_30) frame).con.close();
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Fixed size of 900 by 250 pixels, centred by Fun before being made visible.
		frame.setSize(900, 250);
		hr.obradex.util.Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Reads status from the first tchk row for this company and program Vp01p04_1, in redni order;
	 * any later rows are ignored. If no row matches, or the query fails (null connection,
	 * non-numeric company), w_dali_skladiste keeps its earlier value. It returns true in every
	 * case.
	 */
	private boolean read_chk() {

		try {
			String sql = "select";
			sql += " status";

			sql += " from tchk where ";
			sql += " poduzece     = ?";
			sql += " and program  = 'Vp01p04_1' ";

			sql += " order by redni";

			PreparedStatement stmt_read = con
					.prepareStatement(sql);
			// The company code is trimmed before parsing, so " 12 " binds as 12.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();

			// Only the first row is read, which is why the ordering by redni decides which status
			// wins.
			if (rs.next()) {
				w_dali_skladiste = Fun.myGetInt(rs, "status");
			}
			// The result set and statement are closed only on the normal path; an exception skips
			// both closes.
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
}
