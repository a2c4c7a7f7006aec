/*
 * Builds a Swing form where the user picks a range of processing numbers and a range of OJ codes,
 * then passes them with the start-up values to Od20p08_1 as a string array. The constructor reads
 * seven start-up arguments, loads settings through IniXml, opens a JDBC connection and uses it in
 * GetBroj to prefill both processing-number fields. The static main builds one instance and calls
 * main_1 on it, which opens a second instance as the visible frame. Closing that window closes the
 * connections of both instances.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 *Program:Rekapitulacija doprinosa na po OJ
*/

public class Od20p08 extends MyJFrame  
                               implements ActionListener    { 
  
// ****************************************************
// Standard variables I
// ****************************************************

  public String w_prghelp =  "Od20p08";
  /**
   * Paths and database settings are filled from IniXml.opcije in the constructor and again in
   * main_1, taking "N/A" for any key the settings lack.
   */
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
   * Opened in the constructor and stays null when loading the driver or connecting fails; GetBroj
   * then falls back to 0.
   */
  public Connection con;


//  *********************************************
//  Standard variables I end
//  *********************************************
//  *********************************************
//  Specific variables I
//  *********************************************

  public String naziv_liste = "Rekapitulacija doprinosa na po OJ ";
  public JFrame frame;

// ****************************************************
// Standard variables II
// ****************************************************

  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status = "0";
  public String p_operater = "";
  public String w_filter = "";
  public String werrmsg = "";
//  *********************************************
//  Standard variables II end
//  *********************************************
//  *********************************************
//  Specific variables II
//  *********************************************
  
    protected JLabel poruka = new JLabel(" ");
    
    /**
     * Each combo is built over one OJ code field together with the company code.
     */
    public Torgjed_Combo Csifojod;
    public Torgjed_Combo Csifojdo;

    /**
     * Its state is sent to the report as "1" or "0" in slot 7.
     */
    private JCheckBox b_oj;
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    private JFormattedTextField w_sifojod;
    private JFormattedTextField w_sifojdo;

//  *********************************************
//  Specific variables II end
//  *********************************************


/**
 * Constructor
 */
public Od20p08(String[] args)  {

//**************************************************
//Standard constructor code I
//**************************************************
    super.setTitle("Doprinosi na po OJ");
    // args must hold at least seven elements, otherwise an ArrayIndexOutOfBoundsException stops
    // construction before any window exists.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try{
        // A failure here is only printed, so construction goes on with whatever IniXml.opcije then
        // holds.
        IniXml.IniXml();
    } catch (Exception ep) {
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


    try {
           /*
          *Ucitaj drajver za bazu
          */
        String databaseDriverName = dbDriver;
        // Any exception from loading the driver class or from connecting lands in the same catch,
        // leaving con null.
        Class.forName(databaseDriverName).newInstance();
        /*
         *Konekcija na bazu
         */
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

//**************************************************
//Standard constructor code I end
//**************************************************

//**************************************************
//Specific requests additional definitions
//**************************************************
       
      /**
   * za broj obrade
   */
    DecimalFormat f_brobrad = new DecimalFormat("######");

      // The pattern has no grouping, so a value shows as plain digits, e.g. 1234 rather than
      // 1,234.
      w_brobradod = new JFormattedTextField(f_brobrad);
      w_brobraddo = new JFormattedTextField(f_brobrad);
      
      // Both ends start at the company's highest processing number, so the default range covers
      // that one processing; GetBroj queries the database once for each field.
      w_brobradod.setValue(new Integer(GetBroj(p_poduzece)) );
      w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)) );
     
      /**
   * za sifru OJ
   */
      w_sifojod = new JFormattedTextField(f_brobrad);
      w_sifojdo = new JFormattedTextField(f_brobrad);
      // The default OJ range, 1 to 9999, spans every code of up to four digits.
      w_sifojod.setValue(new Integer(1) );
      w_sifojdo.setValue(new Integer(9999) );
      
      Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
      Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);
      /**
       * checkbox
       */
      b_oj = new JCheckBox();

      
      JLabel w_brobradodLabel = new JLabel("Od obrade");
      JLabel w_brobraddoLabel = new JLabel("Do obrade");
      JLabel w_sifojodLabel = new JLabel("Od OJ");
      JLabel w_sifojdoLabel = new JLabel("Do OJ");
      
      w_brobradodLabel.setLabelFor(w_brobradod);
      w_brobraddoLabel.setLabelFor(w_brobraddo);
      w_sifojodLabel.setLabelFor(w_sifojod);
      w_sifojdoLabel.setLabelFor(w_sifojdo);
      
      Calendar calendar = Calendar.getInstance();
      calendar.add(Calendar.DAY_OF_MONTH, -5);
      
      w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
      w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
      
      w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
      w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
      
      b_oj.setToolTipText("");
      // Starts selected, so slot 7 is "1" unless the state is changed.
      b_oj.setSelected(true);
      
      w_brobradod.setColumns(6);
      w_brobraddo.setColumns(6);
      w_sifojod.setColumns(6);
      w_sifojdo.setColumns(6);

//**************************************************
//Specific requests code end
//**************************************************

// ****************************************************************
// Standard constructor code II
// ****************************************************************

        JPanel   textControlsPane  = new JPanel();
        JButton  wok = new JButton("Ok");
        JButton  wcancel    = new JButton("Clear");
        JButton  whelp    = new JButton("Pomo\u0107");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        JPanel  por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590,20));
        
        // Each key names a component added below under the same string, so renaming a component
        // means changing both places. Rows chain downward, each label 16 pixels below the previous
        // one; the buttons hang 8 pixels above the form bottom, with Ok ending 20 pixels left of
        // the centre line and the other two following 4 pixels apart.
        String[] constraints = {
 
             "w_brobradodLabel.top=form.top+20"
            ,"w_brobradodLabel.left=form.left+20"
            , "w_brobradod.top=w_brobradodLabel.top"
            , "w_brobradod.left=w_brobradodLabel.right+25"
            , "w_brobraddoLabel.top=w_brobradodLabel.top"
            , "w_brobraddoLabel.left=w_brobradod.right+20"
            , "w_brobraddo.top=w_brobraddoLabel.top"
            , "w_brobraddo.left=w_brobraddoLabel.right+20"
            
            ,"w_sifojodLabel.top=w_brobradodLabel.bottom+16"
            ,"w_sifojodLabel.left=w_brobradodLabel.left"
            , "w_sifojod.top=w_sifojodLabel.top"
            , "w_sifojod.left=w_brobradod.left"
            , "Csifojod.vcenter=w_sifojodLabel.vcenter"
            , "Csifojod.left=w_brobraddoLabel.left"
            
            ,"w_sifojdoLabel.top=w_sifojodLabel.bottom+16"
            ,"w_sifojdoLabel.left=w_sifojodLabel.left"
            , "w_sifojdo.top=w_sifojdoLabel.top"
            , "w_sifojdo.left=w_sifojod.left"
            , "Csifojdo.vcenter=w_sifojdoLabel.vcenter"
            , "Csifojdo.left=Csifojod.left"
            
// buttons
           ,"por.bottom=wcancel.top-4"
            , "por.hcenter=form.hcenter"
            ,"wok.bottom=form.bottom-8"
            ,"wok.right=form.hcenter-20"
            , "wcancel.bottom=wok.bottom"
            , "wcancel.top=wok.top"
            , "wcancel.left=wok.right+4"
            , "whelp.bottom=wcancel.bottom"
            , "whelp.top=wcancel.top"
            , "whelp.left=wcancel.right+4"
        };

        // The layout is built from the constraint strings before it is set, and the panel's
        // preferred size is then fixed at 300 by 300.
        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300,300));
        
        textControlsPane.add("w_brobradodLabel",w_brobradodLabel);
        textControlsPane.add("w_brobradod",w_brobradod);
        textControlsPane.add("w_brobraddoLabel",w_brobraddoLabel);
        textControlsPane.add("w_brobraddo",w_brobraddo);
        
        textControlsPane.add("w_sifojodLabel",w_sifojodLabel);
        textControlsPane.add("w_sifojod",w_sifojod);
        textControlsPane.add("Csifojod",Csifojod);
        textControlsPane.add("w_sifojdoLabel",w_sifojdoLabel);
        textControlsPane.add("w_sifojdo",w_sifojdo);
        textControlsPane.add("Csifojdo",Csifojdo);
        
        
// button pane

        textControlsPane.add("por",por);

        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

// ****************************************************************
// Standard constructor code II
// ****************************************************************

// ****************************************************************
// Specific constructor code II
// ****************************************************************
    setContentPane(textControlsPane);


// ************************************************************
// Standard listener 1
// ************************************************************

         wok.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                                        
                   // Positions in this 20-slot array are the contract with Od20p08_1; only slots 0
                   // to 11 are filled below, the rest stay empty strings.
                   String[] par = {"","","","","","","","","","","","","","","","","","","",""};
//   sets parameters to run
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od20p08_1";

                try {


                      // This overwrites the value written to slot 6 above, so the report receives
                      // the operator there.
                      par[6] = p_operater;
                    if (b_oj.isSelected()) par[7] = "1";
                    else             par[7] = "0";
                    // Field text is passed raw, e.g. "120" for processing 120, so whatever the
                    // field shows is what the report gets.
                    par[8] = w_brobradod.getText();
                    par[9] = w_brobraddo.getText();
                    par[10] = w_sifojod.getText();
                    par[11] = w_sifojdo.getText();
//        start report
                    Od20p08_1 myprg = new Od20p08_1();
                    // Runs the report in the same thread; an exception from it is only printed and
                    // skips the message reset.
                    myprg.main(par);
                    poruka.setForeground(Color.red); poruka.setText("");
                   } catch (Exception ep) {
                        ep.printStackTrace();
                      }
                  }
                }
            );

         wcancel.addActionListener(
              new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            }
        );

        whelp.addActionListener(
               new ActionListener() {
                 public void actionPerformed(ActionEvent event) {

                    // The help file name joins the directory, a slash and the program name, e.g.
                    // "/docs" gives "/docs/Od20p08.pdf".
                    String ppp[] = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
                   try {
                       Fun.run(ppp);
                    } catch (Exception e) {
                        e.printStackTrace();
                     }
                }
            }
         );
//**************************************************
//Standard Listener III end
//**************************************************

          }

    // Highest processing number for the given company
    private int GetBroj(String w_poduzece) 
          {
         
            // Stays 0 when the query yields no row or anything throws, including the
            // NullPointerException raised when con is null.
            int res = 0;
            try {
				String sql = " select max(brobrad) " +
				                "   from  tparmobr " +
				                " where poduzece = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();
				// Reads the aggregate from the first column through Fun.myGetInt.
				if (rs.next()) res = Fun.myGetInt(rs, 1);
				rs.close();
				stmt_read.close();
				
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
            return res;
    }

    /**
     * The buttons use their own anonymous listeners, so this interface method is left empty.
     */
    public void actionPerformed(ActionEvent e) {
    }

// **************************************************************
// Standard   main
// **************************************************************
public void main_1(String[] args) {

    // Repeats the constructor's argument and settings reading on this instance, which main has
    // already built.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try{
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    }

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    // Directory and list name are joined with no separator, e.g. "/out/" gives
    // "/out/Rekapitulacija doprinosa na po OJ .pdf", keeping the list name's trailing space.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

     // A connection is opened only when con is still null, so on the path from main this retries
     // just when the constructor's attempt failed.
     try {
           /*
          *Ucitaj drajver za bazu
          */
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        /*
         *Konekcija na bazu
         */
        if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) { 
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // The second instance runs the full constructor again, opening its own connection and building
    // its own form; only this one is shown.
    frame = new Od20p08(args);
    frame.addWindowListener( new WindowAdapter() {
        // Closing the window closes the connection held by this object and the frame's own.
        public void windowClosing(WindowEvent e) {
          try {
               // If this object's con is null, the NullPointerException is caught here before the
               // frame's connection is reached, so that one stays open.
               con.close();
               ((Od20p08) frame).con.close();
          } catch (Exception sqle) { 
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
        }
      }
    });

    // The size is fixed before centring so Fun.center works from the final dimensions, and the
    // frame is made visible last.
    frame.setSize(500, 230);
    
    Fun.center(frame);
    frame.setVisible(true);

  }

// Start the application.
public static void main (String[] args)  {
    // This instance builds a complete form and connection that are never shown; main_1 then
    // creates the visible frame.
    Od20p08 m = new Od20p08(args);
    m.main_1(args);
 }



}  // Od20p08 end
