/*
 * Shows a Swing form for importing a CSV price list into the database and hands the entered values
 * to a background ProgressBean that does the import. The constructor reads INI settings through
 * IniXml, opens the JDBC connection held in con, builds the form with XmFormLayout constraints and
 * wires the buttons. Pressing OK runs ctrl_simbol, which checks the partner and the turnover type
 * against the database; only if it returns true does prihvati_sve_butige start the bean with a
 * string array of parameters. The bean reports back through property change events, which
 * propertyChange turns into progress bar values, log text in w_opis, status messages in poruka and
 * changes to the working flag and the OK button. main builds Di01p02_1 as the back end and passes
 * it to the frame wrapped by Spin.off.
 */
package hr.obradex.mpvp.diona.di01p02;

import hr.obradex.button.file.file_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.Tcheck_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/******************************************
 * 
 *   Prihvat artikala za IS
 * 
 *****************************************/

public class Di01p02 extends MyJFrame implements PropertyChangeListener
{

	/**
	 * The help button builds the PDF path from this name as helpDirectory + "/" + w_prghelp +
	 * ".pdf", for example "<helpDirectory>/Di01p02.pdf".
	 */
	String w_prghelp = "Di01p02"; // naziv help dokumenta

	// INI parametri
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	/**
	 * The four connection settings feed Class.forName and DriverManager.getConnection in the
	 * constructor, and each falls back to "N/A" when its INI key is absent.
	 */
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * The same pattern both parses and displays the document date field and formats par[7] for the
	 * bean, so the bean receives the date in the same shape the user sees.
	 */
	String dateFormat = "";
	
	// Konekcija
	Connection con;
	Connection dbfcon;

	//STARTNI PARAMETRI programa (edit-input)
	String p_poduzece = "0";
	/**
	 * The constructor overwrites these start-up values with args[0] to args[6], so args must hold
	 * at least seven entries or construction stops with ArrayIndexOutOfBoundsException.
	 */
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	
	String infilename = null;

	/**
	 * Single-line status message: green for neutral text, red for validation failures and errors
	 * reported by the bean.
	 */
	JLabel poruka;
	JLabel linija;

	String w_nazpart = "";

	// za konstrukcijske ispise (komponente)
	Di01p02 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p13");

	/**
	 * Read-only log. propertyChange appends the text of "list" and "greska-500" events here, and
	 * the print button turns the whole text into a PDF.
	 */
	JTextArea w_opis;

	// -ZAGLAVLJE--
	public JFormattedTextField w_sifpart; // partner
	public JFormattedTextField w_datpri; // datum primke
	public JFormattedTextField w_sifprom; // vrsta prometa
	public JFormattedTextField w_formula; // formula
	public JFormattedTextField w_file; // datoteka za prihvat
	public JFormattedTextField tippart; // tip partnera
	public Tpartner_Combo Csifpart;
	public Tvrprom_Combo Csifprom;
	public Tcheck_Combo Ctcheck;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * True from the start of a run until a "greska", "cancelled" or "kraj" event arrives. While it
	 * is true, the exit button cancels the job instead of closing the window.
	 */
	boolean working = false;
	/**
	 * Set to true by "cancelled" and "greska-500" events.
	 */
	boolean working_cancel = false;

	/**
	 * The OK button is disabled when a run starts. It is enabled again by a "greska" event, by a
	 * "kraj" event in test mode, or when the OK listener catches an exception.
	 */
	final JButton wobrada = new ok_button();

	// opcije
	JRadioButton butt_test;
	JRadioButton butt_posto;
	JRadioButton butt_debug;

	/**
	 * Loaded in the constructor from Fun.GetChk for the current company. Because it is public and
	 * static, every instance shares it and it can be read without a reference to the frame.
	 */
	public static int w_dali_kontrola_plava = 0;

	/**
	 * Construction order matters: parameters are copied, the listener is registered, INI values
	 * are read, and the connection is opened before anything that queries con, including
	 * Fun.GetChk and the combos.
	 */
	public Di01p02(ProgressBean progress, String[] args)
	{

		super.setTitle(Fun.Convert("Prihvat artikala za IS"));

		// Inside the anonymous listeners, this refers to the listener, so tf supplies the frame as
		// the parent for dialogs.
		tf = this;

		progressBean = progress;
		setSize(800, 650);
		Fun.center(this);

		// STARTNI PARAMETRI
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		
		
		// The frame registers as a listener before any run can start, so no progress event is
		// lost.
		progressBean.addPropertyChangeListener(this);

		// INI parametri

		try
		{
			// A failure here is only logged and printed. The lookups below then return whatever
			// IniXml.opcije holds, or their defaults.
			IniXml.IniXml();
		}

		catch (Exception ep)
		{
			logger.throwing("Gk13p01", "IniXml()", ep);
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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// -----------------------------------------------------------------------------------------------------------
		try
		{
			String databaseDriverName = dbDriver;
			// newInstance loads and registers the driver class. Any failure while loading or
			// connecting is rethrown as a RuntimeException, so construction is aborted and no form
			// is shown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} // try

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new RuntimeException(sqle.getMessage(), sqle);
		} // catch

		// -----------------------------------------------------------------------------------------------------------
		w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, // poduzece
				"Mp25p01", // prg
				19); // cmb
		
		// -----------------------------------------------------------------------------------------------------------
		addWindowListener(new WindowAdapter()
		{
			// Closing through the window frame cancels the bean and then closes con. A failure in
			// close is only printed.
			public void windowClosing(WindowEvent e)
			{
				progressBean.cancel();
				try
				{
					con.close();
				} // try
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} // catch
			}
		});

		// ----------------------------------------------------------
		// formatirani prikaz integer u JTEXT !$
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		// Neither pattern uses grouping, so the value 12345 is shown as "12345" rather than
		// "12,345". getText therefore returns plain digits that can be bound directly into the SQL
		// checks.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;
		try
		{
			// In a MaskFormatter, '*' accepts any character, and the number of asterisks sets the
			// maximum length of the field.
			f_naziv = new MaskFormatter("****************************************");
			f_file = new MaskFormatter("****************************************************************************************************");
			f_formula = new MaskFormatter("****************");
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}

		// -------------------------------------------------------------------------
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new java.util.Date());
		JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_datpri.setColumns(6);

		// -------------------------------------------------------------------------
		w_sifpart = new JFormattedTextField(f_sifra6);
		// The form opens with partner 11 and turnover type 10 filled in, and the user can override
		// either by typing or through the combos.
		w_sifpart.setValue(new Integer(11));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra partnera"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifpart.setColumns(6);

		// -------------------------------------------------------------------------
		w_sifprom = new JFormattedTextField(f_sifra4);
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);

		// ------combo ---------------------------------------------------------------
		Csifprom = new Tvrprom_Combo(w_sifprom, 15, p_poduzece); // dohvati sifrarnik
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		// ------combo ---------------------------------------------------------------
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece); // dohvati sifrarnik
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));

		// -------------------------------------------------------------------------
		w_formula = new JFormattedTextField(f_formula);
		w_formula.setValue(new String("PRIMJER"));
		// Only this second value remains in the field.
		w_formula.setValue(new String("VELPRO"));
		JLabel l_formula = new JLabel(Fun.Convert("Formula"));
		w_formula.setToolTipText(Fun.Convert("Formula po kojoj prihvaćamo cijene"));
		w_formula.setColumns(12);
		Ctcheck = new Tcheck_Combo(w_formula, "Mp25p13", p_poduzece); // dohvati sifrarnik

		// -------------------------------------------------------------------------
		w_file = new JFormattedTextField(f_file);
		w_file.setValue(new String("C:\\Blue\\agroph.csv"));
		JLabel l_file = new JLabel(Fun.Convert("Cjenik (CSV)"));
		w_file.setToolTipText(Fun.Convert("Izaberi cjenik za import"));
		w_file.setColumns(30);

		// ----------------------------------------------------
		MaskFormatter f_tippart;
		try
		{
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep)
		{
			// If the mask cannot be built, the field is created without a formatter and accepts
			// any text.
			f_tippart = null;
		}
		tippart = new JFormattedTextField(f_tippart);
		JLabel ltippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);

		// --PORUKA-----------------------------------------------------------------------
		poruka = new JLabel("aaaaaaaaaaaaaaaaaaaa ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		// ----------------------------------------------------
		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		// The three options are not in a ButtonGroup, so each one toggles on its own and maps to
		// "1" or "0" in par[12], par[13] and par[14].
		butt_test = new JRadioButton("Test", true);
		butt_test.setToolTipText(Fun.Convert("Test prolaz samo čita podatke i ispisuje greške !!!"));

		
		butt_posto = new JRadioButton("Posto", true);
		butt_posto.setToolTipText(Fun.Convert("Ako je selektirano skida znak % iz polja rabat "));

		
		butt_debug = new JRadioButton("DEBUG", false);
		butt_debug.setToolTipText(Fun.Convert("Ako je selektirano ispisuje sve detaljno "));

		
		// ----------------- JPANEL ZA FORM layout -------------------------------------------------------------
		JPanel textControlsPane = new JPanel();
		
		// ---------------------------------------------------------------------------------------------
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
		w_opis.setText("");
		JScrollPane opis_pane = new JScrollPane(w_opis);

		// -------------------------------------------------------------------------------
		progressBar = new JProgressBar();
		progressBar.setValue(0);

		progressBar.setStringPainted(true);

		// ------------BUTONI-------------------------------------------------------------
		
		wobrada.setBorderPainted(false);
		wobrada.setMnemonic('O');

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic('H');

		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic('X');

		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");

		JButton wfile = new file_button();
		wfile.setBorderPainted(false);
		wfile.setToolTipText("Štampa ");

		// select_File is called with an empty suffix, so the filter is "*.*". Only a non-null
		// choice replaces w_file, so cancelling the dialog keeps the previous path.
		wfile.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{

				String par[] = { "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "" };

				par[0] = p_poduzece; // poduzece parametar iz direktorija
				par[1] = p_nivo; // 1
				par[2] = p_skladiste; // skladiste
				par[3] = p_trgovina; // trgovina
				par[4] = p_godina; // godina
				par[5] = p_status; // status
				par[6] = p_operater; // operater

				try
				{

					String ppp = "";

					String izbor = select_File(ppp);
					if (izbor != null) w_file.setValue(new String(izbor));

				}

				catch (Exception ex)
				{
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
				}

			}

		});// wfile.addActionListener !

		// The OK handler fills par[0] to par[14] and leaves the rest empty. For example, with Test
		// and Posto selected and DEBUG cleared, par[12] is "1", par[13] is "1" and par[14] is "0".
		wobrada.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				try
				{
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					// The job starts only when ctrl_simbol returns true. An unknown partner or turnover
					// type, an empty formula or an empty file name makes it return false.
					if (ctrl_simbol())
					{

					par[0] = p_poduzece; // poduzece parametar iz direktorija
					par[1] = p_nivo; // razina
					par[2] = p_skladiste; // skladiste
					par[3] = p_trgovina; // trgovina
					par[4] = p_godina; // godina
					par[5] = p_status; // status
					par[6] = "Mp25p01_2"; // progid

					// The cast holds because the field is built on a SimpleDateFormat, so its
					// value is a Date.
					par[7] = Fun.FormatDate((java.util.Date) w_datpri.getValue(), dateFormat); // datum dokumenta
					

					// par[8] to par[11] are the displayed texts of the fields, as they look on
					// screen, for example "11" for the partner.
					par[8] = w_sifpart.getText(); // partner

					par[9] = w_sifprom.getText();
					
					par[10] = w_formula.getText(); 
					
					par[11] = w_file.getText();
				

					// TEST PROLAZ
					if (butt_test.isSelected())
					{
						par[12] = "1";
					}
					else
					{
						par[12] = "0";
					}

					// SKIDA ZNAK % IZ RABATA
					if (butt_posto.isSelected())
					{
						par[13] = "1";
					}
					else
					{
						par[13] = "0";
					}

					// DETALJNI ISPIS
					if (butt_debug.isSelected())
					{
						par[14] = "1";
					}
					else
					{
						par[14] = "0";
					}

					// ----------------------------------------------------------------------
					wobrada.setEnabled(false);
					prihvati_sve_butige(par); // poziv

				}
				}

				catch (Exception ex)
				{
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}

			}

		});// wobrada.addActionListener !

		// The entire log text is passed to FunPDF.string_to_pdf, and its result is the single
		// argument to Fun.run.
		wstampa.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				String par[] = { "", "", "", "", "", "", "", "", "", "", "" };

				{

					try
					{
						poruka.setForeground(Color.green.darker());
						poruka.setText(" ");

						String ppp[] = new String[1];
						ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
						Fun.run(ppp);

					}

					catch (Exception ex)
					{
						ex.printStackTrace();
						Fun.ErrDialog(tf, ex.getMessage());
						wobrada.setEnabled(true);
					}

				}

			}
		});// wstampa.addActionListener !

		// While a job runs, this button only asks the bean to cancel. Once a "cancelled", "greska"
		// or "kraj" event has cleared working, the next click hides and disposes the frame.
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (working)
				{
					progressBean.cancel();
				} else
				{
					setVisible(false);
					dispose();
				}
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// The help button opens the program's help PDF with Fun.run.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try
				{
					Fun.run(ppp);

				}// try
				catch (Exception e)
				{
					e.printStackTrace();
				} // catch

			} // actionPerformed
		}); // whelp

		// ----------------------------------------------------
		JPanel por = new JPanel();
		// A GridLayout with one cell stretches the label across the panel, so its centred text
		// stays in the middle.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// - layout-constraints -------------------------------------
		String constraints[] = { "l_sifpart.top=form.top+20", "l_sifpart.left=form.left+20", "w_sifpart.top=l_sifpart.top", "w_sifpart.left=l_sifpart.right+20",
				"Csifpart.top=l_sifpart.top", "Csifpart.left=w_sifpart.right+20", "Csifpart.right=form.right-20", "l_datpri.top=l_sifpart.bottom+10",
				"l_datpri.left=form.left+20", "w_datpri.top=l_datpri.top", "w_datpri.left=l_datpri.right+20",

				"l_sifprom.top=l_datpri.top", "l_sifprom.left=Csifpart.left", "w_sifprom.top=l_sifprom.top", "w_sifprom.left=l_sifprom.right+20",
				"Csifprom.top=l_sifprom.top", "Csifprom.left=w_sifprom.right+20", "Csifprom.right=form.right-20", "l_formula.top=l_datpri.bottom+10",
				"l_formula.left=form.left+20", "w_formula.top=l_formula.top", "w_formula.left=w_sifpart.left", "Ctcheck.top=l_formula.top",
				"Ctcheck.left=w_formula.right+20", "Ctcheck.right=form.right-20",

				"l_file.top=l_formula.bottom+10", "l_file.left=form.left+20", "w_file.top=l_file.top", "w_file.left=w_sifpart.left",
				"wfile.top=l_file.top-5", "wfile.left=w_file.right+20", 

				"butt_test.top=l_file.bottom+10", "butt_test.left=form.left+20", "butt_posto.top=butt_test.top", "butt_posto.left=butt_test.right+20",
				"butt_debug.top=butt_posto.top", "butt_debug.left=butt_posto.right+20",

				"opis_pane.top=form.top+200", "opis_pane.left=form.left+20", "opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",

				"progressBar.left=opis_pane.left", "progressBar.right=opis_pane.right", "progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter-60", "wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top", "wstampa.left=whelp.right+8", };

		// ----------------------------------------------------------
		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);

		// ---constraints layout------------
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		// Each name given to add must match a name in the constraints, otherwise that component
		// has no position rules.
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("Csifpart", Csifpart);
		textControlsPane.add("l_datpri", l_datpri);
		textControlsPane.add("w_datpri", w_datpri);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);
		
		textControlsPane.add("l_formula", l_formula);
		textControlsPane.add("w_formula", w_formula);
		textControlsPane.add("Ctcheck", Ctcheck);

		textControlsPane.add("l_file", l_file);
		textControlsPane.add("w_file", w_file);
		
		textControlsPane.add("butt_test", butt_test);
		textControlsPane.add("butt_posto", butt_posto);
		textControlsPane.add("butt_debug", butt_debug);
		
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wfile", wfile);
		
		setContentPane(textControlsPane);

	}

	/* ---KRAJ constructor-a--------------------------------------------------------------------- */

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Every branch below updates Swing components, so events are expected on the event
		// dispatch thread. main sets up Spin so that the bean's listener calls arrive there.
		Assert.isEDT();
		String evname = evt.getPropertyName();
		// The branches are independent checks on the event name. Numeric events must carry a Long
		// and text events a String. For example, "records" with 250 sets the maximum to 250, and
		// later "value" events between 0 and 250 fill the bar.
		if ("records".equals(evname))
		{
			// upisuje broj zapisa u progress bar
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;

		}// ('records'.equals(evname))

		if ("value".equals(evname))
		{
			// status je pointer na zapis
			// podiže stanje u progressbar-u
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);

		}// processed ("value".equals (evname))

		// "inserted" moves the bar like "value" does, and also marks the job as running.
		if ("inserted".equals(evname))
		{
			long ins = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) ins);
			working = true;

		}// processed

		if ("list".equals(evname))
		{
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);

		}// ispis liste

		// The message is both logged and shown in red, and then a dialog receives it together with
		// con and a parameter set carrying the progid "Mp25p01_2". OK stays disabled, and working
		// is left unchanged.
		if ("greska-500".equals(evname))
		{
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);

			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);

			String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = p_poduzece; // poduzece parametar iz direktorija
			par[1] = p_nivo; // 1
			par[2] = p_skladiste; // skladiste
			par[3] = p_trgovina; // trgovina
			par[4] = p_godina; // godina
			par[5] = p_status; // status
			par[6] = "Mp25p01_2"; // progid

			//-------- Otvori Dialog sa PORUKOM -----------------------------------	
			FunDialog.DaNe_Kontrola_Dialog(null, opis, con, par );

			wobrada.setEnabled(false);
			working_cancel = true;

		}// greska-500

		// A plain error ends the run: working is cleared, so the exit button closes the window
		// again, and OK is enabled for another attempt.
		if ("greska".equals(evname))
		{
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);

			working = false;
			wobrada.setEnabled(true);

		}// greska

		if ("cancelled".equals(evname))
		{
			working = false;

			working_cancel = true;
		}

		// After a test pass, OK is enabled again so the real import can follow. After a real pass
		// it stays disabled.
		if ("kraj".equals(evname))
		{
			working = false;
			if (butt_test.isSelected()) wobrada.setEnabled(true);
		}

	}// propertyChange

	/**
	 * Shows an AWT open dialog starting at c:\ with the filter "*<par>.*" (with par = "" this is
	 * "*.*"). If the user cancels, the result is null.
	 */
	private String select_File(String par)
	{
		// An exception here returns "" instead of null. The caller then writes the empty string
		// into w_file, and ctrl_simbol rejects that at the next OK.
		String result = "";
		try
		{

			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			// The dialog opens at c:\ with the pattern "*" + par + ".*", which is "*.*" for an
			// empty par.
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			if (saveFile.getFile() == null) return null;
			result = saveFile.getDirectory() + saveFile.getFile();
			return result;
		} // try

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return result;

		} // catch

	}

	/* PROVJERA PARAMETARA */
	private boolean ctrl_simbol()
	{

		
		// sifpart
		try
		{
			// Finding one row for the company and the typed code is enough to pass. If the query
			// throws, the error is only printed and the check counts as passed.
			String sql = "select sifpart from tpartner where" + " poduzece = ?" + " and" + " sifpart   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifpart.getText());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji !! "));

				w_sifpart.requestFocus();
				stmt_read.close();
				return (false);
			} // if rs.next ==false

			stmt_read.close();
		} // try 2

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch 2

		// sifprom
		try
		{
			// The turnover type is checked the same way, and only after the partner has passed.
			String sql = "select sifprom from tvrprom where" + " poduzece = ?" + " and" + " sifprom   = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifprom.getText());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() == false)
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));

				w_sifprom.requestFocus();
				stmt_read.close();
				return (false);
			} // if rs.next ==false

			stmt_read.close();
		} // try 2

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		} // catch 2

		// trim is needed because mask fields pad unused positions with the placeholder character,
		// a space by default, so an untouched field is all spaces rather than empty.
		if (w_formula.getText().trim().compareTo("") == 0)
		{
			w_formula.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos sheme za prihvat je obavezan !"));
			return (false);
			

		} // if

		// The file check comes last, so when several fields are wrong the message names the first
		// failing one in the order partner, turnover type, formula, file.
		if (w_file.getText().trim().compareTo("") == 0)
		{
			w_file.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Odaberi dokument za prihvat !"));
			return (false);

		} // if

		return (true);
	} // boolean ctrl_simbol ()



	/**
	 * The method resets the bar, marks the job as running and starts the bean with args. It
	 * returns true once start returns, and false if start throws.
	 */
	public boolean prihvati_sve_butige(String args[])
	{

		try
		{

			progressBar.setValue(0);

			// The OK listener has already disabled the button, so in test mode this has no further
			// effect.
			if (!butt_test.isSelected())
				wobrada.setEnabled(false);

			working = true;

			// args[3] is overwritten before the start, so the bean always receives "11" in that
			// position, whatever p_trgovina holds. The debug line below prints that value.
			args[3]="11";
			progressBean.start(args);

			Fun.MyDebug("--eof------>" + args[3]);
			return (true);

		} // try

		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return (false);
		} // catch

	} // prihvati_sve_butige
	
	

	// ----------------------------------------------------------
	public static void main(String[] args)
	{

		// This must be set before Spin.off is used, so that calls the bean makes on its listeners
		// are delivered on the event dispatch thread, as propertyChange asserts.
		spin.Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		// ppf stays null if the constructor throws, so the error dialog then opens without a
		// parent frame.
		Di01p02 ppf = null;
		try
		{
			// Vrti back-end proces
			ProgressBean progressBean = new Di01p02_1(args);

			// frontend povezan s back-end procesom preko Spin-a
			ppf = new Di01p02((ProgressBean) Spin.off(progressBean), args);

			ppf.setVisible(true);

		} // try
		catch (Exception ex)
		{
			// Any failure while building the back end or the frame is logged, printed and shown in
			// an error dialog.
			logger.throwing("Mp25p13", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		} // catch
	}// main   
}
