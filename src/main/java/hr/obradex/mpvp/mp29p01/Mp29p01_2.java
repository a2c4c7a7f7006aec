/*
 * Shows a Swing form for editing one existing daily cash-register turnover row in table trgok,
 * picked by company, year, store and the row number passed as args[7]. It can also rewrite the
 * linked invoice-book header in table tira. The constructor first reads two settings through the
 * shared static connection: the tchk status for program Mp29p01 and the store's ira unit from
 * ttrgovin. It then loads the row into formatted fields and disables Ok when the row is already in
 * the book and forced correction is off. On Ok, ctrl_all validates the input and looks up names
 * and codes into fields. Then insert_tk and, when enabled, update_glavu_fakture write inside one
 * transaction, which is committed or rolled back as a whole.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The Ok, Clear and help buttons each use their own anonymous listener, so the class-level
 * actionPerformed below receives no events from them.
 */
public class Mp29p01_2 extends MyJFrame implements ActionListener {
  /**
	 * Promjena pojedinog dnevnog prometa
	 */
	private static final long serialVersionUID = 1L;
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp       = "Mp29p01_2";

  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";

  public String dbDriver     = "";
  public String dbUrl        = "";
  public String dbUser       = "";
  public String dbPassword   = "";
  /**
   * Static, so every instance and every query here shares one connection; main_1 opens it and the
   * frame's windowClosing closes it.
   */
  public static Connection conn;

  public String naziv_cjenika = "Rek_ulaza";
  public JFrame frame;
  //** parametri ********************************************
  public String p_poduzece    = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";  
  public String w_filter      = "";   // filter  
  //***********************************************************************
  protected JLabel poruka;
  public  String werrmsg = "";
  
  //**************************************
  public JFormattedTextField w_redbr       ;  
  public JFormattedTextField w_datum       ;  
  public JFormattedTextField w_sifkasa     ;  
  public JFormattedTextField w_sifplac     ;      
  public JFormattedTextField w_pdv_0       ;  
  public JFormattedTextField w_pdv_22      ;  
  public JFormattedTextField w_iznos       ;  
  public JFormattedTextField w_brupl       ;  
  public JFormattedTextField w_kasaz       ;  
  
  
  /**
   * Each combo is built around the matching code field (w_sifkasa, w_sifplac) with company
   * args[0], and for registers also store args[3].
   */
  public Tkase_Combo         Ckase;
  public Tvrplac_Combo       Cvrplac;

  public int    insert_brojtk = 0 ;
  /**
   * Copy of trgok.ira for the loaded row; update_glavu_fakture uses it as the redbri key of the
   * tira row to rewrite.
   */
  public int    insert_redbri = 0 ;
  /**
   * Taken from the status column of the first tchk row for program Mp29p01; stays 0 when no row
   * exists.
   */
  public int    w_dali_ira    = 0 ;   //  1 = azurira se i knjiga IRA   
  /**
   * Read from the same trgok.ira column as insert_redbri; a value above 0 together with a
   * forced-correction flag of 0 disables the Ok button.
   */
  public int    w_ira_tk      = 0 ;   //  > 0 = promet je vec upisan u knjigu IRA   
  /**
   * Value of ttrgovin.ira for this store, or 0 when the store has no row; it is bound as the oj
   * key of tira, and 0 skips the book update.
   */
  public int    w_ira         = 0 ;
  /**
   * The four String fields below are set by ctrl_all during validation and read later by insert_tk
   * and update_glavu_fakture, so ctrl_all must run first.
   */
  public String w_sifpor      = ""  ;
  public String w_nazkasa     = ""  ;
  public String w_nazplac     = ""  ;
  public String w_pdvbroj     = ""  ;
  
  
  //================================================================
  // Konstruktor
  //================================================================
  public Mp29p01_2(String[] args) {
    super();
    super.setTitle("Mijenjanje dnevnog prometa");

    // args[7], the row number to edit, is read only by the load query below and not by main_1.
    p_poduzece  = args[0]; 
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3]; 
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];  
        
    // Both reads run before any field exists and need conn to be already open; they set w_dali_ira
    // and w_ira, which insert_tk checks on save.
    read_chk() ;
    read_ttrgovin() ;   
    
    // f_kune keeps two decimals for money; f_datum shows dd/MM/yyyy, and insert_tk depends on that
    // layout when it slices the date text by position.
    DecimalFormat      f_redbr = new DecimalFormat("#####0");
    DecimalFormat      f_sifra = new DecimalFormat("###0");
    DecimalFormat      f_kune  = new DecimalFormat("######0.00");
    SimpleDateFormat   f_datum = new SimpleDateFormat("dd/MM/yyyy");
    
    
    w_redbr   = new JFormattedTextField(f_redbr);      
    w_datum   = new JFormattedTextField(f_datum);      
    w_sifkasa = new JFormattedTextField(f_sifra);    
    w_sifplac = new JFormattedTextField(f_sifra);    
    w_pdv_0   = new JFormattedTextField(f_kune);    
    w_pdv_22  = new JFormattedTextField(f_kune);      
    w_iznos   = new JFormattedTextField(f_kune);      
    w_brupl   = new JFormattedTextField(f_sifra);    
       
    // Today's date is the fallback for the date field, both here and when datknjiz cannot be
    // parsed.
    Calendar    d = Calendar.getInstance();
    
    w_datum.setValue(d.getTime());  
    w_redbr.setValue(new Integer(0)); 
    w_sifkasa.setValue(new Integer(0));    
    w_sifplac.setValue(new Integer(0));    
    w_pdv_0.setValue(new Double(0));    
    w_pdv_22.setValue(new Double(0));    
    w_iznos.setValue(new Double(0) );      
    w_brupl.setValue(new Integer(0));    
 
    // Liste    
    Ckase     = new Tkase_Combo(w_sifkasa, 15,  args[0], args[3]);     
    Cvrplac   = new Tvrplac_Combo(w_sifplac, 15,  args[0] );    
    // labele

    JLabel w_redbrLabel        = new JLabel(Fun.Convert("Redni broj "));
    JLabel w_datumLabel        = new JLabel(Fun.Convert("Promet za dan  "));
    JLabel w_sifkasaLabel      = new JLabel(Fun.Convert("[ifra kase     "));
    JLabel w_sifplacLabel      = new JLabel(Fun.Convert("[ifra pla}anja "));
    JLabel w_pdv_0Label        = new JLabel(Fun.Convert("PDV  0% "));
    JLabel w_pdv_22Label       = new JLabel(Fun.Convert("PDV 22% "));
    JLabel w_iznosLabel        = new JLabel(Fun.Convert("Z obra~un kase "));
    JLabel w_bruplLabel        = new JLabel(Fun.Convert("Broj uplatnice "));
    
    w_redbrLabel.setLabelFor(w_redbr);
    w_datumLabel.setLabelFor(w_datum);
    w_sifkasaLabel.setLabelFor(w_sifkasa);
    w_sifplacLabel.setLabelFor(w_sifplac);
    w_pdv_0Label.setLabelFor(w_pdv_0);
    w_pdv_22Label.setLabelFor(w_pdv_22);
    w_iznosLabel.setLabelFor(w_iznos);    
    w_bruplLabel.setLabelFor(w_brupl);    

    w_redbr.setToolTipText(Fun.Convert("Redni broj u knjizi popisa"));
    w_datum.setToolTipText(Fun.Convert("Datum kada je napravljen promet "));
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
    w_sifplac.setToolTipText(Fun.Convert("Vrsta pla}anja s kojom je napla}eno"));
    w_pdv_0.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 0%"));
    w_pdv_22.setToolTipText(Fun.Convert("Promet na koji je naplacen porez od 22%"));      
    w_iznos.setToolTipText(Fun.Convert("Ukupni promet"));    
    w_brupl.setToolTipText(Fun.Convert("Broj uplatnice kojom je novac deponiran u blagajnu"));      
    
    w_redbr.setColumns(6);
    w_datum.setColumns(6);
    w_sifkasa.setColumns(6);
    w_sifplac.setColumns(6);      
    w_pdv_0.setColumns(10);                                    
    w_pdv_22.setColumns(10);    
    w_iznos.setColumns(10);    
    w_brupl.setColumns(6);      
    
    
    // broj Z-a kase za koju je napravljen promet
    w_kasaz     = new JFormattedTextField(f_redbr); 
    w_kasaz.setValue(new Integer(0)); 
    JLabel l_kasaz = new JLabel(Fun.Convert("Broj Z-a na kasi"));    
    w_kasaz.setToolTipText(Fun.Convert("Broj Z-a na kasi"));    
    w_kasaz.setColumns(6);          
    
    
    //************** popuna za redbr ************************************    
    w_redbr.setEditable(false);         
   //******* popuna ********************************
    w_datum.requestFocus();
   
    try {
        
      
        // Loads the one trgok row matching company, year, store and row number; only the columns
        // copied into fields below are used.
        String sql = 
          "select                     " 
          + "  t1.poduzece   "   
          + ", t1.godina     "       
          + ", t1.siftrg     "       
          + ", t1.redbr      "       
          + ", t1.datknjiz   "       
          + ", t1.dobavljac  "       
          + ", t1.bropri     "       
          + ", t1.brdost     "       
          + ", t1.mpvribez   "   
          + ", t1.vpor       "   
          + ", t1.mpvrije    "   
          + ", t1.zobrac     "         
          + ", t1.zo         "               
          + ", t1.status     "               
          + ", t1.brupl      "                
          + ", t1.ira "                
          + ", t1.kasaz "  // broj Z-a kase za koju je napravljen promet
          
          + "  from trgok t1  " 
           
      
      + "      where   t1.poduzece = ? " 
      + "   and   t1.godina   = ? " 
      + "   and   t1.siftrg   = ? "
      + "   and   t1.redbr    = ? "         ;  
        
      
      PreparedStatement stmt_read = conn.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      stmt_read.setString(2, p_godina);
      stmt_read.setString(3, p_trgovina);
      // Row number comes trimmed from args[7] and is bound as a string like the other keys.
      stmt_read.setString(4, args[7].trim());
      ResultSet rs = stmt_read.executeQuery();
      if ( rs.next() ) 
      {
        
           w_redbr.setValue(new Integer(rs.getInt("redbr")));  
           
           // datum
           try {         
             // datknjiz is read as text in yyyy-MM-dd form; if parsing fails, the field falls back
             // to today.
             SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");           
             w_datum.setValue(datpom.parse(rs.getString("datknjiz")));                         
            }
            catch(Exception sqlf)
            {
             w_datum.setValue(d.getTime());                         
            }
           //...datum
           
           insert_redbri = rs.getInt("ira") ;    
           // Columns are reused for the turnover: dobavljac holds the register code, bropri the
           // payment type, vpor the 0% amount, mpvrije the 22% amount and zobrac the Z total.
           w_sifkasa.setValue(new Integer(rs.getInt("dobavljac")));                 
           w_sifplac.setValue(new Integer(rs.getInt("bropri")));       
           w_pdv_0.setValue(new Double(rs.getDouble("vpor")));             
           w_pdv_22.setValue(new Double(rs.getDouble("mpvrije")));       
           w_iznos.setValue(new Double(rs.getDouble("zobrac"))) ;         
           w_brupl.setValue(new Integer(rs.getInt("brupl")));            
           w_kasaz.setValue(new Integer(rs.getInt("kasaz")));
           // Fun.myGetInt reads the same ira column that insert_redbri received just above.
           w_ira_tk       = Fun.myGetInt( rs, "ira" ) ;
          
      } 
       else
       { 
         poruka.setForeground(Color.red);  
         poruka.setText(Fun.Convert("Desila se neka te{ka gre{kaaaaaa!!!!!")); 
       }
        // Result set and statement are closed only when the block completes without an exception.
        rs.close();      
        stmt_read.close();       

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }  // popuna za redbr    
   //... popuna   
    
   poruka       = new JLabel("                                      "); 
   poruka.setHorizontalAlignment(SwingConstants.CENTER);            
   poruka.setForeground(Color.red);  
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));   

    //***** JPanel i controls ******************************************
    //Create a panel that uses GridBagLayout.
    JPanel textControlsPane = new JPanel();
    
    GridBagLayout  gridbag    = new GridBagLayout();
    GridBagConstraints c     = new GridBagConstraints();
    // Shared constraints object is changed in place before each setConstraints call, so every
    // component needs its own gridx, gridy and gridwidth set.
    c.insets.left = 5; 
    c.insets.top  = 3;    
    

    textControlsPane.setLayout(gridbag);
    c.anchor  = GridBagConstraints.WEST;
    c.fill    = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0;                     //reset to default
    c.weighty = 0.0;  

    // Each row puts its label in column 0 and its field in column 1; register and payment rows
    // also put a combo in column 2.
    c.gridx = 0;
    c.gridy = 1;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_redbrLabel, c);
    textControlsPane.add(w_redbrLabel); 
    
    c.gridx = 1;
    c.gridy = 1;    
    c.gridwidth  = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(w_redbr, c);
    textControlsPane.add(w_redbr);  

    c.gridx = 0;
    c.gridy = 2;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_datumLabel, c);
    textControlsPane.add(w_datumLabel); 
    
    c.gridx = 1;
    c.gridy = 2;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);  


    c.gridx = 0;
    c.gridy = 3;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_sifkasaLabel, c);
    textControlsPane.add(w_sifkasaLabel); 
    
    c.gridx = 1;
    c.gridy = 3;    
    c.gridwidth  = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(w_sifkasa, c);
    textControlsPane.add(w_sifkasa);  

    c.gridx = 2;
    c.gridy = 3;    
    c.gridwidth  = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(Ckase, c);
    textControlsPane.add(Ckase);

    c.gridx = 0;
    c.gridy = 4;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_sifplacLabel, c);
    textControlsPane.add(w_sifplacLabel); 

    c.gridx = 1;
    c.gridy = 4;    
    c.gridwidth  = 2;
    c.gridheight = 1;    
    gridbag.setConstraints(w_sifplac, c);
    textControlsPane.add(w_sifplac);  
    
    c.gridx = 2;
    c.gridy = 4;    
    c.gridwidth  = 1;
    c.gridheight = 1;    
    gridbag.setConstraints(Cvrplac, c);
    textControlsPane.add(Cvrplac);
    
    c.gridx = 0;
    c.gridy = 7;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_iznosLabel, c);
    textControlsPane.add(w_iznosLabel); 

    c.gridx = 1;
    c.gridy = 7;    
    c.gridwidth  = 2;
    c.gridheight = 1;           
    gridbag.setConstraints(w_iznos, c);
    textControlsPane.add(w_iznos);   
    
    c.gridx = 0;
    c.gridy = 8;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(w_bruplLabel, c);
    textControlsPane.add(w_bruplLabel); 

    c.gridx = 1;
    c.gridy = 8;    
    c.gridwidth  = 2;
    c.gridheight = 1;           
    gridbag.setConstraints(w_brupl, c);
    textControlsPane.add(w_brupl);   

    
    c.gridx = 0;
    c.gridy = 9;    
    c.gridwidth  = 1;
    c.gridheight = 1;        
    gridbag.setConstraints(l_kasaz, c);
    textControlsPane.add(l_kasaz); 

    c.gridx = 1;
    c.gridy = 9;    
    c.gridwidth  = 2;
    c.gridheight = 1;           
    gridbag.setConstraints(w_kasaz, c);
    textControlsPane.add(w_kasaz);   
    
    
    // poruka 
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;            
    c.gridx = 0;
    c.gridy = 10;  
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

    //Put the panels in another panel.
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);    
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    //**** Control button ***************************************
    JPanel p = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    // promjena u bazi    
    wok.addActionListener (
        new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Nothing is written unless ctrl_all passes; it also fills w_nazkasa, w_sifpor,
          // w_nazplac and w_pdvbroj, which the writes use.
          if ( ctrl_all() ) 
          {                   
           try
            {
              // Auto-commit is turned off so the trgok update and the optional tira update commit
              // or roll back together.
              conn.setAutoCommit(false);
              if (  insert_tk() )               
              {
                
              }
              else
              {
                // A false result from insert_tk is turned into an exception so the catch below
                // rolls back; the dialog then shows this text, not the underlying SQL message.
                throw new Exception(" Greska  !!");                  
              }  
              conn.commit();
              // Only after a commit; pomrefresh reads through Mp29p01's own connection.
              Mp29p01.pomrefresh();
              poruka.setText(Fun.Convert("Podaci promijenjeni !")); 
              
            }
            catch( Exception  sqle)
            {
              try
              {   
               // Rollback undoes the trgok update if the later tira update failed, so neither
               // table keeps half a save.
               conn.rollback();                
               conn.setAutoCommit(true);
               System.out.println ("rollback");
               Fun.ErrDialog(null, sqle.getLocalizedMessage());                                           
              }
              catch (Exception eee)
              {
              }
            }
            try
            {
             // Auto-commit is restored after both success and failure, so later statements on the
             // shared connection commit on their own again.
             conn.setAutoCommit(true);
            }
            catch (Exception eee)
            {
            }   
            
           
          }     
          
      }
    }
   );
    
    wcancel.addActionListener (
        new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          
        }}
    );   
     
    

    whelp.addActionListener (
        new ActionListener() {
        public void actionPerformed(ActionEvent event) {  
  
          // Path is built from helpDirectory, which main_1 copies into the frame after
          // construction.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}; 
          try
          {
           // Fun.run gets the PDF path as its only argument; any exception is only printed.
           Fun.run( ppp);          
          }
          catch(Exception e)
          {
           e.printStackTrace(); 
          }      
        }}
    );
    
    
    p.add(wok); 
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);    
    p.setLayout(leftBox1);
    
    // promet vec upisan u knjigu IRA moze se mijenjati samo uz forsirani ispravak
    int p_forsirani_ispravak  = 0 ;    
    try
    {
      // Reads the forced-correction flag (check 3 of program Vp03p02_1); on an exception it stays
      // 0, which keeps booked rows locked.
      p_forsirani_ispravak = Fun.GetChk( conn, p_poduzece, "Vp03p02_1", 3); 
    }
    catch (Exception e2)
    {
    }
  
    
    // A row already written to the invoice book can be edited only when the forced-correction flag
    // is non-zero.
    if  (w_ira_tk > 0  && p_forsirani_ispravak  == 0 ) 
    {
      wok.setEnabled(false);     
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("NEMA MJENJANJA PODACI NAPUNJENI U KNJIGU IRA ")); 
    }
    
    JPanel contentPane = new JPanel();  
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);    
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }  
  
  //================================================================
  // action 
  //================================================================
  public void actionPerformed(ActionEvent e) 
  {
    
  }  

// kontrole
private boolean ctrl_all() {
  
  // ---------kasa
  if ( w_sifkasa.getText().trim().compareTo("0") == 0) 
   {
     w_sifkasa.requestFocus();
     poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));        
     return false;
   }
  
  try {
    
   // Register must exist for this company and store; its name is kept in w_nazkasa for the invoice
   // description.
   String sql = 
     "select * from tkase                 " 
   + "  where  poduzece = ? " 
   + "                 and  siftrg   = ? "
   + "                 and  sifkasa  = ? ";               
   
   PreparedStatement   stmt_read = conn.prepareStatement(sql);
   stmt_read.setString(1, p_poduzece);
   stmt_read.setString(2, p_trgovina);
   stmt_read.setString(3, w_sifkasa.getText().trim());
   ResultSet   rs        = stmt_read.executeQuery();
   if( !rs.next() )
   {      
     rs.close();
     stmt_read.close();    
     w_sifkasa.requestFocus();
     poruka.setText(Fun.Convert("Kasa ne postoji !!!")); 
     return false;
   }
   // If any lookup in this method throws, the exception is only printed and checking continues
   // with the next step.
   w_nazkasa = rs.getString("naziv_kase" ).trim()  ;
   
   rs.close();
   stmt_read.close();    
  } catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }                   


  // !!! popuna sifpor
  
  try {
     
    // Lowest tax code defined for the company; it is saved later as sifpor in the tira row.
    String sql = 
      "select min(sifpor) from tporez                 " 
    + "  where  poduzece = ? "       ;             
    
    PreparedStatement   stmt_read = conn.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet   rs        = stmt_read.executeQuery();
    if( !rs.next() )
    {       
      rs.close();
      stmt_read.close();     
      poruka.setText(Fun.Convert("Nema poreza !!!")); 
      return false;
    }
    else
      w_sifpor = rs.getString(1).trim()  ;
    
    rs.close();
    stmt_read.close();    
   } catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }                   
  // ... !!! popuna sifpor
  
  
  // --------- vrsta placanja
  
  if ( w_sifplac.getText().trim().compareTo("0") == 0) 
   {
     w_sifplac.requestFocus();
     poruka.setText(Fun.Convert("Unos vrste pla}anja je obavezan ne mo`e biti 0"));        
     return false;
   }

  try {
    
   // Payment type is looked up for this company; its name goes to trgok.brdost and into the
   // invoice description.
   String sql = 
     "select * from tvrplac          " 
   + "  where  sifplac  = ? " 
   + "   and poduzece = ? " ;                          
   
   PreparedStatement   stmt_read = conn.prepareStatement(sql);
   stmt_read.setString(1, w_sifplac.getText().trim());
   stmt_read.setString(2, p_poduzece);
   ResultSet   rs        = stmt_read.executeQuery();
   if( !rs.next() )
   {      
     rs.close();
     stmt_read.close();    
     w_sifplac.requestFocus();    
     poruka.setText(Fun.Convert("Vrsta pla]anja ne postoji !!!")); 
     return false;
   }

    w_nazplac = rs.getString("nazplac" ).trim()  ;   
    rs.close();
    stmt_read.close();         
 
  } catch(Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
  }                   
 

//********************* populjavanje partnera  ****
 try {
    // partner 
    String sql = 
           " select * from tpartner  "  
    + "  where sifpart  = ? "  
    + "   and poduzece = ? " ;
    
    PreparedStatement   stmt_read = conn.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece.trim());
    stmt_read.setString(2, p_poduzece.trim());
    ResultSet   rs        = stmt_read.executeQuery();
    if( !rs.next() )
    {   
      poruka.setForeground(Color.red); 
      poruka.setText(Fun.Convert("Partner ne postoji ! "));          
      rs.close();
      stmt_read.close();
      return false ;
    } 
    w_pdvbroj    = rs.getString("pdvbroj").trim() ;
      
    rs.close();
    stmt_read.close();
   
  }  catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());    
  } 

  
  double pom1,pom2,pom3;
        
  // Amounts are parsed from the field text, not from the field values, so unsaved typing is
  // included.
  pom1 = MyDouble.parseDouble(w_pdv_0.getText())     ;       
  pom2 = MyDouble.parseDouble(w_pdv_22.getText())    ;     
  pom3 = MyDouble.parseDouble(w_iznos.getText())    ;     
  
  BigDecimal   a1 = new BigDecimal(0D);
  BigDecimal   b1 = new BigDecimal(0D);
  
  // Sum is rounded half-up to two decimals before comparison, e.g. 10.00 + 122.00 gives 132.00,
  // which must then equal the Z total.
  double sum_porez = pom1 + pom2 ;
  a1 = new BigDecimal(sum_porez);
  b1 = a1.setScale(2,BigDecimal.ROUND_HALF_UP);
  sum_porez  = b1.doubleValue();        
  
  
  // && binds tighter than ||, so the check passes when both tax amounts are zero, whatever the
  // total, or when the total equals their rounded sum.
  if ( pom1 == 0 && pom2 == 0 || pom3 == sum_porez )
  {
    poruka.setText("                             "); 
    return true ;
  }
  else
  {    
   w_iznos.requestFocus();
   poruka.setText(Fun.Convert("Suma oporezovanoga mora davati ukupno !!!")); 
   return false ; 
  }
  
  
 }

// ************************ promjena u TK **********************************
private boolean insert_tk() {
  try {   
  
    // Rewrites the loaded trgok row; parameters 1 to 12 are the new values and 13 to 16 the key.
    String sql = 
    "update trgok set   " 
    + " datknjiz  = ?, "       
    + " dobavljac = ?, "       
    + " bropri    = ?, "       
    + " mpvribez  = ?, "   
    + " vpor      = ?, "  
    + " mpvrije   = ?, "   
    + " zobrac    = ?, "         
    + " zo       = ?, "   
    + " status    = ?, "   
    + " brupl     = ?, "     
    + " brdost    = ?, "
    + " kasaz     = ?  "   // broj Z-a kase za koju je napravljen promet
    + "  where poduzece = ? "             
    + "   and godina   = ? " 
    + "   and siftrg   = ? " 
    + "   and redbr    = ? "   ;

   PreparedStatement stmt = conn.prepareStatement(sql);           
   // Key parameters are bound first; their order in the SQL is company, year, store, row number.
   stmt.setString(13, p_poduzece);
   stmt.setString(14, p_godina);
   stmt.setString(15, p_trgovina);
   stmt.setString(16, w_redbr.getText().trim());
   
   
   // novi datum 
   try 
   {
     // Date text in dd/MM/yyyy is sliced by position: characters 0-1 for day, 3-4 for month and
     // from 6 for year, then rejoined as yyyy-MM-dd for Date.valueOf.
     String ddd          = w_datum.getText();
     String dday         = ddd.substring(0,2);
     String dmonth       = ddd.substring(3,5); 
     String dyear        = ddd.substring(6);     
     String novi_datum   = (dyear + "-" + dmonth + "-" + dday); 
     stmt.setDate(1,  Date.valueOf(novi_datum)); 
   }
   catch(Exception sqlf)
   {
     System.out.println(sqlf);
   }      
   // Integer.parseInt on the raw text throws for empty or non-numeric input; the outer catch then
   // returns false.
   stmt.setInt( 2, Integer.parseInt( w_sifkasa.getText() ));     
   stmt.setInt( 3, Integer.parseInt( w_sifplac.getText() ));   
   // mpvribez is always written as 0; zo is always 2 and status always 0 (parameters 8 and 9).
   stmt.setDouble( 4, 0.00); 
   stmt.setDouble( 5, MyDouble.parseDouble(w_pdv_0.getText() )); 
   stmt.setDouble( 6, MyDouble.parseDouble(w_pdv_22.getText() ));
   stmt.setDouble( 7, MyDouble.parseDouble(w_iznos.getText() ));   
   stmt.setInt( 8, 2);    
   stmt.setInt( 9, 0);     
   stmt.setInt(10, Integer.parseInt( w_brupl.getText() ));         
   // brdost receives the payment-type name from ctrl_all, not a delivery number.
   stmt.setString(11, w_nazplac );       // placanje  
   stmt.setInt(12, Integer.parseInt( w_kasaz.getText() ));   // broj Z-a kase
   stmt.executeUpdate();  
   stmt.close();     
   
  
  
   // The invoice header is updated only when tchk enables it (status 1) and the store has a
   // non-zero ira unit; otherwise only trgok changes.
   if (w_dali_ira == 1  && w_ira > 0 )
   {
     if ( !update_glavu_fakture() )
     {
       return false;
     }
   }   
   //********  ... IRA  ************************   
   return true;
  } catch(Exception sqle) {    
   //Greska sa insertom !    
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
     
} // insert_tk()


// ************************ update glave fakture IRA  **********************************
private boolean  update_glavu_fakture() throws Exception
{     
  try
  {
   // Rewrites the invoice-book header linked to this turnover; parameters 1 to 19 are values and
   // 20 to 23 the key.
   String sql = 
   "update tira set         "       
      + "  datfak   = ?, "       
      + "  datdvo   = ?, "            
      + "  sifpart  = ?, "   
      + "  maticni  = ?, "   
      + "  sifpor   = ?, "   
      + "  iznos    = ?, "   
      + "  neoporez = ?, "       
      + "  neizvoz  = ?, "           
      + "  neostalo = ?, "      
      + "  cl15osnov= ?, "     
      + "  cl15porez= ?, "      
      + "  kposnov  = ?, "            
      + "  kpporez  = ?, "           
      + "  rjeseno  = ?, "           
      + "  autom    = ?, "           
      + "  broobr   = ?, "      
      + "  opisfak  = ?, "            
      + "  automsk  = ?, "       
      + "  nulaosn  = ?  "           
       
      + "   where poduzece  = ? "    
      + "   and oj        = ? "  
      + "   and godina    = ? " 
      + "   and redbri    = ? ";   
           
    PreparedStatement stmt = conn.prepareStatement(sql);           
    // Key is company, the store's ira unit as oj, year, and the trgok.ira value as redbri.
    stmt.setString(20, p_poduzece);
    stmt.setInt(21, w_ira);
    stmt.setString(22, p_godina);
    stmt.setInt(23, insert_redbri);
    
  // datum 
      stmt.setDate( 1, new java.sql.Date(( (java.util.Date)w_datum.getValue()).getTime()));
      stmt.setDate(  2, new java.sql.Date(( (java.util.Date)w_datum.getValue()).getTime())); 
      // Partner code is the company code parsed as an integer, matching the partner lookup in
      // ctrl_all.
      stmt.setInt( 3, Integer.parseInt(p_poduzece ));
      stmt.setString(4, w_pdvbroj );
      stmt.setInt( 5, Integer.parseInt(w_sifpor));
      // Invoice total is the Z total; the untaxed amount columns 7 to 9 are set to 0.
      stmt.setDouble( 6, MyDouble.parseDouble( w_iznos.getText()));
      stmt.setDouble(7, MyDouble.parseDouble( "0" )); 
      stmt.setDouble(8, MyDouble.parseDouble( "0" )); 
      stmt.setDouble(9, MyDouble.parseDouble( "0" )); 
      
      // osnovica i porez iz iznosa s PDV-om od 22%
      double w_mpcije = MyDouble.parseDouble( w_pdv_22.getText() );
      double w_pdv = 22; 
      double w_pstp = 0;
      w_pstp = (100 * w_pdv) /  (100 + w_pdv); 
      double c_pom = w_mpcije * w_pstp / 100 ; 
      BigDecimal   a1 = new BigDecimal(0D);
      BigDecimal   b1 = new BigDecimal(0D);
      double pom44 = w_mpcije - c_pom;
      
      a1 = new BigDecimal(pom44);
      b1 = a1.setScale(2,BigDecimal.ROUND_HALF_UP);
      pom44  = b1.doubleValue(); 
      
      stmt.setDouble(10, pom44);
      // Second half of the split: the unrounded tax amount is rounded the same way and written as
      // cl15porez.
      pom44 = c_pom ;
      
      a1 = new BigDecimal(pom44);
      b1 = a1.setScale(2,BigDecimal.ROUND_HALF_UP);
      pom44  = b1.doubleValue(); 
      
      stmt.setDouble(11, pom44 );
      
      stmt.setDouble(12, MyDouble.parseDouble( "0" )); 
      stmt.setDouble(13, MyDouble.parseDouble( "0" )); 
     
      stmt.setInt(14, 0);
      stmt.setInt(15, 0);
      stmt.setInt(16, 0);
            
      // Description reads "register code - name / payment code - name / uplatnica - slip number",
      // built from fields filled by ctrl_all.
      stmt.setString(17, w_sifkasa.getText().trim() + " - " + w_nazkasa + " / " + w_sifplac.getText().trim() + " - " + w_nazplac + " / " + " uplatnica - " + w_brupl.getText() );  
      stmt.setInt(18,    0);
      // The 0% turnover amount is written to nulaosn.
      stmt.setDouble( 19,  MyDouble.parseDouble(w_pdv_0.getText() ));  
          
      stmt.executeUpdate();      
      stmt.close(); 
  } catch(Exception sqle) {   
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     // Wraps the failure with the database message; insert_tk catches it and returns false.
     throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));     
  }    
  return true;
} //    update_glavu_fakture


// *********************  read_ttrgovin  ***********************************************
private boolean  read_ttrgovin() 
{ 
  try {
    //***** glavno **********************************************    
            
    String sql = 
       "select * from ttrgovin "+ 
       "where  poduzece    = ? " +
       " and siftrg  = ? "; 
    // Reads the store's settings row for this company and store code.
    PreparedStatement stmt_read = conn.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, p_trgovina);
    ResultSet rs = stmt_read.executeQuery();
    if ( rs.next() ) {        
      // Sets the ira unit that both the book-update condition in insert_tk and the oj key in
      // update_glavu_fakture use.
      w_ira         = rs.getInt("ira");       
     }
    else
    {
      w_ira         = 0;               
    }
    stmt_read.close();        
  } catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    // On an exception w_ira keeps its previous value, 0 at construction.
    return false;
  }       
return true;  
    
}


// ********* read chk-a  ********

private boolean  read_chk() 
{

 try {
   //***** glavno **********************************************    
   String sql = 
    "select * from tchk "+ 
    "where  poduzece     = ? " +
    " and program  = 'Mp29p01' " + 
    " order by 1,2,3 " ;                    
    // Rows are ordered by the first three columns, and only the first row's status is used.
    PreparedStatement stmt_read = conn.prepareStatement(sql);
    stmt_read.setString(1, p_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    if ( rs.next() ) 
    {
      // Integer.parseInt throws on a non-numeric status; the catch prints it and w_dali_ira stays
      // 0.
      w_dali_ira = Integer.parseInt( rs.getString("status") ); 
    } 
    rs.close();
    stmt_read.close();        
  } catch(Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }    
  return true;    
} //     read_chk



//*******************************************************
// ulazna  - MAIN   
//*******************************************************
  public  void main_1(String[] args) {  
 
          
    //**** parametri : ***********************************************************+
 
    p_poduzece  = args[0]; 
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3]; 
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];        
   

      //Read help directory ***************************  
      try {  
        // Loads the configuration that IniXml.opcije is read from below.
        IniXml.IniXml();  // citanje parametara
      } catch(Exception ep) {
        ep.printStackTrace();
      }
      
      // Every setting falls back to "N/A" when missing.
      helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory" , "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath" , "N/A");      
      dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
      dbUser             = IniXml.opcije.get("dbUser", "N/A");
      dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
      // Built from pdfDirectory and naziv_cjenika without a separator between them.
      sNameOfPdf         =  pdfDirectory+ naziv_cjenika +".pdf";
     
//***** db #1 *************************************
    try {
      String databaseDriverName = dbDriver ;
      // Driver class is loaded by name from the dbDriver setting before the connection is opened.
      Class.forName(databaseDriverName).newInstance();
      // Result is stored in the static conn, which every instance and the constructor's queries
      // use.
      conn = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

   
    // Constructor reads the database, so it runs only after the connection is opened above.
    frame = new Mp29p01_2(args);
    ((Mp29p01_2) frame).helpDirectory = helpDirectory;
    // Closing the window closes the shared connection; any exception is only printed.
    frame.addWindowListener (new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        //    db #1
        try {
          conn.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });    
    
  //**********************************
    
    frame.setSize(500,350);  
    // Frame is sized to 500 by 350 and then centred with Fun.center before it is shown.
    Fun.center(frame);         
    frame.setVisible(true);             
    
  }       

//MAIN
  public static void main(String[] args) {    
	  
	  // Runs the constructor with args, then main_1 reads configuration, opens the connection and
	  // builds and shows a further frame.
	  Mp29p01_2 m = new Mp29p01_2(args);
	  m.main_1(args);
  }
}
