/*
 * Builds a Swing form for adding one operator row to the k_tauthor table and, on success, asks the
 * calling Ka02p01 window to refresh. The constructor takes the login context from a seven-element
 * argument array, reads settings and a connection through IniXml, then lays out labelled fields, a
 * message label and three buttons. Pressing OK runs ctrl_poduzece and ctrl_nivo, then ins_prg,
 * which looks up the (poduzece, kor_ime) pair and inserts only if it is absent. Every check and
 * the insert report back through the shared poruka label, and clear_data resets the inputs after
 * each insert attempt that reaches the database.
 */
package hr.obradex.kasatrg.ka02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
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
 * Extends MyJFrame; the class-level actionPerformed is empty, because each button gets its own
 * anonymous listener in the constructor.
 */
public class Ka02p01_1 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer format shared by the company, level and the two flag fields; the constructor turns
	 * grouping off.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * ime help dokumenta
	 */
	public String w_prghelp = "Ka02p01_1";
	/**
	 * Direktorij helpova
	 */
	public String helpDirectory = "";
	/**
	 * Direktorij Baze
	 */
	public String databaseDirectory = "";
	/**
	 * ime pdf dokumenta
	 */
	public String sNameOfPdf = "";
	/**
	 * acrobat Path
	 */
	public String acrobatpath = "";
	/**
	 * Direktorij pdf
	 */
	public String pdfDirectory = "";

	/**
	 * varijable za spajanje na bazu podataka
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Instance klase <code>Connection</code> predstavlja vezu sa bazom
	 * podataka.
	 */
	public Connection con;

	/**
	 * ispis obavijesti operateru
	 */
	protected JLabel poruka;
	/**
	 * Tekst poruke. <code>String</code> preko koje se ispisuje obavijest
	 * operateru o pogresci pri unosu.
	 */
	public String werrmsg = "";

	/**
	 * Poduzece
	 */
	public JFormattedTextField w_poduzece;
	/**
	 * korisnicko ime
	 */
	public JFormattedTextField w_kor_ime;
	/**
	 * lozinka
	 */
	public JFormattedTextField w_pass;
	/**
	 *  ime korisnika
	 */
	public JFormattedTextField w_ime;

	/**
	 *  nivo korisnika
	 */
	public JFormattedTextField w_nivo;
	/**
	 *  premjesti operatera na blagajne
	 */
	public JFormattedTextField w_skladiste;
	/**
	 *  brisi operatera sa blagajna
	 */
	public JFormattedTextField w_trgovina;

	/**
	 *  OIB operatera
	 */
	public JFormattedTextField w_oib;

	/**
	 * Defaults are overwritten in the constructor from args[0] to args[6], in this order:
	 * poduzece, nivo, skladiste, trgovina, godina, status, operater.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Alias of this, set first in the constructor and used for sizing and adding the window
	 * listener.
	 */
	Ka02p01_1 f1;

	/**
	 * Stays null unless a caller passes one, in which case the OK handler skips the refresh.
	 */
	Ka02p01 parent = null;

	/**
	 * Konstruktor klase
	 */
	public Ka02p01_1(String[] args, Ka02p01 prnt) {
		setTitle("Dodavanje novog operatera  za blagajne");
		parent = prnt;
		f1 = this;
		f1.setSize(550, 320);
		// args must hold at least seven elements, or the reads from here on throw
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// inicializacija hm-a sa varijablama iz ini filea

		try {
			// A failure here is only printed and construction goes on to read options and a
			// connection anyway.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option is read with "mujo" as the fallback passed to get; of these, only
		// helpDirectory feeds the help button below.
		helpDirectory = IniXml.opcije.get("helpDirectory", "mujo");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "mujo");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "mujo");
		acrobatpath = IniXml.opcije.get("acrobatpath", "mujo");
		// This connection is replaced by a fresh IniXml.getConnection() call every time ins_prg
		// runs.
		con = IniXml.getConnection();

		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, 1234 shows as "1234" rather than "1,234", which keeps the 4-character
		// length check in ctrl_poduzece meaningful and lets Integer.parseInt in ins_prg read the
		// text.
		cijeli_brojevi.setGroupingUsed(false);

		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_kor_ime = new JFormattedTextField();
		w_pass = new JFormattedTextField();
		w_ime = new JFormattedTextField();
		w_nivo = new JFormattedTextField(cijeli_brojevi);
		w_skladiste = new JFormattedTextField(cijeli_brojevi);
		w_trgovina = new JFormattedTextField(cijeli_brojevi);

		// polje poduzece je zakljucano buduci je to poduzece iz
		// logiranja, podatak dobivas preko argumenata
		w_poduzece.setValue(Integer.parseInt(p_poduzece));
		// The company comes from args[0], which must be numeric for the parse on the previous line
		// to succeed; the field is not focusable, so the user cannot change it.
		w_poduzece.setFocusable(false);

		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel w_kor_imeLabel = new JLabel(Fun.Convert("Korisni\u010dko ime : "));
		JLabel w_passLabel = new JLabel("Lozinka : ");
		JLabel w_imeLabel = new JLabel("Ime korisnika : ");
		JLabel w_nivoLabel = new JLabel("Nivo operatera: ");
		JLabel w_skladisteLabel = new JLabel(Fun.Convert("\u0160alji "));
		JLabel w_trgovinaLabel = new JLabel("Bri\u0161i ");

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_kor_imeLabel.setLabelFor(w_kor_ime);
		w_passLabel.setLabelFor(w_pass);
		w_imeLabel.setLabelFor(w_ime);
		w_nivoLabel.setLabelFor(w_nivo);
		w_skladisteLabel.setLabelFor(w_skladiste);
		w_trgovinaLabel.setLabelFor(w_trgovina);

		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");

		w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));

		w_pass.setToolTipText("Lozinka ");

		w_ime.setToolTipText("Ime operatera");

		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");

		w_skladiste.setToolTipText(Fun.Convert("0 - ne radi ni\u0161ta , 1-\u0161alje na blagajne"));

		w_trgovina.setToolTipText(Fun.Convert(" 0 - ne radi ni\u0161ta , 1-BRI\u0160E SA BLAGAJNA !!!"));

		w_poduzeceLabel.setDisplayedMnemonic('P');

		// Column counts only size the fields; the digit limits are enforced in ctrl_poduzece (4)
		// and ctrl_nivo (1).
		w_poduzece.setColumns(5);
		w_kor_ime.setColumns(25);
		w_pass.setColumns(25);
		w_ime.setColumns(25);
		w_nivo.setColumns(2);
		w_skladiste.setColumns(5);
		w_trgovina.setColumns(5);

		MaskFormatter f_oib = null;
		
		try {
		    // In a MaskFormatter, '*' accepts any character, so this mask allows up to 30
		    // characters of any kind; a ParseException is swallowed and leaves f_oib null.
		    f_oib = new MaskFormatter("******************************");
		}
		catch (ParseException e1) {};
		w_oib = new JFormattedTextField(f_oib);
		JLabel l_oib =   new JLabel("OIB : ");
		//ToolTip
		w_oib.setToolTipText("Lozinka");
		// Setovanje kolona
		w_oib.setColumns(10);
		
		// A single space keeps the label at text height, so the layout does not shift when a
		// message appears.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One GridBagConstraints object is reused for every cell; setConstraints stores a copy, so
		// later changes to c do not move components already added. Labels sit in column 0 anchored
		// EAST and fields in column 1 anchored WEST, so they meet at the column boundary.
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

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kor_imeLabel, c);
		textControlsPane.add(w_kor_imeLabel);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_passLabel, c);
		textControlsPane.add(w_passLabel);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_imeLabel, c);
		textControlsPane.add(w_imeLabel);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_skladisteLabel, c);
		textControlsPane.add(w_skladisteLabel);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgovinaLabel, c);
		textControlsPane.add(w_trgovinaLabel);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oib, c);
		textControlsPane.add(l_oib);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_kor_ime, c);
		textControlsPane.add(w_kor_ime);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_pass, c);
		textControlsPane.add(w_pass);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ime, c);
		textControlsPane.add(w_ime);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_skladiste, c);
		textControlsPane.add(w_skladiste);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_trgovina, c);
		textControlsPane.add(w_trgovina);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_oib, c);
		textControlsPane.add(w_oib);
				
		// Rows 8 to 13 are empty and take no height in GridBagLayout, so the message spans both
		// columns directly under the OIB row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// KRAJ PANELA

		// POCETAK BOTUNA

		JPanel p = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the old message before validating. With & both checks always run, so a level
		// error from ctrl_nivo replaces a company error. The parent refreshes only when ins_prg
		// returns true.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_poduzece() & ctrl_nivo()) {
					if (ins_prg() && parent != null) {
					parent.ka02p01_refres();
					}
				}
			}
		});
		// Despite its caption, this button only resets the inputs; it does not close the window.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				// The help path is helpDirectory + "/Ka02p01_1.pdf", passed to Fun.run as a
				// one-element array; errors are only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception efno) {
					efno.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		// The button panel's layout is set after the buttons are added, which takes effect at the
		// next layout pass.
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// KRAJ PANELA

		setContentPane(contentPane);
		Fun.center(this);
	}

	// Kraj kontruktora

	public void actionPerformed(ActionEvent e) {

	}

	// metode klase

	private boolean clear_data() {

		// Zeroes or blanks every field, then restores the company from p_poduzece, so the company
		// never stays at 0. w_oib is not among the fields reset here, so its text remains. Always
		// returns true.
		w_poduzece.setValue(new Integer(0));
		w_kor_ime.setValue(new String(""));
		w_pass.setValue(new String(""));
		w_ime.setValue(new String(""));
		w_nivo.setValue(new Integer(0));
		w_skladiste.setValue(new Integer(0));
		w_trgovina.setValue(new Integer(0));

		w_poduzece.setValue(Integer.parseInt(p_poduzece));
		w_poduzece.setFocusable(false);

		return true;
	}

	/**
	 * Accepts the company text only when its trimmed length is 1 to 4; for example "12345" is
	 * rejected, focus returns to the field and the reason appears in poruka.
	 */
	private boolean ctrl_poduzece() {

		if (w_poduzece.getText().trim().length() == 0) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		}
		// poduzece smije imati najvise 4 znamenki
		if (w_poduzece.getText().trim().length() > 4) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}

		return true;
	}

	/**
	 * Runs its checks in order and stops at the first failure, which focuses the offending field
	 * and writes a red message. First the level must be exactly one character and not below
	 * p_nivo. Then skladiste and trgovina must each parse to 0 or 1, and they may not both be 1.
	 */
	private boolean ctrl_nivo() {

		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}
		// nivo smije imati najvise 1 znamenku
		if (w_nivo.getText().trim().length() > 1) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}

		// The entered level must be at least the caller's own level: with p_nivo "3", entering 2
		// is rejected and entering 3 or 5 passes.
		if (Integer.parseInt(p_nivo) > Integer.parseInt(w_nivo.getText().trim())) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Smijete prijavljivati samo nivoe ve\u0107e ili jednake va\u0161em !!"));
			return false;
		}

		int pom_skladiste = 0;
		int pom_trgovina = 0;

		// An empty or non-numeric field makes parseInt throw, and the exception is turned into the
		// same 0/1 message.
		try {
			pom_skladiste = Integer.parseInt(w_skladiste.getText().trim());
		} catch (Exception ep) {
			w_skladiste.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - da ili 0-ne"));
			return false;
		}

		try {
			pom_trgovina = Integer.parseInt(w_trgovina.getText().trim());
		} catch (Exception ep) {
			w_trgovina.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - da ili 0-ne"));
			return false;
		}

		if (pom_skladiste > 1) {
			w_skladiste.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - da ili 0-ne"));
			return false;
		}
		if (pom_skladiste < 0) {
			w_skladiste.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - da ili 0-ne"));
			return false;
		}

		if (pom_trgovina > 1) {
			w_trgovina.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - da ili 0-ne"));
			return false;
		}
		if (pom_trgovina < 0) {
			w_trgovina.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 1 - da ili 0-ne"));
			return false;
		}

		// This leaves three accepted pairs of skladiste and trgovina: (0,0), (1,0) and (0,1).
		if (pom_trgovina == 1 && pom_skladiste == 1) {
			w_trgovina.requestFocus();
			poruka.setForeground(Color.red);
			poruka
					.setText(Fun
							.Convert("Ne mo\u017eete brisati i slati operatera na kasu u isto vrijeme !! "));
			return false;
		}

		return true;
	}

	// metoda za upis na bazu podataka (insert na k_tauthor)

	private boolean ins_prg() {

		try {
			con = IniXml.getConnection();

			// The eight positional values must match the column order of k_tauthor: company, user
			// name, password, name, level, skladiste, trgovina, OIB.
			PreparedStatement stmt = con.prepareStatement("insert into k_tauthor values (?,?,?,?,?,?,?,?)");
			int wpom = Integer.parseInt(w_poduzece.getText());

			System.out.println(stmt.toString());

			// Looks for an existing operator by company and untrimmed user name, so "x" and "x "
			// count as different names.
			PreparedStatement stmt_read = con
					.prepareStatement("select * from k_tauthor where poduzece = ? and kor_ime = ?");
			stmt_read.setInt(1, wpom);
			stmt_read.setString(2, w_kor_ime.getText());
			ResultSet rs = stmt_read.executeQuery();
			// provjera da li zapis postoji ili ne ?????
			if (!rs.next()) {

				// Bound only when no row matched; the earlier checks guarantee the level and flag
				// texts parse as integers.
				stmt.setInt(1, Integer.parseInt(w_poduzece.getText()));
				stmt.setString(2, w_kor_ime.getText());
				stmt.setString(3, w_pass.getText());
				stmt.setString(4, w_ime.getText());
				stmt.setInt(5, Integer.parseInt(w_nivo.getText()));
				stmt.setInt(6, Integer.parseInt(w_skladiste.getText()));
				stmt.setInt(7, Integer.parseInt(w_trgovina.getText()));
				stmt.setString(8, w_oib.getText());
				stmt.executeUpdate();
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
			}
			// Operater vec postoji u bazi
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dodavanje neuspje{no => operater " + w_kor_ime.getText().trim()
						+ " ve} postoji"));
			}
			rs.close();
			stmt.close();
			stmt_read.close();
			// Runs after both branches, so the form is cleared even when the operator already
			// existed.
			clear_data();
			// Returns true in both the inserted and already-exists cases, so the OK handler
			// refreshes the parent either way. Only an exception gives false.
			return true;
		} catch (Exception sqle) {

			// Any failure in lookup, insert or connection lands here and is shown after the
			// prefix, together with the exception's message.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dodavanje neuspje{no => ") + sqle.getMessage());
			return false;
		}

	}

	/**
	 * Because of its second parameter, the JVM cannot use this as a program entry point; callers
	 * invoke it directly to build and show the form.
	 */
	public static void main(String[] args, Ka02p01 prnt) {
		Ka02p01_1 tf = new Ka02p01_1(args, prnt);
		tf.setVisible(true);
	}

}
