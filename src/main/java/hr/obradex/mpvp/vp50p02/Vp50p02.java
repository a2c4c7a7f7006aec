/*
 * Shows the rows of tplan_pro for one poduzece and godina in a read-only nine-column Swing table,
 * with each of the three group codes joined to its name in trobgrup. The constructor reads
 * settings through IniXml, opens the JDBC connection held in con, fills the table from
 * getFileStats and wires the buttons and the double-click to the Vp50p02_1, _2, _3, _5 and _6
 * windows. Those windows get the w_ values in a String array, and most also get this frame. The
 * connection must be open before getFileStats runs, and it is closed when the window closes.
 * pomrefresh reruns the same query into the shared static model and restores the column setup.
 */
package hr.obradex.mpvp.vp50p02;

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
import java.text.DecimalFormat;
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

//////////////////////////////
// Vp50p02 - plan proizvodnje
//////////////////////////////
public class Vp50p02 extends MyJFrame {
    /**
     * The help button opens helpDirectory + "/" + this value + ".pdf", so it must match the PDF's
     * file name without its extension.
     */
    String w_prghelp = "Vp50p02";
    /**
     * This and the fields down to dbPassword are filled in the constructor from IniXml.opcije,
     * with "N/A" as the default passed to get for a missing key.
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    String dbDriver = ""; 
    String dbUrl = ""; 
    String dbUser = ""; 
    String dbPassword = "";
    public static String w_limit = " limit 200";
     /**
      * Opened once in the constructor and shared by every query. If loading the driver or
      * connecting fails it stays null, and the getFileStats call in the constructor then fails and
      * returns null.
      */
     Connection con;
     int wbrojac = 0;

    /**
     * Status line in red: after a helper window opens it is set to a single space, and with no row
     * selected it shows a prompt.
     */
    protected JLabel poruka;
    /**
     * sql_where and sql_filter are pasted as-is between the fixed join conditions and the order
     * by, so any non-empty text must begin with " and ...". Both are empty here, so all rows for
     * the poduzece and godina are listed; sql_filter is also passed to the print window.
     */
    String sql_where = "";
    String sql_filter = "";
    /**
     * These eight values come from args[0] to args[7] in that order and are passed on, in the same
     * order, as the first slots of each par array.
     */
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";
    String w_tipizda = "0";
    String w_prvi = "";
	String w_zadnji = "";
    /**
     * Reference to this frame for the anonymous listeners, which pass it to the helper windows.
     */
    Vp50p02 f1;
	JTable jt;
    /**
     * Static, so every Vp50p02 in the JVM shares one header list and one model; pomrefresh points
     * the table at _model.
     */
    static Vector vnames; 
    static DefaultTableModel _model = new DefaultTableModel(); 
    
    /**
     * args needs at least eight elements. A shorter array throws ArrayIndexOutOfBoundsException
     * here, and main catches and prints it.
     */
    public Vp50p02(String[] args) {
     super.setTitle("Plan proizvodnje");
     f1 = this;
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        w_tipizda = args[7];

 	setSize(800, 560);
 	Fun.center(this);
	 
		// ini.xml čitanje parametara
		try {
			// A failure to load the settings is only printed; the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser=IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		
       try {
         String databaseDriverName = dbDriver;
          // Loading the driver class by name registers it with DriverManager before getConnection
          // is called; any failure in either step is printed and con is left unset.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); // Connect to the database
         }
        catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
        read_chk();
        // Closes the shared connection on window close; any exception, including one from a null
        // con, is swallowed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                con.close();
                }
                catch (Exception e1) {
                }
            }
        });

                  
 		// Nine headers whose order must match the order of red.add in getFileStats. The listeners
 		// rely on it: columns 0, 2 and 4 hold the three group codes and column 6 the month.
 		vnames = new Vector();
         vnames.add( Fun.Convert("Gr.1") );
         vnames.add( Fun.Convert("Naziv") );
         vnames.add( Fun.Convert("Gr.2") );
         vnames.add( Fun.Convert("Naziv") );
         vnames.add( Fun.Convert("Gr.3") );
         vnames.add( Fun.Convert("Naziv") );
         vnames.add( Fun.Convert("Mjesec") );
         vnames.add( Fun.Convert("Iznos") );
         vnames.add( Fun.Convert("Vrijednost") );
	
     // Must run after con is opened above, since it queries through it.
     Vector stats = getFileStats();
     // Overriding isCellEditable to always return false keeps a double-click from starting a cell
     // edit, so the mouse listener gets it instead.
     jt = new JTable(stats, vnames) {
	    public boolean isCellEditable(int rowIndex,   int mColIndex) { return false; }
     };

	 jt.addMouseListener(new MouseAdapter() {
	 public void mouseClicked(MouseEvent e){
	    // Any click count above one, including a triple click, opens Vp50p02_2 for the selected
	    // row, exactly like the Ispravak button. par[7] to par[10] carry the row's three group
	    // codes and month.
	    if (e.getClickCount() > 1) {
	       int yk = jt.getSelectedRow();
	       String[] par={"","","","","","","","","","",""};
	       par[0] = w_poduzece;
	       par[1] = w_nivo;
	       par[2] = w_skladiste;
	       par[3] = w_trgovina;
	       par[4] = w_godina;
	       par[5] = w_status;
	       par[6] = "Vp03p02_1";
	       try {
	         // getSelectedRow returns -1 when no row is selected, which leads to the prompt
	         // instead.
	         if (yk>-1) {
	           par[6] = w_operater;
	           par[7] = jt.getValueAt(yk,0).toString();
	           par[8] = jt.getValueAt(yk,2).toString();
	           par[9] = jt.getValueAt(yk,4).toString();
	           par[10] = jt.getValueAt(yk,6).toString();
	           Vp50p02_2.main(par,f1);
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert(" "));
	         }
	         else {
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
	         }
	       }
	       catch (Exception ep) { ep.printStackTrace(); }
	     }
	 }
	 });
	 // With auto-resize off, the preferred widths set below are kept and the scroll pane scrolls
	 // sideways when the frame is narrower.
	 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	 jt.setColumnSelectionAllowed(false);
     JScrollPane jsp = new JScrollPane(jt);
     getContentPane().add(jsp, BorderLayout.CENTER);
     getContentPane().setBounds(75, 90, 800, 800);
     
     Font pomfont = new Font("Dialog",Font.BOLD,15);
     jt.getTableHeader().setFont(pomfont);
     // One header renderer instance is shared by all nine columns.
     MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
     Enumeration enum1 = jt.getColumnModel().getColumns();
     while (enum1.hasMoreElements()) {
       ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
     }	 
	 // Codes get 51 px, names 130, month 80 and the two numbers 82 each: 3*51 + 3*130 + 80 + 2*82
	 // = 787 px, just under the 800 px frame width.
	 jt.getColumnModel().getColumn(0).setPreferredWidth( 51);
	 jt.getColumnModel().getColumn(1).setPreferredWidth(130);
	 jt.getColumnModel().getColumn(2).setPreferredWidth( 51);
	 jt.getColumnModel().getColumn(3).setPreferredWidth(130);
	 jt.getColumnModel().getColumn(4).setPreferredWidth( 51);
	 jt.getColumnModel().getColumn(5).setPreferredWidth(130);
	 jt.getColumnModel().getColumn(6).setPreferredWidth( 80);
	 jt.getColumnModel().getColumn(7).setPreferredWidth( 82);
	 jt.getColumnModel().getColumn(8).setPreferredWidth( 82);
	 
	 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
	 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
	 DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
	 renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 
	 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
	 renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
	 // Month and both numeric columns (6, 7, 8) are right-aligned; the other columns keep the
	 // default renderer.
	 TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	 namecol6.setCellRenderer(renderer_right); 
	 TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	 namecol7.setCellRenderer(renderer_right); 
	 TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	 namecol8.setCellRenderer(renderer_right); 
	 
     // setMnemonic lets Alt plus the letter press the button from the keyboard.
     JButton JB_unos = new JButton("Dodavanje");  JB_unos.setMnemonic('D');
     JButton JB_ispravak = new JButton("Ispravak"); JB_ispravak.setMnemonic('I');
     JButton JB_brisi = new JButton("Brisanje"); JB_brisi.setMnemonic('B');
     JButton JB_help  = new JButton( Fun.Convert("Pomo}") );  JB_help.setMnemonic('H');
     JButton JB_pocetak  = new JButton( Fun.Convert("Po~etak") );
     JButton JB_nazad = new JButton( Fun.Convert("Nazad") );
     JButton JB_trazi = new JButton( Fun.Convert("Tra`i") );
     JButton JB_stampa = new JButton( Fun.Convert("[tampa") );  JB_stampa.setMnemonic('P');
     JButton wexport = new JButton( Fun.Convert("CSV") );  wexport.setMnemonic('C');

     //----- dodavanje ------------------

     JB_unos.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
     	 // Adding needs no selected row: Vp50p02_1 gets the operator in par[6] and w_tipizda in
     	 // par[7], and par[8] stays empty.
     	 String[] par={"","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp50p02_1";
        try {
          par[6] = w_operater;
          par[7] = w_tipizda;
          Vp50p02_1.main(par,f1);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ep) { ep.printStackTrace(); }
   	 }
     });

     //----- ispravak ------------------

     JB_ispravak.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
       // The selected row's codes and month (columns 0, 2, 4, 6) go into par[7] to par[10], and
       // Vp50p02_2 is opened with this frame.
       int yk = jt.getSelectedRow();
       String[] par={"","","","","","","","","","",""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;
       par[6] = "Vp50p02_2";
       try {
         if (yk>-1) {
           par[6] = w_operater;
           par[7] = jt.getValueAt(yk,0).toString();
           par[8] = jt.getValueAt(yk,2).toString();
           par[9] = jt.getValueAt(yk,4).toString();
           par[10] = jt.getValueAt(yk,6).toString();
           Vp50p02_2.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
         }
         else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
         }
       }
       catch (Exception ep) { ep.printStackTrace(); }
     }
     });

     //----- brisanje ------------------

     JB_brisi.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
       // Same par layout as Ispravak, but the row key is passed to Vp50p02_3.
       int yk = jt.getSelectedRow();
       String[] par={"","","","","","","","","","",""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;
       par[6] = "Vp50p02_2";
       try {
         if (yk>-1) {
           par[6] = w_operater;
           par[7] = jt.getValueAt(yk,0).toString();
           par[8] = jt.getValueAt(yk,2).toString();
           par[9] = jt.getValueAt(yk,4).toString();
           par[10] = jt.getValueAt(yk,6).toString();
           Vp50p02_3.main(par,f1);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert(" "));
         }
         else {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
         }
       }
       catch (Exception ep) { ep.printStackTrace(); }
     }
     });

     //----- nazad (bez akcije) ------------------

     JB_nazad.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
     }
     } );

     //----- pocetak (bez akcije) ------------------

     JB_pocetak.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
     }
     } );
	   
     //----- trazi ---------
     JB_trazi.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
        // Search needs no selection: only slots 0 to 6 are filled before Vp50p02_6 is opened with
        // this frame.
        String[] par={"","","","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Vp50p02_3";
        try {
          par[6] = w_operater;
          Vp50p02_6.main(par,f1);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
	    }
        catch (Exception ep) { ep.printStackTrace(); }
     }});

     //----- stampa ------------------

     JB_stampa.addActionListener(new ActionListener() {
     public void actionPerformed (ActionEvent A) {
       // Printing passes the current sql_filter in par[7] so the print can use the same extra
       // condition as the table; Vp50p02_5 is created and its main called with no frame reference.
       String[] par={"","","","","","","","","","","",""};
       par[0] = w_poduzece;
       par[1] = w_nivo;
       par[2] = w_skladiste;
       par[3] = w_trgovina;
       par[4] = w_godina;
       par[5] = w_status;
       par[6] = "Vp50p02_5";
       try {
         par[6] = w_operater;
         par[7] = sql_filter;
         Vp50p02_5 myprg = new Vp50p02_5();
         myprg.main(par);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
       }
       catch (Exception ep) { ep.printStackTrace(); }
     }});

	   //--- pomoc ---------------

	   JB_help.addActionListener(new ActionListener() {
	   public void actionPerformed (ActionEvent A) {
		  // Fun.run gets a one-element array holding the PDF path built from helpDirectory and
		  // w_prghelp.
		  String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
		  try { Fun.run(ppp);
		  	} catch (Exception e){
		  		e.printStackTrace();
	        }
	   }});

       //----- CSV ------------------

       wexport.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
  	       // With no row selected only the prompt is shown.
  	       int yk = jt.getSelectedRow();
     	   String[] par={"","","","","","","","","","","","","",""};
     	   par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status; 
	       par[6]="Vp50p02_3";
	       try {
	          if (yk > -1 ) 
	          {
	    	     par[6]=w_operater;
	    	     par[7]=jt.getValueAt(yk,7).toString();
	    	     par[8]=jt.getValueAt(yk,5).toString();
	    	     par[9]="";
	    	     par[10]=jt.getValueAt(yk,0).toString();
	          } else {
	             poruka.setForeground(Color.red);
	             poruka.setText(Fun.Convert("Selektiraj izdatnicu/fakturu za export"));
	          }
	       }
	       catch (Exception ep) { ep.printStackTrace(); }	      
       }});
	 	     
     // The listeners above read the poruka field only when they fire, so creating the label after
     // registering them works.
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

     // JPanel uses FlowLayout by default, so the BorderLayout constraints passed to add have no
     // effect. Components line up left to right in the order they are added.
     JPanel p1 = new JPanel();
     p1.add(poruka, BorderLayout.CENTER);

     JPanel p = new JPanel();
     p.add(JB_unos,  BorderLayout.CENTER);
     p.add(JB_ispravak,  BorderLayout.CENTER);
     p.add(JB_brisi,  BorderLayout.CENTER);
     p.add(JB_help,  BorderLayout.CENTER);
     p.add(JB_trazi,  BorderLayout.CENTER);
     p.add(JB_stampa,  BorderLayout.CENTER);
	  
     Container contentPane = getContentPane();
     // Adding jsp again moves it from CENTER to NORTH in the same BorderLayout, which frees CENTER
     // for the message panel; the buttons go to SOUTH.
     contentPane.add(jsp, BorderLayout.NORTH);
     contentPane.add(p1, BorderLayout.CENTER);
     contentPane.add(p, BorderLayout.SOUTH);
     setContentPane(contentPane);
 }
	/**
	 * Formats a cell value as day.month.four-digit-year and right-aligns it, with null shown as
	 * empty text. DateFormat.format(Object) accepts a Date or Number, and any other type throws
	 * IllegalArgumentException.
	 */
	class DateRenderer extends DefaultTableCellRenderer {
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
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
	  * Returns one Vector per plan row, with values in header order, or null if anything throws.
	  * The plan row is inner-joined three times to trobgrup on poduzece and each of sifrogr1,
	  * sifrogr2 and sifrogr3. A row whose code has no name in trobgrup is therefore left out. Rows
	  * are ordered by the three codes and then by month.
	  */
	 public Vector getFileStats() {
		 try {
	       String sql = "select "  +
	                    "                      t1.sifrogr1  "  +
           				"        ,        t1.sifrogr2  "  + 
	                    "        ,        t1.sifrogr3  " +
           				"        ,        t1.mjesec    " +
           				"        ,        t1.kolicina  "  +
           				"        ,        t1.iznos     "  + 
	                    "        ,        t2.nazrogr as nazrogr1  " +
	                    "        ,        t3.nazrogr as nazrogr2  " +
	                    "        ,        t4.nazrogr as nazrogr3  "  +
                        "     from tplan_pro t1 , trobgrup t2 , trobgrup t3, trobgrup t4  "  +
                        " where   t1.poduzece = ? " + 

                        "   and   t1.godina   = ? " +

                        "   and   t2.poduzece = t1.poduzece " +
                        "   and   t2.sifrogr  = t1.sifrogr1 " +
                        "   and   t3.poduzece = t1.poduzece " +
                        "   and   t3.sifrogr  = t1.sifrogr2 " +
                        "   and   t4.poduzece = t1.poduzece " +
                        "   and   t4.sifrogr  = t1.sifrogr3 " +
	   				    sql_where + 
	                    sql_filter +
                       " order by t1.sifrogr1, t1.sifrogr2, t1.sifrogr3, t1.mjesec ";
           Fun.MyDebug(sql); 
           // Only poduzece and godina are bound as parameters, both as strings; sql_where and
           // sql_filter are already part of the text.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, w_godina);
           ResultSet rs = stmt_read.executeQuery();
           Vector results = new Vector();
           Vector red = null;

	       // Every value is read as a string through Fun.myGetString. kolicina lands under the
	       // "Iznos" header and iznos under "Vrijednost".
	       while (rs.next() ) {
           	 red = new Vector();
             red.add( Fun.myGetString(rs,"sifrogr1"));
             red.add( Fun.myGetString(rs,"nazrogr1"));	 	        
             red.add( Fun.myGetString(rs,"sifrogr2"));
             red.add( Fun.myGetString(rs,"nazrogr2"));	 	        
             red.add( Fun.myGetString(rs,"sifrogr3"));
             red.add( Fun.myGetString(rs,"nazrogr3"));	 	        
             red.add( Fun.myGetString(rs,"mjesec"));

             red.add( Fun.myGetString(rs,"kolicina"));
             red.add( Fun.myGetString(rs,"iznos"));
             
             results.add(red);
	       } // end while
           rs.close();
           stmt_read.close();
           return results;
         }
         catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
	  
      return null;
 	}
     
     /**
      * Reloads the rows into the shared static model and makes it the table's model. Setting a new
      * model rebuilds the table's columns, which drops the header renderer, widths and alignment,
      * so all three are applied again below.
      */
     public void pomrefresh() {
       try {
       String[] par={"","","","","","","",""};
       par[0]=w_poduzece;par[1]=w_nivo;par[2]=w_skladiste;par[3]=w_trgovina;par[4]=w_godina;par[5]=w_status;par[6]=w_operater;
       Vector pom = getFileStats() ;
       // A null result from getFileStats here leaves the model with no rows.
       _model.setDataVector(pom, vnames); 
       jt.setModel(_model);
   	     
       Font pomfont = new Font("Dialog",Font.BOLD,15);
       jt.getTableHeader().setFont(pomfont);
       MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
       Enumeration enum1 = jt.getColumnModel().getColumns();
       while (enum1.hasMoreElements()) {
  	     ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
  	   }	 
  	 
	   jt.getColumnModel().getColumn(0).setPreferredWidth( 51);
	   jt.getColumnModel().getColumn(1).setPreferredWidth(130);
	   jt.getColumnModel().getColumn(2).setPreferredWidth( 51);
	   jt.getColumnModel().getColumn(3).setPreferredWidth(130);
	   jt.getColumnModel().getColumn(4).setPreferredWidth( 51);
	   jt.getColumnModel().getColumn(5).setPreferredWidth(130);
	   jt.getColumnModel().getColumn(6).setPreferredWidth( 80);
	   jt.getColumnModel().getColumn(7).setPreferredWidth( 82);
	   jt.getColumnModel().getColumn(8).setPreferredWidth( 82);
	   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT); 
       DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer(); 
       renderer_center.setHorizontalAlignment(SwingConstants.CENTER); 
       DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer(); 
       renderer_left.setHorizontalAlignment(SwingConstants.LEFT); 
	   TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	   namecol6.setCellRenderer(renderer_right); 
	   TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	   namecol7.setCellRenderer(renderer_right); 
	   TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	   namecol8.setCellRenderer(renderer_right); 
      }
      catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }
  }
 
 // kontrola ispravnosti crudea
     private boolean read_chk() {
       return true;
     }
     	/**
     	 * Right-aligns numbers formatted with a DecimalFormat. The value must be a Double or a
     	 * ClassCastException is thrown. For example, pattern "#,##0.00" turns 1234.5 into
     	 * "1,234.50" with the default locale's separators.
     	 */
     	class DecimalRenderer extends DefaultTableCellRenderer {
    		DecimalFormat formatter;
    		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
    		DecimalRenderer(DecimalFormat formatter) {
    			this.formatter = formatter;
    			setHorizontalAlignment(SwingConstants.RIGHT); 
    		}
    		public void setValue(Object value) {
    			setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
    		}
    	}


  // == MAIN ============================================================
    public static void main(String[] args) {
       try {
           Vp50p02 tf = new Vp50p02(args);
           tf.setVisible(true);
        }
         catch(Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
        }
    }
}
