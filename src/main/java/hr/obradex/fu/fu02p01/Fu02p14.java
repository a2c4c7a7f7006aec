/*
 * Builds a small Swing parameter form that picks a partner code and a starting date, then opens
 * the Fu02p14_1 frame with them. The constructor reads its settings from the XML ini, opens one
 * JDBC connection, builds and lays out the controls, wires the buttons and shows the frame. The
 * connection is held in a field and closed only by the window-closing listener. The frame is
 * created either through main, which also stores a reusable closing event, or by direct
 * construction from another program.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener instead.
 */
public class Fu02p14 extends MyJFrame implements ActionListener
{

	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	String w_prghelp = "Fu02p14";

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	/**
	 * Stays null if the driver or connection setup fails; the closing listener checks for that
	 * before closing it.
	 */
	Connection con;

	JFrame frame;
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";
	String w_filter = "";
	/**
	 * Assigned only by main, after construction; the Izlaz button dispatches it so that closing
	 * goes through the same window listener.
	 */
	WindowEvent windowClosingEvent ;
	protected JLabel  poruka ;
	String werrmsg = " ";


	JFormattedTextField w_sifpart;
	Tpartner_Combo Csifpart;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_kanta120;
	JFormattedTextField w_kanta240;
	JFormattedTextField w_kanta1100;
	JFormattedTextField w_kanta750;

	/**
	 * args must hold at least seven entries, company through operator, or the indexing below
	 * throws before any UI exists.
	 */
	public Fu02p14(String [] args) 
	{
		super.setTitle("Kontrolna lista Evidencije prikupljenih spremnika");
		frame = this;
		p_poduzece =    args[0];
		p_nivo     =    args[1];
		p_skladiste=    args[2];
		p_trgovina =    args[3];
		p_godina   =    args[4];
		p_status   =    args[5];
		p_operater =    args[6];

//		 .-----------------------------.
//		 | Read ini file               |
//		 `-----------------------------'
		try 
		{
			// A failure here is only printed, so the lookups below then fall back to their
			// defaults, "N/A" or the dd/MM/yyyy date pattern.
			IniXml.IniXml();
		} 
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");	

	    try 
	    {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class by name registers it with DriverManager
			// before getConnection is called.
			Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    }
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }	

			//listen for window closing
	        this.addWindowListener(new WindowAdapter() 
	    	{
	        	public void windowClosing(WindowEvent e) 
	        	{
	        		// Closing the window disposes this frame and closes the connection; the
	        		// JVM is not exited here.
	        		try
	        		{
	        			if (con != null)
	        				con.close();
	        		}
	        		catch (Exception ce)
	        		{
	        			ce.printStackTrace();
	        		}
	        		frame.dispose();
	        	}
	        });

	    this.setSize(500,250);
	    Fun.center(this); 		
		// The first pattern allows up to six digits for the partner code and the second up to four
		// for the bin counts; both show 0 for zero.
		DecimalFormat intFormat = new DecimalFormat("#####0");
		DecimalFormat intFormat2 = new DecimalFormat("###0");
		w_sifpart = new JFormattedTextField(intFormat);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_kanta120 = new JFormattedTextField(intFormat2);
		w_kanta240 = new JFormattedTextField(intFormat2);
		w_kanta1100 = new JFormattedTextField(intFormat2);
		w_kanta750 = new JFormattedTextField(intFormat2);
	    w_kanta120.setColumns(2);
	    w_kanta240.setColumns(2);
	    w_kanta1100.setColumns(2);
	    w_kanta750.setColumns(2);
		
		// The end date defaults to now and the start date is derived from it: a day in mid-March
		// becomes the first of January of the same year, keeping the time of day.
		w_datumdo.setValue(new Date());
		GregorianCalendar dateDoCal = new GregorianCalendar();
		dateDoCal.setTime((Date)w_datumdo.getValue());
		// The day is set before the month so the result is always a valid first of January,
		// whatever the current month length.
		dateDoCal.set(Calendar.DAY_OF_MONTH,1);
		dateDoCal.set(Calendar.MONTH,0);
		Date dateOd= new Date();
		dateOd.setTime(dateDoCal.getTimeInMillis());
		w_datumod.setValue(dateOd);
		
		// The combo is bound to the w_sifpart field and filtered by company, so picking a partner
		// there fills the code field.
		Csifpart = new Tpartner_Combo((w_sifpart),15,p_poduzece);

		JLabel l_sifpart = new JLabel(Fun.Convert("Za vlasnika partnera"));
		JLabel l_datumod = new JLabel(Fun.Convert("Na datum"));
		
		
// 		 .------------------------.
// 		 | Asociranje na label    |
// 		 `------------------------'
		l_sifpart.setLabelFor(w_sifpart);
		l_datumod.setLabelFor(w_datumod);

// 		 .------------------------------------.
// 		 | Tool tip i velicina text polja     | 
// 		 `------------------------------------'
		w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
		w_datumod.setToolTipText(Fun.Convert("Datum"));

		w_sifpart.setColumns(5);
		w_datumod.setColumns(6);

		// The four bin-count fields get a starting value of zero, though none of them is added to
		// the panel below.
		w_kanta120.setValue(new Integer(0));
		w_kanta240.setValue(new Integer(0));
		w_kanta1100.setValue(new Integer(0));
		w_kanta750.setValue(new Integer(0));


// 		 .-----------------------.
// 		 | Stvaranje labela      |
// 		 `-----------------------'
		poruka = new JLabel("                                                            ");
		// poruka is the red status line; the OK listener clears it on each press.
		poruka.setForeground(Color.red);


// 		 .-----------------------------------------.
// 		 | Stvaranje panela za iscrtavanje         |
// 		 `-----------------------------------------'
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton(Fun.Convert("OK"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wok.setMnemonic(KeyEvent.VK_O);

// 		 .--------------------------------------------------------------.
// 		 | Stvaranje liste ogranicenja izmedju labela,text polja i panela |
// 		 | ako je potrebno iznad zamijeniti samo mlista                 |
// 		 `--------------------------------------------------------------'
//		 .---------------------------------------------------------.
//		 | Pozicija controla `vertikalna' `Horizontalna'           |
//		 `---------------------------------------------------------'

		  String [] mlista = { 	
				  "l_sifpart.top=form.top+30",
				  "l_sifpart.left=form.top+60",
		  
				  "w_sifpart.vcenter=l_sifpart.vcenter",
				  "w_sifpart.left=l_sifpart.right+8",
		  
				  "Csifpart.vcenter=l_sifpart.vcenter",
				  "Csifpart.left=w_sifpart.right+8",
		  
				  "l_datumod.top=l_sifpart.top+40",
				  "l_datumod.left=l_sifpart.left",
		  
				  "w_datumod.vcenter=l_datumod.vcenter",
				  "w_datumod.left=w_sifpart.left",
		  
				  "poruka.bottom=wcancel.top-4",
				  "poruka.hcenter=form.hcenter",

				  "wcancel.bottom=form.bottom-8",
				  "wcancel.hcenter=form.hcenter",

				  "wok.bottom=wcancel.bottom", 
				  "wok.top=wcancel.top", 
				  "wok.right=wcancel.left-4", 

				  "whelp.bottom=wcancel.bottom", 
				  "whelp.top=wcancel.top", 
				  "whelp.left=wcancel.right+4",

				  };




// 		 .--------------------------------------.
// 		 | Procedura rasporeda izmedju controla |
// 		 `--------------------------------------'
		XmFormLayout mfm = new XmFormLayout(mlista);

		// XmFormLayout places each component by the constraint strings in mlista, so the names
		// given to add must match the names used there exactly.
		textControlsPane.setLayout (mfm);   
		textControlsPane.add("l_sifpart",l_sifpart);  
		textControlsPane.add("w_sifpart",w_sifpart);  
		textControlsPane.add("Csifpart",Csifpart);  
		textControlsPane.add("l_datumod",l_datumod);  
		textControlsPane.add("w_datumod",w_datumod);  
		textControlsPane.add("poruka",poruka );

		textControlsPane.add("wok",wok);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wcancel",wcancel);


		// OK passes the context parameters and the entered values to Fu02p14_1, which receives the
		// same frame-style argument layout this class reads.
		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				poruka.setText(Fun.Convert(""));
				// ctrl_unos returns true for any input, so every press continues to open the child
				// frame.
				if (ctrl_unos())
				{
					// Eleven slots are allocated; slots 0–9 are filled below and slot 10 stays an
					// empty string.
					String[] par = { "","","","","","","","","","","" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					// Slot 6 carries the name of the program being launched rather than a user
					// value.
					par[6] = "Fu02p14_1";
					
					try
					{		
						par[7] = p_operater;								
						par[8] = w_sifpart.getText();								
						// The date is passed as displayed text, formatted with the ini dateFormat
						// pattern, so the receiver must parse it with the same pattern.
						par[9] = w_datumod.getText();								
													
						// Each press creates a new, independent Fu02p14_1 instance; earlier ones
						// stay open.
						Fu02p14_1 myprg = new Fu02p14_1(par);
						try{myprg.wait(100); }catch (Exception w){}								
					}
					catch(Exception ex) 
					{			
						ex.printStackTrace();
					}
				}	
		    }
		});

		wcancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// windowClosingEvent is assigned only in main; when the frame is built another way
				// the field is null and a new closing event is dispatched instead.
				frame.dispatchEvent(windowClosingEvent != null ? windowClosingEvent
						: new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		    }
		});

		whelp.addActionListener(new java.awt.event.ActionListener() 
		{ 
		    public void actionPerformed(ActionEvent e) 
		    { 
				// The help path is built as helpDirectory/Fu02p14.pdf and handed to Fun.run; any
				// failure is only printed.
				String[] cmd = { helpDirectory+"/"+w_prghelp+".pdf" };
				try
				{
					Fun.run(cmd);
				}
				catch(Exception ex) 
				{ 
					ex.printStackTrace();
				} 
			} 
		} );


        // .----------------------------------.	
		// | Vrati ugasen panel u vrh         |
		// `----------------------------------'
	    this.setContentPane(textControlsPane);
	    // Resizes from the earlier 500 to 520 wide after the components are added, then re-centres
	    // so the final size is the one centred on screen.
	    this.setSize(520,250);
	    Fun.center(this); 
	    this.setVisible(true);
	}
// **************************************
// **
// ** S u b r o u t i n e s
// **
// **************************************
		public void actionPerformed(ActionEvent e)
		{
		}
// **************************************
// **
// ** c t r l _ u n o s ()
// **
// **************************************
	private boolean ctrl_unos()
	{
		// Always returns true, so no input is ever rejected before the child program is opened.
		boolean z = true;
		return z;
	}

// **************************************
// **
// ** m a i n 
// **
// **************************************
    public static void main(String [] args)
	{
		try 
		{
			// The constructor itself already makes the frame visible, so the setVisible call below
			// has no further visible effect.
			Fu02p14 tf = new Fu02p14(args);
		    // Stores a closing event aimed at this frame, so the Izlaz button reuses it instead of
		    // creating a new one.
		    tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING );
		    tf.setVisible(true);
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
			System.out.println("Error in main");
		}
	}


} // end class Fu02p14
