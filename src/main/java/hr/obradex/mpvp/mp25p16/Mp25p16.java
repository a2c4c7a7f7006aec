/*
 * Shows a Swing form for a supplier price recalculation by a percentage and starts that work for
 * one or more stores through a ProgressBean. The constructor reads settings through IniXml and
 * opens a JDBC connection. It then reads two check flags and lays out the fields, combos, radio
 * buttons, progress bar and message area with XmFormLayout. The OK button validates the form with
 * ctrl_all, packs the parameters into a string array and asks for confirmation.
 * prihvati_sve_butige then queries the selected stores and calls progressBean.start once per
 * store, waiting each time until propertyChange reports that the run has ended. The running state
 * is held in the working and working_cancel flags, which are shared between the event handler, the
 * store loop and the exit button.
 */
package hr.obradex.mpvp.mp25p16;

import hr.obradex.button.help.help_button;
import hr.obradex.button.izlaz.izlaz_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.Tvrprom_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * The frame listens to its own ProgressBean. Every progress, text, error, cancel and end event
 * from the worker arrives through propertyChange.
 */
public class Mp25p16 extends MyJFrame implements PropertyChangeListener {

	/**
	 * This base name is used to build the help PDF path helpDirectory/Mp25p16.pdf.
	 */
	String w_prghelp = "Mp25p16";
	
	/**
	 * These are filled from IniXml.opcije in the constructor, with "N/A" as the default except for
	 * dateFormat.
	 */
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
	 * Opened once in the constructor and used by ctrl_all, the confirmation dialog and the store
	 * query. It is closed when the window closes or when the exit button is pressed while idle.
	 */
	Connection con;
	Connection dbfcon;

	/**
	 * Taken from args[0..4] in this order. p_trgovina is the current store used by the "Tekuća
	 * trgovina" filter and is copied into par[3] before the per-store loop overwrites it.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";

	/**
	 * Taken from args[5] and args[6] and passed unchanged to the worker as par[5] and par[6].
	 */
	String p_status = "0";
	String p_operater = ""; 
	String infilename = null;

	JLabel poruka;
	JLabel linija;

	String w_nazpart = "";

	Mp25p16 tf;
	/**
	 * The logger records failures from IniXml loading and from main.
	 */
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.mp25p16");
	/**
	 * Read-only text area that collects each "list" event text. The print button turns its content
	 * into a PDF.
	 */
	JTextArea w_opis;

	public JFormattedTextField w_datpri;

	public JFormattedTextField w_sifprom;
	public JFormattedTextField tippart;
	public Tvrprom_Combo Csifprom;

	public JFormattedTextField w_sifpartod;
	public JFormattedTextField w_sifpartdo;
	public Tpartner_Combo Csifpartod;
	public Tpartner_Combo Csifpartdo;

	public JFormattedTextField w_robod;
	public JFormattedTextField w_robdo;
	public Trobgrup_Combo Crobod;
	public Trobgrup_Combo Crobdo;

	public TartikliCIJE_ZAL_Combo Csifartod;
	public TartikliCIJE_ZAL_Combo Csifartdo;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;

	public JFormattedTextField w_iznos;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	/**
	 * Set true by "records" and "inserted" events and before each store starts. Cleared by
	 * "greska", "cancelled" and "kraj". The store loop waits on it, and the exit button uses it to
	 * choose between cancelling and closing.
	 */
	boolean working = false;
	/**
	 * Set only by a "cancelled" event and reset at the start of each prihvati_sve_butige run.
	 * While set, the loop does not go on to the next store.
	 */
	boolean working_cancel = false;

	/**
	 * Disabled while a store is processed. It is re-enabled by a "greska" event and after
	 * prihvati_sve_butige returns or the OK handler fails.
	 */
	final JButton wobrada = new ok_button();

	/**
	 * Exactly one of these three modes picks which stores are processed: only the current store,
	 * all stores, or the stores whose partner type matches tippart.
	 */
	JRadioButton butt_tekuca;
	JRadioButton butt_svi;
	JRadioButton butt_tip;
	public ButtonGroup g_obrada;
        
        /**
         * Static flags read from Fun.GetChk in the constructor. w_dali_sa_zalihama0 is passed to
         * both article combos.
         */
        public static int w_dali_kontrola_plava = 0;
        public static int w_dali_sa_zalihama0 = 0;
	
	/**
	 * args must hold at least seven elements: company, level, warehouse, store, year, status and
	 * operator, in that order. A shorter array throws in this constructor.
	 */
	public Mp25p16(ProgressBean progress, String[] args) {

		super.setTitle("REKALKULACIJA CIJENA DOBAVLJAČA");
		tf = this;
		progressBean = progress;

		setSize(850, 650);
		Fun.center(this);

		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];

		// Registration happens before the form is built, so any event the bean fires reaches
		// propertyChange and updates the widgets.
		progressBean.addPropertyChangeListener(this);

		try {
			// If loading fails, the exception is only logged and the reads below still run,
			// falling back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk13p01","IniXml()",ep);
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
		// The same pattern is used to parse w_datpri and to format par[7], so the date sent to the
		// worker matches what the user sees.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// If driver loading or the connection fails, the error is printed and con stays null.
		// Construction still continues.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

                // The flags are read once here and stay fixed for the life of the process, because
                // they are static.
                w_dali_kontrola_plava = Fun.GetChk(con, p_poduzece, "Mp25p01",19); 
                w_dali_sa_zalihama0   = Fun.GetChk(con, p_poduzece, "Mp25p01_art",6); 
                
		// Closing the window also cancels a running job, so the worker is not left running against
		// a closed connection.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// ==========================================================================================
		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		

		// ==========================================================================================
		MaskFormatter f_naziv = null;
		MaskFormatter f_file = null;
		MaskFormatter f_formula = null;

		try {
			f_naziv = new MaskFormatter("****************************************");
			f_file = new MaskFormatter("****************************************************************************************************");
            f_formula = new MaskFormatter("****************");
		} catch (Exception e) {
			e.printStackTrace();
		}
		;
		// ==========================================================================================

		// datum primke
		w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Defaults to today's date.
		w_datpri.setValue(new Date());
		JLabel l_datpri = new JLabel(Fun.Convert("Datum primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_datpri.setColumns(6);

		// vrsta prometa
		w_sifprom = new JFormattedTextField(f_sifra4);
		// The default transaction type code is 10. Csifprom below is bound to this field and
		// ctrl_all checks the code against tvrprom.
		w_sifprom.setValue(new Integer(10));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_sifprom.setColumns(4);

		Csifprom = new Tvrprom_Combo(w_sifprom,15,p_poduzece);
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		// tip trgovine ----------------------------	
		MaskFormatter f_tippart;
		try {
			f_tippart = new MaskFormatter("************************************************************");
		} catch (Exception ep) {
			f_tippart = null;
		}
		// Free text of store types. split_tipove expects a comma-separated list, with each entry
		// optionally wrapped in single quotes as the tooltip asks.
		tippart = new JFormattedTextField(f_tippart);
		JLabel l_tippart = new JLabel("Tip trgovine ");
		tippart.setToolTipText("tip trgovine -> Tip partnera u partnerima! (ako je prazno kopira u tekuću trgovinu), više tipova 'a','b','c','d'- NE ZABORAVI APOSTROFE !! ");
		tippart.setColumns(8);

		// šifra partnera od ----------------------------------------------
		DecimalFormat f_sifpart = new DecimalFormat("#######0");
		w_sifpartod = new JFormattedTextField(f_sifpart);
		w_sifpartdo = new JFormattedTextField(f_sifpart);
		// Both partner bounds start at 0. ctrl_all refuses an upper bound of "0", so the user must
		// pick at least the upper partner.
		w_sifpartod.setValue(new Integer(0));
		w_sifpartdo.setValue(new Integer(0));
		JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
		JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
		w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpartod.setColumns(5);
		w_sifpartdo.setColumns(5);
		Csifpartod = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);

		// Roba grupa od ----------------------------------------------
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		w_robod = new JFormattedTextField(f_sifrogr);
		w_robdo = new JFormattedTextField(f_sifrogr);
		// Both goods group bounds start at 0, and ctrl_all likewise refuses an upper bound of "0".
		w_robod.setValue(new Integer(0));
		w_robdo.setValue(new Integer(0));

		Crobod = new Trobgrup_Combo(w_robod, 15, Integer.parseInt(p_poduzece));
		Crobdo = new Trobgrup_Combo(w_robdo, 15, Integer.parseInt(p_poduzece));

		JLabel w_robodLabel = new JLabel(Fun.Convert("Od rob.gr."));
		JLabel w_robdoLabel = new JLabel(Fun.Convert("Do"));

		w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
		w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
		w_robod.setColumns(3);
		w_robdo.setColumns(3);

		// ==========================================================================================
		DecimalFormat f_iznos = new DecimalFormat("#######0.00"); // iznos

		w_iznos = new JFormattedTextField(f_iznos);
		// Holds the percentage change, shown with two decimals. A negative value lowers prices,
		// and zero is rejected by ctrl_all.
		w_iznos.setValue(new Double(0));
		w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);
		JLabel l_iznos = new JLabel(Fun.Convert("% promjene"));
		w_iznos.setToolTipText(Fun.Convert("% promjene, stavi minus za smanjenje cijene"));
		w_iznos.setColumns(6);
		
		// ==========================================================================================


	// šifra artikla od ----------------------------------------------
    w_sifartod = new JFormattedTextField(f_sifpart);
    w_sifartdo = new JFormattedTextField(f_sifpart);
    w_sifartod.setValue(new Integer(0));
    // The article range defaults to 0 through 999999 so that all articles are covered unless
    // narrowed.
    w_sifartdo.setValue(new Integer(999999));
    
        Csifartod = new TartikliCIJE_ZAL_Combo(w_sifartod,25,p_poduzece, p_trgovina, p_godina,w_dali_sa_zalihama0);
        Csifartdo = new TartikliCIJE_ZAL_Combo(w_sifartdo,25,p_poduzece, p_trgovina, p_godina,w_dali_sa_zalihama0);

        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla  "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("do "));

        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);

        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se listaju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se listaju podaci"));
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);

	// ==========================================================================================	
		poruka = new JLabel("       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel("___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		// ====================================================================================
		// nacini obrade
		butt_tekuca = new JRadioButton("Tekuća trgovina", true);
		butt_tekuca.setToolTipText(Fun.Convert("Prihvaća podatke samo za tekuću trgovinu- onu u kojoj se nalazimo!!!"));
		// Each radio button is built as selected and then deselected, so no mode is preselected.
		// ctrl_all's last branch catches the case where the user picks none.
		butt_tekuca.setSelected(false);

		butt_svi = new JRadioButton("Sve trgovine", true);
		butt_svi.setToolTipText(Fun.Convert("Prihvaća podatke samo za sve trgovine !!!"));
		butt_svi.setSelected(false);

		butt_tip = new JRadioButton("Po tipu trgovine", true);
		butt_tip.setToolTipText(Fun.Convert("Prihvaća podatke samo za unešene tipove trgovine !!!"));
		butt_tip.setSelected(false);
		
		// The group keeps the three modes exclusive, so only one of the filter branches in
		// prihvati_sve_butige applies.
		g_obrada = new ButtonGroup();
		g_obrada.add(butt_tekuca);
		g_obrada.add(butt_svi);
		g_obrada.add(butt_tip);

		
		// ==========================================================================================
		JPanel textControlsPane = new JPanel();

		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText(""); 
		JScrollPane opis_pane = new JScrollPane(w_opis);

		// ==========================================================================================
		progressBar = new JProgressBar();
		// Its maximum comes from "records" events and its value from "value" and "inserted"
		// events. The store loop resets it to 0 for each store.
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		wobrada.setBorderPainted(false);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// ==========================================================================================
		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		JButton wcancel = new izlaz_button();
		wcancel.setBorderPainted(false);
		wcancel.setMnemonic(KeyEvent.VK_X);

		JButton wstampa = new stampa_button();
		wstampa.setBorderPainted(false);
		wstampa.setToolTipText("Štampa ektana s porukama ");

		// ==========================================================================================
		wobrada.addActionListener(new ActionListener() {
			// The OK handler validates the form, builds the parameter array and, after
			// confirmation, runs the per-store loop on this listener's call.
			public void actionPerformed(ActionEvent e) {
				// The array has 22 slots. Indices 0 to 16 are filled below and the rest stay as
				// empty strings. The same array is passed to the dialog and then to every
				// progressBean.start call.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",""};
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					// ctrl_all shows its own red message and moves focus, so nothing else is
					// needed here on failure.
					if (!ctrl_all())
						return;

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina; // tekuca trgovina
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = p_operater;

					// The date is formatted with dateFormat. For example, with the default pattern
					// a value of 5 March becomes "05/03/yyyy"-style text such as "05/03/2024".
					par[7] = Fun.FormatDate((java.util.Date) w_datpri.getValue(), dateFormat);
					// Slot 8 is always a single space.
					par[8] = " ";
					par[9] = w_sifprom.getText().toString();
					par[10] = w_sifpartod.getText().toString();
					par[11] = w_sifpartdo.getText().toString();
					par[12] = w_robod.getText();
					par[13] = w_robdo.getText();
					// The raw field text is passed, including the minus sign that marks a price
					// decrease.
					par[14] = w_iznos.getText();
					
                    par[15] = w_sifartod.getText();
                    par[16] = w_sifartdo.getText();


					// ========= control [start] ===========

					String m_poruka = "\n Ovo je jako agresivna operacija, provjeri unesene \n"
									+ "parametre još jedmom za svaki slučaj !!! \n";
					
					// The warning dialog also receives con and the parameters. Processing starts
					// only when it returns true.
					if (FunDialog.DaNe_Kontrola_Dialog(null, m_poruka, con, par)) 
					{ 
						poruka.setText("PROCES U TOKU !! ");
						// This returns only after every selected store has been handled, an
						// exception occurs, or a cancel stops the loop. The button is then enabled
						// again.
						prihvati_sve_butige(par);
						wobrada.setEnabled(true);
					}

				} catch (Exception ex) {
					// Any exception is shown to the user in an error dialog, and the OK button is
					// enabled so another attempt can be made.
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		// ==========================================================================================
		wstampa.addActionListener(new ActionListener() {
			// Converts the current message log to a PDF and opens it through Fun.run.
			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");

					// Konverzija teksta poruka u PDF i prikaz
					String[] ppp = new String[] { FunPDF.string_to_pdf(w_opis.getText()) };
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		// ==========================================================================================
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The exit button acts as cancel while a job runs. Only when idle does it hide the
				// window, close the connection and dispose the frame.
				if (working) {
					progressBean.cancel();
				} else {
					setVisible(false);
					try {con.close();} catch(Exception sqle){sqle.printStackTrace();System.out.println( sqle.getMessage() );}
					dispose();
				}
			}
		});

		// ==========================================================================================
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Opens the help PDF helpDirectory/Mp25p16.pdf.
				String[] ppp = new String[] { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// =====================================================================
		JPanel por = new JPanel();
		// This one-cell grid holds the status message label so it spans the strip above the
		// buttons.
		por.setLayout(new GridLayout());
		
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		String constraints[] = { 
								  "l_datpri.top=form.top+20"
								, "l_datpri.left=form.left+20"
								
								, "w_datpri.top=l_datpri.top"
								, "w_datpri.left=l_datpri.right+20"

								, "l_sifprom.top=l_datpri.top"
								, "l_sifprom.left=w_datpri.right+20"

								, "w_sifprom.top=l_sifprom.top"
								, "w_sifprom.left=l_sifprom.right+20"
								
								, "Csifprom.top=l_sifprom.top"
								, "Csifprom.left=w_sifprom.right+20"
								, "Csifprom.right=form.right-20"

								, "w_sifpartodLabel.top=l_datpri.bottom+20"
								, "w_sifpartodLabel.left=form.left+20"

								, "w_sifpartod.vcenter=w_sifpartodLabel.vcenter"
								, "w_sifpartod.left=form.left+120"

								, "Csifpartod.vcenter=w_sifpartodLabel.vcenter"
								, "Csifpartod.left=form.left+180"
								, "Csifpartod.right=Csifpartod.left+240"
							
								, "w_sifpartdoLabel.top=w_sifpartodLabel.top"
								, "w_sifpartdoLabel.left=form.left+430"

								, "w_sifpartdo.vcenter=w_sifpartodLabel.vcenter"
								, "w_sifpartdo.left=form.left+460"

								, "Csifpartdo.vcenter=w_sifpartodLabel.vcenter"
								, "Csifpartdo.left=form.left+530"
								, "Csifpartdo.right=Csifpartdo.left+240"

								, "w_sifartodLabel.top=w_sifpartodLabel.bottom+15"
								, "w_sifartodLabel.left=form.left+20"

								, "w_sifartod.vcenter=w_sifartodLabel.vcenter"
								, "w_sifartod.left=form.left+120"

								, "Csifartod.vcenter=w_sifartodLabel.vcenter"
								, "Csifartod.left=form.left+180"
								, "Csifartod.right=Csifartod.left+240"
							
								, "w_sifartdoLabel.top=w_sifartodLabel.top"
								, "w_sifartdoLabel.left=form.left+430"

								, "w_sifartdo.vcenter=w_sifartdoLabel.vcenter"
								, "w_sifartdo.left=form.left+460"
			
								, "Csifartdo.vcenter=w_sifartdoLabel.vcenter"
								, "Csifartdo.left=form.left+530"
								, "Csifartdo.right=Csifartdo.left+240"

								,"w_robodLabel.top=w_sifartodLabel.bottom+15"
								, "w_robodLabel.left=form.left+20"

								, "w_robod.vcenter=w_robodLabel.vcenter"
								, "w_robod.left=form.left+120"
								
								, "Crobod.vcenter=w_robodLabel.vcenter"
								, "Crobod.left=form.left+180"
								, "Crobod.right=Crobod.left+240"

								, "w_robdoLabel.top=w_robodLabel.top"
								, "w_robdoLabel.left=form.left+430"

								, "w_robdo.vcenter=w_robdoLabel.vcenter"
								, "w_robdo.left=form.left+460"

								, "Crobdo.vcenter=w_robdoLabel.vcenter"
								, "Crobdo.left=form.left+530"
								, "Crobdo.right=Crobdo.left+240"

								, "l_iznos.top=w_robodLabel.bottom+15"
								, "l_iznos.left=form.left+20"

								, "w_iznos.vcenter=l_iznos.vcenter"
								, "w_iznos.left=form.left+120"

								
								, "butt_svi.top=l_iznos.bottom+10"
								, "butt_svi.left=form.left+20"
								
								, "butt_tekuca.top=butt_svi.top"
								, "butt_tekuca.left=butt_svi.right+20"
	
								, "butt_tip.top=butt_svi.top"
								, "butt_tip.left=butt_tekuca.right+20"
								
								, "tippart.top=butt_svi.top"
								, "tippart.left=butt_tip.right+20"
								, "tippart.right=tippart.left+200"

								, "opis_pane.top=form.top+200"
								, "opis_pane.left=form.left+20"
								, "opis_pane.right=form.right-20"
								, "opis_pane.bottom=progressBar.top-6"

								, "progressBar.left=opis_pane.left"
							    , "progressBar.right=opis_pane.right"
								, "progressBar.bottom=por.top-10"
								
								, "por.bottom=wcancel.top-4"
								, "por.hcenter=form.hcenter"

								, "wcancel.bottom=form.bottom-8"
								, "wcancel.hcenter=form.hcenter-60"

								, "wobrada.bottom=wcancel.bottom"
								, "wobrada.top=wcancel.top"
								, "wobrada.right=wcancel.left-8"
								
								, "whelp.bottom=wcancel.bottom"
								, "whelp.top=wcancel.top"
								, "whelp.left=wcancel.right+8"
								
								, "wstampa.bottom=whelp.bottom"
								, "wstampa.top=whelp.top"
								, "wstampa.left=whelp.right+8"
								};

		// Every name used in the constraints must match the name given to textControlsPane.add.
		// The log pane's bottom is chained to the progress bar, which is chained to the message
		// strip, which is chained to the buttons at form.bottom-8. This lets the log area stretch
		// with the window height while everything above it stays at fixed offsets.
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("l_datpri", l_datpri);
		textControlsPane.add("w_datpri", w_datpri);

		textControlsPane.add("l_sifprom", l_sifprom);
		textControlsPane.add("w_sifprom", w_sifprom);
		textControlsPane.add("Csifprom", Csifprom);

		textControlsPane.add("w_sifpartodLabel", w_sifpartodLabel);
		textControlsPane.add("w_sifpartod", w_sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);

		textControlsPane.add("w_sifpartdoLabel", w_sifpartdoLabel);
		textControlsPane.add("w_sifpartdo", w_sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);

		textControlsPane.add("w_robodLabel", w_robodLabel);
		textControlsPane.add("w_robod", w_robod);
		textControlsPane.add("Crobod", Crobod);

		textControlsPane.add("w_robdoLabel", w_robdoLabel);
		textControlsPane.add("w_robdo", w_robdo);
		textControlsPane.add("Crobdo", Crobdo);

		textControlsPane.add("l_iznos", l_iznos);
		textControlsPane.add("w_iznos", w_iznos);

		textControlsPane.add("w_sifartodLabel", w_sifartodLabel);
		textControlsPane.add("w_sifartod", w_sifartod);
		textControlsPane.add("Csifartod",Csifartod);

		textControlsPane.add("w_sifartdoLabel", w_sifartdoLabel);
		textControlsPane.add("w_sifartdo", w_sifartdo);
		textControlsPane.add("Csifartdo",Csifartdo);

		textControlsPane.add("butt_svi",butt_svi);
		textControlsPane.add("butt_tekuca",butt_tekuca);
		textControlsPane.add("butt_tip", butt_tip);
		textControlsPane.add("tippart",tippart);

		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		// The whole form, including buttons and progress bar, lives in this one panel.
		setContentPane(textControlsPane);
	}

	// ========================================================================================
	public void propertyChange(final PropertyChangeEvent evt) {
		// Every event must arrive on the event dispatch thread, because the handler touches Swing
		// widgets and the working flags read by the store loop and the exit button.
		Assert.isEDT();
		String evname = evt.getPropertyName();

		// ==========================================================================================
		if ("records".equals(evname)) {
			// New values for the numeric events must be Long. They are narrowed to int for the
			// JProgressBar.
			long rec = (Long) evt.getNewValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}

		// ==========================================================================================
		if ("value".equals(evname)) {
			long status = (Long) evt.getNewValue();
			progressBar.setValue((int) status);
		}

		// ==========================================================================================
		if ("inserted".equals(evname)) {
			long ins = (Long) evt.getNewValue();
			// "inserted" drives the same bar as "value" and also marks the job as running.
			progressBar.setValue((int) ins);
			working = true;
		}


		// ==========================================================================================
		if ("list".equals(evname)) {
			String line  = ((String) evt.getNewValue()).toString();
			// Text is appended as sent, with no separator added, so line breaks must come from the
			// sender.
			w_opis.append(line);
		}
		
		// ==========================================================================================
		if ("greska".equals(evname)) {
			// An error shows in red and ends the current store's wait. Because working_cancel is
			// not set, prihvati_sve_butige goes on to the next store.
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}

		// ==========================================================================================
		if ("cancelled".equals(evname)) {
			// A cancel ends the wait and also makes the store loop stop after the current store.
			working = false;
			working_cancel = true;
		}

		// ==========================================================================================
		if ("kraj".equals(evname)) {
			// A normal end only releases the wait, so the loop continues with the next store.
			working = false;
		}
	}

	// ===========================================================================================
	private String select_File(String par) {
		String result = "";
		try {
			FileDialog saveFile = new FileDialog(tf, Fun.Convert("Izaberi dokument"), FileDialog.LOAD);
			saveFile.setDirectory("c:\\");
			saveFile.setFile("*" + par.trim() + ".*");
			saveFile.setVisible(true);
			result = saveFile.getDirectory() + saveFile.getFile();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return result;
	}

	// ===========================================================================================
	private boolean ctrl_all() {

		// Checks run in order and the first failure wins. A failure shows a red message and moves
		// focus to the field where possible. The order is: the transaction type must exist in
		// tvrprom for the company, the upper partner and goods group bounds must not be 0, the
		// percentage must not be 0, and one store mode must be chosen. A database exception
		// returns false with no message.
		try {
			String sql = "select sifprom from tvrprom where "
				       	+ "      poduzece = " + p_poduzece 
				        + " and  sifprom   = " + w_sifprom.getText();
			
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !! "));
				w_sifprom.requestFocus();
				stmt_read.close();
				return false;
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		// Only the upper bounds are compared, as trimmed text against "0". The lower bounds may
		// stay 0 so the range starts at the lowest code.
		if (w_sifpartdo.getText().trim().compareTo("0") == 0)  {
			w_sifpartdo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera za kojeg radimo je obavezan ! "));
			return false;
		}

		if (w_robdo.getText().trim().compareTo("0") == 0) {
			w_robdo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos robne grupe je obavezan ! "));
			return false;
		}

		// For example, an entry of 0.00 parses to 0 and is rejected, while -5.00 passes.
		if (MyDouble.parseDouble(w_iznos.getText().trim()) == 0)  {
			w_iznos.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Nema smisla raditi obradu za 0% ! "));
			return false;
		}


		// The current-store and all-stores modes need no further input.
		if (butt_tekuca.isSelected()) return true;
		if (butt_svi.isSelected()) return true;
		
		if (butt_tip.isSelected()) {
			// The by-type mode needs at least some text in tippart. The content itself is parsed
			// later by split_tipove.
			if (tippart.getText().trim().compareTo("") == 0)  {
				tippart.requestFocus();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("unesi tipove trgovine za koje radiš rekalkulaciju cijena"));
				return false;
			}
			return true;
		}
		
		// This is reached only when none of the three radio buttons is selected.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Odaberi jedan od načina prihvata !!!"));
		return false;		
	}
	
	// ===========================================================================================
	public boolean prihvati_sve_butige(String args[]) {

      
		// Builds a store filter from the selected mode and reads the matching fiscal stores in
		// ascending siftrg order. It then hands the parameters to the worker once per store, with
		// args[3] set to that store, and waits for each run to finish before starting the next.
		// Returns true when the loop ends, including after a cancel, and false on any exception.
		try {
			
			String filter = "";
			String[] tipovi = new String[0];
			// The current-store mode restricts the query to p_trgovina. The all-stores mode adds
			// no condition.
			if (butt_tekuca.isSelected()) filter = " and t1.siftrg = " + p_trgovina ;
			if (butt_svi.isSelected()) filter = "  " ;
			if (butt_tip.isSelected()) {
				// Each type becomes one bind parameter. For example, the text 'a','b' splits into
				// a and b, producing "?, ?" in the subquery.
				tipovi = split_tipove(tippart.getText().trim());
				StringBuilder oznake = new StringBuilder();
				for (int i = 0; i < tipovi.length; i++) {
					if (i > 0) oznake.append(", ");
					oznake.append("?");
				}
				filter = " and t1.siftrg in (  select sifpart from tpartner where"
										      + "  poduzece = " + p_poduzece 
										      + " and tippart in ( " + oznake.toString() + " )  ) " ;
			}
			
			
			// Only stores with fiskal = 1 for the company are processed, further limited by the
			// filter chosen above.
			String sql = "select t1.siftrg "
		               + "   from ttrgovin t1 "
                       + "  where t1.poduzece = " + p_poduzece 
                       + "   and fiskal = 1 "
                       + filter
                       + " order by siftrg asc";
		      
			Fun.MyDebug("--upit-->" + sql);
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Placeholders are numbered from 1, in the same order as the tipovi array. An empty
			// array binds nothing, as in the other two modes.
			for (int i = 0; i < tipovi.length; i++) {
				stmt_read.setString(i + 1, tipovi[i]);
			}
			ResultSet rs = stmt_read.executeQuery();
			// Clears any cancel left from an earlier run so the first store is always started.
			working_cancel = false;
			while (rs.next()) 
			{
		        progressBar.setValue(0);
		        wobrada.setEnabled(false);
		        working = true;
			    
				
				// The current store slot is overwritten for each store, so after the loop the
				// caller's array holds the last store processed.
				args[3] = "" + Fun.myGetInt(rs, "siftrg"); // tekuca trgovina
				
				// The worker receives the whole parameter array. Its progress comes back as events
				// handled by propertyChange.
				progressBean.start(args); // salje podatke na obradu
				
				// Loops until a "greska", "cancelled" or "kraj" event sets working to false. Only
				// debug timestamps are written meanwhile.
				while (working) {
					long kraj = System.currentTimeMillis();
					Fun.MyDebug("----->" + kraj);
				}

				Fun.MyDebug("--eof------>" + args[3] );
				
				// After a cancel, the remaining stores are skipped.
				if (working_cancel) break; // prekida proces ako je cancel
				
				
			}
			stmt_read.close();	
			
			return true;
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	

	// ===========================================================================================
	private static String[] split_tipove(String text) {
		// Splits the text on commas and trims each part. A part wrapped in single quotes loses one
		// quote at each end, and any doubled quote inside becomes a single one. For example, " 'a'
		// , b,'o''k'" gives a, b and o'k. A quoted value that contains a comma is split in two and
		// neither half is unquoted.
		String[] parts = text.split(",");
		for (int i = 0; i < parts.length; i++) {
			String s = parts[i].trim();
			if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
				s = s.substring(1, s.length() - 1).replace("''", "'");
			}
			parts[i] = s;
		}
		return parts;
	}

	// ===========================================================================================
	public static void main(String[] args) {
        
		// Sets the Spin evaluator before the bean is wrapped, so the proxy made by Spin.off uses
		// ListenerSpinOver.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Mp25p16 ppf = null;
		try {
			//Set up and show the main frame:
			ProgressBean progressBean = new Mp25p16_1(args);
			// The frame receives the Spin proxy, not the raw Mp25p16_1 bean, so the start calls
			// and listener events go through Spin. The same command-line args feed both the bean
			// and the frame.
			ppf = new Mp25p16((ProgressBean) Spin.off(progressBean),args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			// If construction fails, ppf may still be null when it is passed to the error dialog.
			logger.throwing("Mp25p16","main",ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}
}
