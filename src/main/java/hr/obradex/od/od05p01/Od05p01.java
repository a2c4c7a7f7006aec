/*
 * Shows the rows of the tpnetp table in a five-column Swing table and offers buttons that open
 * add, edit, delete and print windows after an authorization check. main copies seven command-line
 * arguments into static fields, reads settings through IniXml, opens the shared JDBC connection
 * con, and only then builds the frame. The constructor and pomrefresh both fill the table through
 * getFileStats, which reads over con, so con must be open before either runs. The table, column
 * names, model and status label are static so the static pomrefresh can reach them, which means
 * the constructor must have run before any refresh.
 */
package hr.obradex.od.od05p01;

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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Frame holding the table, a status label and a row of action buttons; most of its state is static
 * and shared with the static helpers below.
 */
public class Od05p01 extends MyJFrame {

	/**
	 * Base name of the help PDF; the help button turns it into helpDirectory + "/" + this +
	 * ".pdf".
	 */
	static public String w_prghelp = "Od05p01";

	/**
	 * Directory and driver settings below are filled by main from IniXml options, with "N/A"
	 * passed as the default for each key.
	 */
	static public String helpDirectory = "";
	static public String databaseDirectory = "";

	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";

	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";

	/**
	 * Shared connection opened in main, used by every getFileStats call and closed from the
	 * window-closing listeners.
	 */
	static public Connection con;
	/**
	 * Row count from the most recent getFileStats call; it caps how many result rows are copied
	 * into the table.
	 */
	static public int wbrojac = 0;

	/**
	 * Status line under the table; handlers clear it after a successful call or write a red hint
	 * when no row is selected.
	 */
	protected static JLabel poruka;

	static public String sql_where = "";

	/**
	 * Defaults of "0" are overwritten by main from args[0] to args[5]; every handler copies them
	 * into par[0] to par[5] for Autorizacija.
	 */
	static public String w_poduzece = "0";
	static public String w_nivo = "0";
	static public String w_skladiste = "0";
	static public String w_trgovina = "0";
	static public String w_godina = "0";
	static public String w_status = "0";
	static public String w_operater = "";

	JFrame f1;

	static JTable jt;

	static Vector vnames;

	/**
	 * Created once and reused by every refresh; the table starts on the model JTable builds from
	 * the first load, and pomrefresh switches it to this one.
	 */
	static DefaultTableModel _model = new DefaultTableModel();

	public Od05p01 () {

		super.setTitle(Fun.Convert("Odr`avanje poreza iz neto pla}e"));
		setSize(720, 530);
		Fun.center(this);

		// Closing the window closes the shared connection.
		addWindowListener (new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
			} } );		

		// Rows are loaded before the table exists, so con must already be open here.
		Vector stats = getFileStats();						

		// Header order must match the column order getFileStats puts into each row vector.
		vnames = new Vector();

		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Od iznosa"));
		vnames.add(Fun.Convert("Do iznosa"));
		vnames.add(Fun.Convert("Fiksni iznos"));
		vnames.add(Fun.Convert("Postotak"));

		jt = new JTable(stats, vnames);
		// Zero turns auto-resize off, so the five preferred widths of 140 (700 pixels) are kept
		// and a horizontal scroll bar appears when the window is narrower.
		jt.setAutoResizeMode(0);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);	
		getContentPane().setBounds (75, 90, 800, 800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(140);
		jt.getColumnModel().getColumn(2).setPreferredWidth(140);
		jt.getColumnModel().getColumn(3).setPreferredWidth(140);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);

		// One right-aligned renderer instance is shared by all five columns.
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);	

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);	
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);	
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);	
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);


		//-------------------------------------------------
		// KONSTRUKCIJA BUTONA ˝ CONTROL PANEL ZA KONZOLU
		//-------------------------------------------------

		JButton JB_dodavanje = new JButton ("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);

		JButton JB_ispravak = new JButton ("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_brisi = new JButton ("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);

		JButton JB_stampa = new JButton (Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);

		JButton JB_trazi = new JButton (Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);

		JButton JB_refres = new JButton (Fun.Convert("Osvije`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);

		JButton JB_help = new JButton (Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		// par[6] first carries the program name that Autorizacija checks, then is overwritten with
		// w_operater before par goes to Od05p01_1.main; the table itself is reloaded only by the
		// refresh button.
		JB_dodavanje.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				String par[] = {"", "", "", "", "", "", ""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od05p01_1";	

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						Od05p01_1.main( par );
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska (f1);
				}				
			}
		});				

		JB_ispravak.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				// getSelectedRow returns -1 when no row is selected.
				int yk = jt.getSelectedRow();

				// Eight slots: the extra par[7] carries the column 0 value of the selected row to
				// Od05p01_2.main.
				String par[] = {"", "", "", "", "", "", "", ""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od05p01_2";

				if (Autorizacija.Autorizacija(par)) {
					try {
						// Authorization is checked before the selection, so an unauthorized user
						// gets Fun.Greska even with no row selected.
						if (yk>-1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Od05p01_2.main( par );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj porez za ispravak"));
						}
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska (f1);
				}	
			}
		});				

		JB_brisi.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				int yk = jt.getSelectedRow();

				// Ten slots are allocated but only par[0] to par[7] are set; par[8] and par[9]
				// stay empty strings.
				String par[] = {"", "", "", "", "", "", "", "", "", ""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od05p01_3";

				if (Autorizacija.Autorizacija(par)) {
					try {
						if (yk>-1) {
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Od05p01_3.main( par );
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						} else {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj porez za brisanje"));
						}
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska (f1);
				}
			}
		});				

		JB_stampa.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				String par[] = {"", "", "", "", "", "", "", "", "", ""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od05p01_5";

				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = w_operater;
						// par[7] is fixed to "0" for the print window rather than taken from a
						// selected row.
						par[7] = "0";
						Od05p01_5.main( par );
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska (f1);
				}				
			}
		});				

		// After a successful authorization check this handler only clears the status label.
		JB_trazi.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				String par[] = {"", "", "", "", "", "", ""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Od05p01_6";

				if (Autorizacija.Autorizacija(par)) {
					try {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					}
					catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska (f1);
				}					
			}
		});				

		JB_refres.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				// Reloads all rows from the database and reapplies the column setup.
				pomrefresh();						
			}
		});				

		JB_help.addActionListener (new ActionListener() {
			public void actionPerformed(ActionEvent event) {	

				// With helpDirectory set to "/docs" this yields "/docs/Od05p01.pdf"; with the
				// option missing it becomes "N/A/Od05p01.pdf".
				String []ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run (ppp);	
				} catch (Exception e) {e.printStackTrace ();}				
			}
		});				

		// A single space keeps the label at text height while no message is shown.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);		
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));

		// JPanel defaults to FlowLayout, which ignores the BorderLayout constraints, so the
		// buttons are laid out left to right.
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
		// Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the status panel.
		contentPane.add (jsp, BorderLayout.NORTH);
		contentPane.add (p1, BorderLayout.CENTER);
		contentPane.add (p, BorderLayout.SOUTH);			

		addWindowListener (new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			} } );							
	}	

	/**
	 * Renders values as day.month.year text, right-aligned, and shows an empty cell for null; the
	 * locale default format is used only when formatter is null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {

		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer () { }

		public void setValue(Object value) {

			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment (DefaultTableCellRenderer.RIGHT);				
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment (DefaultTableCellRenderer.RIGHT);				
		}
	}

	/**
	 * Runs the row query and a separate count query over con, then copies at most count rows, each
	 * column read with getString, into a vector of five-element row vectors. The loop ends at the
	 * count or at the end of the result, whichever comes first: a count of 3 with only 2 rows
	 * returned gives 2 rows.
	 */
	static public Vector getFileStats() {

		try    { 

			String sql = 
				" select   sifpnetp ,  odcifre  ,  docifre  ,  fixpnetp ,  pospnetp  "+
				"  from tpnetp  order by 1";

			String sql_count = 
				"select count(*) from tpnetp";

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery (sql);

			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery (sql_count);
			// A count query always returns exactly one row, so next() is not tested.
			rs1.next();
			wbrojac = rs1.getInt (1);
			rs1.close ();
			stmt_count.close ();

			Vector results = new Vector();
			Vector red = null;

			int i=0;
			for (i=0; i<wbrojac;i++) {

				// Stops early if the row query returns fewer rows than the count.
				if (rs.next()==false) break;

				red = new Vector();

				red.add(rs.getString("sifpnetp"));
				red.add(rs.getString("odcifre"));
				red.add(rs.getString("docifre"));
				red.add(rs.getString("fixpnetp"));
				red.add(rs.getString("pospnetp"));

				results.add(red);				
			}

			rs.close ();
			stmt_read.close();
			return results;

		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
		// Any SQL failure returns null; the constructor then hands that null to the JTable and
		// pomrefresh hands it to setDataVector.
		return null;
	}

	/**
	 * The par array filled below is not passed anywhere in this method.
	 */
	static public void pomrefresh() {

		String par[] = {"", "", "", "", "", "", ""};

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		Vector pom = getFileStats();	

		// setDataVector replaces both the data and the columns, which rebuilds the column model
		// and drops earlier widths and renderers.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		// Widths and renderers are reapplied because the previous line recreated the columns.
		jt.getColumnModel().getColumn(0).setPreferredWidth(140);
		jt.getColumnModel().getColumn(1).setPreferredWidth(140);
		jt.getColumnModel().getColumn(2).setPreferredWidth(140);
		jt.getColumnModel().getColumn(3).setPreferredWidth(140);
		jt.getColumnModel().getColumn(4).setPreferredWidth(140);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);	

		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);	
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);	
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);	
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);


		//Control panel
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));		
	}

	/**
	 * Needs at least seven arguments; with fewer, the array accesses throw before the try block is
	 * reached.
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

			try {	
				// A parse failure is only printed, and the option reads below still run.
				IniXml.IniXml ();    // XML parsiranje
			} catch (Exception ep) {ep.printStackTrace();}

			helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
			dbUser = IniXml.opcije.get ("dbUser", "N/A");
			dbPassword = IniXml.opcije.get ("dbPassword", "N/A");

			try {
				// The driver class name comes from the dbDriver option and is loaded by reflection
				// before connecting.
				String databaseDriverName = (String) dbDriver;
				// If loading the driver or connecting fails, the error is printed and shown and the
				// window is not built.
				Class.forName(databaseDriverName).newInstance();
				con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); Fun.ErrDialog(null, sqle.getLocalizedMessage()); return; }

			// Construction loads the rows over the connection opened just above.
			Od05p01 tf = new Od05p01 ();
			// Adds another close handler, so the connection is also closed from this listener when
			// the window closes.
			tf.addWindowListener (new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						con.close ();
					} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
				} } );							

			tf.setVisible(true);
		} catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}
	}
}
