/*
 * Lists the user rows of table tauthor in a Swing table and opens the add, edit, delete, print and
 * search windows for them. The constructor copies seven launch arguments into the w_ fields, reads
 * connection settings through IniXml, opens one JDBC connection kept in con and fills the table
 * from getFileStats. Each button handler packs the session fields into a String array, asks
 * Autorizacija.Autorizacija for permission, and only then calls the matching child window's main
 * with this frame. mp02p01_refres reloads the rows into _model, and con is closed when the window
 * is closing.
 */
package hr.obradex.mpvp.mp02p01;

import hr.obradex.mpvp.mp13p01.Mp13p01;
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

public class Mp02p01 extends  MyJFrame {
      
    /**
     * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp           ="Mp02p01";
    

        
  // osnovne varijable
    public String helpDirectory       =""; // direktory za pdf helpove
    public String databaseDirectory   =""; // direktory za db file
    public String sNameOfPdf          =""; // string sa imenom pdf-a
    public String acrobatpath         =""; // putanja prema acrobat programu za otvaranje pdf-a
    public String pdfDirectory        =""; // direktory za razne pdf 
    public String dbDriver            =""; // string sa imenom JDBC drivera
    public String dbUrl               =""; // string sa url-om baze
    public String dbUser              =""; // string sa korisnikom
    public String dbPassword          =""; // string sa passwordom

    /**
     * Opened once in the constructor, used by every getFileStats call, and closed only by the
     * window-closing listener.
     */
    public Connection con;
    /**
     * Row count of the whole tauthor table from the last getFileStats call, used as the upper
     * bound of its read loop.
     */
    public int           wbrojac=0;
 
 /**
  * Status line. Handlers clear it after opening a child window, or show a red hint when no row is
  * selected.
  */
 protected JLabel poruka;

// kriticni parametri
   public static  String   w_poduzece = "0";               // vazeca firma 
   public         String   w_nivo     = "0";                // 0 staff 1 partneri radnik 
   public         String   w_skladiste= "0";               // glavno skladiste za promet
   public         String   w_trgovina = "0";               // trgovina ako postoji (nivo=1)
   public         String   w_godina   = "0";               // godina unosa 
   public         String   w_status   = "0";               // read write access
   public         String   w_operater = "";

  // uvjet za pretragu operatera
   public static String  sql_where="";


  /**
   * args must have at least seven entries (indices 0 to 6), or the copies below throw before any
   * window is built.
   */
  public   Mp02p01(String[] args) 
  {
 
      super.setTitle(Fun.Convert("Odr`avanje operatera")); 
      // Kept so the anonymous listeners can pass this frame to the child windows' main methods.
      f1 = this; 
      setLocation(110, 100);
      setSize(800, 530);

    
        w_poduzece = args[0];
        w_nivo      = args[1];
        w_skladiste = args[2];
        w_trgovina  = args[3];
        w_godina    = args[4];
        w_status    = args[5];
        w_operater  = args[6];
        
     
   // A loading failure is only printed, and construction goes on to read the options.
   try  {
          IniXml.IniXml();  // ucitavanje inicijalne datoteke 
        }
         catch(Exception ep)
         {ep.printStackTrace();}

    // Each option falls back to "undef" when it is missing.
    helpDirectory       = IniXml.opcije.get("helpDirectory","undef");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath         = IniXml.opcije.get("acrobatpath","undef");
    dbDriver            = IniXml.opcije.get("dbDriver","undef");
    dbUrl               = IniXml.opcije.get("dbUrl","undef");
    dbUser              = IniXml.opcije.get("dbUser","undef");
    dbPassword          = IniXml.opcije.get("dbPassword","undef");
        
      // The driver class is loaded by name before getConnection. On failure an error dialog is
      // shown and the exception is rethrown as a RuntimeException, so the constructor aborts and
      // main prints it.
      try
      {  
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      }
      catch( Exception sqle ) { sqle.printStackTrace(); 
      System.out.println( sqle.getMessage() );
      Fun.ErrDialog(null,"Nije moguce spajanje na bazu podataka!");
      throw new RuntimeException(sqle);}

   // Closing the window closes the shared connection; any error from close is ignored.
   addWindowListener( new WindowAdapter()
      {
         public void  windowClosing( WindowEvent e )
         {
            try { 
               con.close(); }
            catch( Exception e1 ) {}
         }});
    
     // Rows are loaded before the columns exist, because the JTable is built directly from this
     // Vector.
     Vector stats = getFileStats();
   	// Ten headers whose order must match the order in which getFileStats adds values to each row.
   	// The width and renderer indices below also depend on this order.
   	vnames = new Vector();
	   vnames.add(Fun.Convert("Poduze}e"));
	   vnames.add("Korisnik");
	   vnames.add("Lozinka ");
     vnames.add("Ime korisnika");
     vnames.add("Nivo");
     vnames.add(Fun.Convert("Skl."));
     vnames.add("Trg."); 
     vnames.add("Oib."); 
     vnames.add("Potpis");
      vnames.add("Novi");
 	      
	   // The first table is built straight from the vectors, not from _model; _model is attached
	   // only by mp02p01_refres.
	   jt =  new JTable(stats, vnames);
	   // With auto-resize off the preferred widths below are kept, and the scroll pane shows a
	   // horizontal bar when the columns are wider than the view.
	   jt.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
	   jt.setColumnSelectionAllowed(false);                                      
     JScrollPane  jsp = new JScrollPane(jt);
     getContentPane().add(jsp, BorderLayout.CENTER);
     getContentPane().setBounds(75,90,800,800);
     Font pomfont =new java.awt.Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont(pomfont); 
  // postavljanje sirine kolona ispisa       
      
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(180);
     jt.getColumnModel().getColumn(2).setPreferredWidth(180);
     jt.getColumnModel().getColumn(3).setPreferredWidth(180);
     jt.getColumnModel().getColumn(4).setPreferredWidth(50);
     jt.getColumnModel().getColumn(5).setPreferredWidth(58);
     jt.getColumnModel().getColumn(6).setPreferredWidth(58);
     jt.getColumnModel().getColumn(7).setPreferredWidth(150);
     jt.getColumnModel().getColumn(8).setPreferredWidth(150);
     jt.getColumnModel().getColumn(9).setPreferredWidth(50);
   
   
     // One right-aligned renderer is shared by columns 0, 4, 5 and 6 (firm, level, warehouse,
     // store).
     TableColumn namecol = jt.getColumnModel().getColumn(0);
     DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
     renderer.setHorizontalAlignment(SwingConstants.RIGHT);
     namecol.setCellRenderer(renderer); 
   
     TableColumn namecol1 = jt.getColumnModel().getColumn(4);
     namecol1.setCellRenderer(renderer);

     TableColumn namecol2= jt.getColumnModel().getColumn(5);
     namecol2.setCellRenderer(renderer);

     TableColumn namecol3 = jt.getColumnModel().getColumn(6);
     namecol3.setCellRenderer(renderer);

       
       

  // Definiranje gumba

     JButton JB_dodavanje =new JButton("Dodavanje");
     JB_dodavanje.setMnemonic(KeyEvent.VK_D);

     JButton JB_ispravak =new JButton("Ispravak");
     JB_ispravak.setMnemonic(KeyEvent.VK_I);

     JButton JB_brisi =new JButton("Brisanje");
     JB_brisi.setMnemonic(KeyEvent.VK_B);

     JButton JB_stampa =new JButton(Fun.Convert("[tampa")); 
     JB_stampa.setMnemonic(KeyEvent.VK_P);

     JButton JB_trazi =new JButton(Fun.Convert("Tra\u017ei")); 
     JB_trazi.setMnemonic(KeyEvent.VK_T);

     JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
     JB_refres.setMnemonic(KeyEvent.VK_O);
    
     JButton JB_help= new JButton(Fun.Convert("Pomo}"));
     JB_help.setMnemonic(KeyEvent.VK_H);
 
          
//--------------------------------------------- sto se dogadja na akciju gumba

     JB_dodavanje.addActionListener(  new ActionListener() { 
          public void actionPerformed( ActionEvent event) 
                 {  
                  // Index 6 first holds the window name that Autorizacija checks. It is replaced
                  // with w_operater before the child call, so the child receives the operator
                  // instead.
                  String[]  par= { "","","","","","","" };
                  par[0]= Mp02p01.w_poduzece;     // poduzece
                  par[1]= w_nivo;                 // nivo: centrala ili trgovina
                  par[2]= w_skladiste;            // skladiste
                  par[3]= w_trgovina;             // trgovina
                  par[4]= w_godina;               // godina
                  par[5]= w_status;               // read write access
                  par[6]= "Mp02p01_1";            // ime jave prozora
                  
           // The child window opens only when authorization returns true; otherwise an error
           // dialog is shown.
           if (Autorizacija.Autorizacija(par))
            {
             try{    
                 par[6]= w_operater;
                 Mp02p01_1.main(par, f1);  //poziv
                 
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("")); 
               }
               catch(Exception ep){ ep.printStackTrace();}
             }   
               else 
               {  Fun.ErrDialog(null,"Niste autorizirani!");   }
             
          }});

     JB_ispravak.addActionListener(  new ActionListener() {
          public void actionPerformed( ActionEvent event)
                  { int yk = jt.getSelectedRow();

                  // Ten slots. Indices 7 and 8 carry the firm and user of the selected row, and
                  // index 9 stays empty.
                  String[]  par= { "","","","","","","","","","" };
                  par[0]= Mp02p01.w_poduzece;     // poduzece
                  par[1]= w_nivo;                 // nivo: centrala ili trgovina
                  par[2]= w_skladiste;            // skladiste
                  par[3]= w_trgovina;             // trgovina
                  par[4]= w_godina;               // godina
                  par[5]= w_status;               // read write access
                  par[6]= "Mp02p01_2";            // ime jave prozora
                  
           
           if (Autorizacija.Autorizacija(par)) 
            {
              try{
                  if (yk > -1) 
                   { // param 7 i 8 su poduzece i korisnik iz odabranog reda
                    par[6]= w_operater;
                    // Columns 0 and 1 of the selected row hold the firm number and the user name
                    // that the child window receives.
                    par[7]= jt.getValueAt(yk, 0).toString();
                    par[8]= jt.getValueAt(yk, 1).toString();
                   
                       // The level decides the child window. For example, w_nivo " 0" trims to "0"
                       // and opens Mp02p01_20, while "1" opens Mp02p01_2. Both paths are
                       // authorized under the name "Mp02p01_2".
                       if (w_nivo.trim().compareTo("0")==0 )           
                        Mp02p01_20.main(par, f1);  //poziv
                        else
                        Mp02p01_2.main(par, f1);  //poziv
                  
                   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert(""));
               
                   }       
                    else
                   { poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Selektiraj operatera za ispravak"));
                   }
                }
               catch(Exception ep){ ep.printStackTrace();}    
              }    
                else 
               {  Fun.ErrDialog(null,"Niste autorizirani!");   }
            }});   
    
     JB_brisi.addActionListener(  new ActionListener() {
          public void actionPerformed( ActionEvent event)
                  { int yk = jt.getSelectedRow();
                   String[]  par= { "","","","","","","","","","" };
                  par[0]= Mp02p01.w_poduzece;     // poduzece
                  par[1]= w_nivo;                 // nivo: centrala ili trgovina
                  par[2]= w_skladiste;            // skladiste
                  par[3]= w_trgovina;             // trgovina
                  par[4]= w_godina;               // godina
                  par[5]= w_status;               // read write access
                  par[6]= "Mp02p01_3";            // ime jave prozora
                 
                 
           if (Autorizacija.Autorizacija(par)) 
            {
              try{

                   // Same selection rule as the edit button: without a selected row only the hint
                   // is shown.
                   if (yk > -1) 
                   { par[6]= w_operater;
                     par[7]= jt.getValueAt(yk, 0).toString();
                     par[8]= jt.getValueAt(yk, 1).toString();
                     Mp02p01_3.main(par, f1);  //poziv
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("")); 
                   } 
                   else
                   {poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Selektiraj operatera za brisanje"));
                    }
               }
               catch(Exception ep){ ep.printStackTrace();}  
                
               }
              else 
               {  Fun.ErrDialog(null,"Niste autorizirani!");   }
              }}); 

     JB_stampa.addActionListener(  new ActionListener() {
          public void actionPerformed( ActionEvent event)
          { 
           String[]  par= { "","","","","","","" };
           par[0]= Mp02p01.w_poduzece;     // poduzece
           par[1]= w_nivo;                 // nivo: centrala ili trgovina
           par[2]= w_skladiste;            // skladiste
           par[3]= w_trgovina;             // trgovina
           par[4]= w_godina;               // godina
           par[5]= w_status;               // read write access
           par[6]= "Mp02p01_4";            // ime jave prozora
                 
           if (Autorizacija.Autorizacija(par))
           {
            try{ 
                // Only the frame is passed; none of the session parameters reach Mp02p01_4.
                Mp02p01_4.main(f1);  //poziv
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));

           } 
          catch(Exception ep){ ep.printStackTrace();}    
          }
           else 
           {  Fun.ErrDialog(null,"Niste autorizirani!");   }
          }
        }); 

     JB_trazi.addActionListener(  new ActionListener() {
          public void actionPerformed( ActionEvent event)
                 { 
                  String[]  par= { "","","","","","","" };
                  // These parameters come from the static p_ fields of Mp13p01, not from this
                  // window's w_ fields, while the window name stays "Mp02p01_6".
                  par[0]= Mp13p01.p_poduzece;     // poduzece
                  par[1]= Mp13p01.p_nivo;         // nivo: centrala ili trgovina
                  par[2]= Mp13p01.p_skladiste;    // skladiste
                  par[3]= Mp13p01.p_trgovina;     // trgovina
                  par[4]= Mp13p01.p_godina;       // godina
                  par[5]= Mp13p01.p_status;       // read write access
                  par[6]= "Mp02p01_6";    // ime jave prozora
                
           if (Autorizacija.Autorizacija(par))
           {
            try{ 
                 Mp02p01_6.main(par, f1);  //poziv
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("")); 
               } 
            
            catch(Exception ep){ ep.printStackTrace();}  
            }   
              else 
            {  Fun.Greska(f1);
               Fun.Greska(f1);
            }
             
          }});
              
     JB_refres.addActionListener(  new ActionListener() {
	  
          // Reruns the query with the current sql_where and rebuilds the table columns.
          public void actionPerformed( ActionEvent event)
               { mp02p01_refres();
               }});
                                               
                                                
     JB_help.addActionListener(  new ActionListener() {
          public void actionPerformed( ActionEvent event)
          {
           // With helpDirectory "undef" the single argument becomes "undef/Mp02p01.pdf"; it is
           // handed to Fun.run.
           String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
           try{ 
                  
                 Fun.run(ppp);
               } 
           catch(Exception e){e.printStackTrace();}
          }
          });
    
          
           
      // The label is created after the listeners are registered. This works because the handlers
      // can fire only after the constructor has finished and poruka is set.
      poruka =new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel p1= new JPanel();
      p1.add(poruka, BorderLayout.CENTER);
          
      JPanel p = new JPanel();
      // The panel uses its default FlowLayout, so the BorderLayout.CENTER constraint has no effect
      // and the buttons line up in adding order.
      p.add(JB_dodavanje, BorderLayout.CENTER);
      p.add(JB_ispravak, BorderLayout.CENTER);
      p.add(JB_brisi, BorderLayout.CENTER);
      p.add(JB_stampa , BorderLayout.CENTER);
      p.add(JB_trazi  , BorderLayout.CENTER);
      p.add(JB_refres , BorderLayout.CENTER);
      p.add(JB_help , BorderLayout.CENTER);
      
      Container contentPane = getContentPane();
      // jsp was already added to CENTER. Adding it again moves it to NORTH, which leaves CENTER
      // for the status panel p1.
      contentPane.add(jsp , BorderLayout.NORTH);
      contentPane.add(p1  , BorderLayout.CENTER);
      contentPane.add(p   , BorderLayout.SOUTH);
      
      Fun.center(this);
   } 

//modul za zahtjev na bazu podataka

     public Vector getFileStats()
       {
        try{
             String sql="select "+
" poduzece , "+
" kor_ime  , "+ 
" pass     , "+
" ime     , "+
" nivo    , "+
" skladiste , "+
" trgovina  , "+   
" oib       , "+
" filepotpis, "+
" novi        "+

       " from tauthor "+sql_where+" order by poduzece,kor_ime  ";
       // The count ignores sql_where, so it can be larger than the filtered result. For example, a
       // count of 5 with a filter matching 2 rows ends the loop after 2 through the rs.next check.
       String sql_count="select count(*) from tauthor";
       
       Statement stmt_read = con.createStatement();
        ResultSet rs = stmt_read.executeQuery(sql);  
                 
       Statement stmt_count = con.createStatement();
       ResultSet rs1 = stmt_count.executeQuery(sql_count);
       
       rs1.next();
       wbrojac = rs1.getInt(1);
       rs1.close();
       stmt_count.close();   
       
       Vector results = new Vector();
       Vector red= null;
       
       for(int i=0;i<wbrojac;i++)
       {
         // Stops early once the filtered result is exhausted. Rows beyond wbrojac are never read
         // even if the select returns more.
         if(!rs.next())break;
         red = new Vector();
        
      // ispis stanja u pogled

           red.add(new String(""+Fun.myGetInt(rs,"poduzece")));
           red.add(Fun.myGetString(rs,"kor_ime"));
           // The password column always shows a fixed row of asterisks; the pass value from the
           // query never reaches the table.
           red.add("***************");                                           //  pass   zamjena
           red.add(Fun.myGetString(rs,"ime"));
           red.add(new String(""+Fun.myGetInt(rs,"nivo")));
           red.add(Fun.myGetString(rs,"skladiste"));
           red.add(Fun.myGetString(rs,"trgovina"));
           red.add(Fun.myGetString(rs,"oib"));
           red.add(Fun.myGetString(rs,"filepotpis"));
           red.add(Fun.myGetString(rs,"novi"));
           results.add(red);
          
         }  
      rs.close();
      stmt_read.close();   
      return results;
      }
     catch( Exception sqle ) { sqle.printStackTrace(); 
        System.out.println( sqle.getMessage() ); 
        return null;}

  }
     
     Mp02p01  f1;
     public JTable jt;
     /**
      * Created empty and reused on every refresh. The constructor's table does not use it until
      * mp02p01_refres calls setModel.
      */
     public DefaultTableModel _model = new DefaultTableModel();
     public Vector vnames;

 /**
  * Reloads the rows into _model and attaches it to jt. Replacing the data vector makes the table
  * rebuild its columns, which drops the earlier widths and renderers, so they are set again below.
  */
 public void mp02p01_refres()
    { 
      Vector pom = getFileStats();
      _model.setDataVector(pom, vnames); 
	   jt.setModel(_model);
      
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(180);
     jt.getColumnModel().getColumn(2).setPreferredWidth(180);
     jt.getColumnModel().getColumn(3).setPreferredWidth(180);
     jt.getColumnModel().getColumn(4).setPreferredWidth(50);
     jt.getColumnModel().getColumn(5).setPreferredWidth(58);
     jt.getColumnModel().getColumn(6).setPreferredWidth(58);
     jt.getColumnModel().getColumn(7).setPreferredWidth(150);
     jt.getColumnModel().getColumn(8).setPreferredWidth(150);
   
     // The right-aligned renderer is reapplied to the same columns as in the constructor (0, 4, 5,
     // 6).
     TableColumn namecol = jt.getColumnModel().getColumn(0);
     DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
     renderer.setHorizontalAlignment(SwingConstants.RIGHT);
     namecol.setCellRenderer(renderer); 
   
     TableColumn namecol1 = jt.getColumnModel().getColumn(4);
     namecol1.setCellRenderer(renderer);

     TableColumn namecol2= jt.getColumnModel().getColumn(5);
     namecol2.setCellRenderer(renderer);

     TableColumn namecol3 = jt.getColumnModel().getColumn(6);
     namecol3.setCellRenderer(renderer);

       
      // Clears any earlier hint once the table shows fresh data.
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("")); 
            
   }
  
// main
 
 public static void main(String args[]) 
     { 
      try {
           Mp02p01 tf = new Mp02p01(args);
           tf.setVisible(true);  
            
       }  
      catch(Exception e) { e.printStackTrace();
                           System.out.println("Error in main"); }
     
     }  // main

}  // class
