/*
 * Shows a window listing the rows of table tpdv_eu for the poduzece value given in args[0], with
 * each row's from date, to date and status, and launches other programs that act on those rows.
 * The constructor reads settings through IniXml and opens a JDBC connection kept in con for the
 * life of the window. It fills a read-only three-column table via getFileStats and wires each
 * button to build a positional String array par: slots 0 to 5 carry the context from args and slot
 * 6 the operator. Most buttons need a selected row and copy its dates into par[7] and par[8]
 * before calling another program's static main, and several of them also receive this frame.
 * pomrefresh reloads the rows and must reapply column widths and renderers, and row colouring
 * relies on column 2 holding an integer status as text.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.arhiva.arhiva_button;
import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.kontrola.kontrola_button;
import hr.obradex.button.kreiraj.kreiraj_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.button.xml.xml_button;
import hr.obradex.dok.do02p01.Do02p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd42p01 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens as helpDirectory/<this name>.pdf.
	 */
	public String w_prghelp = "Pd42p01";
	/**
	 * Settings filled in the constructor from IniXml.opcije; any key missing there reads as "N/A".
	 */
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
	 * Opened once in the constructor and used by every getFileStats call, then closed when the
	 * window closes; it stays null if connecting fails.
	 */
	public Connection con;
	/**
	 * Row count from the latest count query in getFileStats; it caps how many rows that call
	 * reads.
	 */
	public int wbrojac = 0;
	/**
	 * Status line at the bottom where button handlers write prompts. It is created after the
	 * listeners are attached, which works because they only read it when clicked.
	 */
	protected JLabel poruka;

	/**
	 * Context values from args[0] to args[5], copied into par[0] to par[5] for every launched
	 * program; w_poduzece also selects which rows are shown.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	/**
	 * Operator from args[6]; each handler puts it into par[6] just before launching.
	 */
	public String w_operater = "";
	/**
	 * Reference to this frame so the anonymous listeners can pass it on to the windows they open.
	 */
	Pd42p01 f1;
	public JTable jt;
	/**
	 * Model that pomrefresh fills and installs; the table starts on a model built from the initial
	 * rows and switches to this one at the first refresh.
	 */
	public DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Column headers, reused by pomrefresh so the reloaded model keeps the same three columns.
	 */
	public Vector vnames;

	/**
	 * Needs at least seven args; fewer throws ArrayIndexOutOfBoundsException, which main catches
	 * and prints.
	 */
	public Pd42p01(String[] args) {
		super.setTitle("EU - PDV obrazac");
		f1 = this;
		setSize(770, 650);
		Fun.center(this);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// Settings are read before connecting. If reading fails, every option below falls back to
		// "N/A", and the connection attempt then fails and is shown.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class makes it register with DriverManager before
			// getConnection looks for a driver that accepts dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			// A failed connection is only reported; con stays null, so the getFileStats call below
			// fails as well and shows its own error dialog.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(this, sqle.getMessage());
		}

		// Closes the connection with the window; the exception is swallowed, which also covers con
		// being null after a failed connect.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {

				}

			}
		});

		// Passes args[0], the same value as w_poduzece; the result is null if the query failed.
		Vector stats = getFileStats(args[0]);

		vnames = new Vector();
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));
		vnames.add(Fun.Convert("Status"));

		// The anonymous subclass makes every cell read-only, so double clicks never start editing.
		jt = new JTable(stats, vnames) {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
		// horizontally when needed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths in pixels: 200 for each date column and 56 for the status column.
		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(56);

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer decimal_right = new ColorDecimalRenderer(kune);

		decimal_right.setHorizontalAlignment(SwingConstants.RIGHT);

		// All three column renderers are ColorCellRenderer, so every cell is tinted by its row's
		// status; the dates are right-aligned and the status centred.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		ColorCellRenderer renderer_center = new ColorCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_center);

		// Each button sets its tooltip here, and a mnemonic lets Alt plus that letter press it.
		JButton JB_dodavanje = new dodaj_button();
		JB_dodavanje.setToolTipText("Dodavanje porezne prijave ");
		JB_dodavanje.setBorderPainted(false);
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak selektirane stavke");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new brisi1_button();
		JB_brisi.setBorderPainted(false);
		JB_brisi.setToolTipText("Bri\u0161i stavku");

		JButton JB_stampa = new stampa_button();
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.setBorderPainted(false);
		JB_stampa.setToolTipText("\u0160tampa ");

		JButton JB_XML = new xml_button();
		JB_XML.setBorderPainted(false);
		JB_XML.setToolTipText("Kreiraj XML");

		JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new ispravak1_button();
		JB_refres.setBorderPainted(false);
		JB_refres.setMnemonic(KeyEvent.VK_I);
		JB_refres.setToolTipText("Osvije\u017ei");

		JButton JB_help = new help_button();
		JB_help.setBorderPainted(false);
		JB_help.setToolTipText("Pomo\u0107");
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_kreiraj = new kreiraj_button();
		JB_kreiraj.setBorderPainted(false);
		JB_kreiraj.setToolTipText("Kreiraj poreznu prijavu");

		JButton JB_god = new tools_button();
		JB_god.setBorderPainted(false);
		JB_god.setToolTipText("Kreiraj godi\u0161nju prijavu");

		JButton JB_status = new kontrola_button();
		JB_status.setToolTipText("Promijeni status obra\u010duna poreza");
		JB_status.setBorderPainted(false);
		JB_status.setMnemonic(KeyEvent.VK_S);

		JButton JB_dokumenti = new arhiva_button();
		JB_dokumenti.setToolTipText("Arhiva dokumenata");
		JB_dokumenti.setBorderPainted(false);
		JB_dokumenti.setMnemonic(KeyEvent.VK_D);

		// Opens the document archive for the selected row, but only after Autorizacija accepts the
		// user for program code Mp25p01.
		JB_dokumenti.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Mp25p01";
				// Autorizacija reads par[6] while it still holds Mp25p01; on refusal nothing opens
				// and the status line says so.
				if (Autorizacija.Autorizacija(par)) {
					try {

						if (yk > -1) {
							// Only after authorization is par[6] replaced by the operator, which
							// is what Do02p01 receives there.
							par[6] = w_operater;
							par[7] = "610";
							// Column 0 is looked up through its current view position, so the from
							// date is still found after the user drags columns around.
							String ddd = jt.getValueAt(yk,
									jt.convertColumnIndexToView(0))
									.toString();
							// dd.MM.yyyy -> yyyyMMdd
							String dday = ddd.substring(0, 2);
							String dmonth = ddd.substring(3, 5);
							String dyear = ddd.substring(6);
							// A value shown as DD.MM.YYYY becomes YYYYMMDD for par[8]; the
							// placeholder text of an unreadable date yields only spaces, and a
							// string shorter than five characters throws and is only printed.
							String novi_datum = dyear + dmonth + dday;
							par[8] = novi_datum;
							par[9] = w_poduzece;

							Do02p01.main(par);

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("pregledo dokumenttt "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun
									.Convert("Selektiraj dokument za pregled"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun
							.Convert("Niste autorizirani za pregled dokumenata"));
				}
			}
		});

		// Changes the status of the selected row in Pd42p01_6, passing its from date, to date and
		// current status in par[7] to par[9].
		JB_status.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {

					// A row index of -1 means nothing is selected; the handler then only asks for
					// a selection in the status line.
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = jt.getValueAt(yk, 2).toString();
						par[10] = " ";
						par[11] = "0";
						Pd42p01_6.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj obra\u010dun PDV-a za promjenu statusa"));
					}
				} catch (Exception ep) {
					// Any failure while launching is printed only; the status line keeps its
					// previous text.
					ep.printStackTrace();
				}
			}
		});

		// Adding needs no selection. The array here has twelve slots, with empty dates in par[7]
		// and par[8] and slots 9 to 11 left empty.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd32p01_1";
				try {
					par[6] = w_operater;
					par[7] = "";
					par[8] = "";

					Pd42p01_2.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Editing requires a selected row. Its two dates go to Pd42p01_1 in par[7] and par[8],
		// with spaces in slots 9 and 10 and "0" in slot 11, the same layout used by delete, print
		// and XML export.
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01_1";
				try {

					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd42p01_1.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj stavku PDV-a za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Deletion builds the same parameters as editing but opens Pd42p01_5.
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {

					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						 Pd42p01_5.main(par,f1);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Printing hands the same parameters to Pd41p04_23, without a reference to this frame.
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd22p01";
				try {

					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";

						Pd41p04_23.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// XML export passes the same parameters to Pd43p01, again without the frame.
		JB_XML.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd43p01";
				try {

					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						par[8] = jt.getValueAt(yk, 1).toString();
						par[9] = " ";
						par[10] = " ";
						par[11] = "0";
						Pd43p01.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("Selektiraj obra\u010dun PDV-a za export"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Re-reads the rows from the database and clears the status line.
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				pomrefresh();
			}

		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Builds helpDirectory/Pd42p01.pdf and hands it to Fun.run; if the setting was
				// missing, the path begins with N/A.
				String[] ppp = { (helpDirectory + "/" + w_prghelp + ".pdf") };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Creation needs no selection; the dates are empty and Pd42p01_3 receives this frame.
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd42p01";
				try {
					par[6] = w_operater;

					par[7] = "";
					par[8] = "";

					par[9] = " ";
					par[10] = " ";
					par[11] = "0";
					Pd42p01_3.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Sends the same parameters as JB_kreiraj but opens Pd42p01_4.
		JB_god.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Pd42p01";
				try {
					par[6] = w_operater;

					par[7] = "";
					par[8] = "";

					par[9] = " ";
					par[10] = " ";
					par[11] = "0";
					Pd42p01_4.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// A single space keeps the label's text height even when there is no message, and the
		// handlers clear it with a space for the same reason.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel jpor = new JPanel();
		jpor.setLayout(new GridLayout());
		jpor.add(poruka);
		jpor.setPreferredSize(new Dimension(590, 20));

		// Bevelled frame that the constraints place one pixel outside poruka on every side.
		JLabel l_okvir1 = new JLabel(" ");
		l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
		l_okvir1.setBackground(Color.GREEN.darker());

		JPanel textControlsPane = new JPanel();
		int w_x_koord = 200;
		int w_x_koord1 = 300;
		// Each string ties an edge of a named component to the form or to another component's edge
		// plus an offset. The table sits 150 pixels in from each side and ends 70 above the
		// bottom. The left buttons stack 10 pixels apart at jsp.left-100, JB_status and
		// JB_dokumenti stack on the right at jsp.right+100, and JB_god sits just above the message
		// line.
		String[] constraints = {
				"poruka.bottom=form.bottom-20",
				"poruka.left=form.left+20",
				"poruka.right=form.right-20",

				"jsp.top=form.top+10",
				"jsp.left=form.left+150",
				"jsp.right=form.right-150",
				"jsp.bottom=form.bottom-70",

				"JB_dodavanje.top=form.top+10",
				"JB_dodavanje.left=jsp.left-100",

				"JB_ispravak.top=JB_dodavanje.bottom+10",
				"JB_ispravak.left=jsp.left-100",

				"JB_brisi.top=JB_ispravak.bottom+10",
				"JB_brisi.left=jsp.left-100",

				"JB_stampa.top=JB_brisi.bottom+10",
				"JB_stampa.left=jsp.left-100",

				"JB_XML.top=JB_stampa.bottom+10",
				"JB_XML.left=jsp.left-100",

				"JB_refres.top=JB_XML.bottom+10",
				"JB_refres.left=jsp.left-100",

				"JB_help.top=JB_refres.bottom+10",
				"JB_help.left=jsp.left-100",

				"JB_kreiraj.top=JB_help.bottom+10",
				"JB_kreiraj.left=jsp.left-100",

				"l_okvir1.top=poruka.top-1", "l_okvir1.left=poruka.left-1",
				"l_okvir1.right=poruka.right+1",
				"l_okvir1.bottom=poruka.bottom+1",

				"JB_status.top=form.top+10",
				"JB_status.right=jsp.right+100",

				"JB_dokumenti.top=JB_status.bottom+10",
				"JB_dokumenti.right=jsp.right+100",

				"JB_god.bottom=poruka.top-10",
				"JB_god.right=jsp.right+100" };

		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		// The key given to add is the name the constraint strings use for that component.
		textControlsPane.add("jsp", jsp);

		textControlsPane.add("JB_dodavanje", JB_dodavanje);
		textControlsPane.add("JB_ispravak", JB_ispravak);

		textControlsPane.add("JB_brisi", JB_brisi);

		textControlsPane.add("JB_stampa", JB_stampa);

		textControlsPane.add("JB_XML", JB_XML);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_kreiraj", JB_kreiraj);
		textControlsPane.add("JB_god", JB_god);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_status", JB_status);
		textControlsPane.add("JB_dokumenti", JB_dokumenti);
		textControlsPane.add("l_okvir1", l_okvir1);
		textControlsPane.add("poruka", poruka);

		// Swing moves a component to the last container it is added to, so jsp now lives in
		// textControlsPane, which replaces the earlier BorderLayout content pane.
		setContentPane(textControlsPane);
		addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
					}
				});
	}

	/**
	 * Returns one Vector per tpdv_eu row of the given poduzece whose datumdo is after the fixed
	 * cutoff date. Rows are ordered newest datumod first, and each holds both dates as dd.MM.yyyy
	 * strings plus the status text. On any failure it shows an error dialog and returns null. It
	 * also updates wbrojac.
	 */
	public Vector getFileStats(String w_poduzece) {
			try {
			// Date.valueOf prints back in yyyy-mm-dd form, so this clause compares datumdo with a
			// quoted date literal, while poduzece is bound as a parameter.
			String where = " and datumdo > '"+Date.valueOf("2009-12-31")+"' "; 

			String sql = ("select *   from tpdv_eu  where poduzece =         "
					+ "?" + where + " order by poduzece,datumod desc ,datumdo ");
			String sql_count = (" select count(*) from tpdv_eu  where poduzece =         "
					+ "?" + where);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// Counting with the same filter first sets wbrojac, which bounds the read loop below.
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);
			rs1.close();
			stmt_count.close();

			Vector results = new Vector();
			Vector red = null;
			int i = 0;

			// Stops after wbrojac rows or when the result set runs out, whichever comes first, so
			// a count that differs from the rows actually returned cannot make next() be used past
			// the end.
			for (i = 0; i < wbrojac; i++) {
				if (!rs.next())
					break;

				red = new Vector();
				try {
					// yyyy-MM-dd -> dd.MM.yyyy
					String ddd = rs.getString("datumod");
					// For a value in yyyy-MM-dd form, characters from index 8 give the day, 5 to 7
					// the month and 0 to 4 the year. A null or too short value throws into the
					// catch below.
					String dday = ddd.substring(8);
					String dmonth = ddd.substring(5, 7);
					String dyear = ddd.substring(0, 4);
					String novi_datum = dday + "." + dmonth + "." + dyear;
					red.add(novi_datum);

					ddd = rs.getString("datumdo");

					dday = ddd.substring(8);
					dmonth = ddd.substring(5, 7);
					dyear = ddd.substring(0, 4);
					novi_datum = dday + "." + dmonth + "." + dyear;
					red.add(novi_datum);
				} catch (Exception sqlf) {
					// The placeholder keeps the dd.MM.yyyy shape with blanks where the digits
					// would be.
					red.add("  .  .    ");
					red.add("  .  .    ");
				}
				// Status is kept as text; ColorCellRenderer later parses it as an integer to
				// choose the row tint.
				red.add(Fun.myGetString(rs, "status"));

				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Fun.ErrDialog(this, sqle.getMessage());
			// Null tells the caller that nothing could be read; the error dialog has already been
			// shown.
			return null;
		}
	}

	/**
	 * Re-queries the rows for w_poduzece and installs them through _model. setDataVector and
	 * setModel make the table rebuild its columns from the model, which drops widths and
	 * renderers, so both are set again below exactly as in the constructor.
	 */
	public void pomrefresh() {
		Vector pom = getFileStats(w_poduzece);
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(200);
		jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(56);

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
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_center);

		// Clears any message left by an earlier action.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	}

	/**
	 * Shows date values as dd.MM.yyyy, right-aligned, with the status tint inherited from
	 * ColorCellRenderer. The default DateFormat fallback runs only if formatter is null.
	 * DateFormat.format accepts a Date or a Number, and any other non-null value throws
	 * IllegalArgumentException.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
		}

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
	 * Default table renderer that also tints every cell's background by the status value in the
	 * same row.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public ColorCellRenderer() {
			super();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// The superclass sets text, font and selection colours first; the tint set afterwards
			// also replaces the background chosen for selected rows.
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);

			// Rows with a positive status are shaded green, all others red
			double dug = 0.0;
			// The status is found through its view position, so column dragging does not matter.
			// The value must be a String holding an integer: "1" gives the green tint, while "0"
			// or "-1" give the red one. A non-numeric or non-String value throws while painting.
			dug = (Integer.parseInt((String) table.getValueAt(row,
					table.convertColumnIndexToView(2)))); 

			if (dug > 0)
				super.setBackground(new Color(224, 240, 224));
			else
				super.setBackground(new Color(240, 224, 224));

			return pt;
		}

	}

	/**
	 * Status-tinted renderer that formats Double values with its DecimalFormat and shows anything
	 * else with toString; null shows as empty. With the pattern "##,###,##0.00", 1234567.5 groups
	 * in threes with two decimals, using the default locale's separators.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {

		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;

		/**
		 * Builds the DecimalFormat from a pattern string and delegates to the constructor below.
		 */
		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		ColorDecimalRenderer(DecimalFormat formatter) {

			super();
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);

		}

		/**
		 * Only Double values are formatted, so Integer or BigDecimal values appear unformatted
		 * through toString.
		 */
		public void setValue(Object value) {
			if (value == null) {
				setText("");
			} else {
				if (value instanceof Double) {
					setText(formatter.format(((Double) value).doubleValue()));
				} else {
					setText(value.toString());
				}
			}
		}
	}

	/**
	 * Entry point. args must supply the values for w_poduzece, w_nivo, w_skladiste, w_trgovina,
	 * w_godina, w_status and w_operater, in that order, and any constructor exception is printed
	 * along with "Error in main".
	 */
	public static void main(String[] args) {
		try {
			Pd42p01 tf = new Pd42p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
