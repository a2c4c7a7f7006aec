/*
 * Opens a form that proposes the start and end dates of the next processing period in tobrada_li
 * for the company, year and unit given on the command line. The constructor loads settings through
 * IniXml and opens the JDBC connection held in con. It then reads the latest period's datumdo and
 * builds the form. The con and rs fields are shared by that query and the print button. The print
 * button rejects a start date that already has a row in tobrada_li, and otherwise hands the
 * context and both dates to Li05p05_1.main. main builds one instance and calls its main_1, which
 * reconnects and then creates and shows a second instance; closing that window closes both
 * instances' connections.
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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

  public class Li05p05 extends MyJFrame implements ActionListener
  {
    /**
     * Base name of the help PDF; the help button opens helpDirectory/Li05p05.pdf.
     */
    public String w_prghelp   = "Li05p05";
    public String helpDirectory    = "";
    public String databaseDirectory = "";
    public String sNameOfPdf  = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";

    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
 
    /**
     * Opened by the constructor and replaced by main_1; the start-date query and the print
     * button's duplicate check both run on the instance's own con.
     */
    public Connection con = null;
    Statement stmt = null;
    ResultSet rs = null;

    /**
     * Left empty here, so sNameOfPdf comes out as pdfDirectory followed only by ".pdf".
     */
    public String naziv_liste = "";

    public JFrame frame;

  /**
   * Copied from args[0] to args[6] in this order by both the constructor and main_1, so args with
   * fewer than seven entries throws ArrayIndexOutOfBoundsException.
   */
  public String p_poduzece =  "0";
  public String p_nivo     =  "0";
  public String p_skladiste =  "0";
  public String p_trgovina  =  "0";
  public String p_godina    =  "0";
  public String p_status    =  "0";
  public String p_operater  = "";

  public String w_filter = "";

  protected JLabel poruka;
  public String werrmsg = " ";

  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  
  /**
   * Both fields use the dd.MM.yyyy pattern, and their text is sent on in that form, both to the
   * SQL check and to Li05p05_1.
   */
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  

  public Li05p05(String args[])
  {
    super.setTitle("Obračun poreza za obrtnike");

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];

  Calendar calendar = null;
  
  String  ddd = "";
  String dday = "";
  String dmonth = "";
  String dyear = "";
  
  w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy")); 
  w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy")); 

   // Settings must be loaded before the lookups below, since the driver class, URL and credentials
   // used to connect come from them.
   try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }

    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl    = IniXml.opcije.get("dbUrl",    "N/A");

    dbUser   = IniXml.opcije.get("dbUser",   "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try
    {
      String databaseDriverName = dbDriver ;
      // Loads the configured JDBC driver class by name so DriverManager can find it; a failure
      // here is only printed and leaves con null.
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      stmt = con.createStatement();

    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage ());
    }

    // Only the first row is read, so ordering by broobr descending picks the period with the
    // highest number for this company, year and unit.
    String strsql = "select datumdo     ,"  +
                    "        broobr          from tobrada_li     " +
                    "where poduzece  = ? and "  +
                    "       godina    = ? and "  +
                    "       oj        = ? " +
                    " order by broobr desc "  ;

    try
    {
    PreparedStatement pstmt = con.prepareStatement(strsql);
    pstmt.setString(1, p_poduzece);
    pstmt.setString(2, p_godina);
    pstmt.setString(3, p_trgovina);
    rs = pstmt.executeQuery();

    // the next period starts the day after the last processed one, or on 1 January
    if (rs.next())
      { 
        ddd = rs.getString("datumdo"); 
       
        // Assumes datumdo comes back as text starting "yyyy-MM-dd"; substring(8,10) takes only the
        // day, so any time part that follows, e.g. "2023-03-31 00:00:00", is ignored.
        dday = ddd.substring(8,10);
        dmonth = ddd.substring(5,7);
        dyear = ddd.substring(0,4);
        
        calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1; set keeps the current time of day from
        // getInstance, which the dd.MM.yyyy field never shows. Example: datumdo 2023-03-31 gives
        // 31 March 2023, and the add below moves it to 1 April 2023, rolling over month and year
        // ends as needed.
        calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1 ,
                     Integer.parseInt(dday) ) ;
       
        calendar.add(Calendar.DATE, 1);
      }
      else
      {   
        // With no earlier period, p_godina "2023" builds "2023/01/01": substring(8) gives "01",
        // substring(5,7) "01" and substring(0,4) "2023", so the start is 1 January 2023 and no day
        // is added.
        ddd = p_godina + "/01/01";
       
        dday = ddd.substring(8);
        dmonth = ddd.substring(5,7);
        dyear = ddd.substring(0,4);
        
        calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1 ,
                     Integer.parseInt(dday) ) ;
      }
    } catch (SQLException e1) { e1.printStackTrace(); }
    

   w_datumod.setValue(new java.util.Date(calendar.getTimeInMillis()));
   // The start date is fixed for the user, and only the end date stays editable.
   w_datumod.setEditable(false);
   
   // end date defaults to the last day of the start date's month
   Calendar calendardo = new GregorianCalendar(
         calendar.get(Calendar.YEAR),
         calendar.get(Calendar.MONTH),
         calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
   // Continuing the example, a start of 1 April 2023 gives an end of 30 April 2023, and a February
   // start in a leap year ends on the 29th.
   w_datumdo.setValue(new java.util.Date(calendardo.getTimeInMillis())); 
   
    JLabel w_datumodLabel        = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel        = new JLabel(Fun.Convert("Do datuma"));
  
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
  
    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
  
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

 
    
    
    // The blank text gives the message label a width before any message replaces it.
    poruka = new JLabel( "                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(  Color.red   );
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;


    textControlsPane            .setLayout(gridbag);


    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;

    c.gridx = 0;
    // GridBagLayout gives empty rows no height, so rows 3 and 13 only fix the order: date fields
    // above, message below.
    c.gridy =  3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag                         .setConstraints(w_datumodLabel, c);
    textControlsPane                .add(w_datumodLabel);

    c.gridx = 1;
    c.gridy =  3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag                         .setConstraints(w_datumod, c);
    textControlsPane                .add(w_datumod);


    c.gridx = 2;
    c.gridy =  3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag                         .setConstraints(w_datumdoLabel, c);
    textControlsPane                .add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy =  3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag                         .setConstraints(w_datumdo, c);
    textControlsPane                .add(w_datumdo);



    // REMAINDER lets the message span the rest of its row, and CENTER centres it under the date
    // fields.
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER ;
    c.gridx = 0;
    c.gridy =  13;
    gridbag                         .setConstraints(poruka, c);
    textControlsPane                .add(poruka);

    textControlsPane      .setBorder(BorderFactory   .createCompoundBorder(
                           BorderFactory   .createTitledBorder(""),    
                           BorderFactory   .createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


    JPanel p   = new JPanel();
   
    JButton whelp   = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1  = new JButton(Fun.Convert("Štampa"));
    
    whelp  .setMnemonic(KeyEvent.VK_H);
    wstampa1 .setMnemonic(KeyEvent.VK_P);
    
    wstampa1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        // Twenty slots are passed, but only the first nine are filled; the rest stay empty
        // strings.
        String[] par       = {"", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""};
       
        // Looks for a period with exactly this start date; the to_date pattern matches the field's
        // dd.MM.yyyy text, so the check uses the date the user sees.
        String strsql = "select datumod         from tobrada_li     " +
                        "where poduzece  = ? and "  +
                        "       godina    = ? and "  +
                        "       oj        = ? and "  +
                        "       datumod   = to_date(?,'dd.MM.yyyy')";
        try 
         {
             PreparedStatement pstmt = con.prepareStatement(strsql);
             pstmt.setString(1, p_poduzece);
             pstmt.setString(2, p_godina);
             pstmt.setString(3, p_trgovina);
             pstmt.setString(4, w_datumod.getText());
             rs = pstmt.executeQuery();
             // A matching row blocks the run and only shows the message; otherwise the context and
             // dates are passed on.
             if (rs.next())
             {
              poruka.setForeground(  Color.red   );
              poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));  
             }
             else
             {
              par[0] = p_poduzece ;
              par[1] = p_nivo     ;
              par[2] = p_skladiste;
              par[3] = p_trgovina ;
              par[4] = p_godina   ;
              par[5] = p_status   ;
              par[6] = "Li05p05_1"       ;
         
                try {
                 
                  // This overwrites the value put in par[6] above, so the callee receives the
                  // operator code there, with the start and end dates in par[7] and par[8].
                  par[6] = p_operater     ;
                  par[7] = w_datumod.getText()  ;
                  par[8] = w_datumdo.getText()  ;
                  
                  Li05p05_1 myprg = new Li05p05_1();
                  // Li05p05_1.main is called through an instance; the message is cleared only if
                  // the call returns without throwing.
                  myprg.main(par);
                  
                  poruka.setForeground( Color.red  );
                  poruka.setText(Fun.Convert(" "));
                  
           
                } catch(Exception ep) { ep.printStackTrace(); }
             }
         }  catch (SQLException ex) {
                     // SQL errors are only written to standard output, so the form shows no
                     // message for them.
                     System.out.println (ex.getErrorCode ());
                     System.out.println (ex.getMessage ());
                     System.out.println (ex.getSQLState ());
                 }
      }
    });



    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event)
      {
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
        try { Fun.run(ppp); } catch(Exception e) { e.printStackTrace(); }
      }
    });


    p                   .add(wstampa1);
    p                   .add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p                   .setLayout(leftBox1);


    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);


    contentPane.add(p);


    this.setContentPane(contentPane);

  }
  public void actionPerformed(ActionEvent e)
  {
  }
   
/**
 * Rereads the settings and replaces con, then builds and shows the visible frame; main calls this
 * on an instance whose own window is never shown.
 */
public void main_1(String args[])
  {
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    
 
    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace(); }
    helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl    = IniXml.opcije.get("dbUrl",    "N/A");
    dbUser   = IniXml.opcije.get("dbUser",   "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

    try
    {
      String databaseDriverName = dbDriver ;
      Class.forName( databaseDriverName ).newInstance();
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage ());
    }

 
    // A new frame reruns the constructor, which reads the settings and connects again; the close
    // handler below closes this instance's con and the frame's.
    frame = new Li05p05(args);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try	{
		// Closes the connection main_1 opened on this instance, then the one the shown frame's
		// constructor opened; if the first close throws, the second is skipped.
		con.close();
		((Li05p05) frame).con.close();
        	}
    		catch(Exception sqle)
    		{
       		sqle.printStackTrace();
       		System.out.println (sqle.getMessage ());
    		}
      }
    });
    frame.setSize(500,200);
    Fun.center(frame);
    frame.setVisible(true);
  }

  public static void main(String args[])
  {
    // This instance connects in its constructor, and main_1 then closes and replaces that
    // connection; the window the user sees is a second instance.
    Li05p05 m = new  Li05p05 (args);
    m.main_1(args);
  }
}
