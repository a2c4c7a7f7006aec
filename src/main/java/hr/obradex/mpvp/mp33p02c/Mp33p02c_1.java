/*
 * Shows a stock-control grid for every article of one company within a range of goods groups, and
 * records today's per-store quantities in tctrl_grup when the user clicks. The constructor loads
 * options through IniXml, opens or reuses the shared static connection, and fills the store list,
 * which getFileStats needs before it builds the query. getFileStats returns the stats matrix, and
 * its first eight columns become the JTable cells. A click on a store column checks the change
 * with ctrl_zalihe, updates stats, writes it through insert_tctrl_grupa and repaints, while
 * panelCellRenderer and pomrefresh read the same stats array.
 */
package hr.obradex.mpvp.mp33p02c;

import hr.obradex.mpvp.mp21p01.Mp21p01_100v;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Mp33p02c_1 extends MyJFrame{

//	properties
     public static String w_prghelp = "Mp33p02c_1"; 		//  help
     /**
      * These settings are read from IniXml.opcije in both the constructor and main, passing "N/A"
      * as the default argument for each key.
      */
     public static String helpDirectory = "";
     public static String databaseDirectory = "";
     public static String sNameOfPdf = "";
     public static String acrobatpath = "";
     public static String pdfDirectory = "";
     public static String dbDriver = "";
     public static String dbUrl = "";
     public static String dbUser = "";
     public static String dbPassword ="";
     /**
      * Static connection shared by every window of this class. The constructor opens it only when
      * it is null or closed, and main opens a new one. insert_tctrl_grupa replaces it with
      * IniXml.getConnection(), and main's close listener closes whatever it holds at that moment.
      */
     public static Connection con;
     /**
      * Number of grid rows, read from the BROJ_STAVAKA check value. It sizes the results array, so
      * query rows past this count are dropped.
      */
     public static int wbrojac = 0;
     /**
      * Static status label shared by all handlers. It is created near the end of the constructor,
      * so nothing may write to it before that point.
      */
     protected static JLabel poruka; 
     /**
      * Extra WHERE text appended after sql_filter in both query builders. The search button sets
      * it to a single space.
      */
     public static String sql_where = "";
     /**
      * Goods-group range condition. For example, args[7]="10" and args[8]="20" give " and
      * t2.sifrogr between 10 and 20".
      */
     public static String sql_filter = "";
     /**
      * Full text of the most recently run grid query, passed as par[7] to the red, blue and order
      * windows.
      */
     String sql_za_listu = "";
     /**
      * The session parameters from args[0..6] are kept as strings. The numeric ones are parsed
      * with sifra wherever SQL needs them, so they must hold integers.
      */
     public static String w_poduzece = "0";
     public static String w_nivo = "0";
     public static String w_skladiste = "0";
     public static String w_trgovina = "0";
     public static String w_godina = "0";
     public static String w_status = "0";
     public static String w_operater = "";
     public static String w_prvi = "";
     public static String w_zadnji = "";
     public  static  JComponent p_artikal;
     /**
      * Integer-only input field, formatted without grouping or decimals and initialised to 0.
      */
     public  static  JFormattedTextField w_sifart;
     /**
      * Number of entries in skladista. The query loops run from index 1 to broj_trgovina - 1, so
      * index 0 is never queried per store.
      */
     int broj_trgovina = 0;
     /**
      * This frame. It is passed as the parent to child windows and disposed by the order button.
      */
     Mp33p02c_1 f1;
     static JTable jt;
     /**
      * The eight visible column headers. Stats carries nine more hidden columns behind them.
      */
     String[] titles = null;
 	 /**
 	  * Store codes in a fixed order. The position, not the code, becomes the SQL alias suffix, so
 	  * index 2 (503) is read back as kolzal2, kol_s2 and prodavano2.
 	  */
 	 ArrayList<Integer> skladista = new ArrayList<Integer>();
     ArrayList<String> naziv_skladista  = new ArrayList<String>();
     static DefaultTableModel _model = new DefaultTableModel();
     /**
      * Flag loaded by read_chk from the fifth column of the first matching tchk row. It stays 0
      * when there is no row.
      */
     static int w_prosireni_trazi = 0;
     /**
      * Goods-group bounds, parsed from args[7] and args[8]. They are also passed on to the child
      * windows as par[8] and par[9].
      */
     int robgr_od = 0;
     int robgr_do = 0;
     // columns 8-11 hold today's quantities for store columns 4-7 (col + 4), 12-15 their stock text, 16 the article id
     Object[][] stats;
     /**
      * Text set by ctrl_zalihe when a change would take stock below zero, and shown in the yes/no
      * dialog.
      */
     public String poruka_zalihe = "";
     
	
	/**
	 * Expects at least nine arguments. Slots 7 and 8 are parsed outside any try, so a missing or
	 * non-numeric range makes the constructor throw before the window is built.
	 */
	public Mp33p02c_1(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        super.setTitle("Stanje zaliha - kontrola za grupu");

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Point center = ge.getCenterPoint();
        Rectangle bounds = ge.getMaximumWindowBounds();
        // The width is fixed at 1060, which fits the 230 + 250 + 6 × 90 = 1020 pixels of preferred
        // column widths. The height is the usable screen height minus 20.
        int w = 1060;
        int h = bounds.height - 20;
        setSize(w, h);
        Fun.center(this);
        f1 =  this;
        
        // A failure to load the options is only printed. The get calls below then run against
        // whatever IniXml.opcije holds.
        try {
            IniXml.IniXml();
        } catch(Exception ep) {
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
 		DecimalFormat  f_sifart= new DecimalFormat("########0");
 		w_sifart = new JFormattedTextField(f_sifart);
 		w_sifart.setValue(new Integer(0));
  
    	// Loads the JDBC driver by class name and reuses an open connection, for example the one
    	// main has just opened. On failure con may stay null, and the later queries throw inside
    	// their own catch blocks.
    	try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            if (con == null || con.isClosed())
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());

        }
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
             }
        });
        
		// These are the same bounds main already wrote into sql_filter. They are parsed again so
		// the instance fields hold them for the child windows.
		robgr_od = Integer.parseInt(args[7]);
		robgr_do = Integer.parseInt(args[8]);
		sql_filter = " and t2.sifrogr between "+robgr_od+" and "+robgr_do; 
		// Order matters here. napuni_trgovine must fill skladista and broj_trgovina before
		// getFileStats builds its per-store subqueries.
		read_chk();
		napuni_trgovine(w_poduzece,w_godina);
		// Columns 4-7 correspond to skladista indexes 2-5 (503, 505, 506, 507), the same stores
		// the click handler maps back to codes.
		titles = new String[8];
		titles[0] = "Artikal";
		titles[1] = "Naziv artikla";
		titles[2] = "Zaliha";
		titles[3] = "NARUĐBA";
		titles[4] = "AC3";
		titles[5] = "AC5";
		titles[6] = "AC6";
		titles[7] = "AC7";
		// Returns null when the query fails.
		stats = getFileStats();
    	// Cells are read-only, so values change only through setValueAt calls in the click handler
    	// and pomrefresh.
    	jt = new JTable(stats, titles) {
            @Override
           public boolean isCellEditable(int rowIndex, int mColIndex) {
                return false;
            }
        };
        
	    // A click on columns 4-7 changes that store's quantity for today: the left button adds 1
	    // and the right button subtracts 1. A click on columns 1-3 opens the detail window, and
	    // column 0 only repaints.
	    jt.addMouseListener(new MouseAdapter() {
	          public void mouseClicked(MouseEvent e) {
	                int yk=	jt.getSelectedRow();
	                // Slots 0-6 carry the session and program id. Slots 10-13 are filled below for
	                // the detail window.
	                String[] par = new String[]{"","","","","","","","","","","","","","","","",""};
	 		        par[0] = w_poduzece;
	 		        par[1] = w_nivo;
	 		        par[2] = w_skladiste;
			        par[3] = w_trgovina;
			        par[4] = w_godina;
			        par[5] = w_status;           
	                par[6] = "Mp33p02_1";
		            try {
	                      // Only sets a message. Processing still continues with the row under the
	                      // pointer.
	                      if (yk <= -1) {
	  	 			               poruka.setForeground(Color.red);
							       poruka.setText(Fun.Convert("Selektiraj primku za ispravak"));
				        } 	   
		                Point p = e.getPoint();
		    		    // The row and column come from the click point, not the selection. A click
		    		    // below the last row gives -1, and the stats lookup then throws into the
		    		    // catch below.
		    		    int row = jt.rowAtPoint(p);
		    		    int col = jt.columnAtPoint(p);
		    		    // Maps a column to a store code: 4→503, 5→505, 6→506, 7→507. The default
		    		    // 500 is never written, because only columns above 3 reach the insert.
		    		    int trg = 500;
		    		    if (col == 4) trg = 503;
		    		    if (col == 5) trg = 505;
		    		    if (col == 6) trg = 506;
		    		    if (col == 7) trg = 507;
		    		    if (col > 3 ) {
			      		    // Hidden column 16 holds the numeric article id used as the key in
			      		    // tctrl_grup.
			      		    int sifart =  Integer.parseInt(stats[row][16].toString());
		                    // Example: if stats[row][8] is 2.0 and ctrl_zalihe allows +1, column 8
		                    // becomes 3.0. Store 503 then gets an absolute quantity of 3.0 for
		                    // today, not an increment.
		                    if (e.getButton() == MouseEvent.BUTTON1) {
				                double kol = 1;
				                if (ctrl_zalihe(row,col,kol) ) {
						          double calc = Double.parseDouble(stats[row][col+4].toString());
						          stats[row][col+4]= calc+1;
						          insert_tctrl_grupa(sifart,calc+1,trg);
				                } else  {
				            	    FunDialog.DaNe_Poruka_Dialog(frame,poruka_zalihe,con,args);   
				                }
		                    }

		                    // Mirrors the left-button branch with -1. ctrl_zalihe then checks that
		                    // store's own stock instead of the column-2 stock.
		                    if (e.getButton() == MouseEvent.BUTTON3) {
				                double kol = -1;   			
						        if (ctrl_zalihe(row,col,kol) ) {
						        double calc = Double.parseDouble(stats[row][col+4].toString());
						        stats[row][col+4]= calc-1;
						        insert_tctrl_grupa(sifart,calc-1,trg);
				                } else   {
						        FunDialog.DaNe_Poruka_Dialog(frame,poruka_zalihe,con,args);                		
				                }

		                    }
		                    
		                    // Builds a text value by dropping the last five characters of
		                    // stats[row][col].toString() and appending the quantity as #0.00, or
		                    // five spaces when it is zero. Once a cell holds a String,
		                    // panelCellRenderer takes its fallback path and redraws from stats.
		                    double calc = Double.parseDouble(stats[row][col+4].toString());
		                    
		      		  		String dodatak = "     ";
		  		  			DecimalFormat f_iznos = new DecimalFormat("#0.00");
		  		  			if (calc != 0)   dodatak = f_iznos.format(calc);
		                    String dodatak1 = stats[row][col].toString();
		                    dodatak1 = dodatak1.substring(0,dodatak1.length()-5);
		         		    dodatak1 = dodatak1+' '+ dodatak;
		                    jt.setValueAt(dodatak1,row,col);
		                    
		                    
		    		    }
		    		    else if (col == 3 || col == 2|| col ==1 ) {
		    		     	    par[10] = stats[row][0].toString().trim()+' '+'-'+' '+stats[row][1].toString().trim();	    			
			      		    par[11] = ""+Integer.parseInt(stats[row][16].toString())+"";
			      		    par[12] = row+"";
			      		    par[13] = col+"";
			      		    Mp33p02c_4 m = new Mp33p02c_4(par,f1);
			      		    m.setVisible(true);	    		    	
			      		    Fun.MyDebug("pritisnut mišonja");
		    		    }
		    		    // Repainting makes the panel renderer read the updated stats values.
		    		    jt.repaint();
		    		    
	            } catch(Exception ep) {
	              ep.printStackTrace();
	           
	            }


	          }
	        });
	    
	    
        // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
        // horizontally.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setRowSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
   		getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 16);
        jt.getTableHeader().setFont(pomfont);
        jt.setFont( new Font( "Dialog", Font.BOLD, 18 ));	    
        // This local shadows the static row count. Each row is set to 27 pixels so the two
        // 16-point labels in the store panels fit.
        int wbrojac = jt.getRowCount();
        for (int i = 0; i < wbrojac; i++) {
            jt.setRowHeight(i, 27);
        }

        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        Enumeration enum1 = jt.getColumnModel().getColumns();
        while (enum1.hasMoreElements()) {
            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
        }
        // Only renderer_center (columns 2 and 3) and renderer_panel (columns 4-7) are attached to
        // columns below.
        ColorCellRenderer renderer_right = new ColorCellRenderer();
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
        ColorCellRenderer renderer_left = new ColorCellRenderer();
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);        
        panelCellRenderer renderer_panel = new panelCellRenderer();
        int sirina_stupaca = 90;
        jt.getColumnModel().getColumn(0).setPreferredWidth(230);
        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
        jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
        jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
        jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
        jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
        jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
        jt.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);     
        jt.getColumnModel().getColumn(2).setCellRenderer(renderer_center);
        jt.getColumnModel().getColumn(3).setCellRenderer(renderer_center);
        jt.getColumnModel().getColumn(4).setCellRenderer(renderer_panel );
        jt.getColumnModel().getColumn(5).setCellRenderer(renderer_panel );
        jt.getColumnModel().getColumn(6).setCellRenderer(renderer_panel );
        jt.getColumnModel().getColumn(7).setCellRenderer(renderer_panel);     
        
        
        
        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_H);
        JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_crveni = new JButton(Fun.Convert("Obradi CREVNE"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_plavi = new JButton(Fun.Convert("Obradi PLAVE"));
        JB_stampa.setMnemonic(KeyEvent.VK_P);
        JButton JB_narudzba = new JButton(Fun.Convert("Obradi NARUĐBU"));
        JButton JB_test = new JButton("MIN-MAX");
        // Checks authorisation for program id "Mp21p01_2" first. Only after that is par[6]
        // replaced by the operator and par[7] by the article id, which read_art_4 resolves from
        // column 0 of the selected row.
        JB_test.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
            	int yk=	jt.getSelectedRow();
                String[] par = new String[]{"","","","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;           
                par[6] = "Mp21p01_2";
        		if (Autorizacija.K_Autorizacija(par)) {
    	            try {
    	                if (yk > -1) {
    	                    par[6] = w_operater; 
    	                    // read_art_4 returns 0 when the code is not found, so the child then
    	                    // receives "0".
    	                    par[7] = ""+read_art_4(jt.getValueAt(yk, 0).toString())+"";
    	                }                    
    	                Mp21p01_100v.main(par);
    	 		        poruka.setForeground(Color.red);
    				    poruka.setText(Fun.Convert(""));
    	            } catch (Exception ep) {
    	                ep.printStackTrace();
    	               
    	            }
    	    	} else {
    		        // Reports the refused authorisation through Fun.Greska on this frame.
    		        Fun.Greska(f1);   		
    	    	}
                
            }
        });
        // Only clears the message and sets sql_where to a single space. The next getFileStats or
        // pomrefresh picks that value up.
        JB_trazi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
            String[] par = new String[]{"","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;           
            par[6] = "Mp33p02_3";
            par[7] = ""+robgr_od+"";
            par[8] = ""+robgr_do+"";
            try {
                poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
               sql_where = " ";
            }
            catch (Exception ep) {
                ep.printStackTrace();
               
            }
            }
        });
        // Clears the status message. The parameter array has the same layout the red, blue and
        // order buttons pass on.
        JB_stampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
            String[] par = new String[]{"","","","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;           
            par[6] = "Mp33p02_2";
            par[7] = sql_za_listu;
            par[8] = ""+robgr_od+"";
            par[9] = ""+robgr_do+"";

            try {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep) {
                ep.printStackTrace();
               
            }
            }
        });
        
        JB_help.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
            // A one-element argument array holding the PDF path, handed to Fun.run.
            String[] ppp = new String[]{helpDirectory+ "/"+w_prghelp+".pdf"};
            try {
                Fun.run(ppp);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            }
        });
        
        
        
        // Passes the session, the last grid query and the group range to Mp33p02c_20, with this
        // frame as the second argument.
        JB_crveni.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                String[] par = new String[]{"","","","","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;           
                par[6] = "Mp33p02_2";
                par[7] = sql_za_listu;
                par[8] = ""+robgr_od+"";
                par[9] = ""+robgr_do+"";

            try {
                Mp33p02c_20.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep) {
                ep.printStackTrace();
               
            }
            }
        });
        
        // Same parameters as the red button, sent to Mp33p02c_21.
        JB_plavi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                String[] par = new String[]{"","","","","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;           
                par[6] = "Mp33p02_2";
                par[7] = sql_za_listu;
                par[8] = ""+robgr_od+"";
                par[9] = ""+robgr_do+"";


            try {
                Mp33p02c_21.main(par,f1);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep) {
                ep.printStackTrace();
               
            }
            }
        });
        
        
        // Opens the order window and then closes this one.
        JB_narudzba.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent event) {
                String[] par = new String[]{"","","","","","","","","",""};
                par[0] = w_poduzece;
                par[1] = w_nivo;
                par[2] = w_skladiste;
                par[3] = w_trgovina;
                par[4] = w_godina;
                par[5] = w_status;           
                par[6] = "Mp33p02_2";
                par[7] = sql_za_listu;
                par[8] = ""+robgr_od+"";
                par[9] = ""+robgr_do+"";

            try {
                Mp33p02c_nar.main(par);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
                // dispose() fires windowClosed, not windowClosing, so main's listener does not
                // close the shared connection on this path.
                f1.setVisible(false);
                f1.dispose();
    			
            }
            catch (Exception ep) {
                ep.printStackTrace();
               
            }
            }
        });
        
        

	    
        // The label is created here, after all the listeners are registered. The handlers only run
        // once the constructor has finished.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);
        JPanel p = new JPanel();
        p.add(JB_stampa, BorderLayout.CENTER);
        p.add(JB_help, BorderLayout.CENTER);
        p.add(JB_trazi, BorderLayout.CENTER);
        p.add(JB_crveni, BorderLayout.CENTER);
        p.add(JB_plavi, BorderLayout.CENTER);
        p.add(JB_narudzba, BorderLayout.CENTER);
        p.add(JB_test, BorderLayout.CENTER);
        JPanel textControlsPane = new JPanel();
        // The scroll pane fills the form except for the bottom 70 pixels. The message row sits 3
        // pixels below it, and the button row 3 pixels below the message.
        String[] constraints =
            {"jsp.left=form.left",
             "jsp.right=form.right",
             "jsp.top=form.top",
             "jsp.bottom=form.bottom-70",
             "p1.left=form.left",
             "p1.right=form.right",
             "p1.top=jsp.bottom+3",
             "p.left=form.left",
             "p.right=form.right",
             "p.top=p1.bottom+3"
            };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.add("jsp",jsp);
        textControlsPane.add("p1",p1);
        textControlsPane.add("p",p);
        
        // Replaces the content pane. jsp moves into textControlsPane, so the earlier BorderLayout
        // placement no longer applies.
        setContentPane(textControlsPane);
        
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
             }
        });
        


	}
	
	
	
	 /**
	  * Builds and runs the grid query and returns a wbrojac × 17 matrix in the layout described on
	  * stats. It returns null if any step throws.
	  */
	 private Object[][] getFileStats() {
	        try {
	             String c_skladista = " ";
	             String novi_datum = "";
                 // Gets today's date as dd/MM/yyyy text and reorders it by position into
                 // yyyy-MM-dd: DD/MM/YYYY becomes YYYY-MM-DD. That form is used as a date literal
                 // against tctrl_grup.datum.
                 try {
     	        		String dateFormat = "dd/MM/yyyy";
             	    	JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
             	    	w_datpri.setValue(new Date());
          	    	    String ddd = w_datpri.getText();
          	    	    String dday = ddd.substring(0,2);
          	    	    String dmonth = ddd.substring(3,5);
          	    	    String dyear = ddd.substring(6); 
          	    	    novi_datum =  dyear + "-" + dmonth + "-" + dday;
                     	} catch(Exception sqlf) {
                     		System.out.println(sqlf);
                     	}
	        	
		        // sifra trims and parses. Non-numeric parameters throw here, and the method
		        // returns null.
		        int poduzece = sifra(w_poduzece);
		        int godina = sifra(w_godina);
		        int trgovina = sifra(w_trgovina);
		        // For each store at index 1-5, adds three correlated subqueries. They give the
		        // stock quantity, today's open (status 0) tctrl_grup quantity, and '+' when the
		        // last issue year is at least the stock year and the issued quantity is positive.
		        // Coalesce turns a missing row into 0 or '-'.
		        for (int i = 1 ; i < broj_trgovina ; i++) {
	             c_skladista = c_skladista + ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+poduzece+" and godzal = "+godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0"+") as kolzal"+i+"";
	             c_skladista = c_skladista + ", coalesce((select coalesce(kolicina,0) from tctrl_grup c"+skladista.get(i)+" where poduzece = "+poduzece+" and godina = "+godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = c"+skladista.get(i)+".sifart  and datum = '"+novi_datum + "' and status = 0  ),0"+") as kol_s"+i+"";	             
	             c_skladista = c_skladista + ", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+poduzece+" and godzal = "+godina+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-'"+") as prodavano"+i+"";
	             
		         }
	            // The left join keeps every article in the group range even without a stock row at
	            // w_trgovina. narudzba sums no dates: it takes the open status-0 row for store 500
	            // on any date, so the database rejects the query if more than one such row exists.
	            String sql = " select t1.sifart     ,       t2.sifartc    ,       t2.nazart     ,       t1.siftrg     ,       t1.kolzal      "
	            + c_skladista
	            + " , (select coalesce(kolicina,0) from tctrl_grup t500 "
	  	         + "where poduzece = "+poduzece+" and godina = "+godina+" and siftrg = 500 and t1.sifart = t500.sifart  and  status = 0 "+") as narudzba "	
	            + "  from  tartikli t2   "
		         + " left join tzalihe_mp t1  on  t1.poduzece = t2.poduzece  and   t1.sifart  = t2.sifart  " 
		         + "   and   t1.godzal   = "+godina+"   and   t1.siftrg   = "+trgovina+""	
		         + " where   t2.poduzece = "+poduzece+""
	             + sql_filter 
		         + sql_where
		         + " order by t2.sifartc"
		;



	            Statement stmt_read = con.createStatement();
	            ResultSet rs = stmt_read.executeQuery(sql);
	            Fun.MyDebug("----->"+sql+"");
	            // Kept so the red, blue and order windows receive the exact query that built the
	            // grid.
	            sql_za_listu = sql;

	             // Example: with BROJ_STAVAKA at 300 and 120 query rows, rows 120-299 of results
	             // stay entirely null.
	             wbrojac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp21p01","BROJ_STAVAKA").trim());
 		  		 DecimalFormat f_iznos = new DecimalFormat("#0.00");
	  		  	  String dodatak = "     ";
	              Object[][] results = new Object[wbrojac][17];
	              int i = 0; 
	              double calc = 0;
	              for(; i < wbrojac && rs.next(); i++) {
	                    results[i][0] = rs.getString("sifartc");
	                    if ( (rs.getString("sifartc")).trim().compareTo("81150")== 0) Fun.MyDebug(" debagujem  ") ; 
	                    // Names are cut to at most 35 characters to fit the 250-pixel column.
	                    String wnazart =  Fun.myGetString(rs, "nazart").trim();
                        if (wnazart.length() > 35){
          	    	     wnazart = wnazart.substring(0,35);
          	    	    }
	                    results[i][1] = wnazart;
	                    results[i][2] = Fun.myGetInt(rs, "kolzal");
	                	// Stored as text with two trailing spaces. pomrefresh later stores a bare
	                	// Double in this column.
	                	results[i][3] = Fun.myGetDouble(rs, "narudzba")+"  ";
	                    // Example: kol_s2 = 1.5 formats as "1.50". The panel then shows the stock
	                    // text, such as "12 +", with "1.50" in red.
	                    calc = Fun.myGetDouble(rs, "kol_s2");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][4] = kreiraj_panel(Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2"), dodatak);
	                    calc = Fun.myGetDouble(rs, "kol_s3");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][5] = kreiraj_panel(Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3"), dodatak);
	                    calc = Fun.myGetDouble(rs, "kol_s4");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][6] = kreiraj_panel(Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4"), dodatak);
	                    calc = Fun.myGetDouble(rs, "kol_s5");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][7] = kreiraj_panel(Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5"), dodatak);
	                    
	                    // Raw quantities and stock text are kept next to the panels, because
	                    // ctrl_zalihe and the fallback renderer cannot read numbers back out of a
	                    // JPanel.
	                    results[i][8] = Fun.myGetDouble(rs, "kol_s2");
	                    results[i][9] = Fun.myGetDouble(rs, "kol_s3");
	                    results[i][10] = Fun.myGetDouble(rs, "kol_s4");
	                    results[i][11] = Fun.myGetDouble(rs, "kol_s5");
	                   
	                    results[i][12] = Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2");
	                    results[i][13] = Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3");
	                    results[i][14] = Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4");
	                    results[i][15] = Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5");
	                    
	                    results[i][16] = Fun.myGetInt(rs, "sifart");
	                    
	          }

	            rs.close();
	            stmt_read.close();

	            return results;

	        } catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }

	        return null;

	    }
	 
	 
	 
	 /**
	  * Formats a Double with the given pattern, right-aligned, and shows null as empty text. Any
	  * non-Double value fails the cast.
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
		  @Override
		  public void setValue(Object value) {
		    setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
		  }
		} 
	
	 
	 /**
	  * Builds the white two-label cell used in columns 4-7. The stock text sits 15 pixels from the
	  * left, and the quantity is right-aligned to x = 80 on the same baseline.
	  */
	 private JPanel kreiraj_panel(String kolicina,String dodatak) {
	        JPanel textControlsPane = new JPanel();
			textControlsPane.setBackground(Color.WHITE);
	        DecimalFormat  f_iznos= new DecimalFormat("#0.00");
            Font pomfont9  = new Font("Dialog", Font.BOLD, 10);
            Font pomfont16 = new Font("Dialog", Font.BOLD, 16);

	        try {

		      JLabel l_kolicina = new JLabel(kolicina+"");  
		      l_kolicina.setFont(pomfont16);
		      JLabel l_dodatak = new JLabel(dodatak);  
		      l_dodatak.setFont(pomfont16);
		      // The quantity colour follows its sign: white on the white panel when it is zero,
		      // red when positive, blue when negative. Text that cannot be parsed counts as zero.
		      double dug = 0;
			  try {
				   dug  = MyDouble.parseDouble(dodatak);  
	    	  } catch (Exception sqlf) {
	        		dug = 0;
	    	  }
	    	  if (dug == 0) {
		       	   l_dodatak.setForeground(Color.WHITE);
	    	  } else if (dug > 0) {
		       	   l_dodatak.setForeground(Color.RED);
	    	  } else{
		       	   l_dodatak.setForeground(Color.BLUE);
	    	  }	
	    	  
		      String[] constraints = {
		    	         "l_kolicina.left=form.left+15"
		    	       , "l_kolicina.top=form.top+2"
		    	       , "l_dodatak.right=form.left+80"
		    	       , "l_dodatak.bottom=l_kolicina.bottom"
  	      		       
  	      		};
  	      		XmFormLayout mfm = new XmFormLayout(constraints);
			    textControlsPane.setLayout(mfm);
			    textControlsPane.add("l_kolicina", l_kolicina );
			    textControlsPane.add("l_dodatak", l_dodatak );
			    textControlsPane.setSize(100,20);

	        } catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }
	        return textControlsPane;
	    }
	 
	 
	 
	 /**
	  * Loads only the first tchk row for this company and program 'Mp33p01', ordered by the first
	  * three columns. It returns true even when the query fails.
	  */
	 private boolean read_chk() {
	        try {
	            String sql = "select * from tchk where  poduzece     = "+sifra(w_poduzece)
	            +" and program  = 'Mp33p01' "
	            +" order by 1,2,3 ";
	            Statement stmt_read = con.createStatement();
	            ResultSet rs = stmt_read.executeQuery(sql);
	            if (rs.next()) {
	                // The fifth column must hold integer text, otherwise parseInt throws into the
	                // catch and the flag keeps its previous value.
	                w_prosireni_trazi = Integer.parseInt(rs.getString(5)); 
	 } 
			rs.close();
	            stmt_read.close();
	        } catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }

	        return true;

	    }
	 



	    /**
	     * Entry point. It fills the static session fields, loads the options and always opens a
	     * fresh connection, then builds the window and closes the shared connection when the
	     * window is closed.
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
		            IniXml.IniXml();
		        } catch(Exception ep) {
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
	    	            } catch(Exception sqle) {
	                     sqle.printStackTrace();
	                     System.out.println(sqle.getMessage());
	            }

	     		// These locals shadow the instance fields. They only serve to set the static
	     		// sql_filter before the constructor rebuilds it from the same arguments.
	     		int robgr_od = Integer.parseInt(args[7]);
	    		int robgr_do = Integer.parseInt(args[8]);
	    		sql_filter = " and t2.sifrogr between "+robgr_od+" and "+robgr_do; 
	    		
		        Mp33p02c_1 tf = new Mp33p02c_1(args);
		            tf.addWindowListener(new WindowAdapter() {
		                // Closes whatever con holds at close time, which may be a connection that
		                // insert_tctrl_grupa took from IniXml.getConnection().
		                public void windowClosing(WindowEvent e) {
		                    try {
		                    	Mp33p02c_1.con.close();
		    		        } catch(Exception sqle) {
		    		            sqle.printStackTrace();
		    		            System.out.println(sqle.getMessage());
		    		        }
		                }
		            });
		            tf.setVisible(true);

	        } catch(Exception e) {
	            e.printStackTrace();
	            System.out.println("Error in main");
	        }

	    }

	    
		 /**
		  * Fills skladista with six fixed store codes and sets the count to match. A second call
		  * would append duplicates while broj_trgovina stays 6.
		  */
		 private void napuni_trgovine(String wpoduzece, String wgodina) {
	        	broj_trgovina = 0;
			
		        try {
		            skladista.add(500);
		            skladista.add(501);
		            skladista.add(503);
		            skladista.add(505);
		            skladista.add(506);
		            skladista.add(507);
		            
		            broj_trgovina = 6;

		        } catch(Exception sqle) {
		            sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		        }
		   
			 

		 }	    
			 	    
	   /**
	    * Re-runs getFileStats without assigning its result, so the table and stats keep their
	    * data. Only sql_za_listu and wbrojac are refreshed before the message is set.
	    */
	   public void allok() {
	        try {
	        	
	        	 getFileStats();
	 	         poruka.setForeground(Color.red);
			     poruka.setText(Fun.Convert("sve okajjjjj"));
			     
	        } catch(Exception sqle) {
	        	sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }

	        return ;

	    }     
	        
	   
	   /**
	    * Rebuilds the grid in place from the same query shape as getFileStats. The '+' test here
	    * checks only the year of zadizlaz, not the issued quantity.
	    */
	   public void pomrefresh(){
		   
		   String novi_datum = "";
	        try {
	             String c_skladista = " ";
		         try {
   	        		String dateFormat = "dd/MM/yyyy";
           	    	JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
           	    	w_datpri.setValue(new Date());
        	    	    String ddd = w_datpri.getText();
        	    	    String dday = ddd.substring(0,2);
        	    	    String dmonth = ddd.substring(3,5);
        	    	    String dyear = ddd.substring(6); 
        	    	    novi_datum =  dyear + "-" + dmonth + "-" + dday;
                   	} catch(Exception sqlf) {
                   		System.out.println(sqlf);
                   	}
	        	

	        	// Uses the same index-based aliases as getFileStats, so the reads below find the
	        	// four displayed stores under suffixes 2-5.
	        	for (int i = 1 ; i < broj_trgovina ; i++) {

		         c_skladista = c_skladista + ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+sifra(w_poduzece)+" and godzal = "+sifra(w_godina)+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),0"+") as kolzal"+i+"";
		         c_skladista = c_skladista + ", coalesce((select coalesce(kolicina,0) from tctrl_grup c"+skladista.get(i)+" where poduzece = "+sifra(w_poduzece)+" and godina = "+sifra(w_godina)+" and siftrg = "+skladista.get(i)+" and t1.sifart = c"+skladista.get(i)+".sifart  and datum = '"+novi_datum + "' and status = 0  ),0"+") as kol_s"+i+"";	             
		         c_skladista = c_skladista + ", coalesce((select case when extract(year from zadizlaz)>= godzal then '+' else '-' end from tzalihe_mp t"+skladista.get(i)+" where poduzece = "+sifra(w_poduzece)+" and godzal = "+sifra(w_godina)+" and siftrg = "+skladista.get(i)+" and t1.sifart = t"+skladista.get(i)+".sifart),'-'"+") as prodavano"+i+"";
		         }
	        	
	            String sql = " select t1.sifart     ,       t2.sifartc    ,       t2.nazart     ,       t1.siftrg     ,       t1.kolzal      "
	            + c_skladista
	            + " , (select coalesce(kolicina,0) from tctrl_grup t500 "
	  	         + "where poduzece = "+sifra(w_poduzece)+" and godina = "+sifra(w_godina)+" and siftrg = 500 and t1.sifart = t500.sifart  and  status = 0 "+") as narudzba "	
	            + "  from  tartikli t2   "
		         + " left join tzalihe_mp t1  on  t1.poduzece = t2.poduzece  and   t1.sifart  = t2.sifart  " 
		         + "   and   t1.godzal   = "+sifra(w_godina)+"   and   t1.siftrg   = "+sifra(w_trgovina)+""	
		         + " where   t2.poduzece = "+sifra(w_poduzece)+""
	             + sql_filter + sql_where
		         + " order by t2.sifartc"
		;

	            Statement stmt_read = con.createStatement();
	            ResultSet rs = stmt_read.executeQuery(sql);
	            sql_za_listu = sql;

	            // The table must already have at least this many rows. If BROJ_STAVAKA has grown
	            // since it was built, setValueAt past the last row throws into the catch and stats
	            // is not replaced.
	            wbrojac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp21p01","BROJ_STAVAKA").trim());
	            Object[][] results = new Object[wbrojac][17];
	            int i = 0;
	            DecimalFormat  f_iznos= new DecimalFormat("#0.00");
 	    		  	  String dodatak = "     ";

	            // Fills every table row up to wbrojac. Rows with a query result get fresh values;
	            // the rest are blanked with a single space, so the panel renderer falls back to
	            // stats for them.
	            for (i=0; i < wbrojac ; i++) {
	            	if (rs.next()) {
	            	    results[i][0] = rs.getString("sifartc");
	                    String wnazart =  Fun.myGetString(rs, "nazart").trim();
	                    if (wnazart.length() > 35){
	      	    	     wnazart = wnazart.substring(0,35);
	      	    	    }
	                results[i][1] = wnazart;
	                    results[i][2] = Fun.myGetInt(rs, "kolzal");
	                    results[i][3] = Fun.myGetDouble(rs, "narudzba");
	                    double calc = Fun.myGetDouble(rs, "kol_s2");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][4] = kreiraj_panel(Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2"), dodatak);
	                    calc = Fun.myGetDouble(rs, "kol_s3");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][5] = kreiraj_panel(Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3"), dodatak);
	                    calc = Fun.myGetDouble(rs, "kol_s4");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][6] = kreiraj_panel(Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4"), dodatak);
	                    calc = Fun.myGetDouble(rs, "kol_s5");
   		  		  	    dodatak = f_iznos.format(calc);
	                    results[i][7] = kreiraj_panel(Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5"), dodatak);
	            		    
				    // The table model is updated cell by cell before stats is replaced. The panel
				    // columns receive new JPanel objects and render them directly.
				    jt.setValueAt(results[i][0],  i,  0);
   				    jt.setValueAt(results[i][1],  i,  1);
   				    jt.setValueAt(results[i][2],  i,  2);
   				    jt.setValueAt(results[i][3],  i,  3);
   				    jt.setValueAt(results[i][4],  i,  4);
   				    jt.setValueAt(results[i][5],  i,  5);
   				    jt.setValueAt(results[i][6],  i,  6);
   				    jt.setValueAt(results[i][7],  i,  7);

				    results[i][8] = Fun.myGetDouble(rs, "kol_s2");
		                    results[i][9] = Fun.myGetDouble(rs, "kol_s3");
		                    results[i][10] = Fun.myGetDouble(rs, "kol_s4");
		                    results[i][11] = Fun.myGetDouble(rs, "kol_s5");
		                   
		                    results[i][12] = Fun.myGetInt(rs, "kolzal2")+" "+Fun.myGetString(rs, "prodavano2");
		                    results[i][13] = Fun.myGetInt(rs, "kolzal3")+" "+Fun.myGetString(rs, "prodavano3");
		                    results[i][14] = Fun.myGetInt(rs, "kolzal4")+" "+Fun.myGetString(rs, "prodavano4");
		                    results[i][15] = Fun.myGetInt(rs, "kolzal5")+" "+Fun.myGetString(rs, "prodavano5");
		                    
		                    results[i][16] = Fun.myGetInt(rs, "sifart");
				} else {
				    jt.setValueAt(" ",  i,  0);
  				    jt.setValueAt(" ",  i,  1);
  				    jt.setValueAt(" ",  i,  2);
  				    jt.setValueAt(" ",  i,  3);
  				    jt.setValueAt(" ",  i,  4);
  				    jt.setValueAt(" ",  i,  5);
  				    jt.setValueAt(" ",  i,  6);
  				    jt.setValueAt(" ",  i,  7);

				    // Blank rows get zero quantities and a single-space stock text, but column 16
				    // stays null. A click on such a row fails when the article id is parsed.
				    results[i][8] = 0;
		                    results[i][9] = 0;
		                    results[i][10] = 0;
		                    results[i][11] = 0;
		                   
		                    results[i][12] = " ";
		                    results[i][13] = " ";
		                    results[i][14] = " ";
		                    results[i][15] = " ";
				}
            }
	   
	        // From here on, clicks and renderers read the new matrix.
	        stats = results;
	        // Re-applies the same header renderer, widths and column renderers as the constructor.
	        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	        Enumeration enum1 = jt.getColumnModel().getColumns();
	        while (enum1.hasMoreElements()) {
	            ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
	        }
	        ColorCellRenderer renderer_right = new ColorCellRenderer();
	        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	        ColorCellRenderer renderer_center = new ColorCellRenderer();
	        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	        ColorCellRenderer renderer_left = new ColorCellRenderer();
	        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);        
	        panelCellRenderer renderer_panel = new panelCellRenderer();
	        int sirina_stupaca = 90;
	        jt.getColumnModel().getColumn(0).setPreferredWidth(230);
	        jt.getColumnModel().getColumn(1).setPreferredWidth(250);
	        jt.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
	        jt.getColumnModel().getColumn(3).setPreferredWidth(sirina_stupaca);
	        jt.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
	        jt.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
	        jt.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
	        jt.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);     
	        jt.getColumnModel().getColumn(2).setCellRenderer(renderer_center);
	        jt.getColumnModel().getColumn(3).setCellRenderer(renderer_center);
	        jt.getColumnModel().getColumn(4).setCellRenderer(renderer_panel );
	        jt.getColumnModel().getColumn(5).setCellRenderer(renderer_panel );
	        jt.getColumnModel().getColumn(6).setCellRenderer(renderer_panel );
	        jt.getColumnModel().getColumn(7).setCellRenderer(renderer_panel);    	                    	    

	            rs.close();
	            stmt_read.close();

	        } catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	        }

	        return ;

	    }

	    
       /**
        * Renders a value through the dd.MM.yyyy format, right-aligned, with null as empty text.
        */
       class DateRenderer extends ColorCellRenderer
        {
          private static final long serialVersionUID = 1L;
          DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
  	      public DateRenderer() { super(); } 
          public void setValue(Object value) {
              if (formatter==null) {
                  formatter = DateFormat.getDateInstance();
      		      setHorizontalAlignment(SwingConstants.RIGHT);
              }
              setText((value==null) ? "" : formatter.format(value));
  		      setHorizontalAlignment(SwingConstants.RIGHT);
          } 
      }

	    /**
	     * Paints white cells and a light green background for selected ones. For columns above 3
	     * it also sets the text colour from the sign of stats[row][column+4]: black for zero, red
	     * for positive, blue for negative. In this class it is attached only to columns 2 and 3,
	     * where that branch does not run.
	     */
	    class ColorCellRenderer extends DefaultTableCellRenderer {
               private static final long serialVersionUID = 1L;
               public ColorCellRenderer() { super(); } 

	         public Component getTableCellRendererComponent(JTable table,
	                 Object value, boolean isSelected, boolean hasFocus,int row, int column) {
	             Component pt = super.getTableCellRendererComponent(table, value, isSelected ,
	                     hasFocus, row, column);
	             double dug = 0;
	    		 if (column > 3) {
	    			try {
	    				 dug = Double.parseDouble(stats[row][column+4].toString());
	    			} catch (Exception sqlf) {
	    	        		dug = 0;
	    			}
	    	
	    		  	if (dug == 0) {
	    		        super.setForeground(Color.BLACK);
	    		    } else if (dug > 0) {
			        	super.setForeground(Color.RED);
	    		    } else { 
	   		            super.setForeground(Color.BLUE);
	    		    }				
	    		 }
	    		
	           if (isSelected) {
	               super.setBackground(new Color(221,255,242));
	           } else {
	             super.setBackground(  new Color(255, 255, 255));
	           }
	           return pt;
	         }
	       }

	/**
	 * Formats Double values with the given pattern, right-aligned. Other values show their
	 * toString text, and null shows as empty.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
          private static final long serialVersionUID = 1L;
          DecimalFormat formatter;
          ColorDecimalRenderer(String pattern) {  this(new DecimalFormat(pattern)); } 
          ColorDecimalRenderer(DecimalFormat formatter) {
              super();
              this.formatter = formatter;
              setHorizontalAlignment(SwingConstants.RIGHT);
          }
          public void setValue(Object value) {
              if (value == null) {
                  setText("");
              } else if (value instanceof Double) {
                  setText((formatter.format(((Double) value).doubleValue())));
              }
              else setText(value.toString());
          }

        }    
	
	
	/**
	 * Returns the cell value itself when it is a JPanel, so the same panel instance is reused on
	 * every paint. Any other value fails the cast and gets a panel rebuilt from stats.
	 */
	private class panelCellRenderer
    implements TableCellRenderer {
       public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus,int row, int column) {
           JPanel textControlsPane = null;
           try {
               textControlsPane = (JPanel)value;
           } catch(Exception sqlf) {
        	   // For column 4 this reads stats[row][12], the stock text such as "12 +", and
        	   // stats[row][8], today's quantity. That quantity appears in Double form, such as
        	   // "3.0", not the #0.00 format.
        	   String osnova = stats[row][column + 8].toString();
        	   String dodatak = stats[row][column + 4].toString();
        	   textControlsPane = kreiraj_panel(osnova, dodatak);
           }
           return textControlsPane;
       }
   }
	 

	    /**
	     * Stores an absolute quantity for the article at the store for today, in the open status-0
	     * row. It updates the row if one exists and inserts it otherwise. It returns false when
	     * any step throws.
	     */
	    private boolean insert_tctrl_grupa(int sifart, double kolicina, int siftrg)  {
			String novi_datum = "";
	        try {
	        	// Same DD/MM/YYYY to YYYY-MM-DD conversion as getFileStats. The insert's
	        	// Date.valueOf needs exactly that form.
	        	try {
		        		String dateFormat = "dd/MM/yyyy";
       	    	    	JFormattedTextField w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
       	    	    	w_datpri.setValue(new Date());
    	    	    	String ddd = w_datpri.getText();
    	    	    	String dday = ddd.substring(0,2);
    	    	    	String dmonth = ddd.substring(3,5);
    	    	    	String dyear = ddd.substring(6); 
    	    	    	novi_datum =  dyear + "-" + dmonth + "-" + dday;
 	            } catch(Exception sqlf) {
                 		System.out.println(sqlf);
                }
	        	 // Swaps the shared static connection for the one IniXml provides, so later
	        	 // queries in this window use it as well.
	        	 con = IniXml.getConnection();
		            String sql = "select kolicina        from tctrl_grup   "
	            		+ "where poduzece  = "+sifra(w_poduzece)+""
	    	            + "   and godina    = "+sifra(w_godina)+""
	    	            + "   and siftrg    = "+siftrg+""
	    	            + "   and sifart    = "+sifart+""
	    	            + "   and datum = '"+novi_datum + "' and status = 0  ";
	            Statement stmt_read = con.createStatement();
	            ResultSet rs = stmt_read.executeQuery(sql);
	            
                // Example: two left clicks on column 5 for one article first insert 1.0 for store
                // 505, then update the same row to 2.0.
                if (rs.next()) {
                	 con = IniXml.getConnection();
                	
                  PreparedStatement stmt1 = con.prepareStatement("update tctrl_grup    set kolicina = "+kolicina+""
                  + "  "
                  + " where poduzece  = "+sifra(w_poduzece)+""
  	            + "   and godina    = "+sifra(w_godina)+""
  	            + "   and siftrg    = "+siftrg+""
  	            + "   and sifart    = "+sifart+""
  	            + "   and datum = '"+novi_datum + "' and status = 0 "
                    		);

	           stmt1.executeUpdate();
                   stmt1.close();

                } else {
                    con = IniXml.getConnection();

                    PreparedStatement stmt = con.prepareStatement("insert into tctrl_grup ( "
                            + "poduzece "
                            + ", sifart   "
                            + ", siftrg   "
                            + ", godina   "
                            + ", datum    "
                            + ", kolicina "
                            + ", status     "
                            + ") values ( "
                            + " ?,?,?,?,?, "
                            + " ?,? "
                            + ")");

                    stmt.setInt(1,Integer.parseInt(w_poduzece));
            		stmt.setInt(2,sifart);
            		stmt.setInt(3,siftrg);
                    stmt.setInt(4,Integer.parseInt(w_godina));
                    // If the date text does not parse, parameter 5 stays unset. executeUpdate then
                    // throws and the method returns false.
                    try{
                        stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
                    } catch(Exception sqlf) {
                           System.out.println(sqlf);
                    }
                    stmt.setDouble(6, kolicina);
                    stmt.setInt(7, 0);


                    stmt.executeUpdate();
                    stmt.close(); 

                }


                rs.close();
	            stmt_read.close();
	            
	        } catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	            return false;
	        }

	        return true;

	    }

 	        /**
 	         * Returns true when a change of kolicina keeps stock at or above zero, and otherwise
 	         * sets poruka_zalihe. Increases are checked against the column-2 stock, decreases
 	         * against the clicked store's own stock.
 	         */
 	        private boolean ctrl_zalihe(int row, int col, double kolicina) {
 	        	poruka_zalihe = "";
            	double sel500 =    Double.parseDouble(stats[row][2].toString());
            	double sel3 =      Double.parseDouble(stats[row][8].toString());   
            	double sel5 =      Double.parseDouble(stats[row][9].toString());
            	double sel6 =      Double.parseDouble(stats[row][10].toString());
            	double sel7 =      Double.parseDouble(stats[row][11].toString());
            	String s_zal3 = stats[row][12].toString();
            	String s_zal5 = stats[row][13].toString();
            	String s_zal6 = stats[row][14].toString();
            	String s_zal7 = stats[row][15].toString();
            	
            	// drop the trailing " +" / " -" sold marker
    	    	s_zal3 = s_zal3.substring(0,s_zal3.length()-2);
    	    	s_zal5 = s_zal5.substring(0,s_zal5.length()-2);
    	    	s_zal6 = s_zal6.substring(0,s_zal6.length()-2);
    	    	s_zal7 = s_zal7.substring(0,s_zal7.length()-2);
    	    	
    	    	// Example: "12 +" becomes "12" and then 12.0. Text that does not parse throws out
    	    	// of this method into the click handler's catch.
    	    	double zal3 = Double.parseDouble(s_zal3);
    	    	double zal5 = Double.parseDouble(s_zal5);
    	    	double zal6 = Double.parseDouble(s_zal6);
    	    	double zal7 = Double.parseDouble(s_zal7);
    	    	
   	    	// Example for an increase: column-2 stock 10 and today's store quantities 3, 2, 4 and
   	    	// 0 give 10 - 9 - 1 = 0, which is allowed. The next click gives -1 and is refused.
   	    	// Which column was clicked does not matter here.
   	    	if (kolicina > 0) {
            	double stanje = sel500 - sel3 - sel5 - sel6 - sel7 - kolicina;
            	if (stanje < 0) {
            		poruka_zalihe = "Zalihe u Poreču idu u minus !!";
            		return false;
            	}
        	}
			// Example for a decrease: at column 5 with stock 0 and today's quantity 2, -1 gives 0
			// + (2 - 1) = 1, which is allowed. With quantity 0 it gives -1 and is refused, so a
			// negative quantity can only go as low as the store's stock.
			if (kolicina < 0 ) {   				    
			if (col == 4) {
            	double stanje = zal3 + (sel3 + kolicina);
            	if (stanje < 0) {
            		poruka_zalihe = "Zalihe u AC3 idu u minus !!";
            		return false;
            	}
        	}		    
			if (col == 5) {
            	double stanje = zal5 + (sel5 + kolicina);
            	if (stanje < 0) {
            		poruka_zalihe = "Zalihe u AC5 idu u minus !!";
            		return false;
            	}
        	}		    
			if (col == 6) {
            	double stanje = zal6 + (sel6 + kolicina);
            	if (stanje < 0) {
            		poruka_zalihe = "Zalihe u AC6 idu u minus !!";
            		return false;
            	}
        	}		    
			if (col == 7) {
            	double stanje = zal7 + (sel7 + kolicina);
            	if (stanje < 0) {
            		poruka_zalihe = "Zalihe u AC7 idu u minus !!";
            		return false;
            	}
        	}
			}
        	return true;
        }
	 	    
	 	    
	        /**
	         * Resolves an article code from column 0 into its numeric id. A leading '*' is
	         * stripped and the code is trimmed. It returns 0 when nothing matches or on any error,
	         * including an empty string, where substring(0,1) throws.
	         */
	        private int read_art_4(String s) {
	        	
	    		int result = 0;
	            try {
	      				if (s.substring(0,1).equals("*")) {
	   					 	s = s.substring(1);
	      				}
	                    String sql = " select sifart from tartikli where " 
	              	          + "           trim(sifartc) = ?" 
	              	          + "           and poduzece = "+sifra(w_poduzece)+""
	     	                  ;
	                    Fun.MyDebug("charart-read_art_4="+sql+"");
	                    PreparedStatement stmt_read = con.prepareStatement(sql);
	                    stmt_read.setString(1, s.trim());
	                    ResultSet rs = stmt_read.executeQuery();
	                    
	                    if (rs.next()) {
	                        result = rs.getInt("sifart");
	                    } else {
	                        result= 0;
	                  	} 
	                    stmt_read.close();
	 
	            } catch(Exception sqle) {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	                result = 0;
	            }
	            return result;
	     }

	        /**
	         * Trims and parses an integer parameter, throwing NumberFormatException on non-numeric
	         * text. Every caller sits inside a try block.
	         */
	        private static int sifra(String s) {
	            return Integer.parseInt(s.trim());
	        }

	    

}
