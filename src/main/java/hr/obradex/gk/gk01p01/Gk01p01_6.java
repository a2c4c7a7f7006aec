/*
 * Shows a small Swing search dialog that sets a filter for the chart-of-accounts list. main stores
 * the seven arguments in static fields, loads settings, opens the static connection and shows the
 * window centred at 500 by 150. Ok turns the typed text into an SQL condition matching konto or
 * nazkon, stores it in Gk01p01.sql_where and calls Gk01p01.pomrefresh. It then closes the
 * connection and hides the window. Closing the window also closes the connection.
 */
package hr.obradex.gk.gk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

//--------------------------------------------------------------------------------------------
//   Gk01p01_6.java  --  Uvjet za traženje 
//--------------------------------------------------------------------------------------------

public class Gk01p01_6 extends MyJFrame implements ActionListener {

	 /**
	  * Integer format with grouping turned off, so 1234 formats as "1234" rather than "1,234".
	  */
	 private NumberFormat cijeli_brojevi;

	 /**
	  * Base name of the help file, opened as helpDirectory + "/Gk01p01_6.pdf".
	  */
	 public static String   w_prghelp = "Gk01p01_6";
	
	 public static String   helpDirectory = "";
	 public static String   databaseDirectory = "";
	 public static String   sNameOfPdf = "";
	 public static String   acrobatpath = "";
	 public static String   pdfDirectory = "";
	 public static String   dbDriver ="";
	 public static String   dbUrl ="";
	 public static String   dbUser ="";
	 public static String   dbPassword ="";
	  
     /**
      * Opened once in main and closed either by Ok or by the window-closing listener.
      */
     public static Connection con;

     public static String naziv_cjenika = "Kontni plan";
    
     /**
      * Static so the listeners can reach the window, and so Ok can hide it.
      */
     public static JFrame frame;
   
     public static String p_poduzece  = "0";
     public static String p_nivo      = "0";
     public static String p_skladiste = "0";
     public static String p_trgovina  = "0";
     public static String p_godina    = "0";
     public static String p_status    = "0";
     public static String p_operater  = "";
     
	 protected JLabel poruka;
	 public String werrmsg = "";
     public JFormattedTextField w_uvjet;
     public JFormattedTextField w_datum;
    
	 public Gk01p01_6() throws ParseException {

		 super.setTitle(Fun.Convert("Traženje"));
		 
		cijeli_brojevi = NumberFormat.getIntegerInstance ();
		cijeli_brojevi.setGroupingUsed( false );

		// Every '*' in the mask accepts any character, and unused positions are filled with the
		// formatter's placeholder, so the text must be trimmed before use.
		MaskFormatter f_naziv = new MaskFormatter("******************************************************************************************************************************************************");

		w_uvjet = new JFormattedTextField(f_naziv);
		JLabel w_uvjetLabel = new JLabel(Fun.Convert("Traži : "));
		w_uvjetLabel.setLabelFor(w_uvjet);
		w_uvjet.setToolTipText(Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
		w_uvjetLabel.setDisplayedMnemonic('T');
		w_uvjet.setColumns(15);		

		// The spaces reserve width for the red message line.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	    JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
	    textControlsPane.setLayout(gridbag);

	    // Label is right-aligned in column 0, the field is left-aligned in column 1, and the
	    // message spans the whole of row 2.
	    c.anchor = GridBagConstraints.EAST;
	    c.fill = GridBagConstraints.NONE;
	    c.weightx = 0.0;
	    c.weighty = 0.0;
        
	    c.gridx = 0;
        c.gridy = 0;
        c.gridwidth =  1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjetLabel, c);
	    textControlsPane.add(w_uvjetLabel);

	    c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth =  1;
        c.gridheight = 1;
        gridbag.setConstraints(w_uvjet, c);
	    textControlsPane.add(w_uvjet);

	    c.gridwidth = GridBagConstraints.REMAINDER;
	    c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);

	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

	    JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    
	    leftPane.add(textControlsPane);
	    JPanel p = new JPanel();

	    JButton wok = new JButton("Ok");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));

	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_O);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    
	    wok.addActionListener(new ActionListener() {

	    	public void actionPerformed(ActionEvent e) {

	    		String where = "";

	    		// A blank field stores "", clearing any earlier filter. Otherwise the text is
	    		// upper-cased and single quotes are doubled, e.g. ab'c gives " and ( upper(konto)
	    		// like '%AB''C%' or upper(nazkon) like '%AB''C%' ) ".
	    		if(w_uvjet.getText().trim().compareTo("")==0) {
	    			where = "";
	    		} else {
					where = where + 
							" and (  upper(konto)  like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' " +
							"       or upper(nazkon)  like '%" + w_uvjet.getText().trim().toUpperCase().replace("'", "''") + "%' " +
							        ") ";
	    		}
				
	    		Gk01p01.sql_where = where;

	    		poruka.setText(" ");
				
	    		// The list is refreshed before con is closed below.
	    		Gk01p01.pomrefresh();
	    		
	    		// Close database connection
	    		try  {
	    			con.close();   
	    		} catch(Exception sqle) {
	    			sqle.printStackTrace();
	    			System.out.println(sqle.getMessage());
	    		}

	            frame.setVisible(false);
	    	  }
	    	});

	    wcancel.addActionListener(new ActionListener() {

	    	public void actionPerformed(ActionEvent e) {
	    	  }
	    	});

	    whelp.addActionListener(new ActionListener() {

	    	public void actionPerformed(ActionEvent event) {
		    	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
			   	try {
			   		Fun.run(ppp);
			   	} catch(Exception e) {
			   		e.printStackTrace();
			   	}
	    	}
	    });

	    // Leaving the field runs the search and hides the window, except when focus moves to Ok or
	    // Help or leaves the window temporarily.
	    w_uvjet.addFocusListener(new FocusAdapter() {
	    	public void focusLost(FocusEvent e) {
	    		if (e.isTemporary() || e.getOppositeComponent() == wok || e.getOppositeComponent() == whelp) {
	    			return;
	    		}
                // doClick runs the Ok listener exactly as a button press would.
                wok.doClick();
	    	}
	    });

	    p.add(wok);
	    p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
	    
	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    
	    contentPane.add(leftPane);
	    contentPane.add(p);

	    setContentPane(contentPane);
   }

	 public void actionPerformed(ActionEvent e) {	
	 }

	/**
	 * A missing argument throws ArrayIndexOutOfBoundsException, which the outer catch only prints
	 * together with "Error in main".
	 */
	public static void main(String[] args)  {
	
		try {
	
			p_poduzece = args[0];
			p_nivo     = args[1];
			p_skladiste= args[2];
			p_trgovina = args[3];
			p_godina   = args[4];
			p_status   = args[5];
			p_operater = args[6];
			
	        try {
	        	IniXml.IniXml();
	     	    } catch(Exception ep) {
	     	    	ep.printStackTrace();
	     	    }
	    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

	    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

	    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");

	    	dbUser = IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			
	    	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

	    	// Setup database connection
	    	try {
			    
	    			String databaseDriverName = dbDriver;
	    			// newInstance loads the driver class, so DriverManager can find it for the URL
	    			// below.
	    			Class.forName(databaseDriverName).newInstance();

	    			// A failed connection is shown and the window is not opened.
	    			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	     } catch(Exception sqle) {
		    	 sqle.printStackTrace();
		    	 System.out.println(sqle.getMessage());
		    	 Fun.ErrDialog(null, sqle.getLocalizedMessage());
		    	 return;
		     }

	        frame = new Gk01p01_6();
		    
			// Closes the shared connection when the user closes the window instead of pressing Ok.
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Close database connection
	    			try  {
	    			  con.close();   
	    			} catch(Exception sqle) {
	    		   		 sqle.printStackTrace();
	    	   		     System.out.println(sqle.getMessage());
	    	   		}
				}
			});
			// Size is set before Fun.center, and the window is made visible only after both.
			frame.setSize(500, 150);
			Fun.center(frame);
			frame.setVisible(true);

		} catch (Exception e) {   
			e.printStackTrace();
			System.out.println("Error in main");
	    }
			  
	  }

}
