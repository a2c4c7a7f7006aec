/*
 * Shows one vehicle ownership type in a read-only window and deletes its row from p_prsredvls when
 * the user confirms. The constructor reads a positional args array: indexes 0 to 6 fill w_poduzece
 * through w_operater, and indexes 7 and 8 supply the code and description shown in the two fields.
 * It loads settings through IniXml and opens a JDBC connection, held in con, that the delete uses
 * and that closes when the window closes. After each delete attempt the Obriši button calls
 * parent.pomrefresh so the parent can reload its list.
 */
package hr.obradex.pn.pn01p03;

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
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p03_3 extends MyJFrame implements ActionListener  {
	private NumberFormat cijeli_brojevi;
	/**
	 * Used only to build the help file name, so help opens helpDirectory + "/Pn01p03_1.pdf".
	 */
	String w_prghelp = "Pn01p03_1";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Opened in the constructor, used by del_prsredvls and closed in windowClosing, so its
	 * lifetime matches the window.
	 */
	Connection con;
	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";
	JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_sifprsrvla;	
	JFormattedTextField w_opis;	
	JButton wok;
	Pn01p03 parent;
	Pn01p03_3 frame;
	
	/**
	 * args must hold at least nine entries, and args[7] must parse as an int, or the constructor
	 * throws before the window is built.
	 */
	public Pn01p03_3 (String[] args,Pn01p03 prnt) 
	{
		super.setTitle(Fun.Convert("Brisanje vrste vlasništva prijevoznog sredstva"));
		frame=this;
		parent = prnt;

        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste =args[2];
        w_trgovina =args[3];
        w_godina =args[4];
        w_status =args[5];
 	    w_operater = args[6];

 	    // A settings failure is only printed and construction goes on; each lookup below supplies
 	    // "N/A" as its default.
 	    try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl= IniXml.opcije.get("dbUrl","N/A");
	    dbUser= IniXml.opcije.get("dbUser","N/A");
	    dbPassword= IniXml.opcije.get("dbPassword","N/A");
	    
		try {
	    	String databaseDriverName = dbDriver;

	        // The driver class is loaded by name before DriverManager is asked for a connection;
	        // on any failure the exception is printed and con is left unassigned.
	        Class.forName(databaseDriverName).newInstance();
	        con=DriverManager.getConnection(dbUrl, dbUser,dbPassword);
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		     }      
        // zatvori bazu
		addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
						try {
						con.close();
					} catch(Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
                }
            });


		setSize(600,300);
	    Fun.center(this);

	  	// index panel components

	  	cijeli_brojevi = NumberFormat.getIntegerInstance();
	  	cijeli_brojevi.setGroupingUsed(false);
	  	
	  	w_sifprsrvla = new JFormattedTextField(cijeli_brojevi);
	  	w_opis = new JFormattedTextField();
	 	
	 	// These starting values are replaced by args[7] and args[8] a few lines further down.
	 	w_sifprsrvla.setValue(new Integer(0));
	 	w_opis.setValue(new String(""));	


	 	JLabel l_sifprsrvla = new JLabel(Fun.Convert("Šifra"));
	  	JLabel l_opis = new JLabel(Fun.Convert("Opis"));

	  	l_sifprsrvla.setLabelFor(w_sifprsrvla);
	  	l_opis.setLabelFor(w_opis);
	  	
	  	w_sifprsrvla.setToolTipText(Fun.Convert("Šifra vrste vlasništva prijevoznog sredstva"));
	  	w_opis.setToolTipText(Fun.Convert("Opis vrste vlasništva prijevoznog sredstva"));
	  	
	  	w_sifprsrvla.setValue(new Integer(Integer.parseInt(args[7])));
	  	w_opis.setValue(new String(args[8])); 
	  	 	
	  	// Both fields are read-only, so the delete targets the code that came in through args[7].
	  	w_sifprsrvla.setEditable(false);
	  	w_opis.setEditable(false);

	  	w_sifprsrvla.setColumns(5);
	  	w_opis.setColumns(35);
	  	
	  	poruka = new JLabel(" "); 
	  	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  	poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
	  	// set up the panels
	  	JPanel textControlsPane = new JPanel();
	  	GridBagLayout gridbag = new GridBagLayout();
	  	GridBagConstraints c = new GridBagConstraints();
	  	textControlsPane.setLayout(gridbag);
	  	
	  	// prvi
	  	c.anchor = GridBagConstraints.EAST;
        c.fill=GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
	  	
	  	c.gridx = 0;
	  	c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
	  	gridbag.setConstraints(l_sifprsrvla, c);
	  	textControlsPane.add(l_sifprsrvla);

	  	// drugi
	  	c.gridx = 0;
	  	c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
	  	gridbag.setConstraints(l_opis, c);
	  	textControlsPane.add(l_opis);

	  	c.anchor = GridBagConstraints.WEST;
	  	// prvi
	  	c.gridx = 1;
	  	c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
	  	gridbag.setConstraints(w_sifprsrvla, c);
	  	textControlsPane.add(w_sifprsrvla);

      	// drugi
	  	c.gridx = 1;
	  	c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
	  	gridbag.setConstraints(w_opis, c);
	  	textControlsPane.add(w_opis);

	  	// zadnji
        c.gridwidth = GridBagConstraints.REMAINDER;
	  	c.anchor = GridBagConstraints.CENTER;
	  	c.gridx = 0;
	  	// Row 14 only places the message below rows 0 and 1; GridBagLayout gives the empty rows in
	  	// between no height.
	  	c.gridy = 14;
      	gridbag.setConstraints(poruka, c);
	  	textControlsPane.add(poruka);

	  	textControlsPane.setBorder(BorderFactory.createCompoundBorder(
	  			BorderFactory.createTitledBorder(""),
	  			BorderFactory.createEmptyBorder(5,5,5,5)));

	  	// Put it all together.
	  	JPanel leftPane = new JPanel();
	  	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	  	leftPane.setLayout(leftBox);
	  	leftPane.add(textControlsPane);


	  	// buttons
	  	JPanel p = new JPanel();
	  	wok = new JButton("Obriši");
	  	JButton whelp = new JButton(Fun.Convert("Pomo}"));
       	// Alt+O triggers the delete and Alt+H opens help.
       	wok.setMnemonic(KeyEvent.VK_O);
       	whelp.setMnemonic(KeyEvent.VK_H);

	   	wok.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent e) {
	    	// The old message is cleared first; pomrefresh runs whether the delete succeeded or
	    	// failed.
	    	poruka.setText(" ");
	    	del_prsredvls();
    		parent.pomrefresh();
    		}
    	   }  
    	   );
	  
	   	// pomoc
	   	whelp.addActionListener(new ActionListener() {
		   	public void actionPerformed(ActionEvent event) 
		   		{
		   		// Fun.run receives a one-element array holding the PDF path.
		   		String[] ppp = {(helpDirectory + "/" + w_prghelp + ".pdf")};
		   		try 
		   			{
		   			Fun.run(ppp);
		   			}
		   		  catch (Exception e) 
		   	 		{
		   			e.printStackTrace();
		   			}
	   		}
    	});

       
	  p.add(wok);
	  p.add(whelp);
	  
	  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	  
	  p.setLayout(leftBox1);

	  // Put everything together.
	  JPanel contentPane = new JPanel();
	  BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	  contentPane.setLayout(box);
	  contentPane.add(leftPane);
	  contentPane.add(p);
	  
	  setContentPane(contentPane); 
	  		
	  }

   	 /**
   	  * The buttons use their own anonymous listeners, so this class-level handler does nothing.
   	  */
   	 public void actionPerformed(ActionEvent e) {
     }
    
   	 // clears the fields and the message
 	private boolean clear_data ()
	{
		// Puts the fields back to 0 and an empty string and blanks the message; it always returns
		// true.
		w_sifprsrvla.setValue(new Integer(0));
		w_opis.setValue(new String(""));

		poruka.setText(new String(" "));
		
		return true;
	}
   	
	// GUMB OK
	private boolean del_prsredvls() {
		try {
			PreparedStatement stmt = con.prepareStatement ("delete from  p_prsredvls " +
					"    where " +
					"      sifprsrvla  =  ?" );
			stmt.setInt(1, Integer.parseInt(w_sifprsrvla.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
			poruka.setText(Fun.Convert("Vrsta vlasništva prijevoznog sredstva obrisana."));
			poruka.setForeground(Color.green.darker());
			wok.setEnabled(false);
		} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				poruka.setText(Fun.Convert("Greška kod brisanja: ") + sqle.getMessage());
				poruka.setForeground(Color.red);
				return false;
		}       
	return true;

	}
			
    
   	/**
   	 * The extra parent parameter means this is not the standard launcher entry point; it builds
   	 * the window with the given args and shows it.
   	 */
   	public static void main(String[] args, Pn01p03 prnt) {
        Pn01p03_3 tf=new Pn01p03_3(args, prnt);
        tf.setVisible(true);
    }
    

}
