/*
 * Shows a Swing form that gathers the inputs for a late-interest calculation: an interest code, an
 * account, a minimum amount, a partner type and a list of partners. The static main builds one
 * instance and calls main_1 on it. main_1 reads the configuration, opens the shared static
 * connection `con`, then builds and shows a second frame. Pressing Ok checks the interest code and
 * the account against the database through `con`. Only when both are found does it pass the
 * collected values to Sk08p03_10.main. The partner list is filled from the partner field by the +
 * and - buttons, or by typing + or - in that field.
 */
package hr.obradex.sk.sk08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkam_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Sk08p03_1 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Sk08p03_1.pdf.
	 */
	public static String w_prghelp = "Sk08p03_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";

	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Shared by every instance, and set only in main_1, so ctrl_kam, ctrl_konto and GetNazpart can
	 * reach the database only after main_1 has run; until then their calls fail inside their catch
	 * blocks.
	 */
	public static Connection con;

	public static String naziv_cjenika = "Rekapitulacija ";

	public JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	/**
	 * Static, so each construction replaces it; the validation messages go to the label of the
	 * most recently built frame.
	 */
	protected static JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifkam;
	public JFormattedTextField w_konto;
	public JFormattedTextField w_minimum;
	public JFormattedTextField w_tippart;
	public Tkonto_ComboSk Ckonto;
	public Tvrkam_Combo Cvrkam;

	DefaultListModel plistModel;
	/**
	 * These list, button and partner-field references are static and are reassigned by every
	 * constructor call, so after main_1 they point at the components of the frame it shows.
	 */
	static JList plist;
	static JScrollPane ppane;
	static JButton wpplus;
	static JButton wpminus;
	static Tpartner_Combo Cpartner;
	static JFormattedTextField w_partner;
	PreparedStatement stmt1;

	/**
	 * Expects at least seven arguments in this order: company, level, warehouse, shop, year,
	 * status, operator; fewer throw ArrayIndexOutOfBoundsException before any component is built.
	 */
	public Sk08p03_1(String[] args) throws ParseException {
		setTitle(Fun.Convert("Obra\u010dun zateznih kamata"));

		try {
			// A failure to read the configuration is only printed; construction goes on, and the
			// lookup below then depends on whatever IniXml.opcije already holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// ***********************************************
		// maskiranje polja
		// ***********************************************
		MaskFormatter f_tippart = new MaskFormatter("*");
		DecimalFormat f_konto = new DecimalFormat("#####0");
		DecimalFormat f_sifkam = new DecimalFormat("0");
		// Uses grouping, so the minimum's text can contain separators (for example 1,234.00 in an
		// English locale), and it is passed on in that form as par[9].
		DecimalFormat f_glavnica = new DecimalFormat("###,###,##0.00");
		DecimalFormat partner = new DecimalFormat("#####0");

		w_sifkam = new JFormattedTextField(f_sifkam);
		w_konto = new JFormattedTextField(f_konto);
		w_minimum = new JFormattedTextField(f_glavnica);
		w_tippart = new JFormattedTextField(f_tippart);
		w_partner = new JFormattedTextField(partner);

		// Starting values make an untouched form send 0, 0, 0.00 and a blank partner type.
		w_sifkam.setValue(new Integer(0));
		w_konto.setValue(new Integer(0));
		w_minimum.setValue(new Double(0.00));
		w_tippart.setValue(new String(" "));
		w_partner.setValue(new Integer(0));

		wpplus = new JButton("+");
		wpminus = new JButton("-");

		plistModel = new DefaultListModel();
		plist = new JList(plistModel);
		ppane = new JScrollPane(plist);

		Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);
		Cvrkam = new Tvrkam_Combo(w_sifkam, 15, p_poduzece);

		Cpartner = new Tpartner_Combo(w_partner, 15, p_poduzece);

		// ***********************************************
		// kreiranje labela
		// ***********************************************
		JLabel w_sifkamLabel = new JLabel(Fun.Convert("\u0160ifra kamata "));
		JLabel w_kontoLabel = new JLabel(Fun.Convert("Konto "));
		JLabel w_minimumLabel = new JLabel(Fun.Convert("Minimalan iznos"));
		JLabel w_tippartLabel = new JLabel(Fun.Convert("Tip partnera"));
		JLabel l_partner = new JLabel(Fun.Convert("Partner"));

		w_sifkamLabel.setLabelFor(w_sifkam);
		w_kontoLabel.setLabelFor(w_konto);
		w_minimumLabel.setLabelFor(w_minimum);
		w_tippartLabel.setLabelFor(w_tippart);
		l_partner.setLabelFor(w_partner);

		w_sifkam.setToolTipText(Fun.Convert("\u0160ifra kamata"));
		w_konto.setToolTipText(Fun.Convert("Konto za koji ra\u010dunamo kamate"));
		w_minimum.setToolTipText(Fun.Convert("Minimalni iznos ispod kojega se ne racunaju kamate"));
		w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
		w_partner.setToolTipText(Fun.Convert("Od {ifre partnera"));
		wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
		wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

		w_sifkam.setColumns(1);
		w_konto.setColumns(6);
		w_minimum.setColumns(6);
		w_tippart.setColumns(1);
		w_partner.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		// ***********************************************
		// definiranje slufbenih gumbova
		// ***********************************************
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		// ***********************************************
		// definiranje prozora za unos
		// ***********************************************
		JPanel textControlsPane = new JPanel();

		// Each constraint ties an edge or centre of a named component to another component or to
		// the form; the names must match those passed to add below, or the layout cannot place the
		// component.
		String constraints[] = { "w_sifkamLabel.top=form.top+20", "w_sifkamLabel.left=form.left+20",
				"w_sifkam.top=w_sifkamLabel.top", "w_sifkam.right=w_minimum.right",
				"Cvrkam.top=w_sifkamLabel.top", "Cvrkam.left=w_sifkam.right+8",

				"w_kontoLabel.top=w_sifkamLabel.bottom+10", "w_kontoLabel.left=form.left+20", "w_konto.top=w_kontoLabel.top",
				"w_konto.right=w_minimum.right", "Ckonto.top=w_konto.top", "Ckonto.left=w_konto.right+8",

				"w_minimumLabel.top=w_kontoLabel.bottom+10", "w_minimumLabel.left=form.left+20",
				"w_minimum.top=w_minimumLabel.top", "w_minimum.left=w_minimumLabel.right+8",

				"w_tippartLabel.top=w_minimum.bottom+10", "w_tippartLabel.left=form.left+20",
				"w_tippart.top=w_tippartLabel.top", "w_tippart.right=w_minimum.right",

				"l_partner.top=w_tippart.bottom+10", "l_partner.left=form.left+20", "w_partner.top=l_partner.top",
				"w_partner.right=w_minimum.right", "Cpartner.top=w_partner.top", "Cpartner.left=w_partner.right+8",

				"wpplus.top=w_partner.top", "wpplus.left=Cpartner.right+8",
				"wpminus.top=w_partner.top", "wpminus.left=wpplus.right+8",

				"ppane.top=l_partner.bottom+15", "ppane.left=form.left+20", "ppane.right=Cpartner.right",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter", "wok.bottom=wcancel.bottom", "wok.top=wcancel.top",
				"wok.right=wcancel.left-4", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("w_sifkamLabel", w_sifkamLabel);
		textControlsPane.add("w_sifkam", w_sifkam);
		textControlsPane.add("Cvrkam", Cvrkam);

		textControlsPane.add("w_kontoLabel", w_kontoLabel);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);

		textControlsPane.add("w_minimumLabel", w_minimumLabel);
		textControlsPane.add("w_minimum", w_minimum);

		textControlsPane.add("w_tippartLabel", w_tippartLabel);
		textControlsPane.add("w_tippart", w_tippart);

		textControlsPane.add("l_partner", l_partner);
		textControlsPane.add("w_partner", w_partner);
		textControlsPane.add("Cpartner", Cpartner);

		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("ppane", ppane);

		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		w_partner.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
				// Key-typed events carry VK_UNDEFINED as their key code, so the character decides;
				// consuming the event keeps + or - out of the numeric field.
				if ((e.getKeyCode() == KeyEvent.VK_UNDEFINED) && (e.getKeyChar() == '-')) {
					wpminus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				} else if ((e.getKeyCode() == KeyEvent.VK_UNDEFINED) && (e.getKeyChar() == '+')) {
					wpplus.doClick();
					w_partner.requestFocus();
					w_partner.setCaretPosition(w_partner.getText().length());
					e.consume();
				}
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});

		// Builds the argument array for the calculation step; entries 12 and 13 stay empty.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				try {
					String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Sk08p01_1";

					try {
						par[6] = p_operater;
						par[7] = w_sifkam.getText().trim();
						par[8] = w_konto.getText().trim();
						par[9] = w_minimum.getText().trim();
						par[10] = w_tippart.getText().trim();
						// GetParams combines the partner field and the list into one
						// comma-separated code string.
						par[11] = GetParams();

						// The && means the account is checked only after the interest code is
						// found, so at most one error message is shown per click.
						if (ctrl_kam() && ctrl_konto()) {
							Sk08p03_10.main(par);
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}

				catch (Exception ep) {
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
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// GetNazpart returns an empty string for an unknown or non-numeric code; such a result, a
		// 0, or an entry already in the list is rejected with a beep.
		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String partner = w_partner.getText();
				partner = GetNazpart(p_poduzece, partner);
				if (partner.equals("") || (partner.equals("0")) || alreadyInList(plistModel, partner)) {
					Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
				} else {
					// Inserts after the selected entry, or at the top when nothing is selected;
					// for example, with entry 2 selected the new partner goes to index 3 and
					// becomes the selection.
					int index = plist.getSelectedIndex();

					if (index == -1) {
						index = 0;
					} else {
						index++;
					}

					plistModel.insertElementAt(partner, index);
					wpminus.setEnabled(true);

					Cpartner.requestFocusInWindow();
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}

			}
		});

		// Removes the selected entry and selects its successor. When the last entry was removed,
		// the previous one is selected instead: with three entries and index 2 removed, the size
		// becomes 2, which equals the index, so index 1 is selected.
		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = plist.getSelectedIndex();

				if (index == -1) {
					return;
				}

				plistModel.remove(index);

				int size = plistModel.getSize();
				if (size == 0) {
					// An empty list disables removal until the next successful add turns it back
					// on.
					wpminus.setEnabled(false);
				} else {
					if (index == plistModel.getSize()) {
						index--;
					}

					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);

				}
			}
		});

		setContentPane(textControlsPane);
		Fun.center(this);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Returns true only if the company has a row in tkonto for the entered account with kupdob =
	 * 'K'. A missing row sets the red message and moves focus to the account field.
	 */
	private boolean ctrl_konto() {

		try {
			String sql = "select * from tkonto where       poduzece = ?" + " and  konto    = ?"
					+ " and  kupdob   = " + "'K'";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(p_poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(w_konto.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Konto ne postoji !! "));
				w_konto.requestFocus();
				stmt_read.close();
				return false;
			}

			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Returns true only if tvrkam holds the entered interest code for the company. Otherwise it
	 * shows an error and focuses the code field; an exception also yields false, but with no
	 * message.
	 */
	private boolean ctrl_kam() {

		try {
			String sql = " select * from tvrkam  where sifkam   = ?" + "   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(w_sifkam.getText().trim()));
			stmt_read.setLong(2, Long.parseLong(p_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("\u0160ifra kamata ne postoji "));
				w_sifkam.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			rs.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes the same seven arguments as the constructor. Each option defaults to N/A when absent.
	 * The connection must be opened here before the frame is used, because the validation and
	 * lookups read the static con.
	 */
	public void main_1(String[] args) throws ParseException {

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
		// pdfDirectory is joined directly to the name, so it must end with a path separator for
		// the PDF to land inside it.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ***********************************************
		// poziv baze
		// ***********************************************
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class before connecting; a failure is only printed,
			// and con is left as it was.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ***********************************************
		// otvaranje prozora
		// ***********************************************
		frame = new Sk08p03_1(args);

		// Closing the window closes the shared connection; the catch also absorbs the case where
		// no connection was opened.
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

		// Fun.center runs after setLocation, so the fixed position only applies if centering
		// leaves it unchanged.
		frame.setLocation(110, 130);
		frame.setSize(550, 390);
		Fun.center(frame);
		frame.setVisible(true);

	}

	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Returns "code - name1 name2", with the code passed through RFormat.RFormat(sifra, 0, 6) and
	 * both name parts trimmed. It returns an empty string when no row matches or when any step
	 * throws, for example on a non-numeric sifpart.
	 */
	public String GetNazpart(String poduzece, String sifpart) {
		String res = "";

		try {
			String sql = "select sifpart, nazpart1, nazpart2 " + "  from tpartner " + " where poduzece = ?"
					+ "   and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
			stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				long sifra = Fun.myGetLong(rs, "sifpart");
				String naz1 = Fun.myGetString(rs, "nazpart1").trim();
				String naz2 = Fun.myGetString(rs, "nazpart2").trim();
				res = RFormat.RFormat(sifra, 0, 6) + " - " + naz1 + " " + naz2;
			}

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	/**
	 * Puts a non-empty, non-zero partner field value first, then the leading six characters of
	 * each list entry joined by ", ". For example, field 12 with entries 000034 - A and 000056 - B
	 * gives "12,000034, 000056"; field 12 with an empty list gives "12,".
	 */
	public String GetParams() throws Exception {
		String par = "";
		try {
			String partner = w_partner.getText().trim();
			if (!(partner.equals("")) && !(partner.equals("0"))) {
				par = partner;
			}
		} catch (Exception e) {
		}

		String pars = "";
		for (int i = 0; i < plistModel.getSize(); i++) {

			if (i > 0)
				pars = pars + ", ";
			// The leading six characters are the code part that GetNazpart built with RFormat
			// before " - ".
			pars = pars + plistModel.get(i).toString().substring(0, 6);
		}

		if (par.compareTo("") == 0) {
			par = pars;
		} else {
			par = par + "," + pars;
		}

		return par;
	}

	/**
	 * The instance built here serves only to run main_1, which creates and shows its own frame.
	 */
	public static void main(String[] args) throws ParseException {
		Sk08p03_1 m = new Sk08p03_1(args);
		m.main_1(args);
	}

}
