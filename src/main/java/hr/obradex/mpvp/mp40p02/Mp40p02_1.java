/*
 * Edits the fiscalization settings for one company, stored as rows of the tcheck table under
 * program "FIS", with one row per key. The constructor builds a form of labelled formatted fields
 * with defaults and lays them out by named constraints. It then calls read_data, which replaces
 * each default with the stored value when that value can be read and parsed. The OK button checks
 * the authorization code and then runs ins_data, which writes the fields' text back through
 * mje_slog and reloads the form. The static connection and company code p_poduzece are shared by
 * all of these, so main must set them from its eight arguments and the configuration before it
 * builds the frame.
 */
package hr.obradex.mpvp.mp40p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;







/**
 * The form fields are instance members so that the listeners, read_data and ins_data all work on
 * the same components. Configuration values and the connection are static and are set by main
 * before it opens the frame.
 */
public class Mp40p02_1 extends MyJFrame  implements ActionListener {
	
	public static String w_prghelp = "Mp40p02_1";
	/**
	 * Filled by main from the configuration options, with "N/A" for any missing key; helpDirectory
	 * locates the help PDF, and the db* values let main open the first connection.
	 */
	public static String helpDirectory= "" ,databaseDirectory= "", sNameOfPdf= "" , acrobatpath= "" ,pdfDirectory= "";
	public static String dbDriver= "" , dbUrl= "" , dbUser= "" , dbPassword= "";
	/**
	 * Used by read_data and mje_slog. main first opens it through DriverManager, then read_data
	 * and main reassign it from IniXml.getConnection(), so updates use whichever connection was
	 * assigned last.
	 */
	public static Connection con; 
	/**
	 * Pattern of the date field. read_data splits the stored date by fixed positions of this
	 * layout, so a change here must be matched there.
	 */
	public static String dateFormat="yyyy-MM-dd";

	/**
	 * Company code taken from the first program argument. It goes into each Fun.GetCheck lookup
	 * and into the update in mje_slog, so it selects which company's FIS rows are read and
	 * written.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";
	public static String p_sifpart = "";   
	protected JLabel poruka;



	public String werrmsg ="";
	/**
	 * Reset to true at the start of ins_data and set to false by mje_slog on a failed update. One
	 * failed key makes the save report failure, while the remaining keys are still written.
	 */
	private boolean w_slog_ok=true;
	/**
	 * Each w_FIS field is read and saved under the FIS key with the same name minus the w_ prefix,
	 * for example w_FISRETRY under "FISRETRY".
	 */
	public JFormattedTextField w_FISBROJBLAGAJNE;
	public JFormattedTextField w_FISCERTIFIKAT;
	public JFormattedTextField w_FISCONNTIMEOUT;
	public JFormattedTextField w_FISFISDATE;
	public JFormattedTextField w_FISKALIZACIJA;
	public JFormattedTextField w_FISOIBPRO;
	public JFormattedTextField w_FISOPCPOR;
	public JFormattedTextField w_FISOSLOBODJENO;
	public JFormattedTextField w_FISNEOPOREZIVO;
	public JFormattedTextField w_FISPASSWORD;
	public JFormattedTextField w_FISPROSTOR;
	public JFormattedTextField w_FISREADTIMEOUT;
	public JFormattedTextField w_FISRETRY;
	public JFormattedTextField w_FISROUTER1;
	public JFormattedTextField w_FISROUTER2;
	public JFormattedTextField w_FISSERVICE;
	public JFormattedTextField w_FISSERVICETEST;
	public JFormattedTextField w_FISTIMESERVER;
	public JFormattedTextField w_confirm ;





	public Mp40p02_1() throws ParseException {

		super.setTitle("PARAMETRI FISKALIZACIJE");
		this.setSize(1024, 620);
		Fun.center(this);





		// Each '*' accepts any character, so the mask only caps the length. Unused positions are
		// padded with spaces, which is why ins_data trims getText() before storing.
		MaskFormatter f_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		// The pattern has no grouping separator, so 1500 shows as "1500". read_data parses it back
		// with Integer.parseInt, which would reject a grouped "1,500".
		DecimalFormat f_blagajna= new DecimalFormat("##0");



		w_FISBROJBLAGAJNE = new JFormattedTextField(f_blagajna);
		// Defaults like this one stay in place whenever read_data cannot read or parse the stored
		// value for the key.
		w_FISBROJBLAGAJNE.setValue(new Integer(0));
		JLabel l_FISBROJBLAGAJNE = new JLabel("Broj blagajne unutar poslovnog prostora");
		w_FISBROJBLAGAJNE.setToolTipText("Broj blagajne unutar poslovnog prostora");
		w_FISBROJBLAGAJNE.setHorizontalAlignment(JTextField.RIGHT);
		w_FISBROJBLAGAJNE.setColumns(3);



		w_FISCERTIFIKAT = new JFormattedTextField(f_naziv250);
		w_FISCERTIFIKAT.setValue(new String(""));
		JLabel l_FISCERTIFIKAT = new JLabel("Path do korisnikovog certifikata");
		w_FISCERTIFIKAT.setToolTipText("Path do korisnikovog certifikata- c:/racun/demo-certifikat.p12 ");
		w_FISCERTIFIKAT.setHorizontalAlignment(JTextField.LEFT);
		w_FISCERTIFIKAT.setColumns(30);





		DecimalFormat f_num6= new DecimalFormat("#####0");
		w_FISCONNTIMEOUT = new JFormattedTextField(f_num6);
		w_FISCONNTIMEOUT.setValue(new Integer(5000));
		JLabel l_FISCONNTIMEOUT = new JLabel("Connection timeout u ms");
		w_FISCONNTIMEOUT.setToolTipText("Connection timeout u ms");
		w_FISCONNTIMEOUT.setHorizontalAlignment(JTextField.RIGHT);
		w_FISCONNTIMEOUT.setColumns(5);



		// Starts at the current date; read_data overwrites it only when the stored date parses
		// completely.
		w_FISFISDATE = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		w_FISFISDATE.setValue(new Date()); 
		JLabel l_FISFISDATE = new JLabel("Datum fiskalizacije ");
		w_FISFISDATE.setToolTipText("Datum fiskalizacije (prije tog datuma koristi test WSDL)");
		w_FISFISDATE.setHorizontalAlignment(JTextField.LEFT);
		w_FISFISDATE.setColumns(8);




		// Single-digit pattern used by the fiscalization flag and the three tax-code fields.
		// Values are stored as the displayed text, for example "4" for the FISOPCPOR default.
		DecimalFormat f_num1= new DecimalFormat("0");
		w_FISKALIZACIJA = new JFormattedTextField(f_num1);
		w_FISKALIZACIJA.setValue(new Integer(1));
		JLabel l_FISKALIZACIJA = new JLabel("Fiskalizacija 1-da 0-ne");
		w_FISKALIZACIJA.setToolTipText("Ako je 0 ne šalje ništa, radi kao prije");
		w_FISKALIZACIJA.setHorizontalAlignment(JTextField.RIGHT);
		w_FISKALIZACIJA.setColumns(1);



		MaskFormatter f_oib = new MaskFormatter("******************************");
		w_FISOIBPRO = new JFormattedTextField(f_oib);
		w_FISOIBPRO.setValue(new String(" "));
		JLabel l_FISOIBPRO = new JLabel("OIB proizvođača/prodavača programskog rješenja");
		w_FISOIBPRO.setToolTipText("OIB proizvođača/prodavača programskog rješenja");
		w_FISOIBPRO.setHorizontalAlignment(JTextField.RIGHT);
		w_FISOIBPRO.setColumns(10);


		DecimalFormat f_blagajna1= new DecimalFormat("##0");
		w_FISOPCPOR = new JFormattedTextField(f_num1);
		w_FISOPCPOR .setValue(new Integer(4));
		JLabel l_FISOPCPOR  = new JLabel("Šifra općinskog poreza");
		w_FISOPCPOR .setToolTipText("Šifra općinskog poreza");
		w_FISOPCPOR .setHorizontalAlignment(JTextField.RIGHT);
		w_FISOPCPOR .setColumns(1);



		w_FISOSLOBODJENO= new JFormattedTextField(f_num1);
		w_FISOSLOBODJENO .setValue(new Integer(0));
		JLabel l_FISOSLOBODJENO = new JLabel("Šifra poreza koja je rezervirana za isporuke oslobođene PDV-a");
		w_FISOSLOBODJENO.setToolTipText("Šifra poreza koja je rezervirana za isporuke oslobođene PDV-a - BINA... ");
		w_FISOSLOBODJENO.setHorizontalAlignment(JTextField.RIGHT);
		w_FISOSLOBODJENO.setColumns(1);






		w_FISNEOPOREZIVO = new JFormattedTextField(f_num1);
		w_FISNEOPOREZIVO .setValue(new Integer(0));
		JLabel l_FISNEOPOREZIVO = new JLabel("Šifra poreza koja je rezervirana za neoporezive isporuke");
		w_FISNEOPOREZIVO.setToolTipText("Šifra poreza koja je rezervirana za neoporezive isporuke - boravišna taksa ");
		w_FISNEOPOREZIVO.setHorizontalAlignment(JTextField.RIGHT);
		w_FISNEOPOREZIVO.setColumns(1);





		w_FISPASSWORD = new JFormattedTextField(f_naziv250);
		w_FISPASSWORD.setValue(new String(""));
		JLabel l_FISPASSWORD = new JLabel("Password za certifikat");
		w_FISPASSWORD.setToolTipText("Password za certifikat  ");
		w_FISPASSWORD.setHorizontalAlignment(JTextField.LEFT);
		w_FISPASSWORD.setColumns(30);



		// Four '*' positions, so the FISPROSTOR value is limited to four characters.
		MaskFormatter f_PROSTOR = new MaskFormatter("****");
		w_FISPROSTOR = new JFormattedTextField(f_PROSTOR);
		w_FISPROSTOR.setValue(new String(" "));
		JLabel l_FISPROSTOR = new JLabel("ID poslovnog prostora");
		w_FISPROSTOR.setToolTipText("ID poslovnog prostora");
		w_FISPROSTOR.setHorizontalAlignment(JTextField.RIGHT);
		w_FISPROSTOR.setColumns(3);



		DecimalFormat f_num5= new DecimalFormat("####0");
		w_FISREADTIMEOUT = new JFormattedTextField(f_num5);
		w_FISREADTIMEOUT.setValue(new Integer(5000));
		JLabel l_FISREADTIMEOUT = new JLabel("Socket read timeout u ms");
		w_FISREADTIMEOUT.setToolTipText("Socket read timeout u ms");
		w_FISREADTIMEOUT.setHorizontalAlignment(JTextField.RIGHT);
		w_FISREADTIMEOUT.setColumns(4);


		w_FISRETRY = new JFormattedTextField(f_num6);
		w_FISRETRY.setValue(new Integer(5000));
		JLabel l_FISRETRY = new JLabel("Pauza između dva pokušaja slanja zahtjeva u PU u ms (5 min)");
		w_FISRETRY.setToolTipText("Pauza između dva pokušaja slanja zahtjeva u poreznu upravu u ms  (5 min)");
		w_FISRETRY.setHorizontalAlignment(JTextField.RIGHT);
		w_FISRETRY.setColumns(4);



		MaskFormatter f_ruter = new MaskFormatter("******************************");
		w_FISROUTER1 = new JFormattedTextField(f_ruter);
		w_FISROUTER1.setValue(new String(" "));
		JLabel l_FISROUTER1 = new JLabel("IP adresa prvog routera (ako postoji)");
		w_FISROUTER1.setToolTipText("IP adresa prvog routera (ako postoji)");
		w_FISROUTER1.setHorizontalAlignment(JTextField.RIGHT);
		w_FISROUTER1.setColumns(10);


		w_FISROUTER2 = new JFormattedTextField(f_ruter);
		w_FISROUTER2.setValue(new String(" "));
		JLabel l_FISROUTER2 = new JLabel("IP adresa drugog routera (ako postoji)");
		w_FISROUTER2.setToolTipText("IP adresa drugog routera (ako postoji)");
		w_FISROUTER2.setHorizontalAlignment(JTextField.RIGHT);
		w_FISROUTER2.setColumns(10);


		w_FISSERVICE = new JFormattedTextField(f_naziv250);
		w_FISSERVICE.setValue(new String(""));
		JLabel l_FISSERVICE = new JLabel("WS porezne uprave");
		w_FISSERVICE.setToolTipText("WS porezne uprave");
		w_FISSERVICE.setHorizontalAlignment(JTextField.LEFT);
		w_FISSERVICE.setColumns(30);


		w_FISSERVICETEST = new JFormattedTextField(f_naziv250);
		w_FISSERVICETEST.setValue(new String(""));
		JLabel l_FISSERVICETEST = new JLabel("WS testnog okruženja");
		w_FISSERVICETEST.setToolTipText("WS testnog okruženja");
		w_FISSERVICETEST.setHorizontalAlignment(JTextField.LEFT);
		w_FISSERVICETEST.setColumns(30);


		w_FISTIMESERVER = new JFormattedTextField(f_naziv250);
		// This host name is replaced by the stored FISTIMESERVER value when read_data can read it.
		w_FISTIMESERVER.setValue(new String("ri.ntp.carnet.hr"));
		JLabel l_FISTIMESERVER = new JLabel("Timeserver");
		w_FISTIMESERVER.setToolTipText("Timeserver");
		w_FISTIMESERVER.setHorizontalAlignment(JTextField.LEFT);
		w_FISTIMESERVER.setColumns(30);



		MaskFormatter f_confirm = new MaskFormatter("******************************");
		// Neither loaded nor saved: the OK handler only compares its trimmed text with a fixed
		// code.
		w_confirm= new JFormattedTextField(f_confirm);
		w_confirm .setValue(new String(" "));
		JLabel l_confirm  = new JLabel("Autorizacija");
		w_confirm .setToolTipText("Autorizacija");
		w_confirm .setHorizontalAlignment(JTextField.LEFT);
		w_confirm .setColumns(10);



		// Status line written by the OK handler and by mje_slog; red marks errors and a darker
		// green marks success.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new java.awt.GridLayout());
		por.add(poruka);
		por.setPreferredSize(new java.awt.Dimension(590, 20));








		JButton wok = new JButton("OK");
		JButton wcancel= new JButton(Fun.Convert("Clear"));
		JButton whelp= new JButton(Fun.Convert("Pomo}"));
		JButton wslijedeci= new JButton(Fun.Convert("Slijede}i"));
		wok.setMnemonic((int)'O');
		wcancel.setMnemonic((int)'C');
		whelp.setMnemonic((int)'H');
		wslijedeci.setMnemonic((int)'S');
		wok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// saving is allowed only with the authorization code
				String pom=w_confirm.getText().trim();
				// compareTo returns 0 only for an exact, case-sensitive match after trimming. Any
				// other text just shows the prompt, and nothing is written.
				if (pom.compareTo("AUTH_CODE_PLACEHOLDER")==0) {
					// Clears the old message before saving. mje_slog sets a green text during the
					// writes, and the result branch below then replaces it.
					poruka.setText(" ");
					// The result colour and message depend on the return value of ins_data.
					if (ins_data()) {
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci dodani");
					}else{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Dodavanje neuspje{no !!!!"));
					}
				}else{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("UNESI AUTORIZACIJU !!!"));
				}
			}} );
		wcancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}} );
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A) 
			{ 
				// One-element argument array for Fun.run, built as helpDirectory/Mp40p02_1.pdf.
				// With no helpDirectory option the path becomes "N/A/Mp40p02_1.pdf". Errors are
				// only printed.
				String[] ppp={"" + helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} );
		wslijedeci.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

			}} );
















		JPanel textControlsPane = new JPanel();







		// Left edge of the input column: each field starts 400 pixels from the form's left edge,
		// while labels start at 20.
		int w_x_koord=400;

		// Each row puts its label 10 pixels under the previous label and its field level with that
		// label. Inserting a row means adding four strings and pointing the next row's top at the
		// new label. The message panel sits 50 pixels above the bottom, centred. The OK button
		// ends 80 pixels left of centre, with Clear and help chained 4 pixels apart to its right.
		String[] constraints = {				

														"l_FISBROJBLAGAJNE.top=form.top+10",
														"l_FISBROJBLAGAJNE.left=form.left+20",
														"w_FISBROJBLAGAJNE.top=l_FISBROJBLAGAJNE.top",
														"w_FISBROJBLAGAJNE.left=form.left+"+w_x_koord,
														"l_FISCERTIFIKAT.top=l_FISBROJBLAGAJNE.bottom+10",
														"l_FISCERTIFIKAT.left=form.left+20",
														"w_FISCERTIFIKAT.top=l_FISCERTIFIKAT.top",
														"w_FISCERTIFIKAT.left=form.left+"+w_x_koord,
														"l_FISCONNTIMEOUT.top=l_FISCERTIFIKAT.bottom+10",
														"l_FISCONNTIMEOUT.left=form.left+20",
														"w_FISCONNTIMEOUT.top=l_FISCONNTIMEOUT.top",
														"w_FISCONNTIMEOUT.left=form.left+"+w_x_koord,
														"l_FISFISDATE.top=l_FISCONNTIMEOUT.bottom+10",
														"l_FISFISDATE.left=form.left+20",
														"w_FISFISDATE.top=l_FISFISDATE.top",
														"w_FISFISDATE.left=form.left+"+w_x_koord,
														"l_FISKALIZACIJA.top=l_FISFISDATE.bottom+10",
														"l_FISKALIZACIJA.left=form.left+20",
														"w_FISKALIZACIJA.top=l_FISKALIZACIJA.top",
														"w_FISKALIZACIJA.left=form.left+"+w_x_koord,
														"l_FISOIBPRO.top=l_FISKALIZACIJA.bottom+10",
														"l_FISOIBPRO.left=form.left+20",
														"w_FISOIBPRO.top=l_FISOIBPRO.top",
														"w_FISOIBPRO.left=form.left+"+w_x_koord,
														"l_FISOPCPOR.top=l_FISOIBPRO.bottom+10",
														"l_FISOPCPOR.left=form.left+20",
														"w_FISOPCPOR.top=l_FISOPCPOR.top",
														"w_FISOPCPOR.left=form.left+"+w_x_koord,
														"l_FISOSLOBODJENO.top=l_FISOPCPOR.bottom+10",
														"l_FISOSLOBODJENO.left=form.left+20",
														"w_FISOSLOBODJENO.top=l_FISOSLOBODJENO.top",
														"w_FISOSLOBODJENO.left=form.left+"+w_x_koord,
														"l_FISNEOPOREZIVO.top=l_FISOSLOBODJENO.bottom+10",
														"l_FISNEOPOREZIVO.left=form.left+20",
														"w_FISNEOPOREZIVO.top=l_FISNEOPOREZIVO.top",
														"w_FISNEOPOREZIVO.left=form.left+"+w_x_koord,
														"l_FISPASSWORD.top=l_FISNEOPOREZIVO.bottom+10",
														"l_FISPASSWORD.left=form.left+20",
														"w_FISPASSWORD.top=l_FISPASSWORD.top",
														"w_FISPASSWORD.left=form.left+"+w_x_koord,
														"l_FISPROSTOR.top=l_FISPASSWORD.bottom+10",
														"l_FISPROSTOR.left=form.left+20",
														"w_FISPROSTOR.top=l_FISPROSTOR.top",
														"w_FISPROSTOR.left=form.left+"+w_x_koord,
														"l_FISREADTIMEOUT.top=l_FISPROSTOR.bottom+10",
														"l_FISREADTIMEOUT.left=form.left+20",
														"w_FISREADTIMEOUT.top=l_FISREADTIMEOUT.top",
														"w_FISREADTIMEOUT.left=form.left+"+w_x_koord,
														"l_FISRETRY.top=l_FISREADTIMEOUT.bottom+10",
														"l_FISRETRY.left=form.left+20",
														"w_FISRETRY.top=l_FISRETRY.top",
														"w_FISRETRY.left=form.left+"+w_x_koord,
														"l_FISROUTER1.top=l_FISRETRY.bottom+10",
														"l_FISROUTER1.left=form.left+20",
														"w_FISROUTER1.top=l_FISROUTER1.top",
														"w_FISROUTER1.left=form.left+"+w_x_koord,
														"l_FISROUTER2.top=l_FISROUTER1.bottom+10",
														"l_FISROUTER2.left=form.left+20",
														"w_FISROUTER2.top=l_FISROUTER2.top",
														"w_FISROUTER2.left=form.left+"+w_x_koord,
														"l_FISSERVICE.top=l_FISROUTER2.bottom+10",
														"l_FISSERVICE.left=form.left+20",
														"w_FISSERVICE.top=l_FISSERVICE.top",
														"w_FISSERVICE.left=form.left+"+w_x_koord,
														"l_FISSERVICETEST.top=l_FISSERVICE.bottom+10",
														"l_FISSERVICETEST.left=form.left+20",
														"w_FISSERVICETEST.top=l_FISSERVICETEST.top",
														"w_FISSERVICETEST.left=form.left+"+w_x_koord,
														"l_FISTIMESERVER.top=l_FISSERVICETEST.bottom+10",
														"l_FISTIMESERVER.left=form.left+20",
														"w_FISTIMESERVER.top=l_FISTIMESERVER.top",
														"w_FISTIMESERVER.left=form.left+"+w_x_koord,
														"l_confirm.top=l_FISTIMESERVER.bottom+10",
														"l_confirm.left=form.left+20",
														"w_confirm.top=l_confirm.top",
														"w_confirm.left=form.left+"+w_x_koord,
														"por.bottom=form.bottom-50",
														"por.hcenter=form.hcenter",
														"wok.bottom=form.bottom-8",
														"wok.right=form.hcenter-80",
														"wcancel.bottom=wok.bottom",
														"wcancel.top=wok.top",
														"wcancel.left=wok.right+4",
														"whelp.bottom=wcancel.bottom",
														"whelp.top=wcancel.top",
														"whelp.left=wcancel.right+4",

		};








		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);


		// The names given to add are the same identifiers used in the constraint strings; keep
		// both in step when renaming or adding a component.
		textControlsPane.add("l_FISBROJBLAGAJNE", l_FISBROJBLAGAJNE); 
		textControlsPane.add("w_FISBROJBLAGAJNE", w_FISBROJBLAGAJNE); 
		textControlsPane.add("l_FISCERTIFIKAT", l_FISCERTIFIKAT); 
		textControlsPane.add("w_FISCERTIFIKAT", w_FISCERTIFIKAT); 
		textControlsPane.add("l_FISCONNTIMEOUT", l_FISCONNTIMEOUT); 
		textControlsPane.add("w_FISCONNTIMEOUT", w_FISCONNTIMEOUT); 
		textControlsPane.add("l_FISFISDATE", l_FISFISDATE); 
		textControlsPane.add("w_FISFISDATE", w_FISFISDATE); 
		textControlsPane.add("l_FISKALIZACIJA", l_FISKALIZACIJA); 
		textControlsPane.add("w_FISKALIZACIJA", w_FISKALIZACIJA); 
		textControlsPane.add("l_FISOIBPRO", l_FISOIBPRO); 
		textControlsPane.add("w_FISOIBPRO", w_FISOIBPRO); 
		textControlsPane.add("l_FISOPCPOR", l_FISOPCPOR); 
		textControlsPane.add("w_FISOPCPOR", w_FISOPCPOR); 
		textControlsPane.add("l_FISOSLOBODJENO", l_FISOSLOBODJENO); 
		textControlsPane.add("w_FISOSLOBODJENO", w_FISOSLOBODJENO); 
		textControlsPane.add("l_FISNEOPOREZIVO", l_FISNEOPOREZIVO); 
		textControlsPane.add("w_FISNEOPOREZIVO", w_FISNEOPOREZIVO); 
		textControlsPane.add("l_FISPASSWORD", l_FISPASSWORD); 
		textControlsPane.add("w_FISPASSWORD", w_FISPASSWORD); 
		textControlsPane.add("l_FISPROSTOR", l_FISPROSTOR); 
		textControlsPane.add("w_FISPROSTOR", w_FISPROSTOR); 
		textControlsPane.add("l_FISREADTIMEOUT", l_FISREADTIMEOUT); 
		textControlsPane.add("w_FISREADTIMEOUT", w_FISREADTIMEOUT); 
		textControlsPane.add("l_FISRETRY", l_FISRETRY); 
		textControlsPane.add("w_FISRETRY", w_FISRETRY); 
		textControlsPane.add("l_FISROUTER1", l_FISROUTER1); 
		textControlsPane.add("w_FISROUTER1", w_FISROUTER1); 
		textControlsPane.add("l_FISROUTER2", l_FISROUTER2); 
		textControlsPane.add("w_FISROUTER2", w_FISROUTER2); 
		textControlsPane.add("l_FISSERVICE", l_FISSERVICE); 
		textControlsPane.add("w_FISSERVICE", w_FISSERVICE); 
		textControlsPane.add("l_FISSERVICETEST", l_FISSERVICETEST); 
		textControlsPane.add("w_FISSERVICETEST", w_FISSERVICETEST); 
		textControlsPane.add("l_FISTIMESERVER", l_FISTIMESERVER); 
		textControlsPane.add("w_FISTIMESERVER", w_FISTIMESERVER); 
		textControlsPane.add("l_confirm", l_confirm); 
		textControlsPane.add("w_confirm", w_confirm); 
		textControlsPane.add("por", por); 








		textControlsPane.add("wok", wok);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		this.setContentPane(textControlsPane);


		// Runs last because it writes into the fields created above and uses p_poduzece, which
		// main sets before constructing the frame.
		read_data();

	}



	public void actionPerformed(ActionEvent e) {
	}






	private boolean clear_data() {
		return true;
	}





	/**
	 * Loads each FIS key for p_poduzece into its field through Fun.GetCheck. Every key has its own
	 * try block with an empty catch, so a missing row, an empty value or a non-numeric string
	 * leaves that field's default and the next key is still read. The returned true does not show
	 * which keys loaded.
	 */
	private boolean read_data() {

		// Reassigns the shared static connection, so the later writes in mje_slog go through this
		// one.
		con=IniXml.getConnection();


		try {
			// Integer.parseInt on the trimmed text: "3" loads, while "" or "3a" throws and the
			// field keeps 0.
			w_FISBROJBLAGAJNE.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISBROJBLAGAJNE").trim())));
		}catch (Exception e){
		}




		try {
			w_FISCERTIFIKAT.setValue(new String(Fun.GetCheck(con,p_poduzece,"FIS","FISCERTIFIKAT").trim()));
		}catch (Exception e){
		}

		try {
			w_FISCONNTIMEOUT.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISCONNTIMEOUT").trim())));
		}catch (Exception e){
		}




		String pom_datum = "";
		String ddd="";
		int dday=0;
		int dmonth=0;
		int dyear=0;
		// Sentinel in the empty shape of the date. It is replaced only after year, month and day
		// all parse, so a partial failure leaves it unchanged and skips the update below.
		String novi_datum="    -  -  ";


		try {

			ddd=Fun.GetCheck(con,p_poduzece,"FIS","FISFISDATE").trim();
			// Fixed positions of the yyyy-MM-dd text that ins_data stores: characters 0–3 give the
			// year, 5–6 the month, and everything from 8 the day. A shorter string throws and is
			// ignored.
			dyear = Integer.parseInt(ddd.substring(0,4));
			dmonth = Integer.parseInt(ddd.substring(5,7));
			dday = Integer.parseInt(ddd.substring(8));       
			novi_datum = "" + dyear + "-" + (dmonth) + "-" + dday;
		}catch (Exception e){
		}      

		if (novi_datum.compareTo("    -  -  ")!=0) {
		// Starts from the current moment, so only the date parts change and the time of day is
		// kept; the date field's pattern does not show it.
		GregorianCalendar dod = new GregorianCalendar();
		dod.set(GregorianCalendar.DAY_OF_MONTH, dday);
		// Calendar months are zero-based, so a stored month "01" becomes 0 (January).
		dod.set(GregorianCalendar.MONTH, (dmonth - 1));
		dod.set(GregorianCalendar.YEAR, dyear);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_FISFISDATE.setValue(odset);
		}





		try {
			w_FISKALIZACIJA.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISKALIZACIJA").trim())));
		}catch (Exception e){
		}

		try {
			w_FISOIBPRO.setValue(new String(Fun.GetCheck(con,p_poduzece,"FIS","FISOIBPRO").trim()));
		}catch (Exception e){
		}


		try {
			w_FISOPCPOR.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISOPCPOR").trim())));
		}catch (Exception e){
		}

		try {
			w_FISOSLOBODJENO.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISOSLOBODJENO").trim())));
		}catch (Exception e){
		}


		try {
			w_FISNEOPOREZIVO.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISNEOPOREZIVO").trim())));
		}catch (Exception e){
		}


		// the field shows only a mask; the stored value is hex-encoded ciphertext
		w_FISPASSWORD.setValue(new String(""+"##########"));

		// Converts the stored hex text to bytes with Fun.toByteArray and passes them to
		// Fun.decrypt; the field keeps the mask set above. If either step throws, the error is
		// printed and the field's tooltip text is replaced.
		try {
			String pom_pas=Fun.GetCheck(con,p_poduzece,"FIS","FISPASSWORD").trim();	

			byte[] encrypted = Fun.toByteArray(pom_pas);
			Fun.decrypt(encrypted);

		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			w_FISPASSWORD.setToolTipText( "exeption");
		}



		try {

			// String fields skip parsing; the trimmed stored text goes to setValue as is.
			w_FISPROSTOR.setValue(Fun.GetCheck(con,p_poduzece,"FIS","FISPROSTOR").trim());
		}catch (Exception e){
		}

		try {

			w_FISREADTIMEOUT.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISREADTIMEOUT").trim())));
		}catch (Exception e){
		}

		try {
			w_FISRETRY.setValue(new Integer(Integer.parseInt(Fun.GetCheck(con,p_poduzece,"FIS","FISRETRY").trim())));
		}catch (Exception e){
		}


		try {

			w_FISROUTER1.setValue(Fun.GetCheck(con,p_poduzece,"FIS","FISROUTER1").trim());
		}catch (Exception e){
		}


		try {
			w_FISROUTER2.setValue(Fun.GetCheck(con,p_poduzece,"FIS","FISROUTER2").trim());
		}catch (Exception e){
		}


		try {
			w_FISSERVICE.setValue(Fun.GetCheck(con,p_poduzece,"FIS","FISSERVICE").trim());
		}catch (Exception e){
		}


		try {
			w_FISSERVICETEST.setValue(Fun.GetCheck(con,p_poduzece,"FIS","FISSERVICETEST").trim());
		}catch (Exception e){
		}



		try {
			w_FISTIMESERVER.setValue(Fun.GetCheck(con,p_poduzece,"FIS","FISTIMESERVER").trim());
		}catch (Exception e){
		}


		return true;		

	}


	/**
	 * Writes every field back to tcheck as trimmed text, then reloads the form. It returns false
	 * when a write fails.
	 */
	private boolean ins_data() {




		// Cleared here so a failure from an earlier save does not carry over. mje_slog only ever
		// sets it to false.
		w_slog_ok=true;
		try {

			// getText() returns the displayed text, so numbers are stored in their DecimalFormat
			// form, for example 5000 as "5000", which read_data can parse back.
			mje_slog("FISBROJBLAGAJNE", w_FISBROJBLAGAJNE.getText().trim()); 
			mje_slog("FISCERTIFIKAT", w_FISCERTIFIKAT.getText().trim()); 
			mje_slog("FISCONNTIMEOUT", w_FISCONNTIMEOUT.getText().trim()); 

			Fun.MyDebug("datum="+w_FISFISDATE.getText().trim());
			// Stored as the field's yyyy-MM-dd text, the layout read_data splits by position.
			mje_slog("FISFISDATE", w_FISFISDATE.getText().trim()); 



			mje_slog("FISKALIZACIJA", w_FISKALIZACIJA.getText().trim()); 
			mje_slog("FISOIBPRO", w_FISOIBPRO.getText().trim()); 
			mje_slog("FISOPCPOR", w_FISOPCPOR.getText().trim()); 
			mje_slog("FISOSLOBODJENO", w_FISOSLOBODJENO.getText().trim()); 
			mje_slog("FISNEOPOREZIVO", w_FISNEOPOREZIVO.getText().trim()); 







			try {

				// an empty field or the unchanged mask keeps the stored password
				String pom_pass=w_FISPASSWORD.getText().trim();
				if (pom_pass.compareTo("")==0 || pom_pass.compareTo("##########")==0){

				}else{



					byte[] encp = null;
					String decs = "";



					// Fun.encrypt returns bytes, which are stored as hex text through
					// Fun.toHexString. read_data reverses this with Fun.toByteArray before
					// Fun.decrypt.
					encp = Fun.encrypt(pom_pass);
					decs = Fun.toHexString(encp);
					System.out.println(decs);
					mje_slog("FISPASSWORD", decs); 

				}
			}catch (Exception sqle){
				// If encryption throws, the literal "ERROR" is written as the stored password, and
				// saving continues with FISPROSTOR.
				mje_slog("FISPASSWORD", "ERROR" );
			}



			mje_slog("FISPROSTOR", w_FISPROSTOR.getText().trim()); 
			mje_slog("FISREADTIMEOUT", w_FISREADTIMEOUT.getText().trim()); 
			mje_slog("FISRETRY", w_FISRETRY.getText().trim()); 
			mje_slog("FISROUTER1", w_FISROUTER1.getText().trim()); 
			mje_slog("FISROUTER2", w_FISROUTER2.getText().trim()); 
			mje_slog("FISSERVICE", w_FISSERVICE.getText().trim()); 
			mje_slog("FISSERVICETEST", w_FISSERVICETEST.getText().trim()); 
			mje_slog("FISTIMESERVER", w_FISTIMESERVER.getText().trim()); 

			// Reloads the form from the database so it shows what was stored; the password field
			// returns to the mask.
			read_data();



		}catch (Exception sqle){
			// Exceptions that escape the writes or the reload end here. Keys written before the
			// exception stay written, and the method reports failure.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;


		}    




		// True only if every mje_slog call in this run succeeded, including the one for the
		// password.
		return w_slog_ok;		
	}



	private boolean ctrl_nazpart1(){

		poruka.setForeground(Color.RED);
		poruka.setText(" ");
		return false;
	}



	private boolean ctrl_oib(){
		return false;
	}

	/**
	 * Updates the sifra column of the tcheck row for p_poduzece, program FIS and the given id. A
	 * failure is printed, clears w_slog_ok and returns false without throwing, so callers carry
	 * on. The row must already exist: an update that matches no row changes nothing and still
	 * returns true.
	 */
	private boolean mje_slog(String id, String w_value) {


		try{
			PreparedStatement stmt=con.prepareStatement
					("update tcheck  " +
							"set sifra    = ? " +                               			                           			  
							" where       " +
							"     poduzece  = " + p_poduzece +
							" and program   = '" + "FIS" + "'"	+ 
							"and id        = ?"
							);
			stmt.setString(1, w_value);
			stmt.setString(2, id.trim());
			Fun.MyDebug(stmt.toString());
			// The success text is set before executeUpdate. If the update fails, ins_data returns
			// false and the OK handler replaces the text with the failure message.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());          
			w_slog_ok=false;
		}

		return false;

	}


	/**
	 * Expects at least eight arguments in fixed order, starting with the company code; the eighth
	 * is trimmed. Fewer arguments throw ArrayIndexOutOfBoundsException before any window opens.
	 */
	public static void main(String[] args) throws ParseException { 


		p_poduzece = args[0]; 
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifpart = args[7].trim();







		try {
			// Loads the configuration read below through IniXml.opcije. A failure is only printed,
			// and startup continues.
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}

		// Each lookup returns "N/A" when its key is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");  



		try {

			String databaseDriverName = dbDriver;
			// Loading the driver class by name makes it available to DriverManager before the
			// connection is opened. A failure is printed, and the frame is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Constructing the frame runs read_data, which needs p_poduzece and the other static
		// values set above.
		JFrame frame = new Mp40p02_1();



		// Replaces the DriverManager connection with the one from IniXml, which the later saves in
		// mje_slog use.
		con= IniXml.getConnection(); 
		frame.addWindowListener(new WindowAdapter(){
			// Empty handler; closing follows the frame's default close operation, since a listener
			// does not change it.
			public void windowClosing(WindowEvent e){
			}});

		frame.setVisible(true);



	}












}
