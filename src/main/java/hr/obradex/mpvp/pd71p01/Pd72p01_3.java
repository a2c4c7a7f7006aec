/*
 * Shows a small Swing window where the user picks a 'from' and a 'to' date, then builds one
 * summary row in tpdv_2014 by summing the columns of every tpdvsta_2014 row for the same company
 * whose period lies inside those dates. The constructor loads settings through IniXml and opens
 * one JDBC connection that the whole frame shares; closing the window closes it. Pressing OK runs
 * insert_all. insert_all first refuses a date pair that is already stored, then inserts inside a
 * transaction. On success, OK refreshes the parent Pd72p01 and disables itself. main builds and
 * shows the frame for a caller that passes the arguments and the parent.
 */
package hr.obradex.mpvp.pd71p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Pd72p01_3 extends MyJFrame implements ActionListener
{ 
  /**
   * Used by the Help button to build the path helpDirectory + "/" + "Pd72p01_3" + ".pdf".
   */
  public  String w_prghelp = "Pd72p01_3"; 

  /**
   * These settings are filled from IniXml.opcije in the constructor, with "N/A" as the fallback
   * for each missing key.
   */
  public String helpDirectory   = "";
  public String databaseDirectory   ="";
  public String sNameOfPdf       = "";
  public String acrobatpath      = "";
  public String pdfDirectory     = "";

  public String dbDriver         = "";
  public String dbUrl            = "";
  public String dbUser           = "";
  public String dbPassword       = "";
  /**
   * The format set here is used both to show the date fields and, through fixed character
   * positions, to parse them in insert_all.
   */
  public String dateFormat       = "";  

  /**
   * Opened once in the constructor, used by insert_all and closed when the window closes. If
   * opening fails it stays null, and insert_all then drops into its catch branches and reports an
   * insert error.
   */
  public java.sql.Connection con;
  public String naziv_cjenika     = "Rekapitulacija primki";
  /**
   * Holds this frame so that Greska can pass it as the owner of the error dialog.
   */
  public Pd72p01_3 f1;            
  public Pd72p01     parent;

   /**
    * Values come from args[0] to args[6] in order; of these, only p_poduzece is bound into the
    * SQL, as the company key for both queries.
    */
   public String   p_poduzece = "0";  
   public String   p_nivo     = "0";
   public String   p_skladiste   = "0";
   public String   p_trgovina    = "0";
   public String   p_godina      = "0";
   public String   p_status      = "0";
   public String   p_operater    = "";

   public String  w_filter = "";

   /**
    * args must hold at least seven elements, otherwise indexing throws
    * ArrayIndexOutOfBoundsException before any window is built.
    */
   public  Pd72p01_3(String[]          args   ,
                          Pd72p01 prnt)
   {                    
     super.setTitle("2023 - Kreiranje prijave PDV-a iz stavaka za razdoblje");
     this.f1 = this;
     this.parent =  prnt;        
     
     setSize(500, 250);     
     Fun.center(this); 
     this.p_poduzece  = args[0];
     this.p_nivo      = args[1];
     this.p_skladiste = args[2];
     this.p_trgovina  = args[3];
     this.p_godina    = args[4];
     this.p_status    = args[5];
     this.p_operater  = args[6];
       
      try
       {
        // A failure to load the settings is only printed; construction continues and the option
        // lookups below still run.
        IniXml.IniXml();                 
       }
       catch (Exception ep)
       {
		    ep.printStackTrace();                
       }
       
	  this.helpDirectory   =                           IniXml.opcije.get("helpDirectory"  , "N/A");	
    this.databaseDirectory = databaseDirectory     =   IniXml.opcije.get("databaseDirectory" , "N/A");
	  this.pdfDirectory          =                     IniXml.opcije.get("pdfDirectory"     , "N/A");
	  this.acrobatpath           =                     IniXml.opcije.get("acrobatpath"      , "N/A");
   
	  this.dbDriver              =                     IniXml.opcije.get("dbDriver"         , "N/A");
	  this.dbUrl                 =                     IniXml.opcije.get("dbUrl"            , "N/A");
	  this.dbUser                =                     IniXml.opcije.get("dbUser"           , "N/A");
	  this.dbPassword            =                     IniXml.opcije.get("dbPassword"       , "N/A"); 
	  // dateFormat defaults to dd/MM/yyyy, which is the layout the substring positions in
	  // insert_all expect.
	  this.dateFormat            =                     IniXml.opcije.get("dateFormat"       ,"dd/MM/yyyy"); 

	  // No separator is added, so pdfDirectory must already end with one for the file name to land
	  // inside that directory.
	  this.sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf"  ;
		 	
      
      try
      {
       String databaseDriverName = dbDriver;
       // Loading the configured driver class lets DriverManager find it. Any failure here or in
       // getConnection is printed and leaves con null.
       java.lang.Class.forName (databaseDriverName).newInstance ();
       this.con = 
	      java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
      }
      catch(Exception sqle)
      {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }
       addWindowListener(
           new WindowAdapter()
           {
            // Exceptions from close are swallowed, including the NullPointerException when no
            // connection was opened.
            public void windowClosing(WindowEvent e) 
            { 
             try //zatvori bazu
              {
                con.close();
                    
              } catch (Exception ex) {} 
              }
              }
          );

    // Both fields format and parse with the configured pattern and start at today's date.
    w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));    
    w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());
    JLabel w_datumodLabel =   new JLabel    (Fun.Convert("Od datuma"     ));     
    JLabel w_datumdoLabel =   new JLabel    (Fun.Convert(" do "        ));
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("Datum od  "));  
    w_datumdo.setToolTipText(Fun.Convert("Datum do  "));   

    w_datumod.setColumns(6);  
    w_datumdo.setColumns(6);  

    // The status line for the outcome of OK; the blank text gives the label an initial width.
    poruka   = new JLabel   ("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red); 
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

    JButton   wok  = new ok_button();
    wok.setBorderPainted(false);
    // Alt+O triggers OK, and Alt+H triggers Help below.
    wok.setMnemonic(KeyEvent.VK_O);
    JButton   whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);

       
  wok.addActionListener(
                         new ActionListener()
                         {
                          public void actionPerformed(ActionEvent e)
                          {
                            // The parent is refreshed only when the row was really inserted, so
                            // the parent never reloads after a refused or failed attempt.
                            if (insert_all())
                               {
                                if (parent != null){ 
                                  parent.pomrefresh();
                                }
                                // Disabling OK after a success means this window can create the
                                // row once; a new attempt needs a new window.
                                wok.setEnabled(false);
                               }
                            } 
                         });  
    whelp.addActionListener
                       (new ActionListener()
                        {
                         public void actionPerformed(ActionEvent A)
                         {
                          String[] ppp = new String [] {helpDirectory+"/"+w_prghelp + ".pdf"};
                          try{Fun.run(ppp);}
                          catch (Exception e){e.printStackTrace();}
                         }
                        });
       
//**PANEL ZA UNOS**************************************************************************************************     
  JPanel textControlsPane = new JPanel();  
// koordinate 
  int w_x_koord  =30 ;
  int w_x_koord1 =150;

  // Every name used in these rules must equal a key passed to textControlsPane.add below, or
  // XmFormLayout cannot tie the rule to a component. Label and fields share one row at y = 30+20;
  // por sits 10 px above the buttons; the buttons sit 8 px above the bottom, 5 px to either side
  // of the centre line.
  String[] constraints = 
  {
      "w_datumodLabel.top=form.top+"+(w_x_koord+20)         ,"w_datumodLabel.left=form.left+"+(w_x_koord1-50)   ,   
      "w_datumod.top=w_datumodLabel.top"                       ,"w_datumod.left=w_datumodLabel.right+30"      ,
      "w_datumdoLabel.top=w_datumodLabel.top"                  ,"w_datumdoLabel.left=w_datumod.right+30"      ,
      "w_datumdo.top=w_datumdoLabel.top"                       ,"w_datumdo.left=w_datumdoLabel.left+30"          ,      
      "por.bottom=wok.top-10"                                  ,"por.hcenter=form.hcenter"                    ,              
      "wok.bottom=form.bottom-8"                               ,"wok.right=whelp.left-10"                     ,
      "whelp.bottom=form.bottom-8"                             ,"whelp.left=form.hcenter+5"                          
  };
  XmFormLayout mfm = new XmFormLayout(constraints);
  mfm.setDebug(false);
  textControlsPane.setLayout(mfm);
  textControlsPane.setPreferredSize(new Dimension(800, 570));

  
  textControlsPane.add("w_datumodLabel" , w_datumodLabel);  
  textControlsPane.add("w_datumod"      , w_datumod);  
  textControlsPane.add("w_datumdoLabel" , w_datumdoLabel);  
  textControlsPane.add("w_datumdo"      , w_datumdo);        
  

  textControlsPane.add("por"      , por);
  textControlsPane.add("wok"  , wok);
  textControlsPane.add("whelp" , whelp);
  setContentPane(textControlsPane);    
//**KRAJ PANELA ZA UNOS**********************************************************************************************  

  
}  
 
/**
 * Only needed to satisfy ActionListener.
 */
public void actionPerformed(ActionEvent e){};

/**
 * Shows errmsg in a dialog through Fun.ErrDialog, with this frame as its owner.
 */
private void Greska(String errmsg){
              Fun.ErrDialog(f1,errmsg);
 }
 public javax.swing.JFormattedTextField w_datumod         ;
 public javax.swing.JFormattedTextField w_datumdo          ;

 /**
  * Scratch fields written by insert_all: the raw text of each date field, its day, month and year
  * pieces, and the rebuilt yyyy-MM-dd string.
  */
 public String ddd;public String dday;public String dmonth;public String dyear;public String novi_datum;
 public String ddd1;public String dday1;public String dmonth1;public String dyear1;public String novi_datum1;

protected JLabel poruka          ;
public  String werrmsg = " ";

 /**
  * Returns true only after the row has been inserted and committed. It returns false when the date
  * pair already exists or the insert fails, and in both cases it sets poruka.
  */
 private boolean insert_all()
  { 
   // Parsing goes by character position rather than by the formatter. Characters 0-1 are the day,
   // 3-4 the month and 6 onward the year, so "05/03/2024" becomes "2024-03-05". Text shorter than
   // six characters throws outside the try blocks, so the exception leaves this method.
   ddd=    w_datumod.getText();
   dday=   ddd.substring(0,2);
   dmonth= ddd.substring(3,5);
   dyear=  ddd.substring(6);
   ddd1=    w_datumdo.getText();
   dday1=   ddd1.substring(0,2);
   dmonth1= ddd1.substring(3,5);
   dyear1=  ddd1.substring(6);
   
   novi_datum = (dyear+"-"+dmonth+"-"+dday);    
   novi_datum1 = (dyear1+"-"+dmonth1+"-"+dday1);
  try
   {
    novi_datum = (dyear+"-"+dmonth+"-"+dday);    
    novi_datum1 = (dyear1+"-"+dmonth1+"-"+dday1);

    // Duplicate check by company plus the exact datumod and datumdo pair. A range that only
    // overlaps a stored one is not caught here. The dates are bound as yyyy-MM-dd strings.
    String sql = "select *               "+      
                "from tpdv_2014        "+
                "where poduzece  = ?"+
                "   and datumod   = ?"+
                "   and datumdo   = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, novi_datum);
    stmt_read.setString(3, novi_datum1);
    ResultSet rs = stmt_read.executeQuery();
    // An existing row stops the method before any transaction is started.
    if (rs.next())
    {
     Greska("Prijava poreza na dodatnu vrijednost već postoji");
     rs.close();
     stmt_read.close();
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Prijava poreza na dodatnu vrijednost već postoji"));
     return false;
    }
    rs.close();
    stmt_read.close();
   } 
   catch(Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }

   
   
   try
   {   
   // With autocommit off, the insert is committed or rolled back as one unit. Autocommit is turned
   // back on after success or inside the rollback branch.
   con.setAutoCommit(false);
   // INSERT ... SELECT has no column list, so the values must match tpdv_2014's column order:
   // company, from date, to date, then the sums. Because there is no GROUP BY, a range with no
   // matching items still yields one row, with NULL sums. A source row is included only if both
   // its datumod and datumdo fall inside the range. For example, 2024-01-01..2024-03-31 takes
   // 2024-02-01..2024-02-29 but not 2023-12-01..2024-01-31.
   PreparedStatement stmt = con.prepareStatement(
 "     insert into tpdv_2014  ( select   "
+"?, "
+"?,"+"?,"

+"    sum(p_00_00_l ) ,  " +
 "    sum(p_00_00_r  ) , " +
 "    sum(p_01_00_l  ) , " +
 "    sum(p_01_00_r  ) , " +
 "    sum(p_01_01_l  ) , " +
 "    sum(p_01_01_r  ) , " +
 "    sum(p_01_02_l  ) , " +
 "    sum(p_01_02_r ) ,  " +
 "    sum(p_01_03_l  ) , " +
 "    sum(p_01_03_r  ) , " +
 "    sum(p_01_04_l  ) , " +
 "    sum(p_01_04_r  ) , " +
 "    sum(p_01_05_l ) ,  " +
 "    sum(p_01_05_r ) ,  " +
 "    sum(p_01_06_l ) ,  " +
 "    sum(p_01_06_r ) ,  " +
 "    sum(p_01_07_l ) ,  " +
 "    sum(p_01_07_r ) ,  " +
 "    sum(p_01_08_l ) ,  " +
 "    sum(p_01_08_r ) ,  " +
 "    sum(p_01_09_l ) ,  " +
 "    sum(p_01_09_r ) ,  " +
 "    sum(p_01_10_l ) ,  " +
 "    sum(p_01_10_r ) ,  " +
 "    sum(p_01_11_l ) ,  " +
 "    sum(p_01_11_r ) ,  " +
 "    sum(p_02_00_l ) ,  " +
 "    sum(p_02_00_r ) ,  " +
 "    sum(p_02_01_l ) ,  " +
 "    sum(p_02_01_r ) ,  " +
 "    sum(p_02_02_l ) ,  " +
 "    sum(p_02_02_r ) ,  " +
 "    sum(p_02_03_l ) ,  " +
 "    sum(p_02_03_r ) ,  " +
 "    sum(p_02_04_l ) ,  " +
 "    sum(p_02_04_r ) ,  " +
 "    sum(p_02_05_l ) ,  " +
 "    sum(p_02_05_r ) ,  " +
 "    sum(p_02_06_l ) ,  " +
 "    sum(p_02_06_r ) ,  " +
 "    sum(p_02_07_l ) ,  " +
 "    sum(p_02_07_r ) ,  " +
 "    sum(p_02_08_l ) ,  " +
 "    sum(p_02_08_r ) ,  " +
 "    sum(p_02_09_l ) ,  " +
 "    sum(p_02_09_r ) ,  " +
 "    sum(p_02_10_l ) ,  " +
 "    sum(p_02_10_r ) ,  " +
 "    sum(p_02_11_l ) ,  " +
 "    sum(p_02_11_r ) ,  " +
 "    sum(p_02_12_l ) ,  " +
 "    sum(p_02_12_r ) ,  " +
 "    sum(p_02_13_l ) ,  " +
 "    sum(p_02_13_r ) ,  " +
 "    sum(p_02_14_l ) ,  " +
 "    sum(p_02_14_r ) ,  " +
 "    sum(p_02_15_l ) ,  " +
 "    sum(p_02_15_r ) ,  " +
 "    sum(p_03_00_l ) ,  " +
 "    sum(p_03_00_r ) ,  " +
 "    sum(p_03_01_l ) ,  " +
 "    sum(p_03_01_r ) ,  " +
 "    sum(p_03_02_l ) ,  " +
 "    sum(p_03_02_r ) ,  " +
 "    sum(p_03_03_l ) ,  " +
 "    sum(p_03_03_r ) ,  " +
 "    sum(p_03_04_l ) ,  " +
 "    sum(p_03_04_r ) ,  " +
 "    sum(p_03_05_l ) ,  " +
 "    sum(p_03_05_r ) ,  " +
 "    sum(p_03_06_l ) ,  " +
 "    sum(p_03_06_r ) ,  " +
 "    sum(p_03_07_l ) ,  " +
 "    sum(p_03_07_r ) ,  " +
 "    sum(p_03_08_l ) ,  " +
 "    sum(p_03_08_r ) ,  " +
 "    sum(p_03_09_l ) ,  " +
 "    sum(p_03_09_r ) ,  " +
 "    sum(p_03_10_l ) ,  " +
 "    sum(p_03_10_r ) ,  " +
 "    sum(p_03_11_l ) ,  " +
 "    sum(p_03_11_r ) ,  " +
 "    sum(p_03_12_l ) ,  " +
 "    sum(p_03_12_r ) ,  " +
 "    sum(p_03_13_l ) ,  " +
 "    sum(p_03_13_r ) ,  " +
 "    sum(p_03_14_l ) ,  " +
 "    sum(p_03_14_r ) ,  " +
 "    sum(p_03_15_l ) ,  " +
 "    sum(p_03_15_r ) ,  " +
 "    sum(p_04_00_l ) ,  " +
 "    sum(p_04_00_r ) ,  " +
 "    sum(p_05_00_l ) ,  " +
 "    sum(p_05_00_r ) ,  " +
 "    sum(p_06_00_l ) ,  " +
 "    sum(p_06_00_r ) ,  " +
 "    sum(p_06_01_l    ) ,  " +
 "    sum(p_06_01_r    ) ,  " +
 "    sum(p_06_01_01_l ) ,  " +
 "    sum(p_06_01_01_r ) ,  " +
 "    sum(p_06_01_02_l ) ,  " +
 "    sum(p_06_01_02_r ) ,  " +
 "    sum(p_06_01_03_l ) ,  " +
 "    sum(p_06_01_03_r ) ,  " +
 "    sum(p_06_01_04_l ) ,  " +
 "    sum(p_06_01_04_r ) ,  " +
 "    sum(p_06_01_05_l ) ,  " +
 "    sum(p_06_01_05_r ) ,  " +
 "    sum(p_06_02_l    ) ,  " +
 "    sum(p_06_02_r    ) ,  " +
 "    sum(p_06_03_l    ) ,  " +
 "    sum(p_06_03_r    ) ,  " +
 "    sum(p_06_04_l    ) ,  " +
 "    sum(p_06_04_r    ) ,  " +
 "    sum(p_06_05_l    ) ,  " +
 "    sum(p_06_05_r    ) ,  " +
 "    sum(p_06_06_l    ) ,  " +
 "    sum(p_06_06_r    ) ,  " +
 "    sum(p_07_00_l ) ,  " +
 "    sum(p_07_00_r ) ,  " +
   " sum(p_08_00_l )  , " +
   " sum(p_08_00_r )  , " +
   " sum(p_08_01_l )  , " +
   " sum(p_08_01_r )  , " +
   " sum(p_08_01_01_l), " +
   " sum(p_08_01_01_r), " +
   " sum(p_08_01_02_l), " +
   " sum(p_08_01_02_r), " +
   " sum(p_08_01_03_l), " +
   " sum(p_08_01_03_r), " +
   " sum(p_08_01_04_l), " +
   " sum(p_08_01_04_r), " +
   " sum(p_08_01_05_l), " +
   " sum(p_08_01_05_r), " +
   " sum(p_08_02_l)   , " +
   " sum(p_08_02_r)   , " +
   " sum(p_08_03_l)   , " +
   " sum(p_08_03_r)   , " +
   " sum(p_08_03_01_l), " +
   " sum(p_08_03_01_r), " +
   " sum(p_08_03_02_l), " +
   " sum(p_08_03_02_r), " +
   " sum(p_08_03_03_l), " +
   " sum(p_08_03_03_r), " +
   " sum(p_08_04_l )  , " +
   " sum(p_08_04_r )  , " +
   " sum(p_08_05_l )  , " +
   " sum(p_08_05_r )  , " +
   " sum(p_08_06_l )  , " +
   " sum(p_08_06_r )  , " +
   " sum(p_08_07_l )  , " +
   " sum(p_08_07_r )    " +
  " from tpdvsta_2014    " +
  " where poduzece  = ?"+
  "   and datumod  between ? and ?"+
  "   and datumdo  between ? and ?"+
  "  )");
   // Parameters 1-3 fill the leading literal columns, 4 is the WHERE company, 5-6 bound datumod
   // and 7-8 bound datumdo.
   stmt.setString(1, p_poduzece);
   stmt.setString(2, novi_datum);
   stmt.setString(3, novi_datum1);
   stmt.setString(4, p_poduzece);
   stmt.setString(5, novi_datum);
   stmt.setString(6, novi_datum1);
   stmt.setString(7, novi_datum);
   stmt.setString(8, novi_datum1);

   // Passes the statement text to Fun.MyDebug before it runs.
   Fun.MyDebug(stmt.toString());    
   stmt.executeUpdate();
   con.commit();
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Prijava kreirana !"));
  }
  catch(Exception sqle)
  {
   // If rollback itself throws, the dialog call is skipped by the empty catch, but the status text
   // below is still set.
   try {con.rollback();con.setAutoCommit(true); System.out.println("rollback");
   Greska(sqle.getLocalizedMessage());}catch(Exception e){};
   poruka.setForeground(Color.red);
   poruka.setText(Fun.Convert("Gre?ka kod dodavanja !"));
   return false;    
  }
  // Restores autocommit on the success path, so the shared connection returns to autocommit for
  // later work.
  try {con.setAutoCommit(true);}catch(Exception e){};   
  return true;
 }

 /**
  * Takes the parent as a second parameter, so this is not the JVM entry signature. Callers invoke
  * it directly; a construction failure is only printed and no window is shown.
  */
 public static void main(String[] args,Pd72p01 prnt)
 {
  try 
   {
     Pd72p01_3  frm = new Pd72p01_3(args,prnt);
     frm.setVisible(true);      

   }
  catch(Exception e)
  {
   e.printStackTrace();
   System.out.println("Error in main");
  }
     
 }
}
