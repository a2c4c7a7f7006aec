/*
 * Builds a Swing parameter window that collects a range of processing numbers, a range of OJ codes
 * and a yes/no flag, then passes them as a string array to Od20p13_1.main to produce the report.
 * Startup goes through main, which constructs one instance and calls main_1 on it, and main_1 then
 * constructs a second instance that becomes the visible frame. Each constructor reads the
 * positional arguments, loads settings through IniXml and opens a JDBC connection from the
 * dbDriver, dbUrl, dbUser and dbPassword options. GetBroj uses that connection to prefill both
 * processing-number fields, and the window-closing listener set in main_1 closes the connections
 * of both instances.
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

public class Od20p13  extends MyJFrame
                implements ActionListener {

    public String w_prghelp= "Od20p13";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath ="";
    public String pdfDirectory ="";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public Connection con;
    /**
     * Base report name; main_1 places it between pdfDirectory and ".pdf" with no separator added,
     * so pdfDirectory must end with its own path separator.
     */
    public String naziv_liste = "Rekapitulacija naknada po OJ " ;
    public JFrame frame;
    /**
     * The p_ fields start as "0" (operator as empty text) and are replaced from args[0] to
     * args[6], so args needs at least seven elements or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    public String werrmsg = "";
    protected JLabel poruka = new JLabel(" ");
    public Torgjed_Combo Csifojod;
    public Torgjed_Combo Csifojdo;

    private JCheckBox b_oj;        //Radnike pokazati po OJ?

    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    private JFormattedTextField w_sifojod;
    private JFormattedTextField w_sifojdo;

  public Od20p13 (String[] args){
    super.setTitle( "Rekapitulacija naknada po OJ" );

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    // Fills IniXml.opcije with the settings read below; a failure here is only printed and
    // construction continues.
    try {
    IniXml.IniXml();
  }catch (Exception ep){  ep.printStackTrace();     }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // Loads the driver class by name, then connects; on any failure the exception is printed and
    // con stays null, so the GetBroj calls below fail inside their own catch and both fields start
    // at 0.
    try {
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    
    }               
 
// Six optional digits with no grouping and no fraction, shared by all four fields, so a value such
// as 9999 shows as "9999".
DecimalFormat f_brobrad = new DecimalFormat("######");

w_brobradod = new JFormattedTextField(f_brobrad);
w_brobraddo = new JFormattedTextField(f_brobrad);

// Both ends of the processing range start at the highest brobrad stored for the company, so by
// default the report covers a single processing.
w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

w_sifojod = new JFormattedTextField(f_brobrad);
w_sifojdo = new JFormattedTextField(f_brobrad);

// The OJ range starts wide, from 1 to 9999, so every OJ code in that span is included unless the
// user narrows it.
w_sifojod.setValue(new Integer(1));
w_sifojdo.setValue(new Integer(9999));

Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40); 
Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40); 

b_oj = new JCheckBox();

JLabel w_brobradodLabel = new JLabel("Od obrade" );
JLabel w_brobraddoLabel = new JLabel("Do obrade" );
JLabel w_sifojodLabel = new JLabel("Od OJ" );
JLabel w_sifojdoLabel = new JLabel("Do OJ" );

w_brobradodLabel.setLabelFor(w_brobradod);
w_brobraddoLabel.setLabelFor(w_brobraddo);
w_sifojodLabel.setLabelFor(w_sifojod);
w_sifojdoLabel.setLabelFor(w_sifojdo);

Calendar calendar = Calendar.getInstance();
calendar.add(Calendar.DATE, -5);

                            
w_brobradod.setToolTipText(Fun.Convert("Broj obrade") );
w_brobraddo.setToolTipText(Fun.Convert("Broj obrade") );

w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj") );
w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj") );

b_oj.setToolTipText("Radnike pokazati po OJ?");
// Starts checked, so by default the report receives "1" in par[7].
b_oj.setSelected(true);

w_brobradod.setColumns(6);
w_brobraddo.setColumns(6);
w_sifojod.setColumns(6);
w_sifojdo.setColumns(6);

JPanel textControlsPane = new JPanel();

      JButton wok      = new JButton("Ok");
      JButton wcancel  = new JButton("Clear");
      JButton whelp    = new JButton("Pomoć");

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);


    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.setPreferredSize(new Dimension(590, 20));


// Each constraint names a component by the string it is added under below and ties one of its
// edges or centres to another component or to the form, with an optional pixel offset; renaming a
// component means changing both the constraint and the add call.
String[] constraints = {
         "w_brobradodLabel.top=form.top+20"
        ,"w_brobradodLabel.left=form.left+20"
        ,"w_brobradod.top=w_brobradodLabel.top"
        //gore lijeva



        ,"w_brobradod.left=w_brobradodLabel.right+25"
        ,"w_brobraddoLabel.top=w_brobradodLabel.top"
        ,"w_brobraddoLabel.left=w_brobradod.right+20"
        ,"w_brobraddo.top=w_brobraddoLabel.top"
        ,"w_brobraddo.left=w_brobraddoLabel.right+20"
        //gore desna

        ,"w_sifojodLabel.top=w_brobradodLabel.bottom+16"
        ,"w_sifojodLabel.left=w_brobradodLabel.left"
        ,"w_sifojod.top=w_sifojodLabel.top"
        ,"w_sifojod.left=w_brobradod.left"
        ,"Csifojod.vcenter=w_sifojodLabel.vcenter"
        ,"Csifojod.left=w_brobraddoLabel.left"
        //middle lijeva

        ,"w_sifojdoLabel.top=w_sifojodLabel.bottom+16"
        ,"w_sifojdoLabel.left=w_sifojodLabel.left"
        ,"w_sifojdo.top=w_sifojdoLabel.top"
        ,"w_sifojdo.left=w_sifojod.left"
        ,"Csifojdo.vcenter=w_sifojdoLabel.vcenter"
        ,"Csifojdo.left=Csifojod.left"
        //middle desna

        ,"por.bottom=wcancel.top-4"
        ,"por.hcenter=form.hcenter"

        ,"wok.bottom=form.bottom-8"
        ,"wok.right=form.hcenter-20"

        ,"wcancel.bottom=wok.bottom"
        ,"wcancel.top=wok.top"
        ,"wcancel.left=wok.right+4"

        ,"whelp.bottom=wcancel.bottom"
        ,"whelp.top=wcancel.top"
        ,"whelp.left=wcancel.right+4"
};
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

textControlsPane.add("por",por);
textControlsPane.add("wcancel",wcancel);
textControlsPane.add("whelp",whelp);
textControlsPane.add("wok",wok);

setContentPane(textControlsPane);

   // Runs the report directly on the event thread; any exception it throws is only printed and the
   // window stays open for another run.
   wok.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){

    // Indexes 0 to 5 repeat the first six launch arguments in their original order; indexes 12 to
    // 19 are never filled and stay empty strings.
    String[]    par = {"","","","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;	    
                par[6] = "Od20p13_1";
    
        try{
            // Index 6 ends up holding the operator, replacing the "Od20p13_1" text set just above.
            par[6] = p_operater;
            if (b_oj.isSelected()) {
              par[7] = "1";
            }  else {
              par[7] = "0";
            } 

            // getText passes the text currently in each field, not the last committed value, so
            // the report receives exactly what the user typed.
            par[8] = w_brobradod.getText();
            par[9] = w_brobraddo.getText();
            par[10] = w_sifojod.getText();
            par[11] = w_sifojdo.getText();            

            Od20p13_1 myprg = new Od20p13_1();
            myprg.main(par);

            poruka.setForeground(Color.red);
            poruka.setText("");
            } catch (Exception ep) { ep.printStackTrace();  }
       }
});
       wcancel.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){


       }
});
      whelp.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent event){

               // The path is helpDirectory, a slash and w_prghelp, giving for example
               // "<helpDirectory>/Od20p13.pdf", passed to Fun.run as the only element.
               String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                   try{
            Fun.run(ppp);

        }catch (Exception e) {e.printStackTrace(); }
        }
});


  }  // end constructor
  
/**
 * Returns the highest brobrad in tparmobr for the given company, bound as a parameter. Because
 * max() is an aggregate, the query yields one row whenever it runs. The result stays 0 when
 * anything throws, including when con is null.
 */
private int GetBroj(String w_poduzece){
    int res = 0;
    try{
    String sql = " select max(brobrad)" +
                 "   from  tparmobr" +
                 "  where poduzece = ?"
	        ;
    PreparedStatement stmt_read= con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece);
    ResultSet rs  = stmt_read.executeQuery();

    if (rs.next()) {
               res = Fun.myGetInt(rs,1);	 
    }
    rs.close();
    stmt_read.close();

    }catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    
    }               

return res;	
}
 

  /**
   * Satisfies ActionListener; each button registers its own anonymous listener instead.
   */
  public void actionPerformed(ActionEvent e) {
  }
  
  
  /**
   * Second stage of startup, run on the instance built by main: it re-reads the arguments and
   * settings, derives sNameOfPdf, and reuses the connection the constructor opened, connecting
   * again only when con is null.
   */
  public void main_1(String[] args){

    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    try {
    IniXml.IniXml();
  }catch (Exception ep){  ep.printStackTrace();     }
    
        helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // For example, a pdfDirectory of "out/" gives "out/Rekapitulacija naknada po OJ .pdf",
    // including the trailing space of naziv_liste.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

  /* Connect to database */
    try {
       String databaseDriverName = dbDriver;
       Class.forName(databaseDriverName).newInstance();
       if (con == null) con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    
    }               


    // A second Od20p13 is built here and becomes the visible frame. Its constructor opens its own
    // connection, and the close-on-exit listener below closes it and this instance's connection.
    frame = new Od20p13(args);
    frame.addWindowListener(new WindowAdapter(){
              public void windowClosing(WindowEvent e){
        try{
        con.close();
        ((Od20p13) frame).con.close();
        } catch(Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());    
        }                 }
                                                         });
    // The frame gets a fixed size of 500 by 230, is centred by Fun.center, and only then is made
    // visible.
    frame.setSize( 500, 230 );
    Fun.center(frame);
    frame.setVisible(true);
 

  }

  /**
   * Entry point; args must hold the seven launch parameters in order. The instance built here is
   * not shown by this code and serves only to run main_1, which builds and shows the frame the
   * user sees.
   */
  public static void main(String[] args) {

        Od20p13 m = new Od20p13(args);
        m.main_1(args);

 
  }

  
}
