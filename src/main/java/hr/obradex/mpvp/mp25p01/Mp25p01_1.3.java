package hr.obradex.mpvp.mp25p01;

import hr.obradex.mpvp.mp22p01.Mp22p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;
import java.awt.Color;
import java.awt.Component;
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

public class Mp25p01_1 extends MyJFrame
      implements ActionListener
{
   public static Connection con=null;
   public static int wbrojac = 0;
   protected static JLabel poruka;
   public        String werrmsg="     ";

   // kljucevi
   public static String w_poduzece   ="0";
   public static String w_trgovina   ="0";
   public static String w_godina     ="0";  public static String w_bropri_param="";
   public static String dateFormat   = "dd/MM/yyyy";
   
   // objekti primke
   private static JTable                  jt;
   public static int                      w_dali_dobart      = 0;
   public static int                      w_dali_barcode     = 0;
   public static int                      w_lindi=0;
   public static int                      w_dali_fartc       = 0;  // dali prihvaca sifart ili i sifartc
   public              int                w_dali_help_enter=0;
   public              int                w_dali_sa_zalihama0     =0;
   public    TartikliCIJE_ZAL_Combo Tartikli;
   public    TartikliC_Combo        Tartiklic;
   public static             int          w_y=0; 
   public static             int          w_editor=0;
   public static             int          w_editor1=0;
   public                    JFormattedTextField  w_naztrg;
   public static             JFormattedTextField  w_bropri;
   public                    JFormattedTextField  w_bropri1;
   public static             JFormattedTextField  w_datpri;
   public static             JFormattedTextField  w_sifpart;
   public                    JFormattedTextField  w_sifprom;
   public                    JFormattedTextField  w_komentar;
   public                    JFormattedTextField  w_brdost;
   public                    JFormattedTextField  w_datdost;
   public                    JFormattedTextField  w_brrac;
   public                    JFormattedTextField  w_datrac;
   public                    JFormattedTextField  w_transdoc;
   public                    JFormattedTextField  w_dattrans;
   public                    JFormattedTextField  w_doprsa;
   public                    JFormattedTextField  w_c_nabvrije;
   public                    JFormattedTextField  w_c_rabat;
   public                    JFormattedTextField  w_c_pet;
   public static             JFrame   tf;
   public static             JComponent p_artikal;
   public                int      tvrprom_zalumin; // tartprom.zal_umin
   public static         int      s_kalkulacija_21=0;  // odradena kalkulacija
   public static         double   tzalihe_kolzal =0.00;
   public   static int insert_bropri = 0;
   public                String   tartikli_sifartc=""  ;
   public                double   tartikli_kolicina   ;
   public static   String           temp_art   ="";
   public static    int             win_calc=0;
   public final JButton wartikli;
   // chars u sifart
   public static  int     w_dali_charart=0;
   public static  int     w_charart_u_nazart=0;
   
   public static int 	  w_kljuc001_char_sifra=0;
   public        int w_flag_ctrl_art=0;
   

   public class Cell_1_Editor extends  AbstractCellEditor
                               implements TableCellEditor
   {
   JComponent component;

   public Cell_1_Editor() 
   {
      component = new JTextField();
   }
    
   //...The component returned here is the target of all edit
   //...activities in the cell:
   public Component getTableCellEditorComponent(JTable table, 
           Object value, boolean isSelected, int rowIndex, int vColIndex) 
   {
     Fun.registerEnter(component);
      win_calc=0;
      ((JTextField )component).setText((String )value);
      wartikli.setEnabled(true);
      
      if(w_editor==0) {
        w_editor=1; 
      }                
      w_editor1=0;  
      p_artikal=component;
      return component;
   }

   //...This method is called when editing is completed.
   //...It must return the new value to be stored in the cell.
   public Object getCellEditorValue() 
   {
      // w_editor steps 0 to 1 when editing starts, 1 to 2 when a valid article is accepted, and 2
      // to 3 here, so the extra insert into the dobart or barcode window runs once per accepted
      // entry.
      if(w_editor==2) {
        w_editor=3;
        if(w_dali_dobart ==1 ) {
           insert_dobart(temp_art);
           Mp25p01_Dobart.w_dobart.requestFocus();
           tf.toBack() ; Mp25p01_Dobart.tf.toFront();
        }
        else
        if(w_dali_barcode==1 ) {
           insert_barcod(temp_art);
           tf.toBack() ; Mp22p01.tf.toFront();
        }
      }
      String ccc = (((JTextField )component).getText());
      // Under w_lindi, text longer than 13 characters is cut to its first 12 characters, e.g. a
      // 14-character code keeps characters 0 to 11.
      if (w_lindi==1) {
        if (ccc.length()>13 ) {
          ccc = ccc.substring(0,12);
          return ccc;
        }
      }
      // With w_dali_help_enter 0 the text is returned as typed and no article lookup or picker
      // dialog runs.
      if(w_dali_help_enter==0) {
        return (((JTextField )component).getText());
      }
      if(w_dali_help_enter==1) {
          // A nonzero result means the text matched a sifartc for this company; the typed text is
          // then returned unchanged, not the looked-up sifart.
          if(read_art_4I(((JTextField )component).getText().trim()) !=0) 
             return (((JTextField )component).getText());
      }
      
      // ********************************************************
      // odabir artikla ili prepisivanje sifre/sifartc
      // ********************************************************
      JTextField pom  = (((JTextField )component));
      String s_uneseno = pom.getText().trim();
      long n_uneseno         = 0;
      int  trazi_charart = 0;
      int pom_trazi_nazart = 0;
      if(s_uneseno.length()==0) {
        Fun.MyDebug ("nisi nista uneso="+s_uneseno);
        return (((JTextField )component).getText());
      }
      try {
        // Under w_kljuc001_char_sifra the numeric shortcut is skipped on purpose: the thrown
        // exception falls into the catch, so even all-digit input goes on to the char-code
        // lookups.
        if(w_kljuc001_char_sifra !=0) {
          throw new Exception(" DUMMY !!");
        }
        // brojcano uneseno: vraca se sifra artikla kako je unesena
        n_uneseno = Long.parseLong(s_uneseno);
        return (((JTextField )component).getText());
      }
      catch(Exception e) {
      // nije brojcano, slijedi odabir artikla
      }
      // na enter izmijeniti sifru sa char sifrom
      if(w_kljuc001_char_sifra ==1)  {
        // On a match temp_art holds the code that replaces what was typed in the cell.
        if (read_art_veturad(s_uneseno)) {
          s_uneseno=temp_art;
          (((JTextField )component)).setText(s_uneseno);
          return (((JTextField )component).getText());
        }
      }

      if (w_dali_charart==1) {
         if(read_art_4(s_uneseno)) {
              return (((JTextField )component).getText());
         }
      }
      // A leading "*" means search by sifartc; the star is stripped and the picker switches to the
      // TartikliC combo.
      if(s_uneseno.substring(0,1).compareTo("*") ==0) { // trazi po sifartc
        s_uneseno=s_uneseno.trim().substring(1);
        pom.setText(s_uneseno);
        trazi_charart = 1;
      }
      if(w_dali_fartc==1  ) {
          // With w_dali_fartc on, a leading "//" strips two characters and also uses the TartikliC
          // picker.
          if(s_uneseno.startsWith("//")) {
            pom_trazi_nazart=1;
            s_uneseno=s_uneseno.trim().substring(2);
            pom.setText(s_uneseno);
          }
      }
      JFormattedTextField w_nazpart = new JFormattedTextField();
      w_nazpart.setValue(new String(s_uneseno));

      // Both combos are built on every lookup though only one of them is used, chosen by the flags
      // below.
      Tartiklic  =new TartikliC_Combo (w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
      Tartikli   =new TartikliCIJE_ZAL_Combo (w_nazpart,25,w_poduzece,w_trgovina,w_godina,w_dali_sa_zalihama0);
      Integer sifra=0;      
      String  sifartc="";
      if(w_kljuc001_char_sifra==1) {
        sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
        // This marker is stored only on the char-code path.
        tartikli_sifartc="w_kljuc001_char";
        sifartc    = read_art_sifartc(sifra + "" );
        Fun.MyDebug("aaaaa");
      } else
      if(w_dali_fartc==1) {
        if(pom_trazi_nazart==1) {
          sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
        } else
        if(trazi_charart==1) {
          sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
        } else
           sifra = Tartikli.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
      } else
      if(trazi_charart==1) {
          sifra = Tartiklic.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
      } else {
        sifra = Tartikli.dlg_part(w_poduzece , w_nazpart,w_trgovina ,w_godina, w_dali_sa_zalihama0);
      }
      // A null sifra means the dialog picked nothing, so the cell is cleared.
      if (sifra!=null ) {
          ((JTextField )component).setText(sifra +"");
          if (sifartc.trim().length() >0) {
            if (w_kljuc001_char_sifra==1) {
              ((JTextField )component).setText(sifartc);
            }
          }
      } else {
          ((JTextField )component).setText("");
      }
      // The picker path always returns an empty string, so stopCellEditing treats it as no entry
      // and keeps the editor open until the cell is confirmed again with the chosen code.
      return "";
   }

   //...This method is called just before the cell value 
   //...will be committed.  We ask for user verification.
   public boolean stopCellEditing() {
      		// getCellEditorValue is called here as well, so its side effects (dialogs, inserts,
      		// w_editor steps) also run on every commit attempt.
      		String s = (String) getCellEditorValue();
                if(s.compareTo("")==0) {
                       werrmsg=Fun.Convert("Unos artikla je obavezan !");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                       return false; 
                }
                else {
                   werrmsg="          ";
                   poruka.setText(werrmsg);
                   poruka.setForeground(Color.green.darker());
                }
                
                // ctrl_art may report its own message; w_flag_ctrl_art nonzero suppresses the
                // generic "not found" text.
                if(!ctrl_art(s,jt.getEditingRow())) {
                   if (w_flag_ctrl_art == 0) {     
                       werrmsg=Fun.Convert("Artikal ne postoji !!! !!!");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                   }
                   return false;
                }
                else {
                    wartikli.setEnabled(false);
                    // w_y records the row being edited so later steps know which row the article
                    // belongs to.
                    w_y=jt.getEditingRow();
                    if(w_editor==1) {
                      w_editor=2;
                    }
                    return super.stopCellEditing();
                }
	}
   }

   public class Cell_3_Editor extends  AbstractCellEditor
					   implements TableCellEditor 
         {
         DecimalFormat kune  = new DecimalFormat("##,###,##0.00");   
         DecimalFormat posto = new DecimalFormat("##0.00");   
         JComponent component = new JFormattedTextField(kune);
         public Component getTableCellEditorComponent(JTable table, 
            Object value, boolean isSelected, int rowIndex, int vColIndex) {
                Fun.registerEnter(component);
      		// A zero quantity shows as an empty field rather than 0.00.
      		if ( ((Double)value).doubleValue()==0) {
       		  ((JFormattedTextField )component).setValue(null);
       		}
                else {
      		  ((JFormattedTextField )component).setValue(value); 
       		}
      		return component;
         }
         public Object getCellEditorValue() {
      		String ppp=((JTextField )component).getText();
      		Double ppd=new Double(MyDouble.parseDouble(ppp));
      		return ppd;
         }
         public boolean stopCellEditing() {
      		String s = ((JTextField )component).getText();
                // A quantity cannot be entered until the calculation flag is set.
                if(s_kalkulacija_21==0) {
                       werrmsg=Fun.Convert("Napravi kalkulaciju ako misli\u0161 unijeti koli\u010dinu !");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                       return false; 
                }
                tartikli_kolicina =   MyDouble.parseDouble(s);
                
                // When the movement type forbids negative stock, stock plus the entered quantity
                // must stay at or above zero; e.g. stock 5 and quantity -7 gives -2 and is
                // refused.
                if(tvrprom_zalumin==1 && tzalihe_kolzal + tartikli_kolicina <0) {
                       werrmsg=Fun.Convert("Na zalihi ima\u0161 "+tzalihe_kolzal+" Zalihe ne mogu u minus !");
                       poruka.setForeground(Color. red);
                       poruka.setText(werrmsg);
                       return false; 
                }
                // The row is written before the editor closes; if the insert fails the editor
                // stays open.
                if(!(insert_all())) return false;
                // Moves the working row forward one after a successful entry.
                w_y++;
                return super.stopCellEditing();
         }
   
       }
   public void actionPerformed(java.awt.event.ActionEvent actionEvent)
   {
  }
  //...method to read article
  private int read_art_4I(String s)
            {
      PreparedStatement stmt_read=null;
      ResultSet rs;
      int result=0;
      try
      {
		// A leading "*" is ignored, so "*ABC" and "ABC" look up the same sifartc. Empty input
		// throws in substring and returns 0.
		if(s.substring(0,1).equals("*")) s = s.substring(1);
                String part = " select sifart from tartikli where "
			    + "            trim(sifartc) = ?"
			    + "           and poduzece = ?"; 
                Fun.MyDebug("charart="+part);
		// The loop body runs exactly once.
		for(int i=0; i<1; i++) { 
		   stmt_read  = con.prepareStatement(part);
		   stmt_read.setString(1, s.trim());
		   stmt_read.setString(2, w_poduzece.trim());
		   rs = stmt_read.executeQuery();
                   if(rs.next()) { 
                     result=rs.getInt("sifart");
                   }else{
                     result=Fun.myGetInt(rs,"sifart");
                     stmt_read.close();
                     // No matching row always gives 0, which callers read as "not found".
                     result=0;
                   }
                   stmt_read.close();
                } 
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         result=0;
      }
      return result;
            }        
    //...method to read receipt header
            private boolean citaj_primku_glavu() {  
      PreparedStatement stmt_read=null;
      ResultSet rs;
      try
      {
         String sql_artikl ="select *        from tprigla_mp "                       + 
                      " where poduzece    = ?" + 
                      " and   siftrg      = ?" + 
                      " and   godpri      = ?" + 
                      " and   bropri      = ?";

         stmt_read  = con.prepareStatement(sql_artikl);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_trgovina.trim());
         stmt_read.setString(3, w_godina);
         stmt_read.setString(4, w_bropri_param);
         rs = stmt_read.executeQuery();
         
         if(rs.next())
         {
            // Columns are read by position: 4 is bropri, 7 the receipt date, 8 to 17 the other
            // header fields.
            w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
            insert_bropri=Integer.parseInt(rs.getString(4));
            w_datpri.setValue(new Date());
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              // Dates come from the database as yyyy-MM-dd text; if parsing fails the field object
              // is replaced by a fresh empty one instead of being left with today's date.
              w_datpri.setValue(datpom.parse(rs.getString(7)));
            } catch (Exception sqlf) {
              w_datpri=new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_sifpart.setValue  (new Integer(Integer.parseInt(rs.getString(8))));
            w_komentar.setValue (new String (rs.getString(9)));
            w_sifprom.setValue  (new Integer(Integer.parseInt(rs.getString(10))));
            w_brdost.setValue   (new String (rs.getString(11)));
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              w_datdost.setValue(datpom.parse(rs.getString(12)));
            } catch (Exception sqlf) {
              w_datdost=new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_brrac.setValue (new String (rs.getString(13)));
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              w_datrac.setValue(datpom.parse(rs.getString(14)));
            } catch (Exception sqlf) {
              w_datrac=new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_transdoc.setValue(new String (rs.getString(15)));
            try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");               
              w_dattrans.setValue(datpom.parse(rs.getString(16)));
            } catch (Exception sqlf) {
              w_dattrans=new JFormattedTextField(new SimpleDateFormat(dateFormat));
            }
            w_doprsa.setValue  (new String(rs.getString(17)));
            w_c_nabvrije.setValue(new Double(Fun.myGetDouble(rs,"ctrl_nabavna")));
            w_c_rabat.setValue   (new Double(Fun.myGetDouble(rs,"ctrl_rabat")));
            w_c_pet.setValue     (new Double(Fun.myGetDouble(rs,"ctrl_pet")));
            
         }else
         {
            poruka.setForeground(Color. red);
            poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
         // When no header row exists, the next line reads from a result set with no current row
         // and throws; the catch handles it.
         w_naztrg.setValue("Primka misteriozno nestala !! ");
         }            
         // Shows the receipt as number and column 6 joined with "/".
         w_bropri1.setValue(new String(rs.getString(4).trim() + '/' + rs.getString(6).trim()));
         rs.close();
         stmt_read.close();
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
       // Both reads end by clearing the message line and always return true, even after an error.
       poruka.setForeground(Color. red);
       poruka.setText(Fun.Convert("  "));
         return true;
     }
    //...method to read receipt items
     private boolean citaj_primku_stavke() {
      PreparedStatement stmt_read=null;
      ResultSet rs;
      try
      {
         // The shared static connection is replaced with a fresh one here.
         con = IniXml.getConnection();
         String sql_art ="select *        from tprista_mp "                       + 
                      " where poduzece    = ?" + 
                      " and   siftrg      = ?" + 
                      " and   godpri      = ?" + 
                      " and   bropri      = ?" + 
                      " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
         stmt_read  = con.prepareStatement(sql_art);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_trgovina.trim());
         stmt_read.setString(3, w_godina);
         stmt_read.setString(4, w_bropri_param);
         rs = stmt_read.executeQuery();
         
         int i=0 , z=0 ;
         // This local counter hides the static wbrojac and caps the loop at 999 rows.
         int wbrojac = 999;
         double wkolicina = 0.00;
         z=0;
         while(i < wbrojac  && rs.next())
         {
            // Item numbers start at 1 while table rows start at 0, so item 1 goes to row 0.
            i=Fun.myGetInt(rs,"brstapri") - 1;

            jt.setValueAt(rs.getString("sifart"), i, 1);
            jt.setValueAt(rs.getString("sifart"), i, 2);
            // text "@ " za NOVA_CIJENA
            int nova_cijena = Fun.myGetString(rs,"sifoper").trim().compareTo("NOVA_CIJENA");
            try {
                     String sql_artikli ="select * from tartikli where "
                              + "        sifart = ?"
                              + " and poduzece = ?"; 
                     PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
                     stmt_artikli.setString(1, rs.getString(7).trim());
                     stmt_artikli.setString(2, w_poduzece.trim());
                     ResultSet rs_art = stmt_artikli.executeQuery();
                     if(!rs_art.next()) {
                          jt.setValueAt("Artikal ne postoji!", i, 3);
                          jt.setValueAt("???", i, 4);
                     } else { 
                       if (w_kljuc001_char_sifra==1) {
                          jt.setValueAt(rs_art.getString("sifartc"), i, 1); 
                       }
                       if (nova_cijena==0) {
                           jt.setValueAt("@ "+rs_art.getString("nazart"), i, 3);
                       } else
                           if(w_charart_u_nazart==0) {
                                jt.setValueAt(   rs_art.getString("nazart"), i, 3);
                           } else {
                                jt.setValueAt("( "+rs_art.getString("sifartc").trim()+" ) "+rs_art.getString("nazart"), i, 3);
                           }
                         jt.setValueAt(rs_art.getString("jmjere"), i, 4);
                     }
                     stmt_artikli.close();
            }catch( Exception sqle )
            {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               // An error reading one article stops the whole load with false, leaving the result
               // set open.
               return false;
            }
            // A missing or unreadable quantity shows as 0.00.
            try { wkolicina   =  Fun.myGetDouble(rs,"kolicina");     } catch (Exception a) {  wkolicina   =  0.00; }
            jt.setValueAt(new Double(wkolicina), i, 5);
            z++;
         }
         rs.close();
         stmt_read.close();
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
       poruka.setForeground(Color. red);
       poruka.setText(Fun.Convert("  "));
	return true;
     }
     private boolean ctrl_dali_postoji(String redni) {
      PreparedStatement stmt_read=null;
      ResultSet rs;
      try
      {
         int ppp=0;
         // Without a valid receipt number the item is treated as not existing.
         try { ppp = Integer.parseInt(w_bropri.getText().trim());}
         catch(Exception sqle) { return false;}
         con = IniXml.getConnection();
         String sql_art ="select kolicina   from tprista_mp "                       + 
                      " where poduzece    = ?" + 
                      " and   siftrg      = ?" + 
                      " and   godpri      = ?" + 
                      " and   bropri      = ?" + 
                      " and   brstapri    = ?" + 
                      " order by  poduzece,siftrg,godpri,datpri,bropri,brstapri ";
           Fun.MyDebug("dali_postoji="+sql_art);
         stmt_read  = con.prepareStatement(sql_art);
         stmt_read.setString(1, w_poduzece.trim());
         stmt_read.setString(2, w_trgovina.trim());
         stmt_read.setString(3, w_godina);
         stmt_read.setInt(4, ppp);
         stmt_read.setString(5, redni);
         rs = stmt_read.executeQuery();
         
         // Returns false when the item does not exist; an existing item, and also any database
         // error, fall through to true with the message that the article cannot be changed and the
         // item must be set to 0.
         if(!rs.next()) // return FALSE if not postoji
           return false;
         rs.close();
         stmt_read.close();
      }
      catch( Exception sqle )
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
     poruka.setForeground(Color. red);
     poruka.setText("Ne mo\u017ee se mijenjati artikal - stavi stavku na 0 !");
     return true;
   }
}
