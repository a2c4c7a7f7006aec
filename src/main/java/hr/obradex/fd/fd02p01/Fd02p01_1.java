/*
 * Builds a Swing form that collects a partner, a date range and a multi-year flag, then hands them
 * on to Fd02p01_2. The constructor does all the work in order: it copies the seven launch
 * arguments, reads settings through IniXml, opens a JDBC connection, builds and lays out the
 * controls, and shows the frame. The print button copies the launch values and the entered field
 * texts into a 13-slot string array and passes it to Fd02p01_2.main. The connection lives in the
 * shared field con and is closed when the window is closed.
 */
package hr.obradex.fd.fd02p01;

import hr.obradex.util.BMException;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Fd02p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	String w_prghelp = "Fd02p01_1";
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
	 * Stays null if loading the driver or connecting fails, because construction goes on after
	 * printing the error; the close handler checks for null before closing it.
	 */
	Connection con;
	JFrame frame;

    String p_poduzece = "0";
    String p_nivo = "0";
    String p_skladiste = "0";
    String p_trgovina = "0";
    String p_godina = "0";
    String p_status = "0";
    String p_operater = "";
    String w_filter = "";

	WindowEvent windowClosingEvent;
    protected JLabel poruka;
       
	String werrmsg = " ";

    JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;
	Tpartner_Combo Csifpart;
	
	JCheckBox b_godina;
            
    /**
     * args must hold at least seven elements (company, level, warehouse, store, year, status,
     * operator), or the index reads throw before any window is built.
     */
    public Fd02p01_1(String[] args) {
		super.setTitle("Rekapitulacija po partnerima");
		frame = this;
	    p_poduzece = args[0];
	    p_nivo = args[1];
	    p_skladiste = args[2];
	    p_trgovina = args[3];
	    p_godina = args[4];
	    p_status = args[5];
	    p_operater = args[6];
	    
	    try {
	    	// Loads the configuration before IniXml.opcije is read below; if loading fails, the
	    	// trace is printed and each setting falls back to its default ("N/A", or dd/MM/yyyy
	    	// for the date format).
	    	IniXml.IniXml(); 
		} catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory  		= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  		= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath  		= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver  			= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl  				= IniXml.opcije.get("dbUrl", "N/A");
		dbUser  			= IniXml.opcije.get("dbUser", "N/A");
		dbPassword  		= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat			= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
		        public void windowClosing(WindowEvent e) {
		            // dispose() triggers windowClosed below, so the connection is closed on this
		            // path as well as on the exit button's dispose().
		            frame.dispose();
		        }
		        public void windowClosed(WindowEvent e) {
		            try {
		                if (con != null) con.close();
		            } catch (Exception ex) {
		                ex.printStackTrace();
		            }
		        }
		});

		setSize(650, 250);
		Fun.center(this);
		
		// Spajanje na bazu
		try {
			String databaseDriverName = dbDriver;
			// Loads the configured JDBC driver class by name so DriverManager can find it for
			// dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		}

		// Definicije kontrola
		  
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
		// Both date fields parse and display with the configured pattern, so whatever they show is
		// what is passed on to Fd02p01_2.
		w_datumod = new JFormattedTextField(new SimpleDateFormat((String)dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat((String)dateFormat));
		b_godina = new JCheckBox();
		// Postavi pocetnu vrijednost datuma
		PostaviDatume(w_datumod,w_datumdo);
		// Receives the partner code field, and the width 15 and company code from the launch
		// arguments.
		Csifpart = new Tpartner_Combo(w_sifpart,15,p_poduzece);

		// Labele
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sifartod = new JLabel(Fun.Convert("Za partnera"));
		JLabel l_vise_godina = new JLabel(Fun.Convert("Kroz više godina"));
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifartod.setLabelFor(w_sifpart);
		l_vise_godina.setLabelFor(b_godina);

		// Tool Tips
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpart.setToolTipText(Fun.Convert("Partner za kojega listamo"));
		b_godina.setToolTipText(Fun.Convert("Želite li listanje kroz više godina"));
		
		// Velicine kontrola
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpart.setColumns(6);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setValue(new Integer(0));
		
		// The multi-year option starts switched on, so par[12] is "1" unless the user clears it.
		b_godina.setSelected(true);
		
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(360, 20)); 

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);
		
		
		// Pridruživanje kontrola
		JPanel textControlsPane = new JPanel();
		// Each rule positions a component by the name it is given in add() below, so the names
		// must match exactly; the partner field is registered as "w_sifartod" even though its
		// variable is w_sifpart. The rows sit 40, 80 and 120 pixels from the top, and the buttons
		// are centred around wizlaz at the bottom with the message panel just above them.
		String[] constraints = { "l_sifartod.top=form.top+40",
						"l_sifartod.left=form.left+40",
						"w_sifartod.vcenter=l_sifartod.vcenter",
						"w_sifartod.left=l_sifartod.right+16",
						"Csifartod.vcenter=l_sifartod.vcenter",
						"Csifartod.left=w_sifartod.right+20",
		
						"l_datumod.top=form.top+80",
						"l_datumod.left=form.left+40",
						"w_datumod.vcenter=l_datumod.vcenter",
						"w_datumod.left=w_sifartod.left",
						
						"l_datumdo.vcenter=l_datumod.vcenter",
						"l_datumdo.left=Csifartod.left",
						"w_datumdo.vcenter=l_datumdo.vcenter",
						"w_datumdo.left=l_datumdo.right+8",
						
						"l_vise_godina.top=form.top+120",
						"l_vise_godina.left=form.left+40",
						"b_godina.vcenter=l_vise_godina.vcenter",
						"b_godina.left=w_sifartod.left+20",
						
						"por.bottom=wizlaz.top-4",
						"por.hcenter=form.hcenter",
						
						"wizlaz.bottom=form.bottom-8",
						"wizlaz.hcenter=form.hcenter",
						
						"wstampa.bottom=wizlaz.bottom",
						"wstampa.top=wizlaz.top",
						"wstampa.right=wizlaz.left-4",
						
						"whelp.bottom=wizlaz.bottom",
						"whelp.top=wizlaz.top",
						"whelp.left=wizlaz.right+4"						
						};
		XmFormLayout mfm = new XmFormLayout(constraints);

        // Postavi layout manager
        textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("l_sifartod", l_sifartod);
		textControlsPane.add("w_sifartod", w_sifpart);
		textControlsPane.add("Csifartod", Csifpart);
		textControlsPane.add("l_vise_godina", l_vise_godina);
		textControlsPane.add("b_godina", b_godina);
		textControlsPane.add("por", por);
		
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
		wstampa.addActionListener(new java.awt.event.ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  // Slot order: 0–5 are the launch values, 6 is the program name, 7 is the
				  // operator, 8–9 are the date texts, 10 is the partner code, 11 is the combo text
				  // and 12 is the multi-year flag.
				  String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", ""};
				  par[0] = p_poduzece;
				  par[1] = p_nivo;
				  par[2] = p_skladiste;
				  par[3] = p_trgovina;
				  par[4] = p_godina;
				  par[5] = p_status;
				  par[6] = "Fd02p01_1"; 	// ime programa
				  try {
					  par[7] = p_operater;

					  // getText() returns the text currently shown, which may differ from the
					  // field's last committed value if the user is still editing it.
					  par[8] = w_datumod.getText();
					  par[9] = w_datumdo.getText();
					  par[10] = w_sifpart.getText();
					  par[11] = Csifpart.getText();
					  if(b_godina.isSelected()) par[12] = "1";
					  else par[12] = "0";
					  
					  // Fd02p01_2 runs in the same JVM on this thread, so this frame waits until
					  // its main returns.
					  Fd02p01_2 myprg = new Fd02p01_2();
					  myprg.main(par);
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(""));
				  }
				  catch(BMException ep){
				  		// A BMException from the report is shown to the user in a dialog; any
				  		// other exception is only printed.
				  		Fun.ErrDialog(frame, ep.getMessage());
				  }
				  catch(Exception ex){
					  ex.printStackTrace();
				  }
			  }
			});

		wizlaz.addActionListener(new java.awt.event.ActionListener() {
			  public void actionPerformed(ActionEvent e) {
				  	setVisible(false);
				  	dispose();
			  }
			});
		
		whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
		      // Builds the help file path from the configured directory; if the setting was
		      // missing, the path starts with "N/A".
		      String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
		      try{
		    	  Fun.run(ppp);
		      } catch(Exception e){ e.printStackTrace(); }
		    }
	  });

        
    	setContentPane(textControlsPane);
	    setVisible(true);
		
	}
    
    public void actionPerformed(ActionEvent e) {
    }
    
    // Od datuma = 1.1. tekuce godine, do datuma = danas
    private void PostaviDatume(JFormattedTextField dod,JFormattedTextField ddo){
		Date o_od = new Date();	
		Date o_do = new Date();	
		GregorianCalendar gc = new GregorianCalendar();
	    try{
    		gc.setTime(o_od);
    		gc.set(Calendar.DATE,1);
    		gc.set(Calendar.MONTH,Calendar.JANUARY);
    		
    		// Copies the adjusted calendar time back into o_od; o_do is left unchanged as the
    		// current moment.
    		o_od.setTime(gc.getTimeInMillis());
    		
    		// Each field receives its own new Date, so later changes to o_od or o_do do not affect
    		// the values held by the fields.
    		dod.setValue(new Date(o_od.getTime()));
    		ddo.setValue(new Date(o_do.getTime())); 
	    }
	    catch ( Exception sqle ) {
			sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
			}
 	}    

	public static void main(String[] args) {
	    try{

	    	// The constructor already makes the frame visible; any exception raised while building
	    	// it is printed here.
	    	Fd02p01_1 tf = new Fd02p01_1(args); 
				tf.windowClosingEvent = new WindowEvent(tf,
						WindowEvent.WINDOW_CLOSING);
				tf.setVisible(true);
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    	System.out.println("Error in main");
	    }
	  }
}
