/*
 * Shows a parameter dialog for a per-customer turnover recap: a customer code with its partner
 * combo and a from/to date range. main builds one instance, then main_1 on it reads the INI
 * options, opens the JDBC connection into that instance's con, and creates and shows a second
 * instance as the visible window. The print button packs the seven startup arguments and the three
 * field texts into an 18-slot string array and hands it to Mp35p01_29.main. The help button opens
 * a PDF named after w_prghelp, and closing the shown window closes the connection held by the
 * instance that ran main_1.
 */
package hr.obradex.mpvp.mp35p01;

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
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp35p01_19 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; with a helpDirectory of "/help" the help button builds the path
	 * "/help/Mp35p01_19.pdf".
	 */
	public String w_prghelp = "Mp35p01_19";

	// +++
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf  = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public java.sql.Connection con;
	/**
	 * Base name of sNameOfPdf; main_1 appends it to pdfDirectory with no separator, so a
	 * pdfDirectory of "out/" gives "out/Rekapitulacija primki.pdf".
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	// ---

  public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	  /**
	   * Context values taken from args[0] to args[6], set in both the constructor and main_1 and
	   * forwarded unchanged as par[0] to par[6] on print.
	   */
	  public String p_poduzece = "0";
	  public String p_nivo = "0";
	  public String p_skladiste   = "0";
	  public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
	  public String p_operater = "";

	  public String w_filter = "";
	  protected JLabel poruka;
	  public String werrmsg = " ";


  public JFormattedTextField w_sifpart;
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
  public Tpartner_Combo Csifpart;
  public JCheckBox b_sifart;
  public JCheckBox b_nazart;
  public static JComponent p_artikal;

  /**
   * Requires args to hold at least seven entries; with fewer, an ArrayIndexOutOfBoundsException is
   * thrown before any component is built.
   */
  public Mp35p01_19(String[] args) {
		super.setTitle("Rekapitulacija prometa po kupcu");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste   = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Integer-only pattern with no grouping separators, so a customer code shows as 1234
		// rather than 1,234; the field starts at 0.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// Built with the default pattern; main_1 applies the configured dateFormat to the shown frame.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

		// LABELE
	  JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
	  JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	  JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca \u010diji promet listamo "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// PORUKA
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// PANEL ZA TEXT I LABEL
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
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
	    // Rows 3 to 12 stay empty, and GridBagLayout gives empty rows no height, so the message
	    // label sits directly under the date-to row, spanning all columns and centred.
	    c.gridy = 13;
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
	    JPanel p = new JPanel();
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots, all starting empty; only slots 0 to 9 are filled below, so the
				// receiver gets empty strings in slots 10 to 17.
				String[] par = {"","","","","","","","","","","","","","","","","",""};
					par[0] = p_poduzece;
				    par[1] = p_nivo;
				    par[2] = p_skladiste  ;
				    par[3] = p_trgovina;
				    par[4] = p_godina;
				    par[5] = p_status;
				    par[6] = "Mp35p01_27";
				    try {
				    	// par[6] carries the operator code by the time Mp35p01_29 is called.
				    	par[6] = p_operater;
				    	// Raw field text is passed rather than the parsed values, so dates travel
				    	// as shown in the field's pattern, and text that has not yet been
				    	// committed is what gets sent.
				    	par[7] = w_sifpart.getText();
				    	par[8] = w_datumod.getText();
				    	par[9] = w_datumdo.getText();
				         Mp35p01_29 myprg = new  Mp35p01_29();
				         myprg.main(par);
						 // Clears the message label only after the report call returns; an
						 // exception skips this step and is only printed.
						 poruka.setForeground(Color.red);
						 poruka.setText(Fun.Convert("   "));

				    }
			        catch (Exception ep){
			        	ep.printStackTrace();
			        }
			}
		});
	    wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
	    whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
            	// +++
            	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
            	// ---
	        	try {hr.obradex.util.Fun.run(ppp);}
	        	catch (Exception e) {e.printStackTrace();}
		           };
		});
	    p.add(whelp);
	    p.add(wstampa1);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Called once, on the instance that main created; like the constructor, it needs seven args.
	 */
	public void main_1(String[] args) {
		  
	  // Ini file
		  p_poduzece = args[0];
		  p_nivo = args[1];
		  p_skladiste   = args[2];
		  p_trgovina = args[3];
		  p_godina = args[4];
		  p_status = args[5];
		  p_operater = args[6];
		  // Loads the INI options before any lookup; if loading throws, the error is printed and
		  // the lookups below still run against IniXml.opcije.
		  try {hr.obradex.util.IniXml.IniXml();}
		  catch(Exception ep){
			  ep.printStackTrace();
		  }
	     // Missing keys fall back to "N/A", except dateFormat, which falls back to dd/MM/yyyy.
	     helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
	     databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
	     pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
	     acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
	     dbDriver= IniXml.opcije.get("dbDriver","N/A");
	     dbUrl= IniXml.opcije.get("dbUrl","N/A");
	     dbUser= IniXml.opcije.get("dbUser","N/A");
	     dbPassword= IniXml.opcije.get("dbPassword","N/A");
 	     dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		  sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		  // Connection
		  try {
			  String databaseDriverName = dbDriver;
			  // Loads and instantiates the driver class by name so that DriverManager can find it;
			  // on any failure the stack trace and message are printed and con keeps its previous
			  // value.
			  Class.forName(databaseDriverName).newInstance();
		      String databaseURL        = dbUrl;
			  con = DriverManager.getConnection(databaseURL,dbUser,dbPassword);
		  }
		  catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println( sqle.getMessage() );
		  }//catch
		  // The window shown is this new instance, not the one main_1 runs on; its own con and
		  // directory fields other than helpDirectory stay empty.
		  frame = new Mp35p01_19(args);
		  ((Mp35p01_19) frame).helpDirectory = helpDirectory;
		  // The con seen here belongs to the instance running main_1, not to the frame, so closing
		  // the window releases the connection opened above; if no connection was opened, the
		  // close throws and the catch prints it.
		  frame.addWindowListener(new WindowAdapter(){
			  public void windowClosing(WindowEvent e){
				  try {
					  con.close();
				  }catch (Exception sqle) {
					  sqle.printStackTrace();
					  System.out.println( sqle.getMessage() );
				  }
			  }
		  });
		  ((Mp35p01_19) frame).w_datumod.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
		  ((Mp35p01_19) frame).w_datumdo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.DateFormatter(new SimpleDateFormat(dateFormat))));
		  // Sized to 500 by 200 pixels and centred on screen before being shown.
		  frame.setSize(500, 200);
		  Fun.center(frame);
		  frame.setVisible(true);
	
	  }//main_1

	/**
	 * The instance built here only carries state for main_1 and is never made visible; the window
	 * the user sees is the one main_1 creates.
	 */
	public static void main(String[] args) {
		Mp35p01_19 m  = new Mp35p01_19(args);
		m.main_1(args);
				}
}
