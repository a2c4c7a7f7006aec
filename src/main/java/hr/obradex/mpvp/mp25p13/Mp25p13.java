/*
 * Collects the settings for a price-list import (partner, traffic type, date, formula, file path
 * and option flags) and runs the import through a ProgressBean once per chosen store. The
 * constructor reads seven launch arguments and the IniXml options, opens the JDBC connection held
 * in con, and builds the form and its buttons. On the start button, ctrl_simbol checks the inputs
 * against tpartner and tvrprom. prihvati_sve_butige then selects the matching fiscal stores and
 * starts the bean for each one, waiting on the working flag. The bean reports back through
 * propertyChange, which moves the progress bar, appends to the log area, and clears working or
 * sets working_cancel, the flags the store loop checks.
 */
package hr.obradex.mpvp.mp25p13;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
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
 * Frame that is also the listener of its ProgressBean: the constructor registers it, so every
 * progress event the bean fires is handled in propertyChange.
 */
public class Mp25p13 extends MyJFrame implements PropertyChangeListener{

  /**
   * Base name of the help PDF; the help button opens helpDirectory/Mp25p13.pdf.
   */
  String w_prghelp="Mp25p13";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  /**
   * dbDriver, dbUrl, dbUser and dbPassword come from the options and are used once, in the
   * constructor, to open con.
   */
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Same pattern formats the date field and the date sent to the bean as par[7], so the two always
   * agree; the option read falls back to dd/MM/yyyy.
   */
  String dateFormat = "";

  /**
   * Opened in the constructor and shared by the input checks, the store query and the error
   * dialog; closed by window closing or by the exit button when no pass is running.
   */
  Connection    con;
  Connection    dbfcon;

  /**
   * Launch context; the constructor overwrites each from args[0] to args[6], and they fill slots 0
   * to 6 of the parameter arrays passed on.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";

  String infilename = null;

  /**
   * Status line: green by default, red for validation and error messages.
   */
  JLabel poruka;
  JLabel linija;

  String w_nazpart = "";

  /**
   * Reference to the frame for use inside the anonymous listeners, where this means the listener,
   * not the frame.
   */
  Mp25p13               tf;

  final static Logger  logger = Logger.getLogger ("hr.obradex.mpvp.mp25p13");
  /**
   * Run log, filled by list and greska-500 events; the print button turns its text into a PDF.
   */
  JTextArea               w_opis;

  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_datpri;
  public JFormattedTextField w_sifprom;

  public JFormattedTextField w_formula;

  public JFormattedTextField w_file;
  public JFormattedTextField tippart;
  /**
   * Each combo is built on its matching code field and the company code.
   */
  public Tpartner_Combo      Csifpart;
  public Tvrprom_Combo       Csifprom;
  public Tcheck_Combo        Ctcheck;
  private JProgressBar       progressBar;
  private ProgressBean       progressBean;
  // flag for working
  boolean                    working       = false;
  /**
   * Once set, the store loop stops before the next store. Each run starts with it reset.
   */
  boolean                    working_cancel= false;

  /**
   * Start button, disabled and enabled by its own listener, by propertyChange and by the store
   * loop.
   */
  final JButton              wobrada       = new ok_button();


  /**
   * Test, Posto and DEBUG are independent toggles sent to the bean as 1 or 0; the three store-mode
   * buttons below share g_obrada.
   */
  JRadioButton               butt_test;
  JRadioButton               butt_posto;
  JRadioButton               butt_debug;
  JRadioButton               butt_tekuca;
  JRadioButton               butt_svi;
  JRadioButton               butt_tip;

  /**
   * Holds the three store-mode buttons so at most one is selected; all start unselected, so the
   * user has to pick one or ctrl_simbol rejects the run.
   */
  public ButtonGroup         g_obrada;


  /**
   * Static, so one value is shared by every instance and rewritten by each construction.
   */
  public static int          w_dali_kontrola_plava = 0;
    
  /**
   * Not in g_obrada, so it toggles on its own; its state reaches the bean as par[15].
   */
  JRadioButton                                        butt_ignore_dob;

  /**
   * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException while reading
   * them, which main catches and shows.
   */
  public Mp25p13( ProgressBean progress, String args[] )
  {
                super.setTitle("Prihvat cijenika u cjenike dobavljača");
                tf = this;
                progressBean = progress;

                setSize( 800, 650 );
                Fun.center(this);

            p_poduzece  = args[0];
            p_nivo      = args[1];
            p_skladiste = args[2];
            p_trgovina  = args[3];
            p_godina    = args[4];
            p_status    = args[5];
            p_operater  = args[6];
     // add listener for termination
       progressBean.addPropertyChangeListener(this);

                try
                {
                 // A failure to load the options is only logged and printed; construction carries
                 // on with the option reads below.
                 IniXml.IniXml();
                 }
                catch  ( Exception ep )
                {
                   logger.throwing("Gk13p01", "IniXml()",  ep);
                   ep.printStackTrace();
                }

            // Each read gives a fallback; only dateFormat gets a usable one, the others fall back
            // to the text N/A.
            helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
            databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
            dbUser           = IniXml.opcije.get("dbUser", "N/A");
            dbPassword       = IniXml.opcije.get("dbPassword", "N/A");
            dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

            // 1. DEFINIRAJ DRIVER za bazu
            try
            {
                    String databaseDriverName = dbDriver;
                    // Loading and instantiating the driver class registers it with DriverManager,
                    // which getConnection then uses to find a driver for dbUrl.
                    java.lang.Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection( dbUrl,  dbUser,  dbPassword );

             }
            catch ( Exception sqle )
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
                // Rethrown unchecked so construction stops here; main catches it and shows the
                // message.
                throw new RuntimeException( sqle.getMessage(), sqle );
            }            

                // Reads the check setting with the connection opened above.
                w_dali_kontrola_plava = Fun.GetChk(con,p_poduzece,"Mp25p01",19);

            addWindowListener( new WindowAdapter() {
                  // Closing the window first cancels any running pass, then closes con; a close
                  // failure is only printed.
                  public void windowClosing( WindowEvent e ) { progressBean.cancel();
                                                               try{
                                                                    con.close();
                                                                  }
                                                                 catch ( Exception sqle )
                                                                       {
                                                                           sqle.printStackTrace();
                                                                           System.out.println( sqle.getMessage() );
                                                                           }
                                                                       }});

            // ###0 and #####0 print whole numbers without grouping, so code 12345 shows as 12345,
            // not 12,345.
            DecimalFormat f_sifra4 = new DecimalFormat( "###0" );
            DecimalFormat f_sifra6 = new DecimalFormat( "#####0" );
            MaskFormatter f_naziv = null;
            MaskFormatter f_file = null;
            MaskFormatter f_formula = null;
            try
            {
                   // Each * in a MaskFormatter accepts any character, so the mask length caps the
                   // text length; unfilled places show as spaces, which is why the checks trim
                   // getText().
                   f_naziv = new MaskFormatter( "****************************************" );
                   f_file  = new MaskFormatter( "****************************************************************************************************" );
                   f_formula  = new MaskFormatter( "****************" );
            }
            catch ( Exception e1 )
                  {
                            e1.printStackTrace();
                  }
            // Date field parsed and shown with dateFormat, starting at today's date.
            w_datpri = new JFormattedTextField( new SimpleDateFormat(dateFormat) );
            w_datpri.setValue( new Date() );
       JLabel l_datpri = new JLabel( Fun.Convert("Datum cjenika") );
            w_datpri.setToolTipText( Fun.Convert("Datum cjenika") );
            w_datpri.setColumns( 6 );

            w_sifpart = new JFormattedTextField( f_sifra6 );
            // Starting codes: partner 11 and traffic type 10.
            w_sifpart.setValue( new Integer(11) );
       JLabel l_sifpart = new JLabel( Fun.Convert("[ifra partnera") );
            w_sifpart.setToolTipText( Fun.Convert("[ifra partnera od kojeg je nabavljena roba") );
            w_sifpart.setColumns( 6 );

            w_sifprom = new JFormattedTextField( f_sifra4 );
            w_sifprom.setValue( new Integer(10) );
            JLabel l_sifprom = new JLabel( Fun.Convert("[ifra prometa") );
            w_sifprom.setToolTipText( Fun.Convert("[ifra vrste prometa (primka, povratnica...)") );
            w_sifprom.setColumns( 4 );

            Csifprom = new Tvrprom_Combo( w_sifprom, 15,p_poduzece);
            Csifprom.setToolTipText( Fun.Convert("Izaberi vrstu prometa.") );

            Csifpart = new Tpartner_Combo( w_sifpart, 15,p_poduzece );
            Csifpart.setToolTipText( Fun.Convert("Izaberi partnera od kojeg je nabavljena roba") );

            w_formula = new JFormattedTextField( f_formula );
            w_formula.setValue( new String( "PRIMJER" ) );
            w_formula.setValue( new String( "VELPRO" ) );
            JLabel l_formula = new JLabel( Fun.Convert("Formula") );
            w_formula.setToolTipText( Fun.Convert("Formula po kojoj prihvaćamo cijene") );
            w_formula.setColumns( 12 );

            // Formula combo bound to w_formula and keyed by this program's name and the company.
            Ctcheck = new Tcheck_Combo( w_formula, "Mp25p13",p_poduzece );

            w_file = new JFormattedTextField( f_file );
            w_file.setValue( new String( "C:/plava/cjenik-csv.csv" ) );
            w_file.setValue( new String( "C:/pom/ver5.csv" ) );
            JLabel l_file = new JLabel( Fun.Convert("Cjenik (CVS)") );
            w_file.setToolTipText( Fun.Convert("Izaberi cjenik za import") );
            w_file.setColumns( 30 );

       MaskFormatter f_tippart;
                     try{
                   f_tippart = new MaskFormatter( "************************************************************" );
		         }
		         catch ( Exception ep ) {
                   // Without a mask the field gets a null formatter and accepts free text.
                   f_tippart = null;
                   }

            tippart = new JFormattedTextField( f_tippart );
       final JLabel l_tippart = new JLabel( "Tip trgovine " );
            tippart.setToolTipText( "tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! " );
            tippart.setColumns( 8 );

                poruka = new JLabel( "aaaaaaaaaaaaaaaaaaaa " );
                poruka.setHorizontalAlignment( SwingConstants.CENTER );
                poruka.setForeground( Color.green.darker() );

                linija = new JLabel( "___________________________________________________________________________________________________________" );
                linija.setHorizontalAlignment( SwingConstants.CENTER );
                linija.setForeground( Color.black.darker() );

            // Test and Posto start selected, DEBUG unselected.
            butt_test  = new JRadioButton( "Test", true );
            butt_test.setToolTipText( Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!" ));
            butt_posto = new JRadioButton( "Posto", true );
            butt_posto.setToolTipText( Fun.Convert("Ako je selektirano skida znak % iz polja rabat " ));
            butt_debug = new JRadioButton( "DEBUG", false );
            butt_debug.setToolTipText( Fun.Convert("Ako je selektirano ispisuje sve detaljno " ));

            butt_tekuca = new JRadioButton( "Tekuća trgovina", true );
            butt_tekuca.setToolTipText( Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!" ));
            // Built selected and then cleared, so none of the three store-mode buttons starts
            // selected.
            butt_tekuca.setSelected(false);

            butt_svi   = new JRadioButton( "Sve trgovine", true );
            butt_svi.setToolTipText( Fun.Convert("Prihvaća podatke samo za sve trgovine !!!" ));
            butt_svi.setSelected(false);

            butt_tip   = new JRadioButton( "Po tipu trgovine", true );
            butt_tip.setToolTipText( Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!" ));
            butt_tip.setSelected(false);

            g_obrada   = new ButtonGroup();

            g_obrada.add(butt_tekuca);
            g_obrada.add(butt_svi);
            g_obrada.add(butt_tip);

              butt_ignore_dob   = new JRadioButton( "Ignoriraj kontrolu dobavljača !! ( PAZI !!! )", true );
              butt_ignore_dob.setToolTipText( Fun.Convert("Ignoriraa kontrolu dobavljača i prihvaća cijenu sa zadnjom maržom !!" ));
              butt_ignore_dob.setSelected(false);
            JPanel textControlsPane = new JPanel();

                // Read-only, wrapping, monospaced log area; the scroll pane below supplies the
                // scroll bars.
                w_opis = new JTextArea(6,50);
                w_opis.setLineWrap(true);
                w_opis.setEditable(false);
                w_opis.setAutoscrolls(true);
                w_opis.setFont(new Font("Monospaced",Font.PLAIN,12));
                w_opis.setText("");

            JScrollPane opis_pane = new JScrollPane(w_opis);

        // Progress bar shows its percentage as text; its maximum is set by the records event.
        progressBar = new JProgressBar();
        progressBar.setValue( 0 );
        progressBar.setStringPainted( true );

        // buttons

       wobrada.setBorderPainted(false);
       wobrada.setMnemonic(KeyEvent.VK_O);

       final JButton  whelp = new help_button();
         whelp.setBorderPainted(false);
         whelp.setMnemonic(KeyEvent.VK_H);

       final JButton  wcancel = new izlaz_button();
       wcancel.setBorderPainted(false);
       wcancel.setMnemonic(KeyEvent.VK_X);

          final JButton  wstampa = new stampa_button();
          wstampa.setBorderPainted(false);
          wstampa.setToolTipText("Štampa ektana s porukama "); 

          final JButton  wfile = new file_button();
          wfile.setBorderPainted(false);
          wfile.setToolTipText("Štampa "); 

//      event listener
    wfile.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent e ) {
            String par[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
                   par[ 0] = p_poduzece;
                   par[ 1] = p_nivo;
                   par[ 2] = p_skladiste;
                   par[ 3] = p_trgovina;
                   par[ 4] = p_godina;
                   par[ 5] = p_status;
                   par[ 6] = p_operater;
                   try{
                       String ppp = "";
                       // Opens the file dialog with an empty name pattern, which gives *.*, and
                       // puts the returned directory plus file name in w_file.
                       w_file.setValue( new String( select_File(ppp) )  );
                   }catch ( Exception ex ) {
                             ex.printStackTrace();
                             Fun.ErrDialog( tf, ex.getMessage() );
                   }
           }
          });
// event listener
       wobrada.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
            String par[] = {"","","","","","","","","","","","","","","","","","","","","",""};
                   try{
                     // Clears the status line before validation, so an earlier message doesn't
                     // stay once the checks pass.
                     poruka.setForeground( Color.green.darker() );
                     poruka.setText( " " );
              //kontrola
              if( ctrl_simbol() ){

                   // Slots 0 to 6 carry the launch context; slot 3 is replaced by each store code
                   // in prihvati_sve_butige.
                   par[ 0] = p_poduzece;
                   par[ 1] = p_nivo;
                   par[ 2] = p_skladiste;
                   par[ 3] = p_trgovina;
                   par[ 4] = p_godina;
                   par[ 5] = p_status;
                   par[ 6] = p_operater;
                   // Date formatted with the same pattern as the field, e.g. dd/MM/yyyy gives
                   // 05/03/2024 style text.
                   par[ 7] = Fun.FormatDate( (java.util.Date)w_datpri.getValue(), dateFormat );
                   par[ 8] = w_sifpart.getText();
                   par[ 9] = w_sifprom.getText();
                   par[10] = w_formula.getText();
                   par[11] = w_file.getText();
                   // Options travel as the strings 1 or 0 in slots 12 to 15; the later slots stay
                   // empty strings.
                   if( butt_test.isSelected()  ){ par[12] = "1"; } else { par[12] = "0"; }
                   if( butt_posto.isSelected() ){ par[13] = "1"; } else { par[13] = "0"; }
                   if( butt_debug.isSelected() ){ par[14] = "1"; } else { par[14] = "0"; }
                   if( butt_ignore_dob.isSelected() ){ par[15] = "1"; } else { par[15] = "0"; }

                   // Disabled during the run so a second click can't start another pass. It is
                   // enabled again when the run ends, or by the catch below if setup throws.
                   wobrada.setEnabled(false); 
                   // Returns after every selected store has been run or the loop has broken on
                   // working_cancel; exceptions inside it are caught there and give false.
                   prihvati_sve_butige(par);
                   wobrada.setEnabled(true);
                 }
                } catch (Exception ex) {
                            ex.printStackTrace();
                            Fun.ErrDialog( tf, ex.getMessage() );
                            wobrada.setEnabled(true); 
                       }
                }
            });

          wstampa.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent e ) {
                        String par[] = {"","","","","","","","","","",""};
                        try{
                             poruka.setForeground( Color.green.darker() );
                             poruka.setText( " " );

                            // Turns the log text into a PDF through FunPDF and opens the result
                            // with Fun.run.
                            String[] ppp = { FunPDF.string_to_pdf(w_opis.getText())  };
                            Fun.run(ppp);

                       }catch(Exception ex){
                              ex.printStackTrace();
                              Fun.ErrDialog( tf, ex.getMessage() );
                              wobrada.setEnabled(true); }}
                       });

        wcancel.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent a ) 
            {
              // While a pass runs the first press only cancels the bean; the frame closes on a
              // later press, once working has been cleared.
              if( working )
              {
                  progressBean.cancel();
              }else{
                  setVisible(false);
                  try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
                  dispose();
              }
            }
        });

          whelp.addActionListener( new ActionListener() {
                  public void actionPerformed( ActionEvent A ) {
                         // Help is a PDF named after w_prghelp in helpDirectory, opened with
                         // Fun.run.
                         String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                        try {
                        Fun.run(ppp);
                        }
                   catch(Exception e) {e.printStackTrace();}
             }
          });

          // Single-cell panel that holds the status line at a fixed preferred size.
          JPanel por = new JPanel();
               por.setLayout(new GridLayout());
               por.add(poruka);
               por.setPreferredSize(new Dimension (590, 20));

           // Each constraint names a component by the key it is added under below and ties one
           // edge to another edge plus an offset, so a key must match in both places. Rows stack
           // down from the top, the buttons anchor to the bottom, and the log pane stretches from
           // form.top+220 down to the progress bar.
           String[] constraints=
        {
          "l_sifpart.top=form.top+20","l_sifpart.left=form.left+20",
          "w_sifpart.top=l_sifpart.top","w_sifpart.left=l_sifpart.right+20",
          "Csifpart.top=l_sifpart.top","Csifpart.left=w_sifpart.right+20",
          "Csifpart.right=form.right-20",

          "l_datpri.top=l_sifpart.bottom+10","l_datpri.left=form.left+20",
          "w_datpri.top=l_datpri.top","w_datpri.left=l_datpri.right+20",

          "l_sifprom.top=l_datpri.top","l_sifprom.left=Csifpart.left",
          "w_sifprom.top=l_sifprom.top","w_sifprom.left=l_sifprom.right+20",
          "Csifprom.top=l_sifprom.top","Csifprom.left=w_sifprom.right+20",
          "Csifprom.right=form.right-20",

          "l_formula.top=l_datpri.bottom+10","l_formula.left=form.left+20",
          "w_formula.top=l_formula.top","w_formula.left=w_sifpart.left",
          "Ctcheck.top=l_formula.top","Ctcheck.left=w_formula.right+20",
          "Ctcheck.right=form.right-20",

          "l_file.top=l_formula.bottom+10","l_file.left=form.left+20",
          "w_file.top=l_file.top","w_file.left=w_sifpart.left",
            "wfile.top=l_file.top-5","wfile.left=w_file.right+20",

          "butt_test.top=l_file.bottom+10","butt_test.left=form.left+20",
          "butt_posto.top=butt_test.top","butt_posto.left=butt_test.right+20",
          "butt_debug.top=butt_posto.top","butt_debug.left=butt_posto.right+20",

          "butt_svi.top=butt_test.bottom+10","butt_svi.left=form.left+20",
          "butt_tekuca.top=butt_svi.top","butt_tekuca.left=butt_svi.right+20",
          "butt_tip.top=butt_svi.top","butt_tip.left=butt_tekuca.right+20",
          "tippart.top=butt_svi.top","tippart.left=butt_tip.right+20","tippart.right=tippart.left+200",

          "butt_ignore_dob.top=butt_svi.bottom+10","butt_ignore_dob.left=form.left+20",

          "opis_pane.top=form.top+220","opis_pane.left=form.left+20","opis_pane.right=form.right-20",
          "opis_pane.bottom=progressBar.top-6",

          "progressBar.left=opis_pane.left","progressBar.right=opis_pane.right",
          "progressBar.bottom=por.top-10",

          "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",

          "wcancel.bottom=form.bottom-8","wcancel.hcenter=form.hcenter-60",
          "wobrada.bottom=wcancel.bottom","wobrada.top=wcancel.top","wobrada.right=wcancel.left-8",
          "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+8",
          "wstampa.bottom=whelp.bottom","wstampa.top=whelp.top","wstampa.left=whelp.right+8"

        };

        // The layout reads the constraints once here; components are matched to them by the names
        // given to add.
        XmFormLayout mfm=new XmFormLayout(constraints);

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension (590, 300));

        // Keys must match the names used in the constraints, or the component gets no placement
        // rule.
        textControlsPane.add("l_sifpart",       l_sifpart);
        textControlsPane.add("w_sifpart",       w_sifpart);
        textControlsPane.add("Csifpart",        Csifpart);
        textControlsPane.add("l_datpri",        l_datpri);
        textControlsPane.add("w_datpri",        w_datpri);
        textControlsPane.add("l_sifprom",       l_sifprom);
        textControlsPane.add("w_sifprom",       w_sifprom);
        textControlsPane.add("Csifprom",        Csifprom);
        textControlsPane.add("l_formula",       l_formula);
        textControlsPane.add("w_formula",       w_formula);
        textControlsPane.add("Ctcheck",         Ctcheck);
        textControlsPane.add("l_file",          l_file);
        textControlsPane.add("w_file",          w_file);

        textControlsPane.add("butt_test",       butt_test);   
        textControlsPane.add("butt_posto",      butt_posto);   
        textControlsPane.add("butt_debug",      butt_debug);   
        textControlsPane.add("butt_svi",        butt_svi);   
        textControlsPane.add("butt_tekuca",     butt_tekuca);   
        textControlsPane.add("butt_tip",        butt_tip);   
        textControlsPane.add("tippart",         tippart);   
        textControlsPane.add("butt_ignore_dob", butt_ignore_dob);   
        textControlsPane.add("opis_pane",       opis_pane);   

        textControlsPane.add("progressBar", progressBar );

        textControlsPane.add("por",por);
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("wobrada",wobrada);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wstampa",wstampa);
        textControlsPane.add("wfile",wfile);

        setContentPane(textControlsPane);

  }/// kraj konstruktora

    // prima obavijesti o napretku obrade i osvježava prikaz
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // Events must arrive on the event thread, since every branch touches Swing components
      // directly.
      Assert.isEDT();

      String evname = evt.getPropertyName();

      // records gives the total count, which becomes the bar maximum; with 1500 records, a value
      // of 750 shows half full.
      if ("records".equals(evname)) {
        long rec = (Long) evt.getNewValue();
        progressBar.setMaximum((int) rec);
        working = true;
      }

      // value only moves the bar and does not change working.
      if ("value".equals(evname)) {
        long status = (Long) evt.getNewValue();
        progressBar.setValue((int) status);
      }

      // inserted moves the bar and also marks the pass as running.
      if ("inserted".equals(evname)) {
        long ins = (Long) evt.getNewValue();
        progressBar.setValue((int) ins);
        working = true;
      }

      // Lines are appended exactly as sent, so each must carry its own line break.
      if ("list".equals(evname)) {
        String line = (((String)evt.getNewValue()).toString());
                    w_opis.append( line );
      }
      // greska-500 logs the text, shows it in red and opens a control dialog before stopping
      // further stores.
      if ("greska-500".equals(evname)) {
      String line = (((String)evt.getNewValue()).toString());
                  w_opis.append( line );
      String opis = (((String)evt.getNewValue()).toString());
      poruka.setForeground( Color.red );
      poruka.setText( opis );
      String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
             par[ 0] = p_poduzece;
             par[ 1] = p_nivo;
             par[ 2] = p_skladiste;
             par[ 3] = p_trgovina;
             par[ 4] = p_godina;
             par[ 5] = p_status;
      // For this dialog slot 6 carries the name Mp25p01_2 in place of the operator.
      par[ 6] = "Mp25p01_2";   
      // Passes the message, con and the context slots to FunDialog's control dialog, with no owner
      // frame.
      FunDialog.DaNe_Kontrola_Dialog(null,opis,con,par);

            // Disables start and sets working_cancel, so the store loop breaks once the current
            // store's wait ends.
            wobrada.setEnabled(false);
            working_cancel = true;
      }


      // A plain error ends the current store's wait and re-enables start but leaves working_cancel
      // alone, so the loop goes on to the next store.
      if ("greska".equals(evname)) {
      String opis = (((String)evt.getNewValue()).toString());
             poruka.setForeground( Color.red );
             poruka.setText( opis );
         working = false;
         wobrada.setEnabled(true);
      }

      // cancelled ends the wait and sets working_cancel, so no further store is started.
      if ("cancelled".equals(evname)) {
        working = false;
        working_cancel = true;
      }

      // kraj marks a normal end of one store; the loop then moves to the next one.
      if ("kraj".equals(evname)) {
        working = false;
      }
    }


 /**
  * Shows an AWT load dialog starting in c:\ with the pattern *<par>.*; setVisible blocks until it
  * closes, and the directory and file name are joined. Any exception is printed and an empty
  * string returned.
  */
 private String select_File( String par )
   {
        String result="";
      try{
           FileDialog  saveFile = new FileDialog( tf, Fun.Convert("Izaberi dokument"),  FileDialog.LOAD );
                       saveFile.setDirectory("c:\\");
                       saveFile.setFile("*"+par.trim()+".*");
	 	       saveFile.setVisible(true);
                       result=(saveFile.getDirectory()+saveFile.getFile());
          return result;
       } catch ( Exception sqle ){
                 sqle.printStackTrace();
                 System.out.println( sqle.getMessage() );
               return result;
       }
   }
 /**
  * Checks, in order, that the partner and the traffic type exist for the company, that formula and
  * file are filled, and that a store mode is chosen. It stops at the first failure, shows a red
  * message and focuses the field where there is one.
  */
 private boolean ctrl_simbol(){

        try{

                   String sql = "select sifpart from tpartner where "+
                            " poduzece = "+p_poduzece +
                            " and  sifpart   = ?" ;

                   PreparedStatement stmt_read = con.prepareStatement( sql );
                   // A non-numeric code throws NumberFormatException, caught below, so the check
                   // fails with no message in poruka.
                   stmt_read.setLong( 1, Long.parseLong( w_sifpart.getText().trim() ) );
                   ResultSet rs  = stmt_read.executeQuery();

                   // No row means the code is unknown for this company.
                   if(  !rs.next() ){
                                      poruka.setForeground( Color.red );
                                poruka.setText( Fun.Convert("Partner ne postoji !! ") );
                                w_sifpart.requestFocus();
                   stmt_read.close();
                                return false;
                                   }
                   stmt_read.close();

          } catch ( Exception sqle ){
                  sqle.printStackTrace();
                  System.out.println( sqle.getMessage() );
                  return false;}

                try{

                   String sql = "select sifprom from tvrprom where "+
                            " poduzece = "+p_poduzece +
                            " and  sifprom   = ?" ;

                   PreparedStatement stmt_read = con.prepareStatement( sql );
                   // Same lookup as for the partner, against tvrprom.
                   stmt_read.setLong( 1, Long.parseLong( w_sifprom.getText().trim() ) );
                   ResultSet rs  = stmt_read.executeQuery();

                   if(  !rs.next() ){
                                      poruka.setForeground( Color.red );
                                      poruka.setText( Fun.Convert("Vrsta prometa ne postoji !! ") );
                                      w_sifprom.requestFocus();
                                      stmt_read.close();
                                      return false;
                                   }
                   stmt_read.close();

          } catch ( Exception sqle ){
                  sqle.printStackTrace();
                  System.out.println( sqle.getMessage() );
                  return false;}

          // An all-space masked field trims to empty and counts as missing.
          if(  w_formula.getText().trim().compareTo("") == 0 )
          {
                                   w_formula.requestFocus();
                poruka.setForeground( Color.red );
                poruka.setText( Fun.Convert("Unos sheme za prihvat je obavezan !") );
                                return false;
          }

          if( w_file.getText().trim().compareTo("") == 0 )
          {
                          w_file.requestFocus();
              poruka.setForeground( Color.red );
              poruka.setText( Fun.Convert("Odaberi dokument za prihvat !") );
                          return false;
          }

          // The current-store and all-stores modes need no further input.
          if ( butt_tekuca.isSelected()  ){ return true; }

          if ( butt_svi.isSelected()  ){ return true; }

          // The type mode also needs a non-empty type list; its contents are parsed later by
          // razdvoji_tipove.
          if ( butt_tip.isSelected()  ) 
          { 
             if( tippart.getText().trim().compareTo("") == 0 )
             { 
                           tippart.requestFocus();
               poruka.setForeground( Color.red );
               poruka.setText( Fun.Convert("unesi tipove trgovine za koje prihvaćaš cjenik.") );
                           return false;
             }
             
             return true; }
         else
         { 
                         // Reached only when no store-mode button is selected.
                         poruka.setForeground( Color.red );
                         poruka.setText( Fun.Convert("Odaberi jedan od načina prihvata !!!") );
                         return false; 
                       }

 }

 // METODA KOJA PRIHVAĆA CJENIKE
  public boolean prihvati_sve_butige( String args[] ){

                    // Builds a store filter from the selected mode, reads the codes of the
                    // company's fiscal stores in ascending order, and runs the bean once per
                    // store, waiting for each pass to end before the next.
                    try{
                         // selektiram sve butice
                             String filter = "";
                             working_cancel = false;
                             // Stays empty unless the type mode is chosen, so the binding loop
                             // below sets nothing in the other modes.
                             String[] tipovi = new String[0];
                             if( butt_tekuca.isSelected() ){
                                 // E.g. p_trgovina 7 gives the filter and t1.siftrg = 7.
                                 filter = " and t1.siftrg = " + p_trgovina;
                             }
                             if( butt_svi.isSelected() ){
                                 filter = "  ";
                             }
                             if( butt_tip.isSelected() ){
                                 // E.g. 'a','b' yields a and b, the placeholders ?,? and a filter
                                 // that keeps stores whose partner row has one of those types.
                                 tipovi = razdvoji_tipove( tippart.getText().trim() );
                                 StringBuilder mjesta = new StringBuilder();
                                 for( int i = 0; i < tipovi.length; i++ ){
                                     mjesta.append( i == 0 ? "?" : ",?" );
                                 }
                                 filter = " and t1.siftrg in (  select sifpart from tpartner where "+
                                                               " poduzece = "  + p_poduzece +
                                                               " and tippart in ( " + mjesta +" )  ) " ;
                             }

                             // With no mode selected the filter stays empty and every fiscal store
                             // of the company is read.
                             String sql = "select t1.siftrg "+
                                  "   from ttrgovin t1 "+
                                  "  where t1.poduzece = " + p_poduzece +
                                    "   and fiskal = 1 " + 
                                      filter + " order by siftrg asc" ;

                             Fun.MyDebug( "--upit-->" + sql );
                   PreparedStatement stmt_read = con.prepareStatement( sql );
                   for( int i = 0; i < tipovi.length; i++ ){
                       // Placeholders are numbered from 1, so tipovi[0] binds to parameter 1.
                       stmt_read.setString( i + 1, tipovi[i] );
                   }
                   ResultSet rs  = stmt_read.executeQuery();
                                       while( rs.next() ){  
                               
                                                           // The bar restarts at zero for each store.
                                                           progressBar.setValue( 0 );
                                                           if( !butt_test.isSelected() ){
                                                               wobrada.setEnabled(false); 
                                                           }   // ^^^^^ - zabranjuje stiskanje dugmeta za vrijeme rada
                                                           // Set before start so the wait below doesn't end
                                                           // before the bean has reported.
                                                           working = true;

                                                           // args is the caller's array, so slot 3 now holds
                                                           // this store's code and keeps the last one after the
                                                           // loop.
                                                           args[3] = (Fun.myGetInt( rs, "siftrg" ))+"";
                                                           progressBean.start(args);

                                                           // čeka dok obrada trgovine ne završi
                                                           while( working)   {
                                                                   // The body only logs the time; the wait ends when
                                                                   // propertyChange clears working on greska, cancelled
                                                                   // or kraj.
                                                                   long kraj = System.currentTimeMillis();
                                                                   Fun.MyDebug("----->"+kraj);
                                                           }
                                                           Fun.MyDebug("--eof------>"+args[3]);

                                                           // Checked only after a store's wait ends, so a
                                                           // cancel takes effect between stores.
                                                           if( working_cancel == true ){
                                                               break; // izadji iz vrtje
                                                           }
                              }
                   stmt_read.close();
        } catch ( Exception sqle ){
                        sqle.printStackTrace();
                        System.out.println( sqle.getMessage() );
                        // Any SQL or other failure returns false; a cancelled run or an empty
                        // store list still returns true.
                        return false;}
                return true;
        }

  // razdvaja popis tipova oblika 'a','b','c' u pojedinačne vrijednosti
  private static String[] razdvoji_tipove( String text ){
        // Splits on every comma, trims each piece and strips one pair of enclosing apostrophes,
        // turning doubled apostrophes inside into one: 'a', 'b','c''d' gives a, b and c'd. Split
        // drops trailing empty pieces, so 'a', gives just a.
        String[] dijelovi = text.split( "," );
        for( int i = 0; i < dijelovi.length; i++ ){
            String s = dijelovi[i].trim();
            // The length of at least 2 keeps a lone apostrophe from reaching substring(1, 0),
            // which would throw.
            if( s.length() >= 2 && s.startsWith( "'" ) && s.endsWith( "'" ) ){
                s = s.substring( 1, s.length() - 1 ).replace( "''", "'" );
            }
            dijelovi[i] = s;
        }
        return dijelovi;
  }
   

/**
   * Main method
   * @param args String[]
   */
  public static void main(String[] args)
  {
          // The default evaluator is set before Spin.off so the proxy made below uses it.
          Spin.setDefaultOffEvaluator(new ListenerSpinOver());
          Mp25p13 ppf = null;
          try {
                // The bean gets the same launch arguments as the frame.
                ProgressBean progressBean = new Mp25p13_1(args);
                // The frame receives the Spin proxy, not the bean itself, so its start and cancel
                // calls go through Spin.
                ppf = new Mp25p13((ProgressBean) Spin.off(progressBean),args);
                ppf.setVisible(true);
          }
          catch (Exception ex)
          {
            logger.throwing("Mp25p13", "main",  ex);
            ex.printStackTrace();
            // ppf is still null if the constructor threw, so the error dialog then has no owner
            // frame.
            Fun.ErrDialog(ppf, ex.getMessage() );
          }
   }

}////  kraj klase
