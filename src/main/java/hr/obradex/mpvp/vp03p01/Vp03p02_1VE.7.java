package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Screen that writes a VP issue note: it reserves document numbers from tbroj, inserts the
 * tizdgla_vp header and removes item rows for the table row w_y.
 */
public class Vp03p02_1VE extends MyJFrame implements ActionListener {
	public Connection con;
	int w_vrplac=0;
	protected JLabel poruka;
	
	public int w_dali_300=0;
	public int w_dali_310=0;
	public String w_poduzece="0";
	public String w_godina="0";
	public String w_operater="";
	public String w_tipizda="0";
	
	public JTable jt; // ovaj treba napuniti 
	public int w_y=0;
	
	public JFormattedTextField w_brojizd;
	public JFormattedTextField w_datizd;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_rabgla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_primka;
	public JFormattedTextField w_obracpp;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_nacin_otp;
	public JTextArea w_komentar;
	JFormattedTextField w_zki;
	public JFormattedTextField w_sysdat;
	public JFormattedTextField w_zirorac;
	
	public double old_kolicina=0;
	public double old_mpcije=0;
	public double old_kolicina_vp=0;
	public double old_mpcije_vp=0;
	public double old_kolicina_mp=0;
	public double old_mpcije_mp=0;
	public double old_artikal_mp=0;
	
	public int insert_bropri=0;
	public int insert_brojizd=0;
	public int insert_brojfak=0;
	public int insert_mp_bropri=0;
	
	public int insert_redbri=0;
	public String w_vlapart;
	
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	int w_salji_mail_mje=0;

	// Dohvat i update brojeve

	private boolean citaj_broj_izdatnice(){
		try{
			String sql="";
			// FOR UPDATE locks the counter row until the transaction ends, so the number read here
			// and the +1 written by update_broj_izdatnice cannot interleave with another session
			// on the same connection's transaction.
			sql="select broj          from tbroj        where poduzece  = "+w_poduzece+"   and godina    = "+w_godina+"   and sifdok    = 300 ";
			// With w_dali_300 set to 1 the counter is kept per warehouse (oj = w_sifskla);
			// otherwise one counter per company and year is used.
			if (w_dali_300==1){
				sql=sql+"   and oj        = ?";
			}
			sql=sql+"   for update ";
			System.out.println("Citam iydatnicuuuuu");
			System.out.println(sql);
			PreparedStatement stmt_read=con.prepareStatement(sql);
			if (w_dali_300==1){
				stmt_read.setString(1,w_sifskla.getText());
			}
			ResultSet rs=stmt_read.executeQuery();
			// Only the first row is read; no row means the counter is missing, and the method
			// returns false with a red message.
			if (rs.next()){
				insert_brojizd=Integer.parseInt(rs.getString(1));
				System.out.println("broj izdatnice = "+insert_brojizd);
				rs.close();
				stmt_read.close();
				return true;
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 300 misteriozno nestao :)) "));
				return false;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	private boolean citaj_broj_fakture(){
		try{
			String sql="";
			// Same locking read as for document 300, but for document 310, with its own
			// per-warehouse switch w_dali_310.
			sql="select broj          from tbroj        where poduzece  = "+w_poduzece+"   and godina    = "+w_godina+"   and sifdok    = 310 ";
			if (w_dali_310==1){
				sql=sql+"   and oj        = ?";	
			}
			sql=sql+"   for update ";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			if (w_dali_310==1){
				stmt_read.setString(1,w_sifskla.getText());
			}
			ResultSet rs=stmt_read.executeQuery();
			if (rs.next()){
				insert_brojfak=Integer.parseInt(rs.getString(1));
				System.out.println("broj fakture = "+insert_brojfak);
				rs.close();
				stmt_read.close();
				return true;
			}else{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 310 misteriozno nestao :)) "));
				return false;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
		
	
	
	private boolean update_broj_izdatnice(){
		try{
			String pom="";
			if (w_dali_300==1){
				pom="   and oj        = ?";	
			}
		    // The SET placeholder comes before the WHERE placeholder, so broj is parameter 1 and
		    // the optional oj is parameter 2.
		    PreparedStatement   stmt=con.prepareStatement(
					"update tbroj         set broj = ?"+
					"      where poduzece  = "+w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    =  300 " +pom);
		    if (w_dali_300==1){
		    	stmt.setString(2,w_sifskla.getText());
		    }
	  	    // Stores the next free number; insert_brojizd itself keeps the number taken for this
	  	    // document.
	  	    stmt.setInt(1,insert_brojizd + 1   );
		    stmt.executeUpdate();
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	private boolean update_broj_fakture(){
		try{
			
		    String pom="";
			if (w_dali_310==1){
				pom="   and oj        = ?";	
			}	
		    PreparedStatement   stmt=con.prepareStatement(
					"update tbroj         set broj = ?"+
					"      where poduzece  = "+w_poduzece+
					"   and godina    = "+w_godina+
					"   and sifdok    =  310 " +pom);
		    if (w_dali_310==1){
		    	stmt.setString(2,w_sifskla.getText());
		    }
	  	    stmt.setInt(1,insert_brojfak + 1   );
	  	    stmt.executeUpdate();
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Unlike 300 and 310, the 200 counter is always filtered by warehouse, so parameter 2 is
	 * always bound.
	 */
	private boolean update_broj_primke(){
		try{
		    PreparedStatement   stmt=con.prepareStatement(
					"update tbroj         set broj = ?"+
					"      where poduzece  = "+w_poduzece+
					"   and godina    = "+w_godina+
					"   and oj        = ?"+
					"   and sifdok    =  200 " );
		    stmt.setString(2,w_sifskla.getText());
	  	    stmt.setInt(1,insert_bropri + 1   );
	  	    stmt.executeUpdate();
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Inserts the issue header. The fourth VALUES row holds two literal nulls (punidat, datobr),
	 * so from sysdat on the parameter index is one less than the column position, and two less
	 * from kamion on. For example, sysdat is parameter 17 and zki is parameter 34.
	 */
	private boolean dodaj_glavu_izdatnice(){
		try{
		    PreparedStatement   stmt=con.prepareStatement(
					"insert into tizdgla_vp ("+
					"  poduzece  "+
					",  brojizd \t"+
					",  godizd \t"+
					",  datizd \t"+
					",  sifpart \t"+
					",  vlapart \t"+
					",  sifprom \t"+
					",  datfak \t"+
					",  brojfak \t"+
					",  sifskla \t"+
					",  statusdo \t"+
					",  obracpp \t"+
					",  tippart \t"+
					",  siftipk \t"+
					",  rabgla \t"+
					",  tipizda \t"+
					",  punidat \t"+
					",  sysdat \t"+
					",  datobr \t"+
					",  kamion \t"+
					",  autom \t"+
					",  rokdvo \t"+
					",  nacotp \t"+
					",  izdat \t"+
					",  komentar \t"+
					",  sifval \t"+
					",  siftrg \t"+
					",  bropri \t"+
					",  broobr \t"+
					",  pronal    "+
					",  zirorac   "+
					",  autom_sk  "+
					",  sat_fak   "+
					",  vrplac    "+
					",  kor_ime   "+
					",   zki           "+
					") values ( "+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					" ?,null,?,null,?,"+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					"?,?,?,?,?,"+
					"? )");
  	        stmt.setInt(1,Integer.parseInt(w_poduzece));
  	        stmt.setInt(2,insert_brojizd   );
  	        stmt.setInt(3,Integer.parseInt(w_godina));
  	     try{
  	        // Converts dd.mm.yyyy to the yyyy-mm-dd form that java.sql.Date.valueOf needs. For
  	        // example, "05.03.2024" gives dday "05", dmonth "03", dyear "2024" and "2024-03-05".
  	        ddd=w_datizd.getText();
		    dday=ddd.substring(0,2);
		    dmonth=ddd.substring(3,5);
		    dyear=ddd.substring(6);
		    novi_datum=dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
  	     } catch (Exception sqlf){
				System.out.println(sqlf);
  	     }
  	        stmt.setInt(5,Integer.parseInt(w_sifpart.getText()));
  	        stmt.setInt(6,Integer.parseInt(w_vlapart));
  	        stmt.setInt(7,Integer.parseInt(w_sifprom.getText()));
  	     try{
  	        // datfak gets the same date as datizd, read again from the same field.
  	        ddd=w_datizd.getText();
		    dday=ddd.substring(0,2);
		    dmonth=ddd.substring(3,5);
		    dyear=ddd.substring(6);
		    novi_datum=dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
  	     } catch (Exception sqlf){
				System.out.println(sqlf);
  	     }
	        stmt.setInt(9,insert_brojfak);
  	        stmt.setInt(10,Integer.parseInt(w_sifskla.getText()));
  	        stmt.setInt(11,0);
  	        stmt.setInt(12,Integer.parseInt(w_obracpp.getText()));
  	        stmt.setString(13," ");
	        stmt.setInt(14,0);
	        stmt.setDouble(15,MyDouble.parseDouble(w_rabgla.getText()));
	        stmt.setInt(16,Integer.parseInt(w_tipizda));
  	     try{
  	        // sysdat is taken from the w_sysdat field, not from the clock; it uses the same
  	        // dd.mm.yyyy layout.
  	        ddd=w_sysdat.getText();
		    dday=ddd.substring(0,2);
		    dmonth=ddd.substring(3,5);
		    dyear=ddd.substring(6);
		    novi_datum=dyear+"-"+dmonth+"-"+dday;
		    stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
  	    } catch (Exception sqlf){
				System.out.println(sqlf);
  	    }
	        stmt.setString(18," ");
	        stmt.setInt(19,0);
	        stmt.setInt(20,Integer.parseInt(w_dvo.getText()));
	        stmt.setString(21,w_nacin_otp.getText());
	        // The izdat column receives insert_redbri converted to text.
	        stmt.setString(22,insert_redbri+"");
  	        stmt.setString(23,w_komentar.getText());
	        stmt.setInt(24,0);
	        stmt.setInt(25,Integer.parseInt(w_siftrg.getText()));
	        // The header links to the receipt number held in insert_bropri and to the invoice
	        // number from citaj_broj_fakture.
	        stmt.setInt(26,insert_bropri);
	        stmt.setInt(27,0);
  	        stmt.setInt(28,0);
  	        stmt.setString(29,w_zirorac.getText().trim());
	        stmt.setInt(30,0);
	        stmt.setInt(31,Fun.MyTime());
	        stmt.setInt(32,w_vrplac);
	        stmt.setString(33,w_operater);
	        // zki is "0" only when the field reads exactly "Račun otvoren" after trimming; any
	        // other text gives "1".
	        if(w_zki.getText().trim().compareTo("Ra\u010dun otvoren")==0 ){ stmt.setString(34,"0");} else{ stmt.setString(34,"1");};
  	        poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");
			Fun.MyDebug("---------->"+stmt.toString());
		    stmt.executeUpdate();
		    stmt.close();
		    // After a successful insert the form shows the numbers that were actually used.
		    w_primka.setValue(new java.lang.Integer(insert_bropri));
		    w_brojizd.setValue(new java.lang.Integer(insert_brojizd));
		    return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	
	/**
	 * Removes item w_y, keyed by the value in table column 0, from three tables in turn:
	 * tizdsta_vp, then tprista_vp, then tprista_mp. Each stage reads the old row and then deletes
	 * it. If a stage finds no row, the method returns true and the later tables are not touched.
	 * Any exception returns false at that stage.
	 */
	private boolean ctrl_stavku_izdatnice(){
		// All old_* values are cleared first so that figures from the previous row cannot carry
		// over when a stage finds nothing.
		old_kolicina=0;
		old_mpcije=0;
		old_mpcije=0;
		old_kolicina_mp=0;
		old_mpcije_mp=0;
		old_mpcije=0;
		old_artikal_mp=0;
		old_kolicina_vp=0;
		old_mpcije_vp=0;
		System.out.println("-ctrl stavku izdatnice-tizdsta_vp---"+w_y);
		try{
			//Dohvati originalno stanje stavke                                            
			String sql="select *          from tizdsta_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godizd    = "+w_godina+
			" and     brojizd   = "+insert_brojizd+
			" and     brstaiz   = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_sifskla.getText().trim());
			stmt_read.setString(2,jt.getValueAt(w_y,0).toString());
			ResultSet rs=stmt_read.executeQuery();
			
			if (rs.next()){
				old_kolicina=Double.parseDouble(rs.getString("kolizl"));
				// Old net value is price times quantity minus the discount amount, rounded to 2
				// decimals. For example, 10.5 * 3 - 1.5 gives 30.00.
				old_mpcije=Double.parseDouble(rs.getString("vpcije"))*Double.parseDouble(rs.getString("kolizl"))-Double.parseDouble(rs.getString("vrabat"));
				double ccc0 = round(old_mpcije,2);
				old_mpcije=ccc0;
				// w_salji_mail_mje is 1 only while the current stage found its row.
				w_salji_mail_mje=1;
				stmt_read.close();
			} else {
				old_kolicina=0;
				old_mpcije=0;
				w_salji_mail_mje=0;
				stmt_read.close();				
				return true;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try{
			System.out.println("-ctrl stavku izdatnice-delete tizdsta_vp---");		
			// Deletion uses the same key as the read above, so exactly the row just captured is
			// removed.
			PreparedStatement   stmt=con.prepareStatement("delete from  tizdsta_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godizd    = "+w_godina+
			" and     brojizd   = "+insert_brojizd+
			" and     brstaiz   = ?");
			stmt.setString(1,w_sifskla.getText().trim());
			stmt.setString(2,jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}						
		try{
			//pogledaj da li ima stavka primke                                            
			  
			System.out.println("-ctrl stavku primke-tprista_vp---");		
			
			// The receipt item is matched by insert_bropri and the same item number as the issue
			// line.
			String sql="select *          from tprista_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri    = "+insert_bropri+
			" and     brstapri  = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_sifskla.getText().trim());
			stmt_read.setString(2,jt.getValueAt(w_y,0).toString());
			ResultSet rs=stmt_read.executeQuery();
			
			if (rs.next()){
				old_kolicina_vp=Double.parseDouble(rs.getString("kolicina"));
				old_mpcije_vp=Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"));
				// Only old_mpcije is rounded here; old_mpcije_vp keeps the full product.
				double ccc0 = round(old_mpcije,2);
				old_mpcije=ccc0;
				w_salji_mail_mje=1;
				stmt_read.close();
			} else {
				old_kolicina_vp=0;
				old_mpcije_vp=0;
				stmt_read.close();
				w_salji_mail_mje=0;
				return true;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		try{
			//delete  stavku primke                                            
			System.out.println("-delete stavku primke-tprista_vp---");		
			PreparedStatement   stmt=con.prepareStatement("delete from  tprista_vp   where          poduzece  = "+w_poduzece+
			" and     sifskla   = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri   = "+insert_bropri+
			" and     brstapri   = ?");
			stmt.setString(1,w_sifskla.getText().trim());
			stmt.setString(2,jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}		
		try{
			//pogledaj da li ima MP stavka primke                                            
			  
			System.out.println("-ctrl stavku primke-tprista_mp---");		
			
			// The MP receipt is keyed by the shop code siftrg and insert_mp_bropri, not by the
			// warehouse.
			String sql="select *          from tprista_mp   where          poduzece  = "+w_poduzece+
			" and     siftrg    = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri    = "+insert_mp_bropri+
			" and     brstapri  = ?";
			PreparedStatement stmt_read=con.prepareStatement(sql);
			stmt_read.setString(1,w_siftrg.getText().trim());
			stmt_read.setString(2,jt.getValueAt(w_y,0).toString());
			ResultSet rs=stmt_read.executeQuery();
			
			if (rs.next()){ 
			  System.out.println(	"---------ima mp primkeeee"+sql);
			  old_kolicina_mp=Double.parseDouble(rs.getString("kolicina"));
			  // The MP value is stored negated, for example 4 * 12.50 gives -50.0.
			  old_mpcije_mp=Double.parseDouble(rs.getString("mpcije"))*Double.parseDouble(rs.getString("kolicina"))*-1;
			  double ccc0 = round(old_mpcije,2);
			  old_mpcije=ccc0;
			  // The article code is kept so the caller can tell which MP article the deleted line
			  // belonged to.
			  old_artikal_mp=Fun.myGetInt(rs,"sifart");
			  stmt_read.close();
			} else {
				System.out.println(	"---------nema mp primkeeee"+sql);
				old_kolicina_mp=0;
				old_mpcije_mp=0;
				old_artikal_mp=0;
				stmt_read.close();
				return true;
			}
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
		try{
			//delete  stavku mp primke                                            
			System.out.println("-delete stavku primke-tprista_mp---");		
			PreparedStatement   stmt=con.prepareStatement("delete from  tprista_mp   where          poduzece  = "+w_poduzece+
			" and     siftrg    = ?"+
			" and     godpri    = "+w_godina+
			" and     bropri    = "+insert_mp_bropri+
			" and     brstapri  = ?");
			stmt.setString(1,w_siftrg.getText().trim());
			stmt.setString(2,jt.getValueAt(w_y,0).toString());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}	
	}

}
