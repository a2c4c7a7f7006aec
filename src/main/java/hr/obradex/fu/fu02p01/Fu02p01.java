/*
 * Builds a small Swing window where the user enters or picks a partner code and then opens a
 * follow-up view for that partner. The constructor takes seven positional launch arguments, loads
 * settings through IniXml, lays out a code field linked to a Tpartner_Combo and wires three
 * buttons. OK packs the launch arguments with the partner code and name into an eleven-slot array
 * and hands it to Fu02p02.main. Izlaz closes the frame through a prepared closing event, and Pomoć
 * opens a help PDF. main must fill in that closing event before the exit button can work.
 */
package hr.obradex.fu.fu02p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fu02p01 extends MyJFrame implements ActionListener {
 
    /**
     * Base name of the help file; the help button appends ".pdf" and puts it under helpDirectory.
     */
    public String w_prghelp = "Fu02p01";
    
	public String helpDirectory = "";  
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath ="";
	public String pdfDirectory ="";  
	public  String dbDriver = "";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public String dateFormat = "";
   public Connection con;
   
    public JFrame frame;
  
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";   

    /**
     * The constructor leaves this null; main creates it once the frame exists, and the exit button
     * dispatches it.
     */
    WindowEvent windowClosingEvent;

    /**
     * Red status line placed below the input row; the OK handler blanks it after a successful
     * call.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
    
    public javax.swing.JFormattedTextField w_sifpart;
	public Tpartner_Combo Csifpart;

    /**
     * arg needs at least seven elements, read in the order company, level, warehouse, store, year,
     * status, operator; a shorter array throws before any component is built.
     */
    public Fu02p01(String[] arg) {
        super();
        super.setTitle("Objekti");
        frame = this;
           p_poduzece = arg[0];
           p_nivo  = arg[1];
           p_skladiste = arg[2];
           p_trgovina  = arg[3];
           p_godina  = arg[4];
           p_status  = arg[5];
           p_operater  = arg[6];
        try {
    		// A failure here is only printed, and construction goes on to the option lookups
    		// below.
    		IniXml.IniXml();
    		
    	}catch (Exception ep) { ep.printStackTrace(); }
    	// Each missing option falls back to "N/A", except dateFormat, which falls back to
    	// dd/MM/yyyy.
    	helpDirectory = (String)IniXml.opcije.get("helpDirectory","N/A");  
    	databaseDirectory = (String)IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory = (String)IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath = (String)IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver = (String)IniXml.opcije.get("dbDriver","N/A");
    	dbUrl = (String)IniXml.opcije.get("dbUrl","N/A");
    	dbUser = (String)IniXml.opcije.get("dbUser","N/A");
    	dbPassword = (String)IniXml.opcije.get("dbPassword","N/A"); 
    	dateFormat = (String)IniXml.opcije.get("dateFormat","dd/MM/yyyy"); 
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            // Disposing only closes this window, so the process that launched it keeps running.
            frame.dispose();
            }
        });
        // glavni dio programa postavlja Partnera
  
        setSize(500,200);
        Fun.center(this);

		// Whole-number pattern with no grouping and at least one digit, so 1234 is shown as
		// "1234", not "1,234".
		java.text.DecimalFormat f_sifpart = new java.text.DecimalFormat("#####0");
	    w_sifpart = new javax.swing.JFormattedTextField(f_sifpart);
 	    // The combo gets the same text field and the company code, which ties the picker to the
 	    // code typed in the field.
 	    Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);
	    
	    javax.swing.JLabel w_sifpartLabel = new javax.swing.JLabel(Fun.Convert("Za partnera "));
	    w_sifpartLabel.setLabelFor(w_sifpart);
	    w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
	    w_sifpart.setColumns(5); 

        // The run of spaces gives the empty label a width, so the row does not collapse before a
        // message is set.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(java.awt.Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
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
        gridbag.setConstraints(w_sifpartLabel,c);
        textControlsPane.add(w_sifpartLabel);
    	
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart,c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart,c);
        textControlsPane.add(Csifpart);
        
        // REMAINDER with gridy 2 makes the message span the whole row under the input; row 1 holds
        // nothing.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                           BorderFactory.createEmptyBorder(5,5,5,5)));
        
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.LINE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
                
        JPanel buttonPane = new JPanel();
        final JButton wok = new JButton(Fun.Convert("OK"));
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wok.setMnemonic(KeyEvent.VK_O);

        wok.addActionListener(new ActionListener() { // Otvara pregled za odabranog partnera
            public void actionPerformed(ActionEvent e) {

                // Eleven slots are passed on; indices 7 and 10 stay empty strings.
                String[] par = {"","","","","","","","","","",""};
                par[0]=p_poduzece;
                par[1]=p_nivo;
                par[2]=p_skladiste;
                par[3]=p_trgovina;
                par[4]=p_godina;
                par[5]=p_status;
                // The try block below writes the operator code over this value, so the callee
                // finds the operator at index 6.
                par[6]="Fu02p02_1";
                try {   
                   	par[6]=p_operater;   	
                   	par[8]=w_sifpart.getText();
                   	
                   	// The partner name is looked up from the company and the typed code, so an
                   	// empty field still produces a lookup with "".
                   	par[9]=Csifpart.GetNaziv(p_poduzece, par[8]);

                    // The message is cleared only if this call returns without throwing; any
                    // exception is just printed.
                    Fu02p02.main(par);
                    poruka.setForeground(java.awt.Color.red);
                    poruka.setText(Fun.Convert("          "));
                } catch (Exception ex) { ex.printStackTrace();	}
            }
        });
        wcancel.addActionListener(new ActionListener() { // Zatvara glavni prozor
            public void actionPerformed(ActionEvent e) {
               // Dispatching the stored event runs the WindowAdapter above, so exit and the
               // title-bar close share one path.
               frame.dispatchEvent(windowClosingEvent);
            }
        });
    		
        whelp.addActionListener(new ActionListener() { // Otvara PDF pomoći
            public void actionPerformed(ActionEvent event) {
           	 // With helpDirectory set to "/help" this builds "/help/Fu02p01.pdf"; with no setting
           	 // it builds "N/A/Fu02p01.pdf".
           	 String[] ppp  = new String[]{helpDirectory + "/"+w_prghelp+".pdf"};
      	    try {	Fun.run(ppp); }  catch(Exception ee) { ee.printStackTrace(); } 
            }
        });
		
        buttonPane.add(wok);
        buttonPane.add(wcancel);
        buttonPane.add(whelp);

        // The layout is set after the buttons are added; BoxLayout still lays out the existing
        // children in one row.
        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.LINE_AXIS);
        buttonPane.setLayout(buttonBox);
        
        JPanel contentPane = new JPanel();
        BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
        contentPane.setLayout(contentBox);
        
        contentPane.add(leftPane);
        contentPane.add(buttonPane);
        setContentPane(contentPane);    	
    }
    
    /**
     * Left empty because each button has its own listener.
     */
    public void actionPerformed(ActionEvent e) {}

    
    public static void main(String[] args) {

        try {

            Fu02p01 tf = new Fu02p01(args);
            // The event can only be made once the frame exists, because the frame is its source.
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        } catch (Exception e) { 
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
