package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

public  class Vp03p02_2VE extends MyJFrame
  implements  ActionListener
{
	public  Connection con;

	protected JLabel poruka;
	
	public String w_poduzece = "0";
	public String w_nivo = "0" ;
	public String w_skladiste = "0" ;
	public String w_trgovina = "0" ;
	public String w_godina = "0" ;
	public String w_status = "0" ;

	
	public JTable jt;
	public JFrame tf;

	public JButton wok;
      
	public   int w_y                     = 0;
	public   int w_editor                = 0;

	public String kalk_sifart = "";
	public String kalk_bropri = "";
	
	public double tugovor_rabat = 0;

	
 	
	public int w_dali_blokada_no_fakcije =     0  ;

	public int  w_dali_error_dialog   = 0   ;    
     	
	 public  double temp_rabsta         = 0;     
	 public  double ppp_rabat           = 0;     
    public static String w_tpartner_tippart = "" ;     
    public double w_trobgrup_rabat1 = 0.0;

 public String minus_moze = "";  
    static JTable jtz;
 	
	ArrayList<Integer>skladista = new ArrayList<Integer>();
	

	String w_mail_vozilo = "";

	int x_rowIndex = -1;
	int x_mColIndex = -1;
	int x_rowIndex_old = -1;
	int x_mColIndex_old = -1;
	// 100 first pass, 101 other column in the same row, 102 new row, 103 same cell, 199 otherwise
	int Dali_sam_u_istom_redu = -1;

	
  private boolean refresh_jtz(String p_sifart, int rowIndex)  {

			try
			{
				
				String c_skladista = " " ;
				
			    // These adds run on every call and the list is never cleared. After the first call
			    // the list holds 12 entries, but only indexes 1..5 are read, so the same five
			    // stores are always used.
			    skladista.add(500);
			    skladista.add(501);
			    skladista.add(503);
			    skladista.add(505);
			    skladista.add(506);
			    skladista.add(507);


			int broj_trgovina = 6;
			for (int y =  1 ; y  <  broj_trgovina  ; y++)
			{
				// Only list indexes 1..5 are read, because the loop starts at y = 1 with
				// broj_trgovina = 6. So skladista.get(0), which is 500, never becomes a column.
				// Columns kolzal1..kolzal5 hold stock for 501, 503, 505, 506 and 507.
				c_skladista =   new StringBuilder(String.valueOf(c_skladista))		 
						.append(  ", coalesce((select coalesce(kolzal,0) from tzalihe_mp t") 
						.append( skladista.get(y) ) 
						.append(" where poduzece = ") 
						.append( w_poduzece )  
						.append(" and godzal = ")
						.append( w_godina )
						.append(" and siftrg = ")
						.append( skladista.get(y) )
						.append(" and t1.sifart = t")
						.append(skladista.get(y))
						.append(".sifart),0) as kolzal")
						.append(y)
						.toString();
				
			  // The marker is '+' when the latest issue date (zadizlaz) falls in or after the
			  // stock year and something was issued (kolizl > 0), otherwise '-'. A store with no
			  // row for the article also gets '-'.
			  c_skladista =   new StringBuilder(String.valueOf(c_skladista))	
		 .append(", coalesce((select case when ( extract(year from zadizlaz)>= godzal and ( kolizl > 0 ) ) then '+' else '-' end from tzalihe_mp t")
		 .append( skladista.get(y) )
		 .append( " where poduzece = ")
		 .append( w_poduzece )
		 .append(" and godzal = ")
		 .append( w_godina )
		 .append(" and siftrg = ")
		 .append( skladista.get(y) )
		 .append(" and t1.sifart = t")
		 .append(skladista.get(y))
		 .append(".sifart),'-') as prodavano")
		 .append(y)
		      .toString();
		
			
			}


  	String sql = 
   " select t1.sifart     ," 
  		 +  " t2.sifartc    ,"   
         +   " t2.nazart     ,"  
         +   " t1.siftrg     ,"    
         +   " t1.kolzal      " +
             c_skladista   + " " +
		 " from tzalihe_mp t1, tartikli t2     "   
   +  " where   t1.poduzece = "+w_poduzece   
   +  "   and   t1.siftrg   = "   +  w_trgovina   
   +  "   and   t1.godzal   = "   +  w_godina   
   +  "   and   trim(t2.sifartc)  = ? "
   +  "   and   t1.poduzece =  t2. poduzece  "   
   +  "   and   t2.sifart   = t1.sifart      "   
   +  "order by t2.sifartc"     
   				;     
 	 PreparedStatement stmt_read = con.prepareStatement(sql);
 	 stmt_read.setString(1, p_sifart.trim());
  	 ResultSet rs = stmt_read.executeQuery();
  	int wbrojac  =  1 ;
      int i = 0;
	// Only the first matching row is used. When nothing matches, all eight cells of jtz row 0 are
	// blanked with " ".
	if ( rs.next() )
   {
    	
		
        jtz.setValueAt(rs.getString("sifartc"), 0, 0);

        String wnazart = Fun.myGetString(rs,"nazart").trim();
        // The article name is cut to its first 35 characters before it goes into column 1.
        if ( wnazart.length() > 35  )
        	wnazart = wnazart.substring(0,35);
        
       jtz.setValueAt(wnazart, 0, 1); 
       jtz.setValueAt(Fun.myGetInt(rs,"kolzal"), 0, 2);       

       // Cells 4..7 show "quantity marker", for example "12 +", for stores 503, 505, 506 and 507.
       // kolzal1 and prodavano1, for store 501, are selected but never shown, and column 3 is left
       // unchanged when a row is found.
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal2"))).append(" ").append(Fun.myGetString(rs,"prodavano2")).toString(), 0, 4);       
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal3"))).append(" ").append(Fun.myGetString(rs,"prodavano3")).toString(), 0, 5);       
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal4"))).append(" ").append(Fun.myGetString(rs,"prodavano4")).toString(), 0, 6);       
       jtz.setValueAt(new StringBuilder(String.valueOf(Fun.myGetInt(rs,"kolzal5"))).append(" ").append(Fun.myGetString(rs,"prodavano5")).toString(), 0, 7);       
   }else{

        jtz.setValueAt(" ", 0, 0);
        jtz.setValueAt(" ", 0, 1); 
        jtz.setValueAt(" ", 0, 2);
        jtz.setValueAt(" ", 0, 3);
        jtz.setValueAt(" ", 0, 4);
        jtz.setValueAt(" ", 0, 5);
        jtz.setValueAt(" ", 0, 6);
        jtz.setValueAt(" ", 0, 7);
        		
   }
	rs.close();
	stmt_read.close();
    return true;
       
			}
			catch ( Exception sqle ) 
			{
				sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
				
				return false;
				
			}
			
 }
public  boolean DaNe_Kontrola_Dialog_2( JFrame frame,  String poruka   )
{
   MyJFrame  aaa = new MyJFrame();  
   JRadioButton  b_001     = new JRadioButton( "AR",    false);
   JRadioButton  b_002    = new JRadioButton( "AUDI",    false);
   JRadioButton  b_003     = new JRadioButton( "BMV",    false);
   JRadioButton  b_004     = new JRadioButton( "CITROEN",    false);
   JRadioButton  b_005   = new JRadioButton( "DACIA",    false);
   JRadioButton  b_006     = new JRadioButton( "FIAT",    false);
   JRadioButton  b_007     = new JRadioButton( "FORD",    false);
   JRadioButton  b_008     = new JRadioButton( "HONDA",    false);
   JRadioButton  b_009     = new JRadioButton( "KIA",    false);
   JRadioButton  b_010     = new JRadioButton( "MERCEDES",    false);  
   JRadioButton  b_011     = new JRadioButton( "NISSAN",    false);
   JRadioButton  b_012     = new JRadioButton( "OPEL",    false);
   JRadioButton  b_013     = new JRadioButton( "PEUGEOT",    false);
   JRadioButton  b_014     = new JRadioButton( "RENAULT",    false);
   JRadioButton  b_015     = new JRadioButton( "SEAT",    false);
   JRadioButton  b_016     = new JRadioButton( "SUZUKI",    false);
   JRadioButton  b_017     = new JRadioButton( "ŠKODA",    false);
   JRadioButton  b_018     = new JRadioButton( "TOYOTA",    false);
   JRadioButton  b_019     = new JRadioButton( "VW",    false);
   
   ButtonGroup group1 = new ButtonGroup();
   group1.add(b_001);
   group1.add(b_002);
   group1.add(b_003);
   group1.add(b_004);
   group1.add(b_005);
   group1.add(b_006);
   group1.add(b_007);
   group1.add(b_008);
   group1.add(b_009);
   group1.add(b_010);
   group1.add(b_011);
   group1.add(b_012);
   group1.add(b_013);
   group1.add(b_014);
   group1.add(b_015);
   group1.add(b_016);
   group1.add(b_017);
   group1.add(b_018);
   group1.add(b_019);
  
  Object[] array = {
		  b_001,
		  b_002,
		  b_003,
		  b_004,
		  b_005,
		  b_006,
		  b_007,
		  b_008,
		  b_009,
		  b_010,
		  b_011,
		  b_012,
		  b_013,
		  b_014,
		  b_015,
		  b_016,
		  b_017,
		  b_018,
		  b_019
};
  
   // The created button is discarded. The dialog uses the field wok, so wok must be set before
   // this method is called.
   new JButton("OK");
   // The selection is read when the OK button gains focus, not when it is clicked. "Nije odabrano"
   // is the value when no radio button is selected. The stored text differs from some labels:
   // "BMV" becomes "BMW" and "PEUGEOT" becomes "PEUGOT".
   wok.addFocusListener(new  FocusAdapter()  {
           public void  focusGained(FocusEvent e)
           {
        	   Fun.MyDebug("kilknuo okkkkk");
        	   
        		w_mail_vozilo  = "Nije odabrano"; 
        	   
        		  if (b_001.isSelected()) w_mail_vozilo  = "AR"; 
        		  if (b_002.isSelected()) w_mail_vozilo = "AUDI"; 
        		  if (b_003.isSelected()) w_mail_vozilo = "BMW"; 
        		  if (b_004.isSelected()) w_mail_vozilo = "CITROEN"; 
        		  if (b_005.isSelected()) w_mail_vozilo = "DACIA"; 
        		  if (b_006.isSelected()) w_mail_vozilo = "FIAT"; 
        		  if (b_007.isSelected()) w_mail_vozilo = "FORD"; 
        		  if (b_008.isSelected()) w_mail_vozilo = "HONDA"; 
        		  if (b_009.isSelected()) w_mail_vozilo = "KIA"; 
        		  if (b_010.isSelected()) w_mail_vozilo = "MERCEDES"; 
        		  if (b_011.isSelected()) w_mail_vozilo = "NISSAN"; 
        		  if (b_012.isSelected()) w_mail_vozilo = "OPEL"; 
        		  if (b_013.isSelected()) w_mail_vozilo = "PEUGOT"; 
        		  if (b_014.isSelected()) w_mail_vozilo = "RENAULT"; 
        		  if (b_015.isSelected()) w_mail_vozilo = "SEAT"; 
        		  if (b_016.isSelected()) w_mail_vozilo = "SUZUKI"; 
        		  if (b_017.isSelected()) w_mail_vozilo = "ŠKODA"; 
        		  if (b_018.isSelected()) w_mail_vozilo = "TOYOTA"; 
        		  if (b_019.isSelected()) w_mail_vozilo = "VW"; 
        		  	           
        	   
             aaa.setVisible(false);
             aaa.dispose();


           }
         }
   );
   Object[] buttons = { wok };
  new JOptionPane();  
  // The option dialog blocks until it closes, and the method always returns true whatever was
  // chosen. The result is only available in w_mail_vozilo.
  JOptionPane.showOptionDialog(aaa,array," Slanje mail-a", 2, 1, null, buttons, 0);
       

    return true;
}
 private boolean novi_red( int rowIndex )  {

	 boolean ne_insertiraj = true;
try{

	// The first call only records the current row in w_y and checks the article there, then
	// returns. The price and discount checks below always use w_y, not rowIndex, for columns 5 and
	// 6.
	if ( w_y == 0 )
	{
		 w_y = rowIndex;
		 jt_kontrola_artikla(rowIndex );
		 ne_insertiraj =  true;
		return true;
	}
    
	temp_rabsta = Double.parseDouble(  jt.getValueAt(rowIndex,7).toString().trim());	
	ppp_rabat   = temp_rabsta ;
 	Fun.MyDebug(new StringBuilder("ins-iz jt---")
	   .append(jt.getValueAt(rowIndex,7).toString().trim())
	   .append("--")
	   .append(temp_rabsta)
	   .toString());
	 if ( kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0 
			  || kalk_bropri.trim().compareTo("") == 0 || kalk_bropri.trim().compareTo("0") == 0 
			  )
		{
		   if ( w_editor == 0 || kalk_sifart.trim().compareTo("") == 0 || kalk_sifart.trim().compareTo("0") == 0 )
		   {
		    read_art_za_insert(new StringBuilder(String.valueOf(jt.getValueAt(rowIndex, 2).toString())).toString()  );
		    read_art_kalk(new StringBuilder(String.valueOf(jt.getValueAt(rowIndex, 2).toString())).toString(), rowIndex  );		
		   }
		}
		
	    double fakcije = citaj_fakcije( );
	   if ( w_dali_blokada_no_fakcije == 1 
			   &&  w_dali_error_dialog ==   0
	        )
	   {
           double pom = 0;
           // This is the net selling price: the column 6 price rounded to 2 decimals, minus
           // temp_rabsta percent of it, with the result rounded HALF_UP to 2 decimals. Example:
           // price 100.00 with discount 15 gives 85.00. If that is below the purchase price, a
           // password dialog is shown.
           pom = temp_rabsta*Fun.round(MyDouble.parseDouble( jt.getValueAt(w_y,6).toString()),2)/100* 1.00 ;
           double ccc0 = round(pom,2);
           double vrabat = ccc0  ;            
           double w_calc_rabat = ccc0 ;                      
           pom = 0;
           pom =Fun.round(MyDouble.parseDouble( jt.getValueAt(w_y,6).toString()),2)* 1.00 - w_calc_rabat;            
           BigDecimal b = new BigDecimal(0);
           BigDecimal a = new BigDecimal(pom);
           b = a.setScale(2, BigDecimal.ROUND_HALF_UP);
           pom = b.doubleValue();


            
          if ( pom  < fakcije
	            ) 
		 {
			 
			String[]  par = {"", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] ="PorukaPanel";

			// w_dali_error_dialog is set to 1 so the check is skipped while a dialog is pending.
			// It is reset to 0 only on refusal, so after a confirmed override the check stays off
			// until something else resets it.
			w_dali_error_dialog = 1 ;
			
			String porukas = " Šef je rekao da ovo ne valja !!!! \n "
				+ " nabavna cijena artikla ="+fakcije+
				" a želite ga prodati po " + pom  +    "  \n "  +
			 " U svakom slučaju za nastavak moraš unesti lozinku (1) "   + " ) ";
			 
			
			
			// When minus_moze is "MINUS" the dialog is skipped, and selling below the purchase
			// price is allowed without any message.
			if (  this.minus_moze.trim().compareTo("MINUS") != 0   )
			{
			if (  !FunDialog.DaNe_Kontrola_Dialog(null, 
					porukas,
					con,
					par
					) 
					
				  
			 ) 
			      {
				poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po " + pom  ); 
				w_dali_error_dialog   = 0 ;
				return false;
			}
			else
		       {
                poruka.setText(" Nabavna cijena artikla ="+fakcije+" a želite ga prodati po " + pom  ); 
		  	}
			}
			
		  }

        }            
	 
  // The contract discount check applies only when a contract discount exists (> 0) and the partner
  // type is not "F". Type "F" partners get their discount recomputed below instead.
  if ( temp_rabsta > tugovor_rabat 
    							&& tugovor_rabat  > 0.00
    							&&  this.w_tpartner_tippart.trim().compareTo("F") != 0 
    							)
    {
			String[] par = {"", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
			par[1] = w_nivo;
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = "PorukaPanel";

   	   w_dali_error_dialog = 1 ;
   			String  porukas = " Šef je rekao da ovo ne valja !!!! \n "
    				+ " Ugovoreni rabat za ovog partnera je  "+tugovor_rabat+
    				"%  a ti mu želiš tati " +temp_rabsta +"  \n "  +
			 " U svakom slučaju za nastavak moraš unesti lozinku (2)"  + " ) ";
  
		  if (  this.minus_moze.trim().compareTo("MINUS") != 0
		        && !FunDialog.DaNe_Kontrola_Dialog(null,
   				porukas ,
   				con,
   				par
					) )
   			 
    		 {
    			poruka.setText(" Pokušavaš dati veči rabat od ugovorenoga "); 
    			w_dali_error_dialog   = 0 ;
    			return false;
    		} 
    }

   
   if ( this.w_tpartner_tippart.trim().compareTo("F") == 0 
   			)
	  {
		  double vetura_kolicina = 0.0;
		  try {
		   vetura_kolicina = Fun.round(Double.parseDouble((jt.getValueAt(w_y, 5).toString())),2);
		  }catch (Exception ep) {
			  vetura_kolicina = 0.0;
		  }
		  
	    	 read_art_1( jt.getValueAt(w_y, 1).toString(), w_y );
          fakcije = citaj_fakcije();

          
           if (vetura_kolicina > 0.0 )
           {
	    	  double vetura_fakcije  = 0.0 ;
	    	  double vetura_vpcije  = 0.0 ;
	    	  double vetura_rabat  = 0.0 ;
	    	  
	    	  vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
	    	  Fun.MyDebug("aaaaaaaaaaaaaaaaa");
	    	  // The target price is the purchase price plus a markup. The markup is the group
	    	  // discount w_trobgrup_rabat1 if it is set, otherwise the contract discount. The
	    	  // discount is then whatever brings the list price down to that target. Example:
	    	  // purchase 80, markup 10%, so target 88; price 100 gives (1 - 88/100)*100 = 12.00.
	    	  if ( w_trobgrup_rabat1 == 0.0 )
	    	      vetura_fakcije = fakcije * ( 1.0 + ( tugovor_rabat/100 ) );
	    	  else
		    	      vetura_fakcije = fakcije * ( 1.0 + ( w_trobgrup_rabat1/100 ) );
	    	  

	    	  // A zero price in column 6 makes this division give Infinity or NaN, and that value
	    	  // is written into column 7.
	    	  vetura_rabat =   (1.0 - (vetura_fakcije/vetura_vpcije ) ) * 100 ; 
	    	  vetura_rabat = Fun.round(vetura_rabat,2);
	    	  
	    		  jt.setValueAt(vetura_rabat,w_y,7);

	    	  

	    	  temp_rabsta = vetura_rabat;

	      }else
           {
	    	  double vetura_fakcije  = 0.0 ;
	    	  double vetura_vpcije  = 0.0 ;
	    	  double vetura_rabat  = 0.0 ;

	    	  vetura_vpcije = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2);
	    	  Fun.MyDebug("manji od 0");
	    	  
	    	  // With zero or unparsable quantity, the discount brings the price exactly down to
	    	  // the purchase price with no markup. Example: purchase 80, price 100 gives 20.00.
	    	  vetura_fakcije = fakcije ;
	    
	    	  vetura_rabat =   (1.0 - (vetura_fakcije/vetura_vpcije ) ) * 100 ; 
	    	  vetura_rabat = Fun.round(vetura_rabat,2);
	    	      
	    	  jt.setValueAt(vetura_rabat,w_y,7);
	    	  temp_rabsta = vetura_rabat;

	      }
	  	}
   
    
    
    return true; 
    
       
			}
			catch ( Exception sqle ) 
			{
				sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
				return false;
			}
}
private  boolean jt_kontrola_artikla(int rowIndex)  {

	String s="";
 
 s = jt.getValueAt(w_y, 1).toString();
 
 try {
 if (  ctrl_art(s, rowIndex) )
   {
       return true;
   }
 else
  { 
    return false;
  }

		   }
		   catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
					}
}

private  boolean Dali_sam_u_istom_redu(int rowIndex, int mColIndex)  {

try
{
	x_rowIndex_old = x_rowIndex ;
	x_mColIndex_old = x_mColIndex;
	
	// The returned flag is always true unless an exception occurs. The movement type is recorded
	// in Dali_sam_u_istom_redu. The previous position is saved first so callers can still read the
	// cell that was left.
	if ( x_rowIndex == -1 && x_mColIndex == -1 )
	{
		Fun.MyDebug("------------->prvi prolaz");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 100;
	    		return true;
	}
	if ( x_rowIndex == rowIndex && x_mColIndex != mColIndex )
	{
		Fun.MyDebug("------------->drugi stupac u istom redu");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 101; 
		return true;
	}
	if ( x_rowIndex != rowIndex )
	{
		Fun.MyDebug("------------->novi red");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 102 ; 
		return true;
	}
	// This branch is always taken when reached, since the earlier checks already rule out every
	// other row and column combination. Code 199 is never set here.
	if ( x_rowIndex == rowIndex  && x_mColIndex == mColIndex  )
	{
		Fun.MyDebug("------------->sVE JE NEPROMJENJENO ALI SAM VJEROJATNO IZAŠO IZ CELL EDITORA SA ESC");
		x_rowIndex = rowIndex;
		x_mColIndex = mColIndex;
		Dali_sam_u_istom_redu = 103;
		return true;
	}
	else
		
	{
		Dali_sam_u_istom_redu = 199;
		Fun.MyDebug("------------->TU NE BI TREBAO DOĆI OSIM AKO KLIKNEM MIŠOM");
        return true;
       }
}
   catch ( Exception sqle ) {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
			}
}
private  boolean ctrl_kolicina(int x_rowIndex_old, int x_mColIndex_old)  {
 Double s;
  
  try
  {
	s = MyDouble.parseDouble(jt.getValueAt(x_rowIndex_old, 5).toString().trim());
if ( stavka_postoji( x_rowIndex_old ) 	
	
 || s.doubleValue() != 0 )
 {
	 return  true;
	}
else
	{
 	poruka.setText(" Količina ne može biti 0 kod dodavanja nove stavke !!!!");
    return false;
	}

}
  catch ( Exception sqle ){
	     return false;
	   }
}


	/**
	 * This entry point takes a parent Vp03p02 as well as args, so it is not a standard JVM main.
	 * Construction errors are printed and do not propagate to the caller.
	 */
	public  static   void main(String[] args, Vp03p02 prnt)
	{
		  try
		  {
		    Vp03p02_2VE tf = new Vp03p02_2VE(args, prnt);
		    tf.setVisible(true);
		  }

		  catch(Exception e){
		      e.printStackTrace();
		      System.out.println("Error in main");
		    }    
	}
}
