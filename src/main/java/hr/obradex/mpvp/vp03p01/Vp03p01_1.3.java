package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TartikliCIJE_ZAL_Combo;
import hr.obradex.util.TartikliC_Combo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class Vp03p01_1 extends MyJFrame implements ActionListener
{

  Connection                 con;
  protected JLabel           poruka;
  String                     werrmsg     = "     ";
  String                     w_poduzece  = "0";
  String                     w_nivo      = "0";
  String                     w_skladiste = "0";
  String                     w_trgovina  = "0";
  String                     w_godina    = "0";
  String                     w_status    = "0";
  private JTable             jt;
  int                        w_y         = 0;
  int                        w_editor    = 0;
  int                        w_editor1   = 0;
  JFormattedTextField        w_datizd;
  JFormattedTextField        w_sifskla;
  JFormattedTextField        w_rabgla;
  JFormattedTextField        w_sifprom;
  JComponent                 p_artikal;
  int                        tvrprom_vpcije;
  String                     kalk_sifart   = "";
  String                     kalk_bropri   = "";
  String                     kalk_brstapri = "";
  String                     kalk_datpri   = "";
  double                     kalk_nabcije  = 0.0;
  double                     tugovor_cijena   = 0.0;
  double                     tugovor_rabat    = 0.0;
  int                        tugovor_zad_cije = 0;
  public String              tartikli_ambalaza = "";
  public double              tartikli_pet      = 0.0;
  public double              tartikli_marza    = 0.0;
  public int                 w_dali_help_enter   = 0;
  public int                 w_dali_sa_zalihama0 = 0;
  public TartikliCIJE_ZAL_Combo Tartikli;
  public TartikliC_Combo     Tartiklic;
  double                     temp_rabsta   = 0.0;
  double                     temp_kolicina = 0.0;
  double                     ppp_rabat     = 0.0;

  String                     ddd;
  String                     dday;
  String                     dmonth;
  String                     dyear;
  String                     novi_datum;
  String                     temp_art = "";

  /**
   * Number of decimals for prices, used for rounding and for the price editor format.
   */
  public static int w_cijena_decimala = 2;
  public static DecimalFormat f_cijena           = null;

  public final JButton       wartikli;
  public int                 w_dali_blokada_no_fakcije = 0;
  public int                 w_dali_error_dialog       = 0;

    public static int   w_dali_fartc            = 0;

    //provjerava se referenca
    public static int   w_kljuc001_char_sifra   = 0;

  /** Performs the implementing action */
  public void actionPerformed(ActionEvent e)
  {
  } // actionPerformed//

  /** CellEditor for cell */
  public class Cell_1_Editor extends AbstractCellEditor 
      implements TableCellEditor
  {
    /** Component that provides the editing for the cell we edit */
    JComponent component = new JTextField();

    /** Called when cell editor component is required */
    public java.awt.Component getTableCellEditorComponent(
                   JTable table, 
                   Object value, 
                   boolean isSelected, 
                   int rowIndex, 
                   int vColIndex)
    {
      Fun.registerEnter(component);  
      ((JTextField)component).setText((String)value);  
      ((JTextField)component).selectAll();                  
      wartikli.setEnabled(true);
      
      if (w_editor==0)
      {
          w_editor=1;
      }
      w_editor1=0;
      p_artikal=component;
      return component;
    }

    /** Called when editing is completed. Must return the new value to be
     * stored in the cell. */
    public Object getCellEditorValue()
    {
        if (w_dali_help_enter==0)
        {
            return ((JTextField)component).getText();
        }
        // When read_art_4 resolves the text to a nonzero code, the typed text is returned
        // unchanged and no lookup dialog opens.
        if (w_dali_help_enter==1 && read_art_4(((JTextField)component).getText().trim())!=0)
        {
            return ((JTextField)component).getText();
        }
       JTextField pom = (JTextField)component;
       String s_uneseno   = pom.getText().trim();
       long n_uneseno = 0;
       int trazi_charart = 0;
       int pom_trazi_nazart=0;
       
       if (s_uneseno.length()==0){
            Fun.MyDebug("nisi bre nista uneso="+s_uneseno);
            return ((JTextField)component).getText();
       }
       // A purely numeric entry is taken as an article code and returned as typed; any other text
       // falls into the catch and starts a lookup.
       try{
           //probamo dali je unesena sifra
           n_uneseno=Long.parseLong(s_uneseno);
           return ((JTextField)component).getText();
       }catch (Exception e){
           // A leading "*" switches the lookup to the character reference dialog; the prefix is
           // stripped from both the text and the field.
           if ( s_uneseno.substring(0,1).compareTo("*")==0 ){
               s_uneseno=s_uneseno.trim().substring(1);
               pom.setText(s_uneseno);
               //citaj artikl pomocu char reference
               trazi_charart = 1;
           }
           // The "//" prefix is honoured only when w_dali_fartc is 1; otherwise it stays part of
           // the search text.
           if (w_dali_fartc==1 ){
             if (s_uneseno.startsWith("//")){
               pom_trazi_nazart=1;
               s_uneseno=s_uneseno.trim().substring(2);
               pom.setText(s_uneseno);
             }            
           }
           
           JFormattedTextField w_nazpart=new JFormattedTextField();
           w_nazpart.setValue(new String(s_uneseno));

           Tartiklic = new TartikliC_Combo(w_nazpart, 25, w_poduzece, w_skladiste,w_godina,w_dali_sa_zalihama0);
           Tartikli = new TartikliCIJE_ZAL_Combo(w_nazpart, 25, w_poduzece, w_skladiste,w_godina,w_dali_sa_zalihama0);

           Integer sifra = 0;
           // w_kljuc001_char_sifra set to 1 forces the character reference dialog regardless of
           // any prefix.
           if (w_kljuc001_char_sifra==1){
               sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
               Fun.MyDebug("aaaaa");
           }
           else if (w_dali_fartc==1){
               if (pom_trazi_nazart==1 ){
                   sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
                else if (trazi_charart==1 ){
                    sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
                else{
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
           }
           else{
               if (trazi_charart==1 ){
                sifra = Tartiklic.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
               }
                else{
                    sifra = Tartikli.dlg_part(w_poduzece, w_nazpart,w_skladiste,w_godina,w_dali_sa_zalihama0);
                }
           }
           // The chosen code is written into the field but an empty string is returned, so
           // stopCellEditing rejects this attempt and the user confirms the code with a second
           // Enter.
           if (sifra != null) {
             ((JTextField)component).setText(""+sifra);
           }
           else {
             ((JTextField)component).setText("");
           }
           return "";
       }

    }

    public boolean stopCellEditing()
    {
      
      // An empty value means either nothing was entered or a lookup dialog has just filled the
      // field; in both cases editing stays open.
      String s = (String)getCellEditorValue();
      if (s.compareTo("")==0)
      {
        werrmsg = Fun.Convert("Unos artikla je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);
        return false;
      }
      else
      {
        if (!ctrl_art(s,jt.getEditingRow())) 
        {
            return false;
        }
      }
      // w_y records the row just validated; Cell_3_Editor reads its price from column 6 of this
      // row and advances w_y after inserting.
      wartikli.setEnabled(false);
      w_y=jt.getEditingRow();
      w_editor=2;
      
      return super.stopCellEditing();
    }
  }

  /** CellEditor for cell */
  public class Cell_2_Editor extends AbstractCellEditor 
      implements TableCellEditor
  {
    /** Component that provides the editing for the cell we edit */
    DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    JComponent component = new JFormattedTextField(f_cijena);

    /** Called when cell editor component is required */
    public java.awt.Component getTableCellEditorComponent(
                   JTable table, 
                   Object value, 
                   boolean isSelected, 
                   int rowIndex, 
                   int vColIndex)
    {
      Fun.registerEnter(component);
      // A zero value shows an empty field so the user types a fresh number instead of editing 0.
      if (((Double)value).doubleValue()==0d)
      {
        ((JFormattedTextField)component).setValue (null);
      }
      else
      {
        ((JFormattedTextField)component).setValue (value);  
        ((JFormattedTextField)component).selectAll();                  
      }  

      return component;
    }

    /** Called when editing is completed. Must return the new value to be
     * stored in the cell. */
    public Object getCellEditorValue()
    {
      String ppp=((JTextField)component).getText();
      Double ppd= new Double(MyDouble.parseDouble(ppp));

      return ppd;
    }
   
    public boolean stopCellEditing()
    {
      String s = ((JTextField)component).getText();
      // Column 6 holds the price, so stock is checked only for the quantity column.
      if (jt.getEditingColumn()!=6)
      {
          temp_kolicina=MyDouble.parseDouble(s);  
          if (!ctrl_zalihe(0))
          {
              return false;
          }
      }
      w_editor=2;
      return super.stopCellEditing();
    }
  }
  
  /** CellEditor for cell */
  public class Cell_3_Editor extends AbstractCellEditor 
      implements TableCellEditor
  {
    /** Component that provides the editing for the cell we edit */
    DecimalFormat kune  = new DecimalFormat("##,###,##0.00");
    DecimalFormat posto = new DecimalFormat("##0.00");
    JComponent component = new JFormattedTextField(kune);

    /** Called when cell editor component is required */
    public java.awt.Component getTableCellEditorComponent(
                   JTable table, 
                   Object value, 
                   boolean isSelected, 
                   int rowIndex, 
                   int vColIndex)
    {
      Fun.registerEnter(component);
      if (((Double)value).doubleValue()==0d)
      {
        ((JFormattedTextField)component).setValue (null);
      }
      else
      {
        ((JFormattedTextField)component).setValue (value);  
        ((JFormattedTextField)component).selectAll();                  
      }  

      return component;
    }

    /** Called when editing is completed. Must return the new value to be
     * stored in the cell. */
    public Object getCellEditorValue()
    {
      String ppp=((JTextField)component).getText();
      Double ppd= new Double(MyDouble.parseDouble(ppp));
      return ppd;
    }
   
    public boolean stopCellEditing()
    {
      String s = ((JTextField)component).getText();
      
      temp_rabsta=MyDouble.parseDouble(s);
      Fun.MyDebug("========"+temp_rabsta);
      ppp_rabat=temp_rabsta;
      Fun.MyDebug("___-------____-----"+temp_rabsta);

      // kontrola prodaje ispod nabavne cijene
      if (w_dali_blokada_no_fakcije==1 && w_dali_error_dialog==0 ){
          double fakcije=citaj_fakcije();
          double pom=0.0;
          // Discount amount is price times rabat percent divided by 100, for example 10 percent of
          // 250.00 gives 25.00; the net price is then 225.00.
          pom = temp_rabsta*Fun.round(Double.parseDouble((jt.getValueAt(w_y,6)).toString()),w_cijena_decimala)/100*
                1.0;
          double ccc0 = round(pom,w_cijena_decimala);

          double vrabat=ccc0;
          double w_calc_rabat = ccc0;
          pom = 0.0;
          pom = Fun.round(Double.parseDouble((jt.getValueAt(w_y,6)).toString()),w_cijena_decimala)  *1.0 -w_calc_rabat;
          BigDecimal b = new BigDecimal(0);
          BigDecimal a = new BigDecimal(pom);
          // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 12.345 at two decimals becomes 12.35
          // before it is compared with the purchase price.
          b = a.setScale(w_cijena_decimala,4);
          pom = b.doubleValue();
          if (pom<fakcije)
          {
            String par[]= {"","","","","","","","",""};
            par[0]=w_poduzece;
            par[1]=w_nivo;
            par[2]=w_skladiste;
            par[3]=w_trgovina;
            par[4]=w_godina;
            par[5]=w_status;
            par[6]="PorukaPanel";

            w_dali_error_dialog = 1;
            String porukas =" Šef je rekao da ovo ne valja !!!! \n  nabavna cijena artikla ="+
                            fakcije+" a želite ga prodati po "+pom+"  \n "+
                            " U svakom slučaju za nastavak moraš unesti kozinku "+
                            " ) ";
            // Refusing keeps the editor open by returning false; accepting only shows the message
            // and lets the row be saved.
            if (!FunDialog.DaNe_Kontrola_Dialog(null, porukas, con,par))
            {
              poruka.setText (" Nabavna cijena artikla ="+
                              fakcije+" a želite ga prodati po "+pom); 
               w_dali_error_dialog=0;
              return false;
            }
            else
            {
               poruka.setText (" Nabavna cijena artikla ="+
                              fakcije+" a želite ga prodati po "+pom); 
            }
            
          }
            
      }
     // Stock is checked again with flag 1 before insert_all; the row is saved only when both
     // succeed, and then editing moves to the next row.
     if (ctrl_zalihe(1))
      {
Fun.MyDebug("==idem insertisatiiii======");
          if (!insert_all())
          {
            return false;
          }
            // w_editor 0 marks the row as complete so the next article cell starts a new entry.
            w_y=w_y+1;
            w_editor=0;
            return super.stopCellEditing();
      }
      else
      {
          return false;
      }
    }
  }

  /** Controlls all inputed data */
  private boolean ctrl_all()
  {
    try
    {
      ddd     = w_datizd.getText();
      dday    = ddd.substring(0, 2);
      dmonth  = ddd.substring(3, 5);
      dyear   = ddd.substring(6);
    }
    catch (Exception sqlf )
    {
       System.out.println(sqlf);
    }

    // dyear comes from characters 7 onward of the date field in dd.mm.yyyy form; if the substring
    // step failed above, dyear may be null and parseInt throws.
    if( Integer.parseInt(w_godina)!=Integer.parseInt(dyear)) 
    {
      w_datizd.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));
      return false;
    } 
    int pom=0; 
    // A non-numeric code throws NumberFormatException here before the length check below runs.
    pom=Integer.parseInt(w_sifprom.getText());
    if (pom==0) 
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
      return false;
    } 
    if (w_sifprom.getText().trim().length()>4) 
    {
      w_sifprom.requestFocus();
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
      return false;
    } 
    // Each lookup sets its own message on failure, and the order matters because later reads may
    // depend on fields filled by earlier ones.
    if (!citaj_sifprom()) 
    {
      return false;
    }
    if (!citaj_sifpart()) 
    {
      return false;
    }

    if (!citaj_ugovor()) 
    {
      return false;
    }

    if (!citaj_skladiste())
    {
       return false;
    }

    if (!citaj_obracpp()) 
    {
      return false;
    }

    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }
  
  private boolean ctrl_art(String s , int red)
  {
    // When read_art_2 succeeds the article is read through temp_art instead of the typed text.
    if (!read_art_2(s))
    {
      if (!read_art_1(s,red)) 
      {
        return false;
      }
    }
    else
    {
      if (!read_art_1(temp_art,red)) 
      {
        return false;
      }
    }
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("  "));
    return true;
  }

  /** Read_article */
  private boolean read_art_1(String s , int red)
  {
        long n_uneseno = 0;

        try
       {
           //probamo dali je unesena sifra
           n_uneseno=Long.parseLong(s);
       }catch (Exception e){
           // Text that is not a number is resolved through read_art_4; a result of 0 means no
           // article matched.
           n_uneseno=read_art_4(s);
         if (n_uneseno==0)
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
            return false;
         }
         s = new String ( ((Long)n_uneseno).toString() );
       }

       try
       {
        String sql =
        " select "+'\n'+
              "t1.sifart ,"+
        '\n'+
              "t1.nazart ,"+
        '\n'+
              "t1.ambalaza ,"+
        '\n'+
              "t1.jmjere ,"+
        '\n'+
              "t1.pet "+     
        '\n'+
        "    from tartikli t1"+'\n'+
        "   where "+'\n'+
        "         t1.sifart    = ?"+'\n'+
        "    and  t1.poduzece  = ?"+'\n';

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setString(2, w_poduzece);
        ResultSet rs = stmt_read.executeQuery();

        // Ako nema sloga !!!!!
        if (!rs.next()) 
        {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();
            return false;
        }
        else
        {
            jt.setValueAt(rs.getString("sifart"),red,2);
            jt.setValueAt(rs.getString("nazart").trim(),red,3);
            jt.setValueAt(rs.getString("jmjere"),red,4);
            tartikli_pet=rs.getDouble("pet");
            tartikli_ambalaza=rs.getString("ambalaza");
            tartikli_marza=0;
            // Only a row whose discount is still 0.0 gets the header discount from w_rabgla; a
            // discount already entered is kept.
            if (jt.getValueAt(red,7).toString().trim().compareTo("0.0")==0)
            {
                jt.setValueAt(new Double (MyDouble.parseDouble(w_rabgla.getText().trim())),red,7);
                temp_rabsta=MyDouble.parseDouble(w_rabgla.getText().trim());
            }

            stmt_read.close();

        }
       }
       catch(Exception sqle )
       {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
       }

       try
       {
            String sql = 
            // select poslednja nabavna cijena
             " select "+
             '\n'+
             " bropri   ,"+
             '\n'+
             " brstapri ,"+
             '\n'+
             " cijena1  ,"+
             '\n'+
             " datpri   ,"+
             '\n'+
             " cijena2 "+
        '\n'+
        "    from tcijene "+
        '\n'+
        "   where "+
        '\n'+
        "        sifart    = ?"+
        '\n'+
        "   and  poduzece  = ?"+
        '\n'+
        "   and  siftrg    = ?";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, s.trim());
        stmt_read.setString(2, w_poduzece);
        stmt_read.setString(3, w_sifskla.getText());
        ResultSet rs = stmt_read.executeQuery();

        // Ako nema sloga !!!!!
        if (!rs.next()) 
        {
            // With no price record for this shop the price cell is set to 0, and the kalk_ fields
            // keep the values of the previously read article.
            jt.setValueAt(new Double(0),red,6);
        }
        else
        {
            String d_dat  = "";
            //logika datuma
           try 
           {
            String ddd     = Fun.myGetString(rs,"datpri");
            String dday    = ddd.substring(8);
            String dmonth  = ddd.substring(5,7);
            String dyear   = ddd.substring(0,4);
            String novi_datum = dday+"-"+dmonth+"-"+dyear;
            d_dat = novi_datum;
           }
           catch (Exception e )
           {
           }
           //tecaj
           double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"), Fun.myTo_Date(d_dat), Integer.parseInt(w_godina));
           jt.setValueAt(new Double(x_euro),red,6);
           kalk_sifart  = s.trim();
           kalk_bropri  = rs.getString("bropri");
           kalk_brstapri= rs.getString("brstapri");
           kalk_datpri  = rs.getString("datpri");
        }
        stmt_read.close();

        try
        {
            //procitaj marzu za tu tocno narudzbu
            String sql_cije=
            " select *"+
            '\n'+
            " from tprista_vp"+
            '\n'+
            "   where "+
            '\n'+
            "        poduzece  = ?"+
            '\n'+
            "   and  sifskla    = ?"+
            '\n'+
            "   and  bropri    = ?"+
            '\n'+
            "   and  brstapri  = ?"+
            '\n'+
            "   and  datpri    = ?";

 // This prints the previous query text, not sql_cije.
 System.out.println(sql);

            PreparedStatement stmt_read_cije = con.prepareStatement(sql_cije);
            stmt_read_cije.setString(1, w_poduzece);
            stmt_read_cije.setString(2, w_sifskla.getText());
            stmt_read_cije.setString(3, kalk_bropri);
            stmt_read_cije.setString(4, kalk_brstapri);
            stmt_read_cije.setString(5, kalk_datpri);

            ResultSet rs_cije = stmt_read_cije.executeQuery();
            if (rs_cije.next()) 
            {
                // The markup is read from the receipt row matched by number, sub-number and date;
                // with no match tartikli_marza stays 0.
                tartikli_marza=Fun.myGetDouble(rs_cije,"mpmarza");
            }
            stmt_read_cije.close();
        }
        catch(Exception sqle )
        {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
        }

        //logika i za zadnju cijenu
        if (tugovor_zad_cije==1)
        {
            double w_zad_cije =citaj_zadnju_cijenu(s,red);
            if (w_zad_cije!=0)
            {
                jt.setValueAt(new Double(w_zad_cije),red,6);
            }            
        }
        //logika i ugovor
        if (citaj_ugovor_artikal(s))
        {
            if (tugovor_cijena!=0)
            {
                jt.setValueAt((new Double(tugovor_cijena)),red,6);
            }
            if (tugovor_rabat!=0)
            {
                jt.setValueAt((new Double(tugovor_rabat)),red,7);
            }            
        }
       }
       catch(Exception sqle )
       {
            sqle.printStackTrace();
            System.out.println( sqle.getMessage() );
            return false;
       }


       kalk_nabcije=0;
       // The last purchase value is read only when tvrprom_vpcije is 1; the year is the first four
       // characters of kalk_datpri, so a missing date ends in the catch and kalk_nabcije stays 0.
       if (tvrprom_vpcije==1)
       {      
            try
            {
                //procitaj zadnju nabavnu cijenu
                String tc_godina = kalk_datpri.substring(0,4);
                String sql = 
                " select *"+
                '\n'+
                "        from tprista_vp  "+
                '\n'+
                "    where"+
                '\n'+
                "        poduzece  = ?"+
                '\n'+
                "   and  sifskla   = ?"+
                '\n'+
                "   and  godpri    = ?"+
                '\n'+
                "   and  bropri    = ?"+
                '\n'+
                "   and  brstapri  = ?";

                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, w_skladiste);
                stmt_read.setString(3, tc_godina);
                stmt_read.setString(4, kalk_bropri);
                stmt_read.setString(5, kalk_brstapri);
                ResultSet rs = stmt_read.executeQuery();
                if (rs.next()) {
                    kalk_nabcije = Fun.myGetDouble(rs, "jnabvrije");
                    Fun.MyDebug("nabcije = "+ kalk_nabcije);
                }
                rs.close();
                stmt_read.close();


            }
            catch(Exception sqle )
            {
                sqle.printStackTrace();
                System.out.println( sqle.getMessage() );
            }
        }

    return true;
  }
}//class
