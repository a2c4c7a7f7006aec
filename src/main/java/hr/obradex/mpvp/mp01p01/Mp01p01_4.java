/*
 * Asks for a company number and, on OK, hands it to Mp01p01_5 to produce the program listing. The
 * constructor reads settings through IniXml, derives a PDF file name from them, opens the JDBC
 * connection held in con, and lays out one field with a message line and buttons. The connection
 * is closed when the window closes. The only data this frame passes on is the trimmed company text
 * given to Mp01p01_5.
 */
package hr.obradex.mpvp.mp01p01;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *      Mp01p01_4 - sluzi za stampu programa
 *		reqired: 1 tablica
 **/
public class Mp01p01_4 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off, so the company field holds plain digits.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp             = "Mp01p01_4";			// Prefix naziva PDF help-a
	public String helpDirectory         = "";						// program postavke
	public String databaseDirectory     = "";						// program postavke
	public String sNameOfPdf            = "";
	public String acrobatpath           = "";
	public String pdfDirectory          = "";
	public String dbDriver              = "";
	public String dbUrl                 = "";
	public String dbUser                = "";
	public String dbPassword            = "";
	public Connection con;
	/**
	 * Base name for the output PDF, combined with pdfDirectory at construction.
	 */
	public String naziv_cjenika         ="Programi";
	protected JLabel   poruka;
	public String      werrmsg          = "";
	public  JFormattedTextField w_poduzece;

	Mp01p01_4 f1;

	/**
         *	Konstruktor
         **/
	public Mp01p01_4() {
	   super.setTitle(Fun.Convert("[tampa programa"));
	   f1 = this;
	   f1.setSize(350, 240);
		
		try { 
			IniXml.IniXml();
		} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory	 = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory	 = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 	 = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl =    IniXml.opcije.get("dbUrl", "N/A");
		dbUser =   IniXml.opcije.get("dbUser", "N/A");
		dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
		// Joined with no separator, so pdfDirectory must end with one. For example, "out/" gives
		// "out/Programi.pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		
		// Loads the configured driver class and connects. On failure the error is printed and con
		// stays null.
		try {
		   String databaseDriverName = dbDriver;          
                   Class.forName(databaseDriverName).newInstance();
	           
	           con       = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
		         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
		         
		       
		}		
		// Closes the connection on window close. A null con raises an exception that is caught and
		// printed.
		f1.addWindowListener(new WindowAdapter() { // f1 window listener 
			public void windowClosing(WindowEvent e) {
				try {
					con.close(); 
				} catch (Exception sqle) {
		     		  sqle.printStackTrace();
                          	  System.out.println(sqle.getMessage());
		         	
		  		 }
			} 
		});
	
		
	
		// *** Kreiranje polja i labela **
		// *** Cijeli brojevi ***
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_poduzece			= new JFormattedTextField(cijeli_brojevi);
		
		
		JLabel w_poduzeceLabel           = new JLabel(Fun.Convert("Poduze}e : "));
		
		//** Kljucevi brzi pristup
	
		w_poduzeceLabel.setLabelFor(w_poduzece);
		
		//** Informativni ispis
		w_poduzece.setToolTipText("Poduzece za koje se listaju podaci");
		
		
		
		//** Velicina polja
		w_poduzeceLabel.setDisplayedMnemonic('P');
		w_poduzece.setColumns(5);
		
		// The run of spaces gives the message label width and height before any text is set.
		poruka= new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//** North Panel with GridBag layout for labels and text fields
	 	JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		textControlsPane.setLayout(gridbag);
		
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);
		
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);
		
		// The message spans all columns in row 2. Row 1 is empty, so GridBag collapses it and the
		// message sits just below the company row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
				  BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		{
		   JPanel  p = new JPanel();
		   JButton wok        = new JButton("Ok");
		   JButton wcancel    = new JButton(Fun.Convert("Clear"));				  
		   JButton whelp      = new JButton(Fun.Convert("Pomo}"));
		   wok.setMnemonic(KeyEvent.VK_O);
		   wcancel.setMnemonic(KeyEvent.VK_O);
		   whelp.setMnemonic(KeyEvent.VK_H);
		   //** Kod gumba    
		   wok.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {  
						 
                         try {
                                 String wparm[]={""};
				                 
				                 // The trimmed company text goes through as the only argument, and
				                 // it may be empty.
				                 wparm[0]=w_poduzece.getText().trim();
	                             
				                 // Runs the listing through Mp01p01_5's main with the company
				                 // argument. Any exception it throws is caught and printed.
				                 Mp01p01_5 myprg = new Mp01p01_5(); // pravi instancu Mp01p01_5
			                     myprg.main(wparm);  // pokrece obradu
                                 poruka.setForeground(Color.red);
				                 poruka.setText(Fun.Convert(""));
                            } catch (Exception ep) {
								   ep.printStackTrace();
								}
                       // Runs after the try, so the message ends as a single space on success and
                       // on failure alike.
                       poruka.setText(" ");
                    }
				}); 
		  wcancel.addActionListener(new ActionListener() {
       	            public void actionPerformed(ActionEvent event) {
			   
		            }
		   }); 
		   whelp.addActionListener(new ActionListener() {
       	            public void actionPerformed(ActionEvent event) {
			    // Help path is helpDirectory, a slash, "Mp01p01_4.pdf", passed to Fun.run.
			    String ppp[] = {helpDirectory +"/"+
			    w_prghelp +".pdf"};
			    try {
			          Fun.run(ppp);
				} catch (Exception e) {
				   e.printStackTrace();
				}
			}
		  });
           p.add(wok);
		   p.add(whelp);
		// The OK and help buttons sit side by side.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		  p.setLayout(leftBox1);
		

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		
		setContentPane(contentPane); 
		Fun.center(this);
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		
	}

	
	/**
	 * Builds the frame and shows it. No arguments are used.
	 */
	public static void main(String[] args) {
		Mp01p01_4 tf = new Mp01p01_4();
		tf.setVisible(true);
	}
}
