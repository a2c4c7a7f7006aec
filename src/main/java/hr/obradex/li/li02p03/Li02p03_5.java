/*
 * Shows a small Swing form that collects a date range and an optional paid-until date, then passes
 * them, together with the seven launch arguments, to Li02p03_7.main. The constructor first stores
 * the positional arguments and loads options through IniXml. It then opens a JDBC connection from
 * the configured driver, URL and credentials, and builds the form. The print button packs the
 * arguments and field texts into a twenty-slot string array. The help button opens a PDF through
 * Fun.run. The connection lives in con and is closed when the window closes.
 */
package hr.obradex.li.li02p03;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class Li02p03_5 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; with helpDirectory "docs" the help button builds
	 * "docs/Li02p03_5.pdf".
	 */
	public String w_prghelp = "Li02p03_5";
	public String helpDirectory  = ""; 
    public String databaseDirectory  = "";
     	
	public String sNameOfPdf = ""; 
	public String acrobatpath = ""; 
	public String pdfDirectory  = ""; 
	public String dbDriver  = ""; 
	public String dbUrl  = ""; 
	public String dbUser  = ""; 
	public String dbPassword  = ""; 
	
	public String dateFormat  = ""; 

	/**
	 * Opened in the constructor; it stays null if the driver load or the connect fails, and the
	 * closing handler then swallows the resulting exception.
	 */
	public Connection con=null;
	Statement stmt = null;
	ResultSet  rs = null;
	public String naziv_liste = "";

	/**
	 * Defaults are replaced from args[0] to args[6] in the constructor and copied into par[0] to
	 * par[6] on print.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	
  	protected JLabel poruka;
  	public String werrmsg = " ";
	public  JFormattedTextField w_sifpart,w_sifsklaod,w_sifsklado,w_datumod,w_datumdo,w_placenodo;
	private JCheckBox b_placeno;
	public Tpartner_Combo Csifpart;
	public JComponent p_artikal;

  	public Li02p03_5(String args[]) {
	    super.setTitle("Listanje Knjige Ulaznih Faktura");
	    setSize(500,200);

	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
				try {
                    con.close();
                }
                catch (Exception el) { }
	        }
	    });

	    // args needs at least seven entries, otherwise an ArrayIndexOutOfBoundsException stops
	    // construction before any component exists.
	    this.p_poduzece = args[0];
	    this.p_nivo = args[1];
	    this.p_skladiste = args[2];
	    this.p_trgovina = args[3];
	    this.p_godina = args[4];
	    this.p_status = args[5];
	    this.p_operater = args[6];

		try {
          // A failure is only printed; construction continues with the option lookups below.
          IniXml.IniXml();
		
		} catch (Exception ep) {ep.printStackTrace();}
		
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		// The same pattern formats all three date fields, so typed dates must match it, and their
		// text is what gets forwarded.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		// naziv_liste is still empty here, so the name is just pdfDirectory followed by ".pdf".
		sNameOfPdf = 	pdfDirectory+naziv_liste+".pdf";

		try {
    	    String databaseDriverName = dbDriver;
        	// Loading the driver class by name lets DriverManager find it before getConnection is
        	// called.
        	Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			stmt = con.createStatement();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	    
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_placenodo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Only the upper bound starts filled, with the current date; the other two fields start
		// empty and forward "" unless edited.
		w_datumdo.setValue(new Date());
	    final JLabel	w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		final JLabel	w_datumdoLabel = new JLabel(Fun.Convert("Do datuma")); 
		final JLabel	w_placenodoLabel = new JLabel(Fun.Convert("Pla\u0107eno do datuma")); 
		// Decides whether the paid-until date is sent at all; while it is unchecked, "0" is
		// forwarded whatever the field holds.
		b_placeno = new JCheckBox();
		b_placeno.setSelected(false);
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    w_placenodoLabel.setLabelFor(w_placenodo);
	    w_datumod.setToolTipText(Fun.Convert("od datuma"));
	    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
	    w_placenodo.setToolTipText(Fun.Convert("Pla\u0107eno do datuma"));
	    w_datumod.setColumns(6); 
	    w_datumdo.setColumns(6); 
	    w_placenodo.setColumns(6); 
	  	//Add WarningLabel
  	    poruka = new JLabel("                                       " 
	           );
	    poruka.setHorizontalAlignment(JLabel.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(
	    BorderFactory.createEmptyBorder(0,0,0,0));
//********************************************************************************************
        //Create a panel that uses JTextFields.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
       // The single constraints object is reused for every cell, so this left inset and the WEST
       // anchor apply to every cell until the message row changes the anchor.
       c.insets.left = 5;
        
        textControlsPane.setLayout(gridbag);
	   
        c.anchor = GridBagConstraints.WEST;
        
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;        //reset to default
 
        c.weighty = 0.00;        //reset to default

        // Grid rows 3, 5 and 13 leave gaps, but GridBagLayout gives empty rows no height, so the
        // three used rows sit directly below one another.
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel,c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod,c);
        textControlsPane.add(w_datumod);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel,c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo,c);
        textControlsPane.add(w_datumdo);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_placenodoLabel,c);
        textControlsPane.add(w_placenodoLabel);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_placenodo,c);
        textControlsPane.add(w_placenodo);
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_placeno,c);
        textControlsPane.add(b_placeno);


        // The message label spans the rest of its row and is centred under the input cells.
        c.gridwidth = GridBagConstraints.REMAINDER;
 	   
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);

        
        Border border = BorderFactory.createTitledBorder("");
        textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(border,
                                BorderFactory.createEmptyBorder(5,5,5,5)));

//********************************************************************************************8
        //Lay out the content pane.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    	leftPane.setLayout(leftBox);
    	leftPane.add(textControlsPane);	
 
 
 // Gumbi	    
	    JPanel p = new JPanel();
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		// Alt+H triggers help and Alt+P triggers print.
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
      
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
	
    		    // Twenty slots are passed even though only indices 0 to 9 are filled; the rest
    		    // stay empty strings.
    		    String[] par = {"","","","","","","","","","","","","","","","","","","",""};
    	  	    par[0] = p_poduzece;
        		par[1] = p_nivo;
        		par[2] = p_skladiste;
        		par[3] = p_trgovina;
	   			par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li02p03_7"; 
	
		      	try {
    				// Index 6 ends up carrying the operator taken from args[6].
    				par[6] = p_operater;
    				// getText returns the displayed text, so the dates travel as strings in the
    				// configured pattern rather than as parsed Date values.
    				par[7] = w_datumod.getText();
    				par[8] = w_datumdo.getText();
    				if (b_placeno.isSelected()) {
    				    par[9] = w_placenodo.getText();
    				} else {
    				    par[9] = "0";
    				}
					// Runs synchronously on the event thread; if it throws, the exception is
					// printed and the message reset below is skipped.
					Li02p03_7.main(par);
	    			poruka.setForeground(Color.red);
		    		poruka.setText(Fun.Convert(" "));
		    		
	      		} catch  (Exception ep) {ep.printStackTrace();} 
					
			}
      	});

   
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // If helpDirectory fell back to "N/A", the path becomes "N/A/Li02p03_5.pdf".
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                    Fun.run(ppp);                
                } catch (Exception ep) {ep.printStackTrace();}
            }
        });
	    			
		p.add(wstampa1);
	    p.add(whelp);
	    // Setting the layout after adding the buttons still works because BoxLayout arranges
	    // existing children in insertion order, which puts print left of help.
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    
//********************************************************************************************
	   
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
    	contentPane.add(leftPane);
     	contentPane.add(p);
        // The frame stacks the bordered input panel above the button row; the size set earlier
        // stays at 500 by 200.
        setContentPane(contentPane);
//*****************************************************************************************
		Fun.center(this); 	
  	}

   	/**
   	 * Both buttons use their own anonymous listeners, so this frame-level handler does nothing.
   	 */
   	public void actionPerformed(ActionEvent e) {

  	}
//--------------------------------------------------------------------------------------------------------
     public static void main(String args[]) {
    	// The launch arguments go straight to the constructor, so the seven-entry requirement
    	// applies to the command line.
    	Li02p03_5 frm = new Li02p03_5(args);
	
		 frm.setVisible(true);
	}

}
