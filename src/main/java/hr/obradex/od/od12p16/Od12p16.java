/*
 * Opens a Swing form that collects a year, a from/to pair of processing numbers and an hourly-rate
 * value, then starts Od12p16_1 with these inputs when the print button is pressed. The constructor
 * stores the seven startup arguments, loads settings through IniXml, builds and lays out the
 * fields, and wires the three buttons. The print handler calls GetParams, which copies the startup
 * arguments into a twelve-slot array, adds the validated field values and throws BMException for a
 * missing year or processing number.
 */
package hr.obradex.od.od12p16;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//--------------------------------------------------------------------------
/**
 * <h2>Listanje kartice po poduzecu</h2>
 */
//--------------------------------------------------------------------------

public class Od12p16 extends MyJFrame {

    /**
     * Base name of the help PDF; the help button opens helpDirectory/Od12p16.pdf.
     */
    String w_prghelp      = "Od12p16";
    /**
     * Filled from IniXml.opcije in the constructor, with "N/A" wherever a key is absent.
     */
    String helpDirectory  = "";
    String databaseDirectory = "";
    String sNameOfPdf     = "";
    String acrobatpath    = "";
    String pdfDirectory   = "";
    String dbDriver       = "";
    String dbUrl          = "";
    String dbUser         = "";
    String dbPassword     = "";
    String dateFormat     = "";
    
	JFrame          frame;

	/**
	 * Startup context set from args[0..6]; GetParams forwards these unchanged as par[0..6].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	
	JLabel poruka;
    Tparmobr_Combo odCparmobr, doCparmobr;
	
	JFormattedTextField w_godina,
	w_odbrobrad, w_dobrobrad, w_satnica;

	/**
	 * Needs at least seven arguments, since args[0] to args[6] are read without a length check.
	 */
	public Od12p16 (String[] args) {
		super.setTitle("Listanje kartice za poduzeće");

		frame = this;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// If IniXml fails, the stack trace is printed and the settings reads below still run.
		try
		{ IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
		   	helpDirectory      = IniXml.opcije       .get("helpDirectory","N/A");
	      	databaseDirectory  = IniXml.opcije       .get("databaseDirectory","N/A");
	      	pdfDirectory       = IniXml.opcije       .get("pdfDirectory","N/A");
	      	acrobatpath        = IniXml.opcije       .get("acrobatpath","N/A");
	      	dbDriver           = IniXml.opcije       .get("dbDriver","N/A");
	      	dbUrl              = IniXml.opcije       .get("dbUrl","N/A");
	      	dbUser             = IniXml.opcije       .get("dbUser","N/A");
	      	dbPassword         = IniXml.opcije       .get("dbPassword","N/A");
	      	// Only dateFormat has a real default; every other setting falls back to "N/A".
	      	dateFormat         = IniXml.opcije       .get("dateFormat","dd/MM/yyyy");
	   
		addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e)
					{
					}
				}
		);

		// Patterns without grouping separators, so a value such as 12345 shows as "12345" rather
		// than "12,345".
		DecimalFormat f_godina = new DecimalFormat("###0");
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_satnica = new DecimalFormat("0");

		w_godina = new JFormattedTextField( f_godina );
		w_odbrobrad = new JFormattedTextField( f_brobrad );
		w_dobrobrad = new JFormattedTextField( f_brobrad );
		w_satnica = new JFormattedTextField( f_satnica );

		// Each combo gets the text field it belongs to, plus the company and year from the startup
		// arguments.
		odCparmobr = new Tparmobr_Combo( w_odbrobrad, 15, p_poduzece, p_godina );
		doCparmobr = new Tparmobr_Combo( w_dobrobrad, 15, p_poduzece, p_godina );
		
		// Year starts from the year argument; both processing numbers start at 0, so GetParams
		// rejects the form until the user enters them.
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));
		w_satnica.setValue(new Integer(0));
		
		JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");
		JLabel l_satnica = new JLabel("Samo sati po satnici");
				
		l_godina.setLabelFor(w_godina);
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);
		l_satnica.setLabelFor(w_satnica);
		
		w_godina.setToolTipText("Podaci za godinu ...");
		w_odbrobrad.setToolTipText("Od broja obrade");
		w_dobrobrad.setToolTipText("Do broja obrade");
		w_satnica.setToolTipText("Satnica - 0 za sve");
		
		w_godina.setColumns(4);
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);
		w_satnica.setColumns(4);
		
		// The blank text gives the status label its width before any message is set.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());   
		
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel  por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));        

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Each rule places a named component relative to the form or to another component, so rows
		// stack 14 pixels apart and the buttons sit centred at the bottom.
		String constraints[] = {

				"l_godina.top=form.top+20", "l_godina.left=form.left+20",
				"w_godina.vcenter=l_godina.vcenter", "w_godina.left=l_godina.right+8",
				
				"l_odbrobrad.top=l_godina.bottom+14", "l_odbrobrad.left=l_godina.left",
				"w_odbrobrad.vcenter=l_odbrobrad.vcenter", "w_odbrobrad.left=w_godina.left",
				"odCparmobr.vcenter=l_odbrobrad.vcenter", "odCparmobr.left=w_odbrobrad.right+8",
				"odCparmobr.right=form.right-20",
				
				"l_dobrobrad.top=l_odbrobrad.bottom+14", "l_dobrobrad.left=l_odbrobrad.left",
				"w_dobrobrad.vcenter=l_dobrobrad.vcenter", "w_dobrobrad.left=w_odbrobrad.left",
				"doCparmobr.vcenter=l_dobrobrad.vcenter", "doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",
				
				"l_satnica.top=l_dobrobrad.bottom+14", "l_satnica.left=l_dobrobrad.left",
				"w_satnica.vcenter=l_satnica.vcenter", "w_satnica.left=l_satnica.right+8",

				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",

				"wstampa.bottom=wizlaz.bottom", "wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"

		};

		XmFormLayout mfm = new XmFormLayout( constraints );

		textControlsPane.setLayout(mfm);

		// Components are added under the same names the constraint strings use, so renaming one
		// means changing it in both places.
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("w_godina", w_godina);
		
		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad", w_odbrobrad);
		textControlsPane.add("odCparmobr", odCparmobr);
		
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad", w_dobrobrad);
		textControlsPane.add("doCparmobr", doCparmobr);

		textControlsPane.add("l_satnica", l_satnica);
		textControlsPane.add("w_satnica", w_satnica);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						try
						{
							// GetParams validates first, so Od12p16_1 is created only when the
							// year and both processing numbers convert to non-zero values.
							String[] pars = GetParams( );
							Od12p16_1 myprg = new Od12p16_1( pars );
							try { 
								myprg.wait(1); 
							} catch (Exception e1) {}
								poruka.setText(Fun.Convert(" "));
						}
						catch (BMException ep) {
							// Validation messages from GetParams appear in an error dialog, and
							// the form stays open for correction.
							Fun.ErrDialog(frame,ep.getMessage());
						}
						catch (Exception ex)
						{  ex.printStackTrace();
						}
					}
				}
		);
		wizlaz.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e)
					{
						// Hides and then releases the window.
						setVisible(false);
						dispose();
					}
				}
		);

		whelp.addActionListener(
				                new ActionListener() {
					              public void actionPerformed(ActionEvent event)
					              {
					              	  // With no helpDirectory setting this becomes
					              	  // "N/A/Od12p16.pdf".
					              	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
			  						  try {
			  					          Fun.run(ppp);
									   } catch (Exception e) {
		                               e.printStackTrace();
			  						   }
					              }
				                }
		                       );
		setContentPane(textControlsPane);

		// The 490-pixel status panel fits inside this 500-pixel-wide frame.
		setSize(500,220);
		Fun.center(this);

		setVisible(true);
	}
	/**
	 * Returns twelve strings: par[0..6] are the startup arguments, par[7..9] hold the trimmed text
	 * of the year and processing-number fields, par[10] holds the rate, and par[11] stays "".
	 */
	public String[] GetParams() throws Exception
	{
	    // Defaults are overwritten below except par[11], which is returned as an empty string.
	    String[] par = { "0","0","0","0","0","0","0",
	    		          "","","","",""};

	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
	    par[6] = p_operater;
	    
		String godina; int igod;
		
		godina = w_godina.getText().trim();
		igod = Fun.Str2Int(godina);
		par[7] = godina;
		// par[7] is set before this check, but the throw means the caller never gets the array.
		if (igod == 0) throw new BMException("Unesi godinu!");
			    
				
		String odbrobrad; long lbro;
		
		odbrobrad = w_odbrobrad.getText().trim();
		lbro = Fun.Str2Long(odbrobrad);
		par[8] = odbrobrad;
		// The check uses the converted number, while par[8] keeps the field text; entering "15"
		// gives lbro 15 and par[8] "15".
		if (lbro == 0) throw new BMException("Unesi početni broj obrade!");
		
		String dobrobrad; 
		
		dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[9] = dobrobrad;
		// lbro is reused for the end number; only non-zero values are required, with no check that
		// the start number is lower.
		if (lbro == 0) throw new BMException("Unesi završni broj obrade!");
		
		String satnica; int isat;
		
		satnica = w_satnica.getText().trim();
		isat = Fun.Str2Int(satnica);
		// Unlike the other fields, the rate is stored after conversion, so an entry of " 3 "
		// becomes "3", and 0 stays "0".
		par[10] = ""+isat;
		
		return par;
	}
	
	/**
	 * The constructor already shows the window, so the form runs from the command-line arguments
	 * passed here.
	 */
	public static void main( String args[] )
	{  
        Od12p16 m = new Od12p16(args);
        m.setVisible(true);
	}
}
