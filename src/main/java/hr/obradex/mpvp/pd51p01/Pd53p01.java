/*
 * A Swing window that gathers a note and contact-person details for a fixed period and passes
 * them, with a chosen output file path, to Pd53p01_1. The constructor reads settings through
 * IniXml, opens one JDBC connection that every handler shares, and builds the form. It then calls
 * PropKontakt, which runs GetMB to load the company number and refills the contact fields from
 * values saved per operator. The OK handler validates the input, stores it back as user
 * properties, asks for a file through a save dialog, and fills a positional parameter array.
 * Closing the window releases the connection.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

//---------------------------------------------------------------------------
public class Pd53p01 extends MyJFrame {

	/**
	 * Used both as the base name of the help PDF and as the program key for every user property
	 * this window reads or writes.
	 */
	String w_prghelp = "Pd53p01";

	// XML file IO
	String helpDirectory = "";
	/**
	 * Set once in the constructor from the IniXml options; a missing option becomes the literal
	 * "undef".
	 */
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";

	// SQL variables
	Connection con;

	// Parametri
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_oddatuma = "";
	String p_dodatuma = "";

	// Poruka
	protected JLabel poruka = new JLabel(" ");

	// Prozor objekti
	JFormattedTextField w_oddatuma;
	JFormattedTextField w_dodatuma;
	JFormattedTextField w_napomena;
	JFormattedTextField w_ime;
	JFormattedTextField w_prezime;
	JFormattedTextField w_telefon1;
	JFormattedTextField w_telefon2;
	JFormattedTextField w_email;

	// Prozor me potrebuje-------------
	Pd53p01 frame;
	/**
	 * Company number from GetMB; it appears in the default output file name.
	 */
	String mb = "";

	// Prozor inicijaliziraj
	public Pd53p01 (String[] args) throws Exception {
		// Naslov
		super.setTitle("Export PDV obrasca u XML (EU)");

		// Me potrebuje
		frame = this;

		// Parametri
		p_poduzece = args[0];
		// Arguments are taken by position, so args needs at least nine entries; fewer throws
		// ArrayIndexOutOfBoundsException, which main catches and shows in a dialog.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_oddatuma = args[7];
		p_dodatuma = args[8];

		// Inicijalizacija varijabli iz XML-a
		try {
			// inicijaliziraj xml file zapis
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		} 
		// Only dateFormat has a usable default (dd/MM/yyyy); it decides how both date fields
		// display their values.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Spajanje na bazu podataka
		try {
			String databaseDriverName = dbDriver;
			// A failure here is only printed and con stays null, so the first query in GetMB then
			// throws out of the constructor to main.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// zatvaranje aplikacije
		addWindowListener(new WindowAdapter() {
			// Runs both for a direct window close and for the event the Izlaz button dispatches;
			// any error, including a null connection, is only printed.
			public void windowClosing(WindowEvent e) {
				try {
					// Prekini vezu na bazu
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// Deklariraj formate
		MaskFormatter f_napomena = null;
		MaskFormatter f_ime = null;
		MaskFormatter f_prezime = null;
		MaskFormatter f_telefon = null;
		MaskFormatter f_telefon2 = null;
		MaskFormatter f_email = null;

		try {
			// The note mask has 80 positions, name and surname 20 each, email 40; the space
			// placeholder makes an empty field's text all blanks, so trim yields "" for the
			// required-field checks.
			f_napomena = new MaskFormatter("********************************************************************************");
			f_ime = new MaskFormatter("********************");
			f_ime.setPlaceholderCharacter(' ');
			f_prezime = new MaskFormatter("********************");
			f_prezime.setPlaceholderCharacter(' ');
			// The +, ( and ) are fixed literals; the 13 '*' positions accept only a space or a
			// digit. With literals excluded from the value, getValue returns just those 13
			// characters, and the OK handler stores that.
			f_telefon = new MaskFormatter("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' ');
			f_telefon.setValueContainsLiteralCharacters(false);
			f_telefon2 = new MaskFormatter("+***(**)********");
			f_telefon2.setValidCharacters(" 0123456789");
			f_telefon2.setPlaceholderCharacter(' ');
			f_telefon2.setValueContainsLiteralCharacters(false);
			f_email = new MaskFormatter("****************************************");
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 

		// Kreiraj prozor
		w_oddatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatuma = new JFormattedTextField(new SimpleDateFormat(dateFormat));	
		w_napomena = new JFormattedTextField(f_napomena);
		w_ime = new JFormattedTextField(f_ime);
		w_prezime = new JFormattedTextField(f_prezime);
		w_telefon1 = new JFormattedTextField(f_telefon);
		// Each phone field has its own MaskFormatter with the same mask.
		w_telefon2 = new JFormattedTextField(f_telefon2);
		w_email = new JFormattedTextField(f_email);

		// Ispuni objekte
		w_oddatuma.setValue(Fun.Str2Date(p_oddatuma, "dd.MM.yyyy"));
		// Arguments 7 and 8 are parsed as dd.MM.yyyy, but the fields show them in the configured
		// pattern, and the OK handler passes on the shown text.
		w_dodatuma.setValue(Fun.Str2Date(p_dodatuma, "dd.MM.yyyy"));
		w_napomena.setValue(new String(""));
		w_ime.setValue(new String(""));
		w_prezime.setValue(new String(""));
		w_telefon1.setValue(new String(""));
		w_telefon2.setValue(new String(""));
		w_email.setValue(new String(""));

		// Labele
		JLabel l_oddatuma = new JLabel("Za period");
		JLabel l_dodatuma = new JLabel("do");
		JLabel l_napomena = new JLabel("Napomena");
		JLabel l_ime = new JLabel("Ime");
		JLabel l_prezime = new JLabel("Prezime");
		JLabel l_telefon1 = new JLabel("Telefon 1");
		JLabel l_telefon2 = new JLabel("Telefon 2");
		JLabel l_email = new JLabel("E-mail");

		// Labele i Objekti
		l_oddatuma.setLabelFor(w_oddatuma);
		l_dodatuma.setLabelFor(w_dodatuma);
		l_napomena.setLabelFor(w_napomena);
		l_ime.setLabelFor(w_ime);
		l_prezime.setLabelFor(w_prezime);
		l_telefon1.setLabelFor(w_telefon1);
		l_telefon2.setLabelFor(w_telefon2);
		l_email.setLabelFor(w_email);

		// Tool tip-ovi
		w_napomena.setToolTipText(Fun.Convert("Napomena"));
		w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
		w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));

		// Postavi sirine
		w_oddatuma.setColumns(9);
		w_dodatuma.setColumns(9);
		w_napomena.setColumns(80);
		w_ime.setColumns(30);
		w_prezime.setColumns(30);
		w_telefon1.setColumns(30);
		w_telefon2.setColumns(30);
		w_email.setColumns(30);

		// Onemoguci promjenu
		w_oddatuma.setEditable(false);
		// The period comes only from the arguments, so the user cannot change either date.
		w_dodatuma.setEditable(false);
		w_oddatuma.setEnabled(false);
		w_dodatuma.setEnabled(false);

		// Buttoni
		JPanel textControlsPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		// Poruka
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(JTextField.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440,20));

		// Kontakt osoba okvir
		JPanel pkontakt = new JPanel(); 
		pkontakt.setBorder(new TitledBorder(null,"Kontakt osoba",TitledBorder.LEFT,TitledBorder.TOP));

		// Formlayout
		String constraints[] = {
				"l_oddatuma.top=form.top+20",
				"l_oddatuma.left=form.left+20",
				"w_oddatuma.vcenter=l_oddatuma.vcenter",
				"w_oddatuma.left=w_napomena.left",
				"l_dodatuma.vcenter=l_oddatuma.vcenter",
				"l_dodatuma.left=w_oddatuma.right+20",
				"w_dodatuma.vcenter=l_dodatuma.vcenter",
				"w_dodatuma.left=l_dodatuma.right+8",
				"l_napomena.top=l_oddatuma.bottom+8",
				"l_napomena.left=l_oddatuma.left",
				"w_napomena.vcenter=l_napomena.vcenter",
				"w_napomena.left=l_napomena.right+8",
				"w_napomena.right=form.right-20",
				"pkontakt.top=l_napomena.bottom+10",
				"pkontakt.left=form.left+10",
				"pkontakt.right=form.right-10",
				"pkontakt.bottom=por.top-10",
				"por.bottom=wizlaz.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",
				"whelp.left=wizlaz.right+4",
		};
		// Each name in these constraint strings matches a name given to add below, so renaming a
		// component means changing both places.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440,340));

		// Formlayout za kontakt osobu
		String conkontakt[] = {
				"l_ime.top=form.top+8",
				"l_ime.left=form.left+8",
				"w_ime.vcenter=l_ime.vcenter",
				"w_ime.left=w_telefon1.left",
				"l_prezime.top=l_ime.bottom+8",
				"l_prezime.left=l_ime.left",
				"w_prezime.vcenter=l_prezime.vcenter",
				"w_prezime.left=w_ime.left",
				"l_telefon1.top=l_prezime.bottom+8",
				"l_telefon1.left=l_ime.left",
				"w_telefon1.vcenter=l_telefon1.vcenter",
				"w_telefon1.left=l_telefon1.right+8",
				"l_telefon2.top=l_telefon1.bottom+8",
				"l_telefon2.left=l_ime.left",
				"w_telefon2.vcenter=l_telefon2.vcenter",
				"w_telefon2.left=w_ime.left",
				"l_email.top=l_telefon2.bottom+10",
				"l_email.left=l_ime.left",
				"w_email.vcenter=l_email.vcenter",
				"w_email.left=w_ime.left",
		};
		// w_ime aligns to w_telefon1, the one value field placed directly after its label, so all
		// contact value fields share one left edge.
		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
		mfkontakt.setDebug(false);
		pkontakt.setLayout(mfkontakt);

		// Dodaj komponente
		textControlsPane.add("l_oddatuma",l_oddatuma);
		textControlsPane.add("w_oddatuma",w_oddatuma);
		textControlsPane.add("l_dodatuma",l_dodatuma);
		textControlsPane.add("w_dodatuma",w_dodatuma);
		textControlsPane.add("l_napomena",l_napomena);
		textControlsPane.add("w_napomena",w_napomena);
		textControlsPane.add("pkontakt", pkontakt);
		textControlsPane.add("por", por);
		textControlsPane.add("wok",wok);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		// Dodaj komponente za kontkat osobu
		pkontakt.add("l_ime",l_ime);
		pkontakt.add("w_ime",w_ime);
		pkontakt.add("l_prezime",l_prezime);
		pkontakt.add("w_prezime",w_prezime);
		pkontakt.add("l_telefon1",l_telefon1);
		pkontakt.add("w_telefon1",w_telefon1);
		pkontakt.add("l_telefon2",l_telefon2);
		pkontakt.add("w_telefon2",w_telefon2);
		pkontakt.add("l_email",l_email);
		pkontakt.add("w_email",w_email);

		// Uzmi proprty za usera
		PropKontakt();

		// Listener-i
		// Button Ok slusa
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The 22 slots are read by position: 0–5 carry the arguments, 6 the operator, 7
				// the output path, 8–10 dates and note, 12–16 contact data. Slots 11 and 17–21
				// stay empty.
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pd43p01_1";
				try {
					poruka.setText(""); 

					// Siri objekti
					par[6] = p_operater;
					par[8] = w_oddatuma.getText().trim();
					par[9] = w_dodatuma.getText().trim();
					par[10] = w_napomena.getText().trim();
					par[12] = w_ime.getText().trim();
					par[13] = w_prezime.getText().trim();
					try {
						// getValue is used instead of getText so the mask literals are left out; a
						// null value makes toString throw, and the catch stores "".
						par[14] = w_telefon1.getValue().toString().trim();
					} catch (Exception et) {
						par[14] = "";
					} 
					try {
						par[15] = w_telefon2.getValue().toString().trim();
					} catch (Exception ef) {
						par[15] = "";
					} 
					par[16] = w_email.getText().trim();

					poruka.setForeground(Color.red);
					// The checks run in the order name, surname, email. The first one that fails
					// focuses its field, shows a red message and returns before anything is saved
					// or written. The phones and the note are optional.
					if (par[12].length()==0) {
						w_ime.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[13].length()==0) {
						w_prezime.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[16].length()==0) {
						w_email.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[16].indexOf('@')<0 || par[16].indexOf('.',par[16].indexOf('@'))<0) {
						w_email.requestFocus();
						poruka.setText("E-mail adresa ne izgleda ispravno");
						return;
					}

					// Spremi property za usera
					Fun.setUserProp(con,p_operater,w_prghelp,"IME:",w_ime.getText().trim());
					// The contact data is saved before the file dialog opens, so it is kept for
					// next time even if the user cancels; the keys match those read in
					// PropKontakt.
					Fun.setUserProp(con,p_operater,w_prghelp,"PREZIME:",w_prezime.getText().trim());
					Fun.setUserProp(con,p_operater,w_prghelp,"TEL1:",par[14]);
					Fun.setUserProp(con,p_operater,w_prghelp,"TEL2:",par[15]);
					Fun.setUserProp(con,p_operater,w_prghelp,"EMAIL:",w_email.getText().trim());

					// Select File to Save
					String outFile = "";	
					// For mb "00000012345" this suggests "PDV_00000012345_01.xml".
					String outtmpl = "PDV_" + mb + "_01.xml";        
					// FileDialog needs a Frame owner, so the loop climbs parent containers from a
					// field inside this window until it reaches one.
					Component fr= w_oddatuma;
					while (fr!=null && !(fr instanceof Frame)) fr=fr.getParent();
					FileDialog saveFile = new FileDialog((Frame)fr,"Zapis PDV-a u XML",FileDialog.SAVE);
					// Ucitaj poslednji 
					String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
					// If the operator has no saved directory, the dialog starts in A:\.
					if (defdir.compareTo("")==0) defdir = "A:\\";
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					// The SAVE dialog is modal, so this call blocks until the user closes it;
					// getFile is null on cancel, and the handler then ends without output.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					if (saveFile.getFile()==null) return;
					outFile=saveFile.getDirectory()+saveFile.getFile(); 
					// The directory is remembered only after a file has actually been chosen.
					Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());
					// Spremi na disk
					par[7] = outFile;
					// Any BMException or other exception from here jumps to the catch blocks,
					// which show an error dialog and skip the success message.
					Pd53p01_1 myprg=new Pd53p01_1(par);
					try { myprg.wait(1);
					} catch (Exception e1) {
					} 
					// This is reached only when Pd53p01_1 was constructed without throwing.
					poruka.setForeground(Color.green.darker());
					poruka.setText("PDV obrazac uspješno snimljen.");

				} catch (BMException er) {
					Fun.ErrDialog(null,er.getMessage());
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(null,ep.getMessage());
				}
			}
		}); 
		// Button Izlaz slusa
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The window is hidden first, then WINDOW_CLOSING is dispatched so the
						// listener added in the constructor closes the connection; invokeLater
						// runs this after the button event finishes.
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		}); 
		// Button Pomoc slusa
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				try{
					// Builds helpDirectory/Pd53p01.pdf and hands that path to Fun.run.
					String[]	ppp={helpDirectory+"/"+w_prghelp+".pdf"};
					Fun.run(ppp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		// Ubaci mejn pen
		this.setContentPane(textControlsPane);

		// Sredi pozicije 
		this.setSize(new Dimension(450,350));
		// The size is set before centering so Fun.center works with the final dimensions.
		Fun.center(this);

	} //Pd53p01

	/**
	 * Must run after con is open. GetMB runs first so mb is ready before the OK handler builds a
	 * file name; saved phone values are then loaded into the masked fields.
	 */
	private void PropKontakt() throws Exception {
		GetMB();
		// Proprty za usera
		w_ime.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"IME:").trim());
		w_prezime.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"PREZIME:").trim());
		w_telefon1.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"TEL1:").trim());
		w_telefon2.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"TEL2:").trim());
		w_email.setValue(Fun.getUserProp(con,p_operater,w_prghelp,"EMAIL:").trim());
	} //PropKontakt

	private void GetMB() throws Exception {
		// Maticni broj poduzeca, dopunjen nulama na 11 znakova
		String sql = " select matbroj    from tpoduzec_od "
				+ " where poduzece = ?";
		// The company code from argument 0 is bound as a parameter, not concatenated into the SQL
		// text.
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		ResultSet rs = stmt_read.executeQuery();
		// Only the first matching row is used. A missing company throws BMException through
		// PropKontakt and the constructor to main, so the window is never shown.
		if (rs.next()) {
			mb=Fun.myGetString(rs,"matbroj").trim();
			// Thirteen zeros are put in front of the trimmed number before StrRight cuts it to 11
			// characters.
			mb=RFormat.StrRight("0000000000000"+mb,11);
			rs.close();
			stmt_read.close();
		} else {
			throw new BMException("Poduzeće " + p_poduzece + " ne postoji!");
		}
	} //GetMB

	public static void main(String[] args) {
		// Instanciraj program
		try {
			// Any exception from the constructor, such as a database or company lookup failure,
			// ends here with an error dialog instead of an open window.
			Pd53p01 m=new Pd53p01(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null,e.getMessage());
		}
	} //main
} //Pd53p01
