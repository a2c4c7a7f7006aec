/*
 * Builds a parameter form for a report, reading its settings through IniXml and opening a JDBC
 * connection while the window is built. The user narrows the output by date, partner, movement
 * type, serial number and a free-text condition. On OK the form's context values and field texts
 * go into an 18-slot string array that is passed to Mp41p03_10.main, and then the window is
 * disposed. Disposing fires the window listener that closes the connection. Leaving the text field
 * triggers OK the same way a click does.
 */
package hr.obradex.mpvp.mp41p03;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers as an ActionListener type, but its own actionPerformed is empty. All real
 * work happens in the anonymous listeners attached to the buttons and the text field.
 */
public class Mp41p03_1 extends MyJFrame implements ActionListener { 

/**
 * Base name of the help PDF; the Help button opens helpDirectory + "/" + this + ".pdf".
 */
public String  w_prghelp         = "Mp41p02f_6";
public String  helpDirectory     = "";
public String databaseDirectory  = "";
public String   sNameOfPdf       = "";
public String   acrobatpath      = "";
public String   pdfDirectory     = "";
public String   dbDriver         = "";
public String   dbUrl            = "";
public String   dbUser           = "";
public String   dbPassword       = "";
/**
 * Pattern used by the date fields to parse and display dates. It falls back to dd/MM/yyyy when the
 * option is absent.
 */
public String   dateFormat       = "";
/**
 * Opened in the constructor, and left null if loading the driver or connecting fails. The window
 * listener's close call swallows any exception, including the one a null connection would cause.
 */
public Connection con;
public String    naziv_cjenika    = "Porezne_stope";
/**
 * Self-reference so the anonymous OK listener can hide and dispose this window.
 */
public Mp41p03_1 frame;
/**
 * Null when the form is started through the single-argument main.
 */
public Mp41p03 parent;

/**
 * These defaults of "0" and "" are always replaced by the first seven args entries in the
 * constructor.
 */
public String p_poduzece = "0";
public String p_nivo ="0";
public String p_skladiste ="0";
public String p_trgovina ="0";
public String p_godina ="0";
public String p_status ="0";
public String p_operater = "";

/**
 * Red status label below the fields; a successful OK call resets it to a blank.
 */
protected JLabel  poruka;
public String  werrmsg = "";

public JFormattedTextField w_sifpartod; 
public JFormattedTextField w_sifpartdo; 
public JFormattedTextField w_sifpromod; 
public JFormattedTextField w_sifpromdo; 
public JFormattedTextField w_datumod; 
public JFormattedTextField w_datumdo;    
public JFormattedTextField w_bropriod; 
public JFormattedTextField w_broprido;    
public JFormattedTextField w_uvjet;
      
public Tpartner_Combo  Csifpartod;
public Tpartner_Combo  Csifpartdo;
public TvrpromVpi_Combo  Csifpromod;
public TvrpromVpi_Combo  Csifpromdo;
      
public JCheckBox b_faktura;       // da li da traži po izdatnici ili fakturi 

/**
 * Requires args to have at least seven entries, or indexing throws. args[4] must parse as an
 * integer at the year step below, or NumberFormatException escapes to the caller. ParseException
 * comes from building the MaskFormatter.
 */
public Mp41p03_1 (String[] args,Mp41p03 prnt) throws ParseException {
  super.setTitle(Fun.Convert("Štampa evidencije ljekova"));
  setSize(850, 300);
  Fun.center(this);
  frame = this;
  parent = prnt;
  
   
  p_poduzece = args[0];
  p_nivo =args[1];
  p_skladiste =args[2];
  p_trgovina =args[3];
  p_godina =args[4];
  p_status =args[5];
  p_operater = args[6];
  
    
  // A failure here is only printed; each following get then returns its fallback, such as "N/A".
  try { 
    IniXml.IniXml();
  }
  catch (Exception ep) {ep.printStackTrace();}
  helpDirectory               = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory           = IniXml.opcije.get("databaseDirectory","N/A");

  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

  dbDriver  = IniXml.opcije.get("dbDriver","N/A");
  dbUrl     = IniXml.opcije.get("dbUrl","N/A");
  dbUser    = IniXml.opcije.get("dbUser","N/A");
  dbPassword= IniXml.opcije.get("dbPassword","N/A");
    
  // pdfDirectory is joined with no separator, so the configured directory must end with one to
  // form a valid path.
  sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
  
  dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
   
  // Loads the configured driver by reflection before asking DriverManager for a connection. Any
  // failure is printed and construction continues without a connection.
  try {                                                                                                               
    String databaseDriverName        = dbDriver;
    java.lang.Class.forName(databaseDriverName).newInstance();
    con=DriverManager.getConnection(dbUrl,dbUser, dbPassword);  
  }
  catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
  // The connection opened in this constructor is closed when the window is disposed.
  addWindowListener(new WindowAdapter() { public void windowClosed(WindowEvent e) { try { con.close(); } catch (Exception e1) {} } }); 
  
  // None of these decimal patterns group digits, so codes show as plain digits such as 12345. The
  // mask of thirty '*' accepts any thirty characters.
  DecimalFormat f_bropri = new DecimalFormat("#####0");
  DecimalFormat f_sifpart = new DecimalFormat("#######0");
  DecimalFormat f_sifprom = new DecimalFormat("###0");
  SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
  MaskFormatter f_naziv = new MaskFormatter("******************************");

              
  w_sifpartod = new JFormattedTextField(f_sifpart); 
  w_sifpartdo = new JFormattedTextField(f_sifpart); 
  w_sifpromod = new JFormattedTextField(f_sifprom); 
  w_sifpromdo = new JFormattedTextField(f_sifprom); 
  w_datumod = new JFormattedTextField(f_datum);
  w_datumdo = new JFormattedTextField(f_datum);    
  w_bropriod = new JFormattedTextField(f_bropri); 
  w_broprido = new JFormattedTextField(f_bropri);    
  w_uvjet = new JFormattedTextField(f_naziv);  

	Calendar calendar = Calendar.getInstance();
	calendar.add(Calendar.DATE,-5);
  
  // Defaults open every range as wide as its field allows: partner 0 to 99999999, movement type 1
  // to 2, serial number 0 to 999999.
  w_sifpartod.setValue(new Integer(0));
  w_sifpartdo.setValue(new Integer(99999999));
  w_sifpromod.setValue(new Integer(1));
  w_sifpromdo.setValue(new Integer(2));
  w_datumod.setValue(calendar.getTime());
  w_datumdo.setValue(new Date());
  w_bropriod.setValue(new Integer(0));
  w_broprido.setValue(new Integer(999999));
  w_uvjet.setValue(new String(" ")); 

  // Replaces the start date: it takes the end date's moment (now), moves it to day 1 of month 0
  // (January) and sets the year from p_godina. The time of day is kept, so the range runs from the
  // start of that year up to today.
  GregorianCalendar dod = new GregorianCalendar();
  dod.setTime((Date)w_datumdo.getValue());
  dod.set(Calendar.DATE,1);
  dod.set(Calendar.MONTH,0);
  dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
  java.util.Date odset = new Date(); 
  odset.setTime(dod.getTimeInMillis());   
  w_datumod.setValue(odset); 

  // Each combo is tied to its text field and receives p_poduzece, so choosing an entry fills the
  // matching code field.
  Csifpartod = new Tpartner_Combo(w_sifpartod ,15,p_poduzece);
  Csifpartdo = new Tpartner_Combo(w_sifpartdo ,15,p_poduzece);
  Csifpromod = new TvrpromVpi_Combo(w_sifpromod ,15,p_poduzece);
  Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo ,15,p_poduzece);
  b_faktura = new JCheckBox();
   


  JLabel w_sifpartodLabel = new JLabel (Fun.Convert("Od partnera "));
  JLabel w_sifpartdoLabel = new JLabel (Fun.Convert("do "));
  JLabel w_sifpromodLabel = new JLabel (Fun.Convert("Od Ulaz/izlaz(1/2)"));
  JLabel w_sifpromdoLabel = new JLabel (Fun.Convert("do "));
  JLabel w_datumodLabel = new JLabel (Fun.Convert("Od "));
  JLabel w_datumdoLabel = new JLabel (Fun.Convert("do "));
  JLabel w_bropriodLabel = new JLabel (Fun.Convert("Od red.br."));
  JLabel w_bropridoLabel = new JLabel (Fun.Convert("do "));
  JLabel w_uvjetLabel = new JLabel (Fun.Convert("Tekst : "));
  JLabel bl_faktura = new JLabel (Fun.Convert("Faktura"));

  bl_faktura.setLabelFor(b_faktura);
  
    
  w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
  w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
  w_sifpromod.setToolTipText(Fun.Convert("Dali samo ulaz-1 ili izlaz-2 "));
  w_sifpromdo.setToolTipText(Fun.Convert("Dali samo ulaz-1 ili izlaz-2 "));
  w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
  w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));  
  w_bropriod.setToolTipText(Fun.Convert("Redni broj od kojeg listamo"));
  w_broprido.setToolTipText(Fun.Convert("Redni broj do kojeg listamo"));  
  w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,račun ili dostavnica"));  
  b_faktura.setToolTipText(Fun.Convert("Da li da traži po izdatnici ili fakturi ?"));  
   
  // Column counts only set preferred widths; they do not limit how many characters can be typed.
  w_sifpartod.setColumns(5);
  w_sifpartdo.setColumns(5);
  w_sifpromod.setColumns(3);
  w_sifpromdo.setColumns(3);
  w_datumod.setColumns(6);
  w_datumdo.setColumns(6);
  w_bropriod.setColumns(5);
  w_broprido.setColumns(5);
  w_uvjet.setColumns(15);
  
  b_faktura.setSelected(true);
  
  // The partner range and both combos' first child components are disabled, so that range keeps
  // its defaults of 0 to 99999999.
  w_sifpartod.setEnabled(false);
  w_sifpartdo.setEnabled(false);
  Csifpartod.getComponent(0).setEnabled(false);
  Csifpartdo.getComponent(0).setEnabled(false);

   

          
  //Add the components.
  poruka = new JLabel("                                      ");
  // The label starts filled with spaces so the grid reserves width for later messages.
  poruka.setHorizontalAlignment(JLabel.CENTER);  
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
           
        
  // Grid rows are 1 dates, 2 partners, 3 movement type, 4 serial numbers, 6 text and 8 message.
  // Columns 0 and 3 hold labels, 1 and 4 hold fields, and 2 and 5 hold the partner combos.
  // GridBagLayout gives the unused rows 5 and 7 no height.
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();               
  // One constraints object is reused for every cell, so insets, anchor and fill carry over unless
  // changed. Each add therefore sets gridx, gridy and the spans again.
  c.insets.left=5;
  textControlsPane.setLayout(gridbag);
 
  c.anchor = GridBagConstraints.WEST;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty     = 0.0;
  c.insets.top  = 5;
          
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
  
  c.gridx = 0;
  c.gridy = 6;
  c.gridwidth = 1;                   
  c.gridheight = 1;
  gridbag.setConstraints(w_uvjetLabel, c);
  textControlsPane.add(w_uvjetLabel);
 
  c.gridx = 1;
  c.gridy = 6;
  c.gridwidth = 2;                   
  c.gridheight = 1;
  gridbag.setConstraints(w_uvjet, c);
  textControlsPane.add(w_uvjet);

  // REMAINDER with CENTER makes the message span the whole row and sit in the middle.
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 8;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);

  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
  BorderFactory.createTitledBorder(""),
  BorderFactory.createEmptyBorder(5,5,5,5)));
  
    
  // The grid panel is stacked vertically above the horizontal button row inside the content pane.
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);  
  
  JPanel p = new JPanel();
  // Declared final so the anonymous listeners below can reference both buttons.
  final JButton wok = new ok_button();
  wok.setBorderPainted(false);
  wok.setMnemonic(KeyEvent.VK_O);
    
  final JButton whelp = new help_button();
  whelp.setBorderPainted(false);
  whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        //prenesi param školjki
      
        String[] par = {"","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

        // getText returns the text as shown, formatted with dateFormat, so the report has to parse
        // the same pattern. Trimming turns the space-padded mask text of an untouched condition
        // field into "".
        par[8] = w_datumod.getText().trim();
        par[9] = w_datumdo.getText().trim();  
        par[10] = w_sifpromod.getText().trim();
        par[11] = w_sifpromdo.getText().trim();
        par[12] = w_bropriod.getText().trim();
        par[13] = w_broprido.getText().trim();    
        par[14] = w_uvjet.getText().trim();
                                 

        // Any exception from the report is only printed and the message is not updated; the window
        // still closes below.
        try {          
          Mp41p03_10.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
        }
        catch (Exception ep) {ep.printStackTrace();}
        String where = "";
        // The form closes after every OK, and the window listener then closes the connection.
        frame.setVisible(false);
        frame.dispose();   
      }         
    }); 
  
  whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {  
        // Fun.run receives a one-element array holding the help PDF path; failures are printed
        // only.
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        try {
          Fun.run(ppp);
        } 
        catch (Exception e1) {e1.printStackTrace();}
      }         
    }); 

  // Leaving the text field starts the report by itself, exactly as pressing OK does, and the form
  // then closes. Moving focus to the OK or Help button does not start it here.
  w_uvjet.addFocusListener(new FocusAdapter() { 
    // Focus moving to OK or Help is excluded so those buttons' own clicks are not duplicated.
    // doClick runs the OK listener synchronously, disposing the form.
    public void focusLost(FocusEvent e) {
      if (e.getOppositeComponent() != wok && e.getOppositeComponent() != whelp)
      wok.doClick();}         
    }); 

  p.add(wok);
  p.add(whelp);
    
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS );
  p.setLayout(leftBox1);
 
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);
  setContentPane(contentPane);
   
}
/**
 * Satisfies the interface; it does nothing, because the buttons use their own listeners.
 */
public void actionPerformed(ActionEvent e) {}
/**
 * Entry point when a parent window opens the form. Construction errors are printed and shown in an
 * error dialog with the exception message.
 */
public static void main(String[] args,Mp41p03 prnt) {
  try { 
    Mp41p03_1 tf = new Mp41p03_1(args,prnt);
    tf.setVisible(true);
  }catch(Exception ep){      
    ep.printStackTrace(); 
    Fun.ErrDialog(null,ep.getMessage());
  } 
}
/**
 * Standalone entry with no parent. It still needs the same seven leading args and handles errors
 * like the two-argument version.
 */
public static void main(String[] args) {
  try { 
    Mp41p03_1 tf = new Mp41p03_1(args,null);
    tf.setVisible(true);
  }catch(Exception ep){      
    ep.printStackTrace(); 
    Fun.ErrDialog(null,ep.getMessage());
  } 
} 
}
