/*
 * Shows and edits rows of the tkupci table for one konto, partner and veza, within the company,
 * year and unit given on the command line. main reads seven arguments and the configuration, opens
 * the shared static JDBC connection and builds the form. The constructor lays out the filter
 * fields, the grid and the buttons, then calls pomrefresh. pomrefresh runs getFileStats, which
 * keeps a scrollable updatable ResultSet in rs_read and copies each record into the table model,
 * then installs renderers and one editor per editable column. When a value has changed and is
 * valid, each editor's stopCellEditing calls an update method; that method moves rs_read to the
 * edited row and writes back that one column with updateRow, so the grid's row order must keep
 * matching the result set's order.
 */
package hr.obradex.sk.sk05p02;

import hr.obradex.util.BMException;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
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
 * Most state is static, so the table, model, status label and connection are shared by every
 * instance and by the inner editor classes.
 */
public class Sk05p05 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Sk05p05.pdf.
	 */
	public static String w_prghelp = "Sk05p05";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Connection settings filled by main from IniXml options, defaulting to N/A, and used only
	 * there to load the driver and open con.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Pattern for every SimpleDateFormat in the date editors; main defaults it to dd/MM/yyyy. It
	 * must be set before pomrefresh builds the editors, because each editor creates its formatter
	 * when it is constructed.
	 */
	public static String dateFormat = "";

	/**
	 * One connection for the whole program: opened in main and closed by the window-closing
	 * listeners.
	 */
	public static Connection con;

	public static int wbrojac = 0;
	/**
	 * Status line that both the form and the editors write to directly: red for validation errors,
	 * dark green for success.
	 */
	protected static JLabel poruka;

	public static String sql_where = " ";
	/**
	 * Filter values from the command line in argument order 0 to 6; poduzece, godina and trgovina
	 * are bound into the query as strings, and poduzece is also handed to both lookup combos.
	 */
	public static String w_poduzece  = "0";
	public static String w_nivo      = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina  = "0";
	public static String w_godina    = "0";
	public static String w_status    = "0";
	public static String w_operater  = "";

	public static JFormattedTextField w_sumvir;
	public static double d_sumvir = 0;

	/**
	 * Self reference used by the anonymous listeners and by the editors to reach jt.
	 */
	Sk05p05 tf;
	static JTable jt;
	/**
	 * Column headers; their order fixes the column indexes 0 to 12 that getFileStats,
	 * isCellEditable, the renderers and the editors all assume.
	 */
	static Vector vnames;
	/**
	 * Single model reused on every refresh through setDataVector.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Statement and result set from the latest getFileStats; the update methods position rs_read
	 * by row number, so they always act on the rows of the last query.
	 */
	Statement stmt_read;
	ResultSet rs_read;

	/**
	 * Filter inputs; their text (format #####0, so for example 1200) is bound as the konto,
	 * sifpart and veza parameters.
	 */
	JFormattedTextField w_konto;
	JFormattedTextField w_partner;
	JFormattedTextField w_veza;

	/**
	 * Lookup combos tied to w_konto and w_partner and created with the company from the command
	 * line, which main must set before constructing the form.
	 */
	Tkonto_ComboSk Ckonto;
	Tpartner_Combo Cpartner;

	/**
	 * Forma za ispravak veze, datuma dugovanja i kamate.
	 */
	public Sk05p05() {
		super.setTitle("Ispravak veze, datuma dugovanja, kamate");
		tf = this;
		
		/*
		 * Zatvaranje konekcije sa bazom podataka i exit
		 */
		addWindowListener(new WindowAdapter() {
			// The result set and statement of the last query are closed first, each in its own try
			// so that a failure on one does not skip the others, and then the shared connection is
			// closed.
			public void windowClosing(WindowEvent e) {
				try {
					try { rs_read.close(); } catch (Exception e1) {}
					try { stmt_read.close(); } catch (Exception e1) {}
					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		DecimalFormat sifra = new DecimalFormat("#####0");      // konto ili sifpart
		w_konto   = new JFormattedTextField(sifra);
		w_partner = new JFormattedTextField(sifra);
		w_veza    = new JFormattedTextField(sifra);

		Ckonto = new Tkonto_ComboSk(w_konto, 15,w_poduzece);
		Cpartner = new Tpartner_Combo(w_partner, 15, w_poduzece);

		// These zeros mean that the first refresh at the end of the constructor binds 0 for konto,
		// partner and veza.
		w_konto.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));
		w_veza.setValue(new Integer(0));

		JLabel l_konto   = new JLabel(Fun.Convert("Konto"));
		JLabel l_partner = new JLabel(Fun.Convert("Partner"));
		JLabel l_veza    = new JLabel(Fun.Convert("Veza"));

		l_konto.setLabelFor(w_konto);
		l_partner.setLabelFor(w_partner);
		l_veza.setLabelFor(w_veza);

		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
		w_veza.setToolTipText(Fun.Convert("Veza"));

		w_konto.setColumns(6);
		w_partner.setColumns(6);
		w_veza.setColumns(6);

		Vector stats = new Vector();
		vnames = new Vector();
		vnames.add(Fun.Convert("Veza"));
		vnames.add(Fun.Convert("Datum knj."));
		vnames.add(Fun.Convert("Datum dug."));
		vnames.add(Fun.Convert("SI"));
		vnames.add(Fun.Convert("Tem."));
		vnames.add(Fun.Convert("Kam."));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("Duguje"));
		vnames.add(Fun.Convert("Potra`uje"));
		vnames.add(Fun.Convert("Dat.fak"));
		vnames.add(Fun.Convert("Račun"));
		vnames.add(Fun.Convert("Prostor"));
		vnames.add(Fun.Convert("Napl.ur"));

		// Built on an empty row vector; pomrefresh later puts _model into it.
		jt = new JTable(stats, vnames) {                                    /* _model je definiran kao DefaultTableModel() */
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				int col = jt.convertColumnIndexToView(mColIndex);                // za vrijeme sort column mo`e mColIndex biti != col
				// Columns 0, 2, 5 and 9 to 12 are exactly the ones that get editors in pomrefresh;
				// every other column is read-only. Starting an edit also clears the status line.
				if ( col == 0
					|| col == 2
					|| col == 5
					|| col == 9 || col == 10 || col == 11 || col == 12
				) {
					String werrmsg = Fun.Convert(" ");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					return true;
				}
				return false;
			}
		};

		// Enter goes to next cell
		jt.getInputMap(JTable.WHEN_FOCUSED).put(
			KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		// Binding Enter in all three input maps moves to the next cell on the right whether the
		// table, an editor inside it or another part of the window has focus.
		jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
			KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");

		jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(
			KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		// With auto-resize off, the preferred widths from pomrefresh are kept and a horizontal
		// scroll bar appears instead of squeezed columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);

		JButton wrefresh = new JButton(Fun.Convert("Osvije`i"));
		wrefresh.setMnemonic(79);
		JButton wexit = new JButton("Izlaz");
		wexit.setMnemonic(73);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(80);

		wrefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// Runs the query again with the current texts of the filter fields and
					// rebuilds the grid.
					pomrefresh(tf);
				}
			});

		wexit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// dispose does not fire windowClosing, so this path does not run the listeners
					// that close the connection.
					setVisible(false);
					dispose();
				}
			});

		whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The help path is helpDirectory plus /Sk05p05.pdf and is passed to Fun.run.
					String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		// porukica
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Starts red; success messages switch it to dark green.
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed message strip 800 pixels wide, placed between the filters and the buttons.
		por.setPreferredSize(new Dimension(800, 20));

		// Constraints name components by the keys used in contentPane.add below, so a component
		// renamed in one place must be renamed in the other. The scroll pane fills everything
		// below the buttons down to the bottom of the form.
		String[] constraints = {
			"l_konto.top=form.top+20",
			"l_konto.left=form.left+60",
			"w_konto.vcenter=l_konto.vcenter",
			"w_konto.left=w_partner.left",
			"Ckonto.vcenter=l_konto.vcenter",
			"Ckonto.left=w_konto.right+8",
			"Ckonto.right=form.right-60",
			"l_partner.top=l_konto.bottom+12",
			"l_partner.left=l_konto.left",
			"w_partner.vcenter=l_partner.vcenter",
			"w_partner.left=l_partner.right+8",
			"Cpartner.vcenter=l_partner.vcenter",
			"Cpartner.left=w_partner.right+8",
			"Cpartner.right=Ckonto.right",
			"l_veza.top=l_partner.bottom+12",
			"l_veza.left=l_partner.left",
			"w_veza.vcenter=l_veza.vcenter",
			"w_veza.left=w_partner.left",
			"w_veza.right=w_partner.right",
			"por.top=l_veza.bottom+16",
			"por.hcenter=form.hcenter",
			"wexit.top=por.bottom+12",
			"wexit.hcenter=form.hcenter",
			"wrefresh.top=wexit.top",
			"wrefresh.right=wexit.left-8",
			"whelp.top=wexit.top",
			"whelp.left=wexit.right+8",
			"jsp.top=wexit.bottom+12",
			"jsp.left=form.left",
			"jsp.right=form.right",
			"jsp.bottom=form.bottom"
		};

		JPanel contentPane = new JPanel();
		XmFormLayout mfm = new XmFormLayout(constraints);
		contentPane.setLayout(mfm);
		contentPane.add("l_konto", l_konto);
		contentPane.add("w_konto", w_konto);
		contentPane.add("Ckonto", Ckonto);
		contentPane.add("l_partner", l_partner);
		contentPane.add("w_partner", w_partner);
		contentPane.add("Cpartner", Cpartner);
		contentPane.add("l_veza", l_veza);
		contentPane.add("w_veza", w_veza);
		contentPane.add("por", por);
		contentPane.add("wrefresh", wrefresh);
		contentPane.add("wexit", wexit);
		contentPane.add("whelp", whelp);
		contentPane.add("jsp", jsp);

		setContentPane(contentPane);
		setSize(new Dimension(800, 500));
		Fun.center(this);
		// Loads the data at once, so con must already be open when the form is constructed.
		pomrefresh(this);
	} // Sk05p05





	/**
	 * Zahtjeve u bazu.
	 * @param form referencu na formu
	 */
	public Vector getFileStats(Sk05p05 form) {
		try {
			// The os column is fixed at 0. Rows are ordered by si then temelj, and that order is
			// also the row numbering that the update methods use.
			String sql = "select *  from tkupci t1    where t1.poduzece = ?"
			  + "   and t1.godina   = ?"

			  + "   and t1.oj       = ?"
			  + "   and t1.os       = 0"
			  + "   and t1.konto    = ?"
			  + "   and t1.sifpart  = ?"
			  + "   and t1.veza     = ?";

			sql += " order by t1.si, t1.temelj";
			System.out.println(sql);

			// Scroll-insensitive and updatable so that the editors can later jump to any row with
			// absolute and write it back with updateRow.
			PreparedStatement ps = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			// Kept in fields so that the update methods and the close listener can reach them
			// after this method returns.
			stmt_read = ps;
			ps.setString(1, w_poduzece);
			ps.setString(2, w_godina);
			ps.setString(3, w_trgovina);
			// The filter values are bound as the typed text, not as parsed numbers.
			ps.setString(4, form.w_konto.getText());
			ps.setString(5, form.w_partner.getText());
			ps.setString(6, form.w_veza.getText());
			rs_read = ps.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			int oznaka = 0;
			double iznos = 0;
			// Builds one 13-element row per record, in the order of vnames.
			while (rs_read.next()) {
				red = new Vector();

				oznaka = Fun.myGetInt(rs_read, "oznaka");
				iznos = Fun.myGetDouble(rs_read, "iznos");

				red.add(new Long(Fun.myGetLong(rs_read, "veza")));
				red.add(Fun.myGetDate(rs_read, "datumk"));
				red.add(Fun.myGetDate(rs_read, "datumd"));
				red.add(new Integer(Fun.myGetInt(rs_read, "si")));
				red.add(new Integer(Fun.myGetInt(rs_read, "temelj")));
				red.add(new Integer(Fun.myGetInt(rs_read, "kam")));
				red.add(Fun.myGetString(rs_read, "opis"));
				// When oznaka is 1 the amount goes to column 7 and 0 to column 8; any other oznaka
				// does the reverse. Example: oznaka 2 with iznos 150.00 gives 0 in column 7 and
				// 150.00 in column 8.
				if (oznaka == 1) {
					red.add(new Double(iznos));
					red.add(new Double(0));
				} else {
					red.add(new Double(0));
					red.add(new Double(iznos));
				}
				red.add(Fun.myGetDate(rs_read, "datfak"));
				red.add(new Integer(Fun.myGetInt(rs_read, "brrac")));
				red.add(Fun.myGetString(rs_read, "prostor"));
				red.add(Fun.myGetString(rs_read, "napl_ur"));

				results.add(red);
			} // while == end resultset
			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	} // getFileStats





	/**
	 * Writes veza to a 1-based result set row, where rownum is the table's editing row plus one.
	 * Any exception is wrapped in a BMException carrying the driver's message.
	 */
	private void updateVeza(Integer veza, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateInt("veza", veza.intValue());
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * The java.util.Date is turned into a java.sql.Date through its millisecond time and written
	 * to datumd; rows are positioned the same way as in updateVeza.
	 */
	private void updateDatumd(Date datumd, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateDate("datumd", new java.sql.Date(datumd.getTime()));
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * Same as updateDatumd, but writes the column datfak.
	 */
	private void updateDatfak(Date datumd, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateDate("datfak", new java.sql.Date(datumd.getTime()));
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * Writes the column kam; the editor has already limited the value to 1 to 9.
	 */
	private void updateKamata(Integer kamata, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateInt("kam", kamata.intValue());
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * Writes the column brrac from the editor's integer.
	 */
	private void updateBrrac(Integer kamata, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateInt("brrac", kamata.intValue());
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * Writes the column prostor as a string, already trimmed by its editor.
	 */
	private void updateProstor(String prostor, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateString("prostor", prostor);
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * Writes the column napl_ur with updateInt from the editor's integer.
	 */
	private void updateNapl_ur(Integer kamata, int rownum) throws BMException {
		try {
			rs_read.absolute(rownum);
			rs_read.updateInt("napl_ur", kamata.intValue());
			rs_read.updateRow();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n") + e.getMessage());
		}
	}





	/**
	 * Runs in a fixed order: query, load the model, then style the columns. JTable.setModel
	 * recreates the column objects, so widths, header renderers, cell renderers and editors have
	 * to be installed again after it on every refresh.
	 */
	public void pomrefresh(Sk05p05 form) {
		String[] par = {"", "", "", "", "", "", ""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = form.getFileStats(form);

		// The rows stay in result set order, which the update methods rely on when they add one to
		// the editing row.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		//* Colummn width * /
		jt.getColumnModel().getColumn(0).setPreferredWidth(55);   /* VEZA */
		// Only columns 0 to 8 get preferred widths; columns 9 to 12 keep the table's default
		// width.
		jt.getColumnModel().getColumn(1).setPreferredWidth(85);   /* DATUMK */
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);   /* DATUMD */
		jt.getColumnModel().getColumn(3).setPreferredWidth(25);   /* svinas*/
		jt.getColumnModel().getColumn(4).setPreferredWidth(70);   /* tem */
		jt.getColumnModel().getColumn(5).setPreferredWidth(50);   /* kam*/
		jt.getColumnModel().getColumn(6).setPreferredWidth(170);  /* opis */
		jt.getColumnModel().getColumn(7).setPreferredWidth(120);  /* IZNDU */
		jt.getColumnModel().getColumn(8).setPreferredWidth(120);  /* IZNPO */
		//* Colummn width */



		//* MultiLine header * /
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// A single MultiLineHeaderRenderer instance is shared by every header.
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		//*  MultiLine header */






		/* Renderers upotrebljavaju se za prikaz i nisu editabilni */
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

		// kamata shows a whole number; kune groups thousands and keeps two decimals, so 1234.5
		// shows as 1,234.50 with the default locale's separators; broj shows a plain integer.
		DecimalFormat kamata = new DecimalFormat("0");
		DecimalFormat kune   = new DecimalFormat("###,###,##0.00");
		DecimalFormat broj   = new DecimalFormat("#######0");

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);   /* VEZA */
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);   /* DATUMK */
		namecol1.setCellRenderer(new DateRenderer());
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);   /* DATUMD */
		namecol2.setCellRenderer(new DateRenderer());
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);   /* svinas*/
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);   /* tem */
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);   /* kam*/
		namecol5.setCellRenderer(new DecimalRenderer(kamata));
		TableColumn namecol6 = jt.getColumnModel().getColumn(6);   /* opis*/
		namecol6.setCellRenderer(renderer_left);
		TableColumn namecol7 = jt.getColumnModel().getColumn(7);   /* IZNDU */
		namecol7.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol8 = jt.getColumnModel().getColumn(8);   /* IZNPO */
		namecol8.setCellRenderer(new DecimalRenderer(kune));
		TableColumn namecol9 = jt.getColumnModel().getColumn(9);   /* datfak */
		namecol9.setCellRenderer(new DateRenderer());
		TableColumn namecol10 = jt.getColumnModel().getColumn(10); /* brrac */
		namecol10.setCellRenderer(new DecimalRenderer(broj));
		TableColumn namecol11 = jt.getColumnModel().getColumn(11); /* prostor */
		namecol11.setCellRenderer(renderer_left);
		TableColumn namecol12 = jt.getColumnModel().getColumn(12); /* napl.ur. */
		namecol12.setCellRenderer(new DecimalRenderer(broj));


		/* Editors, na svakoj zeljenoj koloni */
		namecol0.setCellEditor(new Cell_0_Editor(form));  /* veza */
		// Editors cover exactly the editable columns 0, 2, 5, 9, 10, 11 and 12. Each one receives
		// this form so that its stopCellEditing can call the matching update method.
		namecol2.setCellEditor(new Cell_2_Editor(form));  /* datumd */
		namecol5.setCellEditor(new Cell_5_Editor(form));  /* kam */
		namecol9.setCellEditor(new Cell_9_Editor(form));  /* datfak */
		namecol10.setCellEditor(new Cell_10_Editor(form));/* brrac */
		namecol11.setCellEditor(new Cell_11_Editor(form));/* prostor */
		namecol12.setCellEditor(new Cell_12_Editor(form));/* napl_ur */

		// After each refresh the status line goes back to a blank in red.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));

	}






	/**
	 * VEZA
	 */
	public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for veza. It remembers the value shown when editing began, so only real changes
		 * reach the database.
		 */
		Sk05p05 pform;
		Integer old_value;
		DecimalFormat f_sifra = new DecimalFormat("#####0");
		JComponent component = new JFormattedTextField(f_sifra);

		Cell_0_Editor(Sk05p05 flink) {
			pform = flink;
		}



		/**
		 * Loads the cell value into the field and stores it in old_value; the key listener lets
		 * Escape cancel the edit.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField)component).setValue(new Integer(value.toString()));
				old_value = new Integer(value.toString());
			}
			((JTextField)component).selectAll();

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		/**
		 * Prefixing 0 turns empty text into 0 and the text 45 into 045, which parses as 45.
		 */
		public Object getCellEditorValue() {
			return new Integer( "0" + ((JFormattedTextField)component).getText().trim()); // malo trika, da prihvati nula ili prazno...
		}



		/**
		 * Returns false to keep the editor open while the value is invalid. For a successful write
		 * or an unchanged value it returns through super.stopCellEditing, which lets the table
		 * store the new value.
		 */
		public boolean stopCellEditing() {
			Integer veza = (Integer) getCellEditorValue();   /* veza */

			// A veza of 0 is rejected, and empty text counts as 0.
			if (veza.intValue() == 0) {
				String werrmsg = Fun.Convert("Broj veze je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;                          // uno nije zavrsen bez ispravnog uno
			}
			// 1. jedino ako je promijenjen podatak idi na upis u bazu
			try {
				// Nothing is written when the value equals old_value.
				if (old_value.intValue() != veza.intValue()) {
					// getEditingRow is 0-based and ResultSet.absolute is 1-based, so table row 0
					// updates result set row 1.
					pform.updateVeza(veza, tf.jt.getEditingRow() + 1);
					String werrmsg = Fun.Convert("Podaci a`urirani.");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					old_value =  veza;
				}
			} catch (BMException e) {
				// On a database error the dialog is shown and true is returned without
				// super.stopCellEditing, so the table is not notified and keeps its old cell
				// value.
				Fun.ErrDialog(null, e.getMessage());
				return true;
			}
			return super.stopCellEditing();
		}
	} // Cell veza





	/**
	 * datumd
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for datumd; it shows and parses dates with Sk05p05.dateFormat.
		 */
		Sk05p05 pform;
		Date old_value;
		JComponent component = new JFormattedTextField(new SimpleDateFormat(Sk05p05.dateFormat));

		Cell_2_Editor(Sk05p05 flink) {
			pform = flink;
		}



		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			// old_value is the Date object of the cell itself, and it is null when the row had no
			// date.
			old_value = (Date)value;
			if (value != null) {
				((JFormattedTextField)component).setValue((Date)value);
			}
			((JFormattedTextField)component).setSelectionStart(0);
			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		/**
		 * parse with a ParsePosition returns null instead of throwing when the text does not match
		 * the pattern, so empty or badly formed text such as abc yields null.
		 */
		public Object getCellEditorValue() {
			SimpleDateFormat sf = new SimpleDateFormat(Sk05p05.dateFormat);
			ParsePosition pos = new ParsePosition(0);
			Date dv = new Date();
			try {
				dv = sf.parse(((JFormattedTextField)component).getText(), pos);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return dv;

		}



		public boolean stopCellEditing() {
			Object du = getCellEditorValue();   /* datum dugovanja, mora biti upisan */
			String werrmsg = "";

			// A null here covers both empty and unparsable input; either one keeps the editor
			// open.
			if (du == null) {
				werrmsg = Fun.Convert("Unos datuma dugovanja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			String s = du.toString().trim();
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos datuma dugovanja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			try {
				// Writes when there was no earlier date or when Fun.dateCompare gives a non-zero
				// result.
				if (old_value == null || Fun.dateCompare(old_value, (Date)du) != 0) {
					pform.updateDatumd((Date)du, tf.jt.getEditingRow() + 1);
					werrmsg = Fun.Convert("Podaci a`urirani.");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					// Updates old_value in place, so a later stop on the same cell compares
					// against the saved date; a null old_value stays null.
					if (old_value != null) old_value.setTime(((Date)du).getTime());
				}
			} catch (BMException e) {
				Fun.ErrDialog(null, e.getMessage());
				return true;
			}
			return super.stopCellEditing();
		}
	} // Cell datumd





	/**
	 * kam
	 */
	public class Cell_5_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for kam, a single whole number.
		 */
		Sk05p05 pform;
		Integer old_value;
		DecimalFormat f_sifra = new DecimalFormat("0");
		JComponent component = new JFormattedTextField(f_sifra);

		Cell_5_Editor(Sk05p05 flink) {
			pform = flink;
		}



		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField)component).setValue(new Integer(value.toString()));
				old_value = new Integer(value.toString());
			}
			((JFormattedTextField)component).setSelectionStart(0);
			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		public Object getCellEditorValue() {
			return new Integer( "0" + ((JFormattedTextField)component).getText().trim()); // malo trika, da prihvati nula ili prazno...
		}





		public boolean stopCellEditing() {
			Integer kamata = (Integer) getCellEditorValue();   /* kamata */

			// Only 1 to 9 is accepted; empty text becomes 0 and is rejected. Example: 12 fails and
			// 7 passes.
			if (kamata.intValue() < 1 || kamata.intValue() > 9) {
				String werrmsg = Fun.Convert("[ifra kamate mo`e biti\nu intervalu od 1 do 9!");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			} else {
				try {
					if (old_value.intValue() != kamata.intValue()) {
						pform.updateKamata(kamata, tf.jt.getEditingRow() + 1);
						String werrmsg = Fun.Convert("Podaci a`urirani.");
						poruka.setForeground(Color.green.darker());
						poruka.setText(werrmsg);
						old_value =  kamata;
					}
				} catch (BMException e) {
					Fun.ErrDialog(null, e.getMessage());
					return true;
				}
				return super.stopCellEditing();
			}
		}
	} // Cell kam





	/**
	 * datfak
	 */
	public class Cell_9_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for datfak; it works like the datumd editor, messages included, but writes
		 * through updateDatfak.
		 */
		Sk05p05 pform;
		Date old_value;
		JComponent component = new JFormattedTextField(new SimpleDateFormat(Sk05p05.dateFormat));

		Cell_9_Editor(Sk05p05 flink) {
			pform = flink;
		}



		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			old_value = (Date)value;
			if (value != null) {
				((JFormattedTextField)component).setValue((Date)value);
			}
			((JFormattedTextField)component).setSelectionStart(0);
			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		public Object getCellEditorValue() {
			SimpleDateFormat sf = new SimpleDateFormat(Sk05p05.dateFormat);
			ParsePosition pos = new ParsePosition(0);
			Date dv = new Date();
			try {
				dv = sf.parse(((JFormattedTextField)component).getText(), pos);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return dv;

		}



		public boolean stopCellEditing() {
			Object du = getCellEditorValue();   /* datum fakture, mora biti upisan */
			String werrmsg = "";

			if (du == null) {
				werrmsg = Fun.Convert("Unos datuma dugovanja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			String s = du.toString().trim();
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos datuma dugovanja je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}

			try {
				if (old_value == null || Fun.dateCompare(old_value, (Date)du) != 0) {
					pform.updateDatfak((Date)du, tf.jt.getEditingRow() + 1);
					werrmsg = Fun.Convert("Podaci a`urirani.");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					if (old_value != null) old_value.setTime(((Date)du).getTime());
				}
			} catch (BMException e) {
				Fun.ErrDialog(null, e.getMessage());
				return true;
			}
			return super.stopCellEditing();
		}
	} // Cell datfak





	/**
	 * brrac
	 */
	public class Cell_10_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for brrac; any integer is accepted, including 0 from an empty field.
		 */
		Sk05p05 pform;
		Integer old_value;
		DecimalFormat f_sifra = new DecimalFormat("0");
		JComponent component = new JFormattedTextField(f_sifra);

		Cell_10_Editor(Sk05p05 flink) {
			pform = flink;
		}



		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField)component).setValue(new Integer(value.toString()));
				old_value = new Integer(value.toString());
			}
			((JFormattedTextField)component).setSelectionStart(0);
			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		public Object getCellEditorValue() {
			return new Integer( "0" + ((JFormattedTextField)component).getText().trim()); // malo trika, da prihvati nula ili prazno...
		}





		public boolean stopCellEditing() {
			Integer kamata = (Integer) getCellEditorValue();   /* invoice number  */

			try {
				if (old_value.intValue() != kamata.intValue()) {
					pform.updateBrrac(kamata, tf.jt.getEditingRow() + 1);
					String werrmsg = Fun.Convert("Podaci a`urirani.");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					old_value =  kamata;
				}
			} catch (BMException e) {
				Fun.ErrDialog(null, e.getMessage());
				return true;
			}
			return super.stopCellEditing();
		}
	} // Cell brrac





	/**
	 * Prostor
	 */
	public class Cell_11_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for prostor as free text, with no formatter.
		 */
		Sk05p05 pform;
		String old_value;
		JComponent component = new JFormattedTextField();

		Cell_11_Editor(Sk05p05 flink) {
			pform = flink;
		}



		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField)component).setValue(value.toString());
				old_value = value.toString();
			}
			((JFormattedTextField)component).setSelectionStart(0);
			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		/**
		 * Returns trimmed text, so leading or trailing spaces are never stored.
		 */
		public Object getCellEditorValue() {
			return ((JFormattedTextField)component).getText().trim();
		}





		public boolean stopCellEditing() {
			String prostor = (String) getCellEditorValue();

			try {
				// The comparison ignores surrounding spaces on both sides, so a change in
				// whitespace alone writes nothing.
				if (old_value.trim().compareTo(prostor.trim()) != 0) {
					pform.updateProstor(prostor, tf.jt.getEditingRow() + 1);
					String werrmsg = Fun.Convert("Podaci a`urirani.");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					old_value =  prostor;
				}
			} catch (BMException e) {
				Fun.ErrDialog(null, e.getMessage());
				return true;
			}
			return super.stopCellEditing();
		}
	} // Cell prostor  11





	/**
	 * NaplUr
	 */
	public class Cell_12_Editor extends AbstractCellEditor implements TableCellEditor {
		/**
		 * Editor for napl_ur; it accepts any integer and stores empty text as 0.
		 */
		Sk05p05 pform;
		Integer old_value;
		DecimalFormat f_sifra = new DecimalFormat("0");
		JComponent component = new JFormattedTextField(f_sifra);

		Cell_12_Editor(Sk05p05 flink) {
			pform = flink;
		}



		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component);
			if (value != null) {
				((JFormattedTextField)component).setValue(new Integer(value.toString()));
				old_value = new Integer(value.toString());
			}
			((JFormattedTextField)component).setSelectionStart(0);
			((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());

			((JFormattedTextField)component).addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent event){
						if (event.getKeyCode() == 27) {  //27 escape 10 enter  8 backspace
							cancelCellEditing(); // povratak u prethodno stanje bez screena..
						}
					}
				});

			return component;
		}



		public Object getCellEditorValue() {
			return new Integer( "0" + ((JFormattedTextField)component).getText().trim()); // malo trika, da prihvati nula ili prazno...
		}





		public boolean stopCellEditing() {
			Integer kamata = (Integer) getCellEditorValue();   /* napl_ur */

			try {
				if (old_value.intValue() != kamata.intValue()) {
					pform.updateNapl_ur(kamata, tf.jt.getEditingRow() + 1);
					String werrmsg = Fun.Convert("Podaci a`urirani.");
					poruka.setForeground(Color.green.darker());
					poruka.setText(werrmsg);
					old_value =  kamata;
				}
			} catch (BMException e) {
				Fun.ErrDialog(null, e.getMessage());
				return true;
			}
			return super.stopCellEditing();
		}
	} // Cell NaplUr 12





	/**
	 * Expects seven arguments in the order poduzece, nivo, skladiste, trgovina, godina, status,
	 * operater. They are read before the try block, so with fewer arguments main ends with an
	 * ArrayIndexOutOfBoundsException before any window appears.
	 */
	public static void main(String[] args) {
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try {
			try {
				// Loads the options into IniXml.opcije; a load failure is only printed.
				IniXml.IniXml();
			} catch (Exception ep) { ep.printStackTrace(); }

			// A missing key gives N/A, except dateFormat, which gives dd/MM/yyyy.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl    = IniXml.opcije.get("dbUrl", "N/A");
			dbUser   = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			try {
				// 1. Register the JDBC driver
				String databaseDriverName = dbDriver;
				// Creating the driver class makes it known to DriverManager before getConnection
				// is called.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Constructed after all statics are set, because the constructor's combos and its
			// first query read them.
			final Sk05p05 tf = new Sk05p05();
			// This listener also closes con; calling close on a Connection that is already closed
			// does nothing.
			tf.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();

						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}

					}

				});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // main

}
