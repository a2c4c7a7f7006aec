/*
 * Shows a window listing fiscal retail invoices for one company, year and shop, and opens print,
 * edit, info and search windows for the selected row. The constructor loads settings through
 * IniXml, opens the JDBC connection, reads program flags that hide or enable buttons, fills the
 * table from getFileStats and attaches a handler to each button. Each handler packs the window
 * context into a String array par before calling another program's main. pomrefresh reloads the
 * rows after sql_where or sql_filter changes. The storno button copies an invoice under a new
 * number with negated amounts through kopiraj, then reruns Mp36p01 for each article through
 * sredi_zalihe; the con field is shared by all of these steps.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.delete.brisi_button;
import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.glava.glava_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.info.info1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.ladica.ladica_button;
import hr.obradex.button.naprijed.naprijed_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.pos1_prt.posprt1_button;
import hr.obradex.button.pos_prt.posprt_button;
import hr.obradex.button.stampa.stampa5_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.button.trazi.trazi1_button;
import hr.obradex.mpvp.mp36p01.Mp36p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Fun_pos;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp41p01f extends MyJFrame {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Base name of the help PDF; JB_help opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp="Mp41p01f";	
	/**
	 * These settings are filled from IniXml.opcije in the constructor, each with "N/A" as the
	 * fallback passed to get.
	 */
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";


	/**
	 * Shared JDBC connection, first opened with DriverManager; the storno handler and the insert
	 * and stock steps reassign it from IniXml.getConnection().
	 */
	public Connection con;

	/**
	 * Upper bound for the row loop in getFileStats, set to 1000 there; the query's "limit 200"
	 * ends the loop sooner.
	 */
	public int	wbrojac = 0;
	protected JLabel poruka;

	/**
	 * Extra condition appended unchanged to the list query, so it must be blank or start with "
	 * and ". JB_pocetak blanks it, and JB_nazad sets it to a brojfak upper bound for paging.
	 */
	public String sql_where="";
	/**
	 * Appended right after sql_where in the same query, so it follows the same rule: blank or
	 * starting with " and ".
	 */
	public String sql_filter="";
	/**
	 * Context values from args[0] to args[5]. Several are pasted unquoted into SQL, so they must
	 * hold plain numbers.
	 */
	public String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0";
	/**
	 * Operator from args[6]; the handlers forward it as par[6] once the program name used for
	 * Autorizacija is no longer needed there.
	 */
	public String w_operater="";	
	/**
	 * Comes from the RadnoMjesto setting, default "2", and is forwarded as par[7] to the entry and
	 * edit windows.
	 */
	public String w_tipizda="2";
	/**
	 * getFileStats sets w_prvi to the brojfak of the first row read and w_zadnji to the last, so
	 * together they span the loaded page.
	 */
	public String w_prvi="";
	public String w_zadnji="";
	/**
	 * Refers to this window so the anonymous listeners can hand it to Mp41p01f_1.main and
	 * Mp41p01f_6.main.
	 */
	Mp41p01f f1;
	JTable jt;

	/**
	 * Model reused by pomrefresh. The first table is built from stats directly, so this model only
	 * takes effect after the first refresh.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	/**
	 * When 0, the two POS print buttons are hidden and disabled. The value comes from check 1 and
	 * is then overwritten by read_chk if a tchk row exists.
	 */
	public int w_dali_pos = 0;
	/**
	 * From check 20; when 0 the cash drawer button is hidden.
	 */
	public int w_dali_ladica = 0;
	/**
	 * Set to 0 when reading check 12 throws.
	 */
	public int smije_brisati = 1;
	/**
	 * From check 12; when 1, JB_ispravak refuses rows whose Z column holds a value other than 0.
	 */
	public int blokada_nakon_z = 0;
	public JButton prt1 = null,prt2 = null,prt3 = null,prt4 = null, 
			ladica = null, JB_brisi = null, JB_pocetak = null, JB_nazad = null;

	/**
	 * vnames holds the 12 column headers and stats holds the first set of rows; each row vector
	 * must have the same column order as the headers.
	 */
	Vector vnames;
	Vector stats; 
	/**
	 * Holds the oj value of document 510 from tvrdokum. When it is 1, the tbroj numbering is read
	 * and updated per shop by adding "oj = w_trgovina".
	 */
	public int w_dali_300 = 0;

	/**
	 * Number read from tbroj by citaj_broj_izdatnice; insert_glava and insert_stavka use it as the
	 * new invoice's number.
	 */
	public int insert_brojizd = 0 ;

	/**
	 * From TIPKA_STORNO in the Mp41p01_1 checks; when 0, or when the value cannot be read or
	 * parsed, the storno button is hidden and disabled.
	 */
	public int w_dali_tipka_storno =0;

	/**
	 * args needs at least 7 entries (company, level, warehouse, shop, year, status, operator); a
	 * shorter array makes the indexing below throw before the window exists.
	 */
	public Mp41p01f(String[] args	)
	{
		super.setTitle("FISKALNI Ra\u010dun MP");
		f1		   = this;
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2]; 
		w_trgovina=args[3];
		w_godina=args[4]; 
		w_status=args[5];                                                                                 
		w_operater=args[6];                                                                               
		// Koja_izdatnica returns the same fixed title that was already set above.
		setTitle(Koja_izdatnica());
		setSize(1150+0, 720);
		Fun.center(this);
		//======================= ini file ===========
		try
		{
			// Loads the settings read below; a failure is only printed and the reads still run.
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		w_tipizda=IniXml.opcije.get("RadnoMjesto","2");
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		//======================= ini file ===========
		try {
			String databaseDriverName=dbDriver;
			// Loads the JDBC driver class named in the settings. If this or the connect fails, con
			// stays null and every later query in the constructor goes through a null connection.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closes the connection when the window closes; any error while closing is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {}
			}
		});
		// ========================= kontrole programa =========================    

		try {
			// Only this flag read is guarded: a failure leaves blokada_nakon_z at 0 and sets
			// smije_brisati to 0.
			blokada_nakon_z =Fun.GetChk(con,w_poduzece,"Mp41p01",12);
		} catch(Exception sqle) {
			smije_brisati = 0;
		}

		// Unlike check 12, these two reads are not wrapped, so an exception here stops the
		// constructor and reaches main.
		w_dali_pos =Fun.GetChk(con,w_poduzece,"Mp41p01",1);

		w_dali_ladica =Fun.GetChk(con,w_poduzece,"Mp41p01",20);

		try {
			// The value is trimmed and parsed; any exception, including non-numeric text, leaves
			// the flag at 0.
			w_dali_tipka_storno = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp41p01_1","TIPKA_STORNO").trim());
		} catch(Exception sqle) {
			w_dali_tipka_storno = 0; 
		}

		// Must run after the GetChk read of w_dali_pos above, because read_chk overwrites that
		// flag when tchk has a row for Mp41p01.
		read_chk();

		// ========================= kontrole programa =========================    

		vnames = new Vector();


		// Header order matches the row vectors from getFileStats: invoice number, date, customer
		// code, customer name, amount, shop, Z, ZKI, currency, JIR, payment type, work place. Code
		// elsewhere reads columns 0, 1, 5, 6, 7, 8 and 9 by position.
		vnames.add(Fun.Convert("Ra\u010dun") );

		vnames.add(Fun.Convert("Datum ") );
		vnames.add(Fun.Convert("Kupac") );
		vnames.add(Fun.Convert("Naziv kupca") );

		vnames.add(Fun.Convert("Iznos") );
		vnames.add(Fun.Convert("Trg.") );
		vnames.add(Fun.Convert("Z"));

		vnames.add(Fun.Convert("ZKI") );
		vnames.add(Fun.Convert("Valuta") );
		vnames.add(Fun.Convert("JIR") );

		vnames.add(Fun.Convert("Vrsta pla\u0107anja"));
		vnames.add(Fun.Convert("Radno mj.") );

		stats = getFileStats();
		// Cells are never editable; all changes go through the buttons and the windows they open.
		jt = new JTable(stats,vnames) {
//			fix za editiranje tabele
			private static final long serialVersionUID = 1L;
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};


		// A double click only updates poruka: it clears the message when a row is selected and
		// otherwise asks the user to select one. The par array it fills is not passed anywhere.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1) {
					int yk = jt.getSelectedRow();

					String[] par = {"","","","","","","","","","",""};
					par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
					par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
					par[6] = "Vp03p02_1";
					try 
					{
						if ( yk > -1) {	

							par[6] = w_operater;par[7] = w_tipizda; 

							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						}
						else { 
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj izdatnicu za ispravak"));
						}
					} catch (Exception ep) {ep.printStackTrace();}	
				}
			}
		});

		// With auto resize off, the preferred widths set below are kept. They add up to 1686
		// pixels against a 1150 pixel window, so the scroll pane shows a horizontal bar.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		jt.setColumnSelectionAllowed(false);

		JScrollPane jsp = new JScrollPane(jt);
		getContentPane( ).add(jsp, BorderLayout.CENTER );
		getContentPane( ).setBounds(75,90,800,800);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader( ).setFont(pomfont);
		// One multi-line header renderer is shared by all columns; pomrefresh has to apply it
		// again because setModel rebuilds the columns.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}


		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(283);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		jt.getColumnModel().getColumn(6).setPreferredWidth(65);
		jt.getColumnModel().getColumn(7).setPreferredWidth(245);
		jt.getColumnModel().getColumn(8).setPreferredWidth(65);
		jt.getColumnModel().getColumn(9).setPreferredWidth(245);
		jt.getColumnModel().getColumn(10).setPreferredWidth(283);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);

		// Alignment value 4 is SwingConstants.RIGHT, 0 is CENTER and 2 is LEFT. decimal_right is
		// prepared here, but column 4 gets renderer_right.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer	 decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(4);

		// Each ColorCellRenderer colours the whole row from its ZKI and JIR cells, so every column
		// needs one to keep the row colour even.
		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(4);
		ColorCellRenderer renderer_center = new  ColorCellRenderer();
		renderer_center.setHorizontalAlignment(0);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(2);   

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);            

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);                        

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);                        
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);                        

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);                        

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);                        

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_left);                        

		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_left);                        

		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_left);                        

		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);                        

		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);                        

		JButton JB_unos = new dodaj_button();
		JB_unos.setToolTipText("Unos novog ra\u010duna ");
		JB_unos.setBorderPainted(false);
		JB_unos.setMnemonic(KeyEvent.VK_U);

		JButton JB_ispravak = new ispravak_button();
		JB_ispravak.setToolTipText("Ispravak selektiranog ra\u010duna");
		JB_ispravak.setBorderPainted(false);
		JB_ispravak.setMnemonic(KeyEvent.VK_I);

		JButton JB_ispravakG = new glava_button();
		JB_ispravakG.setToolTipText("Ispravi glavu ra\u010duna");
		JB_ispravakG.setBorderPainted(false);
		JB_ispravakG.setMnemonic(KeyEvent.VK_G);

		JButton JB_help = new help_button();
		JB_help.setToolTipText("pomo\u0107");
		JB_help.setBorderPainted(false);
		JB_help.setMnemonic(KeyEvent.VK_H);

		JButton  JB_trazi = new trazi1_button();
		JB_trazi.setBorderPainted(false);
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JB_trazi.setToolTipText(Fun.Convert("Tra`i")); 

		JButton  JB_zki = new info1_button();
		JB_zki.setBorderPainted(false);
		JB_zki.setMnemonic(KeyEvent.VK_T);
		JB_zki.setToolTipText(Fun.Convert("Info, ZKI, JIR i ostalo...")); 

		ladica = new ladica_button();
		ladica.setBorderPainted(false);
		ladica.setToolTipText("Otvori ladicu");
		// The drawer button is added to the panel either way and only hidden here, so toggling the
		// flag needs no change to the layout code.
		if (w_dali_ladica == 0) ladica.setVisible(false);

		prt1 = new posprt_button();
		prt1.setBorderPainted(false);
		prt1.setToolTipText("\u0160tampa na pos printer");            

		prt2 = new posprt1_button();
		prt2.setBorderPainted(false);
		prt2.setToolTipText("\u0160tampa R1 na pos printer");            
		prt3 = new stampa_button();
		prt3.setBorderPainted(false);
		prt3.setToolTipText("\u0160tampa na A4 printer");            

		prt4 = new stampa5_button();
		prt4.setBorderPainted(false);
		prt4.setToolTipText("\u0160tampa R1 na A4 printer");            

		// With POS printing off, both POS buttons are made invisible and also disabled, so their
		// mnemonic or focus cannot fire them.
		if (w_dali_pos == 0) 
		{
			prt1.setVisible(false);
			prt1.setEnabled(false);
			prt2.setVisible(false);
			prt2.setEnabled(false);
		}            

		JB_pocetak = new nazad_button();
		JB_pocetak.setBorderPainted(false);
		JB_pocetak.setToolTipText(Fun.Convert("Po~etak"));  

		JB_nazad = new naprijed_button();
		JB_nazad.setBorderPainted(false);
		JB_nazad.setToolTipText(Fun.Convert("Nazad")); 

		JB_brisi = new brisi_button();
		JB_brisi.setBorderPainted(false);
		JB_brisi.setToolTipText(Fun.Convert("Storno ra\u010duna")); 

		// The storno button is created and wired in every case; only visibility and enabled state
		// depend on the flag.
		if (w_dali_tipka_storno == 0)  
		{
			JB_brisi.setEnabled(false);
			JB_brisi.setVisible(false);
		}
		

		JButton JB_stampa = new JButton(Fun.Convert("R1"));
		JB_stampa.setMnemonic(KeyEvent.VK_1);
		JButton JB_stampar = new JButton(Fun.Convert("Ra\u010dun"));
		JB_stampar.setMnemonic(KeyEvent.VK_R);        

		JButton JB_stampa5 = new JButton(Fun.Convert("R1-A4"));
		JButton JB_stampar5 = new JButton(Fun.Convert("Ra\u010dun-A4"));


		// Opens the cash drawer through Fun_pos; no row needs to be selected.
		ladica.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{   
				Fun_pos.Otvori_ladicu();
			}
		});            

		// Storno handler. par[8] to par[10] carry the invoice number, date and shop from columns
		// 0, 1 and 5, and par[6] first holds the program name before the operator replaces it.
		JB_brisi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {

				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;

				par[6] = "Mp41p01f_1";

				try 
				{
					if (yk > -1){
						par[6] = w_operater;par[7] = w_tipizda;

						par[8] = jt.getValueAt(yk,0).toString();  
						par[9] = jt.getValueAt(yk,1).toString();  
						par[10] = jt.getValueAt(yk,5).toString();  

						// A Z column that does not parse as an integer throws here, which the
						// outer catch only prints, so nothing is stornoed.
						int pom = Integer.parseInt(jt.getValueAt(yk,6).toString());
						Fun.MyDebug("pom="+pom+"//"+blokada_nakon_z );
						try 
						{  
							// Takes a connection from IniXml and turns off auto-commit, so the
							// number update and the inserts in kopiraj are committed or rolled
							// back together.
							con = IniXml.getConnection();
							con.setAutoCommit(false);
							String por = "Stornirati ra\u010dun broj : " + jt.getValueAt(yk,0).toString() + " ?? ";
							// When the user declines, the branch is skipped and commit below runs
							// with nothing written; sredi_zalihe still runs for the selected
							// invoice.
							if (FunDialog.DaNe_Kontrola_Dialog(frame,por,con,par))
							{
								// A false result at any kopiraj step becomes an exception, so the
								// catch rolls back the number update and any inserts already done.
								if (kopiraj(par,par[8],-1) == false)  throw new Exception(" Greska kod dodavanja  !!");
							}
							con.commit();
							// Runs only after a successful commit and works on the selected
							// invoice's articles, passed through par[8].
							sredi_zalihe(par[8],-1);
						}
						catch(Exception sqle) 
						{
							// Rolls back, turns auto-commit back on and shows the error; errors
							// during the rollback itself are swallowed.
							try { 
								con.rollback(); con.setAutoCommit(true);
								System.out.println("rollback");
								Fun.ErrDialog(null,sqle.getLocalizedMessage());	          
							}
							catch(Exception eq) {}  
						}    
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za storno"));
					}    

				} catch (Exception ep) {ep.printStackTrace();}        
			}
		});

		// POS print runs only when the row's ZKI column (7) is non-empty, which getFileStats also
		// ensures for transaction-account rows. When ZKI is empty, nothing happens and no message
		// appears.
		prt1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{   
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				int yk = jt.getSelectedRow();
				if ( yk > -1 ) {	
					if (
							jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0
							) 
					{
						try {
							// par[7] gets the shop here rather than w_tipizda, and par[9]="2" and
							// par[10]="1" select the output for Mp41p01f_101.
							par[6] = w_operater;par[7] = w_trgovina; 
							par[8] = jt.getValueAt(yk,0).toString();
							par[9] = "2";
							par[10]= "1";
							Mp41p01f_101.main(par);
							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}        
					}

				}
				else  {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}
			}
		});  


		// Makes exactly the same call with the same arguments as prt1.
		prt2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{   
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				int yk = jt.getSelectedRow();
				if ( yk > -1 ) {	
					if (
							jt.getValueAt(yk, 7).toString().trim().compareTo("") != 0
							) 
					{
						try {
							par[6] = w_operater;par[7] = w_trgovina; 
							par[8] = jt.getValueAt(yk,0).toString();
							par[9] = "2";
							par[10]= "1";
							Mp41p01f_101.main(par);
							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}        
					}

				}
				else  {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}
			}
		});  

		// A4 print. The currency column (8) chooses the program: the value "191" goes to
		// Mp41p01f_31 and anything else to Mp41p01f_31d. par[9] is "3" when ZKI is empty and "2"
		// otherwise, and par[10] is "1".
		prt3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{   
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				int yk = jt.getSelectedRow();
				if ( yk > -1 ) {	
					if (
							jt.getValueAt(yk, 7).toString().trim().compareTo("") == 0
							) 
					{
						try {
							par[6] = w_operater;par[7] = w_trgovina; 
							par[8] = jt.getValueAt(yk,0).toString();
							par[9] = "3";
							par[10]= "1";
							if (jt.getValueAt(yk,8).toString().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);

							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}        
					}
					else {
						try {
							par[6] = w_operater;par[7] = w_trgovina; 
							par[8] = jt.getValueAt(yk,0).toString();
							par[9] = "2";
							par[10] = "1";
							if (jt.getValueAt(yk,8).toString().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);

							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}        
					}
				}
				else  {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}
			}
		});  

		// Same as prt3 but with par[10]="0", and par[9] is "1" for rows with a ZKI. For example, a
		// row with ZKI set and currency 191 calls Mp41p01f_31.main with par[9]="1" and
		// par[10]="0".
		prt4.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{   
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				int yk = jt.getSelectedRow();
				if ( yk > -1 ) {	
					if (
							jt.getValueAt(yk, 7).toString().trim().compareTo("") == 0
							) 
					{
						try {
							par[6] = w_operater;par[7] = w_trgovina; 
							par[8] = jt.getValueAt(yk,0).toString();
							par[9] = "3";
							par[10]= "0";
							if (jt.getValueAt(yk,8).toString().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);

							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}        
					}
					else {
						try {
							par[6] = w_operater;par[7] = w_trgovina; 
							par[8] = jt.getValueAt(yk,0).toString();
							par[9] = "1";
							par[10] = "0";
							if (jt.getValueAt(yk,8).toString().trim().compareTo("191") == 0)
								Mp41p01f_31.main(par);
							else
								Mp41p01f_31d.main(par);

							poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
						} catch (Exception ep) {ep.printStackTrace();}        
					}
				}
				else  {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Selektiraj ra\u010dun za \u0161tampu"));
				}
			}
		});  


		// New invoice. par[6] holds the program name while Autorizacija checks it and is then
		// swapped for the operator. When authorization is refused, Fun.Greska runs and no window
		// opens.
		JB_unos.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				par[6] ="Mp41p01f_1";
				try {
					par[6] ="Mp41p01f_1";
					if (Autorizacija.Autorizacija(par))
					{	 par[6] = w_operater; 
					par[7]  = w_tipizda;

					Mp41p01f_1.main(par,f1);
					poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
					}
					else Fun.Greska(null);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}});

		// Edit handler. It passes the same par layout as storno, but first applies the Z lock.
		JB_ispravak.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				par[6] = "Mp41p01f_1";
				try 
				{
					if (yk > -1){
						par[6] = w_operater;par[7] = w_tipizda;

						par[8] = jt.getValueAt(yk,0).toString();  
						par[9] = jt.getValueAt(yk,1).toString();  
						par[10] = jt.getValueAt(yk,5).toString();  

						int pom = Integer.parseInt(jt.getValueAt(yk,6).toString());
						Fun.MyDebug("pom="+pom+"//"+blokada_nakon_z );



						// For example, with blokada_nakon_z = 1 a row with Z = 3 shows the lock
						// message and returns, while Z = 0 opens Mp41p01f_1. With blokada_nakon_z
						// = 0 every row opens.
						if (pom != 0 && blokada_nakon_z == 1)               
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Ne mo\u017ee\u0161 dirati ra\u010dun nakon Z-obra\u010duna !!"));
							return;
						}

						Mp41p01f_1.main(par,f1);
						poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
					}    
				} catch (Exception ep) {ep.printStackTrace();}		            
			}});             

		// Uses a shorter par layout than the edit buttons: par[7] is the number, par[8] the date
		// and par[9] the shop, with no w_tipizda.
		JB_zki.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				par[6] = "Mp41p01f_1";
				try 
				{
					if (yk > -1){
						par[6] = w_operater;

						par[7] = jt.getValueAt(yk,0).toString();
						par[8] = jt.getValueAt(yk,1).toString();
						par[9] = jt.getValueAt(yk,5).toString(); 


						Mp41p01f_ZKI.main(par);

						poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za pregled"));
					}    
				} catch (Exception ep) {ep.printStackTrace();}		            
			}});             




		// Builds par from the selected row and clears poruka, but opens no window.
		JB_ispravakG.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				int yk = jt.getSelectedRow();

				String[] par = {"","","","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				par[6] ="Mp41p01_2";
				try 
				{
					if (yk > -1){
						par[6] = w_operater;par[7] = w_tipizda;
						par[8] = jt.getValueAt(yk,0).toString();  
						par[9] = jt.getValueAt(yk,1).toString();  
						par[10] = jt.getValueAt(yk,5).toString();  

						poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" "));
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj ra\u010dun za ispravak"));
					}    
				} catch (Exception ep) {ep.printStackTrace();}		            
			}});             

		JB_nazad.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				try {
					// Reads column 0 of row 199, the 200th row, which is the last row of a full
					// page given "limit 200". The next page then holds invoices numbered below it.
					// With fewer than 200 rows the lookup throws, the exception is only printed,
					// and the list stays as it is.
					sql_where = " and t1.brojfak < " + jt.getValueAt(199,0).toString().trim(); 
					pomrefresh(); 
				}
				catch (Exception e) {e.printStackTrace();}
			}});

		JB_pocetak.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				try {
					// A blank condition returns the list to the newest 200 invoices.
					sql_where = "  "; 
					pomrefresh(); 
				}
				catch (Exception e) {e.printStackTrace();}
			}});

		JB_trazi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				String[] par = {"","","","","","","","",""};
				par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;
				par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
				par[6] = "Mp41p01_3";
				try 
				{
					par[6] = w_operater;
					// Opens the search window with this window as f1 and the operator in par[6].
					Mp41p01f_6.main(par,f1);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {ep.printStackTrace();}		            
			}});
		JB_help.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {

		       // Builds the path of the help PDF and opens it with Fun.run.
		       String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		       try{

		            Fun.run(ppp);
			    
		       }catch(Exception e){
		         e.printStackTrace();
		       }
			}});
		// poruka is created after the listeners that use it, which works because those listeners
		// only run after the constructor has finished.
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.add(poruka, BorderLayout.CENTER);


		JPanel p = new JPanel();
		p.add(JB_unos,    BorderLayout.CENTER);
		p.add(JB_ispravak,BorderLayout.CENTER);
		p.add(JB_trazi,   BorderLayout.CENTER);
		p.add(JB_help,    BorderLayout.CENTER);


		p.add(prt1,   BorderLayout.CENTER);
		p.add(prt2,   BorderLayout.CENTER);
		p.add(prt3,   BorderLayout.CENTER);
		p.add(prt4,   BorderLayout.CENTER);


		p.add(ladica,   BorderLayout.CENTER);            
		p.add(JB_pocetak, BorderLayout.CENTER);            
		p.add(JB_nazad,   BorderLayout.CENTER);                  
		p.add(JB_brisi,   BorderLayout.CENTER);                  


		JPanel p1 = new JPanel();

		JPanel textControlsPane = new JPanel();
		// Layout rules for XmFormLayout: the table fills from the top down to the message strip,
		// the message strip sits above the button panel, and the panel sits right of JB_zki, which
		// is anchored at the bottom left.
		String[] constraints = { 
				"jsp.top=form.top+10", "jsp.left=form.left", "jsp.right=form.right","jsp.bottom=por.top-20",
				"por.bottom=p.top-10","por.left=form.left","por.right=form.right",
				"p.top=JB_zki.top","p.left=JB_zki.right","p.right=form.right",
				"JB_zki.bottom=form.bottom-10","JB_zki.left=form.left"};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));   
		// Adding jsp here moves it out of the default content pane, and setContentPane below
		// replaces that pane completely.
		textControlsPane.add("jsp",jsp);
		textControlsPane.add("por",por);
		textControlsPane.add("p",p);
		textControlsPane.add("JB_zki",JB_zki);

		setContentPane(textControlsPane);
	}


	/**
	 * Returns one vector per invoice in the column order of vnames, or null when the query fails.
	 * The query joins header, lines, partner and payment type and sums each invoice's line
	 * amounts.
	 */
	public Vector getFileStats()
	{
		Vector results = new Vector();
		Vector red = null;
		try 
		{
			String sql_order= " order by 1 desc,2 desc limit 200  ";
			String sql_filter_2 = " ";
			try {

				// When the FIS check PROSTOR_ERROR is 1, invoices with brojizd from 700000 up are
				// left out. A missing or unparsable check only logs a message.
				if (Integer.parseInt(Fun.GetCheck(con,w_poduzece,"FIS","PROSTOR_ERROR").trim()) == 1) 
					sql_filter_2 = " "
							+ " and t1.brojizd < 700000 " ;
			} catch (Exception e) {
				Fun.MyDebug("Nema PROSTOR_ERROR u tcheck !!!");
			}     	    	 
			// Amount is sum(kolizl*vpcije - vrabat) over the invoice's lines, read later as column
			// 3. Rows are sorted by brojizd, then datizd, newest first, and capped at 200;
			// sql_where and sql_filter are inserted before the group by.
			String sql = ""
					+  "select                      t1.brojizd  , "
					+  "       t1.datizd   , "
					+  "       sum( (t3.kolizl*t3.vpcije) - t3.vrabat  )  , "
					+  "       t1.sifpart  , "
					+  "       t1.zki      , "
					+  "       t1.jir      , "
					+  "       t1.sifval   , "
					+  "       t1.tipizda   , "                    
					+  "       t2.nazpart1 , "
					+  "       t1.brojfak  , "
					+  "       t1.datfak   , "
					+  "       t1.sifskla  , "
					+  "       t1.broobr   , "                                        
					+  "       t1.obracpp  , "                                        
					+  "       t4.oznfis   , "                                                            
					+  "       t4.nazplac     "
					+  "     from tizdgla_mp t1 ,tpartner t2 ,tizdsta_mp t3 ,tvrplac t4 "
					+  "   where   t1.poduzece = " + w_poduzece + " "
					+  "   and   t1.godizd   = " + w_godina + " "
					+  "   and   t1.sifskla  = " + w_trgovina + " "
					+  "   and   t1.poduzece = t3.poduzece  "
					+  "   and   t1.godizd   = t3.godizd    "
					+  "   and   t1.sifskla  = t3.sifskla   "
					+  "   and   t1.brojizd  = t3.brojizd   "
					+  "   and   t2.poduzece = " + w_poduzece + " "
					+  "   and   t2.sifpart  = t1.sifpart  "          
					+  "   and   t4.poduzece = " + w_poduzece + " "
					+  "   and   t4.sifplac = t1.obracpp "

					+  sql_where 

					+  sql_filter 
					+  sql_filter_2 
					+  " group by t1.brojizd  ,"
					+  "       t1.datizd   ,"
					+  "       t1.zki      ,"
					+  "       t1.jir      ,"
					+  "       t1.sifpart  ,"
					+  "       t2.nazpart1 ,"                   
					+  "       t1.brojfak  ,"
					+  "       t1.datfak   ,"
					+  "       t1.sifskla  ,"                                   
					+  "       t1.sifval  ,"
					+  "       t1.tipizda   ,"
					+  "       t1.broobr  ,"
					+  "       t1.obracpp , "
					+  "       t4.oznfis  , "
					+  "       t4.nazplac   "
					+  sql_order;  
			Fun.MyDebug("--->"+sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 

			// Stops at whichever comes first, wbrojac or the end of the result set, so at most 200
			// rows are read.
			wbrojac = 1000;

			int i = 0;
			for(i=0 ; i<wbrojac ; i++)
			{
				if (rs.next()) 
				{
					if (i == 0) 
						w_prvi = rs.getString("brojfak");
					w_zadnji = rs.getString("brojfak");

					red = new Vector();

					red.add(rs.getString("brojfak"));

					try {
						// Reorders a "yyyy-MM-dd" text into "dd-MM-yyyy". If datfak is null or too
						// short, a current Date object is stored in the cell instead.
						String ddd=rs.getString("datfak");
						String dday=ddd.substring(8);
						String dmonth=ddd.substring(5,7);
						String dyear=ddd.substring(0,4);
						String novi_datum=dday+"-"+dmonth+"-"+dyear;
						red.add(novi_datum);
					}
					catch (Exception sqlf) { red.add(new Date());}

					red.add(rs.getString("sifpart"));
					red.add(rs.getString("nazpart1"));

					BigDecimal b = new BigDecimal(0);
					// Rounds the sum half up to two decimals, so 12.345 becomes 12.35 and -19.004
					// becomes -19.00.
					BigDecimal a = new BigDecimal(rs.getString(3));
					b = a.setScale(2,BigDecimal.ROUND_HALF_UP);

					red.add(b);

					red.add(rs.getString("sifskla"));
					red.add(rs.getString("broobr"));


					// Rows whose payment type has oznfis "T" show fixed text in both ZKI and JIR.
					// As a result they count as fiscalized for row colouring and for the ZKI
					// checks in the print handlers.
					if (rs.getString("oznfis").trim().compareTo("T") == 0) 
						red.add("Transakcijski ra\u010dun");
					else
						red.add(Fun.myGetString(rs,"zki"));

					red.add(rs.getString("sifval"));

					if (rs.getString("oznfis").trim().compareTo("T") == 0) 
						red.add("Transakcijski ra\u010dun");
					else                    
						red.add(Fun.myGetString(rs,"jir"));

					// The payment column joins code and name, for example "1 - " followed by the
					// trimmed nazplac.
					red.add(Fun.myGetString(rs,"obracpp").trim() + " - " + Fun.myGetString(rs,"nazplac").trim());
					red.add(Fun.myGetString(rs,"tipizda").trim());

					results.add(red);
				}
				else{ break;}
			}
			rs.close();
			stmt_read.close();                
		}
		catch(Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return null;
		}
		return results;
	} 



	/**
	 * Reloads the rows for the current sql_where and sql_filter. Because setModel rebuilds the
	 * column model, it has to reapply the header renderer, widths and cell renderers, just as the
	 * constructor does.
	 */
	public void pomrefresh()
	{

		Vector pom=getFileStats(); 


		_model.setDataVector(pom,vnames);
		jt.setModel(_model);



		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}


		jt.getColumnModel().getColumn(0).setPreferredWidth(50);
		jt.getColumnModel().getColumn(1).setPreferredWidth(80);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(283);
		jt.getColumnModel().getColumn(4).setPreferredWidth(90);
		jt.getColumnModel().getColumn(5).setPreferredWidth(90);
		jt.getColumnModel().getColumn(6).setPreferredWidth(65);
		jt.getColumnModel().getColumn(7).setPreferredWidth(245);
		jt.getColumnModel().getColumn(8).setPreferredWidth(65);
		jt.getColumnModel().getColumn(9).setPreferredWidth(245);
		jt.getColumnModel().getColumn(10).setPreferredWidth(283);
		jt.getColumnModel().getColumn(11).setPreferredWidth(100);

		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		ColorDecimalRenderer	 decimal_right = new ColorDecimalRenderer(kune);
		decimal_right.setHorizontalAlignment(4);

		ColorCellRenderer renderer_right = new ColorCellRenderer();
		renderer_right.setHorizontalAlignment(4);
		ColorCellRenderer renderer_center = new  ColorCellRenderer();      
		renderer_center.setHorizontalAlignment(0);
		ColorCellRenderer renderer_left = new ColorCellRenderer();
		renderer_left.setHorizontalAlignment(2);   

		TableColumn namecol0 = jt.getColumnModel().getColumn(0);
		namecol0.setCellRenderer(renderer_right);

		TableColumn namecol1 = jt.getColumnModel().getColumn(1);
		namecol1.setCellRenderer(renderer_right);
		

		TableColumn namecol2 = jt.getColumnModel().getColumn(2);
		namecol2.setCellRenderer(renderer_right);

		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_left);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);

		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);

		TableColumn namecol6 = jt.getColumnModel().getColumn(6);
		namecol6.setCellRenderer(renderer_right);

		TableColumn namecol7 = jt.getColumnModel().getColumn(7);
		namecol7.setCellRenderer(renderer_left);


		TableColumn namecol8 = jt.getColumnModel().getColumn(8);
		namecol8.setCellRenderer(renderer_left);

		TableColumn namecol9 = jt.getColumnModel().getColumn(9);
		namecol9.setCellRenderer(renderer_left);

		TableColumn namecol10 = jt.getColumnModel().getColumn(10);
		namecol10.setCellRenderer(renderer_left);

		TableColumn namecol11 = jt.getColumnModel().getColumn(11);
		namecol11.setCellRenderer(renderer_right);



	}





	// -------------------------------------------
	private String Koja_izdatnica() {
		return new String("FISKALNI Ra\u010dun MP");
	}
	/**
	 * Sets w_dali_pos from the fifth column of the first tchk row for Mp41p01. With no row, or
	 * with an error, the flag is kept, and the method always returns true.
	 */
	private boolean read_chk() {
		try 
		{
			String sql = "select * from tchk where  poduzece     = " + w_poduzece +
					" and program  = 'Mp41p01' " +
					" order by 1,2,3 ";

			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 

			if(rs.next()) {
				w_dali_pos = Integer.parseInt(rs.getString(5));
			}
			rs.next();
			rs.close();
			stmt_read.close();                               
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * Formats Double values with the given pattern and aligns them right. Any non-null value must
	 * be a Double for the cast in setValue to succeed.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(4);
		}
		public void setValue(Object value) {
			setText((value == null) ? "" :
				formatter.format(((Double)value).doubleValue()));
		}
	}

	/**
	 * Formats dates as dd.MM.yyyy and aligns them right. DateFormat.getDateInstance() is used only
	 * when formatter is null.
	 */
	class DateRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		public DateRenderer() { super(); }
		public void setValue(Object value) {
			if (formatter==null) {
				formatter = DateFormat.getDateInstance();
				setHorizontalAlignment(4);
			}
			setText((value==null) ? "" : formatter.format(value));
			setHorizontalAlignment(4);
		}

	}
	class ColorCellRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		public ColorCellRenderer( ) {
			super( );
		}
		/**
		 * Colours a cell from its row rather than its own value. When both ZKI (model column 7)
		 * and JIR (model column 9) are non-blank the row is light green, otherwise light red. A
		 * selected row is always drawn in the selection colour.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, 
				boolean isSelected, 
				boolean hasFocus, 
				int    row, 
				int    column)
		{
			Component pt = super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus,
					row, column);


			String zki="";
			// boja retka ovisi o tome imaju li ZKI i JIR vrijednost
			zki=(String)(table.getValueAt(row,table.convertColumnIndexToView(7)));
			String jir="";
			jir=(String)(table.getValueAt(row,table.convertColumnIndexToView(9)));

			// A null ZKI or JIR throws in trim and lands in the catch, which uses the same light
			// red as the incomplete case.
			try {
				if (zki.trim().compareTo("") !=0 && jir.trim().compareTo("") != 0)
					super.setBackground(new Color(224,240,224));
				else 
					super.setBackground(new Color(240,224,224));
			} catch (Exception e) {
				super.setBackground(new Color(240,224,224));
			}

			if (isSelected)
				super.setBackground(new Color(221,255,242));
			return( pt );
		}
	}

	/**
	 * Adds a decimal format to the row colouring. Only Double values are formatted; others, such
	 * as the BigDecimal amounts from getFileStats, are shown with toString.
	 */
	class ColorDecimalRenderer extends ColorCellRenderer {
		private static final long serialVersionUID = 1L;
		DecimalFormat formatter;
		ColorDecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}
		ColorDecimalRenderer(DecimalFormat formatter) {
			super();
			this.formatter = formatter;
			setHorizontalAlignment(4);
		}
		public void setValue(Object value) {
			if (value==null) setText("");
			else if (value instanceof Double) {
				setText(formatter.format(((Double)value).doubleValue()));
			}
			else setText(value.toString());
		}
	}

	/**
	 * Storno copy. The steps must run in this order: read the numbering mode, lock and read the
	 * next number, store number + 1, then copy the header and lines under the new number, with
	 * predznak negating the amounts. The first failing step returns false so the caller can roll
	 * back. The caller's commit covers these writes only if IniXml.getConnection returns the
	 * connection it set auto-commit off on.
	 */
	public boolean kopiraj(String[] args,String broj_racuna, int predznak  )
	{

		if (citaj_dalioj() == false) return false;
		if (citaj_broj_izdatnice() ==false) return false;
		if (update_broj_izdatnice() == false) return false;
		if (insert_glava(broj_racuna) == false) return false;
		if (insert_stavka(broj_racuna,predznak) == false) return false;
		pomrefresh(); 
		return true;
	}


	/**
	 * Reads the oj flag of document 510 into w_dali_300. Without a row it shows a message and
	 * returns false, which stops kopiraj before any write.
	 */
	private boolean citaj_dalioj() 
	{
		try 
		{	  
			String sql = " select oj from tvrdokum where       poduzece = " + w_poduzece
					+  " and    sifdok =  510 ";

			System.out.println(sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 

			if(rs.next()) 
			{
				w_dali_300 = Integer.parseInt(rs.getString("oj")); 
				System.out.println("broj izdatnice = "+insert_brojizd);
			} 
			else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));

				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Reads the current number for document 510, per shop when w_dali_300 is 1. "for update" locks
	 * the tbroj row until the transaction ends, so a concurrent storno waits instead of reading
	 * the same number.
	 */
	private boolean citaj_broj_izdatnice()
	{

		try 
		{
			String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece +
					"   and godina    = " + w_godina + "   and sifdok    = 510 ";

			if (w_dali_300 == 1) 
				sql = sql + "   and oj        = " + w_trgovina;
			sql = sql + " for update " ;               


			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			Statement stmt_read = con.createStatement(); 
			ResultSet rs = stmt_read.executeQuery(sql); 

			if(rs.next()) 
			{
				insert_brojizd = Integer.parseInt(rs.getString(1)) ;
				System.out.println("broj izdatnice = "+insert_brojizd);
			} 
			else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));

				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Stores the number after the one just taken, with the same where clause as the read. For
	 * example, a read of 57 gives the new invoice number 57 and leaves 58 in tbroj.
	 */
	private boolean update_broj_izdatnice()
	{
		try{
			String pom="";
			if (w_dali_300 == 1) pom =  "   and oj        = " + w_trgovina;
			PreparedStatement stmt =  con.prepareStatement
					("update tbroj         set broj = ?      where poduzece  = "
							+ w_poduzece + "   and godina    = " + w_godina + "   and sifdok    =  510 " + pom);
			stmt.setInt(1,insert_brojizd+1);
			stmt.executeUpdate();
			stmt.close();


		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;                       
		}	
		return true;   
	}  

	// GLAVA RACUNA
	private boolean insert_glava(String broj_racuna)
	{
		try 
		{
			// Builds today's date as yyyy-MM-dd by formatting with dd/MM/yyyy and slicing the
			// text. If the slicing fails, novi_datum stays empty and the quoted empty string is
			// inserted.
			con = IniXml.getConnection();

			String ddd="";
			String dday="";
			String dmonth="";
			String dyear="";
			String novi_datum="";
			String dateFormat = "dd/MM/yyyy";    
			JFormattedTextField w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_sysdat.setValue(new Date());
			try {
				ddd=w_sysdat.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
			}
			catch (Exception sqlf) { System.out.println(sqlf);}  
			
			// INSERT ... SELECT with no column list, so the select list must follow the column
			// order of tizdgla_mp exactly. The number goes into two columns and today's date into
			// three, while some columns are reset to 0 or a blank and Fun.MyTime() supplies a time
			// value.
			PreparedStatement stmt = con.prepareStatement("insert into tizdgla_mp  "
					+"select   "
					+"poduzece	, "
					+insert_brojizd+","
					+" godizd ,"
					+"'"+novi_datum+"'  ,"
					+" sifpart ,"
					+" vlapart ,"
					+" sifprom,"
					+"'"+novi_datum+"'  ,"
					+insert_brojizd+" ,"
					+" sifskla ,"
					+" statusdo ,"
					+" obracpp ,"
					+" tippart ,"
					+" siftipk ,"
					+" rabgla ," 
					+" tipizda ,"
					+" punidat ,"
					+"'"+novi_datum+"'  ,"
					+" datobr ,"
					+" kamion ,"
					+" autom ,"
					+" rokdvo ,"
					+" nacotp ,"
					+" izdat ,"
					+" komentar ,"
					+" sifval ,"
					+" siftrg ,"
					+" bropri ,"
					+" 0 ,"
					+" oper ,"
					+Fun.MyTime()+" , "
					+"' ' "+" ,"
					+"' ' "+" ,"
					+" 0 ,"
					+"' ' "+" ,"
					+" paragon,"
					+"' ' "+" ,"
					+"' ' "+" ,"
					+" 0 ,"
					+" tecaj ,"
					+" automok1 ,"
					+" automok2 ,"
					+" pronal ,"
					+" zirorac ,"
					+" autom_sk,"
					+" sat_fak ,"
					+" vrplac,"
					+" kor_ime "
					+"  from tizdgla_mp  where "
					+"         "
					+"poduzece  = " + w_poduzece
					+" and     sifskla   = " + w_trgovina
					+" and     godizd    = " + w_godina
					+" and     brojizd   = " + broj_racuna);
			 Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			stmt.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;     
	}

	/**
	 * Copies every line of the original invoice under insert_brojizd with today's date. kolizl,
	 * vpmarz, vporez1 and vrabat are multiplied by predznak. For example, with predznak -1 a line
	 * with 2 units at 10 and a discount of 1 sums to 2*10-1 = 19 before and -2*10-(-1) = -19
	 * after.
	 */
	private boolean insert_stavka(String broj_racuna, int predznak )
	{
		try {
			String ddd="";
			String dday="";
			String dmonth="";
			String dyear="";
			String novi_datum="";
			String dateFormat = "dd/MM/yyyy";    
			JFormattedTextField w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_sysdat.setValue(new Date());
			try {
				ddd=w_sysdat.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
			}
			catch (Exception sqlf) { System.out.println(sqlf);}             

			con = IniXml.getConnection();

				// Like the header copy, this depends on the select list matching the column order
				// of tizdsta_mp.
				PreparedStatement stmt = con.prepareStatement("insert into tizdsta_mp  "
						+"select   " 
						+"poduzece  ,"
						+insert_brojizd+","
						+" godizd ,"
						+" brstaiz ,"
						+" sifart ,"
						+"'"+novi_datum+"'  ,"
						+" sifpart ,"
						+" sifprom ,"
						+" sifskla ,"
						+" kolizl * "+predznak+" ,"
						+" vpmarz * "+predznak+" ,"
						+" vpcije , "
						+" vtroizvo , "
						+" vporez1 * "+predznak+","
						+" vporez2 ,"
						+" vporez3 ,"
						+" stopapos ,"
						+" stopafix,"
						+" sifpor ,"
						+" vrabat * "+predznak+" ,"
						+" rabsta ,"
						+" nazart ,"
						+" jm ,"
						+" broobr ,"
						+" tip ,"
						+" zapisnik ,"
						+" pet  from tizdsta_mp where "
						+"         "
						+"poduzece  = " + w_poduzece + " and     sifskla   = " + w_trgovina
						+"  and     godizd    = " + w_godina + " and     brojizd   = " + broj_racuna+"   ");
				 Fun.MyDebug(stmt.toString());      
				stmt.executeUpdate();
				stmt.close();


				String sql =
						" select sifart from tizdsta_mp "
								+ " where  poduzece  = " + w_poduzece
								+ " and     sifskla   = " + w_trgovina
								+ "  and     godizd    = " + w_godina
								+ " and     brojizd   = " + broj_racuna;	        	                                                                                
				System.out.println(sql);
				Statement stmt_read = con.createStatement(); 
				ResultSet rs = stmt_read.executeQuery(sql);


				// For each article on the original invoice, runs a hidden Mp36p01 window from the
				// first day of January of w_godina up to today and clicks its wok button. A
				// failure on one article is printed, and the loop goes on to the next.
				while (rs.next()) {
					String[] par1 = {"","","","","","","","","","","","","","","","","",""
							,"","","","","","",""};
					par1[0] = w_poduzece;par1[1] = w_nivo;par1[2] = w_skladiste;
					par1[3] = w_trgovina;par1[4] = w_godina;par1[5] = "0"; 
					par1[6] = w_operater;par1[7] = "0";
					par1[8] = "";par1[9] = "0";
					par1[15] = "0";par1[16] = "";	
					try {
						Mp36p01 myprg =new Mp36p01(par1);
						myprg.w_sifart.setValue(Fun.myGetInt(rs,"sifart"));
						myprg.w_datzal.setValue(new Date());
						myprg.w_datzalod.setValue(new Date());
						myprg.w_datzalod.setValue(new Date());

						// Keeps the time of w_datzal but sets day 1 and month 0, which is January
						// in GregorianCalendar, and uses w_godina as the year.
						GregorianCalendar dod=new GregorianCalendar();
						dod.setTime((Date)myprg.w_datzal.getValue());
						dod.set(GregorianCalendar.DAY_OF_MONTH,1);
						dod.set(GregorianCalendar.MONTH,0);
						dod.set(GregorianCalendar.YEAR,Integer.parseInt(w_godina));    						
						Date odset=new Date();
						odset.setTime(dod.getTimeInMillis());	    		     

						myprg.w_datzalod.setValue(odset); 
						myprg.setVisible(false); 
						myprg.wok.doClick();
					}
					catch(Exception ep ) {ep.printStackTrace();}        	
				}	/* while */

				rs.close();
				stmt_read.close();   
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			return true;     
	}


	/**
	 * Runs the same per-article Mp36p01 pass as insert_stavka without inserting anything. The
	 * storno handler calls it after commit, so each article goes through Mp36p01 twice in one
	 * storno.
	 */
	private boolean sredi_zalihe(String broj_racuna, int predznak )
	{
		try {
			String ddd="";
			String dday="";
			String dmonth="";
			String dyear="";
			String novi_datum="";
			String dateFormat = "dd/MM/yyyy";    
			JFormattedTextField w_sysdat=new JFormattedTextField(new SimpleDateFormat(dateFormat));
			w_sysdat.setValue(new Date());
			try {
				ddd=w_sysdat.getText();
				dday=ddd.substring(0,2);
				dmonth=ddd.substring(3,5);
				dyear=ddd.substring(6);
				novi_datum=dyear+"-"+dmonth+"-"+dday;
			}
			catch (Exception sqlf) { System.out.println(sqlf);}             

			con = IniXml.getConnection();


				String sql =
						" select sifart from tizdsta_mp "
								+ " where  poduzece  = " + w_poduzece
								+ " and     sifskla   = " + w_trgovina
								+ "  and     godizd    = " + w_godina
								+ " and     brojizd   = " + broj_racuna;	        	                                                                                
				System.out.println(sql);
				Statement stmt_read = con.createStatement(); 
				ResultSet rs = stmt_read.executeQuery(sql);


				while (rs.next()) {
					String[] par1 = {"","","","","","","","","","","","","","","","","",""
							,"","","","","","",""};
					par1[0] = w_poduzece;par1[1] = w_nivo;par1[2] = w_skladiste;
					par1[3] = w_trgovina;par1[4] = w_godina;par1[5] = "0"; 
					par1[6] = w_operater;par1[7] = "0";
					par1[8] = "";par1[9] = "0";
					par1[15] = "0";par1[16] = "";	
					try {
						Mp36p01 myprg =new Mp36p01(par1);
						myprg.w_sifart.setValue(Fun.myGetInt(rs,"sifart"));
						myprg.w_datzal.setValue(new Date());
						myprg.w_datzalod.setValue(new Date());
						myprg.w_datzalod.setValue(new Date());

						GregorianCalendar dod=new GregorianCalendar();
						dod.setTime((Date)myprg.w_datzal.getValue());
						dod.set(GregorianCalendar.DAY_OF_MONTH,1);
						dod.set(GregorianCalendar.MONTH,0);
						dod.set(GregorianCalendar.YEAR,Integer.parseInt(w_godina));    						
						Date odset=new Date();
						odset.setTime(dod.getTimeInMillis());	    		     

						myprg.w_datzalod.setValue(odset); 
						myprg.setVisible(false); 
						myprg.wok.doClick();
					}
					catch(Exception ep ) {ep.printStackTrace();}        	
				}	/* while */

				rs.close();
				stmt_read.close();   
			} catch(Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
			return true;     
	}
	/**
	 * Entry point; args goes straight to the constructor with the layout described there, and any
	 * exception is printed instead of showing the window.
	 */
	public static void main(String args[]){
		try{
			Mp41p01f tf = new Mp41p01f(args);
			tf.setVisible(true);}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
} /*end of class*/
