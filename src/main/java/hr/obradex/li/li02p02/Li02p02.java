/*
 * Shows a window with a table that sums payments, foreign-currency payments, consumption and
 * remainders per partner for one company and year, read from a JDBC database. The constructor
 * loads settings through IniXml, opens the connection, fills the table once through getFileStats
 * and wires the buttons. The paging, sort and search paths change the shared SQL fragments
 * sql_where, sql_filter and sql_order, then call pomrefresh, which reruns getFileStats and
 * reapplies column layout. The new, edit, search and print buttons pass the same session values in
 * a String array to other frames or programs.
 */
package hr.obradex.li.li02p02;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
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

public class Li02p02 extends MyJFrame {
	public  String w_prghelp = "Li02p02";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;
	/**
	 * Row cap for one query: getFileStats sets it to 100 and stops reading after that many rows,
	 * so the table shows at most one page of 100 partners.
	 */
	public int wbrojac = 0;

	JLabel poruka;

	/**
	 * Static, so one value is shared by every instance of this class in the JVM; it is spliced
	 * into the WHERE clause and must be empty, blank, or start with a space and a connective such
	 * as " and ...".
	 */
	public static String sql_where = "";
	/**
	 * Appended straight after sql_where with no separator, so the same leading " and ..." form
	 * applies.
	 */
	public String sql_filter       = "";
	/**
	 * ORDER BY expression; the sort button toggles it between partner code and partner name.
	 */
	public String sql_order        = "t1.sifpart";

	public String w_poduzece = "0";
	public String w_nivo     = "0";
	public String w_skladiste= "0";
	public String w_trgovina = "0";
	public String w_godina   = "0";
	public String w_status   = "0";
	public String w_operater = "";
	/**
	 * First and last partner codes of the page most recently read by getFileStats; both are left
	 * unchanged when the query returns no rows.
	 */
	public String w_prvi     = "";
	public String w_zadnji   = "";

	Li02p02 f1;
	JTable jt;
	Vector vnames;
	/**
	 * The table starts with the model built by its constructor; pomrefresh swaps in this one and
	 * reloads it on each refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	public   Li02p02(String[] param) {
		super.setTitle("Pregled Akontacija");
		setSize(800,560);
		Fun.center(this);

		f1 = this;

		// The caller must supply at least seven values; fewer throws
		// ArrayIndexOutOfBoundsException, which main catches and prints.
		w_poduzece     =  param[0];
		w_nivo         =  param[1];
		w_skladiste    =  param[2];
		w_trgovina     =  param[3];
		w_godina       =  param[4];
		w_status       =  param[5];
		w_operater     =  param[6];

		addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
				try {
					// Closing the window releases the JDBC connection before disposing the frame.
					con.close();
					dispose();
				} catch( Exception e1 ) {
					e1.printStackTrace();
				}
			}
		});

		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}

		// Any key missing from the settings reads as "N/A", so later paths and connection values
		// carry that text rather than null.
		helpDirectory     =  IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  	  =  IniXml.opcije.get("pdfDirectory",  "N/A") ;
		acrobatpath       =  IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver          =  IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl             =  IniXml.opcije.get("dbUrl",             "N/A");
		dbUser            =  IniXml.opcije.get("dbUser",            "N/A");
		dbPassword        =  IniXml.opcije.get("dbPassword",        "N/A");

		try {
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, the error is printed and construction
			// continues with con unset.
			Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		} catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		Vector stats= getFileStats( );

		vnames= new Vector( );
        vnames.add(Fun.Convert("Partner"));
        vnames.add(Fun.Convert("Naziv partnera"));
        // Fun.Convert turns these stored header strings into display text; the embedded newline
        // lets MultiLineHeaderRenderer draw that header on two lines.
        vnames.add(Fun.Convert("Pla}eno"));
        vnames.add(Fun.Convert("Pla}eno \n(devizno)"));
 	    vnames.add(Fun.Convert("Potro{eno"));
 	    vnames.add(Fun.Convert("Ostatak"));

		jt=new JTable(stats,vnames);
		// With auto-resize off, the preferred widths set below are kept and the 770 pixels of
		// columns scroll horizontally instead of being squeezed.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp, BorderLayout.CENTER);

		getContentPane().setBounds(75,90,800,800);
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		// Cell alignment renderers
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left= new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center= new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		// Codes and the four amounts are right-aligned; only the partner name is left-aligned.
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		// Definicije gumba
        JButton JB_nova        = new JButton("Novi");
		    JB_nova.setMnemonic(KeyEvent.VK_N);

        JButton JB_ispravak    = new JButton("Ispravak");
            JB_ispravak.setMnemonic(KeyEvent.VK_I);

        JButton JB_stampa      = new JButton(Fun.Convert("[tampa"));
            JB_stampa.setMnemonic(KeyEvent.VK_P);

        JButton JB_stampaO      = new JButton(Fun.Convert("[tampa otvorenih akontacija"));
            JB_stampaO.setMnemonic(KeyEvent.VK_P);

        JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
            JB_help.setMnemonic(KeyEvent.VK_H);

		JButton JB_pocetak    = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad      = new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
		JButton JB_sort       = new JButton(Fun.Convert("Sort"));

		// Listeners
		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
				// An empty par[7] tells Li02p02_1 there is no partner selected; the edit button
				// fills it with a partner code instead.
				String par[]   = {"","","","","","","","",""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;

				try  {
					par[6] = w_operater;
					par[7] = "";
					Li02p02_1 myprg = new Li02p02_1(par,f1);
					myprg.setVisible(true);
					// poruka is assigned further down the constructor; listeners only fire after
					// construction, so it is set by then.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		////////////////////////////////////////////////////////
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt)
			{     	int yk = jt.getSelectedRow();
			String par[]   = {"","","","","","","","",""};

			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			try  {
				// getSelectedRow returns -1 when nothing is selected, which shows a prompt instead
				// of opening the editor.
				if (yk > -1) {
					par[6] = w_operater;
					// Column 0 holds sifpart, so the editor receives the selected partner's code.
					par[7] = jt.getValueAt(yk,0).toString();
					Li02p02_1 myprg = new Li02p02_1(par,f1);
					myprg.setVisible(true);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} else {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
				}
			} catch(Exception ep)  {
				ep.printStackTrace();
		    }
			}
		});
		////////////////////////////////////////////////////////
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
			String par[]   = {"","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			// This program code is what Autorizacija checks before printing; on refusal Fun.Greska
			// is shown instead.
			par[6] = "Li02p05_5";

			if (Autorizacija.Autorizacija(par)) {
				try  {

					Li02p02_5.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch(Exception ep) {
					ep.printStackTrace();
			    }
			} else {
				Fun.Greska(f1);
			}
			}
		});
		////////////////////////////////////////////////////////
		JB_stampaO.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt) {
			String par[]   = {"","","","","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "Li02p05_5";

			// The open-items print goes through the same authorization code as the full print and
			// then runs Li02p02_51.
			if (Autorizacija.Autorizacija(par)) {
				try  {

					Li02p02_51.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch(Exception ep) {
					ep.printStackTrace();
			    }
			} else {
				Fun.Greska(f1);
			}

			}
		});
		////////////////////////////////////////////////////////
	    JB_nazad.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt)
			{
				try  {

					// Reads the partner code in the hundredth row, the last one a full page holds,
					// and keeps only codes up to it; with fewer than 100 rows getValueAt throws
					// and the empty catch leaves filter and table as they were.
					sql_where =" and t1.sifpart <= "+jt.getValueAt(99,0).toString().trim();
					pomrefresh();
				} catch(Exception e)       {
				}
			}
		});
	    ////////////////////////////////////////////////////////
	    JB_pocetak.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt)
			{
				try  {

					// A blank string keeps the WHERE clause valid while dropping any paging
					// condition, so the query again starts from the first partner.
					sql_where ="  "; // ili bilo koji bez veze
					pomrefresh();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	    ////////////////////////////////////////////////////////
	    JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt)
			{
				String par[]   = {"","","","","","","","",""};

				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Li02p02_3";
				try  {
					// Li02p02_2 receives the operator in par[6] and this frame as f1.
					par[6] =  w_operater;
					Li02p02_2.main(par, f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch(Exception ep)   {
					ep.printStackTrace();
				}
			}
		});
	    ////////////////////////////////////////////////////////
	    JB_sort.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt)
			{
				try  {
					poruka.setForeground(Color.green.darker());
					// indexOf must be above 0, not -1: "t1.sifpart" gives 3 and " t1.sifpart"
					// gives 4, so either switches to name order, while " t2.nazpart1" gives -1 and
					// switches back to code order.
					if   (sql_order.indexOf("sifpart") > 0)   {
						sql_order =" t2.nazpart1";
						poruka.setText(Fun.Convert("Sort po nazivu"));
					} else   {
						sql_order =" t1.sifpart";
						poruka.setText(Fun.Convert("Sort po {ifri"));
					}
					pomrefresh();
				} catch(Exception e)   {
				}
			}
		});
	    ////////////////////////////////////////////////////////
	    JB_help.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent evt)
			{
				String ppp[] = new String[1];
				// With helpDirectory "/h" this opens "/h/Li02p02.pdf"; a missing setting yields
				// "N/A/Li02p02.pdf".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try  {
					Fun.run(ppp);
				} catch(Exception e)   {
					e.printStackTrace();
				}
			}
		});
	    ////////////////////////////////////////////////////////

        // Labela za poruke

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	    poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    // poruke //////////////////////

  	    JPanel p1 = new JPanel();
  	    // JPanel defaults to FlowLayout, which ignores the BorderLayout constraint, so components
  	    // are simply laid out in order, as with the buttons below.
  	    p1.add(poruka,BorderLayout.CENTER);

  	    // dugmad //////////////////////

	   	JPanel p = new JPanel();
	   		p.add(JB_nova,BorderLayout.CENTER);
	   		p.add(JB_ispravak,BorderLayout.CENTER);
	   		p.add(JB_stampa,BorderLayout.CENTER);
	   		p.add(JB_stampaO,BorderLayout.CENTER);
	   		p.add(JB_help,BorderLayout.CENTER);
	   		p.add(JB_pocetak,BorderLayout.CENTER);
	   		p.add(JB_nazad,BorderLayout.CENTER);
	   		p.add(JB_trazi,BorderLayout.CENTER);
	   		p.add(JB_sort,BorderLayout.CENTER);

	   	            Container contentPane = getContentPane();
	                // Adding jsp again moves it from the CENTER slot to NORTH, leaving CENTER for
	                // the message panel and SOUTH for the buttons.
	                contentPane.add(jsp,BorderLayout.NORTH);
	                contentPane.add(p1,BorderLayout.CENTER);
	                contentPane.add(p, BorderLayout.SOUTH);

	    this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

	/**
	 * Formats date cells as day.month.year and right-aligns them; a null value shows as an empty
	 * cell.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

		public DateRenderer() { super(); }

		public void setValue(Object value) {
			// The formatter is set at construction, so this fallback to the locale default only
			// runs if the field is later set to null.
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				this.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			setText((value == null) ? "" : formatter.format(value));
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}

	/**
	 * Builds the query from the session values and the three SQL fragments, then reads up to
	 * wbrojac rows into one Vector per row, each with six strings in the order of vnames. Returns
	 * null if the query or reading fails.
	 */
	public Vector getFileStats( ) {
		Vector red = null;
		try {
			// With poduzece 3, godina 7, sql_where " and t1.sifpart <= 120" and default order, the
			// clause reads "where t1.poduzece = 3 and t1.godina = 7 and t1.sifpart <= 120 group by
			// 1,2,3,4 order by t1.sifpart".
			String sql=   "select                      "+
				   "t1.poduzece  ,       "+
				   "t1.godina    ,       "+
				   "t1.sifpart   ,       "+
				   "t2.nazpart1  ,       "+
				   "sum(coalesce(t1.placeno,0)) as placeno ,       "+
				   "sum(coalesce(t1.placdev,0)) as placdev ,       "+
				   "sum(coalesce(t1.potros ,0)) as potros  ,       "+
				   "sum(coalesce(t1.ostatak,0)) as ostatak   "+

				   "from takonl   t1 left join        "+
				   "tpartner t2 on          "+
				   "t2.sifpart  = t1.sifpart      and   "+
				   "t2.poduzece = t1.poduzece   "+

				   "where   t1.poduzece = " + w_poduzece +  "   and   "+
				   "t1.godina   = " + w_godina   +  sql_where + sql_filter  +
				   " group by 1,2,3,4 "+

				   " order by " + sql_order;

			Statement stmt_read =  con.createStatement();
			ResultSet rs  = stmt_read.executeQuery(sql);
			Vector results = new Vector();
			// The cap is checked before rs.next, so a 250-row result stops after row 100 without
			// moving the cursor past it.
			wbrojac = 100;
			int i=0;
			while  (i  < wbrojac && rs.next())   {
				if   (i == 0)
					w_prvi   =  rs.getString("sifpart");
				w_zadnji = rs.getString("sifpart");

				red = new Vector();
				// poduzece and godina are selected only for grouping; the row keeps the six shown
				// columns, with nazpart1 null when the left join finds no partner.
				red.add(rs.getString("sifpart"));
				red.add(rs.getString("nazpart1"));
				red.add(rs.getString("placeno"));
				red.add(rs.getString("placdev"));
				red.add(rs.getString("potros"));
				red.add(rs.getString("ostatak"));
				results.add(red);
				i++;
			}
			rs.close();
			stmt_read.close();
			return results;
		} catch (Exception sqle)	{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
	}

	///////////////////////////////////////////////////////////
	// REFRESH /////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////

	public void pomrefresh() {
		Vector pom;

		String par[]   = {"","","","","","",""};

		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;

		pom =  getFileStats( );
		// setDataVector makes the table rebuild its columns from the model, discarding header
		// renderers, widths and cell renderers, so all of them are set again below.
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Same widths as in the constructor; keep both places in step when changing columns.
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		jt.getColumnModel().getColumn(2).setPreferredWidth(100);
		jt.getColumnModel().getColumn(3).setPreferredWidth(100);
		jt.getColumnModel().getColumn(4).setPreferredWidth(100);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);

		// Cell alignment renderers
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer renderer_left= new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer renderer_center= new DefaultTableCellRenderer();
		renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);
		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_left);
		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

	}

	///////////////////////////////////////////////////////////
	// main ////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	public static void main(String[] args)     {
		// Any exception from building the frame, such as too few arguments, is printed and the
		// window is not shown.
		try {
			Li02p02 tf = new Li02p02(args);
			tf.setVisible(true);
		} catch(Exception e)   {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
