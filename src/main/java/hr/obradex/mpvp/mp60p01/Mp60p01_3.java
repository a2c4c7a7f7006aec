/*
 * Shows one row of t_tip_liste, chosen by the code in args[7], read-only, and deletes that row
 * when OK is pressed. The constructor reads settings through IniXml and opens a JDBC connection,
 * which it keeps in con until the window closes. It then loads the row's name into a non-editable
 * field and builds the form. OK calls del_sifplac, which deletes by the displayed code and reports
 * success only when a row was actually removed. After a success the parent Mp60p01 is asked to
 * refresh and OK is disabled. Clear only blanks the displayed name.
 */
package hr.obradex.mpvp.mp60p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener only through the empty actionPerformed below; each button has its own
 * anonymous listener.
 */
public class Mp60p01_3 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * An integer format with grouping turned off, so a code such as 1234 shows as 1234 rather than
	 * 1,234. This matters because del_sifplac puts the field's text into its where clause.
	 */
	private NumberFormat cijeli_brojevi;

	public String w_prghelp ="Mp60p01_3"; // naziv programa za help

	public String helpDirectory = ""; // direktorij za HELP
	public String databaseDirectory = ""; // direktorij za HSQL
	public String sNameOfPdf = ""; // naziv PDF file-a
	public String acrobatpath = ""; // path za acrobat
	public String pdfDirectory = ""; // direktorij za pdf-ove
	public String dbDriver = ""; // database driver
	public String dbUrl = ""; // database server/database
	public String dbUser = ""; // username
	public String dbPassword = ""; // password

	public Connection con; // veza na bazu
	
	/**
	 * These are filled from args[0] to args[5], and w_operater from args[6]. The constructor needs
	 * at least eight arguments, since args[7] is the code of the row to delete.
	 */
	public String w_poduzece="0", w_nivo="0", w_skladiste="0",
		w_trgovina="0", w_godina="0", w_status="0"; // varijable za pristupne parametre

	public String w_operater="";  // operater

	protected JLabel poruka;

	public String werrmsg = ""; // poruka

	public JFormattedTextField w_sifplac; // sifra tipa liste
	public JFormattedTextField w_nazplac; // naziv tipa liste  

	/**
	 * Alias of this, used to size and place the frame and to attach the window listener.
	 */
	Mp60p01_3  f1;
	/**
	 * The form that opened this one. It may be null, and then a successful delete skips the
	 * refresh call.
	 */
	Mp60p01  parent = null;
	
	// ovdje se definira konstruktor
	public Mp60p01_3(String[] args, Mp60p01  prnt) {
		super.setTitle("Brisanje tipa liste"); // naslov programa
		parent = prnt;	
	    f1= this;
		f1.setSize(550,240);

		// inicijalizacija parametara
		w_poduzece = args[0]; // poduzece
		w_nivo = args[1]; // nivo
		w_skladiste = args[2]; // skladiste
		w_trgovina = args[3]; // trgovina
		w_godina = args[4]; // godina
		w_status = args[5]; // status
		w_operater = args[6]; // operater
		
		// inicijalizacija pristupnih parametara iz INI datoteke
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		// The lookups run whether or not the IniXml load above succeeded, because that failure is
		// only printed. Each lookup passes "N/A" as its default.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A" ); //direktorij za HELP
	    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A" ); //direktorij za HSQL 
	    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A" ); //direktorij za pdf-ove 
	    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A" ); // acrobat
		dbDriver = IniXml.opcije.get("dbDriver", "N/A" ); // database driver   
		dbUrl = IniXml.opcije.get("dbUrl", "N/A" );  // database server/baza
		dbUser = IniXml.opcije.get("dbUser", "N/A" ); // user
		dbPassword = IniXml.opcije.get("dbPassword", "N/A" ); // password

       
		// priprema za spajanje na baze
    	try
    	{
    		String databaseDriverName = dbDriver;
    		// Loads the driver class named in the settings before connecting. On any failure con
    		// stays null and the error is only printed; the row query further down then fails
    		// inside its own try.
    		Class.forName(databaseDriverName).newInstance();
    		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    	}
    	catch(Exception sqle) { sqle.printStackTrace();
    	  System.out.println( sqle.getMessage() );}
    	    	
   
		// zatvaranje veze na bazu pri zatvaranju prozora
		f1.addWindowListener(new WindowAdapter(){
	    	// Closes the connection when the user closes the window. Any exception is swallowed,
	    	// including the one from a null con.
	    	public void windowClosing(WindowEvent e)
	    	       { try 
	    	            { con.close(); }
		    	catch(Exception e1){}
	        }   	
	    });
		
		f1.setLocation(110, 130);
		
		// vrsta placanja
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli_brojevi);
		w_nazplac = new JFormattedTextField();
		w_sifplac.setValue(new Integer(0));
		w_nazplac.setValue(new String(""));
		JLabel l_sifplac = new JLabel (Fun.Convert("[ifra pla}anja : "));
		JLabel l_nazplac = new JLabel (Fun.Convert("Naziv pla}anja : "));
		l_sifplac.setLabelFor(w_sifplac);
		l_nazplac.setLabelFor(w_nazplac);
		w_sifplac.setToolTipText(Fun.Convert("[ifra pla}anja"));
		w_nazplac.setToolTipText(Fun.Convert("Naziv pla}anja"));
		// args[7] must be an integer string. Otherwise parseInt throws NumberFormatException and
		// the constructor stops before the window is built.
		w_sifplac.setValue(new Integer(Integer.parseInt(args[7])));

		// poruka na ekranu
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		   
		try
		{ 
			// Only naziv is taken from the result, although sifra and status are selected. When no
			// row matches, the name stays empty and the red message is set, but OK stays enabled;
			// a later delete then removes nothing and reports failure.
			String sql = " select  sifra ,  naziv ,  status" +
			             "     from  t_tip_liste " +
			             "        where sifra = " + args[7]; 
   			Statement stmt_read = con.createStatement();
   			ResultSet rs = stmt_read.executeQuery( sql );
   			if ( rs.next() )
			{
			    w_nazplac.setValue(rs.getString("naziv"));          
			} 
   			else
   			{
   				poruka.setForeground(Color.red);
   				poruka.setText( Fun.Convert("\u0160ifra ne  postoji !! ") );
   			}
   			rs.close();
   			stmt_read.close();					
		}
		catch(Exception sqle) { sqle.printStackTrace();
		                          System.out.println( sqle.getMessage() );}

		//da se ne moze  mijenjati sifra
		w_sifplac.setEditable(false);
		// Both fields are read-only, so the delete always targets the code from args[7], and the
		// name is only for display.
		w_nazplac.setEditable(false);
		w_sifplac.setColumns(5);
		w_nazplac.setColumns(35);	
		
		// Objekti za TEXT PANE
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused, and its top and left insets of 5 apply to every
		// component. Labels sit in column 0 anchored east; the anchor switches to west before the
		// fields in column 1, so that switch must stay between the two groups.
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;      
		c.weightx = 0.0;                       
		c.weighty = 0.0;
		c.insets.top = 5;               //top padding
		c.insets.left = 5;               //left padding
		
		c.gridx = 0;
		c.gridy = 0;       
		c.gridwidth = 1;     
		c.gridheight = 1;    
		gridbag.setConstraints(l_sifplac, c);
		textControlsPane.add(l_sifplac);

		c.gridx = 0;
		c.gridy = 1;       
		c.gridwidth = 1;     
		c.gridheight = 1;    
		gridbag.setConstraints(l_nazplac, c);
		textControlsPane.add(l_nazplac);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;       
		c.gridwidth = 1;     
		c.gridheight = 1;    
		gridbag.setConstraints(w_sifplac, c);
		textControlsPane.add(w_sifplac);

		c.gridx = 1;
		c.gridy = 1;       
		c.gridwidth = 1;     
		c.gridheight = 1;    
		gridbag.setConstraints(w_nazplac, c);
		textControlsPane.add(w_nazplac);

		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;  
		// Empty rows get no height in GridBagLayout, so the message in row 14 appears directly
		// under the name row and spans both columns.
		c.gridy = 14;  
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Box za TEXTPane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);
		
		// Box za button-e
		JPanel p = new JPanel();
		// This is a local variable captured by the OK listener, which disables it after a delete,
		// so it must not be reassigned.
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		wok.addActionListener(new ActionListener() {	
            public void actionPerformed( ActionEvent e ) {
                // Clears the previous message so that only the outcome of this delete is shown.
                poruka.setText( " " );
                // "Podaci brisani !" is shown and OK is disabled only if the delete removed a row.
                if (!del_sifplac()) {
                    poruka.setForeground(Color.red);
                    poruka.setText( Fun.Convert("Podaci nisu brisani !") );
                    return;
                }
                if (parent != null) parent.pomrefresh();
                // A success is shown in darker green, while failures use red.
                poruka.setForeground(Color.green.darker());
                poruka.setText( Fun.Convert("Podaci brisani !") );
                wok.setEnabled(false);
            }
        });
		
		wcancel.addActionListener(new ActionListener() {		   
            public void actionPerformed( ActionEvent e ) 
            {
            	// Sifra keeps the key of the row to delete, so a later OK still targets it.
            	clear_data();
	  	  	}
        });
		
		whelp.addActionListener(new ActionListener () {
		    
	    	public void actionPerformed(ActionEvent event)
	    	{
                 
	      		  // Builds a one-element argument array holding helpDirectory/Mp60p01_3.pdf for
	      		  // Fun.run. Any exception is only printed.
	      		  String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
	      		  try {
	      		  Fun.run(ppp);
	      		  }catch(Exception e){e.printStackTrace();}
	    	}
	    });

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//CONTENT pane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		
		contentPane.add(leftPane);
		
		contentPane.add(p);
		setContentPane(contentPane);

		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface this class declares. No button in the constructor
	 * registers the frame itself.
	 */
	public void actionPerformed( ActionEvent e )
	{
	}
	
	/**
	 * Blanks only the displayed name. The code field, and with it the delete target, is left
	 * untouched. Returns true in every case.
	 */
	private boolean clear_data()
	{
		w_nazplac.setValue(new String(""));
		return true;
	}
	
	// brisanje tipa liste iz tablice
	private boolean del_sifplac()
	{
		try{

		// Puts the code text into the statement; for example, code 12 gives delete from
		// t_tip_liste where sifra = 12.
		PreparedStatement stmt = con.prepareStatement("delete from  t_tip_liste " +
	        									  "   where sifra = " + w_sifplac.getText().trim() ); 
	     int brojRedova = stmt.executeUpdate();
	     stmt.close();
	     // A count of 0 means no row had that code. This returns false, so OK shows the
	     // not-deleted message and stays enabled.
	     if (brojRedova == 0) return false;
			
	  } catch( Exception sqle ){ sqle.printStackTrace();
	                             System.out.println( sqle.getMessage() );
	                             // Any exception is printed and returns false, including the one
	                             // from a null connection, so the caller never reports success.
	                             return false;
	                            }
		
		return true;
	}

	// main
	public static void main(String args[], Mp60p01  prnt)
	{
	  	// This two-parameter main is not the JVM launch signature. It builds the window for the
	  	// given parent and shows it.
	  	Mp60p01_3  tf = new Mp60p01_3(args, prnt );
	    tf.setVisible(true);
	}
}
