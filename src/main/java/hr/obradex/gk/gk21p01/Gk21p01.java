package hr.obradex.gk.gk21p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.Torgjed_Search;
import hr.obradex.util.Tpoduzece_Combo;
import hr.obradex.util.Tsimbol_ComboGk;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.util.GregorianCalendar;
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

public class Gk21p01 extends MyJFrame implements PropertyChangeListener {

	String w_prghelp = "Gk21p01";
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

	Connection con;
	Connection dbfcon;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	String infilename = null;

	JRadioButton button1, button2;
	JLabel poruka, linija;

	String w_nazpart = "";

	Gk21p01 tf;

	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk21p01");

	JFormattedTextField w_poduzece,
			w_godina;
	Torgjed_Search w_orgjed;
	JFormattedTextField w_nazorgj;
	Tpoduzece_Combo Cpoduzece;
	JFormattedTextField w_datumod,
			w_datumdo;
	JTextArea w_opis;
	public JFormattedTextField w_simbol,
			w_nalog,
			w_dknjiz;
	public Tsimbol_ComboGk Csimbol;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	boolean working = false;

	int w_dalibroj = 0;

	final JButton wobrada = new JButton(Fun.Convert("Prihvati"));

	public Gk21p01(ProgressBean progress, String[] args) {
		super.setTitle(Fun.Convert("Knji\u017eenje faktura iz knjige izlaznih ra\u010duna"));
		tf = this;

		progressBean = progress;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		progressBean.addPropertyChangeListener(this);

		// Dohvat postavki programa
		try {
			IniXml.IniXml();

		} catch (Exception ep) {
			logger.throwing("Gk21p01", "IniXml()", ep);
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


		// *****************************
		// S P A J A N J E N A B A Z U
		// *****************************
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// *****************************
		// W I N D O W L I S T E N E R
		// *****************************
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

		// *****************************
		// M A S K E P O L J A
		// *****************************
		DecimalFormat f_sifra4 = new DecimalFormat("###0");

		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter(
					"****************************************");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		DecimalFormat f_simbol = new DecimalFormat("#0");
		DecimalFormat f_nalog = new DecimalFormat("###0");
		
		// *******************************
		// F O R M A T T E D T E X T F I E L D
		// *******************************

		w_poduzece = new JFormattedTextField(f_sifra4);
		w_godina = new JFormattedTextField(f_sifra4);
		w_nazorgj = new JFormattedTextField(f_naziv);

		w_poduzece.setValue(new Integer(Fun.Str2Int(p_poduzece)));
		w_godina.setValue(new Integer(Fun.Str2Int(p_godina)));

		Cpoduzece = new Tpoduzece_Combo(w_poduzece, 15, p_godina);
		w_orgjed = new Torgjed_Search(w_nazorgj, w_poduzece, "10");
		w_orgjed.setValue(new Integer(Fun.Str2Int(p_trgovina)));
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());

		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(dod.DATE, 1);
		dod.set(dod.MONTH, 0);

		java.util.Date DatumOd = new java.util.Date();
		DatumOd.setTime(dod.getTimeInMillis());
		w_datumod.setValue(DatumOd);

		w_simbol = new JFormattedTextField(f_simbol);
		w_nalog = new JFormattedTextField(f_nalog);
		w_dknjiz = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		Csimbol = new Tsimbol_ComboGk(w_simbol, 15, p_poduzece);

		w_simbol.setValue(new Integer(0));
		w_nalog.setValue(new Integer(	0));
		w_dknjiz.setValue(new java.util.Date());

		// *******************************
		// J R A D I O B U T O N
		// *******************************
		button1 = new JRadioButton("Prava", true);
		button2 = new JRadioButton("Probna", false);

		// *******************************
		// J L A B E L
		// *******************************
		JLabel l_poduzece = new JLabel("Iz poduze\u0107a");
		JLabel l_godina = new JLabel("Iz godine");
		JLabel l_orgjed = new JLabel("Iz OJ");
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));
		JLabel l_simbol = new JLabel(Fun.Convert("Simbol"));
		JLabel l_nalog = new JLabel(Fun.Convert("Nalog"));
		JLabel l_dknjiz = new JLabel(Fun.Convert("Datum"));

		l_poduzece.setLabelFor(w_poduzece);
		l_godina.setLabelFor(w_godina);
		l_orgjed.setLabelFor(w_orgjed);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);
		l_opis.setLabelFor(w_opis);

		// *******************************
		// B U T T O N G R O U P
		// *******************************
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);

		// *******************************
		// T O O L T I P
		// *******************************
		w_poduzece.setToolTipText("Poduze\u0107e iz kojeg se vr\u0161i prihvat.");
		w_godina.setToolTipText("Godina iz koje se vr\u0161i prihvat.");
		w_orgjed.setToolTipText("OJ iz koje se vr\u0161i prihvat.");
		w_datumod.setToolTipText("Od datuma ra\u0007u010Duna");
		w_datumdo.setToolTipText("Do datuma ra\u0007u010Duna");
		w_simbol.setToolTipText(Fun.Convert("Simbol"));
		w_nalog.setToolTipText(Fun.Convert("Nalog"));
		w_dknjiz.setToolTipText(Fun.Convert("Datum temeljnice"));

		// *******************************
		// S T U P C I
		// *******************************
		w_poduzece.setColumns(4);
		w_godina.setColumns(4);
		w_orgjed.setColumns(8);
		w_nazorgj.setColumns(20);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_simbol.setColumns(2);
		w_nalog.setColumns(6);
		w_dknjiz.setColumns(6);

		w_nazorgj.setEditable(false);
		w_nazorgj.setEnabled(false);

		// *******************************
		// P O R U K A
		// *******************************
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel(
				"___________________________________________________________________________________________________________");

		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());

		// *******************************
		// F O C U S L I S T E N E R
		// *******************************
	
		w_nalog.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) {
				if (ctrl_simbol()){
					if (w_dalibroj == 1) w_dknjiz.requestFocus();
					else w_nalog.requestFocus();
				}
				else w_simbol.requestFocus();
			}	
				});

		// *******************************
		// P A N E L S
		// *******************************
		JPanel textControlsPane = new JPanel();

		// *******************************
		// T E X T A R E A
		// *******************************
		w_opis = new javax.swing.JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new java.awt.Font("Monospaced", 0, 12));
		w_opis.setText("");

		JScrollPane opis_pane = new JScrollPane(w_opis);

		// *******************************
		// P R O G R E S S B A R
		// *******************************
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		// *******************************
		// B U T T O N
		// *******************************

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);

		// *******************************
		// A C T I O N L I S T E N E R
		// *******************************
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "",  "",
						"", "" , "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");			
					if (ctrl_simbol() && ctrl_brtem()) {
						par[0] = Fun.FormatDate((java.util.Date) w_datumod
								.getValue(), dateFormat);
						par[1] = Fun.FormatDate((java.util.Date) w_datumdo
								.getValue(), dateFormat);
						par[2] = w_poduzece.getText();
						par[3] = w_godina.getText();
						par[4] = w_orgjed.getText();
						par[5] = w_simbol.getText();
						par[6] = w_nalog.getText();
						par[7] = Fun.FormatDate((java.util.Date) w_dknjiz
								.getValue(), dateFormat);
						if (button1.isSelected()){
							par[8] = "0";
							if (!update_broj_temeljnice()) return;
						}
						if (button2.isSelected()) par[8] = "1";
						progressBar.setValue(0);
						wobrada.setEnabled(false);
						progressBean.start(par);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "",  "",
						"", "" , "", "", "", "", "", "", "" };
				try {
					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");			
					if (ctrl_simbol() && ctrl_brtem()) {
						par[0] = Fun.FormatDate((java.util.Date) w_datumod
								.getValue(), dateFormat);
						par[1] = Fun.FormatDate((java.util.Date) w_datumdo
								.getValue(), dateFormat);
						par[2] = w_poduzece.getText();
						par[3] = w_godina.getText();
						par[4] = w_orgjed.getText();
						par[5] = w_simbol.getText();
						par[6] = w_nalog.getText();
						par[7] = Fun.FormatDate((java.util.Date) w_dknjiz
								.getValue(), dateFormat);
						par[8] = w_opis.getText();

						Gk21p01_5 myprg = new Gk21p01_5();
						myprg.main(par);

					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) {
					progressBean.cancel();
				}
				else {
					setVisible(false);
					try { con.close(); } catch (Exception e1) {}
					dispose();
				} 
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf", };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});

		// *********************************************
		// P anel za ispis poruke
		// *********************************************
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// **********************************************************************************
		// Descruptor razmjestaja
		// **********************************************************************************
		String[] constraints = {
				"l_poduzece.top=form.top+20",
				"l_poduzece.left=form.left+20",

				"w_poduzece.vcenter=l_poduzece.vcenter",
				"w_poduzece.left=l_poduzece.right+8",

				"Cpoduzece.vcenter=l_poduzece.vcenter",
				"Cpoduzece.left=w_poduzece.right+12",
				"Cpoduzece.right=form.right-20",

				"l_godina.top=l_poduzece.bottom+12",
				"l_godina.left=l_poduzece.left",

				"w_godina.vcenter=l_godina.vcenter",
				"w_godina.left=w_poduzece.left",

				"l_orgjed.vcenter=l_godina.vcenter",
				"l_orgjed.left=l_datumdo.left",
				"w_orgjed.vcenter=l_orgjed.vcenter",
				"w_orgjed.left=w_datumdo.left",

				"w_nazorgj.vcenter=l_orgjed.vcenter",
				"w_nazorgj.left=w_orgjed.right+8",
				"w_nazorgj.right=form.right-20",

				"l_datumod.top=l_godina.bottom+12",
				"l_datumod.left=l_poduzece.left",
				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",
				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=w_datumod.right+20",
				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"button1.vcenter=l_datumdo.vcenter",
				"button1.left=w_datumdo.right+10",
				"button2.vcenter=l_datumdo.vcenter",
				"button2.left=button1.right+10",

				"linija.bottom=l_datumdo.bottom+15",
				"linija.left=l_poduzece.left",

				"l_simbol.top=linija.bottom+15",
				"l_simbol.left=linija.left",
				"w_simbol.top=l_simbol.top",
				"w_simbol.left=l_simbol.right+20",
				"Csimbol.top=w_simbol.top",
				"Csimbol.left=w_simbol.right+20",
				"Csimbol.right=Csimbol.left+220",

				"l_nalog.top=l_simbol.top",
				"l_nalog.left=Csimbol.right+80",
				"w_nalog.top=l_simbol.top",
				"w_nalog.left=l_nalog.right+20",

				"l_dknjiz.top=l_simbol.top",
				"l_dknjiz.right=w_dknjiz.left-20",
				"w_dknjiz.top=l_dknjiz.top",
				"w_dknjiz.right=linija.right",

				"l_opis.top=l_simbol.bottom+17", "l_opis.left=l_datumod.left",
				"opis_pane.top=l_opis.bottom+4", "opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=progressBar.top-6",

				"progressBar.left=l_opis.left",
				"progressBar.right=opis_pane.right",
				"progressBar.bottom=por.top-10",

				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",

				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8", "whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top", "whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom", "wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8"

		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(590, 300));

		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("l_godina", l_godina);
		textControlsPane.add("l_orgjed", l_orgjed);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("w_godina", w_godina);
		textControlsPane.add("w_orgjed", w_orgjed);
		textControlsPane.add("Cpoduzece", Cpoduzece);
		textControlsPane.add("w_nazorgj", w_nazorgj);
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);
		textControlsPane.add("button1", button1);
		textControlsPane.add("button2", button2);
		textControlsPane.add("linija", linija);
		textControlsPane.add("l_simbol", l_simbol);
		textControlsPane.add("w_simbol", w_simbol);
		textControlsPane.add("Csimbol", Csimbol);
		textControlsPane.add("l_nalog", l_nalog);
		textControlsPane.add("w_nalog", w_nalog);
		textControlsPane.add("l_dknjiz", l_dknjiz);
		textControlsPane.add("w_dknjiz", w_dknjiz);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);

		setSize(800, 600);
		Fun.center(this);
	}

	// **********************************************************************************
	// Property change listener
	// **********************************************************************************
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();

		if ("records".equals(evname)) {
			long rec = ((Long) evt.getNewValue()).longValue();
			progressBar.setMaximum((int) rec);
			working = true;
		}
		if ("value".equals(evname)) {
			long status = ((Long) evt.getNewValue()).longValue();
			progressBar.setValue((int) status);
		}
		if ("inserted".equals(evname)) {
			java.util.Vector dva = (java.util.Vector) evt.getNewValue();
			long ins = ((Long) dva.get(0)).longValue();
			double iznosd = ((Double) dva.get(1)).doubleValue();
			double iznosp = ((Double) dva.get(2)).doubleValue();
			double iznoss = ((Double) dva.get(3)).doubleValue();
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins)
					+ " Dug = " + RFormat.RFormat(iznosd, 0, 18) + " Pot = "
					+ RFormat.RFormat(iznosp, 0, 18) + " Saldo = "
					+ RFormat.RFormat(iznoss, 0, 18)));
			working = false;
		}
		if ("list".equals(evname)) {
			String line = ((String) evt.getNewValue()).toString();
			w_opis.append(line);
		}
		if ("greska".equals(evname)) {
			String opis = ((String) evt.getNewValue()).toString();
			poruka.setForeground(Color.red);
			poruka.setText(opis);
			working = false;
			wobrada.setEnabled(true);
		}
	}

	// ***********************************
	// Padezi
	// ***********************************

	public String Padez(int sta) {
		String res = "";
		int mod = (sta % 10);
		if ((mod == 2 || mod == 3 || mod == 4)
				&& (sta < 12 || sta > 14))
			res = "Obra|ene " + sta + " fakture.";
		else if (mod == 1 && sta != 11)
			res = "Obra|ena " + sta + " faktura.";
		else
			res = "Obra|eno " + sta + " faktura.";
		return res;
	}


	private boolean ctrl_simbol() {
		if (w_simbol.getText().trim().length() == 0) {
			w_simbol.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Unos simbola je obavezan ! "));
			return false;
		}
		if (w_simbol.getText().trim().compareTo("0") == 0) {
			w_simbol.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Simbol ne mo`e biti 0 !"));
			return false;
		}
		if (w_simbol.getText().trim().length() > 2) {
			w_simbol.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Simbol ima samo 2 mjesta !"));
			return false;
		}

		try {
			String sql = "select * from tsimbol where       poduzece = ?"
					+ " and " + " simbol   = ?"
					+ " and " + " kupdob   = " + "'"
					+ "G" + "'";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_simbol.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();

			if (!rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Simbol ne postoji !! "));
				w_simbol.requestFocus();
				stmt_read.close();
				return false;
			} else {
				w_dalibroj = rs.getInt("dalibroj");
			}
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return ctrl_autom_brtem();
	}

	private boolean ctrl_autom_brtem() {
		if (w_dalibroj == 1){
			if (citaj_broj_temeljnice()){
				w_nalog.setEditable(false);
				w_dknjiz.requestFocus();
				return true;
			}
			else {
				w_simbol.requestFocus();
				w_nalog.setEditable(true);
				return false;
			}
		}	
		w_nalog.setEditable(true);
		return true;
	}

	private boolean citaj_broj_temeljnice() {

		try {
			String sql = "select broj          from tbroj        where poduzece  = ?"
					+ "   and godina    = ?"
					+ "   and sifdok    = 662 "
					+ "   and oj        = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt(3, Integer.parseInt(w_simbol.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nalog.setValue(new Integer(rs.getInt("broj")));
				rs.close();
				stmt_read.close();
				return true;
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert("Broj 662 misteriozno nestao :)) "));
				rs.close();
				stmt_read.close();
				return false;
			}
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}

	private boolean update_broj_temeljnice() {
		try {
			PreparedStatement stmt = con
					.prepareStatement("update tbroj         "
							+ "set broj = ?      "
							+ "where poduzece  = ?"
							+ "   and godina    = ?"
							+ "   and sifdok    =  662 " + "   and oj        = ?");
			stmt.setInt(1, Integer.parseInt(w_nalog.getText()) + 1);
			stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setInt(4, Integer.parseInt(w_simbol.getText().trim()));
			stmt.executeUpdate();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	private boolean ctrl_brtem() {
		if (w_nalog.getText().trim().length() == 0) {
			w_nalog.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Broj temeljnica ne mo\u017e biti 0 !"));
			return false;
		}
		if (w_nalog.getText().trim().length() > 6) {
			w_nalog.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Broj temeljnice smije imati najvi{e 6 znamenki !"));
			return false;
		}
		int pom = Integer.parseInt(w_nalog.getText());
		if (pom <= 0) {
			w_nalog.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun
					.Convert("Broj temeljnice mora biti ve\u0107i od 0 !"));
			return false;
		}
		poruka.setText(Fun.Convert(" "));
		return true;
	}

	// ************************************
	// M A I N
	// ************************************
	public static void main(String[] args) {
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		Gk21p01 ppf = null;
		try {
			ProgressBean progressBean = new Gk21p01_1(args);
			ppf = new Gk21p01((ProgressBean) Spin.off(progressBean),args);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Gk21p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

}
