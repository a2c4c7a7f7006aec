/*
 * Shows a read-only table of posting schemas (code and description) for one company and year, read
 * from tshema_ok rows with ozkni = 1, with buttons that check the user's rights before acting.
 * main fills the static parameter fields from seven arguments, loads settings and opens the shared
 * JDBC connection before it builds the frame, because the constructor queries the database through
 * getFileStats right away. Each button fills a parameter array whose slot 6 first names a program
 * for Autorizacija and is then overwritten with the operator before the array is passed on. The
 * table, its model, column names and status label are static, so pomrefresh works on the frame
 * built last and must run after the constructor.
 */
package hr.obradex.li.li08p01;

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

public class Li08p04 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button joins helpDirectory, a slash, this name and .pdf.
	 */
	public static String w_prghelp = "Li08p04" ;
	/**
	 * These settings are filled from the settings file in main before the frame is built.
	 */
	public static String helpDirectory     = "" ;
	public static String databaseDirectory = "" ;
	public static String sNameOfPdf        = "" ;
	public static String acrobatpath       = "" ;
	public static String pdfDirectory      = "" ;
	public static String dbDriver   = "" ;
	public static String dbUrl      = "" ;
	public static String dbUser     = "" ;
	public static String dbPassword = "" ;
	/**
	 * Single connection shared by getFileStats and the window-closing handlers; if the driver load
	 * or connect in main fails, getFileStats catches the resulting exception and returns null.
	 */
	public static Connection con;
	public static int wbrojac = 0;
	/**
	 * Status line under the table; handlers clear it on success or show a red prompt when no row
	 * is selected.
	 */
	protected static JLabel poruka ;
	
	public static String sql_where = "" ;	
	public static int insert_brojobrr = 0 ;	
//	parametr
  public static String w_poduzece   = "0" ;
  /**
   * Run parameters copied from main's arguments; together with w_poduzece they fill slots 0 to 5
   * of every parameter array below, and w_poduzece and w_godina also filter the query.
   */
  public static String w_nivo       = "0" ;
  public static String w_skladiste  = "0" ;
  public static String w_trgovina   = "0" ;
  public static String w_godina     = "0" ;
  public static String w_status     = "0" ;
  /**
   * Operator from args[6]; it replaces the program name in slot 6 once authorization has passed.
   */
  public static String w_operater   = "" ;

  JFrame  f1;
  Li08p04 f2;
  static JTable jt; 
  static Vector vnames;
  /**
   * Model installed by pomrefresh; the constructor builds jt on its own model from the first
   * query, so _model only takes over after the first refresh.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Builds the frame and loads the first rows through getFileStats, so con and the w_ parameters
   * must already be set by main.
   */
  public Li08p04() {
		super.setTitle("Formule za automatski knji\u017eenje u OK"); 
    setSize(800, 600);
    Fun.center(this);
    // Closing the window closes the shared connection; a failure is only printed.
    addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
	 try  { con.close() ;
	   }
	 catch(Exception sqle)
	 {sqle.printStackTrace();
	 System.out.println (sqle.getMessage()) ;}
	 }
    });
    //dohvat podataka
   Vector   stats = getFileStats();
   // podaci o stupcima
   vnames = new Vector();
   vnames.add(Fun.Convert("Shema")          );
   vnames.add(Fun.Convert("Opis sheme")     );
   // skok na tablicu
   jt = new JTable(stats, vnames) {
       // Every cell is read-only; the table is used only for selecting a schema.
       public boolean isCellEditable(int rowIndex, int mColIndex) {
	     return false;
       }
   };   
    jt.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            // Two or more clicks check the Li08p04_2 right and, when a row is selected, put its
            // schema code into slot 7 and clear the status line; with no selection a red prompt is
            // shown instead.
            if (e.getClickCount() > 1) {
            int yk = jt.getSelectedRow(); 
            // Ten slots so that slots 7 to 9 can carry values taken from the selected row.
            String[] par = { "","","","","","","","","","" };
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Li08p04_2" ;
           if ( Autorizacija.Autorizacija(par) ) {
            try  {
              if ( yk > -1 ) {
                par[6] = w_operater ;
                par[7] = jt.getValueAt(yk,0).toString();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("")); 
                }
              else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")); 
                }                  
              }  
             catch(Exception ep)
             {ep.printStackTrace();	
	         } 
             }
           else {
                 // A refused right is reported through Fun.Greska.
                 Fun.Greska(f1);
               }
           }
        };
    });
    // Auto-resize is off so the preferred widths below are kept and a horizontal scrollbar appears
    // if the frame is narrower.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);    
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90, 800, 800);        
    // definicija fonta headera
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // postavljanje header rendera
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // update headera za sve kolone
    Enumeration columns = jt.getColumnModel().getColumns();
    // Every column gets the same multi-line header renderer.
    while (columns.hasMoreElements()) {
        ( (TableColumn) columns.nextElement()).
            setHeaderRenderer(h_renderer);
    }
    //   podesavanje sirine kolona
       jt.getColumnModel().getColumn(0).setPreferredWidth(100);
       // 100 + 685 = 785 pixels, just under the 800-pixel frame width.
       jt.getColumnModel().getColumn(1).setPreferredWidth(685);
       // renderer za desno justificiranje
       DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       //  Associate the renderer with a column
       TableColumn namecol = jt.getColumnModel().getColumn(0);
       // Schema codes in column 0 are drawn right-aligned.
       namecol.setCellRenderer(renderer_right);	


    JButton JB_dodavanje  = new JButton("Dodavanje") ;
    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	JButton JB_ispravak   = new JButton("Ispravak");
	JB_ispravak.setMnemonic(KeyEvent.VK_I);
	JButton JB_ispravakG  = new JButton("Isp.Glave");
	JB_ispravakG.setMnemonic(KeyEvent.VK_G);
	JButton JB_brisi      = new JButton("Brisanje");
    JB_brisi.setMnemonic(KeyEvent.VK_B);
  	JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));
	JB_trazi.setMnemonic(KeyEvent.VK_T);
	JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));
	JB_refres.setMnemonic(KeyEvent.VK_O);
	JButton JB_help       = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);
   
	JB_dodavanje.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent event) {
		// Seven slots suffice because no row value is passed: slots 0 to 5 are the run parameters
		// and slot 6 carries the program name, then the operator.
		String[] par = { "","","","","","","" };
       	par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
       	par[4] = w_godina;
       	par[5] = w_status;
       	par[6] = "Li08p04_1" ;
       	// The right is checked for Li08p04_1; only when it is granted is slot 6 swapped for the
       	// operator and Li08p04_1.main called without a schema code.
       	if ( Autorizacija.Autorizacija(par) ) {
          	try  {
              par[6] = w_operater ;
              Li08p04_1.main(par,f2);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("")); 
          } 
          catch(Exception ep)
 	  	  {ep.printStackTrace();	
	      } 
          } 
       else {
            Fun.Greska(f1);
            }
      }
    });


	JB_ispravak.addActionListener(new ActionListener()
 	{ public void actionPerformed(ActionEvent event) {
      // The selection is read before the rights check; getSelectedRow returns -1 when nothing is
      // selected, which leads to the red prompt.
      int yk = jt.getSelectedRow(); 
      String[] par = { "","","","","","","","","","" };
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Li08p04_2" ;
      if ( Autorizacija.Autorizacija(par) ) {
       	 try  {
             if ( yk > -1 ) {
                 par[6] = w_operater ;
                 // Slot 7 carries the selected schema code, so Li08p04_1.main gets the same array
                 // as for adding plus this code.
                 par[7] = jt.getValueAt(yk,0).toString();
                 //ispravak
                 Li08p04_1.main(par,f2);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("")); 
             }
             else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")); 
             }                  
          }  
          catch(Exception ep)
       	  {ep.printStackTrace();	
	      } 
       }
       else {
            Fun.Greska(f1);
            }
      }
    });

   
	JB_ispravakG.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent event) {
      // Uses the same Li08p04_2 right as the double click and fills slot 7 from the selected row
      // in the same way.
      int yk = jt.getSelectedRow(); 
      String[] par = { "","","","","","","","","","" };
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      // na li08p04_2
      par[6] = "Li08p04_2" ;
      if ( Autorizacija.Autorizacija(par) ) {
       	 try  {
             if ( yk > -1 ) {
                 par[6] = w_operater ;
                 par[7] = jt.getValueAt(yk,0).toString();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("")); 
             }
             else {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj stavku za ispravak")); 
             }                  
          }  
          catch(Exception ep)
       	  {ep.printStackTrace();	
	      } 
       }
       else {
            Fun.Greska(f1);
            }
      }
    });
  


	JB_brisi.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent event) {
		int yk = jt.getSelectedRow(); 
      	String[] par = { "","","","","","","","","","" };
       	par[0] = w_poduzece;
       	par[1] = w_nivo;
       	par[2] = w_skladiste;
       	par[3] = w_trgovina;
       	par[4] = w_godina;
       	par[5] = w_status;
       	// Deleting is checked under its own right, Li08p04_3, before the row values are read.
       	par[6] = "Li08p04_3" ;
       	if ( Autorizacija.Autorizacija(par) ) {
          	try  {
              if ( yk > -1 ) {
                  // parametri za brisanje
                  par[6] = w_operater ;
                  par[7] = jt.getValueAt(yk,0).toString();
                  // The table is built with only two columns (indices 0 and 1), so the
                  // description is read from column 1.
                  par[8] = jt.getValueAt(yk,1).toString();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("")); 
              }
               else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj stavku za brisanje")); 
               }                  
          } 
          catch(Exception ep)
 		  {ep.printStackTrace();	
          } 
       	}
       	else {
            Fun.Greska(f1);
            }
      }
    });


	JB_stampa.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent event) {
      	String[] par = { "","","","","","","","","","" };
      	par[0] = w_poduzece;
      	par[1] = w_nivo;
      	par[2] = w_skladiste;
      	par[3] = w_trgovina;
      	par[4] = w_godina;
      	par[5] = w_status;
      	par[6] = "Li08p04_6" ;
      	if ( Autorizacija.Autorizacija(par) ) {
          	try  {
              par[6] = w_operater ;
              // Slot 7 is set to 0 before the array goes to main of a new Li08p04_6.
              par[7] = "0" ;
              // stampa 
              Li08p04_6 myprg = new Li08p04_6(); 
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("")); 
            } 
            catch(Exception ep)
   	    	{ep.printStackTrace();	
            } 
   		}
      	else {
            Fun.Greska(f1);
            }
    }
  });



 	JB_trazi.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent event) {
      	String[] par = { "","","","","","",""      };
      	par[0] = w_poduzece;
      	par[1] = w_nivo;
      	par[2] = w_skladiste;
      	par[3] = w_trgovina;
      	par[4] = w_godina;
      	par[5] = w_status;
      	// Searching checks the Li08p04_7 right and, when granted, only clears the status line.
      	par[6] = "Li08p04_7" ;
      	if ( Autorizacija.Autorizacija(par) ) {
          	try  {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("")); 
          } 
          catch(Exception ep)
  	      {ep.printStackTrace();	
          } 
        }
        else {
             Fun.Greska(f1);
             }
      }
    }); 


	JB_refres.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent event) {
                // Re-runs the query and rebuilds the table setup through pomrefresh.
                pomrefresh() ;
       }
     } );

	JB_help.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent event) {
                // For example a helpDirectory of /docs/help gives /docs/help/Li08p04.pdf.
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" } ;
                // Fun.run gets a one-element array; any exception it throws is only printed.
                try { Fun.run(ppp) ;}
                catch ( Exception e )
                { e.printStackTrace() ;
                }
       }
     });
     
   poruka = new JLabel(" "); 
   poruka.setHorizontalAlignment(SwingConstants.CENTER);  
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

 
    JPanel p1 = new JPanel() ;
    // A plain JPanel uses FlowLayout, which ignores the BorderLayout constraint, so the label just
    // sits centred in the panel.
    p1.add(poruka, BorderLayout.CENTER) ;
   

    // The buttons are laid out left to right in one row by this panel's FlowLayout; the
    // constraints passed with them have no effect.
    JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_ispravakG,BorderLayout.CENTER);
    p.add(JB_stampa,   BorderLayout.CENTER);
    p.add(JB_trazi,    BorderLayout.CENTER);
    p.add(JB_refres,   BorderLayout.CENTER);
    p.add(JB_help,     BorderLayout.CENTER);
    Container contentPane = getContentPane();
 		// Adding jsp again removes it from its earlier CENTER position, since a component has only
 		// one place in its parent, and puts it at NORTH; the status panel then takes CENTER.
 		contentPane.add(jsp,BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(
       new WindowAdapter()
        { public void windowClosing(WindowEvent e) 
	    { 
  	    }
        }
    );
  }  

  /**
   * Cell renderer that prints a date value as two-digit day, two-digit month and four-digit year
   * separated by dots, right-aligned, and an empty string for null.
   */
  static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() {super (); }
    public void setValue(Object value) {
        // formatter is set when the renderer is created, so this default-locale fallback only runs
        // if it has been cleared.
        if (formatter==null) {
             formatter = DateFormat.getDateInstance();
             setHorizontalAlignment(SwingConstants.RIGHT);
            }
    setText((value==null) ? "" : formatter.format(value));
    setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  

  /**
   * Returns one two-element row Vector per result row, code then description, or null when
   * preparing or running the query throws, including when con is null.
   */
  public static Vector getFileStats() {
     try {
      // DISTINCT applies to the whole selected row, so a code appears once per distinct
      // description; rows are sorted by code, then description.
      String sql = " select    distinct(t1.sifras)  ,   t1.nazivs               from tshema_ok t1 where         t1.poduzece =  ?  and   t1.godina   =  ?  and   t1.ozkni = 1  " +
                   " order by 1 ,2 " ;
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    // Both placeholders are bound as strings from the values main received.
	    stmt_read.setString(1, w_poduzece);
	    stmt_read.setString(2, w_godina);
    	final ResultSet rs = stmt_read.executeQuery();
        Vector<Vector> results = new Vector<Vector>();        
        Vector red = null;
       	while(rs.next())
        { red = new Vector();
          red.add(rs.getString(1));
          // Column 1 is read by position and column 2 by its name nazivs; both give the same two
          // columns the header names describe.
          red.add(rs.getString("nazivs"));
          results.add(red);
       	}
       	rs.close();
	stmt_read.close();
       	return results;
     }
     catch(Exception sqle)
     {sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
     }
  }


 /**
  * Re-queries and puts the rows into the shared _model, then installs it on jt; setModel recreates
  * the columns from the model, so the header font, renderers, widths and right alignment set in
  * the constructor are lost and are applied again below.
  */
 public static void pomrefresh() {
     String[] par = { "","","","","","","" };
     par[0] = w_poduzece;
     par[1] = w_nivo;
     par[2] = w_skladiste;
     par[3] = w_trgovina;
     par[4] = w_godina;
     par[5] = w_status;
     par[6] = w_operater ;
     Vector   pom = getFileStats();
     // A null result from a failed query becomes an empty table here as well, keeping vnames as
     // the headers.
     _model.setDataVector(pom, vnames);
     jt.setModel(_model);
    // definicija fonta headera
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);
    // postavljanje header rendera
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    // update headera za sve kolone
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements()) {
        ( (TableColumn) columns.nextElement()).
            setHeaderRenderer(h_renderer);
    }
    //   podesavanje sirine kolona
       jt.getColumnModel().getColumn(0).setPreferredWidth(100);
       jt.getColumnModel().getColumn(1).setPreferredWidth(685);
       // renderer za desno justificiranje
       DefaultTableCellRenderer  renderer_right = new DefaultTableCellRenderer();
       renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
       //  Associate the renderer with a column
       TableColumn namecol = jt.getColumnModel().getColumn(0);
       namecol.setCellRenderer(renderer_right);	
     // The status line is cleared so an earlier prompt does not stay after a refresh.
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("")); 
  }
  


  /**
   * Expects at least seven arguments in this order: company, level, warehouse, store, year, status
   * and operator; fewer makes these assignments throw before any try block.
   */
  public static void main(String[] args) {
   w_poduzece   = args[0] ;
   w_nivo       = args[1] ;
   w_skladiste  = args[2] ;
   w_trgovina   = args[3] ;
   w_godina     = args[4] ;
   w_status     = args[5] ;
   w_operater   = args[6] ;
   try
   {
           try
           {
           // A failed settings load is only printed, and the lookups below still run.
           IniXml.IniXml() ;          
           }
           catch(Exception ep)
 		  {ep.printStackTrace();	
           } 
           helpDirectory     = IniXml.opcije.get("helpDirectory","N/A")  ;
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A")  ;
           pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A")  ;
           acrobatpath       = IniXml.opcije.get("acrobatpath","N/A")  ;
           dbDriver          = IniXml.opcije.get("dbDriver","N/A")  ;
           dbUrl             = IniXml.opcije.get("dbUrl","N/A")  ;
           dbUser            = IniXml.opcije.get("dbUser","N/A")  ;
           dbPassword        = IniXml.opcije.get("dbPassword","N/A")  ;

           try
           {
           String databaseDriverName =  dbDriver ;
           // Loads the configured JDBC driver class by name so DriverManager can find it, then
           // opens the single connection.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       	   }
           catch(Exception sqle)
           {sqle.printStackTrace();
            // After a connection failure the frame is still built; its first query fails and the
            // table opens empty.
            System.out.println (sqle.getMessage()) ;}
   Li08p04 tf = new Li08p04();
   // A second closing handler also closes con; per JDBC, closing an already closed connection has
   // no effect.
   tf.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          try  { con.close() ;  }
          catch(Exception sqle)
	  {sqle.printStackTrace();
	   System.out.println (sqle.getMessage()) ;}
	  }
    });
    tf.setVisible(true);
    }
    catch (Exception e) {
        // This catch also covers errors thrown while building or showing the frame.
        e.printStackTrace();
        System.out.println("Error in main");
    }
  }
}
