/*
 * Shows a filter window for one company, year and store. The user picks ranges for article code,
 * item number, date and price-change amount, plus type checkboxes; these become two SQL WHERE
 * fragments, and after the matching rows are counted they are passed to Mp46p02_1. The constructor
 * loads settings from IniXml, builds the form and wires the buttons. main_1 opens a connection,
 * shows the window kept in the static frame, and closes that connection when the window closes. Ok
 * builds the fragments, disposes frame, runs kontrola_stavaka and only then opens Mp46p02_1; with
 * the AUTOM argument it also fills that window's date and presses its Ok. The static fields frame,
 * f1, parent and p_artikal are shared by every instance.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.text.SimpleDateFormat;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Mp46p02_13 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Mp46p02_13";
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
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Overwritten from the ini file in the constructor, but the Ok handler always cuts date text
	 * at fixed positions for a dd/MM/yyyy layout, so another pattern here makes that parsing
	 * throw.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * The window made visible by main_1; the Ok handler hides and disposes it, and
	 * kontrola_stavaka uses it as the parent of its message dialog.
	 */
	public static JFrame frame;
	/**
	 * The p_ values are copied from args 0 to 6 and kept as text; kontrola_stavaka pastes
	 * p_poduzece, p_godina and p_trgovina straight into its SQL.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_iznosod;
	public JFormattedTextField w_iznosdo;
	public final JButton wartikli;
	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	public final JButton wok = new JButton("Ok");
	/**
	 * Set to whichever article-range field last lost focus; the Artikli button hands it to
	 * Mp25p01_art. It stays null until one of those fields has lost focus.
	 */
	public static JComponent p_artikal;
	public static Mp46p02 parent;
	public static Mp46p02_13 f1;
	/**
	 * Becomes 1 when args[10] is AUTOM; the Ok handler then drives Mp46p02_1 itself instead of
	 * leaving it to the user.
	 */
	public int w_automatika=0;
	
	public Mp46p02_13(String[] args,Mp46p02 prnt) {
		// prihvat operatera sa komandne linije
		super.setTitle("Kreirati zapisnik za ");
		// Every new instance overwrites the static f1, so after main it refers to the last
		// instance built; parent is static too, although it is set through the instance.
		f1=this;
		f1.parent=prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try
		{
		// args[10] is optional: a shorter array throws here, the empty catch swallows it and the
		// flag stays 0. The test is an exact, case-sensitive match after trimming.
		if ((args[10].trim()).compareTo("AUTOM") == 0)
		{
			w_automatika=1;
		}
	
		}catch (Exception e1) {
		}
		// bean za ini file
		try {
			// A failure to load the settings is only printed; construction carries on with the
			// lookups below.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// citaj ini file
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// This instance takes its connection from IniXml; it is a different object from the one
		// main_1 opens with DriverManager.
		con = IniXml.getConnection();
		// Neither pattern has a grouping separator, so getText() gives plain digits that
		// Long.parseLong in the Ok handler can read.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		b_sifart = new JCheckBox("Primka");
		b_barcode = new JCheckBox("Račun");
		b_select = new JCheckBox("Zalihe na zadnju cijenu");
		
		// The defaults cover the whole range (articles 0 to 999999999, items 0 to 999999), so
		// fields left untouched filter nothing.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		w_datumdo.setValue(new Date());
		// The start date is 1 January of p_godina, keeping the current time of day. A non-numeric
		// p_godina makes parseInt throw out of the constructor.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
		dod.set(GregorianCalendar.MONTH, 0);
		dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		w_datumdo.setValue(new Date());
		// --------------------------
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od stavke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Primka"));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("racun"));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);
		// Set up help tips
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun.Convert("Od koje stavke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Do koje stavke se prenose podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// -------------------
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(false);
		// -------------------
		b_select.setVisible(false);
		// -------------------
		DecimalFormat f_iznos = new DecimalFormat("#######0.00");
		w_iznosod = new JFormattedTextField(f_iznos);
		w_iznosdo = new JFormattedTextField(f_iznos);
		// The amount bounds of -9999999 to 9999999 likewise cover every value unless the user
		// narrows them.
		w_iznosod.setValue(new Double(-9.999999E06));
		w_iznosdo.setValue(new Double(9.999999E06));
		w_iznosod.setHorizontalAlignment(JTextField.RIGHT);
		w_iznosdo.setHorizontalAlignment(JTextField.RIGHT);
		JLabel l_iznosod = new JLabel(Fun.Convert("Od "));
		JLabel l_iznosdo = new JLabel(Fun.Convert("Do "));
		w_iznosod.setColumns(8);
		w_iznosdo.setColumns(8);
		// The run of spaces gives the message label an initial width; it is red because it is
		// meant for errors.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// ---------------------------------------
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});
		// ---------------------------------------
		// Create a panel for controls to maintain.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// A single GridBagConstraints is reused for every cell, so the top inset of 20 and the
		// WEST anchor apply to all of them until the change for the message row.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.insets.top = 20;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default

		// Rows 0 to 3 each hold a label, a from-field, a label and a to-field for article, item,
		// date and amount; the checkboxes take rows 4 to 6 and the message row 8.
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		// -------------------------
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);
		// -------------------------
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		// -------------------------
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosod, c);
		textControlsPane.add(l_iznosod);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosod, c);
		textControlsPane.add(w_iznosod);
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznosdo, c);
		textControlsPane.add(l_iznosdo);
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_iznosdo, c);
		textControlsPane.add(w_iznosdo);
		// -------------------------
		b_sifart = new JCheckBox("Primka");
		b_barcode = new JCheckBox("Račun");
		// ---------------------------------
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_barcode, c);
		textControlsPane.add(b_barcode);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_select, c);
		textControlsPane.add(b_select);
		// -----------------------------------
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		// -----------------------------------------
		// treci panel
		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The nine slots are company, level, warehouse, store, year, status and operator
				// (the "Mp30p01_1" default is overwritten), then "0" and "0".
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
				par[7] = "0";
				par[8] = "0";
					// Mp25p01_art is both constructed and started through its static main with the
					// same arguments; afterwards the message is cleared.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					String where = "";
					String where1 = "";
					// Empty or non-numeric text makes parseLong throw; the outer catch only prints
					// it, so nothing is opened and no message is shown.
					long sifartod = Long.parseLong(w_sifartod.getText().trim());
					long sifartdo = Long.parseLong(w_sifartdo.getText().trim());
					long primkaod = Long.parseLong(w_primkaod.getText().trim());
					long primkado = Long.parseLong(w_primkado.getText().trim());
					where = where + " and t1.sifart between " + sifartod
							+" and "+ sifartdo;
					where1 = where1 + " and sifart between " + sifartod
							+" and "+ sifartdo;
					//------------------------
					String p_komentar = " Od artikla "+w_sifartod.getText().trim()+" do "+w_sifartdo.getText().trim() ;
					// ------------------------
					where = where + " and t1.redni between " + primkaod
							+" and "+ primkado;
					where1 = where1 + " and redni between " + primkaod
					+" and "+ primkado;
					//------------------------
					p_komentar = p_komentar+ " od broja "+w_primkaod.getText().trim()+" do "+ w_primkado.getText().trim() ;
					// ------------------------
					where1 = where1 + " and (kolinv * (novcije-stcije) ) between "
							+ MyDouble.parseDouble(w_iznosod.getText().trim()) +" and "
							+ MyDouble.parseDouble(w_iznosdo.getText().trim());
					where = where + " and (t1.kolinv * (t1.novcije-t1.stcije) ) between "
							+ MyDouble.parseDouble(w_iznosod.getText().trim())+" and "
							+ MyDouble.parseDouble(w_iznosdo.getText().trim());
					// Rows where either the new or the old price is zero are always excluded.
					where1 = where1 + " and (novcije <> 0 )  and (stcije <> 0 )  ";
					where = where + " and ( t1.novcije <> 0 )  and ( t1.stcije <> 0 )  ";
						// datum se ocekuje u obliku dd/MM/yyyy
						String ddd1 = w_datumod.getText().trim();
						String dday = ddd1.substring(0, 2);
						String dmonth = ddd1.substring(3, 5);
						String dyear = ddd1.substring(6);
						where = where + " and t1.datum between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
								+ "' ";
						where1 = where1 + " and datum between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday)
						+ "' ";
						//------------------------
						p_komentar = p_komentar+ " od datuma "+dday+"."+dmonth+"."+dyear ;
						// ------------------------
						ddd1 = w_datumdo.getText().trim();
						dday = ddd1.substring(0, 2);
						dmonth = ddd1.substring(3, 5);
						dyear = ddd1.substring(6);
						where = where + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
						where1 = where1 + " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
						//------------------------
						p_komentar = p_komentar+ " do datuma "+dday+"."+dmonth+"."+dyear ;
						// ------------------------
						if (b_select.isSelected() == true) {
							where1 = where1 + " and ( (komentar like '%Zalihe na zadnju cijenu%')  )" ;
							where = where + " and ( (komentar like '%Zalihe na zadnju cijenu%')   )" ;
						} else {
							if ((b_sifart.isSelected() == true) && (b_barcode.isSelected() == true)) {
							}
							if ((b_sifart.isSelected() == true) && (b_barcode.isSelected() != true)) {
								where1 = where1 + " and ( (komentar like '%primka%')  )" ;
								where = where + " and ( (komentar like '%primka%')   )" ;
							}
							if ((b_sifart.isSelected() != true) && (b_barcode.isSelected() == true)) {
								where1 = where1 + " and ( (komentar like '%racun%')  )" ;
								where = where + " and ( (komentar like '%racun%')   )" ;
							}
						}

					// The static frame is hidden and disposed before the next window opens. Any
					// failure is ignored, for example when frame is null because main_1 was never
					// used.
					poruka.setText(" ");
					try {
						frame.setVisible(false);
						frame.dispose();
					} catch (Exception e2) {
					}
					
					// Fifteen slots: 0 to 6 as for Artikli, 7 the t1-prefixed fragment, 8 the
					// unprefixed one, 9 left empty, 10 the description, and 11 to 14 empty.
					String[] par = { "", "", "", "", "", "", "", "", "", "","","","","" ,""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp30p01_1";
					try {
						par[6] = p_operater;
						par[7] = where;
						par[8] = where1;
					
						par[10] = p_komentar;

						
						// Mp46p02_1 is opened only when kontrola_stavaka accepts the row count;
						// otherwise that method has already shown its dialog.
						if (kontrola_stavaka(par))
						{
							Mp46p02_1 tf=new Mp46p02_1(par,prnt);
							tf.setVisible(true);
		
							// In automatic mode tf is hidden, its w_datum is set from the upper
							// date, and its Ok is pressed by code. The button is then disabled so
							// the run cannot be started a second time.
							if (w_automatika==1)
							{
								tf.setVisible(false);
								SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
								JFormattedTextField p_datumdo = new JFormattedTextField(f_datum);
								
								String ddd_1 = w_datumdo.getText();
								String dday_1 = ddd_1.substring(0, 2);
								String dmonth_1 = ddd_1.substring(3, 5);
								String dyear_1 = ddd_1.substring(6);
								
								p_datumdo.setValue(new Date());
								// The calendar starts at now, then takes the day, month and year
								// from the w_datumdo text. The month is reduced by one because
								// Calendar months start at zero, so "03" becomes 2. The time of
								// day stays the current one.
								GregorianCalendar dod = new GregorianCalendar();
								dod.setTime((Date) p_datumdo.getValue());
								dod.set(GregorianCalendar.DATE, Integer.parseInt(dday_1));
								dod.set(GregorianCalendar.MONTH, Integer.parseInt(dmonth_1)-1);
								dod.set(GregorianCalendar.YEAR, Integer.parseInt(dyear_1));
								Date odset = new Date();
		
								odset = new Date();
								odset.setTime(dod.getTimeInMillis());
								tf.w_datum.setValue(odset);
								tf.wok.doClick();
								tf.wok.setEnabled(false);
							}
						}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}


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
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		// -------------------------
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(false);
		// ------------------------------------------------
		// Put the panes together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Counts the open (status 0) rows of tpromc_prep for this company, year and store that match
	 * the t1-prefixed fragment in args[7]. It returns true for up to 99998 rows, including zero
	 * rows or no result row. Above that it shows a dialog with the count and returns false, and it
	 * also returns false on any SQL error.
	 */
	private boolean kontrola_stavaka(String[] args) {
		try {
			int i = 0;
			String sql = "select         t1.poduzece ,        t1.siftrg ,        t1.godina  ,"
					+ "        t1.redni  ,        t1.status  ,        t1.sifart  ,        t2.nazart  ,"
					+ "        t1.datum  ,        t1.sifpor  ,        t1.bropri1  ,        t1.brstapri1  ,"
					+ "        t1.bropri2  ,        t1.brstapri2  ,        t1.kolinv  ,        t1.stcije  ,"
					+ "        t1.novcije    from tpromc_prep t1 "
					+ "left join tartikli t2 on                          t2.poduzece = t1.poduzece and "
					+ "                 t2.sifart   = t1.sifart        where t1.poduzece = " + p_poduzece
					+ "   and t1.godina   = " + p_godina
					+ "   and t1.siftrg   = " + p_trgovina + "   and t1.status   = 0 ";
			sql = sql + args[7].trim();
			sql = sql + " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";

			// The full select, with its join, filter and ORDER BY, is wrapped as a derived table
			// so that only count(*) comes back; the query is also printed to the console.
			sql = " select count(*) as ukupno from ( " + sql + " ) t5 ";
			System.out.println("Pokupio zapisnike za kasu -" + sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				i = Fun.myGetInt(rs, "ukupno");
			}
			rs.close(); // close the ResultSet
			stmt_read.close(); // close the Statement
			if (i <= 99998) {
				return true;
			} else {
				Fun.MsgDialog(frame, "PREVIŠE STAVAKA = " + i + " A SMIJE MAXIMALNO  999 , podjeli interval !");
			}
			return false;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * Reloads the arguments and settings into this instance and opens a connection with the driver
	 * class and credentials from the ini file. A failure is only printed, and the window is still
	 * created.
	 */
	public void main_1(String[] args,Mp46p02 prnt) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// citaj ini file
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The visible window is a further instance stored in the static frame; its constructor
		// also resets f1 and parent.
		frame = new Mp46p02_13(args,prnt);
		frame.addWindowListener(new WindowAdapter() {
			// con in this listener belongs to the instance running main_1, that is, the
			// DriverManager connection opened above, not the connection the new frame took from
			// IniXml.
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Fixed size of 450 by 400 pixels, centred with Fun.center before the window is shown.
		frame.setSize(450, 400);
		Fun.center(frame);
		frame.setVisible(true);
	}
	public static void main(String[] args,Mp46p02 prnt) {
		// m is fully built but never made visible. m.main_1 then creates the window that is shown,
		// so the constructor runs twice and the ini file is loaded three times in all.
		Mp46p02_13 m=new Mp46p02_13(args,prnt);
		m.main_1(args,prnt);
	}
}
