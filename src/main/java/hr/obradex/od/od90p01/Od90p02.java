/*
 * A Swing window that cancels the company's open processing run before it is closed. GetObrada
 * runs first: it finds the highest run number still marked statobr=0 and the related tjoppd_gla
 * number, and stores them in w_brobrad and w_brjoppd. It also builds the confirmation question.
 * Only after the user answers yes does PonistiObradu use those two fields to close the run, delete
 * its rows from the related tables and maybe lower the tbroj counter. All of that happens on the
 * shared connection with auto-commit off, so one commit or one rollback covers every step.
 */
package hr.obradex.od.od90p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The constructor needs at least seven arguments, in the order company, level, warehouse, store,
 * year, status and operator; a shorter array throws ArrayIndexOutOfBoundsException at the first
 * missing index.
 */
public class Od90p02 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Od90p02";
	
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath ="";
	public String pdfDirectory="";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Shared by every database method; it is opened with auto-commit off and is closed by either
	 * the window-close handler or the Izlaz button.
	 */
	public Connection con;
	public String naziv_liste = "Poni\u0161tenje obrade prije zaklju\u010dka";
	public JFrame Od90p02_2;

	/**
	 * The "0" defaults are always replaced by the constructor arguments; of these fields, only
	 * p_poduzece and p_godina reach the SQL.
	 */
	public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";


	public String w_filter = "";
	public String werrmsg = "";
	protected JLabel poruka = new JLabel(" ");
	

	/**
	 * Set by GetObrada and read by PonistiObradu; zero means no open run was found, and GetObrada
	 * rejects that case before any deletion can start.
	 */
	private int w_brobrad=0;
	/**
	 * Keeps its earlier value (0 at first) when tjoppd_gla has no row for the run, so the JOPPD
	 * deletes then match brojoppd 0.
	 */
	private int w_brjoppd=0;
	
	public Od90p02(String[] args) {

		
        super.setTitle("Poni\u0161tenje obrade prije zaklju\u010dka");
		Od90p02_2 = this;

        p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	p_trgovina = args[3];
    	p_godina = args[4];
    	p_status = args[5];
 		p_operater = args[6]; 
		 
	     try {
	        	  IniXml.IniXml();
	        } catch (Exception ep) {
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
		 
		// A failed connection is only logged and the window still opens; any later click then
		// fails in the database methods.
		try {
		    Connection conn = null;
		    String databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
		    conn = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		    this.con = conn;
  		    // Manual commit groups all the updates and deletes in PonistiObradu into one
  		    // transaction that can be rolled back as a whole.
  		    this.con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// The connection is closed before the frame is disposed, so closing the window never
		// leaves it open; PonistiObradu has already committed or rolled back.
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	  			try {
	  				con.close();      
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			    Od90p02_2.dispose();
	        }
	    });	 		 
        poruka = new JLabel(""); 
     	poruka.setHorizontalAlignment(SwingConstants.CENTER);
       	poruka.setForeground(Color.green.darker());
    

        JPanel textControlsPane = new JPanel();        


        final JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        final JButton whelp = new JButton(Fun.Convert("Pomoć"));
        final JButton wobrada = new JButton(Fun.Convert("Poništi"));
        final JLabel l_opis = new JLabel("Poni\u0161tenje obrade prije zaklju\u010dka");
        final JLabel l_opis2 = new JLabel("");
        l_opis2.setForeground(Color.red.darker());

        String sText="<html><p text-align:center>VAŽNO!!! OVIM PONIŠTENJEM GUBITE SVE PODATKE TRENUTNE OBRADE,<br/>ULJUČUJUĆI UNESENE SATE, NAKNADE I JOPPD OBRAZAC.<br/>OBRADA ĆE NAKON PONIŠTENJA BITI ZAKLJUČENA.</p></html>";
        l_opis2.setText(sText);

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wobrada.setMnemonic(KeyEvent.VK_O);
	
        // GetObrada must run before PonistiObradu, because it both checks that an open run exists
        // and fills w_brobrad and w_brjoppd. The text it returns becomes the yes/no question, and
        // only a yes starts the cancellation. A BMException shows its message in an error dialog,
        // and the success message appears only when PonistiObradu returns normally.
        wobrada.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
			  String[] par = new String[] {"","","","","","","","","","","","","","","","","",""};
	    	  par[0] =	p_poduzece; 
	    	  par[1] =	p_nivo;
	    	  par[2] =  p_skladiste;
	    	  par[3] =  p_trgovina;
	    	  par[4] =  p_godina;
	    	  par[5] =  p_status;
	    	  par[6] =	"Od90p02";
				
			try {
				par[6] =	p_operater;

				String upit = GetObrada();
				
	      	    if (Fun.DaNeDialog(Od90p02.this.Od90p02_2, upit)) {
	      	    	// Errors from the status bar are swallowed, so a missing or failing progress
	      	    	// indicator cannot stop the cancellation.
	      	    	try { GlavniMenu.statusBar.progOn();} catch (Exception e1) {} 
	      	    	PonistiObradu();
	      		    try { GlavniMenu.statusBar.progOff();} catch (Exception e1) {}
	      		    Fun.MsgDialog(Od90p02.this.Od90p02_2, Fun.Convert("Obrada uspje{no poni{tena.")); 
	      	    }
			} catch (BMException ep) {
				Fun.ErrDialog(Od90p02.this.Od90p02_2, ep.getMessage());
			} catch (Exception ex) {
				ex.printStackTrace();
				Fun.ErrDialog(Od90p02.this.Od90p02_2, ex.getMessage());
			}
                       
          }
        });	
          
	    wcancel.addActionListener(
		  new ActionListener () {
			  public void actionPerformed(ActionEvent e) { 				  
					try {
						con.close();      
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
				    Od90p02_2.dispose();
				}
		  }
	    );
		
		whelp.addActionListener(
			new ActionListener () {
		          public void actionPerformed(ActionEvent evt) {
			          // The help file path is built from helpDirectory and w_prghelp; for example,
			          // a helpDirectory of "/h" opens "/h/Od90p02.pdf".
			          String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};
			          try {
                        Fun.run(ppp);
			          } catch (Exception e) {e.printStackTrace();}
			    }
			}
		);
		
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

	    // Wcancel is centred at the bottom, wobrada sits 8 pixels to its left and whelp 8 pixels
	    // to its right, all three share the same top and bottom, and the message panel sits 4
	    // pixels above them.
	    String [] constraints4 = {
	            "l_opis.top=form.top+20",
	            "l_opis.hcenter=form.hcenter",
	            "l_opis2.top=l_opis.bottom+10",
	            "l_opis2.hcenter=form.hcenter",
	            "por.bottom=wcancel.top-4",
	            "por.hcenter=form.hcenter",
	            "wcancel.bottom=form.bottom-8",
	            "wcancel.hcenter=form.hcenter",
	            "wobrada.bottom=wcancel.bottom",
	            "wobrada.top=wcancel.top",
	            "wobrada.right=wcancel.left-8",
	            "whelp.bottom=wcancel.bottom",
	            "whelp.top=wcancel.top",
	            "whelp.left=wcancel.right+8"
	    };	
	    
	    XmFormLayout mfm = new XmFormLayout(constraints4);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(400, 80));
      
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("l_opis2", l_opis2);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

        setContentPane(textControlsPane);
        setSize(580,200);
        Fun.center(this);
        
	
	}

	public void actionPerformed(ActionEvent e) {

	}
	
	private String GetObrada() throws BMException {
		String sta = "";
		try {
			
		    // Max without GROUP BY yields one row even when no run matches, so the zero test on
		    // w_brobrad is the main guard and the else branch covers only a query that returns no
		    // row.
		    String sql = " select max(brobrad)" +
		                 "    from  tparmobr" +
		                 "   where poduzece = ?" +
		                 "   and statobr=0";
			PreparedStatement stmt_read =  con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
            	w_brobrad = Fun.myGetInt(rs,1);
            	if (w_brobrad==0)
            		throw new BMException(Fun.Convert("Obrada je zaklju\u010dena.\nPoni\u0161tavanje treba napraviti kroz drugu to\u010dku !"));
            } else {
            	throw new BMException(Fun.Convert("Obrada je zaklju\u010dena.\nPoni\u0161tavanje treba napraviti kroz drugu to\u010dku !"));
            }

        	// The run number is appended to the question; for example, w_brobrad 12 ends the text
        	// with "obradu broj 12".
        	sta = Fun.Convert("IZGUBITI \u0106ETE SVE PODATKE OBRADE.\n \u017delite li stvarno poni\u0161titi obradu broj " + w_brobrad);
			
		    // Only the first matching row is read, so if the run has several JOPPD numbers only
		    // that one is deleted later.
		    String sql2 = " select brojoppd" +
		                 "    from  tjoppd_gla" +
		                 "   where poduzece = ?" +
		                 "   and brobrad=?";
			PreparedStatement stmt_read2 =  con.prepareStatement(sql2);
			stmt_read2.setString(1, p_poduzece);
			stmt_read2.setInt(2, w_brobrad);
            ResultSet rs2 = stmt_read2.executeQuery();
            if (rs2.next()) {
            	w_brjoppd = Fun.myGetInt(rs2,1);
            }
            rs.close();
            stmt_read.close();          
            rs2.close();
            stmt_read2.close();          
			
		} catch (BMException e) {
			throw new BMException(e.getMessage()); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage()); 
		}
		return sta;
	}
	
	/**
	 * The steps run in this order: adjust the counter, mark the run closed, delete its data,
	 * detach the tobusta rows, commit. Any exception rolls back everything done so far.
	 */
	private void PonistiObradu() throws  BMException {

		try {

			PreparedStatement stmt = null;
			int w_broj = 0;
			
            // Reads the counter for document code 750 for this company and year; if there is no
            // row, w_broj stays 0.
            String sql = "select broj           "+
			             "    from tbroj          "+
			             "   where poduzece  = ?" +
			             "   and godina =  ?" + 
			             "   and sifdok    =  750 ";
		    PreparedStatement stmtr =  con.prepareStatement(sql);
		    stmtr.setString(1, p_poduzece);
		    stmtr.setString(2, p_godina);
		    ResultSet rs = stmtr.executeQuery();
		    if (rs.next()) {
		    	w_broj = Fun.myGetInt(rs, "broj");
		    }
		    rs.close();
		    stmtr.close();     	
		    
		    
		    
		    // The counter is lowered only when kontrola_RS finds no tregos row with idob equal to
		    // broj minus 1. For example, broj 40 checks idob 39, and if none exists broj becomes
		    // 39.
		    if (kontrola_RS(w_broj)) {
		    	//ako u tregos nema zapisa s idob = broj - 1, smanji broj za 1
				sql = "update tbroj         "+
				"    set broj = broj - 1    "+
				"   where poduzece  = ?" +
				"  and godina =  ?" + 
				"  and sifdok    =  750 ";
				stmt = con.prepareStatement(sql);
				stmt.setString(1, p_poduzece);
				stmt.setString(2, p_godina);
				stmt.executeUpdate();
				stmt.close();
		    } 
		    
			// Setting statobr to 1 closes the run, which matches the on-screen warning that the
			// run will be closed after cancelling. It also means GetObrada will no longer select
			// it.
			sql = "update tparmobr         "+
			      "    set statobr = 1   "+
			      "   where poduzece  = ?" +
			      "  and brobrad    =  ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			sql = "delete from tradsat  "+
			      " where poduzece = ?" +
			      " and   brobrad   = ?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, p_poduzece);
			stmt.setInt(2, w_brobrad);
			stmt.executeUpdate();
			stmt.close();

			sql = "delete from tobrplac  "+
		          " where poduzece = ?" +
		          " and   brobrad   = ?";
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.executeUpdate();
	          stmt.close();

	          sql = "delete from tobrnak  "+
		            " where poduzece = ?" +
		            " and   brobrad   = ?";
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.executeUpdate();
	          stmt.close();

	          sql = "delete from tneto  "+
	                " where poduzece = ?" +
	                " and   brobrad   = ?";
              stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.executeUpdate();
	          stmt.close();
	          
	          // Unlike the neighbouring deletes, this one is not limited by brobrad and removes
	          // every tvirman_od row of the company.
	          sql = "delete from tvirman_od  "+
	                " where poduzece = ?";
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.executeUpdate();
	          stmt.close();
	          
	          sql = "delete from tregos  "+
	                " where poduzece = ?" +
	                " and   brobrad   = ?";
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.executeUpdate();
	          stmt.close();

	          sql = "delete from tjoppd_pm  "+
                  " where poduzece = ?" +
                  " and   brobrad   = ?";
	          
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.executeUpdate();
	          stmt.close();
	          
	          // Both JOPPD deletes match on company, run and the w_brjoppd number read in
	          // GetObrada.
	          sql = "delete from tjoppd_sta   "+
			          " where          poduzece= ?" +
			          "   and brobrad = ?" +
			          "   and brojoppd= ?";
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.setInt(3, w_brjoppd);
	          stmt.executeUpdate();
	          stmt.close();

	          sql = "delete from tjoppd_gla   "+
			          " where          poduzece= ?" +
			          "   and brobrad = ?" +
			          "   and brojoppd= ?";
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.setInt(3, w_brjoppd);
	          stmt.executeUpdate();
	          stmt.close();

	          // Rows of the run whose sifpart appears in tclan for this company are deleted. The
	          // update below then keeps the remaining rows of the run but detaches them by setting
	          // brobrad to 0.
	          sql = "delete from tobusta  "+
			        " where poduzece = ?" +
			        " and   brobrad   = ?" +
			        " and sifpart in (select sifpart from tclan where poduzece = ?)";			  
	          stmt = con.prepareStatement(sql);
	          stmt.setString(1, p_poduzece);
	          stmt.setInt(2, w_brobrad);
	          stmt.setString(3, p_poduzece);
	          stmt.executeUpdate();
	          stmt.close();

	          sql = "update tobusta         "+
			        "    set brobrad = 0   "+
			        "   where poduzece  = ?" +
			        "  and brobrad    =  ?";
			  stmt = con.prepareStatement(sql);
			  stmt.setString(1, p_poduzece);
			  stmt.setInt(2, w_brobrad);
			  stmt.executeUpdate();
			  stmt.close();
	          
	          // The commit publishes every step at once; auto-commit stays off so later work on
	          // this connection is still transactional.
	          con.commit();
			  con.setAutoCommit(false);
	          
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				con.rollback();				
			} catch (Exception e) {}
			throw new BMException(sqle.getMessage()); 
		}
        return;
	}
	
	/**
	 * Returns true only when no tregos row of the company has idob equal to w_broj minus 1. On a
	 * database error it returns false, so the counter is left unchanged.
	 */
	private boolean kontrola_RS(int w_broj) {

		boolean rezultat = false;
		
		try {
		    String sql = " select poduzece" +
		                 "    from  tregos" +
		                 "   where poduzece = ?" +
		                 "   and idob = ?" +
		                 "   limit 1 ";
			PreparedStatement stmt_read =  con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			// With w_broj 0 (no tbroj row), this checks idob -1.
			stmt_read.setInt(2, w_broj-1);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
            	rezultat = false;
			} else {
				rezultat  = true;
			}
			rs.close();
			stmt_read.close();          
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return rezultat;
	}
	

	/**
	 * The command-line arguments go straight to the constructor, so at least seven must be given.
	 */
	public static void main(String[] args) {		
		  
		Od90p02 tf = new Od90p02(args);
		tf.setVisible(true);
	}

}
