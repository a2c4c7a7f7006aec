/*
 * Shows a Swing form that collects the options for a report on foreign-currency payout slips: a
 * date range, a cash register number, a page break per register, a current-year-only flag and the
 * sort order. It then passes them, together with seven context arguments received at startup, to
 * Bl10p12_1.main as one string array. The constructor reads paths and JDBC settings from
 * IniXml.opcije, opens a database connection and closes it when the window closes. The Ok button
 * builds and sends the parameter array. The help button opens a PDF named after w_prghelp through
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Bl10p12 extends MyJFrame implements  ActionListener{
                /**
                 * Base name of the help PDF: the help button opens helpDirectory + "/" + "Bl10p12"
                 * + ".pdf".
                 */
                public  String w_prghelp = "Bl10p12";
   public     	   String helpDirectory   = "";
   public		   String databaseDirectory   = "";
   public	       String sNameOfPdf = "";
   public	       String acrobatpath = "";
    private 	   String pdfDirectory   = "";
    private 	   String dbDriver = "";
    private 	   String dbUrl      = "";
    private 	   String dbUser     = "";
    private 	   String dbPassword = "";
    private 	   String dateFormat = "dd/MM/yyyy";
    private 	   Connection con;
    /**
     * Appended directly to pdfDirectory with no separator, so pdfDirectory must end with one:
     * "C:/pdf/" gives "C:/pdf/Listanje_dev_isplatnica_.pdf".
     */
    private 	   String naziv_liste = "Listanje_dev_isplatnica_";
	/**
	 * These seven context values start as placeholders and are overwritten from args[0]..args[6]
	 * in the constructor, then copied into par[0]..par[6] on each Ok click.
	 */
	private        String p_poduzece = "0";
	private        String p_nivo = "0";
	private        String p_skladiste = "0";
	private        String p_trgovina = "0";
	private        String p_godina = "0";
	private        String p_status = "0";
	private        String p_operater = "";
	/**
	 * Recomputed on every Ok click from b_skok: "1" when each register gets its own page,
	 * otherwise "0". It is sent as par[11].
	 */
	private        String w_filter = "";
	protected      JLabel poruka;

      
	public Tvrbla_Combo Cvrblag;
	private JFormattedTextField  w_blagaod;
	private JFormattedTextField  w_datumod;
	private JFormattedTextField  w_datumdo;	
	private JCheckBox b_skok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;
	

      /**
       * Requires args to hold at least seven elements, or an ArrayIndexOutOfBoundsException is
       * thrown. args[0] and args[3] must also parse as integers, because they are passed through
       * Integer.parseInt when the register combo is built.
       */
      public Bl10p12(String[] args ) {
        super.setTitle("Listanje dev. isplatnica");
        setSize(600,300);
        Fun.center(this);
        
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina  = args[4];
        p_status = args[5];
        p_operater = args[6];
        
   	// A failure here is only printed and construction continues, so the reads below depend on
   	// whatever IniXml.opcije holds at that point.
   	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}    
   	helpDirectory           =  IniXml.opcije.get("helpDirectory", "N/A");
   	databaseDirectory       =  IniXml.opcije.get("databaseDirectory", "N/A");
   	pdfDirectory            =  IniXml.opcije.get("pdfDirectory", "N/A");	
   	acrobatpath             =  IniXml.opcije.get("acrobatpath", "N/A");

   	dbDriver                =  IniXml.opcije.get("dbDriver", "N/A");	 
   	dbUrl                   =  IniXml.opcije.get("dbUrl", "N/A");	
   	dbUser                  =  IniXml.opcije.get("dbUser", "N/A");	
   	dbPassword              =  IniXml.opcije.get("dbPassword", "N/A");	
   	// This pattern drives parsing and display of both date fields, so it also fixes the text
   	// format of par[9] and par[10].
   	dateFormat              =  IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	
   	
   	sNameOfPdf   = pdfDirectory + naziv_liste +  ".pdf";
    // Any driver or connection failure is only printed and con stays null; the window-closing
    // handler below tolerates that because it swallows every exception.
    try {  
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           }
    catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            } 
              
    
    // Releases the connection when the user closes the frame; any exception, including one caused
    // by a null con, is ignored.
    addWindowListener(new WindowAdapter() {  
       public void windowClosing(WindowEvent e){  
           try {
              con.close();
           }
           catch (Exception e1) {}
          }     
       });   
    
        
     	// "#0" prints whole numbers without grouping, so register 15 shows as "15" and 0 as "0".
     	DecimalFormat   f_blaga   = new DecimalFormat("#0");        
    	SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
     
        w_blagaod = new JFormattedTextField(f_blaga);
        w_datumod = new JFormattedTextField(f_datum);
        // The "to" field gets its own SimpleDateFormat instance rather than sharing f_datum with
        // the "from" field.
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        b_godina = new JCheckBox();
        b_skok = new JCheckBox();
        button1 = new JRadioButton("Datumu isplate", true);
        button2 = new JRadioButton("Br. isplatnice", false);
        ButtonGroup group = new ButtonGroup();
        group.add(button1);    
        group.add(button2);
     
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,  -5);
        // Built from the register field, the value 15 and the parsed company and store ids. A
        // non-numeric args[0] or args[3] throws NumberFormatException here and aborts the
        // constructor.
        Cvrblag = new Tvrbla_Combo(w_blagaod,15,Integer.parseInt(p_poduzece), Integer.parseInt(p_trgovina));
        
        
        // By default register 0 is selected and both dates are today, so the default range covers
        // a single day.
        w_blagaod.setValue(new Integer(0));
        w_datumod.setValue(new java.util.Date());
        w_datumdo.setValue(new java.util.Date());
        
        JLabel w_blagaodLabel = new JLabel("Za blagajnu");
        JLabel w_datumodLabel = new JLabel("Od datuma");
        JLabel w_datumdoLabel = new JLabel("Do datuma");
        JLabel  bl_skok = new JLabel("Svaka blagajna na svojoj stranici");
        JLabel  bl_godina = new JLabel("Podaci samo iz godine prijave");
        JLabel  l_sort = new JLabel("Podatke sortirati po");
        
        
       w_blagaodLabel.setLabelFor(w_blagaod);
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
       bl_skok.setLabelFor( b_skok);   
       
       w_blagaod.setToolTipText(Fun.Convert("[ifra blagajne za koju se listaju podaci"));   
       w_datumod.setToolTipText("Datum isplate od kojega se listaju podaci");
       w_datumdo.setToolTipText("Datum isplate do kojega se listaju podaci");
       
       b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
       // Selected by default, so par[12] is "1" unless the user clears it.
       b_godina.setSelected(true);   
       
       
       w_blagaod.setColumns(3);
       w_datumod.setColumns(6);
       w_datumdo.setColumns(6);     
       b_skok.setSelected(false);
       
       // The run of spaces reserves width in the layout for later messages.
       poruka=new JLabel("                                      ");
       poruka.setHorizontalAlignment(JLabel.CENTER);	          
       poruka.setForeground(Color.red);
       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        
                
       JPanel textControlsPane = new JPanel();           
       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       // The single constraints object c is reused for every component, so this left inset of 5
       // and the WEST anchor apply to every cell until they are changed below.
       c.insets.left = 5;
       
       
       textControlsPane.setLayout(gridbag);   
       c.anchor = GridBagConstraints.WEST;
       c.fill = GridBagConstraints.NONE;      //reset to default
       c.weightx = 0.0;                       //reset to default
       c.weighty = 0.0;
       
      
       // Row 0 holds the "from" label and field, then the "to" label and field, in columns 0 to 3.
       c.gridx = 0;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight =1 ;
       gridbag.setConstraints(w_datumodLabel, c);
       textControlsPane.add(w_datumodLabel);   
       
       c.gridx = 1;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight =1 ;
       gridbag.setConstraints(w_datumod, c);
       textControlsPane.add(w_datumod);  
  
       c.gridx = 2;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight =1 ;
       gridbag.setConstraints(w_datumdoLabel, c);
       textControlsPane.add(w_datumdoLabel);   
       
       c.gridx = 3;
       c.gridy = 0;
       c.gridwidth = 1;
       c.gridheight =1 ;
       gridbag.setConstraints(w_datumdo, c);
       textControlsPane.add(w_datumdo);
       

       
       // Row 2 holds the register label, the numeric field and the register combo. GridBagLayout
       // collapses rows that have no components, so the gaps in gridy take no space.
       c.gridx = 0;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight =1 ;
       gridbag.setConstraints(w_blagaodLabel, c);
       textControlsPane.add(w_blagaodLabel);   
       
       c.gridx = 1;
       c.gridy = 2;
       c.gridwidth = 1;
       c.gridheight =1 ;
       gridbag.setConstraints(w_blagaod, c);
       textControlsPane.add(w_blagaod);  
       
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight =1 ;
      gridbag.setConstraints(Cvrblag, c);
      textControlsPane.add(Cvrblag);  

      // Row 7 holds the current-year-only label and its checkbox.
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 3;
      c.gridheight =1 ;
      gridbag.setConstraints(bl_godina, c);
      textControlsPane.add(bl_godina);  
      c.gridx = 2;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight =1 ;
      gridbag.setConstraints(b_godina, c);
      textControlsPane.add(b_godina);  
      
      
      // Row 8 holds the sort-order label and the two radio buttons, which share one ButtonGroup,
      // so exactly one is selected.
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight =1 ;
      gridbag.setConstraints(l_sort , c);
      textControlsPane.add( l_sort );  
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight =1 ;
      gridbag.setConstraints(button1 , c);
      textControlsPane.add( button1 );  
      
      c.gridx = 2;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight =1 ;
      gridbag.setConstraints(button2 , c);
      textControlsPane.add( button2 );  
      
        
      // REMAINDER makes the message label span the rest of row 10, and CENTER keeps its text in
      // the middle.
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 10;
      gridbag.setConstraints(poruka, c );
      textControlsPane.add(poruka); 
      
     
       textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                          BorderFactory.createTitledBorder(""),
                                          BorderFactory.createEmptyBorder(5,5,5,5)));
       
       JPanel leftPane = new JPanel();
       BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox);
       leftPane.add(textControlsPane);              
       
       
       // Only wok and whelp are added to this panel, laid out left to right.
       JPanel p = new JPanel();
       JButton wok = new JButton("Ok");
       JButton wcancel = new JButton("Clear");
       JButton whelp = new JButton("Pomo\u0107");
       wok.setMnemonic('o');
       wcancel.setMnemonic('o');
       whelp.setMnemonic('h');
       wok.addActionListener(new ActionListener(){
   		public void actionPerformed(ActionEvent e) {

   			if (b_skok.isSelected())
   				w_filter ="1";
   			else
   				w_filter ="0";
   			   		

   			// Holds 18 slots; indices 8 and 14 to 17 are sent as empty strings.
   			String[] par = {"","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
   			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Bl10p12_1";                   

   			try {
				// The final value of par[6] is the operator from args[6].
				par[6] = p_operater;				
				// getText returns the text as shown in the field, so the dates arrive in the
				// dateFormat pattern, such as dd/MM/yyyy text, not as Date objects.
				par[7] = w_blagaod.getText();
				par[8] = "";
				par[9] = w_datumod.getText();
				par[10] = w_datumdo.getText();
				par[11] = w_filter;
				if (b_godina.isSelected())
					par[12] = "1";
				else
					par[12] = "0";
				// par[13] is "1" to sort by payout date and "0" to sort by slip number.
				if (button1.isSelected())
					par[13] = "1";
				else
					par[13] = "0";
				// Runs the report through the static main of Bl10p12_1. Any exception is only
				// printed, and the message label is cleared only when the call returns normally.
				Bl10p12_1 myprg = new Bl10p12_1();
				myprg.main(par);
				poruka.setForeground(Color.red);	
				poruka.setText("");		
			} catch (Exception ep) {
				ep.printStackTrace();
			}			
			
   		}
   	});
       wcancel.addActionListener(new ActionListener(){
   		public void actionPerformed(ActionEvent e) {
   	
   		}
   	});
       
       whelp.addActionListener(new ActionListener() {
   		public void actionPerformed(ActionEvent event) 
   		{
   			// A one-element array naming the help PDF is handed to Fun.run; any failure is only
   			// printed.
   			String p[] = {helpDirectory + "/" + w_prghelp + ".pdf"};	
   			try {
   				Fun.run(p);
   			} catch (Exception e) {
   				e.printStackTrace();
   			}			
   		}
   	});
       p.add(wok);
       p.add(whelp);
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);
       
       // Stacks the form panel above the button row.
       JPanel contentPane = new JPanel();
       BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
       contentPane.setLayout(box);
       contentPane.add(leftPane);       
       contentPane.add(p);              
      setContentPane(contentPane);
   }

    /**
     * The frame registers no listener on itself; each button uses its own anonymous listener, so
     * this method has no effect.
     */
    public void actionPerformed(ActionEvent e) {
         
    }

    /**
     * Forwards the command-line arguments to the constructor; any construction failure is printed
     * along with "Error in main", and the frame is not shown.
     */
    public static void main(String[] args) {
        try {
            Bl10p12 m = new Bl10p12(args);
            m.setVisible(true); 
        } catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}
    }
}
