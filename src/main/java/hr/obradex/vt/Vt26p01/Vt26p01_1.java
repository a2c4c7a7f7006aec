/*
 * Collects report parameters in a Swing form and passes them, as a 20-slot string array, to
 * Vt26p01_10.main. The constructor reads eight positional arguments, loads settings through
 * IniXml, and opens a JDBC connection kept in con. It then builds the fields with default values
 * and places them through XmFormLayout constraint strings that match the names given to add. The
 * export button fills outFile, sets bcsv and then triggers the OK handler, which reads and resets
 * that shared state, so export depends on OK running after those two assignments.
 */
package hr.obradex.vt.Vt26p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tskladis_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;


/**
 * Window whose constructor does all setup; the button handlers are anonymous classes that read the
 * public fields below at click time.
 */
public class Vt26p01_1 extends MyJFrame {

	//	Startup params
	public String 	w_prghelp 	= "Vt26p01_1";
	/**
	 * Filled from IniXml.opcije in the constructor, each falling back to "N/A" when the key is
	 * absent.
	 */
	public String 	helpDirectory = "";
	public String 	databaseDirectory = "";
	public String 	sNameOfPdf		= "";

	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver 			= "";
	public String dbUrl 			= "";
	public String dbUser 			= "";
	public String dbPassword 		= "";

	/**
	 * Stays null if loading the driver or connecting fails; the closing handler then throws on
	 * close, and that exception is swallowed.
	 */
	public Connection con;
	/**
	 * Used as the pattern for both date fields, so their text, which is what reaches par[6] and
	 * par[7], follows this format.
	 */
	public String dateFormat 		= "";
	/**
	 * The p_ fields come from args[0] to args[7] in that order; p_poduzece and p_godina must parse
	 * as integers or the constructor throws NumberFormatException.
	 */
	public String p_poduzece 		= "0";
	public String p_nivo 			= "0";
	public String p_skladiste 		= "0";
	public String p_trgovina 		= "0";
	public String p_godina 			= "0";
	public String p_status 			= "0";
	public String p_operater 		= "";
	public String p_sifra			= "";

	// items
	JLabel poruka;

	//	Local data
	Vt26p01_1 frame;
	String werrmsg = "";

	public JFormattedTextField	w_datumod;
	public JFormattedTextField	w_datumdo;
	public JFormattedTextField	w_sifskla_got;
	public JFormattedTextField	w_sifskla_vp;
	public JFormattedTextField	w_grupa_got;
	public JFormattedTextField	w_grupa_vp;


	//	combo
	public final Tskladis_Combo Csifskla_got;
	public final Tskladis_Combo Csifskla_vp;
	public Trobgrup_Combo Cgrupa_got;
	public Trobgrup_Combo Cgrupa_vp;
	/**
	 * Set only by the export handler and read and cleared by the OK handler, so a later plain OK
	 * passes an empty file name.
	 */
	boolean bcsv		= false;
	String  outFile		= "";


	/**
	 * Needs at least eight arguments, otherwise args[7] throws ArrayIndexOutOfBoundsException
	 * before any UI is built.
	 */
	public Vt26p01_1(String[] args) {
		//	Set title
		super.setTitle("26 - DDD  - VOZILA");
		frame = this;

		//	Parameters
		p_poduzece 		= args[0];
		p_nivo 			= args[1];
		p_skladiste 	= args[2];
		p_trgovina 		= args[3]; 
		p_godina 		= args[4];
		p_status 		= args[5];
		p_operater 		= args[6];
		p_sifra 		= args[7];


		// Read settings & initialize
		try
		{
			// A settings failure is only printed; construction continues with whatever the option
			// lookups return.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory 			= IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory 		= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory 			= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath 			= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver 				= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl 					= IniXml.opcije.get("dbUrl", "N/A");
		dbUser 					= IniXml.opcije.get("dbUser", "N/A");
		dbPassword 				= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat 				= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Open database connection
		try
		{
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in settings before DriverManager can
			// connect with it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		//	Control window closing
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// close database connection
				try
				{
					con.close();
				}
				catch (Exception e2) { }
			}
		});

		//	Center window
		this.setSize(500,250);
		Fun.center(this);
		// The pattern "###0" has no grouping separator, so codes display as plain integers such as
		// 9999.
		DecimalFormat f_sifskla  = new DecimalFormat("###0");
		DecimalFormat f_grupa   	= new DecimalFormat("###0");

		//	Create fields
		w_datumod		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla_got	= new JFormattedTextField(f_sifskla);
		w_sifskla_vp	= new JFormattedTextField(f_sifskla);
		w_grupa_got		= new JFormattedTextField(f_grupa);
		w_grupa_vp		= new JFormattedTextField(f_grupa);

		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// Defaults of 1 and 9999 give a from-to warehouse range; both group fields start at 0.
		w_sifskla_got.setValue(new Integer(1));
		w_sifskla_vp.setValue(new Integer(9999));
		w_grupa_got.setValue(new Integer(0));
		w_grupa_vp.setValue(new Integer(0));

		// Start date: January 1st of the working year
		GregorianCalendar dod 	= new GregorianCalendar();
		// Keeps today's time of day but moves the date to day 1 of month 0 (January) in the
		// working year, so working year Y makes the start field read 1 January Y while the end
		// field stays at today.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DATE, 	1);
		dod.set(Calendar.MONTH,	0);
		dod.set(Calendar.YEAR, 	Integer.parseInt(p_godina));

		Date odset	= new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);


		// Each combo wraps its own text field, with 15 and the company number from p_poduzece; the
		// two group combos are built but never added to the pane.
		Csifskla_got 	= new Tskladis_Combo(w_sifskla_got	, 15, Integer.parseInt(p_poduzece));
		Csifskla_vp 	= new Tskladis_Combo(w_sifskla_vp	, 15, Integer.parseInt(p_poduzece));
		Cgrupa_got 		= new Trobgrup_Combo(w_grupa_got	, 15, Integer.parseInt(p_poduzece));
		Cgrupa_vp 		= new Trobgrup_Combo(w_grupa_vp		, 15, Integer.parseInt(p_poduzece));




		//	Labels
		JLabel l_datumod			= new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo			= new JLabel(Fun.Convert("Do "));
		JLabel l_sifskla_got		= new JLabel(Fun.Convert("Od skladišta"));
		JLabel l_sifskla_vp			= new JLabel(Fun.Convert("Do skladišta"));


		//	Set label targets
		l_datumod.setLabelFor(w_datumod); 		
		l_datumdo.setLabelFor(w_datumdo); 		
		l_sifskla_got.setLabelFor(w_sifskla_got); 		
		l_sifskla_vp.setLabelFor(w_sifskla_vp); 		

		//	Set tool-tips
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));		
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));		
		w_sifskla_got.setToolTipText(Fun.Convert("Od skladišta"));	
		w_sifskla_vp.setToolTipText(Fun.Convert("Do skladišta"));	
		w_grupa_got.setToolTipText(Fun.Convert("Vlastita proizvodnja  "));	
		w_grupa_vp.setToolTipText(Fun.Convert("Veleprodaja "));	


		// Set columns
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifskla_got.setColumns(3);
		w_sifskla_vp.setColumns(3);
		w_grupa_got.setColumns(3);
		w_grupa_vp.setColumns(3);

		// Set focus		
		w_datumod.requestFocusInWindow();

		//	Display
		poruka = new JLabel(" ");
		// Status line shared by the OK and export handlers, which change its colour and text.
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());


		//	Add buttons		
		final JPanel textControlsPane = new JPanel();
		JButton wok			= new JButton("OK");
		JButton wexport		= new JButton(Fun.Convert("Export u CSV"));
		JButton wcancel		= new JButton(Fun.Convert("Clear"));
		JButton wizlaz		= new JButton(Fun.Convert("Izlaz"));
		JButton whelp		= new JButton(Fun.Convert("Pomo}"));		
		//	Set mnemonics
		wok.setMnemonic(KeyEvent.VK_O); 		
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I); 		
		whelp.setMnemonic(KeyEvent.VK_H);
		wexport.setMnemonic(KeyEvent.VK_E); 


		//	Add event handlers
		//	Action perfromed for ok button
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Execute when button is pressed
				poruka.setText(" ");

				// control all together before execution
				if (ctrl_flds())
				{ 
					// Slots 0 to 12 are filled below and slots 13 to 19 stay empty strings; slot 6
					// is overwritten by the start date inside the try.
					String[] par = { "", "", "", "", "", "", "", "", "","","","","","","","","","","",""};
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp38p01_1";
					try
					{
						par[6] = w_datumod.getText();
						par[7] = w_datumdo.getText();
						// Raw field text is passed, so codes arrive as the formatter shows them,
						// for example "1" and "9999" by default.
						par[8] = w_sifskla_got.getText();
						par[9] = w_sifskla_vp.getText();
						par[10] = w_grupa_got.getText();
						par[11] = w_grupa_vp.getText();
						// A non-empty par[12] carries the CSV target chosen by export; bcsv is
						// cleared straight after so the next OK does not reuse it.
						if (bcsv) {
							par[12]		= outFile;
						}else{
							par[12]		= "";}
						bcsv 			= false;

						Fun.MyDebug("stampammmmmm!!!");
						Vt26p01_10 myprg = new Vt26p01_10(); 
						// Runs the report synchronously on the event thread through the static
						// main of Vt26p01_10; any exception it throws is caught below and printed.
						myprg.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("   "));
					}
					catch (Exception ep) {
						ep.printStackTrace();}
				} 
			}});

		//	Action perfromed for clear button
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Execute when button is pressed
				clear_data();
			}});
		//	Action perfromed for exit button
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//Execute when button is pressed
				SwingUtilities.invokeLater(new Runnable() {
					// Hides the frame, then sends WINDOW_CLOSING so the listener registered above
					// closes the database connection.
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
			}});

		//	Action perfromed for help button
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				//	Execute when button is pressed

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//	Action perfromed for export button
		wexport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{

				FileDialog saveFile = new FileDialog(frame, Fun.Convert("Rekapitulacija na disketu"),FileDialog.SAVE);
				saveFile.setDirectory("c:\\");				
				// Suggested name is "Rk" plus today's ddMMyy date plus ".csv".
				saveFile.setFile("Rk" + Fun.FormatDate(new Date(), "ddMMyy") + ".csv");
				if (saveFile.getFile()==null) return;
				// Directory and file name are joined directly, so the directory string must end
				// with its separator.
				outFile = saveFile.getDirectory()+saveFile.getFile();
				bcsv = true;
				// doClick runs the OK handler synchronously, so the success text set next replaces
				// the red blank text OK leaves in poruka.
				wok.doClick();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
				
			}});		
		
		// Though hidden, the button is still added and the layout still uses it, because the
		// wok.right constraint is tied to wexport.left.
		wexport.setVisible(false);

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());		
		por.add(poruka);
		// Wraps poruka in a one-cell GridLayout so the centred label spans the fixed 590-pixel
		// width.
		por.setPreferredSize(new Dimension(590,20));

		// Each rule positions a component by the name it is added under, with "form" meaning the
		// container; the button row is anchored by wcancel.right at the form's horizontal centre
		// plus 40, and the other buttons chain off it to either side.
		String[] 	constraints =
		{
				"l_datumod.top=form.top+40"
				, "l_datumod.left=form.left+80"

				, "w_datumod.top=l_datumod.top"
				, "w_datumod.left=l_datumod.right+20"

				, "l_datumdo.top=l_datumod.top"
				, "l_datumdo.left=w_datumod.right+20"

				, "w_datumdo.top=l_datumod.top"
				, "w_datumdo.left=l_datumdo.right+20"

				, "l_sifskla_got.top=l_datumod.bottom+10"
				, "l_sifskla_got.left=form.left+20"

				, "w_sifskla_got.top=l_sifskla_got.top"
				, "w_sifskla_got.left=l_sifskla_got.right+20"

				, "Csifskla_got.top=w_sifskla_got.top"
				, "Csifskla_got.left=w_sifskla_got.right+20"
				
				, "l_sifskla_vp.top=l_sifskla_got.bottom+10"
				, "l_sifskla_vp.left=form.left+20"

				, "w_sifskla_vp.top=l_sifskla_vp.top"
				, "w_sifskla_vp.left=w_sifskla_got.left"

				, "Csifskla_vp.top=w_sifskla_vp.top"
				, "Csifskla_vp.left=w_sifskla_vp.right+20"


				, "por.bottom=wcancel.top-4"
				, "por.hcenter=form.hcenter"

				, "wok.bottom=form.bottom-8"
				, "wok.right=wexport.left-4"

				, "wexport.bottom=form.bottom-8"
				, "wexport.right=wcancel.left-4"


				, "wcancel.bottom=wok.bottom"
				, "wcancel.top=wok.top"
				, "wcancel.right=form.hcenter+40"

				, "wizlaz.bottom=wok.bottom"
				, "wizlaz.top=wok.top"
				, "wizlaz.left=wcancel.right+4"

				, "whelp.bottom=wok.bottom"
				, "whelp.top=wok.top"
				, "whelp.left=wizlaz.right+4"


		};



		// Debug output of the layout is turned off; the constraint list is fixed when the layout
		// is created.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300,300));

		//	Add components to form layout
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("l_sifskla_got"	, l_sifskla_got);
		textControlsPane.add("w_sifskla_got"	, w_sifskla_got);
		textControlsPane.add("Csifskla_got"	, Csifskla_got);

		textControlsPane.add("l_sifskla_vp"	, l_sifskla_vp);
		textControlsPane.add("w_sifskla_vp"	, w_sifskla_vp);
		textControlsPane.add("Csifskla_vp"	, Csifskla_vp);

		textControlsPane.add("por", por);

		// buttons
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wexport", wexport);


		//	Add form fields into application
		this.setContentPane(textControlsPane);

	}



	private boolean clear_data() 
	{


		return true;
	}

	private boolean ctrl_flds() {
		// Control data
		return true;		
	}

	/**
	 * Passes the command-line arguments straight to the constructor, so launching needs the eight
	 * positional parameters.
	 */
	public static void main(String args[]) {
		Vt26p01_1 frm = new Vt26p01_1(args);
		frm.setVisible(true);
	}

}
