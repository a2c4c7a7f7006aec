/*
 * Collects search criteria for statement number, description text, date and partner type, plus
 * whether to include rows with partner code zero, and turns them into a SQL condition fragment for
 * the parent window. The constructor reads settings through IniXml, opens a JDBC connection and
 * lays out each field beside a checkbox that decides whether the field is used. On Ok the fragment
 * goes into parent.sql_where, parent.pomrefresh() is called, and the connection is closed before
 * the dialog is disposed.
 */
package hr.obradex.sd.sd09p01;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog that builds the filter condition for Sd09p01.
 */
public class Sd09p01_1 extends MyJFrame  implements ActionListener  {
  
  /**
   * Base name of the help PDF; the help button opens helpDirectory + "/Sd09p01_1.pdf".
   */
  public String w_prghelp   = "Sd09p01_1";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String dateFormat="";
  public Connection  con;
  public JFrame frame;
  /**
   * These defaults hold only until the constructor copies args[0] to args[6] over them, so args
   * needs at least seven entries or an ArrayIndexOutOfBoundsException is thrown.
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";   
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  private NumberFormat cijeli_brojevi;
  protected JLabel     poruka;

  /**
   * Receives the finished condition in sql_where and is refreshed from the Ok handler.
   */
  Sd09p01 parent;

  public String werrmsg= "";

  /**
   * Each field sits in the same grid row as its checkbox, and the Ok handler ignores a field
   * unless that checkbox is selected.
   */
  public JFormattedTextField w_izvod;    
  public JFormattedTextField w_opis;    
  public JFormattedTextField w_datum;    
  public JFormattedTextField w_tippart;    
  public JCheckBox b_izvod;    
  public JCheckBox b_opis;    
  public JCheckBox b_datum;    
  public JCheckBox b_tippart;    
  public JCheckBox b_part0;    

  public Sd09p01_1(String[] args, Sd09p01 prnt) throws ParseException {
    
    super.setTitle(Fun.Convert("Tra`enje"));

    // set window location
    setLocation(110, 130);

    // set window size
    setSize(500, 250);

    parent = prnt;

    // The close is wrapped in catch-all, so a null con left by a failed connection only raises a
    // NullPointerException that is swallowed.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try { con.close(); } catch(Exception ea) { }
      }
    });

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5]; 
    p_operater = args[6];

    // IniXml Class
    try {  IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace(); }
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

      // Create database connection
    try {
      // Load the database driver
      String databaseDriverName = dbDriver;
      // A missing driver or a failed connection is printed and the dialog is still built, leaving
      // con null.
      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);

    // In a MaskFormatter '*' accepts any character, so these masks only cap input length at 4, 20
    // and 1 characters.
    MaskFormatter f_izvod = new MaskFormatter("****");
    MaskFormatter f_naziv = new MaskFormatter("********************");
    MaskFormatter f_tippart = new MaskFormatter("*"); 
    
    w_izvod = new JFormattedTextField(f_izvod);
    w_opis = new JFormattedTextField(f_naziv);
    // Parsed and displayed with the configured dateFormat, which falls back to dd/MM/yyyy, the
    // layout the Ok handler's substring positions expect.
    w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_tippart = new JFormattedTextField(f_tippart);

    
    b_izvod = new JCheckBox();
    // Only the statement-number filter starts enabled; the others must be ticked.
    b_izvod.setSelected(true);
    b_opis = new JCheckBox();
    b_datum = new JCheckBox();
    b_tippart = new JCheckBox();
    b_part0 = new JCheckBox();


    // Masked fields show placeholder spaces rather than true emptiness, which is why the Ok
    // handler trims their text before testing for "".
    w_izvod.setValue(new String("")); 
    w_opis.setValue(new String(""));  
    w_datum.setValue(new Date());  
    w_tippart.setValue(new String(""));  


    // Create labels
    JLabel w_izvodLabel  = new JLabel(Fun.Convert("Izvod : "));
    JLabel w_opisLabel  = new JLabel(Fun.Convert("Opis : "));
    JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : "));
    JLabel w_tippartLabel  = new JLabel(Fun.Convert("Tip partnera : "));
    JLabel w_part0Label  = new JLabel(Fun.Convert("Uklju~iti neprepoznate partnere : "));

    w_izvodLabel.setLabelFor(w_izvod);
    w_opisLabel.setLabelFor(w_opis);
    w_datumLabel.setLabelFor(w_datum);
    w_tippartLabel.setLabelFor(w_tippart);

    w_izvod.setToolTipText(Fun.Convert("Broj izvoda"));
    w_opis.setToolTipText(Fun.Convert( "<html>Dio teksta iz opisa koji tra\u017eimo<br>"
                                      +"Tra`i se po slijede}im poljima:<pre>"
                                      +"   veza, broj izvoda, {ifra banke,<pre>"
                                      +"   {ifra partnera, iznos, naziv partnera,<pre>"
                                      +"   `.r. partnera, naziv banke"
                                      +"</pre></html>"
                                     ));
    w_datum.setToolTipText(Fun.Convert("Datum izvoda"));
    w_tippart.setToolTipText(Fun.Convert("Tip partnera"));

    w_izvodLabel.setDisplayedMnemonic('I');
    w_opisLabel.setDisplayedMnemonic('P');

    w_izvod.setColumns(4);
    w_opis.setColumns(14);
    w_datum.setColumns(6);
    w_tippart.setColumns(2);

    // The run of spaces gives the red message label a visible width before any text is set.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel  textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    textControlsPane.setLayout(gridbag);

    // Column 0 holds labels, column 1 fields and column 2 checkboxes; rows 0 to 3 are the four
    // fields, row 4 the zero-partner option and row 5 the message.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;                       //reset to default
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izvodLabel, c);
    textControlsPane.add(w_izvodLabel);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_izvod, c);
    textControlsPane.add(w_izvod);
    
    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_izvod, c);
    textControlsPane.add(b_izvod);


    // w_opis
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_opisLabel, c);
    textControlsPane.add(w_opisLabel);
    
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_opis, c);
    textControlsPane.add(w_opis);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_opis, c);
    textControlsPane.add(b_opis);

    // w_datum
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel, c);
    textControlsPane.add(w_datumLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_datum, c);
    textControlsPane.add(b_datum);
    
    // w_tippart
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_tippartLabel, c);
    textControlsPane.add(w_tippartLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_tippart, c);
    textControlsPane.add(w_tippart);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_tippart, c);
    textControlsPane.add(b_tippart);

    // w_part0
    c.gridx = 0;
    c.gridy = 4;
    // Spans two columns so the long label covers both the label and field columns, leaving its
    // checkbox aligned in column 2.
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(w_part0Label, c);
    textControlsPane.add(w_part0Label);

    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_part0, c);
    textControlsPane.add(b_part0);

    // poruka
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel  buttonPane = new JPanel();

    // Create buttons
    JButton wok    = new JButton("Ok");
    JButton wcancel  = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
       
        // Starts with "and" so it can follow another condition, and "true" keeps the parentheses
        // valid when no filter is chosen, giving "and (true  )".
        String where = "and (true ";

        // statement number goes into the SQL unquoted, so only digits are accepted
        if (b_izvod.isSelected() && w_izvod.getText().trim().compareTo("")!=0
            && w_izvod.getText().trim().matches("\\d+"))
          where = where + " and " + " tfinau.broizv = "+w_izvod.getText().trim();
        // Joins the numeric columns as fixed-width text and the uppercased text columns with
        // spaces, then matches the uppercased input anywhere; quotes are doubled, so O'Brien
        // becomes '%O''BRIEN%'.
        if (b_opis.isSelected() && w_opis.getText().trim().compareTo("")!=0 )
          where = where+" and ("+" to_char(tfinau.veza,'000000000') || ' ' || "
                                +" to_char(tfinau.banka,'000000000') || ' ' || "
                                +" to_char(tfinau.sifpart,'000000000') || ' ' || "
                                +" to_char(tfinau.iznos,'0000000000000000.00') || ' ' || "
                                +" UPPER(tfinau.nazivp) || ' ' || "
                                +" UPPER(tfinau.zirop) || ' ' || "
                                +" UPPER(tfinau.partziro) || ' ' || "
                                +" UPPER(tfinau.nazivb) "
                                +" like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%' ) ";
        if (b_datum.isSelected()) {  
          String ddd1= w_datum.getText().trim(); 
          // compareTo("") > 0 holds for any non-empty string, so every typed date is sliced as day
          // 0-2, month 3-5, year from 6 and passed to java.sql.Date.valueOf as yyyy-MM-dd.
          if (ddd1.compareTo("")>0) { 
           String dday=ddd1.substring(0,2);
           // Text shorter than five characters makes substring throw, and an impossible date makes
           // valueOf throw; either ends the handler before sql_where is set.
           String dmonth=ddd1.substring(3,5);
           String dyear=ddd1.substring(6);
           where = where + " and tfinau.datizv = '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
          } 
        }
        // Matches rows whose partner, found in tpartner by the same poduzece and sifpart, has the
        // typed type; the quote doubling matches the description filter.
        if (b_tippart.isSelected()) {
         String tp=w_tippart.getText().trim();
         if (tp.compareTo("")!=0) 
          where = where + " and "
                        +" exists(select 1 from tpartner where "
                        +"     poduzece=tfinau.poduzece "
                        +" and sifpart=tfinau.sifpart "
                        +" and tippart='"+tp.replace("'", "''")+"')";
        }
        // Added with "or" inside the parentheses, and since "and" binds tighter, "(true and A and
        // B or sifpart = 0)" keeps every zero-partner row whatever the other filters say.
        if (b_part0.isSelected()) 
          where = where + " or "+ " tfinau.sifpart = 0";
        
        where = where + " )";
        
        // The condition is stored before pomrefresh is called, and the message label is blanked.
        parent.sql_where = where;
        poruka.setText(" ");

        parent.pomrefresh();
        
        // Failure to close is printed, and the dialog is hidden and disposed anyway.
        try { con.close(); } catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }
        setVisible(false);
        dispose();
      }
    });

    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frame.setVisible(false);
        frame.dispose();
      }
    }
    );

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Fun.run gets a one-element command holding just the PDF path.
        String[] command = {helpDirectory+"/"+w_prghelp+".pdf"};
        try { Fun.run(command); } catch (Exception ex) {ex.printStackTrace(); }
      }
    });

    buttonPane.add(wok);
    buttonPane.add(whelp);

    BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(buttonBox);

    // Stacks the bordered form above the button row.
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(buttonPane);

    setContentPane(contentPane);
  }

  /**
   * Buttons use their own anonymous listeners, so this class-level handler does nothing.
   */
  public void actionPerformed(ActionEvent e) { }

  /**
   * With a second parameter this is not a JVM entry point; callers pass the parent window and the
   * seven option strings, and it shows the dialog.
   */
  public static void main(String[] args, Sd09p01 prnt) throws ParseException {
    Sd09p01_1 frm = new Sd09p01_1(args, prnt);
    frm.setVisible(true);
  }
}
