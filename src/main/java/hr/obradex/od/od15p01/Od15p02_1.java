/*
 * Shows a search dialog that turns a description fragment and a date into an SQL filter for the
 * Od15p02 window that opened it. main constructs the frame from seven string arguments, attaches
 * the parent and makes it visible. The constructor reads settings through IniXml, opens a JDBC
 * connection and builds two input rows, each switched by a checkbox. Ok assembles the filter,
 * hands it to parent.sql_where, calls parent.pomrefresh, closes the connection and disposes the
 * window. Unlike its Od15p01 counterpart, the text search leaves out t1.redni and closing the
 * window reports errors from the close.
 */
package hr.obradex.od.od15p01;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od15p02_1 extends MyJFrame implements ActionListener { 
	public String w_prghelp  = "Od15p02_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Created in the constructor and closed either by Ok or by the window-closing listener; null
	 * when the driver or connection step fails.
	 */
	public Connection con;

	public String naziv_cjenika  = "Knjiga ufa";

	/**
	 * Replaced from args[0] through args[6] during construction, so seven arguments are required.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

    private NumberFormat cijeli_brojevi;
	protected JLabel poruka;
	/**
	 * main assigns this after the constructor returns; the Ok handler dereferences it to set
	 * sql_where and call pomrefresh, so Ok works only once it is set.
	 */
	Od15p02 parent = null;
	/**
	 * Lets the anonymous listeners reach this window to hide and dispose it.
	 */
	Od15p02_1 frame = null;

	public String werrmsg = "";

	public  JFormattedTextField w_opis;
	public  JFormattedTextField w_datum;
	public  JCheckBox b_opis;
	public  JCheckBox b_datum;

    public Od15p02_1(String[] args) throws ParseException {
        super.setTitle (Fun.Convert("Tra`enje"));
        setLocation(110, 130);
    	setSize(500, 150);

    	frame=this;

    	addWindowListener(new WindowAdapter()
    	{
    	// Closing the window releases the connection; a failure, such as con being null after a
    	// failed connect, is printed rather than swallowed.
    	public void windowClosing(WindowEvent e)
            {
    	    	try
    	     	{
    	     		con.close();
    	     	}
        		catch(Exception sqle)
    	     	{
    	     		sqle.printStackTrace();
    	     		System.out.println(sqle.getMessage());
    	     	}
             }    
    	} );

		// Fewer than seven arguments throws ArrayIndexOutOfBoundsException from here, caught in
		// main before the frame is shown.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try 
		{
		   // Errors loading the settings are printed and construction continues.
		   IniXml.IniXml();
		}
		catch(Exception ep)
		{
		   ep.printStackTrace();
		}

		// Each value falls back to 'N/A' when the setting is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

    	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the configured driver class so DriverManager can serve the connection request
			// that follows.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
	    catch(Exception sqle)
	    {
	    	// After a failure con remains null; the dialog still opens and later close calls end
	    	// up in their catch blocks.
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }

        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);

	    // Twenty '*' slots accept any character, limiting the description to 20 characters.
	    MaskFormatter f_naziv = new MaskFormatter("********************");

    	w_opis = new JFormattedTextField(f_naziv);
    	// This dd.MM.yyyy pattern fixes the positions the Ok handler slices for day, month and
    	// year.
    	w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

    	b_opis = new JCheckBox();
    	// Only the description filter is on initially; the date filter must be ticked to take
    	// effect.
    	b_opis.setSelected(true);
    	b_datum = new JCheckBox();

        w_opis.setValue(new String(""));
        // Defaults to the current date, so ticking the date box alone filters on today.
        w_datum.setValue(new Date());

        JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel   = new JLabel(Fun.Convert("Datum : "));

        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum);

        w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
        w_datum.setToolTipText(Fun.Convert("Listati za datum (DVO)"));
        
        
        w_opisLabel.setDisplayedMnemonic('P');
        w_opis.setColumns(14);
        w_datum.setColumns(6);

        // The padded blanks reserve width for the red message label; Ok later sets it to a single
        // space.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        //Get everything into a container.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // The same constraints instance serves every cell, so these anchor, fill and weight
        // settings persist until the message row overrides them.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;   
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0; 
        c.gridy = 0; 
        c.gridwidth = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(w_opisLabel, c);
        textControlsPane.add(w_opisLabel);

        c.gridx = 1; 
        c.gridy = 0; 
        c.gridwidth = 1;
        c.gridheight = 1; 
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);

        c.gridx = 2; 
        c.gridy = 0; 
        c.gridwidth = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(b_opis, c);
        textControlsPane.add(b_opis);

        c.gridx = 0; 
        c.gridy = 1; 
        c.gridwidth = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);

        c.gridx = 1; 
        c.gridy = 1; 
        c.gridwidth = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);

        c.gridx = 2; 
        c.gridy = 1; 
        c.gridwidth = 1; 
        c.gridheight = 1; 
        gridbag.setConstraints(b_datum, c);
        textControlsPane.add(b_datum);

        // Row 2 holds only the message label, stretched across the remaining columns and centred.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; 
        c.gridy = 2; 
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        		BorderFactory.createTitledBorder(""),
        		BorderFactory.createEmptyBorder(5,5,5,5)));

        // Put the text controls on panel leftPane
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        // Put buttons in panel.
        JPanel p = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {         
            public void actionPerformed(ActionEvent e) {
            	// Build the filter condition handed to the parent's query
            	String where = "";

            	// A text clause is added only if the box is ticked and the trimmed description is
            	// non-empty.
            	if (b_opis.isSelected())
            	{
            		// Zero-padded to_char masks on numeric columns and upper-cased, null-safe text
            		// columns are joined with spaces, letting a single LIKE match the fragment
            		// anywhere in the row; the input is upper-cased with quotes doubled, so ab'c
            		// becomes like '%AB''C%'. t1.redni is not part of this concatenation.
            		if (w_opis.getText().trim().compareTo("") != 0)
            		{
	            		where = where 
	            		+ " and (" 
	            		+ " to_char(t1.redbru,'000000000') || ' ' || "
	            		+ " to_char(t1.sifpart,'000000000') || ' ' || "
	            		+ " to_char(t1.iznos,'0000000000000000.00') || ' ' || "
	            		+ " UPPER(coalesce(t2.nazpart1,'')) || ' ' || "
	            		+ " UPPER(coalesce(t1.zad1,'')) || ' ' || "
	            		+ " UPPER(coalesce(t1.svrdoz1,'')) || ' ' || "
	            		+ " UPPER(coalesce(t1.svrdoz2,'')) || ' ' || "
	            		+ " UPPER(coalesce(t1.ukorist1,'')) || ' ' || "
	            		+ " UPPER(coalesce(t1.ukorist2,'')) || ' ' || "
	            		+ " to_char(t1.pozivbr1,'00') || ' ' || "
	            		+ " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || "
	            		+ " UPPER(coalesce(t1.ziro,''))"
	            		+ " like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%'"
	            		+ " ) ";
            		}
            	}

            	if (b_datum.isSelected())
            	{
            		String ddd1 = w_datum.getText().trim();
            		// Any non-empty text compares greater than "", so only an empty field skips
            		// the date clause.
            		if (ddd1.compareTo("") > 0)
            		{
        				// Day is characters 0-1, month 3-4, year from 6 on; reassembled as
        				// yyyy-mm-dd for java.sql.Date.valueOf, whose text is quoted back, e.g.
        				// DD.MM.YYYY yields t1.sysdat = 'YYYY-MM-DD'. Text of another shape throws
        				// in substring or valueOf, ending the handler before the parent is
        				// changed.
        				String dday = ddd1.substring(0,2);
        				String dmonth = ddd1.substring(3,5);
        				String dyear = ddd1.substring(6);

	            		where = where 
	            		+ " and t1.sysdat = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
            		}
            	}

    			// Empty means no extra filter; otherwise the text clause precedes the date clause,
    			// each prefixed by ' and '.
    			parent.sql_where = where;

  				poruka.setText(" ");

    			// The parent refreshes with the new filter before this dialog closes its
    			// connection.
    			parent.pomrefresh();

    			try
    	     	{
    	     		con.close();
    	     	}
            	catch(Exception sqle)
    	     	{
    	     		sqle.printStackTrace();
    	     		System.out.println(sqle.getMessage());
    	     	}

    			// dispose does not trigger windowClosing, so the explicit close above is what
    			// releases the connection on this path.
    			frame.setVisible(false);
    			frame.dispose();
            }
        });

        wcancel.addActionListener(new ActionListener() {         
            // Clear just hides and disposes the dialog; parent.sql_where keeps its previous value.
            public void actionPerformed(ActionEvent e) {
                frame.setVisible(false);
                frame.dispose();
            }
        });

        whelp.addActionListener(new ActionListener() {         
            public void actionPerformed(ActionEvent event) {
            	// Builds helpDirectory + "/" + w_prghelp + ".pdf" as a single-element array; a
            	// failure in Fun.run is only printed.
            	String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"}; 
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

        //Put everything in the content pane
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

    	Fun.center(this);
    }

    public void actionPerformed(ActionEvent action) {
    }
    
    /**
     * The extra parent parameter means this is invoked from code, not by the JVM launcher; any
     * construction error is printed and the frame is never shown.
     */
    public static void main(String[] args, Od15p02 prnt) {
        try
        {
            Od15p02_1 frame = new Od15p02_1(args);

        	frame.parent = prnt;

            frame.setVisible(true);
        } 
        catch(Exception e) 
        {
           e.printStackTrace();
           System.out.println("Error in main");
        }
    }        
}
