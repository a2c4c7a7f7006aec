/*
 * Builds a search dialog whose three optional criteria (a name fragment, an osob code and a
 * numeric mjezad) become an SQL condition string for the parent Od12p02_1 window. The constructor
 * loads settings through IniXml, opens a JDBC connection from them and lays out the fields.
 * Pressing Ok builds clauses from the checked fields only, stores them in parent.sql_where and
 * calls parent.pomrefresh(). It then closes the connection and hides the frame. Each clause begins
 * with " and ", and the help button hands a PDF path to Fun.run.
 */
package hr.obradex.od.od12p02;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od12p02_3 extends MyJFrame implements ActionListener
 {

   /**
    * Integer-only format with grouping off, used as the formatter of w_mjezad, so a value such as
    * 1234 shows as "1234" rather than with a locale grouping separator.
    */
   private NumberFormat    cijeli_brojevi;

   // GLOBALNE VRIJEDNOSTI
   
   public String w_prghelp = "Od12p02_3";
   /**
    * These start empty and are overwritten in the constructor from IniXml.opcije, falling back to
    * "N/A" when a key is absent.
    */
   public String helpDirectory = "";
   public String databaseDirectory  = "";
   public String sNameOfPdf = "";
   public String acrobatpath= "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Read with the fallback pattern dd/MM/yyyy when the dateFormat key is absent.
    */
   String              dateFormat          		= "";  

   /**
    * Opened in the constructor and closed either after Ok or on window closing; if opening fails
    * it stays null, and both close calls then throw exceptions that their catch blocks absorb.
    */
   public Connection con;                                        // veza na bazu

   /**
    * Receives the built condition in sql_where and is told to reload through pomrefresh().
    */
   Od12p02_1 parent;

   // PODACI O BAZI

   public String        p_poduzece                = "0";
   public String        p_nivo                    = "0";
   public String        p_skladiste               = "0";
   public String        p_trgovina                = "0";
   public String        p_godina                  = "0";
   public String        p_status                  = "0";
   public String        p_operater                = "";

   protected JLabel     poruka;

   
   public String        werrmsg                   = "";

   public JFormattedTextField  w_ime,
   							  	w_osob,
   							  	w_mjezad;
   public JCheckBox   		  b_ime,
   							  b_osob,
   							  b_mjezad;

   public Od12p02_3 (String[] args, Od12p02_1 prnt) throws ParseException {

   super.setTitle(Fun.Convert("Tra`enje"));
   setLocation(110,130);
   setSize(500,250);
   
   parent = prnt;

   // args is read by position 0 to 6, so it needs at least seven elements or the constructor
   // throws ArrayIndexOutOfBoundsException.
   p_poduzece = args[0];
   p_nivo = args[1];
   p_skladiste = args[2];
   p_trgovina = args[3];
   p_godina = args[4];
   p_status = args[5];
   p_operater = args[6];

   // Closing the window closes the connection; any exception, including a null con, is ignored.
   this.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
         try {
             con.close();
         } catch (Exception e1) {}
     }});

   // DATABASE I ODREDI PUTANJE

   try{ 
	   // A failure here is only printed; construction continues and the option lookups below still
	   // run.
	   IniXml.IniXml();
   }  
   catch (java.lang.Exception ep){
       ep.printStackTrace();
   }

   // IZVLACENJE PARAMETARA IZ INI FILE-a
   helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath  = IniXml.opcije.get("acrobatpath", "N/A");
   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // dateformat
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
   // STVARANJE VEZE NA BAZU

   try {
       String databaseDriverName = dbDriver;
       // The driver class named in the settings is loaded before DriverManager is asked for a
       // connection; any failure is printed and leaves con null.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
   }
   catch ( Exception sqle )
   { 
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }

   cijeli_brojevi = NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

   // Each '*' accepts any character, giving 20 positions for the name and 5 for osob; unused
   // positions are padded, which is why the Ok handler trims getText().
   MaskFormatter   f_naziv = new MaskFormatter("********************");
   MaskFormatter   f_osob = new MaskFormatter("*****");
   w_ime = new JFormattedTextField(f_naziv);
   w_osob = new JFormattedTextField(f_osob);
   w_mjezad   = new JFormattedTextField(cijeli_brojevi);
   b_ime = new JCheckBox();
   // Only the name checkbox starts selected, so by default only the name criterion is applied, and
   // only when its text is not blank.
   b_ime.setSelected(true);
   b_osob = new JCheckBox();
   b_mjezad = new JCheckBox();

   // NULLIRANJE INPUTA
   w_ime.setValue(new String(""));
   w_osob.setValue(new String(""));
   w_mjezad.setValue(new Integer(0));

   // OPISI INPUT POLJA
   JLabel l_ime = new JLabel(Fun.Convert("Ime ili prezime : "));
   JLabel l_osob  = new JLabel(Fun.Convert("Osnova obra~una : "));
   JLabel l_mjezad  = new JLabel(Fun.Convert("Mjesto tro{ka   : "));
   l_ime.setLabelFor(w_ime);
   l_osob.setLabelFor(w_osob);
   l_mjezad.setLabelFor(w_mjezad);

   // TOOLTIPOVI INPUT POLJA
   w_ime.setToolTipText(Fun.Convert("Dio imena ili prezimena"));
   w_osob.setToolTipText(Fun.Convert("Osnova obra~una"));
   w_mjezad.setToolTipText(Fun.Convert("Mjesto tro{ka (OJ)"));

   l_ime.setDisplayedMnemonic('I');
   l_osob.setDisplayedMnemonic('S');
   l_mjezad.setDisplayedMnemonic('M');

   // DUZINE INPUT POLJA
   w_ime.setColumns(14);
   w_osob.setColumns(4);
   w_mjezad.setColumns(4);

   // PORUKE
   poruka = new JLabel("                                      ");

   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

   //Create a panel that uses GridBagLayout.

   JPanel textControlsPane = new JPanel();
   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();

   textControlsPane.setLayout(gridbag);

   // The single constraints object is reused for every component; GridBagLayout.setConstraints
   // stores a copy, so changing c afterwards does not affect components already placed.
   c.anchor = GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;     // NE = VODORAVNO
   c.weightx = 0.0;                      // NE = SIRI KAD SIRI PROZOR
   c.weighty = 0.0;                      // NE = VISI KAD VISI PROZOR

   // PRVI REDAK
   c.gridx = 0;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_ime,c);  // labela pored inputa
   textControlsPane.add(l_ime);

   c.gridx = 1;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_ime,c);
   textControlsPane.add(w_ime);      // input
   
   c.gridx = 2;
   c.gridy = 0;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_ime,c);
   textControlsPane.add(b_ime);      // check

   // DRUGI REDAK
   c.gridx = 0;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_osob,c); // labela pored inputa
   textControlsPane.add(l_osob);

   c.gridx = 1;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_osob,c);
   textControlsPane.add(w_osob);      // input
   
   c.gridx = 2;
   c.gridy = 1;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_osob,c);
   textControlsPane.add(b_osob);      // check
   
   // TRECI REDAK
   c.gridx = 0;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(l_mjezad,c); // labela pored inputa
   textControlsPane.add(l_mjezad);

   c.gridx = 1;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(w_mjezad,c);
   textControlsPane.add(w_mjezad);      // input
   
   c.gridx = 2;
   c.gridy = 2;
   c.gridwidth = 1;
   c.gridheight = 1;
   gridbag.setConstraints(b_mjezad,c);
   textControlsPane.add(b_mjezad);      // check
   
   // _______ CETVRTI REDAK - PRAZAN RADI RAZMAKA
    
   // OSTALI REDCI U PANELU
   c.gridwidth = GridBagConstraints.REMAINDER; //end row
   c.anchor = GridBagConstraints.CENTER;
   c.gridx = 0;
   c.gridy = 5;
   gridbag.setConstraints(poruka,c);
   textControlsPane.add(poruka);  // poruka

   textControlsPane.setBorder(
                        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));


   // CREATE A PANEL THAT USES BOXLAYOUT.
   JPanel leftPane = new JPanel();
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);

   JPanel p = new JPanel();

   JButton wok = new JButton("Ok");
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));

   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_C);
   whelp.setMnemonic(KeyEvent.VK_P);

   wok.addActionListener (new ActionListener() {
   public void actionPerformed(ActionEvent e) {

   // Starts empty, so with no box checked parent.sql_where becomes "" and any earlier filter is
   // dropped.
   String where = "";
   
   // navodnici se udvostrucuju da unos ne prekine SQL literal
   if (b_ime.isSelected()){
	   // Example: typing o'ne gives O''NE, and the clause matches '%O''NE%' against the
	   // upper-cased "PREZIME IME" string.
	   if (w_ime.getText().trim().compareTo("") != 0){
		   where+= " and ( UPPER(t2.prezime)  || ' ' ||"+
		            " UPPER(t2.ime) "+
		            " like '%"+ w_ime.getText().toUpperCase().trim().replace("'", "''")+ "%' ) ";
		   				        
	   }
   }

   // Unlike the name clause, this one is added even when the field is blank, producing
   // trim(t1.osob) = ''.
   if (b_osob.isSelected()){
	   where+= " and trim(t1.osob) = '" + w_osob.getText().trim().replace("'", "''") + "' ";
   }

   if (b_mjezad.isSelected()){
	   long mjezad;
	   try {
		   // Parsing to long means only digits reach the SQL, so the value is appended unquoted,
		   // e.g. 12 gives " and t2.mjezad = 12". Blank or non-numeric text shows the error and
		   // returns before sql_where is changed or the connection is closed.
		   mjezad = Long.parseLong(w_mjezad.getText().trim());
	   }
	   catch (NumberFormatException nfe) {
		   poruka.setText(Fun.Convert("Neispravno mjesto tro{ka"));
		   return;
	   }
	   where+= " and t2.mjezad = " + mjezad;
   }

   // The condition must be stored before pomrefresh() so the reload sees it.
   parent.sql_where = where;

   // Clears any earlier error message after a successful build.
   poruka.setText(" ");

   // DA PROCITA ZAPISE
   parent.pomrefresh();  
   try{
       // The connection is closed after the refresh and the dialog is only hidden, so a later
       // window close calls close() again and that call's exception is ignored.
       con.close();                 // zatvara vezu sa bazom
   }
   catch ( Exception sqle ){ 
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }
   setVisible(false);
  }
  });
   
   wcancel.addActionListener (new ActionListener() {
   public void actionPerformed(ActionEvent e) {
   }
   });
   
   whelp.addActionListener (new ActionListener() { 
   public void actionPerformed(ActionEvent A) { 
       // The path is helpDirectory, a slash and w_prghelp plus ".pdf"; with the key absent it
       // becomes N/A/Od12p02_3.pdf.
       String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
       try {
           Fun.run(ppp);  // POKRENE PREGLEDNIK    
       }
       catch(Exception e) { e.printStackTrace(); }
    } 
   } ); 
 
   p.add(wok);
   p.add(whelp);

   // The layout is set after the buttons are added, which BoxLayout allows because it lays out
   // whatever children the panel holds.
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

   //Create a panel that uses BoxLayout.
   JPanel contentPane = new JPanel();
   BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);

   contentPane.add(leftPane);
   contentPane.add(p);

   this.setContentPane(contentPane);
   Fun.center(this);

 } // Od12p02_3

   /**
    * Needed to satisfy ActionListener; each button uses its own anonymous listener instead.
    */
   public void actionPerformed(ActionEvent e) {

   }


   /**
    * Builds and shows the dialog; the second parameter makes this an ordinary static method rather
    * than a JVM entry point.
    */
   public static void main (String args[],Od12p02_1 prnt) throws ParseException
     {
      Od12p02_3 frm = new Od12p02_3(args,prnt);
      frm.setVisible(true);

     }

 } // Od12p02_3
