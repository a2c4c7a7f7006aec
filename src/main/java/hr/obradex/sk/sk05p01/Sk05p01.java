/*
 * Shows a window titled "Temeljnice" listing up to 200 rows from tunosk, each with amounts summed
 * per temelj, si, datumk and konto, plus buttons that open other windows or delete, post or print
 * the selected group. The constructor reads seven arguments and the INI options, and opens a JDBC
 * connection that stays in con until the window closes. It then loads rows through getFileStats
 * and sets each column's width and renderer. pomrefresh reloads the rows into _model and reapplies
 * the column setup; it runs after a delete, after posting all, and on paging. Each row is coloured
 * by whether its debit and credit sums match.
 */
package hr.obradex.sk.sk05p01;

import hr.obradex.sk.sk05p02.Sk05p02;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

 public class Sk05p01  extends MyJFrame  { //  Temeljnice
	
   // <editor-fold defaultstate="collapsed" desc=" Variabile ">   
   // helper Variables
  public String w_prghelp  ="Sk05p01" ;     // Naziv programa za pomoc  
  public String helpDirectory    = "" ;     // Adresa Help-a 
  public String databaseDirectory= "" ;     // Adresa Zajedni~ke baze
  public String sNameOfPdf       = "" ;     // Naziv PDF-a  
  public String acrobatpath      = "" ;     // Adresa za Acrobat reader  
  public String pdfDirectory     = "" ;     // Adresa PDF-ova  
  public String  dbDriver   				= "" ;  // DB driver JDBC 
  public String  dbUrl      				= "" ;  // URL baze ( mogu bazirat i na ODBC-u 
  public String  dbUser     				= "" ;  // user za spajanje na bazu  
  public String  dbPassword 				= "" ;  // password koji pripada useru    
  /**
   * Pattern used by Fun.FormatDate when selected dates are handed to other windows; brisi_stavku
   * later cuts that text by fixed character positions.
   */
  public String dateFormat       = "" ;     // format pri upisu i ´itanju datuma 
  
  /**
   * Shared by every query and by the delete transaction; it is only closed by the window-closing
   * listener.
   */
  public Connection con  ;
  /**
   * Set to 200 inside getFileStats and used there as the row cap; JB_nazad relies on that same cap
   * when it reads row 199.
   */
  public int    wbrojac               = 0 ;     //   broj redaka table-a kojih  se prikazuje 
  protected JLabel poruka  ;
    // Work Variables
    public  String sql_where ="", sql_filter ="";     //   prosljedjeni uvjeti sortinga 
    public  String w_poduzece = "0", w_nivo="0"       //   glavni ulazni parametri programa 
                  ,w_skladiste = "0" ,  w_trgovina = "0"
                  ,w_godina= "0", w_status= "0", w_operater="";
    /**
     * First and last temelj values read by the latest getFileStats run.
     */
    public String w_prvi = "", w_zadnji="" ;   
    Sk05p01 f1;
    JTable jt;
    Vector vnames;
    /**
     * Not used by the first table, which builds its own model from the constructor's data;
     * pomrefresh switches the table to this model.
     */
    DefaultTableModel _model = new DefaultTableModel();

 // </editor-fold>  
  
 public Sk05p01(String args[] ) { 
   /* Konstruktor prozira */
   super.setTitle("Temeljnice");
   setLocation(110, 100);
   setSize(800, 560);
   
// <editor-fold defaultstate="collapsed" desc=" PODACI IZ ARG-a ">   
 f1=this;
 // Requires at least seven arguments in this order: poduzece, nivo, skladiste, trgovina, godina,
 // status, operater. A shorter array throws before the window is built.
 w_poduzece=args[0];
 w_nivo = args[1];
 w_skladiste = args[2];
 w_trgovina= args[3];
 w_godina=args[4];
 w_status=args[5];
 w_operater=args[6];    
// </editor-fold>
 
 addWindowListener(new WindowAdapter() {                  // disconnectiraj sa baze
  // Errors on close are swallowed, including the case where the connection was never opened.
  public void windowClosing (WindowEvent e) { 
    try { 
      con.close(); 
    }  catch(Exception e1)   { }  } 
 } ); 
       
// <editor-fold defaultstate="collapsed" desc=" Citanje INI-ja ">   
       
  try { IniXml.IniXml(); } catch (Exception ep){ep.printStackTrace();} // ucitaj INI
            
  // Any key missing from the INI becomes "N/A", except dateFormat, which falls back to dd/MM/yyyy.
  helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");   // Adresa Help-a 
  databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");   // Adresa Zajedni~ke baze
  pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A") ;  // Adresa PDF-ova  
  acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");   // Adresa za Acrobat reader  
  dbDriver         = IniXml.opcije.get("dbDriver",         "N/A") ;  // DB driver JDBC 
  dbUrl            = IniXml.opcije.get("dbUrl",            "N/A") ;  // URL baze ( mogu bazirat i na ODBC-u 
  dbUser           = IniXml.opcije.get("dbUser",           "N/A") ;  // user za spajanje na bazu  
  dbPassword       = IniXml.opcije.get("dbPassword",       "N/A") ;  // password koji pripada useru    
  dateFormat       = IniXml.opcije.get("dateFormat",   "dd/MM/yyyy") ;  // format prikaza datuma
// </editor-fold>   
 
// <editor-fold defaultstate="collapsed" desc=" Konekcije na bazu ">  
try {  
   String databaseDriverName = dbDriver ;
   // If loading the driver or connecting fails, only the trace is printed and con stays null, so
   // later queries fail inside their own catch blocks.
   Class.forName(databaseDriverName).newInstance();
   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);  }

 catch(Exception sqle){ 
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());  }
         
// </editor-fold>   

 Vector stats =getFileStats(); 
         
// Header for table
vnames = new Vector();
vnames.add(Fun.Convert("Temelj."));           //  0
vnames.add(Fun.Convert("Simbol"));	         //  1
vnames.add(Fun.Convert("Datum "));	         //  2
vnames.add(Fun.Convert("Konto"));	         //  3
vnames.add(Fun.Convert("Duguje"));	         //  4
vnames.add(Fun.Convert("Potra\u017euje"));	 //  5
vnames.add(Fun.Convert("Saldo"));	         //  6
vnames.add(Fun.Convert("Valuta")); 	         //  7
vnames.add(Fun.Convert("Duguje"));	         //  8
vnames.add(Fun.Convert("Potra\u017euje"));	 //  9

 // Columns follow the order of vnames: 0 temelj, 1 si, 2 date, 3 konto, 4 and 5 debit and credit,
 // 6 balance, 7 dev, 8 and 9 the second pair of debit and credit sums.
 jt = new JTable(stats, vnames);  
 //creating table ;
  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // off autoresizing
  jt.setColumnSelectionAllowed(false);
 
 JScrollPane jsp = new JScrollPane(jt);  //align : center alignment 

 getContentPane().add(jsp, BorderLayout.CENTER);
 getContentPane().setBounds(75,90,800,800);          //  Napravimo table

 Font pomfont = new java.awt.Font("Dialog", java.awt.Font.BOLD,15);
 jt.getTableHeader().setFont(pomfont);
 
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        {  for (Enumeration columns=jt.getColumnModel().getColumns();columns.hasMoreElements();)
           ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);   } 

jt.getColumnModel().getColumn(0).setPreferredWidth(80);
jt.getColumnModel().getColumn(1).setPreferredWidth(77);
jt.getColumnModel().getColumn(2).setPreferredWidth(80);
jt.getColumnModel().getColumn(3).setPreferredWidth(80);
jt.getColumnModel().getColumn(4).setPreferredWidth(80);
jt.getColumnModel().getColumn(5).setPreferredWidth(80);
jt.getColumnModel().getColumn(6).setPreferredWidth(80);
jt.getColumnModel().getColumn(7).setPreferredWidth(70);
jt.getColumnModel().getColumn(8).setPreferredWidth(80);
jt.getColumnModel().getColumn(9).setPreferredWidth(80);

// <editor-fold defaultstate="collapsed" desc=" Casting row and collumns to cls cls ">   
 
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");   // formatira decimalne probne
  // Every column renderer derives from ColorCellRenderer, so all cells in a row share the same
  // balance-based background.
  ColorDecimalRenderer decimal_right  = new  ColorDecimalRenderer(kune) ;   // definira zeljeni format cls-a
  decimal_right.setHorizontalAlignment(JLabel.RIGHT);         
  ColorCellRenderer renderer_right = new ColorCellRenderer() ;
  renderer_right.setHorizontalAlignment(JLabel.RIGHT);         
  ColorCellRenderer renderer_center = new ColorCellRenderer() ;
  renderer_center.setHorizontalAlignment(JLabel.CENTER);         
  
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);  
  namecol0.setCellRenderer(renderer_right) ;
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);  
  namecol1.setCellRenderer(renderer_right) ;
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);  
  // A new DateRenderer is made here because its formatter belongs to the instance.
  namecol2.setCellRenderer(new DateRenderer());
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);  
  namecol3.setCellRenderer(renderer_right) ;
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);  
  namecol4.setCellRenderer(decimal_right) ;
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);   
  namecol5.setCellRenderer(decimal_right) ;
  
  // Column 6 holds a preformatted String, so ColorDecimalRenderer shows it through its toString
  // branch, not the DecimalFormat.
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);  
   namecol6.setCellRenderer(decimal_right) ;
   TableColumn namecol7 = jt.getColumnModel().getColumn(7);   
   namecol7.setCellRenderer(renderer_right) ;
  TableColumn namecol8 = jt.getColumnModel().getColumn(8);  
  namecol8.setCellRenderer(decimal_right) ;
  TableColumn namecol9 = jt.getColumnModel().getColumn(9);   
  namecol9.setCellRenderer(decimal_right) ;

// </editor-fold>
  
JButton JB_nova = new JButton("Temeljnica");                        JB_nova.setMnemonic(KeyEvent.VK_N) ;
JButton JB_ispravak = new JButton("Ispravak");                   JB_ispravak.setMnemonic(KeyEvent.VK_I) ; 
JButton JB_brisi = new JButton(Fun.Convert("Brisi cijelu tem"));                 JB_brisi.setMnemonic(KeyEvent.VK_B) ;
JButton JB_help  = new JButton(Fun.Convert("Pomo}"));                JB_help.setMnemonic(KeyEvent.VK_H)     ;
JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));        
JButton JB_nazad = new JButton(Fun.Convert("Nazad"));        
JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
JButton JB_stampa = new JButton(Fun.Convert("[tampa"));       
JButton JB_sort = new JButton(Fun.Convert("Sort"));

JButton JB_knjizi = new JButton(Fun.Convert("Knji`i"));  
JButton JB_knjizi1 = new JButton(Fun.Convert("Knji`i 1"));  

  // ACTIONS 

 JB_nova.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event)  
    {    String[] par={"","","","","","","","","" };                // par je koji ide u sljedeci prozor
        par[0]=w_poduzece; 
        par[1]=w_nivo ; 
        par[2]=w_skladiste; 
        par[3]=w_trgovina ;
        par[4]=w_godina ;
        par[5]=w_status ;
        // This marker is overwritten by the operator a few lines later, so the next window
        // receives the operator in slot 6.
        par[6]="Sk05p01_1";      
              try {
                   par[6]=w_operater;
                   // Slot 7 is "0" and slot 8 is empty here, while the edit button fills them from
                   // the selected row.
                   par[7]="0";
                   par[8] ="";
                   // Passes this frame as the second argument so the opened window receives a
                   // reference to it.
                   Sk05p01_1.main(par,f1); 
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(" ")) ;
                   jt.clearSelection();}
              catch (Exception ep){ep.printStackTrace();}  }   } );

 JB_ispravak.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent event) 
    { int yk=jt.getSelectedRow();                  // Doziva]avanje tableView
      String[] par={"","","","","","","","","","","","",""};   // par je koji ide u sljedeci prozor
          par[0]=w_poduzece;                                                
          par[1]=w_nivo;
          par[2]=w_skladiste;
          par[3]=w_trgovina;
          par[4]=w_godina;
          par[5]=w_status;
          par[6]="Sk05p01_2";      
          try {if  (yk>-1)
               {                 
                  par[6]= w_operater;              
                  // convertColumnIndexToView maps the model column to its current on-screen
                  // position, so the right values are read even if the user has dragged columns
                  // around.
                  par[7]=jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
                  par[8]=jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
                  par[9]=jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();
                  // Column 2 holds a java.util.Date built by getFileStats, so the cast holds; it
                  // is turned into text in the INI date pattern.
                  par[10]=Fun.FormatDate((java.util.Date) jt.getValueAt(yk, jt.convertColumnIndexToView(2))
                                         , dateFormat);
  
                  // citaj_primku_glavu clears the message and returns true, so the edit window
                  // always opens once a row is selected.
                  if (citaj_primku_glavu()) 
                  {
                     Sk05p01_1.main(par,f1); 
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(" ")) ;
                     jt.clearSelection();
                  }  } 
                 else
         {poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Selektiraj temeljnicu za ispravak")) ; }        } 
             catch (Exception ep){ep.printStackTrace();}   }  }  );
  
JB_brisi.addActionListener(new ActionListener() {             // Brisanje stavki naloga
  public void actionPerformed(ActionEvent event)  { 
    int yk=jt.getSelectedRow();                   // Doziva]avanje tableView
    String[] par={"","","","","","","","","","","","",""}; // par je koji ide u sljedeci prozor
        par[0]=w_poduzece;                                                
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina ;
        par[5]=w_status;
        par[6]="Sk05p01_2";      
        try {if  (yk>-1)
              { par[6]=w_operater;                 
                par[7]=jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
                par[8]=jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
                par[9]=jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();
                par[10]=Fun.FormatDate((java.util.Date) jt.getValueAt(yk, jt.convertColumnIndexToView(2))
                                       , dateFormat);
                 
                 // The delete only runs when the user confirms; otherwise the branch does nothing
                 // and just clears the selection.
                 if (!Fun.DaNeDialog(null, Fun.Convert("@elite li stvarno brisati temeljnicu  !!! ")) )
                    { ; } else
                    { try 
                       { con.setAutoCommit(false);
                         // brisi_stavku reports failure by returning false; throwing here sends
                         // that case into the rollback branch too.
                         if (!brisi_stavku(par) ) throw new Exception(" Greska kod brisanje  !!");
                         pomrefresh();                                           // refreaj ekran                
                         con.commit();
                       }  catch (Exception sqle)
                          { 
                             try {
                                 // After rolling back, auto-commit is restored here and again
                                 // after the block, so later reads run in auto-commit mode
                                 // whatever path was taken.
                                 con.rollback();
                                 con.setAutoCommit(true);
                                 System.out.println("rollback");
                                 Fun.ErrDialog(null,sqle.getLocalizedMessage());
                                 }
                             catch (Exception ep){}
                          }          try {con.setAutoCommit(true);}  catch (Exception ep){}
                     }    jt.clearSelection(); }  
              else
              {poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Selektiraj nalog za brisanje")) ;
              }           }   
        catch (Exception ep){ ep.printStackTrace(); }  }  }  );
   
JB_knjizi.addActionListener(new ActionListener() 
{      public void actionPerformed(ActionEvent event)  {
        String[] par={"","","","","","","","","","","","",""};  
        par[0]=w_poduzece;
        par[1]=w_nivo ; 
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
         try {    
               par[6]=w_operater;              
               // Opens the posting program for the whole company and year with no row keys, then
               // reloads the list.
               Sk05p02.main(par); 
               pomrefresh();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(" ")) ;
               
            }  
             catch (Exception ep){ep.printStackTrace();}
      }   }  
);
 
JB_knjizi1.addActionListener(new ActionListener() 
{      public void actionPerformed(ActionEvent event)  {
        String[] par={"","","","","","","","","","","","",""};  
        par[0]=w_poduzece;
        par[1]=w_nivo ; 
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina;
        par[5]=w_status;
        // Posts one selected group; tf stays null unless the user confirms, which matters in the
        // finally block.
        int yk=jt.getSelectedRow();                   // Doziva]avanje tableView
        Sk05p02 tf = null;                                   // Potreban za knjizenje temeljnice
        
        try {
            if (yk>-1)
               { par[6]=w_operater;              
                 par[7]=jt.getValueAt(yk, jt.convertColumnIndexToView(0) ).toString();
                 par[8]=jt.getValueAt(yk, jt.convertColumnIndexToView(1) ).toString();
                 par[9]=jt.getValueAt(yk, jt.convertColumnIndexToView(3)).toString();
                 par[10]=Fun.FormatDate((java.util.Date) jt.getValueAt(yk, jt.convertColumnIndexToView(2))
                                        , dateFormat);
                 int ntem = 0;
                 if (!Fun.DaNeDialog(null, "Želite li stvarno proknjižiti temeljnicu " + 
                    par[7]+" / "+par[8]+" / "+par[9]+" od "+par[10])) {}
                   else
                   { tf =  new Sk05p02(par);
                     // The closing event is stored on tf so it can be dispatched below to run tf's
                     // own close handling once posting ends.
                     tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING) ; 
                     tf.setVisible(true);
                     // Proknjizi returns a count; only a count above zero shows the success
                     // message.
                     ntem = tf.Proknjizi();
                     if  ( ntem > 0 ) Fun.MsgDialog(tf, "Temeljnica proknji\u017eena."); 
                     poruka.setForeground(Color.green) ;
                     poruka.setText(Fun.Convert(" ")) ;
                     // The close event is sent before the reload; the finally block then disposes
                     // tf. When tf is still null, that dispose call throws and the empty catch
                     // absorbs it.
                     tf.dispatchEvent(tf.windowClosingEvent);
                     // Clicking JB_pocetak clears sql_where and reloads from the newest entries.
                     JB_pocetak.doClick();
                   }   jt.clearSelection(); } 
               else
                { poruka.setForeground(Color.red);
                  poruka.setText("Selektiraj temeljnicu za knji\u017eenje");  }     }  
           catch (BMException ep) 
             {  Fun.ErrDialog(tf, ep.getMessage());                               }
           catch (Exception e){  e.printStackTrace();  
                                 Fun.ErrDialog(tf, e.getMessage());             }
         finally { try { tf.dispose(); } catch (Exception ep){}                 }
     } });

JB_nazad.addActionListener(new ActionListener()     
{    public void actionPerformed(ActionEvent event)  
   {  try
      {  sql_where=" and t1.temelj <= "+jt.getValueAt(199,0).toString().trim();
         pomrefresh();                                     
     }
     catch (Exception e) { e.printStackTrace(); }
   }  }  );

JB_pocetak.addActionListener(new ActionListener() 
{      public void actionPerformed(ActionEvent event)  
   {  try
      {  sql_where="  ";
         pomrefresh();
      }
      catch (Exception e) { e.printStackTrace(); }
   }  }  );

 JB_trazi.addActionListener(new ActionListener()
 {  public void actionPerformed(ActionEvent event)  
     { String[] par={"","","","","","","","",""};            // par je koji ide u sljedeci prozor
        par[0]=w_poduzece; 
        par[1]=w_nivo ; 
        par[2]=w_skladiste; 
        par[3]=w_trgovina;
        par[4]=w_godina; 
        par[5]=w_status;
        // The marker in slot 6 is replaced by the operator inside the try; the handler then only
        // clears the message.
        par[6]="Sk05p01_3";      
         try
         {   par[6]=w_operater;              
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" ")) ;
         } 
      catch (Exception ep){ep.printStackTrace();}   }     } );

 JB_stampa.addActionListener(new ActionListener()
 {    public void actionPerformed(ActionEvent event)  
    {  int yk=jt.getSelectedRow();                   // Doziva]avanje tableView
       String[] par={"","","","","","","","","","","","",""};       // par je koji ide u sljedeci prozor
        par[0]=w_poduzece;
        par[1]=w_nivo;
        par[2]=w_skladiste;
        par[3]=w_trgovina;
        par[4]=w_godina ;
        par[5]=w_status;
        par[6]=w_operater;   
        // With a row selected, Sk05p01_101 gets "4" and "1" in slots 7 and 8, then si, temelj,
        // konto and the date in slots 9 to 12, an order that differs from the edit and delete
        // buttons. Without a selection, Sk05p01_100 gets only the seven session values.
        try 
            {if  (yk>-1)   {
                           par[6]=w_operater;              
                           par[7]="4"; 
                           par[8]="1";
                           par[9]=jt.getValueAt(yk,jt.convertColumnIndexToView(1) ).toString();  // simbol
                           par[10]=jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();  // temeljnica
                           par[11]=jt.getValueAt(yk,jt.convertColumnIndexToView(3)).toString();  // konto
                           par[12]=Fun.FormatDate((java.util.Date) jt.getValueAt(yk,jt.convertColumnIndexToView(2))   // datum k.
                                                   , dateFormat);
                           Sk05p01_101 myprg = new Sk05p01_101 (par);
                    
                           try {myprg.wait(100) ;}    catch (Exception e) {  }
                           jt.clearSelection();
                          }        
                else
                {Sk05p01_100.main(par); }
                poruka.setForeground(Color.green.darker());
                poruka.setText(Fun.Convert(" ")) ;
            }
        catch (Exception ep){ep.printStackTrace();}
       }  }  );

JB_help.addActionListener(new ActionListener()
{       public void actionPerformed(ActionEvent event)  
         { String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
try { Fun.run(ppp);      }
catch (Exception e){ e.printStackTrace(); }
}        }  );

  // Created after the listeners are registered; this is fine because the listeners only touch
  // poruka when a button is clicked, after the constructor ends.
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  
  JPanel p1 = new JPanel();  p1.add(poruka,BorderLayout.CENTER);

  JPanel p = new JPanel();
  p.add(JB_nova,   BorderLayout.CENTER);  p.add(JB_ispravak,BorderLayout.CENTER); 
  p.add(JB_brisi, BorderLayout.CENTER); p.add(JB_help,BorderLayout.CENTER);  
  p.add(JB_pocetak,BorderLayout.CENTER); p.add(JB_nazad,BorderLayout.CENTER); 
  p.add(JB_stampa, BorderLayout.CENTER);
  p.add(JB_knjizi,BorderLayout.CENTER);
  p.add(JB_knjizi1,BorderLayout.CENTER);

  Container contentPane = getContentPane();
  // Adding jsp again moves it out of CENTER into NORTH, so the final layout is table on top,
  // message in the middle and buttons at the bottom.
  contentPane.add(jsp, BorderLayout.NORTH);
  contentPane.add(p1, BorderLayout.CENTER);
  contentPane.add(p, BorderLayout.SOUTH);
  
  Fun.center(this);      
 }   

 /**
  * The formatter is set at construction, so the fallback branch below does not run and dates show
  * as dd.MM.yyyy, whatever the INI dateFormat is.
  */
 class DateRenderer extends ColorCellRenderer
{   
    DateFormat formatter  = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() {
    }

    @Override
    public void setValue(Object value) {
        if (formatter==null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(RIGHT); 
        }
        setText((value == null) ? "" : formatter.format(value));
       setHorizontalAlignment(RIGHT);     
    }
}  
 
/**
 * Returns a Vector of row Vectors in the column order of vnames, or null if any step throws.
 */
public Vector getFileStats()   {
  try {
   String sql ="";
    
         // Rows with oznaka 1 add to the debit sums and every other oznaka adds to credit, for
         // iznos and iznosd separately. The left join picks tkonto rows whose konto or kontop
         // equals the entry's konto, and a group with no match gets a null konto.
         sql =  "select t1.temelj,        "+
                "t1.si,            "+
                "t1.datumk,        "+
                "t3.konto,    "+
                "sum" +
                "(case when t1.oznaka=1 then t1.iznos                                 "+
                "else 0.0 end) as dug,   "+
                "sum(case when t1.oznaka!=1 then t1.iznos                                     "+
                "else 0.0 end) as pot,  "+
                "sum(case when t1.oznaka=1 then t1.iznosd                                 "+
                "else 0.0 end) as dugd,   "+
                "sum(case when t1.oznaka!=1 then t1.iznosd                                     "+
                "else 0.0 end) as potd  "+
                "from tunosk t1 "+
                "left join tkonto t3 on "+
                "                         "+
                "t3.poduzece = t1.poduzece and                  "+
                "(t3.konto  = t1.konto or                        "+
                "t3.kontop = t1.konto)        "+
                " where t1.poduzece = ? "+
                "   and t1.godina   = ? "+
                "   and t1.oj       = ? " ;

        // Groups are sorted newest temelj first, which is what lets JB_nazad page backwards with
        // "temelj <=" the last loaded value.
        sql  =  sql +sql_where
                + sql_filter  +
                " group by t1.temelj, t1.si, t1.datumk, t3.konto"+
                " order by t1.temelj desc, t1.si desc, t1.datumk desc, t3.konto";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece);
        stmt_read.setString(2, w_godina);
        stmt_read.setString(3, w_trgovina);
        ResultSet rs =stmt_read.executeQuery();
        Vector results = new Vector();
        Vector red = null;
             // Reading stops after 200 rows even if more are available.
             wbrojac=200; int i=0; 

        SimpleDateFormat datpom = new   SimpleDateFormat ("yyyy-MM-dd");  
             for (i=0; i<wbrojac && rs.next();i++)
              { if (i==0) w_prvi = rs.getString("temelj"); 
                w_zadnji=rs.getString("temelj");
                red = new Vector();
                red.add(rs.getString("temelj"));
                red.add(rs.getString("si")  );
                // datumk is read as yyyy-MM-dd text; if it cannot be parsed, the current date is
                // put in its place so column 2 always holds a Date.
                try {  red.add(datpom.parse(rs.getString("datumk")));  }
                catch (Exception sqlf) {red.add(new Date());}
                                    
                red.add(rs.getString("konto")  );                    
                // Each sum is read through Fun.myGetDouble, which gives the doubles used for the
                // balance below.
                double dug =  Fun.myGetDouble(rs, "dug");
                double pot =  Fun.myGetDouble(rs, "pot");
                double dugd =  Fun.myGetDouble(rs, "dugd");
                double potd =  Fun.myGetDouble(rs, "potd");
                                       
                red.add(new Double(dug)); red.add(new Double(pot));
                // Balance is debit minus credit as text; for example, debit 150.00 and credit
                // 30.00 give "120.00".
                red.add(Fun.FormatDouble(dug-pot, "###,###,##0.00"));
        
                // The query selects no dev column; whatever Fun.myGetInt returns, a zero is stored
                // as 385.
                int dev = Fun.myGetInt(rs,"dev");
                red.add(new Integer(dev==0 ?  385 : dev));  
                red.add(new Double(dugd));
                red.add(new Double(potd));
                          
                results.add(red);
               }
        rs.close ();
        stmt_read.close();
        return results;
  } catch(Exception sqle){ sqle.printStackTrace();
                           System.out.println(sqle.getMessage());
                           return null; }
}

/**
 * Re-runs the query with the current sql_where and sql_filter. Changing the model makes the table
 * rebuild its columns, which drops the widths and renderers set before, so they are all applied
 * again here.
 */
public void pomrefresh()
{ String[] par={"","","","","","",""};
  par[0]=w_poduzece;
  par[1]=w_nivo;
  par[2]=w_skladiste;
  par[3]=w_trgovina;
  par[4]=w_godina;
  par[5]=w_status;
  par[6]=w_operater;
  Vector pom = getFileStats();
  // setDataVector replaces every row of _model in one step.
  _model.setDataVector(pom, vnames);
  jt.setModel(_model); 
  
        MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
        for (Enumeration columns=jt.getColumnModel().getColumns();columns.hasMoreElements();)
        ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer); 

jt.getColumnModel().getColumn(0).setPreferredWidth(80);
jt.getColumnModel().getColumn(1).setPreferredWidth(77);
jt.getColumnModel().getColumn(2).setPreferredWidth(80);
jt.getColumnModel().getColumn(3).setPreferredWidth(80);
jt.getColumnModel().getColumn(4).setPreferredWidth(80);
jt.getColumnModel().getColumn(5).setPreferredWidth(80);
jt.getColumnModel().getColumn(6).setPreferredWidth(80);
jt.getColumnModel().getColumn(7).setPreferredWidth(70);
jt.getColumnModel().getColumn(8).setPreferredWidth(80);
jt.getColumnModel().getColumn(9).setPreferredWidth(80);
  
  DecimalFormat kune = new DecimalFormat("##,###,##0.00");   // formatira decimalne probne
  ColorDecimalRenderer decimal_right  = new  ColorDecimalRenderer(kune) ;   // definira zeljeni format cls-a
  decimal_right.setHorizontalAlignment(JLabel.RIGHT);         
  ColorCellRenderer renderer_right = new ColorCellRenderer() ;
  renderer_right.setHorizontalAlignment(JLabel.RIGHT);         
  ColorCellRenderer renderer_center = new ColorCellRenderer() ;
  renderer_center.setHorizontalAlignment(JLabel.CENTER);         
 
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);  
  namecol0.setCellRenderer(renderer_right) ;
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);  
  namecol1.setCellRenderer(renderer_right) ;
  TableColumn namecol2 = jt.getColumnModel().getColumn(2);  
  namecol2.setCellRenderer(new DateRenderer());
  TableColumn namecol3 = jt.getColumnModel().getColumn(3);  
  namecol3.setCellRenderer(renderer_right) ;
  TableColumn namecol4 = jt.getColumnModel().getColumn(4);  
  namecol4.setCellRenderer(decimal_right) ;
  TableColumn namecol5 = jt.getColumnModel().getColumn(5);   
  namecol5.setCellRenderer(decimal_right) ;
  
  TableColumn namecol6 = jt.getColumnModel().getColumn(6);  
   namecol6.setCellRenderer(decimal_right) ;
   TableColumn namecol7 = jt.getColumnModel().getColumn(7);   
   namecol7.setCellRenderer(renderer_right) ;
  TableColumn namecol8 = jt.getColumnModel().getColumn(8);  
  namecol8.setCellRenderer(decimal_right) ;
  TableColumn namecol9 = jt.getColumnModel().getColumn(9);   
  namecol9.setCellRenderer(decimal_right) ;   
    jt.clearSelection();
}


/**
 * Colours a row light green when its debit (column 4) and credit (column 5) are equal within 0.01,
 * and light red otherwise; the selection colour overrides both.
 */
class ColorCellRenderer extends DefaultTableCellRenderer 
 { public ColorCellRenderer() {  }  
  public Component getTableCellRendererComponent( JTable table,Object value, boolean isSelected, boolean hasFocus,  int row,int column  )  
   { Component pt = super.getTableCellRendererComponent( table,  value, isSelected, hasFocus,row, column );
    double   dug   = 0; double   pot   = 0;
              // Both columns are cast to Double, which matches the values getFileStats stores in
              // columns 4 and 5.
              dug =  (Double) table.getValueAt(row,  table.convertColumnIndexToView(4));
              pot =  (Double) table.getValueAt(row,  table.convertColumnIndexToView(5));
               // For example, debit 100.00 and credit 100.004 differ by 0.004, so the row is
               // green; a difference of 0.01 or more makes it red.
               if (Math.abs(dug-pot)<0.01)
               {super.setBackground( new Color(224,240,224) );}
               
               else
               {  super.setBackground( new Color(240,224,224) );}
    // This background is set after super has configured the component, so the selected-row colour
    // is the one that shows.
    if (isSelected) {super.setBackground(new Color(221,255,242));}
   return pt;  } }   

/**
 * Formats Double values with the given DecimalFormat; null shows as empty and any other type
 * through toString.
 */
class ColorDecimalRenderer extends ColorCellRenderer {
    DecimalFormat formatter;

    ColorDecimalRenderer(String pattern) { this(new DecimalFormat(pattern));}
    ColorDecimalRenderer(DecimalFormat formatter) {
        super();
        this.formatter = formatter;
        setHorizontalAlignment(RIGHT);
    }

    /**
     * JTable calls setValue through the inherited getTableCellRendererComponent, so the background
     * chosen by ColorCellRenderer is kept.
     */
    @Override
    public void setValue(Object value) {
        if (value == null)         setText("");
        else if (value instanceof Double)
                            setText(formatter.format(((Double)value).doubleValue()));
        else setText(value.toString());
    }
}

/**
 * Clears the message line and always returns true.
 */
private boolean citaj_primku_glavu(){
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  ")) ;
       
      return true;
      
   }

/**
 * Deletes tunosk rows matching the group described by args slots 7 to 10. It returns true on
 * success and false on any failure, and leaves commit or rollback to the caller.
 */
private boolean brisi_stavku(String args[]){
  try { PreparedStatement stmt;
  
   
  String pom=""; 
  String novi_datum ="";
  // Slot 10 is cut by fixed positions: characters 0–1 as day, 3–4 as month and 6 onward as year,
  // then joined as yyyy-MM-dd. This fits only patterns with that layout, such as the default
  // dd/MM/yyyy.
  try {      String ddd = args[10];   
             String dday = ddd.substring(0,2);
             String  dmonth = ddd.substring(3,5);
             String dyear = ddd.substring(6);
             novi_datum = dyear + "-"+dmonth+"-"+dday;
              }
      
   catch (Exception sqlf) { System.out.println("greska parse datum-"+sqlf+"-"+args[9]); return false;}

   
   // The deleted rows are matched on company, year, temelj, si, date and two konto values;
   // trgovina is not part of the match.
   pom = "delete from tunosk   "+
         "where             poduzece =  ? "+
         "  AND   godina   =  ? "+
         "  AND   temelj   =  ? "+
         "  AND   si       =  ? "+
         "  AND   konto    in ( ?, ? )"+
         "  AND   datumk   = ? " ;
         stmt = con.prepareStatement(pom);
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_godina);
         stmt.setString(3, args[7]);
         stmt.setString(4, args[8]);
         // konto is parsed as an int and both konto and konto+9 are deleted; for example, konto
         // 1200 removes rows for 1200 and 1209. Text that is not a number throws, and the method
         // returns false.
         stmt.setInt(5, Integer.parseInt(args[9]));
         stmt.setInt(6, Integer.parseInt(args[9])+9);
         stmt.setString(7, novi_datum);
         
 // The log entry is written before the delete statement runs.
 Fun.progLog(con,
 w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,
 w_operater,w_prghelp,
 System.getProperty("user.name")+"  je obrisao(la) tem. SK po slijedecim uvjetima : "+
 "   poduzece = "+w_poduzece+
 "   godina = "+w_godina   +
 "   si = "+args[8] +
 "   temelj = "+args[7] +
 "   konto = "+args[9] +
 "   datumk = '"+novi_datum+"'" );
          
       // The row count is not checked, so matching nothing still counts as success.
       stmt.executeUpdate();
       stmt.close();
       poruka.setForeground(Color.green.darker()) ;
       poruka.setText("Podaci brisani") ;
       return true; 
     }
     
     
     
     catch( Exception sqle){ sqle.printStackTrace();
                                     
                             System.out.println(sqle.getMessage());
                          return false; }
}

  /**
   * Builds the window from the command-line arguments and shows it; any exception is printed.
   */
  public static void main(String[] args) 
 { try 
   { Sk05p01  tf = new Sk05p01(args); 
     tf.setVisible(true); 
   }
    
    catch ( Exception e){ e.printStackTrace(); System.out.println("Error in main");}
 }
 }
