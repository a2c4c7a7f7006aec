/*
 * Shows, in a Swing table, a per-article comparison of the counted figures kolinv/vriinv from
 * tinv_mp against the stock figures kolzal/vrizal from tzalihe_mp for one company, store, year and
 * inventory date. main and the constructor copy the positional arguments into static fields, load
 * the settings through IniXml and open the JDBC connection kept in the static con. getFileStats
 * builds and runs the query, applies the limit and rate rules and returns a fixed 5000-row array
 * that becomes the JTable's data. The navigation buttons set sql_where and call osvjezi, which
 * reruns getFileStats and overwrites those rows in place. pomrefresh is a static variant that
 * writes rows straight into jt and reuses the sql_filter left by the last getFileStats call.
 */
package hr.obradex.mpvp.mp39p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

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

/**
 * Positional argument layout shared by main, the constructor and the print handler: 0 w_poduzece,
 * 1 w_nivo, 2 w_skladiste, 3 w_trgovina, 4 w_godina, 5 w_status, 6 w_operater, 7 w_sifartod, 8
 * w_sifartdo, 9 w_datumod, 10 w_sumirati, 11 w_limit, 12 w_poinv, 13 w_limitdo, 14 w_robgr, 15
 * w_uvjet, 16 w_samo_kolicina. Nearly all state is static, so every instance and the static
 * pomrefresh share one connection, one table and one set of filters.
 */
public class Mp39p02 extends MyJFrame{
	public static String w_prghelp		= new String("Mp39p02");
	public static String helpDirectory 	= "";
	public static String databaseDirectory= "";
	public static String sNameOfPdf		= "";
	public static String acrobatpath 	= "";
	public static String pdfDirectory 	= "";
	public static String dbDriver 		= "";
  	public static String dbUrl			= "";
  	public static String dbUser 		= "";
  	public static String dbPassword 	= "";
  	/**
  	 * Opened from the dbDriver, dbUrl, dbUser and dbPassword settings; every query here goes
  	 * through it, and the window-closing handler added in main closes it.
  	 */
  	public static Connection con;
  	/**
  	 * Row capacity of the result array, set to 5000 before each read loop; because the JTable
  	 * keeps the first array as its data, this also fixes the table's row count.
  	 */
  	public static int wbrojac			= 0;
  	/**
  	 * Message line under the table; it is assigned near the end of the constructor, before main
  	 * shows the frame, so the button handlers that write to it run only after it exists.
  	 */
  	protected static JLabel poruka;
	/**
	 * Extra condition concatenated directly after the article range in the queries, so it must be
	 * blank or begin with " and"; the JB_pocetak and JB_nazad handlers set it.
	 */
	public static String sql_where		= "";
	/**
	 * Rebuilt by every getFileStats call from w_robgr and w_uvjet; pomrefresh reuses whatever the
	 * last call left, and its any(?) placeholder must stay matched by the array bound as parameter
	 * 3.
	 */
	public static String sql_filter		= "";
	public static String w_poduzece		= "0";
	public static String w_nivo			= "0";
	public static String w_skladiste	= "0";
	public static String w_trgovina		= "0";
	public static String w_godina		= "0";
	public static String w_status		= "0";
	public static String w_operater		= "";
	public static String w_sifartod		= "";
	public static String w_sifartdo		= "";
	public static String w_datumod		= "";
  	public static String w_sumirati		= "";
  	public static String w_limit		= "";
  	public static String w_limitdo		= "";
  	public static String w_poinv		= "";
  	public static String w_robgr		= "";
  	public static String w_uvjet		= "";
  	public static String w_samo_kolicina= "";
  	/**
  	 * First and last sifart among the rows kept by the most recent query; both are overwritten on
  	 * every run.
  	 */
  	public static String w_prvi			= "";
  	public static String w_zadnji		= "";
  	/**
  	 * Loaded in the constructor from Fun.GetCheck; 1 makes getFileStats value the stock as kolzal
  	 * times a price instead of the stored vrizal, and any other value or a failed read keeps
  	 * vrizal.
  	 */
  	public int w_zal_cijena				= 0; 
	JFrame f1;
	/**
	 * Static, so osvjezi and pomrefresh update the table built by the most recently constructed
	 * frame.
	 */
	static JTable jt;
	/**
	 * Nine headers, one per column of the result rows (0 date, 1 sifart, 2 name, 3-8 quantities,
	 * values and differences); the "\n" breaks pair with the MultiLineHeaderRenderer set on every
	 * header.
	 */
	String titles[]=new String[]{	
		Fun.Convert("Dat.inv."),Fun.Convert("Sifart"),Fun.Convert("Naziv artikla"),
		Fun.Convert("Inventurna \n Koli~ina"),Fun.Convert("Inventurna \n Vrijednost"),
		Fun.Convert("Stanje \n Zaliha"),Fun.Convert("Vrijednost \n  Zaliha"),
		Fun.Convert("Razlika \n Koli~ine"),Fun.Convert("Razlika \n Vrijednosti"),
	};
	static DefaultTableModel _model=new DefaultTableModel();
	/**
	 * Reads indexes up to 16 before any try, so fewer than 17 arguments throw
	 * ArrayIndexOutOfBoundsException out of the constructor. The settings and the connection come
	 * first because Fun.GetCheck and getFileStats both need con.
	 */
	public Mp39p02(String args[]){
		super.setTitle("Inventurni elaborat MP");
	     	w_poduzece		= args[0];
	     	w_nivo			= args[1];
	     	w_skladiste		= args[2];
	     	w_trgovina		= args[3];
	     	w_godina		= args[4];
	     	w_status		= args[5];
	     	w_operater		= args[6];
	     	w_sifartod		= args[7];
	     	w_sifartdo		= args[8];
	     	w_datumod		= args[9];
	     	w_sumirati		= args[10];
	     	w_limit			= args[11];
	     	w_limitdo		= args[13];
	     	w_samo_kolicina	= args[16];
	     	w_poinv			= args[12];
	     	w_robgr			= args[14];
	     	w_uvjet			= args[15];
		new IniXml();
		try {
		// A failure to load the settings is only printed; the reads below then fall back to their
		// defaults.
		IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}
		// Each key is read with the text N/A as its fallback, so a missing helpDirectory produces
		// help paths that begin with N/A.
		helpDirectory 		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl","N/A");
		dbUser 				= IniXml.opcije.get("dbUser","N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword","N/A");
        try {
  	      	String databaseDriverName = dbDriver;
	    	  // Creating the driver instance registers the class with DriverManager before
	    	  // getConnection; a failure is printed and construction goes on without reassigning
	    	  // con.
	    	  Class.forName(databaseDriverName).newInstance();
	     	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
    	} catch (Exception sqle) {
      	    sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    		}
        // This handler does nothing on close; the one that closes con is added by main.
        addWindowListener(new WindowAdapter() {
      	    public void windowClosing(WindowEvent e) {
        		}
        });
		try{ 
			// A null result, a non-numeric text or a failed lookup all throw inside this try and
			// leave w_zal_cijena at 0.
			w_zal_cijena =  Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp39p02","ZAL_CIJENA").trim()); 
		} catch(Exception  ep) 
    	{ 
    		w_zal_cijena =  0;
    	}
		// On success this holds 5000 rows, with the unfilled ones null; on failure it holds zero
		// rows. JTable(Object[][], Object[]) uses the array itself as its model data, so the row
		// count is fixed from here on and later refreshes can only overwrite these rows.
		Object[][] stats = getFileStats(args);
		jt = new JTable(stats,titles);
	    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");

	    jt = new JTable(stats,titles);
	    // With AUTO_RESIZE_OFF the preferred widths below are used as they stand, and the scroll
	    // pane scrolls sideways when their sum is wider than the view.
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp =  new JScrollPane(jt);
	    this.getContentPane().add(jsp, BorderLayout.CENTER);
	    this.getContentPane().setBounds(75,90,800,800);
	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
	    // One renderer instance is shared by every column header.
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements())
	      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);  
		  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(65);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(270);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(5).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(6).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(105);
		  // Column 1 is right-aligned and column 2 left-aligned; column 0 keeps the default
		  // renderer, which shows the dd.mm.yyyy text placed there by getFileStats.
		  DefaultTableCellRenderer renderer_right =new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		  DefaultTableCellRenderer renderer_center =new DefaultTableCellRenderer();
		  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		  DefaultTableCellRenderer renderer_left =new DefaultTableCellRenderer();
		  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		  namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		  namecol2.setCellRenderer(renderer_left);
		  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		  // Columns 3 to 8 hold Double values, which DecimalRenderer formats with the f_iznos
		  // pattern.
		  namecol3.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		  namecol5.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		  namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		  namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		  namecol8.setCellRenderer(new DecimalRenderer(f_iznos));
		JButton JB_unos    		= new JButton("Unos inv.");
		JB_unos.setMnemonic(KeyEvent.VK_N);
		JButton JB_ispravak		= new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_help   		= new JButton(Fun.Convert("Pomo}"));  
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_pocetak   	= new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad   		= new JButton(Fun.Convert("Nazad"));
		JButton JB_trazi   		= new JButton(Fun.Convert("Tra`i"));
		JButton JB_stampa   	= new JButton(Fun.Convert("[tampa"));
		JB_help.setMnemonic(KeyEvent.VK_P);
		JButton JB_visak_manjak	= new JButton(Fun.Convert("Vi\u0161ak manjak"));
		JB_visak_manjak.setVisible(false);
	    JB_unos.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
        		String[] pp = new String[] { "","","","","","","","","" };	
        		pp[0]=w_poduzece;
        		pp[1]=w_nivo;
        		pp[2]=w_skladiste;
        		pp[3]=w_trgovina;
        		pp[4]=w_godina;
        		pp[5]=w_status;
        		pp[6]="Mp39p02_1";
	        	try{
	        		pp[6]=w_operater;
	        		poruka.setForeground(Color.red);
	        		poruka.setText(Fun.Convert(""));
	        	}
	        	catch(Exception ep) {
	        		ep.printStackTrace();
	        	}
	          }
	    });
	    JB_ispravak.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
    			// getSelectedRow returns -1 when nothing is selected, and that case only shows the
    			// prompt.
    			int yk=jt.getSelectedRow();
        		String[] pp = new String[] { "","","","","","","","","","","","" };	
        		pp[0]=w_poduzece;
        		pp[1]=w_nivo;
        		pp[2]=w_skladiste;
        		pp[3]=w_trgovina;
        		pp[4]=w_godina;
        		pp[5]=w_status;
        		pp[6]="Mp39p02_2";
	        	try{
	        		if(yk>-1){
	        			pp[6]=w_operater;
						// The selected row's date, sifart, name and counted quantity go into
						// pp[7..10] as text; on a blank row beyond the filled ones toString throws
						// NullPointerException, which the catch prints.
						pp[7]=jt.getValueAt(yk,0).toString();
		        		pp[8]=jt.getValueAt(yk,1).toString();
		        		pp[9]=jt.getValueAt(yk,2).toString();
		        		pp[10]=jt.getValueAt(yk,3).toString();
		        		poruka.setForeground(Color.red);
		        		poruka.setText(Fun.Convert(""));
	        		}
	        		else{
	        			poruka.setForeground(Color.red);
	        			poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	        		}
	        	}
	        	catch(Exception ep) {
	        		ep.printStackTrace();
	        	}
	          }
	    });
	    JB_nazad.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
		    	try{
		    		// Starts the list at the sifart shown in table row 199, the 200th row, and
		    		// reloads through osvjezi. When that cell is null, toString throws before
		    		// sql_where is assigned, so the catch prints the error and the table stays
		    		// unchanged.
		    		sql_where  		=" and t2.sifart >= "+jt.getValueAt(199,1).toString().trim();
		    		osvjezi(args);
		    	}
		    	catch(Exception e) {
		    		e.printStackTrace();
		    	}
	          }
	    });
	    JB_pocetak.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
	        	  try{
	        		  // A blank sql_where drops the start condition set by JB_nazad, so the reload
	        		  // begins again at the lower bound args[7].
	        		  sql_where		="  "; 
	        		  osvjezi(args);
		    	}
		    	catch(Exception e) {
		    		e.printStackTrace();
		    	}
	          }
	    });
	    JB_trazi.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
        		String[] pp = new String[] { "","","","","","","","","" };	
        		pp[0]=w_poduzece;
        		pp[1]=w_nivo;
        		pp[2]=w_skladiste;
        		pp[3]=w_trgovina;
        		pp[4]=w_godina;
        		pp[5]=w_status;
        		pp[6]="Mp39p02_3";
	        	try{
	        		pp[6]=w_operater;
	        		poruka.setForeground(Color.red);
	        		poruka.setText(Fun.Convert(""));
	        	}
	        	catch(Exception ep) {
	        		ep.printStackTrace();
	        	}
	          }
	    });
	    JB_stampa.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
        		// pp repeats main's argument layout at indexes 0 to 16, with w_operater at 6 as in
        		// args; entries 17 to 21 stay empty strings.
        		String[] pp = new String[] { "","","","","","","","","","","","","","","","","","","","","","" };	
        		pp[0]=w_poduzece;
        		pp[1]=w_nivo;
        		pp[2]=w_skladiste;
        		pp[3]=w_trgovina;
        		pp[4]=w_godina;
        		pp[5]=w_status;
        		pp[6]="Mp39p02_4";
	        	try{
	        		pp[6]=w_operater;
	        		pp[7]=w_sifartod;
	        		pp[8]=w_sifartdo;
	        		pp[9]=w_datumod;
	        		pp[10]=w_sumirati;
	        		pp[11]=w_limit;
	        		pp[12]=w_poinv;
	        		pp[13]=w_limitdo;
	        		pp[14]=w_robgr;
	        		pp[15]=w_uvjet;
	        		pp[16]=w_samo_kolicina;
            		Mp39p02_6 myprg = new Mp39p02_6();
        			// main of Mp39p02_6 runs synchronously on the event thread, so the message
        			// below is cleared only after it returns.
        			myprg.main(pp);
	        		poruka.setForeground(Color.red);
	        		poruka.setText(Fun.Convert(""));
	        	}
	        	catch(Exception ep) {
	        		ep.printStackTrace();
	        	}
	          }
	    });
	    JB_help.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
          			// With helpDirectory set to /opt/help the path becomes /opt/help/Mp39p02.pdf;
          			// with the setting missing it becomes N/A/Mp39p02.pdf.
          			String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
	    		try {
	    			Fun.run(ppp);
		    	} catch (Exception  e) {
		    			e.printStackTrace();
		    	}
	          }
	    	});
	    // The button is hidden when created, so this handler runs only if the button is made
	    // visible.
	    JB_visak_manjak.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent event) {
      			jt.getSelectedRow();
        		String[] pp = new String[] { "","","","","","","","","","","","" };	
        		pp[0]=w_poduzece;
        		pp[1]=w_nivo;
        		pp[2]=w_skladiste;
        		pp[3]=w_trgovina;
        		pp[4]=w_godina;
        		pp[5]=w_status;
        		pp[6]="Mp39p02_2";
	        	try{
        			pp[6]=w_operater;
					pp[7]=args[9];
	        		pp[8]=w_robgr;
		        }
	        	catch(Exception ep) {
	        		ep.printStackTrace();
	        	}
	          }
	    	});
	    // A single space gives the label its text height while no message is shown.
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));   	
	    // JPanel defaults to FlowLayout, so the BorderLayout.CENTER constraints passed below have
	    // no effect and the buttons line up in the order they are added.
	    JPanel p1   = new JPanel();
	    p1.add(poruka, BorderLayout.CENTER);
	    JPanel p = new JPanel();
	    p.add(JB_help, BorderLayout.CENTER);
	    p.add(JB_pocetak, BorderLayout.CENTER);
	    p.add(JB_nazad, BorderLayout.CENTER);
	    p.add(JB_stampa, BorderLayout.CENTER);
	    p.add(JB_visak_manjak, BorderLayout.CENTER);
	    Container contentPane = getContentPane();
	    // Container.add first removes jsp from the CENTER slot it was given earlier, so the table
	    // ends up at NORTH, above the message and button rows.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
	  		}
       });
	}
	/**
	 * Renders a date cell as dd.MM.yyyy; for example 15 March 2024 shows as 15.03.2024, and a null
	 * cell shows as empty text.
	 */
	static class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
		public void setValue(Object value) {
			// The fallback to the locale's default date format applies only if formatter is null.
			if (formatter==null) {
				formatter=DateFormat.getDateInstance();
			    setHorizontalAlignment(SwingConstants.RIGHT);
			}
			// DateFormat.format(Object) accepts a Date or a Number of milliseconds and throws
			// IllegalArgumentException for any other type.
			setText((value==null) ? "" : formatter.format(value));
		    setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}
	/**
	 * Builds the report rows from the arguments and statics. Any exception, whether from a bad
	 * date in args[9], a rejected w_uvjet, an unparseable args[11] or a SQL error, is printed and
	 * turns into a zero-row, nine-column result.
	 */
	public Object[][] getFileStats(String args[]){
    try{
 		String ddd=" ";
 		String dday=" ";
 		String dmonth=" ";
 		String dyear=" ";
 		String novi_datum=" ";
 		try{
 			// The date is split by position, not by separator: 15.03.2024 gives dday 15, dmonth 03
 			// and dyear 2024, and any separator characters work. A string that is too short leaves
 			// single spaces, and Date.valueOf then throws while the query is built, which ends in
 			// the empty result.
 			ddd = args[9];
 			dday =  ddd.substring(0, 2);
 			dmonth =  ddd.substring(3, 5);
 			dyear =  ddd.substring(6);
 			novi_datum = dday+"."+dmonth+"."+dyear;
 		}
     	catch(Exception sqlf) 
    		{
    		}
		// These locals shadow the static w_limitdo within this method; a value that cannot be
		// parsed stays 0.
		double w_limitod=0.;
		double w_limitdo=0.;
		int w_razlike=0;
    	try{
    		// args[10] is the same value the statics hold as w_sumirati, so it drives both this
    		// SQL filter and the row filter in the read loop.
    		w_razlike=Integer.parseInt(args[10]);
    	}
     	catch(Exception sqlf) 
    	{
    	} 
    	try{
    		w_limitod=MyDouble.parseDouble(args[11]);
    	}
     	catch(Exception sqlf) 
    	{
    	} 
    	try{
    		w_limitdo=MyDouble.parseDouble(args[13]);
    	}
     	catch(Exception sqlf) 
    	{
    	} 
    	w_robgr=args[14];
    	w_uvjet=args[15];
    	String pom_filter=" ";
    	 // BETWEEN includes both ends: limits 1.0 and 100.0 keep razlika -100 and 1 but drop 0.5.
    	 // The next branch replaces this filter rather than adding to it.
    	 if(w_razlike==1) {
    		 pom_filter="   and   abs(t5.razlika) between "+w_limitod+" and "+w_limitdo+" ";
    	 }
    	 // The double negation is true only when w_samo_kolicina equals "1".
    	 if(!(w_samo_kolicina.compareTo("1")     != 0)) {
    	  	pom_filter="   and   abs(t5.razlikakol) <> 0  ";	
    	 }
     	 // oznake artikla idu u in ( ): samo popis navedenih ili obicnih vrijednosti
     	 if(w_uvjet.trim().compareTo("") != 0 && !w_uvjet.matches("\\s*('[^'\\\\]*'|-?[\\w.]+)(\\s*,\\s*('[^'\\\\]*'|-?[\\w.]+))*\\s*"))
     		 throw new IllegalArgumentException("Neispravan uvjet ambalaze");
     	 // Reset on every call so filters from an earlier run do not pile up; the any(?) added
     	 // here becomes the third parameter, after the two article bounds.
     	 sql_filter="";
     	 if(w_robgr.trim().compareTo("") != 0){
     		sql_filter=sql_filter+"   and   t3.sifrogr = any(?)  " ; 
     	 }
      	 if(w_uvjet.trim().compareTo("") != 0){
      		// w_uvjet is inserted as text, which is why it must match the list pattern checked
      		// above: 'R', 'U' passes, while R U has no comma and ends the method with the empty
      		// result.
      		sql_filter=sql_filter+"   and   t3.ambalaza in ( "+w_uvjet+" )  " ; 
      	 }
     	Fun.MyDebug("LIMIT="+w_limitod+"---"+w_limitdo);
     	// By default the value difference uses the vrizal stored in tzalihe_mp.
     	String s_vrizal="      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika ,"; 
     	String s_vrizal1="       t2.vrizal   ,"; 
        // The price is t1.cijena when it is non-zero and t4.cijena1 otherwise; with kolzal 10,
        // t1.cijena 0 and cijena1 2.5 the vrizal column becomes 25.
        if(w_zal_cijena==1){
           s_vrizal="      (sum(coalesce(t1.vriinv,0))- ( coalesce(t2.kolzal,0) * CASE WHEN  (coalesce(t1.cijena,0)=0) then  " + 
                    	" ( coalesce(t2.kolzal,0) * coalesce(t4.cijena1,0)  ) else  " +
                        " ( coalesce(t2.kolzal,0) * coalesce(t1.cijena,0)  ) end  ) ) as razlika ,"; 
           s_vrizal1="CASE WHEN  (coalesce(t1.cijena,0)=0) then  " + 
        	"( coalesce(t2.kolzal,0) * coalesce(t4.cijena1,0)  ) else  " +
            " ( coalesce(t2.kolzal,0) * coalesce(t1.cijena,0)  ) end  as vrizal ,"; 
        }
        // Stock-driven: every tzalihe_mp row for the company, year and store whose article has
        // ambalaza R, U or A appears, and the left joins add counts and prices where they exist.
        // An uncounted article therefore shows kolinv 0 and razlikakol equal to minus kolzal.
        // Grouping also by t1.cijena and t4.cijena1 means an article counted at two prices yields
        // two rows.
        String sql =   "select"+ 
		    "                        t2.sifart   ,"+
		    "       t2.kolzal   ,"+
		    s_vrizal1+
		    "       sum(coalesce(t1.kolinv,0)) as kolinv , "+
		    "       sum(coalesce(t1.vriinv,0)) as vriinv , "+
		    "      (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol ,"+
		    s_vrizal+
		    "       t3.nazart ,"+
		    "     t4.datpri ,"+
		    "     coalesce(t1.cijena ,0) as cijena "+
		    "  from tzalihe_mp t2 "+
		    "  left join tcijene  t4 on "+
		    "         t2.poduzece =  t4.poduzece "+
		    "   and   t2.siftrg   = t4.siftrg "+
		    "   and   t2.sifart   = t4.sifart     "+ 
		    " left join tinv_mp t1 on "+
		    "                       t1.poduzece =  t2.poduzece "+
		    "   and   t1.siftrg   = t2.siftrg "+
		    "   and   t2.godzal   = t1.godina  "+
		    "   and   t2.sifart   = t1.sifart "+
		    "   and   t1.datinv  =  '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
		    " , tartikli t3     "+
		    " where   t3.poduzece = "+w_poduzece+
		    "   and   t3.sifart   = t2.sifart "+
		    "   and   t2.poduzece = "+w_poduzece+
		    "   and   t2.godzal   = "+w_godina+
		    "   and   t2.siftrg   = "+w_trgovina+
		    "   and   t3.ambalaza  in ( 'R','U','A'"+" )  "+
		    "   and   t2.sifart  between ? and ?"+ sql_where+sql_filter+
		    " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart,t1.cijena,t4.cijena1,t4.datpri "+ 
		    " order by t2.sifart asc";
        // Wrapping the grouped query as t5 lets pom_filter refer to razlika and razlikakol by
        // name, and drops rows with sifart 0 or below. The column order makes positions 2 to 5
        // read below kolzal, vrizal, kolinv and vriinv.
        sql=" select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart, t5.cijena, t5.datpri from ( "+sql+" ) t5 "+
        " where  t5.sifart > 0  "+pom_filter+" order by t5.sifart asc";
        // Inventory-driven variant: only articles counted on that date appear, and the stock
        // figures are null where tzalihe_mp has no row. Its outer select has neither cijena nor
        // datpri.
        String sql1="select"+ 
		    "                        t1.sifart   ,"+
		    "       t2.kolzal   ,"+
		    "       t2.vrizal   ,"+
		    "       sum(coalesce(t1.kolinv,0)) as kolinv , "+
		    "        sum(coalesce(t1.vriinv,0)) as vriinv , "+
		    "       (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol ,"+
		    "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika ,"+
		    "       t3.nazart "+
		    "       from tinv_mp t1 "+
		    " left join tzalihe_mp t2 on "+
		    "                       t1.poduzece =  t2.poduzece "+
		    "   and   t1.siftrg   = t2.siftrg "+
		    "   and   t2.godzal   = t1.godina  "+
		    "   and   t2.sifart   = t1.sifart "+
		    " , tartikli t3     "+
		    " where   t3.poduzece = "+w_poduzece+
		    "   and   t3.sifart   = t1.sifart "+
		    "   and   t1.poduzece = "+w_poduzece+
		    "   and   t1.godina   = "+w_godina+
		    "   and   t1.siftrg   = "+w_trgovina+
		    "   and   t1.sifart  between ? and ?"+
		    "   and   t3.ambalaza  in ( 'R','U','A'"+" )  "+
		    "   and   t1.datinv  =  '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+ sql_where+sql_filter+
		    " group by t1.sifart,t2.kolzal,t2.vrizal,t3.nazart "+
		    " order by t1.sifart asc";
        sql1=" select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "+sql1+" ) t5 "+
        " where  t5.sifart > 0  "+pom_filter+" order by t5.sifart asc";
	    // A missing or non-numeric args[12] stays 0, which keeps the stock-driven query.
	    int dali_po_inv=0;
     	try{
	     	dali_po_inv = Integer.parseInt(args[12].trim());
	    }
	    catch(Exception e) 
	    {
	    }
        Fun.MyDebug("dalipoinv="+dali_po_inv+"/"+args[12]);            

        if(dali_po_inv==1){
        	sql=sql1;
        }
        Fun.MyDebug("elaborat="+sql);
	    // granice artikla pa popis robnih grupa idu kao parametri
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    // The two article bounds fill the placeholders of the range; the optional robgr array
	    // comes third, e.g. 12,15 is bound as an int4 array of two elements.
	    stmt_read.setString(1, args[7].trim()); stmt_read.setString(2, args[8].trim());
	    if(w_robgr.trim().compareTo("") != 0)
	    	stmt_read.setArray(3, con.createArrayOf("int4", w_robgr.split(",")));
	    ResultSet rs = stmt_read.executeQuery();
	    wbrojac=5000;
	    // Rows that are never filled stay null, and the table shows them blank because
	    // DecimalRenderer prints empty text for null.
	    Object[][] results = new Object[wbrojac][9];
	    int i=0;
	    double p_kolinv=0.;
	    double p_vriinv=0.;
	    double p_kolzal=0.;
	    double p_vrizal=0.;
	    // Unlike the earlier parses this one has no catch of its own, so a non-numeric args[11]
	    // ends the method with the empty result; it also shadows the static w_limit.
	    double w_limit = MyDouble.parseDouble(args[11]);
        while (rs.next())              
        {		
        	Fun.myGetInt(rs,"sifart");
		    // Read by position in the outer select: 2 kolzal, 3 vrizal, 4 kolinv, 5 vriinv.
		    double w_kolzal=Fun.myGetDouble(rs,2);
		    double w_vrizal=Fun.myGetDouble(rs,3);
		    double w_kolinv=Fun.myGetDouble(rs,4);
		    double w_vriinv=Fun.myGetDouble(rs,5);
		    Fun.myGetString(rs,"nazart");
		    // Value difference rounded to one decimal and taken before the rate division below, so
		    // the limit test compares undivided values; vriinv 50 and vrizal 80 give -30.
		    double ppp=Fun.round(w_vriinv-w_vrizal,1);
		    double w_t1_cijena=Fun.myGetDouble(rs,"cijena");
		    String d_dat="";
     		int d_godina=9999;
    		try{
            	// datpri is taken as yyyy-mm-dd text, with the year in its first four characters;
            	// a null or short value lands in the catch, and 9999 skips the division.
            	String ddd1 = Fun.myGetString(rs,"datpri");
            	String dday1 =  ddd1.substring(8);
            	String dmonth1 =  ddd1.substring(5, 7);
            	String dyear1 =  ddd1.substring(0, 4);
            	d_godina=Integer.parseInt(dyear1);
        	}
         	catch(Exception sqlf) 
        	{
    	        d_godina=9999;
        	}
     			// values priced before 2023 without an inventory price are divided by the fixed rate 7.5345
     			if(d_godina < 2023 && w_t1_cijena==0){
					// For example vrizal 753.45 becomes 100.00; kolinv and kolzal are left
					// undivided.
					w_vrizal=Fun.round(w_vrizal/7.5345,2);
					w_vriinv=Fun.round(w_vriinv/7.5345,2);
     			}
		    // With w_sumirati "0" every row is kept. Otherwise a row with a quantity difference is
		    // kept, a row that differs only in value is kept when the absolute ppp lies strictly
		    // between w_limit and w_limitdo, and a row with no difference is dropped. With limits
		    // 1 and 100 a ppp of -30 becomes 30 and is kept, while 100 is dropped because the
		    // upper test is strict.
		    int dodati=0;
		    if(w_sumirati.compareTo("0") == 0){
		    	dodati=1;
		    }
		    else{
		    	if((w_vriinv-w_vrizal != 0) || (w_kolinv-w_kolzal != 0)){
			    	if(ppp < 0){
			    		ppp=ppp*-1;
			    	}
		    		if(w_kolinv-w_kolzal != 0){
		    			dodati=1;
		    		}
		    		else {
				    	if(ppp > w_limit && ppp < w_limitdo){
				    		dodati=1;
				    	}
		    		}
		    	}
		    }
     		if(dodati==1){
     			// w_prvi is set only for the first kept row; w_zadnji follows each one.
     			if(i==0){
         			w_prvi=rs.getString("sifart");
     			}
     			w_zadnji=rs.getString("sifart");
             	try{
         			// Column 0 shows args[9] rebuilt with dots, e.g. 15/03/2024 becomes
         			// 15.03.2024.
         			ddd = args[9];
         			dday =  ddd.substring(0, 2);
         			dmonth =  ddd.substring(3, 5);
         			dyear =  ddd.substring(6);
         			novi_datum = dday+"."+dmonth+"."+dyear;
         			results[i][0]=novi_datum;
             	}
             	catch(Exception sqlf) 
            	{
        	        results[i][0]=new java.util.Date();
            	}
        	results[i][1]=rs.getString("sifart");
        	try{
    			// When a lookup by this label throws, the plain nazart column fills the name cell.
    			results[i][2]=rs.getString("nazart.trim().substr(0,35)");
        	}
         	catch(Exception sqlf) 
        	{
        		results[i][2]=rs.getString("nazart");
        	} 
        	try{
        	// The counted quantity is read raw from position 4, while the value columns take
        	// w_vriinv and w_vrizal, which may have been divided by the rate.
        	p_kolinv=rs.getDouble(4);
        	}
         	catch(Exception sqlf) 
        	{
        		p_kolinv=0.;
        	} 
        	try{
           	p_vriinv=w_vriinv;
        	}
         	catch(Exception sqlf) 
        	{
        		p_vriinv=0.;
        	} 
        	try{
        	p_kolzal=rs.getDouble("kolzal");
        	}
         	catch(Exception sqlf) 
        	{
        		p_kolzal=0.;
        	} 
        	try{
        	p_vrizal=w_vrizal;
        	}
         	catch(Exception sqlf) 
        	{
        		p_vrizal=0.;
        	} 
        	results[i][3] = new Double(p_kolinv);
        	results[i][4] = new Double(p_vriinv);
        	results[i][5] = new Double(p_kolzal);
        	results[i][6] = new Double(p_vrizal);
    	    // Differences are rounded to two decimals: kolinv 12 and kolzal 10.5 give 1.5.
    	    results[i][7] = new Double(Fun.round(p_kolinv-p_kolzal,2));
    	    results[i][8] = new Double(Fun.round(p_vriinv-p_vrizal,2));
        	i++;
   		}
     	// Stops after 5000 kept rows so i never indexes past results; any further rows are not
     	// shown.
     	if(i > 4999) break;
        }
        rs.close();
        stmt_read.close();
        sql1 =   "select "+ 
		    "        t1.sifart   ,"+
		    "       t3.nazart "+
		    "      from tinv_mp t1 "+
		    "      , tartikli t3     "+
		    " where   t3.poduzece = "+w_poduzece+
		    "   and   t3.sifart   = t1.sifart "+
		    "   and   t1.poduzece = "+w_poduzece+
		    "   and   t1.godina   = "+w_godina+
		    "   and   t1.siftrg   = "+w_trgovina+
		    "   and   t1.datinv  =  '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
		    "   and t1.sifart not in ( select sifart from tzalihe_mp "+
		    " where poduzece =  t1.poduzece and siftrg = t1.siftrg and godzal = t1.godina ) "+
		    " group by t1.sifart,t3.nazart "+
		    " order by t1.sifart asc";
        return results;
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Zero rows but nine columns, so a table built from it still gets one column per title.
        return new Object[0][titles.length];
    	}
	}
	/**
	 * Reruns getFileStats and copies the result into the existing rows, because the table's row
	 * count was fixed by the first array. Rows beyond the new result, or every row when the query
	 * fails, are set to null.
	 */
	private void osvjezi(String args[]){
		Object[][] r = getFileStats(args);
		for(int i=0;i<jt.getRowCount();i++)
			for(int j=0;j<titles.length;j++)
				jt.getModel().setValueAt(i<r.length ? r[i][j] : null,i,j);
	}
	/**
	 * Static refresh that writes query rows straight into jt. It relies on sql_filter and w_robgr
	 * as the last getFileStats call left them, applies pom_filter but none of the w_sumirati,
	 * limit or rate rules, and takes the date column from w_datumod. The header and cell renderers
	 * are installed again even when the query part fails, because that code comes after the catch.
	 */
	public static void pomrefresh(String args[]){
	    DecimalFormat f_iznos = new DecimalFormat("##,###,##0.00");
    try{
 		String ddd=" ";
 		String dday=" ";
 		String dmonth=" ";
 		String dyear=" ";
 		String novi_datum=" ";
 		try{
 			ddd = args[9];
 			dday =  ddd.substring(0, 2);
 			dmonth =  ddd.substring(3, 5);
 			dyear =  ddd.substring(6);
 			novi_datum = dday+"."+dmonth+"."+dyear;
 		}
     	catch(Exception sqlf) 
    		{
    		}
		double w_limitod=0.;
		double w_limitdo=0.;
		int w_razlike=0;
    	try{
    		w_razlike=Integer.parseInt(args[10]);
    	}
     	catch(Exception sqlf) 
    	{
    	} 
    	try{
    		w_limitod=MyDouble.parseDouble(args[11]);
    	}
     	catch(Exception sqlf) 
    	{
    	} 
    	try{
    		w_limitdo=MyDouble.parseDouble(args[13]);
    	}
     	catch(Exception sqlf) 
    	{
    	} 
    	String pom_filter=" ";
    	 if(w_razlike==1){
    		 pom_filter="   and   abs(t5.razlika) between "+w_limitod+" and "+w_limitdo+" ";
    	 }
    	 if(!(w_samo_kolicina.compareTo("1")     != 0)) {
    	  	pom_filter="   and   abs(t5.razlikakol) <> 0  ";	
    	 }
        // Same shape as the stock-driven query in getFileStats, but with the stored vrizal, no
        // tcijene join and no ambalaza list; w_zal_cijena is an instance field, so this static
        // method cannot switch the valuation.
        String sql =   "select"+ 
		    "                        t2.sifart   ,"+
		    "       t2.kolzal   ,"+
		    "       t2.vrizal   ,"+
		    "       sum(coalesce(t1.kolinv,0)) as kolinv , "+
		    "        sum(coalesce(t1.vriinv,0)) as vriinv , "+
		    "       (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol ,"+
		    "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika ,"+
		    "       t3.nazart "+
		    "       from tzalihe_mp t2 left join tinv_mp t1 on "+
		    "                       t1.poduzece =  t2.poduzece "+
		    "   and   t1.siftrg   = t2.siftrg "+
		    "   and   t2.godzal   = t1.godina  "+
		    "   and   t2.sifart   = t1.sifart "+
		    "   and   t1.datinv  =  '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
		    " , tartikli t3     "+
		    " where   t3.poduzece = "+w_poduzece+
		    "   and   t3.sifart   = t2.sifart "+
		    "   and   t2.poduzece = "+w_poduzece+
		    "   and   t2.godzal   = "+w_godina+
		    "   and   t2.siftrg   = "+w_trgovina+
		    "   and   t2.sifart  between ? and ?"+sql_where+sql_filter+
		    " group by t2.sifart,t2.kolzal,t2.vrizal,t3.nazart "+
		    " order by t2.sifart asc";
        sql=" select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "+sql+" ) t5 "+
        " where  t5.sifart > 0  "+pom_filter+" order by t5.sifart asc";
        String sql1="select"+ 
		    "                        t1.sifart   ,"+
		    "       t2.kolzal   ,"+
		    "       t2.vrizal   ,"+
		    "       sum(coalesce(t1.kolinv,0)) as kolinv , "+
		    "        sum(coalesce(t1.vriinv,0)) as vriinv , "+
		    "       (sum(coalesce(t1.kolinv,0))- coalesce(t2.kolzal,0) ) as razlikakol ,"+
		    "      (sum(coalesce(t1.vriinv,0))- coalesce(t2.vrizal,0) ) as razlika ,"+
		    "       t3.nazart "+
		    "       from tinv_mp t1 "+
		    " left join tzalihe_mp t2 on "+
		    "                       t1.poduzece =  t2.poduzece "+
		    "   and   t1.siftrg   = t2.siftrg "+
		    "   and   t2.godzal   = t1.godina  "+
		    "   and   t2.sifart   = t1.sifart "+
		    " , tartikli t3     "+
		    " where   t3.poduzece = "+w_poduzece+
		    "   and   t3.sifart   = t1.sifart "+
		    "   and   t1.poduzece = "+w_poduzece+
		    "   and   t1.godina   = "+w_godina+
		    "   and   t1.siftrg   = "+w_trgovina+
		    "   and   t1.sifart  between ? and ?"+
		    "   and   t1.datinv  =  '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+sql_where+sql_filter+
		    " group by t1.sifart,t2.kolzal,t2.vrizal,t3.nazart "+
		    " order by t1.sifart asc";
        sql1=" select   t5.sifart, t5.kolzal , t5.vrizal ,t5.kolinv , t5.vriinv, t5.razlikakol, t5.razlika, t5.nazart from ( "+sql1+" ) t5 "+
        " where  t5.sifart > 0  "+pom_filter+" order by t5.sifart asc";
	    int dali_po_inv=0;
     	try{
	     	dali_po_inv = Integer.parseInt(args[12].trim());
	    }
	    catch(Exception e) 
	    {
	    }
        Fun.MyDebug("dalipoinv="+dali_po_inv+"/"+args[12]);            

        if(dali_po_inv==1){
        	sql=sql1;
        }
	    // granice artikla pa popis robnih grupa (sql_filter iz getFileStats) idu kao parametri
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, args[7].trim()); stmt_read.setString(2, args[8].trim());
	    if(w_robgr.trim().compareTo("") != 0)
	    	stmt_read.setArray(3, con.createArrayOf("int4", w_robgr.split(",")));
	    ResultSet rs = stmt_read.executeQuery();
	    wbrojac=5000;
	    Object[][] results = new Object[wbrojac][9];
	    int i=0;
	    double p_kolinv=0.;
	    double p_vriinv=0.;
	    double p_kolzal=0.;
	    double p_vrizal=0.;
        // Bounded by wbrojac; writing to a row index at or past jt's row count throws, and the
        // catch prints it, leaving the remaining rows as they were.
        for(i=0;i<wbrojac && rs.next();i++)              
        {	
        	if(i==0){
    			w_prvi=rs.getString("sifart");
    		}
    		w_zadnji=rs.getString("sifart");
         	try{
     			ddd = w_datumod ;
     			dday =  ddd.substring(0, 2);
     			dmonth =  ddd.substring(3, 5);
     			dyear =  ddd.substring(6);
     			novi_datum = dday+"."+dmonth+"."+dyear;
        		jt.setValueAt(new String(novi_datum),i,0);
         	}
         	catch(Exception sqlf) 
        	{
    	        jt.setValueAt(new java.util.Date(),i,0);
        	}
        	jt.setValueAt(new String(rs.getString("sifart")),i,1);
        	try{
        		jt.setValueAt(new String(rs.getString("nazart.trim().substr(0,35)")),i,2);
        	}
         	catch(Exception sqlf) 
        	{
        		results[i][2]=rs.getString("nazart");
        		jt.setValueAt(new String(rs.getString("nazart")),i,2);
        	} 
        	p_kolinv=rs.getDouble("kolinv");
        	p_vriinv=rs.getDouble("vriinv");
        	p_kolzal=rs.getDouble("kolzal");
        	p_vrizal=rs.getDouble("vrizal");
        	jt.setValueAt(new Double(p_kolinv),i,3);
        	jt.setValueAt(new Double(p_vriinv),i,4);
        	jt.setValueAt(new Double(p_kolzal),i,5);
        	jt.setValueAt(new Double(p_vrizal),i,6);
    	    jt.setValueAt(new Double(Fun.round(p_kolinv-p_kolzal,2)),i,7);
    	    jt.setValueAt(new Double(Fun.round(p_vriinv-p_vrizal,2)),i,8);
        }
        // i now equals the number of rows written, so this blanks the rest of the table and keeps
        // old results from showing below the new ones.
        for(;i<jt.getRowCount();i++)
        	for(int j=0;j<9;j++)
        		jt.setValueAt(null,i,j);
        rs.close();
        stmt_read.close();
    	    } catch (Exception sqle) {
    	        sqle.printStackTrace();
    	        System.out.println(sqle.getMessage());
    	            }
	    // Renderers and widths are set again here, matching the constructor's setup.
	    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	    Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements())
	      ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);  
		  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		  jt.getColumnModel().getColumn(1).setPreferredWidth(65);
		  jt.getColumnModel().getColumn(2).setPreferredWidth(270);
		  jt.getColumnModel().getColumn(3).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(4).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(5).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(6).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(105);
		  jt.getColumnModel().getColumn(7).setPreferredWidth(105);
		  DefaultTableCellRenderer renderer_right =new DefaultTableCellRenderer();
		  renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		  DefaultTableCellRenderer renderer_center =new DefaultTableCellRenderer();
		  renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		  DefaultTableCellRenderer renderer_left =new DefaultTableCellRenderer();
		  renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		  namecol1.setCellRenderer(renderer_right);
		  TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		  namecol2.setCellRenderer(renderer_left);
		  TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		  namecol3.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		  namecol4.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		  namecol5.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		  namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		  namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
		  TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		  namecol8.setCellRenderer(new DecimalRenderer(f_iznos));
	}
	/**
	 * Right-aligned renderer for the Double columns; a value of any other non-null type throws
	 * ClassCastException in setValue.
	 */
	static class DecimalRenderer extends DefaultTableCellRenderer {
	    DecimalFormat formatter;
	    DecimalRenderer(String pattern) {
	    this(new DecimalFormat(pattern));
	    }
	    DecimalRenderer(DecimalFormat formatter) {
	        this.formatter = formatter;
	        setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    public void setValue(Object value) {
	        // With the pattern ##,###,##0.00, 1234567.891 shows as 1,234,567.89, using the
	        // grouping and decimal symbols of the default locale; null shows as empty text.
	        setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	    }
	}

	/**
	 * Reads indexes up to 16 outside any try, so fewer than 17 arguments end main with an
	 * exception. It loads the settings and connects, builds the frame, sizes it 1034 by 560,
	 * centers it with Fun.center and closes con when the window closes; indexes 12, 14 and 15 are
	 * copied only by the constructor.
	 */
	public static void main(String args[]) {
 
     	w_poduzece		= args[0];
     	w_nivo			= args[1];
     	w_skladiste		= args[2];
     	w_trgovina		= args[3];
     	w_godina		= args[4];
     	w_status		= args[5];
     	w_operater		= args[6];
     	w_sifartod		= args[7];
     	w_sifartdo		= args[8];
     	w_datumod		= args[9];
     	w_sumirati		= args[10];
     	w_limit			= args[11];
     	w_limitdo		= args[13];
     	w_samo_kolicina	= args[16];
    try {
    	new IniXml();
		try {
		IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}
		helpDirectory 		= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 		= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl","N/A");
		dbUser 				= IniXml.opcije.get("dbUser","N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword","N/A");
        try {
  	      	String databaseDriverName = dbDriver;
	    	  Class.forName(databaseDriverName).newInstance();
	     	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);   
    	  } catch (Exception sqle) {
    	      sqle.printStackTrace();
    	  System.out.println(sqle.getMessage());
    		}
		  Mp39p02 tf = new Mp39p02(args);
	      tf.setSize(1034,560);
	      Fun.center(tf);
	      // The only close handler that acts; a failure to close con is printed.
	      tf.addWindowListener(new WindowAdapter() {
	          public void windowClosing(WindowEvent e) {
	        	  try{
	              con.close();
	        	  } catch (Exception sqle) {
 	        	      sqle.printStackTrace();
 	        	  System.out.println(sqle.getMessage());
 	        		}
	          }
	        });
	        tf.setVisible(true);

    } catch ( Exception e ) {
    	e.printStackTrace();
    	System.out.println("Error in main");
    	}
	}
}
