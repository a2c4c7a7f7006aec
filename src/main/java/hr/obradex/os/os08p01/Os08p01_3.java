/*
 * Shows a small form where the user enters or picks an OSA code and writes it into the selected
 * rows of transferred data in table tinosa_prep. The constructor reads settings through IniXml,
 * opens its own JDBC connection, lays out the form with XmFormLayout and wires the four buttons.
 * OK first runs ctrl_osa to confirm the code exists in tosa for the company. It then runs
 * Mjenjaj_rj, which calls mjenjaj_rec once for each selected row. The OK handler runs all of this
 * in one transaction and commits it or rolls it back. Closing the window closes the connection and
 * calls pomrefresh on the parent Os08p01.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tosa_Combo;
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
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Promjena šifre OSA za selektirane
 * prenesene podatke.
 */

public class Os08p01_3 extends MyJFrame {
  
  //--------------------konstante u programu----------------------------
  public String w_prghelp = "Os08p01_3";        // naziv <programa>.pdf fajla (vidi dolje pomoc)
  /**
   * The constructor fills these from IniXml options, and each one falls back to "N/A" when its key
   * is missing.
   */
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf    = "";
  public String acrobatpath   = "";
  public String pdfDirectory  = "";
  public String dbDriver      = "";
  public String dbUrl         = "";
  public String dbUser        = "";
  public String dbPassword    = "";
  //-------------------ostale varijable u programu-----------------------
  public Connection con;
  /**
   * The constructor copies args[0] to args[6] into the first seven of these, in order, so args
   * needs at least seven entries or construction fails with ArrayIndexOutOfBoundsException.
   */
  String p_poduzece  = "0";            // ulazni parametri
  String p_nivo      = "0";
  String p_skladiste = "0";
  String p_trgovina  = "0";
  String p_godina    = "0";
  String p_status    = "0";
  String p_operater  = "";
  String p_datum     = "";
  String p_sifra     = "";
  //--------------------
  JLabel poruka, w_red1 ;               // labela za poruke

  /**
   * The window listener calls pomrefresh on this instance when the frame closes, so the caller's
   * view can reload.
   */
  Os08p01      parent ;   // parent instance ove klase
  /**
   * Lets the anonymous listeners reach the frame without qualifying this.
   */
  Os08p01_3    frame  ;   // pointer na samu sebe - koristi se u anonimnoj klasi

  public int  w_konto8    = 0;
  String      werrmsg      = "";

  public String dateFormat     = "dd/MM/yyyy";
  public  int    w_sifosa    = 0;
  public  double w_kolicina  = 0;
  public  String w_datum     = "", w_vrijeme    = "";
  /**
   * Both ctrl_osa and mjenjaj_rec read the code from here as trimmed text parsed with
   * Long.parseLong, so the check and the update use the same value.
   */
  JFormattedTextField w_osa;
  public  Tosa_Combo Cosa;     // padajuca lista sa osa

  /**
   * p_selektirani holds row indices of jt; columns 0 and 1 of each such row supply the brprenosa
   * and redbr keys of the rows to update.
   */
  public Os08p01_3( String[] args , Os08p01 prnt , int[] p_selektirani , JTable jt ) {

     super.setTitle(Fun.Convert("Mjenjanje šifre OSA za prenešene podatake ")) ;
     frame  = this;
     parent = prnt;
    
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6] ;
   
	//--------------učitaj inicijalizacijsku datoteku
	try { IniXml.IniXml();
	     } catch (Exception ep) {ep.printStackTrace(); }
	//----------------------------------

	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver    = IniXml.opcije.get("dbDriver","N/A");
	dbUrl       = IniXml.opcije.get("dbUrl","N/A");
	dbUser      = IniXml.opcije.get("dbUser","N/A");
	dbPassword  = IniXml.opcije.get("dbPassword","N/A");
      //-------------------connect na bazu------------------------------
		try
		{
		  String databaseDriverName   = dbDriver ;
		  // If loading the driver or connecting fails, the exception is only printed and con stays
		  // null; later database calls then throw, and the button handlers catch that.
		  Class.forName(databaseDriverName).newInstance();
		  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}	
		catch(Exception sqle)
	    {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	  //--------------------------------------------------------------------
		
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Each step has its own try, so a failed close still lets the parent refresh.
        try {con.close();} catch (Exception e1){}
        try {parent.pomrefresh();} catch (Exception e1){}
      }
    });     

    setSize(450, 150);
    
    Fun.center(this);	 //  centriraj frame

    //-------------------- šifra osa----------------------------------------
     DecimalFormat f_osa = new DecimalFormat ( "########0" ) ;
     
     // The pattern "########0" parses and shows whole numbers without grouping; the field starts
     // at 0.
     w_osa  = new JFormattedTextField(f_osa)        ;
                 w_osa.setValue(new Integer(0))   ;
     JLabel lw_osa = new JLabel(Fun.Convert( "Šifra OSA")) ;
            lw_osa.setLabelFor(w_osa);
                w_osa.setToolTipText(Fun.Convert( "Šifra OSA")) ;      // tooltip 
                w_osa.setColumns(6);
                w_osa.requestFocusInWindow();                      // prvo atribut osa
          // Cosa is built around w_osa, with width 15 and the company parameter, and is placed
          // beside the field.
          Cosa   = new Tosa_Combo ( w_osa  , 15 , p_poduzece );
    //--------------------------------------------------------------------- 

    //--------- definiraj labele za poruke--------------------------------
      poruka  = new JLabel(" ");  
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground (Color.green.darker());

      w_red1 = new JLabel(" Želite li stvarno mjenjati selektirane podatke ! ");  
        w_red1.setForeground (Color.red);

	  //-------------------------------------------------------------------

    //----------definiraj butone--------------------------------------
    JPanel textControlsPane   = new JPanel();
     JButton wok      = new JButton("OK"); 
     JButton wcancel  = new JButton((Fun.Convert("Clear"))); 
     JButton wizlaz   = new JButton((Fun.Convert("Izlaz")));  
     JButton whelp    = new JButton((Fun.Convert("Pomo}"))); 

             wok.setMnemonic(KeyEvent.VK_O) ;
          wcancel.setMnemonic(KeyEvent.VK_C) ;
           wizlaz.setMnemonic(KeyEvent.VK_I) ;
           whelp.setMnemonic(KeyEvent.VK_H) ;

      wok.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         poruka.setText(" ") ;

         // Turning autocommit off makes every row update from Mjenjaj_rj part of one transaction
         // that the commit or rollback below ends.
         try {con.setAutoCommit(false);

            // When the code is rejected, nothing is updated and ctrl_osa has already set the
            // message; the commit that follows has nothing pending.
            if ( ctrl_osa() ) {
              // A false result means some row update threw; throwing here sends control to the
              // catch, which rolls back the rows already updated in this transaction.
              if ( ! Mjenjaj_rj(  p_selektirani , jt)  ) 
                       throw new BMException("Greška kod brisanja !!");
              //---
              poruka.setText(Fun.Convert( " Podaci promijenjeni !"));             
              // Disabling OK after success stops the same change being applied again from this
              // window.
              wok.setEnabled(false)                      ;
            }

            con.commit();
          } catch (Exception sqle) {
            // The error message is shown first, then the pending updates are undone.
            try { Fun.ErrDialog( null , sqle.getLocalizedMessage() );
                  con.rollback(); con.setAutoCommit(true);
                  System.out.println("rollback" );
            } catch (Exception e1){}
          }
          // Autocommit is turned back on after both success and failure, so the shared connection
          // never stays in manual-commit mode.
          try {con.setAutoCommit(true);
          } catch (Exception e1){}

      } //actionPerformed
     }); //---------------------wok

    wcancel.addActionListener (new ActionListener() {
       public void actionPerformed(ActionEvent e) {
       } //actionPerformed
     }); //---------------------wcancel
    //--------------------------------------------------------------------------------
    wizlaz.addActionListener (new ActionListener() {
       public void actionPerformed(ActionEvent e) {
        // Hiding the frame and then dispatching WINDOW_CLOSING runs the same window listener as
        // the title-bar close button, which closes the connection and refreshes the parent.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
                 frame.setVisible( false );
                 frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING ));
          }
         });
       
       } //actionPerformed
     }); //---------------------wizlaz
    //--------------pomoc------------------------------------------------------
    whelp.addActionListener (new ActionListener() {
       public void actionPerformed(ActionEvent A) {

               String[] ppp = new String[1] ;
			
			   // The help path is the help directory plus the program name; for example,
			   // helpDirectory "/help" gives "/help/Os08p01_3.pdf".
			   ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;     
             try   {    Fun.run(ppp);  } 
             catch (Exception e) { e.printStackTrace();}

       } //actionPerformed
     });//---------------------whelp
    //--------------------------------------------------------------------------------

    JPanel por  = new JPanel();
           por.setLayout(new GridLayout()) ;
           por.add(poruka);  
      por.setPreferredSize(new Dimension(590, 20));

    //--------------------------------------------------------------------------------

  //------------------------------------------layout za frame
  String[] constraints = new String[] {
                             "l_osa.top=form.top+20"
                           , "l_osa.left=form.left+20"
                           , "w_osa.top=l_osa.top"
                           , "w_osa.left=l_osa.right+20"
                           , "Cosa.top=w_osa.top"
                           , "Cosa.left=w_osa.right+20"


                           , "por.bottom=wcancel.top-4"
                           , "por.hcenter=form.hcenter"

                           , "wok.bottom=form.bottom-8"
                           , "wok.left=form.left+100"

                           , "wcancel.bottom=wok.bottom"
                           , "wcancel.top=wok.top"
                           , "wcancel.left=wok.right+4"

                           , "wizlaz.bottom=wok.bottom"
                           , "wizlaz.top=wok.top"
                           , "wizlaz.left=wcancel.right+4"

                           , "whelp.bottom=wok.bottom"
                           , "whelp.top=wok.top"
                           , "whelp.left=wizlaz.right+4"

                         };  //--- constraints----------------------
      // The names in the constraints must match the string keys given to add below, or a component
      // gets no position.
      XmFormLayout mfm = new XmFormLayout(constraints);
                         mfm.setDebug(false) ; 
              textControlsPane.setLayout(mfm);
       textControlsPane.setPreferredSize(new Dimension(300, 300));	

      //*** add-aj komponente
       textControlsPane.add("l_osa", lw_osa) ;
       textControlsPane.add("w_osa", w_osa);
       textControlsPane.add("Cosa", Cosa);

       textControlsPane.add("por", por);
       textControlsPane.add("wcancel"    , wcancel    ) ;
       textControlsPane.add("wizlaz"     , wizlaz     ) ;
       textControlsPane.add("whelp"      , whelp      ) ;
       textControlsPane.add("wok"        , wok        ) ;


    setContentPane(textControlsPane);

 }  // konstruktor

 //========================================ctrl_osa==================================
  private boolean ctrl_osa() {
   try {
     // The code only counts as valid if a tosa row exists for this company with that code; the
     // name itself is not used.
     String sql  =  "select nazosa from tosa where       "
                      + "poduzece = ?"
                      + " and  sifosa   = ?";

     PreparedStatement stmt_read  = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece);
     // Text that is not a whole number throws NumberFormatException, which the catch turns into
     // false without changing the message label.
     stmt_read.setLong(2, Long.parseLong(w_osa.getText().trim()));
     ResultSet rs         = stmt_read.executeQuery();
     // With no matching row, the message turns red, focus goes back to the code field and the
     // check fails.
     if ( !rs.next() ) {
	       poruka.setForeground (Color.red)  ;
	       poruka.setText(Fun.Convert( "Osa ne postoji !! "))   ;
           w_osa.requestFocus()              ;
         stmt_read.close()                   ;
         return false                        ;
      }     
     stmt_read.close()                       ;
     return true ;

    } catch (Exception sqle) {
     sqle.printStackTrace(); System.out.println(sqle.getMessage());
     return false ;
    } 
  } 
 //========================================Mjenjaj_rj==================================
  private boolean Mjenjaj_rj( int[]    p_selektirani  , JTable jt ) {

   try {
     int  i     = 0 ;
     int i_end  = p_selektirani.length ;
     // An empty selection returns true at once, so OK reports success even though no rows changed.
     if ( i_end == 0 ) return true ;

       for ( i=0 ; i < i_end ; i++ ) { 
         final int  yk = p_selektirani[i] ;
                      
               // Each selected row is keyed by the text of its cells in columns 0 and 1; the loop
               // stops at the first failed update and leaves earlier updates pending for the
               // caller's rollback. A null cell throws here and also yields false.
               if ( ! mjenjaj_rec(jt.getValueAt( yk , 0 ).toString() , jt.getValueAt(yk , 1).toString() ) ) return false ;
       }     

        return true ;

    } catch (Exception sqle) {
       sqle.printStackTrace(); System.out.println(sqle.getMessage());
       return false ;
    }

  }

 //========================================mjenjaj_rec==================================
  private boolean mjenjaj_rec( String brprenosa , String redbr ) {
    try  {

     // The row is found by company, year, oj (taken from p_trgovina), transfer number and row
     // number. The update count is ignored, so a key that matches no row still returns true.
     PreparedStatement stmt = con.prepareStatement(  
                                                     "update tinosa_prep set  "
                                                     + " sifosa  = ?"
                                                     + " where       "
                                                     + "     poduzece = ?"
                                                     + " and godina   = ?"
                                                     + " and oj       = ?"
                                                     + " and brprenosa = ?"
                                                     + " and redbr     = ?"
                                            );
     stmt.setLong(1, Long.parseLong(w_osa.getText().trim()));
     stmt.setString(2, p_poduzece);
     stmt.setString(3, p_godina);
     stmt.setString(4, p_trgovina);
     stmt.setString(5, brprenosa);
     stmt.setString(6, redbr);
    
     stmt.executeUpdate() ;
     stmt.close();
     return true ;
        
    } catch(Exception sqle){   
       sqle.printStackTrace(); System.out.println(sqle.getMessage());
       return false ;
    }
   }
 //=============================MAIN======================================
 public static void main( 
                          String[] args , Os08p01 prnt , int[] p_selektirani  , JTable jt 
                        ) {

        //---------------------------------------------

        Os08p01_3 frm = new Os08p01_3( args , prnt , p_selektirani , jt );

        // Because this main takes four parameters, the JVM does not use it as a program entry
        // point; it must be called directly, for example from Os08p01, with a non-null parent and
        // table.
        frm.setVisible(true);
 }
}
//-----------------EOF
