/*
 * Opens a Swing form for a range of brobrad numbers, a range of OJ codes and a checkbox, then
 * passes them with the caller's seven context arguments to Od20p24_1.main. The constructor reads
 * settings through IniXml, opens a JDBC connection into con, prefills both brobrad fields from
 * GetBroj and lays out the controls by name with XmFormLayout. main builds one instance, whose
 * main_1 reconnects it and then builds and shows a second instance. Closing that second window
 * closes both connections.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p24 extends MyJFrame implements ActionListener {
  /**
   * Base name of the help PDF that the help button opens as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String w_prghelp = "Od20p24";
  /**
   * These settings start empty and are filled from IniXml.opcije, with "N/A" for any missing key,
   * in both the constructor and main_1.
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
   * Opened in the constructor and replaced in main_1. GetBroj reads through it, and it stays null
   * if the driver or connection fails.
   */
  public Connection con;
// lista koja se koristi u PDF ispisu,
  public String naziv_liste = "Plaća za ";
  public JFrame frame;


  /**
   * The "0" defaults never survive construction, because the constructor and main_1 overwrite them
   * from args[0] to args[6].
   */
  public String p_poduzece = "0";
  public String p_nivo = "0";
  public String p_skladiste = "0";
  public String p_trgovina = "0";
  public String p_godina = "0";
  public String p_status ="0";
  public String p_operater = "";
  public String w_filter = "";


  public String werrmsg = "";
  protected JLabel poruka = new JLabel(" ");

  //------------------------------------------------------------
  public Torgjed_Combo Csifojod;
  public Torgjed_Combo Csifojdo;
  private JCheckBox b_oj;
  private JFormattedTextField w_brobradod;
  private JFormattedTextField w_brobraddo;
  Tparmobr_Combo odCparmobr;
  Tparmobr_Combo doCparmobr;
  private JFormattedTextField w_sifojod;
  private JFormattedTextField w_sifojdo;

  //---------------------------------------------------------------------------
  public Od20p24(String[] args) {
    super.setTitle("Lista za kuvertiranje DP");

    // args must hold at least seven entries, or these reads throw ArrayIndexOutOfBoundsException
    // before any window exists.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try{
      IniXml.IniXml();
    } catch (Exception ep){
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    // A missing dbDriver key yields "N/A", so Class.forName below fails and con stays null.
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Driver and connection failures are only printed, so the form is still built. GetBroj then
      // meets a null con, catches the exception and returns 0.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }



    // The pattern has no grouping or decimals, so a value such as 1234 is shown as "1234".
    DecimalFormat f_brobrad= new DecimalFormat("######");
    w_brobradod= new JFormattedTextField(f_brobrad);
    w_brobraddo= new JFormattedTextField(f_brobrad);
    // Both ends start at the highest brobrad stored for the company. If that maximum is 57, the
    // range is 57 to 57, a single processing run; with no rows or a failed query, both fields show
    // 0.
    w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
    w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
 
    w_sifojod= new JFormattedTextField(f_brobrad);
    w_sifojdo= new JFormattedTextField(f_brobrad);
    // The default OJ range of 1 to 9999 covers every code of up to four digits.
    w_sifojod.setValue(new Integer(1));
    w_sifojdo.setValue(new Integer(9999));
 
    Csifojod = new Torgjed_Combo( w_sifojod ,15 , p_poduzece, 40);
    Csifojdo = new Torgjed_Combo( w_sifojdo ,15 , p_poduzece, 40);

    odCparmobr = new Tparmobr_Combo( w_brobradod ,15 , p_poduzece, p_godina);
    doCparmobr = new Tparmobr_Combo( w_brobraddo ,15 , p_poduzece, p_godina);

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
       
    
    calendar.add(Calendar.DATE, -5);
   

   w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
   w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
   w_sifojod.setToolTipText(Fun.Convert("/u0160ifra radnika"));
   w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra radnika"));
   b_oj.setToolTipText("Radnike pokazati po OJ?");
   // The box starts checked, so the Ok handler sends "1" in par[7] unless the user clears it.
   b_oj.setSelected(true);

   w_brobradod.setColumns(6);
   w_brobraddo.setColumns(6);
   w_sifojod.setColumns(6);
   w_sifojdo.setColumns(6);
   

   JPanel textControlsPane = new JPanel();

   JButton wok = new JButton("Ok");
   JButton wcancel = new JButton("Clear");
   JButton whelp = new JButton("Pomoć");
   wok.setMnemonic(KeyEvent.VK_O);
   wcancel.setMnemonic(KeyEvent.VK_O);
   whelp.setMnemonic(KeyEvent.VK_H);
   
   JPanel por = new JPanel();
   por.setLayout(new GridLayout());
   por.setPreferredSize(new Dimension(590, 20));

   // Each name here must match the name given to textControlsPane.add below, or the component gets
   // no constraints. For example, odCparmobr sits 8 pixels right of w_brobradod and stretches to
   // 20 pixels from the form's right edge; the other three combos copy its left and right edges,
   // so all four line up.
   String[] constraints = {
  	      "w_brobradodLabel.top=form.top+20","w_brobradodLabel.left=form.left+20",
  	      "w_brobradod.top=w_brobradodLabel.top","w_brobradod.left=w_brobradodLabel.right+25",
  	      "odCparmobr.vcenter=w_brobradod.vcenter","odCparmobr.left=w_brobradod.right+8",
  	      "odCparmobr.right=form.right-20",

  	      "w_brobraddoLabel.top=w_brobradodLabel.bottom+16","w_brobraddoLabel.left=form.left+20",
  	      "w_brobraddo.top=w_brobraddoLabel.top","w_brobraddo.left=w_brobradod.left",
  	      "doCparmobr.vcenter=w_brobraddo.vcenter","doCparmobr.left=odCparmobr.left",
  	      "doCparmobr.right=odCparmobr.right",

  	      "w_sifojodLabel.top=w_brobraddoLabel.bottom+16","w_sifojodLabel.left=form.left+20",
  	      "w_sifojod.top=w_sifojodLabel.top","w_sifojod.left=w_brobradod.left",
  	      "Csifojod.vcenter=w_sifojodLabel.vcenter","Csifojod.left=odCparmobr.left",
  	      "Csifojod.right=odCparmobr.right", 

  	      "w_sifojdoLabel.top=w_sifojodLabel.bottom+16","w_sifojdoLabel.left=form.left+20",
  	      "w_sifojdo.top=w_sifojdoLabel.top","w_sifojdo.left=w_sifojod.left",
  	      "Csifojdo.vcenter=w_sifojdoLabel.vcenter","Csifojdo.left=odCparmobr.left",
  	      "Csifojdo.right=odCparmobr.right", 

  	      
  	      
  	      "por.bottom=wcancel.top-4","por.hcenter=form.hcenter",
  	      "wok.bottom=form.bottom-8","wok.right=form.hcenter-20",
  	      "wcancel.bottom=wok.bottom","wcancel.top=wok.top","wcancel.left=wok.right+4",
  	      "whelp.bottom=wcancel.bottom","whelp.top=wcancel.top","whelp.left=wcancel.right+4",
  	  };
  	  XmFormLayout mfm = new XmFormLayout(constraints);
  	  mfm.setDebug(false);
  	textControlsPane.setLayout(mfm);
  	textControlsPane.setPreferredSize(new Dimension(300, 300));

  	// These names are the keys that the constraint strings above refer to.
  	textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
 	    textControlsPane.add("w_brobradod", w_brobradod);
 	    textControlsPane.add("odCparmobr", odCparmobr);

 	    textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
 	    textControlsPane.add("w_brobraddo", w_brobraddo);
 	    textControlsPane.add("doCparmobr", doCparmobr);

 	    textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
 	    textControlsPane.add("w_sifojod", w_sifojod);
 	    textControlsPane.add("Csifojod", Csifojod);

 	    textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
 	    textControlsPane.add("w_sifojdo", w_sifojdo);
 	    textControlsPane.add("Csifojdo", Csifojdo);

 	    
    textControlsPane.add("por", por);

    textControlsPane.add("wcancel", wcancel);
   	textControlsPane.add("whelp", whelp);

    textControlsPane.add("wok", wok);

    this.setContentPane(textControlsPane);
   
    wok.addActionListener( new ActionListener() {

      public void actionPerformed (ActionEvent e) {

        // There are twenty slots, but only indexes 0 to 11 are filled. The rest go to Od20p24_1 as
        // empty strings.
        String[] par = {"","","","","","","","","","","","","","","","","","" ,"","" };
        // Prebaciti ove argumente u scru
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[ 4 ] = p_godina;
        par[ 5 ] = p_status;
        par[6] = "Od20p24_1" ;
        
        try {
          // Whatever was assigned just above, par[6] ends up holding p_operater.
          par[6] = p_operater;
          if (b_oj.isSelected() ) {
              par[ 7 ] = "1" ;
            } else {
              par[ 7 ] = "0" ;
            } 
          // getText returns the text as currently shown, so an edit that has not been committed is
          // still passed on as typed.
          par[8] = w_brobradod.getText();
          par[9] = w_brobraddo.getText();
          par[10] = w_sifojod.getText();
          par[11] = w_sifojdo.getText();
                    
          // Od20p24_1 runs on the event thread inside this try, so any exception it throws is only
          // printed and this form stays open.
          Od20p24_1 myprg = new Od20p24_1();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText("");
        } catch(Exception ep ) {
          ep.printStackTrace();
        }
        
      }
    } );

    wcancel.addActionListener( new ActionListener() {
      public void actionPerformed (ActionEvent e) {
      }
    } );
    whelp.addActionListener(new ActionListener(){
      public void actionPerformed (ActionEvent event){

        String[] ppp = new String[1];
        // With helpDirectory "/help", this builds "/help/Od20p24.pdf". When the key is missing, it
        // becomes "N/A/Od20p24.pdf".
        ppp[0]= helpDirectory+"/"+w_prghelp+".pdf";
        try {
        Fun.run(ppp);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  });
}
 

	/**
	 * Returns the highest brobrad in tparmobr for w_poduzece, read from the first column of the
	 * single aggregate row. It returns 0 if no row comes back or if anything throws, including a
	 * null con.
	 */
	private int GetBroj(String w_poduzece){
		int res = 0;
		try {
			String sql = " select max(brobrad) "
					   + "   from  tparmobr "
						 + " where poduzece = ?"
						 ;
			PreparedStatement stmt_read= con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			java.sql.ResultSet rs= stmt_read.executeQuery();

			if (rs.next())
				res = Fun.myGetInt(rs,1);

			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}
 	/**
 	 * This empty body satisfies the ActionListener interface. Each button uses its own anonymous
 	 * listener instead.
 	 */
 	public void actionPerformed(ActionEvent e) {}

  //---------------------------------------------
  public void main_1(String[] args) {
    // Repeats the constructor's argument and setting reads on this instance before building the
    // visible window.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

    try{
      IniXml.IniXml();
    } catch (Exception ep){
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Plaća za .pdf", and a
    // directory without a trailing slash runs straight into the name.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";


    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The constructor has already opened a connection on this instance, so it is closed here
      // before con is replaced.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The window shown is a new instance with its own connection; the listener closes this
    // instance's con and the one the window uses.
    frame = new Od20p24(args);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e){
        try {
          con.close();
          ((Od20p24) frame).con.close();
        } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    } );
    // This fixed size of 500 by 230 replaces the panel's preferred size of 300 by 300.
    frame.setSize(500,230);
    Fun.center(frame);

    frame.setVisible(true);

  }
  /**
   * The instance built here is never shown. Its constructor and main_1 each open a connection, and
   * main_1 shows a separate instance.
   */
  public static void main(String[] args){
    Od20p24 m= new Od20p24(args);
    m.main_1(args);
  }
 
}
