/*
 * Shows a Swing form that collects an invoice-number range, a date range and a sort order, then
 * runs the In10p05_1 report with them. The constructor takes seven positional context arguments,
 * reads settings through IniXml, opens a JDBC connection that the window-closing handler closes,
 * and fills the form with defaults derived from the year argument. The Ok listener packs the
 * context values and form values into a 20-slot String array and calls In10p05_1.main in the same
 * JVM. The Help button opens a PDF named after w_prghelp through Fun.run.
 */
package hr.obradex.in.in10p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Each button gets its own anonymous listener, so the actionPerformed that implements
 * ActionListener on the frame does no work.
 */
public class In10p05 extends MyJFrame implements ActionListener{

	/**
	 * Joined with helpDirectory to build the help file path, giving helpDirectory +
	 * "/In10p05.pdf".
	 */
	public String w_prghelp = "In10p05";
	public String helpDirectory="";
	public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  private String pdfDirectory="";
  private String dbDriver="";
  private String dbUrl="";
  private String dbUser="";
  private String dbPassword="";
  /**
   * Replaced from the settings in the constructor and used to create both date fields' formats, so
   * it controls how dates are shown and the exact text the report receives.
   */
  private String dateFormat = "dd/MM/yyyy";
  /**
   * Stays null if loading the driver or connecting fails, because that exception is only printed.
   */
  private Connection con;
  
  
	private String naziv_liste="Prikaz ulaznih faktura po planovima";

  /**
   * These seven values are overwritten from args[0] to args[6] and forwarded unchanged to the
   * report as par[0] to par[6].
   */
  private String p_poduzece="0";
  private String p_nivo="0";
  private String p_skladiste="0";
  private String p_trgovina="0";
  private String p_godina="0";
  private String p_status="0";
  private String p_operater="";
  /**
   * Recomputed on every Ok click from b_skok: "1" when checked, otherwise "0". It is sent as
   * par[9].
   */
  private String w_filter="";
	
	protected JLabel poruka;
	private JFormattedTextField w_indikod;
	private JFormattedTextField w_indikdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JFormattedTextField w_redbruod;
	private JFormattedTextField w_redbrudo;
	private JCheckBox b_skok;
	private JRadioButton button1, button2; 
	private JCheckBox b_godina;


	/**
	 * args must hold at least seven elements, and args[4] must parse as an int because of the
	 * parseInt calls below. Otherwise the exception leaves the constructor and main only prints
	 * it.
	 */
	public In10p05(String[] args) {
		super.setTitle("Prikaz ulaznih faktura po planovima");
    setSize(600, 300);
		Fun.center(this);

    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    
    // If IniXml fails, the trace is printed and construction continues with the lookups below.
    try {
			IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    
    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver=IniXml.opcije.get("dbDriver", "N/A");
    dbUrl=IniXml.opcije.get("dbUrl", "N/A");
    dbUser=IniXml.opcije.get("dbUser", "N/A");
    dbPassword=IniXml.opcije.get("dbPassword", "N/A");
    dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
		
		try {
			String databaseDriverName=dbDriver;
			// The driver class name and the connection details all come from the settings read
			// above.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		addWindowListener(new WindowAdapter() {
			  public void windowClosing(WindowEvent e) {
				    try {
				      // If the connection was never opened, con is null and the resulting
				      // exception is swallowed by the empty catch, so closing the window never
				      // fails.
				      con.close();
				    }
				    catch(Exception e1) {}
			  }
		});
		
		// Both patterns print whole numbers with no grouping and at least one digit. Extra integer
		// digits are kept, not cut, so 1234567 shows as 1234567.
		DecimalFormat f_indik = new DecimalFormat("#0");
		DecimalFormat f_redbru = new DecimalFormat("#####0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		
		w_indikod = new JFormattedTextField(f_indik);
		w_indikdo = new JFormattedTextField(f_indik);
		w_datumod = new JFormattedTextField(f_datum);
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_redbruod = new JFormattedTextField(f_redbru);
		w_redbrudo = new JFormattedTextField(f_redbru);
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();
		button1 = new JRadioButton("datumu fakture", true);
		button2 = new JRadioButton("broju UF-a", false);
    ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);
		
	  w_indikod.setValue(new Integer(0));
	  w_indikdo.setValue(new Integer(999999));
	  w_redbruod.setValue(new Integer(1));
	  w_redbrudo.setValue(new Integer(999999));

		// The end date is today when p_godina is the current year. For any other year Y it is 31
		// December of Y. Only day, month and year are set, so the current time of day is kept.
		final GregorianCalendar danas = new GregorianCalendar();
		final GregorianCalendar ddo = new GregorianCalendar();
		if (danas.get(GregorianCalendar.YEAR)==Integer.parseInt(p_godina)){
		  w_datumdo.setValue(new Date());
		}
		else{
		  ddo.set(GregorianCalendar.DAY_OF_MONTH, 31);
		  ddo.set(GregorianCalendar.MONTH, 11);
		  ddo.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
		  Date doset=new Date();
		  doset.setTime(ddo.getTimeInMillis());
		  w_datumdo.setValue(doset);
		}
		
		// The start date is always 1 January of p_godina, again keeping the current time of day.
		final GregorianCalendar dod = new GregorianCalendar();
    dod.set(GregorianCalendar.DAY_OF_MONTH, 1);
    dod.set(GregorianCalendar.MONTH, 0);
    dod.set(GregorianCalendar.YEAR, Integer.parseInt(p_godina));
    Date odset=new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
	  
	  JLabel w_indikodLabel = new JLabel("Od indikatora");
	  JLabel w_indikdoLabel = new JLabel("Do indikatora");
	  JLabel w_datumodLabel = new JLabel("Od datuma");
	  JLabel w_datumdoLabel = new JLabel("Do datuma");
	  JLabel w_redbruodLabel = new JLabel("Od UF-a");
	  JLabel w_redbrudoLabel = new JLabel("Do UF-a");
	  JLabel bl_skok = new JLabel("Svaki indikator na svojoj stranici");
		JLabel l_sort = new JLabel("Podatke sortirati po");
		
		w_indikodLabel.setLabelFor(w_indikod);
		w_indikdoLabel.setLabelFor(w_indikdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_redbruodLabel.setLabelFor(w_redbruod);
		w_redbrudoLabel.setLabelFor(w_redbrudo);
		bl_skok.setLabelFor(b_skok);
		
		w_indikod.setToolTipText(Fun.Convert(""));
		w_indikdo.setToolTipText(Fun.Convert(""));
		w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
		w_redbruod.setToolTipText("Broj fakture od kojega se listaju podaci");
		w_redbrudo.setToolTipText("Broj fakture do kojega se listaju podaci");
		b_skok.setToolTipText("");
		b_godina.setToolTipText("");

		// b_godina starts checked and is sent as par[10].
		b_godina.setSelected(true);
		w_indikod.setColumns(5);
		w_indikdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_redbruod.setColumns(6);
		w_redbrudo.setColumns(6);
    b_skok.setSelected(false);

        // The run of spaces gives the message label width before any text is set. A successful
        // report run clears it back to an empty string.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
		
  	  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// GridBag rows used are 0 (invoice numbers), 1 (dates), 8 (sort) and 10 (message). The
		// rows in between hold no components, so they take no height.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		
		// Get pane with text controls and layout it.
		textControlsPane.setLayout(gridbag);
		
		// First row
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_redbruodLabel, c);
		textControlsPane.add(w_redbruodLabel);
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_redbruod, c);
		textControlsPane.add(w_redbruod);
		c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_redbrudoLabel, c);
		textControlsPane.add(w_redbrudoLabel);
		c.gridx = 3; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_redbrudo, c);
		textControlsPane.add(w_redbrudo);
		
		// Second row
		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		
		// Eighth row
		c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		c.gridx = 2; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);

		// REMAINDER stretches the message cell to the end of its row, and CENTER keeps the text in
		// the middle.
		c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0; c.gridy = 10;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		// Get left pane holding the text controls.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		// Get pane with buttons.
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				if (b_skok.isSelected()){
					w_filter="1";
				}
				else{
					w_filter="0";
				}
				
				// All 20 slots start as empty strings; only 0 to 13 are filled below, so slots 14
				// to 19 reach the report as "".
				String[] par={""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""
							 ,""};
				
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="In10p05_1";
				
	    	try {
					par[6]=p_operater;
					// getText returns the text currently shown, in the dateFormat pattern, and
					// passes it on without parsing it again.
					par[7]=w_datumod.getText();
					par[8]=w_datumdo.getText();
					par[9]=w_filter;
					if (b_godina.isSelected()){
						par[10]="1";
			    }
					else{
						par[10]="0";
					}
					
					// par[11] is "1" when sorting by invoice date (button1) and "0" when sorting
					// by UF number (button2). The ButtonGroup guarantees exactly one is selected.
					if (button1.isSelected()){
						par[11]="1";
			    }
					else{
						par[11]="0";
					}
					
					// The UF-number bounds go out as text. Their defaults are 1 and 999999.
					par[12]=w_redbruod.getText();
					par[13]=w_redbrudo.getText();

	    		// The report program runs in this same JVM through its main method, so an
	    		// exception it throws lands in the catch below, is shown in a dialog, and the frame
	    		// stays open.
	    		In10p05_1 myprg=new In10p05_1();
					myprg.main(par);
					// This is reached only if the report's main returns without throwing, so the
					// message is cleared only after a successful run.
					poruka.setForeground(Color.red);
				
					poruka.setText("");
				} 
	    	catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.getLocalizedMessage());
				}
		     
		    }
		});
		
    wcancel.addActionListener(new ActionListener(){
    	 public void actionPerformed(ActionEvent e) {
    			 
   	    
		}
	});
		
	whelp.addActionListener(new ActionListener(){
		   public void actionPerformed(ActionEvent event) {
			   // A one-element argument array holding the help PDF path is handed to Fun.run. A
			   // failure is only printed.
			   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	        
				 try {
			      Fun.run(ppp);
				 }
				 catch (Exception e) {
			      e.printStackTrace();
				 }
		   }
		});
		
		// Only Ok and Help are placed in the horizontal button row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		// Get main pane and layout it.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}
	
	/**
	 * Command-line arguments go straight to the constructor. If it throws, for example because
	 * fewer than seven arguments were given, the frame is never shown.
	 */
	public static void main(String s[]) {
		try {
			In10p05 m=new In10p05(s);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
