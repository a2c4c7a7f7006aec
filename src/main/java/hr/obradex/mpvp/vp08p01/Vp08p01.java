/*
 * Shows, in a Swing frame, the rows of table tobracpp that belong to one poduzece value, and
 * offers add, edit, delete, print, refresh and help buttons. The constructor takes seven context
 * values from its arguments, reads settings through IniXml and opens one JDBC connection. That
 * connection stays in the field con and is reused by getFileStats for both the first load and
 * every refresh. Each action button first passes the context and a program name to
 * Autorizacija.Autorizacija, then hands the context and this frame to the matching Vp08p01_1,
 * Vp08p01_2 or Vp08p01_3 class, or starts Vp08p01_5. The frame closes con when its window is
 * closed.
 */
package hr.obradex.mpvp.vp08p01;

import hr.obradex.button.delete.brisi1_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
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
 * Frame that owns the connection, the table and the message label shared by all button handlers;
 * one instance is built per call of main.
 */
public class Vp08p01 extends MyJFrame{
    public String w_prghelp    = "Vp08p01";
    public String helpDirectory = "";
    public String databaseDirectory ="";
    public String sNameOfPdf="";
    public String acrobatpath ="";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String  dbUrl ="";
    public String  dbUser = "";
    public String dbPassword="";
    public Connection con;
    /**
     * Row count from the last getFileStats call; it caps how many result rows are read.
     */
    int wbrojac = 0;
    /**
     * Status line under the table. Handlers write prompts here in red, and a successful action
     * clears it.
     */
    protected JLabel poruka;
    public String sql_where = "";
    /**
     * Context values from the constructor arguments, in order args[0] to args[5]. They fill par[0]
     * to par[5] of every parameter array sent to Autorizacija and to the called programs.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "";

 
   Vp08p01 f1;
   JTable jt;
    Vector vnames;
    /**
     * Model reused by pomrefresh. The first table is built straight from the vectors and does not
     * use this model.
     */
    DefaultTableModel _model = new DefaultTableModel();
/**
 * Expects at least seven arguments. These lines sit outside the try block, so a shorter array
 * throws ArrayIndexOutOfBoundsException to the caller, and main catches it.
 */
public Vp08p01(String[] args)
{
  super.setTitle(Fun.Convert("Odr`avanje vrsta obračuna poreza za VP"));
    f1 = this;
   setSize(800, 530);
  Fun.center(this);
  w_poduzece = args[0]; 
  w_nivo = args[1]; 
  w_skladiste  = args[2]; 
  w_trgovina = args[3]; 
  w_godina = args[4];
  w_status = args[5]; 
  w_operater = args[6]; 
  try { 
    try { 
        IniXml.IniXml();
    }
    catch(Exception ep)
    { 
      ep.printStackTrace();
    }
    // Each setting is read with "N/A" given as the default argument to opcije.get.
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
     dbDriver = IniXml.opcije.get("dbDriver","N/A");
  dbUrl =  IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword =  IniXml.opcije.get("dbPassword","N/A");
    try {
      String databaseDriverName =dbDriver;
      // Loads the driver class named in the settings so DriverManager can open dbUrl. If this
      // fails, the error is printed and con stays null, so the later queries fail too.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
        System.out.println ( sqle.getMessage() );
    } 
  
    // Closes the shared connection when the window is closed. Any exception from close is ignored.
    f1.addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
      try {   
       con.close();
        }
      catch (Exception e1)    {
      }
      }} );
   }
  catch(Exception e)
   {
     e.printStackTrace();
     System.out.println("Error in main");
   }
   // The company code is trimmed here, after the untrimmed value was read above. The trimmed value
   // is the one bound into the queries and passed on in par[0].
   w_poduzece = args[0].trim();
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
      try {   
       con.close();
        }
      catch (Exception e1)    {
      }
      }} );

      // The connection must already be open at this point. If getFileStats fails it returns null
      // instead of row vectors.
      Vector stats = getFileStats();
        vnames = new Vector();
        vnames.add(Fun.Convert("[ifra obračuna"));
        vnames.add(Fun.Convert("Opis "));
        vnames.add(Fun.Convert("Pdv "));
 // Each element of stats is one row vector of three strings: sifobrac, nazobrac and dalipdv. These
 // line up with the three header names.
 jt = new JTable(stats, vnames);
     jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane(jt);
          getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90, 800, 800);
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
        jt.getTableHeader().setFont(pomfont);
     // Widths 105 + 600 + 80 = 785 pixels fit inside the 800-pixel frame, because auto-resize is
     // off.
     jt.getColumnModel().getColumn(0).setPreferredWidth(105);
     jt.getColumnModel().getColumn(1).setPreferredWidth(600);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   // create a renderer to align the text to the right
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    // Only column 0, the code column, gets the right-aligned renderer.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
//  odredjivanje buttona
  JButton JB_dodavanje = new dodaj_button();
   JB_dodavanje.setToolTipText("Dodavanje novog tipa obračuna PDV-a");
  JB_dodavanje.setBorderPainted(false);
  JB_dodavanje.setMnemonic(KeyEvent.VK_D);
  JButton JB_ispravak = new ispravak_button();
  JB_ispravak.setToolTipText("Ispravak tipa obračuna PDV-a");
  JB_ispravak.setBorderPainted(false);
  JB_ispravak.setMnemonic(KeyEvent.VK_I);
  JButton JB_brisi= new brisi1_button();
  JB_brisi.setBorderPainted(false);
  JB_brisi.setToolTipText("Briši stavku");
  JButton JB_stampa = new stampa_button();
  JB_stampa.setMnemonic(KeyEvent.VK_P);
  JB_stampa.setBorderPainted(false);
  JB_stampa.setToolTipText("Štampa ");
  JButton JB_refres = new ispravak1_button();
  JB_refres.setBorderPainted(false);
  JB_refres.setMnemonic(KeyEvent.VK_O);
  JB_refres.setToolTipText("Osvježi");
  JButton JB_help = new help_button();
  JB_help.setBorderPainted(false);
  JB_help.setMnemonic(KeyEvent.VK_H);
  // dodavanje nove vrste obračuna PDV-a
  JB_dodavanje.addActionListener(new ActionListener()
  { 
  public void actionPerformed(ActionEvent evt)
   {  
    // par[6] first carries the program name for the permission check and is then replaced by the
    // operator before the call.
    String[] par = {"","","","","","",""};  par[0] = w_poduzece; par[1] = w_nivo; 
       par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status; 
       par[6] = "Vp08p01_1";
     if (Autorizacija.Autorizacija(par))
      { 
      try   
       {
       par[6] = w_operater;
       // Passes f1 so the called program can work with this frame.
       Vp08p01_1.main(par,f1);
       poruka.setForeground(Color.red);   
       poruka.setText(Fun.Convert(""));
       }    
      catch(Exception ep)   {   
        ep.printStackTrace();
      }  
     }
     else
     { Fun.ErrDialog(null, "Niste autorizirani!");
      } 
  }
 });
 JB_ispravak.addActionListener(new ActionListener()
  {
  public void actionPerformed(ActionEvent evt)
   {
    // getSelectedRow returns -1 when no row is selected. In that case only the prompt is shown and
    // nothing is called.
    int yk = jt.getSelectedRow();
      String[] par = {"","","","","","","",""};  par[0] = w_poduzece; par[1] = w_nivo; 
         par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status; 
         par[6] = "Vp08p01_2";
       if (Autorizacija.Autorizacija(par))
        {  
      try   { 
        if (yk > -1)
        { 
          par[6] = w_operater;
        // par[7] holds the code from column 0 of the selected row, for example "12" if that row's
        // sifobrac is 12.
        par[7] = jt.getValueAt(yk, 0).toString();
        Vp08p01_2.main(par,f1); 
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(""));
        }
        else
        {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj vrstu obračuna PDV-a za ispravak"));
         }
        }     
       catch(Exception ep)   {
          ep.printStackTrace();
        } 
     }
     else
     { Fun.ErrDialog(null, "Niste autorizirani!");
      } 
  }
 });
  JB_brisi.addActionListener(new ActionListener()
  {
  public void actionPerformed(ActionEvent evt)
  {
  int yk = jt.getSelectedRow();
   // Ten slots, of which only 0 to 7 are filled; slots 8 and 9 stay empty strings. Slot 7 receives
   // the selected row's code, as in the edit handler.
   String[] par = {"","","","","","","","","",""}; 
         par[0] = w_poduzece; par[1] = w_nivo; 
         par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status; 
         par[6] = "Vp08p01_3";
       if (Autorizacija.Autorizacija(par))
        { 
       try   {
        if (yk > -1)
        {
          par[6] = w_operater;
         par[7] = jt.getValueAt(yk, 0).toString();
         Vp08p01_3.main(par,f1);
         poruka.setForeground(Color.red); 
          poruka.setText(Fun.Convert(""));
          }
        else
        {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Selektiraj vrstu obračuna PDV-a za brisanje"));
        }       
      
       }
       catch(Exception ep)
        {
          ep.printStackTrace();
        }  
      }
      else
      { Fun.ErrDialog(null, "Niste autorizirani!");
      } 
  }});
  JB_stampa.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent evt)
    {
     // Unlike the other handlers, par[6] still holds "Vp08p01_5" when the array is handed to the
     // print program, and no operator is put in it.
     String[] par = {"","","","","","",""};  par[0] = w_poduzece; par[1] = w_nivo; 
     par[2] = w_skladiste; par[3] = w_trgovina; par[4] = w_godina; par[5] = w_status; 
     par[6] = "Vp08p01_5";
     if (Autorizacija.Autorizacija(par))
     {  
     try 
     {  
       Vp08p01_5 myprg = new Vp08p01_5();
       myprg.main(par);
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(""));
     }  
     catch (Exception ep)
     {  
        ep.printStackTrace();
     }
     }
     else
        { Fun.ErrDialog(null, "Niste autorizirani!");
        }                 
    
    }});
  // instrukcije za refresh
   JB_refres.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent evt)
      { 
       // Loads the rows again, so changes made by the add, edit and delete programs show up once
       // this is pressed.
       pomrefresh();
     }});
     JB_help.addActionListener(new ActionListener()
  {
    public void actionPerformed(ActionEvent evt)
    {   
     // Builds the help path from the setting and the program name. For example, helpDirectory
     // "help" gives "help/Vp08p01.pdf".
     String ppp[] = {helpDirectory +"/" +w_prghelp+".pdf"};
      try
    {
      Fun.run(ppp);
    }
   catch ( Exception e ) 
    {
      e.printStackTrace();
    }
  }   });
     // Created after the listeners above are registered. They read poruka only when a click
     // happens, and by then the constructor has already set it.
     poruka = new JLabel(" ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER); 
   poruka.setForeground(Color.red); 
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.add(poruka);
   por.setPreferredSize(new Dimension(590,20));
//sastavljanje u formu  
 JPanel textControlsPane = new JPanel();
 int w_x_koord = 30;
 int w_x_koord1 = 150;
  // XmFormLayout rules. The table fills the form down to 10 pixels above the message panel, and
  // the panel sits 10 pixels above the buttons. The buttons share a baseline 8 pixels above the
  // bottom and run left to right from x = 100 with 20-pixel gaps.
  String[] constraints = {
   "jsp.top=form.top+1",               "jsp.left=form.left+1",           "jsp.right=form.right-1",  
   "jsp.bottom=por.top-10",
   "por.bottom=JB_dodavanje.top-10",
   "por.hcenter=form.hcenter",
   
    "JB_dodavanje.bottom=form.bottom-8",               "JB_dodavanje.left=form.left+100",     
     "JB_ispravak.bottom=form.bottom-8",              "JB_ispravak.left=JB_dodavanje.right+20",
     "JB_brisi.bottom=form.bottom-8",              "JB_brisi.left=JB_ispravak.right+20",
     "JB_stampa.bottom=form.bottom-8",              "JB_stampa.left=JB_brisi.right+20",
             "JB_refres.bottom=form.bottom-8",              "JB_refres.left=JB_stampa.right+20",
          "JB_help.bottom=form.bottom-8",                "JB_help.left=JB_refres.right+20",
     
    };
  XmFormLayout mfm =  new XmFormLayout( constraints ); 
   mfm.setDebug(false);
  textControlsPane.setLayout (mfm);
  textControlsPane.setPreferredSize(new Dimension(800,570));
        // dodavanje u formu
  textControlsPane.add("jsp",jsp);  
  textControlsPane.add("por",por);
  textControlsPane.add("JB_dodavanje",JB_dodavanje);
  textControlsPane.add("JB_brisi",JB_brisi);
  textControlsPane.add("JB_ispravak",JB_ispravak);
  textControlsPane.add("JB_stampa",JB_stampa);
  textControlsPane.add("JB_refres",JB_refres);
  textControlsPane.add("JB_help",JB_help);
  // postavljanje content pane-a
  setContentPane (textControlsPane); 
} 
// komad za učitavanje podataka
public Vector getFileStats() {  
		try {

			// Rows are sorted by the first and second columns of tobracpp. The company code is
			// bound as a parameter, not concatenated into the SQL.
			String sql = "select * from tobracpp where  " +
					"poduzece = ? order by 1,2";
			
                       String sql_count = "select count(*) from tobracpp where  " +
			"poduzece = ?" ;
                        PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
                        
			PreparedStatement stmt_count = con.prepareStatement(sql_count);
			stmt_count.setString(1, w_poduzece);
			ResultSet rs1 = stmt_count.executeQuery();
			// The count query runs separately, and its result caps the read loop below.
			rs1.next();wbrojac = rs1.getInt(1);
			rs1.close();
                        stmt_count.close();
			Vector results = new Vector();
			Vector red = null;
			int i = 0;
			System.out.println(wbrojac );
			// Stops at whichever ends first, the counted total or the result set. For example, a
			// count of 3 with only 2 rows returned yields 2 rows.
			for (i = 0; i < wbrojac && rs.next(); i++ ) {
				red = new Vector();
                                  red.add(rs.getString("sifobrac"));
                                 red.add(rs.getString("nazobrac"));
                                  red.add(rs.getString("dalipdv"));
				results.add(red);
			   }
			   rs.close();
			   stmt_read.close();
			  return results;
			}  
		    catch(Exception sqle)
		    {
		      sqle.printStackTrace();
		        System.out.println ( sqle.getMessage() );
                        // Any SQL failure is printed and null is returned. Statements opened
                        // before the failure are not closed on this path.
                        return null;
		    }
}
// procedura za refresh
public void pomrefresh()
{
   String[] par = {"","","","","","",""};    
    par[0] = w_poduzece;   par[1] = w_nivo; 
    par[2] = w_skladiste;  par[3] = w_trgovina; par[4] = w_godina;
    par[5] = w_status;     par[6] = w_operater;

 Vector pom = getFileStats();
    // Swaps in freshly loaded rows while keeping the same header names.
    _model.setDataVector(pom, vnames);
        jt.setModel(_model);
     // setModel rebuilds the table's columns, which drops the widths and the renderer set in the
     // constructor, so both are applied again here.
     jt.getColumnModel().getColumn(0).setPreferredWidth(105);
     jt.getColumnModel().getColumn(1).setPreferredWidth(600);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
   DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert(""));
 }


public static void main(String[] args)
   {    try {
         // Constructor failures, such as too few arguments, are caught here and printed, and the
         // frame is then never shown.
         Vp08p01 tf = new Vp08p01(args);
        tf.setVisible(true);
       }  
       catch(Exception e)
       {
         e.printStackTrace();
         System.out.println("Error in main");
       }
}

}
