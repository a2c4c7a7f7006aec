/*
 * Builds a Swing window that lists promotion header rows from t_takcije2_gla for one poduzece,
 * siftrg and godina, colours each row by its status and offers toolbar and side buttons that act
 * on the selected row. main copies its first seven arguments into static fields, and only then
 * constructs the frame, because every query binds those fields. The constructor loads IniXml
 * options, opens the JDBC connection, recomputes header statuses with update_statusi and then
 * fills the table from getFileStats, so the status column already shows the recomputed values.
 * Each button listener builds a par array from the same static context and checks
 * Autorizacija.Autorizacija before it calls other windows or updates the database. The static
 * fields (con, frame, jt, poruka, sql_where) are shared by listeners, static query methods and
 * pomrefresh_s.
 */
package hr.obradex.mpvp.mp62p01;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kloniraj.kloniraj_button;
import hr.obradex.button.lok.lokot1_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.mp19p01.Mp19p02;
import hr.obradex.mpvp.mp62p04.Mp62p04;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Most state is static, so a second instance overwrites frame, con and sql_where for every
 * listener and static method already in use.
 */
public class Mp62p01_2 extends MyJFrame {
	private static final long	serialVersionUID				= 1L;
	/**
	 * Names the help PDF that JB_help opens as helpDirectory + "/" + w_prghelp + ".pdf", and is
	 * also passed to Fun.progLog as the program name.
	 */
	public static String		w_prghelp						= "Mp62p01_2";
	/**
	 * These configuration strings are filled in the constructor from IniXml.opcije, with "N/A"
	 * passed as the default for each key.
	 */
	public static String		helpDirectory					= "";
	public static String		databaseDirectory				= "";
	public static String		sNameOfPdf						= "";
	public static String		acrobatpath						= "";
	public static String		pdfDirectory					= "";
	public static String		dbDriver						= "";
	public static String		dbUrl							= "";
	public static String		dbUser							= "";
	public static String		dbPassword						= "";
	public static String		dateFormat						= "dd/MM/yyyy";
	/**
	 * Shared connection: the constructor opens it through DriverManager, but getFileStats,
	 * brisi_listu, update_akcije_status and the clone listener reassign it from
	 * IniXml.getConnection(), and the window-closing handler closes whatever it holds at that
	 * moment.
	 */
	public static Connection	con								= null;
	public static int			wbrojac							= 0;
	/**
	 * Status-line label written by most listeners and by brisi_listu; it is created near the end
	 * of the constructor, after the listeners are attached, which works because listeners read it
	 * only when they run.
	 */
	protected static JLabel		poruka;
	/**
	 * Appended as raw SQL after the three bound conditions in getFileStats, so it must start with
	 * " and"; the constructor sets it to " and t1.status < 10 ", which hides headers with status
	 * 10 or 20.
	 */
	public static String		sql_where						= "";
	public static String		sql_filter						= "";
	public static String		w_limit							= " limit 400";
	/**
	 * The seven context values below come from main's args[0] to args[6]; queries bind w_poduzece,
	 * w_trgovina and w_godina, and the rest are only forwarded in par arrays.
	 */
	public static String		w_poduzece						= "0";
	public static String		w_nivo							= "0";
	public static String		w_skladiste						= "0";
	public static String		w_trgovina						= "0";
	public static String		w_godina						= "0";
	public static String		w_status						= "0";
	public static String		w_operater						= "";
	public static int			w_prvi_prolaz					= 0;
	/**
	 * Last constructed instance; pomrefresh_s and the listeners that pass frame to other windows
	 * rely on it.
	 */
	public static Mp62p01_2	frame;
	JFrame						f1;
	/**
	 * Static so that pomrefresh, reached through frame, replaces the model of the same table that
	 * the constructor built.
	 */
	static JTable				jt;
	/**
	 * Six header strings in the order getFileStats fills each row; pomrefresh reuses this vector
	 * when it resets the model.
	 */
	static Vector				vnames;
	/**
	 * Created at class load; the constructor's table starts with its own model built from the row
	 * vector, and only pomrefresh switches the table to this one.
	 */
	static DefaultTableModel	_model							= new DefaultTableModel();
	JLabel						l_tipliste;
	JLabel						l_datum;
	JLabel						l_status;
	public JFormattedTextField	w_datum;

	/**
	 * The order of steps matters: options first, then the connection that update_statusi uses
	 * directly, then the status recomputation, then the row load.
	 */
	public Mp62p01_2(String[] args) {
		super.setTitle("AKCIJE");
		setSize(1024, 760);
		Fun.center(this);
		frame = this;
		// Reset on every construction, so any earlier filter in sql_where is dropped when the
		// window is opened again.
		sql_where = " and t1.status < 10 ";
		try {
			// A failure here is only printed; the option reads below still run and then fall back
			// to "N/A".
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		// If the driver class cannot be loaded or the connection fails, con keeps its previous
		// value (null on first use) and construction continues; update_statusi would then catch
		// the failure and return false.
		try {
			// connect to database
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing the window closes the shared connection, so static methods called afterwards
		// must obtain a new one.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
					System.gc();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Appends the text Fun.naziv_trgovine returns for the current poduzece and trgovina to the
		// "AKCIJE" title.
		setTitle(getTitle() + " - " + Fun.naziv_trgovine(con, w_poduzece, w_trgovina));
		// control definitions
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		// Runs before getFileStats so the status values it writes are the ones the table shows.
		update_statusi();
		Vector stats = getFileStats();
		vnames = new Vector();
		// The "\n" inside these headers is laid out as two lines by the MultiLineHeaderRenderer
		// set on every column below.
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Br.\nakc."));
		vnames.add(Fun.Convert("Br.\ncij."));
		vnames.add(Fun.Convert("Dobavljač"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Opis"));
		// Overriding isCellEditable keeps every cell read-only, so a double-click reaches the
		// mouse listener instead of starting an edit.
		jt = new JTable(stats, vnames) {
			private static final long	serialVersionUID	= 1L;

			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// Double-click handler: with a selected row it checks authorisation using "prg" in par[6],
		// then replaces par[6] with the operator and puts the row's date and number in par[7] and
		// par[8]; with no selection it calls Fun.Greska(f1).
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "prg";
					try {
						if (yk > -1) {
							if (Autorizacija.Autorizacija(par)) {
								par[6] = w_operater;
								// Column 0 holds a java.util.Date, so toString gives Date's
								// default text, not the dd.MM.yyyy form the renderer shows.
								par[7] = jt.getValueAt(yk, 0).toString();
								par[8] = jt.getValueAt(yk, 1).toString();
							} else {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Selektiraj dokument za ispravak"));
							}
						} else {
							Fun.Greska(f1);
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		// Auto-resize is switched off so the preferred widths set below are kept and the scroll
		// pane scrolls horizontally instead of squeezing columns.
		jt.setAutoResizeMode(0); // JTable.AUTO_RESIZE_OFF;
		jt.setColumnSelectionAllowed(false);
		int visina_celice = 15;
		jt.setRowHeight(visina_celice);
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		getContentPane().add(jsp, BorderLayout.CENTER);
		// These bounds apply to the default content pane, which setContentPane replaces at the
		// end; jsp moves to the new pane because a Swing component has only one parent.
		getContentPane().setBounds(75, 90, 800, 800);
		// bigger font needed
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		// multiline header
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column gets the same header renderer instance so the two-line headers render
		// consistently.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// The widths add up to 90+50+50+120+120+260 = 690 pixels, which fits the 700-pixel width
		// the layout constraints give jsp.
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(260);
		// cell renderers
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		// All column renderers derive from ColorCellRenderer, so every cell gets the status
		// background; column 0 additionally formats its Date.
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new DateRenderer());
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);
		// control definitions
		// JButton
		JButton JB_nova = new dodaj_button();
		JB_nova.setToolTipText("Dodaj novu listu");
		JB_nova.setBorderPainted(false);
		JB_nova.setMnemonic(KeyEvent.VK_O);
		// JButton
		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravi listu");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		// JButton
		JButton JB_ispravak_gl = new glava_button();
		JB_ispravak_gl.setToolTipText("Ispravi glavu");
		JB_ispravak_gl.setBorderPainted(false);
		JB_ispravak_gl.setMnemonic(KeyEvent.VK_G);
		// JButton
		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);
		// JButton
		JButton JB_trazi = new trazi1_button();
		JB_trazi.setBorderPainted(false);
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_trazi.setToolTipText("Traženje");
		// JButton
		JButton JB_stampa = new stampa3_button();
		JB_stampa.setBorderPainted(false);
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setToolTipText("Štampa statistike za akciju ( odaberi akciju za prihvat podataka )");
		// JButton
		JButton JB_kloniraj = new kloniraj_button();
		JB_kloniraj.setBorderPainted(false);
		JB_kloniraj.setVisible(false);
		// JButton
		JButton wbrisanje = new brisi_button();
		wbrisanje.setBorderPainted(false);
		// JButton
		JButton JB_otvori = new lokot1_button();
		JB_otvori.setBorderPainted(false);
		JB_otvori.setToolTipText("Promijeni status");
		JB_otvori.setVisible(false);
		// JButton
		JButton JB_inventura = B_akcija("OBRADI AKCIJU ", 166, 246, 104);
		JB_inventura.setToolTipText("Slanje akcije na kasu");
		// JButton
		JButton JB_primka = B_akcija("OBRADI SVE AKCIJE", 195, 246, 154);
		JB_primka.setToolTipText("Pogledaj stanje akcije na kasi ");
		// JButton
		JButton JB_racun_mp = B_akcija("PRIHVAT AKCIJE SA KASE", 217, 249, 190);
		JB_racun_mp.setToolTipText("Prihvati akciju sa kase u nezavisni dokument ");
		JB_racun_mp.setVisible(false);
		// JButton
		JButton JB_prihvati_pr = B_akcija("PRIHVAT AKCIJE IZ PRIMKE", 217, 249, 190);
		JB_prihvati_pr.setToolTipText("Kreiraj akciju iz primke ");
		JB_prihvati_pr.setVisible(false);
		// JButton
		JButton wbrisi_akciju = new brisi1_button();
		wbrisi_akciju.setBorderPainted(false);
		wbrisi_akciju.setToolTipText("Brisanje svih akcija sa master kase ");
		wbrisi_akciju.setVisible(false);
		// The configuration button passes a 19-slot par whose slots 7 and 8 carry the program name
		// and the string "akcije" to Mp19p02.main, with no authorisation check.
		JButton wcfg = new tools_button();
		wcfg.setBorderPainted(false);
		wcfg.setToolTipText("Konfiguracija AKCIJA");
		wcfg.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = w_operater;
				try {
					par[7] = "Mp62p01_2";
					par[8] = "akcije";
					Mp19p02.main(par);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(null, ex.getMessage());
				}
			}
		});
		// JButton ACTION LISTENER
		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p02_3";
				// In every listener par[6] first holds the identifier checked by
				// Autorizacija.Autorizacija and is replaced by w_operater only after the check
				// passes.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = "";
						par[8] = "0";
						Mp62p01_3.main(par, frame);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Mp62p01_3.main(par, frame);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj akciju za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_ispravak_gl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01_2";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Opcija još nije napravljena"));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj listu za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "program";
				try {
					par[6] = w_operater;
					Mp62p01_filter.main(par, frame);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// JButton
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "program";
				// The report opens only for an authorised operator and only when a row is selected.
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				try {
					if (yk > -1) {
						par[6] = w_operater;
						// Both par[7] and par[8] carry the selected row's column-1 value, the
						// action number.
						par[7] = jt.getValueAt(yk, 1).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj dokument za {tampu"));
						return;
					}
					// An Mp62p04 instance is created with par and Mp62p04.main is then also called
					// with the same par.
					Mp62p04 akcija = new Mp62p04(par);
					Mp62p04.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// JButton
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help PDF path is built from the configured helpDirectory, so with a missing
				// option it starts with "N/A".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// JButton ACTION LISTENER
		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							if (Fun.DaNeDialog(frame, "Želite stvarno brisati listu ? (Samo mjenjam status na 20)")) {
								if (brisi_listu(jt.getValueAt(yk, 1).toString())) {
									poruka.setForeground(Color.red);
									poruka.setText(Fun.Convert("Podaci obrisani !"));
								}
							}
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj listu za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton
		JB_otvori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Fun.DaNeDialog(frame, "OPCIJA NIJE AKTIVNA");
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj listu za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_kloniraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p02_3";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							if (Fun.DaNeDialog(frame, "Želite stvarno klonirati listu  ? (Nova kopija sa statusom 0-aktivna)")) {
								try {
									con = IniXml.getConnection();
									con.setAutoCommit(false);
									poruka.setForeground(Color.green.darker());
									poruka.setText(Fun.Convert("Kloniranje uspješno obavljeno "));
									// osvjezi podatke
									pomrefresh();
									con.commit();
								} catch (Exception sqle) {
									try {
										con.rollback();
										con.setAutoCommit(true);
										System.out.println("rollback");
										Fun.ErrDialog(null, sqle.getLocalizedMessage());
									} catch (Exception e) {
									}
								}
								try {
									con.setAutoCommit(true);
								} catch (Exception e) {
								}
							}
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj listu za kloniranje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_inventura.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp61p02_3b";
				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							par[8] = jt.getValueAt(yk, 1).toString();
							Mp62p01_5 myprg = new Mp62p01_5();
							String[] result = myprg.obradi_akcije(par, "AUTOM");
							try {
								String[] ppp = { FunPDF.string_to_pdf(result[1]) };
								Fun.run(ppp);
							} catch (Exception e) {
							}
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj akciju za obradu"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_primka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p04";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						par[7] = "";
						par[8] = "";
						// This local String shadows the poruka label inside this listener, so the
						// confirmation text never reaches the status line.
						String poruka = "";
						poruka = poruka + "Želite stvarno obraditi sve akcije ? !!!\n";
						if (FunDialog.DaNe_Kontrola_Dialog(null, poruka, con, par)) {
							Mp62p01_5 myprg = new Mp62p01_5();
							String[] result = myprg.obradi_akcije(par, "AUTOM");
							Fun.progLog(con, w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater,
									w_prghelp, System.getProperty("user.name") + result[1]);
							try {
								String[] ppp = { FunPDF.string_to_pdf(result[1]) };
								Fun.run(ppp);
							} catch (Exception e) {
							}
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_racun_mp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp60p05_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		JB_prihvati_pr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp61p02_7";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// JButton ACTION LISTENER
		wbrisi_akciju.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp61p02_5";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		// Created after the listeners that use it; empty-border label centred in p1 below the
		// table.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// JPanel
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		// panel
		JPanel p = new JPanel();
		p.add(JB_nova, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_ispravak_gl, BorderLayout.CENTER);
		p.add(wbrisanje, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_kloniraj, BorderLayout.CENTER);
		p.add(JB_otvori, BorderLayout.CENTER);
		p.add(wcfg, BorderLayout.CENTER);
		// panel
		JPanel p3 = new JPanel();
		BorderLayout border = new BorderLayout();
		p3.setLayout(border);
		p3.add(p, BorderLayout.NORTH);
		// content pane
		JPanel textControlsPane = new JPanel();
		// jsp spans from the form's left edge 700 pixels wide and stops 100 pixels above the
		// bottom; the side buttons start at jsp.right+10, are 285 wide and stack 20 pixels apart
		// beginning 50 below the top; p1 sits 3 pixels under jsp and p 3 pixels under p1.
		String[] constraints = { "jsp.left=form.left", "jsp.right=jsp.left+700", "jsp.top=form.top", "jsp.bottom=form.bottom-100",
				"JB_inventura.top=form.top+50", "JB_inventura.left=jsp.right+10", "JB_inventura.right=JB_inventura.left+285",
				"JB_primka.top=JB_inventura.bottom+20", "JB_primka.left=jsp.right+10", "JB_primka.right=JB_primka.left+285",
				"JB_racun_mp.top=JB_primka.bottom+20", "JB_racun_mp.left=jsp.right+10", "JB_racun_mp.right=JB_racun_mp.left+285",
				"JB_prihvati_pr.top=JB_racun_mp.bottom+20", "JB_prihvati_pr.left=jsp.right+10", "JB_prihvati_pr.right=JB_prihvati_pr.left+285",
				"wbrisi_akciju.top=JB_prihvati_pr.bottom+20", "wbrisi_akciju.left=JB_racun_mp.left",

				"p1.left=form.left", "p1.right=form.right", "p1.top=jsp.bottom+3", "p.left=form.left", "p.right=jsp.right+200", "p.top=p1.bottom+3" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("JB_inventura", JB_inventura);
		textControlsPane.add("JB_primka", JB_primka);
		textControlsPane.add("JB_racun_mp", JB_racun_mp);
		textControlsPane.add("JB_prihvati_pr", JB_prihvati_pr);
		textControlsPane.add("wbrisi_akciju", wbrisi_akciju);
		textControlsPane.add("p1", p1);
		textControlsPane.add("p", p);
		// From here on the form layout pane is the content pane, holding the table, side buttons,
		// status line and toolbar.
		setContentPane(textControlsPane);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Column-0 renderer: prints a Date as dd.MM.yyyy, right aligned, with the status background
	 * inherited from ColorCellRenderer.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long	serialVersionUID	= 1L;
		DateFormat					formatter			= new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
		}

		/**
		 * DefaultTableCellRenderer calls setValue while building each cell; null gives an empty
		 * cell, and a value DateFormat.format cannot handle would throw, which getFileStats avoids
		 * by always storing a Date.
		 */
		public void setValue(Object value) {
			if (formatter == null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Base renderer for every column of this table.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long	serialVersionUID	= 1L;

		public ColorCellRenderer() {
			super();
		}

		// row background follows the two-digit status code in column 4
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Selected rows keep Swing's selection colours instead of the status colour.
			if (isSelected) {
				return pt;
			}
			double dug = 0;
			// Reads the first two characters of the status text, with model column 4 converted to
			// its view position; for example "02 - Startala akcija" gives 2 and the pale green
			// (224,240,224) background.
			dug = Integer.parseInt(((String) table.getValueAt(row, table.convertColumnIndexToView(4))).substring(0, 2));
			// The six codes match the labels getFileStats writes: 0 white, 1 yellow, 2 pale green,
			// 3 brighter red, 10 pale red, 20 lighter gray.
			if (dug == 0) {
				super.setBackground(new Color(255, 255, 255));
			}
			if (dug == 1) {
				super.setBackground(new Color(246, 238, 12));
			}
			if (dug == 2) {
				super.setBackground(new Color(224, 240, 224));
			}
			if (dug == 3) {
				super.setBackground(Color.red.brighter());
			}
			if (dug == 10) {
				super.setBackground(new Color(240, 224, 224));
			}
			if (dug == 20) {
				super.setBackground(Color.gray.brighter());
			}
			return pt;
		}
	}

	/**
	 * Renderer that formats Double values with a DecimalFormat and prints any other non-null value
	 * with toString.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long	serialVersionUID	= 1L;
		DecimalFormat				formatter;

		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * With the pattern "##,###,##0.00" in an English locale, 1234.5 is shown as "1,234.50";
		 * null shows an empty cell.
		 */
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else if (value instanceof Double) {
				setText(formatter.format(((Double) value).doubleValue()));
			} else {
				setText(value.toString());
			}
		}
	}

	/**
	 * Loads one six-element row per header: parsed date, action number, br_cije, partner text from
	 * citaj_nazpart, status label and opis, matching the order in vnames; returns null on any
	 * exception.
	 */
	public static Vector getFileStats() {
		try {
			Vector results = new Vector();
			Vector red = null;
			// Replaces the shared connection before querying.
			con = IniXml.getConnection();
			// prepare sql statement
			String sql = 
				"" //
				+ "  select   " //
				+ "  t1.poduzece " //
				+ ", t1.siftrg " //
				+ ", t1.godina " //
				+ ", t1.datum  " //
				+ ", t1.broj_akcije " //
				+ ", t1.opis " //
				+ ", t1.status  " //
				+ ", t1.operater " //
				+ ", t1.br_cije  " //
				+ ", t1.datum_poc " //
				+ ", t1.datum_kraj  " //
				+ "  from " //
				+ "  t_takcije2_gla  t1 "//
				+ " where   " //
				+ "        t1.poduzece   = ? " //
				+ "   and   t1.siftrg   = ? " //
				+ "   and   t1.godina   = ? " //
				+ sql_where //
				+ " order by  poduzece, siftrg, godina desc, broj_akcije desc ";//
			// Ordered by godina and broj_akcije descending, so the newest actions come first.
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
			while (rs.next()) {
				red = new Vector();
				try {
					// datum is read as text in yyyy-MM-dd form; if it cannot be parsed the current
					// date is stored, so column 0 always holds a Date.
					red.add(datpom.parse(rs.getString("datum")));
				} catch (Exception sqlf) {
					red.add(new Date());
				}
				red.add(rs.getString("broj_akcije"));
				red.add(rs.getString("br_cije"));
				/* Add String to Vector */
				red.add(citaj_nazpart(rs.getInt("br_cije")));
				// Each label begins with the two-digit code that ColorCellRenderer parses back, so
				// the prefix format must stay two digits.
				int pom = Fun.myGetInt(rs, "status");
				if (pom == 0) {
					red.add("00 - Unešeno");
				}
				if (pom == 1) {
					red.add("01 - Pered akcija startala");
				}
				if (pom == 2) {
					red.add("02 - Startala akcija");
				}
				if (pom == 3) {
					red.add("03 - ?????? error ");
				}
				if (pom == 10) {
					red.add("10 - Završila akcija");
				}
				if (pom == 20) {
					red.add("20 - Brisan");
				}
				red.add(rs.getString("opis"));
				/* Add Vector to results */
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			/* Return results */
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	/**
	 * Reloads the rows and resets _model; setting a model makes the table rebuild its columns,
	 * which drops header renderers, widths and cell renderers, so all of them are applied again
	 * here.
	 */
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(90);
		jt.getColumnModel().getColumn(1).setPreferredWidth(50);
		jt.getColumnModel().getColumn(2).setPreferredWidth(50);
		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(260);
		// cell renderers
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(new DateRenderer());
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_left);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_left);
	}

	/**
	 * Static entry for other windows; frame must already be constructed or this throws a
	 * NullPointerException.
	 */
	public static void pomrefresh_s() {
		frame.pomrefresh();
	}

	/**
	 * Returns "Tip liste : " plus the code and the naziv found in t_tip_liste, or a "ne postoji"
	 * or read-error text instead.
	 */
	private String citaj_tipliste(String w_tipliste) {
		String result = "";
		try {
			String sql = 
				" " //
					+ " select " //
					+ " naziv  " //
					+ " from t_tip_liste  " //
					+ "    where  " //
					+ "       sifra   = ? " //
					+ "";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_tipliste);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = "Tip liste : " + w_tipliste + " - " + Fun.myGetString(rs, "naziv");
			} else {
				result = "Tip liste : " + w_tipliste + " -  ne postoji !!!";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			result = "Tip liste : " + w_tipliste + " -  greška kod čitanja !!!";
		}
		return result;
	}

	/**
	 * Returns the empty string in every case.
	 */
	private String citaj_datume() {
		String result = "";
		return result;
	}

	/**
	 * Returns the empty string in every case.
	 */
	private String citaj_status() {
		String result = "";
		return result;
	}

	/**
	 * Sets an action to status 20 in both the header and its detail rows, but first refuses when
	 * any detail row has status_poc or status_kraj strictly between 0 and 10; for example a detail
	 * with status_poc 2 blocks the change, while 0 or 10 does not.
	 */
	private boolean brisi_listu(String w_broj_liste) {
		try {
			String sql = 
				" " //
					+ " select " //
					+ "  t1.poduzece " //
					+ ", t1.siftrg " //
					+ ", t1.godina " //
					+ ", t1.broj_akcije " //
					+ ", t1.redbr " //
					+ ", t1.siftrg_sta " //
					+ ", t1.datum_poc " //
					+ ", t1.status_poc " //
					+ ", t1.zapisnik_poc " //
					+ ", t1.datum_kraj  " //
					+ ", t1.status_kraj " //
					+ ", t1.zapisnik_kraj " //
					+ ", t1.operater " //
					+ "         " //
					+ " from t_akcije2_sta t1 " //
					+ " where  " //
					+ "           t1.poduzece    = ? " //
					+ "   and   t1.siftrg      = ? " //
					+ "   and   t1.godina      = ? " //
					+ "   and   t1.broj_akcije = ? " //
					+ "   and   (" //
					+ "    ( status_poc> 0 and status_poc< 10) " //
					+ "  or " //
					+ " ( status_kraj > 0 and status_kraj < 10) " //
					+ " )" //
					+ "      ";
			Fun.MyDebug(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_broj_liste);
			ResultSet rs = stmt_read.executeQuery();
			// One matching row is enough to refuse; the message is written and false returned
			// before any update runs.
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("NEKE STAVKE SU U OBRADI -> BRISANJE NIJE DOZVOLJENO :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
			// The two updates run as separate statements on the connection IniXml.getConnection
			// returns, header first, then details.
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update  t_takcije2_gla " //
					+ "   set status =  20 " //
					+ " where  " //
					+ "           poduzece    = ? " //
					+ " and   siftrg      = ? " //
					+ " and   godina      = ? " //
					+ " and   broj_akcije = ? ");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_broj_liste);
			stmt.executeUpdate();
			stmt.close();
			// update t_akcije2_sta
			con = IniXml.getConnection();
			stmt = con.prepareStatement("update  t_akcije2_sta " //
					+ "   set status_poc    =  20 " //
					+ ", status_kraj =  20 " //
					+ " where  " //
					+ "           poduzece    = ? " //
					+ " and   siftrg      = ? " //
					+ " and   godina      = ? " //
					+ " and   broj_akcije  = ? ");
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_trgovina);
			stmt.setString(3, w_godina);
			stmt.setString(4, w_broj_liste);
			stmt.executeUpdate();
			stmt.close();
			// True only after both updates have run without an exception; any exception prints and
			// returns false.
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * Builds a green (141,197,94) button with the title in a 20-point bold label at the top and
	 * mnemonic I.
	 */
	public static JButton B_akcija1(String w_title) {
		JButton tipka = new JButton();
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		int w_stol_full_RGB_R = 141;
		int w_stol_full_RGB_G = 197;
		int w_stol_full_RGB_B = 94;
		tipka.setLayout(new BorderLayout());
		JLabel label1 = new JLabel(w_title);
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label2 = new JLabel("");
		label2.setFont(labelFont);
		label2.setHorizontalAlignment(SwingConstants.CENTER);
		JLabel label3 = new JLabel("");
		label3.setFont(labelFont);
		label3.setHorizontalAlignment(SwingConstants.CENTER);
		tipka.add(BorderLayout.NORTH, label1);
		tipka.setMnemonic(KeyEvent.VK_I);
		tipka.setBackground(new Color(w_stol_full_RGB_R, w_stol_full_RGB_G, w_stol_full_RGB_B));
		return tipka;
	}

	/**
	 * Builds a button whose content is a panel in the given colour with the title label filling
	 * it; the panel reaches 14 pixels past the button's left and right and 2 past top and bottom
	 * so the colour covers the inner margins; preferred size is 440 by 40.
	 */
	public static JButton B_akcija(String w_title, int c_r, int c_g, int c_b) {
		JButton tipka = new JButton();
		int w_font_size = 20;
		Font labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
		JLabel label1 = new JLabel(w_title);
		label1.setFont(labelFont);
		label1.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel p_panel = new JPanel();
		String[] constraints = { "label1.left=form.left", "label1.top=form.top", "label1.bottom=form.bottom", "label1.right=form.right" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		p_panel.setLayout(mfm);
		p_panel.add("label1", label1);
		p_panel.setBackground(new Color(c_r, c_g, c_b));
		String[] constraints1 = { "p_panel.left=form.left-14", "p_panel.top=form.top-2", "p_panel.bottom=form.bottom+2", "p_panel.right=form.right+14" };
		XmFormLayout mfm1 = new XmFormLayout(constraints1);
		tipka.setLayout(mfm1);
		tipka.setPreferredSize(new Dimension(440, 40));
		tipka.add("p_panel", p_panel);
		return tipka;
	}

	/**
	 * Looks up the partner of the primka whose bropri equals the given number; returns e.g. "15-"
	 * followed by nazpart1 when sifpart is 15, "ne postoji" when no row matches, and the empty
	 * string on an exception.
	 */
	private static String citaj_nazpart(int cjenik) {
		String result = "";
		try {
			// prepare sql statement
			String sql = " " //
					+ " select " //
					+ " t1.sifpart " //
					+ ", t2.nazpart1 " //
					+ " from c_tprigla_mp t1, tpartner t2 " //
					+ " where " //
					+ "        t1.poduzece  = ? " //
					+ " and    t1.siftrg    = ? " //
					+ " and    t1.godpri    = ? " //
					+ " and    t1.bropri    = ? " //
					+ " and    t1.poduzece = t2.poduzece " //
					+ " and    t1.sifpart  = t2.sifpart " //
					+ "";
			// Uses the shared connection as getFileStats left it.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			stmt_read.setInt(4, cjenik);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetInt(rs, "sifpart") + "-" + Fun.myGetString(rs, "nazpart1");
			} else {
				result = "ne postoji";
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	/**
	 * Recomputes header statuses below 10 from aggregates of their detail rows: row count, and
	 * sums of status_poc, status_kraj and status_pred per action, then writes the chosen status
	 * with update_akcije_status.
	 */
	public static boolean update_statusi() {
		try {
			String sql = 
				" " //
					+ " select " //
					+ "  t1.broj_akcije " //
					+ ", count(t1.*) as ukupno " //
					+ ",  sum(t1.status_poc ) as poc " //
					+ ",  sum(t1.status_kraj) as kraj " //
					+ ",  sum(t1.status_pred)as pred " //
					+ " from t_akcije2_sta t1 , t_takcije2_gla t2" //
					+ " where " //
					+ "        t1.poduzece = ? " //
					+ " and  t1.siftrg   = ? " //
					+ " and  t1.godina   = ? " //
					+ " and  t1.poduzece = t2.poduzece " //
					+ " and  t1.siftrg   = t2.siftrg   " //
					+ " and  t1.godina   = t2.godina   " //
					+ " and  t1.broj_akcije   = t2.broj_akcije  " //
					+ " and  t2.status < 10 " //
					+ " group by   t1.siftrg , t1.godina ,t1.broj_akcije " //
					+ " order by   t1.broj_akcije " //
					+ " ";
			Fun.MyDebug("statusi-" + sql);
			// Uses con directly, so the constructor's connection must already be open; an
			// exception returns false.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			int w_ukupno;
			int w_total;
			int w_poc;
			int w_kraj;
			int w_pred;
			int w_broj_akcije;
			while (rs.next()) {
				w_ukupno = Fun.myGetInt(rs, "ukupno");
				w_total = Fun.myGetInt(rs, "ukupno");
				w_poc = Fun.myGetInt(rs, "poc");
				w_kraj = Fun.myGetInt(rs, "kraj");
				w_pred = Fun.myGetInt(rs, "pred");
				w_broj_akcije = Fun.myGetInt(rs, "broj_akcije");
				if (w_broj_akcije == 10) {
					Fun.MyDebug("debug");
				}
				// With three detail rows holding 0/1 values: poc 3 and kraj 3 gives 10; pred 3
				// with poc and kraj 0 gives 1; pred 3, poc 3 and kraj 0 gives 2.
				if (w_poc == w_ukupno && w_kraj == w_ukupno) {
					Mp62p01_2.update_akcije_status(w_broj_akcije, 10);
				}
				if (w_pred == w_total && w_kraj == 0 && w_poc == 0) {
					Mp62p01_2.update_akcije_status(w_broj_akcije, 1);
				}
				if (w_pred == w_total && w_kraj == 0 && w_poc == w_total) {
					Mp62p01_2.update_akcije_status(w_broj_akcije, 2);
				}
				// Any partial sum, e.g. pred 2 of 3, gives 3; because this test runs last, it
				// overrides an earlier result, so poc 3, kraj 3, pred 2 ends as 3, not 10.
				if ((w_pred > 0 && w_pred != w_ukupno) || (w_kraj > 0 && w_kraj != w_ukupno) || (w_poc > 0 && w_poc != w_ukupno)) {
					Mp62p01_2.update_akcije_status(w_broj_akcije, 3);
				}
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
	 * Writes one header's status, keyed by the static poduzece, trgovina and godina plus the
	 * action number; returns false if the update throws.
	 */
	public static boolean update_akcije_status(int w_broj_akcije, int w_status) {
		try {
			// open database connection if it's not already
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("update t_takcije2_gla " //
					+ " set status   = ? " //
					+ " where    " //
					+ "        poduzece    = ? " //
					+ " and   siftrg      = ? " //
					+ " and   godina      = ? " //
					+ " and   broj_akcije  = ? ");
			stmt.setInt(1, w_status);
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_trgovina);
			stmt.setString(4, w_godina);
			stmt.setInt(5, w_broj_akcije);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	/**
	 * args needs at least seven elements, read before the try block, so a shorter array throws to
	 * the caller; the statics must be set here before the constructor queries with them.
	 */
	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			Mp62p01_2 tf = new Mp62p01_2(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
