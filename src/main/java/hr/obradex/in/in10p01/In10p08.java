/*
 * A Swing dialog that collects ranges for investment, plan and owner codes plus sort choices, and
 * passes them as a string array to In10p08_1.main. The constructor reads settings through IniXml,
 * opens a JDBC connection into con, builds the fields and lookup combos, and lays them out with
 * XmFormLayout. The Ok handler builds the parameter array. The export handler asks for a CSV path,
 * sets the shared fields bcsv and outFile, and then fires Ok through doClick. It reads werrmsg
 * afterwards to decide which message to show. main builds one instance and calls main_1, which
 * creates and shows the visible frame.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class In10p08 extends MyJFrame implements ActionListener

{

	/**
	 * Names the help PDF the Help button opens, as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp="In10p03"; 

	public String helpDirectory = "";	

	public String databaseDirectory = "";	

	/**
	 * Built by plain concatenation with no separator inserted, so pdfDirectory must already end
	 * with a path separator for this to name a file inside it.
	 */
	public String sNameOfPdf = "";

	public String acrobatpath = "";	

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";

	public String dbUser = "";

	public String dbPassword = "";

	String dateFormat = "";

	/**
	 * Opened by the constructor, replaced by main_1, and closed by the window-closing listener
	 * that main_1 installs; it stays null if the driver or connection fails.
	 */
	public Connection con;

	public String naziv_liste = "Kratka kartica invest.";

	public JFrame frame;

	



	/**
	 * The p_ fields are copied from args[0] through args[6], so every caller must pass at least
	 * seven arguments or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece = "0";

	public String p_nivo = "0";

	public String p_skladiste = "0";

	public String p_trgovina = "0";

	public String p_godina = "0";

	public String p_status = "0";

	public String p_operater = ""; 
	
	String w_filter = ""; 

	/**
	 * w_order and w_orderu keep the last sort clauses built by Ok. werrmsg is emptied at the start
	 * of each Ok run and holds the exception text if that run fails.
	 */
	String w_order = "", w_orderu="", w_orderf="", werrmsg = "";

	/**
	 * Range bounds are read back with getText, so the report receives the displayed text, for
	 * example "0" and "99999999", rather than parsed numbers.
	 */
	JFormattedTextField w_sifraiod, w_sifraido, w_sifplanod, w_sifplando, w_sifvlaod, w_sifvlado, w_statusod, w_statusdo, w_uvjet;
	
	I_Tinvest_Combo Csifinvod, Csifinvdo, Cvlasnikod, Cvlasnikdo;

	I_Tvrplan_Combo Csifplaod, Csifplado;

	JCheckBox b_sifrainv, b_nazinv, b_sifplan, b_vlasnik, b_datum, b_partner;



	/**
	 * One-shot flag set by the export handler; the Ok handler reads it once and clears it, so only
	 * the run triggered by export gets a CSV path.
	 */
	boolean bcsv = false;

	String outFile = "";

	protected JLabel poruka;



	/**
	 * Any failure while loading settings or connecting is printed and construction continues, so
	 * the form still appears without a working connection.
	 */
	public In10p08 (String[] args)

	{



		super.setTitle("Kratka kartica investicije");

		// If loading fails, each opcije lookup below falls back to the default "N/A".
		try {IniXml.IniXml();} catch (Exception ep)

		{ep.printStackTrace();}

		helpDirectory       = IniXml.opcije.get("helpDirectory",      "N/A");

		databaseDirectory   = IniXml.opcije.get("databaseDirectory",  "N/A");

		pdfDirectory        = IniXml.opcije.get("pdfDirectory",       "N/A");

		acrobatpath         = IniXml.opcije.get("acrobatpath",        "N/A");

		dbDriver            = IniXml.opcije.get("dbDriver",           "N/A");

		dbUrl               = IniXml.opcije.get("dbUrl",              "N/A");

		dbUser              = IniXml.opcije.get("dbUser",             "N/A");

		dbPassword          = IniXml.opcije.get("dbPassword",         "N/A");

		sNameOfPdf          = pdfDirectory+naziv_liste+".pdf";

		try

		{  

			//load the driver 

			String databaseDriverName = dbDriver;

			// Loads the JDBC driver class named in the settings by reflection before DriverManager
			// is asked for a connection to dbUrl.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}

		catch (Exception sqle)

		{   

			sqle.printStackTrace();

			System.out.println(sqle.getMessage()); 

		}
		
		p_poduzece = args[0];

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		// These patterns have no grouping separator, so 12345678 shows as "12345678" and 0 shows
		// as "0".
		DecimalFormat f_sifrai = new DecimalFormat("#######0");

		DecimalFormat f_sifpla = new DecimalFormat("##0");

		DecimalFormat f_status = new DecimalFormat("##0");
		
		DecimalFormat f_vlasnik = new DecimalFormat("#######0");

		w_sifraiod = new JFormattedTextField(f_sifrai);
		w_sifraido = new JFormattedTextField(f_sifrai);
		w_sifplanod = new JFormattedTextField(f_sifpla);
		w_sifplando = new JFormattedTextField(f_sifpla);
		w_sifvlaod = new JFormattedTextField(f_vlasnik);
		w_sifvlado = new JFormattedTextField(f_vlasnik);
		w_statusod = new JFormattedTextField(f_status);
		w_statusdo = new JFormattedTextField(f_status);


		w_sifraiod.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifraido.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifplanod.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifplando.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifvlaod.setHorizontalAlignment(SwingConstants.RIGHT);

		w_sifvlado.setHorizontalAlignment(SwingConstants.RIGHT);

		w_statusod.setHorizontalAlignment(SwingConstants.RIGHT);

		w_statusdo.setHorizontalAlignment(SwingConstants.RIGHT);


		b_sifrainv = new JCheckBox();

		b_nazinv = new JCheckBox();

		b_sifplan = new JCheckBox();

		b_vlasnik = new JCheckBox();

		b_datum = new JCheckBox();

		b_partner = new JCheckBox();

		// The defaults span the widest ranges, 0 to 99999999 for investments and owners and 0 to
		// 9999 for plans, so Ok without edits covers every code.
		w_sifraiod.setValue(new Integer(0));

		w_sifraido.setValue(new Integer(99999999));

		w_sifplanod.setValue(new Integer(0));

		w_sifplando.setValue(new Integer(9999));

		w_sifvlaod.setValue(new Integer(0));

		w_sifvlado.setValue(new Integer(99999999));

		w_statusod.setValue(new Integer(00));

		w_statusdo.setValue(new Integer(999));



        // Each combo receives the text field it belongs with, the number 15 and the company code;
        // the two owner combos use the same combo class as the investment combos.
        Csifinvod = new I_Tinvest_Combo (w_sifraiod, 15, p_poduzece);

        Csifinvdo = new I_Tinvest_Combo  (w_sifraido, 15, p_poduzece);

        Cvlasnikod = new I_Tinvest_Combo (w_sifvlaod, 15, p_poduzece);

        Cvlasnikdo = new I_Tinvest_Combo  (w_sifvlado, 15, p_poduzece);

        Csifplaod = new I_Tvrplan_Combo (w_sifplanod, 15, p_poduzece); 

        Csifplado = new I_Tvrplan_Combo  (w_sifplando, 15, p_poduzece); 



		JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije "));

		JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije "));

		JLabel l_sifplanod = new JLabel(Fun.Convert("Od plana "));

		JLabel l_sifplando = new JLabel(Fun.Convert("Do plana "));

		JLabel l_sifvlaod = new JLabel(Fun.Convert("Od vlasnika "));

		JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika "));

		JLabel lb_sifrainv = new JLabel(Fun.Convert("Sortirati po \u0161ifri investicije"));

		JLabel lb_nazinv = new JLabel(Fun.Convert("Sortirati po nazivu investicije"));

		JLabel lb_vlasnik = new JLabel(Fun.Convert("Sortirati po vlasniku investicije"));

		JLabel lb_datum = new JLabel(Fun.Convert("Sortirati po datumu investicije"));

		JLabel lb_partner = new JLabel(Fun.Convert("Sortirati po partneru"));
		
		// Preselected, so by default Ok uses the partner-first secondary ordering.
		b_partner.setSelected(true);

		w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci"));

		w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci"));

		w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci"));

		w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci"));

		w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci"));

		w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci"));

		w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci"));

		w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));


		w_sifraiod.setColumns(7);

		w_sifraido.setColumns(7);

		w_sifplanod.setColumns(4);

		w_sifplando.setColumns(4);

		w_sifvlaod.setColumns(7);

		w_sifvlado.setColumns(7);

		w_statusod.setColumns(3);

		w_statusdo.setColumns(3);


		poruka = new JLabel("                                    ");

		poruka.setHorizontalAlignment(JLabel.CENTER);

		poruka.setForeground((java.awt.Color.red));

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();

		por.setLayout(new GridLayout());

		por.add(poruka);

		// Fixes the message strip at 590 by 20 so it spans nearly the 600-pixel frame width that
		// main_1 sets.
		por.setPreferredSize(new Dimension (590, 20));

		JButton wok = new JButton("Ok");

		JButton wcancel = new JButton(Fun.Convert("Clear"));

		JButton wexport = new JButton(Fun.Convert("Export u CSV"));

		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O); 

		wexport.setMnemonic(KeyEvent.VK_E); 

		whelp.setMnemonic(KeyEvent.VK_H); 





		JPanel textControlsPane = new JPanel();



		// Each string ties an edge of a named component to an edge of another or of the form. Rows
		// step down 10 pixels below the previous label, and the input widgets line up on the right
		// edge of w_sifraiod. The buttons sit 8 pixels above the form bottom: wexport is centred,
		// with wok 20 pixels to its left and whelp 20 pixels to its right, and the message strip 4
		// pixels above wok.
		String [] 	constraints = { 

						"l_sifraiod.top=form.top+20", "l_sifraiod.left=form.left+20",

						"w_sifraiod.vcenter=l_sifraiod.vcenter", "w_sifraiod.left=l_sifraiod.right+80",

						"Csifinvod.vcenter=l_sifraiod.vcenter", 			  "Csifinvod.left=w_sifraiod.right+20",	

						"l_sifraido.top=l_sifraiod.bottom+10", "l_sifraido.left=form.left+20",

						"w_sifraido.vcenter=l_sifraido.vcenter", "w_sifraido.left=l_sifraido.right+80",

						"Csifinvdo.vcenter=l_sifraido.vcenter", 			  "Csifinvdo.left=w_sifraido.right+20",	

						"l_sifplanod.top=l_sifraido.bottom+10", "l_sifplanod.left=form.left+20",

						"w_sifplanod.vcenter=l_sifplanod.vcenter", "w_sifplanod.right=w_sifraiod.right",

						"Csifplaod.vcenter=l_sifplanod.vcenter", 			  "Csifplaod.left=w_sifplanod.right+20",	

						"l_sifplando.top=l_sifplanod.bottom+10", "l_sifplando.left=form.left+20",

						"w_sifplando.vcenter=l_sifplando.vcenter", "w_sifplando.right=w_sifraiod.right",

						"Csifplado.vcenter=l_sifplando.vcenter", 			  "Csifplado.left=w_sifplando.right+20",	

						"l_sifvlaod.top=l_sifplando.bottom+10", "l_sifvlaod.left=form.left+20",

						"w_sifvlaod.vcenter=l_sifvlaod.vcenter", "w_sifvlaod.right=w_sifraiod.right",

						"Cvlasnikod.vcenter=l_sifvlaod.vcenter", 			  "Cvlasnikod.left=w_sifvlaod.right+20",	

						"l_sifvlado.top=l_sifvlaod.bottom+10", "l_sifvlado.left=form.left+20",

						"w_sifvlado.vcenter=l_sifvlado.vcenter", "w_sifvlado.right=w_sifraiod.right",

						"Cvlasnikdo.vcenter=l_sifvlado.vcenter", 			  "Cvlasnikdo.left=w_sifvlado.right+20",	

						

						"lb_sifrainv.top=l_sifvlado.bottom+10", "lb_sifrainv.left=form.left+20",

						"b_sifrainv.vcenter=lb_sifrainv.vcenter",	 "b_sifrainv.right=w_sifraiod.right",	



						"lb_nazinv.top=lb_sifrainv.bottom+10", "lb_nazinv.left=form.left+20",

						"b_nazinv.vcenter=lb_nazinv.vcenter",	 "b_nazinv.right=w_sifraiod.right",	

						

						"lb_vlasnik.top=lb_nazinv.bottom+10", "lb_vlasnik.left=form.left+20",

						"b_vlasnik.vcenter=lb_vlasnik.vcenter",	 "b_vlasnik.right=w_sifraiod.right",	

						

						"lb_datum.top=lb_vlasnik.bottom+10", "lb_datum.left=form.left+20",

						"b_datum.vcenter=lb_datum.vcenter",	 "b_datum.right=w_sifraiod.right",	

						

						"lb_partner.top=lb_datum.bottom+10",  "lb_partner.left=form.left+20",

						"b_partner.vcenter=lb_partner.vcenter",	"b_partner.right=w_sifraiod.right",

						

						"por.bottom=wok.top-4",			             "por.hcenter=form.hcenter",

						

						"wok.bottom=form.bottom-8", 			  "wok.right=wexport.left-20",	

						"wexport.bottom=wok.bottom", 			  "wexport.top=wok.top",

						"wexport.hcenter=form.hcenter", 			  

						"whelp.bottom=wok.bottom", 			  "whelp.top=wok.top",

						"whelp.left=wexport.right+20" 

						};



		XmFormLayout mfm = new XmFormLayout(constraints);

		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension (300, 300));

		

		// The string passed with each component must match the name used in the constraints, or
		// XmFormLayout has no rule for placing it.
		textControlsPane.add("l_sifraiod", l_sifraiod);

		textControlsPane.add("w_sifraiod", w_sifraiod);

		textControlsPane.add("Csifinvod", Csifinvod);

		textControlsPane.add("l_sifraido", l_sifraido);

		textControlsPane.add("w_sifraido", w_sifraido);

		textControlsPane.add("Csifinvdo", Csifinvdo);

		textControlsPane.add("l_sifplanod", l_sifplanod);

		textControlsPane.add("w_sifplanod", w_sifplanod);

		textControlsPane.add("Csifplaod", Csifplaod);

		textControlsPane.add("l_sifplando", l_sifplando);

		textControlsPane.add("w_sifplando", w_sifplando);

		textControlsPane.add("Csifplado", Csifplado);

		textControlsPane.add("l_sifvlaod", l_sifvlaod);

		textControlsPane.add("w_sifvlaod", w_sifvlaod);

		textControlsPane.add("Cvlasnikod", Cvlasnikod);

		textControlsPane.add("l_sifvlado", l_sifvlado);

		textControlsPane.add("w_sifvlado", w_sifvlado);

		textControlsPane.add("Cvlasnikdo", Cvlasnikdo);

		textControlsPane.add("lb_sifrainv", lb_sifrainv);

		textControlsPane.add("b_sifrainv", b_sifrainv);

		textControlsPane.add("lb_nazinv", lb_nazinv);

		textControlsPane.add("b_nazinv", b_nazinv);

		textControlsPane.add("lb_vlasnik", lb_vlasnik);

		textControlsPane.add("b_vlasnik", b_vlasnik);

		textControlsPane.add("lb_datum", lb_datum);

		textControlsPane.add("b_datum", b_datum);

		textControlsPane.add("lb_partner", lb_partner);

		textControlsPane.add("b_partner", b_partner);

		textControlsPane.add("por", por);

		textControlsPane.add("whelp", whelp);

		textControlsPane.add("wok", wok);

		textControlsPane.add("wexport", wexport);

		setContentPane(textControlsPane);



		// Builds the report parameters from the form and runs In10p08_1; the export handler also
		// reaches this code through doClick.
		wok.addActionListener(new ActionListener()

		{	public void actionPerformed(ActionEvent e)

			{String order = " t1.poduzece ";

			String orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";

			String w_orderf = "t1.sifrai, redbru";

			// Nineteen slots, of which indexes 0 to 16 are filled below; 17 and 18 stay empty
			// strings.
			String[] par = {"","","","","","","","","","","","","","","","","","",""};



			par[0] = p_poduzece;  

			par[1] = p_nivo;

			par[2] = p_skladiste;

			par[3] = p_trgovina;

			par[4] = p_godina;

			par[5] = p_status;

			par[6] = "In10p08_1";



try {

			werrmsg = "";

			par[6] = p_operater;

			par[7] = w_sifraiod.getText();

			par[8] = w_sifraido.getText();

			par[9] = w_sifplanod.getText();

			par[10] = w_sifplando.getText();

			par[11] = w_sifvlaod.getText();

			par[12] = w_sifvlado.getText();



			// Columns are appended in a fixed order whatever order the boxes were ticked in. For
			// example, ticking the code and date boxes gives " t1.poduzece  , t1.sifrai  ,
			// t1.datpiv ".
			if (b_sifrainv.isSelected() == true)

			{order = order + " , t1.sifrai ";}

			if (b_nazinv.isSelected() == true)

			{order = order + " , t1.nazivi ";}

			if (b_vlasnik.isSelected() == true)

			{order = order + " , t1.vlainv ";}

			if (b_datum.isSelected() == true)

			{order = order + " , t1.datpiv ";}

			w_order = order;

			par[13] = w_order;

			// An empty par[14] means no CSV path. bcsv is cleared right away, so the next plain Ok
			// does not reuse an old outFile.
			if (bcsv == true){par[14] = outFile;}

			else {par[14] = "";}

			bcsv = false;



			// With the partner box ticked, t1.sifpart moves ahead of t1.sifugo in the secondary
			// ordering, and t1.sifpart is placed between t1.sifrai and redbru in the final
			// ordering.
			if (b_partner.isSelected() == true)

			{orderu = " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   ";

			w_orderf = " t1.sifrai, t1.sifpart, t1.redbru ";}

			w_orderu = orderu;

			par[15] = w_orderu;

			par[16] = w_orderf;





			// Runs on the event thread, so the dialog waits until In10p08_1.main returns or
			// throws.
			In10p08_1 myprg = new In10p08_1();

			myprg.main(par);

			// Reached only when the run did not throw, so the message line is emptied.
			poruka.setForeground(Color.red); 

			poruka.setText("");
}
catch(Exception ep)
{ep.printStackTrace();
// Stores the exception's toString text; a non-empty werrmsg tells the export handler not to show
// its success message.
werrmsg = "" + ep;
poruka.setForeground(Color.red); poruka.setText(werrmsg);}

}

}		);

		// Asks for a CSV target, then runs the Ok handler with bcsv set so the report receives
		// outFile as par[14].
		wexport.addActionListener(new ActionListener()

		{	public void actionPerformed(ActionEvent e)

			{	FileDialog saveFile = new FileDialog(frame, Fun.Convert("Konto kartica u CSV"), FileDialog.SAVE);

				saveFile.setDirectory("c:\\");

				// Suggests "kk" followed by today's date as six yyMMdd digits and ".csv".
				saveFile.setFile("kk"+ Fun.FormatDate (new Date(), "yyMMdd")+".csv");

				// FileDialog is modal, so this call returns only after the user picks a file or
				// cancels.
				saveFile.setVisible(true);

				saveFile.setVisible(false);

				// A null file means the dialog was cancelled; bcsv and outFile are left untouched
				// and nothing runs.
				if (saveFile.getFile() == null) return;

				outFile = saveFile.getDirectory() + saveFile.getFile();

				bcsv = true;

				// doClick runs the Ok listener on this same thread before returning, so werrmsg
				// already holds that run's result on the next line.
				wok.doClick();

				// Set after doClick because the Ok handler clears poruka; the success text shows
				// only when the Ok handler recorded no error in werrmsg.
				if (werrmsg.length() == 0) {poruka.setForeground(Color.green.darker()); poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));}

			}}		);

		wcancel.addActionListener(new ActionListener()

		{	public void actionPerformed(ActionEvent e)

			{	

			}}		);

		// Opens the PDF named by helpDirectory and w_prghelp through Fun.run; any failure is only
		// printed.
		whelp.addActionListener(new ActionListener() 

		{

			public void actionPerformed(ActionEvent event) 

			{             

				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};

				try {Fun.run(ppp);} 

				catch(Exception e) {e.printStackTrace();}

			}

		});

	}

	/**
	 * Empty, because each button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e)

	{}

	

	/**
	 * Reloads settings, closes this instance's con and opens a new one into it, then builds a
	 * separate frame with its own connection.
	 */
	public void main_1(String[] args)

	{      

		// Same seven arguments, in the same order, as the constructor expects.
		p_poduzece = args[0];  

		p_nivo = args[1];

		p_skladiste = args[2];

		p_trgovina = args[3];

		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}

		helpDirectory       = IniXml.opcije.get("helpDirectory",      "N/A");

		databaseDirectory   = IniXml.opcije.get("databaseDirectory",  "N/A");

		pdfDirectory        = IniXml.opcije.get("pdfDirectory",       "N/A");

		acrobatpath         = IniXml.opcije.get("acrobatpath",        "N/A");

		dbDriver            = IniXml.opcije.get("dbDriver",           "N/A");

		dbUrl               = IniXml.opcije.get("dbUrl",              "N/A");

		dbUser              = IniXml.opcije.get("dbUser",             "N/A");

		dbPassword          = IniXml.opcije.get("dbPassword",         "N/A");

		sNameOfPdf          = pdfDirectory+naziv_liste+".pdf";

		try

		{  

			//load the driver 

			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();

			// Closes the connection held from construction before con is replaced, so that
			// connection is not left open.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}

		catch (Exception sqle)

		{   

			sqle.printStackTrace();

			System.out.println(sqle.getMessage()); 

		}

		// The new frame sets up its own con; the close listener below closes the frame's con and
		// this instance's con.
		frame = new In10p08(args );

		// When the window is closed, this listener closes both the frame's connection and this
		// instance's.
		frame.addWindowListener(new WindowAdapter()

		{public void windowClosing(WindowEvent e)

			{
			 
			try {((In10p08) frame).con.close(); con.close();}

			catch (Exception sqle)

			{   

				sqle.printStackTrace();

				System.out.println(sqle.getMessage()); 

			}
			}}

		);

		// A fixed 600 by 450 window that Fun.center positions before it is shown.
		frame.setSize(600,450);

		Fun.center ( frame );
		frame.setVisible

		(true);



	}

	 /**
	  * Builds one In10p08 that is never shown, then main_1 creates and shows a second one, so the
	  * configuration is read and a connection opened twice (the first one closed again) before
	  * the window appears.
	  */
	 public static void main( String args[] )

	 {In10p08 m = new In10p08(args); m.main_1(args);}



}
