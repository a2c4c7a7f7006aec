/*
 * Shows a Swing search window whose range fields (date, partner code, sifprom code, bropri number)
 * and free-text field are turned into an SQL condition string when Ok is pressed. The constructor
 * builds and lays out the fields, and the Ok handler stores the result in Mp25p10.sql_filter,
 * calls Mp25p10.pomrefresh_s and disposes the window. main must run first: it copies the seven
 * arguments into the static fields, reads the settings through IniXml and opens the JDBC
 * connection. Only then does it create the frame, because the constructor reads p_godina,
 * p_poduzece and dateFormat from those statics.
 */
package hr.obradex.mpvp.mp25p10;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/*
 prima parametre 7

 0 p_poduzece:integer  poduzece
 1 p_nivo: integer; status operatera
 2 p_skladiste:integer; skladisite operatera
 3 p_trgovina: integer; trgovina operatera
 4 p_godina: integer  godina 
 5 p_status: integer  status
 6 p_operater varchar:string);operater

 */

 
public class Mp25p10_3 extends MyJFrame implements ActionListener
 {
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
    */
   public static  String  w_prghelp      = "Mp25p10_3";   // PROGRAM help filename bez extenzije
   public static  String  helpDirectory    = "" ;
   public static  String  databaseDirectory    = "" ;
   public static  String  sNameOfPdf    = "" ;
   public static  String  acrobatpath   = "" ;
   public static  String  pdfDirectory  = "" ;
   public static  String  dbDriver      = "" ;
   public static  String  dbUrl         = "" ;
   public static  String  dbUser        = "" ;
   public static  String  dbPassword    = "" ;
   /**
    * Default pattern, replaced in main by the configured dateFormat before the constructor builds
    * the date formatter; the Ok handler's substring parsing expects this two-digit-day,
    * two-digit-month, four-digit-year layout.
    */
   public static  String  dateFormat    = "dd/MM/yyyy" ;   //"dd/MM/yyyy"
   /**
    * Opened in main and closed when the window is closing; stays null if the driver or connection
    * fails.
    */
   public static  Connection con;

   public static String naziv_cjenika="Porezne_stope";

   /**
    * Set in main to the single instance, so the Ok handler can hide and dispose the window through
    * it.
    */
   public static JFrame frame;

   /**
    * Launch parameters as text, filled from args[0] to args[6] in main; p_godina must parse as an
    * integer when the constructor runs.
    */
   public static String  p_poduzece       = "0";
   public static String  p_nivo           = "0";
   public static String  p_skladiste      = "0";
   public static String  p_trgovina       = "0";
   public static String  p_godina         = "0";
   public static String  p_status         = "0";
   public static String  p_operater       = "";


protected  JLabel poruka ;
public String werrmsg= "" ;

public  JFormattedTextField  w_sifpartod  ;
public  JFormattedTextField  w_sifpartdo  ;
public  JFormattedTextField  w_sifpromod  ;
public  JFormattedTextField  w_sifpromdo  ;

public  JFormattedTextField  w_datumod    ;
public  JFormattedTextField  w_datumdo    ;

public  JFormattedTextField  w_bropriod   ;
public  JFormattedTextField  w_broprido   ;

public  JFormattedTextField  w_uvjet      ;

public Tpartner_Combo Csifpartod    ;
public Tpartner_Combo Csifpartdo    ;
public Tvrprom_Combo Csifpromod    ;
public Tvrprom_Combo Csifpromdo    ;

 /**
  * The args parameter is not read here; all inputs come from the static fields set in main.
  */
 public Mp25p10_3(String[] args) throws ParseException
  {
  super.setTitle(Fun.Convert("Tra`enje"));

    DecimalFormat   f_bropri    = new DecimalFormat("#####0");

    DecimalFormat   f_sifpart   = new DecimalFormat("#######0");

    DecimalFormat   f_sifprom   = new DecimalFormat("###0");
     
    SimpleDateFormat  f_datum      = new SimpleDateFormat(dateFormat) ;
    
    // Thirty '*' positions accept any character, and unused positions are padded with spaces that
    // the Ok handler removes with trim().
    MaskFormatter  f_naziv = new MaskFormatter("******************************");



        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);

        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
         
        w_datumod   = new JFormattedTextField(f_datum);
        w_datumdo   = new JFormattedTextField(f_datum);

        w_bropriod  = new JFormattedTextField(f_bropri);
        w_broprido  = new JFormattedTextField(f_bropri);

        w_uvjet     = new JFormattedTextField(f_naziv);

       // The initial ranges are wide, for example partner code 0 to 99999999, so an unchanged
       // field filters nothing out. These values also make broj() receive a Number before the user
       // edits anything.
       w_sifpartod.setValue(new Integer(0));
       w_sifpartdo.setValue(new Integer(99999999));
       w_sifpromod.setValue(new Integer(0));
       w_sifpromdo.setValue(new Integer(9999));
       w_datumod   .setValue(new Date());
       w_datumdo   .setValue(new Date());
       w_bropriod  .setValue(new Integer(0));
       w_broprido  .setValue(new Integer(999999));
       w_uvjet     .setValue(new String(" "));
 
       // The start date becomes the first of January of year p_godina, and the time of day is kept
       // from now. The end date stays at today. A non-numeric p_godina makes Integer.parseInt
       // throw and the constructor fail.
       w_datumdo.setValue(new Date());
       GregorianCalendar dod = new GregorianCalendar();
       dod.setTime((Date)w_datumdo.getValue());
       dod.set(Calendar.DAY_OF_MONTH,1);
       dod.set(Calendar.MONTH,0);
       dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
       Date  odset  = new Date();
             odset.setTime(dod.getTimeInMillis());
       w_datumod   .setValue(odset);
       
       
       // Each combo is handed the code field it belongs to, the value 15 and the company
       // parameter.
       Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
       Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);

       Csifpromod = new Tvrprom_Combo(w_sifpromod,15,p_poduzece);
       Csifpromdo = new Tvrprom_Combo(w_sifpromdo,15,p_poduzece);
         
         
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel   = new JLabel(Fun.Convert("do "));

        JLabel w_bropriodLabel  = new JLabel(Fun.Convert("Od cjenika "));
        JLabel w_bropridoLabel  = new JLabel(Fun.Convert("do "));

        JLabel w_uvjetLabel     = new JLabel(Fun.Convert("Tekst : "));
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        w_uvjetLabel.setLabelFor(w_uvjet);

      w_sifpartod.  setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
      w_sifpartdo.  setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
      w_sifpromod.  setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
      w_sifpromdo.  setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
      w_datumod   .  setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
      w_datumdo   .  setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
      w_bropriod  .  setToolTipText(Fun.Convert("Cjenik od kojeg se listaju podaci"));
      w_broprido  .  setToolTipText(Fun.Convert("Cjenik do kojeg se listaju podaci"));
      w_uvjet     .  setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));

      w_sifpartod.  setColumns(5);
      w_sifpartdo.  setColumns(5);

      w_sifpromod.  setColumns(3);
      w_sifpromdo.  setColumns(3);

      w_datumod   .  setColumns(6);
      w_datumdo   .  setColumns(6);

      w_bropriod  .  setColumns(5);
      w_broprido  .  setColumns(5);

      w_uvjet     .  setColumns(15);

//*********************************
      poruka     = new JLabel("                                      ");
      poruka.setHorizontalAlignment(0);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
//*********************************
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c  = new GridBagConstraints();
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
//*********************************
      c.anchor  = GridBagConstraints.WEST; //left of space
      c.fill    = GridBagConstraints.NONE;      //reset to default
      c.weightx = 0.0;                       //reset to default
      c.weighty = 0.0;                       //reset to default

//*********************************
 
     c.gridx=0;c.gridy=1;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(w_datumodLabel, c);
     textControlsPane.add(w_datumodLabel);
     c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(w_datumod , c);
     textControlsPane.add(w_datumod);

     c.gridx=3;c.gridy=1;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(w_datumdoLabel, c);
     textControlsPane.add(w_datumdoLabel);
     c.gridx=4;c.gridy=1;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(w_datumdo , c);
     textControlsPane.add(w_datumdo);

    //**************************************************
    c.gridx=0;c.gridy=2;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);
    c.gridx=1;c.gridy=2;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpartod , c);
    textControlsPane.add(w_sifpartod);
     c.gridx=2;c.gridy=2;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(Csifpartod, c);
     textControlsPane.add(Csifpartod);

    c.gridx=3;c.gridy=2;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);
    c.gridx=4;c.gridy=2;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpartdo , c);
    textControlsPane.add(w_sifpartdo);
     c.gridx=5;c.gridy=2;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(Csifpartdo, c);
     textControlsPane.add(Csifpartdo);

     //**************************************************
    c.gridx=0;c.gridy=3;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
    c.gridx=1;c.gridy=3;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpromod , c);
    textControlsPane.add(w_sifpromod);
     c.gridx=2;c.gridy=3;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(Csifpromod, c);
     textControlsPane.add(Csifpromod);

    c.gridx=3;c.gridy=3;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
    c.gridx=4;c.gridy=3;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_sifpromdo , c);
    textControlsPane.add(w_sifpromdo);
     c.gridx=5;c.gridy=3;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(Csifpromdo, c);
     textControlsPane.add(Csifpromdo);

     //**************************************************
     c.gridx=0;c.gridy=4;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);
    c.gridx=1;c.gridy=4;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_bropriod , c);
    textControlsPane.add(w_bropriod);

    c.gridx=3;c.gridy=4;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);
    c.gridx=4;c.gridy=4;c.gridwidth=1;c.gridheight=1;
    gridbag.setConstraints(w_broprido , c);
    textControlsPane.add(w_broprido);
    //**************************************************
     c.gridx=0;c.gridy=5;c.gridwidth=1;c.gridheight=1;
     gridbag.setConstraints(w_uvjetLabel, c);
     textControlsPane.add(w_uvjetLabel);
     c.gridx=1;c.gridy=5;c.gridwidth=1;c.gridheight=1;
      gridbag.setConstraints(w_uvjet, c);
     textControlsPane.add(w_uvjet);
     //**************************************************
     c.gridwidth=GridBagConstraints.REMAINDER;
     c.anchor = GridBagConstraints.CENTER;
     c.gridx=0;c.gridy=2;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

textControlsPane.setBorder(BorderFactory.createCompoundBorder(
   BorderFactory.createTitledBorder(""),
      BorderFactory.createEmptyBorder(5,5,5,5)));



      JPanel leftPane = new JPanel();
      BoxLayout leftBox =new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);

      JPanel p = new JPanel ();


    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok    .setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp  .setMnemonic(KeyEvent.VK_H);

     // Builds the filter from every field in turn. Each fragment starts with " and ", so the final
     // string is a chain of conjuncts, with a leading "and", over columns of alias t1.
     wok.addActionListener(new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
          {
           String where="";
           where = where+ " and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
           where = where+ " and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
             //  datumi i za oracle i za izraz
           String ddd1        = w_datumod  .getText().trim();
           // Cuts the date text by fixed positions. For example, "05/03/yyyy" gives day "05",
           // month "03" and the year from index 6 onward. java.sql.Date.valueOf then needs the
           // yyyy-mm-dd form, and text that does not fit makes substring or valueOf throw, so no
           // filter is set.
           String dday        = ddd1.substring(0,2);
           String dmonth      = ddd1.substring(3,5);
           String dyear       = ddd1.substring(6);

           where=  where + " and t1.datpri between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

           // Same fixed-position split for the end date; both dates are written as quoted
           // yyyy-mm-dd literals in a BETWEEN.
           String ddd2        = w_datumdo .getText().trim();
           String dday2       = ddd2.substring(0,2);
           String dmonth2     = ddd2.substring(3,5);
           String dyear2      = ddd2.substring(6);
           where=  where + " and '"+java.sql.Date.valueOf(dyear2+"-"+dmonth2+"-"+dday2)+"' ";
           where = where+ " and t1.bropri between "+broj(w_bropriod)+" and "+broj(w_broprido);
             //  uvjet =  komentar,račun,dostavnica

             if (w_uvjet.getText().trim().compareTo("")==0)
              {
               where = where + "";
              }
             else
              {
               // navodnici se udvostručuju da tekst ostane unutar SQL literala
               where = where+
                       " and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' "+
                       "       or upper(t1.brdost)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%'"+
                       "       or upper(t1.brrac)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')"     ;
              }

           // The filter is stored and the refresh is called before the window is disposed, so the
           // values are read while the fields still exist.
           Mp25p10.sql_filter=where;
           poruka.setText(" ");
           Mp25p10.pomrefresh_s();
           frame.setVisible(false);
           frame.dispose();
          }
        }
     );

     wcancel.addActionListener(new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
          {
            //nothing
          }
        }
     );

    whelp.addActionListener(new ActionListener()
        {
         public void actionPerformed(ActionEvent event)
          {
           // A single-element array with the PDF path is passed to Fun.run; any failure is only
           // printed.
           String[] ppp  = {helpDirectory+"/"+w_prghelp+".pdf"};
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

   // Leaving the text field presses Ok programmatically, so tabbing out of it applies the filter
   // and closes the window at once.
   w_uvjet.addFocusListener(new FocusAdapter()
         {
          public void focusLost(FocusEvent e)
           {
               // doClick runs the Ok listener synchronously on the event thread.
               wok.doClick();

           }
         }
     );




      // Only Ok and help are added to the panel.
      p.add(wok);
      p.add(whelp);



      BoxLayout leftBox1 =new BoxLayout(p,BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

//*********************************   
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      //tu dodaj leftPane i p
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
 }     

       public void actionPerformed(ActionEvent e)
       {
 
       }

       /**
        * Converts a numeric field's current value to a whole number for the SQL text. After
        * editing, DecimalFormat may return Long or Double, so the value goes through
        * Number.longValue(), which drops any fraction (12.7 becomes "12"). A field whose value is
        * not a Number makes the cast fail.
        */
       private static String broj(JFormattedTextField polje)
       {
        // The result is digits only, optionally with a minus sign, so it can be placed in the SQL
        // string without quoting.
        return String.valueOf(((Number) polje.getValue()).longValue());
       }

        public static void main(String[] args) throws ParseException {

          //*****************************
          // 0 p_poduzece:integer;  poduzece
          // 1 p_nivo: integer; status operatera
          // 2 p_skladiste:integer; skladisite operatera
          // 3 p_trgovina: integer; trgovina operatera
          // 4 p_godina: integer; godina
          // 5 p_status: integer; status
          // 6 p_operater: string; operater

          p_poduzece   = args[0];
          // Fewer than seven arguments throws ArrayIndexOutOfBoundsException before any window is
          // created.
          p_nivo       = args[1];
          p_skladiste  = args[2];
          p_trgovina   = args[3];
          p_godina     = args[4];
          p_status     = args[5];
          p_operater   = args[6];

          try
          {
            // The settings must be loaded before the reads below; if loading fails, each key falls
            // back to its default, "N/A" for paths and connection data.
            IniXml.IniXml();
          }
         catch (Exception ep)
          {
           ep.printStackTrace();
          };
      helpDirectory     = IniXml.opcije.get( "helpDirectory"  , "N/A");
      databaseDirectory = IniXml.opcije.get( "databaseDirectory"  , "N/A");
      pdfDirectory      = IniXml.opcije.get( "pdfDirectory"   , "N/A");
      acrobatpath       = IniXml.opcije.get( "acrobatpath"    , "N/A");

      dbDriver          = IniXml.opcije.get( "dbDriver"       , "N/A");
      dbUrl             = IniXml.opcije.get( "dbUrl"          , "N/A");
      dbUser            = IniXml.opcije.get( "dbUser"         , "N/A");
      dbPassword        = IniXml.opcije.get( "dbPassword"     , "N/A");

      // Read before the frame is constructed, so the date fields use the configured pattern.
      dateFormat        = IniXml.opcije.get( "dateFormat"     , "dd/MM/yyyy");

      // No separator is inserted, so pdfDirectory must already end with one.
      sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
    
    try
        {
        String                              databaseDriverName  = dbDriver;
        // Loads the configured JDBC driver class by name, then connects with the configured URL
        // and credentials.
        Class.forName(databaseDriverName).newInstance();
	      con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    
        }
        catch(Exception sqle)
        {
         // A failed connection is only reported, and the window still opens with con null.
         sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        }
         
       // Constructed after all statics are filled, because the constructor reads p_godina,
       // p_poduzece and dateFormat.
       frame = new  Mp25p10_3(args);
       frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {

       try  {
              // Closing the window closes the shared connection; any exception here, including one
              // from a null con, is printed and ignored.
              con.close();
             }
       catch (Exception sqle)
       {
             sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       }

         }
       });

     // Fixed 900 by 230 size, then centred on screen before showing.
     frame.setSize(900,230);
     Fun.center(frame);
     frame.setVisible(true);
	 
	 
}


}
