/*
 * A Swing search window gathers ranges for the t1 columns sifpart, sifprom, datpri and bropri,
 * plus an optional free text, and turns them into an SQL filter fragment. main reads seven
 * positional arguments and the IniXml options into static fields, opens the JDBC connection con,
 * then builds and shows the window. Pressing Ok, or leaving the text field, builds a string of "
 * and ..." conditions, stores it in Vp02p02.sql_filter and calls Vp02p02.pomrefresh(). The window
 * then hides and disposes itself. The constructor reads the static dateFormat and p_godina, so
 * main must set them before it creates the frame.
 */
package hr.obradex.mpvp.vp02p02;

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
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The window that collects the search criteria; its buttons use their own anonymous listeners
 * rather than the class-level actionPerformed.
 */
public class Vp02p02_3 extends MyJFrame implements ActionListener{
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
    */
   public static     	String           w_prghelp="Vp02p02_3"         ; // ime programa za help
   public static     	String           helpDirectory = ""            ;
   public static     	String           databaseDirectory = ""        ;
   public static     	String           sNameOfPdf = ""               ;
   public static     	String           acrobatpath = ""              ;
   public static     	String           pdfDirectory = ""             ;
   /**
    * These four connection settings are filled by main from IniXml and then used to load the
    * driver and open con.
    */
   public static        String           dbDriver       ="";
   public static        String           dbUrl          ="";
   public static        String           dbUser         ="";
   public static        String           dbPassword     ="";
   /**
    * Opened once in main and shared by the whole program; the window-closing listener closes it.
    */
   public static        Connection       con;
   /**
    * Combined by main with pdfDirectory and ".pdf" into sNameOfPdf, with no separator added
    * between them.
    */
   public static        String           naziv_cjenika="Porezne_stope";
   /**
    * Pattern used by the constructor for both date fields; main overwrites it from the
    * "dateFormat" option, with "dd/MM/yyyy" as the default.
    */
   public static        String           dateFormat = "dd/MM/yyyy"      ;

   public static JFrame             frame;
   /**
    * Set from args[0] to args[6] in main; p_godina must parse as an integer, because the
    * constructor uses it as the year of the start date.
    */
   public static String p_poduzece="0", p_nivo="0", p_skladiste="0",p_trgovina="0",p_godina="0",p_status="0",p_operater="";

   /**
    * Red, centred status label; the Ok handler resets its text to a single space.
    */
   protected JLabel 		     poruka ;
   public String  werrmsg="";
   /**
    * Each od/do pair bounds one column with BETWEEN, so both ends of a range are included.
    */
   public JFormattedTextField w_sifpartod;
   public JFormattedTextField w_sifpartdo;
   public JFormattedTextField w_sifpromod;
   public JFormattedTextField w_sifpromdo;
   public JFormattedTextField w_datumod;
   public JFormattedTextField w_datumdo;
   public JFormattedTextField w_bropriod;
   public JFormattedTextField w_broprido;
   public JFormattedTextField w_uvjet;

   /**
    * Each combo is built over the matching od/do field, with width 15 and the company value
    * p_poduzece.
    */
   public Tpartner_Combo     Csifpartod;
   public Tpartner_Combo     Csifpartdo;
   public Tvrprom_Combo      Csifpromod;
   public Tvrprom_Combo      Csifpromdo;

    /**
     * Throws ParseException because the MaskFormatter for w_uvjet is built from a pattern string.
     */
    public Vp02p02_3()  throws ParseException{
	     super.setTitle(Fun.Convert("Tra`enje"));

      DecimalFormat          f_bropri   	       = new DecimalFormat("#####0");
      DecimalFormat          f_sifpart   	       = new DecimalFormat("#######0");
      DecimalFormat          f_sifprom  	       = new DecimalFormat("###0");
      SimpleDateFormat       f_datum             = new SimpleDateFormat(dateFormat);
      // Thirty '*' positions, each accepting any character, so the text field holds at most 30
      // characters.
      MaskFormatter            f_naziv           = new MaskFormatter("******************************");
      w_sifpartod = new JFormattedTextField(f_sifpart);
      w_sifpartdo = new JFormattedTextField(f_sifpart);
      w_sifpromod = new JFormattedTextField(f_sifprom);
      w_sifpromdo = new JFormattedTextField(f_sifprom);
      w_datumod   = new JFormattedTextField(f_datum) ;
      w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
      w_bropriod  = new JFormattedTextField(f_bropri);
      w_broprido  = new JFormattedTextField(f_bropri);
      w_uvjet     = new JFormattedTextField(f_naziv);

      // Today's date goes in first so the calendar below can start from a valid Date.
      w_datumdo.setValue(new java.util.Date());

      // Builds the start date: day 1 of month 0 (January) in year p_godina. The time of day is
      // kept from the current moment, because only DATE, MONTH and YEAR are changed.
      GregorianCalendar   dod       = new    GregorianCalendar()    ;
      dod.setTime((Date)w_datumdo.getValue())  ;
      dod.set(GregorianCalendar.DATE,1);
      dod.set(GregorianCalendar.MONTH,0);
      dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
      java.util.Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());

      w_datumod.setValue(odset);

      // The defaults span the widest ranges, so an untouched field filters nothing. Each upper
      // bound is all nines, with as many digits as its pattern has positions: 8 for sifpart, 4 for
      // sifprom, 6 for bropri.
      w_sifpartod.setValue(new Integer(0));
      w_sifpartdo.setValue(new Integer(99999999));
      w_sifpromod.setValue(new Integer(0));
      w_sifpromdo.setValue(new Integer(9999));
      // Sets the end date to the current moment again, after the calendar work above.
      w_datumdo.setValue(new Date());
      w_bropriod.setValue(new Integer(0));
      w_broprido.setValue(new Integer(999999));
      // A single blank trims to an empty string in the Ok handler, so by default no text condition
      // is added.
      w_uvjet.setValue(new String(" "));

      Csifpartod = new Tpartner_Combo(w_sifpartod,15,p_poduzece);
      Csifpartdo = new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
      Csifpromod = new Tvrprom_Combo( w_sifpromod,15,p_poduzece);
      Csifpromdo = new Tvrprom_Combo( w_sifpromdo,15,p_poduzece);

      JLabel               w_sifpartodLabel  = new JLabel(Fun.Convert("Od partnera "));
      JLabel               w_sifpartdoLabel  = new JLabel(Fun.Convert("do "));
      JLabel               w_sifpromodLabel  = new JLabel(Fun.Convert("Od vr.prom  "));
      JLabel               w_sifpromdoLabel  = new JLabel(Fun.Convert("do "));
      JLabel               w_datumodLabel    = new JLabel(Fun.Convert("Od datuma "));
      JLabel               w_datumdoLabel    = new JLabel(Fun.Convert("do "));
      JLabel               w_bropriodLabel   = new JLabel(Fun.Convert("Od primke "));
      JLabel               w_bropridoLabel   = new JLabel(Fun.Convert("do "));
      JLabel               w_uvjetLabel      = new JLabel(Fun.Convert("Tekst : "));

      w_sifpartodLabel.setLabelFor(w_sifpartod);
      w_sifpartdoLabel.setLabelFor(w_sifpartdo);
      w_sifpromodLabel.setLabelFor(w_sifpromod);
      w_sifpromdoLabel.setLabelFor(w_sifpromdo);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      w_bropriodLabel.setLabelFor(w_bropriod);
      w_bropridoLabel.setLabelFor(w_broprido);
      w_uvjetLabel.setLabelFor(w_uvjet);

      w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
      w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
      w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
      w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
      w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
      w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
      w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci")) ;
      w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci")) ;
      w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010Dun ili dostavnica")) ;


      w_sifpartod.setColumns(5)     ;
      w_sifpartdo.setColumns(5)     ;
      w_sifpromod.setColumns(3)     ;
      w_sifpromdo.setColumns(3)     ;
      w_datumod.setColumns(6)       ;
      w_datumdo.setColumns(6)       ;
      w_bropriod.setColumns(5)      ;
      w_broprido.setColumns(5)      ;
      w_uvjet.setColumns(15)     ;

	   // A run of spaces gives the empty label an initial width.
	   poruka     = new JLabel("                                      ");
	   poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red)     ;
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0))     ;

      // The criteria use a grid of rows 1 to 5. Columns 0 and 3 hold labels, columns 1 and 4 hold
      // the fields, and columns 2 and 5 hold the combos; each row block sets anchor, fill and
      // weights again before placing its cells.
      JPanel  textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout() ;
      GridBagConstraints c = new GridBagConstraints() ;
      c.insets.left=5;
      textControlsPane.setLayout(gridbag)   ;
      c.anchor = GridBagConstraints.WEST;

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx=0.0d ; c.weighty=0.0d;
      c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel, c)          ;
      textControlsPane.add(w_datumodLabel);
      c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_datumod, c)         ;
      textControlsPane.add(w_datumod);
      c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c)          ;
      textControlsPane.add(w_datumdoLabel);
      c.gridx = 4; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_datumdo, c)         ;
      textControlsPane.add(w_datumdo);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx=0.0d ; c.weighty=0.0d;
      c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpartodLabel, c)          ;
      textControlsPane.add(w_sifpartodLabel);
      c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpartod, c)         ;
      textControlsPane.add(w_sifpartod);
      c.gridx = 2; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(Csifpartod, c)         ;
      textControlsPane.add(Csifpartod);
      c.gridx = 3; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpartdoLabel, c)          ;
      textControlsPane.add(w_sifpartdoLabel);
      c.gridx = 4; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpartdo, c)         ;
      textControlsPane.add(w_sifpartdo);
      c.gridx = 5; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(Csifpartdo, c)         ;
      textControlsPane.add(Csifpartdo);


      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx=0.0d ; c.weighty=0.0d;
      c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpromodLabel, c)          ;
      textControlsPane.add(w_sifpromodLabel);
      c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpromod, c)         ;
      textControlsPane.add(w_sifpromod);
      c.gridx = 2; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(Csifpromod, c)         ;
      textControlsPane.add(Csifpromod);
      c.gridx = 3; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdoLabel, c)          ;
      textControlsPane.add(w_sifpromdoLabel);
      c.gridx = 4; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdo, c)         ;
      textControlsPane.add(w_sifpromdo);
      c.gridx = 5; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(Csifpromdo, c)         ;
      textControlsPane.add(Csifpromdo);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx=0.0d ; c.weighty=0.0d;
      c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_bropriodLabel, c)          ;
      textControlsPane.add(w_bropriodLabel);
      c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_bropriod, c)         ;
      textControlsPane.add(w_bropriod);
      c.gridx = 3; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_bropridoLabel, c)          ;
      textControlsPane.add(w_bropridoLabel);
      c.gridx = 4; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_broprido, c)         ;
      textControlsPane.add(w_broprido);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;
      c.weightx=0.0d ; c.weighty=0.0d;
      c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_uvjetLabel, c)          ;
      textControlsPane.add(w_uvjetLabel);
      c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
      gridbag.setConstraints(w_uvjet, c)         ;
      textControlsPane.add(w_uvjet);

      // The status label spans from column 0 to the end of row 2 and is centred there.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 2;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

	   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	            	   BorderFactory.createTitledBorder(""),
	   				   BorderFactory.createEmptyBorder(5,5,5,5))
		  	   		  );

	   // A vertical box wraps the criteria panel; contentPane later stacks it above the button
	   // row.
	   JPanel  leftPane = new JPanel()   ;
      BoxLayout   leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
	   leftPane.setLayout(leftBox)       ;
	   leftPane.add(textControlsPane);

	   JPanel p = new JPanel();

      JButton wok     = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

      // Every condition starts with " and ", so the caller can append the string after its own
      // WHERE clause; columns are qualified with the alias t1.
      wok.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
            String where="";

            where += " and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);
            where += " and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);

            // The date text is cut by fixed positions: characters 0 to 1 are the day, 3 to 4 the
            // month and 6 onward the year. These are joined as "year-month-day" for
            // java.sql.Date.valueOf. If the text does not fit that layout, substring or valueOf
            // throws, and the filter is neither stored nor refreshed.
            String  ddd1  = w_datumod.getText().trim() ;//"dd/MM/yyyy"
            String  dday  = ddd1.substring(0,2) ;
            String  dmonth= ddd1.substring(3,5) ;
            String  dyear = ddd1.substring(6)   ;
            where += " and t1.datpri between '" + java.sql.Date.valueOf(dyear+"-"+ dmonth +"-"+ dday)+"' ";

            // The end date is cut the same way; it supplies the second operand of the BETWEEN
            // opened on the line before.
            ddd1  = w_datumdo.getText().trim() ;//"dd/MM/yyyy"
            dday  = ddd1.substring(0,2) ;
            dmonth= ddd1.substring(3,5) ;
            dyear = ddd1.substring(6)   ;
            where += " and '" + java.sql.Date.valueOf(dyear+"-"+ dmonth +"-"+ dday)+"' ";

            where += " and t1.bropri between "+broj(w_bropriod)+" and "+broj(w_broprido);

            // Empty text after trimming adds nothing. Otherwise the upper-cased text must appear
            // inside komentar or brdost, and each single quote is doubled to keep it inside the
            // SQL literal, so a'b becomes A''B.
            if (w_uvjet.getText().trim().compareTo("") == 0) {
       		    where += "";
            }else {
               where += " and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' " ;
               where +=              "       or upper(t1.brdost)    like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')" ;
            }

            // The filter is stored before pomrefresh is called, so the refresh runs with the new
            // conditions.
            Vp02p02.sql_filter  = where;
            poruka.setText(" ");
            Vp02p02.pomrefresh();

	         // Closes the window held in the static frame field once the filter has been handed
	         // over.
	         frame.setVisible(false);
	         frame.dispose();
	      }
	   });

	   // The handler is empty; wcancel is also never added to the button panel.
	   wcancel.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
       	   }
      });

	   // Passes the help PDF path as a one-element array to Fun.run; any exception is printed and
	   // the window stays open.
	   whelp.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent event) {
            String[] ppp={helpDirectory+ "/" + w_prghelp + ".pdf"  };
	         try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
       	   }
	   });

      // Leaving the text field clicks Ok, so moving focus away from it runs the search and closes
      // the window.
      w_uvjet.addFocusListener(new FocusAdapter() {
	      public void focusLost(FocusEvent e) {
	         wok.doClick();
	      }

      });


	   // Only Ok and help appear in the horizontal button row.
	   p.add(wok);
	   p.add(whelp);

      BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
	   p.setLayout(leftBox1);
 		JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);
   }

   /**
    * Required by the ActionListener interface; the buttons use their own listeners, so nothing is
    * done here.
    */
   public void actionPerformed(ActionEvent e) {

   }

   /**
    * commitEdit parses the current text into the field's value. On a ParseException the error is
    * ignored and the last valid value is kept, such as the default 0. The number is returned as a
    * whole long in text form, so "00042" yields "42".
    */
   private static String broj(JFormattedTextField polje) {
      try { polje.commitEdit(); } catch (ParseException pe) { }
      return String.valueOf(((Number) polje.getValue()).longValue());
   }

   public static void main(String[] args) {

      // At least seven arguments are required; fewer throws ArrayIndexOutOfBoundsException before
      // anything is shown.
      p_poduzece  = args[0] ;
      p_nivo      = args[1] ;
      p_skladiste = args[2] ;
      p_trgovina  = args[3] ;
      p_godina    = args[4] ;
      p_status    = args[5] ;
      p_operater  = args[6] ;
      // Options load before the frame is built, because the constructor reads dateFormat, and the
      // help handler reads helpDirectory when the button is pressed; missing keys fall back to
      // "N/A".
      try { IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
      helpDirectory              = IniXml.opcije.get( "helpDirectory"   , "N/A" );
      databaseDirectory          = IniXml.opcije.get( "databaseDirectory", "N/A" );
      pdfDirectory               = IniXml.opcije.get( "pdfDirectory"         , "N/A" );
      acrobatpath                = IniXml.opcije.get( "acrobatpath"         , "N/A" );
      dbDriver                   = IniXml.opcije.get( "dbDriver"         , "N/A" );
      dbUrl                      = IniXml.opcije.get( "dbUrl"         , "N/A" );
      dbUser                     = IniXml.opcije.get( "dbUser"           , "N/A" );
      dbPassword                 = IniXml.opcije.get( "dbPassword"           , "N/A" );
      dateFormat                 = IniXml.opcije.get( "dateFormat"           , "dd/MM/yyyy" ) ;
      sNameOfPdf                   =pdfDirectory+naziv_cjenika+".pdf";

   	// If loading the driver or connecting fails, the error is printed and con stays unset, but the
   	// window is still built and shown.
   	try {
         String databaseDriverName = dbDriver ;
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   	}catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
   	}

      try {
         frame = new Vp02p02_3();
      }catch (Exception ep){ep.printStackTrace();}

      // Close the database connection when the window is closed
      frame.addWindowListener(new WindowAdapter() {
          // Closes the shared connection when the user closes the window; any exception, including
          // one from an unset con, is caught and printed.
          public void windowClosing(WindowEvent e) {
   	      try{
   	         con.close();
   	      }catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
   	      }
          }
      });

      // The frame is fixed at 900 by 200 pixels before it is passed to Fun.center and made
      // visible.
      frame.setLocation(110,130);
      frame.setSize(900,200);
      Fun.center(frame);
      frame.setVisible(true)   ;
   }
}
