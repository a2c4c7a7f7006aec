/*
 * A Swing form that collects a year and two check-box options and passes them, along with seven
 * launch arguments, to Li05p02_1.main as one string array. The static main builds a hidden
 * instance and calls main_1 on it. main_1 reloads the settings, reopens that instance's JDBC
 * connection, then builds and shows a second Li05p02, which opened its own connection in its
 * constructor. The launch arguments and the settings read through IniXml live in public fields
 * that the button listeners read when clicked.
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li05p02 extends MyJFrame implements ActionListener {
  //definicija globalnih varijabli
  public String w_prghelp="Li05p02";
  /**
   * The help button builds its PDF path from this value.
   */
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  /**
   * Holds null if opening the connection failed; the window-closing handler then hits that null,
   * and the error is caught and printed.
   */
  public Connection con;
  String naziv_liste="Listanje_ulaznih_faktura_sa_pogrešnom_godinom";
  public JFrame frame;
  /**
   * These p_ fields hold args[0] to args[6] in order and are copied into par[0] to par[6] when Ok
   * is pressed.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  public String w_filter="";
  public String werrmsg="";
  //Definicija objekata za unos
  protected JLabel poruka;
  /**
   * Holds the year that goes to par[7].
   */
  public  JFormattedTextField w_godinap;
  public JCheckBox b_skok;
  /**
   * Sends "1" in par[8] when ticked and an empty string otherwise.
   */
  public JCheckBox b_datumfak;

  @Override 
  public void actionPerformed(ActionEvent e) {
  }

  /**
   * args must hold at least seven entries. Otherwise ArrayIndexOutOfBoundsException is thrown
   * while the p_ fields are being filled, which happens after the connection has been opened.
   */
  public Li05p02(String[] args) {
      //pocetak konstruktora programa 

	  super.setTitle("Listanje ulaznih faktura sa pogrešnom godinom");
      // pocetak inicijalizacije direktorija
      try {IniXml.IniXml();}catch (Exception ep) { ep.printStackTrace(); } 
      // These lookups follow the IniXml.IniXml() call. If that call threw, the exception is only
      // printed and the lookups still run, each passing "N/A" with its key.
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      //kraj inicijalizacije direktorija
       
      //pocetak inicijalizacije database driver-a
	  dbDriver=IniXml.opcije.get("dbDriver","N/A");
	  dbUrl=IniXml.opcije.get("dbUrl","N/A");
	  dbUser=IniXml.opcije.get("dbUser","N/A");
	  dbPassword=IniXml.opcije.get("dbPassword","N/A");
	  //kraj inicijalizacije database driver-a
			//otvaranje database driver-a

	  try { String databaseDriverName = dbDriver;
		  // Loading the driver class by name lets it register with DriverManager before
		  // getConnection is called. Any failure is printed and con keeps its previous value.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  } catch (Exception sqle)
      		{  sqle.printStackTrace();
      		   System.out.println(sqle.getMessage()); }
				
	  
      // inicijalizacija vrijednosti parametara predanih programu
      p_poduzece=args[0];
      // The arguments are positional: index 0 is the company, 1 the level, 2 the warehouse, 3 the
      // shop, 4 the year, 5 the status and 6 the operator.
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];
      //**************** postavljanje parametara samog obacuna
      DecimalFormat f_godinap = new DecimalFormat("###0");
      
      // The pattern "###0" has no grouping separator, so 1999 is shown and parsed as "1999" rather
      // than "1,999".
      w_godinap = new JFormattedTextField(f_godinap);
      b_skok=new JCheckBox();
      b_datumfak=new JCheckBox();

              // With no edit, the field's text is "0", and that string is what par[7] receives.
              w_godinap.setValue(new Integer(0));
              JLabel w_godinapLabel = new JLabel("Godina");
              JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
              JLabel l_naslovpan = new JLabel("Izaberi datume za provjeru :");
              JLabel bl_datumfak = new JLabel("Kontroliraj samo datum fakture");
              w_godinapLabel.setLabelFor(w_godinap);
              bl_skok.setLabelFor(b_skok);
              bl_datumfak.setLabelFor(b_datumfak);
          w_godinap.setToolTipText(Fun.Convert("Godina od koje se traže odstupanja"));
          b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
          
          l_naslovpan.setToolTipText("Samo odabrani datumi biti će provjeravani");
          w_godinap.setColumns(3);
          b_skok.setSelected(false);
          b_datumfak.setSelected(false);

          // The run of spaces gives the message label a preferred width, so its row is not sized
          // to nothing before any text is set.
          poruka = new JLabel("                                      ");
          poruka.setHorizontalAlignment(SwingConstants.CENTER);
          poruka.setForeground(Color.red);
          poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      //create a text control pane 
      JPanel textControlsPane = new JPanel();

          GridBagLayout        gridbag = new GridBagLayout();
          GridBagConstraints    c = new GridBagConstraints();
          // One GridBagConstraints object is reused for every component, so this left inset
          // applies to all of them.
          c.insets.left=5;

        textControlsPane.setLayout(gridbag);


          c.anchor = GridBagConstraints.WEST;
          c.fill = GridBagConstraints.NONE;      //reset to default
          c.weightx = 0.0;                       //reset to default
          c.weighty=0.0;

          c.gridx = 0;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight=1;
          gridbag.setConstraints(w_godinapLabel, c);
          textControlsPane.add(w_godinapLabel);

          c.gridx = 1;
          c.gridy = 0;
          c.gridwidth = 1;
          c.gridheight=1;
          gridbag.setConstraints(w_godinap, c);
          textControlsPane.add(w_godinap);

          // GridBagLayout gives rows that hold no components zero height, so rows 6, 8 and 10 sit
          // directly under row 0. Each label spans columns 0 and 1, and its check box takes column
          // 2.
          c.gridx = 0;
          c.gridy = 6;
          c.gridwidth = 2;
          c.gridheight=1;
          gridbag.setConstraints(bl_skok, c);
          textControlsPane.add(bl_skok);
          c.gridx = 2;
          c.gridy = 6;
          c.gridwidth = 1;
          c.gridheight=1;
          gridbag.setConstraints(b_skok, c);
          textControlsPane.add(b_skok);

          c.gridx = 0;
          c.gridy = 8;
          c.gridwidth = 2;
          c.gridheight=1;
          gridbag.setConstraints(bl_datumfak, c);
          textControlsPane.add(bl_datumfak);
          c.gridx = 2;
          c.gridy = 8;
          c.gridwidth = 1;
          c.gridheight=1;
          gridbag.setConstraints(b_datumfak, c);
          textControlsPane.add(b_datumfak);


          
          // The message label gets the rest of the row and is centred, unlike the west-anchored
          // controls above it.
          c.gridwidth = GridBagConstraints.REMAINDER; //end row
          c.anchor = GridBagConstraints.CENTER;
          c.gridx = 0;
          c.gridy = 10;
          gridbag.setConstraints(poruka, c);
          textControlsPane.add(poruka);

          textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                           BorderFactory.createTitledBorder(""),
                                           BorderFactory.createEmptyBorder(5,5,5,5)));

          JPanel leftPane = new JPanel();
          // The vertical box wraps the bordered grid, so the grid sits above the button row added
          // to contentPane later.
          BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
          leftPane.setLayout(leftBox);
          leftPane.add(textControlsPane);
  //Put everything together.
  JPanel p = new JPanel();

  JButton wok = new JButton("Ok");
  JButton wcancel = new JButton("Clear");
  JButton whelp = new JButton("Pomoć");



          // These mnemonics make Alt+O press Ok and Alt+H press Pomoć.
          wok.setMnemonic(KeyEvent.VK_O);
          wcancel.setMnemonic(KeyEvent.VK_O);
          whelp.setMnemonic(KeyEvent.VK_H);

          // Builds the argument array fresh on every click from the current field and check-box
          // state, then runs the report synchronously on the event thread.
          wok.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                //definiranje defaultnog filtera
                
                if (b_skok.isSelected()) {w_filter="1";} 
                else {w_filter="0";};
            	// The array always has 18 entries. Only indexes 0 to 8 are filled, and the rest
            	// are passed as empty strings.
            	String[] par = {"","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;        
                par[6] = "Li05p02_1";        
	            //izvrsavanje izvjestaja
                try { 	      
               	// par[6] ends up holding the operator from args[6], not the value assigned before
               	// the try.
               	par[6] = p_operater;
              
                // The raw text of the field is sent, not its parsed value, so whatever the field
                // currently shows is what arrives.
                par[7]= w_godinap.getText(); //godina
                par[8]=(b_datumfak.isSelected()?"1":""); //kontrola datuma fakture

                // main is called on a new Li05p02_1 instance. Any exception it throws is printed,
                // and the message label is then not cleared.
                Li05p02_1 myprg=new Li05p02_1();
	            myprg.main(par);
	            poruka.setForeground(Color.red);
	            poruka.setText("");
	            } catch (Exception ep) { ep.printStackTrace(); } 
            }
          });

          wcancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
          });

          whelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent A) {
            	// For example, a helpDirectory of /opt/help gives the single argument
            	// "/opt/help/Li05p02.pdf" for Fun.run.
            	String[] ppp={helpDirectory + "/" +w_prghelp+".pdf" };
            	try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace(); } 
            }
          });
  p.add(wok);
  p.add(whelp);
  // The layout is set after the buttons are added. BoxLayout arranges children only when the panel
  // is laid out, so they still end up side by side.
  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
  p.setLayout(leftBox1);

  JPanel contentPane = new JPanel();

  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
  contentPane.setLayout(box);


        contentPane.add(leftPane);
        contentPane.add(p);

  setContentPane(contentPane);
  //kraj konstruktora programa 	
	}

/**
 * Runs on the hidden instance built by main. It refreshes the fields and the connection here, then
 * creates the frame the user actually sees.
 */
public void main_1(String[] args) {      

      p_poduzece=args[0];
      p_nivo=args[1];
      p_skladiste=args[2];
      p_trgovina=args[3];
      p_godina=args[4];
      p_status=args[5];
      p_operater=args[6];

      
	    // pocetak inicijalizacije direktorija
      try {IniXml.IniXml();}catch (Exception ep) { ep.printStackTrace(); } 
      helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      //kraj inicijalizacije direktorija
       
      //pocetak inicijalizacije database driver-a
	  dbDriver=IniXml.opcije.get("dbDriver","N/A");
	  dbUrl=IniXml.opcije.get("dbUrl","N/A");
	  dbUser=IniXml.opcije.get("dbUser","N/A");
	  dbPassword=IniXml.opcije.get("dbPassword","N/A");
	  //kraj inicijalizacije database driver-a
			//otvaranje database driver-a

	  try { String databaseDriverName = dbDriver;
		  Class.forName(databaseDriverName).newInstance();
		  // Closes the connection opened by this instance's constructor before replacing it, so
		  // the hidden instance holds only one open connection.
		  if (con != null) con.close();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	  } catch (Exception sqle)
      		{  sqle.printStackTrace();
      		   System.out.println(sqle.getMessage()); }
				
		
      // The new frame reads args and the settings again and opens its own connection. From here on
      // there are two instances, each with its own con.
      frame = new Li05p02(args);
      frame.addWindowListener(new WindowAdapter() {
    	  @Override
		public void windowClosing(WindowEvent e) {
        try {
        	// This closes the connection of the instance that ran main_1 and the one owned by the
        	// shown frame. If the connection failed to open, con is null and the resulting
        	// exception is caught and printed here.
        	con.close();
        	((Li05p02) frame).con.close();
        } catch (Exception sqle)
            		{  sqle.printStackTrace();
            		   System.out.println(sqle.getMessage()); }
	      }
      });
	      // The window is fixed at 500 by 200 pixels and centred through Fun.center before it is
	      // shown.
	      frame.setSize(500, 200);      
	      Fun.center(frame);
	      frame.setVisible(true);
	}

/**
 * m itself is never made visible. Its constructor builds a full form and connection that only
 * main_1 uses.
 */
public static void main(String[] args) {      
	Li05p02 m=new Li05p02(args);
	m.main_1(args);
	}
	
} //end class
