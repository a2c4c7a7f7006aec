/*
 * Shows a small Swing window that starts a tax calculation run (PDV) for one date period of a
 * company, year and unit. The constructor reads settings through IniXml and opens a JDBC
 * connection. It then sets the period: it starts the day after the end date of the newest run
 * recorded in tobrada_li, or on 1 January of the year when there is none, and it ends on the last
 * day of that month. The print button refuses to run if a run with that start date already exists.
 * Otherwise it writes a log entry with Fun.progLog and passes a parameter array to Li05p31_1.main.
 * The static main goes through main_1, which builds a second instance as the visible frame.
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

public class Li05p31 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Li05p31";

    public String helpDirectory    = "";
	public String databaseDirectory    = "";
    public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";
	public String dbDriver         = "";
    public String dbUrl            = "";
    public String dbUser           = "";
    public String dbPassword       = "";

	public String dateFormat        = "dd/MM/yyyy";
	/**
	 * Shared by the constructor's period query and the print button's duplicate check; it belongs
	 * to this instance.
	 */
	public Connection           con    = null;

    Statement stmt = null;
    /**
     * Reused by both queries, so it always holds the result of the most recent one.
     */
    ResultSet rs   = null;

	/**
	 * Left empty, so sNameOfPdf works out to pdfDirectory followed by ".pdf".
	 */
	public String naziv_liste = "";	// naziv liste

	public JFrame frame;

    /**
     * These seven values are filled from args[0] to args[6] in this order, in both the constructor
     * and main_1.
     */
    public String p_poduzece = "0";
    public String p_nivo     = "0";
    public String p_skladiste= "0";
    public String p_trgovina = "0";
    public String p_godina   = "0";
    public String p_status   = "0";
	public String p_operater = "";

	public String w_filter = "";

	protected JLabel     poruka;

	public String            werrmsg = " ";

	public JFormattedTextField w_sifpart;
   	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

    private JRadioButton     button1;
    private JRadioButton     button2;

	public Tpartner_Combo    Csifpart;
	public JComponent        p_artikal;


    /**
     * Expects at least seven arguments; fewer throws ArrayIndexOutOfBoundsException at the first
     * missing index.
     */
    public Li05p31 (String[] args) {

		super.setTitle("Obračun poreza - prema Zakonu o PDV-u (NN 73/2013");

		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

        java.util.Calendar calendar = null;
		String dday = "";
		String dmonth = "";
		String dyear = "";

	    // A failure here is only printed, and the settings below are still read.
	    try {
	        IniXml.IniXml(); }
	    catch(Exception ep) {
	        ep.printStackTrace(); }

	    helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		dbUser         = IniXml.opcije.get("dbUser", "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword", "N/A");
    	// The same pattern string formats both date fields and is passed as the to_date pattern in
    	// the print check, so it must be valid in both places.
    	dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	    w_datumod = new JFormattedTextField(
    	new SimpleDateFormat(dateFormat));
	    w_datumdo = new JFormattedTextField(
    	new SimpleDateFormat(dateFormat));

		// Otvori bazu podataka
		try {
    	String databaseDriverName = dbDriver;
    	java.lang.Class.forName(databaseDriverName).newInstance();
    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        stmt = con.createStatement();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        // 00. Zadnja obrada u mjesecu - za koji mjesec i koji broj obrade
        String strsql =
             "select datumdo     "+
             ",        broobr          " +
             " from tobrada_li     " +
             " where poduzece  = ?" +
             " and " +
             "       godina    = ?" +
             " and " +
             "       oj        = ?" +
             " order by broobr desc " ;

            // With broobr descending, the first row is the newest run, and only that row is read.
            try {
				PreparedStatement ps = con.prepareStatement(strsql);
				ps.setString(1, p_poduzece);
				ps.setString(2, p_godina);
				ps.setString(3, p_trgovina);
				rs = ps.executeQuery();
                if (rs.next()) {
                    // Reads the date as text with the year at positions 0 to 3, the month at 5 and
                    // 6, and the day from 8 on. For example, "2013-06-30" gives 30, 06 and 2013.
                    String ddd = rs.getString("datumdo");
					dday    = ddd.substring(8);
		  			dmonth  = ddd.substring(5,7);
					dyear   = ddd.substring(0,4);
                    calendar = java.util.Calendar.getInstance();
                    // Calendar months count from zero, hence the minus one. The time of day stays
                    // at the current time.
                    calendar.set(Integer.parseInt(dyear),
                                 Integer.parseInt(dmonth)-1,
                                 Integer.parseInt(dday));
					// The new period starts the day after the last run ended, so 30 June 2013
					// becomes 1 July 2013, and 31 December rolls over into the next year.
					calendar.add(Calendar.DATE,1); }
				else {
                    // With no earlier run, the text is built in the same layout so the same
                    // substring parsing applies. Year "2013" gives 1 January 2013, with no day
                    // added.
                    String ddd = p_godina + "/01/01";
					dday    = ddd.substring(8);
		  			dmonth  = ddd.substring(5,7);
					dyear   = ddd.substring(0,4);
                    calendar = java.util.Calendar.getInstance();
                    calendar.set(Integer.parseInt(dyear),
                                 Integer.parseInt(dmonth)-1,
                                 Integer.parseInt(dday)); }
						 }
            catch (SQLException e1) {
            	e1.printStackTrace();
            }


           w_datumod.setValue(
                new Date(calendar.getTimeInMillis()));
           // The start date cannot be edited, so it always follows the last recorded run. The end
           // date stays editable.
           w_datumod.setEditable(false);

           // do datuma = zadnji dan mjeseca
           java.util.Calendar calendardo = new java.util.GregorianCalendar (
                 calendar.get(Calendar.YEAR),
                 calendar.get(Calendar.MONTH),
                 calendar.getActualMaximum(Calendar.DATE));
           w_datumdo.setValue(
                new Date(calendardo.getTimeInMillis()));

		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort = new JLabel("Podatke sortirati po");

        // Both buttons are in one ButtonGroup, so only one can be selected at a time. The first is
        // selected by default and later becomes par[9] = "1".
        button1 = new JRadioButton("datumu računa", true);
        button2 = new JRadioButton("broju UF-a", false);
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

        w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

        w_datumod.setToolTipText(Fun.Convert("od datuma"));
        w_datumdo.setToolTipText(Fun.Convert("do datuma"));

        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);

		// The spaces reserve width for the red status text that the print button sets.
		poruka       = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(/*top*/ 0, 0, /*bottom*/ 0, 0));

		//---------- Create a panel with all the text labels and fields.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

        c.gridx = 0;
        // The gridy values 3, 8 and 13 only fix the row order. GridBagLayout gives the empty rows
        // between them no height.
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

        // sort
        c.gridx = 0;
        c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
        // button1
        c.gridx = 1;
        c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
        // button2
        c.gridx = 2;
        c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		// REMAINDER makes the message cell span the rest of the row, and the anchor is changed to
		// centre it.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
    	BorderFactory.createCompoundBorder(
    	BorderFactory.createTitledBorder(""),
    	BorderFactory.createEmptyBorder(5,5,5,5)));

		//---------- Put the panes together.
		JPanel leftPane = new JPanel();   // Composite na lijevoj strani
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

    	JPanel p       = new JPanel();
    	JButton whelp    = new JButton(Fun.Convert("Pomoć"));
        JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        wstampa1.
         addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {

                // Twenty slots are passed, but only indexes 0 to 9 are filled below. The rest stay
                // empty strings.
                String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				String strsql =
				"select datumod         " +
				" from tobrada_li     " +
				" where poduzece  = ?" +
				" and " +
				"       godina    = ?" +
				" and " +
				"       oj        = ?" +
				" and " +
				"       datumod   = to_date(?, ?)";
				try {
					PreparedStatement ps = con.prepareStatement(strsql);
					ps.setString(1, p_poduzece);
					ps.setString(2, p_godina);
					ps.setString(3, p_trgovina);
					// Sends the field's formatted text together with the configured pattern, so
					// the database parses it the same way the field shows it.
					ps.setString(4, w_datumod.getText());
					ps.setString(5, dateFormat);
					rs = ps.executeQuery();

					// A run that starts on the same date already exists, so only a warning is
					// shown and nothing is started.
					if (rs.next()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));
					}

					else {
        	        	par[0] = p_poduzece;
        	        	par[1] = p_nivo;
        	        	par[2] = p_skladiste;
        	        	par[3] = p_trgovina;
        	        	par[4] = p_godina;
        	        	par[5] = p_status;
        	        	par[6] = "Li05p31_1";
        	        	try {
                    	// Index 6 ends up holding the operator. Indexes 7 and 8 hold the period as
                    	// shown in the fields.
                    	par[6] = p_operater;
                    	par[7] = w_datumod.getText();
                    	par[8] = w_datumdo.getText();
                    	if(button1.isSelected()) {
    						par[9] = "1";
    	    			} else {
    						par[9] = "0";
    	    			}

    					// This local pattern shadows the configured dateFormat. Today's date in
    					// the log is therefore always written as day/month/year, whatever the
    					// settings say.
    					String dateFormat = "dd/MM/yyyy";
    					JFormattedTextField w_dat = new JFormattedTextField(
    					new SimpleDateFormat(dateFormat));
    					w_dat.setValue(new java.util.Date());

        	    		// The log entry is written before the calculation starts, so it is
        	    		// recorded even if the run then throws.
        	    		Fun.progLog(con, par[0], par[1], par[2], par[3], par[4], par[5], p_operater,
        				"Obračun poreza poduzecea URA Li05p31_1 ",
        				"Obračun poreza URA poduzece od " + par[7] + " do " + par[8] +
        				" rađeno dana " + w_dat.getText().trim() + " - " + Fun.MyTime() + " \n" +
        				" log2 = " );
        	    		Li05p31_1 myprg = new Li05p31_1();
        	   		myprg.main(par);

						// Clears any earlier duplicate warning once the run call returns.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
        	        	} catch (Exception ep) {
        	        	ep.printStackTrace(); 	}
                    }
    			} catch (SQLException ex) {
    				// SQL errors from the check only go to the console. The window's message label
    				// does not change.
    				System.out.println(ex.getErrorCode());
    				System.out.println(ex.getMessage());
    				System.out.println(ex.getSQLState());
    			}
			}});

    	whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
            	// Builds the help path from helpDirectory and w_prghelp, for example helpDirectory
            	// + "/Li05p31.pdf".
            	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            try {
        	Fun.run(ppp);
            } catch(Exception e) {
        	e.printStackTrace(); }
        }
      });

        p.add(wstampa1);
        p.add(whelp);

        // The BoxLayout is set after the buttons are added and lays out the print and help buttons
        // side by side in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}


    /**
     * The buttons use their own anonymous listeners, so this method is not needed to react to
     * them.
     */
    public void actionPerformed(ActionEvent e) {
		// Metoda za akcije - koje se automatizirane pokreću

    }


	 /**
	  * Takes the same seven arguments as the constructor. It re-reads the settings but not
	  * dateFormat, which this instance keeps from its constructor.
	  */
	 public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

	    try {
	        IniXml.IniXml(); }
	    catch(Exception ep) {
	        ep.printStackTrace(); }

	    helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
    	dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
		dbUser         = IniXml.opcije.get("dbUser", "N/A");
		dbPassword     = IniXml.opcije.get("dbPassword", "N/A");

        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// Otvori bazu podataka
		try {
    	String databaseDriverName = dbDriver;
    	java.lang.Class.forName(databaseDriverName).newInstance();
    	// Closes the connection this instance opened in its constructor before replacing it, so
    	// that one is not left open.
    	if (con != null) con.close();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The visible window is a separate instance with its own connection, fields and buttons.
		// The content pane built for this instance is never shown.
		frame = new Li05p31(args);

		// Closing the window closes this instance's con and the connection the frame itself uses.
		frame.addWindowListener(new WindowAdapter() {
           		public void windowClosing(WindowEvent e) {
				try {
                    ((Li05p31) frame).con.close(); }
				catch (Exception sqle) {
               		sqle.printStackTrace();
				}
				// Each close is in its own try block, so a failure on the frame's connection does
				// not prevent this one from being closed.
				try {
                    con.close(); }
				catch (Exception sqle) {
               		sqle.printStackTrace();
               		System.out.println(sqle.getMessage());
				}
        }});

		// The size is set before centering, because Fun.center is given the frame only after it
		// has its final 500 by 200 size.
		frame.setSize(500, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

    /**
     * Constructing m already queries the database and builds a window that stays hidden. main_1
     * then closes that connection and shows the working frame.
     */
    public static void main(String[] args) {

		Li05p31 m = new Li05p31(args);
		m.main_1(args);
    }
}
// end of Li05p31
