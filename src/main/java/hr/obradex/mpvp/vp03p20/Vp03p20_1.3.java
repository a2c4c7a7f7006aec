package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.Iznosi_old;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class Vp03p20_1 extends MyJFrame implements ActionListener{

	public Connection   con; 	
	public String       p_poduzece   = "0";	
	public String       p_godina     = "0";	
	JLabel              poruka;             
	
	public    JFormattedTextField   w_datizd;
	public final JFormattedTextField   w_sifpart;
	public    JFormattedTextField   w_sifskla;
	public    JFormattedTextField   w_rabgla;
	public    JFormattedTextField   w_dvo;
	public    JTextArea                   w_komentar;
	public    JFormattedTextField   w_sifval;
	public    JFormattedTextField   w_tecaj;
	public    JFormattedTextField   w_sifdrz;
	public    JFormattedTextField   w_sifart;
	public    JFormattedTextField   w_artikal;
	public    JFormattedTextField   w_nazart;
	public    JFormattedTextField   w_nazartd;
	public    JFormattedTextField   w_jm;
	public    JFormattedTextField   w_kolicina;
	public    JFormattedTextField   w_cijena;
	public    JFormattedTextField   w_cijenad;
	public    JFormattedTextField   w_rabat;
	public    JFormattedTextField   w_iznos;
	public    JFormattedTextField   w_iznosd;

	
	// Privremeno za datum iz dati	
	String ddd;
	String dday;
	String dmonth;
	String dyear;
	String novi_datum;

	public String tartikli_ambalaza="";
	public String tartikli_nazart  ="";
	public String tartikli_jm      ="";
	public int    tartikli_sifrogr    =0;
	public int    tartikli_sifpor     =0;
	public double tartikli_pet        =0;
	public double tartikli_sadrjm     =0;
	public int    tvaluta_sifval   = 0;
	public String tvaluta_kratval  = "";
	public double tvaluta_jedinica = 0;
	public double tvaluta_tecaj    = 0;
	
	String tugovor_datvaz="";
	double tugovor_cijena=0;
	double tugovor_rabat=0;


	/* membervarijable */
	
	public int w_zaokruzi_dev = 2;	


	@Override
	public void actionPerformed(ActionEvent e) {}


	private boolean clear_data()     {	 return true;}	


	/**
	 * Resolves the typed article to an article code before reading it: a positive numeric entry is
	 * copied into w_artikal first, then it is looked up as a barcode and then as a character code.
	 */
	private boolean ctrl_art(){
		long a = 0;
		try{
			a=Long.parseLong(w_sifart.getText().trim());
			if (a>0) {
				w_artikal.setValue(w_sifart.getText().trim());				
			}
		}catch (Exception e){
		}				

		// Only when neither the barcode nor the character code matches does w_sifart take the
		// entry parsed as a number, or 0 if it does not parse.
		if (!read_art_2() && !read_art_3()){
			try{
				w_sifart.setValue(new Double(Double.parseDouble(w_artikal.getText().trim() ) ) );

			}catch (Exception sqle) {
				w_sifart.setValue(new Double(0));
			}				
		} 

		// ovo je ako je nesto nadjeno
		try{
			a=Long.parseLong(w_sifart.getText().trim());
		}catch (Exception e){
		}				
		// If the code is still 0, w_artikal is tried once more as a whole number; a is left
		// unchanged when w_sifart does not parse.
		if (a==0) {
			long b = 0;
			try{
				b=Long.parseLong(w_artikal.getText().trim());
				w_sifart.setValue(new Long(b));
			}catch (Exception e){
			}	
		}

		
		// read_art_1 reads by w_artikal, so the steps above must have run first.
		if (!read_art_1() ) return false;  
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));				
		return true;
	
	}
	
	
	/**
	 * Loads the article, then sets the domestic and foreign prices and the discount. Returns false
	 * and shows a message if the entry is not numeric or the article does not exist.
	 */
	private boolean read_art_1(){		
		// Task: Citanje artikla

		long         n_uneseno;

		// 0. Dal je dobar control broj
		n_uneseno=0;
		try{
			n_uneseno=Long.parseLong(w_artikal.getText().trim());
		}catch (Exception e){
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));				
			return false;	
		}

		System.out.println("Artikal artikal");


		try{
			String sql =  "select t1.sifart ,"+
			"    t1.nazart ,"+
			"    t1.ambalaza ,"+
			"    t1.jmjere ,"+
			"    t1.sadrjm ,"+
			"    t1.pet  "+
			"    from tartikli t1"+
			"    where          t1.sifart    = "+w_artikal.getText().trim()+						
			" and     t1.poduzece  = "+p_poduzece;
			Fun.MyDebug(sql);   		

			Statement   stmt_read = con.createStatement();
			ResultSet   rs        = stmt_read.executeQuery(sql);  
			if (rs.next()) {
				
				w_jm.setValue(new String(Fun.myGetString(rs, "jmjere")));
				w_nazart.setValue(      new String(Fun.myGetString(rs, "nazart"    ) )  );								

				// The second name is only filled when it is empty, so a name already typed is
				// kept.
				if (w_nazartd.getText().trim().compareTo("")==0) w_nazartd.setValue(      new String(Fun.myGetString(rs, "nazart"    ) )  );								

				tartikli_ambalaza=Fun.myGetString(rs, "ambalaza");
				tartikli_nazart=Fun.myGetString(rs, "nazart");
				tartikli_jm=Fun.myGetString(rs, "jmjere");
				tartikli_sifrogr=Fun.myGetInt(rs, "sifrogr");
				tartikli_sifpor=Fun.myGetInt(rs, "sifpor");
				tartikli_pet=Fun.myGetDouble(rs, "pet");
				tartikli_sadrjm=Fun.myGetDouble(rs, "sadrjm");	

				double pom_rabat=0;					
				try{
					pom_rabat=MyDouble.parseDouble(w_rabat.getText().trim());
				}catch (Exception sql21){}

				// A zero line discount falls back to the contract's general discount (w_rabgla)
				// loaded by citaj_ugovor.
				if (pom_rabat==0){
					Fun.MyDebug("rabat======"+pom_rabat);		

					try{
						pom_rabat=MyDouble.parseDouble(w_rabgla.getText().trim());
						w_rabat.setValue(new Double(pom_rabat));
					}catch (Exception sql21){}

				}

			} else {  
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
				return false;
			}

			stmt_read.close();

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		} 



		
		// The currency and the rate must be checked here, because they set tvaluta_jedinica and
		// tvaluta_tecaj, which the price conversion below divides by.
		if (!ctrl_sifval()) {
			w_sifval.requestFocus();
			return false;
		}

		
		
		if (!ctrl_tecaj()) {
			w_tecaj.requestFocus();
			return false;
		}			




		try{

			String sql =  "select bropri   ,"+
			"     brstapri ,"+
			"     cijena1  ,"+
			"     datpri   ,"+
			"     cijena2    "+
			"  from  tcijene "+
			"   where         sifart    = ?"+
			" and    poduzece  = "+p_poduzece+
			" and    siftrg    = ?";
			Fun.MyDebug(sql);   

			PreparedStatement   stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_sifart.getText().trim());
			stmt_read.setString(2, w_sifskla.getText());
			ResultSet   rs        = stmt_read.executeQuery();  


			if (rs.next()) {

				// popravak datuma
				String d_dat="";
				// datpri arrives as yyyy-MM-dd and is turned into dd-MM-yyyy, e.g. "2020-03-15"
				// gives "15-03-2020". If the string is too short, d_dat stays "".
				try{
					String ddd = Fun.myGetString(rs, "datpri");
					String dday   = ddd.substring(8);
					String dmonth = ddd.substring(5,7);
					String dyear  = ddd.substring(0,4);
					String novi_datum = dday+"-"+dmonth+"-"+dyear;			
					d_dat=novi_datum;
				}catch ( Exception purple ) {}



				double cijena_1           = Fun.myGetDouble(rs, "cijena1");


				// The stored price is converted by Iznosi_old, using the price date and the
				// document year.
				double x_euro  = Iznosi_old.Iznosi_old(cijena_1,Fun.myTo_Date(d_dat), Integer.parseInt(p_godina) );
				double pom_cijena = x_euro;


				// $=kn/tecaj/jedinica 
				double pom_cijenad=0;

				try{
					// The foreign price is the domestic price / rate / unit, rounded to
					// w_zaokruzi_dev places, e.g. 75 / 7.5 / 1 = 10.00.
					pom_cijenad=  Fun.round(pom_cijena / tvaluta_tecaj/  tvaluta_jedinica,w_zaokruzi_dev) ;
				}catch (Exception sql21){}

				// ako nije utipkano nista 

				if (MyDouble.parseDouble(w_cijena.getText().trim())==0     )
					w_cijena.setValue( new Double(pom_cijena)      );

				if (MyDouble.parseDouble(w_cijenad.getText().trim())==0     )
					w_cijenad.setValue(new Double(pom_cijenad)     );



			}



			stmt_read.close();




			// ovo je za spec cijene
			if (citaj_ugovor_artikal(w_sifart.getText())){
				if (tugovor_cijena!=0){
					w_cijenad.setValue(new Double(tugovor_cijena) );
					w_cijena.setFocusable(false);

					double pom_cijenad=MyDouble.parseDouble(w_cijenad.getText().trim());
					double pom_cijena = Fun.round( pom_cijenad * tvaluta_tecaj / tvaluta_jedinica,w_zaokruzi_dev);				
					w_cijena.setValue(new Double(pom_cijena) );
				}else{
					w_cijena.setFocusable(true);
					w_cijenad.setFocusable(true);	
				}

				// A nonzero contract discount overrides the discount set above.
				if (tugovor_rabat!=0 ) w_rabat.setValue(new Double(tugovor_rabat) );	
			}else{
				w_cijena.setFocusable(true);
				w_cijenad.setFocusable(true);	
			}


			return true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}

	};	



	/**
	 * Loads the partner's contract for this warehouse. Because rows are ordered by datvaz
	 * descending, only the newest contract is used. The comment is copied only when dalikomentar
	 * is 1.
	 */
	private boolean citaj_ugovor() {


		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;


		try{

			sql = "select"+
			"     poduzece ,"+
			" sifpart  ,"+
			" datvaz   ,"+
			" rabat    ,"+
			" dvo      ,"+
			" dalikomentar ,"+
			" komentar       "+
			" from tugovori "+
			" where poduzece = "+p_poduzece.trim()+
			"   and sifpart  = ?"+
			"   and sifskla  = ?"+
			" order by 1,2,3 desc";
			System.out.println(sql);

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifpart.getText().trim());
			ps.setString(2, w_sifskla.getText().trim());
			stmt_read = ps;
			rs        = ps.executeQuery();
			
			
			if (rs.next()){
				w_dvo.setValue(new Double(Fun.myGetDouble(rs, "dvo")));
				w_rabgla.setValue(new Double(Fun.myGetDouble(rs, "rabat")));
		
				double w_dalikomentar=0;				
				w_dalikomentar=rs.getDouble("dalikomentar");
				if (w_dalikomentar==1){
					w_komentar.setText(new String(rs.getString("komentar"))      );					
				}

				SimpleDateFormat vom_class_datum = new SimpleDateFormat("yyyy-MM-dd");


				// tugovor_datvaz is kept only when a matching tugosta row exists; otherwise it is
				// emptied, and citaj_ugovor_artikal then skips its lookup.
				try{
					tugovor_datvaz=rs.getString("datvaz");
					if (!dali_tugosta()) {
						tugovor_datvaz="";
					}
					
				}catch( Exception sqlf ) {
					tugovor_datvaz="";				
				}	

			}

			rs.close();
			stmt_read.close();

			return true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}


	/**
	 * Tells whether a tugosta row exists for the partner, the warehouse and the contract date.
	 */
	private boolean dali_tugosta() {

		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			// prvo prebaci datum u format yyyy-mm-dd
			String novi_datum="";
			// The same yyyy-MM-dd split is used here, so the date keeps the form Date.valueOf
			// expects.
			try{
				String ddd = tugovor_datvaz;
				String dday   = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear  = ddd.substring(0,4);

				novi_datum =  dyear+"-"+dmonth+"-"+dday;		

			}catch( Exception sqlf ) {
				System.out.println(sqlf);
			}


			sql = "select * "+
			"from tugosta "+

			"where         poduzece =  "+p_poduzece+
			"  AND   sifpart  =  ?"+
			"  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum)  + "'"+
			"  AND   sifskla  =  ?"+
			" order by datvaz desc";

			Fun.MyDebug("N/A="+sql);

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifpart.getText().trim());
			ps.setString(2, w_sifskla.getText().trim());
			stmt_read = ps;
			rs        = ps.executeQuery();
			if (rs.next()){

			}else{
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       


	}


	/**
	 * Reads the contract price and discount for one article. With no contract date it returns true
	 * at once and leaves tugovor_cijena and tugovor_rabat as they were. When no row is found, both
	 * are set to 0, which callers treat as "no contract value".
	 */
	private boolean citaj_ugovor_artikal(String sifart) {

		if (tugovor_datvaz.trim().compareTo("")==0)      return true;
		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			// prvo prebaci datum u format yyyy-mm-dd
			String novi_datum="";
			try{
				String ddd = tugovor_datvaz;
				String dday   = ddd.substring(8);
				String dmonth = ddd.substring(5,7);
				String dyear  = ddd.substring(0,4);

				novi_datum =  dyear+"-"+dmonth+"-"+dday;		

			}catch( Exception sqlf ) {
				System.out.println(sqlf);
			}


			sql = "select * "+
			"from tugosta "+

			"where         poduzece =  "+p_poduzece+
			"  AND   sifpart  =  ?"+
			"  and   datvaz   = '" + java.sql.Date.valueOf(novi_datum)  + "'"+
			"  AND   sifskla  =  ?"+
			"  AND   sifart   =  ?";
			Fun.MyDebug("N/A="+sql);

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifpart.getText().trim());
			ps.setString(2, w_sifskla.getText().trim());
			ps.setString(3, sifart.trim());
			stmt_read = ps;
			rs        = ps.executeQuery();
			if (rs.next()){
				tugovor_cijena=rs.getDouble("cijena");
				tugovor_rabat=rs.getDouble("rabat");
			}else{
				tugovor_cijena=0;
				tugovor_rabat=0;
			}
			rs.close();
			stmt_read.close();

			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       


	}
	
	
	/**
	 * Barcode lookup. On a match it writes the article code into w_sifart and returns true.
	 */
	private boolean read_art_2() {

		PreparedStatement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			sql = " select sifart from tbarcod  where barcode  = ?"+
			"   and poduzece = "+p_poduzece;
			Fun.MyDebug("Artikal barcod="+sql);

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_artikal.getText().trim());
			rs        = stmt_read.executeQuery();
			if (rs.next()){
				w_sifart.setValue(new Long(Fun.myGetLong(rs, "sifart")));
			}else{
				stmt_read.close();
				return false ;} 
			stmt_read.close();


			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}	
	
	/**
	 * Lookup by character code. An empty entry returns false without querying.
	 */
	private boolean read_art_3() {

		PreparedStatement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{


			if (w_artikal.getText().trim().compareTo("")==0) return false;

			sql = " select sifart from tartikli  where sifartc  = ?"+
			"   and poduzece = "+p_poduzece;
			Fun.MyDebug("Artikal charart"+sql);

			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_artikal.getText().trim());
			rs        = stmt_read.executeQuery();
			if (rs.next()){
				w_sifart.setValue(new Long(Fun.myGetLong(rs, "sifart")));
			}else{

				stmt_read.close();
				return false ;} 
			stmt_read.close();


			return true ;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}


	
	
	/**
	 * Recomputes both amounts from the quantity, the prices and the discount. A field that does
	 * not parse counts as 0. The amount is qty * price less the discount %, rounded to 2 places,
	 * e.g. 3 * 10 with 5 % gives 28.50.
	 */
	private boolean ctrl_iznos(){  
		/* refresh iznosa pri unosu fokus */
		Fun.MyDebug("ctrl iznos");
		double   kol  =0;
		double   cije =0;
		double   cijed=0;
		double   rabat=0;
		double   izn  =0;
		double   iznd =0;
		
		try{
			kol=MyDouble.parseDouble(w_kolicina.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 1");}			                       

		try{
			cije=MyDouble.parseDouble(w_cijena.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 2");}			                       

		try{
			cijed=MyDouble.parseDouble(w_cijenad.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 3");}			                       

		try{
			rabat=MyDouble.parseDouble(w_rabat.getText().trim()  );
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 4");}			                       


		try{
			izn = kol*cije - ( kol*cije * rabat /100);
			izn = Fun.round(izn,2);
			w_iznos.setValue(    new Double(izn)  );			
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 5");}			                       


		try{
			iznd = kol*cijed - ( kol*cijed * rabat /100);
			iznd = Fun.round(iznd,2);
			w_iznosd.setValue( new Double(iznd)  );			
		}catch (Exception sqle) {Fun.MyDebug("_iznos- 6");}			                       
		
		return true;
	};
	
	
	

	/**
	 * The order of the checks matters: currency and rate come before the article, because
	 * read_art_1 converts prices with them.
	 */
	private boolean ctrl_all(){
		if (!ctrl_datum()     ) return false;
		if (!ctrl_sifpart()     ) return false;
		if (!ctrl_sifskla()     ) return false;		
		if (!ctrl_sifprom()     ) return false;
		if (!ctrl_obracpp()  ) return false;
		Fun.MyDebug(" ovo je za test sifval");
		if (!ctrl_sifval() ) return false;
		if (!ctrl_tecaj()) return false;			
		if (!ctrl_sifdrz() ) return false;
		if (!ctrl_art()  ) return false;
		Fun.MyDebug(" ovo je za test debugerrrrrr");


		return true;

	}			                       


	private boolean ctrl_all_1(){
		if (!ctrl_datum()     ) return false;
		if (!ctrl_sifpart()     ) return false;
		// The contract is read right after the partner check so that w_rabgla, w_dvo and
		// tugovor_datvaz are set before any article is entered. Its result is not checked.
		citaj_ugovor();
		if (!ctrl_sifskla()     ) return false;		
		if (!ctrl_sifprom()     ) return false;
		if (!ctrl_obracpp()  ) return false;
		if (!ctrl_sifval() ) return false;
		if (!ctrl_tecaj()) return false;			
		if (!ctrl_sifdrz() ) return false;
		return true;

	}
	
	

	/**
	 * The date is expected as dd-mm-yyyy, and its year must equal p_godina. If the text is too
	 * short, the year parse throws and false is returned.
	 */
	private boolean ctrl_datum()   {
		try{	

			// datizd dd-mm-yyyy
			// 01234567890
			try{
				ddd =  w_datizd.getText();
				dday   = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear  = ddd.substring(6);
			}catch( Exception sqlf ) {
				System.out.println(sqlf);
			}					

			if (Integer.parseInt(p_godina)==Integer.parseInt(dyear)) return true;

			w_datizd.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne može biti različita od godine dokumenta !!"));	


			return false;
		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       

	}


	private boolean ctrl_sifdrz()   {

		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			sql = "select * from tdrzava where  sifdrz   = ?";
			Fun.MyDebug(sql);   
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifdrz.getText());
			stmt_read = ps;
			rs        = ps.executeQuery();  
			if (rs.next()) {

			} else {  // wrong code
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Država  ne postoji !)) "));
				w_sifdrz.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}
			rs.close();
			stmt_read.close();

			return true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		}       


	}

	/**
	 * A zero or negative rate is rejected, because the rate is used as a divisor in the price
	 * conversion.
	 */
	private boolean ctrl_tecaj() {


		double ccc =  MyDouble.parseDouble(w_tecaj.getText().trim());
		if (ccc<0 || ccc==0) {
			w_tecaj.requestFocus();
			poruka.setForeground(Color.RED);
			poruka.setText(Fun.Convert("Tečaj mora biti veći od 0 "));
				return false;
		}

		tvaluta_tecaj=MyDouble.parseDouble(w_tecaj.getText().trim());
		return true;

	}


	/**
	 * Checks that the currency exists for the company and stores its code, short name and unit for
	 * later price conversion.
	 */
	private boolean ctrl_sifval()   {
		// check values and display messages   	        

		Statement   stmt_read; 
		ResultSet   rs; 
		String      sql;

		try{

			sql = "select   kratval  ,"+
			"  nazval   ,"+
			"  drzava   ,"+
			"  jedinica ,"+
			"  pozdrav   "+
			" from tvalute "+
			"  where poduzece  = "+p_poduzece+
			"   and sifval    = ?";
			Fun.MyDebug("valute-------"+sql );

			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, w_sifval.getText());
			stmt_read = ps;
			rs        = ps.executeQuery();  

			if (rs.next()) {

			} else {  // wrong code
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
				w_sifval.requestFocus();
				rs.close();
				stmt_read.close();
				return false;
			}

			// w_sifval must hold a whole number here; otherwise the catch below returns false.
			tvaluta_sifval   =  Integer.parseInt( w_sifval.getText());
			tvaluta_kratval  =  Fun.myGetString(rs, "kratval");
			tvaluta_jedinica = Fun.myGetDouble(rs, "jedinica");

			rs.close();
			stmt_read.close();
			return    true;

		}catch (Exception sqle) {
			sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;
		} 
	} 


}
