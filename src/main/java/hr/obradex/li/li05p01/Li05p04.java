/*
 * Shows a small Swing window where the user picks a date range for a trial tax computation, then
 * passes that range and the session parameters to Li05p04_1. The constructor loads settings
 * through IniXml and opens a JDBC connection. It reads the latest tobrada_li run for the company,
 * year and unit, and sets the start date to the day after that run's datumdo, or to January 1 of
 * p_godina when there is no run. The end date is the last day of the start date's month. The print
 * button builds a 20-slot parameter array, and the help button opens a PDF through Fun.run; main
 * and main_1 create the visible frame and close connections when it closes.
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
import javax.swing.SwingConstants;

//////////////////////////////////////////////////////////////////
//// Naziv modula: Li05p04                    					////
//////////////////////////////////////////////////////////////////

public class Li05p04 extends MyJFrame implements ActionListener {

  /**
   * Base name of the help PDF that the help button opens as helpDirectory + "/" + w_prghelp +
   * ".pdf".
   */
  public String              w_prghelp   = "Li05p04";
  public String              helpDirectory    ="";
  public String              databaseDirectory ="";
  public String              sNameOfPdf       ="";
  public String              acrobatpath      ="";
  public String              pdfDirectory     ="";
  public String              dbDriver         ="";
  public String              dbUrl            ="";
  public String              dbUser           ="";
  public String              dbPassword       ="";
	/**
	 * Opened in the constructor and replaced in main_1; the window listener set up in main_1
	 * closes it.
	 */
	public Connection con  = null    ;
  Statement stmt = null  ;
  ResultSet rs   = null  ;


  /**
   * Stays empty in this class, so sNameOfPdf comes out as pdfDirectory followed by ".pdf".
   */
  public String              naziv_liste = "";
  public JFrame   frame       ;



		/**
		 * Filled from args[0] to args[6] in order, and forwarded in the same slots to Li05p04_1 by
		 * the print button.
		 */
		public String   p_poduzece =  "0";
		public String   p_nivo     =  "0";
    public String   p_skladiste=  "0";
    public String   p_trgovina =  "0";
    public String   p_godina   =  "0";
    public String   p_status   =  "0";
    public String   p_operater   = ""   ;
  public String              w_filter = "";
  protected JLabel             poruka;
  public String                werrmsg = " ";

  public JFormattedTextField   w_sifpart;
  public JFormattedTextField   w_sifsklaod;
  public JFormattedTextField   w_sifsklado;
  public JFormattedTextField   w_datumod;
  public JFormattedTextField   w_datumdo;


/**
 * Builds the whole form. args must hold at least seven elements, or the assignments below throw
 * ArrayIndexOutOfBoundsException before any UI exists.
 */
public Li05p04 ( String[] args) {

    super.setTitle("Probni obračun poreza za obrtnike");

    p_poduzece =  args[0];
    p_nivo     =  args[1];
    p_skladiste=  args[2];
    p_trgovina =  args[3];
    p_godina   =  args[4];
    p_status   =  args[5];
    p_operater =  args[6];

    Calendar calendar=null;
    String ddd="";
    String dday="";
    String dmonth="";
    String dyear="";

    // Both fields format and parse dd.MM.yyyy, so getText in the print handler passes dates in
    // that form.
    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
    w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

    try {
      // A failure here is only printed, and the option lookups below still run.
      IniXml.IniXml();
    }
    catch (Exception ep) {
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
    
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
       try {
            String databaseDriverName=dbDriver ; 
        		// Any failure while loading the driver or connecting is printed and leaves con
        		// null. prepareStatement below then throws, and that catch falls back to today's
        		// date.
        		Class.forName(databaseDriverName).newInstance();
        		con = DriverManager.getConnection(dbUrl, dbUser,
			        			        			    dbPassword);
        		stmt = con.createStatement();
        } catch (Exception sqle) {
            				sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
        } 
       	
      // Sorting by broobr descending makes the first row the most recent run, so a single
      // rs.next() is enough.
      String strsql = "select datumdo     ,        broobr          "
      	               +"from tobrada_li     where poduzece  = ?"
      	               +" and "
      	               +"       godina    = ?"
                       +" and "
                       +"       oj        = ?"
                       +" order by broobr desc ";

        try {
            PreparedStatement pstmt = con.prepareStatement(strsql);
            pstmt.setString(1, p_poduzece);
            pstmt.setString(2, p_godina);
            pstmt.setString(3, p_trgovina);
            rs = pstmt.executeQuery() ;
            if ( rs.next() ) { 
              ddd=rs.getString("datumdo") ;                  
              // Assumes datumdo reads as four year digits, a separator, two month digits, a
              // separator, then the day. For example, year 2020, month 02, day 29 is set as month
              // index 1, and adding one day gives day 1 of month index 2.
              dday=ddd.substring(8) ;
              dmonth=ddd.substring(5,7) ;
              dyear=ddd.substring(0,4) ;
              calendar = Calendar.getInstance();
              // Calendar.set leaves the current time of day from getInstance in place; only the
              // date part changes.
              calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday)) ;
              // add rolls over month and year ends, so the last run ending on day 31 of month 12
              // starts the new range on January 1 of the next year.
              calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            else {
              // With no earlier run, the same substring offsets read year, "01" and "01" from this
              // string. That holds only when p_godina has exactly four characters.
              ddd=p_godina+"/01/01" ;                  
              dday=ddd.substring(8) ;
              dmonth=ddd.substring(5,7) ;
              dyear=ddd.substring(0,4) ;
              calendar = Calendar.getInstance();
              calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday)) ;
            }    
        } catch (Exception e1) {
              e1.printStackTrace();
              calendar = Calendar.getInstance();
        }


    // Only the end date can be edited; the start date always follows the previous run.
    w_datumod.setValue(new java.util.Date(calendar.getTimeInMillis()));
    w_datumod.setEditable(false);

	    // The GregorianCalendar constructor gives midnight on the month's last day; for example,
	    // month index 1 in a leap year gets day 29 from getActualMaximum.
	    Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR),
	                                                calendar.get(Calendar.MONTH), 
							                                        calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	    




    w_datumdo.setValue(new java.util.Date(calendardo.getTimeInMillis()));

    JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do datuma"));
   
  	w_datumodLabel.setLabelFor(w_datumod);
   	w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
   // Shows BMException messages from the report in red; the spaces reserve width before any text
   // arrives.
   poruka = new JLabel("                                       ");
   poruka.setHorizontalAlignment(SwingConstants.CENTER);
   poruka.setForeground(Color.red);
   poruka.setBorder(BorderFactory.createEmptyBorder(0, 0,0, 0));
   JPanel textControlsPane = new JPanel();

   GridBagLayout gridbag = new GridBagLayout();
   GridBagConstraints c = new GridBagConstraints();
   c.insets.left = 5;

	 textControlsPane.setLayout(gridbag);
	 c.anchor = GridBagConstraints.WEST;
   c.fill = GridBagConstraints.NONE;     //reset to default
   c.weightx = 0.0;                      //reset to default
   c.weighty = 0.0;

			  // first row
    c.gridx = 0;
    // GridBagLayout ignores empty rows, so rows 3 and 5 only fix the order: the date row above,
    // the message below.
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

   // next row		
    c.gridwidth = GridBagConstraints.REMAINDER;//end row
    // REMAINDER lets the message span every column of its row and stay centered under the date
    // fields.
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 5;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);

   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                 BorderFactory.createTitledBorder(""),
                                 BorderFactory.createEmptyBorder(5,5,5,5)));
   
       // next leftPane
   JPanel leftPane = new JPanel();	    
   BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
   leftPane.setLayout(leftBox);
   leftPane.add(textControlsPane);
   JPanel p = new JPanel();	    
   JButton  whelp = new JButton(Fun.Convert("Pomoć"));
   JButton  wstampa1 = new JButton(Fun.Convert("Štampa"));
   whelp.setMnemonic(KeyEvent.VK_H);
   wstampa1.setMnemonic(KeyEvent.VK_P);

   // Runs the report synchronously on the event thread with the current field text.
   wstampa1.addActionListener(new ActionListener(){
   public void actionPerformed(ActionEvent e) {

     // Twenty slots; those not filled below are passed as empty strings.
     String par[] = {"","","","","","","","","","","","","","","","","","","","" } ;
     par[0] =  p_poduzece ;
     par[1] =  p_nivo     ;
     par[2] =  p_skladiste;
     par[3] =  p_trgovina  ;
     par[4] =  p_godina   ;
     par[5] =  p_status   ;
     par[6]  = "Li05p04_1"  ;
						
     try {

       // Overwrites the value set just above, so Li05p04_1 receives the operator in slot 6.
       par[6] = p_operater   ;
       par[7] = w_datumod.getText();
       par[8] = w_datumdo.getText();
		                                                   
       Li05p04_1 myprg= new Li05p04_1();
       // A BMException shows its message in poruka. On success, poruka is blanked so an earlier
       // error disappears.
       myprg.main(par);
						 
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(" "));
       						
     } catch ( BMException em) {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(em.getMessage()));
     } catch (Exception ep) {
       ep.printStackTrace() ;
     }
   }
   });
	
   whelp.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent A) {
       // Passed as a one-element array to Fun.run, which opens the help document.
       String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"} ;
       try {
         Fun.run(ppp);
       } catch (Exception e) {
         e.printStackTrace() ;
       }
    }
  });

   p.add(wstampa1);
   p.add(whelp);
   // Lays out the two buttons side by side in the order they were added, print first.
   BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
   p.setLayout(leftBox1);

   JPanel contentPane = new JPanel();
   BoxLayout box=new BoxLayout(contentPane, BoxLayout.Y_AXIS);
   contentPane.setLayout(box);
   contentPane.add(leftPane);
   contentPane.add(p);

   setContentPane(contentPane);
}


	/**
	 * Both buttons use their own anonymous listeners, so this interface method does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
  }
 

  /**
   * Reloads parameters and settings on this instance and replaces its connection. It then builds
   * and shows a separate frame whose constructor opens its own connection and repeats the date
   * query.
   */
  public void main_1( String[] args) {

   p_poduzece =  args[0] ;
   p_nivo     =  args[1] ;
   p_skladiste=  args[2] ;
   p_trgovina =  args[3] ;
   p_godina   =  args[4] ;
   p_status   =  args[5] ;
   p_operater =  args[6] ;

   try {
     IniXml.IniXml();
    }
    catch (Exception ep) {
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
    
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
       try {
            String databaseDriverName=dbDriver ; 
        		Class.forName(databaseDriverName).newInstance();
        		// Closes the connection this instance's constructor opened before replacing it.
        		if (con != null) con.close();
        		con = DriverManager.getConnection(dbUrl, dbUser,
			        			        			    dbPassword);
         
        } catch (Exception sqle) {
            				sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
        } 
        

        frame =  new Li05p04(args); 
        // Closing the window closes the connection held by the instance that ran main_1 and the
        // one inside the new frame.
        frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e)
        {
        try {
           con.close() ;
           ((Li05p04) frame).con.close() ;
         } catch (Exception  sqle ) {
      						sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
        }    
        }
       });
       // Sizes the frame before Fun.center so centering uses the final dimensions.
       frame.setSize(500, 200);
       Fun.center(frame);
       frame.setVisible(true);
 }


 /**
  * m serves only to run main_1. Its own form is never shown; the frame built in main_1 is the one
  * the user sees.
  */
 public static void main(String[] args) {
        Li05p04  m = new Li05p04(args);
        m.main_1( args );
 }

}
