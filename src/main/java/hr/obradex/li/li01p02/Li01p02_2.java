/*
 * Shows a Swing form for editing one organisational unit row in table torgjed, which is identified
 * by the company, level and code passed in args. The constructor reads settings through IniXml,
 * opens its own JDBC connection, loads the row and its owner's name, and builds the form; that
 * connection stays in con until the window closes. Only the name, giro account, address and post
 * fields are ever editable, and mje_orgjed writes them back in one transaction, after which the OK
 * handler asks the parent list to refresh. Citaj_poreze must run before Puni_poreze or
 * Puni_poreze1, because it sets wbrojac, which sizes their arrays and bounds their loops.
 */
package hr.obradex.li.li01p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

/**
 * Mijenjanje podataka o organizacijskoj jedinici  LI01P02_2
 */
public class Li01p02_2 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp = "Li01p02_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings, read from the IniXml options in the constructor with "N/A" passed as the
	 * fallback.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in the constructor and closed when the window closes; if opening failed it stays
	 * null, and each query below then ends in its own catch.
	 */
	public Connection con;

	/**
	 * Copied from args[0]..args[6]; of these only w_poduzece, trimmed, goes into the queries here.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Status line: red for a missing row, a missing owner or a failed save, dark green after a
	 * successful update.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public Torgjed_Combo Corgjed;

	public JComboBox poreziCombo = new JComboBox();

	/**
	 * w_nivoorg, w_siforgj and w_vlasnik hold the row key and owner code and are read-only;
	 * w_naz_nivo and w_naz_vla only display the level name and owner name.
	 */
	public JFormattedTextField w_nivoorg;
	public JFormattedTextField w_siforgj;
	public JFormattedTextField w_vlasnik;
	public JFormattedTextField w_nazorgj;
	public JFormattedTextField w_racziro;
	public JFormattedTextField w_adrorg;
	public JFormattedTextField w_posta;
	public JFormattedTextField w_naz_nivo;
	public JFormattedTextField w_naz_vla;
	

	/**
	 * Row count from the latest Citaj_poreze call, shared with the fill loops in Puni_poreze and
	 * Puni_poreze1.
	 */
	public int wbrojac = 0;
	/**
	 * Level whose units are listed in the combo.
	 */
	public int p_nivoorg = 0;
	/**
	 * Parallel arrays: porezi holds combo labels and sporezi the matching codes, with index 0
	 * being the placeholder entry whose code is "0".
	 */
	public String[] porezi;
	public String[] sporezi;

	/**
	 * Reference to this frame, used as the owner of the error dialog in Greska.
	 */
	public Li01p02_2 f1;
	/**
	 * List window whose pomrefresh is called after a successful update.
	 */
	public Li01p02 parent;

	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Konstruktor
	 */
	public Li01p02_2(String[] args, Li01p02 prnt) throws ParseException {
		super.setTitle("Mijenjanje org. jedinice");
		this.f1 = this;
		this.parent = prnt;
		setSize(750, 300);
		Fun.center(this);

		// args layout: 0 company, 1 to 6 context values, 7 level, 8 unit code, 9 owner code.
		w_poduzece = args[0].trim();
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try {
			// Loads the option store before the getters below; a load failure is only printed, so
			// the settings may fall back to "N/A".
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

		// spajanje na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// Registers the driver class named in the settings before DriverManager is asked for a
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the connection on window close; any exception, including from a null con, is
		// ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}

			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// inicijalizacija
		MaskFormatter mf_naziv40 = new MaskFormatter("****************************************");
		MaskFormatter mf_naziv30 = new MaskFormatter("******************************");
		MaskFormatter mf_naziv25 = new MaskFormatter("*************************");
		

		DecimalFormat f_nivoorg = new DecimalFormat("#0");
		DecimalFormat f_sifra = new DecimalFormat("###0");


		// A '*' mask accepts any character, so the text fields take exactly 40, 30 or 25
		// characters, while the numeric fields use DecimalFormat without grouping.
		w_nivoorg = new JFormattedTextField(f_nivoorg);
		w_siforgj = new JFormattedTextField(f_sifra);
		w_vlasnik = new JFormattedTextField(f_sifra);
		w_nazorgj = new JFormattedTextField(mf_naziv40);
		w_racziro = new JFormattedTextField(mf_naziv30);
		w_adrorg = new JFormattedTextField(mf_naziv25);
		w_posta = new JFormattedTextField(mf_naziv25);
		w_naz_nivo = new JFormattedTextField(mf_naziv25);
		w_naz_vla = new JFormattedTextField(mf_naziv25);
		


		// These starting values also give w_nivoorg the text "0", which is parsed just below.
		w_nivoorg.setValue(new Integer(0));
		w_siforgj.setValue(new Integer(0));
		w_vlasnik.setValue(new Integer(0));
		w_nazorgj.setValue(new String(" "));
		w_racziro.setValue(new String(" "));
		w_adrorg.setValue(new String(" "));
		w_posta.setValue(new String(" "));
		

		// padajuci combo porezi
		p_nivoorg = Integer.parseInt(w_nivoorg.getText());
		// w_nivoorg still reads 0 here, so the combo starts with units at level 0; Citaj_poreze
		// must run first because it sets wbrojac, which sizes sporezi.
		porezi = new String[Citaj_poreze(w_poduzece, p_nivoorg)];
		sporezi = new String[wbrojac + 1];
		Puni_poreze(porezi, sporezi, w_poduzece, p_nivoorg);
		poreziCombo = new JComboBox(porezi);
		poreziCombo.setEditable(false);
		poreziCombo.setMaximumRowCount(15);
		poreziCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected index maps to the same index in sporezi, so the placeholder at
				// index 0 sets the owner code to 0.
				int pp1 = ((JComboBox) e.getSource()).getSelectedIndex();
				w_vlasnik.setValue(Integer.valueOf(sporezi[pp1]));
			}
		});
		poreziCombo.setActionCommand("Izaberi porez");

		JLabel l_nivoorg = new JLabel(Fun.Convert("Nivo org.  "));
		JLabel l_siforgj = new JLabel(Fun.Convert("[ifra org. "));
		JLabel l_vlasnik = new JLabel(Fun.Convert("[ifra vlasnika"));
		JLabel l_nazorgj = new JLabel(Fun.Convert("Naziv org. jedinice"));
		JLabel l_racziro = new JLabel(Fun.Convert("\u017diro ra\u010dun "));
		JLabel l_adrorg = new JLabel(Fun.Convert("Adresa"));
		JLabel l_posta = new JLabel(Fun.Convert("Po{ta"));
		

		l_nivoorg.setLabelFor(w_nivoorg);
		l_siforgj.setLabelFor(w_siforgj);
		l_vlasnik.setLabelFor(w_vlasnik);
		l_nazorgj.setLabelFor(w_nazorgj);
		l_racziro.setLabelFor(w_racziro);
		l_adrorg.setLabelFor(w_adrorg);
		l_posta.setLabelFor(w_posta);
		

		w_nivoorg.setToolTipText(Fun.Convert("Nivo org. jedinice"));
		w_siforgj.setToolTipText(Fun.Convert("[ifra org. jedinice"));
		w_vlasnik.setToolTipText(Fun.Convert("Vlasnik org. jedinice"));
		w_nazorgj.setToolTipText(Fun.Convert("Naziv org. jedinice"));
		w_racziro.setToolTipText(Fun.Convert("\u017diro ra\u010dun"));
		w_adrorg.setToolTipText(Fun.Convert("Adresa"));
		w_posta.setToolTipText(Fun.Convert("Posta"));
		

		w_nivoorg.setColumns(3);
		w_siforgj.setColumns(5);
		w_vlasnik.setColumns(5);
		w_nazorgj.setColumns(15);

		w_racziro.setColumns(15);
		w_adrorg.setColumns(15);
		w_posta.setColumns(15);
		

		w_nivoorg.setEditable(false);
		w_siforgj.setEditable(false);
		w_vlasnik.setEditable(false);
		w_naz_nivo.setEditable(false);
		w_naz_vla.setEditable(false);
		

		// Numbers from args[7]..args[9] are parsed untrimmed; a NumberFormatException leaves the
		// constructor and is caught in main.
		w_nivoorg.setValue(new Integer(Integer.parseInt(args[7])));
		w_siforgj.setValue(new Integer(Integer.parseInt(args[8])));
		w_vlasnik.setValue(new Integer(Integer.parseInt(args[9])));

		// The comparison uses the trimmed level, so " 30" still matches; any level other than 10,
		// 20, 30, 40 or 50 leaves the level name blank.
		if (args[7].trim().compareTo("10") == 0) {
			w_naz_nivo.setValue(new String("Poduze\u0107e"));
		}
		
		if (args[7].trim().compareTo("20") == 0) {
			w_naz_nivo.setValue(new String("Sektor"));
		}
		
		if (args[7].trim().compareTo("30") == 0) {
			w_naz_nivo.setValue(new String("Radna jedinica"));
		}

		if (args[7].trim().compareTo("40") == 0) {
			w_naz_nivo.setValue(new String("Obra\u010dunska jedinica"));
		}
		
		if (args[7].trim().compareTo("50") == 0) {
			w_naz_nivo.setValue(new String("Mjesto tro\u0161ka"));
		}

		// poruka
		this.poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Loads the editable columns for the key from args, bound as untrimmed strings; if the row
		// is missing or the query fails, the four fields are locked so nothing can be saved from
		// stale values.
		try {
			String sql = "select  *              from  torgjed       where poduzece =    ?"
			+"   and  nivoorg =    ?"
			+"   and  siforgj =    ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, args[7]);
			stmt_read.setString(3, args[8]);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				
				w_nazorgj.setValue(new String(rs.getString("nazorgj")));
				w_racziro.setValue(new String(rs.getString("racziro")));
				w_adrorg.setValue(new String(rs.getString("adrorg")));
				w_posta.setValue(new String(rs.getString("posta")));

			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Podaci misterioyno nestali !!!!!"));		
				w_nazorgj.setEditable(false);
				w_racziro.setEditable(false);
				w_adrorg.setEditable(false);
				w_posta.setEditable(false);
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();	
			System.out.println(sqle.getMessage());
			w_nazorgj.setEditable(false);
			w_racziro.setEditable(false);
			w_adrorg.setEditable(false);
			w_posta.setEditable(false);			
		}
		
		// The boolean result is ignored; on failure con_vlasnik has already put its message in
		// poruka.
		con_vlasnik();

		// listeneri
		w_siforgj.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the code field reloads the unit list one level up, for example level 30
				// lists level-20 units; Puni_poreze1 appends to the combo without clearing it.
				p_nivoorg = Integer.parseInt(w_nivoorg.getText()) - 10;
				porezi = new String[Citaj_poreze(w_poduzece, p_nivoorg)];
				sporezi = new String[wbrojac + 1];
				Puni_poreze1(porezi, sporezi, w_poduzece, p_nivoorg);
			}
		});

		// LEFT PANEL
		JPanel textControlsPane = new JPanel();
		// Column 0 holds labels, column 1 the fields, and column 2 the level and owner names
		// beside rows 0 and 2.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 10;
		c.insets.top = 2;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nivoorg, c);
		textControlsPane.add(l_nivoorg);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivoorg, c);
		textControlsPane.add(w_nivoorg);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naz_nivo, c);
		textControlsPane.add(w_naz_nivo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siforgj, c);
		textControlsPane.add(l_siforgj);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siforgj, c);
		textControlsPane.add(w_siforgj);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_vlasnik, c);
		textControlsPane.add(l_vlasnik);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_vlasnik, c);
		textControlsPane.add(w_vlasnik);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naz_vla, c);
		textControlsPane.add(w_naz_vla);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazorgj, c);
		textControlsPane.add(l_nazorgj);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazorgj, c);
		textControlsPane.add(w_nazorgj);		

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racziro, c);
		textControlsPane.add(l_racziro);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racziro, c);
		textControlsPane.add(w_racziro);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_adrorg, c);
		textControlsPane.add(l_adrorg);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_adrorg, c);
		textControlsPane.add(w_adrorg);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_posta, c);
		textControlsPane.add(l_posta);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_posta, c);
		textControlsPane.add(w_posta);

		// The message sits at gridy 14 and spans the remaining columns; GridBagLayout gives the
		// empty rows 7 to 13 no height, so it appears directly under the post field.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// component for the left side
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message so poruka shows only the outcome of this attempt.
				poruka.setText(" ");
				// The parent list is refreshed only when the update succeeded.
				if (mje_orgjed())
					parent.pomrefresh();
			}
		});
		// Clear also zeroes the level and code keys, so a later OK uses level 0 and code 0 in the
		// update's WHERE clause.
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});
		// Help passes the PDF path to Fun.run; any failure is only printed.
		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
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

	}// konstruktor

	// interface dijalog
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Resets all seven input fields to the constructor's starting values and always returns true.
	 */
	private boolean clear_data() {

		w_nivoorg.setValue(new Integer(0));
		w_siforgj.setValue(new Integer(0));
		w_vlasnik.setValue(new Integer(0));
		w_nazorgj.setValue(new String(" "));
		w_racziro.setValue(new String(" "));
		w_adrorg.setValue(new String(" "));
		w_posta.setValue(new String(" "));

		return true;

	}
	
	/**
	 * Looks up the owner's name one level above this unit, e.g. level 30 with owner 5 is searched
	 * at level 20 with code 5; it returns true only when that row exists.
	 */
	private boolean con_vlasnik() {

		try {
			int wpom = Integer.parseInt(w_nivoorg.getText()) - 10;
			// Level 10 would give 0, so the owner is looked up at level 10 itself.
			if (wpom == 0){wpom = 10;}
		
			String sql = "select  *              from  torgjed       where poduzece =    ?"
			+"   and  nivoorg =    ?"
			+"   and  siforgj =    ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setInt(2, wpom);
			// The owner code is bound as the field's formatted text.
			stmt_read.setString(3, w_vlasnik.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()) {
				w_naz_vla.setValue(new String(rs.getString("nazorgj")));
			}
			else{
				poruka.setForeground(Color.red);
				// Produces, for example, "Vlasnik 5 ne postoji na nivou 20".
				poruka.setText(Fun.Convert("Vlasnik "+ w_vlasnik.getText().trim() +" ne postoji na nivou " )+wpom);		
				// The early return needs its own close, since the closes further down are skipped.
				rs.close();
				stmt_read.close();
				return false;				
			}
			
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {	
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}		

		return true;
	}
	
	

	/**
	 * Writes the four editable fields back to the row keyed by company, level and code, and
	 * returns true only after a commit.
	 */
	private boolean mje_orgjed() {

		try {
			// Auto-commit is turned off so that the update is committed or rolled back as one
			// unit.
			con.setAutoCommit(false);

			PreparedStatement stmt = con
					.prepareStatement("update torgjed  set nazorgj  =  ? ,   racziro  =  ? ,    adrorg  =  ? ,     posta  =  ?    where poduzece = ?"
					         +"   and  nivoorg = ?"
			                 +"   and  siforgj = ?");

			// The masked fields give their displayed text, padded by the mask's placeholder up to
			// its length.
			stmt.setString(1, w_nazorgj.getText());
			stmt.setString(2, w_racziro.getText());
			stmt.setString(3, w_adrorg.getText());
			stmt.setString(4, w_posta.getText());
			stmt.setString(5, w_poduzece);
			stmt.setString(6, w_nivoorg.getText());
			stmt.setString(7, w_siforgj.getText());

			int brojRedova = stmt.executeUpdate();
			stmt.close();
			// Zero updated rows becomes an exception so it follows the same rollback and error
			// dialog path as a database failure.
			if (brojRedova == 0) {
				throw new SQLException("Podaci nisu promijenjeni");
			}
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			con.commit();
		} catch (Exception sqle) {
			// Rolls back, restores auto-commit and shows the message in a dialog; failures inside
			// this cleanup are ignored, and false keeps the parent list from refreshing.
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
			return false;
		}
		
		// Restores auto-commit after a successful commit so later statements on con commit by
		// themselves.
		try {con.setAutoCommit(true);}
		catch (Exception e) {}
		
		
		return true;

	}	
	
	/**
	 * Shows the message through Fun.ErrDialog, with this frame as owner.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}	

 
	/**
	 * Counts the company's units at the given level, stores the count in wbrojac and returns it
	 * plus one slot for the placeholder; for example 4 rows give wbrojac 4 and a return of 5. On a
	 * failure wbrojac keeps its previous value.
	 */
	public int Citaj_poreze(String poduzece, int p_nivoorg){
		
		
		try {
			String sql_count = "select count(*) from torgjed where  poduzece = ?"
			+"   and   nivoorg = ?";

			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, poduzece);
			stmt_count.setInt(2, p_nivoorg);
			ResultSet rs1 = stmt_count.executeQuery();

			// count(*) always yields exactly one row, so next() is not checked.
			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return wbrojac + 1;
	}
	
	/**
	 * Fills index 0 with the placeholder and indexes 1..wbrojac from the level's rows in column
	 * order 1, 2, 3; both arrays must have at least wbrojac + 1 slots.
	 */
	public void Puni_poreze(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg){
		try{
			String sql = "select * from torgjed  where  poduzece = ?"
			+"   and   nivoorg = ?"
			+" order by 1,2,3";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setInt(2, p_nivoorg);
			ResultSet rs = stmt_read.executeQuery();
			
			int i = 0;
			sporezi[0] = "0";
			porezi[0] = " Izaberi oj.";
			// If fewer rows arrive than were counted, the loop stops early and the remaining slots
			// stay null.
			for (i = 1; i < wbrojac + 1; i++){
				
				if (!rs.next()) {	break; }
				
				// The code is stored untrimmed, while the label uses trimmed columns 3 and 5
				// joined by " - ".
				sporezi[i] = rs.getString(3);
				porezi[i] = (rs.getString(3)).trim() + " - " + (rs.getString(5)).trim();
				// Labels longer than 50 characters are cut to their first 50.
				if (porezi[i].length() > 50) {
					porezi[i] = porezi[i].substring(0, 50);
				}
			}			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}
	
	/**
	 * Same fill as Puni_poreze, but each row's label is also appended to poreziCombo; the
	 * placeholder is not appended, and existing combo items are kept.
	 */
	public void Puni_poreze1(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg){
		try{
			String sql = "select * from torgjed  where  poduzece = ?"
			+"   and   nivoorg = ?"
			+" order by 1,2,3";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setInt(2, p_nivoorg);
			ResultSet rs = stmt_read.executeQuery();
			
			int i = 0;
			sporezi[0] = "0";
			porezi[0] = " Izaberi oj.";
			for (i = 1; i < wbrojac + 1; i++){
				
				if (!rs.next()) {	break; }
				
				sporezi[i] = rs.getString(3);
				porezi[i] = (rs.getString(3)).trim() + " - " + (rs.getString(5)).trim();
				if (porezi[i].length() > 50) {
					porezi[i] = porezi[i].substring(0, 50);
				}
			    // Each label is wrapped so the combo shows its text while keeping separate items
			    // for equal labels.
			    poreziCombo.addItem(makeObj(porezi[i]));
			}			
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}	
	
    /**
     * The anonymous object's toString gives the label for display, and its equality stays
     * identity-based, so two items with the same text remain distinct in the combo model.
     */
    private Object makeObj(final String item)  {
      return new Object() { public String toString() { return item; } };
    }
	    

	/**
	 * Main programa
	 */
	public static void main(String[] args, Li01p02 prnt) {
		// The second parameter means the JVM cannot use this method as an entry point; the caller
		// passes args and the parent list, and any constructor exception is printed here.
		try {
			Li01p02_2 frm = new Li01p02_2(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

}// class
