/*
 * Builds a Swing window that fills the retail inventory table tinv_mp for one company, store and
 * year, from one of two sources. main creates one instance and calls main_1, which loads settings,
 * opens a connection and shows a second instance as the visible window. The Ok button runs
 * sredi_inv, then sredi_01, then insert_inv for each stock row. The second button runs sredi_inv2,
 * then sredi_02, then insert_inv2 for each work-order issue line. Each run reconnects and commits
 * or rolls back all its inserts as one transaction. Prices come from the latest qualifying receipt
 * up to year end, else from tcijene, and pass through Iznosi_old.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp30p01_20 extends MyJFrame implements ActionListener
{
  /**
   * Joined with helpDirectory by the Help button to form the path helpDirectory/Mp30p01_20.pdf.
   */
  public String w_prghelp     = "Mp30p01_20";                                   //za putanju do helpa
  public String helpDirectory = "";
  public String databaseDirectory  	 = "";
  public String sNameOfPdf    = "";
  public String acrobatpath   = "";
  public String pdfDirectory  = "";
  public String dbDriver      = "";
  public String dbUrl         = "";
  public String dbUser        = "";
  public String dbPassword    = "";
  /**
   * Shared by the sredi_* and insert_* methods. sredi_inv and sredi_inv2 replace it on every run,
   * and they turn autocommit off around their inserts, so every statement in one run shares a
   * single transaction.
   */
  public Connection con;
  /**
   * Only used to build sNameOfPdf, which becomes pdfDirectory + " .pdf" while this stays a single
   * space.
   */
  public String naziv_cjenika = " ";
  /**
   * The constructor builds the date field from this initial value, because main_1 assigns the
   * configured format to a different instance. The fixed-position date parsing in sredi_01,
   * sredi_02 and the insert methods depends on this dd/MM/yyyy layout.
   */
  public String dateFormat    = "dd/MM/yyyy";                   // format koji se koristi
  /**
   * Assigned only in main_1, and only on the instance that main_1 runs on. The window instance
   * keeps it null, and it is that null value which reaches FunDialog.DaNe_Poruka_Dialog in
   * sredi_01 and sredi_02.
   */
  public JFrame frame;

  public static void main(String[] args)
  {
    // This instance is never shown. It only holds the settings and the connection that main_1 sets
    // up, and main_1 then creates the visible window as a separate instance.
    Mp30p01_20 m =  new Mp30p01_20(args);
    m.main_1(args);

  }

  //Parametri potrebni pri pozivu programa
  public String p_poduzece   = "0";
  /**
   * The p_* fields are filled from the first seven program arguments in this order: company,
   * level, warehouse, store, year, status, operator. Fewer than seven arguments makes the
   * constructor throw ArrayIndexOutOfBoundsException.
   */
  public String p_nivo       = "0";
  public String p_skladiste  = "0";
  public String p_trgovina   = "0";
  public String p_godina     = "0";
  public String p_status     = "0";
  public String p_operater   = "";
  public String w_filter     = "";
  /**
   * Status line below the form. The sredi methods write the completion or existing-inventory
   * messages here.
   */
  protected JLabel  poruka;
  protected JLabel  poruka1;

  public String     werrmsg   = "";

  public JFormattedTextField   w_datumod   = null;
  public JFormattedTextField   w_sifartod  = null;
  public JFormattedTextField   w_sifartdo  = null;
  public JFormattedTextField   w_stranaod  = null;
  public JFormattedTextField   w_stranado  = null;
  public JFormattedTextField   w_godina    = null;
  /**
   * Holds the full argument array and is passed unchanged to FunDialog.DaNe_Poruka_Dialog together
   * with the connection.
   */
  public String []            par;
  public static JComponent  p_artikal;
  /**
   * Running row number for the work-order path. sredi_02 resets it to 0 and increments it before
   * each insert, so insert_inv2 writes redbr values 1, 2, 3 and so on in sifart order.
   */
  public int redni=0;

 
/**
 * Kreiranje invenure iz stanja zaliha 
 * 
 */
public Mp30p01_20(String[] args)
{
  super.setTitle("Kreiranje invenure iz stanja zaliha");
  p_poduzece  = args[0];
  p_nivo      = args[1];
  p_skladiste = args[2];
  p_trgovina  = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater  = args[6] ;
  par=args;
  // Configuration is loaded here only to get helpDirectory for the Help button. The database
  // settings are read again at the start of every run.
  try {
       IniXml.IniXml();
    }
  catch(Exception ep)
   {   
     ep.printStackTrace();
   }

  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
    
  DecimalFormat  f_godina = new DecimalFormat("###0");
  

  // The date is parsed and shown with the dd/MM/yyyy pattern and starts as today. Later code reads
  // getText() by character position, not getValue().
  w_datumod  = new JFormattedTextField( new SimpleDateFormat( dateFormat ));
  w_godina   = new JFormattedTextField(f_godina);
  w_datumod.setValue( new Date());
  w_godina.setValue( new Integer(0));

  
  JLabel w_datumodLabel        = new JLabel(Fun.Convert("Datum inventure"));
  JLabel w_godinaLabel        = new JLabel(Fun.Convert("Godina inventure"));
  w_datumodLabel.setLabelFor(w_datumod);
  w_godinaLabel.setLabelFor(w_godina);
  w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
  w_godina.setToolTipText(Fun.Convert("Godina inventure"));
  w_datumod.setColumns(6);
  w_godina.setColumns(3);
    
  
  poruka1 = new JLabel("Prije ovog programa obavezno propustiti sre\u0111ivanje zaliha !! ili prebaci RN");
  poruka1.setHorizontalAlignment(SwingConstants.CENTER);
  poruka1.setForeground(Color.red);
   
  //definiranje glavnih objekata na ekranu
  
  poruka = new JLabel( "                                    " );
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  
  //pozicioniranje objekata na ekranu
  JPanel textControlsPane = new JPanel();
  GridBagLayout        gridbag   = new GridBagLayout();
  GridBagConstraints   c         = new GridBagConstraints();

  // A single GridBagConstraints object is reused for every component, so each block below resets
  // gridx, gridy and gridwidth before its add call.
  c.insets.left = 5;
  textControlsPane.setLayout(gridbag);
   
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;   
  c.weightx=0.0D;
  c.gridwidth=1;
  c.gridwidth       = 1;
  c.gridheight      = 1;
  c.weighty         = 0.0;	

  //1 red
  c.gridx           = 0;
  c.gridy           = 0;
  c.gridwidth       = 1;
  c.gridheight      = 1;
  gridbag.setConstraints(w_datumodLabel, c);
  textControlsPane.add(w_datumodLabel);

  c.gridx           = 1;
  c.gridy           = 0;
  c.gridwidth       = 1;
  c.gridheight      = 1;
  gridbag.setConstraints(w_datumod, c);
  textControlsPane.add(w_datumod);

  //2 red
  c.gridx           = 0;
  c.gridy           = 2;
  c.gridwidth       = 2;
  c.gridheight      = 1;

  gridbag.setConstraints(poruka1, c);
  textControlsPane.add(poruka1);

  //4 red
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx           = 0;
  c.gridy           = 5;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                               BorderFactory.createEmptyBorder(5,5,5,5)));

  //Lijeva strana
  JPanel  leftPane = new JPanel() ;
  BoxLayout leftBox = new BoxLayout(leftPane , BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);
  
  JPanel p = new JPanel();

  // Only Ok, Help and the work-order button are added to the button panel, and the Clear listener
  // does nothing.
  JButton wcancel   = new JButton(Fun.Convert("Clear"));
  JButton whelp     = new JButton(Fun.Convert("Pomo}"));
  JButton wstampa1  = new JButton(Fun.Convert("Ok"));
  JButton wstampa2  = new JButton(Fun.Convert("Radni nalozog"));

  whelp.setMnemonic(KeyEvent.VK_H);
  wstampa1.setMnemonic(KeyEvent.VK_O);
  
  wstampa1.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {			   
      String[] par = {"","","","","","","","","","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp30p01_20";
      
      // pripremi za upis operatera
      try
      {
        // sredi_inv reads the operator and other parameters directly from the fields; the local
        // par array built above is not passed to it.
        par[6] = p_operater;
        // sredi_inv catches its own failures and always returns normally, so the button is
        // disabled after every attempt, whether it committed or rolled back. A second click cannot
        // start another run in the same window.
        sredi_inv();
        wstampa1.setEnabled(false);
      }
      catch(Exception ep)
      {
        ep.printStackTrace();
      }
    }
  });

  wstampa2.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {			   
      String[] par = {"","","","","","","","","","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = "Mp30p01_20";
      
      // pripremi za upis operatera
      try
      {
        par[6] = p_operater;
        // Same flow as Ok, but the rows come from work-order lines; after one attempt this button
        // is disabled as well.
        sredi_inv2();
        wstampa2.setEnabled(false);
      }
      catch(Exception ep)
      {
        ep.printStackTrace();
      }
    }
  });

  //Osluskiva dogadjaj na JButton Cancel - ne radi nista
  wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e)
    {			   
    }
  });
  
  //Osluskiva dogadjaj na JButton Help i na njega reagira tako da poziva metodu za ispis help-a
  whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event)
    {
      // Fun.run receives a one-element argument array holding the help PDF path.
      String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
      try
      {
        Fun.run(ppp);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  });
  
  p.add(wstampa1);
  p.add(whelp);
  p.add(wstampa2);

  BoxLayout leftBox1 = new BoxLayout(p , BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane , BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);
}

/**
 * Required by the ActionListener interface. Every button has its own anonymous listener, so
 * nothing reaches this method.
 */
public void actionPerformed(ActionEvent e)
{
}

  /**
   * Wraps sredi_01 in one transaction. It reloads the settings, opens a fresh connection, turns
   * off autocommit and runs the inserts. It commits and shows "Obrada završena" on success; on any
   * failure it rolls back and shows the message in an error dialog.
   */
  private boolean sredi_inv(){

  try   
   {  
    try {
        IniXml.IniXml();
      }
    catch(Exception ep)
     {   
       ep.printStackTrace();
     }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
    // Settings are re-read on each run, so changes to the configuration file take effect on the
    // next click without restarting.
    databaseDirectory  		 	= IniXml.opcije.get("databaseDirectory", "N/A") ;
    pdfDirectory    			 = IniXml.opcije.get("pdfDirectory", "N/A") ;
    acrobatpath     			 = IniXml.opcije.get("acrobatpath", "N/A") ;
    dbDriver        			 = IniXml.opcije.get("dbDriver", "N/A") ;
    dbUrl           			 = IniXml.opcije.get("dbUrl", "N/A") ;
    dbUser          			 = IniXml.opcije.get("dbUser", "N/A") ;
    dbPassword      			 = IniXml.opcije.get("dbPassword", "N/A") ;
    
    
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // Spajanje na bazu
    try    
     {          
      String databaseDriverName    = dbDriver; 
      Class.forName(databaseDriverName ).newInstance();
      // Closes whatever connection an earlier run left open before replacing it. Any exception,
      // including the one when con has never been assigned, is ignored.
      try { con.close(); } catch (Exception e) {}
      con = DriverManager.getConnection ( dbUrl , dbUser , dbPassword );
     }
    catch (Exception sqle )
     {    
      sqle.printStackTrace();    
      System.out.println(sqle.getMessage());    
    
     }
     // Autocommit is off so that the existence check and every insert_inv call either all commit
     // together or all roll back together.
     con.setAutoCommit(false);
     // A false result from sredi_01, whether from a refused confirmation or a failed query or
     // insert, is turned into an exception so that the catch block below rolls back any rows
     // already inserted.
     if ( ! sredi_01() )throw new Exception(" Greska u prebacivanju !!");     
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! ")); 
     
     // The commit comes after the status text is set, so a failing commit still goes to the
     // rollback branch and its error dialog.
     con.commit();
     
   }
  catch(Exception sqle)
   {
       try { con.rollback(); con.setAutoCommit(true); System.out.println("rollback"); Fun.ErrDialog(null,sqle.getLocalizedMessage());} catch (Exception e) {}
   }
  // Runs on both paths, so the shared connection is always returned to autocommit mode.
  try   { con.setAutoCommit(true);   } catch (Exception e) {}

  // Always true; callers learn about failures only through the error dialog and the console
  // output.
  return true;
  }
 
  /**
   * Reads stock rows with a positive quantity for the store and year and inserts one inventory row
   * per article. It first checks whether an inventory already exists for the chosen date and, if
   * so, needs the user's confirmation. It returns false on refusal or on any exception, which
   * makes sredi_inv roll back.
   */
  private boolean sredi_01()
  { 
  try 
   {   	
   	// The field text is split by position: characters 0–1 give the day, 3–4 the month and 6 onward
   	// the year. These are rebuilt as year-month-day, the form java.sql.Date.valueOf needs. Text
   	// that does not match throws, and the method returns false.
   	String ddd  = w_datumod.getText();
    String dday  = ddd.substring(0, 2);
    String dmonth  = ddd.substring(3, 5);
    String dyear  = ddd.substring(6);
    String sql = "";

    sql = "select *        "
        + "  from  tinv_mp t1  "
        + "  where t1.poduzece = ? "
        + " and   t1.siftrg   = ? "
        + " and  t1.godina    = ? "
        + " and  t1.datinv  = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
        + " order by  t1.sifart";
  	PreparedStatement stmt   =  con.prepareStatement(sql);
  	stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
  	stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
  	stmt.setInt(3, Integer.parseInt(p_godina.trim()));
  	// A single matching row is enough to count as an existing inventory. Answering no returns
  	// false, and the whole run is rolled back with nothing inserted.
  	ResultSet rs     = stmt.executeQuery();    
    if(rs.next())
    {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" Postoji inventura za zadani datum !!! "));
      if(!Fun.DaNeDialog(null, Fun.Convert("Invenure ve\u0107 postoji - potvrdite za nastavak !! ?")))
        return false;
    }
    rs.close();
    stmt.close();
   
    // tzalihe_mp supplies the quantity, and tartikli supplies the tax code. The left join to
    // tcijene keeps stock rows that have no price row, in which case cijena1 and datpri come back
    // empty.
    sql = "select "
       + "         t1.sifart     , "
       + "         t1.kolzal     , "
       + "         t1.kolinv     , "
       + "         t1.vriinv     , "
       + "         t2.cijena1    , "
       + "         t2.datpri    , "
       + "         t3.sifpor     "
       + "    from  tartikli t3 ,"
       + "             tzalihe_mp t1 "
       + "    left join tcijene t2 on  t1.poduzece = t2.poduzece  and  t2.siftrg   =  t1.siftrg  and   t2.sifart   =  t1.sifart  "
       + " where t1.poduzece = ? "
       + " and   t1.siftrg   = ? "
       + " and   t1.godzal   = ? "
       + " and   t1.kolzal  >  0 "
       + " and   t3.poduzece = ? "
       + " and   t3.sifart   =  t1.sifart "
       + " order by  t1.sifart";

    Fun.MyDebug("puni_inv=" + sql);
    
  	stmt   =  con.prepareStatement(sql);
  	stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
  	stmt.setInt(2, Integer.parseInt(p_trgovina.trim()));
  	stmt.setInt(3, Integer.parseInt(p_godina.trim()));
  	stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
  	rs     = stmt.executeQuery();    
    // For each article the price is chosen in order: latest receipt price, then the tcijene price,
    // then the value-to-quantity fallback below.
    while (rs.next())
    {
      String d_dat = "";
      try
      {
       // datpri arrives as year-month-day text and is reordered to day-month-year for
       // Fun.myTo_Date. If the column is null or too short, the exception is swallowed and d_dat
       // stays empty.
       ddd = Fun.myGetString(rs, "datpri");
           
    		dday  = ddd.substring(8);
    		dmonth  = ddd.substring(5, 7);
    		dyear  = ddd.substring(0, 4);        
    		String novi_datum =  dday + "-" + dmonth + "-" + dyear ;
        d_dat = novi_datum;
      }
      catch(Exception e){} 
           
      int pom_sifart     = Fun.myGetInt(rs,"sifart");

      // Cijena zaliha je cijena na zadnjoj prijemnici koja je upisana u globalnu godinu !!
      String filter_godina = " and  t1.datpri <= ? ";
        
      // The receipt query joins line, header and movement-type tables. It keeps only formula other
      // than 8 and movement types whose dalicije is 0. The sort by datpri, bropri and brstapri,
      // all descending, puts the most recent receipt line first, and only that first row is read.
      String sql_cje = "select  t1.sifart,  t1.datpri,  t1.bropri," 
       +  " t1.brstapri,  t1.mpcije,  t1.vporez,   t1.pet "
       +  "   from tprista_mp t1, tprigla_mp t2, tvrprom t3 "
       +  " where t1.poduzece = ? "
       +  " and  t1.siftrg = ? "
       +  " and t1.godpri = t2.godpri " 
       +  " and  t1.formula <> 8" 
       +  " and  t1.poduzece = t2.poduzece "
       +  " and  t1.siftrg = t2.siftrg " 
       +  filter_godina
       +  " and  t1.bropri = t2.bropri " 
       +  " and  t2.sifprom = t3.sifprom  " 
       +  " and  t2.poduzece = t3.poduzece   "
       +  " and  t3.dalicije = 0 " 
       +  " and  t1.sifart =  " + pom_sifart 
       +  " order by sifart asc , datpri desc, bropri desc , brstapri desc ";

      double pom_cijena    = Fun.myGetDouble(rs,"cijena1"); //ako u trgovini nema cijene uzeti iz tcijena
      PreparedStatement stmt_cje = con.prepareStatement(sql_cje);
      stmt_cje.setInt   (1, Integer.parseInt(p_poduzece.trim()));
      stmt_cje.setInt   (2, Integer.parseInt(p_trgovina.trim()));
      // The receipt cut-off is bound as text "<year>-12-31", so receipts dated up to the end of
      // the program year are included.
      stmt_cje.setString(3, p_godina.trim() + "-12-31");
      ResultSet rs_cje   = stmt_cje.executeQuery();    
      // If a receipt row exists, its mpcije and date replace the tcijene price and date. If none
      // exists, the tcijene values are kept.
      if ( rs_cje.next())
      {
        pom_cijena         = Fun.myGetDouble(rs_cje,"mpcije"); 
        try
        { 
         ddd = Fun.myGetString(rs_cje, "datpri");
           
    		 dday  = ddd.substring(8);
    		 dmonth  = ddd.substring(5, 7);
    		 dyear  = ddd.substring(0, 4);        
    		 String novi_datum =  dday + "-" + dmonth + "-" + dyear ;
         d_dat = novi_datum;
        }
         catch(Exception e){} 
      }
      stmt_cje.close();
      rs_cje.close();
        
      // The value returned here is what gets stored as the inventory price, unless the zero-price
      // fallback below replaces it.
      double x_euro = Iznosi_old.Iznosi_old(pom_cijena, Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));

      
      // The check is on the raw price pom_cijena, before Iznosi_old. A zero price triggers the
      // dialog and a fallback price of vriinv divided by kolinv from the stock row.
      if (pom_cijena == 0.0)      
      {
       String poruka = "Artikal " + pom_sifart + " ima cijenu 0 - Ispravi u inventuri !!";
       Fun.MyDebug(poruka);
       FunDialog.DaNe_Poruka_Dialog(frame, poruka, con, par);        
       double izracunata_cije = 0.0;
       try
       { 
        // Example: vriinv 25.00 and kolinv 4 give 6.25 after rounding to two decimals. With kolinv
        // 0 the double division gives infinity or NaN instead of an exception, which is why the
        // result is used only when kolinv is not zero.
        izracunata_cije = Fun.myGetDouble(rs,"vriinv") / Fun.myGetDouble(rs, "kolinv");
        izracunata_cije = Fun.round(izracunata_cije, 2);
        if (Fun.myGetDouble(rs, "kolinv") != 0) x_euro = izracunata_cije;
       }
       catch (Exception e) {};  // vrijednosti su 0 ili je djeljenje s nulom da nam ovdje ne pregorje 
      }

      // The stock quantity kolzal, not kolinv, becomes the inventory quantity. One failed insert
      // stops the loop and returns false, so the whole run is rolled back.
      if (!insert_inv(rs.getString("sifart"), rs.getDouble("kolzal"), x_euro,  rs.getInt("sifpor")))
        return false;
    }

    return true;
   }
  catch (Exception sqle )
   {    
      sqle.printStackTrace();    
      System.out.println(sqle.getMessage());    
      return false;
   }

  }   


  private boolean insert_inv(String p_sifart, double w_kolicina, double w_cijena, int w_sifpor)
  { 
  try 
   {   
    // sredi w_datum za upis u varijablu tipa Date
    String ddd  = w_datumod.getText();
    String dday  = ddd.substring(0, 2);
    String dmonth  = ddd.substring(3, 5);
    String dyear  = ddd.substring(6);
  	PreparedStatement stmt = con.prepareStatement
    ("insert into tinv_mp (        poduzece , " 
    +"\t  siftrg   , "
    +"\t  godina   , "
    +"\t  sifart   , "
    +"\t  sifpor   , "
    +"\t  strana   , "
    +"\t  redbr    , "
    +"\t  datinv   , "
    +"\t  cijena   , "
    +"\t  kolinv   , "
    +"\t  vriinv   ) "
    +" values ( ?,?,?,?,?,?,?,?,?,?,?)") ;
    stmt.setInt       ( 1,  Integer.parseInt(p_poduzece));
    stmt.setInt       ( 2,  Integer.parseInt(p_trgovina));
    stmt.setInt       ( 3,  Integer.parseInt(p_godina));
    stmt.setInt       ( 4,  Integer.parseInt(p_sifart));
    stmt.setInt       ( 5,  w_sifpor);
    stmt.setInt       ( 6,  1);
    stmt.setInt       ( 7,  1);
    stmt.setDate      ( 8,  java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));    
    stmt.setDouble    ( 9,  w_cijena);
    stmt.setDouble    (10,  w_kolicina);
    // The stored value is price times quantity rounded to two decimals. For example, 6.25 × 3
    // gives 18.75.
    stmt.setDouble    (11,  Fun.round(w_cijena * w_kolicina, 2));
    stmt.executeUpdate();

    stmt.close();
  }
  catch (Exception sqle )
   {    
      sqle.printStackTrace();    
      System.out.println(sqle.getMessage());    
      return false;
   }

  return true;
  
  }                     
  
  
  /**
   * Repeats the argument and settings setup on this instance, opens its connection, then creates
   * and shows the actual window. The configured dateFormat is stored on this instance, not on the
   * window.
   */
  public void main_1(String[] args)
  {
  p_poduzece  = args[0];
  p_nivo      = args[1];
  p_skladiste = args[2];
  p_trgovina  = args[3];
  p_godina    = args[4];
  p_status    = args[5];
  p_operater  = args[6];
  try 
   {
    IniXml.IniXml();
   }
  catch(Exception ep)
   {    
    ep.printStackTrace();
   }
    
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;  // putanja do help-a
    databaseDirectory  		 	= IniXml.opcije.get("databaseDirectory", "N/A") ;  // putanja do baze
    pdfDirectory    			= IniXml.opcije.get("pdfDirectory", "N/A") ;  // putanja do pdf-a
    acrobatpath     			= IniXml.opcije.get("acrobatpath", "N/A") ;  // putanja do acrobata
    dbDriver        			= IniXml.opcije.get("dbDriver", "N/A") ;  // db driver
    dbUrl           			= IniXml.opcije.get("dbUrl", "N/A") ;  // url baze
    dbUser          			= IniXml.opcije.get("dbUser", "N/A") ;	  // username za bazu
    dbPassword      			= IniXml.opcije.get("dbPassword", "N/A") ;    // password za bazu
    dateFormat     				= IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;    // format datuma
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // Spajanje na bazu
    try    
     {          
      String databaseDriverName    = dbDriver; 
      Class.forName(databaseDriverName ).newInstance();
      // If the connection fails, the error is only printed and con stays unassigned. The window is
      // still created and shown.
      con = DriverManager.getConnection ( dbUrl , dbUser , dbPassword );
     }
    catch (Exception sqle )
     {    
      sqle.printStackTrace();    
      System.out.println(sqle.getMessage());    
    
     }
    
  //Instanciranje objekta koji predstavlja formu
  frame = new Mp30p01_20(args);
  // Closing the window closes the connection held by this instance. The window's own runs open and
  // keep their separate connection in the window instance.
  frame.addWindowListener(new WindowAdapter() {
    public void windowClosing(WindowEvent e)
    {
      try
      {
        con.close();
      }
       catch (Exception sqle )
      {    
       sqle.printStackTrace();    
       System.out.println(sqle.getMessage());    
      }
     }
  }
  );
  // Fixed size; with Fun.center this places the window in the middle of the screen.
  frame.setSize(500, 180);

  Fun.center(frame);
  //Prikazivanje forme
  frame.setVisible(true);
  }
 
  /**
   * Same transaction wrapper as sredi_inv but around sredi_02: reconnect, autocommit off, run the
   * inserts, then commit, or roll back and show the error dialog. It always returns true.
   */
  private boolean sredi_inv2()
  {
  try
   {
    try
     {
       IniXml.IniXml();
     }
    catch(Exception ep)
     {
       ep.printStackTrace();
     }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
    databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A") ;
    pdfDirectory                        = IniXml.opcije.get("pdfDirectory", "N/A") ;
    acrobatpath                         = IniXml.opcije.get("acrobatpath", "N/A") ;
    dbDriver                            = IniXml.opcije.get("dbDriver", "N/A") ;
    dbUrl                               = IniXml.opcije.get("dbUrl", "N/A") ;
    dbUser                              = IniXml.opcije.get("dbUser", "N/A") ;
    dbPassword                          = IniXml.opcije.get("dbPassword", "N/A") ;


    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    // Spajanje na bazu
    try
     {
      String databaseDriverName    = dbDriver;
      Class.forName(databaseDriverName ).newInstance();
      try { con.close(); } catch (Exception e) {}
      con = DriverManager.getConnection ( dbUrl , dbUser , dbPassword );
     }
    catch (Exception sqle )
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());

     }
     con.setAutoCommit(false);
     // A false result from sredi_02 becomes an exception, so any rows inserted before the failure
     // are rolled back.
     if ( ! sredi_02() )throw new Exception(" Greska u prebacivanju !!");
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! "));

     con.commit();

    }
   catch(Exception sqle)
    {
     try {con.rollback(); con.setAutoCommit(true); System.out.println("rollback");Fun.ErrDialog(null,sqle.getLocalizedMessage());} catch (Exception e) {}
    }
   try   { con.setAutoCommit(true);   } catch (Exception e) {}

  return true;
  }

  /**
   * Creates inventory rows from work-order issue lines instead of stock. It uses lines of
   * warehouse p_skladiste in the program year whose header has brojfak 666666, for articles whose
   * ambalaza is 'R'. Unlike sredi_01, it does not check for an existing inventory on the date and
   * does not filter by quantity.
   */
  private boolean sredi_02()
  {
  try
   {
    String ddd  = w_datumod.getText();
    String dday  = ddd.substring(0, 2);
    String dmonth  = ddd.substring(3, 5);
    String dyear  = ddd.substring(6);
    String sql = "";
    redni = 0;

    // Columns are aliased to the names sredi_01 uses: kolizl becomes kolzal, vpcije becomes
    // cijena1, and kolizl × vpcije becomes vriinv. This lets the price logic below read them the
    // same way.
    sql = "select "
          + "         t1.sifart     , "
          + "         t1.kolizl as kolzal     , "
          + "         (t1.kolizl*t1.vpcije) as vriinv     , "
          + "         t1.vpcije as cijena1    , "
          + "         t2.datpri    , "
          + "         t3.sifpor     "
          + "    from  tartikli t3 ,"
          + "             tnalgla_vp t4 ,"
          + "             tnalsta_vp t1 "
          + "    left join tcijene t2 on  t1.poduzece = t2.poduzece  and  t2.siftrg   = ? "
          + "    "
          + " and   t2.sifart   =  t1.sifart "
          + " where t1.poduzece = ? "
          + " and   t1.sifskla   = ? "
          + " and   t1.godizd   = ? "
          + "   and   t1.poduzece = t4.poduzece  "
          + "   and   t1.godizd   = t4.godizd    "
          + "   and   t1.sifskla  = t4.sifskla   "
          + "   and   t1.brojizd  = t4.brojizd   "
          + "   and   t4.brojfak  = 666666  "
          + " and   t3.poduzece = ? "
          + " and   t3.sifart   =  t1.sifart "
          + " and   t3.ambalaza   =  'R' "
          + " order by  t1.sifart";

    Fun.MyDebug("puni_RADNAL=" + sql);

      PreparedStatement stmt   =  con.prepareStatement(sql);
      // Bind order follows the placeholders in the text. The store code in the left-join condition
      // comes first, then company, warehouse, year, and company again for tartikli.
      stmt.setInt(1, Integer.parseInt(p_trgovina.trim()));
      stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
      stmt.setInt(3, Integer.parseInt(p_skladiste.trim()));
      stmt.setInt(4, Integer.parseInt(p_godina.trim()));
      stmt.setInt(5, Integer.parseInt(p_poduzece.trim()));
      ResultSet rs     = stmt.executeQuery();
    while (rs.next())
    {
      String d_dat = "";
      try
      {
       ddd = Fun.myGetString(rs, "datpri");

        dday  = ddd.substring(8);
        dmonth  = ddd.substring(5, 7);
        dyear  = ddd.substring(0, 4);
        String novi_datum =  dday + "-" + dmonth + "-" + dyear ;
        d_dat = novi_datum;
      }
      catch(Exception e){}

      int pom_sifart     = Fun.myGetInt(rs,"sifart");

      // Cijena zaliha je cijena na zadnjoj prijemnici koja je upisana u globalnu godinu !!
      String filter_godina = " and  t1.datpri <= ? ";

      String sql_cje = "select  t1.sifart,  t1.datpri,  t1.bropri,"
       +  " t1.brstapri,  t1.mpcije,  t1.vporez,   t1.pet "
       +  "   from tprista_mp t1, tprigla_mp t2, tvrprom t3 "
       +  " where t1.poduzece = ? "
       +  " and  t1.siftrg = ? "
       +  " and t1.godpri = t2.godpri "
       +  " and  t1.formula <> 8"
       +  " and  t1.poduzece = t2.poduzece "
       +  " and  t1.siftrg = t2.siftrg "
       +  filter_godina
       +  " and  t1.bropri = t2.bropri "
       +  " and  t2.sifprom = t3.sifprom  "
       +  " and  t2.poduzece = t3.poduzece   "
       +  " and  t3.dalicije = 0 "
       +  " and  t1.sifart =  " + pom_sifart
       +  " order by sifart asc , datpri desc, bropri desc , brstapri desc ";

      double pom_cijena    = Fun.myGetDouble(rs,"cijena1"); //ako u trgovini nema cijene uzeti iz tcijena
      PreparedStatement stmt_cje = con.prepareStatement(sql_cje);
      stmt_cje.setInt   (1, Integer.parseInt(p_poduzece.trim()));
      stmt_cje.setInt   (2, Integer.parseInt(p_trgovina.trim()));
      stmt_cje.setString(3, p_godina.trim() + "-12-31");
      ResultSet rs_cje   = stmt_cje.executeQuery();
      if ( rs_cje.next())
      {
        pom_cijena         = Fun.myGetDouble(rs_cje,"mpcije");
        try
        {
         ddd = Fun.myGetString(rs_cje, "datpri");

         dday  = ddd.substring(8);
         dmonth  = ddd.substring(5, 7);
         dyear  = ddd.substring(0, 4);
         String novi_datum =  dday + "-" + dmonth + "-" + dyear ;
         d_dat = novi_datum;
        }
         catch(Exception e){}
      }
      stmt_cje.close();
      rs_cje.close();

      // As in sredi_01, the latest receipt price up to year end replaces the price from the line,
      // and the result of Iznosi_old is what gets stored.
      double x_euro = Iznosi_old.Iznosi_old(pom_cijena, Fun.myTo_Date(d_dat), Integer.parseInt(p_godina));


      if (pom_cijena == 0.0)
      {
       String poruka = "Artikal " + pom_sifart + " ima cijenu 0 - Ispravi u inventuri !!";
       Fun.MyDebug(poruka);
       FunDialog.DaNe_Poruka_Dialog(frame, poruka, con, par);
       double izracunata_cije = 0.0;
       try
       {
        // Because vriinv was computed as kolizl × vpcije, this fallback gives back vpcije rounded.
        // For example, 4 × 6.25 = 25.00, and 25.00 / 4 = 6.25. It is applied only when kolzal is
        // not zero.
        izracunata_cije = Fun.myGetDouble(rs,"vriinv") / Fun.myGetDouble(rs, "kolzal");
        izracunata_cije = Fun.round(izracunata_cije, 2);
        if (Fun.myGetDouble(rs, "kolzal") != 0) x_euro = izracunata_cije;
       }
       catch (Exception e) {};  // vrijednosti su 0 ili je djeljenje s nulom da nam ovdje ne pregorje
      }

      // Incremented before the insert, so the first article of a run is stored with redbr 1.
      redni++;

      if (!insert_inv2(rs.getString("sifart"), rs.getDouble("kolzal"), x_euro,  rs.getInt("sifpor")))
        return false;
    }

    return true;
   }
  catch (Exception sqle )
   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
   }

  }


  /**
   * Same insert as insert_inv, except that the page is the fixed value 666 and the line number is
   * the running counter redni set by sredi_02.
   */
  private boolean insert_inv2(String p_sifart, double w_kolicina, double w_cijena, int w_sifpor)
  {
  try
   {
    // sredi w_datum za upis u varijablu tipa Date
    String ddd  = w_datumod.getText();
    String dday  = ddd.substring(0, 2);
    String dmonth  = ddd.substring(3, 5);
    String dyear  = ddd.substring(6);
    PreparedStatement stmt = con.prepareStatement
    ("insert into tinv_mp (        poduzece , "
    +"\t  siftrg   , "
    +"\t  godina   , "
    +"\t  sifart   , "
    +"\t  sifpor   , "
    +"\t  strana   , "
    +"\t  redbr    , "
    +"\t  datinv   , "
    +"\t  cijena   , "
    +"\t  kolinv   , "
    +"\t  vriinv   ) "
    +" values ( ?,?,?,?,?,?,?,?,?,?,?)") ;
    stmt.setInt       ( 1,  Integer.parseInt(p_poduzece));
    stmt.setInt       ( 2,  Integer.parseInt(p_trgovina));
    stmt.setInt       ( 3,  Integer.parseInt(p_godina));
    stmt.setInt       ( 4,  Integer.parseInt(p_sifart));
    stmt.setInt       ( 5,  w_sifpor);
    stmt.setInt       ( 6,  666);
    stmt.setInt       ( 7,  redni);
    stmt.setDate      ( 8,  java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
    stmt.setDouble    ( 9,  w_cijena);
    stmt.setDouble    (10,  w_kolicina);
    // Value is price times quantity rounded to two decimals, as in insert_inv.
    stmt.setDouble    (11,  Fun.round(w_cijena * w_kolicina, 2));
    stmt.executeUpdate();

    stmt.close();
  }
  catch (Exception sqle )
   {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
   }

  return true;

  }
  
  }
