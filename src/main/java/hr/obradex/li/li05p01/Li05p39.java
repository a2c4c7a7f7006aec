/*
 * Shows a small Swing form that collects a date range for a trial tax calculation for craftsmen
 * and passes it, with the seven start-up parameters, to Li05p39_1. The constructor loads settings
 * through IniXml and opens a JDBC connection. It then reads the newest tobrada_li row for the
 * company, year and unit to fix the start date, builds the form and wires the print and help
 * buttons. main builds one instance and calls main_1 on it. main_1 reloads the settings,
 * reconnects, then creates and shows a second instance, and closing that window closes both
 * connections.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.BMException;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**************************************************************************************
 * Opis: Probni obračun poreza za obrtnike - prema Zakonu o PDV-u (NN 73/2013) - djelomične uplate
 ***************************************************************************************/


public class Li05p39 extends MyJFrame implements ActionListener {
 
 /**
  * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
  */
 public  String   w_prghelp    = "Li05p39" ;
 public  String   helpDirectory      = "";
 public  String   databaseDirectory  = "";
 public  String   sNameOfPdf         = "";
 public  String   acrobatpath        = ""; 
 public  String   pdfDirectory       = "";
 public  String   dbDriver           = "" ;
 public  String   dbUrl              = "" ;
 public  String   dbUser             = "" ;
 public  String   dbPassword         = "" ;
 /**
  * Opened by the constructor, closed and reopened by main_1, and closed again by the window
  * listener set up in main_1.
  */
 public  Connection   con            = null;
 Statement   stmt                    = null;
 ResultSet   rs                      = null;
 public  String   naziv_liste        = "";
 public JFrame frame;

 // ---------------------- parametri ------------------------------
 public  String p_poduzece   = "0" ;  
 public  String p_nivo       = "0" ;  
 public  String p_skladiste  = "0" ;  
 public  String p_trgovina   = "0" ;  
 public  String p_godina     = "0" ;  
 public  String p_status     = "0" ;  
 public  String p_operater   = "" ;
 public  String w_filter     = "";
 
 protected JLabel poruka ;
 public  String   werrmsg    = " ";
 
  // ---------------------- kriteriji ------------------------------
 public JFormattedTextField  w_sifpart ;
 public JFormattedTextField  w_sifsklaod  ;
 public JFormattedTextField  w_sifsklado  ;
 public JFormattedTextField  w_datumod  ;
 public JFormattedTextField  w_datumdo ;
 
 /**
  * Reads args[0] to args[6] by position, so args needs at least seven elements or construction
  * stops with ArrayIndexOutOfBoundsException.
  */
 public Li05p39(String[] args){
    super.setTitle("Probni obračun poreza za obrtnike - prema Zakonu o PDV-u (NN 73/2013 - djelomične uplate") ;
    p_poduzece = args[0];
    p_nivo  = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
        
    javax.swing.JButton       whelp ; 
    javax.swing.JButton       wstampa1 ;
    java.util.Calendar calendar=null;
    String ddd="",dday="",dmonth="",dyear="" ;
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    // --------------  ini ---------------------
    try {
      // If loading fails, the error is only printed, and each get below falls back to "N/A" for a
      // missing key.
      IniXml.IniXml();
    } catch (Exception ep){ep.printStackTrace();};
    helpDirectory       =       IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory   =       IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        =       IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath         =       IniXml.opcije.get("acrobatpath","N/A");
    dbDriver            =       IniXml.opcije.get("dbDriver","N/A");
    dbUrl               =       IniXml.opcije.get("dbUrl","N/A");
    dbUser              =       IniXml.opcije.get("dbUser","N/A");
    dbPassword          =       IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf     =       pdfDirectory + naziv_liste +".pdf";

    // -------------- connectDatabase -------------------
    try {
      String databaseDriverName = dbDriver ;
      // Loads the driver class named in the settings; any failure in loading or connecting is only
      // printed, and construction goes on.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      stmt = con.createStatement();
    } catch (Exception sqle) {
            sqle.printStackTrace();
      System.out.println(sqle.getMessage());   }
    // pocetni datum: dan nakon zadnje obrade, inace 1.1. godine
    String strsql = "select datumdo     ,        broobr          from tobrada_li     where poduzece  = ?" +
              		                              " and " +
                                                "       godina    = ?" +
                  		                              " and " +
                                                "       oj        = ?" +
                                                " order by broobr desc " ;
     // Rows are sorted by broobr descending and only the first is read, so the start date comes
     // from the processing with the highest number.
     try {
      PreparedStatement pstmt = con.prepareStatement(strsql);
      pstmt.setString(1, p_poduzece);
      pstmt.setString(2, p_godina);
      pstmt.setString(3, p_trgovina);
      rs = pstmt.executeQuery();
      if (rs.next()) {
			 // datumdo is cut by fixed positions: year at 0-4, month at 5-7, day from 8. For
			 // example, "2014-03-31" gives 2014, month index 2 and day 31, and adding one day
			 // gives 1 April 2014.
			 ddd=rs.getString("datumdo");
			 dday  = ddd.substring(8);
			 dmonth= ddd.substring(5,7);
			 dyear = ddd.substring(0,4);
			 calendar=Calendar.getInstance();
			 calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			 calendar.add(Calendar.DATE, 1 ); // povecaj datum
			} else
			{ddd=p_godina+"/01/01";
			dday  = ddd.substring(8);
			dmonth= ddd.substring(5,7);
			dyear = ddd.substring(0,4);
			calendar=Calendar.getInstance();
			calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
			}

     } catch (java.sql.SQLException e1) {e1.printStackTrace(); }
    // The start date is shown read-only, so the user can change only the end date.
    w_datumod.setValue(new Date(calendar.getTimeInMillis()));
    w_datumod.setEditable(false);
    // The default end is the last day of the start month, because 5 is Calendar.DAY_OF_MONTH. A
    // start of 1 April 2014 gives an end of 30 April 2014.
    java.util.Calendar calendardo=new GregorianCalendar(calendar.get(calendar.YEAR),calendar.get(calendar.MONTH),calendar.getActualMaximum(5));
    w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // Red message line; the print action fills it with a BMException message or clears it after a
    // successful run.
    poruka = new JLabel("                                       " );
	  poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(java.awt.Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // Both date pairs sit in row 3, columns 0 to 3, and the message sits in row 5. GridBagLayout
    // gives the unused rows no height.
    c.insets.left = 5;
	  textControlsPane.setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;   //reset to default
    c.weightx = 0.0;                    //reset to default
    c.weighty = 0.0;                    //reset to default
      
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
    
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
    
    // setConstraints copies the constraints, so REMAINDER and CENTER affect only the message label
    // added after this point.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    
    
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder
                    (BorderFactory.createTitledBorder(""),
                     BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
   // -----------------------buttoni-----------------------------
    JPanel p = new JPanel(); 
    whelp = new JButton(Fun.Convert("Pomoć")); 
	  wstampa1 = new JButton(Fun.Convert("Štampa"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

		// ---------------- action listener ---------------------
    wstampa1.addActionListener(
		    new ActionListener(){
		      public void actionPerformed(ActionEvent e){
        // Twenty slots are passed, but only indices 0 to 8 are filled here; the rest stay empty
        // strings.
        String[] par=new  String[] {"","","","","","","","","","","","","","","","","","","",""};
		    par[0] = p_poduzece ;
        par[1] = p_nivo  ;
        par[2] = p_skladiste ;
        par[3] = p_trgovina ;
        par[4] = p_godina ;
        par[5] = p_status ;
        par[6] = "Li05p39_1" ;
			  try { 
          // Indices 6 to 8 end up holding the operator and both dates as the text shown in the
          // fields, in dd.MM.yyyy form.
          par[6] = p_operater;
          par[7] = w_datumod.getText();
          par[8] = w_datumdo.getText();
          // After a normal return the message is cleared. A BMException puts its text in red, and
          // any other exception is only printed.
          Li05p39_1 myprg  = new Li05p39_1();
          myprg.main(par);
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert(" "));
			  } catch (BMException em)  {
				      poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(em.getMessage()));}
				catch (Exception ep) {ep.printStackTrace();
			  };
		}});
	
	  whelp.addActionListener(
	    new ActionListener(){
		  public void actionPerformed(ActionEvent event){
        String[] ppp = {""};
		    // Fun.run gets a one-element array holding the help PDF path.
		    ppp[0] =       helpDirectory +"/"+ w_prghelp +".pdf"  ;
        try {
            Fun.run(ppp);
        }
        catch (Exception e) {e.printStackTrace();}
		}});
	  p.add(wstampa1);
	  p.add(whelp) ;
    // The BoxLayout is set after both buttons are added and lines them up horizontally: print
    // first, then help.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);  
    contentPane.add(p);  
  
    setContentPane(contentPane);
 }
	/**
	 * Required by ActionListener; the buttons use their own anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {
    }

	 /**
	  * Runs after the constructor on the same instance. It repeats the argument and settings
	  * loading, swaps this instance's connection for a new one, and then shows a separate
	  * instance.
	  */
	 public void main_1(String[] args) {
    
    
    p_poduzece = args[0];
    p_nivo  = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
    
    // --------------  ini ---------------------
    try {
      IniXml.IniXml();
    } catch (Exception ep){ep.printStackTrace();};
    helpDirectory       =       IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory   =       IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        =       IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath         =       IniXml.opcije.get("acrobatpath","N/A");
    dbDriver            =       IniXml.opcije.get("dbDriver","N/A");
    dbUrl               =       IniXml.opcije.get("dbUrl","N/A");
    dbUser              =       IniXml.opcije.get("dbUser","N/A");
    dbPassword          =       IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf     =       pdfDirectory + naziv_liste +".pdf";

    // -------------- connectDatabase -------------------
    try {
      String databaseDriverName = dbDriver ;
      Class.forName(databaseDriverName).newInstance();
      // Closes the connection the constructor opened before opening a replacement, so this
      // instance holds only one.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
            sqle.printStackTrace();
      System.out.println(sqle.getMessage());   }

    // The visible window is this new instance, with its own connection from its constructor, while
    // the instance running main_1 is never shown.
    frame = new Li05p39(args);
     frame.addWindowListener(new WindowAdapter() {
     public void windowClosing(WindowEvent e) {
         // Closes the shown window's connection first and then this instance's con; each close is
         // guarded on its own, so a failure in the first still lets the second run.
         try { ((Li05p39) frame).con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();    }
         try { con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
            System.out.println(sqle.getMessage());    }
			}});
    // Fixed 700 by 250 size, centered by Fun.center before the frame is made visible.
    frame.setSize(700, 250);
            //Center the window
     Fun.center(frame);
    frame.setVisible(true);}

    /**
     * The instance built here only serves to run main_1, which creates the window the user sees.
     */
    public static void main(String[] args) {
      Li05p39 m = new Li05p39(args);
      m.main_1(args);
    }
}
