/*
 * Swing dialog that collects the parameters for exporting an ID-1 XML file and passes them,
 * together with a chosen output path, to Ug12p18_1. The constructor reads the caller's seven
 * arguments, loads settings through IniXml and opens a JDBC connection. It then builds the form.
 * Before the form is shown, the processing-number range is filled from the database, and the
 * contact fields are filled from the operator's saved properties. The Ok handler validates the
 * input, stores the contact data back as properties, and asks for a target file. It remembers the
 * chosen directory, then starts the export. The shared connection stays open until the
 * window-closing event closes it.
 */
package hr.obradex.ug.ug12p18;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/*** UG12P18 - IZVOZ ID-1 U XML
 *<b><U>
 * <DD><DD>Uzorak:  	Ug12p18 0 12 0 0 0 1 operater
 * </B></U> 	 
 */

public class Ug12p18 extends MyJFrame
{
	/**
	 * Key under which contact data and the save directory are stored per operator, and base name
	 * of the help PDF.
	 */
	String w_prghelp = "Ug12p18";

	// Deklaracija varijabli zbog inicijalizacije iz ini fajla
	String helpDirectory  ="";
	/**
	 * Filled from the INI options, but only helpDirectory is used by this form.
	 */
	String databaseDirectory  ="";
	String sNameOfPdf         ="";
	String acrobatpath        ="";
	String pdfDirectory       ="";

	/**
	 * Connection settings read from the INI options; if a key is absent the value is "N/A", and
	 * the driver load or connect below then fails.
	 */
	String dbDriver   ="";
	String dbUrl      ="";
	String dbUser     ="";
	String dbPassword ="";
	String dateFormat ="";

	//INICIJALIZACIJA
	Connection con;
	
	/**
	 * Caller parameters in the order of args[0] to args[6]; all but the operator are forwarded
	 * unchanged at indexes 0 to 5 of the export parameters.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * Status line for validation errors (red) and the success message (dark green).
	 */
	protected JLabel poruka = new JLabel(" ");	
	
	JFormattedTextField w_godina;
	JFormattedTextField w_odobr;
	JFormattedTextField w_doobr;
	JCheckBox w_storno;
	JFormattedTextField w_ime;
	JFormattedTextField w_prezime;
	JFormattedTextField w_telefon1;
	JFormattedTextField w_telefon2;
	JFormattedTextField w_email;
	Ug12p18 frame;
	/**
	 * Company registration number from GetMB, zero-padded by GetMB and used in the suggested file
	 * name.
	 */
	String mb = "";
	

	/**
	 * Needs at least seven arguments, and args[4] must parse as an integer for the year field.
	 * Exceptions from PropKontakt, such as an unknown company, propagate to main.
	 */
	public Ug12p18(String args[]) throws Exception
	{
		super.setTitle("Export ID-1 u XML");
		
		frame = this;
		
//		Poziv iz nadprograma
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

//		Inicijalizacija iz ini fajla
		try
		{
			// Failure to read the INI file is only printed, so the lookups below fall back to
			// their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");

		dbDriver   = IniXml.opcije.get("dbDriver",   "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl",      "N/A");
		dbUser     = IniXml.opcije.get("dbUser",     "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		try
		{
			String databaseDriverName =	this.dbDriver;
			// A failed driver load or connect is only printed and leaves con null. GetBroj then
			// catches the resulting error, while GetMB lets it reach the caller.
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the shared connection when the window closes; the Izlaz button also ends up here
		// by dispatching WINDOW_CLOSING.
		addWindowListener(new WindowAdapter()
		{public void windowClosing(WindowEvent e)
		 {
			try{con.close();}
		 	catch (Exception sqle)
			{sqle.printStackTrace();
			 System.out.println(sqle.getMessage());
			}
		 }
		});


		/*
		 * Formati polja za unos.
		 */
		DecimalFormat f_godina = new DecimalFormat("###0");
		DecimalFormat f_brobrad = new DecimalFormat("#####0");
		MaskFormatter   f_ime = null;
		MaskFormatter   f_prezime = null;
		MaskFormatter   f_telefon = null;
		MaskFormatter   f_telefon2 = null;
		MaskFormatter   f_email = null;
		
		try
		{
			// In a MaskFormatter, '*' accepts any character. The space placeholder pads unused
			// positions with blanks, which is why every text value is trimmed before use.
			f_ime = new MaskFormatter("********************");
			f_ime.setPlaceholderCharacter(' ');

			f_prezime = new MaskFormatter("********************");
			f_prezime.setPlaceholderCharacter(' ');
			
			// The +, ( and ) are literals inserted by the mask; only digits and spaces are
			// accepted in the '*' positions.
			f_telefon = new MaskFormatter("+***(**)********");
			f_telefon.setValidCharacters(" 0123456789");
			f_telefon.setPlaceholderCharacter(' ');
			f_telefon2 = new MaskFormatter("+***(**)********");
			f_telefon2.setValidCharacters(" 0123456789");
			f_telefon2.setPlaceholderCharacter(' ');

			// Forty positions restricted to letters, digits, space and the characters . @ - _.
			f_email = new MaskFormatter("****************************************");
			f_email.setValidCharacters(" .@-_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
			f_email.setPlaceholderCharacter(' ');

		}
		catch (ParseException e1) 
		{  e1.printStackTrace();  }

		w_godina = new   JFormattedTextField(f_godina);
		w_odobr = new   JFormattedTextField(f_brobrad);
		w_doobr = new   JFormattedTextField(f_brobrad);
		w_storno   = new JCheckBox();
		w_ime   = new JFormattedTextField(f_ime);
		w_prezime  = new JFormattedTextField(f_prezime);
		w_telefon1  = new JFormattedTextField(f_telefon);
		w_telefon2  = new JFormattedTextField(f_telefon2);
		w_email  = new JFormattedTextField(f_email);
		
		// Fields get initial values here; PropKontakt later overwrites the five contact fields
		// with saved values.
		w_godina.setValue(new Integer(p_godina.trim()));
		// Suggests the full range of processing numbers recorded for this company and year; both
		// fields show 0 when none is found.
		int[] obrade = GetBroj(p_poduzece, p_godina);
		w_odobr.setValue(new Integer(obrade[0]));
		w_doobr.setValue(new Integer(obrade[1]));
		w_storno.setSelected(false);
		w_ime.setValue(new String(""));
		w_prezime.setValue(new String(""));
		w_telefon1.setValue(new String(""));
		w_telefon2.setValue(new String(""));
		w_email.setValue(new String(""));

		// Labele
		JLabel l_godina = new JLabel("Za godinu");
		JLabel l_odobr  = new JLabel("Od obrade");
		JLabel l_doobr  = new JLabel("do");
		JLabel l_storno = new JLabel("Storno");
		JLabel l_ime = new JLabel("Ime");
		JLabel l_prezime = new JLabel("Prezime");
		JLabel l_telefon1 = new JLabel("Telefon 1");
		JLabel l_telefon2 = new JLabel("Telefon 2");
		JLabel l_email = new JLabel("E-mail");

		l_godina.setLabelFor(w_godina);
		l_odobr.setLabelFor(w_odobr);
		l_doobr.setLabelFor(w_doobr);
		l_storno.setLabelFor(w_storno);
		l_ime.setLabelFor(w_ime);
		l_prezime.setLabelFor(w_prezime);
		l_telefon1.setLabelFor(w_telefon1);
		l_telefon2.setLabelFor(w_telefon2);
		l_email.setLabelFor(w_email);
		
		// Tooltips
		w_godina.setToolTipText(Fun.Convert("Godina u kojoj su izvr{ene uplate."));
		w_odobr.setToolTipText (Fun.Convert("Od broja obrade"));
		w_doobr.setToolTipText (Fun.Convert("Do broja obrade"));
		w_storno.setToolTipText(Fun.Convert("Da li je ovo storno ID-1?"));
		w_ime.setToolTipText   (Fun.Convert("Ime kontakt osobe"));
		w_prezime.setToolTipText(Fun.Convert("Prezime kontakt osobe"));
		w_telefon1.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_telefon2.setToolTipText(Fun.Convert("Telefon kontakt osobe"));
		w_email.setToolTipText (Fun.Convert("E-mail kontakt osobe"));

		// Dimension stuff
		w_godina.setColumns(3);
		w_odobr.setColumns(3);
		w_doobr.setColumns(3);
		w_ime.setColumns(30);
		w_prezime.setColumns(30);
		w_telefon1.setColumns(30);
		w_telefon2.setColumns(30);
		w_email.setColumns(30);

		
	    JPanel textControlsPane = new JPanel();
	    
		JButton wok     = new JButton("Ok");
		JButton wizlaz  = new JButton("Izlaz");
		JButton whelp   = new JButton("Pomoć");
		
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp .setMnemonic(KeyEvent.VK_P);
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 20));

	    JPanel pkontakt  = new JPanel();
	    pkontakt.setBorder(
				new TitledBorder(null, "Kontakt osoba",
				TitledBorder.LEFT,
				TitledBorder.TOP));

		// Constraint strings for XmFormLayout refer to components by the names given in the add
		// calls below, so a renamed component must be renamed in both places. The contact panel is
		// stretched between l_storno and the status line above the buttons.
		String[] constraints  =
		{
				"l_godina.top=form.top+20",   							"l_godina.left=form.left+20",
				"w_godina.vcenter=l_godina.vcenter",			"w_godina.left=l_godina.right+8",	

				"l_odobr.top=l_godina.bottom+10",    			"l_odobr.left=l_godina.left",
				"w_odobr.vcenter=l_odobr.vcenter",     "w_odobr.left=w_godina.left",	
				"l_doobr.vcenter=l_odobr.vcenter",    	"l_doobr.left=w_odobr.right+16",
				"w_doobr.vcenter=l_doobr.vcenter",			"w_doobr.left=l_doobr.right+8",

				"l_storno.top=l_odobr.bottom+10",   			"l_storno.left=l_godina.left",
				"w_storno.vcenter=l_storno.vcenter",		"w_storno.left=w_godina.left",	

				"pkontakt.top=l_storno.bottom+10",				"pkontakt.left=form.left+10",
				"pkontakt.right=form.right-10",					"pkontakt.bottom=por.top-10",


				"por.bottom=wizlaz.top-4",										"por.hcenter=form.hcenter",

				"wok.bottom=form.bottom-8",										"wok.right=form.hcenter-20",
				"wizlaz.bottom=wok.bottom",     		"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+4",     			"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top",     				"whelp.left=wizlaz.right+4"
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440, 340));

		// Constraints for the contact panel: the name, surname and phone-2 fields align to the
		// left edge of w_telefon1, which sits right of its own label.
		String[] conkontakt  =
		{
				"l_ime.top=form.top+8",   				"l_ime.left=form.left+8",
				"w_ime.vcenter=l_ime.vcenter",		"w_ime.left=w_telefon1.left",	

				"l_prezime.top=l_ime.bottom+8",				"l_prezime.left=l_ime.left",
				"w_prezime.vcenter=l_prezime.vcenter",			"w_prezime.left=w_ime.left",	

				"l_telefon1.top=l_prezime.bottom+8",			"l_telefon1.left=l_ime.left",
				"w_telefon1.vcenter=l_telefon1.vcenter",		"w_telefon1.left=l_telefon1.right+8",	

				"l_telefon2.top=l_telefon1.bottom+8",			"l_telefon2.left=l_ime.left",
				"w_telefon2.vcenter=l_telefon2.vcenter",		"w_telefon2.left=w_ime.left",	

				"l_email.top=l_telefon2.bottom+10",			"l_email.left=l_ime.left",
				"w_email.vcenter=l_email.vcenter",		"w_email.left=w_ime.left",	
		};

		XmFormLayout mfkontakt = new XmFormLayout(conkontakt);
		mfkontakt.setDebug(false);
		pkontakt.setLayout(mfkontakt);
		
		textControlsPane.add("l_godina",l_godina);
		textControlsPane.add("w_godina",w_godina);
		
		textControlsPane.add("l_odobr",l_odobr);
		textControlsPane.add("w_odobr",w_odobr);
		textControlsPane.add("l_doobr",l_doobr);
		textControlsPane.add("w_doobr",w_doobr);

		textControlsPane.add("l_storno",l_storno);
		textControlsPane.add("w_storno",w_storno);

		textControlsPane.add("pkontakt",pkontakt);

		textControlsPane.add("por",por);

		textControlsPane.add("wok",wok);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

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
		
		// Runs GetMB first, so a company missing from tpoduzec_ug aborts construction with a
		// BMException.
		PropKontakt();
	    
		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				// Twenty-two slots passed to Ug12p18_1. Indexes 0 to 5 carry the caller
				// parameters, 6 the operator, 7 the output file, and 8 to 16 the form values ("1"
				// or "0" for storno). The remaining slots stay empty.
				String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ug12p18_1";
		    	try
		    	{
		    		poruka.setText("");
		    		
		    		// Index 6 finally carries the operator.
		    		par[6] = p_operater;
					par[8] = w_godina.getText().trim(); 
					par[9] = w_odobr.getText().trim(); 
					par[10] = w_doobr.getText().trim(); 
					if(w_storno.isSelected()) par[11] = "1";
					else par[11] = "0";
					par[12] = w_ime.getText().trim(); 
					par[13] = w_prezime.getText().trim(); 
					par[14] = w_telefon1.getText().trim(); 
					par[15] = w_telefon2.getText().trim(); 
					par[16] = w_email.getText().trim(); 

					poruka.setForeground(Color.red);

					// Each check stops at the first failing field, focuses it, and shows the
					// message in red. Year and range bounds that Fun.Str2Long converts to 0 are
					// rejected.
					if(Fun.Str2Long(par[8]) == 0)
					{
						w_godina.requestFocus();
						poruka.setText("Obavezan unos godine"); 
						return;
					}
					if(Fun.Str2Long(par[9]) == 0)
					{
						w_odobr.requestFocus();
						poruka.setText("Obavezan unos"); 
						return;
					}
					if(Fun.Str2Long(par[10]) == 0)
					{
						w_doobr.requestFocus();
						poruka.setText("Obavezan unos"); 
						return;
					}
					if (par[12].length() == 0)
					{
						w_ime.requestFocus();
						poruka.setText("Obavezan unos"); 
						return;
					}
					if (par[13].length() == 0)
					{
						w_prezime.requestFocus();
						poruka.setText("Obavezan unos"); 
						return;
					}
					if (par[16].length() == 0)
					{
						w_email.requestFocus();
						poruka.setText("Obavezan unos"); 
						return;
					}
					if (par[16].indexOf('@') < 0 || par[16].indexOf('.', par[16].indexOf('@')) < 0)
					{
						w_email.requestFocus();
						poruka.setText("E-mail adresa ne izgleda ispravno"); 
						return;
					}

					// Saves the contact data before the file dialog, so it is kept even if the
					// user cancels the save.
					Fun.setUserProp(con, p_operater, w_prghelp, "IME:", w_ime.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "PREZIME:", w_prezime.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "TEL1:", w_telefon1.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "TEL2:", w_telefon2.getText().trim());
					Fun.setUserProp(con, p_operater, w_prghelp, "EMAIL:", w_email.getText().trim());
					
					
					///////////////////////////////////////////////////////////////////////
					String outFile  = "";
					// Suggested name ID-1_<mb>_01.xml, with mb as padded by GetMB.
					String outtmpl = "ID-1_" + mb + "_01" + ".xml";
					Component fr = w_godina;
					while(fr != null && !(fr instanceof Frame)) fr = fr.getParent();
					// The FileDialog needs an AWT Frame as owner, found by walking up the parents
					// of w_godina.
					FileDialog saveFile = new FileDialog(((Frame)fr), "Zapis ID-1 na disketu", FileDialog.SAVE);
					String defdir = Fun.getUserProp(con, p_operater, w_prghelp, "savedir").trim();
					// Defaults to the A: drive when the operator has no remembered directory.
					if(defdir.compareTo("") == 0) defdir = "A:\\";
					saveFile.setDirectory(defdir);
					saveFile.setFile(outtmpl);
					saveFile.setVisible(true);
					saveFile.setVisible(false);

					// setVisible(true) on a modal FileDialog blocks until it closes; getFile() is
					// null when the user cancelled, and then nothing is exported.
					if (saveFile.getFile() == null) return;

					outFile  = saveFile.getDirectory() + saveFile.getFile();
					// zapamti defaultni direktorij za snimanje na disketu
					Fun.setUserProp(con, p_operater, w_prghelp, "savedir", saveFile.getDirectory());

					
			    	///////////////////////////////////////////////////////////////////////
					
					par[7] = outFile;
					// The export runs in the Ug12p18_1 constructor from the collected parameters;
					// the success message appears only if it returns without throwing.
					Ug12p18_1 myprg = new Ug12p18_1(par);
					try
					{
						myprg.wait(1);
					}
					catch (Exception e1)
					{
					}
					poruka.setForeground(Color.green.darker());
					poruka.setText("ID-1 uspješno snimljen.");

		     	} 
		    	catch (BMException er)
		     	{
		    		// BMException messages are shown as they are, while other exceptions are also
		    		// printed with their stack trace.
		    		Fun.ErrDialog(null, er.getMessage());                                   
		     	}
		 		catch (Exception ep)
		 		{
		 			ep.printStackTrace();
		 			Fun.ErrDialog(null, ep.getMessage());
		 		}
			}
		});
		
		wizlaz.addActionListener(new ActionListener() 
		{
		    public void actionPerformed(ActionEvent e) 
		    {
				// Deferred to the event queue: the frame is hidden, then a closing event is sent
				// so that the window listener closes the connection.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						frame.setVisible(false) ;
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
		    }
		});

		whelp.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent event)
			{
				// Pomoć
				try 
				{
					// Help is the PDF named after w_prghelp in the configured help directory,
					// opened through Fun.run.
					String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					Fun.run(ppp);
				}catch (Exception e){e.printStackTrace();} 

			}
		});
		
		setContentPane(textControlsPane);
		setSize(new Dimension(450,350));
		Fun.center(this);
	}

	/**
	 * Returns {min, max} of brobrad in tparmobr_ug for the company and year. It stays {0, 0} if no
	 * row comes back or if any error occurs, since errors are only printed.
	 */
	private int[] GetBroj(String poduzece, String godina)
	{
		int[] res = new int[2];
		ResultSet rs;
		String sql;

		try
		{
			sql = 
				" select min(brobrad), max(brobrad)" +
				"    from  tparmobr_ug" +
				"  where poduzece = ?" +
				"    and godobr   = ?";
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece.trim());
			stmt_read.setString(2, godina.trim());
			rs=stmt_read.executeQuery();
			// An aggregate query yields one row even when nothing matches, so the values read here
			// come from Fun.myGetInt on possibly null columns.
			if (rs.next()) 
			{
				res[0] = Fun.myGetInt(rs, 1);
				res[1] = Fun.myGetInt(rs, 2);
			}
			rs.close();
			stmt_read.close();
		} 
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return res;
	}

	/**
	 * Reads the company number first and then loads the five contact properties saved by the Ok
	 * handler under the same keys.
	 */
	private void PropKontakt() throws Exception
	{
		GetMB();
		w_ime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "IME:").trim());
		w_prezime.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "PREZIME:").trim());
		w_telefon1.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL1:").trim());
		w_telefon2.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "TEL2:").trim());
		w_email.setValue(Fun.getUserProp(con, p_operater, w_prghelp, "EMAIL:").trim());
	}

	
    /**
     * Loads matbroj for p_poduzece into mb, or throws BMException when the company does not exist.
     */
    private void GetMB() throws Exception 
    {
		ResultSet rs;
		String sql;
		
		sql = 
				" select matbroj "+
				"   from tpoduzec_ug"+
				"  where poduzece = ?";

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece.trim());
		rs=stmt_read.executeQuery();
		if (rs.next()) 
		{
			mb = Fun.myGetString(rs, "matbroj").trim();
			// Prefixes thirteen zeros and passes the result to RFormat.StrRight with length 11,
			// giving the padded number used in the file name.
			mb = RFormat.StrRight("0000000000000" + mb, 11);
			rs.close();
			stmt_read.close();
		} 
		else
		{
			// The statement is not closed on this path before the exception is thrown.
			throw new BMException("Poduzeće "+ p_poduzece + " ne postoji!");
		}
	}

	
	/**
	 * Expects the seven caller parameters on the command line. Any construction failure, such as a
	 * missing argument or an unknown company, is printed and shown in an error dialog.
	 */
	public static void main(final String[] args)
	{
		try
		{
			Ug12p18 m = new Ug12p18(args);
			m.setVisible(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
