/*
 * Turns the rows ticked in the parent window's table (tf.jt) into lines of one newly created
 * Vp03p02_1 document, inside a single transaction on the static conn. The constructor reads
 * settings through IniXml, opens the connection and builds a small form, and the OK handler then
 * runs pretvorba_001. For each ticked row, pretvorba_001 creates the destination form once, opens
 * a source form per document number and archives the source line. It then copies that line into
 * the next destination line and zeroes quantity and discount in the source. w_dest_izd and
 * w_source_izd are the state the helpers share, and the copy must run before the zeroing. main
 * builds a frame and clicks its OK button, so the conversion runs without user input.
 */
package hr.obradex.mpvp.diona.di99p03;

import hr.obradex.mpvp.vp03p01.Vp03p02_1;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * actionPerformed here is empty; every button gets its own anonymous listener in the constructor.
 */
public class Vp03p03f_20 extends MyJFrame implements ActionListener
{

  /**
   * The help button opens helpDirectory + "/" + w_prghelp + ".pdf", so this value names the help
   * PDF.
   */
  public String w_prghelp    = "Vp03p03f_10";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "" ; 
  public String pdfDirectory = "" ; 
  public String dbDriver = "" ; 
  public String dbUrl = ""  ; 
  public String dbUser = "" ; 
  public String dbPassword = "" ; 

  /**
   * Static, so each constructor overwrites it with a new connection and all instances then use the
   * newest one. If connecting fails, it keeps its previous value, which is null at first.
   */
  public static  Connection conn;

  public String naziv_cjenika      = "Rek_ulaza";

  public JFrame frame;

// read args

 public String p_poduzece = "0";

 public String p_nivo = "0";

 public String p_skladiste = "0";

 public String p_trgovina = "0";

 public String p_godina = "0";
  
 public String p_status = "0";       

 public String p_operater = "";

 public String p_tipizda  = "";

 public String p_sifpart = "0";
    
 public String p_9 = "";      
 public String p_10 = "";
 public String w_filter = "";
    
 protected JLabel poruka;
 public String werrmsg ="";
 
 public JFormattedTextField w_redbr;
 public JFormattedTextField w_datum;
 public JFormattedTextField w_siftrg;
 public JFormattedTextField w_sifplac;
 public int insert_redbri=0;
 
 public int w_dali_ira=0;
 public int w_ira=0;

 public Ttrgovine_Combo Ctrgovine;
 public Tvrplac_Combo Cvrplac;

 public JCheckBox b_999999;
 
 public JButton wok;
 
 public int insert_brojtk = 0;
 public String w_sifpor="";
 public String w_nazkasa="";
 public String w_nazplac="";
 public String w_pdvbroj="";
 public int insert_brojizd = 0;
 public int insert_brojfak = 0;
 
 public int w_dali_300 = 0 ;
 public int w_dali_310 = 0 ;

 public int w_def_obracpp = 0 ;
 public int w_def_sifprom= 0 ;
 public int w_dali_999999= 0 ;


 
    /**
     * Set once per conversion by otvori_novu_fakturu and reused for every copied line.
     */
    public Vp03p02_1 w_dest_izd;
    /**
     * Replaced whenever the loop reaches a different source document number; set to null when
     * opening one fails.
     */
    public Vp03p02_1 w_source_izd;
 
    
  /**
   * Preconditions: args needs at least 16 elements, because args[15] is read. Entries 0, 2, 3, 4
   * and 8 must parse as integers where the helpers parse them. tf.jt must use the column layout
   * that pretvorba_001 reads.
   */
  public  Vp03p03f_20(String[] args, Vp03p03f tf)  
  {
      
    super.setTitle("Kreiranje računa VP za odabrane stavke");
    setSize(500,250);
    Fun.center(this);

    // Lets the anonymous OK handler hide and dispose this frame.
    glavni=this;

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];          
    p_operater = args[6] ;
    p_tipizda  = args[7];
    p_sifpart  = args[8];
    p_9 = "";     
    p_10 = "";
    minus_moze=args[15] ;
    

    // A failed load is only printed; the option reads below still run, each passing "N/A" as the
    // fallback argument.
    try{
    IniXml.IniXml(); 
    }catch (Exception ep) 
   {
         ep.printStackTrace();
   } 
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory =   IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
  
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");

   sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

// Connect to database
   try
   {
	   String databaseDriverName = dbDriver ; 
            
        // The driver is loaded by name from the dbDriver setting; any failure is printed and
        // construction continues.
        Class.forName(databaseDriverName).newInstance();
        conn = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } 
    catch (Exception sqle) 
    {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }

    
   // Closing the window closes the static conn, which is the connection of the most recently built
   // instance.
   addWindowListener( new WindowAdapter() 
   {
         public void windowClosing(WindowEvent e) 
         {
                   try
                        {
                        conn.close();
                        }
                   catch (Exception sqle) 
                        {
               	      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                        }
		  }
	});

    // Sets w_ira from the ttrgovin row of this company and shop; it is left at 0 when conn is null
    // or no row matches.
    read_ttrgovin() ;
    
    // The setting is trimmed and parsed, so a non-numeric value throws NumberFormatException out
    // of the constructor. The value becomes the payment field's default at the end of the
    // constructor.
    w_def_obracpp =  Integer.parseInt(Fun.GetCheck(conn, p_poduzece, "Mp41p01_1", "SIFPLAC").trim()) ;
    w_def_sifprom =  Integer.parseInt(Fun.GetCheck(conn, p_poduzece, "Mp41p01_1", "SIFPROM").trim()) ;
    // When this setting is 1, the checkbox below starts ticked.
    w_dali_999999 =  Fun.GetChk(conn, p_poduzece, "Vp04p03", 18);
    


/// === definiraj formatere itd.
    
     DecimalFormat f_redbr = new DecimalFormat("#####0");
     DecimalFormat f_sifra = new DecimalFormat("###0");
     SimpleDateFormat f_datum= new SimpleDateFormat("dd.MM.yyyy");
      
   w_redbr    = new JFormattedTextField(f_redbr);
   w_datum   = new JFormattedTextField(f_datum);
   w_siftrg   = new JFormattedTextField(f_sifra);
   w_sifplac   = new JFormattedTextField(f_sifra);

      // default vrijednosti -  today
     Calendar calendar = Calendar.getInstance();
     w_datum.setValue(calendar.getTime());
     w_redbr.setValue(new Integer(0));
     // The shop field starts at p_trgovina, not at 0.
     w_siftrg.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
     w_sifplac.setValue(new Integer(0));
        
     // Each combo is bound to the field it edits; the company code is parsed as an int for the
     // shop combo.
     Ctrgovine = new Ttrgovine_Combo(w_siftrg ,15 , Integer.parseInt(p_poduzece)) ;
     Cvrplac   = new Tvrplac_Combo(w_sifplac ,15 , p_poduzece) ;
    
     JLabel w_redbrLabel = new JLabel(Fun.Convert("Radni nalog "));
     JLabel w_datumLabel = new JLabel(Fun.Convert("Promet za dan  "));
     JLabel w_siftrgLabel = new JLabel(Fun.Convert("Trgovina "));
     JLabel l_sifplac = new JLabel(Fun.Convert("Šifra plaćanja "));
     
     w_redbrLabel.setLabelFor(w_redbr);
     w_datumLabel.setLabelFor(w_datum);
     w_siftrgLabel.setLabelFor(w_siftrg);
     
     w_redbr.setToolTipText(Fun.Convert("Radni nalog"));
     w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
     w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine na kou ide račun"));
     w_sifplac.setToolTipText(Fun.Convert("[ifra plaćanja u MP"));
     
     w_redbr.setColumns(6); 
     w_datum.setColumns(6);
     w_siftrg.setColumns(6);
     w_sifplac.setColumns(6);
     b_999999  = new JCheckBox();
     JLabel l_999999 = new JLabel(Fun.Convert("Knjižiti i izdatnicu 999999"));
     if(w_dali_999999==1)  b_999999.setSelected(true);
     
     // The work-order field ends at 1 and cannot be edited; the 0 set above is replaced.
     w_redbr.setValue( new Integer(Integer.parseInt("1")));
     w_redbr.setEditable(false);
     w_datum.setEditable(false);
     w_datum.requestFocus();
     
     poruka = new JLabel("                                      ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
    // The work-order field is read-only, so focus arriving there is passed on to the shop field.
    w_redbr.addFocusListener(new FocusAdapter() 
    {
            public void focusGained(FocusEvent e) 
            {
                w_siftrg.requestFocus();
             }
    });
 
   w_datum.addFocusListener(new FocusAdapter() 
    {
            public void focusGained(FocusEvent e) 
            {
                w_datum.requestFocus();
             } 
    }); 
 
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // Grid layout: labels in column 0, fields in column 1, combos in column 2, rows 1 to 5, and
    // the message label alone in row 9.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

        // first row
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    
    c.weightx=0.0;
    c.weighty=0.0;
    c.insets.top=5;
    
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbrLabel, c);
    textControlsPane.add(w_redbrLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_redbr, c);
    textControlsPane.add(w_redbr);
   
    // second row
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel, c);
    textControlsPane.add(w_datumLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);
    
    // third row
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrgLabel, c);
    textControlsPane.add(w_siftrgLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_siftrg, c);
    textControlsPane.add(w_siftrg);
    
    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Ctrgovine, c);
    textControlsPane.add(Ctrgovine);

    // fourth row
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sifplac, c);
    textControlsPane.add(l_sifplac);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);
    
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrplac, c);
    textControlsPane.add(Cvrplac);
    
    // fifth row
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_999999, c);
    textControlsPane.add(l_999999);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_999999, c);
    textControlsPane.add(b_999999);
    
    
    // last row
    c.gridwidth = GridBagConstraints.REMAINDER;//end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 9;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(
             BorderFactory.createCompoundBorder(
                              BorderFactory.createTitledBorder(""),
                              BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    
    BoxLayout leftBox= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    
    leftPane.add(textControlsPane);   
    
    //Put everything together, using the content pane's BoxLayout
    JPanel p = new JPanel();
    wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear")); 
    JButton whelp = new JButton(Fun.Convert("Pomo}")); 

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() 
    {
        public void actionPerformed(ActionEvent e)
      {
          
          // ctrl_all always returns true, so every click proceeds to the conversion.
          if(ctrl_all())
          {
            String[] par = {"", "", "","","","","","","","",""};
            par[0] = p_poduzece ; par[1] = p_nivo ;
            par[2] = p_skladiste ; par[3] = p_trgovina;
            par[4] = p_godina;  par[5] = p_status;           
            par[6] = "Vp04p04_10";
         
           try {
               par[6] = p_operater ;
               par[7] = p_tipizda ;

               par[8] = p_sifpart;
               par[9] = p_9;
               par[10] = p_10;
               
               if(b_999999.isSelected())
               {
               }
               // Disabled before the conversion starts. A disabled button's doClick fires no
               // action, so a later programmatic click cannot start a second pass.
               wok.setEnabled(false);
               
               // The result is ignored: the frame is disposed both on success and on failure. On
               // failure pretvorba_001 has already rolled back and shown an error dialog.
               pretvorba_001(tf);
               
               glavni.setVisible(false);
               glavni.dispose();
               
            }
          catch (Exception ep) 
               {
                 ep.printStackTrace();
               }
                
           // Resets date, work order and shop to today, 0 and 0 after the frame has been disposed.
           Calendar calendar = Calendar.getInstance();
           w_datum.setValue(calendar.getTime());
           w_redbr.setValue(new Integer(0));
           w_siftrg.setValue(new Integer(0)); 
         }
      }
    } );    



    wcancel.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
         
        }
      });

    whelp.addActionListener(new ActionListener() 
     {
        public void actionPerformed(ActionEvent event) 
        { 
        // Builds the help PDF path and hands it to Fun.run; failures are printed only.
        String [] ppp = {helpDirectory + "/" +w_prghelp+".pdf"};
         try {
               Fun.run(ppp);
               }catch (Exception e) {
             e.printStackTrace();
         }
      }

     });


    p.add(wok);
    p.add(whelp);
  
      BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
 
  /// napravi glavni panel
    
      JPanel contentPane = new JPanel();//for it layout should be BoxLayout
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
        
    //Add the panels.
      contentPane.add(leftPane);
      contentPane.add(p);
        
// konacno - panel na frame
        
      setContentPane(contentPane);
    
    // Overrides the 0 set earlier with the default payment code read from Mp41p01_1.
    w_sifplac.setValue(w_def_obracpp) ;
    
  

  }  

   public void actionPerformed(ActionEvent e)
   {
   }
   
 /**
  * Returns true without querying when conn is null, and false only if the query throws. The
  * constructor ignores the result. Closing the statement also closes its ResultSet.
  */
 private boolean read_ttrgovin()
  {
    if(conn==null) return true;
    try
    {
       String sql="select * from ttrgovin where "
             + " poduzece    = ?"
             + " and siftrg  = ?" ;
    
         PreparedStatement stmt_read = conn.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next()) 
            {
               w_ira=rs.getInt("ira"); 
            }
            else
            {
               w_ira=0;
            }  
           stmt_read.close();
           return true;
   }
     catch (Exception sqle) 
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
       }
  }
 
 /**
  * Validation hook; it has no checks and always returns true.
  */
 private   boolean ctrl_all()
  {
    return true;
  }
 
  /**
   * Example: ticked rows from documents 12, 12 and 15. These create the destination once and open
   * source 12 once, then source 15. The three lines land at destination positions 1, 2 and 3.
   */
  private boolean pretvorba_001(Vp03p03f tf)
  {
      
     try
     {
    // Autocommit off groups every archive insert on conn into one commit, or one rollback if any
    // row fails.
    conn.setAutoCommit(false);
      int duzina_taska = tf.jt.getRowCount();
      
      int i=0 ; 
      int working_izdatnica = 0 ; 
      int stavka_insert = 0 ;            
      for (i=0;i<duzina_taska;i++)
      {
          
        // Columns 0, 1 and 2 must hold a Boolean, an Integer document number and an Integer line
        // number. A null or other type throws, and the whole pass is rolled back.
        boolean w_selected = (boolean)tf.jt.getValueAt(i,0);
        int izd_u_obradi = (int)tf.jt.getValueAt(i,1);
        int stavka_izd_u_obradi = (int)tf.jt.getValueAt(i,2);
        
        if(w_selected)
        {
            // The destination is created at the first ticked row only. With no ticked rows nothing
            // is opened and the commit has nothing to write.
            if(working_izdatnica==0 && !otvori_novu_fakturu(tf)) throw new Exception("Racun nije otvoren");
            // If opening the source fails, this returns 0. working_izdatnica then stays 0, and the
            // next ticked row creates another destination.
            if(working_izdatnica==0) working_izdatnica = otvori_izdatnicu_u_obradi(tf , i) ;
            // Reopens the source form only when the row's document number differs from the one
            // already open, so consecutive lines of one document share a form.
            if(working_izdatnica !=izd_u_obradi) working_izdatnica = otvori_izdatnicu_u_obradi(tf , i) ;
               
               // Destination line numbers start at 1 and grow with each ticked row, whatever the
               // source line numbers are.
               stavka_insert++ ;
               if(!dodaj_dest_stavku( stavka_izd_u_obradi , stavka_insert )) throw new Exception("Stavka nije prenesena");
               // Zeroing must follow the copy, because dodaj_dest_stavku reads quantity and
               // discount from the same source table row. Its result is ignored.
               source_stavka_na_nulu( stavka_izd_u_obradi ) ;
                 
   Fun.MyDebug("----stavka" + i +" selected="+w_selected);
        }
      
      }
      
      // Only reached when no row threw. The helper methods catch their own exceptions and return
      // false; a false result from opening the destination or copying a row throws here.
      conn.commit();
      
    }catch (Exception  sqle) 
       {
        // Rolls back, restores autocommit and shows the exception message. It returns false before
        // the parent refresh, and errors inside the recovery are swallowed.
        try {
              conn.rollback();
              conn.setAutoCommit(true);
              System.out.println("rollback");
               Fun.ErrDialog(null, sqle.getLocalizedMessage());
            } catch (Exception ee) {}
            return false;
       } 

     try
     {
    conn.setAutoCommit(true);  
    }catch (Exception ee) {}

    
   
 // The parent window is refreshed only after a successful commit.
 tf.pomrefresh(); 
     
     return true;
 }

 /**
  * Creates the destination form with type "3" and par[15]="MINUS", sets the partner from
  * p_sifpart, then presses its OK button. The document is created through that button's handler.
  * Failures are printed and return false, so w_dest_izd may still be null afterwards.
  */
 private boolean otvori_novu_fakturu(Vp03p03f tf)
  {
      
        
     try
     {
          int stavka_u_obradi=0;
          
            // 19 slots; slot 6 ends as the operator and slot 7 as "3", while slots 8 and 9 stay
            // empty, unlike the source form's parameters.
            String[] par = {"", "", "","","","","","","","","","","","","","","","",""};
            par[0] = p_poduzece ; par[1] = p_nivo ;
            par[2] = p_skladiste ; par[3] = p_trgovina;
            par[4] = p_godina;  par[5] = p_status;           
            par[6] = "Vp03p02_1";
      
           try {
               par[6] = p_operater ;
               par[7] = "3" ;
               
               par[10]="";
               par[11]="";
               par[12]="";
               par[13]="";
               par[14]="";
               par[15]="MINUS";
               w_dest_izd     = new Vp03p02_1(par , null);
               
               // The partner code comes from p_sifpart and is set before the click, so the click
               // runs with it already filled in.
               w_dest_izd.w_sifpart.setValue(new Integer(Integer.parseInt(p_sifpart.trim())));
               
               w_dest_izd.wok.doClick() ;
               
            }
        catch (Exception ep) 
               {
                 ep.printStackTrace();
                 return false;
               }
                
           }
       catch (Exception  sqle) 
       {
           
            return false;
       } 
 
     return true;
  }

  private int otvori_izdatnicu_u_obradi( Vp03p03f tf , int stavka_u_obradi )
  {
     int brojizd = 0 ;
     try
     {
          // Parameters for an existing document: slot 8 is the row's column-1 document number,
          // slot 9 its column-8 value, slot 10 the warehouse and slot 11 "0".
          String[] par = {"", "", "","","","","","","","","","","","","","","","",""};
            par[0] = p_poduzece ; par[1] = p_nivo ;
            par[2] = p_skladiste ; par[3] = p_trgovina;
            par[4] = p_godina;  par[5] = p_status;           
            par[6] = "Vp03p02_1";
      
           try {
               par[6] = p_operater ;
               par[7] = p_tipizda ;
               par[8] = tf.jt.getValueAt(stavka_u_obradi,1).toString() ;
               par[9] = tf.jt.getValueAt(stavka_u_obradi,8).toString() ;
               par[10] = p_skladiste;
               par[11]  = "0";

               w_source_izd      = new Vp03p02_1(par, null );
               
              // Returns the same number that column 1 holds. The caller's comparison with later
              // rows' column 1 therefore matches while they belong to this document.
              brojizd        =  Integer.parseInt( par[8].trim() ) ;
            }
        catch (Exception ep) 
               {
                 // After a failure the form is null and 0 is returned. The next helper call then
                 // throws NullPointerException, which it catches and reports as false.
                 w_source_izd = null;
                 ep.printStackTrace();
               }
                
           }
       catch (Exception  sqle) 
       {
           
            return 0;
       } 
 
     return brojizd;
  }
  
  private boolean source_stavka_na_nulu( int stavka_u_obradi )
  {
     try
     {
            // kolicina i rabat izvorne stavke na nulu
            w_source_izd.jt.setValueAt(new Double(0), stavka_u_obradi-1, 5); 
            w_source_izd.jt.setValueAt(new Double(0), stavka_u_obradi-1, 7);
            // w_y is set to the edited row before insert_all runs, as dodaj_dest_stavku does for
            // the destination.
            w_source_izd.w_y=stavka_u_obradi-1;
            w_source_izd.insert_all() ;
     }
       catch (Exception  sqle) 
       {
            return false;
       } 
 
     return true;
  }
  
  private boolean dodaj_dest_stavku( int stavka_u_obradi , int insert_stavka   )
  {
     try
     {
            // Archives the database copy of the source line before anything is read or changed.
            // The document number comes from the source form's w_brojizd text, and a failed
            // archive stops the copy with false.
            if (!arhiviraj_stavku(Integer.parseInt(w_source_izd.w_brojizd.getText().trim()),stavka_u_obradi)) return false;
     
       // prebaci sve vrijednosti stavike
         int w_sifart= ((Integer)w_source_izd.jt.getValueAt(stavka_u_obradi-1,2)).intValue();
         // The casts need Double values in columns 5 to 7; a mismatch is caught below and returns
         // false, which rolls the pass back.
         double w_kolicina= ((Double)w_source_izd.jt.getValueAt(stavka_u_obradi-1,5)).doubleValue();
         double w_cijena= ((Double)w_source_izd.jt.getValueAt(stavka_u_obradi-1,6)).doubleValue();
         double w_rabat= ((Double)w_source_izd.jt.getValueAt(stavka_u_obradi-1,7)).doubleValue();
         String w_nazart = w_source_izd.jt.getValueAt(stavka_u_obradi-1,3).toString().trim();
         String w_jm     = w_source_izd.jt.getValueAt(stavka_u_obradi-1,4).toString().trim();
            
            // The article code is written to both column 1 and column 2 of the destination row.
            w_dest_izd.jt.setValueAt(new Integer(w_sifart) , insert_stavka-1, 1);
            w_dest_izd.jt.setValueAt(new Integer(w_sifart) , insert_stavka-1, 2);
            w_dest_izd.jt.setValueAt(new String(w_nazart)  , insert_stavka-1, 3);
            w_dest_izd.jt.setValueAt(new String(w_jm)      , insert_stavka-1, 4);
            w_dest_izd.jt.setValueAt(new Double(w_kolicina), insert_stavka-1, 5);
            w_dest_izd.jt.setValueAt(new Double(w_cijena)  , insert_stavka-1, 6); 
            w_dest_izd.jt.setValueAt(new Double(w_rabat)   , insert_stavka-1, 7); 
  
            // w_y and temp_rabsta (the discount rate) are set before insert_all, as with the
            // source form.
            w_dest_izd.w_y=insert_stavka-1;
            w_dest_izd.temp_rabsta=w_rabat; 
            w_dest_izd.insert_all() ;
            // The destination form is shown after each copied line.
            w_dest_izd.setVisible(true);
                    
     }
       catch (Exception  sqle) 
       {
           
            return  false;
       } 
 
     return true;
  }
  
     /**
      * Copies one line of tizdsta_vp into tizdsta_vpa, keyed by company, year, warehouse, document
      * and line number. The key values are parsed from the p_ fields, and any failure is printed
      * and returns false.
      */
     private boolean arhiviraj_stavku(int izdatnica , int stavka)
   {
     
     
      try {
          
    Fun.MyDebug("---arhiva--->"+ izdatnica +" / "+ stavka ) ;
  
    // INSERT ... SELECT without a column list fills tizdsta_vpa by position from these 27 columns.
    // If no line matches the key, nothing is inserted and true is still returned.
    PreparedStatement stmt = conn.prepareStatement(
             "Insert into tizdsta_vpa "
             +" select"
             +"   poduzece "
             +",  brojizd "
             +",  godizd "
             +",  brstaiz "
             +",  sifart "
             +",  datizl "
             +",  sifpart "
             +",  sifprom "
             +",  sifskla "
             +",  kolizl "
             +",  vpmarz "
             +",  vpcije "
             +",  vtroizvo "
             +",  vporez1 "
             +",  vporez2 "
             +",  vporez3 "
             +",  stopapos "
             +",  stopafix "
             +",  sifpor "
             +",  vrabat "
             +",  rabsta "
             +",  nazart "
             +",  jm "
             +",  broobr "
             +",  tip "
             +",  pet "
             +",  voucher "     
             +" from tizdsta_vp "
             +" where poduzece "
             +" = ?"
             +"   and godizd    = ?"
             +"   and sifskla   = ?"
             +"   and brojizd   =  ?"
             +"   and brstaiz   =  ?"
             );
            stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(p_godina.trim()));
            stmt.setInt(3, Integer.parseInt(p_skladiste.trim()));
            stmt.setInt(4, izdatnica);
            stmt.setInt(5, stavka);
            
            Fun.MyDebug(stmt.toString());
            // Runs on conn while pretvorba_001 has autocommit off, so it is committed or rolled
            // back together with the rest of the pass.
            stmt.executeUpdate();
            stmt.close();
    
           return true;
                      
             
                   }catch (Exception  sqle) 
       {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
       } 
        
   }
    
    /**
     * Builds a second frame into frame and clicks this instance's OK button. Because conn is
     * static, that handler uses the connection the new frame just opened.
     */
    public void   main_1(String[] args , Vp03p03f tf)
    {
        
       frame = new Vp03p03f_20(args , tf);
       wok.doClick();
      

    }    
    
/**
 * Entry point with the parent window: the first frame runs main_1, which builds another frame and
 * clicks the first frame's OK button.
 */
public static void main(String[] args , Vp03p03f tf) 
 {
     Vp03p03f_20 m = new Vp03p03f_20(args , tf);
     m.main_1(args , tf);
 }
   
public Vp03p03f_20 glavni;
 /**
  * Filled from args[15] in the constructor.
  */
 public String minus_moze="";
}
