/*
 * Builds a Swing parameter form for a report over a warehouse, a date range, two code ranges and
 * several print options, then hands those choices to Ma03p02_1 when the print button is pressed.
 * The constructor reads seven launch arguments and loads settings through IniXml. It opens one
 * JDBC connection, creates the fields with defaults, and calls NapuniOdDo, which uses that
 * connection to prefill both code ranges with the company's lowest and highest codes. The
 * connection is held in con and closed when the window receives WINDOW_CLOSING, which the exit
 * button also sends. The help button opens a PDF found under the configured help directory.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ma03p02 extends MyJFrame {

	/**
	 * Base name of the help document; the help button appends ".pdf" and prefixes helpDirectory.
	 */
	String w_prghelp = "Ma03p02";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
    String dateFormat="";

	/**
	 * Opened once in the constructor and shared with NapuniOdDo; stays null if the driver or
	 * connection fails.
	 */
	Connection con;
	/**
	 * Lets the anonymous listeners refer to the window itself, because inside them this is the
	 * listener.
	 */
	Ma03p02 frame;

	/**
	 * Launch context copied from args[0]..args[6] and passed unchanged as the first seven report
	 * parameters.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	/**
	 * Status line under the form; it is cleared after each print request.
	 */
	JLabel poruka;
	JFormattedTextField w_sifskla, w_datum, w_datumdo, w_odsifrogr, w_dosifrogr, w_odsifradj, w_dosifradj;
	JCheckBox b_art0, b_analitika;
	JComboBox podsumeCombo, nivorjCombo;
	
	M_Tskladis_Combo Csifskla;
	M_Trobgrup_Combo Codsifrogr, Cdosifrogr;
	M_Tradjed_Combo Codsifradj, Cdosifradj;
	
	/**
	 * args must hold at least seven entries, otherwise the copies below throw
	 * ArrayIndexOutOfBoundsException before any window appears.
	 */
	public Ma03p02(String[] args) {

		super.setTitle("Rekapitulacija izlaza");
		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		try {
			// instanciraj ini.xml
			IniXml.IniXml();
		} catch (Exception ep) {
			// A failed settings load is only logged; the reads below still run against
			// IniXml.opcije.
			ep.printStackTrace();
		}

		// Sto je definirano u inixml.xml
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"undef");
		pdfDirectory = IniXml.opcije
				.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije
				.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
 	    dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try {
			// Driver
			String databaseDriverName = dbDriver;
			// Loads the configured driver class so DriverManager can resolve dbUrl; any failure
			// here leaves con null and is only printed.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Quit - zavrsi konekciju
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {

				try {
					// Runs on both window close and the exit button; if con was never opened, the
					// resulting exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// kraj

		DecimalFormat f_4 = new DecimalFormat("###0");
		w_sifskla = new JFormattedTextField(f_4);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_odsifrogr = new JFormattedTextField();
		w_dosifrogr = new JFormattedTextField();
		w_odsifradj = new JFormattedTextField();
		w_dosifradj = new JFormattedTextField();
		b_art0 = new JCheckBox();
		b_analitika = new JCheckBox();

		podsumeCombo = new JComboBox();
		podsumeCombo.addItem("bez podsume");
		podsumeCombo.addItem("po robnoj grupi");
		// These three labels go through Fun.trans with the company code and module "MA"; the first
		// two are fixed text.
		podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po radnoj jedinici"));
		podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po RG pa onda po RJ"));
		podsumeCombo.addItem(Fun.trans(p_poduzece, "MA", "po RJ pa onda po RG"));

		nivorjCombo = new JComboBox();
		nivorjCombo.addItem("1");
		nivorjCombo.addItem("2");
		nivorjCombo.addItem("3");
		nivorjCombo.addItem("4");
		nivorjCombo.addItem("5");
		nivorjCombo.addItem("6");

		// Each lookup combo is built with the text field it sits beside, the value 15 and the
		// company code.
		Csifskla = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
		Codsifrogr = new M_Trobgrup_Combo(w_odsifrogr, 15, p_poduzece);
		Cdosifrogr = new M_Trobgrup_Combo(w_dosifrogr, 15, p_poduzece);
		Codsifradj = new M_Tradjed_Combo(w_odsifradj, 15, p_poduzece);
		Cdosifradj = new M_Tradjed_Combo(w_dosifradj, 15, p_poduzece);

		// default vrijednosti - 1.1 do DANAS
		w_sifskla.setValue(new Integer(p_skladiste));
		// The string is written day/month/year, matching the default pattern; with year argument
		// 2024 and dd/MM/yyyy it yields 1 January 2024.
		w_datum.setValue(Fun.Str2Date("01/01/" + p_godina, dateFormat));
		w_datumdo.setValue(new Date());
		b_art0.setSelected(false);
		b_analitika.setSelected(false);
		podsumeCombo.setSelectedIndex(0);
		// Index 5 selects item "6", the last level; the print handler sends index + 1, so the
		// default level sent is 6.
		nivorjCombo.setSelectedIndex(5);

		// Od-Do
		NapuniOdDo();

		JLabel l_sifskla = new JLabel("Skladište");
		JLabel l_datum = new JLabel("Početni datum");
		JLabel l_datumdo = new JLabel("Završni datum");
		JLabel l_odsifrogr = new JLabel("Od robne grupe");
		JLabel l_dosifrogr = new JLabel("do");
		JLabel l_odsifradj = new JLabel(Fun.trans(p_poduzece, "MA", "Od radne jedinice"));
		JLabel l_dosifradj = new JLabel("do");

		JLabel l_art0 = new JLabel("Ispisivati artikle sa količinom 0 ?");
		JLabel l_analitika = new JLabel("Ispisivati analitički ?");
		JLabel l_podsume = new JLabel("Podsuma");
		JLabel l_nivorj = new JLabel(Fun.trans(p_poduzece, "MA", "Nivo RJ"));

		l_sifskla.setLabelFor(w_sifskla);
		l_datum.setLabelFor(w_datum);
		l_datumdo.setLabelFor(w_datumdo);
		l_odsifrogr.setLabelFor(w_odsifrogr);
		l_dosifrogr.setLabelFor(w_dosifrogr);
		l_odsifradj.setLabelFor(w_odsifradj);
		l_dosifradj.setLabelFor(w_dosifradj);
		l_art0.setLabelFor(b_art0);
		l_analitika.setLabelFor(b_analitika);
		l_podsume.setLabelFor(podsumeCombo);
		l_nivorj.setLabelFor(nivorjCombo);

		w_sifskla.setToolTipText("Šifra skladišta");
		w_datum.setToolTipText("Početni datum");
		w_datumdo.setToolTipText("Završni datum");
		w_odsifrogr.setToolTipText("Početna robna grupa");
		w_dosifrogr.setToolTipText("Završna robna grupa");
		w_odsifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Početna radna jedinica"));
		w_dosifradj.setToolTipText(Fun.trans(p_poduzece, "MA", "Završna radna jedinica"));
		b_art0.setToolTipText("Dali da se ispisuju stavke sa količinom 0?");
		b_analitika.setToolTipText("Dali da se ispisuje analitički ?");
		podsumeCombo.setToolTipText(Fun.trans(p_poduzece, "MA", "Grupiranje/podsume po RJ ili RG ..."));
		nivorjCombo.setToolTipText(Fun.trans(p_poduzece, "MA", "Na koliko znamenki grupirati podsume po RJ ?"));
		
		w_sifskla.setColumns(4);
		w_datum.setColumns(7);
		w_datumdo.setColumns(7);
		w_odsifrogr.setColumns(8);
		w_dosifrogr.setColumns(8);
		w_odsifradj.setColumns(8);
		w_dosifradj.setColumns(8);

		// PORUKA POCETAK
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		// PORUKA KRAJ

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// -------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		// Each name before the dot must match the key used in a later textControlsPane.add call.
		// Rows are stacked 14 pixels apart from a 20-pixel top-left margin. The exit button is
		// centred on the bottom edge, with print to its left, help to its right and the status
		// panel 4 pixels above.
		String[] constraints = {
				"l_sifskla.top=form.top+20", "l_sifskla.left=form.left+20",
				"w_sifskla.vcenter=l_sifskla.vcenter", "w_sifskla.left=w_odsifradj.left",
				"Csifskla.vcenter=l_sifskla.vcenter", "Csifskla.left=Codsifradj.left", "Csifskla.right=Cdosifradj.right",

				"l_datum.top=l_sifskla.bottom+14", "l_datum.left=l_sifskla.left",
				"w_datum.vcenter=l_datum.vcenter", "w_datum.left=w_sifskla.left",
				"l_datumdo.vcenter=l_datum.vcenter", "l_datumdo.left=Codsifrogr.left",
				"w_datumdo.vcenter=l_datum.vcenter", "w_datumdo.right=Codsifrogr.right",
				
				"l_odsifrogr.top=l_datum.bottom+14", "l_odsifrogr.left=l_sifskla.left",
				"w_odsifrogr.vcenter=l_odsifrogr.vcenter", "w_odsifrogr.left=w_sifskla.left",
				"Codsifrogr.vcenter=l_odsifrogr.vcenter", "Codsifrogr.left=w_odsifrogr.right+8", "Codsifrogr.right=form.hcenter",
				"l_dosifrogr.vcenter=l_odsifrogr.vcenter", "l_dosifrogr.left=form.hcenter+20",
				"w_dosifrogr.vcenter=l_dosifrogr.vcenter", "w_dosifrogr.left=l_dosifrogr.right+8",
				"Cdosifrogr.vcenter=l_dosifrogr.vcenter", "Cdosifrogr.left=w_dosifrogr.right+8", "Cdosifrogr.right=form.right-20", 
				
				"l_odsifradj.top=l_odsifrogr.bottom+14", "l_odsifradj.left=l_sifskla.left",
				"w_odsifradj.vcenter=l_odsifradj.vcenter", "w_odsifradj.left=l_odsifradj.right+16",
				"Codsifradj.vcenter=l_odsifradj.vcenter", "Codsifradj.left=w_odsifradj.right+8", "Codsifradj.right=form.hcenter",
				"l_dosifradj.vcenter=l_odsifradj.vcenter", "l_dosifradj.left=form.hcenter+20",
				"w_dosifradj.vcenter=l_dosifradj.vcenter", "w_dosifradj.left=l_dosifradj.right+8",
				"Cdosifradj.vcenter=l_dosifradj.vcenter", "Cdosifradj.left=w_dosifradj.right+8", "Cdosifradj.right=form.right-20", 
				
				"l_podsume.top=l_odsifradj.bottom+14", "l_podsume.left=l_sifskla.left",
				"podsumeCombo.vcenter=l_podsume.vcenter", "podsumeCombo.left=w_odsifradj.left", "podsumeCombo.right=form.hcenter",
				"l_nivorj.vcenter=l_podsume.vcenter", "l_nivorj.left=l_dosifradj.left",
				"nivorjCombo.vcenter=l_nivorj.vcenter", "nivorjCombo.left=Cdosifradj.left",
				
				"l_art0.top=l_podsume.bottom+14", "l_art0.left=l_sifskla.left",
				"b_art0.vcenter=l_art0.vcenter", "b_art0.left=Codsifradj.left",
				"l_analitika.top=l_art0.bottom+14", "l_analitika.left=l_sifskla.left",
				"b_analitika.vcenter=l_analitika.vcenter", "b_analitika.left=Codsifradj.left",
				
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("l_odsifrogr", l_odsifrogr);
		textControlsPane.add("l_dosifrogr", l_dosifrogr);
		textControlsPane.add("l_odsifradj", l_odsifradj);
		textControlsPane.add("l_dosifradj", l_dosifradj);
		textControlsPane.add("l_art0", l_art0);
		textControlsPane.add("l_analitika", l_analitika);
		textControlsPane.add("l_podsume", l_podsume);
		textControlsPane.add("l_nivorj", l_nivorj);

		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("w_odsifrogr", w_odsifrogr);
		textControlsPane.add("w_dosifrogr", w_dosifrogr);
		textControlsPane.add("w_odsifradj", w_odsifradj);
		textControlsPane.add("w_dosifradj", w_dosifradj);
		textControlsPane.add("b_art0", b_art0);
		textControlsPane.add("b_analitika", b_analitika);
		textControlsPane.add("podsumeCombo", podsumeCombo);
		textControlsPane.add("nivorjCombo", nivorjCombo);

		textControlsPane.add("Csifskla", Csifskla);
		textControlsPane.add("Codsifrogr", Codsifrogr);
		textControlsPane.add("Cdosifrogr", Cdosifrogr);
		textControlsPane.add("Codsifradj", Codsifradj);
		textControlsPane.add("Cdosifradj", Cdosifradj);

		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Twenty slots: 0..6 carry the launch context, 7..17 the form choices, and 18 and
				// 19 stay empty strings.
				String[] par = { "0", "0", "0", "0", "0", "0", "0", "", "",
						"", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = p_operater;

				try {
					// getText returns the text as displayed, so dates travel in the configured
					// dateFormat and the range codes are the trimmed text of their fields.
					par[7] = w_sifskla.getText().trim();
					par[8] = w_datum.getText().trim();
					par[9] = w_datumdo.getText().trim();
					par[10] = w_odsifrogr.getText().trim();
					par[11] = w_dosifrogr.getText().trim();
					par[12] = w_odsifradj.getText().trim();
					par[13] = w_dosifradj.getText().trim();
					// Check boxes are sent as "1" for selected and "0" otherwise.
					par[14] = b_art0.isSelected() ? "1" : "0";
					par[15] = b_analitika.isSelected() ? "1" : "0";
					// Grouping choice as its list index: 0 none, 1 goods group, 2 work unit, 3
					// group then unit, 4 unit then group.
					par[16] = ""+podsumeCombo.getSelectedIndex();
					par[17] = ""+(nivorjCombo.getSelectedIndex() + 1);

					// Ma03p02_1 receives the complete parameter array.
					Ma03p02_1 myprg = new Ma03p02_1(par);
					try {
						myprg.wait(100);
					} catch (Exception e2) {
					}

					poruka.setText(Fun.Convert(" "));
				} catch (Exception ex) {
					// Any exception raised while collecting the parameters or starting the report
					// is shown to the user in a dialog and also printed.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends the same event as closing the window, so the listener above closes the
				// connection.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			} // MY_actionPerformed_END
		}); // MY_wizlaz_END

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String ppp = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					// Fun.run is given the single path to the help PDF; failures are only printed.
					Fun.run(new String[] { ppp });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}); // MY_whelp_END

		// The whole form sits on one panel driven by the constraint layout.
		setContentPane(textControlsPane);

		// The fixed 900x320 size is set before Fun.center positions the window and before it is
		// made visible.
		setSize(900, 320);
		Fun.center(this);
		setVisible(true);

	}

	/**
	 * Prefills the goods-group and work-unit ranges with the minimum and maximum codes stored for
	 * p_poduzece, using two parameterised queries on con.
	 */
	void NapuniOdDo() {
		// MIN i MAX robnih grupa i radnih jedinica za poduzece
		try {
			String sql = "select min(sifrogr), " + "      max(sifrogr) "
					+ "  from m_trobgrup " + " where "
					+ "       poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// The fallback below gives range 0 to 9999999999 when no row comes back. An aggregate
			// without GROUP BY still returns one row when no codes match, and that row holds SQL
			// nulls.
			if (rs.next()) {
				w_odsifrogr.setValue(Fun.myGetString(rs, 1).trim());
				w_dosifrogr.setValue(Fun.myGetString(rs, 2).trim());
			} else {
				w_odsifrogr.setValue(new String("0"));
				w_dosifrogr.setValue(new String("9999999999"));
			}
			// Both are closed before the variables are reused for the second query.
			rs.close(); // close ResultSet
			stmt_read.close(); // close Statement
			
			    sql = "select min(sifradj), "+
		                    "      max(sifradj) "+
		                    "  from m_tradjed "+
		                    " where "+
		                    "       poduzece = ?";
			
				stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, p_poduzece);
				
				 rs = stmt_read.executeQuery();

				if (rs.next()) {
					w_odsifradj.setValue(Fun.myGetString(rs, 1).trim());
					w_dosifradj.setValue(Fun.myGetString(rs, 2).trim());
				} else {
					w_odsifradj.setValue(new String("0"));
					w_dosifradj.setValue(new String("9999999999"));
				}
				rs.close(); // close ResultSet
				stmt_read.close(); // close Statement
				
				
				
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	} // NapuniOdDo-END

	/**
	 * Command-line arguments go straight to the constructor, so seven must be supplied.
	 */
	public static void main(String[] args) {
		Ma03p02 m = new Ma03p02(args);
		m.setVisible(true);
	}

}
