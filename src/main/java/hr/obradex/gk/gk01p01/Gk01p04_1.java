/*
 * Swing form that adds one analytic account to table tkontpl for the chosen company, writing the
 * same row for two consecutive years. main copies seven positional arguments into static session
 * fields, loads settings, opens the shared static JDBC connection and only then builds the frame,
 * because the constructor calls read_chk, which queries tchk to choose between 6- and 8-digit
 * account masks before the fields are created. Pressing OK runs ctrl_konto, ctrl_podbil, ctrl_rj
 * and ctrl_vt in that order, and only if all pass calls ins_data inside one manual transaction.
 * Errors and confirmations go to the single status label poruka.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpodbil_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Gk01p04_1 extends MyJFrame implements ActionListener {

  private NumberFormat cijeli_brojevi;
  public static String w_prghelp="Gk01p04_1";
  public static String helpDirectory="";
  public static String databaseDirectory="";
  public static String sNameOfPdf="";
  public static String acrobatpath="";
  public static String pdfDirectory="";
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";
  /**
   * Shared connection opened in main before the frame exists; every query method and the OK
   * transaction use it, and the window-closing handler closes it.
   */
  public static Connection con;
  /**
   * Default to "0" until main overwrites them from the arguments; p_poduzece and p_godina are
   * parsed with Integer.parseInt wherever they are used, so a non-numeric value throws there.
   */
  public static String p_poduzece="0",
                  p_nivo="0",
                  p_skladiste="0",
                  p_trgovina="0",
                  p_godina="0",
                  p_status="0",
                  p_operater="";
  /**
   * Single status line: confirmations in dark green, most validation and database errors in red.
   */
  JLabel   poruka;
  public Tpodbil_Combo    Cpodbil ;
  public String        werrmsg="";
  public JFormattedTextField  w_konto,
                              w_nazkon,
                              w_oznaka,
                              w_pogonsko,
                              w_pogonskod,
                              w_podbil,
                              w_dali_rj,
                              w_dalivt,
                              w_dali_plan_nab;
  /**
   * 1 switches the form to 8-digit accounts stored as typed; 0, the default, means 6 digits with
   * "00" appended on insert. Set by read_chk before the masks are built.
   */
  static int    w_konto8=0;

  public Gk01p04_1() throws ParseException
                          {

 super.setTitle(Fun.Convert("Unos analitičkog kontnog plana za 2 godine"));

 setSize(750, 300);               // (sirina,visina) u pixelima
 Fun.center(this);

 // Must run before the masks below, since the width of the konto mask depends on w_konto8.
 read_chk();

 cijeli_brojevi = NumberFormat.getIntegerInstance();
 cijeli_brojevi.setGroupingUsed(false); 

 // Every '*' position accepts any character.
 MaskFormatter mf_naziv40 = new MaskFormatter("****************************************************************************************************************************************************************");
 // '#' accepts only digits, so the account field takes exactly 6 digits, or 8 when w_konto8 is 1.
 MaskFormatter konto      = new MaskFormatter("######");
 if(w_konto8==1) {
   konto      = new MaskFormatter("########");
 }
 MaskFormatter oznaka     = new MaskFormatter("#");
 // Patterns without grouping, so the shown text is a plain integer that ins_data can pass to
 // Integer.parseInt.
 DecimalFormat pogonsko   = new DecimalFormat("###0"); 
 DecimalFormat podbil     = new DecimalFormat("##0"); 
 MaskFormatter dali_rj    = new MaskFormatter("*"); 
 DecimalFormat dalivt     = new DecimalFormat("0"); 
 w_konto      = new JFormattedTextField(konto);
 w_nazkon     = new JFormattedTextField(mf_naziv40);
 w_oznaka     = new JFormattedTextField(oznaka);
 w_pogonsko   = new JFormattedTextField(pogonsko);
 w_pogonskod  = new JFormattedTextField(pogonsko);
 w_podbil     = new JFormattedTextField(podbil);
 w_dali_rj    = new JFormattedTextField(dali_rj);
 w_dalivt     = new JFormattedTextField(dalivt);
 // Built with w_podbil, 15 and the company number, and laid out to the right of w_podbil.
 Cpodbil = new Tpodbil_Combo (w_podbil,15,Integer.parseInt(p_poduzece)); 
 
 // Same starting values as clear_data; keep the two in step when adding a field.
 w_konto.setValue(new String(""));
 w_nazkon.setValue(new String(""));
 w_oznaka.setValue(new Integer("0"));
 w_pogonsko.setValue(new Integer("0"));
 w_pogonskod.setValue(new Integer("0"));
 w_podbil.setValue(new Integer("0"));
 w_dali_rj.setValue(new String(""));
 w_dalivt.setValue(new Integer("0"));
 JLabel l_konto      = new JLabel(Fun.Convert("Konto"));
 JLabel l_nazkon     = new JLabel(Fun.Convert("Naziv konta"));
 JLabel l_oznaka     = new JLabel(Fun.Convert("Oznaka konta"));
 JLabel l_pogonsko   = new JLabel(Fun.Convert("Pogonsko I"));
 JLabel l_pogonskod  = new JLabel(Fun.Convert("Pogonsko II"));
 JLabel l_podbil     = new JLabel(Fun.Convert("Podbilanca"));
 JLabel l_dali_rj    = new JLabel(Fun.Convert("Da li se unosi RJ"));
 JLabel l_dalivt     = new JLabel(Fun.Convert("Da li se unosi VT"));
 l_konto.setLabelFor(w_konto);
 l_nazkon.setLabelFor(w_nazkon);
 l_oznaka.setLabelFor(w_oznaka);
 l_pogonsko.setLabelFor(w_pogonsko);
 l_pogonskod.setLabelFor(w_pogonskod);
 l_podbil.setLabelFor(w_podbil);
 l_dali_rj.setLabelFor(w_dali_rj);
 l_dalivt.setLabelFor(w_dalivt);
 w_konto.setToolTipText(Fun.Convert("Konto"));
 w_nazkon.setToolTipText(Fun.Convert("Naziv konta"));
 w_oznaka.setToolTipText(Fun.Convert("Oznaka konta"));
 w_pogonsko.setToolTipText(Fun.Convert("Pogonsko I"));
 w_pogonskod.setToolTipText(Fun.Convert("Pogonsko II"));
 w_podbil.setToolTipText(Fun.Convert("Podbilanca"));
 w_dali_rj.setToolTipText(Fun.Convert("Da li se unosi RJ 1-da 0-ne"));
 w_dalivt.setToolTipText(Fun.Convert("Da li se unosi VT (vrsta troška 1-da 0-ne"));
 w_konto.setColumns(6);
 w_nazkon.setColumns(60);
 w_oznaka.setColumns(1);
 w_pogonsko.setColumns(3);
 w_pogonskod.setColumns(3);
 w_podbil.setColumns(3);
 w_dali_rj.setColumns(1);
 w_dalivt.setColumns(1);

 DecimalFormat dali_plan_nab    = new DecimalFormat("0"); 
 w_dali_plan_nab = new JFormattedTextField(dali_plan_nab);
 w_dali_plan_nab.setValue(new Integer("0"));
 JLabel l_dali_plan_nab    = new JLabel(Fun.Convert("Da li se unosi pl.nab."));
 w_dali_plan_nab.setToolTipText(Fun.Convert("Da li se unosi plan nabave 1-da 0-ne"));
 w_dali_plan_nab.setColumns(1);

 w_konto.requestFocus();

 poruka   = new JLabel(" ");
 poruka.setHorizontalAlignment(JLabel.CENTER);
 poruka.setForeground(Color.green.darker());



    // Listeners for fields.
    w_podbil.addFocusListener(new FocusAdapter() {
       // Selection is deferred with invokeLater so it runs after the field finishes its own focus
       // handling, which would otherwise move the caret and drop the selection.
       public void focusGained(final FocusEvent fe) {
           SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                   ((JTextField)fe.getSource()).selectAll();
               }
           });
       }
    });
    // Same deferral after a mouse click, so clicking into the sub-balance field also selects its
    // whole content.
    w_podbil.addMouseListener(new MouseAdapter(){
            public void mouseReleased(final MouseEvent me) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((JTextField)me.getSource()).selectAll();
                    }
                }); 
            }
        });



 //................ Root Frame ......................
 JPanel textControlsPane = new JPanel();

 //................ Buttons ..................................
 JButton wok = new JButton("OK");
 JButton wcancel = new JButton(Fun.Convert("Clear"));
 JButton whelp   = new JButton(Fun.Convert("Pomo}"));

 wok.setMnemonic(KeyEvent.VK_O);
 wcancel.setMnemonic(KeyEvent.VK_C);
 whelp.setMnemonic(KeyEvent.VK_H);


 // The && chain short-circuits, so only the first failing check sets its message and focus; the
 // insert runs only when all four pass.
 wok.addActionListener(new java.awt.event.ActionListener() {
  public void actionPerformed(ActionEvent e) {


      // Cleared to a blank space, matching its initial text, so an old message does not remain
      // beside the new result.
      poruka.setText(" ");
      if(ctrl_konto() &&
         ctrl_podbil() && 
         ctrl_rj() &&
         ctrl_vt()
         ) {

          try {
            // Manual commit so both yearly rows written by ins_data are kept or discarded
            // together.
            con.setAutoCommit(false);
            if(ins_data()) {
              con.commit();
            } else {
              // ins_data returns false for a duplicate account or a caught SQL error; either way
              // nothing it wrote is kept.
              con.rollback();
            }
          } catch(Exception sqle) {  
           try {
              con.rollback();
              con.setAutoCommit(true);
              System.out.println("rollback"); 
             Fun.ErrDialog(null,  sqle.getLocalizedMessage());   
           } catch(Exception e1) {}     
          }

      try {
         // Restored on both paths, so later validation queries run in auto-commit mode again.
         con.setAutoCommit(true);
        } catch(Exception e1) {}     

          // Runs only after all four checks passed, whether the insert was committed or rolled
          // back.
          Gk01p03.pomrefresh();


 }}});

 wcancel.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {

       // Resets every input field; the status message is left unchanged.
       clear_data();


 }});


 whelp.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent ev) {
   // One-element argument array holding helpDirectory/Gk01p04_1.pdf; with the setting missing this
   // becomes N/A/Gk01p04_1.pdf.
   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

   try {
       Fun.run(ppp);
  }
   catch (Exception e) {e.printStackTrace();}

 
 
 }});

  JPanel por = new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  // Fixed width and 20-pixel height for the status row above the buttons.
  por.setPreferredSize(new Dimension(590, 20));
 //............. layout constraints ..........................
 String[] constraints = {"l_konto.top=form.top+10",       "l_konto.left=form.left+20",
                         "w_konto.top=l_konto.top",      "w_konto.left=w_dali_rj.left",
                         "l_nazkon.top=l_konto.bottom+10","l_nazkon.left=form.left+20",
                         "w_nazkon.top=l_nazkon.top",    "w_nazkon.left=w_dali_rj.left",
                         "l_pogonsko.top=w_nazkon.bottom+10","l_pogonsko.left=form.left+20",
                         "w_pogonsko.top=l_pogonsko.top","w_pogonsko.left=w_dali_rj.left",
                         "l_pogonskod.top=w_nazkon.bottom+10","l_pogonskod.left=w_podbil.right+20",
                         "w_pogonskod.top=l_pogonsko.top","w_pogonskod.left=l_pogonskod.right+10",
                         "l_podbil.top=w_pogonsko.bottom+10","l_podbil.left=form.left+20",
                         "w_podbil.top=l_podbil.top",    "w_podbil.left=w_dali_rj.left",
                         "Cpodbil.top=l_podbil.top",    "Cpodbil.left=w_podbil.right+20",
                         "l_dali_rj.top=w_podbil.bottom+10","l_dali_rj.left=form.left+20",
                         "w_dali_rj.top=l_dali_rj.top","w_dali_rj.left=l_dali_rj.right+40",
                         "l_dalivt.top=l_dali_rj.bottom+10","l_dalivt.left=form.left+20",
                         "w_dalivt.top=l_dalivt.top","w_dalivt.left=w_dali_rj.left",
                         "l_dali_plan_nab.top=l_dalivt.bottom+10","l_dali_plan_nab.left=form.left+20",
                         "w_dali_plan_nab.top=l_dali_plan_nab.top","w_dali_plan_nab.left=w_dali_rj.left",
                         "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
                         "wok.bottom=form.bottom-8",    "wok.right=form.hcenter-20",
                         "wcancel.bottom=wok.bottom",    "wcancel.top=wok.top",
                         "wcancel.left=wok.right+4",
                         "whelp.bottom=wcancel.bottom",    "whelp.top=wcancel.top",
                         "whelp.left=wcancel.right+4"
                        };
 

 XmFormLayout mfm = new XmFormLayout(constraints);

 //........... initialize & populate text controls pane ..........
 mfm.setDebug(false);
 textControlsPane.setLayout(mfm);
 textControlsPane.setPreferredSize(new Dimension(300, 300));


 // The string given with each component is the name the layout constraints refer to.
 textControlsPane.add("l_konto", l_konto );    
 textControlsPane.add("w_konto", w_konto );    
 textControlsPane.add("l_nazkon", l_nazkon );  
 textControlsPane.add("w_nazkon", w_nazkon);
 textControlsPane.add("l_pogonsko", l_pogonsko );  
 textControlsPane.add("w_pogonsko", w_pogonsko);
 textControlsPane.add("l_pogonskod", l_pogonskod );  
 textControlsPane.add("w_pogonskod", w_pogonskod);
 textControlsPane.add("l_podbil", l_podbil ); 
 textControlsPane.add("w_podbil", w_podbil);  
 textControlsPane.add("Cpodbil", Cpodbil);  
 textControlsPane.add("l_dali_rj", l_dali_rj);  
 textControlsPane.add("w_dali_rj", w_dali_rj);    
 textControlsPane.add("l_dalivt", l_dalivt);  
 textControlsPane.add("w_dalivt", w_dalivt);    
 textControlsPane.add("l_dali_plan_nab", l_dali_plan_nab);  
 textControlsPane.add("w_dali_plan_nab", w_dali_plan_nab);    
 textControlsPane.add("por", por);    
 textControlsPane.add("wcancel", wcancel);    
 textControlsPane.add("whelp", whelp);    
 textControlsPane.add("wok", wok);    
 
 setContentPane(textControlsPane);

}

    public void actionPerformed(ActionEvent e) {
    //. . .Perform an scti here in response to events from the menus or  buttons.

    }
 
  // =========== ispravi podatke unapred ===============
  private boolean clear_data() {

        // ---- puni inpute unapred
        w_konto.setValue(new String(""));
        // Resets all nine inputs, including w_dali_plan_nab, which the constructor creates
        // separately; the returned true is not read by the Clear handler.
        w_nazkon.setValue(new String(""));
        w_oznaka.setValue(new Integer("0"));
        w_pogonsko.setValue(new Integer("0"));
        w_pogonskod.setValue(new Integer("0"));
        w_podbil.setValue(new Integer("0"));
        w_dali_rj.setValue(new String(""));
        w_dalivt.setValue(new Integer("0"));
        w_dali_plan_nab.setValue(new Integer("0"));

     return true;            
 }
  // =========== control konto==========================================
  private boolean ctrl_konto() {
     // Blank check first; the mask pads unfilled positions with spaces, so trim shows whether
     // anything was typed.
     if(w_konto.getText().trim().length()==0) {
         w_konto.requestFocus();
         poruka.setText(Fun.Convert("Unos konta je obavezan ! "));
         return false;
     }
     int duznina = 6;
     if(w_konto8==1) {
       duznina=8;
     }
     // A partly filled mask fails here: with w_konto8 0, "1234" trims to length 4, which is below
     // 6.
     if(w_konto.getText().trim().length()<duznina) {
         w_konto.requestFocus();
         poruka.setText(Fun.Convert("Unos "+duznina+" mjesta je obavezan ! "));
         return false;
     }
      try {         
          String  sql =  "select * from tkontpl where " +
                           "     poduzece = ?" +
                           " and godina between ? and ?" +
                           " and konto    = ?";
          System.out.println(sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(p_godina));
          stmt_read.setInt(3, Integer.parseInt(p_godina)+1);
          // Looks up the synthetic account: the first three characters plus "00000", e.g. "123456"
          // gives "12300000". The key is 8 characters in both modes, and a match in either of the
          // two years is enough.
          stmt_read.setString(4, w_konto.getText().substring(0,3)+"00000");
          ResultSet rs        =     stmt_read.executeQuery();
          if(rs.next()) {
            
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Sintetički konto ne postoji !! "));
            w_konto.requestFocus();     
            stmt_read.close();
            return false;
          }
          stmt_read.close();
      } catch(Exception sqle) {
        // SQL errors are only printed to the console; poruka is not updated, so OK appears to do
        // nothing.
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
     return true;
  }
  // =========== control podbil ===========================
  private boolean ctrl_podbil() {
     // An empty or "0" sub-balance means none is assigned and passes without a database lookup.
     if(w_podbil.getText().trim().length()==0) {
         return true;
     }
     if(w_podbil.getText().trim().compareTo("0")==0) {
         return true;
     }
      try {         
          String  sql =  "select * from tpodbil where " +
                           "     poduzece = ?" +
                           " and podbil    = ?";
          System.out.println(sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          // The typed number must exist in tpodbil for the current company, otherwise focus
          // returns to the field.
          stmt_read.setInt(2, Integer.parseInt(w_podbil.getText().trim()));
          ResultSet rs        =     stmt_read.executeQuery();
          if(rs.next()) {
            
          } else {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Podbilanca ne postoji !! "));
            w_podbil.requestFocus();     
            stmt_read.close();
            return false;
          }
          stmt_read.close();
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return false;
      }
     return true;
  }
  // =========== control rj =======================
  private boolean ctrl_rj() {
     // The "*" mask accepts any single character, so a letter reaches parseInt and is rejected in
     // the catch; of the digits, only 0 and 1 pass.
     if(w_dali_rj.getText().trim().length()==0) {
         w_dali_rj.requestFocus();
         poruka.setText(Fun.Convert("Unos rj je obavezan ( 0-ne ili 1-da) ! "));
         return false;
     } else {
       int duzina=0;
       try {
         duzina = Integer.parseInt(w_dali_rj.getText().trim());
       } catch(Exception sqle) {
         w_dali_rj.requestFocus();
         poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
         return false;
       }
       if(duzina==1) {return true;}
       else if(duzina==0) {return true;}
       else {
         w_dali_rj.requestFocus();
         poruka.setText(Fun.Convert("Rj može biti samo 0 ili 1 "));
         return false;
       }
     
     
     }
  }
  // =========== control vt =======================
  private boolean ctrl_vt() {
     // Same 0-or-1 rule for VT; an out-of-range digit such as 5 fails the range test below, which
     // reuses the "mandatory" message.
     if(w_dalivt.getText().trim().length()==0) {
         w_dalivt.requestFocus();
         poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
         return false;
     } else {
       int vt=0;
       try {
        vt = Integer.parseInt(w_dalivt.getText().trim());
       } catch(Exception sqle) {
         w_dalivt.requestFocus();
         poruka.setText(Fun.Convert("VT može biti samo 0 ili 1 "));
         return false;
       }
       if(vt<0 ||  vt>1) {
         w_dalivt.requestFocus();
         poruka.setText(Fun.Convert("Unos VT je obavezan ( 0-ne ili 1-da) ! "));
         return false;
       } else return true;
     }
  }
  // ===========  snimi  ========================
private boolean ins_data() {

      // Prepares the insert first, checks the current year for a duplicate, binds all eleven
      // parameters and executes twice. A false return or an exception leads the OK handler to roll
      // back, and commit happens only after this returns true.
      try {

          PreparedStatement stmt = con.prepareStatement(
              "INSERT INTO tkontpl "+
              "   (poduzece      ,     godina        ,     oznaka"+
              "	      ,	    nazkon"+
              "	      ,	    pogonsko"+
              "	      ,	    podbil"+
              "	      ,	    dali_rj"+
              "	      ,	    konto"+
              "	      ,     dalivt        ,     dali_plan_nab ,     pogonskod ) "+
              "    VALUES  "+
              "            ( ?,?,?,?,?,     "+
              "              ?,?,?,?,?,? ) ");

                   // The duplicate check covers only p_godina; a row already present in the
                   // following year is not looked up here.
                   String  sql =  "select * from tkontpl where " +
                        "     poduzece = ?" +
                        " and godina   = ?" +
                        " and konto    = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece));
          stmt_read.setInt(2, Integer.parseInt(p_godina));
          // Builds the key exactly as the insert does below, so the check and the insert agree on
          // the account format.
          stmt_read.setString(3, (w_konto8==0 ? w_konto.getText().trim()+"00" : w_konto.getText()));
          ResultSet rs        =     stmt_read.executeQuery();
          if(rs.next()) {
          
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("konto ve} postoji !! "));
            stmt_read.close();
            return false;

           }


            // Parameter order follows the column list of the INSERT above.
            stmt.setInt(1,Integer.parseInt(p_poduzece)); 
            stmt.setInt(2,Integer.parseInt(p_godina)); 
            // The oznaka column always receives the constant 2 for both rows.
            stmt.setInt(3,2); 
            stmt.setString(4, w_nazkon.getText()); 
            // An empty numeric field makes parseInt throw; the catch below shows the message and
            // returns false, which triggers the rollback.
            stmt.setInt(5,Integer.parseInt(w_pogonsko.getText().trim())); 
            stmt.setInt(6,Integer.parseInt(w_podbil.getText().trim())); 
            stmt.setString(7, w_dali_rj.getText().trim()); 
            // In 6-digit mode "123456" is stored as "12345600"; in 8-digit mode the text is stored
            // as typed.
            if(w_konto8==0) {
              stmt.setString(8, w_konto.getText().trim()+"00"); 
            } else {
              stmt.setString(8, w_konto.getText()); 
            }
            stmt.setInt(9,Integer.parseInt(w_dalivt.getText().trim())); 
            stmt.setInt(10,Integer.parseInt(w_dali_plan_nab.getText().trim())); 
            stmt.setInt(11,Integer.parseInt(w_pogonskod.getText().trim())); 

          // Only parameter 2 is rebound between executions, so the second row repeats every other
          // value for the following year.
          stmt.executeUpdate();
          stmt.setInt(2,Integer.parseInt(p_godina)+(1));
          stmt.executeUpdate();
          stmt.close();
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          stmt_read.close();

         // Inputs are cleared only after both inserts succeeded.
         clear_data();

       } catch(Exception sqle) {
          // The error text goes to poruka in red, in addition to the console.
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          poruka.setForeground(Color.red);
          poruka.setText(sqle.getLocalizedMessage());
           return false;

    }
    return true;
  }

  //============= citaj chk ===========================
private boolean read_chk()  {

     try {
          // Reads the settings row for this company and program 'Gk01p01', ordered by the first
          // three columns, so the first row decides the mode.
          String  sql =  "select * from tchk where " +
                         " poduzece "+    "    = ?"+
                         " and program  = 'Gk01p01' "+
                         " order by 1,2,3 ";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setInt(1, Integer.parseInt(p_poduzece));
                        ResultSet rs        =     stmt_read.executeQuery();
                        if(rs.next()) {
                            // Takes the fifth column of that first row; with no row, or on any
                            // exception, w_konto8 stays at its default 0.
                            w_konto8    = Integer.parseInt(rs.getString(5));
                        } 
                        rs.close();

          stmt_read.close();
    } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

   // Always returns true; the constructor ignores the result.
   return true;
  }


  public static void main(String args[]) throws ParseException {

    
    // Exactly this positional order is expected, and fewer than seven arguments throws before
    // anything else runs.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];


    try {
      // A failure here is only printed and startup continues.
      IniXml.IniXml();
    }catch(Exception ep){ep.printStackTrace();}
   
    // "N/A" is the fallback returned for each missing setting.
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");

//------------db connection---------------
    try {
      String databaseDriverName = dbDriver; 
      String databaseUrl        = dbUrl;
      String username           = dbUser;
      String passwd             = dbPassword;
      // Loads the JDBC driver named in the settings before asking DriverManager for a connection.
      Class.forName (databaseDriverName).newInstance ();
      con = DriverManager.getConnection(databaseUrl,username,passwd);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        Fun.ErrDialog(null,  sqle.getLocalizedMessage());
        // Stops without building the frame, whose constructor already needs con.
        return;
    }
//------------db connection---------------
    
    
    JFrame frame = new Gk01p04_1();
    // Closing the window closes the shared connection; errors are only printed.
    frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
      try {
         con.close();
      }catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

       }
    });
    // The form becomes visible only after the connection is open and the frame is fully built.
    frame.setVisible(true);    
  }
}
