/*
 * Shows a small Swing form for adding a program group: the user types a group code and a name, OK
 * checks the code with ctrl_kalo, and ins_kalo inserts a row into tprg_grupa under company 9999,
 * after which Ka11p01.pomrefresh() is called. main must run first, because it copies seven
 * command-line arguments into the static p_ fields, loads the IniXml settings and a connection,
 * and only then builds the frame, whose constructor reads p_poduzece. The static con is shared by
 * main and every insert, and each OK replaces it with a fresh IniXml.getConnection() result. Clear
 * resets both inputs through clear_data, which a successful insert also calls.
 */
package hr.obradex.kasatrg.ka11p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

// pravljenje nove grupe programa


public class Ka11p01_1 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	static public String w_prghelp = "Ka11p01_1";
	/**
	 * Filled only in main from the IniXml options, so a frame built without main keeps "" and the
	 * help button asks for "/Ka11p01_1.pdf".
	 */
	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * Connection shared by main and ins_kalo; ins_kalo overwrites it on every insert attempt.
	 */
	static public Connection con;

	// ---globalni podaci---
	static public String p_poduzece = "0";
	/**
	 * These p_ values come from command-line arguments 0 to 6 in main; the shown code reads only
	 * p_poduzece.
	 */
	static public String p_nivo = "0";
	static public String p_skladiste = "0";
	static public String p_trgovina = "0";
	static public String p_godina = "0";
	static public String p_status = "0";
	static public String p_operater = "";
	/**
	 * Status line under the form: ins_kalo shows duplicate messages in red and success in dark
	 * green, and ctrl_kalo shows validation messages.
	 */
	protected JLabel poruka;

	public String werrmsg = "";

	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_nivo;
	public JFormattedTextField w_nazgr;

	public Ka11p01_1() throws java.text.ParseException {
		setTitle(Fun.Convert("Dodavanje naziva grupa programa"));

		DecimalFormat f_poduzece = new DecimalFormat("###0");
		DecimalFormat f_nivo = new DecimalFormat("#0");
		MaskFormatter mf_nazgr;

		// definiraj korisna~ki format
		mf_nazgr = new MaskFormatter("**************************************************");

		// pridru`i definirane formate u Swing objekte
		w_poduzece = new JFormattedTextField(f_poduzece);
		w_nivo = new JFormattedTextField(f_nivo);
		w_nazgr = new JFormattedTextField(mf_nazgr);

		// postavi defaultne vrijednosti za ulazna polja
		w_nivo.setValue(new Integer(0));
		w_nazgr.setValue(new String(""));

		// labele za ulazna polja
		JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e     : "));
		JLabel l_nivo = new JLabel(Fun.Convert("[ifra grupe   : "));
		JLabel l_nazgr = new JLabel(Fun.Convert("Naziv grupe   : "));

		l_poduzece.setLabelFor(w_poduzece);
		l_nivo.setLabelFor(w_nivo);
		l_nazgr.setLabelFor(w_nazgr);

		// tooltipovi za ulazna polja
		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
		w_nivo.setToolTipText(Fun.Convert("[ifra grupe"));
		w_nazgr.setToolTipText(Fun.Convert("Naziv grupe"));

		// The company is shown read-only from p_poduzece; a non-numeric value throws
		// NumberFormatException here and the frame is never built.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setEditable(false);
		w_poduzece.setColumns(5);
		w_nivo.setColumns(5);
		w_nazgr.setColumns(35);

        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(0);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


		// kreiraj prozor
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// label za `ifra grupe
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nivo, c);
		textControlsPane.add(l_nivo);

		// label za naziv grupe
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazgr, c);
		textControlsPane.add(l_nazgr);

		// formatirano polje za `ifru
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);

		// formatrirano poljje za naziv grupe
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazgr, c);
		textControlsPane.add(w_nazgr);

		// poruka
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p;

		// ok ~e iniciran insert
		p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// defini`i mnemonic za buttone
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// registrirajmo osluh~kivace za buttone
		// ok button
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// provjera unesenih podataka
				if (ctrl_kalo()) {
					// pomrefresh runs whenever validation passes, even when ins_kalo returns false
					// for a duplicate or an exception.
					ins_kalo();
					Ka11p01.pomrefresh();
				}
			}
		});

		// isprazni button
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		// help button
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// A one-element argument array holding the PDF path is handed to Fun.run; any
				// exception is only printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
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

	/**
	 * Needed to satisfy the implements clause; the buttons use their own anonymous listeners, so
	 * this body does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	} // klasa ActionListener

	/**
	 * Resets the code to 0 and the name to empty and puts focus back on the code; always returns
	 * true.
	 */
	private boolean clear_data() {

		w_nivo.setValue(new Integer(0));
		w_nazgr.setValue(new String(""));
		w_nivo.requestFocus();

		return true;

	}

	/**
	 * Checks the raw text of the code field in this order: empty, exactly "0", then longer than
	 * two characters. The first failure focuses the field, shows its message and returns false.
	 * Example: "100" passes the first two tests and fails the length test, while "7" passes all
	 * three.
	 */
	private boolean ctrl_kalo() {

		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra je obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().compareTo("0") == 0) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}
		if (w_nivo.getText().trim().length() > 2) {
			w_nivo.requestFocus();
			poruka.setText(Fun.Convert("[ifra mo\u017Ee biti od 1-99"));
			return false;
		}
		return true;

	}

	/**
	 * Looks for a row with company 9999 and the typed code, then inserts (9999, code, name) in the
	 * table's column order. Returns true only after the insert runs; a duplicate returns false
	 * with a message, and any exception is printed to the console and also returns false.
	 */
	private boolean ins_kalo() {

		try {

			con = IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("insert into tprg_grupa values (?,?,?)");
			// provjera postoji li grupa

			String sql = "select * from tprg_grupa where  poduzece    = 9999 and nivo    = "
					+ w_nivo.getText();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Grupa ve} postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt.setInt(1, 9999);
			// Integer.parseInt on the field text; text that got past ctrl_kalo but is not a number
			// lands in the catch block and returns false.
			stmt.setInt(2, Integer.parseInt(w_nivo.getText()));
			stmt.setString(3, w_nazgr.getText());

			System.out.println(stmt);
			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// Inputs are cleared only after a successful insert, so after a duplicate the typed
			// values stay for correction.
			clear_data();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	// -------metoda main------------------------------------------
	public static void main(String[] args) throws java.text.ParseException {

		// At least seven arguments are needed; with fewer, an ArrayIndexOutOfBoundsException stops
		// start-up before any window exists.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Decoraje prozora
		JFrame.setDefaultLookAndFeelDecorated(true);

		// inicijalizacijski
		try {
			// A failure here is only printed and start-up continues.
			IniXml.IniXml();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// pokupi parametre iz inicijalizacijskog XML fajla
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory",
				"mujo");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "mujo");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory",
				"mujo");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath",
				"mujo");
		con = IniXml.getConnection();

		// napravi frame
		JFrame frame = new Ka11p01_1();

		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {

			}

		});

		// Display the window.
		frame.pack();
		// pack runs first so the frame already has its final size when it is passed to Fun.center.
		hr.obradex.util.Fun.center(frame);
		frame.setVisible(true);
	}

}
