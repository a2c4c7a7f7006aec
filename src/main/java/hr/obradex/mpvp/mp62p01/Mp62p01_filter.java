/*
 * Shows a small search window in which the user picks a status code, and hands the matching SQL
 * condition back to an open Mp62p01_2 list. The constructor reads its context from args, loads
 * options and a database connection through IniXml, and builds the widgets; of these, only the
 * status field, its legend, the message line and the OK, exit and help buttons are put on the
 * form. Pressing OK turns the status into a condition fragment and stores it in the static
 * Mp62p01_2.sql_where. It then calls parent.pomrefresh() and disposes the window. Help opens a PDF
 * named after w_prghelp from the configured help directory.
 */
package hr.obradex.mpvp.mp62p01;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.dodaj.dodaj1_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.minus.minus_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa3_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.T_tipliste_Combo;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Filter frame tied to one Mp62p01_2 parent; every listener works on the instance built by the
 * constructor.
 */
public class Mp62p01_filter extends MyJFrame {

  // Definicija varijabli
  public String w_prghelp      = "Mp62p01_filter";
  /**
   * Filled from the IniXml option of the same name, defaulting to "nema"; the help button builds
   * its PDF path from it.
   */
  public String helpDirectory  = "";
  public String databaseDirectory = "";
  public String sNameOfPdf       = "";
  public String acrobatpath    = "";
  public String pdfDirectory  = "";
  /**
   * Driver, URL, user and password come from IniXml options with "N/A" defaults and are used only
   * for the connection attempt in the constructor.
   */
  public String dbDriver      = "";
  public String dbUrl         = "";
  public String dbUser        = "";
  public String dbPassword    = "";
  public String dateFormat         = "";
  /**
   * Set from IniXml.getConnection() in the constructor and again each time OK is pressed.
   */
  public Connection con;

  /**
   * These defaults are overwritten from args[0] to args[6] in the constructor.
   */
  public String p_poduzece      = "0"; // Šifra poduzeca
  public String p_nivo          = "0"; // Šifra nivoa
  public String p_skladiste     = "0"; // Šifra skladiste
  public String p_trgovina      = "0"; // partner trgovina
  public String p_godina        = "0";
  public String p_status        = "0"; 
  public String p_operater    = "";   // šifra operatera
  public String p_naslov    = ""; 
  public String p_grupa        = ""; 
  /**
   * Read from the TIPLISTE check for program Mp60p02_1; any failure, such as a missing or
   * non-numeric value, leaves it at 1.
   */
  public int w_def_tipliste = 0;
  
  //Polja u listi
  public JFormattedTextField w_trgod;
  public JFormattedTextField w_tipliste;  
  public JFormattedTextField w_status;
  /**
   * Starts on 1 January of the year passed in args[4].
   */
  final JDateChooser w_datumod;  
  final JDateChooser w_datumdo;
  public Tpartner_Combo Ctrgod;
  public T_tipliste_Combo Ctipliste;
  public JCheckBox b_sprava;
  final JButton B_plus;
  final JButton B_minus;
  public Font labelFont;
  public JFormattedTextField w_sifpart;
  public Tpartner_Combo Csifpart;

  JLabel poruka; 
  /**
   * Holds this frame so the anonymous listeners can hide and dispose it.
   */
  Mp62p01_filter frame;
  
  String werrmsg  = "";
  
  /**
   * Needs args with at least seven entries, and args[3] and args[4] must be integers; otherwise
   * the constructor throws before the window is built.
   */
  public Mp62p01_filter(String[] args, final Mp62p01_2 parent) {    
    super.setTitle("Traži");
    frame = this;
    
    this.setSize (700, 200);
    Fun.center(this);
  
    // primljene varijable
    p_poduzece = args[0];     // Broj poduzeca
    p_nivo     = args[1];     // Broj nivoa    
    p_skladiste= args[2];     // Broj skladiSta
    p_trgovina = args[3];     // Broj trgovine
    p_godina   = args[4];     // Godina
    p_status   = args[5];     // Status
    p_operater = args[6];  // Šifra operatera
    
    try {
      // Loads the option store; a failure is only printed, so the get calls below fall back to
      // their defaults.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory=IniXml.opcije.get("helpDirectory", "nema");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "nema");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "nema");
    acrobatpath=IniXml.opcije.get("acrobatpath", "nema");
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    dbDriver   =IniXml.opcije.get("dbDriver", "N/A");
    dbUrl      =IniXml.opcije.get("dbUrl", "N/A");
    dbUser     =IniXml.opcije.get("dbUser", "N/A");
    dbPassword =IniXml.opcije.get("dbPassword", "N/A");
    
    try {
      String databaseDriverName = dbDriver;           
      // Loads the driver class, then opens a connection and closes it at once; any exception is
      // printed and construction goes on.
      Class.forName(databaseDriverName).newInstance(); 
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      con.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }     
    // Every later database call in this class uses this connection, not the one opened above.
    con = IniXml.getConnection(); 
    
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }	
    });
    
    try {
      // Trimmed before parsing; a null result or text such as "A" ends in the catch and gives 1.
      this.w_def_tipliste = Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp60p02_1", "TIPLISTE").trim());
    } catch (Exception ep) {
      w_def_tipliste = 1;
    }   
    
    int w_font_size = 25;
    
    labelFont = new Font("Helvetica", Font.BOLD, w_font_size);
    
    // Trgovina
    DecimalFormat f_siftrg = new DecimalFormat("###0");        
    w_trgod = new JFormattedTextField(f_siftrg);
    JLabel l_siftrg = new JLabel(Fun.Convert("Trgovina"));    
    w_trgod.setHorizontalAlignment(JTextField.RIGHT);
    w_trgod.setColumns(3);
    // Combo bound to w_trgod for partners of p_poduzece; the field and the combo's first component
    // are disabled, so the store stays the one passed in args[3].
    Ctrgod = new Tpartner_Combo(w_trgod, 15, p_poduzece);   
    w_trgod.setValue(new Integer(p_trgovina));     
    Ctrgod.getComponent(0).setEnabled(false);
    w_trgod.setEnabled(false);  
    
    // tip liste
    DecimalFormat f_tipliste = new DecimalFormat("###0");        
    w_tipliste = new JFormattedTextField(f_tipliste);
    JLabel l_tipliste = new JLabel(Fun.Convert("Tip liste"));    
    w_tipliste.setHorizontalAlignment(JTextField.RIGHT);
    w_tipliste.setColumns(3);
    Ctipliste = new T_tipliste_Combo(w_tipliste, 15);   
    w_tipliste.setValue(new Integer(1));     

    // Uses the configured date format with the mask "####/##/##" and '_' as the placeholder
    // character.
    w_datumod = new JDateChooser(dateFormat,"####/##/##",'_');
    w_datumod.setDate(new Date());
    JLabel l_datumod = new JLabel("Od datuma");
    l_datumod.setLabelFor(w_datumod);  
    w_datumod.setToolTipText("Od datuma");
    
    // pocetni datum je 1. sijecnja zadane godine
    java.util.GregorianCalendar dod = new java.util.GregorianCalendar(); 
    java.util.Date     odset = new java.util.Date();      
    
    // Only day, month and year are changed (day 1, month 0 = January, year from p_godina); the
    // time of day stays at the current clock time, and a non-numeric p_godina throws
    // NumberFormatException.
    dod.set(Calendar.DAY_OF_MONTH,1);
    dod.set(Calendar.MONTH,0);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    
    // Copies the calendar's milliseconds into the Date shown by the chooser.
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setDate(odset);
    
    w_datumdo = new JDateChooser(dateFormat,"####/##/##",'_');
    w_datumdo.setDate(new Date());
    JLabel l_datumdo = new JLabel("Do");
    l_datumdo.setLabelFor(w_datumdo);  
    w_datumdo.setToolTipText("do datuma");
    
    // status
    DecimalFormat f_status = new DecimalFormat("#0");
    w_status = new JFormattedTextField(f_status);    
    // Defaults to 0, so pressing OK without editing filters on t1.status = 0.
    w_status.setValue(new Integer(0));     
    w_status.setHorizontalAlignment(JFormattedTextField.RIGHT);
    JLabel l_status = new JLabel(Fun.Convert("Status"));
    w_status.setToolTipText(Fun.Convert("Status 0-Aktivan, 1-Brisano, 2-Obrađeno, 99-prikaži sve "));
    // Legend for the codes; the OK handler reacts only to 0, 1, 2, 10, 20 and 99.
    JLabel l_status1 = new JLabel(Fun.Convert("Status 0-Unešeno, 1-Pered akcija, 2-Akcija startala, 10-Završila, 20-Brisana, , 99-prikaži sve "));
    w_status.setColumns(2);    

    // Dobavljač
    DecimalFormat f_sifpart = new DecimalFormat("#####0");    
    w_sifpart = new JFormattedTextField(f_sifpart);    
    w_sifpart.setValue(new Integer(0));  
    JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
    w_sifpart.setHorizontalAlignment(JFormattedTextField.RIGHT);
    w_sifpart.setColumns(5);
    w_sifpart.setToolTipText(Fun.Convert("Dobavljač"));
    // Partner combo bound to w_sifpart for the same company.
    Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);        
    
        
    // Poruka ekran
    poruka    = new JLabel(" ");                           
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    // Message line in dark green; OK resets it to a single space.
    poruka.setForeground(Color.green.darker());    
        
    //Panel sa tekstualnim box-evima:                         
    JPanel textControlsPane = new JPanel();
    
    //Dugme IZLAZ  
    JButton wizlaz = new nazad_button();
    wizlaz.setBorderPainted(false);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wizlaz.setToolTipText("Izlaz");

    //Dugme OK 
    JButton wok = new ok_button();
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_O);
    wok.setToolTipText("Prikaži liste");

      // PRINTANJE STAMPANJE
    JButton wstampa = new stampa3_button();
    wstampa.setBorderPainted(false);
    wstampa.setMnemonic(KeyEvent.VK_O);
    wstampa.setToolTipText("Štampa rekapitulacije");
            
    // Dugme HELP (pomoc)    
    JButton whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    //Dugme plus
    B_plus = new dodaj1_button();
    B_plus.setBorderPainted(false);
    B_plus.setToolTipText("Povećaj datum za 1");
    
    //Dugme minus
    B_minus = new minus_button();
    B_minus.setBorderPainted(false);
    B_minus.setToolTipText("Smanji datum za 1");           
    

    
    //Add Listeners jedan ok, a drugi izlaz
    wok.addActionListener(new ActionListener() {
      // Collects the call context into par, reads the status field and maps it to a WHERE fragment
      // for the parent.
      public void actionPerformed(ActionEvent e) {         
         
      poruka.setText(" "); 
      String[] par = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;       
      par[3] = p_trgovina;  
      par[4] = p_godina;        
      par[5] = p_status;
      par[6] = "Mp60p02_2";
      par[10] = p_operater;
      
      con = IniXml.getConnection();
      
      try {   
          par[6] = p_operater; 

          int status = 0;
          try {
            // An empty or non-numeric entry throws here and leaves status at 0, so it filters like
            // code 0; for example "10" gives "   and  t1.status = 10 ".
            status = Integer.parseInt(w_status.getText().trim());
          } catch (Exception ep) {
            ep.printStackTrace();
          }          
          // uvjet za listu prema odabranom statusu, 99 prikazuje sve
          String filter = "";
          if (status == 0)  { 
            filter = "   and  t1.status = 0 ";
            filter = "   and  t1.status = 0 ";
          }
          if (status == 1)  { 
            filter = "   and  t1.status = 1 ";
            filter = "   and  t1.status = 1 ";
          }
          if (status == 2)  { 
            filter = "   and  t1.status = 2 ";
            filter = "   and  t1.status = 2 ";
          }
          if (status == 10)  { 
            filter = "   and  t1.status = 10 ";
            filter = "   and  t1.status = 10 ";
          }
          if (status == 20)   {
            filter = "   and  t1.status = 20 ";
            filter = "   and  t1.status = 20 ";
          }
          if (status == 99) { 
            filter = "  ";     
            filter = "  ";             
          }          
          
          // The fragment starts with "and", so it only fits after an existing condition; it is
          // stored in a static field shared by every Mp62p01_2 and must be set before pomrefresh()
          // is called.
          Mp62p01_2.sql_where = filter;
          parent.pomrefresh();
          frame.setVisible(false); //you can't see me!
          // The window is disposed after the refresh, so each search opens a new filter frame.
          frame.dispose();    
        } catch(Exception ep){ep.printStackTrace();}     
      }
	});
    
    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Deferred to the event thread; it hides the frame, then posts WINDOW_CLOSING so the
        // registered window listeners and the frame's close operation handle closing.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            frame.setVisible(false); //you can't see me!
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
          }  
        });   
      }
    });       
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // With the default directory this gives "nema/Mp62p01_filter.pdf"; failures from Fun.run
        // are only printed.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};            
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }      
      }
    });
    
    // GridLayout lets the message label fill the 590x20 panel so its centred text stays centred.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

      // XmFormLayout attachments by component name: the status row sits 40 below the form top, OK
      // sits 8 above the bottom and 200 from the left, exit and help follow 30 apart to its right,
      // and the message line sits 10 above OK.
      String[] constraints=
      {
        "l_status.top=form.top+40",
        "l_status.left=form.left+20",  
        
        "w_status.top=l_status.top",
        "w_status.left=l_status.right+30",        
         
        "l_status1.top=l_status.top",
        "l_status1.left=w_status.right+20",    
        
        "por.bottom=wok.top-10",
        "por.hcenter=form.hcenter",        
        
          "wok.bottom=form.bottom-8",
          "wok.left=form.left+200", 
              
          "wizlaz.bottom=wok.bottom",
          "wizlaz.top=wok.top",
          "wizlaz.left=wok.right+30",
          
          "whelp.bottom=wok.bottom",
          "whelp.top=wok.top",
          "whelp.left=wizlaz.right+30"          
      };      
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);      
 
      textControlsPane.setLayout(mfm);   // layout pravi ekran tipa form
      textControlsPane.setPreferredSize(new Dimension(300,300));
      
      // The names given to add must match those in the constraints, or the component gets no
      // position.
      textControlsPane.add("l_status", l_status);
      textControlsPane.add("w_status", w_status);                      
      textControlsPane.add("l_status1", l_status1);      
      textControlsPane.add("por", por);                      
      
      textControlsPane.add("wizlaz", wizlaz);                                      
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);                                      
      
      setContentPane(textControlsPane); 
    }

  /**
   * Returns true without touching any field.
   */
  private boolean clear_data() {
    return true;
  }
  
  /**
   * Returns true without checking any field.
   */
  private boolean ctrl_flds() {
    return true;
  }
    
  /**
   * Takes a parent as a second parameter, so the JVM cannot use it as a program entry point;
   * callers use it to build and show the filter for an open list.
   */
  public static void main(String [] args, Mp62p01_2 parent) {
    Mp62p01_filter frm= new Mp62p01_filter(args,parent);  
    frm.setVisible(true); 
  }   
}
