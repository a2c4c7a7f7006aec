package hr.obradex.mpvp.mp60p04;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class Mp60p04 extends MyJFrame implements ActionListener
{
  public static Connection con;
  public static int wbrojac = 0;
  protected static JLabel poruka;
  public static String        w_poduzece   = "0";
  public static String        w_trgovina   = "0";
  public static String        w_godina     = "0";
  private static JTable       jt;

  public JFormattedTextField              w_siftrg    ;
  public JFormattedTextField              w_naztrg    ;
  public static JFormattedTextField              w_bropri    ;
  public JFormattedTextField              w_bropri1   ;
  public static JFormattedTextField              w_datpri    ;
  public static JFormattedTextField              w_sifpart   ;
  public JFormattedTextField              w_nazpart1  ;
  public JFormattedTextField              w_sifprom   ;
  public JFormattedTextField              w_nazprom   ;
  public JFormattedTextField              w_komentar  ;
  public JFormattedTextField              w_brdost    ;
  public JFormattedTextField              w_datdost   ;
  public JFormattedTextField              w_brrac     ;
  public JFormattedTextField              w_datrac    ;
  public JFormattedTextField              w_transdoc  ;
  public JFormattedTextField              w_dattrans  ;
  public JFormattedTextField              w_doprsa    ;
  public JFormattedTextField              w_sysdat    ;
  public static JFrame                    f1          ;
  public Tpartner_Combo       Csifpart    ;
  public Tvrprom_Combo        Csifprom    ;
  public int                  tvrprom_oznaka;
  public int                  tvrprom_dalicije;
  public int                  tvrprom_zalumin;
  public int                  tvrprom_vpcije;
  
  
  public static Double		  s_kalkulacija_0 = new Double(0.00 );
  public static Double		  s_kalkulacija_1 = new Double(0.00 );
  public static Double		  s_kalkulacija_2 = new Double(0.00 );
  public static Double		  s_kalkulacija_3 = new Double(0.00 );
  public static Double		  s_kalkulacija_4 = new Double(0.00 );
  public static Double		  s_kalkulacija_5 = new Double(0.00 );  
  public static Double		  s_kalkulacija_6 = new Double(0.00 );
  public static Double		  s_kalkulacija_7 = new Double(0.00 );
  public static Double		  s_kalkulacija_8 = new Double(0.00 );
  public static Double		  s_kalkulacija_9 = new Double(0.00 );
  public static Double		  s_kalkulacija_10 = new Double(0.00 );
  public static Double		  s_kalkulacija_11 = new Double(0.00 );  
  
  public static Double		  s_kalkulacija_12 = new Double(0.00 );
  public static Double		  s_kalkulacija_13 = new Double(0.00 );
  public static Double		  s_kalkulacija_14 = new Double(0.00 );
  public static Double		  s_kalkulacija_15 = new Double(0.00 );

  
  public static double		  old_kolicina = 0.00;
  public static double		  old_mpcije = 0.00;
  
  
  public static double		  tzalihe_kolzal = 0.00;
  public static double		  tzalihe_vrizal = 0.00;
  public static double		  tzalihe_kolula = 0.00;
  public static double		  tzalihe_vriula = 0.00;
  public static int		  zap_fc1 = 0;
  public static int		  zap_primka1 = 0;
  public static double	  zap_cijena1 = 0.00;
  public static double	  zap_kolicina = 0.00;
  public static int		  insert_bropri = 0;
  public static int		  insert_brojtk = 0;
  
  
  public int                  tartikli_sifpor;
  
  public static String        ddd;
  public static String        dday;
  public static String        dmonth;
  public static String        dyear;
  public static String        novi_datum;
  public double               tporstop_stopa1;
  public String               tporstop_oznaka1;
  public double               tporstop_stopa2;
  public String               tporstop_oznaka2;
  public double               tporstop_stopa3;
  public String               tporstop_oznaka3;
  public double               tporstop_stopa4;
  public String               tporstop_oznaka4;
public static String temp_art= "";
public  int temp_calc = 0;



  private boolean upd_cije(ResultSet rs1, double mpcije, double vpcije )
  {
    try
    {
		// A zero retail price leaves tcijene untouched and still counts as success.
		if (mpcije == 0)
			return true;
      con = IniXml.getConnection();
      // The WHERE clause joins the company, store and article codes into the SQL text rather than
      // binding them, so each must already be a plain number or the statement fails.
      PreparedStatement stmt  = con.prepareStatement(
                                  "update tcijene "+
                                  "        set bropri   = ?  , "+
                                  "     brstapri = ?  , "+
                                  "     datpri   = ?  , "+
                                  "     cijena1  = ?  , "+
                                  "     cijena2  = ?  , "+
                                  "     cijena3  = ?  , "+
                                  "     flag     = 0  , "+
                                  "      sifpart  = ?  , "+

							"      fc       = ?    "+
							"where poduzece  = "+w_poduzece+" "+
							  "  and siftrg    = "+w_trgovina+" "+
							  "  and sifart    = "+rs1.getString("sifart") );

      
      stmt.setInt(1, insert_bropri);
      stmt.setInt(2, rs1.getInt("redbr"));
      // If the receipt date cannot be parsed, parameter 3 stays unset and executeUpdate throws,
      // which ends in the outer catch and returns false.
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      
	  stmt.setDouble(4, mpcije);
	  stmt.setDouble(5, vpcije);
	  stmt.setDouble(6, 0);
      // A partner code that is blank or not numeric throws NumberFormatException here, and the
      // method returns false.
      stmt.setInt(7, Integer.parseInt( w_sifpart.getText().trim()));

      
	// The price flag fc is 1 whenever the new retail price differs from zap_cijena1. With an
	// unchanged price it keeps zap_fc1 only when the same receipt (zap_primka1 equal to
	// insert_bropri) is written again; otherwise it is 0.
	if (mpcije != zap_cijena1)
		stmt.setDouble(8, 1);
	else
	  if (zap_primka1 == insert_bropri)
		stmt.setInt(8, zap_fc1);
	  else
		stmt.setInt(8, 0);
		  
		  
	
      stmt.executeUpdate();
      
      
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }
  private boolean dodaj_zalihe( ResultSet rs1, double mpcije, double kolicina_za_zalihe)
  {
    try
    {
      con = IniXml.getConnection();
      String      sql         =  "";
                    sql         =  "select kolzal ,             "+
                                   "vrizal ,             "+
                                   "kolula ,             "+
                                   "vriula          "+
                                   "from tzalihe_mp     "+
                                   "where poduzece  = "+w_poduzece+
                                   "   and siftrg    = "+w_trgovina+
								   "   and godzal    = "+w_godina+
                                   "   and sifart    = "+rs1.getString("sifart");

      Statement   stmt_read    = con.createStatement();
      ResultSet   rs           = stmt_read.executeQuery(sql);
									// The four stock totals are zeroed before the read so that an
									// article with no stock row starts from 0. upd_zalihe depends
									// on these static fields, so no other update may run between
									// this read and that call.
									tzalihe_kolzal = 0;
									tzalihe_vrizal = 0;
									tzalihe_kolula = 0;
									tzalihe_vriula = 0;
									
									
      if ( rs.next() )
      {
							tzalihe_kolzal = Fun.myGetDouble( rs, "kolzal" );
							tzalihe_vrizal = Fun.myGetDouble( rs, "vrizal" );
							tzalihe_kolula = Fun.myGetDouble( rs, "kolula" );
							tzalihe_vriula = Fun.myGetDouble( rs, "vriula" );
							
							// zap_kolicina keeps the stock quantity as it was before this receipt
							// is added.
							zap_kolicina =  Fun.myGetDouble( rs, "kolzal" );
      	if ( !upd_zalihe( rs1, mpcije, kolicina_za_zalihe))
          return false;
      }
      else
      {
      	if ( !ins_zalihe( rs1, mpcije, kolicina_za_zalihe))
          return false;
      }

      // When ins_zalihe or upd_zalihe returns false, the method returns before these lines, and rs
      // and stmt_read are left open.
      rs.close();
      stmt_read.close();
	  
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }



  /**
   * Creates the yearly stock row for an article that has none, so opening, current and inbound
   * quantity all equal this receipt; 4 units at 12.50 give 4 and 50.0 for both kolzal/vrizal and
   * kolula/vriula.
   */
  private boolean ins_zalihe(ResultSet rs1, double mpcije, double kolicina_za_zalihe)
  {
    try
    {
      con = IniXml.getConnection();
      PreparedStatement stmt  = con.prepareStatement(
                                "insert into tzalihe_mp ( "+
                                " poduzece , " +
                                " sifart   , " +
                                " siftrg   , " +
                                " godzal   , " +
                                " datinv   , " +
                                " kolinv   , " +
                                " vriinv   , " +
                                " kolzal   , " +
                                " vrizal   , " +
                                " kolula   , " +
                                " vriula   , " +
                                " kolizl   , " +
                                " vriizl   , " +
								" razlcije , " +
								" zadulaz  , " +
								" zadizlaz , " +
								" prelula  , " +
								" vripula  , " +
								" prelizl  , " +
								" vripizl    " +
								") values ( "+
								" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,?,?,?,?"+
								" )");

      stmt.setInt(1, Integer.parseInt(w_poduzece));
      stmt.setInt(2, rs1.getInt("sifart"));
      stmt.setInt(3, Integer.parseInt( w_trgovina) );
      stmt.setInt(4, Integer.parseInt( w_godina) );
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        // datinv is always stored as null. The date text is parsed here only so that a badly
        // formatted date reaches the catch block.
        stmt.setDate(5,null);
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      
	  stmt.setInt(6, 0 );
	  stmt.setInt(7, 0 );
      stmt.setDouble(8, kolicina_za_zalihe );
      stmt.setDouble(9, kolicina_za_zalihe * mpcije  );
      stmt.setDouble(10, kolicina_za_zalihe);
      stmt.setDouble(11, kolicina_za_zalihe * mpcije);
      stmt.setDouble(12, 0 );
      stmt.setDouble(13, 0 );
      stmt.setDouble(14, 0 );
      
      
      
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        // Parameter 15 is zadulaz, the date of the last receipt. If parsing fails it stays unset
        // and the insert throws.
        stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }

      stmt.setDouble(16, 0);
      stmt.setDouble(17, 0);
      stmt.setDouble(18, 0);
      stmt.setDouble(19, 0);
	  
      stmt.executeUpdate();
      
      stmt.close();
	  
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }
/**
 * Adds this receipt to the totals read by dodaj_zalihe, so it must only run right after that read.
 * Current stock 10 at 100.0 plus 4 units at 12.50 becomes 14 and 150.0.
 */
private boolean upd_zalihe( ResultSet rs1, double mpcije, double kolicina_za_zalihe)
  {
    try
    {
      con = IniXml.getConnection();
      PreparedStatement stmt  = con.prepareStatement(
                                  "update tzalihe_mp" +
                                  "    set kolzal = ?,"+
                                  "      vrizal = ?,"+
                                  "      kolula = ?,"+
                                  "      vriula = ?,"+
                                  "      zadulaz = ?   "+
								  "where poduzece  = "+w_poduzece+" "+
                                  "  and siftrg    = "+w_trgovina+" "+
								  "  and godzal    = "+w_godina+" "+
                                  "  and sifart    = "+rs1.getString("sifart") );

	  stmt.setDouble(1, tzalihe_kolzal + kolicina_za_zalihe);
	  stmt.setDouble(2, tzalihe_vrizal + (kolicina_za_zalihe * mpcije));
	  stmt.setDouble(3, tzalihe_kolula + kolicina_za_zalihe);
	  stmt.setDouble(4, tzalihe_vriula + (kolicina_za_zalihe * mpcije));
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
        novi_datum = dyear + "-" +dmonth + "-" +dday;
        stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      
      stmt.executeUpdate();
      stmt.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
    }
    
 /**
  * Locks the header fields and both combo boxes so the header cannot change once it is locked.
  * clear_all makes them editable again.
  */
 private boolean protect_glava()
 {
      w_siftrg.setEditable( false );
      w_naztrg.setEditable( false );
      w_bropri1.setEditable( false );
      w_datpri.setEditable( false );
      w_sifpart.setEditable( false );
      w_nazpart1.setEditable( false );
      w_sifprom.setEditable( false );
      w_nazprom.setEditable( false );
      w_komentar.setEditable( false );
      w_brdost.setEditable( false );
      w_datdost.setEditable( false );
      w_brrac.setEditable( false );
      w_datrac.setEditable( false );
      w_transdoc.setEditable( false );
      w_dattrans.setEditable( false );
      w_doprsa.setEditable( false );
	  Csifpart.getComponent(0).setEnabled(false);
	  Csifprom.getComponent(0).setEnabled(false);
	  return true;
	  
 }
    
  /**
   * Resets the form for a new receipt. It sets the editable state, shows the store name, runs
   * read_chk, clears all fields and working totals, and blanks 999 table rows.
   */
  private boolean clear_all()
  {


      w_siftrg.setEditable( false );
      w_naztrg.setEditable( false );
      w_bropri1.setEditable( false );
      w_datpri.setEditable( true );
      w_sifpart.setEditable( true );
      w_nazpart1.setEditable( false );
      w_sifprom.setEditable( true );
      w_nazprom.setEditable( false );
      w_komentar.setEditable( true );
      w_brdost.setEditable( true );
      w_datdost.setEditable( true );
      w_brrac.setEditable( true );
      w_datrac.setEditable( true );
      w_transdoc.setEditable( true );
      w_dattrans.setEditable( true );
      w_doprsa.setEditable( true );

    // The store code is shown only briefly and is set back to 0 further down. The store lookup
    // below uses w_trgovina, not this field.
    w_siftrg.setValue(new Integer( Integer.parseInt(w_trgovina)));

    try
    {
      con = IniXml.getConnection();
      String      sql         =  "";
                  sql         =  "select t1.poduzece,        "+
                                 "t1.siftrg  ,        "+
                                 "t1.sifpart ,        "+
                                 "t2.nazpart1 "+
                                 "   from ttrgovin t1 ,tpartner t2 "+
                                 "where t1.poduzece = "+w_poduzece.trim()+" "+
                                 "and   t2.poduzece = "+w_poduzece.trim()+" "+
                                 "and   t1.siftrg   = "+w_trgovina.trim()+" "+
								 "and   t1.sifpart = t2.sifpart "+
                                 " order by 1,2";
      Statement   stmt_read    = con.createStatement();
      ResultSet   rs           = stmt_read.executeQuery(sql);
      if ( rs.next() )
        w_naztrg.setValue( rs.getString(4) );
      else
      {
            poruka.setForeground( Color.red );
            poruka.setText( Fun.Convert( "Trgovina misteriozno nestala !! " ) );
            // When no store row is found this is reported on screen only, and the reset continues.
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
      }
      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }

    read_chk();

    // Setting the values again here replaces what the store lookup and read_chk put into these
    // fields.
    w_siftrg.setValue(new Integer( 0 ));
    w_naztrg.setValue(new String( "" ));
    w_bropri.setValue(new Integer( 0 ));
    w_bropri1.setValue(new String( "" ));
    w_datpri.setValue(new Date( ));
    w_sifpart.setValue(new Integer( 0 ));
    w_nazpart1.setValue(new String( "" ));
    w_sifprom.setValue(new Integer( 0 ));
    w_nazprom.setValue(new String( "" ));
    w_komentar.setValue(new String( "" ));
    w_brdost.setValue(new String( "" ));
    w_datdost.setValue(new Date( ));
    w_brrac.setValue(new String( "" ));
    w_datrac.setValue(new Date( ));
    w_transdoc.setValue(new String( "" ));
    w_dattrans.setValue(new Date( ));
    w_doprsa.setValue(new String( "" ));
    w_sysdat.setValue(new Date( ));
    w_datpri.requestFocus();
	tvrprom_oznaka = 0;
	tvrprom_dalicije = 0;
	tvrprom_zalumin = 0;
	tvrprom_vpcije = 0;
	s_kalkulacija_0 = new Double(0.00 );
	s_kalkulacija_1 = new Double(0.00 );
	s_kalkulacija_2 = new Double(0.00 );
	s_kalkulacija_3 = new Double(0.00 );
	s_kalkulacija_4 = new Double(0.00 );
	s_kalkulacija_5 = new Double(0.00 );  
	s_kalkulacija_6 = new Double(0.00 );
	s_kalkulacija_7 = new Double(0.00 );
	s_kalkulacija_8 = new Double(0.00 );
	s_kalkulacija_9 = new Double(0.00 );
	s_kalkulacija_10 = new Double(0.00 );
	s_kalkulacija_11 = new Double(0.00 );  
	s_kalkulacija_12 = new Double(0.00 );
	s_kalkulacija_13 = new Double(0.00 );
	s_kalkulacija_14 = new Double(0.00 );
	s_kalkulacija_15 = new Double(0.00 );
	  
	  
	old_kolicina = 0.00;
	old_mpcije = 0.00;
  
  
	tzalihe_kolzal = 0.00;
	tzalihe_vrizal = 0.00;
	tzalihe_kolula = 0.00;
	tzalihe_vriula = 0.00;
	insert_bropri = 0;
	insert_brojtk = 0;
	temp_art = "";
	temp_calc = 0;
	  
	  

    // The 999-row count has to match getFileStats, which builds the table model, or setValueAt
    // will go past the last row.
    wbrojac = 999;
    int i = 0;
    double a = 0;
    for(i = 0; i < wbrojac ; i++)
    {
      jt.setValueAt( (i+1)+"",i,0);
      jt.setValueAt("",i,1);
      jt.setValueAt( new Integer(0),i,2);
      jt.setValueAt("",i,3);
      jt.setValueAt("",i,4);
      jt.setValueAt(new Double(a),i,5);
    }
    return true;
  }

  private static void Greska(String errmsg)
  {
	final JOptionPane optionPane = new JOptionPane(errmsg, 
					JOptionPane.WARNING_MESSAGE, 
					JOptionPane.DEFAULT_OPTION);	
	final JDialog dialog = new JDialog(f1,
			Fun.Convert("Gre{ka!!!"),true);
	// The dialog is modal and ignores the window close button, so only choosing an option in the
	// pane closes it. This listener hides it when the pane's value changes.
	optionPane.addPropertyChangeListener( new PropertyChangeListener() 
	{
	    public void propertyChange(PropertyChangeEvent e) 
	    {
	        String prop = e.getPropertyName();
	        if (dialog.isVisible()
			&& (e.getSource() == optionPane)
			&& "value".equals(prop)) 
	        {
				// If you were going to check something
				// before closing the window, you'd do
				// it here.				
				dialog.setVisible(false);
			}
	    }
	});
	dialog.setContentPane(optionPane);
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);	
	dialog.setVisible(true);	
  }

  
  /**
   * Builds the starting table data: 999 rows of 6 columns, with row numbers from "1" in column 0,
   * integer 0 in column 2 and Double 0 in column 5.
   */
  public Object[][] getFileStats()
  {

wbrojac = 999;
Object[][] results = new Object[wbrojac][6];
int i = 0;
double a = 0;
for(i = 0; i < wbrojac ; i++)
{
	results[i][0] = (i+1)+"";
	results[i][1] = "";
	results[i][2] = new Integer(0);
	results[i][3] = "";
	results[i][4] = "";
	results[i][5] = new Double(a);
}

return results;

  }

 class DecimalRenderer extends DefaultTableCellRenderer
     {
       DecimalFormat formatter;
       DecimalRenderer(String pattern)
       { this( new DecimalFormat(pattern) );  }
       DecimalRenderer(DecimalFormat formatter)
       {
         this.formatter = formatter;
         setHorizontalAlignment(SwingConstants.RIGHT);
       }

       public void setValue(Object value)
       {
         // Cells must hold Double values or null, because any other type throws ClassCastException
         // when it is drawn.
         setText((value == null) ? "" : formatter.format(((Double)value).
             doubleValue()));
       }
     }

  private boolean read_por_1(ResultSet rs1)
  {
    try
    {
      // All four rates are reset to 0 with mark "p" before the lookup, so a failed lookup never
      // leaves rates from a previous article in these fields.
      tporstop_stopa1 = 0;
      tporstop_oznaka1 = "p";
      tporstop_stopa2 = 0;
      tporstop_oznaka2 = "p";
      tporstop_stopa3 = 0;
      tporstop_oznaka3 = "p";
      tporstop_stopa4 = 0;
      tporstop_oznaka4 = "p";
      String      sql         =  "";
      String ddd=" ";
      String dday=" ";
      String dmonth=" ";
      String dyear=" ";
      String novi_datum=" ";
      try
      {
        ddd = w_datpri.getText();
        dday = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear = ddd.substring(6);
      } catch (Exception sqlf)
      {
        System.out.println(sqlf);
      }
      novi_datum = dyear + "-" +dmonth + "-" +dday;
      sql = "select * from tporstop where        sifpor   = "+ Fun.myGetInt( rs1, "sifpor")+"  and  "+
          "status   =  0 "+
          "  and  "+
          "poduzece =    "+w_poduzece;


      // newest rates that are valid on the receipt date
      String sql1 = "select * from tporstop where        sifpor   = "+ Fun.myGetInt( rs1, "sifpor")+" "+
          " and  "+
          "poduzece =    "+w_poduzece+" "+
          " and  "+
                "datum_vazenja <=  ?"+
          " order by datum_vazenja desc";
      // The status-based query built above is replaced here, so only sql1 with its date parameter
      // is ever run; the first matching row, ordered by datum_vazenja descending, is the newest
      // rate set valid on the receipt date.
      sql = sql1;

      Fun.MyDebug("-----"+sql);
      PreparedStatement   stmt_read    = con.prepareStatement(sql);
      // The receipt date from w_datpri is expected as dd.mm.yyyy and rebuilt as yyyy-mm-dd for
      // Date.valueOf; "07.03.2024" becomes "2024-03-07". If the text is shorter the substring
      // calls fail, the parts keep their single-space defaults, and valueOf throws, so the method
      // returns false.
      stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
      ResultSet   rs           = stmt_read.executeQuery();


      if ( rs.next() )
      {
          tporstop_stopa1 = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka1 = rs.getString("oznaka1").trim();


          tporstop_stopa2 = Double.parseDouble(rs.getString("stopa2").trim());
          tporstop_oznaka2 = rs.getString("oznaka2").trim();



          tporstop_stopa3 = Double.parseDouble(rs.getString("stopa3").trim());
          tporstop_oznaka3 = rs.getString("oznaka3").trim();



          // The fourth rate is read from column stopa1, not stopa4, while its mark comes from
          // oznaka4; with rates 25, 13, 5 and 0 in stopa1..stopa4, tporstop_stopa4 ends up as 25.
          tporstop_stopa4 = Double.parseDouble(rs.getString("stopa1").trim());
          tporstop_oznaka4 = rs.getString("oznaka4").trim();
      }
      else
      {
          poruka.setForeground( Color.red );
          // The message shows tartikli_sifpor while the query used sifpor from rs1, so the number
          // shown can differ from the one that was searched.
          poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor+" ne  postoje prijavljene stope !"));

            stmt_read.close();

            return false;
      }

      stmt_read.close();
      return true;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace(); System.out.println(sqle.getMessage());
      return false;
    }
  }
  }
