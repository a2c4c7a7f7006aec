/*
 * A Swing window titled "Štampa članarina" collects selection criteria and passes them to
 * Ft02p01_5: a range of partner codes, a range of service or equipment codes, start and end dates,
 * a description and a status. The constructor copies ten positional arguments into the p_ fields
 * and loads settings and a connection through IniXml. It then builds the entry fields, pairing
 * each code field with a lookup combo, and places everything by name with XmFormLayout
 * constraints. OK first runs Autorizacija.K_Autorizacija on the session values. If that allows it,
 * OK fills the same array with the field texts and calls Ft02p01_5.main. Closing the window by any
 * route calls parent.pomrefresh().
 */
package hr.obradex.ft.ft02p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.F_Tsprave_Combo;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft02p01_4 extends MyJFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
	 * so a helpDirectory of "/h" gives "/h/Ft02p01_2.pdf".
	 */
	public String w_prghelp="Ft02p01_2";
	
	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" when a key is absent; dateFormat
	 * falls back to "dd/MM/yyyy" and drives both date fields.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	String dateFormat="";

	/**
	 * Session parameters taken from args[0] to args[9]; p_poduzece must parse as an int because
	 * both F_Tsprave_Combo constructors call Integer.parseInt on it.
	 */
	public String p_poduzece="0"; 
	public String p_nivo="0"; 
	public String p_skladiste="0"; 
	public String p_trgovina="0"; 
	public String p_godina="0"; 
	public String p_status="0"; 
	public String p_operater=""; 
	public String p_sifpart="0"; 
	public String p_sifsp="0";
	public String p_stat="0";
	
	JLabel poruka;
	Ft02p01 parent;
	Ft02p01_4 frame;
	String werrmsg="";
	/**
	 * Each code field is handed to its combo, so the combo and the field show the same code.
	 */
	JFormattedTextField w_sifpart,w_sifpartdo,w_sifsp,w_sifspdo,w_datumod,w_datumdo,w_opis,w_status;
	public Tpartner_Combo Csifpart,Csifpartdo;
	public F_Tsprave_Combo Csifsp, Csifspdo;
	public String ddd,dday,dmonth,dyear,novi_datum;

	/**
	 * args needs at least ten elements, otherwise the parameter copy throws
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Ft02p01_4(final  String[] args,final Ft02p01 prnt)
    {
		super.setTitle("Štampa članarina");
		frame=this;
		parent=prnt;
		
		//Uzmi parametre
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6]; 
		p_sifpart=args[7]; 
		p_sifsp=args[8];
		p_stat=args[9];
		try
		{
			// A failed settings load is only printed; the reads below still run and get their
			// defaults for any key that was not loaded.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		
		//Uzmi direktorije
		helpDirectory= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con=IniXml.getConnection();
	
		// Ensures the parent refreshes however the window closes; any exception from pomrefresh,
		// including a null parent, is swallowed.
		addWindowListener( new WindowAdapter()
		{  
			public void windowClosing(WindowEvent e)
			{
				try {	parent.pomrefresh();
				} catch (Exception nulpoint) {}		
					
			}
		} );
		setSize( 900, 300 );
		Fun.center(this);
			
		MaskFormatter f_opis = null;
		// "#####0" shows integers without grouping separators and at least one digit, so 1234
		// displays as "1234" and 0 as "0".
		DecimalFormat f_sifpart=new DecimalFormat("#####0");
		DecimalFormat f_sifsp=new DecimalFormat("#####0");
		DecimalFormat f_status=new DecimalFormat("#####0");

		try
		{
			// Sixty '*' positions accept any character, so the description is a fixed-width
			// 60-character mask; if construction throws, f_opis stays null.
			f_opis=new MaskFormatter("************************************************************"); 	 
		}
		catch (java.text.ParseException p)
		{}
		w_sifpart=new JFormattedTextField(f_sifpart);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_sifpart=new JLabel("Korisnik"); 
		l_sifpart.setLabelFor(w_sifpart);
		w_sifpart.setToolTipText("Šifra korisnika");
		w_sifpart.setColumns(6);
		Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);
		
		w_sifpartdo=new JFormattedTextField(f_sifpart);
		// Together with the lower bound of 0, the default upper bound 999999 covers every code of
		// up to six digits. The service range at 144 and 153 uses the same defaults.
		w_sifpartdo.setValue(new Integer(999999));
		w_sifpartdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_sifpartdo=new JLabel("Do "); 
		l_sifpartdo.setLabelFor(w_sifpartdo);
		w_sifpartdo.setToolTipText("Šifra korisnika");
		w_sifpartdo.setColumns(6);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15,p_poduzece);

		w_sifsp=new JFormattedTextField(f_sifsp);
		w_sifsp.setValue(new Integer(0));
		w_sifsp.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_sifsp=new JLabel("Sprava-usluga"); 
		l_sifsp.setLabelFor(w_sifsp);
		w_sifsp.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifsp.setColumns(6);
		Csifsp = new F_Tsprave_Combo(w_sifsp, 15,Integer.parseInt(p_poduzece));
		
		w_sifspdo=new JFormattedTextField(f_sifsp);
		w_sifspdo.setValue(new Integer(999999));
		w_sifspdo.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_sifspdo=new JLabel("Do"); 
		l_sifspdo.setLabelFor(w_sifspdo);
		w_sifspdo.setToolTipText("Usluga ili sprava za koju se koristi članarina");
		w_sifspdo.setColumns(6);
		Csifspdo = new F_Tsprave_Combo(w_sifspdo, 15,Integer.parseInt(p_poduzece));
		
		// Both dates use the configured pattern and start at today, so the default range is a
		// single day.
		w_datumod=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new java.util.Date());
		w_datumod.setHorizontalAlignment(JFormattedTextField.LEFT);
		JLabel l_datumod=new JLabel("Početak"); 
		l_datumod.setLabelFor(w_datumod);
		w_datumod.setToolTipText("Od datuma");
		w_datumod.setColumns(6);

		w_datumdo=new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		w_datumdo.setHorizontalAlignment(JFormattedTextField.LEFT);
		JLabel l_datumdo=new JLabel("Kraj"); 
		l_datumdo.setLabelFor(w_datumdo);
		w_datumdo.setToolTipText("Kraj važenja članarine");
		w_datumdo.setColumns(6);
				
		w_opis=new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		JLabel l_opis=new JLabel("Opis"); 
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText("Opis");
		w_opis.setColumns(30);
		
		w_status=new JFormattedTextField(f_status);
		w_status.setValue(new Integer(0));
		w_status.setHorizontalAlignment(JFormattedTextField.RIGHT);
		JLabel l_status=new JLabel("Status"); 
		l_status.setLabelFor(w_status);
		w_status.setToolTipText("Status članarine 0-aktivna");
		w_status.setColumns(6);

		w_sifpart.requestFocusInWindow();	
								
		poruka=new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
       	poruka.setForeground(Color.green.darker());
		JPanel textControlsPane = new JPanel();
		JButton wok=new JButton("OK");
		JButton wcancel=new JButton(Fun.Convert("Clear"));
		JButton wizlaz=new JButton(Fun.Convert("Izlaz"));
		JButton whelp=new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		wizlaz.setMnemonic('I');
		whelp.setMnemonic('H');

		wok.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					// All 25 slots start as "", so slots 15 to 24 reach Ft02p01_5 as empty
					// strings.
					String[] v_a_poruka=new String[]{"","","","","","","","","","","","","","","","","","","","","","","","",""};
					v_a_poruka[0]=p_poduzece;
					v_a_poruka[1]=p_nivo;
					v_a_poruka[2]=p_skladiste;
					v_a_poruka[3]=p_trgovina;
					v_a_poruka[4]=p_godina;
					v_a_poruka[5]=p_status;
					// Slot 6 holds the program name only for the authorization check; it is
					// overwritten with the operator before the array is passed on, so this order
					// must stay.
					v_a_poruka[6]="Ft02p01_4";
					if(Autorizacija.K_Autorizacija(v_a_poruka))
					{
						try{
							v_a_poruka[6]=p_operater;
							// getText returns the text as displayed, including uncommitted edits,
							// so codes arrive as "#####0" text and dates in dateFormat.
							v_a_poruka[7]=w_sifpart.getText().trim(); //Početna šifra korisnika
							v_a_poruka[8]=w_sifpartdo.getText().trim(); //Krajnja šifra korisnika
							v_a_poruka[9]=w_sifsp.getText().trim(); //Početna šifra usluge
							v_a_poruka[10]=w_sifspdo.getText().trim(); //Krajnja šifra usluge
							v_a_poruka[11]=w_datumod.getText().trim(); //Početak važenja
							v_a_poruka[12]=w_datumdo.getText().trim(); //Kraj važenja
							v_a_poruka[13]=w_opis.getText().trim();	//Opis
							v_a_poruka[14]=w_status.getText().trim();	//Status
							
		     				Ft02p01_5 myprg=new Ft02p01_5();	
		     				myprg.main(v_a_poruka);
							// After a successful hand-off the message label is switched to red and
							// given converted empty text.
							poruka.setForeground(Color.red);	
							poruka.setText(Fun.Convert(""));
						}catch(Exception ep){ep.printStackTrace();}
	 				}
					else 
					{
	 					// Denied authorization shows Fun.Greska(null) and passes nothing to
	 					// Ft02p01_5.
	 					Fun.Greska(null);
	 				}																																								
				}
			
			}
		);
		wcancel.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
 					// Resets only the lower bounds, dates, description and status; see clear_data.
 					clear_data(); 
				}
			}
		);
		wizlaz.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
				    // Deferred to the event thread: the frame is hidden, then a WINDOW_CLOSING
				    // event is sent so the listener above runs the parent refresh.
				    SwingUtilities.invokeLater
				    (
				    	new Runnable()
		        		{
		        			public void run()
		        			{
		        				frame.setVisible(false);
		        				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		        			}
		        		}     
		        	);
				}
			}
		);
		whelp.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt) 
				{
					// Any failure to open the help file is only printed.
					String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
					try{
						Fun.run(ppp); 
					}catch(Exception e ){e.printStackTrace();}
				}
			}
		);
	
		// Message strip that holds poruka; the constraints centre it just above the buttons.
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));	
		// The first two rows place labels at left+20, code fields at left+120 and combos at
		// left+200, with a second "Do" column starting at left+450. Each of the remaining rows
		// sits 12 px below the label above it. The button row is 8 px from the bottom, with
		// wcancel ending 2 px left of centre, wok to its left, and wizlaz and whelp to its right,
		// 4 px apart.
		String[] constraints = {
				"l_sifpart.top=form.top+20",
				"l_sifpart.left=form.left+20",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=form.left+120",
				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=form.left+200",
				"Csifpart.right=form.left+425",
			
				"l_sifpartdo.top=l_sifpart.top",
				"l_sifpartdo.left=form.left+450",
				"w_sifpartdo.vcenter=l_sifpartdo.vcenter",
				"w_sifpartdo.left=form.left+490",
				"Csifpartdo.vcenter=l_sifpartdo.vcenter",
				"Csifpartdo.left=form.left+590",
				
				"l_sifsp.top=l_sifpart.bottom+12",
				"l_sifsp.left=form.left+20",
				"w_sifsp.vcenter=l_sifsp.vcenter",
				"w_sifsp.left=form.left+120",
				"Csifsp.vcenter=l_sifsp.vcenter",
				"Csifsp.left=form.left+200",
				"Csifsp.right=form.left+425",
				
				"l_sifspdo.top=l_sifpart.bottom+12",
				"l_sifspdo.left=form.left+450",
				"w_sifspdo.vcenter=l_sifspdo.vcenter",
				"w_sifspdo.left=form.left+490",
				"Csifspdo.vcenter=l_sifspdo.vcenter",
				"Csifspdo.left=form.left+590",
				
				"l_datumod.top=l_sifsp.bottom+12",
				"l_datumod.left=form.left+20",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=form.left+120",
				
				"l_datumdo.top=l_datumod.bottom+12",
				"l_datumdo.left=form.left+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=form.left+120",
				
				"l_opis.top=l_datumdo.bottom+12",
				"l_opis.left=form.left+20",
				"w_opis.vcenter=l_opis.vcenter",
				"w_opis.left=w_sifpart.left",
				
				"l_status.top=l_opis.bottom+12",
				"l_status.left=form.left+20",
				"w_status.vcenter=l_status.vcenter",
				"w_status.left=form.left+120",
				
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=wcancel.left-4",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.right=form.hcenter-2",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4"
					
		};
				
		// The layout finds components by the name strings used in the add calls below, which must
		// match the names in the constraints.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_sifpart",l_sifpart);
		textControlsPane.add("w_sifpart",w_sifpart);
		textControlsPane.add("Csifpart",Csifpart);
		textControlsPane.add("l_sifpartdo",l_sifpartdo);
		textControlsPane.add("w_sifpartdo",w_sifpartdo);
		textControlsPane.add("Csifpartdo",Csifpartdo);

		textControlsPane.add("l_sifsp",l_sifsp);
		textControlsPane.add("w_sifsp",w_sifsp);
		textControlsPane.add("Csifsp",Csifsp);
		textControlsPane.add("l_sifspdo",l_sifspdo);
		textControlsPane.add("w_sifspdo",w_sifspdo);
		textControlsPane.add("Csifspdo",Csifspdo);
		
		textControlsPane.add("l_opis",l_opis);
		textControlsPane.add("w_opis",w_opis);
		
		textControlsPane.add("l_status",l_status);
		textControlsPane.add("w_status",w_status);
		
		textControlsPane.add("l_datumod",l_datumod);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);
		textControlsPane.add("w_datumdo",w_datumdo);
				
		textControlsPane.add("por",por);
	
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);
		textControlsPane.add("wok",wok);
		setContentPane(textControlsPane);
	
	    }	

	/**
	 * Upper bounds w_sifpartdo and w_sifspdo keep their current values. Lower codes, dates,
	 * description and status return to their constructor defaults. The method returns true on
	 * every path.
	 */
	private boolean clear_data()
	{
		w_sifpart.setValue(new Integer(0));
		w_sifsp.setValue(new Integer(0));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		w_opis.setValue(new String(""));
		w_status.setValue(new Integer(0));
		w_sifpart.requestFocusInWindow();	
		return true;
	}

    /**
     * Takes the parent window as a second parameter, so it is called from code rather than used as
     * the JVM entry point; it builds the frame and shows it.
     */
    public static void main(String[] args,Ft02p01 prnt) 
    {
		Ft02p01_4 frm=new Ft02p01_4(args,prnt);
		frm.setVisible(true);
    }
}
