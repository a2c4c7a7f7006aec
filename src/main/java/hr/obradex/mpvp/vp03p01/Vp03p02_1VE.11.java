package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

public class Vp03p02_1VE extends MyJFrame
implements ActionListener{
     public Connection con;
   int  tira_sifosl=8;
   int  tira_siftran=1;
 public  int wbrojac=0,w_dali_600=0;
 public  String w_poduzece="0", w_skladiste="0",w_trgovina="0",w_godina="0";
 public JTable jt;
 public  int w_y=0;
  int oj_za_iru=0;
  
 public JFormattedTextField w_datizd,w_datdvo,
                              w_sifpart,w_sifskla, w_sifprom,w_dvo;
public String ddd,dday,dmonth,dyear;

public Vp03p02_1VE f1;


public  double tporstop_stopa1;
public  double old_kolicina=0.0;
public  double old_mpcije=0.0;
public  double new_mpcije=0.0;
public double w_ira_ukupno=0.0;
 public double w_ira_osnovica22=0.0, w_ira_porez22=0.0,w_ira_osnovica0=0.0,
 w_ira_pet=0.0, w_ira_osnovica10=0.0,w_ira_porez10=0.0,w_ira_osnovica23=0.0,
 w_ira_porez23=0.0, w_ira_osnovica25=0.0,w_ira_porez25=0.0,w_ira_osnovica5=0.0,
 w_ira_porez5=0.0, w_ira_osnovica13=0.0,w_ira_porez13=0.0;
 
     public int insert_brojfak=0,insert_redbri=0;
public double tartikli_pet=0.0;
public int tobracpp_dalipdv=1;
public String w_sifpor="",w_pdvbroj="";

public double temp_rabsta=0.0;

  private boolean dodaj_glavu_fakture() throws Exception
  {
      try {
          // 47 columns match 47 placeholders. Adding a column means adding a "?" and shifting
          // every later index.
          PreparedStatement stmt = con.prepareStatement(
          "insert into tira ( "
                  + " poduzece "
                  + ", "
                  + " oj\t\t"
                  + ", godina   "
                  + ", redbri   "
                  + ", brofak   "
                  + ", datfak   "
                  + ", datdvo   "
                  + ", sifpart  "
                  + ", maticni  "
                  + ", sifpor   "
                  + ", iznos    "
                  + ", neoporez "
                  + ", neizvoz  "
                  + ", neostalo "
                  + ", cl15osnov"
                  + ", cl15porez"
                  + ", kposnov  "
                  + ", kpporez  "
                  + ", rjeseno  "
                  + ", autom    "
                  + ", broobr   "
                  + ", opisfak  "
                  + ", automsk  "
                  + ", nulaosn  "
                  + ", autosk   "
                  + ", autook   "
                  + ", t10osnov "
                  + ", t10porez "
                  + ", dev      "
                  + ", iznosd   "
                  + ", netuzem  "
                  + ", t23osnov "
                  + ", t23porez "
                  + ", t25osnov "
                  + ", t25porez "
                  + ", sifras   "
                  + ", autogk   "
                  + ", rj       "
                  + ", t5osnov  "
                  + ", t5porez  "
                  + ", sifosl   "
                  + ", siftran  "
                  + ", t13osnov  "
                  + ", t13porez  "
                  + ", brrac     "
				  + ", prostor   "
				  + ", napl_ur      "
                  + " )"
                  + " values ("
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "?,"
                  + "? "
                  + ", ? "
				  + " )");
          
          
          
          double pom_kol =0.0;
          // The deposit part is quantity times tartikli_pet rounded to 2; it is added to the total
          // and stored on its own in neostalo. Example: qty 3, tartikli_pet 0.5 gives 1.50.
          pom_kol = (Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet);
          pom_kol = Fun.round(pom_kol,2);
          
          
          
          
          
          stmt.setInt(1, Integer.parseInt(w_poduzece));
          
          // The org unit is the warehouse, or oj_za_iru when it is set, only when w_dali_600 is 1.
          // Otherwise it is the shop. The update uses the same rule for its second oj condition.
          if (w_dali_600 == 1)
          {
              
              if (oj_za_iru==0)
              stmt.setInt(2,Integer.parseInt(w_skladiste));
              else
              stmt.setInt(2,oj_za_iru);
          }
          else
          {
              stmt.setInt(2,Integer.parseInt(w_trgovina));
          }
          
          stmt.setInt(3,Integer.parseInt(w_godina));
          stmt.setInt(4, insert_redbri);
          stmt.setInt(5, insert_brojfak);
          stmt.setDate(6,new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
      
// due date = issue date (dd?mm?yyyy) plus the number of days in w_dvo
ddd=w_datizd.getText();  
dday=ddd.substring(0,2);
dmonth=ddd.substring(3,5);
dyear=ddd.substring(6);

Calendar calendar = Calendar.getInstance();
calendar.set(Integer.parseInt(dyear),
Integer.parseInt(dmonth)-1,
Integer.parseInt(dday));

// Calendar.add rolls over month and year ends, e.g. 28.12.2023 plus 10 days gives 07.01.2024. A
// negative day count moves the date back.
calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
w_datdvo.setValue(calendar.getTime());
         
          stmt.setDate(7,new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
          
          
          stmt.setInt(8,Integer.parseInt(w_sifpart.getText().trim()));
          stmt.setString(9, w_pdvbroj);
          stmt.setInt(10,Integer.parseInt(w_sifpor));
          
double pom=0.0;
double w_calc_rabat=0.0;
double w_calc_por=0.0;
// Net line amount is price (column 6, rounded to 2) times quantity (column 5), minus the discount
// temp_rabsta percent of that. Example: price 10.00, qty 3, discount 5 gives 30.00 - 1.50 = 28.50.
pom = Fun.round (Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
double ccc0 = round(pom,2);
new_mpcije=ccc0;
pom=0.0;
pom =(temp_rabsta * Fun.round (Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100.0)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
w_calc_rabat= Fun.round (pom,2);
new_mpcije=(new_mpcije-w_calc_rabat);        
pom=0.0;
// Tax is left unrounded here, so column 11 and the matching porez column can carry more than two
// decimals. Example: net 99.50 at rate 25 gives 24.875.
pom = new_mpcije * tporstop_stopa1/100.0;
double ccc2 = pom;
if (tobracpp_dalipdv==1)
w_calc_por=ccc2;
          else
w_calc_por=0.0;

          stmt.setDouble(11, (new_mpcije+w_calc_por+pom_kol));
          stmt.setDouble(12, MyDouble.parseDouble("0"));
          stmt.setDouble(13, MyDouble.parseDouble("0"));
          stmt.setDouble(14, pom_kol);

System.out.println("=====new mpcije=======>" + new_mpcije);  
 
   // Each rate pair (22, 10, 23, 25, 5, 13) receives the net and tax only when tporstop_stopa1
   // equals that exact value. Any other rate puts the amount only in the total and no base column.
   // Comparing doubles with == works only for whole rates.
   if (tobracpp_dalipdv==1)
   {
   
          if (tporstop_stopa1 == 22)
              stmt.setDouble(15, new_mpcije);
              else
              stmt.setDouble(15, 0);
   
          if (tporstop_stopa1 == 22)
              stmt.setDouble(16, w_calc_por);
              else
              stmt.setDouble(16, 0);
   }
   else
   {
              stmt.setDouble(15, 0);
              stmt.setDouble(16, 0);
   }
          
          
          
          stmt.setDouble(17, MyDouble.parseDouble("0"));
          stmt.setDouble(18, MyDouble.parseDouble("0"));
          
          
          stmt.setInt(19,0);
          stmt.setInt(20,0);
          stmt.setInt(21,0);
          // Parameters 45 to 47 are bound here and again before execute with the same values. Both
          // bindings must stay equal.
          stmt.setInt(45,insert_brojfak);
          stmt.setString(46,w_skladiste);
          stmt.setInt(47,1);
          
          
          // Text for column 22 (broobr) is built only when that company setting is 1, in the form
          // brofak/warehouse/1 - year, e.g. "15/3/1 - 2024". Otherwise three spaces are used.
          if (Fun.GetChk(con,w_poduzece,"Vp07p01_1",3)==1)
          stmt.setString(22,insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina);
          else
          stmt.setString(22,"   ");
          
          
          stmt.setInt(23,0);
          
   // When the rate is 0, or when tax is not charged at all (tobracpp_dalipdv not 1), the net is
   // moved into column 12, overwriting the 0 set earlier. Column 12 must therefore be set before
   // this block.
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 0)
          {
          stmt.setDouble(24, 0);
          stmt.setDouble(12, new_mpcije);
          }
          else
              stmt.setDouble(24, 0);
   }
   else
   {
          stmt.setDouble(24,0);
          stmt.setDouble(12,new_mpcije);
   }       
          
          
          stmt.setInt(25,0);
          stmt.setInt(26,0);
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 10)
              stmt.setDouble(27, new_mpcije);
              else
              stmt.setDouble(27, 0);
   
          if (tporstop_stopa1 == 10)
              stmt.setDouble(28,  w_calc_por);
              else
              stmt.setDouble(28, 0);
   }
   else
   {
              stmt.setDouble(27,  0);
              stmt.setDouble(28, 0);
   }

          stmt.setInt(29, 0);
          
          
          stmt.setDouble(30,0);
          stmt.setDouble(31,0);
          
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 23)
              stmt.setDouble(32,   new_mpcije);
              else
              stmt.setDouble(32, 0);
   
          if (tporstop_stopa1 == 23)
              stmt.setDouble(33,   w_calc_por);
              else
              stmt.setDouble(33, 0);
   }
   else
   {
              stmt.setDouble(32,  0);
              stmt.setDouble(33,  0);
   }          
                    
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 25)
              stmt.setDouble(34,  new_mpcije);
              else
              stmt.setDouble(34, 0);
   
          if (tporstop_stopa1 == 25)
              stmt.setDouble(35,   w_calc_por);
              else
                  stmt.setDouble(35, 0);
   }
   else
   {
      
              stmt.setDouble(34, 0);
              stmt.setDouble(35,  0);
   }

          
          stmt.setInt(36,Integer.parseInt(w_sifprom.getText().trim()));
          
          stmt.setDouble(37,   0);
          stmt.setDouble(38,0);
     
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 5)
              stmt.setDouble(39,  new_mpcije);
              else
              stmt.setDouble(39, 0);
   
          if (tporstop_stopa1 == 5)
              stmt.setDouble(40,    w_calc_por);
              else
              stmt.setDouble(40, 0);
   }
   else
   {
              stmt.setDouble(39,0);
              stmt.setDouble(40, 0);

   }          
          
          
          
          stmt.setInt(41,tira_sifosl);
          stmt.setInt(42,tira_siftran);
          

   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 13)
              stmt.setDouble(43,  new_mpcije);
              else
              stmt.setDouble(43, 0);
   
          if (tporstop_stopa1 == 13)
              stmt.setDouble(44,    w_calc_por);
              else
              stmt.setDouble(44, 0);
   }
   else
   {
              stmt.setDouble(43, 0);
              stmt.setDouble(44, 0);

   }
          stmt.setInt(45,insert_brojfak);
          stmt.setString(46,w_skladiste);
          stmt.setInt(47,1);

          stmt.executeUpdate();
          stmt.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
      }
      return true;
  }

  private boolean mijenjaj_glavu_fakture() throws Exception
  {
      try {
          // The where clause gets a second oj condition from pom_oj, so the row must match both
          // the warehouse field (param 29) and pom_oj_sif (param 32). When these differ, no row is
          // updated and no error is raised.
          String pom_oj="   and oj        = ?";
          int pom_oj_sif = Integer.parseInt(w_trgovina.trim());
          
          if (w_dali_600==1)
          {
              if (oj_za_iru==0)
                  pom_oj_sif = Integer.parseInt(w_sifskla.getText().trim());
              else
                  pom_oj_sif = oj_za_iru;
          }

          // 27 SET parameters plus 5 WHERE parameters make 32. Binding indexes below must follow
          // this column order exactly.
          PreparedStatement stmt = con.prepareStatement(
          " update tira set "
          + "             datfak    = ? "
          + ", datdvo    = ? "
          + ", sifpart   = ? "
          + ", maticni   = ? "
          + ", sifpor    = ? "
          + ", iznos     = ? "
          + ", neoporez  = ? "
          + ", neizvoz   = ? "
          + ", neostalo  = ? "
          + ", cl15osnov = ? "
          + ", cl15porez = ? "
          + ", kposnov   = ? "
          + ", kpporez   = ? "
          + ", nulaosn   = ? "
          + ", t10osnov  = ? "
          + ", t10porez  = ? "
          + ", t23osnov  = ? "
          + ", t23porez  = ? "
          + ", t25osnov  = ? "
          + ", t25porez  = ? "
          + ", sifras    = ? "
          + ", t5osnov   = ? "
          + ", t5porez   = ? "
          + ", sifosl    = ? "
          + ", siftran   = ? "
          + ", t13osnov  = ? "
          + ", t13porez  = ? "
          + " where poduzece  = ?"
          + "   and oj        = ?"
          + "   and godina    = ?"
          + "   and redbri    = ?"
          + pom_oj

          );
          
          
          
          double pom_kol =0.0;
          pom_kol = (Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet);
          pom_kol = Fun.round(pom_kol,2);
          
          stmt.setDate(1,new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
          
          // due date = issue date (dd?mm?yyyy) plus the number of days in w_dvo
          ddd=w_datizd.getText();  
          dday=ddd.substring(0,2);
          dmonth=ddd.substring(3,5);
          dyear=ddd.substring(6);

          Calendar calendar = Calendar.getInstance();
          calendar.set(Integer.parseInt(dyear),
          Integer.parseInt(dmonth)-1,
          Integer.parseInt(dday));

          calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
          w_datdvo.setValue(calendar.getTime());
         
          stmt.setDate(2,new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
          
          
          stmt.setInt(3,Integer.parseInt(w_sifpart.getText().trim()));
          stmt.setString(4, w_pdvbroj);
          stmt.setInt(5,Integer.parseInt(w_sifpor));
          
double pom=0.0;
double w_calc_rabat=0.0;
double w_calc_por=0.0;
pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());

double ccc0 = round(pom,2);
new_mpcije=ccc0;
pom=0.0;

pom =(temp_rabsta * Fun.round(Double.parseDouble(jt.getValueAt(w_y, 6).toString()),2)/100.0)*Double.parseDouble(jt.getValueAt(w_y, 5).toString());

w_calc_rabat= round(pom,2);
// Unlike the insert path, the net after discount is rounded to 2 places here, so the base written
// on update can differ by a cent from the one written on insert for the same row.
new_mpcije=round((new_mpcije-w_calc_rabat),2);
pom=0.0;
pom = new_mpcije*tporstop_stopa1/100.0;
double ccc1 = pom;
if (tobracpp_dalipdv==1)
w_calc_por=ccc1;

double old_por=0.0;
          if (tobracpp_dalipdv==1)
old_por = old_mpcije*tporstop_stopa1/100.0;
else
old_por=0.0;

double ccc2 = round(old_por,2);
old_por= ccc2;


          // The stored total is adjusted, not recomputed: it starts from the header total read
          // into w_ira_ukupno and swaps the line's old contribution (old_mpcije, old_por,
          // old_kolicina*tartikli_pet) for the new one. Example: total 500, old base 100, old tax
          // 25, new base 120, new tax 30, no deposit part gives 500+120+30-25-100 = 525.
          stmt.setDouble(6, (w_ira_ukupno+new_mpcije+pom_kol + w_calc_por-old_por- old_mpcije-old_kolicina*tartikli_pet));
          stmt.setDouble(7,MyDouble.parseDouble("0"));
          stmt.setDouble(8,MyDouble.parseDouble("0"));
          stmt.setDouble(9,w_ira_pet - old_kolicina*(tartikli_pet)+(pom_kol));
          
   // For the rate that matches, the running base and tax of the invoice get new minus old. All
   // other rates keep their stored value, and all are 0 when tax is not charged.
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 22)
              stmt.setDouble(10, w_ira_osnovica22+new_mpcije-old_mpcije);
              else
              stmt.setDouble(10, w_ira_osnovica22);
   
          if (tporstop_stopa1 == 22)
              stmt.setDouble(11,   w_ira_porez22+w_calc_por - old_por);
              else
              stmt.setDouble(11,  w_ira_porez22);
   }
   else
   {
              stmt.setDouble(10,  0);
              stmt.setDouble(11,  0);
   }
          
          
          stmt.setDouble(12,MyDouble.parseDouble("0"));
          stmt.setDouble(13,MyDouble.parseDouble("0"));
          
   if (tobracpp_dalipdv==1)
   {
          // Same zero-rate rule as on insert: column 7 (neoporez) takes the running zero-rate
          // base, replacing the 0 bound above, so that earlier binding must stay first.
          if (tporstop_stopa1 == 0)
          {
          stmt.setDouble(14, 0);
              stmt.setDouble(7, w_ira_osnovica0+new_mpcije- old_mpcije);
          }
          else
          stmt.setDouble(14, 0);
   }
   else
   {
          stmt.setDouble(14, 0);
              stmt.setDouble(7,  w_ira_osnovica0+new_mpcije- old_mpcije);
   }
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 10)
              stmt.setDouble(15,   w_ira_osnovica10+ new_mpcije- old_mpcije);
              else
              stmt.setDouble(15,   w_ira_osnovica10);
   
          if (tporstop_stopa1 == 10)
              stmt.setDouble(16,   w_ira_porez10+ w_calc_por-old_por );
              else
              stmt.setDouble(16,  w_ira_porez10);

   }
   else
   {
              stmt.setDouble(15, 0);
              stmt.setDouble(16, 0);
   }          
          
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 23)
              stmt.setDouble(17,  w_ira_osnovica23+new_mpcije- old_mpcije);
              else
              stmt.setDouble(17,  w_ira_osnovica23);
   
          if (tporstop_stopa1 == 23)
          {
          
              stmt.setDouble(18,  w_ira_porez23 +w_calc_por - old_por);
          
          }
              else
              stmt.setDouble(18, w_ira_porez23 );
   }
   else
   {
              stmt.setDouble(17,  0);
              stmt.setDouble(18, 0);
   }          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 25)
              stmt.setDouble(19,  w_ira_osnovica25 +new_mpcije- old_mpcije);
              else
              stmt.setDouble(19,  w_ira_osnovica25);
   
          if (tporstop_stopa1 == 25)
              stmt.setDouble(20,   w_ira_porez25 +w_calc_por - old_por);
              else
              stmt.setDouble(20,  w_ira_porez25);

   }
   else
   {
              stmt.setDouble(19, 0);
              stmt.setDouble(20,  0);
   }          
          
          
          
          
         stmt.setInt(21,Integer.parseInt(w_sifprom.getText().trim()));
          
          
   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 5)
              stmt.setDouble(22,   w_ira_osnovica5 + new_mpcije- old_mpcije);
              else
              stmt.setDouble(22,  w_ira_osnovica5);
   
          if (tporstop_stopa1 == 5)
              stmt.setDouble(23,  w_ira_porez5 +w_calc_por -old_por);
              else
              stmt.setDouble(23, w_ira_porez5);

   }
   else
   {
              stmt.setDouble(22, 0);
              stmt.setDouble(23, 0);
   }          
          
          
          
          
          
          stmt.setInt(24,tira_sifosl);
          stmt.setInt(25,tira_siftran);

   if (tobracpp_dalipdv==1)
   {
          if (tporstop_stopa1 == 13)
              stmt.setDouble(26,   w_ira_osnovica13 + new_mpcije- old_mpcije);
              else
              stmt.setDouble(26,  w_ira_osnovica13);
   
          if (tporstop_stopa1 == 13)
              stmt.setDouble(27,   w_ira_porez13 +w_calc_por - old_por);
              else
              stmt.setDouble(27, w_ira_porez13);

   }
   else
   {
              stmt.setDouble(26, 0);
              stmt.setDouble(27, 0);
   }          
          
          stmt.setInt(28, Integer.parseInt(w_poduzece.trim()));
          stmt.setInt(29, Integer.parseInt(w_sifskla.getText().trim()));
          stmt.setInt(30, Integer.parseInt(w_godina.trim()));
          stmt.setInt(31, insert_redbri);
          stmt.setInt(32, pom_oj_sif);

          System.out.println("update_ira --->"+stmt.toString());
          stmt.executeUpdate();
          stmt.close();
      } catch(Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
      }
      return true;
  }

private void Greska(String errmsg)
{
   Fun.ErrDialog(f1,errmsg);
}


/**
 * Returns a fixed 999-row empty grid: row number in column 0, empty strings, an Integer 0, and
 * Double zeros in 5 to 8, which match the quantity and price columns read above. It also
 * overwrites wbrojac.
 */
public Object[][] getFileStats()
{

wbrojac=999;

Object[][] results = new Object[wbrojac][9];
int i =0;
double zero = 0.0;
for (i = 0; i < wbrojac; i++)
{
results[i][0] = String.valueOf(i+1);
results[i][1] = "";
results[i][2] = (new Integer(0));
results[i][3] = "";
results[i][4] = "";
results[i][5] = new Double(zero);
results[i][6] = new Double(zero);
results[i][7] = new Double(zero);
results[i][8] = new Double(zero);
}
return results;
}

}
