/*
 * Builds a Swing filter window that collects a cash-register range, a payment-type range and a
 * date range, then passes them on to the report program Mp29p02_20 when the print button is
 * pressed. The constructor reads seven session arguments and the configuration values, creates the
 * formatted fields with their defaults, lays them out, and wires the help and print buttons. The
 * static main creates one instance and calls main_1 on it. main_1 reloads the configuration, opens
 * a JDBC connection, builds a second frame from the same arguments, and shows it centred. The
 * connection is closed when that frame's window closes.
 */
package hr.obradex.mpvp.mp29p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkase_Combo;
import hr.obradex.util.Tvrplac_Combo;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame's own actionPerformed is empty; each button is given its own anonymous listener
 * instead.
 */
public class Mp29p02_10 extends MyJFrame implements ActionListener {
	
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Base name of the help PDF; the help button turns it into helpDirectory + "/" + this name +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp29p02_10";
	public String helpDirectory="";
	public String databaseDirectory="";
	/**
	 * Set to pdfDirectory + naziv_cjenika + ".pdf" with no separator added, so for "C:/pdf/" it
	 * becomes "C:/pdf/Rekapitulacija primki.pdf" only when pdfDirectory already ends with one.
	 */
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Assigned only in main_1, and closed by the window listener added there.
	 */
	public Connection con;
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * Shared pattern for both date fields, so their getText values, which are passed to the
	 * report, come out as day/month/four-digit year.
	 */
	public static String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	/**
	 * The session fields keep "0" (operator: empty) only until the constructor or main_1 copies
	 * args[0] to args[6] into them.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Reset to empty on every print and sent as par[13].
	 */
	public String w_filter	="";		
    protected JLabel poruka;
    public String werrmsg="";
    public JFormattedTextField w_kasaod,  w_kasado, w_sifplacdo, w_sifplacod;
    public JFormattedTextField w_datumod,  w_datumdo;
    public Tvrplac_Combo Cvrplacod, Cvrplacdo;
    public Tkase_Combo Ckasaod, Ckasado;
    public static JComponent p_artikal;
    
    /**
     * Expects at least seven arguments; a shorter array throws ArrayIndexOutOfBoundsException
     * before any component exists.
     */
    public Mp29p02_10(String[] args)
	{
		super.setTitle("Kontrola prometa iz KP sa prometom sa kasa");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		
		try
		{
			// A load failure is only printed, so the window is still built; each lookup below
			// passes "N/A" as its default value.
			IniXml.IniXml();	
		}catch (Exception ep)
  	   	{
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
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	
        // Pattern "###0" shows whole numbers without grouping, so 1234 displays as 1234 rather
        // than 1,234.
        DecimalFormat f_sifplac = new DecimalFormat("###0");
        w_kasaod = new JFormattedTextField(f_sifplac);
        w_kasado = new JFormattedTextField(f_sifplac);
        w_sifplacdo = new JFormattedTextField(f_sifplac);
        w_sifplacod = new JFormattedTextField(f_sifplac);
        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        // Defaults 0 to 9999 span every four-digit code, so an untouched form sends the widest
        // register and payment-type ranges.
        w_kasaod.setValue(new Integer(0));
        w_kasado.setValue(new Integer(9999));
        w_sifplacod.setValue(new Integer(0));
        w_sifplacdo.setValue(new Integer(9999));

//        Set the default values of the date fields to today Date().
        Calendar calendar = Calendar.getInstance();
    	w_datumod.setValue(calendar.getTime());
    	w_datumdo.setValue(calendar.getTime());
   
        // Combo za kase i vrste placanja
        Ckasaod = new Tkase_Combo(w_kasaod , 15, p_poduzece, p_trgovina);
        Ckasado = new Tkase_Combo(w_kasado , 15, p_poduzece, p_trgovina);
        Cvrplacod = new Tvrplac_Combo(w_sifplacod , 15, p_poduzece);
        Cvrplacdo = new Tvrplac_Combo(w_sifplacdo , 15, p_poduzece);
        
        //Labels
        JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
        JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
        JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));
        JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
        JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
        JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));        
        
        //Associate the label with the formatted text fields.
        w_kasaodLabel.setLabelFor(w_kasaod);
        w_kasadoLabel.setLabelFor(w_kasado);
        w_sifplacdoLabel.setLabelFor(w_sifplacdo);
        w_sifplacodLabel.setLabelFor(w_sifplacod);
        w_datumodLabel.setLabelFor(w_datumod);
        w_datumdoLabel.setLabelFor(w_datumdo);


		w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
		w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
		w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));
		w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));

        w_kasaod.setColumns(3);
        w_kasado.setColumns(3);
        w_sifplacdo.setColumns(3);
        w_sifplacod.setColumns(3);
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

        //Message area
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        //Layout the text controls and labels.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell, so each placement below resets gridx,
        // gridy, gridwidth and gridheight; any value left unset would carry over from the previous
        // cell.
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        c.insets.top = 5;


        textControlsPane.setLayout(gridbag);

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasaodLabel, c);
        textControlsPane.add(w_kasaodLabel);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasaod, c);
        textControlsPane.add(w_kasaod);
  
        // The combo sits to the right of its field and spans two columns.
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Ckasaod, c);
        textControlsPane.add(Ckasaod);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasadoLabel, c);
        textControlsPane.add(w_kasadoLabel);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kasado, c);
        textControlsPane.add(w_kasado);
        
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        gridbag.setConstraints(Ckasado, c);
        textControlsPane.add(Ckasado);
        
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
       
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);

        // dodati statusno podrucje
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 6;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
                BorderFactory.createCompoundBorder(
                                BorderFactory.createTitledBorder(""),
                                BorderFactory.createEmptyBorder(5,5,5,5)));

        
    	JPanel leftPane = new JPanel();
    	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    	leftPane.setLayout(leftBox);
    	leftPane.add(textControlsPane);

    	JPanel buttonPanel = new JPanel();
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
    	JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
    	wstampa1.setMnemonic(KeyEvent.VK_P);
    	whelp.setMnemonic(KeyEvent.VK_H);
    	// Packs the session values and the current filter text into an argument array and starts
    	// the report.
    	wstampa1.addActionListener(new ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        			// The array has 18 slots. Slots 0 to 13 are filled below, and 14 to 17
	        			// stay empty strings.
	        			String[] par = { "", "", "", "", "", "","", "","","","","","","","","","" ,""};
	        			w_filter = "";
	        			par[0]=p_poduzece;
	        	  		par[1]=p_nivo;
	        	  		par[2]=p_skladiste;
	        	  		par[3]=p_trgovina;
	        	  		par[4]=p_godina;
	        	  		par[5]=p_status;
	        	  		par[6]="Mp29p01_10";
	        			try	{
	        				// par[6] ends up with the operator. Slots 7 to 12 take the fields'
	        				// text as displayed, so numbers travel as digit strings and dates in
	        				// the dateFormat pattern.
	        				par[6]=p_operater;
	        				par[7] = w_kasaod.getText();
	        				par[8] = w_kasado.getText();
	        				par[9] = w_sifplacod.getText();
	        				par[10] = w_sifplacdo.getText();
	        				par[11] = w_datumod.getText();
	        				par[12] = w_datumdo.getText();
	        				par[13] = w_filter;
	        				
	        	  			// Control passes to Mp29p02_20.main with the array. The message label
	        	  			// is cleared only if that call returns without throwing; an exception
	        	  			// is just printed.
	        	  			Mp29p02_20 myprg = new Mp29p02_20();
	        	  			myprg.main(par);
	        	  			poruka.setForeground(Color.red);
	        	            poruka.setText(Fun.Convert(""));
	        			}		
	        		catch (Exception ep)
	        		{				  
	        			ep.printStackTrace();
	        		}		
	            }
	        });

    	wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });
    	// For helpDirectory "help" the path is "help/Mp29p02_10.pdf". It is passed to Fun.run as a
    	// one-element array, and any failure is printed.
    	whelp.addActionListener(new ActionListener(){
    			public void actionPerformed(ActionEvent event) {
    				String [] ppp = new String[1];
    				ppp[0]= helpDirectory+"/"+w_prghelp+".pdf";
    				try {
    					Fun.run(ppp);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    	});

    	buttonPanel.add(whelp);
    	buttonPanel.add(wstampa1);
    	// The X_AXIS BoxLayout places the added buttons left to right: help first, then print.
    	BoxLayout leftBox1 = new BoxLayout(buttonPanel, BoxLayout.X_AXIS);
    	buttonPanel.setLayout(leftBox1);
    	
    	// The filter panel is stacked above the button row.
    	JPanel contentPane = new JPanel();
    	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);

    	contentPane.add(leftPane);
    	
    	contentPane.add(buttonPanel);

    	setContentPane(contentPane);

		
	}
	/**
	 * Repeats the argument and configuration loading on this instance, then opens the connection
	 * before the visible frame is created.
	 */
	public void main_1(String[] args)	{
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		
		try
		{
			IniXml.IniXml();	
		}catch (Exception ep)
  	   	{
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
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		try{
			  String databaseDriverName = dbDriver;
			  // The driver class is named by the configuration. If loading or connecting fails,
			  // the error is printed and con stays null.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch (Exception sqle) {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	    }

	    // The new frame is a separate instance with its own fields; con belongs to this instance
	    // and is closed by the listener below.
	    frame = new Mp29p02_10(args);

	    // close the database connection when the window is closed
	    frame.addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
	              try {
	    			  con.close();
	  		    } catch (Exception sqle) {
	  	          sqle.printStackTrace();
	  	          System.out.println(sqle.getMessage());
	  	    }
	          }
	     });
		// The frame is sized to 600 by 300 and centred before setVisible, so it first appears at
		// its final place.
		frame.setSize(600, 300);
	    Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Builds one instance and calls main_1 on it; main_1 then creates, sizes and shows another
	 * frame built from the same arguments.
	 */
	public static void main(String[] args)	{
		Mp29p02_10 m = new Mp29p02_10(args);
	m.main_1(args);
	}
}
