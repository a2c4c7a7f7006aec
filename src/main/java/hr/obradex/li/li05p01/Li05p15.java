/*
 * Builds a small Swing window that asks for a date range and passes it to Li05p15_1 when the print
 * button is pressed, together with the company, level, warehouse, shop, year, status and operator
 * arguments. The constructor reads settings through IniXml, opens a JDBC connection, seeds both
 * dates from the year argument and lays out the panels. main_1 repeats the settings and connection
 * steps on its own instance, then builds a second instance and shows it as the frame. The p_
 * fields carry the seven positional arguments unchanged into the print call.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

  public  class Li05p15 extends MyJFrame  implements   ActionListener  {
     /**
      * Names the help PDF, so the help button opens helpDirectory + "/" + "Li05p15" + ".pdf".
      */
     public String w_prghelp="Li05p15";
     public String helpDirectory = "";
     public String databaseDirectory = "";
     public String sNameOfPdf = "";
     public String acrobatpath = "";
     public String pdfDirectory = "";
     public String dbDriver = "";
     public String dbUrl = "";
     public String dbUser ="";
     public String dbPassword ="";
     public java.sql.Connection    con;
     public String naziv_liste="";
     public JFrame frame;
     /**
      * These defaults are overwritten from args[0] to args[6]; an args array shorter than seven
      * elements throws ArrayIndexOutOfBoundsException in the constructor and in main_1.
      */
     public String p_poduzece="0";
     public String p_nivo="0";
     public String p_skladiste="0";
     public String p_trgovina="0";
     public String p_godina="0";
     public String p_status="0";
     public String p_operater="";
  /**
   * Red status line under the date row; the print handler resets it to a converted blank after a
   * successful call.
   */
  protected javax.swing.JLabel poruka;
  private javax.swing.JFormattedTextField w_datumod;
  private javax.swing.JFormattedTextField w_datumdo;
  private javax.swing.JCheckBox b_godina;

     public Li05p15(String[] args) {
	  super.setTitle("Rekapitulacija prenesenih uplata u SD");
          p_poduzece=args[0];
          p_nivo=args[1];
          p_skladiste=args[2];
	  p_trgovina=args[3];
	  p_godina=args[4];
          p_status=args[5];
          p_operater=args[6];
	/*konfiguracija*/
	try {
             // A failure while loading the settings is only printed; the reads below still run,
             // each passing "N/A" as the fallback value.
             IniXml.IniXml();
	} catch (Exception ep) {
	     ep.printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	/*  konfiguracija */
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	/* kraj konfiguracija */
	/* baza aktivna sesija */
	try {
        String databaseDriverName = dbDriver;
        // Instantiating the driver class loads it before DriverManager is asked for a connection;
        // any failure here or in getConnection is printed and leaves con null.
        Class.forName(databaseDriverName).newInstance();
	con =   java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
	/*  baza aktivna sesija */
        w_datumod=new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
        w_datumdo=new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat("dd.MM.yyyy"));
	b_godina= new javax.swing.JCheckBox();
	b_godina.setSelected(true);
	java.util.GregorianCalendar danas = new java.util.GregorianCalendar();
	java.util.GregorianCalendar ddo = new java.util.GregorianCalendar();

   // parseInt throws NumberFormatException for a non-numeric year, which aborts construction. For
   // the current year the end date is today; otherwise it is 31 December of that year, so p_godina
   // "2023" in any other year gives 31.12.2023.
   if(danas.get(java.util.Calendar.YEAR)==Integer.parseInt(p_godina)){
   w_datumdo.setValue(new java.util.Date());}
   else{
	// Calendar months are zero-based, so 11 is December; only date fields are set, so the time of
	// day stays that of construction.
	ddo.set(java.util.Calendar.DATE,31);
	ddo.set(java.util.Calendar.MONTH,11);
	ddo.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
	java.util.Date doset = new java.util.Date();
        doset.setTime(ddo.getTimeInMillis());
	w_datumdo.setValue(doset);
	}
	java.util.GregorianCalendar dod = new java.util.GregorianCalendar();
	// The start date is 1 January of the year argument (month 0), e.g. 01.01.2023 for "2023".
	dod.set(java.util.Calendar.DATE,1);
	dod.set(java.util.Calendar.MONTH,0);
	dod.set(java.util.Calendar.YEAR,Integer.parseInt(p_godina));
	java.util.Date odset = new java.util.Date();
        odset.setTime(dod.getTimeInMillis());
	w_datumod.setValue(odset);
	  javax.swing.JLabel w_datumodLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert("Od datuma"));
	  javax.swing.JLabel w_datumdoLabel = new javax.swing.JLabel(hr.obradex.util.Fun.Convert("Do datuma"));
	  w_datumodLabel.setLabelFor(w_datumod);
	  w_datumdoLabel.setLabelFor(w_datumdo);
          w_datumod.setToolTipText(hr.obradex.util.Fun.Convert("od datuma"));
          w_datumdo.setToolTipText(hr.obradex.util.Fun.Convert("do datuma"));
          w_datumod.setColumns(6);
          w_datumdo.setColumns(6);
	  // The wide blank text reserves room for the status label before it holds any message.
	  poruka=new javax.swing.JLabel("                                       ");
	  poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
          poruka.setForeground(java.awt.Color.red);
          poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
	  final javax.swing.JPanel textControlsPane = new javax.swing.JPanel();
          java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
          java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();
          c.insets.left = 5;
          textControlsPane.setLayout(gridbag);
           c.anchor = java.awt.GridBagConstraints.WEST;
          c.fill = java.awt.GridBagConstraints.NONE;
          c.weightx = 0.0;
          c.weighty = 0.0;
           // Label and field pairs fill columns 0 to 3 of row 3; empty GridBagLayout rows take no
           // height, so the row numbers only set the order.
           c.gridx = 0; c.gridy = 3;
          c.gridwidth = 1; c.gridheight = 1;
          gridbag.setConstraints(w_datumodLabel, c);
          textControlsPane.add(w_datumodLabel);
          c.gridx = 1; c.gridy = 3;
          c.gridwidth = 1; c.gridheight = 1;
          gridbag.setConstraints(w_datumod, c);
          textControlsPane.add(w_datumod);
          c.gridx = 2; c.gridy = 3;
          c.gridwidth = 1; c.gridheight = 1;
          gridbag.setConstraints(w_datumdoLabel, c);
          textControlsPane.add(w_datumdoLabel);
          c.gridx = 3; c.gridy = 3;
          c.gridwidth = 1; c.gridheight = 1;
          gridbag.setConstraints(w_datumdo, c);
          textControlsPane.add(w_datumdo);
	  // The status label spans the rest of its row, centred, below the date row.
	  c.gridwidth=java.awt.GridBagConstraints.REMAINDER;
	  c.anchor = java.awt.GridBagConstraints.CENTER;
          c.gridx = 0; c.gridy = 13;
	  gridbag.setConstraints(poruka,c);
	  textControlsPane.add(poruka);
	  textControlsPane.setBorder(
		       javax.swing.BorderFactory.createCompoundBorder(
				       javax.swing.BorderFactory.createTitledBorder(""),
				       javax.swing.BorderFactory.createEmptyBorder(5,5,5,5)));
	  final javax.swing.JPanel leftPane = new javax.swing.JPanel();
	  javax.swing.BoxLayout leftBox = new   javax.swing.BoxLayout(leftPane,   javax.swing.BoxLayout.Y_AXIS);
	  leftPane.setLayout(leftBox);
	  leftPane.add(textControlsPane);
	final javax.swing.JPanel p = new javax.swing.JPanel();
          javax.swing.JButton wcancel = new javax.swing.JButton(hr.obradex.util.Fun.Convert("Clear"));
          javax.swing.JButton whelp = new javax.swing.JButton(hr.obradex.util.Fun.Convert("Pomoć"));
          javax.swing.JButton wstampa1 = new javax.swing.JButton(hr.obradex.util.Fun.Convert("Štampa"));
	  whelp.setMnemonic(KeyEvent.VK_H);
	  wstampa1.setMnemonic(KeyEvent.VK_P);
	wstampa1.addActionListener(new java.awt.event.ActionListener(){
         public void actionPerformed(ActionEvent e) {
	// Twenty slots are created but only indexes 0 to 9 are filled: 0 to 5 copy the p_ fields, 6
	// takes the operator, 7 and 8 the raw date text and 9 the b_godina flag.
	String[] par = {"","","","","","","","","","","","","","","","","","","",""};
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
	  par[3]=p_trgovina;
	  par[4]=p_godina;
          par[5]=p_status;
          par[6]="Li05p15_1";
	  try {
          par[6]=p_operater;
	  par[7]=w_datumod.getText();
	  par[8]=w_datumdo.getText();
	  // b_godina is selected in the constructor, so index 9 is "1" unless that selection changes.
	  if(b_godina.isSelected()){par[9]="1";}
	  else{par[9]="0";}
          // Li05p15_1.main runs on the event dispatch thread; if it throws, the exception is
          // printed and the status line is left as it was.
          Li05p15_1 myprg = new Li05p15_1();
	  myprg.main(par);
        poruka.setForeground(java.awt.Color.red);
        poruka.setText(hr.obradex.util.Fun.Convert(" "));
	  } catch(Exception ep) {
          ep.printStackTrace();
	  }
	  }
          }
		   );
         wcancel.addActionListener(new java.awt.event.ActionListener(){
         public void actionPerformed(ActionEvent e) {
          }
	  }     );
         whelp.addActionListener(new java.awt.event.ActionListener(){
         public void actionPerformed(ActionEvent event) {
	// The path is built at click time from helpDirectory as read at construction; with the
	// fallback it becomes "N/A/Li05p15.pdf".
	String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	    try {
	    Fun.run(ppp);
	    }     catch (Exception e) {
		    e.printStackTrace();
	    }


          }
     }    );
    // The print and help buttons are the ones placed in the button row, laid out left to right
    // under the date panel.
    p.add(wstampa1);
    p.add(whelp);
  javax.swing.BoxLayout leftBox1 = new   javax.swing.BoxLayout(p,   javax.swing.BoxLayout.X_AXIS);
   p.setLayout(leftBox1);
	final javax.swing.JPanel contentPane = new javax.swing.JPanel();
      javax.swing.BoxLayout box = new   javax.swing.BoxLayout(contentPane,   javax.swing.BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);

        setContentPane(contentPane);

   	}

   /**
    * The frame's own listener has an empty body; each button relies on its anonymous listener
    * instead.
    */
   public void actionPerformed(ActionEvent e) {
  }

   /**
    * Reloads the settings and replaces this instance's connection, then builds, sizes, centres and
    * shows a new frame from the same args, whose window listener closes both connections.
    */
   public  void main_1(String[] args)  {
          p_poduzece=args[0];
          p_nivo=args[1];
          p_skladiste=args[2];
	  p_trgovina=args[3];
	  p_godina=args[4];
          p_status=args[5];
          p_operater=args[6];
	/*konfiguracija*/
	try {
             IniXml.IniXml();
	} catch (Exception ep) {
	     ep.printStackTrace();
	}
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	dbUser = IniXml.opcije.get("dbUser","N/A");
	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	/*  konfiguracija */
	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	/* kraj konfiguracija */
	/* baza aktivna sesija */
	try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
	// Closing the connection the constructor opened before reconnecting leaves this instance
	// holding one open connection.
	if (con != null) { try { con.close(); } catch (java.sql.SQLException e) { e.printStackTrace(); } }
	con =   java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	}
	/*  baza aktivna sesija */

	frame = new Li05p15(args);
	// Closing the window closes this instance's connection and the one held by the frame; a null
	// con ends in a printed NullPointerException.
	frame.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e) {
		/* zatvaranje baze */
		try {
		con.close();
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
		try {
		((Li05p15) frame).con.close();
		} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		}
		/* zatvaranje baze */
}
});
	// The frame is sized to 500 by 200 before Fun.center positions it, and only then made visible.
	frame.setSize(500,200);
	hr.obradex.util.Fun.center(frame);
	frame.setVisible(true);
   } // main_1
   /**
    * Entry point expecting seven arguments; the instance built here keeps the connection that the
    * window listener closes, while a separate instance made in main_1 is the one shown.
    */
   public static void main(String args[]) {
   Li05p15 m = new Li05p15(args);
   m.main_1(args);
   }
}
