/*
 * Builds and shows a parameter form for a report, then hands the entered values to Ma03p04_1 as
 * one string array. The constructor reads the startup arguments and configuration, opens a JDBC
 * connection, creates the widgets and pre-fills the three code ranges through NapuniOdDo. It then
 * lays the widgets out with named XmFormLayout constraints and wires the print, exit and help
 * buttons. The connection `con` is the one piece of shared state: it must be open before
 * NapuniOdDo runs, and the window-closing handler closes it.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tartikli_Combo;
import hr.obradex.util.M_Tradjed_Combo;
import hr.obradex.util.M_Trobgrup_Combo;
import hr.obradex.util.M_Tskladis_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A frame that owns the configuration strings, the startup parameters, one database connection and
 * every input widget. The button listeners read these fields directly.
 */
public class Ma03p04  extends MyJFrame {
 
    /**
     * The help button uses this as the base name of the help PDF under helpDirectory.
     */
    String w_prghelp      = "Ma03p04";
    String helpDirectory  = "";
    String databaseDirectory = "";
    String sNameOfPdf     = "";
    String acrobatpath    = "";
    String pdfDirectory   = "";
    /**
     * The driver, URL, user and password are read from configuration in the constructor and used
     * once to open `con`.
     */
    String dbDriver       = "";
    String dbUrl          = ""; 
    String dbUser         = "";
    String dbPassword     = ""; 
    /**
     * This pattern formats and parses both date fields and parses the default start date, so all
     * three must agree with it.
     */
    String dateFormat     = "";

  /**
   * Opened in the constructor, read by NapuniOdDo and closed by the window-closing handler. If
   * opening fails, it stays null, and NapuniOdDo's first query throws into its own catch.
   */
  Connection con;
  /**
   * A self reference, so the anonymous listeners can use the frame as the error-dialog parent and
   * as the target of the closing event.
   */
  Ma03p04 frame; 
   
  /**
   * The seven startup parameters, taken in order from args[0] to args[6] and copied unchanged into
   * par[0] to par[6] on print.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";


  /**
   * A status line under the form; the print handler resets it to a space after each run.
   */
  JLabel  poruka;
  /**
   * Together with the other text fields, its trimmed text becomes par[7] through par[15], in
   * declaration order.
   */
  JFormattedTextField w_sifskla;
  JFormattedTextField w_datum;
  JFormattedTextField w_datumdo;
  JFormattedTextField w_odsifrogr ;
  JFormattedTextField w_dosifrogr ;
  JFormattedTextField w_odsifradj ;
  JFormattedTextField w_dosifradj ;
  JFormattedTextField w_odsifart ;
  JFormattedTextField w_dosifart ;
  /**
   * Sent as par[16], "1" when checked and "0" otherwise.
   */
  JCheckBox  b_art0; 
  /**
   * Its selected index, 0 to 4, is sent as par[17].
   */
  JComboBox  podsumeCombo;

  /**
   * Each combo is constructed on its matching text field with 15 and the company code. The layout
   * places each one to the right of its field.
   */
  M_Tskladis_Combo Csifskla;
  M_Trobgrup_Combo Codsifrogr;
  M_Trobgrup_Combo Cdosifrogr;
  M_Tradjed_Combo Codsifradj;
  M_Tradjed_Combo Cdosifradj;
  M_Tartikli_Combo Codsifart;
  M_Tartikli_Combo Cdosifart;


/**
 * Needs at least seven arguments; fewer throw ArrayIndexOutOfBoundsException before any window
 * appears.
 */
public Ma03p04(String[] args) { 
  super.setTitle("Zbirna kartica");
  frame = this;


  p_poduzece      = args[0];  
  p_nivo          = args[1];
  p_skladiste     = args[2];
  p_trgovina      = args[3]; 
  p_godina        = args[4];
  p_status        = args[5];
  p_operater      = args[6];

     // A failed configuration load is only printed, and construction carries on with whatever the
     // option lookups below return.
     try{
      IniXml.IniXml();
     }catch(Exception ep) {
        ep.printStackTrace();
     }
     helpDirectory     = (String)IniXml.opcije.get("helpDirectory","undef");
     databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","undef");
     pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory","undef");
     acrobatpath       = (String)IniXml.opcije.get("acrobatpath","undef");
     dbDriver          = (String)IniXml.opcije.get("dbDriver","undef");
     dbUrl             = (String)IniXml.opcije.get("dbUrl","undef"); 
     dbUser            = (String)IniXml.opcije.get("dbUser","undef");
     dbPassword        = (String)IniXml.opcije.get("dbPassword","undef"); 
     dateFormat        = (String)IniXml.opcije.get("dateFormat","dd/MM/yyyy");

// spajanje na bazu -------------------------------------------------------------------------------------------------------------
   try { 
               // The driver class must be loaded by name before DriverManager can hand out a
               // connection for dbUrl. Any failure is printed rather than thrown, and the form
               // still opens.
               String databaseDriverName = dbDriver;
               Class.forName(databaseDriverName).newInstance();

               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
              }
        catch (Exception sqle) {  sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                               }
  
  // Closes the shared connection when the window closes. The exit button routes through here by
  // posting WINDOW_CLOSING.
  addWindowListener( new WindowAdapter() { public void windowClosing(WindowEvent e) { try { con.close(); }
                                                                                     catch (Exception sqle) { sqle.printStackTrace();
                                                                                                              System.out.println(sqle.getMessage());
                                                                                                            } 
                                                                                   }
                                         }
                    ); 

//-------------------------------------------------------------------------------------------------------------------------------

  DecimalFormat f_4 = new DecimalFormat ("###0");

  // The pattern has no grouping separator, so a warehouse code such as 1234 shows as "1234", not
  // "1,234".
  w_sifskla     = new JFormattedTextField(f_4); 
  w_datum       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));

  // These range fields have no formatter, so they hold codes as plain strings, exactly as
  // NapuniOdDo sets them.
  w_odsifrogr   = new JFormattedTextField(); 
  w_dosifrogr   = new JFormattedTextField(); 
  w_odsifradj   = new JFormattedTextField(); 
  w_dosifradj   = new JFormattedTextField(); 
  w_odsifart    = new JFormattedTextField(); 
  w_dosifart    = new JFormattedTextField(); 
  b_art0        = new JCheckBox();

  podsumeCombo  = new JComboBox();
  // Item order matters: the selected position is what the report receives in par[17]. Inserting or
  // reordering items changes its meaning.
  podsumeCombo.addItem("bez podsume");
  podsumeCombo.addItem("po robnoj grupi");
  podsumeCombo.addItem(Fun.trans(p_poduzece,"MA","po radnoj jedinici"));
  podsumeCombo.addItem(Fun.trans(p_poduzece,"MA","po RG pa onda po RJ"));
  podsumeCombo.addItem(Fun.trans(p_poduzece,"MA","po RJ pa onda po RG"));

  Csifskla  = new M_Tskladis_Combo(w_sifskla, 15, p_poduzece);
  Codsifrogr= new M_Trobgrup_Combo(w_odsifrogr, 15, p_poduzece);
  Cdosifrogr= new M_Trobgrup_Combo(w_dosifrogr, 15, p_poduzece);
  Codsifradj= new M_Tradjed_Combo(w_odsifradj, 15, p_poduzece);
  Cdosifradj= new M_Tradjed_Combo(w_dosifradj, 15, p_poduzece);
  Codsifart = new M_Tartikli_Combo(w_odsifart, 15, p_poduzece);
  Cdosifart = new M_Tartikli_Combo(w_dosifart, 15, p_poduzece);


  // p_skladiste must be numeric; otherwise new Integer throws NumberFormatException out of the
  // constructor.
  w_sifskla.setValue(new Integer (p_skladiste));  
  // The string is always built day/month/year, so it yields the first day of p_godina only when
  // dateFormat also reads day, month and year in that order, as the default does.
  w_datum.setValue(Fun.Str2Date("01/01/"+p_godina, dateFormat));
  // The end date defaults to the current date and time.
  w_datumdo.setValue(new java.util.Date());

 
  b_art0.setSelected(false);
  podsumeCombo.setSelectedIndex(0);

  // Must run after `con` is opened and after the six range fields exist, because it writes their
  // values from database minima and maxima.
  NapuniOdDo();
  

  JLabel l_sifskla       = new JLabel ("SkladiŠte");
  JLabel l_datum         = new JLabel ("Od datuma");
  JLabel l_datumdo       = new JLabel ("Do datuma");
  JLabel l_odsifrogr     = new JLabel ("Od robne grupe");
  JLabel l_dosifrogr     = new JLabel ("do");
  JLabel l_odsifradj     = new JLabel (Fun.trans(p_poduzece,"MA","Od radne jedinice"));
  JLabel l_dosifradj     = new JLabel ("do");
  JLabel l_odsifart      = new JLabel ("Od artikla");
  JLabel l_dosifart      = new JLabel ("do");
  JLabel l_art0          = new JLabel ("Ispisivati artikle sa količinom 0 ?");
  JLabel l_podsume       = new JLabel ("Podsuma");


      l_sifskla.setLabelFor(w_sifskla);
      l_datum.setLabelFor(w_datum);
      l_odsifrogr.setLabelFor(w_odsifrogr);
      l_dosifrogr.setLabelFor(w_dosifrogr);
      l_odsifradj.setLabelFor(w_odsifradj);
      l_dosifradj.setLabelFor(w_dosifradj);
      l_odsifart.setLabelFor(w_odsifart);
      l_dosifart.setLabelFor(w_dosifart);
      l_art0.setLabelFor(b_art0);
      l_podsume.setLabelFor(podsumeCombo);


      w_sifskla   .setToolTipText("Šifra skladišta");
      w_datum     .setToolTipText("Početni datum");
      w_datumdo   .setToolTipText("Završni datum");
      w_odsifrogr .setToolTipText("Početna robna grupa");
      w_dosifrogr .setToolTipText("Završna robna grupa");
      w_odsifradj .setToolTipText(Fun.trans(p_poduzece,"MA","Početna radna jedinica"));
      w_dosifradj .setToolTipText(Fun.trans(p_poduzece,"MA","Završna radna jedinica"));
      w_odsifart  .setToolTipText("Početna šifra artikla");
      w_dosifart  .setToolTipText("Završna šifra artikla");
      b_art0      .setToolTipText("Dali da se ispisuju stavke sa količinom 0?");
      podsumeCombo.setToolTipText(Fun.trans(p_poduzece,"MA","Grupiranje/podsume po RJ ili RG ..."));

      w_sifskla   .setColumns(4);
      w_datum     .setColumns(7);
      w_datumdo   .setColumns(7);
      w_odsifrogr .setColumns(8);
      w_dosifrogr .setColumns(8);
      w_odsifradj .setColumns(8);
      w_dosifradj .setColumns(8);      
      w_odsifart  .setColumns(8);
      w_dosifart  .setColumns(8);


  // The run of spaces gives the label a starting width before any message is set.
  poruka = new JLabel("                                       ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.green.darker());
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  JPanel por = new JPanel();

  por.setLayout(new GridLayout());
  por.add(poruka);
  // Fixes the status strip at 490 by 20 pixels; the constraints centre it just above the exit
  // button.
  por.setPreferredSize(new Dimension(490, 20));

  JButton wstampa = new JButton(Fun.Convert("Štampa")); 
  JButton wizlaz  = new JButton(Fun.Convert("Izlaz")); 
  JButton whelp   = new JButton(Fun.Convert("Pomoć")); 

    whelp         .setMnemonic(KeyEvent.VK_P);
    wizlaz        .setMnemonic(KeyEvent.VK_I);
    wstampa       .setMnemonic(KeyEvent.VK_T);

  // Create a panel pane to display text headers and fields for
  // the data model
  JPanel textControlsPane = new JPanel();

  
  // text fields and labels
  String[] constraints={
    "l_sifskla.top=form.top+20",
    "l_sifskla.left=form.left+20",
    "w_sifskla.vcenter=l_sifskla.vcenter",
    "w_sifskla.left=w_odsifradj.left",
    "Csifskla.vcenter=l_sifskla.vcenter",
    "Csifskla.left=Codsifradj.left",
    "Csifskla.right=Cdosifradj.right",

    "l_datum.top=l_sifskla.bottom+14",
    "l_datum.left=l_sifskla.left",
    "w_datum.vcenter=l_datum.vcenter",
    "w_datum.left=w_sifskla.left",
    "l_datumdo.vcenter=l_datum.vcenter",
    "l_datumdo.left=Codsifradj.left",
    "w_datumdo.vcenter=l_datum.vcenter",
    "w_datumdo.right=Codsifradj.right",


    "l_odsifrogr.top=l_datum.bottom+14" ,
    "l_odsifrogr.left=l_sifskla.left" ,
    "w_odsifrogr.vcenter=l_odsifrogr.vcenter" ,
    "w_odsifrogr.left=w_sifskla.left" ,
    "Codsifrogr.vcenter=l_odsifrogr.vcenter" ,
    "Codsifrogr.left=w_odsifrogr.right+8" ,
    "Codsifrogr.right=form.hcenter" ,

    "l_dosifrogr.vcenter=l_odsifrogr.vcenter" ,
    "l_dosifrogr.left=form.hcenter+20" ,
    "w_dosifrogr.vcenter=l_dosifrogr.vcenter" ,
    "w_dosifrogr.left=l_dosifrogr.right+8" ,
    "Cdosifrogr.vcenter=l_dosifrogr.vcenter" ,
    "Cdosifrogr.left=w_dosifrogr.right+8" ,
    "Cdosifrogr.right=form.right-20" ,


    "l_odsifradj.top=l_odsifrogr.bottom+14" ,
    "l_odsifradj.left=l_sifskla.left" ,
    "w_odsifradj.vcenter=l_odsifradj.vcenter" ,
    "w_odsifradj.left=l_odsifradj.right+16" ,
    "Codsifradj.vcenter=l_odsifradj.vcenter" ,
    "Codsifradj.left=w_odsifradj.right+8" ,
    "Codsifradj.right=form.hcenter" ,
    
    "l_dosifradj.vcenter=l_odsifradj.vcenter" ,
    "l_dosifradj.left=form.hcenter+20" ,
    "w_dosifradj.vcenter=l_dosifradj.vcenter" ,
    "w_dosifradj.left=l_dosifradj.right+8" ,
    "Cdosifradj.vcenter=l_dosifradj.vcenter" ,
    "Cdosifradj.left=w_dosifradj.right+8" ,
    "Cdosifradj.right=form.right-20" ,

    "l_odsifart.top=l_odsifradj.bottom+14" ,
    "l_odsifart.left=l_sifskla.left" ,
    "w_odsifart.vcenter=l_odsifart.vcenter" ,
    "w_odsifart.left=w_sifskla.left" ,
    "Codsifart.vcenter=l_odsifart.vcenter" ,
    "Codsifart.left=w_odsifart.right+8" ,
    "Codsifart.right=form.hcenter" ,
    
    "l_dosifart.vcenter=l_odsifart.vcenter" ,
    "l_dosifart.left=form.hcenter+20" ,
    "w_dosifart.vcenter=l_dosifart.vcenter" ,
    "w_dosifart.left=l_dosifart.right+8" ,
    "Cdosifart.vcenter=l_dosifart.vcenter" ,
    "Cdosifart.left=w_dosifart.right+8" ,
    "Cdosifart.right=form.right-20" ,

    
    "l_podsume.top=l_odsifart.bottom+14",
    "l_podsume.left=l_sifskla.left",
    "podsumeCombo.vcenter=l_podsume.vcenter",
    "podsumeCombo.left=w_odsifradj.left",
    "podsumeCombo.right=form.hcenter",


    "l_art0.top=l_podsume.bottom+14",
    "l_art0.left=l_sifskla.left",
    "b_art0.vcenter=l_art0.vcenter",
    "b_art0.left=Codsifradj.left",

    "por.bottom=wizlaz.top-4",
    "por.hcenter=form.hcenter",

    "wizlaz.bottom=form.bottom-8",
    "wizlaz.hcenter=form.hcenter",

    "wstampa.bottom=wizlaz.bottom",
    "wstampa.top=wizlaz.top",
    "wstampa.right=wizlaz.left-4",
                        

    "whelp.bottom=wizlaz.bottom",
    "whelp.top=wizlaz.top",
    "whelp.left=wizlaz.right+4"
                        

                    };

  // The layout resolves constraints by component name. Rows stack 14 pixels apart from 20 below
  // the top. "From" widgets end at the horizontal centre, "to" widgets run from centre+20 to
  // right-20, and the three buttons sit 8 pixels above the bottom, with print to the left of exit
  // and help to its right.
  XmFormLayout mfm = new XmFormLayout (constraints);

  // Use the form layout for the pane
  textControlsPane.setLayout(mfm);
   
  
  // Each name passed to add must match a name used in the constraints array, or that constraint
  // cannot find its component.
  textControlsPane.add("l_sifskla",         l_sifskla);
  textControlsPane.add("l_datum",           l_datum);
  textControlsPane.add("l_datumdo",         l_datumdo);
  textControlsPane.add("l_odsifrogr",       l_odsifrogr);
  textControlsPane.add("l_dosifrogr",       l_dosifrogr);
  textControlsPane.add("l_odsifradj",       l_odsifradj);
  textControlsPane.add("l_dosifradj",       l_dosifradj);
  textControlsPane.add("l_odsifart",        l_odsifart);
  textControlsPane.add("l_dosifart",        l_dosifart);
  textControlsPane.add("l_art0",            l_art0);
  textControlsPane.add("l_podsume",         l_podsume);


  textControlsPane.add("w_sifskla",         w_sifskla);
  textControlsPane.add("w_datum",           w_datum);
  textControlsPane.add("w_datumdo",         w_datumdo);
  textControlsPane.add("w_odsifrogr",       w_odsifrogr);
  textControlsPane.add("w_dosifrogr",       w_dosifrogr);
  textControlsPane.add("w_odsifradj",       w_odsifradj);
  textControlsPane.add("w_dosifradj",       w_dosifradj);
  textControlsPane.add("w_odsifart",        w_odsifart);
  textControlsPane.add("w_dosifart",        w_dosifart);
  textControlsPane.add("b_art0",            b_art0);
  textControlsPane.add("podsumeCombo",      podsumeCombo);




  textControlsPane.add("Csifskla",          Csifskla);
  textControlsPane.add("Codsifrogr",        Codsifrogr);
  textControlsPane.add("Cdosifrogr",        Cdosifrogr);
  textControlsPane.add("Codsifradj",        Codsifradj);
  textControlsPane.add("Cdosifradj",        Cdosifradj);
  textControlsPane.add("Codsifart",         Codsifart);
  textControlsPane.add("Cdosifart",         Cdosifart);
  

  
  textControlsPane.add("por",               por);
  textControlsPane.add("wstampa",           wstampa);
  textControlsPane.add("wizlaz",            wizlaz);
  textControlsPane.add("whelp",             whelp);
  
    // Collects every input into par and constructs Ma03p04_1 with it. Any exception raised while
    // building par or the report object is shown in an error dialog over this frame.
    wstampa .addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) { 


          // There are 19 slots, but only indexes 0 to 17 are filled below, so par[18] is always
          // passed as an empty string.
          String[] par = { "0","0","0","0","0","0","0","","","","","","","","","","","",""};     // 19


              par[0] = p_poduzece ;  
              par[1] = p_nivo     ;
              par[2] = p_skladiste;
              par[3] = p_trgovina ; 
              par[4] = p_godina   ;
              par[5] = p_status   ;
              par[6] = p_operater ;

          try  {

              // getText returns the text as currently typed, including unconfirmed edits. Dates
              // therefore travel as strings in dateFormat, not as Date objects.
              par[7] =  w_sifskla     .getText().trim() ;
              par[8] =  w_datum       .getText().trim() ;
              par[9] =  w_datumdo     .getText().trim() ;

              par[10] = w_odsifrogr   .getText().trim() ;
              par[11] = w_dosifrogr   .getText().trim() ;
              par[12] = w_odsifradj   .getText().trim() ;
              par[13] = w_dosifradj   .getText().trim() ;
              par[14] = w_odsifart    .getText().trim() ;
              par[15] = w_dosifart    .getText().trim() ;

              par[16] = b_art0.isSelected() ? "1" : "0"; 

              // The combo index becomes a string: for example, choosing the third item sends "2".
              par[17] = podsumeCombo.getSelectedIndex()+"";

          
                Ma03p04_1 myprg = new Ma03p04_1(par); 

                try{ myprg.wait(100); }catch(Exception e1){} 


                // The status label is cleared only on success; on an exception, control jumps to
                // the catch before this line.
                poruka.setText(Fun.Convert(" "));
             }
  
          catch (Exception ex) { Fun.ErrDialog(frame,ex.getMessage());
                                 ex.printStackTrace();
                              }
          }
        }
      );


    // Instead of disposing the frame directly, exit posts a WINDOW_CLOSING event, so the handler
    // above still closes the connection.
    wizlaz.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          } 
        }
      );

    whelp.addActionListener(new ActionListener() {
                         public void actionPerformed(ActionEvent A) { 
                                // With helpDirectory "help", this builds "help/Ma03p04.pdf", which
                                // Fun.run receives as a one-element array. A failure is only
                                // printed.
                                String ppp = helpDirectory + "/" + w_prghelp+".pdf";
                                try {  Fun.run(new String[] {ppp} );} catch (Exception e) { e.printStackTrace(); }
                         }
                            });                            
  // Add the panel to the content pane
  setContentPane(textControlsPane);

  // The frame is sized to 900 by 320 pixels, centred by Fun.center, and shown before the
  // constructor returns.
  setSize(900, 320);
  Fun.center(this);
  setVisible(true);

  }




 /**
  * Fills each from/to pair with the smallest and largest code of one table for the current
  * company. Three prepared queries run in turn, on product groups, work units and articles.
  */
 void NapuniOdDo() {

  String sql;
  ResultSet rs;
  PreparedStatement stmt_read;
 

  try {
 // robna grupa --------------------------------------------------------------

        sql = "select min(sifrogr),       max(sifrogr)   from m_trobgrup  where        poduzece = ?"; 
       // Each query binds p_poduzece as a parameter, so only the current company's codes count
       // toward the range.
       stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       rs        = stmt_read.executeQuery();
     // An aggregate without GROUP BY returns one row even when no rows match, so the else branch
     // applies only if no row comes back. For an empty table, the field values depend on what
     // Fun.myGetString returns for NULL.
     if (rs.next())  { w_odsifrogr.setValue(Fun.myGetString(rs,1).trim());
                       w_dosifrogr.setValue(Fun.myGetString(rs,2).trim());
                     }
     else            { w_odsifrogr.setValue(new String("0")); 
                       w_dosifrogr.setValue(new String("9999999999"));
                     }
        // The result set and statement are closed before the same variables are reused for the
        // next query.
        rs.close();
        stmt_read.close();

 // radna jedinica  ----------------------------------------------------------

        sql = "select min(sifradj),       max(sifradj)   from m_tradjed  where        poduzece = ?"; 
       stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       rs        = stmt_read.executeQuery();
     if (rs.next())  { w_odsifradj.setValue(Fun.myGetString(rs,1).trim());
                       w_dosifradj.setValue(Fun.myGetString(rs,2).trim());
                     }
     else            { w_odsifradj.setValue(new String("0")); 
                       w_dosifradj.setValue(new String("9999999999"));
                     }
        rs.close();
        stmt_read.close();


 // artikli     --------------------------------------------------------------

        sql = "select min(sifart),       max(sifart)   from m_tartikli  where        poduzece = ?"; 
       stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       rs        = stmt_read.executeQuery();
     if (rs.next())  { w_odsifart .setValue(Fun.myGetString(rs,1).trim());
                       w_dosifart .setValue(Fun.myGetString(rs,2).trim());
                     }
     else            { w_odsifart .setValue(new String("0")); 
                       // The article fallback upper bound is longer than the two before it, so a
                       // maintainer changing one range should not copy values between sections.
                       w_dosifart .setValue(new String("9999999999999"));
                     }
        rs.close();
        stmt_read.close();

   }
  catch(Exception sqle) { sqle.printStackTrace();         // ispisi gresku baze podataka  
                          System.out.println(sqle.getMessage());
                        }
   }

   /**
    * Passes the command-line arguments straight to the constructor, which already shows the frame,
    * so the extra setVisible only repeats that.
    */
   public static void main(String[] args) {
                                           Ma03p04 m = new Ma03p04(args);
                                            m.setVisible(true);
                                          }    
}
