/*
 * A Swing frame takes a till code and a Z number, checks them against the database and hands them,
 * with the run parameters from the command line, to a ProgressBean that does the actual work. main
 * stores the command-line values in static fields, wraps the bean with Spin.off, and only then
 * builds the frame. The constructor reads the ini options, opens the JDBC connection that the
 * checks and the log entry use, and lays out the form. The bean reports back through property
 * change events, which drive the progress bar, the message label and the working flag that the
 * exit button reads.
 */
package hr.obradex.mpvp.mp34p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class Mp34p04_1b extends MyJFrame implements PropertyChangeListener {

    // deklaracija data clanova klase 

    String  w_prghelp = "Mp34p04_1b";              // naziv programa

    // iz ini fajla
    String  helpDirectory     = "";
    String  databaseDirectory = "";
    String  sNameOfPdf        = "";
    String  acrobatpath       = "";
    String  pdfDirectory      = "";
    String  dbDriver          = "";
    String  dbUrl             = "";
    String  dbUser            = "";
    String  dbPassword        = "";
    String  dateFormat        = "";
    String  tprepPath         = "";
    
    /**
     * Opened once in the constructor and closed when the window closes; it stays null if loading
     * the driver or connecting fails.
     */
    Connection con;
    Connection dbfcon;
    
    /**
     * These statics are filled from the command line in main before the frame is built, because
     * the constructor, ctrl_all and the accept button all read them.
     */
    static String p_poduzece = "0";  // broj poduzeca
    static String p_nivo     = "0";  // nivo odlucivanja
    static String p_skladiste= "0";  // sifra skladista
    static String p_trgovina = "0";  // sifra trgovine
    static String p_godina   = "0";  // godina
    static String p_status   = "0";
    static String p_operater = "";

    String infilename     = null;

    JLabel poruka;
    
    String w_nazpart = "";

    /**
     * Keeps the frame reachable from the anonymous listeners, which use it as the parent of error
     * dialogs.
     */
    Mp34p04_1b tf;
    
    final static Logger logger = Logger.getLogger("hr.obradex.mpvp.mp34p01");

  // Components used from both classes
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    /**
     * True from the bean's "records" event until its "inserted" or "greska" event; while it is
     * true, the exit button cancels the bean instead of closing the frame.
     */
    boolean working = false;
    
 public JFormattedTextField w_sifkasa;
 public JFormattedTextField w_brojz;
 public Tkase_Combo Ckase;

  /**
    Constructor for main Frame.
   */
  public Mp34p04_1b(ProgressBean progress) {

    super.setTitle("Prihvat prometa sa kase");
    tf = this;

    progressBean = progress;
    progressBean.addPropertyChangeListener(this);
    
    try {
        // A failure here is only logged, so the reads below fall back to their defaults.
        IniXml.IniXml();
    } catch (Exception ep) {
        logger.throwing("Mp34p04_1b", "IniXml()", ep);
        ep.printStackTrace() ;       
    }
    tprepPath = IniXml.opcije.get("tprepPath", null);
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    helpDirectory          = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory           = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath            = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver               = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl                  = IniXml.opcije.get("dbUrl", "N/A");
    dbUser                 = IniXml.opcije.get("dbUser", "N/A");
    dbPassword             = IniXml.opcije.get("dbPassword", "N/A");
    try {
        String databaseDriverName = dbDriver;
        // Loads and instantiates the configured JDBC driver class before DriverManager is asked
        // for a connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        try {
            // If con was never opened, this call throws and is caught, so the cancel below still
            // runs.
            con.close();
        } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
          // It may be possible to close this window when JVM is performing some
          // task. User may want to stop this working JVM process.
          progressBean.cancel();
      }
    });

    // Manipulisanje data text
    DecimalFormat f_brojz          = new DecimalFormat("#####0");
    DecimalFormat f_sifkasa        = new DecimalFormat("###0");

    w_sifkasa     = new JFormattedTextField(f_sifkasa);
    w_brojz       = new JFormattedTextField(f_brojz);
    // The combo gets the till field and the company and store statics, so main must set those
    // statics before it creates the frame.
    Ckase         = new Tkase_Combo(w_sifkasa, 15, p_poduzece, p_trgovina);
    
    w_sifkasa.setValue(new Integer(0));
    w_brojz.setValue(new Integer(0));
     // Create label and text field components.
    JLabel w_sifkasaLabel       = new JLabel(Fun.Convert("[ifra kase "));
    JLabel w_brojzLabel         = new JLabel(Fun.Convert("Broj Z-a "));
    w_sifkasaLabel.setLabelFor(w_sifkasa);
    w_brojzLabel.setLabelFor(w_brojz);
    
    w_sifkasa.setToolTipText(Fun.Convert("[ifra kase na kojoj je promet napravljen"));
    w_brojz.setToolTipText(Fun.Convert("Broj Z-a koji \u017eelimo ponovo prihvatiti"));
      
   w_sifkasa.setColumns(6);
   w_brojz.setColumns(6);
   

    // Prebacivanje fokusa u polje za unos sifre kase
    w_sifkasa.requestFocus();

    // Create a poruka label. Initialize to a blank, instead of an empty
    // string so that the label does not shrink when setText("") is called.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment( SwingConstants.CENTER );
    poruka.setForeground( Color.green.darker() );

    // Create panel for entry controls.
    JPanel textControlsPane = new JPanel();
    
    // Create a ProgressBar
    progressBar = new JProgressBar();
    progressBar.setValue(0);
    progressBar.setStringPainted(true);


 
    // Create buttons
    JButton wobrada         = new JButton(Fun.Convert("Prihvati"));
    JButton wcancel         = new JButton(Fun.Convert("Izlaz"));
    JButton whelp           = new JButton(Fun.Convert("Pomo\u0107"));
    whelp.setMnemonic('P');
    wcancel.setMnemonic('I');
    wobrada.setMnemonic('O');
    wobrada.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {

           // Twelve slots: the six run parameters go in 0-5, the program name in 6, and the till
           // code and Z number in 7 and 8 after validation; the rest stay empty.
           String[] par =  { "", "", "", "", "", "", "", "", "", "", "", "" };
           par[0] = p_poduzece;
           par[1] = p_nivo;
           par[2] = p_skladiste;
           par[3] = p_trgovina;
           par[4] = p_godina;
           par[5] = p_status;
           par[6] = "Mp34p04_1";

           // Nothing is logged or started unless both fields pass ctrl_all, which also writes the
           // reason into poruka.
           if (ctrl_all()) {
           
                par[7] = w_sifkasa.getText().trim();
                par[8] = w_brojz.getText().trim();
           try {
                // The button is disabled before the run and is not enabled again, since a finished
                // run ends with the exit timer below.
                wobrada.setEnabled(false);
                // Writes a log row through the open connection naming the OS user, the till and
                // the Z number, before any work starts.
                Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, 
                            p_status, p_operater, w_prghelp, 
                            System.getProperty("user.name") + " je ponovio prihvat za kasu " + 
                            w_sifkasa.getText().trim() +
                            " i Z broj " +
                            w_brojz.getText().trim()); 

               poruka.setText("");
               if (poruka.getText().length() == 0) {
                    String opis = "Proces u toku, pri\u010dekajte malo" ;
                    poruka.setForeground( Color.red );
                    poruka.setText(opis);

                    // This call returns only when the bean's work is finished. The following lines
                    // therefore add the exit note to the bean's last message and end the whole
                    // JVM after 10 seconds, so the frame is never reused after a run.
                    progressBean.start(par);
                    opis = poruka.getText() + "  Izlazim za 10 sekundi";
                    poruka.setForeground( Color.red );
                    poruka.setText(opis);
                    // A single-shot Swing timer, so System.exit runs on the event thread ten
                    // seconds after the bean returns.
                    Timer exitTimer = new Timer(10000, new ActionListener() {
                       public void actionPerformed(ActionEvent te) {
                            System.exit(0);
                       }
                    });
                    exitTimer.setRepeats(false);
                    exitTimer.start();
               }
               else {
                    poruka.setForeground( Color.red );
               }

           } catch (Exception ex) {
               ex.printStackTrace();
               Fun.ErrDialog(tf, ex.getMessage());
           }
           }
       }
      }
    );   
    wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
           // A click can still get through during a run because the Spin proxy keeps the event
           // thread handling events while start is blocked.
           if (working)
                progressBean.cancel();
           else
           {
              setVisible( false );    // hide the Frame
              dispose();
           }
       }
      }
    );
    whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
           String[] ppp = new String[1];
           // The help file is named after w_prghelp in the configured directory; with no
           // helpDirectory option this gives "N/A/Mp34p04_1b.pdf".
           ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
          try {
              Fun.run(ppp);
          } catch(Exception e) {
              e.printStackTrace();
          }
       }
      }
    );
    JPanel por = new JPanel();
    por.setLayout( new GridLayout () );
    por.add( poruka );
    por.setPreferredSize(new Dimension(590, 20));


    // Form layout

    String[] constraints = {
                         "w_sifkasaLabel.left=form.left+20",
                         "w_sifkasaLabel.top=form.top+20",
                         "w_sifkasa.left=w_sifkasaLabel.right+20",
                         "w_sifkasa.top=w_sifkasaLabel.top",
                         "Ckase.left=w_sifkasa.right+20",
                         "Ckase.top=w_sifkasaLabel.top",
                         "w_brojzLabel.left=form.left+20",
                         "w_brojzLabel.top=w_sifkasaLabel.top+25",
                         "w_brojz.left=w_sifkasa.left",
                         "w_brojz.top=w_brojzLabel.top",
                         "progressBar.left=form.left+20",
                         "progressBar.right=form.right-20",
                         "progressBar.top=form.top+100",
                         "por.bottom=wcancel.top-15",
                         "por.hcenter=form.hcenter",
                         "wcancel.bottom=form.bottom-8",
                         "wcancel.hcenter=form.hcenter",
                         "wobrada.bottom=wcancel.bottom",
                         "wobrada.top=wcancel.top",
                         "wobrada.right=wcancel.left-8",
                         "whelp.bottom=wcancel.bottom",
                         "whelp.top=wcancel.top",
                         "whelp.left=wcancel.right+8"
                    };
     // Each name in the constraints must match the key passed to add below, or that component's
     // position is not set.
     XmFormLayout mfm = new XmFormLayout(constraints);
     textControlsPane.setLayout( mfm );
     textControlsPane.setPreferredSize(new Dimension(590, 300));

     // Add the components.
     textControlsPane.add("w_sifkasaLabel", w_sifkasaLabel);
     textControlsPane.add("w_sifkasa", w_sifkasa);
     textControlsPane.add("Ckase", Ckase);
     textControlsPane.add("w_brojzLabel", w_brojzLabel);
     textControlsPane.add("w_brojz", w_brojz);
     textControlsPane.add("progressBar", progressBar);
     textControlsPane.add("por", por);
     textControlsPane.add("wcancel", wcancel);
     textControlsPane.add("wobrada", wobrada);
     textControlsPane.add("whelp", whelp);
     setContentPane(textControlsPane);

     setSize(640, 250);

    // Center the window.
    Fun.center(this);

  }


 /**
   Implement PropertyChangeListener and update progressBar and message.
  */
 public void propertyChange(PropertyChangeEvent evt) {

    // Listener calls are expected on the event thread, which ListenerSpinOver provides for calls
    // coming from the proxied bean.
    Assert.isEDT();

    String evname = evt.getPropertyName();

    if ("records".equals(evname)) {
        // Event values arrive as Long and are cut to int for the progress bar.
        long rec = ((Long) evt.getNewValue()).longValue();
        progressBar.setMaximum ((int) rec);
        working = true;
    }

    if ("value".equals(evname)) {
        long status = ((Long) evt.getNewValue()).longValue();
        progressBar.setValue ((int) status);
    }

    // "inserted" carries the final count: the bar is set to it and the count is shown as a message
    // built by Padez.
    if ("inserted".equals(evname)) {
        long ins = ((Long) evt.getNewValue()).longValue();
        progressBar.setValue ((int) ins);
        poruka.setForeground( Color.green.darker() );
        poruka.setText(Fun.Convert(Padez((int) ins)));
        working = false;
    }
    // "greska" carries the error text, which is shown in red and also ends the working state.
    if ("greska".equals(evname)) {
    String opis = ((String) evt.getNewValue()).toString();
    poruka.setForeground( Color.red );
    poruka.setText(opis);
    working = false;
    }

 }


    /**
     * Picks the noun form for a count from its last digit, with 11 to 14 handled apart from their
     * last digit, and returns the message before Fun.Convert turns it into display text.
     */
    public String Padez(int sta)
    {
                String res = "";
                int mod = (sta % 10);
                
                // The first branch holds the counts whose last digit is not 2, 3 or 4, plus 12 to
                // 14; for example 22 ends in 2 and is not in 12..14, so it takes "sloga", while 12
                // takes "slogova".
                if ( (mod!=2 && mod!=3 && mod!=4) || (sta>=12 && sta<=14) ) {
                        // Last digit 1 gives the singular, except for 11; so 1 and 21 give "slog."
                        // and 11 gives "slogova.".
                        if (mod==1 && sta != 11) {
                                res = "Obra|en " + sta + " slog.";
                        } else {
                                res = "Obra|eno " + sta + " slogova.";
                        }
                } else {
                        res = "Obra|eno " + sta + " sloga." ;
                }

                return res;
    }
    
    /**
     * Returns false at the first failed check, after moving focus to the field at fault and
     * writing the reason into poruka.
     */
    private boolean ctrl_all() {

    // kontrola da li je unesena kasa
    if (w_sifkasa.getText().trim().compareTo("0")==0) {
        w_sifkasa.requestFocus();
        poruka.setText(Fun.Convert("Unos kase je obavezan ne mo`e biti 0"));
        return false;
    }

    try {

    // kontrola da li postoji unesena kasa
    String sql      = "select * from tkase " +
                      "                where  poduzece = ?" + 
                      "                and  siftrg   = ?" + 
                      "                and  sifkasa  = ?";
    // Looks the till up by company and store from the statics and by the entered till code; a
    // missing row fails the check.
    PreparedStatement stmt_read =  con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
    stmt_read.setInt(3, Integer.parseInt(w_sifkasa.getText().trim()));
    ResultSet rs = stmt_read.executeQuery();

    if (rs.next()) {
    } else {
        rs.close(); stmt_read.close();
        w_sifkasa.requestFocus();
        poruka.setText(Fun.Convert("Kasa ne postoji !!!"));
        return false;
    }
    rs.close(); stmt_read.close();
    
    }
    catch(Exception sqle) {
        // An exception during the lookup is only printed, and the check goes on to the Z number.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    

    // kontrola da li je unesen broj Z-a
    if (Integer.parseInt(w_brojz.getText().trim())==0) {
        w_brojz.requestFocus();
        poruka.setText(Fun.Convert("Unos broja Z-a je obavezan ne mo`e biti 0"));
        return false;
    }

    return true;
    }

  /**
   * Expects at least seven arguments in the order of the assignments below; with fewer, the first
   * missing index throws before any window appears.
   */
  public static void main(String args[]) {
    
        // parametri iz komandne linije
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];

        // Setting default off mechanism evaluator
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());
    
        Mp34p04_1b ppf = null ;
        
     // Initialize a ProgressBean
        try
        {
            ProgressBean progressBean = new Mp34p04_2b(args);
            // The frame receives the Spin proxy, not the bean itself, so start runs off the event
            // thread while the frame's listener calls come back onto it.
            ppf = new Mp34p04_1b((ProgressBean) Spin.off(progressBean));

           // Show the Frame
           ppf.setVisible(true);    

          } 
           catch (Exception ex) {
                logger.throwing("Mp34p04_1b","main", ex);
                // If the frame constructor threw, ppf is still null and the dialog is shown
                // without a parent.
                Fun.ErrDialog(ppf, ex.getMessage());
           }
  } 
  
}
