/*
 * Sets up the window that starts a proportional-method tax calculation run for tradespeople. The
 * constructor reads the settings and opens a database connection. It then proposes a period that
 * begins the day after the end date of the highest-numbered earlier run in tobrada_li for the same
 * company, year and unit, and ends on the last day of that start month. The print button refuses a
 * start date that already has a run; otherwise it hands the launch parameters and both dates to
 * Li05p40_1.main. main builds one instance whose main_1 reloads the settings, opens its own
 * connection, then builds and shows a second instance and closes both connections when that window
 * closes.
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
import javax.swing.SwingConstants;

/**
 * Both the constructor and main_1 read args by position into the p_ fields, so args needs at least
 * seven entries; with fewer, ArrayIndexOutOfBoundsException is thrown before any window exists.
 */
public class Li05p40 extends MyJFrame  implements ActionListener {
  //dole smo upisali ime HELP-a kojeg  možete vidjeti klikom
  //na tipku HELP u programu
  public String          w_prghelp= "Li05p40"  ;
  /**
   * Directory of the help PDFs; the help button joins it with w_prghelp and the .pdf suffix.
   */
  public String          helpDirectory = ""  ;
  public  String         databaseDirectory = ""   ;
  public  String         sNameOfPdf        = ""   ;
  public  String         acrobatpath = ""  ; 
  public  String         pdfDirectory= ""   ;

  public String         dbDriver      = "" ;
  public String         dbUrl         = "" ;
  public String         dbUser        = "" ;
  public String         dbPassword    = "" ;

  /**
   * Connection opened in the constructor and used both by the start-date query and by the
   * duplicate check in the print listener; each of those queries overwrites rs.
   */
  public Connection con = null ;
  Statement stmt = null ; 
  ResultSet rs   = null ; 
  /**
   * Left empty here, so sNameOfPdf comes out as pdfDirectory followed only by .pdf.
   */
  public String naziv_liste = "" ;

	public JFrame frame;

  /**
   * Launch parameters, replaced by args[0] to args[6] in this order; p_trgovina is the value
   * matched against the oj column in every query.
   */
  public      String  p_poduzece      = "0" ;
  public      String  p_nivo          = "0" ;
  public      String  p_skladiste     = "0" ; 
  public      String  p_trgovina      = "0" ;
  public      String  p_godina        = "0" ;
  public      String  p_status        = "0" ;
  public      String  p_operater      =  ""  ;  
 
  //varijable greske    
  public String w_filter = ""  ;

  protected JLabel       poruka;
  public String          werrmsg = " ";
  // w_sifre 
  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifsklaod;
  public JFormattedTextField w_sifsklado;
  // unosi
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  

  public Li05p40(String[] args) {
    super.setTitle("Obračun poreza za obrtnike - po proporcionalnoj metodi");
    p_poduzece      = args[0]  ;  
    p_nivo          = args[1]  ;
    p_skladiste     = args[2]  ;  
    p_trgovina      = args[3]  ;
    p_godina        = args[4]  ;
    p_status        = args[5]  ;  
    p_operater      = args[6]  ; 

    Calendar calendar = null ;
    String   ddd    = "" ;
    String   dday   = "" ;
    String   dmonth = "" ;
    String   dyear  = "" ;

    // Both date fields parse and display dd.MM.yyyy, the same pattern the duplicate check passes
    // to to_date, so the text of w_datumod can be sent to the database unchanged.
    w_datumod      = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo      = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    // CITANJE INIT
    try {
      // Loads the settings that IniXml.opcije is read from; a failure is only printed and
      // construction goes on, and each key read below yields N/A when absent.
      IniXml.IniXml();
    }
    catch(Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
    // SPAJANJE NA BAZU
    try {

      String databaseDriverName = dbDriver;
      // The driver class name comes from the dbDriver setting, and loading it lets DriverManager
      // find a driver for dbUrl; any failure in this block is printed and con stays null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);

		  stmt = con.createStatement();
		} 
		catch (Exception sqle) {
        sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}

    
    String  strsql = "" ;
    // Lists earlier runs for this company, year and unit with their end dates, highest run number
    // first, so the first row is the run the new period has to follow.
    strsql = "select datumdo     "
                + ",        broobr          "
                + "from tobrada_li     "
                + "where poduzece  = ? and "
                + "       godina    = ? and "
                + "       oj        = ? " 
                + "order by broobr desc "
                + "";
    try { 
       PreparedStatement pstmt = con.prepareStatement(strsql);
       pstmt.setString(1, p_poduzece);
       pstmt.setString(2, p_godina);
       pstmt.setString(3, p_trgovina);
       rs = pstmt.executeQuery();
       if (rs.next()) { 
          ddd     = rs.getString("datumdo"); 
          // Assumes datumdo comes back as "yyyy-MM-dd..." text; substring(8, 10) keeps only the
          // day, so a time suffix such as "2023-03-31 00:00:00" is ignored.
          dday    = ddd.substring(8, 10);
          dmonth  = ddd.substring(5, 7);
          dyear   = ddd.substring(0, 4);
          calendar = Calendar.getInstance();
          // Calendar months count from zero, hence the minus one; set leaves the time of day as
          // Calendar.getInstance() gave it.
          calendar.set(Integer.parseInt(dyear)  // godina
                                  ,Integer.parseInt(dmonth)-1    // mjesec
                                  ,Integer.parseInt(dday));    // dan
          // The new period starts the day after the previous end date; Calendar.add rolls over
          // month and year ends, so an end on the last day of a month gives the first day of the
          // next.
          calendar.add(Calendar.DATE, 1);
       }
       else {
          // With no earlier run the period starts on January 1 of p_godina: for a four-digit year
          // the text is year/01/01, so substring(8) is the day 01 and substring(5, 7) is the month
          // 01.
          ddd     = p_godina+"/01/01"; 
          dday    = ddd.substring(8);
          dmonth  = ddd.substring(5, 7);
          dyear   = ddd.substring(0, 4);
          calendar = Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear)  // godina
                                  ,Integer.parseInt(dmonth)-1    // mjesec
                                  ,Integer.parseInt(dday));    // dan
       }
    }
    catch (SQLException e1) {
		  e1.printStackTrace();
		}

    w_datumod.setValue(new Date( calendar.getTimeInMillis() ));
    // The start date can only come from the query above; the user may change only the end date.
    w_datumod.setEditable(false);
    // The end date is the last day of the start date's month: getActualMaximum gives 28 to 31
    // depending on month and leap year, so a start anywhere in April ends on the 30th.
    Calendar calendardo = new GregorianCalendar(calendar.get(calendar.YEAR),
                                                calendar.get(calendar.MONTH),
                                                calendar.getActualMaximum(calendar.DATE) );
    w_datumdo.setValue(new Date( calendardo.getTimeInMillis() ));

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    //PORUKA    
    poruka= new JLabel( "                                       ") ;
    poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)) ;
                                   
    //TEXTPANE    
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    
   

    // All four date controls share row 3 of the grid in columns 0 to 3, each label before its
    // field; the message label goes below in row 13 and spans the rest of its row.
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      
    c.weightx = 0.0;
    c.weighty = 0.0; 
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
    gridbag.setConstraints(w_datumod , c);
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
    gridbag.setConstraints(w_datumdo , c);
    textControlsPane.add(w_datumdo);

   
    // PORUKA    
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0; 
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);            
    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                                   BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      
    //LEFTPANE
    JPanel leftPane = new JPanel();  
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    // PANE BUTONI ZA OBRADU 
    JPanel p = new JPanel();
    JButton whelp      = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1   = new JButton(Fun.Convert("Štampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);


    // Before launching, checks tobrada_li for a run with exactly this start date for the same
    // company, year and unit; a match only shows a red message, so each start date can be launched
    // once.
    wstampa1.addActionListener(new ActionListener() {  
            public void actionPerformed(ActionEvent e) { 
                String[] par = { "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" , "" };
                String strsql = "select datumod         "
                              + "from tobrada_li     "
                              + "where poduzece  = ? and "
                              + "       godina    = ? and "
                              + "       oj        = ? and " 
                              + "       datumod   = to_date(?,'dd.MM.yyyy')"
                              + "";
                try { 
                  PreparedStatement pstmt = con.prepareStatement(strsql);
                  pstmt.setString(1, p_poduzece);
                  pstmt.setString(2, p_godina);
                  pstmt.setString(3, p_trgovina);
                  pstmt.setString(4, w_datumod.getText());
                  rs = pstmt.executeQuery();
                  if (rs.next()) { 
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));
                  }
                  else {
                    par[0] = p_poduzece ;
                    par[1] = p_nivo     ;
                    par[2] = p_skladiste     ; 
                    par[3] = p_trgovina ;
                    par[4] = p_godina   ;
                    par[5] = p_status   ;
                    par[6] = "Li05p40_1"  ;
                 
                   try {
		                 // par[6] ends up holding the operator and replaces the value set just
		                 // before; par[7] and par[8] get both dates as shown text in dd.MM.yyyy,
		                 // and the remaining entries stay empty strings.
		                 par[6] = p_operater      ;  
                     par[7] = w_datumod.getText()   ;
                     par[8] = w_datumdo.getText()   ;

		                Li05p40_1 myprg = new Li05p40_1(); 
                    myprg.main(par);

		                poruka.setForeground(Color.red);
                    // Clears any earlier duplicate message once the run program returns without an
                    // exception.
                    poruka.setText(Fun.Convert(" "));
                   }
                   catch(Exception ep) {
                   ep.printStackTrace();
                   } 
               }


                }
                 catch (SQLException ex) {
	                  // An SQL failure in the duplicate check is only printed to the console, and
	                  // the window stays as it was.
	                  System.out.println(ex.getErrorCode());
	                  System.out.println(ex.getMessage());
	                  System.out.println(ex.getSQLState());
                 }
            }
    });

    // HELP
    whelp.addActionListener(new ActionListener() {  
      public void actionPerformed(ActionEvent A) { 
        //HELP
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"  } ;
        // Opens helpDirectory/Li05p40.pdf through Fun.run; any failure is only printed.
        try { 
                      Fun.run(ppp);
        }
        catch(Exception e) {
                    e.printStackTrace();
        }
      }                                          
    });  


    p.add(wstampa1);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);

    contentPane.add(p);

    setContentPane(contentPane);


  }// kraj konstruktora

  /**
   * Required by ActionListener; the buttons carry their own listeners, so this method does
   * nothing.
   */
  public void actionPerformed(ActionEvent e) {

    }


  /**
   * Reloads the same settings as the constructor and opens a fresh connection for this instance,
   * then builds a second Li05p40 from the same args; only that new frame is made visible here.
   */
  public void main_1(String[] args) {
                    p_poduzece      = args[0]  ;  
                    p_nivo          = args[1]  ;
                    p_skladiste     = args[2]  ;  
                    p_trgovina      = args[3]  ;
                    p_godina        = args[4]  ;
                    p_status        = args[5]  ;  
                    p_operater      = args[6]  ; 
    // CITANJE INIT
    try {
      IniXml.IniXml();
    }
    catch(Exception ep) {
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
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
    // SPAJANJE NA BAZU
    try {

      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      // Closes the connection the constructor of this instance opened, before replacing it.
      if (con != null) con.close();
      con = DriverManager.getConnection(dbUrl, dbUser,  dbPassword);

		} 
		catch (Exception sqle) {
        sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
		}

    // The new frame's constructor opens yet another connection and runs the start-date query
    // again.
    frame = new Li05p40(args);
    
    // Closing the shown window first closes its own connection and then the one held by this
    // instance; each close has its own try, so a failure on the first does not skip the second.
    frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			try {
			      ((Li05p40) frame).con.close();
    	  }
		  	catch(Exception sqle) {
			      sqle.printStackTrace();
			      }
			try {
			      con.close();
    	  }
		  	catch(Exception sqle) {
			      sqle.printStackTrace();
			      System.out.println(sqle.getMessage());
			      }
	 	 	}
    });	
    frame.setSize( 500 , 200 ) ;
    Fun.center(frame);
    frame.setVisible(true);
  }

    /**
     * Entry point: the instance built here is used only to run main_1, which creates the window
     * that is actually shown.
     */
    public static void main(String[] args) { 
                    Li05p40 m = new Li05p40(args); 
    		    m.main_1(args);      
    }
  
  }
