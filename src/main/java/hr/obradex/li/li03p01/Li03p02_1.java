/*
 * Builds a search dialog that turns the criteria the user ticks into a SQL WHERE fragment for a
 * parent Li03p02 window. The static main constructs the frame from seven positional arguments and
 * then sets parent, which the OK handler needs. The constructor loads options through IniXml,
 * opens a JDBC connection from them and lays out one row per criterion: a field plus a checkbox
 * that enables it. On OK, each enabled, non-empty criterion adds an " and ..." clause and copies
 * its raw text into parent fields. The joined fragment goes to parent.sql_where,
 * parent.pomrefresh() runs, and the dialog closes its connection and disposes itself.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Li03p02_1 extends MyJFrame implements ActionListener 
{

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Li03p02_1";
	public String helpDirectory   = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Joined with pdfDirectory to form sNameOfPdf.
	 */
	public String naziv_cjenika = "Knjiga ufa";
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = ""; 
	 
	 private NumberFormat cijeli_brojevi;

	 protected JLabel poruka;
	
	 public String dateFormat = "";
	 
     /**
      * Set by main after construction. The OK handler dereferences it, so the frame must be opened
      * through main or have parent assigned before OK is pressed.
      */
     Li03p02 parent = null;
     /**
      * Holds this window so the anonymous button listeners can hide and dispose it.
      */
     Li03p02_1 frame = null;

	public String werrmsg = "";
	
	public JFormattedTextField  w_opis; 
	public JFormattedTextField  w_sifzir;
	public JFormattedTextField  w_datum;
	public JFormattedTextField  w_oddatum;
	public JFormattedTextField  w_dodatum;
	
	public JCheckBox   b_opis;
	public JCheckBox   b_sifzir;
    public JCheckBox   b_datum;
    public JCheckBox   b_oddatum;
    public JCheckBox   b_dodatum;
    public Tmatvir_Combo Csifzir;
	// Konstruktor ...
	public Li03p02_1(String[] args) throws ParseException
	{
		super.setTitle(Fun.Convert("Tra`enje"));
		setLocation(130, 150);
		setSize(800, 280);
		
	
		frame = this;
		this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {con.close();} catch (Exception e1){}
            }
        });


	    // Exactly seven positional arguments are read. Fewer throws
	    // ArrayIndexOutOfBoundsException, which main catches and prints.
	    p_poduzece =     args[0];
	    p_nivo =         args[1];
	    p_skladiste =    args[2];
	    p_trgovina =     args[3];
	    p_godina =       args[4];
	    p_status =       args[5] ;
	    p_operater =     args[6];

		// inicijalizacija varijabli iz ini datoteke-------------------------------
		try
		{
			// A failure here is only printed. The option lookups below still run with their
			// defaults, "N/A" for most keys.
			IniXml.IniXml();

		}	
		catch (Exception ep)
		{	 ep.printStackTrace();
		}
		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =     IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =      IniXml.opcije.get("acrobatpath", "N/A");
		
        dbDriver =   IniXml.opcije.get("dbDriver", "N/A");
        dbUrl =      IniXml.opcije.get("dbUrl", "N/A");
        dbUser =     IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		
		// No separator is inserted, so pdfDirectory must end with one. For example, "/pdf/" gives
		// "/pdf/Knjiga ufa.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		
	    // The three date fields use this pattern. The OK handler still slices their text at fixed
	    // positions that match the default dd/MM/yyyy.
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");     
        try
        {
        	String databaseDriverName= dbDriver;
        	// Loads the configured driver class by name. If this or the connection fails, the
        	// error is printed and con stays null.
        	Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle)
        { sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Integer-only format without grouping, so 12345 renders as "12345" rather than "12,345".
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
		MaskFormatter f_naziv = null;
		// Twenty "*" placeholders, so the description field accepts up to 20 characters of any
		// kind.
		f_naziv         = new MaskFormatter("********************");

		w_opis =          new JFormattedTextField(f_naziv);
		w_sifzir =        new JFormattedTextField( );
		w_datum        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oddatum        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum        = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The combo is bound to w_sifzir. Its own displayed text later feeds parent.sql_zirovl.
		Csifzir = new Tmatvir_Combo( w_sifzir, 25, p_poduzece );		    

		
		b_opis          =     new javax.swing.JCheckBox();
        // Only the description checkbox starts ticked. Its filter still adds nothing while the
        // field is empty.
        b_opis.setSelected(true);
        b_sifzir       = new javax.swing.JCheckBox();
        b_datum        = new javax.swing.JCheckBox();
        b_oddatum        = new javax.swing.JCheckBox();
        b_dodatum        = new javax.swing.JCheckBox();

		w_opis.setValue(   new String("")); 
		w_sifzir.setValue( new String("")); 
		// All three date fields start at the current date, formatted with dateFormat.
		w_datum .setValue(  new java.util.Date());
		w_oddatum .setValue(  new java.util.Date());
		w_dodatum .setValue(  new java.util.Date());

		JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
		JLabel w_ziroLabel = new JLabel("Žiro : ");
		JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));
		JLabel w_oddatumLabel = new JLabel(Fun.Convert("Od datuma : "));
		JLabel w_dodatumLabel = new JLabel(Fun.Convert("Do datuma : "));



		w_opisLabel.setLabelFor(w_opis);
		w_ziroLabel.setLabelFor(w_sifzir);
		w_datumLabel.setLabelFor(w_datum);
		w_oddatumLabel.setLabelFor(w_oddatum);
		w_dodatumLabel.setLabelFor(w_dodatum);

	    w_opis        .setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
	    w_sifzir      .setToolTipText("Žiro račun partnera");
	    w_datum       .setToolTipText(Fun.Convert("Listati za datum"));
	    w_oddatum      .setToolTipText(Fun.Convert("Odabrati od zadanog datuma valute (uklju~ivo) .."));
	    w_dodatum      .setToolTipText(Fun.Convert("Odabrati do datuma valute (uklju~ivo) .."));

		w_opisLabel    .setDisplayedMnemonic('P');
		w_opis     .setColumns(14);
		w_sifzir   .setColumns(4);
		w_datum    .setColumns(6);
		w_oddatum    .setColumns(6);
		w_dodatum    .setColumns(6);
		// A run of spaces reserves width for the red message row, which shows input errors from
		// the OK handler.
		poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
    	GridBagLayout gridbag = new GridBagLayout();
    	GridBagConstraints c = new GridBagConstraints();
    	textControlsPane.setLayout(gridbag);

    	// Rows 0 to 4 hold label, field and checkbox in columns 0, 1 and 2. The account row also
    	// puts the combo in column 2, which pushes its checkbox to column 3.
    	c.anchor = GridBagConstraints.WEST;
    	c.fill = GridBagConstraints.NONE;     //reset to default
   		c.weightx = 0.0;                      //reset to default
		c.weighty = 0.0;                      //reset to default
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_opisLabel, c);
		textControlsPane.add(w_opisLabel );
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_opis , c);
    	textControlsPane.add(w_opis );
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(b_opis, c);
		textControlsPane.add(b_opis );

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_ziroLabel, c);
		textControlsPane.add(w_ziroLabel );
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_sifzir , c);
    	textControlsPane.add(w_sifzir );
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(Csifzir , c);
    	textControlsPane.add(Csifzir );
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(b_sifzir, c);
		textControlsPane.add(b_sifzir );

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel );
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_datum , c);
    	textControlsPane.add(w_datum );
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(b_datum, c);
		textControlsPane.add(b_datum );

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_oddatumLabel, c);
		textControlsPane.add(w_oddatumLabel );
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_oddatum , c);
    	textControlsPane.add(w_oddatum );
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(b_oddatum, c);
		textControlsPane.add(b_oddatum );
		
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_dodatumLabel, c);
		textControlsPane.add(w_dodatumLabel );
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(w_dodatum , c);
    	textControlsPane.add(w_dodatum );
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag .setConstraints(b_dodatum, c);
		textControlsPane.add(b_dodatum );
		
        // REMAINDER makes the message label span the whole of row 5, and CENTER centres it.
        c.gridwidth = GridBagConstraints.REMAINDER;  
    	c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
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

  		JPanel p = new JPanel();
  		// tipka OK
        JButton wok = new JButton("Ok");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

   	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
   	    
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
  
        whelp.setMnemonic(KeyEvent.VK_H);

  
        wok.addActionListener(
                		new ActionListener() 
                        {
	                		public void actionPerformed(ActionEvent e) 
	 	                	{
	    					// These three parent values are cleared before the clauses are
	    					// rebuilt, so a criterion left unticked this time does not keep last
	    					// time's value.
	    					parent.sql_opis = "";
	    					parent.sql_datumod =  "";					
	    					parent.sql_datumdo =  "";					
	    					
		                	String where = "";
		                	// The description clause joins many columns of t1 and t2 into one
		                	// space-separated string. Numbers become zero-padded text, nulls
		                	// become 0 or an empty string, and text is uppercased. It then matches
		                	// the uppercased input anywhere with LIKE '%...%'. Single quotes in
		                	// the input are doubled, so O'NE becomes '%O''NE%'.
		                	if (b_opis.isSelected()  && 
		                		w_opis.getText().trim().compareTo("") != 0 )		                	       
		                	{
		                			parent.sql_opis = w_opis.getText().trim();					
		                			where = where + "" +
		                					" and (" +
		                					" to_char(coalesce(t1.redbru,0),'000000000') || ' ' || " +
		                					" to_char(coalesce(t1.sifpar,0),'000000000') || ' ' || " +
		                					" to_char(coalesce(t1.iznos,0),'0000000000000000.00') || ' ' || " +

		                					" UPPER(coalesce(t2.nazpart1,'')) || ' ' || " +
		                					" UPPER(coalesce(t2.nazpart2,'')) || ' ' || " +
		                					" UPPER(coalesce(t1.pm_nazpart1,'')) || ' ' || " +
		                					" UPPER(coalesce(t1.zad1,'')) || ' ' || " +
		                					" UPPER(coalesce(t1.svrdoz,'')) || ' ' || " +
		                					" UPPER(coalesce(t1.svrdoz1,'')) || ' ' || " +
		                					" to_char(coalesce(t1.pozivbr1,0),'00') || ' ' || " +
		                					" UPPER(coalesce(t1.pozivbr2,'')) || ' ' || " +
		                					" UPPER(coalesce(t1.ziro,'')) " + 
		                					" like '%"+  
		                					w_opis.getText().toUpperCase().trim().replace("'", "''") + 
		                					"%' ) ";
		        
		                	}		                	               	
		    				// The account code must parse as a long. Otherwise an error is shown
		    				// and the handler returns, leaving the dialog open and
		    				// parent.sql_where unchanged.
		    				if (b_sifzir.isSelected() &&  
		    					w_sifzir.getText().trim().compareTo("") != 0 )
		      			    {
		                			long sifzir;
		                			try
		                			{
		                				sifzir = Long.parseLong(w_sifzir.getText().trim());
		                			}
		                			catch (NumberFormatException nfe)
		                			{
		                				poruka.setText("Neispravna šifra žiro računa");
		                				return;
		                			}
		                			where = where + " and t1.sifzir= " +  sifzir + " ";
		                			parent.sql_sifzir =  w_sifzir.getText().trim() ;
		                			parent.sql_zirovl =  Csifzir.getText().trim() ;
		        							        					
		                			// Keeps the combo text up to its first space, so "1234
		                			// Partner" becomes "1234". Text without a space is kept whole.
		                			int isp= parent.sql_zirovl.indexOf(" ");
		        					if (isp > 0)
		        					{
		        					  parent.sql_zirovl = parent .sql_zirovl.substring(0,isp).trim();
		        					}
		      				}
		                    // The text is split by position into day (0-1), month (3-4) and year
		                    // (6 onward), then passed to java.sql.Date.valueOf as year-month-day.
		                    // Text in any other layout throws IllegalArgumentException from
		                    // valueOf. A valid date is written into the clause as a quoted
		                    // yyyy-mm-dd literal.
		                    if (b_datum.isSelected() )
		                    {
		    					String ddd1=""; String dday = ""; String dmonth = ""; String dyear = "";
		                    	 ddd1 = w_datum.getText().trim();
		                    	 // compareTo("") > 0 holds for any non-empty string, so only a
		                    	 // blank field skips the clause.
		                    	 if (ddd1.compareTo("") > 0)
		                    	 {
		                             dday =  ddd1.substring(0,2) ;
		                             dmonth = ddd1.substring(3,5) ;
		                             dyear =  ddd1.substring(6) ;
		                             parent.sql_datum = ddd1;
		            				 where = where + " and t1.sysdat = '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
		                    	 }
			    			}
		                    // Lower bound on datdvo, inclusive. It is parsed the same way as the
		                    // single date.
		                    if (b_oddatum.isSelected() )
		                    {
		    					String ddd1=""; String dday = ""; String dmonth = ""; String dyear = "";
		                    	 ddd1 = w_oddatum.getText().trim();
		                    	 if (ddd1.compareTo("") > 0)
		                    	 {
		                             dday =  ddd1.substring(0,2) ;
		                             dmonth = ddd1.substring(3,5) ;
		                             dyear =  ddd1.substring(6) ;
		                             parent.sql_datumod = ddd1;
		            				 where = where + " and datdvo >= '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
		                    	 }
			    			}
		                    // Upper bound on datdvo, inclusive. Used together with the lower
		                    // bound, it selects a closed range.
		                    if (b_dodatum.isSelected() )
		                    {
		    					String ddd1=""; String dday = ""; String dmonth = ""; String dyear = "";
		                    	 ddd1 = w_dodatum.getText().trim();
		                    	 if (ddd1.compareTo("") > 0)
		                    	 {
		                             dday =  ddd1.substring(0,2) ;
		                             dmonth = ddd1.substring(3,5) ;
		                             dyear =  ddd1.substring(6) ;
		                             parent.sql_datumdo= ddd1;
		            				 where = where + " and datdvo <= '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
		                    	 }
			    			}
		    			// The fragment is stored before pomrefresh is called, so the refresh sees
		    			// the new filter. With nothing ticked or filled, an empty string is
		    			// stored.
		    			parent.sql_where = where;						
				        poruka.setText(" ");							
		                parent.pomrefresh();			
		                // Closes the connection this dialog opened. Any error, including a null
		                // con, is only printed.
		                try	{con.close();} 
		    			catch (Exception sqle)
		    			{ sqle.printStackTrace();
		    				System.out.println(sqle.getMessage());
		    			}
		                frame.setVisible(false); 
		                frame.dispose();
	                }
                });

   		// Closes the dialog without touching any parent field.
   		wcancel.addActionListener(
                		new ActionListener() 
                        {
	                	public void actionPerformed(ActionEvent e) 
	                        {frame.setVisible(false); frame.dispose();}
                        															
	                });                          

       	whelp.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent event)
				{  
	    			
					
					// The help file path is helpDirectory, "/", w_prghelp and ".pdf". For example,
					// "help" gives "help/Li03p02_1.pdf", which is passed to Fun.run as a
					// one-element array.
					String ppp[] = {helpDirectory+"/"+ w_prghelp + ".pdf"};
					
					try
					{  
					
					   Fun.run( ppp );
					}
					catch (Exception e)
					{ e.printStackTrace();
					}
				}
			}       		    
       	 );

		// The button row is laid out left to right.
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
		    //Center the window   
 	    Fun.center(this);			
	}  

	// Zbog ActionListener  ...
	public void actionPerformed(ActionEvent e)
	{ 
	  
	}
	/**
	 * Not a JVM entry point, because it takes a second parameter. Callers pass the parent window,
	 * which is set after construction and before the dialog becomes visible. Any construction
	 * error is printed and no window is shown.
	 */
	public static void main(String[] args, Li03p02 prnt) {
	       try {
	    	   
	    	   
	    	   
	    	   Li03p02_1  frame = new  Li03p02_1( args);
	    	   
	    	   frame .parent = prnt;
	    	   
	           frame.setVisible(true);
	           
	       } catch (Exception e) {
	           e.printStackTrace();
	           System.out.println("Error in main");
	       }
	   }
	
	
}
