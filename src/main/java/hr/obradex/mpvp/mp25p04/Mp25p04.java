/*
 * Builds a Swing form for taking over a document from another store. The user enters a document
 * number, a source store code (typed or picked through Ttrgovine_Combo) and a 0/1 sign flag. On Ok
 * the form checks the fields and looks the document up in tprigla_mp, then passes the session
 * parameters plus the three inputs to Mp25p04_6.main. The constructor loads IniXml options, opens
 * a JDBC connection and reads two settings before laying out controls. main creates an instance
 * and calls main_1, which opens its own connection and shows a second, visible instance. The
 * connection, the p_ parameters and the poruka label are shared between the handlers and ctrl_all.
 */
package hr.obradex.mpvp.mp25p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp25p04 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, opened from helpDirectory by the help button.
	 */
	public String w_prghelp = "Mp25p04";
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
	 * Opened by the constructor and main_1 and read by read_chk, Fun.GetCheck and ctrl_all; it
	 * stays null if the driver or connection fails.
	 */
	public Connection con;
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;
	/**
	 * The p_ fields keep command-line positions 0 to 6; p_trgovina is compared with the entered
	 * store and with the document's sifpart.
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

	public String werrmsg = "";

	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_predznak;
	public JFormattedTextField w_siftrg;
	public Ttrgovine_Combo Csiftrg;
	/**
	 * Set by read_chk from the fifth column of the fourth tchk row for Mp25p01; it stays 0 when
	 * that row is absent or not numeric.
	 */
	public int w_skracena = 0;
	/**
	 * When 1, ctrl_all refuses sign flag 1 for source store 510; any failure reading the setting
	 * leaves it 0.
	 */
	public int w_primka_vetura=0;



	/**
	 * Expects at least seven arguments in main's documented order; fewer throws
	 * ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Mp25p04(String[] args) {
		super.setTitle("Prihvat primke iz druge trgovine");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			// A failure to load the options is only printed, and every get below then falls back
			// to "N/A".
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

		try {
			String databaseDriverName = dbDriver;

			// The driver class is loaded by name before DriverManager is asked; on any failure con
			// remains null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}
		// Must run after the connection attempt because it queries through con.
		read_chk();
		
		try {
			// A null or non-numeric result from GetCheck raises an exception here, which is caught
			// and turned into 0.
			w_primka_vetura = Integer.parseInt(Fun.GetCheck(con, p_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());
		} catch (Exception ep ) {
			w_primka_vetura = 0;
		}


		// Creiramo formate za brojeve

		DecimalFormat f_bropri = new DecimalFormat("#####0");
		// The patterns have no grouping separator, so the fields take plain integers.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_predznak = new DecimalFormat("0");

		w_bropriod = new JFormattedTextField(f_bropri);
		w_predznak = new JFormattedTextField(f_predznak);
		w_siftrg = new JFormattedTextField(f_sifra);
		// Store and document start at 0, which ctrl_all rejects until the user enters real values;
		// the sign flag starts at 1.
		w_siftrg.setValue(new Integer(0));
		w_bropriod.setValue(new Integer(0));
		w_predznak.setValue(new Integer(1));

		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Prihvatiti primku "));
		JLabel l_predznak = new JLabel(Fun.Convert("Koli\u010dinu mno\u017eiti s -1 "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		w_bropriodLabel.setLabelFor(w_bropriod);
		l_predznak.setLabelFor(w_predznak);
		l_siftrg.setLabelFor(w_siftrg);

		
		w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
		w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine iz koje dolazi primka"));
		// The combo is bound to w_siftrg, and the company id comes from p_poduzece, so a
		// non-numeric company code throws here.
		Csiftrg = new Ttrgovine_Combo(w_siftrg, 15, Integer.parseInt(p_poduzece));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		
		w_bropriod.setColumns(5);
		w_predznak.setColumns(1);
		w_siftrg.setColumns(4);
		
		// poruka za display
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// layout panel za controlse
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Three label/field rows follow at gridy 1 to 3, with the store combo in column 2 of row
		// 2.
		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0;
		// prvi red
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		// drugi red
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csiftrg, c);
		textControlsPane.add(Csiftrg);
		// tre red
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_predznak, c);
		textControlsPane.add(l_predznak);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_predznak, c);
		textControlsPane.add(w_predznak);

		// REMAINDER lets the centred message label span the whole fourth row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// layout panel za glavni dio ekrana
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// layout panel za dugmad so
		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				w_filter = "";

				// Slots 0 to 6 repeat the session context in command-line order (slot 6 ends up as
				// the operator), 7 to 9 carry document, store and flag, and the rest stay empty.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp25p04_1";
				try {
					par[6] = p_operater;
					// getText returns the displayed text, so an uncommitted edit is what gets
					// passed on.
					par[7] = w_bropriod.getText();
					par[8] = w_siftrg.getText();
					par[9] = w_predznak.getText().trim();
					// On failure ctrl_all has already set the message and focus, so nothing else
					// happens here.
					if (ctrl_all()) {

						// Entering one's own store needs confirmation: with p_trgovina 12 and
						// store 12 a yes/no dialog appears, with store 15 Mp25p04_6 starts at
						// once.
						int w_pomtrg = Integer.parseInt(w_siftrg.getText().trim());
						if (Integer.parseInt(p_trgovina) == w_pomtrg) {
							if (Fun.DaNeDialog(frame, "Une\u0161ena je trgovina jedaka trgovini za koju radimo !!! Nastaviti ??")) {

								Mp25p04_6.main(par);
							}
						} else {
							Mp25p04_6.main(par);
						}

					}
				} catch (Exception ep) {
					ep.printStackTrace();

				}
			}
		});

		wcancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// With helpDirectory "/help" this opens "/help/Mp25p04.pdf".
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only the Ok and help buttons are placed in the button row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		/////////////////////////////////////////////////////////////////

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	} // konstruktor

	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

	}

	// ctrl za pojedini dio
	private boolean ctrl_all() {
		int pom = 0;

		// Empty text makes parseInt throw, and the Ok handler catches it.
		pom = Integer.parseInt(w_bropriod.getText());
		if (pom == 0) {
			w_bropriod.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos broja primke je obavezan !!"));
			return false;
		}

		pom = Integer.parseInt(w_siftrg.getText());
		if (pom == 0) {
			w_siftrg.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre trgovine je obavezana !!"));
			return false;
		}

		pom = Integer.parseInt(w_predznak.getText());
		// Only values above 1 are refused, so -1 passes this check.
		if (pom > 1) {
			w_predznak.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Mo\u017ee samo 0-ne ili 1-da !!"));
			return false;
		}
		// Example: with PRIMKA_VETURA 1, store 510 and flag 1 the document is refused; flag 0 is
		// accepted.
		if (w_primka_vetura == 1 &&  Integer.parseInt(w_siftrg.getText()) == 510 && pom == 1) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ne\u0107e\u0161 primku u dolasku mno\u017eiti sa -1 !!"));
			return false;
		}




		// mora postojati primka iz koje se uzimaju podaci

		try {
			// Looks up the document by company, entered store, session year and document number.
			String sql = "select "
					+ "      poduzece ,  siftrg   ,  godpri   ,  bropri   ,  brstapri ,  brtrgok  ,  datpri   ,  sifpart  ,  komentar "
					+ ",  sifprom  ,  brdost   ,  datdost  ,  brrac    ,  datrac   ,  transdoc ,  dattrans ,  doprsa   ,  sysdat  "
					+ "  ,  status   ,  kor_ime  ,  ctrl_nabavna ,  ctrl_rabat   ,  ctrl_status  ,  ctrl_pet     ,  ctrl_oper    ,  status_gk   "
					+ " from tprigla_mp "

					+ "    where poduzece    = ? and   siftrg      = ? and   godpri      = ? and   bropri      = ?";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(4, Integer.parseInt(w_bropriod.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			// When no row matches, the message names the store that was searched.
			if (!rs.next()) {
				poruka.setText(Fun.Convert("Primka koju \u017eeli\u0161 prihvatiti ne postoji u trgovini " + w_siftrg.getText()));
				poruka.setForeground(Color.red);
				return false;

			} else {

				// The document's sifpart must equal this session's store: with p_trgovina 12 and
				// sifpart 7, the message shows 7 and validation fails.
				int sifpart = Fun.myGetInt(rs, "sifpart");
				int trg = Integer.parseInt(p_trgovina.trim());
				if (trg != sifpart) {
					poruka.setText(Fun.Convert("Ovo nije tvoja primka - pripada drugome !!! " + sifpart));
					poruka.setForeground(Color.red);
					return false;
				}
			}
			rs.close();
			stmt_read.close();

		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Blanks the message line once all checks have passed.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;

	}

	/**
	 * Repeats the option loading and connection on this instance, then opens a new Mp25p04 that
	 * opens a connection of its own.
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

		// Joined without a separator: pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		

		frame = new Mp25p04(args);
		// Closing the window closes con of the instance that ran main_1, not the shown frame's
		// connection.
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
		// The window is 600 by 230 pixels and is centred by Fun.center before it is shown.
		frame.setSize(600, 230);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Returns true in every case; errors are printed and leave w_skracena unchanged.
	 */
	private boolean read_chk() {
		try {

			// postavke programa Mp25p01, peti stupac cetvrtog retka
			String sql = "select * from tchk where  poduzece     = ? and program  = 'Mp25p01' " + " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			// Rows are sorted by the first three columns; the first three are skipped so that the
			// fourth is read.
			rs.next();
			rs.next();
			rs.next();

			if (rs.next()) {
				// With fewer than four rows the last next() is false and nothing is assigned.
				w_skracena = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		return true;
	}

	/**
	 * 
	 * @param args
	 * 
	 *            Primanje parametara iz komandne linije 0 p_poduzece 1 p_nivo 2
	 *            p_skladiste 3 p_trgovina 4 p_god 5 p_status 6 p_operater
	 */

	public static void main(String[] args) {
		// The instance built here only serves to run main_1, which creates and shows the visible
		// frame.
		Mp25p04 m = new Mp25p04(args);
		m.main_1(args);
	}

}
