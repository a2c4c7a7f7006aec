/*
 * A Swing form collects the parameters for printing payment slips with reminders, then runs the
 * printing program Fu06p0161 with them. The constructor reads settings through IniXml, opens one
 * JDBC connection, builds the fields and lays them out by name with XmFormLayout. Pressing OK
 * checks the range fields, packs the context arguments and the field texts into one array, asks
 * Autorizacija to approve it, logs the run over the shared connection, and then calls
 * Fu06p0161.main. Closing the window closes that connection.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tfduguje_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The anonymous listeners in the constructor share the frame's fields, so the connection, the
 * context strings and the inputs are read at the moment a button is pressed.
 */
public class Fu06p175 extends MyJFrame implements ActionListener {

    private NumberFormat cijeli_brojevi;
	String w_prghelp = "Fu06p175";
	String helpDirectory="";
	String databaseDirectory = "";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory = "";
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
	/**
	 * Opened in the constructor, used for the run log and closed when the window closes. If
	 * loading the driver or connecting fails, the exception is only printed and con stays null.
	 */
	Connection con;
	String dateFormat="";		
    String p_poduzece="0", p_nivo="0", p_skladiste="0", p_trgovina="0",p_godina="0",
    p_status="0",  p_operater="";
    int p_sifpart=0;
	JLabel poruka;
	JComboBox dugCombo;
	String werrmsg    = "";
	JFormattedTextField  w_broobr, w_od, w_do, w_broobropo, w_opiznos, w_oprata;
	JButton  wok;
	Tfduguje_Combo  Cfduguje;
	private JRadioButton crtice_L, crtice_R, opcine_da, opcine_ne;
	Fu06p175 f1;
	int i_godina;

/**
 * args needs at least six entries, and args[4] must parse as an integer, or construction fails
 * with an exception.
 */
public Fu06p175(String[] args) {
	super.setTitle("Štampa uplatnica - fiskalna sa opomenom");
	f1=this;
	
	setSize(650,450);
	Fun.center(this);
	
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	// The year picks the currency label further down: 2023 or later shows "eura", and 2022 shows
	// "kuna".
	i_godina = Integer.parseInt(p_godina);

	try {
		// A failure here is only printed, and construction continues with whatever the option
		// lookups then return.
		IniXml.IniXml();
    } catch(Exception ep) {
    	ep.printStackTrace();
    }
	
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl =  IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
	// Unlike the other settings, which fall back to "N/A", the date format has a usable default.
	dateFormat =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");		

	try {
        String databaseDriverName = dbDriver;
        // The driver class is loaded by name before DriverManager is asked for a connection.
        Class.forName(databaseDriverName).newInstance();
        con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        
	} catch(Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
	}

	// Grouping is off, so a field shows 12345 rather than 12,345. This keeps the raw text that
	// ctrl_unos compares with "0" and that goes into the parameter array.
	cijeli_brojevi=NumberFormat.getIntegerInstance(); cijeli_brojevi.setGroupingUsed(false);
	DecimalFormat  fiznos = new DecimalFormat("#####0.00");fiznos.setGroupingUsed(true);

    w_broobr			= new JFormattedTextField(cijeli_brojevi);
    w_od			= new JFormattedTextField(cijeli_brojevi);
    w_do			= new JFormattedTextField(cijeli_brojevi);
    w_broobropo		= new JFormattedTextField(cijeli_brojevi);
    w_opiznos		= new JFormattedTextField(cijeli_brojevi);
    w_oprata		= new JFormattedTextField(cijeli_brojevi);
    
    // Every field starts at 0, and ctrl_unos treats 0 the same as empty for the two invoice
    // fields.
    w_broobr.setValue(new Integer(0));
    w_od.setValue(new Integer(0));
    w_do.setValue(new Integer(0));
    w_broobropo.setValue(new Integer(0));
    w_opiznos.setValue(new Integer(0));
    w_oprata.setValue(new Integer(0));
    
	JLabel   l_broobr		= new JLabel("Broj obrade");
	JLabel   l_od	= new JLabel("Od računa");
	JLabel   l_do		= new JLabel("do računa");
	JLabel   l_broobropo	= new JLabel("Broj obrade opomena");
	JLabel   l_opiznos	= new JLabel("Opomenuti nakon iznosa od");
	JLabel   l_opiznoskn;
	if (i_godina >= 2023) {
		l_opiznoskn	= new JLabel("eura");
	} else {
		l_opiznoskn	= new JLabel("kuna");
	}

	JLabel   l_oprata			= new JLabel("Opomenuti nakon");
	JLabel   l_oprata1			= new JLabel("obračuna"); 
    
	// The combo is built around w_broobropo. Only the combo is placed on the form, under the "Broj
	// obrade opomena" label, but par[10] is still read from w_broobropo's text.
	Cfduguje		= new  Tfduguje_Combo(w_broobropo, 15);
	
	// labele i tool-tipovi
	l_broobr.setLabelFor(w_broobr);
	l_od.setLabelFor(w_od);
	l_do.setLabelFor(w_do);
	l_broobropo.setLabelFor(w_broobropo);
	l_opiznos.setLabelFor(w_opiznos);
	l_oprata.setLabelFor(w_oprata);
	
	w_broobr.setToolTipText("Broj obrade");
	w_od.setToolTipText("Od računa");
	w_do.setToolTipText("Do računa");
	w_broobropo.setToolTipText("Broj obrade opomena");
	
	w_broobr.setColumns(3); 
	w_od.setColumns(5); 
	w_do.setColumns(5); 
	w_broobropo.setColumns(5); 
	w_opiznos.setColumns(5); 
	w_oprata.setColumns(5); 

	crtice_L = Fun.sredi_dugmice("Crtice za kuvertirku na lijevo","resources/images/buttons/rb.gif",false);
	crtice_R = Fun.sredi_dugmice("na desno","resources/images/buttons/rb.gif",true);
	opcine_da = Fun.sredi_dugmice("Općine DA","resources/images/buttons/rb.gif",false);
	opcine_ne = Fun.sredi_dugmice("Općine NE","resources/images/buttons/rb.gif",true);
	
	// Each group lets only one button of its pair be selected, so par[13] and par[14] can be
	// decided from crtice_L and opcine_da alone.
	ButtonGroup crtice = new ButtonGroup();
	crtice.add(crtice_L);
	crtice.add(crtice_R);
	
	ButtonGroup opcine = new ButtonGroup();
	opcine.add(opcine_da);
	opcine.add(opcine_ne);

	
	poruka = new JLabel(" ");//aplikacijska poruka programa
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.green.darker());

	JPanel textControlsPane = new JPanel();


	wok = new JButton("OK");
	JButton whelp = new JButton(Fun.Convert("Pomo}"));

	wok.setMnemonic(KeyEvent.VK_O);
	whelp.setMnemonic(KeyEvent.VK_H);
    
	//inicijaliziranje eventova
	
	w_od.addFocusListener(new FocusAdapter() {
		// The end of the range follows the start while it still reads "0". For example, typing 120
		// in Od and leaving the field sets Do to 120; once Do holds any other value, it is left
		// alone.
		public void focusLost(FocusEvent fe) {
            if (w_do.getText().compareTo("0")==0) {
            	w_do.setText(w_od.getText());
            }
		}
	});
	
	wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
            poruka.setText(" ");
            // When the check fails, ctrl_unos has already set the message and moved the focus, so
            // nothing else happens.
            if(ctrl_unos()){

            // Slots 0 to 5 carry the caller's context, slot 6 the program name, slots 7 to 12 the
            // trimmed field texts, slot 13 "L" or "R", and slot 14 "1" or "0".
            String par[]={"","","","","","","","","","","","","","",""};
			par[0]=p_poduzece;par[1]=p_nivo;par[2]=p_skladiste;par[3]=p_trgovina;par[4]=p_godina;par[5]=p_status;
			par[6]="Fu06p0161";
            par[7]= w_od.getText().trim();
            par[8]= w_do.getText().trim();
            par[9]= w_broobr.getText().trim();
            par[10]= w_broobropo.getText().trim();
            par[11]= w_opiznos.getText().trim();
            par[12]= w_oprata.getText().trim();
            par[13] = crtice_L.isSelected() ? "L" : "R";
            par[14] = opcine_da.isSelected() ? "1" : "0";

            // Authorization decides from the complete array. A refusal shows an error dialog, and
            // no log entry is written and nothing is printed.
            if (Autorizacija.Autorizacija(par)) {
            	String ime_programa = "Fu06p0161: Štampa uplatnica";
        		// If the log insert throws SQLException, the exception is ignored and printing
        		// still goes ahead.
        		try {
					Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina, p_godina, p_status, p_operater, ime_programa, 
							System.getProperty("user.name") + "@" + Fun.getIP() + "  je štampao/la sa slijedećim parametrima od "
							+ w_od.getText() + " do " +  w_do.getText() + " br. obrade "  + w_broobr.getText() + " datdug " + w_broobropo.getText()
							+ " op iznos " + w_opiznos.getText() + " op rata " + w_oprata.getText());
				} catch (SQLException e1) {
				}
            	// The printing program gets the same array that was authorized. The success
            	// message is set only after this call returns.
            	Fu06p0161.main(par);

            	poruka.setText(Fun.Convert("Štampa gotova"));
            }else{
		       Fun.ErrDialog(f1,"Niste autorizirani");
            }
            }
            
		}
	});
	
	whelp.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent A) {	        	        	
	    		// The help file is the PDF named after w_prghelp inside helpDirectory, for example
	    		// "<helpDirectory>/Fu06p175.pdf".
	    		String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
	    		try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
	      }
	    });
	 
	
	// If the connection was never opened, the resulting exception is caught and printed like any
	// other failure to close.
	f1.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent e){
            try {
                con.close();
            } catch(Exception sqle) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
            }
		}
	});    	    
	

	// With GridLayout, the message label fills the 590-pixel strip, so centred text is centred
	// across the form.
	JPanel por = new JPanel();por.setLayout(new GridLayout());por.add(poruka);por.setPreferredSize(new Dimension(590, 20));
	

	// Each constraint refers to components by the name they are given in add() below, and "form"
	// is the panel itself. A renamed component must be renamed in both places.
	String[] constraints =  {
			"l_broobr.top=form.top+50",
			"l_broobr.left=form.left+80",
			"w_broobr.left=l_broobr.right+15",
			"w_broobr.vcenter=l_broobr.vcenter",
			
			"l_od.top=l_broobr.bottom+30",
			"l_od.left=l_broobr.left",
			"w_od.left=w_broobr.left",
			"w_od.vcenter=l_od.vcenter",
						
			"l_do.top=l_od.top",
			"l_do.left=w_od.right+20",
			"w_do.left=l_do.right+20",
			"w_do.vcenter=l_od.vcenter",

			"l_datdug.top=l_od.bottom+30",
			"l_datdug.left=l_od.left",
			"Cfduguje.left=l_datdug.right+20",
			"Cfduguje.vcenter=l_datdug.vcenter",

			"l_opiznos.top=l_datdug.bottom+30",
			"l_opiznos.left=l_od.left",
			"w_opiznos.left=l_opiznos.right+20",
			"w_opiznos.vcenter=l_opiznos.vcenter",
			
			"l_opiznoskn.vcenter=l_opiznos.vcenter",
			"l_opiznoskn.left=w_opiznos.right+20",

			"l_oprata.top=l_opiznos.bottom+30",
			"l_oprata.left=l_od.left",
			"w_oprata.left=l_oprata.right+20",
			"w_oprata.vcenter=l_oprata.vcenter",
			
			"l_oprata1.vcenter=l_oprata.vcenter",
			"l_oprata1.left=w_oprata.right+20",
			
			"crtice_L.bottom=form.bottom-110",
			"crtice_L.right=form.hcenter-10",
			"crtice_R.bottom=crtice_L.bottom",
			"crtice_R.left=form.hcenter+10",
			
			"opcine_da.bottom=form.bottom-75",
			"opcine_da.right=form.hcenter-10",
			"opcine_ne.bottom=opcine_da.bottom",
			"opcine_ne.left=form.hcenter+10",
			
			"por.bottom=wok.top-4",
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wok.right+10"
	};
	
	XmFormLayout mfm = new XmFormLayout(constraints);
	// Setting this to true turns on the layout manager's debugging output.
	mfm.setDebug(false); // true for FormLayout debugging

	textControlsPane.setLayout(mfm);
	textControlsPane.setPreferredSize(new Dimension(300, 300));

	textControlsPane.add("l_broobr", l_broobr);
	textControlsPane.add("w_broobr", w_broobr);
	textControlsPane.add("l_od", l_od);
	textControlsPane.add("w_od", w_od);
	textControlsPane.add("l_do", l_do);
	textControlsPane.add("w_do", w_do);
	textControlsPane.add("l_opiznos", l_opiznos);
	textControlsPane.add("w_opiznos", w_opiznos);
	textControlsPane.add("l_opiznoskn", l_opiznoskn);
	textControlsPane.add("l_oprata", l_oprata);
	textControlsPane.add("w_oprata", w_oprata);
	textControlsPane.add("l_oprata1", l_oprata1);

	// The "Broj obrade opomena" label is registered under the name l_datdug, which the constraints
	// use for that row.
	textControlsPane.add("l_datdug", l_broobropo);
	textControlsPane.add("Cfduguje", Cfduguje);
	
	textControlsPane.add("crtice_L", crtice_L);
	textControlsPane.add("crtice_R", crtice_R);

	textControlsPane.add("opcine_da", opcine_da);
	textControlsPane.add("opcine_ne", opcine_ne);

	textControlsPane.add("por", por);
	textControlsPane.add("whelp", whelp);
	textControlsPane.add("wok", wok);
	

	setContentPane(textControlsPane);

}


/**
 * The buttons use their own anonymous listeners, and the frame is not registered as a listener
 * anywhere in the constructor, so this method does nothing.
 */
public void actionPerformed(ActionEvent e) {
}

/**
 * Returns true only when both w_od and w_do hold text other than empty or exactly "0". w_od is
 * checked first, so the focus lands on the first field that fails. For example, Od 15 and Do 0
 * puts the focus on Do, shows "Unos obavezan" and returns false.
 */
private boolean ctrl_unos(){

	if (w_od.getText().length()!=0 && w_od.getText().compareTo("0") != 0) {
		;
	}else{
		w_od.requestFocus();
		poruka.setText(Fun.Convert("Unos obavezan"));
		return false;
	}

	if (w_do.getText().length()!=0 && w_do.getText().compareTo("0") != 0) {
		;
	}else{
		w_do.requestFocus();
		poruka.setText(Fun.Convert("Unos obavezan"));
		return false;
	}

	return (true);

}


/**
 * The command-line arguments go straight to the constructor as the six context values.
 */
public static void main(String[] args) {
	

	JFrame frame = new Fu06p175(args);
	frame.setVisible(true);
}


}
