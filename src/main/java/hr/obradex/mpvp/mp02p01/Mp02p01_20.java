/*
 * Shows a form for editing one operator row of the tauthor table and writes the changes back over
 * JDBC. The constructor reads settings through IniXml, opens its own connection, and loads the row
 * chosen by args[7] (company) and args[8] (user name) into the form fields. It then lays those
 * fields out with GridBag. The OK button runs ctrl_poduzece, then ctrl_nivo, then upd_prg, and on
 * success locks the form and asks the parent Mp02p01 window to refresh. The field con is shared by
 * the load, the update and the window-closing handler, and it is closed only when the window
 * closes.
 */
package hr.obradex.mpvp.mp02p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame itself is registered as an ActionListener, but its own actionPerformed is empty; every
 * button has its own anonymous listener.
 */
public class Mp02p01_20 extends MyJFrame implements ActionListener {
	/**
	 * Integer format without grouping, so a company code such as 1234 is shown and read back as
	 * "1234" rather than "1,234"; the later Integer.parseInt calls depend on that.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Mp02p01_20";  /* PROGRAM POMOCI  */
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
	 * Stays null if the driver or connection step fails; every later use is inside a try that
	 * catches Exception, so a null connection surfaces as a caught exception.
	 */
	public Connection con;

	/**
	 * Single status line for the form. Validation, load and update results all overwrite its text
	 * and colour.
	 */
	protected JLabel poruka; /* PORUKA ZA OPERATERA */
	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_kor_ime;
	public JFormattedTextField w_pass;
	public JFormattedTextField w_ime;
	public JFormattedTextField w_nivo;
	public JFormattedTextField w_skladiste;
	public JFormattedTextField w_trgovina;
	public JFormattedTextField w_oib;
	public JFormattedTextField w_filepotpis;
	public JFormattedTextField w_novi;

	/**
	 * Session values copied from args[0..6] of the user who opened the form; p_nivo is compared
	 * with the edited level and p_operater with the edited user name.
	 */
	public String p_poduzece = "0"; 
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Self reference so the anonymous listeners can use the frame as the owner of the file dialog.
	 */
	Mp02p01_20 f1;
	/**
	 * May be null; the OK handler only refreshes it when it is set.
	 */
	Mp02p01 parent = null;
	
	/**
	 * Requires args to hold at least nine entries, with args[1] and args[7] parseable as integers;
	 * otherwise parsing throws before the window is built.
	 */
	@SuppressWarnings("deprecation")
	public Mp02p01_20(String[] args, Mp02p01 prnt) {

		
		super.setTitle("Mijenjanje operatera");
		parent = prnt;
		f1 = this;
		f1.setSize(550, 400);
		
		/* Parametri od operatera i nivo rada */
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// A failure to load the settings is only printed, and the following get calls then fall
		// back to "N/A" for each key.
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
		
		/* pokusaj spajanja na izabranu bazu */
		try {
			// Instantiates the configured driver class before asking DriverManager for a
			// connection with the configured URL and credentials.
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Closing the window closes the connection; any exception, including the one thrown when
		// con is null, is ignored.
		f1.addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				/* Close connection to Database  */
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		/*
		 * definicija NumberFormat koji sluze za editiranje numerickih polja na
		 * formama
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false); /* brise zarez kod brojeva */

		/* definicija numerickih polja na formi */
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_kor_ime = new JFormattedTextField();
		w_pass = new JFormattedTextField();
		w_ime = new JFormattedTextField();
		w_nivo = new JFormattedTextField(cijeli_brojevi);
		w_skladiste = new JFormattedTextField(cijeli_brojevi);
		w_trgovina = new JFormattedTextField(cijeli_brojevi);		
		w_novi = new JFormattedTextField(cijeli_brojevi);
		
		/* Definicija labela za polja na formi */
		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel w_kor_imeLabel = new JLabel(Fun.Convert("Korisni\u010dko ime : "));
		JLabel w_passLabel = new JLabel("Lozinka : ");
		JLabel w_imeLabel = new JLabel("Ime korisnika : ");
		JLabel w_nivoLabel = new JLabel("Nivo operatera: ");
		JLabel w_skladisteLabel = new JLabel(Fun.Convert("Skladi{te : "));
		JLabel w_trgovinaLabel = new JLabel("OJ / Trgovina  : ");
		JLabel l_novi = new JLabel("Nova prijava : ");

		/* Pridruzi labele poljima na formi */
		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_kor_imeLabel.setLabelFor(w_kor_ime);
		w_passLabel.setLabelFor(w_pass);
		w_imeLabel.setLabelFor(w_ime);
		w_nivoLabel.setLabelFor(w_nivo);
		w_skladisteLabel.setLabelFor(w_skladiste);
		w_trgovinaLabel.setLabelFor(w_trgovina);	
		
		/* definicija tooltip-ova za polja na formi */
		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
		w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));
		w_pass.setToolTipText("Lozinka ");
		w_ime.setToolTipText("Ime operatera");
		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
		w_skladiste.setToolTipText(Fun.Convert("Skladi{te s kojim radi operater"));
		w_trgovina.setToolTipText(Fun.Convert("Trgovina ili OJ(ako je knjigovodstvo) s kojim radi operater"));
		w_novi.setToolTipText(Fun.Convert("Operater unosi oj za koji radi kod prijave !"));

		/* Inicijalizacija polja sa argumentima */
		w_poduzece.setValue(new Integer(Integer.parseInt(args[7])));
		w_kor_ime.setValue(args[8]);
		
		// In MaskFormatter every '*' accepts any character, so the OIB field takes a fixed number
		// of characters of any kind; if the mask throws, the field is built with a null formatter.
		MaskFormatter f_oib = null;
		try {
			f_oib = new MaskFormatter("******************************");
		} catch (java.text.ParseException e1) {
		}
		w_oib = new JFormattedTextField(f_oib);
		JLabel l_oib = new JLabel("OIB : ");

		w_oib.setToolTipText("Lozinka");
		w_oib.setColumns(10);
		
		JLabel l_filepotpis = new JLabel("Potpis : ");
		w_filepotpis = new JFormattedTextField();
		w_filepotpis.setColumns(25);
		w_filepotpis.setToolTipText("Skenirani potpis");
		l_filepotpis.setLabelFor(w_filepotpis);
		JButton wfileb = new trazi2_button();
		wfileb.setBorderPainted(false);
		wfileb.setFocusPainted(true);
		wfileb.setToolTipText("Odaberi potpis");
		
		/* Definicija poruke za operatera (potrebna vec kod ucitavanja podataka) */
		poruka = new JLabel(" ");

		/* ucitaj staro stanje podataka operatera */
		try {
			// The company number is placed directly into the SQL text, and the user name is bound
			// as the only parameter.
			int wpom = Integer.parseInt(w_poduzece.getText());
			String sql = "select  poduzece  " + ",  kor_ime   " + ",  pass      " + ",  ime       "
					+ ",  nivo      " + ",  skladiste " + ",  trgovina  " + ",  oib       "
					+ ",  filepotpis " + ",  novi          "
					+ "from tauthor  where poduzece = " + wpom + " and kor_ime = ?";

			/* Procitaj postojeceg operatera */
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_kor_ime.getText());
			ResultSet rs = stmt_read.executeQuery();
			System.out.println(sql);
			// Only the first matching row is used; a missing row leaves the editable fields empty
			// and shows a red message instead.
			if (rs.next()) { /* operater postoji */
				try {
					// Wrapped separately so any failure reading or trimming the password gives an
					// empty password rather than aborting the whole load.
					w_pass.setValue(Fun.myGetString(rs, "pass").trim());
				} catch (Exception sqle) {
					w_pass.setValue("");
				}
				w_ime.setValue(Fun.myGetString(rs, "ime").trim());
				w_nivo.setValue(new Integer(Fun.myGetInt(rs, "nivo")));
				w_skladiste.setValue(new Integer(Fun.myGetInt(rs, "skladiste")));
				w_trgovina.setValue(new Integer(Fun.myGetInt(rs, "trgovina")));
				w_oib.setValue(Fun.myGetString(rs, "oib").trim());
				w_filepotpis.setValue(Fun.myGetString(rs, "filepotpis").trim());
				w_novi.setValue(new Integer(Fun.myGetInt(rs, "novi")));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misteriozno nestali operater " + w_kor_ime.getText().trim() + " ne postoji !"));
			}
			rs.close();
			stmt_read.close();

			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any failure here leaves the constructor before the layout and content pane are
			// built, so the frame is shown without its fields.
			return;
		}

		
		/* postavi ekvivalentne znakove za oznacavanje polja sa labele */
		w_poduzeceLabel.setDisplayedMnemonic('P');

		/* velicina numerickih polja na formi */
		w_poduzece.setColumns(5);
		w_kor_ime.setColumns(25);
		w_pass.setColumns(25);
		w_ime.setColumns(25);
		w_nivo.setColumns(2);
		w_skladiste.setColumns(5);
		w_trgovina.setColumns(5);
		w_novi.setColumns(2);
		
		/* editiranje odredjenih podataka nije dopusteno */
		w_poduzece.setEditable(false);
		w_kor_ime.setEditable(false);
		w_nivo.setEditable(false);
		
		/* Izgled poruke za operatera */
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		/* ---------------------------- Lijevo podrucje za unos teksta -----------------*/
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);

		/*------- Labeli za sva polja----- */
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;
 
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kor_imeLabel, c);
		textControlsPane.add(w_kor_imeLabel);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_passLabel, c);
		textControlsPane.add(w_passLabel);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_imeLabel, c);
		textControlsPane.add(w_imeLabel);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_skladisteLabel, c);
		textControlsPane.add(w_skladisteLabel);		
		/*====================================*/
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgovinaLabel, c);
		textControlsPane.add(w_trgovinaLabel);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oib, c);
		textControlsPane.add(l_oib);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_filepotpis, c);
		textControlsPane.add(l_filepotpis);
		/*====================================*/
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_novi, c);
		textControlsPane.add(l_novi);
		//------------------------------------------------------------Kraj labela------------------------------------------
		
		//------------------------------------------------------------Lokacije za polja------------------------------------
		c.anchor = GridBagConstraints.WEST;
		/*====================================*/
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kor_ime, c);
		textControlsPane.add(w_kor_ime);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pass, c);
		textControlsPane.add(w_pass);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ime, c);
		textControlsPane.add(w_ime);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_skladiste, c);
		textControlsPane.add(w_skladiste);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgovina, c);
		textControlsPane.add(w_trgovina);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oib, c);
		textControlsPane.add(w_oib);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_filepotpis, c);
		textControlsPane.add(w_filepotpis);
		/*====================================*/
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(wfileb, c);
		textControlsPane.add(wfileb);
		/*====================================*/
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_novi, c);
		textControlsPane.add(w_novi);
		/*====================================*/
		
	
		/*Definicija pozicije poruke na formi */
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

	
		/* definicija stila okvira polja za tekstualni unos */
		textControlsPane
				.setBorder(BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		/* definicija komplet panela : PRVO TEXTFIELDOVI */
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		/* Svrstavanje panela u pravilan redosljed */
		leftPane.add(textControlsPane);

		/*
		 * definicija komplet panela : DRUGO BUTTONI
		 */
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);

		whelp.setMnemonic(KeyEvent.VK_H);

		
		/* definicija akcije za button OK */
		wok.addActionListener(new ActionListener() {
			// The checks short-circuit in order: company code, then level, then the database
			// update. Each failing step sets its own message and the rest are skipped.
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (ctrl_poduzece()) {
					if (ctrl_nivo()) {
						if (!upd_prg()) {
							poruka.setForeground(Color.red);
							poruka.setText("Podaci nisu promijenjeni !");
							return;
						}

						// After a successful update the edited fields are locked and OK is
						// disabled, so one window performs at most one update.
						w_pass.setEditable(false);		
						w_ime.setEditable(false);
						w_nivo.setEditable(false);
						w_skladiste.setEditable(false);
						w_trgovina.setEditable(false);
						wok.setEnabled(false);
												
						// Refreshing the parent lets its list show the changed row.
						if (parent != null) {
							parent.mp02p01_refres(); /* Osvjezi monitor sifrarnika */
						}
						
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
					}
				}
			}
		});

		/* definicija akcije za button CANCEL */
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				return;
			}
		});

		/* definicija akcije za button HELP */
		

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = new String[1];
				// Builds helpDirectory + "/" + "Mp02p01_20" + ".pdf", for example
				// "/help/Mp02p01_20.pdf" when helpDirectory is "/help", and passes that one path
				// to Fun.run.
				ppp[0] = new StringBuilder(String.valueOf(helpDirectory)).append("/").append(w_prghelp).append(".pdf").toString();

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		
		wfileb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The dialog is modal, so setVisible(true) returns only after the user picks a
				// file or cancels. On cancel, getFile() is null and the field is left unchanged.
				FileDialog potpisFile = new FileDialog(f1, "Odaberi potpis", FileDialog.LOAD);
				potpisFile.setDirectory(IniXml.opcije.get("resourcePath","."));
				potpisFile.setFile("*.jpg;*.gif");
				potpisFile.setVisible(true);

				// This code will be executed after user has chosen the file
				potpisFile.setVisible(false);
				if (potpisFile.getFile() != null) {
					String relpath = potpisFile.getDirectory()
							+ potpisFile.getFile();
					// The stored path is cut to the part after "resources" plus one separator (9 +
					// 1 = 10 characters). For example, "C:\app\resources\potpis\a.jpg" becomes
					// "potpis\a.jpg" and then "potpis/a.jpg" once backslashes are replaced. A path
					// that has no "resources", or has it at index 0, is kept whole.
					int irel = relpath.indexOf("resources");
					if (irel > 0) {
						relpath = relpath.substring(irel + 10);
					}
					w_filepotpis.setText(relpath.replaceAll("\\\\", "/"));

				}
			}
		});
		
		
				
		/* Svrstavanje buttona u pravilan redosljed */
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		/* definicija glavnog panela -- container */
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		/* Svrstavanje panela u pravilan redosljed */
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		// Fun.center is called after the content pane is set, so the window is positioned with its
		// final layout.
		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface; no component registers the frame itself as a
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	}
		
	/* Validacija polja za sifru poduzeca */
	private boolean ctrl_poduzece() {
		// Returns false and moves focus to the field when the company code is blank. This check
		// leaves the message colour unchanged.
		if (w_poduzece.getText().trim().length() == 0) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		}

		// More than four characters is rejected, so "12345" fails while "1234" passes.
		if (w_poduzece.getText().trim().length() > 4) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}

		return true;
	}


	/* Validacija polja za nivo  */
	private boolean ctrl_nivo() {
		// Requires exactly one non-blank character for the level, so values from 0 to 9 pass and
		// "10" is rejected by the length test below.
		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}

		if (w_nivo.getText().trim().length() > 1) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}
		
		// The edited level must be at least the session level p_nivo. With p_nivo "3", a level of
		// 2 is rejected and a level of 5 is accepted.
		if (Integer.parseInt(p_nivo) >  Integer.parseInt(w_nivo.getText().trim())) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Smijete mijenjati samo nivoe ve\u0107e ili jednake va\u0161em !!"));
			return false;			
		}

		return true;
	}
	

	/* Update podataka operatera u bazu podataka  */
	private boolean upd_prg() {

		// Returns true only when executeUpdate runs without an exception. A blank or non-numeric
		// level, warehouse, shop or "novi" value makes parseInt throw, which is reported as false.
		try {
			
			/* Prvo podesi osnovne podatke */
			PreparedStatement stmt = con.prepareStatement(new StringBuilder(
								"update tauthor   "
							+   "set pass =  ? "
							+ ", ime          =  ? "
							+ ", nivo         =  ? "
							+ ", skladiste    =  ? "
							+ ", trgovina     =  ? "	
							+ ", oib          =  ? "	
							+ ", filepotpis   =  ? "	
							+ ", novi         =  ? "
							+ "  where poduzece = ").append(w_poduzece.getText())
							.append(" and kor_ime   = ?").toString());

			// Parameters 1 to 9 follow the placeholders in order. The password and name are bound
			// untrimmed, while the user name in the where clause is trimmed.
			stmt.setString(1, w_pass.getText());
			stmt.setString(2, w_ime.getText());
			stmt.setInt(3, Integer.parseInt(w_nivo.getText()));
			stmt.setInt(4, Integer.parseInt(w_skladiste.getText()));
			stmt.setInt(5, Integer.parseInt(w_trgovina.getText()));
			stmt.setString(6, w_oib.getText().trim());
			stmt.setString(7, w_filepotpis.getText().trim());
			stmt.setInt(8, Integer.parseInt(w_novi.getText().trim()));
			stmt.setString(9, w_kor_ime.getText().trim());

			/* ako se mijenja drugi operater, a ne prijavljeni */
			if (w_kor_ime.getText().trim().compareTo(p_operater.trim()) != 0) {			
				// Used when the edited user differs from the session operator p_operater. It
				// updates the same columns, but binds the password last and trims it.
				stmt = con.prepareStatement(new StringBuilder(
										  "update tauthor   "
										+ "set                  ime          =  ? "
										+ ", nivo         =  ? "
										+ ", skladiste    =  ? "
										+ ", trgovina     =  ? "	
										+ ", oib          =  ? "	
										+ ", filepotpis   =  ? "	
										+ ", novi         =  ? "
										+ ", pass         =  ? "
										+ " where poduzece = ").append(w_poduzece.getText())
										.append(" and kor_ime   = ?").toString());

				stmt.setString(1, w_ime.getText());
				stmt.setInt(2, Integer.parseInt(w_nivo.getText()));
				stmt.setInt(3, Integer.parseInt(w_skladiste.getText()));
				stmt.setInt(4, Integer.parseInt(w_trgovina.getText()));
				stmt.setString(5, w_oib.getText().trim());
				stmt.setString(6, w_filepotpis.getText().trim());
				stmt.setInt(7, Integer.parseInt(w_novi.getText().trim()));
				stmt.setString(8, w_pass.getText().trim());
				stmt.setString(9, w_kor_ime.getText().trim());
			}
			// Only one of the two prepared statements runs: the second one when the user differs
			// from p_operater, otherwise the first.
			stmt.executeUpdate();
			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Any exception, whether from a null connection, a number parse or SQL, only prints
			// details and returns false. The OK handler then shows "Podaci nisu promijenjeni !".
			return false;
		}

		return true;

	}
	
	/*---------------------------------------------------- main ---------------------------------------*/
	public static void main(String [] args, Mp02p01 prnt) {
		// Takes a parent window as a second parameter, so this is not a JVM launch entry point;
		// callers invoke it directly to build the frame and show it.
		Mp02p01_20 tf = new Mp02p01_20(args, prnt);
		tf.setVisible(true);
	}

}  /* end class Mp02p01_20 */
