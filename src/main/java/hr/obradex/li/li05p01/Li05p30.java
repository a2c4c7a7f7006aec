/*
 * Shows a small Swing window that proposes a date range and a sort order and hands them, with the
 * caller's context, to Li05p30_1. The constructor loads settings through IniXml and opens a JDBC
 * connection. It then reads the latest datumdo for the company, year and unit from tobrada_li and
 * starts the range the day after it, or on 1 January of the year when no row comes back, ending on
 * the last day of that month. The Print button packs the seven context arguments, both date texts
 * and a sort flag into a twenty-slot array, and the Help button opens a PDF by path. main builds
 * one instance, then main_1 builds and shows a second one, each holding its own connection.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The frame's own actionPerformed is empty; each button gets its own anonymous listener instead.
 */
public class Li05p30 extends MyJFrame 
   implements ActionListener {
 /**
  * Base name of the help PDF: the Help button opens helpDirectory/w_prghelp.pdf.
  */
 public String  w_prghelp          = "Li05p30";

 public String   helpDirectory  = "";
 public String   databaseDirectory  = "";
 public String   sNameOfPdf     = "";
 public String   acrobatpath    = "";
 public String   pdfDirectory   = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";       
 /**
  * The two date fields take their formatter from this initial pattern, because they are created
  * before the constructor overwrites the field from the configuration.
  */
 public String dateFormat       = "dd/MM/yyyy";
 /**
  * Opened by the constructor and again by main_1; when it is null the constructor's query is
  * skipped and the start date falls back to 1 January.
  */
 public Connection con = null;
 Statement stmt = null;
 ResultSet rs = null;
 public String naziv_liste = "";

 public JFrame  frame;
 /**
  * The seven p_ fields hold positional arguments 0 to 6 in this order and go to Li05p30_1
  * unchanged in the same slots.
  */
 public String  p_poduzece        = "0";
 public String  p_nivo            = "0";
 public String  p_skladiste       = "0";
 public String  p_trgovina        = "0";
 public String  p_godina          = "0";
 public String  p_status          = "0";
 public String  p_operater        = ""; 
 public String  w_filter          = "";
 /**
  * Red, centred status line; the Print handler resets it to a blank after a successful run.
  */
 protected JLabel	poruka;
 public String 	   werrmsg  = " ";

 public JFormattedTextField w_sifpart, w_sifsklaod,
                            w_sifsklado;
 public JFormattedTextField w_datumod, w_datumdo;

 private JRadioButton button1, button2;

 public Tpartner_Combo   Csifpart;
 

 public JComponent   p_artikal;

  /**
   * args must hold at least seven entries, because indexes 0 to 6 are read without a length check.
   */
  public Li05p30( String[] args ) {
   
    super.setTitle( "Probni obračun poreza - prema Zakonu o PDV-u (NN 73/2013)" );
    p_poduzece        = args[0];
    p_nivo            = args[1];
    p_skladiste       = args[2];
    p_trgovina        = args[3];
    p_godina          = args[4];
    p_status          = args[5];
    p_operater        = args[6];
    
    
          
  String               strsql = "";
  String               ddd    = "";
  String               dday   = "";
  String               dmonth = "";
  String               dyear  = "";
  Calendar calendar = null;
  

	  
     
    // Each field owns its own SimpleDateFormat, and the text it shows is exactly what Print
    // forwards as par[7] and par[8].
    w_datumod  = new JFormattedTextField(
       new SimpleDateFormat(dateFormat)
    );
    w_datumdo  = new JFormattedTextField(  
       new SimpleDateFormat(dateFormat)
    );
    
    // Settings must be loaded before the get calls below; a loading failure is only printed and
    // construction goes on.
    try { IniXml.IniXml(); } catch(Exception  ep) { ep.printStackTrace(); }    

    helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
    
    
    sNameOfPdf     = pdfDirectory +naziv_liste + ".pdf";
    
    
    // A failure here leaves con null, so the query block reads no row and the range starts on the
    // first day of p_godina.
    try {
    	    String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con =
            DriverManager.getConnection(dbUrl, dbUser, dbPassword);                   
        stmt = con.createStatement();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Rows are ordered by broobr descending and only the first is read, so the highest broobr
    // decides the start; oj is matched against p_trgovina.
    strsql  = "select datumdo     ,        broobr          from tobrada_li     where poduzece  = "
    		+ "? and "
    		+ "       godina    = ? and "
    		+ "       oj        = ?"
            + " order by broobr desc ";

	 
	     try {

	      if (con != null) {
	       PreparedStatement pstmt = con.prepareStatement(strsql);
	       pstmt.setString(1, p_poduzece);
	       pstmt.setString(2, p_godina);
	       pstmt.setString(3, p_trgovina);
	       rs = pstmt.executeQuery();
	      }
		
	  	   // datumdo is cut as text shaped yyyy-MM-dd: year from chars 0 to 3, month from 5 to 6,
	  	   // day from 8 on. For example, Y-03-31 gives month index 2 and day 31, and adding one
	  	   // DATE rolls it to 1 April of Y.
	  	   if (rs != null && rs.next()) 
	  	   {
	  	     ddd   = rs.getString("datumdo");
	  	     dday  = ddd.substring(8);
	  	     dmonth= ddd.substring(5,7);
	  	     dyear = ddd.substring(0,4);
	  	   
	    	 // set(year, month, day) leaves the clock fields from getInstance, so the start value
	    	 // also carries the current time of day.
	    	 calendar = Calendar.getInstance();
	    	 calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
	    	 calendar.add(Calendar.DATE, 1);
	  	   } else 	  
	  	   	{
	  		 // With no earlier row the range starts on 1 January of p_godina; the slash string is
	  		 // cut at the same offsets as the database value, so p_godina must be a four-digit
	  		 // year.
	  		 ddd    = p_godina + "/01/01";
		  	 dday   = ddd.substring(8);
		  	 dmonth = ddd.substring(5,7);
		  	 dyear  = ddd.substring(0,4);
		  	 
	    	 calendar = Calendar.getInstance();
	    	 calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
		  	 
	  	   	}
	    
	     } catch (SQLException e1) {
		
		   e1.printStackTrace();
		 }
	    
 	   w_datumod.setValue(new Date(calendar.getTimeInMillis()));
	   // The start date is fixed, while the end date field stays editable.
	   w_datumod.setEditable(false);

   // The range ends on the last day of the start month: getActualMaximum gives 30 for April and 28
   // or 29 for February, so a start of 1 April ends on 30 April at midnight.
   Calendar calendardo = new GregorianCalendar(
       calendar.get(Calendar.YEAR),
       calendar.get(Calendar.MONTH),
       calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
   );
    
   w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));
	    

    JLabel   w_datumodLabel  =
               new JLabel(Fun.Convert("Od datuma"));    
    JLabel   w_datumdoLabel  =
               new JLabel(Fun.Convert("Do datuma"));
    JLabel l_sort = new JLabel("Podatke sortirati po");
    // button1 is preselected, so an untouched form sends sort flag 1.
    button1 = new JRadioButton("datumu računa", true);
    button2 = new JRadioButton("broju UF-a", false);

    //Group the radio buttons.
    ButtonGroup group = new ButtonGroup();
    group.add(button1);
    group.add(button2);
    	    
	    
    
    w_datumodLabel.setLabelFor(w_datumod);    
    w_datumdoLabel.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("do datuma"));

    w_datumod.setColumns(6); 
    w_datumdo.setColumns(6); 

    // napravi labelu
    poruka = new JLabel("                                       ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0) );

   
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // The 5-pixel left inset stays in c and applies to every component added below, because the
    // same constraints object is reused.
    c.insets.left = 5;

    
   textControlsPane.setLayout(gridbag);

/* linija 3 */ 
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;   
    c.weightx = 0.0;
    c.weighty = 0.0;
        
    
// od datuma
    c.gridx = 0;
    // GridBagLayout gives empty rows no height, so rows 3, 8 and 13 stack with no gaps between
    // them.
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

// do datuma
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

/* linija 4 */ 

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(l_sort, c);
    textControlsPane.add(l_sort);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button1, c);
    textControlsPane.add(button1);

    c.gridx = 2;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(button2, c);
    textControlsPane.add(button2);

/* linija 25 */  
    c.gridwidth = GridBagConstraints.REMAINDER; //last
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 13;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));
    	
	
    
 // ovo je front panel sa svim komponentama   
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);
    
    JPanel p = new JPanel() ;
    JButton whelp;
    whelp = new JButton(Fun.Convert("Pomoć"));
    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);
    wstampa1.addActionListener(new ActionListener()
    	  {
    	  public void actionPerformed(ActionEvent arg0)
    	   { 
    	 	 // Twenty slots are created, but only slots 0 to 9 get values; the rest stay empty
    	 	 // strings.
    	 	 String[] par = {"","","","","","","","","","","","","",""
    		                 ,"","","","","",""
    		                }; 
    	     par[0] = p_poduzece;
    	     par[1] = p_nivo;
    	     par[2] = p_skladiste;
    	     par[3] = p_trgovina;
    	     par[4] = p_godina;
    	     par[5] = p_status;
    	     par[6] = "Li05p30_1";
    	   try {
    	     par[6] = p_operater;
    	     par[7] = w_datumod.getText();
    	     par[8] = w_datumdo.getText();
    	     // Slot 9 carries the sort choice: "1" when the first radio button is selected, "0"
    	     // for the second.
    	     if (button1.isSelected()) 
    	     {
    	     par[9] = "1";
    	     } else {
      	     par[9] = "0";
    	     } 
    	    	 
       	     // If Li05p30_1 throws, the exception is printed and the status line is not reset.
       	     Li05p30_1 myprg = new Li05p30_1();
       	     myprg.main(par);
       	     poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(" "));
    	     } catch (Exception ep)   { 
             ep.printStackTrace(); 
                          }   	 
    	    }
    	});

    
    whelp.addActionListener(new ActionListener()
      	  {
        	  public void actionPerformed(ActionEvent e)
        	   { 
        		// For example, the path resolves to Li05p30.pdf inside the configured help
        		// directory.
        		String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
        	    try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				} 	
        	    }
    	   });
       
    p.add(wstampa1);
    p.add(whelp);
    // The buttons are added before the layout is set; X_AXIS lays them side by side in the order
    // they were added.
    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    
   
    
// završna panela koja se postavlja kao sadržaj frame-a
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

// panele dodaj u glavnu frame panelu
    contentPane.add(leftPane);
    contentPane.add(p);
    
    setContentPane(contentPane);
  
   }

  /**
   * Required by the implemented interface; no component is registered with this listener.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
  }

 /**
  * Expects the same seven-entry array as the constructor. It reloads the settings, closes this
  * instance's connection and opens a new one, then builds a second Li05p30 that runs its own query
  * and layout, and shows only that one.
  */
 public void main_1(String[] args) {

	 
	    p_poduzece        = args[0];
	    p_nivo            = args[1];
	    p_skladiste       = args[2];
	    p_trgovina        = args[3];
	    p_godina          = args[4];
	    p_status          = args[5];
	    p_operater        = args[6];
	    
	    try { IniXml.IniXml(); } catch(Exception  ep) { ep.printStackTrace(); }    

	    helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
	    acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
	    dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    dbUser = IniXml.opcije.get("dbUser","N/A");
	    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
	    
	    sNameOfPdf     = pdfDirectory +naziv_liste + ".pdf";
	 
	    
	    try {
	    	    String databaseDriverName = dbDriver;
	        Class.forName(databaseDriverName).newInstance();
	        // The constructor has already opened a connection on this instance, so it is closed
	        // before the field is reassigned.
	        if (con != null) con.close();
	        con =
	            DriverManager.getConnection(dbUrl, dbUser, dbPassword);                   
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }

	
    // The window shown is this new frame, not the instance that is running main_1.
    frame  = new Li05p30(args);
    frame.addWindowListener(new WindowAdapter() {
	    // Each close sits in its own try, so a failure closing the frame's connection still lets
	    // the second close run.
	    public void windowClosing(WindowEvent e) {
                    //Before exiting, detach from the database
                    //to release resources.
		try {
		    ((Li05p30) frame).con.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
        }
		try {
		    // Closes the connection held by this instance, the one opened in main_1; the one
		    // the new frame opened in its constructor is closed just above.
		    con.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
		
      }
      });

       // The window gets a fixed 500 by 200 size, is centred through Fun.center and is shown last.
       frame.setSize( 500, 200);
       Fun.center(frame);
       frame.setVisible(true);
 }

 /**
  * The instance built here runs the full constructor, including its connection and query, but is
  * never shown; main_1 then replaces its connection and displays a fresh frame.
  */
 public static void main(String[] args) {
        Li05p30 m = new Li05p30(args);
 		m.main_1(args);
    }

}
