/*
 * Shows a small Swing window for deleting one list type, a row of table ttippog keyed by company
 * code and list code. main copies the first seven arguments into static fields, loads settings
 * through IniXml, opens the shared static JDBC connection and only then builds the frame, because
 * the constructor reads the row named by args[7] over that connection. The code and name are shown
 * read-only. OK checks that the code is nonzero, deletes the row in a manual transaction and then
 * calls Gk08p01.pomrefresh(). Closing the window closes the connection.
 */
package hr.obradex.gk.gk08p01;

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

/**
 * The static fields are filled by main before construction and are read by the instance methods,
 * so the frame works only after main has set them.
 */
public class Gk08p01_3 extends MyJFrame implements ActionListener{

  private NumberFormat cijeli_brojevi;

  public static String   w_prghelp       = "Gk08p01_3"  ;   // ime pripadajuceg pdf-a za pomoc
  public static String   helpDirectory   = ""           ;   // direktorij za help - treba ga napuniti
  public static String   databaseDirectory = ""          ;   // direktorij za file 'define' - napuniti
  public static String   sNameOfPdf        = ""          ;   // ime PDF dokumenta za otvoriti
  public static String   acrobatpath       = ""          ;   // putanja za acrobat reader
  public static String   pdfDirectory      = ""          ;   // direktorij za pdf dokumente
  public static String   dbDriver          = ""          ;   // JDBC driver
  public static String   dbUrl             = ""          ;   // URL baze
  public static String   dbUser            = ""          ;   // korisnik baze
  public static String   dbPassword        = ""          ;   // lozinka baze
  public static Connection con             ;          // Veza prema bazi 
  /**
   * Set from args[0]; it is the first key in both the lookup and the delete.
   */
  public static String p_poduzece="0"   ;
  public static String p_nivo="0"       ;
  public static String p_skladiste="0"  ;
  public static String p_trgovina="0"   ;
  public static String p_godina="0"     ;
  public static String p_status  = "0"  ;
  public static String p_operater = ""  ;     // operater
           JLabel      poruka           ;
           /**
            * ins_data stores the driver's message here on failure, and the OK handler throws it as
            * the exception text that is shown to the user.
            */
           public String werrmsg       = "";    // error poruka

           public JFormattedTextField        w_siflis       ;
           public JFormattedTextField        w_naziv        ;
           static int w_konto8 = 0;

/**
 * Needs at least eight arguments and an open connection in con. A non-integer args[7] makes
 * Integer.parseInt throw NumberFormatException before the row lookup runs.
 */
public Gk08p01_3(String[] args) throws ParseException {
 super.setTitle("Brisanje tipova listi za pogonsko");
 setSize( 550,150 ) ;
 hr.obradex.util.Fun.center(Gk08p01_3.this);

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      MaskFormatter f_naziv = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");

      // A pattern with no grouping shows 1234 as "1234" and not "1,234", so the text can later be
      // parsed with Integer.parseInt and bound as the delete key.
      DecimalFormat f_sifra = new DecimalFormat("###0");

      w_siflis      = new JFormattedTextField(f_sifra);
      w_naziv       = new JFormattedTextField(f_naziv);

      w_siflis.setValue(new Integer(0));
      w_naziv.setValue(new String(""));

      // Tekstualni labeli
      JLabel l_siflis     = new JLabel(Fun.Convert("Šifra")          ) ;
      JLabel l_naziv      = new JLabel(Fun.Convert("Naziv ")         ) ;

      l_siflis.setLabelFor(w_siflis);
      l_naziv.setLabelFor(w_naziv);

      w_siflis.setToolTipText(Fun.Convert("Šifra liste"));
      w_naziv.setToolTipText(Fun.Convert("Naziv liste"));

      // The field shows the parsed code, while citaj_siflis queries with the raw trimmed args[7]
      // string and not with the field text.
      w_siflis.setValue(new Integer(Integer.parseInt(args[7])));
      citaj_siflis(args);

      // Both fields are read-only, so only the row chosen by the caller can be deleted. After
      // Clear the code is 0, which ctrl_siflis rejects, so OK deletes nothing.
      w_siflis.setEditable(false); 
      w_naziv.setEditable(false); 

      w_siflis.setColumns(2);
      w_naziv.setColumns(20);

      // Postavi fokus na naziv
      w_naziv.requestFocus();

      // Poruka labela, negdje dolje
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Green is the normal colour. citaj_siflis turns the message red when the code is missing,
      // and ins_data sets it green again.
      poruka.setForeground(Color.green.darker());
      // Add all components to the content pane.
      JPanel textControlsPane = new JPanel();

      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
  
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      wok.addActionListener(new ActionListener()  {
             public void actionPerformed(ActionEvent e) {
                    // Clears any earlier message so each press reports only its own outcome.
                    poruka.setText(" " ) ;
                    if (ctrl_siflis()) {
                       try {
					      // With auto-commit off, the delete only takes effect at the commit
					      // below. Any exception before the commit leads to a rollback.
					      con.setAutoCommit(false);
				          // The delete catches its own exceptions and returns false; a failed delete
				          // is turned into an exception here so it rolls back and is reported.
				          if (!ins_data()) throw new Exception(werrmsg);
					      con.commit();
				          // Disabled only after a successful commit, so the same delete cannot be
				          // sent twice. After a failure the button stays enabled for a retry.
				          wok.setEnabled(false);
                       } catch(Exception sqle) {
						 try {
                         // Undoes the uncommitted delete, turns auto-commit back on and shows the
                         // message in a dialog. Errors raised while rolling back are ignored.
                         con.rollback();
						 con.setAutoCommit(true);
						 System.out.println("rollback");
                         Fun.ErrDialog(null,sqle.getLocalizedMessage());
						 } catch (Exception e1) {
						 }
                       }
						 try {
						 // Runs after both success and failure, so the shared connection always
						 // returns to auto-commit mode.
						 con.setAutoCommit(true);
						 } catch (Exception e1) {
						 }
						 // Called after every attempt that passed validation, whether the delete
						 // committed or rolled back.
						 Gk08p01.pomrefresh(); 
                    }
             }
      });

      wcancel.addActionListener(new ActionListener()  {
             public void actionPerformed(ActionEvent e) {
                    // Resets the fields to code 0 and an empty name.
                    clear_data();
             }
      });

      whelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            String ppp[] = new String[1];
            // Builds helpDirectory/Gk08p01_3.pdf. If the setting is absent, IniXml's default gives
            // "N/A/Gk08p01_3.pdf".
            ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
         }
      });

      // Napravi panel za poruku
      JPanel por = new JPanel() ; 
      por.setLayout(new GridLayout()  );  
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // Each name on the left must match a name given to add below. w_siflis.left follows
      // w_naziv.left so that both fields start in the same column. por sits 4 pixels above the
      // buttons, and the buttons start 20 pixels left of the centre.
      String[] constraints = {"l_siflis.top=form.top+10"                                ,
                              "l_siflis.left=form.left+20"                              ,
                              "w_siflis.top=l_siflis.top"                               ,
                              "w_siflis.left=w_naziv.left"                              ,
                              "l_naziv.top=l_siflis.bottom+10"                               ,
                              "l_naziv.left=form.left+20"                               ,
                              "w_naziv.top=l_naziv.top"                                 ,
                              "w_naziv.left=l_naziv.right+20"                           ,
                              "w_naziv.right=form.right-20"                             ,

                              "por.bottom=wcancel.top-4"                                ,
                              "por.hcenter=form.hcenter"                                ,

                              "wok.bottom=form.bottom-8"                                ,
                              "wok.right=form.hcenter-20"                               ,
                              "wcancel.bottom=wok.bottom"                               ,
                              "wcancel.top=wok.top"                                     ,
                              "wcancel.left=wok.right+4"                                ,
                              "whelp.bottom=wcancel.bottom"                             ,
                              "whelp.top=wcancel.top"                                   ,
                              "whelp.left=wcancel.right+4"                              ,
        };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);

          textControlsPane.setPreferredSize(new Dimension(300,300));
          // Add components to the form layout
          textControlsPane.add("l_siflis"    ,l_siflis)     ;
          textControlsPane.add("w_siflis"    ,w_siflis)     ;
          textControlsPane.add("l_naziv"     ,l_naziv)      ;
          textControlsPane.add("w_naziv"     ,w_naziv)      ;
          textControlsPane.add("por"         ,por)          ;
          textControlsPane.add("wcancel"     ,wcancel)      ;
          textControlsPane.add("whelp"       ,whelp)        ;
          textControlsPane.add("wok"         ,wok)          ;
          setContentPane(textControlsPane);
}
public void actionPerformed(ActionEvent e)
{
}

private boolean clear_data() 
{
          // Setting the code to 0 means ctrl_siflis blocks OK until another code is set.
          w_siflis.setValue(new Integer(0));
          w_naziv.setValue(new String(""));
          w_siflis.requestFocus();
          return true;
}

/**
 * Rejects an empty code or a code of 0 with the same message and moves focus to the code field.
 * For example, after Clear the text is "0", parseInt gives 0 and the method returns false.
 */
private boolean ctrl_siflis() {
   if (w_siflis.getText().trim().length() == 0) {
          w_siflis.requestFocus();
    	  poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")) ; 
       return false;
   }
   if (Integer.parseInt(w_siflis.getText().trim()) == 0) {
          w_siflis.requestFocus();
    	  poruka.setText(Fun.Convert("Unos šifre je obavezan ! ")) ; 
       return false;
   }
   return true;
}

/**
 * Runs inside the caller's transaction and does not commit itself. It returns true whenever the
 * statement runs, even when no row matched, and on an exception it fills werrmsg and returns
 * false.
 */
private boolean ins_data() {
    try            {
    PreparedStatement stmt  = con.prepareStatement("delete from ttippog   where " + 
                                                   "                       poduzece = ? and "+
							                       "siflis   = ?");
           stmt.setString(1, p_poduzece);
           // Binds the displayed text of the code as a string, not as a number.
           stmt.setString(2, w_siflis.getText());
           stmt.executeUpdate ();
           stmt.close();
           poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci brisani");
           return true ;
    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		werrmsg = sqle.getLocalizedMessage();
        return false;
    }
}

/**
 * Looks up the row for the company and args[7] and copies naziv into the name field. The
 * constructor ignores the boolean result, so a missing row only leaves the name empty and shows a
 * red message.
 */
private boolean citaj_siflis(String[] args)
{
    try {
    String     sql = "select * from ttippog where " +
                     "      poduzece = ? and "+
                     "siflis   = ?";
    PreparedStatement  stmt_read    = con.prepareStatement(sql)   ;
    stmt_read.setString(1, p_poduzece);
    stmt_read.setString(2, args[7].trim());
    ResultSet  rs           = stmt_read.executeQuery();
    if (!rs.next()) {
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("Šifra ne postoji !! ")) ;
     stmt_read.close();
     return false;
    } else {
     // A null naziv makes the String constructor throw. The catch below handles it and returns
     // false.
     w_naziv.setValue(new String(rs.getString("naziv")));
    }
    stmt_read.close();
    return true;
    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
    }
}

/**
 * Arguments 0 to 6 set company, level, warehouse, store, year, status and operator. args[7], the
 * list code, is read by the constructor.
 */
public static void main(String args[]) throws ParseException {

   p_poduzece=args[0];
   p_nivo    =args[1];
   p_skladiste=args[2];
   p_trgovina =args[3];
   p_godina   =args[4];
   p_status   =args[5];
   p_operater =args[6];

// Tu dohvati varijable
   try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
      helpDirectory        = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver             = IniXml.opcije.get("dbDriver","N/A");
      dbUrl                = IniXml.opcije.get("dbUrl","N/A");
      dbUser               = IniXml.opcije.get("dbUser","N/A");
      dbPassword           = IniXml.opcije.get("dbPassword","N/A");

   try {
	   // Database driver
       String databaseDriverName  = dbDriver;
       // Loads the driver class by name. If loading or connecting fails, con stays null, and the
       // constructor's lookup fails inside its own catch.
       Class.forName(databaseDriverName).newInstance();
       // Open a database connection
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       } catch (Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
       }

   JFrame frame = new Gk08p01_3(args);
   // The connection is shared by every handler, so it is closed only when the window closes.
   frame.addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
    	   try {
     		  con.close();
    	   } catch(Exception sqle){
  	         sqle.printStackTrace();
  		     System.out.println(sqle.getMessage());
    	   }
         }
   });
   frame.setVisible(true);

   }
}
