/*
 * Shows a window for choosing a from/to date range. On Obradi it passes the range, the company
 * context and three payment-method codes to Vp07p07_1 and displays the text it reports. The
 * constructor does everything up front: it copies the seven context arguments, loads settings
 * through IniXml, opens a connection with auto-commit off, lays out the form and shows it.
 * KontrolaVrplac runs before each Vp07p07_1 call, refreshing the cash, till and transaction codes
 * that go into the parameter array. main creates the frame and then the shared closing event that
 * the Izlaz button dispatches.
 */
package hr.obradex.mpvp.vp07p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp07p07 extends MyJFrame  {
  String w_prghelp = "Vp07p07";
  
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  /**
   * Initial pattern for the date fields; replaced by the dateFormat setting, which falls back to
   * the same pattern.
   */
  String dateFormat = "dd/MM/yyyy";
  
  /**
   * Opened in the constructor; stays null if loading the driver or connecting fails. In that case
   * prepareStatement in KontrolaVrplac throws NullPointerException, which reaches the Obradi
   * handler's generic catch and an error dialog.
   */
  Connection con;
  JFrame frame;
  
  
  String  p_poduzece  = "0";
  String  p_nivo      = "0";
  String  p_skladiste = "0";
  String  p_trgovina  = "0";
  String  p_godina    = "0";        
  String  p_status    = "0";
  String  p_operater  = "";
  
  String  w_filter = "";
  /**
   * Codes set by KontrolaVrplac and passed as text in par[10] to par[12]; 0 means none was found.
   */
  int w_sifplac_got  = 0;
  int w_sifplac_blag = 0;
  int w_sifplac_tran = 0;
    
  /**
   * Created in main after the frame exists and aimed at it, so the Izlaz button ends the window
   * through the same windowClosing listener as the close box.
   */
  private static WindowEvent windowClosingEvent; 
   
  static final Logger logger = Logger.getLogger("hr.obradex.mpvp.vp07p07");
   
  // gui fields and labels
  protected JLabel poruka;
  JFormattedTextField  w_datumod;
  JFormattedTextField  w_datumdo;
    
  /**
   * args[0] to args[6] map to p_poduzece through p_operater; fewer than seven throw
   * ArrayIndexOutOfBoundsException, which main catches and prints.
   */
  public Vp07p07(String[] args) {
    
     super.setTitle("Automatsko prebacivanje uplata do datuma");
     frame = this;
     
     p_poduzece   =  args[0];
     p_nivo	      =  args[1];
     p_skladiste  =  args[2];
     p_trgovina	  =  args[3];
     p_godina     =  args[4];        
     p_status     =  args[5];
     p_operater   =  args[6];
      /************************* CITANJE VAZNIH PARAMETARA IZ ZAPISA POSTAVKE *****************************************/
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
 /******************************************* konekcija na bazu *********************************************************/
     try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // From here on, statements on this connection are not committed one by one.
      con.setAutoCommit(false);
     } catch (Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
      
      // A failure to close the connection is ignored, so dispose still runs.
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
           try {
             con.close();
           } catch(Exception e1) {}
           frame.dispose();
           }
       });
    
      // Both fields parse and show dates with the configured pattern and start at the current
      // date, so the default range is today to today.
      w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      w_datumod.setValue(new Date());
      w_datumdo.setValue(new Date());
      
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Prenos od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert("Prenos do datuma"));
      w_datumodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      w_datumdoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      w_datumodLabel.setLabelFor(w_datumod);
      w_datumdoLabel.setLabelFor(w_datumdo);
      
      w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
      w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));
     
      w_datumod .setColumns(6);
      w_datumdo .setColumns(6);
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel textControlsPane = new JPanel();
       
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(440, 25));
       
      JButton wobradi = new JButton(Fun.Convert("Obradi"));
      JButton wcancel = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomoć"));
      whelp.setMnemonic(KeyEvent.VK_P);
      wcancel.setMnemonic(KeyEvent.VK_I);
      wobradi.setMnemonic(KeyEvent.VK_O);
    
      wobradi.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) { 
          
          // Thirteen slots: 0 to 5 carry the context, 6 the name Vp07p07_1, 7 the operator, 8 and
          // 9 the date texts exactly as displayed, and 10 to 12 the cash, till and transaction
          // codes.
          String par[] = {"","","","","","","","","","","","","" };
          
          par[0] = p_poduzece;
	      par[1] = p_nivo;
	      par[2] = p_skladiste;
	      par[3] = p_trgovina;
          par[4] = p_godina;        
          par[5] = p_status;
          par[6] = "Vp07p07_1";
    
          try {
            // Runs before the remaining slots are filled so the codes are current; if it throws,
            // Vp07p07_1 is never created and the message goes to an error dialog.
            KontrolaVrplac(p_poduzece);  
            par[7] = p_operater;
            par[8] = w_datumod.getText();
	        par[9] = w_datumdo.getText();
	        par[10]= "" + w_sifplac_got;
	        par[11]= "" + w_sifplac_blag;
	        par[12]= "" + w_sifplac_tran;
       
            // Vp07p07_1 is constructed with par and then asked for getPrebaceno, whose text
            // becomes the green status message.
            Vp07p07_1 repo = new Vp07p07_1(par); 
            poruka.setForeground(Color.green.darker());
            poruka.setText(Fun.Convert(repo.getPrebaceno()));          
        
          } catch (BMException ep) {
            Fun.ErrDialog(frame, ep.getMessage());
            }   
          catch (Exception ex) {
              ex.printStackTrace();
              Fun.ErrDialog(frame, ex.getMessage());
            }    
          } 
      });
       
      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            frame.dispatchEvent(windowClosingEvent);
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
   
      // Components are referred to by the keys later passed to textControlsPane.add. The two
      // label/field pairs split the top row at the form's horizontal centre, each 8 px off it. The
      // buttons hang off wcancel, which is centred with its bottom 8 px above the form's.
      String[] constraints = {
        "w_datumodLabel.top=form.top+20",
        "w_datumodLabel.left=form.left+20",
        "w_datumodLabel.right=w_datumod.left-10",
      
        "w_datumod.top=w_datumodLabel.top",
        "w_datumod.right=form.hcenter-8",
      
        "w_datumdoLabel.top=w_datumodLabel.top",
        "w_datumdoLabel.left=form.hcenter+8",
        "w_datumdoLabel.right=w_datumdo.left-10",
      
        "w_datumdo.top=w_datumodLabel.top",
        "w_datumdo.right=form.right-20",
      
        "por.bottom=wobradi.top-4",
        "por.hcenter=form.hcenter",  
     
        "wobradi.bottom=form.bottom-8",
        "wobradi.right=wcancel.left-2",
      
        "wcancel.bottom=wobradi.bottom",
        "wcancel.top=wobradi.top",
        "wcancel.hcenter=form.hcenter",
      
        "whelp.bottom=wobradi.bottom",
        "whelp.top=wobradi.top", 
        "whelp.left=wcancel.right+2"
      
      };
      XmFormLayout mfm = new XmFormLayout(constraints);
      textControlsPane.setLayout(mfm);
    
      textControlsPane.setPreferredSize(new Dimension(440, 155));
    
      textControlsPane.add("w_datumodLabel", w_datumodLabel);
      textControlsPane.add("w_datumod", w_datumod);
      textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
      textControlsPane.add("w_datumdo", w_datumdo);
      textControlsPane.add("por", por);  
      textControlsPane.add("wobradi", wobradi); 
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("whelp", whelp);
    
      setContentPane(textControlsPane);
      setSize(new Dimension(450, 170));
      Fun.center(this);
      setVisible(true);
  }
  
  /**
   * Resolves three payment codes per company. Transaction is the lowest sifplac with oznfis 'T',
   * and it is mandatory. Till is the lowest 'G' code whose name contains BLAG in any letter case.
   * Cash is the lowest 'G' code other than the till code. An SQLException is logged and then
   * reported to the caller as a BMException.
   */
  private void KontrolaVrplac(String poduzece) throws BMException{
    try {
      // Reset first so a click never reuses codes from an earlier click when a query finds
      // nothing.
      w_sifplac_got  = 0;
      w_sifplac_blag = 0;
      w_sifplac_tran = 0;
      String sql = "select sifplac from tvrplac where  " +
                       "  poduzece = ?" +
                       " and oznfis = 'T'" +
                       " order by sifplac";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // Only the first row is read, and ordering by sifplac makes it the lowest code; no 'T' row
      // throws a BMException, which the SQLException catch below does not intercept.
      if (rs.next()) w_sifplac_tran =  Fun.myGetInt(rs,"sifplac");
      else throw new BMException("Prijavi vrstu plaćanja za tip 'T' - transakcijski račun.");
      rs.close();
      stmt_read.close();
      sql = "select sifplac from tvrplac where  " +
                       "  poduzece = ?" +
                       " and oznfis  = 'G' " +
                       " and upper(nazplac) like '%BLAG%' "+
                       " order by sifplac";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      rs = stmt_read.executeQuery();
      if (rs.next()) w_sifplac_blag = Fun.myGetInt(rs,"sifplac");
      rs.close();
      stmt_read.close();
      // The till code is appended as a literal only when one was found. Example: with 'G' codes 2
      // and 5 where only 5's name contains BLAG, till is 5 and this query returns 2 as cash.
      sql = "select sifplac from tvrplac where  " +
                       "  poduzece = ?" +
                       " and oznfis  = 'G' " +
                       ((w_sifplac_blag != 0) ? " and sifplac <> "+w_sifplac_blag : "" ) +
                       " order by sifplac";
      stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      rs = stmt_read.executeQuery();
      if (rs.next()) w_sifplac_got = Fun.myGetInt(rs,"sifplac");
      rs.close();
      stmt_read.close();
      
      // Cash and till each fall back to the other: with a single 'G' code 5 whose name contains
      // BLAG, the cash query excludes it and finds nothing, so cash becomes 5 too.
      if (w_sifplac_blag == 0 && w_sifplac_got != 0) w_sifplac_blag = w_sifplac_got;
      if (w_sifplac_blag != 0 && w_sifplac_got == 0) w_sifplac_got  = w_sifplac_blag;
      if (w_sifplac_blag == 0 && w_sifplac_got == 0 && w_sifplac_tran == 0 ) {
         throw new BMException("Najprije prijavi vrste plaćanja ("+ "Matični -> Vrste plaćanja"+").");
      }
     }catch (SQLException sqle) {
            logger.throwing("Vp07p07", "KontrolaVrplac",sqle);
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
       }    
   }
  /**
   * The constructor already shows the frame; windowClosingEvent is created only afterwards, and
   * any exception during construction is printed.
   */
  public static void main(String[] args) {
    
    try {
      Vp07p07 tf = new Vp07p07(args);
      windowClosingEvent =  new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }    
  }
}
