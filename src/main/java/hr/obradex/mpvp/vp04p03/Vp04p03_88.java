/*
 * Swing window that copies an existing document under a new document number of type 340. The copy
 * is a header row in tnalgla_vp plus its item rows in tnalsta_vp. The constructor builds the form
 * and reads settings from tchk. When a source document number and warehouse are passed, it also
 * loads that document's header into the fields and its items into a read-only table. Pressing OK
 * runs ctrl_all, which looks up and checks the movement type, partner, warehouse and tax code. It
 * then runs insert_all, which in one transaction takes the next number from tbroj, advances the
 * counter, inserts the copied header and re-inserts each source item under the new number. All
 * steps share one JDBC connection and pass their results through instance fields rather than
 * return values.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Ttrgovine_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Holds the form fields, lookup combos and the state the database steps share. Every query takes
 * its keys from the visible field texts, so those fields must hold numbers Integer.parseInt
 * accepts before ctrl_all or insert_all run.
 */
public class Vp04p03_88 extends MyJFrame implements ActionListener  {

	public String w_prghelp="Vp04p03_88";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf = "";
	public String acrobatpath="";
	public String pdfDirectory="";

	/**
	 * Connection settings come from IniXml options and fall back to "N/A" when a key is absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
	/**
	 * Single connection used by every lookup and by the copy transaction. It stays null if loading
	 * the driver or logging in fails in the constructor, and later database calls then throw
	 * inside their own try blocks.
	 */
	public java.sql.Connection con;

	// rezultantno polje
	public int wbrojac=0;
	public int wbrojac_por=0;

	protected JLabel poruka;
	protected JLabel poruka1;
	protected JLabel poruka2;
	protected JLabel poruka3;
	public String werrmsg= "     ";

	// selekcija
	public String sql_where="";

	/**
	 * Launch values copied from args[0] to args[7]. They are kept as strings and parsed where a
	 * query needs a number, and w_poduzece is also concatenated directly into the SQL text in
	 * citaj_dalioj and read_chk.
	 */
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="";
	public String w_tipizda="0";
	/**
	 * Year under which the copy is numbered and stored. insert_all sets it to w_godina before any
	 * step reads it.
	 */
	public String w_godina_insert="0";

	public Object[][] porezi;

	// tabela za prikaz rezultata
    private JTable jt;

	public int w_mijenjanje=0;
	public int w_y=0;
	public int w_editor=0;
	public int w_editor1=0;

	/**
	 * Holds the source document number after loading and the new number after a successful copy.
	 * insert_all selects the items to copy by this field's text, so its value decides which
	 * document is copied.
	 */
	public JFormattedTextField w_brojizd;
	/**
	 * The date is typed in dateFormat. The insert steps cut its text at fixed positions, so the
	 * layout must keep day, month and a four-digit year in the dd/MM/yyyy positions.
	 */
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_nazskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_nazobracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;

	/**
	 * Today's date when the window opens, written into the sysdat column of the new header.
	 */
	public JFormattedTextField w_sysdat;
	
	/**
	 * Reference to this frame, used as the owner of the error dialog in Greska.
	 */
	public Vp04p03_88 f1;

	/**
	 * Calling window. After OK it is refreshed through pomrefresh when it is a Vp04p03 or a
	 * Vp04p04, and ignored otherwise.
	 */
	public Object parent;

	public Tpartner_Combo Csifpart;
	public Ttrgovine_Combo Csiftrg;
	public Tskladis_Combo Csifskla;
	public TvrpromVpi_Combo Csifprom;
	public Tobracpp_Combo Cobracpp;

    public JComponent p_artikal;

	/**
	 * Filled by citaj_sifprom from columns 4 to 7 of the matching tvrprom row, parsed as integers.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	public double tporstop_stopa1;
	public String tporstop_oznaka1;
	public double tporstop_stopa2;
	public String tporstop_oznaka2;
	public double tporstop_stopa3;
	public String tporstop_oznaka3;
	public double tporstop_stopa4;
	public String tporstop_oznaka4;

	public double old_kolicina=0;
	public double old_mpcije=0;
	public double new_kolicina=0;
	public double new_mpcije=0;
	public double tzalihe_kolzal=0;
	public double tzalihe_vrizal=0;
	public double tzalihe_kolizl=0;
	public double tzalihe_vriizl=0;
	public double tzalihe_razlcije=0;
	public double w_kolicna=0;
	public double w_stcije=0;
	public double w_mpcije=0;
	public double w_pstp=0;
	public double c_pom=0;
	public double c_pom1=0;
	public double w_ukupno=0;
	public double w_ukupno_por=0;

     // promenljive za insert
     public int insert_bropri=0;
     /**
      * Number of the document to copy, taken from args[8]. It stays 0 when no number was passed or
      * parsing failed.
      */
     public int insert_brojizd=0;
     /**
      * Written into brojfak of the new header. No code in this class changes it from 0.
      */
     public int insert_brojfak=0;
     public int insert_mp_bropri=0;
     public int insert_mp_brtrgok=0;
     /**
      * Number given to the copy. It is the value read from tbroj by citaj_broj_izdatnice and is
      * used for the header and for every item.
      */
     public int insert_brojizd1=0;

     public String tartikli_ambalaza;
     public int tartikli_sifrogr;
     public int tartikli_sifpor;
     public double tartikli_kolicina;
     public double temp_rabsta;
	/**
	 * Set by citaj_sifpart from the partner row and parsed into the vlapart column of the header.
	 * ctrl_all sets it before insert_all runs.
	 */
	public String w_vlapart;

	/**
	 * Scratch strings reused by every date conversion: the raw text, its day, month and year
	 * slices, and the rebuilt yyyy-MM-dd text.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
     public String temp_art="";
     public int temp_calc=0;
     public int win_calc=0;
     /**
      * Set by citaj_dalioj from tvrdokum.oj for document type 340. The value 1 adds the warehouse
      * to the tbroj read and update, giving one counter per warehouse. Any other value uses one
      * counter per company and year.
      */
     public int w_dali_300=0;

     /**
      * Final fields assigned once in the constructor, so the listeners and other methods can reach
      * the same buttons.
      */
     public final JButton wartikli;
     public final JButton wkomentar;
     
     /**
      * Eight column titles, matching the eight values in each row built by getFileStats.
      */
     String[] titles = {"Red.\nbr","Barcod","Artikal"," Naziv artikla ","JM",Fun.Convert("Koli~ina"),"Cijena","Rabat"};

     /**
      * Defaults that stay in place when tchk has too few rows. Otherwise read_chk overwrites them.
      */
     public int  tip_racuna_1=1;
     public int  tip_racuna_2=0;
     public int  tip_racuna_3=0;
     public int  tip_racuna_4=0;
     public int  tip_racuna_5=0;


    /**
     * args must have at least eight entries, args[0] to args[7]. args[8] (source document number)
     * and args[10] (its warehouse) are optional, and their presence decides between loading that
     * document and starting from the launch warehouse. ParseException comes from building the
     * MaskFormatter patterns.
     */
    public Vp04p03_88(String[] args,Object prnt) throws ParseException {
		
		// naslov
		super.setTitle("Kloniranje radnog naloga ");
		f1 = this;
		parent = prnt;
	    setSize(800, 560);
	    Fun.center(this);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_tipizda = args[7];
		
	    try{ 
	        // If the settings fail to load, the stack trace is printed and the option lookups
	        // below still run.
	        IniXml.IniXml();
	        
	        }
	         catch(Exception ep)
	       {       
	            ep.printStackTrace();
	       }	       
	    helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");	
	    pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	    dbUser=IniXml.opcije.get("dbUser", "N/A");
	    dbPassword=IniXml.opcije.get("dbPassword", "N/A");	       
	    // The default pattern puts day, month and year where the insert steps cut the date text:
	    // characters 0-1, 3-4 and 6 onward.
	    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		try {
        String databaseDriverName= dbDriver;
        System.out.println(databaseDriverName);
	    // Loading and instantiating the driver class registers it with DriverManager before the
	    // connection is requested.
	    Class.forName(databaseDriverName).newInstance();
        // Any failure here only prints the error, so the window still opens with con left null.
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
 	    catch(Exception sqle)
        {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
    		
        }

		// zatvori konekciju kod zatvaranja prozora
		addWindowListener( new WindowAdapter() {
			// The connection is closed when the frame is disposed, by the close button or Exit.
			public void windowClosed( WindowEvent e ) {
				try { 	
					con.close(); 
				} catch( Exception e1 ) {
			}}});

		//---------------------------		
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		// Code fields use a pattern with no grouping separator, so their text stays plain digits
		// that Integer.parseInt accepts.
		DecimalFormat f_sifra = new DecimalFormat("###0");
		// A '*' in a MaskFormatter accepts any character, so name fields are fixed at 30
		// characters and the shipping field at 15.
		MaskFormatter f_naziv = new MaskFormatter("******************************");
		DecimalFormat f_brdok = new DecimalFormat("#####0");
		MaskFormatter f_dost = new MaskFormatter("***************");
			
		// 0 means no document yet. The print button checks for this value.
		w_brojizd = new JFormattedTextField(f_brdok);
		w_brojizd.setValue(new Integer(0));
				
		w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datizd.setValue(new Date());

		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		w_sifpart = new JFormattedTextField(f_sifra);		
		w_sifpart.setValue(new Integer(0));

		w_nazpart1 = new JFormattedTextField(f_naziv);
		w_nazpart1.setValue(new String(""));
		
		w_sifskla = new JFormattedTextField(f_sifra);		
		w_sifskla.setValue(new Integer(0));

		w_rabgla = new JFormattedTextField(posto);		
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
		w_dvo.setValue(new Integer(0));

		w_nacin_otp = new JFormattedTextField(f_dost);
		w_nacin_otp.setValue(new String(""));		

		// komentar
		w_komentar = new JTextArea(2, 50);
		w_komentar.setLineWrap(false);
		// The comment starts as a single space rather than empty text.
		w_komentar.setText(" ");
		JScrollPane komentar_pane = new JScrollPane(w_komentar); 		
		
		// padajuci meniji z aobraz
		Csifpart = new Tpartner_Combo(w_sifpart,15,w_poduzece);

		Csiftrg = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
		
		Csifskla= new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));

		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);

		Cobracpp = new Tobracpp_Combo(w_obracpp,15,w_poduzece);
 		
		JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta"));
		JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta"));
		JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca"));
		JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_rabgla = new JLabel(Fun.Convert("Rabat"));
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_primka= new JLabel(Fun.Convert("Primka"));
		JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza"));
		JLabel l_dvo = new JLabel(Fun.Convert("DVO"));
		JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme"));
		JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));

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
		w_nacin_otp.setToolTipText(Fun.Convert("Na~in otpreme"));
		w_komentar.setToolTipText(Fun.Convert("Komentar"));				

		Csifpart.setToolTipText(Fun.Convert("Izaberi {ifru partnera"));				
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		Csifskla.setToolTipText(Fun.Convert("Izaberi {ifru skladi{ta"));				
		Csifprom.setToolTipText(Fun.Convert("Izaberi {ifru vrste prometa"));
		Cobracpp.setToolTipText(Fun.Convert("Izaberi {ifru obra~una poreza"));				

		l_datizd.setDisplayedMnemonic('D');
 				
		// These fields are filled only by code: the document number by loading or copying, and the
		// names by the lookup methods.
		w_brojizd.setEditable(false);		
		w_nazpart1.setEditable(false);
		w_sifskla.setEditable(false);
		w_nazskla.setEditable(false);
		w_rabgla.setEditable(false);
		w_nazprom.setEditable(false);
		w_naztrg.setEditable(false);
		w_nazobracpp.setEditable(false);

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

     	// citaj postavke programa iz tchk
     	read_chk();
		
		// napravi statusni prikaz za error message i poruke
		poruka = new JLabel("   ");
		poruka1 = new JLabel("   ");
		poruka2 = new JLabel("   ");
		poruka3 = new JLabel("   ");

		// Single status line for the whole window: red text for errors, green after a successful
		// copy.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
		c.insets.left=20;
        textControlsPane.setLayout(gridbag);
		textControlsPane.setSize(800,500);

		// All grid cells share one constraints object, so every field set here carries over to
		// later cells until it is changed again.
		c.anchor =  GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;		
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_brojizd, c);
        textControlsPane.add(l_brojizd);

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_brojizd,c);
        textControlsPane.add(w_brojizd);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_datizd,c);
		textControlsPane.add(l_datizd);        

		// The date label and the date field share cell (2,0). The label is anchored west and the
		// field east, so both fit in the same column.
		c.anchor =  GridBagConstraints.EAST;	
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datizd,c);
        textControlsPane.add(w_datizd);

		c.anchor =  GridBagConstraints.WEST;	
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifpart,c);
        textControlsPane.add(l_sifpart);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart,c);
        textControlsPane.add(w_sifpart);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazpart1,c);
        textControlsPane.add(w_nazpart1);

        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpart,c);
        textControlsPane.add(Csifpart);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifskla,c);
        textControlsPane.add(l_sifskla);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifskla,c);
        textControlsPane.add(w_sifskla);

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazskla,c);
        textControlsPane.add(w_nazskla);

        // Grid row 3 is left without components, so the movement-type row follows the warehouse
        // row directly.
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifprom,c);
        textControlsPane.add(l_sifprom);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifprom,c);
        textControlsPane.add(w_sifprom);

        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazprom,c);
        textControlsPane.add(w_nazprom);

        c.gridx = 3;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifprom,c);
        textControlsPane.add(Csifprom);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_obracpp,c);
        textControlsPane.add(l_obracpp);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_obracpp,c);
        textControlsPane.add(w_obracpp);

        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazobracpp,c);
        textControlsPane.add(w_nazobracpp);

        c.gridx = 3;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Cobracpp,c);
        textControlsPane.add(Cobracpp);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_rabgla,c);
        textControlsPane.add(l_rabgla);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_rabgla,c);
        textControlsPane.add(w_rabgla);

		c.anchor =  GridBagConstraints.WEST;	
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_dvo,c);
		textControlsPane.add(l_dvo);        

		// Same cell sharing as the date: the DVO label sits west and its field east in cell (2,6).
		c.anchor =  GridBagConstraints.EAST;	
        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_dvo,c);
        textControlsPane.add(w_dvo);

		c.anchor =  GridBagConstraints.WEST;	

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nacin_otp,c);
        textControlsPane.add(l_nacin_otp);

        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_nacin_otp,c);
        textControlsPane.add(w_nacin_otp);

        c.gridx = 0;
        c.gridy = 8;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_komentar,c);
        textControlsPane.add(l_komentar);

        c.gridx = 1;
        c.gridy = 8;
        c.gridwidth = 3;
        c.gridheight = 3;
        gridbag.setConstraints(komentar_pane,c);
        textControlsPane.add(komentar_pane);

		c.anchor =  GridBagConstraints.CENTER;	
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka1,c);
        textControlsPane.add(poruka1);

		c.anchor =  GridBagConstraints.CENTER;	
        c.gridx = 0;
        c.gridy = 10;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka2,c);
        textControlsPane.add(poruka2);

		c.anchor =  GridBagConstraints.CENTER;	
        c.gridx = 0;
        c.gridy = 12;
        c.gridwidth = 6;
        c.gridheight = 1;
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);


		c.gridwidth = GridBagConstraints.REMAINDER;	
		c.anchor =  GridBagConstraints.CENTER;	

        c.gridx = 0;
        c.gridy = 16;
		
        textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(" Glava ponude"),
				BorderFactory.createEmptyBorder(1,1,1,1)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
 

		JPanel buttonPane = new JPanel();	

		wartikli = new JButton("Artikli");
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		
		wartikli.setMnemonic(KeyEvent.VK_A);		
		wok.setMnemonic(KeyEvent.VK_O);		
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		wkomentar = new JButton("Komentar");
		wkomentar.setMnemonic(KeyEvent.VK_K);
		
		// The items button starts disabled, and nothing else in this class enables it.
		wartikli.setEnabled(false);

		// Print action checks only that a document number is present. On "0" it shows a warning;
		// otherwise it fills par and clears the status line.
		wstampa.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				if (w_brojizd.getText().trim().compareTo("0")==0)
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("A da prvo napravimo izdratnicu ??? "));	
				} else {
					try{ 
						par[6]= w_operater;
						par[7]= w_sifskla.getText().trim();
						par[8]= w_brojizd.getText().trim();
						par[9]= w_tipizda;
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));				
					}  catch(Exception ep) { ep.printStackTrace();}
				}
			}
		});		
		
		// Passes the launch values, the operator and p_artikal to Mp25p01_art.main.
		wartikli.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Vp04p03_88";
				try{ 
					par[6]= w_operater;
					par[7]= "0";
					par[8]= "0";
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));				
				}  catch(Exception ep) { ep.printStackTrace();}
			}
		});		

		// The result of insert_all is not checked, so the parent is refreshed after a failed copy
		// as well.
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				  	if (ctrl_all()) 
				  	{
							
						insert_all();
				  		  if ( parent != null && ( parent instanceof Vp04p03 ) ) {
		                      	(( Vp04p03)parent).pomrefresh(); 
		  		          }	

  		                if ( parent != null && ( parent instanceof Vp04p04 ) ) {
		                      	(( Vp04p04)parent).pomrefresh(); 
		  		        }	
                   }

		}});
		 		 		
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				clear_all();
		}});

		wexit.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// dispose triggers the windowClosed listener, which closes the connection.
				setVisible(false);
				dispose();
		}});

		// Hands the comment text area itself to Vp04p03_komentar.main, together with the launch
		// values and the operator.
		wkomentar.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]= w_nivo;
				par[2]= w_skladiste;
				par[3]= w_trgovina;
				par[4]= w_godina;
				par[5]= w_status;
				par[6]= "Vp04p01_komentar";
				try{ 
					par[6]= w_operater;
					par[7]= "0";
					par[8]= "0";
					Vp04p03_komentar.main(par,w_komentar);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));				
				}  catch(Exception ep) { ep.printStackTrace();}
			}
		});		
		
		buttonPane.add(wartikli);
		buttonPane.add(wok);
		buttonPane.add(wcancel);
		buttonPane.add(wstampa);
		buttonPane.add(wexit);
		buttonPane.add(wkomentar);
        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);
	   
	    JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);

        //
        // definiraj tabelu
        //
       	Object[][] stats = getFileStats(); 
        
        //
        // TABLE MODEL ONEMOGUCUJE EDITOVANJE U TABELI
        //
        jt = new JTable(stats,titles){
        // Every cell is read-only; values change only through setValueAt calls in code.
        public boolean isCellEditable(int rowindex,int mColIndex)
        {
           return false;
        } 
 		};   
		// With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
		// horizontally when the columns are wider than the view.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);

		
		 // Create the header renderer.
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

			// Install the header renderer on all columns.
		Enumeration columns = jt.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
		}
		
        // Preferred widths add up to 770 pixels, just inside the 800-pixel frame.
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);
        jt.getColumnModel().getColumn(1).setPreferredWidth(110);
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);
        jt.getColumnModel().getColumn(3).setPreferredWidth(230);
        jt.getColumnModel().getColumn(4).setPreferredWidth(50);
        jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        jt.getColumnModel().getColumn(6).setPreferredWidth(80);
        jt.getColumnModel().getColumn(7).setPreferredWidth(80);

		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
        right.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        centar.setHorizontalAlignment(SwingConstants.CENTER);
                        			
        TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(right);
        
        TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(right);

        TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

        // DecimalRenderer casts each value to Double. Columns 5 to 7 hold Double both in the
        // placeholder rows and in loaded rows.
        TableColumn kolicina = jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));


		TableColumn cijena= jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));

		TableColumn rabat = jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

		// The table must exist before this block, because citaj_izdatnicu writes straight into it.
		try
		{
			// A short args array or a non-numeric value jumps to the catch, which switches to the
			// launch defaults.
			insert_brojizd=Integer.parseInt(args[8]);
			w_sifskla.setValue(new Integer(args[10]));
			// Loads the header and items first. The lookups then fill the name fields, the
			// movement-type values and w_vlapart from the loaded codes.
			citaj_izdatnicu();
	          citaj_skladiste();
  	          citaj_obracpp();
  	          citaj_sifprom();
  	          citaj_sifpart();

		} catch(Exception e) {
			// Without a source document, the number returns to 0 and the trade, warehouse and tax
			// code come from the launch values, with tax code 1.
			insert_brojizd=0;
			w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
			w_sifskla.setValue(new Integer(Integer.parseInt(w_skladiste)));
          citaj_skladiste();
			w_obracpp.setValue(new Integer(1));
          citaj_obracpp();

		}
    	
        JScrollPane jsp = new JScrollPane(jt);

		// contentPane uses BoxLayout, which ignores the BorderLayout.SOUTH constraint, so the
		// table is placed below the buttons in add order.
		contentPane.add(jsp,BorderLayout.SOUTH);


		setContentPane(contentPane);
	}

    /**
     * Required by ActionListener. Each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {

    }	

	/**
	 * Validates the header before a copy and returns false at the first failure, leaving a message
	 * in poruka. The lookups also refresh the names, the tvrprom values and w_vlapart that
	 * insert_all needs. A non-numeric movement-type text throws from parseInt out of this method.
	 */
	private boolean ctrl_all() 
	{

		int pom=0;

		// pokupi glavu
		pom=Integer.parseInt(w_sifprom.getText()); 
		// 0 means no movement type was entered.
		if (pom == 0)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}

		// Trimmed text longer than four characters is refused; for example, "12345" has five
		// characters and fails here.
		if ((w_sifprom.getText().trim()).length()>4)
		{
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}



		// Each lookup returns false only when no matching row exists. A database exception inside
		// a lookup is printed and counted as success.
		if (citaj_sifprom() == false)
		{
				return false;
		}
		if (citaj_sifpart() == false)
		{
				return false;
		}
		if (citaj_skladiste() == false)
		{
				return false;
		}
		if (citaj_obracpp() == false)
		{
				return false;
		}
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Copies the document in one transaction: it reads the numbering mode, reads the counter,
	 * advances it, inserts the header, then copies each item. Any step that fails throws, and the
	 * catch rolls everything back, including the counter update, then shows the error. Returns
	 * true only after a commit.
	 */
	private boolean insert_all() {

		try { 

           // The year for numbering and storage is the session year, whether or not the date text
           // splits below.
           w_godina_insert =w_godina;

          try { 
		  	ddd=w_datizd.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
   		  }catch(Exception sqlf) {
            w_godina_insert=w_godina; }

     	// Turning off auto-commit makes the counter update and all inserts succeed or fail
     	// together.
     	con.setAutoCommit(false);

           // citaj da li se brojevi dokumenta 340 vode po skladistu
            if (citaj_dalioj() == false)
            { 
              // Each failed step throws this generic text, which is what Greska shows. The more
              // specific message, where a helper sets one, stays in poruka.
              throw new Exception(" Greska  !!");                
           } 
     
     
           // citaj broj izdatnice
           if (citaj_broj_izdatnice() == false)
            { 
              throw new Exception(" Greska  !!");                
           } 
     
           // update broj izdatnice
           if (update_broj_izdatnice() == false)
            { 
              throw new Exception(" Greska  !!");                
           } 
     
           // dodaj glavu izdatnice
           System.out.println("Menjammmmmm");  

           System.out.println("menjam glafuuuu glafuuuu");           
           // The header goes in before the items, under the same new number and year.
           if (dodaj_glavu_izdatnice()==false)
            { 
              throw new Exception(" Greska glava  !!");                
            }

			// Source items are selected by the number shown in w_brojizd and the session year, in
			// brstaiz order, so the copies are inserted in the source's item order.
			String sql = "select  *  " +
	       	 "  from  tnalsta_vp  " +
              "  where  poduzece = ? " + 
		     "  and  godizd   = ? " +
	       	 "  and  sifskla  = ? " +
	       	 "  and  brojizd  = ? " +
			" order by brstaiz ";

		System.out.println("citammmmmmm"+sql);
			
     		PreparedStatement stmt_read = con.prepareStatement(sql);
     		stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
     		stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
     		stmt_read.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));
     		stmt_read.setInt(4,Integer.parseInt(w_brojizd.getText().trim()));
      		ResultSet rs = stmt_read.executeQuery();


			// One insert per source row. The first failing insert throws and rolls back the whole
			// copy.
			for (;;) {      		
 			// citaj stavku naloga
			if (rs.next() == false) break;
     		System.out.println("Stavka = " + rs.getString("brojizd"));

             if (dodaj_stavku(rs) == false)
             { 
             	throw new Exception(" Greska  !!");                
             } 
            } 
      	
			rs.close();
			stmt_read.close();

          // After this line the form shows the copy's number, so pressing OK again copies from the
          // new document.
          w_brojizd.setValue(new Integer(insert_brojizd1));
          poruka.setForeground(Color.green.darker());
          poruka.setText( "Podaci dodani");
          // The commit makes the header, the items and the advanced counter visible together.
          // Auto-commit is switched back on below.
          con.commit();         
		} 
     			
		catch( Exception sqle ) {
		 try {  
		  // Rollback undoes everything since auto-commit was turned off, and auto-commit is
		  // restored before the error dialog opens.
		  con.rollback(); 
		  con.setAutoCommit(true);

		  System.out.println("rollback");
	       Greska(sqle.getLocalizedMessage());
	     } catch( Exception sqle1 ) {}
	       return false;
	 }    
	 try {
		con.setAutoCommit(true);
	 } catch( Exception sqle2 ) {}
	return true;
}

/**
 * Reads column oj of the tvrdokum row for document type 340 into w_dali_300. Returns false when
 * there is no such row or on any database error.
 */
private boolean citaj_dalioj()
{
	// Reset first, so a value from an earlier OK press cannot carry over when this read fails.
	w_dali_300=0;
	
	try {           		   
		String sql = " select " +
				" oj " + 
				" from tvrdokum " +
				" where "+
       	" poduzece = "+w_poduzece+
         	" and    sifdok =  340" ;
         	
    	                      
    	System.out.println(sql);

		Statement stmt_read = con.createStatement();
		ResultSet rs = stmt_read.executeQuery(sql);
    	if ( rs.next(  ))              
    	{
			w_dali_300 = Integer.parseInt(rs.getString("oj"));
		    System.out.println("broj izdatnice = "+insert_brojizd1);
       	   rs.close();
           stmt_read.close();
  		  return true;
    	} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dokument 340 misteriozno nestao :)) "));		
		           rs.close();
            stmt_read.close();
			return false;
    	}       		
	} 
	
	catch( Exception sqle ) 
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
            return false;
	}    
	
	
}

/**
 * Reads the current counter for document type 340 in the company and year, narrowed to the
 * warehouse when w_dali_300 is 1. It must run after citaj_dalioj, whose result decides the query
 * shape.
 */
private boolean citaj_broj_izdatnice()
{

	try {           		   
		String sql ="select broj  " +
	        "        from tbroj " +
             "        where poduzece  = ? " +
             "   and godina    = ? " +
             "   and sifdok    = 340 ";
    	// The extra condition and the setInt(3, ...) call below depend on the same test, so the
    	// placeholder count always matches the parameters set.
    	if (w_dali_300==1) sql = sql + "   and oj        = ?";    
                      
    	System.out.println("Citam iydatnicuuuuu");
    	System.out.println(sql);

		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
		stmt_read.setInt(2,Integer.parseInt(w_godina_insert.trim()));
		if (w_dali_300==1) stmt_read.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));
		ResultSet rs = stmt_read.executeQuery();
    	if (rs.next(  ))              
    	{
    		// The stored value is used as the new number as it is; for example, a counter of 57
    		// gives the copy number 57, and the update then writes 58.
    		insert_brojizd1 = Integer.parseInt(rs.getString(1));
		    System.out.println("broj izdatnice = "+insert_brojizd1);
       	   rs.close();
           stmt_read.close();
  		  return true;
    	} else {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj 340 misteriozno nestao :)) "));		
		           rs.close();
            stmt_read.close();
			return false;
    	}       		
	} 
	
	catch( Exception sqle ) 
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
            return false;
	}    

}

/**
 * Advances the counter to insert_brojizd1 + 1, using the same company, year and optional warehouse
 * conditions as the read. It runs inside insert_all's transaction, so a later failure rolls this
 * back.
 */
private boolean update_broj_izdatnice() 
{

	try {
		PreparedStatement stmt;
          String pom="";
          // Warehouse condition added only in per-warehouse mode. It becomes parameter 4, matching
          // the setInt below.
          if (w_dali_300==1) pom = "   and oj        = ?"; 
		stmt = con.prepareStatement(
             "update tbroj  " +
                  "        set broj = ?     "+
                  " where poduzece  = ? " +
                  "   and godina    = ? " +
                  "   and sifdok    =  340 "+pom);
	
	
		stmt.setInt(1,insert_brojizd1+1);
		stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
		stmt.setInt(3,Integer.parseInt(w_godina_insert.trim()));
		if (w_dali_300==1) stmt.setInt(4,Integer.parseInt(w_sifskla.getText().trim()));
     	stmt.executeUpdate();
		return true;
	
	}
	
	catch( Exception sqle ) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}


	private boolean clear_all() {

	return true;
}

/**
 * Inserts the new header from the form values under insert_brojizd1 and w_godina_insert. The
 * statement has 32 columns but 30 placeholders, because punidat and datobr are literal nulls. From
 * sysdat on, each parameter index therefore trails its column position; for example, sysdat is
 * parameter 17 but column 18.
 */
private boolean dodaj_glavu_izdatnice( )
{
try {
		PreparedStatement stmt;
		
		stmt = con.prepareStatement(
		"insert into tnalgla_vp   (     poduzece   ,         brojizd    ,         godizd " +
		"\t  ,         datizd \t  ,         sifpart    ,         vlapart \t  ,         sifprom    ,         datfak \t  ,         brojfak \t  ,         sifskla \t  ,         statusdo   ,         obracpp \t  ,         tippart \t  ,         siftipk \t  ,         rabgla \t  ,         tipizda \t  ,         punidat \t  ,         sysdat \t  ,         datobr \t  ,         kamion \t  ,         autom \t  ,         rokdvo \t  ,         nacotp \t  ,         izdat \t  ,         komentar   ,         sifval \t  ,         siftrg \t  ,         bropri \t  ,         broobr \t  ,         sifart     ,         kor_ime    ,         pronal        )  " +
			"values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?,?,?,?)" );

		stmt.setInt(1,Integer.parseInt(w_poduzece));
          stmt.setInt(2,insert_brojizd1);
	     stmt.setInt(3,Integer.parseInt(w_godina_insert));
	
     try { 
		// Turns the dd/MM/yyyy text into yyyy-MM-dd, the only layout java.sql.Date.valueOf
		// accepts. If cutting or converting fails, the error is printed and parameter 4 is left
		// unset.
		ddd=w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear+"-"+dmonth+"-"+dday;
		stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
	   } catch(Exception sqlf) { 		
 		   System.out.println(sqlf); 
        }	
		stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));

		stmt.setInt(6,Integer.parseInt(w_vlapart));

		stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));

     try { 
		ddd=w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear+"-"+dmonth+"-"+dday;
		// The invoice date column gets the same document date as the header date.
		stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
	   } catch(Exception sqlf) { 		
 		   System.out.println(sqlf); 
        }	

		stmt.setInt(9,insert_brojfak);
		
		stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));

		// The new header gets status 0, whatever status the source had.
		stmt.setInt(11,0);

		stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));

		stmt.setString(13,(" "));

		stmt.setInt(14,0);

		// The discount text is parsed with MyDouble rather than Double.parseDouble.
		stmt.setDouble(15,(MyDouble.parseDouble(w_rabgla.getText())));

		// Document kind comes from launch argument args[7].
		stmt.setInt(16,Integer.parseInt(w_tipizda));
		
		// sysdat
     try { 
		// sysdat gets the date the window was opened, not the source document's value.
		ddd=w_sysdat.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear+"-"+dmonth+"-"+dday;
		stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
	   } catch(Exception sqlf) { 		
 		   System.out.println(sqlf); 
        }	

		// kamion
		stmt.setString(18,(" "));
		
		// autom
		stmt.setInt(19,0);

		// rokdvo
		stmt.setInt(20,Integer.parseInt(w_dvo.getText()));

		// nacotp
		stmt.setString(21,w_nacin_otp.getText());

		// izdat
		stmt.setString(22,"  ");

		// komentar
		stmt.setString(23,w_komentar.getText());

		// sifval
		stmt.setInt(24,0);

		// siftrg
		stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));

		// bropri
		stmt.setInt(26,Integer.parseInt(w_primka.getText()));

		// broobr, sifart and pronal are written as 0, and kor_ime gets the operator from the
		// launch values.
		stmt.setInt(27,0);
		stmt.setInt(28,0);
		stmt.setString(29,w_operater);
		stmt.setInt(30,0);
			
		stmt.executeUpdate();
		stmt.close();
		return true;

	} 
		
	catch( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText("Greska kod dodavanja glave");	
		return false;

	}
}

/**
 * Copies one source item row. The number and year come from the copy, and the date, partner,
 * movement type and warehouse come from the form. Quantity, prices, taxes, discounts, names and
 * group codes come from the source row as read. Returns false after printing the error when the
 * insert fails.
 */
private boolean dodaj_stavku(ResultSet rs) 
{
	
try {
		PreparedStatement stmt;
		
		stmt = con.prepareStatement(
		"insert into tnalsta_vp   (     poduzece   ,         brojizd    ,         godizd     " +
		"         ,         brstaiz    ,         sifart     ,         datizl     " +
		"         ,         sifpart    ,         sifprom    ,         sifskla    " +
		"         ,         kolizl     ,         vpmarz     ,         vpcije     " +
		"         ,         vtroizvo   ,         vporez1    ,         vporez2    " +
		"         ,         vporez3    ,         stopapos   ,         stopafix   " +
		"         ,         sifpor     ,         vrabat     ,         rabsta     " +
		"         ,         nazart     ,         jm         ,         broobr     " +
		"         ,         tip        ,         pet        ,         sifrogr1  "+
		"         ,         sifrogr2  " +
		"         ,         sifrogr3  "+
		"         ,         kom1      " +
		"         ,         kom2      "+
		"         ,         kom3         )  "+
		" values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" );

		stmt.setInt(1,Integer.parseInt(w_poduzece));
     	stmt.setInt(2,insert_brojizd1);
	     stmt.setInt(3,Integer.parseInt(w_godina_insert));
	     // The item's position number is kept, so the copy lists its items in the same order and
	     // under the same numbers as the source.
	     stmt.setInt(4,rs.getInt("brstaiz"));
	     stmt.setInt(5,rs.getInt("sifart"));

     try { 
		ddd=w_datizd.getText();
		dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		novi_datum = dyear+"-"+dmonth+"-"+dday;
		// Item date uses the same cut-and-rebuild as the header date, so header and items share
		// one date.
		stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
	   } catch(Exception sqlf) { 		
 		   System.out.println(sqlf); 
        }	

		stmt.setInt(7,Integer.parseInt(w_sifpart.getText()));
		stmt.setInt(8,Integer.parseInt(w_sifprom.getText()));
		stmt.setInt(9,Integer.parseInt(w_sifskla.getText()));
		// Amount columns are copied unchanged; nothing is recalculated for the new partner or
		// date.
		stmt.setDouble(10,rs.getDouble("kolizl"));
		stmt.setDouble(11,rs.getDouble("vpmarz"));
		stmt.setDouble(12,rs.getDouble("vpcije"));
		stmt.setDouble(13,rs.getDouble("vtroizvo"));
		stmt.setDouble(14,rs.getDouble("vporez1"));
		stmt.setDouble(15,rs.getDouble("vporez2"));
		stmt.setDouble(16,rs.getDouble("vporez3"));
		stmt.setDouble(17,rs.getDouble("stopapos"));
		stmt.setDouble(18,rs.getDouble("stopafix"));
		stmt.setDouble(19,rs.getDouble("sifpor"));
		stmt.setDouble(20,rs.getDouble("vrabat"));
		stmt.setDouble(21,rs.getDouble("rabsta"));
		stmt.setString(22,rs.getString("nazart"));
		stmt.setString(23,rs.getString("jm"));
		stmt.setInt(24,rs.getInt("broobr"));
		stmt.setString(25,rs.getString("tip"));
		stmt.setDouble(26,rs.getDouble("pet"));
		stmt.setInt(27,Fun.myGetInt(rs,"sifrogr1"));
		stmt.setInt(28,Fun.myGetInt(rs,"sifrogr2"));
		stmt.setInt(29,Fun.myGetInt(rs,"sifrogr3"));
		stmt.setString(30,Fun.myGetString(rs,"kom1"));
		stmt.setString(31,Fun.myGetString(rs,"kom2"));
		stmt.setString(32,Fun.myGetString(rs,"kom3"));
		
		stmt.executeUpdate();
		stmt.close();
		return true;

	} 
		
	catch( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		poruka.setForeground(Color.red);
		poruka.setText("Greska kod dodavanja glave");	
		return false;

	}
}


	/**
	 * Loads the source document with a join of header, movement type and items. The header fields
	 * come from the first row, and each row fills table row i. It always returns true; database
	 * errors are only printed, and a document with no matching rows leaves the form unchanged.
	 */
	private boolean citaj_izdatnicu() 
	{		
		try {
			String sql = "select " +
				"                       t1.datizd \t," + 
					"       t1.sifpart   ," + 
					"       t1.sifprom   ," + 
					"       t1.siftrg    ," +
					"       t1.sifskla   ," +
					"       t1.obracpp   ," +
					"       t1.rabgla    ," +
					"       t1.komentar  ," +
					"       t1.nacotp    ," + 
					"       t1.obracpp   ," + 
					"       t1.bropri    ," +
					"       t1.rokdvo    ," + 
					"       t2.nazprom   ," +
					"       t3.brstaiz   ," +
					"       t3.sifart    ," +
					"       t3.kolizl    ," +
					"       t3.vpcije    ," +
					"       t3.rabsta    ," +
					"       t3.nazart    ," + 
					"       t3.jm           " + 
					" from tnalgla_vp t1,tvrprom t2 , tnalsta_vp t3 " +
					" where   t1.poduzece = ? " +
					" and   t1.godizd   = ? " +
					" and   t1.sifskla  = ? " +
					" and   t1.brojizd  = ? " +
					" and   t1.sifprom  = t2.sifprom " +
					" and   t1.poduzece = t2.poduzece "+
					" and   t3.poduzece = t1.poduzece " +
					" and   t3.godizd   = t1.godizd" +
					" and   t3.sifskla  = t1.sifskla  " + 
					" and   t3.brojizd  = t1.brojizd" +
					" order by t3.brstaiz ";
			
			System.out.println("citammmmmmm"+sql);
			PreparedStatement stmt_read = 
			con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_godina.trim()));
			// Warehouse comes from the field the constructor set from args[10] just before this
			// call.
			stmt_read.setInt(3,Integer.parseInt(w_sifskla.getText().trim()));
			stmt_read.setInt(4,insert_brojizd);
		      ResultSet rs = 
		      stmt_read.executeQuery();

		       // The row limit equals the 999 rows the table was built with, so items beyond that
		       // are not shown.
		       wbrojac=999;

                 int i = 0;
                    // datizd is read back as text in yyyy-MM-dd layout and parsed with this
                    // pattern before being set into the date field.
                    SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");

                    for (;i < wbrojac;)
               	{

               		if (rs.next(  ) == false) break;

					// Header columns repeat on every joined row, so only the first row is used to
					// fill the form.
					if (i==0){
						w_brojizd.setValue(new Integer(insert_brojizd));				
						try {
							w_datizd.setValue(datpom.parse(rs.getString("datizd")));
							} catch(Exception sqlf) { 		
							  w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));}
						w_sifpart.setValue(new Integer(rs.getString("sifpart"))); 
						w_sifskla.setValue(new Integer(rs.getString("sifskla")));
						w_rabgla.setValue(new Double(rs.getString("rabgla"))); 
						w_sifprom.setValue(new Integer(rs.getString("sifprom"))); 
						w_siftrg.setValue(new Integer(rs.getString("siftrg"))); 
						w_primka.setValue(new Integer(rs.getString("bropri")));
						w_obracpp.setValue(new Integer(rs.getString("obracpp")));		
						w_dvo.setValue(new Integer(rs.getString("rokdvo"))); 		
						w_nacin_otp.setValue(rs.getString("nacotp"));		
						w_komentar.setText(rs.getString("komentar"));		
					}

			    		// upisi stavku naloga u tabelu
			             	jt.setValueAt(new Integer(rs.getString("brstaiz")) ,i, 0);
                            // The item code goes into column 1 as text and into column 2 as an
                            // Integer.
                            jt.setValueAt(rs.getString("sifart") ,i, 1);
                            jt.setValueAt(new Integer(rs.getString("sifart")) ,i, 2);
                            jt.setValueAt(rs.getString("nazart"), i, 3);
                            jt.setValueAt(rs.getString("jm") ,i, 4);
                            // These columns need Double values for DecimalRenderer's cast.
                            jt.setValueAt(new Double(rs.getString("kolizl")) ,i, 5);
                            jt.setValueAt(new Double(rs.getString("vpcije")) ,i, 6);
                            jt.setValueAt(new Double(rs.getString("rabsta")) ,i, 7);
                     i++;     
               		} 
               

		   	rs.close();
            	stmt_read.close();
			
		} 
		
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}  
		return true;

	}

	 /**
	  * Builds the initial table data: 999 rows of eight cells. Column 0 holds the 1-based row
	  * number as text, so row 0 shows "1". The numeric columns hold Integer or Double zeros of the
	  * types the renderers and later setValueAt calls use.
	  */
	 public Object[][] getFileStats() {

            // Table row count shared with citaj_izdatnicu's loop bound.
            wbrojac=999; 
	
            Object[][] results = new Object[wbrojac][8];
		
	   int i = 0;
	   double zero=0;

          for ( i = 0; i < wbrojac; i++ ) {

		   results[i][0]=""+(i+1);
		   results[i][1]="";
		   results[i][2]=new Integer(0);
		   results[i][3]="";
		   results[i][4]="";
		   results[i][5]=new Double(zero);
		   results[i][6]=new Double(zero);
		   results[i][7]=new Double(zero);
		}
	return results;
	}

  /**
   * Reads the tchk rows for the company and program 'Vp04p03' in column order. It skips the first
   * two rows and takes column 5 of the next five rows, in turn, into tip_racuna_1 to tip_racuna_5.
   * Fewer rows leave the remaining defaults, and errors are printed; it always returns true.
   */
  private boolean read_chk() {

	try {           		   
		
		// citaj TCHK
		String sql="select * from tchk where  poduzece     = "+w_poduzece+" and program  = 'Vp04p03' "+
                        " order by 1,2,3 ";

 		Statement stmt_read = 
 		con.createStatement();
        ResultSet rs = 
       	stmt_read.executeQuery(sql);

		// The first two sorted rows are skipped on purpose, and their values are not read.
		rs.next();
		rs.next();
		if (rs.next(  )) tip_racuna_1=Integer.parseInt(rs.getString(5));
		if (rs.next(  )) tip_racuna_2=Integer.parseInt(rs.getString(5));
		if (rs.next(  )) tip_racuna_3=Integer.parseInt(rs.getString(5));
		if (rs.next(  )) tip_racuna_4=Integer.parseInt(rs.getString(5));
		if (rs.next(  )) tip_racuna_5=Integer.parseInt(rs.getString(5));
		
		rs.close();
		stmt_read.close();

	} 
		
	catch( Exception sqle ) 
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}    
	return true;

  }  

/**
 * Looks up the warehouse name for the code in w_sifskla. A missing row sets an error message,
 * focuses the code field and returns false. A database or parse error is printed and returns true.
 */
private boolean citaj_skladiste()
{		
try {
	String sql = "select sifskla,         nazskla   " +	
		" from tskladis  " +
		" where poduzece = ? " +
		" and   sifskla   = ? " +
		" order by 1,2";
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
	stmt_read.setInt(2,Integer.parseInt(w_sifskla.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
      	w_nazskla.setValue(rs.getString("nazskla"));
		  rs.close();
	        stmt_read.close();
             return true;
      } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));			
		// The error text is also written into the name field, so it stays visible next to the
		// code.
		w_nazskla.setValue("Skladiste misteriozno nestalo !! ");			
		w_sifskla.requestFocus();
		rs.close();
	        stmt_read.close();
		return false;
      }
} 
		
	catch( Exception sqle ) 
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return true;
	} 
}

		/**
		 * Looks up the movement type among tvrprom rows with oznaka 2. It fills the name and the
		 * four tvrprom values by column position 3 to 7, so it depends on that table's column
		 * order. A missing row returns false with focus on the code; an exception returns true.
		 */
		private boolean citaj_sifprom() 
		{		
		try {
			String sql = "select * from tvrprom " +	
			" where poduzece = ? " +
			"and  oznaka   =  2 "+
			"and  sifprom  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2,Integer.parseInt(w_sifprom.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije= Integer.parseInt(rs.getString(5));
				tvrprom_zalumin= Integer.parseInt(rs.getString(6));
				tvrprom_vpcije= Integer.parseInt(rs.getString(7));
				rs.close();
				stmt_read.close();
	         	return true;
			}
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));		
		      rs.close();
			stmt_read.close();
			w_sifprom.requestFocus();
				return false;
			
		} 
			
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		} 
		}
       
       /**
        * Looks up the partner for the code in w_sifpart. It fills the name field and w_vlapart,
        * which the header insert parses. A missing row returns false with focus on the code; an
        * exception returns true.
        */
       private boolean citaj_sifpart() 
		{		
		
		try {
			String sql = " select * from tpartner  "+
					"where sifpart  = ? "+
					"   and poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1,Integer.parseInt(w_sifpart.getText().trim()));
			stmt_read.setInt(2,Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			  if (rs.next()) {
			  	w_nazpart1.setValue(rs.getString("nazpart1"));
			  	w_vlapart = rs.getString("vlapart");
			      rs.close();
		        stmt_read.close();
	           return true;
			  }	 else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));			
				w_sifpart.requestFocus();
			      rs.close();
		        stmt_read.close();
				return false;
			  
			  }
		} 
			
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return true;
		}    
		
	}


	 /**
	  * Looks up the tax calculation name for the code in w_obracpp. A missing row writes the error
	  * into poruka and the name field and returns false; an exception returns true.
	  */
	 private boolean citaj_obracpp()
{		
try {
	String sql = "select sifobrac,         nazobrac   " +	
		" from tobracpp  " +
		" where poduzece = ? " +
		" and   sifobrac = ? " +
		" order by 1,2";
	PreparedStatement stmt_read = con.prepareStatement(sql);
	stmt_read.setInt(1,Integer.parseInt(w_poduzece.trim()));
	stmt_read.setInt(2,Integer.parseInt(w_obracpp.getText().trim()));
	ResultSet rs = stmt_read.executeQuery();
      if (rs.next()) {
      	w_nazobracpp.setValue(rs.getString("nazobrac"));
		  rs.close();
	        stmt_read.close();
             return true;
      } else {
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));			
		w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");			
		w_obracpp.requestFocus();
		rs.close();
	        stmt_read.close();
		return false;
      }
} 
		
	catch( Exception sqle ) 
	{ 
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return true;
	} 
}




	/**
	 * Shows errmsg in a dialog owned by this frame. insert_all uses it after a rollback.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}

    /**
     * Right-aligned cell renderer that formats numbers with a DecimalFormat.
     */
    class DecimalRenderer extends DefaultTableCellRenderer {

        DecimalFormat formatter; 
        DecimalRenderer(String pattern) {this(new DecimalFormat(pattern)); }
        DecimalRenderer(DecimalFormat formatter)
        {this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
        } 

        public void setValue(Object value) {
             // null shows as empty text, and anything else must be a Double. With the table's
             // pattern, 1234.5 is grouped by thousands with two decimals, giving 1,234.50 where
             // the locale uses comma and dot.
             setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
        } 
    }	

	/**
	 * Takes the parent window as a second argument, so the JVM cannot use it as a launch entry
	 * point; other windows call it to open this one. Construction errors are printed and no window
	 * is shown.
	 */
	public static void main(String[] args,Object prnt ) 
		{
		try {
			Vp04p03_88 tf = new Vp04p03_88(args,prnt);
			tf.setVisible(true);

		} catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
