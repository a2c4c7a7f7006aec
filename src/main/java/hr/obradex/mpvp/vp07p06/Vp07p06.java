/*
 * Provides a small window that, when Otvori is pressed, sets the opisfak column of table tira to
 * brofak followed by '/' and godina. This applies to every row for the current company, year and
 * oj whose brofak is at or above the number typed in. main must run first: it copies seven
 * command-line arguments into the static context fields, loads settings through IniXml, opens the
 * shared static connection and only then builds the frame, because the constructor and otvoriVezu
 * read those statics. otvoriVezu runs the update in its own transaction and returns the row count,
 * which Padez turns into the status text.
 */
package hr.obradex.mpvp.vp07p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp07p06 extends MyJFrame  {
  /**
   * Base name for help: the help button builds the path helpDirectory + "/" + this value + ".pdf".
   */
  public static String w_prghelp = "Vp07p06";
  
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf = "";
  public static String acrobatpath = "";
  public static String pdfDirectory = "";
  
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  public static String dateFormat = "";
  /**
   * Single connection shared by main, otvoriVezu and the window listeners; it stays null if
   * loading the driver or connecting fails in main, and then otvoriVezu fails inside its try and
   * Otvori ends in an error dialog.
   */
  public static Connection con;
  public static int wbrojac = 0;
  protected static JLabel poruka;
  
  public static String sql_where = " ";
  
  /**
   * Filled from args[0] to args[6] in main; otvoriVezu binds w_poduzece, w_godina and w_trgovina
   * (as the oj filter), and w_poduzece also goes to the partner combo.
   */
  public static String w_poduzece = "0";
  public static String w_nivo = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";
    
  Vp07p06 tf;
  JFormattedTextField  w_brofak;
  JFormattedTextField  w_partner;
  JFormattedTextField  w_veza;
  Tpartner_Combo Cpartner;
    
  public Vp07p06() {
    
     super.setTitle("Opis u fakture u knjiz IR-a");
     setSize(new Dimension(640, 220));
     tf = this;
       
     addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
       try {
         con.close();
       } catch (Exception sqle) {
           sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
      }
    });
    // The pattern has no grouping separator, so each field's text stays a plain digit string that
    // Integer.parseInt in the Otvori handler can read, e.g. 1234 shows as "1234", not "1,234".
    DecimalFormat sifra = new DecimalFormat("#####0");   
    w_brofak  = new JFormattedTextField(sifra);
    w_partner    = new JFormattedTextField(sifra);
    w_veza    = new JFormattedTextField(sifra);
    Cpartner     = new Tpartner_Combo(w_partner,15,w_poduzece);
    // Starting at 0 means parseInt sees "0" rather than an empty string for fields the user never
    // touches.
    w_brofak .setValue(new Integer(0));
    w_partner    .setValue(new Integer(0));
    w_veza    .setValue(new Integer(0));
    
    JLabel l_brofak  = new JLabel(Fun.Convert("brofak"));
    JLabel l_partner    = new JLabel(Fun.Convert("Partner"));
    JLabel l_veza    = new JLabel(Fun.Convert("Veza"));
    l_brofak .setLabelFor(w_brofak );
    l_partner   .setLabelFor(w_partner);
    l_veza   .setLabelFor(w_veza);
    
    w_brofak.setToolTipText(Fun.Convert("[ifra konta"));
    w_partner   .setToolTipText(Fun.Convert("[ifra partnera"));
    w_veza   .setToolTipText(Fun.Convert("Veza"));

    w_brofak .setColumns(6);
    w_partner   .setColumns(6);
    w_veza   .setColumns(6);
   
    JButton wopen = new JButton(Fun.Convert("Otvori"));
    wopen.setMnemonic(KeyEvent.VK_O);
    JButton wexit = new JButton("Izlaz");
    wexit.setMnemonic(KeyEvent.VK_I);
    JButton whelp    = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_P);
   
    wopen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {    
        try {
           // Text that is not a number throws NumberFormatException, which the generic catch turns
           // into an error dialog; database failures arrive as BMException.
           int otst = otvoriVezu(  Integer.parseInt(w_brofak.getText().trim()),
                                              Integer.parseInt(w_partner.getText().trim()),
                                              Integer.parseInt(w_veza.getText().trim())
                                            );
           poruka.setForeground(Color.green.darker());
           poruka.setText(Fun.Convert(Padez(otst)));   
           w_veza.setValue(new Integer(0));
        
        } catch (BMException ep) {
            Fun.ErrDialog(tf, ep.getMessage());
            }   
        catch (Exception ex) {
            ex.printStackTrace();
            Fun.ErrDialog(tf, ex.getMessage());
            }    
      }
    });
    wexit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tf.setVisible(false);
        tf.dispose();
      }
    });
    
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }  
    });
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(640, 20));
    
    // Each constraint ties a component, by the name later passed to contentPane.add, to the form
    // or another component: wexit is centred 12 px above the bottom, wopen and whelp sit 8 px to
    // either side of it, and por sits 16 px above them.
    String[] constraints = {
      "l_brofak.top=form.top+20",
      "l_brofak.left=form.left+20",
      "w_brofak.vcenter=l_brofak.vcenter", 
      "w_brofak.left=l_brofak.right+8",
     
      "por.bottom=wexit.top-16",
      "por.hcenter=form.hcenter",
      
      "wexit.bottom=form.bottom-12",
      "wexit.hcenter=form.hcenter", 
      
      "wopen.top=wexit.top",
      "wopen.right=wexit.left-8",
      
      "whelp.top=wexit.top",
      "whelp.left=wexit.right+8"
    };
    JPanel contentPane = new JPanel();
    XmFormLayout mfm = new XmFormLayout(constraints);
    contentPane.setLayout(mfm);
   
    contentPane.add("l_brofak", l_brofak);
    contentPane.add("w_brofak", w_brofak);
    contentPane.add("por", por); 
    contentPane.add("wopen", wopen);
    contentPane.add("wexit", wexit);
    contentPane.add("whelp", whelp);
     
    setContentPane(contentPane);
   
    Fun.center(this);
  }
  
   /**
    * Runs one UPDATE as a manual transaction: auto-commit is switched off, the statement is bound
    * with the static company, year and oj values plus the brofak lower bound, then committed and
    * auto-commit restored. The result is the executeUpdate count, 0 when no row matches. Any
    * exception triggers a rollback, whose own failure is ignored, and is rethrown as a BMException
    * carrying the original message.
    */
   public int otvoriVezu(  int brofak, 
                                        int partner,
                                        int veza) throws BMException
                                    
  {
     
     int nstav = 0;
    try {
    con.setAutoCommit(false); 
    // The new text is built in SQL with the || operator from each row's own values, so a row with
    // brofak 15 gets '15/' followed by its godina.
    String sql = 
                 "update tira set opisfak =  brofak || '/' ||godina  " +
                 " where poduzece = ?" +
                 "   and godina   = ?" +
                 "   and oj       = ?" + 
                 "   and brofak   >= ?";
         PreparedStatement stmtu = 
         con.prepareStatement(sql);
         stmtu.setString(1, w_poduzece);
         stmtu.setString(2, w_godina);
         stmtu.setString(3, w_trgovina);
         stmtu.setInt(4, brofak);
         nstav = nstav + stmtu.executeUpdate();
        
         stmtu.close();  
         con.commit();     
         con.setAutoCommit(true);
         return nstav;
    } catch (Exception sqle) {
           
           try {
             con.rollback();
           } catch (Exception e) {}
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException (sqle.getMessage());
      }
  }
  /**
   * Chooses the noun form from the last digit of the count. 2, 3 and 4 give "stavki" except for 12
   * to 14, and 1 gives "stavka" except for 11. Everything else gives "stavaka". Traces: 23 has mod
   * 3 and lies outside 12..14, so "stavki"; 13 falls through to "stavaka"; 21 gives "stavka"; 0
   * gives "stavaka".
   */
  public String Padez(int sta){
    String res = "";
    int mod = sta % 10;
    if ((mod == 2 || mod == 3 || mod == 4) && !(sta >=12 && sta<=14 )) res = "Ispravljeno " + sta + " stavki.";
    else if (mod == 1 && sta != 11) res = "Ispravljeno " + sta + " stavka.";
    else res = "Ispravljeno " + sta + " stavaka.";
    return res;
  }
  
  /**
   * The arguments are read before the try, so fewer than seven end main with
   * ArrayIndexOutOfBoundsException before any window appears. After that the order matters:
   * settings, then connection, then frame.
   */
  public static void main(String[] args) {
    w_poduzece   =             args[0];
    w_nivo	 =             args[1];
    w_skladiste	 =             args[2];
    w_trgovina	 =             args[3];
    w_godina     =             args[4];        
    w_status     =             args[5];
    w_operater   =             args[6];

   try {
        // Read database driver and settings
      try {
        IniXml.IniXml();
      } catch (Exception ep) {
            ep.printStackTrace();
      }
     
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
      
      // konekcija na bazu
      try {
        String databaseDriverName = dbDriver;
        // Loading the driver class by name makes it available to DriverManager before
        // getConnection; failures are only printed, leaving con null.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
           sqle.printStackTrace();
            System.out.println(sqle.getMessage());
       }
      Vp07p06 tf = new Vp07p06();
       
      tf.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
             try {
               con.close();
             } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
             }
          }
      });
      tf.setVisible(true);
      } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
   }    
  }
}
