/*
 * Shows every row of the database table tfile_t (oid, file, description, status) in a read-only
 * Swing table and lets the operator add a file, delete a row or open the selected row in Ins002.
 * The constructor reads eight session arguments, loads options through IniXml, opens one JDBC
 * connection from those options, fills the table through getFileStats and wires the buttons. The
 * add and delete buttons change tfile_t and then call pomrefresh, which reloads the rows into
 * _model and reapplies the column setup. The same connection is shared by every query and is
 * closed when the window closes. A chosen file is stored as a path relative to the working
 * directory, with forward slashes.
 */
package hr.obradex.update.instalacija;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Enumeration;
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

@SuppressWarnings({ "serial", "unused" })
public class Ins001 extends MyJFrame {

	// Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	String w_prghelp = "Vp03p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	// Connection settings read from IniXml options in the constructor; the driver class is loaded
	// before getConnection uses the other three.
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";

	int tip_racuna_1 = 0;
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;

	int skraceni_prikaz = 0;
	int blokada_ispravka = 0;
	int vlapart_sifpart = 0;
	int blokada_ira = 0;

	public static String w_limit = " limit 200";

	// Single connection opened in the constructor and used by every query; it stays null if
	// opening fails, and then each query catches the failure and returns null or false.
	Connection con;
	int wbrojac = 0;
	protected JLabel poruka; // message area at the bottom of the program

	String sql_where = "";
	String sql_filter = "";
	// Session values copied from args[0] to args[7] in the constructor and copied again into the
	// par arrays the handlers build.
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	String w_tipizda = "0";
	String w_prvi = "";
	String w_zadnji = "";

	// Reference to this frame that the anonymous listeners use as the FileDialog owner and pass to
	// Ins002.
	Ins001 f1;

	JTable jt;
	Vector vnames;
	// Empty until the first pomrefresh, which loads it and installs it on jt in place of the model
	// the constructor's JTable created.
	DefaultTableModel _model = new DefaultTableModel();

	// Written by select_CSV and read by the add-file handler: bcsv is true only after a file
	// inside the working directory was chosen, and outFile then holds its relative path.
	boolean bcsv = false;
	String outFile = "";

	int w_dali_ira = 0;
	int w_dali_stazal = 0;
	int w_dali_force = 0;
	int w_dali_sk = 0;
	int w_dali_ziro = 0;
	int w_dali_poziv_kalk = 0;

	// args must hold at least eight elements, or an ArrayIndexOutOfBoundsException leaves the
	// constructor and main prints its error.
	public Ins001(String[] args) {
		super.setTitle(Fun.Convert("Održavanje instalacijskih file-ova"));
		f1 = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		setSize(1024, 800);
		Fun.center(this);
		try {
			// Options must be loaded before the lookups below; a load failure is only printed and
			// construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// help directory
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// The second argument is the fallback handed to the option lookup when a key is absent.
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		String databaseDriverName = "";
		try {
			databaseDriverName = dbDriver;

			// Loading the driver class by name before DriverManager.getConnection lets a driver
			// that registers itself when loaded take the URL.
			Class.forName(databaseDriverName).newInstance();

			// A failure here is printed and con stays null, so the window still opens.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception is ignored, including the NullPointerException thrown when no
					// connection was ever opened.
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		// Row vectors must follow the order of vnames: oid, file, description, status.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("OID"));
		vnames.add(Fun.Convert("File"));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("status"));
		jt = new JTable(stats, vnames);

		// This second JTable replaces the one built just above; it overrides isCellEditable so
		// that no cell can be edited in place.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double click acts; getSelectedRow returns -1 when no row is selected,
				// which leads to the red prompt below.
				if (e.getClickCount() > 1) {
					int yk = jt.getSelectedRow();
					String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = w_poduzece;
					par[1] = w_nivo;
					par[2] = w_skladiste;
					par[3] = w_trgovina;
					par[4] = w_godina;
					par[5] = w_status;
					par[6] = "Ins001";
					try {
						if (yk > -1) {
							par[6] = w_operater;
							par[7] = w_tipizda;
							par[8] = jt.getValueAt(yk, 0).toString();
							par[9] = jt.getValueAt(yk, 1).toString(); // file
							par[10] = jt.getValueAt(yk, 7).toString();
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						}

					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} // end if
			}
		});

		// With auto-resize off, the preferred widths set below stay as given and the scroll pane
		// shows a horizontal bar when they exceed the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);

		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		// define the font and create the header renderer
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// apply the header renderer to all columns
		Enumeration columns = jt.getColumnModel().getColumns();
		// Every column gets the same MultiLineHeaderRenderer instance.
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// set preferred size of the columns
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(420);
		jt.getColumnModel().getColumn(2).setPreferredWidth(390);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);

		// *********** create renderers for right and center aligment
		// *************
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		// set alignment of colums
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_left);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);

		// setMnemonic makes Alt plus the given key press the button; JB_trazi and JB_brisifile
		// have no mnemonic.
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_dodajfile = new JButton(Fun.Convert("Dodaj File"));
		JB_dodajfile.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisifile = new JButton(Fun.Convert("Brisi File"));

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";
				try {
					// The handler only clears the message area.
					par[6] = w_operater;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 7).toString();
						par[8] = jt.getValueAt(yk, 5).toString();

						par[9] = "5";
						par[10] = jt.getValueAt(yk, 5).toString();

						if (jt.getValueAt(yk, 5).toString().trim().compareTo("0") == 0) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Ovo je izdatnica bez fakture , ne mozes je stampati odavde !!"));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(" "));
						}

					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za {tampu"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = new String[1];
				// With helpDirectory set to the fallback, the path becomes N/A/Vp03p01.pdf.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_dodajfile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";
				try {
					par[6] = w_operater;
					String ppp = ".";
					// The dialog opens in the working directory; a cancel or a file outside it
					// returns false, and then the message is left as select_CSV set it.
					if (select_CSV(ppp)) {
						if (bcsv == true) {
							Fun.MyDebug("File=" + outFile);
							par[12] = outFile;
							// dodaj_slog inserts only names not yet in tfile_t, so choosing the
							// same file twice adds one row.
							dodaj_slog(outFile); // dodajemo samo na listu
							pomrefresh();
						}
						// Reset so that a later click does not reuse an earlier choice.
						bcsv = false;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_brisifile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Vp03p01_3";
				try {
					if (yk > -1) {
						// Column 0 holds the oid, which the confirmation shows and brisi_file uses
						// as the key; the row is deleted and the table reloaded only after the
						// user confirms.
						if (Fun.DaNeDialog(null, "Želite li stvarno brisati File  " + jt.getValueAt(yk, 0).toString().trim())) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							brisi_file(jt.getValueAt(yk, 0).toString().trim());
							pomrefresh();
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj File za brisanje"));
					}

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Ins002";
				try {
					if (yk > -1) {
						par[6] = w_operater;
						par[7] = jt.getValueAt(yk, 0).toString();
						// par[7] carries the selected oid, and this frame is passed along with the
						// arguments.
						Ins002.main(par, f1);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj File za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// create message area for displaying program messages
		poruka = new JLabel("  ");
		// The listeners above read poruka only when they fire, which is after this assignment, so
		// building it late in the constructor is enough.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// add components to pane
		JPanel textControlsPane = new JPanel();
		// Each constraint names a component by the key it is added under below, so the keys here
		// and in the add calls must match; the table ends 150 pixels above the form bottom, the
		// message area 50 and the buttons 8, with buttons chained 20 pixels apart from 140 pixels
		// in and the delete button held at the right edge.
		String[] constraints = { "jsp.top=form.top+1", "jsp.left=form.left+1", "jsp.right=form.right-1",
				"jsp.bottom=form.bottom-150", "por.bottom=form.bottom-50", "por.hcenter=form.hcenter", // message
																										// area
				"JB_dodajfile.bottom=form.bottom-8", "JB_dodajfile.left=form.left+140",
				"JB_ispravak.bottom=form.bottom-8", "JB_ispravak.left=JB_dodajfile.right+20",
				"JB_trazi.bottom=form.bottom-8", "JB_trazi.left=JB_ispravak.right+20",
				"JB_help.bottom=JB_trazi.bottom", "JB_help.top=JB_trazi.top", "JB_help.left=JB_trazi.right+20",
				"JB_brisifile.bottom=form.bottom-8", "JB_brisifile.right=form.right-20" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_dodajfile", JB_dodajfile);
		textControlsPane.add("JB_ispravak", JB_ispravak);
		textControlsPane.add("JB_brisifile", JB_brisifile);

		// jsp was first added to the old content pane; adding it to textControlsPane moves it
		// there, since a Swing component has only one parent.
		setContentPane(textControlsPane);
	}

//**************************************************************************************************

	public Vector getFileStats() {
		// Returns a Vector of four-element row Vectors, in descending oid order; on any exception
		// it prints the error and returns null.
		try {
			String sql = " select " + "                oid," + "            datoteka  ," + "      opis    ,"
					+ "      status      from tfile_t " + "  order by oid desc ";

			Fun.MyDebug(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			Vector red = null;
			while (rs.next()) {
				red = new Vector();
				red.add(rs.getString("oid"));
				red.add(rs.getString("datoteka"));
				red.add(rs.getString("opis"));
				// status is boxed as an Integer, while the other three columns are Strings.
				red.add(new Integer(rs.getInt("status")));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return (results);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (null);
	}

	// Must be called after any change to tfile_t for the table to show it.
	public void pomrefresh() {
		String[] par = { "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
		// let's create some new data
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
		// setModel rebuilds the table columns from the new model, which drops the header renderer,
		// widths and alignments, so each is reapplied below.
		jt.setModel(_model);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// apply the header renderer to all columns
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		// set preferred size of the columns
		jt.getColumnModel().getColumn(0).setPreferredWidth(100);
		jt.getColumnModel().getColumn(1).setPreferredWidth(420);
		jt.getColumnModel().getColumn(2).setPreferredWidth(390);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);

		// *********** create renderers for right and center aligment
		// *************
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(JLabel.CENTER);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(JLabel.LEFT);

		// set alignment of colums
		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_left);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_left);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);

	}

//**************************************************************************************************

	private boolean select_CSV(String par) {
		// Clearing bcsv first means every failure path leaves it false.
		try {
			bcsv = false;
			FileDialog saveFile = new FileDialog(f1, Fun.Convert("Izaberi File"), FileDialog.LOAD);
			saveFile.setDirectory(par);
			String currentDir = new File(".").getCanonicalPath();
			saveFile.setVisible(true);
			// getFile returns null when the dialog is cancelled.
			if (saveFile.getFile() == null) {
				return false;
			}
			// Both paths are canonical, so symbolic links and dot segments cannot make a file
			// outside the directory pass the prefix test.
			outFile = new File(saveFile.getDirectory(), saveFile.getFile()).getCanonicalPath();
			// only a file inside the working directory is recorded, relative to it, with forward slashes
			if (!outFile.startsWith(currentDir + File.separator)) {
				poruka.setForeground(Color.red);
				poruka.setText("Datoteka mora biti u direktoriju programa " + currentDir);
				return false;
			}
			// Example: working directory /opt/app and chosen file /opt/app/lib/x.jar give
			// lib/x.jar; on Windows, C:\app\lib\x.jar under C:\app gives lib\x.jar and then
			// lib/x.jar.
			outFile = outFile.substring(currentDir.length() + 1);
			// The regex written as four backslashes in source matches one literal backslash.
			outFile = outFile.replaceAll("\\\\", "/");
			bcsv = true;

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return false;
	}

	/**
	 * TableCellRenderer to format doubles based on DecimalFormats
	 * 
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		/**
		 * Pattern used to format each numeric cell.
		 */
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * null shows as empty text; any value that is not a Double throws ClassCastException.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	// Returns true when the file is already listed or was inserted, and false if the lookup or the
	// insert fails.
	private boolean dodaj_slog(String out_file) {
		try {
			String sql = "select datoteka        from tfile_t     where     datoteka = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The lookup uses the trimmed name, while ins_file stores out_file as passed.
			stmt_read.setString(1, out_file.trim());
			ResultSet rs = stmt_read.executeQuery();
			// An existing row is left unchanged.
			if (rs.next() == false) { // nema tog filea u listi
				if (ins_file(out_file) == false)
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

	private boolean ins_file(String out_file) {
		PreparedStatement stmt;
		try {
			// oid is not supplied, so its value comes from the database side.
			stmt = con.prepareStatement(
					"insert into tfile_t (  datoteka ,  opis    ,  status     ) values ( ?,?,? )");
			stmt.setString(1, out_file);
			// The description starts out equal to the file path, and status starts at 0.
			stmt.setString(2, out_file);
			stmt.setInt(3, 0);
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

//**************************************************************************************************

	private boolean upd_file(String out_file) {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement(
					"update tfile_t    set opis   = ?,     status = ?  where    datoteka = ?");
			stmt.setString(3, out_file.trim());
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			// Any failure is printed and reported as false.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// The argument is the oid from column 0 of the selected row.
	private boolean brisi_file(String out_file) {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("delete from tfile_t    where    oid = " + out_file.trim());
			Fun.MyDebug(stmt.toString());
			// The affected-row count is not checked, so the method returns true even when no row
			// matched.
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	// ------------------- main method to invoke the window from the command line
	// ----------------

	public static void main(String[] args) {
		// Any exception from the constructor, including too few arguments, is caught here, printed
		// with a short message, and the window is not shown.
		Ins001 tf;
		try {
			tf = new Ins001(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
