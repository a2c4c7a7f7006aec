/*
 * Builds a Swing window that collects a date range and an article-code range, then hands them on
 * to Ok03p10_2. The constructor reads settings from IniXml and opens a JDBC connection with them.
 * It then lays out the form and wires three buttons. On print, the seven startup arguments, the
 * four form values and a partner name read from the database are packed into one string array and
 * passed to Ok03p10_2.main. The connection lives as long as the window and is closed when the
 * window is closed.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliNOK_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Buttons are handled by anonymous listeners inside the constructor, while the class-level
 * actionPerformed just returns.
 */
public class Ok03p10_1 extends MyJFrame implements ActionListener
{
	String 			w_prghelp  				= "Ok03p10_1";
	String 			helpDirectory  			= "";         
	String 			databaseDirectory 		= ""; 
	String 			sNameOfPdf				= "";
	String			acrobatpath				= ""; 
	String			pdfDirectory 			= ""; 
	String 			dbDriver 				= "";            	
	String 			dbUrl 					= "";                
	String 			dbUser 					= "";                
	String 			dbPassword    			= "";             
	String 			dateFormat    			= "";

	/**
	 * Opened in the constructor and closed in windowClosed; it stays null if the driver load or
	 * connect fails, and printing then throws NullPointerException, which the print handler's
	 * generic catch shows in a dialog.
	 */
	Connection      con; 
	JFrame			frame;

	/**
	 * These defaults are always overwritten by args in the constructor.
	 */
	String			p_poduzece	= 			"0";
	String			p_nivo		= 			"0";
	String			p_skladiste	= 			"0";
	String			p_trgovina	= 			"0";
	String			p_godina	= 			"0";
	String			p_status	=			"0";
	String			p_operater	= 			"";

	String 			w_filter	= 			"";

	WindowEvent 	windowClosingEvent;
    /* Atributes */
	protected  JLabel poruka;
	String		  werrmsg		= " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifartod; 
	JFormattedTextField w_sifartdo;

	TartikliNOK_Combo Csifartod;
	TartikliNOK_Combo Csifartdo;

	JCheckBox b_godina;

/* ================================= constructor ===========================================*/
	
	public Ok03p10_1(String[] args)
	{ /*ulaz:p_poduzece,p_nivo,p_skladiste p_godina */
		super.setTitle("Rekapitulacija po artiklima"); 
		frame           	= this; 

		// args must hold at least seven elements; a shorter array throws
		// ArrayIndexOutOfBoundsException before any window is built, which main catches and
		// prints.
		p_poduzece    		= args[0];
		p_nivo        		= args[1];
		p_skladiste   		= args[2];
		p_trgovina    		= args[3]; 
		p_godina      		= args[4]; 
		p_status      		= args[5];
		p_operater    		= args[6];

		try
		{
			// A failed IniXml load is only printed, and the reads below then take whatever
			// IniXml.opcije holds, falling back to "N/A" for missing keys.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory	= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");   
		pdfDirectory	= IniXml.opcije.get("pdfDirectory", "N/A");          
		acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");      
		dbDriver            =     	IniXml.opcije.get("dbDriver", "N/A");    
		dbUrl               =     	IniXml.opcije.get("dbUrl", "N/A");    
		dbUser              =     	IniXml.opcije.get("dbUser", "N/A");   
		dbPassword          =     	IniXml.opcije.get("dbPassword", "N/A");  
		// The same pattern formats both date fields, so par[8] and par[9] carry dates as text in
		// this format.
		dateFormat          =     	IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e) 
			{
				// dispose leads to windowClosed below, which is where the connection is released.
				frame.dispose();     
			} 

			public void windowClosed(WindowEvent e) 
			{
				try
				{
					if (con != null) con.close();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			} 
		});

		setSize(550,250);
		Fun.center(this);

		try  
		{
			String databaseDriverName	= dbDriver;
			// Any failure here (unknown driver, bad URL or credentials) is only logged, leaving
			// con null.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}  
		catch(Exception sqle)
		{
			sqle.printStackTrace();    
			System.out.println(sqle.getMessage());  
		}

		// Integer-only pattern without grouping, so 0 shows as "0" and 999999 as "999999".
		DecimalFormat f_sifart = new DecimalFormat("#####0");

		w_sifartod					= new  JFormattedTextField(f_sifart); 
		w_sifartdo 					= new  JFormattedTextField(f_sifart); 
		w_datumod					= new  JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo					= new  JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina					= new JCheckBox();

		PostaviDatume(w_datumod, w_datumdo);

		// Each combo is bound to its text field and gets the company and year from the startup
		// arguments.
		Csifartod = new TartikliNOK_Combo( w_sifartod,50,p_poduzece,p_godina);
		Csifartdo = new TartikliNOK_Combo( w_sifartdo,50,p_poduzece,p_godina);


		JLabel l_datumod            = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo            = new JLabel(Fun.Convert("Do datuma")); 

		JLabel l_sifartod			= new JLabel(Fun.Convert("Od artikla"));
		JLabel l_sifartdo			= new JLabel(Fun.Convert("Do artikla"));

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		l_sifartod.setLabelFor(w_sifartod);
		l_sifartdo.setLabelFor(w_sifartdo);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifartod.setToolTipText(Fun.Convert("Artikal od kojega listamo"));
		w_sifartdo.setToolTipText(Fun.Convert("Artikal do kojega listamo"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);  
		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);

		// An untouched form therefore spans article codes 0 through 999999.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999));

		b_godina.setSelected(true);

		poruka 				= new JLabel("                                       ");	
		poruka.setHorizontalAlignment(0);
		poruka.setForeground ( Color.green.darker() );
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por	=	new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));

		JButton wstampa  	= new JButton(Fun.Convert("Štampa"));
		JButton wizlaz   	= new JButton(Fun.Convert("Izlaz"));  
		JButton whelp   	= new JButton(Fun.Convert("Pomoć"));  

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each name before a dot matches the key used in textControlsPane.add, and "form" is the
		// panel itself. The date row sits 40 px below the top, each article row 30 px below the
		// previous label, and wstampa and whelp flank the centred wizlaz button 4 px away on
		// either side.
		String[] constraints =  { 
				"l_datumod.top=form.top+40",
				"l_datumod.left=form.left+40",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter", 
				"l_datumdo.left=form.hcenter+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_sifartod.vcenter=l_datumod.bottom+30",
				"l_sifartod.left=l_datumod.left",
				"w_sifartod.vcenter=l_sifartod.vcenter", 
				"w_sifartod.left=l_sifartod.right+16",
				"Csifartod.vcenter=l_sifartod.vcenter", 
				"Csifartod.left=w_sifartod.right+20",

				"l_sifartdo.vcenter=l_sifartod.bottom+30",
				"l_sifartdo.left=l_sifartod.left",
				"w_sifartdo.vcenter=l_sifartdo.vcenter", 
				"w_sifartdo.left=l_sifartdo.right+16",
				"Csifartdo.vcenter=l_sifartdo.vcenter", 
				"Csifartdo.left=w_sifartdo.right+20",

				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
		};   

		XmFormLayout	mfm	=	new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifartod", l_sifartod);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod", Csifartod);
		textControlsPane.add("l_sifartdo", l_sifartdo);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo", Csifartdo);

		textControlsPane.add("por",por); 
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);  
		textControlsPane.add("whelp",whelp);  

		wstampa.addActionListener(
				new ActionListener() 
				{ 
					public void actionPerformed(ActionEvent e) 
					{ 
						// Thirteen slots, indexes 0 to 12; their order is what Ok03p10_2.main
						// receives.
						String[] par 	= { "", "",  "",  "",  "",  "", "", "", "", "", "",   "" ,   ""}; 


						par[0] 	= p_poduzece;
						par[1] 	= p_nivo;
						par[2] 	= p_skladiste;
						par[3]	= p_trgovina;
						par[4] 	= p_godina;
						par[5] 	= p_status;
						par[6] 	= "Ok03p10_1";
						try  
						{
							par[7]	= p_operater;
							// getText returns the text as displayed, so an edit that was never
							// committed to the field's value is passed exactly as typed.
							par[8] 	= w_datumod.getText();
							par[9]  = w_datumdo.getText();
							par[10] = w_sifartod.getText(); 
							par[11] = w_sifartdo.getText(); 
							// Joins partners to TRADNJA on company and partner code for the
							// current company. Only the first row's NAZPART1 is used, and with no
							// row the placeholder below stays in par[12].
							String sql = "SELECT NAZPART1 " +
									"    FROM TPARTNER T1, TRADNJA T2 " +         
									"WHERE T2.PODUZECE = ? " +
									"   AND T1.PODUZECE = T2.PODUZECE " +
									"   AND T1.SIFPART  = T2.SIFPART" ;


							PreparedStatement	stmt =	con.prepareStatement(sql);
							stmt.setString(1, p_poduzece);
							ResultSet rs 	= stmt.executeQuery();


							par[12] = "Nema naziva partnera"; 

							if (rs.next())
							{
								par[12] = Fun.myGetString(rs,"NAZPART1");
							}
							rs.close();
							stmt.close();



							// Control passes to Ok03p10_2 only after all thirteen slots are
							// filled; any exception before this point skips the call entirely.
							Ok03p10_2 myprg = new Ok03p10_2();

							myprg.main(par);
							// The message line is cleared only when the call to Ok03p10_2.main
							// returns without throwing.
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("          "));
						}
						catch(BMException ep)
						{
							// BMException text is shown to the user; any other failure is
							// printed to the console and shown.
							Fun.ErrDialog(frame,ep.getMessage());

						}
						catch(Exception ex)
						{	
							ex.printStackTrace();
							Fun.ErrDialog(frame, ex.toString());
						}

					} 			   
				});


		wizlaz.addActionListener(
				new ActionListener() 
				{ 
					public void actionPerformed(ActionEvent e) 
					{ 
						// Disposing fires windowClosed, which closes the database connection.
						Ok03p10_1.this.setVisible(false); 
						Ok03p10_1.this.dispose(); 
					} 			   
				}); 

		whelp.addActionListener
		(
				new ActionListener() 
				{ 
					public void actionPerformed(ActionEvent event) 
					{
						// The path is helpDirectory plus "/Ok03p10_1.pdf"; with helpDirectory
						// "/help" this gives "/help/Ok03p10_1.pdf". When the key is missing it
						// becomes "N/A/Ok03p10_1.pdf".
						String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"}; 
						try
						{
							// Errors from opening the help file are only printed, so the user sees
							// no message.
							Fun.run(ppp);
						}
						catch (Exception  e) 
						{
							e.printStackTrace();
						}
					}
				}
				);



		setContentPane(textControlsPane); 
		setVisible(true); 
	} 

	/* ==================== Guts =========================== */                                               
	public void actionPerformed(ActionEvent e)
	{
		return; 
	}


	/**
	 * Fills the range with 1 January of the current year through the present moment, using one
	 * calendar built from the current time.
	 */
	private void PostaviDatume(JFormattedTextField wdatumod, JFormattedTextField wdatumdo)
	{
		java.util.Date     o_od = new java.util.Date();
		java.util.Date     o_do = new java.util.Date();
		GregorianCalendar gc    = new GregorianCalendar();

		try
		{
			/* Od datum: first day of the current year */
			gc.setTime(o_od);
			// Only day and month are reset, so the from-value keeps the current year and the
			// current time of day.
			gc.set(Calendar.DATE,1);
			gc.set(Calendar.MONTH,0); 
			o_od.setTime(gc.getTimeInMillis());
			// Setting the value makes the field render it with its dateFormat formatter.
			wdatumod.setValue(new Date(o_od.getTime()));			

			/* Do datum: today */

			wdatumdo.setValue(new Date(o_do.getTime()));

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

	}     


	/**
	 * Starting point when the window is launched on its own; args follow the same seven-element
	 * order the constructor reads.
	 */
	public static void main(String[] args)   
	{
		try
		{
			// The constructor already makes the window visible, so the setVisible call below has
			// no further visible effect; any exception from construction, such as too few args, is
			// printed here.
			Ok03p10_1 tf = new Ok03p10_1(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true);  

		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}  
	}

}
