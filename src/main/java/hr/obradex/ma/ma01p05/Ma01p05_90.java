/*
 * Shows a window listing up to 200 business partners of the company in w_poduzece, read over JDBC
 * from m_tpartner left-joined to tmjesto, with buttons for print, export, search and help. main
 * must run first: it copies the command-line arguments into static session fields, reads settings
 * through IniXml, opens the shared static connection and only then builds the frame, whose
 * constructor queries at once through getFileStats. Each action builds a par array from the
 * session fields and calls Autorizacija before calling another program's main. The static table,
 * model, message label and SQL fragments let pomrefresh reload the rows with the current where,
 * filter and order text.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class Ma01p05_90 extends MyJFrame {

	/**
	 * Base name of the help PDF; the Help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * for example "help/Ma01p05.pdf" when helpDirectory is "help".
	 */
	public static String w_prghelp       = "Ma01p05";
	public static String helpDirectory   = "";
	public static String databaseDirectory   = "";
    public static String sNameOfPdf      = "";
    public static String acrobatpath     = "";
	public static String pdfDirectory    = "";
	public static String dbDriver        = "";
	public static String dbUrl           = "";
	public static String dbUser          = "";
	public static String dbPassword      = "";
	/**
	 * Shared connection opened in main and used by every getFileStats call; if opening fails it
	 * stays null, and getFileStats then catches the resulting exception and returns null.
	 */
	public static Connection con;
	/**
	 * Row cap for the read loop, set to 200 inside getFileStats to match the query's limit clause.
	 */
	public static int wbrojac = 0;
	protected static JLabel poruka;
	/**
	 * The three fragments are appended in the order where, filter, order right after "where
	 * t1.poduzece = X ", so sql_where and sql_filter must each be empty or text that validly
	 * continues that condition.
	 */
	public static String sql_where = "" ;
	/**
	 * The default sorts by the first selected column, the partner code.
	 */
	public static String sql_order = "order by 1" ;
	public static String sql_filter = "" ;
	/**
	 * Session values taken from main's args[0] to args[5]; each authorization call copies them
	 * into par[0] to par[5].
	 */
	public static String w_poduzece = "0";
	public static String w_nivo     = "0";
	public static String w_skladiste= "0";
	public static String w_trgovina= "0";
	public static String w_godina    = "0";
    public static String w_status    = "0";
    public static String w_operater    = "";
    /**
     * Code and name of the first and last rows of the latest load, set inside getFileStats.
     */
    public static String w_prvi        = "";
    public static String w_zadnji      = "";
    public static String w_c_prvi      = "";
    public static String w_c_zadnji    = "";    

    JFrame f1;
	/**
	 * Static so that the static pomrefresh can reach the table; a second window built in the same
	 * JVM would replace the reference.
	 */
	static JTable jt;
    static Vector vnames;
    /**
     * Only pomrefresh installs this model; the constructor builds its table directly from the
     * loaded vectors.
     */
    static DefaultTableModel _model = new DefaultTableModel();
    
	public Ma01p05_90() {
		super.setTitle("Customer - Suppliers (program for testing CSV export)");
        setLocation(110, 100);
        setSize(800, 530);
        Fun.center(this);

        // Closes the shared connection when the user closes the window; a failure, including a
        // null connection, is only printed.
        addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
            try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());  
                }
            }
        });

    
        // Rows are loaded before the table exists, so con must already be open, which main
        // arranges.
        Vector stats = getFileStats();
        vnames = new Vector();
        
        // Fifteen headers, one per selected column and in the same order, since each row vector
        // holds the 15 query values by position.
        vnames.add(Fun.Convert("Partners Code"));  
        vnames.add(Fun.Convert("Partners name"));  
        vnames.add(Fun.Convert("Name extension")); 
        vnames.add(Fun.Convert("Adress")); 
        vnames.add(Fun.Convert("Postal code")); 
        vnames.add(Fun.Convert("City")); 
        vnames.add(Fun.Convert("Bank account")); 
        vnames.add(Fun.Convert("Contact")); 
        vnames.add(Fun.Convert("Telephone")); 
        vnames.add(Fun.Convert("Faximile")); 
        vnames.add(Fun.Convert("Remarks"));
        vnames.add(Fun.Convert("e-mail"));
        vnames.add(Fun.Convert("URL"));
        vnames.add(Fun.Convert("Tax ID number"));
        vnames.add(Fun.Convert("IRA number(not important outside Croatia)"));
        
        // Cells are never editable, so a double-click is the only row action in this table.
        jt = new JTable(stats, vnames) {
          public boolean isCellEditable( int rowIndex, int mColIndex) {
                return false;
          }
        };
               
       // Listener za double click na tabeli
        jt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A click count above one marks a double-click; single clicks only change the
                // selection.
                if (e.getClickCount() > 1) {
                  int yk = jt.getSelectedRow();
                  // Eight slots: slot 6 first carries the program name for authorization, then is
                  // overwritten with the operator, and slot 7 receives the selected partner code
                  // before Ma01p05_8.main is called.
                  String par[] =  {"","","","","","","",""};
                  par[0] = w_poduzece;
                  par[1] = w_nivo;
                  par[2] = w_skladiste;
                  par[3] = w_trgovina;
                  par[4] = w_godina;
                  par[5] = w_status;
                  par[6] = "Ma01p05_2";
                  if( Autorizacija.Autorizacija(par) ) {
                       try {
                            // getSelectedRow returns -1 when no row is selected, and then only the
                            // red prompt is shown.
                            if (yk > -1) {
                                par[6]=w_operater;
                                par[7]=jt.getValueAt(yk, 0).toString();
                                Ma01p05_8.main(par);
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert(""));
                            }            
                            else {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                            }            
                            
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
                  } else {
                    Fun.Greska(Ma01p05_90.this.f1);
                  }            
                    
                  
                } // if (e.getClickCount() > 1)
            } // public void mouseClicked(MouseEvent e)
        }); 

        jt.setToolTipText(Fun.Convert("Double klik mi\u0161em za info!"));
        // With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
        // sideways instead of squeezing fifteen columns.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);

        
        getContentPane().setBounds(75, 90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
        // Widths are set for columns 0 to 13, leaving column 14 at the default; column 4 is set
        // twice and the later 250 is what remains.
        jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(1).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(2).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(3).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(4).setPreferredWidth( 60);
        jt.getColumnModel().getColumn(4).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(5).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(6).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(7).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(8).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(9).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(10).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(11).setPreferredWidth( 250);
        jt.getColumnModel().getColumn(12).setPreferredWidth( 100);
        jt.getColumnModel().getColumn(13).setPreferredWidth( 60);

        // Desni align kolone sifre partnera
        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
        // Right-aligns the partner code column only.
        renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        TableColumn namecol   = jt.getColumnModel().getColumn(0);
        namecol   .setCellRenderer(renderer_right);

        
        JButton  JB_stampa = new JButton(Fun.Convert("Print (in pdf)"));
        JB_stampa.setMnemonic('P');
        JButton  JB_export = new JButton(Fun.Convert("Export (in CSV)"));
        JB_export.setMnemonic('E');
        JButton  JB_trazi  = new JButton(Fun.Convert("Search"));
        JB_trazi .setMnemonic('T');

        JButton  JB_help  = new JButton(Fun.Convert("Help"));


        JB_stampa.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event)  {
                    // Seven slots; slot 6 names the program for the authorization check and is
                    // passed unchanged to the called main.
                    String par[] =  {"","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Ma01p05_91";

                    if( Autorizacija.Autorizacija(par) ) {
                        try {
                            Ma01p05_91.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }           
                        } else {
                            Fun.Greska(Ma01p05_90.this.f1);
                        }                    

                        }
                      }
               );    

        // Authorizes under the name Ma01p05_92, then calls Ma01p05_91.main with par whose slot 6
        // still holds Ma01p05_92.
        JB_export.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event)  {
                    String par[] =  {"","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Ma01p05_92";

                    if( Autorizacija.Autorizacija(par) ) {
                        try {
                            Ma01p05_91.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }           
                        } else {
                            Fun.Greska(Ma01p05_90.this.f1);
                        }                    

                        }
                      }
               );    
        
        
        JB_trazi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event)  {
                    String par[] =  {"","","","","","",""};
                    par[0]=w_poduzece;
                    par[1]=w_nivo;
                    par[2]=w_skladiste;
                    par[3]=w_trgovina;
                    par[4]=w_godina;
                    par[5]=w_status;
                    par[6]="Ma01p05_6"; //   tumac pretraživanja i filtriranja
                
                    if( Autorizacija.Autorizacija(par) ) {
                        try {
                            Ma01p05_6.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(" "));
                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }           
                        } else {
                            Fun.Greska(Ma01p05_90.this.f1);
                        }    
 
                        }
                      }
                );    

        JB_help .addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event)  {
                        // One-element argument array holding the help PDF path, handed to Fun.run.
                        String ppp[] =  {helpDirectory+"/"+w_prghelp+".pdf"};
                      try {
                            Fun.run(ppp);
                       } catch (Exception e) {
                            e.printStackTrace();
                       }
                      }
                }
            );    
      
            
          	// The message label is static and shared by the listeners, Cell_1_Editor and
          	// pomrefresh; it is created only here, so pomrefresh needs this constructor to have
          	// run.
          	poruka = new JLabel(" ");
        	poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
            poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            JPanel p1 = new JPanel();
            p1.add(poruka, BorderLayout.CENTER);
               								 
      
            JPanel p = new JPanel();
            p.add(JB_stampa, BorderLayout.CENTER);
            p.add(JB_export,  BorderLayout.CENTER);
            p.add(JB_trazi,  BorderLayout.CENTER);
            p.add(JB_help,  BorderLayout.CENTER);
            Container contentPane = getContentPane();
            // Adding jsp again moves it from CENTER to NORTH, leaving CENTER to the message panel
            // and SOUTH to the buttons.
            contentPane.add(jsp, BorderLayout.NORTH);
            contentPane.add(p1, BorderLayout.CENTER);
            contentPane.add(p, BorderLayout.SOUTH);

        addWindowListener(new WindowAdapter(){
        public void windowClosing(WindowEvent e){
                }
            }
        );    

    }

    /**
     * Cell editor that shows a formatted number field; reading its value parses the text to a
     * Double and, as a side effect, runs the same authorization and selected-row check as the
     * double-click, but calls Ma01p05_7.main.
     */
    public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
        /**
         * Groups thousands and always shows two decimals, so 1234567.5 appears as 1,234,567.50
         * with the locale's separators.
         */
        DecimalFormat kune  =  new DecimalFormat("##,###,##0.00");
        DecimalFormat posto =  new DecimalFormat("##0.00");
        JComponent component = new JFormattedTextField(kune);

        //  AbstractCellEditor metode
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
            // Returns the same field on each call without loading the cell's value into it, so the
            // field keeps whatever text it last had.
            return component;
    }
 
        public Object getCellEditorValue() {

            String  ppp = ((JTextField)component).getText();
            Double ppd = new Double(MyDouble.parseDouble(ppp));

            
            // The partner row comes from the table's selection, not from the edited row and column
            // arguments.
            int yk = jt.getSelectedRow();
            String par[] =  {"","","","","","","",""};
            par[0] = w_poduzece;
            par[1] = w_nivo;
            par[2] = w_skladiste;
            par[3] = w_trgovina;
            par[4] = w_godina;
            par[5] = w_status;
            par[6] = "Ma01p05_2";
            if( Autorizacija.Autorizacija(par) ) {
                 try
                  {
                       if (yk > -1) {
                           par[6]=w_operater;
                           par[7]=jt.getValueAt(yk, 0).toString();
                           Ma01p05_7.main(par);
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert(""));
                        }            
                        else {
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Selektiraj partnera za ispravak"));
                        }            
                 } catch (Exception ep) {
                    ep.printStackTrace();
                }           
            } else {
                Fun.Greska(Ma01p05_90.this.f1);
            }   


            // The parsed number is returned whether or not authorization passed or the called
            // program threw.
            return ppd;
        }
 
        public boolean stopCellEditing() {
            return super.stopCellEditing();
        }
    }

    // Desni align kolone kod upisa datuma
	static class DateRenderer extends DefaultTableCellRenderer {
	
	    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		
	    public DateRenderer() { super(); }
	
	    public void setValue(Object value) {
	        // The formatter starts non-null, so this locale-default fallback runs only if the
	        // field is set to null.
	        if (formatter==null) {
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	        }
	        // DateFormat.format accepts a Date or a Number; any other value type makes it throw
	        // IllegalArgumentException.
	        setText((value == null)?"":formatter.format(value));
	        setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
	    }
	}    
    
    
    /**
     * Runs the partner query and returns a vector of row vectors of strings, or null on any
     * exception.
     */
    public static Vector getFileStats() {
        try
        {
            // With w_poduzece "1" and empty where and filter, the text ends "where t1.poduzece = 1
            // order by 1 limit 200 "; the company value is inserted unquoted.
            String sql = "select "
            +" t1.sifpart  "
            +" ,t1.nazpart1 "
            +" ,t1.nazpart2 "
            +" ,t1.ulpart   "
            +" ,t1.sifmje   "
            +" ,t2.nazmje   "
            +" ,t1.zirorac  "
            +" ,t1.kontakt  "
            +" ,t1.telefon  "
            +" ,t1.fax      "
            +" ,t1.napomena "
            +" ,t1.email    "
            +" ,t1.url      "
            +" ,t1.pdvbroj  "
            +" ,t1.tipira    "
            +" from m_tpartner t1      "
            +" left join tmjesto t2 on t1.sifmje   = t2.sifmje "
            +" where t1.poduzece = "+w_poduzece+" "
            +sql_where+sql_filter+sql_order + " limit 200 ";
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // Matches the limit clause, so the loop also stops at 200 rows even if the driver
            // returns more.
            wbrojac = 200;
            Vector results = new Vector();
            Vector red = null;
            int i = 0;
            for (i=0; i<wbrojac && rs.next(); i++)
            {
                // Varijable za prvi i zadnji slog
                if  (i==0) {
                    // Only the first row sets the first-record fields.
                    w_prvi= rs.getString(1);
                    w_c_prvi= rs.getString(2);
                }     
                // Overwritten on every row, so after the loop these hold the last row; with no
                // rows all four fields keep their earlier values.
                w_zadnji= rs.getString(1);
                w_c_zadnji= rs.getString(2);
               
                red = new Vector();
  
                // Columns are read by 1-based position, in the select order that matches vnames.
                red.add(rs.getString(1));
                red.add(rs.getString(2));
                red.add(rs.getString(3));
                red.add(rs.getString(4));
                red.add(rs.getString(5));
                red.add(rs.getString(6));
                red.add(rs.getString(7));
                red.add(rs.getString(8));
                red.add(rs.getString(9));
                red.add(rs.getString(10));
                red.add(rs.getString(11));
                red.add(rs.getString(12));
                red.add(rs.getString(13));
                red.add(rs.getString(14));
                red.add(rs.getString(15));
                results.add(red);
             
            }

		    rs.close();
            stmt_read.close();

            
           return results;

        }  catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage()); 
            return null;
        }  

}

   /**
    * Reloads the rows and reinstalls them in the shared static model; jt and poruka must already
    * exist, so a window has to have been built first.
    */
   public static void pomrefresh() {
        //  Refreshaj podatke na ekranu
        String par[] = {"","","","","","",""};
                    par[0] = w_poduzece;
                    par[1] = w_nivo;
                    par[2] = w_skladiste;
                    par[3] = w_trgovina;
                    par[4] = w_godina;
                    par[5] = w_status;
                    par[6] = w_operater;
            Vector pom = Ma01p05_90.getFileStats();
            // setDataVector fires a structure change, so the table rebuilds its columns and loses
            // the earlier widths and renderer, which is why both are set again below.
            _model.setDataVector(pom, vnames);
            jt.setModel(_model);
            jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
            jt.getColumnModel().getColumn(1).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(2).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(3).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(4).setPreferredWidth( 60);
            jt.getColumnModel().getColumn(4).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(5).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(6).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(7).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(8).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(9).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(10).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(11).setPreferredWidth( 250);
            jt.getColumnModel().getColumn(12).setPreferredWidth( 100);
            jt.getColumnModel().getColumn(13).setPreferredWidth( 60);
        
            // Desni align kolone sifre partnera
            DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
            renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
            TableColumn namecol   = jt.getColumnModel().getColumn(0);
            namecol   .setCellRenderer(renderer_right);
          	poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(""));
        
    }    

    
	/**
	 * Expects at least seven arguments: company, level, warehouse, shop, year, status and
	 * operator; fewer throw ArrayIndexOutOfBoundsException here, outside the try below.
	 */
	public static void main(String[] args) {

        w_poduzece = args[0]; 
        w_nivo     = args[1]; 
        w_skladiste= args[2];
        w_trgovina= args[3]; 
		w_godina   = args[4] ; 
        w_status   = args[5] ; 
        w_operater = args[6] ; 

       
	try {
        try {
            // A failed settings load is only printed, and the options are still read below.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        // Each option is read by key, with "N/A" given as the default argument.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory  = IniXml.opcije.get("pdfDirectory" , "N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath"  , "N/A");
        dbDriver   = IniXml.opcije.get("dbDriver" , "N/A");
        dbUrl      = IniXml.opcije.get("dbUrl"    , "N/A");
        dbUser     = IniXml.opcije.get("dbUser"   , "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
                    
        try {
            String databaseDriverName = dbDriver; 
            // Loads and instantiates the driver class named in the settings before asking
            // DriverManager for a connection.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            // On failure con keeps its previous value, null on first use, and the window is still
            // built.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());  
        }

        // The constructor queries the database immediately, so this must follow the connection
        // attempt.
        Ma01p05_90 tf = new Ma01p05_90();
  			tf.addWindowListener(new WindowAdapter(){
        		public void windowClosing(WindowEvent e)
                {
                }
            }
            );    
			tf.setVisible(true);
	   } catch (Exception e)
	   {
	      e.printStackTrace();
	      System.out.println("Error in main");
	   }
	}

}
