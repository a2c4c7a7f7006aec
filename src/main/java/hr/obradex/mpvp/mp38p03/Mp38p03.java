/*
 * Builds a Swing parameter form for a cumulative supplier report and launches the report and
 * article lookup windows from it. The constructor reads paths and JDBC settings through IniXml and
 * opens a connection that lives in con until the window closes. It lays out formatted fields for
 * supplier, article, goods group, transaction type and date ranges, several of them paired with
 * lookup combos. The print button copies the seven session values from args and the field texts
 * into a 20-slot array for Mp38p03_1. The Artikli button opens Mp25p01_art with whichever article
 * field last lost focus, tracked in the static p_artikal.
 */
package hr.obradex.mpvp.mp38p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;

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
import javax.swing.SwingConstants;

/**
 * A frame whose buttons each get their own anonymous listener, so the class-level actionPerformed
 * below is never the handler that runs for them.
 */
public class Mp38p03 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + "Mp38p03" + ".pdf".
	 */
	public String w_prghelp = "Mp38p03";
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
	 * Pattern for both date fields, defaulting to dd/MM/yyyy when the setting is absent; the date
	 * texts sent to the report are in this pattern.
	 */
	public String dateFormat = "";
	/**
	 * Opened in the constructor and closed when the window closes; it stays null if loading the
	 * driver or connecting fails, and then the close call throws and is caught.
	 */
	public Connection con;
	public String naziv_cjenika = "";
	public JFrame frame;

	/**
	 * Session context taken from args[0] to args[6]; the "0" defaults are always overwritten in
	 * the constructor, and these values are forwarded as par[0] to par[6] to both child programs.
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

	/**
	 * Range and filter inputs whose current texts become par[7] to par[17] of the report call.
	 */
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_siftrgod;
	public JFormattedTextField w_siftrgdo;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	public final JButton wartikli;

	/**
	 * Each combo is created with the text field it pairs with, a width of 15 and the company code
	 * from args[0].
	 */
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifpromod;
	public Tvrprom_Combo Csifpromdo;
	public JCheckBox b_zalihe;
	/**
	 * Static, so it is shared by every instance of this frame; it stays null until one of the two
	 * article fields loses focus, and it is handed to Mp25p01_art as is.
	 */
	public static JComponent p_artikal;

	/**
	 * Needs at least seven args; fewer throws ArrayIndexOutOfBoundsException, and a non-numeric
	 * args[0] or args[4] throws NumberFormatException, both reported by main's error dialog.
	 */
	public Mp38p03(String[] args) {
		super.setTitle("Kumulativ za dobavljača zbirno");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure here is only printed; the settings below are still read, and any key that
			// is absent yields "N/A", or the date pattern default.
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
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class by name so DriverManager can find it before connecting; on
			// any failure the form still opens, but without a connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window closes the connection first and then disposes the frame, even when
		// close throws.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});

		// Patterns made only of # and 0 have no grouping separator, so codes show as plain digits,
		// at least one digit for zero.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_siftrg = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("#####0");
		DecimalFormat f_sifrogr = new DecimalFormat("#0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_siftrgod = new JFormattedTextField(f_siftrg);
		w_siftrgdo = new JFormattedTextField(f_siftrg);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		b_zalihe = new JCheckBox();

		// Defaults cover whole ranges, for example articles 0 to 999999999 and shops 1 to 9999, so
		// an untouched field filters nothing out.
		w_sifpart.setValue(new Integer(0));
		w_siftrgod.setValue(new Integer(1));
		w_siftrgdo.setValue(new Integer(9999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(9999));

		// datum od: 1. siječnja zadane godine
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from the date already in w_datumdo, so the result keeps the current time of day;
		// only day, month and year are replaced.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		// The lower bound becomes January 1 of p_godina, while the upper bound stays at the
		// current date even when p_godina is another year.
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		// Copies the computed instant into a new Date because the field expects a Date value, not
		// a Calendar.
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// The supplier combo takes the company code as a String, while the goods group combos take
		// it parsed to int.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));
		Csifpromod = new Tvrprom_Combo(w_sifpromod, 15, args[0]);
		Csifpromdo = new Tvrprom_Combo(w_sifpromdo, 15, args[0]);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
		JLabel w_siftrgodLabel = new JLabel(Fun.Convert("Od trgovine "));
		JLabel w_siftrgdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
		JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));
		JLabel b_zaliheLabel = new JLabel(Fun.Convert("Sa prodajom "));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_siftrgodLabel.setLabelFor(w_siftrgod);
		w_siftrgdoLabel.setLabelFor(w_siftrgdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_robodLabel.setLabelFor(w_robod);
		w_robdoLabel.setLabelFor(w_robdo);
		b_zaliheLabel.setLabelFor(b_zalihe);

		w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača  "));
		w_siftrgod.setToolTipText(Fun.Convert("Od trgovine "));
		w_siftrgdo.setToolTipText(Fun.Convert("Do trgovine"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		b_zalihe.setToolTipText(Fun.Convert("Da li da donese i prodaju za taj artikal "));

		// stanje checkboxa
		b_zalihe.setSelected(false);
		// Preferred widths are given in character columns; GridBagLayout with fill NONE keeps the
		// fields at these widths.
		w_sifpart.setColumns(4);
		w_siftrgod.setColumns(3);
		w_siftrgdo.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_robod.setColumns(3);
		w_robdo.setColumns(3);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);

		// The run of spaces gives the message label an initial width; each button action resets it
		// to blank red text.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// zapamti zadnje polje artikla za odabir iz liste artikala
		w_sifartod.addFocusListener(new FocusAdapter() {
			// Records whichever of the two article fields the user left last, so the article
			// lookup knows which field it belongs to.
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// Rows run 0 supplier, 1 articles, 2 goods groups, 3 transaction types, 4 dates, and the
		// message goes below them; the single constraints object is reused, so insets of 5 left
		// and 10 top apply to every cell.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.insets.top = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		// w_sifartdo shares cell (2,1) with its label; the EAST anchor pushes the field to the
		// right edge while the label stays at the left.
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		// Anchor goes back to WEST so later cells do not inherit the right alignment.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robodLabel, c);
		textControlsPane.add(w_robodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robod, c);
		textControlsPane.add(w_robod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobod, c);
		textControlsPane.add(Crobod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdoLabel, c);
		textControlsPane.add(w_robdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_robdo, c);
		textControlsPane.add(w_robdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Crobdo, c);
		textControlsPane.add(Crobdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.anchor = GridBagConstraints.EAST;
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.anchor = GridBagConstraints.WEST;

		// REMAINDER makes the message span the rest of its row; gridy 13 only places it last,
		// since empty rows between 4 and 13 take no space.
		c.gridwidth = GridBagConstraints.REMAINDER;

		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		wartikli = new JButton("Artikli");
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Builds a 20-entry parameter array; entries 18 and 19 stay empty strings.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp38p03_1";
				try {
					par[6] = p_operater;
					// getText passes the text as shown or typed, even if an edit has not been
					// committed to the field's value.
					par[7] = w_sifpart.getText();
					// Both shop bounds carry the session shop p_trgovina, so the report is built
					// for the current shop only.
					par[8] = p_trgovina;
					par[9] = p_trgovina;
					// Dates go out as text in the configured dateFormat pattern, not as Date
					// objects.
					par[10] = w_datumod.getText();
					par[11] = w_datumdo.getText();
					par[12] = w_sifartod.getText();
					par[13] = w_sifartdo.getText();
					par[14] = w_robod.getText();
					par[15] = w_robdo.getText();
					par[16] = w_sifpromod.getText();
					par[17] = w_sifpromdo.getText();

					Mp38p03_1 myprg = new Mp38p03_1(par);

					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}
					// Clears the message line once the report window has been created.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("   "));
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
				// The help file path is built from helpDirectory, a slash, w_prghelp and ".pdf",
				// then handed to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends the same session values as the print button, plus "0" in par[7] and
				// par[8], together with the remembered article field.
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
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Buttons appear left to right as Artikli, Štampa and Pomoć.
		p.add(wartikli);
		p.add(wstampa1);

		p.add(whelp);
		// The BoxLayout is set after the buttons are added; it still lays out all of them in a
		// horizontal row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Stacks the form panel above the button row.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

		// Fixes the frame at 800 by 300 pixels and then centers it with Fun.center.
		setSize(800, 300);
		Fun.center(this);
	}

	/**
	 * Does nothing; every button event is handled by the anonymous listeners set up in the
	 * constructor.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Expects the seven session values in args; any exception from the constructor is printed and
	 * its message shown in a dialog with no parent frame.
	 */
	public static void main(String[] args) {
		try {
			Mp38p03 m = new Mp38p03(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

}
