/*
 * A Swing window that spreads the payments of one incoming invoice over its funding sources. All
 * of this lives in table i_tufaizvor, where rows with oznaka 2 are payments and the other rows
 * carry the debt each source owes. The constructor reads configuration, opens the one JDBC
 * connection every method shares and builds the form. CitajIzv then loads the invoice header and
 * source rows, and getFileStatsUpl lists the bank payments linked to the invoice. OK runs ctrl_all
 * and ins_stavka in one transaction, Ispravak loads a payment through Fetch1Red, and Brisanje
 * removes one with del_stavka; each is followed by a reload through CitajIzv. The close/open
 * button flips the invoice status in zatvori_ufa after kontrola_zat passes, and w_akcija remembers
 * which of the two it does next.
 */
package hr.obradex.iu.iu03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TizvorFin_Search;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Raspored uplata fakture po izvorima financiranja.
 * 
 * Prvo se bira izvor (samo izvori koji imaju upisano zaduzenje),
 * zatim se unosi broj, datum i iznos uplate koji potire zaduzenje odabranog izvora.
 * 
 * Za zatvaranje fakture ukupno uplaceno iz svih izvora mora biti jednako ukupnom zaduzenju.
 */
public class Iu03p01_7 extends MyJFrame 
                      {
	/**
	 * Name of the help PDF opened by Pomoć, and the program name passed to the activity log by
	 * del_stavka and zatvori_ufa.
	 */
	public String w_prghelp = "Iu03p01_7";

	/**
	 * Filled from configuration in the constructor; helpDirectory is where the help PDF is looked
	 * up.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * JDBC settings from configuration. con is the single connection that every query and
	 * transaction in this window uses, and the window-closing handler closes it.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public Connection con;
	
	/**
	 * Pattern for the date fields' formatters and for formatting and parsing the dates shown in
	 * both tables; the constructor replaces it with the configured value.
	 */
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * Context handed in through args 0 to 6. p_poduzece and p_trgovina are spliced into every SQL
	 * filter, p_trgovina as column oj; the rest is passed on to the activity log.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * Year and sequence number of the invoice being worked on (args 7 and 8), kept both as text
	 * and as the ints i_godinau and i_redbru that key the invoice queries.
	 */
	public String p_godinau="";
	public String p_redbru="";
	int i_godinau=0;
	int i_redbru=0;
	
	/**
	 * Row count of the source table's model: 100 for the blank table built at construction, then
	 * the result row count plus 200 after each CitajIzv.
	 */
	int wbrojac=100;
	/**
	 * "Z" while the invoice is open and the button would close it; "O" while it is closed
	 * (rjesenoi 8) and the button would reopen it. CitajIzv and the button handler keep it in step
	 * with the database, and ctrl_all and Brisanje refuse to change payments while it is "O".
	 */
	String w_akcija="Z";
	
	JLabel poruka;
	/**
	 * Calling window, null when started from main; it is told to refresh through pomrefresh after
	 * a close or reopen and when this window closes.
	 */
	Iu03p01 parent;
    Iu03p01_7 frame;

	// panel
	 private JTable jtUpl;
	 /**
	  * jtUpl lists the bank payments from tufup linked to the invoice; jt lists the invoice's rows
	  * from i_tufaizvor, debts and payments together.
	  */
	 private JTable jt;
	 public String  werrmsg="";

	 /**
	  * Read-only header fields, filled by CitajIzv from the first result row when it is called
	  * with headtoo.
	  */
	 JFormattedTextField w_redbru;
	 JFormattedTextField w_godinau;		
	 JFormattedTextField w_sifpart;
	 JFormattedTextField w_nazpart;
	 JFormattedTextField w_datknj;
	 JFormattedTextField w_datfak;
	 JFormattedTextField w_datdvo;
	 JFormattedTextField w_opis;
	 JFormattedTextField w_pozivo1;
	 JFormattedTextField w_pozivo2;
	 JFormattedTextField w_ukupno;
	 JFormattedTextField w_bezpdv;
	 JFormattedTextField w_sifinv;
	 JFormattedTextField w_nazinv;
	 JFormattedTextField w_sifugo;
	 JFormattedTextField w_nazugo;

	 /**
	  * Columns of jtUpl in the order getFileStatsUpl fills them; the click handler reads indices
	  * 0, 1 and 4.
	  */
	 String[] titlesUpl = { "Izvod"
             , "Datum uplate"
             , "Tip"
             , "Opis plaćanja"
             , "Iznos" };

	 /**
	  * Entry row for one payment. w_brsta holds the row number of the payment being edited, or 0
	  * for a new one, and ins_stavka uses it to choose between update and insert.
	  */
	 JFormattedTextField w_brsta;
	 JFormattedTextField w_sifizv;
	 /**
	  * Search field beside w_sifizv that shows the source name; per the note where it is created,
	  * F9 looks a source up by part of its name.
	  */
	 TizvorFin_Search Csifizv;
	 JFormattedTextField w_zaduzenje;
	 JFormattedTextField w_broizv;
	 JFormattedTextField w_datum;
	 JFormattedTextField w_iznos;

	 JLabel l_redbru;
	 JLabel l_godinau;		
	 JLabel l_sifpart;
	 JLabel l_datknj;
	 JLabel l_datfak;
	 JLabel l_datdvo;
	 JLabel l_opis;
	 JLabel l_pozivo1;
	 JLabel l_ukupno;
	 JLabel l_bezpdv;
	 JLabel l_sifinv;
	 JLabel l_sifugo;
	 
	 JLabel l_brsta;
	 JLabel l_sifizv;
	 JLabel l_nazizv;
	 JLabel l_zaduzenje;
	 JLabel l_broizv;
	 JLabel l_datum;
	 JLabel l_iznos;

	 /**
	  * Column order of jt. Handlers read index 0 (row number), 1 (source code), 2 (name), 4 to 6
	  * (statement, date, paid amount) and 7 (the U or Z marker).
	  */
	 String[] titles = { "Red.br."
		 				, "Šifra"
	 					, "Naziv izvora"
	 					, "Zaduženje"
	 					, "Broj izv."
	 					, "Datum izv."
	 					, "Uplaćeno"
	 					, "Ozn"
	 		};

	 DefaultTableModel _modelupl = new DefaultTableModel();
     /**
      * Model that CitajIzv fills and installs into jt on every reload, replacing the model built
      * from getFileStats at construction.
      */
     DefaultTableModel _model = new DefaultTableModel();
	 /**
	  * Kept as a field because CitajIzv and the button's own handler relabel it to match w_akcija.
	  */
	 JButton wzatvori;

	// =================================================================================
	public Iu03p01_7(String[] args, Iu03p01 prnt) throws ParseException {
		// args must hold at least nine entries in the order read below; entries 7 and 8 are also
		// parsed to ints with Fun.Str2Int.
		super.setTitle("Raspored uplata po izvorima financiranja");

		frame = this;
		parent= prnt;
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];	
		p_operater=args[6];
		p_godinau=args[7];
		p_redbru=args[8];
		i_godinau=Fun.Str2Int(p_godinau);
		i_redbru=Fun.Str2Int(p_redbru);

		// *********** Konfiguracija i kreiranje konekcije ***************************************
		try {
			// If loading the configuration fails, the error is only printed, and each option below
			// falls back to its default: "undef", or dd/MM/yyyy for the date pattern.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
		this.dbDriver = IniXml.opcije.get("dbDriver", "undef");
		this.dbUrl = IniXml.opcije.get("dbUrl", "undef");
		this.dbUser = IniXml.opcije.get("dbUser", "undef");
		this.dbPassword = IniXml.opcije.get("dbPassword", "undef");
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//************ Kreiranje konekcije na bazu ********************************************************************
		try {
			String databaseDriverName = this.dbDriver;
			// Loading the driver class by name lets DriverManager find it; a failure here or in
			// getConnection is printed, and con keeps its initial null.
			Class.forName(databaseDriverName).newInstance();
			// **************** Konektiranje na bazu **************************
			con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//*********** Listeneri **************************************************************************************************************
		addWindowListener(new WindowAdapter() {
			// Whether triggered by the frame's close box or by Izlaz, closing releases the
			// connection, refreshes the parent and disposes the frame. Errors in the first two
			// steps are swallowed so that dispose still runs.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				try {
					if (parent != null)
						parent.pomrefresh();
				} catch (Exception e1) {
				}
				dispose();
			}
		});
	
		//************* Panel ************************************************************************************************************
    	
		DecimalFormat f_sifra3 = new DecimalFormat("##0");
    	// f_sifraN format plain integers without grouping; f_iznos shows amounts with grouping and
    	// two decimals.
    	DecimalFormat f_sifra4 = new DecimalFormat("###0");
    	DecimalFormat f_sifra6 = new DecimalFormat("#####0");
    	DecimalFormat f_sifra8 = new DecimalFormat("#######0");
    	DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
    
    	// Header fields first, then the entry row, whose date field parses with the configured
    	// pattern.
    	w_redbru = new JFormattedTextField(f_sifra6);
		w_godinau = new JFormattedTextField(f_sifra4);		
		w_sifpart = new JFormattedTextField(f_sifra6);
		w_nazpart = new JFormattedTextField();
		w_datknj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_opis = new JFormattedTextField();
		w_pozivo1 = new JFormattedTextField(f_sifra3);
		w_pozivo2 = new JFormattedTextField();
		w_ukupno = new JFormattedTextField(f_iznos);
		w_bezpdv = new JFormattedTextField(f_iznos);
		w_sifinv = new JFormattedTextField(f_sifra8);
		w_nazinv = new JFormattedTextField();
		w_sifugo = new JFormattedTextField();
		w_nazugo = new JFormattedTextField();

		w_brsta = new JFormattedTextField(f_sifra3);
		w_sifizv = new JFormattedTextField(f_sifra4);
		// Pretraga izvora: upisati dio naziva i pritisnuti F9
		Csifizv= new TizvorFin_Search(w_sifizv,15,p_poduzece);
		
		w_zaduzenje = new JFormattedTextField(f_iznos);
		w_broizv = new JFormattedTextField(f_sifra6);
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_iznos = new JFormattedTextField(f_iznos);

		w_redbru.setHorizontalAlignment(SwingConstants.RIGHT);
		w_godinau.setHorizontalAlignment(SwingConstants.RIGHT);		
		w_sifpart.setHorizontalAlignment(SwingConstants.RIGHT);
		w_pozivo1.setHorizontalAlignment(SwingConstants.RIGHT);
		w_ukupno.setHorizontalAlignment(SwingConstants.RIGHT);
		w_bezpdv.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifinv.setHorizontalAlignment(SwingConstants.RIGHT);
		
		w_brsta.setHorizontalAlignment(SwingConstants.RIGHT);
		w_sifizv.setHorizontalAlignment(SwingConstants.RIGHT);
		w_zaduzenje.setHorizontalAlignment(SwingConstants.RIGHT);
		w_broizv.setHorizontalAlignment(SwingConstants.RIGHT);
		w_datum.setHorizontalAlignment(SwingConstants.CENTER);
		w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);

		// Header fields, w_brsta and w_zaduzenje are display-only; the user types only the source,
		// statement number, date and amount.
		w_redbru.setEditable(false);
		w_godinau.setEditable(false);		
		w_sifpart.setEditable(false);
		w_nazpart.setEditable(false);			
		w_datknj.setEditable(false);
		w_datfak.setEditable(false);
		w_datdvo.setEditable(false);
		w_opis.setEditable(false);
		w_pozivo1.setEditable(false);
		w_pozivo2.setEditable(false);
		w_ukupno.setEditable(false);
		w_bezpdv.setEditable(false);
		w_sifinv.setEditable(false);
		w_nazinv.setEditable(false);	
		w_sifugo.setEditable(false);
		w_nazugo.setEditable(false);	
		w_brsta.setEditable(false);
		w_zaduzenje.setEditable(false);
		
		l_redbru = new JLabel("Redni broj");
		l_godinau = new JLabel("Godina");		
		l_sifpart = new JLabel("Šifra partnera");
		l_datknj = new JLabel("Datum knjiženja");
		l_datfak = new JLabel("Datum fakture");
		l_datdvo = new JLabel("Datum dospijeća");
		l_opis = new JLabel("Opis");
		l_pozivo1 = new JLabel("Poziv");
		l_ukupno = new JLabel("Ukupno");
		l_bezpdv = new JLabel("Bez PDV-a");
		l_sifinv = new JLabel("Investicija");
		l_sifugo = new JLabel("Ugovor");

		l_brsta = new JLabel("R.br.");
		l_sifizv = new JLabel("Šifra");
		l_nazizv = new JLabel("Naziv izvora");
		l_zaduzenje = new JLabel("Zaduženje");
		l_broizv = new JLabel("Br.izv.");
		l_datum = new JLabel("Dat.izv.");
		l_iznos = new JLabel("Uplaćeno");

		l_redbru.setLabelFor(w_redbru);
		l_godinau.setLabelFor(w_godinau);
		l_sifpart.setLabelFor(w_sifpart);
		l_datknj.setLabelFor(w_datknj);
		l_datfak.setLabelFor(w_datfak);
		l_datdvo.setLabelFor(w_datdvo);
		l_opis.setLabelFor(w_opis);
		l_pozivo1.setLabelFor(w_pozivo1);
		l_ukupno.setLabelFor(w_ukupno);
		l_bezpdv.setLabelFor(w_bezpdv);	
		l_sifinv.setLabelFor(w_sifinv);
		l_sifugo.setLabelFor(w_sifugo);

		l_brsta.setLabelFor(w_brsta);		
		l_sifizv.setLabelFor(w_sifizv);
		l_nazizv.setLabelFor(Csifizv);
		l_zaduzenje.setLabelFor(w_zaduzenje);
		l_broizv.setLabelFor(w_broizv);
		l_datum.setLabelFor(w_datum);
		l_iznos.setLabelFor(w_iznos);

		// The amount tooltip says the value is entered without VAT; kontrola_zat compares these
		// amounts with the debt rows per source.
		w_sifizv.setToolTipText("Šifra izvora plaćanja");
		Csifizv.setToolTipText("Ukucajte dio naziva i pritisnite F9");

		w_broizv.setToolTipText("Broj izvoda");
		w_datum.setToolTipText("Datum izvoda");
		w_iznos.setToolTipText("Iznos uplate (bez PDV-a)");
		
		w_redbru.setColumns(6);
		w_godinau.setColumns(4);		
		w_sifpart.setColumns(6);
		w_datknj.setColumns(8);
		w_datfak.setColumns(8);
		w_datdvo.setColumns(8);
		w_pozivo1.setColumns(2);
		w_ukupno.setColumns(12);
		w_bezpdv.setColumns(12);
		w_sifinv.setColumns(8);
		w_sifugo.setColumns(10);

		w_brsta.setColumns(3);
		w_sifizv.setColumns(4);
		
		w_zaduzenje.setColumns(12);
		w_broizv.setColumns(6);
		w_datum.setColumns(8);
		w_iznos.setColumns(12);

		// Preferred size of the form panel; the frame itself is sized 870 by 744 at the end of the
		// constructor.
		final int width=720;
		final int height=370;

		JPanel textControlsPane = new JPanel();

		// ************ por i gumbi **************************************************************************************************************************

		poruka = new JLabel(" ");
		// Message line used by every handler: dark green for success, red for refusals.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// wok is final because the amount field's focus handler clicks it; wcancel is final
		// because the OK and delete handlers click it to reset the form.
		final JButton wok = new JButton("OK");
		JButton wispravak = new JButton("Ispravak");
		JButton wbrisanje = new JButton("Brisanje");
		// w_akcija is still "Z" at this point, so the button always starts as "Zatvori fakturu";
		// CitajIzv relabels it once the invoice status is read.
		if (w_akcija.compareTo("Z")==0) {
			wzatvori = new JButton("Zatvori fakturu");
		} else {
			wzatvori = new JButton("Otvori fakturu");
		}
		final JButton wcancel = new JButton("Clear");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wispravak.setMnemonic(KeyEvent.VK_I);
		wbrisanje.setMnemonic(KeyEvent.VK_B);
		wzatvori.setMnemonic(KeyEvent.VK_T);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_Z);
		whelp.setMnemonic(KeyEvent.VK_P);

		// ************************** listenerirajmo *****************************************************************************
		wcancel.addActionListener(new ActionListener() {
			// Clear resets the entry row, then on the event queue moves focus to the source code
			// and empties the message.
			public void actionPerformed(ActionEvent e) {
				clear_data();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						w_sifizv.requestFocusInWindow();
						poruka.setText("");
					}
				});
			}
		});
		 
		wok.addActionListener(new ActionListener() {
			// OK validates and then saves in one transaction: autocommit off, ins_stavka, commit.
			// Any exception from ins_stavka, including its over-payment check, triggers the
			// rollback below, so an over-paid source is never stored. After success the table is
			// reloaded without the header and Clear resets the form.
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_all()) {
					try {
						// Autocommit is turned back on after the commit and again in the rollback
						// path, so later single statements commit on their own.
						con.setAutoCommit(false);
						ins_stavka();
						con.commit();
						con.setAutoCommit(true);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// Selection is cleared before the reload because the rows are
								// rebuilt and a stale selection would point at a different row.
								jt.clearSelection();
								CitajIzv(false);
								wcancel.doClick();
							}
						});
					} catch (Exception sqle) {
						try {
							con.rollback();
							con.setAutoCommit(true);
							System.out.println("rollback");
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							Fun.ErrDialog(null, sqle.getLocalizedMessage());
							w_sifizv.requestFocusInWindow();	
						} catch (Exception e1) {
						}
					}
				}
			}
		});
		 
		wispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ispravak loads the selected row into the entry fields for editing. Filler rows
				// carry row number 0, so a 0 means nothing real is selected; rows marked Z are
				// debts and cannot be edited here.
				try {	
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						String brsta = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
						if (Fun.Str2Int(brsta)==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Najprije selektiraj stavku za ispravak");
							return;
						}

						String ozn = jt.getValueAt(yk, jt.convertColumnIndexToView(7)).toString().trim();
						if (ozn.compareTo("Z")==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Mogu se mijenjati samo uplate.");
							return;
						}
						
						// Fetch1Red puts the row's number into w_brsta, so the next OK updates
						// that row instead of inserting. Saving still goes through ctrl_all, which
						// refuses while the invoice is closed.
						Fetch1Red(i_redbru,brsta);
						jt.clearSelection();
						w_sifizv.requestFocusInWindow();
						poruka.setText("");
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Selektiraj stavku za ispravak");
					}
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		wbrisanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Brisanje deletes one payment after three checks: a real row, an open invoice and
				// a row marked U. A yes/no dialog then shows the statement number, date and
				// amount.
				try {
					int yk = jt.getSelectedRow();
					if (yk > -1) {
						String brsta = jt.getValueAt(yk, jt.convertColumnIndexToView(0)).toString().trim();
						if (Fun.Str2Int(brsta)==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Najprije selektiraj stavku za brisanje");
							return;
						}

						if (w_akcija.compareTo("O")==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Prije brisanja treba otvoriti UF-u!");							
							return;
						}
						String ozn = jt.getValueAt(yk, jt.convertColumnIndexToView(7)).toString().trim();
						if (ozn.compareTo("Z")==0) {
							poruka.setForeground(Color.red);
							poruka.setText("Mogu se brisati samo uplate.");
							return;
						}
						// Values are read from the selected row only for the confirmation text and
						// the log line; the delete itself keys on the row number.
						String broizv = jt.getValueAt(yk, jt.convertColumnIndexToView(4)).toString().trim();
						String datum = jt.getValueAt(yk, jt.convertColumnIndexToView(5)).toString().trim();
						String iznosupl = jt.getValueAt(yk, jt.convertColumnIndexToView(6)).toString().trim();						
						String sifizv = jt.getValueAt(yk, jt.convertColumnIndexToView(1)).toString().trim();						
						if (Fun.DaNeDialog(frame, "Jeste li sigurni da želite\n"
										+ "obrisati uplatu " 
										+ broizv 
										+ " _ " 
										+ datum
										+ " _ " 
										+ iznosupl
										+ " ?")) {
							
							// del_stavka commits by itself, so the reload and Clear are queued
							// only after the delete has finished.
							del_stavka(i_redbru,brsta,broizv,iznosupl,sifizv);
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									jt.clearSelection();
									CitajIzv(false);
									wcancel.doClick();
								}
							});
						}
					} else {
						poruka.setForeground(Color.red);
						poruka.setText("Selektiraj stavku za brisanje");
					}
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Izlaz raises the same WINDOW_CLOSING event as the close box, so the connection
				// is closed and the parent refreshed in the same way.
				frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
			}
		});

		wzatvori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Closing requires kontrola_zat to pass; reopening skips that check. After
				// zatvori_ufa succeeds, w_akcija and the label flip: "Z" becomes "O" and the
				// button then reads "Otvori fakturu". A BMException is shown as a plain message,
				// anything else as an error.
				try {
					if (w_akcija.compareTo("Z")==0) {
						if (!kontrola_zat(i_redbru)) {
							return;
						}
					}
					if (Fun.DaNeDialog( frame , "Jeste li sigurni da želite "  + (w_akcija.compareTo("Z")==0 ? "zatvoriti" : "otvoriti") + " fakturu" )) {
						zatvori_ufa(w_redbru.getText().trim());
						poruka.setForeground(Color.GREEN.darker());
						// The message is built before w_akcija flips, so it names the action just
						// done.
						poruka.setText("Faktura " + (w_akcija.compareTo("Z")==0 ? "zatvorena." : "otvorena.") );
						if (w_akcija.compareTo("Z")==0) {
							w_akcija="O";
							wzatvori.setText("Otvori fakturu");
						} else {
							w_akcija="Z";
							wzatvori.setText("Zatvori fakturu");
						}
						// The parent is refreshed on the event queue so it picks up the new status
						// after this handler finishes.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (parent != null)
									parent.pomrefresh();
							}
						});
					}
				} catch (BMException eb) {
					Fun.MsgDialog(frame, eb.getMessage());
				} catch (Exception ep) {
					ep.printStackTrace();
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Builds the path helpDirectory/Iu03p01_7.pdf and hands it to Fun.run; a failure
				// is only printed.
				String[] ppp= { helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// ************** por ********************************************************************************************************************************************
		JPanel por = new JPanel();
		// Strip holding poruka, placed above the buttons by the layout constraints.
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(720, 20));

		// ******************************************************************
		Vector statsUpl = getFileStatsUpl();		
		Vector<String> titlesUplV = new Vector<String>(Arrays.asList(titlesUpl));
		// Create a new table instance

		jtUpl = new JTable(statsUpl, titlesUplV) {
			// Both tables block cell editing; rows are only selected and clicked.
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		//******************************************************************************************************************************************************
	    Object[][] stats = getFileStats();
		// Create a new table instance
		jt = new JTable(stats, titles) {
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		// ********* listeneri *************************************************************************************************************
		jtUpl.addMouseListener(new MouseAdapter() {
			// Clicking a bank payment copies its statement number, date and amount into the entry
			// fields. The date and amount were stored as formatted text, so they are parsed back
			// with dateFormat and MyDouble.
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					poruka.setText(" ");
					int i = jtUpl.getSelectedRow();
					if (i > -1) {
						w_broizv.setValue(new Integer(jtUpl.getValueAt(i, jtUpl.convertColumnIndexToView(0)).toString()));
						w_datum.setValue(Fun.Str2Date(jtUpl.getValueAt(i, jtUpl.convertColumnIndexToView(1)).toString(),dateFormat));
						w_iznos.setValue(new Double(MyDouble.parseDouble(jtUpl.getValueAt(i, jtUpl.convertColumnIndexToView(4)).toString())));
					}
				}
			}
		});

		jt.addMouseListener(new MouseAdapter() {
			// Clicking a source row copies its code and name and shows the debt still open for
			// that source. It leaves w_brsta untouched, so after Clear the next OK adds a new
			// payment to this source.
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					poruka.setText(" ");
					int i = jt.getSelectedRow();
					if (i > -1) {
						int sifizv=Fun.Str2Int(jt.getValueAt(i, jt.convertColumnIndexToView(1)).toString());
						w_sifizv.setValue(new Integer(sifizv));
						Csifizv.setText(jt.getValueAt(i, jt.convertColumnIndexToView(2)).toString());
						// OstaloZad queries the database on each click, so the shown debt includes
						// changes saved since the last reload.
						w_zaduzenje.setValue((new Double(OstaloZad(sifizv))));
					}
				}
			}
		});
		
		// Turn off auto-resizing so that we can set column sizes programmaticly.
		// In this mode, all columns will get their preferred widths, as set blow.
		jtUpl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	
		// Both tables use the same pale selection colour and select whole rows only.
		jtUpl.setSelectionBackground(new Color(221, 255, 242));
		jtUpl.setRowSelectionAllowed(true);
		jtUpl.setColumnSelectionAllowed(false);
		jtUpl.setCellSelectionEnabled(false);

		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	
		jt.setSelectionBackground(new Color(221, 255, 242));
		jt.setRowSelectionAllowed(true);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		// set Table header font ----------------------------------------------------------------
		Font pomfont = new Font("Dialog", java.awt.Font.BOLD, 12);
		jtUpl.getTableHeader().setFont(pomfont);
		jt.getTableHeader().setFont(pomfont);

		// Table header alignment
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		@SuppressWarnings("rawtypes")
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		enum1 = jtUpl.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// some columns in the "variable" table are wider than others ..
		jtUpl.getColumnModel().getColumn(0).setPreferredWidth(80);
		jtUpl.getColumnModel().getColumn(1).setPreferredWidth(120);
		jtUpl.getColumnModel().getColumn(2).setPreferredWidth(60);
		jtUpl.getColumnModel().getColumn(3).setPreferredWidth(380);
		jtUpl.getColumnModel().getColumn(4).setPreferredWidth(180);

		// With auto-resize off these widths are used as set; CitajIzv sets the same jt widths
		// again after each reload.
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(60);
		jt.getColumnModel().getColumn(2).setPreferredWidth(260);
		jt.getColumnModel().getColumn(3).setPreferredWidth(120);
		jt.getColumnModel().getColumn(4).setPreferredWidth(80);
		jt.getColumnModel().getColumn(5).setPreferredWidth(100);
		jt.getColumnModel().getColumn(6).setPreferredWidth(120);
		jt.getColumnModel().getColumn(7).setPreferredWidth(30);

		// **************************************************************************************************************		
	    DecimalFormat iznos = new DecimalFormat("###,###,###,##0.00");
	    
		// The debt and paid columns use DecimalCellRenderer for two-decimal grouped amounts; the
		// other renderers only set alignment.
		DefaultTableCellRenderer decimalright = new DecimalCellRenderer( iznos );
		decimalright.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn c0u = jtUpl.getColumnModel().getColumn(0); c0u.setCellRenderer(right);
		TableColumn c1u = jtUpl.getColumnModel().getColumn(1); c1u.setCellRenderer(centar);
		TableColumn c2u = jtUpl.getColumnModel().getColumn(2); c2u.setCellRenderer(right);
		TableColumn c3u = jtUpl.getColumnModel().getColumn(3); c3u.setCellRenderer(left);
		TableColumn c4u = jtUpl.getColumnModel().getColumn(4); c4u.setCellRenderer(right);
				
		// These jt renderers are dropped when CitajIzv rebuilds the columns, which is why CitajIzv
		// assigns them again.
		TableColumn c0 = jt.getColumnModel().getColumn(0); c0.setCellRenderer(right);
		TableColumn c1 = jt.getColumnModel().getColumn(1); c1.setCellRenderer(right);
		TableColumn c2 = jt.getColumnModel().getColumn(2); c2.setCellRenderer(left);
		TableColumn c3 = jt.getColumnModel().getColumn(3); c3.setCellRenderer(decimalright);
		TableColumn c4 = jt.getColumnModel().getColumn(4); c4.setCellRenderer(right);
		TableColumn c5 = jt.getColumnModel().getColumn(5); c5.setCellRenderer(centar);
		TableColumn c6 = jt.getColumnModel().getColumn(6); c6.setCellRenderer(decimalright);
		TableColumn c7 = jt.getColumnModel().getColumn(7); c7.setCellRenderer(centar);
		// ************************************************************************************************
		JScrollPane jspUpl = new JScrollPane(jtUpl);		
		JScrollPane jsp = new JScrollPane(jt);	
		// *************************************************************************************
		w_iznos.addFocusListener(new FocusAdapter() {
			// Leaving the amount field with a source chosen saves the row by clicking OK. The
			// click is deferred to the event queue so it runs after the focus change has been
			// handled; with source code 0 nothing is saved.
			public void focusLost(FocusEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {	
						if (Fun.Str2Int(w_sifizv.getText().trim())!=0) {
							wok.doClick();
						}
					}
				});
			}
		});
		// ***********************************************************************************************
	    JSeparator linija = new JSeparator();
	    JSeparator linija1 = new JSeparator();
	    
		// ***********************************************************************************************
		String cons[] = { 
			  "l_redbru.top=form.top+20"
			, "l_redbru.left=form.left+20"
			
			, "w_redbru.vcenter=l_redbru.vcenter"
			, "w_redbru.left=w_datknj.left"

			, "l_godinau.vcenter=l_redbru.vcenter"
			, "l_godinau.left=w_redbru.right+20"
			
			, "w_godinau.vcenter=l_godinau.vcenter"
			, "w_godinau.left=l_godinau.right+8"
			
			, "l_sifpart.vcenter=l_godinau.vcenter"
			, "l_sifpart.left=w_godinau.right+20"
			
			
			, "w_sifpart.vcenter=l_sifpart.vcenter"
			, "w_sifpart.left=l_sifpart.right+8"			

			, "w_nazpart.vcenter=l_sifpart.vcenter"
			, "w_nazpart.left=w_sifpart.right+8"
			, "w_nazpart.right=form.right-20"
			
			, "l_datknj.top=l_redbru.bottom+12"
			, "l_datknj.left=l_redbru.left"
			
			, "w_datknj.vcenter=l_datknj.vcenter"
			, "w_datknj.left=l_datknj.right+8"
			
			, "l_datfak.vcenter=l_datknj.vcenter"
			, "l_datfak.left=w_datknj.right+20"
			
			, "w_datfak.vcenter=l_datfak.vcenter"
			, "w_datfak.left=l_datfak.right+8"
			
			, "l_datdvo.vcenter=l_datknj.vcenter"
			, "l_datdvo.left=w_datfak.right+20"
			
			, "w_datdvo.vcenter=l_datdvo.vcenter"
			, "w_datdvo.left=l_datdvo.right+8"
			
			, "l_opis.top=l_datknj.bottom+12"
			, "l_opis.left=l_redbru.left"
			
			, "w_opis.vcenter=l_opis.vcenter"
			, "w_opis.left=w_redbru.left"
			, "w_opis.right=form.right-20"

			, "l_pozivo1.top=l_opis.bottom+12"
			, "l_pozivo1.left=l_redbru.left"

			, "w_pozivo1.vcenter=l_pozivo1.vcenter"
			, "w_pozivo1.left=w_redbru.left"
			
			, "w_pozivo2.vcenter=l_pozivo1.vcenter"
			, "w_pozivo2.left=w_pozivo1.right+8"
			, "w_pozivo2.right=l_ukupno.left-20"
			
			, "l_ukupno.vcenter=l_pozivo1.vcenter"
			, "l_ukupno.left=form.hcenter"

			, "w_ukupno.vcenter=l_ukupno.vcenter"
			, "w_ukupno.left=l_ukupno.right+8"		
			
			, "l_bezpdv.vcenter=l_pozivo1.vcenter"
			, "l_bezpdv.right=w_bezpdv.left-8"
			
			, "w_bezpdv.vcenter=l_bezpdv.vcenter"
			, "w_bezpdv.right=form.right-20"

			, "l_sifinv.top=l_pozivo1.bottom+12"
			, "l_sifinv.left=l_redbru.left"		

			, "w_sifinv.vcenter=l_sifinv.vcenter"
			, "w_sifinv.left=w_redbru.left"		
			
			, "w_nazinv.vcenter=l_sifinv.vcenter"
			, "w_nazinv.left=w_sifinv.right+8"
			, "w_nazinv.right=form.hcenter-20"

			, "l_sifugo.vcenter=l_sifinv.vcenter"
			, "l_sifugo.left=form.hcenter"

			, "w_sifugo.vcenter=l_sifugo.vcenter"
			, "w_sifugo.left=l_sifugo.right+8"		
			
			, "w_nazugo.vcenter=l_sifugo.vcenter"
			, "w_nazugo.left=w_sifugo.right+8"
			, "w_nazugo.right=form.right-20"

			// ************** linije, izvodi i stavke *************************************************************************************
			, "linija.top=l_sifinv.bottom+8"
			, "linija.left=form.left+10"
			, "linija.right=form.right-10"

			, "jspUpl.top=linija.bottom+8"			
			, "jspUpl.left=form.left"
			, "jspUpl.right=form.right"
			, "jspUpl.bottom=form.bottom/5+jspUpl.top"

			, "linija1.top=jspUpl.bottom+6"
			, "linija1.left=form.left+10"
			, "linija1.right=form.right-10"
			
			, "l_brsta.top=linija1.bottom+6"				
			, "l_brsta.right=w_brsta.right"
			
			, "l_sifizv.top=l_brsta.top"
			, "l_sifizv.right=w_sifizv.right"

			, "l_nazizv.top=l_sifizv.top"
			, "l_nazizv.left=Csifizv.left"
			
			, "l_zaduzenje.top=l_sifizv.top"
			, "l_zaduzenje.right=w_zaduzenje.right"

			, "l_broizv.top=l_sifizv.top"
			, "l_broizv.right=w_broizv.right"

			, "l_datum.top=l_sifizv.top"
			, "l_datum.hcenter=w_datum.hcenter"
			
			, "l_iznos.top=l_sifizv.top"
			, "l_iznos.right=w_iznos.right"		
			
			, "w_brsta.top=l_brsta.bottom+12"
			, "w_brsta.left=form.left+10"
			
			, "w_sifizv.top=w_brsta.top"
			, "w_sifizv.left=w_brsta.right+6"

			, "Csifizv.vcenter=w_sifizv.vcenter"
			, "Csifizv.left=w_sifizv.right+6"
			, "Csifizv.right=w_zaduzenje.left-6"
			
			, "w_zaduzenje.top=w_sifizv.top"
			, "w_zaduzenje.right=w_broizv.left-6"
			
			, "w_broizv.top=w_sifizv.top"
			, "w_broizv.right=w_datum.left-6"
			
			, "w_datum.top=w_sifizv.top"
			, "w_datum.right=w_iznos.left-6"

			, "w_iznos.top=w_sifizv.top"
			, "w_iznos.right=form.right-10"			
			
			, "jsp.top=w_brsta.bottom+8"
			, "jsp.left=form.left"
			, "jsp.right=form.right"
			, "jsp.bottom=por.top-8"

			// ******************* por i gumbi *****************************************************************************************************
			, "por.bottom=wok.top-4"
			, "por.hcenter=form.hcenter"
		
			, "wok.top=wbrisanje.top"
			, "wok.right=wispravak.left-4"

			, "wispravak.top=wbrisanje.top"
			, "wispravak.right=wbrisanje.left-4"
			
			, "wbrisanje.top=wzatvori.top"
			, "wbrisanje.right=wzatvori.left-4"

			, "wzatvori.bottom=form.bottom-8"
			, "wzatvori.hcenter=form.hcenter"

			, "wcancel.top=wzatvori.top"
			, "wcancel.left=wzatvori.right+4"

			, "wizlaz.top=wcancel.top"
			, "wizlaz.left=wcancel.right+4"

			, "whelp.top=wcancel.top"
			, "whelp.left=wizlaz.right+4"
		};

		// XmFormLayout resolves the strings in cons, each tying an edge or centre of a named
		// component to another component or to the form, plus an offset. The names given to add
		// below must match those names; for example, jspUpl's bottom reads as a fifth of the
		// form's bottom added to its own top.
		XmFormLayout mfm = new XmFormLayout(cons);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(width, height));
		textControlsPane.add("l_redbru", l_redbru);
		textControlsPane.add("l_godinau", l_godinau);
		textControlsPane.add("l_sifpart", l_sifpart);
		textControlsPane.add("l_datknj", l_datknj);
		textControlsPane.add("l_datfak", l_datfak);
		textControlsPane.add("l_datdvo", l_datdvo);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("l_pozivo1", l_pozivo1);
		textControlsPane.add("l_ukupno", l_ukupno);
		textControlsPane.add("l_bezpdv", l_bezpdv);
		textControlsPane.add("l_sifinv", l_sifinv);
		textControlsPane.add("l_sifugo", l_sifugo);

		textControlsPane.add("l_brsta", l_brsta);		
		textControlsPane.add("l_sifizv", l_sifizv);
		textControlsPane.add("l_nazizv", l_nazizv);
		textControlsPane.add("l_zaduzenje", l_zaduzenje);
		textControlsPane.add("l_broizv", l_broizv);
		textControlsPane.add("l_datum", l_datum);
		textControlsPane.add("l_iznos", l_iznos);

		textControlsPane.add("w_redbru", w_redbru);
		textControlsPane.add("w_godinau", w_godinau);
		textControlsPane.add("w_sifpart", w_sifpart);
		textControlsPane.add("w_nazpart", w_nazpart);
		textControlsPane.add("w_datknj", w_datknj);
		textControlsPane.add("w_datfak", w_datfak);
		textControlsPane.add("w_datdvo", w_datdvo);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("w_pozivo1", w_pozivo1);
		textControlsPane.add("w_pozivo2", w_pozivo2);
		textControlsPane.add("w_ukupno", w_ukupno);
		textControlsPane.add("w_bezpdv", w_bezpdv);
		textControlsPane.add("w_sifinv", w_sifinv);
		textControlsPane.add("w_nazinv", w_nazinv);
		textControlsPane.add("w_sifugo", w_sifugo);
		textControlsPane.add("w_nazugo", w_nazugo);

		textControlsPane.add("w_brsta", w_brsta);		
		textControlsPane.add("w_sifizv", w_sifizv);
		textControlsPane.add("Csifizv", Csifizv);
		textControlsPane.add("w_zaduzenje", w_zaduzenje);
		textControlsPane.add("w_broizv", w_broizv);
		textControlsPane.add("w_datum", w_datum);
		textControlsPane.add("w_iznos", w_iznos);

		textControlsPane.add("linija",linija);
		textControlsPane.add("linija1",linija1);
		
		textControlsPane.add("jspUpl", jspUpl);
		textControlsPane.add("jsp", jsp);
		
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wispravak", wispravak);
		textControlsPane.add("wbrisanje", wbrisanje);
		textControlsPane.add("wzatvori", wzatvori);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		// The constrained panel becomes the whole content of the frame.
		setContentPane(textControlsPane);

		//************** start *************************************************************************************************************************
		clear_data();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				frame.setVisible(true);
				CitajIzv(true);
				w_sifizv.requestFocusInWindow();
			}
		});
		
		// Fixed frame size, then centred on screen by Fun.center.
		setSize(870,744);
	
		Fun.center(this);
		
	}

	/**
	 * Resets the entry row for a new payment: row number 0 so ins_stavka inserts, no source, zero
	 * amounts and today's date.
	 */
	private void clear_data() {
		w_brsta.setValue(new Integer(0));
		w_sifizv.setValue(new Integer(0));
		Csifizv.setText(new String());
		w_zaduzenje.setValue(new Double(0.0));
		w_broizv.setValue(new Integer(0));
		w_datum.setValue(new Date());
		w_iznos.setValue(new Double(0.0));
	}

	/**
	 * Checks run in order: the source code through Fun.ctrl_Unos_Ob, then a debt row (oznaka 1)
	 * for that source on this invoice, then an open invoice (w_akcija "Z"). A failed check writes
	 * a red message and returns false.
	 */
	private boolean ctrl_all() {
		try {
			if (!Fun.ctrl_Unos_Ob(poruka, w_sifizv, l_sifizv, 9))
				return false;

			// Kontrola da li za odabrani izvor postoji upisano zaduzenje
			String sql = "select "
							+ "    brsta "
							+ "from i_tufaizvor "
							+ " where poduzece  = " + p_poduzece
							+ "   and oj        = " + p_trgovina
							+ "   and godina    = " + i_godinau
							+ "   and redbru    = " + i_redbru
							+ "   and oznaka    =1"
							+ "   and sifizv    = " + Fun.Str2Int(w_sifizv.getText().trim());

			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();
			poruka.setForeground(Color.green.darker());
			
			if (rs.next()) {
			} else {
				poruka.setForeground(Color.red);
				poruka.setText("Izvor financiranja ne postoji / pogrešna šifra izvora!");
				w_sifizv.requestFocusInWindow();
				return false;
			}
			
			double iznos=MyDouble.parseDouble(w_iznos.getText().trim());

			// Rows cannot be added or changed on a closed invoice; it has to be reopened with the
			// close/open button first.
			if (w_akcija.compareTo("O")==0) {
				poruka.setForeground(Color.red);
				poruka.setText("Prije dodavanja treba otvoriti fakturu!");
				return false;
			}
			
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
			return true;
		}
	}

	//********************************************************************************************
	private void del_stavka(int redbru,String brsta, String broizv, String iznosupl, String sifizv) throws BMException {
		try {
			// Deletes one payment (oznaka 2) by its row number, closes the gap by renumbering
			// every later row of the invoice (debts included), then logs and commits in its own
			// transaction. On any error it rolls back, restores autocommit and throws a
			// BMException carrying the cause's message.
			int ibrsta=Fun.Str2Int(brsta);
						
			con.setAutoCommit(false);
			// brisanje stavke uplate
			PreparedStatement stmt = con.prepareStatement("delete from i_tufaizvor "
					+ " where poduzece  = " + p_poduzece
					+ "   and oj        = " + p_trgovina
					+ "   and godina    = " + i_godinau
					+ "   and redbru    = " + redbru
					+ "   and brsta     = " + ibrsta
					+ "   and oznaka    = 2"
					);
			
			stmt.executeUpdate();
			stmt.close();
			
			// Kada se jedna stavka obriše, redni brojevi svih stavki iza nje moraju se smanjiti za 1.
			stmt = con.prepareStatement("update i_tufaizvor "
					+ " set brsta=brsta+1000 "
					+ " where poduzece  = " + p_poduzece
					+ "   and oj        = " + p_trgovina
					+ "   and godina    = " + i_godinau
					+ "   and redbru    = " + redbru
					+ "   and brsta     > " + ibrsta
					);
			
			stmt.executeUpdate();
			stmt.close();
			
			// Subtracting 1001 undoes the temporary +1000 and applies the shift of minus one in a
			// single step.
			stmt = con.prepareStatement("update i_tufaizvor "
					+ " set brsta=brsta-1001 "
					+ " where poduzece  = " + p_poduzece
					+ "   and oj        = " + p_trgovina
					+ "   and godina    = " + i_godinau
					+ "   and redbru    = " + redbru
					+ "   and brsta     > " + ibrsta
					);
			
			stmt.executeUpdate();
			stmt.close();
				
			// The log entry records the OS user and IP, the statement number, amount, source and
			// invoice. It is written through the same connection before the commit.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
					  System.getProperty("user.name")
					+ "@" 
					+ Fun.getIP()
					+ "  je obrisao/la uplatu "							
					+ broizv
					+ " / "
					+ iznosupl
					+ "kn iz izvora "
					+ sifizv
					+ " za UFA-u br. "
					+ redbru
					+ " iz "
					+ i_godinau
					+ "-e."
			);
			con.commit();
			// After the commit the entry row is reset, so a payment that was loaded for editing
			// cannot be saved again under a number that has now moved.
			clear_data();
			poruka.setText("Stavka obrisana");

		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch (Exception e) {}
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {}
			throw new BMException("Greška kod brisanja stavke\n" + sqle.getMessage());
		}
	}

	// ***************************************************************************************
	
	private void ins_stavka() throws BMException {
		
		// Saves the entry row. If w_brsta is above 0 it updates that payment's date, statement
		// number and amount; if it is 0 it inserts a new payment right after the source's last
		// row. Either way it then checks the source is not over-paid, reading through the same
		// connection so the uncommitted change is counted. Every failure is rethrown as a
		// BMException, and the OK handler rolls back and commits.
		double prep=0.0;
		int sifizv=0;

		try {
			java.util.Date datum = null;
			int maxbr=0;
			
			int brsta= Fun.Str2Int(w_brsta.getText());
			sifizv= Fun.Str2Int(w_sifizv.getText());
			int broizv = Fun.Str2Int(w_broizv.getText());
			// An unparseable date is stored as SQL NULL through the branches below, provided
			// Fun.Str2Date returns null for it.
			datum = Fun.Str2Date(w_datum.getText(),dateFormat);
			double iznos = MyDouble.parseDouble(w_iznos.getText().trim());

			poruka.setForeground(Color.green.darker());
			PreparedStatement stmt;
			
			if (brsta > 0) {
				// The update is limited to payment rows (oznaka 2), so a debt row's number in
				// w_brsta changes nothing; the source code of an existing payment is never changed
				// here.
				stmt = con.prepareStatement("update i_tufaizvor set "
						+ "		datum = ?, "
						+ "  	broizv= ?, "
						+ " 	iznos = ? "
						+ "  where 	 "
						+ "       poduzece = " + p_poduzece
						+ "   and oj       = " + p_trgovina
						+ "   and godina   = " + i_godinau
						+ "   and redbru   = " + i_redbru
						+ "   and brsta    = " + brsta
						+ "   and oznaka   = 2"
				);
				if (datum == null) {
					stmt.setNull(1, Types.DATE);
				} else {
					stmt.setDate(1, new java.sql.Date(datum.getTime()));
				}
				stmt.setInt(2, broizv);
				stmt.setDouble(3, iznos);
				stmt.executeUpdate();
				poruka.setText("Podaci ažurirani");
			} else {
				// Najveći redni broj stavke odabranog izvora; nova uplata dolazi iza njega
				String sql = "select "
						+ "    max(coalesce(brsta,0)) as maxbr "
						+ "from i_tufaizvor "
						+ " where poduzece  = " + p_poduzece
						+ "   and oj        = " + p_trgovina
						+ "   and godina    = " + i_godinau
						+ "   and redbru    = " + i_redbru
						+ "   and sifizv    = " + sifizv;

				PreparedStatement stmt_read = con.prepareStatement(sql);
				ResultSet rs = stmt_read.executeQuery();
				poruka.setForeground(Color.green.darker());
				
				if (rs.next()) {
					maxbr=Fun.myGetInt(rs, "maxbr");
				}
				rs.close();
				stmt_read.close();
				
				// A result of 0 means the source has no row on this invoice, so a payment without
				// a debt is refused.
				if (maxbr==0) {
					throw new BMException("Zaduženje " + sifizv + " ne postoji!?");
				}
				// Worked example: rows 1 (debt, source 10), 2 (payment, source 10) and 3 (debt,
				// source 20). A new payment for source 10 gives maxbr 2, then 3. Row 3 goes to
				// 1003 and then, by minus 999, to 4, freeing number 3 for the insert. The net
				// shift is plus one, using the same 1000 detour as del_stavka.
				maxbr++;
				// Pomak rednih brojeva od maxbr nadalje za 1 (preko privremenog raspona +1000)
				stmt = con.prepareStatement("update i_tufaizvor "
						+ " set brsta=brsta+1000 "
						+ " where poduzece  = " + p_poduzece
						+ "   and oj        = " + p_trgovina
						+ "   and godina    = " + i_godinau
						+ "   and redbru    = " + i_redbru
						+ "   and brsta    >= " + maxbr
						);
				
				stmt.executeUpdate();
				stmt.close();
				
				stmt = con.prepareStatement("update i_tufaizvor "
						+ " set brsta=brsta-999 "
						+ " where poduzece  = " + p_poduzece
						+ "   and oj        = " + p_trgovina
						+ "   and godina    = " + i_godinau
						+ "   and redbru    = " + i_redbru
						+ "   and brsta    >= " + maxbr
						);
				
				stmt.executeUpdate();
				stmt.close();
				// Nova stavka uplate
				stmt = con.prepareStatement("insert into i_tufaizvor ("
						+ " poduzece, "
						+ " oj, "
						+ " godina, " 
						+ " redbru, "
						+ " sifizv, "
						+ " iznos , "
						+ " oznaka, "
						+ " datum , "
						+ " broizv, "
						+ " brsta "
						+ "    ) values (?,?,?,?,?,?,?,?,?,?)");
				
				// Company and unit are parsed from their text form; value 7, oznaka 2, marks the
				// row as a payment so CitajIzv shows it in the paid column with marker U.
				stmt.setInt(1, Fun.Str2Int(p_poduzece));
				stmt.setInt(2, Fun.Str2Int(p_trgovina));
				stmt.setInt(3, i_godinau);
				stmt.setInt(4, i_redbru);                    
				stmt.setInt(5, sifizv);
				stmt.setDouble(6, iznos);				
				stmt.setInt(7, 2);
				if (datum == null) {
					stmt.setNull(8, Types.DATE);
				} else {
					stmt.setDate(8, new java.sql.Date(datum.getTime()));
				}
				stmt.setInt(9, broizv);
				stmt.setInt(10, maxbr);

				stmt.executeUpdate();
				poruka.setText("Podaci dodani");
			}
			stmt.close();
			// OstaloZad gives debt minus payments for the source. For example, a debt of 1000 with
			// payments of 600 and the new 500 gives minus 100, below minus 0.01, so the save fails
			// and reports an over-payment of 100.
			prep=OstaloZad(sifizv);
			if (prep<-0.01) {
				throw new BMException("Izvor " + sifizv + " je prepla\u0107en za " + Math.abs(prep) + " kn.");
			}
			
		} catch (Exception sqle) {
			// The success text set above is cleared because the caller will roll the change back.
			poruka.setText(" ");
			String excs=sqle.getMessage();
			throw new BMException("Greška kod ažuriranja stavke\n" + excs);
		}
	}

	// ***************************************************************************************
	@SuppressWarnings("unchecked")
	private void CitajIzv(boolean headtoo) {
		// Reloads jt from one join of the invoice header (tufa) with its source rows, partner,
		// investment, contract and source names. With headtoo it also fills the header fields and
		// sets w_akcija and the button from rjesenoi. The model is rebuilt, so column widths and
		// renderers are applied again at the end. Errors are only printed.
		try {
			// očitaj zaglavlje fakture i stavke po izvorima
			String sql = "select "
					   + "  t0.sifpart, "
					   + "  t2.nazpart1, "
					   + " t0.datknj, "
					   + " t0.datfak, "
					   + " t0.datdvo, "
					   + " t0.opis, "
					   + " t0.pozivo1, "
					   + " t0.pozivo2, "
					   + " t0.iznospl, "
					   + " t0.sifrai, "					   
					   + " (coalesce(t0.neoporez,0) + " 
					   + "  coalesce(t0.osnov,0) + " 
					   + "  coalesce(t0.osnov0,0) + " 
					   + "  coalesce(t0.osnov5,0) +	" 
					   + "  coalesce(t0.osnov10,0) + " 
					   + "  coalesce(t0.osnov13,0) + " 
					   + "  coalesce(t0.osnov23,0) + " 
					   + "  coalesce(t0.osnov25,0) " 
					   + " ) as bezpdv, "
					   + " t3.nazivi, "
					   + " t0.sifugo, "
					   + " t0.rjesenoi, "					   
					   + " t4.datoteka, "
					   + " t1.brsta, "
					   + " t1.oznaka, "
					   + " t1.sifizv, "
					   + " t5.nazfin, "
					   + " t1.broizv, "
					   + " t1.datum, "
					   + " t1.iznos "					   
					   + " from "
					   + "   tufa t0 left join i_tufaizvor t1 on "
					   + "      t1.poduzece = t0.poduzece and "
					   + "	   t1.oj       = t0.oj       and "
					   + "	   t1.godina   = t0.godina   and "
					   + "	   t1.redbru   = t0.redbru "
					   + "         left join tpartner t2 on "
					   + "  			 t2.poduzece = t0.poduzece and "
					   + "  		   t2.sifpart  = t0.sifpart "
					   + "         left join i_tinvest t3 on "
					   + "  			 t3.poduzece = t0.poduzece and "
					   + "       	 t3.oj       = t0.oj       and "
					   + "       	 t3.sifrai   = t0.sifrai "
					   + "         left join i_tugovoriu t4 on "
					   + "  			 t4.poduzece = t0.poduzece and "
					   + "       	 t4.oj       = t0.oj       and "
					   + "       	 t4.sifugo   = t0.sifugo "
					   + "         left join i_tizfin t5 on "
					   + "  			 t5.poduzece = t0.poduzece and "
					   + "       	 t5.sifizf   = t1.sifizv "					   
					   + " where t0.poduzece  = " + p_poduzece
					   + "   and t0.godina    = " + i_godinau
					   + "   and t0.oj        = " + p_trgovina
					   + "   and t0.redbru    = " + i_redbru					   
					   + " order by t1.brsta";

			// A scrollable result is needed so the cursor can jump to the last row to count the
			// rows and then rewind.
			PreparedStatement stmt_read = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			ResultSet rs = stmt_read.executeQuery();
			
			rs.last();
			// The array gets 200 spare rows; for example, 5 result rows make wbrojac 205 and leave
			// 200 filler rows.
			wbrojac = rs.getRow() + 200;
			rs.beforeFirst();
			
			Object[][] results = new Object[wbrojac][8];			
		
			int it=0;
			int sifo,oznaka;
			sifo=0;
			oznaka=0;
			
			while (rs.next()) {
				
				// Only the first row is used for the header, since every row of the join repeats
				// the same tufa columns.
				if ( it==0 && headtoo ) {
					
					w_redbru.setValue(new Integer(i_redbru));
					w_godinau.setValue(new Integer(i_godinau));
					w_sifpart.setValue(new Integer(Fun.myGetInt(rs, "sifpart")));
					w_nazpart.setValue(Fun.myGetString(rs, "nazpart1").trim());				
					w_datknj.setValue(Fun.myGetDate(rs, "datknj"));
					w_datfak.setValue(Fun.myGetDate(rs, "datfak"));
					w_datdvo.setValue(Fun.myGetDate(rs, "datdvo"));
					w_opis.setValue(Fun.myGetString(rs, "opis").trim());
					w_pozivo1.setValue(new Integer(Fun.myGetInt(rs, "pozivo1")));
					w_pozivo2.setValue(Fun.myGetString(rs, "pozivo2").trim());
					w_ukupno.setValue(new Double(Fun.myGetDouble(rs, "iznospl")));
					w_bezpdv.setValue(new Double(Fun.myGetDouble(rs, "bezpdv")));
					w_sifinv.setValue(new Integer(Fun.myGetInt(rs, "sifrai")));
					w_nazinv.setValue(Fun.myGetString(rs, "nazivi").trim());
					w_sifugo.setValue(Fun.myGetString(rs, "sifugo").trim());	
					w_nazugo.setValue(Fun.myGetString(rs, "datoteka").trim());	
					
					int rjesenoi = Fun.myGetInt(rs, "rjesenoi");
                    // 8 is the closed status, the same value zatvori_ufa writes when closing;
                    // every other value counts as open.
                    if (rjesenoi == 8) {
						w_akcija="O";
						wzatvori.setText("Otvori fakturu");
					} else {
						w_akcija="Z";
						wzatvori.setText("Zatvori fakturu");
					}
				}
		                	
				sifo = Fun.myGetInt(rs, "sifizv");
				
				// For an invoice with no source rows the join yields a single row without a
				// source; its header has already been read when this check ends the loop.
				if (sifo==0) break;
		        		
				oznaka = Fun.myGetInt(rs, "oznaka");
				results[it][0] = new Integer(Fun.myGetInt(rs, "brsta"));	                        
				results[it][1] = new Integer(sifo);
				results[it][2] = Fun.myGetString(rs, "nazfin").trim();
				// Non-payment rows put their amount in the debt column and 0 in the paid column,
				// payments do the reverse, and column 7 marks them Z or U to match.
				if (oznaka!=2) {
					results[it][3] = new Double(Fun.myGetDouble(rs, "iznos"));
					results[it][6] = new Double(0.0);
				} else {
					results[it][3] = new Double(0.0);
					results[it][6] = new Double(Fun.myGetDouble(rs, "iznos"));
				}			
				results[it][4] = new Integer(Fun.myGetInt(rs, "broizv"));
				// A missing date shows as an empty cell; others are formatted with dateFormat,
				// which is also what the click handlers parse back.
				java.util.Date isp = rs.getDate("datum");
				if (isp==null) {
					results[it][5] = "";
				} else {
					results[it][5] = Fun.FormatDate(isp,dateFormat);
				}			
				if (oznaka==2) {
					results[it][7] = "U";
				} else {
					results[it][7] = "Z";					
				}
				it++;
			}

			// Filler rows get number 0 and source 0, which the edit and delete handlers treat as
			// no selection.
			for (; it < wbrojac; it++) {

				results[it][0] = new Integer(0);
				results[it][1] = new Integer(0);
				results[it][2] = new String();
				results[it][3] = new Double(0.0);
				results[it][4] = new Integer(0);
				results[it][5] = new String();				
				results[it][6] = new Double(0.0);
				results[it][7] = new String();				
			}

			rs.close();
			stmt_read.close();

			// setDataVector changes the column structure, so JTable recreates its columns from the
			// model and the widths and renderers set earlier are lost; they are set again below.
			_model.setDataVector(results, titles);

			jt.setModel(_model);
			// **************************************************************************************************
			jt.getColumnModel().getColumn(0).setPreferredWidth(60);
			jt.getColumnModel().getColumn(1).setPreferredWidth(60);
			jt.getColumnModel().getColumn(2).setPreferredWidth(260);
			jt.getColumnModel().getColumn(3).setPreferredWidth(120);
			jt.getColumnModel().getColumn(4).setPreferredWidth(80);
			jt.getColumnModel().getColumn(5).setPreferredWidth(100);
			jt.getColumnModel().getColumn(6).setPreferredWidth(120);
			jt.getColumnModel().getColumn(7).setPreferredWidth(30);

		    DecimalFormat iznos = new DecimalFormat("###,###,###,##0.00");
		    
			DefaultTableCellRenderer decimalright = new DecimalCellRenderer( iznos );
			decimalright.setHorizontalAlignment(SwingConstants.RIGHT);
			DefaultTableCellRenderer right = new DefaultTableCellRenderer();
			right.setHorizontalAlignment(SwingConstants.RIGHT);
			DefaultTableCellRenderer left = new DefaultTableCellRenderer();
			left.setHorizontalAlignment(SwingConstants.LEFT);
			DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
			centar.setHorizontalAlignment(SwingConstants.CENTER);
			
			TableColumn c0 = jt.getColumnModel().getColumn(0); c0.setCellRenderer(right);
			TableColumn c1 = jt.getColumnModel().getColumn(1); c1.setCellRenderer(right);
			TableColumn c2 = jt.getColumnModel().getColumn(2); c2.setCellRenderer(left);
			TableColumn c3 = jt.getColumnModel().getColumn(3); c3.setCellRenderer(decimalright);
			TableColumn c4 = jt.getColumnModel().getColumn(4); c4.setCellRenderer(right);
			TableColumn c5 = jt.getColumnModel().getColumn(5); c5.setCellRenderer(centar);
			TableColumn c6 = jt.getColumnModel().getColumn(6); c6.setCellRenderer(decimalright);
			TableColumn c7 = jt.getColumnModel().getColumn(7); c7.setCellRenderer(centar);
			
			// ***************************************************************************************
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}
	// ***************************************************************************************
	
	class DecimalCellRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Pattern used for Double values; alignment is right by default.
		 */
		DecimalFormat formatter;
		DecimalCellRenderer( String pattern )
		{
			this( new DecimalFormat( pattern ) );
		}
		DecimalCellRenderer( DecimalFormat formatter )
		{
			this.formatter = formatter;
			setHorizontalAlignment( JLabel.RIGHT );
		}
		/**
		 * A null shows as 0,00, and a Double is formatted with the pattern, e.g. 1234.5 becomes
		 * 1,234.50 when the default locale groups with a comma and uses a point for decimals.
		 */
		public void setValue( Object value )
		{
			if ( value == null )
			{
				setText( "0,00" );
			}
			else if ( value instanceof Double )
			{
				setText( formatter.format( ((Double)value).doubleValue() ) );
			}
			else
			{
				setText( value.toString() + "0,00" );
			}
		}
	}

	// ------------------------------------------------------------------------------------------------------
	private void Fetch1Red(int redbru,String brsta) {

		// Loads one invoice row by row number into the entry fields for editing, refusing debt
		// rows (oznaka 1) with a message. w_zaduzenje shows the source's open debt with this
		// payment still counted, so the amount being edited is already subtracted from it.
		try {
			int sifizv=0;
			// očitaj odabranu stavku
			String sql = "select "
						+ "     t1.brsta, "
						+ "     t1.sifizv, "
						+ "     t2.nazfin, "
						+ "     t1.oznaka, "
						+ "     t1.datum, "
						+ "  	t1.broizv, "
						+ "  	t1.iznos "
						+ "   from i_tufaizvor t1 left join i_tizfin t2 on "
						+ "    	t2.poduzece = t1.poduzece and "
						+ "     t2.sifizf   = t1.sifizv "
						+ " where t1.poduzece  = " + p_poduzece
						+ "   and t1.oj        = " + p_trgovina
						+ "   and t1.godina    = " + i_godinau
						+ "   and t1.redbru    = " + redbru
						+ "   and t1.brsta     = " + brsta ;
			
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			// If no row matches, the fields are left unchanged and w_brsta keeps its earlier
			// value.
			if (rs.next()) {
				
				int oznaka=Fun.myGetInt(rs, "oznaka");
				if (oznaka==1) {
					rs.close();
					stmt_read.close();		
					poruka.setForeground(Color.red);
					poruka.setText("Mogu se ispravljati samo uplate.");
					return;
				}
				sifizv = Fun.myGetInt(rs, "sifizv");

				w_brsta.setValue(new Integer(Fun.myGetInt(rs, "brsta")));
				w_sifizv.setValue(new Integer(sifizv));
				Csifizv.setText(Fun.myGetString(rs, "nazfin").trim());
				w_broizv.setValue(new Integer(Fun.myGetInt(rs, "broizv")));
				w_datum.setValue(Fun.myGetDate(rs, "datum"));
				w_iznos.setValue(new Double(Fun.myGetDouble(rs,"iznos")));	
				w_zaduzenje.setValue(new Double(OstaloZad(sifizv)));
				
			}

			rs.close();
			stmt_read.close();
			
		} catch (Exception sqle) {
			System.out.println(sqle.getMessage());
			sqle.printStackTrace();
		}
	}

	// ************************** Zatvori ufa **********************************************************
	private void zatvori_ufa(String sredbru) throws BMException {
		
		// Closes or reopens the invoice in one transaction, as chosen by w_akcija. The header's
		// rjesenoi becomes 8 on close or 1 on reopen, and the bank payments matching this
		// invoice's payment rows get raspi 1 or 0. Every failure, including the status checks, is
		// rolled back and rethrown as a BMException whose text starts with the closing or opening
		// error.
		try {
			
			int redbru=Fun.Str2Int(sredbru);
			int status=0;
			int broizv=0;
			java.util.Date datum = null;
			
			con.setAutoCommit(false);
			// Zaključaj fakturu i provjeri njen trenutni status
			
			String sql = "select "
					+ "  rjesenoi "
					+ " from "
					+ "  tufa "
					+ " where " 
					+ "   poduzece = " + p_poduzece 
					+ " and   godina   = " + i_godinau 
					+ " and   oj       = " + p_trgovina 
					+ " and   redbru   = " + redbru 
					+ " for update" ;

			// FOR UPDATE locks the header row until commit or rollback, so the status read here
			// cannot change before the update below.
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			
			if (rs.next()) {
				status=Fun.myGetInt(rs, "rjesenoi");
				// Detects a change made elsewhere since the window loaded: reopening expects
				// status 8, closing expects any other value.
				if (status!=8 && w_akcija.compareTo("O")==0) {
					con.setAutoCommit(true);
					rs.close();
					stmt_read.close();				
					throw new BMException("Netko je već otvorio UF-u ?");
				}
				if (status==8 && w_akcija.compareTo("Z")==0) {
					con.setAutoCommit(true);
					rs.close();
					stmt_read.close();				
					throw new BMException("Netko je već zatvorio UF-u ?");
				}
				PreparedStatement stmt = con.prepareStatement("update tufa "
						+ " set " 
						+ "   rjesenoi=?" 
						+ " where poduzece  = " + p_poduzece 
						+ " and   godina    = " + i_godinau 
						+ "   and oj        = " + p_trgovina 
						+ "   and redbru    = " + redbru
						);

				// The value written follows w_akcija, which the caller flips only after this
				// method returns.
				if (w_akcija.compareTo("Z")==0) {
					stmt.setInt(1, 8);				
				} else {
					stmt.setInt(1, 1);
				}
				stmt.executeUpdate();
				stmt.close();
				rs.close();
				stmt_read.close();	

				// Izvedi update i u dokumentima uplate: dohvaća se popis izvoda
				sql = "select distinct " 
						+ "     t1.datum, "
						+ "  	t1.broizv   " 
						+ " from i_tufaizvor t1 " 
						+ " where t1.poduzece  = " + p_poduzece
						+ "   and t1.oj        = " + p_trgovina
						+ "   and t1.godina    = " + i_godinau 
						+ "   and t1.redbru    = " + redbru
						+ "   and t1.oznaka    = 2";

				stmt_read = con.createStatement();
				rs = stmt_read.executeQuery(sql);
				
				stmt = con.prepareStatement("update tufup "
						+ " set " 
						+ "   raspi = ?" 
						+ " where	poduzece  = " + p_poduzece 
						+ " and   godina    = " + i_godinau 
						+ "   and oj        = " + p_trgovina 
						+ "   and veza      = " + redbru
						+ "   and broizv    = ? "
						+ "   and datupl    = ? "
						);

				while (rs.next()) {
					broizv=Fun.myGetInt(rs, "broizv");
					datum=Fun.myGetDate(rs, "datum");
					if (w_akcija.compareTo("Z")==0) {
						stmt.setInt(1, 1);				
					} else {
						stmt.setInt(1, 0);						
					}
					stmt.setInt(2, broizv);
					// A payment row without a date binds NULL, and an equality test against NULL
					// matches no tufup row.
					if (datum == null) {
						stmt.setNull(3, Types.DATE);
					} else {
						stmt.setDate(3, new java.sql.Date(datum.getTime()));
					}
					stmt.executeUpdate();
				}
				stmt.close();
				
				// The log entry names the action and the invoice and is written before the commit,
				// so it is kept or rolled back together with the status change.
				Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
						System.getProperty("user.name") + "@" + Fun.getIP() + "  je " + (w_akcija.compareTo("Z")==0 ? "zatvorio" : "otvorio") 
						+ " UF-u br. " + redbru +   "."
				);
				
				rs.close();
				stmt_read.close();	
				con.commit();
				
				clear_data();

			} else {
				// The invoice row is gone; after this throw the catch below still rolls back and
				// wraps the message.
				con.setAutoCommit(true);
				rs.close();
				stmt_read.close();				
				throw new BMException("Netko je obrisao UF-u br. " + redbru +   " ???");
			}
			
		} catch (Exception sqle) {
			try {
				con.rollback();
			} catch (Exception e) {}
			try {
				con.setAutoCommit(true);
			} catch (Exception e) {}
			throw new BMException("Greška kod " + (w_akcija.compareTo("Z")==0 ? "zatvaranja" : "otvaranja") + " UF-e \n" + sqle.getMessage());
		}		
	}

	// -----------------------------------------------------------------------------------
	// Kontrola prije zatvaranja: nijedan izvor ne smije biti preplaćen,
	// a ukupno zaduženje mora odgovarati ukupnim uplatama po izvorima.
	private boolean kontrola_zat(int redbru) {
		
		// Sums debt and payments per source. The first source whose payments exceed its debt by
		// more than 0.01 stops the check with a red message. Otherwise the totals must agree
		// within 0.01; for example, source 10 with debt 1000 and paid 1000 plus source 20 with
		// debt 500 and paid 300 give 1500 against 1300, and a reported difference of 200. Errors
		// leave their message and return false.
		try {
			double ukupnozad = 0.0;
			double ukupnoupl = 0.0;
			
			double izvzad = 0.0;
			double izvupl = 0.0;
			
			int izvor = 0;
			
			// Kontrola za izvor financiranja
			
			String sql = "select  " +
					" 	sifizv, " +
					"	sum(coalesce(case when oznaka<>2 then iznos else 0 end, 0)) as zaduzenje, " +
					"	sum(coalesce(case when oznaka=2 then iznos else 0 end, 0)) as uplata " +
					"from i_tufaizvor " +
					"where        poduzece  = " + p_poduzece +
					"   and godina    = " + i_godinau +
					"   and oj        = " + p_trgovina +
					"   and redbru    = " + redbru +
					" group by sifizv";

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			while (rs.next()) {
				izvor = Fun.myGetInt(rs, "sifizv");
				izvzad = Fun.myGetDouble(rs, "zaduzenje");
				izvupl = Fun.myGetDouble(rs, "uplata");
				
				// The 0.01 tolerance absorbs rounding of the summed doubles; an over-payment is
				// reported as the positive excess.
				if (izvupl-izvzad > 0.01) {
					poruka.setForeground(Color.red);
					poruka.setText("Izvor "  + izvor + " je prepla\u0107en za " + (izvupl-izvzad) + " kn." );
					rs.close();
					stmt.close();
					return false;
				} else {
					ukupnozad+=izvzad;
					ukupnoupl+=izvupl;
				}
			}
			
			rs.close();
			stmt.close();

			int broizv=0;
			java.util.Date datum = null;

			double uplupl=0.0;
			double uplizv=0.0;

			// Uplate po izvodima iz izvora i iz uplata fakture
			sql = "select " +
					" 	t1.broizv, " +
					" 	t1.datum, " +
					" 	sum(t1.uplupl) as uplupl, " +
					" 	sum(t1.uplizv) as uplizv " +
					"from ( " +
					" SELECT   broizv,   datum,   0 as uplupl,   coalesce(iznos, 0) as uplizv " +
					" FROM i_tufaizvor " +
					" WHERE poduzece = " + p_poduzece +
					" AND godina     = " + p_godina +
					" AND oj         = " + p_trgovina +
					" AND redbru     = " + redbru +
					" AND oznaka     = 2 " +
					"union all " +
					"SELECT " +
					"  broizv, " +
					"  datupl as datum, " +
					"  coalesce(placeno, 0) as uplupl, " +
					"  0 as uplizv " +
					"FROM tufup " +
					"WHERE poduzece = " + p_poduzece +
					" AND godina     = " + p_godina +
					" AND oj         = " + p_trgovina +
					" AND veza       = " + redbru +
					") t1 " +
					"GROUP BY t1.broizv,t1.datum " +
					"order by t1.broizv,t1.datum";
					
				
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);

			while (rs.next()) {
				broizv=Fun.myGetInt(rs, "broizv");
				datum=Fun.myGetDate(rs, "datum");	
				uplupl=Fun.myGetDouble(rs, "uplupl");
				uplizv=Fun.myGetDouble(rs, "uplizv");
			}
			
			rs.close();
			stmt.close();
								
			// The 0.01 tolerance applies to the invoice totals as well, so a cent of rounding
			// difference still lets the invoice close.
			if (Math.abs(ukupnozad-ukupnoupl) < 0.01) {
				return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText("Iznos zaduženja ne odgovara sumi uplata! Razlika je " + (ukupnozad-ukupnoupl) + " kn." );
			// A sound accompanies the mismatch message so it is noticed before the confirmation
			// dialog would have appeared.
			Fun.MsgSound();
			return false;

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
		}	
		return false;
	}
	
	/**
	 * Returns the debt still open for one source on this invoice: non-payment amounts minus
	 * payment amounts, e.g. 1000 of debt and 400 paid give 600, and the result is negative when
	 * the source is over-paid. On a query error it shows the message and returns 0.
	 */
	private double OstaloZad(int sifizv) {

		double ostalozad = 0.0;

		try {
			// Both sums run in one query over the same rows, so the difference is taken from a
			// single consistent read.
			String sql = "select  " +
					"	(sum(coalesce(case when oznaka<>2 then iznos else 0 end, 0)) - " +
					"   sum(coalesce(case when oznaka=2 then iznos else 0 end, 0)) " +
					" ) as zaduzenje " +
					"from i_tufaizvor " +
					"where        poduzece  = " + p_poduzece +
					"   and godina    = " + i_godinau +
					"   and oj        = " + p_trgovina +
					"   and redbru    = " + i_redbru +
					"   and sifizv    = " + sifizv + "" ;

			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			if (rs.next()) {
				ostalozad = Fun.myGetDouble(rs, "zaduzenje");
			}
			rs.close();
			stmt.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			poruka.setText(e.getMessage());
		}		
		return ostalozad;

	}
	
	// ---------------------------------------------------------------------------------------------------
	public Vector getFileStatsUpl() {
		
	    // Lists the tufup payments linked to the invoice through veza, ordered by redbr. Each row
	    // holds the statement number, formatted date, payment type, the type's name from tnap, and
	    // the amount formatted as text.
	    try {
	    	String sql = "select "
	    			+ "  t1.broizv , "
	    			+ "  t1.datupl , "
	    			+ "  t1.tipnap , "
	    			+ "  t2.naznap , "
	    			+ "  t1.placeno "
	    			+ "  from tufup t1 left join tnap t2 on " 
	    			+ "         t2.poduzece=t1.poduzece and "
	    			+ "         t2.tipnap=t1.tipnap "
	    			+ " where        t1.poduzece = " + p_poduzece
	    			+ "   and t1.godina   = " + i_godinau
	    			+ "   and t1.oj       = " + p_trgovina
	    			+ "   and t1.veza     = " + i_redbru
	    			+ " order by t1.redbr";

	        // The SQL text is passed to Fun.MyDebug before it runs.
	        Fun.MyDebug(sql);
	        Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);	        

	        Vector results = new Vector();
	        Vector red = null;
		    DecimalFormat fiznos = new DecimalFormat("####,###,##0.00");
		    
			while(rs.next()) {	
		        
				red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "broizv"))); 
				red.add(Fun.FormatDate(Fun.myGetDate(rs,"datupl"),dateFormat));
				red.add(new Integer(Fun.myGetInt(rs, "tipnap"))); 
				red.add(Fun.myGetString(rs,"naznap").trim());
				// The amount is stored as formatted text, not as a number, which is why the click
				// handler parses it back with MyDouble.
				red.add(fiznos.format(Fun.myGetDouble(rs,"placeno")));
				
				results.add(red);
				
			}

			rs.close();
			stmt_read.close();
	        
	        return results;
	        
	    } catch (Exception sqle) {
	    	sqle.printStackTrace();
	    	System.out.println(sqle.getMessage());
	    }	    
		return null;
	}

	// ***************************************************************************************
	public Object[][] getFileStats() {

		// Builds wbrojac blank rows of zeros and empty strings, the same filler CitajIzv appends
		// after the data; at construction wbrojac is 100.
		Object[][] results = new Object[wbrojac][8];
		
		int i=0;
		
		for(i=0;i<wbrojac;i++) {

			results[i][0] = new Integer(0);
			results[i][1] = new Integer(0);
			results[i][2] = new String();
			results[i][3] = new Double(0.0);
			results[i][4] = new Integer(0);
			results[i][5] = new String();				
			results[i][6] = new Double(0.0);
			results[i][7] = new String();				
		}
		return results;
	}
	// ==================================================================================
	public static void main(String args[]) {
		// Starts the window on its own, with command-line arguments in the order the constructor
		// reads them and no parent window.
		try {
			Iu03p01_7 frm = new Iu03p01_7(args, null);
			frm.setVisible(true);
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println(  "Error in main" );
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}

	}
	// ==================================================================================
}
