/*
 * Shows a Swing form for entering one contract for a worker and saves it as a row of tugovor over
 * a JDBC connection built from IniXml settings. On open and after each save, clear_data resets the
 * fields, reads the newest processing run from tparmobr_ug and the next contract number from the
 * tbroj row with sifdok 780, and locks the fields if either read fails or the run has statobr 1.
 * Leaving w_sifrad runs ctrl_sifrad, which fills w_mjezad, w_porez, w_prirez, w_neto and w_bruto
 * from tradniko_ug, tneto_ug and tradsat_ug. OK checks the contract type, then inserts the row and
 * raises the counter in one transaction, rolling both back if either step fails.
 */
package hr.obradex.ug.ug30p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tipugo_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tradniko_ComboUg;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Ug30p02_1 extends MyJFrame {

	// ime help datoteke programa
	public String w_prghelp = "Ug30p02_1";

	// ini file stuff
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection shared by every query and update method here. It is opened in the
	 * constructor and closed by the window-closing listener. The OK handler switches its
	 * auto-commit off around the insert and counter update.
	 */
	public Connection con; // database connection
	/**
	 * Static, so each new frame overwrites it for every instance with the ini value. It is used
	 * both to build the date fields and, indirectly, as the layout ins_data expects when it cuts
	 * the date text apart.
	 */
	public static String dateFormat = "dd/MM/yyyy"; 

	// parametri i varijable programa
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifra = "";

	// parametri za polja
	public JLabel poruka;
	public JLabel linija;
	public JLabel l_obrada;
	/**
	 * Owning window; its pomrefresh is called when this frame closes, so its view can reflect
	 * contracts added here.
	 */
	Ug30p02 parent;
	Ug30p02_1 frame;
	String werrmsg = "";

	JFormattedTextField w_brugo;
	JFormattedTextField w_sifrad;
	JFormattedTextField w_mjezad;
	JFormattedTextField w_datu;
	JFormattedTextField w_datod;
	JFormattedTextField w_datdo;
	JFormattedTextField w_neto;
	JFormattedTextField w_postpor;
	JFormattedTextField w_porez;
	JFormattedTextField w_prirez;
	JFormattedTextField w_bruto;
	JFormattedTextField w_tipugo;
	public JTextArea w_komentar;

	
	/**
	 * These three fields are never added to the panel. They only carry the run number and run date
	 * from citaj_tparmobr, and the opcinas value from ctrl_sifrad, into ins_data.
	 */
	JFormattedTextField w_brobrad;
	JFormattedTextField w_datobr;
	JFormattedTextField w_opcipor;

	public Tradniko_ComboUg Cradniko;
	public Torgjed_Combo Csiforgj;
	public Tipugo_Combo Ctipugo;
	// konstruktor
	// =====================================================================
	public Ug30p02_1(String[] args, Ug30p02 prnt) {
		super.setTitle("Unos ugovora");
		frame = this;
		parent = prnt;

		// dohvat parametara
		p_poduzece = args[0];
		// args is read by position 0 to 7, so it must hold at least eight entries or an
		// ArrayIndexOutOfBoundsException is thrown. The values stay strings and are parsed with
		// Integer.parseInt wherever a query binds them.
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];

		// ini file
		try {
			// A failure to load the ini file is only printed; the lookups below then supply their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// ini parametri
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		// otvaranje baze
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by the configured name registers it with DriverManager
			// before the connection is requested.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// izlaz
		addWindowListener(new WindowAdapter() {
			// Runs for the window's own close button and also for the WINDOW_CLOSING event that
			// the Izlaz button posts. Each step has its own empty catch, so a failed close still
			// lets the parent refresh.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
				;
			}
		});

		// podesavam velicinu frame-a i stavljam jframe na sredinu
		setSize(700, 600);
		Fun.center(this);

		// komponente za ekran

		// tekstualne komponente
		
		DecimalFormat f_brugo = new DecimalFormat("#####0");		
		DecimalFormat f_sifrad = new DecimalFormat("###0");
		DecimalFormat f_mjezad = new DecimalFormat("###0");		
		// The last grouping size of the pattern is what counts, so amounts group in threes with
		// two decimals. For example 1234567.5 shows as 1,234,567.50, using the default locale's
		// separators.
		DecimalFormat f_neto = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_postpor = new DecimalFormat("####0.00");
		DecimalFormat f_porez = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_prirez = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_bruto = new DecimalFormat("####,###,##0.00");
		DecimalFormat f_tipugo = new DecimalFormat("##0");

			w_komentar = new JTextArea(3,50); // label i edit se spajaju kao target na labeli
			w_komentar.setLineWrap(false);
			w_komentar.setText("");
			JScrollPane komentar_pane = new JScrollPane(w_komentar);
					
			// Each formatted field parses and shows its value through the format given here.
			// getText later returns that formatted text, so integer fields use patterns without
			// grouping so that Integer.parseInt can read them back.
			w_brugo = new JFormattedTextField(f_brugo);
			w_sifrad = new JFormattedTextField(f_sifrad);
			w_mjezad = new JFormattedTextField(f_mjezad);
			// Date fields use the configured dateFormat pattern. ins_data cuts this text at fixed
			// positions, which fits only a two-digit day, two-digit month and year layout.
			w_datu = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_neto = new JFormattedTextField(f_neto);
			w_postpor = new JFormattedTextField(f_postpor);
			w_porez = new JFormattedTextField(f_porez);
			w_prirez = new JFormattedTextField(f_prirez);
			w_bruto = new JFormattedTextField(f_bruto);
			w_tipugo = new JFormattedTextField(f_tipugo);
			
			
			w_brobrad = new JFormattedTextField(f_sifrad);
			// Defaults are set so that getText never starts empty. This matters for w_brobrad and
			// w_opcipor, which no user edit can ever fill.
			w_brobrad.setValue(new Integer(0));
			w_datobr = new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_datobr.setValue(new Date());
			w_opcipor = new JFormattedTextField(f_sifrad);
			w_opcipor.setValue(new Integer(0));
			
			w_brugo.setValue(new Integer(0));
			w_sifrad.setValue(new Integer(0));
			w_mjezad.setValue(new Integer(0));
			w_datu.setValue(new Date());
			w_datod.setValue(new Date());
			w_datdo.setValue(new Date());
			w_neto.setValue(new Double(0));
			w_postpor.setValue(new Double(0));
			w_porez.setValue(new Double(0));
			w_prirez.setValue(new Double(0));
			w_bruto.setValue(new Double(0));
			w_tipugo.setValue(new Integer(0));

		// combo
			Cradniko = new Tradniko_ComboUg(w_sifrad, 35, p_poduzece);
			Csiforgj = new Torgjed_Combo(w_mjezad, 15, p_poduzece,50);
			Ctipugo = new Tipugo_Combo(w_tipugo, 35, p_poduzece);
			
		// labele na ekran 
			JLabel l_brugo = new JLabel(Fun.Convert("Broj ugovora")); 
			JLabel l_sifrad = new JLabel(Fun.Convert("Šifra radnika")); 
			JLabel l_mjezad = new JLabel(Fun.Convert("Mjesto troška")); 
			JLabel l_datu = new JLabel(Fun.Convert("Datum ugovora")); 
			JLabel l_datod = new JLabel(Fun.Convert("Za period od")); 
			JLabel l_datdo = new JLabel(Fun.Convert("Do")); 
			JLabel l_neto = new JLabel(Fun.Convert("Neto")); 
			JLabel l_postpor = new JLabel(Fun.Convert("Porez %")); 
			JLabel l_porez = new JLabel(Fun.Convert("Porez")); 
			JLabel l_prirez = new JLabel(Fun.Convert("Prirez")); 
			JLabel l_bruto = new JLabel(Fun.Convert("Bruto")); 
			JLabel l_tipugo = new JLabel(Fun.Convert("Tip ugovora")); 
			JLabel l_komentar = new JLabel(Fun.Convert("Komentar ugovora")); 
			 l_obrada = new JLabel(Fun.Convert("Obrada")); 

			l_brugo.setLabelFor(w_brugo);
			l_sifrad.setLabelFor(w_sifrad);
			l_mjezad.setLabelFor(w_mjezad);
			l_datu.setLabelFor(w_datu);
			l_datod.setLabelFor(w_datod);
			l_datdo.setLabelFor(w_datdo);
			l_neto.setLabelFor(w_neto);
			l_postpor.setLabelFor(w_postpor);
			l_porez.setLabelFor(w_porez);
			l_prirez.setLabelFor(w_prirez);
			l_bruto.setLabelFor(w_bruto);
			l_tipugo.setLabelFor(w_tipugo);
			l_komentar.setLabelFor(w_komentar);
			w_brugo.setToolTipText(Fun.Convert("Broj ugovora"));
			w_sifrad.setToolTipText(Fun.Convert("Šifra radnika"));
			w_mjezad.setToolTipText(Fun.Convert("Mjesto troška"));
			w_datu.setToolTipText(Fun.Convert("Datum ugovora"));
			w_datod.setToolTipText(Fun.Convert("Za period od"));
			w_datdo.setToolTipText(Fun.Convert("Do"));
			w_neto.setToolTipText(Fun.Convert("Neto"));
			w_postpor.setToolTipText(Fun.Convert("Porez %"));
			w_porez.setToolTipText(Fun.Convert("Porez"));
			w_prirez.setToolTipText(Fun.Convert("Prirez"));
			w_bruto.setToolTipText(Fun.Convert("Bruto"));
			w_tipugo.setToolTipText(Fun.Convert("Tip ugovora"));
			w_brugo.setColumns(5);
			w_sifrad.setColumns(3);
			w_mjezad.setColumns(3);
			w_datu.setColumns(6);
			w_datod.setColumns(6);
			w_datdo.setColumns(6);
			w_neto.setColumns(7);
			w_postpor.setColumns(5);
			w_porez.setColumns(7);
			w_prirez.setColumns(7);
			w_bruto.setColumns(7);
			w_tipugo.setColumns(3);

			// Only a request; the w_brugo focus listener below immediately passes focus on to
			// w_sifrad.
			w_brugo.requestFocusInWindow();


			// poruke
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			// Success messages use this darker green, while validation and read errors switch the
			// label to red.
			poruka.setForeground(Color.green.darker());

			// listeneri
	
			w_brugo.addFocusListener(new FocusAdapter() {
				// The contract number comes from the tbroj counter, so this field is made
				// read-only and skipped whenever it gains focus.
				public void focusGained(FocusEvent e) {
					w_brugo.setEditable(false);
					w_sifrad.requestFocus(); }
			});
			w_sifrad.addFocusListener(new FocusAdapter() {
				// Validates the worker when focus leaves the field. If ctrl_sifrad fails, focus is
				// pulled back so the user cannot move on with an unknown worker.
				public void focusLost(FocusEvent e) {
					if (!ctrl_sifrad())
						w_sifrad.requestFocus();
				}
			});
			w_mjezad.addFocusListener(new FocusAdapter() {
				// w_mjezad is filled from the worker record and locked, so focus jumps past it to
				// the contract date.
				public void focusGained(FocusEvent e) {
					w_datu.requestFocus();
				}
			});
			w_datu.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
				}
			});						

		// gumbi
		JPanel textControlsPane = new JPanel();
		final JButton wok = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// listeneri za gumbe
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// ako ok uspjesno dodavanje - reset podataka
				// ako neuspjesno - poruka
				poruka.setText(" ");
				if (ctrl_tipugo()) {
					try {
						// Auto-commit is off so that the new tugovor row and the raised counter
						// either commit together or are both rolled back. Without this, a failed
						// counter update could leave a contract whose number is handed out again.
						con.setAutoCommit(false);
						
						// ins_data ends with its own clear_data, which re-reads the counter that
						// has not yet been raised. w_brugo therefore again holds the number just
						// used when update_broj adds 1 to it.
						if (!ins_data())
							throw new Exception( " Greska kod dodavanja  !!");

						if (!update_broj())
							throw new Exception( " Greska kod update broja 780  !!");
						
						con.commit();
						// After the commit, clear_data reads the raised counter, so the form shows
						// the next free number.
						clear_data();
						
					} catch (Exception sqle) {
						try {	
							// Undoes whichever of the insert or counter update already ran, then
							// shows the exception text in a dialog.
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							Fun.ErrDialog(null, sqle.getLocalizedMessage() );
						} catch (Exception e1) {
							
						};
					}
					;
					// Auto-commit is restored on both the success and the failure path, so later
					// single reads behave as before.
					try { con.setAutoCommit(true);	} catch (Exception e1) {}	;				
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear_data();
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Deferred with invokeLater so the button's event finishes first. Posting
				// WINDOW_CLOSING then runs the same listener as the close button, which closes con
				// and refreshes the parent.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,
								WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		whelp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			// The help file path is the ini helpDirectory plus w_prghelp plus .pdf, passed as a
			// one-element array to Fun.run.
			String[] ppp = { helpDirectory + "/" + w_prghelp  + ".pdf" };
			try 
				{
				Fun.run(ppp);
				}
			catch (Exception e)
				{
				e.printStackTrace();
				}
			
		}

		});

		// layout za areu unosa i tipke
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// Wide underscore label used as a separator line. Its right edge also fixes the right edge
		// of the comment pane in the constraints below.
		linija = new JLabel("___________________________________________________________________________________");
		linija.setHorizontalAlignment(SwingConstants.CENTER);
		linija.setForeground(Color.black.darker());
		

		// Each constraint ties an edge of a named component to an edge of another name plus or
		// minus a pixel offset. The names must match the strings passed to add below; "form" is
		// never added and stands for the panel itself. Most fields align their left edge with
		// w_datu.left, so the input fields line up in one column.
		String[] constraints = { "l_brugo.top=form.top+20",
								"l_brugo.left=form.left+50",
								"w_brugo.top=l_brugo.top",
								"w_brugo.left=w_datu.left",
								
								"l_obrada.top=l_brugo.top",
								"l_obrada.left=w_brugo.right+20",
								
								"linija.top=l_brugo.bottom",
								"linija.left=l_brugo.left",
								
								"l_sifrad.top=linija.bottom+10",
								"l_sifrad.left=form.left+50",
								"w_sifrad.top=l_sifrad.top",
								"w_sifrad.left=w_datu.left",

								"Cradniko.top=l_sifrad.top",
								"Cradniko.left=w_sifrad.right+20",
								"Cradniko.right=Cradniko.left+320",
								
								"l_mjezad.top=l_sifrad.bottom+10",
								"l_mjezad.left=form.left+50",
								"w_mjezad.top=l_mjezad.top",
								"w_mjezad.left=w_datu.left",
								
								"Csiforgj.top=l_mjezad.top",
								"Csiforgj.left=w_mjezad.right+20",
								"Csiforgj.right=Csiforgj.left+320",
								
								// ---------------------------
								"l_datu.top=l_mjezad.bottom+10",
								"l_datu.left=form.left+50",
								"w_datu.top=l_datu.top",
								"w_datu.left=l_datu.right+20",

								"l_datod.top=l_datu.bottom+10",
								"l_datod.left=form.left+50",
								"w_datod.top=l_datod.top",
								"w_datod.left=w_datu.left",

								"l_datdo.top=l_datod.top",
								"l_datdo.left=w_datod.right+20",
								"w_datdo.top=l_datdo.top",
								"w_datdo.left=l_datdo.right+20",
								
								// -------------------------							
								"l_neto.top=l_datod.bottom+10",
								"l_neto.left=form.left+50",
								"w_neto.top=l_neto.top",
								"w_neto.left=w_datu.left",

								"l_postpor.top=l_neto.bottom+10",
								"l_postpor.left=form.left+50",
								"w_postpor.top=l_postpor.top",
								"w_postpor.left=w_datu.left",
								
								"l_porez.top=l_postpor.bottom+10",
								"l_porez.left=form.left+50",
								"w_porez.top=l_porez.top",
								"w_porez.left=w_datu.left",

								"l_prirez.top=l_porez.bottom+10",
								"l_prirez.left=form.left+50",
								"w_prirez.top=l_prirez.top",
								"w_prirez.left=w_datu.left",

								"l_bruto.top=l_prirez.bottom+10",
								"l_bruto.left=form.left+50",
								"w_bruto.top=l_bruto.top",
								"w_bruto.left=w_datu.left",
								
								"l_tipugo.top=l_bruto.bottom+10",
								"l_tipugo.left=form.left+50",
								"w_tipugo.top=l_tipugo.top",
								"w_tipugo.left=w_datu.left",
								
								"Ctipugo.top=l_tipugo.top",
								"Ctipugo.left=Csiforgj.left",
								"Ctipugo.right=Csiforgj.right",

								"l_komentar.top=l_tipugo.bottom+10",
								"l_komentar.left=form.left+50",
								"komentar_pane.top=l_komentar.bottom+10",
								"komentar_pane.left=form.left+50",
								"komentar_pane.right=linija.right",
								"komentar_pane.bottom=komentar_pane.top+120",
								
								"por.bottom=wcancel.top-4",
								"por.hcenter=form.hcenter",

								"wok.bottom=form.bottom-8",
								"wok.right=wcancel.left-4",

								"wcancel.bottom=wok.bottom",
								"wcancel.top=wok.top",
								"wcancel.right=form.hcenter-2",

								"wizlaz.bottom=wok.bottom",
								"wizlaz.top=wok.top",
								"wizlaz.left=wcancel.right+4",

								"whelp.bottom=wok.bottom",
								"whelp.top=wok.top",
								"whelp.left=wizlaz.right+4",

		};
		// Debug output of the form layout is turned off.
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(600, 300));

		// dodajemo tekst na ekran
		textControlsPane.add("l_brugo", l_brugo);
		textControlsPane.add("w_brugo", w_brugo);
		textControlsPane.add("l_obrada", l_obrada);
		textControlsPane.add("linija", linija);
		
		textControlsPane.add("l_sifrad", l_sifrad);
		textControlsPane.add("w_sifrad", w_sifrad);
		textControlsPane.add("Cradniko", Cradniko);

		textControlsPane.add("l_mjezad", l_mjezad);
		textControlsPane.add("w_mjezad", w_mjezad);
		textControlsPane.add("Csiforgj", Csiforgj);
		
		textControlsPane.add("l_datu", l_datu);
		textControlsPane.add("w_datu", w_datu);

		textControlsPane.add("l_datod", l_datod);
		textControlsPane.add("w_datod", w_datod);

		textControlsPane.add("l_datdo", l_datdo);
		textControlsPane.add("w_datdo", w_datdo);

		textControlsPane.add("l_neto", l_neto);
		textControlsPane.add("w_neto", w_neto);
		
		textControlsPane.add("l_postpor", l_postpor);
		textControlsPane.add("w_postpor", w_postpor);
		
		textControlsPane.add("l_porez", l_porez);
		textControlsPane.add("w_porez", w_porez);

		textControlsPane.add("l_prirez", l_prirez);
		textControlsPane.add("w_prirez", w_prirez);
		
		textControlsPane.add("l_bruto", l_bruto);
		textControlsPane.add("w_bruto", w_bruto);
		
		textControlsPane.add("l_tipugo", l_tipugo);
		textControlsPane.add("w_tipugo", w_tipugo);
		textControlsPane.add("Ctipugo", Ctipugo);

		
		textControlsPane.add("l_komentar", l_komentar);
		textControlsPane.add("komentar_pane", komentar_pane);

		textControlsPane.add("por", por);

		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		
		
		textControlsPane.add("wok", wok);
		
		// The constraint panel becomes the whole content pane, so the setPreferredSize values act
		// only as hints.
		setContentPane(textControlsPane);
		
		// Fills the initial values: the current run and the next contract number. If either read
		// fails, the fields are left locked.
		clear_data();

	}; // kraj konstruktora

	// **********************************************************************************************
	// procedure ispod konstruktora
	// **********************************************************************************************

	// CLEAR DATA
	// ===================================================================
		private boolean clear_data() {
		// postavi vrijednost textova na default
		w_brugo.setValue(new Integer(0));
		// Resets every visible value to 0, today or empty before the database reads. The hidden
		// run fields are refreshed by citaj_tparmobr rather than here.
		w_sifrad.setValue(new Integer(0));
		w_mjezad.setValue(new Integer(0));
		w_datu.setValue(new Date());
		w_datod.setValue(new Date());
		w_datdo.setValue(new Date());
		w_neto.setValue(new Double(0));
		w_postpor.setValue(new Double(0));
		w_porez.setValue(new Double(0));
		w_prirez.setValue(new Double(0));
		w_bruto.setValue(new Double(0));
		w_tipugo.setValue(new Integer(0));
		w_komentar.setText("");
		
		
		// citaj trenutnu vrijednost parametra obrade
		if(!citaj_tparmobr()){
			return false;}

		
		// A missing counter row leaves nothing to number the contract with, so input is locked.
		if(!citaj_broj()){
			protect_all();
			return false;}
		
		// vrati edit malo unazad  
		w_sifrad.setEditable(true);
		w_brugo.setEditable(false);
		w_mjezad.setEditable(false);
				
		w_sifrad.requestFocusInWindow();
		return true;
		}

	// CITAJ PARAMETRE OBRADE 
	// =======================================================================	
	private boolean citaj_tparmobr() {
	
		String p_nazobr = "";
		try {
				// The subquery picks the highest brobrad for the company, so only the newest
				// processing run is used. For example, with runs 3, 4 and 7 on record, the row
				// with brobrad 7 is returned.
				String sql =
					"select  brobrad,statobr,nazobr,datobr    " +
					"from tparmobr_ug        " +
					"where poduzece  = ?" +
					" and brobrad =  (select max(brobrad) " +
					" from tparmobr_ug " +
					"  where poduzece = ?" +
					" )";

						PreparedStatement stmt_read = con.prepareStatement(sql);
						stmt_read.setInt(1, Integer.parseInt(p_poduzece));
						stmt_read.setInt(2, Integer.parseInt(p_poduzece));
						ResultSet rs = stmt_read.executeQuery();
						
						// With no run on record, the fields are locked and the warning appears
						// both in l_obrada and in the message line.
						if (!rs.next()) {
										poruka.setForeground(Color.red);
										l_obrada.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
										poruka.setText(Fun.Convert("Nisu uneseni parametri ibrade !!!)) "));
										protect_all();
										rs.close();
										stmt_read.close();
									return false;}

						
						 // l_obrada shows the run as number and name joined by " - ", for example
						 // "7 - " followed by the nazobr text.
						 p_nazobr = rs.getString("brobrad") + " - " + rs.getString("nazobr");
						 l_obrada.setText(p_nazobr);
						 
						 
						 int status_brojobr = rs.getInt("statobr");
						// statobr 1 marks the run as closed, so new contracts are blocked until a
						// new run is entered.
						if (status_brojobr == 1 ){
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Obrada je zaključena - unesi parametre nove obrade!!!)) "));
							protect_all();
							rs.close();
							stmt_read.close();
						return false;}

						w_brobrad.setValue( new Integer(rs.getInt("brobrad")));
						// Today's date is set first so that w_datobr holds a value even if the
						// parse below throws.
						w_datobr.setValue( new Date());
				
				try {
					// datobr is read as a string in yyyy-MM-dd form. If parsing fails, the field
					// keeps today's date.
					SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");						
					// The string form of datobr is parsed as yyyy-MM-dd. It is then shown through
					// w_datobr's own pattern, which ins_data later converts back.
					w_datobr.setValue(datpom.parse(rs.getString("datobr")));
					} catch (Exception sqlf) {
					w_datobr.setValue(new Date());
					
				}
					
					
						
						rs.close();
						stmt_read.close();
					return true;
		
		}  catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				return false;
				}

	
	}	

	// protect ako nema parametara obrade + ako je obrada zakljucena
		private boolean protect_all() {
		// Makes every visible input read-only, so nothing can be typed once no open run or counter
		// is available. It always returns true.
		w_brugo.setEditable(false);
		w_sifrad.setEditable(false);
		w_mjezad.setEditable(false);
		w_datu.setEditable(false);
		w_datod.setEditable(false);
		w_datdo.setEditable(false);
		w_neto.setEditable(false);
		w_postpor.setEditable(false);
		w_porez.setEditable(false);
		w_prirez.setEditable(false);
		w_bruto.setEditable(false);
		w_tipugo.setEditable(false);
		w_komentar.setEditable(false);
		
		return true;}
		
		
	// CITAJ BROJ 
	// =======================================================================	
		private boolean citaj_broj(){
	
			try {					
					// The counter row is chosen by company and year with fixed oj 0 and sifdok
					// 780. Its broj is taken as the number for the next contract, not as the last
					// one used.
					String sql =
						"select broj          " +
						"from tbroj        " +
						"where poduzece  = ?" +
						"   and godina    = ?" +
						"   and oj        =  0 " +
						"   and sifdok    =  780 " ; 			
							PreparedStatement stmt_read = con.prepareStatement(sql);
							stmt_read.setInt(1, Integer.parseInt(p_poduzece));
							stmt_read.setInt(2, Integer.parseInt(p_godina));
							ResultSet rs = stmt_read.executeQuery();
							// The counter is shown unchanged; only update_broj, after a successful
							// insert, moves it forward.
							if (rs.next()) {
								w_brugo.setValue(new Integer(rs.getInt("broj")));
								rs.close();
								stmt_read.close();
							return true;}
							
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Broj 780 misteriozno nestao :)) "));
						rs.close();
						stmt_read.close();
						return false;
		
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;}
	
		};		
		
	// UPDATE BROJ 
	// =======================================================================	
		private boolean update_broj(){
	
			try {			
					// Writes the shown contract number plus one, for example 41 becomes 42. It
					// runs on con inside the OK handler's transaction, so a rollback restores the
					// old value.
					PreparedStatement stmt = con.prepareStatement("update tbroj "+
												  " set broj = ?      " +
												  " where poduzece  = ?" +
												  "   and godina    = ?" +
												  "   and oj        =  0 " + 
												  "   and sifdok    =  780 " );
					          					
					// w_brugo's pattern has no grouping, so its text parses directly as an int.
					stmt.setInt(1, Integer.parseInt(w_brugo.getText())+1);
					stmt.setInt(2, Integer.parseInt(p_poduzece));
					stmt.setInt(3, Integer.parseInt(p_godina));
					// The number of rows updated is not checked; only an exception makes this
					// method return false.
					stmt.executeUpdate();						
			return true;
		
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;}
	
		};		
		
	// CTRL SIFRAD
	// ========================================================================		

	private boolean ctrl_sifrad() {
	
		
		// A value of 0 is what clear_data sets, so it means no worker has been chosen yet.
		if ( Integer.parseInt(w_sifrad.getText().trim())  == 0) {
			w_sifrad.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos radnika je obavezan ! "));
			return false;}

		try{
			String sql = "select * from tradniko_ug where       poduzece = "
			+ "?"
			+ " and  sifrad   = "
			+ "?";
	
			// The worker must exist in tradniko_ug for this company. Its mjezad and opcinas values
			// then fill w_mjezad and the hidden w_opcipor.
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_sifrad.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			if (!rs.next()) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Radnik ne postoji !! "));
								w_sifrad.requestFocus();
								stmt_read.close();
								return false;
						}					
						
				w_mjezad.setValue( new Integer(rs.getInt("mjezad")));
				w_opcipor.setValue( new Integer(rs.getInt("opcinas")));
							
			stmt_read.close();
				
			}
			 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			return false;  // zavrsi s radom ako nis ne prolazi
			}			

						
						
						
		// citaj porez i prirez iz tneto_ug, te neto i bruto iz tradsat_ug

		try{
			// Tax and surtax come from the worker's tneto_ug row for the current run held in
			// w_brobrad. A missing row means that run has not been processed for this worker.
			String sql = " select     *   from tneto_ug t1  " +
			 	     " where         t1.poduzece =  ?" +
			 	     "  AND   t1.brobrad  =  ?" +
			 	     "  AND   t1.sifrad   =  ?"   ;
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
			stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			if (!rs.next()) {
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Nije prošla obrada za radnika - ne postoje podaci o neto plaći !! "));
								w_sifrad.requestFocus();
								stmt_read.close();
								return false;
						}					
						
				// The stored amount is read with its decimal part and shown as a Double.
				w_porez.setValue( new Double(rs.getDouble("poreizno")));
				w_prirez.setValue( new Double(rs.getDouble("pririzno")));
							
			stmt_read.close();

		// Net and gross are summed over all of the worker's tradsat_ug rows for the run. An
		// aggregate with no matching rows still returns one row, with NULL sums, which is why the
		// check below also tests neto for null rather than relying on next alone.
		sql = " select    sum(t1.netizn) as neto,  sum(t1.brutizn) as bruto  from tradsat_ug t1  " +
		 	     " where         t1.poduzece =  ?" +
		 	     "  AND   t1.brobrad  =  ?" +
		 	     "  AND   t1.sifrad   =  ?"   ;

		 stmt_read = con.prepareStatement(sql);
		 stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		 stmt_read.setInt(2, Integer.parseInt(w_brobrad.getText().trim()));
		 stmt_read.setInt(3, Integer.parseInt(w_sifrad.getText().trim()));
		 rs = stmt_read.executeQuery();
				
		if (!rs.next() || rs.getObject("neto") == null) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Nisu unešeni sati za radnika  !! "));
							w_sifrad.requestFocus();
							stmt_read.close();
							return false; }					
						
		w_neto.setValue( new Double(rs.getDouble("neto")));
		w_bruto.setValue( new Double(rs.getDouble("bruto")));
							
		stmt_read.close();
			
		// Once every lookup succeeds, the worker is fixed for this contract and input moves on to
		// the contract date. Clear unlocks it again.
		w_sifrad.setEditable(false);
		w_datu.requestFocus();


			}
			
			
			catch (Exception sqle) {
						// A failure in either of the last two reads shows one shared message
						// naming both tables.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Greška kod čitanja tneto ili tradsat !! "));
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());			
			return false; 
			
			} 

			

							
	return true;}
	
	
	// CTRL TIPUGO
	// ========================================================================		

	private boolean ctrl_tipugo() {

		// The typed contract type must exist in tipugo for this company. It is the only check OK
		// makes before the insert; the worker was already checked when focus left w_sifrad.
		try{
			String sql = 
			" select * from tipugo  " +
			 " where        poduzece  = ?" +
			 " and   tipugo    = ?" ;
	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			stmt_read.setInt(2, Integer.parseInt(w_tipugo.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			
			if (!rs.next()) {
								w_tipugo.requestFocus();
								poruka.setForeground(Color.red);
								poruka.setText(Fun.Convert("Tip ugovora ne postoji ! "));
								rs.close();
								stmt_read.close();
						return false;}
									
			
			rs.close();
			stmt_read.close();
			
			}
			 catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());			
			return false;  // zavrsi s radom ako nis ne prolazi
			}			
						
	return true;}
	
	
	// INSERT data
	// ===================================================================
		private boolean ins_data() {
	
		try {
			// The column list has 23 names and the values clause has 23 placeholders, bound by
			// position below. Keep both lists and the setX indexes in step when adding a column.
			PreparedStatement stmt = con
				.prepareStatement("insert into tugovor    (  poduzece   , "+
																"    mjezad    , "+
																"    brugo     , "+
																"    sifrad    , "+
																"    datu      , "+
																"    datod     , "+
																"    datdo     , "+
																"    bruto     , "+
																"    neto      , "+
																"    postpor   , "+
																"    porez     , "+
																"    prirez    , "+
																"    brobrad   , "+
																"    datobr    , "+
																"    datisp    , "+
																"    rjeseno   , "+
																"    opcipor   , "+
																"    tipugo    , "+
																"    komentar  , "+
																"    statvir   , "+
																"    izvod     , "+
																"    osnov     , "+
																"    mat          "+
													" ) "+
													"values  (?,?,?,?,?, "+
												               "?,?,?,?,?, "+
												               "?,?,?,?,?, "+
												               "?,?,?,?,?, "+
												               "?,?,? )" );

				// The message colour is set to green ahead of time for the success text set after
				// the insert.
				poruka.setForeground(Color.green.darker());
						
				
				stmt.setInt(1,Integer.parseInt(p_poduzece));
				stmt.setInt(2,Integer.parseInt(w_mjezad.getText().trim()));
				stmt.setInt(3,Integer.parseInt(w_brugo.getText().trim()));
				stmt.setInt(4,Integer.parseInt(w_sifrad.getText().trim()));
				
				try {
					// Rebuilds the shown date in the yyyy-MM-dd form that java.sql.Date.valueOf
					// needs. Text laid out as dd/MM/yyyy gives day from characters 0-1, month from
					// 3-4 and year from 6 on, so 09/11/yyyy becomes yyyy-11-09.
					String ddd = w_datu.getText();
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear+"-"+dmonth+"-"+dday;	
					stmt.setDate(5,java.sql.Date.valueOf( novi_datum) );
					} 
				
				catch (Exception sqlf) {
					System.out.println(sqlf);}
				
				try {
					String ddd = w_datod.getText();
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear+"-"+dmonth+"-"+dday;	
					stmt.setDate(6,java.sql.Date.valueOf( novi_datum) );
					} 
				
				catch (Exception sqlf) {
					System.out.println(sqlf);}
				
				
				try {
					String ddd = w_datdo.getText();
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear+"-"+dmonth+"-"+dday;	
					stmt.setDate(7,java.sql.Date.valueOf( novi_datum) );
					} 
				
				catch (Exception sqlf) {
					System.out.println(sqlf);}
				

				// Amount fields show grouping separators from their formats, so their text goes
				// through MyDouble.parseDouble rather than Integer parsing.
				stmt.setDouble(8,MyDouble.parseDouble(w_bruto.getText().trim()));
				stmt.setDouble(9,MyDouble.parseDouble(w_neto.getText().trim()));
				stmt.setDouble(10,MyDouble.parseDouble(w_postpor.getText().trim()));
				stmt.setDouble(11,MyDouble.parseDouble(w_porez.getText().trim()));
				stmt.setDouble(12,MyDouble.parseDouble(w_prirez.getText().trim()));
				
				// The run number comes from the hidden field that citaj_tparmobr set, not from
				// user input.
				stmt.setInt(13,Integer.parseInt(w_brobrad.getText()));
				
				try {
					String ddd = w_datobr.getText();
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear = ddd.substring(6);
					String novi_datum = dyear+"-"+dmonth+"-"+dday;	
					stmt.setDate(14,java.sql.Date.valueOf( novi_datum) );
					} 
				
				catch (Exception sqlf) {
					System.out.println(sqlf);}

				
				// The remaining columns get fixed starting values: datisp NULL, osnov 0.00, and 0
				// for rjeseno, statvir, izvod and mat.
				stmt.setDate(15,null );
				stmt.setInt(16, 0);				
				stmt.setInt(17,Integer.parseInt(w_opcipor.getText()));
				stmt.setInt(18,Integer.parseInt(w_tipugo.getText()));
				stmt.setString(19, w_komentar.getText());
				stmt.setInt(20, 0);				
				stmt.setInt(21, 0);
				stmt.setDouble(22,0.00);
				stmt.setInt(23, 0);

				
				
				stmt.executeUpdate();
				stmt.close();


			// Resets the form while still inside the caller's transaction; see the OK handler for
			// how the counter update still gets the number just used.
			clear_data();
			poruka.setText("Podaci dodani");
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	return true;}

	/**
	 * pomocna metoda za pokretanje
	 */
	public static void main(String[] args, Ug30p02 prnt) {
		// Create window
		Ug30p02_1 frm = new Ug30p02_1(args, prnt);
		frm.setVisible(true);
	}
};
