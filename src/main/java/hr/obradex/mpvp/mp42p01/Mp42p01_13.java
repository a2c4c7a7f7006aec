/*
 * Builds a Swing window for choosing which articles to pass on for price printing. The user sets
 * an article code range, a receipt (primka) range and a date range. OK hides the window, collects
 * the six field texts through Mp42p01_13_ret and hands them to Mp42p01.pomrefresh. The Artikli
 * button opens the Mp25p01_art picker for whichever article field last lost focus. main_1 loads
 * settings from IniXml, opens a JDBC connection, then shows a fresh instance whose window-closing
 * handler closes that connection.
 */
package hr.obradex.mpvp.mp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp42p01_13 extends MyJFrame implements ActionListener {
	
	
	/**
	 * Used to build the help PDF path helpDirectory + "/" + w_prghelp + ".pdf", so the help file
	 * must be named after this class.
	 */
	public String w_prghelp = new String("Mp42p01_13");
	public String helpDirectory = new String("");
	public String databaseDirectory = new String("");
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "select artikala";
	public String dateFormat = new String("");
	/**
	 * The constructor points this at the instance itself. main_1 then replaces it with the
	 * instance it builds, and the OK listener hides whatever frame currently refers to.
	 */
	public Mp42p01_13 frame;

	/**
	 * These context strings are filled from args[0] to args[6] in this order and passed on
	 * unchanged to the article picker.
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

	public JFormattedTextField w_sifartod, w_sifartdo;
	public JFormattedTextField w_primkaod, w_primkado, w_datumod, w_datumdo;
	public final JButton wartikli;

	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;

	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;

	/**
	 * Stays 0 until OK is pressed; while it is 0, Mp42p01_13_ret returns only empty strings.
	 */
	public int pritisnut_ok = 0;

	// Article field that last lost focus; target for the article picker
	static public JComponent p_artikal;

	/**
	 * args must hold at least seven entries, or the index reads below throw
	 * ArrayIndexOutOfBoundsException. The constructor only builds widgets and does no database
	 * work.
	 */
	public Mp42p01_13(String[] args) {

		super.setTitle("Selektiranje artikle za štampu cijena"); 
		frame = this;

		// Initialization
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// The patterns have no grouping separator, so 999999999 shows as plain digits and typed
		// text is parsed back to a number.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		// Both date fields format and parse text with this pattern, falling back to dd/MM/yyyy
		// when the option is absent.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);

		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		// With these defaults, pressing OK unchanged selects articles 0 to 999999999, receipts 0
		// to 999999 and today's date as both bounds.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));

		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

		JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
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

		w_sifartod.setToolTipText(Fun
				.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun
				.Convert("[ifra artikla do koje se prikazuju podaci"));

		w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));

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
		
		b_sifart.setSelected(true); 
		b_barcode.setSelected(true);
		b_select.setSelected(true);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		// Set an empty border around the message.
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		
		// Records which article field was left last, so the picker fills that field. Because
		// p_artikal is static and shared, it stays null until one of the two fields has lost
		// focus.
		w_sifartod.addFocusListener(
				   new FocusAdapter(){
				      public void focusLost(FocusEvent e){
				    	  p_artikal = w_sifartod;
				      }
				   }
				);

				w_sifartdo.addFocusListener(
				   new FocusAdapter(){
				      public void focusLost(FocusEvent e){
				    	  p_artikal = w_sifartdo;
				      }
				   }
				);

		
		// Lay out the text controls and labels.
		JPanel textControlsPane = new JPanel(); // for labels and text fields
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused throughout. setConstraints stores a copy for each
		// component, so later changes to c do not move components already added.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST; // or use CENTER (default)
		c.fill = GridBagConstraints.NONE; // or use NONE (default)
		c.weightx = 0.0;
		c.weighty = 0.0;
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

		// Redak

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

		// Redak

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
		// Redak

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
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
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wartikli.setMnemonic('A');
		wok.setMnemonic('O');

		wartikli.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				// The nine slots hold the six context values, the operator and two "0" entries.
				// The "Mp30p01_1" set into par[6] is overwritten by p_operater inside the try.
				String par[] = { "", "", "", "", "", "", "", "", "" };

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

					// The picker is both constructed and started through its static main, with the
					// same parameters and target field. Any exception is only printed.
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

					// The window is hidden before the flag is set. Mp42p01_13_ret reads the flag,
					// so it must be 1 before that call or the result would be all empty.
					frame.setVisible(false);

					pritisnut_ok = 1;
					// This placeholder array is replaced at once by the returned one.
					String res[] = { "", "", "", "", "", "", "", "", "", "" };
					res = Mp42p01_13_ret();
					Mp42p01.pomrefresh(res);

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
				// Fun.run receives the help PDF path as its single argument; failures are only
				// printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The panel holds the OK, Artikli and help buttons in a horizontal box.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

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
	 * Returns ten slots. When OK was pressed, slots 0 to 5 hold the raw displayed text of the
	 * from/to article, receipt and date fields, e.g. "0" and "999999999" for the article bounds.
	 * Slots 6 to 9 always stay empty. The red message is also cleared.
	 */
	String[] Mp42p01_13_ret() {
		String par[] = { "", "", "", "", "", "", "", "", "", ""};

		if (pritisnut_ok == 1) {

			par[0] = w_sifartod.getText();
			par[1] = w_sifartdo.getText();
			par[2] = w_primkaod.getText();
			par[3] = w_primkado.getText();
			par[4] = w_datumod.getText();
			par[5] = w_datumdo.getText();
			poruka.setText(new String("     "));
		}
		
		return par;
	}

	/**
	 * Reads the seven context values, loads the settings file, opens the database connection, then
	 * builds and shows a new window. A settings key that is absent yields "N/A".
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
		// The path is joined with no separator, so pdfDirectory needs its own trailing slash to
		// produce a valid "select artikala.pdf" path.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection. On
			// any failure the error is printed and con keeps its previous value.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Mp42p01_13(args);
		frame.helpDirectory = helpDirectory;
		// Closes the connection when the window closes. If con was never opened, the resulting
		// exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The window gets a fixed 400 by 250 size, is centred by Fun.center and then shown.
		frame.setSize(400, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Builds an instance with the command-line arguments and lets main_1 load settings and show
	 * the window that is actually displayed.
	 */
	public static void main(String args[]) {

		Mp42p01_13 m = new Mp42p01_13(args);
		m.main_1(args);

	}

}
