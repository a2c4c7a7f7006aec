/*
 * A Swing dialog that gathers a range of processing numbers and a range of OJ codes, then packs
 * them into a string array that it passes to Od20p21_1.main. The constructor loads settings
 * through IniXml, opens a JDBC connection from those settings, and uses it in GetBroj to prefill
 * both processing-number fields with the company's highest brobrad. The Ok, export and help
 * buttons work through anonymous listeners. The export button and the Ok button share bcsv and
 * outFile: export sets them, then clicks Ok, which reads them and resets bcsv.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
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
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame's own actionPerformed is empty; every button gets its own anonymous listener in the
 * constructor.
 */
public class Od20p21 extends MyJFrame implements ActionListener   {
  // od20p21 rekapitulacija placa po OJ
  public  String w_prghelp = "Od20p21";
  /**
   * These settings are read from IniXml.opcije, and each one becomes "N/A" when its key is absent.
   */
  public  String helpDirectory     ="";
  public  String databaseDirectory ="";
  public  String sNameOfPdf ="";
  public  String acrobatpath ="";
  public  String pdfDirectory ="";
  public  String dbDriver="";
  public  String dbUrl="";
  public  String dbUser="";
  public  String dbPassword="";
  /**
   * The connection is left null if driver loading or connecting throws; GetBroj then fails inside
   * its own try block and returns 0.
   */
  public  Connection con      ;
  public  String naziv_liste = "";
  public  JFrame frame  ;
  /**
   * Each of these defaults to "0" and is overwritten from args, so the constructor needs at least
   * seven arguments or it throws ArrayIndexOutOfBoundsException.
   */
  public  String p_poduzece  = "0";
  public  String p_nivo      = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina  = "0";
  public  String p_godina    = "0";
  public  String p_status    = "0";
  public  String p_operater  = "";

  public  String w_filter    = "";
  public  String werrmsg = "";
  /**
   * When bcsv is true, the next Ok press passes outFile on as the CSV target; the Ok handler
   * clears bcsv so the request applies only once.
   */
  boolean bcsv = false;
  String outFile = "";
  protected JLabel poruka = new JLabel(" ");

	public  Torgjed_Combo Csifojod;
	public  Torgjed_Combo Csifojdo;
	private JCheckBox  	  b_oj;

	private JFormattedTextField w_brobradod;
	private JFormattedTextField w_brobraddo;
	private JFormattedTextField w_sifojod;
	private JFormattedTextField w_sifojdo;
        private JRadioButton button4, button5;
  
  public Od20p21(String[] args) {
    super.setTitle("Rekapitulacija plaća po OJ"); 
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    try {
       // The settings must be loaded before opcije is read; if loading throws, the error is
       // printed and the lookups below fall back to "N/A".
       IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace(); 
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",  "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",   "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",      "N/A");
    dbUser            = IniXml.opcije.get("dbUser",     "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

	  try {
	      String databaseDriverName = dbDriver;
	      // The driver class named in the settings is loaded by reflection before DriverManager is
	      // asked for a connection.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   } catch (Exception sqle) {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
   }
   // A pattern made only of '#' formats integers with no grouping separator and no fraction
   // digits.
   DecimalFormat f_brobrad = new DecimalFormat("######");
	 w_brobradod = new JFormattedTextField(f_brobrad);
	 w_brobraddo = new JFormattedTextField(f_brobrad);
	 // Both fields start at the same maximum processing number, so by default the range covers a
	 // single processing; each call runs its own query.
	 w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
	 w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
	 w_sifojod  = new JFormattedTextField(f_brobrad);
	 w_sifojdo  = new JFormattedTextField(f_brobrad);
         // The default OJ range runs from 1 to 9999.
         w_sifojod.setValue(new Integer(     1));
	 w_sifojdo.setValue(new Integer(   9999));

         Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
	 Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);
	 b_oj     = new JCheckBox();
	 button4  = new JRadioButton("", true );
	 button5  = new JRadioButton("", false);
   //Create labels for some fields.
	 JLabel w_brobradodLabel = new JLabel("Od obrade");
	 JLabel w_brobraddoLabel = new JLabel("Do obrade");

    JLabel w_sifojodLabel = new JLabel("Od OJ");
    JLabel w_sifojdoLabel = new JLabel("Do OJ");
    w_brobradodLabel.setLabelFor(w_brobradod);
    w_brobraddoLabel.setLabelFor(w_brobraddo);
    w_sifojodLabel.setLabelFor(w_sifojod);
    w_sifojdoLabel.setLabelFor(w_sifojdo);
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE,-5);
    w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
    w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
    w_sifojod  .setToolTipText(Fun.Convert("/u0160ifra oj"));
    w_sifojdo  .setToolTipText(Fun.Convert("/u0160ifra oj"));
    b_oj.setToolTipText("");
    // Because the box starts selected, par[7] is "1" unless it is unticked.
    b_oj.setSelected(true);
    w_brobradod.setColumns(6);
    w_brobraddo.setColumns(6);
    w_sifojod.setColumns(6);
    w_sifojdo.setColumns(6);
    JPanel textControlsPane = new JPanel();
    JButton wok = new JButton("Ok");
    JButton wexport = new JButton("Export u CSV");
    JButton wcancel = new JButton("Clear");
    JButton whelp = new JButton("Pomoć");
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));

    // Each string ties one edge or centre of a named component to another component or to the
    // form, plus an offset. For example, the second row's label top is the first label's bottom
    // plus 16 px. The export button's right edge sits on the form's horizontal centre, Ok sits to
    // its left, and Clear and help sit to its right, each 4 px apart.
    String[] constraints={
        "w_brobradodLabel.top=form.top+20"                ,
        "w_brobradodLabel.left=form.left+20"              ,
        "w_brobradod.top=w_brobradodLabel.top"            ,
        "w_brobradod.left=w_brobradodLabel.right+25"      ,
        "w_brobraddoLabel.top=w_brobradodLabel.top"       ,
        "w_brobraddoLabel.left=w_brobradod.right+20"      ,
        "w_brobraddo.top=w_brobraddoLabel.top"            ,
        "w_brobraddo.left=w_brobraddoLabel.right+20"      ,
        "w_sifojodLabel.top=w_brobradodLabel.bottom+16"   ,
        "w_sifojodLabel.left=w_brobradodLabel.left"       ,
        "w_sifojod.top=w_sifojodLabel.top"                ,
        "w_sifojod.left=w_brobradod.left"                 ,
        "Csifojod.vcenter=w_sifojodLabel.vcenter"         ,
        "Csifojod.left=w_brobraddoLabel.left"             ,
        "w_sifojdoLabel.top=w_sifojodLabel.bottom+16"     ,
        "w_sifojdoLabel.left=w_sifojodLabel.left"         ,
        "w_sifojdo.top=w_sifojdoLabel.top"                ,
        "w_sifojdo.left=w_sifojod.left"                   ,
        "Csifojdo.vcenter=w_sifojdoLabel.vcenter"         ,
        "Csifojdo.left=Csifojod.left"                     ,
        "por.bottom=wcancel.top-4"                        ,
        "por.hcenter=form.hcenter"                        ,
        "wok.bottom=form.bottom-8"                        ,
        "wok.right=wexport.left-4"                        ,
        "wexport.bottom=wcancel.bottom"                   ,
        "wexport.top=wcancel.top"                         ,
        "wexport.right=form.hcenter"                      ,
        "wcancel.bottom=wok.bottom"                       ,
        "wcancel.top=wok.top"                             ,
        "wcancel.left=wexport.right+4"                    ,
        "whelp.bottom=wcancel.bottom"                     ,
        "whelp.top=wcancel.top"                           ,
        "whelp.left=wcancel.right+4"                     };
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // The name given to add must match the name used in the constraints, or the layout cannot
        // place the component.
        textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
        textControlsPane.add("w_brobradod",w_brobradod);
        textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
        textControlsPane.add("w_brobraddo",w_brobraddo);
        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
        textControlsPane.add("w_sifojod",w_sifojod);
	      textControlsPane.add("Csifojod",Csifojod);
	      textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
	      textControlsPane.add("w_sifojdo",w_sifojdo);
	      textControlsPane.add("Csifojdo",Csifojdo);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wexport", wexport);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        setContentPane(textControlsPane);
    wok.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
    
    // priprem niza aprametara za doista izvodjenje
    String[] par =  {"","","","","","","","","","","",
                     "","","","","",
                     "","","","",""};
    par[ 0] = p_poduzece;
    par[ 1] = p_nivo;
    par[ 2] = p_skladiste;
    par[ 3] = p_trgovina;
    par[ 4] = p_godina;
    par[ 5] = p_status; 
    par[ 6] = "Od20p21_1"; 
    try {  
         par[ 6] = p_operater;
         if (b_oj.isSelected()) {
	        par[7] = "1";
	        } else {
            par[7]= "0";
            }
         // getText takes the text as displayed, so a value that was typed but not committed by the
         // formatter is still passed on.
         par[ 8] = w_brobradod.getText();
         par[ 9] = w_brobraddo.getText();
         par[10] = w_sifojod.getText()  ;
         par[11] = w_sifojdo.getText()  ;
      
      // par[12] is "1" when button4 is selected, which it is from the start, and "2" for button5;
      // if neither is selected it stays "".
      if (button4.isSelected()) par[12]="1";
      if (button5.isSelected()) par[12]="2";
         // A path is passed only when the export button started this run; a plain Ok press sends
         // "" in par[13].
         if (bcsv) {
	        par[13] = outFile;
	        } else {
	        par[13]="";
	        }
         bcsv = false;
	 // The report runs on the event thread, so the dialog waits until it returns; any exception is
	 // printed and the dialog stays open.
	 Od20p21_1 myprg = new Od20p21_1();
	 myprg.main(par);
       } catch (Exception ep) {
	     ep.printStackTrace(); 
       }
      } // actionPerformed
    } // ActionListener
    ); // addActionListener wok
    wexport.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        // A modal FileDialog blocks at setVisible(true) until the user closes it, and only then
        // does the code go on to read the chosen file.
        FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija plaća na disketu"), FileDialog.SAVE);
		    saveFile.setDirectory("c:\\");
 	      // The suggested name is "rkp_" followed by the current date in ddMMyy form, which gives
 	      // six digits, two each for day, month and year, and then ".csv".
 	      saveFile.setFile("rkp_" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
        saveFile.setVisible(true);
        saveFile.setVisible(false);
	      // When the dialog is cancelled, getFile returns null, so bcsv and outFile keep their old
	      // values and no report runs.
	      if (saveFile.getFile() == null) {
	          return;
	      }
	      outFile = saveFile.getDirectory() + saveFile.getFile();
        bcsv = true;
        // doClick runs the Ok listener at once on this thread, so it reads bcsv and outFile before
        // this handler sets the message text.
        wok.doClick();
        poruka.setForeground(Color.green.darker());
        poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
       } // actionPerformed
    } // ActionListener
    ); // addActionListener wexport
    
    wcancel.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        } // actionPerformed
       } // ActionListener
      ); // addActionListener 

      whelp.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent event){
                // The help document is the PDF named after w_prghelp in the help directory, passed
                // to Fun.run as a one-element array.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
          try{
             Fun.run(ppp);
             }catch(Exception e){
                 e.printStackTrace();
           }
    }
  }
 );
} // konstruktor
  
  /**
   * Returns MAX(brobrad) from tparmobr for the given company, or 0 when the query throws. MAX over
   * no matching rows still yields one row holding NULL, so what comes back then depends on how
   * Fun.myGetInt reads a NULL.
   */
  private int GetBroj(String w_poduzece){
	  int res = 0;
      try {
	      String sql = " select max(brobrad)    " +
                     "  from  tparmobr  where poduzece = ?";
          PreparedStatement stmt_read = con.prepareStatement(sql); 
          stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {
             res = Fun.myGetInt(rs,1);
          }
          rs.close();
          stmt_read.close();
      } catch (Exception sqle) {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
      }
      return res;
	  
  }

  /**
   * This method is needed to satisfy ActionListener; the real handlers are the anonymous
   * listeners.
   */
  public void actionPerformed(ActionEvent e) {
  }
  /**
   * This reloads the configuration and replaces this instance's connection with a new one. It then builds
   * a separate frame, which opens its own connection in its constructor.
   */
  public void main_1(String[] args) {
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    try {
       IniXml.IniXml();
    } catch (Exception ep) {
       ep.printStackTrace(); 
    }
    helpDirectory     = IniXml.opcije.get("helpDirectory",    "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",  "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver",   "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl",      "N/A");
    dbUser            = IniXml.opcije.get("dbUser",     "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    // naziv_liste is still "" here, so the name is just the PDF directory followed by ".pdf".
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
  	  try {
  	      String databaseDriverName = dbDriver;
  	      Class.forName(databaseDriverName).newInstance();
		      // Any earlier connection is closed before its reference is replaced.
		      if (con != null) con.close();
		      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
	      sqle.printStackTrace(); 
	      System.out.println(sqle.getMessage());
    }
    // The new frame is a separate instance whose constructor repeats the setup, including its own
    // GetBroj queries.
    frame = new Od20p21(args);
    // The close handler shuts the connection that the new frame opened for itself, and this
    // instance's con.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          if (((Od20p21) frame).con != null) ((Od20p21) frame).con.close();
          con.close();
        } catch (Exception sqle) {
	        sqle.printStackTrace(); 
	        System.out.println(sqle.getMessage());
        }
      }
    });
    // The window gets a fixed 500 by 230 size before Fun.center positions it, so centring uses
    // that size.
    frame.setSize(500, 230);
    Fun.center(frame);
    frame.setVisible(true);
  }
  /**
   * m is never made visible; it acts as the holder whose main_1 builds and shows the window the
   * user works in.
   */
  public static void main(String[] args) {
      Od20p21 m = new Od20p21(args);
      m.main_1(args);
  }
}
