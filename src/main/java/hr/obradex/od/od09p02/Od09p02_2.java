/*
 * A Swing window edits the razlika value of one existing tdopsat row, keyed by company, hour type
 * and contribution code. main copies the first seven arguments into static session fields, reads
 * settings through IniXml and opens the shared JDBC connection before it builds the frame. The
 * constructor takes the two codes from args[7] and args[8], loads the current razlika and locks
 * both key fields. OK runs ctrl_all, then ins_data inside a manual transaction, then calls
 * Od09p02.pomrefresh. The connection must exist before construction, because the constructor
 * already queries it.
 */
package hr.obradex.od.od09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdoprino_Combo;
import hr.obradex.util.Tvrsat_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Static fields hold settings and the connection, which main fills before the frame is built.
 * Instance fields hold the three input fields and the status label.
 */
public class Od09p02_2 extends MyJFrame implements ActionListener {

  private java.text.NumberFormat cijeli_brojevi;

  /**
   * Combined with helpDirectory by the help button to form the PDF path.
   */
  public static String w_prghelp    = "Od09p02_2";
  public static String helpDirectory     = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf        = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory      = "";

  /**
   * Filled in main from IniXml options, each defaulting to "N/A" when the key is missing.
   */
  public static String dbDriver          = "";
  public static String dbUrl             = "";
  public static String dbUser            = "";
  public static String dbPassword        = "";
  /**
   * Shared by the constructor, ctrl_all and ins_data, and closed by the window listener added in
   * main.
   */
  public static java.sql.Connection con;

  /**
   * Set from args[0] to args[6] in main; of these, only p_poduzece is used in the queries and
   * passed to the combos here.
   */
  public static String p_poduzece = "0";
  public static String p_nivo     = "0";
  public static String p_skladiste= "0";
  public static String p_trgovina = "0";
  public static String p_godina   = "0";
  public static String p_status   = "0";
  public static String p_operater = "";

  /**
   * Status line: green text reports success, red text reports a failed lookup or check.
   */
  JLabel    poruka;
  public String    werrmsg = "";

  public JFormattedTextField  w_sifdop;
  public JFormattedTextField  w_sifvrsat;
  public JFormattedTextField  w_razlika;

  /**
   * args must hold at least nine entries, because args[7] and args[8] are parsed with
   * Integer.parseInt, which throws on missing or non-numeric values.
   */
  public Od09p02_2(String[] args) {

       super.setTitle("Mijenjanje doprinosa po satima");
       setSize(550,240);
       Fun.center(this);

       cijeli_brojevi = NumberFormat.getIntegerInstance();
       cijeli_brojevi.setGroupingUsed(false);
       // "##0" shows whole numbers without grouping, so 1234 shows as "1234"; "##0.000" always
       // shows three decimals, so 1.5 shows as "1.500".
       DecimalFormat f_sifdop  = new DecimalFormat("##0");
       DecimalFormat f_razlika = new DecimalFormat("##0.000");
       w_sifdop  = new JFormattedTextField(f_sifdop);
       w_sifvrsat= new JFormattedTextField(f_sifdop);
       w_razlika = new JFormattedTextField(f_razlika);

       w_sifdop.setValue (new Integer(0));
       w_sifvrsat.setValue(new Integer(0));
       w_razlika.setValue (new Double(0.0));

       // Each combo is built around its text field, with 25 and the company code passed along.
       Tvrsat_Combo  Cvrsat = new Tvrsat_Combo(w_sifvrsat,25,p_poduzece);
       Tdoprino_Combo  Cdoprino = new Tdoprino_Combo(w_sifdop,25,p_poduzece);

       JLabel l_sifdop    = new JLabel(Fun.Convert("Šifra doprinosa"));
       JLabel l_sifvrsat  = new JLabel(Fun.Convert("Vrsta sati "));
       JLabel l_razlika    = new JLabel(Fun.Convert("Razlika doprinosa"));

       l_sifdop.setLabelFor(w_sifdop);
       l_sifvrsat.setLabelFor(w_sifvrsat);
       l_razlika.setLabelFor(w_razlika);

       w_sifdop.setToolTipText(Fun.Convert("Šifra doprinosa"));
       w_sifvrsat.setToolTipText(Fun.Convert("Vrsta sati"));
       w_razlika.setToolTipText(Fun.Convert("Razlika doprinosa"));
       // The codes are set here so the read below can use the fields' displayed text as query
       // parameters; for example, args[7]="3" makes w_sifvrsat show "3".
       w_sifvrsat.setValue (new Integer (Integer.parseInt(args[7])));
       w_sifdop.setValue   (new Integer (Integer.parseInt(args[8])));

     poruka = new JLabel (" ");
     poruka.setHorizontalAlignment(JLabel.CENTER);
     poruka.setForeground(Color.green.darker());

    // Reads the current razlika for the passed keys. If no row matches, the field keeps 0.0 and a
    // red message is shown. Any exception, including one from a connection that failed to open, is
    // only printed.
    try {
        String sql = new StringBuilder(" select") 
        .append("         t1.poduzece ")
        .append(", t1.sifvrsat ")
        .append(", t1.sifdop   ")
        .append(", t1.razlika ")
        .append("     from tdopsat t1 where ")
        .append("               t1.poduzece = ? ")
        .append(" "       ).append(" and   t1.sifvrsat = ? ")
        .append(" "       ).append(" and   t1.sifdop   = ? ")
        .append(" order by t1.poduzece,t1.sifdop").toString();

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, p_poduzece);
        stmt_read.setString(2, w_sifvrsat.getText());
        stmt_read.setString(3, w_sifdop.getText());
        ResultSet rs = stmt_read.executeQuery();

        if(rs.next()) {
            w_razlika.setValue (new Double (rs.getDouble("razlika")));
        } else  {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
        }
        rs.close();
        stmt_read.close();
     } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
     }
 
     // The key fields are made read-only and each combo's first component is disabled, so only
     // razlika can change and the later update targets the row that was loaded.
     w_sifdop.setEditable(false);
     w_sifvrsat.setEditable(false);

     Cvrsat.getComponent(0).setEnabled(false);
     Cdoprino.getComponent(0).setEnabled(false);

     w_sifdop.setColumns(2);
     w_sifvrsat.setColumns(2);
     w_razlika.setColumns(4);

     // Focus is requested before the frame is made visible in main.
     w_sifvrsat.requestFocus();

     JPanel textControlsPane = new JPanel();
     JButton wok= new JButton("OK");
     JButton wcancel = new JButton(Fun.Convert("Clear"));
     JButton whelp   = new JButton(Fun.Convert("Pomo}"));

     wok.setMnemonic(KeyEvent.VK_O);
     wcancel.setMnemonic(KeyEvent.VK_C);
     whelp.setMnemonic(KeyEvent.VK_H);

     // Clears the message and then validates. Autocommit is switched off so the update runs in its
     // own transaction. A false result from ins_data is turned into an exception, so the catch
     // rolls back and shows a dialog. Autocommit is restored on both paths, and pomrefresh runs
     // after every attempt that passed validation, even one that was rolled back.
     wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

               poruka.setText(" ");
                          if (ctrl_all())  {
                              try {
                                   con.setAutoCommit(false);
                                   if (ins_data()==false) throw new Exception(" Greska kod dodavanja !!");
                                   con.commit();
                              } catch (Exception sqle) {
                                     try {
                                          con.rollback();
                                          con.setAutoCommit(true);
                                          System.out.println("rollback");
                                          Fun.ErrDialog(null,sqle.getLocalizedMessage());
                                     } catch (Exception  e1) {
                                            ;
                                     }
                              }
                              try {
                                   con.setAutoCommit(true);
                              } catch (Exception  e1) {
                                     ;
                              }
                         Od09p02.pomrefresh();
                  }
     }
    });

     // Resets all three fields to zero, including the read-only keys. A following OK then stops in
     // ctrl_all, because the contribution code is 0.
     wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
                                   clear_data();
     }
    });

    whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent event) {
         // With helpDirectory "/help", the path becomes "/help/Od09p02_2.pdf", which is passed to
         // Fun.run.
         String[] ppp = { new StringBuilder(String.valueOf(helpDirectory)).append("/")
                                                        .append(w_prghelp).append(".pdf").toString()};
                          try {
                               Fun.run ( ppp );
                           }catch (Exception e) {
                               e.printStackTrace();
                           }
     }
    });

     JPanel  por = new JPanel();
     por.setLayout(new GridLayout());
     por.add(poruka);
     por.setPreferredSize(new Dimension(590,20));

           // Every name in these constraints must match the name given to textControlsPane.add
           // below, since the layout places components by those names. Both fields and both combos
           // line up on the right edge of l_razlika, and the buttons sit centred near the bottom.
           String  constraints[]  =  {
             "l_sifvrsat.top=form.top+30",
             "l_sifvrsat.left=form.left+20",

             "w_sifvrsat.top=l_sifvrsat.top",
             "w_sifvrsat.left=l_razlika.right+20",

             "Cvrsat.top=l_sifvrsat.top",
             "Cvrsat.left=w_razlika.right+20",

             "l_sifdop.top=l_sifvrsat.bottom+10",
             "l_sifdop.left=form.left+20",

             "w_sifdop.top=l_sifdop.top",
             "w_sifdop.left=l_razlika.right+20",

             "Cdoprino.top=l_sifdop.top",
             "Cdoprino.left=w_razlika.right+20",

             "l_razlika.top=l_sifdop.bottom+10",
             "l_razlika.left=form.left+20",

             "w_razlika.top=l_razlika.top",
             "w_razlika.left=l_razlika.right+20",

             "por.bottom=wcancel.top-4",
             "por.hcenter=form.hcenter",

             "wok.bottom=form.bottom-8",
             "wok.right=form.hcenter-20",

             "wcancel.bottom=wok.bottom",
             "wcancel.top=wok.top",
             "wcancel.left=wok.right+4",

             "whelp.bottom=wcancel.bottom",
             "whelp.top=wcancel.top",
             "whelp.left=wcancel.right+4",
            };

       XmFormLayout mfm = new XmFormLayout(constraints);
       mfm.setDebug(false);
       textControlsPane.setLayout(mfm);
       // This is only the panel's preferred size; the frame itself was sized to 550 by 240 at the
       // start of the constructor.
       textControlsPane.setPreferredSize(new Dimension(300,300));

       textControlsPane.add("l_sifvrsat", l_sifvrsat);
       textControlsPane.add("w_sifvrsat", w_sifvrsat);
       textControlsPane.add("l_sifdop",    l_sifdop);
       textControlsPane.add("w_sifdop",    w_sifdop);
       textControlsPane.add("l_razlika",    l_razlika);
       textControlsPane.add("w_razlika",    w_razlika);
       textControlsPane.add("Cvrsat",    Cvrsat);
       textControlsPane.add("Cdoprino",    Cdoprino);

       textControlsPane.add("por",      por);
       textControlsPane.add("wcancel",  wcancel);
       textControlsPane.add("whelp",    whelp);
       textControlsPane.add("wok",      wok);

       setContentPane(textControlsPane);

 }
   
   public void actionPerformed(ActionEvent e) {

   }
   /**
    * Always returns true; the result is not used by the Clear button.
    */
   private boolean clear_data() 
   {

          w_sifdop.setValue (new Integer(0));
          w_sifvrsat.setValue(new Integer(0));
          w_razlika.setValue (new Double(0.0));
          
          w_sifvrsat.requestFocus();
          return(true);
   }

   /**
    * Passes only when the contribution code is non-zero and the company has matching rows in both
    * tvrsat and tdoprino. A failed lookup returns false with focus on the contribution field and a
    * red message.
    */
   private boolean ctrl_all() {

            // Reads the trimmed display text, so a value of "0" stops validation before any query
            // runs.
            if (Integer.parseInt(w_sifdop.getText().trim())==0) {
                w_sifdop.requestFocus();
                poruka.setText ( Fun.Convert ( "Unos šifre doprinosa je obavezan ! "));
                return(false);
            }

            // Hour-type check. When the query itself throws, the exception is printed and
            // validation goes on instead of failing.
            try {
                 String sql = new StringBuilder("select * from tvrsat where ") 
                                               .append("     poduzece = ? ")
                                               .append(" and  sifvrsat = ? ").toString();

                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, p_poduzece);
                 stmt_read.setString(2, w_sifvrsat.getText());
                 ResultSet rs = stmt_read.executeQuery();
                 if(!rs.next())  {
                      w_sifdop.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
                      rs.close();
                      stmt_read.close();
                      return(false);
                 } 
             } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
             }


            // Contribution check, built the same way as the hour-type check above.
            try {
                 String sql = new StringBuilder("select * from tdoprino where ") 
                                                .append("      poduzece = ? ")
                                                .append(" and  sifdop   = ? ").toString();

                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setString(1, p_poduzece);
                 stmt_read.setString(2, w_sifdop.getText());
                 ResultSet rs = stmt_read.executeQuery();
                 if(!rs.next())  {
                      w_sifdop.requestFocus();
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Doprinos ne postoji ! "));
                      rs.close();
                      stmt_read.close();
                      return(false);
                 } 
                 rs.close();
                 stmt_read.close();

             } catch (Exception sqle) {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
             }

            // Also reached when either query threw, so database errors during validation do not
            // block the update.
            return(true);
   }

 	/**
 	 * Sets razlika on the row matched by all three keys and reports success in green. The update
 	 * count is not checked, so it returns true even if no row matched. An exception makes it
 	 * return false, which the OK handler turns into a rollback.
 	 */
 	private boolean ins_data() 
 	{
 		 try {
              PreparedStatement stmt = con.prepareStatement(new StringBuilder("update tdopsat set ") 
            		   													  .append("           razlika  = ? ")
                                                                          .append("   where ")
                          			   							          .append("     poduzece = ? ")
                                                                          .append(" and  sifvrsat = ? ") 
                                                                          .append(" and  sifdop   = ? ").toString());
                                                                          
              
              // The trimmed razlika text is parsed with MyDouble.parseDouble; a parse failure
              // lands in the catch and returns false.
              stmt.setDouble(1,MyDouble.parseDouble(w_razlika.getText().trim()));
              stmt.setString(2, p_poduzece);
              stmt.setString(3, w_sifvrsat.getText());
              stmt.setString(4, w_sifdop.getText());

              stmt.executeUpdate();
              stmt.close();
              
              poruka.setForeground(Color.green.darker());
              poruka.setText("Podaci promijenjeni !");
 	
              return(true);
 		} catch (Exception sqle) {
 		    sqle.printStackTrace();
 			System.out.println(sqle.getMessage());
 			return(false);
 		} 
 	}



     /**
      * Expects the company, level, warehouse, store, year, status and operator in args[0] to
      * args[6]; the frame also reads args[7] and args[8].
      */
     public static void main(String[] args) {
         p_poduzece= args[0];
         p_nivo    = args[1];
         p_skladiste= args[2];
         p_trgovina= args[3];
         p_godina  = args[4];
         p_status  = args[5];
         p_operater= args[6];

         // A failure while loading settings is only printed, and the option lookups below still
         // run.
         try       {
                  IniXml.IniXml();
         } catch (Exception ep) {
                  ep.printStackTrace();
         }
         helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
         databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
         pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
         acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");

         dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
         dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
         dbUser     = IniXml.opcije.get("dbUser", "N/A");
         dbPassword = IniXml.opcije.get("dbPassword", "N/A");

	  // Loads the driver class by name and opens the shared connection. On failure, the error is
	  // printed, con stays unset and the frame is still built.
	  try {
                 String databaseDriverName =  dbDriver;
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
         }

         JFrame frame = new Od09p02_2(args);
   
         // Closes the shared connection when the window is closing; any error from the close is
         // printed.
         frame.addWindowListener(new WindowAdapter() {
                 public void windowClosing(WindowEvent e) {
                                     try {
                                            con.close();
                                     } catch (Exception sqle) {
                                            sqle.printStackTrace();
                                            System.out.println(sqle.getMessage());
                                     }
                 }
         });    
         frame.setVisible(true);
    }       
}
