/*
 * Shows a window listing up to 200 receipt headers from tprigla_mp whose trimmed transdoc is
 * 'VP->MP', for the company, store and year passed in, joined with partner and traffic-type names.
 * main stores the arguments in static fields, reads settings through IniXml and opens the shared
 * connection con before building the frame, because the constructor queries through con in
 * read_chk and getFileStats. Each button builds a nine-slot parameter array from the static
 * context and the selected row's first two cells, then hands it to another program's main. Edit,
 * header-edit, clone and double-click first check the header through citaj_primku_glavu. Paging
 * rewrites sql_where and calls pomrefresh, which reloads the shared table model and reapplies the
 * column setup.
 */
package hr.obradex.mpvp.mp25p02;

import hr.obradex.mpvp.mp25p01.Mp25p01_4;
import hr.obradex.mpvp.mp25p01.Mp25p01_41;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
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

public class Mp25p02 extends MyJFrame  {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp="Mp25p02";	
	/**
	 * This and the following path and database settings are filled by main from IniXml.opcije,
	 * each defaulting to "N/A" when the key is absent.
	 */
	public static String helpDirectory    ="";
	public static String databaseDirectory="";	
	public static String sNameOfPdf   ="";
	public static String acrobatpath  ="";
	public static String pdfDirectory ="";
	public static String dbDriver     ="";
	public static String dbUrl        ="";
	public static String dbUser       ="";
	public static String dbPassword   ="";
	/**
	 * Single connection shared by every query in this class; opened in main and closed by the
	 * window-closing listener that main adds.
	 */
	public static Connection con;
	/**
	 * Row limit for one page, reset to 200 by each getFileStats call.
	 */
	public static int wbrojac = 0;
	
	/**
	 * Status line under the table; handlers write warnings here in red and clear it with a blank
	 * after a successful action.
	 */
	protected static JLabel poruka;
	
	/**
	 * Raw SQL text appended to the where clause of getFileStats; the paging buttons set it to add
	 * a receipt-number bound or to clear it.
	 */
	public static String sql_where  = "";
	/**
	 * Appended right after sql_where in the same query; starts empty.
	 */
	public static String sql_filter = "";

    //=====================================================================================	
	public static String w_poduzece = "0";
	/**
	 * Context copied from main's args[0..6] in order: company, level, warehouse, store, year,
	 * status, operator.
	 */
	public static String w_nivo     = "0";
	public static String w_skladiste= "0";
	public static String w_trgovina = "0";
	public static String w_godina   = "0";
	public static String w_status   = "0";
	public static String w_operater = "";
	/**
	 * Receipt numbers of the first and last rows loaded by the latest getFileStats call.
	 */
	public static String w_prvi     = "";
	public static String w_zadnji   = "";
	/**
	 * Flags set by read_chk from the fifth column of the first four tchk rows; they stay 0 when
	 * rows are missing.
	 */
	public static int    w_dali_dobart= 0;
	public static int    w_dali_barcode= 0;
	public static int    w_lindi    = 0;
	/**
	 * Chooses the print program: 0 opens Mp25p01_4, any other value opens Mp25p01_41.
	 */
	public static int    w_skracena = 0;
	public static int    w_prvi_prolaz = 0;

	JFrame f1;
    /**
     * Table shared by the constructor, the static handlers and pomrefresh.
     */
    static  JTable     jt;    
    /**
     * Twelve column headers, in the same order in which getFileStats fills each row vector.
     */
    static Vector     vnames;
    
    /**
     * Model that pomrefresh loads with each new page; the first page is shown through the table's
     * own model built from the row vector.
     */
    static  DefaultTableModel _model= new DefaultTableModel();
	//========================================    
	public Mp25p02 (String[] args) {
		
		// Builds the whole window: it loads settings and the first page, sets up the table and its
		// columns, and wires the buttons. It must run after main has opened con.
		super.setTitle("Prijemni list iz VP");        
		setLocation(110, 100);
		setSize(800, 560);
		Fun.center(this);
		// Empty handler; closing the connection is done by the listener that main adds.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 
				}
		});
		    // Loads the tchk flags before any button can read w_skracena, then fetches the first
		    // page with sql_where still empty.
		    read_chk();
            Vector stats = getFileStats();

		vnames = new Vector();
		vnames.add(Fun.Convert("Broj \nprimke"));
		vnames.add(Fun.Convert("Broj \ntrgok"));
		vnames.add(Fun.Convert("Datum \nprimke"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Vrsta \nprometa"));
		vnames.add(Fun.Convert("Naziv vrste prometa"));

		vnames.add(Fun.Convert("Dostavnica"));
		vnames.add(Fun.Convert("Datum \ndostavnice"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Operater"));
		vnames.add(Fun.Convert("Komentar"));
		// Cells are read-only; the table serves only to pick a receipt.
		jt = new JTable(stats,vnames){
			public boolean isCellEditable(int rowIndex,int mColIndex){
	            return false;
	        }
		};
		// A double-click behaves like the Ispravak button: it checks the selected header, then
		// opens Mp25p02_1 for it.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) { 
					int yk = jt.getSelectedRow();  
				    // Parameter layout shared by all handlers: 0 company, 1 level, 2 warehouse, 3
				    // store, 4 year, 5 status, 6 operator, 7 receipt number, 8 the second column's
				    // number. The program name first put in slot 6 is overwritten with w_operater
				    // before any call.
				    String[] par = { "","","","","","","","","" };
				    par[0] = w_poduzece;
				    par[1] = w_nivo;
				    par[2] = w_skladiste;
				    par[3] = w_trgovina;
				    par[4] = w_godina;
				    par[5] = w_status;
				    par[6] = "Mp25p02_2";
					try {
					    if( yk > -1 ){
					    	par[6] = w_operater;
				    	    par[7] = jt.getValueAt(yk,0).toString();
				    	    par[8] = jt.getValueAt(yk,1).toString();
				     	    if( citaj_primku_glavu(par) ){
						        Mp25p02_1.main(par);
						        poruka.setForeground(Color.red);
					            poruka.setText(Fun.Convert(" "));
				     	    }
					    } else {
					        poruka.setForeground(Color.red);
					        poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
					    }
					  } catch(Exception ep) {
				        ep.printStackTrace();
				  }
				}
			}
		});
		// Auto-resize is off, so the preferred widths below are kept and the scroll pane scrolls
		// sideways.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75, 90, 800, 800); 
        
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);        
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		// Every column gets the multi-line header renderer.
		Enumeration columns = jt.getColumnModel().getColumns();
	    while (columns.hasMoreElements()) {
	       ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}

	    // Widths by column index; pomrefresh repeats this list, so a change here needs the same
	    // change there.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(8).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(10).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(11).setPreferredWidth(350);

	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	    
	    TableColumn namecol;
	    namecol = jt.getColumnModel().getColumn(0);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(1);
	    namecol.setCellRenderer(renderer_right);
	    
	    // Columns 2 and 8 hold Date objects from getFileStats, so they need a renderer that
	    // formats dates.
	    namecol = jt.getColumnModel().getColumn(2);
	    namecol.setCellRenderer(new DateRenderer());
	    
	    namecol = jt.getColumnModel().getColumn(3);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(5);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(7);
	    namecol.setCellRenderer(renderer_right);
	    
	    namecol = jt.getColumnModel().getColumn(8);
	    namecol.setCellRenderer(new DateRenderer());
	    
	    namecol = jt.getColumnModel().getColumn(9);
	    namecol.setCellRenderer(renderer_center);

		// Button labels and the status messages both pass through Fun.Convert.
		JButton JB_nova  = new JButton("Primka");
		JB_nova.setMnemonic('N');
		
		JButton JB_ispravak    = new JButton("Ispravak");
		JB_ispravak.setMnemonic('I');
		
		JButton JB_ispravak_gl = new JButton("Isp.gl");
		JB_ispravak_gl.setMnemonic('G');
		
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');		
		
		JButton JB_pocetak   = new JButton(Fun.Convert("Po~etak"));
		JButton JB_nazad     = new JButton(Fun.Convert("Nazad"));
		
		JButton JB_trazi     = new JButton(Fun.Convert("Tra`i"));
		
		JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
		JButton JB_kloniraj     = new JButton(Fun.Convert("Klon."));
		
		JButton JB_otvori     = new JButton(Fun.Convert("Otvori"));

		// A new receipt needs no selection, so slots 7 and 8 stay empty when Mp25p02_1 is opened.
		JB_nova.addActionListener(
		new ActionListener() {
		public void actionPerformed(ActionEvent event) {
            String[] par = { "","","","","","","","","" };
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = "Mp25p02_1";
		    try{
			      par[6] = w_operater;
			      Mp25p02_1.main(par);
			      poruka.setForeground(Color.red);
		          poruka.setText(Fun.Convert(" "));
		    } catch(Exception ep) {
		        ep.printStackTrace();
		    }
			}
		});

		// Edits the selected receipt in Mp25p02_1, but only after citaj_primku_glavu confirms the
		// header exists and is not posted; otherwise that method leaves its own message.
		JB_ispravak.addActionListener(
		new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();  
            String[] par = { "","","","","","","","","" };
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = "Mp25p02_2";
		    try{
		         if( yk > -1 ){
		        	 par[6] = w_operater;
		        	 par[7] = jt.getValueAt(yk,0).toString();
		        	 par[8] = jt.getValueAt(yk,1).toString();
			         if( citaj_primku_glavu(par) ){
			             Mp25p02_1.main(par);
			             poruka.setForeground(Color.red);
		                 poruka.setText(Fun.Convert(" "));
			         }
			   } else {
			         poruka.setForeground(Color.red);
			         poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
			   }
		    } catch(Exception ep) {
		        ep.printStackTrace();
		    }
			}
		});
		// Same check as Ispravak, but opens Mp25p02_2 to edit the header.
		JB_ispravak_gl.addActionListener(
		new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();  
            String[] par = { "","","","","","","","","" };
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = "Mp25p02_2";
		    try{
		         if( yk > -1 ){
			        par[6] = w_operater;
			        par[7] = jt.getValueAt(yk,0).toString();
		     	    par[8] = jt.getValueAt(yk,1).toString();
		     	    if( citaj_primku_glavu(par) ){
			              Mp25p02_2.main(par);
			             poruka.setForeground(Color.red);
		                 poruka.setText(Fun.Convert(" "));
		     	    }
			    } else {
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
			    }
		    } catch(Exception ep) {
		        ep.printStackTrace();
		    }
			}
		});
		// Same check as Ispravak, but hands the receipt to Mp25p02_6 to be cloned.
		JB_kloniraj.addActionListener(
		new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();  
            String[] par = { "","","","","","","","","" };
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = "Mp25p02_2";
		    try{
		         if( yk > -1 ){
			        par[6] = w_operater;
			        par[7] = jt.getValueAt(yk,0).toString();
		     	    par[8] = jt.getValueAt(yk,1).toString();
		     	    if( citaj_primku_glavu(par) ){
			              Mp25p02_6.main(par);
			             poruka.setForeground(Color.red);
		                 poruka.setText(Fun.Convert(" "));
		     	    }
			    } else {
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("Selektiraj primku za kloniranje"));
			    }
		    } catch(Exception ep) {
		        ep.printStackTrace();
		    }
			}
		});
		
		// Opens the selected receipt in Mp25p02_5 without the header check, so receipts with
		// status 1, which edit refuses, can still be viewed here.
		JB_otvori.addActionListener(
		new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();  
            String[] par = { "","","","","","","","","" };
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = "Mp25p02_5";
		    try{
		         if( yk > -1 ){
			        par[6] = w_operater;
			        par[7] = jt.getValueAt(yk,0).toString();
		     	    par[8] = jt.getValueAt(yk,1).toString();
			        Mp25p02_5 myprg = new Mp25p02_5(par);
			        try {myprg.wait(100);} catch(Exception e){}
			        Mp25p02_5.main(par);
			        poruka.setForeground(Color.red);
			        poruka.setText(Fun.Convert(" "));
			    } else {
			          poruka.setForeground(Color.red);
			          poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
			    }
		    } catch(Exception ep) {
		        ep.printStackTrace();
		    }
			}
		});		
		// prethodna stranica: od zadnjeg (200.) retka prikaza nadalje
		JB_nazad.addActionListener(
		new ActionListener() {
		// The list is ordered by receipt number descending, so the next page starts at the 200th
		// row's number and includes it. For example, if row 199 shows 1450, the new query lists
		// 1450 and lower. With fewer than 200 rows, getValueAt throws, the exception is printed
		// and the table stays as it is.
		public void actionPerformed(ActionEvent event) {
	     try{
	    	 sql_where = " and t1.bropri <= "+jt.getValueAt(199,0).toString().trim();
	         pomrefresh(); 
	         }
	    catch(Exception e)
		{
	         e.printStackTrace();
		}
			}
		});

		JB_pocetak.addActionListener(
		new ActionListener() {
		public void actionPerformed(ActionEvent event) {
	     try{
	    	 // Clearing the bound brings back the first page, which starts at the highest receipt
	    	 // numbers.
	    	 sql_where = "  ";
	         pomrefresh(); 
	         }
	    catch(Exception e)
		{
	         e.printStackTrace();
		}
			}
		});

		JB_trazi.addActionListener(
		new ActionListener() {
		// Opens the search program Mp25p02_3 with the current context; this handler does not
		// reload the table.
		public void actionPerformed(ActionEvent event) {
        String[] par = { "","","","","","","","","" };
	    par[0] = w_poduzece;
	    par[1] = w_nivo;
	    par[2] = w_skladiste;
	    par[3] = w_trgovina;
	    par[4] = w_godina;
	    par[5] = w_status;
	    par[6] = "Mp25p02_3";
	    try{
		      par[6] = w_operater;
		      Mp25p02_3.main(par);
			  poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(" "));
		    } catch(Exception ep) {
		        ep.printStackTrace();
		    }
			}
		});

		JB_stampa.addActionListener(
		new ActionListener() {
		// Prints the selected receipt, with no status check.
		public void actionPerformed(ActionEvent event) {
		    int yk = jt.getSelectedRow();  
            String[] par = { "","","","","","","","","" };
		    par[0] = w_poduzece;
		    par[1] = w_nivo;
		    par[2] = w_skladiste;
		    par[3] = w_trgovina;
		    par[4] = w_godina;
		    par[5] = w_status;
		    par[6] = "Mp25p01_4";
		    // Autorizacija receives the array while slot 6 still holds "Mp25p01_4"; only after
		    // that is slot 6 replaced by the operator.
		    Autorizacija.Autorizacija(par);
		    try{
		         if( yk > -1 ){
		        	 par[6] = w_operater;
		        	 par[7] = jt.getValueAt(yk,0).toString();
		        	 par[8] = jt.getValueAt(yk,1).toString();
				     // The variant depends on the fourth tchk flag read in read_chk.
				     if( w_skracena == 0 ) {
				    	 Mp25p01_4 myprg = new Mp25p01_4();
				    	 myprg.main(par);
				     } else {
				    	 Mp25p01_41 myprg = new Mp25p01_41();
				    	 myprg.main(par);
				     }
			         poruka.setForeground(Color.red);
			         poruka.setText(Fun.Convert(" "));
				} else {
				     poruka.setForeground(Color.red);
				     poruka.setText(Fun.Convert("Selektiraj primku za {tampu"));
				}
			} catch(Exception ep) {
			    ep.printStackTrace();
			}
			}
		});

		// help
	    JB_help.addActionListener(
			new ActionListener() {
			public void actionPerformed(ActionEvent event) {       
              // Builds the help path. For example, helpDirectory "C:/help" gives
              // "C:/help/Mp25p02.pdf", which is passed to Fun.run.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" };
              try{
             	  
             	   Fun.run(ppp);
             	  
             	 } 
               catch(Exception e)
                {
                  e.printStackTrace();
                } 		  
			}
	    });
		// porukica
		   poruka = new JLabel(" ");
	 	   // Centered, borderless status label, created before the window is shown so that
	 	   // handlers can write to it.
	 	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
		   poruka.setForeground(Color.red);
		   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		   
		   // p1 holds the message; p holds the buttons in the order they are added.
		   JPanel p1 = new JPanel();
		   p1.add(poruka,BorderLayout.CENTER);
		
		   JPanel p  = new JPanel();
		   p.add(JB_nova,BorderLayout.CENTER);
		   p.add(JB_ispravak,BorderLayout.CENTER);
		   p.add(JB_ispravak_gl,BorderLayout.CENTER);
		   p.add(JB_help,BorderLayout.CENTER);
		   p.add(JB_pocetak,BorderLayout.CENTER);
		   p.add(JB_nazad,BorderLayout.CENTER);
		   p.add(JB_trazi,BorderLayout.CENTER);
		   p.add(JB_stampa,BorderLayout.CENTER);
		   p.add(JB_otvori,BorderLayout.CENTER);
		   
		   // jsp was added at CENTER earlier; a component has only one parent, so adding it again
		   // moves it to NORTH, with the message in the centre and the buttons at the bottom.
		   Container contentPane = getContentPane();
		   contentPane.add(jsp,BorderLayout.NORTH);
		   contentPane.add(p1,BorderLayout.CENTER);
		   contentPane.add(p,BorderLayout.SOUTH);
	    // A second empty closing handler; it adds no behaviour.
	    addWindowListener(new WindowAdapter()
		{
		   public void windowClosing(WindowEvent e) { 
		   }
		});
	}
	    // ========================================================================
		static class DateRenderer extends DefaultTableCellRenderer {
        /**
         * Shows dates as day.month.four-digit year.
         */
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { super(); }
        /**
         * Formats the cell value. null gives an empty cell; any other value must be a Date or a
         * Number, or DateFormat.format throws IllegalArgumentException.
         */
        public void setValue(Object value) {
            if (formatter==null) {
                formatter = DateFormat.getDateInstance();
            	setHorizontalAlignment(SwingConstants.RIGHT);
            }
            setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
	// ========================================================================    

    public static Vector getFileStats() {
      // Runs the list query, copies at most 200 rows into 12-element vectors in header order, and
      // returns them. On any exception it prints the error and returns null to the caller, which
      // is the constructor or pomrefresh.
      try {
        Vector results = new Vector();
        Vector red = null;
        // Joins partner and traffic-type tables on code and company, keeps only 'VP->MP'
        // documents, then appends sql_where and sql_filter as raw text. The three placeholders are
        // company, store and year.
        String sql = " "+
        " select "+ 
        "                    t1.poduzece  ,"+
        "                    t1.siftrg    ,"+
        "                    t1.godpri    ,"+
        "                    t1.bropri    ,"+
        "                    t1.brtrgok   ,"+
        "                    t1.datpri    ,"+
        "                    t1.sifpart   ,"+
        "                    t1.komentar  ,"+
        "                    t1.sifprom   ,"+
        "                    t1.brdost    ,"+
        "                    t1.datdost   ,"+
        "                    t1.brrac     ,"+
        "                    t1.datrac    ,"+
        "                    t1.transdoc  ,"+
        "                    t1.dattrans  ,"+
        "                    t1.doprsa    ,"+
        "                    t1.sysdat    ,"+
        "                    t1.status    ,"+
        "                    t1.kor_ime   ,"+
        "                    t2.nazpart1  ,"+
        "                    t3.nazprom   "+
        "    from tprigla_mp t1,"+
        "       tpartner   t2,"+
        "       tvrprom    t3"+
        "  where t1.poduzece   = ? "+
        "   and   t1.siftrg   = ? "+
        "   and   t1.godpri   = ? "+

        "   and   t1.sifpart  = t2.sifpart   "+
        "   and   t1.poduzece = t2.poduzece "+
        "   and   t1.poduzece = t3.poduzece "+
        "   and   t1.sifprom  = t3.sifprom "+
        "   and   trim(t1.transdoc) = 'VP->MP' "+
        sql_where +
        sql_filter +
        " order by 1,2,3,4 desc";
        Fun.MyDebug(sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // Binding order must match the placeholder order: company, store (w_trgovina), year.
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_trgovina);
        stmt_read.setString(3, w_godina);
        ResultSet rs = stmt_read.executeQuery();
        // najvise 200 redaka po prikazu
        wbrojac = 200;
        int i = 0;
        // Receipt and delivery dates arrive as yyyy-MM-dd strings and are parsed into Date objects
        // for DateRenderer.
        SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
        // Stops at the end of the result set or after 200 rows. For example, 350 matches load 200
        // rows and 35 matches load 35.
        for(i=0;i<wbrojac;i++){
           if( !rs.next() ){
        	  break;
           }
           // w_prvi is taken only from the first row; w_zadnji is overwritten on every row, so it
           // ends at the last one loaded.
           if (i == 0) {
        	   w_prvi = rs.getString(4);
           }
           w_zadnji = rs.getString(4);
           // Result positions follow the select list: 4 bropri, 5 brtrgok, 7 sifpart, 20 nazpart1,
           // 9 sifprom, 21 nazprom, 10 brdost, 18 status, 19 kor_ime.
           red = new Vector();
           red.add(rs.getString(4));
           red.add(rs.getString(5));
           // If parsing fails for any reason, including a null column, the cell gets the current
           // date instead.
           try {
               red.add(datpom.parse(rs.getString(6)));
           } catch (Exception sqlf) {
               red.add(new Date());
           }
           red.add(rs.getString(7));
           red.add(rs.getString(20));
           red.add(rs.getString(9));
           red.add(rs.getString(21));
           red.add(rs.getString(10));
           try {
               red.add(datpom.parse(rs.getString(11)));
           } catch (Exception sqlf) {
               red.add(new Date());
           }
           red.add(rs.getString(18));
           red.add(rs.getString(19));
           red.add(rs.getString("komentar"));
           results.add(red);
        }
        // The statement is closed here only on success; on the exception path the method returns
        // without closing it.
        rs.close();
        stmt_read.close();
        return results;
      } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
      }
    }

    /**
     * Reloads the page chosen by sql_where into the shared model and puts that model on the table.
     */
    public static void pomrefresh() { 
        String[] par = { "","","","","","","" };
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = w_operater;
        Vector pom = getFileStats();
        // setModel rebuilds the table's columns from the model, which drops the widths and
        // renderers set in the constructor, so they are all reapplied below.
        _model.setDataVector(pom, vnames);
        jt.setModel(_model);
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration columns = jt.getColumnModel().getColumns();
	    while (columns.hasMoreElements()) {
	       ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}

	    // Same widths and renderers as in the constructor; keep both lists identical.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(6).setPreferredWidth(200);
	    jt.getColumnModel().getColumn(7).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(8).setPreferredWidth(90);
	    jt.getColumnModel().getColumn(9).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(10).setPreferredWidth(150);
	    jt.getColumnModel().getColumn(11).setPreferredWidth(350);
        
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	    
	    TableColumn namecol;
	    namecol = jt.getColumnModel().getColumn(0);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(1);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(2);
	    namecol.setCellRenderer(new DateRenderer());
	    
	    namecol = jt.getColumnModel().getColumn(3);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(5);
	    namecol.setCellRenderer(renderer_right);
	    namecol = jt.getColumnModel().getColumn(7);
	    namecol.setCellRenderer(renderer_right);
	    
	    namecol = jt.getColumnModel().getColumn(8);
	    namecol.setCellRenderer(new DateRenderer());
	    
	    namecol = jt.getColumnModel().getColumn(9);
	    namecol.setCellRenderer(renderer_center);
    }
	// ========================================================================    

    private boolean citaj_primku_glavu(String[] args) {
        // Looks up the header by company, store, year and receipt number (args[7]); company, store
        // and number are trimmed, the year is not. It returns false and writes a message when the
        // row is missing, when status is 1, or on any exception, such as a non-numeric status.
        // Only otherwise does it clear the message and return true.
        try {
          String sql = "select *        "+
          "   from tprigla_mp     "+
          "  where poduzece    = ? "+
          " and   siftrg      = ? "+ 
          " and   godpri      = ? "+
          " and   bropri      = ? ";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setString(2, w_trgovina.trim());
          stmt_read.setString(3, w_godina);
          stmt_read.setString(4, args[7].trim());
          ResultSet rs = stmt_read.executeQuery();
          if( !rs.next() ){
        	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
            rs.close();
            stmt_read.close();
          	return false;
          } 
          int status = Integer.parseInt(rs.getString("status"));
          // Status 1 marks a posted receipt; every other number lets the edit, header-edit and
          // clone paths continue.
          if ( status == 1) {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Primka je proknji\u017eena i ne mo\u017ee se mijenjati!! - otvori ju !! "));
              rs.close();
              stmt_read.close();
            	return false;
          }
          rs.close();
          stmt_read.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
        }
		// Success clears any earlier warning before the caller opens the next program.
		poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("  "));
    	return true;
    }
	// ========================================================================    

    // postavke programa citaju se redom iz prva cetiri retka tchk
    private boolean read_chk() {
          try {
            // Rows are ordered by the first three columns, and that order decides which row sets
            // which flag. Each flag comes from column 5 parsed as an int.
            String sql = "select * from tchk where  poduzece     = ? "+
            " and program  = 'Mp25p02' "+
            " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            // Each flag is set only when its row exists. Flags parsed before an exception keep
            // their values, and the rest stay 0.
            if( rs.next() ){
              w_dali_dobart = Integer.parseInt(rs.getString(5));
            }
            if( rs.next() ){
              w_dali_barcode = Integer.parseInt(rs.getString(5));
            }
            if( rs.next() ){
              w_lindi = Integer.parseInt(rs.getString(5));
            }
            if( rs.next() ){
              w_skracena = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
          } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          }
          // Always returns true, even after an error; the constructor ignores the result.
          return true;
    }
	// ========================================================================    

    public static void main(String[] args) {
      // At least seven arguments are needed; these reads are outside the try, so fewer arguments
      // end main with an ArrayIndexOutOfBoundsException.
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste= args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];
      try{
         // A failing settings load is only printed; the lookups below then fall back to "N/A".
         try {IniXml.IniXml();} catch(Exception ep) {ep.printStackTrace();}
		 helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A"); 
		 databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		 pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		 acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
		
		 dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		 dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		 dbUser            = IniXml.opcije.get("dbUser", "N/A");
		 dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    	   try {  
	          String databaseDriverName=dbDriver; 
	          // Loads the driver class named in the settings by reflection, then connects. A
	          // failure is only printed, and the frame is still built.
	          Class.forName(databaseDriverName).newInstance(); 
	    	  con=DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
           } catch(Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
           }

          // The frame is built after the connection attempt, because its constructor reads tchk
          // and the first page through con.
          Mp25p02 tf = new Mp25p02(args);
		  // Closes the shared connection when the window is closed; errors from close are printed.
		  tf.addWindowListener(new WindowAdapter(){
		   public void windowClosing(WindowEvent e) {
              try{
            	  con.close();
              } 
               catch(Exception sqle)
               {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               } 
		   }});
	       tf.setVisible(true);
	    }
     catch(Exception e)
	  {
	    e.printStackTrace();
	    System.out.println("Error in main");
	  }   
	}
}
