/*
 * Builds a small Swing window that copies the still-open work orders of one company and warehouse
 * from the current year into the next year. An order is open when its header row in tnalgla_vp has
 * brojfak and broobr both zero; its lines are in tnalsta_vp. The constructor reads the
 * command-line parameters and IniXml options and lays out a message label with three buttons.
 * Pressing Obrada runs obradi_naloge, which opens the shared connection, asks for confirmation,
 * then calls citaj_dalioj before kontrola_ng, because both the check and the counter queries
 * depend on w_dali_300. The connection is closed when the window closes.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Holds the launch parameters, the configuration values and the single connection that
 * obradi_naloge, kontrola_ng and citaj_dalioj all use.
 */
public class Vp04p03_66 extends MyJFrame {
// Pomoc
  String w_prghelp  = "Vp04p03_66";
  /**
   * These values are filled in the constructor from IniXml options. Each one falls back to "undef"
   * when its option is missing, except dateFormat, which falls back to dd/MM/yyyy.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = ""; 
  String acrobatpath  = "";
  String pdfDirectory = "";
  String dbDriver  = "";
  String dbUrl     = "";
  String dbUser    = "";
  String dbPassword     = "";  
  String dateFormat = "";
  
  /**
   * Opened by obradi_naloge and then used by kontrola_ng and citaj_dalioj; the windowClosed
   * handler closes it.
   */
  Connection con = null;
  /**
   * Keeps a reference to this window so the anonymous listeners can use it as the dialog parent
   * and dispose it.
   */
  Vp04p03_66 frame;
  
// Parametri  
  String p_poduzece = "0";       // poduzece
  String p_nivo    = "0";       // nivo
  String p_skladiste = "0";		// skladiste-odjel
  String p_trgovina  = "0";		// ? nije tu mjesto
  String p_godina    = "0";		// godina
  String p_status    = "0";		// ? nije tu mjesto
  String p_operater  = "";		// ? nije tu mjesto
  JLabel poruka;

  /**
   * i_godina_new is always i_godina + 1, so the source year and the target year are adjacent. The
   * target year is used for the tpoduzece check, the tbroj counter and the godizd of the copies.
   */
  int   i_godina = 0; 
  int   i_godina_new = 0; 
  /**
   * Set by citaj_dalioj from the oj column of tvrdokum for document 340. When it equals 1, every
   * tbroj query adds "oj = ?" bound to p_skladiste, so the counter is looked up per warehouse
   * rather than per company.
   */
  int   w_dali_300 = 0;     // ima li poslovnu jedinicu dokument 340  
  
  /**
   * Needs at least seven arguments; with fewer, the indexing below throws
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Vp04p03_66( String[] args ) 
   {
	frame 	         = this;
    p_poduzece     = args[0];
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];
    i_godina       = Fun.Str2Int(p_godina);
    i_godina_new   = i_godina + 1;
    super.setTitle("Prijepis otvorenih radnih naloga iz "+ i_godina + " u "+ i_godina_new);
    // Inicijalizacija
	  try 
	  {
	    // Loads the configuration before IniXml.opcije is read. A failure here is only printed,
	    // and the constructor still goes on to read the options.
	    hr.obradex.util.IniXml.IniXml();
	  } catch (Exception ep) 
	  {
        ep.printStackTrace();
      } 
	  helpDirectory    = IniXml.opcije.get("helpDirectory", "undef");
	  databaseDirectory= IniXml.opcije.get("databaseDirectory", "undef");
	  pdfDirectory     = IniXml.opcije.get("pdfDirectory", "undef");
	  acrobatpath      = IniXml.opcije.get("acrobatpath", "undef");
	  dbDriver         = IniXml.opcije.get("dbDriver", "undef");
	  dbUrl            = IniXml.opcije.get("dbUrl", "undef");
	  dbUser           = IniXml.opcije.get("dbUser", "undef");
	  dbPassword       = IniXml.opcije.get("dbPassword", "undef");
	  dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
// Pripremi prozor  
	addWindowListener(new WindowAdapter() {
	  // Runs after dispose, which the Izlaz button calls. It releases the connection that
	  // obradi_naloge leaves open, including after a cancelled or failed run.
	  public void windowClosed(WindowEvent e) {
		try {
		  if ( con != null ) con.close(); 
		} catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
		}  
	  }
	});
// Pripremi tekst labele za poruke        
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker()); // postavljanje boje teksta
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        JPanel por;
        por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));
// Pripremi buttons
      final JButton wobrada  = new JButton("Obrada"); 
      final JButton wizlaz   = new JButton("Izlaz");
      final JButton whelp    = new JButton("Pomoć");
  		  whelp.setMnemonic(KeyEvent.VK_P);	
          wizlaz.setMnemonic(KeyEvent.VK_I);
          wobrada.setMnemonic(KeyEvent.VK_O);
// Postavljanje panela u prozor
      JPanel textControlsPane = new JPanel();
	  // Each name here must match the string given to textControlsPane.add below. The message
	  // panel sits 40 pixels from the top, Izlaz is centred at the bottom, and Obrada and Pomoć
	  // sit 4 pixels to its left and right at the same height.
	  String[] constraints = {"por.top=form.top+40", "por.hcenter=form.hcenter",
// Izlaz button
							"wizlaz.bottom=form.bottom-8",							
							"wizlaz.hcenter=form.hcenter",							
// Obrada button							
							"wobrada.bottom=wizlaz.bottom",
							"wobrada.top=wizlaz.top",
							"wobrada.right=wizlaz.left-4",
// Pomoc button							
							"whelp.bottom=wizlaz.bottom",
							"whelp.top=wizlaz.top",
							"whelp.left=wizlaz.right+4",							
							};	
	  XmFormLayout mfm = new XmFormLayout(constraints);
	  textControlsPane.setLayout(mfm);
// Dodaj poruku i buttone na panel
	  textControlsPane.add("por",por);
      textControlsPane.add("wobrada",wobrada);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);
// Definiraj akcije za izbornik;
		wobrada.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		    // The button is disabled whenever obradi_naloge returns normally, which also happens
		    // when the user declines the confirmation. After an exception it stays enabled so the
		    // run can be retried. BMException text goes to a message dialog and any other
		    // exception to an error dialog.
		    try 
		    {
		    	poruka.setText(" ");
		        obradi_naloge();
		        wobrada.setEnabled(false);
		    } catch (BMException bex) 
		    {
			  Fun.MsgDialog(frame, bex.getMessage());
		    } catch (Exception ex) 
		    {
			  Fun.ErrDialog(frame, ex.getMessage());
		    }  
		  }	
		});
		
		wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
			// dispose triggers the windowClosed handler above, which closes the connection.
			frame.setVisible(false);
			frame.dispose();
		  }
		});
          whelp.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent event) {
			    // Builds the help path as helpDirectory/Vp04p03_66.pdf and hands it to Fun.run.
			    // Errors from that call are only printed.
			    String ppp 	= helpDirectory 
								+ "/"
								+ w_prghelp
								+ ".pdf";
			    try 
			    {
  					hr.obradex.util.Fun.run(new String[] { ppp });
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			 }
		  });
// Dodjeli prozoru tekst polja
	   setContentPane(textControlsPane);
	   setSize(640, 140);

	   Fun.center(this );
	   setVisible(true);
  }  

// Radni dio
  void obradi_naloge() throws Exception,BMException {	 
    String   sql = "";
    String   sqlb = "";
    ResultSet rsb= null;

    int    is_brojizd      =0,
           id_brojizd      =0;
                
    int 	i_trans				=0;
    
    PreparedStatement stmt, stmtis, stmtig, stmtb;

        try 
            {
              String databaseDriverName = dbDriver;
              // The driver class comes from the dbDriver option and is loaded before DriverManager
              // is asked for a connection.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,
                                                       dbUser,
                                                       dbPassword);
              // Twenty-six slots are passed to the confirmation dialog together with the
              // connection. Only the first seven are filled, and slot 6 holds the program name
              // instead of p_operater.
              String [] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
              par[0]= p_poduzece;
              par[1]= p_nivo;
              par[2]= p_skladiste;
              par[3]= p_trgovina;
              par[4]= p_godina;
              par[5]= p_status;
              par[6]= "Vp04p03_66";
 
              // Declining leaves all data unchanged and returns normally, so the caller still
              // disables the button.
              if (!FunDialog.DaNe_Kontrola_Dialog(null, "Prebaciti otvorene naloge ?", con, par)) 
			  {
            	poruka.setText("Operacija poništena.");
            	return;
              }
                
              // Dohvati parametre za dokumente           
              if (!citaj_dalioj()) {
            	  throw new BMException("Greška citaj_dalioj !!");
              }
              // Provjeri nove parametere
              String kont = kontrola_ng();
              if (kont.length() != 0) 
              {
                  throw new BMException(kont);
              }
              // With auto-commit off, all inserts and updates made in the loop are committed
              // together below, or rolled back by the generic catch.
              con.setAutoCommit(false);
              // Dohvati nalogke koji su za aktualnu godinu              
              sql = " select brojizd    "
		           +" from   tnalgla_vp  "
		           +" where          poduzece  = ? "
		           +" and     sifskla   = ? "
		           +" and     godizd    = "+i_godina
		           +" and     brojfak   = 0 "
		           +" and     broobr    = 0 "
		           +" for update";
              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, p_poduzece);
              stmt_read.setString(2, p_skladiste);
              ResultSet rs = stmt_read.executeQuery();
              // Dohvati brojčanik za novi izdatnicu
              sqlb = " select broj          "
		           +" from tbroj        "
		           +" where poduzece  = ? "
		           +"   and godina    = "+i_godina_new
		           +"   and sifdok    = 340 ";
              // The extra oj placeholder becomes parameter 2, so the binding below must follow the
              // same condition.
              if ( w_dali_300 == 1) {
              sqlb = sqlb
		           +"   and oj        = ? " ;
              }  
              sqlb = sqlb
		           +" for update";
              PreparedStatement stmt_readb = con.prepareStatement(sqlb);
              stmt_readb.setString(1, p_poduzece);
              if ( w_dali_300 == 1) {
                stmt_readb.setString(2, p_skladiste);
              }
              rsb    = null;
              // Rezerviraj broj za novi nalogke, ongdje se umece 340 dokument
              stmtb = con.prepareStatement(
	              	" update tbroj         "+
	              	" set broj = ?      "+
	              	" where poduzece  = ? "+
	              	"   and godina    = "+i_godina_new+
	              	"   and sifdok    =  340 "+
	              	(w_dali_300==1 ? " and oj = ? " : "") );
              stmtb.setString(2, p_poduzece);
              if (w_dali_300 == 1) {
                stmtb.setString(3, p_skladiste);
              }
              // Pripremi stavke novog naloga
              stmtis = con.prepareStatement(
            		    " insert into tnalsta_vp (poduzece, brojizd, godizd, brstaiz,"
            		    +" sifart, datizl,  sifpart, sifprom, sifskla, kolizl, vpmarz, vpcije,  "
            		    +" vtroizvo, vporez1, vporez2, vporez3, stopapos, "
            		    +"     stopafix, sifpor, vrabat, rabsta, nazart, jm, broobr, "
            		    +"    tip, pet, sifrogr1, sifrogr2, sifrogr3, kom1, kom2, kom3) "
            		    +" SELECT poduzece, ?, "
            		    +i_godina_new+", "
            		    +" brstaiz, sifart, datizl, sifpart, sifprom, "
            		    +" sifskla, kolizl, vpmarz, vpcije, vtroizvo, "
            		    +" vporez1, vporez2, vporez3, stopapos, stopafix, sifpor,  "
            		    +" vrabat, rabsta, nazart, jm, broobr, tip, pet, sifrogr1, "
            		    +" sifrogr2, sifrogr3, kom1, kom2, kom3 "
            		    +" FROM tnalsta_vp "
            		    +" where "
            		    +"       poduzece  = ? "
            		    +"   and sifskla   = ? "
            		    +"   and godizd    = "+i_godina
            		    +"   and brojizd   = ? "     
            		    );
              stmtis.setString(2, p_poduzece);
              stmtis.setString(3, p_skladiste);
           // Pripremi zaglavlje novog naloga
              stmtig = con.prepareStatement(
                      " insert into tnalgla_vp (poduzece, brojizd, godizd, datizd, sifpart, vlapart,  "
          		    +" sifprom, datfak, brojfak, sifskla, statusdo, obracpp,  "
          		    +" tippart, siftipk, rabgla, tipizda, punidat, sysdat, "
          		    +"   datobr, kamion, autom, rokdvo, nacotp, izdat, komentar,  "
          		    +" sifval, siftrg, bropri, broobr, sifart, kor_ime, pronal) "
          		    +" SELECT poduzece, ?, "
          		    +i_godina_new+", "
          		    +" datizd, sifpart, vlapart, sifprom, datfak, brojfak, "
          		    +" sifskla, statusdo, obracpp, tippart, siftipk,   "
          		    +" rabgla, tipizda, punidat, sysdat, datobr, kamion,   "
          		    +" autom, rokdvo, nacotp, izdat, komentar, sifval, siftrg, "
          		    +" bropri, broobr, sifart, kor_ime, pronal "
          		    +" FROM tnalgla_vp "
          		    +" where "
          		    +"       poduzece  = ? "
          		    +"   and sifskla   = ? "
          		    +"   and godizd    = "+i_godina
          		    +"   and brojizd   = ? "     
          		    );
              stmtig.setString(2, p_poduzece);
              stmtig.setString(3, p_skladiste);
              // Pripremi zaglavlje starog naloga
    		  stmt = con.prepareStatement(
    		    " update tnalgla_vp set brojfak = 666666 "
    		    +" where        poduzece  = ? "
    		    +"   and sifskla   = ? "
    		    +"   and godizd    = "+i_godina
    		    +"   and brojizd   = ? "); 
    		  stmt.setString(1, p_poduzece);
    		  stmt.setString(2, p_skladiste);
    		  // Obradi sve naloge   
              while (rs.next()) 
              {
            	  // Worked example: if tbroj holds 57 for the first order, its copy becomes order
            	  // 57 and the counter is set to 58. The next order then becomes 58.
            	  is_brojizd  = Fun.myGetInt( rs,"brojizd");
                  // Dohvati broj za novo nalog
            	  rsb = stmt_readb.executeQuery();
                  if (!rsb.next()) 
				  {
                	 // kontrola_ng already checked that this counter row exists, so this guards
                	 // against it vanishing between the check and the loop.
                	 throw new BMException("Nije prijavljen broja\u010d 340 u "+i_godina_new+" godini");
                  }  
            	  id_brojizd =  Fun.myGetInt( rsb,"broj");  
            	  stmtis.setInt(1, id_brojizd);
            	  stmtis.setInt(4, is_brojizd);
            	  stmtis.executeUpdate();
            	  stmtig.setInt(1, id_brojizd);
            	  stmtig.setInt(4, is_brojizd);
            	  stmtig.executeUpdate();
            	  stmt.setInt(3, is_brojizd);
            	  stmt.executeUpdate();
            	  stmtb.setInt(1, id_brojizd+1);
            	  stmtb.executeUpdate();
            	  rsb.close();
              // Povecaj broj obradjenih naloga
                  i_trans++;            	  
              } 
      		  // Auto-commit is switched back on after the commit so later statements on this
      		  // connection are not left in an open transaction.
      		  con.commit();
      		  con.setAutoCommit(true);
      		  poruka.setForeground(Color.green.darker());
      		  // i_trans counts copied orders; zero means the selection found nothing open.
      		  if (i_trans>0) 
      		  {
      		    poruka.setText("Uspješno prebačeno "+i_trans+" nalog(a)");
      		  } else 
      		  {
      		    poruka.setText("Nema otvorenih naloga.");  
      		  }
}
            
       catch (BMException bex) {
    	   // Passed on unchanged for the listener to show as a message dialog.
    	   throw bex;
        } catch (Exception sqle) {
           // Any other failure rolls back, restores auto-commit and rethrows; errors raised by the
           // rollback itself are ignored.
           try { con.rollback();
           }catch (Exception e){}
           try { con.setAutoCommit(true);
           }catch (Exception e){}
        System.out.println(sqle.getMessage());
        sqle.printStackTrace();
        throw sqle;
        }
}

  
  
    /**
     * Returns an empty string when the new year has a row in tpoduzece and tbroj has a
     * document-340 counter for it, filtered by oj when w_dali_300 is 1. Otherwise it returns the
     * reason as text. Only the existence of each row is tested; status is not examined.
     */
    public String kontrola_ng() throws BMException
	{
    String res = "";
    String sql = "";
                
        try 
            {
              sql = " select status from tpoduzece  "
		           +"where  poduzece = ? "
		           +"   and    godina = "+i_godina_new;

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, p_poduzece);
              ResultSet rs = stmt_read.executeQuery();
              if (!rs.next()) {
            	  res = "Nije otvorena nova godina ("+i_godina_new+")";
              } else
              {  
              // Dohvati brojčanik za novi nalogke
              sql = " select broj from tbroj  "
		           +"where  poduzece = ? "
		           +"   and    godina = "+i_godina_new
		           +"   and    sifdok = 340 "
		           +( w_dali_300 == 1 ? "   and        oj = ? " : "" ) ;
              // The first result set and statement are closed before the variable is reused for
              // the counter query.
              rs.close();
              stmt_read.close();
              stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, p_poduzece);
              if ( w_dali_300 == 1) {
                stmt_read.setString(2, p_skladiste);
              }
              rs = stmt_read.executeQuery();
 
              if (!rs.next()) 
			  {
            	res = "Nije prijavljen broja\u010d 340 u "+i_godina_new+" godini";
              }  
              }
              rs.close();
              stmt_read.close();
        } catch ( Exception sqle ) 
        {
            // An SQL error is returned as message text, so obradi_naloge reports it as a
            // BMException like the other check failures.
            res = sqle.getMessage();
           System.out.println(res);
           sqle.printStackTrace();
        }
    return res;

}

    /**
     * Reads the oj setting of document 340 for the company into w_dali_300 and returns true. It
     * returns false either when no row exists, after showing a red message, or on any exception.
     * If several rows match, only the first is used.
     */
    private boolean citaj_dalioj() 
 {
	           String sql = ""; 
	           PreparedStatement  stmt_read;

	           ResultSet  rs;
	      
		   	   try
		   	      {
		              sql = " select oj from tvrdokum where "
		                   +"       poduzece = ? "
		                   +" and    sifdok =  340 ";

		              stmt_read = con.prepareStatement(sql);
		              stmt_read.setString(1, p_poduzece);
		              rs = stmt_read.executeQuery();
		                  if (rs.next()) {
		                	  w_dali_300  = Fun.myGetInt( rs,"oj");
		              } else {
		            	  poruka.setForeground(Color.red);
		                  poruka.setText( "Dokument 340 misteriozno nestao :)) " );
		                  rs.close();
		                  stmt_read.close();
		                  return false;
		              }
		              rs.close();
		              stmt_read.close();
		   	   } catch (Exception sqle) 
		   	     {
		       	   sqle.printStackTrace();
		           System.out.println( sqle.getMessage());
		           return false;
		   	     }
		   return true;
	 }
        
  	  /**
  	   * The constructor already makes the window visible, so the setVisible call here repeats it.
  	   */
  	  public static void main(String[] args) {
        Vp04p03_66 m = new Vp04p03_66(args);
        m.setVisible(true);
      }
	
}
