/*
 * Builds a window that collects criteria for a listing titled "Listanje uplatnica" and passes them
 * on to Bl10p01_1. The constructor reads seven positional arguments, loads options through IniXml
 * and opens a JDBC connection. That connection is kept in con until the window closes. It then
 * lays out the form with a single reused GridBagConstraints and wires the buttons. Pressing Ok
 * packs the caller's arguments and the current form values into an 18-slot string array and hands
 * it to Bl10p01_1.main. Pressing the help button opens a PDF named after w_prghelp through
 * Fun.run.
 */
package hr.obradex.bl.bl10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Bl10p01 extends MyJFrame implements ActionListener {
    // global variables
    public String w_prghelp  = "Bl10p01"; 
    public String helpDirectory    = "";
    public String databaseDirectory = "";
    /**
     * Set in the constructor as pdfDirectory + naziv_liste + ".pdf", with no separator added, so
     * pdfDirectory must end with one; for example "out/" gives "out/Listanje_uplatnica_.pdf".
     */
    public String sNameOfPdf = "";
    public String acrobatpath = "";

    private String pdfDirectory = "";

	// database connection parameters
	private String dbDriver   = "";
    /**
     * Filled from IniXml options; a missing key leaves the literal "N/A".
     */
    private String dbUrl      = "";
    private String dbUser     = "";
    private String dbPassword = "";
    /**
     * Pattern shared by both date fields, so the date text forwarded in par[9] and par[10] follows
     * it; the option of the same name replaces this default.
     */
    private String dateFormat = "dd/MM/yyyy";

    /**
     * Opened in the constructor and closed when the window closes; stays null if opening failed,
     * and the close call then throws into an empty catch.
     */
    private Connection con;

    private String naziv_liste   = "Listanje_uplatnica_";
    
    // parametri 
    private String p_poduzece    = "0";
    private String p_nivo        = "0";
    private String p_skladiste   = "0";
    private String p_trgovina    = "0";
    private String p_godina      = "0";
    private String p_status      = "0";
    private String p_operater    = "";
    /**
     * Recomputed on each Ok press: "1" when b_skok is checked, otherwise "0".
     */
    private String w_filter      = "";

    /**
     * Red message line in the last form row; it is cleared after the listing call returns
     * normally.
     */
    protected JLabel poruka;

    /**
     * Combo built around w_blagaod, so it works on the same cashbox field the user types into.
     */
    public Tvrbla_Combo Cvrblag;

    private JFormattedTextField w_blagaod;
    private JFormattedTextField w_datumod; 
    private JFormattedTextField w_datumdo;

    private JCheckBox b_skok;
    private JRadioButton button1;
    private JRadioButton button2;
    private JCheckBox b_godina;
    
    public Bl10p01(String[] args) {
       super.setTitle(Fun.Convert("Listanje uplatnica"));
       setSize(600,300);
       Fun.center(this);
       // set input parameters
       p_poduzece    = args[0];
       p_nivo        = args[1];
       p_skladiste   = args[2];
       p_trgovina    = args[3];
       p_godina      = args[4];
       p_status      = args[5];
       p_operater    = args[6];
       // set OPCIJE for program 
       try{
           // A failure here is only printed, and construction goes on to read options.
           IniXml.IniXml();
       } catch(Exception ep){
        ep.printStackTrace();
       }

       helpDirectory = IniXml.opcije.get("helpDirectory","N/A");   
       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
       dbDriver   = IniXml.opcije.get("dbDriver","N/A");
       dbUrl      = IniXml.opcije.get("dbUrl","N/A");
       dbUser     = IniXml.opcije.get("dbUser","N/A");
       dbPassword = IniXml.opcije.get("dbPassword","N/A");
       dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        // create connection to database
        try {
            String databaseDriverName = dbDriver;
            // Loads the driver class by the configured name before asking DriverManager for a
            // connection; any failure is printed and leaves con null.
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
       // AddWindowListener
       addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            // Zatvori vezu sa bazom podataka
            try {
                // Runs on window closing, so the connection lives exactly as long as the window.
                con.close();
            } catch(Exception exc){} 
        }
       });
       // Format broja za 'Za blagajnu' i formati datuma
       DecimalFormat f_blaga = new DecimalFormat( "#0" ); 
       SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

       w_blagaod   = new JFormattedTextField( f_blaga  );
       w_datumod   = new JFormattedTextField( f_datum  ); 
       w_datumdo   = new JFormattedTextField( new SimpleDateFormat(dateFormat)  );
       b_godina    = new JCheckBox();
       b_skok      = new JCheckBox();
       //Create the radio buttons.
        button1 = new JRadioButton("Datumu uplate");
        button1.setSelected(true);
        button2 = new JRadioButton("Br. uplatnice");
        //Group the radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

       Calendar calendar= Calendar.getInstance();  
       calendar.add(Calendar.DATE, -5);

       // Integer.parseInt throws NumberFormatException for non-numeric company or store arguments;
       // main catches it and prints the trace.
       Cvrblag = new Tvrbla_Combo(w_blagaod,15,Integer.parseInt(p_poduzece),Integer.parseInt(p_trgovina)); 


       // Defaults: cashbox 0 and both dates today, so an immediate Ok covers a single day.
       w_blagaod.setValue(new Integer(0));
       w_datumod.setValue(new java.util.Date());
       w_datumdo.setValue(new java.util.Date());

       JLabel w_blagaodLabel    = new JLabel("Za blagajnu");
       JLabel w_datumodLabel    = new JLabel("Od datuma");
       JLabel w_datumdoLabel    = new JLabel("Do datuma");
       JLabel bl_skok           = new JLabel("Svaka blagajna na svojoj stranici");
       JLabel bl_godina         = new JLabel("Podaci samo iz godine prijave");
       JLabel l_sort         = new JLabel("Podatke sortirati po");

       w_blagaodLabel.setLabelFor(w_blagaod);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
       bl_skok.setLabelFor(b_skok);

       w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));
       w_datumod.setToolTipText("Datum uplate od kojega se listaju podaci");
       w_datumdo.setToolTipText("Datum uplate do kojega se listaju podaci");
       b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
       // Checked by default, so par[12] is "1" unless the user clears it.
       b_godina.setSelected(true);
       w_blagaod.setColumns(3);
       w_datumod.setColumns(6);
       w_datumdo.setColumns(6);
       b_skok.setSelected(false);

       // poruka 
       poruka = new JLabel("                                      ");
       poruka.setHorizontalAlignment(SwingConstants.CENTER);
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

       JPanel textControlsPane = new JPanel();
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();

       // set left spacing for input fields to 5 pixels
       c.insets.left= 5;
       
       textControlsPane.setLayout(gridbag);

       // The same c is reused for every component; setConstraints stores a copy, so changing c
       // afterwards does not move components already placed.
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0.0;                       //reset to default
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumodLabel, c);
       textControlsPane.add(w_datumodLabel);

       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumod, c);
       textControlsPane.add(w_datumod);

       c.gridx = 2;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdoLabel, c);
       textControlsPane.add(w_datumdoLabel);

       c.gridx = 3;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo);
      
       // Rows 2, 7, 8 and 10 leave empty rows between them; GridBagLayout gives empty rows no
       // height, so no gaps appear.
       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_blagaodLabel, c);
       textControlsPane.add(w_blagaodLabel);

       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(w_blagaod, c);
       textControlsPane.add(w_blagaod);

       c.gridx = 2;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(Cvrblag, c);
       textControlsPane.add(Cvrblag);

       c.gridx = 0;
       c.gridy = 7;
       c.gridwidth =3;
       c.gridheight = 1;
       gridbag.setConstraints(bl_godina, c);
       textControlsPane.add(bl_godina);

       c.gridx = 2;
       c.gridy = 7;
       c.gridwidth = 1;
       c.gridheight = 1;
       gridbag.setConstraints(b_godina, c);
       textControlsPane.add(b_godina);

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

       // REMAINDER ends the row and CENTER overrides the earlier WEST anchor, so the message line
       // sits centred across the form.
       c.gridwidth = GridBagConstraints.REMAINDER; //end row
       c.anchor = GridBagConstraints.CENTER;
       c.gridx = 0;
       c.gridy = 10;
       gridbag.setConstraints(poruka, c);
       textControlsPane.add(poruka);

       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));

        // panel s poljima za unos
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
                      
        // panel s buttonima
        JPanel p = new JPanel();
        // buttoni
        JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp   = new JButton("Pomo\u0107");
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        // listeners
        wok.addActionListener(new ActionListener() {
            // Builds the parameter array from the current state of the controls each time it is
            // pressed; nothing is validated before the call.
            public void actionPerformed(ActionEvent e) {
                // stampanje SVE slogove 
                    if(b_skok.isSelected()){ w_filter = "1";} 
                    else {w_filter = "0";}
                    // Has 18 slots, of which only 0 to 13 are filled below; the rest stay empty
                    // strings.
                    String[] par = new String[] {"","","","","","","","","","","","","","","","","",""};; 
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Bl10p01_1";
		            try {
                        par[6] = p_operater;
                        // getText returns the text as displayed, not the committed value; with the
                        // pattern dd/MM/yyyy the dates go out as day/month/year strings, and the
                        // cashbox as plain digits.
                        par[7] = w_blagaod.getText();
                        par[8] = "";
                        par[9] = w_datumod.getText();
                        par[10] = w_datumdo.getText();
                        par[11] = w_filter;
                        if(b_godina.isSelected()){par[12]="1";} else {par[12]="0";} 
                        // "1" means sort by payment date (button1), "0" means sort by slip number
                        // (button2).
                        if(button1.isSelected()){par[13]="1";} else {par[13]="0";} 

                        Bl10p01_1 myprg = new Bl10p01_1(); 
                        // Runs the listing synchronously on the event thread; the window waits
                        // until it returns.
                        myprg.main(par);
                
                        // Reached only if the listing call returns without an exception; otherwise
                        // the trace is printed and the message is left as it was.
                        poruka.setForeground(Color.red);
                        poruka.setText("");
                
		            } catch(Exception ep){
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
                        // Built on each press, so a missing helpDirectory option yields
                        // "N/A/Bl10p01.pdf".
                        final String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                        try {
                            Fun.run(ppp);
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                 }
        });

        p.add(wok);
        p.add(whelp);
        // button pane
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        // Stacks the bordered form above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);

        setContentPane(contentPane);
        }
        /**
         * The frame's own listener does nothing; each button uses its own anonymous listener.
         */
        public void actionPerformed(ActionEvent e) {
    } 

    /**
     * Forwards args unchanged to the constructor; any exception thrown while building the window
     * is printed together with "Error in main", and the window is not shown.
     */
    public static void main(String[] args) {
       try {
	    Bl10p01 m = new Bl10p01(args);
            m.setVisible(true);

        } catch(Exception e){
	    e.printStackTrace();
            System.out.println("Error in main");
        } 
        
    } 
    
}
