/*
 * Shows a Swing form for printing payment slips with reminders. It collects a processing number,
 * an invoice range, a reminder processing number, two reminder thresholds and two radio choices,
 * then passes them to Fu06p0162.main as a 15-element string array. The constructor must run first:
 * it loads options through IniXml, then opens the JDBC connection held in con, and only then
 * builds and lays out the form. An OK click validates the fields, checks authorization, logs
 * through con and then prints. Closing the window closes con.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfduguje_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu06p177 extends MyJFrame implements ActionListener {

	/**
	 * Integer format with grouping turned off, shared by all six numeric fields. The text keeps
	 * plain digits, so it can be compared with "0" and copied into par as typed.
	 */
	private NumberFormat cijeli_brojevi;
	String w_prghelp = "Fu06p177";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in the constructor. If loading the driver or connecting throws, the exception is only
	 * printed and con keeps its default null.
	 */
	Connection con;
	String dateFormat = "";

	/**
	 * Values taken from args[0] to args[5] and copied unchanged into par[0] to par[5]. p_operater
	 * is never assigned here, so progLog always receives an empty string for it.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;

	JLabel poruka;
	JComboBox dugCombo;
	String werrmsg = "";

	JFormattedTextField w_broobr;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JFormattedTextField w_broobropo;
	JFormattedTextField w_opiznos;
	JFormattedTextField w_oprata;
	JButton wok;
	Tfduguje_Combo Cfduguje;
	private JRadioButton crtice_L,crtice_R,opcine_da,opcine_ne;
	/**
	 * Holds this frame so the anonymous listeners can reach it, because inside them this refers to
	 * the listener object.
	 */
	Fu06p177 f1 ;
	
	/**
	 * Needs at least six arguments, since args[0] to args[5] are read without a length check.
	 * Fewer arguments throw ArrayIndexOutOfBoundsException before any window is shown.
	 */
	public Fu06p177(String[] args) {
		super.setTitle("Štampa uplatnica - fiskalna sa opomenom - NOVO");
		f1 = this;
    	setSize(650,450);
    	Fun.center(this);
    	
    	this.p_poduzece = args[0];
    	this.p_nivo = args[1];
    	this.p_skladiste = args[2];
    	this.p_trgovina = args[3];
    	this.p_godina = args[4];
    	this.p_status = args[5];
    	// A failure to load the options is printed and construction continues. Each following get
    	// call then has its second argument available as the default value.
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
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    	try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the options so it is available to DriverManager
			// before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
		}
    	cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        DecimalFormat fiznos = new DecimalFormat("#####0.00");
        fiznos.setGroupingUsed(true);
        w_broobr = new JFormattedTextField(cijeli_brojevi);
        w_od = new JFormattedTextField(cijeli_brojevi);
        w_do = new JFormattedTextField(cijeli_brojevi);
        w_broobropo = new JFormattedTextField(cijeli_brojevi);
        // The reminder amount and count use the same integer format as the invoice fields.
        w_opiznos = new JFormattedTextField(cijeli_brojevi);
        w_oprata = new JFormattedTextField(cijeli_brojevi);
        // Every field starts at 0. ctrl_unos treats 0 as "not entered", and the w_od focus
        // listener treats it as "end not set".
        w_broobr.setValue(new Integer(0));
        w_od.setValue(new Integer(0));
        w_do.setValue(new Integer(0));
        w_broobropo.setValue(new Integer(0));
        w_opiznos.setValue(new Integer(0));
        w_oprata.setValue(new Integer(0));
    	
		JLabel l_broobr = new JLabel("Broj obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");
		JLabel l_broobropo = new JLabel("Broj obrade opomena");
		JLabel l_opiznos = new JLabel("Opomenuti nakon iznosa od");
		JLabel l_opiznoskn = new JLabel("eura");
		JLabel l_oprata = new JLabel("Opomenuti nakon");
		JLabel l_oprata1 = new JLabel("obračuna");
		
		
        // The form shows Cfduguje, not w_broobropo itself. On OK, par[10] is still read from
        // w_broobropo's text.
        Cfduguje = new Tfduguje_Combo(w_broobropo,15);
                       
        l_broobr.setLabelFor(w_broobr);
        l_od.setLabelFor(w_od);
        l_do.setLabelFor(w_do);
        l_broobropo.setLabelFor(w_broobropo);
		l_opiznos.setLabelFor(w_opiznos);
		l_oprata.setLabelFor(w_oprata);
        w_broobr.setToolTipText("Broj obrade");
        w_od.setToolTipText("Od računa");
        w_do.setToolTipText("Do računa");
        w_broobropo.setToolTipText("Broj obrade opomena");
         
        w_broobr.setColumns(3);
        w_od.setColumns(5);
        w_do.setColumns(5);
        w_broobropo.setColumns(5);
        w_opiznos.setColumns(5);
        w_oprata.setColumns(5);

        crtice_L = Fun.sredi_dugmice("Crtice za kuvertirku na lijevo", "resources/images/buttons/rb.gif", false);
        crtice_R = Fun.sredi_dugmice("na desno", "resources/images/buttons/rb.gif", true);
        opcine_da = Fun.sredi_dugmice("Općine DA", "resources/images/buttons/rb.gif", false);
        opcine_ne = Fun.sredi_dugmice("Općine NE", "resources/images/buttons/rb.gif", true);
        // Each group makes its pair of buttons mutually exclusive. par[13] and par[14] look only
        // at crtice_L and opcine_da, so anything else maps to "R" and "0".
        ButtonGroup crtice = new ButtonGroup();
        crtice.add(crtice_L);
        crtice.add(crtice_R);
        ButtonGroup opcine = new ButtonGroup();
        opcine.add(opcine_da);
        opcine.add(opcine_ne);

        //Create a label to put messages in.
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        
                
        //Create a panel for the text field and label.
        JPanel textControlsPane = new JPanel();
        
        wok = new JButton("OK");
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);        
        whelp.setMnemonic(KeyEvent.VK_H);        
        
    	
    	// an unset end number takes over the start number
    	w_od.addFocusListener(new FocusAdapter() {
    		public void focusLost(FocusEvent fe){
    			// Example: typing 120 into w_od while w_do still shows "0" sets w_do to "120". A
    			// w_do already holding another value, or an empty w_do, is left unchanged because
    			// the match is on the exact text "0".
    			if (w_do.getText().compareTo("0") == 0) w_do.setText(w_od.getText());
    		}
    	});
    	wok.addActionListener(new ActionListener () {
			public void actionPerformed(ActionEvent e) {
				
				// prije izvođenja snimit ce se u ProgLog
				// ulaz u izborni program
				poruka.setText(" ");
				if (ctrl_unos() == true) {
					// Layout of par: 0 to 5 are the context arguments and 6 is the program name. 7
					// and 8 hold the invoice range, 9 the processing number, 10 the reminder
					// processing number, 11 the amount and 12 the count. 13 holds L or R and 14
					// holds 1 or 0.
					String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    	    		par[0]  = p_poduzece;
    	    		par[1]  = p_nivo;
    	    		par[2]  = p_skladiste;
    	    		par[3]  = p_trgovina;
    	    		par[4]  = p_godina;
    	    		par[5]  = p_status;
    	    		par[6]  = "Fu06p0162";
    	    		par[7]  = w_od.getText().trim();
    	    		par[8]  = w_do.getText().trim();
    	    		par[9]  = w_broobr.getText().trim();
    	    		par[10] = w_broobropo.getText().trim();
    	    		par[11] = w_opiznos.getText().trim();
    	    		par[12] = w_oprata.getText().trim();
    	    		par[13] = crtice_L.isSelected() ? "L" : "R";
    	    		par[14] = opcine_da.isSelected() ? "1" : "0";
					// Authorization is decided from the same par array that is later printed.
					// Logging and printing happen only when it returns true.
					if (Autorizacija.Autorizacija(par) == true) {
						String ime_programa = "Fu06p0162: Štampa uplatnica";
						try {
			        		// The log line records the OS user, the IP and the raw field texts. An
			        		// SQLException from logging is swallowed, so printing still goes
			        		// ahead.
			        		Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, ime_programa,
			        				System.getProperty("user.name")+"@"+Fun.getIP()+"  je štampao/la sa slijedećim parametrima od "+
									w_od.getText()+" do "+w_do.getText()+" br. obrade "+w_broobr.getText()+
									" datdug "+w_broobropo.getText()+" op iznos "+w_opiznos.getText()+
									" op rata "+w_oprata.getText());
						}
			    	    catch (SQLException e1) {
			    	    }						
						// Runs synchronously on the event thread. The "done" message appears only
						// after Fu06p0162.main returns.
						Fu06p0162.main(par);
						poruka.setText(Fun.Convert("Štampa gotova"));
					}
					else {
						Fun.ErrDialog(f1,"Niste autorizirani");
					}
				}
			}
		} );
			    				
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String [] ppp = new String[1];
				// Builds the help PDF path from helpDirectory and the program name. For example,
				// with helpDirectory "help" this gives "help/Fu06p177.pdf".
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
				try {
					Fun.run(ppp);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} );
		 
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null here. The resulting
					// exception is caught and printed like any close failure.
					con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
			        System.out.println(sqle.getMessage());
				}
			}		  
		} );

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        // Fixed width keeps the message row centred across the form regardless of message length.
        por.setPreferredSize(new Dimension(590, 20));

   		// Each rule pins an edge or centre of a named component to another component or to the
   		// form. The names must match the keys given to textControlsPane.add below, or the rule has
   		// nothing to apply to.
   		String[] constraints = {
   				"l_broobr.top=form.top+50",
   				"l_broobr.left=form.left+80",
   				"w_broobr.left=l_broobr.right+15",
   				"w_broobr.vcenter=l_broobr.vcenter",
   				
   				"l_od.top=l_broobr.bottom+30",
   				"l_od.left=l_broobr.left",
   				"w_od.left=w_broobr.left",
   				"w_od.vcenter=l_od.vcenter",
   				
   				"l_do.top=l_od.top",
   				"l_do.left=w_od.right+20",
   				"w_do.left=l_do.right+20",
   				"w_do.vcenter=l_od.vcenter",

   				"l_datdug.top=l_od.bottom+30",
   				"l_datdug.left=l_od.left",
   				"Cfduguje.left=l_datdug.right+20",
   				"Cfduguje.vcenter=l_datdug.vcenter",
   				
   				"l_opiznos.top=l_datdug.bottom+30",
   				"l_opiznos.left=l_od.left",
   				"w_opiznos.left=l_opiznos.right+20",
   				"w_opiznos.vcenter=l_opiznos.vcenter",
   				"l_opiznoskn.vcenter=l_opiznos.vcenter",
   				"l_opiznoskn.left=w_opiznos.right+20",

   				"l_oprata.top=l_opiznos.bottom+30",
   				"l_oprata.left=l_od.left",
   				"w_oprata.left=l_oprata.right+20",
   				"w_oprata.vcenter=l_oprata.vcenter",
   				"l_oprata1.vcenter=l_oprata.vcenter",
   				"l_oprata1.left=w_oprata.right+20",
   				
   				"crtice_L.bottom=form.bottom-110",
   				"crtice_L.right=form.hcenter-10",
   				"crtice_R.bottom=crtice_L.bottom",
   				"crtice_R.left=form.hcenter+10",
   				
   				"opcine_da.bottom=form.bottom-75",
   				"opcine_da.right=form.hcenter-10",
   				"opcine_ne.bottom=opcine_da.bottom",
   				"opcine_ne.left=form.hcenter+10",
   				
   				"por.bottom=wok.top-4",
   				"por.hcenter=form.hcenter",
   				
   				"wok.bottom=form.bottom-8",
   				"wok.right=form.hcenter-20",
   				"whelp.bottom=wok.bottom",
   				"whelp.top=wok.top",
   				"whelp.left=wok.right+10",
   		};

   		// The layout takes its constraints up front. The components are then added under matching
   		// keys.
   		XmFormLayout mfm = new XmFormLayout(constraints);
   		mfm.setDebug(false);
   		textControlsPane.setLayout(mfm);
   		textControlsPane.setPreferredSize(new Dimension(300, 300));
        
	    textControlsPane.add("l_broobr", l_broobr);
	    textControlsPane.add("w_broobr", w_broobr);
        textControlsPane.add("l_od", l_od);
        textControlsPane.add("w_od", w_od);
        textControlsPane.add("l_do", l_do);
        textControlsPane.add("w_do", w_do);
        textControlsPane.add("l_opiznos", l_opiznos);
        textControlsPane.add("w_opiznos", w_opiznos);
        textControlsPane.add("l_opiznoskn", l_opiznoskn);
        textControlsPane.add("l_oprata", l_oprata);
        textControlsPane.add("w_oprata", w_oprata);
        textControlsPane.add("l_oprata1", l_oprata1);
        // The reminder-number label is registered under the key l_datdug, which is the name the
        // constraints use for that row.
        textControlsPane.add("l_datdug", l_broobropo);
        textControlsPane.add("Cfduguje", Cfduguje);
 
        textControlsPane.add("crtice_L", crtice_L);
        textControlsPane.add("crtice_R", crtice_R);
        textControlsPane.add("opcine_da", opcine_da);
        textControlsPane.add("opcine_ne", opcine_ne);
        
        textControlsPane.add("por", por);
        
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
		
        // The panel with the form layout replaces the frame's content pane, so everything above is
        // what the window shows.
        setContentPane(textControlsPane);
        
	}
	/**
	 * Left empty because the frame is not added as a listener to any component in this code. The
	 * buttons use their own anonymous listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}
    /**
     * Checks w_od first, then w_do. The first field that is empty or exactly "0" gets focus and a
     * message, and the method returns false. Example: from 100, to 0 moves focus to w_do. The
     * method does not check that the start is not above the end.
     */
    private boolean ctrl_unos() {
		if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
			w_od.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
			w_do.requestFocus();
			poruka.setText(Fun.Convert("Unos obavezan"));
			return false;
		}
		return true;
	}
	/**
	 * Builds the frame from the command-line arguments and shows it. The arguments must supply the
	 * six context values the constructor reads.
	 */
	public static void main(String[] args) {
        JFrame frame = new Fu06p177(args);
        frame.setVisible(true);
	}
}
