/*
 * Shows the search form for the parent list and turns up to four ticked criteria into a SQL
 * fragment that uses the parent query's aliases t1 and t2. The criteria are the document number,
 * the processing number, the description text and the date. The constructor reads its settings
 * from IniXml, opens its own database connection and builds the form. Ok writes the fragment to
 * parent.sql_where, calls parent.pomrefresh, closes the connection and hides the frame. Closing
 * the window with its close button also closes the connection.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * One instance serves one search: it holds the connection, the form fields and the parent that
 * receives the result.
 */
public class Fu05p01_3 extends MyJFrame implements ActionListener
{

  /**
   * Integer format without grouping, shared by the two number fields.
   */
  private NumberFormat cijeli_brojevi;
  public String w_prghelp = "Fu05p01_3";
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
   * Pattern for the date field, read from IniXml and set to dd/MM/yyyy when the setting is
   * missing.
   */
  public String dateFormat = "";

  /**
   * Opened in the constructor and closed by Ok or by the window close button; it stays null if
   * loading the driver or connecting fails.
   */
  public Connection con;
  
  /**
   * Receives the filter in sql_where and is refreshed through pomrefresh when Ok is pressed.
   */
  public Fu05p01 parent;
  /**
   * The same object as this, kept so the anonymous Ok listener can hide the frame.
   */
  public Fu05p01_3 frame;

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";

 
  protected JLabel poruka;
  public String werrmsg = "";
  
  public JFormattedTextField w_brodok;
  public JFormattedTextField w_broobr;
  public JFormattedTextField w_opis;
  //datum
  public JFormattedTextField w_datum;
   
 
  /**
   * Each checkbox turns on the criterion of the field in its row; an unticked box adds nothing,
   * whatever the field holds.
   */
  public JCheckBox b_brodok;
  public JCheckBox b_broobr;
  public JCheckBox b_opis;
  public JCheckBox b_datum;

  /**
   * Builds the search form for the parent list. args must hold at least seven entries, read in the
   * order company, level, warehouse, store, year, status and operator; a shorter array throws
   * ArrayIndexOutOfBoundsException.
   */
  public Fu05p01_3(String[] args, Fu05p01 prnt) throws ParseException
  {    
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(500,270);
    // Frame
    frame = this;    
    parent = prnt;
        
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
        
    // Handle the [X] windows close button
    addWindowListener(new WindowAdapter() {
        // Calling close on a Connection that is already closed has no effect under JDBC, so
        // closing the window after Ok does nothing more.
        public void windowClosing(WindowEvent e) {
          // con stays null if the driver load or connect failed, so close() can throw here; any
          // exception is swallowed.
          try         { con.close(); } // Close database connection
          catch (Exception e1) {}
        }
    });

    // --- Read init data from config file
    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
    // A missing setting reads as "N/A"; for dbDriver this makes Class.forName below throw, and
    // that is only printed.
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
    dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
    dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
    dbUser = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    // --- Read init data from config file

    // ---  Connection
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class by name lets DriverManager find it for the getConnection call
      // that follows.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
      // A failed connection is only printed, and the form still opens with con left null.
      sqle.printStackTrace(); 
      System.out.println(sqle.getMessage());
    }
    // ---  Connection

    // Edit masks and text format
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // Grouping is turned off so numbers are shown and parsed without thousands separators, and the
    // text parses directly with Integer.parseInt.
    cijeli_brojevi.setGroupingUsed(false);
    // Twenty '*' places, so the description field accepts at most 20 characters of any kind.
    MaskFormatter f_naziv = new MaskFormatter("********************");

    // Edit text components
    w_brodok = new JFormattedTextField (cijeli_brojevi);
    // Uses the same integer format as w_brodok, so both take plain digits only.
    w_broobr = new JFormattedTextField (cijeli_brojevi);
    w_opis = new JFormattedTextField (f_naziv);
    // The date field uses the configured pattern; with an invalid pattern SimpleDateFormat throws
    // IllegalArgumentException here.
    w_datum =  new JFormattedTextField (new SimpleDateFormat(dateFormat));
    b_brodok =  new JCheckBox();
    b_broobr =  new JCheckBox();
    b_opis =  new JCheckBox();
    // The description search is ticked by default, but it adds no condition while the text stays
    // blank.
    b_opis.setSelected(true);
    b_datum =  new JCheckBox();
     
    // Set default values for the input components
    w_brodok.setValue(new Integer(0));
    w_broobr.setValue(new Integer(0));
    w_opis.setValue(new String(""));
    // The date field starts at today's date, shown in the configured pattern.
    w_datum.setValue(new Date());

    JLabel w_brodokLabel = new JLabel(Fun.Convert("Fakt. : "));
    JLabel w_broobrLabel = new JLabel(Fun.Convert("Obrada: "));
    JLabel w_opisLabel   = new JLabel(Fun.Convert("Opis : "));
    JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : "));

    w_brodokLabel.setLabelFor(w_brodok);
    w_broobrLabel.setLabelFor(w_broobr);
    w_opisLabel.setLabelFor(w_opis);
    w_datumLabel.setLabelFor(w_datum);
      
    w_brodok.setToolTipText(Fun.Convert("Broj  fakture"));
    w_broobr.setToolTipText(Fun.Convert("Broj obrade"));
    w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
    w_datum.setToolTipText(Fun.Convert("Listati za datum fakture"));
    
    // Set keys
    w_opisLabel.setDisplayedMnemonic('P');

    // Set sizes to special components      
    w_brodok.setColumns(6);
    w_broobr.setColumns(6);
    w_opis.setColumns(14);
    w_datum.setColumns(6);
 
    // Blank text reserves room for a red message; Ok resets it to a single space.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
                 
    // Layout the text fields panel using GridBagLayout 
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // A west anchor and no fill keep every label and field at its preferred size, flush left in
    // its cell.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default

    // Layout the labels from a (0,0)
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brodokLabel, c);
    textControlsPane.add(w_brodokLabel);
      
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_brodok, c);
    textControlsPane.add(w_brodok);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_brodok, c);
    textControlsPane.add(b_brodok);
      
    // Row - 2
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_broobrLabel, c);
    textControlsPane.add(w_broobrLabel);
      
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_broobr, c);
    textControlsPane.add(w_broobr);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_broobr, c);
    textControlsPane.add(b_broobr);
      
    // Row - 3
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_opisLabel, c);
    textControlsPane.add(w_opisLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_opis, c);
    textControlsPane.add(w_opis);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_opis, c);
    textControlsPane.add(b_opis);
      
    // Row - 4
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel, c);
    textControlsPane.add(w_datumLabel);
      
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_datum, c);
    textControlsPane.add(b_datum);
          
    // The message label spans every column. It goes in row 6, leaving rows 4 and 5 empty.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 6;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
     
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
     
    // Layout the buttons panel using BoxLayout
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Conditions are appended in a fixed order, each starting with " and " so it can follow an
    // existing condition; with nothing ticked, or only blank or zero criteria, the fragment is
    // empty.
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Build the search filter for the parent list
        String where = "";
      
        try { w_brodok.commitEdit(); } catch (ParseException pe) {}
        try { w_broobr.commitEdit(); } catch (ParseException pe) {}

        // With the box ticked, a document number of 0 adds no condition, so 0 means "any". Typed
        // text is committed first; text that is not an integer is dropped and the last committed
        // value is used.
        if((b_brodok.isSelected() && ((Number) w_brodok.getValue()).longValue()==0)) {
          // W.e. == false, == skip
        }
        else if(b_brodok.isSelected()) {
          where = where+" and t1.brodok = "+((Number) w_brodok.getValue()).longValue()+" ";
        }
        
        // Unlike the document number, a processing number of 0 is not skipped and adds "t1.broobr
        // = 0" whenever the box is ticked.
        if(b_broobr.isSelected()){
          where = where+" and t1.broobr = "+((Number) w_broobr.getValue()).longValue()+" ";
        } 
        
        // A ticked description box with blank text adds no condition. Single quotes are doubled
        // before the text is put into the LIKE literal, so a quote in the search text cannot end
        // the string early.
        if((b_opis.isSelected() && w_opis.getText().trim().compareTo("") == 0)) {
          // W.e. == false, == skip
        }
        else if(b_opis.isSelected()) {
          // Search text matches the comment, partner code or partner name
          where = where+
          " and ( UPPER(t1.komentar)  || ' ' ||"+
          " to_char(t1.sifpart,'000000000') || ' ' || "+
          " UPPER(t2.nazpart1) "+
          " like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ) ";
        }
      
        // An exception here stops the listener before sql_where is set, so the parent keeps its
        // old filter and the frame stays open: text under six characters makes substring throw,
        // and parts that are not numbers make java.sql.Date.valueOf throw
        // IllegalArgumentException.
        if(b_datum.isSelected()) {
          String ddd1 = w_datum.getText().trim();
          // compareTo("") > 0 holds for any non-empty text, so only an empty date field is
          // skipped.
          if ( ddd1.compareTo("") > 0 ) { 
            // Splits the date text at fixed positions, so it assumes a two-digit day at 0-1, a
            // two-digit month at 3-4 and the year from 6 on, as in the default "dd/MM/yyyy":
            // "07/03/2024" becomes "2024-03-07". Another dateFormat pattern would cut the text at
            // the wrong places.
            String dday = ddd1.substring(0,2);
            String dmonth = ddd1.substring(3,5);
            // java.sql.Date prints as yyyy-mm-dd, so t1.datum is compared with a quoted literal
            // such as '2024-03-07'.
            String dyear = ddd1.substring(6);
            where = where+" and t1.datum = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
          }
        }
      
        // set variable to parent
        parent.sql_where = where;
        // The finished fragment is printed to standard output before the refresh.
        System.out.println(parent.sql_where);
        // Clears any message shown earlier.
        poruka.setText(" ");
        // sad na refresh
        parent.pomrefresh();
        // ---  Connection close
        try {
          // This frame owns the connection opened in the constructor and closes it after each
          // search. Pressing Ok again on the same instance then reuses a closed connection.
          con.close();
        }
        catch (Exception sqle) {
          // A failed close, including one on a null con, is only printed; the frame is still
          // hidden.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        } 
        // Only hides the frame without disposing it, so the field values stay as they were if the
        // same instance is shown again.
        frame.setVisible(false);
    
      }
      
    });
   
    // The Clear button closes and disposes the form without touching the connection. It is never
    // added to the button panel, so the listener cannot fire.
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Close the search form
        setVisible(false);
        dispose();
      }
    });
      
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // The help file is taken as <helpDirectory>/Fu05p01_3.pdf, built from w_prghelp.
        String [] ppp = {helpDirectory + "/" + w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } catch(Exception e) { e.printStackTrace(); }
      }
    });
  
    p.add(wok);
    p.add(whelp);

    // The layout is set after the buttons are added; a horizontal BoxLayout lines them up left to
    // right in the order they were added.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Put everything together, using a vertical BoxLayout.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);   
  }

  /**
   * Empty; the buttons and the window use their own anonymous listeners, and the shown code never
   * registers this frame as a listener.
   */
  public void actionPerformed(ActionEvent e) {

  }
  
  /**
   * This takes a second parameter, so it is not the JVM entry point and is only called directly.
   * Constructor failures are caught and logged here.
   */
  public static void main(String[] args, Fu05p01 prnt) {
    try {
      Fu05p01_3 tf = new Fu05p01_3(args, prnt);
      tf.setVisible(true);
    }
    catch (Exception e) { 
      e.printStackTrace(); 
      System.out.println("Error in main");
    }
  }

}
