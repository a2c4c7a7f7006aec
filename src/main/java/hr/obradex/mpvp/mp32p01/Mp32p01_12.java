/*
 * Looks up an article from a typed PLU (a barcode or a character code) or a numeric article code,
 * and hands that code back to a caller's field. The static main builds an instance and calls
 * main_1, which loads settings through IniXml, opens the static connection con, reads w_lindi from
 * tchk and then shows a new dialog held in the static frame. Leaving the PLU field runs
 * read_art_2, read_art_1_1 and read_art_1 in turn; these fill the article field and report misses
 * in poruka. Ok disposes the frame, which closes con, then writes the code into the caller's field
 * and calls Mp32p01.pomrefresh.
 */
package hr.obradex.mpvp.mp32p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Of the path and database fields, the constructor sets only helpDirectory; the rest are filled in
 * main_1. The shown dialog therefore needs only helpDirectory itself.
 */
public  class Mp32p01_12 extends MyJFrame implements ActionListener {
    
  public String w_prghelp = "Mp32p01_12";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";

   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
	 
   /**
    * Shared by every instance. It is opened in main_1, used by all lookup queries, and closed when
    * the shown frame's window closes.
    */
   public static Connection con;
		 
   public String naziv_cjenika = "Rekapitulacija primki";	 
   public static String dateFormat = "dd/MM/yyyy";
  /**
   * The dialog built and shown by main_1; the Ok handler hides and disposes it.
   */
  public static  JFrame frame;

  // Default parametri
  public String p_poduzece    = "0";
  public String p_nivo        = "0";
  public String p_skladiste   = "0";
  public String p_trgovina    = "0";
  public String p_godina      = "0";
  public String p_status      = "0";
  public String p_operater    = "";
  public String w_filter       = "";

  protected JLabel poruka;
  public String werrmsg  = " ";

  public JFormattedTextField w_sifartod;
  public JFormattedTextField w_plu;
  public final JButton wartikli ;
  /**
   * Set by read_chk. When it is 1, the PLU focus handler shortens input longer than 13 characters.
   * Being static, it keeps its last value if tchk has fewer than three rows.
   */
  public static int      w_lindi = 0;
  
  /**
   * The article field handed to other code; set to w_sifartod on focus loss, on Ok and on Artikli.
   */
  public static JComponent p_artikal;

  /**
   * Builds the form only. The connection and w_lindi come from main_1, which must run before any
   * lookup can query.
   */
  public Mp32p01_12 (JFormattedTextField sifart, String[] args) throws ParseException {
    super.setTitle(Fun.Convert("Tra`i"));
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

    try {
     IniXml.IniXml();
   }
   catch (Exception ep) {
     ep.printStackTrace();
   }

   helpDirectory =IniXml.opcije.get("helpDirectory",   "N/A");


    DecimalFormat f_sifart = new DecimalFormat("########0");
    // Thirty '*' slots accept any characters, so the text reads back padded and every use of it
    // trims first.
    MaskFormatter  f_plu  = new MaskFormatter("******************************");

    w_sifartod = new JFormattedTextField(f_sifart );
    w_plu = new JFormattedTextField(f_plu);

    // Starts at 0, so Ok passes 0 if the user never types a code.
    w_sifartod.setValue(new Integer(0));
    w_plu.setValue(new String(" "));
 
    JLabel   w_sifartodLabel        = new JLabel(Fun.Convert("Artikla ")); 
    JLabel   w_pluLabel             = new JLabel(Fun.Convert("Plu ")); 

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_pluLabel.setLabelFor(w_plu);

    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla koju trazimo"));
    w_plu.setToolTipText(Fun.Convert("Plu, {ifra artikla, barcod ili karakter {ifra...... "));
    w_sifartod.setColumns(5);
    w_plu.setColumns(15);

    poruka      = new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER); 
    poruka.setForeground(Color.red);
    poruka.setBorder(
      BorderFactory.createEmptyBorder(0,0,0,0));

    w_sifartod.addFocusListener(new FocusAdapter() { 
      // Records this field as the article target; a second focus listener on the same field is
      // added further down.
      public void focusLost(FocusEvent e) {p_artikal = w_sifartod;} });
    w_plu.addFocusListener(new FocusAdapter()      { 
      public void focusLost(FocusEvent e) {
      String ccc =  w_plu.getText().trim(); 
      if (ccc.compareTo("")!=0) {
        // Example with w_lindi at 1: a 14-character code becomes its first 12 characters, while
        // codes of 13 characters or fewer stay whole.
        if (w_lindi == 1) 
          if (ccc.length()>13) {
            ccc = ccc.substring(0,12);
            w_plu.setValue(new String(ccc));
          }
        // The barcode lookup runs first; if it misses, a match on the character code sifartc is
        // tried. Whichever lookup filled w_sifartod is then checked against tartikli, and a miss
        // there sets the red message.
        if (!read_art_2()) {
           if (read_art_1_1()) read_art_1();
        } else {read_art_1();}
      }  } 
   });

    //Gornji dio dijaloga: opisna polja
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();


    c.insets.left = 5;            //left padding

    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE; //reset to default
    c.weightx = 0.0;                  //reset to default
    c.weighty = 0.0;
    
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pluLabel, c);
    textControlsPane.add(w_pluLabel);
    
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_plu, c);
    textControlsPane.add(w_plu);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);

    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);
    
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    // Row 13 only places the message below the two field rows; the empty rows between take no
    // space.
    c.gridy = 13;
    gridbag.setConstraints(poruka,c);
    textControlsPane.add(poruka);

    //Set border
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                         BorderFactory.createTitledBorder(""),
                         BorderFactory.createEmptyBorder(5,5,5,5)));


     // Stvori Box layout pane
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    
 // Dno ekrana
 
    JPanel p = new JPanel();

   JButton wok = new JButton("Ok");
   wartikli = new JButton("Artikli");

    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    
    //Mnemonics
    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);
    
    //Listen for actions on buttons
    
    wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String[] par = { "",    "",    "",    "",    "",    "",    "",  "" ,  "" };
	  par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[6]="Mp32p01_1";
          try {
          par[6]=p_operater;
	  par[7]="0";
	  par[8]="0";
          // Disposing fires windowClosed, whose listener closes con; the caller's field is updated
          // and refreshed after that.
          frame.setVisible(false);
          frame.dispose();

          p_artikal = w_sifartod;
          
          // Blank text gives 0. Non-numeric text makes parseInt throw, and the catch prints it
          // after the frame is already gone.
          if (w_sifartod.getText().trim().compareTo("")!=0) sifart.setValue(new Integer(Integer.parseInt(w_sifartod.getText())));
          else sifart.setValue(new Integer(0));
          Mp32p01.pomrefresh();
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
          }  
          catch (Exception ep) {
            ep.printStackTrace();
          }  
        }
    });

    wartikli.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          String[] par = { "",    "",    "",    "",    "",    "",    "",  "" ,  "" };
	  par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[6]="Mp30p01_1";
          try {
          par[6]=p_operater;
	  par[7]="0";
	  par[8]="0";

          // Hands the article field to Mp25p01_art together with the positional parameters in par.
          p_artikal = w_sifartod;

          Mp25p01_art myprg = new  Mp25p01_art(par,p_artikal);
          myprg.main(par, p_artikal);
          try {
              myprg.wait(100);
          }            catch (Exception ep) {;}         
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
          }  
          catch (Exception ep) {
            ep.printStackTrace();
          }  
        }
    });

    //Clear button (no action)
    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
        {
        }
    });

             //Help Button
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // Example: helpDirectory '/help' gives '/help/Mp32p01_12.pdf'; if the key is missing,
          // the path starts with 'N/A'.
          String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try {   
                    Fun.run(ppp);
          }    
          catch (Exception e) {
              e.printStackTrace();
          } 
        }
     });

    // Leaving the article-code field for anything other than the Artikli or help button presses
    // Ok, so tabbing out closes the dialog and passes the value to the caller.
    w_sifartod.addFocusListener(new FocusAdapter() { 
      public void focusLost(FocusEvent e) {if (e.getOppositeComponent() != wartikli && e.getOppositeComponent() != whelp) wok.doClick();} });

                 //Add buttons
    p.add(wok);  
    p.add(wartikli);
    p.add(whelp);
       
     // Stvori box layout
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    // Kreiraj content pane        
    JPanel contentPane    = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Checks that the code in w_sifartod exists in tartikli for this company, binding it as a
   * string. A miss returns false and shows a red message; any exception returns false with no
   * message.
   */
  private boolean read_art_1() {
   try {
     String  sql
       = "select * from tartikli " +
         " where sifart   = ?"+
         "   and poduzece = ?";         
     PreparedStatement   stmt_read  = con.prepareStatement(sql);
     stmt_read.setString(1, w_sifartod.getText().trim());
     stmt_read.setString(2, p_poduzece.trim());
     ResultSet  rs = stmt_read.executeQuery();
         if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();return false;
         } else {
           //nasao [ifra u tartikli-ma
           stmt_read.close();
           return true;
         }
   }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());  
    return false;
   }
  }

  /**
   * Matches the trimmed PLU against the trimmed sifartc column and, on a hit, copies sifart into
   * w_sifartod. A blank PLU returns true without querying, though the focus handler calls this
   * only for non-blank text.
   */
  private boolean read_art_1_1() {
   if (w_plu.getText().trim().compareTo("")==0) return true;
    try {
     String  sql
       = "select * from tartikli " +
         " where trim( from sifartc) = ?"+
         "   and poduzece = ?";         
     PreparedStatement   stmt_read  = con.prepareStatement(sql);
     stmt_read.setString(1, w_plu.getText().trim());
     stmt_read.setString(2, p_poduzece.trim());
     ResultSet  rs = stmt_read.executeQuery();
         if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();return false;
         } else {
           //nasao [ifra u tartikli-ma
           w_sifartod.setValue(new Integer(rs.getInt("sifart")));
           stmt_read.close();
           return true;
         }
   }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());  
    return false;
   }
  }
  

  /**
   * Looks the PLU up as a barcode in tbarcod and copies its sifart into w_sifartod. A miss returns
   * false with no message, so the caller can try the character code next.
   */
  private boolean read_art_2() {
   try {
     String  sql
       = " select * from tbarcod " +
         " where barcode = ?"+
         " and poduzece = ?";         
     PreparedStatement   stmt_read  = con.prepareStatement(sql);
     stmt_read.setString(1, w_plu.getText().trim());
     stmt_read.setString(2, p_poduzece.trim());
     ResultSet  rs = stmt_read.executeQuery();
         if (!rs.next()) {
            stmt_read.close();
            return false;
         } else {
           //nasao [ifra u barcod-ima
           w_sifartod.setValue(new Integer(rs.getInt("sifart")));
           stmt_read.close();
           return true;
         }
   }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());  
    return false;
   }
  }


  /**
   * Reads the tchk rows for this company and program Mp25p01 and parses the fifth column of the
   * third row into w_lindi. With fewer rows, w_lindi is left unchanged; any failure is printed,
   * and the method always returns true.
   */
  private boolean read_chk() {
   try {
     String  sql
       = "select * from tchk " +
         "where  poduzece     = ? " + 
         " and program  = 'Mp25p01' "+
         " order by 1,2,3 ";         
     PreparedStatement   stmt_read  = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece);
     ResultSet  rs = stmt_read.executeQuery();
   try {
         // The first two rows are skipped by position, so the setting depends on the order by
         // 1,2,3 sort.
         rs.next(); // dohvati prvi slog
         rs.next(); //w_dodi
         if (rs.next()) //w_lindi
         w_lindi = Integer.parseInt(rs.getString(5));
         rs.close();
         stmt_read.close(); 
       }
   catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());  
      }
        
   }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());  
   }
   return true;
 }

  /**
   * Loads settings and the connection, then builds and shows the dialog; the instance running this
   * only serves the setup.
   */
  public  void main_1(JFormattedTextField sifart, String[] args) throws ParseException {
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
        
    try {
     IniXml.IniXml();
   }
   catch (Exception ep) {
     ep.printStackTrace();
   }

   helpDirectory =IniXml.opcije.get("helpDirectory",   "N/A");
   databaseDirectory =IniXml.opcije.get("databaseDirectory",   "N/A");
   pdfDirectory =IniXml.opcije.get("pdfDirectory",  "N/A");
   acrobatpath =IniXml.opcije.get("acrobatpath",  "N/A");
   dbDriver   =IniXml.opcije.get("dbDriver",  "N/A");
   dbUrl =IniXml.opcije.get("dbUrl", "N/A");
   dbUser = IniXml.opcije.get("dbUser", "N/A");
   dbPassword = IniXml.opcije.get("dbPassword", "N/A");
   dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
   
   // No separator is added: pdfDirectory '/pdf/' gives '/pdf/Rekapitulacija primki.pdf'.
   sNameOfPdf = pdfDirectory +naziv_cjenika+".pdf";

 try {
        String databaseDriverName = dbDriver;
		// On failure con keeps its previous value and the error is only printed, so later queries
		// fail inside their own catch blocks.
		Class.forName(databaseDriverName).newInstance(); 
		con = DriverManager.getConnection(
		   dbUrl,dbUser,dbPassword);
     }
   catch (Exception sqle) {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());  
   }    
   // Runs after the connection opens and before the dialog exists, so the PLU handler sees the
   // loaded w_lindi.
   read_chk();

    //Create the top-level container and add contents to it.
    frame = new Mp32p01_12(sifart, args);
    frame.addWindowListener(new WindowAdapter() {
           public void windowClosed(WindowEvent e) {
             try {
                   con.close();
             }
             catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());  
             }
           }
        }
    );
    
    //Finish setting up the frame, and show it.
    frame.setSize(400,150);
    Fun.center(frame);

    frame.setVisible(true);
    
    }
 /**
  * Entry point for callers: sifart is the field that receives the chosen code, and args holds the
  * seven positional parameters.
  */
 public static void main(JFormattedTextField sifart, String[] args) throws ParseException {
  Mp32p01_12 m = new Mp32p01_12(sifart, args);
  m.main_1(sifart, args);
  }
}
