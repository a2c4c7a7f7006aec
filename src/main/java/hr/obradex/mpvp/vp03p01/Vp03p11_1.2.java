package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.e_rac.e_rac_button;
import hr.obradex.button.lok.lokot_button;
import hr.obradex.mpvp.vp03p01v20.Vp03p01v20_31;
import hr.obradex.mpvp.vp03p01v21.Vp03p01v21_21;
import hr.obradex.mpvp.vp04p03.Vp04p03_komentar;
import hr.obradex.mpvp.vp04p03.Vp04p03_skomentar;
import hr.obradex.util.Fun;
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
import hr.obradex.util.eracun.ERacun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Editing frame for one issue document (izdatnica). Constructor args: company, level, warehouse,
 * shop, year, status, operator and document type at indexes 0 to 7; index 8 is an existing
 * document number and index 10 its warehouse. When index 8 or 10 is missing or unparseable, the
 * frame opens empty for a new document.
 */
public class Vp03p11_1 extends MyJFrame implements java.awt.event.ActionListener{
     
    String w_prghelp      = "Vp03p11_1"; 
    
    String   helpDirectory = "";
    String   databaseDirectory = "";
    String   acrobatpath = "";
    String   pdfDirectory = "";
	String   dbDriver = ""; 
	String   dbUrl = "";
	String   dbUser = "";
	String   dbPassword = "";
    String   dateFormat = "";
    
    int tip_racuna_6 = 0;
    int w_vrplac = 0;       //način plaćanja 
    
	//--------------------------------------------------------------------------
	Connection con;
    
    protected JLabel      poruka;
    protected JLabel      poruka1;
    protected JLabel      poruka2;
    protected JLabel      poruka3;
    
    String w_poduzece      = "0";
    String w_nivo          = "0";
    String w_skladiste     = "0";
    String w_trgovina      = "0";
    String w_godina        = "0";
    String w_status        = "0";
    String w_operater      = "";
    String w_tipizda       = "0";
    
    private  JTable jt,jsume;
  
    int     w_mijenjanje = 0;
    int     w_y = 0;
    int     w_editor = 0;
    int     w_editor1 = 0; 
    
    JFormattedTextField w_brojizd, w_datizd, w_datdvo, w_sifpart, w_nazpart1, w_sifskla, w_rabgla, w_nazskla, 
                        w_sifprom, w_nazprom, w_siftrg, w_naztrg,
                        w_primka,w_obracpp,w_nazobracpp,w_dvo,w_nacin_otp;  
    JTextArea w_komentar;
    public final JButton wkomentar1;
    public final JButton w_skr_otp;
                        
    JFormattedTextField w_zki;   
    public JButton        zakljuci_racun = null; 
                        
    JFormattedTextField w_sysdat;  
    JFormattedTextField w_zirorac;        
    Vp03p11_1  f1; 
    Vp03p11  parent;  
    
    Tpartner_Combo   Csifpart;
    Ttrgovine_Combo  Csiftrg;
    Tskladis_Combo   Csifskla; 
    TvrpromVpi_Combo Csifprom;
    Tobracpp_Combo   Cobracpp;
    Tzirorac_Combo   Czirorac;
    
    JComponent p_artikal;
    //***********************************************PARAMETRI
    int insert_brojizd                           = 0; 
    int insert_brojfak                           = 0;
    //--------------------------------------------------------PRILAGODBA
    int w_dali_ziro                              = 0;            // 0-samo citanje, 1-editiranje
    public int w_dali_blok_siftrg                 = 0;
    public int w_dali_blok_sifskla                = 0;
    public int w_dali_vrprom                      = 0;
    public int w_dali_obracpp                     = 0;
    public int w_dali_skracena_i                  = 0;           // 0-ne, 1-da 
    public int w_dali_pitati_i                    = 0;           // 0-ne, 1-da
    public int w_dali_help_enter                  = 0;
    public int w_dali_sa_zalihama0                = 0;
    public int w_dali_kontrola                    =0;            //da li se vidi kontrola zaključaka i zatvaranja računa
    //--------------------------------------------------------
    public int d_vrprom = 0;
    public int d_obracpp = 0;
    int      w_dali_ugovor                       = 0;
   
    double temp_rabsta  = 0D;
    double ppp_rabat  = 0D;
    String temp_art     = "";
    int    win_calc = 0;
    public int w_dali_kalkscr                      = 0;
    public static double w_kalkcije                       = 0D;
    public int w_dali_poziv_kalk                   = 0;
    public int w_dali_poziv_kalk_chk               = 0;
    String kolona_vauc = "";
    String default_voucher = "";
    public final JButton wartikli;
    public final JButton wkomentar;
   
    /**
     * Right-aligned cell renderer for numbers. null shows as empty text. Any value that is not a
     * Double throws ClassCastException in setValue, so these columns must hold Double.
     */
    class DecimalRenderer extends DefaultTableCellRenderer 
    {
         DecimalFormat formatter;
         DecimalRenderer(String pattern) { 
         this(new DecimalFormat(pattern));
        }

        DecimalRenderer(DecimalFormat formatter) { 
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
        }


        public void setValue(Object value) 
        { 
         setText((value == null) ? "" :
           formatter.format( (((Double)value).doubleValue())));
        }
    }

    String[] titles = 
    {
      "Red.\nbr","Artikal", " Naziv artikla ","Voucher","JM", Fun.Convert("Koli~ina"),"Cijena","Rabat","Ukupno"
    };
    
    String[] titlesSume = 
    {
      "","","","","","","","",""
    };
    public int w_dali_iban                         = 0;
    public static int w_kljuc001_char_sifra                = 0;
    
    public JButton JB_e_racun;
    public static int BEZ_POR_PO_ST                       = 0; 
    public int w_brrac                             = 0;
   
     
    public Vp03p11_1( String [] args,  Vp03p11   prnt )  throws ParseException
    {
    
      super.setTitle("Izdatnica");
	  
      w_poduzece      = args[0]  ;    
      w_nivo          = args[1]  ;
      w_skladiste     = args[2]  ;
      w_trgovina      = args[3]  ;
      w_godina        = args[4]  ;
      w_status        = args[5]  ;
      w_operater      = args[6]  ;
      w_tipizda       = args[7]  ;
      f1=this;  
      parent = prnt;
      setTitle(Koja_izdatnica(w_tipizda));
      
      setSize(910, 600); 
      Fun.center(this);
      
      // The configuration must load before the reads below. A load failure is only printed, and
      // the defaults ("N/A", dd/MM/yyyy) are used instead.
      try  {  
        IniXml.IniXml(); 
      }   catch ( Exception ep ) 
      {
      ep.printStackTrace();
      }  
      
      helpDirectory     = (String)IniXml.opcije.get("helpDirectory" ,"N/A");
      databaseDirectory = (String)IniXml.opcije.get("databaseDirectory" ,"N/A");
      pdfDirectory      = (String)IniXml.opcije.get("pdfDirectory" ,"N/A");
      acrobatpath       = (String)IniXml.opcije.get("acrobatpath" ,"N/A");
      dbDriver          = (String)IniXml.opcije.get("dbDriver" ,"N/A");
	  dbUrl             = (String)IniXml.opcije.get("dbUrl" ,"N/A");
	  dbUser            = (String)IniXml.opcije.get("dbUser" ,"N/A");
	  dbPassword        = (String)IniXml.opcije.get("dbPassword" ,"N/A");
      dateFormat        = (String)IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");
      
	
	
	  // A failed connection leaves con null and is only printed. Every setting read below then
	  // goes through a null connection.
	  try {
	  String databaseDriverName = dbDriver;

	  Class.forName(databaseDriverName).newInstance();
	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

	  } catch (Exception sqle) {
	  sqle.printStackTrace();
	  System.out.println(sqle.getMessage());
	  }                                      
      read_chk() ; 
      read_chk_1() ; 
      w_dali_help_enter                           = Fun.GetChk(con,w_poduzece,"Vp03p01_1",4);    
      w_dali_sa_zalihama0                         = Fun.GetChk(con,w_poduzece,"Mp25p01_art",6);  
      w_dali_iban                                 = Fun.GetChk(con,w_poduzece,"Mp08p01_1",4);    
      kolona_vauc                                 = Fun.GetCheck(con,w_poduzece,"Vp03p01","STAVKA_KOMENT");  
      default_voucher                             = Fun.GetCheck(con,w_poduzece,"Vp03p01","DEFAULT_KOM");   
      
      
	  // Closing the window refreshes the parent list and closes the connection. Exceptions are
	  // swallowed, so a null parent or a null con cannot block closing.
	  addWindowListener( new WindowAdapter() {
	  public void windowClosing(WindowEvent e) 
	  { try { parent.pomrefresh(); con.close();  } catch (Exception e1){ }
 
	   }
	  } );
      
      // Settings keyed per warehouse ("Vp03p01_1.<warehouse>"). With flag 1 the turnover-type or
      // tax-calculation field is locked, and VRPROM and OBRACPP give their defaults for a new
      // document.
      w_dali_vrprom     = Fun.GetChk(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),1) ; 
      w_dali_obracpp    = Fun.GetChk(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),2) ; 
      // A missing or non-numeric setting leaves the default at 0.
      try { d_vrprom  = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),"VRPROM"));  } catch (Exception e){ }
      try { d_obracpp = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01_1."+w_skladiste.trim(),"OBRACPP")); } catch (Exception e){ }
      try { w_vrplac = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","VRPLAC")); } catch (Exception e){ }
      try { w_dali_kontrola = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01","KONTROLA")); } catch (Exception e){ }
      
       // Static fields, shared by every open frame of this class. The last frame opened sets the
       // value.
       try { w_kljuc001_char_sifra = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Kljuc_001","CHAR_SIFRA").trim());  } catch (Exception ep){ w_kljuc001_char_sifra = 0; }
      
      // BEZ_POR_PO_ST picks the e-invoice form: 0 uses Vp03p01v20_31, anything else uses
      // Vp03p01v21_21.
      try { BEZ_POR_PO_ST = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp03p01v21_21","BEZ_POR_PO_ST").trim());  } catch (Exception ep){ BEZ_POR_PO_ST = 0; }
      
      w_dali_skracena_i   = Fun.GetChk(con,w_poduzece,"Vp03p01_1",2) ; 
      w_dali_pitati_i     = Fun.GetChk(con,w_poduzece,"Vp03p01_1",3) ;
      w_dali_poziv_kalk_chk = Fun.GetChk(con,w_poduzece,"Vp03p02_1",4);
      //------------------------------------------
      tip_racuna_6 = 0;
      try { tip_racuna_6  = Fun.GetChk(con,w_poduzece,"Vp03p01_6",25) ; } catch (Exception e){  };
      //------------------------------------------
      DecimalFormat kune      =  new DecimalFormat("##,###,##0.00");
      DecimalFormat posto      =  new DecimalFormat("##0.00");
      DecimalFormat  f_sifra =  new  DecimalFormat("###0");
      MaskFormatter  f_naziv    =  new MaskFormatter("******************************");
      DecimalFormat  f_brdok = new  DecimalFormat("#####0");
      MaskFormatter  f_nacin_otp    =  new MaskFormatter("**********");
      MaskFormatter  f_zirorac =  new  MaskFormatter("******************************");
       
      
      insert_brojizd = 0;
      insert_brojfak = 0;
      
      w_brojizd                      = new JFormattedTextField(f_brdok); w_brojizd.setValue(new Integer(0));
      w_datizd                       = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_datizd.setValue(new Date());
      w_datdvo                       = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_datdvo.setValue(new Date());
      w_sysdat                       = new JFormattedTextField(new SimpleDateFormat(dateFormat)); w_sysdat.setValue(new Date());
      w_sifpart                      = new JFormattedTextField(f_sifra); w_sifpart.setValue(new Integer(0));
      w_nazpart1                     = new JFormattedTextField(f_naziv); w_nazpart1.setValue(new String(""));
      w_sifskla                      = new JFormattedTextField(f_sifra); w_sifskla.setValue(new Integer(0));
      w_rabgla                      = new JFormattedTextField(posto); w_rabgla.setValue(new Double(0));
      w_nazskla                      = new JFormattedTextField(f_naziv); w_nazskla.setValue(new String(""));
      w_sifprom                      = new JFormattedTextField(f_sifra); w_sifprom.setValue(new Integer(0));
      w_nazprom                      = new JFormattedTextField(f_naziv); w_nazprom.setValue(new String(""));
      w_siftrg                       = new JFormattedTextField(f_sifra); w_siftrg.setValue(new Integer(0));
      w_naztrg                       = new JFormattedTextField(f_naziv); w_naztrg.setValue(new String(""));
      w_primka                       = new JFormattedTextField(f_brdok); w_primka.setValue(new Integer(0));
      
      w_obracpp                      = new JFormattedTextField(f_sifra); w_obracpp.setValue(new Integer(0));
      w_nazobracpp                   = new JFormattedTextField(f_naziv); w_nazobracpp.setValue(new String(""));
      w_dvo                          = new JFormattedTextField(f_sifra); w_dvo.setValue(new Integer(0));
      w_zirorac                      = new JFormattedTextField(f_zirorac); w_zirorac.setValue(new String("")); 
      w_nacin_otp                    = new JFormattedTextField(f_nacin_otp); w_nacin_otp.setValue(new String("")); 
      w_komentar                     = new JTextArea   (2,50); w_komentar.setLineWrap( true );  w_komentar.setText( " " );
      JScrollPane komentar_pane      = new JScrollPane  ( w_komentar );
      Csifpart                       = new Tpartner_Combo(w_sifpart,15,w_poduzece);  
      Csiftrg                        = new Ttrgovine_Combo(w_siftrg,15,Integer.parseInt(w_poduzece));
      Csifskla                       = new Tskladis_Combo(w_sifskla,15,Integer.parseInt(w_poduzece));
      Csifprom                        = new TvrpromVpi_Combo(w_sifprom,15,w_poduzece);      
      Cobracpp                       = new Tobracpp_Combo(w_obracpp,15,w_poduzece);  
      Czirorac                       = new Tzirorac_Combo(w_zirorac,15,Integer.parseInt(w_poduzece));
      //-----------------------------------------------------------------
      JLabel l_brojizd               = new JLabel(Fun.Convert("Broj dokumenta"));
      JLabel l_datizd                = new JLabel(Fun.Convert("Datum dokumenta"));
      JLabel l_sifpart               = new JLabel(Fun.Convert("[ifra kupca"));
      JLabel l_sifskla               = new JLabel(Fun.Convert("[ifra skladi{ta"));
      JLabel l_rabgla                = new JLabel(Fun.Convert("Rabat"));
      JLabel l_sifprom               = new JLabel(Fun.Convert("[ifra prometa"));
      JLabel l_siftrg                = new JLabel(Fun.Convert("[ifra trgovine"));
      JLabel l_primka                 = new JLabel(Fun.Convert("Primka"));
      
      JLabel l_obracpp               = new JLabel(Fun.Convert("Obr.poreza"));
      JLabel l_dvo                   = new JLabel(Fun.Convert("DVO"));
      JLabel l_nacin_otp             = new JLabel(Fun.Convert("Na~in otpreme"));
      
      // The key text "DATUM_ DOST" is used exactly as written, including the space. A value of "1"
      // renames the shipping field label to delivery date.
      if ( Fun.GetCheck(con,w_poduzece,"Vp03p01v20_31","DATUM_ DOST").trim().compareTo("1")==0 )
      {
      l_nacin_otp             = new JLabel(Fun.Convert("Datum isporuke"));
      }
      
      JLabel l_komentar             = new JLabel(Fun.Convert("Komentar"));
      JLabel l_zirorac               = new JLabel(Fun.Convert("Žiro račun"));
     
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
      //-----------------------------------------------------------------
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
      //-----------------------------------------------------------------

      l_datizd.setDisplayedMnemonic('D');
      w_brojizd.setEditable(false);
      w_nazpart1.setEditable(false); 
      w_nazskla.setEditable(false); 
      w_nazprom.setEditable(false); 
      w_naztrg.setEditable(false); 
      w_nazobracpp.setEditable(false); 
      
      w_brojizd.setFocusable(false);
      w_nazpart1.setFocusable(false); 
      w_nazskla.setFocusable(false); 
      w_nazprom.setFocusable(false); 
      w_naztrg.setFocusable(false);  
      w_nazobracpp.setFocusable(false);   
      w_primka.setFocusable(false);  
      
      // w_dali_ziro is 0 at this point, so the bank account field is always read-only here.
      if (w_dali_ziro==0)
      {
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
       
       ResultSet rs;
       try { 
          
          // Default comment from the per-warehouse configuration. It is used only when
          // dalikomentar is 1. Otherwise the comment stays " ".
          rs = FunRacun.citaj_traccfg(con,Integer.parseInt( w_poduzece), Integer.parseInt(w_skladiste));
           
           if ( rs.next() )
           {
             if (  Integer.parseInt(rs.getString("dalikomentar") ) ==1 )
             {
             w_komentar.setText(rs.getString("komentar"));
             }
            
           }
           rs.close();
        
       } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       }
      
       w_zki     = new JFormattedTextField(f_naziv); w_zki.setValue(new String("Račun otvoren"));
       w_zki.setForeground(Color.green.darker());
       w_zki.setColumns(20);
       w_zki.setEditable(false); 
       w_zki.setFocusable(false); 
      
       zakljuci_racun = new  lokot_button() ; 
       zakljuci_racun.setBorderPainted(false);
       zakljuci_racun.setToolTipText("Zaključi račun");
       
       // Locking the document is shown only when the KONTROLA setting is non-zero.
       if ( w_dali_kontrola == 0 )
       {
       w_zki.setVisible(false);
       zakljuci_racun.setVisible(false);
       }
       
       JB_e_racun  = new e_rac_button() ;
       JB_e_racun.setBorderPainted(false);
       JB_e_racun.setMnemonic(KeyEvent.VK_E);
       JB_e_racun.setToolTipText("E-račun");
        
      poruka   =   new JLabel("   ");
      poruka1   =   new JLabel("   ");
      poruka2   =   new JLabel("   ");
      poruka3   =   new JLabel("   ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red) ;      
      poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0));   
      
      zakljuci_racun.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
       
       // Document number 0 means nothing has been saved yet, so locking is refused. Locking cannot
       // be undone: the button is disabled afterwards.
       if (Integer.parseInt(w_brojizd.getText())  == 0 )
       {
        Fun.MsgDialog(f1,"Za početak unesi račun !! ");
       }
       else 
       {
       if ( Fun.DaNeDialog(null,Fun.Convert("POTVRDITE ZAKLJUČAK RAČUNA -  NAKON OVOGA RAČUN SE VIŠE NE MOŽE DIRATI !! ?")))
       {    
       zakljuci_racun();
       zakljuci_racun.setEnabled( false );
       w_zki.setValue(new String("Račun zaključen"));
       w_zki.setForeground(Color.RED);
       }
        
       }
      
      } } );
      /******************************************************************************************************/ 
    /**************************************************************************************
    * GLAVA  START                                                                        *
    **************************************************************************************/
  
    w_sifpart.addFocusListener(new FocusAdapter(){
    public void focusLost(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {   
    citaj_ugovor();
    }
    }
    } );
    w_nazpart1.addFocusListener(new FocusAdapter(){
    public void focusLost(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {    
    citaj_ugovor();
    }
    }
    } );
    Csifpart.addFocusListener(new FocusAdapter(){
    public void focusLost(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {   
    citaj_ugovor();
    }
    }
    } ); 
    
    w_sifskla.addFocusListener(new FocusAdapter(){
    public void focusGained(FocusEvent e) {
    int pom = 0;
    pom = Integer.parseInt( w_sifpart.getText() );
    if ( pom != 0  )
    {   
    citaj_ugovor();
    }
    }
    } ); 
    
    /**************************************************************************************
    * GLAVA  END                                                                          *
    **************************************************************************************/
    
    if ( w_dali_blok_siftrg==1 )     
    {                              
    w_siftrg.setEditable(false);
    w_siftrg.setEnabled(false); 
    Csiftrg.getComponent(0).setEnabled(false);      
    }
    if ( w_dali_blok_sifskla==1 )     
    {
    w_sifskla.setEditable(false);
    w_sifskla.setEnabled(false); 
    Csifskla.getComponent(0).setEnabled(false);
    }
    if ( w_dali_vrprom==1 )
    {
    w_sifprom.setEditable(false);
    w_sifprom.setEnabled(false); 
    Csifprom.getComponent(0).setEnabled(false);
    }
    if ( w_dali_obracpp==1 )
    {
    w_obracpp.setEditable(false);
    w_obracpp.setEnabled(false); 
    Cobracpp.getComponent(0).setEnabled(false);
    }
     
      
  //---------------------------------------------------------------------------      
      JPanel    textControlsPane       = new JPanel();
      GridBagLayout gridbag            = new GridBagLayout();
      GridBagConstraints c             = new GridBagConstraints();
      c.insets.left = 20;
      textControlsPane.setLayout(gridbag);
      
      textControlsPane.setSize(800, 500);
      
      c.anchor     = GridBagConstraints.WEST;  
      c.fill = GridBagConstraints.NONE;     //reset to default
      //-----------------------------------------------------------------
      c.weightx = 0.0;                //reset to default
      c.weighty = 0.0;
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_brojizd, c);
      textControlsPane.add(l_brojizd);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_brojizd, c);
      textControlsPane.add(w_brojizd);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_datizd, c);
      textControlsPane.add(l_datizd);
      
      c.anchor     = GridBagConstraints.EAST;  
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_datizd, c);
      textControlsPane.add(w_datizd);
      //-----------------------------------------------------------------
      c.anchor     = GridBagConstraints.WEST;  
      
      c.gridx = 3;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1; 
      gridbag.setConstraints(w_zki, c);
      textControlsPane.add(w_zki);
      
        //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_sifpart, c);
      textControlsPane.add(l_sifpart);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_sifpart, c);
      textControlsPane.add(w_sifpart);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazpart1, c);
      textControlsPane.add(w_nazpart1);
      //-----------------------------------------------------------------
      c.gridx = 3;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Csifpart, c);
      textControlsPane.add(Csifpart);
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_sifskla, c);
      textControlsPane.add(l_sifskla);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_sifskla, c);
      textControlsPane.add(w_sifskla);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazskla, c);
      textControlsPane.add(w_nazskla);
      //-----------------------------------------------------------------
      
      c.gridx = 3;
      c.gridy = 2;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Csifskla,  c);
      textControlsPane.add(Csifskla); 
      //-----------------------------------------------------------------
      
      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_sifprom, c);
      textControlsPane.add(l_sifprom);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_sifprom, c);
      textControlsPane.add(w_sifprom);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazprom, c);
      textControlsPane.add(w_nazprom);
      //-----------------------------------------------------------------
      
      c.gridx = 3;
      c.gridy = 4;
      c.gridwidth = 1;
      c.gridheight = 1; 
      gridbag.setConstraints(Csifprom,  c);
      textControlsPane.add(Csifprom); 
      //-----------------------------------------------------------------
     
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_obracpp, c);
      textControlsPane.add(l_obracpp);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_obracpp, c);
      textControlsPane.add(w_obracpp);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nazobracpp, c);
      textControlsPane.add(w_nazobracpp);
      //-----------------------------------------------------------------
      c.gridx = 3;
      c.gridy = 5;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Cobracpp, c);
      textControlsPane.add(Cobracpp);
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_rabgla, c);
      textControlsPane.add(l_rabgla);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_rabgla, c);
      textControlsPane.add(w_rabgla);
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_dvo, c);
      textControlsPane.add(l_dvo);
      
      c.anchor     = GridBagConstraints.EAST;  
      
      //-----------------------------------------------------------------
      c.gridx = 2;
      c.gridy = 6;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(w_dvo, c);
      textControlsPane.add(w_dvo);
      //-----------------------------------------------------------------
      
      c.anchor     = GridBagConstraints.WEST;  
      c.gridx = 0;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_zirorac, c);
      textControlsPane.add(l_zirorac);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 7;
      c.gridwidth = 2;
      c.gridheight = 1;  
      gridbag.setConstraints(w_zirorac, c);
      textControlsPane.add(w_zirorac);
      //-----------------------------------------------------------------
      c.gridx = 3;
      c.gridy = 7;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(Czirorac, c);
      textControlsPane.add(Czirorac);
      
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 8;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_nacin_otp, c);
      textControlsPane.add(l_nacin_otp);
      //-----------------------------------------------------------------
      c.gridx = 1;
      c.gridy = 8;
      c.gridwidth = 3;
      c.gridheight = 1;  
      gridbag.setConstraints(w_nacin_otp, c);
      textControlsPane.add(w_nacin_otp);
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 1;  
      gridbag.setConstraints(l_komentar, c);
      textControlsPane.add(l_komentar);
      
      //-----------------------------------------------------------------
      c.gridx = 4;
      c.gridy = 9;
      c.gridwidth = 1;
      c.gridheight = 2;  
      gridbag.setConstraints(JB_e_racun, c);
      textControlsPane.add(JB_e_racun);
      
      // The comment pane spans three rows (9 to 11), so it overlaps the message labels placed in
      // rows 10 and 11.
      c.gridx = 1;
      c.gridy = 9;
      c.gridwidth = 3;
      c.gridheight = 3;  
      gridbag.setConstraints(komentar_pane, c);
      textControlsPane.add(komentar_pane);
  
      c.anchor     = GridBagConstraints.CENTER;   
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 10; 
      c.gridwidth = 6;
      c.gridheight = 1;  
      gridbag.setConstraints(poruka1, c);
      textControlsPane.add(poruka1);
      
      c.anchor     = GridBagConstraints.CENTER;  
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 11;
      c.gridwidth = 6;
      c.gridheight = 1;  
      gridbag.setConstraints(poruka2, c);
      textControlsPane.add(poruka2);
      
      c.anchor     = GridBagConstraints.CENTER; 
      //-----------------------------------------------------------------
      c.gridx = 0;
      c.gridy = 12;
      c.gridwidth = 6;
      c.gridheight = 1;  
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
      //-----------------------------------------------------------------
      c.gridwidth = GridBagConstraints.REMAINDER; 
      c.anchor     = GridBagConstraints.CENTER;  
      c.gridx      = 0;
      c.gridy      = 16;
        
     //---------------------------------------------------------------------------   
    textControlsPane.setBorder(
              BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder(
                               " Glava izdatnice "),
                               BorderFactory.createEmptyBorder(1,1,1,1)));
     
    JPanel   leftPane = new JPanel();
  
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
       
    JPanel p = new JPanel();
    
    wartikli      = new JButton( "Artikli" );
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton("Clear");
    JButton wexit = new JButton("Exit");
    JButton JB_help      = new JButton( Fun.Convert("Pomo}"   ) );
    JB_help.setMnemonic( KeyEvent.VK_H);
    JButton wstampa = new JButton(Fun.Convert("[tampa"));
    wkomentar      = new JButton( "Komentar" );
    wkomentar.setMnemonic( KeyEvent.VK_K );
    wkomentar1      = new JButton( "Komentar1" );
    
    wkomentar1.setToolTipText(Fun.Convert("Komentar po ključu Vp03p01.RIBA1 "));
    
    wkomentar1.setMnemonic( KeyEvent.VK_M );
    w_skr_otp = new JButton( "Skraćena otpr." );
    w_skr_otp.setToolTipText(Fun.Convert("Skraćena otpremnica sa LOT-om"));
    
    
    
    wartikli.setMnemonic( KeyEvent.VK_A );
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wexit.setMnemonic(KeyEvent.VK_X);
    wstampa.setMnemonic(KeyEvent.VK_P);
    // Items stay disabled here, and the grid's edit check disables them again.
    wartikli.setEnabled(false);
    
    
    JB_e_racun.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      
       // Parameters passed to the e-invoice form: 0 to 5 are the context, 6 is the operator, 7 is
       // the warehouse, 8 and 10 are the invoice number, 9 is "5", and 15 is "99" when there is no
       // parent frame, otherwise "0". Indexes up to 21 exist.
       String [] par= {"", "", "", "", "", "","","","","","","","","","","","","","","","",""};
       par[0] = w_poduzece ;    
       par[1] = w_nivo     ;
       par[2] = w_skladiste;
       par[3] = w_trgovina ;
       par[4] = w_godina   ;
       par[5] = w_status   ;
       // ctrl_racun is expected to fill w_brrac with the invoice number. If it stays 0, this issue
       // document was never invoiced and no e-invoice is made.
       w_brrac = 0 ;
       
       if ( !ctrl_racun()    )
       {
        return;
       } 
       else
       {
        if ( w_brrac == 0 )
        {
         FunDialog.DaNe_Poruka_Dialog(null,"Ovo je samo izdatnica koja nije fakturirana !!!  " ,con,par);   
          poruka.setForeground(Color.red)   ;
          poruka.setText(Fun.Convert("Ovo je samo izdatnica koja nije fakturirana !!!  "));  
        return;
        }
       }
      
         
      if ( w_brojizd.getText().trim().compareTo("0") != 0 )
         {
         try {
         par[6] = w_operater ;
         par[7] = w_sifskla.getText().trim();
         par[8] = w_brrac+""           ;   
         par[9] = "5";  
         par[10]= w_brrac+"" ;
         int perent_je_null = 0 ;
         try 
         {
         // parent.equals(null) throws NullPointerException when parent is null. The catch is what
         // detects that case.
         if ( parent.equals(null) )
         {
         perent_je_null = 1;
         }
         else
         {
         perent_je_null = 0;
         }  
         }
         catch ( Exception e2 )
         {
         perent_je_null = 1;
         }
         
         if ( perent_je_null == 1 )
         {
         par[15]="99";  
         }
         else 
         {
         par[15]="0"; 
         }
         
         
         
         int w_tip_e_racuna = 0 ;
         // ER_SERVIS must be a number. If it is empty or not a number, the action stops with an
         // error message.
         try {  w_tip_e_racuna = Integer.parseInt(Fun.GetCheck(con, w_poduzece,"ERACUN", "ER_SERVIS")); } 
         catch (Exception sqle)  {  FunDialog.DaNe_Poruka_Dialog(null,"TIP E-RAČUNA NE MOŽE PITI PRAZAN - GREŠKA U KONFIGURACIJI !!!" ,con,par); return;};
         
          ERacun w_eracun = new ERacun (w_tip_e_racuna)   ;
          
          if ( !w_eracun.equals(null) )  
          {
            if ( BEZ_POR_PO_ST == 0 )
            {
              Vp03p01v20_31  ppp = new Vp03p01v20_31();
          
              ppp.main(  par  ,  w_eracun  ) ;
            }
            else
            {  
              Vp03p01v21_21 ppp = new Vp03p01v21_21();
              ppp.main(  par  ,  w_eracun  ) ;       
            }
          
          }
          else
          {
          poruka.setForeground(Color.red)   ;
          poruka.setText(Fun.Convert("Dali je E-Račun  konfiguriran ??? == "+Fun.GetCheck(con,w_poduzece,"ERACUN.", "ER_SERVIS")));
          }
         
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert(" ")); 
        }    
     catch   (  Exception  ep  ) 
     {  
     ep.printStackTrace() ;   
     }
        
       }
       else
     {
        poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert("A da prvo napravimo fakturu ??? "));  
     }   
        
      } } );
      
    wstampa.addActionListener( new ActionListener() {
     public void actionPerformed( final ActionEvent e ) { 
     
     // Print parameters: 8 and 10 are the document number, and 9 is the document type.
     String [] par= {"", "", "", "", "", "","","","","","","",""};
     par[0] = w_poduzece ;    
     par[1] = w_nivo     ;
     par[2] = w_skladiste;
     par[3] = w_trgovina ;
     par[4] = w_godina   ;
     par[5] = w_status   ;  
       
     if ( w_brojizd.getText().trim().compareTo("0") == 0 )
     {  
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? ")); 
     }
     else
     {
     try {
     par[6] = w_operater ;
     par[7] = w_sifskla.getText().trim() ;
     par[8] = w_brojizd.getText().trim() ;   
     par[9] = w_tipizda ;   
     par[10]= w_brojizd.getText().trim()  ;  
     stampaj_izdatnicu(  par ) ;                                                                     
      
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert(" ")); 
     }
     catch   (  Exception  ep  ) 
     {  
     ep.printStackTrace() ;   
     }
     }   
     } } );
     
     w_skr_otp.addActionListener( new ActionListener() {
     public void actionPerformed( final ActionEvent e ) { 
     
     // Short delivery note print: type "2" is forced at index 9, with extra flag "1" at index 11.
     String [] par= {"", "", "", "", "", "","","","","","","",""};
     par[0] = w_poduzece ;    
     par[1] = w_nivo     ;
     par[2] = w_skladiste;
     par[3] = w_trgovina ;
     par[4] = w_godina   ;
     par[5] = w_status   ;  
       
     if ( w_brojizd.getText().trim().compareTo("0") == 0 )
     {  
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert("A da prvo napravimo izdatnicu ??? ")); 
     }
     else
     {
     try {
     par[6] = w_operater ;
     par[7] = w_sifskla.getText().trim() ;
     par[8] = w_brojizd.getText().trim() ;   
     par[9] = "2" ;   
     par[10]= w_brojizd.getText().trim()  ;  
     par[11] = "1" ; 
     stampaj_izdatnicu(  par ) ;                                                                     
      
     poruka.setForeground(Color.red)   ;
     poruka.setText(Fun.Convert(" ")); 
     }
     catch   (  Exception  ep  ) 
     {  
     ep.printStackTrace() ;   
     }
     }   
     } } );
     
    wartikli.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      
       String [] par= {"", "", "", "", "", "","","",""};
       par[0] = w_poduzece ;    
       par[1] = w_nivo     ;
       par[2] = w_skladiste;
       // Index 3 gets the warehouse here, not the shop as in the other actions.
       par[3] = w_skladiste ;
       par[4] = w_godina   ;
       par[5] = w_status   ;  
       // Overwritten by the operator code before the call.
       par[6] = "Vp03p11_1" ;
     
         try   {   
          
         par[6] = w_operater ;
         par[7] = "0"        ;
         par[8] = "0"        ;    
         Mp25p01_art.main(  par  ,  p_artikal ) ; 
          
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("  "));
              }
         catch   (  Exception  ep  ) 
         {
         ep.printStackTrace() ;   
         }
         
        
      } } );
      
      wok.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      ctrl_all();
      } } );
      
      wcancel.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
       
      clear_all();
      }} );
      
      wexit.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      }  });
      
      JB_help.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent A)
      { 
      String [] ppp = { helpDirectory+"/"+w_prghelp+".pdf"}; 
   
      try { Fun.run(ppp);} catch(Exception e) {e.printStackTrace();} 
      } }  )  ; 
     
      wkomentar.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      String [] par= {"", "", "", "", "", "","","",""};
      par[0] = w_poduzece ;    
      par[1] = w_nivo     ;
      par[2] = w_skladiste;
      par[3] = w_trgovina ;
      par[4] = w_godina   ;
      par[5] = w_status   ;  
      par[6] = "Vp04p03_komentar" ;
     
         try   {   
          
          par[6] = w_operater ;
          par[7] = "0"        ;
          par[8] = "0"        ;    
          Vp04p03_komentar.main( par , w_komentar ) ;
           
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
              }
         catch   (  Exception  ep  ) 
         { ep.printStackTrace() ; }
         
        
      } } );
     
      wkomentar1.addActionListener( new ActionListener() {
      public void actionPerformed( final ActionEvent e ) { 
      String [] par= {"", "", "", "", "", "","","",""};
      par[0] = w_poduzece ;    
      par[1] = w_nivo     ;
      par[2] = w_skladiste;
      par[3] = w_trgovina ;
      par[4] = w_godina   ;
      par[5] = w_status   ;  
      par[6] = "Vp04p04" ;
     
         try   {   
          
          par[6] = w_operater ;
          // The comment key passed to the comment picker. Its text differs from the key named in
          // the button's tooltip.
          par[7] = "Vp03p11_1.RIBA1"        ;
          par[8] = "0"        ;    
          Vp04p03_skomentar.main( par , w_komentar ) ;
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("  "));
              }
         catch   (  Exception  ep  ) 
         { ep.printStackTrace() ; }
         
        
      } } ); 
      
      p.add(wartikli);
      p.add(wkomentar);
      p.add(wok);
      p.add(wcancel);
      p.add(wstampa);
      p.add(w_skr_otp);
      p.add(JB_help);
      p.add(wexit); 
      p.add(wkomentar1);
       
      BoxLayout leftBox1 = new BoxLayout(p , BoxLayout.X_AXIS);
    
      p.setLayout(leftBox1);
      
      JPanel contentPane = new JPanel();
      
      BoxLayout box =new  BoxLayout( contentPane , BoxLayout.Y_AXIS);
     
      contentPane.setLayout(box);
     
      contentPane.add(leftPane);
      contentPane.add(p);
      
      // Column 3's title comes from the STAVKA_KOMENT setting, so it must be set before the table
      // is built from titles.
      titles[3] = kolona_vauc ;
      Object[][] stats = getFileStats();

       // Item grid. isCellEditable has side effects as well as answering: it loads the contract,
       // pushes a pending calculator price into column 6, saves the previous row when the cursor
       // moves to a different row, and may open the calculator screen. Reordering these steps
       // changes when rows get saved.
       jt = new JTable(stats, titles) {
       public boolean isCellEditable(int rowIndex, int mColIndex) {
       // The partner contract is read only once, on the first edit check, then w_dali_ugovor stays
       // 1.
       if  ( w_dali_ugovor == 0 )
       {
       citaj_ugovor();
       w_dali_ugovor = 1;
       } 
       // A calculator result in the static w_kalkcije is written into the price column (6) of the
       // row in w_y each time this check runs while the value is non-zero.
       if ( w_kalkcije !=0 )
       {
       jt.setValueAt( new Double(w_kalkcije),w_y,6);
       } 
       wartikli.setEnabled(false);
       // While the header is still editable, a row with "0" in column 2 first needs the header to
       // pass ctrl_all. If that fails, nothing in the grid can be edited.
       if  ( w_datizd.isEditable()  && jt.getValueAt(rowIndex , 2).toString().compareTo("0") == 0  )
       {
       if ( !ctrl_all() )  
       {
       return false ;
       }
       }
       // When the cursor leaves row w_y after edits (w_editor above 1), that row is checked
       // against stock and saved before the new cell opens. Column 7 holds its discount and is
       // stored in temp_rabsta and ppp_rabat for that save.
       if  ( w_y !=rowIndex &&  w_editor > 1 )                       
       {  
       // Column 7 of row w_y must hold text that parses as a double here. Anything else throws out
       // of isCellEditable.
       temp_rabsta =   Double.parseDouble( jt.getValueAt(w_y , 7).toString().trim() ); 
       ppp_rabat = temp_rabsta; 
       if( !ctrl_zalihe(1) )
       { 
       return false; 
       }
       // When the save fails and the target row has no item code, the item fields of the unsaved
       // row are blanked, numbers are reset to 0, and the edit state goes back to row 0.
       if( !insert_all() )
       { 
        if ( jt.getValueAt(rowIndex , 1).toString().compareTo("") == 0 )
        {
        jt.setValueAt( "" ,w_y , 1)  ; 
        jt.setValueAt( "" ,w_y , 2)  ; 
        jt.setValueAt( "" ,w_y , 3)  ;  
        jt.setValueAt( "" ,w_y , 4)  ;  
        jt.setValueAt( new Double(0D) ,w_y , 5)  ;  
        jt.setValueAt( new Double(0D) ,w_y , 6)  ;  
        jt.setValueAt( new Double(0) ,w_y , 7)  ;  
        }
       w_y = 0;  
       w_editor = 0;  
       return false;
       } 
       w_y = 0;  
       }
       // w_y follows only rows that have an item code, so a later move away saves the right row.
       if ( jt.getValueAt(rowIndex , 1   ).toString().compareTo("") != 0 )
       {
       w_y = rowIndex;
       }
        if ( mColIndex == 0 )
       {
       return false;
       } 
       int temp_try = 0;
       try { temp_try = Integer.parseInt(jt.getValueAt(rowIndex  , 1).toString());  } catch (Exception ep){ temp_try = 0; }
       
       if ( temp_try != 0  )
       {        
       w_y = rowIndex;
       // If the row number (w_y+1) is already stored, the item code cannot be changed here.
       if (mColIndex == 1 && ctrl_dali_postoji((w_y+1)+""))  return false;            //ne ažurira ako rb već postoji
       }
       
       if (mColIndex == 1 )
       {
        // The item code column stays locked while w_mijenjanje is non-zero.
        if (w_mijenjanje != 0 ) return false;  //ako je start mijenjanja
        w_editor = 0;
       }
       
       // Column 2 (item name) is never editable, and column 8 (total) is never edited either.
       // Trying to edit column 8 jumps to column 0 of the next row, so Enter moves down a line.
       if (mColIndex == 2 ) return false;
       if (mColIndex == 8 )
       {
       jt.changeSelection(rowIndex +1,0, false, false)   ;
       return false;
       }
       long pppp = 0L;
       try {   pppp = Long.parseLong(jt.getValueAt(rowIndex  , 1).toString());       } catch (Exception ep){ pppp = 0L; }
       
       // Quantity (column 5) opens only after an item code has been entered in column 1.
       if ( mColIndex == 5 && pppp == 0L ) 
       { 
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));
       return false;
       }
       int pppp1 = 0;
       // Row n can be edited only when row n-1 has an item code, so rows fill from the top with no
       // gaps. For row 0 the lookup at -1 throws, pppp1 becomes 0, and the check is skipped by
       // rowIndex > 0.
       try {   pppp1 = Integer.parseInt(jt.getValueAt(rowIndex-1 , 1).toString());        } catch (Exception ep){ pppp1 = 0; }
       
       if ( rowIndex > 0  && pppp1 == 0  )
       {
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
       return false;
       }
       // The calculator screen is started once per item, on the first quantity edit, and only when
       // both calculator flags are on and no calculator is open yet (win_calc, w_dali_kalkscr).
       if ( mColIndex == 5  && w_editor1 == 0 && win_calc == 0 &&  w_dali_kalkscr == 0 && w_dali_poziv_kalk == 1)                   
       { 
       temp_art  = jt.getValueAt(rowIndex ,1).toString();
       w_dali_kalkscr = 1;
       if ( w_dali_poziv_kalk_chk == 1 )
       {
       call_kalk();                        // Moram pokrenuti kalk screen
       }
       }
       // Entering the discount column keeps its current value as the baseline for the next save.
       if ( mColIndex == 7  ) 
       { 
        temp_rabsta =   Double.parseDouble( jt.getValueAt(rowIndex , 7).toString().trim() );
        ppp_rabat = temp_rabsta;
        Fun.MyDebug("___-------____---"+jt.getValueAt(rowIndex , 7).toString().trim()+"--"+temp_rabsta);
        }
       return true;
       }
       }  ;   
       
       // Enter is mapped to selectNextColumnCell in all three input maps, so it moves across
       // columns. Together with the column 8 rule above, it wraps to the next row.
       jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)    
      .put(KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell"); 
     
       jt.getInputMap(JComponent.WHEN_FOCUSED)    
      .put(KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell"); 
       
       jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)    
      .put(KeyStroke.getKeyStroke( "ENTER" ), "selectNextColumnCell");
      
      
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); 
      jt.setRowSelectionAllowed(false); 
      jt.setColumnSelectionAllowed(false);    
      jt.setCellSelectionEnabled(false);
      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont); 
    
    MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
    Enumeration enum1 = jt.getColumnModel().getColumns();
    while (enum1.hasMoreElements()) {
    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
    }
    
    jt.getColumnModel().getColumn(0).setPreferredWidth( 60 );
    jt.getColumnModel().getColumn(1).setPreferredWidth( 110 );
    jt.getColumnModel().getColumn(2).setPreferredWidth( 230 );
    jt.getColumnModel().getColumn(3).setPreferredWidth( 80 );
    jt.getColumnModel().getColumn(4).setPreferredWidth( 50 ); 
    jt.getColumnModel().getColumn(5).setPreferredWidth( 80 ); 
    jt.getColumnModel().getColumn(6).setPreferredWidth( 80 ); 
    jt.getColumnModel().getColumn(7).setPreferredWidth( 80 ); 
    jt.getColumnModel().getColumn(8).setPreferredWidth( 110 ); 
    
    DefaultTableCellRenderer right =   new DefaultTableCellRenderer();
    right.setHorizontalAlignment(JLabel.RIGHT);
    
    DefaultTableCellRenderer left =   new DefaultTableCellRenderer();
    left.setHorizontalAlignment(JLabel.LEFT);
    
    DefaultTableCellRenderer centar =   new DefaultTableCellRenderer();
    centar.setHorizontalAlignment(JLabel.CENTER);
    
    TableColumn redni = jt.getColumnModel().getColumn(0);
    redni.setCellRenderer(right);
    
    TableColumn art = jt.getColumnModel().getColumn(1);
    art.setCellRenderer(right);
    
    TableColumn art1 = jt.getColumnModel().getColumn(2);
    art1.setCellRenderer(left);
    
    TableColumn voucher = jt.getColumnModel().getColumn(3);
    voucher.setCellRenderer(left);
     
    TableColumn kolicina = jt.getColumnModel().getColumn(5);
    kolicina.setCellRenderer( new DecimalRenderer(kune));
    
    TableColumn cijena = jt.getColumnModel().getColumn(6);
    cijena.setCellRenderer( new DecimalRenderer(kune));
    
    TableColumn rabat = jt.getColumnModel().getColumn(7);
    rabat.setCellRenderer( new DecimalRenderer(kune));
    
    TableColumn ukupno = jt.getColumnModel().getColumn(8);
    ukupno.setCellRenderer( new DecimalRenderer(kune)); 
    
    art.setCellEditor(new Cell_1_Editor()); 
    kolicina.setCellEditor(new Cell_2_Editor()); 
    cijena.setCellEditor(new Cell_2_Editor()); 
    rabat.setCellEditor(new Cell_3_Editor()); 
    
    JScrollPane jsp = new JScrollPane(jt);
    contentPane.add(jsp,BorderLayout.NORTH);
     
    //-----------------------------------------------------------------------------
    Object[][] statsSume = getFileStatsSume();

     // Totals row under the grid. Its column widths match jt so the sums line up under their
     // columns. It is never editable.
     jsume = new JTable(statsSume, titlesSume) {
       public boolean isCellEditable(int rowIndex, int mColIndex) {
       return false;
       }
       } ;
       
    jsume.setBackground(new Color(221, 255, 242));     
      
    jsume.setRowSelectionAllowed(false); 
    jsume.setColumnSelectionAllowed(false);    
    jsume.setCellSelectionEnabled(true);
    Font sume_font = new Font("Dialog", Font.BOLD, 15);
    jsume.setFont(sume_font); 
    jsume.getTableHeader().setReorderingAllowed(false);
    
    jsume.getColumnModel().getColumn(0).setPreferredWidth( 60 );
    jsume.getColumnModel().getColumn(1).setPreferredWidth( 110 );
    jsume.getColumnModel().getColumn(2).setPreferredWidth( 230 );
    jsume.getColumnModel().getColumn(3).setPreferredWidth( 80 );
    jsume.getColumnModel().getColumn(4).setPreferredWidth( 50 ); 
    jsume.getColumnModel().getColumn(5).setPreferredWidth( 80 ); 
    jsume.getColumnModel().getColumn(6).setPreferredWidth( 80 ); 
    jsume.getColumnModel().getColumn(7).setPreferredWidth( 80 ); 
    jsume.getColumnModel().getColumn(8).setPreferredWidth( 110 ); 
    
    TableColumn c0 = jsume.getColumnModel().getColumn(0) ;
    c0.setCellRenderer(right);
    
    TableColumn c1 = jsume.getColumnModel().getColumn(1) ;
    c1.setCellRenderer(right);
    
    TableColumn c2 = jsume.getColumnModel().getColumn(2) ;
    c2.setCellRenderer(right);
    
    TableColumn c5 = jsume.getColumnModel().getColumn(5) ;
    c5.setCellRenderer(new DecimalRenderer(kune) );
    
    TableColumn c6 = jsume.getColumnModel().getColumn(6) ;
    c6.setCellRenderer(new DecimalRenderer(kune) );
    
    TableColumn c7 = jsume.getColumnModel().getColumn(7) ;
    c7.setCellRenderer(new DecimalRenderer(kune) );

    TableColumn c8 = jsume.getColumnModel().getColumn(8) ;
    c8.setCellRenderer(new DecimalRenderer(kune) );
       
    JScrollPane jspSume = new JScrollPane(jsume);
    jspSume.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jspSume.setPreferredSize(new Dimension(300, 20));
    contentPane.add(jspSume,BorderLayout.SOUTH);
    //-----------------------------------------------------------------------------
      citaj_zirorac() ;
      try {
      // Throws when args is shorter than 11 or index 8 is not a number. That exception is what
      // selects the new-document path.
      insert_brojizd                           = Integer.parseInt(args[8]); 
      w_sifskla.setValue(new Integer(args[10]));
      citaj_izdatnicu() ;
      citaj_skladiste()  ;
      citaj_obracpp()  ;
      citaj_sifprom() ;
      citaj_sifpart() ;
      citaj_ugovor_stampa()  ;
      protect_glava()  ;   
      } catch (Exception e1) 
      { 
        insert_brojizd                           = 0;  
        // w_sifprom is set from d_vrprom, but its name is not reloaded in this branch.
        w_obracpp.setValue(new Integer(d_obracpp)); 
        w_sifprom.setValue(new Integer(d_vrprom)); 
        w_sifskla.setValue(new Integer(w_skladiste)); 
        citaj_skladiste()  ;
        w_obracpp.setValue(new Integer(d_obracpp)); 
        citaj_obracpp()  ;
      }
      
      //-----------------------------------------------------------------------------
    setContentPane(contentPane);
   
    }
    
   }
