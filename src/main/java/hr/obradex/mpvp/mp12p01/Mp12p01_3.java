/*
 * Shows one tvrdokum row, selected by args[7] and w_poduzece, in read-only fields and deletes it
 * when the user confirms. main must run first: it copies args[0..6] into the static fields, loads
 * options through IniXml and opens the static JDBC connection con, and only then builds the frame,
 * whose constructor queries through con. The OK button runs ctrl_dok and then del_dok; after a
 * successful delete it calls Mp12p01.pomrefresh and disables itself. Closing the window closes
 * con.
 */
package hr.obradex.mpvp.mp12p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class Mp12p01_3 extends MyJFrame implements ActionListener{
 /**
  * Integer format with grouping turned off, so a code such as 1234 is shown as "1234" with no
  * separator. That matters because ctrl_dok checks the text length and del_dok sends the text as
  * the key.
  */
 private NumberFormat                  cijeli_brojevi;

 /**
  * The Help button opens helpDirectory + "/" + w_prghelp + ".pdf".
  */
 public  static String                 w_prghelp         = "Mp12p01_3";
 public  static String                 helpDirectory     = "";
 public  static String                 databaseDirectory = "";
 public  static String                 sNameOfPdf        = "";
 public  static String                 acrobatpath       = "";
 public  static String                 pdfDirectory      = "";

 public  static String                 dbDriver          = "";
 public  static String                 dbUrl             = "";
 public  static String                 dbUser            = "";
 public  static String                 dbPassword        = "";
 /**
  * Shared by the constructor's read and by del_dok; it is set in main and closed by the window
  * listener. If opening it fails, it stays null.
  */
 public  static Connection             con;
 /**
  * Comes from args[0] and scopes both the select and the delete to one poduzece value.
  */
 public  static String                 w_poduzece        = "0";
 public  static String                 w_nivo            = "0";
 public  static String                 w_skladiste       = "0";
 public  static String                 w_trgovina        = "0";
 public  static String                 w_godina          = "0";
 public  static String                 w_status          = "0";
 public  static String                 w_operater        = "";
 /**
  * Status line: red for errors, dark green after a successful delete.
  */
 protected        JLabel               poruka;
 public String werrmsg = "";

 public JFormattedTextField            w_sifdok,w_nazdok,w_oj;

 public Mp12p01_3(String[] args) {
  super.setTitle("Brisanje vrste dokumenta");

  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  // Pattern "0" keeps w_oj as plain digits with no fraction, so ctrl_dok can parse its text with
  // Integer.parseInt.
  DecimalFormat status = new DecimalFormat("0");

  w_sifdok = new JFormattedTextField(cijeli_brojevi);
  w_nazdok = new JFormattedTextField();
  w_oj     = new JFormattedTextField(status);

  // These defaults stay visible if the read below finds no row or throws.
  w_sifdok.setValue(new Integer(0));
  w_nazdok.setValue(new String(""));
  w_oj.setValue(new Integer(0));

  JLabel l_sifdok = new JLabel(Fun.Convert("[ifra   : "));
  JLabel l_nazdok = new JLabel(Fun.Convert("Naziv   : "));
  JLabel l_oj     = new JLabel(Fun.Convert("Unos oj : "));

  l_sifdok.setLabelFor(w_sifdok);
  l_nazdok.setLabelFor(w_nazdok);
  l_oj.setLabelFor(w_oj);

  w_sifdok.setToolTipText(Fun.Convert("[ifra"));
  w_nazdok.setToolTipText(Fun.Convert("Naziv vrste dokumenta"));
  w_oj.setToolTipText(Fun.Convert("Da li se unosi oj 1-da 0 -ne "));

  poruka = new JLabel(" ");

  //----------------------------------------------------------- CITAJ
  w_sifdok.setValue(new Integer(Integer.parseInt(args[7])));
  try {
    // The code is bound as a string straight from args[7], while the field shows it parsed as an
    // integer.
    String sql = "select * from tvrdokum "+
                 "        where sifdok   = ? "+
                 "          and poduzece = ?";

    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, args[7]);
    stmt_read.setString(2, w_poduzece);
    ResultSet rs = stmt_read.executeQuery();
    // Only the first matching row is used. Its oj column must parse as an integer, otherwise the
    // exception is caught below and the defaults remain.
    if(rs.next()==true) {
      w_nazdok.setValue(rs.getString("nazdok"));
      w_oj.setValue(new Integer(rs.getString("oj")));
    } else {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Vrsta dokumenta misteriozno nestala :))"));
    }
    rs.close(); stmt_read.close();

  }
  catch (Exception sqle) {
    // Any failure here is only printed, for example a null con after a failed connect, and the
    // window still opens.
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
  }

  // Every field is read-only, so the user can only confirm, clear or ask for help.
  w_sifdok.setEditable(false);   w_nazdok.setEditable(false);   w_oj.setEditable(false);

  w_sifdok.setColumns(4);
  w_nazdok.setColumns(35);
  w_oj.setColumns(4);

  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder (0, 0, 0, 0));

  //----------------------------------------------------  textControlsPane
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);
  // Labels go in column 0 aligned east and fields in column 1 aligned west (anchor switched before
  // w_sifdok), which lines up the label/field pairs.
  c.anchor = GridBagConstraints.EAST;
  c.fill   = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;

  c.gridx = 0;  c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_sifdok, c);
  textControlsPane.add(l_sifdok);

  c.gridx = 0;  c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_nazdok, c);
  textControlsPane.add(l_nazdok);

  c.gridx = 0;  c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(l_oj,     c);
  textControlsPane.add(l_oj);

  c.anchor = GridBagConstraints.WEST;
  c.gridx = 1;  c.gridy = 0;  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_sifdok, c);
  textControlsPane.add(w_sifdok);

  c.gridx = 1;  c.gridy = 1;  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_nazdok, c);
  textControlsPane.add(w_nazdok);

  c.gridx = 1;  c.gridy = 2;  c.gridwidth = 1; c.gridheight = 1;
  gridbag.setConstraints(w_oj,     c);
  textControlsPane.add(w_oj);

  // poruka spans the remaining columns at gridy 14. GridBagLayout gives the empty rows 3 to 13 no
  // height, so the message sits right under the last field.
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor    = GridBagConstraints.CENTER;
  c.gridx = 0;  c.gridy = 14;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);  

  textControlsPane.setBorder(
   BorderFactory.createCompoundBorder(
    BorderFactory.createTitledBorder(""),
    BorderFactory.createEmptyBorder(5,5,5,5)));
    
  JPanel leftPane = new JPanel();
  BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
  leftPane.setLayout(leftBox);
  leftPane.add(textControlsPane);

  JPanel      p = new JPanel();
  JButton  wok      = new JButton("OK");
  JButton  wcancel  = new JButton(Fun.Convert("Clear"));
  JButton  whelp    = new JButton(Fun.Convert("Pomo}"));

  wok.setMnemonic     (KeyEvent.VK_O);
  wcancel.setMnemonic (KeyEvent.VK_C);
  whelp.setMnemonic   (KeyEvent.VK_H);

  wok.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    poruka.setText(" ");
    // When ctrl_dok returns false it has already set the message and focus, so nothing more
    // happens here.
    if(ctrl_dok()==true) {
      if(del_dok()==false) {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
        return;
      }
      // The refresh runs only after del_dok reports success.
      Mp12p01.pomrefresh();
      poruka.setForeground(Color.green.darker());
      poruka.setText(Fun.Convert("Podaci brisani !"));
      // Disabling OK prevents a second delete request for the same key from this window.
      wok.setEnabled(false);
    }
   }
  });

  wcancel.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent e) {
    // After clearing, the code text is "0", so a later OK stops at ctrl_dok's zero check.
    clear_data();
   }
  });

  whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event) {
     String[] ppp = new String[1];
     ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
     try {
      Fun.run(ppp);
     }
     catch (Exception e) {
      e.printStackTrace();
     }
    }
   });
  p.add(wok);
  p.add(wcancel);
  p.add(whelp);
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);
  //-------------------------------------------------------  contentPane
  JPanel contentPane = new JPanel();
  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
  contentPane.setLayout(box);
  contentPane.add(leftPane);
  contentPane.add(p);

  setContentPane(contentPane);
 }
 @Override
 public void actionPerformed(ActionEvent e) {
 }
 /**
  * Resets only the code and name fields; w_oj keeps its loaded value. It always returns true.
  */
 private boolean clear_data() {
  w_sifdok.setValue(new Integer(0));   w_nazdok.setValue(new String(""));
  return true;
 }
 /**
  * Checks run in order, and the first failure focuses the field, sets poruka and returns false.
  * For example, code text "12345" passes the empty and "0" checks but fails length 5 > 4; an oj
  * value of 2 fails the 0..1 range check.
  */
 private boolean ctrl_dok() {

  if(w_sifdok.getText().trim().length()==0) {
   w_sifdok.requestFocus();
   poruka.setText(Fun.Convert("Unos {ifre dokumenta je obavezana"));
   return false;
  }
  if(w_sifdok.getText().trim().compareTo("0")==0) {
   w_sifdok.requestFocus();
   poruka.setText(Fun.Convert("[ifra dokumenta ne smije biti 0 !"));
   return false;
  }
  if(w_sifdok.getText().trim().length()>4) {
   w_sifdok.requestFocus();
   poruka.setText(Fun.Convert("[ifra dokumenta smije imati najvi{e 4 znamenke"));
   return false;
  }
  if(w_oj.getText().trim().length()==0) {
   w_oj.requestFocus();
   poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
   return false;
  }
  // A non-digit oj text would throw NumberFormatException here, which this method does not catch.
  int pom = Integer.parseInt(w_oj.getText());
  if(pom > 1 || pom < 0) {
   w_oj.requestFocus();
   poruka.setText(Fun.Convert("Mo`e samo 1-unosi se , 0-ne unosi se"));
   return false;
  }
  return true;
 }
 /**
  * Deletes by the trimmed code text and w_poduzece. Any exception returns false, which the OK
  * listener reports as a failed delete.
  */
 private boolean del_dok() {

  try {
   PreparedStatement stmt = con.prepareStatement("delete from  tvrdokum "+
             "    where sifdok   = ? "+
             "   and poduzece = ?");
   stmt.setString(1, w_sifdok.getText().trim());
   stmt.setString(2, w_poduzece);
   stmt.executeUpdate();
   stmt.close();
  }
  catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
  }
  return true;
 }
 
 /**
  * The args order is fixed: 0 poduzece, 1 nivo, 2 skladiste, 3 trgovina, 4 godina, 5 status, 6
  * operater, and the constructor also reads args[7].
  */
 public static void main(String[] args) {
  w_poduzece  = args[0];
  w_nivo      = args[1];
  w_skladiste = args[2];
  w_trgovina  = args[3];
  w_godina    = args[4];
  w_status    = args[5];
  w_operater  = args[6];
     
  try {
    // If loading fails, the trace is printed and the option reads below still run, each with "N/A"
    // as its second argument.
    IniXml.IniXml(); 
  } catch (Exception ep) {ep.printStackTrace();}
  
    helpDirectory     = IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory" , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath" , "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver" , "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl" , "N/A");
    dbUser            = IniXml.opcije.get("dbUser" , "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword" , "N/A");
       
  try {
     String databaseDriverName = dbDriver;
        // Loads the configured driver class by name before DriverManager is asked for a
        // connection.
        Class.forName(databaseDriverName).newInstance() ;
     con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
  } catch (Exception sqle)          {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
  }

  // Built only after con is assigned, because the constructor queries through it.
  JFrame frame = new Mp12p01_3(args);

  frame.addWindowListener(new WindowAdapter(){
   public void windowClosing(WindowEvent e){
    try {
     con.close();
    }
    catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }
   }
  });

  // pack comes before Fun.center so centering uses the final window size.
  frame.pack();
  Fun.center(frame);
  frame.setVisible(true);
 }

}
