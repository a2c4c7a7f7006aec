/*
 * Shows a small Swing form that collects a date range and an OSA code and, after an authorization
 * check, starts the Oa11p01_10 report program with those values. The constructor copies seven
 * positional context values from args, reads settings from IniXml.opcije, obtains a database
 * connection, then builds the fields and buttons and places them with XmFormLayout by component
 * name. The print button packs the context, the operator and the field text into one 28-slot
 * string array, which Autorizacija.K_Autorizacija checks and Oa11p01_10.main then receives. The
 * help button opens a PDF named after w_prghelp in the configured help directory.
 */
package hr.obradex.oa.oa11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Oa11p01_1 extends MyJFrame
{
  /**
   * Base name of the help file; achelp appends ".pdf" and prefixes helpDirectory and a slash.
   */
  public String w_prghelp="Oa11p01_1";
  /**
   * Set in the constructor from IniXml.opcije. A missing key gives "nema", "N/A", or "dd/MM/yyyy"
   * for dateFormat, and dateFormat drives both how the date fields parse and how they display.
   */
  public String helpDirectory="", databaseDirectory="", sNameOfPdf="",        
  acrobatpath="", pdfDirectory="",dbDriver="", dbUrl="",
  dbUser="",dbPassword="", dateFormat="";
  /**
   * Assigned twice in the constructor and again on every print click from IniXml.getConnection(),
   * so the latest assignment is the one held.
   */
  public Connection con;
  /**
   * Keep these defaults until the constructor overwrites the first seven from args[0] to args[6];
   * p_naslov and p_grupa are not assigned anywhere in this class.
   */
  public String
    p_poduzece="0",
    p_nivo="0",
    p_skladiste="0",
    p_trgovina="0",
    p_godina="0",
    p_status="0",
    p_operater="",
    p_naslov="",
    p_grupa="";
     public int
     p_sifpart=0,
     p_sifsp=0,
     p_usluga=0,
     p_param=0;
    
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;
        JFormattedTextField w_sifosa;
    O_Tosa_Combo Csifosa;
  
    public JCheckBox b_pogresni;

 JLabel l_sifosa;
  JLabel poruka;
  /**
   * Self-reference so the anonymous listeners can hide and close this window and pass it to
   * Fun.Greska.
   */
  Oa11p01_1 frame;
  String werrmsg = "";
  public Oa11p01_1(String[] args)
  {
      super.setTitle(" Kartica OSA");
      frame = this;
      setSize(600,200);
      Fun.center(this);
       // args needs at least seven elements; a shorter array throws ArrayIndexOutOfBoundsException
       // at the first missing index, before any component exists.
       p_poduzece = args[0];    
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

      try{
          // A failure here is only printed, and construction goes on to read opcije regardless.
          IniXml.IniXml();
      } catch(Exception ep){
        ep.printStackTrace();
      }
      
          this.helpDirectory = IniXml.opcije.get("helpDirectory","nema");
          this.databaseDirectory =  IniXml.opcije.get("databaseDirectory","nema");
          this.pdfDirectory =  IniXml.opcije.get("pdfDirectory","nema");
           this.acrobatpath =  IniXml.opcije.get("acrobatpath","nema");
           this.dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        
      
        this.dbDriver = IniXml.opcije.get("dbDriver","N/A");
        this.dbUrl = IniXml.opcije.get("dbUrl","N/A");
        this.dbUser = IniXml.opcije.get("dbUser","N/A");
        this.dbPassword = IniXml.opcije.get("dbPassword","N/A");

        {  // GET CONNECTION:
        try  //   *************** connect to database **********************
        {
            String databaseDriverName=dbDriver;
            // Loads the JDBC driver by its configured class name; with the "N/A" default this
            // throws, the catch below prints it, and con is not set by this block.
            Class.forName(databaseDriverName).newInstance();
    
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        
        }
            catch(Exception sqle)
        { sqle.printStackTrace();
        System.out.println(sqle.getMessage()); }
        }

          // Whatever the block above produced, con now holds the connection from
          // IniXml.getConnection().
          con =  IniXml.getConnection();

    // The handler adds no action of its own when the window is closing.
    addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) {
              }
            });


      // datum 1 
      w_datumod= new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
      w_datumod.setValue(new Date());
      w_datumod.setToolTipText("Od datuma za koji listamo");
      w_datumod.setColumns(7);

      JLabel l_datumdo = new JLabel("Do ");
      w_datumdo= new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
      w_datumdo.setValue(new Date());
      w_datumdo.setToolTipText("Do datuma za koji listamo");
      w_datumdo.setColumns(7);

      JLabel l_datumod= new JLabel("Od datuma");
      // pocetni datum je 1.1.1900.
      java.util.GregorianCalendar dod =new java.util.GregorianCalendar();
      // Keeps the time of day of the current date but moves it to 1 January 1900. If the form
      // opens at 14:30, the from field holds 1 January 1900, 14:30 and displays as "01/01/1900"
      // under the default format.
      dod.setTime((java.util.Date) w_datumod.getValue());
      dod.set(java.util.Calendar.DAY_OF_MONTH,1);
      dod.set(java.util.Calendar.MONTH,dod.JANUARY);
      dod.set(java.util.Calendar.YEAR,1900);
      java.util.Date  objDod=new java.util.Date();
      objDod.setTime(dod.getTimeInMillis());
      w_datumod.setValue(objDod);
       
         // *************** Componenta Containera ********************
      {DecimalFormat f_sifra9= new DecimalFormat("########0");
      // The pattern "########0" shows whole numbers with no grouping and no decimals, so 1234
      // displays as "1234" and the initial 0 as "0".
      w_sifosa= new JFormattedTextField(f_sifra9);
      w_sifosa.setHorizontalAlignment(SwingConstants.RIGHT);
      w_sifosa.setValue(new Integer(0));
      l_sifosa= new JLabel("OSA");
      w_sifosa.setToolTipText("Šifra osnovnog sredstva");
      w_sifosa.setColumns(6);
      // The combo receives the code field and the company value p_poduzece.
      Csifosa=new O_Tosa_Combo(w_sifosa,  p_poduzece);
      }
       
      b_pogresni =new JCheckBox();
      b_pogresni.setSelected(false);
      JLabel l_pogresni =new  JLabel( Fun.Convert("Štampaj samo pogrešne."));
      b_pogresni.setToolTipText(Fun.Convert("Štampati samo partnere koji imaju pogrešan datum"));

         //   *******  labele  ************
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.green.darker());
     

      JPanel textControlsPane = new JPanel();
      JButton wok = new JButton("Štampa");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);


    ActionListener acok = new ActionListener() {
                 public void actionPerformed(java.awt.event.ActionEvent e) {
                     poruka.setText(" ");
                     // Slots 0 to 27. The handler fills 0 to 10 before the report call, and the
                     // rest stay empty strings.
                     String[] par = {
                         "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "","","","","","","","",""};
                     par[0] = p_poduzece;
                     par[1] = p_nivo;
                     par[2] = p_skladiste;
                     par[3] = p_trgovina;
                     par[4] = p_godina;
                     par[5] = p_status;
                     // Slot 6 carries "Po30p03" only for the authorization call; after approval it
                     // is overwritten with the operator.
                     par[6] = "Po30p03";
                     par[10] = p_operater;
                     // Refreshes the connection on every click, before the authorization check
                     // runs.
                     con = IniXml.getConnection();
                     if(Autorizacija.K_Autorizacija(par))
                     {
                         try {
                             par[6] = p_operater;
                              // If validation fails the handler returns without starting the
                              // report. Slots 7 to 9 get the fields' displayed text, not their
                              // parsed values, so the dates arrive in the dateFormat pattern.
                              if(ctrl_flds()){
                                 par[7]=w_datumod.getText();
                                 par[8]=w_datumdo.getText();
                                 par[9]=w_sifosa.getText();
                              }
                              else return;

                                // The report program receives the same array that passed
                                // authorization, now with the operator in slot 6 and the field
                                // values in slots 7 to 9.
                                Oa11p01_10 myprg=new Oa11p01_10();
                                myprg.main(par);
                            
                                 {
                             // Runs only after Oa11p01_10.main returns without throwing.
                             poruka.setForeground(Color.red);
                             poruka.setText(Fun.Convert(""));
                    
                         }
                         } catch (Exception ep) {
                             // Any exception from validation or from the report is printed, and
                             // the status line keeps whatever text it held.
                             ep.printStackTrace();
                         }
                     } else {
                         // Reached when Autorizacija.K_Autorizacija returns false; the report is
                         // not started.
                         Fun.Greska( frame);
                     }
                 }
             };
    ActionListener accancel = new ActionListener() {
                 public void actionPerformed(java.awt.event.ActionEvent e) {
                      clear_data();



                 }
             };
    ActionListener acizlaz =
             new ActionListener() {
                 public void actionPerformed(ActionEvent e) {

                       // Deferred to the event queue. It hides the frame, then posts
                       // WINDOW_CLOSING so the registered window listeners see the same event as a
                       // user close.
                       SwingUtilities.invokeLater(new Runnable() {
                     public void run() {
                         frame.setVisible( false);
                     frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));                     
                     }
                 });
                             }
             };

    ActionListener achelp =
             new ActionListener() {
                  public void actionPerformed(ActionEvent evt) {
                    // With the "nema" default this becomes "nema/Oa11p01_1.pdf".
                    String[] ppp =
                     {helpDirectory + "/" + w_prghelp+".pdf"};
                     {
                         try {
                             Fun.run(ppp);
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }}
             };

     // Every time the window regains focus, input moves to the to-date field.
     addWindowFocusListener(new WindowFocusListener() {
            public void windowLostFocus(WindowEvent ev) {
            }
            public void windowGainedFocus(WindowEvent e) {
                Fun.MyDebug("dobio fokusss main window-"); 
                w_datumdo.requestFocus();
             }
         });
    JPanel por=new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));

   // Each key before the dot must match a name passed to textControlsPane.add below. The button
   // row starts at form.left+150, each later button sits 20 to the right of the previous one, and
   // the status panel sits 4 above the Clear button.
   String[] constraints = {
             "l_datumod.top=form.top+30","l_datumod.left=form.left+50",
             "w_datumod.top=l_datumod.top","w_datumod.left=l_datumod.right+20",

             "l_datumdo.top=l_datumod.top","l_datumdo.left=w_datumod.right+20",
             "w_datumdo.top=l_datumdo.top","w_datumdo.left=l_datumdo.right+40",

             "l_sifosa.top=l_datumod.bottom+20","l_sifosa.left=form.left+50",
             "w_sifosa.top=l_sifosa.top","w_sifosa.right=w_datumod.right",
             "Csifosa.top=l_sifosa.top","Csifosa.left=w_sifosa.right+20","Csifosa.right=form.right-20",

             "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",

             "wok.bottom=form.bottom-8","wok.left=form.left+150",
             "wcancel.bottom=wok.bottom","wcancel.top=wok.top",
             "wcancel.left=wok.right+20",
             "wizlaz.bottom=wok.bottom","wizlaz.top=wok.top",
             "wizlaz.left=wcancel.right+20",
             "whelp.bottom=wok.bottom","whelp.top=wok.top",
             "whelp.left=wizlaz.right+20",
             };
     XmFormLayout mfm;
     mfm = new XmFormLayout(constraints);
     mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));
        // These string names are the ones the constraints refer to; renaming one here without the
        // matching constraint leaves that component unplaced by those rules.
        textControlsPane.add("l_datumod",l_datumod);
     textControlsPane.add("w_datumod",w_datumod);
     textControlsPane.add("l_datumdo",l_datumdo);
     textControlsPane.add("w_datumdo",w_datumdo);
     textControlsPane.add("l_sifosa",l_sifosa);
        textControlsPane.add("w_sifosa",w_sifosa);
      textControlsPane.add("Csifosa",Csifosa);
    textControlsPane.add("por",por);

     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("wizlaz", wizlaz);
     textControlsPane.add("whelp", whelp);
     textControlsPane.add("wok", wok);

     wok.addActionListener(acok);
       wcancel.addActionListener(accancel);
      wizlaz.addActionListener(acizlaz);
      whelp.addActionListener(achelp);
      setContentPane(textControlsPane);
  }

  private boolean clear_data() {

      return true;
  }

  private boolean ctrl_flds()
 {
     // Checks the code field through Fun.ctrl_Unos_Ob with the status label and its caption. A
     // false result makes the print handler return before the report starts.
     if(!Fun.ctrl_Unos_Ob(poruka,w_sifosa, l_sifosa,9))return false;

     return true;
 }
  
  
  /**
   * Builds the form from the command-line arguments and shows it, so at least seven arguments are
   * required.
   */
  public static void main(String[] args) {
     Oa11p01_1 frm = new Oa11p01_1(args);
    frm.setVisible(true);
  }
}
