/*
 * Shows a read-only Swing table of fixed-asset rows for one company and lets the user open add,
 * change, search, print and help actions from buttons under it. The constructor loads settings
 * through IniXml, opens a JDBC connection, reads a check flag with read_chk and only then loads
 * rows with getFileStats, because that flag sets how many characters of the konto column are
 * shown. The company, level, warehouse, store, year, status and operator values from the arguments
 * travel into every child screen as the first slots of a String array, often together with this
 * frame. pomrefresh runs the same query again and rebuilds the model and column settings.
 */
package hr.obradex.oa.oa01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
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
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Window that holds the asset list, its status message label and the action buttons; the shared
 * connection is opened in the constructor and closed when the window closes.
 */
public class Oa01p01 extends MyJFrame {
	String w_prghelp = "Oa01p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	public static String w_limit=" limit 200";
	/**
	 * Opened in the constructor and used by read_chk and getFileStats; stays null if the driver or
	 * connection setup fails, and both readers then catch the error.
	 */
	Connection con;
	int wbrojac = 0;
	protected JLabel poruka;
	/**
	 * Appended word for word after the company condition in getFileStats and handed to the print
	 * screen as par[6], so it must be empty or start with a connective such as AND.
	 */
	String sql_where = "";
	String sql_filter = "";
	/**
	 * Static, so every instance shares the same context values; each constructor call overwrites
	 * them from its arguments.
	 */
	static String  w_poduzece   = "0";
	static String  w_nivo       = "0";
	static String  w_skladiste  = "0";
	static String  w_trgovina   = "0";
	static String  w_godina     = "0";
	static String  w_status     = "0";
	String w_operater = "";
	String w_prvi  = "";
	String w_zadnji= "";
	/**
	 * Holds this frame so the anonymous listeners can pass the window to child screens, because
	 * inside a listener "this" is the listener itself.
	 */
	Oa01p01 f1;
	/**
	 * Value read by read_chk: 0 cuts konto to 6 characters and any other value cuts it to 8.
	 */
	int w_konto8=0;
	JTable jt;
	Vector vnames;

	/**
	 * Only pomrefresh uses this model; the first table is built straight from vectors, so the
	 * table moves to this model after the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Expects at least seven arguments in the fixed order company, level, warehouse, store, year,
	 * status, operator; a shorter array throws ArrayIndexOutOfBoundsException before the window is
	 * built.
	 */
	public Oa01p01(String[] args) {
		super.setTitle("Održavanje osnovnih sredstava");
		f1            = this;
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		setSize(980, 650);
		Fun.center(this);

		/*  pročitaj parametre iz .ini datoteke baze podataka *************************************/
		try {
			// A failed load is only printed; the lookups below then fall back to "N/A" for any
			// missing key.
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
		/* otvorimo bazu podataka *********************************************************/
		try {
			String databaseDriverName = dbDriver;
			@SuppressWarnings("unused")
			Object dummy = (Class.forName(databaseDriverName)).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the connection when the user closes the window; any error on close, including a
		// null connection, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		// Must run before getFileStats, because the row loader reads w_konto8 to decide how far to
		// cut each konto.
		w_konto8 = read_chk();
		Vector stats = getFileStats();
		
		vnames = new Vector();
		vnames.add(Fun.Convert("Šifra"));
		vnames.add(Fun.Convert("Naziv osnovnog sredstva"));
		vnames.add(Fun.Convert("Šifra partnera"));
		vnames.add(Fun.Convert("Broj dokumenta"));
		vnames.add(Fun.Convert("Datum nabave"));
		vnames.add(Fun.Convert("Konto"));
		vnames.add(Fun.Convert("Org. jed."));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Status amortizacije"));


		// Every cell refuses editing, so the list can only be changed through the child screens.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};

		// A double click builds the context array and takes the first-column code of the selected
		// row; with no selection it writes a red prompt into poruka, which is assigned further
		// down but exists by the time any click can arrive.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if ((e.getClickCount() > 1)) {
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
						par[6] = w_operater;
						if (yk > -1) {
							par[7] = jt.getValueAt(yk, 0).toString().trim();
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});
		// With auto-resize off, the preferred widths set in mySetColumnsProperties are kept and a
		// horizontal scroll bar appears when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, java.awt.BorderLayout.CENTER);
		getContentPane().setBounds(75, 90, 800, 800);

		/*  dodijelimo font header  ************************************************/
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		/*  Prelomi naslove kolona u headeru *************************************************/
		{
			// One multi-line renderer is shared by all header cells; pomrefresh repeats this step
			// because setModel creates new columns that start with default renderers.
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while (enum1.hasMoreElements()) {
				((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
		}

		// Needs the nine columns to exist already, so it runs after the table is created.
		mySetColumnsProperties();

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_dodaj = new JButton(Fun.Convert("Dodavanje"));
		JB_dodaj.setMnemonic(KeyEvent.VK_D);
		JButton JB_mijenjanje = new JButton(Fun.Convert("Mijenjanje"));
		JB_mijenjanje.setMnemonic(KeyEvent.VK_M);
		

		// Opens the search screen Oa01p01_4 with the context, the operator in par[6] and this
		// frame, then clears the message line.
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa01p01_6";

				try {
					par[6] = w_operater;
					Oa01p01_4.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa01p01_5";
				// Printing runs only if Autorizacija accepts the array while par[6] still names
				// the print program; after that, par[6] is replaced by the current filter before
				// Oa01p01_5 is started.
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = sql_where;
						Oa01p01_5 myprg = new Oa01p01_5();
						myprg.main(par);
						 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the help file path from the configured directory, for example "/help"
				// gives "/help/Oa01p01.pdf", and hands it to Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Add opens Oa01p01_1 with par[7] set to the selected row's code, or to "0" when no row is
		// selected, so both cases reach the same editor.
		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa01p01_3";

				try {
					par[6] = w_operater;
					par[7] = "0";
					if (yk > -1) {
						par[7] = jt.getValueAt(yk, 0).toString().trim();
					}
					Oa01p01_1.main(par,f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Change opens the same editor as add, but only when a row is selected; otherwise it
		// writes a red prompt and opens nothing.
		JB_mijenjanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Oa01p01_2";

				try {
					par[6] = w_operater;
					par[7] = "0";
					if (yk > -1) {
						par[7] = jt.getValueAt(yk, 0).toString().trim();
						Oa01p01_1.main(par,f1);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		// Message line that the listeners use for prompts; it starts as two spaces so it keeps its
		// height.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		JPanel textControlsPane = new JPanel();
		// The table fills the form except the bottom 120 pixels, the message sits 50 pixels above
		// the bottom, and the buttons form one row 8 pixels above the bottom. The row is anchored
		// on JB_mijenjanje, whose right edge is 50 pixels left of centre, and the other buttons
		// are placed at 20-pixel gaps from it.
		String[] constraints = { 
				 "jsp.top=form.top+1"
				,"jsp.left=form.left+1"
				,"jsp.right=form.right-1"
				,"jsp.bottom=form.bottom-120"
				// por
				,"por.bottom=form.bottom-50"
				,"por.hcenter=form.hcenter"
				// JB_dodaj
				,"JB_dodaj.bottom=form.bottom-8"
				,"JB_dodaj.right=JB_mijenjanje.left-20"
				// JB_mijenjanje
				,"JB_mijenjanje.bottom=form.bottom-8"
				,"JB_mijenjanje.right=form.hcenter-50"
				// JB_stampa
				,"JB_stampa.bottom=form.bottom-8"
				,"JB_stampa.left=JB_mijenjanje.right+20"
				// JB_trazi
				,"JB_trazi.bottom=form.bottom-8"
				,"JB_trazi.left=JB_stampa.right+20"
				// JB_help
				,"JB_help.bottom=JB_trazi.bottom"
				,"JB_help.top=JB_trazi.top"
				,"JB_help.left=JB_trazi.right+20"
				};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// Each name used here must match a name in the constraints above for the layout to place
		// that component.
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);
		textControlsPane.add("JB_trazi", JB_trazi);
		textControlsPane.add("JB_help", JB_help);
		textControlsPane.add("JB_dodaj", JB_dodaj);
		textControlsPane.add("JB_mijenjanje", JB_mijenjanje);
		textControlsPane.add("JB_stampa", JB_stampa);
		
		// Replaces the content pane, so the table scroll pane now lives only in this form panel
		// and not in the pane it was first added to.
		setContentPane(textControlsPane);
	}
	/**
	 * Loads the company's assets ordered by code and returns one row vector per record, in the
	 * same order as the nine headers. opis is selected but never added, so each row has exactly
	 * nine values. A null name or konto throws on trim, and the error handler then returns null
	 * for the whole load.
	 */
	private Vector getFileStats() {
		try {
			String sql = " SELECT  t1.sifosa  ,          t1.nazosa  ,          t1.opis    ," 
			           + "          t1.sifpart ,          t1.brdok   ,          t1.datnab  ,"
			           + "          t1.konto   ,          t1.orgj    ,          t1.status  ,"
			           + "          t1.statamo     "
			           + " FROM"
			           +
			// table
			          "  o_tosa  t1"
			           + "     WHERE  t1.poduzece = ? " 
					   + sql_where
					   + " ORDER BY sifosa " ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			Vector results = new Vector();
			Vector red = null;
			while (rs.next()) {
				red = new Vector();
			    red.add(rs.getString("sifosa"));
			    red.add(rs.getString("nazosa").trim());
			    red.add(rs.getString("sifpart"));
			    red.add(rs.getString("brdok"));
			    red.add(rs.getString("datnab"));
			    String pom_konto = rs.getString("konto").trim();
			    // Example: konto "02100012" becomes "021000" when w_konto8 is 0 and stays
			    // "02100012" otherwise; shorter values are never padded.
			    if (w_konto8 == 0) {
			    	if (pom_konto.length()>6) {
			    		pom_konto = pom_konto.substring(0, 6);
			    	}
			    }else {
			    	if (pom_konto.length()>8) {
			    		pom_konto = pom_konto.substring(0, 8);
			    	}
			    }
			    red.add(pom_konto);
			    red.add(rs.getString("orgj"));
			    red.add(rs.getString("status"));
			    red.add(rs.getString("statamo"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Callers get null, not an empty vector, after any query or row error.
			return null;
		}
	}

	
	/**
	 * Column indexes 0 to 8 follow the header order in vnames; the name column is left-aligned,
	 * the document number right-aligned and all other columns centred. If there are fewer than
	 * nine columns, getColumn throws and the error is only printed.
	 */
	private void mySetColumnsProperties() {
		try {
			jt.getColumnModel().getColumn(0).setPreferredWidth(80);
			jt.getColumnModel().getColumn(1).setPreferredWidth(250);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.getColumnModel().getColumn(3).setPreferredWidth(100);
			jt.getColumnModel().getColumn(4).setPreferredWidth(100);
			jt.getColumnModel().getColumn(5).setPreferredWidth(100);
			jt.getColumnModel().getColumn(6).setPreferredWidth(80);
			jt.getColumnModel().getColumn(7).setPreferredWidth(80);
			jt.getColumnModel().getColumn(8).setPreferredWidth(80);

			DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
			renderer_right.setHorizontalAlignment(JLabel.RIGHT);
			DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
			renderer_center.setHorizontalAlignment(JLabel.CENTER);
			DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
			renderer_left.setHorizontalAlignment(JLabel.LEFT);

			TableColumn namecol0 = jt.getColumnModel().getColumn(0);
			namecol0.setCellRenderer(renderer_center);
			TableColumn namecol1 = jt.getColumnModel().getColumn(1);
			namecol1.setCellRenderer(renderer_left);
			TableColumn namecol2 = jt.getColumnModel().getColumn(2);
			namecol2.setCellRenderer(renderer_center);
			TableColumn namecol3 = jt.getColumnModel().getColumn(3);
			namecol3.setCellRenderer(renderer_right);
			TableColumn namecol4 = jt.getColumnModel().getColumn(4);
			namecol4.setCellRenderer(renderer_center);
			TableColumn namecol5 = jt.getColumnModel().getColumn(5);
			namecol5.setCellRenderer(renderer_center);
			TableColumn namecol6 = jt.getColumnModel().getColumn(6);
			namecol6.setCellRenderer(renderer_center);
			TableColumn namecol7 = jt.getColumnModel().getColumn(7);
			namecol7.setCellRenderer(renderer_center);
			TableColumn namecol8 = jt.getColumnModel().getColumn(8);
			namecol8.setCellRenderer(renderer_center);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}
	
	/**
	 * Runs the asset query again and installs the result in _model together with the same headers.
	 * The header renderers and column settings are then applied again, because setModel rebuilds
	 * the columns.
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
		{
			MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while (enum1.hasMoreElements()) {
				((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
			}
		}
		mySetColumnsProperties();
	}
	
	/**
	 * Right-aligned renderer that formats cell values with a DecimalFormat pattern; null shows as
	 * empty text, and any value that is not a Double throws ClassCastException in setValue.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(JLabel.RIGHT);
		}

		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		}
	}

	/**
	 * Reads the status of the 'Gk01p01' check row with redni 1 for the current company. It returns
	 * 0 when no row exists or the query fails, which makes getFileStats use the 6-character konto
	 * width.
	 */
	private int read_chk() {
		int w8=0;
		try {
			String sql = "select status from tchk where  poduzece     = ? and program  = 'Gk01p01' "
					+ " and redni    = 1";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if(rs.next()) {
			    w8 = Fun.myGetInt(rs,"status");
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    return w8;
	}
	/**
	 * Builds the window from the command-line arguments and shows it; a failure during
	 * construction is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Oa01p01 tf = new Oa01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
