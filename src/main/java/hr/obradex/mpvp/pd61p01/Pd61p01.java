/*
 * Shows a company's VAT form items in a Swing window and launches related programs for the
 * selected item. The constructor takes the context from its arguments and reads settings through
 * IniXml. It then opens the JDBC connection held in con and loads the rows with getFileStats. It
 * builds the table and wires the buttons. Most buttons pass a positional String array to another
 * program, built from the w_ context fields and, where needed, cells of the selected row.
 * pomrefresh reruns the same query into _model, and con is shared by both loads until the window
 * closes.
 */
package hr.obradex.mpvp.pd61p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button2.buttonBlue;
import hr.obradex.li.li05p01.Li05p32_1;
import hr.obradex.mpvp.vp07p12.Vp07p12_5;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd61p01 extends MyJFrame {

 public String w_prghelp = "Pd61p01";
 public String helpDirectory  = "";
 public String databaseDirectory  = "";
 public String sNameOfPdf  = "";
 public String acrobatpath  = "";
 
 public String pdfDirectory  = "";
 public String dbDriver  = "" ;
 public String dbUrl  = "" ;
 public String dbUser  = "" ;
 public String dbPassword  = "" ;

 public Connection con;
 /**
  * Row count from the last count query in getFileStats; it caps how many result rows that method
  * reads.
  */
 public int wbrojac = 0;

 protected JLabel   poruka;
 public static String dateFormat = "dd/MM/yyyy";

 public String w_poduzece = "0";
 public String w_nivo = "0";
 public String w_skladiste = "0";
 public String w_trgovina = "0";
 public String w_godina = "0";
 public String w_status = "0";
 public String w_operater = "";

 /**
  * Self-reference, so the anonymous listeners can hand this frame to the dialogs they open.
  */
 Pd61p01  f1;
 
 public JTable jt;
 /**
  * Starts empty and only receives rows in pomrefresh; the table's first model is the one built
  * from the Vector constructor.
  */
 public DefaultTableModel   _model = new DefaultTableModel();
 
 /**
  * Column headers, shared by the constructor and pomrefresh so both models keep the same seven
  * columns.
  */
 public java.util.Vector vnames;
 
 /**
  * Expects at least seven arguments: company, level, warehouse, shop, year, status and operator at
  * indexes 0 to 6. With fewer, the array access throws and main only prints the error.
  */
 public Pd61p01(String[] args){
  super.setTitle("2015 - Stavke PDV obrazca");
  f1 = this;
  setSize(1040, 700);
  Fun.center(this);
 
  
  w_poduzece = args[0];
  w_nivo = args[1];
  w_skladiste = args[2];
  w_trgovina = args[3];
  w_godina = args[4];
  w_status = args[5];
  w_operater = args[6];
  
  // A failure to load the settings is only printed, so every lookup below falls back to its
  // default, "N/A" for most keys.
  try {  
    IniXml.IniXml();
  }
  catch (Exception ep)  {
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
  dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
  
  // The connection has to exist before getFileStats runs further down, because the table's first
  // contents come from it. On failure con stays null and the error is shown.
  try {
    String databaseDriverName = dbDriver;
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword );
   }
   catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
      Fun.ErrDialog(this, sqle.getMessage());
    }
  // Closes the shared connection when the window closes; any exception, including a null con after
  // a failed connect, is swallowed.
  this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
          try  {
            con.close();
          }
          catch (Exception e1)  {
          }
         }
      }
  );

  	 // args[0] is the same value just stored in w_poduzece, so this first load and a later
  	 // pomrefresh query the same company.
  	 Vector stats = getFileStats(args[0]); 
  	 vnames = new Vector();

  	 vnames.add(Fun.Convert("Red.br."));
     vnames.add(Fun.Convert("Od datuma"));
     vnames.add(Fun.Convert("Do datuma"));
     vnames.add(Fun.Convert("OJ"));
     vnames.add(Fun.Convert("Naziv OJ"));
     vnames.add(Fun.Convert("URA"));   	 
     vnames.add(Fun.Convert("IRA"));   	 

     jt = new JTable ( stats, vnames );
     // With auto-resize off, the preferred widths set below are kept and the scroll pane scrolls
     // horizontally when they exceed the view.
     jt.setAutoResizeMode  ( JTable .AUTO_RESIZE_OFF  );
     jt.setColumnSelectionAllowed ( false );
     JScrollPane jsp = new JScrollPane ( jt );
     getContentPane (). add ( jsp ,  "Center" ); 
     getContentPane().setBounds(75, 90, 800, 800);
  
     Font pomfont = new Font("Dialog", Font.BOLD, 15);
     jt.getTableHeader().setFont ( pomfont );
     jt.getColumnModel().getColumn(0).setPreferredWidth(100);
     jt.getColumnModel().getColumn(1).setPreferredWidth(110);
     jt.getColumnModel().getColumn(2).setPreferredWidth(110);
     jt.getColumnModel().getColumn(3).setPreferredWidth(80);
     jt.getColumnModel().getColumn(4).setPreferredWidth(250);     
     // Columns 0 to 3 are right-aligned and the name column 4 is left-aligned; the URA and IRA
     // columns keep the default renderer.
     TableColumn namecol = jt.getColumnModel().getColumn(0);
     DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
     renderer.setHorizontalAlignment(SwingConstants.RIGHT);
     namecol.setCellRenderer(renderer);
     DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer);
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer);
      TableColumn namecol3 = jt.getColumnModel().getColumn(2);
      namecol3.setCellRenderer(renderer);
      TableColumn namecol4 = jt.getColumnModel().getColumn(3);
      namecol4.setCellRenderer(renderer);
      TableColumn namecol5 = jt.getColumnModel().getColumn(4);
      namecol5.setCellRenderer(renderer_left); 

     
     JButton JB_dodavanje = new dodaj_button();
     JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
     JB_dodavanje.setBorderPainted(false);
     JB_dodavanje.setMnemonic(KeyEvent.VK_D);
     JButton JB_ispravak = new ispravak_button();
     JB_ispravak.setToolTipText("Ispravak selektirane stavke");
     JB_ispravak.setBorderPainted(false);
     JB_ispravak.setMnemonic(KeyEvent.VK_I);
     JButton JB_brisi = new JButton("     Brisanje     ");
     JB_brisi.setMnemonic(KeyEvent.VK_B);
     JButton JB_stampa = new stampa_button();
     JB_stampa.setMnemonic(KeyEvent.VK_P);           
     JB_stampa.setBorderPainted(false);
     JB_stampa.setToolTipText("Štampa ");
     JButton JB_trazi = new JButton(Fun.Convert("        Tra`i        "));
     JB_trazi.setMnemonic(KeyEvent.VK_T);
     JButton JB_refres = new ispravak1_button();
     JB_refres.setBorderPainted(false);
     JB_refres.setMnemonic(KeyEvent.VK_I);     
     JB_refres.setToolTipText("Osvježi");
     JButton JB_help    = new help_button();
     JB_help.setBorderPainted(false);
     JB_help.setMnemonic(KeyEvent.VK_H);     
      URL url_user_on = this.getClass().getResource("/hr/obradex/resources/ikone/print.gif");
      URL url_user_rol = this.getClass().getResource("/hr/obradex/resources/ikoneOver/print_over.gif");
      
      // Launches the URA and/or IRA print for the selected row; the numeric arguments go straight
      // to the buttonBlue constructor.
      buttonBlue JB_ura_ira = new buttonBlue("ira", 
        "Odštampaj obradu URA/IRA",
        "", "",
        "",
        1, 180, 100, -10, 3,
        79, 195, 247, 20,
        new ImageIcon(url_user_on),
        new  ImageIcon(url_user_rol), 20, 10);
        
     JB_ura_ira.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       // With no selection yk is -1, getValueAt throws and both counts stay 0, so the click does
       // nothing.
       int yk = jt.getSelectedRow();

        int p_ira = 0;
        int p_ura = 0;
      
        try {
         // Column 6 holds broobrira and column 5 holds broobrli; a blank or non-numeric cell
         // parses to 0 and suppresses that print.
         p_ira = Integer.parseInt((jt.getValueAt(yk, 6).toString()).trim());
        }
        catch (Exception e1)  {}
       
        try {
         p_ura = Integer.parseInt((jt.getValueAt(yk, 5).toString()).trim());
        }
        catch (Exception e1)  {}
       
        // The two branches are independent, so a row with both counts above zero starts both
        // programs. For example, URA "12" and IRA 0 starts only Li05p32_1, with par[7] and par[8]
        // both "12".
        if (p_ura > 0)  {
       
    	 String[] par = {  "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
         par[0] =  w_poduzece;
         par[1] =  w_nivo;
         // The row's OJ code fills both par[2] and par[3], the slots that other buttons fill with
         // warehouse and shop.
         par[2] =  jt.getValueAt(yk, 3).toString().trim();
         par[3] =  jt.getValueAt(yk, 3).toString().trim();
         
         par[4] =  w_godina;
         par[5] =  w_status;
         par[6] =  "Li05p32_1";
         try  {
                par[6] =  w_operater;
                par[7] =  p_ura + "";
                par[8] =  p_ura + "";
                par[9] =  "1";
                 
                Li05p32_1 myprg = new Li05p32_1();
                myprg.main(par);
                poruka.setForeground(Color.red);
                poruka.setText("");                
         }
         catch(Exception ep)
         {
         ep.printStackTrace();
         }
      }      
         
         if (p_ira > 0) {
       
         String[] par = {"", "", "", "", "", "", "", "", "", "", "", "" };
         par[0] =  w_poduzece;
         par[1] =  w_nivo;
         par[2] =  jt.getValueAt(yk, 3).toString().trim();
         par[3] =  jt.getValueAt(yk, 3).toString().trim();
         
         par[4] =  w_godina;
         par[5] =  w_status;
         par[6] =  "Vp07p12_5";
         try  {
           par[7] =  w_operater;
           // Passes the dates as displayed, dd.MM.yyyy, not as stored.
           par[8] =  jt.getValueAt(yk, 1).toString().trim();
           par[9] =  jt.getValueAt(yk, 2).toString().trim();
           par[10] = "0";
           par[11] = "0";                          
           Vp07p12_5 myprg = new Vp07p12_5();
           myprg.main(par);
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("           "));
         }
         catch (BMException ep)  {
          // A BMException from the IRA program is reported in a dialog, while any other exception
          // is only printed.
          Fun.ErrDialog(frame, ep.getMessage());
         }        
         catch(Exception ex)  {
          ex.printStackTrace();
         }
        }
       } 
     });      

     JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
       // Adds a new item; slots 7 and 8 stay empty because no existing row is involved.
       String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
       par[0] =  w_poduzece;
       par[1] =  w_nivo;
       par[2] =  w_skladiste;
       par[3] =  w_trgovina;
       par[4] =  w_godina;
       par[5] =  w_status;

       par[6] =  "Pd61p01_1";
       try {
        par[6] =  w_operater;
        par[7] =  "";
        par[8] =  "";

        // Receives this frame as well as the parameters.
        Pd61p01_2.main(par, f1);
        
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" "));
                 
       }
       catch(Exception ep)  {
        ep.printStackTrace();
       }
      }
     });
     JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
       // Editing needs a selected row. Otherwise the message label asks for one and nothing opens.
       int yk = jt.getSelectedRow();
       String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
       par[0] =  w_poduzece;
       par[1] =  w_nivo;
       par[2] =  w_skladiste;
       par[3] =  w_trgovina;
       par[4] =  w_godina;
       par[5] =  w_status;

       par[6] =  "Pd61p01_1";
       try {
        if (yk > -1)  {
         par[6] =  w_operater;
         // Slots 7 and 8 carry the displayed dates, and slot 11 carries the row number from column
         // 0.
         par[7] =  jt.getValueAt(yk, 1).toString();
         par[8] =  jt.getValueAt(yk, 2).toString();
         par[9] = " ";
         par[10]= " ";
         par[11] = jt.getValueAt(yk, 0).toString();
         
         Pd61p01_1.main(par, f1);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
        }
        else  {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
        }
       }
       catch(Exception ep)  {
        ep.printStackTrace();
       }
      }
     });
     JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
      }
     });
     
     JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
       // Printing takes the same parameter layout as editing, including the selected row's dates
       // and row number.
       int yk = jt.getSelectedRow();
       String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","" };
       par[0] =  w_poduzece;
       par[1] =  w_nivo;
       par[2] =  w_skladiste;
       par[3] =  w_trgovina;
       par[4] =  w_godina;
       par[5] =  w_status;
       par[6] =  "Pd61p01";
       try {
        if (yk > -1)  {
         par[6] =  w_operater;
         par[7] =  jt.getValueAt(yk, 1).toString();
         par[8] =  jt.getValueAt(yk, 2).toString();
         par[9] = " ";
         par[10]= " ";
         par[11] = jt.getValueAt(yk, 0).toString();         
         Pd61p03_23.main(par);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
        }
        else   {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za štampu"));
        }
       }
       catch(Exception ep)  {
        ep.printStackTrace();
       }
      }
     });
     // Reloads the rows from the database without reopening the window.
     JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
       pomrefresh();
      }
     });
     JB_help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
       // The help file path is the configured help directory plus this program's name with a .pdf
       // extension.
       String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
       try  {
        Fun.run(ppp);
       }
       catch (Exception e)  {
        e.printStackTrace();
       }
      }
     });
     // The message line the button handlers write to; it is created after the listeners but before
     // any click can reach them.
     poruka = new JLabel("            ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     JPanel por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590, 20)); 
    
    // With the constraints below it sits one pixel outside por on every side, framing the message
    // line.
    JLabel l_okvir1 = new JLabel(" ");
    l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
    l_okvir1.setBackground(Color.GREEN.darker());
    
    
    JPanel textControlsPane = new JPanel();
    int w_x_koord = 200;
    int w_x_koord1 = 300;
    // The buttons form one column at por.left, each 10 pixels below the last, starting with
    // JB_dodavanje. The table fills the space right of JB_ura_ira and above the message line,
    // which spans the bottom of the form.
    String constraints[] = {
      "jsp.top=form.top+10", "jsp.left=JB_ura_ira.right+10", "jsp.right=por.right",
     "jsp.bottom=por.top-10",
                            "por.bottom=form.bottom-10",  "por.left=form.left+10",     "por.right=form.right-10",                                                                                                                         
     "JB_dodavanje.top=form.top+10",          "JB_dodavanje.left=por.left",
     "JB_ispravak.top=JB_dodavanje.bottom+10",  "JB_ispravak.left=por.left",
     "JB_stampa.top=JB_ispravak.bottom+10",  "JB_stampa.left=por.left",
     "JB_refres.top=JB_stampa.bottom+10",  "JB_refres.left=por.left",
     "JB_help.top=JB_refres.bottom+10",  "JB_help.left=por.left",     
     "JB_ura_ira.top=JB_help.bottom+10",  "JB_ura_ira.left=por.left",
     "l_okvir1.top=por.top-1",  "l_okvir1.left=por.left-1",
     "l_okvir1.right=por.right+1",  "l_okvir1.bottom=por.bottom+1"
    
    };
    XmFormLayout   mfm  = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800,570));    
    // The first argument to each add is the name the constraint strings refer to. Adding jsp here
    // moves it out of the content pane it was first put in.
    textControlsPane.add("jsp", jsp);
    textControlsPane.add("por", por);
    textControlsPane.add("JB_dodavanje", JB_dodavanje);
    textControlsPane.add("JB_ispravak", JB_ispravak);
    textControlsPane.add("JB_stampa", JB_stampa);
    textControlsPane.add("JB_refres", JB_refres);    
    textControlsPane.add("JB_ura_ira", JB_ura_ira);
    textControlsPane.add("JB_help", JB_help);    
    textControlsPane.add("l_okvir1", l_okvir1);
    // Replaces the content pane the table was added to earlier, so only this form-laid-out panel
    // is shown.
    setContentPane(textControlsPane);
    this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
              }
           }
      );
 }
 
 /**
  * Reads the company's rows into a Vector of row Vectors in the seven-column order of vnames. It
  * returns null, after printing the error and showing a dialog, if any database step fails.
  */
 public Vector getFileStats (String w_poduzece)  {
  try {
    String where = "";
    // The left join keeps items without a matching partner, which then get a null nazpart1. Rows
    // come newest first by end date, then start date, then OJ.
    String sql = 
    
      "select t1.*, t3.nazpart1  " +
      "from tpdvsta_2014 t1    " +
      "left join tpartner t3 on " +    
      " t1.poduzece = t3.poduzece and " +      
      "  t3.sifpart  = t1.oj  " +
      
      "where t1.poduzece = ?" + where +
      " order by datumdo desc, datumod desc, oj ";
      
      
      
      Fun.MyDebug(sql);
    // Counts the same company's items in the item table alone; the loop below reads no more rows
    // than this count.
    String sql_count =
      " select count(*) from tpdvsta_2014  where poduzece =         ?" + where;
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    ResultSet rs = stmt_read.executeQuery ();
    PreparedStatement stmt_count = con.prepareStatement(sql_count);
    stmt_count.setString(1, w_poduzece);
    ResultSet rs1 = stmt_count.executeQuery();
    rs1.next();
    wbrojac = rs1.getInt(1);
    rs1.close();
    stmt_count .close();
    Vector results = new Vector();
    Vector red = null;

    int i =0;
    // Stops at whichever comes first, the counted total or the end of the result set.
    for (i = 0; i < wbrojac && rs.next(); i++) {
      red = new Vector();
      // Column 0 is the row number, also passed to the edit and print programs.
      red.add(rs.getString("redbr"));
           
      // dates come as yyyy-MM-dd..., shown as dd.MM.yyyy
      try {
         // Reorders the date parts by position: "2015-03-31" gives day substring(8) "31", month
         // "03", year "2015", shown as "31.03.2015". substring(8) keeps everything from index 8 to
         // the end.
         String ddd = rs.getString("datumod");
         String dday = ddd.substring(8);
         String dmonth = ddd.substring(5,7);
         String dyear = ddd.substring(0,4);
         String novi_datum = dday + "." + dmonth + "." + dyear;
    	 red.add(novi_datum);

         ddd = rs.getString("datumdo");
         dday = ddd.substring(8);
         dmonth = ddd.substring(5,7);
         dyear = ddd.substring(0,4);
         novi_datum = dday + "." + dmonth + "." + dyear;
    	 red.add(novi_datum);
    }
    catch (Exception sqlf)
    { 
    	 // A null or too-short date throws before its cell is added. Padding to three entries
    	 // keeps the columns aligned: if datumod worked and datumdo failed, red holds two entries
    	 // and gets one placeholder.
    	 while (red.size() < 3)
    	  red.add("  .  .    ");
    }
    
      red.add(Fun.myGetString(rs,"oj"));
      red.add(Fun.myGetString(rs,"nazpart1"));
      red.add(Fun.myGetString(rs,"broobrli"));
      // IRA is stored as an Integer and URA as a String; the URA/IRA button parses both back from
      // their text form.
      red.add(Integer.valueOf(Fun.myGetInt(rs, "broobrira")));
      results.add(red);
   }
   rs.close();
   stmt_read.close();
   return results;
  }
  catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   Fun.ErrDialog(this, sqle.getMessage());
   return null;
  }
 }

 public void pomrefresh ()  {
  // Reloads with the field value, the same company the constructor used.
  Vector pom = getFileStats(w_poduzece);
  // Replaces all rows of _model with the new result set under the shared headers.
  _model .setDataVector ( pom ,  vnames );
  // Setting a model rebuilds the table's columns, so the widths and renderers set in the
  // constructor are lost and reapplied below.
  jt.setModel ( _model );
  jt.getColumnModel().getColumn(0).setPreferredWidth(100);
  jt.getColumnModel().getColumn(1).setPreferredWidth(110);
  jt.getColumnModel().getColumn(2).setPreferredWidth(110);
  jt.getColumnModel().getColumn(3).setPreferredWidth(80);
  jt.getColumnModel().getColumn(4).setPreferredWidth(250);     
   
   TableColumn namecol = jt.getColumnModel().getColumn(0);
   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
   renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    namecol.setCellRenderer(renderer);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
   renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
  TableColumn namecol0 = jt.getColumnModel().getColumn(0);
  namecol0.setCellRenderer(renderer);
  TableColumn namecol1 = jt.getColumnModel().getColumn(1);
  namecol1.setCellRenderer(renderer);
  TableColumn namecol3 = jt.getColumnModel().getColumn(2);
  namecol3.setCellRenderer(renderer);
  TableColumn namecol4 = jt.getColumnModel().getColumn(3);
  namecol4.setCellRenderer(renderer);
  TableColumn namecol5 = jt.getColumnModel().getColumn(4);
  namecol5.setCellRenderer(renderer_left); 
    // Clears any earlier message once the reload finishes.
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));
 }  
 public static void main(String[] args) {
  try {
   // Any exception from construction, such as too few arguments, is printed here and no window is
   // shown.
   Pd61p01 tf = new Pd61p01(args);
   tf.setVisible(true);
  }
  catch(Exception e) {
   e.printStackTrace();
   System.out.println("Error in main");
  }
 }
}
