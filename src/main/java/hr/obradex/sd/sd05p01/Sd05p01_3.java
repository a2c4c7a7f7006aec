/*
 * Shows a small window that asks for an item number and passes it to the parent Sd05p01_1 frame.
 * The constructor first copies seven positional arguments, reads settings through IniXml and opens
 * a JDBC connection. It then builds a grid holding a labelled whole-number field and a red message
 * label, with Ok and help buttons below it. Ok parses the field, where empty counts as 0, stores
 * the number in parent.w_stavka and calls parent.citaj_stavku with it. It then hides the window,
 * closes the connection and disposes the window.
 */
package hr.obradex.sd.sd05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The buttons are handled by anonymous listeners created in the constructor, not by this class's
 * own actionPerformed.
 */
public class Sd05p01_3 extends MyJFrame implements ActionListener{
	private NumberFormat cijeli_brojevi;
	public  String w_prghelp       = "Sd05p01_3"; 
	public  String helpDirectory = ""; 
	public  String databaseDirectory = "";
	public  String sNameOfPdf = ""; 
	public  String acrobatpath = ""; 
	public  String pdfDirectory = "";
	
	public String dbDriver    = "";
	public String dbUrl       = ""; 
	public String dbUser      = ""; 
	public String dbPassword  = ""; 
	

	public Connection con;

	public String naziv_cjenika="Porezne_stope";
	public Sd05p01_1 parent ;
	/**
	 * Holds this window so the anonymous listeners can hide and dispose it.
	 */
	public Sd05p01_3 frame;

	/**
	 * All seven p_ fields are overwritten from args in the constructor.
	 */
	public  String p_poduzece    = "0";
	public  String p_nivo        = "0";
	public  String p_skladiste   = "0";
	public  String p_trgovina    = "0";         
	public  String p_godina      = "0";
	public  String p_status      = "0";     
	public  String p_operater    = "";    

	protected JLabel poruka ;
	
	public String werrmsg = "";

	public JFormattedTextField w_bst;
	public JFormattedTextField w_datum ;
	
	
//  *******************************
//	konstruktor frame
//  *******************************
	public Sd05p01_3 (String[] args, Sd05p01_1 prnt)  {
		super.setTitle("Broj stavke");
		setLocation(110, 130);
		setSize(500, 150);
		
		frame=this;
		parent=prnt;
		// Closing the window closes the connection and swallows any exception, including the one
		// thrown when the connection attempt failed and con is still null.
		addWindowListener(new WindowAdapter() {
              public void windowClosing(WindowEvent e) { 
            	try{con.close();
            	}catch(Exception ex){}
            }
        });
			// args must hold at least seven entries, or indexing throws and no window is built.
			p_poduzece = args[0];
			p_nivo     = args[1];
			p_skladiste= args[2];
			p_trgovina = args[3];
			p_godina   = args[4];
			p_status   = args[5];
			p_operater = args[6];

		  	// A failed settings load is only printed, and the reads below still run with "N/A"
		  	// passed as each default.
		  	try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory  = IniXml.opcije .get("helpDirectory" ,"N/A");
			databaseDirectory= IniXml.opcije .get("databaseDirectory","N/A");
			pdfDirectory   = IniXml.opcije .get("pdfDirectory","N/A");
			acrobatpath    = IniXml.opcije .get("acrobatpath","N/A");
			dbDriver     = IniXml.opcije .get("dbDriver","N/A");
			dbUrl        = IniXml.opcije .get("dbUrl","N/A");
			dbUser       = IniXml.opcije .get("dbUser","N/A");
			dbPassword   = IniXml.opcije .get("dbPassword","N/A");

			// The parts are joined with no separator, so pdfDirectory must end with one: "/pdf/"
			// gives "/pdf/Porezne_stope.pdf".
			sNameOfPdf   = pdfDirectory + naziv_cjenika + ".pdf";
				
// ***************************************
//   Connection
// ***************************************
			
			try{
		         // The driver class is loaded by name before getConnection, and on any failure con
		         // stays null while the window still opens.
		         String databaseDriverName=dbDriver;
		          Class.forName(databaseDriverName).newInstance();
		         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			 }catch(Exception sqle){
				sqle.printStackTrace();	
				System.out.println(sqle.getMessage());
				}	

	    // Grouping is turned off, so 1234 would format as "1234" rather than "1,234".
	    cijeli_brojevi = NumberFormat.getIntegerInstance();
	    cijeli_brojevi.setGroupingUsed(false);
	    
				 
	    /* ************************************************
	     * BROJ STAVKE
	     **************************************************/
	    DecimalFormat f_bst = new DecimalFormat("###0");
	    w_bst = new JFormattedTextField(f_bst);
	    JLabel w_bstLabel = new JLabel(Fun.Convert("Stavka broj : "));
	    w_bstLabel.setLabelFor(w_bst);
	    w_bst.setToolTipText(Fun.Convert("Broj stavke koju želis ispravljati"));
	    w_bstLabel.setDisplayedMnemonic('B');
	    w_bst.setColumns(3);
	    
		poruka = new JLabel("                                      ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);		
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	    JPanel textControlsPane = new JPanel();
	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    
	    textControlsPane.setLayout(gridbag);
	    
	    
	    // The label is anchored east in column 0 and the field west in column 1, so the two meet
	    // at the column boundary.
	    c.anchor=GridBagConstraints.EAST;
	    c.fill   = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;                       //reset to default
	    c.gridx=0;
	    c.gridy=0;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_bstLabel, c);
	    textControlsPane.add(w_bstLabel);
	    
	    c.anchor=GridBagConstraints.WEST;
	    c.gridx=1;
	    c.gridy=0;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(w_bst, c);
	    textControlsPane.add(w_bst);

//		   ********************
//         Poruka
//       *********************
		   
	    c.gridwidth=GridBagConstraints.REMAINDER;
	    c.anchor=GridBagConstraints.CENTER;
	    c.gridx=0;
	    c.gridy=2;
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
	    JPanel buttonPane = new JPanel();
	    JButton wok    = new JButton("Ok");
	    JButton wcancel= new JButton(Fun.Convert("Clear"));
	    JButton whelp  = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic('O');
	    wcancel.setMnemonic('O');
	    whelp.setMnemonic('H');

	    wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				int where = 0 ;
				
 	    		// Empty text gives 0 and "12" gives 12, while non-numeric text makes parseInt
 	    		// throw, so the window stays open.
 	    		if (w_bst.getText().trim().compareTo("") == 0) {
					where=0;
				}else{
					where = Integer.parseInt(w_bst.getText().trim());
				}
 	    		// The number is stored on the parent before citaj_stavku is called with that same
 	    		// field.
 	    		parent.w_stavka = where;
 	    		parent.citaj_stavku(parent.w_stavka);
				poruka.setText(" ");
				frame.setVisible(false);
				// dispose does not raise windowClosing, so the connection has to be closed here as
				// well.
				try{con.close();
				}catch(Exception ex){}
				frame.dispose();
			}
		});
	    wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			}
		});
	    whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Builds the path as helpDirectory + "/" + "Sd05p01_3.pdf" and passes it to
				// Fun.run in a one-element array.
				String []ppp={helpDirectory +"/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				}catch (Exception e) 
				{e.printStackTrace();}}});

	    buttonPane.add(wok);
	    buttonPane.add(whelp);
	    // The X_AXIS BoxLayout is set after the buttons are added, which lays them out in a row.
	    BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
	    buttonPane.setLayout(leftBox1);

	    
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(buttonPane);
	    setContentPane(contentPane);

    
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * The extra parent parameter means this is not the JVM entry signature, so it has to be called
	 * from code that holds a Sd05p01_1 instance.
	 */
	public static void main(String[] args,Sd05p01_1 prnt) {

		try{
			Sd05p01_3 tf = new Sd05p01_3(args,prnt);
			
			tf.setVisible(true);
		}catch (Exception e){ e.printStackTrace();
		                      System.out.println("Error in main");
		}
	}
}
