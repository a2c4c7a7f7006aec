/*
 * Shows a small Swing window where the user edits a name of up to 30 characters, taken from a
 * caller's text field, and writes the trimmed result back into that field when Ok is pressed. main
 * builds an instance and calls main_1 on it. main_1 loads settings through IniXml, opens a JDBC
 * connection into the shared static con, reads w_lindi from table tchk, and then creates and shows
 * a second instance as the static frame. Ok hides and disposes that frame, and the frame's
 * windowClosed listener closes the connection main_1 opened. A non-empty result also triggers
 * Vp45p01.pomrefresh1 on the caller's field.
 */
package hr.obradex.mpvp.vp45p01;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Vp45p01_2 extends MyJFrame implements ActionListener {
  public String           w_prghelp         = "Vp45p01_2" ;
  public String           helpDirectory          = "";
  public String           databaseDirectory      = "";
  public String           sNameOfPdf             = "";
  public String           acrobatpath            = "";
  public String           pdfDirectory           = "";
  public String           dbDriver               = "";
  public String           dbUrl                  = "";
  public String           dbUser                 = "";
  public String           dbPassword             = "";
  /**
   * Shared by every instance; each main_1 call overwrites it, and read_chk queries through it.
   */
  public static Connection con                   ;
  /**
   * Keeps the connection this main_1 call opened, so the close listener closes that one even after
   * a later call replaces con.
   */
  private Connection      ownCon                 ;
  public String           naziv_cjenika          = "Rekapitulacija primki";
  /**
   * Holds the window most recently created by main_1; the Ok handler hides and disposes this
   * frame, not necessarily the instance whose button was pressed.
   */
  public static JFrame    frame;
  public String           p_poduzece             = "0";
  public String           p_nivo                 = "0";
  public String           p_skladiste            = "0";
  public String           p_trgovina             = "0";
  public String           p_godina               = "0";
  public String           p_status               = "0";
  public String           p_operater             = "";
  public String           p_sifart               = "0";
  public String           w_filter               = "";
  // podatci koji se unose
  protected JLabel                  poruka                          ;
  public String                     werrmsg                     =" " ;
  public  JFormattedTextField                     w_cijena1                       ;
  public  JFormattedTextField                     w_cijena2                       ;
  public  JFormattedTextField                     w_cijena3                       ;
  public static JButton                     wok                               ;
  /**
   * Static and starts at 0; only read_chk changes it, and only when tchk yields a third matching
   * row.
   */
  public static  int                       w_lindi           = 0 ;
  /**
   * args must hold at least eight entries because index 7 is read, otherwise an
   * ArrayIndexOutOfBoundsException escapes; w_nazcije supplies the starting text and later
   * receives the edited name.
   */
  public Vp45p01_2(String[] args, JFormattedTextField w_nazcije  ) throws ParseException {
    super.setTitle("Učitaj cjenik");
    setSize(400, 180) ;
    Fun.center(this);
    p_poduzece        = args[0] ;
    p_nivo            = args[1] ;
    p_skladiste       = args[2] ;
    p_trgovina        = args[3] ;
    p_godina          = args[4] ;
    p_status          = args[5] ;
    p_operater        = args[6] ;
    p_sifart          = args[7] ;
 // podatci koji se unose
    DecimalFormat f_cijena = new DecimalFormat("#######0") ;
    // Each '*' accepts any character, so the field holds at most 30 characters; unfilled positions
    // keep the formatter's placeholder spaces, which the trim calls later remove.
    MaskFormatter f_naziv  = new MaskFormatter("******************************") ;
    w_cijena1      = new JFormattedTextField(f_naziv) ;
    w_cijena2      = new JFormattedTextField(f_cijena);
    w_cijena3      = new JFormattedTextField(f_cijena);
    w_cijena1.setValue(new String (w_nazcije.getText().trim()));
    w_cijena2.setValue(new Double (0));
    w_cijena3.setValue(new Double (0));
    JLabel w_cijena1Label = new JLabel(Fun.Convert("Učitaj cjenik"));
    JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
    JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
    w_cijena1Label.setLabelFor(w_cijena1) ;
    w_cijena2Label.setLabelFor(w_cijena2) ;
    w_cijena3Label.setLabelFor(w_cijena3) ;
      w_cijena1.setToolTipText(Fun.Convert("Učitaj cjenik"));
      w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
      w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
        //(se ne koristi)
    w_cijena1.setColumns(20) ;
    w_cijena2.setColumns(5);
    w_cijena3.setColumns(5);
      poruka                     = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
 // panel za polja za unos
      JPanel textControlsPane = new JPanel();
      GridBagLayout       gridbag      = new GridBagLayout();
      GridBagConstraints  c            = new GridBagConstraints();
       c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      c.fill   = GridBagConstraints.NONE;  
           c.weightx = 0.0;
           c.weighty = 0.0;
           c.gridx = 0;      //first column
           c.gridy = 0;      //first row
           c.gridwidth = 1;  //1 column wide
           c.gridheight = 1; //1 row high
           gridbag.setConstraints(w_cijena1Label, c);
           textControlsPane.add( w_cijena1Label);  
           c.gridx = 1;      //second column
           c.gridy = 0;      //first row
           c.gridwidth = 1;  //1 column wide
           c.gridheight = 1; //1 row high	        
           gridbag.setConstraints(w_cijena1, c);
           textControlsPane.add( w_cijena1);

           // poruka spans the rest of its row and is centred; rows 1 to 12 hold no components and
           // take no space, so row 13 sits directly under the input row.
           c.gridwidth = GridBagConstraints.REMAINDER; //end row
           c.anchor = GridBagConstraints.CENTER;
           c.gridx = 0;      //first column
           c.gridy = 13;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);  
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
 // panel za prozor
      JPanel leftPane = new JPanel();
      BoxLayout  leftBox  = new BoxLayout(leftPane, BoxLayout.Y_AXIS) ;
      leftPane.setLayout(leftBox) ;
      leftPane.add(textControlsPane);
// panel za komande
      JPanel p = new JPanel() ;
      wok         = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear") );
      JButton whelp     = new JButton(Fun.Convert("Pomo}"));
      whelp.setMnemonic(KeyEvent.VK_H);     
      wok.setMnemonic(KeyEvent.VK_O);     
      wok.addActionListener( new ActionListener ()
      { public void actionPerformed( ActionEvent e)
         { String[] par = { "", "", "", "", "", "", "", "", "" } ;
           par[0] = p_poduzece  ;
           par[1] = p_nivo      ;
           par[2] = p_skladiste ;
           par[3] = p_trgovina   ;
           par[4] = p_godina     ;
           par[5] = p_status     ;
           par[6] = "Vp45p01_5"  ;
          try
          {
            par[6] = p_operater ;
            par[7] = w_cijena1.getText() ;
            par[8] = w_cijena2.getText() ;
            
            // Example: typing "ABC" leaves "ABC" followed by 27 placeholder spaces in the masked
            // text, and trim writes plain "ABC" back to the caller's field.
            w_nazcije.setText(w_cijena1.getText().trim()) ;	            
            // An empty name skips the refresh, but the window still closes below.
            if(w_nazcije.getText().trim().compareTo("") != 0)
            {
            Vp45p01.pomrefresh1(w_nazcije);
            }
            // Disposing fires windowClosed on the frame, whose listener closes the connection
            // opened by main_1.
            frame.setVisible(false);
            frame.dispose();
            
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));	            
          }
          catch (Exception ep) {ep.printStackTrace(); }
         }
      });
      wcancel.addActionListener( new ActionListener ()
      { public void actionPerformed( ActionEvent e)
         { 
         }
      });

// help
      whelp.addActionListener( new java.awt.event.ActionListener()                              {
                        public void actionPerformed(ActionEvent event)
                                                  {
                                                    // Builds helpDirectory + "/" + "Vp45p01_2.pdf" and
                                                    // passes it to Fun.run as a one-element array; any
                                                    // failure is only printed.
                                                    String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
                                                    try { Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
                                                  }
                        });

      p.add(wok);
      p.add(whelp);
      BoxLayout  leftBox1  = new BoxLayout(p, BoxLayout.X_AXIS) ;
      p.setLayout(leftBox1) ;
 // panel za sve
      JPanel contentPane = new JPanel() ;
      BoxLayout  box  = new BoxLayout(contentPane, BoxLayout.Y_AXIS) ;
      contentPane.setLayout(box) ;
      contentPane.add(leftPane) ;
      contentPane.add(p) ;
      setContentPane (contentPane);
  }
  public void actionPerformed(ActionEvent  e) {} 
  // reads column 5 of the third tchk row for program Mp25p01 into w_lindi
  private boolean read_chk() {
    try
    {
      	// Restricts rows to program 'Mp25p01' and the company in p_poduzece; ordering by the first
      	// three columns fixes which row counts as the third.
      	String sql = "select * from tchk"
           + " where  poduzece     = ?"
           +" and program  = "+"'Mp25p01' "
           +" order by 1,2,3 ";
	     	PreparedStatement stmt_read = con.prepareStatement(sql);
	     	stmt_read.setString(1, p_poduzece);
	    	ResultSet  rs = stmt_read.executeQuery();
        // The first two rows are skipped without checking the result; with fewer than three rows
        // w_lindi keeps its previous value, and a non-numeric column 5 raises
        // NumberFormatException, which the catch below prints.
        rs.next()  ;rs.next() ;
        if (rs.next()) w_lindi = Integer.parseInt(rs.getString(5))  ;
	      rs.close(); stmt_read.close();
    } catch ( Exception sqle ) {sqle.printStackTrace(); 	System.out.println(sqle.getMessage());}
    // Returns true whether or not the query succeeded, so the caller cannot detect a failure.
    return true;
  }
  public void main_1(String[] args, JFormattedTextField w_nazcije) throws ParseException {
    p_poduzece        = args[0];
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];
   // A failure here is only printed; the lookups below still run.
   try {  IniXml.IniXml();  } catch (Exception ep) { ep.printStackTrace() ; } ;
      // "N/A" is the fallback passed for a key that is absent from the options.
      helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A") ;
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
      pdfDirectory      = IniXml.opcije.get("pdfDirectory",     "N/A") ;
      acrobatpath       = IniXml.opcije.get("acrobatpath",      "N/A") ;
      dbDriver          = IniXml.opcije.get("dbDriver",         "N/A") ;
      dbUrl             = IniXml.opcije.get("dbUrl",            "N/A") ;
      dbUser            = IniXml.opcije.get("dbUser",           "N/A") ;
      dbPassword        = IniXml.opcije.get("dbPassword",       "N/A") ;
    // No separator is inserted: pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf".
    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
      try {
        String databaseDriverName = dbDriver;
        // Loading and instantiating the driver class lets DriverManager find it for the URL below.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        ownCon = con;
   		}
	    	catch(Exception sqle)
       {  sqle.printStackTrace(); 	System.out.println(sqle.getMessage());}
        // Runs even when the connection attempt failed; the resulting exception is then printed
        // inside read_chk.
        read_chk() ;

        // The new instance becomes the visible window; it receives the args through its
        // constructor, while the settings read above stay on this instance.
        frame = new Vp45p01_2(args, w_nazcije) ;
      // Closing or disposing the window closes the connection opened by this call.
      frame.addWindowListener(new WindowAdapter()
      { public void windowClosed(WindowEvent e)
        { try
          { ownCon.close();
           }
          catch (Exception sqle) { sqle.printStackTrace(); 	System.out.println(sqle.getMessage());} 
         }
      });
      frame.setVisible(true);
    }
  
/**
 * Takes two parameters, so the JVM does not use it as a start method; code holding the target
 * field calls it. m itself is never made visible here, and its main_1 call creates and shows the
 * window.
 */
public static void main(String[] args, JFormattedTextField w_nazcije) throws ParseException {
    Vp45p01_2 m = new Vp45p01_2(args, w_nazcije);
    m.main_1(args, w_nazcije);
  }
}
