package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class Vp03p01_1 extends MyJFrame implements ActionListener {
//-----------------------------------------------------------------------
//                       F   E   L   D   O   V   I  
//-----------------------------------------------------------------------

int tira_sifosl=8;
int tira_siftran=1;
Connection con;
int wbrojac=0;
protected JLabel poruka;
protected JLabel poruka_artikal;
int w_dali_600=0;
  String  w_poduzece="0";
  String  w_nivo="0";
  String  w_skladiste="0";
  String  w_trgovina="0";  
  String  w_godina="0";
  String  w_status="0";
  String  w_operater="";                 

private JTable jt;
private JTable  jsume;
int w_y=0;
JFormattedTextField w_datizd;
JFormattedTextField w_datdvo;
JFormattedTextField w_sifpart;
JFormattedTextField w_sifskla;
JFormattedTextField w_sifprom;
JFormattedTextField w_dvo;
 int tvrprom_zalumin;
 int oj_za_iru=0;

double tporstop_stopa1;
double old_kolicina=0;
double old_mpcije=0;
double new_mpcije=0;
//stanje zalihe i ulaz/izlaz
double tzalihe_kolzal=0;
double tzalihe_vrizal=0;
double tzalihe_kolizl=0;
double tzalihe_vriizl=0;
 double   w_ira_ukupno=0;
    double  w_ira_osnovica22=0;
    double  w_ira_porez22=0;
    double  w_ira_osnovica0=0;
    double  w_ira_osnovica10=0;
    double  w_ira_porez10=0;
    double  w_ira_osnovica23=0;
    double  w_ira_porez23=0;
    double  w_ira_osnovica25=0;
    double  w_ira_porez25=0;
    double  w_ira_osnovica5=0;
    double  w_ira_porez5=0;
    double  w_ira_osnovica13=0;
    double  w_ira_porez13=0;
    public double w_ira_pet=0;
//za kalk    
    String kalk_sifart="";
     String kalk_bropri="";
     String kalk_brstapri="";
     String kalk_datpri="";
     int insert_redbri=0;
//za proizvod    
        int tobracpp_dalipdv=1;
          public String tartikli_ambalaza="";
    public double tartikli_pet=0;
    public double tartikli_marza=0;
    int w_dali_stazal=0;
    public int dali_marza=0;
 double temp_rabsta=0;
 double temp_kolicina=0;
    
  String ddd;
  String dday;
  String dmonth;
  String dyear;
  String w_sifpor="";
  String w_pdvbroj="";
  public static int w_cijena_decimala=2;
  public int sk_simbol;
  public  int  sk_insert_brtem=0;

               
class DecimalRenderer extends DefaultTableCellRenderer {


static final int RIGHT = 4;

DecimalFormat formatter;

/** We define a constructor that builds a formatter from a given pattern, which also sets this renderer's alignment to the right. */

DecimalRenderer(String pattern) {
this(new DecimalFormat(pattern));
}

/** We define a constructor that takes a ready formatter and sets this renderer's alignment to the right. This lets the caller set the locale of the formatter programmatically rather than relying on the locale globally set for the JVM, for example:DecimalFormat format = new DecimalFormat("#,##0.00"); format.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.FRENCH)); */

DecimalRenderer(DecimalFormat formatter) {
this.formatter = formatter;
setHorizontalAlignment(RIGHT);
}

/** method called each time a cell value is set. If the value to be set is ‘null’ or not a ‘Double’, then we initialize the text to be set to be the empty string. Otherwise, we use the formatter of this renderer to format the numeric value. */

public void setValue(Object value) {
try {
setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
} catch (Exception sqle) {
setText("");
};
}
}
//-----------------------------------------------------------------------
//                        private boolean  mjenjaj_glavu_fakture()
//-----------------------------------------------------------------------
private boolean  mjenjaj_glavu_fakture() throws Exception
{
try {
       String pom_oj="   and oj        = "+w_trgovina;
       if(w_dali_600==1){
        if(oj_za_iru==0){
        pom_oj="   and oj        = "+w_sifskla.getText();
        }else{
        pom_oj="   and oj        = "+oj_za_iru;
        }
       }
      
       PreparedStatement stmt=con.prepareStatement
       (
       "update tira             "
       +"set             datfak    = ?,  "
       +"                datdvo    = ?,  "
       +"                sifpart   = ?,  "
       +"                maticni   = ?,  "
       +"                sifpor    = ?,  "
       
       +"                iznos     = ?,  "
       +"                neoporez  = ?,  "
       +"                neizvoz   = ?,  "
       +"                neostalo  = ?,  "
       
       
       +"                cl15osnov = ?,  "
       +"                cl15porez = ?,  "
       +"                kposnov   = ?,  "
       +"                kpporez   = ?,  "
       +"                nulaosn   = ?,  "
       
       
       +"                t10osnov  = ?,  "
       +"                t10porez  = ?,  "
       +"                t23osnov  = ?,  "
       +"                t23porez  = ?,  "
       +"                t25osnov  = ?,  "
       +"                t25porez  = ?,  "
	   +"                sifras    = ?,  "
       +"                t5osnov   = ?,  "
       +"                t5porez   = ?,   "
       +"                sifosl    = ?,  "
 	   +"                siftran   = ?,  "
       +"                t13osnov  = ?,  "
       +"                t13porez  = ?   "
       +"  where poduzece  = "+w_poduzece
       +"   and godina    = "+w_godina
       +"   and redbri    = "+insert_redbri
       +pom_oj
       
       );

//----------------------------
double pom_kol=0d;
pom_kol      =Double.parseDouble(jt.getValueAt(w_y, 5).toString())*tartikli_pet;
pom_kol      =Fun.round(pom_kol,w_cijena_decimala);

stmt.setDate(1,          new java.sql.Date(((java.util.Date)w_datizd.getValue()).getTime()));
ddd  = (String)w_datizd.getText();
dday  = ddd.substring(0,2);
dmonth  = ddd.substring(3,5);
dyear  = ddd.substring(6);
//----------------------------
Calendar calendar = Calendar.getInstance();
calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth)-1,Integer.parseInt(dday));
calendar.add(Calendar.DATE,Integer.parseInt(w_dvo.getText()));
   w_datdvo.setValue(calendar.getTime());
stmt.setDate(2,          new java.sql.Date(((java.util.Date)w_datdvo.getValue()).getTime()));
stmt.setInt(3,           Integer.parseInt(w_sifpart.getText().trim()));
stmt.setString(4,        w_pdvbroj);
stmt.setInt(5,           Integer.parseInt(w_sifpor));

double pom=0d;
double w_calc_rabat    =0d;
double w_calc_por      =0d;
pom      =Double.parseDouble(jt.getValueAt(w_y, 6).toString())*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
double  rounded_mpcije = round(pom,w_cijena_decimala);
                new_mpcije=rounded_mpcije;
                pom=0;
                pom=temp_rabsta*Double.parseDouble(jt.getValueAt(w_y, 6).toString())/100*Double.parseDouble(jt.getValueAt(w_y, 5).toString());
                w_calc_rabat    =round(pom,w_cijena_decimala);
                new_mpcije=round(new_mpcije-w_calc_rabat,w_cijena_decimala);
                pom=0;
                pom=(new_mpcije*tporstop_stopa1/100);
                double    por_pom =pom;
                if(tobracpp_dalipdv==1){
                w_calc_por      =por_pom;
                }
                double old_por=0;
                if(tobracpp_dalipdv==1){
                old_por=(old_mpcije*tporstop_stopa1/100);
                }else{
                old_por=0;
                }
                double      old_por_rounded=round(old_por,w_cijena_decimala);
                old_por=old_por_rounded;

stmt.setDouble(6,        (w_ira_ukupno+new_mpcije+w_calc_por-old_por-old_mpcije-old_kolicina*tartikli_pet));
 stmt.setDouble(7, MyDouble.parseDouble("0"));
stmt.setDouble(8, MyDouble.parseDouble("0"));

stmt.setDouble(9,        w_ira_pet-old_kolicina*tartikli_pet+pom_kol);

if(tobracpp_dalipdv==1){
if(tporstop_stopa1==22){
stmt.setDouble(10,        w_ira_osnovica22+new_mpcije-old_mpcije);
}else{
stmt.setDouble(10,        w_ira_osnovica22);
}

if(tporstop_stopa1==22){
stmt.setDouble(11,        w_ira_porez22+w_calc_por-old_por);
}else{
stmt.setDouble(11,        w_ira_porez22);
}
}else{
stmt.setDouble(10,        0);
stmt.setDouble(11,        0);
}
stmt.setDouble(12, MyDouble.parseDouble("0"));
stmt.setDouble(13, MyDouble.parseDouble("0"));
if(tobracpp_dalipdv==1){
if(tporstop_stopa1==0){
stmt.setDouble(14,        0);
stmt.setDouble(7,         w_ira_osnovica0+new_mpcije-old_mpcije);
}else{
stmt.setDouble(14,        0);
}
}else{
stmt.setDouble(14,        0);
stmt.setDouble(7,         w_ira_osnovica0+new_mpcije-old_mpcije);
}
if(tobracpp_dalipdv==1){
if(tporstop_stopa1==10){
stmt.setDouble(15,        w_ira_osnovica10+new_mpcije-old_mpcije);
}else{
stmt.setDouble(15,        w_ira_osnovica10);
}

if(tporstop_stopa1==10){
stmt.setDouble(16,        w_ira_porez10+w_calc_por-old_por);
}else{
stmt.setDouble(16,        w_ira_porez10);
}
}else{
stmt.setDouble(15,        0);
stmt.setDouble(16,        0);
}


if(tobracpp_dalipdv==1){
if(tporstop_stopa1==23){
stmt.setDouble(17,        w_ira_osnovica23+new_mpcije-old_mpcije);
}else{
stmt.setDouble(17,        w_ira_osnovica23);
}

if(tporstop_stopa1==23){
stmt.setDouble(18,        w_ira_porez23+w_calc_por-old_por);
}else{
stmt.setDouble(18,        w_ira_porez23);
}
}else{
stmt.setDouble(17,        0);
stmt.setDouble(18,        0);
}


if(tobracpp_dalipdv==1){
if(tporstop_stopa1==25){
stmt.setDouble(19,        w_ira_osnovica25+new_mpcije-old_mpcije);
}else{
stmt.setDouble(19,        w_ira_osnovica25);
}

if(tporstop_stopa1==25){
stmt.setDouble(20,        w_ira_porez25+w_calc_por-old_por);
}else{
stmt.setDouble(20,        w_ira_porez25);
}
}else{
stmt.setDouble(19,        0);
stmt.setDouble(20,        0);
}

stmt.setInt(21,           Integer.parseInt(w_sifprom.getText().trim()));


if(tobracpp_dalipdv==1){
if(tporstop_stopa1==5){
stmt.setDouble(22,        w_ira_osnovica5+new_mpcije-old_mpcije);
}else{
stmt.setDouble(22,        w_ira_osnovica5);
}

if(tporstop_stopa1==5){
stmt.setDouble(23,        w_ira_porez5+w_calc_por-old_por);
}else{
stmt.setDouble(23,        w_ira_porez5);
}
}else{
stmt.setDouble(22,        0);
stmt.setDouble(23,        0);
}

stmt.setInt(24,           tira_sifosl);
stmt.setInt(25,           tira_siftran);

if(tobracpp_dalipdv==1){
if(tporstop_stopa1==13){
stmt.setDouble(26,        w_ira_osnovica13+new_mpcije-old_mpcije);
}else{
stmt.setDouble(26,        w_ira_osnovica13);
}

if(tporstop_stopa1==13){
stmt.setDouble(27,        w_ira_porez13+w_calc_por-old_por);
}else{
stmt.setDouble(27,        w_ira_porez13);
}
}else{
stmt.setDouble(26,        0);
stmt.setDouble(27,        0);
}


stmt.executeUpdate();
stmt.close();

return true;
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
        throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n"+sqle.getLocalizedMessage()));
}
}

private  double round(double d, int decimals) {
return (new BigDecimal(d+"")).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
}
//-----------------------------------------------------------------------
//                        private String  Koja_izdatnica()
//-----------------------------------------------------------------------
private  String Koja_izdatnica(String w_tipizda  )
{
if(w_tipizda.compareTo("1")==0){
return(new String("Izdatnica/Faktura"));
}
else if(w_tipizda.compareTo("2")==0){
return(new String("Izdatnica"));
}
else{
return(new String("Nepoznati tip izdatnice"));
}
}
//-----------------------------------------------------------------------
//                        private boolean ctrl_zalihe()
//-----------------------------------------------------------------------
private boolean ctrl_zalihe(int p_manji0)
{
// zalihe se kontroliraju samo za artikle s oznakom ambalaze R
if((tartikli_ambalaza.trim().toUpperCase()).compareTo("R")!=0){
return(true);
}
try {
String sql =
 "select kolzal ,                 "+
 "       vrizal ,                 "+
 "       kolizl ,                 "+
 "       vriizl                   "+
 "from tzalihe_mp                 "+
 "where poduzece  = " +w_poduzece  +
 "  and siftrg    = " +w_skladiste +
 "  and godzal    = " +w_godina     +
 "  and sifart    = ? "   ;
PreparedStatement stmt_read = con.prepareStatement(sql);
stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
ResultSet rs = stmt_read.executeQuery();
tzalihe_kolzal=0;
      tzalihe_vrizal=0;
      tzalihe_kolizl =0;
      tzalihe_vriizl =0;
      double jt_old_kolicina=Double.parseDouble(jt.getValueAt(w_y, 5).toString().trim());
if (rs.next()){
tzalihe_kolzal=Double.parseDouble(rs.getString(1));
      tzalihe_vrizal=Double.parseDouble(rs.getString(2));
      tzalihe_kolizl =Double.parseDouble(rs.getString(3));
      tzalihe_vriizl =Double.parseDouble(rs.getString(4));
rs.close();
stmt_read.close();
stmt_read=null;
if(w_dali_stazal==1){
poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
if(dali_marza==1){
 poruka_artikal.setText(Fun.Convert(" Artikal "+jt.getValueAt(w_y, 2).toString().trim()+" "+"Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)+" Marža------>"+tartikli_marza+" %")) ; 
}    

if((tzalihe_kolzal-temp_kolicina)< 0 ){
poruka.setForeground(Color.red );
}else{
poruka.setForeground(Color.green.darker() );
}
}



 if(Fun.ctrl_zalihe_mpvp(con,Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),Integer.parseInt(w_skladiste),Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()),w_datizd.getText().trim())==false){
                   return false;
               }


if((tvrprom_zalumin==1)&&((tzalihe_kolzal-temp_kolicina)< 0 )){
poruka.setText(Fun.Convert("Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)));
if(dali_marza==1){
 poruka_artikal.setText(" Artikal "+jt.getValueAt(w_y, 2).toString().trim()+" "+Fun.Convert("Količina na zalihi = "+tzalihe_kolzal +"  Nova količina = "+(tzalihe_kolzal+jt_old_kolicina-temp_kolicina)+" Marža------>"+tartikli_marza+" %")) ; 
} 
poruka.setForeground(Color.red );
Fun.ErrSound();
  
         if(p_manji0==0){return(true);}else{return(false);}
}else{
return(true);
}
}
else{
poruka.setForeground(Color.red );
poruka.setText(Fun.Convert("Artikla "+jt.getValueAt(w_y, 2).toString().trim()+" ne postoji u zalihama !!!"));
Fun.ErrSound();
rs.close();
stmt_read.close();
stmt_read=null;
return(true);
}
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return(false);
}
}
//-----------------------------------------------------------------------
//            call_kalk
//-----------------------------------------------------------------------
private  boolean call_kalk(    )  {
        String par[] =   { "","","","","","","","","","","","","" };         // creating array and allocating memory
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;

try {  
    par[6] = w_operater;
    par[7] = kalk_sifart;
    par[8] = kalk_bropri;
    par[9] = kalk_brstapri;
    par[10]= kalk_datpri;


    Vp03p01_Kalk.main(par);
    }                                                                    // run main
    catch(Exception ep){ep.printStackTrace();}                                            // print stack trace
return(true);
}
//-----------------------------------------------------------------------
//     refresh_sume
//-----------------------------------------------------------------------
private boolean refresh_sume()
{



 wbrojac=999;
int i=0;

int pom=0;

double ukupno=0;

 double suma=0;


for (i=0; i<wbrojac;i++)
{


pom=Integer.parseInt(jt.getValueAt(i, 2).toString());

if(pom<=0){
break;
}

 ukupno=Double.parseDouble(jt.getValueAt(i, 8).toString());
  suma=suma+ukupno;
}

jsume.setValueAt (new Double(suma),0, 8);

return(true);

}
//-----------------------------------------------------------------------
//        citaj_broj_temeljnice()
//-----------------------------------------------------------------------
private  boolean  citaj_broj_temeljnice()
{
try {

String sql = new String
(
"select broj          "+
"from tbroj        "+
"where poduzece  = "  +w_poduzece            +
"  and godina    = "  +w_godina              +
"  and sifdok    = 660 "+
"  and oj        = "+sk_simbol);

sql +="   for update ";
Statement stmt_read = con.createStatement();
ResultSet rs = stmt_read.executeQuery(sql);

if (rs.next()){
sk_insert_brtem=Fun.myGetInt(rs,"broj");
System.out.println("broj temeljnice = "+sk_insert_brtem);
rs.close();
stmt_read.close();
stmt_read=null;

return(true);
}
else{
poruka.setForeground(Color.red);
poruka.setText(Fun.Convert("Broj temeljnice 660 misteriozno nestao :)) "));
rs.close();
stmt_read.close();
stmt_read=null;
return(false);
}
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return(false);
}
}
//-----------------------------------------------------------------------
//                        private boolean update_broj_temeljnice()
//-----------------------------------------------------------------------
private boolean update_broj_temeljnice()
{
try {
String sql = new String
(
"update tbroj         "+
"set broj = ?      "+
"where poduzece  = "  +w_poduzece            +
"  and godina    = "  +w_godina              +
"  and sifdok    =  660 "+
"  and oj        = "+sk_simbol);
PreparedStatement stmt=con.prepareStatement(sql);

stmt.setInt(1, (sk_insert_brtem+1));
stmt.executeUpdate();

return(true);
}catch(Exception sqle){
sqle.printStackTrace();
System.out.println(sqle.getMessage());
return(false);
}
}
}
