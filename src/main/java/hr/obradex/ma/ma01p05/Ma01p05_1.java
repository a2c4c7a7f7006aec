/*
 * Swing window for entering and editing one business partner row of table m_tpartner for the
 * company given by p_poduzece. main reads eight arguments, loads settings through IniXml, opens
 * the shared static JDBC connection and only then builds the frame, because the constructor
 * already queries the database. The OK button runs the ctrl_ checks in a fixed order; each returns
 * true on an error and leaves its text in werrmsg. Only if all of them pass does ins_partner run,
 * which updates an existing code or inserts a new one and moves the tbroj counter. Focus listeners
 * load an existing partner when the name field gains focus, and the Slijedeći button searches for
 * a free code.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Prozor za unos i mijenjanje partnera.
 */
public class  Ma01p05_1     extends    MyJFrame
	               implements ActionListener  {

	  /**
	   * Used in two roles: as the base name of the help PDF opened by the help button
	   * (helpDirectory + "/Ma01p05_1.pdf"), and as the program key under which Fun.getUserProp and
	   * Fun.setUserProp keep the last inserted partner code. read_chk and the GetChk calls spell
	   * the program name as separate literals, so renaming this value does not change those
	   * lookups.
	   */
	  public static  String        w_prghelp          = "Ma01p05_1";

	  /**
	   * Read by main from the ini options, with "N/A" when the option is missing. The help button
	   * joins helpDirectory with the help file name, so a missing option yields the path
	   * "N/A/Ma01p05_1.pdf".
	   */
	  public static  String    helpDirectory      = "";
	  public static  String    databaseDirectory  = "";
	  public static  String    sNameOfPdf         = "";
	  public static  String    acrobatpath        = "";
	  public static  String        pdfDirectory       = "";
	  /**
	   * main fills the four connection settings from the ini options and uses them once to open
	   * con. A missing option leaves the literal "N/A", and the connection attempt then fails
	   * inside main's catch block.
	   */
	  public static  String dbDriver  = "";
	  public static  String dbUrl     = "";
	  public static  String dbUser    = "";
	  public static  String dbPassword= "";
	  /**
	   * Static connection shared by every query in this class. It must be opened before the
	   * constructor runs, because read_chk, Fun.getUserProp, Fun.GetChk and GetCheck are called
	   * from the constructor. main closes it when the window is closing.
	   */
	  public static  Connection con;


       // sljedecih 8 varijabli dobivaju vrijednosti iz supervizora
	  public static  String p_poduzece  = "0" ;  // sifra poduzeca
	  public static  String p_nivo      = "0" ;  // nivo korisnika
	  public static  String p_skladiste = "0" ;  // sifra skladista
	  /**
	   * p_trgovina is bound as the oj filter of the tbroj queries only when w_dali_101 is 1.
	   * p_godina, on the next line, always selects the counter year. Both are parsed with
	   * Integer.parseInt, so they must hold digits.
	   */
	  public static  String p_trgovina  = "0" ;  // sifra tgovine/oj
	  public static  String p_godina    = "0" ;  // aktivna godina, obicno tekuca
	  public static  String p_status    = "0" ;  // status dokumenata
	  public static  String p_operater  = ""  ;  // usercode
	  /**
	   * When main passes a non-empty value here, the constructor opens this code in edit mode and
	   * locks the code field.
	   */
	  public static  String p_sifpart   = ""  ;  // parametar

      /**
       * Status line under the form: red text for errors, dark green for success. Clearing is done
       * by setting a single space rather than an empty string, and the ctrl_ methods write to it
       * directly as well as through the OK handler.
       */
      protected  JLabel  poruka;
	  /**
	   * Text of the last failed check. The ctrl_ methods set it and return true, and the OK
	   * handler copies it into poruka. ctrl_porbroj and ctrl_oib set only this field and never
	   * touch poruka themselves.
	   */
	  public     String  werrmsg ="" ;

	  /**
	   * Partner code field, formatted with "#####0". It stays editable for new entries and is made
	   * read-only when the window is opened for a given p_sifpart.
	   */
	  public     JFormattedTextField  w_sifpart ;
	  public     JFormattedTextField  nazpart1  ;
	  public     JFormattedTextField  nazpart2  ;
	  public     JFormattedTextField  ulica     ;
	  public     JFormattedTextField  sifmje    ;
	  public     JFormattedTextField  nazmje    ;
	  public     JFormattedTextField  tipira    ;
	  public     JFormattedTextField  porbroj   ;
	  public     JFormattedTextField  ziroracun ;
	  public     JFormattedTextField  kontakt   ;
	  public     JFormattedTextField  telefon   ;
	  public     JFormattedTextField  fax       ;
	  public     JFormattedTextField  napomena  ;
	  public     JFormattedTextField  email     ;
	  public     JFormattedTextField  wurl      ;
	  public     JFormattedTextField  vlapart   ;
	  public     JFormattedTextField  tippart   ;
	  public     JFormattedTextField  sifdrz   ;
	  public     JFormattedTextField  oib   ;
	  public     JFormattedTextField  iban   ;
	  public     JFormattedTextField  bic   ;

	  public     M_Tpartner_Combo   Csifpart; // za bilo kakve potrebe
	  public     M_Tpartner_Combo   Cvlapart; // za zapis
	  public     Tdrzava_Combo Cdrzava;

	  /**
	   * Allowed code range checked in ctrl_sifpart. The constructor replaces both initial values
	   * with tcheck settings, or with the defaults 1 and 999999 when a setting is missing or not a
	   * number.
	   */
	  public     int       w_partod     = 0;
	  public     int       w_partdo     = 9999999;
	  /**
	   * Copy of tvrdokum.oj for document 101. It is refreshed by donesi_slijedeci_part and
	   * ins_slijedeci; when it is 1, the tbroj counter row is also filtered by oj = p_trgovina.
	   */
	  public     int       w_dali_101   = 0;
	  /**
	   * Blocking flags read through Fun.GetChk with ids 2 and 3. A value of 1 makes a duplicate
	   * tax number, or a duplicate or missing OIB, a hard error. Any other value turns the
	   * duplicate case into a yes/no question.
	   */
	  public     int       w_blokada_jmbg = 0;
	  public     int       w_blokada_oib  = 0;
	  /**
	   * Operating-system account name, used as the user key of the remembered last partner code,
	   * so each account gets its own suggestion.
	   */
	  public     String    username            = "";
      public     static final String    ID_PARTNER        = "LastPInserted";
	  /**
	   * Set by read_chk from column 5 of the first matching tchk row, and stays 1 when there is no
	   * row. Any other value makes the constructor start the code at 0 instead of at the
	   * remembered code plus one.
	   */
	  public     int       w_dali_userprop     = 1;

       /**
        * The order of steps matters. read_chk runs first because it decides how the code field is
        * pre-filled. The mask formatters must exist before the fields that use them, and the
        * listeners and layout constraints refer to components created earlier. The throws clause
        * comes from the MaskFormatter constructors.
        */
       public Ma01p05_1(  ) throws ParseException  {

		super.setTitle( "Unos i mijenjanje partnera" );

	      // čitanje postavki programa iz tchk
			read_chk () ;

			// Read before the user property lookup below, which keys on this name.
			username = System.getProperty ( "user.name" );

	      // d) maske za unos
            MaskFormatter f_naziv     = new MaskFormatter ( "**************************************************" );
            // A '*' in a MaskFormatter mask accepts any character, and the number of asterisks
            // fixes how many characters the field holds. The long free-text fields share this mask
            // and the shorter ones share f_naziv.
            MaskFormatter f_naziv250  = new MaskFormatter ( "**********************************************************************************************************************************************************************************************************************************************************" );
            // Thirteen positions, the longest tax-number length that ctrl_porbroj accepts.
            MaskFormatter f_porbroj  = new MaskFormatter ( "*************" );
	      // e) formatki za bilo kakve pomoćne potrebe
		     DecimalFormat f_mjesto    = new DecimalFormat ( "####0" );
		     // None of these DecimalFormat patterns has a grouping separator. The numeric fields
		     // therefore show plain digits, which the Integer.parseInt calls in the checks and in
		     // ins_partner can read back.
		     DecimalFormat f_sifpart   = new DecimalFormat ( "#####0" );
		     // Single-digit format for the invoice type. ctrl_tipira then narrows the value to 1,
		     // 2 or 3.
		     DecimalFormat f_tipira    = new DecimalFormat ( "0" );
		     MaskFormatter f_tippart    = new MaskFormatter ( "**" );
		     DecimalFormat f_sifdrz    = new DecimalFormat ( "##0" );
		     MaskFormatter f_oib   = new MaskFormatter ( "******************************" );

       // Vrijednosti supervizora -- p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status  (odnosno 0,1,2,3,4,5)
	   // 1) polja za unos
	      // a).................... šifra partnera
		      w_sifpart    = new JFormattedTextField  ( f_sifpart     );
		      nazpart1     = new JFormattedTextField  ( f_naziv250     );
		      nazpart2     = new JFormattedTextField  ( f_naziv250     );
		      ulica        = new JFormattedTextField  ( f_naziv250     );
		      sifmje       = new JFormattedTextField  ( f_mjesto     );
		      nazmje       = new JFormattedTextField  ( f_naziv250     );
		      tipira       = new JFormattedTextField  ( f_tipira     );
		      porbroj      = new JFormattedTextField  ( f_porbroj    );
		      ziroracun    = new JFormattedTextField  ( f_naziv      );
		      kontakt      = new JFormattedTextField  ( f_naziv250     );
		      telefon      = new JFormattedTextField  ( f_naziv      );
		      fax          = new JFormattedTextField  ( f_naziv      );
		      napomena     = new JFormattedTextField  ( f_naziv250      );  // BL, unos za blokiranog partnera ili druge napomene
		      email        = new JFormattedTextField  ( f_naziv250     );
		      wurl         = new JFormattedTextField  ( f_naziv      );
		      vlapart      = new JFormattedTextField  ( f_sifpart       );
		      tippart      = new JFormattedTextField  ( f_tippart       );
		      sifdrz     = new JFormattedTextField  ( f_sifdrz  );
		      oib     = new JFormattedTextField  ( f_oib  );
		      iban     = new JFormattedTextField  ( f_naziv  );
		      bic     = new JFormattedTextField  ( f_naziv  );

	 // 2) Kombinacije za odabir iz šifrarnika
                 M_Tpartner_Combo Csifpart = new M_Tpartner_Combo  ( w_sifpart, 15,  p_poduzece );
                 // The combos are local variables bound to their text fields and are added to the
                 // panel further down under the same names used in the layout constraints.
                 // p_poduzece is passed to the partner combos.
                 M_Tpartner_Combo Cvlapart = new M_Tpartner_Combo  ( vlapart, 15, p_poduzece );
                 Tmjesto_Combo    Cmje   = new Tmjesto_Combo      ( sifmje ,25 );
                 Tdrzava_Combo  Cdrzava   = new Tdrzava_Combo    ( sifdrz  )  ;

		      // 3) dohvat zadnje unesene šifre partnera
		      String  sp = Fun.getUserProp ( con, username, w_prghelp, ID_PARTNER );
		      // Suggests the next code as the remembered last code plus one. For example, a stored
		      // "120" gives 121. The conversion goes through Fun.Str2Int.
		      w_sifpart.setValue (  new Integer( 1 + Fun.Str2Int( sp  ) ) ); // dohvati uvijek prethodno +1

		      // Both flags come from Fun.GetChk under program "Ma01p05_1": id 2 for the tax-number
		      // block and id 3 for the OIB block. Only the value 1 is treated as blocking later
		      // on.
		      w_blokada_jmbg = Fun.GetChk ( con, p_poduzece, "Ma01p05_1",  2 );
		      w_blokada_oib = Fun.GetChk ( con, p_poduzece, "Ma01p05_1",  3 );

		      Fun.MyDebug ( "----1---" + w_blokada_jmbg + "--" );

		      // A non-empty argument opens that partner for editing: the code is parsed, the row
		      // is loaded and the code field is locked. Otherwise, when read_chk found a
		      // w_dali_userprop other than 1, the suggested code is replaced by 0. A code of 0
		      // makes the Slijedeći button take the tbroj counter path.
		      if  ( p_sifpart.compareTo("") != 0 )  { // uzima iz supervizora argument
		    	  // Integer.parseInt is used here, so the argument must be digits; for example
		    	  // "45" loads partner 45.
		    	  w_sifpart.setValue ( new Integer( Integer.parseInt ( p_sifpart ) )  ) ;
		    	   citaj_partnera() ;
		    	   // Locked so the edited row keeps its key. The focus listener on w_sifpart sends
		    	   // any focus that lands there on to the name field.
		    	   w_sifpart.setEditable ( false);
		    	   nazpart1.requestFocus();
		      }
		      else if  ( w_dali_userprop != 1 ) w_sifpart.setValue ( new Integer(0) )  ;


		    	   // 5) text labele
         JLabel       w_sifpartLabel      = new JLabel ( "Šifra partnera : " );
            JLabel       nazpart1Label      = new JLabel ( "Naziv partnera : " );
            JLabel       nazpart2Label      = new JLabel ( "", SwingConstants.RIGHT );
            JLabel       ulicaLabel      = new JLabel ( "Ulica : " );
            JLabel       mjestoLabel         = new JLabel ( "Mjesto : " );
            JLabel       tipiraLabel         = new JLabel ( "Tip IRA : " );
            JLabel       porbrojLabel        = new JLabel ( "Porezni broj : " );
            JLabel       ziroracunLabel      = new JLabel ( "Žiro račun : " );
            JLabel       kontaktLabel        = new JLabel ( "Kontakt : " );
            JLabel       telefonLabel        = new JLabel ( "Telefon : " );
            JLabel       faxLabel        = new JLabel ( "Fax : " );
            JLabel       napomenaLabel        = new JLabel ( "Napomena : " );
            JLabel       emailLabel        = new JLabel ( "e-mail : " );
            JLabel       wurlLabel        = new JLabel ( "URL : " );
            JLabel       vlapartLabel        = new JLabel ( "Vlasnik partnera : " );
            JLabel       tippartLabel        = new JLabel ( "Tip partnera : " );
            JLabel       sifdrzLabel        = new JLabel ( "Država : " );
            JLabel       oibLabel        = new JLabel ( "Osobni indentifikacijski broj : " );
            JLabel       ibanLabel        = new JLabel ( "IBAN : " );
            JLabel       bicLabel        = new JLabel ( "BIC/SWIFT : " );

         // setLabelFor ties each label to its field. A label with a displayed mnemonic then moves
         // focus to that field when its key is pressed.
         w_sifpartLabel      .setLabelFor ( w_sifpart  )  ;
            nazpart1Label    .setLabelFor ( nazpart1   )  ;
            nazpart2Label    .setLabelFor ( nazpart2   )  ;
            ulicaLabel    .setLabelFor ( ulica      )  ;
            mjestoLabel    .setLabelFor ( sifmje     )  ;
            tipiraLabel    .setLabelFor ( tipira     )  ;
            porbrojLabel    .setLabelFor ( porbroj    )  ;
            ziroracunLabel    .setLabelFor ( ziroracun  )  ;
            kontaktLabel    .setLabelFor ( kontakt    )  ;
            telefonLabel    .setLabelFor ( telefon    )  ;
            faxLabel        .setLabelFor ( fax        )  ;
            napomenaLabel   .setLabelFor ( napomena   )  ;
            emailLabel      .setLabelFor ( email      )  ;
            wurlLabel      .setLabelFor ( wurl        )   ;
            vlapartLabel   .setLabelFor ( vlapart     )   ;
            tippartLabel   .setLabelFor ( tippart     )   ;
            sifdrzLabel   .setLabelFor ( sifdrz     )   ;
            oibLabel   .setLabelFor ( oib     )   ;
            ibanLabel   .setLabelFor ( iban     )   ;
            bicLabel   .setLabelFor ( bic     )   ;

            w_sifpart    .setToolTipText( "Unosi se šifra poslovnog partnera" );
            nazpart1    .setToolTipText( "Naziv partnera" );
            nazpart2    .setToolTipText( "Ako je naziv partnera dugačak možete nastaviti ovom redu" );
            ulica    .setToolTipText( "Ulica" );
            sifmje    .setToolTipText( "Mjesto" );
            tipira    .setToolTipText( "1 - poduzeće, 2 -obrtnik, 3 - van sustava PDV-a" );
            porbroj    .setToolTipText( "Porezni broj" );
            ziroracun    .setToolTipText( "Žiro račun" );
            kontakt    .setToolTipText( "Podaci o kontakt osobama" );
            telefon    .setToolTipText( "Telefonski broj/brojevi" );
            fax        .setToolTipText( "Telefonski broj fax-a" );
            napomena   .setToolTipText( "Napomena BL za Blokiranog partnera !!" );
            email      .setToolTipText( "e-mail adresa/adrese" );
            wurl       .setToolTipText( "URL adresa (www...)" );
            vlapart    .setToolTipText( "Vlasnik partnera, tj sifra partnera na kojeg }e biti izdana faktura" );
            tippart    .setToolTipText( "Tip partnera" );
            sifdrz    .setToolTipText( "Država" );
            oib    .setToolTipText( "Osobni indentifikacijski broj - novi porezni broj" );
            iban    .setToolTipText( "IBAN- Međunarodni broj bankovnog računa" );
            bic    .setToolTipText( "(Bank Identifier Code odnosno SWIFT adresa)" );

         w_sifpartLabel    .setDisplayedMnemonic ( 'I');
            nazpart1Label  .setDisplayedMnemonic ( 'N');
            tipiraLabel  .setDisplayedMnemonic ( 'T');
            porbrojLabel  .setDisplayedMnemonic ( 'P');
            ziroracunLabel  .setDisplayedMnemonic ( 'R');

            // Numeric fields are right-aligned, like the numbers they hold.
            w_sifpart  .setHorizontalAlignment  ( JTextField.RIGHT  )  ;
            sifmje     .setHorizontalAlignment  ( JTextField.RIGHT  )  ;
            tipira     .setHorizontalAlignment  ( JTextField.RIGHT  )  ;
            vlapart    .setHorizontalAlignment  ( JTextField.RIGHT  )  ;
            sifdrz     .setHorizontalAlignment  ( JTextField.RIGHT  )  ;
            vlapart    .setHorizontalAlignment  ( JTextField.RIGHT  )  ;

            // Column counts only set the preferred width. How many characters a field accepts is
            // decided by its formatter mask or number pattern.
            w_sifpart  .setColumns  ( 5 )  ;
            nazpart1   .setColumns  ( 42 )  ;
            nazpart2   .setColumns  ( 42)  ;
            ulica      .setColumns  ( 42 )  ;
            sifmje     .setColumns  ( 4 )  ;
            nazmje     .setColumns  ( 32 )  ;
            tipira     .setColumns  ( 2 )  ;
            porbroj    .setColumns  ( 9)  ;
            telefon    .setColumns  ( 33)  ;
            fax        .setColumns  ( 33)  ;
            ziroracun  .setColumns  ( 33 )  ;
            email      .setColumns  ( 42 )  ;
            wurl       .setColumns  ( 33 )  ;
            kontakt    .setColumns  ( 42 )  ;
            napomena   .setColumns  ( 42 )  ;
            vlapart    .setColumns  ( 5)  ;
            tippart    .setColumns  ( 2)  ;
            sifdrz   .setColumns  ( 3)  ;
            oib   .setColumns  ( 20)  ;
            iban   .setColumns  ( 33)  ;
            bic   .setColumns  ( 33)  ;

          // Poruke ///////////////////////////////////////////////////////////////////////
            poruka = new JLabel();
            // Cleared with a space, the same convention every later clear follows.
            poruka.setText ( " " );
            poruka.setHorizontalAlignment ( SwingConstants.CENTER );
            poruka.setForeground ( Color.red );
            poruka.setBorder ( BorderFactory.createEmptyBorder(0, 0, 0, 0) );
            JPanel por=new JPanel();
            // A GridLayout with one cell lets the message label fill the whole panel, so CENTER
            // alignment centres the text across its width.
            por.setLayout ( new GridLayout ( ) );
            por.add(poruka);
            // Fixed preferred size of the message strip, which the layout places 50 pixels above
            // the bottom of the form.
            por.setPreferredSize ( new Dimension(590,20) );
             // Poruke ///////////////////////////////////////////////////////////////////////

         // 6) deklaracija FOCUS LISTENER-a
            nazpart1 .addFocusListener ( new FocusAdapter(){  public void focusGained ( FocusEvent e ){
                                              // When focus enters the name field while the code is
                                              // still editable, the partner with the typed code is
                                              // loaded, so typing 17 and tabbing on shows partner
                                              // 17 ready for editing. If no such row exists,
                                              // citaj_partnera changes nothing and the previous
                                              // field contents remain.
                                              if (  w_sifpart.isEditable() )
                                                       citaj_partnera() ;
                                               }
                                            }
                                   );

            w_sifpart.addFocusListener          ( new FocusAdapter(){  public void focusGained( FocusEvent e ){

                                                // In edit mode the code is read-only, so focus
                                                // reaching it is passed straight on to the name
                                                // field.
                                                if (  w_sifpart.isEditable() == false) nazpart1.requestFocus() ;

                                            }
                                    }
                              );



              // Leaving the name field empty makes ctrl_nazpart1 return true, and focus is pulled
              // back. The name cannot be left blank by tabbing away.
              nazpart1      .addFocusListener ( new FocusAdapter(){   public void focusLost( FocusEvent e ){
                                             if(   ctrl_nazpart1()   ) nazpart1.requestFocus();
                                             }
                                          }
                                      );


              // Same focus trap for the invoice type: anything other than a single 1, 2 or 3 keeps
              // the cursor in the field.
              tipira  .addFocusListener ( new FocusAdapter(){   public void focusLost( FocusEvent e ){
            	  if(   ctrl_tipira ()   ) tipira.requestFocus();
                                             }
                                          }
                                      );


               // 7) dozvoljene granice upisa partnera iz tcheck
             try  {
               // GetCheck returns "" when tcheck has no OD row. Integer.parseInt("") then throws
               // NumberFormatException, so the lower bound falls back to 1. The lookup uses
               // program "Ma01p05", not this window's own name.
               w_partod = Integer.parseInt (  GetCheck ( p_poduzece, "Ma01p05", "OD").trim() );
             } catch(NumberFormatException e) { w_partod = 1; }
               try  {
               // The upper bound falls back to 999999 in the same way, which matches the six-digit
               // limit in ctrl_sifpart.
               w_partdo = Integer.parseInt (  GetCheck ( p_poduzece, "Ma01p05", "DO").trim() );
             } catch(NumberFormatException e) { w_partdo = 999999; }

          // BUTONs
             JButton wok       = new JButton    ( "OK"      );
             // Button captions containing brace characters are passed through Fun.Convert before
             // display, as are several messages further down.
             JButton wcancel   = new JButton    ( Fun.Convert("Clear")    );
             JButton whelp     = new JButton    ( Fun.Convert("Pomo}")     );
             JButton wslijedeci       = new JButton    ( Fun.Convert("Slijede}i")     );

             // Alt+O, Alt+C, Alt+H and Alt+S trigger OK, Clear, Help and Slijedeći.
             wok    .setMnemonic (  KeyEvent.VK_O );
             wcancel.setMnemonic (  KeyEvent.VK_C );
             whelp  .setMnemonic (  KeyEvent.VK_H );
             wslijedeci  .setMnemonic (  KeyEvent.VK_S );


        // 8) Deklaracija ACTION LISTENER-a
            wok.addActionListener       (  new ActionListener() {
                                        public void actionPerformed( ActionEvent e ){
                                  		   // The checks are joined with ||, so they run left to
                                  		   // right and stop at the first one that returns true.
                                  		   // ctrl_sifdrz comes before ctrl_oib, so the country
                                  		   // code that ctrl_oib parses is already known to be
                                  		   // numeric and to exist. ctrl_sifpart itself calls
                                  		   // ctrl_porbroj for padding and runs the duplicate
                                  		   // tax-number and OIB searches, so ctrl_porbroj later
                                  		   // re-checks the already padded text.
                                  		   poruka.setText ( " " );


                                      // kontrola osnovnih polja
                                         if  (     ctrl_sifpart()
                                         	   ||  ctrl_nazpart1()
                                         	   ||  ctrl_tipira()
                                         	   ||  ctrl_tsifmje()
                                         	   ||  ctrl_sifdrz()
                                         	   ||  ctrl_vlapart()
                                         	   ||  ctrl_porbroj()
                                               ||  ctrl_oib() )
                                         {   poruka.setForeground ( Color.red ) ;
                                             // The failing check has left its text in werrmsg. It
                                             // is written here because ctrl_porbroj and ctrl_oib
                                             // do not set the label themselves.
                                             poruka.setText(  werrmsg  ) ;
                                         }
                                         else  {

                                      // upis partnera
                                              if ( ins_partner()  )
                                              {
                                            	    // Success path. The form is cleared, and the
                                            	    // suggested code is rebuilt from the user property
                                            	    // that ins_partner stores on insert.
                                            	    poruka.setForeground(Color.green.darker());
                                                    poruka.setText    ("Podaci dodani");

                                                    clear_data() ;

                 		                            String  sp = Fun.getUserProp ( con, username, w_prghelp, ID_PARTNER );
                 		                            // After inserting 346 the property holds "346", so
                 		                            // the field now offers 347. An update does not
                 		                            // change the property, so the offer stays one past
                 		                            // the last inserted code.
                 		                            w_sifpart.setValue (  new Integer( 1 + Fun.Str2Int( sp  ) ) );

                                                 	w_sifpart.requestFocus();
                                              }
                                              else  {
                                            	       poruka.setForeground(Color.red);
                                                       // ins_partner returned false, which happens when it
                                                       // caught an exception before setting sveok.
                                                       poruka.setText    ( Fun.Convert( "Dodavanje neuspje{no !!!!") );
                                                     }
                                            // Ma01p05.pomrefresh is called after every save
                                            // attempt that passed the checks, whether or not the
                                            // save succeeded. It is not called when a check fails.
                                            Ma01p05.pomrefresh();
                                        }
                            }
                        }
                  );

            // Clear resets every field but does not change whether the code field is editable, so
            // in edit mode the code becomes 0 and stays locked.
            wcancel.addActionListener ( new ActionListener(){   public void actionPerformed( ActionEvent e ){      clear_data ();    }   }  );

            whelp.addActionListener(new ActionListener() {
          	  public void actionPerformed(ActionEvent event) {

          		 String[] ppp = new String[1];
          		 // The help file path is helpDirectory, a slash, w_prghelp and ".pdf". For
          		 // example, helpDirectory "help" gives "help/Ma01p05_1.pdf". The path is passed to
          		 // Fun.run as a one-element array, and any exception is only printed.
          		 ppp[0] =  helpDirectory +  "/" +  w_prghelp + ".pdf";
          		 try {
          			      Fun.run(ppp);
                     } catch (Exception e) {	e.printStackTrace();}

            	}
          });

            wslijedeci.addActionListener(new ActionListener() {
            	  public void actionPerformed(ActionEvent event) {

            		  // trazi dalje dok sifra vec postoji
            		  do {

            			  // Repeats the search until ctrl_slijedeci reports the code as free, or
            			  // the field becomes empty. For example, if the tbroj counter yields 346
            			  // and 346 is taken, the next pass starts the gap search at 346.
            			  // ctrl_slijedeci also returns true on a database error, which ends the
            			  // loop.
            			  donesi_slijedeci_part() ;
            		  } while ( !ctrl_slijedeci() && w_sifpart.getText().trim().length() > 0 );

  				}
            });


           //  10) dohvati radnu površinu
                JPanel textControlsPane = new JPanel();

           //  10.1) layout menager, tj kontrolne tocke

                    int w_x_koord = 200;
                    // The label column sits at form.left+20, the fields at form.left+200, and the
                    // lookup combos at form.left+300, right of their short code fields.
                    int w_x_koord1 = 300;


                    // Each string ties one edge of a named component to the form or to another
                    // component. Rows are chained: each label's top is the previous row's bottom
                    // plus 6, or plus 10 under Mjesto. A name here must match the name given to
                    // textControlsPane.add below, so adding or renaming a field requires changes
                    // in both places.
                    String[]constraints = {

                             "w_sifpartLabel.top=form.top+10",
                             "w_sifpartLabel.left=form.left+20",

                             "w_sifpart.top=w_sifpartLabel.top",
                             "w_sifpart.left=form.left+"+w_x_koord,

                             "Csifpart.top=w_sifpartLabel.top",
                             "Csifpart.left=form.left+"+w_x_koord1,

                             "nazpart1Label.top=w_sifpartLabel.bottom"+"+6",
                             "nazpart1Label.left=form.left+20",

                             "nazpart1.top=nazpart1Label.top",
                             "nazpart1.left=form.left+"+w_x_koord,
                             "nazpart1.right"+"=form.right-20",

                             "nazpart2.top=nazpart1Label.bottom"+"+6",
                             "nazpart2.left=form.left+"+w_x_koord,
                             "nazpart2.right"+"=form.right-20",

                             "ulicaLabel.top=nazpart2.bottom"+"+6",
                             "ulicaLabel.left=form.left+20",

                             "ulica.top=ulicaLabel.top",
                             "ulica.left=form.left+"+w_x_koord,
                             "ulica.right"+"=form.right-20",

                             "mjestoLabel.top=ulicaLabel.bottom"+"+6",
                             "mjestoLabel.left=form.left+20",

                             "sifmje.top=mjestoLabel.top",
                             "sifmje.left=form.left+"+w_x_koord,

                             "Cmje.top=mjestoLabel.top",
                             "Cmje.left=form.left+"+w_x_koord1,



                             "sifdrzLabel.top=mjestoLabel.bottom"+"+10",
                             "sifdrzLabel.left=form.left+20",

                             "sifdrz.top=sifdrzLabel.top",
                             "sifdrz.left=form.left+"+w_x_koord,

                             "Cdrzava.top=sifdrzLabel.top",
                             "Cdrzava.left=form.left+"+w_x_koord1,

                             "tipiraLabel.top=sifdrzLabel.bottom"+"+6",
                             "tipiraLabel.left=form.left+20",

                             "tipira.top=tipiraLabel.top",
                             "tipira.left=form.left+"+w_x_koord,

                             "porbrojLabel.top=tipiraLabel.bottom"+"+6",
                             "porbrojLabel.left=form.left+20",

                             "porbroj.top=porbrojLabel.top",
                             "porbroj.left=form.left+"+w_x_koord,

                             "oibLabel.top=porbrojLabel.bottom"+"+6",
                             "oibLabel.left=form.left+20",

                             "oib.top=oibLabel.top",
                             "oib.left=form.left+"+w_x_koord,

                             "ziroracunLabel.top=oibLabel.bottom"+"+6",
                             "ziroracunLabel.left=form.left+20",

                             "ziroracun.top=ziroracunLabel.top",
                             "ziroracun.left=form.left+"+w_x_koord,

                             "ibanLabel.top=ziroracunLabel.bottom"+"+6",
                             "ibanLabel.left=form.left+20",

                             "iban.top=ibanLabel.top",
                             "iban.left=form.left+"+w_x_koord,

                             "bicLabel.top=ibanLabel.bottom"+"+6",
                             "bicLabel.left=form.left+20",

                             "bic.top=bicLabel.top",
                             "bic.left=form.left+"+w_x_koord,

                             "telefonLabel.top=bicLabel.bottom"+"+6",
                             "telefonLabel.left=form.left+20",

                             "telefon.top=telefonLabel.top",
                             "telefon.left=form.left+"+w_x_koord,

                             "faxLabel.top=telefonLabel.bottom"+"+6",
                             "faxLabel.left=form.left+20",

                             "fax.top=faxLabel.top",
                             "fax.left=form.left+"+w_x_koord,

                             "emailLabel.top=faxLabel.bottom"+"+6",
                             "emailLabel.left=form.left+20",

                             "email.top=emailLabel.top",
                             "email.left=form.left+"+w_x_koord,
                             "email.right"+"=form.right-20",

                             "wurlLabel.top=emailLabel.bottom"+"+6",
                             "wurlLabel.left=form.left+20",

                             "wurl.top=wurlLabel.top",
                             "wurl.left=form.left+"+w_x_koord,

                             "kontaktLabel.top=wurlLabel.bottom"+"+6",
                             "kontaktLabel.left=form.left+20",

                             "kontakt.top=kontaktLabel.top",
                             "kontakt.left=form.left+"+w_x_koord,
                             "kontakt.right"+"=form.right-20",

                             "napomenaLabel.top=kontaktLabel.bottom"+"+6",
                             "napomenaLabel.left=form.left+20",

                             "napomena.top=napomenaLabel.top",
                             "napomena.left=form.left+"+w_x_koord,
                             "napomena.right"+"=form.right-20",

                             "vlapartLabel.top=napomenaLabel.bottom"+"+6",
                             "vlapartLabel.left=form.left+20",

                             "vlapart.top=vlapartLabel.top",
                             "vlapart.left=form.left+"+w_x_koord,

                             "Cvlapart.top=vlapartLabel.top",
                             "Cvlapart.left=form.left+"+w_x_koord1,

                             "tippartLabel.top=vlapartLabel.bottom"+"+6",
                             "tippartLabel.left=form.left+20",

                             "tippart.top=tippartLabel.top",
                             "tippart.left=form.left+"+w_x_koord,



                             "por.bottom=form.bottom-50",
                             "por.hcenter=form.hcenter",

                             "wok.bottom=form.bottom-8",
                             "wok.right="+"form.hcenter-80",

                             "wcancel.bottom="+"wok.bottom",
                             "wcancel.top="+"wok.top",
                             "wcancel.left="+"wok.right+4",

                             "whelp.bottom="+"wcancel.bottom",
                             "whelp.top="+"wcancel.top",
                             "whelp.left="+"wcancel.right+4",

                             "wslijedeci.bottom="+"whelp.bottom",
                             "wslijedeci.top="+"whelp.top",
                             "wslijedeci.left="+"whelp.right+4" };

                    // Debug output of XmFormLayout is switched off. The constraint list is handed
                    // over once at construction.
                    XmFormLayout mfm = new XmFormLayout (constraints);
                    mfm.setDebug(false);
                    textControlsPane.setLayout(mfm);
                    // Preferred size of the form, which frame.pack in main uses to size the
                    // window.
                    textControlsPane.setPreferredSize ( new Dimension(800, 570) );




          // 10.2) dodavanje komponenti na radnu površinu

                 textControlsPane.add("w_sifpartLabel"        ,    w_sifpartLabel           );
                 // The string name passed with each component is the key that XmFormLayout matches
                 // against the constraint strings.
                 textControlsPane.add("w_sifpart"            , w_sifpart        );
                 textControlsPane.add("Csifpart",  Csifpart );
                 textControlsPane.add("nazpart1Label"  ,         nazpart1Label  );
                 textControlsPane.add("nazpart1"                           ,       nazpart1                             );
                 textControlsPane.add("nazpart2"                           ,       nazpart2                             );
                 textControlsPane.add("ulicaLabel"                   ,  ulicaLabel                     );
                 textControlsPane.add("ulica"                      ,   ulica                              );
                 textControlsPane.add("mjestoLabel"           ,   mjestoLabel );
                 textControlsPane.add("sifmje"             ,      sifmje           );
                 textControlsPane.add("Cmje"        ,      Cmje);
                 textControlsPane.add("sifdrzLabel"    ,      sifdrzLabel   );
                 textControlsPane.add("sifdrz"     ,       sifdrz    );
                 textControlsPane.add("Cdrzava"      ,      Cdrzava);
                 textControlsPane.add("tipiraLabel"  ,      tipiraLabel         );
                 textControlsPane.add("tipira"                         ,       tipira                            );
                 textControlsPane.add("porbrojLabel",      porbrojLabel          );
                 textControlsPane.add("porbroj"                         ,       porbroj                            );
                 textControlsPane.add("oibLabel",      oibLabel          );
                 textControlsPane.add("oib"                         ,       oib                            );

                 textControlsPane.add("ziroracunLabel"   ,  ziroracunLabel          );
                 textControlsPane.add("ziroracun"                   ,   ziroracun             );
                 textControlsPane.add("ibanLabel"   ,  ibanLabel          );
                 textControlsPane.add("iban"                   ,   iban             );
                 textControlsPane.add("bicLabel"   ,  bicLabel          );
                 textControlsPane.add("bic"                   ,   bic             );
                 textControlsPane.add("telefonLabel"     ,   telefonLabel         );
                 textControlsPane.add("telefon"         ,       telefon                               );
                 textControlsPane.add("faxLabel"              ,        faxLabel           );
                 textControlsPane.add("fax"                  ,           fax                                );
                 textControlsPane.add("emailLabel"            ,   emailLabel    );
                 textControlsPane.add("email"                 ,      email                                   );
                 textControlsPane.add("wurlLabel"           ,             wurlLabel            );
                 textControlsPane.add("wurl"            ,                  wurl                          );
                 textControlsPane.add("kontaktLabel"             ,      kontaktLabel       );
                 textControlsPane.add("kontakt"            ,       kontakt                             );
                 textControlsPane.add("napomenaLabel"                  ,         napomenaLabel      );
                 textControlsPane.add("napomena"                  ,               napomena                  );
                 textControlsPane.add("vlapartLabel"                  ,          vlapartLabel           );
                 textControlsPane.add("vlapart"                  ,                vlapart             );
                 textControlsPane.add("Cvlapart"                  ,                Cvlapart             );
                 textControlsPane.add("tippartLabel"                  ,                      tippartLabel            );
                 textControlsPane.add("tippart"                  ,                            tippart          );



                 textControlsPane.add("por"      ,     por        );

                 textControlsPane.add("wok",     wok         );
                 textControlsPane.add("wcancel"   ,    wcancel         );
                 textControlsPane.add("whelp",     whelp        );
                 textControlsPane.add("wslijedeci",     wslijedeci        );



           //   11 )  radna površina postaje sadržaj prozora
                    setContentPane (  textControlsPane  );

       }       // constructor


	         /**
	          * Required by the ActionListener interface. Each button has its own anonymous
	          * listener, and this method has an empty body.
	          */
	         public void actionPerformed(  ActionEvent  e )  {

	         }


        // clear  metoda
           private boolean clear_data ( ) {


        	   // Numeric fields are reset with Integer 0 and text fields with empty strings. A
        	   // code of 0 sends the next Slijedeći press to the tbroj counter path. The method
        	   // returns true unconditionally, and its callers ignore the result.
        	   w_sifpart   .setValue  (  new Integer(0)   ) ;
        	   nazpart1    .setValue  (  new String("")   ) ;
        	   nazpart2    .setValue  (  new String("")   ) ;
        	   ulica       .setValue  (  new String("")   ) ;
        	   sifmje      .setValue  (  new Integer(0)   ) ;
        	   nazmje      .setValue  (  new String("")   ) ;
        	   tipira      .setValue  (  new Integer(0)   ) ;
        	   porbroj     .setValue  (  new String("")   ) ;
        	   ziroracun   .setValue  (  new String("")   ) ;
        	   kontakt     .setValue  (  new String("")   ) ;
        	   telefon     .setValue  (  new String("")   ) ;
        	   fax         .setValue  (  new String("")   ) ;
        	   napomena    .setValue  (  new String("")   ) ;
        	   email       .setValue  (  new String("")   ) ;
        	   wurl        .setValue  (  new String("")   ) ;
        	   vlapart     .setValue  (  new Integer(0)   ) ;
        	   tippart     .setValue  (  new String("")   ) ;
        	   sifdrz    .setValue  (  new Integer(0)   ) ;
        	   oib    .setValue  (  new String("")   ) ;
        	   iban    .setValue  (  new String("")   ) ;
        	   bic    .setValue  (  new String("")   ) ;


        	   return true;
           }



           private boolean citaj_partnera ( ) {

        	  // citanje partnera po šifri partnera
        		 try {
 		                    // Loads one partner by code and company. Columns are copied into
 		                    // fields whose names differ in places: ulpart goes to ulica, zirorac
 		                    // to ziroracun, pdvbroj to porbroj, url to wurl. When no row matches,
 		                    // the fields keep their contents. Any exception, including a
 		                    // non-numeric code, is printed and ignored, and the method returns
 		                    // true in every case.
 		                    String sql =    " select "  // 1
 		                    			 +  "   poduzece  "
 		                                 +  " ,  sifpart   "
 		                                 +  " ,  nazpart1  "
 		                                 +  " ,  nazpart2  "
 		                                 +  " ,  ulpart    "
 		                                 +  " ,  sifmje    "
 		                                 +  " ,  zirorac   "
 		                                 +  " ,  kontakt   "
 		                                 +  " ,  telefon   "
 		                                 +  " ,  fax       "
 		                                 +  " ,  napomena  "
 		                                 +  " ,  email     "
 		                                 +  " ,  url       "
 		                                 +  " ,  pdvbroj   "
 		                                 +  " ,  tipira    "
 		                                 +  " ,  vlapart   "
 		                                 +  " ,  tippart   "
 		                                 +  " ,  sifdrz    "
 		                                 +  " ,  oib       "
 		                                 +  " ,  iban      "
 		                                 +  " ,  bic         "
 		                                 +  " from m_tpartner  "
 		                                 +  " where sifpart = ? "
 		                                 +  "  and   poduzece = ? "  ;

 		                         PreparedStatement stmt_read = con.prepareStatement( sql );
 		                         // The code text is trimmed and parsed. An empty field throws
 		                         // NumberFormatException, which falls into the catch block below.
 		                         stmt_read.setInt ( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
 		                         stmt_read.setInt ( 2, Integer.parseInt( p_poduzece.trim() ) );
 		                         ResultSet rs        = stmt_read.executeQuery( );

 		                         // Only the first matching row is used, and the code and company
 		                         // columns are not copied back.
 		                         if ( rs.next()  ) {
 		                        	                  nazpart1  .setValue(   Fun.myGetString (rs, "nazpart1" )   );
 		                        	                  nazpart2  .setValue(   Fun.myGetString (rs, "nazpart2" )   );
 		                        	                  ulica     .setValue(   Fun.myGetString (rs, "ulpart" )   );
 		                        	                  sifmje    .setValue(   new Integer( Fun.myGetInt (rs, "sifmje" )  )    );
 		                        	                  tipira    .setValue(   new Integer( Fun.myGetInt (rs, "tipira" )  )    );
 		                        	                  porbroj   .setValue(   Fun.myGetString (rs, "pdvbroj" )   );
 		                        	                  ziroracun .setValue(   Fun.myGetString (rs, "zirorac" )   );
 		                        	                  kontakt   .setValue(   Fun.myGetString (rs, "kontakt" )   );
 		                        	                  telefon   .setValue(   Fun.myGetString (rs, "telefon" )   );
 		                        	                  fax       .setValue(   Fun.myGetString (rs, "fax" )   );
 		                        	                  napomena  .setValue(   Fun.myGetString (rs, "napomena" )   );
 		                        	                  email     .setValue(   Fun.myGetString (rs, "email" )   );
 		                        	                  wurl      .setValue(   Fun.myGetString (rs, "url" )   );
 		                        	                  vlapart   .setValue(   new Integer( Fun.myGetInt (rs, "vlapart" )  )    );
 		                        	                  tippart      .setValue(   Fun.myGetString (rs, "tippart" )   );
 		                        	                  sifdrz      .setValue(   new Integer( Fun.myGetInt (rs, "sifdrz" )  )    );
 		                        	                  oib      .setValue(   Fun.myGetString (rs, "oib" )   );
 		                        	                  iban      .setValue(   Fun.myGetString (rs, "iban" )   );
 		                        	                  bic      .setValue(   Fun.myGetString (rs, "bic" )   );
 		                                           }
 		                         rs.close();
 		                         stmt_read.close();
 		        	      }
 		        	   catch( Exception sqle) {
 		        		                         sqle.printStackTrace();
 		                  System.out.println( sqle.getMessage() );
 		        	   }

 		                return true;
        }



           /**
            * Puts a suggested free code into w_sifpart. With code 0 or unreadable text it reads
            * the current number from tbroj and adds one. With a positive code it scans m_tpartner
            * upward from that code for the first gap. The Slijedeći loop calls it repeatedly until
            * ctrl_slijedeci confirms the code is free.
            */
           public void donesi_slijedeci_part ( ) {

        	   int i = 0 ;
        	   // getText is parsed without trimming, and any parse failure leaves i at 0, which
        	   // selects the counter path.
        	   try {  i = Integer.parseInt( w_sifpart.getText());} catch (Exception e) {}

        	   if ( i == 0 ) {
		     	  // provjera da li ide po ojedinacnim brojacima za trgovine ili sve ide na istom
			     	   try {        String sql =   " select "
 		                 + " oj "
 		                 + " from tvrdokum "
 		                 + " where       poduzece = ? "
 		                 + " and    sifdok =  101 " ;
 		          //1) definiranje Statment-a za čitanje
 		          PreparedStatement stmt_read = con.prepareStatement( sql );
 		          stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
 		          ResultSet rs        = stmt_read.executeQuery( );

 		          if ( rs.next()  ) {

 		            // Reads the oj setting of document 101 for this company. Without a row,
 		            // w_dali_101 keeps its previous value, and a non-numeric value is caught below
 		            // and also leaves it unchanged.
 		            w_dali_101 =  Integer.parseInt (rs.getString ("oj"));
 		          }

 		          rs.close();
 		          stmt_read.close();

 		            }
 		         catch ( Exception sqle ) {  sqle.printStackTrace();
 		         System.out.println( sqle.getMessage());
 		         }  // end try catch EXCEPTION



 		    try  {
 		       // 2) sql - trenutni broj iz tbroj
 		       String sql =   "select * from tbroj "
 		         + " where      poduzece  = ? and "
 		         + "   godina  = ? "
 		         + "   and "
 		         + "   sifdok  = 101 "   ;
 		       // The third parameter exists only in the store-specific case, so the setInt at
 		       // index 3 below must stay under the same condition.
 		       if ( w_dali_101 == 1) sql = sql + "   and oj        = ? " ;

 		       //1) definiranje Statment-a za čitanje
 		       PreparedStatement stmt_read = con.prepareStatement( sql );
 		       stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
 		       stmt_read.setInt ( 2, Integer.parseInt( p_godina.trim() ) );
 		       if ( w_dali_101 == 1) stmt_read.setInt ( 3, Integer.parseInt( p_trgovina.trim() ) );
 		       ResultSet rs        = stmt_read.executeQuery( );

 		       int  ppp = 0;
 		       if ( rs.next()  ) {
 		                // Column 5 of "select *" is read by position, so this depends on the
 		                // column order of tbroj. If that column holds 345, both the code and the
 		                // owner field become 346.
 		                ppp = Integer.parseInt (rs.getString (5));

 		                ppp++;

 		                w_sifpart.setValue( new Integer( ppp)  );
 		                // The owner field gets the same code, so a new partner starts as its own
 		                // owner, a case ctrl_vlapart accepts without a lookup.
 		                vlapart.setValue( new Integer( ppp)  );

 		        }

 		        stmt_read.close();

 		    }
 		     catch ( Exception sqle ) {  sqle.printStackTrace();
 		     System.out.println( sqle.getMessage());
 		     }  // end try catch EXCEPTION


        	   } // kraj ako je broj nula
        	   else {// ako u polju već postoji broj traži prvu slobodnu šifru od njega nadalje
        		   try {

    		    	 // Rows come back in ascending order starting at the typed code. The first row
    		    	 // seeds pom, and each later row either continues the run or breaks at a gap.
    		    	 // With i = 100 and rows 100, 101, 102, 105 the loop stops at 105 and the
    		    	 // field gets 103. If the first existing code is above i, for example rows 110
    		    	 // and 111 for i = 100, the result is 112.
    		    	 String sql =   "select sifpart from m_tpartner "
    		    	       + " where      poduzece  = ? "
    		    	       + " and sifpart   >= ? "
    		    	       + " order by sifpart asc "   ;

    		    	     //1) definiranje Statment-a za citanje
    		    	     PreparedStatement stmt_read = con.prepareStatement( sql );
    		    	     stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
    		    	     stmt_read.setInt ( 2, i );
    		    	     ResultSet rs        = stmt_read.executeQuery( );

    		    	     int pom = 0;
    		    	     // staje na prvoj rupi u nizu šifri
    		    	     while (   rs.next()   )  {

    		    	    	                        if ( pom == 0)
    		    	    	                        pom = rs.getInt("sifpart");
    		    	    	                        else {
    		    	    	                        	// pom == 0 marks that no row has been seen yet. A
    		    	    	                        	// row more than one above pom means pom + 1 is
    		    	    	                        	// unused.
    		    	    	                        	if ( pom + 1 < rs.getInt("sifpart") )  break;
    		    	    	                        	 else  pom = rs.getInt("sifpart") ;
    		    	    		                     }
    		    	                     }

    		    	             // With no rows at or above i, pom is still 0 and the field
    		    	             // becomes 1. The Slijedeći loop then checks whether 1 is free and
    		    	             // searches again from there if it is not.
    		    	             w_sifpart   .setValue  (  new Integer(  pom + 1) ) ;
    		    	             stmt_read.close();

    		    	  }
    		    	  catch( Exception sqle) { sqle.printStackTrace();
                      System.out.println( sqle.getMessage() );
                      }

        	   } // kraj ako je veći od nule


           } // kraj metode

           /**
            * Returns true when no partner of this company has the code in the field, and false
            * when one exists or the field is empty. Both catch blocks also return true, so a
            * lookup error ends the Slijedeći loop.
            */
           private boolean ctrl_slijedeci ( ) {

        	   if (  w_sifpart.getText().trim().length() == 0 ) return false  ;
        	   // provjera postoji li već partner s tom šifrom; true ako je šifra slobodna
        	   try {

        	    	 String sql =   " select sifpart from m_tpartner  "
        	                +  " where sifpart  = ? "
        	            	+  "   and poduzece = ? " ;


        	    	 try
        	    	 {
        	    	 PreparedStatement stmt_read = con.prepareStatement(  sql  );
        	    	 stmt_read.setInt ( 1, Integer.parseInt( w_sifpart.getText().trim() ) );
        	    	 stmt_read.setInt ( 2, Integer.parseInt( p_poduzece.trim() ) );
        	    	 ResultSet rs        = stmt_read.executeQuery( );

        	    	 // A found row means the code is taken. Both JDBC objects are closed before
        	    	 // returning false.
        	    	 if  (  rs.next()  ) {  rs.close();
				                            stmt_read.close();
				                              return false;
        	                            }
        		          // nije našao traženi podatak, šifra je slobodna
               	  rs.close();
   	              stmt_read.close();
 	        	  return true;

        	    	 } catch (Exception sql_npe) {
        	    	      		                  // Inner catch for parse or query errors. Treating
        	    	      		                  // the code as free stops the search loop instead of
        	    	      		                  // repeating it.
        	    	      		                  return  true ;
        	    	 		                     }

        	   }

        	   // zatvaranje petlje TRY
        	   catch ( Exception sqle ) {
        	    	                      return  true ;
        	                            }  // end try catch EXCEPTION
        }



        // KONTROLA šifre partnera
           private boolean ctrl_sifpart ( ) {

          	 // Checks the partner code and then both duplicate searches. An empty code and a code
          	 // longer than six characters are rejected first, so the parse below sees at most six
          	 // characters. Each failure moves focus to the code field, sets werrmsg and poruka,
          	 // and returns true.
          	 if (  w_sifpart.getText().trim().length() == 0 ) {
          		  	  // provjera unosa
      		    	 w_sifpart.requestFocus();
      		    	  werrmsg = "Unos obavezan";

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;
          	                                                } // kraj if(unos) == 0


          // KONTROLA unosa da nije veći od 6 znamenaka
          	 if (  w_sifpart.getText().trim().length() > 6 ) {
          		  	  // provjera unosa
      		    	 w_sifpart.requestFocus();
      		    	  werrmsg = Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki");

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;

          	                                                }

      		    	  // kontrola da šifra partnera je samo između w_partod i w_partdo
          	                           int ccc  = Integer.parseInt (  w_sifpart.getText().trim() );

          	                           // Range taken from tcheck. With the defaults 1 and 999999,
          	                           // code 0 is rejected here, while 1000000 was already
          	                           // stopped by the length check.
          	                           if ( ccc < w_partod || ccc > w_partdo) {
          		    	 w_sifpart.requestFocus();
      		    	  werrmsg =  Fun.Convert( "Partner van ovlaštenja - može od " + w_partod + " do " + w_partdo) ;

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;

          	}


         		     		   	try {

      									// Called for its side effect of padding the tax number to
      									// 8 or 13 characters before the duplicate search. Its
      									// result is ignored here, and a wrong length is reported
      									// later, when the OK chain reaches ctrl_porbroj.
      									ctrl_porbroj () ;

                                  long lporbroj = 0;

                                  try   {
 	                               // A tax number that is empty or contains non-digits parses to
 	                               // 0, and the duplicate search is skipped.
 	                               lporbroj = Long.parseLong ( porbroj.getText().trim() );
                                  }
                                   catch(RuntimeException  e)  {
                                	                             lporbroj = 0;
                                	                            }


                                 if (      ( lporbroj > 0  )

                                 ) {
         	                                  // Looks for another partner of the same company
         	                                  // (sifpart != current code) whose trimmed pdvbroj
         	                                  // equals the trimmed field. Excluding the current
         	                                  // code lets an existing partner be saved again with
         	                                  // its own number.
         	                                  String sql =   " select sifpart, nazpart1 from m_tpartner  "
        	                            	 + " where poduzece = ? "
        	                            	 + "   and sifpart != ? "
        	     	                         + "   and trim(' ' from pdvbroj  ) = ? " ;
         	                                  Fun.MyDebug ( sql );


         	                              //2) definiranje Statment-a za čitanje
         	                              PreparedStatement stmt_read = con.prepareStatement( sql );
         	                              stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
         	                              stmt_read.setInt ( 2, Integer.parseInt( w_sifpart.getText().trim() ) );
         	                              stmt_read.setString ( 3, porbroj.getText().trim() );
         	                              ResultSet rs        = stmt_read.executeQuery( );

         	                              //3) postoji li drugi partner s istim poreznim brojem
         	                              if (  rs.next()  ) {

         	       	                    	                               // A value of 1 in the blocking flag turns a
         	       	                    	                               // duplicate tax number into a hard error naming the
         	       	                    	                               // other partner's code and name.
         	       	                    	                               if ( w_blokada_jmbg == 1 ) {
         	    		    	                                                   werrmsg = Fun.Convert( "Mati~ni broj ve} postoji na partneru "   + Fun.myGetLong (rs, "sifpart")
         	    		    	                                                		                 + " - " + Fun.myGetString (rs, "nazpart1").trim() + " BLOKIRAN UNOS !!");
         	    		    	                                                   rs.close();
         	    		    	                                                   stmt_read.close();

         	    		    	                                                   poruka.setForeground(Color.RED)     ;
         	    		                                                           poruka.setText ( werrmsg )          ;
         	    		                                                           return true   ;
         	    	                                                             }
         	       	                    	                               else  {
         	       				                                                   // Without blocking, the user confirms the duplicate.
         	       				                                                   // Answering no rejects the save, while yes falls
         	       				                                                   // through to the OIB check.
         	       				                                                   if (   ! Fun.DaNeDialog( null, "Već postoji partner sa ovim poreznim brojem" + "\n"
         	       				                                                		      + "Šifra " + Fun.myGetLong (rs, "sifpart")
         	       				                                               	          + " - " + Fun.myGetString (rs, "nazpart1").trim()  + "\n"
         	       				                                               	          + "Nastaviti?"  )  )
         	       				                                                   {
         	       	                                                                rs.close();
         	       	                                                                stmt_read.close();

         	       	                                                                werrmsg = Fun.Convert("Mati~ni broj ve} postoji za drugog partnera");
         	       	                                                                poruka.setForeground(Color.RED)     ;
         	       	                                                                poruka.setText ( werrmsg )          ;
         	       	                                                                return true   ;
         	                                                                       }

         	       	                    	                                 }
         	                              }  // kraj postoji isti porezni broj

         	                              // No duplicate, or a confirmed one: the result set is
         	                              // closed and the message line is cleared.
         	                              rs.close();
         	                              stmt_read.close();

         				    	         poruka.setForeground(Color.RED)  ;
         				    	         poruka.setText ( " " )  ;

          	 }  // kraj kontrole poreznog broja

         		     		   	}
         		     		   	catch ( Exception sqle ) {  sqle.printStackTrace();
         		     		   	                            System.out.println( sqle.getMessage());
         		     		   	                            // Any database or parse exception in the tax-number
         		     		   	                            // part rejects the save, with the exception's
         		     		   	                            // message as the error text.
         		     		   	                            werrmsg = sqle.getMessage();
         		     		   	                            return true ;
         		     		   	}

         		     		   	// KONTROLA OIB-a
         		     		   	try {

                                  long loib = 0;

                                  try   {
 	                               // An empty or non-numeric OIB parses to 0.
 	                               loib = Long.parseLong ( oib.getText().trim() );
                                  }
                                   catch(RuntimeException  e)  {
                                	                             loib = 0;
                                	                            }

         	                                  // Same duplicate search as for the tax number, but
         	                                  // on the trimmed oib column, again excluding the
         	                                  // partner being saved.
         	                                  String sql =   " select sifpart, nazpart1 from m_tpartner  "
        	                            	 + " where poduzece = ? "
        	                            	 + "   and sifpart != ? "
        	     	                         + "   and trim(' ' from oib)  = ? " ;
         	                                  Fun.MyDebug ( sql );

         	                              PreparedStatement stmt_read = con.prepareStatement( sql );
         	                              stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
         	                              stmt_read.setInt ( 2, Integer.parseInt( w_sifpart.getText().trim() ) );
         	                              // When the OIB did not parse, the string "0" is searched
         	                              // instead of the field text, so only partners whose
         	                              // stored OIB is "0" match. Otherwise the trimmed field
         	                              // text is searched.
         	                              stmt_read.setString ( 3, loib == 0 ? String.valueOf( loib ) : oib.getText().trim() );
         	                              ResultSet rs        = stmt_read.executeQuery( );

         	                              // postoji li drugi partner s istim OIB-om
         	                              if (  rs.next()  ) {

         	       	                    	                               // A value of 1 in the OIB flag makes a duplicate a
         	       	                    	                               // hard error naming the other partner.
         	       	                    	                               if ( w_blokada_oib == 1 ) {
         	    		    	                                                   werrmsg = Fun.Convert( "OIB ve} postoji na partneru "   + Fun.myGetLong (rs, "sifpart")
         	    		    	                                                		                 + " - " + Fun.myGetString (rs, "nazpart1").trim() + " BLOKIRAN UNOS !!");
         	    		    	                                                   rs.close();
         	    		    	                                                   stmt_read.close();

         	    		    	                                                   poruka.setForeground(Color.RED)     ;
         	    		                                                           poruka.setText ( werrmsg )          ;
         	    		                                                           return true   ;
         	    	                                                             }

         	       	                    	                               // When the typed OIB did not parse and a partner
         	       	                    	                               // with OIB "0" exists, the check returns true
         	       	                    	                               // without asking the user.
         	       	                    	                               if ( loib == 0 ) return true ;

         	       				                                                   // A duplicate valid OIB without blocking needs the
         	       				                                                   // user's confirmation. Answering no rejects the
         	       				                                                   // save.
         	       				                                                   if (   ! Fun.DaNeDialog( null, "Već postoji partner sa ovim OIB-om brojem" + "\n"
         	       				                                                		      + "Šifra " + Fun.myGetLong (rs, "sifpart")
         	       				                                               	          + " - " + Fun.myGetString (rs, "nazpart1").trim()  + "\n"
         	       				                                               	          + "Nastaviti?"  )  )
         	       				                                                   {
         	       	                                                                rs.close();
         	       	                                                                stmt_read.close();

         	       	                                                                werrmsg = Fun.Convert("OIB ve} postoji za drugog partnera");
         	       	                                                                poruka.setForeground(Color.RED)     ;
         	       	                                                                poruka.setText ( werrmsg )          ;
         	       	                                                                return true   ;
         	                                                                       }
         	                              }  // kraj postoji isti OIB

         	                              rs.close();
         	                              stmt_read.close();

         				    	         poruka.setForeground(Color.RED)  ;
         				    	         poruka.setText ( " " )  ;

      					    	    // Reaching this line means both duplicate checks passed, so
      					    	    // the code is accepted.
      					    	    return false  ;
         		     		   	}
         		     		   	catch ( Exception sqle ) {  sqle.printStackTrace();
         		     		   	                            System.out.println( sqle.getMessage());
         		     		   	                            werrmsg = sqle.getMessage();
         		     		   	                            return true ;
         		     		   	}
       }



        //  6.1) ctrl_vlapart
           private boolean ctrl_vlapart ( ) {

          	 // Checks the owner code. It must be non-empty, at most six characters, and either
          	 // equal to the partner's own code or an existing partner code of the same company.
          	 if (  vlapart.getText().trim().length() == 0 ) {
          		  	  // provjera unosa
      		    	 vlapart.requestFocus();
      		    	  werrmsg = "Unos vlasnika partnera je obavezan obavezan";

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;
          	                                                } // kraj if(unos) == 0

          // KONTROLA unosa da nije veći od 6 znamenaka
          	 if (  vlapart.getText().trim().length() > 6 ) {
          		  	  // provjera unosa
      		    	 vlapart.requestFocus();
      		    	  werrmsg = Fun.Convert("[ifra vlasnika partnera smije imati najvi{e 6 znamenki");

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;

          	                                                }

         	// partner može biti sam svoj vlasnik
          	if (  vlapart.getText().trim().compareTo( w_sifpart.getText().trim() )  == 0  ) {
                            // The texts are compared, so an owner equal to the partner's own code
                            // is accepted without a lookup. This is how a new partner whose row
                            // does not yet exist can be its own owner.
                            poruka.setForeground(Color.RED)  ;
                            poruka.setText ( " " )  ;
      		    	        return false  ;
          	                                                }

        	   try {



        	    	 // Existence check of the owner code within this company.
        	    	 String sql =   " select sifpart from m_tpartner  "
        	                +  " where sifpart  = ? "
        	            	+  "   and poduzece = ? " ;

        	    	 PreparedStatement stmt_read = con.prepareStatement(  sql  );
        	    	 stmt_read.setInt ( 1, Integer.parseInt( vlapart.getText().trim() ) );
        	    	 stmt_read.setInt ( 2, Integer.parseInt( p_poduzece.trim() ) );
        	    	 ResultSet rs        = stmt_read.executeQuery( );


        	    	 // A found owner clears the message and passes the check.
        	    	 if (  rs.next()  )  {

        	    	                                poruka.setText ( " " )  ;
				                               	 rs.close();
				                                 stmt_read.close();

				                                     poruka.setForeground(Color.RED)  ;
                                                     poruka.setText ( " " )  ;
      			                              return false  ;
        	                                         }

        		               poruka.setForeground(Color.red);
        				       // No such partner: the error is shown and focus returns to the
        				       // owner field.
        				       werrmsg = Fun.Convert( "Partner ne postoji ! " );
              		    	   poruka.setForeground(Color.RED)  ;
              		           poruka.setText ( werrmsg )  ;
        				       vlapart.requestFocus();

              	        	   rs.close();
              	               stmt_read.close();
        	        	   return true ;


        	   }

        	   // zatvaranje petlje TRY
        	   catch ( Exception sqle ) { sqle.printStackTrace();
        		                          System.out.println( sqle.getMessage());

        		                          // On an exception, such as a non-numeric owner code, the
        		                          // error text is written directly to poruka and the check
        		                          // fails.
        		                          poruka.setText( Fun.Convert(  "Vlasnik partnera ne postoji ! " ) );
        		                          return true ;
                                    }  // end try catch EXCEPTION
           }

        //  6.2) ctrl_nazpart1
           private boolean ctrl_nazpart1 ( ) {

          	 // Only requires a name. Text consisting of spaces only is rejected because of the
          	 // trim.
          	 if (  nazpart1.getText().trim().length() == 0 ) {
          		  	 // provjera unosa
      		    	 nazpart1.requestFocus();
      		    	  werrmsg = "Unos naziva partnera obavezan";

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;
          	                                                } // kraj if(unos) == 0
          	 poruka.setForeground(Color.RED)  ;
             poruka.setText ( " " )  ;
      				    	return false  ;

           }

           private boolean ctrl_sifdrz ( ) {

          	 // Country code is required, must have at most three characters, and must exist in
          	 // tdrzava. Each failure sets werrmsg, writes poruka, moves focus back to the field
          	 // and returns true.
          	 if (  sifdrz.getText().trim().length() == 0 ) {

      		    	 sifdrz.requestFocus();
      		    	     werrmsg = Fun.Convert("Unos {ifre države je obavezan!");

                                 poruka.setForeground(Color.RED)  ;
                                 poruka.setText ( werrmsg )  ;
      		    	  return true  ;
          	    } // kraj if(unos) == 0

         // kontrola veličine
         if (  sifdrz.getText().trim().length() > 3 ) {
                // The "##0" format limits the field to numbers, and this check limits the length
                // to three characters, so for example 1000 is refused.
                sifdrz.requestFocus();
              	   werrmsg = Fun.Convert("Država mo`e imati max. 3 znamenke ");

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
      		    	  return true  ;
         }


        	   	try {
        		    	     String sql =   " select nazdrz  from tdrzava "
        		                           	+ " where sifdrz = ? " ;

        		    	     PreparedStatement stmt_read = con.prepareStatement( sql );
        		    	     stmt_read.setInt ( 1, Integer.parseInt( sifdrz.getText().trim() ) );
        		    	     ResultSet rs        = stmt_read.executeQuery( );
        		         	 // werrmsg is reset to two spaces before the lookup, so a later
        		         	 // failure message replaces it.
        		         	 werrmsg   = "  " ;

        		           // An unknown country code fails here with the "not found" message.
        		           if (   ( rs.next() == false)  )  {
            		    	                             sifdrz.requestFocus();
            	    	                                 werrmsg = Fun.Convert("[ifra države ne postoji !");

                            poruka.setForeground(Color.RED)  ;
                            poruka.setText ( werrmsg )  ;

                                                      rs.close();
  	                    								stmt_read.close();
      		    	                                    return true  ;
        	                                          }


        	             rs.close();
        	             stmt_read.close();

        				 return false ;
            		} // kraj try za kontrolu


        		catch(Exception e)
        					       {
        		                     e.printStackTrace();
									 // A parse or database error reports the same "not found"
									 // message as a missing row.
									 werrmsg = Fun.Convert("[ifra države ne postoji !");

                      				 poruka.setForeground(Color.RED)  ;
                      				 poruka.setText ( werrmsg )  ;

        		    	             return true ;
        	           } // kraj Exception kontrole

           }



           private boolean ctrl_tsifmje ( ) {

               	 // Same pattern as the country check, for the place code. It is required, has at
               	 // most five characters, and must exist in tmjesto.
               	 if (  sifmje.getText().trim().length() == 0 ) {

           		    	 sifmje.requestFocus();
           		    	     werrmsg = Fun.Convert("Unos {ifre mjesta je obavezan!");

                                      poruka.setForeground(Color.RED)  ;
                                      poruka.setText ( werrmsg )  ;
           		    	  return true  ;
               	    } // kraj if(unos) == 0

              // kontrola veličine
              if (  sifmje.getText().trim().length() > 5 ) {
                     sifmje.requestFocus();
                   	   werrmsg = Fun.Convert("Mjesto mo`e imati max. 5 znamenki ");

                          poruka.setForeground(Color.RED)  ;
                          poruka.setText ( werrmsg )  ;
           		    	  return true  ;
              }

             	   	try {

             		    	     // Only whether a row exists matters; none of the selected columns
             		    	     // are read.
             		    	     String sql =   "select * from tmjesto"
             		                           	+ " where sifmje = ? " ;

             		    	     PreparedStatement stmt_read = con.prepareStatement( sql );
             		    	     stmt_read.setInt ( 1, Integer.parseInt( sifmje.getText().trim() ) );
             		    	     ResultSet rs        = stmt_read.executeQuery( );
             		         	 werrmsg   = "  " ;

             		           if (   ( rs.next() == false)  )  {

                 		    	                             sifmje.requestFocus();
                 	    	                               werrmsg = Fun.Convert("[ifra mjesta ne postoji !");

                                         poruka.setForeground(Color.RED)  ;
                                         poruka.setText ( werrmsg )  ;

                                                           rs.close();
       			                                           stmt_read.close();
           		    	                                    return true  ;
             	                                          }


             	             rs.close();
             	             stmt_read.close();

                   				 poruka.setForeground(Color.RED)  ;
                   				 poruka.setText ( " " )  ;
                    				    			         return false ;
               		} // kraj try za kontrolu


             		catch(Exception e)
             					       {
                   					   e.printStackTrace();
           									 // Exceptions, including a non-numeric code, are
           									 // reported as an unknown place code.
           									 werrmsg = Fun.Convert("[ifra mjesta ne postoji !");

                                 				 poruka.setForeground(Color.RED)  ;
                                 				 poruka.setText ( werrmsg )  ;

             		    	             return true ;
             	           } // kraj Exception kontrole

              }


        //  6.2) ctrl_tipira
           private boolean ctrl_tipira ( ) {


          	 // Invoice type must be exactly one character and one of 1, 2 or 3. For example, "4"
          	 // fails the third test, and "12" fails the length test first.
          	 if (  tipira.getText().trim().length() == 0 ) {
          		  	  // provjera unosa
      		    	 tipira.requestFocus();
      		    	  werrmsg ="Unos tipa ire je obavezan (1-poduzeće 2-obrtnik 3-nije u sustavu PDV-a)";

                    poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
          		    	  return true  ;
          	                                                } // kraj if(unos) == 0

        	 if (  tipira.getText().trim().length() > 1 ) {
           		  	  // provjera unosa
       		    	 tipira.requestFocus();
       		    	  werrmsg = "Unosi se : 1 - poduzeće, 2 - obrtnika, 3 - van sustava PDV" ;

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
           		    	  return true  ;
           	                                                }

         	 // The third test applies only to one-character input, which the two earlier tests
         	 // guarantee by this point.
         	 if (  tipira.getText().trim().length() == 1 &&
               	 ( tipira.getText().compareTo("1") != 0 &&
           	       tipira.getText().compareTo("2") != 0 &&
          	       tipira.getText().compareTo("3") != 0 )

         	 	) {
           		  	  // provjera unosa
       		    	 tipira.requestFocus();
       		    	  werrmsg = "Unosi se : 1 - poduzeće, 2 - obrtnika, 3 - van sustava PDV" ;

                     poruka.setForeground(Color.RED)  ;
                     poruka.setText ( werrmsg )  ;
           		    	  return true  ;
           	                                                }

          	 poruka.setForeground(Color.RED)  ;
             poruka.setText ( " " )  ;
      		    	return false  ;

           }


        //  6.2) ctrl_porbroj
           private boolean ctrl_porbroj ( ) {


      		  // Pads and validates the tax number. An empty value is accepted. Otherwise the text
      		  // is padded and must end up exactly 8 or 13 characters long. It sets only werrmsg on
      		  // failure, and the OK handler displays it.
      		  String pb = porbroj.getText().trim();

      		  if ( pb.length() == 0) return false;

      		 // Lengths 1 to 7: eight zeros are prefixed and the result is passed through
      		 // RFormat.StrRight with width 8, then written back to the field.
      		 if ( pb.length() < 8) {
      			 pb = "00000000" + pb;
  			   pb=RFormat.StrRight(pb, 8 );
      			 porbroj.setText (  pb ) ;
      		 }

      		 // do 13 bi mogao biti JMBG
      		 if ( pb.length() > 8 &&  pb.length() < 13 ) {
      			 // Lengths 9 to 12 are padded the same way to width 13. Lengths of exactly 8 or 13
      			 // skip both branches unchanged.
      			 pb = "0000000000000" + pb;
  			   pb=RFormat.StrRight(pb, 13 );
      			 porbroj.setText (  pb ) ;
      		 }

          	 // The final test reads the field again after the padding. For example, a 14-character
          	 // value matches neither branch and is rejected with the length message.
          	 if (    porbroj.getText().trim().length() == 8
          		   || porbroj.getText().trim().length() == 13
          		 ) {
     	                                                }
          	 else {
                      porbroj.requestFocus();
                      werrmsg = "Neispravna dužina poreznog broja (8 ili 13 mjesta)" ;
             		    	        return true  ;
          	 }

      		    	        return false  ;

           }

        //  6.2) ctrl_oib
           private boolean ctrl_oib ( ) {

     	   // OIB je obavezan samo za Hrvatsku (191), ovisno o blokadi iz tchk

     	    	  	String s_oib  =  oib.getText().trim();
     		    	long i_oib    =  0  ;
 		    	// The country code is parsed without a try block. It relies on ctrl_sifdrz having
 		    	// passed earlier in the OK chain.
 		    	int drzava  =  Integer.parseInt( sifdrz.getText().trim() );

     			try  {  i_oib = Long.parseLong ( s_oib );    } catch (Exception e) {  }

     			Fun.MyDebug ( "s_oib=" + s_oib + "---"  );
     			Fun.MyDebug ( "i_oib=" + i_oib + "---"  );
     			Fun.MyDebug ( "drzava=" + drzava + "---"  );

     	    	// Missing OIB outside country 191 with no block: accepted.
     	    	if ( w_blokada_oib == 0  && i_oib ==  0 && drzava!= 191 ) return false  ;

     	    	// Missing OIB for country 191 (the code the messages refer to as Croatia) with no
     	    	// block: the user decides. Answering no makes the check fail.
     	    	if ( w_blokada_oib == 0  && i_oib ==  0 && drzava== 191 ) {
     	    		 if (   ! Fun.DaNeDialog( null, "Želite unesti partnera iz hrvatske bez OIB-a ??????" ) ) return true  ;
     	    		     return false;
     	    	                                                                    }

     	    	// Missing OIB for 191 with the block flag set is a hard error. With the block set
     	    	// but another country, none of these branches match, and the check falls through
     	    	// to acceptance.
     	    	if ( w_blokada_oib == 1  && i_oib ==  0 && drzava== 191 ) {
     	    		oib.requestFocus();
     	    		  werrmsg = "Obavezan unos OIB-a za hrvatsku  !! " ;
     			    	                            return true  ;
     	    	                                                                    }

             // za Hrvatsku provjera ispravnosti OIB-a
     	    	if ( drzava == 191 &&  !Fun.KontrolaOIB( oib.getText().trim() ) ) {
                     oib.requestFocus();
                     werrmsg = "OIB je pogrešan"  ;
                             return true   ;
     	    	                                   }

        		    	        	 return false;
          	} // end of method CTRL_OIB




      /**
       * Saves the form in one transaction. The code is looked up first: a missing row is inserted,
       * and insert is also the path that advances tbroj and stores the code as the user's last
       * one. An existing row is updated in place. It returns true only when the statement ran and
       * no exception followed.
       */
      private boolean ins_partner() {

             // ako partner s tom šifrom već postoji radi se update, inače insert

            boolean sveok=false;
      	    try {
      	    	 // Auto-commit is switched off so the insert and the counter update in
      	    	 // ins_slijedeci share one commit. It is switched back on at the end whatever
      	    	 // happens.
      	    	 con.setAutoCommit(false);

      	    	 // The insert statement is prepared before the existence check so that it can be
      	    	 // closed together with the others at the end. It has 21 placeholders in the order
      	    	 // of the column list.
      	    	 PreparedStatement stmt  = con.prepareStatement( "insert into m_tpartner ( "
                 + " poduzece  ,  sifpart   ,  nazpart1  ,  nazpart2  ,  ulpart    ,  sifmje    ,  zirorac   ,  kontakt   ,  telefon   ,  fax       "
                 + " ,  napomena  ,  email     ,  url       ,  pdvbroj   ,  tipira    ,  vlapart   ,  tippart   ,  sifdrz    ,  oib      "
                 + " ,  iban      ,  bic         )"
                 + "values( ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?,?"
                 + " )"    );

      	    	           // The code text is parsed untrimmed here, while the bound parameters
      	    	           // below trim p_poduzece.
      	    	           int  wpom = Integer.parseInt( w_sifpart.getText() );
      	    	           String sql =  "select * from m_tpartner where  poduzece = ? "
                                     + " and " + " sifpart = ? "   ;
                           PreparedStatement stmt_read = con.prepareStatement( sql );
                           stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
                           stmt_read.setInt ( 2, wpom );
                           ResultSet rs        = stmt_read.executeQuery( );

                 // 3) ako partner ne postoji - INSERT
                          if (  !(rs.next())  ) {
                                                    // Parameters follow the insert column list: company,
                                                    // code, two name lines, street, place, bank account,
                                                    // contact, phone, fax, note, e-mail, URL, tax
                                                    // number, invoice type, owner, partner type,
                                                    // country, OIB, IBAN, BIC.
                                                    stmt.setInt    ( 1, Integer.parseInt( p_poduzece  ) );
                                                    stmt.setInt    ( 2, Integer.parseInt( w_sifpart.getText( )) );
                                                    stmt.setString ( 3, nazpart1.getText() );
                                                    stmt.setString ( 4, nazpart2.getText() );
                                                    stmt.setString ( 5, ulica.getText() );
                                                    stmt.setInt    ( 6, Integer.parseInt( sifmje.getText()) );
                                                    stmt.setString ( 7, ziroracun.getText() );
                                                    stmt.setString ( 8, kontakt.getText() );
                                                    stmt.setString ( 9, telefon.getText() );
                                                    stmt.setString ( 10,fax.getText() );
                                                    stmt.setString ( 11,napomena.getText() );
                                                    stmt.setString ( 12,email.getText() );
                                                    stmt.setString ( 13,wurl.getText() );
                                                    stmt.setString ( 14,porbroj.getText() );
                                                    stmt.setInt    ( 15,Integer.parseInt( tipira.getText()) );
                                                    stmt.setInt    ( 16,Integer.parseInt( vlapart.getText()) );
                                                    // The partner type is stored in upper case both on
                                                    // insert and on update.
                                                    stmt.setString ( 17,tippart.getText().toUpperCase() );
                                                    stmt.setInt    ( 18,Integer.parseInt( sifdrz.getText()) );
                                                    stmt.setString ( 19,oib.getText() );
                                                    stmt.setString ( 20,iban.getText() );
                                                    stmt.setString ( 21,bic.getText() );

                                                    poruka.setForeground(Color.green.darker());
                                                    poruka.setText    ("Podaci dodani");

                                                    // The success text is shown before the statement
                                                    // runs. After it, ins_slijedeci writes the saved
                                                    // code into tbroj within the same transaction,
                                                    // catching its own errors so a failed counter update
                                                    // does not block the commit. Fun.setUserProp then
                                                    // remembers the code for this account.
                                                    stmt.executeUpdate();

                  // ažuriranje slijedeceg broja
                                                    ins_slijedeci();
                                                 // pamti zadnju unesenu šifru partnera
          	        		                    Fun.setUserProp ( con, username, w_prghelp, ID_PARTNER, w_sifpart.getText().trim()  );

                                                 sveok=true;
                                                 }
                          else { // uradi UPDATE
                                 // Update of every editable column. The key columns sifpart and
                                 // poduzece appear only in the WHERE clause, so the code itself
                                 // never changes.
                                 PreparedStatement stmt1 = con.prepareStatement("update m_tpartner set "
     				                                       + "  NAZPART1  = ?"
     			                                           + ",  NAZPART2  = ?"
     			                                           + ",  ULPART    = ?"
     			                                           + ",  SIFMJE    = ?"
     			                                           + ",  ZIRORAC   = ?"
     			                                           + ",  KONTAKT   = ?"
     			                                           + ",  TELEFON   = ?"
     			                                           + ",  FAX       = ?"
     			                                           + ",  NAPOMENA  = ?"
     			                                           + ",  EMAIL     = ?"
     			                                           + ",  URL       = ?"
     			                                           + ",  PDVBROJ   = ?"
     			                                           + ",   TIPIRA    = ?"
     			                                           + ",   VLAPART   = ?"
     			                                           + ",   tippart   = ? "
     			                                           + ",  sifdrz    = ? "
     			                                           + ",  oib       = ? "
     			                                           + ",  iban      = ? "
     			                                           + ",  bic       = ?  "
     			                                           + "  where sifpart  = ? "
     			                                           + "  and poduzece = ? "  );


                                          stmt1.setString ( 1, nazpart1.getText() );
                                          stmt1.setString ( 2, nazpart2.getText() );
                                          stmt1.setString ( 3, ulica.getText() );
                                          stmt1.setInt    ( 4, Integer.parseInt( sifmje.getText()) );
                                          stmt1.setString ( 5, ziroracun.getText() );
                                          stmt1.setString ( 6, kontakt.getText() );
                                          stmt1.setString ( 7, telefon.getText() );
                                          stmt1.setString ( 8,fax.getText() );
                                          stmt1.setString ( 9,napomena.getText() );
                                          stmt1.setString ( 10,email.getText() );
                                          stmt1.setString ( 11,wurl.getText() );
                                          stmt1.setString ( 12,porbroj.getText() );
                                          stmt1.setInt    ( 13,Integer.parseInt( tipira.getText()) );
                                          stmt1.setInt    ( 14,Integer.parseInt( vlapart.getText()) );
                                          stmt1.setString ( 15,tippart.getText().toUpperCase() );
                                          stmt1.setInt    ( 16,Integer.parseInt( sifdrz.getText()) );
                                          stmt1.setString ( 17,oib.getText() );
                                          stmt1.setString ( 18,iban.getText() );
                                          stmt1.setString ( 19,bic.getText() );
                                          // The key parameters are the code parsed earlier into
                                          // wpom and the trimmed company number.
                                          stmt1.setInt    ( 20,wpom );
                                          stmt1.setInt    ( 21,Integer.parseInt( p_poduzece.trim() ) );

                                          poruka.setForeground(Color.green.darker());
                                          poruka.setText    ("Podaci promijenjeni");

                                          stmt1. executeUpdate();
                                          sveok=true;
  	        		                    }
       		            				   // Commits the insert or update, together with the
       		            				   // counter change made by ins_slijedeci.
       		            				   con.commit();


                                            rs.close();
                    						stmt.close();
                            				stmt_read.close();


      	}catch( Exception sqle) {
      		                     // Any failure before this point rolls back the whole save. An
      		                     // error during rollback itself is ignored.
      		                     try {
      				  	                 con.rollback();
                                     } catch (Exception e){}

      		                 sqle.printStackTrace();
      		                 System.out.println( sqle.getMessage()  );
                    	     }
      	                   try {
      						    // Restored after both the success path and the failure path, so
      						    // the shared connection returns to auto-commit for other queries.
      						    con.setAutoCommit(true);
      	                   } catch (Exception e){}
      		                          return sveok;

      }

      /**
       * Moves the tbroj counter of document 101 to the code that was just inserted. It re-reads
       * the oj setting first, so the same counter row that donesi_slijedeci_part reads is updated.
       */
      public void ins_slijedeci ( )
      {

        	// provjera da li ide po ojedinacnim brojacima za trgovine ili sve ide na istom
		     	   try {        String sql =   " select "
		                   + " oj "
		                   + " from tvrdokum "
		                   + " where       poduzece = ? "
		                   + " and    sifdok =  101 " ;
		            //1) definiranje Statment-a za čitanje
		            PreparedStatement stmt_read = con.prepareStatement( sql );
		            stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
		            ResultSet rs        = stmt_read.executeQuery( );

		            if ( rs.next()  ) {
		              w_dali_101 =  Integer.parseInt (rs.getString ("oj"));
		            }

		            rs.close();
		            stmt_read.close();

		              }
		           catch ( Exception sqle ) {  sqle.printStackTrace();
		           System.out.println( sqle.getMessage());
		           }  // end try catch EXCEPTION




      	 try  {
      	String sql = "";
        // The optional oj filter is appended only when w_dali_101 is 1, matching the optional
        // fourth parameter below.
        if ( w_dali_101 == 1) sql = sql + "   and oj        = ? " ;

      	 PreparedStatement stmt = con.prepareStatement(  "update tbroj set "
      	 +    "            broj  = ?"
      	 +    "   where poduzece  = ? "
	  	 +    "  and  godina    = ? "
         +    "  and  sifdok    = 101 "
         +    sql );

      	 // The counter takes the saved code itself, not the old counter plus one. Saving 346
      	 // stores 346, so the next counter-based suggestion is 347; saving 50 sets the counter
      	 // back to 50.
      	 stmt.setInt   ( 1, Integer.parseInt ( w_sifpart.getText( )  ) );
      	 stmt.setInt   ( 2, Integer.parseInt ( p_poduzece.trim() ) );
      	 stmt.setInt   ( 3, Integer.parseInt ( p_godina.trim() ) );
      	 if ( w_dali_101 == 1) stmt.setInt ( 4, Integer.parseInt ( p_trgovina.trim() ) );

      	 stmt.executeUpdate();
      }catch( Exception sqle) {
    	                       sqle.printStackTrace();
    	                       System.out.println( sqle.getMessage()  );
	                          }

      }



          /**
           * Returns the "sifra" column of the tcheck row for the given company, program and id. It
           * returns "" when no row matches or when any exception occurs; the constructor turns ""
           * into default bounds.
           */
          private String GetCheck ( String pod, String prog, String id ) {


      		 String val = ""  ;

      		try {

                //1) formiranje sql-a
               		   String sql =   " select * from tcheck "
                	                    + " where poduzece = ? "
                	                    + "   and program  = ? "
                	                    + "   and id  = ? " ;

               //2) definiranje Statment-a za citanje
               PreparedStatement stmt_read1 = con.prepareStatement(  sql  );
               // The company string must be numeric; otherwise the parse throws and the empty
               // result is returned.
               stmt_read1.setInt    ( 1, Integer.parseInt( pod.trim() ) );
               stmt_read1.setString ( 2, prog.trim() );
               stmt_read1.setString ( 3, id.trim() );
               ResultSet rs1        = stmt_read1.executeQuery( );

               //3) uzimanje vrijednosti
                 if (  rs1.next()  ) {   val =           rs1.getString("sifra");
              }
                 // Only the first matching row is read.
                 rs1.close();
                 stmt_read1.close();


          }
          catch( Exception sqle) {         sqle.printStackTrace();
                                   System.out.println( sqle.getMessage() );
          }

          // end try catch EXCEPTION
           return val;
          }



           /**
            * Reads the tchk settings of this window for the company, ordered by the first three
            * columns. Only column 5 of the first row is used, to set w_dali_userprop. Without a
            * row, or on any exception, the value stays 1. The method returns true in every case.
            */
           private boolean read_chk ( ) {  // čita postavke programa iz tchk

          try    {
               //2) sql
                  String sql =  "select * from tchk"
                    +  " where  poduzece     = ? "
                    +  " and program  = 'Ma01p05_1' "
                    +   " order by 1,2,3 " ;

                  //1) definiranje Statment-a za čitanje
                  PreparedStatement stmt_read = con.prepareStatement( sql );
                  stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim() ) );
                  ResultSet rs        = stmt_read.executeQuery( );

                 if (   rs.next()  )  {


                                         // Parsed from text. A non-numeric value is caught below
                                         // and leaves w_dali_userprop at 1.
                                         w_dali_userprop  = Integer. parseInt( rs.getString (5) );

                                         }


                 rs.close();
                 stmt_read.close();
               }
               catch ( Exception sqle ) {  sqle.printStackTrace();
               System.out.println( sqle.getMessage());
                }  // end try catch EXCEPTION


          return true;
    }



           /**
            * Entry point. At least eight arguments are expected, in the fixed order company,
            * level, warehouse, store, year, status, operator and partner code. The steps run in
            * this order because the frame's constructor needs both the parameters and the open
            * connection.
            */
           public static void main(String[] args) throws ParseException  {

	          //  2 ) parametar
          	   p_poduzece  = args[0];
          	   p_nivo      = args[1];
          	   p_skladiste = args[2];
          	   p_trgovina  = args[3];
          	   p_godina    = args[4];
          	   p_status    = args[5];
          	   p_operater  = args[6];
          	   // Trimmed so that a blank argument counts as empty, which keeps the window in
          	   // new-entry mode.
          	   p_sifpart   = args[7].trim(); // ako nije prazno, čita se zadani partner




           // 3) lovljenje varijabli iz ini datoteke
          	   try {
                       // Loads the ini options. A failure is only printed, after which every
                       // option read below falls back to "N/A".
                       IniXml.IniXml();
                    }
                    catch(Exception ep)  {
                                                   ep.printStackTrace();
                    }


      	       //3) varijable iz ini datoteke
      	 	         helpDirectory    = IniXml.opcije.get("helpDirectory"    ,"N/A"  );
                     databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A"  );

                     pdfDirectory     = IniXml.opcije.get("pdfDirectory"     ,"N/A"  );
                     acrobatpath      = IniXml.opcije.get("acrobatpath"      ,"N/A"  );

                     dbDriver  = IniXml.opcije.get("dbDriver"  ,"N/A"  );
                     dbUrl     = IniXml.opcije.get("dbUrl"     ,"N/A"  );
                     dbUser    = IniXml.opcije.get("dbUser"    ,"N/A"  );
                     dbPassword= IniXml.opcije.get("dbPassword","N/A"  );

                 // 4) KONEKCIJA sa bazom podataka
          try {
          	        String  databaseDriverName = dbDriver ;
                    // Loads the driver class named in the ini file before DriverManager is asked
                    // for a connection. Any failure is printed and leaves con unset, so the later
                    // queries fail in their own catch blocks.
                    Class.forName(databaseDriverName).newInstance();
          	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          	    }
          catch ( Exception sqle ) { sqle.printStackTrace();
          System.out.println( sqle.getMessage());
                }  // end try catch EXCEPTION

           //5) kreiranje prozora
          	   JFrame frame = new  Ma01p05_1();

               //6) what happens on closing operation
               frame.addWindowListener(
                                       new WindowAdapter(){
                                                           public void windowClosing(WindowEvent e){
                                                                    // Closing the window closes the shared connection.
                                                                    // An error while closing is only printed.
                                                                    try{ con.close();
                                                                      }
                                                                      catch ( Exception sqle ) {
                                                                                                 sqle.printStackTrace();
              	                                                                                 System.out.println( sqle.getMessage());
              	                                                                               } // end try catch EXCEPTION

                                                                          }
                                                          }
                                     );

               // pack sizes the frame from the 800 by 570 preferred size of the form before
               // Fun.center positions it and the window is shown.
               frame.pack();
               Fun.center(frame);
               frame.setVisible(true);
            }
}
