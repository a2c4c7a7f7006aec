/*
 * Shows a small Swing form for the worked-hours recap. It reads the company context from the
 * command-line arguments, loads settings through IniXml, opens a JDBC connection and pre-fills the
 * processing-number range with the highest number stored for that company. Ok packs the context
 * and the chosen options into a 20-element string array and hands it to Od20p28_1.main, while
 * Pomoć opens this screen's help PDF. main builds one instance and calls main_1 on it, which
 * reconnects, builds a second instance as the visible frame and closes both connections when that
 * frame closes.
 */
package hr.obradex.od.od20p01;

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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * evidencija odradjenih sati
 * 
 */

public class Od20p28 extends  MyJFrame implements ActionListener  {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String w_prghelp ="Od20p28";
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", 
	acrobatpath = "", pdfDirectory = "";
	/**
	 * Filled from the IniXml options in the constructor and again in main_1, then used to open
	 * con.
	 */
	public String dbDriver="",dbUrl="",dbUser="",dbPassword=""; 
	/**
	 * Stays null if loading the driver or connecting fails, since those exceptions are only
	 * printed; GetBroj then falls back to 0.
	 */
	public Connection  con;
	/**
	 * Used as the window title and, in main_1, as the file name inside pdfDirectory.
	 */
	public String naziv_liste    = "Rek. odra\u0111enih sati";	
	 
	public JFrame frame;
	 
    /**
     * Context passed in as args[0] to args[6] and forwarded unchanged as par[0] to par[6] when Ok
     * is pressed.
     */
    public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0" ,
    p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";

    public String w_filter = "";
    public String werrmsg  = "";
    
    /**
     * Red, centred message line at the bottom of the form; Ok clears it after the report call
     * returns.
     */
    protected JLabel poruka;
    
    private JRadioButton button1, button2, button3, button4, button5;
	private JCheckBox b_rsati, b_oj;
	private JFormattedTextField w_vrsatod, w_vrsatdo, w_brobradod, w_brobraddo;



	/**
	 * Returns the highest brobrad in tparmobr for the given company, used as the default
	 * processing number. It returns 0 when the query yields no row, when w_poduzece is not an
	 * integer (NumberFormatException) or when con is null, because every exception is caught and
	 * printed.
	 */
	private int GetBroj(String w_poduzece) {
		int res=0;
		try {
			String sql = " select max(brobrad)    from  tparmobr  where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() ) {res = Fun.myGetInt(rs,1);}
				rs.close();
				stmt_read.close();
			} catch (Exception sqle) {sqle.printStackTrace();
		        System.out.println(sqle.getMessage());}
		return res;
	}


	/**
	 * Expects args to hold at least seven entries, otherwise args[6] throws
	 * ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Od20p28(String[] args) {

    	super.setTitle(naziv_liste);    
    	
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
    	try {
		    // Loads the settings that IniXml.opcije serves below; a failure is only printed, and
		    // the lookups then run with "N/A" passed as their default.
		    IniXml.IniXml();
		} catch(Exception ep) {ep.printStackTrace();}

    	helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");	     	
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");	     	
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    	dbUser = IniXml.opcije.get("dbUser", "N/A");
    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	try {
			String databaseDriverName = dbDriver;
		    // Loads the driver class by name before DriverManager is asked for a connection to
		    // dbUrl.
		    Class.forName(databaseDriverName).newInstance();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch(Exception sqle) {sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    	}
	    
	    	DecimalFormat f_vrsat  = new DecimalFormat("####");
	    	// Patterns without a decimal point, so the fields show whole numbers with no fraction
	    	// digits and no grouping separators.
	    	DecimalFormat f_brobrad  = new DecimalFormat("######");

	    	w_brobradod = new JFormattedTextField(f_brobrad);
	    	w_brobraddo = new JFormattedTextField(f_brobrad);
	    	w_vrsatod = new JFormattedTextField(f_vrsat);
	    	w_vrsatdo = new JFormattedTextField(f_vrsat);

			// GetBroj runs once per field, so both range ends start at the same latest processing
			// number, for example 125 to 125.
			w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
			w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
			w_vrsatod.setValue(new Integer(1));
			w_vrsatdo.setValue(new Integer(9999));
    		    	
			b_rsati  = new JCheckBox(); 
			b_oj  = new JCheckBox(); 

			button1 = new JRadioButton("Svi radnici", true); 
			button2 = new JRadioButton("Aktivni", false);
			button3 = new JRadioButton("Otišli", false);

			button4 = new JRadioButton("Šifri", true); 
			button5 = new JRadioButton("Prezimenu", false);

			JLabel w_brobradodLabel = new JLabel("Od obrade");
			JLabel w_brobraddoLabel = new JLabel("Do obrade");
			
			JLabel w_vrsatodLabel = new JLabel("Od vrste");
			JLabel w_vrsatdoLabel = new JLabel("Do vrste");

	        w_brobradodLabel.setLabelFor(w_brobradod);
	        w_brobraddoLabel.setLabelFor(w_brobraddo);

	        w_vrsatodLabel.setLabelFor(w_vrsatod);
	        w_vrsatdoLabel.setLabelFor(w_vrsatdo);

	        ButtonGroup group = new ButtonGroup();
	        group.add(button1);
	        group.add(button2);
	        group.add(button3);
	        ButtonGroup group2 = new ButtonGroup();
	        group2.add(button4);
	        group2.add(button5);

	        Calendar calendar = Calendar.getInstance();
	        calendar.add(Calendar.DAY_OF_MONTH,- 5);

	        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
	        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));

	        w_vrsatod.setToolTipText(Fun.Convert("/u0160ifra vrsate sati od "));
	        w_vrsatdo.setToolTipText(Fun.Convert("/u0160ifra vrsate sati do "));
	        
	        b_rsati.setToolTipText("Radnike pokazati po vrstama sati"); 
	        b_rsati.setSelected(true);
	        
	        JLabel bl_oj = new JLabel("Podaci po OJ");
	        	        
	        b_oj.setToolTipText("Radnike pokazati po OJ?"); 
	        b_oj.setSelected(false);

	        w_brobradod.setColumns(6);
	        w_brobraddo.setColumns(6);
	        w_vrsatod.setColumns(4);
	        w_vrsatdo.setColumns(4);
	        

		    poruka = new JLabel("                                      ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));	              



		    //Create a panel that uses GridBagLayout.
		    
			    JPanel textControlsPane = new JPanel();
			    GridBagLayout gridbag = new GridBagLayout();
			    // One constraints object is reused for every cell; anchor WEST and the left inset
			    // of 5 carry over until the last row changes the anchor.
			    GridBagConstraints c = new GridBagConstraints();
			    c.insets.left = 5;

			    textControlsPane.setLayout(gridbag);

			    c.anchor = GridBagConstraints.WEST;
			    c.fill = GridBagConstraints.NONE;
			    c.weightx = 0.0;					//reset to default
			    c.weighty = 0.0;
			    c.gridx = 0;
			    // Rows 2, 3, 5 and 7 are used; GridBagLayout gives rows without components no
			    // height, so the gaps add no space.
			    c.gridy = 2;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(w_brobradodLabel, c);
			    textControlsPane.add(w_brobradodLabel);

			    c.gridx = 1;
			    c.gridy = 2;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(w_brobradod, c);
			    textControlsPane.add(w_brobradod);
			    
			    c.gridx = 2;
			    c.gridy = 2;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(w_brobraddoLabel, c);
			    textControlsPane.add(w_brobraddoLabel);

			    c.gridx = 3;
			    c.gridy = 2;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(w_brobraddo, c);
			    textControlsPane.add(w_brobraddo);

			    c.gridx = 1;
			    c.gridy = 3;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(button4, c);
			    textControlsPane.add(button4);
			    
			    c.gridx = 2;
			    c.gridy = 3;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(button5, c);
			    textControlsPane.add(button5);


			    c.gridx = 1;
			    c.gridy = 5;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(bl_oj, c);
			    textControlsPane.add(bl_oj);
			    
			    c.gridx = 2;
			    c.gridy = 5;
			    c.gridwidth = 1;  
			    c.gridheight = 1;
			    gridbag.setConstraints(b_oj, c);
			    textControlsPane.add(b_oj);


			    // The message label spans the rest of row 7 and is centred rather than
			    // left-anchored.
			    c.gridwidth = GridBagConstraints.REMAINDER; //end row
			    c.anchor = GridBagConstraints.CENTER;
			    c.gridx = 0;
			    c.gridy = 7;
			    gridbag.setConstraints(poruka, c);
			    textControlsPane.add(poruka);

			    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			    			                       BorderFactory.createTitledBorder(""),
			    			                       BorderFactory.createEmptyBorder(5,5,5,5)));

		    
		    //Create a panel that uses BoxLayout.
		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);

		    leftPane.add(textControlsPane);

		    
		    JPanel p = new JPanel();
   	        JButton wok = new JButton("Ok");
	        JButton wcancel = new JButton("Clear");	 
	        JButton whelp = new JButton("Pomoć");	 

	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_O);
	        whelp.setMnemonic(KeyEvent.VK_H);

	        wok.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {
	        		// Twenty slots are passed; those not set below stay empty strings.
	        		String[] par= {"","","","","","","","","","","","","","","","","","","",""};

	        		par[0] = p_poduzece;
	        		par[1] = p_nivo;
	        		par[2] = p_skladiste;
	        		par[3] = p_trgovina;
	        		par[4] = p_godina;

	        		par[5] = p_status;
	        		par[6] = "Od20p28_1";
	        		
	        		try {

	        			// par[6] ends up holding the operator code.
	        			par[6] = p_operater;
	        			// par[7] is "1" when data should be grouped by OJ, otherwise "0".
	        			if(b_oj.isSelected() )par[7] = "1";
	        			else     par[7] = "0";


	        			// The button group keeps exactly one of the two sort buttons selected,
	        			// starting with Šifri, so par[8] is "1" for code order or "2" for surname
	        			// order.
	        			if(button4.isSelected() ) par[8] = "1";
	        			if(button5.isSelected() ) par[8] = "2";

	        			// The range is passed as the formatted field text, for example "120" and
	        			// "125", not as numbers.
	        			par[9] = w_brobradod.getText();
	        			par[10] = w_brobraddo.getText();


	        			Od20p28_1 myprg = new Od20p28_1();
	        			// The report runs with the assembled parameters; any exception from it is
	        			// printed and leaves the message label unchanged.
	        			myprg.main(par);
	        			poruka.setForeground(Color.red);	    
	        			poruka.setText("");


	        		} catch(Exception ep) {ep.printStackTrace();}		                      	        
	        	}
	        });
	        wcancel.addActionListener(new ActionListener() {
	        	public void actionPerformed(ActionEvent e) {

	        	}
	        });

	        whelp.addActionListener(new ActionListener() {
		      	    public void actionPerformed(ActionEvent event) {

	            	// Builds the help path from the configured directory, for example "C:/help"
	            	// gives "C:/help/Od20p28.pdf", and passes it to Fun.run.
	            	String[] ppp = {helpDirectory+"/" + w_prghelp + ".pdf"};
	    	        try {
	    	        	Fun.run(ppp);
	    	        	
	    	        } catch(Exception e) {	e.printStackTrace();}
	            }
	        });




	        p.add(wok);
	        p.add(whelp);

	        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	        p.setLayout(leftBox1);

	        //Put everything together, using the content pane's BoxLayout.
	        JPanel contentPane = new JPanel();

	       
	        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	        contentPane.setLayout(box);

	        contentPane.add(leftPane);
	        contentPane.add(p);

	        setContentPane(contentPane);
}



	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}	
	
	/**
	 * Reloads the settings, replaces this instance's connection and then builds and shows a
	 * separate frame from the same arguments.
	 */
	public void main_1(String[] args) {
		 
    	p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		try {
		   	IniXml.IniXml(); 
	    } catch(Exception ep) {ep.printStackTrace();}

    	helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");	     	
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");	     	
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword = IniXml.opcije.get("dbPassword", "N/A");  
	    // No separator is inserted, so pdfDirectory must end with one; "D:/pdf/" gives
	    // "D:/pdf/Rek. odrađenih sati.pdf".
	    sNameOfPdf  = pdfDirectory + naziv_liste + ".pdf";
	    
	    
	    try {
			String databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
		    // Closes the connection the constructor opened on this instance before opening a new
		    // one, so this instance does not keep two.
		    if (con != null) con.close();
		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    } catch(Exception sqle) {sqle.printStackTrace();
	                             System.out.println(sqle.getMessage());}

	    
		// The constructor runs again for the visible frame and opens its own connection,
		// independent of this instance's con.
		final Od20p28 shown = new Od20p28(args);
		frame = shown;
        // Inside the listener, con refers to the instance that ran main_1; the connection held by
        // the new frame is closed through shown.
        frame.addWindowListener(new WindowAdapter() {
        	     public void windowClosing(WindowEvent e) {
        	    	     try {
        	    	    		    if (shown.con != null) shown.con.close();
        	    	    		    con.close();
        	    		  } catch(Exception sqle) {sqle.printStackTrace();
                                                     System.out.println(sqle.getMessage());}
        	     }
        });
		// Fixed 550 by 220 size, then centred by Fun.center before being made visible.
		frame.setSize(550, 220);
		Fun.center(frame);
        frame.setVisible(true);
	}

	/**
	 * The instance built here is the one main_1 runs on; main_1 creates the frame that is actually
	 * shown.
	 */
	public static void main(String[] args) {
		Od20p28 m = new  Od20p28(args);
		m.main_1(args);
	}		

}
