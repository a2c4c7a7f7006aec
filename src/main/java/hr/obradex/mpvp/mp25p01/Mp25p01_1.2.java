package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp21p01.Mp21p01_100;
import hr.obradex.mpvp.mp42p01.Mp42p01_7;
import hr.obradex.mpvp.mp42p01.Mp42p01_9;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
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
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

public class Mp25p01_1 extends MyJFrame implements ActionListener {
	public  static String w_prghelp     = "Mp25p01_1";
	public  static String helpDirectory = "";

	public  static Connection con;
	protected static JLabel poruka;
	public  String werrmsg="     ";
	public  static  String w_poduzece="0", w_nivo="0", w_skladiste = "0" , w_trgovina = "0" , w_godina = "0" ,  w_status = "0", w_operater = "" , w_bropri_param = "" ;
	public  static  String dateFormat = "dd/MM/yyyy";
 	private static  JTable  jt;
 	public  static  int w_skracena = 0 , w_dalipitati = 0 , w_dali_preskok_kalkulacije = 0 , w_dali_ctrl_sume = 0 , w_dali_ctrl_pet = 0 , w_dali_fartc = 0 , w_ispravak_dana = 0 ;
 	public          int w_dali_help_enter = 0 , w_dali_sa_zalihama0 = 0;  
 	public  static  int w_y = 0 , tekuci_red = 0 , w_editor = 0 , w_editor1 = 0 ;

 	public  JFormattedTextField w_siftrg ;             public  JFormattedTextField w_naztrg ;
 	public  static  JFormattedTextField w_bropri ;     public  JFormattedTextField w_bropri1 ;          
 	public  static  JFormattedTextField w_datpri ;     public  static JFormattedTextField w_sifpart ;                      public  JFormattedTextField w_nazpart1 ;
	public  JFormattedTextField w_sifprom;             public  JFormattedTextField w_nazprom ;
 	public  JFormattedTextField w_komentar ;
   	public  JFormattedTextField w_brdost ;             public  JFormattedTextField w_datdost ;
 	public  JFormattedTextField w_brrac ;              public  JFormattedTextField w_datrac ;
   	public  JFormattedTextField w_transdoc ;           public  JFormattedTextField w_dattrans ;
   	public  JFormattedTextField w_doprsa ;   
   	public  JFormattedTextField w_sysdat ;
   	
   	
   	public  JFormattedTextField w_c_nabvrije ; public  JFormattedTextField w_c_rabat ; public  JFormattedTextField w_c_pet ; 
   	public  JFormattedTextField w_u_nabvrije ; public  JFormattedTextField w_u_rabat ; public  JFormattedTextField w_u_pet ; 
   	public  JFormattedTextField w_s_nabvrije ; public  JFormattedTextField w_s_rabat ; public  JFormattedTextField w_s_pet ; 

   	
	public  static JFrame tf, f1;
	public  Tpartner_Combo Csifpart ;
	public  Tvrprom_Combo  Csifprom ;
	
	public  static JComponent p_artikal;

	public        String tartikli_sifartc = "" ;
	public        int    tartikli_sifpor ;
	
	public  static String temp_art = "";
	public  static int    win_calc = 0 ;

	public final JButton wartikli;
	
 	String titles[] = { "Red.\nbr",
 			            "Artikal,dob \nbarcod ",
    			        "Artikal",
		                " Naziv artikla ",
                        "JM ",
                        Fun.Convert("Koli~ina")
	                  };

	public  static int    w_dali_kontrolirana=0;
	public  static int    w_dali_kontrola_dost = 0 , w_dali_kontrola_rac = 0 ,w_dali_kontrola_sve = 0, w_dali_kontrola_robgrup = 0 , 
			              w_dali_cijene_dob = 0 , w_dali_kontrola_plava = 0 , w_dali_ispravak_marketi = 0 , 
	                      w_robgrup_recept  = 999999 , w_robgrup_recept2  = 999999 , w_dali_charart = 0 ;
	public  static String w_blokirana_robgrup = "";
	public  static int    w_charart_u_nazart  = 0 ,
	                      w_kljuc001_char_sifra    = 0 ;
	
    public static int w_SUME_ZAVTRO    = 0;
 	public  String blokirane_vrprom = "";                                                                
    public        int w_sort_redbr = 0;
    public        int w_primka_vetura = 0;
			              
	/**
	 * Shows a Double with the given pattern and right alignment; a null cell shows as empty. Any
	 * other value type throws ClassCastException.
	 */
	class DecimalRenderer extends ColorCellRenderer {                           
		DecimalFormat formatter;                                                  
		DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }        
		DecimalRenderer(DecimalFormat formatter)   {                        
			this.formatter = formatter;                                              
			setHorizontalAlignment(JLabel.RIGHT);                                                 
		}                                                                           
		public void setValue(Object value)         {                         
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
	} }                                                                         
	
	/**
	 * Marks the whole row tekuci_red as selected whatever the real JTable selection is, and gives
	 * the focused cell an almost-white background.
	 */
	class ColorCellRenderer extends DefaultTableCellRenderer {        
		public ColorCellRenderer() {}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);                                       
		if (tekuci_red == row  ) {                           
			setForeground(table.getSelectionForeground());                    
			setBackground(table.getSelectionBackground());                    
        } else {                                                                
			setForeground(table.getForeground());                             
			setBackground(table.getBackground());                             
        }	                                                                    
		if (hasFocus) setBackground(new Color(251,251,251));               
		return pt;                                                                  
	 	                           
	}                                                                           
}                                                                               

	public Mp25p01_1()  throws ParseException {
		super.setTitle("Prijemni list");
		setLocation(110,100);
		setSize(800,560);
		
		temp_art = "" ;
		con = IniXml.getConnection();
        read_chk();
        w_dali_ctrl_pet      = Fun.GetChk(con, w_poduzece, "Mp25p01" , 12 );         
        w_dali_help_enter    = Fun.GetChk(con, w_poduzece, "Mp25p01" , 13 );         
        w_dali_sa_zalihama0  = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 6 );
        // This line overwrites the value read just above from "Mp25p01_art" slot 6, so only
        // "Mp25p01" slot 22 takes effect.
        w_dali_sa_zalihama0  = Fun.GetChk(con, w_poduzece, "Mp25p01" , 22 );         
        w_dali_kontrola_dost = Fun.GetChk(con, w_poduzece, "Mp25p01" , 14 );         
        w_dali_kontrola_rac  = Fun.GetChk(con, w_poduzece, "Mp25p01" , 15 );         
        w_dali_kontrola_sve  = Fun.GetChk(con, w_poduzece, "Mp25p01" , 16 );         
        w_dali_kontrola_robgrup = Fun.GetChk(con, w_poduzece, "Mp25p01" , 17 );         
        w_dali_cijene_dob    = Fun.GetChk(con, w_poduzece, "Mp25p01" , 18 );         
        w_dali_kontrola_plava= Fun.GetChk(con, w_poduzece, "Mp25p01" , 19 );         
        w_dali_charart       = Fun.GetChk(con, w_poduzece, "Mp25p01" , 23 );         
        w_dali_fartc         = Fun.GetChk(con, w_poduzece, "Mp25p01_art", 4 );        
        w_blokirana_robgrup  = (Fun.GetCheck(con, w_poduzece, "Mp25p01", "BLOKIRANI")   ).trim();   
        blokirane_vrprom     = (Fun.GetCheck(con, w_poduzece, "Mp25p01", "BLOK_SIFPROM")).trim();   

        // A missing, unreadable or zero recipe group turns into 999999, a value used as "no
        // group"; code that compares groups should keep this value.
        try { w_robgrup_recept      = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT")   ).trim() ); if (w_robgrup_recept  == 0) w_robgrup_recept  = 999999;} catch (Exception ep) {w_robgrup_recept  = 999999; }            
        try { w_robgrup_recept2     = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp21p01", "RECEPT2")  ).trim() ); if (w_robgrup_recept2 == 0) w_robgrup_recept2 = 999999;} catch (Exception ep) {w_robgrup_recept2 = 999999; }             
        // Any parse failure, including a missing setting, turns these flags into 0, so an unset
        // option is the same as off.
        try { w_kljuc001_char_sifra = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Kljuc_001", "CHAR_SIFRA" )    ).trim() ); } catch (Exception ep) {w_kljuc001_char_sifra   = 0; }             
        try { w_charart_u_nazart    = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp25p01", "CHAR_NAZARAT")    ).trim() ); } catch (Exception ep) {w_charart_u_nazart   = 0; }             
        try { w_ispravak_dana       = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "ALL", "ISPRAVAK_DANA")       ).trim() ); } catch (Exception ep) {w_ispravak_dana      = 0; }             
        try { w_SUME_ZAVTRO         = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Mp25p01", "SUME_ZAVTRO" )    ).trim() ); } catch (Exception ep) {w_SUME_ZAVTRO        = 0; }             
        try { w_primka_vetura       = Integer.parseInt( (Fun.GetCheck(con, w_poduzece, "Kljuc_001", "PRIMKA_VETURA" ).trim() ) ); } catch (Exception ep) {w_primka_vetura = 0; }             
	    
        DecimalFormat formatter   = new DecimalFormat("##,###,##0.00");             
        DecimalFormat f_sifra     = new DecimalFormat("###0");                             
	    MaskFormatter f_bropri1   = new MaskFormatter("*************");		    
	    MaskFormatter f_naztrg    = new MaskFormatter("******************************");		                  
	    DecimalFormat f_bropri    = new DecimalFormat("#####0");
	    MaskFormatter f_komentar  = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************" );
	    MaskFormatter f_dost      = new MaskFormatter("****************************************************************************************************" );
	    
 		w_siftrg      = new JFormattedTextField(f_sifra) ;
 		w_siftrg.setValue(new Integer(0));                    
 		w_naztrg      = new JFormattedTextField(f_naztrg) ;
 		w_naztrg.setValue(new String(""));
		
 		w_bropri      = new JFormattedTextField(f_bropri) ;
 		w_bropri.setValue(new Integer(0));                   
 		w_bropri1     = new JFormattedTextField(f_bropri1) ;
 		w_bropri1.setValue(new String(""));
 		
 		w_datpri      = new JFormattedTextField(new SimpleDateFormat(dateFormat));			
 		w_datpri.setValue(new Date());							
		
 		w_sifpart     = new JFormattedTextField(f_bropri) ;
 		w_sifpart.setValue(new Integer(0));
 		w_nazpart1    = new JFormattedTextField(f_naztrg) ;
 		w_nazpart1.setValue(new String(""));
 		
 		w_sifprom     = new JFormattedTextField(f_sifra) ;
 		w_sifprom.setValue(new Integer(0));
 		w_nazprom     = new JFormattedTextField(f_naztrg) ;
 		w_nazprom.setValue(new String(""));
 		
		w_komentar    = new JFormattedTextField(f_komentar) ;
		w_komentar.setValue(new String(""));

		w_brdost      = new JFormattedTextField(f_dost) ;
 		w_brdost.setValue(new String(""));
 		w_datdost     = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
 		w_datdost.setValue(new Date());

		w_brrac       = new JFormattedTextField(f_dost) ;
 		w_brrac.setValue(new String(""));
 		w_datrac      = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
 		w_datrac.setValue(new Date());

		w_transdoc    = new JFormattedTextField(f_dost) ;
 		w_transdoc.setValue(new String(""));
 		w_dattrans    = new JFormattedTextField(new SimpleDateFormat(dateFormat)) ;
 		w_dattrans.setValue(new Date());

		w_doprsa      = new JFormattedTextField(f_naztrg) ;
 		w_doprsa.setValue(new String(""));
 		
   		w_sysdat      =  new JFormattedTextField( new SimpleDateFormat(dateFormat));			
   		w_sysdat.setValue(new Date());							// datum
		
		
   		
   		Csifpart =  new Tpartner_Combo(w_sifpart  ,15 , w_poduzece);
   		Csifprom =  new Tvrprom_Combo(w_sifprom,15, w_poduzece);
 		
		JLabel        l_siftrg         = new JLabel (Fun.Convert("[ifra trgovine"));              
		JLabel        l_bropri         = new JLabel (Fun.Convert("Broj primke"));              
		JLabel        l_datpri         = new JLabel (Fun.Convert("Datum primke"));
		JLabel        l_sifpart        = new JLabel (Fun.Convert("[ifra partnera"));              
		JLabel        l_sifprom        = new JLabel (Fun.Convert("[ifra prometa"));              
		JLabel        l_komentar       = new JLabel (Fun.Convert("Komentar"));              

		JLabel        l_brdost         = new JLabel (Fun.Convert("Broj  dostavnice"));              
		JLabel        l_datdost        = new JLabel (Fun.Convert("Datum dostavnice"));
		JLabel        l_brrac          = new JLabel (Fun.Convert("Broj ra~una"));              
		JLabel        l_datrac         = new JLabel (Fun.Convert("Datum ra~una"));
		JLabel        l_transdoc       = new JLabel (Fun.Convert("Transportni dokument"));              
		JLabel        l_dattrans       = new JLabel (Fun.Convert("Datum transporta"));
		JLabel        l_doprsa         = new JLabel (Fun.Convert("Dopremljeno sa "));              
		
        
		l_siftrg.setLabelFor(w_siftrg);
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);

		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);
		
		
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
		w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
		
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		
		
                                              
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));
		
		l_datpri.setDisplayedMnemonic('D');                                                       
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);
		
  		
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(18);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(18);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(18);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);
        
        DecimalFormat f_iznosi    = new DecimalFormat("#####,##0.00");
 		w_c_nabvrije      = new JFormattedTextField(f_iznosi) ;
 		w_c_nabvrije.setValue(new Double(0.0));
 		w_c_nabvrije.setColumns(6);
 		JLabel  l_nabavna     = new JLabel (Fun.Convert("Nabavna"));              
    	
 		w_c_rabat         = new JFormattedTextField(f_iznosi) ;
 		w_c_rabat.setValue(new Double(0.0));
 		w_c_rabat.setColumns(6);
 		JLabel  l_rabat       = new JLabel (Fun.Convert("Rabat"));              
    	
 		w_c_pet      = new JFormattedTextField(f_iznosi) ;
 		w_c_pet.setValue(new Double(0.0));
 		w_c_pet.setColumns(5);
 		JLabel  l_pet         = new JLabel (Fun.Convert("Pet"));              
	   	
 		w_u_nabvrije       = new JFormattedTextField(f_iznosi) ;
 		w_u_nabvrije.setValue(new Double(0.0));
 		w_u_nabvrije.setColumns(6);
        w_u_nabvrije.setEnabled(false);
 		
 		w_u_rabat         = new JFormattedTextField(f_iznosi) ;
 		w_u_rabat.setValue(new Double(0.0));
 		w_u_rabat.setColumns(6);
        w_u_rabat.setEnabled(false);
 		
 		w_u_pet      = new JFormattedTextField(f_iznosi) ;
 		w_u_pet.setValue(new Double(0.0));
 		w_u_pet.setColumns(5);
 		w_u_pet.setEnabled(false);
 			
 		w_s_nabvrije       = new JFormattedTextField(f_iznosi) ;
 		w_s_nabvrije.setValue(new Double(0.0));
 		w_s_nabvrije.setColumns(6);
 		w_s_nabvrije.setEnabled(false);
 		
 		w_s_rabat         = new JFormattedTextField(f_iznosi) ;
 		w_s_rabat.setValue(new Double(0.0));
 		w_s_rabat.setColumns(6);
 		w_s_rabat.setEnabled(false);
 		
 		w_s_pet      = new JFormattedTextField(f_iznosi) ;
 		w_s_pet.setValue(new Double(0.0));
 		w_s_pet.setColumns(5);
 		w_s_pet.setEnabled(false);

 		// With control totals off, the whole totals grid (entered, used and sum columns) is
 		// hidden; with totals on, the Pet column is hidden when its own flag is 0.
 		if (w_dali_ctrl_sume == 0 )  {
    		l_rabat.setVisible(false); l_nabavna.setVisible(false); l_pet.setVisible(false); 
    		w_c_pet.setVisible(false); w_c_rabat.setVisible(false); w_c_nabvrije.setVisible(false); 
    		w_u_pet.setVisible(false); w_u_rabat.setVisible(false); w_u_nabvrije.setVisible(false); 
    		w_s_pet.setVisible(false); w_s_rabat.setVisible(false); w_s_nabvrije.setVisible(false);
    	}
		else if (w_dali_ctrl_pet == 0) { 
    		l_pet.setVisible(false); w_c_pet.setVisible(false); 
    		w_u_pet.setVisible(false); 
    		w_s_pet.setVisible(false); 
		}        

		poruka    = new JLabel("  ");                                                   
		poruka.setHorizontalAlignment( JLabel.CENTER );                                             
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      
 		// Throws NumberFormatException when w_trgovina is not an integer; it must be set before
 		// the frame is built.
 		w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));                    
    
      w_y    = 0;
   	w_editor = 0;
   	w_editor1 = 0;
      win_calc = 0;
      ResultSet rs;
		Statement stmt_read;	    
      
      try {
   		   con = IniXml.getConnection();
   			// The SQL is built from the static company and store values; the store name comes from
   			// the partner record linked to the store.
   			String sql =      " select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1 " +
   							    " from ttrgovin t1 ,tpartner t2 " +
   							    " where t1.poduzece = " + w_poduzece.trim() + " and   t2.poduzece = " + w_poduzece.trim() +
   							    " and   t1.siftrg   = " + w_trgovina.trim() + " and   t1.sifpart = t2.sifpart " + " order by 1,2 " ;
   		    stmt_read = con.createStatement();
   			rs = stmt_read.executeQuery(sql);
            // If the store is missing, the error text goes into the name field as well, so it
            // shows even after the message line is cleared.
            if (rs.next()) { w_naztrg.setValue(rs.getString(4)); }        
        	else { 
      	  		poruka.setForeground(Color.red);
      	    	poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
    	  		w_naztrg.setValue("Trgovina misteriozno nestala !! ");
              }
			rs.close();
			stmt_read.close();
       		}		
        catch (Exception sqle)  {                                                
			    sqle.printStackTrace();                                             
				System.out.println(sqle.getMessage());                              
		}
      
        // broj primke je prosledjen
	int i_bropri_param ;
    // A passed-in receipt number that is blank or not numeric counts as 0, which means a new
    // receipt.
    try  { i_bropri_param = Integer.parseInt(w_bropri_param) ; }
    catch ( Exception e ) { i_bropri_param = 0 ; }
		 
    // For an existing receipt the header is read, checked and locked before the layout is built.
    if (i_bropri_param != 0 ) { citaj_primku_glavu() ; ctrl_all(); protect_glava() ; }
    
		
		JPanel textControlsPane = new JPanel();		
		GridBagLayout gridbag = new GridBagLayout();		
		GridBagConstraints c = new GridBagConstraints();	
		c.insets.left    = 20;
	    textControlsPane.setLayout(gridbag);		
		c.anchor = GridBagConstraints.WEST;                                                                                                              
		c.fill   = GridBagConstraints.NONE;		
		c.weightx = 0.0;		
		c.weighty = 0.0;
		c.gridx = 0;		c.gridy = 0;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_siftrg, c );		
		textControlsPane.add(l_siftrg);		                    	
		c.gridx = 1;		c.gridy = 0;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_siftrg, c );		
		textControlsPane.add(w_siftrg);		                    	
		c.gridx = 2;		c.gridy = 0;		c.gridwidth = 2;		c.gridheight = 1;                         
		gridbag.setConstraints( w_naztrg, c );		
		textControlsPane.add(w_naztrg);		                    	
		
		c.gridx = 0;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_bropri, c );		
		textControlsPane.add(l_bropri);		                    	
 		c.gridx = 1;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_bropri1, c );		
		textControlsPane.add(w_bropri1);		                    

		c.gridx = 2;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_datpri, c );		
		textControlsPane.add(l_datpri);		                    	
 		c.gridx = 3;		c.gridy = 1;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_datpri, c );		
		textControlsPane.add(w_datpri);		                    
		
 		c.gridx = 0;		c.gridy = 2;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_sifpart, c );		
		textControlsPane.add(l_sifpart);		                    	
 		c.gridx = 1;		c.gridy = 2;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_sifpart, c );		
		textControlsPane.add(w_sifpart);		                    

		c.gridx = 2;		c.gridy = 2;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_nazpart1, c );		
		textControlsPane.add(w_nazpart1);		                    

 		c.gridx = 5;		c.gridy = 2;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( Csifpart, c );		
		textControlsPane.add(Csifpart);		                    

		c.gridx = 0;		c.gridy = 3;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_sifprom, c );		
		textControlsPane.add(l_sifprom);		                    	
 		c.gridx = 1;		c.gridy = 3;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_sifprom, c );		
		textControlsPane.add(w_sifprom);		                    

		c.gridx = 2;		c.gridy = 3;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_nazprom, c );		
		textControlsPane.add(w_nazprom);		                    
		
 		c.gridx = 5;		c.gridy = 3;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( Csifprom, c );		
		textControlsPane.add(Csifprom);		                    

		c.gridx = 0;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_komentar, c );		
		textControlsPane.add(l_komentar);		                    	
 		c.gridx = 1;		c.gridy = 4;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_komentar, c );		
		textControlsPane.add(w_komentar);		                    

		c.gridx = 5;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_nabavna, c );		
		textControlsPane.add(l_nabavna);		                    	
 		c.gridx = 6;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_rabat, c );		
		textControlsPane.add(l_rabat);		                    
		
		c.gridx = 7;		c.gridy = 4;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_pet, c );		
		textControlsPane.add(l_pet);		
		
		
		
		c.gridx = 0;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_brdost, c );		
		textControlsPane.add(l_brdost);		                    	
 		c.gridx = 1;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_brdost, c );		
		textControlsPane.add(w_brdost);		                    

 		c.gridx = 2;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_datdost, c );		
		textControlsPane.add(l_datdost);		                    	
 		c.gridx = 3;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_datdost, c );		
		textControlsPane.add(w_datdost);		                    

		c.gridx = 5;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_c_nabvrije, c );		
		textControlsPane.add(w_c_nabvrije);		                    
 		c.gridx = 6;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_c_rabat, c );		
		textControlsPane.add(w_c_rabat);		                    

		c.gridx = 7;		c.gridy = 5;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_c_pet, c );		
		textControlsPane.add(w_c_pet);		                    

		
		c.gridx = 0;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_brrac, c );		
		textControlsPane.add(l_brrac);		                    	
 		c.gridx = 1;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_brrac, c );		
		textControlsPane.add(w_brrac);		                    

 		c.gridx = 2;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_datrac, c );		
		textControlsPane.add(l_datrac);		                    	
 		c.gridx = 3;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_datrac, c );		
		textControlsPane.add(w_datrac);		

		c.gridx = 5;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_u_nabvrije, c );		
		textControlsPane.add(w_u_nabvrije);		                    
 		c.gridx = 6;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_u_rabat, c );		
		textControlsPane.add(w_u_rabat);		                    

		c.gridx = 7;		c.gridy = 6;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_u_pet, c );		
		textControlsPane.add(w_u_pet);		                    

		
		c.gridx = 0;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_transdoc, c );		
		textControlsPane.add(l_transdoc);		                    	
 		c.gridx = 1;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_transdoc, c );		
		textControlsPane.add(w_transdoc);		                    

 		c.gridx = 2;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_dattrans, c );		
		textControlsPane.add(l_dattrans);		                    	
 		c.gridx = 3;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_dattrans, c );		
		textControlsPane.add(w_dattrans);		                    

		c.gridx = 5;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_s_nabvrije, c );		
		textControlsPane.add(w_s_nabvrije);		                    
 		c.gridx = 6;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_s_rabat, c );		
		textControlsPane.add(w_s_rabat);		                    

		c.gridx = 7;		c.gridy = 7;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( w_s_pet, c );		
		textControlsPane.add(w_s_pet);		                    

		
		
		c.gridx = 0;		c.gridy = 8;		c.gridwidth = 1;		c.gridheight = 1;                         
		gridbag.setConstraints( l_doprsa, c );		
		textControlsPane.add(l_doprsa);		                    	
 		c.gridx = 1;		c.gridy = 8;		c.gridwidth = 3;		c.gridheight = 1;                         
		gridbag.setConstraints( w_doprsa, c );		
		textControlsPane.add(w_doprsa);		                    

		         
		
		c.anchor = GridBagConstraints.CENTER;		
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6;				
		c.gridheight = 1;
        
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		
		c.gridwidth = GridBagConstraints.REMAINDER;		
		c.anchor = GridBagConstraints.CENTER;		
		c.gridx = 0;
		c.gridy = 14;
		
		textControlsPane.setBorder(
	    			BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1,1,1,1)));		
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		wartikli      = new JButton("Artikli");
		JButton wok          = new JButton("OK");
		JButton wcancel      = new JButton("Clear");
		JButton wexit        = new JButton("Exit");
		JButton wstampa      = new JButton(Fun.Convert("[tampa"));
		JButton wstampa2     = new JButton(Fun.Convert("[tampa kratka"));
		JButton wnart        = new JButton(Fun.Convert("Novi.art."));
		JButton wdobart      = new JButton(Fun.Convert("Dobart"));
		JButton wkontrola    = new JButton(Fun.Convert("Kont."));
		JButton wbarcod      = new JButton(Fun.Convert("B.cod"));
		JButton wcjene       = new JButton(Fun.Convert("Cijene"));
		JButton wcijene13x5  = new JButton(Fun.Convert("Cijene 13x5"));
		JButton JB_help      = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);
		
		JButton jb_kolicina  = new JButton(Fun.Convert("Kalkulacija"));
		
		// The button shows the current state of the static flag, which survives from one window to
		// the next.
		if (w_dali_preskok_kalkulacije == 1) { jb_kolicina.setText("Ne ulazi u kalkulaciju") ; jb_kolicina.setForeground(Color.red); }
		else                                 { jb_kolicina.setText("Ulazi u Kalkulaciju") ;    jb_kolicina.setForeground(Color.green.darker());}

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wnart.setMnemonic(KeyEvent.VK_N);
		wdobart.setMnemonic(KeyEvent.VK_D);
		wbarcod.setMnemonic(KeyEvent.VK_B);
		wcjene.setMnemonic(KeyEvent.VK_C);
		wkontrola.setMnemonic(KeyEvent.VK_C);
		
		
		// The "Artikli" button starts disabled and isEditableCell disables it again on every edit
		// attempt; its enabling is outside this constructor.
		wartikli.setEnabled(false);
		
		jb_kolicina.addActionListener(new ActionListener() { 
			public void actionPerformed (ActionEvent event) {                 
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
                 				
				// Flips the calculation-skip flag and keeps the button text and colour in step
				// with it.
				if (w_dali_preskok_kalkulacije == 0)  { w_dali_preskok_kalkulacije = 1 ; 
   				                                        jb_kolicina.setText("Ne ulazi u kalkulaciju") ; 
   				                                        jb_kolicina.setForeground(Color.red);
				                                      }
                else {                                  w_dali_preskok_kalkulacije = 0 ; 
			                                          jb_kolicina.setText("Ulazi u Kalkulaciju") ;    
			                                          jb_kolicina.setForeground(Color.green.darker());
			         } 

			}
		} );
		
		
		

		wstampa.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
			String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""} ;
	   	    par[0] = w_poduzece; par[1] = w_nivo;        par[2] = w_skladiste ;  par[3] = w_trgovina; par[4]  = w_godina ;  
		    // The result of this first authorization is ignored; par[6] is then reused for the
		    // operator.
		    par[5] = w_status ;  par[6] = "Mp25p01_4";   par[10] = "0";          Autorizacija.Autorizacija(par);
			try {  	              
			    par[6]        = w_operater ;          	              
				par[7]        = w_bropri.getText().trim();
				// When confirmation is on and control totals are used, each print also runs the
				// control authorization and, for a checked receipt, updates its status before
				// printing.
				if (w_dalipitati == 1 ) {
					if (w_dali_ctrl_sume == 0 ) {
						if (DaNe_Kontrola_Dialog_2(null," Duga \u0161tampa?")) { perform_stampa(par,0); }
					    else                                              { perform_stampa(par,1); }
				    }
				    else {
					          if (DaNe_Kontrola_Dialog_2(null," Duga \u0161tampa?"))  {
						         par[6] = "Mp25p01_kontrola";
             			         par[1] = "1" ;
						         if (Autorizacija.Autorizacija(par) ) if (w_dali_kontrolirana == 1) update_status_1(par[7]);
						         perform_stampa(par,0);
            		         }
                    	    else {
						         par[6] = "Mp25p01_kontrola";
	        	    		     par[1] = "1" ;
		    				     if (Autorizacija.Autorizacija(par) ) if (w_dali_kontrolirana == 1) update_status_1(par[7]);
		    				     perform_stampa(par,1);
		    				 }
				         }    	
				}
		        else if (w_skracena == 0) { perform_stampa(par,0); } else { perform_stampa(par,1);}

			    poruka.setForeground(Color.red);
           		poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
		
		
		

		wstampa2.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
			String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""} ;
	   	    par[0] = w_poduzece; par[1] = w_nivo;        par[2] = w_skladiste ;  par[3] = w_trgovina; par[4]  = w_godina ;  
		    par[5] = w_status ;  par[6] = "Mp25p01_4";   par[10] = "0";          Autorizacija.Autorizacija(par);
			try {  	              
			    par[6]        = w_operater ;          	              
				par[7]        = w_bropri.getText().trim();
				par[9]        = "0";
				
				// With this option a confirmed print passes the row sort order in par[9];
				// otherwise "0" is passed.
				if  (w_primka_vetura == 1 ) {
					if ( DaNe_Kontrola_Dialog_3(null," \u0160tampa?") ) { par[9] = "" + w_sort_redbr ; }
          		    }
				
				Mp25p01_40 myprg = new Mp25p01_40();                         
	            myprg.main(par);

			    poruka.setForeground(Color.red);
           		poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
		

				
		
		wartikli.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent event) {                 
		    // This button takes its context from the static fields of Mp25p01, not of this class.
		    String[] par = { "", "", "", "", "", "", "", "", "" };               
		    par[0] = Mp25p01.w_poduzece;       par[1] = Mp25p01.w_nivo;        par[2] = Mp25p01.w_skladiste ;  
		    par[3] = Mp25p01.w_trgovina;       par[4] = Mp25p01.w_godina ;     par[5] = Mp25p01.w_status ;  
		    par[6] = "Mp25p01_1";                                      
			try {  	
			    par[6]  = Mp25p01.w_operater ;          	              
			    par[7]  = w_sifpart.getText().trim();
           	    Mp25p01_art.main(par,p_artikal);
           	    poruka.setForeground(Color.red);
          		poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );

		wok.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
            ctrl_all();
 	    }
	  } );
 
		wcancel.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
            clear_all(); 
  	    }
	  } );

		wexit.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
  	    	setVisible(false); dispose();
  	    }
	  } );
        
		wnart.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
            
		    String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim(); 
				Mp21p01_100.main(par);
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
    
		wdobart.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim();
            	// These handlers act on row w_y, the last row accepted for editing, not on the
            	// selected row.
            	insert_dobart(jt.getValueAt(w_y,2).toString());
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
        
		   
		// The same handler is added twice to wdobart, so one click runs insert_dobart twice.
		wdobart.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim();
            	insert_dobart(jt.getValueAt(w_y,2).toString());
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
        

		wkontrola.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = jt.getValueAt(w_y,2).toString();
				Mp25p01_cijene.main(par);
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );


		wbarcod.addActionListener(new ActionListener() { 
	    public void actionPerformed (ActionEvent e) {                 
		    
            String[] par = {"", "", "", "", "", "", "", "", ""} ;
		    par[0] = w_poduzece;       par[1] = w_nivo;        par[2] = w_skladiste ;  
		    par[3] = w_trgovina;       par[4] = w_godina ;     par[5] = w_status ;
			try {  	
			    par[6]  = w_operater ;          	              
				par[7]  = w_bropri.getText().trim();
				insert_barcod(jt.getValueAt(w_y,2).toString());
   			    poruka.setForeground(Color.red);
          		  poruka.setText(Fun.Convert(" "));
      		} 
    		catch (Exception ep) {
                ep.printStackTrace();
    		}
  	    }
	  } );
          

		wcjene.addActionListener(new ActionListener() { 
	      public void actionPerformed (ActionEvent event) {                 
              
  	        String[] par = {"", "", "", "", "", "", "", "", "",""} ;
   	        par[0] = w_poduzece;          par[1] = w_nivo;         par[2] = w_skladiste ;  
            par[3] = w_trgovina;          par[4] = w_godina ;      par[5] = w_status ;  
            par[6] = "Mp42p01_5" ;        
    		if (Autorizacija.Autorizacija(par)) {
            try {  	                
                par[6]     = w_operater ;          	              
                par[7]     = "";

                // The result of this settings read is not used.
                Fun.GetCheck(con, w_poduzece, "Mp25p01", "NALJEPNICA" ).trim();
                String [] rrr = { "", "", "", "", "", "", "", "", "", ""  } ;                            
                Vector stats_c = getFileStats_c(rrr);                                                          
                Vector vnames_c = null ;                                                                  
                vnames_c = new Vector();        
                vnames_c.add(Fun.Convert("Artikal"));
                vnames_c.add(Fun.Convert("Naziv artikla"));
                vnames_c.add(Fun.Convert("Barcod"));
                vnames_c.add(Fun.Convert("JM"));
                vnames_c.add(Fun.Convert("Cijena"));
                vnames_c.add(Fun.Convert("Vp Cijena"));
                vnames_c.add(Fun.Convert("Primka"));
                vnames_c.add(Fun.Convert("Datum"));
	            JTable jt_c = new JTable(stats_c, vnames_c);
				Mp42p01_7.main(par,jt_c,4);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ep) { ep.printStackTrace(); }
             } 
              else Fun.Greska(f1);
  	        }
		  } );
        
        

		wcijene13x5.addActionListener(new ActionListener() { 
	      public void actionPerformed (ActionEvent event) {                 
              
  	        String[] par = {"", "", "", "", "", "", "", "", "",""} ;
   	        par[0] = w_poduzece;          par[1] = w_nivo;         par[2] = w_skladiste ;  
            par[3] = w_trgovina;          par[4] = w_godina ;      par[5] = w_status ;  
            par[6] = "Mp42p01_5" ;        
    		if (Autorizacija.Autorizacija(par)) {
            try {  	                
                par[6]     = w_operater ;          	              
                par[7]     = "";

                Fun.GetCheck(con, w_poduzece, "Mp25p01", "NALJEPNICA" ).trim();
                String [] rrr = { "", "", "", "", "", "", "", "", "", ""  } ;                            
                Vector stats_c = getFileStats_n(rrr);                                                          
                Vector vnames_c = null ;                                                                  
                vnames_c = new Vector();        
                vnames_c.add(Fun.Convert("Artikal"));
                vnames_c.add(Fun.Convert("Naziv artikla"));
                vnames_c.add(Fun.Convert("Barcod"));
                vnames_c.add(Fun.Convert("JM"));
                vnames_c.add(Fun.Convert("Cijena"));
                vnames_c.add(Fun.Convert("Vp Cijena"));
                vnames_c.add(Fun.Convert("Primka"));
                vnames_c.add(Fun.Convert("Datum"));
                vnames_c.add(Fun.Convert("Koli\u010dina"));
	            JTable jt_c = new JTable(stats_c, vnames_c);
				Mp42p01_9.main(par,jt_c,4);
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(" "));
            }
            catch (Exception ep) { ep.printStackTrace(); }
             } 
              else Fun.Greska(f1);
  	        }
		  } );

		
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" };
				try { Fun.run(ppp);  }
				catch (Exception e) { e.printStackTrace(); } 
			}
		} );

		
		JPanel p                = new JPanel();          
		JPanel p1               = new JPanel();
		p1.add(wartikli,"Center");
		p1.add(wok,"Center");
		p1.add(wcancel,"Center");
		p1.add(wstampa,"Center");
		p1.add(wexit,"Center");
		p1.add(wnart,"Center");
		p1.add(wdobart,"Center");
		p1.add(wbarcod,"Center");
		p1.add(wcjene,"Center");
		p1.add(JB_help,"Center");  

		JPanel p2               = new JPanel();          
		p2.add(wstampa2,"Center");
		p2.add(wkontrola,"Center");
		p2.add(jb_kolicina,"Center");
		p2.add(wcijene13x5,"Center");
		
		BorderLayout border     = new BorderLayout();		
		p.setLayout(border);
		p.add(p1,BorderLayout.NORTH);
		p.add(p2,BorderLayout.SOUTH);
		
		
		// The market correction mode forces the calculation off and disables every button that
		// could add or change items.
		if (w_dali_ispravak_marketi == 1)  {
			w_dali_preskok_kalkulacije = 1 ; jb_kolicina.setText("Ne ulazi u kalkulaciju") ; jb_kolicina.setForeground(Color.red); jb_kolicina.setEnabled(false);
			wcancel.setEnabled(false); wnart.setEnabled(false); wdobart.setEnabled(false); wkontrola.setEnabled(false); wcjene.setEnabled(false); wbarcod.setEnabled(false);
			
		}
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The table is built from the fixed array returned by getFileStats, so the number of rows
		// is set here.
		Object[][] stats = getFileStats();

    // The row-edit gate: every attempt to edit a cell passes through here, so it also tracks the
    // current row, blocks leaving a half-finished line and can open the calculation window;
    // returning false keeps the cell read-only for that attempt.
    jt = new JTable(stats, titles) {
                public boolean isCellEditable(int rowIndex, int mColIndex) {
                   Fun.MyDebug("--->" + tekuci_red + "--->" + rowIndex + "----col-->"+ mColIndex +"--w_y---> " +	w_y  );
                   // Moving to another row repaints the table so ColorCellRenderer re-highlights
                   // the row held in tekuci_red.
                   if (tekuci_red != rowIndex   ) {
                        tekuci_red = rowIndex;  jt.repaint(); }
                    wartikli.setEnabled(false);
				    // While the header is still editable, no item cell opens until ctrl_all
				    // accepts the header fields.
				    if ((w_datpri.isEditable()) && (!ctrl_all())) return false;
				   
                    
				    // temp_art holds the item whose entry was started; another nonzero item row
				    // stays locked until that entry is finished. Column 1 is the way out: clicking
				    // it clears temp_art so a new code can be typed.
				    if (	    ( jt.getValueAt(rowIndex, 2).toString().trim().compareTo("0") != 0 ) && ( temp_art.trim().length() > 0 )      && 
				    		    ( temp_art.trim().compareTo(jt.getValueAt(rowIndex, 2).toString().trim()) != 0 ))  { 
				    	if (mColIndex != 1) {  poruka.setText(Fun.Convert("Zavr\u0161i unos koji si zapo\u010deo  !!  " + temp_art + " / " + jt.getValueAt(rowIndex, 2).toString().trim()));} 
				    	else { temp_art = "" ; } ; 	return false ; 
				    } 
				    
					  
                    // Column 2 cannot be edited directly; with no item yet (value 0) focus is sent
                    // to column 1 so the code is entered first.
                    if (( mColIndex == 2) && (Integer.parseInt(jt.getValueAt(rowIndex, 2).toString())  == 0 ) ){ 
                        jt.changeSelection(rowIndex, 1, false, false); 
                        poruka.setText(Fun.Convert("Unesi \u0161ifru za po\u010detak !!"));
                        return false;
                    }
                    
                    
                    
                    // Column 0 is the row number and is never editable; focus moves on to the item
                    // code column.
                    if (mColIndex == 0 ) {
                       jt.changeSelection(rowIndex, 1, false, false);
                       return false;
                    } 
                    else if (  (w_editor > 0) && (rowIndex != w_y )  ) {  poruka.setText(Fun.Convert("Zavr\u0161 zapocet unos u " + (w_y + 1) + ". redu"));  return false; } 
           
                         else if ((Integer.parseInt(jt.getValueAt(rowIndex, 2).toString()))  != 0 ) 
                                                                                    {  w_y   = rowIndex   ;  
                         				                                               // Clicking column 1 of a row that already exists
                         				                                               // reloads its item data through ctrl_art instead of
                         				                                               // opening the editor. With w_kljuc001_char_sifra set
                         				                                               // to 1 the lookup goes by the text code in column 1,
                         				                                               // otherwise by the numeric code in column 2.
                         				                                               if (mColIndex == 1) {
															                               if (ctrl_dali_postoji("" + (w_y +1) )  ) { 
                                                                                             if (w_kljuc001_char_sifra == 1 )
															                                     ctrl_art(jt.getValueAt(rowIndex, 1).toString() , w_y);
															                                 else
															                                     ctrl_art(jt.getValueAt(rowIndex, 2).toString() , w_y);
															                                 return false; 
															                               } } }
                               // Column 2 of the first row shows stock for the item and is not
                               // edited.
                               if (( mColIndex == 2) && (rowIndex == 0)) { 	ctrl_zalihe(jt.getValueAt(rowIndex, 2).toString());
                                                                                   return false; }
 
           
                               if (mColIndex == 0 ) {   return false; }
                               else if ( mColIndex == 1 ) { 
                                 // In the market correction mode existing rows may only have their
                                 // quantity changed, so the code column stays closed for them.
                                 if (w_dali_ispravak_marketi == 1 )
           		            	   if (ctrl_dali_postoji("" + (w_y +1) )  ) { 
                                       poruka.setText(Fun.Convert("Dozvoljen je samo ispravak koli\u010dine !!!"));
                                       return false;
							         }
                            	 w_editor = 0 ;
							   }
                                // Column 2 is always refused; with text codes it is refreshed from
                                // tartikli_sifartc, and ctrl_art reloads that value first when it
                                // is empty.
                                if ( mColIndex == 2 ) {
                                    if (w_kljuc001_char_sifra == 1 ) { 
                                    	if (tartikli_sifartc .trim() .compareTo("") == 0) ctrl_art(jt.getValueAt(rowIndex, 1).toString() , w_y);
                                    	
                                    	jt.setValueAt(tartikli_sifartc , rowIndex, 1) ; }
                                    return false;
                                       }
                                else { 
                                      // Columns 3 and 4 (name and unit) come from the item lookup
                                      // and are read-only.
                                      if ( mColIndex == 3 ) return false;
                                      else if ( mColIndex == 4 ) return false;
                                      else { 
                                                int pppp =  Integer.parseInt(jt.getValueAt(rowIndex, 2).toString());
                                                if ( (mColIndex == 5) && (pppp == 0) )  {  
                                                   poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"));  return false; 
                                                }  
                                                else {
                                                                double pom_kol   =  MyDouble.parseDouble(jt.getValueAt(rowIndex, 5).toString());
                                                                if (mColIndex == 5) {
                                                                	// For an existing row whose tartikli_sifpor is still
                                                                	// 0 the item is checked again before the quantity
                                                                	// opens; if the check fails the cell stays closed.
                                                                	if ((tartikli_sifpor == 0) && (ctrl_dali_postoji("" + (w_y +1) )  )) {
                                                                		 if (!ctrl_art_postoji(jt.getValueAt(rowIndex, 2).toString() , w_y)) { return false; }  }
                                                                	 
								                                   	// A nonzero quantity with the calculation skipped
								                                   	// loads the existing calculation; otherwise the
								                                   	// calculation window opens only when neither it nor
								                                   	// the column editor is already active.
								                                   	if ((pom_kol != 0)&& (w_dali_preskok_kalkulacije != 0 )) {
								                                   		temp_art = jt.getValueAt(rowIndex, 2).toString();
											                            call_donesi_kalk();
											                         }
								                                   	else if ((w_editor1 == 0 ) && (win_calc == 0 )) {
								                                   		temp_art = jt.getValueAt(rowIndex, 2).toString();
								                                        call_kalk();
							                                        	// call_kalk is expected to have created
							                                        	// Mp25p01_Kalk.tf, which is brought to the front
							                                        	// here; if it did not, this line throws a
							                                        	// NullPointerException.
							                                        	Mp25p01_Kalk.tf.toFront();
								                                        }
                                                                }
                                                				// For a new receipt (no number passed in) rows must
                                                				// be filled in order: row n stays locked while row
                                                				// n-1 has no item. Example: editing row 3 (index 2)
                                                				// while row 2 has item 0 shows "Unesi prije stavku
                                                				// broj 2".
                                                				if ((rowIndex > 0) && (w_bropri_param.trim().compareTo("") == 0 )) {
                                     			                        if (Integer.parseInt(jt.getValueAt(rowIndex - 1, 2).toString(), 10)  == 0 ) {  
                                                        		        poruka.setForeground(Color.red); 
   				            		                                poruka.setText(Fun.Convert("Unesi prije stavku broj " + rowIndex ));  return false; 
                                                                }
                                                                }
                         		}
                              }
            
                             // Reaching this point means the edit is allowed, so the message line
                             // is cleared and set back to green.
                             werrmsg = "   ";
                             poruka.setText(werrmsg);
                             poruka.setForeground(Color.green.darker());
                 
                             return true;
                 	} } } ;
                
 	  // Enter is bound to move to the next cell instead of the next row in all three focus
 	  // contexts, so the table behaves the same wherever focus sits.
 	  jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put( KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
 	  jt.getInputMap(JTable.WHEN_FOCUSED).put( KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");
 	  jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put( KeyStroke.getKeyStroke("ENTER") , "selectNextColumnCell");

	  jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        jt.setCellSelectionEnabled(false); 

        Font pomfont = new Font("Dialog", Font.BOLD, 15); jt.getTableHeader().setFont(pomfont); 
        
        jt.getTableHeader().setReorderingAllowed(false);
        
    	MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();    
		while (enum1.hasMoreElements()) { ((TableColumn)enum1.nextElement())  .setHeaderRenderer(h_renderer); } 	

		  
		  jt.getColumnModel().getColumn(0).setPreferredWidth(60);   
		  jt.getColumnModel().getColumn(1).setPreferredWidth(132);   
 		  jt.getColumnModel().getColumn(2).setPreferredWidth(80);   
		  jt.getColumnModel().getColumn(3).setPreferredWidth(340);   
		  jt.getColumnModel().getColumn(4).setPreferredWidth(80);   
		  jt.getColumnModel().getColumn(5).setPreferredWidth(80);   
		  		  
	      ColorCellRenderer renderer = new ColorCellRenderer();
	      renderer.setHorizontalAlignment( JLabel.RIGHT);
		  
	      ColorCellRenderer centar = new ColorCellRenderer();
	      centar.setHorizontalAlignment( JLabel.CENTER);
	      
	      ColorCellRenderer left = new ColorCellRenderer();
	      left.setHorizontalAlignment( JLabel.LEFT);
        
		  TableColumn redni    = jt.getColumnModel().getColumn(0);
		  if (w_kljuc001_char_sifra == 1) redni.setCellRenderer(centar); else redni.setCellRenderer(renderer);
		  
		  TableColumn art    = jt.getColumnModel().getColumn(1);
		  if (w_kljuc001_char_sifra == 1) art.setCellRenderer(left); else art.setCellRenderer(renderer);
		  
		  TableColumn art1   = jt.getColumnModel().getColumn(2); art1.setCellRenderer(renderer);

		  TableColumn nazart = jt.getColumnModel().getColumn(3); nazart.setCellRenderer(left);

		  TableColumn jm     = jt.getColumnModel().getColumn(4); jm.setCellRenderer(centar);
		  
		  TableColumn kolicina = jt.getColumnModel().getColumn(5);        
          kolicina .setCellRenderer(new DecimalRenderer(formatter));   
    	
		  // Columns 1 and 5 get their own editors; no other column has one, so only these two
		  // accept typed input.
		  art.setCellEditor(new Cell_1_Editor());
	      kolicina.setCellEditor(new Cell_3_Editor());          
      
	  // When an existing receipt is opened, its items are loaded after the table exists, and the
	  // control totals are then computed from those items.
	  if (i_bropri_param != 0 )  {
           citaj_primku_stavke(); 
           if (w_dali_ctrl_sume == 1)  update_ctrl_sume();
	  }  
		  
	  JScrollPane jsp = new JScrollPane(jt);
	  contentPane.add(jsp, BorderLayout.SOUTH);
	  
		setContentPane(contentPane);
 		
		Fun.center(this);

	
	}

}
