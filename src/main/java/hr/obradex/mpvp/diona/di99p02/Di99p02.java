/*
 * Builds a Swing window that collects the parameters for loading a price-list CSV into a database:
 * partner, date, traffic type, formula and file path. It validates them against the database and
 * shows the progress and log lines that a ProgressBean reports. The constructor reads connection
 * settings from IniXml, opens one JDBC connection kept in con, and registers the frame as the
 * bean's PropertyChangeListener. main wraps a Di99p02_1 bean with Spin.off, so calls on it run off
 * the event thread and its property events come back on it. prihvati_sve_butige starts the bean
 * once per matching store row and waits on the working flag, which propertyChange sets and clears.
 */
package hr.obradex.mpvp.diona.di99p02;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrkalk_Combo;
import hr.obradex.util.Tvrprom_Combo;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Frame that receives the ProgressBean's "records", "value", "inserted", "list", "greska",
 * "cancelled" and "kraj" events through propertyChange, and turns them into progress bar, log and
 * message updates.
 */
public class

Di99p02 extends MyJFrame implements PropertyChangeListener
{

	   /**
	    * Base name of the help document; the help button opens helpDirectory + "/" + this +
	    * ".pdf".
	    */
	   String  w_prghelp       = "Di99p02";
	   /**
	    * These settings are filled from IniXml.opcije in the constructor and fall back to "N/A"
	    * when a key is absent.
	    */
	   String  helpDirectory   = "";
	   String  databaseDirectory   = "";
	   String  sNameOfPdf      = "";
	   String  acrobatpath     = "";
	   String  pdfDirectory    = "";
	   String  dbDriver        = "";
	   String  dbUrl           = "";
	   String  dbUser          = "";
	   String  dbPassword      = "";
	   /**
	    * Pattern used both to parse w_datpri and to format its date back to text in par[7]; it
	    * defaults to dd/MM/yyyy when the option is missing.
	    */
	   String  dateFormat      = ""; /*--standard dd/MM/yyyy --*/
	   /**
	    * Opened once in the constructor and closed from windowClosing; Fun.GetChk, ctrl_simbol and
	    * prihvati_sve_butige all use it. It stays null if the driver or connection fails.
	    */
	   Connection con;
	   Connection dbfcon;
	   /**
	    * Session values copied from the command-line args, except p_godina, which is always
	    * replaced by fiksna_godina.
	    */
	   String  p_poduzece       = "0";
	   String  p_nivo           = "0";
	   String  p_skladiste      = "0";
	   String  p_trgovina       = "0";
	   String  p_godina         = "0";
	   String  p_status         = "0";
	   String  p_operater       = "";
	   String  infilename    = null;
	   JLabel poruka;
	   JLabel linija;
	   String w_nazpart      = "";
    /**
     * Self reference so anonymous listeners can pass the frame as dialog parent to Fun.ErrDialog
     * and FileDialog.
     */
    Di99p02 tf;
    static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");


   /******************************************************************************************************/
    /*-------------------------- - POKAZIVACI   |
   /******************************************************************************************************/
    JTextArea w_opis;
    public  JFormattedTextField w_sifpart;
    public  JFormattedTextField w_datpri;
    public  JFormattedTextField w_sifprom;
    public  JFormattedTextField w_formula;
    public  JFormattedTextField w_file;
    /**
     * Only read by ctrl_simbol, and only when butt_tip is the selected mode.
     */
    public  JFormattedTextField tippart;

    public  JFormattedTextField w_vrkalk;

    /**
     * Combos paired with the text field passed to their constructor, scoped to p_poduzece.
     */
    public  Tpartner_Combo Csifpart;
    public  Tvrprom_Combo Csifprom;
    public  Tcheck_Combo  Ctcheck;

    public final  Tvrkalk_Combo  C_tvrkalk;

   private  JProgressBar  progressBar;
   private ProgressBean progressBean;
   /**
    * True while a bean run is in progress. It is set by "records" and "inserted" events and by
    * prihvati_sve_butige before each start, and cleared by "greska", "cancelled" and "kraj". While
    * it is true, the exit button only cancels.
    */
   boolean working = false;
   /**
    * Set by a "cancelled" event and not reset anywhere in this class, so once true it stops every
    * later loop in prihvati_sve_butige after its current row.
    */
   boolean working_cancel = false;
   /**
    * OK button; it is disabled during non-test runs and re-enabled on a "greska" event or when a
    * listener catches an exception.
    */
   final JButton wobrada = new ok_button(); 
   
	JRadioButton butt_test;
	JRadioButton butt_posto;
	JRadioButton butt_debug;
	JRadioButton butt_tekuca;
	JRadioButton butt_svi;
	JRadioButton butt_tip;
	public ButtonGroup g_obrada;
    /**
     * Static flag loaded from Fun.GetChk with key "Mp25p01" and 19 in the constructor.
     */
    public static int w_dali_kontrola_plava = 0;

    /**
     * Fixed values: the year overrides args[4], and the store code limits the ttrgovin query to
     * that single siftrg.
     */
    String fiksna_godina = "2024";
    String fiksna_trgovina="5001";
    
/****************************************************************************************************/
/*------------------------------------- KONSTRUKTOR --------------------------------------------------*/
/****************************************************************************************************/

    public 
    Di99p02(final ProgressBean progress, final String[] args)
    {
       // args must hold at least seven entries (indices 0 to 6). A shorter array throws before the
       // frame exists, and main catches that and shows an error dialog.
       super.setTitle(Fun.Convert("Punjenje inventure  u primke (fiksna godina i poduzeće) demo kupac !! "));
       tf = this;
       progressBean = progress;
       this.setSize(800,650);
       Fun.center(this);

       p_poduzece = args[0];
       p_nivo     = args[1];  
       p_skladiste= args[2]; 
       p_trgovina = args[3];   
       // args[4] is ignored; the year comes from fiksna_godina ("2024").
       p_godina   = fiksna_godina;  
       p_status   = args[5];  
       p_operater = args[6];  


       // Registered before any run starts, so no progress event is missed.
       progressBean.addPropertyChangeListener( this );

     /*-----------------------------------------------------------------------*/
    try {
          // If loading fails, the error is only logged and printed, and construction carries on to
          // the option reads below.
          IniXml.IniXml();
       } catch (Exception  ep)
        {
             logger.throwing("Gk13p01", "IniXml()", ep);
             ep.printStackTrace();
        }

             helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
             databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
             pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
             acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
             dbDriver         = IniXml.opcije.get("dbDriver","N/A");
             dbUrl            = IniXml.opcije.get("dbUrl","N/A");
             dbUser           = IniXml.opcije.get("dbUser","N/A");
             dbPassword       = IniXml.opcije.get("dbPassword","N/A");
             // The only option with a real default; all the others fall back to the literal "N/A".
             dateFormat       = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    /*-----------------------------------------------------------------------*/
        try
        {
           String databaseDriverName = dbDriver;
           // Loads the driver class by name before asking DriverManager for a connection. Any
           // failure is printed and leaves con null, so later queries fail inside their own catch
           // blocks.
           Class.forName(databaseDriverName).newInstance();
           con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }


      /*----------DIJALOZI-----------------------------------------------*/

    w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);


    // On close, asks the bean to cancel and closes the connection. A null or already closed con
    // only produces a printed stack trace.
    addWindowListener(    new WindowAdapter()
       {
          public void windowClosing(WindowEvent e)
          {
            progressBean.cancel();
            try
            { 
               con.close(); 
            }
            catch(Exception sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }
          }
       }
    );

     // Integer formats for the code fields: digits only, no grouping, and at least one digit ("0"
     // for zero).
     DecimalFormat f_sifra4 = new DecimalFormat("###0");
     DecimalFormat f_sifra6   = new DecimalFormat("#####0");

     // Each '*' in a mask accepts any character, and the mask length fixes the field length; for
     // example, the formula mask allows 16 characters.
     MaskFormatter f_naziv=null, f_file=null, f_formula=null;

     try
     {
                      f_naziv  = new MaskFormatter("****************************************");
                      f_file  = new MaskFormatter("****************************************************************************************************");
                      f_formula  = new MaskFormatter("****************");

     } catch(Exception e1) { e1.printStackTrace(); }

    // Parses and shows dates with dateFormat and starts on today's date; the OK handler casts its
    // value back to Date for par[7].
    w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datpri.setValue(new Date());
        final JLabel l_datpri = new JLabel(Fun.Convert("Datum cjenika"));
        w_datpri.setToolTipText(Fun.Convert("Datum cjenika"));
        w_datpri.setColumns(6);

    // Starts at partner 13; ctrl_simbol checks this number against tpartner before anything runs.
    w_sifpart = new JFormattedTextField(f_sifra6);
        w_sifpart.setValue(new Integer(13));
        final JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
        w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
        w_sifpart.setColumns(6);

    w_sifprom = new JFormattedTextField(f_sifra4);
        w_sifprom.setValue(new Integer(10));
        final JLabel l_sifprom    = new JLabel(Fun.Convert("[ifra prometa"));
        w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
        w_sifprom.setColumns(4);
        // Combo bound to w_sifprom, so choosing an entry fills the code field.
        Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
        Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
        Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

    
    
     
    // Of the two setValue calls, the second wins, so the field starts as "VELPRO".
    w_formula = new JFormattedTextField(f_formula);
        w_formula.setValue(new String("PRIMJER"));
        w_formula.setValue(new String("VELPRO"));
        final JLabel l_formula    = new JLabel(Fun.Convert("Formula"));
        w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
        w_formula.setColumns(12);
        // Check combo bound to w_formula, keyed by "Mp25p13" and the company value.
        Ctcheck = new Tcheck_Combo(w_formula,"Mp25p13",p_poduzece);

    
    // The second setValue replaces the first, so the field starts with C:/pom/ver5.csv.
    w_file = new JFormattedTextField(f_file);
        w_file.setValue(new String("C:/plava/cjenik-csv.csv"));
        w_file.setValue(new String("C:/pom/ver5.csv"));
        final JLabel l_file    = new JLabel(Fun.Convert("Cjenik (CVS)"));
        w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
        w_file.setColumns(30);
        


        MaskFormatter f_tippart;
        try                                 
        { 
           // If the mask cannot be built, f_tippart becomes null and the field is created with no
           // mask.
           f_tippart = new MaskFormatter("************************************************************");
        } catch (Exception ep)  { f_tippart = null; }

         tippart = new JFormattedTextField(f_tippart);
         final JLabel l_tippart  = new JLabel("Tip trgovine ");
         tippart.setToolTipText ("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
         tippart.setColumns(8);




    // Single-digit integer format; par[15] takes the trimmed text, e.g. "0" for the default.
    DecimalFormat vrkalk = new DecimalFormat("0");
    w_vrkalk = new JFormattedTextField(vrkalk);
        w_vrkalk.setValue(new Integer(0));
        final JLabel l_vrkalk    = new JLabel(Fun.Convert("Vrsta  kalkulacije"));
        w_vrkalk.setToolTipText(Fun.Convert("Vrsta kalkulacije koja se primijenjuje"));
        w_vrkalk.setColumns(1);
        // Combo bound to w_vrkalk with width argument 25.
        C_tvrkalk = new Tvrkalk_Combo(w_vrkalk,25);
        C_tvrkalk.setToolTipText(Fun.Convert("Izaberi vrstu kalkulacije"));




        // Placeholder text, cleared to a blank at the start of the OK and print actions.
        poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground( Color.green.darker() );

        linija = new JLabel("___________________________________________________________________________________________________________");
        linija.setHorizontalAlignment(SwingConstants.CENTER);
        linija.setForeground( Color.black.darker() );

    // Test, percent and debug are independent check-style radios outside any group. The OK handler
    // maps each one to "1" or "0" in par[12], par[13] and par[14].
    butt_test = new JRadioButton("Test", true);
            butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));

    butt_posto = new JRadioButton("Posto", true);
            butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));

    butt_debug = new JRadioButton("DEBUG", false);
            butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

    // The three mode radios are built as selected, but the explicit setSelected calls leave only
    // butt_tekuca selected before they join g_obrada.
    butt_tekuca = new JRadioButton("Tekuća trgovina", true);
            butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
            butt_tekuca.setSelected( true );

    butt_svi = new JRadioButton("Sve trgovine", true);
            butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
            butt_svi.setSelected( false );

    butt_tip = new JRadioButton("Po tipu trgovine", true);
            butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
            butt_tip.setSelected( false );

    // The group makes the modes mutually exclusive, so ctrl_simbol sees at most one of them
    // selected.
    g_obrada = new ButtonGroup();        
         g_obrada.add(butt_tekuca);
         g_obrada.add(butt_svi);
         g_obrada.add(butt_tip);



        JPanel textControlsPane = new JPanel();

        // Read-only log area that "list" events append to; the print button converts its text to
        // PDF.
        w_opis = new JTextArea(6, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true); 
        w_opis.setFont( new java.awt.Font( "Monospaced", java.awt.Font.PLAIN, 12 ));
        w_opis.setText("IGNORIRAJ OVA POLJA GORE, NE KORISTE SE, i za sada radi samo za tekuću trgovinu !!\nOPREZ-podesi fiksne vrijednosti i u _kalk kod poreza");

        JScrollPane opis_pane = new JScrollPane(w_opis);

        // Its maximum is set from the "records" event; "value" and "inserted" events move it.
        progressBar =  new JProgressBar();
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        wobrada.setBorderPainted(false);
        wobrada.setMnemonic(KeyEvent.VK_O);

        JButton whelp = new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);

        JButton wcancel = new izlaz_button();
        wcancel.setBorderPainted(false);
        wcancel.setMnemonic(KeyEvent.VK_X);

        JButton wstampa = new stampa_button();
        wstampa.setBorderPainted(false);
        wstampa.setToolTipText("Štampa ektana s porukama ");

        JButton wfile = new file_button();
        wfile.setBorderPainted(false);
        wfile.setToolTipText("Štampa ");
          // A cancelled dialog makes select_File return null and leaves w_file as it was. An
          // exception inside the dialog returns "", which empties the field, and ctrl_simbol then
          // rejects the empty field.
          wfile.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {     /*-- izbor datoteke--*/
                       String [] par = new String[28];

                       par[0]=p_poduzece;
                       par[1]=p_nivo;
                       par[2]=p_skladiste;
                       par[3]=p_trgovina;
                       par[4]=p_godina;
                       par[5]=p_status;
                       par[6]=p_operater;

                          try {
                               
                                String ppp = "";
                                String izbor = select_File(ppp);
                                if (izbor != null) w_file.setValue(new String(izbor));

                          } catch (Exception  ex)
                          {
                             ex.printStackTrace();
                             Fun.ErrDialog(tf, ex.getMessage());
                          }

                }
                });

        // Clears the message line, then runs ctrl_simbol. Only when every check passes does it
        // fill slots 0 to 15 of a 22-slot parameter array from the session values and the form.
        wobrada.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {      /*-- obrada--*/
                        String [] par = new String[22];
                          try {

                               poruka.setForeground( Color.green.darker() );
                               poruka.setText(" ");

                               if (ctrl_simbol())
                               {
                                   
                                   par[0]=p_poduzece;
                                   par[1]=p_nivo;
                                   par[2]=p_skladiste;
                                   par[3]=p_trgovina;
                                   par[4]=p_godina;
                                   par[5]=p_status;
                                   // Slot 6 holds the fixed tag "Mp25p01_2" rather than the
                                   // operator code.
                                   par[6] = "Mp25p01_2";
                                   // The value is a Date because w_datpri was built with a
                                   // SimpleDateFormat; it is formatted back with the same
                                   // dateFormat.
                                   par[7] = Fun.FormatDate((java.util.Date)w_datpri.getValue(),dateFormat);
                                   par[8] = w_sifpart.getText();
                                   par[9] = w_sifprom.getText();
                                   par[10] = w_formula.getText();
                                   par[11] = w_file.getText();

                                   // Each flag is encoded as "1" when selected and "0" otherwise;
                                   // e.g. the default state gives test "1", percent "1" and debug
                                   // "0".
                                   if (butt_test.isSelected()   )
                                      par[12]="1";
                                   else
                                      par[12]="0";

                                   if (butt_posto.isSelected()   )
                                      par[13]="1";
                                   else
                                      par[13]="0";

                                   if (butt_debug.isSelected()   )
                                      par[14]="1";
                                   else
                                      par[14]="0";

                                  // Trimmed so surrounding spaces from the formatted field do not
                                  // reach the parameter.
                                  par[15] = w_vrkalk.getText().trim();  

                               }




                          } catch (Exception  ex)
                          {
                             // Re-enables the OK button so the user can retry after an error.
                             ex.printStackTrace();
                             Fun.ErrDialog(tf, ex.getMessage());
                             wobrada.setEnabled(true);
                          }
                }
                });

        // Converts the whole log text with FunPDF.string_to_pdf and passes the result to Fun.run
        // as a one-element argument array.
        wstampa.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {      /*-- stampa teksta s porukama */
                        String [] par = new String[11];
                          try {
                               
                               poruka.setForeground( Color.green.darker() );
                               poruka.setText(" ");

                               String [] ppp = new String[1]; 
                               ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
                               Fun.run(ppp);

                          } catch (Exception  ex)
                          {
                             ex.printStackTrace();
                             Fun.ErrDialog(tf, ex.getMessage());
                             wobrada.setEnabled(true);
                          }
                }
                });

        // While working is true, this only asks the bean to cancel and keeps the window open;
        // otherwise it hides and disposes the frame.
        wcancel.addActionListener(new ActionListener()
                {public void actionPerformed(ActionEvent e)
                 {
                    if (working)
                    {
                       progressBean.cancel();
                    } else 
                    {
                      setVisible(false);
                      dispose();
                    }
                }
                });


        // Opens the help PDF through Fun.run; failures are only printed.
        whelp.addActionListener
        (
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                                         String [] ppp = new String[1];  
                                         ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                                         try  
                                         {
                                            Fun.run(ppp);
                                         }
                                         catch (Exception e)     
									     {
                                            e.printStackTrace();
									     }

                }
            }
        );



        /*------ - PANEL SA PORUKAMA JE POJEDINACNI----------------*/
        JPanel por = new JPanel();
        // A GridLayout lets the single message label fill the fixed 590x20 strip.
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590, 20));





        /*------ - LAYOUT --*/
        String constraints[]= {
            "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20",
            "w_sifpart.top=l_sifpart.top", "w_sifpart.left=l_sifpart.right+20",
            "Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20", "Csifpart.right=form.right-20",
            "l_datpri.top=l_sifpart.bottom+10", "l_datpri.left=form.left+20",
	        "w_datpri.top=l_datpri.top", "w_datpri.left=l_datpri.right+20",
            "l_sifprom.top=l_datpri.top", "l_sifprom.left=Csifpart.left",
            "w_sifprom.top=l_sifprom.top", "w_sifprom.left=l_sifprom.right+20",
            "Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20", "Csifprom.right=form.right-20",



            "l_formula.top=l_datpri.bottom+10", "l_formula.left=form.left+20",
            "w_formula.top=l_formula.top", "w_formula.left=w_sifpart.left",
            "Ctcheck.top=l_formula.top", "Ctcheck.left=w_formula.right+20", "Ctcheck.right=form.right-20",
            
             "l_file.top=l_formula.bottom+10", "l_file.left=form.left+20",
            "w_file.top=l_file.top", "w_file.left=w_sifpart.left","wfile.top=l_file.top-5","wfile.left=w_file.right+20", 
           

            "opis_pane.top=form.top+170", "opis_pane.left=form.left+20", "opis_pane.right=form.right-20",
            "opis_pane.bottom=progressBar.top-6",

           "progressBar.left=opis_pane.left", "progressBar.right=opis_pane.right",
            "progressBar.bottom=por.top-10", 

            "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",

            "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-60",


            "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",

            "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",

            "wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8"

        };

        // Each name used in a constraint must match the string key given to add below. Edges are
        // attached to the form or to other components, e.g. opis_pane runs from form.top+170 down
        // to 6 pixels above the progress bar.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(590, 300));

        textControlsPane.add("l_sifpart", l_sifpart);
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);

        textControlsPane.add("l_datpri", l_datpri);
        textControlsPane.add("w_datpri", w_datpri);

        textControlsPane.add("l_sifprom", l_sifprom);
        textControlsPane.add("w_sifprom", w_sifprom);
        textControlsPane.add("Csifprom",  Csifprom);

        textControlsPane.add("l_formula", l_formula);
        textControlsPane.add("w_formula", w_formula);
        textControlsPane.add("Ctcheck",  Ctcheck);
       
        textControlsPane.add("l_file", l_file);
        textControlsPane.add("w_file", w_file);

       
        textControlsPane.add("opis_pane", opis_pane);
        textControlsPane.add("progressBar", progressBar);
        textControlsPane.add("por", por);
        

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wobrada", wobrada);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wfile", wfile);


    // The form panel becomes the whole content pane, so its 590x300 preferred size sits inside the
    // 800x650 frame.
    this.setContentPane(textControlsPane);



    }
    /****************************************************************************************************/
    /* ---------------------------  P R O P E R T Y  ------ C H A N G E  -----------------------------*/
    /***************************************************************************************************/

    public void propertyChange( PropertyChangeEvent evt )
    {
       // Check to make sure that we are on the EDT, and not the worker thread.

       Assert.isEDT();

       // Runs on the event thread, which Assert.isEDT checks. Each event name is tested
       // separately, and numeric values must be Long (any other type throws ClassCastException).
       // They are cast to int for the bar, so counts beyond Integer.MAX_VALUE wrap.
       String evname = evt.getPropertyName();

       if ( "records".equals(evname) )
       {
          long rec = ((Long)evt.getNewValue()).longValue();
           // The record count becomes the bar maximum, so "value" and "inserted" counts show as a
           // fraction of it.
           progressBar.setMaximum((int)rec);
           working = true;
       }
       if ( "value".equals(evname) )
       {
          long status = ((Long)evt.getNewValue()).longValue();
          progressBar.setValue((int)status);
       }

       if ( "inserted".equals(evname) )
       {
          long ins = ((Long)evt.getNewValue()).longValue();
          progressBar.setValue((int)ins);
          working = true;
       }
       if ( "list".equals(evname) )
       {
          // Each line is appended as sent; any line breaks must come from the bean.
          String line = ((String)evt.getNewValue()).toString();
          w_opis.append(line);
       }
       if ( "greska".equals(evname) )
       {
          // An error ends the run: the message turns red, working is cleared and the OK button is
          // re-enabled.
          String opis = ((String)evt.getNewValue()).toString();
          poruka.setForeground( Color.red );
          poruka.setText(opis);
          working = false;
          wobrada.setEnabled(true);
       }
       if ( "cancelled".equals(evname) )
       {
          // Clearing working releases the wait loop in prihvati_sve_butige, and working_cancel
          // then makes it break.
          working = false;
          working_cancel = true;
       }
       if ( "kraj".equals(evname) )
       {
          // Normal end; clearing working lets the wait loop move on to the next store row.
          working = false;
       }
    }





    /*****************************************************************************************************/
    /* --          select File                                                                     --- */
    /****************************************************************************************************/

    private String select_File(String par) 
    {
            // Shows a load dialog starting in c:\ with the filter "*" + par + ".*"; an empty par
            // gives "*.*". It returns null when nothing is chosen, directory plus file name
            // otherwise, and "" if the dialog throws.
            String result = "";
            try
            {
                FileDialog saveFile = new FileDialog(tf,Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
                saveFile.setDirectory("c:\\");
                saveFile.setFile("*"+par.trim()+".*");
                saveFile.setVisible(true);
                if (saveFile.getFile() == null) return null;
                result = (saveFile.getDirectory()+saveFile.getFile());
                return (result);
           }
           catch (Exception sqle)
            {

                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return (result);
            }
    }
    /*****************************************************************************************************/
    /* --                     Z A V R S N A      K O N T R O L A                                         --- */
    /****************************************************************************************************/
    
    private boolean ctrl_simbol()
    {
       // Checks in a fixed order and stops at the first failure: the partner exists for the
       // company, formula is non-empty, file is non-empty, and one mode is valid. Each failure
       // shows a red message and moves focus to the field.
       try
        {

       	  /*-----------------------------------------------------*/
          /*------------postoji li partner-----------------------*/
          /*-----------------------------------------------------*/

          String sql = "select sifpart from tpartner where "+
                       "       poduzece = "+p_poduzece+
                       " and  sifpart   = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          // The partner field text must parse as a long. Text like "13" binds 13; non-numeric text
          // throws, which is caught below and returns false with no message.
          stmt_read.setLong(1, Long.parseLong(w_sifpart.getText().trim()));
          ResultSet rs        = stmt_read.executeQuery();
          // No row means no such partner for p_poduzece, so the check fails.
          if ( !rs.next() )
          {
             poruka.setForeground( Color.red );
             poruka.setText(Fun.Convert("Partner ne postoji !! "));
             w_sifpart.requestFocus();
             stmt_read.close();
             return false;
          }


          stmt_read.close();
        }catch (Exception sqle)
         {

         // Any database error, including a null con, fails the check after printing the error.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
         }
         
       if (w_formula.getText().trim().compareTo("" )== 0 )
       {
          w_formula.requestFocus();
          poruka.setForeground( Color.red );
          poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
          return false;
       }
       
       if (w_file.getText().trim().compareTo("" )== 0 )
       {
          w_file.requestFocus();
          poruka.setForeground( Color.red );
          poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
          return false;
       }
       
         // "Tekuća" and "Sve" need no further input; "Po tipu" also needs a non-empty tippart. The
         // last message is reached only if no mode is selected.
         if (butt_tekuca.isSelected(   )   )
         {
            return true;
         } 
         if (butt_svi.isSelected(   )   )
         {
            return true;
         } 
         if (butt_tip.isSelected(   )   )
         {
            if (tippart.getText().trim().compareTo("" )== 0 )
            {
               tippart.requestFocus();
               poruka.setForeground( Color.red );
               poruka.setText(Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik."));
               return false;
            }
            return true;
         } 
         poruka.setForeground( Color.red );
         poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!"));
         return false;




    }



 
    /**
     * Runs the bean once for each matching store row and blocks until that run ends. args uses the
     * same layout as the OK parameters, and args[3] is overwritten in place with each store code.
     * It returns true after the loop, and false on any exception.
     */
    public boolean prihvati_sve_butige(String [] args)
    {
       String filter;
       
       try
        {
           filter = "";

           /*--tekuca trgovina--*/
           filter = " and t1.siftrg = "+p_trgovina;

           // Only rows of the current company with fiskal = 1 and siftrg equal to fiksna_trgovina
           // match, so a single code such as 5001 is processed.
           String sql = "select t1.siftrg "+
                        "   from ttrgovin t1 "+                    
                        "  where t1.poduzece = "+p_poduzece+
                        "   and fiskal = 1 "+
                        "   and t1.siftrg= "+fiksna_trgovina+
                        " order by siftrg asc";


           Fun.MyDebug("--upit-->"+sql);
           Statement stmt_read = con.createStatement();
           ResultSet rs        = stmt_read.executeQuery(sql);

           while ( rs.next() )
           {

                           // Resets the bar for each store. The OK button is disabled only in a
                           // real run; in test mode it stays usable.
                           progressBar.setValue(0);
				           if (!butt_test.isSelected())
				           wobrada.setEnabled(false);
				           // Set before start, so the wait below holds even if the bean's first
				           // event has not arrived yet.
				           working = true;
                           args[3] = ""+Fun.myGetInt(rs,"siftrg");
                           // Hands the parameter array, with this row's store code in args[3], to
                           // the bean.
                           progressBean.start(args);

				           // ceka dok obrada ne javi kraj, gresku ili prekid
				           while ( working )  {
                               // Spins until propertyChange clears working on "kraj", "greska" or
                               // "cancelled", logging the current time on each pass.
                               long kraj = System.currentTimeMillis();
                                Fun.MyDebug("----->"+kraj);
                           }
                           Fun.MyDebug("--eof------>"+args[3]);

                           // After a cancel, the remaining store rows are skipped.
                           if (working_cancel) break;

            }
            stmt_read.close();
            return (true);
        }
        catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return (false);
         }
    }


    /***************************************************************************************************/
    /*------------------------------------      M A I N    ------------------------------------------*/
    /****************************************************************************************************/
    public static void main(String[] args)
    {

        // The default evaluator must be set before Spin.off, so the bean's listener callbacks are
        // delivered back on the event thread.
        Spin.setDefaultOffEvaluator(new ListenerSpinOver());

		Di99p02 ppf = null;
        try
        {
              // The bean receives the same args as the frame; the frame gets only the Spin proxy,
              // so its start and cancel calls go through Spin.
              ProgressBean progressBean = new Di99p02_1(args);
              ppf = new Di99p02((ProgressBean) Spin.off(progressBean),args);

              ppf.setVisible(true);
        }catch (Exception ex) {
		    // If the constructor threw, ppf is still null, so the error dialog gets no parent
		    // frame.
		    logger.throwing("Di05p01_1", "main", ex);
            ex.printStackTrace();
            Fun.ErrDialog(ppf, ex.getMessage());

        }
    } /*  main  */
}  /*  class  */
