/*
 * Opens a window holding a 200-row, six-column table into which the user types article codes and
 * from which labels are printed. When a code cell is committed, the column 0 editor checks the
 * code against the database and fills in the name, unit, price, barcode and quantity columns. The
 * print buttons first pass an authorization check and then hand the static context values and the
 * filled table to the print classes. main must run first: it copies the context from args, reads
 * the config, opens the shared static connection and only then builds the window. The table, the
 * status label, the connection and the context values are static and are read by every listener
 * and by the editor.
 */
package hr.obradex.mpvp.mp42p05;

import hr.obradex.mpvp.mp19p01.Mp19p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Almost every field is static, so a second window created in the same JVM would overwrite the
 * table, label and connection that the first window's listeners read.
 */
public class Mp42p05 extends MyJFrame {
	// deklaracije

	public static String w_prghelp = "Mp42p05";

	/**
	 * Set by main from the configuration, with "N/A" passed as the default when a key is absent;
	 * the other path and database settings below are filled the same way.
	 */
	public static String helpDirectory = "";// direktorij u kojem je help

	public static String databaseDirectory = "";// direktorij u kojem
												// se nalaze baze

	public static String sNameOfPdf = "";

	public static String acrobatpath = "";// direktorij u kojem se
											// nalazi Acrobat reader

	public static String pdfDirectory = "";// direktorij u kojem se
											// nalaze svi PDF dokumenti

	public static String dbDriver = "";// drajver za bazu

	public static String dbUrl = "";// URL za bazu

	public static String dbUser = "";// Username za spajanje baze

	public static String dbPassword = "";// Password za spajanje baze

	/**
	 * Opened once in main and closed by the windowClosed listener. If opening fails it stays null,
	 * so the lookup in read_art_1 throws, catches the error and returns false, and the cell editor
	 * never commits.
	 */
	public static Connection con;// pristup bazi podataka

	/**
	 * Set to 200 by getFileStats and used there as the row count of a blank table.
	 */
	public static int wbrojac = 0;// broj stavki u tablici

	/**
	 * Status line shared by the listeners, the editor and the lookup methods. Red text reports
	 * errors, and the editor sets it to dark green blank while a code is being checked.
	 */
	protected static JLabel poruka;// poruka korisniku

	public static String sql_where = "";

	/**
	 * The p_ context values are copied from main's args and passed as the leading par entries to
	 * the authorization and print calls; p_poduzece and p_trgovina also go into the lookup SQL.
	 */
	public static String p_poduzece = "0";

	public static String p_nivo = "0";

	public static String p_skladiste = "0";

	public static String p_trgovina = "0";

	public static String p_godina = "0";

	public static String p_status = "0";

	public static String p_operater = "";

	public static String p_sifart = "0";

	public static int p_x = 110;

	public static int p_y = 100;

	/**
	 * Together with p_y1 this sets the frame to 810 x 600 in the constructor.
	 */
	public static int p_x1 = 800; // zadana velicina prozora

	public static int p_y1 = 600;

	public static int w_lindi = 0;

	JFrame f1;

	public static JFrame tf;

	/**
	 * Created by the constructor; pomrefresh later swaps its model and must then reapply the
	 * column settings.
	 */
	static JTable jt;

	/**
	 * Enabled only while the column 0 editor is active: isCellEditable turns it off,
	 * getTableCellEditorComponent turns it on, and a successful stopCellEditing turns it off
	 * again.
	 */
	public final JButton wartikli;

	/**
	 * Points at the column 0 editor's text field so that the Artikli button can pass it to
	 * Mp25p01_art.main.
	 */
	public static JComponent p_artikal;

	/**
	 * Holds the trimmed typed code, replaced by the sifart read from tartikli when the lookup
	 * succeeds.
	 */
	public static String temp_art = "";

	/**
	 * Column headers, kept so that pomrefresh can rebuild the model with the same six columns.
	 */
	static Vector vnames; // nazivi stupaca za table model

	/**
	 * The constructor's table gets its own model from the vectors; this shared model is installed
	 * only when pomrefresh runs.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Never assigned in this class. While null, getFileStats' res[1] access throws inside its try,
	 * pomm stays 0, and a blank 200-row table results.
	 */
	public static String[] res;

	public static DecimalFormat kune;

	public static DecimalFormat kolicina;

	public Mp42p05() {
		super.setTitle("Štampa barkodova - 10 x 4, 13 x 5");
		setSize(p_x1 + 10, p_y1);
		Fun.center(this);

		// windowClosed fires after dispose, so the Exit button ends up closing the connection
		// here.
		addWindowListener(new WindowAdapter() { // obradjuje dogadjaj zatvaranja
												// prozora
					public void windowClosed(WindowEvent e) {

						try {
							con.close();

						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});

		// res[1] is "", so parseInt fails in getFileStats and the table starts as 200 rows of six
		// single-space strings.
		String rrr[] = { "", "", "", "", "", "", "", "", "", "" };
		Vector stats = getFileStats(rrr);
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Naziv artikla"));
		vnames.add(Fun.Convert("JM"));
		vnames.add(Fun.Convert("Cijena"));
		vnames.add(Fun.Convert("Barkod"));
		vnames.add(Fun.Convert("Komada"));
		// -- tablica koja nadjacava isCellEditable()

		jt = new JTable(stats, vnames) {
			// JTable asks this before it starts any edit, so the button is disabled first and the
			// column 0 editor can enable it again right after; every cell is editable.
			public boolean isCellEditable(int rowIndex, int mColIndex) {

				wartikli.setEnabled(false);
				poruka.setText(" ");
				return true;
			}
		};

		// Enter moves to the next cell in the row instead of down a column, in all three input
		// maps, so the bindings work whichever component has focus.
		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// Auto-resize is off so the preferred widths below (120 + 260 + 4 × 100 = 780) are kept
		// inside the 800-pixel scroll pane.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(260);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		// Price (column 3) and quantity (column 5) are right-aligned.
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		// Column 0 holds the article code; its editor validates every entry through ctrl_art
		// before the edit can end.
		TableColumn barcode = jt.getColumnModel().getColumn(0);
		barcode.setCellEditor(new Cell_1_Editor());

		wartikli = new JButton("Artikli");
		wartikli.setMnemonic(KeyEvent.VK_A);

		JButton JB_dodaj = new JButton("Dodavanje");
		JB_dodaj.setMnemonic(KeyEvent.VK_D);

		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_izbor = new JButton("Izbor");
		JB_izbor.setMnemonic(KeyEvent.VK_I);

		// The three print buttons differ only in which print class receives the table.
		JButton JB_stampa = new JButton(Fun.Convert("10 x 4"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setToolTipText(Fun.Convert("Normalne naljepnice"));

		JButton JB_stampa1 = new JButton(Fun.Convert("13 x 5"));
		JB_stampa1.setMnemonic(KeyEvent.VK_1);
		JB_stampa1.setToolTipText(Fun.Convert("Normalne naljepnice"));

		JButton JB_stampa2 = new JButton(Fun.Convert("X x Y"));
		JB_stampa2.setMnemonic(KeyEvent.VK_2);
		JB_stampa2.setToolTipText(Fun.Convert("Slobodni format"));

		JButton JB_konfig = new JButton(Fun.Convert("Konfiguracija"));
		JB_konfig.setMnemonic(KeyEvent.VK_2);
		JB_konfig.setToolTipText(Fun.Convert("Konfiguracija"));

		JButton JB_exit = new JButton(Fun.Convert("Exit"));
		JB_exit.setMnemonic(KeyEvent.VK_X);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodaj.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent A) {
					}
				});

		// With a row selected, pomrefresh replaces every row with blank ones and reports the
		// deletion; with no row selected, a red prompt is shown.
		JB_brisi.addActionListener(new ActionListener() { // BRISANJE
							public void actionPerformed(ActionEvent A) {

								int yk;
								yk = jt.getSelectedRow();
								String[] par = { "", "", "", "", "", "", "",
										"", "", "" };

								par[0] = p_poduzece;
								par[1] = p_nivo;
								par[2] = p_skladiste;
								par[3] = p_trgovina;
								par[4] = p_godina;
								par[5] = p_status;
								par[6] = p_operater;
								par[7] = p_sifart;

								if (yk > -1) {
									pomrefresh(res);
									poruka.setText(Fun
											.Convert("Barcod brisan"));
								} else {
									poruka.setForeground(Color.red);
									poruka
											.setText(Fun
													.Convert("Selektiraj barcod za brisanje"));
								}

							}
						});

		// par[6] first carries the program id for Autorizacija and is then overwritten with the
		// operator before the print call, so this order must be kept.
		JB_stampa.addActionListener(new ActionListener() { // STAMPA
					public void actionPerformed(ActionEvent A) {

						String par[] = { "", "", "", "", "", "", "", "", "",
								"" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp42p05";

						if (Autorizacija.Autorizacija(par)) {

							try {

								par[6] = p_operater;
								par[7] = p_sifart;
								Mp42p05_3.main(par, jt);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));

							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.Greska(f1);
						}
					}
				});
		// Same sequence as the 10 x 4 button, sending the table to Mp42p05_4.
		JB_stampa1.addActionListener(new ActionListener() { // STAMPA
					public void actionPerformed(ActionEvent A) {

						String par[] = { "", "", "", "", "", "", "", "", "",
								"" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp42p05";

						if (Autorizacija.Autorizacija(par)) {

							try {

								par[6] = p_operater;
								par[7] = p_sifart;
								Mp42p05_4.main(par, jt);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));

							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.Greska(f1);
						}
					}
				});
		// Same sequence again, sending the table to Mp42p05_5.
		JB_stampa2.addActionListener(new ActionListener() { // STAMPA
					public void actionPerformed(ActionEvent A) {

						String par[] = { "", "", "", "", "", "", "", "", "",
								"" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp42p05";

						if (Autorizacija.Autorizacija(par)) {

							try {

								par[6] = p_operater;
								par[7] = p_sifart;
								Mp42p05_5.main(par, jt);
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert(""));

							} catch (Exception ep) {
								ep.printStackTrace();
							}
						} else {
							Fun.Greska(f1);
						}
					}
				});
		// After authorization under "Mp42p05_13", the table is reset to 200 blank rows through
		// pomrefresh.
		JB_izbor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p05_13";

				if (Autorizacija.Autorizacija(par)) {

					try {

						par[6] = p_operater;
						par[7] = p_sifart;
						pomrefresh(res);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else
					Fun.Greska(f1);
			}
		});

		// The second assignment leaves "Mp19p01" in par[6] for the check. After that, par[7] and
		// par[8] carry the caller id and a text for Mp19p01.main, and a refusal shows no message.
		JB_konfig.addActionListener(new ActionListener() { // konfiguracija
					public void actionPerformed(ActionEvent A) {

						String par[] = { "", "", "", "", "", "", "", "", "",
								"" };
						par[0] = p_poduzece;
						par[1] = p_nivo;
						par[2] = p_skladiste;
						par[3] = p_trgovina;
						par[4] = p_godina;
						par[5] = p_status;
						par[6] = "Mp42p05_13";
						par[6] = "Mp19p01";

						if (Autorizacija.Autorizacija(par)) {

							try {

								par[7] = "Mp42p05";
								par[8] = "helpa za artikle ";
								Mp19p01.main(par);
							} catch (Exception ep) {
								ep.printStackTrace();
							}
						}
					}
				});

		// dispose triggers windowClosed, which closes the database connection.
		JB_exit.addActionListener(new ActionListener() { // OTKAZ
					public void actionPerformed(ActionEvent A) {
						tf.setVisible(false);
						tf.dispose();
					}
				});

		// Opens helpDirectory/Mp42p05.pdf through Fun.run.
		JB_help.addActionListener(new ActionListener() { // HELP
					public void actionPerformed(ActionEvent A) {

						String[] ppp = {
								helpDirectory + "/" + w_prghelp + ".pdf", };

						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

		// No authorization check here. par has nine entries, and the editor field stored in
		// p_artikal is passed along with par.
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p05";
				try {
					par[6] = p_operater;
					par[7] = "";
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Created after the listeners that use it, which is fine because they read poruka only
		// when events fire.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Starts disabled until an edit begins in column 0.
		wartikli.setEnabled(false);

		JPanel p1 = new JPanel();

		// JPanel's default FlowLayout ignores the BorderLayout constraints, so the components are
		// simply laid out in a row.
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(wartikli, BorderLayout.CENTER);
		p.add(JB_izbor, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_stampa1, BorderLayout.CENTER);
		p.add(JB_stampa2, BorderLayout.CENTER);
		p.add(JB_exit, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_konfig, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		getContentPane().add(jsp);
		jsp.setBounds(0, 0, 800, 500);
		contentPane.add(p1);
		p1.setBounds(0, 501, 800, 30);
		contentPane.add(p);
		p.setBounds(0, 531, 800, 80);

		addWindowListener(new WindowAdapter() { // obradjuje dogadjaj zatvaranja
												// prozora
					public void windowClosing(WindowEvent e) {
					}
				});

	}

	/**
	 * Parses res[1]; any failure (null array, short array, empty or non-numeric text) leaves pomm
	 * at 0. For example, res[1] = "" gives 200 blank rows, while res[1] = "3" returns null.
	 */
	public static Vector getFileStats(String[] res) {

		int pomm = 0;
		try {
			pomm = Integer.parseInt(res[1]);
		} catch (Exception e) {
		}

		if (pomm == 0) {
			// vektor redova za data model
			Vector results = new Vector();

			// vektor elemenata u redu
			Vector red = null;

			wbrojac = 200;

			int i = 0;
			for (i = 0; i < wbrojac; i++) {

				red = new Vector();
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				red.add(" ");
				results.add(red);
			}
			return results;
		}
		return null;
	}

	/**
	 * An inner class so that it can reach wartikli. One text field is reused for every row of
	 * column 0.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {
		JComponent component = (JComponent) new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int vColIndex) {

			Fun.registerEnter(component);

			((JTextField) component).setText((String) value);
			wartikli.setEnabled(true);
			p_artikal = (JComponent) component;

			return component;
		}

		public Object getCellEditorValue() {
			String ccc = ((JTextField) component).getText();
			return ccc;
		}

		/**
		 * Returning false keeps the editor open, so a code that is empty, non-numeric or unknown
		 * cannot be committed. The status line is reset to dark green blank before the check, and
		 * failure paths may turn it red.
		 */
		public boolean stopCellEditing() {
			String s = (String) getCellEditorValue();

			poruka.setText("          ");
			poruka.setForeground(Color.green.darker());

			// getEditingRow gives the row that read_art_1 fills.
			if (!ctrl_art(s, jt.getEditingRow()))
				return false;
			wartikli.setEnabled(false);
			// After this, JTable writes getCellEditorValue into column 0, replacing the sifart
			// that read_art_1 put there with the typed text.
			return super.stopCellEditing();
		}
	}

	/**
	 * Trims the input and stores it in temp_art; on success the status line is cleared to red
	 * blank.
	 */
	private boolean ctrl_art(String s, int red) {
		temp_art = s.trim();

		if (!read_art_1(temp_art, red))
			return false;

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Empty or non-digit input returns false without a message. Otherwise two queries run: the
	 * first fills the code, name, unit and barcode columns, and the second fills the price. The
	 * quantity is set to "1", and any exception returns false.
	 */
	private boolean read_art_1(String s, int red) {
		// Pattern example: 12.5 is formatted as "12.50".
		DecimalFormat f_iznos = new DecimalFormat("#####0.00");

		if (s.trim().compareTo("") == 0)
			return false;
		// sifra artikla ide izravno u SQL, pa su dopustene samo znamenke
		if (!s.trim().matches("\\d+"))
			return false;
		try {

			// Matches the code together with the company from p_poduzece.
			String sql = "select * from tartikli " + " where sifart   = "
					+ s.trim() + "   and poduzece = " + p_poduzece.trim();
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			// No matching article: red error text, then false, so the editor stays open.
			if (!rs.next()) { // tu je artikl nepostojeci
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			} else {
				temp_art = rs.getString("sifart");
				jt.setValueAt(rs.getString("sifart"), red, 0);
				jt.setValueAt(rs.getString("nazart"), red, 1);
				jt.setValueAt(rs.getString("jmjere"), red, 2);
				// The barcode column receives the same sifart value as column 0.
				jt.setValueAt(rs.getString("sifart"), red, 4);

			}
			// The price is looked up for the code, the company and the shop (p_trgovina).
			String sql1 = "select     cijena1,    cijena2,    bropri,     datpri "
					+ "   from  tcijene" + "   where sifart = "
					+ s.trim()
					+ "   and poduzece = "
					+ p_poduzece
					+ "   and siftrg   = " + p_trgovina;
			Fun.MyDebug(sql1);
			Statement stmt_read1 = con.createStatement();
			ResultSet rs1 = stmt_read1.executeQuery(sql1);
			// Only the first price row is used; with no row the price shows "0".
			if (rs1.next()) {
				jt.setValueAt(f_iznos.format(Fun.myGetDouble(rs1, "cijena1")),
						red, 3);
			} else {
				jt.setValueAt("0", red, 3);
			}
			jt.setValueAt("1", red, 5);

			// Closing each Statement also closes its ResultSet.
			stmt_read1.close();
			stmt_read.close();
			return true;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Rebuilds the table with the rows from getFileStats(args). setModel recreates the columns,
	 * which discards the custom editor, widths and renderers, so each of them is reapplied here.
	 */
	public static void pomrefresh(String[] args) {
		String[] par = { "", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		par[7] = p_sifart;

		Vector pom = Mp42p05.getFileStats(args);

		// The column 0 editor must be captured before setModel, because the new columns no longer
		// carry it.
		TableCellEditor ed0 = jt.getColumnModel().getColumn(0).getCellEditor();
		_model.setDataVector(pom, vnames);

		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setCellEditor(ed0);

		jt.getColumnModel().getColumn(0).setPreferredWidth(120);
		jt.getColumnModel().getColumn(1).setPreferredWidth(260);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
	}

	// ---------------------------------------------
	// main
	// ---------------------------------------------
	public static void main(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];

		p_operater = args[6];

		try {
			p_sifart = args[7];
		} catch (Exception e1) {
		}

		try {
			p_x = Integer.parseInt(args[8]);
			p_y = Integer.parseInt(args[9]);
		} catch (Exception e1) {
		}

		try {

			// konstante iz ini datoteke
			try {
				// A config load failure is only printed, and the settings below are still read.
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

			// Konekcija sa bazom

			try {
				String databaseDriverName = dbDriver;
				// Loads the JDBC driver named in the configuration before connecting.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Kreiranje prozora

			tf = new Mp42p05();
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

				}
			});
			tf.setVisible(true);
		}

		catch (Exception e1) {
            e1.printStackTrace();
            System.out.println("Error in main");
		}
	}
}
