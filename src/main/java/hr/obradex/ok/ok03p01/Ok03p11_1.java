/*
 * Builds a Swing window where the user picks a date range and a range of numeric group codes, then
 * hands them with the launch parameters to Ok03p11_2.main. The constructor reads launch arguments
 * and options from IniXml.opcije, opens one JDBC connection, builds and lays out the fields, and
 * wires the three buttons. The print handler uses the shared connection to fetch one partner name,
 * packs thirteen strings into an array and calls Ok03p11_2. The connection lives as long as the
 * window and is closed in windowClosed, which dispose triggers.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TrobgrupOk_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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

public class Ok03p11_1 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF, used only to build the path the help button opens; the print
	 * handler passes its own literal as par[6].
	 */
	String            w_prghelp = "Ok03p11_1";

	String            helpDirectory = "";
	String            databaseDirectory = "";
	String            sNameOfPdf = "";
	String            acrobatpath = "";
	String            pdfDirectory = "";

	String dbDriver   = "";
	String dbUrl      = "";
	String dbUser     = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * Opened once in the constructor and closed when the window is disposed; stays null if the
	 * driver or connection fails, and the print handler then fails inside its try block and shows
	 * the error in a dialog.
	 */
	Connection        con;
	JFrame            frame;
	
	/**
	 * Placeholders overwritten from args in the constructor; p_poduzece and p_godina must hold
	 * integers because they are parsed for the group combos.
	 */
	String p_poduzece   = "0";
	String p_nivo       = "0";
	String p_skladiste  = "0";
	String p_trgovina   = "0";
	String p_godina     = "0";
	String p_status     = "0";
	String p_operater   = "";
	String w_filter     = "";

	WindowEvent       windowClosingEvent;
	protected JLabel  poruka;
	String            werrmsg = " ";

	JFormattedTextField	 w_datumod;
	JFormattedTextField	 w_datumdo;
	JFormattedTextField	 w_robgruod;
	JFormattedTextField	 w_robgrudo;

	TrobgrupOk_Combo		Crobgruod;
	TrobgrupOk_Combo		Crobgrudo;
	JCheckBox            b_godina;
	
    public Ok03p11_1(String [] args) 
    {
		super.setTitle("Rekapitulacija po robnim grupama");
		
		frame = this;
		
		//  Preuzimamo parametre
		
		p_poduzece    = args[0] ;
		// Together with the line above, these reads need at least seven arguments; fewer throws
		// ArrayIndexOutOfBoundsException, which main catches and prints.
		p_nivo        = args[1] ;
		p_skladiste   = args[2] ;
		p_trgovina    = args[3] ;
		p_godina      = args[4] ;
		p_status      = args[5] ;
		p_operater    = args[6] ;
		
		
        // Preuzimamo Ini parametre.
        try
        {
            // A load failure is only printed; construction continues, and each option read below
            // supplies its own fallback, "N/A" for paths and credentials and dd/MM/yyyy for dates.
            IniXml.IniXml() ;
        }
        catch( Exception ep)
        {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get ("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get ("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get ("acrobatpath","N/A");


        dbDriver   = IniXml.opcije.get ("dbDriver","N/A");
        dbUrl      = IniXml.opcije.get ("dbUrl","N/A");
        dbUser     = IniXml.opcije.get ("dbUser","N/A");
        dbPassword = IniXml.opcije.get ("dbPassword","N/A");
        dateFormat = IniXml.opcije.get ("dateFormat","dd/MM/yyyy");

		
		// Uradimo zatvaranje prozora
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Disposing here, rather than exiting the JVM, lets this window close without
				// ending the program that launched it, and it fires windowClosed below.
				frame.dispose();
			}
			public void windowClosed(WindowEvent e)
			{
				// Runs for every dispose, whether from the close box or the exit button, so the
				// shared connection is released once the window is gone.
				try { if (con != null) con.close(); } catch (Exception ex) { ex.printStackTrace(); }
			}
		});
		
		setSize(550,250);

		Fun.center(this);
		
		
        //
		// Pripremamo Konekciju sa bazom
        //
        try
        {
        	String databaseDriverName = dbDriver;
			// The driver class is loaded by the name from the options before DriverManager can
			// find it; any failure leaves con null.
			Class.forName(databaseDriverName).newInstance();
        	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }  

        //
        // Formatter za brojeve
        //
        
        DecimalFormat   f_sifart = new DecimalFormat ("#####0");

		//
		// Instanciramo komponente
		//

		w_robgruod    = new JFormattedTextField(f_sifart);
		// Both group fields share the pattern #####0: whole numbers with no grouping separator and
		// at least one digit, so 0 shows as 0 and 1234 as 1234.
		w_robgrudo    = new JFormattedTextField(f_sifart);
		// Date fields parse and display with the configured pattern, so the text later passed in
		// par[8] and par[9] follows that same format.
		w_datumod     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat (dateFormat));
		b_godina      = new JCheckBox()	;		
        
		// Postavimo datum
		
		PostaviDatume(w_datumod,w_datumdo);


        //
        // Formiramo spustajuce liste za izbor robnih grupa
        //

		Crobgruod    = new TrobgrupOk_Combo ( w_robgruod , 50 ,  Integer.parseInt (p_poduzece) , Integer.parseInt(p_godina)  ) ;
		// Each combo is bound to its text field with the company and year parsed as int; a
		// non-numeric argument throws NumberFormatException here.
		Crobgrudo    = new TrobgrupOk_Combo ( w_robgrudo , 50 ,  Integer.parseInt (p_poduzece) , Integer.parseInt(p_godina)  ) ;
	

		//
		// Definiramo labele
		//
	
		JLabel l_datumod             = new JLabel (Fun.Convert("Od datuma"));
		JLabel l_datumdo             = new JLabel (Fun.Convert("Do datuma"));
		JLabel l_robgruod            = new JLabel (Fun.Convert("Od robne grupe"));
		JLabel l_robgrudo            = new JLabel (Fun.Convert("Do robne grupe"));

		
		//
		// Dodjeljujemo komponente pripadnim labelama
		//

		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_robgruod.setLabelFor(w_robgruod);
		l_robgrudo.setLabelFor(w_robgrudo);
		
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_robgruod.setToolTipText(Fun.Convert("Robna grupa od koje listamo"));
		w_robgrudo.setToolTipText(Fun.Convert("Robna grupa do koje listamo"));
		
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_robgruod.setColumns(3);
		w_robgrudo.setColumns(3);

		// Defaults of 0 and 999 make the initial group range span every code from 0 to 999.
		w_robgruod.setValue(new Integer(0));
		w_robgrudo.setValue(new Integer(999));
		
		b_godina.setSelected(true);
		         
		//
		// Definiramo ostale componente
		//

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER );
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(  BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360,20));
		
		JButton wstampa =  new JButton(Fun.Convert("Štampa"));
		JButton wizlaz  =  new JButton(Fun.Convert("Izlaz"));
		JButton whelp   =  new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
		wstampa.setMnemonic('T');
		
		//
		// Ubacujemo komponente u pane
		//

		JPanel textControlsPane = new JPanel();
	
		// Each name here must match a key passed to textControlsPane.add below; for example
		// w_datumod is placed 8 pixels right of l_datumod and centred on it vertically.
		String constraints[] =
		{

			"l_datumod.top=form.top+40",
			"l_datumod.left=form.left+40",
			"w_datumod.vcenter=l_datumod.vcenter",
			"w_datumod.left=l_datumod.right+8",
			
			"l_datumdo.vcenter=l_datumod.vcenter",
			"l_datumdo.left=form.hcenter+20",
			"w_datumdo.vcenter=l_datumdo.vcenter",
			"w_datumdo.left=l_datumdo.right+8",
			
			"l_robgruod.vcenter=l_datumod.bottom+30",
			"l_robgruod.left=l_datumod.left",
			"w_robgruod.vcenter=l_robgruod.vcenter",
			"w_robgruod.left=l_robgruod.right+16",
			"Crobgruod.vcenter=l_robgruod.vcenter",
			"Crobgruod.left=w_robgruod.right+20",
			
			"l_robgrudo.vcenter=l_robgruod.bottom+30",
			"l_robgrudo.left=l_robgruod.left",
			"w_robgrudo.vcenter=l_robgrudo.vcenter",
			"w_robgrudo.left=l_robgrudo.right+16",
			"Crobgrudo.vcenter=l_robgrudo.vcenter",
			"Crobgrudo.left=w_robgrudo.right+20",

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


		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add   ("l_datumod",  l_datumod);
		textControlsPane.add   ("w_datumod",  w_datumod);
		textControlsPane.add   ("l_datumdo",  l_datumdo);
		textControlsPane.add   ("w_datumdo",  w_datumdo);
		textControlsPane.add   ("l_robgruod", l_robgruod);
		textControlsPane.add   ("w_robgruod", w_robgruod);
		textControlsPane.add   ("Crobgruod", Crobgruod);
		textControlsPane.add   ("l_robgrudo", l_robgrudo);
		textControlsPane.add   ("w_robgrudo", w_robgrudo);
		textControlsPane.add   ("Crobgrudo", Crobgrudo);
		textControlsPane.add   ("por", por);
		textControlsPane.add   ("wstampa", wstampa);
		textControlsPane.add   ("wizlaz",  wizlaz);
		textControlsPane.add   ("whelp",   whelp);

	
		//-------------------------------------

		wstampa.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Thirteen slots: 0 to 5 the launch parameters, 6 the program name, 7 the
				// operator, 8 to 11 the form text, 12 the partner name.
				String[] par      = { "","","","","","","", "","","","","", "" } ;

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
                par[6] = "Ok03p11_1";
			
				try 
				{
					par[7] = p_operater ;
					// getText returns the text as shown, so an edit the field has not yet
					// committed is still sent as typed.
					par[8] = w_datumod.getText(); 
					par[9] = w_datumdo.getText(); 
					par[10] = w_robgruod.getText(); 
					par[11] = w_robgrudo.getText(); 
					
					// Joins partner and work tables for the current company; without ORDER BY, the
					// single name taken is whichever row the database returns first.
					String sql =  new StringBuilder( )
							.append(	"SELECT NAZPART1 ")
							.append(	"    FROM TPARTNER T1, TRADNJA T2")
							.append(	" WHERE T2.PODUZECE = "+p_poduzece)
							.append(	"   AND T1.PODUZECE = T2.PODUZECE ")		
							.append(	"   AND T1.SIFPART  = T2.SIFPART")
							.toString();

					Statement stmt = con.createStatement();
					ResultSet rs = stmt.executeQuery(sql);	
		
					// Fallback text kept when the query returns no rows.
					par[12] = "Nema naziva partnera" ;
					if (rs.next())
					{ 
						par[12] = Fun.myGetString(rs ,"NAZPART1" );
					};

					rs.close();
					stmt.close();

					// Runs synchronously on the event thread, so this window waits until
					// Ok03p11_2.main returns.
					Ok03p11_2 myprg = new Ok03p11_2();
					myprg.main(par);
					// Blanks the status label after a successful launch; red only shows once later
					// text is written.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("          "));
				} 
				catch (BMException ep)
				{
					// BMException is shown by its message alone, while other exceptions are also
					// printed with their stack trace and shown via toString.
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ex) 
				{
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.toString());
				}	
			}
		});

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
		        {
					 // Hides and then disposes the frame, which fires windowClosed and closes the
					 // connection.
					 setVisible(false);
					 dispose();
		        }
			}
		});
		

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// Path is helpDirectory joined to the program help name; with the option missing
				// it becomes N/A/Ok03p11_1.pdf, and a failure to run it is only printed.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf" }  ;

				try
				{
				Fun.run(ppp) ;
				}
				catch( Exception e )
				{
					e.printStackTrace(); 
				}

			}
		});



        setContentPane(textControlsPane);
 		setVisible(true);
        
    }


    @Override
	public void actionPerformed(ActionEvent arg0) 
    {
		
		
	}

	/**
	 * Sets the from-date to January 1 of the current year and the to-date to now, both as fresh
	 * Date copies so the fields do not share objects with the calendar work.
	 */
	private void PostaviDatume(JFormattedTextField dod,JFormattedTextField ddo)
    {
        //  Priprema komponente datuma.
        Date o_od = new Date();
        Date o_do = new Date();
        GregorianCalendar gc = new GregorianCalendar();
    	try {    		
            gc.setTime(o_od);
            // Day is set before month, and only these two are changed, so the year and the current
            // time of day stay as they were.
            gc.set (Calendar.DATE, 1);
            gc.set (Calendar.MONTH , 0);
            o_od.setTime (gc.getTimeInMillis());
            dod.setValue(new Date(o_od.getTime()));
            ddo.setValue(new Date(o_do.getTime()));
		}
        catch(Exception sqle)   
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }  
	}

	/**
	 * Entry point: the constructor already shows the window, and any exception from it, such as
	 * missing or non-numeric arguments, is printed rather than rethrown.
	 */
	public static void main(String[] args)
	{
		try 
		{
			Ok03p11_1 tf = new Ok03p11_1(args);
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
