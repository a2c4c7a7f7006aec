package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp03p01_1 extends MyJFrame implements ActionListener

{
	int tira_sifosl=8;
	int tira_siftran=1;

	
	Connection con=null;

	protected JLabel poruka;
	int w_dali_600=0;

	String w_poduzece="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	private JTable jt;
	int w_y=0;           // row u tabeli articles
	JFormattedTextField w_datizd;
	JFormattedTextField w_datdvo;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_sifskla;
	JFormattedTextField w_sifprom;
	JFormattedTextField w_dvo;
	int oj_za_iru=0;

	double tporstop_stopa1;

	double new_mpcije=0.0;

	// za fakturu
	double w_ira_ukupno=0.0;
	double w_ira_osnovica22=0.0;
	double w_ira_porez22=0.0;
	double w_ira_osnovica0=0.0;
	double w_ira_osnovica10=0.0;
	double w_ira_porez10=0.0;
	double w_ira_osnovica23=0.0;
	double w_ira_porez23=0.0;
	double w_ira_osnovica25=0.0;
	double w_ira_porez25=0.0;
	double w_ira_osnovica5=0.0;
	double w_ira_porez5=0.0;
	double w_ira_osnovica13=0.0;
	double w_ira_porez13=0.0;
	public double w_ira_pet=0;

	String   tugovor_datvaz   =  "";
	double   tugovor_cijena   =  0.0;
	double   tugovor_rabat    =  0.0;



	int insert_brojfak=0;
	int insert_redbri=0;

	int tobracpp_dalipdv=1;

	public double tartikli_pet=0.0;
	
	public String d_cjenik="";

	double temp_rabsta=0.0;

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;
	String w_sifpor="";
	String w_pdvbroj="";
	
	public static int w_cijena_decimala=2;



	private boolean citaj_artikal_iz_cjenika(String sifart)
	{
		if(d_cjenik.trim().compareTo("")==0)
		{
			return false;
		}
		try
		{ 
			String sql="select  "+
			"  poduzece  "+
			",  nazcije   "+
			",  sifart   "+
			",  nazart   "+
			",  jmjere   "+
			",  cijena1  "+
			",  cijena2  "+
			" from tcjenik where "+
			"         poduzece =  "+w_poduzece+
			"  AND   trim(nazcije) in  ( "+d_cjenik.trim()+" )"+
			"  AND   sifart   =  "+sifart.trim()
			;
			System.out.println("cjenik="+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs= stmt_read.executeQuery(sql);
			if(rs.next())
			{ 
				String d_dat="";
				try
				{
					String ddd=tugovor_datvaz;
					String dday=ddd.substring(8);
					String dmonth=ddd.substring(5,7);
					String dyear=ddd.substring(0,4);
					novi_datum=dday+"-"+dmonth+"-"+dyear;
					d_dat=novi_datum;
				}
				catch (Exception e){}


				double x_euro=Iznosi_old.Iznosi_old(Fun.myGetDouble(rs,"cijena1"),Fun.myTo_Date(d_dat),Integer.parseInt(w_godina));

				tugovor_cijena  = x_euro;
				rs.close();
				stmt_read.close();
				return(true);
			}
			tugovor_cijena  = 0;
			tugovor_rabat   = 0;
			rs.close();
			stmt_read.close();
			return(false);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			return(false);
		}
	}
	private int oj_broja()
	{
		if(oj_za_iru==0)
		{
			return Integer.parseInt(w_sifskla.getText().trim());
		}
		return oj_za_iru;
	}
	private boolean citaj_broj() throws Exception
	{
		String pom="  ";
		if(w_dali_600==1)
		{
			pom="   and oj        = ? ";
		}
		try
		{ 
			String sql="select broj          "+
			"from tbroj        where poduzece  = "+w_poduzece+
			"   and godina    = "+w_godina+
			"   and sifdok    =  600 "+
			pom;
			sql=sql+"   for update ";
			Fun.MyDebug( sql );
			PreparedStatement stmt_read = con.prepareStatement(sql);
			if(w_dali_600==1)
			{
				stmt_read.setInt(1, oj_broja());
			}
			ResultSet rs= stmt_read.executeQuery();
			if(rs.next())
			{
				insert_redbri = rs.getInt(1);
			}
			else
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("TBroj 600 ne postoji "));
				throw new Exception(Fun.Convert("(600) !"));
			}
			rs.close();
			stmt_read.close();
			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj (600) !"));
		}
	}
	private boolean update_broj() throws Exception
	{
		try
		{ 
			String pom=" ";
			if(w_dali_600==1)
			{
				pom="   and oj        = ? ";
			}
			PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = "+
			w_poduzece+
			"   and godina    = "+w_godina+
			"   and sifdok    =  600 "+
			pom);
			stmt.setInt(1,insert_redbri+1);
			if(w_dali_600==1)
			{
				stmt.setInt(2, oj_broja());
			}
			Fun.MyDebug( stmt.toString() );
			stmt.executeUpdate();
			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj (600) !"+"\n"+sqle.getMessage()));
		}
	} 
	private boolean dodaj_ira() 
	{ 
		try
		{
			String sql="select min(sifpor) from tporstop where         status =  0  and  poduzece  = "+w_poduzece;
			Statement stmt_read = con.createStatement();
			ResultSet rs= stmt_read.executeQuery(sql);
			if(rs.next())
			{ 
				w_sifpor=rs.getString(1);
				stmt_read.close();
			}
			else
			{ 
				poruka.setForeground(Color.red);
				poruka.setText("Nema pdv-a !!!");
				stmt_read.close();
				return(false);
			}
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			return(false);
		}

		String pom="   and oj        = "+w_trgovina;
		if(w_dali_600==1)
		{
			pom="   and oj        = ? ";
		}

		try
		{ 
			String sql="select          poduzece "+
			",  oj       "+
			",  godina   "+
			",  redbri   "+
			",  brofak   "+
			",  datfak   "+
			",  datdvo   "+
			",  sifpart  "+
			",  maticni  "+
			",  sifpor   "+
			",  iznos    "+
			",  neoporez "+
			",  neizvoz  "+
			",  neostalo "+
			",  cl15osnov  "+
			",  cl15porez "+
			",  kposnov   "+
			",  kpporez   "+
			",  rjeseno   "+
			",  autom     "+
			",  broobr    "+
			",  opisfak   "+
			",  automsk   "+
			",  nulaosn   "+
			",  autosk    "+
			",  autook    "+
			",  t10osnov  "+
			",  t10porez  "+
			",  dev       "+
			",  iznosd    "+
			",  netuzem   "+
			",  t23osnov  "+
			",  t23porez  "+
			",   t25osnov  "+
			",   t25porez  "+
			",   t5osnov  "+
			",   t5porez  "+
			",   t5osnov  "+
			",   t5porez   "+
			",  t13osnov  "+
			",  t13porez  "+
			"     from tira           where poduzece  = "+
			w_poduzece+
			"   and godina    = "+w_godina+
			"   and redbri    = "+insert_redbri+
			pom;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			if(w_dali_600==1)
			{
				stmt_read.setInt(1, oj_broja());
			}
			ResultSet rs= stmt_read.executeQuery();
			w_ira_ukupno=0.0;
			w_ira_osnovica22=0.0;
			w_ira_porez22=0.0;
			w_ira_osnovica0=0.0;
			w_ira_osnovica10=0.0;
			w_ira_porez10=0.0;
			w_ira_osnovica23=0.0;
			w_ira_porez23=0.0;
			w_ira_osnovica25=0.0;
			w_ira_porez25=0.0;
			w_ira_pet=0.0;
			w_ira_osnovica5=0.0;
			w_ira_porez5=0.0;
			w_ira_osnovica13=0.0;
			w_ira_porez13=0.0;
			if(rs.next())
			{
				w_ira_ukupno=Double.parseDouble(rs.getString("iznos"));
				w_ira_osnovica22=Double.parseDouble(rs.getString("cl15osnov"));
				w_ira_porez22=Double.parseDouble(rs.getString("cl15porez"));
				w_ira_osnovica0=Double.parseDouble(rs.getString("neoporez"));
				w_ira_osnovica10=Double.parseDouble(rs.getString("t10osnov"));
				w_ira_porez10=Double.parseDouble(rs.getString("t10porez"));
				w_ira_osnovica23=Double.parseDouble(rs.getString("t23osnov"));
				w_ira_porez23=Double.parseDouble(rs.getString("t23porez"));
				w_ira_pet=Double.parseDouble(rs.getString("neostalo"));
				w_ira_osnovica25=Double.parseDouble(rs.getString("t25osnov"));
				w_ira_porez25=Double.parseDouble(rs.getString("t25porez"));
				w_ira_osnovica5=Double.parseDouble(rs.getString("t5osnov"));
				w_ira_porez5=Double.parseDouble(rs.getString("t5porez"));
				w_ira_osnovica13=Double.parseDouble(rs.getString("t13osnov"));
				w_ira_porez13=Double.parseDouble(rs.getString("t13porez"));
				if(!mjenjaj_glavu_fakture())
				{
					return(false);
				}
			}
			else
			{
				if(!dodaj_glavu_fakture())
				{
					return(false);
				}
			}
			rs.close();
			stmt_read.close();
			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			return(false);
		}
	}
	private boolean dodaj_glavu_fakture() throws Exception
	{
		try
		{
			PreparedStatement stmt = con.prepareStatement("insert into tira "+
			"(  poduzece "+
			",  oj		 "+
			",  godina   "+
			",  redbri   "+
			",  brofak   "+
			",  datfak   "+
			",  datdvo   "+
			",  sifpart  "+
			",  maticni  "+
			",  sifpor   "+
			",  iznos    "+
			",  neoporez "+
			",  neizvoz  "+
			",  neostalo "+
			",  cl15osnov"+
			",  cl15porez"+
			",  kposnov  "+
			",  kpporez  "+
			",  rjeseno  "+
			",  autom    "+
			",  broobr   "+
			",  opisfak  "+
			",  automsk  "+
			",  nulaosn  "+
			",  autosk   "+
			",  autook   "+
			",  t10osnov "+
			",  t10porez "+
			",  dev      "+
			",  iznosd   "+
			",  netuzem  "+
			",  t23osnov "+
			",  t23porez "+
			",  t25osnov "+
			",  t25porez "+
			",  sifras   "+
			",  autogk   "+
			",  rj       "+
			",  t5osnov  "+
			",  t5porez  "+

			",  sifosl   "+
			",  siftran  "+ 

			",  t13osnov  "+
			",  t13porez  "+
			",  brrac     "+
			",  prostor   "+
			",  napl_ur      "+

			")  "+
			"values ( "+
			"?,?,?,?,?,?,?,?,?,?,"+ 
			"?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?,?,?,?,"+
			"?,?,?,?,?,?,?  "+
			")"); 

			stmt.setInt( 1, Integer.parseInt(w_poduzece));
			if(w_dali_600==1)
			{
				if(oj_za_iru==0)
				{
					stmt.setInt( 2, Integer.parseInt(w_skladiste)); 
				}
				else
				{
					stmt.setInt( 2, oj_za_iru); 
				}
			}
			else
			{
				stmt.setInt( 2, Integer.parseInt(w_trgovina)); 
			}
			stmt.setInt( 3, Integer.parseInt(w_godina)); 
			stmt.setInt( 4, insert_redbri); 
			stmt.setInt( 5, insert_brojfak); 

			// DATIZD
			stmt.setDate(6,new java.sql.Date(((Date)w_datizd.getValue()).getTime()));
			ddd=w_datizd.getText();
			dday   = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear  = ddd.substring(6);
			// DATDVO
			Calendar calendar = Calendar.getInstance();
			calendar.set( Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
			calendar.add( Calendar.DATE, Integer.parseInt(w_dvo.getText()) );
			w_datdvo.setValue(calendar.getTime());
			stmt.setDate(7,new java.sql.Date(((Date)w_datdvo.getValue()).getTime()));
			stmt.setInt( 8, Integer.parseInt(w_sifpart.getText().trim())); 
			stmt.setString( 9, w_pdvbroj); 
			stmt.setInt( 10, Integer.parseInt(w_sifpor));

			double pom=0.0;
			double w_calc_rabat=0.0;
			double w_calc_por=0.0;
			double w_calc_pet=0.0;

			// BRUTO 

			double w_calc_brutosuma=0.0;

			double  ccc0;
			double  ccc2;
			// BRUTO  
			pom=Double.parseDouble(jt.getValueAt(w_y,6).toString())*Double.parseDouble(jt.getValueAt(w_y,5).toString());
			ccc0=round(pom,w_cijena_decimala);
			w_calc_brutosuma = ccc0; 
			pom=0.0;

			new_mpcije=w_calc_brutosuma;

			pom=0.0;
			// RABAT
			pom=temp_rabsta*Double.parseDouble(jt.getValueAt(w_y,6).toString())/100.0*Double.parseDouble(jt.getValueAt(w_y,5).toString());
			w_calc_pet=Double.parseDouble(jt.getValueAt(w_y,5).toString())*tartikli_pet; 
			ccc0=Fun.round(pom,w_cijena_decimala);
			w_calc_rabat=ccc0;
			new_mpcije=new_mpcije-w_calc_rabat;
			pom=0.0;     

			// POREZ
			pom=0.0;
			pom=(new_mpcije*tporstop_stopa1/100.0);
			ccc2=pom;
			if(tobracpp_dalipdv==1)                         
			{
				w_calc_por=ccc2;
			}
			else
			{
				w_calc_por=0.0;
			}

			stmt.setDouble(11, new_mpcije+w_calc_por+w_calc_pet);
			stmt.setDouble(12, 0.0);
			stmt.setDouble(13, MyDouble.parseDouble("0"));
			stmt.setDouble(14, w_calc_pet);   // neostalo pet

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==22.0)
				{
					stmt.setDouble(15, new_mpcije);
				}
				else
				{
					stmt.setDouble(15, 0.0);
				}
				if(tporstop_stopa1==22.0)
				{
					stmt.setDouble(16, w_calc_por);
				}
				else
				{
					stmt.setDouble(16, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(15, 0.0);    
				stmt.setDouble(16, 0.0);
			}
			stmt.setDouble(17, MyDouble.parseDouble("0"));
			stmt.setDouble(18, MyDouble.parseDouble("0"));
			stmt.setInt(19  , 0);
			stmt.setInt(20  , 0);
			stmt.setInt(21  , 0);



			if(Fun.GetChk(con,w_poduzece,"Vp07p01_1",3)==1)      
			{
				stmt.setString(22, insert_brojfak+"/"+w_skladiste+"/1 - "+w_godina); 
			}
			else
			{
				stmt.setString(22, "   "); 
			}
			stmt.setInt(23, 0);
			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==0.0)
				{
					stmt.setDouble(24, 0.0);        
					stmt.setDouble(12, new_mpcije);          
				}
				else
				{
					stmt.setDouble(24, 0.0);         
				}
			}
			else
			{
				stmt.setDouble(24, 0.0);         
				stmt.setDouble(12, new_mpcije);     
			}
			stmt.setInt(25, 0);
			stmt.setInt(26, 0);

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==10.0)
				{
					stmt.setDouble(27, new_mpcije);
				}
				else
				{
					stmt.setDouble(27, 0.0);
				}
				if(tporstop_stopa1==10.0)
				{
					stmt.setDouble(28, w_calc_por);
				}
				else
				{
					stmt.setDouble(28, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(27, 0.0);    
				stmt.setDouble(28, 0.0);   
			}

			stmt.setInt(29, 0);
			stmt.setDouble(30, 0.0);
			stmt.setDouble(31, 0.0);

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==23.0)
				{
					stmt.setDouble(32, new_mpcije);
				}
				else
				{
					stmt.setDouble(32, 0.0);
				}
				if(tporstop_stopa1==23.0)
				{
					stmt.setDouble(33, w_calc_por);
				}
				else
				{
					stmt.setDouble(33, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(32, 0.0);    
				stmt.setDouble(33, 0.0);   
			}

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==25.0)
				{
					stmt.setDouble(34, new_mpcije);
				}
				else
				{
					stmt.setDouble(34, 0.0);
				}
				if(tporstop_stopa1==25.0)
				{
					stmt.setDouble(35, w_calc_por);
				}
				else
				{
					stmt.setDouble(35, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(34, 0.0);    
				stmt.setDouble(35, 0.0); 
			}          
			stmt.setInt(36, Integer.parseInt(w_sifprom.getText().trim()));                   

			stmt.setDouble(37, 0.0);
			stmt.setDouble(38, 0.0);

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==5.0)
				{
					stmt.setDouble(39, new_mpcije);
				}
				else
				{
					stmt.setDouble(39, 0.0);
				}
				if(tporstop_stopa1==5.0)
				{
					stmt.setDouble(40, w_calc_por);
				}
				else
				{
					stmt.setDouble(40, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(39, 0.0);    
				stmt.setDouble(40, 0.0);   
			}
			stmt.setInt(41, tira_sifosl);                   
			stmt.setInt(42, tira_siftran);                   

			if(tobracpp_dalipdv==1)                         
			{
				if(tporstop_stopa1==13.0)
				{
					stmt.setDouble(43, new_mpcije);
				}
				else
				{
					stmt.setDouble(43, 0.0);
				}
				if(tporstop_stopa1==13.0)
				{
					stmt.setDouble(44, w_calc_por);
				}
				else
				{
					stmt.setDouble(44, 0.0);
				} 
			}
			else
			{
				stmt.setDouble(43, 0.0);    
				stmt.setDouble(44, 0.0); 
			}          
			stmt.setInt(45, insert_brojfak);
			stmt.setString(46, w_skladiste);
			stmt.setInt(47,1);


			stmt.executeUpdate();
			stmt.close();

			return(true);
		}
		catch( Exception sqle ) 
		{ 
			sqle.printStackTrace(); 
			System.out.println( sqle.getMessage() );
			throw new
			Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !"+"\n\n"+sqle.getLocalizedMessage()));
		}
	}

}
