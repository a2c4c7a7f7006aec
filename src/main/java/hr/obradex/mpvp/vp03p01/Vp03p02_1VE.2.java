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
import hr.obradex.util.MyDouble;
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
import java.math.BigDecimal;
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Vp03p02_1VE extends MyJFrame implements  ActionListener 
   {
      
  public String w_prghelp = "Vp03p02_1VE";
  
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  
   public Connection con;
   int tip_racuna_6 = 0;
   int w_vrplac=0;
   public int wbrojac=0;
   protected JLabel  poruka ;
   protected JLabel  poruka1 ;
   protected JLabel  poruka2 ;
   protected JLabel  poruka3 ;
   public String werrmsg = "     ";
   public  int w_dali_kalkscr=0;
   public  String w_poduzece="0";
   public  String w_nivo="0";
   public  String w_skladiste="0";
   public  String w_trgovina="0";
   public  String w_godina="0" ;
   public  String w_status="0" ;
   public  String w_operater = "";
   public  String w_tipizda = "0";
   public    Object[] t_ugovori;
   public JTable jt;
   private JTable jsume;
   public  JFrame tf;
   public JButton JB_e_racun;
   public JButton   wok;
   public  int w_mijenjanje = 0;
   
   public int w_y=0;
   public int w_editor=0;
   public int w_editor1=0;

   
   int revers_indikator = 0;

   public JFormattedTextField w_brojizd;
   public JFormattedTextField w_datizd;
   public JFormattedTextField w_datdvo;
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
   JFormattedTextField w_zki;
   public JButton  zakljuci_racun = null;
   public JFormattedTextField w_sysdat;
   
   
   public JFormattedTextField w_zirorac;
   
   public  Vp03p02_1VE  f1;
   public Vp03p02  parent;

   public Tpartner_Combo Csifpart;

   public Ttrgovine_Combo Csiftrg;
   

   public Tskladis_Combo Csifskla;
   
   
   public TvrpromVpi_Combo Csifprom;
   public Tobracpp_Combo Cobracpp;
   public Tzirorac_Combo Czirorac;
   
  public JComponent p_artikal ; 
  
  public String kalk_sifart="";
  public String kalk_bropri="";
  public String kalk_brstapri="";
  public String kalk_datpri="";

  public double tugovor_rabat=0;
   int tugovor_s_narudzba=0;
   
   
   public int insert_bropri=0;
   public int insert_brojizd=0;
   public int insert_brojfak=0;
   public int insert_mp_bropri=0;
   public int insert_mp_brtrgok=0;

   
   public double w_not_null=0;

   double w_pocetna_vpcije =0;
   public String tartikli_sifartc = "";
   
   public int w_dali_poziv_kalk_chk =0; 
   public int w_dali_ziro =0; 
     public int w_dali_blok_siftrg = 0;
     public int w_dali_blok_sifskla = 0;
     public int w_dali_vrprom = 0;
     public int w_dali_obracpp = 0;
     public int w_dali_skracena_i = 0;  
     public int w_dali_pitati_i = 0;  
     public int w_dali_help_enter = 1;  
     public int w_dali_sa_zalihama0 = 0; 
     public int w_dali_blokada_no_oib = 0;  
    
    public int w_dali_blokada_no_fakcije = 0;  
    public int w_dali_kontrola = 0;  
    public static int w_dali_fartc = 0;  
    
    public int w_primka_vetura =0;
    public int p_forsirani_ispravak =0;
    public static int w_ispravak_dana =0;
    public int w_dali_error_dialog =0;
     
   public int d_vrprom =0;
   public int d_obracpp =0;
   public String d_cjenik ="";
   public int w_dali_ugovor =0;
    
    
   public double temp_rabsta=0;
   public double temp_marza=0;
   public double ppp_rabat=0;   
   public double temp_kolicina=0;   
   public String temp_art="";
   
   
   public int win_calc=0;
  
   public final JButton wartikli ;
   public final JButton wkomentar;
   
   String[] titles = { "Red.\nbr",  "Barcod",  "Artikal",  " Naziv artikla ",
       "JM",  Fun.Convert("Koli~ina"),  "Cijena", "Rabat", "Ukupno" 
   };
   String[] titlesSume = {"", "", "", "", "", "", "", "", ""};
   public int w_dali_iban = 0;
   public int w_brrac = 0;
   
   public static int w_kljuc001_char_sifra = 0;
   public static int w_kljuc001_kratka_nar = 0;
   public static int w_blokada_cjene = 0;
   
   public Vp03p02_1VE(String[] args,Vp03p02  prnt) throws ParseException {
           super.setTitle("Izdatnica");
                w_poduzece=args[0];
                w_nivo=args[1];
                w_skladiste=args[2];
                w_trgovina=args[3];
                w_godina=args[4];
                w_status=args[5];
                w_operater=args[6];
                w_tipizda=args[7];
           // Optional 16th argument. When it is absent the array access throws and minus_moze
           // keeps its field default. A value of "MINUS" lets the purchase-price and
           // contract-discount checks in the item table go through without the password dialog.
           try{minus_moze=args[15];}catch (Exception e3){};


                
            setTitle("(VETURA) " + Koja_izdatnica(w_tipizda));
            
             if(w_tipizda.compareTo("4")==0){
              super.setBackground(new Color(108, 191, 191));
             }

            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            ge.getCenterPoint();

            Rectangle bounds = ge.getMaximumWindowBounds();
            setSize(910, bounds.height-20);

            Fun.center(this);

            this.f1  = this;
            this.parent = prnt;
            revers_indikator=0;

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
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

        try{
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

            read_chk();
            read_chk1();
            w_dali_help_enter=1;
            w_dali_sa_zalihama0 = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);
            w_dali_iban = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);
           try{w_primka_vetura = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","PRIMKA_VETURA").trim());}catch (Exception ep) {w_primka_vetura=0;}
        try{
                w_salji_mail = Fun.GetCheck(con,w_poduzece,"Vp03p01","SALJI_MAIL").trim();
                ECIO_mail = Fun.GetCheck(con,w_poduzece,"Vp03p01","SALJI_MAIL_KOME").trim();
        } catch (Exception ep) {w_salji_mail="";}



addWindowListener(new WindowAdapter() {
                        public void windowClosing(WindowEvent e) {
                      try{
                      Fun.MyDebug("exittttt");
                      
                      wbrojac  =999;
                      int z =0;
                      int redni = 0;
                     
                      // Scans up to 1000 rows and stops at the first empty barcode. Any exception,
                      // including running past the table end, skips the parent refresh.
                      for (z=0;z < wbrojac + 1; z++){



                      redni = Integer.parseInt(jt.getValueAt(z, 0).toString());
                      jt.getValueAt(z, 1).toString().trim();
                      if(jt.getValueAt(z, 1).toString().trim().length() == 0) break;
                        // An unsaved row triggers the confirmation dialog, after which the scan
                        // ends.
                        if (!ctrl_dali_postoji(""+redni+"")) {
                           FunDialog.DaNe_Kontrola_Dialog(prnt, "NIJE ZAVRŠEN UNOS ZADNJE STAVKE" , con, args);
                           break;
                        }
                        
                      }
                      parent.pomrefresh();
                      return;
                       }catch (Exception e1 ){}
                       }
                      });

            tip_racuna_6 =0;
            try{tip_racuna_6 = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25);}catch (Exception e3){};


              // These keys are per warehouse, "Vp03p02_1." followed by the warehouse code, so each
              // warehouse can lock or preset its own movement and tax type.
              w_dali_vrprom = Fun.GetChk(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),1);
              w_dali_obracpp = Fun.GetChk(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),2);
              w_dali_blokada_no_oib = Fun.GetChk(con,w_poduzece,"Vp03p02_1",13);
              w_dali_blokada_no_fakcije = Fun.GetChk(con,w_poduzece,"Vp03p02_1",14);
              try{ w_ispravak_dana = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"ALL","ISPRAVAK_DANA").trim());}catch (Exception ep) {w_ispravak_dana=0;}
              try{ d_cjenik = Fun.GetCheck(con,w_poduzece,"Vp03p01","CJENIK");}catch (Exception e3){};
              w_dali_poziv_kalk_chk = Fun.GetChk(con,w_poduzece,"Vp03p02_1",4);
              try{ d_vrprom = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),"VRPROM"));}catch (Exception e3){};
              try{d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p02_1." + w_skladiste.trim(),"OBRACPP"));}catch (Exception e3){};
              try{w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC"));}catch (Exception e3){};
              try{ w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA"));}catch (Exception e3){};

              w_dali_skracena_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",10);
              w_dali_pitati_i = Fun.GetChk(con,w_poduzece,"Vp03p02_1",11);
               w_dali_fartc =  Fun.GetChk(con,w_poduzece,"Mp25p01_art",4);
              
        // Character article codes always switch the order print to the short form.
        try{w_kljuc001_char_sifra =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());
            if(w_kljuc001_char_sifra == 1)  w_kljuc001_kratka_nar=1;
        }catch (Exception ep) {w_kljuc001_char_sifra=0;}
            
        
        try {w_STAMPA_MPC =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp04p04","STAMPA_MPC").trim());}catch (Exception ep) {w_STAMPA_MPC=0;}
        try {BEZ_POR_PO_ST =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());}catch (Exception ep) {BEZ_POR_PO_ST=0;}
        try {w_iban_po_oj =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","IBAN_PO_OJ").trim());}catch (Exception ep) {w_iban_po_oj=0;}
        try {w_blokada_cjene =Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","BLOKADA_CJENE").trim());}catch (Exception ep) {w_blokada_cjene=0;}
        try{p_forsirani_ispravak =  Fun.GetChk(con,w_poduzece,"Vp03p02_1",3);}catch (Exception e3){};
        

        

        try {

            fito = new Fito(args);

        } catch (Exception ep) {

            Fun.MsgDialog(f1, "Greška kod kreiranja fito objekta\n" + ep.getMessage());
        }

        
// ************DEFINICIJA FIELDOVA I KONSTRUKTOR PANELA******************************************************

            DecimalFormat kune  = new DecimalFormat ("##,###,##0.00");

            DecimalFormat posto  = new DecimalFormat ("##0.00");
            DecimalFormat f_sifra = new DecimalFormat("###0");
            MaskFormatter f_naziv = new MaskFormatter( "******************************");
            
            DecimalFormat  f_brdok = new DecimalFormat("#####0");
            MaskFormatter f_zirorac = new MaskFormatter( "******************************");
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
            w_rabgla = new JFormattedTextField(posto);
            w_rabgla.setValue(new Double(0.00));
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
            w_dvo.setValue(new Integer(8));

            w_zirorac = new JFormattedTextField(f_zirorac);
            w_zirorac.setValue(new String(""));
            w_nacin_otp = new JFormattedTextField(f_nacin_otp);
            w_nacin_otp.setValue(new String(""));
            w_komentar = new JTextArea(2, 50);
            w_komentar.setLineWrap(true);
            w_komentar.setText(" ");

           JScrollPane komentar_pane = new JScrollPane(w_komentar);

            Csifpart = new Tpartner_Combo (w_sifpart,15,w_poduzece);

            Csiftrg= new Ttrgovine_Combo (w_siftrg,15,Integer.parseInt(w_poduzece));

            Csifskla= new Tskladis_Combo (w_sifskla,15,Integer.parseInt(w_poduzece));
            
            
            Csifprom = new TvrpromVpi_Combo (w_sifprom,15,w_poduzece);
            Cobracpp= new Tobracpp_Combo (w_obracpp,15,w_poduzece);
            Czirorac = new Tzirorac_Combo (w_zirorac,15,Integer.parseInt(w_poduzece));


            JLabel l_brojizd = new JLabel(Fun.Convert("Broj dokumenta")) ;
            JLabel l_datizd = new JLabel(Fun.Convert("Datum dokumenta")) ;
            JLabel l_sifpart = new JLabel(Fun.Convert("[ifra kupca")) ;
            JLabel l_sifskla = new JLabel(Fun.Convert("[ifra skladi{ta")) ;
            JLabel l_rabgla = new JLabel(Fun.Convert("Rabat")) ;
            JLabel l_sifprom = new JLabel(Fun.Convert("[ifra prometa")) ;
            JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine")) ;
            JLabel l_primka = new JLabel(Fun.Convert("Primka")) ;
            JLabel l_obracpp = new JLabel(Fun.Convert("Obr.poreza")) ;
            JLabel l_dvo = new JLabel(Fun.Convert("DVO")) ;
            JLabel l_nacin_otp = new JLabel(Fun.Convert("Na~in otpreme")) ;
            JLabel l_komentar = new JLabel(Fun.Convert("Komentar")) ;
            JLabel l_zirorac = new JLabel(Fun.Convert("Žiro račun")) ;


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
            
            if(w_dali_ziro == 0){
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
            try {
                ResultSet rs = FunRacun.citaj_traccfg(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_skladiste));
                if( rs.next() && Integer.parseInt(rs.getString("dalikomentar")) == 1){
                    w_komentar.setText(rs.getString("komentar"));
                }
                rs.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


            
            w_zki = new JFormattedTextField(f_naziv);
            w_zki.setValue(new String("Račun otvoren"));
            w_zki.setForeground(Color.green.darker());
            w_zki.setColumns(20);
            w_zki.setEditable(false);
            w_zki.setFocusable(false);
                        
            zakljuci_racun = new lokot_button();
            zakljuci_racun.setBorderPainted(false);
            zakljuci_racun.setToolTipText("Zaključi račun i pošalji artikle u FIS");
            
            if(w_dali_kontrola == 0){
                w_zki.setVisible(false);
                zakljuci_racun.setVisible(false);
            }
            
            JB_e_racun = new  e_rac_button();
            JB_e_racun.setBorderPainted(false);
            JB_e_racun.setMnemonic(KeyEvent.VK_E);
            JB_e_racun.setToolTipText("E-račun");

        // kontrola OIB
        woibkupca = new JButton("OIB:");
        woibkupca.setMnemonic(KeyEvent.VK_B);
        woibkupca.setToolTipText("OIB kupca SZB");

        woibkupca.addPropertyChangeListener("text", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {

                Object bt = e.getSource();
                try {

                    String bs = ((JButton) bt).getText();
                    // Assumes the button text starts with a 5-character prefix before the OIB. A
                    // shorter text throws here and is only logged.
                    bs = bs.substring(5).trim();

                    woibkupca.setOpaque(true);
                    woibkupca.setBackground(new JButton().getBackground());

                    // An empty OIB only resets the colour. No validation or FIS lookup is done.
                    if (bs.length() == 0) return;

                    if (!Fun.KontrolaOIB(bs)) {
                        poruka.setForeground(Color.red);
                        poruka.setText("OIB nije ispravan!");
                    }

                    // Levels 1 to 3 colour the button. A negative level shows the FIS error code
                    // and text.
                    int levelk = fito.provjeriKupca(bs);

                    if (levelk == 1) {
                        woibkupca.setBackground(FunColor.Color_c_2);
                    }
                    if (levelk == 2) {
                        woibkupca.setBackground(FunColor.Color_a_2);
                    }
                    if (levelk == 3) {
                        woibkupca.setBackground(FunColor.Color_b_2);
                    }

                    if (levelk < 0) {
                        poruka.setForeground(Color.red);
                        poruka.setText("" + fito.getKodGreske() + " " + fito.getGreska());
                    }

                } catch (Exception e1) {
                    Fun.MyDebug("OIB check: " + e1.getMessage());
                }
            }
        });




//******************PANEL************************************
                                        
        poruka=  new JLabel("   ");
        poruka1=  new JLabel("   ");
        poruka2=  new JLabel("   ");
        poruka3=  new JLabel("   ");

        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

        zakljuci_racun.addActionListener(new ActionListener() {
        
                        public void actionPerformed(ActionEvent e) {
                                
                                // The document must be saved, with a non-zero number, before it
                                // can be closed.
                                if (Integer.parseInt(w_brojizd.getText()) == 0) {
                                   Fun.MsgDialog(f1, "Za početak unesi račun !! ");
                                   return;
                                }
                                
                                if(Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?"))){
                                    if (fito.isFito()) {

                                        // The FIS sale is sent before the local close. On failure,
                                        // the method returns and the invoice stays open.
                                        boolean st = fito.prodaja(
                                                "tizdsta_vp",
                                                Fun.Str2Int(w_poduzece),
                                                Fun.Str2Int(w_godina),
                                                Fun.Str2Int(w_skladiste),
                                                Fun.Str2Int(w_brojizd.getText()),
                                                soibkupca.toString(),
                                                true
                                        );

                                        if (!st) {
                                            Fun.MsgDialog(f1,
                                                    new StringBuilder("Greška FIS-a [").append(fito.getKodGreske()).append("]")
                                                            .append("\n").append(fito.getGreska()).toString());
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


        w_sifpart.addFocusListener(new FocusAdapter(){
                        public void focusLost(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText()); 
                            if(pom != 0)citaj_ugovor();
                        }
        });


        w_nazpart1.addFocusListener(new FocusAdapter(){
                        public void focusLost(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText()); 
                            if(pom != 0)citaj_ugovor();
                         }
        });

        Csifpart.getComponent(0).addFocusListener(new FocusAdapter(){
                        public void focusLost(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText());
                            if(pom != 0)citaj_ugovor();
                        }
        });



        w_sifskla.addFocusListener(new FocusAdapter(){
                        public void focusGained(FocusEvent e) {
                            int pom=0;
                            pom = Integer.parseInt(w_sifpart.getText()); 
                            if(pom != 0)citaj_ugovor();
                        }
        });

            if(w_dali_blok_siftrg == 1) {
                w_siftrg.setEditable(false);
                w_siftrg.setEnabled(false);
                Csiftrg.getComponent(0).setEnabled(false);
            }
            if(w_dali_blok_sifskla == 1) {
                w_sifskla.setEditable(false);
                w_sifskla.setEnabled(false);
                Csifskla.getComponent(0).setEnabled(false);
            }
            if(w_dali_vrprom == 1) {
                w_sifprom.setEditable(false);
                w_sifprom.setEnabled(false);
                Csifprom.getComponent(0).setEnabled(false);
            }
            if(w_dali_obracpp == 1) {
                w_obracpp.setEditable(false);
                w_obracpp.setEnabled(false);
                Cobracpp.getComponent(0).setEnabled(false);
            }

             


        
                        JPanel textControlsPane = new JPanel();
                        
                        
                        GridBagLayout gridbag = new GridBagLayout();
                        GridBagConstraints c = new GridBagConstraints();

                        c.insets.left=20;


                        textControlsPane.setLayout(gridbag);
                        textControlsPane.setSize(800,500);
                        if(w_tipizda.compareTo("4") == 0  ){
                            textControlsPane.setBackground(new Color(108, 191, 191));
                        }

                        c.anchor = GridBagConstraints.WEST;
                        c.fill = GridBagConstraints.NONE; //reset to default
                        c.weightx = 0.0; //reset to default
                        c.weighty = 0.0; //reset to default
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
                        gridbag.setConstraints(w_brojizd, c);
                        textControlsPane.add(w_brojizd);

                        c.gridx = 2;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_datizd, c);
                        textControlsPane.add(l_datizd);

                        c.anchor = GridBagConstraints.EAST;
                        c.gridx = 2;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_datizd, c);
                        textControlsPane.add(w_datizd);


                        c.anchor = GridBagConstraints.WEST;
                        c.gridx = 3;
                        c.gridy = 0;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_zki, c);
                        textControlsPane.add(w_zki);
                        
                        c.gridx = 4 ;
                        c.gridy =0 ;
                        c.gridwidth = 1;
                        c.gridheight = 2;
                        gridbag.setConstraints(zakljuci_racun, c);
                        textControlsPane.add(zakljuci_racun);

                                                

                        c.gridx = 0;
                        c.gridy = 1;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_sifpart, c);
                        textControlsPane.add(l_sifpart);

                        c.gridx = 1;
                        c.gridy = 1;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_sifpart, c);
                        textControlsPane.add(w_sifpart);

                        c.gridx = 2;
                        c.gridy = 1;
                        c.gridwidth = 1;
                        c.gridheight = 1;

                        // sakrij naziv kupca
                         if (fito.isFito()) {
                            gridbag.setConstraints(woibkupca, c);
                            textControlsPane.add(woibkupca);
                         } else {
                            gridbag.setConstraints(w_nazpart1, c);
                            textControlsPane.add(w_nazpart1);
                         }


                        c.gridx = 3;
                        c.gridy  =1 ;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csifpart, c);
                        textControlsPane.add(Csifpart);

                        c.gridx = 0;
                        c.gridy = 2;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_sifskla, c);
                        textControlsPane.add(l_sifskla);

                        c.gridx = 1;
                        c.gridy = 2;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_sifskla, c);
                        textControlsPane.add(w_sifskla);

                        c.gridx = 2;
                        c.gridy = 2;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nazskla, c);
                        textControlsPane.add(w_nazskla);





                        c.gridx = 3;
                        c.gridy = 2 ;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csifskla, c);
                        textControlsPane.add(Csifskla);


                        c.gridx = 0;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_siftrg, c);
                        textControlsPane.add(l_siftrg);

                        c.gridx = 1;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_siftrg, c);
                        textControlsPane.add(w_siftrg);


                        c.gridx = 2;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_naztrg, c);
                        textControlsPane.add(w_naztrg);

                        c.gridx = 3;
                        c.gridy = 3;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csiftrg, c);
                        textControlsPane.add(Csiftrg);

                        c.gridx = 0;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_sifprom, c);
                        textControlsPane.add(l_sifprom);

                        c.gridx = 1;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_sifprom, c);
                        textControlsPane.add(w_sifprom);


                        c.gridx = 2;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nazprom, c);
                        textControlsPane.add(w_nazprom);

                        c.gridx = 3;
                        c.gridy = 4;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Csifprom, c);
                        textControlsPane.add(Csifprom);
                        
                        c.gridx = 0;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_obracpp, c);
                        textControlsPane.add(l_obracpp);

                        c.gridx = 1;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_obracpp, c);
                        textControlsPane.add(w_obracpp);


                        c.gridx = 2;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nazobracpp, c);
                        textControlsPane.add(w_nazobracpp);

                        c.gridx = 3;
                        c.gridy = 5;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Cobracpp, c);
                        textControlsPane.add(Cobracpp);

                                        
                        c.gridx = 0;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_rabgla, c);
                        textControlsPane.add(l_rabgla);
                                        
                        c.gridx = 1;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_rabgla, c);
                        textControlsPane.add(w_rabgla);

                        
                                                
                        c.gridx = 2;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_dvo, c);
                        textControlsPane.add(l_dvo);

                        c.anchor = GridBagConstraints.EAST;
                        c.gridx = 2;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_dvo, c);
                        textControlsPane.add(w_dvo);
                                                
                        
                        c.anchor = GridBagConstraints.WEST;
                        c.gridx = 3;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_primka, c);
                        textControlsPane.add(l_primka);

                        c.anchor = GridBagConstraints.EAST;
                        c.gridx = 3;
                        c.gridy = 6;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_primka, c);
                        textControlsPane.add(w_primka);
                        c.anchor = GridBagConstraints.WEST;
                        c.gridx = 0;
                        c.gridy = 7;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_zirorac, c);
                        textControlsPane.add(l_zirorac);

                        c.gridx = 1;
                        c.gridy = 7;
                        c.gridwidth = 2;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_zirorac, c);
                        textControlsPane.add(w_zirorac);

                        c.gridx = 3;
                        c.gridy = 7;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(Czirorac, c);
                        textControlsPane.add(Czirorac);
                        
                        c.gridx = 0;
                        c.gridy = 8;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_nacin_otp, c);
                        textControlsPane.add(l_nacin_otp);

                        c.gridx = 1;
                        c.gridy = 8;
                        c.gridwidth = 3;
                        c.gridheight = 1;
                        gridbag.setConstraints(w_nacin_otp, c);
                        textControlsPane.add(w_nacin_otp);

                        
                        c.gridx = 0;
                        c.gridy = 9;
                        c.gridwidth = 1;
                        c.gridheight = 1;
                        gridbag.setConstraints(l_komentar, c);
                        textControlsPane.add(l_komentar);
                        
                        c.gridx = 4;
                        c.gridy =9 ;
                        c.gridwidth = 1;
                        c.gridheight = 2;
                        gridbag.setConstraints(JB_e_racun, c);
                        textControlsPane.add(JB_e_racun);
                        

                        c.gridx = 1;
                        c.gridy = 9;
                        c.gridwidth = 3;
                        c.gridheight = 3;
                        gridbag.setConstraints(komentar_pane, c);
                        textControlsPane.add(komentar_pane);


                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy = 10;
                        c.gridwidth = 6;
                        c.gridheight = 1;
                        gridbag.setConstraints(poruka1, c);
                        textControlsPane.add(poruka1);

                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy = 11;
                        c.gridwidth = 6;
                        c.gridheight = 1;
                        gridbag.setConstraints(poruka2, c);
                        textControlsPane.add(poruka2);

                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy  =12 ;
                        c.gridwidth = 6;
                        c.gridheight = 1;
                        gridbag.setConstraints(poruka, c);
                        textControlsPane.add(poruka);

                        c.gridwidth = GridBagConstraints.REMAINDER; //end row
                        c.anchor = GridBagConstraints.CENTER;
                        c.gridx = 0;
                        c.gridy =16 ;
                          
                        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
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
                        
                         // The Exit button is replaced before its mnemonic and listener are
                         // attached, so both go to the new MPC-print button. It is hidden for
                         // document types 3 and 5.
                         if  (w_kljuc001_char_sifra == 1 ||  w_STAMPA_MPC == 1) { 
                             wexit = new JButton("Št.MPC");
                             if(w_tipizda.trim().compareTo("3") == 0 
                            		 || w_tipizda.trim().compareTo("5") == 0
                             ) wexit.setVisible(false);
                          }
                         
                        JButton wstampa = new JButton(Fun.Convert("[tampa"));
                        JButton wstizda = new JButton(Fun.Convert("Izdatnica"));
                        JButton JB_help = new JButton(Fun.Convert("Pomo}"));
                        JButton JB_kalk=  new JButton(Fun.Convert("Kalk"));
                        JButton wOtvSta = new JButton(Fun.Convert("Otv.Sta."));
                        JButton wnarudzba = new JButton(Fun.Convert("Narud\u017eba"));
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

                        wkomentar = new JButton("Komentar");
                        wkomentar.setMnemonic(KeyEvent.VK_K);
                        wartikli.setEnabled(false);

            wzalihe.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;
                      try {
                             par[6] = w_operater;
                             int pom_art=0;
                                 try{pom_art=Integer.parseInt(jt.getValueAt(w_y,2).toString());}catch (Exception ep){pom_art=0;}
                             par[7] = jt.getValueAt(w_y,2).toString();
                             par[8] = "";
                             par[9] = "";
                             par[10] = "";

                                 if(pom_art > 0)
                                 {
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert(" "));
                                     Mp80p01_StaZal.main(par);
                             }else{
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert("Unesi artikal za prikaz kalkulacije ! "));

                                 }


                             } catch (Exception ep) {ep.printStackTrace();}

                        }
                   });

                JB_e_racun.addActionListener(new ActionListener() {

                 public void actionPerformed(ActionEvent e) {
                     String[] par = {"","","","","","","","","","","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status; 
                            w_brrac = 0;
                           // ctrl_racun fills w_brrac. A zero value means the issue note has no
                           // invoice yet, so no e-invoice is made.
                           if (!ctrl_racun()) return;
                           
                           if(w_brrac == 0){
                           FunDialog.DaNe_Poruka_Dialog(null,"Ovo je samo izdatnica koja nije fakturirana !!!  ", con, par);
                           poruka.setForeground(Color.red);
                           poruka.setText( Fun.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));
                           return;
                           }
                           
                           if(w_brojizd.getText().trim().compareTo("0") != 0){
                           
                      try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = ""+w_brrac+"";
                             par[9] = "5";
                             par[10] = ""+w_brrac+"";
                             int perent_je_null = 0;
                             // A missing parent window is passed on as "99" in par[15].
                             try{if(parent.equals(null)) perent_je_null = 1; else  perent_je_null = 0;}catch (Exception e2) {perent_je_null = 1;}
                             if(perent_je_null == 1) par[15] = "99"; else  par[15] =  "0";
                            
                             
                                int w_tip_e_racuna =0;
                             // A missing or non-numeric ER_SERVIS setting stops the e-invoice with
                             // a configuration message.
                             try{w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"ERACUN","ER_SERVIS"));}
                             catch (Exception sqle) {FunDialog.DaNe_Poruka_Dialog(null,"TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!",con, par);return;}
                             
                ERacun w_eracun = new ERacun(w_tip_e_racuna); 
                if(!w_eracun.equals(null)){
                    // BEZ_POR_PO_ST chooses between the two e-invoice builders.
                    if(BEZ_POR_PO_ST ==0){
                          Vp03p01v20_31 ppp = new Vp03p01v20_31();
                          ppp.main(par,w_eracun);
                    }        
                    else{
                        Vp03p01v21_21 ppp = new Vp03p01v21_21();
                          ppp.main(par,w_eracun);
                    }        
                     
                                             }                
                else{           
                    
                            poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("Dali je E-Račun  konfiguriran ??? == " +Fun.GetCheck(con,w_poduzece,"ERACUN.","ER_SERVIS")+""));
                }
                       
                       
                            poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert(" "));


                             } catch (Exception ep) {ep.printStackTrace();}
                                   }
                           
                           else {poruka.setForeground(Color.red);poruka.setText( Fun.Convert("A da prvo napravimo fakturu ??? "));}
                          
                        }
                   });

             wstampa.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;
                            
                           if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                 poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                           }
                           else{
                             try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = w_brojizd.getText().trim();
                             par[9] = w_tipizda;
                             par[10] = w_brojizd.getText().trim();
                               stampaj_izdatnicu(par);
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert(" "));
                             
                             } catch (Exception ep)
                             
                             {ep.printStackTrace();}
                           }
                        }
                   });


            wstampa2.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;

                           if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                 poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                           }
                           else{
                             try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = w_brojizd.getText().trim();
                             par[9] = w_tipizda;
                             par[10] = w_brojizd.getText().trim();
                                   Vp03p01_posi.main(par);
                                   poruka.setForeground(Color.red);
                                   poruka.setText( Fun.Convert(" "));

                             } catch (Exception ep)

                             {ep.printStackTrace();}
                           }
                        }
                   });


             wstizda.addActionListener(new ActionListener() {

             public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;

                           if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                 poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                           }
                           else{
                             try {
                             par[6] = w_operater;
                             par[7] = w_sifskla.getText().trim();
                             par[8] = w_brojizd.getText().trim();
                             par[9] = "4";
                             par[10] = w_brojizd.getText().trim(); 
                             par[11] = "0";
                             
                             // With asking off, type 3 always prints the short form, and other
                             // types print the full note only when the short form is off. With
                             // asking on, non-type-3 documents ask each time.
                             if(w_dali_pitati_i == 0){
                                 if(w_tipizda.trim().compareTo("3") == 0)Vp03p01_31S.main(par);
                                 else
                                    if(w_dali_skracena_i == 0 ) stampaj_izdatnicu(par);
                             }
                             else{
                                 if(w_tipizda.trim().compareTo("3") == 0)Vp03p01_31S.main(par);
                                 else
                                    if (Fun.DaNeDialog(null, " Skraćena izdatnica ?"))
                                         Vp03p01_31S.main(par);
                                    else
                                         stampaj_izdatnicu(par);
                             } 

                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert(" "));

                             } catch (Exception ep)
                             
                             {ep.printStackTrace();}
                           }
                        }
                   });


                   wnarudzba.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                                String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;

                                if(w_brojizd.getText().trim().compareTo("0") == 0) {
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert("A da prvo napravimo izdratnicu ??? "));
                                }
                                else{
                         try {
                                        par[6] =w_operater;
                                        par[7] = w_sifskla.getText().trim();
                                        par[8] = w_brojizd.getText().trim();
                                        par[9] = "4";
                                        par[10] = w_brojizd.getText().trim();
                                        par[11] = ""+tugovor_s_narudzba+"";

                                Fun.MyDebug("----ugovor narudzba="+tugovor_s_narudzba);

                                // Short orders take precedence. Otherwise contract order type 5
                                // selects the second order layout.
                                if(w_kljuc001_kratka_nar == 1) 
                                     Vp03p01_31N_skracena.main(par); 
                                else
                                   if(tugovor_s_narudzba == 5) Vp03p01_31N2.main(par);
                                   else Vp03p01_31N.main(par);
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert(" "));

                                } catch (Exception ep)
                                    
                                {ep.printStackTrace();}
                                }
                        }
                });


              wartikli.addActionListener(new ActionListener() {

              public void actionPerformed(ActionEvent e) {
                    String[] par = {"","","","","","","","",""};
                             par[0] = w_poduzece;
                             par[1] = w_nivo;
                             par[2] = w_skladiste;
                             par[3] = w_trgovina;
                             par[4] = w_godina;
                             par[5] = w_status;
                             par[6] = "Vp03p02_1";
                      try {
                             par[6] = w_operater;
                             par[7] = "0";
                             par[8] = "0";
                             Mp25p01_art.main(par,p_artikal);
                             poruka.setForeground(Color.red);
                             poruka.setText( Fun.Convert("  "));


                             } catch (Exception ep) {ep.printStackTrace();}
                        }
                   });


                   wok.addActionListener(new ActionListener() {
                      public void actionPerformed(ActionEvent e) {
                                 ctrl_all();
                      }
                   });




                   wcancel.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                 clear_all();
                        }
                   });



                   wexit.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                if  (w_kljuc001_char_sifra == 1 || w_STAMPA_MPC == 1) {
                                  String[] par = {"","","","","","","","","","","","","","","","","","","","",""};
                                          par[0] = w_poduzece;
                                          par[1] = w_nivo;
                                          par[2] = w_skladiste;
                                          par[3] = w_trgovina;
                                          par[4] = w_godina;
                                          par[5] = w_status;
                                          par[6] = w_operater;
                                          par[7] = w_sifskla.getText().trim();
                                          par[8] = w_brojizd.getText().trim();
                                          par[9] = w_tipizda;
                                          par[10] = w_brojizd.getText().trim();
                                          par[11] = "1";
                                    Fun.MyDebug("štampa  Vp03p01v20_31 - mpcje ");
                                          Vp03p01v20_31 ppp = new Vp03p01v20_31(); 
                                          ppp.main(par);    
                                }                     
                        }
                   });


                    JB_help.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent A)  {
                            String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                                    try {
                                        Fun.run(ppp);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                    }
                    });

                    JB_kalk.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                    String[] par =  {"","","","","","","","","","",""};
                            par[0] = w_poduzece;
                            par[1] = w_nivo;
                            par[2] = w_skladiste;
                            par[3] = w_trgovina;
                            par[4] = w_godina;
                            par[5] = w_status;
                     try {

                            par[6] = w_operater;
                            // Uses the selected row's article. With no row selected, the access
                            // throws and is only logged.
                            read_art_kalk(jt.getValueAt(jt.getSelectedRow(),2).toString().trim(),0);
                            par[7] = kalk_sifart;
                            par[8] = kalk_bropri;
                            par[9] = kalk_brstapri;
                            par[10] = kalk_datpri;
                            Mp25p01_KalkVPI_scr.main(par);
                            poruka.setForeground(Color.red);
                            poruka.setText( Fun.Convert(" "));

                        } catch (Exception ep) {ep.printStackTrace();}
                    }
                });



                    wOtvSta.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                                String[] par = {"","","","","","","","","","","","",""};
                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                if(w_sifpart.getText().trim().compareTo("0") == 0) {
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert("A da prvo unesemo partnera ??? "));
                                }
                                else{
                                try {
                                        par[6] =w_operater;
                                        par[7] = w_sifpart.getText().trim();
                                        Vp03p01_OtvSta.main(par);
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert(" "));


                                } catch (Exception ep) {ep.printStackTrace();}
                                }
                                        }
                    });

                     wkomentar.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                                String[] par = {"","","","","","","","",""};
                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "Vp04p03_komentar";
                         try {
                                        par[6] =w_operater;
                                        par[7] = "0";
                                        par[8] = "0";
                                        Vp04p03_komentar.main(par,w_komentar);
                               
                                        poruka.setForeground(Color.red);
                                        poruka.setText( Fun.Convert("  "));


                                } catch (Exception ep) {ep.printStackTrace();}
                        }
                   });


                woibkupca.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        String[] par = {"","","","","","","","",""};
                                par[0] = w_poduzece;
                                par[1] = w_nivo;
                                par[2] = w_skladiste;
                                par[3] = w_trgovina;
                                par[4] = w_godina;
                                par[5] = w_status;
                                par[6] = "Vp04p01_komentar";
                        try {
                            par[6] =w_operater;
                            par[7] = "0";
                            par[8] = "0";
                            poruka.setForeground(Color.green);
                            poruka.setText(" ");
                            Mp41p01f_oib.main(par,woibkupca,soibkupca);

                        } catch (Exception ep) {
                            ep.printStackTrace();
                        }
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
         
        
// ************TABELA************************************** DEFINICIJA REDOVA

                Object[][] stats = getFileStats();

                
                jt = new JTable(stats, titles) {
                        public boolean isCellEditable(int rowIndex, int mColIndex) {
                            // element nakon izlaska van preskacemo do artikla
                                if(preskoci_red_gotovo >-1) {
                                    jt.changeSelection((preskoci_red_gotovo+1), 1, false, false);
                                    preskoci_red_gotovo = -1;
                                return false;
                                }
                                
                            // The lock state is read back from the label text. Changing the "Račun
                            // zaključen" string here or in the close action would make a closed
                            // invoice editable again.
                            if(w_dali_kontrola == 1 && w_zki.getText().trim().compareTo("Račun zaključen") == 0){
                              poruka.setForeground(Color.red);
                              poruka.setText( Fun.Convert("Račun je zaključen i ne može se mjenjati !!! "));
                              return false;
                              }

                            // Check for movement type 25 unless forced correction is enabled. Only
                            // months are compared, so a document from the same month of another
                            // year passes.
                            if(p_forsirani_ispravak == 0 && Integer.parseInt(w_sifprom.getText().trim()) == 25)
                                {

                                        String D_ddd = w_datizd.getText().trim();

                                        // Fixed positions assume the day at 0-1, the month at 3-4
                                        // and the year from 6 on, as the default dd/MM/yyyy gives.
                                        // Another dateFormat breaks this parse.
                                        String D_day = D_ddd.substring(0,2);
                                        String D_dmonth = D_ddd.substring(3,5);
                                        String D_dyear = D_ddd.substring(6);
                                        int mjesec_danas=0;
                                        int mjesec_revers=0;

                                        mjesec_revers=Integer.parseInt(D_dmonth);
                                        try {
                                                SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
                                            java.util.Date when = new java.util.Date();
                                            String danas = f_datum.format(when);
                                            mjesec_danas=Integer.parseInt(danas.substring(3,5));
                                        } catch (Exception sqlf) {
                                                        System.out.println("Error DateDiff---");
                                                                    }

                                            if(mjesec_danas != mjesec_revers)
                                                {
                                                            // Only rows that are not yet saved are refused.
                                                            // Existing lines of an older document can still be
                                                            // opened.
                                                            if (!ctrl_dali_postoji(""+(rowIndex + 1)+""))
                                                            {





                                                                  String W_poruka = "  POKUŠAVATE DODAVATI U REVERS KOJI NIJE IZ TEKUĆEG MJESECA "+"\n"
                                                                                           +"  ZABRANJENA OPERACIJA - NE MOŽE  "+"\n"

                                                                                             +"  HVALA NA RAZUMJEVANJU !!   ( " + w_brojizd.getText() + " / " +  w_skladiste + " / " + w_datizd.getText() + "-" + jt.getValueAt(w_y,0).toString() + " )";

                                                                                             String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                                                                                             par[0] = w_poduzece;
                                                                                             par[1] = w_nivo;
                                                                                             par[2] = w_skladiste;
                                                                                             par[3] = w_trgovina;
                                                                                             par[4] = w_godina;
                                                                                             par[5] = w_status;
                                                                                                                                                           
                                                                                            FunDialog.DaNe_Poruka_Dialog(null,W_poruka,con, par);
                                                                                            poruka.setText( Fun.Convert("POKUŠAVATE DODAVATI U REVERS KOJI NIJE IZ TEKUĆEG MJESECA !!! "));
                                                                                            jt.changeSelection((rowIndex-1), 1, false, false);
                                                                                            
                                                                                            return false;


                                                            }

                                            }

                               }


                
                               // While a calculation is loaded for one article, any other
                               // non-empty row is refused. This keeps input in the row where it
                               // started until kalk_sifart is cleared.
                               if(! kalk_sifart.equals("") &&  ! kalk_sifart.equals("0")){
                               int kkk = 0;
                               try{kkk = Integer.parseInt(kalk_sifart);}catch (Exception ep) {kkk = 0;}
                                if(new StringBuilder(String.valueOf(kkk)).toString().compareTo(jt.getValueAt(rowIndex,2).toString().trim()) != 0 
                                      &&  jt.getValueAt(rowIndex,2).toString().trim().compareTo("0") != 0 ) { 
                                       String[] par = {"","","","","","","","",""};

                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "PorukaPanel";
                                     poruka.setText( Fun.Convert("Završi unos U REDU U KOJEM SI POČEO !!! ")) ;
                                     jt.changeSelection(w_y, 1, false, false);

                                     return false;
                                  }
                               
                               }
                                
                            // The partner contract is read once per window, on the first cell
                            // edit. The focus listeners above reload it whenever the partner code
                            // is non-zero.
                            if(w_dali_ugovor == 0 ) {
                                 citaj_ugovor();
                                 w_dali_ugovor = 1;
                             }


                                wartikli.setEnabled(false);
                            // Column 0 (line number) is never edited. The selection jumps to the
                            // barcode column instead.
                            if(mColIndex == 0 )
                                {
                                    jt.changeSelection(rowIndex, 1, false, false);
                                   return false;
                                }

                                        // A new barcode may be entered only after the previous row
                                        // is saved. Row 0 has no predecessor and skips this check.
                                        if(mColIndex == 1  && rowIndex > 0 && !stavka_postoji(rowIndex-1)){
                                           werrmsg = Fun.Convert("Završi unos u prijašnjem redu ="+(rowIndex-1)+"");
                                           poruka.setForeground(Color.red);
                                           poruka.setText( werrmsg);
                                           return false;


                                        }
                                        
                                      // When the header is still editable, the first entry into an
                                      // empty row validates the header. If the header is invalid,
                                      // the cell stays locked.
                                      if(w_datizd.isEditable()){
                                        if( jt.getValueAt(rowIndex,2).toString().compareTo("0") == 0){
                                            if(!ctrl_all()) return false;
                                        }
                                      }

                                if(mColIndex == 2){
                                  Fun.MyDebug("aaaaaa");
                                 }

                                // With the price lock enabled, the price column is never editable.
                                if(mColIndex == 6 && w_blokada_cjene == 1) return false;
                                
                                if(mColIndex > 5 ) {

                                    //ako je kolicina==0 onda ne trebamo dopustiti dodavanje nove stavke
                                    if (!stavka_postoji(w_y)) {

                                        double temp_kolicina = Double.parseDouble(jt.getValueAt(rowIndex, 5).toString().trim());

                                        if (temp_kolicina == 0) {
                                            poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
                                            jt.changeSelection(rowIndex, 5, false, false);
                                            return false;
                                        }

                                        poruka.setText(" ");
                                    }

                                }


                                // A save is triggered when leaving an edited row for another row,
                                // or when entering the total column.
                                if (((w_y != rowIndex && w_editor != 0) || mColIndex == 8)){


                                    temp_rabsta=Double.parseDouble(jt.getValueAt(rowIndex,7).toString().trim());
                                    ppp_rabat=temp_rabsta;
                                      Fun.MyDebug("ins-iz jt---"+jt.getValueAt(rowIndex,7).toString().trim()+"--"+temp_rabsta);

                                    if( ((kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0)
                                            || 
                                        (kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0))
                                        && (w_editor == 0 || kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0)) {
                                        // Article and calculation data are reloaded only when no
                                        // calculation is cached for this row, or when no editor is
                                        // active.
                                        read_art_za_insert(""+jt.getValueAt(rowIndex,2).toString()+"");
                                        read_art_kalk(""+jt.getValueAt(rowIndex,2).toString()+"",rowIndex);
                                    }


                                     // blokada kada je cijena manja od fakCIJE
                                     
                                   
                                   double fakcije = citaj_fakcije();
                                   if (w_dali_blokada_no_fakcije == 1 && w_dali_error_dialog == 0) {

                                    double pom=0;

                                        // Net unit price after discount, for quantity 1. Example:
                                        // price 100.00 with discount 10 gives 10.00 off and 90.00
                                        // net. The result is rounded half-up to 2 places and
                                        // compared with the purchase price.
                                        pom = (temp_rabsta  * Fun.round(MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString()),2) / 100)
                                          * 1; //kol
                                        double ccc0 = round(pom,2);

                                        double vrabat = ccc0;
                                        double w_calc_rabat = ccc0;

                                        pom=0;

                                        pom = ((Fun.round(MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString()),2) * 1
                                          ) - (w_calc_rabat));

                                        BigDecimal b = new BigDecimal(0);

                                        BigDecimal a = new BigDecimal(pom);

                                        b = a.setScale(2, BigDecimal.ROUND_HALF_UP);

                                        pom = b.doubleValue();
                                     
                                   // Partners of type "F" skip the purchase-price check.
                                   // w_dali_error_dialog keeps the dialog from repeating until a
                                   // column before 7 is entered.
                                   if(w_tpartner_tippart.trim().compareTo("F") != 0 && (pom < fakcije)) {

                                    String[] par = {"","","","","","","","",""};

                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "PorukaPanel";

                                        w_dali_error_dialog = 1;
                                     String porukas ="";
                                     porukas = " Šef je rekao da ovo ne valja !!!! "+"\n"
                                                                +"  nabavna cijena artikla =" + fakcije+ " a želite ga prodati po "+ pom + "  " +"\n "
                                                                + " U svakom slučaju za nastavak moraš unesti lozinku (1) " + " ) ";
                                    
                                    // The password dialog is shown only when minus_moze is not
                                    // "MINUS". If it is refused, the cell stays locked and the
                                    // error flag is cleared so the check runs again on the next
                                    // attempt.
                                    if(minus_moze.trim().compareTo("MINUS") != 0){//ako NE SMIJE 
                                        if(!FunDialog.DaNe_Kontrola_Dialog(null,porukas,con, par)){
                                           poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+ pom+"");                                            
                                           w_dali_error_dialog = 0;
                                           return false;
                                         }
                                        else
                                           poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po "+ pom+"");
                                    
                                    }

                        }
                                               

                                }


                                
                                // The contract discount limit applies only when a contract
                                // discount above zero exists and the partner is not of type "F".
                                if (temp_rabsta > tugovor_rabat  && tugovor_rabat > 0.00
                                && w_tpartner_tippart.trim().compareTo("F") != 0
                            ) {

                                    String[] par = {"","","","","","","","",""};

                                        par[0] = w_poduzece;
                                        par[1] = w_nivo;
                                        par[2] = w_skladiste;
                                        par[3] = w_trgovina;
                                        par[4] = w_godina;
                                        par[5] = w_status;
                                        par[6] = "PorukaPanel";

                                        w_dali_error_dialog = 1;

                                        String porukas ="";
                                     porukas = " Šef je rekao da ovo ne valja !!!! "+"\n"
                                                                +"  Ugovoreni rabat za ovog partnera je  " + tugovor_rabat+ "% " + " a ti mu želiš tati " + temp_rabsta +"  " +"\n "
                                                                + " U svakom slučaju za nastavak moraš unesti lozinku (2)" + " ) ";

                                     if(minus_moze.trim().compareTo("MINUS") != 0){//ako NE SMIJE                                    
                                        if(!FunDialog.DaNe_Kontrola_Dialog(null,porukas,con, par)){
                                           poruka.setText(" Pokušavaš dati veći rabat od ugovorenoga ");
                                           w_dali_error_dialog = 0;
                                           return false;
                                         }
                                     
                                     }


                                }


                               double vetura_kolicina = 0.00;
	    		 					
                             // For type "F" partners with character codes, the discount is
                             // recomputed from the purchase price. The user's discount is
                             // overwritten in column 7.
                             if(w_kljuc001_char_sifra == 1 
                              && w_tpartner_tippart.trim().compareTo("F") == 0
                              ){
                               try{vetura_kolicina = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 5).toString()),2);}catch (Exception ep) {vetura_kolicina =0.00;}
                               read_art_1(""+jt.getValueAt(w_y, 1).toString()+"",w_y);
                               fakcije = citaj_fakcije();
                               if(vetura_kolicina > 0.00){
                                   double vetura_fakcije=0.00;
                                   double vetura_vpcije=0.00;
                                   double vetura_rabat=0.00;
                                   vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
                                   Fun.MyDebug("aaaaaaaaaaaaaaaaa");
                                   // Uplifted purchase price. The store-group discount is used
                                   // when it is set, otherwise the contract discount. Example: 80
                                   // * (1 + 25/100) = 100. With a price of 125 the discount is (1
                                   // - 100/125) * 100 = 20.
                                   if(w_trobgrup_rabat1 == 0 ) vetura_fakcije =   fakcije *(1 + (tugovor_rabat / 100));
                                   else  //uzima se trgovinski rabat
                                       vetura_fakcije =   fakcije *(1 + (w_trobgrup_rabat1 / 100));

                                          // A price of zero makes this division infinite. The
                                          // quantity and price checks above are what keep a zero
                                          // price out.
                                          vetura_rabat = (1 - (vetura_fakcije/vetura_vpcije))*100;
                                          vetura_rabat = Fun.round(vetura_rabat,2);
                                   jt.setValueAt(vetura_rabat,w_y, 7);
                                   temp_rabsta = vetura_rabat;
                               }
                
                               else{
                                   double vetura_fakcije=0.00;
                                   double vetura_vpcije=0.00;
                                   double vetura_rabat=0.00;
                                   vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
                                   Fun.MyDebug("manji od 0");
                                   // With zero quantity, no uplift is applied. Example: purchase
                                   // 80 and price 100 give a discount of 20.
                                   vetura_fakcije =   fakcije;
                                          vetura_rabat = (1 - (vetura_fakcije/vetura_vpcije))*100;
                                          vetura_rabat = Fun.round(vetura_rabat,2);
                                   jt.setValueAt(vetura_rabat,w_y, 7);
                                   temp_rabsta = vetura_rabat;
                               }
                              }

                               
                                    // The line is inserted only if the stock check passes. After a
                                    // successful insert, w_y is reset and the cursor moves to the
                                    // barcode of the next row.
                                    if( ctrl_zalihe(1)) { 
                                       boolean ins_all= insert_all();
                                         if(!ins_all) return false;
                                       
                                        w_y = 0;
                                        jt.changeSelection(rowIndex+1, 1, false, false);


                                       }
                                    else return false;
                               }

                               Fun.MyDebug("-----------------------"+rowIndex+"-"+mColIndex);

                                
                               // A row that already has a barcode sets the current row. Its
                               // article-code column stays read-only, and with character codes the
                               // stored code is written back into the barcode cell.
                               if(jt.getValueAt(rowIndex,1).toString().compareTo("") != 0){
                                  w_y = rowIndex;
                                    if(mColIndex == 2){

                                    if(w_kljuc001_char_sifra == 1 && tartikli_sifartc.compareTo("") != 0){
                                        jt.setValueAt(tartikli_sifartc, rowIndex, 1);
                                    }

                              return false;
                               }}

                               if(Integer.parseInt(jt.getValueAt(rowIndex,2).toString()) != 0){
                                  w_y = rowIndex;

                                  Fun.MyDebug("-aaa---"+w_y+"----"+rowIndex);

                                  // Barcodes of saved lines are not editable again.
                                  if(mColIndex == 1 && ctrl_dali_postoji(""+(w_y+1)+"")){
                                  return false;
                                                      }
                                                      }

                                       
                                if(mColIndex == 0 ){
                                     return false;
                                    }

                                if(mColIndex == 1 ) {
                                        w_dali_kalkscr=0;
                                        // While a change is in progress, the barcode column is
                                        // locked.
                                        if(w_mijenjanje != 0){
                                                return false;
                                        }
                                        w_editor=0;

                                    }

                                if(mColIndex == 2)
                                    {
                                    return false;
                                    }

                                // The calculation screen opens once per visit to the price column,
                                // and only when a receipt number exists and the option is enabled.
                                if(mColIndex == 6 && w_editor1 == 0 && win_calc == 0 && w_dali_kalkscr== 0){


                                    temp_art=""+jt.getValueAt(rowIndex,2).toString()+"";
                                    w_dali_kalkscr = 1;

                                    int ppp = 0;
                                    try{ppp = Integer.parseInt(kalk_bropri);}catch (Exception ep) {ppp = 0;}
                                    if(ppp != 0 && w_dali_poziv_kalk_chk == 1){
                                      call_kalk();
                                      Mp25p01_KalkVPI_scr.tf.toFront();
                                      }
                               }
                                // Leaving the discount column re-arms the "price 0" warning. Going
                                // back before column 7 re-arms the purchase-price and contract
                                // dialogs.
                                if(mColIndex != 7) w_not_null = 0;
                                if(mColIndex < 7 ) w_dali_error_dialog = 0;

                                long pppp = 0;
                                try {
                                    pppp = Long.parseLong(jt.getValueAt(rowIndex, 2).toString());
                                } catch (Exception ep) {
                                    pppp = 0;
                                }

                                if (mColIndex == 7) {

                                    double pom_kol = MyDouble.parseDouble(jt.getValueAt(w_y, 5).toString());
                                    double pom_cije = MyDouble.parseDouble(jt.getValueAt(w_y, 6).toString());

                                    double pom_cije1 = Double.parseDouble(jt.getValueAt(w_y, 6).toString());


                                    temp_rabsta = Double.parseDouble(jt.getValueAt(rowIndex, 7).toString().trim());
                                    ppp_rabat = temp_rabsta;
                                    Fun.MyDebug("___-------____---" + jt.getValueAt(rowIndex, 7).toString().trim() + "--" + temp_rabsta);


                                    // The zero-price warning appears once. w_not_null stays 1
                                    // until the cursor leaves column 7.
                                    if (w_not_null == 0 && pom_kol != 0 && pom_cije == 0 && w_not_null == 0) {
                                        Fun.MsgDialog(null, "Cijena je 0 a količina postoji !!!!! \nNastaviti?");
                                        w_not_null = 1;
                                    }


                                    if (pom_cije != 0 && w_not_null == 0) {

                                        // A price typed below the initial price is turned into a
                                        // discount and the initial price is restored. Example:
                                        // initial 50 and typed 40 give price 50 with discount 20.
                                        if (pom_cije1 < w_pocetna_vpcije) {
                                            ppp_rabat = ((w_pocetna_vpcije - pom_cije1) / w_pocetna_vpcije) * 100;
                                            jt.setValueAt(new Double(w_pocetna_vpcije), w_y, 6);
                                            jt.setValueAt(new Double(ppp_rabat), w_y, 7);
                                            temp_rabsta = ppp_rabat;
                                        }

                                        temp_marza = 0;

                                        // A price above the initial price is recorded as margin.
                                        // Example: initial 50 and typed 60 give a margin of 20.
                                        if (pom_cije1 > w_pocetna_vpcije) {
                                            temp_marza = ((pom_cije1 - w_pocetna_vpcije) / w_pocetna_vpcije) * 100;
                                        }

                                    }


                                }
                                    
                                // Quantity can be entered only after an article code exists in the
                                // row.
                                if(mColIndex == 5 && pppp == 0 )
                                {
                                     poruka.setForeground(Color.red);
                                     poruka.setText( Fun.Convert("Unesi {ifru artikla za po~etak"));
                                    return false;
                                }

                                 int pppp1 = 0;
                                 int pppp2 =0;

                                // For row 0, reading row -1 throws and both values fall back to 0.
                                // The rowIndex > 0 guard below keeps row 0 allowed.
                                try{pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1, 2).toString());pppp2 = Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());}
                                    catch (Exception ep) {pppp1   =0; pppp2 =0;}
                                 
                                if (rowIndex > 0 && pppp1 == 0 && pppp2 == 0)
                                {
                                     poruka.setForeground(Color.red);
                                     poruka.setText( Fun.Convert("Unesi prije stavku broj "+rowIndex+""));
                                    return false;
                                }


                                if(mColIndex == 8 ){
                                    // Entering the total column ends the line. Without character
                                    // codes, the cursor moves to the barcode of the next row.
                                    if(w_kljuc001_char_sifra == 0) jt.changeSelection((rowIndex+1), 1, false, false);
                                    return false;
                                }

                             return true;
                        }
                   };
                    
                  // ENTER is bound in all three input maps, so it moves to the next cell wherever
                  // focus sits inside the window.
                  jt.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                  jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                  jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
                  jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
                  jt.setRowSelectionAllowed(false);
                  jt.setColumnSelectionAllowed(false);
                  jt.setCellSelectionEnabled(false);
		  Font pomfont = new Font("Dialog", Font.BOLD, 15);
		  jt.getTableHeader().setFont(pomfont);
                  
                  MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();    
                  
                  Enumeration enum1 = jt.getColumnModel().getColumns();
                  while (enum1.hasMoreElements()) {
                          ((TableColumn) enum1.nextElement()).setHeaderRenderer(h_renderer);
                          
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

         
 		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		
		DefaultTableCellRenderer left = new DefaultTableCellRenderer();
		left.setHorizontalAlignment(SwingConstants.LEFT);

                DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
                if(w_kljuc001_char_sifra == 1) redni.setCellRenderer(centar);
                else redni.setCellRenderer(right);

		TableColumn art =  jt.getColumnModel().getColumn(1);
                if(w_kljuc001_char_sifra == 1) art.setCellRenderer(left);
                else art.setCellRenderer(right);

		TableColumn art1=  jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(right);

		TableColumn nazart =  jt.getColumnModel().getColumn(3);
		nazart.setCellRenderer(left);

		TableColumn jm=  jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(left);

		TableColumn kolicina =  jt.getColumnModel().getColumn(5);
		kolicina.setCellRenderer(new DecimalRenderer(kune));


		TableColumn cijena =  jt.getColumnModel().getColumn(6);
		cijena.setCellRenderer(new DecimalRenderer(kune));


		TableColumn rabat =  jt.getColumnModel().getColumn(7);
		rabat.setCellRenderer(new DecimalRenderer(kune));

                
                TableColumn ukupno =  jt.getColumnModel().getColumn(8);
                ukupno.setCellRenderer(new DecimalRenderer(kune));
                
                int blokada = 0;
                // A non-zero 12th argument opens the document read-only. No cell editors are
                // installed and OK is disabled.
                try{blokada = Integer.parseInt(args[11].trim());}catch (Exception e3){};

                if(blokada == 0){
		art.setCellEditor(new Cell_1_Editor());
		kolicina.setCellEditor(new Cell_2_Editor());
		rabat.setCellEditor(new Cell_3_Editor());
		cijena.setCellEditor(new Cell_2_Editor());
                
                }
                else  {
                wok.setEnabled(false); 
                }
                
                t_ugovori = get_t_ugovori();
                
       
                                         
JScrollPane jsp = new JScrollPane(jt);

// Grid za dozu sume

				Object[][] statsSume = getFileStatsSume();
	   			jsume = new JTable(statsSume, titlesSume) {

                        public boolean isCellEditable(int rowIndex, int mColIndex) {
	   			        return false;
	   			        }
	   		        };
    		jsume.setBackground(new Color(221, 255, 242));
            jsume.setRowSelectionAllowed(false);
            jsume.setColumnSelectionAllowed(false);
            jsume.setCellSelectionEnabled(true);
            Font sume_font = new Font("Dialog", Font.BOLD, 15);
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



    		JScrollPane jspSume = new JScrollPane(jsume);
            jspSume.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            jspSume.setPreferredSize(new Dimension(300, 20));


// JTABLA TITLES ZALIHE
                        
                        titlesz[0] = "Artikal";
                        titlesz[1] = "Naziv artikla";
                        titlesz[2] = "Zaliha";
                        titlesz[3] = " ";
                        titlesz[4] = "AC3";
                        titlesz[5] = "AC5";
                        titlesz[6] = "AC6";
                        titlesz[7] = "AC7";
                        
                        Object[][] statsz = getFileStatsz();
                        
                        jtz = new JTable(statsz, titlesz) {
                            public boolean isCellEditable(int rowIndex, int mColIndex) {
                                    return false;
                            }
                        };
                        jtz.setAutoResizeMode(jtz.AUTO_RESIZE_OFF);
                        jtz.setColumnSelectionAllowed(false);
                        JScrollPane jspz = new JScrollPane(jtz);

                        Font pomfontz = new Font("Dialog", Font.BOLD, 15);
                        jtz.getTableHeader().setFont(pomfontz);
                          
                        MultiLineHeaderRenderer h_rendererz = new MultiLineHeaderRenderer();    
                          
                        Enumeration enum1z = jtz.getColumnModel().getColumns();
                        while (enum1z.hasMoreElements()) {
                            ((TableColumn) enum1z.nextElement()).setHeaderRenderer(h_rendererz);
                        }
 
                        DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
                        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
                        DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
                        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
                        DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
                        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
						
						int sirina_stupaca = 70;

                        jtz.getColumnModel().getColumn(0).setPreferredWidth(110);
                        jtz.getColumnModel().getColumn(1).setPreferredWidth(240);
                        jtz.getColumnModel().getColumn(2).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(3).setPreferredWidth(0);
                        jtz.getColumnModel().getColumn(4).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(5).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(6).setPreferredWidth(sirina_stupaca);
                        jtz.getColumnModel().getColumn(7).setPreferredWidth(sirina_stupaca);
                        
                          for(int i=2; i<=7; i++) 
                              jtz.getColumnModel().getColumn(i).setCellRenderer(renderer_center);

 
                          JPanel p_zal = new JPanel();
                          BoxLayout leftBox2 = new BoxLayout(p_zal, BoxLayout.X_AXIS);
                          p_zal.setLayout(leftBox2);

                          p_zal.add(jspz);
                          
                          
          citaj_zirorac();

        // If args[8] is present, the existing document is loaded. A missing or bad argument, or a
        // failure in any of the reads below, falls back to a new document with the default
        // warehouse, store, movement and tax settings.
        try {

            insert_brojizd = Integer.parseInt(args[8]);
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

        } catch (Exception e3)

        {
            insert_brojizd = 0;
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
                    
                        // Header 330 px high, then buttons, a 50 px stock strip and the item
                        // table, with the 20 px sums row pinned to the bottom.
                        String[] constraints =  {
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
                                "jspSume.bottom=form.bottom"

                         };
                        
                         XmFormLayout mfm = new XmFormLayout(constraints);
                         textPane.setLayout(mfm);
                        
                         textPane.add("leftPane",  leftPane);
                         textPane.add("p", p);
                         textPane.add("p_zal",p_zal);
                         textPane.add("jsp",jsp);
						 textPane.add("jspSume",jspSume);
                        
                 setContentPane(textPane);
        
                        // For receipt-linked documents at a level above 0, the movement type is
                        // locked except for document type 4.
                        if(w_primka_vetura == 1 && Integer.parseInt(w_nivo.trim()) > 0 && Integer.parseInt(w_tipizda.trim()) != 4){
                            w_sifprom.setEnabled(false);
                            Csifprom.getComponent(0).setEnabled(false);
                        }

                        // A FIS status code other than "200" is shown in the message line on open.
                        if (fito.isFito() && fito.getKodGreske().compareTo("200") != 0) {
                            poruka.setForeground(Color.red);
                            poruka.setText("FITO: " + fito.getGreska());
                        }

        }

   }
