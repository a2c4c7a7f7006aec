/*
 * Shows a Swing filter window for a recap by turnover type: a range of cash registers, a range of
 * payment types and a date range. When print is pressed, it passes them with seven session strings
 * to Mp29p01_23. The static main builds one instance and calls its main_1. main_1 reads settings
 * through IniXml, opens a JDBC connection into that instance, then builds and shows a second
 * instance whose window-closing handler closes that connection. The constructor copies the session
 * strings from args, creates the fields with their defaults, pairs each register and payment field
 * with a combo, and lays everything out in a grid above a row of buttons.
 */
package hr.obradex.mpvp.mp29p01;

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
import javax.swing.SwingConstants;

public class Mp29p01_13 
			 extends MyJFrame implements ActionListener {
  
  /**
   * Name of the help PDF: with helpDirectory "help" the help button opens "help/Mp29p01_13.pdf".
   */
  public String w_prghelp="Mp29p01_13";

  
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
   * Set only in main_1, on the instance that runs it; the frame that main_1 builds and shows keeps
   * its own con unset.
   */
  public Connection con;

  /**
   * Joined to pdfDirectory in main_1 to form sNameOfPdf.
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  /**
   * The pattern for both date fields, so the print button hands the dates on as text in dd/MM/yyyy
   * form.
   */
  public static String dateFormat = "dd/MM/yyyy";
  public JFrame frame;
  
  /**
   * These "0" defaults hold only until the constructor or main_1 copies args[0] to args[5] over
   * them.
   */
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  /**
   * Reset to an empty string on every print and sent as slot 13.
   */
  public String w_filter="";

  /**
   * Red message line at the bottom of the grid; the print handler blanks it after the handoff
   * returns.
   */
  protected JLabel poruka; 
  public String werrmsg = "";  
  
  public JFormattedTextField
            w_kasaod,
            w_kasado,
            w_sifplacdo,
            w_sifplacod,
            w_datumod, 
            w_datumdo;
  public Tvrplac_Combo  Cvrplacod;
  public Tvrplac_Combo  Cvrplacdo;
  public Tkase_Combo  Ckasaod;
  public Tkase_Combo  Ckasado;
  public static JComponent p_artikal;
  
  /**
   * Needs at least seven args, in the order company, level, warehouse, store, year, status,
   * operator; fewer throw ArrayIndexOutOfBoundsException.
   */
  public Mp29p01_13(String[] args) {    

    
    super.setTitle("Rekapitulacija po vrstama prometa");
    
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args [6];

    // The pattern has no grouping, so code 1234 shows and is read back as "1234" rather than
    // "1,234".
    DecimalFormat f_sifplac = new DecimalFormat("###0");
  
    w_kasaod = new JFormattedTextField(f_sifplac);
    w_kasado = new JFormattedTextField(f_sifplac);
    w_sifplacdo = new JFormattedTextField(f_sifplac);
    w_sifplacod = new JFormattedTextField(f_sifplac);
    w_datumod  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    // An untouched range runs from code 0 through 9999 for both registers and payment types.
    w_kasaod.setValue(new Integer(0));
    w_kasado.setValue(new Integer(9999));
    w_sifplacod.setValue(new Integer(0));
    w_sifplacdo.setValue(new Integer(9999));
    // Both dates start at the current day, so the default range is that single day.
    Calendar calendar = Calendar.getInstance();
    w_datumod.setValue(calendar.getTime());
    w_datumdo.setValue(calendar.getTime());
    
    // Each combo receives the field it pairs with and the value 15. Payment combos also get the
    // company code; register combos get the company and store codes.
    Ckasaod= new Tkase_Combo(w_kasaod, 15, p_poduzece, p_trgovina);
    Ckasado= new Tkase_Combo(w_kasado, 15, p_poduzece, p_trgovina);
    Cvrplacod=new Tvrplac_Combo(w_sifplacod, 15, p_poduzece);
    Cvrplacdo=new Tvrplac_Combo(w_sifplacdo, 15, p_poduzece);
    
    JLabel w_kasaodLabel = new JLabel(Fun.Convert("Od kase  "));
    JLabel w_kasadoLabel = new JLabel(Fun.Convert("Do kase  "));
    JLabel w_sifplacdoLabel = new JLabel(Fun.Convert("Do vrste pla}anja  "));
    JLabel w_sifplacodLabel = new JLabel(Fun.Convert("Od vrste pla}anja "));

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma  "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma  "));

    w_kasaodLabel.setLabelFor(w_kasaod);
    w_kasadoLabel.setLabelFor(w_kasado);
    w_sifplacdoLabel.setLabelFor(w_sifplacdo);
    w_sifplacodLabel.setLabelFor(w_sifplacod);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    
    w_kasaod.setToolTipText(Fun.Convert("[ifra kase od koje se prikazuju podaci"));
    w_kasado.setToolTipText(Fun.Convert("[ifra kase do koje se prikazuju podaci"));
    w_sifplacdo.setToolTipText(Fun.Convert("[ifra vrste pla}anja do koje se prikazuju podaci"));
    w_sifplacod.setToolTipText(Fun.Convert("[ifra vrste pla}anja od koje se prikazuju podaci"));

    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se prikazuju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se prikazuju podaci"));

    // Three columns suit the four-digit codes, and six suit the dates.
    w_kasaod.setColumns(3);
    w_kasado.setColumns(3);
    w_sifplacdo.setColumns(3);
    w_sifplacod.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    
    poruka= new JLabel("                                    ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every cell. Each add sets gridx, gridy, gridwidth and
    // gridheight again, while anchor WEST, fill NONE and the left inset of 5 carry through until
    // the message row.
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=5;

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

    // Each combo starts at column 2 and spans two columns beside its field. The two date rows have
    // no combo.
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
    gridbag.setConstraints(w_sifplacodLabel, c);
    textControlsPane.add(w_sifplacodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplacod, c);
    textControlsPane.add(w_sifplacod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrplacod, c);
    textControlsPane.add(Cvrplacod);

    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplacdoLabel, c);
    textControlsPane.add(w_sifplacdoLabel);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifplacdo, c);
    textControlsPane.add(w_sifplacdo);

    c.gridx = 2;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    gridbag.setConstraints(Cvrplacdo, c);
    textControlsPane.add(Cvrplacdo);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);


    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    // REMAINDER from column 0 makes the message label take the whole of row 6, centred under the
    // fields.
    c.gridwidth = GridBagConstraints.REMAINDER; 
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 6;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);


    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                  BorderFactory.createTitledBorder(""),
                                  BorderFactory.createEmptyBorder(5,5,5,5)));
    
    JPanel leftPane = new JPanel();
	
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    	
    JPanel p = new JPanel();
    


    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
    // Alt+P prints, and Alt+H, set just below, opens help.
    wstampa1.setMnemonic(KeyEvent.VK_P);

    whelp.setMnemonic(KeyEvent.VK_H);

    // Builds the argument array for the report and hands it on in the same thread, so the window
    // waits until Mp29p01_23.main returns.
    wstampa1.addActionListener(new ActionListener() {

 	   public void actionPerformed(ActionEvent e) {
  	   w_filter = "";
       // Eighteen slots, of which only 0 to 13 are filled below; slots 14 to 17 stay empty
       // strings.
       String[] par = { "",  "",  "",  "",  "",  "",  "",  "",  "",  "",  "",  "",  "",   "",  "",  "",  "",  ""};
       par[0]=p_poduzece;
       par[1]=p_nivo;
       par[2]=p_skladiste;
       par[3]=p_trgovina;
       par[4]=p_godina;
       par[5]=p_status;
       par[6]="Mp29p01_13";
       try {
      	 // Slot 6 ends up carrying the operator.
      	 par[6]=p_operater;
      	 // The raw field texts are passed, so the report receives the strings as displayed, such
      	 // as "0" and "9999", not parsed numbers or Date objects.
      	 par[7]=w_kasaod.getText();
      	 par[8]=w_kasado.getText();
      	 par[9]=w_sifplacod.getText();
      	 par[10]=w_sifplacdo.getText();
      	 par[11]=w_datumod.getText();
      	 par[12]=w_datumdo.getText();
      	 
      	 par[13]=w_filter;
      	    	 
		   	 
         // If this call throws, the trace is printed and poruka keeps its previous text.
         Mp29p01_23 myprg = new Mp29p01_23();
         myprg.main(par);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(""));       
	   } catch (Exception ep) {ep.printStackTrace();}
  	 }  // kraj actionPerformed    
    });
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {

      
    	  
    }
    });

    whelp.addActionListener(new ActionListener()
    {
    public void actionPerformed(ActionEvent event) {
	      
	      // The help directory is read again on every click. A missing key gives "N/A", so the
	      // path becomes "N/A/Mp29p01_13.pdf".
	      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	      String ppp[] = { helpDirectory+ "/"+ w_prghelp +".pdf" };
	      try{
	         Fun.run(ppp);
	         } catch (Exception ep) {ep.printStackTrace();}
	    }
    });

		p.add(whelp);
    	p.add(wstampa1);

		
		// The layout is set after the buttons are added, and the X axis places help then print
		// from left to right.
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
   * Copies the session strings, loads settings, connects to the database, then shows a fresh
   * frame; it needs the same seven-element args as the constructor.
   */
  public void main_1(String[] args){

	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args [6];

	try { 
		// A settings failure is only printed, and the lookups below run anyway.
		IniXml.IniXml(); 
	} catch (Exception ep) {ep.printStackTrace();} 
	
    // Each key that is missing yields the literal "N/A".
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
        	
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    // No separator is inserted, so pdfDirectory "out/" gives "out/Rekapitulacija primki.pdf".
    sNameOfPdf=pdfDirectory+ naziv_cjenika  + ".pdf";
        
  	try {
       
      	String databaseDriverName = dbDriver;
      	// Loads the driver class named in the settings before connecting. Any failure here or in
      	// getConnection is printed, con stays null and the window is still shown.
      	Class.forName(databaseDriverName).newInstance();
      	
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
  		
  	} catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    }

    // A second instance built from the same args is the one displayed. The instance running main_1
    // builds its own layout but is never made visible.
    frame = new Mp29p01_13(args);
  	frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
          // Closes the connection held by the instance that ran main_1. If it is null, the
          // NullPointerException is caught and printed.
          con.close();  
        }  catch(Exception sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        }
      }
    });
    // Fixed 600 by 300 size, then centred by Fun.center before it is shown.
    frame.setSize(600, 300);
    Fun.center(frame);
  	frame.setVisible(true);
  }

  /**
   * Entry point, expecting the seven session strings. It creates m only so that main_1 can run on
   * it.
   */
  public static void main(String[] args) {

  Mp29p01_13 m=new Mp29p01_13(args);
  m.main_1(args);

}
  
}
