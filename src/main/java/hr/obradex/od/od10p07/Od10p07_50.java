/*
 * A Swing form that collects report parameters and hands them to Od10p07_51 when the print button
 * is pressed. The constructor loads settings through IniXml, opens a JDBC connection that is
 * closed when the window closes, and builds the input fields with their defaults. It then places
 * every component by name using XmFormLayout constraint strings. GetParams checks the inputs and
 * packs them, together with the seven session values taken from the command-line arguments, into a
 * fixed 18-slot string array.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od10p07_50 extends MyJFrame {

	Connection con;

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Od10p07_50"; // Ime programa za help

	// INI parametri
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

	JFrame frame;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	JFormattedTextField w_brobrad;
	JFormattedTextField w_oddatum;
	JFormattedTextField w_dodatum;
	JFormattedTextField w_odmt;
	JFormattedTextField w_domt;

	Tparmobr_Combo Cparmobr;
	Torgjed_Combo Codmt;
	Torgjed_Combo Cdomt;
	JComboBox sortCombo;

	boolean bcsv = false;
	String outFile = "";

	/**
	 * args must hold at least seven entries in the order company, level, warehouse, shop, year,
	 * status, operator; fewer entries throw ArrayIndexOutOfBoundsException before the window is
	 * built.
	 */
	public Od10p07_50 (String[] args){
		super.setTitle("Rekapitulacija sati za preraspodjelu i godišnjih odmora");
		frame = this;

		p_poduzece= args[0];
		p_nivo   = args[1];
		p_skladiste  = args[2];
		p_trgovina =  args[3];
		p_godina = args [4];
		p_status = args [5];
		p_operater = args [6];

		// dohvati ini parametre
		try {IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
		// Every missing key falls back to "undef" except dateFormat, which falls back to
		// dd/MM/yyyy, so both date fields can still parse.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//    Otvori konekciju na bazu podataka
		try {
			String databaseDriverName= dbDriver;
			// The driver class is loaded before getConnection so the URL can be matched to it; any
			// failure is only printed, which leaves con null.
			Class.forName (databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try{
					// The empty catch also absorbs the NullPointerException raised when the
					// connection was never opened.
					con.close();
				}catch(Exception ev){}
			}
		});

		// kreiraj formu za unos parametara
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		DecimalFormat f_siforgj= new DecimalFormat("###0");
		w_brobrad = new JFormattedTextField(f_brobrad);
		w_oddatum = new JFormattedTextField(	new SimpleDateFormat(dateFormat));
		w_dodatum = new JFormattedTextField(	new SimpleDateFormat(dateFormat));
		w_odmt = new JFormattedTextField(f_siforgj);
		w_domt = new JFormattedTextField(f_siforgj);

		// Each combo is constructed with the text field it sits beside in the layout and with the
		// current company.
		Cparmobr = new Tparmobr_Combo    ( w_brobrad, 15,p_poduzece,p_godina);
		Codmt    = new Torgjed_Combo     ( w_odmt,    15,p_poduzece, 30 );
		Cdomt    = new Torgjed_Combo     ( w_domt,    15,p_poduzece, 30 );
		
		sortCombo = new JComboBox();
		sortCombo.addItem("Šifra radnika");
		sortCombo.addItem("Prezime i ime");

		// postavi default vrijednosti
		w_brobrad.setValue(new Integer(0)); 
		w_odmt.setValue (new Integer(0));
		// The default organisational-unit range 0 to 9999 spans every value the four-digit ###0
		// format can show.
		w_domt.setValue (new Integer(9999));
		sortCombo.setSelectedIndex (0);

		GregorianCalendar datum = new GregorianCalendar();
		// Only the day is changed, so the time of day at startup is kept in both default dates.
		datum.set(GregorianCalendar.DAY_OF_MONTH, 1);

		java.util.Date odd = new java.util.Date();
		odd.setTime (datum.getTimeInMillis ());    
		w_oddatum.setValue(odd);

		// getActualMaximum follows the month length: in February of a leap year the end date
		// becomes the 29th, and in April it becomes the 30th.
		datum.set (GregorianCalendar.DAY_OF_MONTH, datum.getActualMaximum (GregorianCalendar.DAY_OF_MONTH) );
		java.util.Date dod = new java.util.Date();
		dod.setTime (datum.getTimeInMillis ());    
		w_dodatum.setValue(dod);

		JLabel l_brobrad    = new JLabel("Broj obrade");
		JLabel l_oddatum    = new JLabel("Od datuma");
		JLabel l_dodatum    = new JLabel("Do datuma");
		JLabel l_odmt       = new JLabel("Od OJ");
		JLabel l_domt       = new JLabel("Do OJ");
		JLabel l_sort       = new JLabel("Sort");

		l_brobrad.setLabelFor(w_brobrad);
		l_oddatum.setLabelFor(w_oddatum);
		l_dodatum.setLabelFor(w_dodatum);
		l_odmt.setLabelFor(w_odmt);
		l_domt.setLabelFor(w_domt);
		l_sort   .setLabelFor(sortCombo  );

		w_brobrad.setToolTipText("Donos pokupimo prije ove obrade");
		w_oddatum.setToolTipText("Od datuma");
		w_dodatum.setToolTipText("Do datuma");
		w_odmt.setToolTipText   ("Od Šifre OJ");
		w_domt.setToolTipText   ("Do Šifre OJ");
		sortCombo  .setToolTipText   ("Sortirati po šifri ili prezimenu radnika");

		w_brobrad.setColumns(6);
		w_oddatum.setColumns(8);
		w_dodatum.setColumns(8);
		w_odmt.setColumns(4);
		w_domt.setColumns(4);

		/* 
		 * Poruka
		 */
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker ());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));

		JButton wstampa= new JButton(Fun.Convert("Štampa"));
		JButton wizlaz= new JButton(Fun.Convert("Izlaz"));
		JButton whelp= new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// set ContentPane
		JPanel textControlsPane = new JPanel();

		// Each name here must match a name passed to textControlsPane.add. The rows sit 14 px
		// apart under the first label, the exit button is centred at the bottom with print on its
		// left and help on its right, and the message panel sits just above them.
		String[] constraints =  {
				"l_brobrad.top=form.top+20",
				"l_brobrad.left=form.left+20",

				"w_brobrad.vcenter=l_brobrad.vcenter",
				"w_brobrad.left=l_brobrad.right+8",

				"Cparmobr.vcenter=l_brobrad.vcenter",
				"Cparmobr.left=w_brobrad.right+8",
				"Cparmobr.right=form.right-20",

				"l_odmt.top=l_brobrad.bottom+14",
				"l_odmt.left=l_brobrad.left",

				"w_odmt.vcenter=l_odmt.vcenter",
				"w_odmt.left=w_brobrad.left",

				"Codmt.vcenter=l_odmt.vcenter",
				"Codmt.left=Cparmobr.left",
				"Codmt.right=form.right-20",

				"l_domt.top=l_odmt.bottom+14",
				"l_domt.left=l_brobrad.left",

				"w_domt.vcenter=l_domt.vcenter",
				"w_domt.left=w_brobrad.left",

				"Cdomt.vcenter=l_domt.vcenter",
				"Cdomt.left=Cparmobr.left",
				"Cdomt.right=form.right-20",

				"l_sort.top=l_domt.bottom+14",
				"l_sort.left=l_brobrad.left",

				"sortCombo.vcenter=l_sort.vcenter",
				"sortCombo.left=w_brobrad.left",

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
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_brobrad",l_brobrad);
		textControlsPane.add("w_brobrad",w_brobrad);
		textControlsPane.add("Cparmobr",Cparmobr);
		textControlsPane.add("l_odmt",l_odmt);
		textControlsPane.add("w_odmt",w_odmt);
		textControlsPane.add("Codmt",Codmt);
		textControlsPane.add("l_domt",l_domt);
		textControlsPane.add("w_domt",w_domt);
		textControlsPane.add("Cdomt",Cdomt);
		textControlsPane.add("l_sort",l_sort);
		textControlsPane.add("sortCombo",sortCombo);

		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		wstampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					// GetParams runs first, so a missing processing number raises BMException
					// before the report class is created and the message is shown in a dialog.
					Od10p07_51 myprg=new Od10p07_51(GetParams());
					try{myprg.wait(1);}catch(Exception efs){}
					// The message line is cleared only when the report class was created without
					// an exception.
					poruka.setText(Fun.Convert(" "));
				}
				catch (BMException ep){
					Fun.ErrDialog(frame,ep.getMessage());}

				catch(Exception ep){
					ep.printStackTrace();}
			}
		});//EOF Actionlistener

		wizlaz.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Only this window is closed and disposed; the connection is closed by the
				// windowClosing listener registered earlier.
				setVisible(false);
				dispose();
			}
		});//EOF Actionlistener

		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// The path is built as helpDirectory/Od10p07_50.pdf; if the setting is missing,
				// this becomes undef/Od10p07_50.pdf.
				String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try{
					Fun.run(ppp);
				}
				catch (Exception e){
					e.printStackTrace();}
			}
		  });//EOF Actionlistener

		setContentPane(textControlsPane);

		setSize(600,240);

		Fun.center(this);
		setVisible(true);
	}  

	/**
	 * Slots 0 to 6 echo the session arguments, slot 7 holds the processing number as typed, slots
	 * 10 and 11 hold the unit range, and slot 12 holds the sort flag. Slots 8, 9 and 13 to 17 stay
	 * empty.
	 */
	public String[] GetParams() throws Exception{

		String par[] = { "0", "0", "0", "0", "0", "0","0", "", "", "", "", "", "", "", "", "", "","" };

		par[0]= p_poduzece;
		par[1]= p_nivo;
		par[2]= p_skladiste;
		par[3]= p_trgovina;
		par[4]= p_godina;
		par[5]= p_status;
		par[6]= p_operater;

		// broj obrade
		String brobrad = w_brobrad.getText().trim();
		// The trimmed text is stored unchanged in slot 7; the number Fun.Str2Long gives back is
		// used only for the zero check.
		long lbro = Fun.Str2Long(brobrad);
		par[7]= brobrad;
		// The field starts at 0, so the user has to enter or pick a processing number before
		// printing; otherwise this BMException reaches the print listener's dialog.
		if (lbro==0) throw new BMException ("Unesi broj obrade!");

		par[8]="";
		par[9]="";
		
		// oj od
		String siforgj = w_odmt.getText().trim();
		int ioj = Fun.Str2Int(siforgj);
		// Concatenating with "" writes the parsed int back as plain decimal text.
		par[10]= ioj+"";    

		// oj do
		String siforgjdo = w_domt.getText().trim();
		int iojdo = Fun.Str2Int(siforgjdo);
		par[11]= iojdo+""; 
		
		// sortCombo
		if (sortCombo.getSelectedIndex ()==0){ par[12]= "0";}else par[12]= "1";          

		return (par);

	}//EOF getParams

	/**
	 * Creates the form from the command-line arguments; the constructor already shows the window,
	 * so the extra setVisible call has no further effect.
	 */
	public static void main(String[] args){

		Od10p07_50 m = new Od10p07_50(args);	
		m.setVisible(true);

	}//EOF main

}//EOC
