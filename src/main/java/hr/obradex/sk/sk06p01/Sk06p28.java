/*
 * A Swing window lists open debit items from tkupci for one account, partner range and cutoff
 * date, lets the user tick rows, and passes itself to Sk06p28_1.main from the Knjiži button. The
 * constructor reads settings through IniXml, opens one JDBC connection kept in con, gives the
 * filter fields their defaults and only then calls getFileStats, which reads those fields.
 * getFileStats also rebuilds oids, so oids.get(i) is the database oid of table row i. pomrefresh
 * reloads with the current filters and reapplies the column setup from set_table_property. The
 * shared fields stay public on the instance handed on as tf.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.Autorizacija;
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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Sk06p28 extends MyJFrame {
	public String w_prghelp = "Sk06p28";
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "",
			pdfDirectory = "";

	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "", dateFormat = "";
	/**
	 * Opened once in the constructor and closed by windowClosing or Izlaz; it stays null if
	 * loading the driver or connecting fails, and getFileStats then returns null.
	 */
	public Connection con;

	public int wbrojac = 0;
	protected JLabel poruka;
	public String werrmsg = "", sql_where = "";
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0",
			w_godina = "0", w_status = "0", w_operater = "";
	/**
	 * These filter values are copied from the text fields at the start of every getFileStats call.
	 */
	int i_konto = 0;
	Date d_datumdo = null;
	int i_sifpart = 0, i_sifpartdo = 0;
	/**
	 * Self-reference so anonymous listeners can pass the frame on, and so set_table_property can
	 * create Cell_0_Editor with tf.new.
	 */
	Sk06p28 tf;
	public JTable jt;
	JFormattedTextField w_konto;
	Tkonto_ComboSk Ckonto;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifpartdo;
	Tpartner_Combo Csifpart;
	Tpartner_Combo Csifpartdo;
	Vector vnames;
	/**
	 * Only pomrefresh uses this model. The first table is built directly from the constructor's
	 * vectors, so the first refresh moves jt onto _model.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Parallel to the table rows: element i is the oid of model row i. Each load replaces it.
	 */
	public Vector oids = null;

	/**
	 * args needs at least seven elements: company, level, warehouse, shop, year, status, operator.
	 * With fewer, an ArrayIndexOutOfBoundsException is thrown.
	 */
	public Sk06p28(String[] args) {
		super.setTitle("Preknji\u017eenje");
		tf = this;

		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// IniXML
		try {
			// A failed load is only printed, and the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Read Environment-settings (helpDirectory, databaseDirectory,
		// acrobatpath, pdfDirectory):
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		// Read DB-connection params:
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The same pattern builds the date field's formatter and is passed to Fun.Str2Date in
		// getFileStats, so text shown and text parsed agree.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Uspostavljanje veze sa bazom

		try {

			String databaseDriverName = dbDriver;

			// Loading the driver class registers it with DriverManager before getConnection is
			// called. Any failure here is only logged and leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});

		// Plain integer format with no grouping, so getText gives bare digits such as 120210,
		// which Fun.Str2Int parses.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		w_konto = new JFormattedTextField(f_sifra6);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_sifpartdo = new JFormattedTextField(f_sifra6);
		Ckonto = new Tkonto_ComboSk(w_konto, 15, w_poduzece);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, w_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, w_poduzece);

		// The default account depends on w_trgovina, which is also the oj query parameter. Values
		// "1" to "4" pick an account, and any other value leaves 0.
		int kontodef = 0;
		if (w_trgovina.compareTo("1") == 0) {
			kontodef = 120000;
		}
		if (w_trgovina.compareTo("2") == 0) {
			kontodef = 120210;
		}
		if (w_trgovina.compareTo("3") == 0) {
			kontodef = 120710;
		}
		if (w_trgovina.compareTo("4") == 0) {
			kontodef = 120510;
		}
		w_konto.setValue(new Integer(kontodef));
		w_datumdo.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		// A partner range of 0 to 999999 takes in every code of up to six digits.
		w_sifpartdo.setValue(new Integer(999999));

		JLabel l_konto = new JLabel("\u0160ifra konta");
		JLabel l_datumdo = new JLabel("Do datuma");
		JLabel l_sifpart = new JLabel("Od partnera");
		JLabel l_sifpartdo = new JLabel("Do partnera");

		// Uvezivanje labela i text komponenti
		l_konto.setLabelFor(w_konto);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifpartdo.setLabelFor(w_sifpartdo);
		w_konto.setToolTipText("\u0160ifra konta");
		w_datumdo.setToolTipText("Do datuma dugovanja");
		w_sifpart.setToolTipText("Po\u010detna \u0161ifra partnera");
		w_sifpartdo.setToolTipText("Zavr\u0161na \u0161ifra partnera");
		w_konto.setColumns(6);
		w_datumdo.setColumns(10);
		w_sifpart.setColumns(6);
		w_sifpartdo.setColumns(6);

		JPanel textControlsPane = new JPanel();

		// Must come after the filter fields receive their values, because getFileStats reads their
		// text.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add("Oznaka");
		vnames.add("\u0160ifra");
		vnames.add("Naziv partnera");
		vnames.add("Veza");
		vnames.add("Datum DVO");
		vnames.add("Zadu\u017eenje");

		// Only model column 0 (the mark) is editable, and only in rows whose partner code, read
		// through the view index of model column 1, parses to more than 0. If the value is missing
		// or fails to parse, the cell stays read-only. For example, partner 0 cannot be ticked by
		// clicking.
		jt = new JTable(stats, vnames) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				boolean isEd = false;
				try {
					int pppp = Fun.Str2Int(jt
							.getValueAt(rowIndex, jt.convertColumnIndexToView(1)).toString());
					if (jt.convertColumnIndexToModel(mColIndex) == 0 && pppp > 0)
						isEd = true;
				} catch (Exception e) {
				}
				return isEd;
			}
		};

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.setRowMargin(3);
		JScrollPane jsp = new JScrollPane(jt);
		// Runs after the table exists, and expects at least six columns.
		set_table_property();

		JButton JB_knjizi = new JButton("Knji\u017ei");
		JB_knjizi.setMnemonic(KeyEvent.VK_K);
		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_izlaz = new JButton("Izlaz");
		JB_izlaz.setMnemonic(KeyEvent.VK_I);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_P);
		JButton JB_dsve = new JButton(Fun.Convert("-Sve"));
		JB_dsve.setMnemonic(KeyEvent.VK_MINUS);
		JButton JB_ssve = new JButton(Fun.Convert("+Sve"));
		JB_ssve.setMnemonic(KeyEvent.VK_PLUS);
		JButton JB_oznaci = new JButton("Ozna\u010di");
		JB_oznaci.setMnemonic(KeyEvent.VK_Z);

		JB_knjizi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// par[6] names the program that Autorizacija checks. par[7] receives the operator
				// only after the check passes.
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Sk06p28_1";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[7] = w_operater;
						Sk06p28_1.main(par, tf);
						// Runs after Sk06p28_1.main returns normally and clears the status label.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					} catch (Exception er) {
						er.printStackTrace();
						Fun.ErrDialog(tf, er.getLocalizedMessage());
					}
				} else {
					Fun.MsgDialog(tf, Fun.Convert("Niste autorizirani!"));
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window, closes the connection and ignores any close error, then
				// releases the frame.
				setVisible(false);
				try {
					con.close();
				} catch (Exception e1) {}
				dispose();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file is helpDirectory/Sk06p28.pdf, built from w_prghelp and opened
				// through Fun.run.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_dsve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					oznaci_sve(false);
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null, er.getLocalizedMessage());
				}
			}
		});

		JB_ssve.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					oznaci_sve(true);
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null, er.getLocalizedMessage());
				}
			}
		});

		JB_oznaci.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// Toggles rows by the first selected row: the new state is the opposite of
					// that row's mark. For example, if rows 2, 5 and 7 are selected and row 2 is
					// ticked, all three become unticked.
					int br = jt.getSelectedRowCount();
					int[] redovi = jt.getSelectedRows();
					if (br > 0) {
						// The mark is always model column 0, regardless of how the columns are
						// ordered in the view.
						boolean st = !((Boolean) jt.getModel().getValueAt(redovi[0],
								0)).booleanValue();
						for (int i = 0; i < br; i++) {
							jt.getModel().setValueAt(new Boolean(st), redovi[i],
									0);
						}
					} else {
						// With no selection nothing changes, and the user is told to select rows
						// first.
						Fun.MsgDialog(null, "Najprije selektiraj nekoliko\nredova u tabeli!");
					}
				} catch (Exception er) {
					er.printStackTrace();
					Fun.ErrDialog(null, er.getLocalizedMessage());
				}
			}
		});

		// Status line shown under the table.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// XmFormLayout ties each name to the component added under that name below. JB_oznaci is
		// centred at the bottom; JB_dsve, JB_refres and JB_knjizi chain leftward from it, and
		// JB_ssve, JB_izlaz and JB_help chain rightward. The scroll pane fills the space between
		// the partner-to row and the status line.
		String[] constraints = {
				"l_konto.top=form.top+20",
				"l_konto.left=form.left+20",

				"w_konto.vcenter=l_konto.vcenter",
				"w_konto.left=w_sifpart.left",

				"Ckonto.vcenter=l_konto.vcenter",
				"Ckonto.left=w_konto.right+10",
				"Ckonto.right=form.right-20",

				"l_datumdo.top=l_konto.bottom+10",
				"l_datumdo.left=l_konto.left",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=w_konto.left",

				"l_sifpart.top=l_datumdo.bottom+10",
				"l_sifpart.left=l_konto.left",

				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=l_sifpart.right+8",
				"Csifpart.vcenter=l_sifpart.vcenter",

				"Csifpart.left=Ckonto.left",
				"Csifpart.right=Ckonto.right",

				"l_sifpartdo.top=l_sifpart.bottom+10",
				"l_sifpartdo.left=l_konto.left",

				"w_sifpartdo.vcenter=l_sifpartdo.vcenter",
				"w_sifpartdo.left=w_konto.left",

				"Csifpartdo.vcenter=l_sifpartdo.vcenter",
				"Csifpartdo.left=Ckonto.left",
				"Csifpartdo.right=Ckonto.right",

				"jsp.top=l_sifpartdo.bottom+12",
				"jsp.left=form.left",
				"jsp.right=form.right",
				"jsp.bottom=por.top-4",

				"por.bottom=JB_izlaz.top-4",
				"por.hcenter=form.hcenter",

				"JB_dsve.bottom=JB_izlaz.bottom",
				"JB_dsve.top=JB_izlaz.top",
				"JB_dsve.right=JB_oznaci.left-8",

				"JB_izlaz.bottom=JB_ssve.bottom",
				"JB_izlaz.top=JB_ssve.top",
				"JB_izlaz.left=JB_ssve.right+8",

				"JB_oznaci.bottom=form.bottom-8",
				"JB_oznaci.hcenter=form.hcenter",

				"JB_ssve.bottom=JB_oznaci.bottom",
				"JB_ssve.top=JB_oznaci.top",
				"JB_ssve.left=JB_oznaci.right+8",

				"JB_refres.bottom=JB_izlaz.bottom",
				"JB_refres.top=JB_izlaz.top",
				"JB_refres.right=JB_dsve.left-8",

				"JB_knjizi.bottom=JB_izlaz.bottom",
				"JB_knjizi.top=JB_izlaz.top",
				"JB_knjizi.right=JB_refres.left-8",

				"JB_help.bottom=JB_izlaz.bottom",
				"JB_help.top=JB_izlaz.top",
				"JB_help.left=JB_izlaz.right+8",

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		// The preferred size is a starting size; setSize below enlarges the frame to 800 by 600.
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("l_konto", l_konto);
		textControlsPane.add("w_konto", w_konto);
		textControlsPane.add("Ckonto", Ckonto);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_sifpartdo", l_sifpartdo);
		textControlsPane.add("w_sifpartdo", w_sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		textControlsPane.add("jsp", jsp);
		textControlsPane.add("por", por);

		textControlsPane.add("JB_knjizi", JB_knjizi);
		textControlsPane.add("JB_refres", JB_refres);
		textControlsPane.add("JB_dsve", JB_dsve);
		textControlsPane.add("JB_oznaci", JB_oznaci);
		textControlsPane.add("JB_ssve", JB_ssve);
		textControlsPane.add("JB_izlaz", JB_izlaz);
		textControlsPane.add("JB_help", JB_help);

		setContentPane(textControlsPane);

		setSize(800, 600);
		Fun.center(this);
	}

	// DateRenderer for a JTable.
	class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() {
			super();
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
	 * Writes the mark straight into model column 0 for every row, bypassing isCellEditable, so
	 * rows with partner 0 are set too. It returns false after logging any exception; the button
	 * handlers ignore the result.
	 */
	private boolean oznaci_sve(boolean ozna) {
		try {
			for (int i = 0; i < jt.getRowCount(); i++) {
				jt.getModel().setValueAt(new Boolean(ozna), i, 0);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Parses the filter fields, runs the query and returns one Vector per result row in vnames
	 * order, filling oids alongside. Any failure, such as a null connection or an unparseable
	 * date, is logged and returns null.
	 */
	private Vector getFileStats() {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			i_konto = Fun.Str2Int(w_konto.getText());
			i_sifpart = Fun.Str2Int(w_sifpart.getText());
			i_sifpartdo = Fun.Str2Int(w_sifpartdo.getText());
			d_datumdo = Fun.Str2Date(w_datumdo.getText().trim(), dateFormat);

			// Each row groups partner, name, link, date and oid, and sums iznos where oznaka=1.
			// Only os=0 rows dated on or before the cutoff count. Groups whose absolute sum is
			// below 0.01 are dropped. For example, a group with only oznaka 2 rows sums to 0.0 and
			// is left out. The left join keeps items whose partner has no tpartner row. Rows are
			// ordered by partner, link and date.
			String sql = " select	" + "	    t1.sifpart ," + "      t2.nazpart1,"
					+ "	    t1.veza    ," + "  	t1.datumd  ," + "	    t1.oid     , "
					+ " sum(coalesce(	" + "	case when t1.oznaka=1 then " +

					"	         t1.iznos " + "			 else 	0.0 " + "	end," + " 0.0))"
					+ " as duguje   " + " from tkupci t1" +

					" left join tpartner t2 on " + "							" + "t2.poduzece  = t1.poduzece and"
					+ "	   t2.sifpart   = t1.sifpart " + "	" +

					"      where" + "	  t1.poduzece = ? " +
					" and t1.godina   = ? " + " and t1.oj       = ? " +
					"" + " and t1.konto    = " + i_konto + "" + " and t1.sifpart >= " + i_sifpart +
					"" + " and t1.sifpart <= " + i_sifpartdo + "" + " and t1.datumd  <= ? " +
					"" + " and t1.os       = 0 " +

					" group by 1,2,3,4,5 " + " having abs(sum(" + " coalesce(" + " 	case when t1.oznaka=1 then " +
					" 	         t1.iznos " + "			 else 	0.0 " + " 	end," +
					" 0.0))) >= 0.01" +

					" order by 1,3,4 ";

			// The parameters are company, year and shop (as oj), in that order. Account and
			// partner bounds are inlined as integers already parsed by Fun.Str2Int.
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_godina.trim()));
			stmt.setInt(3, Integer.parseInt(w_trgovina.trim()));
			stmt.setDate(4, new java.sql.Date(d_datumdo.getTime()));
			rs = stmt.executeQuery();

			Vector results = new Vector();
			Vector red = null;
			oids = new Vector();

			// The column order must match vnames and the renderers in set_table_property: the mark
			// starts false, and the oid is added to oids in the same step so the indexes stay
			// aligned.
			while (rs.next()) {
				red = new Vector();
				red.add(new Boolean(false));
				red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(new Integer(Fun.myGetInt(rs, "veza")));
				// The date is stored as formatted text, so column 4 uses a plain centred renderer.
				red.add(Fun.FormatDate(rs.getDate("datumd")));
				red.add(new Double(Fun.myGetDouble(rs, "duguje")));

				results.add(red);
				oids.add(new Long(Fun.myGetLong(rs, "oid")));
			}
			rs.close();
			stmt.close();
			return results;

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		} finally {
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stmt.close();
			} catch (Exception e) {
			}
		}
	}
	// kraj getFileStats()

	public void pomrefresh() {
		// Reloads with the current filter values. setDataVector rebuilds the table's columns, so
		// widths, renderers and the editor must be applied again afterwards.
		Vector refresh = getFileStats();
		_model.setDataVector(refresh, vnames);

		set_table_property();
		jt.setModel(_model);

		set_table_property();
		jt.setModel(_model);
	}

	/**
	 * Expects at least six columns. It sets the header font and multi-line header renderer, the
	 * widths, the right, left and centre alignments, and the checkbox renderer and editor for the
	 * mark column.
	 */
	private void set_table_property() { // definira svojstva tabele

		Font pomfont = new Font("Dialog", Font.BOLD, 14);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(320);
		jt.getColumnModel().getColumn(3).setPreferredWidth(80);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(120);

		// Grouping plus two decimals, e.g. 1234567.5 shows as 1,234,567.50 where the default
		// locale uses those separators.
		DecimalFormat kune = new DecimalFormat("###,###,##0.00");
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		TableColumn namecol;

		namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(new CheckCellRenderer());
		// Created through tf.new so the editor's listener works on this frame's jt.
		namecol.setCellEditor(tf.new Cell_0_Editor());

		namecol = jt.getColumnModel().getColumn(1);
		namecol.setCellRenderer(renderer_right);

		namecol = jt.getColumnModel().getColumn(2);
		namecol.setCellRenderer(renderer_left);

		namecol = jt.getColumnModel().getColumn(3);
		namecol.setCellRenderer(renderer_right);

		namecol = jt.getColumnModel().getColumn(4);
		namecol.setCellRenderer(renderer_center);

		namecol = jt.getColumnModel().getColumn(5);
		namecol.setCellRenderer(new DecimalRenderer(kune));

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
	} // kraj set_table_propery

	/**
	 * Checkbox editor for the mark column. A click copies the new state to every other selected
	 * row directly, then stops editing so JTable commits getCellEditorValue to the edited row. For
	 * example, if rows 1, 3 and 4 are selected and row 3 is clicked, rows 1 and 4 are set here and
	 * row 3 by the commit.
	 */
	class Cell_0_Editor extends JCheckBox implements TableCellEditor {
		protected EventListenerList listenerList = new EventListenerList();
		protected ChangeEvent changeEvent = new ChangeEvent(this);

		public Cell_0_Editor() {
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					boolean st = Cell_0_Editor.this.isSelected();
					int br = jt.getSelectedRowCount();
					int edr = jt.getEditingRow();
					int[] redovi = jt.getSelectedRows();
					// With one row or none selected, only the edited row changes, through the
					// commit.
					if (br > 1) {
						for (int i = 0; i < br; i++) {
							if (edr != redovi[i]) {
								jt.getModel().setValueAt(new Boolean(st), redovi[i],
										0);
							}
						}
					}
					fireEditingStopped();
				}
			});
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public void addCellEditorListener(CellEditorListener listener) {
			listenerList.add(CellEditorListener.class, listener);
		}

		public void removeCellEditorListener(CellEditorListener listener) {
			listenerList.remove(CellEditorListener.class, listener);
		}

		/**
		 * getListenerList returns pairs of class and listener, so the listener sits at i+1 after
		 * its class entry.
		 */
		protected void fireEditingStopped() {
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener) listeners[i + 1];
					listener.editingStopped(changeEvent);
				}
			}
		}

		protected void fireEditingCanceled() {
			Object[] listeners = listenerList.getListenerList();
			for (int i = 0; i < listeners.length; i++) {
				if (listeners[i] == CellEditorListener.class) {
					CellEditorListener listener = (CellEditorListener) listeners[i + 1];
					listener.editingCanceled(changeEvent);
				}
			}
		}

		public void cancelCellEditing() {
			fireEditingCanceled();
		}

		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}

		/**
		 * Always true here; the table's own isCellEditable decides which cells can be edited.
		 */
		public boolean isCellEditable(EventObject event) {
			return true;
		}

		public boolean shouldSelectCell(EventObject event) {
			return true;
		}

		public Object getCellEditorValue() {
			return new Boolean(isSelected());
		}

		/**
		 * A non-Boolean or null value throws on the cast or unboxing; the exception is printed and
		 * the box keeps its previous state.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				int row, int column) {
			try {
				setSelected((Boolean) value);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			return this;
		}
	}

	/**
	 * One shared checkbox paints every mark cell. Non-Boolean values keep whatever state the last
	 * cell left. Selection colours apply only when the cell is selected and unfocused, and focus
	 * shows the look-and-feel highlight border.
	 */
	static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
		protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);

		public CheckCellRenderer() {
			super();
			setOpaque(true);
			setBorder(m_noFocusBorder);
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				setSelected(b.booleanValue());
			}

			setBackground((isSelected && !hasFocus) ? table.getSelectionBackground()
					: table.getBackground());
			setForeground((isSelected && !hasFocus) ? table.getSelectionForeground()
					: table.getForeground());
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder")
					: m_noFocusBorder);

			return this;
		}
	}

	/**
	 * Entry point: args must supply the seven values the constructor reads, and any construction
	 * error is printed.
	 */
	public static void main(String[] args) {
		Sk06p28 tf;
		try {

			tf = new Sk06p28(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}
}
