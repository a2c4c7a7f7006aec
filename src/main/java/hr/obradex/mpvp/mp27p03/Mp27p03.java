/*
 * Builds a Swing filter window for checking receipts. It offers a date range, a partner-code
 * range, a traffic-type code range and a receipt-number range, each with defaults, plus a red
 * message line. The Ok button and the "Kontrola sifprom VP" button each pack the seven session
 * values from the command line and the displayed text of every range field into a 20-slot string
 * array. They pass it to Mp27p03_1.main and Mp27p03_2.main respectively. When b_update is
 * selected, both buttons run only if the two traffic-type bounds read identically, and otherwise
 * show a message. Startup runs main, then main_1, which loads the XML options, opens the JDBC
 * connection, and builds and shows the frame whose closing closes that connection.
 */
package hr.obradex.mpvp.mp27p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Program koji obuhva&#263;a Kontrolu primki MP - VP
 * 
**/


public class Mp27p03 extends MyJFrame implements ActionListener {

    /**
     * Names the help document: the help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String  w_prghelp    = "Mp27p03";

      /**
       * Filled from IniXml options both in the constructor and again in main_1; "N/A" is the value
       * given when a key is absent.
       */
      public String helpDirectory = "";
      public String databaseDirectory = "";
      public String sNameOfPdf = "";
      public String acrobatpath = "";
      public String pdfDirectory = "";
      public String dbDriver = "";
      public String dbUrl = "";
      public String dbUser = "";
      public String dbPassword = "";

      /**
       * Opened only in main_1 and closed by the shown frame's window-closing handler; it stays
       * null if loading the driver or connecting fails.
       */
      public Connection con;
      public String naziv_cjenika    = "kontrola primki";
      /**
       * Static, so when main_1 overwrites it from the options, every frame constructed afterwards
       * uses the new pattern, including the one main_1 shows.
       */
      public static String dateFormat = "dd/MM/yyyy";
    
        public JFrame frame;
         /**
          * Session values copied from args[0] to args[6]; both launch buttons forward them
          * unchanged as par[0] to par[6].
          */
         public String p_poduzece = "0";
         public String p_nivo = "0";
         public String p_skladiste = "0";
         public String p_trgovina = "0";
         public String p_godina = "0";
         public String p_status = "0";
         public String p_operater = "";
         /**
          * Reset to empty before every launch and passed as par[15].
          */
         public String w_filter = "";
      /**
       * Status line: the launch handlers empty it after a run, or put the traffic-type validation
       * text in it.
       */
      protected JLabel poruka;
         public String werrmsg    = "";

      /**
       * Range fields. The handlers pass on their displayed text, not their values, so the
       * formatter fixes the exact string that is sent.
       */
      public JFormattedTextField w_sifpartod;
      public JFormattedTextField w_sifpartdo;
      public JFormattedTextField w_sifpromod;
      public JFormattedTextField w_sifpromdo;
      public JFormattedTextField w_datumod;
      public JFormattedTextField w_datumdo;
      public JFormattedTextField w_bropriod;
      public JFormattedTextField w_broprido;
      
      /**
       * Combo companions placed beside the partner and traffic-type code fields; each is built
       * with its field, the number 15 and the company code args[0].
       */
      public  Tpartner_Combo Csifpartod;
      public  Tpartner_Combo Csifpartdo;
      public  Tvrprom_Combo1 Csifpromod;
      public  Tvrprom_Combo1 Csifpromdo;

      public JCheckBox b_brdost;
      public JCheckBox b_datdost;
      public JCheckBox b_bropri;
      public JCheckBox b_datpri;
      public JCheckBox b_sifpart;
      public JCheckBox b_sifprom;
      /**
       * The only checkbox the handlers read: it sets par[16] to "1" and switches on the
       * equal-bounds check for traffic types.
       */
      public JCheckBox b_update;

  /**
   * Requires args with at least seven entries, and args[4] must parse as an int for the start-date
   * default. Otherwise construction fails with an index or number-format exception.
   */
  public Mp27p03(String[] args) {

    super.setTitle("Kontrola primki MP - VP");

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

        try {
           // A failure to load the options is only printed, and construction goes on to the
           // lookups below.
           IniXml.IniXml();
        } catch (Exception ep) {
          ep.printStackTrace();
        }
        helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A"); 
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

        // The PDF name is pdfDirectory followed directly by naziv_cjenika and ".pdf", with no
        // separator added here.
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        
        // Integer-only patterns with no grouping separator, so the fields show and pass plain
        // digits, for example "99999999" rather than a grouped form.
        DecimalFormat f_bropri = new DecimalFormat("#####0");
        DecimalFormat f_sifpart = new DecimalFormat("#######0");
        DecimalFormat f_sifprom = new DecimalFormat("###0");

        w_sifpartod = new JFormattedTextField(f_sifpart);
        w_sifpartdo = new JFormattedTextField(f_sifpart);
        w_sifpromod = new JFormattedTextField(f_sifprom);
        w_sifpromdo = new JFormattedTextField(f_sifprom);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_bropriod = new JFormattedTextField(f_bropri);
        w_broprido = new JFormattedTextField(f_bropri);

        b_brdost = new JCheckBox();
        b_datdost = new JCheckBox();
        b_bropri = new JCheckBox();
        b_datpri = new JCheckBox();
        b_sifpart = new JCheckBox();
        b_sifprom = new JCheckBox();
        b_update = new JCheckBox();

        // The defaults cover the whole code space: partners 0–99999999, traffic types 0–9999 and
        // receipts 0–999999. An untouched form therefore selects every code in those ranges.
        w_sifpartod.setValue(new Integer(0));
        w_sifpartdo.setValue(new Integer(99999999));
        w_sifpromod.setValue(new Integer(00));
        w_sifpromdo.setValue(new Integer(9999));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
        w_bropriod.setValue(new Integer(0));
        w_broprido.setValue(new Integer(999999));
        w_datumdo.setValue(new Date());

     // start date defaults to January 1st of the working year
     GregorianCalendar dod = new GregorianCalendar();
     // The calendar is seeded from the current moment held in the end-date field. Only day, month
     // and year are replaced below, so the start value keeps today's time of day, which the
     // date-only display hides.
     dod.setTime((Date) w_datumdo.getValue());

       dod.set(Calendar.DATE,1);
       dod.set(Calendar.MONTH, Calendar.JANUARY);
       // If p_godina is not numeric, Integer.parseInt throws here and the window is never built.
       dod.set(Calendar.YEAR,Integer.parseInt(p_godina));

       Date odset = new Date();
       // Copying the calendar's millis into a fresh Date makes the start field January 1 of the
       // working year, while the end field stays today.
       odset.setTime(dod.getTimeInMillis());
       w_datumod.setValue(odset); 
     
        // Each combo is tied to the text field it sits next to in the grid.
        Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
        Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);
        Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, args[0]);
        Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, args[0]);
        
        JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
        JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
        JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
        JLabel w_bropriodLabel =new JLabel(Fun.Convert("Od primke "));
        JLabel w_bropridoLabel =new JLabel(Fun.Convert("do "));

        JLabel bl_brdost =new JLabel(Fun.Convert("Sort po broju dostavnice  "));
        JLabel bl_datdost =new JLabel(Fun.Convert("Sort po datumu dostavnice "));
        JLabel bl_bropri =new JLabel(Fun.Convert("Sort po broju primke      "));
        JLabel bl_datpri =new JLabel(Fun.Convert("Sort po datumu primke     "));
        JLabel bl_sifpart =new JLabel(Fun.Convert("Sort po partneru          "));
        JLabel bl_sifprom =new JLabel(Fun.Convert("Sort po vrsti prometa     "));
        // The correction option's label and checkbox are drawn in red to set it apart from the
        // sort options.
        JLabel bl_update =new JLabel(Fun.Convert("Napraviti ispravak VP-MP ?"));
        bl_update.setForeground(Color.red);
        b_update.setForeground(Color.red);
        
        w_sifpartodLabel.setLabelFor(w_sifpartod);
        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
        w_sifpromodLabel.setLabelFor(w_sifpromod);
        w_sifpromdoLabel.setLabelFor(w_sifpromdo);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);
        w_bropriodLabel.setLabelFor(w_bropriod);
        w_bropridoLabel.setLabelFor(w_broprido);
        bl_brdost.setLabelFor(b_brdost);
        bl_datdost.setLabelFor(b_datdost);
        bl_bropri.setLabelFor(b_bropri);
        bl_datpri.setLabelFor(b_datpri);
        bl_sifpart.setLabelFor(b_sifpart);
        bl_sifprom.setLabelFor(b_sifprom);
        bl_update.setLabelFor(b_update);

        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
        w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
        w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
        w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
        w_bropriod.setToolTipText(Fun.Convert("Primka od koje se listaju podaci"));
        w_broprido.setToolTipText(Fun.Convert("Primka do kojeg se listaju podaci"));
        b_brdost.setToolTipText(Fun.Convert("Da li da sortira po broju dostavnice"));
        b_datdost.setToolTipText(Fun.Convert("Da li da sortira po datumu dostavnice"));
        b_bropri.setToolTipText(Fun.Convert("Da li da sortira po broju primke"));
        b_datpri.setToolTipText(Fun.Convert("Da li da sortira po datumu primke"));
        b_sifpart.setToolTipText(Fun.Convert("Da li da sortira po {ifri partnera"));
        b_sifprom.setToolTipText(Fun.Convert("Da li da sortira po {ifri prometa"));
        b_update.setToolTipText(Fun.Convert("Da li da ispravi eventualne razlike VP MP"));

        // Column counts only size each field's preferred width; they do not limit how many
        // characters can be typed.
        w_sifpartod.setColumns(5);
        w_sifpartdo.setColumns(5);
        w_sifpromod.setColumns(3);
        w_sifpromdo.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_bropriod.setColumns(5);
        w_broprido.setColumns(5);

        b_brdost.setSelected(false);
        b_datdost.setSelected(false);
        // Sorting by receipt number is the only option preselected.
        b_bropri.setSelected(true);
        b_datpri.setSelected(false);
        b_sifpart.setSelected(false);
        b_sifprom.setSelected(false);
        b_update.setSelected(false);

        // The blank text gives the label a preferred width before any message is shown, so the row
        // does not start at zero width.
        poruka = new JLabel("                                      ");
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    // Create a panel that uses GridBagLayout.
    JPanel textControlsPane = new JPanel();
    
      // One constraints object is reused for every component. setConstraints stores a copy, so
      // changing gridx or gridy afterwards does not move components already placed.
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);

      c.anchor = GridBagConstraints.WEST;
      c.fill = GridBagConstraints.NONE;       //reset to default

      c.weightx = 0.0;                        //reset to default
      c.weighty = 0.0;                        //reset to default

      // Grid plan: column 0 holds the "from" label, 1 the "from" field, 2 its combo, 3 the "do"
      // label, 4 the "to" field and 5 its combo. Row 1 is dates, row 2 partners, row 3 traffic
      // types and row 4 receipts. Dates and receipts have no combos, so columns 2 and 5 stay empty
      // in those rows.
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;  
      c.gridheight = 1;
      gridbag.setConstraints(w_datumodLabel, c);
      textControlsPane.add(w_datumodLabel);

      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1; 
      c.gridheight = 1;
      gridbag.setConstraints(w_datumod, c);
      textControlsPane.add(w_datumod);

      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdoLabel, c);
      textControlsPane.add(w_datumdoLabel);

      c.gridx = 4;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datumdo, c);
      textControlsPane.add(w_datumdo);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpartodLabel, c);
      textControlsPane.add(w_sifpartodLabel);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpartod, c);
      textControlsPane.add(w_sifpartod);
 
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpartod, c);
      textControlsPane.add(Csifpartod);

      c.gridx = 3;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpartdoLabel, c);
      textControlsPane.add(w_sifpartdoLabel);

      c.gridx = 4;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpartdo, c);
      textControlsPane.add(w_sifpartdo);

      c.gridx = 5;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpartdo, c);
      textControlsPane.add(Csifpartdo);

      c.gridx = 0;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromodLabel, c);
      textControlsPane.add(w_sifpromodLabel);

      c.gridx = 1;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromod, c);
      textControlsPane.add(w_sifpromod);
      
      c.gridx = 2;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpromod, c);
      textControlsPane.add(Csifpromod);

      c.gridx = 3;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdoLabel, c);
      textControlsPane.add(w_sifpromdoLabel);

      c.gridx = 4;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_sifpromdo, c);
      textControlsPane.add(w_sifpromdo);

      c.gridx = 5;
      c.gridy = 3;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Csifpromdo, c);
      textControlsPane.add(Csifpromdo);

      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropriodLabel, c);
      textControlsPane.add(w_bropriodLabel);

      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropriod, c);
      textControlsPane.add(w_bropriod);

      c.gridx = 3;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_bropridoLabel, c);
      textControlsPane.add(w_bropridoLabel);

      c.gridx = 4;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_broprido, c);
      textControlsPane.add(w_broprido);

      // Rows 5 to 11 hold nothing and take no height, so the message sits directly under row 4.
      // REMAINDER makes it span to the last column, and CENTER centres it.
      c.gridwidth = GridBagConstraints.REMAINDER; // end row;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 12;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);

      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
               BorderFactory.createEmptyBorder(5, 5, 5, 5)));

    // Put the input panel into a vertical box.
    JPanel leftPane = new JPanel();
    // A vertical box holding the titled filter panel, which keeps that panel above the button bar.
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // Button panel.
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wok1 = new JButton("Kontrola sifprom VP");

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    // Ok runs Mp27p03_1 with the filters as they are displayed at the moment of the click.
    wok.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
          w_filter = "";
          // Twenty slots all start as empty strings, so indices 17–19 reach the callee as ""
          // rather than null.
          String[] par = {"","","","","","","","","","","","","","","","","","","",""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             // This value is overwritten with the operator before any program is called, so par[6]
             // always carries p_operater.
             par[6] = "Mp27p03_1";
           
          try {          
             
            par[6] = p_operater;
            // getText returns the formatted display, so dates arrive as text in the dateFormat
            // pattern and codes arrive as plain digits.
            par[7] = w_sifpartod.getText();
            par[8] = w_sifpartdo.getText();
            par[9] = w_sifpromod.getText();
            par[10] = w_sifpromdo.getText();
            par[11] = w_datumod.getText();
            par[12] = w_datumdo.getText();
            par[13] = w_bropriod.getText();
            par[14] = w_broprido.getText();
            par[15] = w_filter;
            // Flag telling the callee whether to make the VP-MP correction: "1" when b_update is
            // selected, otherwise "0".
            par[16] = "0";
            if (b_update.isSelected() == true)
             par[16] = "1";
            
            if (b_update.isSelected() == true) {
             // Exact text comparison. For example, "5" and "5" pass, but "5" against the default
             // upper bound "9999" fails. With the defaults, the correction run is refused until
             // both bounds are set to one code.
             if (w_sifpromod.getText().compareTo(w_sifpromdo.getText()) == 0) {
              Mp27p03_1 myprg = new Mp27p03_1();
		          myprg.main(par);
              poruka.setForeground(Color.red);
              // The message is emptied only after the called main returns without throwing.
              poruka.setText(Fun.Convert(""));
             }
             else {
              poruka.setForeground(Color.red);
              // Shown in red, and nothing is launched.
              poruka.setText(Fun.Convert("Vrste prometa moraju biti iste i možee samo izdatnica iz VP_MP !!!"));
             }
            }
            else {
              Mp27p03_1 myprg = new Mp27p03_1();
		          myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }  
          } catch (Exception ep) {
                // Any exception from building the parameters or from the called program is only
                // printed, and poruka keeps its previous text.
                ep.printStackTrace();
          }  

      }
    });
    // Same parameter building and the same b_update check as Ok, but it launches Mp27p03_2
    // instead.
    wok1.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
          w_filter = "";
          String[] par = {"","","","","","","","","","","","","","","","","","","",""};
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             par[6] = "Mp27p03_1";
           
          try {          
             
            par[6] = p_operater;
            par[7] = w_sifpartod.getText();
            par[8] = w_sifpartdo.getText();
            par[9] = w_sifpromod.getText();
            par[10] = w_sifpromdo.getText();
            par[11] = w_datumod.getText();
            par[12] = w_datumdo.getText();
            par[13] = w_bropriod.getText();
            par[14] = w_broprido.getText();
            par[15] = w_filter;
            par[16] = "0";
            if (b_update.isSelected() == true)
             par[16] = "1";
            
            if (b_update.isSelected() == true) {
             if (w_sifpromod.getText().compareTo(w_sifpromdo.getText()) == 0) {
              Mp27p03_2 myprg = new Mp27p03_2();
		          myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
             }
             else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Vrste prometa moraju biti iste i možee samo izdatnica iz VP_MP !!!"));
             }
            }
            else {
              Mp27p03_2 myprg = new Mp27p03_2();
		          myprg.main(par);
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }  
          } catch (Exception ep) {
                ep.printStackTrace();
          }  

      }
    });
    wcancel.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {

      }
    });
    
    whelp.addActionListener(new ActionListener() { 
      public void actionPerformed(ActionEvent e) {
        // A single-element argument array holding the path of this program's help PDF, passed to
        // Fun.run.
        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
             Fun.run(ppp);
        } catch (Exception ex) {
             ex.printStackTrace();
        }
      }
    });
    
    // The button bar shows, from left to right, Ok, the help button and the VP traffic-type check
    // button.
    p.add(wok);
    p.add(whelp);
    p.add(wok1);

    // The layout is replaced after the buttons are added; the buttons already in the panel are
    // then laid out left to right by the new BoxLayout.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

      // The content pane stacks the filter panel above the button bar and replaces the frame's
      // default content pane.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
           contentPane.setLayout(box);
           contentPane.add(leftPane);
           contentPane.add(p);
           setContentPane(contentPane);

 }
  
  /**
   * The class implements ActionListener, but all button work is done in the anonymous listeners
   * above, so this method does nothing.
   */
  public void actionPerformed(ActionEvent e) { }

  /**
   * Reads the same seven arguments as the constructor, reloads the options, connects to the
   * database, then builds and shows the working window.
   */
  public void  main_1(String[] args) {
	    p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
    try {
         IniXml.IniXml();
    } catch (Exception ep) {
            ep.printStackTrace();
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    // Set before the frame below is constructed, so that frame's date fields use the configured
    // pattern instead of the default.
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
        try {
            String databaseDriverName = dbDriver;
            // Loading and instantiating the configured driver class makes it available to
            // DriverManager before connecting.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle) {
        // A failed connection is only reported; the window is still built and shown, and con stays
        // null.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
  	  // This new frame is the one made visible. The instance running main_1 keeps the connection
  	  // in its own con field.
  	  frame = new Mp27p03(args);
      // The handler is an inner class, so it refers to the con of the instance running main_1. If
      // that connection was never opened, the close attempt throws and the catch prints it.
      frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
          try {
               con.close();
          } catch( Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
          }
      }
      });
      // The size is set before centering, so Fun.center positions the frame at its final
      // dimensions before it is shown.
      frame.setSize(1000, 250);
      Fun.center(frame);
      frame.setVisible(true);
    }
  
  /**
   * Entry point: it takes the same seven-element argument array that the constructor and main_1
   * read.
   */
  public static void main(String[] args) {

  	// This instance is constructed with the default date pattern. It does not call setVisible
  	// itself, and main_1 on it creates and shows the frame the user works with.
  	Mp27p03 m = new Mp27p03(args);
	m.main_1(args);

  }
}
