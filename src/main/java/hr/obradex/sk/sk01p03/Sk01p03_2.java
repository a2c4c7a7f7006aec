/*
 * Lists processing runs from the table tobrada_ov, newest first, and lets the user start a listing
 * of the selected run. main stores its seven positional arguments in static fields, loads settings
 * through IniXml, opens the shared static JDBC connection and only then builds the frame. This
 * order is required because the constructor reads the rows at once through getFileStats, which
 * uses that connection. The print button checks authorization with the stored fields and passes
 * them, with the selected run number, to Sk01p03_3.main. The help button opens a PDF built from
 * helpDirectory and w_prghelp, and closing the window closes the connection.
 */
package hr.obradex.sk.sk01p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Sk01p03_2 extends MyJFrame
{

/**
 * Base name of the help PDF; the help action appends ".pdf" and puts helpDirectory in front.
 */
public  static String w_prghelp="Sk01p03_2";
public  static String helpDirectory = "";
public  static String databaseDirectory = "";
public  static String sNameOfPdf = "";
public  static String acrobatpath = "";
public  static String pdfDirectory = "";

/**
 * The four connection settings are filled from IniXml in main and used once there to open con.
 */
public  static String dbDriver = ""; 
public  static String dbUrl = ""; 
public  static String dbUser = ""; 
public  static String dbPassword = ""; 
/**
 * The one connection shared by the frame, getFileStats and the window listeners that close it.
 */
public  static Connection con;
/**
 * Row count from the last getFileStats call; it caps how many result rows are read.
 */
public  static int wbrojac = 0;


     protected  static JLabel poruka;
     public static String sql_where = "";
     
     /**
      * These w_ fields take main's arguments 0 to 6 and are copied into the parameter array of the
      * print action.
      */
     public static String w_poduzece ="0";
     public static String w_nivo ="0";
     public static String w_skladiste ="0";
     public static String w_trgovina ="0";
     public static String w_godina ="0";
     public static String w_status ="0";
     public static String w_operater ="";
     
     JFrame f1;
     static JTable jt;
     static Vector vnames;
     
     static DefaultTableModel _model = new DefaultTableModel();
     
     
    public Sk01p03_2() {
        super.setTitle("Listanje obrade");
         setSize(800,530);
         
         Fun.center(this);
         // Closes the shared connection when the frame closes; an exception here is only printed.
         addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
             try {
                  con.close();
                } catch (Exception sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());

                }                 
             }
            });
             
         // Needs con to be open already; getFileStats returns null if the query fails.
         Vector stats = getFileStats();
         
         vnames = new Vector();
         vnames.add(Fun.Convert("Broj obrade"));
         vnames.add(Fun.Convert("Datum"));
         vnames.add(Fun.Convert("Zadani uvjet"));
          
         jt = new JTable(stats, vnames);
         // With auto-resize off the preferred widths below hold, and they add up to 785 pixels
         // inside the 800-pixel frame.
         jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
         jt.setColumnSelectionAllowed(false);
         JScrollPane jsp = new JScrollPane(jt);
         getContentPane().add(jsp, BorderLayout.CENTER);
         getContentPane().setBounds(75,90,800,800);
         Font pomfont = new Font("Dialog",Font.BOLD,15); 
         jt.getTableHeader().setFont(pomfont);
         jt.getColumnModel().getColumn(0).setPreferredWidth(100);         
         jt.getColumnModel().getColumn(1).setPreferredWidth(100);         
         jt.getColumnModel().getColumn(2).setPreferredWidth(585);         
         

         DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
         renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
         DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
         renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
         DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
         renderer_left.setHorizontalAlignment(SwingConstants.LEFT);     

         TableColumn namecol = jt.getColumnModel().getColumn(0);
         namecol.setCellRenderer(renderer_center);
         TableColumn namecol1 = jt.getColumnModel().getColumn(1);
         namecol1.setCellRenderer(renderer_center);
         TableColumn namecol2 = jt.getColumnModel().getColumn(2);
         namecol2.setCellRenderer(renderer_left);     

         JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
         JB_stampa.setMnemonic('P');
         JButton JB_help = new JButton(Fun.Convert("Pomo}"));
         JB_help.setMnemonic('H');
       
         // set up JB_stampa button action
         JB_stampa.addActionListener(new ActionListener(){

         // Authorization is checked before the selection is, so a user without rights gets the
         // refusal dialog even with no row selected.
         public void actionPerformed(ActionEvent evt) {
         int yk = jt.getSelectedRow();
          // Ten slots are passed on, but only 0 to 7 are set. Slot 6 first holds this program's
          // name for Autorizacija and is then replaced with the operator for Sk01p03_3.
          String[] par = {"","","","","","","","","",""};
          par[0]=w_poduzece;
          par[1]=w_nivo;               
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Sk01p03_2";
          if (Autorizacija.Autorizacija(par)){
          try
           {     
            par[6]=w_operater;
            // A missing selection is thrown as BMException so that the catch below shows it in an
            // error dialog, not just in the log.
            if (yk==-1) 
                throw new BMException("Odaberite obradu za listanje.");
            // Column 0 holds broobr, the run number, as read by getFileStats.
            par[7]=jt.getValueAt(yk, 0).toString();
            Sk01p03_3 myprg = new Sk01p03_3();
            myprg.main(par);           
            poruka.setForeground(Color.red);
            // Clears any earlier message once the listing program has been started.
            poruka.setText(Fun.Convert(""));
          }
          catch (BMException  e1){
            Fun.ErrDialog(null,e1.getLocalizedMessage());
	  }
          catch (Exception ep){
             ep.printStackTrace();
          }
          } 
          else 
            Greska();
         }
         });
       
         // set up help button action
         JB_help.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent evt){

         String ppp[];
                  ppp = new String[1];
         // With helpDirectory "/docs", for example, this gives "/docs/Sk01p03_2.pdf".
         ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
         try {
              Fun.run(ppp);
         }
         catch (Exception e){
              e.printStackTrace();
            }        
         
         }
         });
                
         poruka = new JLabel(" ");
         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
                
         // layout components in window
         JPanel p1 = new JPanel();
         p1.add(poruka,BorderLayout.CENTER);
        
         JPanel p = new JPanel();
         p.add(JB_stampa, BorderLayout.CENTER);
         p.add(JB_help, BorderLayout.CENTER);
        
         Container contentPane = getContentPane();
         // Adding jsp again moves it from CENTER to NORTH, so CENTER is free for the message panel
         // p1.
         contentPane.add(jsp,BorderLayout.NORTH);
         contentPane.add(p1,BorderLayout.CENTER);
         contentPane.add(p,BorderLayout.SOUTH);
               
         addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { 
        
          }
          });
      
   }


    // INNER CLASS used for rendering the date inside the table
    // ========================================================
    static class DateRenderer extends DefaultTableCellRenderer {
            /**
             * The pattern gives two-digit day and month and a four-digit year, separated by dots.
             */
            DateFormat formatter= new SimpleDateFormat("dd.MM.yyyy");
            public DateRenderer() { super(); }

            public void setValue(Object value) {
             // The formatter starts out set, so this fallback runs only if it has been cleared to
             // null.
             if (formatter==null) {
              formatter = DateFormat.getDateInstance();
	      DateRenderer.this.setHorizontalAlignment( SwingConstants.RIGHT );

             }
             // A null cell shows as an empty string rather than being passed to the formatter.
             setText((value == null) ? "" : formatter.format(value));
             DateRenderer.this.setHorizontalAlignment( SwingConstants.RIGHT );

        }
    }
         
       
 /**
  * Builds one Vector per row (run number, date text, condition) for the JTable constructor. Any
  * SQL failure is printed and gives null, not an exception.
  */
 public static Vector getFileStats()  {
        
        try {
        // The date is formatted in the database with to_char, so column 2 comes back as ready-made
        // text in the same shape that DateRenderer produces.
        String sql = "select broobr, to_char(sysdat,'dd.MM.yyyy'), uvjet   from tobrada_ov order by sysdat desc";
        String sql_count = "select count(*) from tobrada_ov";
        
        Statement stmt_read = Sk01p03_2.con.createStatement();       
        ResultSet rs = stmt_read.executeQuery(sql);
        Statement stmt_count = Sk01p03_2.con.createStatement();       
        // The count is read first so that the loop below knows how many rows to take.
        ResultSet rs1 =  stmt_count.executeQuery(sql_count);                
        rs1.next();
        wbrojac = rs1.getInt(1);   
        rs1.close();          
        stmt_count.close();             
 
        Vector results = new Vector();
        Vector red = null;
        int i=0;

        // It reads at most wbrojac rows and stops early if the cursor runs out. With a count of 3,
        // i runs 0, 1, 2, giving at most three rows.
        for (i=0;i<=(wbrojac-1);i++) {
          if (rs.next()){
           red = new Vector();
           red.add(rs.getString(1));
           red.add(rs.getString(2));
           String uvjet = rs.getString(3);
           // A null condition becomes an empty string and other values are trimmed, so the third
           // column never holds null.
           red.add(uvjet == null ? "" : uvjet.trim());
           results.add(red);
          }
          else break;
        }
        rs.close();
        stmt_read.close();
        return results;
        }
        catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return null;
        }
    }     

     /**
      * Shows a modal warning that the user is not authorized. It blocks until its single OK option
      * is chosen.
      */
     private  void Greska(){

     final JOptionPane optionPane =
                         new JOptionPane("Niste autorizirani da \n"+"pristupite programu!\n",
                                          JOptionPane.WARNING_MESSAGE,
                                          JOptionPane.DEFAULT_OPTION);
            final JDialog dialog = new JDialog(f1,
                                               Fun.Convert("Gre{ka!!!"),
                                               true);
     // Choosing the option changes the pane's "value" property, and that alone hides the modal
     // dialog, which then lets setVisible below return.
     optionPane.addPropertyChangeListener(new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent e) {
                        String prop = e.getPropertyName();
 
                        if (dialog.isVisible()
                         && (e.getSource() == optionPane)
                         && ("value".equals(prop))) {
                            dialog.setVisible(false);
                        }
                    }
                });
                dialog.setContentPane(optionPane);
                // The close box does nothing, so the dialog can only be dismissed through the
                // option pane.
                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                dialog.pack();
                dialog.setLocationRelativeTo(f1);
                dialog.setVisible(true);          
 
    } 

    /**
     * Expects at least seven arguments. The reads below are outside the try, so a shorter array
     * stops main with an exception before anything is shown.
     */
    public static void main(String[] args)  
    { 
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];

    
        try
        {
         try { 
         // A failed settings load is only printed, and the reads below then fall back to their
         // defaults.
         IniXml.IniXml();
         }
         catch (Exception ep){
         ep.printStackTrace();
         }         	
	 // Keys missing from the settings come back as "N/A". Connecting then fails, and the error is
	 // shown to the user rather than thrown.
	 helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver = IniXml.opcije.get("dbDriver","N/A");
     dbUrl = IniXml.opcije.get("dbUrl","N/A");
     dbUser = IniXml.opcije.get("dbUser","N/A");
     dbPassword = IniXml.opcije.get("dbPassword","N/A");
         
       try {

        String databaseDriverName = dbDriver;
        // Loading the driver class by name registers it with DriverManager before the connection
        // is requested.
        Class.forName(databaseDriverName).newInstance();

        // get a connection to the database
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        JOptionPane.showMessageDialog(null, String.valueOf(sqle.getMessage()),
                Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
        // Returns without building the frame, because the constructor cannot load its rows without
        // a connection.
        return;
      }                 

        Sk01p03_2 tf = new Sk01p03_2();
        // This listener closes con again, in addition to the one the constructor adds; a failing
        // close is only printed.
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
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println("Error in main");
        }

       
    }
     
}
