/*
 * Shows a Swing form that adds one new row to the tvrprom table, for the company passed on the
 * command line and a code typed by the user. The constructor copies seven positional arguments
 * into static fields, loads settings through IniXml, opens one static JDBC connection that is
 * closed when the window closes, then builds the fields and places them by named XmFormLayout
 * constraints. The OK button runs the ctrl_ validators in a fixed order, and only when all pass
 * calls ins_data and then Mp17p01.pomrefresh. Each validator that fails writes its message to the
 * shared poruka label and focuses its field. Cancel resets the form and Help opens a PDF through
 * Fun.run.
 */
package hr.obradex.mpvp.mp17p01;

import hr.obradex.button.cancel.cancel_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Mp17p01_1 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String w_prghelp = "Mp17p01_1";
	public static String helpDirectory = "";
	/**
	 * Settings filled in the constructor from IniXml.opcije, with "N/A" passed as the fallback for
	 * each key. They are static, so every instance of this frame shares them.
	 */
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared JDBC connection opened in the constructor, used by ins_data and closed by the
	 * windowClosing listener. Being static, a second frame would replace it.
	 */
	public static Connection con;

	/**
	 * Start as "0" and are overwritten from args[0] to args[6]; p_poduzece is later parsed with
	 * Integer.parseInt for the display and for both SQL statements, so it must hold a plain
	 * integer.
	 */
	public static String p_poduzece = "0";
	public static String p_nivo = "0";
	public static String p_skladiste = "0";
	public static String p_trgovina = "0";
	public static String p_godina = "0";
	public static String p_status = "0";
	public static String p_operater = "";

	
	/**
	 * Single status line: validators and the duplicate check write red text here, and a successful
	 * insert switches it to green.
	 */
	protected JLabel  poruka;
	public String     werrmsg = "";

	/**
	 * The fields are read with getText and parsed in the validators and in ins_data.
	 */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_oznaka;
	public JFormattedTextField w_dalicije;
	public JFormattedTextField w_zalumin;
	public JFormattedTextField w_azurzal;
	public JFormattedTextField w_vpcije;
	public JFormattedTextField w_avans;
	public JFormattedTextField w_indik_sk;
	public JFormattedTextField w_nazdok;
	public JFormattedTextField w_nazdok0;
	public JTextArea           w_komentar;

	// Constructor of main frame
	public Mp17p01_1(String[] args) throws ParseException {

		// Set the frame characteristics
		super.setTitle("Dodavanje nove vrste prometa");
		setSize(800, 600);
		Fun.center(this);

		// Needs at least seven arguments; with fewer, the array access throws and the exception
		// reaches the catch block in main.
		p_poduzece = (String) args[0];
		p_nivo = (String) args[1];
		p_skladiste = (String) args[2];
		p_trgovina = (String) args[3];
		p_godina = (String) args[4];
		p_status = (String) args[5];
		p_operater = (String) args[6];

		try {
			// A failure while loading settings is only printed, and the lookups below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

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
			// Loads the driver class named by dbDriver before DriverManager opens the connection;
			// if either step throws, the error is printed and con is not assigned.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// close the database connection when the window closes
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		

		// Each '*' in a MaskFormatter accepts any character, so these masks give fixed widths of
		// 50 and 100 positions. Positions left unfilled show the placeholder, which defaults to a
		// space, so the name texts read by ins_data come out padded to that width.
		MaskFormatter mf_naziv50 = new MaskFormatter(
				"**************************************************");
		MaskFormatter mf_naziv100 = new MaskFormatter(
				"****************************************************************************************************");

		// Neither pattern contains a grouping separator, so a value such as 1234 shows as "1234",
		// which Integer.parseInt accepts. "0" requires at least one digit but does not cap the
		// count; the ctrl_ methods enforce the one-digit limit.
		DecimalFormat sifra = new DecimalFormat("###0");
		DecimalFormat status = new DecimalFormat("0");

		w_poduzece = new JFormattedTextField(sifra);
		w_poduzece.setValue(new Integer(0));
		JLabel    l_poduzece = new JLabel(Fun.Convert("Poduze}e "));
		w_poduzece.setToolTipText(Fun.Convert("Poduze}e za koje radimo"));
		w_poduzece.setColumns(5);

		w_sifprom = new JFormattedTextField(sifra);
		w_sifprom.setValue(new Integer(0));
		JLabel    l_sifprom = new JLabel(Fun.Convert("Vrsta prometa "));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa"));
		w_sifprom.setColumns(5);

		w_nazprom = new JFormattedTextField(mf_naziv100);
		w_nazprom.setValue(new String(""));
		JLabel    l_nazprom = new JLabel(Fun.Convert("Naziv "));
		w_nazprom.setToolTipText(Fun.Convert("Naziv vrste prometa"));
		w_nazprom.setColumns(35);

		w_oznaka = new JFormattedTextField(status);
		w_oznaka.setValue(new Integer(0));
		JLabel    l_oznaka = new JLabel(Fun.Convert("Oznaka (Vp/Mp) "));
		w_oznaka.setToolTipText(Fun.Convert("Oznaka 0-Veleprodaja 1-Maloprodaja 2- veleprodaja izdatnica 3- mp racun"));
		w_oznaka.setColumns(2);

		w_dalicije = new JFormattedTextField(status);
		w_dalicije.setValue(new Integer(0));
		JLabel    l_dalicije = new JLabel(Fun.Convert("Mijenjanje cijena "));
		w_dalicije.setToolTipText(Fun.Convert("Da li vrsta prometa mijenja cijenu na kasi \n 0-Da 1-Ne"));
		w_dalicije.setColumns(2);

		w_zalumin = new JFormattedTextField(status);
		w_zalumin.setValue(new Integer(0));
		JLabel    l_zalumin = new JLabel(Fun.Convert("Zalihe u minus ? "));
		w_zalumin.setToolTipText(Fun.Convert("Da li zalihe mogu u minus za tu vrstu prometa \n 0-Da 1-Ne "));
		w_zalumin.setColumns(2);

		w_azurzal = new JFormattedTextField(status);
		w_azurzal.setValue(new Integer(0));
		JLabel    l_azurzal = new JLabel(Fun.Convert("A\u017eurirati zalihe ? "));
		w_azurzal.setToolTipText(Fun.Convert("Da li a\u017eurirati zalihe za tu vrstu prometa \n 0-Da 1-Ne "));
		w_azurzal.setColumns(2);

		w_vpcije = new JFormattedTextField(status);
		w_vpcije.setValue(new Integer(0));
		JLabel    l_vpcije = new JLabel(Fun.Convert("Vele/Nabavna cij. "));
		w_vpcije.setToolTipText(Fun.Convert("Koja se cijena u maloprodaji koristi kao veleprodajna \n 0-Veleprodajna+PDV, 1-Veleprodajna 2-Veleprodajna-rabat  3-Spec"));
		w_vpcije.setColumns(2);

		w_avans = new JFormattedTextField(status);
		w_avans.setValue(new Integer(0));
		JLabel    l_avans = new JLabel(Fun.Convert("Avans ? "));
		w_avans.setToolTipText(Fun.Convert("Da li se pla\u0107eno avansno ovom vrstom pla\u0107anja, ako je 9 kod prihvata \u010dita cjenu dobavlja\u010da po vrsti prometa !!"));
		w_avans.setColumns(2);

		w_indik_sk = new JFormattedTextField(sifra);
		w_indik_sk.setValue(new Integer(0));
		JLabel    l_indik_sk = new JLabel(Fun.Convert("Indikator za SK "));
		w_indik_sk.setToolTipText(Fun.Convert("Po kojem indikatoru da knji\u017ei fakturu u SK"));
		w_indik_sk.setColumns(3);

		w_nazdok = new JFormattedTextField(mf_naziv50);
		w_nazdok.setValue(new String(""));
		JLabel    l_nazdok = new JLabel(Fun.Convert("Naziv dokumenta"));
		w_nazdok.setToolTipText(Fun.Convert("Naziv dokumenta za tu vrstu prometa (npr ako je avans 'Ra\u010dun za predujam' i sl.)!!"));
		w_nazdok.setColumns(35);

		w_nazdok0 = new JFormattedTextField(mf_naziv50);
		w_nazdok0.setValue(new String(""));
		JLabel    l_nazdok0 = new JLabel(Fun.Convert("Naziv bez fakture"));
		w_nazdok0.setToolTipText(Fun.Convert("Naziv dokumenta za tu vrstu prometa  bez fakture - samo izdatnica!!"));
		w_nazdok0.setColumns(35);

		w_komentar = new JTextArea(2, 40);
		w_komentar.setLineWrap(false);
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar);

		JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar"));
		w_komentar.setToolTipText(Fun.Convert("Tekst koji \u0107e biti dodan na kraju ra\u010duna... (Pla\u0107eno avansom ....) "));

		// Shows the company from the arguments and locks the field. ins_data reads p_poduzece, not
		// this field, so the field being reset to 0 by clear_data does not change what gets
		// inserted.
		w_poduzece.setValue(new Integer(Integer.parseInt(p_poduzece)));
		w_poduzece.setEditable(false);
		w_poduzece.setFocusable(false);
		
		w_sifprom.requestFocus();
		
		
			
		// A single space gives the label text, and so height, before any message exists.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);

		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// Fixed size of the message strip, which the layout places between the comment pane and
		// the buttons.
		por.setPreferredSize(new Dimension(590,20));
		
		JButton wcancel = new cancel_button();
		wcancel.setBorderPainted(false);
		wcancel.setToolTipText("O\u010disti ekran");
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);		


		// action listeners to cancel button (call clear data functiuon)
		// and to ok button (add data to database - ins_data)
		
		
           wok.addActionListener(new ActionListener() {
           	public void actionPerformed( ActionEvent e ) {
           		
           		// Clears the previous message, but not its color, before validating again.
           		poruka.setText(" ");

        			// The && chain stops at the first failing check, so only one message shows at
        			// a time. ctrl_zalumin also checks w_azurzal. The indicator, the names and the
        			// comment are not checked here.
        			if  (  ctrl_sifprom()   
        				      &&	ctrl_dalicije()	     		      
        	      		      && ctrl_zalumin()	     		      
        	      		      && ctrl_vpcije()	 
        	      		      && ctrl_oznaka()	
        	      		      && ctrl_avans()
        	      		      )
        			{
        			     // The boolean that ins_data returns is not checked, so pomrefresh is
        			     // called whether or not the row was inserted.
        			     ins_data();
                     Mp17p01.pomrefresh();
        		      }
           	}      
           });

		wcancel.addActionListener(new ActionListener() {
		   	public void actionPerformed( ActionEvent e ) {

		   		clear_data();


		   			}		   	
		   });



		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run receives the PDF path as the only element of its array; any exception it
				// throws is printed.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// button layout
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wcancel);
		p.add(whelp);
		// Arranges OK, Cancel and Help in one horizontal row.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Create a panel to hold all other components and
		// use XmFormLayout to facilitate component layout
		JPanel textControlsPane = new JPanel();

		// XmFormLayout to arrange controlling components
		int      w_x_koord = 30;
		int      w_x_koord1 = 150;

		// Each entry ties one edge of a named component to an edge of another, plus or minus an
		// offset. Rows stack 10 below the previous label, and every input aligns with
		// w_poduzece.left, which is 50 right of the company label. The comment pane stretches down
		// to 20 above the message strip, which sits 10 above the button row, itself 8 above the
		// form bottom.
		String[] constraints = new String[] {
				// top row
				"l_poduzece.top=form.top+20",
				"l_poduzece.left=form.left+" + w_x_koord,

				"w_poduzece.top=l_poduzece.top",
				"w_poduzece.left=l_poduzece.right+50",

				"l_sifprom.top=l_poduzece.bottom+10",
				"l_sifprom.left=form.left+" + w_x_koord,

				"w_sifprom.top=l_sifprom.top",
				"w_sifprom.left=w_poduzece.left",

				"l_nazprom.top=l_sifprom.bottom+10",
				"l_nazprom.left=form.left+" + w_x_koord,

				"w_nazprom.top=l_nazprom.top",
				"w_nazprom.left=w_poduzece.left",

				"l_oznaka.top=l_nazprom.bottom+10",
				"l_oznaka.left=form.left+" + w_x_koord,

				"w_oznaka.top=l_oznaka.top",
				"w_oznaka.left=w_poduzece.left",

				"l_dalicije.top=l_oznaka.bottom+10",
				"l_dalicije.left=form.left+" + w_x_koord,

				"w_dalicije.top=l_dalicije.top",
				"w_dalicije.left=w_poduzece.left",

				"l_zalumin.top=l_dalicije.bottom+10",
				"l_zalumin.left=form.left+" + w_x_koord,

				"w_zalumin.top=l_zalumin.top",
				"w_zalumin.left=w_poduzece.left",

				"l_azurzal.top=l_zalumin.bottom+10",
				"l_azurzal.left=form.left+" + w_x_koord,

				"w_azurzal.top=l_azurzal.top",
				"w_azurzal.left=w_poduzece.left",

				"l_vpcije.top=l_azurzal.bottom+10",
				"l_vpcije.left=form.left+" + w_x_koord,

				"w_vpcije.top=l_vpcije.top",
				"w_vpcije.left=w_poduzece.left",

				"l_avans.top=l_vpcije.bottom+10",
				"l_avans.left=form.left+" + w_x_koord,

				"w_avans.top=l_avans.top",
				"w_avans.left=w_poduzece.left",

				"l_indik_sk.top=l_avans.bottom+10",
				"l_indik_sk.left=form.left+" + w_x_koord,

				"w_indik_sk.top=l_indik_sk.top",
				"w_indik_sk.left=w_poduzece.left",

				"l_nazdok.top=l_indik_sk.bottom+10",
				"l_nazdok.left=form.left+" + w_x_koord,

				"w_nazdok.top=l_nazdok.top",
				"w_nazdok.left=w_poduzece.left",

				"l_nazdok0.top=l_nazdok.bottom+10",
				"l_nazdok0.left=form.left+" + w_x_koord,

				"w_nazdok0.top=l_nazdok0.top",
				"w_nazdok0.left=w_poduzece.left",

				// next row
				"w_komentarLabel.top=l_nazdok0.bottom+10",
				"w_komentarLabel.left=form.left+"+ w_x_koord,

				"komentar_pane.top=w_komentarLabel.bottom+10",
				"komentar_pane.left=form.left+"+ w_x_koord,
				"komentar_pane.right=form.right-"+ w_x_koord,
				"komentar_pane.bottom=por.top-20",

			// next row
				"por.bottom=p.top-10",
				"por.hcenter=form.hcenter",

			
				// button pane
				"p.bottom=form.bottom-8",
				"p.hcenter=form.hcenter"
				




		};

		// Setting debug to true shows debug info for the layout.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false); // change to true to show debug info

		// add control panel to main frame with XmFormlayout as the layout
		// manager
		textControlsPane.setLayout(mfm);

		// The names given to add must match the names used in the constraint strings; a component
		// whose name matches no constraint gets none of the positions above.
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);

		textControlsPane.add("l_nazprom", l_nazprom);
		textControlsPane.add("w_nazprom", w_nazprom);

		textControlsPane.add("l_oznaka", l_oznaka);
		textControlsPane.add("w_oznaka", w_oznaka);

		textControlsPane.add("l_dalicije", l_dalicije);
		textControlsPane.add("w_dalicije", w_dalicije);

		textControlsPane.add("l_zalumin", l_zalumin);
		textControlsPane.add("w_zalumin", w_zalumin);
		
		textControlsPane.add("l_azurzal", l_azurzal);
		textControlsPane.add("w_azurzal", w_azurzal);
		
		textControlsPane.add("l_vpcije", l_vpcije);
		textControlsPane.add("w_vpcije", w_vpcije);

		textControlsPane.add("l_avans", l_avans);
		textControlsPane.add("w_avans", w_avans);

		textControlsPane.add("l_indik_sk", l_indik_sk);
		textControlsPane.add("w_indik_sk", w_indik_sk);

		textControlsPane.add("l_nazdok", l_nazdok);
		textControlsPane.add("w_nazdok", w_nazdok);

		textControlsPane.add("l_nazdok0", l_nazdok0);
		textControlsPane.add("w_nazdok0", w_nazdok0);


		textControlsPane.add("w_komentarLabel", w_komentarLabel);
		textControlsPane.add("komentar_pane", komentar_pane);

		textControlsPane.add("por", por);

		textControlsPane.add("p", p);

		setContentPane(textControlsPane);

	} // end of constructor

	/**
	 * Required by the ActionListener interface but empty; each button uses its own anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {
	
		
	} // end actionPerformed

	// clear data in JTextFields in the frame
	private boolean clear_data() {

		// Resets every field, including the locked company field, to 0 or empty and returns focus
		// to the code field. The comment becomes empty, not the single space set at startup. It
		// always returns true.
		w_poduzece.setValue(new Integer(0));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_oznaka.setValue(new Integer(0));
		w_dalicije.setValue(new Integer(0));
		w_zalumin.setValue(new Integer(0));
		w_azurzal.setValue(new Integer(0));		
		w_vpcije.setValue(new Integer(0));
		w_avans.setValue(new Integer(0));
		w_indik_sk.setValue(new Integer(0));
		w_nazdok.setValue(new String(""));
		w_nazdok0.setValue(new String(""));
		w_komentar.setText(new String(""));
		w_sifprom.requestFocus();
		
		return true;
	} // private boolean clear_data()

	private boolean ctrl_sifprom() {

		// first JTextField control

		if (w_sifprom.getText().trim().length() == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifra prometa je obavezan"));
			return false;
		}

		// The comparison is on text, so only the exact string "0" is caught here.
		if (w_sifprom.getText().trim().compareTo("0") == 0) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra prometa ne mo`e biti 0 !"));
			return false;
		}
		
		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke"));
			return false;
		}

		return true;
	} // private boolean ctrl_sifprom()

	private boolean ctrl_oznaka() {


		if (w_oznaka.getText().trim().length() == 0) {
			w_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake prometa je obavezan"));
			return false;
		}
             
	
		// The length check runs before parsing, so only one character reaches Integer.parseInt.
		// For a digit, pom is 0 to 9, and 4 to 9 are rejected below.
		if (w_oznaka.getText().trim().length() > 1) {
			w_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Oznaka smije imati najvi{e 1 znamenku"));
			return false;
		}	
		

		int pom = Integer.parseInt(w_oznaka.getText());
                
		// Accepts 0 to 3, the four values listed in the tooltip of w_oznaka.
		if (pom >= 0 && pom <=3) {
			return true;
		} else {
			w_oznaka.requestFocus();
			poruka.setText(Fun.Convert("Oznaka moze biti samo 0-Veleprodaja,1-Maloprodaja ili 2 veleprodaja-izdatnica  3- mp racun !"));
			return false;
		}

		

	} // private boolean ctrl_oznaka()
	
	private boolean ctrl_dalicije() {


		if (w_dalicije.getText().trim().length() == 0) {
			w_dalicije.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake mijenjanja cijene je obavezan"));
			return false;
		}
             
	
		if (w_dalicije.getText().trim().length() > 1) {
			w_dalicije.requestFocus();
			poruka.setText(Fun.Convert("Vrsta mijenjanja cijene mo`e imati najvi{e 1 znamenku"));
			return false;
		}	
		

		int pom = Integer.parseInt(w_dalicije.getText());
                
		// Only 0 or 1 is accepted.
		if (pom >= 0 && pom <=1) {
			return true;
		} else {
			w_dalicije.requestFocus();
			poruka.setText(Fun.Convert("Oznaka moze biti samo 0-Mijenja ili 1-Ne mijenja cijenu !"));
			return false;
		}

		

	} // private boolean ctrl_dalicije()

	private boolean ctrl_zalumin() {


		if (w_zalumin.getText().trim().length() == 0) {
			w_zalumin.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake zaliha u minus je obavezan "));
			return false;
		}

		// Emptiness of the stock-update flag is checked here too, before the length check on
		// w_zalumin.
		if (w_azurzal.getText().trim().length() == 0) {
			w_azurzal.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake a\u017euriranja zaliha je obavezan "));
			return false;
		}

        
	
		if (w_zalumin.getText().trim().length() > 1) {
			w_zalumin.requestFocus();
			poruka.setText(Fun.Convert("Oznaka zaliha u minus mo`e imati najvi{e 1 znamenku"));
			return false;
		}	
		

		int pom = Integer.parseInt(w_zalumin.getText());
                
		if (pom >= 0 && pom <=1) {
			// The stock-update flag is range-checked only after the negative-stock flag passes.
			// Its length is not checked, but "10" parses to 10 and still fails the 0 to 1 range.
			pom = Integer.parseInt(w_azurzal.getText());
			if (pom >= 0 && pom <=1) {
				return true;
			} else {
				w_azurzal.requestFocus();
				poruka.setText(Fun.Convert("Moze biti samo 0 - a\u017euriraj ili 1 - nemoj a\u017eurirati !"));
				return false;
			}
		} else {
			w_zalumin.requestFocus();
			poruka.setText(Fun.Convert("Moze biti samo 0-ne smiju u minus ili 1- smiju u minus !"));
			return false;
		}

		

	} // private boolean ctrl_zalumin()

	private boolean ctrl_avans() {


		// Only requires some text; no range applies to this flag.
		if (w_avans.getText().trim().length() == 0) {
			w_avans.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake avansa je obavezan "));
			return false;
		}

	
		return true; 
		

	} // private boolean ctrl_avans()

	private boolean ctrl_vpcije() {


		if (w_vpcije.getText().trim().length() == 0) {
			w_vpcije.requestFocus();
			poruka.setText(Fun.Convert("Unos oznake vpcije je obavezan"));
			return false;
		}
             
	
		if (w_vpcije.getText().trim().length() > 1) {
			w_vpcije.requestFocus();
			poruka.setText(Fun.Convert("Oznaka vpcije mo`e imati najvi{e 1 znamenku"));
			return false;
		}	
		

		int pom = Integer.parseInt(w_vpcije.getText());
                
		// Accepts 0 to 3, matching the four price choices in the tooltip.
		if (pom >= 0 && pom <=3) {
			return true;
		} else {
			w_vpcije.requestFocus();
			poruka.setText(Fun.Convert("Moze biti samo 0-veleprodajn+pdv ili 1- veleprodajna, 2- veleprodajna-rabat 3-Spec !"));
			return false;
		}

		

	} // private boolean ctrl_vpcije()

	private boolean ins_data() {
		try {
			PreparedStatement stmt;
            
			   // Thirteen placeholders in column order. The setInt and setString calls below must
			   // follow the same order: the comment goes to kraj at 11, the stock-update flag to
			   // azur_zal at 12, and the second document name to naz_doc0 at 13.
			   stmt = con.prepareStatement("insert into tvrprom (" + "  poduzece "
					+ ",  sifprom  " + ",  nazprom  " + ",  oznaka   " + ",  dalicije " + ",  zalumin  " + ",  vpcije   " + ",  avans    " + ",  indik_sk " + ",  naz_doc  " + ",  kraj     " + ",  azur_zal " 
					+ ",   naz_doc0   "  + ") values (?,?,?,?,?,?,?,?,?,?,?, ?, ? )");

			// Looks up an existing row with the same company and code before inserting, so a
			// repeated code stops here with a message and no insert.
			String sql = ("select * from tvrprom where " + "     poduzece = ?" + " and  sifprom  = ?");

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company comes from the startup argument, not from the form.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifprom.getText()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ve} postoji !! "));
				stmt_read.close();
				return false;
			}
			// Each numeric field is parsed again here. A NumberFormatException, for instance from
			// the indicator, which no validator checks, goes to the catch block and no row is
			// inserted.
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(3,w_nazprom.getText());
			stmt.setInt(4,Integer.parseInt(w_oznaka.getText()));
			stmt.setInt(5,Integer.parseInt(w_dalicije.getText()));
			stmt.setInt(6,Integer.parseInt(w_zalumin.getText()));
			stmt.setInt(7,Integer.parseInt(w_vpcije.getText()));
			stmt.setInt(8,Integer.parseInt(w_avans.getText()));
			stmt.setInt(9,Integer.parseInt(w_indik_sk.getText()));
			stmt.setString(10,w_nazdok.getText());
			// The comment text is stored in the kraj column.
			stmt.setString(11,w_komentar.getText());
			stmt.setInt(12,Integer.parseInt(w_azurzal.getText()));
			stmt.setString(13,w_nazdok0.getText());


			stmt.executeUpdate();
			// The green success message stays visible after clear_data, because clear_data does
			// not touch poruka.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			stmt_read.close();
			// clear data fields
			clear_data();

			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	} // private boolean ins_data()

	// main program
	public static void main(String[] args) throws ParseException {

		try {
			// Exceptions from the constructor, such as too few arguments, are caught below, and no
			// frame is shown.
			Mp17p01_1 tf = new Mp17p01_1(args);
			tf.setVisible(true);

		} // end of try

		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}

	} // end of main

}
