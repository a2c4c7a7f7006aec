/*
 * Builds a Swing parameter form for a report. It takes eight positional arguments and reads
 * directory, database and date-format settings through IniXml. It opens a JDBC connection and lays
 * out date-range and warehouse-range fields with XmFormLayout. The OK handler packs the caller's
 * context and the field texts into a 20-slot string array and passes it to Vt35p01_10.main. The
 * export handler sets the shared bcsv flag and outFile path, then clicks OK so that the same
 * handler adds the file path; OK clears the flag after each run. Closing the window, directly or
 * through the exit button, closes the connection.
 */
package hr.obradex.vt.vt35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Owns the JDBC connection for as long as the window is open and closes it on WINDOW_CLOSING. The
 * bcsv and outFile fields are shared between the export and OK handlers.
 */
public class Vt35p01_1 extends MyJFrame {
  
  /* -------------------------------------------------------------------
  Deklaracija varijabli i objekata
  ------------------------------------------------------------------- */
  public String w_prghelp = "Vt35p01_1";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl = "";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Opened in the constructor and closed by the window listener. It stays null if loading the
   * driver or connecting throws, because that exception is only printed.
   */
  public Connection con;
  public String dateFormat="";
  /* -------------------------------------------------------------------
  Deklaracija ulaznih parametara dobivenih iz ove-osnovne klase
  ------------------------------------------------------------------- */
  public String p_poduzece = "0";
  /**
   * The constructor overwrites all of these from args[0] to args[7]. The OK handler forwards the
   * first six unchanged in par[0] to par[5].
   */
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";
  public String p_sifra    = ""; 
  
  JLabel poruka;
  /**
   * Self-reference so that the anonymous listeners can reach the frame, for the exit dispatch and
   * as the FileDialog owner.
   */
  Vt35p01_1 frame;
  String werrmsg="";
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public JFormattedTextField w_sifskla_got;
  public JFormattedTextField w_sifskla_vp;
  public JFormattedTextField w_grupa_got;
  public JFormattedTextField w_grupa_vp;
  
  /**
   * Final, so the constructor must assign both exactly once, which it does right after the date
   * defaults are set.
   */
  public final Tskladis_Combo Csifskla_got;
  public final Tskladis_Combo Csifskla_vp;
  public Trobgrup_Combo      Cgrupa_got;
  public Trobgrup_Combo      Cgrupa_vp;
  
  /**
   * Set by the export handler just before it calls wok.doClick(). The OK handler reads it to
   * decide whether par[12] gets outFile, then resets it to false so that a later plain OK does not
   * reuse an old export path.
   */
  boolean bcsv=false;
  String outFile="";
  /* -------------------------------------------------------------------
  Konstruktor klase
  ------------------------------------------------------------------- */  
  public Vt35p01_1(String[] args) {
    super.setTitle("35 - CIJEPLJENJE PASA PROTIV BJESNO\u0106E");
    frame = this; 
    
    /* -------------------------------------------------------------------
    Dohvacanje ulaznih parametara i njihovo smjestanje u definirane objekte
    ------------------------------------------------------------------- */
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];
    p_sifra    = args[7];
    
    /* -------------------------------------------------------------------
    Dohvacanje vrijednosti iz inicijalne konfiguracije i smjestanje u varijable programa
    ------------------------------------------------------------------- */
    try {      
      // A failure here is only printed. The get calls below then depend on whatever state
      // IniXml.opcije is left in.
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }    
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl    = IniXml.opcije.get("dbUrl","N/A");
    dbUser   = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");    
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    /* -------------------------------------------------------------------
    Dohvacanje konekcije i smjestanje u konekcijski objekt
    ------------------------------------------------------------------- */
    try{
      String databaseDriverName = dbDriver;
      // Loads and instantiates the configured driver class so that DriverManager can find it for
      // dbUrl.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }   
    
    /* -------------------------------------------------------------------
    Zatvaranje konekcije pri zatvaranju prozora
    ------------------------------------------------------------------- */   
    addWindowListener(new WindowAdapter() {
      // Runs for both a real window close and the synthetic WINDOW_CLOSING event from the exit
      // button. Any exception, including one from a null con, is swallowed.
      public void windowClosing(WindowEvent e) {
        try {          
          con.close(); // na kraju programa ukinuti sve resurse !!!
        } catch (Exception ignore){}
      }
    });
    
    
    setSize(500,250);
    Fun.center(this);
     
      /* -------------------------------------------------------------------
      Definiranje objekata u strukturnoj formi i finiranje layouta
      ------------------------------------------------------------------- */
      
      DecimalFormat f_sifskla = new DecimalFormat("###0");
      DecimalFormat f_grupa = new DecimalFormat("###0");
      // Both date fields parse and display with the configured dateFormat, dd/MM/yyyy by default.
      // Their getText() in the OK handler therefore returns text in that pattern.
      w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_sifskla_got  = new JFormattedTextField(f_sifskla);
      w_sifskla_vp  = new JFormattedTextField(f_sifskla);
      w_grupa_got  = new JFormattedTextField(f_grupa);
      w_grupa_vp  = new JFormattedTextField(f_grupa);

    
      w_datumod.setValue(new Date());
      w_datumdo.setValue(new Date());
      // The default warehouse range is code 1 to code 9999. The two group fields start at 0.
      w_sifskla_got.setValue(Integer.valueOf(1));
      w_sifskla_vp.setValue(Integer.valueOf(9999));
      w_grupa_got.setValue(Integer.valueOf(0));
      w_grupa_vp.setValue(Integer.valueOf(0));


      // Derives the start date from the end field's current value. Day is set to 1, month to 0
      // (January) and year to p_godina, while the current time of day is kept. For a p_godina of
      // Y, the start becomes 1 January of Y.
      GregorianCalendar dod = new GregorianCalendar();
      dod.setTime((Date) w_datumdo.getValue());
      dod.set(dod.DAY_OF_MONTH,1); // prvi u mjesecu
      dod.set(dod.MONTH,0); // sijecanj
      // Throws NumberFormatException if args[4] is not an integer.
      dod.set(dod.YEAR, Integer.parseInt(p_godina));
      Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());
      w_datumod.setValue(odset);

    
      // Each combo receives its text field, the value 15 and the numeric company code from
      // args[0]. A non-numeric args[0] throws NumberFormatException here.
      Csifskla_got = new Tskladis_Combo(w_sifskla_got,15, Integer.parseInt(p_poduzece)); // handler na sifra skladi{ta
      Csifskla_vp  = new Tskladis_Combo(w_sifskla_vp,15, Integer.parseInt(p_poduzece));
      Cgrupa_got   = new Trobgrup_Combo(w_grupa_got,15, Integer.parseInt(p_poduzece));
      Cgrupa_vp    = new Trobgrup_Combo(w_grupa_vp,15, Integer.parseInt(p_poduzece));
      
      JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo = new JLabel(Fun.Convert("Do ")); 
      JLabel l_sifskla_got = new JLabel(Fun.Convert("Od skladi\u0161ta"));
      JLabel l_sifskla_vp = new JLabel(Fun.Convert("Do skladi\u0161ta"));
      
                    
      l_datumod.setLabelFor(w_datumod);
      l_datumdo.setLabelFor(w_datumdo);
      l_sifskla_got.setLabelFor(w_sifskla_got);
      l_sifskla_vp.setLabelFor(w_sifskla_vp);
      
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
     
      w_sifskla_got.setToolTipText(Fun.Convert("Od skladi\u0161ta")); 
      w_sifskla_vp.setToolTipText(Fun.Convert("Do skladi\u0161ta")); 
      w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));
      w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));
     
    
      w_datumod.setColumns(6);    
      w_datumdo.setColumns(6);


      w_sifskla_got.setColumns(3);
      w_sifskla_vp.setColumns(3);
      w_grupa_got.setColumns(3);
      w_grupa_vp.setColumns(3);
      
      /* -------------------------------------------------------------------
      Definiranje fokusa na prvo polje
      ------------------------------------------------------------------- */
      w_datumod.requestFocusInWindow();  // dodjela fokusa

      /* -------------------------------------------------------------------
      Definiranje labela za poruke koje za vrijeme rada program
      ------------------------------------------------------------------- */
      poruka    = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Dark green is used here and for the export success text. The OK handler switches the
      // colour to red after a report run.
      poruka.setForeground(Color.green.darker());
      
      JPanel textControlsPane = new JPanel();
      
      /* -------------------------------------------------------------------
      Definiranje tipki u formi i definiranje perga za poruke
      ------------------------------------------------------------------- */
      JButton wok    = new JButton("OK");
      JButton wexport = new JButton(Fun.Convert("Export u CSV"));
      JButton wcancel= new JButton(Fun.Convert("Clear"));
      JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
      JButton whelp  = new JButton(Fun.Convert("Pomo}"));
      
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      wexport.setMnemonic(KeyEvent.VK_E);
      
      /* -------------------------------------------------------------------
      Definiranje metoda koje korisnik aktivira kada pritisne na neku tipku
      ------------------------------------------------------------------- */
      wok.addActionListener(new ActionListener(){
        // Clears the message line and continues only when ctrl_flds() returns true, which the
        // shown version always does.
        public void actionPerformed(ActionEvent e) {
          poruka.setText(" ");
          if ( ctrl_flds() ) {
            // ulazni parametri za program
            String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;           
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = w_prghelp;
            
            try {
              // Field values are passed as displayed text rather than parsed values, so dates
              // arrive in dateFormat and codes in "###0" form.
              par[6] = w_datumod.getText();
              par[7] = w_datumdo.getText();              
              par[8] = w_sifskla_got.getText();
              par[9] = w_sifskla_vp.getText();             
              par[10] = w_grupa_got.getText();
              par[11] = w_grupa_vp.getText();             
              if (bcsv) par[12] = outFile;
              // Cleared before the report runs, so the flag is reset even if Vt35p01_10 throws.
              bcsv = false;
              Fun.MyDebug("stampammmmmm!!!");
              Vt35p01_10 myprg = new Vt35p01_10();
              // Called synchronously on the event thread. The message below is updated only after
              // the callee returns normally.
              myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("   "));
            } catch (Exception ep) {
              ep.printStackTrace();
            }
          }
        }
      });
      /* ----------------------------------------------------------------
       [cEVntl HundLeR.....
      ------------------------------------------------------------------- */
      wcancel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
            // The boolean result is ignored; clear_data() currently returns true without touching
            // any field.
            clear_data();
        }
        });

      /* ----------------------------------------------------------------
       [cEVntl HundLeR.....
      ------------------------------------------------------------------- */
      wizlaz.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          // Deferred with invokeLater so the button's own event finishes first. The frame is then
          // hidden, and WINDOW_CLOSING is dispatched so the listener registered above closes the
          // connection.
          javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  frame.setVisible(false);
                  frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                }
              });
        }
        });
      /* -------------------------------------------------------------------
            Attach RUN listener
            ------------------------------------------------------------------- */
      whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

              // Builds a path such as helpDirectory + "/Vt35p01_1.pdf" from w_prghelp and hands it
              // to Fun.run as a one-element array.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try {
                     Fun.run(ppp);
              } 
              catch (Exception e) { e.printStackTrace(); }
            }
      });            
    
      
      /* ----------------------------------------------------------------
       [cEVntl HundLeR.....
      ------------------------------------------------------------------- */
      wexport.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
            // Creates a save dialog owned by this frame and presets the directory and a file name
            // of "Rk" plus today's date in ddMMyy form plus ".csv".
            java.awt.FileDialog saveFile = new java.awt.FileDialog(frame,Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            saveFile.setFile("Rk"+Fun.FormatDate(new Date(),"ddMMyy")+".csv");
            // Returns without exporting when getFile() yields null. Otherwise bcsv and outFile are
            // set and the OK path runs.
            if(saveFile.getFile()==null) return;
            outFile = saveFile.getDirectory()+saveFile.getFile();
            bcsv = true;
            // Reuses the OK handler synchronously, so bcsv is already back to false when the
            // success message is written on the next lines.
            wok.doClick();
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
        }
        });  
      // The button is built and laid out, but it starts hidden.
      wexport.setVisible(false);
      /* -------------------------------------------------------------------
      Definiranje pergova, namjestanje formata i pozicija
      ------------------------------------------------------------------- */           
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      
      por.setPreferredSize(new Dimension(590,20));

      // Each name on the left must match the name passed to textControlsPane.add below. Edges
      // chain from the form edges or from other components, as in w_datumod.left = l_datumod.right
      // + 20.
      String[] constraints = new String[] {
              "l_datumod.top=form.top+40",
              "l_datumod.left=form.left+80",
              "w_datumod.top=l_datumod.top",
              "w_datumod.left=l_datumod.right+20",
              "l_datumdo.top=l_datumod.top",
              "l_datumdo.left=w_datumod.right+20",
              "w_datumdo.top=l_datumod.top",
              "w_datumdo.left=l_datumdo.right+20",

              "l_sifskla_got.top=l_datumod.bottom+10",
              "l_sifskla_got.left=form.left+20",
              "w_sifskla_got.top=l_sifskla_got.top",
              "w_sifskla_got.left=l_sifskla_got.right+20",
              "Csifskla_got.top=w_sifskla_got.top",
              "Csifskla_got.left=w_sifskla_got.right+20",              
              "l_sifskla_vp.top=l_sifskla_got.bottom+10",
              "l_sifskla_vp.left=form.left+20",
              "w_sifskla_vp.top=l_sifskla_vp.top",
              "w_sifskla_vp.left=w_sifskla_got.left",              
              "Csifskla_vp.top=w_sifskla_vp.top",
              "Csifskla_vp.left=w_sifskla_vp.right+20",              
              "por.bottom=wcancel.top-4",
              "por.hcenter=form.hcenter",

              "wok.bottom=form.bottom-8",
              "wok.right=wexport.left-4",
              "wexport.bottom=form.bottom-8",              
              "wexport.right=wcancel.left-4",
              "wcancel.bottom=wok.bottom",
              "wcancel.top=wok.top",
              "wcancel.right=form.hcenter+40",

              "wizlaz.bottom=wok.bottom",
              "wizlaz.top=wok.top",
              "wizlaz.left=wcancel.right+4",

              "whelp.bottom=wok.bottom",
              "whelp.top=wok.top",
              "whelp.left=wizlaz.right+4"
      };

      // Debug output is switched off here; the constraint strings alone fix the placement of every
      // added component.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);

      textControlsPane.setLayout(mfm);
      /* -------------------------------------------------------------------
      Veli~ina pergova
      ------------------------------------------------------------------- */      
      textControlsPane.setPreferredSize(new Dimension(300, 300));

      /* -------------------------------------------------------------------
      Dodavanje labela u prozor
      ------------------------------------------------------------------- */      
      textControlsPane.add("l_datumod",l_datumod);
      textControlsPane.add("w_datumod",w_datumod);
      textControlsPane.add("l_datumdo",l_datumdo);
      textControlsPane.add("w_datumdo",w_datumdo);
      
      textControlsPane.add("l_sifskla_got",l_sifskla_got);      
      textControlsPane.add("w_sifskla_got",w_sifskla_got);
      textControlsPane.add("Csifskla_got" ,Csifskla_got);
      textControlsPane.add("l_sifskla_vp",l_sifskla_vp);      
      textControlsPane.add("w_sifskla_vp",w_sifskla_vp);
      textControlsPane.add("Csifskla_vp" ,Csifskla_vp);
      
      textControlsPane.add("por" , por);      
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);
      textControlsPane.add("wexport", wexport);
      setContentPane(textControlsPane);
      
  } // Konstruktor klase 

  
  /* -------------------------------------------------------------------
      MetodE KLAsE  
   ------------------------------------------------------------------- */
   private boolean clear_data() {
      return true;
   } // clear_data

   /* ------------------------------------------------------------------------
                                                                    ctrl_flds
   ------------------------------------------------------------------------*/
   private boolean ctrl_flds() {
       return true;
   } // ctrl_flds
 /* ------------------------------------------------------------------------
                                                                    main
   ------------------------------------------------------------------------*/
  public static void main(String[] args) {
      // Expects the same eight positional arguments the constructor reads, then shows the built
      // frame.
      Vt35p01_1 frm = new Vt35p01_1(args);
      frm.setVisible(true);
   }

}
