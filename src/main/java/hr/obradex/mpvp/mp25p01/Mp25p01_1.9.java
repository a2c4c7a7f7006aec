package hr.obradex.mpvp.mp25p01;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Swing frame for one retail goods receipt: it reads the receipt's lines, checks the entered
 * control sums against the summed lines and launches printing. Most state is static, so only one
 * such frame per JVM keeps its values apart.
 */
public class Mp25p01_1 extends MyJFrame implements ActionListener{
  public static String helpDirectory ="";
  public static String databaseDirectory ="";
  public static String acrobatpath ="";
  public static String pdfDirectory ="";
  public static Connection  con;
  protected static JLabel poruka;
  public static String w_poduzece  = "0";
  public static String w_nivo  = "0";
  public static String w_skladiste   = "0";
  public static String w_trgovina  = "0";
  public static String w_godina  = "0";
  public static String w_status  = "0";
  public static String w_operater  = "";
  public static String w_bropri_param  = "";
  private static JTable jt;
  public static int w_dali_ctrl_sume = 0;
  public static int  tekuci_red = 0;

  public static JFormattedTextField w_bropri;
  
  public JFormattedTextField w_c_nabvrije;
  public JFormattedTextField w_c_rabat;
  public JFormattedTextField w_c_pet;
  public JFormattedTextField w_u_nabvrije;
  public JFormattedTextField w_u_rabat;
  public JFormattedTextField w_u_pet;
  public JFormattedTextField w_s_nabvrije;
  public JFormattedTextField w_s_rabat;
  public JFormattedTextField w_s_pet;
  
  public static JFrame tf;
 
  
 public  static String ddd;
 public  static String dday;           
 public static String dmonth;         
 public static String dyear;         
  
   
  public static int   w_dali_kontrolirana = 0;    
  public static int   w_dali_ispravak_marketi = 0;    
  public static int   w_SUME_ZAVTRO = 0;   
  public static int   w_dali_euro = 0;   
  
  /**
   * Builds one row per table line, reading the article code from column 2 and stopping at the
   * first code equal to zero or the first code with no price row for this company and shop. Table
   * rows past that stop are never read.
   */
  public  Vector getFileStats_n (String[] res) {
	  int wbrojac=999;
	  Vector results = new Vector();
	  Vector red = null;
	  int i=0;	  
	  // The loop ends early by setting i past wbrojac, so results holds the rows read before the
	  // stop. A table with fewer than 999 rows and no zero code ends in getValueAt failing outside
	  // the try.
	  for (i = 0; i < wbrojac; i++){	
		  red = new Vector();		
		  String l_sifart = jt.getValueAt(i, 2).toString().trim();		  
	      // A non-numeric article code throws NumberFormatException here, outside the try, and
	      // ends the whole method.
	      if (Double.parseDouble(l_sifart) != (double)0){	        		    
		    try{
		      // A fresh connection is taken for every row and the static con is overwritten, so
		      // later users of con see the last one taken here.
		      con = IniXml.getConnection();
		      String sql = "select t1.sifart "+
		                   ",    t1.sifartc "+
		                   ",    t1.nazart "+
		                   ",    t1.jmjere "+
		                   ",    t2.cijena1"+		                   
		                   ",    t2.cijena2"+
		                   ",    t2.bropri"+
		                   ",    t2.datpri"+		                   		                   
		                   "    from tartikli t1, tcijene t2 "+	
		                   "   where t1.sifart = ?"+
		                   "   and t1.poduzece = ?"+
		                   "   and t1.sifart   = t2.sifart  "+
		                   "   and t2.poduzece = ?"+
		                   "   and t2.siftrg   = ?"+
                           " order by 1";
		      PreparedStatement stmt_read = con.prepareStatement(sql);  
		      stmt_read.setString(1, l_sifart);
		      stmt_read.setString(2, w_poduzece);
		      stmt_read.setString(3, w_poduzece);
		      stmt_read.setString(4, w_trgovina);
	          ResultSet rs = stmt_read.executeQuery();  
		      if(rs.next()){ 
		    	red = new Vector();
		        // The first column holds sifartc when w_primka_vetura is 1 and sifart otherwise,
		        // and column 2 always holds sifart.
		        if (w_primka_vetura == 1){
		          red.add(Fun.myGetString(rs,"sifartc"));
		        }else{
		          red.add(Fun.myGetString(rs,"sifart"));
		        }
		        red.add(Fun.myGetString(rs,"nazart"));		         
		        red.add(Fun.myGetString(rs,"sifart"));
		        red.add(Fun.myGetString(rs,"jmjere"));
		        red.add(Fun.myGetString(rs,"cijena1"));
		        red.add(Fun.myGetString(rs,"cijena2"));
		        red.add(Fun.myGetString(rs,"bropri"));
		        // datpri is expected as a 10-character yyyy-mm-dd string and is reordered to
		        // dd-mm-yyyy. For example "2024-03-15" gives "15-03-2024". If the value is shorter
		        // or null, the row gets the current Date object rather than a string.
		        try{
		          ddd=Fun.myGetString(rs,"datpri");
	   		      dday=ddd.substring(0,4);    	   
		          dmonth=ddd.substring(5,7);      
		          dyear=ddd.substring(8);
	  	          red.add(dyear+"-"+dmonth+"-"+dday);
		        }catch(Exception sqlf){
		          red.add(new Date());  
		        } 
				// Column 5 of the source table is copied as the last element, so each row has nine
				// entries in all.
				red.add(jt.getValueAt(i, 5).toString().trim());
				results.add(red); 
		      }else{
		    	i = wbrojac + 1;
		      }
		      rs.close();
		      stmt_read.close();
	        }catch (Exception sqle) {
		      sqle.printStackTrace(); 
		      System.out.println(sqle.getMessage());	 
		    }		  
	      }else{
	    	i = wbrojac + 1;	  
	      }
	  }
	return results;
  }
    
  /**
   * Shows the row equal to the static tekuci_red as selected whatever the real selection is. A
   * cell with focus gets a near-white background on top of that.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer {
    public ColorCellRenderer (){}
    public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus, int row,int column) {  
      Component pt = super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
	  if (Mp25p01_1.tekuci_red == row){
        setForeground(table.getSelectionForeground());
        setBackground(table.getSelectionBackground());
	  }else {
        setForeground(table.getForeground());
        setBackground(table.getBackground());
	  }
      if (hasFocus){
    	setBackground( new Color(251,251,251) );
      }
      return(pt);
    }
  }
  
  /**
   * Recomputes the control sums: c_ fields are the totals entered by hand, u_ fields are the sums
   * over the receipt lines in tprista_mp, and s_ fields are their difference. Each s_ field turns
   * red when it is not exactly 0 and dark green otherwise. Returns false on any parse or SQL
   * error, and the fields keep their earlier values then.
   */
  private boolean update_ctrl_sume (){       
    double p_c_nabvrije   = 0;
    double p_c_rabat      = 0;
    double p_c_pet        = 0;
    double p_u_nabvrije   = 0;
    double p_u_rabat      = 0;
    double p_u_pet        = 0;
    double p_s_nabvrije   = 0;
    double p_s_rabat      = 0;
    double p_s_pet        = 0;
  	try{	  
  		p_c_nabvrije = MyDouble.parseDouble(w_c_nabvrije.getText().trim());
  	    p_c_rabat    = MyDouble.parseDouble(w_c_rabat.getText().trim());
  	    p_c_pet     = MyDouble.parseDouble(w_c_pet.getText().trim());
  	    
        con = IniXml.getConnection();	  
        // Invoice value and discount are per-unit amounts multiplied by quantity. The three cost
        // columns are summed as stored. With no matching lines the sums come back as SQL NULL.
        String sql = "select"+
    	             "  sum(jfakvrije*kolicina) as fakvrije,"+
    	             "  sum(jtros1+jtros2+jtros3) as zavtro,"+    		
    	             "  sum(jrabat*kolicina)    as fakrab," +
    	             "  sum(vpet)    as pet"+    	               	               	               		      
    	             "  from tprista_mp "+
    	             "    where poduzece    = ?" +
    	             " and   siftrg      = ?" +
    	             " and   godpri      = ?" +
    	             " and   bropri      = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
        stmt_read.setString(2, w_trgovina.trim());
        stmt_read.setString(3, w_godina);
        stmt_read.setString(4, w_bropri.getText().trim());
        ResultSet rs = stmt_read.executeQuery();
        if(rs.next()){
          // When w_SUME_ZAVTRO is 1, the cost total is counted into the purchase value, so the
          // entered purchase total must include it to match.
          if (w_SUME_ZAVTRO == 1){
    		p_u_nabvrije   = Fun.round(Fun.myGetDouble(rs,"fakvrije"),2)+ 
		                     Fun.round(Fun.myGetDouble(rs,"zavtro"),2);	
    	  }else{
    		p_u_nabvrije   = Fun.round(Fun.myGetDouble(rs,"fakvrije"),2);	
    	  }  
    	  p_u_rabat      = Fun.round(Fun.myGetDouble(rs,"fakrab"),2);	
    	  p_u_pet        = Fun.round(Fun.myGetDouble(rs,"pet"),2);  	
        }
        p_s_nabvrije  = p_c_nabvrije - p_u_nabvrije;
  	    p_s_rabat     = p_c_rabat    - p_u_rabat ;
  	    p_s_pet       = p_c_pet     - p_u_pet ;
  	    
  	    w_u_nabvrije.setValue(new Double(p_u_nabvrije));
  	    w_u_rabat.setValue(new Double(p_u_rabat));
  	    w_u_pet.setValue(new Double(p_u_pet));
  	    
  	    w_s_nabvrije.setValue(new Double(p_s_nabvrije));        
  	    w_s_rabat.setValue(new Double(p_s_rabat)); 
  	    w_s_pet.setValue(new Double(p_s_pet)); 
  	    
  	    w_s_nabvrije.setBackground ( Color.green.darker() );       
  	    w_s_rabat.setBackground ( Color.green.darker() );  
  	    w_s_pet.setBackground ( Color.green.darker() );         
                 
  	    // The u_ sums are rounded to 2 places but the differences are not. Since they are compared
  	    // with exact != 0, a difference like 0.0000001 from double arithmetic still shows red.
  	    if (p_s_nabvrije != 0){            
  	      w_s_nabvrije.setBackground ( Color.red );             
  	    }
  	    if (p_s_rabat != 0){            
    	  w_s_rabat.setBackground ( Color.red );             
        }
  	    if (p_s_pet != 0){            
    	  w_s_pet.setBackground ( Color.red );             
        }  			  	  	  	    
     }catch (Exception sqle){ 
       sqle.printStackTrace();  
       System.out.println(sqle.getMessage());
       return false;
     }
 	
     p_s_rabat =  p_c_rabat   - p_u_rabat ; 
	 	 
   	 return true;		 
  }  
  
  /**
   * Yes/No dialog with a checkbox whose starting state comes from the GetChk setting for
   * Mp25p01_4. The checkbox state is stored in w_dali_kontrolirana whatever button is pressed.
   * Returns true only for Yes, which is option 0.
   */
  public static  boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka) {
    JCheckBox b_kontrola = new JCheckBox();   
    int w_dali_kontrola_selected = Fun.GetChk(con , w_poduzece ,"Mp25p01_4", 5 );      
    b_kontrola.setSelected(false);
    
    if (w_dali_kontrola_selected == 1 ){
      b_kontrola.setSelected(true);    
    }
    
    Object[] array = {new JLabel("Označiti primku kao kontroliranu "), b_kontrola};
    int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION); 
    
    w_dali_kontrolirana = 0;             
    if (b_kontrola.isSelected()) {            
      w_dali_kontrolirana = 1;
    }      
    if (n == 0){
      return true;  
    }else{
      return false; 
    }  
  }
  
  /**
   * Same as above, but the checkbox is hidden when control sums are off. w_dali_euro is always
   * left at 0, because the euro checkbox is never put into the dialog.
   */
  public static  boolean DaNe_Kontrola_Dialog_2(JFrame frame, String poruka) {
	w_dali_kontrolirana = 0; 
	w_dali_euro = 0; 
	 
    JCheckBox b_kontrola = new JCheckBox(); 
    JCheckBox b_euro = new JCheckBox();  
    JLabel l_kontrola = new JLabel("Označiti primku kao kontroliranu ");   
    JLabel l_euro = new JLabel("Štampati i deviznu cijenu");
    
    b_kontrola.setSelected(false);
    b_euro.setSelected(true);
    	
    int w_dali_kontrola_selected = Fun.GetChk(con , w_poduzece ,"Mp25p01_4", 5 );      
    b_kontrola.setSelected(false);
    
    if (w_dali_kontrola_selected == 1 ){
      b_kontrola.setSelected(true);    
    }
    
    // A hidden checkbox still counts if GetChk preselected it, so w_dali_kontrolirana can be 1
    // even when it is not shown.
    if ( w_dali_ctrl_sume == 0){
      l_kontrola.setVisible( false);
      b_kontrola.setVisible( false);
    }
    
    Object[] array = {l_kontrola, b_kontrola};    	
    
    int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION); 
    
    w_dali_kontrolirana = 0;             
    if (b_kontrola.isSelected()) {            
      w_dali_kontrolirana = 1;
    }  
    
    w_dali_euro = 0;             
    
    if (n == 0){
      return true;  
    }else{
      return false; 
    }  
  }  
  
  /**
   * Refuses receipts that have a formula 8 line and shows a message instead. Otherwise it sets
   * ctrl_status 1 and the operator on the receipt header. Returns false on refusal or error.
   */
  private boolean update_status_1 (String w_bropri){		  
    try{		      	
      con = IniXml.getConnection();	  
      String sql = "select * from tprista_mp"+
      "  where poduzece    = ?" +
      " and   siftrg      = ?" +
      " and   godpri      = ?" +
      " and   bropri      = ?" +
      " and   formula = 8   "  ;
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setString(2, w_trgovina.trim());
      stmt_read.setString(3, w_godina);
      stmt_read.setString(4, w_bropri);
      ResultSet rs = stmt_read.executeQuery();
      if(rs.next()){
        poruka.setForeground(Color.red);    
        poruka.setText(Fun.Convert("Primka zapisnika o promijeni cijena ne može se otvoriti ni dirati !"));
        rs.close();
        stmt_read.close();
        return false;
      }
      rs.close();
      stmt_read.close();
    }catch (Exception sqle) { 
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);    
      poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
      return(false);	    	
    }	
    
    try{    
      con = IniXml.getConnection(); 
      PreparedStatement stmt =  con.prepareStatement(
                                "update tprigla_mp"+
                                "       set ctrl_status = 1 ,"+
                                "        ctrl_oper = ?"+	                      		                    
                                " where poduzece    = ?" +
                                " and   siftrg      = ?" +
                                " and   godpri      = ?" +
                                " and   bropri      = ?"
                                );
      stmt.setString(1, w_operater.trim());
      stmt.setString(2, w_poduzece.trim());
      stmt.setString(3, w_trgovina.trim());
      stmt.setString(4, w_godina);
      stmt.setString(5, w_bropri);
      Fun.MyDebug( stmt.toString() );
      stmt.executeUpdate();       			
    }catch (Exception sqle) { 
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      poruka.setForeground(Color.red);    
      poruka.setText(Fun.Convert("Greška kod otvaranja primke !"));
      return(false);
    }	       
    return true; 
  }
  
  /**
   * Opens the print program chosen by tip, which is 0, 1 or 2. Authorized users get Mp25p01_4, _41
   * or _42, and everyone else gets Mp25p01_40. Any other tip prints nothing and still returns
   * true.
   */
  private boolean perform_stampa (String [] args   , int tip ) {
      
    try{          
      final String [] par   = {"","","","","","","","","","","","","",""};
      par[0]  = w_poduzece;
      par[1]  = w_nivo;
      par[2]  = w_skladiste;
      par[3]  = w_trgovina;
      par[4]  = w_godina;
      par[5]  = w_status;
      // par[6] first carries the program name that Autorizacija checks. It is then overwritten
      // with the operator and par[7] with the receipt number before the print program runs.
      par[6]  = "Mp25p01_4";  
      Autorizacija.Autorizacija(par);
      // par[10] passes the euro choice. It is set after the first authorization call and before
      // the ones that pick the program.
      par[10] = ""+w_dali_euro;	                          	                       		
      if (tip == 0){
        if (Autorizacija.Autorizacija(par)){
          par[6]  = w_operater;
          par[7]  = w_bropri.getText().trim();
          Mp25p01_4 myprg = new Mp25p01_4();     
          myprg.main(par);          
        }else{
          par[6]  = w_operater;
          par[7]  = w_bropri.getText().trim();
          Mp25p01_40 myprg = new Mp25p01_40();
          myprg.main(par);                          
        }
      }
      if (tip == 1){
          if (Autorizacija.Autorizacija(par)){
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_41 myprg = new Mp25p01_41();
            myprg.main(par);                      
          }else{
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_40 myprg = new Mp25p01_40();
            myprg.main(par);                      
          }
      }
      if (tip == 2){
          if (Autorizacija.Autorizacija(par)){
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_42 myprg = new Mp25p01_42();
            myprg.main(par);                      
          }else{
            par[6]  = w_operater;
            par[7]  = w_bropri.getText().trim();
            Mp25p01_40 myprg = new Mp25p01_40();
            myprg.main(par);                      
          }
      }                          
      return true;
    }catch (Exception sqle) {	   
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
      return false;	    	 	   	  
    }	  	  
  }
    
  private String citaj_blokirane_vrprom(){
	  String result = "";
    try{		
	  int wbrojac = 10;  
	  Object podaci[] = new Object[wbrojac] ;		
      int i=0,j=0,i1=0 ;	  
      return result;
    }catch (Exception sqle){               
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    }	  
    return "";
  }
  
  public int w_sort_redbr = 0;	
  
  /**
   * Sort choice dialog: 1 means by line number and 2 means by catalogue number. If both boxes are
   * ticked, 2 wins. If neither is ticked, the value is 0.
   */
  public boolean DaNe_Kontrola_Dialog_3(JFrame frame, String poruka) {
	  w_sort_redbr = 0; 
	  JCheckBox b_kontrola = new JCheckBox(); 
	  JCheckBox b_euro = new JCheckBox();  
	    
	  JLabel l_kontrola = new JLabel("Sortirati po rednom broju");   
	  JLabel l_euro = new JLabel("Sortirati po kataloškom broju");
		    
		b_kontrola.setSelected(true);
		b_euro.setSelected(false);
	    Object[] array = {l_kontrola, b_kontrola,
	    	           	  l_euro, b_euro 	 
	    	             };    	
	    
	    int n = JOptionPane.showConfirmDialog(frame, array, poruka, JOptionPane.YES_NO_OPTION); 
	    	                
	    if (b_kontrola.isSelected()) {            
	      w_sort_redbr = 1;
	    }  
	    if (b_euro.isSelected()) {            
		      w_sort_redbr = 2;
		}
	    
	    if (n == 0){
	      return true;  
	    }else{
	      return false; 
	    }  
	 }  
  
  public int w_primka_vetura = 0;

  // inserts an empty stock row for the article in the given shop; errors are ignored
  private boolean ins_zalihe_vetura(int siftrg, int sifart){
    try{	
      PreparedStatement stmt =  con.prepareStatement(   
          "insert into tzalihe_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" );      

      stmt.setInt (1,Integer.parseInt(w_poduzece)); 
      stmt.setInt (2, sifart);
      stmt.setInt (3,siftrg);
      stmt.setInt (4,Integer.parseInt(w_godina));    
      try {   
        stmt.setDate(5,null);
      }catch (Exception sqlf){    
        System.out.println(sqlf);     
      }    	        
      stmt.setInt (6,0);
      stmt.setInt (7,0);
      stmt.setDouble(8,0);
      stmt.setDouble(9,0);
      stmt.setDouble(10,0);
      stmt.setDouble(11,0);
      stmt.setDouble(12,0);
      stmt.setDouble(13,0);
      stmt.setInt (14,0);
      try {   			  
        stmt.setDate(15,null);
      }catch (Exception sqlf){    
    	System.out.println(sqlf);   
      } 
      try {   
        stmt.setDate(16,null);
      }catch (Exception sqlf){    
        System.out.println(sqlf);     
      } 
	    stmt.executeUpdate();
		stmt.close(); 		
	    return true; 
     }catch (Exception sqle) {
       return(true);	    			    		    	  
    }	
  }
  
  /**
   * args[0] through args[7] are required and a shorter array throws at once. args[20] is optional,
   * and the value "Mp25p01_1_KOL" turns on market correction mode.
   */
  public static void main(String[] args) {
	  
    w_poduzece  = args[0];
    w_nivo  = args[1];
    w_skladiste   = args[2];
    w_trgovina  = args[3];
    w_godina  = args[4];
    w_status  = args[5];
    w_operater  = args[6];
    w_bropri_param = args[7];
    
    try{
      if (args[20].trim().compareTo("Mp25p01_1_KOL")==0){
	    w_dali_ispravak_marketi = 1;    
	  }else{
	    w_dali_ispravak_marketi = 0;    
	  }
    }catch (Exception ep){    
      w_dali_ispravak_marketi = 0;    
    }
    
    try {

      // A failed ini load is only printed. The option reads below then fall back to "nema".
      try{
        IniXml.IniXml();
      }catch (Exception ep){
        ep.printStackTrace();  
      }
      helpDirectory     = IniXml.opcije.get("helpDirectory","nema"); 
      databaseDirectory = IniXml.opcije.get("databaseDirectory","nema"); 
      pdfDirectory = IniXml.opcije.get("pdfDirectory","nema"); 
      acrobatpath       = IniXml.opcije.get("acrobatpath","nema");
      con = IniXml.getConnection();
      Mp25p01_1 tf = new Mp25p01_1();
      tf.addWindowListener(new WindowAdapter() {          
        public void windowClosing(WindowEvent e) {
          try{ 
            // On closing, the parent Mp25p01 screen is refreshed before this frame is disposed.
            Mp25p01.pomrefresh_s();   
            tf.dispose();
            System.gc(); 
          }catch (Exception sqle) {           
            sqle.printStackTrace();  
            System.out.println(sqle.getMessage());
          }
        }    
      });
      tf.setVisible(true);
    }
    catch (Exception e) {
      e.printStackTrace();  
      System.out.println("Error in main");     
    }
  }

}
