/*
 * Provides a Swing window for entering a new investment, or changing an existing one, in table
 * i_tinvest for the company passed in the launch arguments. The constructor copies the arguments
 * and configuration into static fields and reuses or opens the shared JDBC connection. It then
 * builds formatted fields, each paired where needed with a lookup combo, and places them by name
 * with XmFormLayout. Focus events on the code field load an existing row through citaj_investiciju
 * and lock the code, so later saves update that row. The OK button runs the checks in a fixed
 * order and then ins_inv, which inserts or updates in one transaction and asks the parent window
 * to refresh. main repeats the static setup, shows the frame and closes the shared connection once
 * the open-window counter falls to zero.
 */
package hr.obradex.in.in04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;



public class In04p01_1  extends MyJFrame  implements ActionListener   {


   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
    */
   public static    String          w_prghelp  = "In04p01_1";
   /**
    * Configuration values filled from IniXml.opcije in both the constructor and main; every key
    * except dateFormat falls back to "N/A" when it is absent.
    */
   public static    String          helpDirectory = "";
   public static    String          databaseDirectory = "";
   public static    String          sNameOfPdf = "";
   public static    String          acrobatpath = "";
   public static    String          pdfDirectory = "";
   public static    String          dbDriver  = "";
   public static    String          dbUrl = "";
   public static    String          dbUser = "";
   public static    String          dbPassword = "";
   /**
    * There is one static connection for all windows. The window listener in main closes it once
    * no other instance is counted as open.
    */
   public static    Connection      con;
   /**
    * Raised by one in each constructor call and lowered only by the window listener that main
    * attaches, so windows built without main are counted but never uncounted.
    */
   private static   int             openCount = 0;
   /**
    * Pattern of the two date fields; ins_inv cuts the field text by fixed positions, which matches
    * the default dd/MM/yyyy layout of two-digit day, two-digit month and the year from position 6.
    */
   public static    String          dateFormat = "dd/MM/yyyy";

   /**
    * Launch parameters copied from args[0] to args[7]. Because they are static, each new window
    * overwrites the values of any window already open.
    */
   public static    String          p_poduzece = "0";
   public static    String          p_nivo     = "0";
   public static    String          p_skladiste= "0";
   public static    String          p_trgovina = "0";
   public static    String          p_godina   = "0";
   public static    String          p_status   = "0";
   public static    String          p_operater = "";
   public static    String          p_sifrai   = "";

   /**
    * Status line under the form; the checks write red error text here and a successful save writes
    * darker green text.
    */
   protected        JLabel          poruka;
   /**
    * Holds the text of the last validation message that some of the checks set before showing it
    * in poruka.
    */
   public           String          werrmsg = "";

   //-------------------------  screen -------------------------------
   public  JFormattedTextField w_sifrai    ;
   public  JFormattedTextField w_nazivi    ;
   public  JFormattedTextField w_sifpla    ;
   public  JFormattedTextField w_brplan    ;
   public  JFormattedTextField w_status    ;
   public  JFormattedTextField w_datpiv    ;
   public  JFormattedTextField w_datziv    ;
   public  JFormattedTextField w_iznosk    ;
   public  JFormattedTextField w_iznosd    ;
   public  JFormattedTextField w_vlasnik    ;
   public  JFormattedTextField w_sifval    ;
   public  JFormattedTextField w_sifopc    ;
   public  JFormattedTextField w_konto  ;

   public  Tvalute_Combo      Csifval;
   public  I_Tinvest_Combo    Csifinv;
   public  I_Tinvest_Combo    Cvlasnik;
   public  I_Tvrplan_Combo   Csifpla;
   public  Topcine_Combo      Csifopc;


   /**
    * Default currency code placed in w_sifval at start and on Clear. The constructor takes it from
    * the SIFVAL check value and falls back to 978 when that value is not an integer.
    */
   public  int             w_sifraval = 978;
   /**
    * f1 refers to this window; parent receives the pomrefresh call after OK passes its checks.
    */
   In04p01_1               f1;
   In04p01                 parent;
   /**
    * Currency data kept between the checks: ctrl_sifval stores kratval and jedinica, and
    * ctrl_tecaj stores the middle rate divided by jedinica in Rac_dev_tecaj.
    */
   public String  tvaluta_kratval = "";
   public double  tvaluta_jedinica = 0.00;
   public double  tvaluta_tecaj = 0.00;
   public double  Rac_dev_tecaj = 0.00;

   /**
    * Set by read_chk from column 5 of the first matching tchk row; 0 selects a six-character
    * account mask and six-character display, and any other value selects eight characters.
    */
   int        w_konto8 = 0;

   Tkontpl_Combo      Ckontpl;



   /**
    * Requires args to hold at least eight elements, with args[0] and args[7] readable as integers.
    * A non-numeric args[7] throws NumberFormatException out of the constructor at the preload
    * step.
    */
   public In04p01_1(String[] args, In04p01 prnt) throws ParseException {

      super.setTitle("Unos i mijenjanje investicija");
      f1 = this;
      parent = prnt;
      // Counted before any setup, so the window listener in main can balance it when the frame
      // closes.
      openCount++;

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
      // Trimmed here because it is later passed to Integer.parseInt, which rejects surrounding
      // spaces.
      p_sifrai = args[7].trim();

      //-------------------------------  INI file -------------------------------
      try { IniXml.IniXml(); }
      catch (Exception ep)   { ep.printStackTrace(); }

        helpDirectory = IniXml.opcije.get  ( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get  ( "databaseDirectory", "N/A" );
        pdfDirectory = IniXml.opcije.get  ( "pdfDirectory", "N/A" );
        acrobatpath = IniXml.opcije.get  ( "acrobatpath", "N/A" );
        dbDriver = IniXml.opcije.get  ( "dbDriver", "N/A" );
        dbUrl = IniXml.opcije.get  ( "dbUrl", "N/A" );
        dbUser  = IniXml.opcije.get  ( "dbUser", "N/A" );
        dbPassword  = IniXml.opcije.get  ( "dbPassword", "N/A" );
        dateFormat  = IniXml.opcije.get  ( "dateFormat", "dd/MM/yyyy" );

      //-------------------------------------------------------------------------

      try {

         final String databaseDriverName = dbDriver;

         // The driver class is loaded by reflection. A new connection is opened only when none
         // exists or the old one is closed, so a window opened through main reuses the connection
         // main just made. A failure is only printed and leaves con as it was.
         Class.forName( databaseDriverName ).newInstance();
         if (con == null || con.isClosed())
         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)   {  sqle.printStackTrace();
                              System.out.println(sqle.getMessage());}

              // The trimmed check value is parsed as the default currency code; only
              // NumberFormatException is caught, so text like "abc" yields 978.
              try   {   w_sifraval =  Integer.parseInt ( Fun.GetCheck( con, p_poduzece,  "In04p01_1", "SIFVAL").trim() ) ; }
              catch ( NumberFormatException e1 )  {   w_sifraval =  978;  }

         // ---------- create fields -----------------

         DecimalFormat    f_sifrai      = new DecimalFormat("#######0");
         // Each asterisk in the mask accepts any character, so the mask length alone limits how
         // long a name can be.
         MaskFormatter    f_nazivi      = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
         DecimalFormat    f_sifpla      = new DecimalFormat("##0");
         DecimalFormat    f_brplan      = new DecimalFormat("#####0");
         DecimalFormat    f_status      = new DecimalFormat("##0");
         // Shared by both amount fields: grouped digits with exactly two decimals in the default
         // locale's symbols, so 1234.5 is shown like 1,234.50.
         DecimalFormat    f_iznos       = new DecimalFormat("####,###,##0.00");
         DecimalFormat    f_vlasnik     = new DecimalFormat("#######0");
         DecimalFormat    f_sifval      = new DecimalFormat("##0");

         MaskFormatter    f_konto       ;

             // Must run before the account mask is chosen below, because it sets w_konto8.
             read_chk();

         String  in_out = "";
         // in_out later decides whether the account row is shown; any failure is swallowed and
         // leaves "", which hides the row.
         try {in_out  = Fun.GetCheck( con, p_poduzece,  "Gk23p01_103", "PODUZECE"); }
         catch ( Exception e1 )  {   }
         f_konto = null;
         // The eight-character mask is built first and replaced by the six-character one when
         // w_konto8 is 0; a ParseException leaves f_konto null, and the account field is then
         // created with no formatter.
         try {
              f_konto = new MaskFormatter("********");
             if(w_konto8 == 0)
              f_konto = new MaskFormatter("******");
             }
         catch( ParseException e1 ) { f_konto = null; }



         // Each field gets an initial value of the type its formatter produces: Integer for codes,
         // Double for amounts, Date for dates and String for the name.
         w_sifrai      = new JFormattedTextField(f_sifrai);
         w_sifrai     .setValue(new Integer(0));
         w_sifrai     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         w_nazivi      = new JFormattedTextField(f_nazivi);
         w_nazivi     .setValue(new String (""));

         w_sifpla      = new JFormattedTextField(f_sifpla);
         w_sifpla     .setValue(new Integer(0));
         w_sifpla     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         w_brplan      = new JFormattedTextField(f_brplan);
         w_brplan     .setValue(new Integer(0));
         w_brplan     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         w_status      = new JFormattedTextField(f_status);
         w_status     .setValue(new Integer(0));
         w_status     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         // Both date fields use the configured pattern and start at the current date and time.
         w_datpiv      = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
         w_datpiv     .setValue(new Date());

         w_datziv      = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
         w_datziv     .setValue(new Date());

         w_iznosk      = new JFormattedTextField(f_iznos);
         w_iznosk     .setValue(new Double(0));
         w_iznosk     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         w_sifval      = new JFormattedTextField(f_sifval);
         w_sifval     .setValue(new Integer(w_sifraval));
         w_sifval     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         w_iznosd      = new JFormattedTextField(f_iznos);
         w_iznosd     .setValue(new Double(0));
         w_iznosd     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         w_vlasnik     = new JFormattedTextField(f_vlasnik);
         w_vlasnik     .setValue(new Integer(0));
         w_vlasnik     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         // The municipality field reuses the three-place currency-code pattern.
         w_sifopc     = new JFormattedTextField(f_sifval);
         w_sifopc     .setValue(new Integer(0));
         w_sifopc     .setHorizontalAlignment(JFormattedTextField.RIGHT);

         // The currency combo is given the company as an int, while the investment and plan combos
         // receive it as the String; each combo is built around the text field it fills.
         Csifval = new  Tvalute_Combo (w_sifval,  15,  Integer.parseInt(p_poduzece) );
         Csifval.setToolTipText(Fun.Convert("Izaberi valutu u kojoj je prikazan devizni iznos"));

         Csifinv = new  I_Tinvest_Combo (w_sifrai,  15,  p_poduzece );
         Csifinv.setToolTipText(Fun.Convert("Izaberi investiciju"));

         // The owner is chosen from the same investment list as the code, and ctrl_vlainv later
         // looks it up in i_tinvest.
         Cvlasnik = new  I_Tinvest_Combo (w_vlasnik,  15,  p_poduzece );
         Cvlasnik.setToolTipText(Fun.Convert("Izaberi investiciju"));

         Csifpla= new  I_Tvrplan_Combo (w_sifpla,  15,  p_poduzece );
         Csifpla.setToolTipText(Fun.Convert("Izaberi plan "));

         w_konto = new JFormattedTextField(f_konto);
         // The account combo is built with the company, the year and the fixed argument "2".
         Ckontpl = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");

         Csifopc = new  Topcine_Combo ( w_sifopc,  15);
         Csifopc.setToolTipText(Fun.Convert("Izaberi op\u0107inu"));

         // ---------- create labels -----------------
         JLabel    l_sifrai      = new JLabel("Šifra investicije ");
         JLabel    l_nazivi      = new JLabel("Naziv investicije ");
         JLabel    l_sifpla      = new JLabel("Šifra plana ");
         JLabel    l_brplan      = new JLabel("Broj plana ");
         JLabel    l_status      = new JLabel("Status ");
         JLabel    l_datpiv      = new JLabel("Datum početka investicije ");
         JLabel    l_datziv      = new JLabel("Datum završetka investicije ");
         JLabel    l_iznosk      = new JLabel("Iznos ");
         JLabel    l_sifval      = new JLabel("Šifra valute ");
         JLabel    l_iznosd      = new JLabel("Devizni iznos ");
         JLabel    l_vlasnik     = new JLabel("Vlasnik investicije ");
         JLabel    l_sifopc     = new JLabel("Šifra općine ");
         JLabel    l_konto        = new JLabel(Fun.Convert("[ifra konta"));
         // Links the label to the account field for accessibility and mnemonics.
         l_konto.setLabelFor(w_konto);


         w_sifrai     .setToolTipText ( "Šifra investicije " );
         w_nazivi     .setToolTipText ( "Naziv investicije " );
         w_sifpla     .setToolTipText ( "Šifra plana " );
         w_brplan     .setToolTipText ( "Broj plana " );
         w_status     .setToolTipText ( "Status " );
         w_datpiv     .setToolTipText ( "Datum početka investicije " );
         w_datziv     .setToolTipText ( "Datum završetka investicije " );
         w_iznosk     .setToolTipText ( "Iznos " );
         w_sifpla     .setToolTipText ( "Šifra valute " );
         w_iznosd     .setToolTipText ( "Devizni iznos " );
         w_vlasnik     .setToolTipText ( "Vlasnik investicije " );


         // Visible widths in columns; they do not limit what can be typed, which the formatters
         // and ctrl_sifinv control.
         w_sifrai     .setColumns   ( 7  );
         w_nazivi     .setColumns   ( 40  );
         w_sifpla     .setColumns   ( 4  );
         w_brplan     .setColumns   ( 5  );
         w_status     .setColumns   ( 3  );
         w_datpiv     .setColumns   ( 6  );
         w_datziv     .setColumns   ( 6  );
         w_iznosk     .setColumns   ( 8  );
         w_sifval     .setColumns   ( 3  );
         w_sifopc     .setColumns   ( 3  );
         w_iznosd     .setColumns   ( 8  );
         w_vlasnik     .setColumns   ( 7  );
         w_konto    .setColumns   ( 6  );



         //------------------------   error message  ---------------------------
         poruka = new JLabel(" ");
         poruka.setHorizontalAlignment(JLabel.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
         JPanel por = new JPanel();
         por.setLayout(new GridLayout());
         por.add(poruka);
         por.setPreferredSize(new Dimension( 590 , 20));

         // ---------- create listeners -----------------

         w_sifrai.addFocusListener(new FocusAdapter(){
             public void focusLost(FocusEvent e){
                  if(w_sifrai.isEditable())
                 citaj_investiciju();
             }
         });

         // The same load is attached to the combo's first child component, so a code picked in the
         // combo is loaded when focus leaves it.
         Csifinv.getComponent(0).addFocusListener(new FocusAdapter(){
             public void focusLost(FocusEvent e){
                  if(w_sifrai.isEditable())
                 citaj_investiciju();
             }
         });

         // Entering the name field also triggers the load, so a code typed or chosen is read at
         // the latest when the cursor reaches the name.
         w_nazivi.addFocusListener(new FocusAdapter(){
             public void focusGained(FocusEvent e){
                  if(w_sifrai.isEditable())
                 citaj_investiciju();
             }
         });

         // fill the foreign amount from the latest middle rate when it is still 0
         w_iznosd.addFocusListener(new FocusAdapter(){
             public void focusGained(FocusEvent e){
              // ctrl_sifval must run first because it sets tvaluta_jedinica, which ctrl_tecaj
              // divides by. Only a foreign amount of 0 is replaced, so a value typed by hand is
              // kept. Example: amount 750.00, middle rate 750.0 for jedinica 100 gives a rate of
              // 7.5 per unit and a foreign amount of 100.00.
              if(ctrl_sifval() &&
                 ctrl_tecaj()  )  {

                    double pom_iznosd = MyDouble.parseDouble(w_iznosd.getText().trim());
                    if(pom_iznosd == 0.00)
                    {
                    double pom_iznos  = MyDouble.parseDouble(w_iznosk.getText().trim());
                           Fun.MyDebug("tecaj =" + Rac_dev_tecaj);
                           // The amount is divided by the per-unit rate and rounded to two
                           // decimals before it is shown.
                           pom_iznosd =  Fun.round(pom_iznos/Rac_dev_tecaj,2);
                           Fun.MyDebug("tecaj1 =" + pom_iznosd);
                       w_iznosd.setValue(new Double(pom_iznosd));
                     }
                 }
             }
         });


         // -------------------------  buttons ------------------------------------
         JButton           wok      = new JButton("OK");
         JButton           wcancel  = new JButton( Fun.Convert("Clear"));
         JButton           whelp    = new JButton( Fun.Convert("Pomo}"));
         JButton           wslijedeci    = new JButton( Fun.Convert("Slijede}i"));

         // Mnemonics let each button be pressed with Alt and the given letter.
         wok      .setMnemonic(KeyEvent.VK_O);
         wcancel  .setMnemonic(KeyEvent.VK_C);
         whelp    .setMnemonic(KeyEvent.VK_H);
         wslijedeci .setMnemonic(KeyEvent.VK_S);


         // Clears the message, then the checks run joined by &&, so the first failing check leaves
         // its own message and focus and the rest are skipped.
         wok.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent   e){
                   poruka.setText(" ");
                   // citaj_investiciju comes first: it rejects an empty or too-long code, loads an
                   // existing row while the code is editable, and returns true for a new code or a
                   // locked one.
                   if( citaj_investiciju() &&
                       ctrl_sifplan()   &&
                       ctrl_bropla()   &&
                       ctrl_sifval()   &&
                       ctrl_vlainv()   )
                    {
                     // Only a successful save clears the form; clear_data does not touch poruka,
                     // so the success text stays visible for the next entry.
                     if( ins_inv() ) {
                         poruka.setForeground(Color.green.darker());
                         poruka.setText("Podaci dodani");
                         clear_data();      }

                  // Runs whenever all checks passed, whatever ins_inv returned, so the parent list
                  // is reread after every save attempt.
                  parent.pomrefresh();
                       }
                 }
         });


         // Clear resets the fields and unlocks the code field without saving anything.
         wcancel.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent   e){
                   clear_data( );
                 }
         });

         whelp.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent   A){ //  show help

              // Fun.run receives a one-element array holding the help file path; any exception is
              // only printed.
              String[]   ppp = new String[1];
                ppp[0]   =   helpDirectory + "/" + w_prghelp + ".pdf" ;
                try{
                   Fun.run(ppp);
                 }
                 catch(Exception e)   {  e.printStackTrace(); }
             }
         });


         wslijedeci.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent   e){
                 }
         });


         // ---------- create panel for all components -----------------
         JPanel textControlsPane = new JPanel();
         /*LAYOUT*/
         int   w_x_koord0 = 70;
         int   w_x_koord  = 300;
         int   w_x_koord1 = 400;
         // The names in these constraint strings must match the names used in the add calls below.
         // The account row and the municipality row are both placed relative to l_vlasnik.bottom,
         // at +14 and +10.
         String [ ] constraints = {
            "l_sifrai.top=form.top+10", "l_sifrai.left=form.left+" + w_x_koord0,
            "w_sifrai.top=l_sifrai.top", "w_sifrai.left=form.left+" + w_x_koord,
            "Csifinv.top=l_sifrai.top", "Csifinv.left=form.left+" + w_x_koord1,

            "l_nazivi.top=l_sifrai.bottom+10", "l_nazivi.left=form.left+" + w_x_koord0,
            "w_nazivi.top=l_nazivi.top", "w_nazivi.left=form.left+" + w_x_koord,

            "l_sifpla.top=l_nazivi.bottom+10", "l_sifpla.left=form.left+" + w_x_koord0,
            "w_sifpla.top=l_sifpla.top", "w_sifpla.left=form.left+" + w_x_koord,
            "Csifpla.top=l_sifpla.top", "Csifpla.left=form.left+" + w_x_koord1,

            "l_brplan.top=l_sifpla.bottom+10", "l_brplan.left=form.left+" + w_x_koord0,
            "w_brplan.top=l_brplan.top", "w_brplan.left=form.left+" + w_x_koord,

            "l_status.top=l_brplan.bottom+10", "l_status.left=form.left+" + w_x_koord0,
            "w_status.top=l_status.top", "w_status.left=form.left+" + w_x_koord,

            "l_datpiv.top=l_status.bottom+10", "l_datpiv.left=form.left+" + w_x_koord0,
            "w_datpiv.top=l_datpiv.top", "w_datpiv.left=form.left+" + w_x_koord,

            "l_datziv.top=l_datpiv.bottom+10", "l_datziv.left=form.left+" + w_x_koord0,
            "w_datziv.top=l_datziv.top", "w_datziv.left=form.left+" + w_x_koord,

            "l_iznosk.top=l_datziv.bottom+10", "l_iznosk.left=form.left+" + w_x_koord0,
            "w_iznosk.top=l_iznosk.top", "w_iznosk.left=form.left+" + w_x_koord,

            "l_sifval.top=l_iznosk.bottom+10", "l_sifval.left=form.left+" + w_x_koord0,
            "w_sifval.top=l_sifval.top", "w_sifval.left=form.left+" + w_x_koord,
            "Csifval.top=l_sifval.top", "Csifval.left=form.left+" + w_x_koord1,

            "l_iznosd.top=l_sifval.bottom+10", "l_iznosd.left=form.left+" + w_x_koord0,
            "w_iznosd.top=l_iznosd.top", "w_iznosd.left=form.left+" + w_x_koord,

            "l_vlasnik.top=l_iznosd.bottom+10", "l_vlasnik.left=form.left+" + w_x_koord0,
            "w_vlasnik.top=l_vlasnik.top", "w_vlasnik.left=form.left+" + w_x_koord,
            "Cvlasnik.top=l_vlasnik.top", "Cvlasnik.left=form.left+" + w_x_koord1,

            "l_konto.top=l_vlasnik.bottom+14", "l_konto.left=l_vlasnik.left",
            "w_konto.vcenter=l_konto.vcenter", "w_konto.left=l_konto.right+8",
            "Ckontpl.vcenter=l_konto.vcenter", "Ckontpl.left=w_konto.right+8", "Ckontpl.right=form.right-20",

            "l_sifopc.top=l_vlasnik.bottom+10", "l_sifopc.left=form.left+" + w_x_koord0,
            "w_sifopc.top=l_sifopc.top", "w_sifopc.left=form.left+" + w_x_koord,
            "Csifopc.top=l_sifopc.top", "Csifopc.left=form.left+" + w_x_koord1,

            "por.bottom=form.bottom-50", "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8", "wok.right=form.hcenter-50",
            "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",  "wcancel.left=wok.right+4",
            "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",  "whelp.left=wcancel.right+4"
                                  };

         // XmFormLayout takes the constraint strings; debug output is turned off.
         XmFormLayout mfm = new XmFormLayout(constraints);
          mfm.setDebug(false);
          textControlsPane.setLayout(mfm);
          // Preferred size of the whole form; main's pack call sizes the frame from it.
          textControlsPane.setPreferredSize(new Dimension((int) 800,
                                           (int) 400));
         // Each component is added under the name its constraints use; a mismatch would leave that
         // component unplaced by the constraints.
         textControlsPane.add("l_sifrai", l_sifrai);
         textControlsPane.add("w_sifrai", w_sifrai);
         textControlsPane.add("Csifinv", Csifinv);
         textControlsPane.add("l_nazivi", l_nazivi);
         textControlsPane.add("w_nazivi", w_nazivi);
         textControlsPane.add("l_sifpla", l_sifpla);
         textControlsPane.add("w_sifpla", w_sifpla);
         textControlsPane.add("Csifpla", Csifpla);
         textControlsPane.add("l_brplan", l_brplan);
         textControlsPane.add("w_brplan", w_brplan);
         textControlsPane.add("l_status", l_status);
         textControlsPane.add("w_status", w_status);
         textControlsPane.add("l_datpiv", l_datpiv);
         textControlsPane.add("w_datpiv", w_datpiv);
         textControlsPane.add("l_datziv", l_datziv);
         textControlsPane.add("w_datziv", w_datziv);
         textControlsPane.add("l_iznosk", l_iznosk);
         textControlsPane.add("w_iznosk", w_iznosk);
         textControlsPane.add("l_sifval", l_sifval);
         textControlsPane.add("w_sifval", w_sifval);
         textControlsPane.add("Csifval", Csifval);
         textControlsPane.add("l_iznosd", l_iznosd);
         textControlsPane.add("w_iznosd", w_iznosd);
         textControlsPane.add("l_vlasnik", l_vlasnik);
         textControlsPane.add("w_vlasnik", w_vlasnik);
         textControlsPane.add("Cvlasnik", Cvlasnik);
         textControlsPane.add("l_konto", l_konto);
         textControlsPane.add("w_konto", w_konto);
         textControlsPane.add("Ckontpl", Ckontpl);
         textControlsPane.add("l_sifopc", l_sifopc);
         textControlsPane.add("w_sifopc", w_sifopc);
         textControlsPane.add("Csifopc", Csifopc);
         textControlsPane.add("por", por);

         textControlsPane.add("wok", wok);
         textControlsPane.add("wcancel", wcancel);
         textControlsPane.add("whelp", whelp);

           setContentPane(textControlsPane);

         // The account row stays visible only when in_out is exactly "USLUGA" or "ODVODNJA",
         // compared case-sensitively; an empty or failed lookup hides it.
         if(in_out.compareTo("USLUGA") !=0 &&
                in_out.compareTo("ODVODNJA") !=0)
         {
          l_konto .setVisible(false);
          w_konto.setVisible(false);
          Ckontpl.setVisible(false);
         }


         // A positive code from the launch arguments is put into the field and loaded at once,
         // which also locks the code field for editing that row.
         if( Integer.parseInt(p_sifrai) > 0  )
          {
            w_sifrai.setValue(new Integer(Integer.parseInt(p_sifrai)));
            w_nazivi.requestFocus();
            citaj_investiciju();
          }

    }




    /**
     * Required by the ActionListener interface; the buttons use their own anonymous listeners, and
     * this body is empty.
     */
    public void actionPerformed(ActionEvent   e) {


    }





    /**
     * Restores the fields to their start values and returns true in every case.
     */
    private boolean clear_data( ) {
          w_sifrai.setValue(new Integer(0));
          w_nazivi.setValue(new String (""));
          w_sifpla.setValue(new Integer(0));
          w_brplan.setValue(new Integer(0));
          w_status.setValue(new Integer(0));
          w_datpiv.setValue(new Date());
          w_datziv.setValue(new Date());
          w_iznosk.setValue(new Double(0));
          w_sifval.setValue(new Integer(w_sifraval));
          w_iznosd.setValue(new Double(0));
          w_vlasnik.setValue(new Integer(0));
          w_konto.setValue(new Integer(0));
          // Unlocks the code field and its combo, which citaj_investiciju disabled after loading a
          // row, so the next code can be entered and loaded.
          w_sifrai.setEnabled(true);
          w_sifrai.setEditable(true);
          Csifinv.getComponent(0).setEnabled(true);
          w_sifrai.requestFocus();


          return true;
    }






    /**
     * Returns false only when ctrl_sifinv rejects the code; a code with no row, or a database
     * error, still returns true and leaves the form as typed.
     */
    private boolean citaj_investiciju( ) {

      //---------------------    dohvati investiciju --------------------------
      try {

              if(!ctrl_sifinv())
                  return false;

              // A locked code means the row is already loaded, so it is not reread and the user's
              // edits are not overwritten.
              if(!w_sifrai.isEditable())
               return true;

              String   sql = "select "   +
                         "  oj     , "   +
                         "        sifrai , "   +
                         "        nazivi , "   +
                         "        sifpla , "   +
                         "        brplan , "   +
                         "        status , "   +
                         "        datpiv , "   +
                         "        datziv , "   +
                         "        iznosk , "   +
                         "        iznosd , "   +
                         "        vlainv , "   +
                         "        sifval , "   +
                         "        konto  , " +
                         "        sifopc     "   +
                         " from  i_tinvest  "   +
                         " where  poduzece = ? "   +
                         "   and  sifrai   = ? "   +
                         " order by sifrai ";

           PreparedStatement  stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           // The code text is parsed as an int; the formatter has no grouping, so valid text is
           // plain digits, and anything else throws into the catch below.
           stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
           ResultSet  rs = stmt_read.executeQuery();
           // The date columns are read as strings in the year-month-day form; if a parse fails,
           // that date field keeps its previous value.
           SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

           // Only the first row is used; with the company and code both fixed, at most one row is
           // expected.
           if (rs.next()){
              w_nazivi.setValue(Fun.myGetString(rs, "nazivi"));
              w_sifpla.setValue(new Integer(Fun.myGetInt(rs, "sifpla")));
              w_brplan.setValue(new Integer(Fun.myGetInt(rs, "brplan")));
              w_status.setValue(new Integer(Fun.myGetInt(rs, "status")));
              try {
              w_datpiv.setValue (datpom.parse(rs.getString("datpiv")));
              }
              catch (Exception sqlf) { }

              try {
              w_datziv.setValue (datpom.parse(rs.getString("datziv")));
              }
              catch (Exception sqlf) { }

              w_iznosk.setValue(new Double(Fun.myGetDouble(rs, "iznosk")));
              w_iznosd.setValue(new Double(Fun.myGetDouble(rs, "iznosd")));
              w_vlasnik.setValue(new Integer(Fun.myGetInt(rs, "vlainv")));
              w_sifval.setValue(new Integer(Fun.myGetInt(rs, "sifval")));
              w_sifopc.setValue(new Integer(Fun.myGetInt(rs, "sifopc")));
              // Locking the code field and combo makes the focus listeners stop reloading and lets
              // OK save this record under the same code.
              w_sifrai.setEnabled(false);
              w_sifrai.setEditable(false);
              Csifinv.getComponent(0).setEnabled(false);
              w_nazivi.requestFocus();

              // With six-character accounts the stored value is cut to six, so "12345600" is shown
              // as "123456". A shorter value throws into the catch below, and the fields set above
              // keep their new values.
              if(w_konto8 == 0)
               w_konto.setValue(Fun.myGetString(rs, "konto").substring(0,6));
              else
               w_konto.setValue(Fun.myGetString(rs, "konto"));
              }

           rs.close();

         }
         catch(Exception sqle)   { sqle.printStackTrace();
                                System.out.println(sqle.getMessage());}

      return true;
  }


   /**
    * Accepts any non-empty code of up to eight characters after trimming; for example "123456789"
    * fails with the length message. Whether the text is numeric is not checked here.
    */
   private boolean ctrl_sifinv( ) {

      if(w_sifrai.getText().trim().length() == 0)
      {  w_sifrai.requestFocus();
         werrmsg = "Unos obavezan";
         poruka.setForeground(Color.RED);
         poruka.setText(werrmsg);
         return false;}

      if(w_sifrai.getText().trim().length() > 8)
      {  w_sifrai.requestFocus();
         werrmsg = Fun.Convert("[ifra investicije smije imati najvi{e 8 znamenki");
         poruka.setForeground(Color.RED);
         poruka.setText(werrmsg);
         return false;}

     return true;
  }

   /**
    * A plan number of 0 is allowed only with status 0: brplan 0 with status 2 fails, and brplan 0
    * with status 0 passes.
    */
   private boolean ctrl_bropla( ) {

      if( Integer.parseInt(w_brplan.getText().trim())  == 0 && Integer.parseInt(w_status.getText().trim()) > 0 )
      {  w_brplan.requestFocus();
         werrmsg = Fun.Convert("Broj plana mo\u017ee biti 0 samo ako je status investicije 0 !");
         poruka.setForeground(Color.RED);
         poruka.setText(werrmsg);
         return false;}

      return true;
  }


   /**
    * Passes only when a row for this company and plan code exists in i_tvrplan; any exception
    * shows an error message and returns false.
    */
   private boolean ctrl_sifplan( ) {

         try {

              String  sql = "select "  +
                         " nazplan " +
                         "from i_tvrplan "  +
                         " where  poduzece = ? "  +
                         " and    sifplan   = ? ";

            PreparedStatement  stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifpla.getText().trim()));
            ResultSet  rs = stmt_read.executeQuery();

            if (rs.next()){

                  rs.close();
                  stmt_read.close();
                  return true;
            }
            else {
                 w_sifpla.requestFocus();
                 poruka.setForeground(Color.RED);
                 poruka.setText("Vrsta  plana ne postoji !!");
                 rs.close();
                 stmt_read.close();
                 return false;
               }
           }

           catch(Exception sqle)   { sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  poruka.setText("Gre\u0161ka kod kontrole vrste plana !!");
                                  return false;}
  }





   /**
    * Returns true without a lookup when the owner text equals the code text, so an investment may
    * own itself; for example code 15 with owner 15 passes. Otherwise an owner of 0 is rejected,
    * and any other owner must exist in i_tinvest for this company.
    */
   private boolean ctrl_vlainv( ) {

         try {

              if(w_sifrai.getText().trim().compareTo(w_vlasnik.getText().trim()) == 0)
               return true;

              if(Integer.parseInt(w_vlasnik.getText().trim()) == 0)
              {
                 w_vlasnik.requestFocus();
                 werrmsg = Fun.Convert("Vlasnik ne mo\u017ee biti 0 !");
                 poruka.setForeground(Color.RED);
                 poruka.setText(werrmsg);
                 return false;
              }

              String  sql = "select "  +
                         " sifrai , " +
                         " nazivi  " +
                         "from i_tinvest "  +
                         " where  poduzece = ? "  +
                         " and    sifrai   = ? ";

            PreparedStatement  stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_vlasnik.getText().trim()));
            ResultSet  rs = stmt_read.executeQuery();

            if (rs.next()){

                  rs.close();
                  stmt_read.close();
                  return true;
            }
            else {
                 poruka.setForeground(Color.RED);
                 poruka.setText("Vlasnik investicije ne postoji !!");
                 w_vlasnik.requestFocus();
                 rs.close();
                 stmt_read.close();
                 return false;
               }
           }

           catch(Exception sqle)   { sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  return false;}
  }






   /**
    * Looks up the currency for the company; on a match it stores kratval and jedinica for
    * ctrl_tecaj, and an unknown code or any exception returns false.
    */
   private boolean ctrl_sifval( ) {

         try {
              String                  sql_1 =
                        "select   " +
                        "kratval  ," +
                        "nazval   ," +
                        "drzava   ," +
                        "jedinica ," +
                        "pozdrav    " +
                        "from tvalute " +
                        "  where poduzece  = ? " +
                        "   and sifval    = ? ";

            PreparedStatement stmt_read = con.prepareStatement(sql_1);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();

          if ( rs.next() ) {
             tvaluta_kratval  = Fun.myGetString(rs, "kratval"  );
             tvaluta_jedinica =  Fun.myGetDouble(rs, "jedinica" );
             }

           else {
            poruka.setForeground(Color.red);
         		poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
            w_sifval.requestFocus();
            rs.close();
            stmt_read.close();
            return false;
            }

            rs.close();
            stmt_read.close();

            }

           catch(Exception sqle)   { sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  return false;}

            return true;
        }


   /**
    * Takes the newest rate list for the currency, ordered by datumliste and then brojliste, both
    * descending, and uses only the first row.
    */
   private boolean ctrl_tecaj( ) {
         try {

                 String  sql_2 =
                        "select "+
                        "        brojliste  , "+
                        "datumliste , "+
                        "sifval     , "+
                        "srednji       "+
                        "from ttecaj "  +
                        "  where poduzece  = ? " +
                        "   and sifval    = ? " +
                        " order by datumliste desc,brojliste desc ";

            PreparedStatement stmt_read = con.prepareStatement(sql_2);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_sifval.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();


            if ( rs.next() ) {

                 Rac_dev_tecaj =  Fun.myGetDouble(rs, "srednji"  );
                 // Turns the quoted rate into a rate per single unit: srednji 750.0 with jedinica
                 // 100 gives 7.5.
                 Rac_dev_tecaj = Rac_dev_tecaj/tvaluta_jedinica;


                 rs.close();
                 stmt_read.close();
              }

            else
            {
                 poruka.setForeground(Color.red);
           		 poruka.setText(Fun.Convert("Nema unesenih te\u010dajeva  !!)) "));
                 w_sifval.requestFocus();
                 rs.close();
                 stmt_read.close();
                 return false;
            }

           }
           catch(Exception sqle)   { sqle.printStackTrace();
                                  System.out.println(sqle.getMessage());
                                  return false;}


    return true;
    }



   /**
    * Saves the form as an insert or an update, decided by whether the code already exists for the
    * company, all inside one transaction. Returns sveok, which is set to true after the insert or
    * update has run.
    */
   private boolean ins_inv( ) {

                boolean   sveok = false;

                String ddd = "";
                String dday = "";
                String dmonth = "";
                String dyear = "";
                String novi_datum = "";


      //---------------------    dohvati investiciju --------------------------
      try {

                // Turning auto-commit off puts the existence check and the write in one
                // transaction; it is turned back on after the try block, whatever happens inside
                // it.
                con.setAutoCommit(false);

                   // The insert is prepared before the existence check even when the update path
                   // is taken; it is closed after the commit in both cases.
                   PreparedStatement  stmt = con.prepareStatement("insert into i_tinvest ( "  +
                        " poduzece ," +
                        " oj     ,  sifrai ,  nazivi ,  sifpla ,  brplan ,  status ,  datpiv ,  datziv ,  iznosk ,  iznosd ,  vlainv ,  sifval ,  konto  ,  sifopc   )values("  +
                        "?,?,?,?,?,"  +
                        "?,?,?,?,?,"  +
                        "?,?,?,?,?  )" );

            String   sql = "select sifrai from i_tinvest "   +
                         " where  poduzece = ? "   +
                         " and " + " sifrai = ? ";


           PreparedStatement  stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_sifrai.getText().trim()));
           ResultSet  rs = stmt_read.executeQuery();


           if (! rs.next() ) {

                     stmt.setInt(1, Integer.parseInt(p_poduzece));
                     // The oj column is filled from the launch parameter p_trgovina.
                     stmt.setInt(2, Integer.parseInt(p_trgovina));
                     stmt.setInt(3, Integer.parseInt(w_sifrai.getText()));
                     stmt.setString(4, w_nazivi.getText().trim());
                     stmt.setInt(5, Integer.parseInt(w_sifpla.getText()));
                     stmt.setInt(6, Integer.parseInt(w_brplan.getText()));
                     stmt.setInt(7, Integer.parseInt(w_status.getText()));

                     // The field text is cut by position: day from characters 0 and 1, month from
                     // 3 and 4, and year from 6 onward. They are joined as year-month-day, the
                     // form java.sql.Date.valueOf expects; a text that does not fit is only
                     // printed.
                     try{
                         ddd = w_datpiv.getText();
                         dday = ddd.substring(0,2);
                         dmonth = ddd.substring(3,5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth +  "-" + dday;
                         stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                     }catch(Exception sqlf) {
                         System.out.println(sqlf);
                     }

                     try{
                         ddd = w_datziv.getText();
                         dday = ddd.substring(0,2);
                         dmonth = ddd.substring(3,5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth + "-" + dday;
                         stmt.setDate(9, java.sql.Date.valueOf(novi_datum));
                     }catch(Exception sqlf) {
                         System.out.println(sqlf);
                     }
                     stmt.setDouble( 10, MyDouble.parseDouble(w_iznosk.getText()));
                     stmt.setDouble( 11, MyDouble.parseDouble(w_iznosd.getText()));
                     stmt.setInt(12, Integer.parseInt(w_vlasnik.getText()));
                     stmt.setInt(13, Integer.parseInt(w_sifval.getText()));
                     // The account is padded with zeros on the right and cut to eight characters:
                     // "123456" becomes "12345600" and an empty field becomes "00000000".
                     stmt.setString(14, ((w_konto.getText().trim() + "00000000").substring(0,8) ) );
                     stmt.setInt(15, Integer.parseInt(w_sifopc.getText()));

                  // The success text is set before executeUpdate runs; if the insert throws, the
                  // catch block replaces it with the rollback message.
                  poruka.setForeground(Color.green.darker());
                  poruka.setText("Podaci dodani");
                  stmt.executeUpdate();
                  sveok = true;
           }

           else
           {

                 // The update also sets sifrai, to the same value used in its WHERE clause, so the
                 // code itself never changes.
                 PreparedStatement  stmt1 = con.prepareStatement(
                          "update i_tinvest set "+
                        " sifrai = ? , " +
                        " nazivi = ? , " +
                        " sifpla = ? , " +
                        " brplan = ? , " +
                        " status = ? , " +
                        " datpiv = ? , " +
                        " datziv = ? , " +
                        " iznosk = ? , " +
                        " iznosd = ? , " +
                        " vlainv = ? , " +
                        " sifval = ? , " +
                        " konto  = ? , " +
                        " sifopc = ?  " +
                        " where sifrai = ? and poduzece = ? "
                         );

                       // The parameters follow the SET order of the statement, then the code and
                       // company for the WHERE clause.
                       stmt1.setInt(1, Integer.parseInt(w_sifrai.getText()));
                       stmt1.setString(2, w_nazivi.getText().trim());
                       stmt1.setInt(3, Integer.parseInt(w_sifpla.getText()));
                       stmt1.setInt(4, Integer.parseInt(w_brplan.getText()));
                       stmt1.setInt(5, Integer.parseInt(w_status.getText()));

                     try{
                         ddd = w_datpiv.getText();
                         dday = ddd.substring(0,2);
                         dmonth = ddd.substring(3,5);
                         dyear = ddd.substring(6);

                         novi_datum = dyear + "-" + dmonth + "-" +  dday;
                         stmt1.setDate(6, java.sql.Date.valueOf(novi_datum));
                     }catch(Exception sqlf) {
                         System.out.println(sqlf);
                     }

                     try{
                         ddd = w_datziv.getText();
                         dday = ddd.substring(0,2);
                         dmonth = ddd.substring(3,5);
                         dyear = ddd.substring(6);
                         novi_datum = dyear + "-" + dmonth + "-" + dday;
                         stmt1.setDate(7, java.sql.Date.valueOf(novi_datum));
                     }catch(Exception sqlf) {
                         System.out.println(sqlf);
                     }
                       stmt1.setDouble( 8, MyDouble.parseDouble(w_iznosk.getText()));
                       stmt1.setDouble( 9, MyDouble.parseDouble(w_iznosd.getText()));
                       stmt1.setInt(10, Integer.parseInt(w_vlasnik.getText()));
                       stmt1.setInt(11, Integer.parseInt(w_sifval.getText()));
                       stmt1.setString(12, ((w_konto.getText().trim() + "00000000").substring(0,8) ) );
                       stmt1.setInt(13, Integer.parseInt(w_sifopc.getText()));
                       stmt1.setInt(14, Integer.parseInt(w_sifrai.getText().trim()));
                       stmt1.setInt(15, Integer.parseInt(p_poduzece.trim()));

                       Fun.MyDebug( "menjam = " + stmt.toString() );
                   stmt1.executeUpdate();

                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promijenjeni");
                    sveok = true;

           }

           // Commit comes before the closes, and the result set and statements are closed only
           // when everything above succeeded.
           con.commit();
           rs.close();
           stmt.close();
           stmt_read.close();
             }

          catch(Exception sqle)   { try{con.rollback();}   catch(Exception e) {   }
                                    // The rollback is attempted first and its own failure is
                                    // ignored; then the error is printed and shown in the status
                                    // line.
                                    sqle.printStackTrace();

                                    poruka.setText("Gre\u0161ka kod mijenjanja - rollback !");
                                    System.out.println(sqle.getMessage());

                                    }

          // Outside the try, so the connection goes back to auto-commit on both the success and
          // the failure path.
          try   {con.setAutoCommit(true); }
          catch(Exception e) {   }

          return sveok;
   }



    /**
     * This repeats the constructor's setup before building the frame, so the configuration is read
     * twice. The constructor reuses the connection opened here while it is still open.
     */
    public static void main(String[] args, In04p01 prnt ) throws ParseException {

      // Its extra In04p01 parameter means this is not the JVM start method; the parent window
      // calls it with the same eight-element args the constructor reads.
      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];
      p_sifrai = args[7].trim();

      //-------------------------------  INI file -------------------------------
      try { IniXml.IniXml(); }
      catch (Exception ep)   { ep.printStackTrace(); }

        helpDirectory = IniXml.opcije.get  ( "helpDirectory", "N/A" );
        databaseDirectory = IniXml.opcije.get  ( "databaseDirectory", "N/A" );
        pdfDirectory = IniXml.opcije.get  ( "pdfDirectory", "N/A" );
        acrobatpath = IniXml.opcije.get  ( "acrobatpath", "N/A" );
        dbDriver = IniXml.opcije.get  ( "dbDriver", "N/A" );
        dbUrl = IniXml.opcije.get  ( "dbUrl", "N/A" );
        dbUser  = IniXml.opcije.get  ( "dbUser", "N/A" );
        dbPassword  = IniXml.opcije.get  ( "dbPassword", "N/A" );
        dateFormat  = IniXml.opcije.get  ( "dateFormat", "dd/MM/yyyy" );

      //-------------------------------------------------------------------------

         try {

         final String databaseDriverName = dbDriver;

         // Opens the connection here when none is usable, so the constructor finds it open and
         // reuses it.
         Class.forName( databaseDriverName ).newInstance();
         if (con == null || con.isClosed())
         con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)   {  sqle.printStackTrace();
                              System.out.println(sqle.getMessage());}


        // The constructor raises openCount, which the listener below lowers again.
        JFrame frame = new In04p01_1( args, prnt);

        // Only frames created through main get this listener, so only they lower the counter.
        frame.addWindowListener(new WindowAdapter() {
         @Override
           public void windowClosing(WindowEvent e) {
         // This closes the shared connection when the last counted window closes. A later
         // instance opens a new one.
         try { if (--openCount <= 0) con.close(); }
             catch(Exception sqle)   { sqle.printStackTrace();
                                    System.out.println(sqle.getMessage());}
           }
         });


        // pack sizes the frame from the content pane's preferred size, then Fun.center positions
        // it before it is shown.
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }


/**
 * Reads the first tchk row for this company and program 'Gk01p01', ordered by its first three
 * columns, and parses column 5 into w_konto8. With no row, or with a non-numeric column 5,
 * w_konto8 stays as it was. Returns true in every case.
 */
private boolean read_chk( ) {


      try {

        String   sql = "select * from tchk "   +
                         " where  poduzece     = " + p_poduzece   +
                         " and  program  = 'Gk01p01' "   +
                         " order by 1,2,3 ";

           Statement  stmt_read = con.createStatement();
           ResultSet  rs = stmt_read.executeQuery(sql);

           if  (rs.next())      {
             w_konto8  = Integer.parseInt(rs.getString(5));
                      }

           rs.close();
           stmt_read.close();

         }

      catch(Exception sqle)   { sqle.printStackTrace();
                                System.out.println(sqle.getMessage());}

      return true;
  }





// kraj programa
}
