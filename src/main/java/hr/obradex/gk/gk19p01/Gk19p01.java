/*
 * Shows a Swing window that lists the code and name of each tplan_nab row of one company and
 * starts the add and edit programs for those rows. main has to run first: it stores the session
 * arguments and the database connection in static fields, which the constructor, getFileStats and
 * the button handlers all read. The constructor loads the rows once through getFileStats, and the
 * refresh button and pomrefresh reload them into the shared _model. The add and edit buttons first
 * pass a program name to Autorizacija; only when that returns true do they call Gk19p01_1 or
 * Gk19p01_2 with the session values and this frame.
 */
package hr.obradex.gk.gk19p01;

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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/** Lista planova nabave (tplan_nab) poduzeca: dodavanje i ispravak naziva. */
public class Gk19p01 extends MyJFrame
{
 /**
  * Base name of the help PDF that the help button opens from helpDirectory.
  */
 public static String w_prghelp = "Gk19p01";	
 public static String helpDirectory  = "";
 public static String databaseDirectory = "";
 public static String sNameOfPdf = "";
 public static String acrobatpath = "";
 public static String pdfDirectory = "";
 public static String dbDriver = "";
 public static String dbUrl = "";
 public static String dbUser = "";
 public static String dbPassword = "";
 public static Connection con;
 /**
  * Set by the count query in getFileStats and used there as the upper bound of the row loop.
  */
 public static int wbrojac = 0;
 protected static JLabel poruka;
 public static String w_poduzece = "0";
 public static String w_nivo = "0";
 public static String w_skladiste = "0";
 public static String w_trgovina = "0";
 public static String w_godina = "0";
 public static String w_status = "0";
 public static String w_operater = "";
 /**
  * Appended verbatim after the company condition in the list query, but not in the count query.
  */
 public static String sql_where = "";
 /**
  * This frame, passed to the called add and edit programs along with the arguments.
  */
 Gk19p01 f2;
 JFrame f1;
 static JTable jt;
 static Vector vnames;
 /**
  * Shared model that every reload fills; the first table built in the constructor has its own
  * model until the first reload replaces it with this one.
  */
 static DefaultTableModel _model = new DefaultTableModel(); 
 
 public Gk19p01(String[] args) 
 {
  super.setTitle(Fun.Convert("Odr`avanje planova nabave"));
  f2 = this;
  setSize(800,530);
  Fun.center(this);
	    
	  // Closes the static connection when the window is closed; main registers a second close
	  // handler on the same frame.
	  addWindowListener(new WindowAdapter()
      {public void windowClosing (WindowEvent e) {  try {  con.close(); } catch (Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
       } });  
  
  Vector stats = this.getFileStats();
  vnames = new Vector();
  vnames.add(Fun.Convert("[ifra"));
  vnames.add(Fun.Convert("Naziv plana nabave "));
  // First load of the rows; getFileStats needs con to be set by main before the constructor runs.
  jt = new JTable(stats,vnames);
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  jt.setColumnSelectionAllowed(false);  
  
  JScrollPane jsp = new JScrollPane(jt);
  getContentPane().add(jsp, BorderLayout.CENTER);
  getContentPane().setBounds(75,90,800,800);
  Font pomfont = new Font("Dialog", Font.BOLD, 15);
  jt.getTableHeader().setFont(pomfont);
  
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(705);
  
  DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  // Right-aligns the code column; the same renderer setup is repeated after each reload.
  TableColumn namecol = jt.getColumnModel().getColumn(0); 
  namecol.setCellRenderer(renderer_right);
  
  JButton JB_dodavanje = new JButton("Dodavanje");
  JB_dodavanje.setMnemonic('D');
  JButton JB_ispravak = new JButton("Ispravak");
  JB_ispravak.setMnemonic('I'); 
  JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
  JB_refres.setMnemonic('O'); 
  JButton JB_help = new JButton(Fun.Convert("Pomo}"));
  JB_help.setMnemonic('H'); 
  
 JB_dodavanje.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent event)
	  {	String[] par = {"","","","","","",""};
	    par[0] = w_poduzece;
	    par[1] = w_nivo;
	    par[2] = w_skladiste;
	    par[3] = w_trgovina;
	    par[4] = w_godina;
	    par[5] = w_status;
	    par[6] = "Gk19p01_1";
	    boolean ret = Autorizacija.Autorizacija(par);
	    if (ret) 
	    {
		  try{
	    	par[6] = w_operater;
	        Gk19p01_1.main(par, f2);
			poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert(""));
	      }catch (Exception ex){ex.printStackTrace();}
		}
	    else
	    {
		 Fun.Greska(f1);
		 }
		} 
	});
 
 JB_ispravak.addActionListener(new ActionListener()
 { public void actionPerformed(ActionEvent event)
   {int selectedRow = jt.getSelectedRow();    //indeks selektiranog reda (sloga)
    // Eight entries, because the edit program also receives the selected code in par[7].
    String[] par = {"","","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = "Gk19p01_2";
    // Authorization is checked before the selection, so a user without the right sees the error
    // even when no row is selected.
    boolean ret = Autorizacija.Autorizacija(par);
    if (ret) 
    {
     try{ 	  
      if (selectedRow > -1) 
      {	
     	 par[6] = w_operater;
     	 // The code is read from column 0 of the selected view row and passed as text.
     	 par[7] = jt.getValueAt(selectedRow, 0).toString();//sifra
         Gk19p01_2.main(par, f2);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));
      } //IF selectedRow > -1 
      else  
        { poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj plan nabave za ispravak"));
        }
    
      } catch (Exception ex){ex.printStackTrace();}
     }//autorizacija
    else
    {
	 Fun.Greska(f1);	  	  	  
	}
   } 
 });
 
 JB_refres.addActionListener(new ActionListener()
 { public void actionPerformed(ActionEvent event)
   {
String[] par = {"","","","","","",""};
    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;

    par[6] = w_operater;
            
            
   // Reloads the rows through getFileStats into the shared model.
   Vector pom = getFileStats();

   _model.setDataVector(pom,vnames);
   // setModel rebuilds the table's columns from the model, so the widths and the right-aligned
   // renderer have to be applied again.
   jt.setModel(_model);
   jt.getColumnModel().getColumn(0).setPreferredWidth(80);
   jt.getColumnModel().getColumn(1).setPreferredWidth(705);
   DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
   renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
   TableColumn namecol = jt.getColumnModel().getColumn(0); 
   namecol.setCellRenderer(renderer_right);
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert(""));
   } });
  
  JB_help.addActionListener(new ActionListener()
  { public void actionPerformed(ActionEvent event)
    {
	 // Help file path: helpDirectory, a slash, then the program name with ".pdf".
	 String[] helpArgs = {helpDirectory+"/"+w_prghelp+".pdf"}; 
	 try {
	   Fun.run(helpArgs);
     }catch (Exception ex){ex.printStackTrace();}     
	} }); 
  
  // Created after the listeners are registered; they read poruka only when a button is clicked, by
  // which time it exists.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  
  JPanel messagePanel = new JPanel();
  messagePanel.add(poruka,BorderLayout.CENTER);
  JPanel buttonPanel = new JPanel();
  buttonPanel.add(JB_dodavanje,BorderLayout.CENTER);
  buttonPanel.add(JB_ispravak,BorderLayout.CENTER);
  buttonPanel.add(JB_refres,BorderLayout.CENTER);
  buttonPanel.add(JB_help,BorderLayout.CENTER);
  
  Container contentPane = getContentPane();
  // jsp was already added at CENTER; adding it again moves it to NORTH, so the final layout is
  // table on top, message in the middle and buttons at the bottom.
  contentPane.add(jsp, BorderLayout.NORTH);
  contentPane.add(messagePanel, BorderLayout.CENTER);
  contentPane.add(buttonPanel, BorderLayout.SOUTH);
  addWindowListener(new WindowAdapter() { public void windowClosing (WindowEvent e) {   
  }}); 
  }
 
 /**
  * Renders Date values as dd.MM.yyyy, right-aligned, and null as empty text.
  */
 static class DateRenderer extends DefaultTableCellRenderer 
 {
         DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
         public DateRenderer() { super(); }
         public void setValue(Object value) 
         {
             if (formatter==null) 
             {
                 formatter = DateFormat.getDateInstance();
                 setHorizontalAlignment(RIGHT);
               }
             setText((value == null) ? "" : formatter.format(value));
             setHorizontalAlignment(RIGHT);
           }
 }
 
 
  public static Vector getFileStats() 
    {
	  try
	   {
	    // The company value and sql_where are concatenated into the SQL text, and the rows are
	    // ordered by sif_nab.
	    String sql = "select sif_nab, naziv from tplan_nab  where poduzece = "+w_poduzece+sql_where+" order by sif_nab";
	    // Counts every row of the company, ignoring sql_where.
	    String sql_count = "select count(*) from tplan_nab where poduzece = "+w_poduzece;
	    Statement stmt_read = con.createStatement();
	    ResultSet rs = stmt_read.executeQuery(sql);
	    
	    Statement stmt_count = con.createStatement();
	    ResultSet rs1 = stmt_count.executeQuery(sql_count);  
	    rs1.next();
	    wbrojac = rs1.getInt(1);
	    rs1.close();
	    stmt_count.close();
	    
	     Vector results = new Vector();
		 Vector row = null;
	     int i = 0;
	     // The loop stops at the smaller of the count and the rows actually returned, e.g. a count
	     // of 12 with 5 rows from the filtered query ends after 5 through the break.
	     for (i=0;i<wbrojac;i++) 
	     {
		   if (rs.next() ==true) 
		   {
		    row = new Vector();
		    row.add(rs.getString(1));
		    row.add(rs.getString(2));
		    results.add(row);
	       }
	      else
	        break;
	     }
		 rs.close();
		 stmt_read.close(); 
		 return results;
	   } catch (Exception sqle ) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }	   
	  // Any database error is printed and null is returned instead of a row vector.
	  return null;
	}
  
  /**
   * Performs the same reload as the refresh button.
   */
  public void pomrefresh()
  {
  String[] par = {"","","","","","",""};
  par[0] = w_poduzece;
  par[1] = w_nivo;
  par[2] = w_skladiste;
  par[3] = w_trgovina;
  par[4] = w_godina;
  par[5] = w_status;
  par[6] = w_operater;    
      
  Vector pom = getFileStats();
  _model.setDataVector(pom,vnames);
  jt.setModel(_model);
  jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  jt.getColumnModel().getColumn(1).setPreferredWidth(705);
  DefaultTableCellRenderer renderer_right  = new DefaultTableCellRenderer();
  renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
  TableColumn namecol = jt.getColumnModel().getColumn(0); 
  namecol.setCellRenderer(renderer_right);
  
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert(""));
 
  }
  
  //-------------------Program start up  --------------------------------//
  public static void main(String[] args) 
  {
   // Positions 0-6 hold the session values, which are copied into the static fields before
   // anything else reads them.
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
        IniXml.IniXml();
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");

    try
          {
               String databaseDriverName = dbDriver;
	            //Init database
	           Class.forName(databaseDriverName).newInstance();
	            //Get a connection
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           }	          
      catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage()); }
      // The frame is built even if the connection failed; that failure was only printed.
      Gk19p01 frame = new Gk19p01(args);
      frame.addWindowListener(
      new WindowAdapter() 
      {public void windowClosing(WindowEvent e) 
       {try
         { 
          // This second handler runs alongside the constructor's; closing a JDBC connection that
          // is already closed has no effect.
          con.close();
         } 
        catch (Exception sqle ) 
         {
          sqle.printStackTrace();System.out.println(sqle.getMessage());
         }
       }
       }); 
       frame.setVisible(true);                                	     
      }catch (Exception ex){ex.printStackTrace();System.out.println("Error in main");}
  }  //kraj programa	
}
