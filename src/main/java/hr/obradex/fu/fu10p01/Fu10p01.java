/*
 * Shows a window listing rows of tnaselje joined to topcine, read over one JDBC connection, and
 * starts five companion programs, Fu10p01_1 through Fu10p01_5, from its buttons. The constructor
 * takes the session values from the command line, loads settings through IniXml, opens the
 * connection, fills the table through getFileStats and wires the buttons. Each companion button
 * first passes the session values and that program's name to Autorizacija, and only then starts
 * the program, handing it this frame. The shared sql_where text filters both the listing and the
 * print. pomrefresh reruns the query and rebuilds the table, and closing the window closes the
 * connection.
 */
package hr.obradex.fu.fu10p01;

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
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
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

/**
 * All state lives in this instance and is shared by the constructor, the anonymous button
 * listeners and pomrefresh.
 */
public class Fu10p01 extends MyJFrame
{
/**
 * Base name of the help PDF: the help button opens helpDirectory + "/" + this + ".pdf".
 */
public String w_prghelp     = "Fu10p01";
// promjenljive za .ini fajl 
public String helpDirectory="";
public String databaseDirectory="";
public String sNameOfPdf="";
public String acrobatpath="";
public String pdfDirectory="";
/**
 * Filled in the constructor from IniXml.opcije. Any key absent there becomes "N/A", so a missing
 * dbUrl makes the connection attempt fail rather than leaving these empty.
 */
public	String 	dbDriver="";
public	String 	dbUrl="";
public	String 	dbUser="";
public	String 	dbPassword="";

/**
 * The single connection that every getFileStats call uses. It stays null if loading the driver or
 * connecting fails, and the window listener closes it.
 */
public Connection  con;
public int wbrojac=0;
JLabel poruka;
/**
 * Text appended straight after the join condition in getFileStats, and passed to the print program
 * as par[7]. It starts empty, so every joined row is listed. Any text put here must continue the
 * where clause, for example " and t1.sifra_opcine = 5".
 */
public	String sql_where = "";
/**
 * Defaults that the constructor overwrites from args[0] to args[5]. Every action copies them into
 * par[0] to par[5].
 */
public	String p_poduzece = "0";
public	String p_nivo     = "0";
public	String p_skladiste= "0";
public	String p_trgovina = "0";
public	String p_godina   = "0";
public	String p_status   = "0";
public	String p_operater = "";

/**
 * Reference to this frame for the anonymous listeners, where this means the listener. It is passed
 * to the companion programs and to Fun.Greska.
 */
Fu10p01 f1;
JTable jt;
Vector vnames;
/**
 * Model that pomrefresh installs in place of the one JTable built from the initial rows.
 */
DefaultTableModel _model = new DefaultTableModel();


/**
 * Needs at least seven args. Fewer throw ArrayIndexOutOfBoundsException, which main catches and
 * reports as "Error in main".
 */
public Fu10p01(String[] args)
  {
 super.setTitle( Fun.Convert("Odr`avanje naselja"));
 setSize(800,530);

 // centriranje prozora
 Fun.center(this);
// pomocna promjenljiva
 f1 = this;

// unos parametara
 p_poduzece = args[0];
 p_nivo     = args[1];
 p_skladiste= args[2];
 p_trgovina = args[3];
 p_godina   = args[4];
 p_status   = args[5];
 p_operater = args[6];

// A failure to load the settings is only printed, and construction goes on with whatever
// IniXml.opcije holds.
try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace(); }

helpDirectory     = IniXml.opcije.get("helpDirectory"      ,"N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory"  ,"N/A");
pdfDirectory      = IniXml.opcije.get("pdfDirectory"       ,"N/A");
acrobatpath       = IniXml.opcije.get("acrobatpath"        ,"N/A");
dbDriver          = IniXml.opcije.get("dbDriver"           ,"N/A");
dbUrl             = IniXml.opcije.get("dbUrl"              ,"N/A");
dbUser            = IniXml.opcije.get("dbUser"             ,"N/A");
dbPassword        = IniXml.opcije.get("dbPassword"         ,"N/A");
// uzimanje parametara za kontakt sa bazom
  try {
               String databaseDriverName = dbDriver;
               // Loading and instantiating the driver class registers it with DriverManager before
               // getConnection is asked for the URL.
               Class.forName( databaseDriverName ).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
  catch( Exception sqle )  { sqle.printStackTrace();
                             System.out.println( sqle.getMessage() );
	  }

      addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            // Exceptions here, including one from a null con, are ignored, so closing always goes
            // ahead.
            try  { con.close();
                 } catch(Exception e1){}
         }
      });

// sredjivanje prikaza tabele

 Vector stats;
 // Runs the query once for the initial rows. DefaultTableModel treats a null result as no rows, so
 // a failed query shows an empty table.
 stats = getFileStats( args );

// definisanje konteksta

 vnames = new Vector();
 vnames.add( Fun.Convert("\u0160ifra naselja"));
 vnames.add( Fun.Convert("Naziv naselja"));
 vnames.add( Fun.Convert("\u0160ifra op\u0107ine"));
 vnames.add( Fun.Convert("Naziv op\u0107ine"));

 jt = new JTable(stats,vnames);
 // With auto-resize off, the columns keep the widths set below (100+300+100+300 = 800 pixels), and
 // the scroll pane scrolls sideways when the view is narrower.
 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 jt.setColumnSelectionAllowed(false);
 JScrollPane jsp= new JScrollPane( jt );

 getContentPane().add(jsp, BorderLayout.CENTER);
 getContentPane().setBounds(75,90,800,800);
 

 Font pomfont= new Font("Dialog", Font.BOLD, 12);
 jt.getTableHeader().setFont(pomfont);
 jt.getColumnModel().getColumn(0).setPreferredWidth(100);
 jt.getColumnModel().getColumn(1).setPreferredWidth(300);
 jt.getColumnModel().getColumn(2).setPreferredWidth(100);
 jt.getColumnModel().getColumn(3).setPreferredWidth(300);
 // DefaultTableModel reports every column as Object, so the Integer code columns would otherwise
 // be drawn left-aligned. Codes go right and names go left.
 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
                renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
 namecol0.setCellRenderer(renderer_right);
 TableColumn namecol1 = jt.getColumnModel().getColumn(1);
 namecol1.setCellRenderer(renderer_left);
 TableColumn namecol2 = jt.getColumnModel().getColumn(2);
 namecol2.setCellRenderer(renderer_right);
 TableColumn namecol3 = jt.getColumnModel().getColumn(3);
 namecol3.setCellRenderer(renderer_left);

 JButton JB_dodavanje = new JButton("Dodavanje");
 JB_dodavanje.setMnemonic(KeyEvent.VK_D);
 JButton JB_ispravak  = new JButton("Ispravak");
 JB_ispravak.setMnemonic(KeyEvent.VK_I);
 JButton JB_brisi     = new JButton("Brisanje");
 JB_brisi.setMnemonic(KeyEvent.VK_B);
 JButton JB_stampa    = new JButton( Fun.Convert("[tampa"));
 JB_stampa.setMnemonic(KeyEvent.VK_P);
 JButton JB_trazi     = new JButton( Fun.Convert("Tra`i"));
 JB_trazi.setMnemonic(KeyEvent.VK_T);
 JButton JB_refres    = new JButton( Fun.Convert("Osvije`i"));
 JB_refres.setMnemonic(KeyEvent.VK_O);
 JButton JB_help     = new JButton( Fun.Convert("Pomo}"));
 JB_help.setMnemonic(KeyEvent.VK_H);
 JB_dodavanje.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent event)
        {
         // Slots 0 to 5 carry the session. Slot 6 first names the program for Autorizacija and is
         // then replaced by the operator before the program starts.
         String[] par = {"","","","","","","",""};
         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
	 par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
         par[6]="Fu10p01_1"; // naziv programa za autorizaciju
	 if  (Autorizacija.Autorizacija(par))
	   {
	    try {
                 par[6]=p_operater;
                 Fu10p01_1.main(par ,f1 );
                 // poruka is assigned further down the constructor. That works because listeners
                 // run only after construction, once main has shown the frame.
                 poruka.setForeground(Color.red);
                 poruka.setText( Fun.Convert(""));
                } catch(Exception ep) { ep.printStackTrace();}
           }
         else  Fun.Greska(f1);
       }
     });
 JB_ispravak.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent event)
        {
         String[] par = {"","","","","","","",""};
         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
	 par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
         par[6]="Fu10p01_2"; // naziv programa za autorizaciju
         int selectedRow;
         // The selection is read before authorization, so the row chosen when the button was
         // pressed is the one used.
         selectedRow =  jt.getSelectedRow();
         if  (Autorizacija.Autorizacija(par))
	   {
	    try {
                 par[6]=p_operater;
                if (selectedRow > -1)
                   {
                    // Column 0 holds sifra_naselja as an Integer, and its trimmed text goes to the
                    // program in par[7]; for example, 12 becomes "12".
                    par[7] =  jt.getValueAt(selectedRow,0).toString().trim();
                    // The selection is cleared before the program opens, while the delete action
                    // leaves it in place.
                    jt.clearSelection();
                    Fu10p01_2.main(par ,f1 );
                    poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert(""));
                   }
                 else {
                       // getSelectedRow returned -1, so nothing is opened and only the message
                       // label changes.
                       poruka.setForeground(Color.red);
                       poruka.setText( Fun.Convert("Selektiraj \u0161ifru za ispravak"));
                      }
                } catch(Exception ep) { ep.printStackTrace();}
          }
         else Fun.Greska(f1);
       }
     });
 JB_brisi.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent event)
        {
         int selectedRow;
         selectedRow =  jt.getSelectedRow();

         // Ten slots, of which slots 0 to 7 are filled.
         String[] par = {"","","","","","","","","",""};
         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
	 par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
         par[6]="Fu10p01_3"; // naziv programa za autorizaciju
	 if (Autorizacija.Autorizacija(par))
	   {
            try {
	         if (selectedRow > -1)
	           {
                    par[6]=p_operater;
                    par[7] =  jt.getValueAt(selectedRow,0).toString().trim();
	            Fu10p01_3.main(par ,f1 );
                    poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert(""));
                   }
                 else {
                       poruka.setForeground(Color.red);
                       poruka.setText( Fun.Convert("Selektiraj \u0161ifru za brisanje"));
                      }
                } catch(Exception ep) { ep.printStackTrace();}
           }
         else  Fun.Greska(f1);
       }
     });
 JB_stampa.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent event)
        {
         String[] par = {"","","","","","","","","",""};
         par[0]=p_poduzece;
         par[1]=p_nivo;
         par[2]=p_skladiste;
	 par[3]=p_trgovina;
         par[4]=p_godina;
         par[5]=p_status;
         par[6]="Fu10p01_5"; // naziv programa za autorizaciju
        if  (Autorizacija.Autorizacija(par))
	   {
            try {
                 par[6]=p_operater;
                 // Hands over the current filter so the printed list matches the rows shown.
                 par[7] =  sql_where;
                 Fu10p01_5  myprg = new Fu10p01_5();
                 myprg.main(par);
                 poruka.setForeground(Color.red);
                 poruka.setText( Fun.Convert(""));
                } catch(Exception ep) { ep.printStackTrace();}
          }
         else  Fun.Greska(f1);
        }
     });
 JB_trazi.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent event)
        {
        String[] par = {"","","","","","",""};
        par[0]=p_poduzece;
        par[1]=p_nivo;
        par[2]=p_skladiste;
	par[3]=p_trgovina;
        par[4]=p_godina;
        par[5]=p_status;
        par[6]="Fu10p01_4"; // naziv programa za autorizaciju
	if  (Autorizacija.Autorizacija(par))
	   {
	    try {
		 // Here par[6] is not replaced with the operator, so this program receives the
		 // authorization name in that slot.
		 Fu10p01_4.main(par,f1);
                 poruka.setForeground(Color.red);
                 poruka.setText( Fun.Convert(""));
		 } catch(Exception ep) { ep.printStackTrace();}
          }
         else  Fun.Greska(f1);
       }
     });
 JB_refres.addActionListener(new ActionListener()
     {
      public void actionPerformed(ActionEvent event)
      {
       pomrefresh();
      }
     });
JB_help.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent event)
     {
      String[] ppp = new String[1];
      // With helpDirectory missing from the settings, this becomes "N/A/Fu10p01.pdf".
      ppp[0] = helpDirectory + "/" + w_prghelp +".pdf";
      try {
           Fun.run(ppp);
          } catch(Exception e) { e.printStackTrace(); }
     }
  });
poruka = new JLabel( " ");
poruka.setHorizontalAlignment(SwingConstants.CENTER);
poruka.setForeground(Color.red);
poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

JPanel p1 = new JPanel();
p1.add( poruka, BorderLayout.CENTER);

JPanel p = new JPanel();
p.add(JB_dodavanje, BorderLayout.CENTER);
p.add(JB_ispravak, BorderLayout.CENTER);
p.add(JB_brisi, BorderLayout.CENTER);
p.add(JB_stampa, BorderLayout.CENTER);
p.add(JB_trazi, BorderLayout.CENTER);
p.add(JB_refres, BorderLayout.CENTER);
p.add(JB_help, BorderLayout.CENTER);

Container contentPane = getContentPane();
contentPane.add( jsp,  BorderLayout.NORTH);
contentPane.add( p1,   BorderLayout.CENTER);
// Table at the top, message label in the middle and button row at the bottom.
contentPane.add( p,   BorderLayout.SOUTH);
}
/**
 * Runs the join and turns each result row into a Vector of Integer, String, Integer and String, in
 * the order of the vnames headers. If the connection or query fails, it prints the error and
 * returns null.
 */
public Vector getFileStats( String[] args )
    {
String sql;
	try
     		{
                 // sql_where sits between the join condition and order by, so "order by 1" always
                 // sorts by sifra_naselja.
                 sql = "select sifra_naselja, "
                     + "       naziv_naselja, "
                     + "       sifra_opcine , "
                     + "       nazopc          "
                     + "  from tnaselje t1, "
                     + "         topcine  t2 "
                     + " where t1.sifra_opcine = t2.sifopc "
                     + sql_where
                     + " order by 1";

         Statement stmt_read = con.createStatement();
         ResultSet rs = stmt_read.executeQuery( sql );
         Vector results = new Vector();
         Vector red = null;

         while( rs.next() ) {
                             red = new Vector();
                             // getInt yields 0 for an SQL NULL, so a missing code shows as 0.
                             red.add(new Integer(rs.getInt("sifra_naselja")));
                             red.add(rs.getString("naziv_naselja"));
                             red.add(new Integer(rs.getInt("sifra_opcine")));
                             red.add(rs.getString("nazopc"));
                             results.add( red );
                            }
	 rs.close();
	 stmt_read.close();
         return results;
        }

            catch( Exception sqle )
                {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
		return null;
                }
     }
/**
 * Re-queries with the current sql_where and swaps the rows into _model. setModel makes JTable
 * rebuild its columns from the model, which drops the widths and renderers set in the constructor,
 * so they are applied again below.
 */
public void pomrefresh()
{
 Vector pom;

 String[] par = {"","","","","","",""};
 par[0]=p_poduzece;
 par[1]=p_nivo;
 par[2]=p_skladiste;
 par[3]=p_trgovina;
 par[4]=p_godina;
 par[5]=p_status;
 par[6]=p_operater;

 pom =  getFileStats(par);
 // A null from a failed query leaves the table with the headers and no rows.
 _model.setDataVector(pom, vnames);
 jt.setModel(_model);

 jt.getColumnModel().getColumn(0).setPreferredWidth(100);
 jt.getColumnModel().getColumn(1).setPreferredWidth(300);
 jt.getColumnModel().getColumn(2).setPreferredWidth(100);
 jt.getColumnModel().getColumn(3).setPreferredWidth(300);
 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
                renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
 namecol0.setCellRenderer(renderer_right);
 TableColumn namecol1 = jt.getColumnModel().getColumn(1);
 namecol1.setCellRenderer(renderer_left);
 TableColumn namecol2 = jt.getColumnModel().getColumn(2);
 namecol2.setCellRenderer(renderer_right);
 TableColumn namecol3 = jt.getColumnModel().getColumn(3);
 namecol3.setCellRenderer(renderer_left);
}
/**
 * Creates and shows the frame. Any exception from construction, such as too few arguments, is
 * printed instead of propagating.
 */
public static void main(String[] args)
  {
 try
   {
  Fu10p01 tf = new Fu10p01(args);
  tf.setVisible(true);
   }
  catch (Exception e)
  {
  e.printStackTrace();
  System.out.println("Error in main");
  }
}
}
