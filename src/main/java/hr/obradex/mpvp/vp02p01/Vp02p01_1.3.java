package hr.obradex.mpvp.vp02p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.mpvp.mp25p01.Mp25p01_Dobart;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp02p01_1  extends MyJFrame implements ActionListener
{
	/////////////////////////////////////////////////////////////////////
	//                     varijable klase                             //   
 	/////////////////////////////////////////////////////////////////////
  	public static String dateFormat = "dd/MM/yyyy";

    public    static Connection  con;
    
  	public static int wbrojac            = 0;

  	protected static JLabel     poruka;
	public    String            werrmsg   = "     ";
	public    static String w_poduzece    = "0";
	public    static String w_skladiste   = "0";
	public    static String w_godina      = "0";
	public    static String w_bropri_param= "";
	
	private static JTable                     jt;

	public static int w_dali_dobart       = 0;
	public static int w_dali_barcode      = 0;
	public        int w_dali_help_enter   = 0;
	public        int w_dali_sa_zalihama0 = 0;
	public        int w_blokada_zapisnik  = 0;
	public        int w_dali_fartc        = 0;
	
	public TartikliCIJE_ZAL_Combo Tartikli;
    public TartikliC_Combo   Tartiklic;    
  	public static            int w_y= 0;
  	
  	public static int         w_editor=0;
  	public static int         w_editor1=0;
  	
    public JFormattedTextField        w_naztrg;
    public static JFormattedTextField w_bropri;
    public JFormattedTextField        w_bropri1;
    public static JFormattedTextField w_datpri;
    public static JFormattedTextField w_sifpart;
    public JFormattedTextField        w_sifprom;
    public JFormattedTextField        w_komentar;
    
    public JFormattedTextField        w_brdost;
    public JFormattedTextField        w_datdost;
    public JFormattedTextField        w_brrac;
    public JFormattedTextField        w_datrac;
    public JFormattedTextField        w_transdoc;
    public JFormattedTextField        w_dattrans;
    public JFormattedTextField        w_doprsa;
    public JFormattedTextField        w_total;
    public static JFrame                   tf;
    public static JComponent  p_artikal;
    
  	public  static int    s_kalkulacija_21=0;
  	public  static double d_total=0;
  	public  static int    insert_bropri=0;
  	public         double tartikli_kolicina;
  	public  static String  temp_art="";
    public  static int     win_calc=0;
  	
  	public final JButton  wartikli; 
  	public static int     w_kljuc001_char_sifra=0;

  	public void actionPerformed(ActionEvent e)
  	{
  	}
  	
 	public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor
  	{	
 		  JComponent component = new JTextField();
 		
 		  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) 
 		  {   		     		     
 		     Fun.registerEnter(component);
 		     win_calc=0;
 		     ((JTextField)component).setText((String)value);
 		     wartikli.setEnabled(true);
 		     if (w_editor==0)
 		     {
 		    	w_editor=1;
 		     }
 		     w_editor1=0;
 		     p_artikal=component;

 		     return component;
 		  }
 		  
 		  public Object getCellEditorValue() 
 		  {
	   	  	 JFormattedTextField w_nazpart;
	         String s_uneseno="";
	         long n_uneseno=0;
	         int trazi_charart=0;
	         int pom_trazi_nazart=0;
	         
	         // Runs only after stopCellEditing has moved w_editor to 2. Setting 3 first makes the
	         // insert happen once per edit, even though getCellEditorValue is called again by
	         // stopCellEditing and by the table.
	         if (w_editor==2)
	         {
	        	w_editor=3;
	        	if (w_dali_dobart==1)
	         	{
	        		insert_dobart(temp_art);
	        		Mp25p01_Dobart.w_dobart.requestFocus();
	                tf.toBack();
	                Mp25p01_Dobart.tf.toFront();
	         	}
	        	else if (w_dali_barcode==1)
	        	{
	                insert_barcod(temp_art);
	                tf.toBack();
	                Mp22p01.tf.toFront();
	        	}
	         }
     	    // With help-on-Enter off, the text goes back unchanged and no article dialog opens.
     	    if (w_dali_help_enter==0)return ((JTextField)component).getText(); 	         
            JTextField pom=(JTextField)component;
            s_uneseno =pom.getText().trim();
            try 
            {
              // A purely numeric entry is taken as the article code itself and returned as typed.
              // Only non-numeric text reaches the lookup below.
              n_uneseno = Long.parseLong(s_uneseno);
              return ((JTextField)component).getText();
            } 
            catch (Exception e) 
            {
            	
            	// Blank input is returned as is, and stopCellEditing then rejects it with the
            	// mandatory-article message.
            	if (s_uneseno.trim().length()==0)
            	{
            		Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
            	    return ((JTextField)component).getText();
            	}
            	// prefiks "*" trazi artikal po znakovnoj sifri
            	if (s_uneseno.substring(0,1).compareTo("*")==0)
            	{
            		// Example: "*AB12" becomes "AB12" in the field, and the search uses the
            		// character code dialog of Tartiklic.
            		s_uneseno=s_uneseno.trim().substring(1);
                    pom.setText(s_uneseno);
                    trazi_charart=1;
            	}
            	// prefiks "//" trazi artikal po nazivu
            	if (w_dali_fartc==1)
                if (s_uneseno.startsWith("//"))
                {
                	pom_trazi_nazart=1;
                	s_uneseno=s_uneseno.trim().substring(2);
                	pom.setText(s_uneseno);
                }
            	
                w_nazpart     = new JFormattedTextField();
			    w_nazpart.setValue(new String(s_uneseno));
			 
			    Tartiklic = new TartikliC_Combo(w_nazpart,25,
       	    		                            w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);

                Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart,25,
    		     		                          w_poduzece,w_skladiste,w_godina,w_dali_sa_zalihama0);
		                
              Integer sifra=0;
              // When w_kljuc001_char_sifra is 1, Tartiklic is always used, whatever prefix was
              // typed.
              if (w_kljuc001_char_sifra==1)
              {
                  sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
                		                  w_skladiste,w_godina,w_dali_sa_zalihama0);
                  Fun.MyDebug("aaaaa");
              }
              else
              if (w_dali_fartc==1)
              {
                  if (pom_trazi_nazart==1)
                      sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
                		                      w_skladiste,w_godina,w_dali_sa_zalihama0);
                  else
                  if (trazi_charart==1)
               	  sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
	                                    w_skladiste,w_godina,w_dali_sa_zalihama0);
                  else
	                  sifra=Tartikli.dlg_part(w_poduzece,w_nazpart,
	                                          w_skladiste,w_godina,w_dali_sa_zalihama0);               	  
              	                                        
              }
              else
              { 
	              if (trazi_charart==1)
	                  sifra=Tartiklic.dlg_part(w_poduzece,w_nazpart,
	                		                   w_skladiste,w_godina,w_dali_sa_zalihama0);
	              else
	                  sifra=Tartikli.dlg_part(w_poduzece,w_nazpart,
	                		                  w_skladiste,w_godina,w_dali_sa_zalihama0);
              }
              // The chosen code replaces the typed text, or the field is cleared when the dialog
              // returns null. Example: "//vijak" picks 1234, the field shows "1234", and "" is
              // returned so the cell stays open. The next Enter parses 1234 and is accepted.
              if (sifra != null ) 
              {
                 ((JTextField)component).setText(""+sifra);
              }
              else
              {
                 ((JTextField)component).setText("");
              }
              // Always "" after a lookup, so the caller cannot finish the edit on the same
              // keystroke.
              return ""; 	                  
            }	   
 		  }
 		  
  		  /**
  		   * Returning false keeps the cell in edit mode, so an empty code, or the "" returned
  		   * after a lookup dialog, never leaves the cell. The user must confirm the code with
  		   * another Enter.
  		   */
  		  public boolean stopCellEditing() 
 		  {
              String s = (String)getCellEditorValue();
    		  if (s.compareTo("") ==0)
  		      {
  			      werrmsg = Fun.Convert("Unos artikla je obavezan !");
			      poruka.setForeground(Color.red);
			      poruka.setText(werrmsg);
	              return false;
   		      }
  		      werrmsg = "          ";
  		      poruka.setText(werrmsg);
  		      poruka.setForeground(Color.green.darker());
   		      
  		      // ctrl_art checks the code against the row being edited. On false the cell stays in
  		      // edit mode.
  		      if (ctrl_art(s,jt.getEditingRow())==false)
    		   return false;
    		  
    		  wartikli.setEnabled(false);
              // Remembers the row whose article was accepted. Cell_3_Editor moves it on by one
              // after a successful insert.
              w_y=jt.getEditingRow();
    		  // Step two of the w_editor cycle. getTableCellEditorComponent sets 0 to 1, this sets
    		  // 1 to 2, and the next getCellEditorValue call sets 2 to 3 and runs the dobart or
    		  // barcode insert. Any other value skips the insert.
    		  if (w_editor==1) 
    		  {
    		      w_editor=2;
    		  }
 		     return super.stopCellEditing();
 		  }
   	}
		
 	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor
  	{
 	      DecimalFormat kune = new DecimalFormat("##,###,##0.00");
          DecimalFormat posto = new DecimalFormat("##0.00");
          JComponent component =  new JFormattedTextField(kune);
          
	 	  public Component getTableCellEditorComponent(JTable   table, 
	 	                                               Object   value, 
	 	                                          	   boolean  isSelected, 
	 	                                          	   int      rowIndex, 
	 	                                          	   int      vColIndex) 
	 	  {  
	 		 Fun.registerEnter(component);
	        
	        // A zero amount opens as an empty field, so the user does not have to delete "0,00"
	        // first. Any other value is selected and overwritten on typing.
	        if ((Double)value==0)
	        	((JFormattedTextField)component).setValue(null);
	            else
                {   
		           ((JFormattedTextField)component).setValue(value);
		           ((JFormattedTextField)component).selectAll();
                }
 		    return component;
	    } 
  				
  		public Object getCellEditorValue() 
 		{
  	       String ppp  = ((JTextField)component).getText();
   	       // Text the parser cannot read becomes whatever MyDouble.parseDouble returns for it. The
   	       // table cell always gets a Double.
   	       Double ppd  = new Double(MyDouble.parseDouble(ppp));
	       return ppd;
 		}  
  		 
 		public boolean stopCellEditing() 
		{
           String s = ((JTextField)component).getText();
           // No quantity is accepted while s_kalkulacija_21 is 0. The cell stays open with the
           // warning.
           if (s_kalkulacija_21==0)
           {
     			werrmsg = Fun.Convert("Napravi kalkulaciju ako mislis unijeti kolicinu !");
	  		    poruka.setForeground(Color.red);
			    poruka.setText(werrmsg);
			    return false;
           }
          
     	   tartikli_kolicina=MyDouble.parseDouble(s);  
     	   // The row is written by insert_all before the edit ends. If it fails, the editor stays
     	   // open and w_y is not advanced.
     	   if (insert_all()==false) return false;
  	       w_y++;
	       return super.stopCellEditing();
		}		
		
	}		
	
 	/**
 	 * Loads the header of receipt w_bropri_param into the form fields by column position: 4
 	 * bropri, 7 datpri, 8 partner, 9 comment, 10 sifprom, 11 to 17 delivery, invoice and transport
 	 * data. Always returns true; errors are only printed.
 	 */
 	private boolean citaj_primku_glavu()
   	{
 		  try
         {
   		       String sql= "select *"+
		      		       "        from tprigla_vp "+
		    			   "     where poduzece    = ?"+
		    			   " and   sifskla     = ?"+
		    			   " and   godpri      = ?"+
		    			   " and   bropri      = ?";
	    			   
 		   		   
 		     PreparedStatement stmt_read= con.prepareStatement(sql);
 		     stmt_read.setString(1, w_poduzece.trim());
 		     stmt_read.setString(2, w_skladiste.trim());
 		     stmt_read.setString(3, w_godina);
 		     stmt_read.setString(4, w_bropri_param);
             ResultSet rs  = stmt_read.executeQuery();
             
             
             if  (rs.next()==true)
             {
                  w_bropri.setValue  (new Integer(Integer.parseInt(rs.getString(4))));
                  insert_bropri=Integer.parseInt(rs.getString(4));
                  w_datpri.setValue  (new Date());
                  
               	  try
              	  {
                        // The database date comes as yyyy-MM-dd text. If it does not parse, the
                        // field is replaced by an empty one that uses dateFormat.
                        SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                        w_datpri.setValue         (datpom.parse(rs.getString(7)));
              	  }
              	  catch(Exception sqlf)
                  {
                	  w_datpri = new JFormattedTextField(new SimpleDateFormat(dateFormat));
              	  }
                  
                  w_sifpart.setValue ( new Integer(Integer.parseInt(rs.getString(8))));
                  w_komentar.setValue( new String(rs.getString(9)));
                  w_sifprom.setValue ( new Integer(Integer.parseInt(rs.getString(10))));
                  w_brdost.setValue  ( new String(rs.getString(11)));
                       
              	  try
              	  {
                      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                      w_datdost.setValue        (datpom.parse(rs.getString(12)));
              	  }
                  catch(Exception sqlf)
                  {
                	  w_datdost = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                  }
              	  w_brrac.setValue   ( new String(rs.getString(13)));
              	  
              	  try
        		  {
              	      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                      w_datrac.setValue         (datpom.parse(rs.getString(14)));
                      
        		  }
                  catch(Exception sqlf)
                  {
                	  w_datrac = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                  }
              	  
                  w_transdoc.setValue( new String(rs.getString(15)));
              	  try
              	  {
                      SimpleDateFormat datpom   = new SimpleDateFormat("yyyy-MM-dd");
                      w_dattrans.setValue       (datpom.parse(rs.getString(14)));
              	  }
                  catch(Exception sqlf)
                  {
                	  w_dattrans = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                  }
              	  w_doprsa.setValue  ( new String(rs.getString(17)));                  
             }
             else
             {
 			     poruka.setForeground(Color.red);
 			     poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
                 w_naztrg.setValue("Primka misteriozno nestala !! ");
                 
    		} 
            // Shows the number as bropri/column 6, e.g. "125" and "2" give "125/2".
            w_bropri1.setValue( new String(new StringBuilder(rs.getString(4).trim()).append('/').append(rs.getString(6).trim()).toString()));    		             
            rs.close();
            stmt_read.close();
         }
         catch(Exception sqle)
         {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage());
         }

	     poruka.setForeground(Color.red);
	     poruka.setText(Fun.Convert("  "));    
    	  
    	 return true;
     }
 
	
	/**
	 * Fills the item table from tprista_vp in brstapri order, one table row per item, starting at
	 * row 0. It also sums the purchase total into d_total and w_total.
	 */
	private boolean citaj_primku_stavke()
    {
		  int  i=0;
          // This local caps reading at 999 items and hides the static wbrojac of the same name.
          int  wbrojac=999;
          d_total=0;
          w_blokada_zapisnik=0;
	      double  wkolicina=0;

	      try
            {
		      String sql= "select *"+
		                  "        from tprista_vp "+
		                  "     where poduzece    = ?"+
		    		      " and   sifskla     = ?"+
		    			  " and   godpri      = ?"+
		    			  " and   bropri      = ?"+
		    			   " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
            
    		  PreparedStatement stmt_read= con.prepareStatement(sql);
    		  stmt_read.setString(1, w_poduzece.trim());
    		  stmt_read.setString(2, w_skladiste.trim());
    		  stmt_read.setString(3, w_godina);
    		  stmt_read.setString(4, w_bropri_param);
		         
              ResultSet rs  = stmt_read.executeQuery();
              
              for (i=0;i<wbrojac;i++)
              {
                  if  (rs.next()==false)               break;

                  // Only a positive zapisnik value is kept, and a later item overwrites an earlier
                  // one. w_blokada_zapisnik stays 0 when no item has one.
                  if (Fun.myGetInt(rs,"zapisnik")>0)  w_blokada_zapisnik=Fun.myGetInt(rs,"zapisnik");

                  // The article code from column 7 goes into both column 1 and column 2.
                  jt.setValueAt         (rs.getString(7), i,1);
                  jt.setValueAt         (rs.getString(7), i,2);
                
                	  double kolicina=Fun.myGetDouble(rs,"kolicina");
                	  double nabcije=Fun.myGetDouble(rs,"jnabvrije");
                	  double vpcije=Fun.myGetDouble(rs,"vpcije");
                	  
                	  // Each line is rounded to 2 decimals before it is added. Example: 3 x 12.345
                	  // = 37.035 is added as a 2-decimal value, so the total is the sum of the
                	  // rounded lines.
                	  d_total+=Fun.round((kolicina*nabcije),2);
                
            	  // The value shown in column 7 uses vpcije, not the purchase price that goes into
            	  // d_total.
            	  double vrijednost=   Fun.round(kolicina*vpcije,2);
                  {  
            		   try
                           {
                                String sql_artikli= "select * from tartikli where        sifart = ?"+
                                                    " and poduzece = ?";
                                PreparedStatement stmt_artikli= con.prepareStatement(sql_artikli);
                                stmt_artikli.setString(1, rs.getString(7).trim());
                                stmt_artikli.setString(2, w_poduzece.trim());
                                ResultSet rs_art  = stmt_artikli.executeQuery();
  	                            // An item whose code is missing from tartikli still gets a row,
  	                            // with a placeholder name and unit.
  	                            if  (rs_art.next()==false)
  	                            {
  	                            	
                                     jt.setValueAt         ("Artikal ne postoji!",i,3);
                                     jt.setValueAt         ("???",i,4);
    	                             
  	                            }
  	                            else
    	                        {
  	                            	 jt.setValueAt         (rs_art.getString("nazart"),i,3);
                                     jt.setValueAt         (rs_art.getString("jmjere"),i,4);
                                }
    	                        
  	                            stmt_artikli.close();
   	                        }
                            catch(Exception sqle)
                            {
                               sqle.printStackTrace();
                               System.out.println( sqle.getMessage());
                               // A failed article query stops loading with false. Rows already
                               // filled stay in the table, and w_total is not updated.
                               return false;
                            }
                    } 	 
                  try
                  {
                      // Quantity is read as text from column 9, and unreadable text shows as 0.
                      wkolicina=Double.parseDouble(rs.getString(9));
                  }
                  catch(Exception ex) 
                  {wkolicina=0;
                
                  }
                  
                  jt.setValueAt         ((new Double(wkolicina)),i,5);
                  jt.setValueAt         ((new Double(vpcije)),i,6);
                  jt.setValueAt         ((new Double(vrijednost)),i,7);

              }
 		      rs.close();
              stmt_read.close();
            }
            catch(Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage());
            }

 		     poruka.setForeground(Color.red);
 		     poruka.setText(Fun.Convert("  "));
 		    
            w_total.setValue (new Double(d_total));
       	    
            refresh_sume();
            
       	    return true;
       	    
    }    
 
/**
 * Tells whether item number redni already exists in this receipt. It returns false when no row is
 * found. When a row is found it returns true and sets the message that the article cannot be
 * changed and the item must be set to 0. A query exception also ends in true with that message.
 */
private boolean ctrl_dali_postoji(String redni)
{
	try
    {
        String sql= "select kolicina"+
 		            "     from tprista_vp "+
 		            "     where poduzece    = ?"+
		    		" and   sifskla     = ?"+
		    	    " and   godpri      = ?"+
		    	    " and   bropri      = ?"+
		    	    " and   brstapri    = ?"+
		    	     " order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";
 		   		   
 		PreparedStatement stmt_read= con.prepareStatement(sql);
 		stmt_read.setString(1, w_poduzece.trim());
 		stmt_read.setString(2, w_skladiste.trim());
 		stmt_read.setString(3, w_godina);
 		stmt_read.setString(4, w_bropri_param);
 		stmt_read.setString(5, redni);
 		ResultSet rs  = stmt_read.executeQuery();
 		if (rs.next()==false) return false;
        rs.close();
        stmt_read.close();
    }
    catch(Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println( sqle.getMessage());
    }

   	poruka.setForeground(Color.red);
    poruka.setText("Ne može se mijenjati artikal - stavi stavku na 0 !");
   	return true;
}	
	
}
