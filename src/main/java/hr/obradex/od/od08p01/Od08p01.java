/*
 * Shows a Swing window listing, for one company code, each worker's entries from tradclan joined
 * with tclan and tradniko, and routes the add, edit, delete and print buttons to the programs
 * Od08p01_1, _2, _3 and _5. main must run first: it copies seven arguments into the static w_
 * fields, reads settings through IniXml and opens the shared static JDBC connection con, which the
 * constructor's first call to getFileStats already needs. Each action button builds a parameter
 * array from the same context fields with the target program name in slot 6, and passes it to
 * Autorizacija.Autorizacija. Only when that returns true does slot 6 become the operator and the
 * target's main run. The refresh button reloads the rows into the shared model _model through
 * pomrefresh.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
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
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class  Od08p01 extends MyJFrame{

	// /////////////////////// deklaracije varijabli /////////////////////////////

    public static String w_prghelp                              = "Od08p01";
	public static String helpDirectory  		                = "";
	public static String databaseDirectory 		                = "";
	public static String sNameOfPdf 			                = "";
	public static String acrobatpath    		                = "";
	public static String pdfDirectory                           = "";
	public static String dbDriver                               = "";
    public static String dbUrl                                  = "";
    public static String dbUser                                 = "";
    public static String dbPassword                             = "";
    /**
     * Shared by every query in this class, and closed by the window-closing listeners; it stays
     * null if the driver or connection step in main fails.
     */
    public static Connection con;
	/**
	 * Upper bound for the row loop in getFileStats, reset on every load to the unfiltered row
	 * count of tradclan.
	 */
	public static int wbrojac                                   = 0;
	/**
	 * Status line under the table; actions write prompts here in red and clear it after a
	 * successful call.
	 */
	protected static JLabel poruka;
	public static String sql_where                              = "";
    public static String w_poduzece                             = "0";
    public static String w_nivo                                 = "0";
	public static String w_skladiste                            = "0";
	public static String w_trgovina								= "0";
	public static String w_godina								= "0";
	public static String w_status								= "0";
	public static String w_operater								= "";

	JFrame f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Created once and reused by every pomrefresh, which replaces its data and column names in
	 * place.
	 */
	static DefaultTableModel _model	= new DefaultTableModel();

	public Od08p01(){

		super.setTitle(Fun.Convert("Članarina po radnicima"));
		setSize(800, 600);

		Fun.center(this);

		addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println (sqle.getMessage());
				}
			}
		});

		// ucitaj podatke

		Vector stats = getFileStats();

		// Column order here must match the order in which getFileStats adds values to each row:
		// worker code, name, fee code, fee name, description.
		vnames= new Vector<String>();
		vnames.add(Fun.Convert("Radnik"));
		vnames.add(Fun.Convert("Ime i prezime"));
		vnames.add(Fun.Convert("Članarina"));
		vnames.add(Fun.Convert("Naziv članarine"));
		vnames.add(Fun.Convert("Opis"));

		jt = new JTable( stats, vnames );
		// With auto-resize off, the preferred widths set below are the real column widths and the
		// scroll pane scrolls sideways if they exceed the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane( jt );

		getContentPane().add( jsp, BorderLayout.CENTER );
		getContentPane().setBounds(75, 90, 800, 800);

		// definiraj vrstu fonta	

		Font pomfont = new Font("Dialog", 1, 15);

		jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		jt.getColumnModel().getColumn(4).setPreferredWidth(227);

		final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
        // Columns 0 and 2 hold the worker and fee codes, so they are right-aligned like numbers.
        final TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        final TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

		// definiraj komande

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
 		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
 		JB_help.setMnemonic(KeyEvent.VK_H);


		// ********************** Action performed komande *******************

		// ************ DODAVANJE
		
		JB_dodavanje.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {

				// Seven slots, the six context values plus the program name that the authorization
				// check receives; slot 6 is then reused for the operator.
				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od08p01_1";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Od08p01_1.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}
				else {
					Fun.Greska(f1);
				}
			}
		});

		// ************ ISPRAVAK

		JB_ispravak.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {
				
				int yk = jt.getSelectedRow();

				// Ten slots: after the check, slots 7 and 8 carry the selected row's worker code
				// and fee code to the edit program.
				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od08p01_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						// getSelectedRow returns -1 when nothing is selected, so the user gets a
						// prompt instead of a call without row keys.
						if (yk > -1) {
							par[6] = w_operater;
							// convertColumnIndexToView maps model column 0 to its current view
							// position, so the worker code is read even if the user dragged the
							// columns into another order.
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
							par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(2)).toString();
							Od08p01_2.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj članarinu za ispravak"));
						}
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}
				else  {
					Fun.Greska(f1);
				}
			}	
		});

		// ************ BRISANJE

		JB_brisi.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {

				int yk = jt.getSelectedRow();

				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od08p01_3";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk > -1) {
							par[6] = w_operater;
							// Same row keys as for editing, worker code and fee code, read through
							// the model-to-view column mapping.
							par[7] = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString();
							par[8] = jt.getValueAt(yk, jt.convertColumnIndexToView(2)).toString();
							Od08p01_3.main(par);
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj članarinu za brisanje"));
						}
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}
				else {
					Fun.Greska(f1);
				}
			}
		});


		// ************** Unos podatak u listu za stampu

		JB_stampa.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {

				String[] par = {"","","","","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od08p01_5";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// Slot 7 is always "0" here; the print program receives no row selection.
						par[7] = "0";
						Od08p01_5.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}
				else {
					Fun.Greska(f1);
				}
			}	
		});

		// ************* Pretrazivanja

		JB_trazi.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {

				String[] par = {"","","","","","",""};
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od08p01_6";

				// Apart from the authorization check, a permitted search only clears the status
				// line.
				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace(); 
					}
				}
				else {
					Fun.Greska(f1);
				}
			}
		});

		// ************ REFRES-OSVJEZI LISTU

		JB_refres.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {
					pomrefresh();
			}
		});


		// ************ HELP

		JB_help.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {

				// The help file path is the configured help directory plus this program's name,
				// for example "N/A/Od08p01.pdf" when helpDirectory is missing from the settings.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ************** labela poruka

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.red); 
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
	
		JPanel p = new JPanel();

		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// A component has a single parent slot, so adding jsp again moves it from CENTER to NORTH,
		// leaving CENTER for the message panel.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		// Runs alongside the constructor's earlier closing listener and the one added in main; the
		// JDBC contract makes close on an already closed connection a no-op.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Cell renderer that shows a value as day.month.year text, right-aligned.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy"); 

		public DateRenderer() {
		}

		public void setValue(Object value) {
			// The formatter is created at field initialisation, so this fallback to the locale
			// default format runs only if the field has been set to null.
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(SwingConstants.RIGHT); 
			}
			// A null cell shows as empty text; DateFormat.format(Object) accepts a Date or a
			// Number and throws IllegalArgumentException for other types.
			setText((value == null) ? "" : formatter.format(value));
			setHorizontalAlignment(SwingConstants.RIGHT); 
		}
	}

	/**
	 * Returns the rows for the current w_poduzece as a Vector of five-element Vectors in the
	 * column order of vnames, sorted by worker code and then fee code. It returns null if any
	 * database step throws, including when con is null.
	 */
	public static Vector getFileStats() {

		try {

			// The three tables are joined on worker code and fee code, and each one is filtered to
			// the same company code, bound three times below.
			String sql = " select \t " +
					" t1.sifclan  , "  +
					" t2.nazclan  , "  +
					" t1.sifrad   , "  +
					" t3.prezime  , "  +
					" t3.ime      , "  +
					" t1.opis       "  +
					" from tradclan t1, tclan t2, tradniko t3 " +
					" where              " +
					" t1.poduzece = ?   and   " +
					" t2.poduzece = ?   and   " +
					" t3.poduzece = ?   and   " +
					" t1.sifrad  = t3.sifrad   " +
					" and   t1.sifclan = t2.sifclan  " ;

			// Counts every row of tradclan without the company filter, so the value bounds the
			// loop but is not the number of rows returned.
			String sql_count = "select count(*) from tradclan";

			sql = sql +" order by sifrad,sifclan";


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_poduzece);
			stmt_read.setString(3, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);

			rs1.next();
			wbrojac =rs1.getInt(1);

			rs1.close();
			stmt_count.close();


			Vector results = new Vector();
			Vector red = null;

			int i=0;
			// Stops at whichever comes first, wbrojac rows or the end of the result set; with a
			// count of 10 and 4 matching joined rows, 4 rows are returned.
			while( i < wbrojac && rs.next()) {
				red = new Vector();
				red.add(rs.getString("sifrad"));
				// The name column is "prezime ime" with each part trimmed; a null prezime or ime
				// shows as empty text.
				String prezime = rs.getString("prezime");
				String ime = rs.getString("ime");
				red.add((prezime == null ? "" : prezime.trim())+" "+(ime == null ? "" : ime.trim()));
				red.add(rs.getString("sifclan"));
				red.add(rs.getString("nazclan"));
				red.add(rs.getString("opis"));
				results.add(red);
				i++;
			}

			rs.close();
			stmt_read.close();

			return results;

			} catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
				return null;
			}
	}

	// ********************************** refresh *****************************************

	public static void pomrefresh() {

        String[] par = { "", "", "", "", "", "", "" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;

		Vector pom = getFileStats();

		// setDataVector replaces both rows and column names, and a table model converts a null
		// Vector to an empty one, so a failed load shows an empty table rather than stale rows.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

        Font pomfont = new Font("Dialog", 1, 15);

		jt.getTableHeader().setFont(pomfont);
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
        jt.getColumnModel().getColumn(1).setPreferredWidth(200);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(200);
		// The last column gets 147 here against 227 in the constructor, so the table narrows after
		// the first refresh.
		jt.getColumnModel().getColumn(4).setPreferredWidth(147);

		final DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		
        final TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer(renderer_right);
        final TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(renderer_right);

		// Clears any earlier prompt such as the select-a-row message once the list is fresh.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));

	}

	// ////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////// MAIN /////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////////

	public static void main(String[] args) {
		
		w_poduzece      = args[0];
		w_nivo			= args[1];
		w_skladiste 	= args[2];
		w_trgovina		= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];		
		
		try {
		
			try {
				// A failure here is only printed; the lookups below still run and fall back to
				// "N/A" for any missing key.
				IniXml.IniXml();
			} catch (Exception ep) { 
				ep.printStackTrace();
			}
			helpDirectory 				= IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory			= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory				= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath					= IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver			        = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl				        = IniXml.opcije.get("dbUrl", "N/A");
			dbUser 						= IniXml.opcije.get("dbUser", "N/A");
			dbPassword					= IniXml.opcije.get("dbPassword", "N/A");
		
			try {
				String databaseDriverName = dbDriver;
				// Loads the configured driver class by name before DriverManager is asked for a
				// connection; on failure con stays null and the window still opens.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println (sqle.getMessage());
			}
			
			// Built only after con is set, because the constructor loads the table rows
			// immediately.
			Od08p01 tf = new Od08p01();
			// Closes the shared connection when the user closes the window, adding to the listener
			// already registered in the constructor.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println (sqle.getMessage());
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
