/*
 * Shows a Swing form that adds one row to the tpnets table: a two-digit code, a lower and an upper
 * base amount, a fixed tax amount and a percentage amount. main stores seven positional arguments
 * in static fields, loads settings through IniXml and opens the shared JDBC connection con before
 * it builds the frame, so con is ready before any button is pressed. OK first validates the input
 * with ctrl_dok, then inserts it with ins_dok, and after a successful insert calls
 * Od05p02.pomrefresh(). Clear resets the fields, and closing the window closes the connection.
 */
package hr.obradex.od.od05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

 //*******************************************************
 // Od05p02_1
 //*******************************************************

public class Od05p02_1
          extends  MyJFrame
          implements ActionListener {

  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help PDF that the help button opens, e.g. helpDirectory "/help" gives
   * "/help/Od05p02_1.pdf".
   */
  public static String w_prghelp          = "Od05p02_1";
  /**
   * These settings stay empty until main fills them from the IniXml options, where any missing key
   * becomes "N/A".
   */
  public static String helpDirectory      = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf         = "";
  public static String acrobatpath        = "";
  public static String pdfDirectory       = "";
  public static String dbDriver           = "";
  public static String dbUrl              = "";
  public static String dbUser             = "";
  public static String dbPassword         = "";
  /**
   * Shared connection opened in main; ins_dok prepares its statements on it and window closing
   * closes it. If opening fails, con stays null and every insert attempt ends in the error branch
   * of ins_dok.
   */
  public static Connection con;
  /**
   * Context values copied from args[0] to args[6] by main.
   */
  public static String     w_poduzece     = "0";
  public static String     w_nivo         = "0";
  public static String     w_skladiste    = "0";
  public static String     w_trgovina     = "0";
  public static String     w_godina       = "0";
  public static String     w_status       = "0";
  public static String     w_operater     = ""; 

  /**
   * Status line: ins_dok sets it red for errors and dark green for success, and the OK handler
   * blanks it before each attempt.
   */
  protected JLabel  poruka;
  public String werrmsg = "";

  /**
   * In this order the five fields fill the five positional values of the insert in ins_dok.
   */
  public JFormattedTextField w_sifpnetp;
  public JFormattedTextField w_odcifre;
  public JFormattedTextField w_docifre;
  public JFormattedTextField w_fixpnetp;
  public JFormattedTextField w_pospnetp;


//**********************************************************************
 public Od05p02_1() {
//**********************************************************************

  //....podesavanje velicine ekrana
  super.setTitle("Unos stopa kriznog poreza");
  setSize(500, 300);

  //..centriranje ekrana
  Fun.center(this);

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);

  //..formatiranje polja
  DecimalFormat f_iznos = new DecimalFormat("####,##0.00");
  DecimalFormat f_sifra = new DecimalFormat("#0");
  
  //..definisanje polja
  w_sifpnetp        = new JFormattedTextField(f_sifra);
  w_odcifre        = new JFormattedTextField(f_iznos);
  w_docifre        = new JFormattedTextField(f_iznos);
  w_fixpnetp        = new JFormattedTextField(f_iznos);
  w_pospnetp        = new JFormattedTextField(f_iznos);

  // The code starts at 0, which ctrl_dok rejects, so a real code must be entered before OK can
  // succeed.
  w_sifpnetp.setValue(new Integer(0));
  w_odcifre.setValue(new Double(0));
  w_docifre.setValue(new Double(0));
  w_fixpnetp.setValue(new Double(0));
  w_pospnetp.setValue(new Double(0));

  //..definisanje labela
  JLabel l_sifpnetp = new JLabel(Fun.Convert("Šifra poreza : "));
  JLabel l_odcifre = new JLabel(Fun.Convert("Od iznosa osnovice : "));
  JLabel l_docifre = new JLabel(Fun.Convert("Do iznosa osnovice : "));
  JLabel l_fixpnetp = new JLabel(Fun.Convert("Fiksni iznos poreza : "));
  JLabel l_pospnetp = new JLabel(Fun.Convert("Postotni iznos poreza : "));

  //..definisanje veze labela i polja
  l_sifpnetp.setLabelFor(w_sifpnetp);
  l_odcifre.setLabelFor(w_odcifre);
  l_docifre.setLabelFor(w_docifre);
  l_fixpnetp.setLabelFor(w_fixpnetp);
  l_pospnetp.setLabelFor(w_pospnetp);

  w_sifpnetp.setToolTipText(Fun.Convert("Šifra poreza"));
  w_odcifre.setToolTipText(Fun.Convert("Od iznosa osnovice"));
  w_docifre.setToolTipText(Fun.Convert("Do iznosa osnovice"));
  w_fixpnetp.setToolTipText(Fun.Convert("Fiksni iznos poreza"));
  w_pospnetp.setToolTipText(Fun.Convert("Postotni iznos poreza"));


  w_sifpnetp.setColumns(4);
  w_odcifre.setColumns(7);
  w_docifre.setColumns(7);
  w_fixpnetp.setColumns(7);
  w_pospnetp.setColumns(7);


  //..definisanje labele za poruke
  poruka = new JLabel(" ");

  // A single space instead of empty text keeps the label's row height in the layout.
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

  //
  // poslagano u panel i menadzer rasporeda
  //
  JPanel textControlsPane = new JPanel();

  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);

  // ..labela sifre
  c.anchor = GridBagConstraints.EAST;
  c.insets.bottom = 10;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(l_sifpnetp, c);
  textControlsPane.add(l_sifpnetp);

  // ..labela od iznosa osnovice
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(l_odcifre, c);
  textControlsPane.add(l_odcifre);

  // ..labela do iznosa osnovice
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(l_docifre, c);
  textControlsPane.add(l_docifre);

  // ..labela fiksni iznos poreza
  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(l_fixpnetp, c);
  textControlsPane.add(l_fixpnetp);

  // ..labela postotni iznos poreza
  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(l_pospnetp, c);
  textControlsPane.add(l_pospnetp);

  // ..polje sifre poreza
  c.anchor = GridBagConstraints.WEST;
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(w_sifpnetp, c);
  textControlsPane.add(w_sifpnetp);

  // ..polje od iznosa osnovice
  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(w_odcifre, c);
  textControlsPane.add(w_odcifre);

  // ..polje do iznosa osnovice
  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;

  gridbag.setConstraints(w_docifre, c);
  textControlsPane.add(w_docifre);

  // ..polje fiksni iznos
  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_fixpnetp, c);
  textControlsPane.add(w_fixpnetp);

  // ..polje postotni iznos
  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_pospnetp, c);
  textControlsPane.add(w_pospnetp);

  // ..labela za poruke
  c.gridwidth = GridBagConstraints.REMAINDER; // kraj reda
  c.anchor    = GridBagConstraints.CENTER;
  c.gridx     = 0;
  c.gridy     = 14;

  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);

  //..""dekoracija"" panela s poljima
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
             BorderFactory.createTitledBorder(""),
             BorderFactory.createEmptyBorder(5, 5, 5, 5)));


//..lijevi dio (pane) slije tekst ili labela iznad (NORTH) dugmadi

  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);


//..panel dugmadi
  JPanel p = new JPanel();
  JButton wok = new JButton("OK");
  JButton wcancel = new JButton(Fun.Convert("Clear"));
  JButton whelp = new JButton(Fun.Convert("Pomo}"));

  // Mnemonics give Alt+O, Alt+C and Alt+H.
  wok.setMnemonic(KeyEvent.VK_O);
  wcancel.setMnemonic(KeyEvent.VK_C); 
  whelp.setMnemonic(KeyEvent.VK_H);

  wok.addActionListener( 
     new ActionListener() 
     {
         // Blanking first keeps an earlier message from staying visible after a new attempt.
         public void actionPerformed(ActionEvent e) {
             poruka.setText(" ");
             if (ctrl_dok()) {
                // The parent list is refreshed only after a passing check and a successful insert.
                if (ins_dok())
                  Od05p02.pomrefresh();                
             }
         }
     }
  );

  wcancel.addActionListener( 
    new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_data();
      }
    }
  );

  whelp.addActionListener ( 
    new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          // Fun.run gets a one-element array holding the PDF path; any exception is only printed.
          String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
          try {
              Fun.run(ppp);
          }
          catch (Exception e) 
          {
              e.printStackTrace();
          }
      }
    }
  );

  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);



 // ...panel za smjestaj i redjanje panela i dugmadi
 
  JPanel contentPane = new JPanel();
  BoxLayout box =
  new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);

//..smjestamo komponente (lijevi panel i panel dugmadi)

  contentPane.add(leftPane);
  contentPane.add(p);

  setContentPane(contentPane);

 }
 

//***************************
 public void actionPerformed(ActionEvent e) {
//***************************

 } 

//*************************
 private boolean clear_data() {
//*************************

     w_sifpnetp.setValue(new Integer(0));
     // The amount fields go back to 0.00 as in the constructor; called by Clear and by ins_dok
     // after an insert, whose success message stays visible.
     w_odcifre.setValue(new Double(0));
     w_docifre.setValue(new Double(0));
     w_fixpnetp.setValue(new Double(0)); 
     w_pospnetp.setValue(new Double(0));
 
     // Focus returns to the code field, ready for the next entry.
     w_sifpnetp.requestFocus();
     
     return true;
 } 

//***************************
 private boolean ctrl_dok() {
//***************************

        if (w_sifpnetp.getText().trim().length()==0) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Unos šifre je obavezan."));
            return false;
        }

        // Checks run in order and stop at the first failure, focusing the field at fault: text "0"
        // fails here, "123" fails the length check below and "12" passes. They read the displayed
        // text, not the committed value.
        if (w_sifpnetp.getText().trim().compareTo("0")==0) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Šifra ne mo`e biti 0 !"));
            return false;
        }

        if (w_sifpnetp.getText().trim().length()>2) {
            w_sifpnetp.requestFocus();
            poruka.setText(Fun.Convert("Šifra smije imati najvi{e 2 znamenki"));
            return false;
        }

        // Only the upper bound is checked, and it must parse above zero, e.g. 0.00 fails; the
        // lower bound is not compared with it.
        double pom = 0;
        pom = MyDouble.parseDouble(w_docifre.getText());

        if(pom<=0) {
            w_docifre.requestFocus();
            poruka.setText(Fun.Convert("Iznos do mora biti ve\b7u0107i od 0 !"));
            return false;
        }
        
        return true;
 }
 
//**************************
 private boolean ins_dok() 
//**************************
 {
     try {
     
         String sql;
         // The insert lists no columns, so its five values must match the table's column order:
         // code, lower, upper, fixed, percentage.
         PreparedStatement stmt = con.prepareStatement("insert into tpnets values (?,?,?,?,?)");
         
         //..provjera da li postoji istog ima
         
         sql = " select * from tpnets where         sifpnets = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_sifpnetp.getText()));
         ResultSet rs = stmt_read.executeQuery();
        
         // A duplicate code shows a red message, inserts nothing and returns false, so the OK
         // handler does not refresh the parent list.
         if (rs.next())
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Porezni razred ve} postoji !!"));
            stmt_read.close();
            return false;
            
         } 
         else 
         {
            // Each value is parsed from the field's displayed text in the same order as the
            // insert's placeholders.
            stmt.setInt(1,    Integer.parseInt(w_sifpnetp.getText()));
            stmt.setDouble(2, MyDouble.parseDouble(w_odcifre.getText()));
            stmt.setDouble(3, MyDouble.parseDouble(w_docifre.getText()));
            stmt.setDouble(4, MyDouble.parseDouble(w_fixpnetp.getText()));
            stmt.setDouble(5, MyDouble.parseDouble(w_pospnetp.getText()));
            stmt.executeUpdate();
            // Clearing after the message resets the fields but leaves "Podaci dodani" visible.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani");
                                     
            stmt_read.close();
            clear_data();
            return true;
         }
     }   
     catch (Exception sqle) 
     {
        sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Greška kod upisa podataka !"));
        return false;
     }
      
 }
 
 


  
//*******************    
 public static void main(String[] args) {
//*******************    
     w_poduzece  = args[0];
     w_nivo      = args[1];
     w_skladiste = args[2];
     w_trgovina  = args[3];
     w_godina    = args[4];
     w_status    = args[5];
     w_operater  = args[6];

     try
     {   
         try {
            // A failed settings load is only printed; the lookups below still run.
            IniXml.IniXml();
         }
         catch (Exception ep) {
            ep.printStackTrace();
         }
         
         helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
         pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
         acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
         dbDriver          = IniXml.opcije.get("dbDriver","N/A");
         dbUrl             = IniXml.opcije.get("dbUrl","N/A");
         dbUser            = IniXml.opcije.get("dbUser","N/A");
         dbPassword        = IniXml.opcije.get("dbPassword","N/A");

         try {
             //...spajanje na bazu
             String databaseDriverName = dbDriver;
             // The driver class named in the settings is loaded before connecting; a failure here
             // is only printed and the frame still opens with con unset.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         }   
         catch (Exception sqle) 
         {
             sqle.printStackTrace();  
             System.out.println(sqle.getMessage());
         }

        //...create frame
        JFrame frame = new Od05p02_1();

        // Closing the window closes the shared connection; if con was never opened, the exception
        // is caught and printed.
        frame.addWindowListener( new WindowAdapter() {
             public void windowClosing( WindowEvent e ) {
             try {
                 con.close();
             }
             catch (Exception sqle) 
             {
                 sqle.printStackTrace();  
                 System.out.println(sqle.getMessage());
             }
        }}); 

        frame.setVisible(true);

     } 
     catch (Exception e) 
     {
         e.printStackTrace();
         System.out.println("Error in main");
     }  
     
 } 

}
