/*
 * Shows a Swing form for one report run, checks the entries, and passes a 12-element String array
 * to Od12p32_1. Construction reads seven start-up arguments into the p_* fields, loads directory
 * and database options through IniXml, and builds four formatted fields, two Tparmobr_Combo
 * instances, a Tradniko_Combo and a checkbox laid out by named XmFormLayout rules. The wstampa
 * button runs GetParams first, and only a successful result reaches Od12p32_1; a BMException
 * becomes an error dialog. whelp opens this form's PDF from helpDirectory, and wizlaz hides and
 * disposes the window.
 */
package hr.obradex.od.od12p32;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p32 extends MyJFrame {
	/**
	 * Base name of the help PDF; whelp builds helpDirectory, a slash, this name and ".pdf" into
	 * one path.
	 */
	String w_prghelp = "Od12p32"; 

	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	String   dbDriver = "";
	String     dbUrl = "";
	String    dbUser = "";
	String dbPassword = "";	
	String   dateFormat = "";

	JFrame frame;	
	
	/**
	 * Placeholders that the constructor always overwrites from args[0] to args[6]; GetParams
	 * passes them on unchanged in par[0] to par[6].
	 */
	String p_poduzece = "0";
	String p_nivo =     "0";
	String p_skladiste = "0";
	String p_trgovina =  "0";
	String p_godina =    "0";
	String p_status =    "0";
	String p_operater = "";

	JLabel     poruka;

    Tradniko_Combo Cradniko;
	
	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;

	JFormattedTextField w_godina;
	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;
	JFormattedTextField w_sifrad;
	JCheckBox          b_nule;
	
	public Od12p32(String[] args){
		super.setTitle("Listanje DNR obrasca");   // Edit 
				
		frame = this;

		// Fewer than seven arguments throw ArrayIndexOutOfBoundsException at these reads, before
		// the window exists.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		//ini/xml parametri
		try
		{
			// Any exception is printed and construction continues, so the option reads below run
			// whether or not this call succeeded.
			IniXml.IniXml();
		}catch(Exception ep)
		{
			 ep.printStackTrace();
		}
		helpDirectory      = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
		    
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		    
		acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");

		dbDriver           = IniXml.opcije.get("dbDriver","N/A");
		dbUrl              = IniXml.opcije.get("dbUrl","N/A");
		dbUser             = IniXml.opcije.get("dbUser","N/A");
		dbPassword         = IniXml.opcije.get("dbPassword","N/A");
		dateFormat          = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
				
		// Without grouping in the patterns, getText() gives unseparated digits, for example 250000
		// rather than 250,000, which GetParams then converts.
		DecimalFormat f_godina = new DecimalFormat( "###0");   //Edit format  
	    DecimalFormat f_brobrad = new DecimalFormat( "#####0");   //Edit format  
	    DecimalFormat f_sifrad = new DecimalFormat( "###0");   //Edit format  		
		
		w_godina = new JFormattedTextField(f_godina);

		w_odbrobrad = new JFormattedTextField(f_brobrad);
		w_dobrobrad = new JFormattedTextField(f_brobrad);
		w_sifrad = new JFormattedTextField(f_sifrad);
		
		// The combos are bound to the text fields beside them and get the value 15 and p_poduzece,
		// plus p_godina for the Tparmobr_Combo pair. That year comes from the start-up arguments,
		// so what the user later types into w_godina is not passed to them.
		odCparmobr = new Tparmobr_Combo(w_odbrobrad,15,p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_dobrobrad,15,p_poduzece, p_godina);
        Cradniko   = new Tradniko_Combo(w_sifrad,     15, p_poduzece);
		
		b_nule     = new JCheckBox(); 
		
		// w_odbrobrad and w_dobrobrad start at 0, so pressing wstampa without changing them fails
		// the check in GetParams. b_nule starts ticked, so par[11] is "1" by default.
		w_godina.setValue( new Integer( Fun.Str2Int(p_godina)));
	    w_odbrobrad.setValue( new Integer( 0));   
	    w_dobrobrad.setValue( new Integer( 0));   
	    w_sifrad.setValue( new Integer( 0));   
		b_nule.setSelected(true);   
		
		JLabel l_godina = new JLabel("Za godinu");      //Edit string 
        JLabel l_odbrobrad = new JLabel("Od obrade");      //Edit string 
        JLabel l_dobrobrad = new JLabel("Do obrade");      //Edit string 
        JLabel l_sifrad = new JLabel("Radnik");      //Edit string 
        JLabel l_nule = new JLabel("Ispisivati mjesece sa iznosom 0 ?");      //Edit string 
		
		l_godina.setLabelFor(w_godina);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_sifrad.setLabelFor(w_sifrad);
		l_nule.setLabelFor(b_nule);
		
		w_godina.setToolTipText( "Podaci za godinu ..."      );   //Edit toolTip
		w_odbrobrad.setToolTipText( "Od broja obrade" );   //Edit toolTip
		w_dobrobrad.setToolTipText( "Do broja obrade" );   //Edit toolTip
		w_sifrad.setToolTipText( "Šifra radnika - 0 za sve" );   //Edit toolTip
		b_nule.setToolTipText( "Ispisivati mjesece sa iznosom 0 ?"  );   //Edit toolTip
		
		w_godina.setColumns(4);
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_sifrad.setColumns(4);
		
	    // The spaces give poruka some width before a message is set, and the 490 by 20 panel fits
	    // inside the 500-wide frame.
	    poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) );

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
																								
		JButton wstampa   = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz    = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();
		// Each rule anchors one edge or centre of a named component to another component or to the
		// form, with an offset. l_nule takes odCparmobr.left, so the checkbox row lines up with
		// the combo column.
		String constraints[] = {
				"l_godina.top=form.top+20",
				"l_godina.left=form.left+20",
				"w_godina.vcenter=l_godina.vcenter",
				"w_godina.left=l_godina.right+8",
				
				"l_nule.vcenter=l_godina.vcenter",
				"l_nule.left=odCparmobr.left",
				"b_nule.vcenter=l_nule.vcenter",
				"b_nule.left=l_nule.right+8",
					
				"l_odbrobrad.top=l_godina.bottom+14",
				"l_odbrobrad.left=l_godina.left",
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
				"w_odbrobrad.left=w_godina.left",
				"odCparmobr.vcenter=l_odbrobrad.vcenter",
				"odCparmobr.left=w_odbrobrad.right+8",
				"odCparmobr.right=form.right-20",
				
				"l_dobrobrad.top=l_odbrobrad.bottom+14",
				"l_dobrobrad.left=l_odbrobrad.left",
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
				"w_dobrobrad.left=w_odbrobrad.left",
				"doCparmobr.vcenter=l_dobrobrad.vcenter",
				"doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",
				
				"l_sifrad.top=l_dobrobrad.bottom+14",
				"l_sifrad.left=l_dobrobrad.left",
				"w_sifrad.vcenter=l_sifrad.vcenter",
				"w_sifrad.left=w_godina.left",
				"Cradniko.vcenter=l_sifrad.vcenter",
				"Cradniko.left=w_sifrad.right+8",
				"Cradniko.right=form.right-20",
				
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
		
        // Each name here matches a key in the constraint strings, so renaming a component means
        // editing both places.
        textControlsPane.add("l_godina", l_godina);
        textControlsPane.add("w_godina", w_godina);

		textControlsPane.add("l_nule", l_nule);
		textControlsPane.add("b_nule", b_nule);

		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("odCparmobr", odCparmobr);

		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("doCparmobr", doCparmobr);

		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("Cradniko", Cradniko);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// konstruktori i OnAction
		
		wstampa.addActionListener(new ActionListener() {
			@Override
				public void actionPerformed(ActionEvent e) {

					// Validation happens inside GetParams before Od12p32_1 is built, so a
					// BMException shows its message in Fun.ErrDialog and no report object is
					// created; other exceptions are only printed.
					try {
						Od12p32_1 myprg = new Od12p32_1(GetParams());
						try { myprg.wait(1); }	catch (Exception e1) { }
													
						// Runs only after Od12p32_1 was constructed without an exception, and
						// clears poruka to one space.
						poruka.setText(Fun.Convert(" "));
					}catch (BMException ep) {
						Fun.ErrDialog(frame, ep.getMessage());
					} catch (Exception ex){ ex.printStackTrace(); }
				}
		} );

		wizlaz.addActionListener(new ActionListener() {
			@Override
				public void actionPerformed(ActionEvent e) {
					// Closes only this frame by hiding and disposing it; the JVM keeps running.
					setVisible(false);
					dispose();
				}
		} );

		whelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String ppp[] = new String[1];
		   	// With helpDirectory "/help" this yields "/help/Od12p32.pdf", passed as the single
		   	// element to Fun.run; an exception is printed only.
		   	ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
		   	try{
		   		Fun.run(ppp);
  			} catch (Exception ep){ ep.printStackTrace();}
			}
    	});


		setContentPane(textControlsPane);

		// The 500-pixel width leaves 5 pixels on either side of the 490-wide por panel.
		setSize(500,220);  //Edit     
		Fun.center(this);
		setVisible(true);
		
	} // konstruktor

	/**
	 * Builds a new 12-slot array with slots 0–6 from the start-up values and slots 7–9 from the
	 * trimmed texts of w_godina, w_odbrobrad and w_dobrobrad. Slot 10 is the worker number from
	 * w_sifrad, and slot 11 is "1" when b_nule is ticked, otherwise the empty string. The first
	 * failed check throws a BMException and ends the method.
	 */
	public String[] GetParams() throws Exception {
				
		String[] par = new String[12];

		// iz arg[]
		par[0]  = p_poduzece;
		par[1]  = p_nivo;
		par[2]  = p_skladiste;
		par[3]  = p_trgovina;
		par[4]  = p_godina;
		par[5]  = p_status;
		par[6]  = p_operater;

		par[7]  = "";
		par[8]  = "";
		par[9]  = "";
		par[10] = "";
		// Preset to the empty string rather than "0"; it stays empty when b_nule is unticked.
		par[11] = "";
		
		String godina = w_godina.getText().trim();
		int igod =  Fun.Str2Int(godina);
		// Setting par[7] before the check does no harm, because a thrown BMException means the
		// array is never returned. par[4] still holds the start-up year while par[7] holds the
		// typed one.
		par[7]  = godina;
		if(igod == 0)
			throw new BMException("Unesi godinu!");

		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[8]  = odbrobrad;
		if(lbro == 0)
			throw new BMException("Unesi početni broj obrade!");

		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9]  = dobrobrad;
		if(lbro == 0)
			throw new BMException("Unesi završni broj obrade!");

		String sifrad = w_sifrad.getText().trim();
		int irad =  Fun.Str2Int(sifrad);
		// This slot stores the Fun.Str2Int result as text instead of the raw input, and a value of
		// 0 is allowed here, unlike the three fields above.
		par[10]  = irad+"";

		if (b_nule.isSelected()){
		  par[11] = "1";
		}

		return par;
	}   // GetParams
	
	/**
	 * Construction already calls setVisible(true), so this line leaves the frame shown as it was.
	 */
	public static void main(String[] args) {
	   Od12p32 m = new Od12p32(args);
	   m.setVisible(true);
	}
	
} // class
