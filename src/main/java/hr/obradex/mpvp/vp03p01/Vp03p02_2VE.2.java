package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.mp25p01.Mp25p01_KalkVPI_scr;
import hr.obradex.mpvp.mp41p01f.Mp41p01f_oib;
import hr.obradex.mpvp.mp80p01.Mp80p01_StaZal;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.util.Fun;
import hr.obradex.util.FunColor;
import hr.obradex.util.FunDialog;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;
import hr.obradex.util.Tzirorac_Combo;
import hr.obradex.util.XmFormLayout;
import hr.obradex.util.eracun.ERacun;
import hr.obradex.util.fito.Fito;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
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
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

// Window for entering a goods issue slip: it reads settings, creates the header fields,
// the buttons with their listeners, and the article, summary and stock tables.
public class Vp03p02_2VE extends MyJFrame implements ActionListener
{
	public String w_prghelp ="Vp03p02_2VE";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	
	public Connection con;
	int tip_racuna_6=0;
	int w_vrplac	= 0;
	public	int wbrojac	= 0;
	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public String w_poduzece	= "0";
	public String w_nivo		= "0";
	public String w_skladiste	= "0";
	public String w_trgovina	= "0";
	public String w_godina		= "0";
	public String w_status		= "0";
	public String w_operater	= "";
	public String w_tipizda		= "0";
	public	Object[]	t_ugovori;
	public JTable  jt;
	private JTable  jsume;
	public JButton  JB_e_racun;
	public JButton  wok;
	public int 		w_y=0;
	int	revers_indikator=0;
	
	public JFormattedTextField	w_brojizd;
	public JFormattedTextField	w_datizd;
	public JFormattedTextField	w_datdvo;
	public JFormattedTextField	w_sifpart;
	public JFormattedTextField	w_nazpart1;
	public JFormattedTextField	w_sifskla;
	public JFormattedTextField	w_rabgla;
	public JFormattedTextField	w_nazskla;
	public JFormattedTextField	w_sifprom;
	public JFormattedTextField	w_nazprom;
	public JFormattedTextField	w_siftrg;
	public JFormattedTextField	w_naztrg;
	public JFormattedTextField	w_primka;
	public JFormattedTextField	w_obracpp;
	public JFormattedTextField	w_nazobracpp;
	public JFormattedTextField	w_dvo;
	public JFormattedTextField	w_nacin_otp;
	public JTextArea   w_komentar;
	JFormattedTextField  w_zki;
	public JButton	zakljuci_racun=null;
	public JFormattedTextField	w_sysdat;
	public JFormattedTextField	w_zirorac;
	public Vp03p02_2VE	f1;
	public Vp03p02	parent;
	public Tpartner_Combo	Csifpart;
	public Ttrgovine_Combo	Csiftrg;
	public Tskladis_Combo	Csifskla;
	public TvrpromVpi_Combo	Csifprom;
	public Tobracpp_Combo	Cobracpp;
	public Tzirorac_Combo 	Czirorac;
	
	public JComponent p_artikal;
	
	public String kalk_sifart="";
	public String kalk_bropri="";
	public String kalk_brstapri="";
	public String kalk_datpri="";
	
	int	tugovor_s_narudzba = 0;
	
	public int		insert_bropri=0;
	public int		insert_brojizd=0;
	public int		insert_brojfak=0;
	public int		insert_mp_bropri=0;
	public int		insert_mp_brtrgok=0;
	public int		w_dali_poziv_kalk_chk=0;
	public int		w_dali_ziro=0;
	public int		w_dali_blok_siftrg=0;
	public int		w_dali_blok_sifskla=0;
	public int		w_dali_vrprom=0;
	public int		w_dali_obracpp=0;
	public int		w_dali_skracena_i=0;
	public int		w_dali_pitati_i=0;
	public int		w_dali_help_enter=1;
	public int		w_dali_sa_zalihama0=0;
	public int		w_dali_blokada_no_oib=0;
	public int		w_dali_blokada_no_fakcije=0;
	public int		w_dali_kontrola=0;
	
	public static int	w_dali_fartc=0;
	public int		w_primka_vetura=0;
	
	public static int		w_ispravak_dana=0;
	public int		d_vrprom=0;
	public int		d_obracpp=0;
	public String	d_cjenik="";
	
	public final JButton wartikli;
	public final JButton wkomentar;
	String titles[] = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat","Ukupno"};
	String titlesSume[] = {"","","","","","","","",""};
	public int		w_dali_iban=0;
	public int       w_brrac=0;  //provjera da li ima racuna
	public static int w_kljuc001_char_sifra=0;
	public static int w_kljuc001_kratka_nar=0;
	public static int w_STAMPA_MPC=0;
	public static int BEZ_POR_PO_ST=0;
	public static int w_blokada_cjene=0;
	public static int w_iban_po_oj=0;
	public  String minus_moze="";
	
  JButton wexit	; 
  
  // FITO
  public JButton woibkupca=null;
  public StringBuffer soibkupca = new StringBuffer();
  public	Fito		fito= null;
  
  
  static JTable  jtz;
  String[] titlesz = new String[8];
  
  String	w_salji_mail ="";
	String	ECIO_mail ="racuni@tvrtka.example";
  
  int 	x_rowIndex_old=-1;
	int 	x_mColIndex_old=-1;
	int 	Dali_sam_u_istom_redu=-1;
  

	@SuppressWarnings( "unchecked" )
	public Vp03p02_2VE(String	args[],	Vp03p02 prnt)	throws	ParseException
	{
		super.setTitle("Izdatnica");
		
		w_poduzece	= args[0];
		w_nivo			= args[1];
		w_skladiste	= args[2];
		w_trgovina	= args[3];
		w_godina		= args[4];
		w_status		= args[5];
		w_operater		= args[6];
		w_tipizda		= args[7];
		// args[15] is optional. When the caller passes fewer arguments, the exception is swallowed
		// and minus_moze stays "".
		try{	minus_moze	= args[15];}
		catch	(Exception e3){}
		setTitle("(VETURA 2.0) "+Koja_izdatnica(w_tipizda));
		// Slip type "4" gets its own background colour. The header panel repeats this colour
		// further down, so change both places together.
		if( w_tipizda.compareTo("4")==0 )   super.setBackground(new java.awt.Color(108,191,191));
		GraphicsEnvironment ge = GraphicsEnvironment
          .getLocalGraphicsEnvironment();
		ge.getCenterPoint();
      Rectangle bounds = ge.getMaximumWindowBounds();
		setSize(910,bounds.height-20);
      Fun.center(this);
		f1 = this;
		parent = prnt;
		revers_indikator=0;

		//  ucitavanje konfiguraciskog file-a
		try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
	   dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try{
			String databaseDriverName = dbDriver;
			// The driver class has to be loaded before DriverManager can open the URL. On any
			// failure con stays null, and the settings reads that follow receive that null
			// connection.
			Class.forName(databaseDriverName).newInstance();
			con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

		read_chk();
		read_chk1();
		w_dali_help_enter=1;
		w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece, "Mp25p01_art",6);
		w_dali_iban = Fun.GetChk(con,w_poduzece, "Mp08p01_1",4);
		// Every numeric setting read with Integer.parseInt in this constructor falls back to 0 (or
		// keeps its field default) when the key is missing or not a number.
		try{w_primka_vetura = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA").trim());}catch(Exception ep){w_primka_vetura=0;}
		
		try{ //citaj parametre za dalje slanje računa na mail 
			// Both mail keys are read in one try block. If the second read fails, w_salji_mail is
			// cleared while ECIO_mail keeps whatever it held before.
			w_salji_mail = Fun.GetCheck(con, w_poduzece, "Vp03p01", "SALJI_MAIL").trim();
			ECIO_mail = Fun.GetCheck(con, w_poduzece, "Vp03p01", "SALJI_MAIL_KOME").trim();
		}catch(Exception ep){w_salji_mail ="";}

		addWindowListener(new WindowAdapter()
		{ @Override
		public void windowClosing(WindowEvent e)
		 {
			try
			{
				Fun.MyDebug("exittttt");
			   // The loop bound is 999 rather than the real row count. It stops at the first row
			   // whose barcode column is empty. Any exception, such as running past the last row,
			   // skips parent.pomrefresh().
			   wbrojac = 999;
			   int z = 0;
			   int redni=0;
			   
			    for(z=0 ; z<wbrojac ;z++)
			    {
			        redni = Integer.parseInt(jt.getValueAt(z,0).toString());
			        jt.getValueAt(z,1).toString().trim();
			        if( jt.getValueAt(z,1).toString().trim().length()==0) break;           
			        // A numbered row with a barcode that ctrl_dali_postoji does not confirm shows
			        // the unfinished-item dialog. Only the first such row is reported.
			        if( !ctrl_dali_postoji(redni+"")) 
			        {
			            FunDialog.DaNe_Kontrola_Dialog(prnt,"NIJE ZAVRŠEN UNOS ZADNJE STAVKE",con,args);
			            break;
			        }
			   }
			   parent.pomrefresh();
			} catch (Exception e1) { }
			}
		});
		
		
		tip_racuna_6 = 0;
		try{tip_racuna_6 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25);}catch(Exception e3){;}
		// These keys are per warehouse: the warehouse code is appended after a dot, so warehouse 3
		// reads "Vp03p02_1.3".
		w_dali_vrprom = Fun.GetChk(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),1);
		w_dali_obracpp = Fun.GetChk(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),2);
		w_dali_blokada_no_oib = Fun.GetChk(con,w_poduzece,"Vp03p02_1",13);
		w_dali_blokada_no_fakcije = Fun.GetChk(con,w_poduzece,"Vp03p02_1",14);

		try{w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ALL", "ISPRAVAK_DANA").trim());}catch(Exception ep){w_ispravak_dana=0;}
		try{d_cjenik=Fun.GetCheck(con,w_poduzece,"Vp03p01","CJENIK");}catch(Exception e3){;}
		w_dali_poziv_kalk_chk = Fun.GetChk(con,w_poduzece,"Vp03p02_1",4);
		try{d_vrprom=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),"VRPROM"));}catch(Exception e3){;}
	   try{d_obracpp=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1."+w_skladiste.trim(),"OBRACPP"));}catch(Exception e3){;}
	   try{w_vrplac=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));}catch(Exception e3){;}
	   try{w_dali_kontrola=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));}catch(Exception e3){;}
	   w_dali_skracena_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",10);
	   w_dali_pitati_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",11);
		w_dali_fartc = Fun.GetChk(con,w_poduzece,"Mp25p01_art",4);
	   
	   try{w_kljuc001_char_sifra=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
	   	// A character article code always switches on the short order form as well. If parsing
	   	// fails, only the code flag is reset; the short-order flag keeps its previous static
	   	// value.
	   	if( w_kljuc001_char_sifra==1 ) w_kljuc001_kratka_nar=1;
	   	}catch(Exception ep){w_kljuc001_char_sifra=0;}
	   
	   try{w_STAMPA_MPC=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p04","STAMPA_MPC").trim());}catch(Exception ep){w_STAMPA_MPC=0;}
	   
	   try{BEZ_POR_PO_ST=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());}catch(Exception ep){BEZ_POR_PO_ST=0;}
	   try{w_iban_po_oj=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","IBAN_PO_OJ").trim());}catch(Exception ep){w_iban_po_oj=0;}
	   try{w_blokada_cjene=Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","BLOKADA_CJENE").trim());}catch(Exception ep){w_blokada_cjene=0;}
		
		try	{
			// If Fito construction throws, the user sees the message and fito stays null.
			fito = new	Fito(args);
		} catch(Exception ep)	{
			Fun.MsgDialog(f1,"Greška kod kreiranja fito objekta\n"+ep.getMessage());
		}
	   
		// Amount format with grouping and two decimals. In an English locale 1234567.5 is shown as
		// 1,234,567.50 and 0 as 0.00.
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// Thirty '*' positions: the mask accepts any character and fixes the field width at 30.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_zirorac = new MaskFormatter("******************************");
		// Same kind of mask, limited to 10 characters.
		MaskFormatter f_nacin_otp = new MaskFormatter("**********");
		insert_brojizd = 0;
		insert_brojfak = 0;
		insert_bropri = 0;
		insert_mp_bropri = 0;
		insert_mp_brtrgok = 0;
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());
		w_datdvo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdvo.setValue(new Date());
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		w_sifpart = new JFormattedTextField(f_sifra);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		w_sifskla = new JFormattedTextField(f_sifra);
		w_sifskla.setValue(new Integer(0));
		w_rabgla  = new JFormattedTextField(posto);
		w_rabgla.setValue(new Double(0));
		w_nazskla = new JFormattedTextField(f_naziv);
		w_nazskla.setValue(new String(""));
		w_sifprom = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom = new JFormattedTextField(f_naziv);
		w_nazprom.setValue(new String(""));
		w_siftrg = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg = new JFormattedTextField(f_naziv);
		w_naztrg.setValue(new String(""));
		w_primka = new JFormattedTextField(f_brdok);
		w_primka.setValue(new Integer(0));
		w_obracpp = new JFormattedTextField(f_sifra);
		w_obracpp.setValue(new Integer(0));
		w_nazobracpp = new JFormattedTextField(f_naziv);
		w_nazobracpp.setValue(new String(""));
		w_dvo = new JFormattedTextField(f_sifra);
		// The due-date field starts at 8, not 0 like the other code fields.
		w_dvo.setValue(new Integer(8));
		w_zirorac = new JFormattedTextField(f_zirorac);
		w_zirorac.setValue(new String(""));
		w_nacin_otp = new JFormattedTextField(f_nacin_otp);
		w_nacin_otp.setValue(new String(""));
		w_komentar = new JTextArea(2,50);
		w_komentar.setLineWrap(true);
		w_komentar.setText(" ");
		JScrollPane	komentar_pane	= new JScrollPane(w_komentar);
		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);
		Csiftrg = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
		Csifskla = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);
		Cobracpp = new Tobracpp_Combo(w_obracpp,15,w_poduzece);
		Czirorac = new Tzirorac_Combo(w_zirorac,15,Integer.parseInt(w_poduzece));
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_primka = new JLabel(Fun.Convert("Primka"));
		JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
		JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun"));
		l_brojizd.setLabelFor(w_brojizd);
		l_datizd.setLabelFor(w_datizd);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifskla.setLabelFor(w_sifskla);
		l_rabgla.setLabelFor(w_rabgla);
		l_sifprom.setLabelFor(w_sifprom);
		l_siftrg.setLabelFor(w_siftrg);
		l_primka.setLabelFor(w_primka);
		l_obracpp.setLabelFor(w_obracpp);
		l_dvo.setLabelFor(w_dvo);
		l_nacin_otp.setLabelFor(w_nacin_otp);
		l_komentar.setLabelFor(w_komentar);
		w_brojizd.setToolTipText(Fun.Convert("Broj dokumenta"));
		w_datizd.setToolTipText(Fun.Convert("Datum dokumenta"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra kupca"));
		w_nazpart1.setToolTipText(Fun.Convert("Naziv kupca"));
		w_sifskla.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_rabgla.setToolTipText(Fun.Convert("Rabat"));
		w_nazskla.setToolTipText(Fun.Convert("Naziv skladi{ta"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra prometa"));
		w_nazprom.setToolTipText(Fun.Convert("Naziv prometa"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_naztrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_primka.setToolTipText(Fun.Convert("Primka"));
		w_obracpp.setToolTipText(Fun.Convert("[ifra obra^una poreza"));
		w_nazobracpp.setToolTipText(Fun.Convert("Naziv obra~una poreza"));
		w_dvo.setToolTipText(Fun.Convert("Datum dospije}a fakture"));
		w_zirorac.setToolTipText(Fun.Convert("Žiro račun "));
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));
		l_datizd.setDisplayedMnemonic('D');
		w_brojizd.setEditable(false);
		w_nazpart1.setEditable(false);
		w_nazskla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);
		w_primka.setEditable(false);
		w_brojizd.setFocusable(false);
		w_nazpart1.setFocusable(false);
		w_nazskla.setFocusable(false);
		w_nazprom.setFocusable(false);
		w_naztrg.setFocusable(false);
		w_nazobracpp.setFocusable(false);
		w_primka.setFocusable(false);
		// When w_dali_ziro is 0, the bank account field is fully inactive: it is not editable, not
		// enabled and not focusable.
		if	(w_dali_ziro	== 0)	{
			w_zirorac.setEditable(false);
			w_zirorac.setEnabled(false);
			w_zirorac.setFocusable(false);
			w_zirorac.setFocusable(false);
		}
		w_brojizd.setColumns(6);
		w_datizd.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_sifskla.setColumns(6);
		w_nazskla.setColumns(20);
		w_rabgla.setColumns(6);
		w_sifprom.setColumns(6);
		w_nazprom.setColumns(20);
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_obracpp.setColumns(6);
		w_nazobracpp.setColumns(20);
		w_primka.setColumns(6);
		w_dvo.setColumns(6);
		w_nacin_otp.setColumns(20);
		w_zirorac.setColumns(20);
		try	{
			ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
			// The warehouse's default comment is copied into the field only when dalikomentar is
			// 1. Otherwise the single space set above remains.
			if	(rs.next())	{
				if	(Integer.parseInt(rs.getString("dalikomentar"))==1)
					w_komentar.setText(rs.getString("komentar"));
			}
			rs.close();                 
		}catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
		w_zki = new JFormattedTextField(f_naziv);
		w_zki.setValue(new String("Račun otvoren"));
		w_zki.setForeground(Color.green.darker());
		w_zki.setColumns(20);
		w_zki.setEditable(false);
		w_zki.setFocusable(false);
		zakljuci_racun = new lokot_button();
		zakljuci_racun.setBorderPainted(false);
		zakljuci_racun.setToolTipText("Zaključi račun i pošalji artikle u FIS");
		// When control mode is off, the lock button and its status text are hidden, so a slip
		// cannot be closed from this window.
		if	(w_dali_kontrola	== 0)	{
			w_zki.setVisible(false);
			zakljuci_racun.setVisible(false);
		}
		
		JB_e_racun =	new e_rac_button();
		JB_e_racun.setBorderPainted(false);
		JB_e_racun.setMnemonic(KeyEvent.VK_E);
		JB_e_racun.setToolTipText("E-račun");
		
		woibkupca = new JButton("OIB:");
		woibkupca.setMnemonic(KeyEvent.VK_B);
		woibkupca.setToolTipText("OIB kupca SZB");
		// Fires whenever the button text changes, i.e. after an OIB is chosen. The text is
		// expected to start with a five-character prefix such as "OIB: ", which substring(5)
		// removes. Text shorter than five characters throws, and the exception is only logged.
		woibkupca.addPropertyChangeListener("text",new PropertyChangeListener() { 
	        public void propertyChange(PropertyChangeEvent e) { 
	        	Object bt = e.getSource();
	        	try	{
	        		String bs = ((JButton)bt).getText();
	        		bs = bs.substring(5).trim();
	        		
	        		
	            // The colour is reset before the empty check, so clearing the OIB also clears the
	            // earlier level colour.
	            woibkupca.setOpaque(true); 
	        		woibkupca.setBackground(new JButton().getBackground());
	            if	(bs.length()==0)
	            	return;
	            // An invalid OIB only sets a message. The Fito customer check still runs for it.
	            if	(!Fun.KontrolaOIB(bs))	{
	            	poruka.setForeground(Color.red);
                poruka.setText("OIB nije ispravan!");
	            }
	            // Levels 1 to 3 each map to their own colour. A negative level means an error,
	            // whose code and text go to the message line. Level 0 leaves the default colour.
	            int levelk = fito.provjeriKupca(bs);
	            if	(levelk==1)
	            	woibkupca.setBackground(FunColor.Color_c_2);
	            if	(levelk==2)
	            	woibkupca.setBackground(FunColor.Color_a_2);
	            if	(levelk==3)
	            	woibkupca.setBackground(FunColor.Color_b_2);
	            if	(levelk<0)	{
	            	poruka.setForeground(Color.red);
                poruka.setText(fito.getKodGreske()+" "+fito.getGreska());
	            }
	        	} catch(Exception e1)	{Fun.MyDebug("OIB check: "+e1.getMessage());}
	       } 
	  	});
	  	
	    
		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		zakljuci_racun.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e) 
		{     
			// A slip number of 0 means nothing has been saved yet, so there is nothing to close.
			if	(Integer.parseInt(w_brojizd.getText())==0) 
			{
				 Fun.MsgDialog(f1,"Za početak unesi račun !! ");
			    return;
			}
		   if	(Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
		   {
		       //==================  FITO =======
		       if	(fito.isFito())	{
		       	boolean	st = fito.prodaja("tizdsta_vp",Fun.Str2Int(w_poduzece),Fun.Str2Int(w_godina),Fun.Str2Int(w_skladiste),Fun.Str2Int(w_brojizd.getText()), soibkupca.toString(), true);
		       	if	(!st)	{
		       			Fun.MsgDialog(f1,"Greška FIS-a ["+fito.getKodGreske()+"]\n"+fito.getGreska());
		       			return;
		       	}
		       }
		         zakljuci_racun(); 
		         zakljuci_racun.setEnabled(false);
		         w_zki.setValue(new String("Račun zaključen"));
		   			w_zki.setForeground(Color.RED); 
		   }
		}
	 });
		 
		// Leaving the partner code field, the name field, or the partner combo reloads the
		// partner's contract, but only when the code is not 0.
		w_sifpart.addFocusListener(new FocusAdapter()
		{ @Override
			public void focusLost(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		
		w_nazpart1.addFocusListener(new FocusAdapter()
		{ @Override
			public void focusLost(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		Csifpart.getComponent(0).addFocusListener(new FocusAdapter()
		{ @Override
			public void focusLost(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		// This one runs on focus gained of the warehouse field, so the contract is also refreshed
		// when the user tabs into it.
		w_sifskla.addFocusListener(new FocusAdapter()
		{ @Override
			public void focusGained(FocusEvent e)
			{
				int pom=0;
				pom=Integer.parseInt(w_sifpart.getText());
				if(pom!=0)	citaj_ugovor();
			}
		});
		
		// Each "blok" flag makes the code field and its combo read-only. The value is then only
		// what the program sets.
		if(w_dali_blok_siftrg==1) {
			w_siftrg.setEditable(false);
			w_siftrg.setEnabled(false);
			Csiftrg.getComponent(0).setEnabled(false);
		}
		if(w_dali_blok_sifskla==1) {
			w_sifskla.setEditable(false);
			w_sifskla.setEnabled(false);
			Csifskla.getComponent(0).setEnabled(false);
		}
		if(w_dali_vrprom==1) {
			w_sifprom.setEditable(false);
			w_sifprom.setEnabled(false);
			Csifprom.getComponent(0).setEnabled(false);
		}
		if(w_dali_obracpp==1) {
			w_obracpp.setEditable(false);
			w_obracpp.setEnabled(false);
			Cobracpp.getComponent(0).setEnabled(false);
		}

		JPanel	textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left	= 20;
		textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,500);
		if( w_tipizda.compareTo("4")==0 )   textControlsPane.setBackground(new java.awt.Color(108,191,191));
		c.anchor = c.WEST;
		c.fill	=	c.NONE;
		c.weightx	=	0.0;
		c.weighty = 0.0;
		c.gridx	=	0;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_brojizd,c);
		textControlsPane.add(l_brojizd);
		c.gridx	=	1;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_brojizd,c);
		textControlsPane.add(w_brojizd);
		c.gridx	=	2;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_datizd,c);
		textControlsPane.add(l_datizd);
		// The date field shares grid cell 2 with its label; the EAST anchor pushes it to the right
		// edge while the label stays left. The same trick places the due-date and receipt fields
		// further down.
		c.anchor =	c.EAST;
		c.gridx	=	2;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_datizd,c);
		textControlsPane.add(w_datizd);
		c.anchor =	c.WEST;
		c.gridx	=	3;
		c.gridy	=	0;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_zki,c);
		textControlsPane.add(w_zki);
		c.gridx	=	4;
		c.gridy	=	0;
		c.gridwidth	=	1;
		// The lock button spans two rows, so it sits beside both the date row and the partner row.
		c.gridheight=2;
		gridbag.setConstraints(zakljuci_racun,c);
		textControlsPane.add(zakljuci_racun);
		c.gridx	=	0;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_sifpart,c);
		textControlsPane.add(l_sifpart);
		c.gridx	=	1;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifpart,c);
		textControlsPane.add(w_sifpart);
		c.gridx	=	2;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		// With Fito active, the OIB button takes the place of the partner name field in the
		// header.
		if	(fito.isFito())	{
			gridbag.setConstraints(woibkupca,c);
			textControlsPane.add(woibkupca);
		} else	{
			gridbag.setConstraints(w_nazpart1,c);
			textControlsPane.add(w_nazpart1);
		} 
		c.gridx	=	3;
		c.gridy	=	1;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csifpart,c);
		textControlsPane.add(Csifpart);
		c.gridx	=	0;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_sifskla,c);
		textControlsPane.add(l_sifskla);
		c.gridx	=	1;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifskla,c);
		textControlsPane.add(w_sifskla);
		c.gridx	=	2;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_nazskla,c);
		textControlsPane.add(w_nazskla);
		c.gridx	=	3;
		c.gridy	=	2;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csifskla,c);
		textControlsPane.add(Csifskla);
		c.gridx	=	0;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_siftrg,c);
		textControlsPane.add(l_siftrg);
		c.gridx	=	1;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_siftrg,c);
		textControlsPane.add(w_siftrg);
		c.gridx	=	2;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_naztrg,c);
		textControlsPane.add(w_naztrg);
		c.gridx	=	3;
		c.gridy	=	3;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csiftrg,c);
		textControlsPane.add(Csiftrg);
		c.gridx	=	0;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_sifprom,c);
		textControlsPane.add(l_sifprom);
		c.gridx	=	1;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_sifprom,c);
		textControlsPane.add(w_sifprom);
		c.gridx	=	2;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_nazprom,c);
		textControlsPane.add(w_nazprom);
		c.gridx	=	3;
		c.gridy	=	4;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Csifprom,c);
		textControlsPane.add(Csifprom);
		c.gridx	=	0;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_obracpp,c);
		textControlsPane.add(l_obracpp);
		c.gridx	=	1;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_obracpp,c);
		textControlsPane.add(w_obracpp);
		c.gridx	=	2;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_nazobracpp,c);
		textControlsPane.add(w_nazobracpp);
		c.gridx	=	3;
		c.gridy	=	5;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Cobracpp,c);
		textControlsPane.add(Cobracpp);
		c.gridx	=	0;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_rabgla,c);
		textControlsPane.add(l_rabgla);
		c.gridx	=	1;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_rabgla,c);
		textControlsPane.add(w_rabgla);
		c.gridx	=	2;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_dvo,c);
		textControlsPane.add(l_dvo);
		c.anchor =	c.EAST; 
		c.gridx	=	2;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_dvo,c);
		textControlsPane.add(w_dvo);
		c.anchor =	c.WEST;
		c.gridx	=	3;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_primka,c);
		textControlsPane.add(l_primka);
		c.anchor =	c.EAST; 
		c.gridx	=	3;
		c.gridy	=	6;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(w_primka,c);
		textControlsPane.add(w_primka);
		c.anchor =	c.WEST;
		c.gridx	=	0;
		c.gridy	=	7;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_zirorac,c);
		textControlsPane.add(l_zirorac);
		c.gridx	=	1;
		c.gridy	=	7;
		c.gridwidth	=	2;
		c.gridheight=1;
		gridbag.setConstraints(w_zirorac,c);
		textControlsPane.add(w_zirorac);
		c.gridx	=	3;
		c.gridy	=	7;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(Czirorac,c);
		textControlsPane.add(Czirorac);
		c.gridx	=	0;
		c.gridy	=	8;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_nacin_otp,c);
		textControlsPane.add(l_nacin_otp);
		c.gridx	=	1;
		c.gridy	=	8;
		c.gridwidth	=	3;
		c.gridheight=1;
		gridbag.setConstraints(w_nacin_otp,c);
		textControlsPane.add(w_nacin_otp);
		c.gridx	=	0;
		c.gridy	=	9;
		c.gridwidth	=	1;
		c.gridheight=1;
		gridbag.setConstraints(l_komentar,c);
		textControlsPane.add(l_komentar);
		c.gridx	=	4;
		c.gridy	=	9;
		c.gridwidth	=	1;
		c.gridheight=2;
		gridbag.setConstraints(JB_e_racun,c);
		textControlsPane.add(JB_e_racun);
		c.gridx	=	1;
		c.gridy	=	9;
		c.gridwidth	=	3;
		c.gridheight=3;
		gridbag.setConstraints(komentar_pane,c);
		textControlsPane.add(komentar_pane);
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	10;
		c.gridwidth	=	6;
		c.gridheight=1;
		gridbag.setConstraints(poruka1,c);
		textControlsPane.add(poruka1);
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	11;
		c.gridwidth	=	6;
		c.gridheight=1;
		gridbag.setConstraints(poruka2,c);
		textControlsPane.add(poruka2);
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	12;
		c.gridwidth	=	6;
		c.gridheight=1;
		gridbag.setConstraints(poruka,c);
		textControlsPane.add(poruka);
		// REMAINDER and row 16 are set here, but no component is added with these constraints
		// afterwards.
		c.gridwidth	=	GridBagConstraints.REMAINDER;
		c.anchor	=	c.CENTER;
		c.gridx	=	0;
		c.gridy	=	16;
textControlsPane.setBorder(
BorderFactory.createCompoundBorder(
		BorderFactory.createTitledBorder(" Glava izdatnice "),
		BorderFactory.createEmptyBorder(1,1,1,1)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		wexit = new JButton("Exit");
		// With character codes or MPC printing enabled, the Exit button is replaced by an MPC
		// print button. It is hidden for slip types 3 and 5. Its listener acts only when the same
		// flags are set.
		if	(w_kljuc001_char_sifra==1 || w_STAMPA_MPC==1 )	{
			wexit=new JButton("Št.MPC");
			if	(w_tipizda.trim().compareTo("3")==0 || w_tipizda.trim().compareTo("5")==0  )	{
				wexit.setVisible(false);
			}
		}
		
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JButton JB_kalk = new JButton(Fun.Convert("Kalk"));
		JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
		JButton wnarudzba = new JButton(Fun.Convert("Narudžba"));
		JButton wstampa2 = new JButton(Fun.Convert("POS"));
		JButton wzalihe = new JButton(Fun.Convert("Zalihe"));
		new JButton(Fun.Convert("Ponuda"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wstizda.setMnemonic(KeyEvent.VK_I);
		JB_kalk.setMnemonic(KeyEvent.VK_K);
		wOtvSta.setMnemonic(KeyEvent.VK_S);
		wnarudzba.setMnemonic(KeyEvent.VK_N);
		wkomentar=new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		  
		wartikli.setEnabled(false);
		wzalihe.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				try{
					par[6]=w_operater;
					int pom_art=0;
					// w_y is the article table row last remembered as current. A non-numeric
					// article code counts as 0, and the stock window opens only for codes above 0.
					try{pom_art=Integer.parseInt(jt.getValueAt(w_y,2).toString());}catch(Exception ep){pom_art=0;}
						
					par[7]=jt.getValueAt(w_y,2).toString();
					par[8]="";
					par[9]="";
					par[10]="";
					
					if( pom_art>0 ) { 
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						Mp80p01_StaZal.main(par);
					}
					else
					{
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));
					}
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});
		JB_e_racun.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				// w_brrac is cleared before ctrl_racun, so the invoice number checked below comes
				// only from this click.
				w_brrac=0;
				
				if	(!ctrl_racun())
					return;
				
				
				
				if (w_brrac==0)  {
					FunDialog.DaNe_Poruka_Dialog(null,"Ovo je samo izdatnica koja nije fakturirana !!!  ",con,par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));
						return;
					}
				
				if ((w_brojizd.getText().trim().compareTo("0")!=0) )
				{
				   //implementacija ispisa e-racuna
					try{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brrac+"";
						par[9]="5";
						par[10]=w_brrac+"";
						int perent_je_null=0;
						try{
							// parent.equals(null) throws when parent is null. The catch turns that
							// into perent_je_null=1, which passes "99" in par[15].
							if(parent.equals(null)) perent_je_null=1;
							else perent_je_null=0;
						}
						catch(Exception e2){perent_je_null=1;}
						
						
						if(perent_je_null==1) par[15]="99"; else par[15]="0";
						
						
						int w_tip_e_racuna=0;
						// ER_SERVIS must hold a number. A missing or non-numeric value stops the
						// e-invoice with a configuration message.
						try{ w_tip_e_racuna=Integer.parseInt(Fun.GetCheck(con, w_poduzece, "ERACUN","ER_SERVIS"));
                    } 
						catch(Exception sqle){
							FunDialog.DaNe_Poruka_Dialog(null,"TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!",con,par);
							return;
							}
						ERacun w_eracun = new ERacun(w_tip_e_racuna);
						if (!w_eracun.equals(null)) {
							//----------------- ispis e-racuna
                    if	(BEZ_POR_PO_ST==0)	{
								Vp03p01v20_31	ppp	= new	Vp03p01v20_31();
								ppp.main	(par,	w_eracun);
							} else	{
								Vp03p01v21_21	ppp	= new	Vp03p01v21_21();
								ppp.main	(par,	w_eracun);
							}
                    } //end e-racun
						else { 
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Dali je E-Račun  konfiguriran ??? == "+Fun.GetCheck(con,w_poduzece,"ERACUN.","ER_SERVIS"))); 
						}

		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(" "));          
					}
					catch(Exception ep)	{ ep.printStackTrace(); }
				}
				else  {
					poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("A da prvo napravimo fakturu ??? ")); 
					}
		  	} 
		});   
		wstampa.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				// All print buttons require a saved slip. A slip number of "0" only shows a
				// message.
				if ( w_brojizd.getText().trim().compareTo("0")==0 ) {
					poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? ")); 
					
				}
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]=w_tipizda;
						par[10]=w_brojizd.getText().trim();
				 
						stampaj_izdatnicu(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));   
				   } catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
			
			wstampa2.addActionListener(new ActionListener()
			{ @Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
								
				} 
				else
				{
					try{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]=w_tipizda;
						par[10]=w_brojizd.getText().trim();
						Vp03p01_posi.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
			
			wstizda.addActionListener(new ActionListener()
			{ @Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 )
				{
					poruka.setForeground(Color.red);
		         poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
		         
				} 
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]="4";
						par[10]=w_brojizd.getText().trim();
						par[11]="0";
						
						// Type 3 slips always print the short form. For other types, either the
						// setting picks the form without asking, or the user is asked when
						// w_dali_pitati_i is not 0.
						if(w_dali_pitati_i==0)
						{
						    if(w_tipizda.trim().compareTo("3")==0)
								Vp03p01_31S.main(par);
						    else
						    {
						        if(w_dali_skracena_i==0)
					               stampaj_izdatnicu(par);
						        else
						            Vp03p01_31S.main(par);
						    }
						}
						else
						{
						    if(w_tipizda.trim().compareTo("3")==0)
								Vp03p01_31S.main(par);
						    else
						       if(Fun.DaNeDialog(null, " Skraćena izdatnica ?"))
						    	   Vp03p01_31S.main(par);
							else stampaj_izdatnicu(par);
						}
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
			
			wnarudzba.addActionListener(new ActionListener()
			{ @Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_brojizd.getText().trim().compareTo("0")==0 )
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));
					
				} 
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifskla.getText().trim();
						par[8]=w_brojizd.getText().trim();
						par[9]="4";
						par[10]=w_brojizd.getText().trim();
						par[11]=tugovor_s_narudzba+"";
						Fun.MyDebug("----ugovor narudzba="+tugovor_s_narudzba);
						
						// The short order form takes priority. Otherwise contract type 5 uses
						// Vp03p01_31N2 and every other type uses Vp03p01_31N.
						if( w_kljuc001_kratka_nar==1) Vp03p01_31N_skracena.main(par);
						else 
						{
						if(tugovor_s_narudzba==5) Vp03p01_31N2.main(par);
						else Vp03p01_31N.main(par);
						}	
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
		wartikli.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp03p02_1";

				try {
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					Mp25p01_art.main(par,p_artikal);   
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});

		wok.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				ctrl_all();   
			}
		});

		wcancel.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
			clear_all();   
			
		}
	});
		wexit.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
			if( w_kljuc001_char_sifra==1 || w_STAMPA_MPC==1 )	{
				String[] par = 	{"","","","","","","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]=w_operater;
				par[7]=w_sifskla.getText().trim();
				par[8]=w_brojizd.getText().trim();
				par[9]=w_tipizda;
				par[10]=w_brojizd.getText().trim();
				par[11]="1";
				Fun.MyDebug("štampa  Vp03p01v20_31 - mpcje ");
				Vp03p01v20_31 ppp = new Vp03p01v20_31();
				ppp.main(par);
			}
		}
		 });
		
		JB_help.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent A)
		{
				String[] ppp = {""}; 
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try	{ Fun.run(ppp);} catch(Exception e)	{ e.printStackTrace();}
		 }
		});
		
		JB_kalk.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
		{
			String[] par = {"","","","","","","","","","",""};
			par[0]=w_poduzece;
			par[1]=w_nivo;
			par[2]=w_skladiste;
			par[3]=w_trgovina;
			par[4]=w_godina;
			par[5]=w_status;

			try	{
				par[6]=w_operater;
				// Uses the selected table row. With no selection the row index is -1, the lookup
				// throws, and the exception is only printed.
				read_art_kalk(jt.getValueAt(jt.getSelectedRow(),2).toString().trim(),0);
				 
				par[7]=kalk_sifart;
				par[8]=kalk_bropri;
				par[9]=kalk_brstapri;
				par[10]=kalk_datpri;

				Mp25p01_KalkVPI_scr.main(par);
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" "));

			} catch(Exception ep)	{ ep.printStackTrace();}
		}
		});
		wOtvSta.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;

				if ( w_sifpart.getText().trim().compareTo("0")==0 ) 
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo unesemo partnera ??? "));
					
				}
				else
				{
					try
					{
						par[6]=w_operater;
						par[7]=w_sifpart.getText().trim();
						Vp03p01_OtvSta.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
						
					} catch(Exception ep) { ep.printStackTrace();}
				}
			}
			});
		wkomentar.addActionListener(new ActionListener()
		{ @Override
		public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp04p03_komentar";

				try {
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					
					
					Vp04p03_komentar.main(par,w_komentar);   
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});
		woibkupca.addActionListener(new ActionListener()
		{ 
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String[] par = {"","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina;
				par[5]=w_status;
				par[6]="Vp04p01_komentar";
				try {
					par[6]=w_operater;
					par[7]="0";
					par[8]="0";
					poruka.setForeground(Color.green);
					poruka.setText(" ");
					Mp41p01f_oib.main(par,woibkupca,soibkupca);
				} catch(Exception ep) { ep.printStackTrace();}
			}
		});

		p.add(wartikli);
		p.add(wkomentar); 
		p.add(wok); 
		p.add(wzalihe);
		p.add(wstampa);
		p.add(wstizda);
		p.add(JB_help);
		p.add(wOtvSta);
		p.add(wnarudzba);
		p.add(wexit);
		p.add(JB_kalk);
		p.add(wstampa2);


		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1); 
		Object[][] stats = getFileStats();
		// isCellEditable controls the cursor as well as editing. Each branch moves the selection
		// with changeSelection to the column the user should fill next.
		jt = new JTable(stats, titles){
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				Fun.MyDebug("IS CELL EDITEBLE = "+rowIndex+" / "+mColIndex);
				
				
				// Entering the first row requires the header to pass ctrl_all. Until it does, no
				// cell of row 0 can be edited.
				if ( rowIndex == 0  ) 
				{
					if(!ctrl_all()) return false;
				}
				
				// This call updates Dali_sam_u_istom_redu and the remembered old row and column.
				// The 102 and 199 checks below depend on it running first.
				Dali_sam_u_istom_redu(rowIndex,mColIndex);
				
				// For 102, a row that already exists jumps to quantity (column 5) and is not
				// editable here. A new row goes back to the barcode column (column 1).
				if ( Dali_sam_u_istom_redu == 102 ) 
    			{
				   w_y=x_rowIndex_old;
				   if ( ctrl_dali_postoji(jt.getValueAt(rowIndex,0).toString().trim())) 
					{ 
				 		Fun.MyDebug("ispravakkkkkkkkkkkkk");
				 		jt.changeSelection(rowIndex,5,false,false);
		        	return false;
					}
					else
					{ 
						jt.changeSelection(rowIndex,1,false,false);
						return true;
					}
    			}
				
		    	// Moving right past quantity is allowed only if ctrl_kolicina accepts the old
		    	// cell. Otherwise the cursor returns to quantity.
		    	if ( x_mColIndex_old == 5 && mColIndex >5) 
		    		if(!ctrl_kolicina(x_rowIndex_old,x_mColIndex_old)) 
		    			{
		    			 	jt.changeSelection(x_rowIndex_old,5,false,false);
		    			 	return true;
		    			}
				
		    	if( mColIndex == 0)
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		jt.changeSelection(rowIndex,5,false,false);
		    		return false;
		    	} 
		    	else 				
		    	if( mColIndex == 1)
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex+" / "+Dali_sam_u_istom_redu);
		    		if (  Dali_sam_u_istom_redu ==199  ) return true;
		    		
					if ( ctrl_dali_postoji(jt.getValueAt(rowIndex,0).toString().trim())) 
					{ 
						Fun.MyDebug("ispravakkkkkkkkkkkkk");
						jt.changeSelection(rowIndex,5,false,false);
						return false;
					}
					else
					{ 
						jt.changeSelection(rowIndex,1,false,false);
						Fun.MyDebug("Nije ispravak");
						return true;
					}		
		    	}
		    	else if( mColIndex == 2 ) 
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		String art=jt.getValueAt(rowIndex,1).toString().trim();
		    		
					// An empty barcode sends the cursor back to column 1. A filled barcode skips
					// ahead to quantity.
					if (art.compareTo("") == 0 )
					{ 
						poruka.setText("Unesi artikal za početak!");
						jt.changeSelection(rowIndex,1,false,false);
						return true;
					}
					else
					{ 
						jt.changeSelection(rowIndex,5,false,false);
						return true;
					}

			   } 
				else if( mColIndex == 3 )
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		jt.changeSelection(rowIndex,5,false,false);
		    		return true;
			   } 
				else if( mColIndex == 4 )
		    	{
		    		Fun.MyDebug("COLINDEX = "+mColIndex);
		    		jt.changeSelection(rowIndex,5,false,false);
		    		return true;
			    } 
				else if( mColIndex == 5 )
		    	{
					if (  Dali_sam_u_istom_redu ==199  ) ; 
					else
					{
						if ( !ctrl_dali_postoji(jt.getValueAt(rowIndex,0).toString().trim())) 
						{
							Integer	sifart=0;

							// A new row without a numeric article code refuses quantity entry and
							// returns to the barcode column. Code 0 also returns there, but the
							// cell stays editable.
							try{sifart=Integer.parseInt(jt.getValueAt(rowIndex,2).toString().trim());}
							catch(Exception ep){jt.changeSelection(rowIndex,1,false,false);sifart=0;return false;}

							if (sifart==0) jt.changeSelection(rowIndex,1,false,false);
						}
					}    		
					Fun.MyDebug("COLINDEX = "+mColIndex);

					return true;

		    	} 
				else	if( mColIndex == 6 )
		    	{
					Fun.MyDebug("COLINDEX = "+mColIndex);   		
					// Price is passed through: moving left lands on quantity, moving right lands
					// on discount.
					if ( mColIndex < x_mColIndex_old ) 
						jt.changeSelection(rowIndex,5,false,false);
					else
						jt.changeSelection(rowIndex,7,false,false);

					return true;
		    	} 
				else if( mColIndex == 7 )
		    	{
					Fun.MyDebug("COLINDEX = "+mColIndex);
		    		return true;
		    	} 
				else	if( mColIndex == 8 )
		    	{
					Fun.MyDebug("COLINDEX = "+mColIndex);
					//kada stigne ovdje onda treba da napravi novi red i u bazi i da ode u prvu kolonu novonapravljenog reda
					if ( novi_red(w_y)) insert_all();  

					if ( ctrl_dali_postoji(jt.getValueAt(rowIndex+1,0).toString().trim())) 
					jt.changeSelection(rowIndex+1,5,false,false);
					else
					jt.changeSelection(rowIndex+1,1,false,false);
					try { jt.updateUI(); } catch(Exception e) {};
					return true;
			   } 
				Fun.MyDebug("OVDIJE NEBI TREBAO DOĆI = "+mColIndex);
				return false;   
			}
		};
		
		// Enter moves to the next column in all three focus modes. Keyboard entry therefore always
		// passes through isCellEditable above.
		jt.getInputMap(jt.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(jt.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		jt.getInputMap(jt.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"),"selectNextColumnCell");
		
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
	
		Font pomfont = new Font("Dialog", Font.BOLD, 15); 
		jt.getTableHeader().setFont(pomfont); 
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();  
		Enumeration enum1 = jt.getColumnModel().getColumns();
		
		while	(enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		jt.getColumnModel().getColumn(0).setPreferredWidth(60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(110);
		jt.getColumnModel().getColumn(2).setPreferredWidth(80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(230);
		jt.getColumnModel().getColumn(4).setPreferredWidth(50);
		jt.getColumnModel().getColumn(5).setPreferredWidth(80);
		jt.getColumnModel().getColumn(6).setPreferredWidth(80);
		jt.getColumnModel().getColumn(7).setPreferredWidth(80);
		jt.getColumnModel().getColumn(8).setPreferredWidth(110);
		DefaultTableCellRenderer	right = new	DefaultTableCellRenderer();  
		right.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		DefaultTableCellRenderer	left = new	DefaultTableCellRenderer();  
		left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		DefaultTableCellRenderer	centar = new	DefaultTableCellRenderer();  
		centar.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		TableColumn	redni = jt.getColumnModel().getColumn(0);
		
		// With character article codes, the row number is centred and the barcode left-aligned.
		// Otherwise both are right-aligned.
		if( w_kljuc001_char_sifra==1 )   redni.setCellRenderer(centar);
		else	redni.setCellRenderer(right);
		
		TableColumn	art = jt.getColumnModel().getColumn(1);
		if( w_kljuc001_char_sifra==1 )   art.setCellRenderer(left);
		else	art.setCellRenderer(right);
		
		TableColumn	art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);
		TableColumn	nazart = jt.getColumnModel().getColumn(3);
		nazart.setCellRenderer(left);
		TableColumn	jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(left);
		TableColumn	kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		TableColumn	cijena = jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));
		TableColumn	rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));
		TableColumn	ukupno = jt.getColumnModel().getColumn(8);
		ukupno.setCellRenderer(new DecimalRenderer(kune));
		int blokada=0;
		// A nonzero args[11] locks the slip: no cell editors are installed and the OK button is
		// disabled. A missing or invalid value means unlocked.
		try{blokada=Integer.parseInt(args[11].trim());}catch(Exception	ep){blokada=0;}
		if(blokada==0)
		{
			art.setCellEditor(new Cell_1_Editor());
			kolicina.setCellEditor(new Cell_2_Editor());
			rabat.setCellEditor(new Cell_3_Editor());
		} 
		else wok.setEnabled(false);
		
		
		t_ugovori = get_t_ugovori();
		JScrollPane	jsp	= new	JScrollPane(jt);
		
		Object[][] statsSume = getFileStatsSume();
		
		// The summary table is read-only and uses the article table's column widths, so the totals
		// line up under the matching columns.
		jsume = new JTable(statsSume, titlesSume){
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};
		
		jsume.setBackground(new java.awt.Color(221,255,242));
		jsume.setRowSelectionAllowed(false);
		jsume.setColumnSelectionAllowed(false);
		jsume.setCellSelectionEnabled(true);
		Font sume_font = new Font("Dialog",Font.BOLD,15);
		jsume.setFont(sume_font);
		jsume.getTableHeader().setReorderingAllowed(false);
		jsume.getColumnModel().getColumn(0).setPreferredWidth(60);
		jsume.getColumnModel().getColumn(1).setPreferredWidth(110);
		jsume.getColumnModel().getColumn(2).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(3).setPreferredWidth(230);
		jsume.getColumnModel().getColumn(4).setPreferredWidth(50);
		jsume.getColumnModel().getColumn(5).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(6).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(7).setPreferredWidth(80);
		jsume.getColumnModel().getColumn(8).setPreferredWidth(110);
		
		
		TableColumn c0 = jsume.getColumnModel().getColumn(0);
		c0.setCellRenderer(right);
		TableColumn c1 = jsume.getColumnModel().getColumn(1);
		c1.setCellRenderer(right);
		TableColumn c2 = jsume.getColumnModel().getColumn(2);
		c2.setCellRenderer(right);
		TableColumn c5 = jsume.getColumnModel().getColumn(5);
		c5.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c6 = jsume.getColumnModel().getColumn(6);
		c6.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c7 = jsume.getColumnModel().getColumn(7);
		c7.setCellRenderer(new DecimalRenderer(kune));
		TableColumn c8 = jsume.getColumnModel().getColumn(8);
		c8.setCellRenderer(new DecimalRenderer(kune));
		JScrollPane	jspSume	= new	JScrollPane(jsume);
		// The summary shows a single row, so the vertical scrollbar is suppressed and the pane is
		// kept 20 pixels high.
		jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		jspSume.setPreferredSize(new Dimension(300,20));
		
		//------------------  LISTA ZALIHA  ----------------------------------
		titlesz[0] ="Artikal";
		titlesz[1] ="Naziv artikla";
		titlesz[2] ="Zaliha";
		titlesz[3] =" ";
		titlesz[4] ="AC3";
		titlesz[5] ="AC5";
		titlesz[6] ="AC6";
		titlesz[7] ="AC7";
		Object[][] statsz = getFileStatsz();
		
		jtz = new JTable(statsz,titlesz){
			@Override
			public boolean isCellEditable(int rowIndex, int mColIndex) {
				return false;
			}
		};	   
		
		jtz.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtz.setColumnSelectionAllowed(false);
		JScrollPane	jspz	= new	JScrollPane(jtz);
	
		Font pomfontz = new Font("Dialog", Font.BOLD, 15); 
		jtz.getTableHeader().setFont(pomfontz); 
		MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();  
		Enumeration enum1z = jtz.getColumnModel().getColumns();
		while	(enum1z.hasMoreElements()) {
			((TableColumn)enum1z.nextElement()).setHeaderRenderer(h_rendererz);
		}
		DefaultTableCellRenderer	renderer_right = new	DefaultTableCellRenderer();  
		renderer_right.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		DefaultTableCellRenderer	renderer_center = new	DefaultTableCellRenderer();  
		renderer_center.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		DefaultTableCellRenderer	renderer_left = new	DefaultTableCellRenderer();  
		renderer_left.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		int sirina_stupaca = 70;
		
		jtz.getColumnModel().getColumn(0).setPreferredWidth(110);  //sifra 
		jtz.getColumnModel().getColumn(1).setPreferredWidth(240);  //naziv
		jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);  //zaliha
		// Width 0 keeps column 3 of the stock table hidden.
		jtz.getColumnModel().getColumn(3).setPreferredWidth(0);  //skriveno polje
		jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);  //ac_3
		jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);  //ac_5
		jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
		jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
		
		for	(int i=2; i<=7;	i++) {
			jtz.getColumnModel().getColumn(i).setCellRenderer(renderer_center);
		}
		
		JPanel p_zal = new JPanel();
		BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
		p_zal.setLayout(leftBox2);
		p_zal.add(jspz);
		
		citaj_zirorac();  
		try	{ 
			// args[8] and args[10] open an existing slip, and the header is then reloaded and
			// protected. Any exception in this block, including missing arguments, falls back to a
			// new slip built from the operator's store and warehouse and the configured defaults.
			insert_brojizd=Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			citaj_izdatnicu(); 
			citaj_trgovinu();
			citaj_skladiste();
			citaj_obracpp();
			citaj_sifprom();
			citaj_sifpart();
			citaj_ugovor_stampa();
			protect_glava();
			komentar_u_t_ugovori();
			
		} catch(Exception e3) {
			insert_brojizd=0;
			w_obracpp.setValue(new Integer(d_obracpp));
			w_sifprom.setValue(new Integer(d_vrprom));
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			citaj_trgovinu(); 
			w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
			citaj_skladiste();
			w_obracpp.setValue(new Integer(d_obracpp));
			citaj_obracpp();
		}  
		JPanel textPane = new JPanel();
		// The header panel gets a fixed 330 pixels and the stock strip 50. The article table takes
		// the remaining space, leaving 20 pixels at the bottom for the summary row.
		String constraints[] = {
			"leftPane.left=form.left",
			"leftPane.right=form.right",
			"leftPane.top=form.top",
			"leftPane.bottom=form.top+330",
			"p.left=form.left",
			"p.right=form.right",
			"p.top=leftPane.bottom+3",
			"p_zal.left=form.left",
			"p_zal.right=form.right",
			"p_zal.top=p.bottom+3",
			"p_zal.bottom=p_zal.top+50",
			"jsp.left=form.left",
			"jsp.right=form.right",
			"jsp.top=p_zal.bottom",
			"jsp.bottom=form.bottom-20",
			"jspSume.left=form.left",
			"jspSume.right=form.right",
			"jspSume.top=jsp.bottom",
		"jspSume.bottom=form.bottom",};
		XmFormLayout mfm = new XmFormLayout(constraints);
		
		textPane.setLayout(mfm);
		
		textPane.add("leftPane",leftPane);
		textPane.add("p",p);
		textPane.add("p_zal",p_zal);
		textPane.add("jsp",jsp);
		textPane.add("jspSume",jspSume);
		setContentPane(textPane);
		
		// With receipt mode on, a level above 0 and a slip type other than 4, the transaction type
		// cannot be changed.
		if	(w_primka_vetura==1 && Integer.parseInt(w_nivo.trim())>0 && Integer.parseInt(w_tipizda.trim())!=4)	{
			w_sifprom.setEnabled(false);
			Csifprom.getComponent(0).setEnabled(false);
		}
		// Fito code "200" means no error. Any other code is shown on the message line when the
		// window opens.
		if	(fito.isFito() && fito.getKodGreske().compareTo("200") != 0)	{
			poruka.setForeground(Color.red);
			poruka.setText("FITO: "+fito.getGreska());
		}
	} 
	
}
