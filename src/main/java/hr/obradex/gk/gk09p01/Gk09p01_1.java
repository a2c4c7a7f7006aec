/*
 * Provides a Swing form that adds one row to the tlispog table, which holds a company code, list
 * code, ordinal, row name, formula text and debit/credit side. main takes seven program arguments,
 * reads settings through IniXml, opens the static JDBC connection that every handler shares, then
 * builds and shows the frame; closing the window closes that connection. Focus handlers on the
 * ordinal field propose max(redbr)+1 for the chosen list. The OK button runs three field checks,
 * then the duplicate check and insert in one transaction, and finally calls Gk09p01.pomrefresh().
 * The constructor parses p_poduzece and the handlers use con, so main's setup must run before the
 * frame is built.
 */
package hr.obradex.gk.gk09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttippog_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

////////////////////////////////////////////////////////////////////
//  Gk09p01_1 - GkOM - Unos formula za pogonsko                   //
////////////////////////////////////////////////////////////////////

public class Gk09p01_1 extends MyJFrame
                          implements ActionListener 

{
//--- Definicije privatnih varijabli    
  private NumberFormat cijeli_brojevi = null;
//--- Direktoriji
  public static String w_prghelp        = "Gk09p01_1";
  /**
   * Filled by main from the IniXml settings; helpDirectory is the only one of this group read
   * here, to build the help PDF path.
   */
  public static String helpDirectory    = "";
  public static String databaseDirectory= "";
  public static String sNameOfPdf       = "";
  public static String acrobatpath      = "";
  public static String pdfDirectory     = "";
//--- Parametri spajanja na bazu podataka
  public static String dbDriver         = "";
  /**
   * JDBC driver class name and connection parameters, set from settings in main just before the
   * connection is opened.
   */
  public static String dbUrl            = "";
  public static String dbUser           = "";
  public static String dbPassword       = "";
//--- DB konekcija 
  public static Connection con          = null;
//--- Parametri poziva (argumenti programa)
  public static String p_poduzece       = "0";
  /**
   * Set from the program arguments in main; of these, only p_poduzece is parsed, and it must hold
   * an integer.
   */
  public static String p_nivo           = "0";
  public static String p_skladiste      = "0";
  public static String p_trgovina       = "0";
  public static String p_godina         = "0";
  public static String p_status         = "0";
  public static String p_operater       = "";
  
  /**
   * Shared status line for validation, duplicate and success messages. ins_data turns it red for a
   * duplicate and green on success, and the OK button resets only its text, so later messages keep
   * whichever colour was set last.
   */
  JLabel  poruka; 
  
  public String werrmsg              = "";
  public  JFormattedTextField w_siflis, w_redbr, w_nazred, w_formula, w_dugpot;
  static int                    w_konto8        = 0; 
  public Ttippog_Combo Ctippog; 
  
  public Gk09p01_1() throws   ParseException
  {
     super.setTitle(Fun.Convert("Unos formula za pogonsko"));
     setSize(550, 250);
     Fun.center(this);
     
     cijeli_brojevi = NumberFormat.getIntegerInstance();
     cijeli_brojevi.setGroupingUsed(false);
   
     // Each '*' in the mask accepts any character, so the mask mainly caps the length; unused
     // positions are padded, which is why the stored texts are trimmed in ins_data.
     MaskFormatter    f_naziv     = 
            new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
                              
     // "###0" shows integers without grouping separators, so getText gives a plain digit string
     // that Integer.parseInt and the length checks can handle.
     DecimalFormat f_sifra    = new DecimalFormat("###0");
     DecimalFormat f_dugpot    = new DecimalFormat("0");
      
     w_siflis   = new JFormattedTextField(f_sifra);
     w_redbr    = new JFormattedTextField(f_sifra);
     w_nazred   = new JFormattedTextField(f_naziv);
     w_formula  = new JFormattedTextField(f_naziv);
     w_dugpot   = new JFormattedTextField(f_dugpot);
     
     // Zero is the "not entered" value: ctrl_siflis and ctrl_redbr reject 0, and the ordinal
     // handlers replace 0 with a proposed number.
     w_siflis.setValue   (new Integer(0) );
     w_redbr.setValue    (new Integer(0) );
     w_nazred.setValue   (new String("") );
     w_formula.setValue  (new String("") );
     w_dugpot.setValue   (new Integer(0) );
      
         // Parses p_poduzece here, so main must set it before the frame is constructed. The combo
         // is given the list-code field, 15 and the company code, and it is laid out under the
         // name "Ctippog".
         Ttippog_Combo Ctippog = new Ttippog_Combo(w_siflis,15,Integer.parseInt(p_poduzece));
   JLabel l_siflis   = new JLabel(Fun.Convert("Šifra "));
   JLabel l_redbr    = new JLabel(Fun.Convert("Red.br. "));
   JLabel l_nazred   = new JLabel(Fun.Convert("Naziv reda "));
   JLabel l_formula  = new JLabel(Fun.Convert("Formula "));
   JLabel l_dugpot   = new JLabel(Fun.Convert("Dug/Pot "));
      
   l_siflis.setLabelFor(w_siflis);
   l_redbr.setLabelFor(w_redbr);
   l_nazred.setLabelFor(w_nazred);
   l_formula.setLabelFor(w_formula);
   l_dugpot.setLabelFor(w_dugpot);
   w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
   w_redbr.setToolTipText(Fun.Convert("Redni broj"));
   w_nazred.setToolTipText(Fun.Convert("Naziv reda"));
   w_formula.setToolTipText(Fun.Convert("Formula"));
   w_dugpot.setToolTipText(Fun.Convert("Dugovna ili potražena strana (1/2)"));
     
     w_siflis.setColumns(2);
     w_redbr.setColumns(2);
     w_nazred.setColumns(20);
     w_formula.setColumns(20);
     w_dugpot.setColumns(1);
     w_siflis.requestFocus();
     
    poruka=new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);       
    poruka.setForeground(Color.green.darker());
    
    // On entering the ordinal field with a valid list code, an empty or zero value is replaced by
    // citaj_redni(); any other value that differs only produces a hint. Example: stored ordinals
    // 1, 2 and 7 give a proposal of 8, and a typed 5 keeps 5 but shows "…should be 8".
    w_redbr.addFocusListener(new FocusAdapter()
             {
               public void focusGained(FocusEvent e)
               {
            	   if (ctrl_siflis()) {
               	   if (w_redbr.getText().trim().compareTo("") == 0 ||
               		    Integer.parseInt(w_redbr.getText()) == 0)
                      w_redbr.setValue(new Integer( citaj_redni() ) );
               	   else
               	   if (Integer.parseInt(w_redbr.getText()) != citaj_redni())
               	      poruka.setText(Fun.Convert("Slijedeći redni broj bi trebo biti "+citaj_redni()+" !"));
            	   }
               }
             });
    // Repeats the same logic when focus leaves, so tabbing through the field still fills the
    // ordinal and an edited value is re-checked.
    w_redbr.addFocusListener(new FocusAdapter()
             {
               public void focusLost(FocusEvent e)
               {
            	   if (ctrl_siflis()) {
             	   if (w_redbr.getText().trim().compareTo("") == 0 ||
            		    Integer.parseInt(w_redbr.getText()) == 0)
                    w_redbr.setValue(new Integer( citaj_redni() ) );
            	   else
            	   if (Integer.parseInt(w_redbr.getText()) != citaj_redni())
            	      poruka.setText(Fun.Convert("Slijedeći redni broj bi trebo biti "+citaj_redni()+" !"));
            	   }
               }
             });
            
  JPanel textControlsPane = new JPanel();
   JButton    wok      = new JButton("OK");        
   JButton    wcancel  = new JButton(Fun.Convert("Clear"));
   JButton    whelp    = new JButton(Fun.Convert("Pomo}"));

   wok        .setMnemonic(KeyEvent.VK_O);    
   wcancel    .setMnemonic(KeyEvent.VK_C);    
   whelp      .setMnemonic(KeyEvent.VK_H);    

   wok.addActionListener(new ActionListener() 
             {
               public void actionPerformed(ActionEvent e) 
               {
                 poruka.setText(" ");
                 // Checks stop at the first failure, which has already set the message and moved
                 // focus to the bad field, and nothing is written to the database.
                 if (ctrl_siflis() && ctrl_redbr() && ctrl_dugpot()) {
                  try
                   {
                    // With auto-commit off, the duplicate select and the insert in ins_data run in
                    // one transaction. ins_data catches its own exceptions and returns false, so
                    // commit runs even after a duplicate; this catch handles only failures from
                    // the connection calls themselves, such as a null con.
                    con.setAutoCommit(false);

                    ins_data();
                    con.commit();
                   }
                  catch (Exception sqle)
                   {
                     try
                      {
                        con.rollback();
                        con.setAutoCommit(true);
                        System.out.println("rollback");
                        Fun.ErrDialog(null,sqle.getLocalizedMessage());
                      }
                     catch (Exception e1){}
                    }
                  // Auto-commit is restored on both the success path and the rollback path.
                  try
                   {
                    con.setAutoCommit(true);
                   }
                  catch (Exception e1){}
                  // Runs whenever validation passed, including when ins_data refused a duplicate
                  // or failed.
                  Gk09p01.pomrefresh();
                 }
               }
             });
   // Clears every field except the list code, so several rows can be entered for the same list.
   wcancel.addActionListener(new ActionListener() 
             {
               public void actionPerformed(ActionEvent e) 
                {clear_data();}
              });
   whelp.addActionListener(new ActionListener()
             {
               public  void actionPerformed( ActionEvent A ) 
                {
                 String[] ppp = new String[1];
                 // The help file path is helpDirectory, "/", then the w_prghelp name with ".pdf"
                 // added; an exception from Fun.run is only printed.
                 ppp[0] =  helpDirectory+"/"+w_prghelp+".pdf";
                 try {
                      Fun.run(ppp);
                     }
                 catch (Exception e)
                 {
                   e.printStackTrace();
                 }
                }
              });

  JPanel  por       =  new JPanel();
  por.setLayout(new GridLayout());
  por.add(poruka);
  // Holds the status label in a single-cell grid; the constraints place it just above the buttons
  // and centre it across the form.
  por.setPreferredSize(new Dimension(590, 20));
   
  // Each constraint refers to components by the names passed to textControlsPane.add below, such
  // as "w_nazred" or "wok"; renaming a component means changing both places. The input fields line
  // up at the left edge of w_nazred.
  String[] constraints = { "l_siflis.top=form.top+20",
                           "l_siflis.left=form.left+20",
                           "w_siflis.top=l_siflis.top",
                           "w_siflis.left=w_nazred.left",
                           "Ctippog.top=l_siflis.top",
                           "Ctippog.left=w_siflis.right+20",
                           "l_redbr.top=l_siflis.bottom+10",
                           "l_redbr.left=form.left+20",
                           "w_redbr.top=l_redbr.top",
                           "w_redbr.left=w_nazred.left",
                           "l_nazred.top=l_redbr.bottom+10",
                           "l_nazred.left=form.left+20",
                           "w_nazred.top=l_nazred.top",
                           "w_nazred.left=l_nazred.right+20",
                           "w_nazred.right=form.right-20",
                           "l_formula.top=l_nazred.bottom+10",
                           "l_formula.left=form.left+20",
                           "w_formula.top=l_formula.top",
                           "w_formula.left=w_nazred.left",
                           "w_formula.right=form.right-20",
                           "l_dugpot.top=l_formula.bottom+10",
                           "l_dugpot.left=form.left+20",
                           "w_dugpot.top=l_dugpot.top",
                           "w_dugpot.left=w_nazred.left",
                           "por.bottom=wcancel.top-4",
                           "por.hcenter=form.hcenter",
                           "wok.bottom=form.bottom-8",
                           "wok.right=form.hcenter-20",
                           "wcancel.bottom=wok.bottom",
                           "wcancel.top=wok.top",
                           "wcancel.left=wok.right+4",
                           "whelp.bottom=wcancel.bottom",
                           "whelp.top=wcancel.top",
                           "whelp.left=wcancel.right+4"};
   
   XmFormLayout mfm = new XmFormLayout(constraints);
   mfm.setDebug(false);                             
   textControlsPane.setLayout(mfm);
   textControlsPane.setPreferredSize(new Dimension(300, 300));
   
   textControlsPane   .add("l_siflis", l_siflis);
   textControlsPane   .add("w_siflis", w_siflis);
   textControlsPane   .add("Ctippog", Ctippog);
   textControlsPane   .add("l_redbr", l_redbr);
   textControlsPane   .add("w_redbr", w_redbr);
   textControlsPane   .add("l_nazred", l_nazred);
   textControlsPane   .add("w_nazred", w_nazred);
   textControlsPane   .add("l_formula", l_formula);
   textControlsPane   .add("w_formula", w_formula);
   textControlsPane   .add("l_dugpot", l_dugpot);
   textControlsPane   .add("w_dugpot", w_dugpot);
   textControlsPane   .add("por", por);
   textControlsPane   .add("wcancel", wcancel);
   textControlsPane   .add("whelp", whelp);
   textControlsPane   .add("wok", wok);
   setContentPane(textControlsPane);
  }
    //- ------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {};   
    /**
     * Resets the ordinal, row name, formula and side to their "empty" values and returns focus to
     * the list code; always returns true.
     */
    private boolean clear_data() 
  {
     w_redbr.setValue (new Integer(0));
     w_nazred.setValue(new String(""));
     w_formula.setValue(new String(""));
     w_dugpot.setValue(new Integer(0));
     w_siflis.requestFocus();
     
     return true;
  }
/*-
**-----------------------------------------------------------------------------
**      Gk09p01_1 - GkOM - Unos formula za pogonsko 
**-----------------------------------------------------------------------------
-*/

    private boolean ctrl_siflis() 
    {

     // Checks run in this order: empty text, more than 4 characters, then a value of zero. Each
     // failure moves focus back, sets the message and returns false. Example: "12345" fails the
     // length check before it is parsed.
     if (w_siflis.getText().trim().length() == 0 )
       {
         w_siflis.requestFocus();
         poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
         return false;
       }
     if (w_siflis.getText().trim().length() > 4 )
       {
         w_siflis.requestFocus();
         poruka.setText(Fun.Convert("Šifra ne može biti duža 0d 4 mjesta ! "));
         return false;
       }
     if (Integer.parseInt(w_siflis.getText().trim()) == 0  )
       {
         w_siflis.requestFocus();
         poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
         return false;
       }

     return true;
    }
    
    private boolean ctrl_redbr() 
    {

     // Same three checks as ctrl_siflis applied to the ordinal: empty, longer than 4 characters,
     // or zero.
     if (w_redbr.getText().trim().length() == 0 )
       {
         w_redbr.requestFocus();
         poruka.setText(Fun.Convert("Unos rednog broja je obavezan ! "));
         return false;
       }
     if (w_redbr.getText().trim().length() > 4 )
       {
         w_redbr.requestFocus();
         poruka.setText(Fun.Convert("Redni broj ne može biti duži od 4 mjesta ! "));
         return false;
       }
     if (Integer.parseInt(w_redbr.getText().trim()) == 0  )
       {
         w_redbr.requestFocus();
         poruka.setText(Fun.Convert("Unos rednog broja je obavezan ! "));
         return false;
       }

     return true;
    }

    private boolean ctrl_dugpot() 
    {

     // The side must be exactly one character and equal to 1 (debit) or 2 (credit); "0" and "3"
     // pass the length check and then fail the range check.
     if (w_dugpot.getText().trim().length() == 0 )
       {
         w_dugpot.requestFocus();
         poruka.setText(Fun.Convert("Unos strane je obavezan ! "));
         return false;
       }
     if (w_dugpot.getText().trim().length() > 1 )
       {
         w_dugpot.requestFocus();
         poruka.setText(Fun.Convert("Strana ne može biti duža od 1 mjesta ! "));
         return false;
       }
     if (Integer.parseInt(w_dugpot.getText().trim()) < 1 ||
    	 Integer.parseInt(w_dugpot.getText().trim()) > 2   )
       {
         w_dugpot.requestFocus();
         poruka.setText(Fun.Convert("Strana može biti 1-dugovna ili 2-potražena ! "));
         return false;
       }

     return true;
    }

    /**
     * Returns the highest redbr stored for this company and the current list code, plus one.
     * Example: ordinals 1, 2 and 5 give 6. With no rows, max() yields SQL NULL, parseInt of null
     * throws, and the catch returns the default 1; any other failure also returns 1.
     */
    private int citaj_redni() 
    {
       int   ret  = 1;
       try {
            String sql =
                   "select max(redbr) from tlispog where "+
                   "      poduzece = ?"+
                   " and siflis   = ?";
            
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2, Integer.parseInt(w_siflis.getText().trim()));
            ResultSet rs        = stmt_read.executeQuery();
            
            if (rs.next()) {
            	ret = Integer.parseInt(rs.getString(1))+1;
            }
            stmt_read.close();
            return ret;
           }
       catch (Exception sqle)
           {
            return ret;
           }
       
    }    
    
    private boolean ins_data() 
    {
     try {
         // Values are bound by position, so the six parameters must follow the table's column
         // order: company, list, ordinal, name, formula, side.
         PreparedStatement stmt = con.prepareStatement("insert into tlispog values (?,?,?,?,?,?)");
         String   sql;
/*-
*-- provjeri postoji li vec
-*/
         sql       =
                "select * from tlispog where "+
                "      poduzece = ?"+
                " and siflis   = ?"+
                " and redbr    = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_siflis.getText().trim()));
         stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
         ResultSet rs        = stmt_read.executeQuery();
         // The key (company, list, ordinal) already exists, so nothing is inserted; the status
         // turns red and false is returned.
         if (rs.next()) {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Šifra ve} postoji !! "));

             stmt_read.close();
             return false;
            }
/*-
*-- stavi podatke ako ga nema
-*/
         stmt.setInt   (1, Integer.parseInt(p_poduzece));
         stmt.setInt   (2, Integer.parseInt(w_siflis.getText()));
         stmt.setInt   (3, Integer.parseInt(w_redbr.getText()));
         // Trimming removes the mask's padding, so the stored text holds only what was typed.
         stmt.setString(4, w_nazred.getText().trim());
         stmt.setString(5, w_formula.getText().trim());
         stmt.setInt   (6, Integer.parseInt(w_dugpot.getText()));
         stmt.executeUpdate();
         stmt.close();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         stmt_read.close();
         // After a successful insert the form is cleared for the next row, keeping the same list
         // code.
         clear_data();
         return true;
        }
     catch (Exception sqle)
        {
         // Any failure is reported in a dialog and turned into false rather than passed to the OK
         // handler, which then commits or rolls back nothing extra.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         Fun.ErrDialog(null,sqle.getLocalizedMessage());
         return false;
        }
    }
//--	Glavna rutina  
  public static void main(String[] args) throws ParseException
  {
    // Expects at least seven arguments in this fixed order; fewer throw
    // ArrayIndexOutOfBoundsException before any window opens.
    p_poduzece   =   args[0];
    p_nivo       =   args[1];
    p_skladiste  =   args[2];
    p_trgovina   =   args[3];
    p_godina     =   args[4];
    p_status     =   args[5];
    p_operater   =   args[6];
    
    try
     {
      // A settings failure is only printed; the get calls below then fall back to "N/A" for any
      // key that is missing.
      IniXml.IniXml();
     }
    catch (Exception ep)
     {
      ep.printStackTrace();
     }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    
    try
     {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name before asking DriverManager for a connection. A failure is
      // only printed, con stays null, and the form still opens; its database actions then fail
      // into their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
     }
    catch (Exception sqle)
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }
    JFrame frame = new Gk09p01_1();
    // Closes the shared connection when the user closes the window; a failure there, including a
    // null con, is only printed.
    frame.addWindowListener(new WindowAdapter()
         {
           public void windowClosing (WindowEvent e)
            {
             try
              {
                con.close();
              } 
             catch (Exception sqle) 
              {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
              }
            }
         }
      );        
    frame.setVisible(true);
  }
}
