/*
 * Shows a Swing window for editing the description (opis) of one existing tradclan row, identified
 * by company code, membership code and worker code. main copies the company context from args[0]
 * to args[6] into static fields, loads settings through IniXml and opens the shared JDBC
 * connection con. Only then does it build the frame, because the constructor queries the database
 * and passes w_poduzece to both combos. The constructor takes the two key codes from args[7] and
 * args[8], reads the current description and locks the key fields. OK runs ctrl_dok, which checks
 * the codes and confirms both exist, then ins_dok updates the description and Od08p01.pomrefresh
 * is called.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;
import hr.obradex.util.Tradniko_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Static fields carry the context and connection that main sets up for the instance, and the
 * anonymous listeners below share the instance fields.
 */
public class Od08p01_2 extends MyJFrame implements ActionListener {
	

	// format cijelih brojeva
	private NumberFormat cijeli_brojevi;
	
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp = "Od08p01_2";
	/**
	 * These settings are filled by main from IniXml, and each becomes "N/A" when its key is
	 * absent.
	 */
	public static String 	helpDirectory = "";
	public static String 	databaseDirectory = "";
	public static String 	sNameOfPdf = "";
	public static String 	acrobatpath = "";
	public static String 	pdfDirectory = "";
	public static String 	dbDriver = "";
	public static String 	dbUrl = ""; 
	public static String 	dbUser = "";
	public static String 	dbPassword = "";
	/**
	 * Opened once in main and used by every query in this class; closed by the window-closing
	 * listener.
	 */
	public static Connection con;
	/**
	 * Company code from args[0]. It is bound as the first parameter of every query and handed to
	 * both combos, so it must be set before the constructor runs.
	 */
	public static String w_poduzece="0";
	/**
	 * This and the next five fields are copied from args[1] to args[6] by main; this class only
	 * stores them.
	 */
	public static String w_nivo="0";
	public static String w_skladiste="0";
	public static String w_trgovina="0";
	public static String w_godina="0";
	public static String w_status="0";
	public static String w_operater="";
	/**
	 * Status line: red for validation or read errors, dark green after a successful update.
	 */
	protected JLabel poruka;
	public String werrmsg="";
	public JFormattedTextField w_sifrad;
	public JFormattedTextField w_sifclan;
	public JFormattedTextField w_opis;
	public Tclan_Combo Cclan;
	public Tradniko_Combo Cradniko;
	/**
	 * Expects at least nine arguments; args[7] and args[8] must parse as integers. A missing or
	 * non-numeric argument throws out of the constructor into main's catch, and no window is
	 * shown.
	 */
	public Od08p01_2 (String[] args) throws ParseException {
		   
		 
		super.setTitle(Fun.Convert("Mijenjanje članarine za radnika"));
		this.setSize(600,300);
		Fun.center(this);
		
		// inicijalizacije
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();

		// definicije formata
		this.cijeli_brojevi.setGroupingUsed(false);
		
		// Patterns without grouping separators, so a code such as 1234 appears as "1234" and
		// getText() can be bound directly as a key. The mask has 30 '*' positions, each accepting
		// any character.
		DecimalFormat  f_sifclan  =new DecimalFormat("##0");
		DecimalFormat  f_sifrad  =new DecimalFormat("###0");
		MaskFormatter f_opis = new MaskFormatter("******************************");  
		
		w_sifrad  = new JFormattedTextField(f_sifrad);
		w_sifclan  = new JFormattedTextField(f_sifclan);
		w_opis  = new JFormattedTextField(f_opis);
		
		w_sifrad.setValue(new Integer(0));
		w_sifclan.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		
		// Each combo is created with the code field it belongs to and with the company code.
		Cclan =  new Tclan_Combo(w_sifclan,15,w_poduzece);
		Cradniko =  new Tradniko_Combo(w_sifrad,15,w_poduzece);
		
		JLabel  l_sifclan  = new JLabel(Fun.Convert("[ifra članarine : "));
		JLabel  l_opis  = new JLabel(Fun.Convert("Opis : "));
		JLabel  l_sifrad  = new JLabel(Fun.Convert("Radnik : "));
		
		l_sifclan.setLabelFor(w_sifclan);
		l_opis.setLabelFor(w_opis);
		l_sifrad.setLabelFor(w_sifrad);
		
		w_sifclan.setToolTipText(Fun.Convert("Članarina "));
		w_opis.setToolTipText(Fun.Convert("Opis "));
		w_sifrad.setToolTipText(Fun.Convert("Šifra radnika"));
		
		// These values replace the zeros set above. For example, args[7] = "0042" becomes 42, so
		// the field text and the bound key are "42".
		w_sifrad.setValue(new Integer(Integer.parseInt(args[7])));		
		w_sifclan.setValue(new Integer(Integer.parseInt(args[8])));		
		
		poruka = new JLabel(" ");
    	poruka.setHorizontalAlignment(JLabel.CENTER);        
		poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		    
				// Loads the current description for the three-part key. If no row matches, only
				// the status message is set; an exception is printed and the window still opens
				// with an empty description.
				try {
				String sql = new StringBuilder()
				.append(" select * from tradclan where ")	
				.append("        poduzece = ? ")				
				.append("  and  sifclan  = ? ")
				.append("  and  sifrad   = ? ")
				.toString();
				
							
				// The codes are bound as strings taken from the formatted field text.
				PreparedStatement stmt_read=con.prepareStatement(sql);	
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, w_sifclan.getText());
				stmt_read.setString(3, w_sifrad.getText());
				ResultSet rs = stmt_read.executeQuery();
						
				if (rs.next()) {	     
						w_opis.setValue(new String(rs.getString("opis")));
			    } else {
			    	 poruka.setForeground(Color.red);
					 poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
			    }
	
				rs.close();
				stmt_read.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			
		
		// The keys identify the row being edited, so they are read-only and the first child of
		// each combo is disabled.
		w_sifrad.setEditable(false);
		w_sifclan.setEditable(false);
		Cclan.getComponent(0).setEnabled(false);
		Cradniko.getComponent(0).setEnabled(false);
		
		w_sifclan.setColumns(2); 
		w_opis.setColumns(26); 
		w_sifrad.setColumns(5); 

		// Any focus reaching a locked key field is passed on to the description field, the only
		// editable input.
		w_sifrad.addFocusListener(new FocusAdapter() {
			    public void focusGained(FocusEvent  e) {
					w_opis.requestFocus();
			    }
		});		

		w_sifclan.addFocusListener(new FocusAdapter() {
			    public void focusGained(FocusEvent  e) {
					w_opis.requestFocus();
			    }
		});		

	    
		// Grid layout: column 0 holds the labels, column 1 the fields and column 2 the combos; the
		// description spans columns 1 and 2.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout(); 
		GridBagConstraints  c  = new GridBagConstraints (); 
	    

		textControlsPane.setLayout(gridbag);
	
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 10;
		c.insets.left  = 10;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;	    
	    c.weighty = 0.0;	    
		c.gridx = 0;   
	    c.gridy = 0;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(l_sifrad,c);		
		textControlsPane.add(l_sifrad);	

		c.gridx = 0;   
	    c.gridy = 1;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(l_sifclan,c);		
        textControlsPane.add(l_sifclan);		
        
	    c.gridx = 0;   
	    c.gridy = 2;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(l_opis,c);		
        textControlsPane.add(l_opis);		
        
        c.gridx = 1;   
	    c.gridy = 0;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_sifrad,c);		
        textControlsPane.add(w_sifrad);

        c.gridx = 2;   
	    c.gridy = 0;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(Cradniko,c);		
        textControlsPane.add(Cradniko);

        c.gridx = 1;   
	    c.gridy = 1;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(w_sifclan,c);		
        textControlsPane.add(w_sifclan);
        
	    c.gridx = 2;   
	    c.gridy = 1;	
        c.gridwidth = 1; 
        c.gridheight = 1;
        gridbag.setConstraints(Cclan,c);		
        textControlsPane.add(Cclan);

        c.gridx = 1;   
	    c.gridy = 2;	
        c.gridwidth = 2; 
        c.gridheight = 1;
        gridbag.setConstraints(w_opis,c);		
        textControlsPane.add(w_opis);        

		// The message spans the full width at row 14. GridBagLayout gives empty rows no height, so
		// it sits directly below row 2.
		c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;   
		c.gridy = 14;
		
        gridbag.setConstraints(poruka,c);		
        textControlsPane.add(poruka);

		// okvir oko komponente
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
	
		
    	JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		// dugmići
		JPanel p = new JPanel();
		JButton   wok     =  new JButton("OK");	    
		JButton   wcancel  	  =  new JButton(Fun.Convert("Clear"));
  		JButton   whelp  	  =  new JButton(Fun.Convert("Pomo}"));			
		
		// shortcuts
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		
		
		// The message is cleared first so that an old error does not stay visible. The update and
		// the refresh of the calling list run only when validation passes; the refresh happens
		// whatever ins_dok returns.
		wok.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_dok()) { 
					ins_dok(); 
					Od08p01.pomrefresh();
					}  
			}}	);	
		// Clear puts zeros back into the key fields, so a later OK fails validation with the
		// zero-code message.
		wcancel.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {clear_data();}}	);

		// akcija dugmeta POMOĆ
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				
				// A single-element argument array holding the help PDF path is handed to Fun.run;
				// failures are only printed.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
					 try {
						 Fun.run(ppp);
					 } catch (Exception e) {
						 e.printStackTrace();
					 };
				
				}});

		p.add(wok);
		p.add(wcancel);		
		p.add(whelp);		
		
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS); 
		contentPane.setLayout(box);
		
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);		
    
		
	}
	
	// HANDLERI DOGAĐAJA
	public void actionPerformed(ActionEvent e) {

	}
	
	// BRISANJE SADRŽAJA JTEXTFIELD-ova
	private boolean clear_data(){ 
		// Resets both keys to 0 and the description to an empty string, then moves focus to the
		// worker field; it always returns true.
		w_sifclan.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_sifrad.setValue(new Integer(0));
		w_sifrad.requestFocus();
		
		
	return true;
  	} // end clear_data
	
	/**
	 * Runs its checks in a fixed order. The first failure moves focus to the offending field, sets
	 * the message and returns false. Worker code: not empty, not "0", at most 4 characters.
	 * Membership code: not empty, not "0", at most 3 characters. Then both codes must exist for
	 * the company. For example, worker text "12345" stops at the third check.
	 */
	private boolean ctrl_dok()
{
		if ((w_sifrad.getText().trim().length()==0))
		{
			
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		// The comparison is against the exact text "0"; the "###0" pattern renders zero as "0".
		if ((w_sifrad.getText().trim().compareTo("0")==0))
		{
			
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if ((w_sifrad.getText().trim().length()>4))
		{
			
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
			return false;
		}
		
		if ((w_sifclan.getText().trim().length()==0))
		{
			
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
			return false;
		}

		if ((w_sifclan.getText().trim().compareTo("0")==0))
		{
			
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if ((w_sifclan.getText().trim().length()>3))
		{
			
			w_sifclan.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}
		
		// The worker must exist in tradniko for this company.
		try {
			String sql = new StringBuilder()
			.append(" select * from tradniko where ")	
			.append("        poduzece = ? ")				
			.append("  and  sifrad  = ? ")
			.toString();
		
			PreparedStatement stmt_read=con.prepareStatement(sql);	
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifrad.getText());
			ResultSet rs = stmt_read.executeQuery();
					
			// The empty branch is the success path; only a missing row stops validation.
			if (rs.next()) {	     
		        
					
		    } else {
		    	w_sifrad.requestFocus();
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Radnik ne postoji !!"));
				 stmt_read.close();
				 return false;
		    }
	
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		
		// The membership code must exist in tclan for this company.
		try {
			String sql = new StringBuilder()
			.append(" select * from tclan where ")	
			.append("        poduzece = ? ")				
			.append("  and  sifclan  = ? ")
			.toString();
		
			PreparedStatement stmt_read=con.prepareStatement(sql);	
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifclan.getText());
			ResultSet rs = stmt_read.executeQuery();
					
			if (rs.next()) {	     
		        
					
		    } else {
		    	w_sifclan.requestFocus();
				 poruka.setForeground(Color.red);
				 poruka.setText(Fun.Convert("Članarina ne postoji !!"));
				 stmt_read.close();
				 return false;
		    }
	
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		

	return true;
} // end ctrl_dok

	// UPDATE TRADCLAN
	private boolean ins_dok() {
		try {
			
			// Only opis changes; the three key columns in the WHERE clause are the same ones used
			// by the constructor's read.
			PreparedStatement  stmt  = con.prepareStatement
						( 
							 new StringBuilder()
							.append(" update tradclan ")					  
							.append(" set opis     = ?  ")
							.append(" where                    poduzece = ? ")	
							.append("  and  sifclan  = ? ")
							.append("  and  sifrad   = ? ")
							.toString()
						);
		    
			// Parameter order follows the placeholders: description, company, membership, worker.
			stmt.setString(1, w_opis.getText());
			stmt.setString(2, w_poduzece);
			stmt.setString(3, w_sifclan.getText());
			stmt.setString(4, w_sifrad.getText());
			stmt.executeUpdate();
			
			
			// Green marks success here, and the message stays until the next OK clears it.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			
			// sve ok  
			return true;
			
	   } // end try
	   catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu promijenjeni");
	   }
	   // Reached only after an exception; the red message has already been set.
	   return false;
	}

	/**
	 * Argument layout: args[0] to args[6] are company context, and args[7] and args[8] are the
	 * worker and membership codes read by the constructor.
	 */
	public static void main(String[] args) {
		
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
				
		try {
			try {
				// A failure to load settings is only printed; the lookups below then return "N/A".
				IniXml.IniXml();  // ucitava ini file u opcije 
				} 
				catch (Exception ep) { ep.printStackTrace(); }

				helpDirectory =  IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
				
				dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
				dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
				dbUser =  IniXml.opcije.get("dbUser", "N/A");
				dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
			
				try {
					String databaseDriverName = dbDriver;
					// The driver class is loaded by name before DriverManager is asked for the
					// connection.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			
			
			
			// kreiranje JFrame-a	
			JFrame frame = new Od08p01_2(args);
		
			// The shared connection is closed when the user closes the window.
			frame.addWindowListener(new WindowAdapter()  {
				public void windowClosing(WindowEvent e)  {
				   try  {
					   con.close();
				   }
				   catch (Exception sqle) {
					   sqle.printStackTrace();
					   System.out.println(sqle.getMessage());
				   }
				}
			});
		
			// The frame is shown only if the constructor finished without throwing.
			frame.setVisible(true);
			} catch (Exception e)  {
				 e.printStackTrace();
				 System.out.println("Error in main");
			} // end catch
		
		}
}
