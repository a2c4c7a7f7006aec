/*
 * A Swing form for adding a company for a given year. It collects a company code, year, name and
 * status, checks them, and inserts one row into tpoduzece when no row exists yet for that company
 * and year. The constructor reads options through IniXml, loads the configured JDBC driver and
 * opens the connection kept in con. That connection is shared by ins_prg and by the window-closing
 * listener, which closes it. The OK button runs ctrl_pod, then ins_prg, then asks the parent to
 * refresh, while Clear resets the fields through clear_data.
 */
package hr.obradex.mpvp.mp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.db.DBStructure;
import hr.obradex.util.db.DBUpgrade;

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
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp05p01_1 extends MyJFrame implements ActionListener {
	
	/**
	 * Integer-only format shared by the three numeric fields; grouping is switched off below.
	 */
	private NumberFormat cijeli_brojevi;
	
	public String w_prghelp = "Mp05p01_1";
	public String p_poduzece = "0";
	public String p_godina = "0";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_godina;
	public JFormattedTextField w_naziv;
	public JFormattedTextField w_status;
	/**
	 * Alias of this, used by the constructor when sizing the frame and adding the window listener.
	 */
	Mp05p01_1 f1;
	/**
	 * The form that opened this one; it may be null, and the OK handler checks for that before
	 * calling pomrefresh.
	 */
	Mp05p01 parent = null;

	public Mp05p01_1(String[] args,Mp05p01 prnt) {

		super.setTitle(Fun.Convert("Dodavanje novog poduze}a"));
		parent=prnt;
		f1=this;
		
		// args must hold at least one element, or the constructor throws
		// ArrayIndexOutOfBoundsException before any UI is built.
		p_poduzece = args[0];

		// A failure here is only printed, so the lookups below still run.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
		// Each option falls back to "N/A" when IniXml has no value for it.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
	   // Loads the driver class by name and opens the connection. On any failure the error is
	   // printed and con stays null, so later database calls throw and their catch blocks handle
	   // it.
	   try{
		  String databaseDriverName = dbDriver;
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) {
		 sqle.printStackTrace();
		 System.out.println( sqle.getMessage() );
		 }

	    f1.setSize(550, 240);

	    cijeli_brojevi=NumberFormat.getIntegerInstance();
	    // Without grouping, a year such as 2024 is shown as "2024" rather than with a separator.
	    // The four-character year check and Integer.parseInt in ctrl_pod and ins_prg rely on that
	    // plain form.
	    cijeli_brojevi.setGroupingUsed(false);
	    
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_godina = new JFormattedTextField(cijeli_brojevi);
		w_naziv = new JFormattedTextField();
		w_status = new JFormattedTextField(cijeli_brojevi);

		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("[ifra poduze}a : "));
		JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina : "));
		JLabel w_nazivLabel = new JLabel(Fun.Convert("Naziv poduze}a : "));
		JLabel w_statusLabel = new JLabel(Fun.Convert("Status : "));

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_godinaLabel.setLabelFor(w_godina);
		w_nazivLabel.setLabelFor(w_naziv);
		w_statusLabel.setLabelFor(w_status);

		w_poduzece.setToolTipText(Fun.Convert("[ifra poduze}a"));
		w_godina.setToolTipText(Fun.Convert("Godina za koju se unose podaci"));
		w_naziv.setToolTipText(Fun.Convert("Naziv poduze}a"));
		w_status.setToolTipText(Fun.Convert("Staus godina 0 - otvorena, 1 -zatvorena"));		

		// Mnemonics------------------------------------
		w_poduzeceLabel.setDisplayedMnemonic('P');

		// width default ------------------------------------
		w_poduzece.setColumns(5);
		w_godina.setColumns(5);
		w_naziv.setColumns(35);
		w_status.setColumns(2);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Text panei start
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

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_godinaLabel, c);
		textControlsPane.add(w_godinaLabel);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazivLabel, c);
		textControlsPane.add(w_nazivLabel);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_statusLabel, c);
		textControlsPane.add(w_statusLabel);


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
		gridbag.setConstraints(w_godina, c);
		textControlsPane.add(w_godina);
 
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naziv, c);
		textControlsPane.add(w_naziv);
		
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_status, c);
		textControlsPane.add(w_status);

		// REMAINDER makes the message label span the whole row. Rows 4 to 13 hold no components,
		// so GridBagLayout gives them no height and the label sits directly under the status row.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;

		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// Text panei stop--> left panei
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Button panel
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  poruka.setText(" ");
				  // The insert is attempted only after validation. The parent list is refreshed
				  // only when ins_prg succeeds.
				  if (ctrl_pod()) {
					 if (ins_prg() && parent!=null)
					     parent.pomrefresh();
				  }
			  }
			});
		
		wcancel.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  clear_data();
			  }
			});
				
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory plus "/Mp05p01_1.pdf", built from w_prghelp;
				// Fun.run receives it as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		// kod zatvaranja prozora
		
		f1.addWindowListener(new WindowAdapter() {
			// Closes the shared connection when the window closes. If the connection was never
			// opened, con is null and the resulting exception is caught and printed.
			public void windowClosing(WindowEvent e) {
				
		try{
			con.close();
			
		} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
		}
			}
		});

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
	    contentPane.add(leftPane);
		contentPane.add(p);

		this.setContentPane(contentPane);
		Fun.center(this);

	}

	/**
	 * Empty; each button is handled by its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}
	
    /**
     * Resets the numeric fields to 0 and the name to an empty string. It always returns true and
     * is also called by ins_prg after an insert attempt.
     */
    private boolean clear_data() {
    	w_poduzece.setValue(new Integer(0));
    	w_godina.setValue(new Integer(0));
    	w_naziv.setValue(new String(""));
    	w_status.setValue(new Integer(0));
    		
        return true;
 	}
    
    /**
     * Checks the fields in screen order and stops at the first failure. On failure it focuses that
     * field, shows a red message in poruka and returns false, so ins_prg runs only when all checks
     * pass.
     */
    private boolean ctrl_pod() {
    	
    	// w_poduzece
    	    	    	
    	if (w_poduzece.getText().trim().length() == 0) {
	    	w_poduzece.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre poduzeca je obavezan"));
		    return false;
	    }
    	
    	// This is a string comparison, so only the exact text "0" is rejected here.
    	if (w_poduzece.getText().trim().compareTo("0") == 0) {
	    	w_poduzece.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra poduze}a ne mo`e biti 0 !"));
		    return false;
	    }
    	    	
    	// The code may have at most four characters, so "1234" passes and "12345" fails.
    	if (w_poduzece.getText().trim().length() > 4) {
	    	w_poduzece.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra poduze}a smije imati najvi{e 4 znamenki"));
		    return false;
	    }
    	
    	// w_godina - 4 znamenke
    	
    	if (w_godina.getText().trim().length() == 0) {
	    	w_godina.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos godine obavezan"));
		    return false;
	    }
    	
    	// The year must be exactly four characters after trimming; for example "24" and "20245"
    	// are both rejected.
    	if (w_godina.getText().trim().length() != 4) {
	    w_godina.requestFocus();
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
	    return false;
    	}
    	
    	// w_naziv
    	
    	if (w_naziv.getText().trim().length() == 0) {
	    	w_naziv.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos naziva poduze\u017ea obavezan"));
		    return false;
	    }
    	
    	// w_status
    	
    	int wstat=0;

	    try {
            // Parses the untrimmed text; empty or non-numeric input throws NumberFormatException
            // and is reported with the status message.
            wstat = Integer.parseInt(w_status.getText()) ;
	    } catch (NumberFormatException e) {
		  w_status.requestFocus();
  		  poruka.setForeground(Color.red);
  		  poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
  		  return (false);
	   } 
	    
		if (w_status.getText().trim().length() == 0) {
			
	    	w_status.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
		    return false;
	    }
		// Only 0 and 1 are accepted; for example 2 or -1 fails here.
		if (!(wstat >= 0 && wstat <=1))
		{
	    	w_status.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "));
		    return false;
	    }
    	    	  
	    return true;
  }
    
    /**
     * Looks up the company and year first and inserts only if no row matches. It then sets up
     * template data when the company has no earlier year. It returns false only when an exception
     * is thrown, and the catch shows the exception text in poruka.
     */
    private boolean ins_prg() {
    	   try {

    		// The insert lists no column names, so it depends on the table's column order matching
    		// poduzece, godina, naziv, status.
    		PreparedStatement stmt = 
        		  con.prepareStatement("insert into tpoduzece values (?,?,?,?)");
    		  
    		  String sql="select * from tpoduzece where "
    		  + " poduzece = ? and " 
    		  + " godina = ?";

    		  PreparedStatement stmt_read= con.prepareStatement( sql );
    		  stmt_read.setInt(1,Integer.parseInt(w_poduzece.getText().trim()));
    		  stmt_read.setInt(2,Integer.parseInt(w_godina.getText().trim()));
    		  ResultSet rs = stmt_read.executeQuery();
    		  
    		  if (!rs.next()){
    		      stmt.setInt(1,Integer.parseInt(w_poduzece.getText()));
    		      stmt.setInt(2,Integer.parseInt(w_godina.getText()));
    		      stmt.setString(3,w_naziv.getText());
    		      stmt.setInt(4,Integer.parseInt(w_status.getText()));
    		      stmt.executeUpdate();
    		      poruka.setForeground(Color.green.darker());
          	      poruka.setText("Podaci dodani");
    		  }
   		      else {
   			       poruka.setForeground(Color.red);
   			       poruka.setText(Fun.Convert("Dodavanje neuspje{no => poduzece + godina " 
    		           + w_poduzece.getText().trim() + " " 
    		           + w_godina.getText().trim()+ " "
    		           + " ve} postoji"));
   			       }

   		  // Looks for any row of the same company with a smaller year. For example, adding 2024
   		  // when 2023 exists finds a row and skips the template step.
   		  sql="select * from tpoduzece where "
		           + " poduzece = ? and " 
		           + " godina < ?";

   		  PreparedStatement stmt_prev= con.prepareStatement( sql );
   		  stmt_prev.setInt(1,Integer.parseInt(w_poduzece.getText().trim()));
   		  stmt_prev.setInt(2,Integer.parseInt(w_godina.getText().trim()));
		  // The first result set is closed before rs is reused for the earlier-year query.
		  rs.close();
		  rs = stmt_prev.executeQuery();
   	      // no earlier year for this company: set up the template data
   	      if (!rs.next()){
   	    	  // No earlier year exists, so DBStructure's structure map is passed to
   	    	  // DBUpgrade.UpdateTemplates.
   	    	  HashMap news=null;
   	    	  DBStructure sdb = new DBStructure();
   	    	  news=sdb.getStructure();
   	    	  DBUpgrade dbup=new DBUpgrade();
   	    	  dbup.UpdateTemplates(news);
   	      }

    		  clear_data();
        	  rs.close();	
        	  stmt.close();
        	  stmt_read.close();
        	  stmt_prev.close();
    		  return true;
    	   }
    	  catch (Exception sqle) {
    		  sqle.printStackTrace();
    		  System.out.println( sqle.getMessage() );
    		  poruka.setForeground(Color.red);
    		  poruka.setText(Fun.Convert("Dodavanje neuspje{no") + " : " + sqle.getMessage());
    		  return false;
    		  }
    	   }
     
    /**
     * An instance method, not a static entry point: it builds and shows a second form with the
     * given arguments and parent.
     */
    public void main(String[] args,Mp05p01 prnt) {
        Mp05p01_1 tf = new Mp05p01_1(args,prnt);
	    tf.setVisible(true);
    }
}
