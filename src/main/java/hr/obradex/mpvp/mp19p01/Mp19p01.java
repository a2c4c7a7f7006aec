/*
 * Shows a configuration screen that lists the checklist rows of table tchk for one company and
 * program, lets the operator switch each row on or off, and writes the choices back. The nine
 * positional arguments are copied into static fields. Connection settings come from IniXml, and
 * the connection is kept in the shared static con. The table model loads its rows through
 * getFileStats. Before a cell becomes editable, Kontrola_ispravka reads that row's kontrola level
 * and may ask for a typed confirmation code. The OK button runs ins_data, which updates every row
 * through mje_slog and writes a program log entry, while the static poruka label reports each
 * outcome.
 */
package hr.obradex.mpvp.mp19p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.tools.tools_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.MaskFormatter;

	public class Mp19p01 extends MyJFrame {
		public static String w_prghelp = "Mp19p01";
		public static String helpDirectory = "";
		public static String databaseDirectory = "";
		public static String sNameOfPdf = "";
		public static String acrobatpath = "";
		public static String pdfDirectory = "";
		public static String dbDriver = "";
		public static String dbUrl = "";
		public static String dbUser = "";
		public static String dbPassword = "";
		public static Connection con;
		/**
		 * Row count from the last count query in getFileStats; ins_data and the constructor use
		 * local variables of the same name instead.
		 */
		public static int wbrojac = 0;
		/**
		 * Single status line shared by the constructor, the table model, the edit check and
		 * ins_data; red marks refusals or errors and green marks updates.
		 */
		protected static JLabel poruka;
		public static String sql_where = "";
		/**
		 * The p_ fields hold positional arguments 0 to 8; p_poduzece must parse as an integer
		 * after trimming because every query binds it with setInt.
		 */
		public static String p_poduzece = "0";
		public static String p_nivo = "0";
		public static String p_skladiste = "0";
		public static String p_trgovina = "0";
		public static String p_godina = "0";
		public static String p_status = "0";
		public static String p_operater = " ";
		public static String p_program = " ";
		public static String p_naslov = " ";
		JFrame f1;
		public static JTable jt;
		/**
		 * Always true here, so setValueAt logs every edit.
		 */
		private boolean DEBUG = true;
		public static DecimalFormat kune;
		public static int w_y = 100;
		/**
		 * Edit texts collected by dodaj_log_tekst into one of four buckets by the current status;
		 * only Log_1 is written to the program log, by the two confirmation dialogs.
		 */
		public String Log_0 = " ";
		public String Log_1 = " ";
		public String Log_2 = " ";
		public String Log_3 = " ";
		/**
		 * kontrola level of the row last checked by Kontrola_ispravka; 99 means no row was found,
		 * and dodaj_log_tekst files it with levels above 2.
		 */
		public int status = 99;
		/**
		 * Needs at least nine arguments, or the copies below throw. The title is built from
		 * p_naslov before args[8] is copied, so it shows the value main already stored.
		 */
		public Mp19p01(String[] args) {
			super.setTitle(Fun.Convert("Konfiguracija " + p_naslov));
			setSize(820, 530);
			Fun.center(this);
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			p_program = args[7];
			p_naslov = args[8];
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {

				}
			});
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// Any key missing from the options falls back to the text "N/A".
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			// Loads the driver class by name and opens a connection that replaces any already held
			// in con; on failure the error is only printed and con keeps its earlier value.
			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// The model loads its rows once, while it is being built, so the grid stays as loaded
			// until a new frame is created.
			JTable jt = new JTable(new MyTableModel());
			jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jt.setColumnSelectionAllowed(false);
			JScrollPane jsp = new JScrollPane(jt);
			getContentPane().add(jsp, BorderLayout.CENTER);
			getContentPane().setBounds(75, 90, 800, 800);
			Font pomfont = new Font("Dialog", Font.BOLD, 15);
			jt.getTableHeader().setFont(pomfont);
			// Widths for the three columns in order: description, the Da/Ne checkbox and the redbr
			// number.
			jt.getColumnModel().getColumn(0).setPreferredWidth(647);
			jt.getColumnModel().getColumn(1).setPreferredWidth(140);
			jt.getColumnModel().getColumn(2).setPreferredWidth(80);
			jt.setFont(pomfont);
			// Each loaded row gets a fixed height of 30 pixels to fit the 15-point bold font.
			int i = 0;
			int wbrojac = jt.getRowCount();
			for (i = 0; i < wbrojac; i++) {
				jt.setRowHeight(i, 30);
			}
			JButton JB_ok = new ok_button();
			JB_ok.setBorderPainted(false);
			JB_ok.setMnemonic(KeyEvent.VK_O);
			JButton JB_help = new help_button();
			JB_help.setBorderPainted(false);
			JB_help.setMnemonic(KeyEvent.VK_H);
			JB_help.setToolTipText("Pomoć");
			JButton wcfg = new tools_button();
			wcfg.setBorderPainted(false);
			wcfg.setToolTipText("Konfiguracija opcija");
			JB_ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					ins_data(jt);
				}
			});
			JB_help.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					try {
						// The help file path is helpDirectory, then "/", then w_prghelp and "_",
						// then the trimmed title taken as ISO-8859-2 bytes, passed through
						// Fun.ToCZS and with spaces replaced by underscores, then ".pdf".
						String help_ime = w_prghelp + "_" + new String(Fun.ToCZS(p_naslov.trim().getBytes("ISO-8859-2"))).replaceAll(" ", "_");
						String ppp[] = new String[1];
						ppp[0] = helpDirectory + "/" + help_ime + ".pdf";
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			wcfg.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Mp19p02 receives nineteen slots: the first eight session values, an empty
					// title in slot 8 and blanks after it.
					String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = p_operater;
					try {
						par[7] = p_program;
						par[8] = "";
						Mp19p02.main(par);
					} catch (Exception ex) {
						ex.printStackTrace();
						Fun.ErrDialog(null, ex.getMessage());
					}
				}
			});
			// The run of spaces gives the label a wide preferred size, so later messages fit
			// without relayout.
			poruka = new JLabel("                                                                                       ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			JPanel p1 = new JPanel();
			// JPanel uses FlowLayout by default, so the BorderLayout.CENTER constraints here only
			// add the components in order.
			p1.add(poruka, BorderLayout.CENTER);
			JPanel p = new JPanel();
			p.add(JB_ok, BorderLayout.CENTER);
			p.add(JB_help, BorderLayout.CENTER);
			p.add(wcfg, BorderLayout.CENTER);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});
			JPanel textControlsPane = new JPanel();
			int w_x_koord = 30;
			int w_x_koord1 = 150;
			// The scroll pane fills the form with a 1-pixel margin and ends 10 pixels above the
			// message panel. That panel sits 10 pixels above the button panel, which is 8 pixels
			// from the bottom, and both panels are centred horizontally.
			String[] constraints = { "jsp.top=form.top+1", "jsp.left=form.left+1", "jsp.right=form.right-1", "jsp.right=form.right-1", "jsp.bottom=p1.top-10",
					"p1.bottom=p.top-10", "p1.hcenter=form.hcenter", "p.bottom=form.bottom-8", "p.hcenter=form.hcenter" };
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.add("jsp", jsp);
			textControlsPane.add("p1", p1);
			textControlsPane.add("p", p);
			// Adding jsp to textControlsPane takes it out of the first content pane, so the
			// earlier add and setBounds no longer shape the window.
			setContentPane(textControlsPane);
		}
		/**
		 * Reads the rows and counts them with a second query that has the same filter (kontrola
		 * below 3), then sizes the array by that count. The loop stops at whichever runs out
		 * first, so slots left unfilled stay null. Any exception prints and returns null.
		 */
		public Object[][] getFileStats() {
			try {
				String sql = "select t1.poduzece   ,        t1.program    ,        t1.redni      ,        t1.opis       ,        t1.status        from tchk t1 "
						+ " where               poduzece =  ?" + " and   program  = ? " + " and   kontrola < 3 "
						+ " order by 1,2,3";
				String sql_count = "select count(*)  from tchk  t1 " + " where               poduzece =  ?" + " and   program  = ?"
						+ " and   kontrola < 3 ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setString(2, p_program);
				ResultSet rs = stmt_read.executeQuery();
				PreparedStatement stmt_count = con.prepareStatement(sql_count);
				stmt_count.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_count.setString(2, p_program);
				ResultSet rs1 = stmt_count.executeQuery();
				rs1.next();
				wbrojac = rs1.getInt(1);
				rs1.close();
				stmt_count.close();
				// Each row holds the description, a Boolean and the redni number. A trimmed status
				// of "0" becomes false and any other value becomes true; for example, " 1 " trims
				// to "1" and gives true.
				Object results[][] = new Object[wbrojac][3];
				int i = 0;
				for (i = 0; i < wbrojac && rs.next(); i++) {
					results[i][0] = rs.getString(4);
					if(rs.getString(5).trim().compareTo("0") == 0)
						results [i][1] = new Boolean(false);
					else
						results [i][1] = new Boolean(true);
					results[i][2] = Fun.myGetInt(rs, "redni");
				}
				rs.close();
				stmt_read.close();
				return results;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return null;
			}
		}
		/**
		 * Writes every row, not only the changed ones. Each checkbox becomes "1" or "0" and goes
		 * to mje_slog with that row's redbr. A failed row sets sve_ok to false, but the loop goes
		 * on, so the other rows are still updated. The date, time and per-row text are then sent
		 * to Fun.progLog, and the result is shown in poruka.
		 */
		public boolean ins_data(JTable jt) {
			String ok_log = "";
			boolean sve_ok = true;
			int i = 0;
			int wbrojac = jt.getRowCount();
			for (i = 0; i < wbrojac; i++) {
				String pstatus = "";
				boolean strue = (boolean) ((Boolean) jt.getValueAt(i, 1)).booleanValue();
				int redbr = Integer.parseInt(jt.getValueAt(i, 2).toString()) ;
				if (strue)
					pstatus = "1";
				else
					pstatus = "0";
				ok_log = ok_log + p_program + " Stavka = " + (i + 1) + " vrijednost = " + pstatus +"- redbr "+ redbr +  "\n";
				Fun.MyDebug(p_program + " Stavka = " + (i + 1) + " vrijednost = " + pstatus + "- redbr "+ redbr + "\n");
				if (redbr == 7)
					Fun.MyDebug("debuger");
				if (!mje_slog(redbr, pstatus))
					sve_ok = false;
			}
			try {
				// The current date is formatted as dd/MM/yyyy, and substrings 0 to 2, 3 to 5 and
				// from 6 on pick day, month and year to rebuild it as year-month-day.
				String dateFormat = "dd/MM/yyyy";
				JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
				w_datumod.setValue(new java.util.Date());
				String ddd = w_datumod.getText();
				String dday = ddd.substring(0, 2);
				String dmonth = ddd.substring(3, 5);
				String dyear = ddd.substring(6);
				String novi_datum = dyear + "-" + dmonth + "-" + dday;
				Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, "Log tipka ok" + p_program + " - " + novi_datum
						+ " - " + Fun.MyTime() + " \n log = " + ok_log);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			if (!sve_ok) {
				poruka.setForeground(Color.RED);
				poruka.setText("Greška kod promjene podataka !!");
				return false;
			}
			// The green colour comes from mje_slog, which sets it before each update; with no
			// rows, the label keeps whatever colour it had.
			poruka.setText("Podaci promjenjeni !!");
			return true;
		}
		/**
		 * Sets the status of the one tchk row matching company, program and redni. It returns true
		 * whenever the statement runs, without checking how many rows were affected, and returns
		 * false after printing any exception.
		 */
		private boolean mje_slog(int redni, String status) {
			try {
				PreparedStatement stmt = con.prepareStatement("update tchk  set  status  = ? " + "  where             poduzece  =  ?" + " and program   = ?"
						+ " and redni     =  " + redni);
				stmt.setInt(1, Integer.parseInt(status));
				stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
				stmt.setString(3, p_program);
				Fun.MyDebug(stmt.toString());
				poruka.setForeground(Color.green.darker());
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
		 * Backs the grid with the array from getFileStats, which is loaded once in the constructor
		 * and changed only through setValueAt.
		 */
		class MyTableModel extends AbstractTableModel {
			private String[] columnNames = { "Opis", "Da/Ne", "redbr" };
			private Object[][] data;
			MyTableModel() {
				super();
				data = getFileStats();
			}
			public int getColumnCount() {
				return columnNames.length;
			}
			public int getRowCount() {
				return data.length;
			}
			public String getColumnName(int col) {
				return columnNames[col];
			}
			public Object getValueAt(int row, int col) {
				return data[row][col];
			}
			/**
			 * The class comes from row 0, so the Da/Ne column gets Swing's Boolean checkbox
			 * renderer and editor.
			 */
			public Class getColumnClass(int c) {
				return getValueAt(0, c).getClass();
			}
			/**
			 * Runs on every edit attempt, so the check and any dialog can appear each time. The
			 * row's redbr minus 1 is passed, and Kontrola_ispravka adds the 1 back, so redbr 5
			 * queries redni 5 whatever the display row. The check runs for column 0 too, but
			 * column 0 is never editable; columns 1 and 2 are editable when the check passes.
			 */
			public boolean isCellEditable(int row, int col) {
				poruka.setText(" ");
				if(Kontrola_ispravka(Integer.parseInt(getValueAt(row, 2).toString()) - 1, col))
				{
					if (col < 1) {
						return false;
					} else {
						return true;
					}
				}
				return false;
			}
			/**
			 * The log text shows row+1, the display position rather than redni, and goes into the
			 * bucket chosen by the status left by the last Kontrola_ispravka.
			 */
			public void setValueAt(Object value, int row, int col) {
				if (DEBUG) {
					String tekst = "Setiram " + p_program + " redbr =" + (row+1) + "," + col + "  = " + value + "  status = " + status;
					Fun.MyDebug(tekst);
					dodaj_log_tekst(tekst);
				}
				data[row][col] = value;
				fireTableCellUpdated(row, col);
			}
			private void printDebugData() {
				int numRows = getRowCount();
				int numCols = getColumnCount();
				for (int i = 0; i < numRows; i++) {
					System.out.print("    row " + i + ":");
					for (int j = 0; j < numCols; j++) {
						System.out.print("  " + data[i][j]);
					}
					System.out.println();
				}
				System.out.println("--------------------------");
			}
		}

		/**
		 * Expects a zero-based row and queries redni row+1 without the kontrola filter. A level
		 * above 2 is refused with a red message, 0 is allowed, 1 needs the plain code dialog and 2
		 * needs the code-with-suffix dialog. A missing row, an exception or a negative level
		 * returns false.
		 */
		public boolean Kontrola_ispravka(int row, int col) {
			try {
				String sql = "select  t1.poduzece   ,  t1.program    ,  t1.redni      ,  t1.opis       ,  t1.status"
						+ "     ,  t1.kontrola   ,  t1.tip      "
						+ "     from tchk t1 "
						+" where               poduzece =  ?" + " and   program  = ?"
						+ " " + " and   t1.redni = " + (row+1) + " ";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
				stmt_read.setString(2, p_program);
				ResultSet rs = stmt_read.executeQuery();
				// Reset before the query so that a missing row leaves 99 rather than the previous
				// row's level.
				status = 99;
				boolean nadjen = rs.next();
				if (nadjen)
					status = Fun.myGetInt(rs,"kontrola");
				rs.close();
				stmt_read.close();
				if (nadjen) 
				{
					String tekst = "Setiram " + p_program + " redbr =" + (row+1) + "," + col + "  dosadašnji status = "
							+ status;
					dodaj_log_tekst(tekst);
					if (status > 2) {
						poruka.setText("Zabranjeno mjenjanje !!");
						poruka.setForeground(Color.RED);
						return false;
					}
					if (status == 0)
						return true;
					if (status == 1) 
					{
						if (DaNe_Kontrola_Dialog(null, ""))
							return true;
						else
							return false;
					}
					if (status == 2) 
					{
						if (DaNe_Kontrola_DialogS(null, ""))
							return true;
						else
							return false;
					}
				} 
				else 
				{
					Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne nađe chek="+sql);
					return false;
				}
				// Only reached for kontrola values below 0.
				return false;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}

		/**
		 * Shows a random number from 0 to 9999 and accepts it only when typed with the suffix;
		 * shown 4821 needs 4821966. Even the largest value, 9999966, fits an int and the
		 * ten-character mask. The parameter poruka hides the static label inside this method.
		 */
		public boolean DaNe_Kontrola_DialogS(JFrame frame, String poruka) {
			try {
				int w_rnd_broj = 0;
				w_rnd_broj = (int) (Math.random() * 10000);
				JTextArea w_komentar = new JTextArea(6, 50);
				w_komentar.setLineWrap(true);
				String tekst = "\n";
				tekst = tekst + "\n";
				tekst = tekst + "Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
				tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
				tekst = tekst + " !!!\n";
				tekst = tekst + "\n";
				tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n";
				tekst = tekst + "\n";
				w_komentar.setText(tekst);
				new JScrollPane(w_komentar);
				w_komentar.setEditable(false);
				Border raisedbevel = BorderFactory.createRaisedBevelBorder();
				Border loweredbevel = BorderFactory.createLoweredBevelBorder();
				Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
				w_komentar.setBorder(compound);
				int w_font_size = (int) Fun.round(20., 0);
				Font numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
				w_komentar.setBackground(Color.RED);
				w_komentar.setFont(numericFont);
				// In MaskFormatter, '*' accepts any character, so letters can be typed; text that
				// does not parse leaves pom at 0, and the check fails.
				MaskFormatter f_potvrda = new MaskFormatter("**********");
				JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
				w_potvrda.setValue(new String(""));
				JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
				w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
				w_potvrda.setColumns(8);
				w_potvrda.setFont(numericFont);
				l_potvrda.setFont(numericFont);
				Object[] array = { w_komentar, l_potvrda, w_potvrda };
				// The dialog has a single OK button; pressing it or closing the dialog both
				// continue to the comparison below.
				JOptionPane.showMessageDialog(frame, array, poruka, JOptionPane.ERROR_MESSAGE);
				int pom = 0;
				try {
					pom = Integer.parseInt(w_potvrda.getText().trim());
				} catch (Exception e) {
				}
				// the shown code must be entered followed by a fixed suffix
				if (pom != Integer.parseInt(w_rnd_broj + "966")) {
					Fun.MyDebug("----krivi pass");
					return false;
				} else {
					Fun.MyDebug("----ok pass");
					String dateFormat = "dd/MM/yyyy";
					JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					w_datumod.setValue(new java.util.Date());
					String ddd = w_datumod.getText();
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					// The log entry holds the title parameter, which is empty from
					// Kontrola_ispravka, along with the date, the time and the level-1 log bucket.
					Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, "Korisnik zahtijevao ispravak " + poruka + " - "
							+ novi_datum + " - " + Fun.MyTime() + " \n log1 = " + Log_1);
					return true;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}		
		/**
		 * Same as DaNe_Kontrola_DialogS except that the typed number must equal the shown one
		 * exactly, so shown 4821 needs 4821, and the text is red on the default background.
		 */
		public boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
			try {
				int w_rnd_broj = 0;
				w_rnd_broj = (int) (Math.random() * 10000);
				JTextArea w_komentar = new JTextArea(6, 50);
				w_komentar.setLineWrap(true);
				String tekst = "\n";
				tekst = tekst + "\n";
				tekst = tekst + "Isprvak ove opcije zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
				tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
				tekst = tekst + " !!!\n";
				tekst = tekst + "\n";
				tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n";
				tekst = tekst + "\n";
				w_komentar.setText(tekst);
				new JScrollPane(w_komentar);
				w_komentar.setEditable(false);
				Border raisedbevel = BorderFactory.createRaisedBevelBorder();
				Border loweredbevel = BorderFactory.createLoweredBevelBorder();
				Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
				w_komentar.setBorder(compound);
				int w_font_size = (int) Fun.round(20., 0);
				Font numericFont = new Font("Helvetica", Font.BOLD, w_font_size);
				w_komentar.setFont(numericFont);
				w_komentar.setForeground(Color.RED);
				MaskFormatter f_potvrda = new MaskFormatter("**********");
				JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
				w_potvrda.setValue(new String(""));
				JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
				w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
				w_potvrda.setColumns(8);
				w_potvrda.setFont(numericFont);
				l_potvrda.setFont(numericFont);
				Object[] array = { w_komentar, l_potvrda, w_potvrda };
				JOptionPane.showMessageDialog(frame, array, poruka, JOptionPane.ERROR_MESSAGE);
				int pom = 0;
				try {
					pom = Integer.parseInt(w_potvrda.getText().trim());
				} catch (Exception e) {
				}
				if (pom != w_rnd_broj) {
					Fun.MyDebug("----krivi pass");
					return false;
				} else {
					Fun.MyDebug("----ok pass");
					String dateFormat = "dd/MM/yyyy";
					JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					w_datumod.setValue(new java.util.Date());
					String ddd = w_datumod.getText();
					String dday = ddd.substring(0, 2);
					String dmonth = ddd.substring(3, 5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear + "-" + dmonth + "-" + dday;
					Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp, "Korisnik zahtijevao ispravak " + poruka + " - "
							+ novi_datum + " - " + Fun.MyTime() + " \n log1 = " + Log_1);
					return true;
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		}		
		/**
		 * Appends the text to the bucket for the current status: 0, 1 and 2 have their own
		 * buckets, while anything above 2, including 99, goes to Log_3. Negative levels add
		 * nothing, and the method always returns true.
		 */
		public boolean dodaj_log_tekst(String tekst) {
			if (status == 0)
				Log_0 = Log_0 + tekst + " \n ";
			if (status == 1)
				Log_1 = Log_1 + tekst + " \n ";
			if (status == 2)
				Log_2 = Log_2 + tekst + " \n ";
			if (status > 2)
				Log_3 = Log_3 + tekst + " \n ";
			return true;
		}
		/**
		 * Needs nine arguments in order: company, level, warehouse, shop, year, status, operator,
		 * program and title. It loads settings and connects before building the frame, then adds a
		 * close handler for the connection.
		 */
		public static void main(String args[]) {
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			p_program = args[7];
			p_naslov = args[8];
			try {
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
				try {
					String databaseDriverName = dbDriver;
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				final Mp19p01 tf = new Mp19p01(args);
				tf.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							// If no connection was ever opened, the resulting exception is caught
							// and printed.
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
		}
	}
