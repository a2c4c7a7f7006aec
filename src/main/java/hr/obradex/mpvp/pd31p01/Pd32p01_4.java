/*
 * Shows a small window for creating one summary VAT row in table tpdv covering a chosen date
 * range. The constructor reads the caller's parameters from args, loads options through IniXml and
 * opens the JDBC connection held in con, which the window closes when it is closed. It then builds
 * the two date fields: the From field defaults to January 1 of p_godina and the To field to today.
 * Pressing Ok runs insert_all, which refuses a range that already has a row and otherwise inserts
 * totals summed from the rows inside the range, then refreshes the parent form.
 */
package hr.obradex.mpvp.pd31p01;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/*-------------------------------------------------------------------------------
Program  : Kreiranje godi{nje prijave za PDV za godinu u tpdv
--------------------------------------------------------------------------------*/  

public class Pd32p01_4  extends MyJFrame implements ActionListener {
	
	// Definicija varijabli
	public String w_prghelp = "Pd32p01_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	/**
	 * Text used only to build the PDF file name in sNameOfPdf.
	 */
	public String naziv_cjenika =  "Rekapitulacija primki";
            
	/**
	 * Always this frame, kept so the anonymous listeners and Greska can pass it as the dialog
	 * owner.
	 */
	public Pd32p01_4 f1;
	public Pd32p01 parent;
	
	// Parametri
	public String p_poduzece     = "0";
	public String p_nivo     	  = "0";
    public String p_skladiste    = "0";
    public String p_trgovina     = "0";
   	public String p_godina       = "0";
   	public String p_status       = "0";
   	public String p_operater     = "";
   	public String w_filter       = "";

    
   	
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	
	/**
	 * Day, month and year pieces cut from the From field by insert_all, and the rebuilt date
	 * string; the fields suffixed 1 hold the same for the To field.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
    
	/**
	 * args must hold at least seven entries in this order: company, level, warehouse, store, year,
	 * status, operator. p_godina must parse as an integer, otherwise the constructor throws a
	 * NumberFormatException while setting up the From date.
	 */
	public Pd32p01_4(String[] args, Pd32p01 prnt) {
		setTitle("Kreiranje godi\u0161nje prijave PDV-a za razdoblje"); 
		f1     = this;
		parent = prnt;
		setSize(500, 150);
	    Fun.center(this);
	    
	    // Uzimanje parametara
		p_poduzece  = args[0];
		p_nivo     	= args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
	   	p_godina    = args[4];
	   	p_status    = args[5];
	   	p_operater  = args[6];
		try { 
			// A failure here is only printed, and construction goes on to read the options.
			IniXml.IniXml();				          
        } catch (Exception ep) { ep.printStackTrace(); }

		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
		dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
		dbUser            = IniXml.opcije.get("dbUser",            "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");
		// insert_all cuts the field text at fixed positions, so this format must put two-digit day
		// and month first, each followed by one separator character, as the dd/MM/yyyy default
		// does.
		dateFormat        = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");

   		sNameOfPdf =  pdfDirectory +  naziv_cjenika + ".pdf";
		try {
     		// opening database connection
	        String databaseDriverName = dbDriver;
	        // If loading the driver or connecting fails, the error is only printed, con stays null
	        // and the window still opens.
	        Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				
		addWindowListener (new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
				// Any error while closing, including a null con, is ignored.
				try {con.close();} catch (Exception e1) {}
			}
		});
		  
		// LAYOUT
		// form panel
		w_datumod = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
		w_datumdo = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		
		// Starts from the To field's value (now) and changes only day, month and year, so the
		// result is January 1 of p_godina with the current time of day, which the date-only format
		// does not show.
		GregorianCalendar dod = new GregorianCalendar(); 
		dod.setTime((Date)w_datumdo.getValue()); 
        dod.set(Calendar.DAY_OF_MONTH, 1);
   	    // Calendar months count from zero, so January is 0.
   	    dod.set(Calendar.MONTH, 1-1);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

		Date odset = new Date(); 
		odset.setTime(dod.getTimeInMillis()); 
		w_datumod.setValue(odset);
		
		JLabel w_datumodLabel = new JLabel(Fun.Convert( "Od datuma" ));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert( " do " ));

		w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert( "Datum od  " ));
		w_datumdo.setToolTipText(Fun.Convert( "Datum do  " ));
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Layout the labels and fields.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; 		//reset to default
		c.weightx = 0.0; 						//reset to default
		c.weighty = 0.0; 						//reset to default

		// red za Datum
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; 
  	    gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
  	    gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; 
  	    gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
  	    gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// red za PORUKU
		c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;
		// Row 13 only puts the message below the date row; GridBagLayout gives the empty rows
		// between them no height.
		c.gridx = 0; c.gridy =13;
  	    gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
								BorderFactory.createTitledBorder(""),
								BorderFactory.createEmptyBorder(5,5,5,5)));
		
		//create LeftPane
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
      
		// Definiras gumbove
		JPanel p = new JPanel();
		JButton wcancel    = new JButton(Fun.Convert( "Clear"   ));
		JButton whelp      = new JButton(Fun.Convert( "Pomo}" ));
		JButton wok        = new JButton(Fun.Convert( "Ok"      ));

		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		// pomrefresh runs whether insert_all returns true or false.
		wok.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
				insert_all();
				// refresh roditeljske forme
				if (parent != null) parent.pomrefresh();
			 }
		}); 

	    wcancel.addActionListener(new ActionListener() {
	         public void actionPerformed(ActionEvent e) {
			 }
		});

		whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent A) {
					String[] ppp = new String[1];
					// Builds the help file path helpDirectory/Pd32p01_4.pdf and passes it to
					// Fun.run; an exception is only printed.
					ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf"; 
					try {
						Fun.run(ppp);
					} catch (Exception e) { 
						e.printStackTrace();
					}
				}
		}); 
		 
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);

		// VLAVNO OKNO
		//Put everything together, using the content pane's BoxLayout.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);

		setContentPane(contentPane);
	}
    
    /**
     * Needed to satisfy ActionListener; the buttons use their own anonymous listeners.
     */
    public void actionPerformed(ActionEvent e) {	}
	
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1, errmsg);
	}
	
    // Glavna procedura
	private boolean insert_all () {       	   	
		// Priprema datuma
		ddd        = w_datumod.getText();
		dday       = ddd.substring(0,2);
		dmonth     = ddd.substring(3,5);
		dyear      = ddd.substring(6);

		ddd1       = w_datumdo.getText();
		dday1      = ddd1.substring(0,2);
		dmonth1    = ddd1.substring(3,5);
		dyear1    = ddd1.substring(6);
		
		// Rebuilds each field as year-month-day strings; these are bound as text to compare
		// against datumod and datumdo.
		novi_datum  = dyear + "-" + dmonth + "-" + dday; 
		novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;

		// Provjeri da li vec postoji za razdoblje
		try {
			novi_datum  = dyear + "-" + dmonth + "-" + dday; 
			novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
			String sql =
			   "select *               from tpdv           where poduzece  = ?" +
			   "   and datumod   = ?" +
			   "   and datumdo   = ?" ;

		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, p_poduzece);
		    stmt_read.setString(2, novi_datum);
		    stmt_read.setString(3, novi_datum1);
		    ResultSet rs = stmt_read.executeQuery();
		    
		    // Only a row with exactly the same company, start and end blocks the insert;
		    // overlapping ranges do not. On a match the user sees an error and nothing is written.
		    if (rs.next()) {
		          Greska("Prijava poreza na dodatnu vrijednost ve\u0107 postoji");
		          rs.close();
			      stmt_read.close();
			      return (false);
		    }
		    rs.close();
		    stmt_read.close();
		}
		catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		try {
	      	// Autocommit is turned off so the insert is committed or rolled back as one unit.
	      	con.setAutoCommit(false);
			// No column list is given, so the selected values must match tpdv's column order:
			// company, start, end, then each sum in this sequence. Only rows whose datumod and
			// datumdo both lie inside the range are summed. An aggregate without GROUP BY always
			// returns one row, so one row is inserted even when nothing matches, with NULL in
			// every sum column.
			PreparedStatement stmt = con.prepareStatement (
				"     insert into tpdv  "
				+  " ( select   "
				+  "?, "
				+  "?,"
				+  "?,"
				+  "    sum(p0)  ,  "
				+  "    sum(p1) 	  ,  "
				+  "    sum(p11) 	  ,  "
				+  "    sum(p12) 	  ,  "
				+  "    sum(p121)	  ,  "
				+  "    sum(p122) 	  ,  "
				+  "    sum(p13) 	  ,  "
				+  "    sum(p21) 	  ,  "
				+  "    sum(p22) 	  ,  "
				+  "    sum(p211) 	  ,  "
				+  "    sum(p212) 	  ,  "
				+  "    sum(p221) 	  ,  "
				+  "    sum(p222) 	  ,  "
				+  "    sum(p231) 	  ,  "
				+  "    sum(p232) 	  ,  "
				+  "    sum(p241) 	  ,  "
				+  "    sum(p242) 	  ,  "
				+  "    sum(p251) 	  ,  "
				+  "    sum(p252) 	  ,  "
				+  "    sum(p31) 	  ,  "
				+  "    sum(p32) 	  ,  "
				+  "    sum(p311) 	  ,  "
				+  "    sum(p312) 	  ,  "
				+  "    sum(p321) 	  ,  "
				+  "    sum(p322) 	  ,  "
				+  "    sum(p331) 	  ,  "
				+  "    sum(p332) 	  ,  "
				+  "    sum(p342) 	  ,  "
				+  "    sum(p4) 	  ,  "
				+  "    sum(p5) 	  ,  "
				+  "    sum(p6) 	  ,  "
				+  "    sum(p123)    ,  "
				+  "    sum(p351) 	  ,  "
				+  "    sum(p352)    ,  "
				+  "    sum(p341) 	  ,  "
				+  "    sum(p362) 	  ,  "
			
				+  "    sum(p221_23) ,  "
				+  "    sum(p222_23) ,  "
				+  "    sum(p321_23) ,  "
				+  "    sum(p322_23) ,  "
				+  "    sum(p351_23) ,  "
				+  "    sum(p352_23) ,  "
				+  "    sum(p124)       "

				+ " from tpdv    "
				+  " where poduzece  = ?" +
				   "   and datumod  between ? and ?" + 
				   "   and datumdo  between ? and ?" + 
				"  )"
				);
			// Parameters 1 to 3 fill the new row's company and range, 4 filters by company, 5 and
			// 6 bound datumod, 7 and 8 bound datumdo.
			stmt.setString(1, p_poduzece);
			stmt.setString(2, novi_datum);
			stmt.setString(3, novi_datum1);
			stmt.setString(4, p_poduzece);
			stmt.setString(5, novi_datum);
			stmt.setString(6, novi_datum1);
			stmt.setString(7, novi_datum);
			stmt.setString(8, novi_datum1);
			stmt.executeUpdate();
			con.commit();
			
		} catch (Exception sqle) {
			// Undoes the insert, restores autocommit and shows the database message; any error
			// raised inside this block is ignored.
			try {
	  			con.rollback();
   	      		con.setAutoCommit(true);
	      		System.out.println("rollback");
		        Greska(sqle.getLocalizedMessage());				
			} catch (Exception e) {}
			return(false);
		}
		// Da se vrati nazad autocommit
		try { con.setAutoCommit(true); } catch (Exception e) {}
		return (true);
	}
	
	/**
	 * Its second parameter means the JVM cannot use this as a program entry point; the caller
	 * passes the args and the parent form. Constructor errors, such as a year that is not a
	 * number, are printed and the window is not shown.
	 */
	public static void main(String args[], Pd32p01 prnt) {
		try {  	
			Pd32p01_4 frm = new Pd32p01_4(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) { 
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
