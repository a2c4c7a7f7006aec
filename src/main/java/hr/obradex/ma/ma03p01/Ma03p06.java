/*
 * Builds a Swing form for an issue-notes recap ("Rekapitulacija izdatnica") and passes its inputs
 * to Ma03p06_1. The constructor takes seven launch arguments, reads options through IniXml,
 * prefills warehouse, date range and partner fields, positions them with XmFormLayout and shows
 * the frame. Štampa packs the launch arguments and the four trimmed field texts into a 19-slot
 * string array and constructs Ma03p06_1 with it; Izlaz disposes the frame and Pomoć opens a help
 * PDF. IniXml.IniXml() runs before the option lookups because they read IniXml.opcije.
 */
package hr.obradex.ma.ma03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.M_Tskladis_Combo;
import hr.obradex.util.MyJFrame;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ma03p06 extends MyJFrame {

	/**
	 * Help PDF base name, combined by the Pomoć handler as helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	String w_prghelp = "Ma03p06";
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
	Connection con;

	Ma03p06 frame;
	/**
	 * Overwritten in the constructor from args[0]..args[6] and copied unchanged into
	 * par[0]..par[6] on each Štampa press.
	 */
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
	String p_operater="";
	JLabel poruka;
	JFormattedTextField w_sifskla, w_datum,w_datumdo,w_sifpart;
	M_Tskladis_Combo Csifskla;
	M_Tpartner_Combo Csifpart;

	/**
	 * Fewer than seven arguments raise ArrayIndexOutOfBoundsException before the form is built.
	 */
	public Ma03p06(String[] args) {
		super.setTitle("Rekapitulacija izdatnica");
		frame=this;
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
        // An IniXml failure is only printed; each get below still runs and falls back to its
        // second argument.
        try
    	{
    	  IniXml.IniXml();
    	}
    	catch (Exception ep)
    	{
    		ep.printStackTrace();
    	}

		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		// This pattern formats and parses both date fields and shapes the text passed as par[8]
		// and par[9].
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		// Integer-only patterns without grouping, so 1234 displays as "1234".
		DecimalFormat f_4 = new DecimalFormat("###0");
		DecimalFormat f_6 = new DecimalFormat("#####0");
		w_sifskla = new JFormattedTextField(f_4);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpart = new JFormattedTextField(f_6);
		Csifskla=new M_Tskladis_Combo(w_sifskla,15,p_poduzece);
		Csifpart=new M_Tpartner_Combo(w_sifpart,15,p_poduzece);
		// args[2] must be an integer string or NumberFormatException is thrown here.
		w_sifskla.setValue(new Integer(p_skladiste));
		// Built day/month/year, so under the default dd/MM/yyyy it becomes the first of January of
		// the launch year; the end date starts at the current moment.
		w_datum.setValue(Fun.Str2Date("01/01/"+p_godina, dateFormat));
		w_datumdo.setValue(new Date());
		// 0 stands for all partners, as the tooltip says.
		w_sifpart.setValue(new Integer(0));

		JLabel l_sifskla = new JLabel("Skladište");
		JLabel l_datum = new JLabel("Početni datum");
		JLabel l_datumdo = new JLabel("Završni datum");
		JLabel l_sifpart = new JLabel("Za partnera");
		l_sifskla.setLabelFor(w_sifskla);
		l_datum.setLabelFor(w_datum);
		l_datumdo.setLabelFor(w_datumdo);
		l_sifpart.setLabelFor(w_sifpart);
		w_sifskla.setToolTipText("Šifra skladišta");
		w_datum.setToolTipText("Početni datum");
		w_datumdo.setToolTipText("Završni datum");
		w_sifpart.setToolTipText("Šifra partnera ili 0 za sve");
		w_sifskla.setColumns(4);
		w_datum.setColumns(7);
		w_datumdo.setColumns(7);
		w_sifpart.setColumns(6);
		

		// Spaces reserve width for messages; the Štampa handler resets the text to one space.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(0);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));

		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		JPanel textControlsPane = new JPanel();

		// Constraint strings refer to components by the keys given to add below, so both sides
		// must change together. Rows start 20 px from the top left, 14 px apart; Csifpart begins
		// 12 px right of w_datum, Csifskla and l_datumdo align to that edge, and both combos
		// stretch to 20 px from the right.
		String[] w_constraints = {
				// lijevi dio
				"l_sifskla.top=form.top+20",
				"l_sifskla.left=form.left+20",
				"w_sifskla.vcenter=l_sifskla.vcenter",
				"w_sifskla.left=w_datum.left",
				"Csifskla.vcenter=l_sifskla.vcenter",
				"Csifskla.left=Csifpart.left",
				"Csifskla.right=form.right-20",
				"l_datum.top=l_sifskla.bottom+14",
				"l_datum.left=l_sifskla.left",
				"w_datum.vcenter=l_datum.vcenter",
				"w_datum.left=l_datum.right+8",
				"l_datumdo.vcenter=l_datum.vcenter",
				"l_datumdo.left=Csifpart.left",
				"w_datumdo.vcenter=l_datum.vcenter",
				"w_datumdo.left=l_datumdo.right+8",
				"l_sifpart.top=l_datum.bottom+14",
				"l_sifpart.left=l_sifskla.left",
				"w_sifpart.vcenter=l_sifpart.vcenter",
				"w_sifpart.left=w_sifskla.left",
				"Csifpart.vcenter=l_sifpart.vcenter",
				"Csifpart.left=w_datum.right+12",
				"Csifpart.right=form.right-20",

				// poruke
				"por.bottom=wizlaz.top-4", 
				"por.hcenter=form.hcenter",
				// donji dio, komande
				"wizlaz.bottom=form.bottom-8",
				"wizlaz.hcenter=form.hcenter",
				"wstampa.bottom=wizlaz.bottom",
				"wstampa.top=wizlaz.top",
				"wstampa.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
		};

		XmFormLayout mfm = new XmFormLayout(w_constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_sifskla", l_sifskla);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("l_sifpart", l_sifpart);

		textControlsPane.add("w_sifskla", w_sifskla);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("w_sifpart", w_sifpart);
		
		textControlsPane.add("Csifskla", Csifskla);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("por", por);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// The array is rebuilt on every press, so the latest field contents are always sent.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				// 19 slots: 0–6 launch arguments, 7–10 field texts, 11–18 left as empty strings.
				String par[]={"0","0","0","0","0","0","0","","","","","","","","","","","","",};

				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]=p_operater;
				try
				{

					// getText gives the displayed text rather than the committed value, so dates
					// travel as strings in the dateFormat pattern.
					par[7]=(String)w_sifskla.getText().trim();
					par[8]=(String)w_datum.getText().trim();
					par[9]=(String)w_datumdo.getText().trim();
					par[10]=(String)w_sifpart.getText().trim();
		            Ma03p06_1 myprg = new Ma03p06_1(par);
		            
		            // The empty catch discards any exception from this wait so the message reset
		            // still runs.
		            try {
		            	myprg.wait(100);
		            }
		            catch(Exception ep) {} 
		            
		            poruka.setText(Fun.Convert(" "));
				}
				catch(Exception ex)
				{
					// Errors from reading fields or constructing Ma03p06_1 appear in a dialog
					// owned by this frame and are printed.
					Fun.ErrDialog(frame, ex.getMessage());
					ex.printStackTrace();
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Releases only this frame; nothing here ends the program.
				setVisible(false);
				dispose();
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Under the fallback helpDirectory "undef" this yields "undef/Ma03p06.pdf".
				String ppp =  helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(new String[] { ppp });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		// Sized 600x200, centred and made visible inside the constructor, so main's later
		// setVisible call changes nothing.
		setSize(600, 200);
		Fun.center(this);
		 setVisible(true);
	}
	public static void main(String[] args) 
	{
	Ma03p06 m = new Ma03p06(args);
	m.setVisible(true);
	}
}
