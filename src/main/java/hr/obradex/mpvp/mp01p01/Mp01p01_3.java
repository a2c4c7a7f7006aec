/*
 * Shows one row of table tprg, picked by the company number in args[0] and the program name in
 * args[1], in read-only fields, and deletes that row when the user confirms. The constructor reads
 * settings through IniXml, opens the JDBC connection held in con, and selects the row into the
 * fields before it builds the layout. The delete button runs ctrl_poduzece and ctrl_nivo, then
 * del_prg, then calls the parent's pomrefresh. The select and the delete share the one connection,
 * which is closed when the window closes.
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *      Mp01p01_3 - sluzi za brisanje programa 
 *		reqired: 1 tablica
 **/
public class Mp01p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping off, shared by the company and level fields, so their text
	 * stays plain digits that Integer.parseInt can read back.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp               = "Mp01p01_3";			// Prefix naziva PDF help-a
	public String helpDirectory = "";				// program postavke
	public String databaseDirectory = "";			// program postavke
	public String  sNameOfPdf = "";
	public String  acrobatpath ="";
	public String  pdfDirectory ="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	protected JLabel   poruka;
	public String      werrmsg            = "";
	public  JFormattedTextField w_poduzece;
	public  JFormattedTextField w_prg;
	public  JFormattedTextField w_opis_programa;
	public  JFormattedTextField w_nivo;
	/**
	 * Alias of this, used for sizing the frame and attaching the window listener.
	 */
	Mp01p01_3 f1;
	/**
	 * Owner whose pomrefresh is called after a successful delete, so it must be non-null by then.
	 */
	public Mp01p01 parent = null;
	   
   	/**
         *		Konstruktor
         **/
	public Mp01p01_3(String args [],Mp01p01 prnt) {
	        //**GUI**		
	   	super.setTitle("Brisanje programa");
	   	parent = prnt;
	   	f1 = this;
		f1.setSize(750, 240);
		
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
	
		
		try {
		   String databaseDriverName = dbDriver;          
                   // Loads and instantiates the driver class named in the settings so that
                   // DriverManager can find it. If this or the connect fails, con stays null, the
                   // select below throws, and the constructor returns early.
                   Class.forName(databaseDriverName).newInstance();
	           
	           con       = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
		         sqle.printStackTrace();
                         System.out.println(sqle.getMessage());
		         
		       
		}		
		// Closes the shared connection when the window closes. If con is null, the exception is
		// caught and printed.
		f1.addWindowListener(new WindowAdapter() { 
			public void windowClosing(WindowEvent e) {
				try {
					con.close(); 
				} catch (Exception sqle) {
		     		  sqle.printStackTrace();
                          	  System.out.println(sqle.getMessage());
		         	
		  		 }
			} 
		});
	         cijeli_brojevi = NumberFormat.getIntegerInstance();
		 cijeli_brojevi.setGroupingUsed(false);
		
		// *** Kreiranje polja i labela **
		w_poduzece		   = new JFormattedTextField(cijeli_brojevi);
		w_prg	           = new JFormattedTextField();
		w_opis_programa    = new JFormattedTextField();
		w_nivo             = new JFormattedTextField(cijeli_brojevi);
		
		
		
		
		JLabel w_poduzeceLabel				  = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel w_prgLabel	 				  = new JLabel("Program  : ");
		JLabel w_opis_programaLabel      	  = new JLabel("Opis programa : ");
		JLabel w_nivoLabel                 	  = new JLabel("Nivo operatera: ");
		
		//** Kljucevi brzi pristup
	
		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_prgLabel.setLabelFor(w_prg);
		w_opis_programaLabel.setLabelFor(w_opis_programa);
		w_nivoLabel.setLabelFor(w_nivo);
		
		
		
		//** Informativni ispis
		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
		w_prg.setToolTipText("Naziv programa");
		w_opis_programa.setToolTipText("Opis programa");
		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
		// The caller must pass at least two arguments and a numeric first one. Otherwise the
		// constructor throws before any database work.
		w_poduzece.setValue(new Integer(Integer.parseInt(args[0])));
		w_prg.setValue(args[1]);
		
		
		
		try {
			// Reads the company back from the field text. Grouping is off, so 1234 shows as "1234"
			// rather than "1,234" and parses cleanly.
			int wpom= Integer.parseInt(w_poduzece.getText());
			/**
		  	 * Select statement   
		  	 */
		   String sql= "select * from tprg where poduzece = ? and prg = ?";
		   PreparedStatement stmt_read =  con.prepareStatement(sql);
		   stmt_read.setInt(1, wpom);
		   stmt_read.setString(2, w_prg.getText());
		   ResultSet rs = stmt_read.executeQuery();
		   // Takes at most the first matching row: column 3 holds the description (trimmed) and
		   // column 4 the level, parsed to an int. With no row, werrmsg is set and later shown in
		   // poruka.
		   if (rs.next()){
			   w_opis_programa.setValue(rs.getString(3).trim());
			   w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(4))));
		   }else{
		    	// Nije nasao program
                   	werrmsg = Fun.Convert("Podaci misteriozno nestali " + w_prg.getText().trim() + " program ve} postoji");
		   } 
		   rs.close();
		   stmt_read.close();
		} catch (Exception sqle) {
		    sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    // On any database error the constructor stops here, before the panels are built.
		    return;
		}
		
		//** Velicina polja
		w_poduzeceLabel.setDisplayedMnemonic('P');
		w_poduzece.setColumns(5);
		w_prg.setColumns(20);
		w_opis_programa.setColumns(50);
		w_nivo.setColumns(2);
		
		// All four fields are read-only, so the checks on delete only test the values loaded
		// above.
		w_poduzece.setEditable(false);
                
                w_prg.setEditable(false);
                w_opis_programa.setEditable(false);
                w_nivo.setEditable(false);
		
		// A single space keeps the message label one text line tall when there is no error.
		poruka= new JLabel(werrmsg.length() == 0 ? " " : werrmsg);
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		//** North Panel with GridBag layout for labels and text fields
	 	JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		textControlsPane.setLayout(gridbag);
		
		// Labels go in column 0, anchored right, in rows 0 to 3. The same constraints object is
		// reused, so settings carry over to later components until they are changed.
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
		
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prgLabel, c);
		textControlsPane.add(w_prgLabel);
		

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis_programaLabel, c);
		textControlsPane.add(w_opis_programaLabel);
	
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);
		
		
		// Switching the anchor to WEST here applies to all four fields placed in column 1.
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prg, c);
		textControlsPane.add(w_prg);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis_programa, c);
		textControlsPane.add(w_opis_programa);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);
		
		
		// The message spans every column. Rows 4 to 13 hold no components, so GridBag gives them
		// no height and the message sits directly under the level row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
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
		   JButton wok        = new JButton("Brisati");
		   JButton wcancel    = new JButton(Fun.Convert("Clear"));
		   JButton whelp      = new JButton(Fun.Convert("Pomo}"));
		   wok.setMnemonic(KeyEvent.VK_B);
		   wcancel.setMnemonic(KeyEvent.VK_C);
		   whelp.setMnemonic(KeyEvent.VK_H);
		   //** Kod gumba    
		   wok.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent e) {
					// Clears any earlier message before the new checks.
					poruka.setText(" ");
                    // Uses & rather than &&, so both checks always run. If both fail, the level
                    // message is the one left showing.
                    if (ctrl_poduzece()&
                       ctrl_nivo() ) {
                       // A false result means del_prg caught an exception, and the row is reported
                       // as not deleted.
                       if (!del_prg()) {
                           poruka.setForeground(Color.red);
                           poruka.setText(Fun.Convert("Podaci nisu brisani !"));
                           return;
                       }
					   poruka.setForeground(Color.green.darker());
			   	       poruka.setText(Fun.Convert("Podaci brisani !"));
					   // Disables the button after a successful delete, so the same row is not
					   // deleted twice. The parent is then told to refresh.
					   wok.setEnabled(false);
					   parent.pomrefresh();
                    } 
				}
			}); 
		  wcancel.addActionListener(new ActionListener() {	
				public void actionPerformed(ActionEvent e) {			   
				}
			}); 
		  whelp.addActionListener(new ActionListener() {
       	            public void actionPerformed(ActionEvent event) {
			    // Builds the help path as helpDirectory, a slash, the prefix and ".pdf", for
			    // example "help/Mp01p01_3.pdf". The path is passed to Fun.run as a one-element
			    // array.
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
	      // The buttons sit side by side. The panel holds only the delete and help buttons.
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
	 * Requires a non-blank company of at most 4 characters, so "12345" is rejected. On failure it
	 * focuses the field and sets the message.
	 */
	private boolean ctrl_poduzece() {
		if (w_poduzece.getText().trim().length() == 0) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		}
		if (w_poduzece.getText().trim().length() > 4) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}
		return true;
	}
	/**
	 * Requires a non-blank level of exactly one character, so "10" is rejected with the message in
	 * red.
	 */
	private boolean ctrl_nivo() {
		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().length() > 1) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}
		return true;
	}
	
		
		
	/**
	 * Deletes the tprg row matching the company and the trimmed program name on the shared
	 * connection. It returns false only when an exception occurs.
	 */
	private boolean del_prg() {   
	   try {
	   	        
	   	        // delete tprg
	   	
	   			PreparedStatement stmt = con.prepareStatement("delete from  tprg where poduzece= ? and  prg = ?");
				stmt.setInt(1, Integer.parseInt(w_poduzece.getText()));
				stmt.setString(2, w_prg.getText().trim());
				// The update count is not checked, so the method returns true even if no row
				// matched.
				stmt.executeUpdate();
				stmt.close();
				return true;
	   } catch (Exception sqle) {
		    		  sqle.printStackTrace();
                          	  System.out.println(sqle.getMessage());
		         	  return false;
       }
	} 
	/**
	 * Entry taking the parent window as well as the arguments. It builds the frame and shows it.
	 */
	public static void main(String[] args,Mp01p01 prnt) {
		
		Mp01p01_3 tf = new Mp01p01_3(args,prnt);
		tf.setVisible(true);
	}
}
