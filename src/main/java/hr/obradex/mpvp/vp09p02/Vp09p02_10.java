/*
 * Builds and shows a Swing form that collects a source warehouse, a date range and a
 * transaction-type code, then passes them with the seven caller arguments to Vp09p02_6 for
 * printing. The constructor reads settings through IniXml, opens a JDBC connection and lays out
 * the fields. main creates one instance; main_1 on that instance then reloads the settings,
 * reconnects, and creates and shows a second instance as the visible window. The positional args
 * array (company, level, warehouse, store, year, status, operator) must hold at least seven
 * entries, and the company and warehouse values must be numeric. The help button opens a PDF named
 * after w_prghelp.
 */
package hr.obradex.mpvp.vp09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;



public class Vp09p02_10 extends MyJFrame implements ActionListener
{

	/**
	 * Base name of the help PDF: the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp="Vp09p02_10";

	public  String helpDirectory="";
	public String databaseDirectory ="";
	public  String sNameOfPdf="";
	public  String acrobatpath ="";
	public  String pdfDirectory ="";
	public  String dbDriver=""; 
	public  String dbUrl="";
	public  String dbUser="";
	public  String dbPassword="";
	public  Connection con;
    public  String naziv_cjenika       ="";
    /**
     * Pattern for both date fields. The constructor replaces it with the dateFormat setting, so
     * the date text passed on in par[7] and par[8] follows whatever pattern the configuration
     * gives.
     */
    public  String dateFormat 		   ="dd/MM/yyyy";

    public JFrame frame;
	/**
	 * Caller context: each "0" or empty default is overwritten from args[0] to args[6] before any
	 * use.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

    /**
     * Red, centred message line at the bottom of the form; after a print it is reset to a blank.
     */
    protected JLabel poruka;
    public String werrmsg=" ";

	
	public   JFormattedTextField  w_sifpart;
	public   JFormattedTextField  w_sifsklado;
	public   JFormattedTextField  w_datumod;
	public   JFormattedTextField  w_datumdo;
	public   JFormattedTextField  w_sifsklaiz;
	public   JFormattedTextField  w_sifsklau;
	public   JFormattedTextField  w_sifprom;

	public final Tskladis_Combo Csifsklaiz;
	public final TvrpromVpi_Combo Csifprom;

	public static JComponent p_artikal;

	

	/**
	 * Does nothing; each button has its own anonymous listener instead.
	 */
	public void actionPerformed( ActionEvent e )
	{
	}

	public Vp09p02_10(String[] args)
	{
		super.setTitle("Rekapitulacija prelaznica");

		// Reading args[6] needs an array of at least seven elements, otherwise
		// ArrayIndexOutOfBoundsException ends construction.
		p_poduzece   = args[0];
		p_nivo   = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina   = args[4];
		p_status = args[5];
		p_operater = args[6];
		// A failure while loading settings is only printed and construction goes on; each lookup
		// below supplies its own default.
		try { hr.obradex.util.IniXml.IniXml();} catch (Exception ep){ ep.printStackTrace();};


		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");

		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword	 = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat	 = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");




		// naziv_cjenika is still empty at this point, so the name is just pdfDirectory followed by
		// ".pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try
		{
			String  databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before the connection
			// is requested. If either step throws, the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Integer pattern with no grouping or decimals, shared by the warehouse and
		// transaction-type fields, so 0 shows as "0".
		java.text.DecimalFormat f_sifskla = new java.text.DecimalFormat("###0");

		w_sifsklaiz = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat( dateFormat ));
		w_sifprom = new JFormattedTextField(f_sifskla);
		w_sifprom.setValue(new Integer(0));
		w_sifsklaiz.setValue(new Integer(0));

		w_datumdo.setValue(new Date());
		// start date defaults to January 1st of the current year
		GregorianCalendar dod= new GregorianCalendar();
		// Derived from the end date just set, so both defaults share the same year. For example,
		// day 15 of month index 2 becomes day 1 of month index 0, with the time of day kept.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH,1);
		dod.set(Calendar.MONTH,0);
	
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		
		w_datumod.setValue(odset);
		
		// Both combos are bound to their text fields. parseInt throws NumberFormatException for a
		// non-numeric company code, while the type combo takes the company code as a string.
		Csifsklaiz = new Tskladis_Combo(w_sifsklaiz,15,Integer.parseInt(p_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);

		final JLabel w_sifsklaizLabel = new JLabel(Fun.Convert("Iz skladi\u0161ta "));
		final JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		final JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		final JLabel w_sifpromLabel = new JLabel(Fun.Convert("Za vr. prometa"));

		w_sifsklaizLabel.setLabelFor(w_sifsklaiz);
		w_sifpromLabel.setLabelFor(w_sifprom);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifprom.setToolTipText(Fun.Convert("\u0160ifra vrste prometa, prazno za sve vrste."));
        w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladi\u0161ta "));
        w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
        w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));

        // Replaces the 0 set above with the caller's warehouse, parsed as an int, so a non-numeric
        // args[2] fails here.
        w_sifsklaiz.setValue(new Integer(Integer.parseInt(p_skladiste)));

		w_sifprom.setColumns(3);
		w_sifsklaiz.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Disabling the combo's first child, together with the focus listener below, keeps the
		// source warehouse fixed at the caller's value.
		Csifsklaiz.getComponent(0).setEnabled(false);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		


		// Focus arriving on the warehouse field is passed straight to the start date, so the field
		// cannot be edited by tabbing or clicking.
		w_sifsklaiz.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				w_datumod.requestFocus();
			}
		});

		// GridBag grid: row 1 holds the warehouse, row 2 both dates, row 3 the transaction type,
		// placed as label, field and combo in columns 0 to 2.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);

		

		
		
			
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
        c.insets.top = 10;
        c.insets.left = 20;
	        c.gridx = 0;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifsklaizLabel, c);
	        textControlsPane.add(w_sifsklaizLabel);
	        c.gridx = 1;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifsklaiz, c);
	        textControlsPane.add(w_sifsklaiz);
	        c.gridx = 2;
	        c.gridy = 1;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(Csifsklaiz, c);
	        textControlsPane.add(Csifsklaiz);
	        c.gridx = 0;
	        c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_datumodLabel, c);
	        textControlsPane.add(w_datumodLabel);
	        c.gridx = 1;
	        c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_datumod, c);
	        textControlsPane.add(w_datumod);
	        c.gridx = 2;
	        c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_datumdoLabel, c);
	        textControlsPane.add(w_datumdoLabel);
	        // The end-date label and field share cell (2,2). The label's WEST anchor and the
	        // field's EAST anchor place them at opposite edges of that cell. The anchor goes back
	        // to WEST afterwards so row 3 is not affected.
	        c.anchor = GridBagConstraints.EAST;
	        c.gridx = 2;
	        c.gridy = 2;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_datumdo, c);
	        textControlsPane.add(w_datumdo);
	        c.anchor = GridBagConstraints.WEST;
	        c.gridx = 0;
	        c.gridy = 3;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifpromLabel, c);
	        textControlsPane.add(w_sifpromLabel);
	        c.gridx = 1;
	        c.gridy = 3;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(w_sifprom, c);
	        textControlsPane.add(w_sifprom);
	        c.gridx = 2;
	        c.gridy = 3;
	        c.gridwidth = 1;
	        c.gridheight = 1;
	        gridbag.setConstraints(Csifprom, c);
	        textControlsPane.add(Csifprom);

			c.gridwidth = GridBagConstraints.REMAINDER;
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    // Rows 4 to 12 are empty and take no height in GridBagLayout, so the message sits
		    // directly below row 3 and spans all columns.
		    c.gridy = 13;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);
		    
    	    
        

	
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

        JPanel p = new JPanel();

        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
        JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
  

        whelp.setMnemonic(KeyEvent.VK_H);
        wstampa1.setMnemonic(KeyEvent.VK_P);
    
 
        wstampa1.addActionListener(new java.awt.event.ActionListener()
        {
        	public void actionPerformed(java.awt.event.ActionEvent e)
        	{
        		// Twenty positional slots for Vp09p02_6. Slots 0 to 5 repeat the caller context, 6
        		// ends up holding the operator, 7 and 8 hold the date text in dateFormat, 9 the
        		// warehouse code and 10 the transaction-type text ("0" by default). Slots 11 to 19
        		// stay empty.
        		String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        		par[0]   = p_poduzece;
        		par[1]   = p_nivo;
        		par[2]   = p_skladiste;
        		par[3]   = p_trgovina;
        		par[4]   = p_godina;
        		par[5] = p_status;
        		par[6] = "Vp01p04_1";
    			try
    			{
            		par[6]   = p_operater;
           			par[7]  = w_datumod.getText().trim();
           			par[8]  = w_datumdo.getText().trim();
           			par[9] = w_sifsklaiz.getText().trim();
           			par[10] = w_sifprom.getText().trim();
    				
    				  // Hands off by calling main on a new Vp09p02_6 with the array. If anything
    				  // in the try throws, the exception is printed and the message line is left
    				  // as it was.
    				  Vp09p02_6 myprg=new Vp09p02_6();
    				  myprg.main(par);
  				
                     poruka.setForeground(Color.red);
           			 poruka.setText(Fun.Convert(" "));

    			}
     			
    			catch(Exception ep)
    			{
    				ep.printStackTrace();
    			}
        
        	}
        });

        wcancel.addActionListener(new java.awt.event.ActionListener()
        {
        	public void actionPerformed(java.awt.event.ActionEvent e)
        	{

        	}
        });

        whelp.addActionListener(new ActionListener()
        {
        	public void actionPerformed(ActionEvent event)
        	{

        		// Single-element argument array for Fun.run holding the help PDF path.
        		String[] ppp = {
            			helpDirectory + "/"+w_prghelp+".pdf"
            	};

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


        // The print and help buttons form a horizontal row under the form panel.
        p.add(wstampa1);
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
	
	
	/**
	 * Reloads the caller context and settings into this instance and opens a connection into its
	 * con field. It then builds and shows a separate Vp09p02_10 as the window; the close handler
	 * added here closes the connection held in this instance's con.
	 */
	public void main_1(String[] args)
	{
		p_poduzece   = args[0];
		p_nivo   = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina   = args[4];
		p_status = args[5];
		p_operater = args[6];
		try { hr.obradex.util.IniXml.IniXml();} catch (Exception ep){ ep.printStackTrace();};


		
		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");

		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword	 = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat	 = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try
		{
			String  databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		frame = new Vp09p02_10(args);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					// If the connection attempt failed, con is null here, and the resulting
					// exception is caught and printed like any close error.
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		// Sets the window to 600 by 240 pixels, then passes it to Fun.center.
		frame.setLocation(200,210);
		frame.setSize(600, 240);
        Fun.center(frame);
        frame.setVisible(true);
	}

	/**
	 * Entry point: the instance built here only serves to run main_1 and is never shown itself.
	 */
	public static void main(String[] args)
	{
		System.out.println("Eto main");
		Vp09p02_10 m = new Vp09p02_10(args); 
        m.main_1(args);
	}



	
}
