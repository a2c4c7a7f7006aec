/*
 * Swing window that, for one company and year given on the command line, checks price-change
 * entries against invoice rebates. The constructor reads seven arguments, loads settings through
 * IniXml, opens one JDBC connection held in con, and adds a button whose click runs Obradi. Every
 * query in the class uses con. Obradi first calls eliminiraj_kolicinu_0 to give unusable rows
 * status 999999. It then reads the remaining status-0 rows whose comment mentions 'racun', looks
 * up each row's invoice line, and writes a debug line when the rebate and the computed price
 * difference differ by more than 0.02.
 */
package hr.obradex.mpvp.mp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Mp46p02_99 extends MyJFrame {
	
  /**program oznaka*/	
  public String w_prghelp = "Mp46p02_99";
	
  /**postavke iz ini datoteke*/
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * The four db* values are what the constructor passes to Class.forName and
   * DriverManager.getConnection.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  public String dateFormat = "";
  
  /**objekt za konekciju*/
  public Connection con;
  
  /**brojac zapisa*/
  public int wbrojac = 0;
  
  /**labela za ispis poruka*/
  protected JLabel poruka;
  /**
   * Static text appended right after the fixed WHERE conditions in Obradi. Both are empty by
   * default, and any non-empty value must begin with a connective such as ' and ' for the query to
   * stay valid.
   */
  public static String sql_where = "";
  public static String sql_filter = "";
  
  //parametri
  public  String w_poduzece = "0";
  public  String w_nivo     = "0";
  public  String w_skladiste  = "0";
  public  String w_trgovina   = "0";
  
  /**
   * Together with w_poduzece, this is bound as text into the first two placeholders of every
   * statement in Obradi and eliminiraj_kolicinu_0.
   */
  public String w_godina  = "0";
  public String  w_status   = "0";
  public String  w_operater  = "";

  public String w_prvi  = "";
  public String w_zadnji  = "";

  Mp46p02_99 f1;   

  JTable jt;
  Vector vnames;
  DefaultTableModel  _model = new DefaultTableModel();
  
  
  /**
   * Expects at least seven arguments, in this order: company, level, warehouse, store, year,
   * status and operator. With fewer, the constructor throws ArrayIndexOutOfBoundsException, which
   * main catches and prints.
   */
  public Mp46p02_99 (String[] args) {
    super.setTitle("Kreiranje automatskih zapisnika");
    setLocation(110, 100);
    setSize(500, 200);
	f1 = this;


    //parametri
    w_poduzece =   args[0];
    w_nivo    =   args[1];
    w_skladiste  =   args[2];
    w_trgovina   =   args[3];
    
    w_godina   =   args[4];
    w_status   =   args[5];
    w_operater   =   args[6];


	// If the connection was never opened, con is null and the resulting exception is swallowed
	// here, so the window still closes.
	addWindowListener( new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         try {
            con.close();
        }catch ( Exception e1) {};
       }
    });


    // ucitaj postavke iz ini datoteke
    try {
	    // A failure to load the settings is only printed, and construction continues.
	    IniXml.IniXml();
    }
    catch (Exception ep) {
	    ep.printStackTrace();
    }

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    
    
    // kreiraj vezu na bazu podataka
    try {
        String databaseDriverName = dbDriver;
        // On any failure here con stays null, and later queries fail inside their own catch
        // blocks.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

	
      JButton JB_trazi = new JButton(Fun.Convert("Sredi staru cijenu - eure"));
      JB_trazi.addActionListener(new ActionListener () {
	      public void actionPerformed(ActionEvent A) {
         String[] par = {"","","","","","","","",""};
         par[0] = w_poduzece;
	     par[1] = w_nivo;
	     par[2] = w_skladiste;
	     par[3] = w_trgovina;
	     par[4] = w_godina;
	     par[5] = w_status;
	     par[6] = "Mp46p02_99";
	     try {
		      par[6] = w_operater;
		      // Obradi reports only through debug and console output; the label is reset to blank
		      // after it returns.
		      Obradi();
           poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));
		   
		    }
		    catch (Exception ep) {
		    ep.printStackTrace();
            }
	      }
      });	
	      
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
    poruka.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka,"Center");
	      
	      
    JPanel p = new JPanel();
    p.add(JB_trazi, "Center");
    Container contentPane = getContentPane();
    contentPane.add(p1, "Center");
    contentPane.add(p,"South");
    
    Fun.center(this);

  }



  /**
   * Usporedjuje razliku cijena iz tablice tpromc_prep s rabatom racuna iz tizdsta_mp
   * i u debug ispisuje stavke kod kojih odstupanje prelazi 0.02
   */
  public void Obradi(){
  	  
		try {
			  // This must run first. Rows it sets to 999999 no longer match status = 0 below, so
			  // zero-quantity, zero-price and same-receipt rows never reach the comparison. Its
			  // boolean result is ignored.
			  eliminiraj_kolicinu_0 ();
			  
		      String sql = ("select "+				
				 "        t1.poduzece ,"+
				 "        t1.siftrg ,"+
				 "        t1.godina  ,"+ 
				 "        t1.redni  ,"+
				 "        t1.status  ,"+
				 "        t1.sifart  ,"+
				 "        t2.nazart  ,"+
				 "        t1.datum  ,"+
				 "        t1.sifpor  ,"+
				 "        t1.bropri1  ,"+
				 "        t1.brstapri1  ,"+
				 "        t1.bropri2  ,"+
				 "        t1.brstapri2  ,"+
				 "        t1.kolinv  ,"+
				 "        t1.stcije  ,"+
				 "        t1.novcije  ,"+
				 "       t1.komentar  "+
				 " from tpromc_prep t1 "+
				 " left join tartikli t2 on "+
				 "                          t2.poduzece = t1.poduzece and "+ 
				 "                  t2.sifart   = t1.sifart "+                        
				 " where t1.poduzece = ? "+
				 "   and t1.godina   = ? " + 
				 "  and   (komentar like '%racun%') "+
				 "   and t1.status   = 0 " +
				 ""); 

		      // Custom conditions are placed before ORDER BY, which sorts the rows by company,
		      // store, year and sequence number.
		      sql += sql_where+sql_filter+" order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";  
 
			Fun.MyDebug(sql);
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, this.w_poduzece);
		    stmt_read.setString(2, this.w_godina);
		    ResultSet rs = stmt_read.executeQuery();
		    
		    wbrojac=200;

			int i = 0;
			
			SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd" );
	        double razlika;
	        double w_stcije;
	        double w_novcije;
	        double rabat;
	        
		    while (rs.next()) {
		    	 w_stcije = Fun.myGetDouble(rs, "stcije") ;
		    	 w_novcije = Fun.myGetDouble(rs, "novcije");
		    	 // Example: stcije 10.00, novcije 8.50 and kolinv 4 give razlika (10.00 - 8.50) *
		    	 // 4 = 6.00, the amount the invoice rebate is compared with.
		    	 razlika =    (  w_stcije - w_novcije ) * Fun.myGetDouble(rs, "kolinv");
		    	// broj racuna je dio komentara ispred znaka "/"
		    	String   w_komentar = Fun.myGetString(rs, "komentar").trim();
		        // A comment like '1234/...' yields invoice number '1234'. Comments without a slash
		        // are skipped with no output.
		        int pozicija = w_komentar.indexOf("/");	
		        if (pozicija < 0) {
		        	continue;
		        }
		    	String s_primka = w_komentar.substring( 0,  pozicija );
		                                              
		    	String sql1 =("select  t1.vrabat  from tizdsta_mp  t1  "+ 
                                " where t1.poduzece = ? "+
		                        "   and t1.sifskla   = ? " +
		                        "   and t1.brojizd   = ? " +         
                                "   and t1.brstaiz   = ? "                        
                         );
		        // A new statement is prepared and closed for each row read.
		        PreparedStatement stmt_read1 = con.prepareStatement(sql1);
		        stmt_read1.setString(1, this.w_poduzece);
		        // The row's store code is matched against the warehouse column, brstapri2 against
		        // the line number, and the invoice number is bound as trimmed text.
		        stmt_read1.setInt(2, Fun.myGetInt(rs, "siftrg"));
		        stmt_read1.setString(3, s_primka.trim());
		        stmt_read1.setInt(4, Fun.myGetInt(rs, "brstapri2"));
		        ResultSet rs1 = stmt_read1.executeQuery();

		        // When no matching invoice line exists, the row is passed over silently.
		        if (rs1.next()) {// Postoji
		        	 rabat = Fun.myGetDouble(rs1, "vrabat") ; 
		        	 // Continuing the example, vrabat 6.05 gives diff 0.05, which is beyond the
		        	 // 0.02 tolerance, so a line is logged. vrabat 6.01 gives 0.01, and nothing is
		        	 // logged.
		        	 double diff = Fun.round(rabat-razlika,2);
                  if (diff < -0.02 || diff > 0.02) {
		        	Fun.MyDebug("trgovina="+Fun.myGetInt(rs, "siftrg") +"racun ="+ s_primka +"/"+Fun.myGetInt(rs, "brstapri2")+"-razlika = "+diff);                   
                  }
                 }  
		        rs1.close();
			    stmt_read1.close();        
				
		    } 		    
		    rs.close();
		    stmt_read.close();

		}
		catch (Exception sqle) {
			// Any error ends the pass at the current row; it is printed to the console rather than
			// shown in the window.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
  }
  


	/**
	 * For the given company and year, marks with status 999999 every status-0 row whose quantity,
	 * new price or old price is zero. It then does the same for every status-0 row whose two
	 * receipt numbers are equal and positive. Returns true if both updates run, or false after
	 * printing the exception; an error in the first update skips the second.
	 */
	private boolean eliminiraj_kolicinu_0 () {
		try {
		    // iskljuci stavke s nultom kolicinom ili cijenom
		    PreparedStatement stmt = con.prepareStatement(
				"update tpromc_prep " +
				" set "+ 
				"                 status    = 999999 "+
				" where poduzece  = ? " +
				"   and godina   = ? " + 
				"   and status   = 0 " +
				"   and (  kolinv = 0 or novcije = 0 or stcije = 0 )" +
				"");
		    stmt.setString(1, this.w_poduzece);
		    stmt.setString(2, this.w_godina);


		    stmt.executeUpdate();

		    stmt.close();
		    
		    
		    // iskljuci stavke kod kojih su obje primke iste
		     stmt = con.prepareStatement(
					"update tpromc_prep " +
					" set "+ 
					"                 status    = 999999 "+
					" where poduzece  = ? " +
					"   and godina   = ? " + 
					"   and status   = 0 " +
					"   and   bropri1 = bropri2 and (bropri1 > 0  or bropri2 > 0 ) "+
					"");
			 stmt.setString(1, this.w_poduzece);
			 stmt.setString(2, this.w_godina);


			 stmt.executeUpdate();

			 stmt.close();
			    
			     return true;
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
	}
  
	/**
	 * Builds and shows the window with the command-line arguments. If construction fails, the
	 * error is printed and no window appears.
	 */
	public static void main(String[] args) {
		try {
			Mp46p02_99 tf = new Mp46p02_99(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
