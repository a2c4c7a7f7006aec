/*
 * Shows a read-only grid of stock figures (minimum, maximum, inventory, in, out, balance) for one
 * article group in one store, company and year. main copies its arguments into static filter
 * fields, loads settings, opens the JDBC connection and builds the frame. The constructor parses
 * the group code, reads a flag with read_chk, and fills the grid through getFileStats. That query
 * joins tzalihe_mp with tartikli, and its row count is capped by a setting read through
 * Fun.GetCheck. The search button passes this frame to Mp33p03_3, print passes the last query text
 * to Mp33p03_2, and pomrefresh reruns the same query into the existing grid, so all of them share
 * state through static fields.
 */
package hr.obradex.mpvp.mp33p03;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp33p03_1 extends MyJFrame {
	public static String w_prghelp = "Mp33p03_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory  = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared static connection used by every query here. main assigns it, and the constructor
	 * assigns it again, so queries and the close handler in main use whichever connection was
	 * stored last.
	 */
	public static Connection con;
	/**
	 * Row cap read from the BROJ_STAVAKA setting. It sizes the result arrays and fixes how many
	 * grid rows are filled or blanked.
	 */
	public static int wbrojac = 0;
	protected static JLabel poruka;
	/**
	 * Extra SQL text appended to both queries right after sql_filter. It starts empty and is
	 * public static, so code outside this class can narrow the next pomrefresh.
	 */
	public static String sql_where = "";
	public static String sql_filter = "";
	/**
	 * Holds the exact SQL of the last query run, so the print button sends the report the same
	 * selection the grid shows.
	 */
	String sql_za_listu = "";
	public static String w_poduzece= "0";
	public static String w_nivo= "0";
	public static String w_skladiste= "0";
	public static String w_trgovina= "0";
	public static String w_godina= "0";
	public static String w_status= "0";
	public static String w_operater= "";
   public static String w_prvi = "";
   public static String w_zadnji = "";
	public static JComponent p_artikal;
	public static JFormattedTextField w_sifart;
	int broj_trgovina = 0;
	Mp33p03_1 f1;
	/**
	 * Static, so pomrefresh on any instance writes into the table built most recently.
	 */
	static javax.swing.JTable jt;
	String[] titles = null;
	ArrayList<Integer> skladista = new ArrayList<Integer>();
	ArrayList<String> naziv_skladista = new ArrayList<String>();
	static DefaultTableModel _model = new DefaultTableModel();
	/**
	 * Set by read_chk from the fifth column of the first matching tchk row, and stays 0 when no
	 * row matches.
	 */
	static int w_prosireni_trazi = 0;
	/**
	 * Article group code parsed from args[7] in the constructor. It is used in both queries and
	 * passed on by the search and print buttons.
	 */
	static int robgrup = 0;
	/**
	 * Preferred width in pixels for each of the seven columns. 7 × 109 = 763, which fits the
	 * 800-pixel-wide frame.
	 */
	int sirina_stupaca = 109;

	/**
	 * Expects the w_* fields to be set already, as main does, because getFileStats reads them
	 * while the frame is built. args must have at least eight entries.
	 */
	public Mp33p03_1(String[] args) {
		super.setTitle("Promet artikala za grupu");
		setSize(800,560);
		Fun.center(this);
		f1 = this;
		
		try {
			// Loads Ini.xml into IniXml.opcije. If loading fails, the stack trace is printed and
			// each lookup below falls back to "N/A".
			IniXml.IniXml();//dohvat tagova iz Ini.xml file
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory      = IniXml.opcije.get("helpDirectory"       ,"N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory"   ,"N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"        ,"N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath"         ,"N/A");
		dbDriver           = IniXml.opcije.get("dbDriver"            ,"N/A");
		dbUrl              = IniXml.opcije.get("dbUrl"               ,"N/A");
		dbUser             = IniXml.opcije.get("dbUser"              ,"N/A");
		dbPassword         = IniXml.opcije.get("dbPassword"          ,"N/A");

		
		DecimalFormat f_sifart = new DecimalFormat("########0");
		w_sifart = new JFormattedTextField(f_sifart);
		w_sifart.setValue(new Integer(0));
		//SPAIJANJE NA BAZU PODATAKA
		try {
			String databaseDriverName = dbDriver ;
	        // Loads the configured driver class by name before DriverManager resolves dbUrl. A
	        // failure is only printed, leaving con as it was.
	        Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		
		// napravi uvjet za provjeru grupe artikala
		robgrup = Integer.parseInt(args[7]);
		// For group 5 this gives " and t2.sifrogr = 5". It must be built after robgrup is parsed,
		// because getFileStats appends it to its WHERE clause.
		sql_filter=new StringBuilder().append(" and t2.sifrogr = ").append(robgrup).toString();
		// Runs before getFileStats and needs con and w_poduzece, so it depends on the connection
		// opened just above.
		read_chk();
		
		titles = new String[7]; 
		titles[0] ="Artikal";   
		titles[1] ="Min zaliha";
		titles[2] ="Max zaliha";
		titles[3] ="Inventura"; 
		titles[4] ="Ulaz";      
		titles[5] ="Izlaz";     
		titles[6] ="Stanje";    
		   		
		Object[][] stats = getFileStats();

		// Overrides isCellEditable so no cell of the grid can be edited.
		jt= new javax.swing.JTable(stats, titles){
			public boolean isCellEditable(int rowIndex, int mColIndex){
				return false;
			}
		};

	   
		// With auto-resize off, the columns keep the preferred widths set below, and a horizontal
		// scrollbar appears if they outgrow the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
	   JScrollPane jsp=new JScrollPane(jt);
   	getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);
		Font pomfont=new Font ("Dialog",Font.BOLD,15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer= new MultiLineHeaderRenderer();	
		
		// Make the header multi-line
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer (h_renderer);
		}

		
	   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	   renderer_right.setHorizontalAlignment(JLabel.RIGHT);
	   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	   renderer_center.setHorizontalAlignment(JLabel.CENTER);
	   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	   renderer_left.setHorizontalAlignment(JLabel.LEFT);
	   // sirina ja stupaca renderera       
	   jt.getColumnModel().getColumn(0).setPreferredWidth(sirina_stupaca);
	   jt.getColumnModel().getColumn(1).setPreferredWidth(sirina_stupaca);
	   jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
	   jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
	   jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
	   jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
	   jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);

	   
	   // The article code stays left-aligned, while columns 1 to 6, all quantities, are
	   // right-aligned.
	   jt.getColumnModel().getColumn(0).setCellRenderer(renderer_left);
	   for (int i = 1; i <= 6; i++)  {

		   jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);

	   }	   
		
	   // Button captions go through Fun.Convert before display.
	   JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	   JB_help.setMnemonic(KeyEvent.VK_H);
	   JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	   JB_trazi.setMnemonic(KeyEvent.VK_T);
	   JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	   JB_stampa.setMnemonic(KeyEvent.VK_P);

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {		
				// Nine slots: company, level, warehouse, store, year and status come from
				// Mp33p03's static p_ fields, then the program name and the group code. The last
				// slot stays empty.
				String[]par= {"","","","","","","","","",};
				par[0] = Mp33p03.p_poduzece;
				par[1] = Mp33p03.p_nivo;
				par[2] = Mp33p03.p_skladiste;
				par[3] = Mp33p03.p_trgovina;
				par[4] = Mp33p03.p_godina;
				par[5] = Mp33p03.p_status;
				par[6] = "Mp33p03_3";
				par[7] = new StringBuilder().append(robgrup).toString(); 
				try {
					// Passes f1, this frame, so Mp33p03_3 can work with this window. The message
					// label is cleared only when the call returns without an exception.
					Mp33p03_3.main(par,f1);
					poruka.setForeground(Color.red);
		     		poruka.setText(Fun.Convert(""));
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {		
				// Ten slots, laid out like the search parameters except that slot 7 carries
				// sql_za_listu and slot 8 the group code.
				String[]par= {"","","","","","","","","","",};
				par[0] = Mp33p03.p_poduzece;
				par[1] = Mp33p03.p_nivo;
				par[2] = Mp33p03.p_skladiste;
				par[3] = Mp33p03.p_trgovina;
				par[4] = Mp33p03.p_godina;
				par[5] = Mp33p03.p_status;
				par[6] = "Mp33p03_2";
				par[7] = sql_za_listu;
				par[8] = new StringBuilder().append(robgrup).toString(); 

				try {
					Mp33p03_2.main(par);
					poruka.setForeground(Color.red);
		     		poruka.setText(Fun.Convert(""));
				}
				catch(Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		JB_help.addActionListener(new ActionListener() {
	     	  public void actionPerformed( ActionEvent A ) {
		     		// Builds the help file path from helpDirectory and w_prghelp, for example
		     		// helpDirectory + "/Mp33p03_1.pdf".
		     		String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		     		try {
		     			Fun.run(ppp);
		     		}
		     		catch(Exception e) {
		     			e.printStackTrace();
		     		}
		     		
	     	  }
	       });

		   // The label is created after the listeners above, but they use it only on a click, and
		   // by then it exists.
		   poruka=new JLabel(" ");
		   poruka.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		   poruka.setForeground(Color.red);
		   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		   JPanel p1 = new JPanel();
		   // JPanel defaults to FlowLayout, so the BorderLayout constraint here and on the buttons
		   // below has no effect. The buttons appear in the order they are added: print, help,
		   // search.
		   p1.add(poruka,BorderLayout.CENTER);
					
		   JPanel p = new JPanel();
		   p.add(JB_stampa,BorderLayout.CENTER);
		   p.add(JB_help,BorderLayout.CENTER);
		   p.add(JB_trazi,BorderLayout.CENTER);
		   Container contentPane = getContentPane ();
		   // jsp was already added at CENTER. Adding it again moves it to NORTH, which frees
		   // CENTER for the message panel.
		   contentPane.add(jsp,BorderLayout.NORTH);
		   contentPane.add(p1,BorderLayout.CENTER);		
		   contentPane.add(p, BorderLayout.SOUTH);
		   
		   addWindowListener(new WindowAdapter() {
		   	public void windowClosing(WindowEvent e) {
		   	}
		   });
	}

	
	/**
	 * Formats a date cell as dd.MM.yyyy, right-aligned, and shows an empty string for null.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		   DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		   public DateRenderer() {super();};
		   public void setValue(Object value) {
		     //textuelle mode
		      if (formatter==null) {
			     formatter = DateFormat.getDateInstance();
			     this.setHorizontalAlignment(RIGHT);
		      }
		      // Any value passed here must be something DateFormat.format accepts, such as a Date,
		      // or formatting throws.
		      setText( (value == null) ? "" : formatter.format(value));
			   this.setHorizontalAlignment(RIGHT);
		   }
		}	
		
	// punjenje odnosno citanje sadrzaja tablice u grid (jt)
	private Object[][] getFileStats() {
		
       try {
		// Selects each article of the group that has a stock row for the given company, store and
		// year, sorted by the article code sifartc.
		String sql = new StringBuilder()
      .append(" select t1.sifart     ,")     
      .append("       t2.sifartc    ,")     
      .append("       t2.minzal     ,")     
      .append("       t2.maxzal     ,")     
      .append("       t1.siftrg     ,")     
      .append("       t1.kolinv     ,")     
      .append("       t1.kolula     ,")     
      .append("       t1.kolizl     ,")     
      .append("       t1.kolzal       ")     
      .append("  from tzalihe_mp t1, tartikli t2 ")
      .append(" where   t1.poduzece = ").append(w_poduzece)
      .append("   and   t1.siftrg   = ").append(w_trgovina)
      .append("   and   t1.godzal   = ").append(w_godina)
      .append(sql_filter)
		.append(sql_where)
      .append("   and   t1.poduzece = t2. poduzece   ")
      .append("   and   t2.sifart   = t1.sifart      ")
      .append("   and   t2.sifrogr  = ").append(robgrup)
		.append("order by t2.sifartc")
		.toString();
		
		   Statement stmt_read = con.createStatement();                                      			
			ResultSet rs = stmt_read.executeQuery(sql);
			// The SQL is saved before rows are read, so the print button reuses it even if reading
			// fails below.
			sql_za_listu = sql;
			 // The cap comes from the Mp21p01 BROJ_STAVAKA setting. If that value is not numeric,
			 // the exception is caught below and the method returns null.
			 wbrojac=   Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());
	
			// Has wbrojac rows and nine columns, though only columns 0 to 6 are filled. Rows past
			// the end of the result stay null and show as empty cells; with a cap of 500 and 120
			// matches, rows 120 to 499 are blank.
			Object[][] results = new Object[wbrojac][9];
			int i = 0;

			// i < wbrojac is tested first, so rs.next() is never called once the cap is reached,
			// and any extra matches are dropped.
			for (i = 0; (i < wbrojac && rs.next()); i++) {
				
		
				results[i][0] = rs.getString("sifartc"); //id_artika
				results[i][1] = Fun.myGetInt(rs, "minzal");  //minzal
				results[i][2] = Fun.myGetInt(rs, "maxzal");  //maxzal
				results[i][3] = Fun.myGetInt(rs, "kolinv");  //kolinv
				results[i][4] = Fun.myGetInt(rs, "kolula");  //kolula
				results[i][5] = Fun.myGetInt(rs, "kolizl");  //kolizl
				results[i][6] = Fun.myGetInt(rs, "kolzal");  //kolzal
			}
			rs.close();
			stmt_read.close();
			return results;
       }
			catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			
			}				
			// Reached only when an exception was caught. The frame then builds its table from a
			// null array.
			return null;
		
	}
	
	 /**
	  * Right-aligns numbers formatted with a DecimalFormat pattern and shows an empty string for
	  * null.
	  */
	 static class DecimalRenderer extends DefaultTableCellRenderer {
		   DecimalFormat formatter;
		   DecimalRenderer(String pattern) {
		      this(new DecimalFormat(pattern));
		   }

		   DecimalRenderer(DecimalFormat formatter) {
		      super();
		      this.formatter = formatter;
		      setHorizontalAlignment(RIGHT);
		   }

		   public void setValue(Object value) {
		      // The value must be a Double, or the cast throws ClassCastException.
		      setText( (value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		   }
	}
	 
	private boolean read_chk() {
		try {
			String sql = new StringBuilder()
	      .append("select * from tchk where  poduzece     = ").append(w_poduzece).append(" and program  = 'Mp33p01' ")
			.append(" order by 1,2,3 ")
			.toString();
			 Statement stmt_read = con.createStatement();                                      			
			 ResultSet rs = stmt_read.executeQuery(sql);
	       if (rs.next()) {
	    	   // Column 5 must hold an integer string, or parseInt throws and the error is only
	    	   // printed. The method returns true either way.
	    	   w_prosireni_trazi = Integer.parseInt((rs.getString(5)));
	       }
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}
		
	/**
	 * args[0] to args[6] become company, level, warehouse, store, year, status and operator. They
	 * must be set before the constructor runs, since its query reads them.
	 */
	public static void main(String[] args) {
		
		w_poduzece= args[0];
		w_nivo= args[1];
		w_skladiste= args[2];
		w_trgovina= args[3];
		w_godina= args[4];
		w_status= args[5];
		w_operater=  args[6];		
		try {

			try {
				IniXml.IniXml();//dohvat tagova iz Ini.xml file
			}
			catch(Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory      = IniXml.opcije.get("helpDirectory"       ,"N/A");
			databaseDirectory  = IniXml.opcije.get("databaseDirectory"   ,"N/A");
			pdfDirectory       = IniXml.opcije.get("pdfDirectory"        ,"N/A");
			acrobatpath        = IniXml.opcije.get("acrobatpath"         ,"N/A");
			dbDriver           = IniXml.opcije.get("dbDriver"            ,"N/A");
			dbUrl              = IniXml.opcije.get("dbUrl"               ,"N/A");
			dbUser             = IniXml.opcije.get("dbUser"              ,"N/A");
			dbPassword         = IniXml.opcije.get("dbPassword"          ,"N/A");

			try {
				String databaseDriverName = dbDriver ;
		        Class.forName(databaseDriverName).newInstance();
		        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// Only checks that args[7] parses as an integer; the constructor parses it again into
			// robgrup.
			Integer.parseInt(args[7]);
			sql_filter=new StringBuilder().append(" and t2.sifrogr = ").append(robgrup).toString();
			Mp33p03_1 tf = new Mp33p03_1(args);
			// Closes the shared connection when the window is closing, on top of the constructor's
			// own, empty closing handlers.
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

	}
	
	/**
	 * Reruns the grid query with the current sql_filter and sql_where and writes the rows into the
	 * existing jt instead of building a new table. jt must already have at least wbrojac rows, as
	 * built by getFileStats with the same cap.
	 */
	public void pomrefresh()
	{
		try {
			String sql = new StringBuilder()
		      .append(" select t1.sifart     ,")     
		      .append("       t2.sifartc    ,")     
		      .append("       t2.minzal     ,")     
		      .append("       t2.maxzal     ,")     
		      .append("       t1.siftrg     ,")     
		      .append("       t1.kolinv     ,")     
		      .append("       t1.kolula     ,")     
		      .append("       t1.kolizl     ,")     
		      .append("       t1.kolzal       ")     
		      .append("  from tzalihe_mp t1, tartikli t2 ")
		      .append(" where   t1.poduzece = ").append(w_poduzece)
		      .append("   and   t1.siftrg   = ").append(w_trgovina)
		      .append("   and   t1.godzal   = ").append(w_godina)
		      .append(sql_filter)
				.append(sql_where)
		      .append("   and   t1.poduzece = t2. poduzece   ")
		      .append("   and   t2.sifart   = t1.sifart      ")
		      .append("   and   t2.sifrogr  = ").append(robgrup)
				.append("order by t2.sifartc")
				.toString();
			int i=0;
			Statement stmt_read = con.createStatement();                                      			
			ResultSet rs = stmt_read.executeQuery(sql);
			sql_za_listu = sql;
			 wbrojac=   Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Mp21p01", "BROJ_STAVAKA").trim());
	
			Object[][] results = new Object[wbrojac][7];
			
			// Every row up to the cap is rewritten, so rows left from an earlier, longer result
			// are cleared.
			for (i = 0; i < wbrojac; i++)  {
			   if (rs.next()) {
					results[i][0] = rs.getString("sifartc"); //id_artika
					results[i][0] = rs.getString("sifartc");
					results[i][1] = Fun.myGetInt(rs, "minzal");  //minzal
					results[i][2] = Fun.myGetInt(rs, "maxzal");  //maxzal
					results[i][3] = Fun.myGetInt(rs, "kolinv");  //kolinv
					results[i][4] = Fun.myGetInt(rs, "kolula");  //kolula
					results[i][5] = Fun.myGetInt(rs, "kolizl");  //kolizl
					results[i][6] = Fun.myGetInt(rs, "kolzal");  //kolzal
										
					jt.setValueAt(results[i][0],i,0);
					jt.setValueAt(results[i][1],i,1);
					jt.setValueAt(results[i][2],i,2);
					jt.setValueAt(results[i][3],i,3);
					jt.setValueAt(results[i][4],i,4);
					jt.setValueAt(results[i][5],i,5);
					jt.setValueAt(results[i][6],i,6);
			   } //if
			   else {			// nema vise slogova
					// Once the result runs out, rows are blanked with a single space rather than
					// null. This blanks any stale values from a previous query.
					jt.setValueAt(" ",i,0);
					jt.setValueAt(" ",i,1);
					jt.setValueAt(" ",i,2);
					jt.setValueAt(" ",i,3);
					jt.setValueAt(" ",i,4);
					jt.setValueAt(" ",i,5);
					jt.setValueAt(" ",i,6);
					
			   } //else
			} //for

			// Header renderer, widths and alignments are applied again, the same way as in the
			// constructor.
			MultiLineHeaderRenderer h_renderer= new MultiLineHeaderRenderer();	
			// Make the header multi-line
			Enumeration enum1 = jt.getColumnModel().getColumns();
			while (enum1.hasMoreElements()) {
				((TableColumn) enum1.nextElement()).setHeaderRenderer (h_renderer);
			}

			
		   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		   renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		   DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
		   renderer_center.setHorizontalAlignment(JLabel.CENTER);
		   DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		   renderer_left.setHorizontalAlignment(JLabel.LEFT);
		   // sirina ja stupaca renderera       
		   jt.getColumnModel().getColumn(0).setPreferredWidth(sirina_stupaca);
		   jt.getColumnModel().getColumn(1).setPreferredWidth(sirina_stupaca);
		   jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
		   jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
		   jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
		   jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
		   jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
	
		   
		   jt.getColumnModel().getColumn(0).setCellRenderer(renderer_left);
		   for (int i1 = 1; i1 <= 6; i1++)  {
	
			   jt.getColumnModel().getColumn(i1).setCellRenderer(renderer_right);
	
		   }	   

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

}
