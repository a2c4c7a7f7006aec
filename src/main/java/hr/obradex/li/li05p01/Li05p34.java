/*
 * Shows a small Swing form that starts the craftsmen tax calculation for a date range and hands
 * the work to Li05p34_1. The constructor reads the INI settings and connects to the database. It
 * then sets the start date to one day after the datumdo of the tobrada_li run with the highest
 * broobr for the company, year and unit, or to 1 January of p_godina when no such run exists. The
 * end date is the last day of the start date's month. The print button refuses a start date that
 * already has a run; otherwise it logs the call and runs Li05p34_1 with the system parameters and
 * both dates.
 */
package hr.obradex.li.li05p01;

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

/**
 * obračun poreza za obrtnike
 */
public class Li05p34 extends MyJFrame implements ActionListener {
  // help
  public String w_prghelp = "Li05p34";

  // database, pdf
  public String helpDirectory   = "";
  public String databaseDirectory = "";
  public String sNameOfPdf      = "";
  public String acrobatpath     = "";
  public String pdfDirectory    = "";

  // database connection
  public String dbDriver        = "";
  public String dbUrl           = "";
  public String dbUser          = "";
  public String dbPassword      = "";
  /**
   * Shared by the constructor's query and the print button's duplicate check, and closed by the
   * window listener set up in main_1.
   */
  public Connection con         = null;

  Statement stmt  = null;
  /**
   * Holds the latest query result; both the constructor and the print handler overwrite it.
   */
  ResultSet rs    = null;

  // Lista
  public String   naziv_liste = "";

  public  JFrame  frame;

  // System variables
  public String   p_poduzece    = "0";
  public String   p_nivo        = "0";
  public String   p_skladiste   = "0";
  public String   p_trgovina    = "0";
  public String   p_godina      = "0";
  public String   p_status      = "0";
  public String   p_operater    = "";
  public String   w_filter      = "";

  protected JLabel poruka;

  public String werrmsg = " ";

  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;



  public Li05p34 (String p[]) {

    // title
    super.setTitle("Obračun poreza za obrtnike");

    // SYSTEM parameter
    p_poduzece = p[0];
    p_nivo     = p[1];
    p_skladiste= p[2];
    p_trgovina = p[3];
    p_godina   = p[4];
    p_status   = p[5];
    p_operater = p[6];

    Calendar calendar = null;
    String ddd="", dday="",dmonth="",dyear="";
    // Both fields parse and show dd.MM.yyyy; the print query's to_date mask uses the same pattern,
    // so the field text can be passed to it directly.
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

    // INI file
    try {
      // A failure to load the settings is only printed, and construction goes on to read
      // IniXml.opcije anyway.
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // database connection
    try {
      String databaseDriverName = dbDriver;
      // Loading the driver class makes it available to DriverManager before getConnection; any
      // failure is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      stmt = con.createStatement();
    }catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }


    // traže se godina oj broj iz obrade sa najvecim BROJEM
    String strsql =
      "select datumdo     ," +
      "        broobr          " +
      "from tobrada_li     " +
      "where poduzece  = ? and " +
      "       godina    = ? and " +
      "       oj        = ? " +
      " order by broobr desc " ;

    // Only the first row is read, and ordering by broobr descending makes that the run with the
    // highest number.
    try {
      PreparedStatement pstmt = con.prepareStatement(strsql);
      pstmt.setString(1, p_poduzece);
      pstmt.setString(2, p_godina);
      pstmt.setString(3, p_trgovina);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        ddd        = rs.getString("datumdo");
        // datumdo is split by fixed positions: year at 0-4, month at 5-7, day from 8 on. For
        // example, "2024-03-31" gives 2024, 03 and 31; the month is reduced by one because
        // Calendar months start at zero, and adding one day gives 1 April 2024.
        dday       = ddd.substring(8);
        dmonth     = ddd.substring(5,7);
        dyear      = ddd.substring(0,4);
        calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(dyear), (Integer.parseInt(dmonth)-1), Integer.parseInt(dday));
        calendar.add(Calendar.DATE, 1);
      }
      else {
        // With no earlier run, the same split is applied to a built string: p_godina "2024" gives
        // "2024/01/01", so the start is 1 January 2024.
        ddd        = p_godina + "/01/01";
        dday       = ddd.substring(8);
        dmonth     = ddd.substring(5,7);
        dyear      = ddd.substring(0,4);
        calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(dyear), (Integer.parseInt(dmonth)-1), Integer.parseInt(dday));
      }

    } catch(SQLException e1){e1.printStackTrace();}

    w_datumod.setValue   (new Date(calendar.getTimeInMillis()));
    // The start date is fixed by the previous run; only the end date can be edited.
    w_datumod.setEditable(false);

    // The end date is the last day of the start date's month. A start of 1 April 2024 gives 30
    // April 2024, and a start in February 2024 gives 29 February.
    Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    w_datumdo.setValue(new Date(calendardo.getTimeInMillis()))
    ;

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));


    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    //Lay out the text controls and the labels.
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag   = new GridBagLayout();
    GridBagConstraints c    = new GridBagConstraints();
    c.insets.left           = 5;
    textControlsPane.setLayout(gridbag);

    c.anchor   = GridBagConstraints.WEST;
    c.fill     = GridBagConstraints.NONE;      //reset to default
    c.weightx  = 0.0;                          //reset to default
    c.weighty  = 0.0;                          //reset to default
    c.gridx    = 0;
    c.gridy    = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx    = 1;
    c.gridy    = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
    c.gridx    = 2;
    c.gridy    = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx    = 3;
    c.gridy    = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // The message label spans the whole row; gridy values only order the rows, and empty rows take
    // no space.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor    = GridBagConstraints.CENTER;
    c.gridx     = 0;
    c.gridy     = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
   
    textControlsPane.setBorder(
      BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    // create button panel
    JPanel p1 = new JPanel();
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

    wstampa1.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	    String par[] = {"","","","","","","","","","","","","","","","","","","",""};

	  // The duplicate check compares the datumod of existing runs with the start field's text,
	  // parsed with the same dd.MM.yyyy pattern the field uses.
	  String strsql =
	      "select datumod         " +
	      "from tobrada_li     " +
	      "where poduzece  = ? and " +
	      "       godina    = ? and " +
	      "       oj        = ? and " +
	      "       datumod   = to_date(?,'dd.MM.yyyy')";

	  try {
	    PreparedStatement pstmt = con.prepareStatement(strsql);
	    pstmt.setString(1, p_poduzece);
	    pstmt.setString(2, p_godina);
	    pstmt.setString(3, p_trgovina);
	    pstmt.setString(4, w_datumod.getText());
	    rs = pstmt.executeQuery();
	    // If a run with this start date exists, only the message is shown and nothing is started.
	    if (rs.next()) {
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));
	    }
	    else {
	      // par carries the system parameters in slots 0-5, the operator in 6, and the start and
	      // end dates as dd.MM.yyyy text in 7 and 8; the remaining slots stay empty strings.
	      par[0]=p_poduzece;
	      par[1]=p_nivo;
	      par[2]=p_skladiste;
	      par[3]=p_trgovina;
	      par[4]=p_godina;
	      par[5]=p_status;

	      par[6] = "Li05p34_1";
	  
	      try {
		par[6]=p_operater;
		par[7]=w_datumod.getText();
		par[8]=w_datumdo.getText();
		String dateFormat = "dd/MM/yyyy";
		// w_dat is used only to render today's date as dd/MM/yyyy for the log text, which is
		// followed by Fun.MyTime().
		JFormattedTextField w_dat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dat.setValue(new Date());
		// The log call gets the same connection and system parameters as the run and is made
		// before Li05p34_1 starts.
		Fun.progLog(con,par[0],par[1],par[2],par[3],par[4],par[5],p_operater,
			    "Obračun poreza obrtnici URA Li05p34_1 ",
			    "Obračun poreza  URA obrtnici  od "+par[7]+" do "+par[8]+" rađeno dana " +
			    w_dat.getText().trim()+" - " +Fun.MyTime()+" \n log2 = ");
		// When the run returns, the message is cleared; an exception from logging or the run is
		// only printed and leaves the message as it was.
		Li05p34_1 myprg = new Li05p34_1();
		myprg.main(par);
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(" "));
	      }catch (Exception ep){
		ep.printStackTrace();
	      }
	    }
	  }
	  catch (SQLException ex) {
	    // SQL errors from the duplicate check go to the console only; the form shows nothing.
	    System.out.println(ex.getErrorCode());
	    System.out.println(ex.getMessage());
	    System.out.println(ex.getSQLState());
	  } 
	}	
    });

    whelp.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
	  // The help file path is helpDirectory followed by "/Li05p34.pdf", handed to Fun.run.
	  String  ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
	  try{
	    Fun.run(ppp);
	  }catch(Exception e){e.printStackTrace();}
	}
    });

    p1.add(wstampa1);
    p1.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p1,BoxLayout.X_AXIS);
    p1.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p1);

    setContentPane(contentPane);

  }

  /**
   * Empty, because the buttons use their own anonymous listeners.
   */
  public void actionPerformed(ActionEvent e) {

  }


  /**
   * Reads the INI settings, opens con and shows a second Li05p34 window built from the same p.
   * That window opens its own connection in its constructor, and both it and this method's con are
   * closed when the window closes.
   */
  public void main_1(String p[]) {

    // SYSTEM parameter
    p_poduzece = p[0];
    p_nivo     = p[1];
    p_skladiste= p[2];
    p_trgovina = p[3];
    p_godina   = p[4];
    p_status   = p[5];
    p_operater = p[6];

    // INI file
    try {
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver        = IniXml.opcije.get("dbDriver","N/A");
    dbUrl           = IniXml.opcije.get("dbUrl","N/A");
    dbUser          = IniXml.opcije.get("dbUser","N/A");
    dbPassword      = IniXml.opcije.get("dbPassword","N/A");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    // database connection
    try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // The connection this instance's constructor opened is closed before reconnecting, so con
      // refers only to the new one.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch (Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // The new window's constructor reads the settings and opens its own connection, separate from
    // the con set here.
    frame = new Li05p34(p);

    // Closing the window closes the connection opened in this method and the one the shown frame
    // uses.
    frame.addWindowListener(new WindowAdapter() {
	// Each close has its own try, so a failure closing the first connection does not skip the
	// second.
	public void windowClosing(WindowEvent e) {
	  try {
            ((Li05p34) frame).con.close();
          } catch (Exception sqle){
	    sqle.printStackTrace();
	  }
	  try {
            con.close();
          } catch (Exception sqle){
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
        }
      }
    });

    frame.setSize(500, 200);
    Fun.center(frame);

    frame.setVisible(true);
  }

  /**
   * m is never made visible itself; its main_1 builds and shows the working window.
   */
  public static void main(String p[]) {
    Li05p34 m = new Li05p34(p);
    m.main_1(p);
  }
}
