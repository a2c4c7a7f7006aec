/*
 * Opens a small window showing the company number held in the static Mp02p01.w_poduzece. On OK,
 * that number is passed as the first of twelve string arguments to Mp02p01_5.main. The constructor
 * reads options through IniXml and opens a JDBC connection kept in the instance field con, which
 * is closed when the window closes; the help button opens a PDF named after w_prghelp.
 */
package hr.obradex.mpvp.mp02p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * P R I N T   O P E R A T E R A
 */
public class Mp02p01_4 extends MyJFrame implements ActionListener    {

  /** The instance formatter, formats only numbers. */
  private NumberFormat          cijeli_brojevi  ;

  /**
   * Base name of the help PDF, joined as helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String                 w_prghelp       = "Mp02p01_4"       ;
  public String                 helpDirectory   = ""                ; // / direktorij s uputama za koristenje programa
  public String                 databaseDirectory = ""              ; // / direktorij sa *.prop, *.odf, *.dat datotekama
  public String                 sNameOfPdf      = ""                ; // / naziv PDF datoteke
  public String                 acrobatpath     = ""                ; // / putanja do Acrobat Readera
  public String                 pdfDirectory    = ""                ; // / direktorij sa PDF datotekama
  public String                 dbDriver        = ""                ; // /Parametri za sql konekciju
  public String                 dbUrl           = ""                ; // /Parametri za sql konekciju
  public String                 dbUser          = ""                ; // /Parametri za sql konekciju
  public String                 dbPassword      = ""                ; // /Parametri za sql konekciju
  /**
   * Unlike in Mp02p01_3, this connection is an instance field, so each window opens and closes its
   * own.
   */
  public Connection             con ;                             // / Veza na bazu
  /**
   * Base name used for sNameOfPdf below.
   */
  public String                 naziv_cjenika   = "Programi"        ;
  protected JLabel              poruka                              ; // / Poruke korisniku za kontrolu parametara
  public String                 werrmsg         = ""                ; // /poruka
  public JFormattedTextField    w_poduzece                          ; // Sif poduzeca
  Mp02p01_4                          f1                             ;
  Mp02p01                   parent           = null                 ;
  // /
  // / C O N S T R U C T O R 
  // /
  public Mp02p01_4  (Mp02p01 prnt) {

    super.setTitle (Fun.Convert("[tampa operatera"));
    parent = prnt;
    f1 = this;
      // /Uzima opcije iz XML file-a
    try {
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory =   IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory =   IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath =   IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver =   IniXml.opcije.get("dbDriver", "N/A");
    dbUrl =   IniXml.opcije.get("dbUrl", "N/A");
    dbUser =   IniXml.opcije.get("dbUser", "N/A");
    dbPassword =   IniXml.opcije.get("dbPassword", "N/A");
      
    // /  Formira naziv datoteke
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

    String databaseDriverName = dbDriver ;// /Napravi Connection

    try {
      // Loads the driver class named in the options so DriverManager can resolve dbUrl; a failure
      // is printed and con stays null.
      Class.forName(databaseDriverName).newInstance()       ;
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
    }
    catch (Exception sqle) {
      // /Handle the error
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    f1.addWindowListener(new WindowAdapter() {

      @Override
	public void windowClosing(WindowEvent e) {
        try {
          // Any error while closing is ignored without output.
          con.close();
        }
        catch (Exception e1) {

        }

      }
    });
    
    f1.setLocation( 110,130 );
    f1.setSize( 300,150 );

    // Grouping is off so a number like 1234 shows as "1234", which is the text handed on when OK
    // is pressed.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // /Set the format to not use the ',' char;
    cijeli_brojevi.setGroupingUsed(false);
    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    // The static Mp02p01.w_poduzece must hold integer text, or NumberFormatException escapes the
    // constructor.
    w_poduzece.setValue(new Integer(Integer.parseInt(Mp02p01.w_poduzece)));
    JLabel w_poduzeceLabel = new JLabel( Fun.Convert("Poduze}e : "));
    w_poduzeceLabel.setLabelFor(w_poduzece);

      // /TOOL TIPS

    w_poduzece.setToolTipText("Poduzece za koje se listaju podaci");
    w_poduzeceLabel.setDisplayedMnemonic( 'P' );
    w_poduzece.setColumns(5);
    // A label of spaces reserves width for later messages in the grid.
    poruka = new JLabel("                                      ");
    poruka.setHorizontalAlignment( SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzeceLabel, c);
    textControlsPane.add(w_poduzeceLabel);

    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);


    // The message row spans both columns below the company row; row 1 stays empty and takes no
    // height.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // /
    // / C O N T E N T 
    // /

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // /
    // / B U T T U N S 
    // /
    JPanel p = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

      // /
      // /   OK-P
      // / 
    wok.addActionListener( new ActionListener() {

      @Override
	public void actionPerformed( ActionEvent e ) {
          try {
        	  // Mp02p01_5 receives a twelve-slot array in which only index 0, the trimmed company
        	  // number, is filled; the rest are empty strings.
        	  String[] wparm = {"","","","","","","","","","","",""};
              wparm[0] = w_poduzece.getText().trim();
      		Mp02p01_5 myprg = new Mp02p01_5() ;
	 		// Exceptions from this call are only printed, and the status line is reset to blank
	 		// either way.
	 		myprg.main(wparm);
          poruka.setForeground(Color.red);
          poruka.setText( Fun.Convert(""));
          }
        catch( Exception ep ) {
          ep.printStackTrace();
        }
        // Runs after both the success and exception paths, leaving the status line blank.
        poruka.setText(" ");
      }
    });
      // /
      // /   CANCEL-P
      // /
    wcancel.addActionListener(new ActionListener() {

      @Override
	public void actionPerformed(ActionEvent e) {

      }
    });
    // /
    // /   HELP-P
    // /
    whelp.addActionListener(new ActionListener() {

      @Override
	public void actionPerformed( ActionEvent A ) {

        // The path is built from helpDirectory, "/", w_prghelp and ".pdf" and passed to Fun.run;
        // errors are only printed.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    p.add(wok);
    p.add(whelp);
    
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);
    Fun.center(this);

  }
  @Override
 public void actionPerformed(ActionEvent e) {
  }

 /**
  * Takes a parent window instead of String[], so the JVM cannot launch it; callers use it to build
  * and show the window.
  */
 public static void main( Mp02p01  prnt ) {

   Mp02p01_4 tf = new Mp02p01_4(prnt);
   tf.setVisible(true);

   }

}
