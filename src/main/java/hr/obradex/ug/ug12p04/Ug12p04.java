/*
 * Runs a Swing dialog that collects the parameters for exporting IP data to an XML file and hands
 * them to Ug12p04_1. The constructor reads seven startup arguments, loads settings through IniXml,
 * opens one JDBC connection and keeps it in con. It then prefills the year and the
 * processing-number range from the database, and fills the contact person fields from values saved
 * for the operator. The Ok button validates the form, saves the contact values for next time, asks
 * for a target file and builds the parameter array. Closing the window closes the shared
 * connection.
 */
package hr.obradex.ug.ug12p04;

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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Every database call here (GetBroj, GetMB, the Fun user-property calls and the close listener)
 * shares the single connection in con, opened once in the constructor.
 */
public class Ug12p04 extends MyJFrame {
	String w_prghelp = "Ug12p04";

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

	/**
	 * Stays null if the driver cannot be loaded or the connection fails; the constructor then
	 * fails later, when PropKontakt reaches GetMB.
	 */
	java.sql.Connection con;

// parametri
	String p_poduzece = "0";

	String p_nivo = "0";

	String p_skladiste = "0";

	String p_trgovina = "0";

	String p_godina = "0";

	String p_status = "0";

	String p_operater = "";

	protected JLabel poruka = new JLabel(" ");

// komponente
	javax.swing.JFormattedTextField w_godina;

	javax.swing.JFormattedTextField w_odobr;

	javax.swing.JFormattedTextField w_doobr;

	JCheckBox w_storno;

	javax.swing.JFormattedTextField w_ime;

	javax.swing.JFormattedTextField w_prezime;

	javax.swing.JFormattedTextField w_telefon1;

	javax.swing.JFormattedTextField w_telefon2;

	javax.swing.JFormattedTextField w_email;

	Ug12p04 frame;

// globalne varijable
	String mb = "";

// KONSTRUKTOR
	public Ug12p04(String[] args) throws Exception {
		//===================
		// INIT
		//===================
		setTitle("Export IP-a u XML od 01.01.2011.");
		frame = this;
		// Arguments are positional and all seven are required; with fewer, the resulting
		// ArrayIndexOutOfBoundsException leaves the constructor and main reports it in an error
		// dialog.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Each missing key falls back to "undef", except dateFormat, which falls back to
		// dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		dbDriver = IniXml.opcije.get("dbDriver", "undef");
		dbUrl = IniXml.opcije.get("dbUrl", "undef");
		dbUser = IniXml.opcije.get("dbUser", "undef");
		dbPassword = IniXml.opcije.get("dbPassword", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// Connect to the database
		try {
			String databaseDriverName = dbDriver;
			// A failure is only printed, so the dialog keeps building with con still null.
			Class.forName(databaseDriverName).newInstance();
			con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// close anonymous listener calls connection close method
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Runs both on a real close and on the event sent by the Izlaz button; a null
					// con raises an exception here that is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		//===================
		// definiranje komponenti
		//===================
		DecimalFormat f_godina = new DecimalFormat("###0");
		// The same integer-only format serves both ends of the processing-number range.
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		MaskFormatter f_ime = null;
		MaskFormatter f_prezime = null;
		MaskFormatter f_telefon = null;
		MaskFormatter f_telefon2 = null;
		MaskFormatter f_email = null;
		try {
			// Each '*' accepts any character and the placeholder is a space, so getText returns
			// the full mask width padded with spaces; the Ok handler trims every value for that
			// reason.
			f_ime = new MaskFormatter("********************");
			f_ime.setPlaceholderCharacter(' ');
			f_prezime = new MaskFormatter("********************");
			f_prezime.setPlaceholderCharacter(' ');
			// The +, ( and ) are mask literals; only spaces and digits may be typed into the other
			// positions.
			f_telefon = new MaskFormatter("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' ');
			f_telefon2 = new MaskFormatter("+***(**)********");
			f_telefon2.setValidCharacters(" 0123456789");
			f_telefon2.setPlaceholderCharacter(' ');
			f_email = new MaskFormatter("****************************************");
			// Limits the 40-character email field to letters, digits and . @ - _ plus space.
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');

		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		w_godina = new javax.swing.JFormattedTextField(f_godina);
		w_odobr = new javax.swing.JFormattedTextField(f_brobrad);
		w_doobr = new javax.swing.JFormattedTextField(f_brobrad);
		w_storno = new JCheckBox();
		w_ime = new javax.swing.JFormattedTextField(f_ime);
		w_prezime = new javax.swing.JFormattedTextField(f_prezime);
		w_telefon1 = new javax.swing.JFormattedTextField(f_telefon);
		w_telefon2 = new javax.swing.JFormattedTextField(f_telefon2);
		w_email = new javax.swing.JFormattedTextField(f_email);

		//===================
		// punjanje komponenti
		//===================
		w_godina.setValue(new Integer(p_godina.trim()));
		// Element 0 is the lowest and element 1 the highest processing number for this company and
		// year; both stay 0 if the query fails.
		int obrade[] = GetBroj(p_poduzece,p_godina);
		w_odobr.setValue(new Integer(obrade[0]));
		w_doobr.setValue(new Integer(obrade[1]));
		w_storno.setSelected(false);
		w_ime.setValue(new String(""));
		w_prezime.setValue(new String(""));
		w_telefon1.setValue(new String(""));
		w_telefon2.setValue(new String(""));
		w_email.setValue(new String(""));
	
		//===================
		// labele
		//===================
		JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odobr = new JLabel("Od obrade");
		JLabel l_doobr = new JLabel("do");
		JLabel l_storno = new JLabel("Storno");
		JLabel l_ime = new JLabel("Ime");
		JLabel l_prezime = new JLabel("Prezime");
		JLabel l_telefon1 = new JLabel("Telefon 1");
		JLabel l_telefon2 = new JLabel("Telefon 2");
		JLabel l_email = new JLabel("E-mail");

	  	//===================
		// labelfor
		//===================
		l_godina.setLabelFor(w_godina);
		l_odobr.setLabelFor(w_odobr);
		l_doobr.setLabelFor(w_doobr);
		l_storno.setLabelFor(w_storno);
		l_ime.setLabelFor(w_ime);
		l_prezime.setLabelFor(w_prezime);
		l_telefon1.setLabelFor(w_telefon1);
		l_telefon2.setLabelFor(w_telefon2);
		l_email.setLabelFor(w_email);

		//===================
		// tool tipovi
		//===================
		w_godina.setToolTipText(Fun.Convert("Godina u kojoj su izvr{ene uplate."));
		w_odobr.setToolTipText(Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText(Fun.Convert("Do broja obrade"));
		w_storno.setToolTipText(Fun.Convert("Da li je ovo storno IP-a?"));
		w_ime.setToolTipText(Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
		w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText(Fun.Convert("E-mail kontakt osobe"));

		w_godina.setColumns(3);
		w_odobr.setColumns(3);
		w_doobr.setColumns(3);
		w_ime.setColumns(30);
		w_prezime.setColumns(30);
		w_telefon1.setColumns(30);
		w_telefon2.setColumns(30);
		w_email.setColumns(30);

		JPanel textControlsPane = new JPanel();

		//===================
		// buttoni
		//===================
		JButton wok = new JButton("Ok");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O); // alt-o
		wizlaz.setMnemonic(KeyEvent.VK_I); // alt-i
		whelp.setMnemonic(KeyEvent.VK_P); // alt-p

		//===================
		// poruka
		//===================
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 20));
		

		//===================
		// panel kontakt
		//===================
		JPanel pkontakt = new JPanel();
		pkontakt.setBorder(new TitledBorder(null, "Kontakt osoba", TitledBorder.LEFT,
				TitledBorder.TOP));
		// Each constraint names a component by the string it is added under below, so renaming a
		// component means changing both places. The pkontakt panel is stretched between the storno
		// row and the message line, and the message line sits just above the buttons.
		String[] constraints = { "l_godina.top=form.top+20", "l_godina.left=form.left+20",
				"w_godina.vcenter=l_godina.vcenter", "w_godina.left=l_godina.right+8", "l_odobr.top=l_godina.bottom+10",
				"l_odobr.left=l_godina.left", "w_odobr.vcenter=l_odobr.vcenter", "w_odobr.left=w_godina.left",
				"l_doobr.vcenter=l_odobr.vcenter", "l_doobr.left=w_odobr.right+16", "w_doobr.vcenter=l_doobr.vcenter",
				"w_doobr.left=l_doobr.right+8", "l_storno.top=l_odobr.bottom+10",  "l_storno.left=l_godina.left",
				"w_storno.vcenter=l_storno.vcenter", "w_storno.left=w_godina.left", "pkontakt.top=l_storno.bottom+10",
				"pkontakt.left=form.left+10", "pkontakt.right=form.right-10", "pkontakt.bottom=por.top-10",
				"por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",			
				"wok.bottom=form.bottom-8", "wok.right=form.hcenter-20", "wizlaz.bottom=wok.bottom", 
				"wizlaz.top=wok.top", "wizlaz.left=wok.right+4", "whelp.bottom=wizlaz.bottom", 
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440, 340));

		String[] conkontakt = { "l_ime.top=form.top+8", "l_ime.left=form.left+8",
				"w_ime.vcenter=l_ime.vcenter", "w_ime.left=w_telefon1.left", "l_prezime.top=l_ime.bottom+8",
				"l_prezime.left=l_ime.left", "w_prezime.vcenter=l_prezime.vcenter", "w_prezime.left=w_ime.left",
				"l_telefon1.top=l_prezime.bottom+8", "l_telefon1.left=l_ime.left", "w_telefon1.vcenter=l_telefon1.vcenter", 
				"w_telefon1.left=l_telefon1.right+8", "l_telefon2.top=l_telefon1.bottom+8", "l_telefon2.left=l_ime.left",
				"w_telefon2.vcenter=l_telefon2.vcenter", "w_telefon2.left=w_ime.left", "l_email.top=l_telefon2.bottom+10", 
				"l_email.left=l_ime.left", "w_email.vcenter=l_email.vcenter", "w_email.left=w_ime.left" };
		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
		mfkontakt.setDebug(false);
		pkontakt.setLayout(mfkontakt);

		//===================
		// container
		//===================

		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("l_odobr", l_odobr);
		textControlsPane.add("w_odobr", w_odobr);
		textControlsPane.add("l_doobr", l_doobr);
		textControlsPane.add("w_doobr", w_doobr);
		textControlsPane.add("l_storno", l_storno);
		textControlsPane.add("w_storno", w_storno);

		textControlsPane.add("pkontakt", pkontakt);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		pkontakt.add("l_ime", l_ime);
		pkontakt.add("w_ime", w_ime);
		pkontakt.add("l_prezime", l_prezime);
		pkontakt.add("w_prezime", w_prezime);
		pkontakt.add("l_telefon1", l_telefon1);
		pkontakt.add("w_telefon1", w_telefon1);
		pkontakt.add("l_telefon2", l_telefon2);
		pkontakt.add("w_telefon2", w_telefon2);
		pkontakt.add("l_email", l_email);
		pkontakt.add("w_email", w_email);

		// Must run after the fields exist, because it overwrites the empty values set above with
		// stored ones; a company missing from tpoduzec_ug makes it throw, and the dialog is never
		// shown.
		PropKontakt();
		 //===================
		 //OK button
		 //===================
		 wok.addActionListener(new ActionListener() {
		 	@Override
		 	public void actionPerformed(ActionEvent e) {
		 			// Slots 0–5 carry the startup parameters, 6 the operator, 7 the output path
		 			// and 8–16 the form values in screen order; the remaining slots stay empty
		 			// strings.
		 			String[] par={"","","","","","","","","","","","","","","","","","","","","",""};
		 			par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Ug12p04_1";
		 		try {
		 			//	provjera formata podataka, uvjeti i enterwarnings
		 			poruka.setText("");
				 	//	punjenje parametara iz forme
				 	par[6] = p_operater;
				 	par[8]  = w_godina.getText().trim();
				 	par[9] = w_odobr.getText().trim();
				 	par[10] = w_doobr.getText().trim();
				 	if(w_storno.isSelected()) par[11] = "1";
				 	else par[11] = "0";
				 	par[12] = w_ime.getText().trim();
				 	par[13] = w_prezime.getText().trim();
				 	par[14] = w_telefon1.getText().trim();
				 	par[15] = w_telefon2.getText().trim();
				 	par[16] = w_email.getText().trim();
					// Validation messages show in red; only a completed export switches the colour
					// to green.
					poruka.setForeground(Color.red);
					
					// A year or processing number that converts to 0 counts as not entered; a
					// range of {0,0} left by a failed GetBroj is rejected here too.
					if (Fun.Str2Long(par[8]) == 0) {
						w_godina.requestFocus();
						poruka.setText("Obavezan unos godine");
						return;
					}
					if (Fun.Str2Long(par[9]) == 0) {
						w_odobr.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (Fun.Str2Long(par[10]) == 0) {
						w_doobr.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[12].length() == 0) {
						w_ime.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[13].length() == 0) {
						w_prezime.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[16].length() == 0) {
						w_email.requestFocus();
						poruka.setText("Obavezan unos");
						return;
					}
					if (par[16].indexOf('@') < 0 || par[16].indexOf('.',par[16].indexOf('@')) < 0) {
						w_email.requestFocus();
						poruka.setText("E-mail adresa ne izgleda ispravno");
						return;
					}
					// Stored under the same keys that PropKontakt reads, so the contact fields
					// come back prefilled the next time the dialog opens for this operator.
					Fun.setUserProp(con,p_operater, w_prghelp,"IME:",w_ime.getText().trim());
					Fun.setUserProp(con,p_operater, w_prghelp,"PREZIME:",w_prezime.getText().trim());
					Fun.setUserProp(con,p_operater, w_prghelp,"TEL1:",w_telefon1.getText().trim());
					Fun.setUserProp(con,p_operater, w_prghelp,"TEL2:",w_telefon2.getText().trim());
					Fun.setUserProp(con,p_operater, w_prghelp,"EMAIL:",w_email.getText().trim());
				//	direktorij za snimanje IP-a
				//	------------------
					String outFile = "";
					String outtmpl = new StringBuilder().append("IP_").append(mb).append("_01.xml").toString();
					Object owner = w_godina;	// bilo koja komponenta
					while (owner != null && !(owner instanceof Frame)) owner = ((Component)owner).getParent();
					FileDialog saveFile = new FileDialog((Frame)owner,"Zapis IP-a na disketu",FileDialog.SAVE);
					// The last directory chosen is remembered per operator under "savedir"; when
					// nothing is stored yet, the default is the A: drive.
					String defdir = Fun.getUserProp(con, p_operater, w_prghelp,"savedir").trim();
					if(defdir.compareTo("") == 0) defdir = "A:\\";
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					// A FileDialog is modal, so this call blocks until the user picks a file or
					// cancels.
					saveFile.setVisible(true);
					saveFile.setVisible(false);
					// A null file name means the user cancelled; the handler returns without a
					// message and without running the export.
					if (saveFile.getFile() == null) return;
					// Directory and file name are joined as they are, so the path relies on
					// getDirectory ending in a separator.
					outFile = new StringBuilder().append(saveFile.getDirectory()).append(saveFile.getFile()).toString();
					Fun.setUserProp(con, p_operater, w_prghelp,"savedir",saveFile.getDirectory());
					par[7]=outFile;
		 			// The export itself is done by Ug12p04_1, which receives the whole parameter
		 			// array; the success message below is set only if its constructor returns
		 			// without throwing.
		 			Ug12p04_1 myprg = new Ug12p04_1(par);
		 			try {
						myprg.wait(1);
					} catch (Exception e1) {
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText("IP uspje\u0161no snimljen.");
		 		} catch (BMException er) {
		 			Fun.ErrDialog(null, er.getMessage());
		 		} catch (Exception ep) {
		 			 ep.printStackTrace();
		 			 Fun.ErrDialog(null, ep.getMessage());
		 		}
		 	}
		 });

		 //===================
		 //Izlaz button
		 //===================
		 wizlaz.addActionListener(new ActionListener() {
		 	@Override
			public void actionPerformed(ActionEvent e) {
				// Hides the frame and then sends WINDOW_CLOSING, so the listener above closes the
				// connection just as it would for a close from the title bar.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						 frame.setVisible(false);
						 frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});
		
		//===================
		// Help Button
		//===================
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// The help file is expected at <helpDirectory>/Ug12p04.pdf, named after
					// w_prghelp.
					String[] ppp = {new StringBuilder().append(helpDirectory).append("/").append(w_prghelp).append(".pdf").toString()};
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		setContentPane(textControlsPane);
		setSize(new Dimension(450, 350));
		Fun.center(this);
	}

	//-----------------------------------------------
	//  GetBroj
	//-----------------------------------------------
	private int[] GetBroj(String poduzece, String godina) {
		// Starts as {0,0}, which is what the caller gets back if the query throws.
		int[] res = new int[2];
		try {
			// Without GROUP BY, the MIN/MAX aggregate yields exactly one row even when no rows
			// match; in that case both columns are NULL, and Fun.myGetInt decides what number they
			// become.
			String sql = new StringBuilder(" select min(brobrad), max(brobrad) ")
				.append("   from  tparmobr_ug  ")
				.append(" where poduzece = ?")
				.append("    and extract (year from datobr)   = ?").toString();
			java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, godina);
			java.sql.ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				res[0] = Fun.myGetInt(rs,1);
				res[1] = Fun.myGetInt(rs,2);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	    return(res);
	}
	//-----------------------------------------------
	//  Property za kontakt
	//-----------------------------------------------
	private void PropKontakt() throws Exception {
		// Runs first so that an unknown company stops the constructor before any field is filled,
		// and so that mb is set for the Ok handler's file name.
		GetMB();
		// Each value is trimmed before it is set, because the handler saves trimmed text and the
		// masks pad on display.
		w_ime.setValue(Fun.getUserProp(con,p_operater, w_prghelp,"IME:").trim() );
		w_prezime.setValue(Fun.getUserProp(con,p_operater, w_prghelp,"PREZIME:").trim());
		w_telefon1.setValue(Fun.getUserProp(con,p_operater, w_prghelp,"TEL1:").trim());
		w_telefon2.setValue(Fun.getUserProp(con,p_operater, w_prghelp,"TEL2:").trim());
		w_email.setValue(Fun.getUserProp(con,p_operater, w_prghelp,"EMAIL:").trim());
	}
	//-----------------------------------------------
	//  GetMB
	//-----------------------------------------------
	private void GetMB() throws Exception {
		// Looks up the company's registration number (matbroj) in tpoduzec_ug.
		String sql = new StringBuilder(" select matbroj ")
		.append("   from tpoduzec_ug ").append(" where poduzece = ?").toString();
		java.sql.PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		java.sql.ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			mb = Fun.myGetString(rs,"matbroj").trim();
			// The number is prefixed with 13 zeros and passed to RFormat.StrRight with width 11,
			// so mb always has a fixed length of 11 characters.
			mb = RFormat.StrRight(new StringBuilder().append("0000000000000").append(mb).toString(),11);
			// The result set and statement are closed only on this branch; when no row is found,
			// the method throws instead.
			rs.close();
			stmt_read.close();
		} else throw new BMException(new StringBuilder().append("Poduze\u0107e ").append(p_poduzece).append(" ne postoji!").toString());
	}
	//-------------------------------------------------------------
	//						main
	//-------------------------------------------------------------
	public static void main(String args[]) {
		try {
			// Any exception from construction (bad arguments, missing company, no connection) is
			// caught below, and the window is then never made visible.
			Ug12p04 m = new Ug12p04(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
