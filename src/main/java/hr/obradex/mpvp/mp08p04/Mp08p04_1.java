/*
 * Adds or changes one phone-book row (contact, phone, email, note) of a business partner in table
 * tpartner_tel, keyed by company, partner code and sequence number. Static main copies positional
 * arguments into static fields, loads settings through IniXml and opens a connection, and only
 * then builds the frame, because the constructor's title query and row lookup read p_poduzece,
 * p_sifpart and p_redbr. The OK button runs ins_partner, which inserts when no row with the shown
 * sequence number exists and updates it otherwise, then clears the fields and calls
 * Mp08p04.pomrefresh(). Each database method fetches the connection again from IniXml and stores
 * it in the shared static con.
 */
package hr.obradex.mpvp.mp08p04;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_mail;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp08p04_1 extends MyJFrame implements ActionListener
{
	public static String w_prghelp     = "Mp08p04_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared by main and every database method; each of them reassigns it from
	 * IniXml.getConnection() before use.
	 */
	public static Connection con;

	// default vrijednosti argumenata
	public static String p_poduzece = "0";
	/**
	 * These stay strings until main overwrites them from args 0 to 6; numeric ones are parsed with
	 * Integer.parseInt at each use, so a non-numeric value throws at that point.
	 */
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	// dodatni argumenti
	public static String p_sifpart = "";
	/**
	 * Set from args 8; a value above zero opens that existing row, anything else (zero, negative
	 * or unparsable) starts a new one.
	 */
	public static String p_redbr = "";

	//kontrolirani ubacivanje zapisa
	protected JLabel poruka;

	public String werrmsg = "";

	// validatori i formatteri
	public JFormattedTextField w_redbr;
	public JFormattedTextField kontakt;
	public JFormattedTextField telefon;
	public JFormattedTextField email;
	public JFormattedTextField napomena;

	public K_mail k_mail;

	Mp08p04 parent;
	Mp08p04_1 frame;

	/**
	 * The title query runs before any field exists, so main must already have filled p_sifpart and
	 * p_poduzece; if that query fails the title ends with "EXEPTION".
	 */
	public Mp08p04_1(String[] args,Mp08p04 parent) throws java.text.ParseException
	{
		super.setTitle("Telefonski imenik partnera " + ctrl_sifpart().trim());
		setSize(800, 330);

		Fun.center(this);

		// reference to itself
		frame = this;


		/** create new input fields with validators */
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		// Each '*' in a MaskFormatter admits any single character, so the number of asterisks caps
		// how long the entry can be.
		MaskFormatter f_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		DecimalFormat f_broj = new DecimalFormat("#####0");

		kontakt = new JFormattedTextField(f_naziv250);
		telefon = new JFormattedTextField(f_naziv);
		napomena = new JFormattedTextField(f_naziv250);
		email = new JFormattedTextField(f_naziv250);

		JLabel l_kontakt = new JLabel("Kontakt : ");
		JLabel l_telefon = new JLabel("Telefon : ");
		JLabel l_napomena = new JLabel("Napomena : ");
		JLabel l_email = new JLabel("e-mail : ");
		kontakt.setToolTipText("Podaci o kontakt osobama");
		telefon.setToolTipText("Telefonski broj/brojevi");
		napomena.setToolTipText("Napomena BL za Blokiranog partnera !!");
		email.setToolTipText("e-mail adresa/adrese");
		telefon.setColumns(33);
		email.setColumns(42);
		kontakt.setColumns(42);
		napomena.setColumns(42);

		// No grouping symbol in this pattern, so for example 1234 is shown as "1234", which lets
		// citaj_podatke and ins_partner parse the field text directly.
		DecimalFormat f_redbr = new DecimalFormat("###0");
		w_redbr = new JFormattedTextField(f_redbr);
		w_redbr.setValue(new Integer(1));
		w_redbr.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_redbr.setToolTipText(Fun.Convert("Red.br."));
		w_redbr.setColumns(3);
		// The sequence number is shown but never typed; it comes only from p_redbr or from
		// citaj_redbr.
		w_redbr.setEnabled(false);
		JLabel l_redbr = new JLabel("Red.br.");

		k_mail = new K_mail(kontakt,25,Integer.parseInt(p_poduzece));

		// kontrolirani ubacivanje zapisa
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));


		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wcancel.setToolTipText("Ok");

		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		wok.setToolTipText("Ok");

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.setToolTipText("Pomo" + '\u0107');

		// listeners
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				// Clears the previous result first so an old message never stays next to a new
				// attempt.
				poruka.setText(" ");
				// proccessa podatke
				if (ins_partner() == true) {
					clear_data();
					poruka.setForeground(Color.green.darker());
					poruka.setText("Podaci dodani");
				}
				else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
				}
			// pokazati zapis na tpartner
			try {
				// Any failure of the refresh is swallowed, so the dialog stays open and usable.
				Mp08p04.pomrefresh();
			} catch (Exception e1)
			{
			}

			}
			});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
			// zatvaranje okvira
			frame.setVisible(false);
			// Only this frame is hidden and disposed; the parent window is not touched.
			frame.dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				String[] ppp = new String[1];
				// The help file name is built from the settings value and the program name, e.g.
				// "<helpDirectory>/Mp08p04_1.pdf", and handed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// input fields

		JPanel textControlsPane = new JPanel();

		/**
		 * define fields locations on the screen
		 */
		int w_x_koord = 200;
		int w_x_koord1 = 300;
		// Each rule reads "name.edge=othername.edge+offset" and refers to the names given in
		// textControlsPane.add(name, component), so a rename must change both places; e.g.
		// kontakt.right=telefon.right aligns those two right edges.
		String[] constraints = {
				"l_redbr.top=form.top+30",
				"l_redbr.left=form.left+20",
				"w_redbr.top=l_redbr.top",
				"w_redbr.left=form.left+" + w_x_koord,
				"l_kontakt.top=l_redbr.bottom+15",
				"l_kontakt.left=form.left+20",
				"kontakt.top=l_kontakt.top",
				"kontakt.left=form.left+" + w_x_koord,
				"kontakt.right=telefon.right",
				"k_mail.top=l_kontakt.top",
				"k_mail.left=kontakt.right+10",
				"k_mail.right=form.right-5",
				"l_telefon.top=l_kontakt.bottom+15",
				"l_telefon.left=form.left+20",
				"telefon.top=l_telefon.top",
				"telefon.left=form.left+" + w_x_koord,
				"l_email.top=l_telefon.bottom+15",
				"l_email.left=form.left+20",
				"email.top=l_email.top",
				"email.left=form.left+" + w_x_koord,
				"email.right=form.right-20",
				"l_napomena.top=l_email.bottom+15",
				"l_napomena.left=form.left+20",
				"napomena.top=l_napomena.top",
				"napomena.left=form.left+" + w_x_koord,
				"napomena.right=form.right-20",
				"por.bottom=form.bottom-80",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-80",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(800, 570));
		// The string passed to add is the key that the layout rules above look up.
		textControlsPane.add("l_redbr",l_redbr);
		textControlsPane.add("w_redbr",w_redbr);
		textControlsPane.add("l_kontakt",l_kontakt);
		textControlsPane.add("kontakt",kontakt);
		textControlsPane.add("k_mail",k_mail);
		textControlsPane.add("l_telefon",l_telefon);
		textControlsPane.add("telefon",telefon);
		textControlsPane.add("l_email",l_email);
		textControlsPane.add("email",email);
		textControlsPane.add("l_napomena",l_napomena);
		textControlsPane.add("napomena",napomena);
		textControlsPane.add("por",por);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);

		setContentPane(textControlsPane);

		//define field values

		try {
		// za novi zapis try je nepotreban ali treba pročitati max redni broj
		// inače provjeriti postoji li takav zapis i ako postoji,
		// prikazati ga ili ako ne postoji citati sljedeci redbr
			if (Integer.parseInt(p_redbr) > 0) {
				// The value is put into w_redbr before the read because citaj_podatke takes the
				// sequence number back from that field's text, not from p_redbr.
				w_redbr.setValue(new Integer(p_redbr));
				citaj_podatke();
			} else {w_redbr.setValue(new Integer(citaj_redbr()));}// citati zadnji red_br
		} catch (Exception e) { w_redbr.setValue(new Integer(citaj_redbr()));}// citati zadnji red_br



	}

	public void actionPerformed(ActionEvent e)
	{
	}

	//redefine textfields

	private boolean clear_data()
	{
		// Always returns true; it also queries the database again through citaj_redbr to get the
		// next number.
		kontakt.setValue(new String(""));
		telefon.setValue(new String(""));
		napomena.setValue(new String(""));
		email.setValue(new String(""));
		w_redbr.setValue(new Integer(citaj_redbr()));
		kontakt.requestFocus();
		// vratiti uspjesno citanje
		return true;
	}

	/**
	 * Fills the four text fields from the row matching company, partner and w_redbr; if no row
	 * matches, the fields keep what they held, and errors are only printed, with true returned
	 * either way.
	 */
	private boolean citaj_podatke()
	{
		try {
			con = IniXml.getConnection();
			String sql = " select   poduzece  ,  sifpart   ,  redbr     ,  kontakt   ,  telefon   ,  napomena  ,  email        from tpartner_tel  where  poduzece = ? and " + " sifpart  = ? and " + " redbr    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() ) {
				kontakt.setValue(Fun.myGetString(rs,"kontakt"));
				telefon.setValue(Fun.myGetString(rs,"telefon"));
				napomena.setValue(Fun.myGetString(rs,"napomena"));
				email.setValue(Fun.myGetString(rs,"email"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// vratiti uspjesno citanje
		return true;
	}

	/**
	 * Returns max(redbr)+1 for this company and partner, e.g. a highest number of 4 gives 5; an
	 * exception thrown before the increment leaves it unapplied, so a failing query returns 0.
	 */
	private int citaj_redbr()
	{
		int result = 0;
		try {
			con = IniXml.getConnection();
			String sql = " select max(redbr) as redbr   from tpartner_tel  where  poduzece = ? and " + " sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() ) {
				result = Fun.myGetInt(rs,"redbr");
			}
			rs.close();
			stmt_read.close();
			result++;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// vratiti uspjesno citanje
		return result;
	}

	/**
	 * Returns the partner's nazpart1, an empty string when the partner is not found, or "EXEPTION"
	 * on any error; only the window title uses it.
	 */
	private String ctrl_sifpart()
	{
		String result = new String("");
		try {
			con = IniXml.getConnection();
			String sql = " select nazpart1  from tpartner  where sifpart = ? and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_sifpart.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next() ) {
				result  = Fun.myGetString(rs, "nazpart1");
			}
			rs.close();
			stmt_read.close();
			// vratiti uspjesno citanje
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return "EXEPTION";
		}
	}

	/**
	 * Turns off autocommit so the existence check and the insert or update are committed together;
	 * any exception rolls back and returns false.
	 */
	private boolean ins_partner()
	{
		boolean sveok = false;
		String sql = "";
		try {
			con = IniXml.getConnection();
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement("insert into tpartner_tel ( poduzece  ,  sifpart   ,  redbr     ,  kontakt   ,  telefon   ,  napomena  ,  email       )values( ?,?,?,?,?, ?,? )");
			// Looks up the full key (company, partner, sequence number); whether a row comes back
			// decides insert versus update.
			sql = "select * from tpartner_tel " + "where  poduzece = ? and " + " sifpart = ? and " + " redbr = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_sifpart.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (! rs.next() ) {
				stmt.setInt(1,Integer.parseInt(p_poduzece));
				stmt.setInt(2,Integer.parseInt(p_sifpart));
				stmt.setInt(3,Integer.parseInt(w_redbr.getText()));
				stmt.setString(4,kontakt.getText());
				stmt.setString(5,telefon.getText());
				stmt.setString(6,napomena.getText());
				stmt.setString(7,email.getText());
				// This message is replaced by the OK listener right after the method returns true.
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci dodani");
				stmt.executeUpdate();
			} else  {
				// An update changes only the four text columns; the key columns stay as they are.
				PreparedStatement stmt1 = con.prepareStatement("update tpartner_tel set " + " kontakt   = ?, " + " telefon   = ?, " + " napomena  = ?, " + " email     = ? " + " where  " + " poduzece = ? and " + " sifpart = ? and " + " redbr = ?");
				stmt1.setString(1,kontakt.getText());
				stmt1.setString(2,telefon.getText());
				stmt1.setString(3,napomena.getText());
				stmt1.setString(4,email.getText());
				stmt1.setInt(5,Integer.parseInt(p_poduzece.trim()));
				stmt1.setInt(6,Integer.parseInt(p_sifpart.trim()));
				stmt1.setInt(7,Integer.parseInt(w_redbr.getText().trim()));
				poruka.setForeground(Color.green.darker());
				poruka.setText("Podaci promijenjeni");
				stmt1.executeUpdate();
			}
			con.commit();
			rs.close();
			stmt.close();
			stmt_read.close();
		} catch (Exception sqle) {
			try {
				con.rollback();
			}
			catch (Exception erol) { }
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try {
			// Autocommit is switched back on only after a successful commit; an error here is
			// ignored.
			con.setAutoCommit(true);
    		}
    		catch (Exception sqle) { }


		// vratiti uspjesno snimanje
		return true;
	}

// ------------------------------------------------------------
//   Main Program
// ------------------------------------------------------------
	public static void main(
			String[] args,
			Mp08p04 parent
	)
	throws java.text.ParseException
	{
// arg[0] - tvrtka
		p_poduzece = args[0];

// arg[1] -nivo
		p_nivo = args[1];

// arg[2] - skladiste
		p_skladiste = args[2];

// arg[3] - trgovina
		p_trgovina = args[3];

// arg[4] - godina
		p_godina = args[4];

// arg[5]  - status
		p_status = args[5];

		// arg[6] - operater
		p_operater = args[6];

		// arg[7] - sifpart
		p_sifpart = args[7].trim();

		// arg[8] - redbr
		p_redbr = args[8].trim();

		// ucitaj inicijalizacijske datoteke

		try {
			// args must hold at least nine entries, or the indexing above throws before any
			// settings are read; the settings must be loaded before the option lookups and the
			// connection below.
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }

		// Any key that is absent yields the text "N/A" instead of the empty default.
		helpDirectory      = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser             = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword",        "N/A");

		try {
			con = IniXml.getConnection();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The constructor queries the database right away, using the static fields filled above.
		Mp08p04_1 frame = new Mp08p04_1(args, parent);
		frame.addWindowListener(new WindowAdapter() {   public void windowClosing(WindowEvent e) { }});
		frame.setVisible(true);
	}
}
