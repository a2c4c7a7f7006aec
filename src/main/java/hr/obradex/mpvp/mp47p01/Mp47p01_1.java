/*
 * Shows a Swing form for entering logo and stamp placement settings for one organisational unit of
 * the company given on the command line, and saves them as a new row of the tlogo table. The
 * constructor reads the start arguments and IniXml settings, opens one JDBC connection kept in con
 * while the window is open, and builds numeric and text fields. XmFormLayout places those fields
 * in four value columns headed KOMPLETAN, MALI, PEČAT and A5. Pressing Ok first runs ctrl_all to
 * confirm the unit exists in tpartner, then checks tlogo for a row with the same company and unit,
 * and only then calls ins_tlogo, which binds all 34 field values into one insert. The Donesi XML
 * button fills the large-logo fields and the file names from IniXml options, and the three search
 * buttons put a chosen image path, made relative to a resources folder, into the matching path
 * field.
 */
package hr.obradex.mpvp.mp47p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Declares ActionListener, but its own actionPerformed is empty; every button in the form acts
 * through an anonymous listener added in the constructor.
 */
public  class Mp47p01_1 extends MyJFrame implements ActionListener
{
  
  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
   */
  public  String w_prghelp  = "Mp47p01_1"                             ;
  
  /**
   * Directory and tool paths are read from IniXml in the constructor, each with the default "N/A".
   */
  public  String helpDirectory     ="";
  public  String databaseDirectory ="";
  /**
   * Set in the constructor to pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so
   * pdfDirectory "out/" gives out/Porezne_stope.pdf.
   */
  public  String  sNameOfPdf       ="";
  public  String acrobatpath ="";
  public  String  pdfDirectory     ="";
  
  /**
   * JDBC settings from IniXml; the constructor loads dbDriver by class name and opens con with the
   * other three.
   */
  public  String dbDriver = "";
  public  String dbUrl ="" ;
  public  String dbUser = "" ;
  public  String dbPassword ="";
  
  /**
   * The Ok handler, ctrl_all and ins_tlogo all share this one connection, which is opened once in
   * the constructor and closed when the window closes. If the driver or the login fails it stays
   * null, and each later query then throws inside its handler's catch.
   */
  public  Connection con                                        ;
  public  String naziv_cjenika = "Porezne_stope"  ; 
  /**
   * Owner window passed to the FileDialog that each search button opens.
   */
  public  Mp47p01_1 frame   ;
  /**
   * Start arguments copied in the constructor from args[0] to args[6]; p_poduzece is parsed as an
   * int for every query, so it must hold a whole number.
   */
  public  String   p_poduzece    = "0";
  public  String   p_nivo        = "0";
  public  String   p_skladiste   = "0";
  public  String   p_trgovina    = "0";
  public  String   p_godina      = "0";
  public  String   p_status      = "0";
  public  String   p_operater    = "" ;
  /**
   * Optional eighth argument; the constructor sets it to "0" when args has fewer than eight
   * entries.
   */
  public  String   p_tipugo      = "";
  public  String   w_filter      = "";
    
  /**
   * Status line under the form: red for refusals and check failures, dark green after a successful
   * insert.
   */
  protected JLabel    poruka                                      ;
  protected JLabel    poruka1                                      ;
  public    String    werrmsg  = "";
  
  
  /**
   * Rule lines drawn as underscore text; linija01 holds the column heading and the others separate
   * the groups of rows.
   */
  protected JLabel    linija                                       ;
  protected JLabel    linija0                                      ;
  protected JLabel    linija01                                     ;
  protected JLabel    linija1                                     ;
  protected JLabel    linija2                                     ;
  protected JLabel    linija3                                     ;
  protected JLabel    linija4                                     ;
  
  
  /**
   * Organisational unit number for the new row; ctrl_all looks it up as sifpart in tpartner, and
   * the Ok handler checks tlogo for it.
   */
  JFormattedTextField w_oj;  
  /**
   * The layout places fields whose names end in l in the first column (KOMPLETAN) and those ending
   * in s in the second (MALI). All of them are numeric, and insert parameters 3 to 16 take them in
   * the order they are declared here.
   */
  JFormattedTextField w_logoxl; 
  JFormattedTextField w_logoyl; 
  JFormattedTextField w_logoxs; 
  JFormattedTextField w_logoys;
  JFormattedTextField w_logoposxl; 
  JFormattedTextField w_logoposyl; 
  JFormattedTextField w_logoposxs; 
  JFormattedTextField w_logoposys;
  JFormattedTextField w_logoposxll; 
  JFormattedTextField w_logoposyll; 
  JFormattedTextField w_logoposxls; 
  JFormattedTextField w_logoposyls;
  JFormattedTextField w_logoofsetl; 
  JFormattedTextField w_logoofsets; 
  /**
   * Path fields for the large and small logo, filled by typing or by wb_long and wb_short; they
   * use the mask formatter, so their text is trimmed before it is stored in filelong and
   * fileshort.
   */
  JFormattedTextField w_filelong; 
  JFormattedTextField w_fileshort;
  /**
   * Numeric field stored in column pomak_adr as insert parameter 19.
   */
  JFormattedTextField w_pomak_adr; 
  
  /**
   * Third column (PEČAT): numeric fields bound to parameters 20 to 26 in top-to-bottom row order,
   * with w_filepecat as parameter 27.
   */
  JFormattedTextField w_logoxp; 
  JFormattedTextField w_logoyp; 
  JFormattedTextField w_logoposxp; 
  JFormattedTextField w_logoposyp;
  JFormattedTextField w_logolposxp; 
  JFormattedTextField w_logolposyp; 
  JFormattedTextField w_logoofsetp; 
  JFormattedTextField w_filepecat; 
  
  /**
   * Fourth column (A5): numeric fields bound to parameters 28 to 34 in top-to-bottom row order.
   */
  JFormattedTextField w_logox_a5; 
  JFormattedTextField w_logoy_a5; 
  JFormattedTextField w_logoposx_a5; 
  JFormattedTextField w_logoposy_a5;
  JFormattedTextField w_logolposx_a5; 
  JFormattedTextField w_logolposy_a5; 
  JFormattedTextField w_logoofset_a5;
  
  /**
   * Combo placed to the right of w_oj; it is built from w_oj, the number 15 and the company code.
   */
  public Tpartner_Combo Csifpart;   
  
  
  /**
   * Entry point. Any exception from the constructor, such as fewer than seven arguments, is
   * printed, and the window is then not shown.
   */
  public static void main(String[] args)
  { 
    try
    {
        Mp47p01_1 m = new Mp47p01_1(args);
        m.setVisible(true);
     } 
    
    catch(Exception e)
    { 
      e.printStackTrace();
      System.out.println("Error in main");
    }  
  } 
  
  
  public  Mp47p01_1(String[] args )
  {  
    super.setTitle("Konfiguracija log-a");
    setSize(700,600);
    Fun.center(this);
    
    // Arguments 0 to 6 are required; a shorter array throws ArrayIndexOutOfBoundsException out of
    // the constructor, and main catches it.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    
    
    try
    {	  p_tipugo      = args[7];
	  }
    catch (Exception ep) {p_tipugo="0";}	  
      
    
    
    // Loads the settings before any opcije lookup below; a failure is only printed, so the lookups
    // then read whatever IniXml.opcije holds.
    try {
	     IniXml.IniXml();
	   }
    catch (Exception ep) {ep.printStackTrace();}	 
    
    this.helpDirectory = IniXml.opcije.get("helpDirectory"    , "N/A") ;
    this.databaseDirectory = IniXml.opcije.get("databaseDirectory"    , "N/A") ; 
    this.pdfDirectory = IniXml.opcije.get("pdfDirectory"    , "N/A") ;
    this.acrobatpath = IniXml.opcije.get("acrobatpath"    , "N/A") ;
    this.dbDriver = IniXml.opcije.get("dbDriver"    , "N/A") ;
    this.dbUrl = IniXml.opcije.get("dbUrl"    , "N/A") ;
    this.dbUser = IniXml.opcije.get("dbUser"    , "N/A") ; 
    this.dbPassword =IniXml.opcije.get("dbPassword"    , "N/A") ;
    this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";
    
      
    try
    {
    	 String databaseDriverName = this.dbDriver;
    	 // Creating an instance of the driver class makes sure it is loaded before DriverManager
    	 // searches for a driver that accepts dbUrl. Any failure is printed, and con keeps its
    	 // null value.
    	 Class.forName(databaseDriverName).newInstance();   
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);            
    } 
    catch(Exception sqle)
    { sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    
    
    
    // Closes the shared connection when the window closes; any error, including a null con, is
    // swallowed inside the handler.
    this.addWindowListener(new WindowAdapter()       
    {
    public void windowClosing(WindowEvent e)
    { try { con.close();
          }
      catch (Exception e1){}
    }
    });    
    
    
    
    // The pattern ###0 has no grouping separator, so 1234 shows as 1234 rather than 1,234, and
    // Integer.parseInt on getText() can read it back in ctrl_all and ins_tlogo.
    DecimalFormat      f_sifra  = new DecimalFormat("###0"); 
    MaskFormatter      f_naziv = null ;
    // Each * in a MaskFormatter mask accepts any character, so the path fields take free text up
    // to the mask's length. Shorter text is padded with the placeholder character, which is why
    // path text is trimmed before use.
    String naziv_frm    = "******************************************************************************************"; 
    try {f_naziv  = new MaskFormatter(naziv_frm);
        } 
    catch (Exception e1){}   
    
    w_oj           = new JFormattedTextField(f_sifra);
    
    w_logoxl          = new JFormattedTextField(f_sifra);
    w_logoyl          = new JFormattedTextField(f_sifra);
    w_logoxs          = new JFormattedTextField(f_sifra); 
    w_logoys          = new JFormattedTextField(f_sifra);
    w_logoposxl          = new JFormattedTextField(f_sifra);
    w_logoposyl          = new JFormattedTextField(f_sifra);
    w_logoposxs          = new JFormattedTextField(f_sifra); 
    w_logoposys          = new JFormattedTextField(f_sifra);

    w_logoposxll          = new JFormattedTextField(f_sifra);
    w_logoposyll          = new JFormattedTextField(f_sifra);
    w_logoposxls          = new JFormattedTextField(f_sifra); 
    w_logoposyls          = new JFormattedTextField(f_sifra);
    
    w_logoofsetl          = new JFormattedTextField(f_sifra);
    w_logoofsets          = new JFormattedTextField(f_sifra); 
    w_filelong      = new JFormattedTextField(f_naziv);
    w_fileshort      = new JFormattedTextField(f_naziv);

   
    w_logoxp          = new JFormattedTextField(f_sifra);
    w_logoyp          = new JFormattedTextField(f_sifra);
    w_logoposxp          = new JFormattedTextField(f_sifra); 
    w_logoposyp          = new JFormattedTextField(f_sifra);
    w_logolposxp          = new JFormattedTextField(f_sifra); 
    w_logolposyp          = new JFormattedTextField(f_sifra); 
    w_logoofsetp          = new JFormattedTextField(f_sifra); 
    w_filepecat      = new JFormattedTextField(f_naziv);
    
    
    
    // Every numeric field starts at 0, so an untouched field gives "0" to Integer.parseInt. Empty
    // text would throw NumberFormatException and make ins_tlogo return false.
    w_oj.setValue(new Integer(0));
    
    w_logoxl.setValue(new Integer(0));
    w_logoyl.setValue(new Integer(0));
    w_logoxs.setValue(new Integer(0));
    w_logoys.setValue(new Integer(0));
    
    w_logoposxl.setValue(new Integer(0));
    w_logoposyl.setValue(new Integer(0));
    w_logoposxs.setValue(new Integer(0));
    w_logoposys.setValue(new Integer(0));
    
    w_logoposxll.setValue(new Integer(0));
    w_logoposyll.setValue(new Integer(0));
    w_logoposxls.setValue(new Integer(0));
    w_logoposyls.setValue(new Integer(0));
    
    
    w_logoofsetl.setValue(new Integer(0));
    w_logoofsets.setValue(new Integer(0));
    // Path fields start empty; the insert trims them, so an untouched path field is stored as an
    // empty string.
    w_filelong.setValue(new String(""));
    w_fileshort.setValue(new String(""));
    

    w_logoxp.setValue(new Integer(0));
    w_logoyp.setValue(new Integer(0));
    w_logoposxp.setValue(new Integer(0));
    w_logoposyp.setValue(new Integer(0));
    w_logolposxp.setValue(new Integer(0));
    w_logolposyp.setValue(new Integer(0));
    w_logoofsetp.setValue(new Integer(0));
    w_filepecat.setValue(new String(""));
    
    
    Csifpart                    = new Tpartner_Combo(w_oj, 15, p_poduzece);
    
    // Label texts pass through Fun.Convert before display, as several button captions and messages
    // below also do.
    JLabel l_oj           = new JLabel(Fun.Convert("Oj")   );
    JLabel l_logox        = new JLabel(Fun.Convert("Veličina slike X ")   );
    JLabel l_logoy        = new JLabel(Fun.Convert("Veličina slike Y ")   );
    
    // Each row has one label at form.left+50, and its values sit in the four columns at 320, 400,
    // 480 and 560 pixels from the form's left edge.
    JLabel l_logoposy        = new JLabel(Fun.Convert("(A4) Udaljenost od dna stranice")   );
    JLabel l_logoposx        = new JLabel(Fun.Convert("(A4) Udaljenost od desnog ruba")   );
    
    JLabel l_logoposyl        = new JLabel(Fun.Convert("(A4 ležeći) Udaljenost od dna stranice")   );
    JLabel l_logoposxl        = new JLabel(Fun.Convert("(A4 ležeći) Udaljenost od desnog ruba")   );
    
    JLabel l_logoofsetl        = new JLabel(Fun.Convert("Pomak prvog reda od početka stranice")   );
    JLabel l_logoofsets        = new JLabel(Fun.Convert("Pomak prvog reda od početka stranice")   );

    JLabel l_filelong      = new JLabel(Fun.Convert("Path za veliki logo resources/ ")        );
    JLabel l_fileshort     = new JLabel(Fun.Convert("Path za mali logo")        );
    JLabel l_filepecat     = new JLabel(Fun.Convert("Path za pečat")        );
    
    l_oj.setLabelFor(w_oj);
    l_logox.setLabelFor(w_logoxl);
    l_logoy.setLabelFor(w_logoyl);   
    l_logoposx.setLabelFor(w_logoposxll); 
    l_logoposy.setLabelFor(w_logoposyll);
    l_logoposxl.setLabelFor(w_logoposxl); 
    l_logoposyl.setLabelFor(w_logoposyl);

   
    l_logoofsetl.setLabelFor(w_logoofsetl);
    l_logoofsets.setLabelFor(w_logoofsets);
    l_filelong.setLabelFor(w_filelong);
    l_fileshort.setLabelFor(w_fileshort);
    l_filepecat.setLabelFor(w_filepecat);
    
    
    // setColumns(3) sets only the preferred width of about three characters; it does not limit how
    // many digits can be typed.
    w_oj.setColumns(3);
    w_logoxl.setColumns(3);
    w_logoyl.setColumns(3);   
    w_logoxs.setColumns(3);
    w_logoys.setColumns(3); 
    
    w_logoposxl.setColumns(3);
    w_logoposyl.setColumns(3);   
    w_logoposxs.setColumns(3);
    w_logoposys.setColumns(3);
    
    

    w_logoposxll.setColumns(3); 
    w_logoposyll.setColumns(3);
    w_logoposxls.setColumns(3); 
    w_logoposyls.setColumns(3);
    
    
     
    
    w_logoofsetl.setColumns(3);
    w_logoofsets.setColumns(3); 
    w_filelong.setColumns(30);
    w_fileshort.setColumns(30);
    
          
    // Created after the other fields, but its own constraint places it under the small-logo path
    // row, aligned with w_fileshort.
    w_pomak_adr                 = new JFormattedTextField(f_sifra);
    w_pomak_adr.setValue(new Integer(0));
    JLabel l_pomak_adr          = new JLabel(Fun.Convert("Pomak adrese kupca "));
    w_pomak_adr.setColumns(3);
    
    w_logoxp.setColumns(3);
    w_logoyp.setColumns(3);   
    w_logoposxp.setColumns(3);
    w_logoposyp.setColumns(3); 
    w_logolposxp.setColumns(3); 
    w_logolposyp.setColumns(3); 
    w_logoofsetp.setColumns(3); 
    w_filepecat.setColumns(30);
    w_filepecat.setToolTipText("A gdje je pečat?");
    
    
    // A5 fields get the same formatter, start value 0 and width as the other numeric fields, so
    // ins_tlogo parses them the same way.
    w_logox_a5                 = new JFormattedTextField(f_sifra);
    w_logoy_a5                 = new JFormattedTextField(f_sifra);
    w_logoposx_a5                 = new JFormattedTextField(f_sifra);
    w_logoposy_a5                 = new JFormattedTextField(f_sifra);
    w_logolposx_a5                 = new JFormattedTextField(f_sifra);
    w_logolposy_a5                 = new JFormattedTextField(f_sifra);
    w_logoofset_a5                 = new JFormattedTextField(f_sifra);
    
    w_logox_a5.setValue(new Integer(0));
    w_logoy_a5.setValue(new Integer(0));
    w_logoposx_a5.setValue(new Integer(0));
    w_logoposy_a5.setValue(new Integer(0));
    w_logolposx_a5.setValue(new Integer(0));
    w_logolposy_a5.setValue(new Integer(0));
    w_logoofset_a5.setValue(new Integer(0));
    
    w_logox_a5.setColumns(3);
    w_logoy_a5.setColumns(3);
    w_logoposx_a5.setColumns(3);
    w_logoposy_a5.setColumns(3);
    w_logolposx_a5.setColumns(3);
    w_logolposy_a5.setColumns(3);
    w_logoofset_a5.setColumns(3);
    
    
   
    // Search buttons; each one opens a FileDialog and writes the chosen path into one of the three
    // path fields.
    JButton wb_long           = new trazi2_button(); 
    wb_long.setBorderPainted(false);
    wb_long.setFocusPainted(true);
    wb_long.setToolTipText("Odaberi veliki logo");
    
    JButton wb_short           = new trazi2_button(); 
    wb_short.setBorderPainted(false);
    wb_short.setFocusPainted(true);
    wb_short.setToolTipText("Odaberi mali logo");
    
    
     
    JButton wb_pecat           = new trazi2_button(); 
    wb_pecat.setBorderPainted(false);
    wb_pecat.setFocusPainted(true);
    wb_pecat.setToolTipText("Odaberi pečat");
    
    
    // The blank text gives poruka a starting width; por fixes the status strip at 590 by 20
    // pixels, just above the bottom buttons.
    poruka                    = new JLabel ("                                   ",JLabel.CENTER);   
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));
    
    linija    =    new JLabel ("___________________________________________________________________________________",JLabel.CENTER); 
    linija.setHorizontalAlignment(JLabel.CENTER);     
    linija.setForeground(Color.black.darker());   
   
    linija0    =    new JLabel ("___________________________________________________________________________________",JLabel.CENTER); 
    linija0.setHorizontalAlignment(JLabel.CENTER);     
    linija0.setForeground(Color.black.darker());   
    
    
    // Spaces in the heading place the four column names roughly over the value columns; the label
    // starts at form.left+300 and is left-aligned.
    linija01    =    new JLabel ("KOMPLETAN             MALI            PEČAT                  A5",JLabel.CENTER); 
    linija01.setHorizontalAlignment(JLabel.LEFT);     
    linija01.setForeground(Color.black.darker());    
    
    linija1    =    new JLabel ("___________________________________________________________________________________",JLabel.CENTER); 
    linija1.setHorizontalAlignment(JLabel.CENTER);     
    linija1.setForeground(Color.black.darker());  
    
    
    linija2    =    new JLabel ("___________________________________________________________________________________",JLabel.CENTER); 
    linija2.setHorizontalAlignment(JLabel.CENTER);     
    linija2.setForeground(Color.black.darker());  
    
    linija3    =    new JLabel ("___________________________________________________________________________________",JLabel.CENTER); 
    linija3.setHorizontalAlignment(JLabel.CENTER);     
    linija3.setForeground(Color.black.darker());  
    
    linija4    =    new JLabel ("___________________________________________________________________________________",JLabel.CENTER); 
    linija4.setHorizontalAlignment(JLabel.CENTER);     
    linija4.setForeground(Color.black.darker());  
    
    // Ok runs the check-and-insert path, Donesi XML fills fields from IniXml, and the help button
    // opens the PDF; all four sit in one bottom row.
    JButton wok             = new JButton("Ok");   
    JButton wcancel         = new JButton(Fun.Convert("Clear"));
    JButton whelp           = new JButton(Fun.Convert("Pomo}"));
    JButton wizlaz          = new JButton(Fun.Convert("Donesi XML"));
    
    
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wizlaz.setMnemonic(KeyEvent.VK_D);
    

    wok.addActionListener( new ActionListener() 
    { public void actionPerformed(ActionEvent e) 
    { String sql  = "";
      try{if (ctrl_all())
          {
            
            ResultSet rs; 
            // Looks up the pair (company, unit), for example company 1 with unit 12; finding any
            // row stops the insert.
            sql  = "select *    from tlogo " + 
                   " where poduzece = ?" +    
                   " and   oj       = ?";
                   
            
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
                      rs          = stmt_read.executeQuery();
                      
            // An existing row leaves the table unchanged, shows the red refusal and puts focus
            // back on w_oj so another unit can be entered.
            if (rs.next())
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("PODACI VEĆ POSTOJE !! "));
              
              w_oj.requestFocus();
            
            }
            else
            {
              // "Podaci dodani" is shown only when ins_tlogo reports that the row was saved.
              if (ins_tlogo())
              {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci dodani");
              }
              else
              {
                poruka.setForeground(Color.red);
                poruka.setText("Podaci nisu dodani !! ");
              }
            }          

            rs.close();
            stmt_read.close();
	          
            // Mp47p01.pomrefresh runs after every check that got past ctrl_all, whether or not a
            // row was inserted; it is skipped when ctrl_all fails or an exception is thrown.
            Mp47p01.pomrefresh();
          } 
       }    
      catch(  Exception sqle)
      {sqle.printStackTrace();
       System.out.println(sqle.getMessage());
      }           
    }
	});     
	
      
      wcancel.addActionListener(new java.awt.event.ActionListener() { 
      public void actionPerformed(java.awt.event.ActionEvent evt) {
      }
      });
      
      // Fills the form from IniXml options rather than from the table. The size and both position
      // pairs go to the first column, the small-logo offset is reset to 0, and one file name fills
      // all three path fields.
      wizlaz.addActionListener(new java.awt.event.ActionListener() { 
      public void actionPerformed(java.awt.event.ActionEvent evt) {

         String[] par = { "","","","","","","","","",""};
       par[0] = Mp47p01.w_poduzece;
       par[1] = Mp47p01.w_nivo;
       par[2] = Mp47p01.w_skladiste;
       par[3] = Mp47p01.w_trgovina;
       par[4] = Mp47p01.w_godina;
       par[5] = Mp47p01.w_status;
       par[6] = "Mp47p01_5";
	 
	try {
      	// Each option defaults to "N/A", which Integer.parseInt rejects. The NumberFormatException
      	// is caught below, so fields set before the failing one keep their new values and later
      	// ones stay as they were.
      	String logoFile = IniXml.opcije.get("logoFile"    , "N/A") ;
         	  String logoX = IniXml.opcije.get("logoX"    , "N/A") ;
         	String logoY = IniXml.opcije.get("logoY"    , "N/A") ;
      	String logoposX = IniXml.opcije.get("logoposX"    , "N/A") ;
         	  String logoposY = IniXml.opcije.get("logoposY"    , "N/A") ;
      	String logoposXr = IniXml.opcije.get("logoposXr"    , "N/A") ;
         	  String logoposYr = IniXml.opcije.get("logoposYr"    , "N/A") ;
      	String logoOfset = IniXml.opcije.get("logoOfset"    , "N/A") ; 
           
           // Index of the first "/", whose tail becomes the file name: "resources/logo.jpg" gives
           // pom 9 and "logo.jpg". A name without "/" gives pom -1, and substring(0) keeps the
           // whole name.
           int pom = logoFile.indexOf("/");
           
            // logoX and logoY fill the size rows, and logoposX and logoposY fill the rows labelled
            // (A4) in the first column.
            w_logoxl.setValue(new Integer(Integer.parseInt(logoX)));
	    w_logoyl.setValue(new Integer(Integer.parseInt(logoY)));
	    w_logoposxl.setValue(new Integer(Integer.parseInt(logoposX)));
	    w_logoposyl.setValue(new Integer(Integer.parseInt(logoposY)));
	    
	    
 	    // logoposXr and logoposYr fill the lower position rows labelled (A4 ležeći) in the first
 	    // column, and logoOfset fills its offset row.
 	    w_logoposxll.setValue(new Integer(Integer.parseInt(logoposXr)));
	    w_logoposyll.setValue(new Integer(Integer.parseInt(logoposYr)));
	    w_logoofsetl.setValue(new Integer(Integer.parseInt(logoOfset)));
           
           
           w_logoofsets.setValue(new Integer(0));
           // The same file name goes into all three path fields; the search buttons can replace
           // each one afterwards.
           w_filelong.setValue(new String(logoFile.substring(pom+1)));
           w_fileshort.setValue(new String(logoFile.substring(pom+1)));
           w_filepecat.setValue(new String(logoFile.substring(pom+1)));
	  }
	  
	  catch (Exception ep) {ep.printStackTrace();}


   
      }
      });
      
      whelp.addActionListener(new ActionListener()
	    { public void actionPerformed(ActionEvent A) 
	      {  String[] ppp = new String[1] ;
	        // Builds a one-element argument array for Fun.run; helpDirectory "help" gives
	        // help/Mp47p01_1.pdf. Errors are only printed.
	        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
		      try {Fun.run(ppp) ;} 
		      catch (Exception e) {e.printStackTrace();}  
		    }
	    });
	    
      wb_long.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed(java.awt.event.ActionEvent evt) 
        {
	     // Opens a load dialog in the resourcePath directory, or "." by default, with *.jpg;*.gif
	     // as the suggested file name.
	     FileDialog potpisFile = new FileDialog(frame, "        Odaberi veliki logo",FileDialog.LOAD);
          potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
          potpisFile.setFile("*.jpg;*.gif");
          // An AWT FileDialog is modal, so setVisible(true) returns only after the user picks a
          // file or cancels; setVisible(false) then just hides the dialog.
          potpisFile.setVisible(true);
          potpisFile.setVisible(false);

          // getFile() is null when the user cancels, and the path field then stays unchanged.
          if (potpisFile.getFile() != null)
	  {
	     String relpath = potpisFile.getDirectory() + potpisFile.getFile();
	     // keep only the part after "resources" and its separator
	     int irel = relpath.indexOf("resources");
	     // For C:\app\resources\img\logo.jpg, irel is 7, and substring(17) gives img\logo.jpg,
	     // which the next line turns into img/logo.jpg. The 10 is the length of "resources" plus
	     // one separator. An irel of 0 or -1 keeps the whole path.
	     if (irel>0) relpath = relpath.substring(irel+10);

	     // The Java literal "\\\\" is the regex for a single backslash, so every Windows separator
	     // becomes "/".
	     w_filelong.setText(relpath.replaceAll("\\\\","/"));

	  }
       }
    });
    
    	// Same steps as the large-logo button, but the relative path is written into w_fileshort.
    	wb_short.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed(java.awt.event.ActionEvent evt) 
        {
	     FileDialog potpisFile = new FileDialog(frame, "        Odaberi mali logo",FileDialog.LOAD);
          potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
          potpisFile.setFile("*.jpg;*.gif");
          potpisFile.setVisible(true);
          potpisFile.setVisible(false);

          if (potpisFile.getFile() != null)
	  {
	     String relpath = potpisFile.getDirectory() + potpisFile.getFile();
	     int irel = relpath.indexOf("resources");
	     if (irel>0) relpath = relpath.substring(irel+10);

	     w_fileshort.setText(relpath.replaceAll("\\\\","/"));

	  }
       }
    });
    
    
    // Same steps again for the stamp image; the result goes into w_filepecat and is stored as
    // filepecat.
    wb_pecat.addActionListener(new java.awt.event.ActionListener() { 
        public void actionPerformed(java.awt.event.ActionEvent evt) 
        {
	     FileDialog potpisFile = new FileDialog(frame, "        Odaberi pečat",FileDialog.LOAD);
          potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
          potpisFile.setFile("*.jpg;*.gif");
          potpisFile.setVisible(true);
          potpisFile.setVisible(false);

          if (potpisFile.getFile() != null)
	  {
	     String relpath = potpisFile.getDirectory() + potpisFile.getFile();
	     int irel = relpath.indexOf("resources");
	     if (irel>0) relpath = relpath.substring(irel+10);

	     w_filepecat.setText(relpath.replaceAll("\\\\","/"));

	  }
       }
    });
    
    
    // This panel becomes the content pane. Its XmFormLayout places each component by the name
    // given to add, so every name in the constraints must match an add call below.
    JPanel textControlsPane = new JPanel();    

    // Each component gets a vertical rule (top or vcenter) and a horizontal rule (left or right),
    // measured from the form or from a component placed earlier. Each row's top refers to the
    // previous row's bottom, so a new row means pointing the next row's top at it. The bottom
    // buttons hang off wcancel, whose right edge sits 2 pixels left of the form's centre; wok is
    // to its left, wizlaz and whelp to its right, and por sits just above.
    String[] constraints =
             { "l_oj.top=form.top+20"       , "l_oj.left=form.left+50"                 , 
	       "w_oj.top=l_oj.top"         , "w_oj.left=l_oj.right+20"                ,
	       "Csifpart.top=l_oj.top"     , "Csifpart.left=w_oj.right+20"            , 
	       "linija.top=Csifpart.bottom", "linija.left=form.left+50"               , 
	       
	       "linija01.top=linija.bottom", "linija01.left=form.left+300"               ,
	       "linija0.top=linija01.bottom-10", "linija0.left=form.left+50"               ,
	       
	       "l_logox.top=linija0.bottom+10"      , "l_logox.left=form.left+50"     , 
	       "w_logoxl.top=l_logox.top"        , "w_logoxl.left=form.left+320" ,
	       "w_logoxs.top=l_logox.top"        , "w_logoxs.left=form.left+400",
	       "w_logoxp.top=l_logox.top" , "w_logoxp.left=form.left+480",
	       "w_logox_a5.top=l_logox.top" , "w_logox_a5.left=form.left+560",
	       
	       
	       "l_logoy.top=l_logox.bottom+15"      , "l_logoy.left=l_logox.left"     , 
	       "w_logoyl.top=l_logoy.top"        , "w_logoyl.left=w_logoxl.left"       ,
	       "w_logoys.top=l_logoy.top"       , "w_logoys.left=w_logoxs.left",
	       
	       "w_logoyp.top=l_logoy.top"       , "w_logoyp.left=w_logoxp.left",
	       "w_logoy_a5.top=l_logoy.top"       , "w_logoy_a5.left=w_logox_a5.left",
	       
	       
	       
	       "linija1.top=w_logoyl.bottom", "linija1.left=form.left+50",
               
               "l_logoposx.top=linija1.bottom+10"      , "l_logoposx.left=l_logox.left"     , 
	       "w_logoposxl.top=l_logoposx.top"        , "w_logoposxl.left=w_logoxl.left"       ,
	       "w_logoposxs.top=l_logoposx.top"       , "w_logoposxs.left=w_logoxs.left" ,
	       
	       "w_logoposxp.top=l_logoposx.top"       , "w_logoposxp.left=w_logoxp.left" ,
	       "w_logoposx_a5.top=l_logoposx.top"       , "w_logoposx_a5.left=w_logox_a5.left" ,
	       
	       
	       "l_logoposy.top=l_logoposx.bottom+15"      , "l_logoposy.left=l_logox.left"     , 
	       "w_logoposyl.top=l_logoposy.top"        , "w_logoposyl.left=w_logoxl.left"       ,
	       "w_logoposys.top=l_logoposy.top"       , "w_logoposys.left=w_logoxs.left" ,
	       
	       "w_logoposyp.top=l_logoposy.top"       , "w_logoposyp.left=w_logoxp.left" ,
	       "w_logoposy_a5.top=l_logoposy.top"       , "w_logoposy_a5.left=w_logox_a5.left" ,
	       
	       "linija2.top=w_logoposyl.bottom", "linija2.left=form.left+50",
               
               "l_logoposxl.top=linija2.bottom+10"      , "l_logoposxl.left=l_logox.left"     , 
	       "w_logoposxll.top=l_logoposxl.top"        , "w_logoposxll.left=w_logoxl.left"       ,
	       "w_logoposxls.top=l_logoposxl.top"       , "w_logoposxls.left=w_logoxs.left" ,
	       
	       "w_logolposxp.top=l_logoposxl.top"       , "w_logolposxp.left=w_logoxp.left" ,
	       "w_logolposx_a5.top=l_logoposxl.top"       , "w_logolposx_a5.left=w_logox_a5.left" ,
	       
	       
	       "l_logoposyl.top=l_logoposxl.bottom+15"      , "l_logoposyl.left=l_logox.left"     , 
	       "w_logoposyll.top=l_logoposyl.top"        , "w_logoposyll.left=w_logoxl.left"       ,
	       "w_logoposyls.top=l_logoposyl.top"       , "w_logoposyls.left=w_logoxs.left" ,
	       
	       
	       "w_logolposyp.top=l_logoposyl.top"       , "w_logolposyp.left=w_logoxp.left" ,
	       "w_logolposy_a5.top=l_logoposyl.top"       , "w_logolposy_a5.left=w_logox_a5.left" ,
	       
	       
	       "linija3.top=w_logoposyll.bottom", "linija3.left=form.left+50",
	       "l_logoofsetl.top=linija3.bottom+10"     , "l_logoofsetl.left=l_logox.left" ,
	       "w_logoofsetl.top=l_logoofsetl.top"       , "w_logoofsetl.left=w_logoxl.left",
	        "w_logoofsets.top=l_logoofsetl.top"       , "w_logoofsets.left=w_logoxs.left",
	        "w_logoofsetp.top=l_logoofsetl.top"       , "w_logoofsetp.left=w_logoxp.left",
	        "w_logoofset_a5.top=l_logoofsetl.top"       , "w_logoofset_a5.left=w_logox_a5.left",
	       
	       
	       "linija4.top=w_logoofsetl.bottom", "linija4.left=form.left+50",
	       

	        "l_filelong.top=linija4.bottom+15"   ,"l_filelong.left=form.left+50"     , 
	        "w_filelong.top=l_filelong.top"   ,"w_filelong.left=l_filelong.right+20"       , 
	        "wb_long.vcenter=l_filelong.vcenter" , "wb_long.left=w_filelong.right+20",
	        
	        "l_fileshort.top=l_filelong.bottom+25"   ,"l_fileshort.left=form.left+50"     , 
	        "w_fileshort.top=l_fileshort.top"   ,"w_fileshort.left=w_filelong.left"       , 
	       "wb_short.vcenter=l_fileshort.vcenter" , "wb_short.left=w_fileshort.right+20",
	        
	        "l_pomak_adr.top=l_fileshort.bottom+15" , "l_pomak_adr.left=form.left+50" , 
               "w_pomak_adr.top=l_pomak_adr.top"     , "w_pomak_adr.left=w_fileshort.left"           ,
               
               
	       "l_filepecat.top=l_pomak_adr.bottom+15"   ,"l_filepecat.left=form.left+50"     , 
	        "w_filepecat.top=l_filepecat.top"   ,"w_filepecat.left=w_fileshort.left"       , 
	       "wb_pecat.vcenter=l_filepecat.vcenter" , "wb_pecat.left=w_filepecat.right+20",
	       
	       
	       "por.bottom=wcancel.top-4"    , "por.hcenter=form.hcenter"          , 	       
               "wok.bottom=form.bottom-8"   ,    "wok.right=wcancel.left-4"           ,
               "wcancel.bottom=wok.bottom"    ,    "wcancel.top=wok.top"        , "wcancel.right=form.hcenter-2"           , 
               
               "wizlaz.bottom=wok.bottom"    ,    "wizlaz.top=wok.top"        , "wizlaz.left=wcancel.right+4" ,
               "whelp.bottom=wok.bottom" , "whelp.top=wok.top", "whelp.left=wizlaz.right+4"
	       
             };
    
    XmFormLayout mfm = new XmFormLayout(constraints);

    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(800,600));
  
    
    textControlsPane.add("l_oj"      , l_oj       );
    textControlsPane.add("w_oj"      , w_oj       ); 
    textControlsPane.add("Csifpart"  , Csifpart   );
    
    
    
    textControlsPane.add("l_logox"      , l_logox       );
    
    textControlsPane.add("w_logoxl"      , w_logoxl       );
    textControlsPane.add("w_logoxs"      , w_logoxs       );
    
    textControlsPane.add("l_logoy"      , l_logoy       );
    
    textControlsPane.add("w_logoyl"      , w_logoyl       );
    textControlsPane.add("w_logoys"      , w_logoys       );  
    
    textControlsPane.add("w_logoxp"      , w_logoxp       );
    textControlsPane.add("w_logoyp"      , w_logoyp       );   
    
    textControlsPane.add("w_logox_a5"      , w_logox_a5       );
    textControlsPane.add("w_logoy_a5"      , w_logoy_a5       );  
    
    
    
    textControlsPane.add("l_logoposx"      , l_logoposx       );
    
    textControlsPane.add("w_logoposxl"      , w_logoposxl   );
    textControlsPane.add("w_logoposxs"      , w_logoposxs   );
    
    
    textControlsPane.add("l_logoposy"      , l_logoposy       );
    
    textControlsPane.add("w_logoposyl"      , w_logoposyl       );
    textControlsPane.add("w_logoposys"      , w_logoposys       );
    
    
    textControlsPane.add("w_logoposxp"      , w_logoposxp       );
    textControlsPane.add("w_logoposyp"      , w_logoposyp       );    
    
    
    textControlsPane.add("w_logoposx_a5"      , w_logoposx_a5       );
    textControlsPane.add("w_logoposy_a5"      , w_logoposy_a5       );
    
    
    
    
    textControlsPane.add("l_logoposxl"      , l_logoposxl       );
    
    textControlsPane.add("w_logoposxll"      , w_logoposxll   );
    textControlsPane.add("w_logoposxls"      , w_logoposxls   );
    
    
    textControlsPane.add("l_logoposyl"      , l_logoposyl       );
    
    textControlsPane.add("w_logoposyll"      , w_logoposyll       );
    textControlsPane.add("w_logoposyls"      , w_logoposyls       );
    
    textControlsPane.add("w_logolposxp"      , w_logolposxp       );
    textControlsPane.add("w_logolposyp"      , w_logolposyp       );   
    
    textControlsPane.add("w_logolposx_a5"      , w_logolposx_a5       );
    textControlsPane.add("w_logolposy_a5"      , w_logolposy_a5       );
    
    
    textControlsPane.add("l_logoofsetl"      , l_logoofsetl       );
    textControlsPane.add("w_logoofsetl"      , w_logoofsetl       );
    textControlsPane.add("w_logoofsets"      , w_logoofsets       );
    
    textControlsPane.add("w_logoofsetp"      , w_logoofsetp       );    
    
    textControlsPane.add("w_logoofset_a5"      , w_logoofset_a5       );
         
    textControlsPane.add("l_filelong"      , l_filelong    );
    textControlsPane.add("w_filelong"      , w_filelong    );
    textControlsPane.add("l_fileshort"      , l_fileshort    );
    textControlsPane.add("w_fileshort"      , w_fileshort    );
    
    textControlsPane.add("l_filepecat"      , l_filepecat    );
    textControlsPane.add("w_filepecat"      , w_filepecat    );
    
    textControlsPane.add("wb_long"  , wb_long  );
    textControlsPane.add("wb_short"  , wb_short  );
    textControlsPane.add("wb_pecat"  , wb_pecat  );
    
    textControlsPane.add("l_pomak_adr",l_pomak_adr);
    textControlsPane.add("w_pomak_adr",w_pomak_adr);
    
    textControlsPane.add("linija" , linija);
    textControlsPane.add("linija0" , linija0 );
    textControlsPane.add("linija01" , linija01);
    textControlsPane.add("linija1" , linija1);
    textControlsPane.add("linija2" , linija2);
    textControlsPane.add("linija3" , linija3);
    textControlsPane.add("linija4" , linija4);
    
    
    
    textControlsPane.add("por" , por);
    
    
    textControlsPane.add("wcancel"  , wcancel   );
    textControlsPane.add("wizlaz"   , wizlaz);
    textControlsPane.add("whelp"   , whelp);
    textControlsPane.add("wok"      , wok   );
    

    setContentPane(textControlsPane);
  
   }	 	    
      
   /**
    * Required by the ActionListener interface; the constructor registers only anonymous listeners,
    * so this body has no work to do.
    */
   public void actionPerformed(ActionEvent e) 
   {
   } 
   
   /**
    * Returns true only when tpartner has a row whose poduzece is the start company and whose
    * sifpart is the unit in w_oj. When there is no such row it shows a red message, returns focus
    * to w_oj and returns false.
    */
   private boolean ctrl_all()
    {   
      try {
            
            String sql  = "select *          from tpartner " + 
                           " where poduzece  = ?" + 
                           "   and sifpart   = ?";
                      
                  
            PreparedStatement stmt_read   = con.prepareStatement(sql);
            // Both values are trimmed and parsed; non-numeric text in either throws
            // NumberFormatException, which the catch below turns into false with no status
            // message.
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_oj.getText().trim()));
            ResultSet rs          = stmt_read.executeQuery();
                      
            // A found row needs no action, so this branch is empty and control falls through to
            // the close calls and return true.
            if (rs.next())  ; 
            else
            {
              poruka.setForeground(Color.red);
              poruka.setText (Fun.Convert("Oj ne postoji u partnerima !! "));
              w_oj.requestFocus();
              // Closes both objects before the early return, because the close calls after the if
              // are skipped on this path.
              rs.close();
              stmt_read.close();
              return false;
            }          

            rs.close();
            stmt_read.close();
      } 
      catch(  Exception sqle)
      {sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
      } 
      return true;
    }
    
    
    /**
     * Inserts one tlogo row from the current field values and returns true when executeUpdate
     * completes. Any exception, such as non-numeric text or a database error, is printed and gives
     * false, which the Ok handler shows as a red message.
     */
    private boolean ins_tlogo()
    {
     
   try {
   PreparedStatement stmt;
          // The column list and the placeholders must stay in step: 34 columns and 34 ? markers,
          // bound by position in the calls below. A new column needs a name here, a marker in
          // values and its own parameter index.
          stmt  = con.prepareStatement(" insert into tlogo (  "               + 
                                       "  poduzece    ,"              + 
                                       "   oj          ,"              +
                                       "   logoxl      ,"             +
                                       "   logoyl      ,"             + 
                                       "   logoxs      ,"             + 
                                       "   logoys      ,"            +
                                       "   logoposxl   ,"            +
                                       "   logoposyl   ,"           +
                                       "   logoposxs   ,"          +
                                       "   logoposys   ,"           +
                                       
                                       "   logoposxll   ,"           +
                                       "   logoposyll   ,"           +
                                       "   logoposxls   ,"          +
                                       "   logoposyls   ,"           +
                                       
                                       "   logoofsetl  ,"           +
                                       "   logoofsets  ,"           +
                                       "   filelong    ,"             +
                                       "   fileshort   ,"              +
                                       "   pomak_adr   ," +
                                       "   logoxp      ,"             +
                                       "   logoyp      ,"             + 
                                       "   logoposxp   ,"          +
                                       "   logoposyp   ," +
                                       "   logolposxp   ," +
                                       "   logolposyp   ," +
                                       "   logoofsetp   ," +
                                       "   filepecat   ,"    + 
                                       
                                       "    logox_a5      ,"             +
                                       "   logoy_a5      ,"             + 
                                       "   logoposx_a5   ,"          +
                                       "   logoposy_a5   ," +
                                       
                                       "   logolposx_a5   ," +
                                       "   logolposy_a5   ," +
                                       "   logoofset_a5   " +
                                       
                                         ")"   +
                                        
          " values ( ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,          ?,?,?,?,?,           ?,?,?,?          )"); 

                    // Parameters 1 and 2 are the same company and unit pair that the Ok handler
                    // has just checked for an existing row.
                    stmt.setInt(1, Integer.parseInt(p_poduzece)      );                 
                    stmt.setInt(2, Integer.parseInt(w_oj.getText())      );                 
                    stmt.setInt(3, Integer.parseInt(w_logoxl.getText())   );              
                    stmt.setInt(4, Integer.parseInt(w_logoyl.getText())   );               
                    stmt.setInt(5, Integer.parseInt(w_logoxs.getText())      );                 
                    stmt.setInt(6, Integer.parseInt(w_logoys.getText())       );             
                    stmt.setInt(7, Integer.parseInt(w_logoposxl.getText())       );          
                    stmt.setInt(8, Integer.parseInt(w_logoposyl.getText())      );          
                    stmt.setInt(9, Integer.parseInt(w_logoposxs.getText())       );        
                    stmt.setInt(10, Integer.parseInt(w_logoposys.getText())      );        
                    
                    
                    stmt.setInt(11, Integer.parseInt(w_logoposxll.getText())       );        
                    stmt.setInt(12, Integer.parseInt(w_logoposyll.getText())      );
                    stmt.setInt(13, Integer.parseInt(w_logoposxls.getText())       );        
                    stmt.setInt(14, Integer.parseInt(w_logoposyls.getText())      );        
                    
                    
                    // Integer.parseInt throws for values outside the int range, such as
                    // 3000000000, so such input fails the insert before executeUpdate runs.
                    stmt.setInt(15, Integer.parseInt(w_logoofsetl.getText())        );                 
                    stmt.setInt(16, Integer.parseInt(w_logoofsets.getText())       );              
                    // Trimming removes the mask padding; an empty path field is stored as an empty
                    // string.
                    stmt.setString(17, w_filelong.getText().trim()   );                         
                    stmt.setString(18, w_fileshort.getText().trim()      );                 
                    stmt.setInt(19, Integer.parseInt(w_pomak_adr.getText())        );    
                    
                    stmt.setInt(20, Integer.parseInt(w_logoxp.getText())      );                 
                    stmt.setInt(21, Integer.parseInt(w_logoyp.getText())       );              
                    stmt.setInt(22, Integer.parseInt(w_logoposxp.getText())      );               
                    stmt.setInt(23, Integer.parseInt(w_logoposyp.getText())       );        
                    stmt.setInt(24, Integer.parseInt(w_logolposxp.getText())      );               
                    stmt.setInt(25, Integer.parseInt(w_logolposyp.getText())       );       
                    stmt.setInt(26, Integer.parseInt(w_logoofsetp.getText())        );         
                   
                    stmt.setString(27, w_filepecat.getText().trim() );         
                    
                    // The A5 texts are trimmed before parsing, so stray spaces around these seven
                    // values do not make the insert fail.
                    stmt.setInt(28, Integer.parseInt(w_logox_a5.getText().trim())      );                 
                    stmt.setInt(29, Integer.parseInt(w_logoy_a5.getText().trim())       );              
                    stmt.setInt(30, Integer.parseInt(w_logoposx_a5.getText().trim())      );               
                    stmt.setInt(31, Integer.parseInt(w_logoposy_a5.getText().trim())       );        
                    stmt.setInt(32, Integer.parseInt(w_logolposx_a5.getText().trim())      );               
                    stmt.setInt(33, Integer.parseInt(w_logolposy_a5.getText().trim())       );
                    stmt.setInt(34, Integer.parseInt(w_logoofset_a5.getText().trim())       );
                    
                    
                    // Nothing here commits, so whether the row is kept depends on auto-commit,
                    // which is on by default for a connection from DriverManager.
                    stmt.executeUpdate(); 
                    stmt.close();
          }
      
      catch(  Exception sqle)
      {sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       
       return false;
      }
      return true ;      
    } 
    
}
