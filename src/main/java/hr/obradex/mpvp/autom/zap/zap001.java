package hr.obradex.mpvp.autom.zap;

import hr.obradex.mpvp.mp31p03.Mp31p03;
import hr.obradex.mpvp.mp31p03.Mp31p03_1;
import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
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

public class zap001 extends MyJFrame  {
	String w_prghelp="zap001";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory ="";
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";
	String dateFormat = "";
	Connection con = null;
	Connection dbfcon = null;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String infilename = null;

	JRadioButton button1;
	JRadioButton button2;

	JLabel poruka;
	JLabel linija;
	String w_nazpart="";
	zap001 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.gk.gk21p01");

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JTextArea w_opis;

	private JProgressBar progressBar;
	private ProgressBean progressBean;
	boolean working = false;

	int w_dalibroj = 0;
	final JButton wobrada = new JButton(Fun.Convert("Prihvati"));
	String username = "";
	String w_autom_trg = "";


	public zap001(String[] args) {


		super.setTitle(Fun.Convert("Knjiženje rabata iz MP racunina  u zapiskike o promjeni cijena "));
		tf = this; // POTREBNO ZA FUNKCIJE IZ FUN.java

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// connection - begin
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Gk21p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// GUI -- begin
		DecimalFormat formatter = new DecimalFormat("###0");

		MaskFormatter f_naziv = null;
		try {
			f_naziv = new MaskFormatter("****************************************");
		} catch (Exception e) {
			e.printStackTrace();
		}
		w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);

		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		button1 = new JRadioButton("Knjiži i zapisnik ", true);
		button2 = new JRadioButton("Probna", false);

		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

		JLabel l_opis = new JLabel(Fun.Convert("Pro~itani podaci:"));

		w_datumod.setToolTipText("Od datuma ra\u0007u010Duna");
		w_datumdo.setToolTipText("Do datuma ra\u0007u010Duna");
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		linija = new JLabel(
				"___________________________________________________________________________________________________________");
		linija.setHorizontalAlignment(JLabel.CENTER);
		linija.setForeground(Color.black.darker());

		JPanel textControlsPane = new JPanel();
		w_opis = new JTextArea(6, 50);
		w_opis.setLineWrap(true);
		w_opis.setEditable(false);
		w_opis.setAutoscrolls(true);
		w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
		w_opis.setText("");

		JScrollPane opis_pane = new JScrollPane(w_opis);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);
		wstampa.setMnemonic(KeyEvent.VK_P);


		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

				try {

					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = p_operater;
					par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
					par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);

					poruka.setForeground(Color.green.darker());
					poruka.setText("AUTOMATSKA OBRADA U TIJEKU: ");
					wobrada.setEnabled(false);

					/* spisak trgovina za automatiku */
					try {
						w_autom_trg = Fun.GetCheck(con, p_poduzece, "AUTOM", "TRGOVINE").trim();

					} catch (Exception ep) {
						w_autom_trg = " ";

					}

/* -------------------- prazan spisak trgovina ---------------------------- */
					if ( w_autom_trg.trim().compareTo("") == 0 ) {
						String area = "";
						area = w_opis.getText().trim() + "Spisak trgovina za automatiku je prazan -  izlazim!! " ;
						area = area + "\n";
						w_opis.setText(area);

						return;

					} else {

						// trgovine sa spiska za automatiku
						username = 	System.getProperty("user.name").trim();					
						String sql = "";
						sql = "select  *   from ttrgovin  t1 ";
						sql = sql + "  where t1.poduzece = " + p_poduzece; // poduzece
						
						sql = sql +  "   and t1.siftrg in ( " + w_autom_trg  + " ) " ;  //trgovine
						
						
						sql = sql + " order by siftrg asc  ";

						Fun.MyDebug(sql);
						PreparedStatement stmtzal = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
						
						PreparedStatement stmtzal2 = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
						ResultSet rs = null;
						rs = stmtzal.executeQuery();
						
						ResultSet rs2 = null;
						rs2 = stmtzal2.executeQuery();

						int work_trg = 0;
						

	// ---------------------------------------------------------------------------------------------------		
						while (rs.next()) {
							work_trg = Fun.myGetInt(rs, "siftrg");
							knjizi_iru(String.valueOf(work_trg), String.valueOf(work_trg));	
						}
	// ---------------------------------------------------------------------------------------------------	

						
						// današnji datum u obliku yyyy-MM-dd za zapis u log
						String dateformat1 = "dd/MM/yyyy";
						JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateformat1));

						w_datumod.setValue(new java.util.Date());

						String ddd = w_datumod.getText();
						String dday = ddd.substring(0, 2);
						String dmonth = ddd.substring(3, 5);
						String dyear = ddd.substring(6);

						String novi_datum = "";
						
						novi_datum = dyear + "-" + dmonth + "-" + dday;

						Fun.MyDebug("----krivi pass");
						con = IniXml.getConnection();

												
						Fun.progLog(con, par[0], par[1], par[2], par[3], par[4], par[5], par[6],
								"AUTOMATSKA OBRADA zapisnika za rabat MP   \n", " " + w_opis.getText()  + " - " + novi_datum + " - " + Fun.MyTime() + " \n  ");

// ---------------------------- ZAPISNIK ZA RABAT IZ RACUNA ---------------------------- Z A P I S N I K -------				
						if (button1.isSelected()) {
							
							work_trg = 0;
							String area = "";
							area = w_opis.getText().trim() + "\n\nKnjiženje zapisnika za rabat iz računa  " ;
							area = area + "\n";
							w_opis.setText(area);
							while (rs2.next()) {
								work_trg = Fun.myGetInt(rs2, "siftrg");							
								knjizi_zap(String.valueOf(work_trg), String.valueOf(work_trg));
							}
							
						}
						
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

				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				try {

					poruka.setForeground(Color.green.darker());
					poruka.setText(" ");
					String[] ppp = new String[1];

					ppp[0] = FunPDF.string_to_pdf(w_opis.getText());
					Fun.run(ppp);

				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[] ppp = new String[1];

				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		String[] constraints = { 
				"l_datumod.top=form.top+20",
				"l_datumod.left=form.left+20",

				"w_datumod.vcenter=l_datumod.vcenter",
				"w_datumod.left=l_datumod.right+8",

				"l_datumdo.vcenter=l_datumod.vcenter",
				"l_datumdo.left=w_datumod.right+20",

				"w_datumdo.vcenter=l_datumdo.vcenter",
				"w_datumdo.left=l_datumdo.right+8",

				"button1.vcenter=l_datumdo.vcenter",
				"button1.left=w_datumdo.right+10",

				"linija.bottom=l_datumdo.bottom+15",
				"linija.left=l_datumod.left",

				"l_opis.top=button1.bottom+17",
				"l_opis.left=l_datumod.left",
				"opis_pane.top=l_opis.bottom+4",
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
				"opis_pane.bottom=por.top-6",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8",
				"wstampa.bottom=whelp.bottom",
				"wstampa.top=whelp.top",
				"wstampa.left=whelp.right+8" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(590, 300));
		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

		textControlsPane.add("l_datumdo", l_datumdo);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("button1", button1);
		textControlsPane.add("linija", linija);

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wstampa", wstampa);

		setContentPane(textControlsPane);
		setSize(800, 600);
		Fun.center(this);

		// GUI - end

	}


	public boolean knjizi_iru(String skladiste, String trgovina) {
		
		boolean vidljiv = false;  // ako treba vidjeti KJ rad -- true
		
		try {
			
			
			Mp31p03 ppf = null;
			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = skladiste;
			par[3] = trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
			par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
			par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);

			
			Spin.setDefaultOffEvaluator(new ListenerSpinOver());			
			ProgressBean progressBean = new Mp31p03_1(par);
			ppf = new Mp31p03((ProgressBean) Spin.off(progressBean), par);
			
			ppf.setVisible(vidljiv);   
			

			ppf.wobrada.setEnabled(true);
			ppf.wobrada.doClick();

			// čeka dok obrada ne završi
			while (ppf.progressBean.getStatus() < 9E06) {	
			}

			String pom = w_opis.getText();
			pom = pom + "\n" + "Obrađena trgovina  " + par[2] + ": " + trgovina;
			w_opis.setText(pom);				

			
			ppf.setVisible(vidljiv);
			ppf.dispose();
			
		} catch (Exception ex) {
			logger.throwing("Vp07p05", "main", ex);
		}

		return true;


	}

	public boolean knjizi_zap(String skladiste, String trgovina) {
		
		boolean vidljiv = false;  // ako treba vidjeti KJ rad -- true
		
		try {

			String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = skladiste;
			par[3] = trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = p_operater;
			par[7] = Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
			par[8] = Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);

			PuniZap001 ppf = new PuniZap001(par);
			ppf.wobrada.setEnabled(true);
			ppf.w_datumod.setValue((java.util.Date) w_datumod.getValue());
			ppf.w_datumdo.setValue((java.util.Date) w_datumdo.getValue());
			
			ppf.wobrada.doClick();
		
			String pom = w_opis.getText();
			pom = pom + "\n" + "Obrađena trgovina  " + par[2] + ": " + trgovina;
			w_opis.setText(pom);				
			ppf.setVisible(vidljiv);
			ppf.dispose();
		} catch (Exception ex) {
			logger.throwing("Vp07p05", "main", ex);
		}

		return true;


	}

	
	
	public static void main(String[] args) {

		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		zap001 ppf = null;
		try {

			ppf = new zap001(args);

			ppf.setVisible(true);

		} catch (Exception ex) {

			logger.throwing("zap001", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());

		}
	}

}
