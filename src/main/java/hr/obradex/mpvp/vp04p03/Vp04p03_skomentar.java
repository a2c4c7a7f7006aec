/*
 * Shows a form that splits a free-text comment into labelled fields, lets the user edit them, and
 * writes them back into the caller's text area. The constructor reads settings through IniXml,
 * opens a JDBC connection and reads at most the first 20 rows of tkomentar for the given poduzece
 * and program, ordered by redni. Each row becomes a label (opis) and a text area sized to brredova
 * lines and preset with vrijednost. After each row is added, Puni_polja consumes the caller's
 * comment text piece by piece and overwrites the previous field with the value it finds there. The
 * Ok button rebuilds the comment as "label : value" lines, the same format Puni_polja parses, and
 * closes the frame that main stores in the static tf.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

/**
 * Frame holding the comment-editing form; its own ActionListener method is empty, so every button
 * reacts only through the anonymous listeners added in the constructor.
 */
public class Vp04p03_skomentar extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp04p03_skomentar";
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
	 * Opened in the constructor and closed in its finally block once the rows are read, so it is
	 * closed for the rest of the frame's life.
	 */
	public Connection con;
	/**
	 * Read only to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Porezne_stope";
	public Vp04p03_skomentar frame;
	/**
	 * Overwritten from args in the constructor; of these, only p_poduzece and p_program feed the
	 * query.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_program = "";
	public String w_filter = "";
	/**
	 * Red, centered message labels; only poruka is placed in the grid, on the row after the last
	 * field.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	public String werrmsg = "";

	/**
	 * Copy of the caller's comment, taken before Puni_polja starts consuming the caller's text
	 * area.
	 */
	public JTextArea w_glava;

	/**
	 * Row labels; each starts as a " " placeholder and is replaced by the row's opis when that row
	 * exists, so a blank label marks an absent row for the Ok handler and for Puni_polja.
	 */
	protected JLabel lab1;
	protected JLabel lab2;
	protected JLabel lab3;
	protected JLabel lab4;
	protected JLabel lab5;
	protected JLabel lab6;
	protected JLabel lab7;
	protected JLabel lab8;
	protected JLabel lab9;
	protected JLabel lab10;
	protected JLabel lab11;
	protected JLabel lab12;
	protected JLabel lab13;
	protected JLabel lab14;
	protected JLabel lab15;
	protected JLabel lab16;
	protected JLabel lab17;
	protected JLabel lab18;
	protected JLabel lab19;
	protected JLabel lab20;
	/**
	 * Editable value of each row; the ones for absent rows stay as the " " placeholders and are
	 * never added to the grid.
	 */
	public JTextArea w_polje1;
	public JTextArea w_polje2;
	public JTextArea w_polje3;
	public JTextArea w_polje4;
	public JTextArea w_polje5;
	public JTextArea w_polje6;
	public JTextArea w_polje7;
	public JTextArea w_polje8;
	public JTextArea w_polje9;
	public JTextArea w_polje10;
	public JTextArea w_polje11;
	public JTextArea w_polje12;
	public JTextArea w_polje13;
	public JTextArea w_polje14;
	public JTextArea w_polje15;
	public JTextArea w_polje16;
	public JTextArea w_polje17;
	public JTextArea w_polje18;
	public JTextArea w_polje19;
	public JTextArea w_polje20;
	/**
	 * Scroll pane around each text area; the pane, not the text area, is what gets placed in the
	 * grid.
	 */
	public JScrollPane polje1_pane;
	public JScrollPane polje2_pane;
	public JScrollPane polje3_pane;
	public JScrollPane polje4_pane;
	public JScrollPane polje5_pane;
	public JScrollPane polje6_pane;
	public JScrollPane polje7_pane;
	public JScrollPane polje8_pane;
	public JScrollPane polje9_pane;
	public JScrollPane polje10_pane;
	public JScrollPane polje11_pane;
	public JScrollPane polje12_pane;
	public JScrollPane polje13_pane;
	public JScrollPane polje14_pane;
	public JScrollPane polje15_pane;
	public JScrollPane polje16_pane;
	public JScrollPane polje17_pane;
	public JScrollPane polje18_pane;
	public JScrollPane polje19_pane;
	public JScrollPane polje20_pane;
	/**
	 * Configured line count (brredova) of each row, read by keyListener to decide when Enter
	 * leaves the field; it stays 0 for rows that were not read.
	 */
	public int length_polje1 = 0;
	public int length_polje2 = 0;
	public int length_polje3 = 0;
	public int length_polje4 = 0;
	public int length_polje5 = 0;
	public int length_polje6 = 0;
	public int length_polje7 = 0;
	public int length_polje8 = 0;
	public int length_polje9 = 0;
	public int length_polje10 = 0;
	public int length_polje11 = 0;
	public int length_polje12 = 0;
	public int length_polje13 = 0;
	public int length_polje14 = 0;
	public int length_polje15 = 0;
	public int length_polje16 = 0;
	public int length_polje17 = 0;
	public int length_polje18 = 0;
	public int length_polje19 = 0;
	public int length_polje20 = 0;
	/**
	 * Set only by main; the Ok handler hides and disposes the frame through this static reference,
	 * so with tf still null that handler throws NullPointerException, which its catch prints.
	 */
	public static JFrame tf;
	/**
	 * Scroll pane wrapping the grid panel; the focus listener reads it when an event arrives, by
	 * which time it has been assigned.
	 */
	public JScrollPane jsp = null;

	Vector vnames = new Vector();
	public JCheckBox w_daliglava;

	/**
	 * args must hold at least 8 entries in the order poduzece, nivo, skladiste, trgovina, godina,
	 * status, operater, program, or an ArrayIndexOutOfBoundsException leaves the constructor.
	 * w_koment is both the source of the current values and the target the Ok button writes to,
	 * and it is modified while the form is being built.
	 */
	public Vp04p03_skomentar(String[] args, JTextArea w_koment) {
		super.setTitle("Komentar forma");

		setSize(800, 600);
		Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_program = args[7];
		// A failure to load the settings is only printed, so the reads below go ahead with
		// whatever IniXml.opcije then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each setting is read with "N/A" as the fallback argument.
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
			// Step 1: Loading the JDBC Driver
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null, and the later
			// prepareStatement throws a NullPointerException that the catch below the row loop
			// prints, leaving the grid empty.
			Class.forName(databaseDriverName).newInstance();
			// Step 2: Establishing a Connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} //End of try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// The handler is empty, so closing the window triggers no code of its own here.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Copies the incoming text before any Puni_polja call alters w_koment.
		w_glava = new JTextArea(15, 50);
		w_glava.setLineWrap(false);
		w_glava.setText("");
		w_glava.setText(w_koment.getText());
		w_daliglava = new JCheckBox();
		// Placeholders for all 20 rows are built first so that the Ok handler and Puni_polja can
		// read every label and field without null checks when the table has fewer than 20 rows.
		w_polje1 = new JTextArea(1, 40);
		w_polje1.setText(" ");
		polje1_pane = new JScrollPane(w_polje1);
		lab1 = new JLabel(" ");
		w_polje2 = new JTextArea(1, 40);
		w_polje2.setText(" ");
		polje2_pane = new JScrollPane(w_polje2);
		lab2 = new JLabel(" ");
		w_polje3 = new JTextArea(1, 40);
		w_polje3.setText(" ");
		polje3_pane = new JScrollPane(w_polje3);
		lab3 = new JLabel(" ");
		w_polje4 = new JTextArea(1, 40);
		w_polje4.setText(" ");
		polje4_pane = new JScrollPane(w_polje4);
		lab4 = new JLabel(" ");
		w_polje5 = new JTextArea(1, 40);
		w_polje5.setText(" ");
		polje5_pane = new JScrollPane(w_polje5);
		lab5 = new JLabel(" ");
		w_polje6 = new JTextArea(1, 40);
		w_polje6.setText(" ");
		polje6_pane = new JScrollPane(w_polje6);
		lab6 = new JLabel(" ");
		w_polje7 = new JTextArea(1, 40);
		w_polje7.setText(" ");
		polje7_pane = new JScrollPane(w_polje7);
		lab7 = new JLabel(" ");
		w_polje8 = new JTextArea(1, 40);
		w_polje8.setText(" ");
		polje8_pane = new JScrollPane(w_polje8);
		lab8 = new JLabel(" ");
		w_polje9 = new JTextArea(1, 40);
		w_polje9.setText(" ");
		polje9_pane = new JScrollPane(w_polje9);
		lab9 = new JLabel(" ");
		w_polje10 = new JTextArea(1, 40);
		w_polje10.setText(" ");
		polje10_pane = new JScrollPane(w_polje10);
		lab10 = new JLabel(" ");
		w_polje11 = new JTextArea(1, 40);
		w_polje11.setText(" ");
		polje11_pane = new JScrollPane(w_polje11);
		lab11 = new JLabel(" ");
		w_polje12 = new JTextArea(1, 40);
		w_polje12.setText(" ");
		polje12_pane = new JScrollPane(w_polje12);
		lab12 = new JLabel(" ");
		w_polje13 = new JTextArea(1, 40);
		w_polje13.setText(" ");
		polje13_pane = new JScrollPane(w_polje13);
		lab13 = new JLabel(" ");
		w_polje14 = new JTextArea(1, 40);
		w_polje14.setText(" ");
		polje14_pane = new JScrollPane(w_polje14);
		lab14 = new JLabel(" ");
		w_polje15 = new JTextArea(1, 40);
		w_polje15.setText(" ");
		polje15_pane = new JScrollPane(w_polje15);
		lab15 = new JLabel(" ");
		w_polje16 = new JTextArea(1, 40);
		w_polje16.setText(" ");
		polje16_pane = new JScrollPane(w_polje16);
		lab16 = new JLabel(" ");
		w_polje17 = new JTextArea(1, 40);
		w_polje17.setText(" ");
		polje17_pane = new JScrollPane(w_polje17);
		lab17 = new JLabel(" ");
		w_polje18 = new JTextArea(1, 40);
		w_polje18.setText(" ");
		polje18_pane = new JScrollPane(w_polje18);
		lab18 = new JLabel(" ");
		w_polje19 = new JTextArea(1, 40);
		w_polje19.setText(" ");
		polje19_pane = new JScrollPane(w_polje19);
		lab19 = new JLabel(" ");
		w_polje20 = new JTextArea(1, 40);
		w_polje20.setText(" ");
		polje20_pane = new JScrollPane(w_polje20);
		lab20 = new JLabel(" ");

		// Fun.Convert is applied to every user-visible string built here.
		JLabel w_glavaLabel = new JLabel(Fun.Convert("Komentar: "));
		JLabel wl_daliglava = new JLabel(Fun.Convert("Da li štampati tekst glave"));
		w_glavaLabel.setLabelFor(w_glava);
		wl_daliglava.setLabelFor(w_daliglava);

		w_glava.setToolTipText(Fun.Convert("Komentar"));
		w_daliglava.setToolTipText(Fun.Convert("Da li štampati tekst glave računa ili koristiti logo"));
		//Use a panel to arrange the text controls
		//in a simple grid.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// A single constraints object is reused for every component, so each placement must set
		// anchor, gridx, gridy, gridwidth and gridheight again, while the insets set below carry
		// over to all of them.
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		//Add components to the container, using GridBagConstraints.
		c.insets.left = 20;
		c.insets.top = 3;

		// Next free grid row; each placed field advances it by its brredova, and it later sets
		// both the window height and the row of the message label.
		int p_brojac = 0;
		try {
			// Rows come back ordered by redni, which fixes the order in which they fill fields 1
			// to 20.
			String sql =
				"select  "
					+ "poduzece   ,"
					+ "  program    ,"
					+ "  redni      ,"
					+ "  opis       ,"
					+ "  brredova   ,"
					+ "  vrijednost     "
					+ "from tkomentar "
					+ "where      poduzece = ?"
					+ " and program  = ?"
					+ " order by poduzece,program,redni";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// A p_poduzece that is not a whole number throws NumberFormatException here; the catch
			// after the row loop prints it and the grid stays empty.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setString(2, p_program.trim());
			ResultSet rs = stmt_read.executeQuery();
			//Display values
			int pom = 0;
			// Each row follows the same pattern: the text area is sized to brredova lines, the
			// label goes in column 0, and the field pane spans brredova grid rows in column 1.
			if (rs.next()) {
				length_polje1 = pom = rs.getInt("brredova");
				w_polje1 = new JTextArea(pom, 40);
				w_polje1.setLineWrap(false);
				w_polje1.setText(Fun.myGetString(rs, "vrijednost"));
				polje1_pane = new JScrollPane(w_polje1);
				lab1 = new JLabel(rs.getString("opis").trim());
				w_polje1.setName("w_polje1");
				w_polje1.addKeyListener(keyListener);
				// Incremented before placement, so the first row sits at grid row 1 and row 0
				// stays empty.
				p_brojac++;
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(lab1, c);
				textControlsPane.add(lab1);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				// The pane spans as many grid rows as the field has lines, so a 3-line field
				// occupies three grid rows.
				c.gridheight = pom;
				gridbag.setConstraints(polje1_pane, c);
				textControlsPane.add(polje1_pane);
				// For example, with brredova 1 and then 3, the first row ends with p_brojac at 2,
				// the second starts at row 2 and leaves p_brojac at 5.
				p_brojac += pom;
			}

			pom = 0;
			if (rs.next()) {
				length_polje2 = pom = rs.getInt("brredova");
				w_polje2 = new JTextArea(pom, 40);
				w_polje2.setLineWrap(false);
				w_polje2.setText(Fun.myGetString(rs, "vrijednost"));
				polje2_pane = new JScrollPane(w_polje2);
				lab2 = new JLabel(rs.getString("opis").trim());
				w_polje2.setName("w_polje2");
				w_polje2.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				// For rows 2 and 3 the label spans one grid row; from row 4 on it spans the
				// field's full height, so the EAST anchor centers it vertically against the field.
				c.gridheight = 1;
				gridbag.setConstraints(lab2, c);
				textControlsPane.add(lab2);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje2_pane, c);
				textControlsPane.add(polje2_pane);
				p_brojac += pom;
			}
			// Field 1 can only be filled once label 2 is known, because label 2 marks where field
			// 1's value ends in the comment text; each later call likewise fills the previous
			// field.
			Puni_polja(w_koment, lab1, lab2, w_polje1);

			pom = 0;
			if (rs.next()) {
				length_polje3 = pom = rs.getInt("brredova");
				w_polje3 = new JTextArea(pom, 40);
				w_polje3.setLineWrap(false);
				w_polje3.setText(Fun.myGetString(rs, "vrijednost"));
				polje3_pane = new JScrollPane(w_polje3);
				lab3 = new JLabel(rs.getString("opis").trim());
				w_polje3.setName("w_polje3");
				w_polje3.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = 1;
				gridbag.setConstraints(lab3, c);
				textControlsPane.add(lab3);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje3_pane, c);
				textControlsPane.add(polje3_pane);
				p_brojac += pom;
			}

			Puni_polja(w_koment, lab2, lab3, w_polje2);

			pom = 0;
			if (rs.next()) {
				length_polje4 = pom = rs.getInt("brredova");
				w_polje4 = new JTextArea(pom, 40);
				w_polje4.setLineWrap(false);
				w_polje4.setText(Fun.myGetString(rs, "vrijednost"));
				polje4_pane = new JScrollPane(w_polje4);
				lab4 = new JLabel(rs.getString("opis").trim());
				w_polje4.setName("w_polje4");
				w_polje4.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				// From this row on the label height equals the field height.
				c.gridheight = pom;
				gridbag.setConstraints(lab4, c);
				textControlsPane.add(lab4);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje4_pane, c);
				textControlsPane.add(polje4_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab3, lab4, w_polje3);

			pom = 0;
			if (rs.next()) {
				length_polje5 = pom = rs.getInt("brredova");
				w_polje5 = new JTextArea(pom, 40);
				w_polje5.setLineWrap(false);
				w_polje5.setText(Fun.myGetString(rs, "vrijednost"));
				polje5_pane = new JScrollPane(w_polje5);
				lab5 = new JLabel(rs.getString("opis").trim());
				w_polje5.setName("w_polje5");
				w_polje5.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab5, c);
				textControlsPane.add(lab5);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje5_pane, c);
				textControlsPane.add(polje5_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab4, lab5, w_polje4);

			pom = 0;
			if (rs.next()) {
				length_polje6 = pom = rs.getInt("brredova");
				w_polje6 = new JTextArea(pom, 40);
				w_polje6.setLineWrap(false);
				w_polje6.setText(Fun.myGetString(rs, "vrijednost"));
				polje6_pane = new JScrollPane(w_polje6);
				lab6 = new JLabel(rs.getString("opis").trim());
				w_polje6.setName("w_polje6");
				w_polje6.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab6, c);
				textControlsPane.add(lab6);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje6_pane, c);
				textControlsPane.add(polje6_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab5, lab6, w_polje5);

			pom = 0;
			if (rs.next()) {
				length_polje7 = pom = rs.getInt("brredova");
				w_polje7 = new JTextArea(pom, 40);
				w_polje7.setLineWrap(false);
				w_polje7.setText(Fun.myGetString(rs, "vrijednost"));
				polje7_pane = new JScrollPane(w_polje7);
				lab7 = new JLabel(rs.getString("opis").trim());
				w_polje7.setName("w_polje7");
				w_polje7.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab7, c);
				textControlsPane.add(lab7);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje7_pane, c);
				textControlsPane.add(polje7_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab6, lab7, w_polje6);

			pom = 0;
			if (rs.next()) {
				length_polje8 = pom = rs.getInt("brredova");
				w_polje8 = new JTextArea(pom, 40);
				w_polje8.setLineWrap(false);
				w_polje8.setText(Fun.myGetString(rs, "vrijednost"));
				polje8_pane = new JScrollPane(w_polje8);
				lab8 = new JLabel(rs.getString("opis").trim());
				w_polje8.setName("w_polje8");
				w_polje8.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab8, c);
				textControlsPane.add(lab8);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje8_pane, c);
				textControlsPane.add(polje8_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab7, lab8, w_polje7);

			pom = 0;
			if (rs.next()) {
				length_polje9 = pom = rs.getInt("brredova");
				w_polje9 = new JTextArea(pom, 40);
				w_polje9.setLineWrap(false);
				w_polje9.setText(Fun.myGetString(rs, "vrijednost"));
				polje9_pane = new JScrollPane(w_polje9);
				lab9 = new JLabel(rs.getString("opis").trim());
				w_polje9.setName("w_polje9");
				w_polje9.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab9, c);
				textControlsPane.add(lab9);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje9_pane, c);
				textControlsPane.add(polje9_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab8, lab9, w_polje8);

			pom = 0;
			if (rs.next()) {
				length_polje10 = pom = rs.getInt("brredova");
				w_polje10 = new JTextArea(pom, 40);
				w_polje10.setLineWrap(false);
				w_polje10.setText(Fun.myGetString(rs, "vrijednost"));
				polje10_pane = new JScrollPane(w_polje10);
				lab10 = new JLabel(rs.getString("opis").trim());
				w_polje10.setName("w_polje10");
				w_polje10.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab10, c);
				textControlsPane.add(lab10);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje10_pane, c);
				textControlsPane.add(polje10_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab9, lab10, w_polje9);

			pom = 0;
			if (rs.next()) {
				length_polje11 = pom = rs.getInt("brredova");
				w_polje11 = new JTextArea(pom, 40);
				w_polje11.setLineWrap(false);
				w_polje11.setText(Fun.myGetString(rs, "vrijednost"));
				polje11_pane = new JScrollPane(w_polje11);
				lab11 = new JLabel(rs.getString("opis").trim());
				w_polje11.setName("w_polje11");
				w_polje11.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab11, c);
				textControlsPane.add(lab11);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje11_pane, c);
				textControlsPane.add(polje11_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab10, lab11, w_polje10);

			pom = 0;
			if (rs.next()) {
				length_polje12 = pom = rs.getInt("brredova");
				w_polje12 = new JTextArea(pom, 40);
				w_polje12.setLineWrap(false);
				w_polje12.setText(Fun.myGetString(rs, "vrijednost"));
				polje12_pane = new JScrollPane(w_polje12);
				lab12 = new JLabel(rs.getString("opis").trim());
				w_polje12.setName("w_polje12");
				w_polje12.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab12, c);
				textControlsPane.add(lab12);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje12_pane, c);
				textControlsPane.add(polje12_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab11, lab12, w_polje11);

			pom = 0;
			if (rs.next()) {
				length_polje13 = pom = rs.getInt("brredova");
				w_polje13 = new JTextArea(pom, 40);
				w_polje13.setLineWrap(false);
				w_polje13.setText(Fun.myGetString(rs, "vrijednost"));
				polje13_pane = new JScrollPane(w_polje13);
				lab13 = new JLabel(rs.getString("opis").trim());
				w_polje13.setName("w_polje13");
				w_polje13.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab13, c);
				textControlsPane.add(lab13);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje13_pane, c);
				textControlsPane.add(polje13_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab12, lab13, w_polje12);

			pom = 0;
			if (rs.next()) {
				length_polje14 = pom = rs.getInt("brredova");
				w_polje14 = new JTextArea(pom, 40);
				w_polje14.setLineWrap(false);
				w_polje14.setText(Fun.myGetString(rs, "vrijednost"));
				polje14_pane = new JScrollPane(w_polje14);
				lab14 = new JLabel(rs.getString("opis").trim());
				w_polje14.setName("w_polje14");
				w_polje14.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab14, c);
				textControlsPane.add(lab14);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje14_pane, c);
				textControlsPane.add(polje14_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab13, lab14, w_polje13);

			pom = 0;
			if (rs.next()) {
				length_polje15 = pom = rs.getInt("brredova");
				w_polje15 = new JTextArea(pom, 40);
				w_polje15.setLineWrap(false);
				w_polje15.setText(Fun.myGetString(rs, "vrijednost"));
				polje15_pane = new JScrollPane(w_polje15);
				lab15 = new JLabel(rs.getString("opis").trim());
				w_polje15.setName("w_polje15");
				w_polje15.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab15, c);
				textControlsPane.add(lab15);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje15_pane, c);
				textControlsPane.add(polje15_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab14, lab15, w_polje14);

			pom = 0;
			if (rs.next()) {
				length_polje16 = pom = rs.getInt("brredova");
				w_polje16 = new JTextArea(pom, 40);
				w_polje16.setLineWrap(false);
				w_polje16.setText(Fun.myGetString(rs, "vrijednost"));
				polje16_pane = new JScrollPane(w_polje16);
				lab16 = new JLabel(rs.getString("opis").trim());
				w_polje16.setName("w_polje16");
				w_polje16.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab16, c);
				textControlsPane.add(lab16);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje16_pane, c);
				textControlsPane.add(polje16_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab15, lab16, w_polje15);

			pom = 0;
			if (rs.next()) {
				length_polje17 = pom = rs.getInt("brredova");
				w_polje17 = new JTextArea(pom, 40);
				w_polje17.setLineWrap(false);
				w_polje17.setText(Fun.myGetString(rs, "vrijednost"));
				polje17_pane = new JScrollPane(w_polje17);
				lab17 = new JLabel(rs.getString("opis").trim());
				w_polje17.setName("w_polje17");
				w_polje17.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab17, c);
				textControlsPane.add(lab17);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje17_pane, c);
				textControlsPane.add(polje17_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab16, lab17, w_polje16);

			pom = 0;
			if (rs.next()) {
				length_polje18 = pom = rs.getInt("brredova");
				w_polje18 = new JTextArea(pom, 40);
				w_polje18.setLineWrap(false);
				w_polje18.setText(Fun.myGetString(rs, "vrijednost"));
				polje18_pane = new JScrollPane(w_polje18);
				lab18 = new JLabel(rs.getString("opis").trim());
				w_polje18.setName("w_polje18");
				w_polje18.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab18, c);
				textControlsPane.add(lab18);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje18_pane, c);
				textControlsPane.add(polje18_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab17, lab18, w_polje17);

			pom = 0;
			if (rs.next()) {
				length_polje19 = pom = rs.getInt("brredova");
				w_polje19 = new JTextArea(pom, 40);
				w_polje19.setLineWrap(false);
				w_polje19.setText(Fun.myGetString(rs, "vrijednost"));
				polje19_pane = new JScrollPane(w_polje19);
				lab19 = new JLabel(rs.getString("opis").trim());
				w_polje19.setName("w_polje19");
				w_polje19.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab19, c);
				textControlsPane.add(lab19);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje19_pane, c);
				textControlsPane.add(polje19_pane);
				p_brojac += pom;
			}
			Puni_polja(w_koment, lab18, lab19, w_polje18);

			pom = 0;
			if (rs.next()) {
				length_polje20 = pom = rs.getInt("brredova");
				w_polje20 = new JTextArea(pom, 40);
				w_polje20.setLineWrap(false);
				w_polje20.setText(Fun.myGetString(rs, "vrijednost"));
				polje20_pane = new JScrollPane(w_polje20);
				lab20 = new JLabel(rs.getString("opis").trim());
				w_polje20.setName("w_polje20");
				w_polje20.addKeyListener(keyListener);
				c.anchor = GridBagConstraints.EAST;
				c.gridx = 0;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(lab20, c);
				textControlsPane.add(lab20);
				c.anchor = GridBagConstraints.WEST;
				c.gridx = 1;
				c.gridy = p_brojac;
				c.gridwidth = 1;
				c.gridheight = pom;
				gridbag.setConstraints(polje20_pane, c);
				textControlsPane.add(polje20_pane);
				p_brojac += pom;
			}
			// Fills field 19, using label 20 as the end marker.
			Puni_polja(w_koment, lab19, lab20, w_polje19);
			// The last row has no following label, so a blank label is passed as the end marker and
			// the row takes the rest of the text.
			Puni_polja(w_koment, lab20, new JLabel(" "), w_polje20);

			// Only the statement is closed here; the connection is closed in the finally block.
			stmt_read.close();
			// Twenty pixels per grid row plus 100: p_brojac 12 gives 340. From 26 grid rows on
			// (620 or more), the window keeps the 800x600 set at the start.
			int pom_ccc = p_brojac * 20 + 100;
			if (pom_ccc < 601)
				setSize(800, pom_ccc);
			// Centered again because the height may have changed.
			Fun.center(this);
		} //End of try
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		finally {
			// Runs whether or not the read succeeded; an error while closing is ignored.
			try {
				if (con != null)
					con.close();
			} catch (Exception e) {
			}
		}
		w_daliglava.setSelected(false);
		// The run of spaces gives the message label its starting width.
		poruka = new JLabel("                                   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka1 = new JLabel("    ");
		poruka1.setHorizontalAlignment(JLabel.CENTER);
		poruka1.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// The message label spans both columns on the grid row after the last field.
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 1;
		c.gridy = p_brojac;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		//Create the command buttons.
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Ok Action
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					String result = "";
					// Rows whose label is blank, that is, rows that were not read, are skipped.
					// Each kept row adds "label : value \n"; for example, label "Ime" with value
					// "Ivo" adds "Ime : Ivo \n".
					if (lab1.getText().trim().compareTo("") != 0)
						result += lab1.getText().trim() + " : " + w_polje1.getText().trim() + " \n";
					if (lab2.getText().trim().compareTo("") != 0)
						result += lab2.getText().trim() + " : " + w_polje2.getText().trim() + " \n";
					if (lab3.getText().trim().compareTo("") != 0)
						result += lab3.getText().trim() + " : " + w_polje3.getText().trim() + " \n";
					if (lab4.getText().trim().compareTo("") != 0)
						result += lab4.getText().trim() + " : " + w_polje4.getText().trim() + " \n";
					if (lab5.getText().trim().compareTo("") != 0)
						result += lab5.getText().trim() + " : " + w_polje5.getText().trim() + " \n";
					if (lab6.getText().trim().compareTo("") != 0)
						result += lab6.getText().trim() + " : " + w_polje6.getText().trim() + " \n";
					if (lab7.getText().trim().compareTo("") != 0)
						result += lab7.getText().trim() + " : " + w_polje7.getText().trim() + " \n";
					if (lab8.getText().trim().compareTo("") != 0)
						result += lab8.getText().trim() + " : " + w_polje8.getText().trim() + " \n";
					if (lab9.getText().trim().compareTo("") != 0)
						result += lab9.getText().trim() + " : " + w_polje9.getText().trim() + " \n";
					if (lab10.getText().trim().compareTo("") != 0)
						result += lab10.getText().trim() + " : " + w_polje10.getText().trim() + " \n";
					if (lab11.getText().trim().compareTo("") != 0)
						result += lab11.getText().trim() + " : " + w_polje11.getText().trim() + " \n";
					if (lab12.getText().trim().compareTo("") != 0)
						result += lab12.getText().trim() + " : " + w_polje12.getText().trim() + " \n";
					if (lab13.getText().trim().compareTo("") != 0)
						result += lab13.getText().trim() + " : " + w_polje13.getText().trim() + " \n";
					if (lab14.getText().trim().compareTo("") != 0)
						result += lab14.getText().trim() + " : " + w_polje14.getText().trim() + " \n";
					if (lab15.getText().trim().compareTo("") != 0)
						result += lab15.getText().trim() + " : " + w_polje15.getText().trim() + " \n";
					if (lab16.getText().trim().compareTo("") != 0)
						result += lab16.getText().trim() + " : " + w_polje16.getText().trim() + " \n";
					if (lab17.getText().trim().compareTo("") != 0)
						result += lab17.getText().trim() + " : " + w_polje17.getText().trim() + " \n";
					if (lab18.getText().trim().compareTo("") != 0)
						result += lab18.getText().trim() + " : " + w_polje18.getText().trim() + " \n";
					if (lab19.getText().trim().compareTo("") != 0)
						result += lab19.getText().trim() + " : " + w_polje19.getText().trim() + " \n";
					if (lab20.getText().trim().compareTo("") != 0)
						result += lab20.getText().trim() + " : " + w_polje20.getText().trim() + " \n";
					// Replaces whatever Puni_polja left in the caller's text area with the rebuilt
					// text.
					w_koment.setText(result);
					// Closes the frame through the static reference that main set.
					tf.setVisible(false);
					tf.dispose();
				} //End of try
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// The Clear button has an empty handler, so pressing it changes nothing.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		//Help form
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf")};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		//Panel da stavimo tri dugmadi i donji dio forme
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1); //postavimo dugmad

		//Panel koji æe se staviti na contentpane
		JPanel cPane = new JPanel();
		BoxLayout box = new BoxLayout(cPane, BoxLayout.Y_AXIS);
		cPane.setLayout(box);
		cPane.add(textControlsPane);

		// When a component gains focus and its top lies outside the visible part of the grid, the
		// view scrolls so the component sits mid-viewport. For example, a viewport at y 0 with
		// height 300 and a component at y 500 gives 500 - 150 = 350. A negative result, for a
		// component near the top, is clamped to 0.
		FocusListener fokusiraj = new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				Point cp = e.getComponent().getLocation();
				Rectangle vr = jsp.getViewport().getViewRect();
				if (cp.y > vr.y + vr.height || cp.y < vr.y)
					vr.y = cp.y - vr.height / 2;
				if (vr.y < 0)
					vr.y = 0;
				jsp.getViewport().setViewPosition(new Point(vr.x, vr.y));
			}
		};
		// The listener goes only on the grid panel's direct children (labels, field scroll panes
		// and the message label), not on the text areas inside the panes.
		for (int co = 0; co < textControlsPane.getComponentCount(); co++)
			textControlsPane.getComponent(co).addFocusListener(fokusiraj);

		// jsp is assigned after the listener is created; this works because the listener reads the
		// field when an event arrives, not when it is built.
		jsp = new JScrollPane(textControlsPane);
		// BoxLayout ignores these BorderLayout constraints, so the scroll pane and the button row
		// simply stack in the order they are added.
		cPane.add(jsp, BorderLayout.NORTH);
		cPane.add(p, BorderLayout.SOUTH);
		//postavimo kompletni contentpane na MyJFrame
		setContentPane(cPane);

	}

	/**
	 * Empty; the frame is not registered as a listener anywhere in this class.
	 */
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Consumes any Enter press passed to it; the class does not register this method as a key
	 * listener itself.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			e.consume();
	}

	/**
	 * Uses w_koment as a cursor into the comment. It finds lab1, skips to the first ":" after it,
	 * fills w_polje1 with the text up to lab2, and leaves w_koment starting at lab2 for the next
	 * call. Traced on "Ime : Ivo \nAdresa : X \n" with labels Ime and Adresa: the remainder after
	 * the colon is " Ivo \nAdresa : X \n", Adresa is found at 6, the field gets substring(1, 4) =
	 * "Ivo", and w_koment becomes "Adresa : X \n". Any exception ends the call silently.
	 */
	public void Puni_polja(
		JTextArea w_koment,
		JLabel lab1,
		JLabel lab2,
		JTextArea w_polje1) {
		String s_komentar = "";
		int pozicija = 0;
		int pozicija1 = 0;
		int pozicija2 = 0;
		String w_right = "";
		String w_right1 = "";
		String w_right2 = "";
		try {
			s_komentar = w_koment.getText();
			// A blank label trims to "", which is found at 0. A label absent from the text gives
			// -1, so the search below starts from the beginning of the text.
			pozicija = s_komentar.indexOf(lab1.getText().trim());
			// Starts one character into the label so that the colon search lands on the first ":"
			// after the label's start.
			w_right = s_komentar.substring(pozicija + 1, s_komentar.length());
			pozicija1 = w_right.indexOf(":");
			w_right1 = w_right.substring(pozicija1 + 1);
			// The cursor advances here, before the end marker is checked, so it moves even when a
			// later step throws.
			w_koment.setText(w_right1);
			pozicija2 = w_right1.indexOf(lab2.getText().trim());
			// Position 0 arises when lab2 is blank (last row, or the next row was not read), since
			// its trimmed text "" matches at 0. The field then takes all the remaining text,
			// trimmed, and the cursor is emptied, so later calls throw on substring(1) of the
			// empty text and change nothing.
			if (pozicija2 == 0) {
				w_right2 = w_right1.trim();
				if (w_right2.trim().compareTo("") != 0)
					w_polje1.setText(w_right2);
				w_koment.setText("");
				return;
			} else
				w_right2 = w_right1.substring(1, pozicija2 - 2);
			// A value that is blank after trimming leaves the field's value from the database in
			// place.
			if (w_right2.trim().compareTo("") != 0)
				w_polje1.setText(w_right2);
			// Moves the cursor to lab2's own start so the next call finds that label at position
			// 0.
			w_right1 = w_right1.substring(pozicija2);
			// When the rest is blank, w_koment keeps the text that was set just after the colon.
			if (w_right1.trim().compareTo("") != 0)
				w_koment.setText(w_right1);
		} catch (Exception e) {
		}
	}
	/**
	 * As a field initializer, this runs before the constructor body, so it is already set when the
	 * constructor attaches it to each field. Enter inserts a new line as usual until the field
	 * holds exactly its configured number of lines; then the key is consumed and focus moves on.
	 */
	KeyListener keyListener = new KeyListener() {
		public void keyTyped(KeyEvent keyEvent) {
		}

		public void keyPressed(KeyEvent keyEvent) {
			if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
				JTextComponent comp = (JTextComponent) keyEvent.getComponent();
				// Only text areas built from database rows get this listener, and each of them was
				// given a name, so getName is set here.
				String ime_polja = comp.getName().trim();
				// Each branch compares against one field name, so at most one fires per key press.
				// For example, with length_polje1 = 2, Enter in a field holding "a\nb" (2 lines)
				// moves focus, while in a field holding "a" (1 line) it adds a second line.
				if (ime_polja.compareTo("w_polje1") == 0
					&& length_polje1 == w_polje1.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje2") == 0
					&& length_polje2 == w_polje2.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje3") == 0
					&& length_polje3 == w_polje3.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje4") == 0
					&& length_polje4 == w_polje4.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje5") == 0
					&& length_polje5 == w_polje5.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje6") == 0
					&& length_polje6 == w_polje6.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje7") == 0
					&& length_polje7 == w_polje7.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje8") == 0
					&& length_polje8 == w_polje8.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje9") == 0
					&& length_polje9 == w_polje9.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje10") == 0
					&& length_polje10 == w_polje10.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje11") == 0
					&& length_polje11 == w_polje11.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje12") == 0
					&& length_polje12 == w_polje12.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje13") == 0
					&& length_polje13 == w_polje13.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje14") == 0
					&& length_polje14 == w_polje14.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje15") == 0
					&& length_polje15 == w_polje15.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje16") == 0
					&& length_polje16 == w_polje16.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje17") == 0
					&& length_polje17 == w_polje17.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje18") == 0
					&& length_polje18 == w_polje18.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje19") == 0
					&& length_polje19 == w_polje19.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
				if (ime_polja.compareTo("w_polje20") == 0
					&& length_polje20 == w_polje20.getLineCount()) {
					keyEvent.consume();
					comp.transferFocus();
				}
			}
		}

		public void keyReleased(KeyEvent keyEvent) {
		}
	};

	/**
	 * The extra JTextArea parameter means this is not a JVM entry point; other code calls it with
	 * the launch arguments and the text area to edit. It stores the new frame in tf before showing
	 * it, which the Ok handler relies on, and any constructor exception is printed with "Error in
	 * main".
	 */
	public static void main(String[] args, JTextArea w_koment) {
		try {
			tf = new Vp04p03_skomentar(args, w_koment);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

} //End of class Vp04p03_skomentar
