/*
 * Builds a Swing form that collects settings for importing DBF data from one or more folders into
 * target tables, then hands them to a ProgressBean as one positional string array. The constructor
 * reads the launch arguments and ini options, creates and lays out every control, and wires the
 * buttons. The + and - buttons maintain the folder list, and + remembers the last chosen folder
 * per operator through the database connection. Obradi validates the list and options, packs each
 * control value into the array and calls progressBean.start; progress, log lines, the final count
 * and errors come back through propertyChange, which updates the bar, log area and status label
 * and re-enables Obradi. The working flag is set by the records event and cleared by the final or
 * error event, and it decides whether Izlaz cancels the running job or closes the window.
 */
package hr.obradex.mpvp.imp.im01p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * The frame is also its own PropertyChangeListener: the constructor registers it on the progress
 * bean, so every event the bean fires is handled by propertyChange below.
 */
public class Im01p01 extends MyJFrame implements PropertyChangeListener  {

	/**
	 * Serves as the help PDF file name and as the program key under which the last import folder
	 * is stored per operator; par[6] repeats the same text as a separate literal, so changing one
	 * does not change the other.
	 */
	String w_prghelp = "Im01p01"; //Preuzima naziv forme (bez . i ekstenzije)
	/**
	 * Filled from IniXml options in the constructor, each falling back to "N/A" when the option is
	 * absent.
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

	Connection con;

	/**
	 * Self reference so the anonymous listeners can name the frame for error dialogs, hiding,
	 * disposing and dispatching the closing event.
	 */
	Im01p01 frame;
	/**
	 * Launch context copied from args[0] through args[5]; kept as strings and forwarded unchanged
	 * as par[0] to par[5].
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";

	/**
	 * Taken from args[6]; keys the remembered import folder and is sent to the bean as par[7].
	 */
	String p_operater = "";
	
	private static WindowEvent windowClosingEvent;
	static final Logger logger = Logger.getLogger("hr.obradex.mpvp.istravetura");

	//Deklaracije Controls

	protected JLabel poruka;
	JLabel l_godupath;
	JLabel l_brisimat;
	JLabel l_paths;
	JFormattedTextField w_poduzece;
	JFormattedTextField w_godina;
	JFormattedTextField w_skladiste;
	JFormattedTextField w_trgovina;
	JFormattedTextField w_ofpartner;
	JFormattedTextField w_ofpartnerdo;
	JFormattedTextField w_ofkupac;
	JFormattedTextField w_ofkupacdo;
	JFormattedTextField w_ofartikal;
	JFormattedTextField w_ofartikaldo;
	JFormattedTextField w_fixartikal;
	JFormattedTextField w_fixartikaldo;
	JFormattedTextField w_fixpartner;
	JFormattedTextField w_fixpartnerdo;
	JCheckBox b_godupath;
	JCheckBox b_brisimat;
	JCheckBox b_pri_art;
	JComboBox tipartCombo;
	JCheckBox b_pri_part;
	JCheckBox b_pri_kup;
	JCheckBox b_pri_VP_pri;
	JCheckBox b_pri_VP_izd;
	JComboBox vpizdCombo;
	JCheckBox b_pri_MP_art;
	JCheckBox b_pri_MP_pri;
	JCheckBox b_pri_MP_izd;
	JComboBox mpizdCombo;
	JComboBox mpvpCombo;
	JCheckBox b_pri_Nalog;
	JCheckBox b_pri_Auto;
	JCheckBox b_pri_kolinv1;
	JCheckBox b_pri_norm;
	JCheckBox b_samo_RG;
	JCheckBox b_pri_uraira;
	
	/**
	 * Holds the chosen import folders as directory strings, in the order they were inserted.
	 */
	DefaultListModel plistModel;
	JList plist;
	JScrollPane ppane;
	JButton wpplus, wpminus;
	JTextArea w_opis;

	JButton wobradi;
	JProgressBar progressBar;

	/**
	 * Wrapped by Spin in main, so start and cancel run the bean's work off the event thread while
	 * its events reach propertyChange.
	 */
	private  ProgressBean progressBean;

	/**
	 * True from the bean's records event until the inserted or greska event or a cancel from
	 * Izlaz; while true, Izlaz cancels the job instead of closing the window.
	 */
	boolean working = false;

	/**
	 * args must hold at least seven entries (indices 0 to 6), otherwise the array reads below
	 * throw before any control is built.
	 */
	public Im01p01(ProgressBean progress, final String[] args) {

		super.setTitle("DOS Prihvat podataka MP/VP Primjerko");

		frame = this;
		this.progressBean = progress;
		// Registering here means this frame receives every property event the bean fires, for this
		// run and any later run started from Obradi.
		progressBean.addPropertyChangeListener(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure to load the ini settings is only printed; construction carries on with
		// whatever options IniXml then holds.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// the last import folder is remembered per operator through this connection
		con = IniXml.getConnection();


		// Closing the window, by the title bar or through Izlaz below, calls cancel on the bean
		// before disposing the frame.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				progressBean.cancel();
				frame.dispose();

			}
		});


		// Kontrole

		DecimalFormat f_sifra4 = new DecimalFormat("###0");
		// These patterns have no grouping separator, so getText later yields plain digits such as
		// 199999 rather than a grouped number; the single 0 forces one digit, so zero is shown as
		// "0" rather than empty.
		DecimalFormat f_sifra6 = new DecimalFormat("#####0");
		DecimalFormat f_sifra9 = new DecimalFormat("########0");

		JLabel l_upozorenje = new JLabel("!!! SVE CILJNE TABELE ĆE BITI OBRISANE PRIJE PRIHVATA !!!");
		l_upozorenje.setForeground(Color.red);

		JLabel l_poduzece = new JLabel("Ciljno poduzeće");
		JLabel l_godina = new JLabel("Ciljna godina");
		JLabel l_skladiste = new JLabel("Skladište");
		JLabel l_trgovina = new JLabel("Trgovina");

		JLabel l_pri_part = new JLabel("Prihvat partnera ?");
		JLabel l_ofpartner = new JLabel("Offset partnera");
		JLabel l_ofpartnerdo = new JLabel("do");
		JLabel l_fixpartner = new JLabel("Fiksni partneri");
		JLabel l_fixpartnerdo = new JLabel("do");

		JLabel l_pri_kup = new JLabel("Prihvat kupaca ?");
		JLabel l_ofkupac = new JLabel("Offset kupaca");
		JLabel l_ofkupacdo = new JLabel("do");

		JLabel l_pri_art = new JLabel("Prihvat artikala ?");
		JLabel l_pri_art_tip = new JLabel("tip");
		JLabel l_ofartikal = new JLabel("Offset artikla");
		JLabel l_ofartikaldo = new JLabel("do");
		JLabel l_fixartikal = new JLabel("Fiksni artikli");
		JLabel l_fixartikaldo = new JLabel("do");

		JLabel l_pri_VP_pri = new JLabel("Prihvat VP primke ?");
		JLabel l_pri_VP_izd = new JLabel("Prihvat VP izdatnice ?");
		JLabel l_pri_VP_tip = new JLabel("iz");

		JLabel l_pri_MP_pri = new JLabel("Prihvat MP primke ?");
		JLabel l_pri_MP_izd = new JLabel("Prihvat MP računa ?");
		JLabel l_pri_MP_tip = new JLabel("iz");
		JLabel l_pri_MP_art = new JLabel("Prihvat primke iz artikala ?");

		JLabel l_pri_Nalog = new JLabel("Prihvat radnih naloga ?");
		JLabel l_pri_Auto = new JLabel("Prihvat automobila ?");
		JLabel l_pri_kolinv1 =  new JLabel("Inventuru puni iz KOLINV1 ?");
		JLabel l_pri_norm = new JLabel("Prihvat normativa ?");
		JLabel l_samo_RG = new JLabel("Samo RG ?");
		JLabel l_pri_uraira = new JLabel("Prihvat URA/IRA ?");
		
		
		l_godupath = new JLabel("Godinu čita iz path-a ?");
		l_brisimat = new JLabel("Briši matične prije prihvata?");
		JLabel l_opis = new JLabel("Log:");

		l_paths = new JLabel("Folderi iz kojih importiramo podatke");
		
		// Company and year are editable targets seeded from args; storage and shop get the same
		// four-digit format but are made read-only further down.
		w_poduzece = new JFormattedTextField(f_sifra4);
		w_godina = new JFormattedTextField(f_sifra4);
		w_skladiste = new JFormattedTextField(f_sifra4);
		w_trgovina = new JFormattedTextField(f_sifra4);
		w_ofpartner = new JFormattedTextField(f_sifra6);
		w_ofpartnerdo = new JFormattedTextField(f_sifra6);
		w_ofkupac = new JFormattedTextField(f_sifra6);
		w_ofkupacdo = new JFormattedTextField(f_sifra6);
		w_ofartikal = new JFormattedTextField(f_sifra9);
		w_ofartikaldo = new JFormattedTextField(f_sifra9);
		w_fixartikal = new JFormattedTextField(f_sifra9);
		w_fixartikaldo = new JFormattedTextField(f_sifra9);
		w_fixpartner = new JFormattedTextField(f_sifra6);
		w_fixpartnerdo = new JFormattedTextField(f_sifra6);
		
		b_pri_part = new JCheckBox();
		b_pri_kup = new JCheckBox();
		b_pri_art = new JCheckBox();
		
		// Only the selected index of each combo is sent to the bean, never its text, so the order
		// of the addItem calls below is part of what the bean receives.
		tipartCombo = new JComboBox();
		b_pri_VP_pri = new JCheckBox();
		b_pri_VP_izd = new JCheckBox();
		vpizdCombo = new JComboBox();

		b_pri_MP_pri = new JCheckBox();
		b_pri_MP_izd = new JCheckBox();
		mpizdCombo = new JComboBox();
		b_pri_MP_art = new JCheckBox();

		b_pri_Nalog = new JCheckBox(); 
		b_pri_Auto = new JCheckBox(); 
		b_pri_kolinv1 = new JCheckBox();
		b_pri_norm = new JCheckBox(); 
		b_samo_RG = new JCheckBox();
		b_pri_uraira= new JCheckBox();
		
		mpvpCombo = new JComboBox();

		b_godupath = new JCheckBox(); 
		b_brisimat = new JCheckBox(); 

		wpplus = new JButton("+");
		wpminus = new JButton("-");

		wpplus.setFont(new Font("Monospaced", Font.PLAIN, 14));
		wpminus.setFont(new Font("Monospaced", Font.PLAIN, 14));

		plistModel = new DefaultListModel();
		plist = new JList(plistModel);
		ppane = new JScrollPane(plist);
		
		// Read-only log area; propertyChange appends one line to it for each list event.
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");		
		JScrollPane opis_pane = new JScrollPane(w_opis);
		
		// Popunjavanje kontrola

		w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));
		w_skladiste.setValue(new Integer(Fun.Str2Int(p_skladiste)));
		w_trgovina.setValue(new Integer(Fun.Str2Int(p_trgovina)));

		// Year-from-path starts ticked, so Obradi checks every listed folder with Path2Godina
		// unless the user unticks it.
		b_godupath.setSelected(true);
		b_brisimat.setSelected(false);
		
		// Default code ranges: partners 99999 to 199999 are followed directly by customers 200000
		// to 299999, while fixed partners 999990 to 999999 sit outside both.
		w_ofpartner.setValue(new Integer(99999));
		w_ofpartnerdo.setValue(new Integer(199999));
		w_ofkupac.setValue(new Integer(200000));
		w_ofkupacdo.setValue(new Integer(299999));
		
		// Article offsets end at 888887, one below the fixed-article range that starts at 888888,
		// so the two default ranges meet without overlapping.
		w_ofartikal.setValue(new Integer(100000));
		w_ofartikaldo.setValue(new Integer(888887));
		
		w_fixartikal.setValue(new Integer(888888));
		w_fixartikaldo.setValue(new Integer(99999999));
		w_fixpartner.setValue(new Integer(999990));
		w_fixpartnerdo.setValue(new Integer(999999));
		
		b_pri_art.setSelected(true);
		tipartCombo.addItem("Numerička šifra artikla");
		tipartCombo.addItem("Character šifra artikla");
		
		b_pri_part.setSelected(true);
		b_pri_kup.setSelected(true);
		b_pri_VP_pri.setSelected(false);
		b_pri_VP_izd.setSelected(false);
		vpizdCombo.addItem("TIZDGLA / STA");
		vpizdCombo.addItem("TRACGLA / STA");
		vpizdCombo.addItem("TODJGLA / STA");
		b_pri_MP_pri.setSelected(true);
		b_pri_MP_izd.setSelected(true);
		mpizdCombo.addItem("TIZDGLA / STA");
		mpizdCombo.addItem("TRACGLA / STA");
		mpizdCombo.addItem("TODJGLA / STA");
		b_pri_MP_art.setSelected(false);
		 
		b_pri_Nalog.setSelected(false);
		b_pri_Auto.setSelected(false);
		b_pri_kolinv1.setSelected(false);
		b_pri_norm.setSelected(false);
		b_samo_RG.setSelected(false);
		b_pri_uraira.setSelected(false);
		
		mpvpCombo.addItem("MPVP");
		mpvpCombo.addItem("VPMP");
		
		// Preset selections: article code type 0, VP source 0, MP source 1 and MPVP order 0; these
		// indices go straight into par[21], par[26], par[29] and par[37].
		tipartCombo.setSelectedIndex(0);
		vpizdCombo.setSelectedIndex(0);
		mpizdCombo.setSelectedIndex(1);
		mpvpCombo.setSelectedIndex(0);
		
		// Storage and shop values are sent to the bean from p_skladiste and p_trgovina as par[2]
		// and par[3]; these two fields are only displayed and never read back.
		w_skladiste.setEditable(false);
		w_trgovina.setEditable(false);
		

		// ToolTips

		w_poduzece.setToolTipText("Poduzeće u koje se vrši prihvat.");
		w_godina.setToolTipText("Godina u koju se vrši prihvat.");
		b_godupath.setToolTipText("Godinu čita iz path-a ?");
		b_brisimat.setToolTipText("<html>Da li brisati matične prije prihvata ?<br>(Za radne naloge se koristi ista logika jer se čuvaju kumulativno)</html>");
		plist.setToolTipText("<html>Folderi iz kojih importiramo podatke<br>!!! Najprije dodaj najnoviju godinu (zbog matičnih i radnih naloga) !!!</html>");
		wpplus.setToolTipText("Dodaj path");
		wpminus.setToolTipText("Makni path iz liste");
		w_ofpartner.setToolTipText("Početna šifra partnera");
		w_ofpartnerdo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");
		w_ofkupac.setToolTipText("Početna šifra kupca (koristi se u računima MP)");
		w_ofkupacdo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");
		w_ofartikal.setToolTipText("Početna šifra artikla");
		w_ofartikaldo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");
		w_fixartikal.setToolTipText("Interval artikala kojima ne mijenjamo šifru");
		w_fixartikaldo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");		
		w_fixpartner.setToolTipText("Interval partnera kojima ne mijenjamo šifru");
		w_fixpartnerdo.setToolTipText("Kraj intervala. Kod brisanja tabela briše se samo interval.");
		b_pri_art.setToolTipText("<html>Uz prihvat artikala puni se i tabela cijena, inventura i zalihe<br> plus tartikli_dodaci 1 i 2</html>");
		b_pri_MP_pri.setToolTipText("Prihvat svih dokumenata iz TPRIGLA / TPRISTA");
		b_pri_MP_art.setToolTipText("<html>Generiranje primki iz artikala (svaki dobavljač jedna primka),<br>sve količine u stavkama su 0.</html>");
		b_pri_kolinv1.setToolTipText("<html>Inventuru puni iz KOLINV1/VREDINV1,<br>inače puni iz KOLZAL/VREDZAL</html>");
		b_samo_RG.setToolTipText("<html>Prihvaćamo samo robne grupe u već napunjenu bazu,<br>radi samo update tartikli_dodaciii</html>");
		b_pri_uraira.setToolTipText("<html>Prihvat knjige URA / IRA,<br>(uplate također)</html>");

		// Label For

		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_skladiste.setLabelFor(w_skladiste);
		l_trgovina.setLabelFor(w_trgovina);
		l_godupath.setLabelFor(b_godupath);
		l_brisimat.setLabelFor(b_brisimat);
		l_paths.setLabelFor(plist);
		l_opis.setLabelFor(w_opis);

		l_ofpartner.setLabelFor(w_ofpartner);
		l_ofpartnerdo.setLabelFor(w_ofpartnerdo);
		l_fixpartner.setLabelFor(w_fixpartner);
		l_fixpartnerdo.setLabelFor(w_fixpartnerdo);

		l_ofkupac.setLabelFor(w_ofkupac);
		l_ofkupacdo.setLabelFor(w_ofkupacdo);

		l_ofartikal.setLabelFor(w_ofartikal);
		l_ofartikaldo.setLabelFor(w_ofartikaldo);
		l_fixartikal.setLabelFor(w_fixartikal);
		l_fixartikaldo.setLabelFor(w_fixartikaldo);

		l_pri_art.setLabelFor(b_pri_art);
		l_pri_art_tip.setLabelFor(tipartCombo);
		l_pri_part.setLabelFor(b_pri_part);
		l_pri_kup.setLabelFor(b_pri_kup);

		l_pri_VP_pri.setLabelFor(b_pri_VP_pri);
		l_pri_VP_izd.setLabelFor(b_pri_VP_izd);
		l_pri_VP_tip.setLabelFor(vpizdCombo);
		l_pri_MP_pri.setLabelFor(b_pri_MP_pri);
		l_pri_MP_izd.setLabelFor(b_pri_MP_izd);
		l_pri_MP_tip.setLabelFor(mpizdCombo);
		l_pri_MP_art.setLabelFor(b_pri_MP_art);
		l_pri_Nalog.setLabelFor(b_pri_Nalog);
		l_pri_Auto.setLabelFor(b_pri_Auto);
		l_pri_kolinv1.setLabelFor(b_pri_kolinv1);
		l_pri_norm.setLabelFor(b_pri_norm);
		l_samo_RG.setLabelFor(b_samo_RG);
		l_pri_uraira.setLabelFor(b_pri_uraira);

		w_poduzece.setColumns(4);
		w_godina.setColumns(4);
		w_ofpartner.setColumns(6);
		w_ofpartnerdo.setColumns(6);
		w_fixpartner.setColumns(6);
		w_fixpartnerdo.setColumns(6);
		
		w_ofkupac.setColumns(6);
		w_ofkupacdo.setColumns(6);
		
		w_ofartikal.setColumns(9);
		w_ofartikaldo.setColumns(9);
		w_fixartikal.setColumns(9);
		w_fixartikaldo.setColumns(9);
		
		// Status line shared by the folder buttons, Obradi and propertyChange; green marks normal
		// messages and red marks errors.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Starts at 0; Obradi switches it to indeterminate, records and value events size and fill
		// it, and the inserted event sets it full.
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JPanel textControlsPane = new JPanel();

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(440, 25));

		wobradi = new JButton(Fun.Convert("Obradi"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));

		// Each mnemonic matches the first letter of its button caption.
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobradi.setMnemonic(KeyEvent.VK_O);

		// + adds the directory of a DBF file picked in a file dialog, opening the dialog in the
		// folder this operator last chose.
		wpplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.green.darker());

				// Stored per operator and program; an empty value means nothing was saved yet, so
				// the dialog starts in the working directory "./".
				String defdir = Fun.getUserProp(con, p_operater,w_prghelp, "importPathVp", "").trim();
				if(defdir.compareTo("") == 0){
					defdir = "./";
				}

				String inFilePath = new String("");
				// Walks up the parents of the label until it reaches a Frame, which then owns the
				// file dialog.
				Object fr = l_paths;
				while ((fr != null) && !(fr instanceof Frame))
					fr = ((Component) fr).getParent();

				FileDialog dlgFile = new FileDialog((Frame) fr, "Odaberi neku DBF datoteku", FileDialog.LOAD);
				dlgFile.setDirectory(defdir);
				dlgFile.setFile("*.DBF");
				// FileDialog is modal, so this call returns only after the user picks a file or
				// cancels; the next line just hides it.
				dlgFile.setVisible(true);
				dlgFile.setVisible(false);

				// getFile is null when the dialog was cancelled, so nothing is stored or added.
				if (dlgFile.getFile() == null){
					dlgFile.dispose();
					return;
				}
				inFilePath = dlgFile.getDirectory(); //Ucitaj defaultni pa pri iducem ulazu pamti posljednji dozvoljeni
				// The folder is saved as the new default before the duplicate check, so even a
				// rejected duplicate becomes the starting folder next time.
				Fun.setUserProp(con, p_operater,w_prghelp, "importPathVp", dlgFile.getDirectory() );



				// Only the directory is kept, not the chosen file name. A folder already in the
				// list is rejected with a beep and a red message, and an empty directory string
				// also lands in that else branch with the same message.
				if(!inFilePath.equals("") && !alreadyInList(plistModel, inFilePath)) {
					// Insert just below the selected row, or at the top when nothing is selected;
					// for example, with rows 0 to 2 and row 1 selected, the new folder becomes row
					// 2 and the old row 2 moves to 3.
					int index = plist.getSelectedIndex();

					if(index == -1){    
						index = 0;
					}
					else{                  
						index++;
					}

					plistModel.insertElementAt(inFilePath, index);
					// Re-enables -, which is disabled whenever the list has been emptied, and
					// selects the new row so the next + inserts after it.
					wpminus.setEnabled(true);
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);

				}
				else{
					Toolkit.getDefaultToolkit().beep();
					poruka.setForeground(Color.red);
					poruka.setText("Već postoji u listi!");               
				}
			}
		});

		// - removes the selected folder and moves the selection to a neighbour, so repeated clicks
		// keep removing rows.
		wpminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.green.darker());

				// With no selection there is nothing to remove.
				int index = plist.getSelectedIndex();
				if ( index == -1 ) {   
					return;
				}

				// The size is read again after removal so the index can be checked against the
				// shortened list.
				plistModel.remove(index);

				int size = plistModel.getSize();

				if (size == 0) { 
					wpminus.setEnabled(false);
				}
				else { 
					// If the removed row was the last one, step back one row: with 3 rows and
					// index 2 removed, the size becomes 2, which equals the index, so the
					// selection moves to 1.
					if (index == plistModel.getSize()) {
						index--;
					}
					plist.setSelectedIndex(index);
					plist.ensureIndexIsVisible(index);
				}
			}
		});

		// Obradi validates the settings, packs each one into par by position and starts the bean;
		// any validation error is shown in a dialog and nothing starts.
		wobradi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Positional parameter block: an entry's index is the only link between a control
				// and the value the bean receives, so inserting or reordering entries shifts every
				// later setting.
				String[] par ={"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Im01p01";

				try {
					// A plain Exception here lands in the second catch, which prints the stack
					// trace before showing the dialog.
					if (plistModel.getSize() < 1){
						throw new Exception("Odaberi barem jednu DBF datoteku [+]");   
					}

					// With year-from-path ticked, each folder must end in a four-digit name
					// followed by a separator; the first folder that fails aborts the run with a
					// message naming that folder.
					if(b_godupath.isSelected()){
						for(int i = 0; i < plistModel.getSize(); i++) {
							String l_path = plistModel.get(i).toString().trim();                                        
							if (Path2Godina(l_path) == -1){
								throw new BMException("Path [" + l_path + "] ne sadrži godinu!" +
										"\nPodaci moraju biti u svom folderu npr: c:\\data\\M2022\\" );
							} 
						}
					}
					
					// The two ways of importing MP receipts cannot both be chosen for one run.
					if (b_pri_MP_pri.isSelected() && b_pri_MP_art.isSelected()) {
						throw new BMException("Odaberi samo jedan način za prihvat primki MP!");
					}

					// Clears the status and sets red, so any later text that does not set its own
					// colour appears as an error; the inserted event switches back to green.
					poruka.setText("");
					poruka.setForeground(Color.red);

					par[7] = p_operater;
					// Field values are taken from the displayed text rather than getValue, so an
					// edit the field has not yet committed is still sent as typed.
					par[8] = w_poduzece.getText().trim();
					par[9] = w_godina.getText().trim();
					// Check boxes are encoded as "1" or "0", and combos as their index in decimal,
					// for example "1" for the second entry.
					par[10] = b_godupath.isSelected() ? "1" : "0";
					par[11] = w_ofpartner.getText().trim();
					par[12] = w_ofpartnerdo.getText().trim();
					par[13] = w_ofartikal.getText().trim();
					par[14] = w_ofartikaldo.getText().trim();
					par[15] = b_brisimat.isSelected() ? "1" : "0";
					par[16] = w_ofkupac.getText().trim();
					par[17] = w_ofkupacdo.getText().trim();
					par[18] = w_fixartikal.getText().trim();
					par[19] = w_fixartikaldo.getText().trim();
					par[20] = b_pri_art.isSelected() ? "1" : "0";
					par[21] = tipartCombo.getSelectedIndex() + "";
					par[22] = b_pri_part.isSelected() ? "1" : "0";
					par[23] = b_pri_kup.isSelected() ? "1" : "0";
					par[24] = b_pri_VP_pri.isSelected() ? "1" : "0";
					par[25] = b_pri_VP_izd.isSelected() ? "1" : "0";
					par[26] = vpizdCombo.getSelectedIndex() + "";
					par[27] = b_pri_MP_pri.isSelected() ? "1" : "0";
					par[28] = b_pri_MP_izd.isSelected() ? "1" : "0";
					par[29] = mpizdCombo.getSelectedIndex() + "";
					par[30] = b_pri_MP_art.isSelected() ? "1" : "0";
					par[31] = b_pri_Nalog.isSelected() ? "1" : "0";
					par[32] = b_pri_Auto.isSelected() ? "1" : "0";
					par[33] = b_pri_kolinv1.isSelected() ? "1" : "0";
					par[34] = w_fixpartner.getText().trim();
					par[35] = w_fixpartnerdo.getText().trim();
					par[36] = b_pri_norm.isSelected() ? "1" : "0";
					par[37] = mpvpCombo.getSelectedIndex() + "";
					par[38] = b_samo_RG.isSelected() ? "1" : "0";
					par[39] = b_pri_uraira.isSelected() ? "1" : "0";

					// Resets the log and bar before starting. Obradi stays disabled until the bean
					// reports inserted or greska, so a second run cannot be started on top of the
					// first.
					w_opis.setText("");
					progressBar.setValue(0);
					wobradi.setEnabled(false);
					progressBar.setIndeterminate(true);
					// Through the Spin proxy the bean's work runs off the event thread while Swing
					// events keep being processed, so the window repaints and receives progress
					// events.
					progressBean.start(par);

				} catch(BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch(Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());
				}
			}
		});

		// Izlaz either cancels a running job or closes the window, depending on working.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a job runs, the first click only cancels and clears working; a second
				// click then closes the window.
				if (working) {
					progressBean.cancel();
					working = false;
				} else {
					// Closing is posted for later and goes through a WINDOW_CLOSING event, so the
					// window listener above cancels the bean and disposes the frame.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							frame.setVisible(false);
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent evt) {

				String[] ppp = new String[1];
				// The help file path is helpDirectory/Im01p01.pdf; with helpDirectory left at
				// "N/A" it becomes "N/A/Im01p01.pdf". Failures to open the file are only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Constraints name components by the same strings passed to add below; each rule ties an
		// edge or centre of one component to another component or to form, with a numeric offset.
		String[] constraints = {
				"l_upozorenje.top=form.top+10", "l_upozorenje.hcenter=form.hcenter",

				"l_poduzece.top=l_upozorenje.bottom+10", "l_poduzece.left=form.left+30", 
				"w_poduzece.vcenter=l_poduzece.vcenter", "w_poduzece.left=l_poduzece.right+8",

				"l_skladiste.top=l_poduzece.top", "l_skladiste.left=form.hcenter", 
				"w_skladiste.vcenter=l_skladiste.vcenter", "w_skladiste.left=l_skladiste.right+8",

				"l_godina.top=l_poduzece.bottom+12", "l_godina.left=l_poduzece.left", 
				"w_godina.vcenter=l_godina.vcenter", "w_godina.left=w_poduzece.left",
				
				"l_trgovina.top=l_godina.top", "l_trgovina.left=form.hcenter",  
				"w_trgovina.vcenter=l_trgovina.vcenter", "w_trgovina.left=w_skladiste.left",
				
				"l_godupath.top=l_godina.bottom+12", "l_godupath.left=l_poduzece.left", 
				"b_godupath.vcenter=l_godupath.vcenter", "b_godupath.left=l_godupath.right+8",				
				
				"l_brisimat.top=l_godupath.top", "l_brisimat.left=l_trgovina.left",
				"b_brisimat.vcenter=l_brisimat.vcenter", "b_brisimat.left=l_brisimat.right+8",				
				
				"l_pri_part.top=l_brisimat.bottom+12", "l_pri_part.left=l_poduzece.left", 
				"b_pri_part.vcenter=l_pri_part.vcenter", "b_pri_part.left=b_godupath.left",

				"l_ofpartner.top=l_pri_part.top", "l_ofpartner.left=l_trgovina.left",
				"w_ofpartner.vcenter=l_ofpartner.vcenter", "w_ofpartner.left=l_ofpartner.right+8",
				
				"l_ofpartnerdo.vcenter=l_ofpartner.vcenter", "l_ofpartnerdo.left=w_ofpartner.right+20",
				"w_ofpartnerdo.vcenter=l_ofpartnerdo.vcenter", "w_ofpartnerdo.left=l_ofpartnerdo.right+8",
				
				"l_fixpartner.top=l_ofpartner.bottom+12", "l_fixpartner.left=l_trgovina.left",
				"w_fixpartner.vcenter=l_fixpartner.vcenter", "w_fixpartner.left=w_ofpartner.left",
				
				"l_fixpartnerdo.vcenter=l_fixpartner.vcenter", "l_fixpartnerdo.left=l_ofpartnerdo.left",
				"w_fixpartnerdo.vcenter=l_fixpartnerdo.vcenter", "w_fixpartnerdo.left=w_ofpartnerdo.left",
				
				"l_pri_kup.top=l_fixpartner.bottom+12", "l_pri_kup.left=l_poduzece.left", 
				"b_pri_kup.vcenter=l_pri_kup.vcenter", "b_pri_kup.left=b_pri_part.left",

				"l_ofkupac.top=l_pri_kup.top", "l_ofkupac.left=l_trgovina.left",
				"w_ofkupac.vcenter=l_ofkupac.vcenter", "w_ofkupac.left=w_ofpartner.left",
				
				"l_ofkupacdo.vcenter=l_ofkupac.vcenter", "l_ofkupacdo.left=l_ofpartnerdo.left",
				"w_ofkupacdo.vcenter=l_ofkupac.vcenter", "w_ofkupacdo.left=w_ofpartnerdo.left",

				"l_pri_art.top=l_pri_kup.bottom+12", "l_pri_art.left=l_poduzece.left", 
				"b_pri_art.vcenter=l_pri_art.vcenter", "b_pri_art.left=b_pri_part.left",
				"l_pri_art_tip.vcenter=l_pri_art.vcenter", "l_pri_art_tip.left=b_pri_art.right+8",
				"tipartCombo.vcenter=l_pri_art.vcenter", "tipartCombo.left=l_pri_art_tip.right+8",

				"l_ofartikal.top=l_pri_art.top", "l_ofartikal.left=l_trgovina.left",
				"w_ofartikal.vcenter=l_ofartikal.vcenter", "w_ofartikal.left=w_ofpartner.left",

				"l_ofartikaldo.vcenter=l_ofartikal.vcenter", "l_ofartikaldo.left=w_ofartikal.right+20",
				"w_ofartikaldo.vcenter=l_ofartikaldo.vcenter", "w_ofartikaldo.left=l_ofartikaldo.right+8",

				"l_pri_norm.top=l_ofartikal.bottom+12", "l_pri_norm.left=l_poduzece.left",
				"b_pri_norm.vcenter=l_pri_norm.vcenter", "b_pri_norm.left=b_pri_art.left",
				"l_samo_RG.vcenter=l_pri_norm.vcenter", "l_samo_RG.left=tipartCombo.left",
				"b_samo_RG.vcenter=l_pri_norm.vcenter", "b_samo_RG.left=l_samo_RG.right+8",
				
				"l_fixartikal.top=l_pri_norm.top", "l_fixartikal.left=l_trgovina.left",
				"w_fixartikal.vcenter=l_fixartikal.vcenter", "w_fixartikal.left=w_ofartikal.left",
				
				"l_fixartikaldo.vcenter=l_fixartikal.vcenter", "l_fixartikaldo.left=l_ofartikaldo.left",
				"w_fixartikaldo.vcenter=l_fixartikaldo.vcenter", "w_fixartikaldo.left=w_ofartikaldo.left",

				"l_pri_VP_pri.top=l_fixartikal.bottom+12", "l_pri_VP_pri.left=l_poduzece.left", 
				"b_pri_VP_pri.vcenter=l_pri_VP_pri.vcenter", "b_pri_VP_pri.left=b_pri_Nalog.left",

				"l_pri_VP_izd.top=l_pri_VP_pri.bottom+12", "l_pri_VP_izd.left=l_poduzece.left",
				"b_pri_VP_izd.vcenter=l_pri_VP_izd.vcenter", "b_pri_VP_izd.left=b_pri_VP_pri.left",
				"l_pri_VP_tip.top=l_pri_VP_izd.top", "l_pri_VP_tip.left=b_pri_VP_izd.right+8",
				"vpizdCombo.vcenter=l_pri_VP_izd.vcenter", "vpizdCombo.left=l_pri_VP_tip.right+8",

				"l_pri_MP_pri.top=l_pri_VP_pri.top", "l_pri_MP_pri.left=l_trgovina.left",
				"b_pri_MP_pri.vcenter=l_pri_MP_pri.vcenter", "b_pri_MP_pri.left=l_pri_MP_pri.right+10",

				"l_pri_MP_izd.top=l_pri_MP_pri.bottom+12", "l_pri_MP_izd.left=l_trgovina.left",
				"b_pri_MP_izd.vcenter=l_pri_MP_izd.vcenter", "b_pri_MP_izd.left=b_pri_MP_pri.left",
				"l_pri_MP_tip.top=l_pri_MP_izd.top", "l_pri_MP_tip.left=b_pri_MP_izd.right+8",
				"mpizdCombo.vcenter=l_pri_MP_izd.vcenter", "mpizdCombo.left=l_pri_MP_tip.right+8",

				"l_pri_MP_art.top=l_pri_MP_izd.bottom+12",	"l_pri_MP_art.left=l_trgovina.left",
				"b_pri_MP_art.vcenter=l_pri_MP_art.vcenter", "b_pri_MP_art.left=l_pri_MP_art.right+8",
				"mpvpCombo.vcenter=l_pri_MP_art.vcenter", "mpvpCombo.left=b_pri_MP_art.right+8",
				
				"l_pri_Nalog.top=l_pri_VP_izd.bottom+12", "l_pri_Nalog.left=l_poduzece.left",
				"b_pri_Nalog.vcenter=l_pri_Nalog.vcenter", "b_pri_Nalog.left=l_pri_Nalog.right+8",

				"l_pri_Auto.top=l_pri_Nalog.bottom+12", "l_pri_Auto.left=l_poduzece.left",
				"b_pri_Auto.vcenter=l_pri_Auto.vcenter", "b_pri_Auto.left=b_pri_Nalog.left",
				
				"l_pri_kolinv1.top=l_pri_Auto.top", "l_pri_kolinv1.left=l_trgovina.left",
				"b_pri_kolinv1.vcenter=l_pri_kolinv1.vcenter", "b_pri_kolinv1.left=b_pri_MP_art.left",
				
				"l_pri_uraira.top=l_pri_kolinv1.bottom+12", "l_pri_uraira.left=l_pri_kolinv1.left",
				"b_pri_uraira.vcenter=l_pri_uraira.vcenter", "b_pri_uraira.left=b_pri_kolinv1.left",
				
				"l_paths.top=l_pri_Auto.bottom+24", "l_paths.left=l_poduzece.left",
				
				"wpplus.bottom=l_paths.bottom", "wpplus.left=l_paths.right+20",
				"wpminus.bottom=wpplus.bottom", "wpminus.left=wpplus.right+8",

				"ppane.top=l_paths.bottom+10", "ppane.left=l_paths.left",
				"ppane.right=form.right-20", "ppane.bottom=ppane.top+140",
				
				"l_opis.top=ppane.bottom+12", "l_opis.left=l_poduzece.left",
				
				"opis_pane.top=l_opis.bottom+8", "opis_pane.left=ppane.left",
				"opis_pane.right=form.right-20", "opis_pane.bottom=progressBar.top-6",

				"progressBar.left=form.left+10", "progressBar.right=form.right-10",
				"progressBar.bottom=por.top-10",
				"por.bottom=wobradi.top-4", "por.hcenter=form.hcenter",
				"wobradi.bottom=form.bottom-8", "wobradi.right=wcancel.left-2",
				"wcancel.bottom=wobradi.bottom", "wcancel.top=wobradi.top",
				"wcancel.hcenter=form.hcenter", "whelp.bottom=wobradi.bottom",
				"whelp.top=wobradi.top", "whelp.left=wcancel.right+2"       };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800,900));
		textControlsPane.add("l_upozorenje", l_upozorenje);
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("l_skladiste", l_skladiste);
		textControlsPane.add("l_trgovina", l_trgovina);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("w_skladiste", w_skladiste);
		textControlsPane.add("w_trgovina", w_trgovina);
		textControlsPane.add("l_godupath", l_godupath);
		textControlsPane.add("b_godupath", b_godupath);
		textControlsPane.add("l_brisimat", l_brisimat);
		textControlsPane.add("b_brisimat", b_brisimat);

		textControlsPane.add("l_ofpartner", l_ofpartner);
		textControlsPane.add("l_ofpartnerdo", l_ofpartnerdo);
		textControlsPane.add("l_fixpartner", l_fixpartner);
		textControlsPane.add("l_fixpartnerdo", l_fixpartnerdo);

		textControlsPane.add("l_ofkupac", l_ofkupac);
		textControlsPane.add("l_ofkupacdo", l_ofkupacdo);

		textControlsPane.add("l_ofartikal", l_ofartikal);
		textControlsPane.add("l_ofartikaldo", l_ofartikaldo);
		textControlsPane.add("l_fixartikal", l_fixartikal);
		textControlsPane.add("l_fixartikaldo", l_fixartikaldo);
		

		textControlsPane.add("w_ofpartner", w_ofpartner);
		textControlsPane.add("w_ofpartnerdo", w_ofpartnerdo);
		textControlsPane.add("w_fixpartner", w_fixpartner);
		textControlsPane.add("w_fixpartnerdo", w_fixpartnerdo);

		textControlsPane.add("w_ofkupac", w_ofkupac);
		textControlsPane.add("w_ofkupacdo", w_ofkupacdo);

		textControlsPane.add("w_ofartikal", w_ofartikal);
		textControlsPane.add("w_ofartikaldo", w_ofartikaldo);
		textControlsPane.add("w_fixartikal", w_fixartikal);
		textControlsPane.add("w_fixartikaldo", w_fixartikaldo);

		textControlsPane.add("l_pri_part", l_pri_part);
		textControlsPane.add("l_pri_kup", l_pri_kup);
		textControlsPane.add("l_pri_art", l_pri_art);
		textControlsPane.add("l_pri_art_tip", l_pri_art_tip);
		textControlsPane.add("l_pri_VP_pri", l_pri_VP_pri);
		textControlsPane.add("l_pri_VP_izd", l_pri_VP_izd);
		textControlsPane.add("l_pri_VP_tip", l_pri_VP_tip);
		
		textControlsPane.add("l_pri_MP_pri", l_pri_MP_pri);
		textControlsPane.add("l_pri_MP_izd", l_pri_MP_izd);
		textControlsPane.add("l_pri_MP_tip", l_pri_MP_tip);
		textControlsPane.add("l_pri_MP_art", l_pri_MP_art);
		
		textControlsPane.add("l_pri_Nalog", l_pri_Nalog);
		textControlsPane.add("l_pri_Auto", l_pri_Auto);
		textControlsPane.add("l_pri_kolinv1", l_pri_kolinv1);
		textControlsPane.add("l_pri_norm", l_pri_norm);
		textControlsPane.add("l_samo_RG", l_samo_RG);
		textControlsPane.add("l_pri_uraira", l_pri_uraira);
		
		textControlsPane.add("b_pri_part", b_pri_part);
		textControlsPane.add("b_pri_kup", b_pri_kup);
		textControlsPane.add("b_pri_art", b_pri_art);
		textControlsPane.add("tipartCombo", tipartCombo);
		textControlsPane.add("b_pri_VP_pri", b_pri_VP_pri);
		textControlsPane.add("b_pri_VP_izd", b_pri_VP_izd);
		textControlsPane.add("vpizdCombo", vpizdCombo);
		textControlsPane.add("b_pri_MP_pri", b_pri_MP_pri);
		textControlsPane.add("b_pri_MP_izd", b_pri_MP_izd);
		textControlsPane.add("mpizdCombo", mpizdCombo);
		textControlsPane.add("b_pri_MP_art", b_pri_MP_art);
		textControlsPane.add("b_pri_Nalog", b_pri_Nalog);
		textControlsPane.add("b_pri_Auto", b_pri_Auto);
		textControlsPane.add("b_pri_kolinv1", b_pri_kolinv1);
		textControlsPane.add("b_pri_norm", b_pri_norm);
		textControlsPane.add("b_samo_RG", b_samo_RG);
		textControlsPane.add("b_pri_uraira", b_pri_uraira);
		
		
		textControlsPane.add("mpvpCombo", mpvpCombo);		
		textControlsPane.add("l_paths", l_paths);
		textControlsPane.add("wpplus", wpplus);
		textControlsPane.add("wpminus", wpminus);
		textControlsPane.add("ppane", ppane);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por",por); 
		textControlsPane.add("wobradi", wobradi);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(new Dimension(860,900));
		Fun.center(this);
		// The constructor shows the frame itself, before main calls setParent on the bean.
		setVisible(true);

	} // konstruktor

	/**
	 * Membership uses the list model's exact equality match, so paths that differ only in letter
	 * case or a trailing separator count as different folders.
	 */
	protected boolean alreadyInList(DefaultListModel listModel, String name) {
		return listModel.contains(name);
	}

	/**
	 * Handles events from the bean by property name. The names are distinct, so at most one branch
	 * runs per event. Values of records, value and inserted must be Long and those of list and
	 * greska String, or the cast throws.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();

		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue(); 
			// The total record count becomes the bar maximum and marks a job as running; a count
			// above Integer.MAX_VALUE wraps when cast to int.
			progressBar.setMaximum((int)rec );
			working = true;
		}

		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue(); 
			progressBar.setValue((int)status);
		}

		// Final event of a successful run: the bar leaves indeterminate mode and is set full to
		// the inserted count, the status shows the count through Padez, and the run is marked
		// finished.
		if ("inserted".equals(evname)) {
			long ins = ((Long) evt.getNewValue()).longValue(); 
			progressBar.setIndeterminate(false);
			progressBar.setMaximum((int)ins);
			progressBar.setValue((int)ins);

			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int)ins)));

			working = false;
			wobradi.setEnabled(true);           
		}

		if ("list".equals(evname)) {		
			// Each log event becomes one line of the log area.
			String line = ((String) evt.getNewValue()).toString() + "\n";
			w_opis.append(line);			
		}


		// Error event: shows the text in red, ends the run and re-enables Obradi; the bar is left
		// as it was.
		if ("greska".equals(evname)) {

			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;

			wobradi.setEnabled(true);           
		}
	}

	/**
	 * Returns the year taken from the last folder name in a path, or -1 when none is found or p is
	 * null; it is static, so callers need no frame.
	 */
	public static int Path2Godina(String p){
		//Ako u path-u pronadje godinu onda vraca godinu u intu, ako nema onda vraca -1 
		int res = -1;

		try{

			if (p == null) return res;			

			// The whole string must match: at least one character, then four digits, then one
			// separator character from the class as the very last character. The greedy .+ makes
			// the four digits the last four before that separator.
			String regex = ".+" 
					+ "(?<godina>\\d{4})"    // zelimo ispariti samo 4-znamenkastu godinu     
					+ "[\\\\|/]"
					+ "$";

			Pattern pat = Pattern.compile(regex);
			Matcher m = pat.matcher(p);

			// For example "D:\x\M1234\" gives 1234 and "D:\x\M12345\" gives 2345. "D:\x\M1234"
			// without the trailing separator gives -1, and so does "1234\", which has nothing
			// before the digits.
			if (m.matches()) {
				try{
					// The group always holds four digits, so the fallback to -1 is reached only if
					// Str2Int throws.
					res = Fun.Str2Int(m.group("godina").trim());
				}catch(Exception e){
					res = -1;
				}

			} //match

		}catch(Exception e){
			System.out.println(e.getMessage());
			e.printStackTrace();			
		}

		return res;	
	}

	/**
	 * Builds the count message in one of three grammatical forms, chosen from the last digit and
	 * the last two digits of sta.
	 */
	public String Padez(int sta){
		String res = "";

		int mod = sta % 10;
		int mod100 = sta % 100;

		// A last digit of 2, 3 or 4, excluding endings 12 to 14, takes the first form: 22 and 104
		// do, while 12 and 113 do not.
		if (((mod == 2) || (mod == 3) || (mod == 4)) && !((mod100 >= 12) && (mod100 <= 14))) {
			res = "Obra|ene " + sta + " stavke.";
		} else if ((mod == 1) && (mod100 != 11)) {
			// A last digit of 1, excluding ending 11, takes the singular form: 1, 21 and 101 do,
			// while 11 and 111 fall through.
			res = "Obra|ena " + sta + " stavka.";
		} else {
			// Everything else takes the third form, including 0, every count from 5 to 20, and
			// negative counts, whose remainders are negative.
			res = "Obra|eno " + sta + " stavaka.";
		}

		return res;
	}

	/************************************************************************/

	public static void main(String[] args) {
		// Set before Spin.off is called, so listener calls from the bean are delivered on the
		// event thread, where propertyChange updates Swing components directly.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Im01p01 ppf = null;
		try {
			// The same args go to the bean and to the frame.
			Im01p01_1 progressBean = new Im01p01_1(args);
			ppf = new Im01p01((ProgressBean) Spin.off(progressBean), args);
			// The bean is given its parent only after the frame has been built and shown.
			progressBean.setParent(ppf);
			windowClosingEvent = new WindowEvent(ppf, WindowEvent.WINDOW_CLOSING);
			ppf.setVisible(true);

		} catch (Exception e) {
			// Any failure while building the bean or the frame is only printed to the console.
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

/************************************************************************/

}
