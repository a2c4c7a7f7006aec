/*
 * Builds a Swing form that collects filter choices for a listing and hands them to Os20p13_1. The
 * constructor copies seven context arguments into fields, reads settings through IniXml and opens
 * a JDBC connection. It then lays out two from/to code ranges, a sort choice and a status choice
 * with XmFormLayout. The Ok button packs these into a 13-slot string array and calls
 * Os20p13_1.main with it, and the help button opens a PDF through Fun.run. main builds one
 * instance, whose main_1 refreshes the settings, reopens that instance's connection and shows a
 * second, separate instance; closing that window closes both connections.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Os20p13 extends MyJFrame implements ActionListener {
        /**
         * Base name of the help PDF; the help button puts helpDirectory and a slash before it and
         * appends ".pdf".
         */
        public String 			w_prghelp = "Os20p13";
        public String 			helpDirectory = "";
        public String 			databaseDirectory = "";
        /**
         * Set only in main_1, to pdfDirectory plus the list title plus ".pdf" with no separator
         * added, so pdfDirectory must end in one.
         */
        public String 			sNameOfPdf = "";
        public String 			acrobatpath = "";
        public String 			pdfDirectory = "";
        public String 			dbDriver = "";
        public String 			dbUrl = "";
        public String 			dbUser = "";
        public String 			dbPassword = "";
        /**
         * JDBC connection opened in the constructor and reopened in main_1; it stays null if
         * loading the driver or connecting fails, because those exceptions are only printed.
         */
        public Connection       con;
        /**
         * List title, used by main_1 as the stem of the PDF file name.
         */
        public String           naziv_liste = "Lista OS_a po OJ"; 
                                
        public JFrame 			frame; 
        /**
         * Context values from args[0] to args[5], passed on unchanged as par[0] to par[5] when Ok
         * is pressed.
         */
        public String   		p_poduzece = "0";
        public String   		p_nivo     = "0";
        public String   		p_skladiste = "0";
        public String   		p_trgovina = "0";
        public String  			p_godina   = "0";
        public String  			p_status   = "0";
        /**
         * Taken from args[6] and passed on as par[6].
         */
        public String  			p_operater   = "";
        public String           w_filter   = "";
        public String           werrmsg   = "";

		protected JLabel poruka = new JLabel(" ");

		public Tosa_Combo Cosa;
		public Tosa_Combo Cosado;
		public Torgjed_Combo Csifojod;
		public Torgjed_Combo Csifojdo;
		/**
		 * button1 and button2 choose the sort value in par[7]; button3 to button5 choose the
		 * status value in par[10].
		 */
		private JRadioButton button1;
		private JRadioButton button2;
		private JRadioButton button3;
		private JRadioButton button4;
		private JRadioButton button5;
		/**
		 * Range bounds that the Ok handler reads as text into par[8], par[9], par[11] and par[12].
		 */
		private JFormattedTextField w_sifosaod;
		private JFormattedTextField w_sifosado;
		private JFormattedTextField w_sifojod;
		private JFormattedTextField w_sifojdo;
		    
	    /**
	     * args must hold at least seven entries, or the indexing below throws
	     * ArrayIndexOutOfBoundsException before any of the UI is built.
	     */
	    public Os20p13(String[] args) {
	        super.setTitle("Lista OS_a po OJ");

	        p_poduzece = args[0];
	        p_nivo     = args[1];
	        p_skladiste = args[2];
	        p_trgovina = args[3];
	        p_godina   = args[4];
	        p_status   = args[5];
	        p_operater = args[6];


// citanje inia i setiranje varijabli
	        
	    	try {
	    		// Loads the settings; a failure is only printed, and the lookups below still run
	    		// against IniXml.opcije.
	    		IniXml.IniXml ();
	    	} catch(Exception ep) {
		    	ep.printStackTrace();
	    	}

	    	// Each lookup passes "N/A" as the default for its key.
	    	helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");
	    	acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");
	        
	    	dbDriver = IniXml.opcije.get("dbDriver" , "N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl" , "N/A");
	    	dbUser = IniXml.opcije.get("dbUser" , "N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword" , "N/A");
	
	    	try{
	    		String databaseDriverName = dbDriver;
	            // Loading the driver class by name lets older JDBC drivers register with
	            // DriverManager before getConnection is called.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	}catch(Exception sqle){
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	} 
	        // Neither pattern has a grouping separator, so values show as plain digits, e.g.
	        // 999999999 with no separators.
	        DecimalFormat f_sifosa = new DecimalFormat("#########");
	        DecimalFormat f_oj = new DecimalFormat("####");
	        w_sifosaod = new JFormattedTextField(f_sifosa);
	        w_sifosado = new JFormattedTextField(f_sifosa);
	        w_sifojod = new JFormattedTextField(f_oj);
	        w_sifojdo = new JFormattedTextField(f_oj);
	        Cosa = new Tosa_Combo (w_sifosaod,15,p_poduzece); 
	        Cosado = new Tosa_Combo (w_sifosado,15,p_poduzece); 
	        // These defaults give the widest ranges: 1 to 999999999 for the first code and 1 to
	        // 9999 for the unit, so pressing Ok without edits passes the full ranges.
	        w_sifosaod.setValue(new Integer(1));
	        w_sifosado.setValue(new Integer(999999999));
	        w_sifojod.setValue(new Integer(1));
	        w_sifojdo.setValue(new Integer(9999));
	        Csifojod = new Torgjed_Combo (w_sifojod,15,p_poduzece,50);         
	        Csifojdo = new Torgjed_Combo (w_sifojdo,15,p_poduzece,50);         
	         
	        //Radio buttoni  
	        
	        button1 = new JRadioButton("Šifri", true); 
	        button2 = new JRadioButton("Nazivu", false);  
	        button3 = new JRadioButton("Sva", false); 
	        button4 = new JRadioButton("Aktivna", true);
	        button5 = new JRadioButton("Prodana/rashod.", false);
	        
			JLabel w_sifosaodLabel = new JLabel("Od OSA");
			JLabel w_sifosadoLabel = new JLabel("Do OSA");
			JLabel w_sifojodLabel = new JLabel("Od OJ");
			JLabel w_sifojdoLabel = new JLabel("Do OJ");
			   
			w_sifosaodLabel.setLabelFor(w_sifosaod);    
			w_sifosadoLabel.setLabelFor(w_sifosado);
			w_sifojodLabel.setLabelFor(w_sifojod);
			w_sifojdoLabel.setLabelFor(w_sifojdo);

	        //Group the radio buttons. 
	        ButtonGroup group = new ButtonGroup(); 
	        // Two separate groups let one sort button and one status button be selected at the
	        // same time; the initial picks are button1 and button4.
	        group.add(button1); 
	        group.add(button2); 
	        
	        ButtonGroup group1 = new ButtonGroup(); 
	        group1.add(button3); 
	        group1.add(button4); 
	        group1.add(button5); 

	        //Init. runs 	
	        Calendar calendar = Calendar.getInstance();
	        calendar.add(Calendar.DATE, -5);  //adding -5 to current date
	        
	        //Podesavanja  

	        w_sifosaod.setToolTipText(Fun.Convert("/u0160ifra OSA od "));
	        w_sifosado.setToolTipText(Fun.Convert("/u0160ifra OSA do "));
	        w_sifojod.setToolTipText(Fun.Convert("/u0160ifra OJ"));
	        w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra OJ"));
	        // Six columns only sets the preferred width; it does not limit how many digits can be
	        // typed.
	        w_sifosaod.setColumns(6);
	        w_sifosado.setColumns(6);
	        w_sifojod.setColumns(6);
	        w_sifojdo.setColumns(6);
	        
	         
	        JPanel textControlsPane = new JPanel();
	        JButton wok = new JButton("Ok");      
	        JButton wcancel = new JButton("Clear");
	        JButton whelp = new JButton("Pomoć");
	        
	        wok.setMnemonic(KeyEvent.VK_O);
	        wcancel.setMnemonic(KeyEvent.VK_O);
	        whelp.setMnemonic(KeyEvent.VK_H); 
	        JPanel por = new JPanel();

	        // por is a 590-pixel-wide strip that the constraints place 4 pixels above the buttons.
	        por.setLayout(new GridLayout());
	        por.setPreferredSize(new Dimension(590, 20));

	        String[] constraints = {
	        	"w_sifosaodLabel.top=form.top+40",
	            "w_sifosaodLabel.left=form.left+20",
	        	"w_sifosaod.top=w_sifosaodLabel.top", 
	        	"w_sifosaod.left=w_sifosaodLabel.right+25", 
	        	"Cosa.top=form.top+40",
	            "Cosa.left=w_sifosaod.right+10",
	        	"w_sifosadoLabel.top=w_sifosaodLabel.bottom+16", 
	            "w_sifosadoLabel.left=form.left+20",
	        	"w_sifosado.top=w_sifosadoLabel.top", 
	        	"w_sifosado.left=w_sifosadoLabel.right+25", 
	        	"Cosado.top=w_sifosaodLabel.bottom+16",
	            "Cosado.left=w_sifosado.right+10",
	        	"w_sifojodLabel.top=w_sifosadoLabel.bottom+16", 
	            "w_sifojodLabel.left=w_sifosadoLabel.left",
	        	"w_sifojod.top=w_sifojodLabel.top", 
	        	"w_sifojod.left=w_sifosaod.left", 
	        	"Csifojod.vcenter=w_sifojodLabel.vcenter",
	            "Csifojod.left=Cosado.left",
	        	"w_sifojdoLabel.top=w_sifojodLabel.bottom+16", 
	            "w_sifojdoLabel.left=w_sifojodLabel.left",
	        	"w_sifojdo.top=w_sifojdoLabel.top", 
	        	"w_sifojdo.left=w_sifojod.left", 
	        	"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
	            "Csifojdo.left=Csifojod.left",
	            "button1.top=w_sifojdoLabel.bottom+16", 
	            "button1.hcenter=form.hcenter-30", 
	            "button2.top=button1.top", 
	            "button2.left=button1.right+33",
	            "button3.top=button1.bottom+16",
	            "button3.hcenter=form.hcenter-135", 
	            "button4.top=button3.top",
	            "button4.left=button3.right+45",
	            "button5.top=button3.top",
	            "button5.left=button4.right+35",
	            "por.bottom=wcancel.top-4", 
	            "por.hcenter=form.hcenter",
	        	"wok.bottom=form.bottom-8", 
	            "wok.right=form.hcenter-20",
	            "wcancel.bottom=wok.bottom",
	            "wcancel.top=wok.top",
	            "wcancel.left=wok.right+4",
	            "whelp.bottom=wcancel.bottom", 
	            "whelp.top=wcancel.top",
	            "whelp.left=wcancel.right+4"
	        };
	        
	        // The constraint strings name components by the keys given in the add calls below. For
	        // example, "Cosa.left=w_sifosaod.right+10" puts that combo 10 pixels right of its
	        // field, so renaming a component means changing both places. Rows stack downward: the
	        // first label is at form.top+40, and each later row starts 16 pixels below the bottom
	        // of the one above.
	        XmFormLayout mfm = new XmFormLayout(constraints);
	        mfm.setDebug(false);
	        textControlsPane.setLayout(mfm);
	        textControlsPane.setPreferredSize(new Dimension(300, 300));
	        textControlsPane.add("w_sifosaodLabel", w_sifosaodLabel);
	        textControlsPane.add("w_sifosaod", w_sifosaod);
	        textControlsPane.add("Cosa", Cosa);
	        textControlsPane.add("w_sifosadoLabel", w_sifosadoLabel);
	        textControlsPane.add("w_sifosado", w_sifosado);
	        textControlsPane.add("Cosado", Cosado);
	        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
	        textControlsPane.add("w_sifojod", w_sifojod);
	        textControlsPane.add("Csifojod", Csifojod);
	        textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
	        textControlsPane.add("w_sifojdo", w_sifojdo);
	        textControlsPane.add("Csifojdo", Csifojdo);
	        textControlsPane.add("button1", button1);
	        textControlsPane.add("button2", button2);
	        textControlsPane.add("button3", button3);
	        textControlsPane.add("button4", button4);
	        textControlsPane.add("button5", button5);
	        textControlsPane.add("por", por);
	        textControlsPane.add("wcancel", wcancel);
	        textControlsPane.add("whelp", whelp);
	        textControlsPane.add("wok", wok);
	        

	        setContentPane(textControlsPane);

	          
	        wok.addActionListener(new ActionListener() {

        	        // Fills the 13 slots as follows: 0 to 5 context, 6 operator, 7 sort (1 for
        	        // button1, 2 for button2), 8 and 9 the first code range, 10 status (1 for
        	        // button3, 2 for button4, 3 for button5), 11 and 12 the unit range.
        	        public void actionPerformed(ActionEvent e) {
                		String[] par = {"","","","","","","","","","","","",""};
                		par[0] = p_poduzece;        
                		par[1] = p_nivo;            
                		par[2] = p_skladiste;	     
                		par[3] = p_trgovina;        
                		par[4] = p_godina;          
                		par[5] = p_status;          
                		par[6] = "Os20p13_1";          
                		
                		try {
                		par[6] = p_operater;          

                		// Each group allows only one selection, and button1 starts selected, so
                		// exactly one of these two assignments runs and par[7] is never left
                		// empty.
                		if (button1.isSelected()) {  //moze samo jedan...
                			par[7] = "1"; 
                		}		                	
                		if (button2.isSelected()) {  //moze samo jedan...
                			par[7] = "2"; 
                		}		                	
                		// getText returns the text currently shown in the field, so a value that
                		// was typed but not yet committed is passed as typed.
                		par[8] = w_sifosaod.getText();
                		par[9] = w_sifosado.getText();
                		if (button3.isSelected()) {
                			par[10] = "1"; 
                		}		                	
                		if (button4.isSelected()) { //moze samo jedan...
                			par[10] = "2"; 
                		}		                	
                		if (button5.isSelected()) {  //moze samo jedan...
                			par[10] = "3"; 
                		}		                	
                		par[11] = w_sifojod.getText();
                		par[12] = w_sifojdo.getText();
                		// A new Os20p13_1 is created on each press and its main is called with the
                		// array; any exception from it is caught and printed, and the form stays
                		// open.
                		Os20p13_1 myprg = new Os20p13_1();
                		myprg.main(par);
   	                		                		 
                		poruka.setForeground(Color.red);
		                poruka.setText("");
                  		} catch (Exception ep) {ep.printStackTrace();}                
        	        }
	        });
            
	        wcancel.addActionListener(new ActionListener() {
        	        public void actionPerformed(ActionEvent e) {
		        	}
	        });
	        
	        whelp.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent event) {
            		// For example, helpDirectory "docs" gives "docs/Os20p13.pdf"; a missing
            		// setting gives "N/A/Os20p13.pdf". Fun.run receives this one-element array.
            		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
            		try {
            			Fun.run(ppp);
            		} catch(Exception e) {
            			e.printStackTrace();
            		}
        		}
	        });
	    }
	    
	    /**
	     * Required by ActionListener; each button has its own anonymous listener, and nothing here
	     * registers this frame itself as a listener.
	     */
	    public void actionPerformed(ActionEvent e) {
	    }

	    	    
	    /**
	     * Runs on an instance that main has already constructed: it repeats the constructor's
	     * setup on that instance and then shows a second instance built from the same args.
	     */
	    public void main_1(String[] args) {

	        p_poduzece = args[0];
	        p_nivo     = args[1];
	        p_skladiste = args[2];
	        p_trgovina = args[3];
	        p_godina   = args[4];
	        p_status   = args[5];
	        p_operater = args[6];                                      
	        
// citanje inia i setiranje varijabli
	        
	    	try {
	    		IniXml.IniXml ();
	    	} catch(Exception ep) {
		    	ep.printStackTrace();
	    	}

	    	helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");
	    	acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");
	        
	    	dbDriver = IniXml.opcije.get("dbDriver" , "N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl" , "N/A");
	    	dbUser = IniXml.opcije.get("dbUser" , "N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword" , "N/A");

	    	// For example, pdfDirectory "out/" gives "out/Lista OS_a po OJ.pdf"; without a
	    	// trailing separator the title is joined straight onto the folder name.
	    	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

	    	try{
	    		String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                // Closes the connection opened by the constructor before replacing it, so this
                // instance keeps only one open connection.
                if (con != null) con.close();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                
	    	}catch(Exception sqle){
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	} 
	        
	        // frame is a separate instance that opens its own connection in its constructor; the
	        // instance running main_1 is never made visible.
	        frame = new Os20p13(args);
	        frame.addWindowListener(new WindowAdapter() {
	            public void windowClosing(WindowEvent e) {
	            	try {
	            		// Closes the shown frame's connection and then this instance's, so both
	            		// connections opened from main are released when the window closes.
	            		Connection fc = ((Os20p13) frame).con;
	            		if (fc != null) fc.close();
	            		con.close();
	            	} catch(Exception sqle){
	            		sqle.printStackTrace();
	            		System.out.println(sqle.getMessage());
	            	}
	            }
	        });
	        // The fixed 500x350 size overrides the panel's preferred 300x300; Fun.center then
	        // positions the frame.
	        frame.setSize(500, 350);
	        Fun.center(frame);
	        frame.setVisible(true);
	    }
	  

		/**
		 * Entry point; args must carry the seven context values. The instance created here is the
		 * one main_1 runs on, and it never becomes visible.
		 */
		public static void main(String[] args) {
		   Os20p13 m = new Os20p13(args); 
		   m.main_1(args);
	    }
		
		
	}
